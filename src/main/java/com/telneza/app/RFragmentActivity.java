package com.telneza.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.telneza.utils.MyLog;

/**
 * FragmentActivity counterpart of RActivity: logs each lifecycle callback with the concrete
 * subclass.
 */
public abstract class RFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        MyLog.log(3, getClass(), "onDestroy");
    }
}
