/*
 * Stand-in for Umeng share's WXCallbackActivity (not served by any registry): the WeChat
 * callback screen of a share service that is not rebuilt. With no WeChat answer to handle it
 * closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
