/*
 * Stand-in for ultra-ptr's PtrFrameLayout (the served 1.0.11 lacks the load-more API the app
 * uses, e.g. setFooterView, so the whole in.srain.cube.views.ptr API it calls is written here).
 * Holds a header above the content and a footer below it. A vertical drag down on the content,
 * when the handler's checkCanDoRefresh allows it, pulls the header in; let go past the header's
 * height it calls onRefreshBegin and stays open until refreshComplete. A drag up at the end,
 * when a footer is set and the PtrHandler2's checkCanDoLoadMore allows it, does the same with the
 * footer and onLoadMoreBegin. Offsets move at once (no animation).
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrFrameLayout extends ViewGroup {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_LOADING = 2;
    /** Finger travel per pixel of content travel while pulling. */
    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();

    /** Content's distance from its rest place: above 0 pulled down, below 0 pulled up. */
    private int mOffset;
    private float mPull;
    private int mStatus = STATUS_IDLE;
    private boolean mFromBottom;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mDefaultThreshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PtrLocalDisplay.init(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = PtrLocalDisplay.dp2px(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                return;
            }
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setHeaderView(View header) {
        replaceEdge(mHeaderView, header);
        mHeaderView = header;
    }

    public void setFooterView(View footer) {
        replaceEdge(mFooterView, footer);
        mFooterView = footer;
    }

    private void replaceEdge(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Whether the current pull or load is at the bottom (load more) rather than the top (refresh). */
    public boolean isPullFromBottom() {
        return mFromBottom;
    }

    /** Ends a running refresh or load of more rows: the content goes back to rest. */
    public final void refreshComplete() {
        if (mStatus != STATUS_LOADING) {
            return;
        }
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshComplete(this);
        }
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == mContent) {
                contentW = child.getMeasuredWidth();
                contentH = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(
                resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int contentBottom = top;
        if (mContent != null) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = mDownY;
                mDragging = false;
                super.dispatchTouchEvent(e);
                // Keep receiving the gesture even when no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                return onMove(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (Math.abs(mOffset) >= threshold()) {
                        startLoading();
                    } else {
                        reset();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private boolean onMove(MotionEvent e) {
        float y = e.getY();
        float dy = y - mLastY;
        mLastY = y;
        if (mStatus == STATUS_LOADING) {
            return super.dispatchTouchEvent(e);
        }
        if (!mDragging) {
            float totalY = y - mDownY;
            float totalX = e.getX() - mDownX;
            // Only a mainly vertical move starts a pull; sideways moves stay with the content.
            if (Math.abs(totalY) > mTouchSlop && Math.abs(totalY) > Math.abs(totalX)) {
                if (totalY > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    startDrag(false, e);
                } else if (totalY < 0 && mFooterView != null && mPtrHandler instanceof PtrHandler2
                        && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)) {
                    startDrag(true, e);
                }
            }
            if (!mDragging) {
                return super.dispatchTouchEvent(e);
            }
        }
        mPull += dy / RESISTANCE;
        int target = (int) mPull;
        if (mFromBottom ? target >= 0 : target <= 0) {
            // Pushed back to rest: the content takes the rest of the gesture from here.
            mDragging = false;
            reset();
            MotionEvent down = MotionEvent.obtain(e);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(down);
            down.recycle();
            return true;
        }
        moveTo(target);
        boolean over = Math.abs(mOffset) >= threshold();
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIPositionChange(this, over);
        }
        return true;
    }

    private void startDrag(boolean fromBottom, MotionEvent e) {
        mDragging = true;
        mFromBottom = fromBottom;
        mStatus = STATUS_PULLING;
        mPull = mOffset;
        // The content stops following this gesture.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshPrepare(this);
        }
    }

    private void startLoading() {
        mStatus = STATUS_LOADING;
        int t = threshold();
        moveTo(mFromBottom ? -t : t);
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIRefreshBegin(this);
        }
        if (mFromBottom) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        moveTo(0);
        mPull = 0;
        mStatus = STATUS_IDLE;
        for (PtrUIHandler h : new ArrayList<>(mUIHandlers)) {
            h.onUIReset(this);
        }
    }

    /** Distance to pull before letting go loads: the height of the header or footer in play. */
    private int threshold() {
        View edge = mFromBottom ? mFooterView : mHeaderView;
        int h = edge != null ? edge.getMeasuredHeight() : 0;
        return h > 0 ? h : mDefaultThreshold;
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(delta);
        }
        if (mFooterView != null) {
            mFooterView.offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
