/*
 * Covers the reviewer's 通稿审核 queue. The reporter submits stories into process P1 or P2 through the
 * processStory endpoint. The editor opens the queue from the work tab, filters it by class, and
 * opens rows into the detail screen to attach a photo, pass, send back, read the process record
 * and edit. One queue intent is reopened across steps, and each detail waits until both its title
 * and its private processStory field are loaded. One test drops the editor's token while paging,
 * to check that the pull state clears and a later retry fetches the page.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GeneralManuscriptActivity;
import com.privilin.broadcastCollect.activity.GeneralManuscriptDetailActivity;
import com.privilin.broadcastCollect.activity.GeneralManuscriptFilterActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.ProcessGaoActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.TrialManuscript;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 通稿审核: the reviewer's queue, its filter, and one manuscript passed, sent back, edited and its record. */
public class ReviewManuscriptTest extends ManuscriptTestSupport {

    /** The reporter submits a 通稿 into a review process through the endpoint the writing screen's 提交 posts to. */
    static void submit(String title, String classId, String process) {
        // An empty storyId makes each call a new story in the given process, with the given class
        // id.
        post(UrlConfig.processStory(), "storyId", "", "title", title, "content", "<p>" + title + "</p>", "storyKind", "120031",
                "categoryId", classId, "storyType", "1", "processModelId", process, "participant", "王登记");
    }

    /** The editor's 通稿审核 screen, opened from the work tab. */
    static GeneralManuscriptActivity queue() {
        // Signs in as the editor, so callers submit as the reporter before calling this.
        return open(work(SignInTest.signInToMain("editor"), "TGSH"));
    }

