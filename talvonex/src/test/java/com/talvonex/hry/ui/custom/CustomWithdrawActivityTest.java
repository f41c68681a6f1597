/*
 * Robolectric tests that drive the withdraw screen against the local test server inherited from
 * ServerTest. Each test seeds a user on the server (signed in, a balance, an Alipay account),
 * builds the screen, waits until the server's page data has filled it, then types an amount and
 * presses withdraw. Refusals are checked as toasts: most are raised on the screen before any
 * request is sent, and one is raised by the server. A successful withdrawal is checked both on the
 * balance label and in the balance the server keeps. One test stops the shared server and must
 * start it again before it ends.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.ManageAlipayActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import local.apps.talvonex.OrderCalls;
import local.apps.talvonex.TalvonexServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWithdrawActivityTest extends ServerTest {

    /**
     * Reads the current text of a TextView by id; every label check goes through it.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A signed-in user with the balance and an Alipay account, on the withdraw page the server
     * filled (the minimum prefilled).
     */
    private static CustomWithdrawActivity open(String phone, String balance) throws Exception {
        signIn(phone);
        server.setBalance(phone, balance);
        // The account is the phone number itself, which is why the account label later reads the
        // phone.
        OrderCalls.of(server).setAlipay(phone, "张三", phone);
        CustomWithdrawActivity activity = Robolectric.buildActivity(CustomWithdrawActivity.class).setup().get();
        // The page data arrives asynchronously; the minimum prefilled as "10.00" shows it has been
        // applied, so the balance and account labels can be read right after.
        waitFor(() -> "10.00".equals(text(activity, R.id.et_symbol)));
        return activity;
    }

    private static void withdraw(CustomWithdrawActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_symbol)).setText(amount);
        // Refusals made on the screen toast during the click itself, which is why those tests read
        // the toast without waiting.
        activity.findViewById(R.id.iv_withdraw).performClick();
    }

    @Test
    public void withdrawsFromTheBalanceTheServerKeeps() throws Exception {
        CustomWithdrawActivity activity = open("13800000040", "100.00");
        assertEquals("可提现余额：100.00元", text(activity, R.id.tv_can_withdraw));
        assertEquals("13800000040", text(activity, R.id.tv_alipay_id));

        withdraw(activity, "50");
        // The fee label is set during the click, before the server answers: for 50 it reads 1.0.
        assertEquals("手续费：1.0", text(activity, R.id.tv_service));
        // Only the server's answer lowers the shown balance, 100.00 minus 50 giving 50.00, so this
        // has to be waited for.
        waitFor(() -> "可提现余额：50.00元".equals(text(activity, R.id.tv_can_withdraw)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("50.00"), server.user("13800000040").balance);
    }

    @Test
    public void anAmountUnderTheMinimumIsRefusedOnTheScreen() throws Exception {
        CustomWithdrawActivity activity = open("13800000041", "100.00");
        withdraw(activity, "5");
        // 5 is below the 10 minimum the page data brought, so the screen refuses it.
        assertEquals("最少提现10.0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountOverTheShownBalanceIsRefusedOnTheScreen() throws Exception {
        CustomWithdrawActivity activity = open("13800000042", "100.00");
        withdraw(activity, "150");
        // 150 is over the 100.00 shown, so the screen refuses it without asking the server.
        assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() throws Exception {
        CustomWithdrawActivity activity = open("13800000046", "100.00");
        withdraw(activity, ".");
        // A lone point counts as no amount: the fee stays 0 and the user is asked to enter one.
        assertEquals("手续费：0", text(activity, R.id.tv_service));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePageDataNothingIsWithdrawn() throws Exception {
        signIn("13800000047");
        // With the server down the page-data request fails, so the screen never learns the balance
        // or the minimum.
        server.stop();
        try {
            CustomWithdrawActivity activity = Robolectric.buildActivity(CustomWithdrawActivity.class).setup().get();
            // the page data failed
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            withdraw(activity, "50");
            // With no balance known, 50 is refused as over the balance rather than sent.
            assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
        } finally {
            // Every test reaches the server through the shared field, so it is started again on
            // the port the app's URLs use; without this every later test would fail.
            server = TalvonexServer.start(18090);
        }
    }

    @Test
    public void anAmountOverTheServersBalanceIsRefusedByTheServer() throws Exception {
        CustomWithdrawActivity activity = open("13800000043", "100.00");
        // Lowering the server's balance after the page has shown 100.00 lets 50 pass the screen's
        // check and reach the server, which refuses it.
        server.setBalance("13800000043", "20.00");
        withdraw(activity, "50");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the kept balance at 20.00.
        assertEquals(new BigDecimal("20.00"), server.user("13800000043").balance);
    }

    @Test
    public void recordsOpenTheRecordsPage() throws Exception {
        CustomWithdrawActivity activity = open("13800000044", "100.00");
        activity.findViewById(R.id.right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The records page is the web root with fixed query parameters and the signed-in user's
        // token appended.
        assertEquals(Urls.ImageROOT + "?mod=wap&act=drawals&ctrl=record&token=" + Token.getToken(activity), url);
    }

    @Test
    public void theAlipayAccountScreenKeepsTheAccount() throws Exception {
        CustomWithdrawActivity activity = open("13800000045", "100.00");
        activity.findViewById(R.id.tv_str4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ManageAlipayActivity alipay = Robolectric.buildActivity(ManageAlipayActivity.class, next).setup().get();
        // The Alipay screen loads the saved account itself; waiting for the name makes the edits
        // below come after that load.
        waitFor(() -> "张三".equals(text(alipay, R.id.et_name)));

        ((EditText) alipay.findViewById(R.id.et_name)).setText("李四");
        ((EditText) alipay.findViewById(R.id.et_account)).setText("lisi@example.com");
        alipay.findViewById(R.id.tv_save).performClick();
        // Finishing marks that the save went through, so the toast and the stored pair are checked
        // only then.
        waitFor(alipay::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"李四", "lisi@example.com"}, OrderCalls.of(server).alipay("13800000045"));
    }
}
