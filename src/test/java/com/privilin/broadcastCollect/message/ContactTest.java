/*
 * Tests the contact editor and the contact picker, both on their own and as reached from the topic
 * form. Saves and deletes are checked in the test server's contacts store. The picker holds at
 * most five picks, and its picks must survive adding, editing and deleting contacts from inside
 * it. The helpers fill the editor, lay out the picker's list so its rows can be read, and count
 * ticked rows. topicWithSixContacts seeds six contacts with the first as default and is shared by
 * the topic tests.
 */
package com.privilin.broadcastCollect.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.PersonContactActivity;
import com.privilin.broadcastCollect.activity.PersonContactEditActivity;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ContactTest extends AppTestBase {

    /** Fills and saves the contact editor (opened in add mode when intent is null). */
    static PersonContactEditActivity save(Intent intent, String name, String phone, boolean dflt) {
        // With a null intent the editor opens in add mode ("edit" false). Otherwise, the given
        // intent decides add or edit. The editor is returned without waiting, so callers either
        // wait for it to finish or check that it refused.
        PersonContactEditActivity edit = open(intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), PersonContactEditActivity.class).putExtra("edit", false));
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((Switch) edit.findViewById(R.id.switch_btn)).setChecked(dflt);
        tap(edit.findViewById(R.id.tv_commit_save));
        return edit;
    }

    static ListView rows(Activity picker, int count) {
        ListView list = picker.findViewById(R.id.listView);
        // Waits for the adapter count, then measures and lays the list out at 480x2000. Without
        // layout, the ListView has no child views, and getChildAt would return null.
        waitFor(count + " contacts", () -> list.getAdapter().getCount() == count);
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static String name(ListView list, int i) {
        // Reads a laid-out child, so i must be a row placed by the last layout in rows.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    static List<JSONObject> contacts() {
        // The predicate accepts everything, returning every stored contact.
        return server.store.where("contacts", c -> true);
    }

    @Test
    public void addEditMakeDefaultAndDeleteAContact() {
        signIn("reporter");
        // The picker starts with an empty "datas" list, meaning nothing is picked yet.
        ActivityController<PersonContactActivity> c = Robolectric.buildActivity(PersonContactActivity.class,
                new Intent().putExtra("datas", new ArrayList<PersonContact>())).setup();
        PersonContactActivity picker = c.get();
        rows(picker, 0);
        tap(picker.findViewById(R.id.tv_add_person));
        PersonContactEditActivity add = save(shadowOf(picker).getNextStartedActivity(), "王记者", "13800000001", false);
        waitFor("added", add::isFinishing);
        // The editor saves to the server before it finishes.
        assertEquals("王记者", contacts().get(0).getString("contactName"));

        // The picker shows the new contact only after a pause and a resume.
        c.pause().resume();
        ListView list = rows(picker, 1);
        assertEquals("王记者", name(list, 0));
        // tv_commit_save is tapped on the picker before a row's tv_edit is used, here and in the
        // picker test below.
        tap(picker.findViewById(R.id.tv_commit_save));
        list = rows(picker, 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_edit));
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        PersonContactEditActivity edit = save(editIntent, "王记者", "13900000002", true);
        waitFor("edited", edit::isFinishing);
        assertEquals("13900000002", contacts().get(0).getString("contactPhone"));
        // Checking the switch while saving stores defaultFlag 1.
        assertEquals(1, (int) contacts().get(0).getInteger("defaultFlag"));

        // The same edit intent is opened again, this time to delete the contact.
        PersonContactEditActivity del = open(editIntent);
        tap(del.findViewById(R.id.tv_delete));
        waitFor("deleted", del::isFinishing);
        assertTrue(contacts().isEmpty());
        c.pause().resume();
        rows(picker, 0);
    }

    /** The reporter's six contacts (联系人1 the default), and a topic form showing that default. */
    static TopicCreateActivity topicWithSixContacts() {
        signIn("reporter");
        for (int i = 1; i <= 6; i++) {
            // Contacts 联系人1 to 联系人6 get phones ending in their index, and only 联系人1 is saved as
            // default.
            PersonContactEditActivity e = save(null, "联系人" + i, "1380000000" + i, i == 1);
            waitFor("contact " + i, e::isFinishing);
        }
        TopicCreateActivity topic = Robolectric.buildActivity(TopicCreateActivity.class).setup().get();
        TextView shown = topic.findViewById(R.id.tv_person_contact);
        // The new topic form fills in the default contact by itself, shown as name : phone; with a
        // trailing semicolon.
        waitFor("default contact", () -> shown.getText().toString().equals("联系人1 : 13800000001;"));
        return topic;
    }

    @Test
    public void pickUpToFiveContactsForATopic() {
        TopicCreateActivity topic = topicWithSixContacts();
        TextView shown = topic.findViewById(R.id.tv_person_contact);
        tap(topic.findViewById(R.id.rl_person));
        Intent pick = shadowOf(topic).getNextStartedActivity();
        ActivityController<PersonContactActivity> c = Robolectric.buildActivity(PersonContactActivity.class, pick).setup();
        PersonContactActivity picker = c.get();
        // The default in row 0 already counts as picked. Rows 1 to 4 bring the total to five, so
        // the tap on row 5 is refused with the 最多可选择五个联系人 toast.
        for (int i = 1; i < 6; i++) tap(rows(picker, 6).getChildAt(i).findViewById(R.id.rl_main));
        assertEquals("最多可选择五个联系人", ShadowToast.getTextOfLatestToast());

        // adding a contact meanwhile keeps what was picked here
        tap(picker.findViewById(R.id.tv_add_person));
        PersonContactEditActivity add = save(shadowOf(picker).getNextStartedActivity(), "联系人7", "13800000007", false);
        waitFor("contact 7", add::isFinishing);
        // A full stop and restart reloads the list with the 7th contact, yet the five picks stay
        // ticked.
        c.pause().stop().restart().resume();
        assertEquals(5, countChecked(rows(picker, 7)));
        tap(picker.findViewById(R.id.bt_back));
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("datas");
        assertEquals(5, picked.size());
        shadowOf(topic).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The topic lists the picks as lines starting with 联系人1, and 联系人6, whose pick was refused,
        // is absent.
        assertTrue(shown.getText().toString().startsWith("联系人1 : 13800000001;\n联系人2"));
        assertFalse(shown.getText().toString().contains("联系人6"));
    }

    @Test
    public void picksFollowAnEditAndADeleteMadeInThePicker() {
        TopicCreateActivity topic = topicWithSixContacts();
        TextView shown = topic.findViewById(R.id.tv_person_contact);
        tap(topic.findViewById(R.id.rl_person));
        Intent pick = shadowOf(topic).getNextStartedActivity();
        ActivityController<PersonContactActivity> c = Robolectric.buildActivity(PersonContactActivity.class, pick).setup();
        PersonContactActivity picker = c.get();
        // With the default, rows 1 to 4 make five picks: 联系人1 to 联系人5.
        for (int i = 1; i < 5; i++) tap(rows(picker, 6).getChildAt(i).findViewById(R.id.rl_main));

        tap(picker.findViewById(R.id.tv_commit_save));
        // Row 1 is 联系人2, whose phone changes, and row 2 is 联系人3, which is then deleted.
        tap(rows(picker, 6).getChildAt(1).findViewById(R.id.tv_edit));
        PersonContactEditActivity edit = save(shadowOf(picker).getNextStartedActivity(), "联系人2", "13900000002", false);
        waitFor("edited", edit::isFinishing);
        tap(rows(picker, 6).getChildAt(2).findViewById(R.id.tv_edit));
        PersonContactEditActivity del = open(shadowOf(picker).getNextStartedActivity());
        tap(del.findViewById(R.id.tv_delete));
        waitFor("deleted", del::isFinishing);
        tap(picker.findViewById(R.id.tv_commit_save));
        c.pause().stop().restart().resume();
        // Five contacts remain, and four of them are still picked. Row 4 is now the unpicked 联系人6,
        // and picking it restores the count to five.
        ListView list = rows(picker, 5);
        assertEquals(4, countChecked(list));
        assertEquals("联系人6", name(list, 4));
        tap(list.getChildAt(4).findViewById(R.id.rl_main));
        assertEquals(5, countChecked(rows(picker, 5)));

        tap(picker.findViewById(R.id.bt_back));
        shadowOf(topic).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String text = shown.getText().toString();
        // The topic must show 联系人2 with its edited phone and 联系人6, but neither the deleted 联系人3
        // nor the old phone.
        assertTrue(text, text.contains("联系人2 : 13900000002;") && text.contains("联系人6 : 13800000006;"));
        assertFalse(text, text.contains("联系人3") || text.contains("13800000002"));
    }

    static int countChecked(ListView list) {
        // Counts only laid-out children whose iv_selected is visible, so the list must have been
        // laid out by rows first.
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void anEmptyNameIsRefused() {
        signIn("reporter");
        // A name of only spaces is refused: the editor stays open with the 请输入完整信息 toast, and
        // nothing is stored.
        PersonContactEditActivity edit = save(null, "  ", "13800000001", false);
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(contacts().isEmpty());
    }
}
