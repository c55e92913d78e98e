/*
 * Tests the user centre tab for a signed-in user: the profile lines, a new avatar taken by camera
 * and uploaded, the push switch, clearing the cache, the "my" entries and logging out. Each test
 * calls userCentre first, which sets main and stored; stored is the server's record of the user,
 * so later server writes show up in it and are polled with waitFor. The avatar test plays the
 * camera itself: it grants the permissions, writes a JPEG where the camera Intent points and hands
 * back the result.
 */
package com.privilin.broadcastCollect.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.Request;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** The user centre tab: profile, avatar, cache, push switch, the "my" screens and logging out. */
public class UserCenterTest extends AppTestBase {

    /**
     * Set by userCentre, which every test must call before using main or stored.
     */
    private MainActivity main;
    /**
     * The user's record in the server store, read as the server changes it.
     */
    private JSONObject stored;

    /** Signs in and shows the user centre tab. */
    private void userCentre(String user) {
        main = SignInTest.signInToMain(user);
        stored = server.store.find("users", "userName", user);
        // The user centre is tab 5, shown through tab_rb_5.
        assertTrue(SignInTest.showTab(main, R.id.tab_rb_5, 5) instanceof UserCenterFragment);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndAvatarChangeByCamera() throws Exception {
        userCentre("reporter");
        assertEquals("reporter", text(R.id.tv_uset_name));
        assertEquals("中国之声", text(R.id.tv_user_channel));
        assertEquals("新闻采访部", text(R.id.tv_user_depart));

        tap(main.findViewById(R.id.iv_my_user));
        // Tapping the avatar opens a dialog; its camera item leads to the permission request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_camera));
        // The camera and storage permissions are asked for; once granted, the camera opens.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The shadow application grants what was asked and the result is fed to the activity by
        // hand; idling the looper then runs the work that opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 black image encoded as JPEG is the photo the camera returns; its byte length
        // is compared with the upload later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        // The camera writes the photo where the app's FileProvider address points (its cache folder).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the EXTRA_OUTPUT address, written into the app's
        // cache folder.
        try (OutputStream out = new FileOutputStream(new File(FileUtils.getCacheSdcardPath(), output.getLastPathSegment()))) {
            out.write(photo);
        }
        // The result carries no data; the app reads the photo from the file it asked the camera to
        // write.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());

        waitFor("avatar stored", () -> !stored.getString("userPhonePath").isEmpty());
        // The uploaded file is found through the attachment whose playPath the user's record now
        // holds, and its byte count must equal the photo's.
        JSONObject attach = server.store.find("attachments", "playPath", stored.getString("userPhonePath"));
        assertEquals(photo.length, server.store.files.get(attach.getString("attachId")).length);
        // The avatar shows the picture at the address the server now holds.
        waitFor("avatar loaded", () -> {
            // Glide keeps its request in the view's tag under glide_custom_view_target_tag; the
            // avatar counts as loaded once that request is complete and loads the stored path.
            Request r = (Request) main.findViewById(R.id.iv_my_user).getTag(R.id.glide_custom_view_target_tag);
            return r.isComplete() && stored.getString("userPhonePath").equals(model(r));
        });
    }

    /** The address a Glide request loads. */
    private static Object model(Request r) {
        // Reads the request's private model field by reflection, searching only the request's own
        // class; any reflection failure fails the test as an AssertionError.
        try {
            Field model = r.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(r);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushSwitchTellsServerAndPushService() {
        userCentre("reporter");
        Context app = RuntimeEnvironment.getApplication();
        Switch push = main.findViewById(R.id.switch_btn);
        // Push starts switched on; the first tap turns it off and the second turns it back on.
        assertTrue(push.isChecked());
        tap(push);
        // Turning push off stores "-1" as the registration id on the server, stops JPush and
        // writes false under "push".
        waitFor("push off stored", () -> "-1".equals(stored.getString("registrationId")));
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(false, SpUtil.get(app, "push", true));
        tap(push);
        // Turning it on again stores the JPush registration id, which must not be empty.
        String rid = JPushInterface.getRegistrationID(app);
        assertFalse(rid.isEmpty());
        waitFor("push on stored", () -> rid.equals(stored.getString("registrationId")));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void clearCacheEmptiesCacheFolder() throws Exception {
        File cached = new File(FileUtils.getCacheSdcardPath(), "old.tmp");
        // The 4096-byte file is written before sign-in so the size shown on the tab includes it.
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        userCentre("reporter");
        String before = text(R.id.tv_clean_cache);
        tap(main.findViewById(R.id.rl_7));
        confirm("是否清除缓存文件？");
        assertFalse(cached.exists());
        // After confirming, the file is gone and the shown size has changed.
        assertNotEquals(before, text(R.id.tv_clean_cache));
    }

    @Test
    public void myEntriesOpenTheirScreens() {
        userCentre("reporter");
        String a = "com.privilin.broadcastCollect.activity.";
        // The rows and screen names are parallel arrays: rows[i] must start screens[i].
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_8, R.id.rl_9};
        String[] screens = {"MyOwnTopicActivity", "MyManuscriptActivity", "MyDownloadActivity", "ShouCangActivity",
                "MyLiveVedioActivity", "WebviewActivity"};
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            assertEquals(a + screens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutClearsStateAndOpensSignIn() {
        userCentre("editor");
        tap(main.findViewById(R.id.tv_login_out));
        confirm("是否退出？");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen opens as a new task that clears the old one, so no screen of the
        // signed-out session stays below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logging out clears the user bean and both stored tokens.
        assertNull(GData.getInstance().getUserBean());
        assertEquals("", SpUtil.get(main, "gt", "x"));
        assertEquals("", SpUtil.get(main, "rt", "x"));
    }
}
