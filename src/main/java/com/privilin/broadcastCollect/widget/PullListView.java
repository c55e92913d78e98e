/*
 * State lives in a few flags. mPullRefreshing and mPullLoading mark a running request and block
 * new ones, while mEnablePullRefresh and mEnablePullLoad gate the gestures. The header's visible
 * height and mFooterPull track the current drag. onTouchEvent turns move distances into header
 * height or footer pull and decides what to do on release, and onScroll can also start a load.
 * startRefresh and startLoadMore set the flags and call the listener; the stop methods or the
 * enable setters clear them. The list registers itself as its own scroll listener and forwards
 * every event to the caller's listener.
 */
package com.privilin.broadcastCollect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

/**
 * ListView with a pull-to-refresh header row (list position 0) and a load-more footer row.
 * Dragging down at the top past the header's height and letting go calls onRefresh; dragging up
 * at the bottom, scrolling onto the footer or tapping it calls onLoadMore. The indicators stay up
 * until the caller calls stopRefresh / stopLoadMore.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /** Finger movement is divided by this, so the header follows the drag a little behind. */
    private static final float OFFSET_RADIO = 1.8f;
    /** Upward drag (px) at the bottom needed before a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Used by both the header and the footer state setters: NORMAL shows the idle hint, READY the
     * release hint, and LOADING the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means no gesture is under way; onTouchEvent seeds it from the first event it sees, so a
     * move with no preceding down starts with a zero delta.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    /**
     * The last scroll state seen; onScroll uses it to tell user scrolling apart from scroll
     * callbacks fired by layout.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /**
     * Natural height of the header content, measured once at construction. Pulling past it arms a
     * refresh, and a running refresh holds the header at this height.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Guards addFooterView so a second setAdapter does not add the footer again.
     */
    private boolean mIsFooterReady = false;
    /**
     * Upward drag at the bottom, in pixels already divided by OFFSET_RADIO; never negative.
     */
    private int mFooterPull;

    public PullListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls super directly because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);

        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_list_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.pull_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_header_hint);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_header_progress);
        // The header row is there from the start but 0 px high, so it only shows while pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring with no limits gives the header's natural height before it is collapsed to 0.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderContent.measure(spec, spec);
        mHeaderHeight = mHeaderContent.getMeasuredHeight();
        setHeaderVisibleHeight(0);
        // Added as a non-selectable header, so it is position 0 and a first visible position of 0
        // means the top is reached.
        addHeaderView(mHeaderView, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.pull_list_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.pull_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.pull_footer_hint);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_footer_progress);
        // The footer content stays hidden until setPullLoadEnable(true).
        mFooterContent.setVisibility(View.GONE);
        setHeaderState(STATE_NORMAL);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last row, before the first adapter is set.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Adding the footer before super.setAdapter lets the list wrap the adapter together
            // with both the header and the footer.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Turns pull-to-refresh on or off; off also hides the header.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mPullRefreshing = false;
            setHeaderVisibleHeight(0);
            setHeaderState(STATE_NORMAL);
        }
    }

    /**
     * Turns load-more on or off; the footer row shows ("查看更多", tappable) only while it is on.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mPullLoading = false;
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any running load flag, so an earlier unfinished load does not block
            // the next one.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header collapses even when no refresh was running.
        setHeaderVisibleHeight(0);
        setHeaderState(STATE_NORMAL);
    }

    /**
     * Ends a load-more: the footer goes back to "查看更多".
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Clears leftover drag so the next pull at the bottom starts from zero.
        mFooterPull = 0;
        setFooterState(STATE_NORMAL);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps listening itself and hands every event on to the caller's listener.
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A move pulls the header when the list is at the top and either the header is
                // already open or the finger moves down; returning true keeps the list from
                // scrolling for that move. Example: a 36 px downward move adds 20 px to the
                // header.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                } else if (mEnablePullLoad && !mPullLoading && isAtBottom()
                        && (mFooterPull > 0 || deltaY < 0)) {
                    // Upward moves (negative delta) grow the pull. Example: a 90 px upward move
                    // adds 50, which is not past the 50 threshold, so the hint stays normal until
                    // the finger moves further.
                    mFooterPull = Math.max(0, mFooterPull + (int) (-deltaY / OFFSET_RADIO));
                    setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
                }
                break;
            // Every other action, including extra pointers going down or up, also lands here and
            // counts as a release.
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > 0) {
                    // A release past the full header height starts a refresh; otherwise the header
                    // snaps shut with no animation.
                    if (getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                        setHeaderState(STATE_NORMAL);
                    }
                }
                // A release with more than 50 px of pull loads more; the pull is then cleared
                // whether or not it started a load.
                if (mEnablePullLoad && !mPullLoading && mFooterPull > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                mFooterPull = 0;
                // The hint is reset only when no load is running, so a load that has started keeps
                // its loading hint.
                if (!mPullLoading && mEnablePullLoad) {
                    setFooterState(STATE_NORMAL);
                }
                break;
        }
        // super always runs for events not consumed above, so the list still scrolls and handles
        // clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling (not a layout pass) onto the last row loads the next page.
        if (mScrollState != SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount includes the header and the footer, so a load needs at least one real
            // row. Example: an empty list has a total of 2 and never loads from scrolling.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isAtBottom() {
        // getAdapter returns the wrapping adapter, whose count includes the header and footer, so
        // this holds once the footer row is reached.
        return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so a listener that calls stopRefresh straight
        // away leaves the list closed and idle.
        mPullRefreshing = true;
        setHeaderVisibleHeight(mHeaderHeight);
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // The tap, scroll and release paths all share this guard, so only one load runs at a time
        // and none runs while loading is disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
        // setSelection(0) keeps the header row pinned to the top while it grows.
        setSelection(0);
    }

    private int getHeaderVisibleHeight() {
        // Reads back the height last written by setHeaderVisibleHeight rather than a measured
        // height.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights clamp to 0, so an upward drag can't shrink the header below closed.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        lp.height = height;
        mHeaderContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHeaderHint.setText("松开刷新数据");
        } else if (state == STATE_LOADING) {
            mHeaderHint.setText("正在加载...");
        } else {
            mHeaderHint.setText("下拉刷新");
        }
    }

    private void setFooterState(int state) {
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mFooterHint.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mFooterHint.setText("正在加载...");
        } else {
            mFooterHint.setText("查看更多");
        }
    }

    /**
     * Told when the user asks for a refresh or for the next page.
     */
    public interface IXListViewListener {
        /**
         * Called from startRefresh; the list stays refreshing until stopRefresh.
         */
        void onRefresh();

        /**
         * Called from startLoadMore by a tap, a scroll or a release; stopLoadMore ends it.
         */
        void onLoadMore();
    }
}
