/*
 * Exercises four of the leader's screens against the stub server: the leader-review list of
 * manuscripts (TLDSH), the broadcast-column topic list (QGXWLB), the column rundown (CLD) and the
 * site news list (YGYW). Static helpers build state by posting straight to UrlConfig endpoints
 * under a signed-in user. Tests then open the work screen, wait for rows, and drive filters and
 * details. Filter and detail screens are opened from recorded Intents, and their results are
 * handed back with back before the test waits for the list to change. Most tests end by reading
 * server.store to check what the server recorded.
 */
package com.privilin.broadcastCollect.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankSpecialFilterActivity;
import com.privilin.broadcastCollect.activity.BroadcastLeaderCheckDetailActivity;
import com.privilin.broadcastCollect.activity.BroadcastLeaderCheckFilterActivity;
import com.privilin.broadcastCollect.activity.CNRExclusiveImportantNewsDetailActivity;
import com.privilin.broadcastCollect.activity.ChannelColumnActivity;
import com.privilin.broadcastCollect.activity.CountrywideNewsBroadcastFliterActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LeaderTest extends LeaderTestSupport {

    /** The reporter writes and submits a manuscript (to 文稿一审) and sends it to the leader: its story id. */
    static String sentToLeader(String title) {
        // Creation runs as the reporter, so the leader's list later names the reporter's account
        // as the writer.
        SignInTest.signInToMain("reporter");
        post(UrlConfig.manuScriptCreate(), "title", title, "content", "<p>" + title + "</p>", "storyType", "1",
                "storyKind", "120031", "categoryId", "2", "participant", "王登记", "optionType", "1");
        // The story id is found in the store by title, so titles must be unique within a test.
        String id = server.store.find("manuscripts", "title", title).getString("manuId");
        // Sending the story to leader check is the step that puts it into the TLDSH list.
        post(UrlConfig.sendStoryToLeaderCheck(), "storyId", id);
        return id;
    }

    /** The leader's 台领导审核 list once it shows rows rows. */
    static Activity audits(int rows) {
        Activity list = open(work("leader", "TLDSH"));
        // An exact count is awaited, so callers must know how many audits are waiting.
        waitFor("audits", () -> adapter(list.findViewById(R.id.listView)).getCount() == rows);
        return list;
    }

    static BroadcastLeaderCheckDetailActivity detail(Activity list, Intent opened, String title) {
        BroadcastLeaderCheckDetailActivity d = open(opened);
        waitFor("detail", () -> title.equals(text(d, R.id.title)));
        return d;
    }

    /** Opens the filter from the list, taps a review status and brings the choice back: the Intent that opened it. */
    static Intent filter(Activity list, int status) {
        // The list's button records an Intent for the filter screen. That Intent is returned so
        // the caller can inspect what the list passed in.
        tap(list.findViewById(R.id.button));
        Intent asked = shadowOf(list).getNextStartedActivity();
        Activity f = open(asked);
        tap(f.findViewById(status));
        tap(f.findViewById(R.id.leader_sure_tv));
        // The filter's result goes back to the list, which the caller then waits on to reload with
        // the chosen status.
        back(list, asked, f);
        return asked;
    }

    @Test
    public void leaderFiltersOpensEditsSeesProgressAndPasses() {
        String id = sentToLeader("城市夜经济");
        Activity list = audits(1);
        ListView rows = list.findViewById(R.id.listView);
        // Each row joins title, type, state and writer, and the state shows the first review step
        // set at creation.
        assertEquals("城市夜经济 [通稿]   状态:文稿一审 写稿人：张记者;", texts(rows, R.id.doc_title, R.id.type, R.id.state, R.id.taskFrom));

        Intent asked = filter(list, R.id.leader_checked_tv);
        assertEquals(BroadcastLeaderCheckFilterActivity.class.getName(), asked.getComponent().getClassName());
        // Nothing has been passed yet, so the checked filter empties the list and shows the
        // no-data view.
        waitFor("none passed", () -> adapter(rows).getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.text_nodata).getVisibility());
        // The second filter's opening Intent carries checkStatus 2, the status chosen with the
        // first filter, while the first opening carried startTime -1.
        assertEquals("2 -1", filter(list, R.id.leader_unchecked_tv).getStringExtra("checkStatus") + " " + asked.getStringExtra("startTime"));
        waitFor("waiting", () -> adapter(rows).getCount() == 1);

        Intent opened = clickRow(list, rows, 0);
        // The row's Intent carries a ManuscriptTask whose getEmpTaskId is the story id.
        assertEquals(id, ((ManuscriptTask) opened.getSerializableExtra("manuscriptTask")).getEmpTaskId());
        BroadcastLeaderCheckDetailActivity d = detail(list, opened, "城市夜经济");
        assertEquals("写稿人:张记者", text(d, R.id.tv_detil_21));

        // The progress tab lists the story's steps in order: its submission, then the send to
        // leader check.
        tap(d.findViewById(R.id.tab_czjl));
        Activity progress = open(shadowOf(d).getNextStartedActivity());
        ListView steps = progress.findViewById(R.id.listProcess);
        waitFor("steps", () -> steps.getAdapter() != null);
        assertEquals("提交;提交领导审核;", texts(steps, R.id.stateName));

        tap(d.findViewById(R.id.tab_edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        // The edit screen is told it came from leader check. Saving there finishes it, and once
        // its result is returned the detail shows the new title.
        assertEquals("broadcastleadercheck", edit.getStringExtra("from"));
        Activity writer = open(edit);
        waitFor("loaded", () -> "城市夜经济".equals(text(writer, R.id.et_title)));
        ((EditText) writer.findViewById(R.id.et_title)).setText("城市夜经济观察");
        tap(writer.findViewById(R.id.tv_commit_save));
        waitFor("saved", writer::isFinishing);
        back(d, edit, writer);
        waitFor("reloaded", () -> "城市夜经济观察".equals(text(d, R.id.title)));

        // Passing asks for an opinion in a dialog. The detail then finishes with needQuery set to
        // true, and after the result is returned the list holds no waiting story.
        tap(d.findViewById(R.id.tab_pass));
        write("同意播出", R.id.ok);
        waitFor("passed", d::isFinishing);
        assertEquals("通过成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("needQuery", false));
        back(list, opened, d);
        waitFor("no longer waiting", () -> adapter(rows).getCount() == 0);
        // The audit record keeps state 2, the opinion and the leader's name, and user id 1 gets a
        // message quoting the edited title.
        JSONObject audit = server.store.find("audits", "storyId", id);
        assertEquals("2 同意播出 陈台长", audit.getString("auditState") + " " + audit.getString("auditOpinion") + " " + audit.getString("auditUser"));
        assertEquals("《城市夜经济观察》已通过台领导审核：同意播出", server.store.find("messages", "userId", "1").getString("content"));
    }

    @Test
    public void aSendBackReturnsTheManuscriptToItsWriterAndIsFinal() {
        String id = sentToLeader("菜篮子价格平稳");
        Activity list = audits(1);
        ListView rows = list.findViewById(R.id.listView);
        Intent opened = clickRow(list, rows, 0);
        BroadcastLeaderCheckDetailActivity d = detail(list, opened, "菜篮子价格平稳");
        // Sending back first shows an opinion dialog whose hint asks for the reason.
        tap(d.findViewById(R.id.tab_back));
        assertEquals("请输入打回意见", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).getHint().toString());
        write("数据需核实", R.id.ok);
        waitFor("sent back", d::isFinishing);
        assertEquals("打回成功", ShadowToast.getTextOfLatestToast());
        back(list, opened, d);
        // After the send-back the row stays listed, but its state turns to 写稿.
        waitTexts(rows, "  状态:写稿;", R.id.state);
        // The story records 打回 with the opinion as its return info, and the audit state becomes 3.
        JSONObject m = server.store.find("manuscripts", "manuId", id);
        assertEquals("打回 数据需核实", m.getString("flowStateName") + " " + m.getString("returnBackInfo"));
        assertEquals("3", server.store.find("audits", "storyId", id).getString("auditState"));

        d = detail(list, clickRow(list, rows, 0), "菜篮子价格平稳");
        // Clearing the dialog shadow lets the null check below prove that the second pass opened
        // no dialog; only a toast says it was already reviewed.
        ShadowDialog.reset();
        tap(d.findViewById(R.id.tab_pass));
        assertEquals("本文稿台领导已审核过", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** A topic of the leader's broadcast column: filed, put in today's topic list and appointed to 全国新闻联播. */
    static String broadcastTopic(String title) {
        // Defaults to a topic filed by the editor.
        return broadcastTopic(title, "editor");
    }

    /** A topic the user files and the editor puts into today's 全国新闻联播 for the user's department. */
    static String broadcastTopic(String title, String user) {
        // The topic is created in the filing user's own department, read from the store.
        String department = server.store.find("users", "userName", user).getString("departmentId");
        SignInTest.signInToMain(user);
        String id = post(UrlConfig.TOPIC_CREATE(), "title", title, "optionType", "1", "projectClassID", "2",
                "departmentId", department).getJSONObject("result").getString("topicId");
        // The library and column steps run as the editor, so the session switches when another
        // user filed the topic.
        if (!"editor".equals(user)) SignInTest.signInToMain("editor");
        post(UrlConfig.addToProjectLibs(), "topicId", id, "preshowTime", "0", "date", today(), "categoryId", "2");
        // Column 120027 is the one named 全国新闻联播 elsewhere in this file, appointed for today and
        // the filing department.
        post(UrlConfig.projectCheckColumns(), "topicId", id, "columnIds", "120027", "departmentId", department,
                "departmentType", "1", "playTime", today());
        return id;
    }

    static void search(Activity a, String words) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(words);
        // The search runs through the keyboard's search action, so the box's editor-action
        // handling is what gets exercised.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens a filter screen with the trigger, taps a review status and confirms it. */
    static Activity filterTopics(Activity a, int trigger, Class<?> screen, int status) {
        // The trigger view decides which filter screen starts, and its class is checked before any
        // status is tapped.
        tap(a.findViewById(trigger));
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        Activity f = open(asked);
        tap(f.findViewById(status));
        tap(f.findViewById(R.id.roundButton));
        back(a, asked, f);
        // Returns the filter itself so the caller can check that it finished after the confirm.
        return f;
    }

    @Test
    public void broadcastColumnTopicsSearchFiltersBatchOpinionAndRowAction() {
        String id = broadcastTopic("高铁新线开通");
        Activity a = open(work("leader", "QGXWLB"));
        ListView rows = a.findViewById(R.id.cnb_pl);
        waitTexts(rows, "高铁新线开通 全国新闻联播;", R.id.doc_title, R.id.doc_colum);

        // A word that matches no title empties the list and shows layout_nodata; a matching word
        // brings the row back.
        search(a, "地铁");
        waitFor("nothing found", () -> adapter(rows).getCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nodata).getVisibility());
        search(a, "高铁");
        waitFor("found", () -> adapter(rows).getCount() == 1);

        // The two triggers open different filter screens. Nothing is approved yet, so the approved
        // filter empties the list, and the special filter's waiting status brings the topic back.
        filterTopics(a, R.id.title_bar_right_badge, CountrywideNewsBroadcastFliterActivity.class, R.id.topic_check_already_tv);
        waitFor("none approved", () -> adapter(rows).getCount() == 0);
        Activity special = filterTopics(a, R.id.main_option_clue, BankSpecialFilterActivity.class, R.id.topic_check_uncheck_tv);
        assertTrue(special.isFinishing());
        waitFor("waiting for approval", () -> adapter(rows).getCount() == 1);

        // The batch opinion dialog posts the opinion and lists it under the leader's name, while
        // the topic's stored isApproved stays 0.
        tap(a.findViewById(R.id.leader_many_check_tv));
        Dialog opinions = write("同意上会", R.id.send_id);
        waitFor("approved", () -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView notes = opinions.findViewById(R.id.listview);
        waitTexts(notes, "陈台长 同意上会;", R.id.name, R.id.note);
        assertEquals("0", server.store.find("topics", "id", id).getString("isApproved"));

        // The row's more button opens a popup that is reached through the adapter's private fields
        // by reflection, and its fifth item withdraws the topic.
        tap(adapter(rows).getView(0, null, rows).findViewById(R.id.iv_morebtn));
        View menu = ((PopupWindow) ReflectionHelpers.getField(ReflectionHelpers.getField(adapter(rows), "mListPopWindow"),
                "popupWindow")).getContentView();
        tap(menu.findViewById(R.id.pop_item5));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv));
        waitFor("withdrawn and listed again", () -> "成功撤回".equals(ShadowToast.getTextOfLatestToast()) && adapter(rows).getCount() == 0);
    }

    @Test
    public void searchesAfterTheFirstLoadKeepTopicsOfEveryDepartment() {
        // Two topics from two departments: one filed by the editor and one by the reporter.
        broadcastTopic("高铁新线开通");
        broadcastTopic("地铁夜间运营", "reporter");
        Activity a = open(work("leader", "QGXWLB"));
        ListView rows = a.findViewById(R.id.cnb_pl);
        waitFor("both", () -> adapter(rows).getCount() == 2);
        // Every search after the first load must keep topics of any department, so each word finds
        // the one title that starts with it.
        for (String words : new String[]{"地铁", "高铁"}) {
            search(a, words);
            waitFor(words, () -> adapter(rows).getCount() == 1 && ((TopicList) adapter(rows).getItem(0)).getTitle().startsWith(words));
        }
    }

    @Test
    public void aMeetingFilterMustKeepATimeAndOneDay() {
        broadcastTopic("高铁新线开通");
        Activity a = open(work("leader", "QGXWLB"));
        tap(a.findViewById(R.id.main_option_clue));
        Activity f = open(shadowOf(a).getNextStartedActivity());
        // The all-status choice starts out selected.
        assertTrue(f.findViewById(R.id.topic_check_all_tv).isSelected());
        // After the three meeting-time taps, the confirm is refused for want of a time, as the
        // toast shows.
        for (int t : new int[]{R.id.tv_time1, R.id.tv_time2, R.id.tv_time3}) tap(f.findViewById(t));
        tap(f.findViewById(R.id.roundButton));
        assertEquals("请选择编前会时间", ShadowToast.getTextOfLatestToast());
        // With a time chosen again, a range from yesterday to today is refused because start and
        // end must fall on one day, and the filter stays open.
        tap(f.findViewById(R.id.tv_time1));
        tap(f.findViewById(R.id.yesterday));
        ((TextView) f.findViewById(R.id.end_date)).setText(today());
        tap(f.findViewById(R.id.roundButton));
        assertEquals("日期只能选择同一天", ShadowToast.getTextOfLatestToast());
        assertEquals(false, f.isFinishing());
    }

    @Test
    public void aTopicWithdrawnInItsDetailLeavesTheList() {
        broadcastTopic("高铁新线开通");
        Activity a = open(work("leader", "QGXWLB"));
        ListView rows = a.findViewById(R.id.cnb_pl);
        waitFor("topic", () -> adapter(rows).getCount() == 1);
        Intent opened = clickRow(a, rows, 1);
        Activity d = open(opened);
        waitFor("detail", () -> "高铁新线开通".equals(text(d, R.id.doc_title)));
        tap(d.findViewById(R.id.tab_rb_more));
        // The more tab's popup is read from the detail's private titlePopup field. Entries are
        // matched by text, so their order does not matter.
        ViewGroup items = ((PopupWindow) ReflectionHelpers.getField(d, "titlePopup")).getContentView().findViewById(R.id.title_popup_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("从报题单撤回".equals(((TextView) items.getChildAt(i)).getText().toString())) tap(items.getChildAt(i));
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_check_sure_tv));
        waitFor("withdrawn", d::isFinishing);
        back(a, opened, d);
        // Once the detail's result is returned, the withdrawn topic is gone from the list.
        waitFor("left the list", () -> adapter(rows).getCount() == 0);
    }

    /** The reporter writes a manuscript of chars characters and adds it to today's rundown of 全国新闻联播. */
    static String inRundown(String title, int chars) {
        // The new story's id comes under data rather than result, and callers sign in before
        // calling.
        String id = post(UrlConfig.story(), "storyId", "", "title", title, "content", "<p>" + "字".repeat(chars) + "</p>",
                "storyType", "0").getJSONObject("data").getString("storyId");
        // Adds the story to the rundown of column 120027.
        post(UrlConfig.addCLD(), "storyId", id, "columnId", "120027", "columnName", "全国新闻联播");
        return id;
    }

    @Test
    public void rundownOfAColumnAndDayWithItsTotalTimeOpensItsManuscriptsAndIsApproved() {
        SignInTest.signInToMain("reporter");
        inRundown("早间快讯", 120);
        String second = inRundown("午间连线", 300);
        ChannelColumnActivity a = open(work("leader", "CLD"));
        ListView rows = a.findViewById(R.id.channel_column_manuscript_id);
        // The asserted durations work out to four characters a second: 120 characters give 00'30"
        // and 300 give 01'15".
        waitTexts(rows, "早间快讯 00'30\";午间连线 01'15\";", R.id.title_id, R.id.time_id);
        assertEquals("中国之声 全国新闻联播", text(a, R.id.submit_check_channel_tv) + " " + text(a, R.id.submit_check_channel_column));
        View footer = ReflectionHelpers.getField(a, "footerView");
        // The footer sums the rows: 30 s plus 75 s is 105 s, shown as 01'45".
        assertEquals("总时长01'45\"", ((TextView) footer.findViewById(R.id.time_id)).getText().toString());

        // Position 1 opens the second manuscript, as its story id shows, in GaokuDetailActivity
        // with the CLD extra 1000 and the column name.
        Intent opened = clickRow(a, rows, 1);
        assertEquals(GaokuDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1000 全国新闻联播 " + second, opened.getIntExtra("CLD", 0) + " " + opened.getStringExtra("column_name")
                + " " + ((ManuscriptTask) opened.getSerializableExtra("task")).getStoryId());

        // The leader is shown 审批. The approval is then listed by name, and user id 1 gets a
        // message with the column and today's date.
        assertEquals("审批", text(a, R.id.approve_or_look_id));
        tap(a.findViewById(R.id.approve_or_look_id));
        Dialog approve = write("按顺序播出", R.id.send_id);
        waitFor("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        waitTexts(approve.findViewById(R.id.approve_listview_id), "陈台长 按顺序播出;", R.id.approve_pesonal_id, R.id.approve_content_id);
        assertEquals("全国新闻联播 " + today() + "：按顺序播出", server.store.find("messages", "userId", "1").getString("content"));

        // Choosing yesterday in the date filter loads an empty rundown, so the footer drops to
        // 00'00".
        tap(a.findViewById(R.id.time_imag_id));
        Intent asked = shadowOf(a).getNextStartedActivity();
        Activity f = open(asked);
        tap(f.findViewById(R.id.gm_yesterday_tv));
        tap(f.findViewById(R.id.gm_sure_btn));
        back(a, asked, f);
        waitFor("yesterday's rundown", () -> "总时长00'00\"".equals(((TextView) footer.findViewById(R.id.time_id)).getText().toString()));
        assertEquals(0, adapter(rows).getCount());
    }

    @Test
    public void oneWithoutTheApprovalRightReplies() {
        // The leader adds the story and a type-0 batch approval first, so there is a rundown and
        // an approval to reply to.
        SignInTest.signInToMain("leader");
        inRundown("早间快讯", 8);
        post(UrlConfig.addSerislistApprovalBatch(), "colunmId", "120027", "playTime", today(), "approvalContent", "可以",
                "approvalType", "0");
        // Replacing the reporter's stored authority string before sign-in changes the screen's
        // button to 查看 and the dialog's send button to 回复.
        server.store.find("users", "userName", "reporter").put("authority", "0000000000000000000000000000000000010");
        SignInTest.signInToMain("reporter");
        ChannelColumnActivity a = Robolectric.buildActivity(ChannelColumnActivity.class).setup().get();
        waitFor("rundown", () -> adapter(a.findViewById(R.id.channel_column_manuscript_id)).getCount() == 1);
        assertEquals("查看", text(a, R.id.approve_or_look_id));
        tap(a.findViewById(R.id.approve_or_look_id));
        Dialog reply = write("收到", R.id.send_id);
        assertEquals("回复", ((TextView) reply.findViewById(R.id.send_id)).getText().toString());
        waitFor("replied", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is stored as the second rundown approval, with approvalType 1.
        assertEquals("1", server.store.list("rundownApprovals").getJSONObject(1).getString("approvalType"));
        // User id 5 receives the reply notice.
        assertEquals("串联单审批回复", server.store.find("messages", "userId", "5").getString("title"));
    }

    /**
     * Reads the adapter's full item count, including rows not yet laid out.
     */
    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    static View newsRow(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        // A RecyclerView binds only rows near the screen, so the row is scrolled to and its holder
        // awaited before its view is used.
        rv.scrollToPosition(i);
        waitFor("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A pull-up at the end of the news list: the next page. */
    static void pullUp(Activity a) {
        // Scrolling to the last row first puts the list at its end before the upward drag.
        newsRow(a, count(a) - 1);
        View ptr = a.findViewById(R.id.ptr_classic_frame_layout);
        // Drags from 90% to 10% of the frame's height, an upward swipe across the pull frame.
        drag(ptr, ptr.getWidth() / 2f, ptr.getHeight() * 0.9f, ptr.getHeight() * 0.1f);
    }

    @Test
    public void siteNewsPagesFiltersAndOpensAStory() {
        Activity a = open(work("leader", "YGYW"));
        // The first page holds 10 stories and the next adds 2 to reach 12. A third pull only shows
        // the no-more toast, and the count stays at 12.
        waitFor("first page", () -> count(a) == 10);
        View first = newsRow(a, 0);
        assertEquals("独家 总台记者探访高原铁路建设一线 2024-03-12 09:30:00", ((TextView) first.findViewById(R.id.type_tv)).getText()
                + " " + ((TextView) first.findViewById(R.id.title_tv)).getText() + " " + ((TextView) first.findViewById(R.id.time_tv)).getText());
        pullUp(a);
        waitFor("second page", () -> count(a) == 12);
        pullUp(a);
        waitFor("the end", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(a));

        tap(a.findViewById(R.id.button));
        Intent asked = shadowOf(a).getNextStartedActivity();
        Activity f = open(asked);
        // The important-news filter leaves 5 rows, and the last of them is labelled 要闻.
        tap(f.findViewById(R.id.cnr_important_news_tv));
        tap(f.findViewById(R.id.cnr_sure_tv));
        back(a, asked, f);
        waitFor("important news", () -> count(a) == 5);
        assertEquals("要闻", ((TextView) newsRow(a, 4).findViewById(R.id.type_tv)).getText().toString());

        // Clicking row 1's container records a detail Intent whose URL points at the local stub
        // server, and the WebView then loads that same URL.
        newsRow(a, 1).findViewById(R.id.container).performClick();
        Intent story = shadowOf(a).getNextStartedActivity();
        assertEquals(CNRExclusiveImportantNewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(story.getStringExtra("detailUrl").matches("http://127\\.0\\.0\\.1:\\d+/site/news/7004\\.html"));
        Activity page = open(story);
        assertEquals(story.getStringExtra("detailUrl"), shadowOf((WebView) page.findViewById(R.id.show_detail_wv)).getLastLoadedUrl());
    }
}
