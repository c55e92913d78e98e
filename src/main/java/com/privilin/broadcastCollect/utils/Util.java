package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.view.View;

import com.privilin.broadcastCollect.adapter.QueryLiveAdapter;

/**
 * Small view and text helpers.
 */
public class Util {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A view id unique in the app, for views made in code. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** URL-encodes twice (UTF-8); "" for null or empty text. */
    public static String toURLEncodedTwice(String str) {
        return QueryLiveAdapter.toURLEncodedTwice(str);
    }
}
