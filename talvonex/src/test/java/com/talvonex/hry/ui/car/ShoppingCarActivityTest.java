/*
 * Exercises the cart screen against the test server. Goods are put into the cart through
 * api/integral_goods_add_car before the screen opens. The tests then press the rows' plus and
 * minus buttons and read the pay bar's total, and finally check what the pay and browse buttons
 * start. Rows and totals change only after server replies, so the helpers wait on the RecyclerView
 * and its BaseQuickAdapter.
 */
package com.talvonex.hry.ui.car;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.integralmall.IntegralOrderActivity;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopeShoppingMallActivity;
import com.talvonex.hry.ui.redenvelopes.RedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest extends RedTestBase {

    private static View row(RecyclerView rv, int i) throws Exception {
        // A row's view holder exists only once the list has laid that row out. The lookup
        // therefore waits for it, then asks again rather than keeping the first result.
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The total in the pay bar (the rows have prices of their own).
     */
    private static String total(ShoppingCarActivity cart) {
        // The pay bar is reached as the parent of iv_go_pay because every row has a tv_price of
        // its own. A search from the activity could return a row's price instead.
        View payBar = (View) cart.findViewById(R.id.iv_go_pay).getParent();
        return ((TextView) payBar.findViewById(R.id.tv_price)).getText().toString();
    }

    private static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than the laid-out children, so a row dropped from the
        // cart stops counting as soon as the data changes.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void addsAndRemovesOneAndPaysForTheCart() throws Exception {
        String token = signIn("13800001401");
        call("api/integral_goods_add_car", "token", token, "id", "60010008");
        call("api/integral_goods_add_car", "token", token, "id", "60010012");
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.rv_order);
        waitFor(() -> rows(rv) == 2);
        // Worked totals: one of each goods costs 2.50. Adding one to row 0 gives 3.50, so row 0
        // costs 1.00 and row 1 costs 1.50. Reducing row 1 from one to none removes its row and
        // leaves 2 × 1.00 = 2.00.
        assertEquals("实付:2.50元红包", total(cart));

        row(rv, 0).findViewById(R.id.iv_add).performClick();
        waitFor(() -> "2".equals(((TextView) row(rv, 0).findViewById(R.id.tv_goods_num)).getText().toString()));
        assertEquals("实付:3.50元红包", total(cart));
        row(rv, 1).findViewById(R.id.iv_reduce).performClick();
        waitFor(() -> rows(rv) == 1);
        assertEquals("已从购物车减少", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("实付:2.00元红包", total(cart));

        cart.findViewById(R.id.iv_go_pay).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(IntegralOrderActivity.class.getName(), order.getComponent().getClassName());
        // is_car "1" marks the order as coming from the cart. ids holds only the goods still in
        // it, 60010008.
        assertEquals("1", order.getStringExtra("is_car"));
        assertEquals("60010008", order.getStringExtra("ids"));
        cart.findViewById(R.id.iv_go_goods).performClick();
        assertEquals(RedEnvelopeShoppingMallActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingWithNothingChosenOpensNoOrder() throws Exception {
        signIn("13800001402");
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.rv_order);
        // An empty cart installs the adapter's empty view, and the test uses that as the sign that
        // loading has finished.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getEmptyView() != null);
        assertEquals("实付:0.00元红包", total(cart));

        cart.findViewById(R.id.iv_go_pay).performClick();
        // With nothing in the cart, the pay button starts no activity at all.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
