/*
 * Shows one manuscript under review and lets the reviewer pass it, send it back to an earlier flow
 * node, edit it, or add and remove attachments. After the storage permission is granted, three
 * independent requests fill shared state: processStory (read by the pass and return submissions
 * and the dynamic-page popup item), nodeList (the nodes the manuscript can be returned to), and
 * m_Manuscript (header, HTML body and attachment list). The info_from extra picks between the
 * plain and V2 pass and return endpoints. New media is uploaded through OssPutFileUtil or a plain
 * HTTP post, and then the full comma-joined attachment id list is posted to bind it. Upload
 * callbacks reach the UI through osshandler messages 1, 2 and 3.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.AttachmenDownLoadAdapter;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangTopicTaskActiviy;
import com.privilin.broadcastCollect.entry.Node;
import com.privilin.broadcastCollect.entry.OssInfo;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.PlanPublish;
import com.privilin.broadcastCollect.entry.ProcessStory;
import com.privilin.broadcastCollect.entry.Result;
import com.privilin.broadcastCollect.entry.TrialManuscript;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ManuscriptJson;
import com.privilin.broadcastCollect.utils.FileSizeUtil;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OSUtils;
import com.privilin.broadcastCollect.utils.OssPutFileUtil;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;
import com.privilin.broadcastCollect.view.ActionItem;
import com.privilin.broadcastCollect.view.MyListView;
import com.privilin.broadcastCollect.view.TitlePopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnClickListener so that the bottom tab views registered in setBottomBtn and the back
 * button all go through the single onClick switch below.
 */
public class GeneralManuscriptDetailActivity extends BaseActivity implements OnClickListener {


