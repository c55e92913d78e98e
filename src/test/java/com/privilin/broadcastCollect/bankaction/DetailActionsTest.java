/*
 * Walks each action of a topic's detail screen end to end. Most tests start from listed, then
 * press a bottom button or a 更多 menu item, wait for the toast and check server.store's JSON
 * records. Assigning a writer or a checker and reading manuscript links all need a column, so
 * appointColumn runs first in those tests. topic looks a title up again, so a deletion shows as
 * null, while held JSONObjects show changes made in place. The assign and withdraw flows share
 * assignFirstStory and confirm for their list, assign and confirmation dialogs.
 */
package com.privilin.broadcastCollect.bankaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankDetailActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.PullListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The actions on a topic in its detail screen (BankDetailActivity), opened from the bank tab. */
public class DetailActionsTest extends BankActionTestSupport {

    /**
     * Returns null once the topic is gone from the store, as the delete test checks.
     */
    static JSONObject topic(String title) {
        return server.store.find("topics", "title", title);
    }

    /** The dialog of a story list (分派写稿, 分派初审) and the assign dialog of its first row. */
    static Dialog assignFirstStory(BankDetailActivity d) {
        // The outer dialog is found by its listview; assignDialog then waits for channels and rows
        // before it opens row 0.
        return assignDialog(d, dialog(R.id.listview).findViewById(R.id.listview));
    }

    /**
     * Presses the sure button of the dialog that last showed submit_check_sure_tv; withdrawals and
     * deletions use it.
     */
    static void confirm() {
        dialog(R.id.submit_check_sure_tv).findViewById(R.id.submit_check_sure_tv).performClick();
    }

    @Test
    public void approveWithAnOpinionThenViewTheHistory() {
        BankDetailActivity d = listed("reporter", "甲稿");
        // tv_bottom0 is the approve action, and its dialog is recognised by et_content.
        tap(d.findViewById(R.id.tv_bottom0));
        Dialog check = dialog(R.id.et_content);
        ((EditText) check.findViewById(R.id.et_content)).setText("同意，明早播出");
        check.findViewById(R.id.ok).performClick();
        toast("审批成功");
        assertEquals("0", topic("甲稿").getString("isApproved"));

        // Once the topic is approved ("0"), the history button must be visible.
        View history = d.findViewById(R.id.button);
        assertEquals(View.VISIBLE, history.getVisibility());
        tap(history);
        // The history dialog is recognised by addnote, and its list shows each opinion with its
        // approver.
        ListView rows = dialog(R.id.addnote).findViewById(R.id.listview);
        waitTexts(rows, "同意，明早播出;", R.id.approve_content_id);
        assertEquals("张记者;", texts(rows, R.id.approve_pesonal_id));

        // Going back hands the approval state to the caller in the backIsApproved result extra.
        tap(d.findViewById(R.id.bt_back));
        assertEquals("0", shadowOf(d).getResultIntent().getStringExtra("backIsApproved"));
    }

