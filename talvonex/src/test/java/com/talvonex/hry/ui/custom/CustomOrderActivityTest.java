/*
 * Robolectric tests of the orders screen. Its tab titles come from the server, and it shows one
 * order list per ViewPager page. open waits until the pager has an adapter. list waits for the
 * given page's fragment view, then returns the adapter of its RecyclerView. sevenOrders signs a
 * phone in and claims the first seven order numbers from the OrderCalls data through
 * api/findorder, giving a first page of six orders and a second page of one.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.dx.DxViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import local.apps.talvonex.OrderCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomOrderActivityTest extends ServerTest {

    private static CustomOrderActivity open() throws Exception {
        CustomOrderActivity activity = Robolectric.buildActivity(CustomOrderActivity.class).setup().get();
        // The pager gets its adapter only after the screen has loaded its tabs, so tests must wait
        // for it.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.vp_order)).getAdapter() != null);
        return activity;
    }

    /**
     * The order list of tab i, once its fragment has a view.
     */
    private static BaseQuickAdapter list(CustomOrderActivity activity, int tab) throws Exception {
        DxViewPagerAdapter pages = (DxViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_order)).getAdapter();
        // A page's fragment has a view only after the pager has created it, for example after its
        // tab is selected.
        waitFor(() -> pages.getItem(tab).getView() != null);
        return (BaseQuickAdapter) ((RecyclerView) pages.getItem(tab).getView().findViewById(R.id.rv_recommend)).getAdapter();
    }

    /**
     * Signs the phone in and gives it the data file's first seven orders.
     */
    private static void sevenOrders(String phone) throws Exception {
        String token = signIn(phone);
        for (int i = 0; i < 7; i++) {
            // Orders are claimed in the data file's order, so index 6 ends up as the newest.
            post("api/findorder", token, "oid", OrderCalls.of(server).orderNumbers().get(i));
        }
    }

    @Test
    public void tabsFromTheServerPageThroughTheUsersOrders() throws Exception {
        sevenOrders("13800000020");
        List<String> numbers = OrderCalls.of(server).orderNumbers();
        CustomOrderActivity activity = open();
        SlidingTabLayout tabs = activity.findViewById(R.id.stl_order);
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("已失效", tabs.getTitleView(3).getText().toString());

        BaseQuickAdapter all = list(activity, 0);
        // Seven orders make a first page of six.
        waitFor(() -> all.getData().size() == 6);
        RecyclerView rv = activity.findViewById(R.id.rv_recommend);
        waitFor(() -> rv.getChildCount() > 0);
        // newest first: the seventh order of the data file is the latest
        assertEquals("订单号：" + numbers.get(6), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_order_num)).getText().toString());
        // the second page fails, and is asked for again from the end row
        loadMoreFailsThenRetry(rv, useToken("stale"));
        // The retried second page brings the seventh order: 6 + 1 = 7.
        waitFor(() -> all.getData().size() == 7);

        // Clicking tab 3's title moves the pager to page 3, whose list holds a single order.
        tabs.getTitleView(3).performClick();
        BaseQuickAdapter lapsed = list(activity, 3);
        waitFor(() -> lapsed.getData().size() == 1);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_order)).getCurrentItem());
    }

    @Test
    public void anEmptyListsButtonOpensMainActivity() throws Exception {
        signIn("13800000021");
        CustomOrderActivity activity = open();
        BaseQuickAdapter all = list(activity, 0);
        // With no orders the list gets an empty view, and its button leads back to MainActivity.
        waitFor(() -> all.getEmptyView() != null);
        View empty = all.getEmptyView();
        assertEquals("暂无订单，赶快购物吧", ((TextView) empty.findViewById(R.id.tv_order)).getText().toString());

        empty.findViewById(R.id.super_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
