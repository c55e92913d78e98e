/*
 * Runs a form for reporting a news topic: the user enters a title, a phone number and rich HTML
 * content, and picks a report style, a class or album, channel departments and contacts, each
 * picked on a separate screen that returns its choice through onActivityResult. Choices are kept
 * in fields and in view tags: tv_type and style_content carry the chosen ProjectClass and
 * StyleClass. selectDeparts holds the chosen departments, and PersonJson holds the contacts as
 * JSON. TopicCreatPresenter is given this activity and the user token, both to load department and
 * contact data and to submit; submitScuess and submitFauil then report the outcome.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.MenuDepattSelectActivity;
import com.privilin.broadcastCollect.activity.MenuSelectActivity;
import com.privilin.broadcastCollect.activity.PersonContactActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.bean.SelectUserBean;
import com.privilin.broadcastCollect.difang.presenter.TopicCreatPresenter;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.entry.TopicDepartList;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.utils.ScreenUtil;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DifangTopicCreatActivity extends BaseActivity {

    @BindView(R.id.top_bt_back)
    Button topBtBack;
    @BindView(R.id.top_tv_title)
    TextView top_tv_title;
    @BindView(R.id.top_tv_bank_edit)
    TextView top_tv_bank_edit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_ty)
    TextView tv_ty;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_person_left)
    TextView tvPersonLeft;
    @BindView(R.id.myFlowLayout)
    MyFlowLayout myFlowLayout;
    @BindView(R.id.tv_person_contact)
    TextView tv_person_contact;
    @BindView(R.id.iv_person_right)
    ImageView ivPersonRight;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_album_select)
    TextView tv_album_select;
    @BindView(R.id.whiteview)
    View whiteview;
    @BindView(R.id.tv_content_hint)
    TextView tv_content_hint;
    @BindView(R.id.content_webView)
    WebView contentWebView;
    @BindView(R.id.style_label)
    TextView styleLabel;
    @BindView(R.id.style_arrow)
    ImageView styleArrow;
    @BindView(R.id.style_content)
    TextView style_content;
    @BindView(R.id.rl_style)
    RelativeLayout rlStyle;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_depart)
    RelativeLayout rlDepart;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_typeoralbum)
    RelativeLayout rlTypeoralbum;



    /**
     * Always true in the shown code, so initview always asks the presenter for contact data.
     */
    boolean isCreatePage = true;

    /**
     * JSON text of the current contact list, rebuilt by setPersonContact and sent as-is on submit;
     * it stays empty until contacts are set.
     */
    String PersonJson = "";

    List<PersonContact> personContacts = new ArrayList<>();
    List<TopicDepartList> allDept = new ArrayList<>();
    /**
     * Departments currently chosen; setDepartDatas appends to it when handed another list, and a
     * picker result replaces its contents.
     */
    List<TopicDepart> selectDeparts = new ArrayList<>();

    /**
     * Request codes for the pickers, matched in onActivityResult; each one names which screen
     * returned and how its extras are read.
     */
    private static final int ET_CONTENT = 7;
    private static final int TYPE_SELECT_CLASS = 8;
    private static final int TYPE_SELECT_ORALBUM = 9;
    private static final int TOPIC_CHANNEL_DEPART_SELECT = 10;
    private static final int TOPIC_PERSON_CONTACT_SELECT = 11;
    private static final int TOPIC_PERSON_SELECT = 12;

    private TopicCreatPresenter presenter;

    /**
     * HTML returned by the content editor; it is sent back to the editor as its starting text and
     * submitted with the topic.
     */
    String contenthtmlString = "";

    private static final String TOPIC_ID = "topicid";

    /**
     * Null or empty means a new topic; a non-empty id only changes the action label and stops the
     * action button from submitting.
     */
    String topicid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difang_topic_creat);
        ButterKnife.bind(this);
        // The presenter must exist before initview, which calls it straight away.
        presenter = new TopicCreatPresenter();
        top_tv_title.setText("报题");
        // initview runs before initIntentData, so the department and contact requests start before
        // topicid is read and do not depend on it.
        initview();
        initIntentData();
    }

    private void initIntentData() {

        // The label shows the submit text when no id was passed and the save text when one was.
        topicid = getIntent().getStringExtra(TOPIC_ID);
        if (TextUtils.isEmpty(topicid)){
            top_tv_bank_edit.setText("提交");
        }else {
            top_tv_bank_edit.setText("保存");
        }

    }

    private void initview() {


        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Turns the underline red once the title exceeds 100 characters, the same limit
                // submitTopic enforces; at exactly 100 it stays the normal line colour.
                if (et_title.getText().length() > 100) {
                    view_line.setBackgroundColor(getResources().getColor(R.color.alivc_red));
                } else {
                    view_line.setBackgroundColor(getResources().getColor(R.color.layout_line));
                }
            }
        });

        // The presenter receives this activity and the token; the department list it loads is
        // needed before the department row will open a picker.
        presenter.getChannelDepartLists(this, getUserToken());

        if (isCreatePage) {

            presenter.getPersonDatas(this, getUserToken());

        }

        //初始化报题形式文字
        StyleClass style = new StyleClass();
        style.setName("文字");
        style.setId("121181");
        selectedStyle(style);

    }

    @OnClick({R.id.top_bt_back, R.id.top_tv_bank_edit, R.id.whiteview,
            R.id.rl_person, R.id.rl_style, R.id.rl_typeoralbum, R.id.rl_type, R.id.rl_depart, R.id.tv_select_person})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.top_bt_back:
                // An empty title closes the screen at once; any title text first asks through the
                // exit dialog.
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    finish();
                } else {
                    getshowExitSaveDialog();
                }
                break;
            case R.id.top_tv_bank_edit:

                // Only a new topic (no id) is submitted; with an id the button does nothing here.
                if (TextUtils.isEmpty(topicid)){
                    submitTopic();
                }

                break;
            case R.id.rl_style:

                Intent intent5 = new Intent(this, MenuSelectActivity.class);
                intent5.putExtra("name", style_content.getText().toString());
                // TYPE_MENU 1 opens the picker in style mode, and its result comes back as name
                // and id under TYPE_SELECT_CLASS.
                intent5.putExtra("TYPE_MENU", 1);
                intent5.putExtra("TYPE_MENU_NAME","报题形式");
                startActivityForResult(intent5, TYPE_SELECT_CLASS);

                break;
            case R.id.rl_person:
                Intent intent1 = new Intent(this, PersonContactActivity.class);
                // The current contacts are passed so the picker opens with them; its result
                // replaces the whole list.
                intent1.putExtra("datas", (Serializable) personContacts);
                startActivityForResult(intent1, TOPIC_PERSON_CONTACT_SELECT);
                break;
            case R.id.tv_select_person:
                startActivityForResult(new Intent(this, DifangPersonSelectActivity.class), TOPIC_PERSON_SELECT);
                break;
            case R.id.rl_depart:
                // The picker is only opened once the department tree has arrived, so a tap before
                // loading finishes is ignored.
                if (allDept.size() > 0) {
                    Intent intent2 = new Intent(this, MenuDepattSelectActivity.class);
                    intent2.putExtra("datas", (Serializable) allDept);
                    // The current selection goes along under "ids" so the picker can show what is
                    // already chosen.
                    intent2.putExtra("ids", (Serializable) selectDeparts);
                    startActivityForResult(intent2, TOPIC_CHANNEL_DEPART_SELECT);
                }
                break;
            case R.id.rl_type:
                Intent intent3 = new Intent(this, MenuSelectActivity.class);
                intent3.putExtra("name", tv_type.getText().toString());
                // TYPE_MENU 2 opens the class or album picker; its result's "type" extra tells
                // which of the two was picked.
                intent3.putExtra("TYPE_MENU", 2);
                startActivityForResult(intent3, TYPE_SELECT_ORALBUM);
                break;
            case R.id.whiteview:
                Intent intent4 = new Intent(this, WebviewActivity.class);
                intent4.putExtra("name", "内容编辑");
                // The random suffix makes each launch's URL different, e.g. content_editor
                // followed by a=0.42.
                intent4.putExtra("url", UrlConfig.content_editor + "a=" + Math.random());
                intent4.putExtra("content", contenthtmlString);
                startActivityForResult(intent4, ET_CONTENT);
                break;
            default:
                break;
        }

    }

    private void submitTopic() {

        String title = et_title.getText().toString();
        // Checks run in order and stop at the first failure: empty title, title over 100
        // characters, missing class or album, missing style.
        if (TextUtils.isEmpty(title)){
            showMsg("请填入标题");
            return;
        }
        if (title.length() > 100){
            showMsg("标题不能超过100");
            return;
        }
        // The chosen class or album is stored as the tag of tv_type by selectedPClass; without a
        // pick the tag is null.
        ProjectClass projectClass = (ProjectClass) tv_type.getTag();
        if (projectClass == null || TextUtils.isEmpty(projectClass.getClassId())){
            showMsg("请选择类别或专题");
            return;
        }

        StyleClass style = (StyleClass) style_content.getTag();

        if (style == null || TextUtils.isEmpty(style.getName())){
            showMsg("请选择报题形式");
            return;
        }

        String departIds = "";
        // Each id is put in front of the string built so far, so ids 3 then 5 give "3," then
        // "5,3,", and dropping the last comma leaves "5,3". With no departments the value stays
        // empty.
        if (selectDeparts.size() > 0){
            for (TopicDepart i : selectDeparts){
                departIds = i.getId() + ","+ departIds;
            }
            departIds = departIds.substring(0,departIds.length()-1);
        }


        // The class is sent as name and id joined by a semicolon, e.g. a name N with id 7 gives
        // "N;7"; the outcome comes back through submitScuess or submitFauil.
        presenter.submitCreatNewTopic(this,getUserToken(),title,contenthtmlString,PersonJson,et_phone.getText().toString().trim(),
                style.getId(),projectClass.getClassName()+";"+projectClass.getClassId(),departIds);

    }
    /**
     * 选择了报题形式
     *
     * @param style
     */
    protected void selectedStyle(StyleClass style) {
        // The tag holds the full StyleClass so submitTopic can read its id, while the text shows
        // only its name; null clears both.
        style_content.setTag(style);
        style_content.setText(style == null ? "" : style.getName());
    }


    public void setAllDept(List<TopicDepartList> allDept) {
        // Replaces the reference, so the department picker is sent whatever list was passed last.
        this.allDept = allDept;
    }


    public void setDepartDatas(List<TopicDepart> departDatas) {
        // When handed selectDeparts itself the add is skipped, since that list already holds the
        // items and adding would double them.
        if (departDatas != selectDeparts) selectDeparts.addAll(departDatas); // the presenter's default departments

        // The flow layout is rebuilt from scratch each call, one chip per department in list
        // order.
        myFlowLayout.removeAllViews();
        for (TopicDepart t : departDatas) {
            RelativeLayout flowView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_flowadapter, myFlowLayout, false);
            LinearLayout llFlow = (LinearLayout) flowView.findViewById(R.id.ll_layout);
            TextView textView = (TextView) flowView.findViewById(R.id.tv_name);
            ImageView delete = (ImageView) flowView.findViewById(R.id.iv_delete_btn);
            int width = textView.getMeasuredWidth();

            textView.setText(t.getText());
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The text is measured unconstrained so its natural width is known before layout, for
            // placing the delete icon.
            textView.measure(w, h);
            // Default departments get a different background and no delete icon, so the user
            // cannot remove them.
            if (t.isDefaultdept()) {
                llFlow.setBackgroundResource(R.drawable.bg_single_dialog_white);
                delete.setVisibility(View.GONE);
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the department from the list given to this call and rebuilds the
                    // chips from that same list.
                    departDatas.remove(t);
                    setDepartDatas(departDatas);
                }
            });
            System.out.println("-------:" + textView.getMeasuredWidth());
            RelativeLayout.LayoutParams flowParams = (RelativeLayout.LayoutParams) delete.getLayoutParams();
            // Places the delete icon 15 pixels to the left of the text's right edge; a
            // 120-pixel-wide text gives a 105-pixel left margin.
            flowParams.leftMargin = textView.getMeasuredWidth() - 15;
            delete.setLayoutParams(flowParams);
            myFlowLayout.addView(flowView);

        }
    }

    public void setPersonContact(List<PersonContact> datas) {
        // Clearing first means the argument must not be personContacts itself, or it would be
        // emptied before copying; callers pass a separate list.
        personContacts.clear();
        personContacts.addAll(datas);
        String content = "";
        if (datas.size() > 0) {
            // Every contact but the last ends with a semicolon and line break, and the last only
            // with a semicolon; two contacts A with phone 1 and B with phone 2 give "A : 1;\nB :
            // 2;".
            for (int i = 0; i < datas.size() - 1; i++) {
                content = content + datas.get(i).getContactName() + " : " + datas.get(i).getContactPhone() + ";\n";
            }
            content = content + datas.get(datas.size() - 1).getContactName() + " : " + datas.get(datas.size() - 1).getContactPhone() + ";";
        }
        // An empty list leaves content empty, so the field is cleared and shows its hint instead.
        if (!TextUtils.isEmpty(content)) {
            tv_person_contact.setText(content);
        } else {
            tv_person_contact.setText("");
            tv_person_contact.setHint("可添加联系人");
        }
        try {
            PersonJson = JSON.toJSONString(datas);
        }catch (Exception e){
            e.printStackTrace();
        }

        System.out.println("===json:" + JSON.toJSONString(datas));
    }

    private Dialog showExitSaveDialog;
    private void getshowExitSaveDialog() {

        // The dialog is built once and kept in the field; later calls reuse it and only resize and
        // show it.
        if (showExitSaveDialog == null) {
            showExitSaveDialog = new Dialog(this, R.style.blend_theme_dialog);
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_exit_save, null);

            TextView title = (TextView) dialogLayout.findViewById(R.id.title);
            TextView save = (TextView) dialogLayout.findViewById(R.id.save);
            TextView exit = (TextView) dialogLayout.findViewById(R.id.exit);
            TextView tv_cancel = (TextView) dialogLayout.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showExitSaveDialog.dismiss();
                }
            });
            RelativeLayout main = (RelativeLayout)  dialogLayout.findViewById(R.id.main);
            // Tapping the dialog's outer layout dismisses it, like cancel.
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                }
            });
            title.setText("是否保存当前报题？");

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitSaveDialog.dismiss();
                }
            });

            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this choice closes the screen; the other controls just dismiss the
                    // dialog.
                    showExitSaveDialog.dismiss();
                    DifangTopicCreatActivity.this.finish();
                }
            });

            showExitSaveDialog.setContentView(dialogLayout);

        }

        // The window is set to the full screen size from ScreenUtil on every show, starting at
        // offset 0,0.
        Window dialogWindow = showExitSaveDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getInstance().getWidth(this);
        int height = ScreenUtil.getInstance().getHeight(this);
        lp.x = 0;
        lp.y = 0;
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        showExitSaveDialog.show();
    }

    /**
     * 1 for class and 2 for album; set from the picker result and from setPCTextViewColor.
     */
    int classORalbum = 1 ;

    /**
     * 切换类别和选择专辑的时候，当类别和专辑文字变色
     * @param isClass true 是类别； false 是 专辑。
     */
    public void setPCTextViewColor(boolean isClass){
        // The chosen kind turns black and the other gray, so one label always shows as active.
        if (isClass){
            classORalbum = 1;
            tv_ty.setTextColor(getResources().getColorStateList(R.color.black));
            tv_album_select.setTextColor(getResources().getColorStateList(R.color.gray));
        }else {
            classORalbum = 2;
            tv_ty.setTextColor(getResources().getColorStateList(R.color.gray));
            tv_album_select.setTextColor(getResources().getColorStateList(R.color.black));
        }
    }

    /**
     * 选择了类别或专辑
     *
     * @param classify
     */
    protected void selectedPClass(ProjectClass classify) {
        // The null check covers calls made when the view is not bound; the tag holds the
        // ProjectClass that submitTopic reads.
        if (tv_type != null) {
            tv_type.setTag(classify);
            tv_type.setText(classify == null ? "" : classify.getClassName());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a back press in the picker, are ignored, so
        // earlier choices stay as they were.
        if (RESULT_OK == resultCode) {

            switch (requestCode) {
                case ET_CONTENT:
                    tv_content_hint.setVisibility(View.GONE);
                    // The same HTML is kept for submit and shown in the web view; the hint hides
                    // once any content comes back.
                    contenthtmlString = data.getStringExtra("editText");
                    contentWebView.loadDataWithBaseURL(null, data.getStringExtra("editText"), "text/html", "utf-8", null);
                    break;
                case TYPE_SELECT_CLASS:{
                    StyleClass svc = new StyleClass();
                    svc.setName(data.getStringExtra("name"));
                    svc.setId(data.getStringExtra("id"));
                    selectedStyle(svc);
                }
                break;
                case TYPE_SELECT_ORALBUM:{

                    ProjectClass classify = new ProjectClass();
                    classify.setClassName(data.getStringExtra("name"));
                    classify.setClassId(data.getStringExtra("id"));

                    StyleClass svc = new StyleClass();
                    svc.setName(data.getStringExtra("name"));
                    svc.setId(data.getStringExtra("id"));

                    // A type other than 1 or 2, including the default 0 when the extra is missing,
                    // leaves the current class or album untouched.
                    classORalbum = data.getIntExtra("type",0);
                    if (classORalbum == 1){
                        setPCTextViewColor(true);
                        selectedPClass(classify);
                    }
                    if (classORalbum == 2){
                        setPCTextViewColor(false);
                        selectedPClass(classify);
                    }

                }
                break;
                case TOPIC_CHANNEL_DEPART_SELECT:
                    // The picker returns the full selection, so the old list is cleared and
                    // refilled, then passed to setDepartDatas as the same list so nothing is added
                    // twice.
                    selectDeparts.clear();
                    selectDeparts.addAll((List<TopicDepart>) data.getSerializableExtra("datas"));
                    setDepartDatas(selectDeparts);
                    break;
                case TOPIC_PERSON_CONTACT_SELECT:
                    // The contacts picker returns the whole list, which replaces the stored
                    // contacts and the JSON.
                    setPersonContact((List<PersonContact>) data.getSerializableExtra("datas"));
                    break;
                case TOPIC_PERSON_SELECT: {
                    // The person picked from the station's address book joins the contacts.
                    PersonContact person = new PersonContact();
                    // Only the user name is taken from the picked person; the phone is left empty.
                    person.setContactName(((SelectUserBean) data.getSerializableExtra("SELECT_DEPARTMENT_PERSON")).getUserName());
                    person.setContactPhone("");
                    // A copy is built because setPersonContact clears personContacts before
                    // copying from its argument; passing personContacts itself would empty it.
                    List<PersonContact> contacts = new ArrayList<>(personContacts);
                    contacts.add(person);
                    setPersonContact(contacts);
                }
                break;
                default: {
                    break;
                }
            }
        }
    }

    public void submitScuess() {
        // Called after a successful submit; it shows a message and closes the form.
        showMsg("提交成功");
        finish();
    }

    public void submitFauil(String msg) {
        // Shows the failure message and keeps the form open so the user can retry.
        showMsg(msg);
    }
}
