package com.privilin.broadcastCollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.stubserver.StubServer;
import com.telneza.app.RApplication;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the server stand-in runs in-process on a free port, the app's server setting points
 * at it (before App.onCreate), and each test starts from the seeded store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        System.setProperty("broadcastCollect.server", server.base());
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
        // ButterKnife turns taps back on with a main-looper post that an earlier test may have left unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider caches the first test's storage roots; each test has its own storage folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // the app's process-wide state starts as in a freshly started app
        GData.reSetInstatnce();
        GData.TOPIC_STATE_TYPE = GData.TOPIC_STATE_BTD;
        GData.GAOKU_STATE_TYPE = GData.GAOKU_STATE_TYPE_GAOKU;
        RadioService.mediaPlayer = null;
        RadioService.isPrepared = false;
        // EventBus's main-thread poster stays "active" forever when the looper reset at a test's end dropped its message
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Lets the app's requests still in flight finish, so that no answer lands in the next test's main looper. */
    @After
    public void settle() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(OKNetRequestUtil.class, "client")).dispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) RApplication.app.getExecutorService();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && calls.runningCallsCount() + calls.queuedCallsCount() + tasks.getActiveCount() > 0; ) {
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (where OkHttp answers land) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs in through the launcher's form and returns the screen it opens next. */
    public static Intent signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        Intent[] next = new Intent[1];
        waitFor("sign-in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    public static Intent signIn(String userName) {
        return signIn(userName, "123456");
    }

    /** Builds and shows the activity an Intent names (a screen opened from the one before). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and runs the main looper (ButterKnife lets the next tap through only after that). */
    public static void tap(View v) {
        v.performClick();
        idle();
    }

    /** What a text view of the screen shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What a text view of the dialog shows. */
    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Posts a form as the signed-in user with the app's own request helper and returns the answer. */
    public static JSONObject post(String url, String... kv) {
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

    /** Opens the work tab's function with this id; returns the Intent of the screen it starts. */
    public static Intent work(MainActivity main, String functionId) {
        GridView grid = main.findViewById(R.id.work_gridview);
        waitFor("work functions", () -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (functionId.equals(((WorkTaskBean) grid.getAdapter().getItem(i)).getFunctionId())) {
                grid.performItemClick(null, i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no work function " + functionId);
    }

    /** Taps the trigger and answers the screen it started for a result with data; returns that screen's Intent. */
    public static Intent answer(Activity a, View trigger, Intent data) {
        tap(trigger);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    /** Confirms the latest dialog_point_message dialog after checking its question. */
    public static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, text(d, R.id.tv_content));
        tap(d.findViewById(R.id.submit_check_sure_tv));
    }

    /** An Intent as the other screen gets it on a device: parcelled, so its extras are copies, not shared lists. */
    public static Intent copy(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    /** A private field's value. */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A list's own rows (without header and footer views). */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** What the rows show in the given views: a row's texts joined with " ", rows ended by ";". */
    public static String texts(ListView list, int... ids) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = adapter(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            for (int j = 0; j < ids.length; j++) {
                b.append(j > 0 ? " " : "").append(((TextView) row.findViewById(ids[j])).getText());
            }
            b.append(';');
        }
        return b.toString();
    }

    /** Runs the main looper until the rows show these texts (as texts joins them). */
    public static void waitTexts(ListView list, String expected, int... ids) {
        waitFor("rows " + expected, () -> expected.equals(texts(list, ids)));
    }

    /** A pull-down on the pull list: the refresh its listener runs. */
    public static void pullDown(PullListView list) {
        ((PullListView.IXListViewListener) field(list, "mListViewListener")).onRefresh();
    }

    /** A one-finger drag from (x, y0) to (x, y1) in steps, then let go. */
    public static void drag(View v, float x, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
    }
}
