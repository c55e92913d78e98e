/*
 * Empty subclass of JPush's JCommonService, giving the SDK a service class inside this app.
 */
package com.privilin.broadcastCollect.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

    public PushService() {
        super();
    }
}
