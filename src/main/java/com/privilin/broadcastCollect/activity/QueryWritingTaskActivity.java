/*
 * Shows a paged, searchable list of manuscript tasks in one of four modes chosen by the type
 * string ("0", "1", "4" or "5"). The mode picks the screen title, which shared DocFilter from
 * GData is used, which list endpoint getDatas posts to, and what tapping a row does. getDatas
 * turns the filter and pageNum into form fields, and its callback either replaces or appends rows
 * according to state. In mode "4" a tap opens a channel → department → person chooser whose lists
 * are filled by chained requests, and topicAssignWriter sends the chosen person; in mode "5" a tap
 * opens a spinner of users fetched at startup, and assignmentSecondInstence sends the choice. The
 * fields manuscriptTask, currentChannel, currentDepartment and currentPerson carry the selection
 * between the tap, the dialogs and the requests, so the tapped task must be stored before any
 * chooser opens.
 */
package com.privilin.broadcastCollect.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.QueryWritingAdapter;
import com.privilin.broadcastCollect.adapter.QueryWritingAdapter.Holder;
import com.privilin.broadcastCollect.adapter.SubmitCheckChannelAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckDepartmentAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckPersonAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.QueryDepartmentJson;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.DocFilter;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.topic.entry.ColumnUser1;
import com.privilin.broadcastCollect.topic.entry.TopicUser;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil.DataCallBack;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 源名称：QueryWritingTaskActivity.java
 * 文件摘要：写作任务
 **/
public class QueryWritingTaskActivity extends BaseActivity {
    /**
     * Pull-to-refresh list; its refresh and load-more gestures reach getDatas through
     * pullListener, and getDatas stops its indicators when a response or failure arrives.
     */
    private PullListView pullListView;
    /**
     * Holds the same DocFilter object that GData keeps for the current mode, so setting the title
     * from the search box also changes the filter that GData holds.
     */
    private DocFilter filter;
    /**
     * Mode selector, defaulting to "0". onCreate reads it to choose the title and filter, and
     * getDatas and the row click read it each time they run, so changing it through setType after
     * onCreate changes the URL and the tap behaviour but not the filter already chosen.
     */
    private String type = "0";
    private String userType;
    private LinearLayout layout_nodata;
    private EditText searchText;
    private ProgressBar loadView;
    private ImageView iv_deletetext;
    /**
     * Created in initView as a QueryWritingAdapter; every call to getDatas hands it the whole
     * manuscriptTasks list again.
     */
    private SimpleListAdapter<ManuscriptTask> adapter;
    /**
     * Shows the total row count reported by the server, not the number of rows loaded so far.
     */
    private TextView btnFilter;
    /**
     * Intent extra key under which the current type is passed to QueryWritingTaskFilterActivity.
     */
    public static final String FILTER_TYPE = "QueryWritingTaskActivity_fileType";

    /**
     * Load mode read by the getDatas callback: 1 is the first load or a reload after an action, 2
     * is pull-to-refresh, and 3 is load-more. Only 3 appends to the rows already shown; 1 and 2
     * replace them.
     */
    private int state = 1;
    private TextView filterTxt, departMentTv;
    /**
     * Page number sent to the server, counting from 1. Search, refresh, a returned activity result
     * and a successful assignment set it back to 1, and load-more increments it.
     */
    private int pageNum = 1;
    /**
     * Incremented for every list request; only the response to the latest request is applied.
     */
    private int requestSeq;
    private TextView channelMarkTv;
    private TextView departmentMarkTv;
    private TextView personMarkTv;
    private TextView channelTv;
    private TextView personTv;
    private GridView personsGv;
    private TextView submitCheckCancelTv;
    private TextView submitCheckSureTv;
    private View dialog_root_layout;
    /**
     * Built lazily by getQuerywritecopyDialogView and then reused, so its spinners keep the
     * selection from the first task they were built for.
     */
    private Dialog querywritecopyDialog;
    /**
     * Rebuilt on every mode "4" row tap and dismissed by the cancel button or by a successful
     * topicAssignWriter.
     */
    private Dialog sendSubmitCheckDialog;
    /**
     * Filled only by queryChannel; both the channel popup adapter and the preselection loops read
     * it.
     */
    private List<Channel> channelList = new ArrayList<>();
    /**
     * Replaced by every department query; the department popup and the department spinner listener
     * index into it by position.
     */
    private List<Department> departmentList = new ArrayList<>();
    /**
     * Replaced by every person query; the person popup maps a tapped position back to a user
     * through it.
     */
    private List<ColumnUser1> personList = new ArrayList<>();
    /**
     * The three popups are created on first use and then shown or hidden as toggles under their
     * label views.
     */
    private PopupWindow channelPw;
    private PopupWindow departmentPw;
    private PopupWindow personPw;
    private Department currentDepartment;
    private Channel currentChannel;
    /**
     * Person who will receive the assignment; both confirm buttons refuse to send anything while
     * it is null.
     */
    private ColumnUser1 currentPerson;
    private Dialog columnDialog;
    /**
     * The task from the most recently tapped row. Preselection reads its channel, department and
     * creator ids, and both assignment requests read its ids.
     */
    private ManuscriptTask manuscriptTask;
    /**
     * Second-review candidates loaded in mode "5". It stays null until the response arrives, and
     * while it is null setCreateUser ignores row taps.
     */
    CheckTwoUserDatas checkTwoUserDatas;
    Spinner spcolumn, spdepartment, spperson;


