/*
 * Checks the payment-password popup against the test server. A user's password is set through the
 * API as an MD5 hash, the popup is opened on a main screen and the digits are typed in. The
 * callback's results are collected in a list. The right password passes true and closes the popup;
 * a wrong one shows a toast and calls back nothing.
 */
package com.talvonex.hry.utils;

import android.widget.EditText;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputPasswordUtilTest extends ServerTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list of results.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * A signed-in user with the payment password 135790, and the popup typed into.
     */
    private MainActivity typeInPopup(String phone, String typed) throws Exception {
        String token = signIn(phone);
        call("api/set_pass_word", "token", token, "phone", phone, "pwd", Md5.MD5("135790"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is opened and typed into with no wait between, and setting all six digits at
        // once is enough for it to check them.
        new InputPasswordUtil(main, results::add).shopInputPasswordPop();
        ((EditText) main.getWindow().getDecorView().findViewById(R.id.pv_pwd)).setText(typed);
        return main;
    }

    @Test
    public void theRightPaymentPasswordPasses() throws Exception {
        MainActivity main = typeInPopup("13800000501", "135790");
        // The result arrives later, so the test waits for it, then expects true and the popup's
        // field gone from the window.
        waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0));
        assertNull(main.getWindow().getDecorView().findViewById(R.id.pv_pwd));
    }

    @Test
    public void aWrongPaymentPasswordIsRefused() throws Exception {
        typeInPopup("13800000502", "135791");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal must not reach the callback at all, not even as false.
        assertTrue(results.isEmpty());
    }
}
