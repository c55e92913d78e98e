/*
 * Shows a paged, pull-to-refresh list of manuscripts loaded from the server, with two tabs that
 * switch between the two shared filter objects held by GData, plus a keyword search, a sort popup
 * and a filter screen. Every trigger sets state and pageNum and then calls setModel: first load,
 * refresh, load more, each search edit, a sort choice, a tab switch, a filter result and the
 * delete event from AppEventObserveManager. setModel posts the filter fields as a form and tags
 * the request with requestSeq so that only the newest reply is applied. A successful reply either
 * replaces or extends allManuTaskListDatas, and setData then pushes that list to the adapter. The
 * fragment registers for delete events in initView and unregisters in onDestroy.
 */
package com.privilin.broadcastCollect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuFliterActvity;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.listener.EventInterfaceContract;
import com.privilin.broadcastCollect.manager.AppEventObserveManager;
import com.privilin.broadcastCollect.menuscript.entry.DocFilter;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.menuscript.ui.ManuTaskAdapter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.example.zhouwei.library.CustomPopWindow;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 类型: Fragment
 * 类描述: 高库
 */
public class GaokuFragment extends BaseFragment implements View.OnClickListener, EventInterfaceContract.IManuscriptLibraryListener {
    /**
     * The same object GData hands out, so setTitle, setType and the time setters here change the
     * filter that other screens read too.
     */
    private DocFilter filter;
    private ImageView time_sort;
    private View serachView;
    private TextView tv_gaoku;
    /**
     * Y of the latest move event; together with mFirstY it gives the drag distance in the touch
     * listener.
     */
    private float mLastY;
    private float mFirstY;
    // 1 = 初次加载, 2 = 刷新, 3 = 加载更多
    private int state = 1;
    private ImageView iv_deletetext;
    private EditText searchText;
    private TextView main_option_clue;
    private PullListView pullListView;
    private SimpleListAdapter<ManuscriptTask> adapter;
    LinearLayout tap;
    private TextView tv_zhuanti;
    private LinearLayout layout_nodata;
    /**
     * Whether the touch logic last showed the search bar; it flips only when a drag passes the
     * threshold in the matching direction.
     */
    private boolean mShow;
    private ProgressBar loadView;
    private boolean isAlbum;//是否是专题库 --专题库为true  高库则为false
    private CustomPopWindow sortSelectPopView;
    /**
     * Sent as the orderType form field; the sort popup switches it between "createTime" and
     * "updateTime".
     */
    private String orderType = "createTime";
    /**
     * Captured when scrolling stops and reapplied after every render, so a refresh keeps the
     * reader's place; tab, sort and filter changes reset it to 0.
     */
    private int firstLookListViewPosition;
    public static final String GAOKU_FROM_TYPE = "isAlbum";
    /**
     * Searches only on the IME search action, but it returns true for every action, so no other
     * editor action falls through.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord(String.valueOf(view.getText()));
            }
            return true;
        }
    };
    /**
     * 1-based page requested by setModel; load more increments it, and a failed load more
     * decrements it again.
     */
    private int pageNum = 1;
    /**
     * Increased by each setModel. A callback whose captured seq differs is dropped; e.g. a refresh
     * sends seq 5 and a keystroke then sends 6, so a late reply for 5 is ignored.
     */
    private int requestSeq;
    /**
     * All rows loaded so far across pages; the adapter always receives this list.
     */
    private List<ManuscriptTask> allManuTaskListDatas = new ArrayList<>();
    /**
     * The most recently parsed reply; setData reads its page size and total count.
     */
    AllManuDatas allManuDatas;
    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh reloads page 1 and replaces the list (state 2).
            state = 2;
            pageNum = 1;
            setModel();
        }

        @Override
        public void onLoadMore() {
            // Load more asks for the next page and appends it (state 3).
            state = 3;
            pageNum++;
            setModel();
        }
    };

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_gaoku;
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        // Registers for manuscript delete events so the list reloads after a deletion.
        initListener();
        time_sort = (ImageView) view.findViewById(R.id.time_sort);
        time_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortSelectPopView(view);
            }
        });
        serachView = view.findViewById(R.id.rl_search);
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        // Same view as searchText below; this reference is used only to set the editor action and
        // the hint.
        EditText editText = view.findViewById(R.id.et_search);
        //设置输入键为搜索，当检测到输入监听为搜索时，执行
        editText.setOnEditorActionListener(editorActionListener);
        //设置hint大小
        SpannableString ss = new SpannableString("写稿人、标题");//写稿人、标题
        // Size 13 in dip, applied through the hint span so the hint shrinks while typed text keeps
        // its own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
        searchText = (EditText) view.findViewById(R.id.et_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //不用写入逻辑
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //不用写入逻辑
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the clear done by iv_deletetext, so each keystroke
                // sends a request and requestSeq keeps only the last reply.
                if (searchText.getText().length() > 0) {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }
                searchKeyWord(String.valueOf(searchText.getText()));

            }
        });
        tap = (LinearLayout) view.findViewById(R.id.tap_id);

        tv_gaoku = (TextView) view.findViewById(R.id.tv_gaoku);
        tv_gaoku.setTextColor(getResources().getColor(R.color.tab_text_select_color));
        tv_gaoku.setOnClickListener(this);
        tv_zhuanti = (TextView) view.findViewById(R.id.tv_zhuanti);
        tv_zhuanti.setOnClickListener(this);

        iv_deletetext = (ImageView) view.findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });
        main_option_clue = (TextView) view.findViewById(R.id.main_option_clue);
        pullListView = (PullListView) view.findViewById(R.id.lv_clue);
        //监听滚动条位置
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the position only when scrolling comes to rest, not on every scroll
                // frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    firstLookListViewPosition = pullListView.getFirstVisiblePosition();
                    System.out.println("=======firstLookListViewPosition:" + firstLookListViewPosition);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        loadView = (ProgressBar) view.findViewById(R.id.progressBar1);
        adapter = new ManuTaskAdapter(getActivity());
        pullListView.setXListViewListener(pullListener);
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);
        pullListView.setAdapter(adapter);

        pullListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares move Y with the down Y: e.g. a down at 200 and a move to 260 gives 60 >
                // 50, which shows a hidden bar; a move to 140 hides a shown one. Returning false
                // leaves the list free to scroll.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        Log.i("tag", "mLastY_手指开始点击的位置=" + mLastY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = event.getY();
                        if (mLastY - mFirstY > 50 && !mShow) {
                            Log.i("tag", "mLastY_手指下滑=" + mLastY);
                            serachView.setVisibility(View.VISIBLE);//显示搜索框
                            mShow = !mShow;
                        }
                        if (mFirstY - mLastY > 50 && mShow) {
                            Log.i("tag", "mLastY_手指上滑=" + mLastY);
                            serachView.setVisibility(View.GONE);//隐藏搜索框
                            mShow = !mShow;
                        }
                        break;
                }
                return false;
            }
        });
        // Chooses which shared filter this fragment starts with.
        if (isAlbum) {
            filter = GData.getInstance().doc_filter_album;
        } else {
            filter = GData.getInstance().doc_filter;
        }

        // Every initView forces type "3" and a window running from six days ago to now,
        // overwriting whatever the shared filter held.
        filter.setType("3");

        filter.setStartTime(getlaterSevenday());

        filter.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
        ImageView shaiXuanId = (ImageView) view.findViewById(R.id.shai_xuan_id);
        shaiXuanId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter screen with request code 4; onActivityResult below reloads on
                // any RESULT_OK without checking the code.
                getActivity().startActivityForResult(new Intent(getActivity(), GaokuFliterActvity.class), 4);
            }
        });
        // First load with state 1, which replaces the list.
        setModel();
    }

    private void initListener() {
        AppEventObserveManager.getInstance().registerIManuscriptLibraryListener(this);
    }

    /**
     * Gives the selected colour to the child equal to view and the unselected colour to all
     * others; every child of tap is cast to TextView.
     */
    public void setSelectTap(View view) {
        for (int i = 0; i < tap.getChildCount(); i++) {
            TextView childView = (TextView) tap.getChildAt(i);
            if (childView.equals(view)) {
                childView.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            } else {
                childView.setTextColor(getResources().getColor(R.color.check_box_unselect));
            }
        }
    }

    /**
     * Going back six days makes today plus the six days before it cover seven calendar days;
     * Calendar.add rolls across the year, so Jan 3 becomes Dec 28 of the year before, and the
     * current hour and minute are kept.
     */
    public static String getlaterSevenday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date());
        calendar.add(Calendar.DAY_OF_YEAR, -6);

        return ConstantConfig.YMDHM_DATE_FORMAT.format(calendar.getTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new filter result restarts at page 1 in state 1 and scrolls back to the top.
        if (Activity.RESULT_OK == resultCode) {
            pageNum = 1;
            state = 1;
            firstLookListViewPosition = 0;
            setModel();
            // Hidden at once; setData shows it again if the new reply is empty.
            layout_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 通过关键字进行搜索
     *
     * @param key
     */
    private void searchKeyWord(String key) {
        // The keyword stays in the shared filter, so later refreshes and page loads keep searching
        // by it.
        filter.setTitle(key);
        state = 2;
        pageNum = 1;
        setModel();
    }

    private void setModel() {
        final int seq = ++requestSeq;
        Map<String, String> headers = new HashMap<String, String>();
        // The user token is sent both as a header and as a form field.
        headers.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        Map<String, String> paramsis = new HashMap<String, String>();
        paramsis.put("accessToken", ((BaseActivity) getActivity()).getUserToken());
        paramsis.put("pageNum", pageNum + "");
        paramsis.put("orderType", orderType);
        paramsis.put("type", filter.getType());
        paramsis.put("channelId", filter.getChannelId());
        // A filter with filterFrom 2 sends albumId and leaves typeId out; any other value sends
        // typeId instead.
        if (filter.getFilterFrom() == 2) {
            paramsis.put("albumId", filter.getAlbumId());
        } else {
            paramsis.put("typeId", filter.getTypeId());
        }
        paramsis.put("deptId", filter.getDeptId());
        paramsis.put("columnId", filter.getColumnId());
        paramsis.put("title", filter.getTitle());
        String startTime = filter.getStartTime();
        String endTime = filter.getEndTime();
        paramsis.put("startTime", startTime);
        paramsis.put("endTime", endTime);
        // Only these four fields are skipped when null; all the others are put whatever their
        // value.
        if (filter.getStoryType() != null) {
            paramsis.put("storyType", filter.getStoryType());
        }
        if (filter.getHasAttachFile() != null) {
            paramsis.put("hasAttachFile", filter.getHasAttachFile());
        }
        if (filter.getFlowState() != null) {
            paramsis.put("flowState", filter.getFlowState());
        }
        if (filter.getTextState() != null) {
            paramsis.put("textState", filter.getTextState());
        }
        paramsis.put("planPublish", filter.getPlanPublish());
        paramsis.put("publishName", filter.getPublishName());
        paramsis.put("showAll", filter.getShowAll());
        OKNetRequestUtil.postFormRequest(UrlConfig.getGaokuFragmentList(), paramsis, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Drops replies that are stale or that arrive after the fragment has left its
                // activity.
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                allManuDatas = JSONUtils.fromJson(result, AllManuDatas.class);
                // On success, load more (state 3) appends the page; first load and refresh replace
                // the list.
                if (allManuDatas.isSuccess()) {
                    if (state == 3) {
                        allManuTaskListDatas.addAll(allManuDatas.getResult());
                    } else {
                        allManuTaskListDatas.clear();
                        allManuTaskListDatas.addAll(allManuDatas.getResult());
                    }
                    setData();
                } else {
                    // Error code "401" sends the user back to login; any other error shows the
                    // server's message.
                    if (allManuDatas.getError().getCode().equals("401")) {
                        ((BaseActivity) getActivity()).gotoLogin();
                        ((BaseActivity) getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        ((BaseActivity) getActivity()).showMsg(allManuDatas.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A stale failure is ignored, so it neither rolls back pageNum nor hides the
                // loading views of a newer request.
                if (seq != requestSeq) {
                    return;
                }
                // Rolls back the page that failed to load, e.g. 3 back to 2, so the next load more
                // asks for page 3 again.
                if (state == 3) {
                    pageNum--;
                }
                loadView.setVisibility(View.GONE);
                pullListView.stopLoadMore();
                pullListView.stopRefresh();
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showMsg("网络请求失败");
                }
            }
        });
    }

    @Override
    public void manuscriptLibraryDelete(boolean isDelete) {
        state = 2;
        pageNum = 1;
        setModel();
    }

    private void setData() {
        if (allManuDatas != null) {
            adapter.setData(allManuTaskListDatas);
            pullListView.setSelection(firstLookListViewPosition);
            // The size of this reply's page only, not of the whole accumulated list.
            int result = allManuDatas.getResult().size();
            main_option_clue.setText("总共" + allManuDatas.getTotalNum() + "条");
            layout_nodata.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
            //载入更多按钮
            if (result < 10) {
                // A page of fewer than 10 rows is taken as the last, so pulling up for more is
                // turned off.
                pullListView.setPullLoadEnable(false);
            } else {
                pullListView.setPullLoadEnable(true);
            }
            //载入为空时,显示无数据提示
            if (result == 0 && state != 3) {
                layout_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // GAOKU_STATE_TYPE: 1 = 高库, 2 = 专题库
        switch (v.getId()) {
            case R.id.tv_gaoku:
                setSelectTap(tv_gaoku);
                GData.GAOKU_STATE_TYPE = 1;
                filter = GData.getInstance().doc_filter;
                state = 1;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
                break;
            case R.id.tv_zhuanti:
                setSelectTap(tv_zhuanti);
                GData.GAOKU_STATE_TYPE = 2;
                filter = GData.getInstance().doc_filter_album;
                state = 1;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
                break;
        }
    }

    /**
     * 显示popupwindow
     *
     * @param view
     */
    private void showSortSelectPopView(View view) {
        // Inflated anew on each open; the anonymous listeners below close over sortSelectPopView,
        // which is set once the window is built.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_gaoku_sort_item, null);
        TextView tv_sort_update = contentView.findViewById(R.id.tv_sort_update);
        TextView tv_sort_creat = contentView.findViewById(R.id.tv_sort_creat);

        //初始化颜色
        if (orderType.equals("updateTime")) {
            tv_sort_update.setTextColor(Color.parseColor("#6AB2DA"));
            tv_sort_creat.setTextColor(Color.parseColor("#999999"));
        }
        if (orderType.equals("createTime")) {
            tv_sort_update.setTextColor(Color.parseColor("#999999"));
            tv_sort_creat.setTextColor(Color.parseColor("#6AB2DA"));
        }
        //初始化事件
        tv_sort_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                orderType = "updateTime";
                // Closes the popup, then reloads page 1 in the new order from the top.
                sortSelectPopView.dissmiss();
                //按更新时间排序
                state = 2;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
            }
        });
        tv_sort_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                orderType = "createTime";
                sortSelectPopView.dissmiss();
                //按创建时间排序
                state = 2;
                pageNum = 1;
                firstLookListViewPosition = 0;
                setModel();
            }
        });
        // Measuring first makes getMeasuredWidth valid; the x offset aligns the popup's right edge
        // with R.id.top, e.g. 1080 − 300 = 780.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sortSelectPopView = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .setOutsideTouchable(true).enableBackgroundDark(true).size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(view.findViewById(R.id.top), view.findViewById(R.id.top).getWidth() - contentView.getMeasuredWidth(), 0);

    }

    @Override
    public void onDestroy() {
        // Unregisters from delete events before the base class tears down, so no reload is
        // triggered after destruction.
        unRegisListener();
        super.onDestroy();
    }

    private void unRegisListener() {
        AppEventObserveManager.getInstance().unRegisterIManuscriptLibraryListener(this);
    }

    /**
     * Reply shape for the list request: the page rows and the overall total, plus the success flag
     * and error read through the parent's getters.
     */
    class AllManuDatas extends GetDataResJson {
        int totalNum;
        List<ManuscriptTask> result;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<ManuscriptTask> getResult() {
            return result;
        }

        public void setResult(List<ManuscriptTask> result) {
            this.result = result;
        }
    }

}
