package com.privilin.broadcastCollect.difang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** Helpers of the local-station tests: taps, work functions, topics filed, the station bank and its detail. */
public abstract class DifangTestSupport extends AppTestBase {

    @Before
    public void freshState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and runs the main looper (ButterKnife lets the next tap through only after that). */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a work-tab function and returns the Intent of the screen it opens. */
    static Intent work(MainActivity main, String functionId) {
        GridView grid = main.findViewById(R.id.work_gridview);
        waitFor("work functions", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (functionId.equals(((WorkTaskBean) grid.getAdapter().getItem(i)).getFunctionId())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the trigger and answers the screen it started for a result with data. */
    static Intent answer(Activity a, View trigger, Intent data) {
        tap(trigger);
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    /** An Intent as the other screen gets it on a device: parcelled, so its extras are copies, not shared lists. */
    static Intent copy(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void back(Activity caller, Intent started, Activity callee) {
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), copy(shadowOf(callee).getResultIntent()));
        idle();
    }

    /** The class 社会 as the category picker answers it. */
    static Intent socialClass() {
        return new Intent().putExtra("name", "社会").putExtra("id", "2").putExtra("type", 1);
    }

    /** Files a local topic of the signed-in user through the filing screen (the DFBT function opens it bare). */
    static JSONObject file(String title) {
        DifangTopicCreatActivity c = open(new Intent(RuntimeEnvironment.getApplication(), DifangTopicCreatActivity.class));
        ((EditText) c.findViewById(R.id.et_title)).setText(title);
        answer(c, c.findViewById(R.id.rl_type), socialClass());
        waitFor("default department", () -> !((java.util.List<?>) field(c, "selectDeparts")).isEmpty());
        tap(c.findViewById(R.id.top_tv_bank_edit));
        waitFor("filed " + title, c::isFinishing);
        return server.store.find("topics", "title", title);
    }

    /** Posts a form as the signed-in user with the app's own request helper (a screen's call) and returns the answer. */
    static JSONObject post(String url, String... kv) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        JSONObject[] answer = {null};
        OKNetRequestUtil.postFormRequest(url, form, Collections.singletonMap("accessToken",
                GData.getInstance().getUserBean().getToken()), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) {
                answer[0] = JSON.parseObject(result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
        waitFor(url, () -> answer[0] != null);
        return answer[0];
    }

    /** The station reporter's topic, chosen by the station head and assigned back to the reporter (the detail's calls). */
    static String assigned(String title) {
        signIn("localreporter");
        JSONObject t = file(title);
        signIn("local");
        post(UrlConfig.sanctionedProject(), "projectId", t.getString("id"));
        String story = t.getJSONArray("stories").getJSONObject(0).getString("storyId");
        post(UrlConfig.processStoryV2(), "storyId", story, "title", title, "taskHandler", "4", "createUserid", "4",
                "createUser", "赵记者");
        return story;
    }

    /** The reporter submits the task as the writing screen does. */
    static void submitted(String story, String title) {
        signIn("localreporter");
        post(UrlConfig.processStoryV2(), "storyId", story, "title", title, "content", "<p>" + title + "</p>",
                "storyKind", "120031", "categoryId", "2", "storyType", "3", "processModelId", "");
    }

    static DiFangBankFragment bank(MainActivity main) {
        return (DiFangBankFragment) SignInTest.showTab(main, R.id.tab_rb_6, 3);
    }

    static PullListView list(DiFangBankFragment f) {
        return f.getView().findViewById(R.id.pullListView);
    }

    /** A pull down on the list: its refresh listener runs. */
    static void pullDown(PullListView list) {
        ((PullListView.IXListViewListener) field(list, "mListViewListener")).onRefresh();
    }

    /** The list's own rows, without the pull list's header and footer. */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** What a row's view shows in the text view id. */
    static String cell(ListView list, int row, int id) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The titles the rows show, joined with ";". */
    static String titles(ListView list, int titleId) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++) b.append(cell(list, i, titleId)).append(';');
        return b.toString();
    }

    static void waitTitles(ListView list, int titleId, String expected) {
        waitFor("rows " + expected, () -> titles(list, titleId).equals(expected));
    }

    /** Opens the station bank's row with this title and waits for its details. */
    static DifangBankDetailActivity detail(MainActivity main, String title) {
        PullListView list = list(bank(main));
        waitFor("row " + title, () -> titles(list, R.id.doc_title).contains(title + ";"));
        for (int i = 0; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.doc_title)).getText().toString())) {
                row.findViewById(R.id.item_main).performClick();
            }
        }
        DifangBankDetailActivity d = open(shadowOf(main).getNextStartedActivity());
        waitFor("details", () -> text(d, R.id.doc_title).equals(title));
        return d;
    }
}
