/*
 * Robolectric tests of the red-packet free-goods screen. open waits until the first page of six
 * goods is in the adapter, and goods reads that adapter back from the list. The tests follow the
 * rule link, then the my-orders button as a guest and as a signed-in user, then a goods row. They
 * also check paging: a second page that is empty, and a refresh and a page that both fail.
 */
package com.talvonex.hry.ui.free;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopesBean;
import com.talvonex.hry.ui.redenvelopes.RedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HongshuFreeMainFragmentTest extends RedTestBase {

    private static String next(HongshuFreeMainActivity activity) {
        // Takes the next started intent off the activity's queue; each call consumes one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The free-order page, once its first page of goods has come.
     */
    private static HongshuFreeMainActivity open() throws Exception {
        HongshuFreeMainActivity free = Robolectric.buildActivity(HongshuFreeMainActivity.class).setup().get();
        // Six goods make the first page; nothing can be clicked before they arrive.
        waitFor(() -> goods(free).getData().size() == 6);
        return free;
    }

    private static BaseQuickAdapter<?, ?> goods(HongshuFreeMainActivity free) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) free.findViewById(R.id.rv_goods)).getAdapter();
    }

    @Test
    public void listsTheFreeGoodsWithTheirLinksAndMyOrders() throws Exception {
        HongshuFreeMainActivity free = open();
        RecyclerView rv = free.findViewById(R.id.rv_goods);
        BaseQuickAdapter<?, ?> goods = goods(free);
        assertEquals("红包免单", text(free, R.id.tv_title));

        free.findViewById(R.id.tv_rule).performClick();
        Intent web = shadowOf(free).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/free_rule", web.getStringExtra("url"));
        free.findViewById(R.id.tv_order).performClick();
        // A guest is sent to the sign-in screen; signing in below makes the same button open the
        // orders.
        assertEquals("com.talvonex.hry.ui.custom.CustomLoginActivity", next(free));
        signIn("13800001801");
        free.findViewById(R.id.tv_order).performClick();
        assertEquals(FreeOrderActivity.class.getName(), next(free));

        rv.getChildAt(0).findViewById(R.id.rl_item).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(free).getNextStartedActivityForResult();
        assertEquals(IntegralGoodsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(((RedEnvelopesBean) goods.getData().get(0)).getId(), detail.intent.getStringExtra("id"));
        // Only the low 16 bits are compared, since the support library puts a fragment index above
        // them when a fragment starts an activity for a result.
        assertEquals(1008, detail.requestCode & 0xffff);

        // a second page has nothing more: the load-more row goes
        rv.scrollToPosition(goods.getItemCount() - 1);
        // Until the answer comes the count includes the load-more row; six means only the goods
        // are left.
        waitFor(() -> goods.getItemCount() == 6);
    }

    @Test
    public void aFailedRefreshOrPageStopsItsSpinner() throws Exception {
        HongshuFreeMainActivity free = open();
        // The refresh is made to fail first, and its spinner must stop.
        refreshFails(free.findViewById(R.id.srl_goods));
        // The stored token is made stale so the next page fails, and that page is then asked for
        // again.
        loadMoreFailsThenRetry(free.findViewById(R.id.rv_goods), useToken("stale"));
        // the page asked for again has nothing more: the load-more row goes
        waitFor(() -> goods(free).getItemCount() == 6);
    }

    @Test
    public void aFreeRowShowsTheMarketPrice() throws Exception {
        HongshuFreeMainActivity free = open();
        TextView price = ((RecyclerView) free.findViewById(R.id.rv_goods)).getChildAt(0).findViewById(R.id.tv_cost_price);
        assertTrue(price.isShown());
        // The cost-price label is the goods' old integral value prefixed with ¥.
        assertEquals("¥" + ((RedEnvelopesBean) goods(free).getData().get(0)).getOldIntegral(), price.getText().toString());
    }
}
