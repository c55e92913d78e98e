/*
 * Tests the live-arrangement document list opened by work function "ZBAP": paging by pull
 * gestures, search, opening a row either as a web preview or as a downloaded file handed to
 * another app, downloading, sharing and the storage permission gate. The static helpers read the
 * RecyclerView by adapter position and simulate pulls on the pull-to-refresh frame;
 * MeetingZoneTest reuses them, so they rely only on the recycle_view and ptr_classic_frame_layout
 * ids. The tests expect pages of ten out of twelve documents, and the row counts below follow
 * that.
 */
package com.privilin.broadcastCollect.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.AppWeb;
import com.privilin.broadcastCollect.activity.QueryLiveDocActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LiveDocTest extends LiveTestSupport {

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycle_view);
    }

    static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** The row at a position, scrolled into view. */
    static View row(Activity a, int i) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition finds only bound rows, so the scroll and the idle above
        // must come first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pull-up at the end of the list (load more) or pull-down at its top (refresh). */
    static void pull(Activity a, boolean up) {
        View ptr = a.findViewById(R.id.ptr_classic_frame_layout);
        // Bringing the last or first row into view puts the list at the edge the gesture needs to
        // trigger.
        row(a, up ? rows(a) - 1 : 0);
        float h = ptr.getHeight();
        // For load-more the finger moves from 90% to 10% of the frame's height; for refresh it
        // moves the other way.
        drag(ptr, ptr.getWidth() / 2f, up ? h * 0.9f : h * 0.1f, up ? h * 0.1f : h * 0.9f);
    }

    /** The size of the file another app is handed by a content Uri (0 when the Uri names no file). */
    static long size(Activity a, Uri uri) {
        try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
            // Returns the SIZE column of the first row, or -1 when the query yields no row.
            return c.moveToFirst() ? c.getLong(c.getColumnIndex(OpenableColumns.SIZE)) : -1;
        }
    }

    @Test
    public void liveDocsPageSearchPullAndOpen() throws Exception {
        QueryLiveDocActivity a = open(work(main("reporter"), "ZBAP"));
        grantStorage();
        waitFor("first page", () -> rows(a) == 10);
        assertEquals("全国两会开幕会直播安排.doc", title(row(a, 0), R.id.doc_name));
        assertEquals("2024-03-05", title(row(a, 0), R.id.doc_time));
        // After the second page the list holds 12; pulling down reloads only the first page of 10.
        pull(a, true);
        waitFor("second page", () -> rows(a) == 12);
        assertEquals("国庆庆典直播安排.doc", title(row(a, 11), R.id.doc_name));
        pull(a, false);
        waitFor("refreshed", () -> rows(a) == 10);

        ((EditText) a.findViewById(R.id.et_search)).setText("通道");
        // Typing into et_search is enough to run the search; no submit is sent.
        waitFor("searched", () -> rows(a) == 2);
        assertEquals("部长通道直播安排.doc", title(row(a, 0), R.id.doc_name));

        // The two matches take different paths: the first opens a web preview whose URL ends with
        // its ids, the second is saved under the document folder and handed out with ACTION_VIEW.
        row(a, 0).findViewById(R.id.container).performClick();
        waitFor("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertStarted(a, AppWeb.class, preview);
        assertTrue(preview.getStringExtra(WebviewActivity.EXTRA_URL).endsWith("/preview/1/5003"));

        row(a, 1).findViewById(R.id.container).performClick();
        waitFor("opened in another app", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        File saved = new File(FileUtils.getDocSaveSdcardPath(), "代表通道直播安排.doc");
        // The saved bytes must start with an RTF header, and the content Uri given to the other
        // app must report the same length as the file.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.US_ASCII).startsWith("{\\rtf1"));
        assertEquals(saved.length(), size(a, view.getData()));
    }

    @Test
    public void openingAsksForStorageFirstAndRowsDownloadAndShare() {
        QueryLiveDocActivity a = open(work(main("reporter"), "ZBAP"));
        waitFor("first page", () -> rows(a) == 10);
        row(a, 0).findViewById(R.id.container).performClick();
        // Storage is not granted yet, so tapping a row requests permissions instead of opening it.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(a).getNextStartedActivity();
        // Request code 1 with -1 only shows the settings toast; after granting, the same callback
        // with 0 opens the preview.
        a.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertEquals("请到设置-权限管理中开启所需权限", ShadowToast.getTextOfLatestToast());
        grantStorage();
        a.onRequestPermissionsResult(1, asked, new int[]{0});
        waitFor("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertStarted(a, AppWeb.class, shadowOf(a).getNextStartedActivity());

        row(a, 2).findViewById(R.id.doc_down).performClick();
        waitFor("downloaded", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(FileUtils.getDocSaveSdcardPath(), "部长通道直播安排.doc").length() > 0);
        row(a, 2).findViewById(R.id.btn_share).performClick();
        // The share sheet gets a web link titled with the document name and pointing at the
        // download servlet.
        UMWeb shared = (UMWeb) ShareAction.getLastOpened().getMedia();
        assertEquals("部长通道直播安排.doc", shared.getTitle());
        assertTrue(shared.getUrl().contains("/servlet/DownloadServlet?filename="));

        pull(a, true);
        waitFor("second page", () -> rows(a) == 12);
        // A pull past the last page only shows the no-more-data toast and leaves 12 rows.
        pull(a, true);
        waitFor("no more", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(a));
    }

    @Test
    public void belowAndroid6ARowDownloadsAndSharesWithTheInstalledPermission() {
        QueryLiveDocActivity a = open(work(main("reporter"), "ZBAP"));
        waitFor("first page", () -> rows(a) == 10);
        int sdk = Build.VERSION.SDK_INT;
        // Faking API 22 puts the rows on the path without runtime permission requests; the real
        // level is restored in finally so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            row(a, 2).findViewById(R.id.doc_down).performClick();
            waitFor("downloaded", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            // The download on this path leaves no dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(new File(FileUtils.getDocSaveSdcardPath(), "部长通道直播安排.doc").length() > 0);
            row(a, 2).findViewById(R.id.btn_share).performClick();
            assertEquals("部长通道直播安排.doc", ((UMWeb) ShareAction.getLastOpened().getMedia()).getTitle());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
