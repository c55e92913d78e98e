/*
 * Shows one of the user's manuscripts and lets the user add or remove its attachments. The
 * intent's MyManuscript record supplies the story id, a storage-permission check gates loadDate,
 * and the fetched Manuscript fills the header rows, the HTML body and the attachment list. New
 * attachments come from the camera, the album, the system recorder or an audio list; each file is
 * uploaded by sendFile, through either OssPutFileUtil or OKPutFile. osshandler then brings the
 * result back to the UI. addAttachMentForService and deleteAttachMentForService send the full
 * comma-joined set of attachment ids for the story, and mAttachList and m_Manuscript's attach list
 * are kept in step so list positions match.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.AttachmenDownLoadAdapter;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.MyManuscript;
import com.privilin.broadcastCollect.entry.OssInfo;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.PlanPublish;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ManuscriptJson;
import com.privilin.broadcastCollect.service.RadioManger;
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
import com.privilin.broadcastCollect.view.MRadioViewManger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的文稿
 */
public class MyManuscriptDetailActivity extends BaseActivity {
    private MRadioViewManger mvm = null;
    private TextView titleTv;
    private TextView editTv;
    private RelativeLayout tabRgMenu;
    /**
     * Request code for the storage check in getPerssion; onRequestPermissionsResult acts on this
     * code alone.
     */
    private static final int REQ_PERSSION = 1;
    private TextView tvAddAttachment;

    //添加附件 start

    private List<Attach> mAttachList = new ArrayList<Attach>();//已有的附件
    /**
     * Holds only the batch being added now. It is cleared and refilled before every
     * addAttachMentForService call, and flushLvByAttach appends it to mAttachList once the server
     * accepts it.
     */
    private List<Attach> mNewAttachs = new ArrayList<Attach>();//新增的附件
    private LinearLayout ll_attachs;
    private Dialog selectAttachDialog;
    private String mVoicePath;
    /**
     * Capture target written by startCarmera or startVedioCamera and read again in
     * onActivityResult for codes 1002 and 1003, so it must survive until the camera returns.
     */
    File file;
    Uri photoUri;
    /**
     * Written by upload progress callbacks and read when osshandler gets message 2, which sets it
     * as the loading dialog's text.
     */
    String progressPercent = "";
    private OssInfo ossInfo;
    /**
     * Becomes true only when the queryUploadInfo reply has data type "oss", and nothing shown sets
     * it back. The reply is asynchronous, so a file sent before it arrives goes through OKPutFile.
     */
    boolean putAttachTypeOss = false;
    //添加附件 end


    ListView lv_attach;//附件lv
    /**
     * Non-cancelable progress dialog shared by uploads and attachment binding; several callbacks
     * dismiss it.
     */
    private LoadDialog manuLoadDialog;

    /**
     * 访问接口请求的m_Manuscript
     */
    private Manuscript m_Manuscript;

    /**
     * 传过来的记录对象myManuscript
     */
    private MyManuscript myManuscript;
    /**
     * Request code for the edit screen; a RESULT_OK return reloads the manuscript through
     * loadDate.
     */
    private static final int EDIT = 3;

    WebView webView;

    TextView tv_to_attach_view;

