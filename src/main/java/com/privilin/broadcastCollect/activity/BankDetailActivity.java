/*
 * Shows one topic in detail and runs the follow-up actions on it from a bottom button bar:
 * approval, assigning it to a column, adding it to the shared or personal list, changing its
 * meeting time, withdrawing it, deleting it, collecting it, notes, draft links, and assigning a
 * writer or a pre-check reviewer. Creation reads the intent extras and sends one detail request
 * plus several lookup requests. The detail response feeds setViewData, which builds the
 * permission-filtered bar. The lookup responses fill the data_list_* name lists, GData lists and
 * projectClasslist, which the dialogs later use as parallel indexes. Each action opens a dialog
 * whose button sends one form request through OKNetRequestUtil and reports the JSON result with a
 * toast; the success code differs by endpoint ("200", "0", an int 200, or an isSuccess flag). The
 * assignment dialog cascades from channel to department to person, and each response picks a
 * default and starts the next query.
 */
package com.privilin.broadcastCollect.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.ApproveAdapter;
import com.privilin.broadcastCollect.adapter.BankCancelColumnAdapter;
import com.privilin.broadcastCollect.adapter.BankCancelWriterAdapter;
import com.privilin.broadcastCollect.adapter.BankLinkListAdapter;
import com.privilin.broadcastCollect.adapter.BankfenpaiWriterChooseAdapter;
import com.privilin.broadcastCollect.adapter.BankfenpaichushenchooseAdapter;
import com.privilin.broadcastCollect.adapter.ProjectNoteAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckChannelAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckDepartmentAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckPersonAdapter;
import com.privilin.broadcastCollect.adapter.TopicCheckAdapter;
import com.privilin.broadcastCollect.bean.BankLinkListBean;
import com.privilin.broadcastCollect.bean.BankLinkListJson;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.NoteBean;
import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.bean.QueryDepartmentJson;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.column.Approve;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.Bankcolumn;
import com.privilin.broadcastCollect.entry.BankfenpaiChushenChoose;
import com.privilin.broadcastCollect.entry.Bankfenpaichoose;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.Album;
import com.privilin.broadcastCollect.topic.entry.ColumnUser1;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil.DataCallBack;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.view.ActionItem;
import com.privilin.broadcastCollect.view.TitlePopup;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;
import com.telneza.utils.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Also serves as its own click listener: onClick dispatches on view id for the bottom buttons, the
 * back button, the approval-record button and the more tab, while popup items go through
 * popupItemClick instead.
 */
public class BankDetailActivity extends BaseActivity implements OnClickListener {

