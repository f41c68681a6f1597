/*
 * Drives CustomFindOrderActivity through find. find signs a phone in, waits for the hint that
 * arrives with the server's texts, types an order number and taps the top-right query button. Each
 * test then checks the latest toast and, through OrderCalls, which orders the server links to that
 * phone. Each test uses its own phone number, so an order attached in one test cannot show up in
 * another's list.
 */
package com.talvonex.hry.custom.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import local.apps.talvonex.OrderCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomFindOrderActivityTest extends ServerTest {

    /**
     * Signs the phone in, opens the screen with the server's texts and sends the order number.
     */
    private static CustomFindOrderActivity find(String phone, String number) throws Exception {
        signIn(phone);
        CustomFindOrderActivity activity = Robolectric.buildActivity(CustomFindOrderActivity.class).setup().get();
        EditText order = activity.findViewById(R.id.et_order);
        // The hint is null until the server's texts arrive, and reading it earlier would fail on
        // toString.
        waitFor(() -> order.getHint() != null);
        assertEquals("请粘贴淘宝或天猫的订单号", order.getHint().toString());
        assertEquals("查询", ((TextView) activity.findViewById(R.id.sb_top_right)).getText().toString());
        order.setText(number);
        activity.findViewById(R.id.sb_top_right).performClick();
        return activity;
    }

    @Test
    public void aKnownOrderIsAttachedToTheUser() throws Exception {
        // The first of the numbers the server already knows, so the lookup is sure to match an
        // order.
        String number = OrderCalls.of(server).orderNumbers().get(0);
        find("13800000030", number);
        waitFor(() -> "找回订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(number), OrderCalls.of(server).orders("13800000030"));
    }

    @Test
    public void anEmptyNumberIsRefusedOnTheScreen() throws Exception {
        find("13800000031", "");
        // There is no wait here because the empty number is refused before any call, so the toast
        // is already the latest one when performClick returns.
        assertEquals("请输入正确的订单号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownNumberIsRefusedByTheServer() throws Exception {
        find("13800000032", "2641800000000000000");
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The toast was awaited first, so the server's answer has come back before the phone's
        // order list is checked to be empty.
        assertTrue(OrderCalls.of(server).orders("13800000032").isEmpty());
    }
}
