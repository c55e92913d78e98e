/*
 * Tests the recordings list. They check which files the list shows and in what order, playing and
 * stopping from a row or from a row's board, deleting one file, and multi-selecting files to
 * upload. They also trace an edit made through AudioEditActivity back into a new manuscript via
 * the chained activity results. recordings() seeds the files and sets their modified times, and
 * openList waits for the expected row count before any row is touched.
 */
package com.privilin.broadcastCollect.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.AudioEditActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.menuscript.ui.AudioListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class RecordingsTest extends MediaTestSupport {

    /**
     * Set by recordings(); deletesOneRecordingAndUploadsSeveral compares newer's length with the
     * uploaded bytes.
     */
    private File older, newer;

    /** Two recordings in the folders the list scans, and a file it leaves out. */
    private void recordings() throws Exception {
        // old.mp3 gets an earlier modified time than new.amr, so new.amr lists first. notes.txt is
        // not a recording, so a list holding only these files has 2 rows, not 3.
        older = file("Music/old.mp3", mp3(40));
        older.setLastModified(1_600_000_000_000L);
        newer = file("yuncaibian/audio/new.amr", amr(100));
        newer.setLastModified(1_700_000_000_000L);
        file("Music/notes.txt", new byte[]{1});
    }

    private AudioListActivity openList(Intent intent, int rows) {
        AudioListActivity list = open(intent);
        ListView lv = list.findViewById(R.id.audio_list_lv);
        // The condition holds only once the adapter exists and has exactly rows items.
        waitFor("recordings", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(AudioListActivity list, int position) {
        ListView lv = list.findViewById(R.id.audio_list_lv);
        // Rows are built through the list's own adapter, so each call returns a fresh view
        // reflecting the adapter's state at that moment.
        return row(lv, lv.getAdapter(), position);
    }

    @Test
    public void listsRecordingsNewestFirstAndPlaysAndStopsOne() throws Exception {
        recordings();
        signIn("reporter");
        // Three files were written, but only the two recordings are listed.
        AudioListActivity list = openList(new Intent(app, AudioListActivity.class).putExtra("UPLOAD_ACTION", 1), 2);
        assertEquals("new.amr", ((TextView) row(list, 0).findViewById(R.id.audio_name_tv)).getText().toString());
        assertEquals("old.mp3", ((TextView) row(list, 1).findViewById(R.id.audio_name_tv)).getText().toString());

        // A first tap on item_rl shows the playing_av indicator for that row, and a second tap on
        // the same row hides it.
        row(list, 1).findViewById(R.id.item_rl).performClick();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.playing_av).getVisibility());
        row(list, 1).findViewById(R.id.item_rl).performClick();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.playing_av).getVisibility());

        // the board of one row plays and stops it too
        row(list, 0).findViewById(R.id.more_oprate_fl).performClick();
        list.findViewById(R.id.single_play_tv).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.playing_av).getVisibility());
        list.findViewById(R.id.single_play_tv).performClick();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.playing_av).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deletesOneRecordingAndUploadsSeveral() throws Exception {
        recordings();
        // third.mp3 gets no setLastModified. The test expects it at row 0, ahead of both stamped
        // files, and then deletes it.
        File third = file("Sounds/third.mp3", mp3(10));
        signIn("reporter");
        AudioListActivity list = openList(new Intent(app, AudioListActivity.class).putExtra("UPLOAD_ACTION", 1), 3);

        row(list, 0).findViewById(R.id.more_oprate_fl).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.single_handle_ll).getVisibility());
        list.findViewById(R.id.single_delete_tv).performClick();
        // Deleting removes the file from storage as well as from the list, which drops to 2 rows.
        assertFalse(third.exists());
        assertEquals(2, ((ListView) list.findViewById(R.id.audio_list_lv)).getAdapter().getCount());

        // audio_select_tv turns on multi-select, showing multi_handle_ll; selected_state_fl ticks
        // a row.
        list.findViewById(R.id.audio_select_tv).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.multi_handle_ll).getVisibility());
        row(list, 0).findViewById(R.id.selected_state_fl).performClick();
        row(list, 1).findViewById(R.id.selected_state_fl).performClick();
        list.findViewById(R.id.multi_update_tv).performClick();
        waitFor("upload", list::isFinishing);
        Intent result = shadowOf(list).getResultIntent();
        // Uploading several returns mark 1 and an "attachs" list in list order, new.amr first.
        assertEquals(1, result.getIntExtra("mark", 0));
        List<Attach> sent = (List<Attach>) result.getSerializableExtra("attachs");
        assertEquals("new.amr", sent.get(0).getFileName());
        assertEquals("old.mp3", sent.get(1).getFileName());
        // The server's stored bytes for the first attachment match the size of new.amr.
        assertEquals(newer.length(), server.store.files.get(sent.get(0).getAttachId()).length);
    }

    @Test
    public void anEditedRecordingReachesTheNewManuscript() throws Exception {
        recordings();
        signIn("reporter");
        // The writing screen is ready once its button is visible, and only then is the attachment
        // dialog opened.
        ManuscriptCreateNewActivity manuscript = open(new Intent(app, ManuscriptCreateNewActivity.class));
        waitFor("writing screen", () -> manuscript.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        manuscript.findViewById(R.id.iv_add_attach).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_audio_select).performClick();
        Intent toList = shadowOf(manuscript).getNextStartedActivity();
        AudioListActivity list = openList(toList, 2);

        row(list, 0).findViewById(R.id.more_oprate_fl).performClick();
        list.findViewById(R.id.single_edit_tv).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        AudioEditActivity edit = open(toEdit);
        assertEquals("new.amr", ((TextView) edit.findViewById(R.id.audio_edit_name)).getText().toString());
        ((SeekBar) edit.findViewById(R.id.audio_edit_start)).setProgress(1000); // keep the second half
        edit.findViewById(R.id.audio_edit_save).performClick();
        waitFor("edited upload", edit::isFinishing);
        Attach edited = (Attach) shadowOf(edit).getResultIntent().getSerializableExtra("attach");
        // The trimmed result is uploaded by the edit screen itself, which finishes with the new
        // "attach".
        assertEquals(6 + 50 * 32, server.store.files.get(edited.getAttachId()).length);

        // Results are replayed up the chain: the list finishes on the edit's OK, and the
        // manuscript adds the edited attachment from the list's result to its grid.
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(manuscript).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        GridView attaches = manuscript.findViewById(R.id.attaches_show_gv);
        assertEquals(1, attaches.getAdapter().getCount());
        assertEquals(edited.getAttachId(), ((Attach) attaches.getAdapter().getItem(0)).getAttachId());
    }
}
