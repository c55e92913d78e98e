/*
 * Shows a searchable list loaded through DifangBankPresenter, with a search bar that appears and
 * hides on drags and a separate filter screen. Each request passes this fragment and curFilter to
 * getBankListDatas. Requests are sent from initView, onResume, pull-to-refresh, the keyboard
 * search key, every text change and a returned filter screen. getBankListDatasSuccess fills the
 * adapter, restores the saved scroll position and updates the count and the empty view;
 * getBankListDatasFauil shows an error and stops the pull indicators.
 */
package com.privilin.broadcastCollect.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankFliterActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.difang.adapter.DifangBankAdapter;
import com.privilin.broadcastCollect.difang.bean.BanFragmentListResult;
import com.privilin.broadcastCollect.difang.presenter.DifangBankPresenter;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;

public class DiFangBankFragment extends BaseFragment {

    /**
     * Criteria sent with every request. It is replaced by the shared GData filter when the filter
     * screen returns, and its qTitle is rewritten from the search box.
     */
    private TopicFilter curFilter;
    @BindView(R.id.progressBar1)
    ProgressBar loadView;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText searchText;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.main_option_clue)
    TextView mainOptionClue;
    @BindView(R.id.time_sort)
    ImageView timeSort;
    @BindView(R.id.shai_xuan_id)
    ImageView shaiXuanId;
    @BindView(R.id.pullListView)
    PullListView pullListView;
    @BindView(R.id.iv_writerlist)
    ImageView ivWriterlist;
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.iv_deletetext)
    ImageView iv_deletetext;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;


    /**
     * Records how the last load began: 1 at start, 2 for pull-to-refresh, 3 for load-more.
     */
    private int state2 = 1;
    /**
     * mFirstY holds the touch-down y and mLastY the latest move y, both in pixels, and the touch
     * listener compares them.
     */
    private float mFirstY;
    private float mLastY;
    /**
     * Records whether the touch listener last showed the search bar; it starts false, so the first
     * downward drag shows the bar.
     */
    private boolean mShow;
    private DifangBankAdapter adapter;
    private  DifangBankPresenter difangBankPresenter;
    private int firstLookListViewPosition = 0; //用户看到的listview可见项第一个的位置索引

    private PullListView.IXListViewListener pullListener= new PullListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh reloads the whole list with the current filter rather than a further page.
            state2 = 2;
            difangBankPresenter.getBankListDatas(DiFangBankFragment.this,curFilter);
        }
        @Override
        public void onLoadMore() {
            state2 = 3;
        }
    };


    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_bank_difang;
    }

    @Override
    public String getFragmentName() {
        // Returns the fully qualified class name, which BaseFragment uses as the analytics page
        // name.
        return this.getClass().getName();
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        curFilter = new TopicFilter();
        difangBankPresenter = new DifangBankPresenter();
        SpannableString ss = new SpannableString("报题人、标题");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the hint in a SpannedString keeps the size span, so the hint shows at 13sp
        // whatever size the typed text uses.
        searchText.setHint(new SpannedString(ss));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search key is handled: it hides the keyboard and reloads with the
                    // box text as the title.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    curFilter.setqTitle(searchText.getText() + "");
                    difangBankPresenter.getBankListDatas(DiFangBankFragment.this, curFilter);
                }
                // Returning false leaves the action unconsumed, so the editor still runs its
                // default handling.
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
                // The delete icon is visible only while the box holds text.
                if (searchText.getText().length() > 0) {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }

                // Each edit sends a new request with the full text, so typing five characters
                // sends five requests. Clearing the box through iv_deletetext also lands here,
                // which hides the icon and reloads with an empty title.
                curFilter.setqTitle(searchText.getText() + "");
                difangBankPresenter.getBankListDatas(DiFangBankFragment.this, curFilter);
            }
        });

        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        adapter = new DifangBankAdapter(mContext);
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible position is saved only when scrolling settles, so
                // getBankListDatasSuccess can restore it after a reload instead of jumping to the
                // top.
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
        // Load-more starts enabled, but each successful load turns it off.
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);
        pullListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        Log.i("tag", "mLastY_手指开始点击的位置=" + mLastY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = event.getY();
                        // Only drags of more than 50 pixels count. A touch down at y=100 that
                        // moves to y=160 gives 60 and shows the bar if it is hidden; a move to
                        // y=40 gives 60 the other way and hides the bar.
                        if (mLastY - mFirstY > 50) { // 向下滑动
                            // Checking mShow makes each direction act once per change, so a long
                            // drag does not reset the visibility on every move event.
                            if (mShow == false) {
                                Log.i("tag", "mLastY_手指下滑=" + mLastY);
                                view.findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
                                mShow = !mShow;
                            }
                        }
                        if (mFirstY - mLastY > 50) { // 向上滑动
                            if (mShow == true) {
                                Log.i("tag", "mLastY_手指上滑=" + mLastY);
                                view.findViewById(R.id.rl_search).setVisibility(View.GONE);
                                mShow = !mShow;
                            }
                        }
                        break;
                }
                // Returning false lets the list still handle the touch and scroll.
                return false;
            }
        });
        pullListView.setAdapter(adapter);
        // This is the first load with the new filter; onResume runs after this and sends another
        // request when the fragment becomes visible.
        difangBankPresenter.getBankListDatas(this, curFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        difangBankPresenter.getBankListDatas(this, curFilter);
    }

    public void getBankListDatasSuccess(BanFragmentListResult result) {
        loadView.setVisibility(View.GONE);
        pullListView.stopLoadMore();
        pullListView.stopRefresh();
        adapter.setData(result.getResult());
        // Puts the list back at the position the scroll listener saved.
        pullListView.setSelection(firstLookListViewPosition);
        int total = result.getTotalNum();
        // A total of 12 shows 总共12条.
        mainOptionClue.setText("总共" + total + "条");
        layoutNodata.setVisibility(View.GONE);
        pullListView.setVisibility(View.VISIBLE);
        // Load-more is switched off after every successful load.
        pullListView.setPullLoadEnable(false);
        // A total of 0 makes the empty view visible while the list also stays visible.
        if (total == 0) {
            layoutNodata.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Requires the host to be a BaseActivity for showMsg. It then hides the spinner and stops both
     * pull indicators so they do not keep running.
     */
    public void getBankListDatasFauil() {
        ((BaseActivity) getActivity()).showMsg("网络请求失败");
        loadView.setVisibility(View.GONE);
        pullListView.stopLoadMore();
        pullListView.stopRefresh();
    }


    @OnClick({R.id.shai_xuan_id, R.id.bt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shai_xuan_id:
                // Opens the filter screen through the host activity with request code 15, the code
                // that onActivityResult checks.
                getActivity().startActivityForResult(new Intent(getActivity(), BankFliterActivity.class), 15);
                break;
            case R.id.bt_search:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 15:
                    // Only an OK result with code 15 is handled. curFilter then points to the
                    // GData filter object itself, so later title edits write into that shared
                    // object.
                    curFilter = GData.getInstance().topic_filter;
                    difangBankPresenter.getBankListDatas(this, curFilter);
                    break;
            }
        }
    }
}
