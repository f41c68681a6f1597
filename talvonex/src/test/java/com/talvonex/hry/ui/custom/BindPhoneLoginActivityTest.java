/*
 * Covers the screen that links a phone to an account created through api/three_login. open calls
 * that endpoint and hands the reply's data to the screen as the login_msg extra. askForCode types
 * a phone, asks for a code and waits until the code entry shows. The tests read the code the
 * server sent through lastSmsCode. They check the resend countdown, the binding and sign-in, and
 * the refusal of a malformed number and of a wrong code.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneLoginActivityTest extends ServerTest {

    /**
     * The screen as WeChat sign-in opens it for a WeChat user without a phone ("login_msg" is the
     * data of the WeChat sign-in's reply).
     */
    private static BindPhoneLoginActivity open(String unionid) throws Exception {
        JSONObject data = call("api/three_login", "unionid", unionid, "weixin_screen_name", "微信" + unionid).getJSONObject("data");
        // The intent is built by hand with the application as its context, and carries the reply's
        // data as JSON text.
        return Robolectric.buildActivity(BindPhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneLoginActivity.class)
                        .putExtra("login_msg", data.toJSONString())).setup().get();
    }

    private static String text(BindPhoneLoginActivity bind, int id) {
        return ((TextView) bind.findViewById(id)).getText().toString();
    }

    private static void askForCode(BindPhoneLoginActivity bind, String phone) throws Exception {
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.sb_btn).performClick();
        // ll_set_code showing means the code request went through and the screen has moved on to
        // code entry.
        waitFor(() -> bind.findViewById(R.id.ll_set_code).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCodeSentToThePhoneBindsItAndSignsIn() throws Exception {
        BindPhoneLoginActivity bind = open("wx-201");
        askForCode(bind, "13800000201");
        assertEquals("+86 13800000201", text(bind, R.id.tv_phone));
        // The countdown reads 59 seconds right after sending. Idling the main looper for 60
        // simulated seconds runs it out, and the label returns to asking for a code.
        assertEquals("59秒后重新发送", text(bind, R.id.tv_time_tip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(bind, R.id.tv_time_tip));
        // a second code starts a countdown of its own
        bind.findViewById(R.id.tv_time_tip).performClick();
        waitFor(() -> "59秒后重新发送".equals(text(bind, R.id.tv_time_tip)));

        ((EditText) bind.findViewById(R.id.pv_pwd)).setText(server.lastSmsCode("13800000201"));
        // The code typed into pv_pwd is the last one the server sent, which after the resend is
        // the second code.
        bind.findViewById(R.id.sb_btn_login).performClick();
        waitFor(bind::isFinishing);
        // Success shows in three places: the server user now carries the unionid, and the
        // preferences hold its id and a non-empty token.
        assertEquals("wx-201", server.user("13800000201").unionid);
        assertEquals(server.user("13800000201").id, SPUtils.getPrefString(bind, "user_id", ""));
        assertFalse(SPUtils.getPrefString(bind, "token", "").isEmpty());
    }

    @Test
    public void aMalformedNumberGetsNoCode() throws Exception {
        BindPhoneLoginActivity bind = open("wx-202");
        ((EditText) bind.findViewById(R.id.et_phone)).setText("1380000020");
        // The number has ten digits, one too few, so the screen refuses it before sending any
        // request.
        bind.findViewById(R.id.sb_btn).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_get_code).getVisibility());
        // No code was recorded on the server for that number.
        assertNull(server.lastSmsCode("1380000020"));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStays() throws Exception {
        BindPhoneLoginActivity bind = open("wx-203");
        askForCode(bind, "13800000203");
        // The wrong code is chosen to differ from the real one whatever it is: 000000, or 111111
        // if the real code is 000000.
        String wrong = "000000".equals(server.lastSmsCode("13800000203")) ? "111111" : "000000";
        ((EditText) bind.findViewById(R.id.pv_pwd)).setText(wrong);
        bind.findViewById(R.id.sb_btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // After the refusal no user exists for the phone, and the token preference is still at the
        // empty default.
        assertNull(server.user("13800000203"));
        assertEquals("", SPUtils.getPrefString(bind, "token", ""));
    }
}