    /**
     * REQ_EDIT and EDIT both lead to the same reload in onActivityResult; REQ_EDIT is the code
     * used when the edit screen is started from onClick.
     */
    private static final int REQ_EDIT = 1;
    private static final int EDIT = 3;
    /**
     * Checked in onRequestPermissionsResult; the camera and audio permission requests below use 11
     * and 13, which that method does not act on.
     */
    private final int REQ_PERSSION = 2;
    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webContent)
    WebView webContent;

    @BindView(R.id.ll_attachs)
    LinearLayout llAttachs;    //附件容器
    @BindView(R.id.lv_attach)
    MyListView lvAttach;
    @BindView(R.id.tab_czjl)
    TextView tabCzjl;
    @BindView(R.id.gmd_tab_pass_tv)
    TextView gmdTabPassTv;
    @BindView(R.id.gmd_tab_edit_tv)
    TextView gmdTabEditTv;
    @BindView(R.id.gmd_tab_back_tv)
    TextView gmdTabSendBackTv;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.tv_add_attachment)
    TextView tvAddAttachment;
    @BindView(R.id.tv_to_attach_view)
    TextView tvToAttachView;
    @BindView(R.id.tab_lh_cld2)
    TextView tabLhCld2;
    /**
     * The list item passed in under the "manuscriptTask" extra. It supplies storyId,
     * processModelId, storyClass, content and title to every request, and a non-null value is what
     * lets getDatas run at all.
     */
    private TrialManuscript trialManuscript;
    /**
     * Built from the loaded detail when the edit tab or the operation record is opened; it is the
     * object that toProgressGMAct forwards to ProcessGaoActivity.
     */
    private ManuscriptTask manuscriptTask;
    /**
     * Detail record returned by getManuscriptInfoById. Its manuId identifies the record in
     * attachment add and delete requests, and its attach list is kept in step with mAttachList by
     * flushLvByAttach and the delete callback.
     */
    private Manuscript m_Manuscript;
    private View windowImg;
    private TitlePopup titlePopup;
    private Animation popupIn;
    private Animation popupOut;
    /**
     * Non-cancelable progress dialog used during uploads; sendFile reuses it and osshandler
     * overwrites its message with the current percentage.
     */
    private LoadDialog manuLoadDialog;
    private Dialog pointMessageDialog;
    /**
     * HTML body of the manuscript as last loaded, rendered into webContent by initView.
     */
    String contenthtmlString = "";
    /**
     * Passed to goBack from both the back button and onBackPressed; when it is true the caller
     * receives RESULT_OK before finish.
     */
    private boolean listNeedFresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_manuscript_detail);
        ButterKnife.bind(this);
        // info_from is compared with the DifangTopicTaskActiviy class name here and in both
        // confirm dialogs to choose the title and the V2 endpoints for topic tasks.
        info_from = getIntent().getStringExtra("info_from");
        if (info_from.equals(DifangTopicTaskActiviy.class.getName())) {
            initTitle("报题审核");
        } else {
            initTitle("通稿审核");
        }

        // Tapping the add-attachment view starts the upload-info query and opens the source picker
        // at the same moment; see addAttachment.
        tvAddAttachment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachment();
            }
        });
        // The adapter must exist before any load finishes, because initView fills mAttachList and
        // then notifies mAttachmentAdapter.
        initListView();
        manuLoadDialog = new LoadDialog(this);
        manuLoadDialog.setCancelable(false);
        // Data loading waits behind the storage permission: getPerssion either calls initData at
        // once or defers it to onRequestPermissionsResult.
        getPerssion();
        // Wires the bottom tabs and builds the "more" popup; this does not depend on loaded data,
        // so it runs before any network reply.
        setBottomBtn();
    }

    /**
     * On API 23 and above the write-storage permission is checked at runtime; if it is missing the
     * request is sent with REQ_PERSSION and loading resumes in onRequestPermissionsResult. Below
     * 23 permissions are granted at install time, so data loads immediately.
     */
    private void getPerssion() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_PERSSION);
            }
        } else {
            initData();
        }

    }

    /**
     * Reads the list item from the intent and starts the loads only when it is present; with no
     * extra the screen stays empty. It is also the reload entry point after a successful edit.
     */
    private void initData() {

        trialManuscript = (TrialManuscript) getIntent().getSerializableExtra("manuscriptTask");

        if (trialManuscript != null) {
            getDatas();
        }

    }

    /**
     * Fires three asynchronous requests with no ordering between them, so processStory, nodeList
     * and m_Manuscript each become available whenever their own reply arrives. Pass, return and
     * the dynamic-page popup item read processStory, so they rely on that request having succeeded
     * first. onResume also calls this whenever trialManuscript is set, so the screen reloads each
     * time it comes back to the foreground.
     */
    private void getDatas() {

        Map<String, String> headParrms = new HashMap<>();
        // Every request in this class sends the user token in an accessToken header.
        headParrms.put("accessToken", getUserToken());

        Map<String, Object> parrms = new HashMap<>();
        parrms.put("storyId",trialManuscript.getStoryId());

        // GET on the process-story path with the story id appended; only a body whose code is 200
        // replaces processStory, so on failure the previous value is kept.
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.processStory() + "/" + trialManuscript.getStoryId(),  null, headParrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("=========="+result);
                ProcessResultJson processResultJson = JSONUtils.fromJson(result,ProcessResultJson.class);
                if(processResultJson.getCode() == 200){
                    processStory = processResultJson.getData();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("=========="+e);
            }
        });

        //退稿
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.returnback()+"/handler?storyId="+trialManuscript.getStoryId()+"&processModelId="+trialManuscript.getProcessModelId(),  null, headParrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Loads the nodes the manuscript may be sent back to, using storyId and
                // processModelId from the list item.
                BankReturnJson bankReturnJson = JSONUtils.fromJson(result,BankReturnJson.class);
                System.out.println("=======returnbackhandler" +result);
                if(bankReturnJson.isSuccess()){
                    // Cleared before refilling so repeated loads from onResume replace the node
                    // list instead of appending duplicates; the spinner adapter reads this same
                    // list.
                    nodeList.clear();
                    nodeList.addAll(bankReturnJson.getData());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("=======returnbackhandler"+e);
            }
        });

        // Fetches the full manuscript detail; on success it is stored in m_Manuscript and
        // rendered, and on failure an error code of "401" sends the user back to login while any
        // other code shows the server message.
        OKRequestMoel.getInstance().getManuscriptInfoById(getUserToken(), trialManuscript.getStoryId()+"",
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        ManuscriptJson json = JSONUtils.fromJson(result, ManuscriptJson.class);
                        if (json.isSuccess()) {
                            m_Manuscript = json.getResult();
                            initView(m_Manuscript);
                        } else {
                            if (json.getError().getCode().equals("401")) {
                                gotoLogin();
                                showMsg("很抱歉，您的登录已失效，请重新登录。");
                            } else {
                                showMsg(json.getError().getMessage());
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Fills the header rows from the manuscript; each row is hidden when its value is empty, so
     * the layout shrinks to just the fields the server provided. Returns at once on null.
     */
    private void initView(final Manuscript manuscript) {
        if (manuscript == null) return;
        String titleStr = manuscript.getTitle();
        TextView title = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        TextView tv_detil_11 = (TextView) findViewById(R.id.tv_detil_11);
        tv_detil_11.setVisibility(View.VISIBLE);
        // storyType "0" and "1" each map to a fixed label; any other value, including null, hides
        // the row.
        if ("0".equals(manuscript.getStoryType())) {
            tv_detil_11.setText("播出稿");
        } else if ("1".equals(manuscript.getStoryType())) {
            tv_detil_11.setText("通稿");
        } else {
            tv_detil_11.setVisibility(View.GONE);
        }
        TextView tv_detil_21 = (TextView) findViewById(R.id.tv_detil_21);
        TextView tv_detil_22 = (TextView) findViewById(R.id.tv_detil_22);
        tv_detil_21.setVisibility(View.VISIBLE);
        tv_detil_22.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getCreateUser())) {
            tv_detil_21.setText("写稿人:" + manuscript.getCreateUser());
        } else {
            tv_detil_21.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(manuscript.getTypeName())) {
            tv_detil_22.setText("类别:" + manuscript.getTypeName());
        } else {
            tv_detil_22.setVisibility(View.GONE);
        }

        TextView tv_detil_31 = (TextView) findViewById(R.id.tv_detil_31);
        TextView tv_detil_32 = (TextView) findViewById(R.id.tv_detil_32);
        tv_detil_31.setVisibility(View.VISIBLE);
        tv_detil_32.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getDepartName())) {
            tv_detil_31.setText("部门:" + manuscript.getDepartName());
        } else {
            tv_detil_31.setVisibility(View.GONE);
        }
        String albumName = manuscript.getAlbumName();
        String storyKind = manuscript.getStoryKind();
        // Album name takes priority over story kind in the shared row: with both present only the
        // album is shown, and with neither the row is hidden.
        if (!TextUtils.isEmpty(albumName)) {
            tv_detil_32.setText("专题:" + albumName);
        } else if (!TextUtils.isEmpty(storyKind)) {
            tv_detil_32.setText("形式:" + storyKind);
        } else {
            tv_detil_32.setVisibility(View.GONE);
        }

        TextView tv_detil_41 = (TextView) findViewById(R.id.tv_detil_41);
        TextView tv_detil_42 = (TextView) findViewById(R.id.tv_detil_42);
        tv_detil_41.setVisibility(View.VISIBLE);
        tv_detil_42.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getFlowStateName())) {
            // Html.fromHtml is used so the state value can carry its own font color inside a
            // single TextView.
            tv_detil_41.setText(Html.fromHtml("状态:<font color='#f89357'>" + manuscript.getFlowStateName() + "</font>"));
        } else {
            tv_detil_41.setVisibility(View.GONE);
        }
        String proname = manuscript.getProcessName();
        if (!TextUtils.isEmpty(proname)) {
            tv_detil_42.setText(Html.fromHtml("流程:<font color='#3DAFEB'>" + proname + "</font>"));
        } else {
            tv_detil_42.setVisibility(View.GONE);
        }

        TextView tv_detil_51 = (TextView) findViewById(R.id.tv_detil_51);
        TextView tv_detil_52 = (TextView) findViewById(R.id.tv_detil_52);
        tv_detil_51.setVisibility(View.VISIBLE);
        tv_detil_52.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getParticipant())) {
            tv_detil_51.setText("登记人:" + manuscript.getParticipant());
        } else {
            tv_detil_51.setVisibility(View.GONE);
        }
        // Only the first planned-publish entry is shown; a null or empty list leaves
        // planPublishName empty, which hides the row.
        List<PlanPublish> planPublishList = manuscript.getPlanPublish();
        String planPublishName = "";
        if (planPublishList != null && planPublishList.size() > 0) {
            planPublishName = planPublishList.get(0).getPlanPublishName();
        }
        if (!TextUtils.isEmpty(planPublishName)) {
            tv_detil_52.setText("拟发布:" + planPublishName);
        } else {
            tv_detil_52.setVisibility(View.GONE);
        }

        TextView tv_detil_61 = (TextView) findViewById(R.id.tv_detil_61);
        tv_detil_61.setText("创建时间:" + manuscript.getCreateTime());
        TextView tv_detil_71 = (TextView) findViewById(R.id.tv_detil_71);
        tv_detil_71.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getUpdateTime())) {
            tv_detil_71.setText("修改时间:" + manuscript.getUpdateTime());
        } else {
            tv_detil_71.setVisibility(View.GONE);
        }

        final TextView tv_detil_81 = (TextView) findViewById(R.id.tv_detil_81);
        if (!TextUtils.isEmpty(manuscript.getContact())) {
            String personstr = "";
            // The contact field holds a JSON array string that is parsed into PersonContact
            // objects and joined as name:phone pairs.
            List<PersonContact> personContactList = Json2Object.createJavaListBean(manuscript.getContact(), PersonContact.class);
            if (personContactList != null && personContactList.size() > 0) {
                if (personContactList.size() > 0) {
                    // All entries except the last are appended in the loop and the last one is
                    // appended after it, both ending in ";", so two contacts A with phone 1 and B
                    // with phone 2 give "A:1;B:2;".
                    for (int i = 0; i < personContactList.size() - 1; i++) {
                        personstr = personstr + personContactList.get(i).getContactName() + ":" + personContactList.get(i).getContactPhone() + ";";
                    }
                    personstr = personstr + personContactList.get(personContactList.size() - 1).getContactName() + ":" + personContactList.get(personContactList.size() - 1).getContactPhone() + ";";
                }
                final String finalPersonstr = personstr;
                // The text ends with a two-character copy label; the span below covers exactly
                // description.length()-2 to description.length(), so for a 20-character
                // description only characters 18 and 19 are clickable.
                String description = "联系人：" + personstr + "  复制";
                tv_detil_81.setVisibility(View.VISIBLE);

                Spannable spanableInfo = Spannable.Factory.getInstance().newSpannable(description);
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Only the joined contact string goes to the clipboard, not the prefix or
                        // the copy label.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(finalPersonstr);
                        showMsg("复制成功");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        super.updateDrawState(ds);
                        // Overrides the default link look with a fixed color and no underline,
                        // while keeping the span clickable.
                        ds.setColor(Color.parseColor("#38A1DE"));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }
                }, description.length() - 2, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detil_81.setText(spanableInfo);
                // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive taps;
                // without it the copy label would not respond.
                tv_detil_81.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            tv_detil_81.setVisibility(View.GONE);
        }

        final TextView tv_detil_91 = (TextView) findViewById(R.id.tv_detil_91);
        TextView tv_detil_101 = (TextView) findViewById(R.id.tv_detil_101);
        // A channel name means the manuscript was sent to a channel. With no document URL only a
        // status line is shown; with a URL the status changes and a second row shows the document
        // title as a link.
        if (!TextUtils.isEmpty(manuscript.getChannelName())) {
            tv_detil_91.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(manuscript.getWcmDocurl())) {
                tv_detil_91.setText("已选送" + manuscript.getChannelName() + "无链接");
                tv_detil_91.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            } else {
                tv_detil_91.setText("已发布" + manuscript.getChannelName());
                tv_detil_91.setTextColor(Color.parseColor("#f89357"));
                tv_detil_101.setVisibility(View.VISIBLE);
                // The span starts at the description length minus the title length, so only the
                // title is clickable: a 5-character prefix plus an 8-character title gives a span
                // from 5 to 13.
                final String docTitle = manuscript.getWcmDoctitle() == null ? manuscript.getWcmDocurl() : manuscript.getWcmDoctitle();
                String description = "文稿链接:" + docTitle;
                Spannable spanableInfo = Spannable.Factory.getInstance().newSpannable(description);
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the published document URL in the in-app WebviewActivity.
                        Intent wintent = new Intent(GeneralManuscriptDetailActivity.this, WebviewActivity.class);
                        wintent.putExtra("name", "稿件预览");
                        wintent.putExtra("url", manuscript.getWcmDocurl());
                        startActivity(wintent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));
                        ds.setAntiAlias(true);
                    }
                }, description.length() - docTitle.length(), description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detil_101.setText(spanableInfo);
                tv_detil_101.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        contenthtmlString = manuscript.getHtmlContent();

        // Loads the HTML as inline data with no base URL and UTF-8 encoding.
        webContent.loadDataWithBaseURL(null, contenthtmlString, "text/html", "utf-8", null);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        llAttachs = (LinearLayout) findViewById(R.id.ll_attachs);

        // Whether attachments may be added is decided by the server flag on the manuscript, not by
        // the user's role here.
        tvAddAttachment.setVisibility(manuscript.isAddAttachment() ? View.VISIBLE : View.GONE);

        // The displayed list is replaced by the server's attachment list on every load; a null or
        // empty list clears it.
        mAttachList.clear();
        if (m_Manuscript.getAttach() != null) {
            mAttachList.addAll(m_Manuscript.getAttach());
        }
        mAttachmentAdapter.notifyDataSetChanged();
        mAttachmentAdapter.setM_Manuscript(manuscript);
        // Toggles the attachment section and the "N attachments" shortcut to match mAttachList.
        updateAttachs();

        tvToAttachView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is posted to a Handler so it runs after pending layout, letting
                // fullScroll reach the real bottom where the attachment list sits.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * Registers this activity as click listener for every bottom tab, sets their icons, and builds
     * the "more" popup whose two actions reuse the labels of the hidden dynamic and
     * operation-record tabs.
     */
    private void setBottomBtn() {
        gmdTabEditTv.setOnClickListener(this);
        gmdTabPassTv.setOnClickListener(this);
        gmdTabSendBackTv.setOnClickListener(this);
        tabCzjl.setOnClickListener(this);
        MainActivity.setTextDrawable(this, gmdTabEditTv, R.drawable.bianji);
        MainActivity.setTextDrawable(this, gmdTabPassTv, R.drawable.tongguo);
        MainActivity.setTextDrawable(this, gmdTabSendBackTv, R.drawable.dahui);

        tabLhCld2.setOnClickListener(this);
        MainActivity.setTextDrawable(this, (TextView) findViewById(R.id.tab_rb_more_shengao), R.drawable
                .gengduo);
        findViewById(R.id.tab_rb_more_shengao).setOnClickListener(this);

        windowImg = findViewById(R.id.windowImg);
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        titlePopup.setItemOnClickListener(popupItemClick);
        // popupItemClick dispatches by drawable id, so the drawable passed here is the key that
        // selects the action; changing it requires changing the matching case.
        titlePopup.addAction(new ActionItem(this, tabLhCld2.getText().toString(), R.drawable.dongtai_hui_bottom_tab));
        titlePopup.addAction(new ActionItem(this, tabCzjl.getText().toString(), R.drawable.caozuojilu));
        // Dismissing the popup fades out the dimming overlay windowImg; the out animation's end
        // listener then hides it.
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowImg.startAnimation(popupOut);
                popupOut.start();
            }
        });

        //动画加载
        popupIn = AnimationUtils.loadAnimation(this, R.anim.popup_in);
        // setFillAfter keeps the last animation frame, so the overlay stays at its final alpha
        // until it is hidden.
        popupIn.setFillAfter(true);
        popupOut = AnimationUtils.loadAnimation(this, R.anim.popup_out);
        popupOut.setFillAfter(true);
        popupOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the overlay only after the out animation ends prevents it from vanishing
                // before the fade is visible.
                windowImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Shows the popup anchored to the tapped view and fades in the overlay behind it; the reverse
     * happens in the popup's dismiss listener.
     */
    public void showPop(View view) {
        titlePopup.show(view);
        windowImg.setVisibility(View.VISIBLE);
        windowImg.startAnimation(popupIn);
        popupIn.start();
    }

    /**
     * Selects the action by the item's drawable id rather than its position.
     */
    private TitlePopup.OnItemOnClickListener popupItemClick = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (item.getDrawableId()) {
                case R.drawable.caozuojilu://操作记录
                    toProgressGMAct();
                    break;
                case R.drawable.dongtai_hui_bottom_tab:
                    if (processStory == null) break;
                    Intent intent = new Intent(GeneralManuscriptDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("id", processStory.getStory().getStoryId());
                    intent.putExtra("name", "文稿动态");
                    // The random number at the end makes each request URL different. This branch
                    // reads processStory, so it needs the process-story request to have succeeded.
                    intent.putExtra("url", UrlConfig.wengaodongtai + "url=" + UrlConfig.BASE + "&id=" + processStory.getStory().getStoryId() + "&a=" + Math.random());
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_rb_more_shengao:
                showPop(v);
                break;
            case R.id.gmd_tab_edit_tv:
                // Builds a ManuscriptTask from the loaded detail (manuId as emp task id, current
                // state, empty storyId and state name) and opens the editor with the
                // "tonggaobianji" source tag; a RESULT_OK reply reloads the data.
                if (m_Manuscript == null) break;
                Intent beianjiintent = new Intent(GeneralManuscriptDetailActivity.this, ManuscriptCreateNewActivity.class);
                manuscriptTask = new ManuscriptTask();
                manuscriptTask.setEmpTaskId(m_Manuscript.getManuId());
                manuscriptTask.setStoryId("");
                manuscriptTask.setFlowState(m_Manuscript.getState());
                manuscriptTask.setFlowStateName("");
                beianjiintent.putExtra("m_Manuscript", m_Manuscript);
                beianjiintent.putExtra("task", manuscriptTask);
                beianjiintent.putExtra("from", "tonggaobianji");
                startActivityForResult(beianjiintent, REQ_EDIT);
                break;
            case R.id.tab_czjl:
                toProgressGMAct();
                break;
            case R.id.gmd_tab_pass_tv:
                // Passing always goes through a confirmation dialog; the chosen endpoint is
                // decided in that dialog's confirm handler.
                getPointMessageDialog("是否通过?").show();
                break;
            case R.id.gmd_tab_back_tv:
                // The return dialog is offered only when the handler request produced at least one
                // node; otherwise a message is shown instead.
                if (nodeList.size() > 0) {
                    getBankReturnDialogView().show();
                } else {
                    showMsg("无法打回");
                }

                break;
            case R.id.bt_back:
                goBack(listNeedFresh);
                break;
        }
    }

    /**
     * Posts the pass for an ordinary manuscript. Content and category come from processStory,
     * storyClass and processModelId from the list item, and the title from the title view that
     * initView filled. The same content string is sent as both content and contentText, and
     * storyType is fixed at "1".
     */
    private void passNew() {
        if (processStory == null) return;
        Map<String, String> parrms = new HashMap<>();
        parrms.put("accessToken", getUserToken());

        Map<String, String> fromParrms = new HashMap<>();
        fromParrms.put("content", processStory.getStory().getContent());
        fromParrms.put("contentText", processStory.getStory().getContent());
        fromParrms.put("storyClass", trialManuscript.getStoryClass());
        fromParrms.put("categoryId", processStory.getStory().getClassId());
        fromParrms.put("storyId", ""+processStory.getStory().getStoryId());
        fromParrms.put("title", title.getText().toString().trim());
        fromParrms.put("storyKind", processStory.getStory().getStoryKindId() + "");
        fromParrms.put("storyType", "1");
        fromParrms.put("processModelId",trialManuscript.getProcessModelId());

        OKNetRequestUtil.postFormRequest(UrlConfig.processStory(), fromParrms, parrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("=========="+result);
                // The reply is parsed as a generic fastjson map, and code is compared as an
                // Integer; on 200 the caller gets RESULT_OK and this screen closes.
                Map map = JSONObject.parseObject(result);
                if((Integer)map.get("code")==200){
                    showMsg("提交成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showMsg((String)map.get("message"));
                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("=========="+e);
            }
        });

    }

    /**
     * Topic-task pass: the same form fields as passNew, but posted to the V2 endpoint with no
     * storyType and an empty processModelId, and success is judged by isSuccess instead of a
     * numeric code.
     */
    private void topicTaskPass() {
        if (processStory == null) return;
        Map<String, String> parrms = new HashMap<>();
        parrms.put("accessToken", getUserToken());

        Map<String, String> fromParrms = new HashMap<>();
        fromParrms.put("content", processStory.getStory().getContent());
        fromParrms.put("contentText", processStory.getStory().getContent());
        fromParrms.put("storyClass", trialManuscript.getStoryClass());
        fromParrms.put("categoryId", processStory.getStory().getClassId());
        fromParrms.put("storyId", ""+processStory.getStory().getStoryId());
        fromParrms.put("title", title.getText().toString().trim());
        fromParrms.put("storyKind", processStory.getStory().getStoryKindId() + "");
        fromParrms.put("processModelId","");

        OKNetRequestUtil.postFormRequest(UrlConfig.processStoryV2(), fromParrms, parrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson postGetDataResult = JSONUtils.fromJson(result,GetDataResJson.class);
                if(postGetDataResult.isSuccess()){
                    showMsg("提交成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showMsg(postGetDataResult.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Unlike passNew, a network failure here is reported to the user.
                showMsg("网络请求失败");
            }
        });

    }

    /**
     * Sets RESULT_OK only when asked to, so the caller refreshes its list only when something
     * changed.
     */
    private void goBack(boolean b) {
        Log.e("needFresh", b + "");
        if (b) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private Dialog bankReturnDialog;
    private String mVoicePath;

    /**
     * The dialog is built once and reused. Its spinner adapter reads nodeList live, so nodes
     * reloaded later are shown the next time it opens, and the selected spinner position is used
     * directly as an index into nodeList.
     */
    private Dialog getBankReturnDialogView() {
        if (bankReturnDialog == null) {
            bankReturnDialog = new Dialog(this, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_returnback, null);
            final Spinner channel = (Spinner) view.findViewById(R.id.department);
            final EditText content = (EditText) view.findViewById(R.id.et_content);
            channel.setAdapter(new ProcessListAdapter());
            view.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankReturnDialog.dismiss();
                }
            });
            view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("=======："+channel.getSelectedItemPosition());
                    // Topic tasks return through the V2 endpoint and ordinary manuscripts through
                    // the plain one, matching the split used for passing.
                    if(info_from.equals(DifangTopicTaskActiviy.class.getName())){
                        topicTaskReturn(nodeList.get(channel.getSelectedItemPosition()).getNodeId());
                    }else{
                        bankReturnSubmit(nodeList.get(channel.getSelectedItemPosition()).getNodeId());
                    }

                    bankReturnDialog.dismiss();
                }
            });
            bankReturnDialog.setContentView(view);
        }
        return bankReturnDialog;
    }

    /**
     * Sends the manuscript back to nodeId. Content, title, storyClass and storyId come from the
     * list item, while category, story kind and processModelId come from the loaded processStory.
     * storyType is "1". Only a code of 200 closes the screen; anything else is just logged.
     */
    private void bankReturnSubmit(String nodeId) {
        if (processStory == null) return;
        Map<String, String> parrms = new HashMap<>();
        parrms.put("accessToken", getUserToken());

        Map<String, String> fromParrms = new HashMap<>();
        fromParrms.put("content", trialManuscript.getContent());
        fromParrms.put("contentText", trialManuscript.getContent());
        fromParrms.put("storyClass", trialManuscript.getStoryClass());
        fromParrms.put("categoryId", processStory.getStory().getClassId());
        fromParrms.put("storyId", trialManuscript.getStoryId()+"");
        fromParrms.put("title", trialManuscript.getTitle());
        fromParrms.put("storyKind", processStory.getStory().getStoryKindId() + "");
        fromParrms.put("storyType", "1");
        fromParrms.put("returnbackNodeId",nodeId);
        fromParrms.put("processModelId", processStory.getProcess().getProcessModelId());


        OKNetRequestUtil.postFormRequest(UrlConfig.returnback(), fromParrms, parrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                Result resultApi =  JSONUtils.fromJson(result,Result.class);
                if(resultApi.getCode() == 200){
                    showMsg("打回成功");
                    setResult(RESULT_OK);
                    finish();
                }
                System.out.println("==========bankReturnSubmit:"+result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========bankReturnSubmit:"+e);
            }
        });
    }

    /**
     * V2 variant of the return: storyType "3", an empty processModelId, and success judged by
     * isSuccess.
     */
    private void topicTaskReturn(String nodeId) {
        if (processStory == null) return;
        Map<String, String> parrms = new HashMap<>();
        parrms.put("accessToken", getUserToken());

        Map<String, String> fromParrms = new HashMap<>();
        fromParrms.put("content", trialManuscript.getContent());
        fromParrms.put("contentText", trialManuscript.getContent());
        fromParrms.put("storyClass", trialManuscript.getStoryClass());
        fromParrms.put("categoryId", processStory.getStory().getClassId());
        fromParrms.put("storyId", trialManuscript.getStoryId()+"");
        fromParrms.put("title", trialManuscript.getTitle());
        fromParrms.put("storyKind", processStory.getStory().getStoryKindId() + "");
        fromParrms.put("storyType", "3");
        fromParrms.put("returnbackNodeId",nodeId);
        fromParrms.put("processModelId", "");


        OKNetRequestUtil.postFormRequest(UrlConfig.returnbackV2(), fromParrms, parrms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson resultApi =  JSONUtils.fromJson(result,GetDataResJson.class);
                if(resultApi.isSuccess()){
                    showMsg("打回成功");
                    setResult(RESULT_OK);
                    finish();
                }
                System.out.println("==========bankReturnSubmit:"+result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========bankReturnSubmit:"+e);
            }
        });
    }


    /**
     * Opens the operation-record screen with manuscriptTask as its "task" extra.
     */
    private void toProgressGMAct() {
        if (m_Manuscript == null) return;
        manuscriptTask = new ManuscriptTask();
        manuscriptTask.setEmpTaskId(m_Manuscript.getManuId());
        manuscriptTask.setFlowState(m_Manuscript.getState());
        Intent intent = new Intent(this, ProcessGaoActivity.class);
        intent.putExtra("task", manuscriptTask);
        startActivity(intent);
    }


    /**
     * photoUri, photoStr and file hold the capture target between startCarmera or startVedioCamera
     * and the matching onActivityResult branch.
     */
    Uri photoUri;
    String photoStr = "";
    File file;
    private static final int REQ_TAKE_PHONE = 1002;
    private static final int REQ_RECORD = 1005;
    private static final int REQ_SELECT_ATTACHMENT = 1006;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT:
                case EDIT:
                    //编辑成功
                    initData();
                    break;

