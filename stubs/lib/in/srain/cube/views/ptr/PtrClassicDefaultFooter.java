/*
 * Stand-in for the load-more ultra-ptr's PtrClassicDefaultFooter (not in the served 1.0.11): a
 * text footer that tells the load-more state (上拉加载更多 / 释放加载更多 / 加载中... / 加载完成).
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows load-more state text, changing it only while the frame's pull is from the bottom; reset
 * always restores the idle text.
 */
public class PtrClassicDefaultFooter extends TextView implements PtrUIHandler {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setText("上拉加载更多");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("上拉加载更多");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (frame.isPullFromBottom()) {
            setText("上拉加载更多");
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold) {
        if (frame.isPullFromBottom()) {
            setText(overThreshold ? "释放加载更多" : "上拉加载更多");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (frame.isPullFromBottom()) {
            setText("加载中...");
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (frame.isPullFromBottom()) {
            setText("加载完成");
        }
    }
}