    static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        // Walks only the data rows between headers and footers and joins their titles with a
        // trailing comma; an empty queue gives the empty string.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            b.append(((TrialManuscript) a.getItem(i)).getTitle()).append(',');
        }
        return b.toString();
    }

    static GeneralManuscriptDetailActivity detail(Intent intent) {
        GeneralManuscriptDetailActivity d = open(intent);
        // The title to wait for is read from the same TrialManuscript extra the queue put in the
        // intent.
        String title = ((TrialManuscript) intent.getSerializableExtra("manuscriptTask")).getTitle();
        // The title alone is not enough: the wait also requires the private processStory field to
        // be non-null.
        waitFor("detail", () -> title.equals(text(d, R.id.title)) && ReflectionHelpers.getField(d, "processStory") != null);
        return d;
    }

    @Test
    public void queueFiltersPassesSendsBackEditsAndShowsTheRecord() throws Exception {
        SignInTest.signInToMain("reporter");
        submit("通稿甲", "2", "P1");
        submit("通稿乙", "3", "P1");
        JSONObject m = story("通稿甲");
        GeneralManuscriptActivity list = queue();
        ListView lv = list.findViewById(R.id.channel_column_manuscript_id);
        // 通稿乙 was submitted after 通稿甲 and is listed before it.
        waitFor("queue", () -> "总共2条".equals(text(list, R.id.main_option_clue)) && rows(lv).equals("通稿乙,通稿甲,"));

        tap(list.findViewById(R.id.shai_xuan_id));
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        GeneralManuscriptFilterActivity filter = open(filterIntent);
        // The class popup is opened only after pcList holds more than one class.
        waitFor("classes", () -> ((java.util.List<?>) ReflectionHelpers.getField(filter, "pcList")).size() > 1);
        assertEquals("全部", text(filter, R.id.gm_class_tv));
        tap(filter.findViewById(R.id.gm_class_tv));
        ListView classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.channels);
        // Position 2 of the popup's channels list is 社会, class 2, which only 通稿甲 has, so the
        // filtered queue keeps just that story.
        classes.performItemClick(null, 2, 2);
        assertEquals("社会", text(filter, R.id.gm_class_tv));
        tap(filter.findViewById(R.id.gm_sure_btn));
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("filtered", () -> rows(lv).equals("通稿甲,"));

        // Position 1 is the first data row, after the header.
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        GeneralManuscriptDetailActivity d = detail(open);
        assertEquals("通稿审核 通稿 状态:通稿一审 流程:通稿三审", String.join(" ", text(d, R.id.tv_title),
                text(d, R.id.tv_detil_11), text(d, R.id.tv_detil_41), text(d, R.id.tv_detil_42)));
        // The photo goes through the same add-attachment dialog and camera as on the manuscript
        // detail; the wait checks that the story's attachIds gained it.
        addPhoto(d, d.findViewById(R.id.tv_add_attachment), new byte[]{4, 2});
        waitFor("attachment bound", () -> m.getJSONArray("attachIds").size() == 1);
        tap(d.findViewById(R.id.gmd_tab_pass_tv));
        confirm("是否通过?");
        waitFor("passed", d::isFinishing);
        // Passing moves the story from 通稿一审 to state 4 at 通稿二审.
        assertEquals("提交成功 4 通稿二审", ShadowToast.getTextOfLatestToast() + " " + m.getString("state") + " "
                + m.getString("flowStateName"));

        GeneralManuscriptDetailActivity again = detail(open);
        // The back button is tapped on every poll until a dialog with et_content shows, because a
        // tap made before the detail has its nodes may open no dialog.
        waitFor("nodes", () -> {
            tap(again.findViewById(R.id.gmd_tab_back_tv));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.et_content) != null;
        });
        Dialog back = ShadowDialog.getLatestDialog();
        Spinner nodes = back.findViewById(R.id.department);
        // Two back targets are offered; index 1 returns the story to state 3 at 通稿一审.
        assertEquals(2, nodes.getCount());
        nodes.setSelection(1);
        tap(back.findViewById(R.id.ok));
        waitFor("sent back", again::isFinishing);
        assertEquals("打回成功 3 通稿一审", ShadowToast.getTextOfLatestToast() + " " + m.getString("state") + " "
                + m.getString("flowStateName"));

        GeneralManuscriptDetailActivity third = detail(open);
        tap(third.findViewById(R.id.tab_czjl));
        ProcessGaoActivity record = open(shadowOf(third).getNextStartedActivity());
        ListView steps = record.findViewById(R.id.listProcess);
        // The record must list three steps, the last being the send-back from 通稿二审.
        waitFor("record", () -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);
        assertEquals("通稿二审-----打回", ((TextView) steps.getAdapter().getView(2, null, steps).findViewById(R.id.stateName))
                .getText().toString());

        tap(third.findViewById(R.id.gmd_tab_edit_tv));
        Intent edit = shadowOf(third).getNextStartedActivity();
        ManuscriptCreateNewActivity a = writer(edit);
        waitFor("loaded", () -> "通稿甲".equals(text(a, R.id.et_title)));
        ((EditText) a.findViewById(R.id.et_title)).setText("通稿甲（改）");
        tap(a.findViewById(R.id.tv_commit_save));
        waitFor("saved", a::isFinishing);
        shadowOf(third).receiveResult(edit, shadowOf(a).getResultCode(), null);
        waitFor("reloaded", () -> "通稿甲（改）".equals(text(third, R.id.title)));
        // Saving the edited title leaves the story at state 3.
        assertEquals("3", m.getString("state"));
    }

    @Test
    public void sendBackToTheWriterTellsThemAndLeavesNoNodes() throws InterruptedException {
        SignInTest.signInToMain("reporter");
        // P2 is the process whose default back target is the writer.
        submit("通稿丙", "2", "P2");
        GeneralManuscriptActivity list = queue();
        ListView lv = list.findViewById(R.id.channel_column_manuscript_id);
        waitFor("queue", () -> rows(lv).equals("通稿丙,"));
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        GeneralManuscriptDetailActivity d = detail(open);
        waitFor("nodes", () -> {
            tap(d.findViewById(R.id.gmd_tab_back_tv));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming the default node sends the story to state 2, 打回, and user 1 receives a 稿件被打回
        // message.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("sent back", d::isFinishing);
        assertEquals("2 打回", story("通稿丙").getString("state") + " " + story("通稿丙").getString("flowStateName"));
        assertEquals("稿件被打回", server.store.find("messages", "userId", "1").getString("title"));

        // The row opened again (the list not yet reloaded): the manuscript has no node left to go back to.
        GeneralManuscriptDetailActivity stale = detail(open);
        // settle lets the nodes request be answered, and idle runs the main looper so the detail
        // has handled that answer before the tap.
        settle(); // its nodes request answered
        idle();
        tap(stale.findViewById(R.id.gmd_tab_back_tv));
        // With no node left, the back button shows 无法打回 instead of a dialog.
        assertEquals("无法打回", ShadowToast.getTextOfLatestToast());
        // Handing d's result back to the queue makes it reload, after which the queue is empty.
        shadowOf(list).receiveResult(open, shadowOf(d).getResultCode(), null);
        waitFor("queue reloaded", () -> rows(lv).isEmpty());
    }

    @Test
    public void aRejectedPageStopsThePullAndIsAskedForAgain() {
        SignInTest.signInToMain("reporter");
        // Stories are submitted from 通稿10 down to 通稿0, so the queue starts with 通稿0 and its first
        // page of ten ends with 通稿9.
        for (int i = 10; i >= 0; i--) submit("通稿" + i, "2", "P1");
        GeneralManuscriptActivity list = queue();
        ListView lv = list.findViewById(R.id.channel_column_manuscript_id);
        waitFor("first page", () -> rows(lv).startsWith("通稿0,") && rows(lv).endsWith("通稿9,"));
        JSONObject editor = server.store.find("users", "userName", "editor");
        // The token is removed so the next page request fails, and it is kept for restoring below.
        Object token = editor.remove("token");
        MyManuscriptTest.loadMore(lv);
        // mPullLoading is set as soon as the load-more entry is tapped; the failed request must
        // clear it.
        assertTrue(ReflectionHelpers.<Boolean>getField(lv, "mPullLoading"));
        waitFor("pull stopped", () -> !ReflectionHelpers.<Boolean>getField(lv, "mPullLoading"));
        editor.put("token", token);
        MyManuscriptTest.loadMore(lv);
        // With the token back, a second tap fetches the page that failed, and 通稿10 follows 通稿9.
        waitFor("second page", () -> rows(lv).endsWith("通稿9,通稿10,"));
    }
}
