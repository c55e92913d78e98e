package com.privilin.broadcastCollect.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.alivc.live.pusher.AlivcLivePusher;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.PushLiveVideoActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.user.ui.RoleTypeActivity;
import com.privilin.broadcastCollect.utils.CNRLivePushUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/** Helpers of the live area's tests: the way in from the start, the devices' part, gestures. */
public abstract class LiveTestSupport extends AppTestBase {

    /** FileProvider keeps its roots in a static cache, while each test has its own storage folder. */
    @Before
    public void forgetFileRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Signs in (choosing the first role where there are several) and shows the main screen. */
    static MainActivity main(String user) {
        Intent next = signIn(user);
        if (next.getComponent().getClassName().equals(RoleTypeActivity.class.getName())) {
            Activity roles = open(next);
            roles.findViewById(R.id.bt_back).performClick();
            next = shadowOf(roles).getNextStartedActivity();
        }
        return open(next);
    }

    /** Taps a work function on the work tab and returns the Intent of the screen it opens. */
    static Intent work(MainActivity main, String functionId) {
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

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    static AlivcLivePusher pusher(PushLiveVideoActivity live) {
        CNRLivePushUtil util = ReflectionHelpers.getField(live, "cnrPushUtil");
        assertNotNull("pusher built", util);
        return util.getAlivcLivePusher();
    }

    /** The device makes the preview's surface (the camera starts previewing). */
    static void surfaceCreated(PushLiveVideoActivity live) {
        SurfaceView preview = live.findViewById(R.id.preview);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
    }

    /** Goes live with the given title from the push screen and stops: a video of the signed-in user. */
    static void liveOnce(Activity from, String title) {
        PushLiveVideoActivity.startActivity(from, "", "", 1, "", 2, title);
        PushLiveVideoActivity live = open(shadowOf(from).getNextStartedActivity());
        surfaceCreated(live);
        live.findViewById(R.id.begin_live_btn).performClick();
        waitFor("push started", () -> pusher(live).isPushing());
        int stopped = server.store.where("lives", l -> "stopped".equals(l.getString("state"))).size();
        live.findViewById(R.id.switch_close_rl).performClick();
        waitFor("live stopped", () -> server.store.where("lives", l -> "stopped".equals(l.getString("state"))).size() > stopped);
    }

    /** A one-finger drag from (x, y0) to (x, y1) in steps, then let go. */
    static void drag(View v, float x, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
    }

    static void assertStarted(Activity a, Class<?> screen, Intent started) {
        assertNotNull(a + " started nothing", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}
