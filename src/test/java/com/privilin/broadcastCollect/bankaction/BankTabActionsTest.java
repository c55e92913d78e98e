/*
 * Exercises the bank tab's own actions on its topic list. Each test signs in as reporter and gets
 * 甲稿 onto the day's list through listed. It then drives the tab's approve button, a row's appoint
 * icon or a row's more menu, and checks both the toast and the JSON records in server.store. The
 * tests keep the topic's JSONObject from server.store and read it after the action, relying on the
 * server changing that same object. send is the shared step that fills, submits and closes the
 * batch opinion dialog.
 */
package com.privilin.broadcastCollect.bankaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Test;

/** The topic list's actions on the bank tab itself: the leader's batch approval and a row's "more" menu. */
public class BankTabActionsTest extends BankActionTestSupport {

    /**
     * Types the opinion, sends it and waits for 审批成功. The dialog must be closed afterwards, so the
     * next tap on the approve button has to show it again.
     */
    static void send(Dialog batch, String opinion) {
        ((EditText) batch.findViewById(R.id.et_content)).setText(opinion);
        batch.findViewById(R.id.send_id).performClick();
        toast("审批成功");
        assertFalse(batch.isShowing());
    }

    @Test
    public void leaderApprovesTheDaysTopicListInOneGo() {
        // listed leaves the reporter signed in with 甲稿 already on the topic list that the batch
        // approval covers.
        listed("reporter", "甲稿");
        JSONObject t = server.store.find("topics", "title", "甲稿");
        View approve = bank().getView().findViewById(R.id.shen_id);
        tap(approve);
        // The batch dialog is recognised by its approve_or_look_id view, whose label must read 审批
        // for this user.
        Dialog batch = dialog(R.id.approve_or_look_id);
        assertEquals("审批", text(batch, R.id.approve_or_look_id));
        send(batch, "今日报题单通过");
        // One send marks the listed topic approved ("0") and stores one batch approval with
        // approvalType "0".
        assertEquals("0", t.getString("isApproved"));
        assertEquals("0", server.store.list("batchApprovals").getJSONObject(0).getString("approvalType"));

        // The test keeps the first Dialog reference, so it depends on the tab showing that same
        // dialog again on each tap.
        tap(approve);
        send(batch, "第二条改到晚间");
        // The third tap only opens the dialog to read its history: both opinions in sending order,
        // each by 张记者.
        tap(approve);
        ListView opinions = batch.findViewById(R.id.approve_listview_id);
        waitTexts(opinions, "今日报题单通过;第二条改到晚间;", R.id.approve_content_id);
        assertEquals("张记者;张记者;", texts(opinions, R.id.approve_pesonal_id));
    }

    @Test
    public void rowIconAppointsThatRowsTopicToAColumn() {
        // With two topics listed, the test checks that the icon acts on its own row only.
        listed("reporter", "甲稿");
        addToList(fromAll(file("乙稿")), R.id.tv_bottom2);
        toast("添加成功");
        PullListView rows = list(bank());
        // Pulling down reloads the list so that the newly added 乙稿 appears; the wait then needs
        // exactly two titles.
        pullDown(rows);
        waitFor("both rows", () -> texts(rows, R.id.doc_title).split(";").length == 2);
        // Row order is not fixed, so the index comes from the joined titles: if they start with 乙稿
        // it is row 0, otherwise row 1.
        int row = texts(rows, R.id.doc_title).startsWith("乙稿") ? 0 : 1;
        tap(adapter(rows).getView(row, null, rows).findViewById(R.id.appoint_cast_column_id));
        Dialog appoint = dialog(R.id.ok);
        // The wait is on the adapter's own data_list_column, because the row icon's dialog gets
        // its columns from the adapter, and on GData's write departments.
        waitFor("columns and departments", () -> !((java.util.List<?>) field(adapter(rows), "data_list_column")).isEmpty()
                && !GData.getInstance().assign_writeDepartment_lists.isEmpty());
        appoint.findViewById(R.id.ok).performClick();
        toast("指定成功");
        // 乙稿 gets the column 新闻纵横, while 甲稿 keeps an empty choseColumn, which shows that the other
        // row was untouched.
        assertEquals("新闻纵横", server.store.find("topics", "title", "乙稿").getString("choseColumn"));
        assertEquals("", server.store.find("topics", "title", "甲稿").getString("choseColumn"));
    }

    @Test
    public void rowMenuApprovesAndFavouritesATopic() {
        listed("reporter", "甲稿");
        JSONObject t = server.store.find("topics", "title", "甲稿");
        BankFragment bank = bank();
        PullListView rows = list(bank);
        // One row view serves both menu openings. Its more button opens the adapter's popup,
        // reached through mListPopWindow's popupWindow field.
        View row = adapter(rows).getView(0, null, rows);
        tap(row.findViewById(R.id.iv_morebtn));
        View menu = ((PopupWindow) field(field(adapter(rows), "mListPopWindow"), "popupWindow")).getContentView();
        // pop_item1 opens the single-topic approval dialog, and its opinion becomes the first
        // entry of the topic's approvals array.
        tap(menu.findViewById(R.id.pop_item1));
        Dialog check = dialog(R.id.et_content);
        ((EditText) check.findViewById(R.id.et_content)).setText("可以");
        check.findViewById(R.id.ok).performClick();
        toast("审批成功");
        assertEquals("可以", t.getJSONArray("approvals").getJSONObject(0).getString("approvalContent"));

        tap(row.findViewById(R.id.iv_morebtn));
        menu = ((PopupWindow) field(field(adapter(rows), "mListPopWindow"), "popupWindow")).getContentView();
        tap(menu.findViewById(R.id.pop_item11));
        toast("收藏成功");
        // pop_item11 favourites the topic for the signed-in user, whose id "1" then appears in
        // favorites.
        assertTrue(t.getJSONArray("favorites").contains("1"));
    }
}
