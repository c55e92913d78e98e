/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service, not rebuilt). The served
 * com.umeng.umsdk:common AARs (9.5.6, 9.8.9) hold class files of version 51 without StackMapTable
 * frames, which the JVM refuses to verify (VerifyError in MainActivity.onCreate under Robolectric).
 * This plain stand-in keeps the signed-in profile and the page being shown, and reports nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static String profile;
    private static String page;

    public static void onProfileSignIn(String provider, String userId) {
        profile = userId;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    public static void onPageStart(String viewName) {
        page = viewName;
    }

    public static void onPageEnd(String viewName) {
        if (viewName != null && viewName.equals(page)) page = null;
    }
}
