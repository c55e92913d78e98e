package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.MenuSelectActivity;
import com.privilin.broadcastCollect.config.UrlConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers of the manuscript tests: the writing screen and a camera. */
public abstract class ManuscriptTestSupport extends AppTestBase {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Saves a manuscript of the signed-in user through the endpoint the writing screen's 保存 posts to. */
    static String saveStory(String storyId, String title) {
        return post(UrlConfig.story(), "storyId", storyId, "title", title, "content", "<p>" + title + "</p>",
                "storyKind", "120031", "categoryId", "2", "storyType", "1", "participant", "王登记")
                .getJSONObject("data").getString("storyId");
    }

    static JSONObject story(String title) {
        return server.store.find("manuscripts", "title", title);
    }

    /** Taps the trigger, picks the row showing label on the MenuSelectActivity it opens, and hands back its result. */
    static void choose(Activity a, View trigger, String label) {
        tap(trigger);
        Intent started = shadowOf(a).getNextStartedActivity();
        MenuSelectActivity menu = open(started);
        ListView list = menu.findViewById(R.id.listView);
        waitFor(label, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (label.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    row.findViewById(R.id.item_main).performClick();
                    return true;
                }
            }
            return false;
        });
        assertEquals(true, menu.isFinishing());
        shadowOf(a).receiveResult(started, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        idle();
    }

    /** Opens the writing screen and waits until its start-up chain (processes, contacts) has set it up. */
    static ManuscriptCreateNewActivity writer(Intent intent) {
        ManuscriptCreateNewActivity a = open(intent);
        waitFor("writing screen", () -> a.findViewById(R.id.button).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.tv_commit_save).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Fills title, registrant, form and class with answers as the pickers give them. */
    static void fill(ManuscriptCreateNewActivity a, String title) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.participant)).setText("王登记");
        answer(a, a.findViewById(R.id.rl_style), new Intent().putExtra("name", "消息").putExtra("id", "120031"));
        answer(a, a.findViewById(R.id.rl_type), new Intent().putExtra("name", "社会").putExtra("id", "2").putExtra("type", 1));
    }

    /** Plays the camera for a capture the screen started: writes the picture where it asked and answers OK. */
    static void shoot(Activity a, byte[] picture) throws Exception {
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Taps the add-attachment view and takes a photo with the camera in the dialog it shows. */
    static void addPhoto(Activity a, View add, byte[] picture) throws Exception {
        tap(add);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_camera));
        shoot(a, picture);
    }

    /** Opens the "more" popup with the tab more and taps its entry label. */
    static void more(Activity a, int more, String label) {
        tap(a.findViewById(more));
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.title_popup_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                tap(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
