/*
 * Shared base for the Robolectric screen tests. Before each test it starts one BackendServer for
 * the whole JVM, if none is running, and points the api.server property at it.
 * answerEveryRequestWith can switch that property to a canned server for a single test. Because
 * @Before runs again for every test, the next test is pointed back at BackendServer. The helpers
 * save a login, open screens with a child id, pump the main looper while HTTP answers arrive, and
 * read or touch views.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.SharedPreferenceUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Starts the backend stand-in once, points api.server at it, and helps drive the screens.
 */
public abstract class AppTestBase {
    /**
     * PHONE is the number logged in at the backend. CHILD is the child device id most tests pass
     * to screens.
     */
    protected static final String PHONE = "13800000000";
    protected static final String CHILD = "10001";
    /**
     * Static, so it is started once and shared by every test and test class in the JVM.
     */
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and server.url() then reports the address
        // actually used.
        if (server == null) {
            server = BackendServer.start(0);
        }
        // This is set on every test, so a canned server address left by an earlier test does not
        // carry over.
        System.setProperty("api.server", server.url());
    }

    /** Points api.server at a server that gives every request this answer; its list fills with the bodies sent. */
    protected static List<String> answerEveryRequestWith(String json) throws Exception {
        // A CopyOnWriteArrayList is used because the HttpServer handler thread adds bodies while
        // the test thread reads the list inside waitFor.
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path. Each exchange records the request body, then answers
        // 200 with the same JSON.
        canned.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, so non-ASCII text in the JSON is counted
            // correctly.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        canned.start();
        System.setProperty("api.server", "http://127.0.0.1:" + canned.getAddress().getPort());
        return bodies;
    }

    /** Runs the main looper until the condition holds, while HTTP answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows up to 400 rounds of idle plus a 10 ms sleep, about 4 seconds. The sleep lets
        // background threads finish and post work, which the next idle then runs.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the loop, so a condition that became true during the final sleep
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs the parent in at the backend and saves the login as MyLogin does. */
    protected static void loggedIn() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // Asking for a code first makes BackendServer hold one for PHONE, which verifyCode then
        // returns for the login body.
        client.newCall(new Request.Builder().url(server.url() + "/usr/loginVerifyCode/" + PHONE).build()).execute().close();
        String login = "{\"phoneNumber\":\"" + PHONE + "\",\"verifyCode\":\"" + server.verifyCode(PHONE) + "\"}";
        String answer = client.newCall(new Request.Builder().url(server.url() + "/usr/login")
                .post(RequestBody.create(MediaType.parse("application/json"), login)).build()).execute().body().string();
        Map<String, Object> data = new HashMap<>();
        data.put("userphonelogin", PHONE);
        // The token from body.token gets a "Bearer " prefix before saving. ChildDeviceId is preset
        // to CHILD, so parent screens find a child without going through the app's own login.
        data.put("token", "Bearer " + JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("body").get("token").getAsString());
        data.put("ChildDeviceId", CHILD);
        SharedPreferenceUtils.getInstance().saveSharePreference(MyApplication.getInstance(), "Login", data);
    }

    /**
     * Builds the intent on the application context, and setup runs create, start and resume. A
     * null childDeviceId leaves the extra out, which the missing-id tests rely on.
     */
    protected static <T extends Activity> T open(Class<T> screen, String childDeviceId) {
        Intent intent = new Intent(MyApplication.getInstance(), screen);
        if (childDeviceId != null) {
            intent.putExtra("ChildDeviceId", childDeviceId);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first with a view's own text before its children. Views that are not
        // VISIBLE are skipped, and so is everything under a non-visible group.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screens the activity has started since last asked, oldest first. */
    protected static List<String> started(Activity activity) {
        List<String> out = new ArrayList<>();
        // Each getNextStartedActivity call pops the most recent intent. Inserting at index 0
        // therefore turns newest-first into oldest-first, and the activity's list is empty
        // afterwards.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are listed by their action instead.
            out.add(0, next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return out;
    }

    /** A finger down and up again, from y to toY, at x. */
    protected static void touch(View view, float x, float y, float toY) {
        // Both events use time 0, and only the y of the up event differs, so a swipe is a jump
        // with no ACTION_MOVE in between. When y equals toY it is a tap, as in touch(chart, w / 2,
        // 1, 1).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, toY, 0));
    }

    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started. Otherwise it pops that intent, so a second call
        // sees the next one.
        return next == null ? null : next.getComponent().getClassName();
    }
}
