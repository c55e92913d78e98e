/*
 * Checks the network and data layer mostly apart from screens. It covers how response envelopes
 * decide success, how fastjson binds result to differently named accessors, and that
 * OKNetRequestUtil calls back on the main thread for both success and failure. It also checks that
 * a refused connection surfaces as an error toast in a paged list, and that the launcher starts
 * the sign-in screen. Requests go to the shared stub server through server.base(). The
 * refused-connection cases bind port 0 to get a free port, then close it, so they point at a port
 * with nothing listening.
 */
package com.privilin.broadcastCollect.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MyOwnTopicActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ResultError;
import com.privilin.broadcastCollect.user.SignInTest;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** The data and network layer's rules: the envelopes, JSON binding, the transport, and the launcher it starts from. */
public class DataLayerTest extends AppTestBase {

    @Test
    public void envelopesTellSuccessExpiryAndErrors() {
        // The numeric channeId 11 is read back as the string 11, and an error code of 200 counts
        // as success.
        FilterType.QueryChannelDatas channels = JSONUtils.fromJson(
                "{\"error\":{\"code\":\"200\"},\"result\":[{\"channeId\":11,\"channeName\":\"中国之声\"}]}",
                FilterType.QueryChannelDatas.class);
        assertTrue(channels.isSuccess());
        assertEquals("11", channels.getResult().get(0).getChanneId());
        // For the same envelope type, an error code of 401 is a failure.
        assertFalse(JSONUtils.fromJson("{\"error\":{\"code\":\"401\"}}", FilterType.QueryChannelDatas.class).isSuccess());

        // JsonResult accepts a numeric code of 0 as success, while the string 401 fails.
        assertTrue(JSON.parseObject("{\"error\":{\"code\":0},\"result\":[1]}", JsonResult.class).isSuccess());
        assertFalse(JSON.parseObject("{\"error\":{\"code\":\"401\"}}", JsonResult.class).isSuccess());
        // An error built locally from a message alone, with no server code, must not read as
        // success.
        JsonResult failed = new JsonResult();
        failed.setError(new ResultError("timeout"));
        assertFalse("an error made on the client is no success", failed.isSuccess());

        // The stub server's expired-session reply keeps code 401 after a round trip through JSON
        // into Result.
        assertEquals(401, JSON.parseObject(JSON.toJSONString(com.privilin.stubserver.Json.expired()), Result.class).getCode());
    }

    @Test
    public void resultBindsToTheFieldBehindDifferentlyNamedAccessors() {
        // The JSON key result fills the object returned by getData, even though the two names
        // differ.
        OssInfo info = JSONUtils.fromJson("{\"error\":{\"code\":\"200\"},\"result\":{\"type\":\"http\"}}", OssInfo.class);
        assertEquals("http", info.getData().getType());
        // Text that is not JSON yields null rather than an exception.
        assertNull(JSONUtils.fromJson("not json", OssInfo.class));
    }

    @Test
    public void requestsAnswerOnTheMainThread() throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("userName", "reporter");
        form.put("password", "123456");
        // One-element arrays let the anonymous callbacks store values that the test thread then
        // reads.
        String[] body = new String[1];
        Thread[] thread = new Thread[1];
        OKNetRequestUtil.postFormRequest(server.base() + "/ycb_client/v2/client/loginUA", form, null, new OKNetRequestUtil.DataCallBack() {
            public void requestSuccess(String result) {
                body[0] = result;
                thread[0] = Thread.currentThread();
            }

            public void requestFailure(Request request, IOException e) {
                body[0] = "failure";
            }
        });
        waitFor("answer", () -> body[0] != null);
        assertTrue(body[0].contains("\"token\""));
        // The success callback has to run on the main looper's thread, not on a network thread.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);

        int closed;
        // Binding port 0 takes a free port. Closing it leaves that port with no listener, so a
        // connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // An unknown path on the live stub server and a refused connection must both end in
        // requestFailure, and it too must run on the main thread.
        for (String url : new String[]{server.base() + "/no/such/endpoint", "http://127.0.0.1:" + closed + "/x"}) {
            IOException[] error = new IOException[1];
            OKNetRequestUtil.postFormRequest(url, form, null, new OKNetRequestUtil.DataCallBack() {
                public void requestSuccess(String result) {
                    throw new AssertionError("no success from " + url);
                }

                public void requestFailure(Request request, IOException e) {
                    error[0] = e;
                    thread[0] = Thread.currentThread();
                }
            });
            waitFor("failure from " + url, () -> error[0] != null);
            assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        }
    }

    @Test
    public void aNetworkErrorInThePagedListIsShownAsAnError() throws IOException {
        SignInTest.signInToMain("reporter");
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Pointing every request at the closed port makes the list's first page fail at the socket
        // level. The toast has to carry the refusal rather than treat the result as an empty list.
        UrlConfig.setBASE("http://127.0.0.1:" + closed);
        Robolectric.buildActivity(MyOwnTopicActivity.class).setup();
        // the refused connection's message, not an empty list read as success
        waitFor("the error shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("refused"));
        // Restoring the base sends later requests back to the stub server.
        UrlConfig.setBASE(server.base());
    }

    @Test
    public void theLauncherOpensTheSignInForm() {
        // Resolves the app's launcher entry as the platform would, then checks that it names
        // LoginActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = open(launch);
        assertNotNull(login.findViewById(R.id.login_user_name));
        assertNotNull(login.findViewById(R.id.login_button));
    }
}
