/*
 * Tests the meeting-document zone an editor opens through work function "BWHZQ": the date-range
 * filter screen and its result, paging, search, preview versus open-in-app, remarks and downloads.
 * It reuses LiveDocTest's row, pull and size helpers on the same list ids, and filter plays both
 * sides of the filter round trip by hand, delivering the filter screen's result Intent to the list
 * with RESULT_OK. The default range shows six documents; the "all" range twelve, paged ten at a
 * time.
 */
package com.privilin.broadcastCollect.live;

import static com.privilin.broadcastCollect.live.LiveDocTest.pull;
import static com.privilin.broadcastCollect.live.LiveDocTest.row;
import static com.privilin.broadcastCollect.live.LiveDocTest.rows;
import static com.privilin.broadcastCollect.live.LiveDocTest.size;
import static com.privilin.broadcastCollect.live.LiveDocTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.AppWeb;
import com.privilin.broadcastCollect.activity.EditMeetingZoneActivity;
import com.privilin.broadcastCollect.activity.EditMeetingZoneFilterActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MeetingZoneTest extends LiveTestSupport {

    static EditMeetingZoneActivity zone() {
        // Waiting here makes every test start from a loaded list of six rows.
        EditMeetingZoneActivity a = open(work(main("editor"), "BWHZQ"));
        waitFor("last six days", () -> rows(a) == 6);
        return a;
    }

    /** Opens the filter screen from the list, taps one range and brings the choice back. */
    static Intent filter(EditMeetingZoneActivity a, int range) {
        a.findViewById(R.id.button).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertStarted(a, EditMeetingZoneFilterActivity.class, asked);
        Activity f = open(asked);
        f.findViewById(range).performClick();
        f.findViewById(R.id.zone_sure_tv).performClick();
        // Robolectric does not pass results between screens, so the filter screen's result Intent
        // is delivered to the list explicitly before it reloads.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        // The returned Intent is the one that opened the filter screen, carrying any range passed
        // in.
        return asked;
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.main_option_clue)).getText().toString();
    }

    @Test
    public void meetingDocsFilterPageSearchOpenRemarkAndDownload() {
        EditMeetingZoneActivity a = zone();
        grantStorage();
        assertEquals("总共6条", total(a));
        assertEquals("今日编前会纪要.doc", title(row(a, 0), R.id.ed_meeting_zone_name_tv));

        // The count label follows the full total of 12, while the list shows only the first page
        // of 10 until a pull-up.
        filter(a, R.id.zone_time_all_tv);
        waitFor("all", () -> "总共12条".equals(total(a)));
        assertEquals(10, rows(a));
        pull(a, true);
        waitFor("second page", () -> rows(a) == 12);
        ((EditText) a.findViewById(R.id.et_search)).setText("编前会");
        waitFor("searched", () -> rows(a) == 2);

        row(a, 0).findViewById(R.id.container).performClick();
        waitFor("preview", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertStarted(a, AppWeb.class, preview);
        // The first match previews in the web screen with a URL ending in its ids; the second is
        // saved and opened in another app, and its content Uri must report the file's length.
        assertTrue(preview.getStringExtra(WebviewActivity.EXTRA_URL).endsWith("/preview/2/6001"));
        row(a, 1).findViewById(R.id.container).performClick();
        waitFor("opened in another app", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File saved = new File(FileUtils.getDocSaveSdcardPath(), "昨日编前会纪要.doc");
        assertTrue(saved.length() > 0);
        assertEquals(saved.length(), size(a, view.getData()));

        // The remark dialog posts the text, toasts on success, lists the remark and stores it on
        // the server against document 6001 with the signed-in editor as author.
        row(a, 0).findViewById(R.id.ed_meeting_zone_doc_remark_iv).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.et_content)).setText("请补充连线记者名单");
        remarks.findViewById(R.id.send_id).performClick();
        waitFor("remark added", () -> "备注添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView notes = remarks.findViewById(R.id.listview);
        waitFor("remarks listed", () -> notes.getAdapter().getCount() == 1);
        JSONObject note = server.store.find("meetingNotes", "docId", "6001");
        assertEquals("请补充连线记者名单", note.getString("noteContent"));
        assertEquals("李编辑", note.getString("createUser"));
        remarks.dismiss();

        // Downloading needs a confirming tap in a dialog before the file is saved.
        row(a, 0).findViewById(R.id.ed_meeting_zone_doc_down_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv).performClick();
        waitFor("downloaded", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(FileUtils.getDocSaveSdcardPath(), "今日编前会纪要.doc").length() > 0);
    }

    @Test
    public void aChosenRangeIsSentAndOfferedAgain() {
        EditMeetingZoneActivity a = zone();
        filter(a, R.id.zone_time_yesterday_tv);
        // Choosing yesterday narrows the list to one document.
        waitFor("yesterday", () -> "总共1条".equals(total(a)));
        assertEquals("昨日编前会纪要.doc", title(row(a, 0), R.id.ed_meeting_zone_name_tv));
        // Reopening the filter passes the chosen range back as startTime and endTime, both
        // yesterday's date as DateSelect formats it.
        a.findViewById(R.id.button).performClick();
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(DateSelect.getYesterday(), again.getStringExtra("startTime"));
        assertEquals(DateSelect.getYesterday(), again.getStringExtra("endTime"));
    }

    @Test
    public void aBlankRemarkIsRefusedAndRowsShareTheirFile() {
        EditMeetingZoneActivity a = zone();
        grantStorage();
        row(a, 0).findViewById(R.id.ed_meeting_zone_doc_remark_iv).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.et_content)).setText("  ");
        // Whitespace-only text counts as empty: a toast, and nothing reaches the server.
        remarks.findViewById(R.id.send_id).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.list("meetingNotes").isEmpty());
        remarks.dismiss();

        row(a, 1).findViewById(R.id.iv_share).performClick();
        UMWeb shared = (UMWeb) ShareAction.getLastOpened().getMedia();
        assertEquals("昨日编前会纪要.doc", shared.getTitle());
        // Sharing a row offers its file through the meeting-document download URL.
        assertTrue(shared.getUrl().contains("/downloadMeettingDoc?filename="));
    }
}
