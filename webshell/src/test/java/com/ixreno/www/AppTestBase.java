/*
 * Gives each Robolectric test its own server and a signed-out app. Activities are started through
 * ActivityController so that their lifecycle runs as on a device, and they are destroyed
 * afterwards. Helpers reach the page's WebView and bridge, click views, wait on the main looper
 * for answers from network threads, and sign a phone in through the real SMS calls.
 */
package com.ixreno.www;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixreno.www.base.ProgressWebView;
import com.ixreno.www.ui.main.MainActivity;
import com.ixreno.www.view.JSBridge;
import com.library.base.ActivityTack;
import com.library.entity.TokenInfo;
import com.library.http.RetrofitClient;
import com.library.util.ToastUtil;
import com.library.util.UserInfoManager;
import com.alipay.sdk.app.PayTask;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import local.apps.ixreno.ApiServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.ixreno.www.http.ApiService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server on the app's port and the app's screens the way Android would. */
public abstract class AppTestBase {

    protected ApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Each test gets one server, which stopAll stops.
        server = ApiServer.start(18080);
        // Tests start signed out unless they call signIn.
        UserInfoManager.Companion.get().clearData();
        UMVerifyHelper.setPhoneNumber(null);
        // Alipay answers unpaid by default; a test that wants a paid answer sets it after this.
        PayTask.answerPaid(false);
        resetToastClock();
    }

    @After
    public void stopAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // ActivityTack is a singleton, so entries left in it would carry over into the next test.
        ActivityTack.getInstanse().removeAll();
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        resetToastClock();
        // setup() runs create, start and resume and makes the activity visible; idling then runs
        // whatever it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the activity the given one asked Android to start, with that intent. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Reading the next started intent also consumes it, so each call checks a new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    protected MainActivity startMain() {
        return start(MainActivity.class, new Intent());
    }

    protected static ShadowWebView page(Activity activity) {
        ProgressWebView webView = activity.findViewById(R.id.mWebView);
        // The bridge and the clients sit on the inner WebView, not on ProgressWebView.
        return shadowOf((WebView) webView.getView());
    }

    /** The bridge the page reaches as "orangeinjs". */
    protected static JSBridge bridge(Activity activity) {
        return (JSBridge) page(activity).getJavascriptInterface("orangeinjs");
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        resetToastClock();
        // performClick returns true only when a click listener is set, so a view without one fails
        // here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run until the condition holds (server answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits ten seconds at most; for example, a condition that holds on the third pass returns
        // after about 20 ms of sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Before any toast the latest text is null, and the check simply keeps waiting.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** ToastUtil drops toasts within 1.5 s of the last one; tests look at each toast they expect. */
    protected static void resetToastClock() {
        try {
            Field last = ToastUtil.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            // The target is null because the field is static; zero makes any next toast count as
            // long after the last one.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a phone in through the server's SMS calls and stores its token, as a finished sign-in leaves it. */
    protected void signIn(String phone) {
        ApiService api = RetrofitClient.getRetrofit(ApiService.class);
        // Each step waits for its answer with blockingFirst, so the calls run in order on this
        // thread.
        String key = api.getSmsKey().blockingFirst().getData().getKey();
        api.sendSms(json("{\"phone\":\"" + phone + "\",\"type\":\"login\",\"key\":\"" + key + "\"}")).blockingFirst();
        // The code comes from the server's record of what it sent to this phone.
        String body = "{\"phone\":\"" + phone + "\",\"captcha\":\"" + server.lastSmsCode(phone) + "\"}";
        TokenInfo tokenInfo = api.loginSms(json(body)).blockingFirst().getData();
        UserInfoManager.Companion.get().saveTokenInfo(tokenInfo);
        // The token client adds RetrofitClient.TOKEN, so this call needs the token saved just
        // above to be in effect.
        UserInfoManager.Companion.get().saveUserInfo(RetrofitClient.getRetrofitWithToken(ApiService.class)
                .getUserInfo().blockingFirst().getData());
    }

    /**
     * Bodies are built by string concatenation, so phone and key must not contain quotes.
     */
    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
    }
}
