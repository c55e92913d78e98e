package com.privilin.broadcastCollect.difang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.widget.PullListView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the local-station tests: topics filed, the station bank and its detail. */
public abstract class DifangTestSupport extends AppTestBase {

    @Before
    public void freshState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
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

    /** What a row's view shows in the text view id. */
    static String cell(ListView list, int row, int id) {
        return ((TextView) adapter(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the station bank's row with this title and waits for its details. */
    static DifangBankDetailActivity detail(MainActivity main, String title) {
        PullListView list = list(bank(main));
        waitFor("row " + title, () -> texts(list, R.id.doc_title).contains(title + ";"));
        for (int i = 0; i < adapter(list).getCount(); i++) {
            View row = adapter(list).getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.doc_title)).getText().toString())) {
                row.findViewById(R.id.item_main).performClick();
            }
        }
        DifangBankDetailActivity d = open(shadowOf(main).getNextStartedActivity());
        waitFor("details", () -> text(d, R.id.doc_title).equals(title));
        return d;
    }
}
