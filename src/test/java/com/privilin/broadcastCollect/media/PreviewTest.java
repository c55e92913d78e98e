/*
 * Tests cover the attachment preview screens. AttachesPreviewActivity switches its image, video
 * and audio layouts according to the uploaded file. The audio controls are run against
 * RadioService. From a manuscript's attachment list, taps lead to PhotoPriviewActivity or
 * VideoAttachShowActivity, which can share and download. Attachments are uploaded to the test
 * server first, and their play paths are what the players and share actions must use. Downloads
 * are confirmed by the 下载成功 toast and a byte-for-byte comparison of the saved file. A RadioService
 * created in a test is kept in a field so it can be destroyed after the test.
 */
package com.privilin.broadcastCollect.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.VideoAttachShowActivity;
import com.privilin.broadcastCollect.adapter.AttachmenDownLoadAdapter;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.menuscript.entry.Manuscript;
import com.privilin.broadcastCollect.menuscript.ui.AttachesPreviewActivity;
import com.privilin.broadcastCollect.menuscript.ui.PhotoPriviewActivity;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.salient.artplayer.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

public class PreviewTest extends MediaTestSupport {

    /**
     * Set only by the tests that play audio; stays null otherwise.
     */
    private RadioService radio;

    @After
    public void stopRadio() {
        // The null check lets tests that never start the service skip this step.
        if (radio != null) radio.onDestroy();
    }

    private AttachesPreviewActivity preview(Attach attach) {
        // The attachment travels as the "attach" extra, which the preview screen reads to pick its
        // layout.
        return open(new Intent(app, AttachesPreviewActivity.class).putExtra("attach", attach));
    }

    /** A manuscript's attachment list (AttachmenDownLoadAdapter, as the manuscript screens fill it): taps a name. */
    private Intent tapAttachment(Manuscript manuscript, int position) {
        // A bare activity hosts the adapter, so the intent it starts can be read from that
        // activity's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the manuscript screen
        // The adapter gets the manuscript's own attachment list and the manuscript itself, as the
        // manuscript screens supply them.
        AttachmenDownLoadAdapter adapter = new AttachmenDownLoadAdapter(host, manuscript.getAttach());
        adapter.setM_Manuscript(manuscript);
        // Tapping atv_name lets the adapter choose the target screen from the attachment at
        // position.
        row(new FrameLayout(host), adapter, position).findViewById(R.id.atv_name).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static void downloaded(String name, byte[] bytes) throws Exception {
        // Waits for the 下载成功 toast first, because the saved file is only compared after the
        // download reports success.
        waitFor("download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file must appear under FileUtils.getAttachSaveSdcardPath() with the attachment's
        // name and identical bytes.
        assertArrayEquals(bytes, Files.readAllBytes(new File(FileUtils.getAttachSaveSdcardPath(), name).toPath()));
    }

    @Test
    public void previewsAnImageAVideoAndARecording() throws Exception {
        signIn("reporter");
        AttachesPreviewActivity image = preview(upload("reporter", "a.jpg", png()));
        // For an image, photo_rl shows and video_rl stays hidden, and the picture is loaded into
        // show_photo_iv some time after opening.
        assertEquals(View.VISIBLE, image.findViewById(R.id.photo_rl).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.video_rl).getVisibility());
        ImageView shown = image.findViewById(R.id.show_photo_iv);
        waitFor("picture", () -> shown.getDrawable() != null);

        Attach clip = upload("reporter", "v.mp4", new byte[]{2});
        AttachesPreviewActivity video = preview(clip);
        VideoView player = video.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_rl).getVisibility());
        // A video plays straight from the attachment's play path on the server.
        assertEquals(clip.getPlayPath(), player.getUrl());
        assertTrue(player.isPlaying());

