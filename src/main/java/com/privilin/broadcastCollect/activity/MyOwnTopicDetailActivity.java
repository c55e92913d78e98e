/*
 * Shows one topic submission passed in the Intent as "myTopic", after fetching its full details
 * from the server. getData starts that request before initView binds the views. On a "200" reply
 * the callback copies the department and contact fields onto myTopic and calls setdatas, which
 * fills the labels, the HTML body and the copyable note and contact lines. The Edit button hands
 * the same myTopic to TopicCreateActivity.
 */
package com.privilin.broadcastCollect.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.MyTopic;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MyOwnTopicDetailActivity extends BaseActivity {

    private TextView titleTv;
    private TextView classTv;
    private TextView createrTv;
    private TextView styleTv;
    private TextView stateTv;
    private TextView columnTv;
    private TextView timeTv;
    private TextView button;
    private TextView doc_note;
    private TextView doc_person;
    WebView webContent;

    private LoadDialog commitDialog;
    private MyTopic myTopic;
    /**
     * Starts as an empty object and is replaced by the server's result on a successful detail
     * response.
     */
    private TopicDetails topicdetails = new TopicDetails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_own_topic_detail);
        getData();
        initView();
    }

    private void setdatas() {
        if (null != myTopic) {
            titleTv.setText(myTopic.getTitle());
            classTv.setText("类别：" + myTopic.getClassName());
            createrTv.setText("  报题人：" + getUser_2().getUserName());
            styleTv.setText("形式：" + myTopic.getTypeName());
            stateTv.setText("状态：" + myTopic.getSaveStateText());

            // Column and remarks lines are hidden when their value is empty instead of showing a
            // bare prefix.
            if (!TextUtils.isEmpty(myTopic.getColumnName())) {
                columnTv.setText("栏目：" + myTopic.getColumnName());
            } else {
                columnTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(myTopic.getRemarks())) {
                String old = "备注：" + myTopic.getRemarks() + "  复制";
                setCopyTextView(doc_note, old);
            } else {
                doc_note.setVisibility(View.GONE);
            }


            timeTv.setText("时间：" + myTopic.getCreateTime());
            String content = myTopic.getContent();
            // A null base URL means relative links in the HTML content are not resolved against
            // any site.
            webContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            if (!TextUtils.isEmpty(myTopic.getContact())) {
                // Contact is a JSON array string parsed into PersonContact items.
                List<PersonContact> personBeans = Json2Object.createJavaListBean(myTopic.getContact(), PersonContact.class);
                if (null != personBeans && personBeans.size() > 0) {
                    String personName_Phone = "";
                    if (personBeans.size() > 0) {
                        // Each contact is written as "name:phone;". The loop handles all but the
                        // last, then the last is appended, so contacts A/1 and B/2 give
                        // "A:1;B:2;".
                        for (int i = 0; i < personBeans.size() - 1; i++) {
                            String saf = personBeans.get(i).getContactName() + ":" + personBeans.get(i).getContactPhone() + ";";
                            personName_Phone = personName_Phone + saf;
                        }
                        personName_Phone = personName_Phone + personBeans.get(personBeans.size() - 1).getContactName() + ":" + personBeans.get(personBeans.size() - 1).getContactPhone() + ";";
                    }
                    String old = "联系人：" + personName_Phone + "  复制";
                    setCopyTextView(doc_person, old);
                }
            } else {
                doc_person.setVisibility(View.GONE);

            }
        }

    }

    private void initView() {
        initTitle("我的报题");
        webContent = (WebView) findViewById(R.id.webContent);
        titleTv = (TextView) findViewById(R.id.my_topic_title_tv);
        classTv = (TextView) findViewById(R.id.my_topic_class_tv);
        createrTv = (TextView) findViewById(R.id.my_topic_creater_tv);
        styleTv = (TextView) findViewById(R.id.my_topic_style_tv);
        stateTv = (TextView) findViewById(R.id.my_topic_state_tv);
        columnTv = (TextView) findViewById(R.id.my_topic_column_tv);
        timeTv = (TextView) findViewById(R.id.my_topic_time_tv);
        button = (TextView) findViewById(R.id.button);
        doc_note = (TextView) findViewById(R.id.doc_note);
        doc_person = (TextView) findViewById(R.id.doc_person);

        button.setVisibility(View.VISIBLE);
        button.setText("编辑");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去报题页
                Intent intent = new Intent(MyOwnTopicDetailActivity.this, TopicCreateActivity.class);
                intent.putExtra("myTopic", myTopic);
                startActivity(intent);
                // Finishing the detail screen means back navigation from the editor does not
                // return to this possibly outdated view.
                finish();
            }
        });

        commitDialog = new LoadDialog(this);

    }


    private void setCopyTextView(TextView textView, String old) {
        // The text passed in must end with "  复制". Only its last two characters become the
        // clickable copy link.
        Spannable spannable2 = Spannable.Factory.getInstance().newSpannable(old);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is only the value, without the prefix up to "：" and the trailing
                // "  复制".
                cmb.setText(old.substring(old.indexOf("：") + 1, old.length() - 4));
                showMsg("复制成功");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in blue without the default underline.
                ds.setColor(Color.parseColor("#38A1DE"));
                ds.setAntiAlias(true);
                ds.setUnderlineText(false);
            }
        };
        spannable2.setSpan(clickableSpan2, old.length() - 2, old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable2);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            myTopic = (MyTopic) intent.getSerializableExtra("myTopic");
            // The detail request uses the project id and an empty topic source.
            getTopicDetailDatas(myTopic.getProjectId(), "");
        }
    }

    private void getTopicDetailDatas(String topicId, String topicSource) {
        // The access token is passed to the request helper as a separate map from the form fields.
        Map<String, String> token = new HashMap<>();
        token.put("accessToken", getUserToken());
        Map<String, String> pararms = new HashMap<String, String>();
        pararms.put("topicid", topicId);
        pararms.put("topSource", topicSource);
        OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_DETAILS(), pararms, token, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                TopicDetailsJson json = JSONUtils.fromJson(result, TopicDetailsJson.class);
                // The error code decides the outcome: "200" fills the screen, "401" sends the user
                // to login, and any other code shows the server's message.
                if (json.getError().getCode().equals("200")) {
                    topicdetails = json.getResult();
                    myTopic.setDepartment(topicdetails.getDepartment());
                    myTopic.setContact(topicdetails.getContact());
                    setdatas();
                } else if (json.getError().getCode().equals("401")) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * Adds a typed result field to the GetDataResJson response shape so JSONUtils can parse the
     * payload directly into TopicDetails.
     */
    class TopicDetailsJson extends GetDataResJson {
        TopicDetails result;

        public TopicDetails getResult() {
            return result;
        }

        public void setResult(TopicDetails result) {
            this.result = result;
        }
    }
}
