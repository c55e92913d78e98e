/*
 * Lets a user write or edit a manuscript and then save or submit it to the server. The form covers
 * a title, a registrant, an HTML body edited on a separate screen, a form type, a category or
 * album, a planned-publication choice, an approval process, contacts and attachments. Startup is a
 * callback chain: getauthorizedProcess leads to getPersonDatas, which leads to initData, which
 * picks create or edit mode from intent extras and, in edit mode, loads the stored manuscript.
 * Choices made on child screens return through onActivityResult and are kept as view tags, which
 * every save or submit path reads back together with shared fields such as attachs,
 * contenthtmlString, PersonJson, coordinate, classORalbum and mOptionType. Attachments are
 * uploaded as soon as they are picked or captured, and upload callbacks report to the main thread
 * through osshandler.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.AttachesShowGvAdapter;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.bean.CMGLeaderCheckMenu;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangTopicTaskActiviy;
import com.privilin.broadcastCollect.entry.AuthorizedProcess;
import com.privilin.broadcastCollect.entry.JsonPersonContact;
import com.privilin.broadcastCollect.entry.OssInfo;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.PlanPublish;
import com.privilin.broadcastCollect.entry.ProcessJsonResult;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.ui.AttachesPreviewActivity;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ManuscriptJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OSUtils;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.privilin.broadcastCollect.utils.OssPutFileUtil;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;
import com.telneza.app.RApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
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

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class ManuscriptCreateNewActivity extends BaseActivity {
    /**
     * Shows the selected contacts as text; setPersonContact is the only writer.
     */
    @BindView(R.id.tv_person_contact)
    TextView tvPersonContact;
    /**
     * Request code for the storage, audio and camera permission group; onRequestPermissionsResult
     * answers it by starting photo capture.
     */
    private final int GET_PERMISSION_REQUEST = 11;
    /**
     * Request code for the phone-state and location permissions that the location lookup needs.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * True when no task extra arrived, meaning a brand-new manuscript. It decides whether id and
     * topicId are sent and whether submitMansuscript uses submitManuNoProcess or
     * createManuscriptTask.
     */
    private boolean isCreatePage = false;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rl_style)
    RelativeLayout rlStyle;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_typeoralbum)
    RelativeLayout rlTypeoralbum;
    @BindView(R.id.tv_content_hint)
    TextView tvContentHint;
    @BindView(R.id.content_webView)
    WebView contentWebView;
    @BindView(R.id.whiteview)
    View whiteview;
    @BindView(R.id.participant)
    EditText participant;

    /**
     * Task passed in as the "task" extra. When it is non-null the screen is in edit mode and the
     * manuscript is fetched by the task's getEmpTaskId.
     */
    private ManuscriptTask manuscriptTask;
    /**
     * Manuscript being edited. It comes first from the "m_Manuscript" extra and is replaced by the
     * server copy in setTask. Its story type decides the submit route and the type sent on save.
     */
    private Manuscript m_Manuscript;


    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    @BindView(R.id.style_label)
    TextView styleLabel;
    @BindView(R.id.style_content)
    TextView styleContent;
    @BindView(R.id.button)
    TextView button;

    @BindView(R.id.attaches_show_gv)
    GridView attachesShowGv;
    @BindView(R.id.iv_add_attach)
    ImageView ivAddAttach;
    @BindView(R.id.choice_all_tv)
    TextView choiceAllTv;
    @BindView(R.id.delate_tv)
    TextView delateTv;
    @BindView(R.id.bt_back)
    Button btBack;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * Both dialogs are built lazily on first use and then reused, so their listeners are attached
     * only once.
     */
    private Dialog selectAttachDialog;
    private Dialog handleAttachDialog;
    /**
     * Child views of the single-attachment dialog. They are found once when handleAttachDialog is
     * first built.
     */
    private TextView infoTv;
    private TextView deleteTv;
    private TextView previewTv;
    private TextView cancelTv;

    /**
     * Attachment the single-attachment dialog is acting on. showSingleAttachDialog sets it before
     * the dialog opens, and delete and preview read it.
     */
    private Attach edittingAttach;
    private AttachesShowGvAdapter aSGAdapter;

    /**
     * Shared progress dialog for uploads, downloads and submissions. Several paths replace it with
     * a new instance, and flushLvByAttach and osshandler dismiss whichever instance is current.
     */
    private LoadDialog manuLoadDialog;
    private Dialog showExitSaveDialog;

    /**
     * 拍照或摄像后返回的照片或视频的Uri
     */
    Uri photoUri;
    /**
     * Target file of the last camera capture. It is set before launching the camera and read when
     * the result arrives, which is why it is a field.
     */
    File file;

    /**
     * Destination path for a copied system-recorder file. createVoiceFile sets it before the
     * recorder launches, and saveVoiceToSD writes to it.
     */
    private String mVoicePath;


    private final static String DIFANGZONGZHAN_CHANNELID = "120152";
    /**
     * Tag naming the screen that opened this one, read from the "from" extra. Values such as
     * "mymanuscript", "tonggaobianji" and "xiegaorenwu" change the title, the visible buttons and
     * which fields are sent. It falls back to "" so the equals checks never meet null.
     */
    String from = "";
    private String absolutePath = "";
    /**
     * Server id of the manuscript being edited. initManuscrip fills it, and it is sent as storyId
     * and id.
     */
    private String manuId = "";
    /**
     * Current HTML body. It is loaded from the manuscript or returned by the editor screen, is
     * never null, and is sent as the content fields.
     */
    String contenthtmlString = "";


    /**
     * Request codes for startActivityForResult. Each value selects a branch in onActivityResult
     * and must stay unique among them.
     */
    private static final int REQ_CHOSE_PHOTO_VIDEO = 1;
    private static final int REQ_TAKE_PHOTO_VIDEO = 2;
    private static final int REQ_AUDIO_LIST = 3;
    private static final int REQ_AUDIO_RECORD = 4;
    private static final int REQ_PERSSION = 5;
    public static final int VOICE_RESULT_CODE = 102;   //call voice app
    private static final int ET_CONTENT = 7;
    private static final int TYPE_SELECT_CLASS = 8;
    private static final int TYPE_SELECT_ORALBUM = 9;
    private static final int TYPE_MANU_PLAN_PUBLIS = 10;
    private static final int REQ_TAKE_CAMERA_VIDEO = 12;
    private static final int VOICE_RESULT_CODE_PERMISSION = 13;


    /**
     * Codes for the contact picker and the approval-process picker. CMG_LEADER_CHECK_MENUE matches
     * the literal 16 used when launching CMGLeaderCheckActivity and in its result branch.
     */
    private static final int MANUE_PERSON_CONTACT_SELECT = 14;
    private static final int MANUE_TONGGAPSANSHEN_CONTACT_SELECT = 15;
    private static final int CMG_LEADER_CHECK_MENUE = 16;

    /**
     * Sets up the view, then starts the two independent network chains. getauthorizedProcess leads
     * to initData, and compressSendPhotoFoross decides the upload route.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manuscript_creat_new);
        ButterKnife.bind(this);


        tvTitle.setText("写稿");

        // Turns the title underline red once the title passes 100 characters, which is the same
        // limit the submit validation rejects.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etTitle.getText().length() > 100) {
                    viewLine.setBackgroundColor(getResources().getColor(R.color.alivc_red));
                } else {
                    viewLine.setBackgroundColor(getResources().getColor(R.color.layout_line));
                }
            }
        });

        // Location is collected only when the user's getShushanFlag is "1". Otherwise coordinate
        // stays "" in every request. Any exception, such as a null flag, is only printed.
        try {
            String phoneiei = getUser_2().getShushanFlag();
            if (phoneiei.equals("1")) {
                getPerssion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initData is not called here. It runs from the callbacks of getPersonDatas, which itself
        // runs after the approval-process list is fetched, so mode setup can use that list.
        getauthorizedProcess();
        compressSendPhotoFoross();

    }

    /**
     * Performance-review answers returned by CMGLeaderCheckActivity. createManuscriptTask requires
     * them when the review row applies.
     */
    private CMGLeaderCheckMenu checkMenu;
    @BindView(R.id.cmg_check_rl)
    RelativeLayout cmgCheckRl;

    /**
     * Decides create or edit mode from the intent extras and wires the header buttons. It runs
     * only after the approval-process and contact requests complete, because it reads
     * authorizedProcessLists to decide whether to show the approval row.
     */
    private void initData() {
        dataInited = true;
        manuscriptTask = (ManuscriptTask) getIntent().getSerializableExtra("task");
        m_Manuscript = (Manuscript) getIntent().getSerializableExtra("m_Manuscript");
        // getStringExtra is called twice, and a missing extra becomes "" so later from.equals
        // calls cannot throw.
        from = getIntent().getStringExtra("from") != null ? getIntent().getStringExtra("from") : "";

        button.setText("提交");
        button.setVisibility(View.VISIBLE);
        // Routes the header submit button. Story type "3" on the passed manuscript, or arriving
        // from DifangTopicTaskActiviy, uses the topic-task endpoint. Every other case sets
        // mOptionType to 1, meaning submit, before the approval-aware path.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_Manuscript != null) {
                    if (m_Manuscript.getStoryType().equals("3")) {
                        topicTaskSubmit();
                    } else {
                        mOptionType = 1;
                        submitOrSaveManuscript();
                    }
                } else if (from.equals(DifangTopicTaskActiviy.class.getName())) {
                    topicTaskSubmit();
                } else {
                    mOptionType = 1;
                    submitOrSaveManuscript();
                }

            }
        });

        // Save always goes through saveManueForEdit, which sets mOptionType to 0 itself.
        tvCommitSave.setText("保存");
        tvCommitSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveManueForEdit();
            }
        });

        // This dialog must exist before any upload or submit shows it. Several later paths rely on
        // it being non-null.
        manuLoadDialog = new LoadDialog(this);
        manuLoadDialog.setCancelable(false);

        // The adapter has to be attached before initManuscrip adds stored attachments and calls
        // flushLvByAttach.
        initAttachList();
        if (manuscriptTask != null) {
            isCreatePage = false;
            // Review and editing origins hide both submit buttons and leave only save.
            if (from.equals("shengaobianji") || from.equals("broadcastleadercheck") || from.equals("tonggaobianji")) {
                btSubmit.setVisibility(View.GONE);
                tvTitle.setText("编辑文稿");
                button.setVisibility(View.GONE);
                tvCommitSave.setVisibility(View.VISIBLE);
            } else if (from.equals("mymanuscript")) {
                tvTitle.setText("编辑文稿");
                try {
                    llTonggaoShenhe.setVisibility(View.VISIBLE);
                    if (!manuscriptTask.getFlowState().equals("2")) {
                        button.setVisibility(View.GONE);
                        tvCommitSave.setVisibility(View.VISIBLE);
                        llTonggaoShenhe.setVisibility(View.GONE);
                    }
                    if (manuscriptTask.getFlowStateName().contains("打回")) {
                        button.setVisibility(View.VISIBLE);
                        tvCommitSave.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (from.equals(DifangTopicTaskActiviy.class.getName())) {
                tvTitle.setText("编辑文稿");
            } else {
                tvTitle.setText("写播出稿");
                manuscriptTask.setStoryKind("录音");
                manuscriptTask.setStoryKindId("120027");
            }

            setStyleName();
        } else {      //new mannueScript
            tvTitle.setText("写通稿");
            isCreatePage = true;
            if (authorizedProcessLists.size() > 0) {
                llTonggaoShenhe.setVisibility(View.VISIBLE);
            }
        }

        // The performance-review row appears only for the "xiegaorenwu" origin and only when
        // getBtnPermisson(34) is true. createManuscriptTask applies the same two conditions.
        if (from.equals("xiegaorenwu")) {
            if (getBtnPermisson(34)) {
                cmgCheckRl.setVisibility(View.VISIBLE);
            }
        }

        // The edit-mode manuscript is fetched last, after the mode-specific views are set, so
        // initManuscrip can override them, for example hiding the approval row for story type "0".
        if(manuscriptTask != null){
            setTask(manuscriptTask);
        }
    }

    /**
     * Fetches upload settings and stores them in ossInfo. If the type is "oss", later uploads use
     * OssPutFileUtil with ossInfo.getData(); otherwise they use OKPutFile. It runs at startup and
     * again before each attachment dialog, and a failed request leaves the previous choice
     * unchanged.
     */
    public void compressSendPhotoFoross() {
        Map<String, String> maps = new HashMap<>();
        maps.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryUploadInfo(), null, maps, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ossInfo = JSONUtils.fromJson(result, OssInfo.class);
                if (ossInfo.getData().getType().equals("oss")) {
                    putAttachTypeOss = true;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Contacts shown and sent with the manuscript. They are replaced by the default contacts, by
     * the stored manuscript's contacts or by the contact picker result.
     */
    List<PersonContact> personContacts = new ArrayList<>();

    /**
     * Loads the user's contacts and keeps only those with a default flag of 1. Whatever the
     * response code, and when the request fails, it continues the startup chain by calling
     * initData.
     */
    private void getPersonDatas() {
        Map<String, String> maps = new HashMap<>();
        maps.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.contact(), null, maps, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JsonPersonContact jsonPersonContact = JSONUtils.fromJson(result, JsonPersonContact.class);
                if (jsonPersonContact.getCode() == 200) {
                    if (jsonPersonContact.getData().size() > 0) {
                        personContacts.clear();

                        // setPersonContact runs after each default contact is added, so the text
                        // and PersonJson end up matching the full filtered list. If no contact is
                        // a default, the list is cleared but the display and PersonJson are left
                        // unchanged.
                        for (PersonContact pc : jsonPersonContact.getData()) {
                            if (pc.getDefaultFlag() == 1) {
                                personContacts.add(pc);
                                setPersonContact(personContacts);
                            }
                        }

                    }
                }
                initData();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                initData();
            }
        });
    }

    /**
     * JSON form of personContacts, rebuilt by setPersonContact and sent as the "contact" field. It
     * stays "" until setPersonContact first runs.
     */
    String PersonJson = "";

    /**
     * Renders contacts one per line and keeps the JSON copy in step. For two contacts A with phone
     * 1 and B with phone 2, the text is "A : 1;\nB : 2;", because the last entry gets no trailing
     * newline.
     */
    private void setPersonContact(List<PersonContact> personContacts) {
        String s = "";
        if (personContacts.size() > 0) {

            s = "";
            // Every entry except the last gets ";\n". The last is appended after the loop so no
            // newline trails it.
            for (int i = 0; i < personContacts.size() - 1; i++) {
                s = s + personContacts.get(i).getContactName() + " : " + personContacts.get(i).getContactPhone() + ";\n";
            }

            s = s + personContacts.get(personContacts.size() - 1).getContactName() + " : " + personContacts.get(personContacts.size() - 1).getContactPhone() + ";";

        }

        if (!TextUtils.isEmpty(s)) {
            tvPersonContact.setText(s);
        } else {
            tvPersonContact.setText("");
            tvPersonContact.setHint("可添加联系人");
        }


        // The serialized list is what submissions send. A failure leaves the previous PersonJson
        // in place.
        try {
            PersonJson = JSON.toJSONString(personContacts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("===json:" + JSON.toJSONString(personContacts));

    }

    /**
     * Starts the location lookup directly when permissions are granted or not needed. Otherwise it
     * asks for them, and onRequestPermissionsResult starts the lookup whatever the answer.
     */
    private void getPerssion() {

        if (Build.VERSION.SDK_INT >= 23) {//高于6.0
            int checkpermisson = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int checkpermisson2 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkpermisson3 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            // A value of 0 is PackageManager.PERMISSION_GRANTED, so all three permissions must
            // already be granted.
            if (checkpermisson == 0 && checkpermisson2 == 0 && checkpermisson3 == 0) {
                setBaiDuLdsSdk();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);//申请权限
            }
        } else {//6.0以下不需要
            setBaiDuLdsSdk();
        }


    }

    /**
     * Loads the full manuscript for the task. Success hands it to initManuscrip, a "401" error
     * code sends the user to login, and any other error shows the server message. A network
     * failure is ignored and the form stays empty.
     */
    private void setTask(ManuscriptTask task) {
        OKRequestMoel.getInstance().getManuscriptInfoById(getUserToken(), task.getEmpTaskId(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ManuscriptJson json = JSONUtils.fromJson(result, ManuscriptJson.class);
                if (json.isSuccess()) {
                    m_Manuscript = json.getResult();
                    initManuscrip(m_Manuscript);
                } else {
                    if (json.getError().getCode().equals("401")) {//token过期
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
     * Fills the form from a stored manuscript. Every selection is stored through the same
     * selected* helpers the pickers use, so submit code reads stored and picked values alike from
     * the view tags.
     */
    private void initManuscrip(Manuscript m_Manuscript) {
        this.m_Manuscript = m_Manuscript;
        if (m_Manuscript != null) {
            // Story type "0" never offers an approval process.
            if ("0".equals(m_Manuscript.getStoryType())) {
                llTonggaoShenhe.setVisibility(View.GONE);
            }

            // Preselects the approval process whose model name equals the stored process name. The
            // matching AuthorizedProcess goes into the view tag, where optionClick reads its model
            // id.
            if (!TextUtils.isEmpty(m_Manuscript.getProcessName()) && authorizedProcessLists.size() > 0) {
                for (AuthorizedProcess as : authorizedProcessLists) {
                    if (as.getModelName().equals(m_Manuscript.getProcessName())) {
                        tvTonggaoshenheContent.setText(as.getModelName());
                        tvTonggaoshenheContent.setTag(as);
                    }
                }
            }

            String title = m_Manuscript.getTitle();
            m_Manuscript.getAbstractInfo();
            String participantsStr = m_Manuscript.getParticipant();
            manuId = m_Manuscript.getManuId();
            String htmlContent = m_Manuscript.getHtmlContent();
            // An empty or null body becomes "", so the content fields sent later are never null.
            contenthtmlString = TextUtils.isEmpty(htmlContent) ? "" : htmlContent;

            if (title != null) etTitle.setText(title);
            if (participantsStr != null) {
                participant.setText(participantsStr);
            }
            if (htmlContent != null) {
                tvContentHint.setVisibility(View.GONE);
                contentWebView.loadDataWithBaseURL(null, contenthtmlString, "text/html", "utf-8", null);
            }


            //图片，附件
            if (attachs != null) {
                // Stored attachments are appended to any already in the list, and the grid is
                // resized to fit them.
                attachs.addAll(m_Manuscript.getAttach());
                flushLvByAttach();
            }

            // One ProjectClass is reused. If a manuscript has both a type name and an album name,
            // the album branch overwrites the id and name and leaves classORalbum at 2.
            ProjectClass pc = new ProjectClass();
            //专题或栏目
            if (!TextUtils.isEmpty(m_Manuscript.getTypeName())) {
                setPCTextViewColor(true);
                pc.setClassId(m_Manuscript.getTypeId());
                pc.setClassName(m_Manuscript.getTypeName());
                selectedPClass(pc);
            }
            if (!TextUtils.isEmpty(m_Manuscript.getAlbumName())) {
                setPCTextViewColor(false);
                pc.setClassName(m_Manuscript.getAlbumName());
                pc.setClassId(m_Manuscript.getAlbumId());
                selectedPClass(pc);
            }
            //稿件形式
            StyleClass sc = new StyleClass();
            sc.setId(m_Manuscript.getStoryKindId());
            sc.setName(m_Manuscript.getStoryKind());
            selectedStyle(sc);

            //计划发布
            if (m_Manuscript.getPlanPublish() != null) {
                if (m_Manuscript.getPlanPublish().size() > 0) {

                    // Only the first planned-publication entry is shown. Its id is stored as the
                    // StyleClass code, which is what the submit paths send as planPublish.
                    StyleClass planPublishStyle = new StyleClass();
                    planPublishStyle.setName(((PlanPublish) m_Manuscript.getPlanPublish().get(0)).getPlanPublishName());
                    planPublishStyle.setCode(((PlanPublish) m_Manuscript.getPlanPublish().get(0)).getPlanPublishId());
                    selectedPlanPublisdStyle(planPublishStyle);
                }
            }

            //联系人
            if (!TextUtils.isEmpty(m_Manuscript.getContact())) {
                // Contacts are stored as a JSON string on the manuscript. An empty or unparsable
                // list leaves the current contacts as they are.
                List<PersonContact> personContactList = Json2Object.createJavaListBean(m_Manuscript.getContact(), PersonContact.class);
                if (personContactList != null) {
                    if (personContactList.size() > 0) {
                        personContacts.clear();
                        personContacts.addAll(personContactList);
                        setPersonContact(personContacts);
                    }
                }

            }

        } else {
            showMsg("文稿内容获取失败");
        }
    }

    /**
     * Validates the form in a fixed order: title, title length of 100 or less, registrant, form
     * type, then category or album. Each failure shows a message and returns null. Every caller in
     * this class only checks the result for null before building its own form map, so this method
     * acts as the shared validator.
     */
    private HttpEntity getCreateEntity(int commitOrjson) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Every field is sent as plain text with a UTF-8 content type.
        ContentType type = ContentType.create("text/plain", Charset.forName("utf-8"));

        String titleStr = etTitle.getText().toString().trim();
        String partiStr = participant.getText().toString().trim();
        String plantPublish = planPublishContentTv.getText().toString().trim();
        // The title is trimmed first, so one made only of spaces counts as empty.
        if (TextUtils.isEmpty(titleStr)) {
            App.app.showMsg("请填入标题");
            return null;
        }

        if (titleStr.length() > 100) {
            App.app.showMsg("文稿标题不能超过100");
            return null;
        }

        if (TextUtils.isEmpty(partiStr)) {
            App.app.showMsg("请填写登记人");
            return null;
        }

        // The form type is read from the view tag that selectedStyle sets. A selection without an
        // id fails the same way as no selection.
        StyleClass sc = (StyleClass) styleContent.getTag();
        if (sc == null || TextUtils.isEmpty(sc.getId())) {
            App.app.showMsg("请选择文稿形式");
            return null;
        }

        // The category or album comes from tvType's tag, and classORalbum says which of the two it
        // is.
        ProjectClass projectclass = (ProjectClass) tvType.getTag();
        if (projectclass == null || TextUtils.isEmpty(projectclass.getClassId())) {
            RApplication.app.showMsg("请选择类别或专题");
            return null;
        }

        // "拟发布" is the placeholder label, so it sends an empty planPublish. Any other label sends
        // the code of the StyleClass stored as the tag.
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                builder.addTextBody("planPublish", "", type);
            } else {
                builder.addTextBody("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode(), type);
            }

        } else {
            builder.addTextBody("planPublish", "", type);
        }

        // A classORalbum value other than 1 or 2 sends neither categoryId nor albumId.
        if (classORalbum == 1) {
            builder.addTextBody("categoryId", projectclass.getClassId(), type);
        }

        if (classORalbum == 2) {
            builder.addTextBody("albumId", projectclass.getClassId(), type);
        }

        // Edits send the existing id and topic id. A new manuscript, or the "tonggaobianji"
        // origin, sends neither.
        if (!isCreatePage && !from.equals("tonggaobianji")) {
            builder.addTextBody("id", manuId, type);
            if (m_Manuscript != null)
                builder.addTextBody("topicId", manuId == null ? "" : m_Manuscript.getTopicId() == null ? "" : m_Manuscript.getTopicId(), type);
        }


        getUserToken();
        builder.addTextBody("accessToken", getUserToken(), type);
        builder.addTextBody("title", titleStr, type);
        builder.addTextBody("abstractInfo", "", type);
        builder.addTextBody("participant", partiStr, type);
        builder.addTextBody("content", contenthtmlString, type);
        builder.addTextBody("optionType", String.valueOf(commitOrjson), type);
        builder.addTextBody("coordinate", coordinate, type);

        builder.addTextBody("storyKind", sc.getId(), type);

        if (manuId != null && manuId != "") {
            builder.addTextBody("storyId", manuId, type);
        }

        // Joins attachment ids with commas in list order. Ids 5, 7 and 9 become "5,7,9", and an
        // empty list gives "".
        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        builder.addTextBody("attachId", new String(sb), type);
        builder.addTextBody("contact", PersonJson, type);

        return builder.build();
    }


    /**
     * With an empty title the screen closes at once. Otherwise the save-or-exit dialog is shown.
     * The method returns false, so the key event is not reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(etTitle.getText().toString())) {
                finish();
            } else {
                getshowExitSaveDialog();
            }
        }
        return false;
    }

    /**
     * Dispatches taps on the bound views. Each picker is started for result, and onActivityResult
     * stores what it returns.
     */
    @OnClick({R.id.bt_submit, R.id.rl_title, R.id.bt_back, R.id.iv_add_attach, R.id.rl_style, R.id.rl_person, R.id.whiteview, R.id.rl_type, R.id.rl_typeoralbum, R.id.plan_publish_rl, R.id.ll_tonggao_shenhe, R.id.cmg_check_rl})
    public void onViewClicked(View view) {
        Intent item;
        switch (view.getId()) {
            case R.id.bt_submit://提交文稿
                mOptionType = 1;
                submitOrSaveManuscript();
                break;

            case R.id.bt_back:
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    finish();
                } else {
                    getshowExitSaveDialog();
                }

                break;
            case R.id.iv_add_attach:    //add attach
                compressSendPhotoFoross();
                showAttachSelectDialog();
                break;
            case R.id.cmg_check_rl:
                // Passes the previous review answers back in so the review screen can show them.
                // The literal 16 is the request code handled by the case 16 result branch.
                item = new Intent(this, CMGLeaderCheckActivity.class);
                if (checkMenu != null) {
                    item.putExtra("REQUEST_DATA_CHECKDATA", checkMenu);
                }
                startActivityForResult(item, 16);
                break;

            case R.id.rl_style:
                // TYPE_MENU selects which list MenuSelectActivity shows: 1 form type, 2 category
                // or album, 3 planned publication, 4 approval process. The current label is passed
                // as "name".
                item = new Intent(this, MenuSelectActivity.class);
                item.putExtra("name", styleContent.getText().toString());
                item.putExtra("TYPE_MENU", 1);
                item.putExtra("TYPE_MENU_NAME", "文稿形式");
                startActivityForResult(item, TYPE_SELECT_CLASS);
                break;

            case R.id.rl_person:
                // The current contact list is passed as a Serializable extra. The picker returns
                // the full replacement list under the same "datas" key.
                item = new Intent(this, PersonContactActivity.class);
                item.putExtra("datas", (Serializable) personContacts);
                startActivityForResult(item, MANUE_PERSON_CONTACT_SELECT);
                break;

            case R.id.rl_type:
                item = new Intent(this, MenuSelectActivity.class);
                item.putExtra("name", tvType.getText().toString());
                item.putExtra("TYPE_MENU", 2);
                startActivityForResult(item, TYPE_SELECT_ORALBUM);
                break;

            case R.id.plan_publish_rl:
                item = new Intent(this, MenuSelectActivity.class);
                item.putExtra("name", planPublishContentTv.getText().toString());
                item.putExtra("TYPE_MENU", 3);
                startActivityForResult(item, TYPE_MANU_PLAN_PUBLIS);
                break;

            case R.id.ll_tonggao_shenhe:
                item = new Intent(this, MenuSelectActivity.class);
                item.putExtra("name", "");
                item.putExtra("TYPE_MENU", 4);
                startActivityForResult(item, MANUE_TONGGAPSANSHEN_CONTACT_SELECT);
                break;

            case R.id.whiteview:
                item = new Intent(this, WebviewActivity.class);
                item.putExtra("name", "内容编辑");
                // A random value is appended so each launch requests a distinct editor URL. The
                // current HTML is passed so editing continues from it.
                item.putExtra("url", UrlConfig.content_editor + "a=" + Math.random());
                item.putExtra("content", contenthtmlString);
                startActivityForResult(item, ET_CONTENT);
                break;
        }
    }


    /**
     * Handles results only when the child screen reports RESULT_OK. Cancelled captures and pickers
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_CHOSE_PHOTO_VIDEO:     //上传的图片，视频

                    // "mark" tells the shape of the result: 1 means a list of already uploaded
                    // attachments, 2 means a single one.
                    int mark = data.getIntExtra("mark", 0);
                    if (mark == 1) {
                        List<Attach> attachs = (List<Attach>) data.getSerializableExtra("attachs");
                        this.attachs.addAll(attachs);
                        flushLvByAttach();
                    }

                    if (mark == 2) {
                        Attach attach = (Attach) data.getSerializableExtra("attach");
                        attachs.add(attach);
                        flushLvByAttach();
                    }
                    break;
                case REQ_TAKE_PHOTO_VIDEO:

                    // A captured photo is added to the gallery and then uploaded from photoStr.
                    // Progress and completion reach the UI through osshandler.
                    System.out.println("===" + photoStr);

                    //通知相册更新
                    refreshAlbum(file, photoUri);
                    manuLoadDialog = new LoadDialog(this);
                    manuLoadDialog.setCancelable(false);
                    manuLoadDialog.setMessage("附件上传中...");
                    manuLoadDialog.show();
                    // The upload route follows the latest compressSendPhotoFoross answer.
                    if (putAttachTypeOss) {
                        OssPutFileUtil ossPutFileUtil = new OssPutFileUtil(this, photoStr, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                            @Override
                            public void callbackSuccess(Attach attach) {
                                System.out.println("=======callbackSuccess:" + Thread.currentThread().getName());
                                attachs.add(attach);
                                osshandler.sendEmptyMessage(1);

                            }

                            @Override
                            public void callbackFailure(String errorMessage) {
                                System.out.println("=======callbackFailure:" + Thread.currentThread().getName());
                                System.out.println("=======callbackFailure:" + errorMessage);
                                osshandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void progressCallback(long currentSize, long totalSize) {
                                // Formats the fraction as a whole percent. For 512 of 1024 bytes,
                                // 0.5 becomes "50%". The text is handed to the main thread through
                                // message 2.
                                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                numberFormat.setMaximumFractionDigits(0);
                                progressPercent = numberFormat.format((float) currentSize / (float) totalSize);
                                osshandler.sendEmptyMessage(2);
                            }
                        });
                        ossPutFileUtil.putFile();
                    } else {
                        OKPutFile(photoStr);
                    }


                    break;
                // Mark 1 returns an attachment that is already uploaded. Mark 2 returns a local
                // path that still has to be uploaded through sendFile.
                case REQ_AUDIO_RECORD:
                    int recordMark = data.getIntExtra("mark", 0);
                    if (recordMark == 1) {
                        Attach recordAttach = (Attach) data.getSerializableExtra("recordAttach");
                        attachs.add(recordAttach);
                        flushLvByAttach();
                    } else if (recordMark == 2) {
                        String sendPath = data.getStringExtra("sendPath");
                        absolutePath = sendPath;
                        if (sendPath != null && !sendPath.equals("")) {
                            sendFile(sendPath);
                        }
                    }
                    break;
                // Stores the edited HTML, using "" for none, and shows it in the preview WebView
                // in place of the hint.
                case ET_CONTENT:
                    tvContentHint.setVisibility(View.GONE);
                    contenthtmlString = !TextUtils.isEmpty(data.getStringExtra("editText")) ? data.getStringExtra("editText") : "";
                    contentWebView.loadDataWithBaseURL(null, data.getStringExtra("editText"), "text/html", "utf-8", null);
                    break;
                case MANUE_PERSON_CONTACT_SELECT://选择联系人界面返回
                    // The picker's list replaces the contacts entirely, and setPersonContact
                    // refreshes the text and PersonJson.
                    personContacts.clear();
                    personContacts.addAll((List<PersonContact>) data.getSerializableExtra("datas"));
                    setPersonContact(personContacts);
                    break;
                case TYPE_SELECT_CLASS:          //选择稿件形式界面返回
                    // A form type is kept as a StyleClass with name and id, and its id is later
                    // sent as storyKind.
                    String name = data.getStringExtra("name");
                    String id = data.getStringExtra("id");
                    StyleClass sc = new StyleClass();
                    sc.setName(name);
                    sc.setId(id);
                    selectedStyle(sc);
                    break;

                case VOICE_RESULT_CODE:
                    try {
                        // The recorder returns a content URI. Its file path is looked up and the
                        // file is copied to mVoicePath, and saveVoiceToSD then starts the upload.
                        // Failures are only printed.
                        String path = getAudioFilePathFromUri(data.getData());
                        System.out.println("====voicepath:" + path);
                        //保存录音到指定目录，上传附件
                        saveVoiceToSD(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case TYPE_SELECT_ORALBUM:        //选择类别、专题界面返回
                    ProjectClass projectClass = new ProjectClass();
                    projectClass.setClassName(data.getStringExtra("name"));
                    projectClass.setClassId(data.getStringExtra("id"));
                    //选择高栏目或专题，要区别

                    StyleClass planPublishClass = new StyleClass();
                    planPublishClass.setName(data.getStringExtra("name"));
                    planPublishClass.setId(data.getStringExtra("id"));

                    // The returned "type" is 1 for a category and 2 for an album. Any other value
                    // is stored as is, so neither branch runs and no category or album id is sent.
                    classORalbum = data.getIntExtra("type", 0);//1 ：类别 2:专题

                    if (classORalbum == 1) {
                        setPCTextViewColor(true);
                        selectedPClass(projectClass);
                    }

                    if (classORalbum == 2) {
                        setPCTextViewColor(false);
                        selectedPClass(projectClass);
                    }
                    break;

                // The planned-publication code is what gets sent. The name is only shown on
                // screen.
                case TYPE_MANU_PLAN_PUBLIS:        //计划发布
                    StyleClass sc_plan = new StyleClass();
                    sc_plan.setName(data.getStringExtra("name"));
                    sc_plan.setId(data.getStringExtra("id"));
                    sc_plan.setCode(data.getStringExtra("code"));
                    selectedPlanPublisdStyle(sc_plan);
                    break;

                // The picked approval process is kept as the tag. optionClick reads its model id
                // unless the label is "无".
                case MANUE_TONGGAPSANSHEN_CONTACT_SELECT:
                    AuthorizedProcess as1 = new AuthorizedProcess();
                    as1.setModelName(data.getStringExtra("name"));
                    as1.setModelId(data.getStringExtra("id"));
                    tvTonggaoshenheContent.setText(data.getStringExtra("name"));
                    tvTonggaoshenheContent.setTag(as1);
                    break;

                // Audio files chosen from the list are already attachments, and an empty or
                // missing list is ignored.
                case REQ_AUDIO_LIST:        //选择系统音乐文件
                    List<Attach> att = (List<Attach>) data.getSerializableExtra("attachs");
                    if (att != null && att.size() > 0) {
                        attachs.addAll(att);
                        flushLvByAttach();
                    }
                    break;
                // Same gallery refresh and upload sequence as photo capture, for the recorded
                // video file.
                case REQ_TAKE_CAMERA_VIDEO:

                    System.out.println("===" + photoStr);

                    refreshAlbum(file, photoUri);
                    manuLoadDialog = new LoadDialog(this);
                    manuLoadDialog.setCancelable(false);
                    manuLoadDialog.setMessage("附件上传中...");
                    manuLoadDialog.show();
                    if (putAttachTypeOss) {
                        OssPutFileUtil ossPutFileUtil = new OssPutFileUtil(this, photoStr, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                            @Override
                            public void callbackSuccess(Attach attach) {
                                System.out.println("=======callbackSuccess:" + Thread.currentThread().getName());
                                attachs.add(attach);
                                osshandler.sendEmptyMessage(1);

                            }

                            @Override
                            public void callbackFailure(String errorMessage) {
                                System.out.println("=======callbackFailure:" + Thread.currentThread().getName());
                                System.out.println("=======callbackFailure:" + errorMessage);
                                osshandler.sendEmptyMessage(3);
                            }

                            @Override
                            public void progressCallback(long currentSize, long totalSize) {
                                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                numberFormat.setMaximumFractionDigits(0);
                                progressPercent = numberFormat.format((float) currentSize / (float) totalSize);
                                osshandler.sendEmptyMessage(2);
                            }
                        });
                        ossPutFileUtil.putFile();
                    } else {
                        OKPutFile(photoStr);
                    }


                    break;
                // Stores the performance-review answers for createManuscriptTask.
                case 16:
                    checkMenu = (CMGLeaderCheckMenu) data.getSerializableExtra("RESULT_CHECK_MENU_DATA");

                    break;

            }
        }

    }

    /**
     * Reads the file path from the DATA column of the first row for the URI.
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
     * Copies the recorded file to mVoicePath and then uploads the copy. The upload starts only
     * when the whole file was copied, after both streams are closed.
     */
    private void saveVoiceToSD(String path) {
        InputStream is = null;
        OutputStream os = null;
        boolean copied = false;
        try {
            is = new FileInputStream(path);
            os = new FileOutputStream(mVoicePath);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                    if (copied) {
                        sendFile(mVoicePath);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Which of the two choices tvType holds: 1 category, 2 album. It selects categoryId or albumId
     * in every submit path.
     */
    int classORalbum = 1;

    //设置类别字体样式
    public void setPCTextViewColor(boolean b) {
        // Records category (true, giving 1) or album (false, giving 2) in classORalbum and
        // highlights the matching label in black.
        if (b) {
            classORalbum = 1;
            tvTy.setTextColor(getResources().getColorStateList(R.color.black));
            tvAlbumSelect.setTextColor(getResources().getColorStateList(R.color.gray));
        } else {
            classORalbum = 2;
            tvTy.setTextColor(getResources().getColorStateList(R.color.gray));
            tvAlbumSelect.setTextColor(getResources().getColorStateList(R.color.black));
        }
    }

    /**
     * Shows the task's preset story kind as the current form type.
     */
    private void setStyleName() {
        StyleClass sc = new StyleClass();
        sc.setName(manuscriptTask.getStoryKind());
        sc.setId(manuscriptTask.getStoryKindId());
        selectedStyle(sc);
    }

    /**
     * The tag is the stored form-type selection that validation and submission read. The text only
     * displays it, and a null selection shows "".
     */
    protected void selectedStyle(StyleClass sc) {
        styleContent.setTag(sc);
        styleContent.setText(sc == null ? "" : sc.getName());
    }

    /**
     * Keeps the planned-publication choice as a tag. Submission sends its code unless the label is
     * "拟发布".
     */
    protected void selectedPlanPublisdStyle(StyleClass sc) {
        planPublishContentTv.setTag(sc);
        planPublishContentTv.setText(sc == null ? "" : sc.getName());
    }


    /**
     * Stores the category or album on tvType's tag. It does nothing while the view is unbound.
     */
    protected void selectedPClass(ProjectClass pc) {
        if (tvType != null) {
            tvType.setTag(pc);
            tvType.setText(pc == null ? "" : pc.getClassName());
        }
    }

/**********************附件添加管理 start**************************/

    /**
     * 展示添加附件的dialog
     */
    private void showAttachSelectDialog() {
        // The dialog is inflated once, and each later call only resizes and shows it again.
        if (selectAttachDialog == null) {
            selectAttachDialog = new Dialog(this, R.style.blend_theme_dialog);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_manucreat_attac_select, null);
            TextView attachSelectPhotoTv = (TextView) contentView.findViewById(R.id.dialog_item_camera);
            TextView attachSelectMusicTv = (TextView) contentView.findViewById(R.id.dialog_item_photo);
            TextView attachSelectVedioTv = (TextView) contentView.findViewById(R.id.dialog_item_audio);
            TextView attachSelectAudioTv = (TextView) contentView.findViewById(R.id.dialog_item_audio_select);
            TextView cameraVedioTv = (TextView) contentView.findViewById(R.id.dialog_item_camera_vedio);
            TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
            attachSelectPhotoTv.setOnClickListener(onAttachDialogViewClicked);
            attachSelectMusicTv.setOnClickListener(onAttachDialogViewClicked);
            attachSelectVedioTv.setOnClickListener(onAttachDialogViewClicked);
            attachSelectAudioTv.setOnClickListener(onAttachDialogViewClicked);
            cameraVedioTv.setOnClickListener(onAttachDialogViewClicked);
            cancelTv.setOnClickListener(onAttachDialogViewClicked);
            selectAttachDialog.setContentView(contentView);
        }
        // Sizes the dialog window to the full screen at the origin, so its own layout places the
        // choices.
        Window dialogWindow = selectAttachDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getInstance().getWidth(this);
        int height = ScreenUtil.getInstance().getHeight(this);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        selectAttachDialog.show();
    }

    /**
     * Handles the choices in the attachment dialog. Camera and recorder options check runtime
     * permissions first and ask for them when any is missing.
     */
    private View.OnClickListener onAttachDialogViewClicked = new View.OnClickListener() {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Photo capture needs storage, audio and camera permissions on API 23 and above. A
                // value of 0 means granted.
                case R.id.dialog_item_camera:
                    selectAttachDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int j = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        int k = checkSelfPermission(Manifest.permission.CAMERA);
                        if (i == 0 && j == 0 && k == 0) {
                            startCarmera();
                        } else {
                            //请求权限
                            ActivityCompat.requestPermissions(ManuscriptCreateNewActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA
                            }, GET_PERMISSION_REQUEST);

                        }
                    } else {
                        startCarmera();
                    }

                    break;
                // Gallery photos and videos are chosen on PhotoVideoSelectActivity, which returns
                // attachments under REQ_CHOSE_PHOTO_VIDEO.
                case R.id.dialog_item_photo:
                    selectAttachDialog.dismiss();
                    intent = new Intent(ManuscriptCreateNewActivity.this, PhotoVideoSelectActivity.class);
                    startActivityForResult(intent, REQ_CHOSE_PHOTO_VIDEO);

                    break;
                // Recording needs storage and audio permissions. onRequestPermissionsResult has no
                // branch for VOICE_RESULT_CODE_PERMISSION, so granting does not start recording by
                // itself.
                case R.id.dialog_item_audio:
                    selectAttachDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = ContextCompat.checkSelfPermission(ManuscriptCreateNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int j = ContextCompat.checkSelfPermission(ManuscriptCreateNewActivity.this, Manifest.permission.RECORD_AUDIO);

                        if (i == PackageManager.PERMISSION_GRANTED && j == PackageManager.PERMISSION_GRANTED) {
                            startSystemAudio();
                        } else {
                            //请求权限
                            ActivityCompat.requestPermissions(
                                    ManuscriptCreateNewActivity.this,
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO

                                    },
                                    VOICE_RESULT_CODE_PERMISSION
                            );
                        }
                    } else {
                        startSystemAudio();
                    }

                    break;
                // AudioListActivity returns audio attachments under REQ_AUDIO_LIST.
                case R.id.dialog_item_audio_select:
                    selectAttachDialog.dismiss();
                    Intent musicIi = new Intent(ManuscriptCreateNewActivity.this, AudioListActivity.class);
                    startActivityForResult(musicIi, REQ_AUDIO_LIST);
                    break;
                // Video capture asks for permissions with the same GET_PERMISSION_REQUEST code as
                // photo capture, and that code's result handler starts photo capture.
                case R.id.dialog_item_camera_vedio:
                    selectAttachDialog.dismiss();
                    if (Build.VERSION.SDK_INT >= 23) {
                        int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int j = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                        int k = checkSelfPermission(Manifest.permission.CAMERA);
                        if (i == 0 && j == 0 && k == 0) {
                            startVedioCamera();
                        } else {
                            //请求权限
                            ActivityCompat.requestPermissions(ManuscriptCreateNewActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA
                            }, GET_PERMISSION_REQUEST);

                        }
                    } else {
                        startVedioCamera();
                    }
                    break;

                case R.id.cancel_tv:
                    selectAttachDialog.dismiss();
                    break;
            }

        }
    };

    /**
     * Absolute path of the last captured file, used as the upload source. startCarmera and
     * startVedioCamera set it on every API level.
     */
    String photoStr = "";

    /**
     * Creates a timestamped .jpg path under the "yuncaibian/attach" folder on external storage,
     * making the folder if needed, and asks the camera app to write the photo there.
     */
    private void startCarmera() {

        file = new File(Environment.getExternalStorageDirectory() + File.separator + "yuncaibian/attach" + File.separator + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);
            photoStr = file.getAbsolutePath();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }

        // The result comes back as REQ_TAKE_PHOTO_VIDEO, which reads file, photoUri and photoStr.
        startActivityForResult(intent, REQ_TAKE_PHOTO_VIDEO);
    }

    /**
     * Same as startCarmera, but with an .mp4 path and the video capture action. The result comes
     * back as REQ_TAKE_CAMERA_VIDEO.
     */
    private void startVedioCamera() {
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "yuncaibian/attach" + File.separator + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);
            photoStr = file.getAbsolutePath();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(file);
            photoStr = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }

        startActivityForResult(intent, REQ_TAKE_CAMERA_VIDEO);
    }

    /**
     * On Flyme the recorder app is launched with startActivity and no result request, so no
     * VOICE_RESULT_CODE result arrives from it. Elsewhere the record-sound intent is started for
     * result.
     */
    private void startSystemAudio() {
        if (OSUtils.isFlyme()) {
            openApp("com.android.soundrecorder");
        } else {
            Intent intent = new Intent();
            //调用录音机
            intent.setAction(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            // mVoicePath must be set before the recorder returns, because saveVoiceToSD copies
            // into it.
            createVoiceFile();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, VOICE_RESULT_CODE);
        }

    }

    /**
     * Launches the launcher activity of the named package. If the package is not installed it
     * prints the error and returns without launching anything.
     */
    public void openApp(String packageName) {

        PackageManager pm = getApplicationContext().getPackageManager();

        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);

        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(pi.packageName);

        // Takes the first launcher activity the package manager reports for that package.
        ResolveInfo ri = getApplicationContext().getPackageManager().queryIntentActivities(resolveIntent, 0).iterator().next();
        if (ri != null) {
            String packageNames = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            System.out.println("启动的activity是: " + packageNames + ":" + className);

            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setComponent(new ComponentName(packageNames, className));

            startActivity(intent);

        }

    }

    /**
     * Chooses the destination for the copied recording through FileUtils.
     */
    private void createVoiceFile() {
        mVoicePath = FileUtils.getAudioRecordSaveSdcardPath();
    }

    /**
     * Formats the current time with the pattern yyyy_MM_dd_kk:mm:ss, where kk is the hour from 1
     * to 24.
     */
    private String getMyTime() {
        Calendar c = Calendar.getInstance();
        int timeType = c.get(Calendar.AM_PM);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_kk:mm:ss");
        String time = sdf.format(new Date());
        return time;
    }


    /**
     * 初始化 附件list的adapter
     */
    private void initAttachList() {
        // Creates the grid adapter. Its callback replaces attachs with the adapter's list and
        // resizes the grid, so changes made inside the adapter reach the list sent on submit.
        aSGAdapter = new AttachesShowGvAdapter(this);
        aSGAdapter.setSetClickItemMess(new AttachesShowGvAdapter.SetClickItemMess() {
            @Override
            public void setdata(List<Attach> data) {
                attachs.clear();
                attachs.addAll(data);
                flushLvByAttach();
            }
        });

        attachesShowGv.setAdapter(aSGAdapter);
        // A tap opens the action dialog for the attachment at that position in attachs, which is
        // the same order the adapter shows.
        attachesShowGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (attachs.size() > 0) {
                    Attach attach = attachs.get(position);
                    if (attach != null)
                        showSingleAttachDialog(attach);
                }
            }
        });
    }

    /**
     * Remembers the tapped attachment, builds the action dialog once, and shows the name and size
     * as "name(size)". Touches outside the dialog do not close it.
     */
    private void showSingleAttachDialog(Attach attach) {
        edittingAttach = attach;
        if (handleAttachDialog == null) {
            handleAttachDialog = new Dialog(this, R.style.blend_theme_dialog);
            handleAttachDialog.setCanceledOnTouchOutside(false);
            contentView1 = LayoutInflater.from(this).inflate(R.layout.dialog_handle_single_attach, null);
            infoTv = (TextView) contentView1.findViewById(R.id.info_tv);
            deleteTv = (TextView) contentView1.findViewById(R.id.delete_tv);
            previewTv = (TextView) contentView1.findViewById(R.id.preview_tv);
            cancelTv = (TextView) contentView1.findViewById(R.id.cancel_tv);
            deleteTv.setOnClickListener(singleAttachListener);
            previewTv.setOnClickListener(singleAttachListener);
            cancelTv.setOnClickListener(singleAttachListener);
            handleAttachDialog.setContentView(contentView1);
        }
        String info = attach.getFileName() + "(" + attach.getFileSizeText() + ")";
        infoTv.setText(info);
        Window dialogWindow = handleAttachDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getInstance().getWidth(this);
        int height = ScreenUtil.getInstance().getHeight(this);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        handleAttachDialog.show();
    }

    private View contentView1;
    /**
     * Delete removes edittingAttach from attachs and refreshes the grid. Preview either downloads
     * a document and opens it in another app, or opens AttachesPreviewActivity.
     */
    private View.OnClickListener singleAttachListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete_tv:
                    attachs.remove(edittingAttach);
                    flushLvByAttach();
                    handleAttachDialog.dismiss();
                    break;
                case R.id.preview_tv:
                    // The play path is lowercased only for matching. The download uses the
                    // original path.
                    String path = edittingAttach.getPlayPath().toLowerCase();
                    // Matches http or https paths whose file extension is doc, docx, xlsx, xls,
                    // pdf, ppt, pptx or txt, optionally followed by more non-space text such as a
                    // query string.
                    boolean b = path.matches("http[s]?\\://[\\s|\\S]+?\\.((?:doc)|(?:docx)|(?:xlsx)|(?:xls)|(?:pdf)|(?:ppt)|(?:pptx)|(?:txt))[\\S]*");
                    if (b) {
                        handleAttachDialog.dismiss();
                        manuLoadDialog.setCancelable(false);
                        manuLoadDialog.setMessage("下载中...");
                        manuLoadDialog.show();
                        // Downloads to the attachment folder under the attachment's file name.
                        // Success and failure both close the progress dialog.
                        OkDownloadUtil.get().download(edittingAttach.getPlayPath(), FileUtils.getAttachSaveSdcardPath(), edittingAttach.getFileName(), new OkDownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                manuLoadDialog.dismiss();
                                System.out.println("======downloadutil:" + file.getName());

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                Uri uri;
                                // The same FileProvider rule as capture applies from API 24 when
                                // handing the downloaded file to another app.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(ManuscriptCreateNewActivity.this, "com.privilin.broadcastCollect.fileProvider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The type follows the file extension, and unknown extensions
                                // are offered as "application/msword".
                                String name = file.getName();
                                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
                                intent.setDataAndType(uri, type != null ? type : "application/msword");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    App.getInstance().showMsg("没有发现打开该文件的应用");
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {

                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                manuLoadDialog.dismiss();
                                App.getInstance().showMsg("下载失败");
                            }
                        });
                    } else {
                        // Other attachments, such as media, are shown on the in-app preview
                        // screen.
                        Intent intent = new Intent(ManuscriptCreateNewActivity.this, AttachesPreviewActivity.class);
                        intent.putExtra("attach", edittingAttach);
                        startActivity(intent);
                        handleAttachDialog.dismiss();
                    }
                    break;
                case R.id.cancel_tv:
                    handleAttachDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 有附件添加后的更新
     */
    private void flushLvByAttach() {

        // Sizes the grid as one horizontal row. Each cell takes 82 dp: a 72 dp column plus
        // spacing. With 3 attachments at density 2, the width is 3 × 82 × 2 = 492 px and each
        // column is 144 px.
        int length = attachs.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (82) * density);//72+10，每个gridview所占空间宽度，主要为图片宽度+图片距右边缘宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        attachesShowGv.setLayoutParams(params);
        attachesShowGv.setColumnWidth((int) (72 * density));
        // The spacing is 30 raw pixels, not dp, while the total width assumes 10 dp per gap.
        attachesShowGv.setHorizontalSpacing(30);
        attachesShowGv.setStretchMode(GridView.NO_STRETCH);
        attachesShowGv.setNumColumns(length);

        // The adapter is given the shared attachs list itself.
        aSGAdapter.setData(attachs);
        // When a progress dialog is still showing, this is treated as the end of an upload.
        // Handler message 1 dismisses the dialog before calling here, so that path shows the
        // success message only once.
        if (manuLoadDialog != null && manuLoadDialog.isShowing()) {
            manuLoadDialog.dismiss();
            showMsg("附件上传成功");
        }
    }

    /**
     * Upload settings from compressSendPhotoFoross. getData() is passed to OssPutFileUtil when
     * putAttachTypeOss is true.
     */
    private OssInfo ossInfo;
    /**
     * Moves upload results onto the thread that created the activity. 1 means success: dismiss,
     * confirm and refresh the grid. 2 means progress: show progressPercent. 3 means failure:
     * dismiss and report.
     */
    Handler osshandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                manuLoadDialog.dismiss();
                showMsg("附件上传成功");
                flushLvByAttach();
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
     * Latest progress text, written by upload callbacks before they send message 2.
     */
    String progressPercent = "";
    /**
     * True once the upload info type is "oss". It chooses OssPutFileUtil over OKPutFile in every
     * upload path.
     */
    boolean putAttachTypeOss = false;

    /**
     * Asks whether to save before leaving. Save goes through saveManueForEdit, which closes the
     * screen only after a successful save. Exit closes at once. Cancel, or a tap on the
     * background, only dismisses the dialog.
     */
    private void getshowExitSaveDialog() {
        if (showExitSaveDialog == null) {
            showExitSaveDialog = new Dialog(this, R.style.blend_theme_dialog);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_save, null);
            TextView title = (TextView) contentView.findViewById(R.id.title);
            TextView saveTv = (TextView) contentView.findViewById(R.id.save);
            TextView exitTv = (TextView) contentView.findViewById(R.id.exit);
            title.setText("是否保存当前文稿？");
            TextView cacel = (TextView) contentView.findViewById(R.id.tv_cancel);
            cacel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                }
            });

            RelativeLayout main = (RelativeLayout) contentView.findViewById(R.id.main);
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                }
            });

            saveTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                    saveManueForEdit();
                }
            });
            exitTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                    finish();
                }
            });
            showExitSaveDialog.setContentView(contentView);
        }
        // Full-screen window, the same sizing as the other dialogs.
        Window dialogWindow = showExitSaveDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getInstance().getWidth(this);
        int height = ScreenUtil.getInstance().getHeight(this);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        showExitSaveDialog.show();
    }

    /**
     * For GET_PERMISSION_REQUEST it counts refusals among the three requested permissions,
     * starting the camera when none are refused and pointing to the settings screen otherwise. For
     * the location request the lookup starts either way, so a refusal only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            if (grantResults.length >= 1) {
                //统计被拒绝的权限个数
                int deniedCount = 0;
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++;
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++;
                }
                if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++;
                }
                if (deniedCount == 0) {
                    startCarmera();
                } else {
                    App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                }
            }
        } else if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setBaiDuLdsSdk();
            } else {
                setBaiDuLdsSdk();
                System.out.println("==================没有定位权限");
            }
        }
    }

    /*
     * 定位sdk
     */
    public LocationClient mLocationClient = null;
    /**
     * Last location as "longitude,latitude", written by the location listener and sent as
     * "coordinate". It stays "" until a fix arrives.
     */
    String coordinate = "";

    /**
     * Creates the location client, registers a listener that stores the coordinate, and starts a
     * single fix. Each call builds a new client in mLocationClient, and onDestroy stops only the
     * current one.
     */
    public void setBaiDuLdsSdk() {
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                double latitude = location.getLatitude();    //获取纬度信息
                double longitude = location.getLongitude();    //获取经度信息
                float radius = location.getRadius();    //获取定位精度，默认值为0.0f

                String coorType = location.getCoorType();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

                int errorCode = location.getLocType();
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

                coordinate = longitude + "," + latitude;
                System.out.println("==================coordinate" + coordinate);
            }
        });    //注册监听函数
        LocationClientOption option = new LocationClientOption();

        // The options request high-accuracy mode, BD09ll coordinates, GPS use and a scan span of
        // 0, which makes it a one-time fix.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("BD09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        mLocationClient.setLocOption(option);

        // Results arrive through the registered listener, and only its coordinate field is used.
        mLocationClient.start();
    }

    /**
     * Stops the location client if one was started, so no location work outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止定位SDK
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    /************
     * okhttp上传文件
     *************/
    public void OKPutFile(final String path) {

        // Uploads a local file as a multipart post with the user token. Progress is rounded down
        // to whole percent: 300 of 1200 bytes gives 25 and "25%". All outcomes are passed to
        // osshandler because these callbacks may run off the main thread.
        OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), new OKPutProgressListener() {
            @Override
            public void onProgress(long currentSize, long totalSize, boolean done) {
                int pre = (int) (currentSize * 100 / totalSize);
                progressPercent = pre + "%";
                osshandler.sendEmptyMessage(2);
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                osshandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string and parsed as PutFileCallbackJson. An error
                // code of "200" means success, and only the first returned attachment is added.
                String result = response.body().string();
                System.out.println("========putFile  result:" + result);
                PutFileCallbackJson json = JSONUtils.fromJson(result, PutFileCallbackJson.class);
                if (json.getError().getCode().equals("200")) {
                    attachs.add(json.getResult().get(0));
                    osshandler.sendEmptyMessage(1);
                } else {
                    osshandler.sendEmptyMessage(3);

                }


            }
        }, getUserToken(), new File(path));

    }

    /**
     * 通知相册更新
     */
    public void refreshAlbum(File file, Uri photoUri) {

        //通知相册更新
        try {
            // Adds the file to the media store and starts a scanner connection for it. Exceptions
            // from either step are only printed.
            android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            new SingleMediaScanner(this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when the steps above fail.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
    }

    //扫描文件
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        /**
         * Connects to the media scanner, scans one file when the connection is ready, and
         * disconnects when the scan completes.
         */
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

    /**
     * Uploads a local file through the current route, creating the progress dialog first if none
     * exists. It is used for recorded audio.
     */
    public void sendFile(String path) {
        if (putAttachTypeOss) {
            if (manuLoadDialog == null) {
                manuLoadDialog = new LoadDialog(this);
                manuLoadDialog.setCancelable(false);
            }
            manuLoadDialog.setMessage("附件上传中...");
            manuLoadDialog.show();
            OssPutFileUtil ossPutFileUtil = new OssPutFileUtil(this, path, ossInfo.getData(), getUser_2().getId(), new OssPutFileUtil.OssPutFileCallbackResultInterface() {
                @Override
                public void callbackSuccess(Attach attach) {
                    System.out.println("=======callbackSuccess:" + Thread.currentThread().getName());
                    attachs.add(attach);
                    osshandler.sendEmptyMessage(1);

                }

                @Override
                public void callbackFailure(String errorMessage) {
                    System.out.println("=======callbackFailure:" + Thread.currentThread().getName());
                    System.out.println("=======callbackFailure:" + errorMessage);
                    osshandler.sendEmptyMessage(3);
                }

                @Override
                public void progressCallback(long currentSize, long totalSize) {
                    NumberFormat numberFormat = NumberFormat.getPercentInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    progressPercent = numberFormat.format((float) currentSize / (float) totalSize);
                    osshandler.sendEmptyMessage(2);
                }
            });
            ossPutFileUtil.putFile();
        } else {
            OKPutFile(path);
        }
    }


    /**
     * Attachments on the manuscript in display order. The grid, the dialogs and upload callbacks
     * all change it, and every submit path joins its ids in this order.
     */
    private List<Attach> attachs = new ArrayList<Attach>();

    /**
     * 新建文稿，不走审核流程
     */
    private void submitManuNoProcess() {
        // Posts a new manuscript directly, with no approval process. The message follows
        // mOptionType: 0 saves and 1 submits.
        if (mOptionType == 0) {
            manuLoadDialog.setMessage("文稿保存中...");
        } else
            manuLoadDialog.setMessage("文稿提交中...");
        manuLoadDialog.show();

        // filemap holds the form fields and map holds the header fields, and both carry the token.
        Map<String, String> filemap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", getUserToken());
        filemap.put("accessToken", getUserToken());
        filemap.put("content", contenthtmlString);
        filemap.put("contentText", contenthtmlString);
        filemap.put("storyAbstract", "");
        // The tags are cast directly, which relies on getCreateEntity validation having passed
        // first.
        if (classORalbum == 1) {
            filemap.put("storyClass", ((ProjectClass) tvType.getTag()).getClassName());
            filemap.put("categoryId", ((ProjectClass) tvType.getTag()).getClassId());
        }
        if (classORalbum == 2) {
            filemap.put("albumId", ((ProjectClass) tvType.getTag()).getClassId());
        }
        if (!isCreatePage && !from.equals("tonggaobianji")) {
            filemap.put("id", manuId);
            if (m_Manuscript != null)
                filemap.put("topicId", manuId == null ? "" : m_Manuscript.getTopicId());
        }
        filemap.put("storyId", manuId);
        filemap.put("title", etTitle.getText().toString().trim());
        filemap.put("storyKind", ((StyleClass) styleContent.getTag()).getId());
        filemap.put("storyType", "1");
        filemap.put("processModelId", "");
        filemap.put("coordinate", coordinate);
        filemap.put("participant", participant.getText().toString());
        filemap.put("contact", PersonJson);
        filemap.put("optionType", mOptionType + "");

        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        String attachIds = new String(sb);
        // attachId is left out entirely when there are no attachments.
        if (!attachIds.equals("")) {
            filemap.put("attachId", attachIds);
        }

        String plantPublish = planPublishContentTv.getText().toString();
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                filemap.put("planPublish", "");
            } else {
                filemap.put("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode());
            }

        } else {
            filemap.put("planPublish", "");
        }


        // A "200" error code means success and closes the screen. A "401" code sends the user to
        // login, and any other code shows the server message.
        OKNetRequestUtil.postFormRequest(UrlConfig.CREATETOPIC(), filemap, map, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("==========" + result);
                manuLoadDialog.dismiss();
                GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                if (json.getError().getCode().equals("200")) {
                    showMsg(mOptionType == 0 ? "文稿保存成功" : "文稿提交成功");
                    finish();
                } else {
                    if (json.getError().getCode().equals("401")) {//token过期
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(json.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========" + e);
                manuLoadDialog.dismiss();
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * 0 means save and 1 means submit. It is set before validation and sent as optionType.
     */
    private int mOptionType;

    /**
     * 专题任务提交
     */
    private void topicTaskSubmit() {
        // Validates, then posts with storyType "3" to processStoryV2. Attachments go under
        // "empTaskFileIds". Success returns RESULT_OK so the caller can refresh, and failures only
        // show the server message or log.
        if (getCreateEntity(mOptionType) == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", getUserToken());

        Map<String, String> filemap = new HashMap<>();
        filemap.put("accessToken", getUserToken());
        if (true) {
            filemap.put("content", contenthtmlString);
            filemap.put("storyAbstract", "");
            if (classORalbum == 1) {
                filemap.put("storyClass", ((ProjectClass) tvType.getTag()).getClassName());
                filemap.put("categoryId", ((ProjectClass) tvType.getTag()).getClassId());
            }
            if (classORalbum == 2) {
                filemap.put("albumId", ((ProjectClass) tvType.getTag()).getClassId());
            }
            filemap.put("storyId", manuId);
        }

        filemap.put("title", etTitle.getText().toString().trim());
        filemap.put("storyKind", ((StyleClass) styleContent.getTag()).getId());
        filemap.put("storyType", "3");
        filemap.put("processModelId", "");
        filemap.put("coordinate", coordinate);
        filemap.put("participant", participant.getText().toString());
        filemap.put("contact", PersonJson);

        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        String attachIds = new String(sb);
        if (!attachIds.equals("")) {
            filemap.put("empTaskFileIds", attachIds);
        }

        String plantPublish = planPublishContentTv.getText().toString();
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                filemap.put("planPublish", "");
            } else {
                filemap.put("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode());
            }

        } else {
            filemap.put("planPublish", "");
        }



        OKNetRequestUtil.postFormRequest(UrlConfig.processStoryV2(), filemap, map, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                if (json.isSuccess()) {
                    showMsg("提交成功");

                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========" + e);
            }
        });
    }

    /**
     * Shape of the OkHttp upload response: a list of attachments and an error object whose code is
     * "200" on success.
     */
    public class PutFileCallbackJson {
        ArrayList<Attach> result;
        com.privilin.broadcastCollect.entry.Error error;

        public com.privilin.broadcastCollect.entry.Error getError() {
            return error;
        }

        public void setError(com.privilin.broadcastCollect.entry.Error error) {
            this.error = error;
        }


        public ArrayList<Attach> getResult() {
            return result;
        }

        public void setResult(ArrayList<Attach> result) {
            this.result = result;
        }
    }

    /**
     * Views bound by ButterKnife. The two planned-publication text views are separate, and only
     * planPublishContentTv holds the selection tag.
     */
    @BindView(R.id.tv_ty)
    TextView tvTy;
    @BindView(R.id.tv_album_select)
    TextView tvAlbumSelect;

    @BindView(R.id.plan_publish_rl)
    RelativeLayout planPublishRl;
    @BindView(R.id.plan_publish_content_tv)
    TextView planPublishContentTv;
    @BindView(R.id.plan_publish_content_tv2)
    TextView planPublishContentTv2;
    @BindView(R.id.style_arrow)
    ImageView styleArrow;
    @BindView(R.id.style_arrow2)
    ImageView styleArrow2;

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time_imag_id)
    ImageView timeImagId;
    @BindView(R.id.shai_xuan_id)
    ImageView shaiXuanId;

    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.tv_bank_edit)
    TextView tvBankEdit;


    @BindView(R.id.tv_tonggaoshenhe_label)
    TextView tvTonggaoshenheLabel;
    @BindView(R.id.tv_tonggaoshenhe_content)
    TextView tvTonggaoshenheContent;
    @BindView(R.id.tv_tonggaoshenhe_arrow)
    ImageView tvTonggaoshenheArrow;
    @BindView(R.id.ll_tonggao_shenhe)
    LinearLayout llTonggaoShenhe;

    /**
     * Approval processes the user may choose. They are filled by getauthorizedProcess and read by
     * initData, initManuscrip and optionClick.
     */
    private List<AuthorizedProcess> authorizedProcessLists = new ArrayList<>();
    /**
     * True after a successful fetch. Until then, tapping submit starts a new fetch instead of
     * submitting.
     */
    private boolean HaveProcessLists = false;
    /**
     * True once initData has run, so a fetch from submit does not run the startup chain again.
     */
    private boolean dataInited = false;

    /**
     * Fetches the authorized approval processes. At startup it then calls getPersonDatas, which in
     * turn calls initData. A later fetch from submit leaves the contacts and attachments alone and
     * only shows the approval row on a new manuscript, as initData does.
     */
    private void getauthorizedProcess() {
        Map<String, String> hmap = new HashMap<>();
        hmap.put("accesstoken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.authorizedProcess(), null, hmap, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("=============authorizedProcessSuccess:" + result);
                ProcessJsonResult json = JSONUtils.fromJson(result, ProcessJsonResult.class);
                if (json.getCode() == 200) {
                    HaveProcessLists = true;
                    authorizedProcessLists.clear();
                    authorizedProcessLists.addAll(json.getData().getAuthorizedProcess());
                }

                if (!dataInited)
                    getPersonDatas();
                else if (isCreatePage && authorizedProcessLists.size() > 0)
                    llTonggaoShenhe.setVisibility(View.VISIBLE);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                HaveProcessLists = false;
                if (!dataInited)
                    getPersonDatas();
                System.out.println("=============authorizedProcessFailure:" + e);
            }
        });
    }

    /**
     * With the process list loaded it goes on to optionClick. Otherwise the tap only refetches the
     * list, with no submission made.
     */
    private void submitOrSaveManuscript() {
        if (HaveProcessLists) {
            optionClick();
        } else {
            getauthorizedProcess();
        }
    }

    /**
     * After validation, a chosen approval process (any label except "无") goes to submitShenheNew
     * with the tag's model id. Otherwise the manuscript is submitted directly.
     */
    private void optionClick() {
        if (getCreateEntity(mOptionType) == null)
            return;
        //选择了审核流程时走通稿审核，否则直接提交
        if (authorizedProcessLists.size() > 0 && !tvTonggaoshenheContent.getText().toString().trim().equals("无")) {
            submitShenheNew(((AuthorizedProcess) tvTonggaoshenheContent.getTag()).getModelId());
        } else {
            submitMansuscript();
        }
    }

    /**
     * Validates, then creates through submitManuNoProcess on a new page or updates through
     * createManuscriptTask when editing.
     */
    private void submitMansuscript() {
        if (getCreateEntity(mOptionType) == null)
            return;
        if (isCreatePage) {
            submitManuNoProcess();
        } else {
            createManuscriptTask();
        }
    }

    /**
     * 提交通稿审核
     */
    private void submitShenheNew(String processModelId) {
        // Posts with storyType "1" and the chosen processModelId to processStory. The response is
        // read as a raw map whose integer "code" 200 means success.
        if (getCreateEntity(mOptionType) == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", getUserToken());

        Map<String, String> filemap = new HashMap<>();
        filemap.put("accessToken", getUserToken());
        filemap.put("content", contenthtmlString);
        filemap.put("contentText", contenthtmlString);
        filemap.put("storyAbstract", "");
        if (classORalbum == 1) {
            filemap.put("storyClass", ((ProjectClass) tvType.getTag()).getClassName());
            filemap.put("categoryId", ((ProjectClass) tvType.getTag()).getClassId());
        }
        if (classORalbum == 2) {
            filemap.put("albumId", ((ProjectClass) tvType.getTag()).getClassId());
        }
        filemap.put("storyId", manuId);
        filemap.put("title", etTitle.getText().toString().trim());
        filemap.put("storyKind", ((StyleClass) styleContent.getTag()).getId());
        filemap.put("storyType", "1");
        filemap.put("processModelId", processModelId);
        filemap.put("coordinate", coordinate);
        filemap.put("participant", participant.getText().toString());
        filemap.put("contact", PersonJson);

        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        String attachIds = new String(sb);
        if (!attachIds.equals("")) {
            filemap.put("empTaskFileIds", attachIds);
        }

        String plantPublish = planPublishContentTv.getText().toString();
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                filemap.put("planPublish", "");
            } else {
                filemap.put("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode());
            }

        } else {
            filemap.put("planPublish", "");
        }

        OKNetRequestUtil.postFormRequest(UrlConfig.processStory(), filemap, map, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The code is cast to Integer and compared unboxed, so the response must contain a
                // numeric "code".
                Map ret = JSONObject.parseObject(result);
                Integer status = (Integer) ret.get("code");
                if (status == 200) {
                    showMsg("提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMsg((String) ret.get("message"));
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========" + e);
            }
        });
    }

    /**
     * 提交编辑后的文稿
     */
    private void createManuscriptTask() {
        // Submits an edited manuscript to manuScriptCreate. It repeats the title, form and
        // category checks itself, and adds the performance-review fields when the review row
        // applies.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", getUserToken());
        Map<String, String> filemap = new HashMap<>();
        filemap.put("accessToken", getUserToken());

        String titleStr = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            App.app.showMsg("请填入标题");
            return;
        }

        if (titleStr.length() > 100) {
            App.app.showMsg("文稿标题不能超过100");
            return;
        }

        StyleClass sc = (StyleClass) styleContent.getTag();
        if (sc == null || TextUtils.isEmpty(sc.getId())) {
            App.app.showMsg("请选择文稿形式");
            return;
        }

        ProjectClass projectclass = (ProjectClass) tvType.getTag();
        if (projectclass == null || TextUtils.isEmpty(projectclass.getClassId())) {
            RApplication.app.showMsg("请选择类别或专题");
            return;
        }

        String plantPublish = planPublishContentTv.getText().toString().trim();
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                filemap.put("planPublish", "");
            } else {
                filemap.put("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode());
            }

        } else {
            filemap.put("planPublish", "");
        }

        if (classORalbum == 1) {
            filemap.put("categoryId", projectclass.getClassId());
        }

        if (classORalbum == 2) {
            filemap.put("albumId", projectclass.getClassId());
        }

        // As in getCreateEntity, edits send id and topicId unless the origin is "tonggaobianji".
        if (!isCreatePage && !from.equals("tonggaobianji")) {
            filemap.put("id", manuId);
            if (m_Manuscript != null)
                filemap.put("topicId", manuId == null ? "" : m_Manuscript.getTopicId());
        }

        filemap.put("accessToken", getUserToken());
        filemap.put("title", titleStr);
        filemap.put("abstractInfo", "");
        filemap.put("participant", participant.getText().toString().trim());
        filemap.put("content", contenthtmlString);
        filemap.put("optionType", String.valueOf(mOptionType));
        filemap.put("coordinate", coordinate);
        filemap.put("storyKind", sc.getId());

        if (manuId != null && manuId != "") {
            filemap.put("storyId", manuId);
        }

        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        // Unlike the other paths, attachId is sent even when empty, as "".
        filemap.put("attachId", new String(sb));
        filemap.put("contact", PersonJson);

        //总台绩效考核
        if (from.equals("xiegaorenwu") && getBtnPermisson(34)) {
            // The review answers are required here. Without them the message asks for them and
            // nothing is sent.
            if (checkMenu == null) {
                showMsg("请补充“总台绩效考核”后提交");
                return;
            }
            // Each review field is sent as given, with null turned into "".
            filemap.put("ifFirstPlay", checkMenu.getIfFirstPlay() == null ? "" : checkMenu.getIfFirstPlay());
            filemap.put("storyTypeName", checkMenu.getStoryTypeName() == null ? "" : checkMenu.getStoryTypeName());
            filemap.put("storyTypeId", checkMenu.getStoryTypeId() == null ? "" : checkMenu.getStoryTypeId());
            filemap.put("storyFormName", checkMenu.getStoryFormName() == null ? "" : checkMenu.getStoryFormName());
            filemap.put("storyFormId", checkMenu.getStoryFormId() == null ? "" : checkMenu.getStoryFormId());
            filemap.put("isGreat", checkMenu.getIsGreat() == null ? "" : checkMenu.getIsGreat());
            filemap.put("onSite", checkMenu.getOnSite() == null ? "" : checkMenu.getOnSite());
            filemap.put("specialEnvironment", checkMenu.getSpecialEnvironment() == null ? "" : checkMenu.getSpecialEnvironment());
            filemap.put("isCooperation", checkMenu.getIsCooperation() == null ? "" : checkMenu.getIsCooperation());
            filemap.put("cooperationDesc", checkMenu.getCooperationDesc() == null ? "" : checkMenu.getCooperationDesc());
            filemap.put("isKeyResources", checkMenu.getIsKeyResources() == null ? "" : checkMenu.getIsKeyResources());
            filemap.put("keyResourcesDesc", checkMenu.getKeyResourcesDesc() == null ? "" : checkMenu.getKeyResourcesDesc());
            filemap.put("isDeptCollaborate", checkMenu.getIsDeptCollaborate() == null ? "" : checkMenu.getIsDeptCollaborate());
            filemap.put("isDeptCollaborateDesc", checkMenu.getIsDeptCollaborateDesc() == null ? "" : checkMenu.getIsDeptCollaborateDesc());
            filemap.put("isLocalCollaborate", checkMenu.getIsLocalCollaborate() == null ? "" : checkMenu.getIsLocalCollaborate());
        }

        // The dialog is dismissed in both callbacks. A "200" code sets RESULT_OK and closes, and
        // "401" sends the user to login.
        manuLoadDialog.setMessage("文稿提交中...");
        manuLoadDialog.show();
        OKNetRequestUtil.postFormRequest(UrlConfig.manuScriptCreate(), filemap, map, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                manuLoadDialog.dismiss();
                if (json.getError().getCode().equals("200")) {
                    showMsg("文稿提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (json.getError().getCode().equals("401")) {//token过期
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                manuLoadDialog.dismiss();
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * Sets save mode (0), validates, and saves with the existing manuscript's story type, or "1"
     * for a new one.
     */
    private void saveManueForEdit() {
        mOptionType = 0;
        if (getCreateEntity(mOptionType) == null) return;
        if (m_Manuscript != null) {
            savaManu(m_Manuscript.getStoryType());
        } else {
            savaManu("1");
        }
    }


    /**
     * 保存当前文稿
     */
    private void savaManu(String type) {
        // Posts the current form to story() with the given storyType. Only a numeric code of 200
        // is handled, by closing with RESULT_OK; any other response or failure leaves the screen
        // open with no message.
        if (getCreateEntity(mOptionType) == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", getUserToken());
        Map<String, String> filemap = new HashMap<>();
        if (true) {
            filemap.put("content", contenthtmlString);
            filemap.put("contentText", contenthtmlString);
            filemap.put("storyAbstract", "");
            if (classORalbum == 1) {
                filemap.put("storyClass", ((ProjectClass) tvType.getTag()).getClassName());
                filemap.put("categoryId", ((ProjectClass) tvType.getTag()).getClassId());
            }
            if (classORalbum == 2) {
                filemap.put("albumId", ((ProjectClass) tvType.getTag()).getClassId());
            }
            filemap.put("storyId", manuId);
        }

        filemap.put("title", etTitle.getText().toString().trim());
        filemap.put("storyKind", ((StyleClass) styleContent.getTag()).getId());
        // The story type is kept as is, so saving does not change how the manuscript is
        // classified.
        filemap.put("storyType", type);
        filemap.put("coordinate", coordinate);
        filemap.put("participant", participant.getText().toString());
        filemap.put("contact", PersonJson);


        boolean isfirst = true;
        StringBuffer sb = new StringBuffer();
        for (Attach temp : attachs) {
            if (isfirst) {
                isfirst = false;
            } else {
                sb.append(",");
            }
            sb.append(temp.getAttachId());
        }
        String attachIds = new String(sb);
        if (!attachIds.equals("")) {
            filemap.put("empTaskFileIds", attachIds);
        }

        String plantPublish = planPublishContentTv.getText().toString();
        if (!TextUtils.isEmpty(plantPublish)) {
            if (plantPublish.equals("拟发布")) {
                filemap.put("planPublish", "");
            } else {
                filemap.put("planPublish", ((StyleClass) planPublishContentTv.getTag()).getCode());
            }

        } else {
            filemap.put("planPublish", "");
        }


        // No progress dialog is shown for this request.
        OKNetRequestUtil.postFormRequest(UrlConfig.story(), filemap, map, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("==========" + result);
                Map ret = JSONObject.parseObject(result);
                Integer status = (Integer) ret.get("code");
                if (status == 200) {
                    showMsg("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("==========" + e);
            }
        });
    }

}
