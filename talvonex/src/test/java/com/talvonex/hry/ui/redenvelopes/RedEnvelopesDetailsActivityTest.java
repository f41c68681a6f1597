/*
 * Checks the red-packet statement screen, which lists earnings and spending newest first, six rows
 * per page. The account earns 6.10 and spends 1.00 six times, so the first page is all spending
 * and the second page holds the three earnings. The second page is made to fail once and is then
 * asked for again.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesDetailsActivityTest extends RedTestBase {

    /**
     * Joins a row's type and signed amount, e.g. an exchange gives "兑换商品 -1.00", so one string
     * compares both fields.
     */
    private static String row(BaseQuickAdapter<?, ?> adapter, int i) {
        RedEnvelopesBean row = (RedEnvelopesBean) adapter.getData().get(i);
        return row.getType() + " " + row.getInteral();
    }

    @Test
    public void listsIncomeAndSpendingNewestFirstAPageAtATime() throws Exception {
        String token = earnAsMember("13800001201");
        for (int i = 0; i < 6; i++) {
            call("api/integral_order_pay", "token", token, "ids", "60010008");
        }

        RedEnvelopesDetailsActivity activity = Robolectric.buildActivity(RedEnvelopesDetailsActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_red_envelopes_details);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 6);
        assertEquals("红包明细", text(activity, R.id.tv_title));
        assertEquals("兑换商品 -1.00", row(adapter, 0));

        // the second page fails, and is asked for again from the end row
        loadMoreFailsThenRetry(rv, useToken("stale"));
        // The three earnings follow in reverse order of earning: membership 5.00, favourites 1.00,
        // then the sign-in 0.10.
        waitFor(() -> adapter.getData().size() == 9);
        assertEquals("任务奖励 +5.00", row(adapter, 6));
        assertEquals("任务奖励 +1.00", row(adapter, 7));
        assertEquals("签到红包 +0.10", row(adapter, 8));
        // 6.10 less six exchanges of 1.00 leaves 0.10 on the server.
        assertEquals("0.10", server.user("13800001201").redBalance.toPlainString());
    }
}
