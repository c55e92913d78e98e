/*
 * Opens the manuscript writing screen in four ways: from a work-tab entry, from the launcher
 * shortcut, from a writing task, and while the user's token is briefly removed. Each test fills
 * the screen through the shared helpers and checks what ends up in the stub server's store.
 * Submitting and saving finish the activity, so waiting on isFinishing marks the end of each
 * server round trip, after which story() or the task object is read back. pickContact supplies the
 * contact picker's answer and pickInSheet makes a choice in a bottom list dialog.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.CMGLeaderCheckActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.stubserver.Json;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Writing a manuscript: from the work tab, the launcher shortcut and a writing task. */
public class WriteManuscriptTest extends ManuscriptTestSupport {

    @Test
    public void writeFromTheWorkTabAndSubmitThroughAReviewProcess() throws Exception {
        MainActivity main = SignInTest.signInToMain("reporter");
        // work() gives the intent that the work tab's "XTG" entry starts, and writer() opens the
        // screen from it.
        ManuscriptCreateNewActivity a = writer(work(main, "XTG"));
        assertEquals("写通稿", text(a, R.id.tv_title));
        ((EditText) a.findViewById(R.id.et_title)).setText("堤坝上的一夜");
        ((EditText) a.findViewById(R.id.participant)).setText("王登记");
        // answer() taps the view, returns the intent it started and feeds the given intent back as
        // the result. The editor starts with empty content, and its returned HTML later becomes
        // htmlContent.
        Intent editor = answer(a, a.findViewById(R.id.whiteview), new Intent().putExtra("editText", "<p>巡堤到天亮</p>"));
        assertEquals(WebviewActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("", editor.getStringExtra("content"));
        choose(a, a.findViewById(R.id.rl_style), "专访");
        choose(a, a.findViewById(R.id.rl_type), "经济");
        pickContact(a);
        assertEquals("李联系 : 13900000000;", text(a, R.id.tv_person_contact));
        BDLocation fix = new BDLocation();
        fix.setLongitude(116.5);
        fix.setLatitude(39.5);
        // The fix arrives after the screen has opened, and the stored coordinate reads
        // "116.5,39.5", with longitude first.
        LocationClient.deliver(fix);
        addPhoto(a, a.findViewById(R.id.iv_add_attach), new byte[]{1, 2, 3});
        GridView attaches = a.findViewById(R.id.attaches_show_gv);
        // The upload runs in the background, so the grid's single row is the sign that it has
        // finished.
        waitFor("photo uploaded", () -> attaches.getAdapter().getCount() == 1);
        choose(a, a.findViewById(R.id.ll_tonggao_shenhe), "通稿一审");

        tap(a.findViewById(R.id.button));
        waitFor("submitted", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject m = story("堤坝上的一夜");
        assertEquals("<p>巡堤到天亮</p>", m.getString("htmlContent"));
        // The seven stored fields are joined with spaces into one line. State "3" and
        // flowStateName 通稿审核 are what a submit through the chosen 通稿一审 process leaves, against
        // state "2" for a dialog save in the next test.
        assertEquals("专访 经济 王登记 116.5,39.5 通稿一审 3 通稿审核", String.join(" ", m.getString("storyKind"),
                m.getString("typeName"), m.getString("participant"), m.getString("coordinate"), m.getString("processName"),
                m.getString("state"), m.getString("flowStateName")));
        assertTrue(m.getString("contact").contains("13900000000"));
        String attachId = m.getJSONArray("attachIds").getString(0);
        // The stored attachment holds exactly the three bytes that were picked.
        assertEquals(3, server.store.files.get(attachId).length);
    }

    @Test
    public void backWithAnUnsavedTitleAsksToSaveFromTheShortcut() {
        MainActivity main = SignInTest.signInToMain("reporter");
        ShortcutInfo shortcut = null;
        // The shortcut is found by its short label among the dynamic shortcuts present once the
        // user is signed in.
        for (ShortcutInfo s : main.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if ("写通稿".contentEquals(s.getShortLabel())) shortcut = s;
        }
        ManuscriptCreateNewActivity a = writer(shortcut.getIntent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With an empty title, back finishes the screen at once and shows no dialog.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue("an empty title leaves at once", a.isFinishing());

        a = writer(shortcut.getIntent());
        ((EditText) a.findViewById(R.id.et_title)).setText("未保存的稿件");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存当前文稿？", ((android.widget.TextView) ask.findViewById(R.id.title)).getText().toString());
        // Saving from the dialog still validates: with only a title filled, the 请填写登记人 toast shows
        // and the screen stays open.
        tap(ask.findViewById(R.id.save));
        assertEquals("请填写登记人", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // fill() completes the required fields, so the second save from the dialog goes through
        // and finishes the screen.
        fill(a, "未保存的稿件");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        ManuscriptCreateNewActivity saving = a;
        waitFor("saved", saving::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject m = story("未保存的稿件");
        // A dialog save stores state "2" with saved true, unlike the state "3" that a submit
        // leaves in the first test.
        assertEquals("2 消息 社会 true", m.getString("state") + " " + m.getString("storyKind") + " "
                + m.getString("typeName") + " " + m.getBoolean("saved"));
    }

    @Test
    public void writingTaskAsksForTheReviewFormBeforeSubmitting() {
        SignInTest.signInToMain("reporter");
        // The task as assigning a writer makes it (BankActionApi.writingTask): a broadcast manuscript waiting for its writer.
        JSONObject task = Json.obj("manuId", server.store.newId(), "topicId", "", "title", "夏粮收购进度", "storyType", "0",
                "createUserId", "1", "createUser", "张记者", "deptId", "101", "departName", "新闻采访部",
                "createTime", Json.now(), "state", "2", "flowStateName", "写稿", "saved", false,
                "attachIds", new JSONArray(), "history", new JSONArray());
        // Putting the task straight into the store's manuscripts list lets the screen fetch it by
        // the manuId carried in the ManuscriptTask.
        server.store.list("manuscripts").add(task);
        ManuscriptTask t = new ManuscriptTask();
        t.setEmpTaskId(task.getString("manuId"));
        t.setFlowState("2");
        // The "task" extra with from "xiegaorenwu" makes the screen load this existing story, and
        // its title arrives asynchronously.
        ManuscriptCreateNewActivity a = writer(new Intent(RuntimeEnvironment.getApplication(), ManuscriptCreateNewActivity.class)
                .putExtra("task", t).putExtra("from", "xiegaorenwu"));
        waitFor("task loaded", () -> "夏粮收购进度".equals(text(a, R.id.et_title)));
        assertEquals("写播出稿", text(a, R.id.tv_title));
        fill(a, "夏粮收购进度");
        tap(a.findViewById(R.id.button));
        // The first submit is refused with a toast until the 总台绩效考核 form has been filled.
        assertEquals("请补充“总台绩效考核”后提交", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.cmg_check_rl));
        // The form is a separate activity, and its result intent is passed back to the writer by
        // hand with receiveResult.
        Intent formIntent = shadowOf(a).getNextStartedActivity();
        CMGLeaderCheckActivity form = open(formIntent);
        // Row 0 of the class list and row 1 of the type list give 时政新闻 and 专题.
        pickInSheet(form.findViewById(R.id.rl_cmg_class), 0);
        pickInSheet(form.findViewById(R.id.rl_cmg_type), 1);
        assertEquals("时政新闻 专题", text(form, R.id.tv_cmg_class) + " " + text(form, R.id.tv_cmg_type));
        ((Switch) form.findViewById(R.id.switch_btn5)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_cmg_team)).setText("央视团队");
        tap(form.findViewById(R.id.btn_commit));
        shadowOf(a).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // opened again and the cooperation switched off: its description goes too
        tap(a.findViewById(R.id.cmg_check_rl));
        Intent againIntent = shadowOf(a).getNextStartedActivity();
        CMGLeaderCheckActivity again = open(againIntent);
        ((Switch) again.findViewById(R.id.switch_btn5)).setChecked(false);
        tap(again.findViewById(R.id.btn_commit));
        shadowOf(a).receiveResult(againIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        tap(a.findViewById(R.id.button));
        waitFor("submitted", a::isFinishing);
        assertEquals("文稿提交成功", ShadowToast.getTextOfLatestToast());
        // Submitting the task moves it from state "2" to "3" with saved true and attaches the form
        // as checkMenu.
        assertEquals("3 文稿一审 true 时政新闻 专题", task.getString("state") + " " + task.getString("flowStateName") + " "
                + task.getBoolean("saved") + " " + task.getJSONObject("checkMenu").getString("storyTypeName") + " "
                + task.getJSONObject("checkMenu").getString("storyFormName"));
        // With cooperation switched off, isCooperation is "0" and cooperationDesc is empty. The
        // joined string is therefore "0 " with a trailing space, even though 央视团队 had been typed
        // the first time.
        assertEquals("0 ", task.getJSONObject("checkMenu").getString("isCooperation") + " "
                + task.getJSONObject("checkMenu").getString("cooperationDesc"));
    }

    @Test
    public void aScreenOpenedWithAnExpiredSignInIsSetUpAndSubmitOnlyFetchesTheProcessesAgain() {
        MainActivity main = SignInTest.signInToMain("reporter");
        // A default contact (defaultFlag 1) for user 1 is seeded so the test can check that it
        // does not replace the contact picked by hand.
        server.store.list("contacts").add(Json.obj("contactId", server.store.newId(), "userId", "1",
                "contactName", "默认联系人", "contactPhone", "13800000000", "defaultFlag", 1));
        Intent write = work(main, "XTG");
        JSONObject user = server.store.find("users", "userName", "reporter");
        // remove() returns the old token so that it can be put back. Until then the screen opens
        // while the user has no token in the store.
        Object token = user.remove("token");
        ManuscriptCreateNewActivity a = writer(write);
        assertEquals("写通稿", text(a, R.id.tv_title));
        // Opened that way, the approval row stays hidden.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_tonggao_shenhe).getVisibility());
        user.put("token", token);
        pickContact(a);
        fill(a, "夜班公交");
        tap(a.findViewById(R.id.button));
        // With the token back, the first submit does not finish. It only brings up the approval
        // row, so the test waits for that row.
        waitFor("approval row", () -> a.findViewById(R.id.ll_tonggao_shenhe).getVisibility() == android.view.View.VISIBLE);
        idle();
        // The late loads leave the hand-picked contact in place.
        assertEquals("李联系 : 13900000000;", text(a, R.id.tv_person_contact));
        assertFalse(a.isFinishing());
        choose(a, a.findViewById(R.id.ll_tonggao_shenhe), "通稿一审");
        tap(a.findViewById(R.id.button));
        waitFor("submitted", a::isFinishing);
        JSONObject m = story("夜班公交");
        assertEquals("通稿一审", m.getString("processName"));
        assertTrue(m.getString("contact").contains("13900000000"));
        // Only the hand-picked number is stored, and the seeded default's number is absent.
        assertFalse(m.getString("contact").contains("13800000000"));
    }

    /** Picks 李联系 (13900000000) as the contact, as the contact picker answers. */
    static void pickContact(ManuscriptCreateNewActivity a) {
        // The "datas" extra holds a list of one PersonContact, shown as name, " : ", phone and
        // ";".
        PersonContact c = new PersonContact();
        c.setContactName("李联系");
        c.setContactPhone("13900000000");
        ArrayList<PersonContact> contacts = new ArrayList<>();
        contacts.add(c);
        answer(a, a.findViewById(R.id.rl_person), new Intent().putExtra("datas", contacts));
    }

    /** Opens the bottom list the trigger shows (once its data has come) and picks a row. */
    static void pickInSheet(android.view.View trigger, int position) {
        // The sheet's rows come from the server, so each attempt taps the trigger. If the list is
        // still empty, it dismisses the dialog and returns false so that waitFor tries again.
        waitFor("bottom list", () -> {
            tap(trigger);
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView rv = d.findViewById(R.id.bottome_list_rv);
            if (rv.getAdapter().getItemCount() == 0) {
                d.dismiss();
                return false;
            }
            // A RecyclerView that has not been laid out has no view holders, so
            // findViewHolderForAdapterPosition would return null. Measuring it and laying it out
            // at 1000 by 2000 binds the rows first.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_menu_name).performClick();
            // idle() lets the work posted by the click run before waitFor returns.
            idle();
            return true;
        });
    }
}
