/*
 * Base activity that logs the onCreate, onResume, onPause and onDestroy callbacks through MyLog
 * after calling the superclass.
 */
package com.telneza.app;

import android.app.Activity;
import android.os.Bundle;

import com.telneza.utils.MyLog;

public abstract class RActivity extends Activity {

    private final static boolean DEBUG = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the runtime subclass, so each concrete activity is logged under its own
        // class.
        MyLog.log(3, getClass(), "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.log(3, getClass(), "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.log(3, getClass(), "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.log(3, this.getClass(), "onDestroy");
    }

}
