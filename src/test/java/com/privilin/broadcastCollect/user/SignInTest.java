/*
 * Tests sign-in against the stub server and what follows it: the stored session, the role choice
 * for users with several roles, the main screen's tabs by login type, the work grid's functions
 * with their badges and target screens, and the return to sign-in once the server no longer knows
 * the token. signInToMain and showTab are shared with other test classes, which reach the main
 * screen and its tabs through them. Records in server.store are changed between steps to steer
 * what the app sees, so the order of those changes against sign-in and screen setup matters.
 */
package com.privilin.broadcastCollect.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.fragment.ClueFragment;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.fragment.GaokuFragment;
import com.privilin.broadcastCollect.fragment.WorkFragment;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.user.ui.RoleTypeActivity;
import com.privilin.broadcastCollect.usercenter.UserCenterFragment;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.view.BadgeViewNew;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.stubserver.MessageApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sign-in, role choice, the main screen's tabs, the work tab and the way back to sign-in on a 401. */
public class SignInTest extends AppTestBase {

    /** Signs in and goes on to the main screen (through the role choice for a user with several roles). */
    public static MainActivity signInToMain(String user) {
        // signIn gives the Intent the sign-in screen started next: either the main screen or, for
        // a user with several roles, the role choice.
        Intent next = signIn(user);
        if (RoleTypeActivity.class.getName().equals(next.getComponent().getClassName())) {
            RoleTypeActivity roles = open(next);
            // bt_back confirms the role choice with whatever row is already selected, and the
            // Intent it starts is the main screen that gets built.
            roles.findViewById(R.id.bt_back).performClick();
            next = shadowOf(roles).getNextStartedActivity();
        }
        return open(next);
    }

    /** Checks a tab's radio button and returns the fragment the tab host shows. */
    public static Object showTab(MainActivity main, int radioId, int tab) {
        main.findViewById(radioId).performClick();
        // Tags are the tab index as text and do not follow the radio ids: tab_rb_4 shows tag "4"
        // but tab_rb_6 shows tag "3". The fragment is added asynchronously, so the tag is polled
        // first.
        waitFor("tab " + tab, () -> main.getSupportFragmentManager().findFragmentByTag("" + tab) != null);
        return main.getSupportFragmentManager().findFragmentByTag("" + tab);
    }

