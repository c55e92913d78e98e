/*
 * Loads one manuscript for a leader audit and shows its details, and lets the user pass it, send
 * it back, edit it or open its progress. onCreate binds views, then initData reads the audit bean
 * and task from the Intent and calls queryDatil. That request's callback stores the manuscript in
 * m_Manuscript and fills the screen through resetView. The pass and send-back tabs open a comment
 * dialog whose button calls sendCheck with audit state "2" or "3". On success, sendCheck leaves
 * through goBack. A successful edit sets editSuccess and fetches again, so the result returned by
 * goBack reports that the caller needs to query again.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.AttachmenDownLoadAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.LeaderAuditBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.PlanPublish;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ManuscriptJson;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.telneza.app.RApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * One onClick handles the back button and the four bottom tabs, because each is registered with
 * this activity as listener in initView.
 */
public class BroadcastLeaderCheckDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the edit screen; onActivityResult reacts only to this code with RESULT_OK.
     */
    private static final int REQ_EDIT = 1;
    private Button leftBackBtn;
    private Button backBtn;
    private EditText et_content;
    private LinearLayout container;
    private TextView contentTv;
    private TextView tabEditTv;
    private TextView tabPassTv;
    private TextView tabBackTv;
    private TextView tabProgrossTv;
    private TextView titleTv;

    /**
     * Stays false until the edit screen returns RESULT_OK; goBack passes it as "needQuery" so the
     * caller knows whether to refresh.
     */
    private boolean editSuccess = false;
    /**
     * Rebuilt on every getSendLeaderBackDialog call, so the OK listener always dismisses the
     * dialog that was just created.
     */
    private Dialog sendBackDialog;
    /**
     *  文稿数据
     */
    private Manuscript m_Manuscript;
    /**
     *  任务数据
     */
    private ManuscriptTask manuscriptTask;
    /**
     * Comes from the "data" extra; its story id, audit id, audit state and flow state drive the
     * fetch, the progress screen and the audit request.
     */
    LeaderAuditBean leaderAuditBean;
    WebView webContent;
    /**
     * Keeps the last HTML body passed to the WebView by resetView.
     */
    String contenthtmlString="";
    LinearLayout ll_attachs;
    ListView lv_attach;
    TextView tv_to_attach_view;
    /**
     * Stays null until a manuscript with at least one attachment is shown, which is why onPause
     * checks for null before stopping playback.
     */
    AttachmenDownLoadAdapter showattachmenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_leader_check_detail);
        initView();
        initData();
    }

    /**
     * Looks up the views once and wires click handling; the detail rows themselves are looked up
     * again in resetView.
     */
    private void initView(){
        initTitle("台领导审核");
        leftBackBtn = (Button) findViewById(R.id.bt_back);
        titleTv = (TextView) findViewById(R.id.title);
        container = (LinearLayout) findViewById(R.id.container);
        contentTv = (TextView) findViewById(R.id.content);
        tabEditTv = (TextView) findViewById(R.id.tab_edit);
        tabPassTv = (TextView) findViewById(R.id.tab_pass);
        tabBackTv = (TextView) findViewById(R.id.tab_back);
        tabProgrossTv = (TextView) findViewById(R.id.tab_czjl);

        webContent=(WebView) findViewById(R.id.webContent);
        // Returning true after loading the URL in the same view keeps link taps inside this
        // WebView instead of handing them to another app.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        lv_attach=(ListView) findViewById(R.id.lv_attach);

        MainActivity.setTextDrawable(this, tabEditTv, R.drawable.bianji);
        MainActivity.setTextDrawable(this, tabPassTv, R.drawable.tongguo);
        MainActivity.setTextDrawable(this, tabBackTv, R.drawable.dahui);
        MainActivity.setTextDrawable(this, tabProgrossTv, R.drawable.caozuojilu);

        leftBackBtn.setOnClickListener(this);
        tabEditTv.setOnClickListener(this);
        tabPassTv.setOnClickListener(this);
        tabBackTv.setOnClickListener(this);
        tabProgrossTv.setOnClickListener(this);
    }
    /**
     * Must run after initView, because queryDatil's callback writes into views found there and
     * reads leaderAuditBean, which is set here first.
     */
    private void initData(){
        Intent intent = getIntent();
        leaderAuditBean=(LeaderAuditBean) intent.getSerializableExtra("data");
        manuscriptTask = (ManuscriptTask) intent.getSerializableExtra("manuscriptTask");
        queryDatil();
    }
    /**
     * Fetches the manuscript by the story id from the audit bean. A 401 error code sends the user
     * to log in again. Any other failure shows the server message. Transport failures show a
     * network error message.
     */
    private void queryDatil(){
        // Requests the manuscript by the audit bean's story id with the user token; the screen is
        // filled only from the success branch below.
        OKRequestMoel.getInstance().getManuscriptInfoById(getUserToken(),
                leaderAuditBean.getStoryId(),new OKNetRequestUtil.DataCallBack() {

            /**
             * @param response 返回数据
             */
            @Override
            public void requestSuccess(String response) throws Exception {
                // The same JSON shape carries either a result or an error object; isSuccess
                // chooses which one is read.
                ManuscriptJson js= JSONUtils.fromJson(response, ManuscriptJson.class);
                if(js.isSuccess()){

                    // Kept in a field because toEdit later passes this object to the edit screen;
                    // before a successful fetch it is still null.
                    m_Manuscript= js.getResult();
                    resetView(m_Manuscript);

                }else  if(js.getError().getCode().equals("401")){
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");

                }else{
                    showMsg(js.getError().getMessage());
                }


            }

            /**
             * @param request 请求
             * @param e       异常
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络异常，文稿加载失败，请稍后重试");

            }
        });
    }

    /**
     * Runs after each successful fetch, including the one after an edit. Each row is first made
     * visible and then hidden when its value is empty, so a row hidden on an earlier call can
     * reappear.
     */
    protected void resetView(Manuscript m) {
        // 文稿标题
        String title = m.getTitle();
        TextView tv_Doc_Title = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            tv_Doc_Title.setText(title);
        }
        // 文稿类型
        TextView tvDocType = (TextView) findViewById(R.id.tv_detil_11);
        // Story type "0" and "1" get their own labels; any other value, including null, shows the
        // unknown label.
        if ("0".equals(m.getStoryType())) {
            tvDocType.setText("播出稿");
        } else if ("1".equals(m.getStoryType())) {
            tvDocType.setText("通稿");
        } else {
            tvDocType.setText("未知");
        }
        // 写稿人
        String createUser = m.getCreateUser();
        // 类别
        String typeName = m.getTypeName();
        TextView tv_detil_21 = (TextView) findViewById(R.id.tv_detil_21);
        TextView tv_detil_22 = (TextView) findViewById(R.id.tv_detil_22);
        // The category view is reset to visible here, while the writer view gets its visibility
        // set in both branches below.
        tv_detil_22.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(createUser)) {
            tv_detil_21.setVisibility(View.VISIBLE);
            tv_detil_21.setText("写稿人:" + createUser);
        } else {
            tv_detil_21.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(typeName)) {
            tv_detil_22.setText("类别:" + typeName);
        } else {
            tv_detil_22.setVisibility(View.GONE);
        }

        TextView tv_detil_31 = (TextView) findViewById(R.id.tv_detil_31);
        TextView tv_detil_32 = (TextView) findViewById(R.id.tv_detil_32);
        tv_detil_31.setVisibility(View.VISIBLE);
        tv_detil_32.setVisibility(View.VISIBLE);
        // 部门
        String departName = m.getDepartName();
        String albumName = m.getAlbumName();
        String lmName = m.getStoryKind();
        if (!TextUtils.isEmpty(departName)) {
            tv_detil_31.setText("部门:" + departName);
        } else {
            tv_detil_31.setVisibility(View.GONE);
        }
        // An album name wins over the story kind, so with both present only the album line is
        // shown.
        if (!TextUtils.isEmpty(albumName)) {
            tv_detil_32.setText("专题:" + albumName);
        } else if (!TextUtils.isEmpty(lmName)) {
            tv_detil_32.setText("形式:" + lmName);
        } else {
            tv_detil_32.setVisibility(View.GONE);
        }
        TextView tv_detil_41 = (TextView) findViewById(R.id.tv_detil_41);
        TextView tv_detil_42 = (TextView) findViewById(R.id.tv_detil_42);
        tv_detil_41.setVisibility(View.VISIBLE);
        tv_detil_42.setVisibility(View.VISIBLE);
        String processName = m.getProcessName();
        // Set to an empty string here, so the column label is skipped and the row shows the
        // process name or is hidden.
        String newsPublishName = "";
        if (!TextUtils.isEmpty(newsPublishName)) {
            tv_detil_41.setText(Html.fromHtml("栏目:<font color='#3DAFEB'>"
                    + newsPublishName + "</font>"));
        } else if (!TextUtils.isEmpty(processName)) {
            tv_detil_41.setText(Html.fromHtml("流程:<font color='#3DAFEB'>"
                    + processName + "</font>"));
        } else {
            tv_detil_41.setVisibility(View.GONE);
        }
        String statusName = m.getFlowStateName();
        if (!TextUtils.isEmpty(statusName)) {
            tv_detil_42.setText(Html.fromHtml("状态:<font color='#f89357'>"
                    + statusName + "</font>"));
        } else {
            tv_detil_42.setVisibility(View.GONE);
        }

        TextView tv_detil_51 = (TextView) findViewById(R.id.tv_detil_51);
        TextView tv_detil_52 = (TextView) findViewById(R.id.tv_detil_52);
        tv_detil_51.setVisibility(View.VISIBLE);
        tv_detil_52.setVisibility(View.VISIBLE);
        String users = m.getParticipant();
        if (!TextUtils.isEmpty(users)) {
            tv_detil_51.setText("参与人:" + users);
        } else {
            tv_detil_51.setVisibility(View.GONE);
        }

        List<PlanPublish> planPublishList = m.getPlanPublish();
        String planPublishName = "";
        // Only the first planned publish entry is shown; a null or empty list leaves the name
        // empty and hides the row.
        if (planPublishList != null && planPublishList.size() > 0) {
            planPublishName = planPublishList.get(0).getPlanPublishName();
        }
        if (!TextUtils.isEmpty(planPublishName)) {
            tv_detil_52.setText("拟发布:" + planPublishName);
        } else {
            tv_detil_52.setVisibility(View.GONE);
        }

        TextView tv_detil_61 = (TextView) findViewById(R.id.tv_detil_61);
        // 创建时间
        String createTime = m.getCreateTime();
        tv_detil_61.setText("创建时间:" + createTime);
        TextView tv_detil_71 = (TextView) findViewById(R.id.tv_detil_71);
        tv_detil_71.setVisibility(View.VISIBLE);
        // 修改时间
        String updateTime = m.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            tv_detil_71.setText("修改时间:" + updateTime);
        } else {
            tv_detil_71.setVisibility(View.GONE);
        }
        // 联系人
        TextView tv_detil_81 = (TextView) findViewById(R.id.tv_detil_81);
        String contact = m.getContact();
        if (!TextUtils.isEmpty(contact)) {
            // The contact field holds a JSON list that is parsed into PersonContact objects before
            // it is shown.
            List<PersonContact> personlist = Json2Object.createJavaListBean(
                    contact, PersonContact.class);
            if (personlist != null && personlist.size() > 0) {
                String personstr = "";
                if (personlist.size() > 0) {

                    // Joins all but the last contact, then appends the last one, so every entry
                    // ends in ";". For example, two contacts A/1 and B/2 give "A:1;B:2;".
                    for (int i = 0; i < personlist.size() - 1; i++) {

                        personstr += personlist.get(i).getContactName() + ":"
                                + personlist.get(i).getContactPhone() + ";";

                    }
                    personstr += personlist.get(personlist.size() - 1)
                            .getContactName()
                            + ":"
                            + personlist.get(personlist.size() - 1)
                            .getContactPhone() + ";";
                }
                // A final copy so the click span can put just the contact text, without label or
                // link word, on the clipboard.
                final String finalPersonstr = personstr;
                String personStr = "联系人：" + personstr + "  复制";
                tv_detil_81.setVisibility(View.VISIBLE);
                Spannable spanableInfo = Spannable.Factory.getInstance().newSpannable(personStr);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(finalPersonstr);
                        showMsg("复制成功");

                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));  //设置文字颜色
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }
                };
                // The span covers only the last two characters of personStr, the copy word. For
                // "联系人：A:1;" (length 8) plus "  复制", the length is 12, so the span runs from 10 to
                // 12.
                spanableInfo.setSpan(span,personStr.length()-2,personStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detil_81.setText(spanableInfo);
                tv_detil_81.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            tv_detil_81.setVisibility(View.GONE);
        }
        // 选送稿
        TextView tv_detil_91 = (TextView) findViewById(R.id.tv_detil_91);
        TextView tv_detil_101 = (TextView) findViewById(R.id.tv_detil_101);
        // A channel name marks the manuscript as sent. Without a document URL only the text is
        // shown; with one, a clickable link row is added.
        if (!TextUtils.isEmpty(m.getChannelName())) {
            tv_detil_91.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(m.getWcmDocurl())) {
                tv_detil_91.setText("已选送" + m.getChannelName() + "无链接");
                tv_detil_91.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            } else {
                tv_detil_91.setText("已发布" + m.getChannelName());
                tv_detil_91.setTextColor(Color.parseColor("#f89357"));

                tv_detil_101.setVisibility(View.VISIBLE);
                // Falls back to the raw URL when no document title exists, so docTitle is never
                // null and its length can be used for the span.
                final String docTitle = m.getWcmDoctitle() == null ? m.getWcmDocurl() : m.getWcmDoctitle();
                // The link span starts at wjiaddress.length() - docTitle.length(), so only the
                // title is clickable. A title "News" gives "文稿链接:News" (length 9) and a span from
                // 5 to 9.
                String wjiaddress="文稿链接:"+docTitle;

                // 创建一个 Spannable对象
                Spannable sp = Spannable.Factory.getInstance().newSpannable(wjiaddress);
                // 设置超链接
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent=new Intent(BroadcastLeaderCheckDetailActivity.this,WebviewActivity.class);
                        intent.putExtra("name","稿件预览");
                        // Reads the URL from the manuscript when tapped and opens it in the in-app
                        // web view screen under the preview name.
                        intent.putExtra("url",m.getWcmDocurl());
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));  //设置文字颜色
                        ds.setAntiAlias(true);

                    }

                }, wjiaddress.length() - docTitle.length(), wjiaddress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detil_101.setText(sp);
                // 将ClickableSpan作为TextView的MovementMethod
                tv_detil_101.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        // The HTML body is saved in the field and rendered as UTF-8 text/html in the WebView.
        String html=m.getHtmlContent();
        contenthtmlString=html;
        // A null base URL means relative links in the HTML have no base to resolve against.
        webContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        final ScrollView scrollView=(ScrollView) findViewById(R.id.scrollView);
        ll_attachs=(LinearLayout) findViewById(R.id.ll_attachs);
        tv_to_attach_view=(TextView) findViewById(R.id.tv_to_attach_view);
        List attachs=m.getAttach();
        // With attachments, shows a count line such as "共3个附件,点击查看" for three items; tapping it
        // scrolls to the list. Without any, the whole attachment block is hidden.
        if(attachs!=null && attachs.size()!=0){
            ll_attachs.setVisibility(View.VISIBLE);
            tv_to_attach_view.setVisibility(View.VISIBLE);
            tv_to_attach_view.setText("共"+attachs.size()+"个附件,点击查看");
            tv_to_attach_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting the scroll to the Handler defers fullScroll until after the current
                    // click callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //改变滚动条的位置
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            });
            // The adapter gets both the attachment list and the full manuscript, which it holds
            // through setM_Manuscript.
            showattachmenAdapter = new AttachmenDownLoadAdapter(this,m.getAttach());
            lv_attach.setAdapter(showattachmenAdapter);
            showattachmenAdapter.setM_Manuscript(m);
        }else{
            ll_attachs.setVisibility(View.GONE);
        }
    }

    /**
     * Ids not listed fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_back:
                goBack();
                break;

            case R.id.tab_edit:
                toEdit();
                break;
            case R.id.tab_back:
                leaderBack();
                break;
            case R.id.tab_pass:
                leaderCheck();
                break;
            case R.id.tab_czjl:
                toProgressActivity();
                break;
        }
    }

    /**
     * Every exit goes through here, whether from the back button, system back or a successful
     * audit, so the caller always gets RESULT_OK with the needQuery flag.
     */
    private void goBack(){
        Intent intent = new Intent();
        intent.putExtra("needQuery", editSuccess);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the fetched manuscript and task to the edit screen; its RESULT_OK reply is handled in
     * onActivityResult.
     */
    private void toEdit(){
        Intent intent = new Intent(this, ManuscriptCreateNewActivity.class);
        intent.putExtra("m_Manuscript", m_Manuscript);
        intent.putExtra("task", manuscriptTask);
        intent.putExtra("from", "broadcastleadercheck");
        startActivityForResult(intent, REQ_EDIT);
    }
    /**
     * Passes the story id and flow state from the audit bean, not from the fetched manuscript, so
     * it works before the fetch completes.
     */
    private void toProgressActivity(){
        Intent i = new Intent(this, BroadcastLeaderCheckProgressActivity.class);
        i.putExtra("storyId", leaderAuditBean.getStoryId());
        i.putExtra("flowStateId", leaderAuditBean.getFlowState());
        startActivity(i);
    }
    /**
     * The dialog opens only when story id, audit id and audit state are all non-empty and the
     * audit state is "1"; any other state shows the already-audited message.
     */
    private void leaderCheck() {
        if(TextUtils.isEmpty(leaderAuditBean.getStoryId())||TextUtils.isEmpty(leaderAuditBean.getAuditId())||TextUtils.isEmpty(leaderAuditBean.getAuditState())){

        }else{
            if(leaderAuditBean.getAuditState().equals("1")){
                getSendLeaderBackDialog(1).show();
            }else{
                RApplication.app.showMsg("本文稿台领导已审核过");
            }
        }



    }

    /**
     * Same checks as leaderCheck, but opens the dialog in send-back mode (mark 2).
     */
    private void leaderBack() {
        if(TextUtils.isEmpty(leaderAuditBean.getStoryId())||TextUtils.isEmpty(leaderAuditBean.getAuditId())||TextUtils.isEmpty(leaderAuditBean.getAuditState())){

        }else{
            if(leaderAuditBean.getAuditState().equals("1")){
                   getSendLeaderBackDialog(2).show();
            }else{
                RApplication.app.showMsg("本文稿台领导已审核过");
            }
        }
    }

    //审核意见dialog
    private Dialog getSendLeaderBackDialog(final int mark) {
        // mark 1 means pass and mark 2 means send back. The mode changes only the hint text and
        // the state sent on confirm.
        sendBackDialog = new Dialog(this,R.style.blend_theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_addbeizhu, null);
        et_content=(EditText) layout.findViewById(R.id.et_content);
        backBtn = (Button) layout.findViewById(R.id.ok);
        backBtn.setText("确定");
        if(mark==1){
            et_content.setHint("请输入通过意见");
        }else {
            et_content.setHint("请输入打回意见");
        }

        // The dialog is dismissed before the request is sent, so it stays closed whether the
        // request succeeds or fails.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBackDialog.dismiss();
                String content = et_content.getText().toString();
                // mark 1 sends audit state "2" and mark 2 sends "3". An empty comment is sent as
                // an empty opinion string.
                if(mark==1){
                    if(TextUtils.isEmpty(content)){
                        sendCheck(mark,"2","");
                    }else{
                        sendCheck(mark,"2",content);
                    }

                }else if(mark==2){
                    if(TextUtils.isEmpty(content)){
                        sendCheck(mark,"3","");
                    }else{
                        sendCheck(mark,"3",content);
                    }

                }


            }
        });

        sendBackDialog.setContentView(layout);
        return sendBackDialog;
    }

    /**
     * The access token is sent both as a header and as a form field. On success the screen closes
     * through goBack; on failure a message is shown. Network exceptions also show a message.
     */
    private void sendCheck(final int mark,String state,String opinion){
        // The audit and story ids come from the audit bean passed in the Intent, and the new state
        // and opinion come from the dialog.
        Map<String, String> header = new HashMap<>();
        header.put("accessToken", getUserToken());
        Map<String, String> parm = new HashMap<>();
        parm.put("accessToken", getUserToken());
        parm.put("auditId", leaderAuditBean.getAuditId());
        parm.put("storyId", leaderAuditBean.getStoryId());
        parm.put("auditState", state);
        parm.put("auditOpinion", opinion);
        OKNetRequestUtil.postFormRequest(UrlConfig.sendBroadcastLeaderCheck(),parm,header,new OKNetRequestUtil.DataCallBack() {
            /**
             * @param response 返回数据
             */
            @Override
            public void requestSuccess(String response) throws Exception {
                GetDataResJson js= JSONUtils.fromJson(response, GetDataResJson.class);
                if(js.isSuccess()){
                    // mark picks which success or failure message is shown, matching the action
                    // chosen in the dialog.
                    if(mark==1){
                        showMsg("通过成功");
                    }else{
                        showMsg("打回成功");
                    }

                    // editSuccess is passed through unchanged, so an audit alone does not set
                    // needQuery to true.
                    goBack();
                }else{
                    if(mark==1){
                        showMsg("通过失败");
                    }else{
                        showMsg("打回失败");
                    }
                }

            }

            /**
             * @param request 请求
             * @param e       异常
             */
            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络异常，审核未提交，请重试");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any attachment audio that the adapter is playing when the screen loses the
        // foreground.
        if(showattachmenAdapter!=null){
            showattachmenAdapter.stopRadioPlay();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also pauses playback held by RadioManger when the activity is destroyed, using this
        // activity as the argument.
        RadioManger.getRadioManger().pausePlay(this);
    }
    @Override
    public void onBackPressed() {
        // Routed through goBack so that system back also returns the needQuery result.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the edit screen counts. It marks the data as changed and
        // fetches the manuscript again, which calls resetView to redraw every row.
        if (resultCode == RESULT_OK && requestCode == REQ_EDIT) {
            editSuccess = true;
            queryDatil();
        }
    }
}
