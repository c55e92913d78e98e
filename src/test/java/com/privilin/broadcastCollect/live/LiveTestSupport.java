package com.privilin.broadcastCollect.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePusher;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.PushLiveVideoActivity;
import com.privilin.broadcastCollect.user.ui.RoleTypeActivity;
import com.privilin.broadcastCollect.utils.CNRLivePushUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the live area's tests: the way in from the start, the devices' part. */
public abstract class LiveTestSupport extends AppTestBase {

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

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(Activity a, int id) {
        tap(a.findViewById(id));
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

    static void assertStarted(Activity a, Class<?> screen, Intent started) {
        assertNotNull(a + " started nothing", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}
