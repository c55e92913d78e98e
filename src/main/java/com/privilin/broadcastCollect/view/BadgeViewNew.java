package com.privilin.broadcastCollect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge drawn over the top-right corner of another view. setTargetView puts the
 * target into a FrameLayout (unless its parent already is one) and adds the badge on top; a
 * badge set on a target replaces the one it had before.
 */
public class BadgeViewNew extends TextView {

    public BadgeViewNew(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = dip2px(5);
        int padV = dip2px(1);
        setPadding(padH, padV, padH, padV);
        setMinWidth(dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E53935"));
        background.setCornerRadius(dip2px(8));
        setBackground(background);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        setLayoutParams(lp);
        setVisibility(View.GONE);
    }

    /**
     * Shows the badge over target. The target must already sit in a parent view.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        if (parent instanceof FrameLayout) {
            container = (FrameLayout) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof BadgeViewNew) {
                    container.removeViewAt(i);
                }
            }
        } else {
            // The wrapper takes the target's place and layout params in its parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this);
    }

    /**
     * Sets the badge text, e.g. a count such as "5"; an empty text hides the badge.
     */
    public void setBadgeCountStr(String count) {
        setText(count);
        setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }

    private int dip2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
