package com.privilin.broadcastCollect.leader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** Helpers of the leader area's tests: preconditions by the owners' endpoints, the work tab, lists and dialogs. */
public abstract class LeaderTestSupport extends AppTestBase {

    @Before
    public void freshState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Posts a form as the signed-in user with the app's own request helper and returns the answer. */
    static JSONObject post(String url, String... kv) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        JSONObject[] answer = {null};
        OKNetRequestUtil.postFormRequest(url, form, Collections.singletonMap("accessToken",
                GData.getInstance().getUserBean().getToken()), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) {
                answer[0] = JSON.parseObject(result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
        waitFor(url, () -> answer[0] != null);
        return answer[0];
    }

    /** Signs the user in and taps a work function on the work tab: the Intent of the screen it opens. */
    static Intent work(String user, String functionId) {
        MainActivity main = SignInTest.signInToMain(user);
        GridView grid = main.findViewById(R.id.work_gridview);
        waitFor("work functions", () -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (functionId.equals(((WorkTaskBean) grid.getAdapter().getItem(i)).getFunctionId())) {
                grid.performItemClick(null, i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no work function " + functionId);
    }

    /** A list's own rows (without header and footer views). */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** What the rows show in the given views: a row's texts joined with " ", rows ended by ";". */
    static String texts(ListView list, int... ids) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = rows(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            for (int j = 0; j < ids.length; j++) {
                b.append(j > 0 ? " " : "").append(((TextView) row.findViewById(ids[j])).getText());
            }
            b.append(';');
        }
        return b.toString();
    }

    static void waitTexts(ListView list, String expected, int... ids) {
        waitFor("rows " + expected, () -> expected.equals(texts(list, ids)));
    }

    /** Taps a row of a list (position as the list counts, header included); returns the Intent of the screen it opened. */
    static Intent clickRow(Activity a, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types into the dialog shown last (once it shows) its et_content and taps its send view. */
    static Dialog write(String content, int send) {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(send) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(content);
        tap(d.findViewById(send));
        return d;
    }

    /** Hands a finished screen's result back to the screen that started it with asked. */
    static void back(Activity caller, Intent asked, Activity callee) {
        shadowOf(caller).receiveResult(asked, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A one-finger drag on the view from y0 to y1 (a pull on a pull-to-refresh frame), then let go. */
    static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
    }
}
