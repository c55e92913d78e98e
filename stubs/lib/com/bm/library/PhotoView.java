/*
 * Stand-in for the bm PhotoView library's PhotoView (not served by any registry): an ImageView
 * that, once enable() is called, zooms with a pinch (up to 3x) or a double tap (2x, and back)
 * and pans while zoomed. Unzoomed it draws with its own scale type; zoomed it draws with a
 * matrix built on that fitted image. While zoomed it keeps a pager parent from taking the drag.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private ScaleType fitType;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(1f, Math.min(target, MAX_SCALE));
        if (target <= 1f) {
            resetZoom();
            return;
        }
        if (scale <= 1f) {
            // Start from the image as the fitting scale type shows it.
            zoomMatrix.set(getImageMatrix());
            fitType = getScaleType();
            setScaleType(ScaleType.MATRIX);
        }
        float factor = target / scale;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        scale = target;
        setImageMatrix(zoomMatrix);
    }

    private void resetZoom() {
        if (scale > 1f) {
            scale = 1f;
            setScaleType(fitType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image (e.g. Glide replacing its placeholder) starts unzoomed.
        if (zoomMatrix != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
