/*
 * Stand-in for JPush's JPushInterface (not served by any registry): a push service is not rebuilt.
 * It keeps the state the app's push switch drives (stopped or not) and a registration id made
 * up locally once per install (a random UUID kept in SharedPreferences), and the alias bound to
 * it; it delivers nothing.
 * Only the members the app calls, plus the action and extra names its receiver compares.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_RID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Makes the registration id on the first start of an install and announces it to the app's receiver. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_RID, null) == null) {
            String rid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_RID, rid).apply();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, rid);
            context.sendBroadcast(intent);
        }
        log("init, registration id " + getRegistrationID(context));
    }

    /** The id made by init, or "" before init, as the real SDK answers before registering. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_RID, "");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("resumePush");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("stopPush");
    }

    /** State check for tests: whether stopPush was the last call. */
    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Binds the alias to this install (sequence only tags the request); kept for getAlias. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        log("setAlias #" + sequence + ": " + alias);
    }

    /** State check for tests: the alias last bound with setAlias, or null. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
