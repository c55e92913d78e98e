/*
 * Drives the 我的文稿 list reached from the user-centre tab. It covers ten-row paging, pull to
 * refresh, title search, the filter screen, one row's detail and its submission for review, and
 * the return to sign-in when the stored token is gone. The helpers share one pattern: they tap or
 * touch the ListView, then wait on row counts that leave out headers and footers. Before each next
 * request they wait for the list's model to leave state 2.
 */
package com.privilin.broadcastCollect.manuscript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.MyManuscriptActivity;
import com.privilin.broadcastCollect.activity.MyManuscriptDetailActivity;
import com.privilin.broadcastCollect.activity.MyManuscriptFilterActivity;
import com.privilin.broadcastCollect.entry.MyManuscript;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.user.ui.LoginActivity;

import com.privilin.broadcastCollect.model.MyManuscriptModel;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** 我的文稿 (the legacy HttpClient list): paging, refresh, search, filter, one manuscript and its edit. */
public class MyManuscriptTest extends ManuscriptTestSupport {

    /** The user centre's 我的文稿 entry. */
    static MyManuscriptActivity mine(MainActivity main) {
        SignInTest.showTab(main, R.id.tab_rb_5, 5);
        tap(main.findViewById(R.id.rl_2));
        return open(shadowOf(main).getNextStartedActivity());
    }

    static int rows(ListView list) {
        // Header and footer views are adapter entries too, so only data rows are counted; with 11
        // stories the first page gives 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        // Taps the last adapter entry, which follows the data rows, to ask for the next page.
        tap(a.getView(a.getCount() - 1, null, list));
    }

    /** Waits until the list's model takes requests again (it holds each fetch for 600 ms at least). */
    static void settled(MyManuscriptActivity my) {
        // Reads the private model field by reflection; any state id other than 2 counts as idle.
        waitFor("model idle", () -> ReflectionHelpers.<MyManuscriptModel>getField(my, "model").getState().id() != 2);
    }

    static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 900 and an up there, all with one timestamp, make a long
        // downward drag that the list takes as a pull to refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 900, 0));
    }

    @Test
    public void pagesRefreshesSearchesFiltersOpensAndEdits() {
        MainActivity main = SignInTest.signInToMain("reporter");
        // Eleven stories make one full page of 10 plus a second page of 1, and the header reports
        // 总共11条.
        for (int i = 0; i <= 10; i++) saveStory("", "我的稿件" + i);
        MyManuscriptActivity my = mine(main);
        ListView list = my.findViewById(R.id.my_manuscript_pl);
        waitFor("first page", () -> "总共11条".equals(text(my, R.id.main_option_clue)) && rows(list) == 10);
        settled(my);
        loadMore(list);
        waitFor("second page", () -> rows(list) == 11);
        settled(my);
        // A refresh starts again from the first page and still knows a second one follows.
        pullToRefresh(list);
        waitFor("refreshed", () -> rows(list) == 10);
        settled(my);
        loadMore(list);
        waitFor("second page after the refresh", () -> rows(list) == 11);

        ((EditText) my.findViewById(R.id.et_search)).setText("我的稿件3");
        waitFor("search", () -> rows(list) == 1);
        // The item is read at position 1, because position 0 is taken by a header view.
        MyManuscript row = (MyManuscript) list.getAdapter().getItem(1);
        assertEquals("我的稿件3", row.getTitle());

        tap(my.findViewById(R.id.shai_xuan_id));
        Intent filterIntent = shadowOf(my).getNextStartedActivity();
        MyManuscriptFilterActivity filter = open(filterIntent);
        // Choosing type_um_tv and confirming narrows the list to 本版; none of the saved stories
        // match, so the no-data layout shows.
        tap(filter.findViewById(R.id.type_um_tv));
        tap(filter.findViewById(R.id.sure_btn));
        shadowOf(my).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("本版 only", () -> rows(list) == 0 && my.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);

        // The detail is opened with the row kept before the filter emptied the list.
        MyManuscriptDetailActivity detail = open(new Intent(my, MyManuscriptDetailActivity.class).putExtra("myManuscript", row));
        waitFor("detail", () -> "我的稿件3".equals(text(detail, R.id.title)));
        assertEquals("我的文稿 通稿 状态:写稿", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_detil_11) + " "
                + text(detail, R.id.tv_detil_42));
        tap(detail.findViewById(R.id.delate_tv));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        ManuscriptCreateNewActivity a = writer(edit);
        waitFor("loaded", () -> "我的稿件3".equals(text(a, R.id.et_title)));
        // This story shows ll_tonggao_shenhe; picking 通稿一审 there and pressing button submits the
        // story, after which the reloaded detail reads 状态:通稿审核.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tonggao_shenhe).getVisibility());
        choose(a, a.findViewById(R.id.ll_tonggao_shenhe), "通稿一审");
        tap(a.findViewById(R.id.button));
        waitFor("submitted", a::isFinishing);
        shadowOf(detail).receiveResult(edit, shadowOf(a).getResultCode(), null);
        waitFor("reloaded", () -> "状态:通稿审核".equals(text(detail, R.id.tv_detil_42)));
    }

    @Test
    public void expiredSignInGoesBackToSignIn() {
        MainActivity main = SignInTest.signInToMain("reporter");
        // Removing the stored token makes the list's first request fail, which must lead to
        // LoginActivity and the expired-session toast.
        server.store.find("users", "userName", "reporter").remove("token");
        MyManuscriptActivity my = mine(main);
        waitFor("sign-in", () -> {
            Intent i = shadowOf(my).peekNextStartedActivity();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
        assertEquals("很抱歉，您的登录已失效，请重新登录。", ShadowToast.getTextOfLatestToast());
    }
}
