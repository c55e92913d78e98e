/*
 * Shows the signed-in user's own topic submissions as a pull-to-refresh list that a TopicFilter
 * narrows, and opens the detail screen for a tapped row. Every filter change (search text, the
 * filter screen's result, the adapter's reload hook) goes through setModel, which fetches the
 * model for the current filter and redraws. The state field records why a load started (1 new
 * filter, 2 pull refresh, 3 load more). EventBus events from the current model then drive the
 * spinner, the list data and error handling.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyTopicAdapter;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.entry.MyTopic;
import com.privilin.broadcastCollect.entry.TopicFilter;
import com.privilin.broadcastCollect.model.MyTopicModel;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.widget.PullListView;
import com.telneza.app.RApplication;
import com.telneza.mvc.model.ModelRequest;
import com.telneza.mvc.model.event.ModelStateChangeEvent;
import com.telneza.mvc.model.event.RequestFinishEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

/**
 * 我的报题列表
 *
 */
public class MyOwnTopicActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout_nodata;

    private Button rightBtn;
    private PullListView pullListView;
    private ProgressBar loadView;
    private MyTopicAdapter adapter;
    private MyTopicModel model;
    private TextView main_option_clue;
    private EditText searchText;
    private ImageView iv_deletetext;
    private ImageView shai_xuan_id;
    private Button btnSearch;
    private TopicFilter curFilter;

    /**
     * Why the latest load began: 1 after setModel, 2 from pull refresh, 3 from load more.
     * setLoadState and setData read it to pick the spinner and the empty view.
     */
    private int state = 1;

    private static final int REQUEST_FILTER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_own_topic);
        initView();
    }

    private void initView() {
        initTitle("我的报题");

        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);

        rightBtn = (Button) findViewById(R.id.bt_back);
        pullListView = (PullListView) findViewById(R.id.my_topic_pl);
        loadView = (ProgressBar) findViewById(R.id.my_topic_pb);
        main_option_clue = (TextView) findViewById(R.id.main_option_clue);
        searchText = (EditText) findViewById(R.id.et_search);
        SpannableString spannableString = new SpannableString("搜索");
        AbsoluteSizeSpan newSize = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(newSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchText.setHint(new SpannedString(spannableString));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // 先隐藏键盘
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
                // The clear icon is shown only while there is text to clear.
                if (searchText.getText().length() > 0) {
                    findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }


                // Every edit, including the clear icon setting empty text, rebuilds the model, so
                // the list follows the box as the user types.
                curFilter.setqTitle(String.valueOf(searchText.getText()));
                setModel();


            }
        });
        iv_deletetext = (ImageView) findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        shai_xuan_id = (ImageView) findViewById(R.id.shai_xuan_id);
        shai_xuan_id.setVisibility(View.VISIBLE);
        shai_xuan_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOwnTopicActivity.this, MyTopicFilterActivity.class);
                // The current filter goes to the filter screen as "preFilter", and the edited one
                // comes back as "postFilter" in onActivityResult.
                intent.putExtra("preFilter", curFilter);
                startActivityForResult(intent, REQUEST_FILTER);
            }
        });


        btnSearch = (Button) findViewById(R.id.bt_search);
        // The search button is hidden, so searches come from the editor action and the text
        // watcher.
        btnSearch.setVisibility(View.GONE);
        btnSearch.setOnClickListener(this);

        adapter = new MyTopicAdapter(this);
        adapter.setSplashModuleData(new MyTopicAdapter.SplashModuleData() {
            @Override
            public void onloadData() {
                setModel();
            }
        });
        pullListView.setAdapter(adapter);
        pullListView.setXListViewListener(pullListener);
        pullListView.setPullLoadEnable(true);//可以上拉加载
        pullListView.setPullRefreshEnable(true);//可以下拉刷新


        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the model index, so row position 1 opens
                // model item 0.
                MyTopic myTopic = (MyTopic) model.getData().get(position - 1);
                Intent intent = new Intent(MyOwnTopicActivity.this, MyOwnTopicDetailActivity.class);
                intent.putExtra("myTopic", myTopic);
                startActivity(intent);
            }
        });

        // Registration lets the onEventMainThread handlers below receive the model's events.
        EventBus.getDefault().register(this);
        //在activity初始化时，设置筛选的初始值
        curFilter = new TopicFilter();
        //时间范围默认为最近七天
        curFilter.setStaTime(getlaterSevenday());
        // The end time uses TOPIC_CREATE_FORMAT while the start time uses YMDHM_DATE_FORMAT.
        curFilter.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
        setModel();
    }

    /**
     * Moving back six days from today makes an inclusive seven-day range: on the 10th the start is
     * the 4th, and the 4th through the 10th are seven days.
     */
    public static String getlaterSevenday(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -6);
        return ConstantConfig.YMDHM_DATE_FORMAT.format(cal.getTime());
    }

    /**
     * Resets state to 1 so the full-screen spinner shows. The model is looked up by token, user id
     * and filter, then data and load state are drawn from whatever it holds right away.
     */
    private void setModel() {
        state = 1;
        model = MyTopicModel.get(getUserToken(), getUser_2().getId(), curFilter);
        setData();
        setLoadState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pull gestures reuse the current model and mark state so setData and setLoadState can tell a
     * refresh (2) from a page append (3).
     */
    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            state = 2;
            model.handleRequest(ModelRequest.PAGE_REQUEST_FIRST);
        }

        @Override
        public void onLoadMore() {
            state = 3;
            model.handleRequest(ModelRequest.PAGE_REQUEST_NEXT);
        }
    };

    private void setLoadState() {

        // 状态 2 表示请求进行中
        if (model != null && 2 == model.getState().id()) {

            if (state == 1) {
                loadView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.GONE);
            }
        } else {
            loadView.setVisibility(View.GONE);
            pullListView.stopLoadMore();
            pullListView.stopRefresh();
        }

    }

    private void setData() {

        if (model != null) {
            adapter.setData(model.getData());
            main_option_clue.setText("总共" + model.getTotalNum() + "条");
            int count = model.getCount();
            // An empty result shows the no-data view, except during load more, where an empty next
            // page keeps the existing list visible.
            if (state != 3 && count == 0) {
                layout_nodata.setVisibility(View.VISIBLE);
            } else {
                layout_nodata.setVisibility(View.GONE);
            }
            // A count of 10 or more enables load more; with 7 items the pull-up is disabled.
            if (count >= 10) {
                pullListView.setPullLoadEnable(true);
            } else {
                pullListView.setPullLoadEnable(false);
            }


        }
    }

    public void onEventMainThread(ModelStateChangeEvent e) {
        // Events are matched to the current model, so events from a model replaced by setModel are
        // ignored.
        if (e.getEventProducer().equals(model)) {
            setLoadState();
        }
    }

    public void onEventMainThread(RequestFinishEvent e) {
        if (e.getEventProducer().equals(model)) {
            if (e.isError()) {
                // An error message of "401" opens the login screen; any other error text is shown
                // as is.
                if (e.getMsg().equals("401")) {
                    Intent intent = new Intent(MyOwnTopicActivity.this, LoginActivity.class);
                    startActivity(intent);
                    RApplication.app.showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    RApplication.app.showMsg(e.getMsg());
                }
            } else {
                setData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                curFilter.setqTitle(String.valueOf(searchText.getText()));
                setModel();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled filter screens leave curFilter unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER://筛选页返回的筛选条件
                {
                    curFilter = (TopicFilter) data.getSerializableExtra("postFilter");
                    setModel();
                    break;
                }
            }
        }
    }
}
