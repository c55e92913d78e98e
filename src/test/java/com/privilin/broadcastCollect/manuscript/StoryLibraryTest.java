/*
 * Drives the 稿库 tab of MainActivity against the stub server. Eleven stories are saved, then the
 * test pages through them, searches, re-sorts by update time, applies the filter screen twice and
 * deletes one story from its detail screen. Each step changes the list asynchronously, so every
 * check polls through a labelled waitFor, and titles() turns the ListView into one string that can
 * be compared. The steps build on each other: the re-saved 稿件0 is what the sort, the second filter
 * and the delete later expect at the top.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.GaokuFliterActvity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.fragment.GaokuFragment;
import com.privilin.broadcastCollect.user.SignInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 稿库 tab: list, paging, search, sort, filter and the reload after a delete. */
public class StoryLibraryTest extends ManuscriptTestSupport {

    /** The titles the list shows, top first. */
    static String titles(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = list.getAdapter();
        // Reads only the rows between the header and footer counts, trims each title and ends it
        // with a comma, so three rows give "a,b,c," and an empty list gives "".
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            b.append(((TextView) a.getView(i, null, list).findViewById(R.id.title)).getText().toString().trim()).append(',');
        }
        return b.toString();
    }

    @Test
    public void listPagesSearchesSortsFiltersAndReloadsAfterADelete() throws Exception {
        MainActivity main = SignInTest.signInToMain("reporter");
        String first = saveStory("", "稿件0");
        for (int i = 1; i <= 10; i++) saveStory("", "稿件" + i);
        SignInTest.showTab(main, R.id.tab_rb_4, 4);
        ListView list = main.findViewById(R.id.lv_clue);
        waitFor("first page", () -> "总共11条".equals(text(main, R.id.main_option_clue)));
        // Ten titles show, newest first, while the label counts 11, so the first page holds ten
        // and 稿件0 waits for the next page.
        assertEquals("稿件10,稿件9,稿件8,稿件7,稿件6,稿件5,稿件4,稿件3,稿件2,稿件1,", titles(list));
        // The adapter's last position lies beyond the title rows, and tapping the view bound there
        // loads the next page.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        tap(more);
        // The second page is appended after the first, so 稿件0 follows 稿件1 at the end.
        waitFor("second page", () -> titles(list).endsWith("稿件1,稿件0,"));

        ((EditText) main.findViewById(R.id.et_search)).setText("稿件3");
        waitFor("search", () -> "稿件3,".equals(titles(list)));
        ((EditText) main.findViewById(R.id.et_search)).setText("");
        waitFor("all again", () -> titles(list).startsWith("稿件10,"));

        // The pause of over a second before saving 稿件0 again gives it an update time later than
        // every other story, even when times are kept to whole seconds. The update-time sort then
        // moves it from last to first.
        Thread.sleep(1100);
        saveStory(first, "稿件0");
        tap(main.findViewById(R.id.time_sort));
        // The sort control opens a popup window, reached through Robolectric's latest popup rather
        // than through the activity's views.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sort_update));
        waitFor("by update time", () -> titles(list).startsWith("稿件0,稿件10,"));

        tap(main.findViewById(R.id.shai_xuan_id));
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        GaokuFliterActvity filter = open(filterIntent);
        assertEquals("稿库", text(filter, R.id.title_id));
        android.widget.LinearLayout planned = filter.findViewById(R.id.wcmname_detail_layout);
        waitFor("拟发布 choices", () -> planned.getChildCount() == 3);
        tap(planned.getChildAt(1));
        tap(planned.getChildAt(0));
        tap(filter.findViewById(R.id.typeTG));
        tap(filter.findViewById(R.id.roundButton));
        // Robolectric does not deliver activity results by itself, so the filter's result code is
        // handed back to main by hand.
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), null);
        waitFor("broadcast manuscripts only", () -> titles(list).isEmpty()
                && main.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.shai_xuan_id));
        filterIntent = shadowOf(main).getNextStartedActivity();
        filter = open(filterIntent);
        tap(filter.findViewById(R.id.typeTG));
        tap(filter.findViewById(R.id.typeBC));
        tap(filter.findViewById(R.id.roundButton));
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, null);
        waitFor("通稿 only", () -> titles(list).startsWith("稿件0,"));

        // Adapter position 1 is 稿件0, the top title, so one header row sits before it.
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.title));
        GaokuDetailActivity detail = open(shadowOf(main).getNextStartedActivity());
        waitFor("detail", () -> "稿件0".equals(text(detail, R.id.title)));
        more(detail, R.id.tab_rb_more, "删除");
        confirm("确定删除吗?");
        waitFor("deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete the count drops to ten and the list loads again with 稿件10 on top.
        waitFor("list reloaded", () -> "总共10条".equals(text(main, R.id.main_option_clue))
                && titles(list).startsWith("稿件10,"));
    }
}
