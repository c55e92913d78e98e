/*
 * Tests the signed-in reporter's list of recorded lives: liveOnce first creates real sessions on
 * the fake server, then myVideos reaches the list through the fifth main tab. Rows are read
 * straight from the ListView's children, offset past headers, so the row helper's index counts
 * only data rows. The tests cover playing, downloading a recording, the edit mode's
 * select-and-delete, and the empty page.
 */
package com.privilin.broadcastCollect.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.MyLiveVedioActivity;
import com.privilin.broadcastCollect.activity.VideoShowActivity;
import com.privilin.broadcastCollect.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MyLiveVideosTest extends LiveTestSupport {

    static MyLiveVedioActivity myVideos(MainActivity main) {
        main.findViewById(R.id.tab_rb_5).performClick();
        // The tab switch builds its page on the main looper; rl_8 can only be tapped after that.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rl_8);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertStarted(main, MyLiveVedioActivity.class, next);
        return open(next);
    }

    static View row(MyLiveVedioActivity a, int i) {
        ListView list = a.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts visible children, so the header count is added and the first visible
        // position subtracted; with one header and nothing scrolled, row 0 is child 1.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.doc_title)).getText().toString();
    }

    @Test
    public void myVideosPlayDownloadSelectAndDelete() throws Exception {
        MainActivity main = main("reporter");
        liveOnce(main, "晨间新闻直播");
        liveOnce(main, "午间快讯直播");
        MyLiveVedioActivity a = myVideos(main);
        ListView list = a.findViewById(R.id.listview);
        waitFor("videos", () -> rows(list) == 2);
        // Newest first: the second live recorded is row 0.
        assertEquals("午间快讯直播", title(row(a, 0)));
        assertEquals("晨间新闻直播", title(row(a, 1)));
        JSONObject newest = server.store.find("lives", "title", "午间快讯直播");

        row(a, 0).findViewById(R.id.ll_center).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertStarted(a, VideoShowActivity.class, play);
        // Playing passes the session's downloadUrl to the video screen as "path".
        assertEquals(newest.getString("downloadUrl"), play.getStringExtra("path"));

        row(a, 0).findViewById(R.id.iv_livevideo_download).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_check_sure_tv).performClick();
        waitFor("downloaded", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file's name starts with the title followed by "-"; exactly one must match.
        File[] saved = new File(FileUtils.getMyLiveVideoPath()).listFiles((d, n) -> n.startsWith("午间快讯直播-"));
        assertEquals(1, saved.length);
        String fileId = newest.getString("downloadUrl").split("/")[4];
        assertArrayEquals(server.store.files.get(fileId), Files.readAllBytes(saved[0].toPath()));

        // Entering edit mode changes this button's text; deleting with nothing selected then fails
        // with a toast.
        click(a, R.id.tv_commit_save);
        assertEquals("完成", ((TextView) a.findViewById(R.id.tv_commit_save)).getText().toString());
        click(a, R.id.tv_delete);
        waitFor("nothing picked", () -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        row(a, 0).findViewById(R.id.iv_livevideo_select).performClick();
        click(a, R.id.tv_delete);
        // After deleting the selected newest video the list reloads with only the older one, and
        // the server keeps only that session.
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("list reloaded", () -> rows(list) == 1);
        assertEquals("晨间新闻直播", title(row(a, 0)));
        List<JSONObject> left = server.store.where("lives", l -> true);
        assertEquals(1, left.size());
        assertEquals("晨间新闻直播", left.get(0).getString("title"));
    }

    @Test
    public void noVideosShowTheEmptyPage() {
        MyLiveVedioActivity a = myVideos(main("reporter"));
        // With no lives recorded, the empty layout shows and the list is hidden.
        waitFor("empty page", () -> a.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.listview).getVisibility());
    }
}
