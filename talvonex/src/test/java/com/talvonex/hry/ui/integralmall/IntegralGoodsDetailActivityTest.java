/*
 * Robolectric test of the red-packet goods detail screen for goods 60010002, opened by intent with
 * a signed-in user. It waits for the title the server supplies, then checks the title and price.
 * It adds the goods to the cart, confirmed through the server's cart list. Finally it buys
 * directly, which must start the order screen with the goods id and is_car "0".
 */
package com.talvonex.hry.ui.integralmall;

import android.content.Intent;

import com.talvonex.hry.R;
import com.talvonex.hry.ui.redenvelopes.RedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralGoodsDetailActivityTest extends RedTestBase {

    @Test
    public void showsTheItemAndPutsItInTheCartOrOrdersIt() throws Exception {
        String token = signIn("13800001601");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralGoodsDetailActivity.class).putExtra("id", "60010002");
        IntegralGoodsDetailActivity detail = Robolectric.buildActivity(IntegralGoodsDetailActivity.class, intent).setup().get();
        // The title stays empty until the server's answer is bound.
        waitFor(() -> !text(detail, R.id.tv_title).isEmpty());
        assertEquals("不锈钢保温杯大容量500ml", text(detail, R.id.tv_title));
        assertEquals("5.00元红包", text(detail, R.id.tv_price));

        detail.findViewById(R.id.tv_add_car).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart is read back from the server, not from the screen.
        assertEquals("60010002", call("api/integral_goods_car_list", "token", token, "p", "1").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("id"));

        detail.findViewById(R.id.tv_buy).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(IntegralOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("60010002", order.getStringExtra("ids"));
        // A direct purchase is marked as not coming from the cart.
        assertEquals("0", order.getStringExtra("is_car"));
    }
}
