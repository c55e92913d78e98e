package com.privilin.broadcastCollect.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short message toast, made with the application context so it does not hold on to the page
 * that asked for it.
 */
public class ToastCompat {

    private final Toast mToast;

    private ToastCompat(Toast toast) {
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void show() {
        mToast.show();
    }
}
