package com.privilin.broadcastCollect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privilin.broadcastCollect.R;

/**
 * "Now playing" marker of an audio row: three bars that rise and fall while the view is shown.
 * The bars move only while the view is visible and attached; setVisibility(GONE) stops them.
 */
public class AudioPlayingAnimVIew extends View {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_MS = 150;
    /** Bar heights as fractions of the view height, stepped through frame by frame. */
    private static final float[] LEVELS = {0.3f, 0.6f, 1.0f, 0.7f, 0.4f, 0.8f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFrame;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mFrame++;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public AudioPlayingAnimVIew(Context context) {
        this(context, null);
    }

    public AudioPlayingAnimVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayingAnimVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(context.getResources().getColor(R.color.appColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Bars and gaps share the width equally: bar, gap, bar, gap, bar.
        float slot = w / (BAR_COUNT * 2f - 1f);
        float bottom = getPaddingTop() + h;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = LEVELS[(mFrame + i * 2) % LEVELS.length];
            float left = getPaddingLeft() + i * 2 * slot;
            canvas.drawRect(left, bottom - h * level, left + slot, bottom, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
        removeCallbacks(mTick);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    private void updateRunning() {
        boolean run = isAttachedToWindow() && isShown();
        if (run == mRunning) {
            return;
        }
        mRunning = run;
        if (run) {
            postDelayed(mTick, FRAME_MS);
        } else {
            removeCallbacks(mTick);
        }
    }
}
