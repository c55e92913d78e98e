/*
 * Stand-in for JPush's JCommonService (not served by any registry): the push service's
 * long-running component is not rebuilt. A plain Service that binds to nothing, so the app's
 * push.PushService subclass can be declared and started.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
