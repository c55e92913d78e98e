/*
 * Robolectric tests of the topic bank, covering both the fragment inside the main screen and the
 * stand-alone list activity. Topics are filed straight into the stub store through
 * TopicTestSupport, and a few preconditions are posted over HTTP as a given user with postAs.
 * Tests switch the fragment's tabs by clicking their views and read rows with waitTexts. addToList
 * adds a row to the topic list through its dialog. Paging, search, ranking, filters, sorting, the
 * detail screen and the personal library each get their own test.
 */
package com.privilin.broadcastCollect.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankDetailActivity;
import com.privilin.broadcastCollect.activity.BankListActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The topic bank (BankFragment, BankListActivity): lists, paging, search, ranking, filter, topic list, sort, detail. */
public class TopicBankTest extends TopicTestSupport {

    static PullListView list(BankFragment f) {
        return pull(f.getView(), R.id.pullListView);
    }

    static String count(BankFragment f) {
        return ((TextView) f.getView().findViewById(R.id.main_option_clue)).getText().toString();
    }

    /** The 全部 tab with the titles it should show. */
    static PullListView all(BankFragment f, String titles) {
        // Switches to the all tab and waits for the given titles. The list is returned so callers
        // can page or tap it.
        f.getView().findViewById(R.id.bank_total_id).performClick();
        waitTexts(list(f), titles, R.id.doc_title);
        return list(f);
    }

