package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Web view for a page the server hands out, such as a document preview; the page's title is
 * the screen's title.
 */
public class AppWeb extends WebviewActivity {

    public static void jumpAppWebView(Context context, String url) {
        Intent intent = new Intent(context, AppWeb.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
