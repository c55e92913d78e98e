package com.privilin.broadcastCollect.leader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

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

    /** Signs the user in and taps a work function on the work tab: the Intent of the screen it opens. */
    static Intent work(String user, String functionId) {
        return work(SignInTest.signInToMain(user), functionId);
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
}
