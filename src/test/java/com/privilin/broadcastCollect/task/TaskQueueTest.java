/*
 * Robolectric tests of the work tab's task queues. Each precondition is built by posting to the
 * server's own endpoints as the relevant user, and then the queue screens are driven as a user
 * would. Helpers build on one another: topic files and appoints a topic, writingTask assigns its
 * story to user 1, and submitted has that user submit it. On the screen side, main signs in with
 * an optional role choice, count and queue find a grid cell and open its queue, rows and waitRows
 * read the list, and tapRow and filter drive rows and the filter screen. Results from child
 * screens are handed back explicitly with receiveResult.
 */
package com.privilin.broadcastCollect.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.QueryWritingTaskActivity;
import com.privilin.broadcastCollect.activity.QueryWritingTaskFilterActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.user.ui.RoleTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

/** The task queues of the work tab: 写稿任务, 审稿任务, 待派写稿, 待派二审 and their filter. */
public class TaskQueueTest extends AppTestBase {

    @Before
    public void freshFilters() {
        // the manuscript screens load once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- preconditions, through the owners' endpoints

    /** A topic submitted by the signed-in user and appointed to columns of 新闻采访部 (one story each). */
    static JSONObject topic(String title, String columnIds) {
        // Creates the topic with optionType 1 and reads the new id from result.topicId. The second
        // post appoints it to the comma-separated column ids under department 101.
        String id = post(UrlConfig.TOPIC_CREATE(), "title", title, "optionType", "1", "content", title)
                .getJSONObject("result").getString("topicId");
        post(UrlConfig.projectCheckColumns(), "topicId", id, "columnIds", columnIds, "departmentId", "101",
                "departmentType", "1", "playTime", "2024-05-01");
        // The store's record is returned instead of the response, so callers see later server
        // changes such as writerId on its stories.
        return server.store.find("topics", "id", id);
    }

    /** The editor files a topic and assigns its story to the reporter: the reporter's writing task; its id. */
    static String writingTask(String title) {
        signIn("editor");
        // One column gives a single story. Its storyId serves as the writing task's id everywhere
        // else in these tests.
        JSONObject story = topic(title, "120041").getJSONArray("stories").getJSONObject(0);
        // Assigns the story to user id 1, the reporter.
        post(UrlConfig.choseStoryWritters(), "storyIds", story.getString("storyId"), "userIds", "1");
        return story.getString("storyId");
    }

    /** The writing task submitted by the reporter: at 文稿一审. */
    static String submitted(String title) {
        String id = writingTask(title);
        signIn("reporter");
        // The story id is passed both as id and as storyId, with storyType 0.
        post(UrlConfig.manuScriptCreate(), "id", id, "storyId", id, "optionType", "1", "storyType", "0");
        return id;
    }

    // ---------------------------------------------------------------- screens

    /** Signs in, choosing the role at that row where there are several. */
    static MainActivity main(String user, int role) {
        Intent next = signIn(user);
        // signIn returns the intent for the next screen. Only a user with several roles lands on
        // RoleTypeActivity; others go straight on.
        if (RoleTypeActivity.class.getName().equals(next.getComponent().getClassName())) {
            RoleTypeActivity roles = open(next);
            ListView list = roles.findViewById(R.id.listView);
            // A real row view from the adapter is passed, since the list's click handling works on
            // the clicked row.
            list.performItemClick(list.getAdapter().getView(role, null, list), role, role);
            roles.findViewById(R.id.bt_back).performClick();
            next = shadowOf(roles).getNextStartedActivity();
            JSONObject u = server.store.find("users", "userName", user);
            // The role id is taken from the user's record at the same index as the chosen row. The
            // test waits until the server stores it as userRole before the main screen is opened.
            String chosen = u.getJSONArray("roles").getJSONObject(role).getString("roleId");
            waitFor("role stored", () -> chosen.equals(u.getString("userRole")));
        }
        return open(next);
    }

    /** The work cell of the function: its badge count, and with open the queue it starts. */
    static String count(MainActivity main, String functionId, boolean open) {
        GridView grid = main.findViewById(R.id.work_gridview);
        // The adapter may still be null while the functions load, hence the null check before the
        // count.
        waitFor("work functions", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            WorkTaskBean f = (WorkTaskBean) grid.getAdapter().getItem(i);
            if (functionId.equals(f.getFunctionId())) {
                if (open) grid.performItemClick(null, i, i);
                // The badge comes back as text, for example "1" for a single task.
                return f.getFunctionCount();
            }
        }
        // Throwing AssertionError turns a missing function into a test failure.
        throw new AssertionError("no " + functionId);
    }

    static <T extends QueryWritingTaskActivity> T queue(MainActivity main, String functionId) {
        count(main, functionId, true);
        // Opens the started intent, typed as whatever queue subclass the caller expects.
        return open(shadowOf(main).getNextStartedActivity());
    }

    static ListView list(Activity q) {
        return q.findViewById(R.id.lv_clue);
    }

    /** A view's text in each row, joined with ";". */
    static String rows(Activity q, int id) {
        ListView list = list(q);
        StringBuilder b = new StringBuilder();
        // The list wraps its adapter to add header and footer rows, so rows are read from the
        // wrapped adapter and headers are left out.
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
            // Each row is built fresh with getView, and the text of the given view id is appended
            // with a trailing ';'. Two rows read "a;b;", and an empty list reads "".
            b.append(((TextView) a.getWrappedAdapter().getView(i, null, list).findViewById(id)).getText()).append(';');
        }
        return b.toString();
    }

