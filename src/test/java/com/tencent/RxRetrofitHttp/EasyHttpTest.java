/*
 * Runs EasyHttp POST requests against a local Backend server started for each test. setUp
 * registers an echo endpoint that answers with the request's parameters and points EasyHttp at it;
 * tearDown stops the server. call executes a request and polls the main looper until a callback
 * arrives, so the asynchronous result can be asserted directly. The tests cover params with a
 * token and timestamp, the missing-token reply, a stopped server, and the query-string form of
 * HttpParams.
 */
package com.tencent.RxRetrofitHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** The HTTP module against the backend stand-in, set up by the Application's own start. */
@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // The echo handler replies ok with the params it received, so the test can see exactly
        // what was sent.
        backend.user("echo", (r, user) -> Backend.ok(r.params));
        EasyHttp.getInstance().setBaseUrl(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the request, idling the main looper until a callback came; returns "ok:body" or "error:msg". */
    private static String call(com.tencent.RxRetrofitHttp.request.PostRequest post) throws InterruptedException {
        List<String> got = new ArrayList<>();
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                got.add("error:" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // onSuccess must be delivered on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                got.add("ok:" + s);
            }
        });
        // The loop alternates draining the main looper with short sleeps, so work on other threads
        // can post its result. It gives up after 15 seconds, and call then returns "none".
        for (long end = System.currentTimeMillis() + 15_000; got.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.isEmpty() ? "none" : got.get(0);
    }

    @Test
    public void postSendsParamsTokenAndTimeStampAndHandsOnTheRawBody() throws Exception {
        String token = backend.addUser("13800000000", "123456").token;
        // The user's token goes into the common headers shared by every later request.
        EasyHttp.getInstance().getCommonHeaders().put("token", token);
        HttpParams more = new HttpParams();
        more.put("b", "2");
        String s = call(EasyHttp.post("echo").params("a", "1").params(more).accessToken(true).timeStamp(true));
        // substring(3) drops the "ok:" prefix, and the echoed params sit under "data".
        JSONObject data = new JSONObject(s.substring(3)).getJSONObject("data");
        assertEquals("1", data.getString("a"));
        assertEquals("2", data.getString("b"));
        // Only the presence of timeStamp is checked, because its value changes on every call.
        assertTrue(data.has("timeStamp"));

        // without the token the stand-in answers 1001, still through onSuccess
        s = call(EasyHttp.post("echo").params("a", "1").accessToken(false));
        // The actual result is passed as the message, so a failure shows what came back.
        assertTrue(s, s.startsWith("ok:"));
        assertEquals(1001, new JSONObject(s.substring(3)).getInt("code"));
    }

    @Test
    public void deadServerGoesToOnError() throws Exception {
        // Stopping the server first makes the connection fail, and that failure must reach
        // onError.
        backend.stop();
        String s = call(EasyHttp.post("echo").params("a", "1"));
        assertTrue(s, s.startsWith("error:"));
    }

    @Test
    public void httpParamsToStringIsAQueryString() {
        HttpParams p = new HttpParams();
        p.put("appid", "wx1");
        p.put("code", "a b&c");
        // Values are form-encoded, so a space becomes + and & becomes %26. This keeps a value from
        // splitting the query into extra pairs.
        assertEquals("appid=wx1&code=a+b%26c", p.toString());
        assertFalse(p.toString().contains(" "));
    }
}
