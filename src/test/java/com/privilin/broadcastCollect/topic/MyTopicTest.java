/*
 * Robolectric tests of the signed-in user's own topic list, reached from the user-centre tab and
 * built on TopicTestSupport helpers such as file, pull, waitTexts, footer, pullDown, next and
 * back. Topics are filed straight into the stub store. The list is then paged, refreshed,
 * searched, filtered by class, opened, edited and deleted. waitRows pairs the expected titles with
 * the list model reaching a state id other than 2, so each check starts after the load that
 * produced the rows.
 */
package com.privilin.broadcastCollect.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.MyOwnTopicActivity;
import com.privilin.broadcastCollect.model.MyTopicModel;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.usercenter.UserCenterFragment;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.widget.PullListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的报题 (UserCenterFragment → MyOwnTopicActivity, the legacy HttpClient path): paging, search, filter, open, edit, delete. */
public class MyTopicTest extends TopicTestSupport {

    static MyOwnTopicActivity myTopics(MainActivity main) {
        // Shows the fifth tab, taps its first row and returns the activity that this starts.
        UserCenterFragment me = (UserCenterFragment) SignInTest.showTab(main, R.id.tab_rb_5, 5);
        tap(me.getView().findViewById(R.id.rl_1));
        return next(main);
    }

    static PullListView list(Activity my) {
        return pull(my.getWindow().getDecorView(), R.id.my_topic_pl);
    }

    /** The rows shown, once the list's model has left its request state (it takes no request before). */
    static void waitRows(Activity my, String titles) {
        waitTexts(list(my), titles, R.id.title_my_topic_tv);
        // The model is read from the activity's private field named model.
        waitFor("model idle", () -> ((MyTopicModel) field(my, "model")).getState().id() != 2);
    }

    @Test
    public void pagesToTheLastPageAndRefreshes() {
        MainActivity main = SignInTest.signInToMain("reporter");
        // Eleven topics are filed, with true passed for even numbers only. The first page of ten
        // therefore stops at 我的2, and 我的1 needs a load-more.
        for (int i = 1; i <= 11; i++) file("我的" + i, 0, i % 2 == 0);
        MyOwnTopicActivity my = myTopics(main);
        waitRows(my, "我的11;我的10;我的9;我的8;我的7;我的6;我的5;我的4;我的3;我的2;");
        assertEquals("总共11条", ((TextView) my.findViewById(R.id.main_option_clue)).getText().toString());
        footer(list(my)).performClick();
        waitRows(my, "我的11;我的10;我的9;我的8;我的7;我的6;我的5;我的4;我的3;我的2;我的1;");
        // A pull-down reloads only the first page, and a further load-more brings the eleventh row
        // back.
        pullDown(list(my));
        waitRows(my, "我的11;我的10;我的9;我的8;我的7;我的6;我的5;我的4;我的3;我的2;");
        footer(list(my)).performClick();
        waitRows(my, "我的11;我的10;我的9;我的8;我的7;我的6;我的5;我的4;我的3;我的2;我的1;");
    }

    @Test
    public void searchAndFilterNarrowTheList() {
        MainActivity main = SignInTest.signInToMain("reporter");
        file("甲稿", 0, true);
        file("乙稿", 1, true);
        file("丙稿", 0, false);
        MyOwnTopicActivity my = myTopics(main);
        waitRows(my, "丙稿;乙稿;甲稿;");
        ((EditText) my.findViewById(R.id.et_search)).setText("乙");
        waitRows(my, "乙稿;");
        ((EditText) my.findViewById(R.id.et_search)).setText("");
        waitRows(my, "丙稿;乙稿;甲稿;");

        my.findViewById(R.id.shai_xuan_id).performClick();
        Activity filter = next(my);
        MyFlowLayout classes = filter.findViewById(R.id.myFlowLayout);
        // Once the classes load, the filter shows five class chips. Chip 1 keeps the two topics
        // filed with class 0 and drops the class-1 topic.
        waitFor("classes", () -> classes.getChildCount() == 5);
        classes.getChildAt(1).performClick();
        filter.findViewById(R.id.sure_btn).performClick();
        // back returns from the filter to the list screen, so the list applies the filter's
        // result.
        back(my, filter);
        waitRows(my, "丙稿;甲稿;");
    }

    @Test
    public void opensEditsAndDeletesMyTopic() {
        MainActivity main = SignInTest.signInToMain("reporter");
        // kept is the store's record, so its state can be read after the edit.
        JSONObject kept = file("甲稿", 1, false);
        file("乙稿", 0, true);
        MyOwnTopicActivity my = myTopics(main);
        waitRows(my, "乙稿;甲稿;");
        PullListView list = list(my);
        // Row 1 is 甲稿, clicked at position 2 because the position counts one header row.
        list.performItemClick(adapter(list).getView(1, null, list), 2, 1);
        Activity detail = next(my);
        TextView state = detail.findViewById(R.id.my_topic_state_tv);
        // The topic filed with false shows as a draft.
        waitFor("detail", () -> state.getText().toString().equals("状态：草稿"));
        assertEquals("甲稿", ((TextView) detail.findViewById(R.id.my_topic_title_tv)).getText().toString());
        assertEquals("类别：社会", ((TextView) detail.findViewById(R.id.my_topic_class_tv)).getText().toString());

        detail.findViewById(R.id.button).performClick();
        TopicCreateActivity edit = next(detail);
        // A draft's edit screen shows the submit button, and submitting sets the stored state to
        // 1.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.button).getVisibility());
        edit.findViewById(R.id.button).performClick();
        waitFor("submitted", edit::isFinishing);
        assertEquals("1", kept.getString("state"));

        // The delete icon is found in a freshly built row view, and its click opens a confirmation
        // dialog.
        adapter(list).getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_check_sure_tv).performClick();
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("甲稿;", texts(list, R.id.title_my_topic_tv));
        // The topic is gone both from the list and from the store.
        assertNull(server.store.find("topics", "title", "乙稿"));
    }
}
