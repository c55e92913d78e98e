/*
 * Drives the question-bank screen: a tabbed, searchable, pull-to-refresh topic list fed by server
 * queries, with a personal view, batch approval and two sort dialogs. A tab click binds curFilter
 * to one of the shared TopicFilter objects held by GData, sets the static GData.TOPIC_STATE_TYPE
 * and calls setModel. setModel binds the adapter that matches the filter's qType and starts
 * getBankListDatas or getBankAllTopicDatas, which read the paging fields pageNum and state. Their
 * callbacks end in setData, which fills the list, the total label and the empty view. The sort
 * dialogs reuse the class, album and column lists that setModel refreshes, and pass their results
 * to TopicListSortActivity.
 */
package com.privilin.broadcastCollect.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankFliterActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.TopicListSortActivity;
import com.privilin.broadcastCollect.adapter.ApproveAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.column.Approve;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.topic.ui.TopicAdapter;
import com.privilin.broadcastCollect.topic.ui.TopicListAdapter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 题库模块
 */
public class BankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated afresh by getwriterfirstpeople and by each writer-picker click. The picker's
     * success callback looks up its ListView in whatever view this field holds when the response
     * arrives.
     */
    View contentview;
    TextView mTitleTv;
    /* 编导组长批量审批提示 */
    TextView leaderTv;
    /*加载progressbar*/
    private View loadView;
    /* 无数据布局 */
    private LinearLayout layout_nodata;
    /* 总条数 */
    private TextView btnFilter;
    /* 排序按钮 */
    private ImageView time_sort;
    /*顶部搜索框*/
    private EditText searchText;
    /*删除搜索内容按钮图标*/
    private ImageView iv_deletetext;
    /*查询按钮*/
    private Button btnSearch;
    /*顶部标签栏*/
    LinearLayout tap;
    /*已审*/
    private TextView bank_ored;
    /*全部*/
    private TextView bank_total;
    /*得分排行*/
    private TextView bank_branch;
    /*个人库*/
    private TextView bank_geren_id;
    /*个人库一级记者列表选择弹窗*/
    private PopupWindow window;
    /**
     * Opens the batch-approval dialog when clicked; the search button and the bank_total_id and
     * bank_branch_id tabs set it to GONE.
     */
    TextView shenpi_text;
    /*在途全部*/
    private int state = 1;
    /*已审*/
    private int state2 = 1;
    /*列表类型*/
    public int pageTyp = -1;
    /*个人库首个记者id*/
    String firstWriterId = "";
    /**
     * Incremented for every list request; only the response to the latest request is applied.
     */
    private int requestSeq;
    /*上拉下拉控件*/
    private PullListView pullListView;
    /**
     * Touch Y positions behind the search-bar toggle: mFirstY is taken on ACTION_DOWN and mLastY
     * on each ACTION_MOVE, while mShow records whether the bar was last shown.
     */
    private float mFirstY;
    private float mLastY;
    private boolean mShow;
    /**
     * List position recorded when scrolling comes to rest and restored by setData after each load,
     * so a refresh keeps the user's place. The bank_orde_id, bank_total_id and bank_branch_id tabs
     * reset it to 0.
     */
    private int firstLookListViewPosition = 0;
    /*创建人id、创建人name*/
    private List<String> list_username = new ArrayList<>();
    /**
     * Index-aligned with list_username: both are cleared and refilled together from the creator
     * response, so the name at picker row i maps to the id at position i.
     */
    private List<Integer> list_userid = new ArrayList<>();
    /**
     * Rows shown by adapter for the non-approved lists. A load-more response (state 3) appends to
     * it and any other response replaces it, so it holds every page fetched since the last reset.
     */
    private List<Topic> allTopicListDatas = new ArrayList<>();
    /**
     * 1-based page sent by getBankAllTopicDatas. onLoadMore increments it before the request, and
     * both callbacks decrement it again when a load-more fails. For example, a failing page 2
     * returns it to 1, so the next pull asks for page 2 again.
     */
    private int pageNum = 1;
    /*总题库和个人库 列表*/
    private SimpleListAdapter<Topic> adapter;
    /*已审*/
    private SimpleListAdapter<TopicList> adapter2;

    /*上拉下拉控件监听*/
    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
        // Pull-down reload for the current view. The qType 2 list and the general list restart at
        // page 1 with state 2, so their response replaces the rows instead of appending. When
        // GData.TOPIC_STATE_TYPE is 4, the personal list is queried again with the filter's start
        // time and firstWriterId.
        @Override
        public void onRefresh() {
            if (curFilter.getqType() == 2) { //已审
                state2 = 2;
                pageNum = 1;
                getBankListDatas();
            } else {
                if (GData.TOPIC_STATE_TYPE == 4) { //个人库
                    getPersonalBankLisr(curFilter.getStaTime(), firstWriterId);
                } else {
                    state = 2;
                    pageNum = 1;
                    getBankAllTopicDatas();
                }
            }
        }

        // Load-more fetches only for lists that are neither qType 2 nor personal. It sets state 3,
        // so the response is appended, and advances pageNum before the request.
        @Override
        public void onLoadMore() {
            if (curFilter.getqType() == 2) {
                state2 = 3;
            } else {
                if (GData.TOPIC_STATE_TYPE == 4) { //个人库

                } else {
                    state = 3;
                    pageNum++;
                    getBankAllTopicDatas();
                }
            }
        }


    };
    /**
     * Backing list handed to ApproveAdapter in toSendBack. setmLeaderManyCheckTvState refills it
     * in place, so the adapter sees the changes only while this same instance is kept.
     */
    List<Approve> approveDates = new ArrayList<>();
    /* 弹窗、审批框 */
    private TextView approveOrLookTv;
    /* haveOrNotRightCheck() true审批 false查看 */
    private EditText et_content;
    /**
     * Send button of the approval dialog; toSendBack sets its label and its click action according
     * to haveOrNotRightCheck.
     */
    private TextView send;
    /* 审批框、批量回复 */
    private Dialog approveDialog;

    //审批列表布局
    private LinearLayout layout;
    // listview展示要审批的消息
    ListView approve_view;
    // listview的adapter
    private ApproveAdapter approveAdapter;
    /*****************加入题库配置*******************/
    Dialog bankjiaruDialog;
    /**
     * Holds the album chips of the category/album sort dialog; the child at index i was built from
     * element i of data_list_album.
     */
    LinearLayout zhuanti_layout;
    /**
     * Index of the selected chip in myFlowLayout, or -11 for none. Clicking an album chip resets
     * it to -11, so a click leaves at most one of this and zhuanti_index set.
     */
    int leibie_index = -11;
    /**
     * Index of the selected album chip in zhuanti_layout, or -11 for none; clicking a category
     * chip resets it to -11.
     */
    int zhuanti_index = -11;

    /**
     * Stores the page type under ENTER_BANK_FRAGMENT_TYPE, and initData reads it back into
     * mPageType. Type 1 adds projectType 20 to the list and sort queries and hides the sort,
     * filter and total controls; any other value gives the default bank.
     */
    public static BankFragment newInstance(int type) {
        BankFragment mFragment = new BankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ENTER_BANK_FRAGMENT_TYPE", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /*******请求返回的bean*******/
    AllTopicDatas allTopicDatas;
    /**
     * Last approved-list response that was accepted. setData and initfilters(true) read its
     * result, and allTopicDatas plays the same role for the other lists.
     */
    TopicListDatas topicListDatas;

    /*******信息显示*******/
    MyFlowLayout myFlowLayout;
    /**
     * Category names for the sort-dialog chips, in server order but without the 全部 entry, so its
     * indexes do not line up with projectClasslist.
     */
    ArrayList<String> data_list_leibie = new ArrayList<>();
    /**
     * Copy of projectAlbumLists in the same order, so an album chip index is valid in both lists.
     */
    ArrayList<StyleClass> data_list_album = new ArrayList<>();
    /**
     * Full category list as returned, 全部 included; the sort dialog finds the chosen category here
     * by name.
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();
    List<StyleClass> projectAlbumLists = new ArrayList<>();
    /**
     * Filter of the active view. It is always one of the GData filter objects, so edits such as
     * the search title or a sort choice are stored in that shared object.
     */
    private TopicFilter curFilter;
    /********************选择栏目bean*******************/
    ArrayList<ProjectColumnBean> data_list_column = new ArrayList<>();

    // 初始化数据
    private void initData() {
        // Without arguments, mPageType stays 0, the default bank type.
        if (getArguments() != null) {
            mPageType = getArguments().getInt("ENTER_BANK_FRAGMENT_TYPE");
        }
    }

    private int mPageType;

    /**
     * Type 1 gets the broadcast-bank title; type 0 and every other value get the bank title.
     */
    private String getTitleStr() {
        String titleStr = getString(R.string.str_bank_library);
        switch (mPageType) {
            case 0: {
                titleStr = getString(R.string.str_bank_library);
                break;
            }
            case 1: {
                titleStr = getString(R.string.str_broad_cast_bank_library);
                break;
            }
        }
        return titleStr;
    }

    /**
     * With isTopicList true, it copies the channel and department of the first approved row into
     * topic_filter where those are still null; an empty or null result changes nothing. With
     * false, it binds curFilter to topic_filter and fills null channel and department values on
     * three filters. topic_filter keeps the user's own ids only when they are in the listed sets
     * and otherwise gets -1. topic_filter2 always gets -1, and topic_filter3 copies the user's ids
     * unchecked.
     */
    private void initfilters(boolean isTopicList) {
        if (isTopicList) {
            List<TopicList> list = topicListDatas.getResult();
            if (list != null && list.size() > 0) {
                TopicFilter mFilter = GData.getInstance().topic_filter;
                TopicList TopicList = list.get(0);
                if (mFilter.getChannelId() == null) {
                    mFilter.setChannelId(TopicList.getChanneId());
                }
                if (mFilter.getDepartId() == null) {
                    mFilter.setDepartId(TopicList.getDeptId());
                }
            }
        } else {
            curFilter = GData.getInstance().topic_filter;
            // Runs from initView, so the approval status sent as isApproved starts at -1 each time
            // the view is built.
            curFilter.setTopicCheckStatus("-1");  //在途列表设置全部属性
            TopicFilter mFilter = GData.getInstance().topic_filter2; //全部
            TopicFilter mFilter2 = GData.getInstance().topic_filter3; //得分
            if (curFilter.getChannelId() == null) {
                String channelIds = ((BaseActivity) getActivity()).getUser_2().getChannelId();
                if (channelIds.equals("120001") || channelIds.equals("120007")) {
                    curFilter.setChannelId(channelIds);
                } else {
                    curFilter.setChannelId("-1");
                }
            }
            if (curFilter.getDepartId() == null) {
                String departIds = ((BaseActivity) getActivity()).getUser_2().getDepartmentId();
                if (departIds.equals("120002") || departIds.equals("120003") || departIds.equals("120004") || departIds.equals("1121185")) {
                    curFilter.setDepartId(departIds);
                } else {
                    curFilter.setDepartId("-1");
                }
            }
            if (mFilter.getChannelId() == null) {
                mFilter.setChannelId("-1");
            }
            if (mFilter.getDepartId() == null) {
                mFilter.setDepartId("-1");
            }
            if (mFilter2.getChannelId() == null) {
                mFilter2.setChannelId(((BaseActivity) getActivity()).getUser_2().getChannelId());
            }
            if (mFilter2.getDepartId() == null) {
                mFilter2.setDepartId(((BaseActivity) getActivity()).getUser_2().getDepartmentId());
            }
        }
    }

    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_bank;
    }

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    /**
     * Order matters here. initData must set mPageType before the title and the sort-button
     * visibility are decided. getwriterfirstpeople starts early so that firstWriterId is filled
     * before the personal tab is opened. initfilters(false) must bind curFilter before setModel or
     * any listener reads it.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.title_bar_title);
        leaderTv = view.findViewById(R.id.leader_many_check_tv);
        loadView = view.findViewById(R.id.progressBar1);
        layout_nodata = view.findViewById(R.id.layout_nodata);
        btnFilter = view.findViewById(R.id.main_option_clue);
        /*排序*/
        time_sort = view.findViewById(R.id.time_sort);
        time_sort.setOnClickListener(this);
        // Keeps the keyboard hidden when the screen opens, even though the search field can take
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initData();
        // The sort button is hidden for sort role 0 and for page type 1; the bank_orde_id click
        // applies the same rule when it shows the button again.
        if (((BaseActivity) getActivity()).getUser_2().getSortRoleType().equals("0") || mPageType == 1) {
            time_sort.setVisibility(View.GONE);
        }
        mTitleTv.setText(getTitleStr());
        getwriterfirstpeople();
        iv_writerlist = view.findViewById(R.id.iv_writerlist);
        iv_writerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the creators again for curFilter's end-time date and the user's
                // department, rebuilds the picker rows and shows a new PopupWindow. A network
                // failure is ignored and no popup appears.
                Map<String, String> applyHeaders = new HashMap<>();
                applyHeaders.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
                contentview = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_writer, null);
                OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.personalNewspreshowscreator() + "?deptId=" + ((BaseActivity) getActivity()).getUser_2().getDepartmentId() + "&createDate=" + curFilter.getEndTime(), null, applyHeaders, new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("---------" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            list_username.clear();
                            list_userid.clear();
                            Writerjson writerjson = JSONUtils.fromJson(jsonResult.getResult(), Writerjson.class);
                            ListView listView = contentview.findViewById(R.id.lv_perbank_writer);
                            for (creatuser creatuser : writerjson.getData()
                            ) {
                                list_username.add(creatuser.getCreateUser());
                                list_userid.add(creatuser.getCreateUserid());
                            }
                            ArrayAdapter<String> adapterwriter = new ArrayAdapter<>(getActivity(),
                                    R.layout.simple_list_item_1, list_username);
                            listView.setAdapter(adapterwriter);
                            window = new PopupWindow(contentview);
                            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The width is the widest row measured off-screen, so the popup fits
                            // its longest name.
                            window.setWidth(measureContentWidth(adapterwriter));
                            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F1F1F1")));
                            window.setFocusable(true);
                            window.setOutsideTouchable(true);
                            window.update();
                            // A negative x offset of content width minus icon width lines the
                            // popup's right edge up with the icon's. For example, a 300-pixel list
                            // under a 60-pixel icon shifts 240 pixels left.
                            window.showAsDropDown(iv_writerlist, -(measureContentWidth(adapterwriter) - iv_writerlist.getMeasuredWidth()), 20);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    System.out.println("-----position:" + position);
                                    // Reloads the personal list for the picked writer at
                                    // topic_filter4's start time. firstWriterId keeps the choice,
                                    // so pull-refresh and onResume query the same writer again.
                                    getPersonalBankLisr(GData.getInstance().topic_filter4.getStaTime(), list_userid.get(position) + "");
                                    firstWriterId = list_userid.get(position) + "";
                                    window.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
            }
        });
        searchText = view.findViewById(R.id.et_search);
        // The hint goes through a span so it renders at 13dp, since the second constructor
        // argument marks the size as device-independent, whatever the field's own text size.
        SpannableString ss = new SpannableString("报题人、标题");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ssret = new SpannedString(ss);
        searchText.setHint(ssret);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action hides the keyboard and reloads with the typed title.
                // Unlike the search button, it leaves state and pageNum as they are. Returning
                // false lets the default editor-action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行相应的搜索操作
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    curFilter.setqTitle(String.valueOf(searchText.getText()));
                    setModel();
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear from iv_deletetext, updates qTitle and toggles
                // the clear icon. Outside the personal view it also restarts the list at page 1,
                // so typing starts one request per keystroke. In the personal view only the title
                // is stored.
                if (searchText.getText().length() > 0) {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }
                curFilter.setqTitle(String.valueOf(searchText.getText()));
                if (GData.TOPIC_STATE_TYPE != 4) {
                    state = 1;
                    pageNum = 1;
                    setModel();
                }
            }
        });

        iv_deletetext = view.findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field goes through the text watcher, which hides this icon and
                // reloads the list.
                searchText.setText("");
            }
        });
        tap = view.findViewById(R.id.tap_id);
        bank_ored = view.findViewById(R.id.bank_orde_id);
        // The bank_orde_id tab starts highlighted, which matches initfilters(false) binding
        // curFilter to topic_filter.
        bank_ored.setTextColor(getResources().getColor(R.color.tab_text_select_color));
        bank_total = view.findViewById(R.id.bank_total_id);
        bank_branch = view.findViewById(R.id.bank_branch_id);
        shenpi_text = view.findViewById(R.id.shen_id);
        bank_geren_id = view.findViewById(R.id.bank_geren_id);
        setBankTotalBtnVisible(bank_total);
        bank_ored.setOnClickListener(this);
        bank_total.setOnClickListener(this);
        bank_branch.setOnClickListener(this);
        shenpi_text.setOnClickListener(this);
        bank_geren_id.setOnClickListener(this);
        btnSearch = view.findViewById(R.id.bt_search);
        btnSearch.setOnClickListener(this);
        pullListView = view.findViewById(R.id.pullListView);
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is recorded, so the saved position is where scrolling came
                // to rest.
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstLookListViewPosition = pullListView.getFirstVisiblePosition();
                    System.out.println("=======firstLookListViewPosition:" + firstLookListViewPosition);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        pullListView.setXListViewListener(pullListener);
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);
        pullListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mFirstY = event.getY();
                        Log.i("tag", "mLastY_手指开始点击的位置=" + mLastY);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mLastY = event.getY();
                        // The 50-pixel threshold and the mShow check together mean a downward drag
                        // shows the search bar once and an upward drag hides it once, however long
                        // the move goes on.
                        if (mLastY - mFirstY > 50 && !mShow) {
                            Log.i("tag", "mLastY_手指下滑=" + mLastY);
                            view.findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
                            mShow = !mShow;
                        }
                        if (mFirstY - mLastY > 50 && mShow) {
                            Log.i("tag", "mLastY_手指上滑=" + mLastY);
                            view.findViewById(R.id.rl_search).setVisibility(View.GONE);
                            mShow = !mShow;
                        }
                        break;
                    }

                }
                // Returning false passes the event on to the list, so scrolling and pull gestures
                // still work.
                return false;
            }
        });
        /*筛选*/
        ImageView shaixuan = view.findViewById(R.id.shai_xuan_id);
        // The filter icon shows for every page type except 1. It launches BankFliterActivity with
        // request code 6, the code that onActivityResult checks.
        setSelectBtnVisible(shaixuan);
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topicIntent = new Intent(getActivity(), BankFliterActivity.class);
                getActivity().startActivityForResult(topicIntent, 6);
            }
        });
        initfilters(false);
        // Two adapters share one PullListView: adapter2 serves filters with qType 2, adapter
        // serves the rest and the personal list, and setModel swaps between them.
        adapter = new TopicAdapter(mContext);
        adapter2 = new TopicListAdapter(mContext);
        ((TopicListAdapter) adapter2).setSplashMoel(new TopicListAdapter.SplashMoel() {
            @Override
            public void splashmodel() {
                setModel();
            }
        });
        // The first load happens here; the flag set next is consumed by the following onResume.
        setModel();
        mSkipResumeLoad = true;
    }

    /*选择题目类型按钮是否可见*/
    private void setSelectBtnVisible(ImageView view) {
        // Page type 1 hides the filter icon; every other type shows it.
        if (mPageType != 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /*全部按钮是否可见*/
    private void setBankTotalBtnVisible(View view) {
        if (mPageType != 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /*获取个人库第一个选中的记者id*/
    private void getwriterfirstpeople() {
        // Seeds firstWriterId for the personal view. It asks for the department's creators on
        // today's date (yyyy-MM-dd) and takes the first one's id, or the user's own id when the
        // list is empty or the request fails. A response whose success flag is false leaves
        // firstWriterId unchanged.
        Map<String, String> applyHeaders = new HashMap<>();
        applyHeaders.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        contentview = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_writer, null);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.personalNewspreshowscreator() + "?deptId=" + ((BaseActivity) getActivity()).getUser_2().getDepartmentId() + "&createDate=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), null, applyHeaders, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("---------" + result);
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult.isSuccess()) {
                    Writerjson writerjson = JSONUtils.fromJson(jsonResult.getResult(), Writerjson.class);
                    if (writerjson.getData().size() > 0) {
                        firstWriterId = writerjson.getData().get(0).getCreateUserid() + "";
                    } else {
                        firstWriterId = ((BaseActivity) getActivity()).getUser_2().getId();
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                firstWriterId = ((BaseActivity) mContext).getUser_2().getId();
            }
        });
    }

    /**
     * 测量列表项的宽度
     *
     * @param listAdapter
     * @return 列表项的实际宽度
     */
    private int measureContentWidth(ListAdapter listAdapter) {
        // Measures every row with UNSPECIFIED specs, so each reports its natural width, and
        // returns the largest; an empty adapter gives 0. One FrameLayout parent is created lazily
        // for getView. A row view is reused as convertView only while consecutive rows share a
        // view type, which is why itemView is dropped when the type changes.
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = listAdapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(mContext);
            }

            itemView = listAdapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }


    /*设置选中的状态*/
    public void setSelectTap(View view) {
        // Every child of tap is cast to TextView, so the tab bar must hold only TextViews. The
        // given view gets the selected color and every other child the unselected one.
        for (int i = 0; i < tap.getChildCount(); i++) {
            TextView textView = (TextView) tap.getChildAt(i);
            if (textView.equals(view)) {
                textView.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.check_box_unselect));
            }
        }
    }

    /**
     * Set at the end of initView and cleared by the next onResume.
     */
    private boolean mSkipResumeLoad;

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("-------onResume");
        // Each resume reloads the active tab's list, except the first one after initView, which
        // has already loaded.
        if (mSkipResumeLoad) {
            mSkipResumeLoad = false;
        } else if (GData.TOPIC_STATE_TYPE == 4) {
            getPersonalBankLisr(curFilter.getStaTime(), firstWriterId);
        } else {
            setModel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("-------onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writer-picker icon. Only the personal tab shows it, and only when getBtnPermisson(30) is
     * true; the other tabs make it INVISIBLE.
     */
    private ImageView iv_writerlist;

    /**
     * Each tab case binds curFilter to its own GData filter, copies that filter's qType into
     * pageTyp and stores a code in the static GData.TOPIC_STATE_TYPE: 2 for bank_orde_id, 1 for
     * total, 3 for branch and 4 for personal. It also resets state and pageNum for a fresh page-1
     * query. Pull-refresh, onResume and the search watcher read that code to choose between
     * getPersonalBankLisr and setModel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search: {
                shenpi_text.setVisibility(View.GONE);
                // The search button resets paging before reloading, unlike the keyboard action,
                // and hides the batch-approval entry.
                curFilter.setqTitle(String.valueOf(searchText.getText()));
                state = 1;
                pageNum = 1;
                setModel();
                break;
            }
            case R.id.bank_orde_id: {
                if (!((BaseActivity) getActivity()).getUser_2().getSortRoleType().equals("0") && mPageType != 1) {
                    time_sort.setVisibility(View.VISIBLE);
                }
                iv_writerlist.setVisibility(View.INVISIBLE);
                setSelectTap(bank_ored);
                curFilter = GData.getInstance().topic_filter;
                pageTyp = curFilter.getqType();
                GData.TOPIC_STATE_TYPE = 2;
                state = 1;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
                break;
            }
            case R.id.bank_total_id: {
                time_sort.setVisibility(View.GONE);
                iv_writerlist.setVisibility(View.INVISIBLE);
                setSelectTap(bank_total);
                shenpi_text.setVisibility(View.GONE);
                curFilter = GData.getInstance().topic_filter2;
                pageTyp = curFilter.getqType();
                GData.TOPIC_STATE_TYPE = 1;
                state = 1;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
                break;
            }
            case R.id.bank_branch_id: {
                time_sort.setVisibility(View.GONE);
                shenpi_text.setVisibility(View.GONE);
                iv_writerlist.setVisibility(View.INVISIBLE);
                setSelectTap(bank_branch);
                curFilter = GData.getInstance().topic_filter3;
                pageTyp = curFilter.getqType();
                GData.TOPIC_STATE_TYPE = 3;
                state = 1;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
                break;
            }
            case R.id.bank_geren_id: {
                // Without getBtnPermisson(30), firstWriterId is forced to the user's own id. With
                // it, the picker icon appears and the seeded or last chosen writer is kept. This
                // tab loads through getPersonalBankLisr, not setModel, and leaves
                // firstLookListViewPosition as it was.
                if (((BaseActivity) getActivity()).getBtnPermisson(30)) {
                    iv_writerlist.setVisibility(View.VISIBLE);
                } else {
                    firstWriterId = ((BaseActivity) getActivity()).getUser_2().getId();
                }
                setSelectTap(bank_geren_id);
                curFilter = GData.getInstance().topic_filter4;
                pageTyp = curFilter.getqType();
                GData.TOPIC_STATE_TYPE = 4;
                state = 1;
                pageNum = 1;
                getPersonalBankLisr(curFilter.getStaTime(), firstWriterId);
                break;
            }

            case R.id.shen_id: {
                // 批量审批: the day's opinions, then approve (or reply) in the dialog
                setmLeaderManyCheckTvState();
                approveDialog.show();
                break;
            }
            case R.id.time_sort: {
                // Sort role 1 gets the column sort dialog and role 2 the category/album dialog;
                // other roles get nothing, and initView hides the button for role 0.
                if (((BaseActivity) mContext).getUser_2().getSortRoleType().equals("1")) {
                    getBankListSortForColumnView().show();
                }
                if (((BaseActivity) mContext).getUser_2().getSortRoleType().equals("2")) {
                    getBackjiaruView().show();
                }
                break;
            }
        }
    }

    /**
     * 赋值操作
     */
    public void setModel() {
        // Shows the loading view and refreshes the album, class and column lists that the sort
        // dialogs read. It then binds the adapter for the filter's qType and fetches. It never
        // touches pageNum or state, so callers that want a fresh first page reset them first.
        loadView.setVisibility(View.VISIBLE);
        getProjectAlbumDatas();
        queryTopicClass();
        getQueryProjectColumnDatas();
        if (curFilter.getqType() == 2) { //已审
            pullListView.setAdapter(adapter2);
            getBankListDatas();
        } else {
            pullListView.setAdapter(adapter);
            getBankAllTopicDatas();
        }
    }

    /*个人库题目列表*/
    public void getPersonalBankLisr(String datatime, String id) {
        // Sends createUserId and createDate through getFormRequestAddHeader and shows the returned
        // topics through adapter, replacing what it held. The total label uses the server's
        // totalNum, and an empty result shows the no-data layout and hides the list. There is no
        // paging here, and neither requestSeq nor allTopicListDatas is used.
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> datas = new HashMap<>();
        datas.put("createUserId", id);
        datas.put("createDate", datatime);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.personalNewspreshowslist(), datas, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("---------" + result);
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // The spinner and pull indicators stop before the success flag is checked, so a
                // rejected query still clears them.
                loadView.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                if (jsonResult.isSuccess()) {
                    List<Topic> topicList = Json2Object.createJavaListBean(jsonResult.getResult(), Topic.class);
                    if (topicList.size() > 0) {
                        layout_nodata.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        pullListView.setAdapter(adapter);
                        adapter.setData(topicList);
                        btnFilter.setText("总共" + jsonResult.getTotalNum() + "条");
                    } else {
                        layout_nodata.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("---------" + e.toString());
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
            }
        });
    }


    /*已审，即题库列表*/
    private void getBankListDatas() {
        // Queries the approved list and always asks for page 1, which matches setData switching
        // load-more off for this list. The map named headers carries the filter fields and sits in
        // the same argument position as formdatas in getSortBankList, while pieces carries only
        // the token. Null channel, department, category and album values are left out instead of
        // being sent.
        final int seq = ++requestSeq;
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        headers.put("userId", ((BaseActivity) getActivity()).getUser_2().getId());
        headers.put("pageNum", "1");
        headers.put("qtype", String.valueOf(curFilter.getqType()));
        if (curFilter.getChannelId() != null) {
            headers.put("channeId", curFilter.getChannelId());
        }
        if (curFilter.getDepartId() != null) {
            headers.put("departId", curFilter.getDepartId());
        }
        headers.put("qTitle", curFilter.getqTitle());
        headers.put("staTime", curFilter.getStaTime());
        headers.put("endTime", curFilter.getEndTime());
        headers.put("nbColumn", curFilter.getNbColumn());
        headers.put("preshowTime", curFilter.getPreshowTime());
        headers.put("isApproved", curFilter.getTopicCheckStatus());
        if (curFilter.getCategoryId() != null) {
            headers.put("categoryId", curFilter.getCategoryId());
        }
        if (curFilter.getAlbumId() != null) {
            headers.put("albumId", curFilter.getAlbumId());
        }
        // Page type 1 narrows every list and sort query in this class with projectType 20.
        if (mPageType == 1) {
            headers.put("projectType", "20");
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectLibs(), headers, pieces, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // A response to an older request is dropped before it touches the view or
                // topicListDatas.
                if (seq != requestSeq) {
                    return;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                topicListDatas = JSONUtils.fromJson(result, TopicListDatas.class);
                if (topicListDatas.isSuccess()) {
                    setData();
                } else if (topicListDatas.getError().getCode().equals("401")) {
                    ((BaseActivity) getActivity()).gotoLogin();
                    ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) getActivity()).showMsg(topicListDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // getActivity() is checked here because showMsg goes through the host activity,
                // which may already be detached.
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).showMsg("网络请求失败");
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
            }
        });
    }

    /*在途、专题库列表*/
    private void getBankAllTopicDatas() {
        // Same request shape as getBankListDatas, but against TOPIC_LIST, with pageNum as the page
        // and without preshowTime or isApproved. Here an error code of 0 marks success, while the
        // approved list relies on isSuccess.
        final int seq = ++requestSeq;
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        headers.put("userId", ((BaseActivity) getActivity()).getUser_2().getId());
        headers.put("pageNum", pageNum + "");
        headers.put("qtype", String.valueOf(curFilter.getqType()));
        if (curFilter.getChannelId() != null) {
            headers.put("channeId", curFilter.getChannelId());
        }
        if (curFilter.getDepartId() != null) {
            headers.put("departId", curFilter.getDepartId());
        }
        headers.put("qTitle", curFilter.getqTitle());
        headers.put("staTime", curFilter.getStaTime());
        headers.put("endTime", curFilter.getEndTime());
        headers.put("nbColumn", curFilter.getNbColumn());
        if (curFilter.getCategoryId() != null) {
            headers.put("categoryId", curFilter.getCategoryId());
        }
        if (curFilter.getAlbumId() != null) {
            headers.put("albumId", curFilter.getAlbumId());
        }
        if (mPageType == 1) {
            headers.put("projectType", "20");
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_LIST(), headers, pieces, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (seq != requestSeq) {
                    return;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                allTopicDatas = JSONUtils.fromJson(result, AllTopicDatas.class);
                // A failed load-more gives back the page it used, so pageNum again names the last
                // page shown. For example, after pages 1 and 2, a failing page 3 returns pageNum
                // to 2.
                if (state == 3 && !allTopicDatas.getError().getCode().equals("0")) {
                    pageNum--;
                }
                if (allTopicDatas.getError().getCode().equals("0")) {
                    // State 3 appends the new page. A refresh (2) or a fresh query (1) replaces
                    // the rows, so a new search never mixes in rows from an earlier filter.
                    if (state == 3) {
                        allTopicListDatas.addAll(allTopicDatas.getResult());
                    } else {
                        allTopicListDatas.clear();
                        allTopicListDatas.addAll(allTopicDatas.getResult());
                    }
                    setData();
                } else if (allTopicDatas.getError().getCode().equals("401")) {
                    ((BaseActivity) getActivity()).gotoLogin();
                    ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) getActivity()).showMsg(allTopicDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                if (state == 3) {
                    pageNum--;
                }
                ((BaseActivity) getActivity()).showMsg("网络请求失败");
            }
        });
    }

    /**
     * Renders the last accepted response for the current filter. qType 2 goes through adapter2,
     * with the row count as the total and load-more off. Every other qType shows the accumulated
     * allTopicListDatas with the server's totalNum. Both branches restore
     * firstLookListViewPosition after setting the data.
     */
    private void setData() {
        if (curFilter.getqType() == 2) {
            if (topicListDatas != null) {
                initfilters(true);
                adapter2.setData(topicListDatas.getResult());
                pullListView.setSelection(firstLookListViewPosition);
                int resultCount = topicListDatas.getResult().size();
                btnFilter.setText("总共" + resultCount + "条");
                layout_nodata.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
                //已审列表不支持上拉加载
                pullListView.setPullLoadEnable(false);
                if (resultCount == 0) {
                    layout_nodata.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (allTopicDatas != null) {
                adapter.setData(allTopicListDatas);
                pullListView.setSelection(firstLookListViewPosition);
                int resultCount = allTopicDatas.getResult().size();
                btnFilter.setText("总共" + allTopicDatas.getTotalNum() + "条");
                layout_nodata.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
                // Load-more stays on only when this page returned 10 or more rows. A short page,
                // such as 7 rows, is taken as the last one and turns it off.
                if (resultCount >= 10) {
                    pullListView.setPullLoadEnable(true);
                } else {
                    pullListView.setPullLoadEnable(false);
                }
                // An empty load-more page leaves the earlier rows visible instead of showing the
                // no-data layout.
                if (resultCount == 0 && state != 3) {
                    layout_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private String mQType;

    /**
     * Nothing happens unless the result is RESULT_OK. For request code 6, filterType 4 reloads the
     * personal list at topic_filter4's end time. Types 2, 1 and 3 rebind curFilter to
     * topic_filter, topic_filter2 or topic_filter3 and reload from page 1, and any other type
     * keeps curFilter but still reloads. filterType defaults to 2 when the extra is absent, and
     * request code 10 reloads with the current filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mQType = String.valueOf(curFilter.getqType());
        if (Activity.RESULT_OK == resultCode) {
            if (6 == requestCode) {
                int filterType = data.getIntExtra("filterType", 2);
                if (filterType == 4) {
                    String staTime = GData.getInstance().topic_filter4.getEndTime();
                    System.out.println("---------TOPIC_STATE_DEP:" + staTime);
                    getPersonalBankLisr(staTime, firstWriterId);
                } else {
                    if (filterType == 2) {
                        curFilter = GData.getInstance().topic_filter;
                    }
                    if (filterType == 1) {
                        curFilter = GData.getInstance().topic_filter2;
                    }
                    if (filterType == 3) {
                        curFilter = GData.getInstance().topic_filter3;
                    }
                    pageNum = 1;
                    state = 1;
                    setModel();
                }
            } else if (10 == requestCode) {
                setModel();
            }
        }
    }


    //编导组长批量审批
    protected void leaderBatchCheck(final int mode, String content) {
        // Posts one approval or reply for the whole day and column in curFilter: mode 1 sends
        // approvalType 0, mode 3 sends 1 and any other mode an empty type. On success, the dialog
        // closes and the suggestion list is reloaded. A false success flag shows a message for
        // that mode, and a network failure shows the approval message for either mode.
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        pieces.put("projectTime", curFilter.getStaTime());
        pieces.put("colunmId", curFilter.getNbColumn());
        pieces.put("approvalContent", content); //审批或回复意见
        pieces.put("approvalType", mode == 1 ? "0" : (mode == 3 ? "1" : ""));
        OKNetRequestUtil.postFormRequest(UrlConfig.leaderBatchCheck(), pieces, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (getDataResJson.isSuccess()) {
                    ((BaseActivity) getActivity()).showMsg("审批成功");
                    approveDialog.dismiss();
                    //设置批量审批提示
                    setmLeaderManyCheckTvState();
                } else {
                    if (mode == 1) {
                        ((BaseActivity) getActivity()).showMsg("审批失败");
                    } else if (mode == 3) {
                        ((BaseActivity) getActivity()).showMsg("回复失败");
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) getActivity()).showMsg("审批失败");
            }
        });
    }

    /**
     * Typed view of the suggestion response, so JSONUtils can bind result to a list of Approve.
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

    //设置批量审批提醒状态
    public void setmLeaderManyCheckTvState() {
        // toSendBack runs first so that layout, approveAdapter and approveDates exist before the
        // callback uses them; it also clears the input and refreshes the labels. Then the
        // suggestions for the filter's start time and column are fetched. The list area is shown
        // only when at least one suggestion comes back, and hidden on an empty list, an error flag
        // or a network failure.
        toSendBack();
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        pieces.put("projectTime", curFilter.getStaTime());
        pieces.put("colunmId", curFilter.getNbColumn());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryLeaderManyCheckSuggestions(), pieces, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                LeaderMessJson leaderMessJson = JSONUtils.fromJson(result, LeaderMessJson.class);
                if (leaderMessJson.isSuccess()) {
                    // The list is refilled in place rather than reassigned, because approveAdapter
                    // keeps the reference it was built with.
                    if (leaderMessJson.getResult().size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        approveDates.clear();
                        approveDates.addAll(leaderMessJson.getResult());
                        approveAdapter.notifyDataSetChanged();
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    ((BaseActivity) getActivity()).showMsg(leaderMessJson.getError().getMessage());
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) getActivity()).showMsg("网络请求失败");
                layout.setVisibility(View.GONE);
            }
        });
    }

    //是否有审批权限  true 审批  false 查看回复
    private boolean haveOrNotRightCheck() {
        // Reads the second-to-last character of the authority string: '0' means approve mode and
        // anything else reply mode, and a null or empty string also gives reply mode. For example,
        // 1101 has 0 at index 2 and returns true, while 1110 has 1 there and returns false.
        String authority = ((BaseActivity) getActivity()).getUser_2().getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        return "0".equals(String.valueOf(authority.charAt(authority.length() - 2))) ? true : false;
    }

    //审批框
    private void toSendBack() {
        // Builds the dialog once and keeps its views in fields; later calls only clear the input.
        // The title and send labels are set on every call because they follow the user's
        // authority. The send handler checks the same rule at click time, prompts on empty trimmed
        // input and otherwise calls leaderBatchCheck with mode 1 or 3.
        if (approveDialog == null) {
            approveDialog = new Dialog(getActivity(), R.style.blend_theme_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.approve_dialog_layout, null);
            //标题栏部分
            approveOrLookTv = view.findViewById(R.id.approve_or_look_id);
            layout = view.findViewById(R.id.approve_layout_listview_id);
            //展示审批或回复
            approve_view = view.findViewById(R.id.approve_listview_id);
            approveAdapter = new ApproveAdapter(getActivity(), approveDates);
            approve_view.setAdapter(approveAdapter);
            //填写审批内容部分
            et_content = view.findViewById(R.id.et_content);
            send = view.findViewById(R.id.send_id);
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = et_content.getText().toString().trim();
                    // true审批 false查看
                    if (haveOrNotRightCheck()) {
                        if (str == null || str.equals("")) {
                            App.getInstance().showMsg("请输入审批意见");
                        } else {
                            leaderBatchCheck(1, str);
                        }
                    } else {
                        if (str == null || str.equals("")) {
                            App.getInstance().showMsg("请输入回复意见");
                        } else {
                            leaderBatchCheck(3, str);
                        }
                    }
                }
            });
            approveDialog.setContentView(view);
        } else {
            et_content.setText("");
        }
        if (haveOrNotRightCheck()) {
            approveOrLookTv.setText("审批");
            send.setText("发送");
        } else {
            approveOrLookTv.setText("查看");
            send.setText("回复");
        }
    }
    /*******************加入题库弹窗***********************/

    private Dialog getBackjiaruView() {
        // Builds a new category/album sort dialog on each open, reusing the dialog_jiarubaoti
        // layout with its date and third-row parts hidden. Category chips come from
        // data_list_leibie and album chips from data_list_album, so both groups are empty until
        // setModel's lookups have returned. setDef then preselects what curFilter names.
        bankjiaruDialog = new Dialog(mContext, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_jiarubaoti, null);
        LinearLayout leibie_layout = view.findViewById(R.id.leibie_layout_id);
        leibie_layout.setVisibility(View.GONE);
        zhuanti_layout = view.findViewById(R.id.zhunti_layout_id);
        ((TextView) view.findViewById(R.id.tv_bankjiatu_title)).setText("选择排序条件");
        ((TextView) view.findViewById(R.id.tv_1)).setText("类别:");
        ((TextView) view.findViewById(R.id.tv_2)).setText("专题:");
        ((TextView) view.findViewById(R.id.tv_3)).setVisibility(View.GONE);
        ((FrameLayout) view.findViewById(R.id.fl_time)).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.ll_date1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.ok)).setText("开始排序");
        myFlowLayout = view.findViewById(R.id.myFlowLayout);
        // 32dp is the height of each album row.
        int bank_zhuanti_ele_wid = Util.dip2px(mContext, 32);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a category highlights it and records its index. It also clears every
                // album chip and sets zhuanti_index back to -11, so the two groups act as one
                // single choice.
                view.setBackgroundResource(R.drawable.checkbox_select);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
                for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) myFlowLayout.getChildAt(i);
                    if (childAt.equals(view)) {
                        leibie_index = i;
                    } else {
                        childAt.setBackgroundResource(R.drawable.checkbox_unselect);
                        childAt.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
                    }
                }
                for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                    TextView childAt = (TextView) zhuanti_layout.getChildAt(i);
                    childAt.setBackgroundResource(R.drawable.checkbox_unselect);
                    childAt.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
                    zhuanti_index = -11;
                }
            }
        };
        if (myFlowLayout.getChildCount() > 0) {
            myFlowLayout.removeAllViews();
        }
        for (String str : data_list_leibie) {
            TextView flowChildView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_bankfileter_flowlayout, myFlowLayout, false);
            // Chip width grows with the name at 25dp per character, so a 4-character name gets
            // 100dp by 30dp, with 8dp right and bottom margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25) * str.length(), Util.dip2px(mContext, 30));
            lp.rightMargin = Util.dip2px(mContext, 8);
            lp.bottomMargin = Util.dip2px(mContext, 8);
            flowChildView.setId(Util.generateViewId());
            flowChildView.setOnClickListener(onClickListener);
            flowChildView.setGravity(Gravity.CENTER);
            flowChildView.setTextSize(12);
            flowChildView.setBackgroundResource(R.drawable.checkbox_unselect);
            flowChildView.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
            flowChildView.setText(str);
            flowChildView.setLayoutParams(lp);
            int wh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measured right away with unspecified specs so its measured size is available before
            // it is added.
            flowChildView.measure(wh, wh);
            myFlowLayout.addView(flowChildView);
        }
        if (zhuanti_layout.getChildCount() > 0) {
            zhuanti_layout.removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bank_zhuanti_ele_wid);
        layoutParams.topMargin = Util.dip2px(mContext, 8);
        OnClickListener onClickListener2 = new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setBackgroundResource(R.drawable.checkbox_select);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
                for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                    TextView childAt = (TextView) zhuanti_layout.getChildAt(i);
                    if (childAt.equals(view)) {
                        zhuanti_index = i;
                    } else {
                        childAt.setBackgroundResource(R.drawable.checkbox_unselect);
                        childAt.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
                    }
                }
                for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) myFlowLayout.getChildAt(i);
                    childAt.setBackgroundResource(R.drawable.checkbox_unselect);
                    childAt.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
                    leibie_index = -11;
                }
            }
        };
        for (StyleClass str : data_list_album) {
            // Album chips are plain TextViews stacked full width in a LinearLayout, one per row.
            TextView flowChildView = new TextView(mContext);
            flowChildView.setOnClickListener(onClickListener2);
            flowChildView.setGravity(Gravity.CENTER);
            flowChildView.setTextSize(12);
            flowChildView.setBackgroundResource(R.drawable.checkbox_unselect);
            flowChildView.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
            flowChildView.setText(str.getName());
            flowChildView.setLayoutParams(layoutParams);
            zhuanti_layout.addView(flowChildView);
        }
        setDef();
        view.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bankjiaruDialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK needs one chip from either group. If both are set, which setDef can cause by
                // matching both names, the category wins.
                if (leibie_index == -11 && zhuanti_index == -11) {
                    ((BaseActivity) mContext).showMsg("请选择所属类别或所属专题");
                    return;
                }
                ProjectClass projectClass = null;
                StyleClass styleClass = null;
                if (leibie_index != -11) {
                    // These indexes come from data_list_leibie, which skips the "全部" entry, so the
                    // class is looked up by name in projectClasslist.
                    String leibieName = data_list_leibie.get(leibie_index);
                    for (ProjectClass item : projectClasslist) {
                        if (leibieName.equals(item.getClassName())) {
                            projectClass = item;
                            break;
                        }
                    }
                } else {
                    // zhuanti_index is valid in projectAlbumLists because data_list_album, which
                    // built the chips, copies it in the same order.
                    styleClass = projectAlbumLists.get(zhuanti_index);
                }
                getSortBankList(projectClass, styleClass);
                bankjiaruDialog.dismiss();
            }
        });
        bankjiaruDialog.setContentView(view);
        return bankjiaruDialog;
    }

    /**
     * Preselects the chips whose names equal curFilter's category and album names and records
     * their indexes. A category is matched in data_list_leibie, so a match at i is child i of
     * myFlowLayout. When neither name matches, leibie_index is set back to -11.
     */
    public void setDef() {
        boolean def = false;
        String leibie = curFilter.getCategoryName();
        for (int i = 0; i < data_list_leibie.size(); i++) {
            if (data_list_leibie.get(i).equals(leibie)) {
                TextView childAt = (TextView) myFlowLayout.getChildAt(i);
                childAt.setBackgroundResource(R.drawable.checkbox_select);
                childAt.setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
                leibie_index = i;
                def = true;
            }
        }
        String zhuanti = curFilter.getAlbumName();
        for (int i = 0; i < data_list_album.size(); i++) {
            if (data_list_album.get(i).getName().equals(zhuanti)) {
                TextView childAt = (TextView) zhuanti_layout.getChildAt(i);
                childAt.setBackgroundResource(R.drawable.checkbox_select);
                childAt.setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
                zhuanti_index = i;
                def = true;
            }
        }
        if (!def) {
            leibie_index = -11;
        }
    }

    /**
     * 查询类别库方法
     */
    private void queryTopicClass() {
        // Reloads the full category list and derives the chip names from it, skipping 全部; an error
        // code of 401 sends the user to login.
        OKRequestMoel.getInstance().getProjectClassList(((BaseActivity) mContext).getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson userClassJson = JSONUtils.fromJson(result, ProjectClassJson.class);
                if (userClassJson.isSuccess()) {
                    projectClasslist.clear();
                    projectClasslist.addAll(userClassJson.getResult());
                    data_list_leibie.clear();
                    for (ProjectClass project : projectClasslist) {
                        String name = project.getClassName();
                        if (name.equals("全部")) {
                            continue;
                        }
                        data_list_leibie.add(name);
                    }
                } else if (userClassJson.getError().getCode().equals("401")) {
                    ((BaseActivity) mContext).gotoLogin();
                    ((BaseActivity) mContext).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) mContext).showMsg(userClassJson.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) mContext).showMsg("网络请求失败");
            }
        });
    }


    /**
     * 获取专题列表
     */
    private void getProjectAlbumDatas() {
        // Fetches the album list with fixed cw_type and cw_status values and replaces both
        // projectAlbumLists and its copy data_list_album. Parse errors are printed and swallowed,
        // and a network failure leaves the previous lists as they were.
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) mContext).getUserToken());
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) mContext).getUserToken());
        pieces.put("cw_type","1009");
        pieces.put("cw_status", "0");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), pieces, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========getstyleClassQuery:" + result);
                try {
                    JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                    if (jsonResult.isSuccess()) {
                        projectAlbumLists.clear();
                        projectAlbumLists.addAll(Json2Object.createJavaListBean(jsonResult.getResult(), StyleClass.class));
                        data_list_album.clear();
                        for (StyleClass projectAlbum : projectAlbumLists) {
                            data_list_album.add(projectAlbum);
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
     * Runs the same query as getBankListDatas, but with the category or album chosen in the
     * dialog, then opens TopicListSortActivity with the rows and curFilter. An empty result shows
     * a message and opens nothing. After a non-empty success, curFilter keeps the choice, with -1
     * for whichever of category and album was not chosen, so later list queries use it.
     */
    private void getSortBankList(ProjectClass projectClass, StyleClass projectAlbum) { //设置排序
        Map<String, String> applyHeaders = new HashMap<>();
        applyHeaders.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> formdatas = new HashMap<>();
        formdatas.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        formdatas.put("userId", ((BaseActivity) getActivity()).getUser_2().getId());
        formdatas.put("pageNum", "1");
        formdatas.put("qtype", String.valueOf(curFilter.getqType()));
        if (curFilter.getChannelId() != null) {
            formdatas.put("channeId", curFilter.getChannelId());
        }
        if (curFilter.getDepartId() != null) {
            formdatas.put("departId", curFilter.getDepartId());
        }
        formdatas.put("qTitle", curFilter.getqTitle());
        formdatas.put("staTime", curFilter.getStaTime());
        formdatas.put("endTime", curFilter.getEndTime());
        formdatas.put("nbColumn", curFilter.getNbColumn());
        formdatas.put("preshowTime", curFilter.getPreshowTime());
        formdatas.put("isApproved", curFilter.getTopicCheckStatus());
        if (projectClass != null) {
            formdatas.put("categoryId", projectClass.getClassId());
        }
        if (projectAlbum != null) {
            formdatas.put("albumId", projectAlbum.getId());
        }
        if (mPageType == 1) {
            formdatas.put("projectType","20");
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectLibs(), formdatas, applyHeaders, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                TopicListDatas topicListDatas = JSONUtils.fromJson(result, TopicListDatas.class);
                if (topicListDatas.isSuccess()) {
                    if (topicListDatas.getResult().size() == 0) {
                        ((BaseActivity) getActivity()).showMsg("暂无数据");
                        return;
                    }
                    Intent intent = new Intent(mContext, TopicListSortActivity.class);
                    // The cast requires the result list and its rows to be Serializable for the
                    // extra to be put into the intent.
                    intent.putExtra("data", (Serializable) topicListDatas.getResult());
                    intent.putExtra("banklistfliter", curFilter);
                    if (projectClass != null) {
                        intent.putExtra("typeName", projectClass.getClassName());
                        curFilter.setCategoryId(projectClass.getClassId());
                        curFilter.setAlbumId("-1");
                    }
                    if (projectAlbum != null) {
                        intent.putExtra("albumName", projectAlbum.getName());
                        curFilter.setCategoryId("-1");
                        curFilter.setAlbumId(projectAlbum.getId());
                    }
                    mContext.startActivity(intent);
                } else if (topicListDatas.getError().getCode().equals("401")) {
                    ((BaseActivity) getActivity()).gotoLogin();
                    ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) getActivity()).showMsg(topicListDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) getActivity()).showMsg("网络请求失败");
            }
        });
    }

    /********************************获取属于该部门的栏目名称********************************/

    private void getQueryProjectColumnDatas() {
        // Loads the columns of the user's department for the column sort dialog. Success is
        // recognised by error code 200 and the list is replaced only then; a null result leaves it
        // empty, and a failure keeps the previous list.
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", ((BaseActivity) mContext).getUserToken());
        Map<String, String> pieces = new HashMap<>();
        pieces.put("accessToken", ((BaseActivity) mContext).getUserToken());
        pieces.put("departmentId", ((BaseActivity) mContext).getUser_2().getDepartmentId());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentColumns(), pieces, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                BankColumnDatas bankColumnDatas = JSONUtils.fromJson(result, BankColumnDatas.class);
                if (bankColumnDatas.getError().getCode().equals("200")) {
                    if (data_list_column.size() > 0) {
                        data_list_column.clear();
                    }
                    if (bankColumnDatas.getResult() != null) {
                        for (ProjectColumnBean calumn : bankColumnDatas.getResult()) {
                            data_list_column.add(calumn);
                        }
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /*******************************************栏目排序弹窗***********************************/
    Dialog banklistSortColumnDialog;
    LinearLayout leibie_layout2;
    LinearLayout zhuanti_layout2;
    /**
     * -11 means no column selected; the value is reset whenever the dialog and its chips are
     * rebuilt.
     */
    int zhuanti_index2 = -11;

    /**
     * Builds a fresh column sort dialog on each open. The category row is hidden, and one
     * full-width chip per entry of data_list_column fills zhuanti_layout2. Clicking a chip
     * highlights it, records its index in zhuanti_index2 and unhighlights the rest.
     */
    private Dialog getBankListSortForColumnView() {
        banklistSortColumnDialog = new Dialog(mContext, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_jiarubaoti, null);
        leibie_layout2 = view.findViewById(R.id.leibie_layout_id);
        leibie_layout2.setVisibility(View.GONE);
        zhuanti_layout2 = view.findViewById(R.id.zhunti_layout_id);
        ((TextView) view.findViewById(R.id.tv_bankjiatu_title)).setText("选择排序条件");
        ((TextView) view.findViewById(R.id.tv_1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_2)).setText("栏目:");
        ((TextView) view.findViewById(R.id.tv_3)).setVisibility(View.GONE);
        ((FrameLayout) view.findViewById(R.id.fl_time)).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.ll_date1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.ok)).setText("开始排序");
        int ele_height = Util.dip2px(mContext, 40);
        int bank_zhuanti_ele_wid = Util.dip2px(mContext, 32);
        zhuanti_index2 = -11;
        if (zhuanti_layout2.getChildCount() > 0) {
            zhuanti_layout2.removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams_col_name = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bank_zhuanti_ele_wid);
        layoutParams_col_name.topMargin = Util.dip2px(mContext, 8);
        OnClickListener onClickListener2 = new OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setBackgroundResource(R.drawable.checkbox_select);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
                for (int i = 0; i < zhuanti_layout2.getChildCount(); i++) {
                    TextView childAt = (TextView) zhuanti_layout2.getChildAt(i);
                    if (childAt.equals(view)) {
                        zhuanti_index2 = i;
                    } else {
                        childAt.setBackgroundResource(R.drawable.checkbox_unselect);
                        childAt.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
                    }
                }
            }
        };
        for (ProjectColumnBean str : data_list_column) {
            TextView flowChildView = new TextView(mContext);
            flowChildView.setOnClickListener(onClickListener2);
            flowChildView.setGravity(Gravity.CENTER);
            flowChildView.setTextSize(12);
            flowChildView.setBackgroundResource(R.drawable.checkbox_unselect);
            flowChildView.setTextColor(mContext.getResources().getColor(R.color.check_box_unselect));
            flowChildView.setText(str.getName());
            flowChildView.setLayoutParams(layoutParams_col_name);
            zhuanti_layout2.addView(flowChildView);
        }
        view.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                banklistSortColumnDialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A column must be clicked in this opening before sorting.
                if (zhuanti_index2 == -11) {
                    ((BaseActivity) mContext).showMsg("请选择栏目");
                    return;
                }
                getBankColumnSortList();
                banklistSortColumnDialog.dismiss();
            }
        });
        banklistSortColumnDialog.setContentView(view);
        return banklistSortColumnDialog;
    }

    /*获取题库栏目排序信息*/
    private void getBankColumnSortList() {
        // Same query as getSortBankList, but nbColumn comes from the chosen column, and channel
        // and department are sent as -1 in place of curFilter's values whenever those are set. On
        // a non-empty success with a non-null column id, curFilter takes that column and -1 for
        // channel and department before TopicListSortActivity opens.
        Map<String, String> applyHeaders = new HashMap<>();
        applyHeaders.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> formdatas = new HashMap<>();
        formdatas.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        formdatas.put("userId", ((BaseActivity) getActivity()).getUser_2().getId());
        formdatas.put("pageNum", "1");
        formdatas.put("qtype", String.valueOf(curFilter.getqType()));
        if (curFilter.getChannelId() != null) {
            formdatas.put("channeId", "-1");
        }
        if (curFilter.getDepartId() != null) {
            formdatas.put("departId", "-1");
        }
        formdatas.put("qTitle", curFilter.getqTitle());
        formdatas.put("staTime", curFilter.getStaTime());
        formdatas.put("endTime", curFilter.getEndTime());
        // zhuanti_index2 indexes data_list_column directly, since the chips were built from it in
        // order and the OK handler rejects -11.
        formdatas.put("nbColumn", data_list_column.get(zhuanti_index2).getId());
        formdatas.put("preshowTime", curFilter.getPreshowTime());
        formdatas.put("isApproved", curFilter.getTopicCheckStatus());
        if (curFilter.getCategoryId() != null) {
            formdatas.put("categoryId", curFilter.getCategoryId());
        }
        if (curFilter.getAlbumId() != null) {
            formdatas.put("albumId", curFilter.getAlbumId());
        }
        if (mPageType == 1) {
            formdatas.put("projectType", "20");
        }
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectLibs(), formdatas, applyHeaders, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                TopicListDatas topicListDatas = JSONUtils.fromJson(result, TopicListDatas.class);
                if (topicListDatas.isSuccess()) {
                    if (topicListDatas.getResult().size() == 0) {
                        ((BaseActivity) getActivity()).showMsg("暂无数据");
                        return;
                    }
                    Intent intent = new Intent(mContext, TopicListSortActivity.class);
                    intent.putExtra("data", (Serializable) topicListDatas.getResult());
                    intent.putExtra("banklistfliter", curFilter);
                    if (data_list_column.get(zhuanti_index2).getId() != null) {
                        intent.putExtra("columnId", data_list_column.get(zhuanti_index2).getId());
                        curFilter.setChannelId("-1");
                        curFilter.setDepartId("-1");
                        curFilter.setNbColumn(data_list_column.get(zhuanti_index2).getId());
                    }
                    mContext.startActivity(intent);
                } else if (topicListDatas.getError().getCode().equals("401")) {
                    ((BaseActivity) getActivity()).gotoLogin();
                    ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) getActivity()).showMsg(topicListDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) getActivity()).showMsg("网络请求失败");
            }
        });
    }

    /**
     * Typed response for the department columns; unlike the other wrappers in this class, its
     * success is checked by error code 200.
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
     * Shape of the creator list inside the result field: a data array of creatuser entries.
     */
    class Writerjson {
        List<creatuser> data;

        public List<creatuser> getData() {
            return data;
        }

        public void setData(List<creatuser> data) {
            this.data = data;
        }
    }

    /**
     * One creator: the name shown in the picker and a numeric id, which becomes a string through +
     * "" when sent as createUserId.
     */
    class creatuser {
        String createUser;
        int createUserid;

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getCreateUserid() {
            return createUserid;
        }

        public void setCreateUserid(int createUserid) {
            this.createUserid = createUserid;
        }
    }

    /**
     * A page of topics plus totalNum, which setData shows as the overall count rather than the
     * page size.
     */
    class AllTopicDatas extends GetDataResJson {
        List<Topic> result;
        String totalNum;

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public List<Topic> getResult() {
            return result;
        }

        public void setResult(List<Topic> result) {
            this.result = result;
        }
    }

    /**
     * Approved-list response; it carries no total, so setData counts the rows instead.
     */
    class TopicListDatas extends GetDataResJson {
        List<TopicList> result;

        public List<TopicList> getResult() {
            return result;
        }

        public void setResult(List<TopicList> result) {
            this.result = result;
        }
    }

}
