/*
 * Shows one reported topic, loads its HTML body into a WebView, and lets the user act on it: pass
 * or reject it, assign a writer, cancel the assigned writer, or list its linked manuscripts.
 * onCreate binds the views and asks DifangBankDetailPresenter for the topic details and the
 * channel list. Public methods such as setViewData, setChannelList, setDepartmentList and
 * setPersonList fill the screen and the assign dialog from the data passed to them. The assign
 * dialog is a cascade: the chosen channel drives a department query, and a non-empty department
 * drives a person query. Across these steps the activity shares topicDetails, the three picker
 * lists and the current channel, department and person.
 */
package com.privilin.broadcastCollect.difang.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.adapter.BankLinkListAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckChannelAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckDepartmentAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckPersonAdapter;
import com.privilin.broadcastCollect.bean.BankLinkListBean;
import com.privilin.broadcastCollect.difang.presenter.DifangBankDetailPresenter;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.topic.entry.ColumnUser1;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;

import java.util.ArrayList;
import java.util.List;

public class DifangBankDetailActivity extends BaseActivity {


    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.top_bt_back)
    Button topBtBack;
    @BindView(R.id.top_tv_bank_edit)
    TextView topTvBankEdit;
    @BindView(R.id.top_tv_title)
    TextView topTvTitle;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_no_pass)
    TextView tvNoPass;
    @BindView(R.id.bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.chexiaoxiegaoren)
    TextView chexiaoxiegaoren;
    @BindView(R.id.fenpaixiegao)
    TextView fenpaixiegao;
    @BindView(R.id.wengaolianjie)
    TextView wengaolianjie;
    @BindView(R.id.bottom_btn_shenhe)
    LinearLayout bottomBtnShenhe;
    @BindView(R.id.doc_title)
    TextView docTitle;
    @BindView(R.id.tv_line1_left)
    TextView tv_line1_left;
    @BindView(R.id.tv_line1_right)
    TextView tv_line1_right;
    @BindView(R.id.tv_line2_left)
    TextView tv_line2_left;
    @BindView(R.id.tv_line2_right)
    TextView tv_line2_right;
    @BindView(R.id.tv_line3_left)
    TextView tv_line3_left;
    @BindView(R.id.tv_line3_right)
    TextView tv_line3_right;
    @BindView(R.id.doc_note)
    TextView docNote;
    @BindView(R.id.webContent)
    WebView webContent;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.tab_rg_menu)
    RelativeLayout tabRgMenu;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_person_contact_copy)
    TextView tv_person_contact_copy;
    @BindView(R.id.tv_person_contact)
    TextView tv_person_contact;
    @BindView(R.id.ll_person_contact)
    LinearLayout ll_person_contact;

    /**
     * These are assigned only when fenpaixiegaoDialog inflates the assign dialog. Each new dialog
     * replaces them, and they are null before the first one opens.
     */
    TextView channelTv;
    TextView departMentTv;
    TextView personTv;
    /**
     * Holds the HTML most recently loaded into webContent by setViewData.
     */
    String contenthtmlString = "";
    DifangBankDetailPresenter presenter;
    /**
     * These are the backing lists for the three pickers. The setters clear and refill these same
     * list objects rather than assigning new ones.
     */
    private List<Channel> channelList = new ArrayList<>();
    private List<Department> departmentList = new ArrayList<>();
    private List<ColumnUser1> personList = new ArrayList<>();
    /**
     * Stays null until setViewData runs. The click handlers, setDepartmentList and setPersonList
     * all dereference it.
     */
    private TopicDetails topicDetails;
    private ListView checkListViewlianjie;
    private Dialog checkDialoglianjie;
    /**
     * These are the selections currently shown in the assign dialog. The confirm button submits
     * only currentPerson, and only when it is non-null.
     */
    private Channel currentChannel;
    private Department currentDepartment;
    private ColumnUser1 currentPerson;
    private Dialog sendSubmitfenpaiDialog;
    /**
     * Each popup is created on its first show and reused afterwards. Its width is fixed from the
     * anchor view at creation time.
     */
    private PopupWindow channelPw, departmentPw, personPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_difang_detail);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. Every later view access, including initBottomView, relies on it.
        ButterKnife.bind(this);
        topTvTitle.setText("报题详情");
        initBottomView();
        presenter = new DifangBankDetailPresenter();
        // The topic id comes from the launching intent's "id" extra and is passed on as it is.
        presenter.getTopicDetailDatas(this, getUserToken(), getIntent().getStringExtra("id"));
        // Channels are requested up front so that fenpaixiegaoDialog can preselect the first one
        // when it opens.
        presenter.queryChannel(this, getUserToken());
    }

    /*设置底部按钮的图标*/
    private void initBottomView() {
        MainActivity.setTextDrawable(this, tvPass, R.drawable.tongguo);
        MainActivity.setTextDrawable(this, tvNoPass, R.drawable.dahui);
        MainActivity.setTextDrawable(this, fenpaixiegao, R.drawable.btdfenpaixiegao);
        MainActivity.setTextDrawable(this, chexiaoxiegaoren, R.drawable.btdchexiao);
        MainActivity.setTextDrawable(this, wengaolianjie, R.drawable.btdwengaoliajie);
    }

    /*set各种值，和按钮权限*/
    public void setViewData(TopicDetails topicDetails) {
        // Stores the details for the click handlers and the department and person setters.
        // getOrderId must be non-null, because equals is called on it.
        this.topicDetails = topicDetails;
        // "1" shows the reviewed bar, "0" hides the whole menu, and any other value counts as
        // pending. A pending topic shows the pass/reject bar only with permission 31; without it,
        // the visibilities stay as the layout set them.
        if (topicDetails.getOrderId().equals("1")) {//1代表已审核
            tabRgMenu.setVisibility(View.VISIBLE);
            bottomBtn.setVisibility(View.GONE);
            bottomBtnShenhe.setVisibility(View.VISIBLE);
            // With permission 33, node level "0" shows the assign button, and any other level, say
            // "2", shows the cancel-writer button instead. Without permission 33 both are hidden.
            if (topicDetails.getCurrentProcessNodeLevel().equals("0") && getBtnPermisson(33)) {
                fenpaixiegao.setVisibility(View.VISIBLE);
                chexiaoxiegaoren.setVisibility(View.GONE);
            } else if (getBtnPermisson(33)) {
                fenpaixiegao.setVisibility(View.GONE);
                chexiaoxiegaoren.setVisibility(View.VISIBLE);
            } else {
                fenpaixiegao.setVisibility(View.GONE);
                chexiaoxiegaoren.setVisibility(View.GONE);
            }
        } else if (topicDetails.getOrderId().equals("0")) {//报题被驳回
            tabRgMenu.setVisibility(View.GONE);
        } else {
            //待审核
            if (getBtnPermisson(31)) {
                tabRgMenu.setVisibility(View.VISIBLE);
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtnShenhe.setVisibility(View.GONE);
            }
        }
        docTitle.setText(topicDetails.getTitle());
        tv_line1_left.setText("报题：" + topicDetails.getCreateUser());
        tv_line1_right.setText("时间：" + topicDetails.getUseTime());
        tv_line3_left.setText("状态：" + topicDetails.getSaveStateText());
        // getProjectClass and getProjectAlbum must be non-null. The class name wins over the album
        // name, and if both are empty tv_line2_right keeps its earlier text.
        String className = topicDetails.getProjectClass().getClassName();
        if (className != null && className.length() > 0) {
            tv_line2_right.setText("类别：" + className);
        } else {                      //类别为空时显示专题
            String albumName = topicDetails.getProjectAlbum().getAlbumName();
            if (albumName != null && albumName.length() > 0) {
                tv_line2_right.setText("专题：" + albumName);
            }
        }
        // The contact field is parsed from JSON into PersonContact entries, and each entry becomes
        // "name:phone;". For example, contacts A/111 and B/222 give "A:111;B:222;". The loop stops
        // one short and then appends the last entry, so every entry, including the last, ends with
        // ";".
        String personstr = "";
        if (!TextUtils.isEmpty(topicDetails.getContact())) {
            List<PersonContact> personContacts = Json2Object.createJavaListBean(topicDetails.getContact(), PersonContact.class);
            if (personContacts != null && personContacts.size() > 0) {
                if (personContacts.size() > 0) {
                    for (int i = 0; i < personContacts.size() - 1; i++) {
                        personstr += personContacts.get(i).getContactName() + ":" + personContacts.get(i).getContactPhone() + ";";
                    }
                    personstr += personContacts.get(personContacts.size() - 1).getContactName() + ":" + personContacts.get(personContacts.size() - 1).getContactPhone() + ";";
                }
                // A separate variable is needed because personstr is reassigned, and the
                // ClickableSpan below can capture only an effectively final value.
                String finalPersonstr = personstr;
                // The span starts at length - 2, so it covers exactly the trailing two-character
                // "复制" label. For example, "联系人：A:1;  复制" has length 12, so the span runs from 10
                // to 12.
                String conpersonRealstr = "联系人：" + personstr + "  复制";
                ll_person_contact.setVisibility(View.VISIBLE);
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(conpersonRealstr);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The clipboard receives only the contact text, without the "联系人：" prefix
                        // or the "复制" label.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(finalPersonstr);
                        showMsg("复制成功");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // This keeps the base link styling but draws the label in a fixed blue
                        // without an underline.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#38A1DE"));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }
                }, conpersonRealstr.length() - 2, conpersonRealstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_person_contact.setText(spannable);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tv_person_contact.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        contenthtmlString = topicDetails.getHtmlContent();
        // The body is loaded as a UTF-8 text/html string with no base URL.
        webContent.loadDataWithBaseURL(null, contenthtmlString, "text/html", "utf-8", null);
    }

    @OnClick({R.id.top_bt_back, R.id.tv_pass, R.id.tv_no_pass, R.id.fenpaixiegao, R.id.chexiaoxiegaoren, R.id.tv_copy, R.id.wengaolianjie})
    public void onViewClicked(View view) {
        // The topic actions read topicDetails, so they rely on setViewData having run first.
        switch (view.getId()) {
            case R.id.chexiaoxiegaoren:
                presenter.getcancelBankWriter(this, getUserToken(), topicDetails.getTopicId());
                break;
            case R.id.fenpaixiegao:
                fenpaixiegaoDialog();
                break;
            case R.id.top_bt_back:
                finish();
                break;
            case R.id.tv_no_pass:
                // Rejecting and passing both send the preshow id and the topic id. The views are
                // updated only later, in topicNoPass or topicPassScuess.
                presenter.topicNoPass(this, getUserToken(), topicDetails.getPreshowId(), topicDetails.getTopicId());
                break;
            case R.id.tv_pass:
                presenter.topicPass(this, getUserToken(), topicDetails.getPreshowId(), topicDetails.getTopicId());
                break;
            case R.id.wengaolianjie:
                // The result list is shown by showLeaderManyCheckDialog.
                presenter.showbanklianjie(this, getUserToken(), topicDetails.getTopicId());
                break;
        }
    }

    /*撤销协稿成功*/
    public void cancekwriterScuess() {
        showMsg("撤销成功");
        // This is the reverse of fenpaiSuccess: with the writer cancelled, the assign button comes
        // back and the cancel button is hidden.
        fenpaixiegao.setVisibility(View.VISIBLE);
        chexiaoxiegaoren.setVisibility(View.GONE);
    }

    /*拿到分配选择的频道*/
    public void setChannelList(List<Channel> channelList) {
        // Copies into the field list instead of replacing it, so the list object that
        // showAllChannel builds its adapter over stays the same.
        this.channelList.clear();
        this.channelList.addAll(channelList);
    }

    /*通过审核按钮*/
    public void topicPassScuess() {
        showMsg("审核通过");
        // Moves to the reviewed bar but leaves the assign and cancel buttons in whatever state
        // they already had.
        bottomBtn.setVisibility(View.GONE);
        bottomBtnShenhe.setVisibility(View.VISIBLE);
    }

    /*打回审核按钮*/
    public void topicNoPass() {
        showMsg("已打回");
        // Hiding the menu matches the "0" branch of setViewData, so no topic action can be tapped
        // afterwards.
        tabRgMenu.setVisibility(View.GONE);
    }

    /*分配稿件成功*/
    public void fenpaiSuccess() {
        showMsg("分配成功");
        fenpaixiegao.setVisibility(View.GONE);
        chexiaoxiegaoren.setVisibility(View.VISIBLE);
        // This expects fenpaixiegaoDialog to have created sendSubmitfenpaiDialog.
        sendSubmitfenpaiDialog.dismiss();

    }

    /*分配协稿dialog*/
    private void fenpaixiegaoDialog() {

        // A new dialog and new field views are built on every call. Tapping outside does not close
        // it; the cancel button and fenpaiSuccess dismiss it.
        sendSubmitfenpaiDialog = new Dialog(this, R.style.blend_theme_dialog);
        sendSubmitfenpaiDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_fenpaichushen, null);

        TextView channelMarkTv = (TextView) contentView.findViewById(R.id.channel_mark_tv);
        TextView departmentMarkTv = (TextView) contentView.findViewById(R.id.department_mark_tv);
        TextView personMarkTv = (TextView) contentView.findViewById(R.id.person_mark_tv);

        channelTv = (TextView) contentView.findViewById(R.id.submit_check_channel_tv);
        departMentTv = (TextView) contentView.findViewById(R.id.submit_check_department_tv);
        personTv = (TextView) contentView.findViewById(R.id.submit_check_person_tv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.submit_check_cancel_tv);
        TextView sureTv = (TextView) contentView.findViewById(R.id.submit_check_sure_tv);
        TextView tv_dialog_name = (TextView) contentView.findViewById(R.id.tv_dialog_name);
        tv_dialog_name.setText("分派写稿");
        channelTv.setOnClickListener(submitCheckListener);
        departMentTv.setOnClickListener(submitCheckListener);
        personTv.setOnClickListener(submitCheckListener);
        cancelTv.setOnClickListener(submitCheckListener);
        sureTv.setOnClickListener(submitCheckListener);
        // Preselects the first channel when channels have arrived. Otherwise the channel field
        // keeps the layout's text and currentChannel keeps any earlier value.
        if (channelList != null && channelList.size() > 0) {
            channelTv.setText(channelList.get(0).getChanneName());
            currentChannel = channelList.get(0);
        }
        // A non-empty channel name starts the cascade: the department reply reaches
        // setDepartmentList, which then requests persons.
        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {

            presenter.queryDepartmentByChannelId(this, getUserToken(), currentChannel.getChanneId());
        }
        sendSubmitfenpaiDialog.setContentView(contentView);

        sendSubmitfenpaiDialog.show();
    }


    /**
     * This one listener serves all five dialog views and switches on the view id.
     */
    private View.OnClickListener submitCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_check_channel_tv:
                    showAllChannel();
                    break;
                case R.id.submit_check_department_tv:
                    // If no departments have been loaded, the tap re-requests them for the current
                    // channel instead of opening the picker.
                    if (departmentList == null || departmentList.size() <= 0) {
                        if (currentChannel != null) {
                            presenter.queryDepartmentByChannelId(DifangBankDetailActivity.this, getUserToken(), currentChannel.getChanneId());
                        }
                        break;
                    }
                    if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {
                        showAllDepartment();
                    }
                    break;
                case R.id.submit_check_person_tv:
                    // Likewise, an empty person list triggers a new request for the current
                    // department instead of showing the picker.
                    if (personList == null || personList.size() <= 0) {
                        if (currentDepartment != null) {
                            presenter.queryPersonByDepartmentId(DifangBankDetailActivity.this, getUserToken(), currentDepartment.getDepartmentId());
                        }
                        break;
                    }
                    if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {
                        showAllPerson();
                    }
                    break;
                case R.id.submit_check_cancel_tv:
                    sendSubmitfenpaiDialog.dismiss();
                    break;
                case R.id.submit_check_sure_tv:
                    // Submitting needs a selected person. The presenter receives the whole person
                    // and the topic details.
                    if (currentPerson != null) {
                        String currentPersonId = currentPerson.getId();
                        String currentPersonName = currentPerson.getName();
                        presenter.fenpaixiegaoSubmit(DifangBankDetailActivity.this, currentPerson, topicDetails, getUserToken());
                    } else {
                        showMsg("请先选择人");
                    }
                    break;
            }
        }
    };


    //点击查看的点击事件列表
    public void showLeaderManyCheckDialog(List<BankLinkListBean> bankLinkListBeans) {
        // Builds a new dialog each time it is called. Tapping a row opens the manuscript and
        // leaves this dialog open.
        checkDialoglianjie = new Dialog(this, R.style.blend_theme_dialog);
        View checkViewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_draft_link, null);
        checkListViewlianjie = (ListView) checkViewDialog.findViewById(R.id.listview);
        BankLinkListAdapter linklistadapter = new BankLinkListAdapter(this, bankLinkListBeans);
        checkListViewlianjie.setAdapter(linklistadapter);
        checkListViewlianjie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped row's story id, creation time, column name and title into a
                // ManuscriptTask, which is passed on as the "task" extra.
                ManuscriptTask task = new ManuscriptTask();
                task.setStoryId(bankLinkListBeans.get(position).getStoryId());
                task.setCreateDate(bankLinkListBeans.get(position).getCreateTime());
                task.setColumnName(bankLinkListBeans.get(position).getColumnName());
                task.setTitle(bankLinkListBeans.get(position).getTitle());
                Intent intent = new Intent(DifangBankDetailActivity.this, GaokuDetailActivity.class);
                intent.putExtra("task", task);
                intent.putExtra("draft_link", "draft_link_sign");
                intent.putExtra("GaokuDetailActivityType", 2);
                startActivity(intent);
            }
        });
        checkDialoglianjie.setContentView(checkViewDialog);
        checkDialoglianjie.show();
    }

    /*显示部门*/
    public void setDepartmentList(List<Department> departmentList) {
        // The parameter shadows the field, so the field is cleared and refilled from the argument,
        // which must be non-null.
        this.departmentList.clear();
        this.departmentList.addAll(departmentList);
        if (departmentList != null && departmentList.size() > 0) {

            // Preselects the topic's own department. For example, ids [a, b, c] with topic
            // department b give index 1. With no match the index stays 0, so the first department
            // is chosen.
            String oldDepartMentId = topicDetails.getDepartmentId();
            int currentIndex = 0;
            for (int i = 0; i < departmentList.size(); i++) {
                // Every department id must be non-null, because equals is called on it.
                if (departmentList.get(i).getDepartmentId().equals(oldDepartMentId)) {
                    currentIndex = i;
                    break;
                }
            }

            departMentTv.setText(departmentList.get(currentIndex).getDepartmentName());
            currentDepartment = departmentList.get(currentIndex);

        } else {
            // An empty reply clears the department choice and the person list, so no stale person
            // can be submitted.
            departMentTv.setText("");
            currentDepartment = null;
            setPersonList(new ArrayList<>());
        }
        // A non-empty department name continues the cascade by requesting that department's
        // persons.
        if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {
            presenter.queryPersonByDepartmentId(DifangBankDetailActivity.this, getUserToken(), currentDepartment.getDepartmentId());
        }
    }

    /*显示人员*/
    public void setPersonList(List<ColumnUser1> personList) {
        // An empty result clears the previous person list and selection.
        if (personList.size() == 0) {
            this.personList.clear();
            personTv.setText("");
            currentPerson = null;
            return;
        }
        // Starts with the first person, then lets the topic creator override that choice.
        this.personList.clear();
        this.personList.addAll(personList);
        personTv.setText(personList.get(0).getName());
        currentPerson = personList.get(0);
        // The loop does not break, so if several entries match the creator id, the last one wins.
        // For example, [x, y] with creator y selects y; with no match, x stays selected.
        for (ColumnUser1 user : personList) {
            if (user.getId().equals(topicDetails.getCreateUserId())) {
                personTv.setText(user.getName());
                currentPerson = user;
            }
        }
    }

    /*选择频道*/
    protected void showAllChannel() {
        // The adapter is built once over channelList. setChannelList refills that same list object
        // in place.
        if (channelPw == null) {
            channelPw = new PopupWindow(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
            channelPw.setBackgroundDrawable(null);
            channelPw.setContentView(contentView);
            // The width is taken from channelTv when the popup is first created. Each later call
            // only shows it below the current channelTv.
            channelPw.setWidth(channelTv.getWidth());
            channelPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) contentView.findViewById(R.id.channels);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes channelList, so it assumes that list has not changed
                    // since the popup's rows were drawn.
                    currentChannel = channelList.get(position);
                    channelTv.setText(currentChannel.getChanneName());
                    channelPw.dismiss();
                    // The channel's departments replace the old ones; setDepartmentList then asks for persons.
                    departmentList.clear();
                    presenter.queryDepartmentByChannelId(DifangBankDetailActivity.this, getUserToken(), currentChannel.getChanneId());
                }
            });
            listView.setAdapter(new SubmitCheckChannelAdapter(this, channelList));
        }
        channelPw.showAsDropDown(channelTv);
    }

    /*选择部门*/
    protected void showAllDepartment() {

        SubmitCheckDepartmentAdapter rev;
        // A new adapter is made on every call, but only the first one is attached to the popup's
        // ListView.
        rev = new SubmitCheckDepartmentAdapter(this, departmentList);
        if (departmentPw == null) {
            departmentPw = new PopupWindow(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
            departmentPw.setBackgroundDrawable(null);
            departmentPw.setContentView(contentView);
            departmentPw.setWidth(departMentTv.getWidth());
            departmentPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView listView = (ListView) contentView.findViewById(R.id.channels);
            //点击item监听,点选一种直接关闭窗口
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes departmentList, which is refilled in place by
                    // setDepartmentList.
                    currentDepartment = departmentList.get(position);
                    departMentTv.setText(currentDepartment.getDepartmentName());
                    //选择完部门后，请求人数据
                    departmentPw.dismiss();
                    // Clearing first means that, if the reply is empty, a tap on the person field
                    // requests persons again instead of showing old entries.
                    personList.clear();
                    presenter.queryPersonByDepartmentId(DifangBankDetailActivity.this, getUserToken(), currentDepartment.getDepartmentId());
                }
            });
            listView.setAdapter(rev);
        } else {
            rev.setData(departmentList);
            rev.notifyDataSetChanged();
        }
        // Tapping the department field while the popup is open closes it instead of showing it
        // again.
        if (!departmentPw.isShowing()) {

            departmentPw.showAsDropDown(departMentTv);
        } else {
            departmentPw.dismiss();
        }
    }


    /**
     * Works like showAllDepartment, but for persons, and the list is held at a fixed height.
     */
    protected void showAllPerson() {
        SubmitCheckPersonAdapter revPerson;
        revPerson = new SubmitCheckPersonAdapter(this, personList);
        if (personPw == null) {
            personPw = new PopupWindow(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
            personPw.setBackgroundDrawable(null);
            personPw.setContentView(contentView);
            personPw.setWidth(personTv.getWidth());
            // The popup is 180 dp tall whatever the number of people. With clipping disabled, the
            // window may extend past the screen edge.
            personPw.setHeight(Util.dip2px(this, 180));
            personPw.setClippingEnabled(false);
            ListView listView = (ListView) contentView.findViewById(R.id.channels);
            //点击item监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Choosing a person ends the cascade. Only currentPerson is read when the
                    // confirm button is tapped.
                    currentPerson = personList.get(position);
                    String currentChannelName = currentPerson.getName();
                    personTv.setText(currentChannelName);
                    personPw.dismiss();
                }
            });
            listView.setAdapter(revPerson);
        } else {
            revPerson.setData(personList);
            revPerson.notifyDataSetChanged();
        }
        // As with departments, a second tap on the person field closes the open popup.
        if (!personPw.isShowing()) {

            personPw.showAsDropDown(personTv);
        } else {
            personPw.dismiss();
        }
    }
}
