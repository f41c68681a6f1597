/*
 * Drives the red-packet mall screen under Robolectric against the test server. An account first
 * gets red packets and orders through the API. The activity is then built, and the test waits for
 * its header balance before it touches the goods and orders fragments. The goods tab pages its
 * list and filters it by category row; the orders tab starts a logistics screen, whose intent is
 * captured and built into a second activity. Other cases check that an expired token, failed
 * refreshes and failed page loads leave both tabs usable, and that the cart link sends a guest to
 * sign-in.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.LogisticsActivity;
import com.talvonex.hry.ui.car.ShoppingCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeShoppingMallActivityTest extends RedTestBase {

    @Test
    public void showsGoodsByCategoryAndOrdersWithTheirLogistics() throws Exception {
        // earn leaves 1.10 yuan in red packets, and one exchange of goods 60010008 costs 1.00.
        // That is why the header must read 0.10 and why exactly one order shows later.
        String token = earn("13800001301");
        call("api/integral_order_pay", "token", token, "ids", "60010008");
        RedEnvelopeShoppingMallActivity mall = Robolectric.buildActivity(RedEnvelopeShoppingMallActivity.class).setup().get();
        // The balance text is filled only after the header request answers, so the fragments are
        // read only after this wait.
        waitFor(() -> "红包余额：0.10元".equals(text(mall, R.id.tv_balance)));
        ShopMallMainFragment goodsTab = fragment(mall, ShopMallMainFragment.class);
        RecyclerView rv = goodsTab.getView().findViewById(R.id.rv_shop_mall);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first page of the server's goods is six rows.
        assertEquals(6, goods.getData().size());
        // Scrolling to the last row makes the adapter ask for the next page, which adds two goods
        // for eight in all.
        rv.scrollToPosition(goods.getItemCount() - 1);
        waitFor(() -> goods.getData().size() == 8);

        RecyclerView cates = goodsTab.getView().findViewById(R.id.rv_class);
        // Clicking the second category row replaces the list rather than appending to it, so it
        // holds only that category's two goods, led by 60010005.
        cates.getChildAt(1).performClick();
        waitFor(() -> goods.getData().size() == 2);
        assertEquals("60010005", ((RedEnvelopesBean) goods.getData().get(0)).getId());

        mall.findViewById(R.id.ll_order).performClick();
        ShopMallOrderFragment ordersTab = fragment(mall, ShopMallOrderFragment.class);
        RecyclerView orders = ordersTab.getView().findViewById(R.id.rv_shop_mall);
        // The order row is clicked as a view, so the wait needs the orders fragment shown, the
        // goods one hidden and the single order laid out as a child.
        waitFor(() -> ordersTab.isVisible() && goodsTab.isHidden() && orders.getChildCount() > 0
                && ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);
        orders.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // The click only records an intent; getNextStartedActivity takes it off the shadow's list.
        Intent logistics = shadowOf(mall).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());

        // The captured intent is passed to the new activity so it reads the extras the mall put
        // in. The waybill number, the goods title and the two tracking rows come from the server's
        // record of that order.
        LogisticsActivity trace = Robolectric.buildActivity(LogisticsActivity.class, logistics).setup().get();
        waitFor(() -> text(trace, R.id.tv_number).startsWith("运单号：HB"));
        assertTrue(text(trace, R.id.tv_title).startsWith("手机支架"));
        assertEquals(2, ((RecyclerView) trace.findViewById(R.id.rv_logistics)).getAdapter().getItemCount());
    }

    @Test
    public void theTabsWaitForTheHeader() throws Exception {
        // The good token is kept for later while the app uses a stale one, so the header's request
        // ends in the expired-login toast.
        String token = signIn("13800001303");
        useToken("stale");
        ActivityController<RedEnvelopeShoppingMallActivity> controller = Robolectric.buildActivity(RedEnvelopeShoppingMallActivity.class).setup();
        RedEnvelopeShoppingMallActivity mall = controller.get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Both tab buttons are clicked while the header has not loaded, and these clicks must pass
        // without an exception.
        mall.findViewById(R.id.ll_main).performClick();
        mall.findViewById(R.id.ll_order).performClick();

        useToken(token);
        // Pausing and resuming makes the activity ask for the header again, now with the good
        // token. The balance is 0.00 because signIn alone gives no red packets.
        controller.pause().resume();
        waitFor(() -> "红包余额：0.00元".equals(text(mall, R.id.tv_balance)));
        mall.findViewById(R.id.ll_order).performClick();
        waitFor(() -> fragment(mall, ShopMallOrderFragment.class).isVisible());
    }

    @Test
    public void failedRefreshesAndPagesOfBothTabsStopTheirSpinners() throws Exception {
        // signed in the six days before: today's sign-in ends the round, with its task's reward
        signIn("13800001304");
        for (int day = 1; day < 7; day++) {
            server.signDay("13800001304", LocalDate.now().minusDays(day));
        }
        // earnAsMember brings 6.10 and the seven-day reward is then claimed. Seven exchanges at
        // 1.00 each leave 1.70, so the reward here comes to 2.60.
        String token = earnAsMember("13800001304");
        call("api/red_envelope_get_rewarder", "token", token, "type", "sign7");
        for (int i = 0; i < 7; i++) {
            call("api/integral_order_pay", "token", token, "ids", "60010008");
        }
        RedEnvelopeShoppingMallActivity mall = Robolectric.buildActivity(RedEnvelopeShoppingMallActivity.class).setup().get();
        waitFor(() -> "红包余额：1.70元".equals(text(mall, R.id.tv_balance)));
        View goodsTab = fragment(mall, ShopMallMainFragment.class).getView();
        // A failed pull-to-refresh on the goods tab must still end its spinner.
        refreshFails(goodsTab.findViewById(R.id.srl_goods));
        RecyclerView goods = goodsTab.findViewById(R.id.rv_shop_mall);
        // The stale token makes the goods' second page fail; the retry then brings it, for eight
        // goods.
        loadMoreFailsThenRetry(goods, useToken("stale"));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == 8);

        mall.findViewById(R.id.ll_order).performClick();
        View ordersTab = fragment(mall, ShopMallOrderFragment.class).getView();
        RecyclerView orders = ordersTab.findViewById(R.id.rv_shop_mall);
        // Seven orders page as six, then one, and the wait also needs the orders view shown before
        // its list is read.
        waitFor(() -> ordersTab.isShown() && ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 6);
        refreshFails(ordersTab.findViewById(R.id.srl_goods));
        loadMoreFailsThenRetry(orders, useToken("stale"));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 7);
    }

    @Test
    public void theCartNeedsASignedInUser() throws Exception {
        // No signIn here, so the activity starts as a guest and the header asks the user to sign
        // in.
        RedEnvelopeShoppingMallActivity mall = Robolectric.buildActivity(RedEnvelopeShoppingMallActivity.class).setup().get();
        waitFor(() -> "登录后查看红包余额".equals(text(mall, R.id.tv_balance)));
        mall.findViewById(R.id.tv_red_envelopes_details).performClick();
        assertEquals("com.talvonex.hry.ui.custom.CustomLoginActivity", shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // The user signs in without the activity being rebuilt, so the link must check the sign-in
        // state when clicked, not when the activity was created.
        signIn("13800001302");
        mall.findViewById(R.id.tv_red_envelopes_details).performClick();
        assertEquals(ShoppingCarActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }
}
