/*
 * Signs in a user with no membership, opens the make-money tab, taps its open-now button and
 * builds ChoosePaymentTypeActivity from the started intent. PayTask.answerPaid sets whether the
 * payment call reports success. After a paid answer, the screen finishes, the server records VIP
 * level 1 and the tab shows the member header. After an unpaid answer, the screen stays open and
 * the level stays 0.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoosePaymentTypeActivityTest extends ServerTest {

    @After
    public void cashierUnpaidAgain() {
        // answerPaid is static state shared by all tests, so it is set back to false after each
        // one; otherwise a paid answer would carry into the next test.
        PayTask.answerPaid(false);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A signed-in non-member (no balance) taps the make-money tab's "open now"; the payment screen
     * opens for the offered level with its order.
     */
    private ChoosePaymentTypeActivity openPayment(MainActivity main) throws Exception {
        // The tap waits until both the non-member block is showing and the user's phone is stored,
        // so the button acts for the signed-in user.
        waitFor(() -> main.findViewById(R.id.ll_normal_other_new).getVisibility() == View.VISIBLE
                && !SPUtils.getPrefString(main, "user_phone", "").isEmpty());
        main.findViewById(R.id.iv_dredge_new).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoosePaymentTypeActivity.class.getName(), intent.getComponent().getClassName());
        // For this non-member, the started intent carries isRenewal as the string "0".
        assertEquals("0", intent.getStringExtra("isRenewal"));
        ChoosePaymentTypeActivity pay = Robolectric.buildActivity(ChoosePaymentTypeActivity.class, intent).setup().get();
        // The price text stays empty until the order's details arrive from the server.
        waitFor(() -> !text(pay, R.id.tv_price).isEmpty());
        assertEquals("开通超级会员", text(pay, R.id.tv_name));
        assertEquals("\u00a539.90", text(pay, R.id.tv_price));
        return pay;
    }

    @Test
    public void paidMembershipShowsTheMemberHeader() throws Exception {
        signIn("13800000040");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        ChoosePaymentTypeActivity pay = openPayment(main);

        PayTask.answerPaid(true);
        pay.findViewById(R.id.tv_pay).performClick();
        // A paid answer makes the payment screen finish itself, which isFinishing reports.
        waitFor(pay::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.user("13800000040").vipLevel);
        // The level text and the hidden non-member block are checked together, because the tab
        // refreshes from the server after payment.
        waitFor(() -> "超级会员".equals(text(main, R.id.tv_vip_level))
                && main.findViewById(R.id.ll_normal_other_new).getVisibility() == View.GONE);
    }

    @Test
    public void unpaidOrderLeavesTheUserAsTheyWere() throws Exception {
        signIn("13800000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        ChoosePaymentTypeActivity pay = openPayment(main);

        pay.findViewById(R.id.tv_pay).performClick();
        // Without a paid answer, the payment call's cancel message becomes the latest toast.
        waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("0", server.user("13800000041").vipLevel);
    }
}
