/*
 * Tests the local topic detail screen. A topic is filed as the station reporter, then opened
 * through detail() as the station account, and the test taps its buttons. Each action is checked
 * on screen (toasts, visibility) and in the server store: the topic's orderId and storyWriter, the
 * manuscript task keyed by the story id, and the message sent to user 4, the filing reporter. The
 * manuscript test prepares its topic with assigned and submitted, which post the detail's calls
 * directly.
 */
package com.privilin.broadcastCollect.difang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A local topic's detail (DifangBankDetailActivity): choose or not, assign and cancel its writer, manuscript links. */
public class DifangDetailTest extends DifangTestSupport {

    /**
     * Returns the visibility of the view with this id on the detail screen.
     */
    static int shown(DifangBankDetailActivity d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void chooseTheTopicAssignItsReporterInTheStationAndCancel() {
        signIn("localreporter");
        JSONObject t = file("乡村夜校");
        DifangBankDetailActivity d = detail(SignInTest.signInToMain("local"), "乡村夜校");
        // Filer and class are read from two separate lines of the header.
        assertEquals("报题：赵记者 类别：社会", text(d, R.id.tv_line1_left) + " " + text(d, R.id.tv_line2_right));
        assertEquals(View.VISIBLE, shown(d, R.id.bottom_btn));
        // Only checks that a listener is attached.
        assertEquals("tv_copy reaches onViewClicked", true, d.findViewById(R.id.tv_copy).hasOnClickListeners());
        tap(d.findViewById(R.id.tv_pass));
        waitFor("chosen", () -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shown(d, R.id.bottom_btn_shenhe));
        // Choosing sets orderId to 1 and sends the reporter a message.
        assertEquals("1 报题已选用", t.getString("orderId") + " " + server.store.find("messages", "userId", "4").getString("title"));

        // The assign dialog starts on the first channel, whose person is filled in once loaded.
        tap(d.findViewById(R.id.fenpaixiegao));
        Dialog assign = ShadowDialog.getLatestDialog();
        waitFor("first channel's people", () -> text(assign, R.id.submit_check_person_tv).equals("张记者"));
        // a channel whose department has no people: no one stays chosen
        tap(assign.findViewById(R.id.submit_check_channel_tv));
        // The channel popup is read from the activity's channelPw field, since it is not in the
        // dialog's view tree.
        ListView channels = ((PopupWindow) field(d, "channelPw")).getContentView().findViewById(R.id.channels);
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
        waitFor("no one", () -> text(assign, R.id.submit_check_person_tv).isEmpty());
        // Confirming with nobody chosen is refused with a toast and the dialog stays open.
        tap(assign.findViewById(R.id.submit_check_sure_tv));
        assertEquals("请先选择人", ShadowToast.getTextOfLatestToast());
        tap(assign.findViewById(R.id.submit_check_channel_tv));
        // Item 2 is the station's own channel, which brings the reporter back as the person.
        channels.performItemClick(channels.getAdapter().getView(2, null, channels), 2, 2);
        waitFor("the station's people", () -> text(assign, R.id.submit_check_person_tv).equals("赵记者"));
        assertEquals("地方台 地方新闻部", text(assign, R.id.submit_check_channel_tv) + " "
                + text(assign, R.id.submit_check_department_tv));
        tap(assign.findViewById(R.id.submit_check_sure_tv));
        waitFor("assigned", () -> "分配成功".equals(ShadowToast.getTextOfLatestToast()));
        // The manuscript task is stored under the story id taken from the topic's first story.
        String story = t.getJSONArray("stories").getJSONObject(0).getString("storyId");
        JSONObject task = server.store.find("manuscripts", "manuId", story);
        // Checks in turn the writer, story type, creator 4, reviewer 4 and class name of the new
        // task.
        assertEquals("赵记者 3 4 3 社会", t.getString("storyWriter") + " " + task.getString("storyType") + " "
                + task.getString("createUserId") + " " + task.getString("reviewerId") + " " + task.getString("typeName"));
        // Once a writer is assigned, the assign button is hidden.
        assertEquals(View.GONE, shown(d, R.id.fenpaixiegao));

        // Cancelling clears the writer, deletes the task and messages the reporter, and the assign
        // button shows again.
        tap(d.findViewById(R.id.chexiaoxiegaoren));
        waitFor("cancelled", () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", t.getString("storyWriter"));
        assertEquals(null, server.store.find("manuscripts", "manuId", story));
        assertEquals("报题任务撤销", server.store.find("messages", "userId", "4").getString("title"));
        assertEquals(View.VISIBLE, shown(d, R.id.fenpaixiegao));
    }

    @Test
    public void notChosenTopicShowsSoInTheStationList() {
        signIn("localreporter");
        JSONObject t = file("旧闻重提");
        MainActivity main = SignInTest.signInToMain("local");
        DifangBankDetailActivity d = detail(main, "旧闻重提");
        // Not choosing sets orderId to 0 and hides the tab_rg_menu group.
        tap(d.findViewById(R.id.tv_no_pass));
        waitFor("not passed", () -> "已打回".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, shown(d, R.id.tab_rg_menu));
        assertEquals("0 报题未通过", t.getString("orderId") + " " + server.store.find("messages", "userId", "4").getString("title"));

        // A topic already handled refuses to be chosen afterwards.
        tap(d.findViewById(R.id.tv_pass));
        waitFor("refused", () -> "该报题已处理".equals(ShadowToast.getTextOfLatestToast()));
        // The bank list shows the new state only after a refresh.
        pullDown(list(bank(main)));
        waitFor("row state", () -> cell(list(bank(main)), 0, R.id.difang_tv_state).equals("未通过"));
    }

    @Test
    public void manuscriptLinksOpenTheWrittenTask() {
        String story = assigned("渔港新貌");
        submitted(story, "渔港新貌");
        DifangBankDetailActivity d = detail(SignInTest.signInToMain("local"), "渔港新貌");
        tap(d.findViewById(R.id.wengaolianjie));
        waitFor("links", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ListView links = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The assigned and submitted topic has exactly one manuscript link.
        assertEquals(1, links.getAdapter().getCount());
        links.performItemClick(links.getAdapter().getView(0, null, links), 0, 0);
        Intent opened = shadowOf(d).getNextStartedActivity();
        assertEquals(GaokuDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The link opens GaokuDetailActivity with the draft_link extra and the task of the story.
        assertEquals("draft_link_sign", opened.getStringExtra("draft_link"));
        ManuscriptTask task = (ManuscriptTask) opened.getSerializableExtra("task");
        assertEquals(story + " 渔港新貌", task.getStoryId() + " " + task.getTitle());
    }
}
