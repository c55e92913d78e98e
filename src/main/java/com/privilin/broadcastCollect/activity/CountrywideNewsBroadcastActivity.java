/*
 * Lists the manuscript-library topics of one of four broadcast columns, chosen by the "markId"
 * extra, and lets a leader post batch approval opinions for that column. Startup reads markId,
 * builds a default TopicFilter in curFilter and posts it to the project-library query. The reply
 * is kept in topicListDatas and pushed into the pull-to-refresh list by setData. The search box,
 * two filter screens and the detail screen change curFilter or report approval changes, and each
 * leads back to getBankListDatas. The opinion dialog reads and posts opinions scoped by the same
 * filter's column and start time, so curFilter must exist before any request runs.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.ProjectNoteAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.LeaderMessBean;
import com.privilin.broadcastCollect.bean.NoteBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.topic.ui.TopicListAdapter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 全国新闻联播
 */
public class CountrywideNewsBroadcastActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnFilter;
    private TextView titleBarRightTv;
    private ImageView ivBack;
    /**
     * Last parsed list reply; written by getBankListDatas and read by setData and
     * initfilters(true).
     */
    TopicListDatas topicListDatas;
    private PullListView pullListView;
    /**
     * Built as a TopicListAdapter; the cast at setup relies on that concrete type.
     */
    private SimpleListAdapter<TopicList> adapter2;
    private LinearLayout layout_nodata;
    private ProgressBar loadView;
    private EditText searchEt;
    /**
     * Query state shared by every request here; filter screens replace it wholesale and the search
     * box edits its title.
     */
    private TopicFilter curFilter;
    private static final int REQ_BANK_FILTER = 0x001;// 进入银行过滤
    private static final int REQ_BANK_DETAIL = 0x002;// 进入银行详情
    private static final int REQ_FILTER = 0x003;// 进入银行筛选
    private String preIsApproved, backIsApproved;// 审核前与返回来的审核状态
    private int state2 = 1;
    private TextView leaderManyCheckTv;
    private Dialog checkDialog;
    private ListView checkListView;
    private ProjectNoteAdapter noteAdapter;
    private EditText et_content;
    public static final int CNB_MARKID = 1 ; // 稿件库全国新闻联播id
    public static final int NEWS_NEWSPAPER_DIGEST_MARKID = 2 ; // 稿件库新闻和报纸摘要id
    public static final int NEWS_V_H_MARKID = 3 ; // 稿件库新闻纵横id
    public static final int WORD_FINANCE_MARKID = 4 ; // 稿件库天下财经id
    /**
     * Column selector read from the launching Intent; initfilters maps it to the column code and
     * name.
     */
    private int markId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrywide_news_broadcast);
        // Must run before initView, because initView builds the default filter from markId.
        getMarkId();
        initView();
    }

    private void getMarkId() {
        Intent receiveIntent = getIntent();
        // A missing extra falls back to the national news column (1).
        markId = receiveIntent.getIntExtra("markId", CNB_MARKID);
    }

    private void initView() {
        // Keeps the keyboard down on entry even though the screen has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarRightTv = (TextView) findViewById(R.id.title_bar_right_badge);
        titleBarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 筛选
                toFilter();
            }
        });

        leaderManyCheckTv = (TextView) findViewById(R.id.leader_many_check_tv);
        setLeaderManyCheckState();
        searchEt = (EditText) findViewById(R.id.et_search);
        loadView = (ProgressBar) findViewById(R.id.cnb_pg);
        pullListView = (PullListView) findViewById(R.id.cnb_pl);
        btnFilter = (TextView) findViewById(R.id.main_option_clue);

        leaderManyCheckTv.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        // On the search action the typed text becomes the filter title and page 1 is reloaded; an
        // empty box sends an empty title. Returning false lets the default editor handling run
        // too.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    curFilter.setqTitle(String.valueOf(searchEt.getText()));
                    getBankListDatas();
                }
                return false;
            }
        });

        pullListView.setXListViewListener(pullListener);
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);

        // Opens the detail screen for a tapped row and remembers its approval status for the check
        // in onActivityResult.
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailIntent = new Intent(CountrywideNewsBroadcastActivity.this, BankDetailActivity.class);
                detailIntent.putExtra("qType", "2");
                detailIntent.putExtra("detailfrom", "bankfragment");
                Object page = parent.getAdapter().getItem(position);
                // Items that are not TopicList rows open nothing.
                if (page instanceof TopicList) {
                    TopicList theTopic = (TopicList) page;
                    Topic topic = new Topic();
                    topic.setTopicId(theTopic.getTopicId());
                    topic.setContent(theTopic.getContent());
                    topic.setTitle(theTopic.getTitle());
                    topic.setId(theTopic.getId());
                    topic.setDeptId(theTopic.getDeptId());
                    topic.setStoryWriter(theTopic.getStoryWriter());
                    // Field names differ between the two types: the row's chosen column becomes
                    // planColumn and its project class becomes categoryName.
                    topic.setPlanColumn(theTopic.getChoseColumn());
                    topic.setCreateTime(theTopic.getCreateTime());
                    topic.setCreateUser(theTopic.getCreateUser());
                    topic.setCategoryName(theTopic.getProjectClass());

                    detailIntent.putExtra("形式", theTopic.getProjectKind());
                    detailIntent.putExtra("topic", topic);
                    // The detail screen gets the topic id, not the row id, under "id".
                    detailIntent.putExtra("id", topic.getTopicId());
                    detailIntent.putExtra("topSource", "1");
                    // Saved so the returned status can be compared with the status before the
                    // detail screen opened.
                    preIsApproved = theTopic.getIsApproved();
                    detailIntent.putExtra("isApproved", preIsApproved);
                    startActivityForResult(detailIntent, REQ_BANK_DETAIL);
                }
            }
        });
        // The filter must exist before the adapter callback or the first load can read it.
        initfilters(false);
        adapter2 = new TopicListAdapter(this);
        ((TopicListAdapter) adapter2).setSplashMoel(this::getBankListDatas);
        pullListView.setAdapter(adapter2);
        // First load; the adapter is already attached so setData has a target.
        getBankListDatas();
    }

    /**
     * 打开筛选页
     */
    private void toFilter() {
        Intent intent = new Intent(CountrywideNewsBroadcastActivity.this, CountrywideNewsBroadcastFliterActivity.class);
        // The filter screen gets the current filter and answers with a replacement under
        // "postFilter".
        intent.putExtra("curFilter", curFilter);
        startActivityForResult(intent, REQ_BANK_FILTER);
    }

    /**
     * With true, fills a null channel or department in the current filter from the first row of
     * the last reply; with false, replaces the filter with a fresh default for the current column.
     */
    private void initfilters(boolean never) {
        if (never) {
            List<TopicList> topics = topicListDatas.getResult();
            if (topics != null && topics.size() > 0) {
                TopicList member = topics.get(0);
                if (curFilter.getChannelId() == null) {
                    curFilter.setChannelId(member.getChanneId());
                }
                if (curFilter.getDepartId() == null) {
                    curFilter.setDepartId(member.getDeptId());
                }
            }
        } else {
            curFilter = new TopicFilter();
            curFilter.setqType(2);// 全部稿件
            curFilter.setPreshowTime("0,1,3");// 预播时间
            curFilter.setTopicCheckStatus("-1");// 审稿状态
            // -1 means no channel or department restriction, so no row's ids fill them in later.
            curFilter.setChannelId("-1");
            curFilter.setDepartId("-1");

            // A markId other than 1 to 4 matches no case, so this method sets no column code or
            // name.
            switch (markId) {
                case CNB_MARKID :
                    curFilter.setNbColumn("120027");
                    curFilter.setColumnName("全国新闻联播");
                    break;
                case NEWS_NEWSPAPER_DIGEST_MARKID :
                    curFilter.setNbColumn("120040");
                    curFilter.setColumnName("新闻和报纸摘要");
                    break;
                case NEWS_V_H_MARKID :
                    curFilter.setNbColumn("120041");
                    curFilter.setColumnName("新闻纵横");
                    break;
                case WORD_FINANCE_MARKID :
                    curFilter.setNbColumn("120299");
                    curFilter.setColumnName("天下财经");
                    break;
            }

        }
    }


    /**
     * 设置领导多审批状态
     */
    private void setLeaderManyCheckState(){
        if(haveOrNotRightCheck()){
            leaderManyCheckTv.setText("审批");
        }else {
            leaderManyCheckTv.setText("查看");
        }
    }

    // 用户是否有审批权限，0 有,1 没有
    private boolean haveOrNotRightCheck() {
        String authority = getUser_2().getAuthority();
        if (!TextUtils.isEmpty(authority)) {
            // Reads the second-to-last character, so authority needs at least two characters; for
            // "1101" that character is '0' and the result is true, for "1110" it is '1' and false.
            return "0".equals(String.valueOf(authority.charAt(authority.length() -2)));
        }
        return false;
    }



    /**
     * Posts the whole filter as form fields with the token in both header and body, then shows the
     * reply through setData.
     */
    private void getBankListDatas() {
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("accessToken", getUserToken());
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("accessToken", getUserToken());
        mapParams.put("userId", getUser_2().getId());
        // The page number is fixed, so every call reloads the first page.
        mapParams.put("pageNum", "1");
        mapParams.put("qtype", String.valueOf(curFilter.getqType()));
        // Channel, department, category and album are sent only when set; the other filter fields
        // are always put in, even when null.
        if (curFilter.getChannelId() != null) {
            mapParams.put("channeId", curFilter.getChannelId());
        }
        if (curFilter.getDepartId() != null) {
            mapParams.put("departId", curFilter.getDepartId());
        }
        mapParams.put("qTitle", curFilter.getqTitle());
        mapParams.put("staTime", curFilter.getStaTime());
        mapParams.put("endTime", curFilter.getEndTime());
        mapParams.put("nbColumn", curFilter.getNbColumn());
        mapParams.put("preshowTime", curFilter.getPreshowTime());
        mapParams.put("isApproved", curFilter.getTopicCheckStatus());
        if (curFilter.getCategoryId() != null) {
            mapParams.put("categoryId", curFilter.getCategoryId());
        }
        if (curFilter.getAlbumId() != null) {
            mapParams.put("albumId", curFilter.getAlbumId());
        }

        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectLibs(), mapParams, mapHead, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Spinners stop before parsing, so they end even when the reply carries an error
                // code.
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                topicListDatas = JSONUtils.fromJson(result, TopicListDatas.class);
                // "200" shows the rows, "401" sends the user to log in again, and any other code
                // shows the server's message.
                if (topicListDatas.getError().getCode().equals("200")) {
                    setData();
                } else if (topicListDatas.getError().getCode().equals("401")) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(topicListDatas.getError().getMessage());
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // 请求失败时
                showMsg("网络请求失败");
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
            }
        });
    }

    /**
     * Shows the no-data view for zero rows. Load-more is enabled only for ten or more rows: 12
     * rows turns it on, 7 turns it off.
     */
    private void setData() {
        if (topicListDatas != null) {
            // Runs before the adapter gets the rows so the first row's channel and department fill
            // any filter fields still null. The filter starts with -1 in both, so none are.
            initfilters(true);
            adapter2.setData(topicListDatas.getResult());
            int listRealSize = topicListDatas.getResult().size();
            if (listRealSize > 0) {
                layout_nodata.setVisibility(View.GONE);
            } else {
                layout_nodata.setVisibility(View.VISIBLE);
            }
            if (listRealSize >= 10) {
                pullListView.setPullLoadEnable(true);
            } else {
                pullListView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 领导多审批
            case R.id.leader_many_check_tv:
                showLeaderManyCheckDialog();
                break;
            case R.id.main_option_clue:
                // Uses the same request code as the title-bar filter, so this screen's result must
                // also carry "postFilter".
                Intent intent = new Intent(CountrywideNewsBroadcastActivity.this, BankSpecialFilterActivity.class);
                intent.putExtra("curFilter", curFilter);
                startActivityForResult(intent, REQ_BANK_FILTER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_BANK_FILTER:
                    // The returned filter replaces the current one completely, search title
                    // included, before reloading.
                    curFilter = (TopicFilter) intent.getSerializableExtra("postFilter");
                    getBankListDatas();
                    break;
                case REQ_BANK_DETAIL:
                    // A withdraw from the topic list answers RESULT_OK with no Intent.
                    backIsApproved = intent == null ? null : intent.getStringExtra("backIsApproved");
                    // The list is reloaded when the topic was withdrawn or went from approved "1"
                    // to "0" on the detail screen. preIsApproved is set on item click.
                    if (intent == null || preIsApproved.equals("1") && "0".equals(backIsApproved)) {
                        getBankListDatas();
                    }
                    break;
            }
        }
    }

    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            state2 = 2;
            // Pull-to-refresh reloads page 1 with the current filter.
            getBankListDatas();
        }

        @Override
        public void onLoadMore() {
            state2 = 3;
        }
    };


    private void showLeaderManyCheckDialog() {
        // Builds a new dialog on each tap and reassigns the list, adapter and input fields that
        // the opinion callbacks later use.
        checkDialog = new Dialog(CountrywideNewsBroadcastActivity.this, R.style.blend_theme_dialog);
        View dialogView = LayoutInflater.from(CountrywideNewsBroadcastActivity.this).inflate(
                R.layout.dialog_beizhu, null);
        // 获取自定义Dialog布局中的控件
        checkListView = (ListView) dialogView.findViewById(R.id.listview);
        noteAdapter = new ProjectNoteAdapter(CountrywideNewsBroadcastActivity.this);
        checkListView.setAdapter(noteAdapter);
        TextView send = (TextView) dialogView.findViewById(R.id.send_id);
        et_content = (EditText) dialogView.findViewById(R.id.et_content);
        TextView title = (TextView) dialogView.findViewById(R.id.approve_or_look_id);
        title.setText("审批意见");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses trimmed text, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showMsg("请输入内容");
                } else {
                    leaderBatchCheck(et_content.getText().toString());
                }
            }
        });
        // Starts the fetch before the dialog is shown; its callback fills the list whenever the
        // reply arrives.
        getLeaferMessage();

        checkDialog.setContentView(dialogView);
        checkDialog.show();
    }

    /**
     * 获得审批意见
     */
    private void getLeaferMessage() {
        // Loads opinions for the current filter's start time and column code, the same keys
        // leaderBatchCheck posts with, so a new opinion shows up in this list.
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("accessToken", getUserToken());
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("accessToken", getUserToken());
        mapParams.put("projectTime", curFilter.getStaTime());//指定项目时间
        mapParams.put("colunmId", curFilter.getNbColumn());//稿件库栏目
        OKNetRequestUtil.postFormRequest(UrlConfig.queryLeaderManyCheckSuggestions(), mapParams, mapHead, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                LeaderMessJson leaderMessJson = JSONUtils.fromJson(result, LeaderMessJson.class);
                if (leaderMessJson.isSuccess()) {
                    List<NoteBean> noteBeans = new ArrayList<>();
                    // Copies each opinion into a NoteBean: time, user name and approval text.
                    for (LeaderMessBean leaderMessBean : leaderMessJson.getResult()) {
                        NoteBean noteBean = new NoteBean();
                        noteBean.setCreateTimeStr(leaderMessBean.getCreateTime());
                        noteBean.setCreateUser(leaderMessBean.getUserName());
                        noteBean.setNoteContent(leaderMessBean.getApprovalContent());
                        noteBeans.add(noteBean);

                    }
                    // An empty result leaves the list as it was.
                    if (noteBeans.size() > 0) {
                        checkListView.setVisibility(View.VISIBLE);
                        noteAdapter.setList(noteBeans);
                        noteAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 领导批量审批
     */
    protected void leaderBatchCheck(String content) {
        // Posts the typed opinion for the filter's start time and column; needs the dialog to be
        // open, since success clears its input field.
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("accessToken", getUserToken());
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("accessToken", getUserToken());
        mapParams.put("projectTime", curFilter.getStaTime());//指定项目时间
        mapParams.put("colunmId", curFilter.getNbColumn());//稿件库栏目
        mapParams.put("approvalContent", content);//审核意见
        mapParams.put("approvalType", "0");//审核类型
        OKNetRequestUtil.postFormRequest(UrlConfig.leaderBatchCheck(), mapParams, mapHead, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson bananAddJson = JSONUtils.fromJson(result, GetDataResJson.class);
                // On success the input is cleared and the opinion list is fetched again.
                if (bananAddJson.isSuccess()) {
                    showMsg("审批成功");
                    et_content.setText("");
                    getLeaferMessage();
                } else {
                    showMsg("审批失败");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("审批失败");
            }
        });
    }

    /**
     * Reply shape for the list query: the inherited status fields plus the rows under "result".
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


    /**
     * Reply shape for the opinion query: the inherited status fields plus the opinion records
     * under "result".
     */
    class LeaderMessJson extends GetDataResJson {
        List<LeaderMessBean> result;

        public List<LeaderMessBean> getResult() {
            return result;
        }

        public void setResult(List<LeaderMessBean> result) {
            this.result = result;
        }
    }
}
