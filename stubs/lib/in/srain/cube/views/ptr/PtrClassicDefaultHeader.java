/*
 * Stand-in for ultra-ptr's PtrClassicDefaultHeader (the served 1.0.11 lacks the load-more API
 * the app uses, so the whole in.srain.cube.views.ptr API it calls is written here): a text
 * header that tells the refresh state (下拉刷新 / 释放刷新 / 正在刷新... / 刷新完成) and, when
 * given an object to key it by, the time of that screen's last refresh.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {
    private static final String PREFS = "ptr_classic_last_update";

    private String mLastUpdateKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = PtrLocalDisplay.dp2px(12);
        setPadding(0, padding, 0, padding);
        setTextColor(0xFF666666);
        setText("下拉刷新");
    }

    /** Keys the last-refresh time by the object's class, so each screen shows its own. */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateKey = object.getClass().getName();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(withLastUpdate("下拉刷新"));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!frame.isPullFromBottom()) {
            setText(withLastUpdate("下拉刷新"));
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold) {
        if (!frame.isPullFromBottom()) {
            setText(withLastUpdate(overThreshold ? "释放刷新" : "下拉刷新"));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!frame.isPullFromBottom()) {
            setText("正在刷新...");
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!frame.isPullFromBottom()) {
            setText("刷新完成");
            if (mLastUpdateKey != null) {
                prefs().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
            }
        }
    }

    private String withLastUpdate(String state) {
        long time = mLastUpdateKey == null ? 0 : prefs().getLong(mLastUpdateKey, 0);
        if (time == 0) {
            return state;
        }
        return state + "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
