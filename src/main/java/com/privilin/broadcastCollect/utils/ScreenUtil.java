/*
 * Gives the screen's width and height in pixels from a context's display metrics, through one
 * shared instance.
 */
package com.privilin.broadcastCollect.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {

    /**
     * Made when the class loads; it holds no state.
     */
    private static final ScreenUtil instance = new ScreenUtil();

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    public int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
