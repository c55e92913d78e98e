package com.privilin.broadcastCollect;

import android.text.TextUtils;

import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.push.PushCenter;
import com.telneza.app.RApplication;

/**
 * The manifest's application. It keeps the singleton that screens reach through getInstance()
 * and points UrlConfig at the server: the string resource server_base, unless the system property
 * broadcastCollect.server gives another address.
 */
public class App extends RApplication {

    /**
     * System property that overrides the server_base resource.
     */
    public static final String SERVER_PROPERTY = "broadcastCollect.server";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            server = getString(R.string.server_base);
        }
        // UrlConfig appends paths that start with "/".
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        UrlConfig.setBASE(server);
        PushCenter.getInstance().init(this);
    }
}