    static void waitRows(Activity q, String titles) {
        // Both conditions are required, so a list that still shows old rows during a reload cannot
        // pass early.
        waitFor("rows " + titles, () -> titles.equals(rows(q, R.id.doc_title))
                && q.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    /** Taps a row as the user does; the screen it starts, if any. */
    static Intent tapRow(Activity q, int i) {
        ListView list = list(q);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
        // The click position counts header rows, while the id is the wrapped-adapter index. With
        // one header, row 0 is clicked at position 1.
        list.performItemClick(row, i + list.getHeaderViewsCount(), i);
        idle();
        // Returns null when the tap started no screen, for example when it opened a dialog.
        return shadowOf(q).getNextStartedActivity();
    }

    /** Opens the queue's filter, sets it and hands the result back to the queue. */
    static void filter(Activity q, Consumer<Activity> set) {
        tap(q.findViewById(R.id.filter));
        Intent i = shadowOf(q).getNextStartedActivity();
        QueryWritingTaskFilterActivity f = open(i);
        set.accept(f);
        tap(f.findViewById(R.id.roundButton));
        // Hands the filter screen's result code and intent to the queue as if that screen had just
        // returned.
        shadowOf(q).receiveResult(i, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void writingTaskOpensTheWritingScreenAndLeavesOnceSubmitted() {
        // The task exists before the reporter signs in, so both the badge and the queue include
        // it.
        String id = writingTask("春季农业");
        MainActivity main = main("reporter", 0);
        assertEquals("1", count(main, "XGRW", false));
        QueryWritingTaskActivity q = queue(main, "XGRW");
        waitRows(q, "春季农业;");
        // One assertion joins the title, the count text and each row's column and state, separated
        // by spaces.
        assertEquals("写稿任务 总共1条 栏目:新闻纵横; 状态:写稿;", text(q, R.id.tv_title) + " " + text(q, R.id.main_option_clue)
                + " " + rows(q, R.id.type) + " " + rows(q, R.id.state));

        Intent write = tapRow(q, 0);
        // The from extra tells the writing screen that it was opened from the writing-task queue.
        assertEquals("xiegaorenwu", write.getStringExtra("from"));
        ManuscriptCreateNewActivity w = open(write);
        waitFor("task loaded", () -> "春季农业".equals(text(w, R.id.et_title)));
        assertEquals("写播出稿", text(w, R.id.tv_title));
        // the writing screen submits (its own job) and answers RESULT_OK: the list reloads without the task
        post(UrlConfig.manuScriptCreate(), "id", id, "storyId", id, "optionType", "1", "storyType", "0");
        shadowOf(q).receiveResult(write, Activity.RESULT_OK, null);
        // Waiting for "" means no rows and a finished reload, after which the no-data layout must
        // show.
        waitRows(q, "");
        assertEquals("总共0条", text(q, R.id.main_option_clue));
        assertEquals(View.VISIBLE, q.findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void reviewTaskOpensInCheckModeAndLeavesOncePassed() {
        submitted("城市交通");
        // Role row 0 of the editor offers the review queue, where the reporter's submission waits.
        QueryWritingTaskActivity q = queue(main("editor", 0), "SGRW");
        waitRows(q, "城市交通;");
        assertEquals("审稿任务 状态:文稿一审; 写稿人:张记者;", text(q, R.id.tv_title) + " " + rows(q, R.id.state) + " "
                + rows(q, R.id.colum));

        Intent check = tapRow(q, 0);
        // The row opens the detail in check mode rather than the default of 0.
        assertEquals(GaokuDetailActivity.DETAIL_CHECK, check.getIntExtra(GaokuDetailActivity.DETAIL_FROM_TYPE, 0));
        GaokuDetailActivity d = open(check);
        waitFor("manuscript", () -> "城市交通".equals(text(d, R.id.title)));
        tap(d.findViewById(R.id.tab_pass));
        // Passing asks for confirmation in a dialog, and ok confirms it. The detail then finishes
        // with a result that the queue receives below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("passed", d::isFinishing);
        shadowOf(q).receiveResult(check, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        waitRows(q, "");
    }

    @Test
    public void assignAWriterThroughChannelDepartmentAndPerson() {
        signIn("reporter");
        // Two unassigned topics, one filed by the reporter and one by the editor, appear newest
        // first in the editor's assign queue.
        JSONObject story = topic("乡村振兴", "120041").getJSONArray("stories").getJSONObject(0);
        signIn("editor");
        JSONObject other = topic("城市更新", "120041").getJSONArray("stories").getJSONObject(0);
        QueryWritingTaskActivity q = queue(main("editor", 0), "DPXG");
        waitRows(q, "城市更新;乡村振兴;");
        assertEquals("待派写稿 报题人:李编辑;报题人:张记者; 状态:节目部门主务分派;状态:节目部门主务分派;", text(q, R.id.tv_title)
                + " " + rows(q, R.id.colum) + " " + rows(q, R.id.state));
        // Rows are tapped only once the private channelList field has been filled.
        waitFor("channels", () -> !((java.util.List<?>) ReflectionHelpers.getField(q, "channelList")).isEmpty());

        tapRow(q, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        // preselected: the task's channel and department, and the topic's filer
        waitFor("filer", () -> "张记者".equals(text(d, R.id.submit_check_person_tv)));
        assertEquals("中国之声 新闻采访部", text(d, R.id.submit_check_channel_tv) + " " + text(d, R.id.submit_check_department_tv));
        // Picking the second department in its popup switches the person field to that
        // department's first member.
        tap(d.findViewById(R.id.submit_check_department_tv));
        PopupWindow departments = ReflectionHelpers.getField(q, "departmentPw");
        ListView ds = departments.getContentView().findViewById(R.id.channels);
        ds.performItemClick(ds.getAdapter().getView(1, null, ds), 1, 1);
        waitFor("the department's first person", () -> "李编辑".equals(text(d, R.id.submit_check_person_tv)));
        tap(d.findViewById(R.id.submit_check_sure_tv));
        waitFor("assigned", () -> "分派成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store records writer id 2 for the person picked, and the assigned task leaves the
        // queue.
        assertEquals("2", story.getString("writerId"));
        waitRows(q, "城市更新;");

        // the next task's filer is not in its department: no one is chosen until the user picks
        tapRow(q, 0);
        Dialog next = ShadowDialog.getLatestDialog();
        waitFor("department", () -> "新闻采访部".equals(text(next, R.id.submit_check_department_tv)));
        tap(next.findViewById(R.id.submit_check_sure_tv));
        assertEquals("请先选择人", ShadowToast.getTextOfLatestToast());
        // Concatenating both values checks in one assertion that no person is shown and no writer
        // is stored for the other topic.
        assertEquals("", text(next, R.id.submit_check_person_tv) + other.getString("writerId"));
    }

    @Test
    public void assignASecondReviewerWhoThenHasTheReview() {
        String id = submitted("夏粮收购");
        signIn("editor");
        // The editor's post, without storyType, moves the submission on to the second review
        // stage, as the row's state shows below.
        post(UrlConfig.manuScriptCreate(), "id", id, "storyId", id, "optionType", "1");
        // Role row 1 of the editor holds the function for assigning second reviews.
        QueryWritingTaskActivity q = queue(main("editor", 1), "DPES");
        waitRows(q, "夏粮收购;");
        assertEquals("待派二审 状态:文稿二审;", text(q, R.id.tv_title) + " " + rows(q, R.id.state));
        // Waits until the private reviewer list has loaded, since the dialog's spinner is filled
        // from it.
        waitFor("reviewers", () -> ReflectionHelpers.getField(q, "checkTwoUserDatas") != null);

        tapRow(q, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner people = d.findViewById(R.id.department);
        // Only one candidate reviewer is offered.
        assertEquals(1, people.getCount());
        assertEquals("周主编", people.getItemAtPosition(0));
        tap(d.findViewById(R.id.ok));
        waitFor("assigned", () -> "分派成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", server.store.find("manuscripts", "manuId", id).getString("secondCheckerId"));
        waitRows(q, "");
        // After assignment the manuscript stores secondCheckerId 6, and the chief user sees
        // exactly one review task.
        assertEquals("1", count(main("chief", 0), "SGRW", false));
    }

    // ---------------------------------------------------------------- the filter and the list's reloads

    @Test
    public void writeStateFilterHoldsUntilTheQueueIsOpenedAgain() {
        String back = submitted("退回稿");
        signIn("editor");
        // setBack with state 2 returns the first submission to writing. The reporter's queue then
        // holds one new task and one returned task.
        post(UrlConfig.setBack(), "storyId", back, "state", "2", "opinion", "补充");
        writingTask("新任务");
        MainActivity main = main("reporter", 0);
        QueryWritingTaskActivity q = queue(main, "XGRW");
        waitRows(q, "新任务;退回稿;");
        // The returned task's state text is empty, unlike the new task's.
        assertEquals("状态:写稿;状态:;", rows(q, R.id.state));

        // Spinner position 2 keeps only returned tasks, and their rows show the returned marker in
        // stateBack.
        filter(q, f -> ((Spinner) f.findViewById(R.id.spinnerState)).setSelection(2));
        waitRows(q, "退回稿;");
        assertEquals("打回;", rows(q, R.id.stateBack));
        // saved again unchanged, the state shown (打回) is kept
        filter(q, f -> assertEquals(2, ((Spinner) f.findViewById(R.id.spinnerState)).getSelectedItemPosition()));
        waitRows(q, "退回稿;");
        // opened again, the queue starts from 全部, as its filter screen shows
        waitRows(queue(main, "XGRW"), "新任务;退回稿;");
    }

    @Test
    public void reviewStageAndDatesFilter() {
        submitted("城市交通");
        QueryWritingTaskActivity q = queue(main("editor", 0), "SGRW");
        waitRows(q, "城市交通;");
        // tv_style5 selects the second review stage, where this first-review task is not.
        filter(q, f -> tap(f.findViewById(R.id.tv_style5)));
        waitRows(q, "");
        // saved again unchanged, the stage shown (二审) is kept
        filter(q, f -> assertEquals(true, f.findViewById(R.id.tv_style5).isSelected()));
        waitRows(q, "");
        // tv_style4 selects the first review stage, which brings the task back.
        filter(q, f -> tap(f.findViewById(R.id.tv_style4)));
        waitRows(q, "城市交通;");
        // Limiting the dates to yesterday drops the task, which was submitted during the test run.
        filter(q, f -> tap(f.findViewById(R.id.dateYesterday)));
        waitRows(q, "");
    }

    @Test
    public void searchAfterALoadMoreReplacesTheList() {
        signIn("editor");
        // Six columns per topic give six stories each, twelve rows in all, which is more than the
        // first page of ten.
        topic("春季农业", "120027,120040,120041,120050,120299,120310");
        topic("城市交通", "120027,120040,120041,120050,120299,120310");
        QueryWritingTaskActivity q = queue(main("editor", 0), "DPXG");
        waitFor("first page", () -> rows(q, R.id.doc_title).split(";").length == 10);
        // Load-more is the list's private footer view, reached by reflection.
        tap(ReflectionHelpers.getField(list(q), "mFooterView"));
        waitFor("second page", () -> rows(q, R.id.doc_title).split(";").length == 12);
        ((EditText) q.findViewById(R.id.et_search)).setText("城市");
        waitRows(q, "城市交通;城市交通;城市交通;城市交通;城市交通;城市交通;");
        assertEquals("总共6条", text(q, R.id.main_option_clue));
    }
}