    /**
     * Album names with the 全部 entry left out, appended by getprojectalbumdata, which does not
     * clear the list first; row i of the album list in the add-to-list dialog shows entry i.
     */
    private ArrayList<String> data_list_album = new ArrayList<String>();
    /**
     * Class names in the same order as projectClasslist, including its leading 全部 entry, so index
     * i here and in projectClasslist name the same class when queryTopicClass filled both.
     */
    private ArrayList<String> data_list_leibie = new ArrayList<String>();
    /**
     * Department names in the order of GData.getInstance().assign_writeDepartment_lists, so a
     * position in the department spinner is also an index into that GData list.
     */
    private ArrayList<String> data_list_department = new ArrayList<String>();
    /**
     * Column names appended in the order of GData assign_writecolumn_list; postSelTopicColumn uses
     * the column spinner position as an index into that GData list.
     */
    private ArrayList<String> data_list_column = new ArrayList<String>();
    /**
     * Style names from getStyleClassDatas, shown in the style spinner of the assign-column dialog.
     */
    private ArrayList<String> data_list_style = new ArrayList<String>();
    private Dialog bankzhidingDialog;
    /**
     * Spinner positions saved when the assign-column dialog's ok is pressed; postSelTopicColumn
     * reads them as list indexes, because ArrayAdapter item ids equal positions.
     */
    private int depart_selectId;
    int column_selectId;
    private TextView mTitleTv;
    private Button backLeftBtn;
    private TextView department;
    private TextView time;
    private TextView doc_note;
    private TextView doc_xingshi;
    private TextView doc_state;
    private TextView tv_copy;
    private TextView writer;
    private TextView webview;
    private TextView title;
    private TextView colum;
    private TextView user;
    LinearLayout ll_note;
    LinearLayout ll_person_contact;
    TextView tv_person_contact;
    TextView tv_person_contact_copy;
    WebView webContent;
    private Button surCheckButton;
    /**
     * Replaced by each successful detail response; until then it is the empty object made in
     * onCreate. Most requests read the topic id, preshow id, title, class or album from it at send
     * time.
     */
    private TopicDetails topicdetails;
    private EditText contentCheckEt;
    private ApproveAdapter approveAdapter;
    /**
     * Taken from the intent only when qType is 2, and set to "0" after an approval succeeds here;
     * a non-empty value shows the approval-record button and is handed back to the caller by
     * handleBack.
     */
    private String isApproved;
    String topicId;
    /**
     * Tells which list opened the screen: it picks from, decides whether the record button uses
     * the isApproved extra, gates most bottom buttons in changeBottom1 and selects the delete
     * endpoint in getPointMessageDialog.
     */
    int qType;
    private TextView checkBtnTv;
    private Dialog checkDialog;
    private Dialog checkDialoglianjie;
    private ProjectNoteAdapter noteAdapter;
    private Dialog showbeizhu;
    private EditText et_content;
    private Dialog bankchexiaochoosedialog;
    private Dialog bankchushenchoosedialog;
    private Dialog bankcancelwriterdialog;
    private Dialog updatebanktimeDialog;
    private Dialog bankcancelcolumndialog;
    private Dialog pointMessageDialog;
    private View windowImg;
    private TextView tv_bottom0;
    private TextView tv_bottom1;
    private TextView tv_bottom2;
    private TextView tv_bank_edit;
    /**
     * These four hold the last parsed responses of the writer chooser, the cancel-writer list, the
     * cancel-column list and the pre-check chooser; positions picked in those dialogs index into
     * their getData() lists.
     */
    BankfenpaiChooseJson bankchoosejsonlists;
    BankColumnJson bankwriterjsonlists;
    BankColumnJson jsonlists;
    BankfenpaichushenChooseJson bankchushenchoosejsonlists;
    /* ============分派初审变量================= */
    private PopupWindow departmentPw, channelPw, personPw;
    private List<Channel> channelList = new ArrayList<>();
    private List<Department> departmentList = new ArrayList<>();
    private List<ColumnUser1> personList = new ArrayList<>();
    private TextView channelTv, departMentTv, personTv;
    private TextView channelMarkTv, departmentMarkTv, personMarkTv;
    private TextView submitCheckCancelTv, submitCheckSureTv;
    private LoadDialog commitDialog;
    private TitlePopup titlePopup;
    private Dialog bankjiaruDialog;
    private TextView tv_bankjiatu_title;
    /**
     * Starts with a non-digit character, so the date click handler ocl treats a label holding it
     * as unset and seeds the picker with today instead.
     */
    private static final String DEFAULT_DATE_TXT = "年-月-日";
    /**
     * 1 when the add dialog was opened from the add-to-list button, 2 from the
     * add-to-personal-list button; the cached dialog's ok handler reads it at click time to choose
     * addToTopicList or addPersonalBank.
     */
    private int jiaruBankTitle = 0;
    private Dialog checkDetailDialog;
    private EditText contentEt;
    private Button closeBtn;
    private TextView congbtdchehui;
    private TextView wengaolianjie;
    private TextView xiugaishijian;
    private TextView beizhu;
    private TextView chexiaoxiegaoren;
    private TextView chechuzhidingbochu;
    private TextView fenpaichushen;
    private TextView czjl;
    private TextView shanchu;
    private TextView fenpaixiegao;
    private TextView jiarugerenbaotidan;
    private TextView shoucang;
    MyFlowLayout myFlowLayout;
    LinearLayout zhuanti_layout;
    /**
     * True while assigning a writer from Bankchexiaochooseview, false while assigning a pre-check
     * reviewer; it decides which ids preselect the channel and department and which request the
     * sure button sends.
     */
    private boolean writerOrchushen = true;
    String contenthtmlString = "";
    private Dialog addTopicCheckDialog;
    /**
     * Set from the detail's favorite flag and updated only when a collect or un-collect request
     * succeeds; changeBottom1 and the collect button read it to choose icon and request.
     */
    boolean isCollected = false;
    /**
     * Time slots from getCheckTime; their names label the slot buttons of the add dialog and the
     * name of the picked button selects the code sent as preshowTime.
     */
    List<StyleClass> checkTimes;
    private TextView textViewDate;
    /**
     * Slot buttons of whichever time dialog was built last; the time-change and add-to-list
     * builders both overwrite it, and stateSelectListener compares clicked views against it.
     */
    private TextView[] checks;
    /**
     * Buttons the user may use, in the order changeBottom1 adds them; that order decides which
     * three stay in the bar when there are more than four.
     */
    List<TextView> btnList = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        // An empty object first, so handlers that read topicdetails before the detail response
        // arrives get an object rather than null.
        topicdetails = new TopicDetails();
        initviews();
        // Progress dialog shown by addToTopicList and postSelTopicColumn while their requests run
        // and dismissed in both callbacks.
        commitDialog = new LoadDialog(this);
    }

    /**
     * Binds the views and listeners, reads the caller's extras, then starts the detail request and
     * five lookup requests whose callbacks fill the state the dialogs rely on.
     */
    private void initviews() {

        webContent = (WebView) findViewById(R.id.webContent);
        backLeftBtn = (Button) findViewById(R.id.bt_back);
        backLeftBtn.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("报题");
        title = (TextView) findViewById(R.id.doc_title);

        colum = (TextView) findViewById(R.id.doc_column);
        doc_xingshi = (TextView) findViewById(R.id.doc_xingshi);
        doc_state = (TextView) findViewById(R.id.doc_state);
        time = (TextView) findViewById(R.id.doc_time);
        doc_note = (TextView) findViewById(R.id.doc_note);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        user = (TextView) findViewById(R.id.doc_user);
        department = (TextView) findViewById(R.id.doc_depart);
        writer = (TextView) findViewById(R.id.doc_writer);
        webview = (TextView) findViewById(R.id.webview);

        checkBtnTv = (TextView) findViewById(R.id.button);
        checkBtnTv.setVisibility(View.VISIBLE);
        checkBtnTv.setText("查看审批");
        checkBtnTv.setOnClickListener(this);
        tv_bank_edit = (TextView) findViewById(R.id.tv_bank_edit);
        tv_bank_edit.setVisibility(View.VISIBLE);
        tv_bank_edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankDetailActivity.this,
                        TopicCreateActivity.class);
                // Passes topicdetails as it is at click time, which is the empty initial object if
                // the detail response has not arrived yet.
                intent.putExtra("bankdetil", topicdetails);
                startActivity(intent);
            }
        });
        tv_bottom0 = (TextView) findViewById(R.id.tv_bottom0);
        tv_bottom0.setOnClickListener(this);
        tv_bottom1 = (TextView) findViewById(R.id.tv_bottom1);
        tv_bottom1.setOnClickListener(this);
        tv_bottom2 = (TextView) findViewById(R.id.tv_bottom2);
        tv_bottom2.setOnClickListener(this);
        shoucang = (TextView) findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        beizhu = (TextView) findViewById(R.id.beizhu);
        beizhu.setOnClickListener(this);
        czjl = (TextView) findViewById(R.id.caozuojilu);
        czjl.setOnClickListener(this);
        xiugaishijian = (TextView) findViewById(R.id.xiugaishijian);
        xiugaishijian.setOnClickListener(this);
        chexiaoxiegaoren = (TextView) findViewById(R.id.chexiaoxiegaoren);
        chexiaoxiegaoren.setOnClickListener(this);
        chechuzhidingbochu = (TextView) findViewById(R.id.chechuzhidingbochu);
        chechuzhidingbochu.setOnClickListener(this);
        wengaolianjie = (TextView) findViewById(R.id.wengaolianjie);
        wengaolianjie.setOnClickListener(this);
        congbtdchehui = (TextView) findViewById(R.id.congbtdchehui);
        congbtdchehui.setOnClickListener(this);
        fenpaichushen = (TextView) findViewById(R.id.fenpaichushen);
        fenpaichushen.setOnClickListener(this);
        fenpaixiegao = (TextView) findViewById(R.id.fenpaixiegao);
        fenpaixiegao.setOnClickListener(this);
        jiarugerenbaotidan = (TextView) findViewById(R.id.jiarugerenbaotidan);
        jiarugerenbaotidan.setOnClickListener(this);
        shanchu = (TextView) findViewById(R.id.shanchu);
        shanchu.setOnClickListener(this);
        ll_note = (LinearLayout) findViewById(R.id.ll_note);
        ll_person_contact = (LinearLayout) findViewById(R.id.ll_person_contact);
        tv_person_contact = (TextView) findViewById(R.id.tv_person_contact);
        tv_person_contact_copy = (TextView) findViewById(R.id.tv_person_contact_copy);

        Intent it = this.getIntent();
        // topSource and id are sent with the detail request; qType must be a numeric string, since
        // Integer.valueOf throws NumberFormatException for a missing or non-numeric extra.
        source = it.getStringExtra("topSource");
        it.getStringExtra("from");
        topicId = it.getStringExtra("id");
        qType = Integer.valueOf(it.getStringExtra("qType"));
        // "-1" is non-empty, so qType 1, 3 and 4 show the record button, while qType 2 shows it
        // only when the isApproved extra is non-empty. Other qType values set neither from nor the
        // button.
        if (qType == 3) {
            this.from = "部门报题";
            showOrHideCheckBtn("-1");
        }
        if (qType == 1) {
            this.from = "全部报题";
            showOrHideCheckBtn("-1");
        }
        if (qType == 2) {
            this.from = "报题单";
            isApproved = it.getStringExtra("isApproved");
            showOrHideCheckBtn(isApproved);

        }

        if (qType == 4) {
            this.from = "个人报题单";
            showOrHideCheckBtn("-1");

        }

        // Only the detail response builds the bar and fills the screen; the other requests fill
        // lookup lists that are read only when a dialog opens, so their order does not matter for
        // display.
        getTopicDetailDatas(topicId, source);
        getQueryWriteDepartmentDatas();
        getQueryProjectColumnDatas();
        getStyleClassDatas();
        getProjectAlbumDatas();
        queryTopicClass();
    }

    /**
     * Album entries as returned by the server, possibly including 全部; the add dialog's ok handler
     * maps a row index back to an entry here by skipping 全部 the same way data_list_album does.
     */
    List<StyleClass> projectAlbumLists = new ArrayList<StyleClass>();

    /**
     * Queries style classes with cw_type "1009" and cw_status "0", replaces projectAlbumLists with
     * the result and then appends its names to data_list_album. A parse error is caught and
     * printed, and a failed request does nothing.
     */
    private void getProjectAlbumDatas() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("cw_type", "1009");
        bodyParams.put("cw_status", "0");

        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("===========getstyleClassQuery:" + response);

                        try {
                            JsonResult resultJson = JSON.parseObject(response,
                                    JsonResult.class);
                            if (resultJson.isSuccess()) {

                                projectAlbumLists.clear();
                                projectAlbumLists.addAll(Json2Object
                                        .createJavaListBean(
                                                resultJson.getResult(),
                                                StyleClass.class));
                                getprojectalbumdata();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Server classes with a synthetic first entry whose id is "-1"; kept index-aligned with
     * data_list_leibie.
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();

    /**
     * Loads project classes, prepends the 全部 entry and rebuilds data_list_leibie from scratch so
     * both lists share indexes. Example: a result [A, B] gives projectClasslist [全部, A, B] and
     * names [全部, A, B]. Error code "401" sends the user to login; any other error shows the server
     * message.
     */
    private void queryTopicClass() {
        OKRequestMoel.getInstance().getProjectClassList(getUserToken(),
                new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        ProjectClassJson json = JSONUtils.fromJson(response,
                                ProjectClassJson.class);
                        if (json.isSuccess()) {
                            ProjectClass pc = new ProjectClass();
                            pc.setClassId("-1");
                            pc.setClassName("全部");
                            projectClasslist.clear();
                            projectClasslist.addAll(json.getResult());
                            // Inserting at index 0 after addAll moves the server entries to start
                            // at 1, which is why class chip k in the add dialog maps to
                            // leibie_index k + 1.
                            projectClasslist.add(0, pc);
                            data_list_leibie.clear();
                            for (ProjectClass projectClass : projectClasslist) {
                                data_list_leibie.add(projectClass.getClassName());
                            }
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
                        showMsg("网络请求失败");

                    }
                });
    }

    /**
     * Rebuilds btnList and btnMap from getBtnPermisson and qType: each passing guard sets that
     * button's icon, appends the button and records its text against the icon id. Guards 8, 9 and
     * 11 depend on permission alone; the rest also test qType. Only buttons added here are made
     * visible; the rest keep the visibility the layout gives them.
     */
    private void changeBottom1() {
        btnList.clear();
        btnMap.clear();
        // 审批
        if (getBtnPermisson(0) && qType == 2) {
            MainActivity.setTextDrawable(this, tv_bottom0, R.drawable.shenpi);
            btnList.add(tv_bottom0);
            btnMap.put(tv_bottom0.getText().toString(), R.drawable.shenpi);
        }
        if (getBtnPermisson(12) && qType != 2) {
            MainActivity.setTextDrawable(this, tv_bottom2,
                    R.drawable.jiaruchuanliandan);
            btnList.add(tv_bottom2);
            btnMap.put(tv_bottom2.getText().toString(),
                    R.drawable.jiaruchuanliandan);
        }
        // 指定播出是否有权限
        if (getBtnPermisson(1) && qType == 2) {
            MainActivity.setTextDrawable(this, tv_bottom1, R.drawable.zhidingbochu);
            btnList.add(tv_bottom1);
            btnMap.put(tv_bottom1.getText().toString(), R.drawable.zhidingbochu);
        }
        // 加入个人报题是否有权限
        if (getBtnPermisson(14) && qType != 2 && qType != 4) {
            MainActivity.setTextDrawable(this, jiarugerenbaotidan,
                    R.drawable.jiarugerenbaotidan);
            btnList.add(jiarugerenbaotidan);
            btnMap.put(jiarugerenbaotidan.getText().toString(),
                    R.drawable.jiarugerenbaotidan);
        }

        // 分派写稿是否有权限
        if (getBtnPermisson(2) && qType == 2) {
            MainActivity.setTextDrawable(this, fenpaixiegao,
                    R.drawable.btdfenpaixiegao);
            btnList.add(fenpaixiegao);
            btnMap.put(fenpaixiegao.getText().toString(),
                    R.drawable.btdfenpaixiegao);
        }
        // 分派初审 的权限
        if (getBtnPermisson(3) && qType == 2) {
            MainActivity.setTextDrawable(this, fenpaichushen,
                    R.drawable.btdfenpaichushen);
            btnList.add(fenpaichushen);
            btnMap.put(fenpaichushen.getText().toString(),
                    R.drawable.btdfenpaichushen);
        }
        // 从报题单撤回
        if (getBtnPermisson(4) && qType == 2) {
            MainActivity.setTextDrawable(this, congbtdchehui,
                    R.drawable.btdcongbaotidanchehui);
            btnList.add(congbtdchehui);
            btnMap.put(congbtdchehui.getText().toString(),
                    R.drawable.btdcongbaotidanchehui);
        }
        // 修改时间 的权限
        if (getBtnPermisson(5) && qType == 2) {
            MainActivity.setTextDrawable(this, xiugaishijian,
                    R.drawable.btdxiugai);
            btnList.add(xiugaishijian);
            btnMap.put(xiugaishijian.getText().toString(), R.drawable.btdxiugai);
        }
        // 撤销写稿 的权限
        if (getBtnPermisson(6) && qType == 2) {
            MainActivity.setTextDrawable(this, chexiaoxiegaoren,
                    R.drawable.btdchexiao);
            btnList.add(chexiaoxiegaoren);
            btnMap.put(chexiaoxiegaoren.getText().toString(),
                    R.drawable.btdchexiao);
        }
        // 撤出指定播出 的权限
        if (getBtnPermisson(7) && qType == 2) {
            MainActivity.setTextDrawable(this, chechuzhidingbochu,
                    R.drawable.btdchexiaobochulanmu);
            btnList.add(chechuzhidingbochu);
            btnMap.put(chechuzhidingbochu.getText().toString(),
                    R.drawable.btdchexiaobochulanmu);
        }
        // 文稿链接 的权限
        if (getBtnPermisson(8)) {
            MainActivity.setTextDrawable(this, wengaolianjie,
                    R.drawable.btdwengaoliajie);
            btnList.add(wengaolianjie);
            btnMap.put(wengaolianjie.getText().toString(),
                    R.drawable.btdwengaoliajie);
        }
        // 点击备注
        if (getBtnPermisson(9)) {
            MainActivity.setTextDrawable(this, beizhu, R.drawable.beizhu);
            btnList.add(beizhu);
            btnMap.put(beizhu.getText().toString(), R.drawable.beizhu);
        }
        // 删除
        if (getBtnPermisson(17) && qType != 2) {
            MainActivity.setTextDrawable(this, shanchu, R.drawable.btdshanchu);
            btnList.add(shanchu);
            btnMap.put(shanchu.getText().toString(), R.drawable.btdshanchu);
        }
        // Both branches add the same button; only the icon id differs, and popupItemClick uses
        // that id to tell a collect request from an un-collect request.
        if (getBtnPermisson(10) && qType == 2) {
            if (isCollected) {
                MainActivity.setTextDrawable(this, shoucang,
                        R.drawable.yishoucang);
                btnList.add(shoucang);
                btnMap.put(shoucang.getText().toString(), R.drawable.yishoucang);
            } else {
                MainActivity.setTextDrawable(this, shoucang,
                        R.drawable.shoucang_bottom_tab);
                btnList.add(shoucang);
                btnMap.put(shoucang.getText().toString(),
                        R.drawable.shoucang_bottom_tab);
            }

        }
        if (getBtnPermisson(11)) {
            MainActivity.setTextDrawable(this, czjl, R.drawable.jilu_bottom_tab);
            btnList.add(czjl);
            btnMap.put(czjl.getText().toString(), R.drawable.jilu_bottom_tab);
        }

        // Up to four buttons all show in the bar. With more, only the first three show and the
        // rest go into the more popup, the more tab taking the fourth place. Example: six allowed
        // buttons put entries 0 to 2 in the bar and 3 to 5 in the popup.
        if (btnList.size() <= 4) {
            for (TextView tv : btnList) {
                tv.setVisibility(View.VISIBLE);
            }
        } else {

            btnList.get(0).setVisibility(View.VISIBLE);
            btnList.get(1).setVisibility(View.VISIBLE);
            btnList.get(2).setVisibility(View.VISIBLE);
            initMoreBtn();
        }

    }

    /**
     * Shows the more tab, builds a TitlePopup with one action per overflow button using the icon
     * stored in btnMap under that button's text, and prepares the fade animations of the windowImg
     * overlay.
     */
    private void initMoreBtn() {
        findViewById(R.id.tab_rb_more).setVisibility(View.VISIBLE);
        findViewById(R.id.tab_rb_more).setOnClickListener(
                BankDetailActivity.this);
        MainActivity.setTextDrawable(this,
                (TextView) findViewById(R.id.tab_rb_more), R.drawable.gengduo);

        windowImg = findViewById(R.id.windowImg);
        titlePopup = new TitlePopup(BankDetailActivity.this,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(popupItemClick);
        // buttons after the first three go into the "more" popup
        for (int i = 3; i < btnList.size(); i++) {

            // The icon is looked up by button text, so buttons whose labels are equal would share
            // one icon id and one popup action.
            titlePopup.addAction(new ActionItem(BankDetailActivity.this,
                    btnList.get(i).getText().toString(), (Integer) btnMap.get(btnList
                    .get(i).getText().toString())));
        }

        // On dismiss the overlay plays popupOut, whose end listener hides it; popupOut is read
        // when dismissal happens, so the assignment below is in place by then.
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowImg.startAnimation(BankDetailActivity.this.popupOut);
                popupOut.start();
            }
        });

        popupIn = AnimationUtils.loadAnimation(BankDetailActivity.this,
                R.anim.popup_in);
        // setFillAfter keeps the overlay at the end state of each animation instead of snapping
        // back to its start.
        popupIn.setFillAfter(true);

        popupOut = AnimationUtils.loadAnimation(BankDetailActivity.this,
                R.anim.popup_out);
        popupOut.setFillAfter(true);

        popupOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                windowImg.setVisibility(View.GONE);

            }

        });
    }

    /**
     * Button text to drawable resource id, filled by changeBottom1 and read by initMoreBtn; values
     * are Integer ids.
     */
    Map<String, Object> btnMap = new HashMap<String, Object>();

    /**
     * Fetches the draft links for topicId and, on code "200", opens a new list dialog with them;
     * other codes show the server message. Each call builds a fresh dialog.
     */
    private void showbanklianjie() {

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("projectId", topicId);
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDraftLink(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        BankLinkListJson json = JSONUtils.fromJson(response,
                                BankLinkListJson.class);
                        if (json.getError().getCode().equals("200")) {
                            showLeaderManyCheckDialog(json.getResult());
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

    private ListView checkListViewlianjie;

    /**
     * Tapping a row copies its story id, creation time, column name and title into a
     * ManuscriptTask and opens GaokuDetailActivity with the draft_link marker and type 2. The list
     * is captured by the listener, so positions refer to this response.
     */
    protected void showLeaderManyCheckDialog(final List<BankLinkListBean> list) {

        checkDialoglianjie = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(
                R.layout.dialog_draft_link, null);
        checkListViewlianjie = (ListView) v.findViewById(R.id.listview);
        BankLinkListAdapter adapterma = new BankLinkListAdapter(this, list);
        checkListViewlianjie.setAdapter(adapterma);
        checkListViewlianjie
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        ManuscriptTask task = new ManuscriptTask();
                        task.setStoryId(list.get(position).getStoryId());
                        task.setCreateDate(list.get(position).getCreateTime());
                        task.setColumnName(list.get(position).getColumnName());
                        task.setTitle(list.get(position).getTitle());
                        Intent intent = new Intent(BankDetailActivity.this,
                                GaokuDetailActivity.class);
                        intent.putExtra("task", task);
                        intent.putExtra("draft_link", "draft_link_sign");
                        intent.putExtra("GaokuDetailActivityType", 2);
                        startActivity(intent);
                    }

                });
        checkDialoglianjie.setContentView(v);
        checkDialoglianjie.show();
    }

    /**
     * Built once and cached, so later openings keep the last picked date and slot. The date label
     * starts at today's date in TOPIC_CREATE_FORMAT and opens a picker through ocl; the slot
     * buttons share stateSelectListener.
     */
    private Dialog getupdatebanktimeview() {
        if (updatebanktimeDialog == null) {
            updatebanktimeDialog = new Dialog(this,
                    R.style.blend_theme_dialog);

            final View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_updatebanktime, null);
            // Overwrites the shared checks array, so slot clicks are matched against this dialog's
            // buttons until the add dialog is built.
            checks = new TextView[3];
            checks[0] = (TextView) v.findViewById(R.id.time1);
            checks[1] = (TextView) v.findViewById(R.id.time2);
            checks[2] = (TextView) v.findViewById(R.id.time3);
            textViewDate = (TextView) v.findViewById(R.id.time);
            textViewDate.setText(ConstantConfig.TOPIC_CREATE_FORMAT
                    .format(new Date()));
            textViewDate.setOnClickListener(ocl);
            int appeaerIndex = 0;

            for (appeaerIndex = 0; appeaerIndex < checks.length; appeaerIndex++) {
                checks[appeaerIndex].setOnClickListener(stateSelectListener);
            }

            v.findViewById(R.id.canncel).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            updatebanktimeDialog.dismiss();
                        }
                    });

            v.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String time = textViewDate.getText().toString();
                    String timedata = "";
                    // A slot must be picked; curCheck is shared, so a slot picked in the add
                    // dialog also passes. Labels map to codes 10:00 to "0", 15:00 to "1", 21:00 to
                    // "3"; any other label leaves "" and the request is still sent.
                    if (curCheck == null) {
                        showMsg("请选择编前会时间");
                        return;
                    } else {
                        if (curCheck.getText().equals("10:00")) {
                            timedata = "0";
                        } else if (curCheck.getText().equals("15:00")) {
                            timedata = "1";
                        } else if (curCheck.getText().equals("21:00")) {
                            timedata = "3";
                        }
                    }
                    updatebanktime(time, timedata);
                    updatebanktimeDialog.dismiss();
                }
            });

            updatebanktimeDialog.setContentView(v);

        }
        return updatebanktimeDialog;

    }

    /**
     * Sends a PUT to the time endpoint with preshowId appended, carrying the new date and slot
     * code. Only a toast reports the outcome; the shown details are not reloaded, and a network
     * failure is only printed.
     */
    private void updatebanktime(String time, String timedata) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("createDate", time);
        bodyParams.put("preshowTime", timedata);
        OKNetRequestUtil.putFormRequest(
                UrlConfig.newspreshowsbanktime() + topicdetails.getPreshowId(), bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("-----------updatebanktime" + response);
                        JsonResult resultJson = JSON.parseObject(response,
                                JsonResult.class);
                        if (resultJson.isSuccess()) {
                            showMsg("修改成功");
                        } else {
                            showMsg("修改失败");

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        System.out.println("-----------updatebanktime" + e);

                    }
                });
    }

    /**
     * Deletes the entry from the personal list by topicId; used for qType 4. Success is error code
     * "0" read from the raw "error" map, and on success the screen closes.
     */
    private void deleteGaokuDetil() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = null;
        OKNetRequestUtil.deleteFormRequest(
                UrlConfig.personalNewspreshowsdelete() + topicId, bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out
                                .println("-----------------deletepersonalbank:"
                                        + response);
                        JSONObject json = JSONObject.parseObject(response);
                        Map map = (Map) json.get("error");
                        // The code is cast to String, so the server must send it as a JSON string;
                        // a numeric code would not cast.
                        String code = (String) map.get("code");
                        if (code.equals("0")) {
                            showMsg("删除成功");
                            finish();
                        } else {
                            showMsg("删除失败");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                        showMsg("删除失败");

                    }
                });
    }

    /**
     * Same response handling as deleteGaokuDetil but against the general delete endpoint;
     * getPointMessageDialog uses it for qType 1 and 3.
     */
    private void deletebankproject() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = null;
        OKNetRequestUtil.deleteFormRequest(
                UrlConfig.deletebank() + topicId, bodyParams, headParams,
                new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out
                                .println("-----------------deletepersonalbank:"
                                        + response);
                        JSONObject json = JSONObject.parseObject(response);
                        Map map = (Map) json.get("error");
                        String code = (String) map.get("code");
                        if (code.equals("0")) {
                            showMsg("删除成功");
                            finish();
                        } else {
                            showMsg("删除失败");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                        showMsg("删除失败");

                    }
                });
    }

    /**
     * Withdraws the topic from the columns whose ids are joined in the argument, appended to the
     * path, e.g. "c1,c2". Code "0" closes the cancel-column dialog; any other code shows the
     * server message after "失败:".
     */
    private void bankcancelcolumn(String string) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = null;
        OKNetRequestUtil.deleteFormRequest(
                UrlConfig.newspreshowscancelcolumn() + string, bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {

                        System.out.println("-----------------bankcancel:"
                                + response);
                        JSONObject json = JSONObject.parseObject(response);
                        Map map = (Map) json.get("error");
                        String code = (String) map.get("code");
                        String message = (String) map.get("message");
                        if (code.equals("0")) {
                            showMsg("成功撤回");
                            bankcancelcolumndialog.dismiss();
                        } else {
                            showMsg("失败:" + message);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("撤回失败");

                    }
                });
    }

    /**
     * Same as bankcancelcolumn but for writers: the joined ids go after the cancel-writer path,
     * and success closes the cancel-writer dialog.
     */
    private void bankcancelwriter(String string) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = null;
        OKNetRequestUtil.deleteFormRequest(
                UrlConfig.newspreshowscancelwriter() + string, bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {

                        System.out.println("-----------------bankcancel:"
                                + response);
                        JSONObject json = JSONObject.parseObject(response);
                        Map map = (Map) json.get("error");
                        String code = (String) map.get("code");
                        String message = (String) map.get("message");
                        if (code.equals("0")) {
                            showMsg("成功撤回");
                            bankcancelwriterdialog.dismiss();
                        } else {
                            showMsg("失败:" + message);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("撤回失败");

                    }
                });
    }

    /**
     * Withdraws the whole entry by preshowId. On code "0" it sets result -1, the value of
     * Activity.RESULT_OK, with no data intent, and closes the screen.
     */
    private void bankcancel() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = null;
        OKNetRequestUtil.deleteFormRequest(
                UrlConfig.newspreshowscancel() + topicdetails.getPreshowId(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {

                        System.out.println("-----------------bankcancel:"
                                + response);
                        JSONObject json = JSONObject.parseObject(response);
                        Map map = (Map) json.get("error");
                        String code = (String) map.get("code");
                        String message = (String) map.get("message");
                        if (code.equals("0")) {
                            showMsg("成功撤回");
                            setResult(-1);
                            BankDetailActivity.this.finish();
                        } else {
                            showMsg("失败:" + message);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("撤回失败");

                    }
                });
    }

    /**
     * 是否拥有审批权限
     */
    private boolean haveOrNotRightCheck() {
        // Grants the right when the second-to-last character of the authority string is '0'.
        // Example: "1101" has length 4, index 2 holds '0', so it returns true. An empty string
        // returns false; any other string must have at least two characters.
        String auth = getUser_2().getAuthority();
        if (!TextUtils.isEmpty(auth) && "0".equals(String.valueOf(auth.charAt(auth.length() - 2)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any non-empty value, including "-1", shows the record button; null or "" hides it.
     */
    private void showOrHideCheckBtn(String isApproved) {
        if (TextUtils.isEmpty(isApproved)) {
            checkBtnTv.setVisibility(View.GONE);
        } else {
            checkBtnTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * from stores the list name chosen by qType in initviews; source is the topSource extra sent
     * with the detail request.
     */
    private String from;
    private String source;

    /**
     * Runs after each successful detail response. It settles isCollected before changeBottom1 so
     * the collect button gets the matching icon, then fills the labels, note, contacts, class or
     * album, HTML body, column and writer.
     */
    private void setViewData() {
        // Only "true" and "false" change isCollected; any other value keeps the earlier state.
        // getFavorite must not return null.
        if (topicdetails.getFavorite().equals("false")) {
            isCollected = false;
        }
        if (topicdetails.getFavorite().equals("true")) {
            isCollected = true;
        }
        changeBottom1();
        title.setText(topicdetails.getTitle());
        time.setText("时间：" + topicdetails.getUseTime());
        doc_xingshi.setText("形式：" + topicdetails.getProjectKind());
        user.setText("报题人：" + topicdetails.getCreateUser());
        doc_state.setText("状态：" + topicdetails.getSaveStateText());
        if (!TextUtils.isEmpty(topicdetails.getRemarks())) {
            ll_note.setVisibility(View.VISIBLE);
            String notestr = "备注：" + topicdetails.getRemarks()
                    + "  复制";
            // The clickable span covers the last two characters, the trailing copy label. With
            // remarks "ab" the text is 9 characters long and the span runs from 7 to 9; tapping
            // copies only the remarks, not the label.
            Spannable s = Spannable.Factory
                    .getInstance().newSpannable(notestr);
            s.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clip.setText(topicdetails.getRemarks());
                    showMsg("复制成功");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#38A1DE"));
                    ds.setAntiAlias(true);
                    ds.setUnderlineText(false);
                }

            }, notestr.length() - 2, notestr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            doc_note.setText(s);
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside a plain
            // TextView.
            doc_note.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ll_note.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topicdetails.getContact())) {
            String personstr = "";
            // The contact JSON becomes PersonContact items joined as name:phone, each followed by
            // ";". Two contacts A with 1 and B with 2 give "A:1;B:2;". The loop covers all but the
            // last and the next statement adds the last in the same format. The contact row is
            // shown only when at least one contact parses.
            List<PersonContact> contactlists = Json2Object.createJavaListBean(
                    topicdetails.getContact(), PersonContact.class);
            if (contactlists != null && contactlists.size() > 0) {
                if (contactlists.size() > 0) {
                    for (int j = 0; j < contactlists.size() - 1; j++) {
                        personstr = personstr
                                + contactlists.get(j).getContactName() + ":"
                                + contactlists.get(j).getContactPhone() + ";";
                    }
                    personstr = personstr
                            + contactlists.get(contactlists.size() - 1)
                            .getContactName()
                            + ":"
                            + contactlists.get(contactlists.size() - 1)
                            .getContactPhone() + ";";
                }

                String notestr = "联系人：" + personstr + "  复制";
                ll_person_contact.setVisibility(View.VISIBLE);
                Spannable s2 = Spannable.Factory
                        .getInstance().newSpannable(notestr);
                // The anonymous span needs a final copy because personstr is reassigned while it
                // is built.
                final String finalPersonstr = personstr;
                s2.setSpan(new ClickableSpan() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View widget) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clip.setText(finalPersonstr);
                        showMsg("复制成功");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }

                }, notestr.length() - 2, notestr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_person_contact.setText(s2);
                tv_person_contact.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        }

        setTitleNames();
        contenthtmlString = topicdetails.getHtmlContent();
        // A null base URL means relative links in the HTML do not resolve against any page; the
        // body is taken as text/html in utf-8.
        webContent.loadDataWithBaseURL(null, contenthtmlString, "text/html",
                "utf-8", null);

        String columnStr = topicdetails.getChoseColumn();
        if (!TextUtils.isEmpty(columnStr)) {
            colum.setVisibility(View.VISIBLE);
            colum.setText("栏目：" + columnStr + "  ");
        } else {
            colum.setVisibility(View.GONE);
        }

        // The writer line shows createUser; trim() needs it to be non-null.
        String writerStr = topicdetails.getCreateUser();
        if (!TextUtils.isEmpty(writerStr.trim())) {
            writer.setVisibility(View.VISIBLE);
            writer.setText("   写稿人：" + writerStr);
        } else {
            writer.setVisibility(View.GONE);
        }
        if (qType == 2) {
            mTitleTv.setText("报题单");
        }

    }

    /**
     * The class name wins; the album name is shown only when the class name is null or empty, and
     * when both are empty the label keeps its previous text. getProjectClass and getProjectAlbum
     * must be non-null.
     */
    private void setTitleNames() {
        String className = topicdetails.getProjectClass().getClassName();
        if (className != null && className.length() > 0) {

            department.setText("类别：" + className);
        } else {
            String albumName = topicdetails.getProjectAlbum().getAlbumName();
            if (albumName != null && albumName.length() > 0) {
                department.setText("专题：" + albumName);
            }
        }

    }

    /**
     * Adds the entry to favourites by preshowId. CollectJson code 200, compared as an int, sets
     * isCollected; the caller switches the icon before sending, and every reply shows the server
     * message.
     */
    public void btn_shoucang() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("preshowIds", topicdetails.getPreshowId());
        OKNetRequestUtil.postFormRequest(UrlConfig.favoritebanklist(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        CollectJson json = JSONUtils.fromJson(response,
                                CollectJson.class);
                        if (json.getCode() == 200) {
                            showMsg(json.getMessage());
                            isCollected = true;
                        } else {
                            showMsg(json.getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("收藏失败");
                    }
                });
    }

    /**
     * Mirror of btn_shoucang against the un-favourite endpoint; success clears isCollected.
     */
    public void btn_canclecollect() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("preshowIds", topicdetails.getPreshowId());
        OKNetRequestUtil.postFormRequest(UrlConfig.ufavoritebanklist(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        CollectJson json = JSONUtils.fromJson(response,
                                CollectJson.class);
                        if (json.getCode() == 200) {
                            showMsg(json.getMessage());
                            isCollected = false;
                        } else {
                            showMsg(json.getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("取消收藏失败");
                    }
                });
    }

    /**
     * Slot button last picked in either time dialog; null until one is picked, and both ok
     * handlers refuse to continue while it is null.
     */
    private TextView curCheck;
    /**
     * Marks the clicked slot selected, clears every other button in checks and remembers the
     * clicked one. A click on a button not in the current checks array clears all of them without
     * changing curCheck.
     */
    View.OnClickListener stateSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < checks.length; i++) {
                if (v == checks[i]) {
                    curCheck = checks[i];
                    checks[i].setSelected(true);
                } else {
                    checks[i].setSelected(false);
                }
            }
        }
    };

    /**
     * 点击监听，用来弹出日期选择框
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Parses the label as year-month-day split on "-", falling back to today for text that
            // does not start with a digit. DatePickerDialog months are zero-based, so a month part
            // "05" seeds 4, and a picked month 4 is written back as lpad(2, 5), which is "05".
            if (v instanceof TextView) {
                final TextView tv_date = (TextView) v;
                String dateValue = tv_date.getText().toString();
                if (!(dateValue.charAt(0) >= '0' && dateValue.charAt(0) <= '9')) {
                    // Set default date txt
                    dateValue = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
                }
                final String[] split = dateValue.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]) - 1;
                int day = Integer.parseInt(split[2]);
                DatePickerDialog dpd = new DatePickerDialog(
                        BankDetailActivity.this,
                        new OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker placeHolder,
                                                  int year, int month, int day) {
                                String monthStr = lpad(2, month + 1);
                                String dayStr = lpad(2, day);
                                tv_date.getText().toString();
                                tv_date.setText(year + "-" + monthStr + "-"
                                        + dayStr);

                            }
                        }, year, month, day);

                dpd.show();
            }
        }
    };

    List<Map<String, String>> mapList = new ArrayList<>();

    /**
     * Bar buttons arrive here by view id; the same actions from the more popup arrive through
     * popupItemClick by icon id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom0: // 审批
                getAddTopicCheckDialog().show();
                break;
            case R.id.tv_bottom1: // 指定播出
                getBackzhidingView().show();
                break;
            case R.id.tv_bottom2: // 加入报题单
                // Both add buttons set jiaruBankTitle, refill empty name lists from already loaded
                // data, and leave opening the dialog to getCheckTime, since the dialog needs the
                // slot names first.
                jiaruBankTitle = 1;
                if (data_list_leibie.size() == 0) {
                    getprojectclassdata();
                }
                if (data_list_album.size() == 0) {
                    getprojectalbumdata();
                }
                getCheckTime();
                break;
            case R.id.chechuzhidingbochu:
                getcancelBankColumnview().show();
                break;
            case R.id.shoucang:
                // The icon switches at once, but isCollected changes only when the request
                // succeeds, so a second tap before then sends the same request again.
                if (isCollected) {
                    MainActivity.setTextDrawable(this, shoucang,
                            R.drawable.shoucang_bottom_tab);
                    btn_canclecollect();
                } else {
                    MainActivity.setTextDrawable(this, shoucang,
                            R.drawable.yishoucang);
                    btn_shoucang();
                }

                break;
            case R.id.xiugaishijian:
                getupdatebanktimeview().show();
                break;
            case R.id.chexiaoxiegaoren:
                getcancelBankWriterview().show();
                break;
            case R.id.wengaolianjie:
                showbanklianjie();
                break;
            case R.id.beizhu:
                getBeizhu().show();
                break;
            case R.id.congbtdchehui:
                // R.id.pop_item5 is only a code telling getPointMessageDialog to withdraw through
                // bankcancel.
                getPointMessageDialog("确定从报题单撤回吗？", R.id.pop_item5).show();
                break;
            case R.id.fenpaichushen:
                // queryChannel is sent here so channelList can be filled before bankfenpaichushen
                // reads it after a row is picked; if it has not arrived, no channel is preselected
                // and the cascade does not start.
                queryChannel();
                Bankchushenchooseview().show();
                break;
            case R.id.fenpaixiegao:
                queryChannel();
                Bankchexiaochooseview().show();
                break;
            case R.id.shanchu:
                getPointMessageDialog("确定删除吗？", R.id.shanchu).show();
                break;
            case R.id.jiarugerenbaotidan:
                jiaruBankTitle = 2;
                if (data_list_leibie.size() == 0) {
                    getprojectclassdata();
                }
                if (data_list_album.size() == 0) {
                    getprojectalbumdata();
                }
                getCheckTime();
                break;
            case R.id.bt_back:
                handleBack();
                break;
            case R.id.button:
                getCheckDialog().show();
                break;
            case R.id.tab_rb_more:
                showPop(v);
                break;

            default:
                break;
        }

    }

    /**
     * Builds a new confirm dialog each time; btn_id is an action code, not a clicked view.
     * Confirming with R.id.pop_item5 withdraws; with R.id.shanchu it deletes through the general
     * endpoint for qType 1 or 3, the personal one for qType 4, and does nothing for qType 2.
     */
    private Dialog getPointMessageDialog(String contentTxt, final int btn_id) {
        pointMessageDialog = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_point_message,
                null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content.setText(contentTxt);
        TextView submit_check_sure_tv = (TextView) v
                .findViewById(R.id.submit_check_sure_tv);
        TextView submit_check_cancel_tv = (TextView) v
                .findViewById(R.id.submit_check_cancel_tv);
        submit_check_sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
                if (btn_id == R.id.pop_item5) {
                    bankcancel();
                }
                if (btn_id == R.id.shanchu) {
                    if (qType == 1 || qType == 3) {
                        deletebankproject();
                    }
                    if (qType == 4) {
                        deleteGaokuDetil();
                    }
                }
            }
        });
        submit_check_cancel_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(v);

        return pointMessageDialog;
    }

    /**
     * Popup actions carry only text and icon, so the icon id names the action. The collect pair
     * swaps the action's icon and redraws the popup before sending, so the next tap takes the
     * other branch. An icon without a case reaches default and nothing happens.
     */
    private TitlePopup.OnItemOnClickListener popupItemClick = new TitlePopup.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
            int drawableID = item.getDrawableId();
            switch (drawableID) {
                case R.drawable.beizhu:
                    getBeizhu().show();
                    break;
                case R.drawable.btdchexiaobochulanmu:
                    getcancelBankColumnview().show();
                    break;
                case R.drawable.btdxiugai:
                    System.out.println("------------" + drawableID);
                    getupdatebanktimeview().show();
                    break;
                case R.drawable.btdchexiao:
                    getcancelBankWriterview().show();
                    break;
                case R.drawable.btdwengaoliajie:
                    showbanklianjie();
                    break;
                case R.drawable.btdcongbaotidanchehui:
                    getPointMessageDialog("确定从报题单撤回吗？", R.id.pop_item5).show();
                    break;
                case R.drawable.btdfenpaichushen:
                    queryChannel();
                    Bankchushenchooseview().show();
                    break;
                case R.drawable.btdshanchu:
                    getPointMessageDialog("确定删除吗？", R.id.shanchu).show();
                    break;
                case R.drawable.shoucang_bottom_tab:
                    titlePopup.getAction(position).setDrawableId(R.drawable.yishoucang);
                    titlePopup.populateActions();
                    btn_shoucang();
                    break;
                case R.drawable.yishoucang:
                    titlePopup.getAction(position).setDrawableId(R.drawable.shoucang_bottom_tab);
                    titlePopup.populateActions();
                    btn_canclecollect();
                    break;
                case R.drawable.jilu_bottom_tab:
                    System.out.println("------------" + drawableID);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shows the popup under the more tab and fades the overlay in; the popup's dismiss listener
     * fades it out again.
     */
    public void showPop(View v) {
        titlePopup.show(v);
        windowImg.setVisibility(View.VISIBLE);
        windowImg.startAnimation(popupIn);
        popupIn.start();
    }

    private Animation popupIn, popupOut;

    /**
     * Returns backIsApproved with RESULT_OK only when isApproved is non-empty, such as "0" after
     * an approval here; otherwise no result is set. onBackPressed calls this before the default
     * back handling.
     */
    private void handleBack() {
        if (!TextUtils.isEmpty(isApproved)) {
            Intent backIntent = new Intent();
            backIntent.putExtra("backIsApproved", isApproved);
            setResult(RESULT_OK, backIntent);
        }
        finish();
    }

    /**
     * Cached, so the input keeps its text between openings; the ok button passes the raw text to
     * handleAddTopicCheck.
     */
    private Dialog getAddTopicCheckDialog() {
        if (addTopicCheckDialog == null) {
            addTopicCheckDialog = new Dialog(this, R.style.blend_theme_dialog);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_addbeizhu,
                    null);
            contentCheckEt = (EditText) v.findViewById(R.id.et_content);
            contentCheckEt.setHint("请输入审批意见");
            surCheckButton = (Button) v.findViewById(R.id.ok);

            surCheckButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String inputContent = contentCheckEt.getText().toString();
                    handleAddTopicCheck(inputContent);

                }
            });

            addTopicCheckDialog.setContentView(v);
        }
        return addTopicCheckDialog;

    }

    /**
     * Rejects empty text, then posts projectId with the text. The dialog closes on any reply or
     * network failure; success sets isApproved to "0", which shows the record button and is later
     * returned to the caller.
     */
    protected void handleAddTopicCheck(String inputContent) {
        if (TextUtils.isEmpty(inputContent)) {
            showMsg("审批内容不能为空");
            return;
        }
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("projectId", topicId);
        bodyParams.put("approvalContent", inputContent);
        OKNetRequestUtil.postFormRequest(UrlConfig.addTopicCheck(), bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        addTopicCheckDialog.dismiss();
                        GetDataResJson json = JSONUtils.fromJson(response,
                                GetDataResJson.class);
                        if (json.isSuccess()) {
                            showMsg("审批成功");
                            isApproved = "0";
                            showOrHideCheckBtn(isApproved);
                        } else {
                            showMsg("审批失败");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        addTopicCheckDialog.dismiss();
                        showMsg("网络请求失败");

                    }
                });

    }

    private ListView checkListView;

    /**
     * Builds a new record dialog each call and starts the query at once. The adapter is attached
     * only for a non-empty result, so an empty one leaves just the headers and footer, and a
     * failed request shows nothing.
     */
    private Dialog getCheckDialog() {
        checkDialog = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_beizhu, null);
        checkListView = (ListView) v.findViewById(R.id.listview);
        View addFootView = LayoutInflater.from(this).inflate(
                R.layout.remark_foot_view, null);
        checkListView.addFooterView(addFootView);
        TextView createPersonTv = (TextView) v.findViewById(R.id.create_person_tv);
        TextView createTimeTv = (TextView) v.findViewById(R.id.create_time_tv);
        TextView createRemarkTv = (TextView) v
                .findViewById(R.id.create_remark_tv);
        createPersonTv.setText("审批人");
        createTimeTv.setText("审批时间");
        createRemarkTv.setText("审批意见");
        TextView tv_addNote = (TextView) v.findViewById(R.id.addnote);
        tv_addNote.setText("关闭");

        tv_addNote.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });

        checkListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Only rows tagged with a TopicCheckAdapter.ViewHolder open the read-only
                        // detail dialog, and the record dialog closes as it opens.
                        Object obj = view.getTag();
                        if (obj instanceof TopicCheckAdapter.ViewHolder) {
                            TopicCheckAdapter.ViewHolder holder = (TopicCheckAdapter.ViewHolder) obj;

                            showCheckDetailDialog(
                                    holder.checkSuggestionTv.getText()
                                            .toString()).show();
                            checkDialog.dismiss();
                        }
                    }
                });

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("projectId", topicId);
        OKNetRequestUtil.postFormRequest(UrlConfig.queryTopicCheck(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        LeaderMessJson json = JSONUtils.fromJson(response,
                                LeaderMessJson.class);
                        if (json.isSuccess()) {
                            if (json.getResult().size() > 0) {
                                approveAdapter = new ApproveAdapter(
                                        BankDetailActivity.this,
                                        json.getResult());
                                checkListView.setAdapter(approveAdapter);

                            }
                        } else {
                            showMsg(json.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
        checkDialog.setContentView(v);
        return checkDialog;
    }

    /**
     * Types result as a list of Approve so JSONUtils.fromJson fills it; isSuccess and getError
     * come from GetDataResJson.
     */
    class LeaderMessJson extends GetDataResJson {

        List<Approve> result;

        public List<Approve> getResult() {
            return result;
        }

        public void setResult(List<Approve> result) {
            this.result = result;
        }

    }

    /**
     * Builds a new note dialog each call with an empty ProjectNoteAdapter that getBeizhuData
     * fills. Sending trims only for the empty check; the untrimmed text is posted for getTopicId.
     */
    private Dialog getBeizhu() {

        showbeizhu = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_beizhu, null);
        listView = (ListView) v.findViewById(R.id.listview);
        noteAdapter = new ProjectNoteAdapter(this);
        listView.setAdapter(noteAdapter);
        TextView tv_addNote = (TextView) v.findViewById(R.id.send_id);
        et_content = (EditText) v.findViewById(R.id.et_content);
        tv_addNote.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showMsg("请输入内容");
                    return;
                }
                addBeiZhu(topicdetails.getTopicId(), et_content.getText()
                        .toString());
            }
        });

        showbeizhu.setContentView(v);
        getBeizhuData();
        return showbeizhu;

    }

    /**
     * Loads page 1 of the notes for the topic; code "200" fills noteAdapter and shows the list,
     * and a network failure hides the list. The list view reached is the shared listView field as
     * it stands when the reply arrives.
     */
    public void getBeizhuData() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("projectId", topicdetails.getTopicId());
        bodyParams.put("pageNum", "1");
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectNote(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        GetNoteListJson json = JSONUtils.fromJson(response,
                                GetNoteListJson.class);
                        if (json.getError().getCode().equals("200")) {
                            listView.setVisibility(View.VISIBLE);
                            noteAdapter.setList(json.getResult());
                            noteAdapter.notifyDataSetChanged();
                        } else {
                            showMsg(json.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        listView.setVisibility(View.GONE);
                        showMsg("网络请求失败");
                    }
                });
    }

    /**
     * Clears the shared selection list, builds the dialog and loads the columns the topic sits in.
     * On success it makes the adapter plus a callback that ticks select-all when the selection
     * count equals the row count, e.g. 3 of 3. Sure sends the selection, comma-joined, to
     * bankcancelcolumn; an empty selection shows a message.
     */
    private Dialog getcancelBankColumnview() {
        bankcancelcolumndialog = new Dialog(this, R.style.blend_theme_dialog);
        GlobalVariables.bankcancelwriterlist.clear();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_cancelbancolumn,
                null);
        listView = (ListView) v.findViewById(R.id.listview);
        TextView submit_check_sure_tv = (TextView) v
                .findViewById(R.id.submit_check_sure_tv);
        TextView submit_check_cancel_tv = (TextView) v
                .findViewById(R.id.submit_check_cancel_tv);
        tv_check_all = (CheckBox) v.findViewById(R.id.tv_check_all);
        // Does nothing until the list response has created bankCancelColumnAdapter.
        tv_check_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bankCancelColumnAdapter != null) {
                    bankCancelColumnAdapter.setCheckboxAllSelected();
                }
            }
        });
        submit_check_sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalVariables.bankcancelwriterlist.size() > 0) {
                    String[] str = new String[GlobalVariables.bankcancelwriterlist
                            .size()];
                    bankcancelcolumn(StringUtils.join(GlobalVariables.bankcancelwriterlist
                            .toArray(str), ","));
                } else {
                    showMsg("请选择要撤销的栏目");
                }

            }
        });
        submit_check_cancel_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bankcancelcolumndialog.dismiss();
            }
        });
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig
                        .newspreshowscancelcolumn() + topicdetails.getTopicId(), null,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("---------" + response);
                        JsonResult jsonResult = JSON.parseObject(response,
                                JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            jsonlists = JSONUtils.fromJson(jsonResult
                                    .getResult(), BankColumnJson.class);
                            bankCancelColumnAdapter = new BankCancelColumnAdapter(
                                    BankDetailActivity.this, jsonlists.getData());
                            listView.setAdapter(bankCancelColumnAdapter);
                            bankCancelColumnAdapter
                                    .setChangeCheckBoxState(new BankCancelColumnAdapter.ChangeCheckBoxState() {

                                        @Override
                                        public void change() {
                                            if (GlobalVariables.bankcancelwriterlist
                                                    .size() == jsonlists
                                                    .getData().size()) {
                                                tv_check_all.setChecked(true);
                                            } else {
                                                tv_check_all.setChecked(false);
                                            }
                                        }
                                    });
                        } else {
                            showMsg(jsonResult.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });

        bankcancelcolumndialog.setContentView(v);
        return bankcancelcolumndialog;
    }

    /**
     * Loads the topic's stories for writer assignment from the cancel-writer path with a literal
     * "null/" segment before topicId, and lists them. Tapping a row records its position and
     * writer mode; the assign dialog opens only when that row's storyCreateUser is empty.
     */
    private Dialog Bankchexiaochooseview() {
        bankchexiaochoosedialog = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(
                R.layout.dialog_fenpaixiegaorenchaxun, null);
        listView = (ListView) v.findViewById(R.id.listview);
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig
                .newspreshowscancelwriter() + "null/" + topicId, null, headParams,
                new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("---------" + response);
                        JsonResult jsonResult = JSON.parseObject(response,
                                JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            bankchoosejsonlists = JSONUtils.fromJson(jsonResult
                                    .getResult(), BankfenpaiChooseJson.class);

                            BankfenpaiWriterChooseAdapter bankwriterchooseadapter = new BankfenpaiWriterChooseAdapter(
                                    BankDetailActivity.this,
                                    bankchoosejsonlists.getData());
                            listView.setAdapter(bankwriterchooseadapter);
                        } else {
                            showMsg(jsonResult.getError().getMessage());

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                bankfenpaixiegaoposition = position;
                writerOrchushen = true;
                if (TextUtils.isEmpty(bankchoosejsonlists.getData()
                        .get(position).getStoryCreateUser())) {
                    bankfenpaichushen(
                            "分派写稿",
                            bankchoosejsonlists.getData().get(position)
                                    .getStoryColumnName());
                }
            }
        });
        bankchexiaochoosedialog.setContentView(v);
        return bankchexiaochoosedialog;

    }

    /**
     * Row positions picked in the two chooser dialogs; topicAssignWriter, fenpaichushenpostreq and
     * the preselection code read the matching getData() entry by them.
     */
    int bankfenpaichushenposition;
    int bankfenpaixiegaoposition;
    BankCancelColumnAdapter bankCancelColumnAdapter;
    /**
     * Select-all box of the cancel-column dialog, ticked by the adapter callback when every row is
     * selected.
     */
    CheckBox tv_check_all;

    /**
     * Holder for a result object with a data array; used for both the cancel-column and
     * cancel-writer lists.
     */
    class BankColumnJson {

        ArrayList<Bankcolumn> data;

        public ArrayList<Bankcolumn> getData() {
            return data;
        }

        public void setData(ArrayList<Bankcolumn> data) {
            this.data = data;
        }

    }

    class BankfenpaichushenChooseJson {

        ArrayList<BankfenpaiChushenChoose> data;

        public ArrayList<BankfenpaiChushenChoose> getData() {
            return data;
        }

        public void setData(ArrayList<BankfenpaiChushenChoose> data) {
            this.data = data;
        }

    }

    class BankfenpaiChooseJson {

        ArrayList<Bankfenpaichoose> data;

        public ArrayList<Bankfenpaichoose> getData() {
            return data;
        }

        public void setData(ArrayList<Bankfenpaichoose> data) {
            this.data = data;
        }

    }

    /**
     * Loads pre-check candidates for topicId and lists them; tapping a row sets pre-check mode and
     * opens the assign dialog with an empty column label.
     */
    private Dialog Bankchushenchooseview() {
        bankchushenchoosedialog = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_fenpaichushenchaxun,
                null);
        listView = (ListView) v.findViewById(R.id.listview);
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.precheckUser()
                + topicId, null, headParams, new DataCallBack() {

            @Override
            public void requestSuccess(String response) throws Exception {
                System.out.println("---------" + response);
                JsonResult jsonResult = JSON.parseObject(response,
                        JsonResult.class);
                if (jsonResult.isSuccess()) {
                    bankchushenchoosejsonlists = JSONUtils.fromJson(jsonResult
                            .getResult(), BankfenpaichushenChooseJson.class);

                    BankfenpaichushenchooseAdapter bankchushenchooseadapter = new BankfenpaichushenchooseAdapter(
                            BankDetailActivity.this,
                            bankchushenchoosejsonlists.getData());
                    listView.setAdapter(bankchushenchooseadapter);
                } else {
                    showMsg(jsonResult.getError().getMessage());

                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                bankfenpaichushenposition = position;
                writerOrchushen = false;
                bankfenpaichushen("分派初审", "");

            }
        });
        bankchushenchoosedialog.setContentView(v);
        return bankchushenchoosedialog;

    }

    /**
     * Like the cancel-column dialog but for writers and without select-all. It shares
     * GlobalVariables.bankcancelwriterlist, which is cleared first so selections from an earlier
     * dialog are not sent.
     */
    private Dialog getcancelBankWriterview() {
        GlobalVariables.bankcancelwriterlist.clear();
        bankcancelwriterdialog = new Dialog(this, R.style.blend_theme_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_bankcancelwriter,
                null);
        listView = (ListView) v.findViewById(R.id.listview);
        TextView submit_check_sure_tv = (TextView) v
                .findViewById(R.id.submit_check_sure_tv);
        TextView submit_check_cancel_tv = (TextView) v
                .findViewById(R.id.submit_check_cancel_tv);
        submit_check_sure_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalVariables.bankcancelwriterlist.size() > 0) {
                    String[] str = new String[GlobalVariables.bankcancelwriterlist
                            .size()];
                    bankcancelwriter(StringUtils.join(GlobalVariables.bankcancelwriterlist
                            .toArray(str), ","));
                } else {
                    showMsg("请选择要撤销的人");
                }
            }
        });
        submit_check_cancel_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bankcancelwriterdialog.dismiss();
            }
        });
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig
                .newspreshowscancelwriter() + topicId, null, headParams,
                new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("---------" + response);
                        JsonResult jsonResult = JSON.parseObject(response,
                                JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            bankwriterjsonlists = JSONUtils.fromJson(jsonResult
                                    .getResult(), BankColumnJson.class);

                            BankCancelWriterAdapter bankcancelwriteradapter = new BankCancelWriterAdapter(
                                    BankDetailActivity.this,
                                    bankwriterjsonlists.getData());
                            listView.setAdapter(bankcancelwriteradapter);
                        } else {
                            showMsg(jsonResult.getError().getMessage());

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
        bankcancelwriterdialog.setContentView(v);
        return bankcancelwriterdialog;
    }

    /**
     * Reuses the note-input layout as a read-only viewer; built once, after which each call only
     * replaces the text and relabels the button.
     */
    private Dialog showCheckDetailDialog(String checkDetailContent) {
        if (checkDetailDialog == null) {
            checkDetailDialog = new Dialog(this, R.style.blend_theme_dialog);

            View v = LayoutInflater.from(this).inflate(R.layout.dialog_addbeizhu,
                    null);
            contentEt = (EditText) v.findViewById(R.id.et_content);
            closeBtn = (Button) v.findViewById(R.id.ok);
            closeBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkDetailDialog.dismiss();
                }
            });
            checkDetailDialog.setContentView(v);
        }
        contentEt.setEnabled(false);
        contentEt.setFocusable(false);
        contentEt.setText(checkDetailContent);
        closeBtn.setText("关闭");
        return checkDetailDialog;

    }

    /**
     * Note list reply with result and error; unlike the other holders it does not extend
     * GetDataResJson.
     */
    class GetNoteListJson {

        List<NoteBean> result;
        ResultJsonError error;

        public List<NoteBean> getResult() {
            return result;
        }

        public void setResult(List<NoteBean> result) {
            this.result = result;
        }


        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }

    /**
     * Posts one note; on code "200" it clears the input and reloads page 1 so the new note shows.
     */
    private void addBeiZhu(String projectId, String content) {

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("projectId", projectId);
        bodyParams.put("noteContent", content);
        OKNetRequestUtil.postFormRequest(UrlConfig.addProjectNote(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        GetDataResJson json = JSON.parseObject(response,
                                GetDataResJson.class);
                        if (json.getError().getCode().equals("200")) {
                            et_content.setText("");
                            getBeizhuData();
                            showMsg("添加成功");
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
     * Builds the add dialog once and caches it, so title, chips, album rows and slot labels
     * reflect the data at first build. Class chips come from data_list_leibie without 全部, album
     * rows from data_list_album, slot labels from checkTimes. It then preselects the topic's class
     * or album, and ok turns the choice into a class or album id plus a slot code.
     */
    private Dialog getBackjiaruView() {
        if (bankjiaruDialog == null) {
            bankjiaruDialog = new Dialog(this, R.style.blend_theme_dialog);

            final View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_jiarubaoti, null);
            LinearLayout leibielayout = (LinearLayout) v
                    .findViewById(R.id.leibie_layout_id);
            // The row found under leibie_layout_id is hidden; the class chips go into
            // myFlowLayout.
            leibielayout.setVisibility(View.GONE);

            zhuanti_layout = (LinearLayout) v
                    .findViewById(R.id.zhunti_layout_id);

            tv_bankjiatu_title = (TextView) v
                    .findViewById(R.id.tv_bankjiatu_title);

            myFlowLayout = (MyFlowLayout) v.findViewById(R.id.myFlowLayout);
            if (jiaruBankTitle == 1) {
                tv_bankjiatu_title.setText("加入报题单");
            }
            if (jiaruBankTitle == 2) {
                tv_bankjiatu_title.setText("加入个人报题单");
            }

            checks = new TextView[3];
            checks[0] = (TextView) v.findViewById(R.id.time1);
            checks[1] = (TextView) v.findViewById(R.id.time2);
            checks[2] = (TextView) v.findViewById(R.id.time3);
            // Labels at most as many buttons as checks holds, so checkTimes must have three
            // entries or fewer.
            if (checkTimes != null) {
                for (int i = 0; i < checkTimes.size(); i++) {
                    checks[i].setText(checkTimes.get(i).getName());
                    checks[i].setVisibility(View.VISIBLE);
                }
            }
            textViewDate = (TextView) v.findViewById(R.id.time);
            textViewDate.setText(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
            textViewDate.setOnClickListener(ocl);
            int appeaerIndex = 0;

            for (appeaerIndex = 0; appeaerIndex < checks.length; appeaerIndex++) {
                checks[appeaerIndex].setOnClickListener(stateSelectListener);
            }
            int tv_height = Util.dip2px(this, 32);

            if (myFlowLayout.getChildCount() > 0) {
                myFlowLayout.removeAllViews();
            }

            // Selecting a class chip highlights it, clears the other chips and every album row,
            // and sets zhuanti_index to -11 so only the class is sent.
            OnClickListener layoutListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.checkbox_select);

                    ((TextView) v).setTextColor(getResources().getColor(
                            R.color.tab_text_select_color));
                    for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                        TextView textView = (TextView) myFlowLayout.getChildAt(i);
                        if (textView.equals(v)) {
                            // the flow layout skips the leading "全部" class
                            leibie_index = i + 1;
                        } else {

                            textView.setBackgroundResource(R.drawable.checkbox_unselect);

                            textView.setTextColor(getResources().getColor(
                                    R.color.check_box_unselect));
                        }
                    }
                    for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                        TextView textView = (TextView) zhuanti_layout
                                .getChildAt(i);
                        textView.setBackgroundResource(R.drawable.checkbox_unselect);

                        textView.setTextColor(getResources().getColor(
                                R.color.check_box_unselect));
                        // Set inside the loop, so with no album rows zhuanti_index keeps its
                        // value; the ok handler tests leibie_index first in any case.
                        zhuanti_index = -11;
                    }
                }
            };
            // Skips 全部, so with it first, chip k shows data_list_leibie entry k + 1.
            for (int i = 0; i < data_list_leibie.size(); i++) {
                String column = data_list_leibie.get(i);
                if (column.equals("全部")) {
                    continue;
                }
                TextView tv = (TextView) LayoutInflater.from(this).inflate(
                        R.layout.item_bankfileter_flowlayout, myFlowLayout, false);
                // Width is 25dp per character, so a four-character name gets 100dp; height is 30dp
                // with 8dp right and bottom margins.
                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                        Util.dip2px(this, 25) * column.length(), Util.dip2px(this, 30));
                pa.rightMargin = Util.dip2px(this, 8);
                pa.bottomMargin = Util.dip2px(this, 8);

                int id = Util.generateViewId();
                tv.setId(id);
                tv.setOnClickListener(layoutListener);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.checkbox_unselect);
                tv.setTextColor(getResources()
                        .getColor(R.color.check_box_unselect));
                tv.setText(column);
                tv.setLayoutParams(pa);
                int width_ = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height_ = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                tv.measure(width_, height_);
                myFlowLayout.addView(tv);
            }

            if (zhuanti_layout.getChildCount() > 0) {
                zhuanti_layout.removeAllViews();
            }
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, tv_height);
            tvLayoutParams.topMargin = Util.dip2px(this, 8);

            // Mirror of layoutListener for album rows: it records the row index in zhuanti_index
            // and resets every class chip and leibie_index to -11.
            OnClickListener zhuantiListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.checkbox_select);

                    ((TextView) v).setTextColor(getResources().getColor(
                            R.color.tab_text_select_color));
                    for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                        TextView textView = (TextView) zhuanti_layout
                                .getChildAt(i);
                        if (textView.equals(v)) {
                            zhuanti_index = i;
                        } else {

                            textView.setBackgroundResource(R.drawable.checkbox_unselect);

                            textView.setTextColor(getResources().getColor(
                                    R.color.check_box_unselect));
                        }
                    }
                    for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                        TextView textView = (TextView) myFlowLayout.getChildAt(i);
                        textView.setBackgroundResource(R.drawable.checkbox_unselect);

                        textView.setTextColor(getResources().getColor(
                                R.color.check_box_unselect));
                        leibie_index = -11;
                    }
                }
            };
            for (String zhuanti : data_list_album) {

                TextView tv = new TextView(this);
                tv.setOnClickListener(zhuantiListener);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.checkbox_unselect);
                tv.setTextColor(getResources()
                        .getColor(R.color.check_box_unselect));
                tv.setText(zhuanti);
                tv.setLayoutParams(tvLayoutParams);
                zhuanti_layout.addView(tv);
            }
            // Class first: a match at index i sets leibie_index to i and highlights chip i - 1.
            // Example: names [全部, A, B] with stored class B give leibie_index 2 and chip 1. A
            // stored class of 全部 stops in the first pass with leibie_index 0.
            if (topicdetails != null) {
                ProjectClass projectClass = topicdetails.getProjectClass();
                Album projectAlbum = topicdetails.getProjectAlbum();
                boolean isMatch = false;
                if (projectClass != null) {
                    String stypeStr = projectClass.getClassName();

                    for (int i = 0; i < data_list_leibie.size(); i++) {
                        String style = data_list_leibie.get(i);

                        // A stored class of "全部" matches the leading entry, so leibie_index is 0
                        // and no chip is highlighted.
                        if ("全部".equals(stypeStr)) {
                            isMatch = true;
                            leibie_index = i;
                            break;
                        }

                        if (style.equals(stypeStr)) {
                            isMatch = true;
                            leibie_index = i;
                            TextView textView = (TextView) myFlowLayout
                                    .getChildAt(i - 1);
                            textView.setBackgroundResource(R.drawable.checkbox_select);

                            textView.setTextColor(getResources().getColor(
                                    R.color.tab_text_select_color));
                            break;
                        }
                    }
                }
                // Tried only when no class matched; a match highlights that row. Without a match
                // zhuanti_index becomes 0, the first album row, with no row highlighted.
                if (projectAlbum != null && isMatch == false) {
                    String albumStr = projectAlbum.getAlbumName();

                    for (int i = 0; i < data_list_album.size(); i++) {
                        if (data_list_album.get(i).equals(albumStr)) {
                            isMatch = true;
                            TextView textView = (TextView) zhuanti_layout
                                    .getChildAt(i);
                            textView.setBackgroundResource(R.drawable.checkbox_select);

                            textView.setTextColor(getResources().getColor(
                                    R.color.tab_text_select_color));
                            zhuanti_index = i;

                        }
                    }
                    if (isMatch == false) {
                        isMatch = true;
                        zhuanti_index = 0;

                    }

                }
                // Reached only when no class matched and the album is null; leibie_index 0 is the
                // 全部 entry, whose id is "-1".
                if (isMatch == false) {

                    leibie_index = 0;
                }
            }

            v.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    bankjiaruDialog.dismiss();
                }
            });

            v.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // -11 in both means nothing is chosen; when both are set, the class is sent
                    // and the album is not.
                    if (leibie_index == -11 && zhuanti_index == -11) {
                        showMsg("请选择所属类别或所属专题");
                        return;
                    }
                    String categoryId = null;
                    String albumId = null;
                    if (leibie_index != -11) {
                        // leibie_index counts over projectClasslist, whose first entry is the
                        // synthetic 全部 class.
                        categoryId = projectClasslist.get(leibie_index)
                                .getClassId();
                    } else {
                        // Album chips are built from data_list_album, which leaves out "全部", while
                        // projectAlbumLists may still contain it. The index is counted over
                        // projectAlbumLists with "全部" skipped in the same way.
                        int n = zhuanti_index;
                        // Example: projectAlbumLists [全部, X, Y] with zhuanti_index 1: 全部 is
                        // skipped, X sees n = 1 and leaves it 0, Y sees 0 and is picked, matching
                        // row 1 of [X, Y]. When no entry is reached, albumId stays null.
                        for (StyleClass album : projectAlbumLists) {
                            if ("全部".equals(album.getName())) {
                                continue;
                            }
                            if (n-- == 0) {
                                albumId = album.getId();
                                break;
                            }
                        }
                    }
                    String time = textViewDate.getText().toString();
                    String timedata = "";
                    // A slot must be picked. Its code is found by matching the button text against
                    // checkTimes names; no match leaves "".
                    if (curCheck == null) {
                        showMsg("请选择编前会时间");
                        return;
                    } else {
                        if (checkTimes != null) {
                            for (StyleClass check : checkTimes) {
                                if (curCheck.getText().toString()
                                        .equals(check.getName())) {
                                    timedata = check.getCode();
                                }
                            }

                        }
                    }
                    if (jiaruBankTitle == 1) {
                        addToTopicList(timedata, time, categoryId, albumId);

                    }
                    if (jiaruBankTitle == 2) {
                        addPersonalBank(topicdetails.getTopicId(),
                                getUser_2().getId(), time, getUser_2()
                                        .getDepartmentId(), timedata,
                                categoryId, albumId);
                    }
                    // Closes right after sending; the outcome is reported by the request's toast.
                    bankjiaruDialog.dismiss();
                }
            });

            bankjiaruDialog.setContentView(v);

        }
        return bankjiaruDialog;

    }

    /**
     * Posts every field to the personal list; both outcomes show the server message, and a null
     * categoryId or albumId is put into the map as it is.
     */
    private void addPersonalBank(String projectId, String createUserId,
                                 String createDate, String departmentId, String preshowTime,
                                 String categoryId, String albumId) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("projectId", projectId);
        bodyParams.put("createUserId", createUserId);
        bodyParams.put("createDate", createDate);
        bodyParams.put("departmentId", departmentId);
        bodyParams.put("preshowTime", preshowTime);
        bodyParams.put("categoryId", categoryId);
        bodyParams.put("albumId", albumId);

        OKNetRequestUtil.postFormRequest(UrlConfig.personalNewspreshowsadd(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("---------" + response);
                        JsonResult jsonResult = JSON.parseObject(response,
                                JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            showMsg(jsonResult.getError().getMessage());
                        } else {
                            showMsg(jsonResult.getError().getMessage());

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("加入个人报题单失败");
                    }
                });
    }

    /**
     * Shows progress, then posts topicId, slot code, date and the user's department with
     * categoryId, or albumId when categoryId is null. "200" succeeds and "401" sends the user to
     * login.
     */
    private void addToTopicList(String bzh, String date, String categoryId,
                                String albumId) {
        commitDialog.setMessage("正在加入报题单...");
        commitDialog.show();

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("topicId", topicdetails.getTopicId());
        bodyParams.put("preshowTime", bzh);
        bodyParams.put("date", date);
        bodyParams.put("departmentId", getUser_2().getDepartmentId());
        if (categoryId != null) {
            bodyParams.put("categoryId", categoryId);
        } else {
            bodyParams.put("albumId", albumId);
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.addToProjectLibs(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        commitDialog.dismiss();
                        GetDataResJson json = JSONUtils.fromJson(response,
                                GetDataResJson.class);
                        if (json.getError().getCode().equals("200")) {
                            showMsg("添加成功");
                        } else if (json.getError().getCode().equals("401")) {
                            gotoLogin();
                            showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            showMsg(json.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                        commitDialog.dismiss();
                        showMsg("网络请求失败");
                    }
                });

    }

    /**
     * -11 means no choice. leibie_index indexes projectClasslist; zhuanti_index counts album
     * entries with 全部 left out.
     */
    int leibie_index = -11;
    int zhuanti_index = -11;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Code "200" replaces topicdetails and redraws through setViewData; "401" sends the user to
     * login; other codes show the server message.
     */
    private void getTopicDetailDatas(String topicId, String source) {

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("topicid", topicId);
        bodyParams.put("topSource", source);
        OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_DETAILS(), bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        TopicDetailsJson json = JSONUtils.fromJson(response, TopicDetailsJson.class);
                        if (json.getError().getCode().equals("200")) {
                            topicdetails = json.getResult();
                            setViewData();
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
     * Built once. The three spinners use data_list_column, data_list_style and
     * data_list_department; the date defaults to today and its parts seed the picker. Ok saves the
     * spinner positions and sends postSelTopicColumn after checking that both the column names and
     * the GData departments are non-empty.
     */
    private Dialog getBackzhidingView() {
        if (bankzhidingDialog == null) {
            bankzhidingDialog = new Dialog(this, R.style.blend_theme_dialog);

            View v = LayoutInflater
                    .from(this)
                    .inflate(R.layout.dialog_zhidingbochu, null);

            final Spinner column = (Spinner) v.findViewById(R.id.column);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.item_spinnern, data_list_column);
            adapter.setDropDownViewResource(R.layout.item_spinnern_);
            column.setAdapter(adapter);

            final Spinner style = (Spinner) v.findViewById(R.id.style);
            ArrayAdapter<String> adapter_style = new ArrayAdapter<String>(this,
                    R.layout.item_spinnern, data_list_style);
            adapter_style.setDropDownViewResource(R.layout.item_spinnern_);
            style.setAdapter(adapter_style);

            // This Spinner hides the TextView field also named department inside this method.
            final Spinner department = (Spinner) v
                    .findViewById(R.id.department);
            ArrayAdapter<String> adapter_department = new ArrayAdapter<String>(
                    this, R.layout.item_spinnern, data_list_department);
            adapter_department.setDropDownViewResource(R.layout.item_spinnern_);
            department.setAdapter(adapter_department);

            //栏目 风格 部门 播出时间
            final TextView select_time = (TextView) v
                    .findViewById(R.id.select_time);
            Date date = new Date();
            // sYear, sMonth and sDay are set only here, so the picker reopens at the build date
            // each time, while select_playTime follows the last pick.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            select_time.setText(format.format(date));
            select_playTime = format.format(date);
            String dateValue = select_time.getText().toString();

            if (!(dateValue.charAt(0) >= '0' && dateValue.charAt(0) <= '9')) {
                // Set default date txt
                dateValue = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
            }
            final String[] split = dateValue.split("-");
            sYear = Integer.parseInt(split[0]);
            sMonth = Integer.parseInt(split[1]) - 1;
            sDay = Integer.parseInt(split[2]);

            select_time.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    DatePickerDialog mDatePicker = new DatePickerDialog(BankDetailActivity.this, new OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                            String monthStr = lpad(2, selectedMonth + 1);
                            String dayStr = lpad(2, selectedDay);
                            select_time.setText(selectedYear + "-" + monthStr + "-" + dayStr);
                            select_playTime = selectedYear + "-" + monthStr + "-" + dayStr;
                        }
                    }, sYear, sMonth, sDay);

                    mDatePicker.show();
                }
            });

            v.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    bankzhidingDialog.dismiss();
                }
            });

            v.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // ArrayAdapter ids equal positions, so these are list indexes; with an empty
                    // spinner the id is -1.
                    depart_selectId = (int) department.getSelectedItemId();
                    column_selectId = (int) column.getSelectedItemId();
                    if (data_list_column.size() == 0) {
                        Toast.makeText(BankDetailActivity.this, "没有选择栏目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (GData.getInstance().assign_writeDepartment_lists.size() == 0) {
                        Toast.makeText(BankDetailActivity.this, "没有选择部门", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    postSelTopicColumn();
                    bankzhidingDialog.dismiss();
                }
            });

            bankzhidingDialog.setContentView(v);

        }
        return bankzhidingDialog;
    }

    int sYear;
    int sMonth;
    int sDay;

    /**
     * Zero-pads to the given width: lpad(2, 7) formats with "%02d" and returns "07", while lpad(2,
     * 12) returns "12".
     */
    protected String lpad(int length, int object) {
        String str = String.format("%0" + length + "d", object);
        return str;
    }

    /**
     * Playing date sent by postSelTopicColumn; today when the dialog is built, then the last
     * picked date.
     */
    String select_playTime = "";

    /**
     * Uses depart_selectId and column_selectId as indexes into the GData lists, which line up with
     * the spinners because the name lists were filled from the same replies in the same order. The
     * class name is sent when non-blank, else the album id when non-blank, else neither.
     */
    private void postSelTopicColumn() {

        commitDialog.setMessage("正在指定栏目...");
        commitDialog.show();

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("topicId", topicdetails.getTopicId());
        bodyParams.put("title", topicdetails.getTitle());
        bodyParams.put("content", topicdetails.getContent());
        bodyParams.put("createUser", topicdetails.getCreateUser());
        bodyParams.put("departmentId", GData.getInstance().assign_writeDepartment_lists.get(depart_selectId).getDepartmentId());

        bodyParams.put("departmentType", GData.getInstance().assign_writeDepartment_lists.get(depart_selectId).getDepartmentType());

        bodyParams.put("playTime", select_playTime);
        if (topicdetails.getProjectClass().getClassName() != null && topicdetails.getProjectClass().getClassName().trim().length() > 0) {
            bodyParams.put("projectClass", topicdetails.getProjectClass().getClassName());
        } else if (topicdetails.getProjectAlbum().getAlbumId() != null && topicdetails.getProjectAlbum().getAlbumId().trim().length() > 0) {
            bodyParams.put("albumId", topicdetails.getProjectAlbum().getAlbumId());
        }
        // Appending "" turns the priority value into its string form for the form body.
        bodyParams.put("priority", topicdetails.getPriority() + "");
        bodyParams.put("columnIds", GData.getInstance().assign_writecolumn_list.get(column_selectId).getId());
        bodyParams.put("storyKind", "");

        OKNetRequestUtil.postFormRequest(UrlConfig.projectCheckColumns(), bodyParams, headParams, new DataCallBack() {

            @Override
            public void requestSuccess(String response) throws Exception {

                commitDialog.dismiss();
                GetDataResJson json = JSONUtils.fromJson(response, GetDataResJson.class);
                if (json.getError().getCode().equals("200")) {
                    showMsg("指定成功");
                } else if (json.getError().getCode().equals("401")) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                commitDialog.dismiss();
                showMsg("请求网络失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends every album name except 全部, keeping data_list_album aligned with projectAlbumLists
     * minus that entry.
     */
    private void getprojectalbumdata() {
        if (projectAlbumLists != null) {
            for (StyleClass albumstr : projectAlbumLists) {
                String album = albumstr.getName();
                if (album.equals("全部"))
                    continue;
                data_list_album.add(album);
            }
        }
    }

    /**
     * Appends every class name including 全部; this keeps data_list_leibie aligned with
     * projectClasslist only when the list was empty beforehand, as the callers ensure.
     */
    private void getprojectclassdata() {
        if (projectClasslist != null) {
            for (ProjectClass classstr : projectClasslist) {
                String clas = classstr.getClassName();
                data_list_leibie.add(clas);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack sets any result and finishes first, so the result is in place before the
        // default back handling.
        handleBack();
        super.onBackPressed();
    }

    /**
     * Loads the columns of the user's department; on "200" it replaces the GData column list and
     * appends the names to data_list_column. Other codes and failures are ignored.
     */
    private void getQueryProjectColumnDatas() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("departmentId", getUser_2().getDepartmentId());

        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentColumns(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {

                        BankColumnDatas json = JSONUtils.fromJson(response,
                                BankColumnDatas.class);
                        if (json.getError().getCode().equals("200")) {
                            GData.getInstance().assign_writecolumn_list.clear();
                            GData.getInstance().assign_writecolumn_list.addAll(json
                                    .getResult());
                            if (json.getResult() != null) {
                                for (ProjectColumnBean c_data : json.getResult()) {
                                    data_list_column.add(c_data.getName());
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Queries style classes with cw_type "1006" and cw_status "-1", replaces
     * GData.assign_StyleClass and appends the names to data_list_style; parse errors are printed.
     */
    private void getStyleClassDatas() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("cw_type", "1006");
        bodyParams.put("cw_status", "-1");

        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("===========getstyleClassQuery:"
                                + response);

                        try {
                            JsonResult resultJson = JSON.parseObject(response,
                                    JsonResult.class);
                            if (resultJson.isSuccess()) {
                                List<StyleClass> styleClasss = Json2Object
                                        .createJavaListBean(
                                                resultJson.getResult(),
                                                StyleClass.class);
                                GData.getInstance().assign_StyleClass.clear();
                                GData.getInstance().assign_StyleClass
                                        .addAll(styleClasss);
                                if (styleClasss != null) {
                                    for (StyleClass styleClass : styleClasss) {
                                        data_list_style.add(styleClass.getName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Loads the departments that can write this topic. Success here is code "0"; it replaces both
     * the GData list and data_list_department so their indexes match. "401" sends the user to
     * login.
     */
    private void getQueryWriteDepartmentDatas() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("topicId", topicId);
        bodyParams.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryWriterStoryDept(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {

                        BankDepartMentDatas json = JSONUtils.fromJson(response,
                                BankDepartMentDatas.class);
                        if (json.getError().getCode().equals("0")) {
                            GData.getInstance().assign_writeDepartment_lists
                                    .clear();
                            GData.getInstance().assign_writeDepartment_lists
                                    .addAll(json.getResult());
                            data_list_department.clear();
                            for (Department depart : json.getResult()) {
                                data_list_department.add(depart
                                        .getDepartmentName());
                            }
                        }else if (json.getError().getCode().equals("401")) {
                            gotoLogin();
                            showMsg("很抱歉，您的登录已失效，请重新登录。");
                        }
                        else{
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
     * Loads the pre-meeting time slots (cw_type 1005). The add-to-list dialog is opened only after
     * they arrive, so a failed request shows a message instead.
     */
    private void getCheckTime() {
        // 获取编前会时间
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("cw_type", "1005");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        // checkTimes is replaced on each success, but the cached add dialog labels
                        // its slot buttons only when first built.
                        CheckTimeJson json = JSONUtils.fromJson(response,
                                CheckTimeJson.class);
                        if (json.isSuccess()) {
                            checkTimes = json.getResult();
                            getBackjiaruView().show();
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
     * Types result as StyleClass items so each slot carries the name shown and the code sent.
     */
    class CheckTimeJson extends GetDataResJson {

        List<StyleClass> result;

        public List<StyleClass> getResult() {
            return result;
        }

        public void setResult(List<StyleClass> result) {
            this.result = result;
        }

    }

    /**
     * Types result as Department items for getQueryWriteDepartmentDatas.
     */
    class BankDepartMentDatas extends GetDataResJson {
        List<Department> result;

        public List<Department> getResult() {
            return result;
        }

        public void setResult(List<Department> result) {
            this.result = result;
        }

    }

    /**
     * Types result as ProjectColumnBean items for getQueryProjectColumnDatas.
     */
    class BankColumnDatas extends GetDataResJson {
        List<ProjectColumnBean> result;

        public List<ProjectColumnBean> getResult() {
            return result;
        }

        public void setResult(List<ProjectColumnBean> result) {
            this.result = result;
        }

    }

    /**
     * Flat reply with code and message; code is an int compared with 200, unlike the string codes
     * of other replies.
     */
    class CollectJson {
        int code;
        String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Types result as one TopicDetails for the detail request.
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

    /* ===========分派初审=============== */

    /**
     * 弹出分派写稿、分派初审 popview
     */
    private void bankfenpaichushen(String titlename, String column) {
        // Builds a new assign dialog each call. In writer mode it preselects the channel of the
        // picked story row, in pre-check mode the topic's channel, falling back to channel 0; it
        // then queries that channel's departments, which preselect one and query people. Writer
        // mode needs bankchoosejsonlists loaded.
        sendSubmitfenpaichushenDialog = new Dialog(this,
                R.style.blend_theme_dialog);
        // Outside taps do not close it; only the cancel label or a finished request does.
        sendSubmitfenpaichushenDialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_fenpaichushen,
                null, false);

        channelMarkTv = (TextView) v.findViewById(R.id.channel_mark_tv);
        departmentMarkTv = (TextView) v.findViewById(R.id.department_mark_tv);
        personMarkTv = (TextView) v.findViewById(R.id.person_mark_tv);
        channelTv = (TextView) v.findViewById(R.id.submit_check_channel_tv);
        departMentTv = (TextView) v
                .findViewById(R.id.submit_check_department_tv);
        personTv = (TextView) v.findViewById(R.id.submit_check_person_tv);
        submitCheckCancelTv = (TextView) v
                .findViewById(R.id.submit_check_cancel_tv);
        submitCheckSureTv = (TextView) v
                .findViewById(R.id.submit_check_sure_tv);
        TextView tv_dialog_name = (TextView) v.findViewById(R.id.tv_dialog_name);
        TextView tv_column = (TextView) v.findViewById(R.id.tv_column);
        tv_dialog_name.setText(titlename);
        tv_column.setText(column);
        channelTv.setOnClickListener(submitCheckListener);
        departMentTv.setOnClickListener(submitCheckListener);
        personTv.setOnClickListener(submitCheckListener);
        submitCheckCancelTv.setOnClickListener(submitCheckListener);
        submitCheckSureTv.setOnClickListener(submitCheckListener);
        if (channelList != null && channelList.size() > 0) {
            String currentId;
            if (writerOrchushen == true) {
                currentId = ""
                        + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getProjectChannelId();
            } else {
                currentId = topicdetails.getChanneId();
            }
            // falls back to the first channel when no id matches
            int index = 0;
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getChanneId().equals(currentId)) {
                    index = i;
                    break;
                }
            }
            channelTv.setText(channelList.get(index).getChanneName());
            currentChannel = channelList.get(index);
        }
        // channelTv stays empty when channelList was empty, so the cascade starts only after a
        // channel was set above, and currentChannel then refers to it.
        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {
            queryDepartmentByChannelId(currentChannel.getChanneId());
        }
        sendSubmitfenpaichushenDialog.setContentView(v);
        sendSubmitfenpaichushenDialog.show();
    }

    /**
     * Unlike queryDepartment, preselects by the story row's or the topic's department id, falling
     * back to index 0, then queries the people of that department.
     */
    protected void queryDepartmentByChannelId(String channelId) {
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(
                getUserToken(), channelId, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        QueryDepartmentJson json = JSONUtils.fromJson(response,
                                QueryDepartmentJson.class);
                        if (json.isSuccess()) {
                            departmentList.clear();
                            departmentList.addAll(json.getResult());
                            if (departmentList != null
                                    && departmentList.size() > 0) {
                                String currentId;
                                if (writerOrchushen == true) {
                                    currentId = ""
                                            + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getProjectDepartmentId();
                                } else {

                                    currentId = topicdetails.getDeptId();
                                }

                                // falls back to the first department when no id matches
                                int index = 0;
                                for (int i = 0; i < departmentList.size(); i++) {
                                    if (departmentList
                                            .get(i)
                                            .getDepartmentId()
                                            .equals(currentId)) {
                                        index = i;
                                        break;
                                    }
                                }
                                departMentTv.setText(departmentList.get(
                                        index).getDepartmentName());
                                currentDepartment = departmentList
                                        .get(index);
                            }
                            if (!TextUtils.isEmpty(departMentTv.getText()
                                    .toString().trim())) {
                                queryPersonByDepartmentId(currentDepartment
                                        .getDepartmentId());
                            }

                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Sends the department id under the key "column". It clears currentPerson, then chooses the
     * person whose id equals the topic's creator, the last match winning; with no match the label
     * keeps its old text while no person is chosen.
     */
    protected void queryPersonByDepartmentId(String departmentId) {

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("column", departmentId);

        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        QueryPersonDatas json = JSONUtils.fromJson(response,
                                QueryPersonDatas.class);
                        if (json.getError().getCode().equals("200")) {
                            personList.clear();
                            currentPerson = null;
                            for (ColumnUser1 per : json.getResult()) {
                                personList.add(per);
                                // A person is preselected only if they are the topic's creator.
                                // Otherwise no person is chosen.
                                if (per.getId().equals(
                                        topicdetails.getCreateUserId())) {
                                    personTv.setText(per.getName());
                                    currentPerson = per;
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Current picks of the cascade; the sure button requires currentPerson, and
     * fenpaichushenpostreq also reads currentDepartment.
     */
    private ColumnUser1 currentPerson;
    private Channel currentChannel;
    private Department currentDepartment;
    private Dialog sendSubmitfenpaichushenDialog;
    /**
     * Shared by every list dialog; each builder reassigns it, and reply callbacks act on whatever
     * it points to when they run.
     */
    private ListView listView;

    /**
     * Sends the picked story's project id and story id with the chosen person's id and name; on
     * "200" it closes both the assign dialog and the writer chooser.
     */
    private void topicAssignWriter() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put(
                "topicId",
                ""
                        + bankchoosejsonlists.getData()
                        .get(bankfenpaixiegaoposition).getProjectId());
        bodyParams.put(
                "storyIds",
                ""
                        + bankchoosejsonlists.getData()
                        .get(bankfenpaixiegaoposition).getStoryId());
        bodyParams.put("userIds", currentPerson.getId());
        bodyParams.put("userNames", currentPerson.getName());
        bodyParams.put("bzs", "");

        OKNetRequestUtil.postFormRequest(UrlConfig.choseStoryWritters(),
                bodyParams, headParams, new DataCallBack() {
                    @Override
                    public void requestSuccess(String response) throws Exception {
                        GetDataResJson json = JSONUtils.fromJson(response,
                                GetDataResJson.class);
                        if (json.getError().getCode().equals("200")) {
                            sendSubmitfenpaichushenDialog.dismiss();
                            bankchexiaochoosedialog.dismiss();
                            showMsg("分派成功");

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
     * Sends the picked pre-check row's story id with the chosen person and department; it closes
     * both dialogs on success, error and network failure alike, changing only the toast.
     */
    private void fenpaichushenpostreq() {
        String createUserId = currentPerson.getId();
        String createUserName = currentPerson.getName();

        String createDepartmentId = currentDepartment.getDepartmentId();
        String createStoryIds = "";

        createStoryIds = bankchushenchoosejsonlists.getData()
                .get(bankfenpaichushenposition).getStoryId();

        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("storyId", createStoryIds);
        bodyParams.put("userId", createUserId);
        bodyParams.put("userName", createUserName);
        bodyParams.put("departmentId", createDepartmentId);
        OKNetRequestUtil.postFormRequest(UrlConfig.precheck(), bodyParams,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        System.out.println("--------checkperson:" + response);

                        JsonResult result = JSON.parseObject(response,
                                JsonResult.class);
                        if (result.isSuccess()) {
                            showMsg("分派成功");
                            sendSubmitfenpaichushenDialog.dismiss();
                            bankchushenchoosedialog.dismiss();
                        } else {
                            showMsg("分派失败");
                            sendSubmitfenpaichushenDialog.dismiss();
                            bankchushenchoosedialog.dismiss();

                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        System.out.println("--------checkperson:" + e);
                        showMsg("分派失败");
                        sendSubmitfenpaichushenDialog.dismiss();
                        bankchushenchoosedialog.dismiss();
                    }
                });
    }

    /**
     * Handles the five labels of the assign dialog. Opening the channel list closes the other two
     * popups; the department and person lists open only when the label above them has text, and an
     * empty list is queried again instead of shown.
     */
    private OnClickListener submitCheckListener = new OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_check_cancel_tv:
                    sendSubmitfenpaichushenDialog.dismiss();
                    break;
                case R.id.submit_check_channel_tv:
                    if (departmentPw != null && departmentPw.isShowing()) {
                        departmentPw.dismiss();
                    }
                    if (personPw != null && personPw.isShowing()) {
                        personPw.dismiss();
                    }
                    if (channelList != null && channelList.size() > 0) {
                        showAllChannel();
                    } else {
                        queryChannel();
                    }
                    break;
                case R.id.submit_check_department_tv:
                    if (personPw != null && personPw.isShowing()) {
                        personPw.dismiss();
                    }
                    if (departmentList != null && departmentList.size() > 0) {
                        if (!TextUtils.isEmpty(channelTv.getText().toString()
                                .trim())) {
                            showAllDepartment();
                        }
                    } else {
                        queryDepartment();
                    }
                    break;
                case R.id.submit_check_person_tv:
                    if (personList != null && personList.size() > 0) {
                        if (!TextUtils.isEmpty(departMentTv.getText()
                                .toString().trim())) {
                            showAllPerson();
                        }
                    } else {
                        queryPerson();
                    }
                    break;
                case R.id.submit_check_sure_tv:
                    // The assign request needs a chosen person; writer mode sends
                    // topicAssignWriter, pre-check mode fenpaichushenpostreq.
                    if (currentPerson != null) {
                        if (writerOrchushen) {
                            currentPerson.getId();
                            currentPerson.getName();
                            topicAssignWriter();
                        } else {
                            fenpaichushenpostreq();
                        }
                    } else {
                        App.getInstance().showMsg("请先选择人");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The popup is built once, with the label's width at that moment and an adapter over
     * channelList itself; later taps toggle it. Picking a channel clears departments, and
     * queryDepartment then picks the first department and the first person.
     */
    protected void showAllChannel() {
        if (channelPw == null) {
            channelPw = new PopupWindow(this);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_submit_check_channel, null, false);
            channelPw.setBackgroundDrawable(null);
            channelPw.setContentView(v);
            channelPw.setWidth(channelTv.getWidth());
            channelPw.setHeight(LayoutParams.WRAP_CONTENT);
            channelPw.setClippingEnabled(false);
            ListView listView = (ListView) v.findViewById(R.id.channels);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    currentChannel = channelList.get(position);
                    channelTv.setText(currentChannel.getChanneName());
                    channelPw.dismiss();
                    departmentList.clear();
                    queryDepartment();
                }
            });
            listView.setAdapter(new SubmitCheckChannelAdapter(this, channelList));
        }
        if (!channelPw.isShowing()) {
            channelPw.showAsDropDown(channelTv);
        } else {
            channelPw.dismiss();
        }
    }

    /**
     * Returns when no channel is chosen. It takes the first department, so the reply must hold at
     * least one, then calls queryPerson for it.
     */
    protected void queryDepartment() {
        if (currentChannel == null) {
            return;
        }

        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(
                getUserToken(), currentChannel.getChanneId(),
                new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        QueryDepartmentJson json = JSONUtils.fromJson(response,
                                QueryDepartmentJson.class);
                        if (json.isSuccess()) {
                            departmentList.clear();
                            departmentList.addAll(json.getResult());
                            currentDepartment = departmentList.get(0);
                            departMentTv.setText(departmentList.get(0)
                                    .getDepartmentName());
                            queryPerson();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Replaces channelList on "200"; the channel popup shows this same list object, and "401"
     * sends the user to login.
     */
    private void queryChannel() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), null,
                headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        QueryChannelDatas json = JSONUtils.fromJson(response,
                                QueryChannelDatas.class);
                        if (json.getError().getCode().equals("200")) {
                            channelList.clear();
                            channelList.addAll(json.getResult());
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
     * The popup and its list are created on the first call with the adapter made then; later calls
     * toggle it. Picking a department clears the people and queryPerson then chooses the first
     * one.
     */
    protected void showAllDepartment() {
        SubmitCheckDepartmentAdapter adapter = new SubmitCheckDepartmentAdapter(
                this, departmentList);
        if (departmentPw == null) {
            departmentPw = new PopupWindow(this);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_submit_check_channel, null, false);
            departmentPw.setBackgroundDrawable(null);
            departmentPw.setContentView(v);
            departmentPw.setWidth(departMentTv.getWidth());
            departmentPw.setHeight(LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) v.findViewById(R.id.channels);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    currentDepartment = departmentList.get(position);
                    departMentTv.setText(currentDepartment.getDepartmentName());
                    departmentPw.dismiss();
                    personList.clear();
                    queryPerson();
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.setData(departmentList);
            adapter.notifyDataSetChanged();
        }

        if (!departmentPw.isShowing()) {
            departmentPw.showAsDropDown(departMentTv);
        } else {
            departmentPw.dismiss();
        }
    }

    /**
     * Reads currentDepartment, so a department must be chosen first. On "200" the first person is
     * shown and chosen; an empty result clears the label and the choice.
     */
    protected void queryPerson() {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", getUserToken());

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("accessToken", getUserToken());
        bodyParams.put("column", currentDepartment.getDepartmentId());

        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(),
                bodyParams, headParams, new DataCallBack() {

                    @Override
                    public void requestSuccess(String response) throws Exception {
                        QueryPersonDatas json = JSONUtils.fromJson(response,
                                QueryPersonDatas.class);
                        if (json.getError().getCode().equals("200")) {
                            personList.clear();
                            personList.addAll(json.getResult());
                            // The first person is shown and chosen.
                            if (personList.size() > 0) {
                                personTv.setText(personList.get(0).getName());
                                currentPerson = personList.get(0);
                            } else {
                                personTv.setText("");
                                currentPerson = null;
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Same popup pattern as showAllDepartment, but with a fixed 180dp height so a long list
     * scrolls; picking a person sets currentPerson and its label.
     */
    protected void showAllPerson() {
        SubmitCheckPersonAdapter adapter = new SubmitCheckPersonAdapter(this,
                personList);
        if (personPw == null) {
            personPw = new PopupWindow(this);
            View v = LayoutInflater.from(this).inflate(
                    R.layout.dialog_submit_check_channel, null, false);
            personPw.setBackgroundDrawable(null);
            personPw.setContentView(v);
            personPw.setWidth(personTv.getWidth());
            personPw.setHeight(Util.dip2px(this, 180));
            personPw.setClippingEnabled(false);
            ListView listView = (ListView) v.findViewById(R.id.channels);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    currentPerson = personList.get(position);
                    String name = currentPerson.getName();
                    personTv.setText(name);
                    personPw.dismiss();
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.setData(personList);
            adapter.notifyDataSetChanged();
        }

        if (!personPw.isShowing()) {
            personPw.showAsDropDown(personTv);
        } else {
            personPw.dismiss();
        }
    }

    /**
     * Types result as Channel items for queryChannel.
     */
    class QueryChannelDatas extends GetDataResJson {
        List<Channel> result;

        public List<Channel> getResult() {
            return result;
        }

        public void setResult(List<Channel> result) {
            this.result = result;
        }

    }

    /**
     * Types result as ColumnUser1 items for both person queries.
     */
    class QueryPersonDatas extends GetDataResJson {
        List<ColumnUser1> result;

        public List<ColumnUser1> getResult() {
            return result;
        }

        public void setResult(List<ColumnUser1> result) {
            this.result = result;
        }
    }

}
