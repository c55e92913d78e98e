/*
 * Robolectric tests drive the photo and video picker through choosing an album, ticking cells,
 * previewing a photo or a video, and sending, then check the picker's result intent and the
 * attachments stored on the test server. Each test first seeds media with photo() or addMedia.
 * openPicker then signs in, opens the picker in upload mode and waits until the grid holds exactly
 * the number of seeded items, so every caller must pass that total. Results from a preview screen
 * are handed back to the picker with receiveResult before the picker's own state is checked.
 */
package com.privilin.broadcastCollect.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MyDownloadActivity;
import com.privilin.broadcastCollect.activity.PictureShowActivity;
import com.privilin.broadcastCollect.adapter.AlbumListAdapter;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoVideoSelectActivity;
import com.privilin.broadcastCollect.menuscript.ui.VideoPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class PickPhotoVideoTest extends MediaTestSupport {

    /**
     * Writes a three-byte jpg under DCIM/<bucket> whose first byte is i, so no two photos share
     * content. Its modified time is set i seconds past a fixed base, so higher indices are newer;
     * for example, i = 3 gives 1_600_000_003_000. It is then registered with addMedia under the
     * same bucket, with 0 as the third argument, where the video tests pass 3000 or 2500.
     */
    private File photo(int i, String bucket) throws Exception {
        File f = file("DCIM/" + bucket + "/p" + i + ".jpg", new byte[]{(byte) i, 1, 2});
        f.setLastModified(1_600_000_000_000L + i * 1000L);
        addMedia(f, bucket, 0, i);
        return f;
    }

    /** The picker as a manuscript's attachment dialog opens it, with its grid loaded. */
    private PhotoVideoSelectActivity openPicker(int cells) {
        // The reporter is signed in before the picker opens, and UPLOAD_ACTION 1 opens it in the
        // mode a manuscript's attachment dialog uses.
        signIn("reporter");
        PhotoVideoSelectActivity pick = open(new Intent(app, PhotoVideoSelectActivity.class).putExtra("UPLOAD_ACTION", 1));
        GridView grid = pick.findViewById(R.id.show_photo_video_gv);
        // The condition holds only once the adapter exists and its count equals cells exactly, so
        // a wrong cells value never satisfies it.
        waitFor("grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        return pick;
    }

    private static void tick(GridView grid, int position) {
        // The click goes to the row's image_mCheckBox, the same control a user taps to select a
        // cell, so the picker's limit and counter logic both run.
        row(grid, grid.getAdapter(), position).findViewById(R.id.image_mCheckBox).performClick();
    }

    @SuppressWarnings("unchecked")
    private static List<Attach> sentAttachs(Activity a) {
        // Sending ends by finishing the activity, so this waits for isFinishing before it reads
        // the result code and the "attachs" extra; the cast is unchecked because the extra comes
        // back as a Serializable.
        waitFor("upload", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (List<Attach>) shadowOf(a).getResultIntent().getSerializableExtra("attachs");
    }

    @Test
    public void picksPhotosOfAnAlbumPreviewsOneAndUploadsThem() throws Exception {
        // Two Camera photos, one WeiXin photo and one video, so the unfiltered grid shows 4 cells.
        photo(1, "Camera");
        photo(2, "Camera");
        photo(3, "WeiXin");
        addMedia(file("Movies/v.mp4", new byte[]{9}), "Movies", 3000, 4);
        PhotoVideoSelectActivity pick = openPicker(4);

        // the album popup: all media, the videos, then one album per folder
        ((TextView) pick.findViewById(R.id.tv_album_name)).performClick();
        ListView albums = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_show_album);
        AlbumListAdapter names = (AlbumListAdapter) albums.getAdapter();
        // The popup lists 4 entries: all media at index 0, videos at index 1, then Camera and
        // WeiXin.
        waitFor("albums", () -> names.getCount() == 4);
        assertEquals("视频", names.getItem(1).getName());
        // The order of the two folder albums is not fixed here, so the test takes whichever of
        // index 2 or 3 is named Camera.
        int camera = names.getItem(2).getName().equals("Camera") ? 2 : 3;
        albums.performItemClick(null, camera, camera);
        GridView grid = pick.findViewById(R.id.show_photo_video_gv);
        // Only the two Camera photos remain after the album is chosen.
        waitFor("album Camera", () -> grid.getAdapter().getCount() == 2);
        assertEquals("Camera", ((TextView) pick.findViewById(R.id.tv_album_name)).getText().toString());

        tick(grid, 0);
        assertEquals("1", ((TextView) pick.findViewById(R.id.selected_num_tv)).getText().toString());
        // preview the other photo and tick it there
        row(grid, grid.getAdapter(), 1).findViewById(R.id.image_photo_iv).performClick();
        // Tapping the photo itself, rather than its checkbox, starts PictureShowActivity; the
        // started intent is opened as a separate activity.
        Intent show = shadowOf(pick).getNextStartedActivity();
        PictureShowActivity preview = open(show);
        // The title shows the selected count over the limit of 9. One photo was ticked in the
        // grid, so it reads (1/9), and it reads (2/9) after the tick in the preview.
        assertEquals("(1/9)", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        preview.findViewById(R.id.image_mCheck).performClick();
        assertEquals("(2/9)", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        waitFor("debounce", () -> true);
        preview.findViewById(R.id.ivLeft).performClick();
        // The preview's code and intent are replayed into the picker with receiveResult; only
        // after that does the picker's counter show 2.
        shadowOf(pick).receiveResult(show, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("2", ((TextView) pick.findViewById(R.id.selected_num_tv)).getText().toString());

        pick.findViewById(R.id.tv_sendattach).performClick();
        List<Attach> sent = sentAttachs(pick);
        assertEquals(2, sent.size());
        // A photo upload returns mark 1, while the single-video path in the next test returns mark
        // 2.
        assertEquals(1, shadowOf(pick).getResultIntent().getIntExtra("mark", 0));
        assertTrue(sent.get(0).getPlayPath().endsWith(".jpg"));
        // The server store must hold both photos as attachments after the upload.
        assertEquals(2, server.store.list("attachments").size());
    }

    @Test
    public void previewsAVideoAndSendsIt() throws Exception {
        File video = file("Movies/clip.mp4", new byte[]{1, 2, 3});
        // A 2500 value for the clip is shown on its cell as 00:02, whole seconds only.
        addMedia(video, "Movies", 2500, 1);
        PhotoVideoSelectActivity pick = openPicker(1);
        GridView grid = pick.findViewById(R.id.show_photo_video_gv);
        assertEquals("00:02", ((TextView) row(grid, grid.getAdapter(), 0).findViewById(R.id.time_video_tv)).getText());

        // Tapping image_iv on a video cell starts VideoPreviewActivity, which plays the local file
        // path.
        row(grid, grid.getAdapter(), 0).findViewById(R.id.image_iv).performClick();
        Intent show = shadowOf(pick).getNextStartedActivity();
        VideoPreviewActivity preview = open(show);
        org.salient.artplayer.VideoView player = preview.findViewById(R.id.video_view);
        assertEquals(video.getAbsolutePath(), player.getUrl());
        assertTrue(player.isPlaying());
        preview.findViewById(R.id.send_video_tv).performClick();
        // The preview uploads the video itself, then finishes with RESULT_OK and the "attachs"
        // list, and shows the upload-success toast.
        List<Attach> sent = sentAttachs(preview);
        assertEquals("附件上传成功", ShadowToast.getTextOfLatestToast());

        // the picker hands the video on to its caller
        shadowOf(pick).receiveResult(show, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(pick.isFinishing());
        Intent back = shadowOf(pick).getResultIntent();
        assertEquals(2, back.getIntExtra("mark", 0));
        assertEquals(sent.get(0).getAttachId(), ((Attach) back.getSerializableExtra("attach")).getAttachId());
        // The server keeps the original file name under the uploaded attachment's id.
        assertEquals("clip.mp4", server.store.find("attachments", "attachId", sent.get(0).getAttachId()).getString("fileName"));
    }

    @Test
    public void refusesATenthPhotoInTheGridAndInThePreview() throws Exception {
        // Ten photos in one album, one more than the limit of 9.
        for (int i = 0; i < 10; i++) photo(i, "Camera");
        PhotoVideoSelectActivity pick = openPicker(10);
        GridView grid = pick.findViewById(R.id.show_photo_video_gv);
        // All ten checkboxes are tapped. The tenth is refused with the 已选择9张 toast, and the
        // counter stays at 9.
        for (int i = 0; i < 10; i++) tick(grid, i);
        assertEquals("已选择9张", ShadowToast.getTextOfLatestToast());
        assertEquals("9", ((TextView) pick.findViewById(R.id.selected_num_tv)).getText().toString());

        // Cell 9 is the unselected tenth photo, so ticking it in the preview must also be refused.
        row(grid, grid.getAdapter(), 9).findViewById(R.id.image_photo_iv).performClick();
        PictureShowActivity preview = open(shadowOf(pick).getNextStartedActivity());
        preview.findViewById(R.id.image_mCheck).performClick();
        waitFor("debounce", () -> true);
        assertEquals("已选取9张", ShadowToast.getTextOfLatestToast());
        // The title stays at (9/9). The selection lives in the static
        // PhotoVideoSelectActivity.imageData, which still holds 9 entries.
        assertEquals("(9/9)", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(9, PhotoVideoSelectActivity.imageData.size());
    }

    @Test
    public void thePickersCloseWhenStorageIsRefused() {
        signIn("reporter");
        // The storage permission is denied for the whole application before any screen opens.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Class<?> screen : new Class<?>[]{PhotoVideoSelectActivity.class, AudioListActivity.class, MyDownloadActivity.class}) {
            // Each screen is expected to ask for WRITE_EXTERNAL_STORAGE on opening. The denial is
            // then fed straight into onRequestPermissionsResult, and each screen must finish; the
            // class name labels a failing assertion.
            Activity a = open(new Intent(app, screen));
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
        // The toast is checked once, after the loop, so it reflects the last screen's refusal.
        assertEquals("请到设置-权限管理中开启所需权限", ShadowToast.getTextOfLatestToast());
    }
}
