/*
 * Robolectric tests of paying for red-packet goods. open starts the order screen with the goods
 * ids and the is_car flag, then waits until the total has been filled from the server. Each user
 * first earns through RedTestBase, which leaves a red balance of 1.10. Paying a 1.00 cart succeeds
 * and finishes the screen, while a 1.50 item is refused by the server.
 */
package com.talvonex.hry.ui.integralmall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talvonex.hry.R;
import com.talvonex.hry.ui.redenvelopes.RedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralOrderActivityTest extends RedTestBase {

    private static IntegralOrderActivity open(String ids, String isCar) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralOrderActivity.class)
                .putExtra("is_car", isCar).putExtra("ids", ids);
        IntegralOrderActivity order = Robolectric.buildActivity(IntegralOrderActivity.class, intent).setup().get();
        waitFor(() -> !text(order, R.id.tv_total).isEmpty());
        return order;
    }

    @Test
    public void paysTheCartFromTheRedPacketBalance() throws Exception {
        String token = earn("13800001501");
        // The goods go into the cart first, so paying with is_car "1" can be seen to empty it.
        call("api/integral_goods_add_car", "token", token, "id", "60010008");
        IntegralOrderActivity order = open("60010008", "1");
        assertEquals("合计：1.00元红包", text(order, R.id.tv_total));
        assertEquals("红包余额：1.10元", text(order, R.id.tv_balance));
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.rv_goods)).getAdapter().getItemCount());

        order.findViewById(R.id.tv_pay).performClick();
        waitFor(order::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Worked: 1.10 minus the 1.00 total leaves 0.10.
        assertEquals("0.10", server.user("13800001501").redBalance.toPlainString());
        // Paying from the cart removes the goods from it, and the order appears in the order list.
        assertEquals(0, call("api/integral_goods_car_list", "token", token, "p", "1").getJSONObject("data").getJSONArray("list").size());
        assertEquals(1, call("api/red_envelope_shop_order", "token", token, "p", "1").getJSONObject("data").getJSONArray("orderList").size());
    }

    @Test
    public void aBalanceTooLowIsRefused() throws Exception {
        String token = earn("13800001502");
        IntegralOrderActivity order = open("60010012", "0");
        assertEquals("合计：1.50元红包", text(order, R.id.tv_total));

        order.findViewById(R.id.tv_pay).performClick();
        // 1.50 is over 1.10, so the refusal comes back from the server as a toast and the screen
        // stays open.
        waitFor(() -> "红包余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        // The balance is untouched and no order is made.
        assertEquals("1.10", server.user("13800001502").redBalance.toPlainString());
        assertTrue(call("api/red_envelope_shop_order", "token", token, "p", "1").getJSONObject("data").getJSONArray("orderList").isEmpty());
    }
}
