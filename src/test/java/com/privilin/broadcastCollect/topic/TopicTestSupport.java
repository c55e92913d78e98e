package com.privilin.broadcastCollect.topic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;

import org.robolectric.Robolectric;

/** Helpers of the topic tests: screens opened from the one before, picker results handed back, topics filed. */
public abstract class TopicTestSupport extends AppTestBase {

    /** The screen the activity started last, built from the Intent it sent. */
    static <T extends Activity> T next(Activity from) {
        return open(copy(shadowOf(from).getNextStartedActivity()));
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void back(Activity caller, Activity callee) {
        Intent result = shadowOf(callee).getResultIntent();
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), result == null ? null : copy(result));
    }

    /** Taps the row of a ListView-like picker whose adapter holds count rows (position as the adapter counts). */
    static void clickRow(ListView list, int position, int viewId) {
        ListAdapter a = list.getAdapter();
        View row = a.getView(position, null, list);
        View target = viewId == 0 ? row : row.findViewById(viewId);
        if (viewId == 0) list.performItemClick(row, position, a.getItemId(position));
        else target.performClick();
    }

    /** Picks a class (tab 1 of MenuSelectActivity) by its row, through the real picker screen. */
    static void pickClass(TopicCreateActivity create, int row) {
        create.findViewById(R.id.rl_type).performClick();
        Activity menu = next(create);
        ListView list = menu.findViewById(R.id.listView);
        waitFor("classes", () -> list.getAdapter().getCount() > row);
        clickRow(list, row, R.id.item_main);
        back(create, menu);
    }

    /** Files a topic through the create screen (the launcher shortcut's create mode): title, class row, submit or save. */
    static JSONObject file(String title, int classRow, boolean submit) {
        TopicCreateActivity create = Robolectric.buildActivity(TopicCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        pickClass(create, classRow);
        waitFor("default department", () -> !((java.util.List<?>) field(create, "selectDeparts")).isEmpty());
        create.findViewById(submit ? R.id.button : R.id.tv_commit_save).performClick();
        waitFor("filed " + title, create::isFinishing);
        return server.store.find("topics", "title", title);
    }

    static BankFragment bank(MainActivity main) {
        return (BankFragment) SignInTest.showTab(main, R.id.tab_rb_3, 2);
    }

    static PullListView pull(View root, int id) {
        return root.findViewById(id);
    }

    /** The list's "查看更多" footer: tapping it loads the next page; it takes no tap on the last page. */
    static View footer(PullListView list) {
        return (View) field(list, "mFooterView");
    }
}
