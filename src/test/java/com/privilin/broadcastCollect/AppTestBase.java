package com.privilin.broadcastCollect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.stubserver.StubServer;
import com.telneza.app.RApplication;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;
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
}
