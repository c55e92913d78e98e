/*
 * Exercises the manuscript detail screen in several modes: opened from the library tab's row, by
 * intent as type 2 with a draft link, from the rundown with CLD set, and as type 1 for checking.
 * The tests drive the detail's buttons, its more popup and its spinner dialogs, then assert on
 * toasts and on the server store's manuscripts, audits, rundown and messages records. Several
 * tests fetch a story object once and check it after each step, so they rely on the store changing
 * that object in place. Users are signed in through SignInTest and stories are saved through the
 * support class's endpoint.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One manuscript (GaokuDetailActivity): look mode from the library or a draft link, and check mode. */
public class ManuscriptDetailTest extends ManuscriptTestSupport {

    /** Signs the reporter in, saves a manuscript and opens it from the 稿库 tab's first row. */
    private GaokuDetailActivity openFromLibrary(MainActivity[] main, String title) {
        // The caller's one-slot array receives the MainActivity, so a test can return to the
        // library list after the detail is open.
        main[0] = SignInTest.signInToMain("reporter");
        saveStory("", title);
        SignInTest.showTab(main[0], R.id.tab_rb_4, 4);
        ListView list = main[0].findViewById(R.id.lv_clue);
        // An adapter count of 3 is taken as the one saved story being listed, and position 1 is
        // tapped below as its row.
        waitFor("row", () -> list.getAdapter().getCount() == 3);
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.title));
        // The started intent is taken from the main activity's shadow and launched by hand,
        // because Robolectric does not start the next activity on its own.
        GaokuDetailActivity detail = open(shadowOf(main[0]).getNextStartedActivity());
        waitFor("detail", () -> title.equals(text(detail, R.id.title)));
        return detail;
    }

    /** Picks a row of the latest dialog_spinner dialog and confirms it. */
    private static void pickInSpinner(int position) {
        // Takes whatever dialog is latest, so callers must first wait for the spinner dialog to
        // show.
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.department)).setSelection(position);
        tap(d.findViewById(R.id.ok));
    }

    @Test
    public void viewEditAndKeepAsFavourite() {
        GaokuDetailActivity detail = openFromLibrary(new MainActivity[1], "城市夜经济");
        // Six detail fields are joined with spaces and compared in one assertion, covering the
        // source, the kind, the writer, the class, the form and the registrant.
        assertEquals("稿库 通稿 写稿人:张记者 类别:社会 形式:消息 登记人:王登记", String.join(" ", text(detail, R.id.tv_title),
                text(detail, R.id.tv_detil_11), text(detail, R.id.tv_detil_21), text(detail, R.id.tv_detil_22),
                text(detail, R.id.tv_detil_32), text(detail, R.id.tv_detil_51)));
        assertTrue(text(detail, R.id.tv_detil_42).endsWith("写稿"));

        // Tapping 收藏 twice toggles the favourite: the first tap adds it and the second removes it,
        // and each tap shows its own toast.
        more(detail, R.id.tab_rb_more, "收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        more(detail, R.id.tab_rb_more, "收藏");
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_bank_edit).getVisibility());
        tap(detail.findViewById(R.id.tv_bank_edit));
        // The edit intent must carry from=shengaobianji before the writing screen is opened from
        // it.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("shengaobianji", edit.getStringExtra("from"));
        ManuscriptCreateNewActivity a = writer(edit);
        waitFor("loaded", () -> "城市夜经济".equals(text(a, R.id.et_title)));
        assertEquals("编辑文稿", text(a, R.id.tv_title));
        ((EditText) a.findViewById(R.id.et_title)).setText("城市夜经济观察");
        tap(a.findViewById(R.id.tv_commit_save));
        waitFor("saved", a::isFinishing);
        // The writer's result is handed back by hand; the detail shows the new title only after it
        // receives this result.
        shadowOf(detail).receiveResult(edit, shadowOf(a).getResultCode(), null);
        waitFor("reloaded", () -> "城市夜经济观察".equals(text(detail, R.id.title)));
    }

    @Test
    public void favouriteFromTheBottomBarWhenItHoldsFewButtons() {
        // of the detail buttons (20 to 27) the reporter may only keep favourites: 收藏 sits in the bar itself
        JSONObject reporter = server.store.find("users", "userName", "reporter");
        StringBuilder authority = new StringBuilder(reporter.getString("authority"));
        // Positions 20 through 27 each become '1', except position 26, which becomes '0'. The
        // string is stored back before openFromLibrary signs the reporter in and opens the detail.
        for (int i = 20; i <= 27; i++) authority.setCharAt(i, i == 26 ? '0' : '1');
        reporter.put("authority", authority.toString());
        GaokuDetailActivity detail = openFromLibrary(new MainActivity[1], "城市夜经济");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tab_shoucang).getVisibility());
        tap(detail.findViewById(R.id.tab_shoucang));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendToTheLeaderPublishAppointAColumnAndAddToTheRundown() {
        MainActivity[] main = new MainActivity[1];
        GaokuDetailActivity detail = openFromLibrary(main, "菜篮子价格平稳");
        // m is fetched once and then checked after the publish and appoint steps below.
        JSONObject m = story("菜篮子价格平稳");

        tap(detail.findViewById(R.id.tab_ldsh));
        confirm("是否提交领导审核？");
        waitFor("sent to the leader", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The audit record is found by the story's manuId; it must have auditState 1, the story
        // title and the department 新闻采访部.
        JSONObject audit = server.store.find("audits", "storyId", m.getString("manuId"));
        assertEquals("1 菜篮子价格平稳 新闻采访部", audit.getString("auditState") + " " + audit.getString("title") + " "
                + audit.getString("deptName"));

        more(detail, R.id.tab_rb_more, "发布");
        waitFor("site channels", () -> ShadowDialog.getLatestDialog().isShowing());
        // Position 0 of the site spinner must publish to 央广网, which both the toast and channelName
        // confirm.
        pickInSpinner(0);
        waitFor("published", () -> "发布到央广网成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("央广网", m.getString("channelName"));
        // The published URL ends with /site/ followed by the manuId and .html.
        assertTrue(m.getString("wcmDocurl").endsWith("/site/" + m.getString("manuId") + ".html"));

        more(detail, R.id.tab_rb_more, "指定播出");
        waitFor("columns", () -> ShadowDialog.getLatestDialog().isShowing());
        // Position 1 of this column list gives 新闻晚高峰, while position 0 of the rundown dialog below
        // gives 新闻纵横.
        pickInSpinner(1);
        waitFor("appointed", () -> "指定播出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新闻晚高峰", m.getString("columnName"));

        tap(detail.findViewById(R.id.tab_rb_cld));
        waitFor("columns again", () -> ShadowDialog.getLatestDialog().isShowing());
        pickInSpinner(0);
        waitFor("in the rundown", () -> "加入串联单成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject row = server.store.find("rundown", "storyId", m.getString("manuId"));
        // The rundown row must carry the column 新闻纵横 and channelId 11.
        assertEquals("新闻纵横 11", row.getString("columnName") + " " + row.getString("channelId"));
        // Opened from the rundown: only to read, under its column.
        ManuscriptTask inRundown = new ManuscriptTask();
        inRundown.setEmpTaskId(m.getString("manuId"));
        inRundown.setColumnName("新闻纵横");
        // CLD 1000 with a column_name opens the read-only form: the detail shows the column line
        // and hides the tab_rg_menu action bar.
        GaokuDetailActivity read = open(new Intent(RuntimeEnvironment.getApplication(), GaokuDetailActivity.class)
                .putExtra("CLD", 1000).putExtra("column_name", "新闻纵横").putExtra("task", inRundown));
        waitFor("from the rundown", () -> "菜篮子价格平稳".equals(text(read, R.id.title)));
        assertEquals("栏目:新闻纵横", text(read, R.id.tv_detil_41));
        assertEquals(View.GONE, read.findViewById(R.id.tab_rg_menu).getVisibility());

        // The library row offers the rundown too.
        ShadowToast.reset();
        // Toasts were cleared just above so the earlier 加入串联单成功 cannot satisfy the wait below. The
        // list comes from the main activity that openFromLibrary stored in the array.
        ListView list = main[0].findViewById(R.id.lv_clue);
        // Tapping the row's right-hand part opens the rundown picker directly from the library
        // list.
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.ll_gaoku_item_right));
        pickInSpinner(1);
        waitFor("row in the rundown", () -> "加入串联单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two rundown rows for the same storyId show that the second add created a new entry
        // instead of replacing the first.
        assertEquals(2, server.store.where("rundown", r -> r.getString("storyId").equals(m.getString("manuId"))).size());
    }

    @Test
    public void draftLinkOpensTheManuscriptWithItsActions() {
        SignInTest.signInToMain("reporter");
        String id = saveStory("", "选题的稿件");
        ManuscriptTask t = new ManuscriptTask();
        // This path sets storyId rather than empTaskId on the task.
        t.setStoryId(id);
        GaokuDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GaokuDetailActivity.class)
                .putExtra("GaokuDetailActivityType", 2).putExtra("draft_link", "draft_link_sign").putExtra("task", t));
        waitFor("detail", () -> "选题的稿件".equals(text(detail, R.id.title)));
        more(detail, R.id.tab_rb_more, "删除");
        confirm("确定删除吗?");
        waitFor("deleted", detail::isFinishing);
        // story returns null once no stored manuscript has that title, which shows the delete
        // reached the server.
        assertEquals(null, story("选题的稿件"));
    }

    @Test
    public void checkModePassesAndSendsBackWithTheReason() {
        SignInTest.signInToMain("reporter");
        String id = saveStory("", "春耕备耕");
        // Posts the saved id to manuScriptCreate with optionType 1 and storyType 0; after this,
        // the editor's check view labels the story 播出稿.
        post(UrlConfig.manuScriptCreate(), "id", id, "storyId", id, "optionType", "1", "storyType", "0");
        JSONObject m = story("春耕备耕");
        SignInTest.signInToMain("editor");
        GaokuDetailActivity check = openCheck(id);
        assertEquals("审稿 通过 播出稿", text(check, R.id.tv_title) + " " + text(check, R.id.tv_commit_save) + " "
                + text(check, R.id.tv_detil_11));
        tap(check.findViewById(R.id.tab_pass));
        // The pass tap shows a dialog, and its ok button confirms the pass.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("passed", check::isFinishing);
        assertEquals("文稿提交成功", ShadowToast.getTextOfLatestToast());
        // Passing moves the story to state 4 at 文稿二审.
        assertEquals("4 文稿二审", m.getString("state") + " " + m.getString("flowStateName"));

        GaokuDetailActivity again = openCheck(id);
        tap(again.findViewById(R.id.tab_back));
        // The back dialog counts as ready once the latest dialog has an inputOpinion field.
        waitFor("nodes", () -> ShadowDialog.getLatestDialog().findViewById(R.id.inputOpinion) != null);
        Dialog back = ShadowDialog.getLatestDialog();
        Spinner nodes = back.findViewById(R.id.department);
        // The nodes list offers the writer's step first and 文稿一审 second; choosing index 1 with an
        // opinion returns the story to state 3 and stores the opinion as returnBackInfo.
        assertEquals("写稿:张记者 文稿一审:", nodes.getItemAtPosition(0) + " " + nodes.getItemAtPosition(1));
        nodes.setSelection(1);
        ((EditText) back.findViewById(R.id.inputOpinion)).setText("补充采访");
        tap(back.findViewById(R.id.ok));
        waitFor("sent back", again::isFinishing);
        assertEquals("3 补充采访", m.getString("state") + " " + m.getString("returnBackInfo"));

        GaokuDetailActivity reason = openCheck(id);
        // The stored returnBackInfo appears on a reopened check detail as 打回意见.
        waitFor("reason", () -> text(reason, R.id.tv_detil_111).equals("打回意见:补充采访"));
        tap(reason.findViewById(R.id.tab_back));
        // The condition excludes the earlier back dialog, which may still be the latest one until
        // the new dialog is built.
        waitFor("nodes", () -> ShadowDialog.getLatestDialog() != back && ShadowDialog.getLatestDialog().isShowing());
        // Confirming without changing the selection sends the story back to the writer: state 2,
        // flowStateName 打回, retrunBack 1, and user 1 receives a 稿件被打回 message.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("back to the writer", reason::isFinishing);
        assertEquals("2 打回 1", m.getString("state") + " " + m.getString("flowStateName") + " " + m.getString("retrunBack"));
        assertEquals("稿件被打回", server.store.find("messages", "userId", "1").getString("title"));
    }

    /** The check-mode detail as the review task list opens it. */
    private GaokuDetailActivity openCheck(String id) {
        ManuscriptTask t = new ManuscriptTask();
        t.setEmpTaskId(id);
        // Flow state 3 is set on the task the way the review list would set it.
        t.setFlowState("3");
        GaokuDetailActivity d = open(new Intent(RuntimeEnvironment.getApplication(), GaokuDetailActivity.class)
                .putExtra("GaokuDetailActivityType", 1).putExtra("task", t));
        // Every caller of openCheck opens 春耕备耕, so the wait is tied to that title.
        waitFor("check detail", () -> "春耕备耕".equals(text(d, R.id.title)));
        return d;
    }
}
