package com.privilin.broadcastCollect.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor system the phone runs.
 */
public class OSUtils {

    /** Meizu's Flyme, whose build display id names it. */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
