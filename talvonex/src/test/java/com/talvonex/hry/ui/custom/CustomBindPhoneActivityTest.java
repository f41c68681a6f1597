/*
 * Tests the bind-phone screen used by an account that has no phone yet. signInWithoutPhone creates
 * such an account through api/three_login and stores its token in the app's preferences. bind then
 * types a phone, asks for a code, enters the code the server recorded and waits for the screen to
 * finish. The tests follow what comes next: result 10012 back to the make-money tab and the screen
 * it opens, the set_code path to SetPayPwdActivity, a reply that is not JSON, and an empty number.
 * The third test stops the shared server and must start it again on the same port.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.ChoosePaymentTypeActivity;
import com.talvonex.hry.ui.connections.SetPayPwdActivity;
import com.talvonex.hry.utils.Md5;
import com.talvonex.hry.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import local.apps.talvonex.LoginCalls;
import local.apps.talvonex.TalvonexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomBindPhoneActivityTest extends ServerTest {

    /**
     * Signs in a WeChat user who has no phone yet, as the sign-in screen stores it.
     */
    private static void signInWithoutPhone(String unionid) throws Exception {
        // The account has a unionid but no phone, and only its token is written to the
        // preferences.
        String token = call("api/three_login", "unionid", unionid).getJSONObject("data").getString("token");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", token);
    }

    /**
     * Gets a code for the phone and sends it back; the screen then finishes.
     */
    private static void bind(CustomBindPhoneActivity bind, String phone) throws Exception {
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(phone);
        bind.findViewById(R.id.get_code).performClick();
        // The toast confirms the server took the request, so lastSmsCode has a code to read.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.btn_commit).performClick();
        waitFor(bind::isFinishing);
    }

    @Test
    public void theMakeMoneyTabsBindingAnswers10012AndTheOpeningGoesOn() throws Exception {
        signInWithoutPhone("wx-401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // objectBottom is static and filled by MainActivity, so the make-money tab is found by its
        // fragment type rather than by a fixed index. Every matching index gets clicked.
        for (int i = 0; i < MainActivity.objectBottom.length; i++) {
            if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment) {
                main.clickAdapter(i);
            }
        }
        // ll_normal_other_new may not exist until the tab's view is built, hence the null check
        // before its visibility is read.
        waitFor(() -> main.findViewById(R.id.ll_normal_other_new) != null
                && main.findViewById(R.id.ll_normal_other_new).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_dredge_new).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        CustomBindPhoneActivity bind = Robolectric.buildActivity(CustomBindPhoneActivity.class, started).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());

        bind(bind, "13800000401");
        // The screen finishes with result code 10012 and stores the phone under user_phone, and
        // the server now links the unionid to that phone.
        assertEquals(10012, shadowOf(bind).getResultCode());
        assertEquals("13800000401", SPUtils.getPrefString(bind, "user_phone", ""));
        assertEquals("wx-401", server.user("13800000401").unionid);
        // Robolectric does not carry results between activities, so the bind screen's result code
        // is handed to the main screen by hand. The main screen then starts
        // ChoosePaymentTypeActivity.
        shadowOf(main).receiveResult(started, shadowOf(bind).getResultCode(), null);
        assertEquals(ChoosePaymentTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withSetCodeItGoesOnToSetThePaymentPasswordTwice() throws Exception {
        signInWithoutPhone("wx-402");
        // With set_code "1" the screen does not just finish: it goes on to SetPayPwdActivity and
        // passes the bound phone along.
        CustomBindPhoneActivity bind = Robolectric.buildActivity(CustomBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomBindPhoneActivity.class)
                        .putExtra("title", "绑定手机号").putExtra("set_code", "1")).setup().get();
        bind(bind, "13800000402");
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000402", next.getStringExtra("phone"));

        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class, next).setup().get();
        EditText pwd = set.findViewById(R.id.pv_pwd);
        // The password is typed twice into the same field. After the first six digits the screen
        // asks for it again, and the matching second entry finishes it.
        pwd.setText("246810");
        assertEquals("请再次输入支付密码", ((TextView) set.findViewById(R.id.tv_tip)).getText().toString());
        pwd.setText("246810");
        waitFor(set::isFinishing);
        // The server stores the password as the digest Md5.MD5 computes for it.
        assertEquals(Md5.MD5("246810"), LoginCalls.payPassword(server, "13800000402"));
    }

    @Test
    public void aReplyThatIsNotJsonLeavesTheScreenAsItIs() throws Exception {
        signInWithoutPhone("wx-404");
        CustomBindPhoneActivity bind = Robolectric.buildActivity(CustomBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomBindPhoneActivity.class)).setup().get();
        // a gateway's error page answers in place of the server
        server.stop();
        AtomicInteger served = new AtomicInteger();
        // This HTTP server binds loopback port 18090, where the test server was running, so the
        // app's request reaches it. It answers 200 with an HTML body and counts each request it
        // serves.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18090), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            served.incrementAndGet();
        });
        gateway.start();
        try {
            ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000404");
            bind.findViewById(R.id.get_code).performClick();
            // Waiting on served shows the request was made. The sleep then gives the reply time to
            // be handled, and idling the main looper runs whatever it posted.
            waitFor(() -> served.get() == 1);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen stays open after the unparseable reply.
            assertFalse(bind.isFinishing());
        } finally {
            gateway.stop(0);
            // TalvonexServer is restarted on 18090 and the shared server field is reassigned. This
            // happens in the finally block, so later tests find a running server even when this
            // one fails.
            server = TalvonexServer.start(18090);
        }
    }

    @Test
    public void anEmptyNumberGetsNoCode() throws Exception {
        signInWithoutPhone("wx-403");
        CustomBindPhoneActivity bind = Robolectric.buildActivity(CustomBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomBindPhoneActivity.class)).setup().get();
        // Nothing was typed, so the phone is empty when the code is asked for.
        bind.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机！", ShadowToast.getTextOfLatestToast());
        // The button still shows its first label, so no countdown started, and no code is recorded
        // under the empty phone.
        assertEquals("获取验证码", ((Button) bind.findViewById(R.id.get_code)).getText().toString());
        assertNull(server.lastSmsCode(""));
    }
}
