/*
 * Eagerly created singleton that wraps the JPush SDK: init once, resume push and bind an alias on
 * resume, stop on stop, and clear notifications. Every JPushInterface call is given the
 * application context rather than the passed context.
 */
package com.privilin.broadcastCollect.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushCenter {
    private static PushCenter pushCenter = new PushCenter();

    private PushCenter() {

    }

    public static PushCenter getInstance() {
        return pushCenter;
    }

    /**
     * 初始化极光
     * @param context
     */
    public void init(Context context) {
        JPushInterface.setDebugMode(true);    //设置开启日志,发布时请关闭日志
        JPushInterface.init(context.getApplicationContext());
        // MyJpushReceiver also prints the registration ID when the SDK broadcasts it.
        String rid = JPushInterface.getRegistrationID(context.getApplicationContext());
        System.out.println("-----rid:" + rid);
    }

    /**
     * onResume时重启消息推送
     */
    public void OnResume(Context context, String alias) {
        // Pairs with onStop, which stops push; alias binding is delegated to JPushUtil with the
        // caller's context.
        JPushInterface.resumePush(context.getApplicationContext());
        //绑定极光别名
        new JPushUtil().setAlias(context, alias);
    }

    /**
     * onStop时停止消息推送
     */
    public void onStop(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    /**
     * 清空所有通知栏消息
     */
    public void clearAllNotification(Context context) {
        JPushInterface.clearAllNotifications(context.getApplicationContext());
    }
}