//上传附件
                case REQ_FOR_ALBUM:
                case REQ_SELECT_ATTACHMENT:
                    // The picker returns either a list of attachments under mark 1 or a single
                    // attachment under mark 2; either way mNewAttachs is replaced and bound to the
                    // manuscript. Any other mark does nothing.
                    int mark_attach = data.getIntExtra("mark", 0);
                    switch (mark_attach) {
                        case 1:
                            List<Attach> mNewAttachList = (List<Attach>) data.getSerializableExtra("attachs");
                            mNewAttachs.clear();
                            mNewAttachs.addAll(mNewAttachList);
                            addAttachMentForService();
                            break;

                        case 2:
                            Attach newAttache = (Attach) data.getSerializableExtra("attach");
                            mNewAttachs.clear();
                            mNewAttachs.add(newAttache);
                            addAttachMentForService();
                            break;
                    }
                    break;


                case REQ_TAKE_PHONE:
                case REQ_FOR_VEDIO:
                    System.out.println("==="+photoStr);
                    // The captured file is first registered with the media store and then uploaded
                    // from photoStr.
                    refreshAlbum(file,photoUri);
                    sendFile(photoStr);

                    break;
                case REQ_INFO_VOICE_SYS:
                    // The system recorder returns a content Uri; its file path is resolved, the
                    // audio is copied to mVoicePath, and the copy is uploaded from there.
                    Uri uri = data.getData();
                    try {
                        String voicepath=getAudioFilePathFromUri(uri);
                        System.out.println("====voicepath:" + voicepath);
                        saveVoiceToSD(voicepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    break;
                case REQ_RECORD:
                    // Mark 1 brings an attachment that already has an id, which is bound directly;
                    // mark 2 brings a local path, which is uploaded first, and an empty path is
                    // skipped.
                    int mark_audio = data.getIntExtra("mark", 0);
                    switch (mark_audio) {
                        case 1:
                            final Attach recordAttach = (Attach) data.getSerializableExtra("recordAttach");
                            mNewAttachs.clear();
                            mNewAttachs.add(recordAttach);
                            addAttachMentForService();
                            break;
                        case 2:
                            String sendPath = data.getStringExtra("sendPath");
                            if (sendPath != null && !sendPath.equals("")) {
                                sendFile(sendPath);
                            }
                            break;
                    }
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button, so the result code
        // is set the same way.
        goBack(listNeedFresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, which also picks up changes
        // made in other screens.
        if(trialManuscript!=null){
            getDatas();
        }
    }

    /**
     * Builds a fresh dialog on every call and stores it in pointMessageDialog, so the confirm and
     * cancel handlers dismiss the most recent one.
     */
    private Dialog getPointMessageDialog(String message) {

        pointMessageDialog = new Dialog(this, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_point_message, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(message);

        TextView sure_tv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);

        sure_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the topic-task or ordinary pass endpoint from info_from, as in the
                // return dialog.
                if(info_from.equals(DifangTopicTaskActiviy.class.getName())){
                    topicTaskPass();
                }else{
                    passNew();
                }

                pointMessageDialog.dismiss();
            }
        });
        cancel_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(view);
        return pointMessageDialog;
    }

    /**
     * Starts empty and is replaced in onCreate with the caller's class name.
     */
    String info_from = "";
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERSSION) {
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
                if (writeGranted) {
                    initData();
                } else {
                    App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                    finish();
                }
            }

        }
    }


    /*
    * 附件上传
    * */
    AttachmenDownLoadAdapter mAttachmentAdapter;
    /**
     * Attachments currently shown and bound to the manuscript; add and delete requests both build
     * their id lists from it.
     */
    private List<Attach> mAttachList = new ArrayList<>();   //附件列表


    /**
     * Attachments that have just been uploaded or picked and are waiting to be bound; each new
     * batch replaces the previous one.
     */
    private List<Attach> mNewAttachs = new ArrayList<>();            //上传的附件列表

    private void initListView() {
        // The adapter holds mAttachList itself, so changes to the list show after
        // notifyDataSetChanged.
        mAttachmentAdapter = new AttachmenDownLoadAdapter(this, mAttachList);
        mAttachmentAdapter.setOnDeleteClickListener(mOnItemDeleteClickListener);
        lvAttach.setAdapter(mAttachmentAdapter);
    }

    /**
     * The upload-info query and the picker start together. putAttachTypeOss is set asynchronously
     * and read by sendFile when the upload begins, so which upload path is used depends on whether
     * this reply has already arrived.
     */
    private void addAttachment() {
        compressSendPhotoFoross();
        showAttachSelectDialog();
    }
    private OssInfo ossInfo;
    boolean putAttachTypeOss = false;
    /**
     * Asks the server which upload path to use; a data.type of "oss" sets putAttachTypeOss and
     * keeps ossInfo for OssPutFileUtil. Nothing in this class resets the flag to false, so once
     * set it stays set for this activity.
     */
    public void compressSendPhotoFoross(){
        Map<String, String> headParms = new HashMap<>();
        headParms.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryUploadInfo(), null, headParms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ossInfo = JSONUtils.fromJson(result,OssInfo.class);
                if(ossInfo!=null&&ossInfo.getData()!=null&&ossInfo.getData().getType()!=null&&ossInfo.getData().getType().equals("oss")){
                    putAttachTypeOss = true;
                }

            }
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private Dialog selectAttachDialog;

    /**
     * The picker dialog is inflated once and reused; its window is resized to the full screen size
     * from ScreenUtil on every show.
     */
    private void showAttachSelectDialog() {
        if (selectAttachDialog == null) {
            selectAttachDialog = new Dialog(this, R.style.blend_theme_dialog);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_manucreat_attac_select, null);

            TextView in_camera = (TextView) contentView.findViewById(R.id.dialog_item_camera);
            TextView in_photo = (TextView) contentView.findViewById(R.id.dialog_item_photo);
            TextView in_audio = (TextView) contentView.findViewById(R.id.dialog_item_audio);
            TextView in_audio_select = (TextView) contentView.findViewById(R.id.dialog_item_audio_select);
            TextView in_video = (TextView) contentView.findViewById(R.id.dialog_item_camera_vedio);

            TextView in_cancel = (TextView) contentView.findViewById(R.id.cancel_tv);
            in_camera.setOnClickListener(onAttachDialogViewClicked);
            in_photo.setOnClickListener(onAttachDialogViewClicked);
            in_audio.setOnClickListener(onAttachDialogViewClicked);
            in_audio_select.setOnClickListener(onAttachDialogViewClicked);
            in_video.setOnClickListener(onAttachDialogViewClicked);
            in_cancel.setOnClickListener(onAttachDialogViewClicked);

            selectAttachDialog.setContentView(contentView);
        }

        //设置dialog全屏显示
        Window dialogWindow = selectAttachDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int w = ScreenUtil.getInstance().getWidth(this);
        int h = ScreenUtil.getInstance().getHeight(this);
        // Position 0,0 together with full width and height makes the dialog cover the whole
        // screen.
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = w;// 宽度
        lp.height = h;// 高度
        dialogWindow.setAttributes(lp);
        selectAttachDialog.show();
    }

    private View.OnClickListener onAttachDialogViewClicked = new View.OnClickListener() {
        // Each option dismisses the picker before starting its own flow.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_item_camera:
                    selectAttachDialog.dismiss();
                    // The still camera needs storage, audio and camera permissions. If any are
                    // missing they are requested with code 11, which onRequestPermissionsResult
                    // does not act on, so after granting the user has to choose the option again.
                    if (Build.VERSION.SDK_INT >= 23) {
                         if (ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                             Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                     &&ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                             Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED&&
                                ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startCarmera();
                        } else {
                        ActivityCompat.requestPermissions(GeneralManuscriptDetailActivity.this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 11);
                        }
                    } else {
                        startCarmera();
                    }
                    break;
                case R.id.dialog_item_photo:
                    selectAttachDialog.dismiss();

                    startPhotoAlbum();
                    break;
                case R.id.dialog_item_camera_vedio:
                    selectAttachDialog.dismiss();

                    checkPermissionForVedioCamera();
                    break;
                case R.id.dialog_item_audio:
                    selectAttachDialog.dismiss();
                    checkPermissionForSystemAudio();
                    break;
                case R.id.dialog_item_audio_select:
                    selectAttachDialog.dismiss();

                    // Picks an existing recording; its reply comes back under
                    // REQ_SELECT_ATTACHMENT with the same mark 1 or 2 shape as the album picker.
                    Intent iSelectAudio = new Intent(GeneralManuscriptDetailActivity.this, AudioListActivity.class);
                    iSelectAudio.putExtra("UPLOAD_ACTION", 1);
                    startActivityForResult(iSelectAudio, REQ_SELECT_ATTACHMENT);
                    break;
                case R.id.cancel_tv:
                    selectAttachDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Targets a timestamped .jpg under yuncaibian/attach on external storage. On API 24 and above
     * the target is handed over as a FileProvider content Uri with read permission, because file
     * Uris cannot be shared with other apps there; older versions use a plain file Uri.
     */
    private void startCarmera() {
        file = new File(Environment.getExternalStorageDirectory() +
                File.separator + "yuncaibian/attach" + File.separator + System.currentTimeMillis() + ".jpg");
        // Creates the attach folder, if it is missing, before the camera app tries to write into
        // it.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this,
                    "com.privilin.broadcastCollect.fileProvider",
                    file);
            photoStr = file.getAbsolutePath();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        intent.putExtra("UPLOAD_ACTION", 1);
        startActivityForResult(intent, REQ_TAKE_PHONE);
    }
    private static final int REQ_FOR_VEDIO = 1003;
    /**
     * Same permission set and request code as the still camera, leading to video capture.
     */
    private void checkPermissionForVedioCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startVedioCamera();
            } else {
                ActivityCompat.requestPermissions(GeneralManuscriptDetailActivity.this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA}, 11);
            }
        } else {
            startVedioCamera();
        }
    }

    /**
     * Same target scheme as startCarmera, but with a .mp4 file and the video-capture action; the
     * reply arrives under REQ_FOR_VEDIO and takes the same upload branch.
     */
    private void startVedioCamera() {
        file = new File(Environment.getExternalStorageDirectory() +
                File.separator + "yuncaibian/attach" + File.separator + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this,
                    "com.privilin.broadcastCollect.fileProvider",
                    file);
            photoStr = file.getAbsolutePath();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }

        intent.putExtra("UPLOAD_ACTION", 1);
        startActivityForResult(intent, REQ_FOR_VEDIO);
    }
    private static final int REQ_FOR_ALBUM  = 1001;

    /**
     * Opens the in-app photo and video picker; its reply is handled with REQ_SELECT_ATTACHMENT.
     */
    private void startPhotoAlbum() {
        Intent intentAlbum = new Intent(GeneralManuscriptDetailActivity.this, PhotoVideoSelectActivity.class);
        intentAlbum.putExtra("UPLOAD_ACTION", 1);
        startActivityForResult(intentAlbum, REQ_FOR_ALBUM);
    }

    private final int REQ_INFO_VOICE_SYS=1004;//本地音频
    /**
     * Recording through the system app needs storage and audio permissions, requested with code 13
     * when missing.
     */
    private void checkPermissionForSystemAudio() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(GeneralManuscriptDetailActivity.this,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startSystemAudio();
            } else {
                ActivityCompat.requestPermissions(GeneralManuscriptDetailActivity.this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO}, 13);
            }
        } else {
            startSystemAudio();
        }
    }
    /**
     * When OSUtils.isFlyme() is true, the recorder package is launched directly with
     * startActivity, so no result returns here. Otherwise mVoicePath is prepared before the
     * record-sound action is started for a result, so the copy in onActivityResult has a
     * destination.
     */
    private void startSystemAudio() {
        if(OSUtils.isFlyme()){
            openApp("com.android.soundrecorder");
        }else{
            Intent intentAudio2 = new Intent();
            intentAudio2.setAction("android.provider.MediaStore.RECORD_SOUND");
            createVoiceFile();
            intentAudio2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intentAudio2, REQ_INFO_VOICE_SYS);
        }
    }
    /**
     * Looks the package up first and returns quietly if it is not installed, then starts the first
     * launcher activity that the package manager reports for it, using an explicit component.
     */
    public void openApp(String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List resolveinfoList = getApplicationContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Takes the first launcher match returned by the query.
        ResolveInfo resolveinfo = (ResolveInfo) resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String classname = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;//该APP的LAUNCHER的Activity
            System.out.println("启动的activity是: "+classname+":"+className);

            Intent intents = new Intent(Intent.ACTION_MAIN);
            intents.addCategory(Intent.CATEGORY_LAUNCHER);
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName cn = new ComponentName(classname, className);
            intents.setComponent(cn);
            startActivity(intents);

        }

    }
    private void createVoiceFile() {
        mVoicePath = FileUtils.getAudioRecordSaveSdcardPath();
    }
    private String getMyTime() {
        Calendar.getInstance().get(Calendar.AM_PM);
        return new SimpleDateFormat("yyyy_MM_dd_kk:mm:ss").format(new Date());
    }
    /**
     * Resolves a media content Uri to a file path by reading the DATA column of the first row.
     */
    private String getAudioFilePathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        } finally {
            cursor.close();
        }
    }
    /**
     * Copies the recording to mVoicePath in 1 KB chunks. The upload is started in the finally
     * block after the input stream closes, and only when the whole file was copied.
     */
    private void saveVoiceToSD(String voicepath){
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean copied = false;
        try {
            int byteread = 0;
            inputStream = new FileInputStream(voicepath); // 读入原文件
            outputStream = new FileOutputStream(mVoicePath);
            byte[] bs = new byte[1024];
            while ((byteread = inputStream.read(bs)) != -1) {
                outputStream.write(bs, 0, byteread);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                    if (copied) {
                        sendFile(mVoicePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts the file into the image store, starts a one-shot scan of its path, and also sends
     * the scan broadcast for its Uri, so galleries can list the new capture; an insert failure is
     * only logged and the broadcast still goes out.
     */
    public void refreshAlbum(File file, Uri uri){

        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            new SingleMediaScanner(this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Connects as soon as it is constructed, scans its single file once connected, and disconnects
     * when that scan completes, so each instance handles exactly one file.
     */
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }

    String progressPercent = "";

    /**
     * Shows the progress dialog and uploads through OssPutFileUtil when putAttachTypeOss is set,
     * or through OKPutFile otherwise. Both paths report back by sending messages to osshandler
     * instead of touching views directly.
     */
    public void sendFile(String photo) {
        if(manuLoadDialog==null){
            manuLoadDialog = new LoadDialog(GeneralManuscriptDetailActivity.this);
            manuLoadDialog.setCancelable(false);
        }
        manuLoadDialog.setMessage("附件上传中...");
        manuLoadDialog.show();
        if(putAttachTypeOss){
            final String filePath = photo;
            new OssPutFileUtil(this, photo, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                @Override
                public void callbackSuccess(Attach attach) {
                    System.out.println("=======callbackSuccess:"+Thread.currentThread().getName() );
                    // The size text is computed from the local file and used only when the
                    // returned attachment has none.
                    String fileSizeText = FileSizeUtil.getFormatFileSize(filePath);
                    if(attach!=null&&TextUtils.isEmpty(attach.getFileSizeText())){
                        attach.setFileSizeText(fileSizeText);
                    }
                    mNewAttachs.clear();
                    mNewAttachs.add(attach);
                    // Message 1 makes the main thread bind the uploaded attachment to the
                    // manuscript.
                    osshandler.sendEmptyMessage(1);
                }

                @Override
                public void callbackFailure(String message) {
                    System.out.println("=======callbackFailure:"+Thread.currentThread().getName() );
                    System.out.println("=======callbackFailure:"+message);
                    osshandler.sendEmptyMessage(3);
                }

                @Override
                public void progressCallback(long currentSize, long totalSize) {
                    NumberFormat numberFormat = NumberFormat.getPercentInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    // Percent formatting with no fraction digits: 512 of 2048 bytes gives 0.25,
                    // shown as 25%.
                    progressPercent = numberFormat.format((float)currentSize/(float)totalSize);
                    osshandler.sendEmptyMessage(2);

                }
            }).putFile();
        }else{
            OKPutFile(photo);
        }

    }
    /**
     * Created during activity construction, so it delivers on the main thread. Message 1 binds the
     * uploaded batch, 2 shows the latest progressPercent, and 3 closes the dialog and reports a
     * failed upload.
     */
    Handler osshandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                manuLoadDialog.dismiss();
                addAttachMentForService();
            }
            if(msg.what == 2){
                manuLoadDialog.setMessage(progressPercent);
            }
            if(msg.what == 3){
                manuLoadDialog.dismiss();
                showMsg("上传失败，请重试");
            }
        }
    };


    /**
     * Runs after the server has accepted the new id list: it appends the batch to both the
     * manuscript's list and the displayed list, refreshes the list and header, closes the dialog
     * if it is open, and confirms success.
     */
    private void flushLvByAttach() {
        if (m_Manuscript != null) {
            if (m_Manuscript.getAttach() == null) {
                m_Manuscript.setAttach(new ArrayList<Attach>());
            }
            m_Manuscript.getAttach().addAll(mNewAttachs);
        }
        mAttachList.addAll(mNewAttachs);
        if (mAttachmentAdapter != null) {

            mAttachmentAdapter.notifyDataSetChanged();
        }
        updateAttachs();

        if(manuLoadDialog!=null&&manuLoadDialog.isShowing()){
            manuLoadDialog.dismiss();
        }

        showMsg(getString(R.string.str_attachment_upload_success));
    }

    /**
     * Uploads the file with postFile. Progress is computed in integer bytes, so 300 of 1200 gives
     * 25%. Success requires an error code of "200", and only the first returned attachment is
     * taken.
     */
    public void OKPutFile(final String filePath) {
    OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), new OKPutProgressListener() {
        @Override
        public void onProgress(long currentBytes, long totalBytes, boolean done) {
            int percent = (int)(currentBytes*100/totalBytes);
            progressPercent = percent+"%";
            osshandler.sendEmptyMessage(2);
        }
    }, new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

            osshandler.sendEmptyMessage(3);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // The response body can be read only once, so it is kept as a string for both logging
            // and parsing.
            String result = response.body().string();
            System.out.println("========putFile  result:" + result);
            ManuscriptCreateNewActivity.PutFileCallbackJson attResult = JSONUtils.fromJson(result, ManuscriptCreateNewActivity.PutFileCallbackJson.class);
            if (attResult != null && attResult.getError() != null && attResult.getError().getCode().equals("200")) {
                String fileSizeText = FileSizeUtil.getFormatFileSize(filePath);
                if(attResult.getResult().get(0)!=null&&TextUtils.isEmpty(((Attach)attResult.getResult().get(0)).getFileSizeText())){
                    ((Attach) attResult.getResult().get(0)).setFileSizeText(fileSizeText);
                }
                mNewAttachs.clear();
                mNewAttachs.add(attResult.getResult().get(0));
                osshandler.sendEmptyMessage(1);
            }else{
                osshandler.sendEmptyMessage(3);
            }
        }
    },getUserToken(),new File(filePath));
}



    /**
     * Binds attachments by posting the complete id list, existing first and then new, joined by
     * commas: existing a1 and a2 plus new n1 give "a1,a2,n1". The attachId field is left out when
     * both lists are empty.
     */
    private void addAttachMentForService() {

        final Map<String, String> headParms = new HashMap<>();
        headParms.put("accessToken", getUserToken());

        final Map<String, String> parms = new HashMap<>();

        parms.put("id", m_Manuscript==null?"":m_Manuscript.getManuId());


        //新旧附件拼串
        boolean isFirst = true;
        StringBuffer buffer = new StringBuffer();
        for (Attach attach : mAttachList) {
            if (isFirst) {
                isFirst = false;
            } else {
                buffer.append(",");
            }
            buffer.append(attach.getAttachId());
        }
        for (Attach newAttach : mNewAttachs) {
            // Newly added attachments are marked deletable before they enter the displayed list.
            newAttach.setCanDelete(true);
            if (isFirst) {
                isFirst = false;
            } else {
                buffer.append(",");
            }
            buffer.append(newAttach.getAttachId());
        }

        String attachIds = new String(buffer);
        if (!attachIds.equals("")) {
            parms.put("attachId", attachIds);
        }

        OKNetRequestUtil.postFormRequest(UrlConfig.addAttachMennt(), parms, headParms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                manuLoadDialog.dismiss();
                // Only a code of "200" updates the local lists; "401" goes to login, and other
                // codes show the server message while the lists stay unchanged.
                if (json.getError().getCode().equals("200")) {
                    flushLvByAttach();
                } else {
                    if (json.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(json.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                manuLoadDialog.dismiss();
                showMsg("上传失败，请重试");
            }
        });



    }

    /**
     * Ignores a null attachment or id, an empty list, and a position outside mAttachList, because
     * the delete callback later removes by this position.
     */
    private final AttachmenDownLoadAdapter.OnDeleteClickListener mOnItemDeleteClickListener = new AttachmenDownLoadAdapter.OnDeleteClickListener() {
        @Override
        public void onItemDelete(Attach attach, int position) {

            if (attach == null || attach.getAttachId() == null) {
                return;
            }
            if (mAttachList.isEmpty())
                return;
            if (position < 0 || position > mAttachList.size() - 1) {
                return;
            }
            deleteAttachMentForService(attach.getAttachId(), position);
        }
    };


    /**
     * Sends the ids that remain after removing attachId: a1,a2,a3 minus a2 gives "a1,a3", and
     * deleting the last one sends an empty string. On success the entry at position is removed
     * from the manuscript's list and from the displayed list.
     */
    private void deleteAttachMentForService(String attachId, final int position) {

        final Map<String, String> headParms = new HashMap<>();
        headParms.put("accessToken", getUserToken());

        final Map<String, String> parms = new HashMap<>();

        parms.put("id", m_Manuscript==null?"":m_Manuscript.getManuId());


        //拼接删除后剩余的附件
        boolean isFirst = true;
        StringBuffer buffer = new StringBuffer();
        for (Attach attach : mAttachList) {
            // Null entries are skipped; every entry whose id equals attachId is left out of the
            // remaining list.
            if (attach == null)
                continue;
            if (attach.getAttachId().equals(attachId)) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
            } else {
                buffer.append(",");
            }
            buffer.append(attach.getAttachId());
        }

        String attachIds = new String(buffer);
        parms.put("attachId", attachIds);

        OKNetRequestUtil.postFormRequest(UrlConfig.deleteAttachMent(), parms, headParms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                if (json.getError().getCode().equals("200")) {
                    //数据源删除
                    if (m_Manuscript != null && m_Manuscript.getAttach() != null) {
                        m_Manuscript.getAttach().remove(position);
                    }
                    //列表删除
                    mAttachList.remove(position);
                    mAttachmentAdapter.notifyDataSetChanged();
                    updateAttachs();
                } else {
                    if (json.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(json.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException error) {
                manuLoadDialog.dismiss();
                showMsg("删除，请重试");
            }
        });
    }



    /**
     * With no attachments both the section and the shortcut are hidden; otherwise the shortcut
     * shows the count, such as 3 for three entries.
     */
    private void updateAttachs() {
        if (mAttachList == null || mAttachList.size() == 0) {
            llAttachs.setVisibility(View.GONE);
            tvToAttachView.setVisibility(View.GONE);
            return;
        }
        llAttachs.setVisibility(View.VISIBLE);
        tvToAttachView.setVisibility(View.VISIBLE);
        tvToAttachView.setText("共" + mAttachList.size() + "个附件,点击查看");
    }

    /**
     * Spinner adapter over nodeList that shows each node's name. getItem returns null, so callers
     * read the selection by position from nodeList.
     */
    class ProcessListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(GeneralManuscriptDetailActivity.this).inflate(R.layout.item_spinnern, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads nodeList at bind time, so the rows follow the latest node reload.
            viewHolder.name.setText(nodeList.get(position).getNodeName());
            return convertView;
        }


        class ViewHolder {
            public TextView name;
        }
    }

    /**
     * Filled by the process-story request; the pass and return submissions and the dynamic-page
     * popup item read its story and process.
     */
    ProcessStory processStory;
    /**
     * Reply wrapper for the return-node request; getData exposes the node list held in the result
     * field.
     */
    class BankReturnJson extends GetDataResJson{
        List<Node> result;

        public List<Node> getData(){
            return result;
        }

        public void setData(List<Node> result) {
            this.result = result;
        }
    }
    /**
     * Reply wrapper for the process-story request; the code from Result is checked before data is
     * used.
     */
    class ProcessResultJson extends Result {

        ProcessStory data;

        public ProcessStory getData() {
            return data;
        }

        public void setData(ProcessStory data) {
            this.data = data;
        }
    }

    /**
     * Shared by the node request, the spinner adapter and the return dialog; its contents are
     * cleared and refilled on each successful node load.
     */
    List<Node> nodeList = new ArrayList<>();
}
