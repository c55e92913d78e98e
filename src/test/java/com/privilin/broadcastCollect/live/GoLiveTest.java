/*
 * Drives the live-push flow end to end under Robolectric: a reporter signs in, opens the live
 * set-up screen from the work tab, and the push screen's controls are checked against the
 * AlivcLivePusher read out of it and against the fake server's "lives" records. Each test leans on
 * LiveTestSupport for sign-in, permissions, the pusher and the preview surface, and on waitFor to
 * let background work settle before asserting. The pusher only previews once surfaceCreated has
 * run, and only pushes after begin_live_btn is tapped, so the tests keep that order. pinchOut
 * builds the two-finger gesture that drives zoom.
 */
package com.privilin.broadcastCollect.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.LiveSetActivity;
import com.privilin.broadcastCollect.activity.PushLiveVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

public class GoLiveTest extends LiveTestSupport {

    @Test
    public void goLiveSharesThePlayLinkAndStops() {
        // "WYZB" is the work function that opens LiveSetActivity; storage, audio and camera are
        // granted first so tapping roundButton goes straight to the push screen instead of asking
        // for permissions.
        LiveSetActivity set = open(work(main("reporter"), "WYZB"));
        grantStorage();
        ((EditText) set.findViewById(R.id.et_title)).setText("早高峰路况直播");
        // The set-up picks tv_code_2, and the pusher built from it is expected at 720P below.
        click(set, R.id.tv_code_2);
        click(set, R.id.roundButton);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertStarted(set, PushLiveVideoActivity.class, next);

        PushLiveVideoActivity live = open(next);
        AlivcLivePusher pusher = pusher(live);
        assertEquals(AlivcResolutionEnum.RESOLUTION_720P, pusher.getConfig().getResolution());
        // The seven-character title is shown cut to its first four characters followed by "...".
        assertEquals("早高峰路...", ((TextView) live.findViewById(R.id.live_title_tv)).getText().toString());
        // Until the preview surface exists the pusher is not previewing, so this must come before
        // the preview check and before going live.
        surfaceCreated(live);
        assertTrue(pusher.isPreviewing());

        live.findViewById(R.id.begin_live_btn).performClick();
        waitFor("push started", pusher::isPushing);
        // Once pushing starts the server holds a session for user "1"; the pusher must be pushing
        // to that record's rtmpPushUrl.
        JSONObject session = server.store.find("lives", "userId", "1");
        assertEquals(session.getString("rtmpPushUrl"), pusher.getPushUrl());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_live_timer).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.begin_live_btn).getVisibility());

        live.findViewById(R.id.switch_shareurl_rl).performClick();
        waitFor("link copied", () -> "直播链接已复制".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing starts a chooser whose wrapped Intent carries the session's m3u8 play URL as its
        // text; the same URL must also be on the clipboard.
        Intent send = shadowOf(live).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(session.getString("m3u8Url"), send.getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clip = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(session.getString("m3u8Url"), clip.getText().toString());

        live.findViewById(R.id.switch_close_rl).performClick();
        // Closing must mark the server session stopped, stop the pusher and finish the screen.
        waitFor("stopped", () -> "stopped".equals(session.getString("state")));
        assertFalse(pusher.isPushing());
        assertTrue(live.isFinishing());
    }

    @Test
    public void flashMuteCameraBeautyZoomAndFocusReachTheDevices() {
        main("reporter");
        // A back-facing camera with a flash is registered as id "0" before the screen opens, so
        // the flash toggle has a torch to switch on.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        // Opening the push screen directly with radiobtid, bitrate and title skips the set-up
        // screen; the sign-in above must come first.
        PushLiveVideoActivity live = open(new Intent(RuntimeEnvironment.getApplication(), PushLiveVideoActivity.class)
                .putExtra("radiobtid", 1).putExtra("bitrate", 1).putExtra("title", "演播室"));
        surfaceCreated(live);
        AlivcLivePusher pusher = pusher(live);

        live.findViewById(R.id.switch_light_rl).performClick();
        waitFor("flash on", () -> live.findViewById(R.id.light_im).isSelected());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        live.findViewById(R.id.switch_voice_rl).performClick();
        waitFor("muted", pusher::isMute);
        assertEquals("静音开启", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.switch_camerachange_rl).performClick();
        // One switch must leave the pusher off the front camera.
        waitFor("camera switched", () -> !pusher.isFrontCamera());
        live.findViewById(R.id.switch_beauty_rl).performClick();
        waitFor("beauty dialog", () -> live.getSupportFragmentManager().findFragmentByTag("beautyDialog") != null);
        assertTrue(pusher.isBeautyOn());

        SurfaceView preview = live.findViewById(R.id.preview);
        pinchOut(preview);
        assertTrue("zoomed: " + pusher.getZoom(), pusher.getZoom() > 1);
        long t = SystemClock.uptimeMillis();
        // Tapping a quarter of the way across and half way down must set the normalised focus
        // point to about (0.25, 0.5), within 0.01.
        float x = preview.getWidth() / 4f, y = preview.getHeight() / 2f;
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertArrayEquals(new float[]{0.25f, 0.5f}, pusher.getFocusPoint(), 0.01f);
    }

    @Test
    public void setUpAsksForATitleAndTheDevicePermissions() {
        LiveSetActivity set = open(work(main("reporter"), "WYZB"));
        click(set, R.id.roundButton);
        String[] asked = shadowOf(set).getLastRequestedPermission().requestedPermissions;
        // Drops whatever the permission request started, so the final assertNull sees only what
        // the callbacks below start.
        shadowOf(set).getNextStartedActivity();
        // Request code 11 with one of three results -1 (denied) only shows the go-to-settings
        // toast; with all three 0 (granted) the empty title stops it with another toast and
        // nothing is started.
        set.onRequestPermissionsResult(11, asked, new int[]{0, -1, 0});
        assertEquals("请到设置-权限管理中开启所需权限", ShadowToast.getTextOfLatestToast());
        set.onRequestPermissionsResult(11, asked, new int[]{0, 0, 0});
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void landscapeBuildsTheScreenOnceTurned() {
        LiveSetActivity set = open(work(main("reporter"), "WYZB"));
        grantStorage();
        ((EditText) set.findViewById(R.id.et_title)).setText("横屏直播测试");
        // tv_type_2 selects landscape: the push screen first only requests landscape orientation
        // and has no preview yet.
        click(set, R.id.tv_type_2);
        click(set, R.id.roundButton);
        ActivityController<PushLiveVideoActivity> c = Robolectric.buildActivity(PushLiveVideoActivity.class,
                shadowOf(set).getNextStartedActivity()).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, c.get().getRequestedOrientation());
        assertNull(c.get().findViewById(R.id.preview));
        // Once the device reports landscape qualifiers and the configuration change is delivered,
        // the recreated screen's pusher is configured for landscape home-right at 1080P.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        PushLiveVideoActivity live = c.get();
        assertEquals(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT, pusher(live).getConfig().getPreviewOrientation());
        assertEquals(AlivcResolutionEnum.RESOLUTION_1080P, pusher(live).getConfig().getResolution());
    }

    @Test
    public void beforeGoingLiveThereIsNoLinkAndClosingStopsNothing() {
        // Opened directly and never started, so there is no session for sharing or closing to act
        // on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushLiveVideoActivity.class)
                .putExtra("radiobtid", 1).putExtra("title", "预告");
        main("reporter");
        PushLiveVideoActivity live = open(intent);
        live.findViewById(R.id.switch_shareurl_rl).performClick();
        waitFor("toast", () -> "还没开始直播没有分享链接".equals(ShadowToast.getTextOfLatestToast()));
        live.findViewById(R.id.bt_back).performClick();
        assertTrue(live.isFinishing());
        // Closing before going live must leave the server without any live session.
        assertTrue(server.store.list("lives").isEmpty());
    }

    /** Two fingers moving apart on the view. */
    static void pinchOut(View v) {
        // Pointer 0 keeps the default id 0 and pointer 1 gets id 1, matching the two coordinate
        // entries below.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        long t = SystemClock.uptimeMillis();
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        // Eleven steps move the fingers from 20 to 120 pixels either side of the centre, so the
        // gap grows from 40 to 240 pixels, one step every 20 ms.
        for (int i = 0; i <= 10; i++) {
            float d = 20 + i * 10;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - d;
            a.y = cy;
            b.x = cx + d;
            b.y = cy;
            // The first step adds the second finger as pointer index 1 after a one-finger
            // ACTION_DOWN; every later step moves both.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            if (i == 0) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, new MotionEvent.PointerCoords[]{a}, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
