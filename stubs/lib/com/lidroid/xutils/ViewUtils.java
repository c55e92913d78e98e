/*
 * Stand-in for xUtils 2's ViewUtils (not served by any registry): inject binds fields and
 * methods marked with xUtils' view annotations. The app marks none (no xUtils annotation
 * appears in its code), so there is nothing to bind and inject does nothing.
 */
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {

    public static void inject(Object handler, View view) {
    }
}
