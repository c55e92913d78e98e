package com.privilin.broadcastCollect.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光别名：把用户绑定到本机的推送注册，发给该用户的消息才能到达本机
 */
public class JPushUtil {

    private static int sequence = 0;

    /**
     * Binds alias (the user) to this device; an empty alias binds nothing.
     */
    public void setAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        JPushInterface.setAlias(context.getApplicationContext(), ++sequence, alias);
    }
}