    /**
     * All rows shown so far across loaded pages; getDatas clears it or appends to it depending on
     * state.
     */
    List<ManuscriptTask> manuscriptTasks = new ArrayList<>();

    /**
     * The filter must be chosen before initView and getDatas, because getDatas reads it at once.
     * With type left at "0", the write filter is used and its write state (flowState, which the
     * filter screen edits) is set to the first WRITE_VALUES entry before the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querywritingtask);

        if ("0".equals(type)) {
            initTitle("写稿任务");
            filter = GData.getInstance().doc_filter_write;
            filter.setFlowState(QueryWritingTaskFilterActivity.WRITE_VALUES[0]);
            userType = getUserRoleType();
        }
        if ("1".equals(type)) {
            filter = GData.getInstance().doc_filter_check;
            // the filter screen presets its stage from textState, which nothing else sets
            filter.setTextState(QueryWritingTaskFilterActivity.EXAMINE_VALUES[0]);
            initTitle("审稿任务");
            userType = null;
        }
        // Mode "4" starts loading channels here so that channelList is likely filled by the time a
        // row is tapped and the chooser tries to preselect the task's channel.
        if ("4".equals(type)) {
            initTitle("待派写稿");
            userType = getUserRoleType();
            filter = GData.getInstance().doc_filter_assgin_write;
            queryChannel();
        }
        // Mode "5" takes its title and filter from initCheck, which also starts fetching the users
        // offered in the second-review spinner.
        if ("5".equals(type)) {
            initCheck();
        }
        // initView must run first, because getDatas immediately shows loadView and its callback
        // uses pullListView, btnFilter and adapter.
        initView();
        getDatas();
    }

    /**
     * Posts one page of the current filter to the endpoint for the current mode, then updates the
     * count label, the rows, the empty-data view and whether load-more stays enabled.
     */
    private void getDatas() {
        final int seq = ++requestSeq;
        loadView.setVisibility(View.VISIBLE);
        // The same access token goes into both maps handed to postFormRequest, and the second map
        // also carries every filter field.
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("pageNum", pageNum + "");
        headParams.put("type", filter.getType());
        headParams.put("channelId", filter.getChannelId());
        // When the filter came from source 2, albumId is sent in place of typeId; exactly one of
        // the two is ever added.
        if (filter.getFilterFrom() == 2) {
            headParams.put("albumId", filter.getAlbumId());
        } else {
            headParams.put("typeId", filter.getTypeId());
        }
        headParams.put("deptId", filter.getDeptId());
        headParams.put("columnId", filter.getColumnId());
        headParams.put("title", filter.getTitle());
        String startTime = filter.getStartTime();
        String endTime = filter.getEndTime();
        headParams.put("startTime", startTime);
        headParams.put("endTime", endTime);
        // These four fields are added only when set. The fields put without a check may carry null
        // values, and the request utility has to cope with that.
        if (filter.getStoryType() != null)
            headParams.put("storyType", filter.getStoryType());
        if (filter.getHasAttachFile() != null)
            headParams.put("hasAttachFile", filter.getHasAttachFile());
        if (filter.getFlowState() != null)
            headParams.put("flowState", filter.getFlowState());
        if (filter.getTextState() != null)
            headParams.put("textState", filter.getTextState());
        headParams.put("planPublish", filter.getPlanPublish());
        headParams.put("publishName", filter.getPublishName());
        headParams.put("showAll", filter.getShowAll());
        // If type matches none of the four modes, url stays empty and the request is still posted.
        String url = "";
        if ("0".equals(type)) {
            url = UrlConfig.selectToBeWritten();
        }
        if ("1".equals(type)) {
            url = UrlConfig.selectSendWriting();
        }
        if ("4".equals(type)) {
            url = UrlConfig.selectAssignStory();
        }
        if ("5".equals(type)) {
            url = UrlConfig.selectSecondTrial();
        }
        OKNetRequestUtil.postFormRequest(url, headParams, param, new DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                if (seq != requestSeq) {
                    return;
                }
                // Progress and both pull indicators are stopped before the body is parsed, so they
                // stop even when the server reports failure.
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                ManuscriptTaskJson managerClueJson = JSONUtils
                        .fromJson(result, ManuscriptTaskJson.class);
                System.out.println("==========state:" + state);
                if (managerClueJson.isSuccess()) {
                    // totalNum is a string taken straight from the response and shown without
                    // formatting.
                    btnFilter.setText("总共" + managerClueJson.getTotalNum() + "条");

                    // Load-more appends the page and leaves the empty-data view as it is. For
                    // example, a first page of 10 rows followed by a second page of 4 gives 14
                    // rows and disables load-more. Any other state replaces the rows and shows the
                    // empty-data view only when the page is empty.
                    if (state == 3) {
                        manuscriptTasks.addAll(managerClueJson.getResult());
                    } else {
                        manuscriptTasks.clear();
                        manuscriptTasks.addAll(managerClueJson.getResult());
                        if (managerClueJson.getResult().size() == 0) {
                            layout_nodata.setVisibility(View.VISIBLE);
                        } else {
                            layout_nodata.setVisibility(View.GONE);
                        }
                    }
                    adapter.setData(manuscriptTasks);

                    // a full page of 10 means more may follow
                    if (managerClueJson.getResult().size() >= 10) {
                        pullListView.setPullLoadEnable(true);
                    } else {
                        pullListView.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only stops the indicators and shows a message; the rows
                // already loaded stay, and a load-more's pageNum is stepped back.
                if (seq != requestSeq) {
                    return;
                }
                if (state == 3) {
                    pageNum--;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                showMsg("网络请求失败");
            }

        });
    }

    /**
     * Sets up mode "5": its title, the assign filter, and the request for second-review users.
     */
    private void initCheck() {
        initTitle("待派二审");
        filter = GData.getInstance().doc_filter_assgin;
        getUserQueryCheckTwo();
    }

    /**
     * Asks queryDepartmentUser for users with roletype "3" and keeps the parsed reply for the mode
     * "5" spinner. A failure is ignored, which leaves checkTwoUserDatas null so that row taps do
     * nothing.
     */
    private void getUserQueryCheckTwo() {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("roletype", "3");
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentUser(), headParams, param, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                checkTwoUserDatas = JSONUtils.fromJson(result, CheckTwoUserDatas.class);
            }
        });
    }

    private void loadPublicDepartment() {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryPublicDepartment(), headParams, param,
                new DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {

                    }
                });
    }

    /**
     * Binds the list, filter button, search box and clear icon. It must run before getDatas, which
     * uses the views bound here.
     */
    private void initView() {
        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        loadView = (ProgressBar) findViewById(R.id.progressBar1);

        pullListView = (PullListView) findViewById(R.id.lv_clue);
        pullListView.setXListViewListener(pullListener);
        // Both gestures start enabled; getDatas later turns load-more off whenever a page returns
        // fewer than 10 rows.
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every row view is expected to carry a QueryWritingAdapter Holder as its tag. The
                // task is stored before the mode branches because the dialogs opened below read
                // it.
                Holder holder = (Holder) view.getTag();
                manuscriptTask = holder.manuscriptTask;
                // Modes "0" and "1" open another screen with request code 3. onActivityResult
                // reloads on RESULT_OK whatever the request code was.
                if ("1".equals(type)) {
                    Intent intent = new Intent(QueryWritingTaskActivity.this, GaokuDetailActivity.class);
                    intent.putExtra("GaokuDetailActivityType", 1);
                    intent.putExtra("task", manuscriptTask);
                    startActivityForResult(intent, 3);
                }
                if ("0".equals(type)) {
                    Intent intent = new Intent(QueryWritingTaskActivity.this, ManuscriptCreateNewActivity.class);
                    intent.putExtra("task", manuscriptTask);
                    intent.putExtra("from", "xiegaorenwu");
                    startActivityForResult(intent, 3);
                }
                // Mode "5" shows the second-review user picker, and mode "4" shows the
                // channel/department/person chooser.
                if ("5".equals(type)) {
                    setCreateUser();
                }
                if ("4".equals(type)) {
                    showWhoSended2ChoiceDialog();
                }
            }
        });
        // The adapter receives the mode string at construction, so the mode used for rows is fixed
        // from this point on.
        adapter = new QueryWritingAdapter(getApplicationContext(), type);
        pullListView.setAdapter(adapter);
        filterTxt = (TextView) findViewById(R.id.filter);
        filterTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen with request code 1 and passes the current mode, so the
                // filter screen knows which filter it is editing.
                Intent intent = new Intent(QueryWritingTaskActivity.this, QueryWritingTaskFilterActivity.class);
                intent.putExtra(QueryWritingTaskActivity.FILTER_TYPE, type);
                startActivityForResult(intent, 1);
            }
        });
        btnFilter = (TextView) findViewById(R.id.main_option_clue);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        searchText = (EditText) findViewById(R.id.et_search);
        // The hint is shown at 14 dip (the true flag means dip) through a span, so its size does
        // not depend on the text size of the box.
        SpannableString ss = new SpannableString("搜索");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchText.setHint(new SpannedString(ss));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false lets the editor go
                // on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    filter.setTitle(String.valueOf(searchText.getText()));
                    state = 1;
                    pageNum = 1;
                    getDatas();
                }
                return false;
            }
        });

        //输入框随着输入文字的变化来搜索
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (searchText.getText().length() > 0) {
                    findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }
                filter.setTitle(String.valueOf(searchText.getText()));
                state = 1;
                pageNum = 1;
                getDatas();
            }
        });
        iv_deletetext = (ImageView) findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon, empties the
                // title filter and reloads page 1.
                searchText.setText("");
            }
        });
    }

    /**
     * 获取昨天
     */
    public static String getYesterday() {
        // Moves the current time back one calendar day through Calendar, so month and year
        // boundaries roll over (1 January becomes 31 December of the year before). The result is
        // formatted with the shared YMDHM_DATE_FORMAT.
        SimpleDateFormat formatter = ConstantConfig.YMDHM_DATE_FORMAT;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date date = cal.getTime();
        String accDate = formatter.format(date);
        return accDate;
    }

    /**
     * Builds the spinner version of the writer chooser on the first call and returns that same
     * dialog on later calls. The channel spinner is preselected to the task's project channel, and
     * selecting a channel or department chains the next lookup.
     */
    private Dialog getQuerywritecopyDialogView() {
        if (querywritecopyDialog == null) {
            querywritecopyDialog = new Dialog(this,
                    R.style.blend_theme_dialog);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_write_copy_submit, null);
            spcolumn = (Spinner) view.findViewById(R.id.sp_column);
            spdepartment = (Spinner) view
                    .findViewById(R.id.sp_department);
            spperson = (Spinner) view.findViewById(R.id.sp_person);
            List<String> list = new ArrayList<String>();
            for (Channel channel : channelList) {
                list.add(channel.getChanneName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this, R.layout.item_spinnern, list);
            adapter.setDropDownViewResource(R.layout.item_spinnern_);
            spcolumn.setAdapter(adapter);
            // Picks the channel whose id equals the task's projectChanId, or index 0 when none
            // matches. For example, with channels A, B, C and a task channel B, position is 1.
            if (channelList != null && channelList.size() > 0) {
                String chanId = this.manuscriptTask.getProjectChanId();
                int position = 0;
                for (int i = 0; i < channelList.size(); i++) {
                    if (channelList.get(i).getChanneId().equals(chanId)) {
                        position = i;
                        break;
                    }
                }
                spcolumn.setSelection(position);
                currentChannel = channelList.get(position);
            }
            // Departments are requested only when the selected channel name is not blank.
            if (!TextUtils.isEmpty(spcolumn.getSelectedItem().toString().trim())) {
                queryDepartmentByChannelId(currentChannel.getChanneId());
            }
            spcolumn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing another channel reloads departments for it, and that reload then
                    // preselects a department and loads its people.
                    queryDepartmentByChannelId(channelList.get(position).getChanneId());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spdepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a department reloads the people for it and preselects the task's
                    // creator if that user is in the list.
                    queryPersonByDepartmentId(departmentList.get(position).getDepartmentId());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            view.findViewById(R.id.canncel).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            querywritecopyDialog.dismiss();
                        }
                    });

            view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends the assignment only when a person has been chosen; the dialog is
                    // dismissed either way.
                    if (currentPerson != null) {
                        topicAssignWriter();
                    } else {
                        App.getInstance().showMsg("请先选择人");
                    }
                    querywritecopyDialog.dismiss();
                }
            });
            querywritecopyDialog.setContentView(view);
        }
        return querywritecopyDialog;
    }

    /**
     * Builds a new chooser dialog on every mode "4" tap. The department and person lists are
     * cleared first, so entries from a previous task are not offered before the new lookups
     * return.
     */
    private void showWhoSended2ChoiceDialog() {
        departmentList.clear();
        personList.clear();
        currentPerson = null;
        sendSubmitCheckDialog = new Dialog(this,
                R.style.blend_theme_dialog);
        // Touching outside the dialog does not close it; only the cancel and confirm paths dismiss
        // it.
        sendSubmitCheckDialog.setCanceledOnTouchOutside(false);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_wire_copy_submit_check, null);
        dialog_root_layout = view.findViewById(R.id.dialog_root_layout);

        channelMarkTv = (TextView) view.findViewById(R.id.channel_mark_tv);
        departmentMarkTv = (TextView) view.findViewById(R.id.department_mark_tv);
        personMarkTv = (TextView) view.findViewById(R.id.person_mark_tv);
        channelMarkTv.setVisibility(View.VISIBLE);
        channelMarkTv.setText("频率");
        departmentMarkTv.setVisibility(View.VISIBLE);
        personMarkTv.setVisibility(View.VISIBLE);

        channelTv = (TextView) view.findViewById(R.id.submit_check_channel_tv);
        departMentTv = (TextView) view.findViewById(R.id.submit_check_department_tv);
        personTv = (TextView) view.findViewById(R.id.submit_check_person_tv);
        personsGv = (GridView) view.findViewById(R.id.submit_check_show_person_gv);
        // The person grid in this layout is hidden; people are picked from the popup under
        // personTv.
        personsGv.setVisibility(View.GONE);
        submitCheckCancelTv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);
        submitCheckSureTv = (TextView) view.findViewById(R.id.submit_check_sure_tv);

        channelTv.setOnClickListener(submitCheckListener);
        departMentTv.setOnClickListener(submitCheckListener);
        personTv.setOnClickListener(submitCheckListener);
        submitCheckCancelTv.setOnClickListener(submitCheckListener);
        submitCheckSureTv.setOnClickListener(submitCheckListener);
        // Preselects the channel matching the task's projectChanId, or the first channel when none
        // matches. If channels have not loaded yet, the label stays blank and the check below
        // skips the department lookup.
        if (channelList != null && channelList.size() > 0) {
            String chanId = this.manuscriptTask.getProjectChanId();
            int position = 0;
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getChanneId().equals(chanId)) {
                    position = i;
                    break;
                }
            }
            channelTv.setText(channelList.get(position).getChanneName());
            currentChannel = channelList.get(position);
        }
        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {
            // Starts the preselection chain: departments for this channel, then people for the
            // chosen department, then the task creator as the default person.
            queryDepartmentByChannelId(currentChannel.getChanneId());
        }
        sendSubmitCheckDialog.setContentView(view);
        sendSubmitCheckDialog.show();
    }

    /**
     * Loads all channels into channelList. Code "200" replaces the list, "401" sends the user to
     * login, and any other code shows the server message. When it is run from the channel label,
     * the popup is not opened after loading, so the user has to tap again.
     */
    private void queryChannel() {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), null, headParams,
                new DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryChannelDatas queryChannelDatas = JSONUtils.fromJson(result, QueryChannelDatas.class);
                        if (queryChannelDatas.getError().getCode().equals("200")) {
                            channelList.clear();
                            channelList.addAll(queryChannelDatas.getResult());
                        } else if (queryChannelDatas.getError().getCode().equals("401")) {
                            gotoLogin();
                            showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            showMsg(queryChannelDatas.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        showMsg("网络请求失败");
                    }
                });

    }

    /**
     * One listener serves the three selector labels and the two buttons, switching on the view id.
     * Opening one selector first dismisses the popups that would overlap it.
     */
    private OnClickListener submitCheckListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_check_channel_tv:
                    if (departmentPw != null && departmentPw.isShowing()) {
                        departmentPw.dismiss();
                    }
                    if (personPw != null && personPw.isShowing()) {
                        personPw.dismiss();
                    }
                    // With no channels loaded, this tap fetches them instead of showing the popup.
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
                    // An empty department list triggers queryDepartment, which uses
                    // currentChannel. A filled list is shown only once a channel name is on the
                    // label.
                    if (departmentList != null && departmentList.size() > 0) {
                        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {
                            showAllDepartment();
                        }
                    } else {
                        queryDepartment();
                    }
                    break;
                case R.id.submit_check_person_tv:
                    // Likewise, people are shown only after a department name is on the label; an
                    // empty list is fetched with queryPerson instead.
                    if (personList != null && personList.size() > 0) {
                        if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {
                            showAllPerson();
                        }
                    } else {
                        queryPerson();
                    }
                    break;
                case R.id.submit_check_cancel_tv:
                    sendSubmitCheckDialog.dismiss();
                    break;
                case R.id.submit_check_sure_tv:
                    // Without a chosen person nothing is sent and a prompt is shown; on success
                    // topicAssignWriter closes this dialog itself.
                    if (currentPerson != null) {
                        currentPerson.getId();
                        currentPerson.getName();
                        topicAssignWriter();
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
     * Creates the channel popup once, sizing it to the width channelTv has at that moment, and
     * then toggles it on each tap. Its adapter is bound to the channelList reference, so later
     * refills of that list reach it.
     */
    protected void showAllChannel() {
        if (channelPw == null) {
            channelPw = new PopupWindow(this);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_submit_check_channel, null);
            channelPw.setBackgroundDrawable(null);
            channelPw.setContentView(view);
            channelPw.setWidth(channelTv.getWidth());
            channelPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Picking a channel clears the old departments and loads new ones with
                    // queryDepartment, which selects the first department rather than the task's.
                    currentChannel = channelList.get(position);
                    channelTv.setText(currentChannel.getChanneName());
                    channelPw.dismiss();
                    departmentList.clear();
                    queryDepartment();
                }
            });
            SubmitCheckChannelAdapter channelAdapter = new SubmitCheckChannelAdapter(this,
                    channelList);
            lv.setAdapter(channelAdapter);
        }
        if (!channelPw.isShowing()) {
            channelPw.showAsDropDown(channelTv);

        } else {
            channelPw.dismiss();
        }
    }

    /**
     * Loads departments for currentChannel and preselects the first one, then chains queryPerson
     * for it. A failure or an empty result leaves the department label and currentDepartment
     * unchanged.
     */
    protected void queryDepartment() {
        if (currentChannel == null) {
            return;
        }
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(getUserToken(), currentChannel.getChanneId(), new DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                QueryDepartmentJson model = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                if (model.isSuccess()) {
                    departmentList.clear();
                    departmentList.addAll(model.getResult());
                    if (departmentList.size() > 0) {
                        currentDepartment = departmentList.get(0);
                        departMentTv.setText(departmentList.get(0).getDepartmentName());
                        queryPerson();
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Loads departments for the given channel id and preselects the one matching the task's
     * projectDeptId, or the first one. It then loads people for that department if the label is
     * not blank. Failures are ignored.
     */
    protected void queryDepartmentByChannelId(String chanId) {
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(getUserToken(), chanId, new DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                QueryDepartmentJson model = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                if (model.isSuccess()) {
                    departmentList.clear();
                    departmentList.addAll(model.getResult());
                    if (departmentList != null && departmentList.size() > 0) {
                        String id = QueryWritingTaskActivity.this.manuscriptTask.getProjectDeptId();
                        int position = 0;
                        for (int i = 0; i < departmentList.size(); i++) {
                            if (departmentList.get(i).getDepartmentId().equals(id)) {
                                position = i;
                                break;
                            }
                        }
                        departMentTv.setText(departmentList.get(position).getDepartmentName());
                        currentDepartment = departmentList.get(position);
                    }
                    if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {
                        queryPersonByDepartmentId(currentDepartment.getDepartmentId());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Creates the department popup once, sized to departMentTv, and toggles it on each tap.
     * Picking an entry clears the people and reloads them for that department.
     */
    protected void showAllDepartment() {
        SubmitCheckDepartmentAdapter departmentAdapter = new SubmitCheckDepartmentAdapter(this,
                departmentList);
        if (departmentPw == null) {
            departmentPw = new PopupWindow(this);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_submit_check_channel, null);
            departmentPw.setBackgroundDrawable(null);
            departmentPw.setContentView(view);
            departmentPw.setWidth(departMentTv.getWidth());
            departmentPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    currentDepartment = departmentList.get(position);
                    departMentTv.setText(currentDepartment.getDepartmentName());
                    departmentPw.dismiss();
                    // queryPerson shows and chooses the department's first person.
                    personList.clear();
                    queryPerson();
                }
            });
            lv.setAdapter(departmentAdapter);

        } else {
            departmentAdapter.setData(departmentList);
            departmentAdapter.notifyDataSetChanged();
        }
        if (!departmentPw.isShowing()) {
            departmentPw.showAsDropDown(departMentTv);

        } else {
            departmentPw.dismiss();
        }

    }

    /**
     * Loads the people of currentDepartment, sending its id in the "column" field. On code "200"
     * it refills personList and labels and chooses the first entry, or clears the choice when the
     * department has no people; other codes and failures are ignored.
     */
    protected void queryPerson() {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("column", currentDepartment.getDepartmentId());
        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(), headParams, param,
                new DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryPersonDatas queryPersonDatas = JSONUtils.fromJson(result, QueryPersonDatas.class);
                        if (queryPersonDatas.getError().getCode().equals("200")) {
                            personList.clear();
                            personList.addAll(queryPersonDatas.getResult());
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
     * Both callers pass a department id here despite the parameter name. On code "200" it refills
     * personList and makes the task's creator the current person. With no match, the label and
     * currentPerson stay unchanged; the loop does not stop early, so with duplicate ids the last
     * match wins.
     */
    protected void queryPersonByDepartmentId(String chanId) {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("column", chanId);
        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(), headParams, param,
                new DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryPersonDatas queryPersonDatas = JSONUtils.fromJson(result, QueryPersonDatas.class);
                        if (queryPersonDatas.getError().getCode().equals("200")) {
                            personList.clear();
                            personList.addAll(queryPersonDatas.getResult());
                            for (ColumnUser1 user : personList) {
                                if (user.getId().equals(QueryWritingTaskActivity.this.manuscriptTask.getCreateUserId())) {
                                    personTv.setText(user.getName());
                                    currentPerson = user;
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
     * Creates the person popup once and toggles it on each tap. Its height is fixed at 180 dp,
     * converted to pixels by Util.dip2px, and clipping is off, so it may extend past the window
     * edge.
     */
    protected void showAllPerson() {
        SubmitCheckPersonAdapter personAdapter = new SubmitCheckPersonAdapter(this,
                personList);
        if (personPw == null) {
            personPw = new PopupWindow(this);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_submit_check_channel, null);
            personPw.setBackgroundDrawable(null);
            personPw.setContentView(view);
            personPw.setWidth(personTv.getWidth());
            personPw.setHeight(Util.dip2px(this, 180));
            personPw.setClippingEnabled(false);
            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Only a pick from this popup sets currentPerson, which the confirm buttons
                    // require before sending.
                    currentPerson = personList.get(position);
                    String name = currentPerson.getName();
                    personTv.setText(name);
                    personPw.dismiss();
                }
            });
            lv.setAdapter(personAdapter);

        } else {
            personAdapter.setData(personList);
            personAdapter.notifyDataSetChanged();
        }
        if (!personPw.isShowing()) {
            personPw.showAsDropDown(personTv);

        } else {
            personPw.dismiss();
        }
    }

    /**
     * Assigns the tapped task to currentPerson through choseStoryWritters, sending the topic id,
     * the task's empTaskId as storyIds, one user id and name, and an empty bzs. On "200" it
     * reloads page 1 in replace mode and closes the chooser; on "401" it sends the user to login.
     */
    private void topicAssignWriter() {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("topicId", "" + manuscriptTask.getTopicId());
        headParams.put("storyIds", "" + manuscriptTask.getEmpTaskId());
        headParams.put("userIds", currentPerson.getId());
        headParams.put("userNames", currentPerson.getName());
        headParams.put("bzs", "");
        OKNetRequestUtil.postFormRequest(UrlConfig.choseStoryWritters(), headParams, param, new DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson modifyTopicJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (modifyTopicJson.getError().getCode().equals("200")) {
                    state = 1;
                    pageNum = 1;
                    getDatas();
                    sendSubmitCheckDialog.dismiss();
                    showMsg("分派成功");
                } else {
                    if (modifyTopicJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(modifyTopicJson.getError().getMessage());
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
     * Refresh reloads page 1 in replace mode (state 2); load-more asks for the next page in append
     * mode (state 3). For example, after pages 1 and 2, a load-more requests page 3.
     */
    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            state = 2;
            pageNum = 1;
            getDatas();
        }

        @Override
        public void onLoadMore() {
            state = 3;
            pageNum++;
            getDatas();

        }

    };

    Handler handler = new Handler();

    /**
     * Response shape for the person lookups: the status fields inherited from GetDataResJson plus
     * a result list of ColumnUser1.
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

    /**
     * Response shape for the channel lookup, read by queryChannel.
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
     * Response shape for the second-review user lookup; its result list feeds the mode "5" spinner
     * by position.
     */
    class CheckTwoUserDatas extends GetDataResJson {
        List<TopicUser> result;

        public List<TopicUser> getResult() {
            return result;
        }

        public void setResult(List<TopicUser> result) {
            this.result = result;
        }
    }

    /**
     * Response shape for the task list: one page of tasks plus the overall total as a string.
     */
    class ManuscriptTaskJson extends GetDataResJson {
        List<ManuscriptTask> result;
        String totalNum;

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public List<ManuscriptTask> getResult() {
            return result;
        }

        public void setResult(List<ManuscriptTask> result) {
            this.result = result;
        }
    }

    /**
     * Opens the second-review picker only after its users have loaded; before that a tap does
     * nothing.
     */
    private void setCreateUser() {
        if (checkTwoUserDatas != null) {
            getColumnView().show();
        }
    }

    /**
     * Builds the picker on the first call from the users loaded at that time; later calls reuse
     * it. The spinner shows names in the same order as the result list, so the selected position
     * maps directly back to a user.
     */
    private Dialog getColumnView() {
        if (columnDialog == null) {
            columnDialog = new Dialog(this,
                    R.style.blend_theme_dialog);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_spinner, null);
            Spinner channel = (Spinner) view.findViewById(R.id.department);
            TextView item1 = (TextView) view.findViewById(R.id.item1);
            item1.setText("选择人员");
            List<String> list = new ArrayList<String>();
            for (TopicUser user : checkTwoUserDatas.getResult()) {
                list.add(user.getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this, R.layout.item_spinnern, list);
            adapter.setDropDownViewResource(R.layout.item_spinnern_);
            channel.setAdapter(adapter);

            view.findViewById(R.id.canncel).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            columnDialog.dismiss();
                        }
                    });
            view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectedItemPosition = channel.getSelectedItemPosition();
                    // Uses the selected position as an index into the same list that filled the
                    // spinner, then sends that user's name and id.
                    TopicUser user = checkTwoUserDatas.getResult().get(selectedItemPosition);
                    assignmentSecondInstence(user.getName(), user.getId());

                    columnDialog.dismiss();
                }
            });
            columnDialog.setContentView(view);
        }
        return columnDialog;
    }

    /**
     * Assigns the second review of the tapped task through directoryTaskAssgin, using its
     * department type, priority, topic id, story id and type plus the chosen user. On "200" it
     * reloads page 1; other codes show a generic failure message, and network failures are
     * ignored.
     */
    private void assignmentSecondInstence(String executeUserName, String executeUserid) {
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", getUserToken());
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", getUserToken());
        headParams.put("departmentType", manuscriptTask.getDepartmentType());
        headParams.put("executeUser", executeUserName);
        headParams.put("executeUserid", executeUserid);
        headParams.put("priority", manuscriptTask.getPriority());
        headParams.put("projectId", manuscriptTask.getTopicId());
        headParams.put("storyId", manuscriptTask.getEmpTaskId());
        headParams.put("type", manuscriptTask.getType());
        OKNetRequestUtil.postFormRequest(UrlConfig.directoryTaskAssgin(), headParams, param, new DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson modifyTopicJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (modifyTopicJson.getError().getCode().equals("200")) {
                    showMsg("分派成功");
                    state = 1;
                    pageNum = 1;
                    getDatas();
                } else {
                    showMsg("分派失败");
                }
            }
        });
    }

    public String getType() {
        return type;
    }

    /**
     * Changing the mode after onCreate affects later requests and taps, but not the title, the
     * filter or the adapter already set up.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any screen opened for a result that returns RESULT_OK triggers a full reload from page 1 in
     * replace mode, whichever request code it was opened with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            state = 1;
            pageNum = 1;
            getDatas();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
