/*
 * Base class for the Robolectric tests that talk to a local TalvonexServer. The server starts once
 * per test class and stops after it, and the app's static state is reset after each test. Helpers
 * sign in, swap the stored token, provoke failed loads and refreshes, wait for asynchronous
 * replies and call the server directly. Tokens live in the "token" pref, the one Token reads, so
 * the app under test sees every swap at its next request.
 */
package com.talvonex.hry;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import local.apps.talvonex.TalvonexServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server on the port of the app's setting server_url, and waits for replies.
 */
public abstract class ServerTest {

    protected static TalvonexServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 18090 must match the port in the app's server_url setting and the url used by call.
        server = TalvonexServer.start(18090);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Ends what a test leaves behind in the app's static state, so that the next test starts clean:
     * the requests still queued (their replies would reach that test's screens) and the event
     * subscribers of its screens, which the tests don't destroy.
     */
    @After
    public void dropRequestsAndSubscribers() throws Exception {
        // sQueue is private and static in NetAccess, so reflection is used to reach it; a null
        // field means no request was made.
        Field queue = NetAccess.class.getDeclaredField("sQueue");
        queue.setAccessible(true);
        RequestQueue requests = (RequestQueue) queue.get(null);
        if (requests != null) {
            // The always-true filter cancels every pending request, and stop ends the queue's
            // threads before the field is cleared.
            requests.cancelAll(request -> true);
            requests.stop();
            queue.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // EventBus.getDefault builds a new bus when this field is null, so the next test starts
        // with no subscribers.
        bus.set(null, null);
    }

    /**
     * Signs the phone in on the server and stores the token as the login screens do.
     */
    protected static String signIn(String phone) {
        String token = server.signIn(phone);
        // After this, Token.isLogin returns true for the app.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /**
     * Stores that token as the login screens do ("stale": one the server no longer knows, as after
     * signing in elsewhere, so it refuses every call); the token stored before.
     */
    protected static String useToken(String token) {
        // Returns the previous token so the caller can put it back with a second useToken call, as
        // refreshFails does.
        String before = SPUtils.getPrefString(RuntimeEnvironment.getApplication(), "token", "");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
        return before;
    }

    /**
     * Scrolls the list to its end while the server refuses the session (the caller has made it
     * stale), waits for the load-more row to offer a retry, and taps it with token back.
     */
    protected static void loadMoreFailsThenRetry(RecyclerView rv, String token) throws Exception {
        Callable<TextView> row = () -> {
            // The last adapter position is the load-more row; the result is null while that row is
            // not laid out or is not a TextView.
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            return last != null && last.itemView instanceof TextView ? (TextView) last.itemView : null;
        };
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> row.call() != null && "加载失败，请点我重试".equals(row.call().getText().toString()));
        // The token is restored before the tap so the retried load can succeed.
        useToken(token);
        row.call().performClick();
    }

    /**
     * Pulls the refresh layout down past its header and lets go while the server refuses the session;
     * waits until it stops refreshing.
     */
    protected static void refreshFails(ViewGroup layout) throws Exception {
        String token = useToken("stale");
        TextView header = (TextView) layout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y: a press at 10 px, drags to 500 and 1000 px, and a
        // release at 1000 px, all at x 100 and time t, which makes a 990 px pull.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // The header must read the refreshing label right after the release. If it does not, the
        // refresh never started and waiting would only time out.
        if (!"正在刷新...".equals(header.getText().toString())) {
            throw new AssertionError("no refresh started");
        }
        // The header going back to the pull label means the failed refresh has finished.
        waitFor(() -> "下拉刷新".equals(header.getText().toString()));
        useToken(token);
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from Volley's threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s deadline. The condition is checked after each idle of the main looper, where
        // Volley delivers its replies, and the 20 ms sleep gives the worker threads time to
        // finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * A call made straight to the server, to set up a user's state.
     */
    protected static void post(String path, String token, String name, String value) throws Exception {
        // The reply is discarded.
        call(path, "token", token, name, value);
    }

    /**
     * A call made straight to the server with form params given as name, value, ...; its reply.
     */
    protected static JSONObject call(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Params come in name, value pairs, and only the values are url-encoded, so ("token", "a
        // b", "n", "1") gives token=a+b&n=1. An odd count indexes past the end of the array.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18090/" + path).openConnection();
        // Writing output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply body is read whole as UTF-8 and parsed as a single JSON object.
            return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
