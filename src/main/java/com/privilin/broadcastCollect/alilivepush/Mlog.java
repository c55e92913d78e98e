/*
 * Static logging helpers that forward to android.util.Log, using either a caller-given tag or the
 * fixed default TAG. Every call is gated by the ifdebug flag, which starts true and is never
 * changed here.
 */
package com.privilin.broadcastCollect.alilivepush;

import android.util.Log;

public class Mlog {
    private static String TAG = "Mlivepushlog";
    private static boolean ifdebug = true;

    /**
     * Throwing here makes even a reflective construction fail, so all use goes through the static
     * methods.
     */
    private Mlog() {
        throw new UnsupportedOperationException("cannot be instantiated");

    }

    public static void d(String tag, String msg) {
        if (ifdebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ifdebug) {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Only getMessage() of the exception is appended, so no stack trace is logged; a message-less
     * exception gives text such as "upload:null".
     */
    public static void e(String msg, Exception exception) {
        if (ifdebug) {
            Log.e(TAG, msg + ":" + exception.getMessage());
        }
    }

    public static void w(String msg) {
        if (ifdebug) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (ifdebug) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ifdebug) {
            Log.i(tag, msg);
        }
    }
}
