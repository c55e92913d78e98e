package com.privilin.broadcastCollect.bankaction;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.fragment.BankFragment;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.view.TitlePopup;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the topic-action tests: topics filed and listed through the app, dialogs, popups and rows. */
public abstract class BankActionTestSupport extends AppTestBase {
    protected MainActivity main;

    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The dialog shown last, once it holds the view id. */
    static Dialog dialog(int viewId) {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void clickRow(ListView list, int position) {
        ListAdapter a = list.getAdapter();
        list.performItemClick(a.getView(position, null, list), position, a.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks a row's check box in a multi-select dialog list. */
    static void tick(ListView list, int position) {
        tap(adapter(list).getView(position, null, list).findViewById(R.id.tv_check));
    }

    /** Picks a row of a popup list (department or person picker of the assign dialog). */
    static void pick(PopupWindow popup, int position) {
        clickRow(popup.getContentView().findViewById(R.id.channels), position);
    }

    /** The started screen, built from the Intent the activity sent. */
    static <T extends Activity> T next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Files a submitted topic of class 社会 through the create screen. */
    static JSONObject file(String title) {
        TopicCreateActivity create = Robolectric.buildActivity(TopicCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        create.findViewById(R.id.rl_type).performClick();
        Activity menu = next(create);
        ListView classes = menu.findViewById(R.id.listView);
        waitFor("classes", () -> classes.getAdapter().getCount() > 1);
        classes.getAdapter().getView(1, null, classes).findViewById(R.id.item_main).performClick();
        shadowOf(create).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        waitFor("default department", () -> !((java.util.List<?>) field(create, "selectDeparts")).isEmpty());
        create.findViewById(R.id.button).performClick();
        waitFor("filed " + title, create::isFinishing);
        return server.store.find("topics", "title", title);
    }

    BankFragment bank() {
        return (BankFragment) SignInTest.showTab(main, R.id.tab_rb_3, 2);
    }

    /** The bank tab's 个人 list, once the tab has learnt whose list it shows (its first writer). */
    static void personal(BankFragment bank) {
        waitFor("first writer", () -> !"".equals(field(bank, "firstWriterId")));
        tap(bank.getView().findViewById(R.id.bank_geren_id));
    }

    static PullListView list(BankFragment bank) {
        return bank.getView().findViewById(R.id.pullListView);
    }

    /** The detail of a 全部 row (qType 1), as TopicAdapter opens it. */
    BankDetailActivity fromAll(JSONObject topic) {
        Intent i = new Intent(main, BankDetailActivity.class).putExtra("qType", "1").putExtra("id", topic.getString("id"))
                .putExtra("topSource", "0");
        return loaded(open(i), topic.getString("title"));
    }

    static BankDetailActivity loaded(BankDetailActivity d, String title) {
        waitFor("detail " + title, () -> title.equals(((TextView) d.findViewById(R.id.doc_title)).getText().toString()));
        return d;
    }

    /** 加入报题单 (or 加入个人报题单) from a detail: the 10:00 meeting today, the class preselected. */
    static void addToList(BankDetailActivity d, int button) {
        waitFor("classes", () -> !((java.util.List<?>) field(d, "projectClasslist")).isEmpty());
        tap(d.findViewById(button));
        Dialog add = dialog(R.id.time1);
        add.findViewById(R.id.time1).performClick();
        add.findViewById(R.id.ok).performClick();
    }

    /** Signs in, files a topic, puts it into the topic list and opens it from the bank tab's 报题单 list. */
    BankDetailActivity listed(String user, String title) {
        main = SignInTest.signInToMain(user);
        JSONObject t = file(title);
        addToList(fromAll(t), R.id.tv_bottom2);
        toast("添加成功");
        PullListView rows = list(bank());
        waitTexts(rows, title + ";", R.id.doc_title);
        adapter(rows).getView(0, null, rows).findViewById(R.id.doc_title).performClick();
        return loaded(next(main), title);
    }

    /** An action of the detail's "更多" menu, by its label. */
    static void more(BankDetailActivity d, String label) {
        d.findViewById(R.id.tab_rb_more).performClick();
        ViewGroup items = ((TitlePopup) field(d, "titlePopup")).getContentView().findViewById(R.id.title_popup_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                tap(items.getChildAt(i));
                return;
            }
        }
        fail("no menu item " + label);
    }

    /** 指定播出 of the first column of the user's department, today, to the topic's department. */
    static void appointColumn(BankDetailActivity d) {
        waitFor("columns and departments", () -> !((java.util.List<?>) field(d, "data_list_column")).isEmpty()
                && !GData.getInstance().assign_writeDepartment_lists.isEmpty());
        tap(d.findViewById(R.id.tv_bottom1));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Opens a row of a story list (分派写稿 / 分派初审) once the channels are there: the assign dialog. */
    static Dialog assignDialog(BankDetailActivity d, ListView stories) {
        waitFor("channels and stories", () -> !((java.util.List<?>) field(d, "channelList")).isEmpty()
                && stories.getAdapter() != null && stories.getAdapter().getCount() > 0);
        clickRow(stories, 0);
        Dialog a = dialog(R.id.submit_check_person_tv);
        waitFor("person", () -> field(d, "currentPerson") != null);
        return a;
    }
}