    /** The text of the count badge a work cell shows, or null. */
    static String badge(ViewGroup cell) {
        // Searches the cell depth first and returns the first visible badge found; hidden badges
        // count as none, and the result is null when no visible badge exists.
        for (int i = 0; i < cell.getChildCount(); i++) {
            View v = cell.getChildAt(i);
            if (v instanceof BadgeViewNew && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
            String inner = v instanceof ViewGroup ? badge((ViewGroup) v) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void signInKeepsTheUserAndOpensMainScreen() {
        Intent next = signIn("reporter");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject stored = server.store.find("users", "userName", "reporter");
        // The session is kept in GData, which holds the user bean and one entry in GData.list, and
        // through SpUtil under the login type, token and role type keys.
        assertEquals(stored.getString("token"), GData.getInstance().getUserBean().getToken());
        assertEquals("新闻采访部", GData.getInstance().getUserBean().getDepartmentName());
        assertEquals(1, GData.list.size());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("cnr", SpUtil.get(app, "logintype", ""));
        assertEquals(stored.getString("token"), SpUtil.get(app, "gt", ""));
        assertEquals("1", SpUtil.get(app, "rt", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("reporter");
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login_button).performClick();
        // The server's message is shown as a toast; no screen is started and the sign-in screen
        // stays open.
        waitFor("message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void editorPicksRoleAndServerStoresIt() {
        RoleTypeActivity roles = open(signIn("editor"));
        ListView list = roles.findViewById(R.id.listView);
        // The editor has two roles; row 1 is picked by position and id 1, then confirmed with
        // bt_back.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("总编室-值班主任", ((TextView) row.findViewById(R.id.doc_title)).getText().toString());
        list.performItemClick(row, 1, 1);
        roles.findViewById(R.id.bt_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(roles).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = server.store.find("users", "userName", "editor");
        // The chosen role reaches the server asynchronously, so the stored value is polled;
        // picking row 1 yields role 41, role type 4 and department 103.
        waitFor("role stored", () -> "41".equals(stored.getString("userRole")));
        assertEquals("4", stored.getString("roleType"));
        assertEquals("103", stored.getString("departmentId"));
        assertEquals("4", GData.getInstance().getUserBean().getRoleType());
    }

    @Test
    public void bankTabFollowsLoginType() {
        MainActivity main = signInToMain("reporter");
        // The reporter's "cnr" login type shows the bank tab and hides the local bank tab; the
        // local user gets the reverse, with its bank fragment under tag "3".
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_rb_3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_rb_6).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof WorkFragment);
        assertTrue(showTab(main, R.id.tab_rb_2, 1) instanceof ClueFragment);
        assertTrue(showTab(main, R.id.tab_rb_3, 2) instanceof BankFragment);
        assertTrue(showTab(main, R.id.tab_rb_4, 4) instanceof GaokuFragment);
        assertTrue(showTab(main, R.id.tab_rb_5, 5) instanceof UserCenterFragment);

        // main is reassigned to the local user's screen, so the checks below see only that user's
        // tabs.
        main = signInToMain("local");
        assertEquals(View.GONE, main.findViewById(R.id.tab_rb_3).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_rb_6).getVisibility());
        assertTrue(showTab(main, R.id.tab_rb_6, 3) instanceof DiFangBankFragment);
    }

    @Test
    public void workTabListsFunctionsAndOpensTheirScreens() {
        Map<String, String> screens = new HashMap<>();
        String a = "com.privilin.broadcastCollect.activity.";
        // Pairs of function id and expected screen class, flattened; the loop below reads them two
        // at a time. XTK and BCXTK both open the bank list.
        String[] pairs = {"XGRW", a + "QueryWritingTaskActivity", "SGRW", a + "QueryCheckTaskActivity",
                "DPXG", a + "QueryAssginWriteActivity", "DPES", a + "QueryAssginSecondWriteActivity",
                "ZBAP", a + "QueryLiveDocActivity", "TGSH", a + "GeneralManuscriptActivity", "WYZB", a + "LiveSetActivity",
                "XXZX", a + "MessageCenterActivity", "XTK", a + "BankListActivity", "BCXTK", a + "BankListActivity",
                "YGYW", a + "CNRExclusiveImportantNewsActivity", "CLD", a + "ChannelColumnActivity",
                "QGXWLB", a + "CountrywideNewsBroadcastActivity", "BWHZQ", a + "EditMeetingZoneActivity",
                "DFBT", "com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity",
                "BTRW", "com.privilin.broadcastCollect.difang.activity.DifangTopicTaskActiviy",
                "XBT", "com.privilin.broadcastCollect.topic.ui.TopicCreateActivity", "XTG", a + "ManuscriptCreateNewActivity"};
        for (int i = 0; i < pairs.length; i += 2) screens.put(pairs[i], pairs[i + 1]);
        int walked = 0;
        for (String user : new String[]{"reporter", "editor", "local"}) {
            // One message is posted for each user before sign-in so the XXZX cell, which opens the
            // message centre, has an unread count of 1 to show.
            MessageApi.notify(server.store, server.store.find("users", "userName", user).getString("id"), "t", "c");
            MainActivity main = signInToMain(user);
            GridView grid = main.findViewById(R.id.work_gridview);
            List<Object> ids = server.store.find("users", "userName", user).getJSONArray("functions");
            // The grid fills asynchronously; it is ready once it holds one cell per id in the
            // user's functions array, in the same order.
            waitFor("functions of " + user, () -> grid.getAdapter().getCount() == ids.size());
            for (int i = 0; i < ids.size(); i++) {
                WorkTaskBean f = (WorkTaskBean) grid.getAdapter().getItem(i);
                assertEquals(ids.get(i), f.getFunctionId());
                View cell = grid.getAdapter().getView(i, null, grid);
                assertEquals(f.getFunctionName(), ((TextView) cell.findViewById(R.id.work_name)).getText().toString());
                String count = f.getFunctionId().equals("XXZX") ? "1" : f.getFunctionCount();
                // The regex "0?" matches both "" and "0", so a null, empty or zero count must show
                // no badge, and any other count must appear as the badge text.
                assertEquals(count == null || count.matches("0?") ? null : count, badge((ViewGroup) cell));
                grid.performItemClick(cell, i, i);
                Intent started = shadowOf(main).getNextStartedActivity();
                // The function id is the assertion message, so a failure names the cell that
                // opened the wrong screen.
                assertEquals(f.getFunctionId(), screens.get(f.getFunctionId()), started.getComponent().getClassName());
                walked++;
            }
        }
        // The three users together have 22 function cells; the total shows every cell was walked.
        assertEquals(22, walked);
    }

    @Test
    public void aCountThatDropsToNoneClearsItsBadgeOnTheNextShowing() {
        MessageApi.notify(server.store, server.store.find("users", "userName", "reporter").getString("id"), "t", "c");
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // fetch the counts again.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, signIn("reporter")).setup();
        GridView grid = screen.get().findViewById(R.id.work_gridview);
        int x = server.store.find("users", "userName", "reporter").getJSONArray("functions").indexOf("XXZX");
        waitFor("functions", () -> grid.getAdapter().getCount() > x);
        View cell = grid.getAdapter().getView(x, null, grid);
        assertEquals("1", badge((ViewGroup) cell));
        // Marking every message read drops the unread count to "0" on the server.
        server.store.list("messages").forEach(m -> ((JSONObject) m).put("readState", "1"));
        screen.pause().resume();
        waitFor("count gone", () -> "0".equals(((WorkTaskBean) grid.getAdapter().getItem(x)).getFunctionCount()));
        // The old cell is passed back as the convertView, so this checks that a recycled cell
        // hides the badge it showed before.
        assertNull(badge((ViewGroup) grid.getAdapter().getView(x, cell, grid)));
    }

    @Test
    public void unknownTokenReturnsToSignIn() {
        Intent next = signIn("reporter");
        // Dropping the token after sign-in but before the main screen opens makes the server
        // reject the main screen's first request.
        server.store.find("users", "userName", "reporter").remove("token");
        MainActivity main = open(next);
        waitFor("back to sign-in", () -> {
            // peek rather than get leaves the started Intent in place between polls.
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // Going back to sign-in also clears the signed-in user and shows the expiry toast.
        assertNull(GData.getInstance().getUserBean());
        assertEquals("很抱歉，您的登录已失效，请重新登录。", ShadowToast.getTextOfLatestToast());
    }
}
