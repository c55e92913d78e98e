/*
 * Holds a parsed response made of an error object, a result string and a total count, and judges
 * success from the error's code. It also carries a test method that looks up the foreground task
 * through ActivityManager and then launches MainActivity from the application context.
 */
package com.privilin.broadcastCollect.net.entry;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.activity.MainActivity;

import java.util.List;

public class JsonResult {

    /**
     * Must be set before isSuccess or getErrorCode is called, since both read its code field
     * directly.
     */
    ResultError error;//错误代码

    String result;

    /**
     * Total count set by whoever fills this object; nothing here derives it from result.
     */
    int totalNum;

    public JsonResult() {

    }

    public ResultError getError() {
        return error;
    }

    public void setError(ResultError error) {
        this.error = error;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private int getErrorCode() {
        return error.code;
    }

    /**
     * Both 0 and 200 count as success, so a code of 0 or 200 passes while any other code, such as
     * 500 or -1, fails.
     */
    public boolean isSuccess() {
        return error.code == 0 || 200 == error.code;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Reads the top task's activity class name and builds a fresh, unattached instance of it by
     * reflection, then starts MainActivity from the application context.
     */
    public void test() {
        ActivityManager manager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for at most one task, the most recent, so get(0) reads the
        // foreground task.
        List<ActivityManager.RunningTaskInfo> localList = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo localRunningTaskInfo = localList.get(0);
        //获取当前运行的activity
        ComponentName componentInfo = localRunningTaskInfo.topActivity;
        try {
            Class<?> acticityClass = Class.forName(componentInfo.getClassName());
            Activity activity = (Activity) acticityClass.newInstance();
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not from an activity.
            App.getInstance().startActivity(new Intent(App.getInstance(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