    /** 加入报题单 from a row of the 全部 list: the 10:00 meeting, the class the dialog preselects. */
    static void addToList(BankFragment f, int row) {
        // The add button is tapped only after the adapter has loaded its meeting slots and class
        // list, both read from private fields.
        waitFor("meeting slots and classes", () -> field(adapter(list(f)), "checkTimes") != null
                && !((java.util.List<?>) field(adapter(list(f)), "projectClasslist")).isEmpty());
        adapter(list(f)).getView(row, null, list(f)).findViewById(R.id.join_bank_orde_img_id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // time1 picks the first slot, which is stored as preshowTime 0, as rowAddsTopicToTopicList
        // checks.
        d.findViewById(R.id.time1).performClick();
        d.findViewById(R.id.ok).performClick();
        waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast lets the next add wait for its own success message instead of
        // matching this one.
        ShadowToast.reset();
    }

    @Test
    public void allListPagesRefreshesAndCounts() {
        MainActivity main = SignInTest.signInToMain("reporter");
        for (int i = 1; i <= 11; i++) file("报题" + i, 0, true);
        BankFragment bank = bank(main);
        // The fragment's first tab lists none of these topics, so it shows the no-data layout and
        // a count of 0.
        waitFor("已审 empty", () -> bank.getView().findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals("总共0条", count(bank));

        PullListView rows = all(bank, "报题11;报题10;报题9;报题8;报题7;报题6;报题5;报题4;报题3;报题2;");
        assertEquals("总共11条", count(bank));
        footer(rows).performClick();
        waitTexts(rows, "报题11;报题10;报题9;报题8;报题7;报题6;报题5;报题4;报题3;报题2;报题1;", R.id.doc_title);
        // On the last page the footer has no click listener, so load-more cannot be triggered
        // again.
        assertFalse("the last page takes no load-more tap", footer(rows).hasOnClickListeners());
        pullDown(rows);
        // A pull-down goes back to a single page of ten.
        waitFor("refreshed", () -> adapter(rows).getCount() == 10);
    }

    @Test
    public void searchAsYouTypeAfterALoadMoreShowsOnlyTheMatches() {
        MainActivity main = SignInTest.signInToMain("reporter");
        file("乙稿1", 0, true);
        file("乙稿2", 0, true);
        // The two 乙 topics, filed first, sit on page two behind the ten 甲 topics.
        for (int i = 1; i <= 10; i++) file("甲稿" + i, 0, true);
        BankFragment bank = bank(main);
        PullListView rows = all(bank, "甲稿10;甲稿9;甲稿8;甲稿7;甲稿6;甲稿5;甲稿4;甲稿3;甲稿2;甲稿1;");
        footer(rows).performClick();
        waitFor("12 rows", () -> adapter(rows).getCount() == 12);
        ((EditText) bank.getView().findViewById(R.id.et_search)).setText("乙");
        // The search replaces the twelve loaded rows with only the two matches.
        waitTexts(rows, "乙稿2;乙稿1;", R.id.doc_title);
        assertEquals("总共2条", count(bank));
    }

    @Test
    public void searchByTitleOrReporterAndRankByScore() {
        SignInTest.signInToMain("editor");
        // The editor files one topic and the reporter files two, so the search can match by title
        // or by filer name.
        file("丙稿", 0, true);
        MainActivity main = SignInTest.signInToMain("reporter");
        file("甲稿", 0, true);
        file("乙稿", 1, true);
        BankFragment bank = bank(main);
        PullListView rows = all(bank, "乙稿;甲稿;丙稿;");
        EditText search = bank.getView().findViewById(R.id.et_search);
        search.setText("乙");
        waitTexts(rows, "乙稿;", R.id.doc_title);
        // Searching a filer's name finds that filer's topic.
        search.setText("李编辑");
        waitTexts(rows, "丙稿;", R.id.doc_title);
        search.setText("");
        waitTexts(rows, "乙稿;甲稿;丙稿;", R.id.doc_title);

        addToList(bank, 1);
        bank.getView().findViewById(R.id.bank_branch_id).performClick();
        // After adding row 1 (甲稿) to the topic list, the ranking tab shows 甲稿 above 乙稿, reversing
        // the all tab's order.
        waitTexts(rows, "甲稿;乙稿;", R.id.doc_title);
    }

    @Test
    public void rowAddsTopicToTopicList() {
        MainActivity main = SignInTest.signInToMain("reporter");
        file("甲稿", 1, true);
        BankFragment bank = bank(main);
        all(bank, "甲稿;");
        addToList(bank, 0);
        JSONObject t = server.store.find("topics", "title", "甲稿");
        assertTrue(t.getBooleanValue("inList"));
        assertEquals("0", t.getString("preshowTime"));
        assertEquals("社会", t.getString("className"));
        assertEquals("已加入", t.getString("flowState"));

        bank.getView().findViewById(R.id.bank_orde_id).performClick();
        waitTexts(list(bank), "甲稿;", R.id.doc_title);
        assertEquals("总共1条", count(bank));
    }

    @Test
    public void filterInBankListActivityExcludesATopic() {
        SignInTest.signInToMain("reporter");
        file("时政稿", 0, true);
        file("社会稿", 1, true);
        MainActivity main = SignInTest.signInToMain("editor");
        // Opens the bank list activity from the work cell XTK. Its fragment is found under the
        // activity's tag.
        BankListActivity bankList = open(copy(work(main, "XTK")));
        BankFragment bank = (BankFragment) bankList.getSupportFragmentManager().findFragmentByTag(BankListActivity.TAG_BANK_LIST_ACTIVITY);
        PullListView rows = all(bank, "社会稿;时政稿;");

        bank.getView().findViewById(R.id.shai_xuan_id).performClick();
        Activity filter = next(bankList);
        MyFlowLayout classes = filter.findViewById(R.id.myFlowLayout);
        waitFor("classes", () -> classes.getChildCount() == 5);
        // After chip 2 is picked, only the topic filed with class 1 remains.
        classes.getChildAt(2).performClick();
        filter.findViewById(R.id.roundButton).performClick();
        back(bankList, filter);
        waitTexts(rows, "社会稿;", R.id.doc_title);
        assertEquals("总共1条", count(bank));

        bank.getView().findViewById(R.id.shai_xuan_id).performClick();
        Activity dates = next(bankList);
        // The yesterday range finds nothing, because both topics were filed during the test run.
        dates.findViewById(R.id.yesterday).performClick();
        dates.findViewById(R.id.roundButton).performClick();
        back(bankList, dates);
        waitFor("none filed yesterday", () -> count(bank).equals("总共0条"));
    }

    @Test
    public void sortTopicListByClassAndReadTheOrderBack() {
        // sortRoleType 2 is stored on the user record before sign-in. This test relies on it to
        // show the sort control.
        server.store.find("users", "userName", "reporter").put("sortRoleType", "2");
        MainActivity main = SignInTest.signInToMain("reporter");
        file("甲稿", 1, true);
        file("乙稿", 1, true);
        BankFragment bank = bank(main);
        all(bank, "乙稿;甲稿;");
        addToList(bank, 1);
        // Adding row 1 and then row 0 puts 甲稿 before 乙稿 in the topic list.
        addToList(bank, 0);
        bank.getView().findViewById(R.id.bank_orde_id).performClick();
        waitTexts(list(bank), "甲稿;乙稿;", R.id.doc_title);

        bank.getView().findViewById(R.id.time_sort).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((MyFlowLayout) d.findViewById(R.id.myFlowLayout)).getChildAt(1).performClick();
        d.findViewById(R.id.ok).performClick();
        waitFor("sort screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity sort = next(main);
        RecyclerView rv = sort.findViewById(R.id.rv_list);
        // The recycler is measured and laid out by hand at 480 by 800, so view holders exist for
        // positions 0 and 1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // The drag callback is taken from the ItemTouchHelper, which is the list's first item
        // decoration. onMove swaps rows 0 and 1 as a drag would.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(rv.getItemDecorationAt(0), "mCallback");
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        tap(sort.findViewById(R.id.tv_commit_save));
        waitFor("sorted", sort::isFinishing);
        assertEquals("排序成功", ShadowToast.getTextOfLatestToast());

        pullDown(list(bank));
        // Pull-down reloads the topic list in the saved order.
        waitTexts(list(bank), "乙稿;甲稿;", R.id.doc_title);
    }

    @Test
    public void viewTopicWithWhatItPreloadsThenEditIt() {
        MainActivity main = SignInTest.signInToMain("reporter");
        JSONObject t = file("甲稿", 1, true);
        BankFragment bank = bank(main);
        PullListView rows = all(bank, "甲稿;");
        // Tapping the row's title view opens the detail screen.
        adapter(rows).getView(0, null, rows).findViewById(R.id.doc_title).performClick();
        BankDetailActivity detail = next(main);
        TextView title = detail.findViewById(R.id.doc_title);
        waitFor("detail", () -> title.getText().toString().equals("甲稿"));
        assertEquals("报题人：张记者", ((TextView) detail.findViewById(R.id.doc_user)).getText().toString());
        assertEquals("形式：录音", ((TextView) detail.findViewById(R.id.doc_xingshi)).getText().toString());
        assertEquals("类别：社会", ((TextView) detail.findViewById(R.id.doc_depart)).getText().toString());
        assertEquals("状态：已提交", ((TextView) detail.findViewById(R.id.doc_state)).getText().toString());
        // The detail screen fills global lists in GData: one department, two columns and three
        // classes.
        waitFor("preloaded lists", () -> GData.getInstance().assign_writeDepartment_lists.size() == 1
                && GData.getInstance().assign_writecolumn_list.size() == 2 && GData.getInstance().assign_StyleClass.size() == 3);
        assertEquals("新闻采访部", GData.getInstance().assign_writeDepartment_lists.get(0).getDepartmentName());

        detail.findViewById(R.id.tv_bank_edit).performClick();
        TopicCreateActivity edit = next(detail);
        // Unlike the draft in MyTopicTest, this submitted topic's edit screen hides the submit
        // button, and it is saved with tv_commit_save.
        assertEquals(View.GONE, edit.findViewById(R.id.button).getVisibility());
        ((EditText) edit.findViewById(R.id.et_title)).setText("甲稿（改）");
        edit.findViewById(R.id.tv_commit_save).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("甲稿（改）", t.getString("title"));
        assertEquals("1", t.getString("state"));
        // The edit updates the same record in place: the title changes, the state stays 1 and no
        // second topic appears.
        assertEquals(1, server.store.list("topics").size());
    }

    /** A request to an endpoint as the user (for a precondition another screen makes). */
    static void postAs(String user, String path, String... form) throws Exception {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        // form alternates names and values, so an odd length throws when form[i + 1] is read.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The user's stored token goes in the accessToken header.
        String token = server.store.find("users", "userName", user).getString("token");
        // The response is closed unread, since only its effect on the store matters.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.base() + path)
                .header("accessToken", token).post(body.build()).build()).execute().close();
    }

    /** Adds a topic to the reporter's personal topic list of today (BankDetailActivity's 加入个人报题单). */
    static void addPersonal(String topicId) throws Exception {
        // createDate is the current day in yyyy-MM-dd format, and createUserId 1 is the reporter.
        postAs("reporter", "/ycb_client/v2/personalNewspreshows", "projectId", topicId, "createUserId", "1",
                "departmentId", "101", "preshowTime", "0",
                "createDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
    }

    @Test
    public void reviewStateFilterOfTheTopicList() throws Exception {
        MainActivity main = SignInTest.signInToMain("reporter");
        JSONObject approved = file("甲稿", 0, true);
        file("乙稿", 0, true);
        BankFragment bank = bank(main);
        all(bank, "乙稿;甲稿;");
        addToList(bank, 0);
        addToList(bank, 1);
        // Only the first topic gets an approval, so the topic list holds one reviewed and one
        // unreviewed topic.
        postAs("reporter", "/ycb_client/v2/client/addProjectApproval", "projectId", approved.getString("id"), "approvalContent", "同意");
        bank.getView().findViewById(R.id.bank_orde_id).performClick();
        waitTexts(list(bank), "乙稿;甲稿;", R.id.doc_title);

        bank.getView().findViewById(R.id.shai_xuan_id).performClick();
        Activity filter = next(main);
        // The filter's meeting slots must load before the already-reviewed toggle is tapped. That
        // toggle then keeps only the approved topic.
        waitFor("meeting slots", () -> field(filter, "checkTimes") != null);
        tap(filter.findViewById(R.id.topic_check_already_tv));
        filter.findViewById(R.id.roundButton).performClick();
        back(main, filter);
        waitTexts(list(bank), "甲稿;", R.id.doc_title);
    }

    @Test
    public void personalLibraryAndItsWriterPicker() throws Exception {
        // The main screen is kept behind an ActivityController so it can be paused and resumed
        // later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, signIn("reporter")).setup();
        MainActivity main = screen.get();
        addPersonal(file("甲稿", 0, true).getString("id"));
        String other = file("乙稿", 0, true).getString("id");
        BankFragment bank = bank(main);
        // Waits until the fragment has set firstWriterId to the reporter's id 1 before the
        // personal tab is picked.
        waitFor("first writer", () -> "1".equals(field(bank, "firstWriterId")));
        bank.getView().findViewById(R.id.bank_geren_id).performClick();
        waitTexts(list(bank), "甲稿;", R.id.doc_title);
        assertEquals("总共1条", count(bank));
        // paused and resumed, the tab reloads the personal list, not the general one
        screen.pause().resume();
        waitFor("reloaded", () -> bank.getView().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("甲稿;", texts(list(bank), R.id.doc_title));

        // The second personal topic is added without a reload. Picking the only writer in the
        // popup reloads the list and shows both topics.
        addPersonal(other);
        bank.getView().findViewById(R.id.iv_writerlist).performClick();
        waitFor("writers", () -> field(bank, "window") != null);
        ListView writers = ((PopupWindow) field(bank, "window")).getContentView().findViewById(R.id.lv_perbank_writer);
        assertEquals(1, writers.getAdapter().getCount());
        assertEquals("张记者", writers.getAdapter().getItem(0));
        writers.performItemClick(writers.getAdapter().getView(0, null, writers), 0, 0);
        waitTexts(list(bank), "乙稿;甲稿;", R.id.doc_title);
    }
}