    /**
     * 附件的LvAdapter
     */
    AttachmenDownLoadAdapter mAttachmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before getData because loadDate's callback writes into the views and into
        // mAttachmentAdapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaoku_detil_new);
        //页面初始化
        initView();
        //获取数据
        getData();


    }


    private void initView() {

        initTitle("我的文稿");
        titleTv = (TextView) findViewById(R.id.title);
        editTv = (TextView) findViewById(R.id.delate_tv);
        webView = (WebView) findViewById(R.id.webContent);

        editTv.setText("编辑");
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m_Manuscript is set only when loadDate succeeds, so the edit button does nothing
                // until the details have loaded.
                if (m_Manuscript == null) {
                    return;
                }
                // The task's id comes from the list record (myManuscript), while its flow state
                // comes from the freshly fetched manuscript.
                ManuscriptTask task = new ManuscriptTask();
                task.setEmpTaskId(myManuscript.getStoryId());
                task.setFlowState(m_Manuscript.getState());
                task.setFlowStateName(m_Manuscript.getFlowStateName());
                Intent intent = new Intent(MyManuscriptDetailActivity.this, ManuscriptCreateNewActivity.class);
                if (m_Manuscript != null) {
                    intent.putExtra("m_Manuscript", m_Manuscript);
                    intent.putExtra("task", task);
                    intent.putExtra("from", "mymanuscript");
                    startActivityForResult(intent, EDIT);
                }
            }
        });

        lv_attach = (ListView) findViewById(R.id.lv_attach);
        tabRgMenu = (RelativeLayout) findViewById(R.id.tab_rg_menu);
        // The tab menu in the shared layout has no use on this screen and stays hidden.
        tabRgMenu.setVisibility(View.GONE);

        tvAddAttachment = (TextView) findViewById(R.id.tv_add_attachment);
        tvAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttachment();
            }
        });

        // Must follow the lookup of lv_attach; the adapter it creates is notified later by
        // initView(Manuscript) and flushLvByAttach.
        initListView();

        manuLoadDialog = new LoadDialog(this);
        manuLoadDialog.setCancelable(false);

    }

    /**
     * Reads the record passed by the caller. Without it no permission check or load happens, and
     * the page keeps its empty layout.
     */
    public void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            myManuscript = (MyManuscript) intent.getSerializableExtra("myManuscript");
        }

        if (myManuscript != null) {
            getPerssion();
        }

    }

    private void getPerssion() {
        // Below API 23 permissions are granted at install time, so the data loads straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i == PackageManager.PERMISSION_GRANTED) {
                loadDate();

            } else {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(MyManuscriptDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERSSION);
            }
        }else {
            loadDate();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check skips the empty result arrays Android delivers when a permission
        // request is interrupted; in that case nothing loads.
        if (requestCode == REQ_PERSSION && grantResults.length >= 1) {
            boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!writeAccepted) {
                // 提示用户到设置中手动授予权限
                App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                // Without storage permission the screen closes instead of loading.
                finish();
            } else {
                loadDate();
            }
        }
    }


    /**
     * Fetches the manuscript by the record's story id. It runs on first load and again after an
     * edit returns. The failure callback is empty, so a network error leaves the page as it was.
     */
    private void loadDate() {
        OKRequestMoel.getInstance().getManuscriptInfoById(getUserToken(), myManuscript.getStoryId(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ManuscriptJson json = JSONUtils.fromJson(result, ManuscriptJson.class);
                if (json.isSuccess()) {
                    m_Manuscript = json.getResult();
                    initView(m_Manuscript);
                } else {
                    // Code "401" means the session expired and sends the user to login; any other
                    // error code shows the server's message.
                    if (json.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(json.getError().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fills every header row from the fetched manuscript and hides any row whose value is empty,
     * so the layout shrinks to the fields present.
     */
    private void initView(Manuscript manuscript) {
        if (manuscript == null)
            return;

        // The server decides, per manuscript, whether attachments may be added here.
        tvAddAttachment.setVisibility(manuscript.isAddAttachment() ? View.VISIBLE : View.GONE);

        // The edit button shows only when isSave() is true.
        if (!manuscript.isSave()) {
            editTv.setVisibility(View.GONE);
        } else {
            editTv.setVisibility(View.VISIBLE);
        }

        //稿件标题
        String title = manuscript.getTitle();
        TextView view_title = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            view_title.setText(title);
        }

        //稿件类型和发布状态
        TextView tv_detal_11 = (TextView) findViewById(R.id.tv_detil_11);
        tv_detal_11.setVisibility(View.VISIBLE);
        // Story type "0" shows 播出稿 and "1" shows 通稿; any other value hides the row.
        if ("0".equals(manuscript.getStoryType())) {
            tv_detal_11.setText("播出稿");

        } else if ("1".equals(manuscript.getStoryType())) {
            tv_detal_11.setText("通稿");
        } else {
            tv_detal_11.setVisibility(View.GONE);
        }
        //写稿人及稿件类别

        TextView tv_detal_21 = (TextView) findViewById(R.id.tv_detil_21);
        TextView tv_detal_22 = (TextView) findViewById(R.id.tv_detil_22);
        tv_detal_21.setVisibility(View.VISIBLE);
        tv_detal_22.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(manuscript.getCreateUser())) {
            tv_detal_21.setText("写稿人:" + manuscript.getCreateUser());
        } else {
            tv_detal_21.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(manuscript.getTypeName())) {
            tv_detal_22.setText("类别:" + manuscript.getTypeName());
        } else {
            tv_detal_22.setVisibility(View.GONE);
        }

        //所属部门、形式或专题
        TextView tv_detal_31 = (TextView) findViewById(R.id.tv_detil_31);
        TextView tv_detal_32 = (TextView) findViewById(R.id.tv_detil_32);
        tv_detal_31.setVisibility(View.VISIBLE);
        tv_detal_32.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(manuscript.getDepartName())) {

            tv_detal_31.setText("部门:" + manuscript.getDepartName());
        } else {
            tv_detal_31.setVisibility(View.GONE);
        }

        String albumName = manuscript.getAlbumName();
        String storyKind = manuscript.getStoryKind();
        // The album name takes priority; the story kind shows only when there is no album name.
        if (!TextUtils.isEmpty(albumName)) {
            tv_detal_32.setText("专题:" + albumName);
        } else if (!TextUtils.isEmpty(storyKind)) {
            tv_detal_32.setText("形式:" + storyKind);
        } else {
            tv_detal_32.setVisibility(View.GONE);
        }


        //栏目、流程、状态
        TextView tv_detal_41 = (TextView) findViewById(R.id.tv_detil_41);
        TextView tv_detal_42 = (TextView) findViewById(R.id.tv_detil_42);
        tv_detal_41.setVisibility(View.VISIBLE);
        tv_detal_42.setVisibility(View.VISIBLE);

        // The column name comes from the passed-in list record, not the fetched manuscript; the
        // process name fills the same row only when the column name is empty.
        String lanmumName = myManuscript.getColumnName();
        String processName = manuscript.getProcessName();
        if (!TextUtils.isEmpty(lanmumName)) {
            tv_detal_41.setText(Html.fromHtml("栏目:" + "<font color='#3DAFEB'>" + lanmumName + "</font>"));
        } else if (!TextUtils.isEmpty(processName)) {
            tv_detal_41.setText(Html.fromHtml("流程:" + "<font color='#3DAFEB'>" + processName + "</font>"));
        } else {
            tv_detal_41.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(manuscript.getFlowStateName())) {
            tv_detal_42.setText(Html.fromHtml("状态:" + "<font color='#f89357'>" + manuscript.getFlowStateName() + "</font>"));
        } else {
            tv_detal_42.setVisibility(View.GONE);
        }
        //登记人、拟发布
        TextView tv_detal_51 = (TextView) findViewById(R.id.tv_detil_51);
        TextView tv_detal_52 = (TextView) findViewById(R.id.tv_detil_52);
        tv_detal_51.setVisibility(View.VISIBLE);
        tv_detal_52.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(manuscript.getParticipant())) {
            tv_detal_51.setText("登记人:" + manuscript.getParticipant());
        } else {
            tv_detal_51.setVisibility(View.GONE);
        }

        // Only the first planned-publish entry is shown, and the row is hidden when the list is
        // null or empty.
        String planPublishName="";
        List<PlanPublish> planPublish = manuscript.getPlanPublish();
        if (planPublish != null && planPublish.size() > 0) {
            planPublishName = planPublish.get(0).getPlanPublishName();
        }

        if (!TextUtils.isEmpty(planPublishName)) {
            tv_detal_52.setText("拟发布:" + planPublishName);
        } else {
            tv_detal_52.setVisibility(View.GONE);
        }
        //创建时间
        TextView tv_detal_61 = (TextView) findViewById(R.id.tv_detil_61);
        tv_detal_61.setText("创建时间:" + manuscript.getCreateTime());

        //摘要
        TextView tv_detal_71 = (TextView) findViewById(R.id.tv_detil_71);
        // The summary row is always hidden, whatever the manuscript holds.
        tv_detal_71.setVisibility(View.GONE);

        //联系人
        final TextView tv_detal_81 = (TextView) findViewById(R.id.tv_detil_81);
        if (!TextUtils.isEmpty(manuscript.getContact())) {
            // The contact field is a JSON array string that is parsed into PersonContact objects.
            List<PersonContact> personContacts = (List<PersonContact>) Json2Object.createJavaListBean(manuscript.getContact(), PersonContact.class);
            String personstr = "";

            if (personContacts != null && personContacts.size() > 0) {
                if (personContacts.size() > 0) {
                    // Appends "name:phone;" for every contact but the last, then the line after
                    // adds the last one, so each contact appears once; for A/1 and B/2 the text is
                    // "A:1;B:2;".
                    for (int i = 0; i < personContacts.size() - 1; i++) {
                        personstr += personContacts.get(i).getContactName() + ":" + personContacts.get(i).getContactPhone() + ";";
                    }
                    personstr += personContacts.get(personContacts.size() - 1).getContactName() + ":" + personContacts.get(personContacts.size() - 1).getContactPhone() + ";";
                }
                final String finalPersonstr = personstr;
                // The trailing label 复制 is two characters, which is why the clickable span covers
                // s.length()-2 to s.length().
                String s = "联系人：" + personstr + "  " + "复制";
                tv_detal_81.setVisibility(View.VISIBLE);
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(s);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //点击事件
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                        // 将文本内容放到系统剪贴板里。
                        cm.setText(finalPersonstr);
                        showMsg("复制成功");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));// 链接颜色
                        ds.setAntiAlias(true);//设置为抗锯齿状态
                        ds.setUnderlineText(false);//去除下划线，如果为true 则有下划线

                    }
                }, s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_detal_81.setText(spannable);
                // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                tv_detal_81.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            tv_detal_81.setVisibility(View.GONE);
        }

        // The body is raw HTML loaded with no base URL, so relative links or images in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, manuscript.getHtmlContent(), "text/html", "utf-8", null);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);

        //附件相关ll_attachs
        ll_attachs = (LinearLayout) findViewById(R.id.ll_attachs);
        tv_to_attach_view = (TextView) findViewById(R.id.tv_to_attach_view);

        //顶部附件展示
        mAttachList.clear();
        if (m_Manuscript.getAttach() != null && !m_Manuscript.getAttach().isEmpty()) {
            mAttachList.addAll(m_Manuscript.getAttach());
        }
        mAttachmentAdapter.notifyDataSetChanged();
        mAttachmentAdapter.setM_Manuscript(manuscript);

        // Shows or hides the attachment block and its count label to match mAttachList.
        updateAttachs();


        tv_to_attach_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting the scroll defers it to a later message-loop pass, after pending layout,
                // so fullScroll sees the final content height.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is paused only when mvm is set.
        if (mvm != null) {
            RadioManger.getRadioManger().pausePlay(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mvm != null) {
            RadioManger.getRadioManger().pausePlay(this);
            RadioManger.getRadioManger().unbindService(this);
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from any launched screen are ignored, including the camera
        // and the recorder.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case EDIT://再次编辑后回调回来
                loadDate();
                break;
            case 1001://附件相册
            case 1006://附件选择音频
                // Mark 1 means a list under "attachs" and mark 2 a single item under "attach";
                // other marks do nothing.
                int mark = data.getIntExtra("mark", 0);
                switch (mark) {
                    case 1://是多选附件
                        List<Attach> attachs = (List<Attach>) data.getSerializableExtra("attachs");
                        mNewAttachs.clear();
                        mNewAttachs.addAll(attachs);
                        // These picker results already carry attachment ids, so they go straight
                        // to binding without sendFile.
                        addAttachMentForService();
                        break;
                    case 2://是单选语音
                        Attach attach = (Attach) data.getSerializableExtra("attach");
                        mNewAttachs.clear();
                        mNewAttachs.add(attach);
                        addAttachMentForService();
                        break;
                }

                break;
            // Photo (1002) and video (1003) share one path. photoStr and file were set before the
            // camera started, and the capture is registered with the media store before it is
            // uploaded.
            case 1002://拍照
            case 1003:
                System.out.println("===" + photoStr);
                refreshAlbum(file, photoUri);
                sendFile(photoStr);
                break;
            case 1004://系统录音界面
                // Copies the recorder's output into mVoicePath, which startSystemAudio prepared,
                // and uploads the copy. Any failure here is only printed.
                try {
                    Uri uri = data.getData();
                    String voicepath = getAudioFilePathFromUri(uri);
                    System.out.println("====voicepath:" + voicepath);
                    saveVoiceToSD(voicepath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Mark 1 carries an already-uploaded attachment under "recordAttach"; mark 2 carries a
            // local path under "sendPath" that still needs uploading, and an empty path is
            // skipped.
            case 1005:
                mark = data.getIntExtra("mark", 0);
                switch (mark) {
                    case 1://录音附件

                        Attach recordAttach = (Attach) data.getSerializableExtra("recordAttach");
                        mNewAttachs.clear();
                        mNewAttachs.add(recordAttach);
                        addAttachMentForService();

                        break;
                    case 2:
                        String sendPath = (String) data.getStringExtra("sendPath");
                        if (sendPath != null && !sendPath.equals("")) {
                            sendFile(sendPath);
                        }

                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //附件相关断点ListView信息
    private void initListView() {
        // The adapter holds the same mAttachList instance, so changing that list and calling
        // notifyDataSetChanged is enough to refresh the rows.
        mAttachmentAdapter = new AttachmenDownLoadAdapter(this, mAttachList);
        mAttachmentAdapter.setOnDeleteClickListener(mOnItemDeleteClickListener);
        lv_attach.setAdapter(mAttachmentAdapter);
    }


    private void addAttachment() {
        // Starts the upload-mode query while the chooser is still open, so putAttachTypeOss can be
        // set before a file is chosen.
        compressSendPhotoFoross();
        showAttachSelectDialog();
    }


    /**
     * Posts the access token to queryUploadInfo. A failed request or a non-"oss" type leaves
     * putAttachTypeOss unchanged.
     */
    public void compressSendPhotoFoross() {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryUploadInfo(), null, customParams, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                ossInfo = (OssInfo) JSONUtils.fromJson(result, OssInfo.class);
                if (ossInfo != null && ossInfo.getData() != null && ossInfo.getData().getType() != null && ossInfo.getData().getType().equals("oss")) {
                    putAttachTypeOss = true;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }

        });
    }

    private void showAttachSelectDialog() {
        // The dialog is built once and reused. Its window is resized to the full screen size on
        // every show.
        if (selectAttachDialog == null) {
            selectAttachDialog = new Dialog(this, R.style.blend_theme_dialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_manucreat_attac_select, null);
            TextView tv_camera = (TextView) inflate.findViewById(R.id.dialog_item_camera);
            TextView tv_photo = (TextView) inflate.findViewById(R.id.dialog_item_photo);
            TextView tv_audio = (TextView) inflate.findViewById(R.id.dialog_item_audio);
            TextView tv_audio_select = (TextView) inflate.findViewById(R.id.dialog_item_audio_select);
            TextView tv_camera_vedio = (TextView) inflate.findViewById(R.id.dialog_item_camera_vedio);
            TextView tv_cancel = (TextView) inflate.findViewById(R.id.cancel_tv);


            tv_camera.setOnClickListener(onAttachDialogViewClicked);
            tv_photo.setOnClickListener(onAttachDialogViewClicked);
            tv_audio.setOnClickListener(onAttachDialogViewClicked);
            tv_audio_select.setOnClickListener(onAttachDialogViewClicked);
            tv_camera_vedio.setOnClickListener(onAttachDialogViewClicked);
            tv_cancel.setOnClickListener(onAttachDialogViewClicked);

            selectAttachDialog.setContentView(inflate);
        }
        Window window = selectAttachDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = ScreenUtil.getInstance().getWidth(this); // 获取屏幕宽度
        int height = ScreenUtil.getInstance().getHeight(this);
        params.x = 0;
        params.y = 0;
        params.width = width;
        params.height = height;
        window.setAttributes(params); // 设置窗口的属性
        selectAttachDialog.show();
    }

    private View.OnClickListener onAttachDialogViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_item_camera: //相机
                    selectAttachDialog.dismiss();

                    // Camera capture needs storage, audio and camera permissions. Request code 11
                    // is not handled in onRequestPermissionsResult, so once the permissions are
                    // granted the camera starts on a later tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // 检查该权限是否已经获取
                        int i = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int j = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.RECORD_AUDIO);
                        int k = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.CAMERA);
                        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                        if (i == PackageManager.PERMISSION_GRANTED && j == PackageManager.PERMISSION_GRANTED && k == PackageManager.PERMISSION_GRANTED) {
                            startCarmera();
                        } else {
                            // 如果没有授予该权限，就去提示用户请求
                            ActivityCompat.requestPermissions(MyManuscriptDetailActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA,
                            }, 11);
                        }

                    } else {
                        startCarmera();
                    }

                    break;
                case R.id.dialog_item_photo://从相册选择
                    selectAttachDialog.dismiss();
                    startPhotoAlbum();
                    break;
                case R.id.dialog_item_camera_vedio://相机录制视频
                    selectAttachDialog.dismiss();
                    checkPermissionForVedioCamera();
                    break;
                case R.id.dialog_item_audio://系统录音
                    selectAttachDialog.dismiss();
                    checkPermissionForSystemAudio();

                    break;
                case R.id.dialog_item_audio_select:
                    selectAttachDialog.dismiss();
                    // The audio list opens in upload mode, and its choice comes back under request
                    // code 1006.
                    Intent audioIntent = new Intent(MyManuscriptDetailActivity.this, AudioListActivity.class);
                    audioIntent.putExtra("UPLOAD_ACTION", 1);
                    startActivityForResult(audioIntent, 1006);

                    break;
                case R.id.cancel_tv:
                    selectAttachDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Absolute path of the latest camera or video capture; onActivityResult passes it to sendFile.
     */
    String photoStr = "";

    /**
     * Writes the photo to yuncaibian/attach/<millis>.jpg on external storage. The millisecond name
     * keeps captures apart, and mkdirs makes sure the folder exists before the camera writes.
     */
    private void startCarmera() {
        //缓冲到指定的地址
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "yuncaibian/attach"
                + File.separator + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        //最后一个参数作为输出路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= 24) {  //如果在Android7.0以上,使用FileProvider获取Uri
            photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);

            photoStr = file.getAbsolutePath();

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        // Launches with request code 1002; the result is handled in onActivityResult.
        intent.putExtra("UPLOAD_ACTION", 1);
        startActivityForResult(intent, 1002);
    }

    private void checkPermissionForVedioCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int j = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.RECORD_AUDIO);
            int k = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.CAMERA);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i == PackageManager.PERMISSION_GRANTED && j == PackageManager.PERMISSION_GRANTED && k == PackageManager.PERMISSION_GRANTED) {
                startVedioCamera();
            } else {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(MyManuscriptDetailActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                }, 11);
            }

        } else {
            startVedioCamera();
        }
    }

    /**
     * Same flow as startCarmera, but it records an .mp4 file and returns under request code 1003.
     */
    private void startVedioCamera() {
        //缓冲到指定的地址
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "yuncaibian/attach"
                + File.separator + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        //最后一个参数作为输出路径
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {  //如果在Android7.0以上,使用FileProvider获取Uri
            photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);

            photoStr = file.getAbsolutePath();

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        intent.putExtra("UPLOAD_ACTION", 1);

        startActivityForResult(intent, 1003);
    }

    /**
     * The in-app picker returns chosen attachments under request code 1001.
     */
    private void startPhotoAlbum() {
        Intent intent = new Intent(MyManuscriptDetailActivity.this, PhotoVideoSelectActivity.class);
        intent.putExtra("UPLOAD_ACTION", 1);
        startActivityForResult(intent, 1001);
    }


    /**
     * Recording needs storage and audio permissions and asks for them under code 13, which
     * onRequestPermissionsResult does not handle either.
     */
    private void checkPermissionForSystemAudio() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int j = ContextCompat.checkSelfPermission(MyManuscriptDetailActivity.this, Manifest.permission.RECORD_AUDIO);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i == PackageManager.PERMISSION_GRANTED && j == PackageManager.PERMISSION_GRANTED) {
                startSystemAudio();
            } else {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(MyManuscriptDetailActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                }, 13);
            }

        } else {
            startSystemAudio();
        }
    }

    private void startSystemAudio() {
        //判断如果是flyme系统首先用flyme自带的录音机创建
        if (OSUtils.isFlyme()) {
            String PackageName = "com.android.soundrecorder";
            openApp(PackageName);
        } else {
            Intent recordIntent = new Intent();
            recordIntent.setAction("android.provider.MediaStore.RECORD_SOUND");
            // mVoicePath must be set before launch, because the 1004 result copies the recording
            // into it.
            createVoiceFile();
            recordIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(recordIntent, 1004);
        }
    }

    /**
     * 打开一个app
     * @param PackageName app的包名
     */
    public void openApp(String PackageName) {
        // Returns quietly when the package is not installed. Otherwise it queries that package's
        // launcher activities and starts the first one by explicit component.
        PackageInfo pi = null;
        try {
            pi = getApplicationContext().getPackageManager()
                    .getPackageInfo(PackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = getApplicationContext().getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {

            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            System.out.println("启动的activity是: " + packageName + ":"
                    + className);

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            startActivity(intent);

        }

    }

    private void createVoiceFile() {
        // Only chooses the destination path; the file is written later by saveVoiceToSD.
        mVoicePath = FileUtils.getAudioRecordSaveSdcardPath();

    }

    private String getMyTime() {
        int hour;
        Calendar ca = Calendar.getInstance();
        hour = ca.get(Calendar.AM_PM);
        // In SimpleDateFormat, "kk" is the hour from 1 to 24, so midnight prints as 24.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_kk:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    private String getAudioFilePathFromUri(Uri uri) {
        // Reads the file path from the DATA column of the first row the content URI returns.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String voicepath;
        try {
            cursor.moveToFirst();
            voicepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        } finally {
            cursor.close();
        }
        return voicepath;
    }

    /**
     * Copies the file in 1024-byte chunks and closes the output before the input. sendFile runs
     * from the finally block after the input closes, so the upload starts only when the whole file
     * was copied.
     */
    private void saveVoiceToSD(String in) {
        InputStream is = null;
        OutputStream os = null;
        boolean copied = false;
        try {
            is = new FileInputStream(in);
            os = new FileOutputStream(mVoicePath);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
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
     * Uses three routes so the gallery sees the file: insertImage, a one-shot SingleMediaScanner,
     * and a scan broadcast. Exceptions from the first two are printed, and the broadcast is sent
     * regardless.
     */
    public void refreshAlbum(File updateFile, Uri uri) {

        try {
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    updateFile.getAbsolutePath(), updateFile.getName(), null);

            // 最后通知图库更新
            this.new SingleMediaScanner(this, updateFile);

        } catch (Exception e) {
            e.printStackTrace();

        }
        // 发送广播，通知刷新本地图库
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scannerIntent);

    }

    // 重写MediaScannerConnectionClient刷新本地资源的类

    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);

        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();

        }

    }

    public void sendFile(final String fileUrl) {
        // The dialog is recreated if missing, because sendFile can run from paths other than
        // initView.
        if (manuLoadDialog == null) {
            manuLoadDialog = new LoadDialog(this);
            manuLoadDialog.setCancelable(false);
        }
        manuLoadDialog.setMessage("附件上传中...");

        manuLoadDialog.show();
        if (putAttachTypeOss) {
            // Upload callbacks only change fields and post messages to osshandler; all view work
            // happens in handleMessage.
            new OssPutFileUtil(this, fileUrl, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                @Override
                public void callbackSuccess(Attach attach) {
                    System.out.println("=======callbackSuccess:" + Thread.currentThread().getName());
                    String formatFileSize = FileSizeUtil.getFormatFileSize(fileUrl);
                    // The locally computed size is used only when the server left the size text
                    // empty.
                    if (attach != null && TextUtils.isEmpty(attach.getFileSizeText())) {
                        attach.setFileSizeText(formatFileSize);
                    }
                    mNewAttachs.clear();
                    mNewAttachs.add(attach);
                    osshandler.sendEmptyMessage(1);
                }

                @Override
                public void callbackFailure(String error) {
                    System.out.println("=======callbackFailure:" + Thread.currentThread().getName());
                    System.out.println("=======callbackFailure:" + error);
                    osshandler.sendEmptyMessage(3);
                }

                @Override
                public void progressCallback(long currentSize, long totalSize) {
                    NumberFormat numberFormat = NumberFormat.getPercentInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    // A percent formatter with no decimals turns 512 of 1024 bytes into "50%".
                    progressPercent = numberFormat.format((float) currentSize / (float) totalSize);
                    osshandler.sendEmptyMessage(2);
                }
            }).putFile();
        } else {
            OKPutFile(fileUrl);
        }
    }


    /**
     * Built with no Looper while the activity is constructed on the main thread, so messages are
     * handled there. Message 1 means the upload succeeded and binding starts, 2 means new progress
     * text, and 3 means failure.
     */
    Handler osshandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                manuLoadDialog.dismiss();
                addAttachMentForService();
            }
            if (msg.what == 2) {
                manuLoadDialog.setMessage(progressPercent);
            }
            if (msg.what == 3) {
                manuLoadDialog.dismiss();
                showMsg("上传失败，请重试");
            }
        }
    };


    /**
     * Runs after the server has accepted the binding. The same new items are appended to mAttachList
     * and, when it exists, m_Manuscript's list, so a position in one stays valid in the other for
     * deletes.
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

        if (manuLoadDialog != null && manuLoadDialog.isShowing()) {
            manuLoadDialog.dismiss();
        }
        // The success toast is shown after the dialog is closed.
        showMsg(getString(R.string.str_attachment_upload_success));

    }


    public void OKPutFile(final String fileUrl) {
        OKNetRequestUtil.postFile(
                UrlConfig.ATTACH_FILE_UPLOAD(),
                new OKPutProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize, boolean done) {
                        // Integer percentage: 300 of 1200 bytes gives 300*100/1200 = 25, shown as
                        // "25%".
                        int progress = (int) (bytesWritten * 100 / totalSize);
                        progressPercent = progress + "%";
                        osshandler.sendEmptyMessage(2);
                    }
                }, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        osshandler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        System.out.println("========putFile  result:" + result);
                        ManuscriptCreateNewActivity.PutFileCallbackJson m = (ManuscriptCreateNewActivity.PutFileCallbackJson) JSONUtils.fromJson(result, ManuscriptCreateNewActivity.PutFileCallbackJson.class);
                        // In this reply, an error code of "200" marks success. Only the first item
                        // of the result list is taken as the uploaded attachment.
                        if (m != null && m.getError() != null && m.getError().getCode().equals("200")) {
                            String formatFileSize = FileSizeUtil.getFormatFileSize(fileUrl);
                            if (m.getResult().get(0) != null && TextUtils.isEmpty(((Attach) m.getResult().get(0)).getFileSizeText())) {
                                ((Attach) m.getResult().get(0)).setFileSizeText(formatFileSize);
                            }
                            mNewAttachs.clear();
                            mNewAttachs.add((Attach) m.getResult().get(0));
                            osshandler.sendEmptyMessage(1);
                        } else {
                            osshandler.sendEmptyMessage(3);
                        }
                    }
                }, getUserToken(), new File(fileUrl));
    }

    /**
     * Binds attachments by sending the story id with every known attachment id comma-joined,
     * existing first and new after; existing 11,12 plus new 13 gives "11,12,13". attachId is left
     * out when both lists are empty.
     */
    private void addAttachMentForService() {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("accessToken", getUserToken());
        //@param id @param attachId(多个用逗号隔开)
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("id", myManuscript == null ? "" : myManuscript.getStoryId());
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;
        for (Attach each : mAttachList) {
            if (first) {
                first = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(each.getAttachId());
        }
        for (Attach each : mNewAttachs) {
            // New attachments are marked deletable before they are sent.
            each.setCanDelete(true);
            if (first) {
                first = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(each.getAttachId());
        }
        String trim = new String(stringBuffer);
        if (!trim.equals("")) {
            bodyParams.put("attachId", trim);
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.addAttachMennt(), bodyParams, customParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                manuLoadDialog.dismiss();
                // Only a "200" code updates the local lists; a "401" leads to login as in
                // loadDate.
                if (getDataResJson.getError().getCode().equals("200")) {
                    flushLvByAttach();

                } else {
                    if (getDataResJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(getDataResJson.getError().getMessage());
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
     * Sends the id list minus the removed attachment; deleting 12 from 11,12,13 sends "11,13", and
     * an empty string when none remain. On success the item at position is removed from both
     * parallel lists.
     */
    private void deleteAttachMentForService(final String attachId, final int position) {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("accessToken", getUserToken());
        //@param id @param attachId(多个用逗号隔开)
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("id", myManuscript == null ? "" : myManuscript.getStoryId());
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;
        for (Attach each : mAttachList) {
            // Null entries and the id being deleted are left out of the joined list.
            if (null == each || each.getAttachId().equals(attachId))
                continue;
            if (first) {
                first = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(each.getAttachId());
        }
        String trim = new String(stringBuffer);
        //不让trim为null
        bodyParams.put("attachId", trim);
        OKNetRequestUtil.postFormRequest(UrlConfig.deleteAttachMent(), bodyParams, customParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);

                if (getDataResJson.getError().getCode().equals("200")) {

                    if (m_Manuscript != null && m_Manuscript.getAttach() != null) {
                        m_Manuscript.getAttach().remove(position);
                    }
                    mAttachList.remove(position);
                    mAttachmentAdapter.notifyDataSetChanged();
                    updateAttachs();
                } else {
                    if (getDataResJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(getDataResJson.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                manuLoadDialog.dismiss();
                showMsg("删除，请重试");

            }
        });
    }


    private void updateAttachs() {
        // With no attachments, the block and its jump label are both hidden; otherwise the label
        // shows the count, for example 共3个附件,点击查看.
        if (mAttachList == null || mAttachList.size() == 0) {
            ll_attachs.setVisibility(View.GONE);
            tv_to_attach_view.setVisibility(View.GONE);
        } else {
            ll_attachs.setVisibility(View.VISIBLE);
            tv_to_attach_view.setVisibility(View.VISIBLE);
            tv_to_attach_view.setText("共" + mAttachList.size() + "个附件,点击查看");
        }
    }


    //删除Attachment回调
    private final AttachmenDownLoadAdapter.OnDeleteClickListener mOnItemDeleteClickListener
            = new AttachmenDownLoadAdapter.OnDeleteClickListener() {

        @Override
        public void onItemDelete(Attach attach, int position) {
            // A delete request is sent only when the item has an id and position lies between 0
            // and mAttachList.size()-1.
            if (null != attach && null != attach.getAttachId() && !mAttachList.isEmpty() && position >= 0 && position <= mAttachList.size() - 1)
                deleteAttachMentForService(attach.getAttachId(), position);
        }

    };

}
