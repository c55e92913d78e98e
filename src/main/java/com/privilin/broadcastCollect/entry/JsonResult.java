/*
 * Holds a parsed server reply: an error object whose code signals success, a result string and a
 * total count. isSuccess treats code 0 or 200 as success and reads error directly, so error must
 * be set first. test looks up the top activity of the most recent running task with
 * ActivityManager.getRunningTasks(1), instantiates that class by reflection, then starts
 * MainActivity from the App context.
 */
package com.privilin.broadcastCollect.entry;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.activity.MainActivity;

import java.util.List;

public class JsonResult {
    public com.privilin.broadcastCollect.net.entry.ResultError getError() {
        return error;
    }

    public void setError(com.privilin.broadcastCollect.net.entry.ResultError error) {
        this.error = error;
    }

    /**
     * Public, and also exposed through the getter and setter; getErrorCode and isSuccess both
     * dereference it.
     */
    public com.privilin.broadcastCollect.net.entry.ResultError error;

    /**
     * Package-private and set through setResult; the string is stored as given, with no parsing
     * here.
     */
    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private int getErrorCode() {
        return error.code;
    }

    public boolean isSuccess() {
        return 0 == error.code || 200 == error.code;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Only stored; nothing in this class checks it against the result content.
     */
    int totalNum;

    /**
     * Builds a new instance of the top activity by reflection and starts MainActivity. An
     * activity created with newInstance has no attached context, so MainActivity is started
     * from the application context in a new task.
     */
    public void test(){
        //获取 activityManager getSystemService参数必须传Context.ACTIVITY_SERVICE
        ActivityManager activityManager = (ActivityManager)
                App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        //获取系统当前正在运行的任务

        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager .getRunningTasks(1);

        //获取当前运行的activity

        ComponentName componentName = runningTaskInfo.get(0).topActivity;
        // MainActivity is started inside the try, after the reflective steps. A missing class or a
        // failed instantiation therefore prints the stack trace and skips starting it.
        try {
            Class amClass = Class.forName(componentName.getClassName());
            Activity  am = (Activity) amClass.newInstance();


            Intent intent = new Intent(App.getInstance(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
