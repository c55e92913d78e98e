/*
 * Checks the downloads screen against files written straight into the folders that FileUtils
 * names. The tests cover opening it from the user centre, showing and sharing a picture, selecting
 * and deleting rows, and how each kind of file opens. The list carries a header, so rows() counts
 * the wrapped adapter and shown() indexes laid-out children from 1. openDownloads waits until both
 * the row count and the laid-out children are present. openFile expects exactly one download, taps
 * its name and returns the intent that tap started.
 */
package com.privilin.broadcastCollect.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.MyDownloadActivity;
import com.privilin.broadcastCollect.attach.AttachShowActivity;
import com.privilin.broadcastCollect.utils.FileUtils;

import org.junit.Test;
import org.salient.artplayer.VideoView;

import java.io.File;
import java.io.IOException;

public class MyDownloadTest extends MediaTestSupport {

    private static File download(String dir, String name) throws IOException {
        File f = new File(dir, name);
        // Files.write creates or truncates the file but not its folder, so the FileUtils folders
        // must already exist. Only the name and folder matter, not the two bytes.
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2});
        return f;
    }

    private static ListView list(Activity downloads) {
        return downloads.findViewById(R.id.downloadfile_list);
    }

    private static int rows(Activity downloads) {
        return ((HeaderViewListAdapter) list(downloads).getAdapter()).getWrappedAdapter().getCount();
    }

    /** The rows as the list shows them (after its header). */
    private static View shown(Activity downloads, int position) {
        // Child 0 is the header view, so position 0 is child 1. This works only after the list has
        // laid out its rows.
        return list(downloads).getChildAt(1 + position);
    }

    /** My downloads, as the user centre opens it. */
    private MyDownloadActivity openDownloads(Intent intent, int rows) {
        MyDownloadActivity downloads = open(intent == null ? new Intent(app, MyDownloadActivity.class) : intent);
        // A child count above rows means the header and every row are laid out, which shown()
        // needs.
        waitFor("downloads", () -> list(downloads).getAdapter() != null && rows(downloads) == rows
                && list(downloads).getChildCount() > rows);
        return downloads;
    }

    private Intent openFile(String name) {
        MyDownloadActivity downloads = openDownloads(null, 1);
        assertEquals(name, ((TextView) shown(downloads, 0).findViewById(R.id.attach_name_tv)).getText().toString());
        shown(downloads, 0).findViewById(R.id.attach_name_tv).performClick();
        // The tap starts either an in-app viewer or another app, and each caller checks which from
        // the returned intent.
        return shadowOf(downloads).getNextStartedActivity();
    }

    @Test
    public void theUserCentreListsDownloadsAndOpensAndSharesOne() throws Exception {
        // With files in two folders, Photo.JPG is shown first and plan.doc second.
        download(FileUtils.getAttachSaveSdcardPath(), "Photo.JPG");
        download(FileUtils.getDocSaveSdcardPath(), "plan.doc");
        MainActivity main = open(signIn("reporter"));
        main.findViewById(R.id.tab_rb_5).performClick();
        waitFor("user centre", () -> main.findViewById(R.id.rl_3) != null);
        main.findViewById(R.id.rl_3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), next.getComponent().getClassName());

        MyDownloadActivity downloads = openDownloads(next, 2);
        assertEquals("plan.doc", ((TextView) shown(downloads, 1).findViewById(R.id.attach_name_tv)).getText().toString());
        shown(downloads, 0).findViewById(R.id.attach_name_tv).performClick();
        AttachShowActivity photo = open(shadowOf(downloads).getNextStartedActivity());
        // Opened from this list, the viewer is titled 我的下载 and shows the picture in pic_view.
        assertEquals("我的下载", ((TextView) photo.findViewById(R.id.main_title)).getText().toString());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.pic_view).getVisibility());

        photo.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, and the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's FileProvider authority, not as a file
        // path.
        assertEquals("com.privilin.broadcastCollect.fileProvider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Photo.JPG"));
    }

    @Test
    public void selectsAndDeletesDownloads() throws Exception {
        File kept = download(FileUtils.getAttachSaveSdcardPath(), "a.mp3");
        File gone = download(FileUtils.getMyLiveVideoPath(), "live.mp4");
        MyDownloadActivity downloads = openDownloads(null, 2);
        TextView edit = downloads.findViewById(R.id.tv_commit_save);
        edit.performClick();
        // While selecting, the edit toggle reads 完成 and the delete action is shown.
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.tv_delete).getVisibility());
        waitFor("select boxes", () -> shown(downloads, 1).findViewById(R.id.iv_livevideo_select).getVisibility() == View.VISIBLE);

        // Row 1 is live.mp4 here, so deleting the selection removes that file from storage and
        // keeps a.mp3.
        shown(downloads, 1).findViewById(R.id.iv_livevideo_select).performClick();
        downloads.findViewById(R.id.tv_delete).performClick();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals("编辑", edit.getText().toString());
        waitFor("reload", () -> rows(downloads) == 1);
        // getItem on the header adapter counts the header, so position 1 is the first file, and
        // the item is its name string.
        assertEquals("a.mp3", ((HeaderViewListAdapter) list(downloads).getAdapter()).getItem(1));
    }

    @Test
    public void opensEachKindOfDownloadedFile() throws Exception {
        File video = download(FileUtils.getAttachSaveSdcardPath(), "Clip.3gp");
        AttachShowActivity shown = open(openFile("Clip.3gp"));
        // A 3gp clip plays in the in-app video view from its absolute path, with the can't-show
        // panel hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.video_view).getVisibility());
        assertEquals(video.getAbsolutePath(), ((VideoView) shown.findViewById(R.id.video_view)).getUrl());
        assertEquals(View.GONE, shown.findViewById(R.id.cant_show_view).getVisibility());
        // Each file is deleted before the next one is written, because openFile expects exactly
        // one row.
        video.delete();

        File unknown = download(FileUtils.getAttachSaveSdcardPath(), "data.zip");
        shown = open(openFile("data.zip"));
        // A zip file has no viewer, so the screen shows cant_show_view.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cant_show_view).getVisibility());
        unknown.delete();

        File pdf = download(FileUtils.getDocSaveSdcardPath(), "Report.pdf");
        Intent other = openFile("Report.pdf");
        // A PDF is handed to another app with ACTION_VIEW, the application/pdf type and a
        // FileProvider URI.
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("application/pdf", other.getType());
        assertEquals("com.privilin.broadcastCollect.fileProvider", other.getData().getAuthority());
        assertTrue(other.getData().getPath().endsWith("/Report.pdf"));
        pdf.delete();

        download(FileUtils.getDocSaveSdcardPath(), "Budget.xlsx");
        Intent sheet = openFile("Budget.xlsx");
        assertEquals(Intent.ACTION_VIEW, sheet.getAction());
        // An .xlsx file is sent with the type application/vnd.ms-excel.
        assertEquals("application/vnd.ms-excel", sheet.getType());
    }
}
