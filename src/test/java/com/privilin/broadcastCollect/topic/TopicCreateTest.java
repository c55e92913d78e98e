/*
 * Drives the topic-create screen the way a user would, opening each picker as a real activity
 * built from the Intent the screen started and handing its result back, then reads the topic the
 * stub server stored to check that every field arrived. One test files from the work tab and
 * submits, one turns a clue into a saved draft, and one checks that a form missing a title or a
 * class is refused with a toast and sends nothing. Each test signs in first, and the shared server
 * store is both seeded and inspected directly.
 */
package com.privilin.broadcastCollect.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.ClueXinhuaActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.ClueXinhuaBean;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Filing a topic (报题): from the work tab, the launcher shortcut and a clue; save, submit, edit, refusals. */
public class TopicCreateTest extends TopicTestSupport {

    /**
     * Joins the tv_name text of each chip in the flow layout and ends every name with a semicolon,
     * so two chips read "A;B;" and an empty layout gives an empty string.
     */
    static String chips(MyFlowLayout flow) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            b.append(((TextView) flow.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void fileFromWorkTabWithFormClassDepartmentsContactsAndBody() {
        MainActivity main = SignInTest.signInToMain("reporter");
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // After sign-in the first dynamic launcher shortcut must open the create screen.
        assertEquals(TopicCreateActivity.class.getName(),
                shortcuts.getDynamicShortcuts().get(0).getIntent().getComponent().getClassName());
        // The contact is seeded before the screen opens because the screen loads its default
        // contact while starting; defaultFlag 1 marks it as that default.
        server.store.list("contacts").add(JSONObject.parseObject("{\"contactId\":\"9\",\"userId\":\"1\","
                + "\"contactName\":\"王村长\",\"contactPhone\":\"13800000000\",\"defaultFlag\":1}"));
        TopicCreateActivity create = open(copy(work(main, "XBT")));

        MyFlowLayout departs = create.findViewById(R.id.myFlowLayout);
        // Both defaults arrive asynchronously, so the test polls until the chip row and the
        // contact line show them.
        waitFor("default department", () -> chips(departs).equals("新闻采访部;"));
        TextView contacts = create.findViewById(R.id.tv_person_contact);
        waitFor("default contact", () -> contacts.getText().toString().equals("王村长 : 13800000000;"));
        ((EditText) create.findViewById(R.id.et_title)).setText("早高峰地铁限流");

        create.findViewById(R.id.rl_style).performClick();
        Activity forms = next(create);
        ListView formList = forms.findViewById(R.id.listView);
        // Row 1 of the three forms is picked here, and the submitted topic's projectKind is
        // checked against it below.
        waitFor("forms", () -> formList.getAdapter().getCount() == 3);
        clickRow(formList, 1, R.id.item_main);
        back(create, forms);
        pickClass(create, 1);

        create.findViewById(R.id.rl_depart).performClick();
        Activity picker = next(create);
        ExpandableListView groups = picker.findViewById(R.id.expand_list_depart);
        // The child view is built straight from the adapter: group 0, child 1 adds a second
        // department to the default one, and tv_bank_edit confirms the choice.
        groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups).findViewById(R.id.item_main).performClick();
        tap(picker.findViewById(R.id.tv_bank_edit));
        back(create, picker);
        assertEquals("新闻采访部;新闻编辑部;", chips(departs));

        create.findViewById(R.id.rl_person).performClick();
        Activity book = next(create);
        ListView people = book.findViewById(R.id.listView);
        // The book lists only the contact seeded above; closing it with bt_back keeps that contact
        // selected.
        waitFor("contacts", () -> people.getAdapter().getCount() == 1);
        tap(book.findViewById(R.id.bt_back));
        back(create, book);

        create.findViewById(R.id.whiteview).performClick();
        Intent editor = shadowOf(create).getNextStartedActivity();
        // No body has been written yet, so the editor starts with empty content; the page is
        // opened only to check its done button, and its result is delivered straight to the create
        // screen.
        assertEquals("", editor.getStringExtra("content"));
        Activity page = open(editor);
        assertTrue(page.findViewById(R.id.webview_done).isShown());
        shadowOf(create).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("editText", "<p>七点起限流</p>"));

        create.findViewById(R.id.button).performClick();
        waitFor("submitted", create::isFinishing);
        assertEquals("报题提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = server.store.find("topics", "title", "早高峰地铁限流");
        // Submitting stores state "1", while saving a draft, in the next test, stores "0".
        assertEquals("1", t.getString("state"));
        assertEquals("连线", t.getString("projectKind"));
        assertEquals("社会", t.getString("className"));
        assertEquals("<p>七点起限流</p>", t.getString("content"));
        // The default department keeps defaultFlag "0" and the added one gets "1", in picking
        // order.
        assertEquals("[{\"deptId\":\"101\",\"deptName\":\"新闻采访部\",\"defaultFlag\":\"0\"},"
                + "{\"deptId\":\"102\",\"deptName\":\"新闻编辑部\",\"defaultFlag\":\"1\"}]", t.getJSONArray("department").toJSONString());
        assertTrue(t.getString("contact").contains("13800000000"));
        assertEquals("张记者", t.getString("createUser"));
    }

    @Test
    public void clueBecomesATopicThatIsSavedAsDraft() {
        SignInTest.signInToMain("reporter");
        ClueXinhuaBean clue = server.store.list("cluesXinhua").getJSONObject(0).toJavaObject(ClueXinhuaBean.class);
        // The first seeded clue travels to the clue screen as the "data" extra, converted to the
        // bean the screen expects.
        Activity clueScreen = Robolectric.buildActivity(ClueXinhuaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClueXinhuaActivity.class).putExtra("data", clue)).setup().get();
        clueScreen.findViewById(R.id.tv_commit_save).performClick();
        // Saving on the clue screen opens the create screen with the clue's title already filled
        // in.
        TopicCreateActivity create = next(clueScreen);
        assertEquals(clue.getTitle(), ((EditText) create.findViewById(R.id.et_title)).getText().toString());
        pickClass(create, 0);
        create.findViewById(R.id.tv_commit_save).performClick();
        waitFor("saved", create::isFinishing);
        assertEquals("报题保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = server.store.find("topics", "title", clue.getTitle());
        assertEquals("0", t.getString("state"));
        assertEquals("时政", t.getString("className"));
        // No form was picked in this test, yet the saved draft still carries this projectKind.
        assertEquals("录音", t.getString("projectKind"));
    }

    @Test
    public void emptyTitleOrNoClassIsRefusedAndNothingIsSent() {
        SignInTest.signInToMain("reporter");
        // Built with no extras, so the screen starts in plain create mode with an empty title.
        TopicCreateActivity create = Robolectric.buildActivity(TopicCreateActivity.class).setup().get();
        create.findViewById(R.id.button).performClick();
        assertEquals("请填入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("无类别");
        create.findViewById(R.id.button).performClick();
        assertEquals("请选择类别或专题", ShadowToast.getTextOfLatestToast());
        // Running queued main-thread work first makes sure no delayed request or finish slips in
        // after the two refusals.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(create.isFinishing());
        assertTrue(server.store.list("topics").isEmpty());
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