    @Test
    public void anActionIsHiddenWithoutItsPermission() {
        // The reporter's authority value is replaced before signing in; with it, the approve
        // button is gone while the appoint button stays visible.
        server.store.find("users", "userName", "reporter").put("authority", "1000000000000000000000000000000000000");
        BankDetailActivity d = listed("reporter", "甲稿");
        assertEquals(View.GONE, d.findViewById(R.id.tv_bottom0).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_bottom1).getVisibility());
    }

    @Test
    public void appointABroadcastColumnOnlyOnceThenWithdrawIt() {
        BankDetailActivity d = listed("reporter", "甲稿");
        JSONObject t = topic("甲稿");
        // Appointing twice checks the guard: the second try is refused with a toast naming the
        // column already chosen, and the topic still has one story.
        appointColumn(d);
        toast("指定成功");
        assertEquals("新闻纵横", t.getString("choseColumn"));
        appointColumn(d);
        toast("该报题已指定到新闻纵横");
        assertEquals(1, t.getJSONArray("stories").size());

        // The withdraw dialog lists the chosen columns. Ticking 新闻纵横 and confirming clears
        // choseColumn and removes the story the appoint created.
        more(d, "撤出指定播出");
        ListView columns = dialog(R.id.tv_check_all).findViewById(R.id.listview);
        waitTexts(columns, "新闻纵横;", R.id.note);
        tick(columns, 0);
        confirm();
        toast("成功撤回");
        assertEquals("", t.getString("choseColumn"));
        assertTrue(t.getJSONArray("stories").isEmpty());
    }

    @Test
    public void addToTheTopicListAndToThePersonalList() {
        // The detail is opened from the 全部 list instead of through listed, so the topic is not yet
        // on the topic list when it is added.
        main = SignInTest.signInToMain("reporter");
        JSONObject t = file("甲稿");
        BankFragment bank = bank();
        tap(bank.getView().findViewById(R.id.bank_total_id));
        PullListView rows = list(bank);
        waitTexts(rows, "甲稿;", R.id.doc_title);
        adapter(rows).getView(0, null, rows).findViewById(R.id.doc_title).performClick();
        BankDetailActivity d = loaded(next(main), "甲稿");

        // Choosing time1 is stored as preshowTime "0" and sets inList.
        addToList(d, R.id.tv_bottom2);
        toast("添加成功");
        assertTrue(t.getBooleanValue("inList"));
        assertEquals("0", t.getString("preshowTime"));
        // The personal entry records the creator's id and today's date as yyyy-MM-dd, so the test
        // formats the current date the same way.
        addToList(d, R.id.jiarugerenbaotidan);
        toast("成功");
        JSONObject entry = t.getJSONArray("personal").getJSONObject(0);
        assertEquals("1", entry.getString("createUserId"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), entry.getString("createDate"));

        // The topic then shows in the 个人 list and again after switching to bank_orde_id.
        personal(bank);
        waitTexts(rows, "甲稿;", R.id.doc_title);
        tap(bank.getView().findViewById(R.id.bank_orde_id));
        waitTexts(rows, "甲稿;", R.id.doc_title);
    }

    @Test
    public void changeTheMeetingTimeThenWithdrawFromTheTopicList() {
        BankDetailActivity d = listed("reporter", "甲稿");
        JSONObject t = topic("甲稿");
        // Choosing time2 in the 修改时间 dialog stores preshowTime "1".
        more(d, "修改时间");
        Dialog time = dialog(R.id.time2);
        time.findViewById(R.id.time2).performClick();
        time.findViewById(R.id.ok).performClick();
        toast("修改成功");
        assertEquals("1", t.getString("preshowTime"));

        // After the withdrawal the detail finishes and inList is false. The result is passed to
        // main with receiveResult, and the bank list must then show no titles.
        more(d, "从报题单撤回");
        confirm();
        toast("成功撤回");
        assertTrue(d.isFinishing());
        assertFalse(t.getBooleanValue("inList"));
        shadowOf(main).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        waitTexts(list(bank()), "", R.id.doc_title);
    }

    @Test
    public void assignAWriterThenWithdrawTheWriter() {
        BankDetailActivity d = listed("reporter", "甲稿");
        JSONObject t = topic("甲稿");
        appointColumn(d);
        toast("指定成功");
        // fenpaixiegao opens the 分派写稿 story list, and the assign dialog first proposes the
        // signed-in 张记者.
        tap(d.findViewById(R.id.fenpaixiegao));
        Dialog assign = assignFirstStory(d);
        assertEquals("张记者", text(assign, R.id.submit_check_person_tv));
        tap(assign.findViewById(R.id.submit_check_department_tv));
        // Picking department row 1 switches the person field to that department's first person,
        // 李编辑.
        pick((PopupWindow) field(d, "departmentPw"), 1);
        waitFor("新闻编辑部's first person", () -> "李编辑".equals(text(assign, R.id.submit_check_person_tv)));
        assign.findViewById(R.id.submit_check_sure_tv).performClick();
        toast("分派成功");
        // Assigning sets the story's writerId to "2" and the topic's storyWriter. It also sends
        // user 2 a 写稿任务 message and creates a manuscript, keyed by the story id, for that writer.
        JSONObject story = t.getJSONArray("stories").getJSONObject(0);
        assertEquals("2", story.getString("writerId"));
        assertEquals("李编辑", t.getString("storyWriter"));
        assertEquals("写稿任务", server.store.find("messages", "userId", "2").getString("title"));
        assertEquals("2", server.store.find("manuscripts", "manuId", story.getString("storyId")).getString("createUserId"));

        // Withdrawing the writer clears both fields and removes that manuscript.
        more(d, "撤销写稿人");
        ListView writers = dialog(R.id.listview).findViewById(R.id.listview);
        waitTexts(writers, "李编辑;", R.id.name);
        tick(writers, 0);
        confirm();
        toast("成功撤回");
        assertEquals("", story.getString("writerId"));
        assertEquals("", t.getString("storyWriter"));
        assertNull(server.store.find("manuscripts", "manuId", story.getString("storyId")));
    }

    @Test
    public void assignAFirstCheck() {
        BankDetailActivity d = listed("reporter", "甲稿");
        appointColumn(d);
        toast("指定成功");
        more(d, "分派初审");
        Dialog assign = assignFirstStory(d);
        // For a first check the dialog keeps the user's own department and person, so 张记者 becomes
        // checker and user 1 gets a 初审任务 message.
        assertEquals("新闻采访部", text(assign, R.id.submit_check_department_tv));
        assign.findViewById(R.id.submit_check_sure_tv).performClick();
        toast("分派成功");
        assertEquals("张记者", topic("甲稿").getJSONArray("stories").getJSONObject(0).getString("checker"));
        assertEquals("初审任务", server.store.find("messages", "userId", "1").getString("title"));

        // Reopening the list shows the checker now assigned to the story.
        more(d, "分派初审");
        waitTexts(dialog(R.id.listview).findViewById(R.id.listview), "张记者;", R.id.fenpai_person_tv);
    }

    @Test
    public void manuscriptLinksOpenTheManuscriptWrittenForTheTopic() throws Exception {
        BankDetailActivity d = listed("reporter", "甲稿");
        appointColumn(d);
        toast("指定成功");
        tap(d.findViewById(R.id.fenpaixiegao));
        assignFirstStory(d).findViewById(R.id.submit_check_sure_tv).performClick();
        toast("分派成功");
        String storyId = topic("甲稿").getJSONArray("stories").getJSONObject(0).getString("storyId");
        // the writer saves the task's manuscript (the writing screen's save call)
        Request save = new Request.Builder().url(server.base() + "/ycb_client/story")
                .header("accessToken", server.store.find("users", "id", "1").getString("token"))
                .post(new FormBody.Builder().add("storyId", storyId).add("title", "甲稿成稿").add("content", "<p>正文</p>").build()).build();
        // The save must succeed before the link list is read, so that there is a written
        // manuscript to show.
        try (Response r = new OkHttpClient().newCall(save).execute()) {
            assertTrue(r.isSuccessful());
        }

        // The link row shows the manuscript title and its column. Clicking it starts
        // GaokuDetailActivity with the task's story id and the draft_link_sign marker.
        more(d, "文稿链接");
        ListView links = dialog(R.id.listview).findViewById(R.id.listview);
        waitTexts(links, "甲稿成稿;", R.id.title);
        assertEquals("新闻纵横;", texts(links, R.id.column));
        clickRow(links, 0);
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(GaokuDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(storyId, ((ManuscriptTask) open.getSerializableExtra("task")).getStoryId());
        assertEquals("draft_link_sign", open.getStringExtra("draft_link"));
    }

    @Test
    public void addANoteAndSeeItListed() {
        BankDetailActivity d = listed("reporter", "甲稿");
        // Notes are sent from the same dialog that lists them, and the new note must appear with
        // the writer's name after 添加成功.
        more(d, "备注");
        Dialog notes = dialog(R.id.send_id);
        ((EditText) notes.findViewById(R.id.et_content)).setText("嘉宾已约好");
        notes.findViewById(R.id.send_id).performClick();
        toast("添加成功");
        ListView rows = notes.findViewById(R.id.listview);
        waitTexts(rows, "嘉宾已约好;", R.id.note);
        assertEquals("张记者;", texts(rows, R.id.name));
    }

    @Test
    public void deleteATopicFromTheBankAndOneFromThePersonalList() {
        main = SignInTest.signInToMain("reporter");
        // 甲稿 is deleted from the bank through its 全部 detail, and 乙稿 only from the personal list.
        JSONObject a = file("甲稿"), b = file("乙稿");
        BankDetailActivity d = fromAll(a);
        more(d, "删除");
        confirm();
        toast("删除成功");
        // Deleting from the 全部 detail finishes the screen and removes the topic record.
        assertTrue(d.isFinishing());
        assertNull(topic("甲稿"));

        addToList(fromAll(b), R.id.jiarugerenbaotidan);
        toast("成功");
        BankFragment bank = bank();
        personal(bank);
        PullListView rows = list(bank);
        waitTexts(rows, "乙稿;", R.id.doc_title);
        adapter(rows).getView(0, null, rows).findViewById(R.id.doc_title).performClick();
        BankDetailActivity personal = loaded(next(main), "乙稿");
        // Deleting from a detail opened through the 个人 list only empties the personal array; the
        // topic record stays.
        more(personal, "删除");
        confirm();
        toast("删除成功");
        assertTrue(b.getJSONArray("personal").isEmpty());
        assertNotNull(topic("乙稿"));
    }

    @Test
    public void favouriteAndUnfavouriteThenListAndClearTheFavourites() {
        BankDetailActivity d = listed("reporter", "甲稿");
        JSONObject t = topic("甲稿");
        // 收藏 toggles: the second press removes the favourite and the third adds it back for the
        // list check.
        more(d, "收藏");
        toast("收藏成功");
        more(d, "收藏");
        toast("取消收藏成功");
        assertTrue(t.getJSONArray("favorites").isEmpty());
        more(d, "收藏");
        toast("收藏成功");

        // On tab 5, rl_4 opens the favourites screen.
        SignInTest.showTab(main, R.id.tab_rb_5, 5);
        tap(main.findViewById(R.id.rl_4));
        Activity favourites = next(main);
        PullListView rows = favourites.findViewById(R.id.listview);
        waitTexts(rows, "甲稿;", R.id.doc_title);
        // Position 1 is the 甲稿 row here, as the id extra of the started screen shows.
        clickRow(rows, 1);
        assertEquals(t.getString("id"), shadowOf(favourites).getNextStartedActivity().getStringExtra("id"));
        // The screen's button clears the favourites: the no-data layout shows, the list hides and
        // the topic's favorites array empties.
        tap(favourites.findViewById(R.id.button));
        waitFor("emptied", () -> favourites.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE
                && rows.getVisibility() == View.GONE);
        assertTrue(t.getJSONArray("favorites").isEmpty());
    }
}
