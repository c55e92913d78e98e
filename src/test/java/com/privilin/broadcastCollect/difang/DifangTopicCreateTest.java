/*
 * Tests filing a local topic on DifangTopicCreatActivity, opened from the work tab. The happy path
 * picks a class, adds a second department, a contact and a person, each through a picker screen
 * whose result is handed back with back() or answer(). It then checks what the server stored. A
 * second test covers the checks that block filing and leaving without filing.
 */
package com.privilin.broadcastCollect.difang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MenuDepattSelectActivity;
import com.privilin.broadcastCollect.difang.activity.DifangPersonSelectActivity;
import com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Filing a local topic (DifangTopicCreatActivity, work function DFBT) with departments, contacts and a person. */
public class DifangTopicCreateTest extends DifangTestSupport {

    /**
     * Builds the child view straight from the adapter with no convert view, so it works even for
     * rows not laid out on screen.
     */
    static View child(ExpandableListView list, int group, int child) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        return a.getChildView(group, child, false, null, list);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void fileFromTheWorkTabWithDepartmentsContactsAndAPerson() {
        DifangTopicCreatActivity c = open(work(SignInTest.signInToMain("local"), "DFBT"));
        MyFlowLayout chips = c.findViewById(R.id.myFlowLayout);
        // The user's default department chip is added after the screen loads.
        waitFor("default department", () -> chips.getChildCount() == 1);
        ((EditText) c.findViewById(R.id.et_title)).setText("春耕直播");
        ((EditText) c.findViewById(R.id.et_phone)).setText("010-12345");
        answer(c, c.findViewById(R.id.rl_type), socialClass());

        tap(c.findViewById(R.id.rl_depart));
        Intent started = shadowOf(c).getNextStartedActivity();
        // The picker is started with the chips already chosen; the first is the default
        // department, 201.
        assertEquals("201", ((List<TopicDepart>) started.getSerializableExtra("ids")).get(0).getId());
        MenuDepattSelectActivity depts = open(copy(started));
        ExpandableListView tree = depts.findViewById(R.id.expand_list_depart);
        // The department passed in shows as already selected (group 2, child 0).
        assertEquals(View.VISIBLE, child(tree, 2, 0).findViewById(R.id.iv_selected).getVisibility());
        // Adding group 1's first department makes two chips once the result is back.
        child(tree, 1, 0).findViewById(R.id.item_main).performClick();
        tap(depts.findViewById(R.id.tv_bank_edit));
        back(c, started, depts);
        assertEquals(2, chips.getChildCount());

        PersonContact contact = new PersonContact();
        contact.setContactName("李联系");
        contact.setContactPhone("13900000000");
        ArrayList<PersonContact> contacts = new ArrayList<>();
        contacts.add(contact);
        // The contact picker's answer is a list under datas, shown as name : phone followed by a
        // semicolon.
        answer(c, c.findViewById(R.id.rl_person), new Intent().putExtra("datas", contacts));
        assertEquals("李联系 : 13900000000;", text(c, R.id.tv_person_contact));

        tap(c.findViewById(R.id.tv_select_person));
        started = shadowOf(c).getNextStartedActivity();
        DifangPersonSelectActivity persons = open(copy(started));
        ExpandableListView people = persons.findViewById(R.id.expand_list_depart);
        waitFor("address book", () -> people.getExpandableListAdapter() != null);
        // The address book has one group; its second child is the station reporter.
        assertEquals(1, people.getExpandableListAdapter().getGroupCount());
        child(people, 0, 1).findViewById(R.id.item_main).performClick();
        tap(persons.findViewById(R.id.top_tv_bank_edit));
        back(c, started, persons);
        // The picked person is appended on a new line with an empty phone.
        assertEquals("李联系 : 13900000000;\n赵记者 : ;", text(c, R.id.tv_person_contact));

        tap(c.findViewById(R.id.top_tv_bank_edit));
        waitFor("filed", c::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject t = server.store.find("topics", "title", "春耕直播");
        JSONArray d = t.getJSONArray("department");
        assertEquals("经济新闻部 地方新闻部", d.getJSONObject(0).getString("deptName") + " " + d.getJSONObject(1).getString("deptName"));
        // The phone typed in et_phone is stored as remarks, beside the class name, channel 21 and
        // orderId 2.
        assertEquals("社会 010-12345 21 2", t.getString("className") + " " + t.getString("remarks") + " "
                + t.getString("channeId") + " " + t.getString("orderId"));
        assertTrue(t.getString("contact").contains("李联系") && t.getString("contact").contains("赵记者"));
    }

    @Test
    public void filingNeedsATitleAndAClassAndThePickerAPerson() {
        DifangTopicCreatActivity c = open(work(SignInTest.signInToMain("local"), "DFBT"));
        tap(c.findViewById(R.id.top_tv_bank_edit));
        assertEquals("请填入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_title)).setText("无类别");
        tap(c.findViewById(R.id.top_tv_bank_edit));
        assertEquals("请选择类别或专题", ShadowToast.getTextOfLatestToast());

        tap(c.findViewById(R.id.tv_select_person));
        DifangPersonSelectActivity persons = open(shadowOf(c).getNextStartedActivity());
        tap(persons.findViewById(R.id.top_tv_bank_edit));
        // The person picker refuses an empty selection and stays open.
        assertEquals("请选择下派人员", ShadowToast.getTextOfLatestToast());
        assertFalse(persons.isFinishing());

        tap(c.findViewById(R.id.top_bt_back));
        // Leaving through the exit button of the back dialog finishes the screen without storing
        // the topic.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit));
        assertTrue(c.isFinishing());
        assertEquals(null, server.store.find("topics", "title", "无类别"));
    }
}