        // The service is started before the recording preview opens, and audio_rl is shown for an
        // mp3.
        radio = radioService();
        AttachesPreviewActivity audio = preview(upload("reporter", "r.mp3", new byte[]{3}));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_rl).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.video_rl).getVisibility());
        assertEquals("r.mp3", ((TextView) audio.findViewById(R.id.tv_video_name)).getText().toString());
    }

    @Test
    public void playsPausesSeeksSharesAndDownloadsARecording() throws Exception {
        signIn("reporter");
        byte[] bytes = mp3(3);
        Attach rec = upload("reporter", "r.mp3", bytes);
        radio = radioService();
        AttachesPreviewActivity audio = preview(rec);

        // Each control tap is followed by deliver(radio) before the static
        // RadioService.mediaPlayer is checked, and the visible button swaps between radio_pause
        // and radio_play.
        audio.findViewById(R.id.radio_start).performClick();
        deliver(radio);
        assertTrue(RadioService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.radio_pause).getVisibility());
        assertEquals("00:00:05", ((TextView) audio.findViewById(R.id.allTxt)).getText().toString());

        audio.findViewById(R.id.radio_pause).performClick();
        deliver(radio);
        assertFalse(RadioService.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.radio_play).getVisibility());

        SeekBar seek = audio.findViewById(R.id.seekBar);
        // The seek listener is called directly with fromUser true and 2000; after delivery, the
        // player's position is 2000.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2000, true);
        deliver(radio);
        assertEquals(2000, RadioService.mediaPlayer.getCurrentPosition());
        audio.findViewById(R.id.radio_play).performClick();
        deliver(radio);
        assertTrue(RadioService.mediaPlayer.isPlaying());

        audio.findViewById(R.id.iv_share).performClick();
        // Sharing a recording opens a web share whose URL is the attachment's play path.
        assertEquals(rec.getPlayPath(), ((UMWeb) ShareAction.getLastOpened().getMedia()).getUrl());

        audio.findViewById(R.id.iv_download).performClick();
        // The download only starts after the positive button of the confirmation dialog is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        downloaded("r.mp3", bytes);
    }

    @Test
    public void pagesSharesAndDownloadsAManuscriptsImages() throws Exception {
        signIn("reporter");
        Manuscript manuscript = new Manuscript();
        byte[] second = {7, 8, 9};
        // Two images with a pdf between them, so the image pager must leave the pdf out.
        manuscript.setAttach(Arrays.asList(upload("reporter", "a.jpg", new byte[]{1}),
                upload("reporter", "doc.pdf", new byte[]{2}), upload("reporter", "b.png", second)));
        // Position 2 is b.png. The pager holds the 2 images, jpg and png, and opens on index 1,
        // the tapped image.
        Intent show = tapAttachment(manuscript, 2);
        assertEquals(PhotoPriviewActivity.class.getName(), show.getComponent().getClassName());
        PhotoPriviewActivity photos = open(show);
        ViewPager pager = photos.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The share is opened after the tap rather than at once, so the test waits until the last
        // opened ShareAction differs from the one recorded before.
        ShareAction before = ShareAction.getLastOpened();
        photos.findViewById(R.id.btn_share).performClick();
        waitFor("share", () -> ShareAction.getLastOpened() != before);
        // The image shared is the current page's, b.png, by its play path.
        assertEquals(manuscript.getAttach().get(2).getPlayPath(),
                ((UMImage) ShareAction.getLastOpened().getMedia()).getPath());

        photos.findViewById(R.id.btn_xiazai).performClick();
        // The download confirmation here is a custom dialog, confirmed through
        // submit_check_sure_tv.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv).performClick();
        downloaded("b.png", second);
    }

    @Test
    public void showsAVideosCoverPlaysDownloadsAndSharesItsLink() throws Exception {
        signIn("reporter");
        Manuscript manuscript = new Manuscript();
        byte[] bytes = {4, 5, 6};
        Attach clip = upload("reporter", "clip.mp4", bytes);
        manuscript.setAttach(Arrays.asList(clip));
        // Registers a 4x4 frame at time 1 for the clip's URL with an empty metadata map, so the
        // cover and the share thumbnail can be built from it.
        ShadowMediaMetadataRetriever.addFrame(clip.getPlayPath(), new HashMap<>(), 1,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        VideoAttachShowActivity video = open(tapAttachment(manuscript, 0));
        VideoView player = video.findViewById(R.id.video_view);
        assertEquals(clip.getPlayPath(), player.getUrl());
        assertTrue(player.isPlaying());
        ImageView cover = video.findViewById(R.id.video_cover);
        // The cover appears some time after the player starts, hence the wait on its drawable.
        waitFor("cover", () -> cover.getDrawable() != null);

        video.findViewById(R.id.iv_xiazai).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv).performClick();
        downloaded("clip.mp4", bytes);

        ShareAction before = ShareAction.getLastOpened();
        video.findViewById(R.id.btn_share).performClick();
        waitFor("share", () -> ShareAction.getLastOpened() != before);
        UMWeb link = (UMWeb) ShareAction.getLastOpened().getMedia();
        assertEquals(clip.getPlayPath(), link.getUrl());
        // The shared link carries the file name as title and a thumbnail.
        assertEquals("clip.mp4", link.getTitle());
        assertNotNull(link.getThumb());
    }

    @Test
    public void sharingAnAttachmentTheServerNoLongerHasFails() {
        signIn("reporter");
        ShareAction before = ShareAction.getLastOpened();
        // Only an id and a path under the server's files are supplied, for an attachment that was
        // never uploaded.
        VideoAttachShowActivity video = open(new Intent(app, VideoAttachShowActivity.class)
                .putExtra("path", server.base() + "/files/9/gone.mp4").putExtra("attachId", "9"));
        video.findViewById(R.id.btn_share).performClick();
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // The share address cannot be fetched, so the 获取分享地址失败，稍后重试 toast shows and no share
        // opens, leaving the last ShareAction unchanged.
        assertEquals("获取分享地址失败，稍后重试", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShareAction.getLastOpened());
    }
}
