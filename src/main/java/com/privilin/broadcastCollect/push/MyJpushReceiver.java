/*
 * Receives JPush broadcasts and branches on the intent action. Registration IDs, custom messages,
 * received notifications, rich-push callbacks and connection changes are only logged, while an
 * opened notification may open a message detail screen. For that case the message id comes from
 * PushParser, which reads it out of the notification's JSON extra, and the alert text comes from
 * the same bundle.
 */
package com.privilin.broadcastCollect.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.privilin.broadcastCollect.activity.MessageDetailActivity;
import com.privilin.broadcastCollect.utils.Logger;

import cn.jpush.android.api.JPushInterface;

public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read once and shared by every branch except connection change, which reads
        // its flag from the intent instead.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            System.out.println("------------------Registration:" + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // Log.e with a null message string throws, so the extra is passed through String.valueOf.
            Log.e("NOTIFI_RECEIVED", String.valueOf(bundle.getString(JPushInterface.EXTRA_EXTRA)));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e("NOTIFI_OPENED", String.valueOf(bundle.getString(JPushInterface.EXTRA_EXTRA)));
            String messageId = new PushParser().getMessageId(bundle);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            // Both the id and the alert text must be non-null and non-empty, otherwise opening the
            // notification does nothing here; for example an extra without msgid gives an empty id
            // from optString and is skipped.
            if (messageId != null && !messageId.isEmpty() && content != null && !content.isEmpty()){
                Intent i = new Intent(context, MessageDetailActivity.class);
                i.putExtra("from",2);
                i.putExtra("messageId",messageId);
                i.putExtra("content",content);
                // A receiver's context is not an activity, so the new-task flag is needed for
                // startActivity to succeed.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
