/*
 * Drives one photo attachment through a manuscript's detail screen. The reporter saves a story and
 * opens it as detail type 2, then takes a photo through the add-attachment dialog. The test checks
 * that the bound-count text appears, that the stored attachment's playPath serves the same bytes,
 * and that deleting the first row hides the count and empties the story's attachIds.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

/** A manuscript's attachments on its detail: a photo taken is uploaded, bound, listed, served back and removed. */
public class AttachmentTest extends ManuscriptTestSupport {

    @Test
    public void photoIsUploadedListedServedAndDeleted() throws Exception {
        SignInTest.signInToMain("reporter");
        String id = saveStory("", "带图的稿件");
        ManuscriptTask t = new ManuscriptTask();
        t.setEmpTaskId(id);
        GaokuDetailActivity d = open(new Intent(RuntimeEnvironment.getApplication(), GaokuDetailActivity.class)
                .putExtra("GaokuDetailActivityType", 2).putExtra("task", t));
        waitFor("detail", () -> d.findViewById(R.id.tv_add_attachment).getVisibility() == View.VISIBLE);
        byte[] photo = {9, 8, 7, 6, 5};
        addPhoto(d, d.findViewById(R.id.tv_add_attachment), photo);
        waitFor("bound", () -> "共1个附件,点击查看".equals(text(d, R.id.tv_to_attach_view)));
        JSONObject m = story("带图的稿件");
        // The story's first attachIds entry keys the lookup in the server's attachments
        // collection, so this fails if the upload was stored but never bound to the story.
        JSONObject attach = server.store.find("attachments", "attachId", m.getJSONArray("attachIds").get(0));
        // Reading the playPath URL checks that the server hands back exactly the bytes the camera
        // wrote.
        try (InputStream in = new URL(attach.getString("playPath")).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        ListView list = d.findViewById(R.id.lv_attach);
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete));
        waitFor("removed", () -> d.findViewById(R.id.tv_to_attach_view).getVisibility() == View.GONE);
        // m was fetched before the delete and is not read again, so this passes only if the store
        // updates that same object in place.
        assertEquals(0, m.getJSONArray("attachIds").size());
    }
}
