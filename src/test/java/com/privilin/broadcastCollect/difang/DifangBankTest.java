/*
 * Tests the local station's topic bank tab. Topics are filed with the DifangTestSupport helpers
 * while the station reporter is signed in, then the station account signs in and opens the bank
 * tab. The tests check the list order (newest filed first), the count label, search,
 * pull-to-refresh, opening a detail and a round trip through the filter screen.
 */
package com.privilin.broadcastCollect.difang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankFliterActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.PullListView;

import org.junit.Test;

/** The local station's topic bank (DiFangBankFragment): list, search, pull to refresh, filter, open a topic. */
public class DifangBankTest extends DifangTestSupport {

    static String count(DiFangBankFragment f) {
        return ((TextView) f.getView().findViewById(R.id.main_option_clue)).getText().toString();
    }

    @Test
    public void stationBankListsSearchesRefreshesAndOpensATopic() {
        // Topics are filed by the station reporter but listed for the local account.
        signIn("localreporter");
        file("甲稿");
        file("乙稿");
        MainActivity main = SignInTest.signInToMain("local");
        DiFangBankFragment bank = bank(main);
        PullListView rows = list(bank);
        waitTexts(rows, "乙稿;甲稿;", R.id.doc_title);
        assertEquals("总共2条", count(bank));
        // Row 0 shows the filer's name and the topic's state.
        assertEquals("赵记者 新报题", cell(rows, 0, R.id.difang_tv_name) + " " + cell(rows, 0, R.id.difang_tv_state));

        EditText search = bank.getView().findViewById(R.id.et_search);
        search.setText("甲");
        waitTexts(rows, "甲稿;", R.id.doc_title);
        // Clearing the search brings back the full list.
        search.setText("");
        waitTexts(rows, "乙稿;甲稿;", R.id.doc_title);
        // Only checks that a click listener is attached, not what a click does.
        assertTrue("bt_search reaches onViewClicked", bank.getView().findViewById(R.id.bt_search).hasOnClickListeners());

        // The third topic is filed after the list loaded, so it only appears after pullDown.
        file("丙稿");
        pullDown(rows);
        waitTexts(rows, "丙稿;乙稿;甲稿;", R.id.doc_title);

        adapter(rows).getView(0, null, rows).findViewById(R.id.item_main).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DifangBankDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the store's id of the tapped topic.
        assertEquals(server.store.find("topics", "title", "丙稿").getString("id"), opened.getStringExtra("id"));
    }

    @Test
    public void filterScreenNarrowsTheDays() {
        signIn("local");
        file("今日报题");
        MainActivity main = SignInTest.signInToMain("local");
        DiFangBankFragment bank = bank(main);
        waitTexts(list(bank), "今日报题;", R.id.doc_title);

        tap(bank.getView().findViewById(R.id.shai_xuan_id));
        Intent started = shadowOf(main).getNextStartedActivity();
        BankFliterActivity filter = open(started);
        // The filter screen loads its checkTimes field after opening, read here through field();
        // the test waits for it before tapping.
        waitFor("meeting slots", () -> field(filter, "checkTimes") != null);
        tap(filter.findViewById(R.id.yesterday));
        filter.findViewById(R.id.roundButton).performClick();
        assertTrue(filter.isFinishing());
        // back() hands the filter's result to the main screen, which reloads the bank.
        back(main, started, filter);
        // The only topic was filed during this test, so the yesterday filter leaves 0 rows and
        // shows the no-data layout.
        waitFor("yesterday's topics", () -> count(bank).equals("总共0条"));
        assertEquals(View.VISIBLE, bank.getView().findViewById(R.id.layout_nodata).getVisibility());

        tap(bank.getView().findViewById(R.id.shai_xuan_id));
        started = shadowOf(main).getNextStartedActivity();
        BankFliterActivity again = open(started);
        waitFor("meeting slots", () -> field(again, "checkTimes") != null);
        // Picking today again brings the topic back.
        tap(again.findViewById(R.id.dateToday));
        again.findViewById(R.id.roundButton).performClick();
        back(main, started, again);
        waitTexts(list(bank), "今日报题;", R.id.doc_title);
    }
}
