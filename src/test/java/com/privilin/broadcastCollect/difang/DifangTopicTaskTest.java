/*
 * Drives topic tasks through the app's screens against the stub server. A reporter opens an
 * assigned task from the BTRW list, fills it in and submits it. The head then opens the same story
 * from that list and either passes it or sends it back. The helpers tasks, openFirst and story all
 * act on the shared static server, so each assertion reads the stored manuscript after the screen
 * that changed it has finished. Each test first creates the story through assigned, and also
 * submitted when it is a review, so that the list the screen waits for has a row.
 */
package com.privilin.broadcastCollect.difang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GeneralManuscriptDetailActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.difang.activity.DifangTopicTaskActiviy;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.PullListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Topic tasks (DifangTopicTaskActiviy, work function BTRW): the writer submits, the station head reviews. */
public class DifangTopicTaskTest extends DifangTestSupport {

    /** The signed-in user's topic task list, once it shows rows with these titles. */
    static DifangTopicTaskActiviy tasks(String user, String titles) {
        // Waits for the given row titles rather than a row count, so the caller gets the list only
        // after the server's answer is bound. Titles are written with each row ending in a
        // semicolon, as in 渔港新貌;.
        DifangTopicTaskActiviy a = open(work(SignInTest.signInToMain(user), "BTRW"));
        waitTexts(a.findViewById(R.id.topic_task_list), titles, R.id.title_tv);
        return a;
    }

    /** Taps the task list's first row and returns the screen it opens, built from its Intent. */
    static <T extends Activity> T openFirst(DifangTopicTaskActiviy a) {
        PullListView list = a.findViewById(R.id.topic_task_list);
        // A PullListView can carry header views, so the first data row's position equals the
        // header count. That same value is passed to getView and used as the click position and
        // the id.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The row click only records the next started Intent in Robolectric. Opening that Intent
        // builds the target screen, whose type the caller chooses through T.
        return open(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Looks the manuscript up in the store again on each call, so a value asserted after a screen
     * finishes reflects that screen's request.
     */
    static JSONObject story(String id) {
        return server.store.find("manuscripts", "manuId", id);
    }

    @Test
    public void reporterSubmitsTheTaskAndTheHeadPassesIt() {
        String id = assigned("渔港新貌");
        DifangTopicTaskActiviy mine = tasks("localreporter", "渔港新貌;");
        // Before anything is submitted, the row shows the task still in the writing state under
        // the topic-task flow.
        assertEquals("状态：写稿 流程：报题任务", cell(mine.findViewById(R.id.topic_task_list), 0, R.id.column_tv) + " "
                + cell(mine.findViewById(R.id.topic_task_list), 0, R.id.writer_tv));
        ManuscriptCreateNewActivity w = openFirst(mine);
        // Both the type label and the visible submit button are awaited, so that the later edits
        // and taps act on a loaded form.
        waitFor("task loaded", () -> text(w, R.id.tv_type).equals("社会") && w.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        assertEquals("编辑文稿 渔港新貌", text(w, R.id.tv_title) + " " + text(w, R.id.et_title));
        ((EditText) w.findViewById(R.id.participant)).setText("赵记者");
        // Each answer supplies the Intent a picker would return for that view: first a manuscript
        // style given by name and id, then the HTML body.
        answer(w, w.findViewById(R.id.rl_style), new Intent().putExtra("name", "消息").putExtra("id", "120031"));
        answer(w, w.findViewById(R.id.whiteview), new Intent().putExtra("editText", "<p>渔船归港</p>"));
        tap(w.findViewById(R.id.button));
        waitFor("submitted", w::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Submission moves the story to state 3 under 报题审核, keeps the HTML body and sets the saved
        // flag.
        assertEquals("3 报题审核 <p>渔船归港</p> true", story(id).getString("state") + " " + story(id).getString("flowStateName")
                + " " + story(id).getString("htmlContent") + " " + story(id).getBoolean("saved"));
        // The writer's result code is fed back to the list by hand, and only then is the list
        // awaited to show a count of zero.
        shadowOf(mine).receiveResult(w.getIntent(), shadowOf(w).getResultCode(), null);
        waitFor("the list empties", () -> text(mine, R.id.topic_task_count).equals("总共0条"));

        // The same task now appears in the head's list, and opening it gives the review screen
        // titled 报题审核.
        GeneralManuscriptDetailActivity review = openFirst(tasks("local", "渔港新貌;"));
        assertEquals("报题审核", text(review, R.id.tv_title));
        // Pass is tapped only after both private fields have been filled by their loads.
        waitFor("review loaded", () -> field(review, "processStory") != null && field(review, "m_Manuscript") != null);
        tap(review.findViewById(R.id.gmd_tab_pass_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv));
        waitFor("passed", review::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Passing ends the flow at state 6 and stores a message for user id 4.
        assertEquals("6 审核结束", story(id).getString("state") + " " + story(id).getString("flowStateName"));
        assertEquals("报题任务已通过", server.store.find("messages", "userId", "4").getString("title"));
    }

    @Test
    public void headSendsTheTaskBackToItsReporter() {
        String id = assigned("山村校车");
        submitted(id, "山村校车");
        GeneralManuscriptDetailActivity review = openFirst(tasks("local", "山村校车;"));
        // The back tap waits until nodeList is non-empty and processStory is set.
        waitFor("nodes", () -> !((List<?>) field(review, "nodeList")).isEmpty() && field(review, "processStory") != null);
        tap(review.findViewById(R.id.gmd_tab_back_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("sent back", review::isFinishing);
        assertEquals("打回成功", ShadowToast.getTextOfLatestToast());
        // A send-back leaves the story at state 2 under 打回, and the reporter's list shows the task
        // again with that status.
        assertEquals("2 打回", story(id).getString("state") + " " + story(id).getString("flowStateName"));
        assertEquals("稿件被打回", server.store.find("messages", "userId", "4").getString("title"));
        DifangTopicTaskActiviy mine = tasks("localreporter", "山村校车;");
        assertEquals("状态：打回", cell(mine.findViewById(R.id.topic_task_list), 0, R.id.column_tv));
    }
}
