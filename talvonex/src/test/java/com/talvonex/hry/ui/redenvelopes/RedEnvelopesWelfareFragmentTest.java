/*
 * Exercises the red-packet tab of the main screen. It covers daily sign-in with its reward popup,
 * task rows whose button either claims a reward or opens the place where the task is done, and a
 * failed page that loads again when the tab comes back. openTab opens the tab and waits for the
 * three task rows, taskButton finds a row's button by its title, and tab looks through the main
 * screen's bottom fragments. The server's user record is read to check that balances and signed
 * days match the screen. A last case pages the recommended goods of the red-packet activity and
 * follows its links.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.ui.custom.CustomGoodsDetailActivity;
import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesWelfareFragmentTest extends RedTestBase {

    /**
     * MainActivity on its red-packet tab, once the page has come.
     */
    private static ActivityController<MainActivity> openTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_tab_red).performClick();
        // The page counts as loaded when its task list exists and has laid out three rows, one per
        // task.
        waitFor(() -> main.findViewById(R.id.rv_red_envelopes_reword) != null
                && ((RecyclerView) main.findViewById(R.id.rv_red_envelopes_reword)).getChildCount() == 3);
        return controller;
    }

    private static Fragment tab(Class<?> type) {
        // Reads the main screen's static list of bottom fragments and returns the first of that
        // type; none fails the test.
        for (Fragment f : MainActivity.objectBottom) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * The button of the task row with that title.
     */
    private static TextView taskButton(MainActivity main, String title) {
        ViewGroup tasks = main.findViewById(R.id.rv_red_envelopes_reword);
        // Only laid-out child rows are searched, so the row must be on screen; no matching title
        // fails the test.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row.findViewById(R.id.sb_btn);
            }
        }
        throw new AssertionError("no task " + title);
    }

    @Test
    public void signsInOnceADay() throws Exception {
        signIn("13800001101");
        MainActivity main = openTab().get();
        // A fresh sign-in has no red packets and no signed days of the seven-day round.
        assertEquals("0.00", text(main, R.id.tv_balance));
        assertEquals("0/7", text(main, R.id.tv_sign_num_tip));

        main.findViewById(R.id.iv_sign_btn).performClick();
        // The reward popup lives in the window's decor view, not in the tab, so it is searched
        // there.
        View decor = main.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.tv_money) != null);
        assertEquals("¥0.10", ((TextView) decor.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("0.10", server.user("13800001101").redBalance.toPlainString());

        // closing the popup loads the page again
        decor.findViewById(R.id.rl_bg).performClick();
        // The balance and the counter change only after that reload answers: 0.10 and 1/7.
        waitFor(() -> "0.10".equals(text(main, R.id.tv_balance)));
        assertEquals("1/7", text(main, R.id.tv_sign_num_tip));
        // The second tap is refused at once. The toast is read without waiting, and the server
        // still has one signed day.
        main.findViewById(R.id.iv_sign_btn).performClick();
        assertEquals("今日已经签到了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.user("13800001101").signDays.size());
    }

    @Test
    public void aPageThatFailedLoadsWhenTheTabComesBack() throws Exception {
        String token = signIn("13800001106");
        // With the stale token the tab's request fails. Idling the looper lets the loading dialog
        // appear so it can be captured, and the wait is for that dialog to close.
        useToken("stale");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // With the good token back, leaving for another tab and returning must make the tab load
        // again.
        useToken(token);
        main.findViewById(R.id.tv_tab_make_money).performClick();
        main.findViewById(R.id.tv_tab_red).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_red_envelopes_reword)).getChildCount() == 3);
    }

    @Test
    public void theServerRefusesASecondSignInTheSameDay() throws Exception {
        String token = signIn("13800001102");
        // The page loads while today is still unsigned, and the sign-in is then made through the
        // API, so the screen's state is out of date.
        MainActivity main = openTab().get();
        // signed in elsewhere after the page came
        call("api/red_envelope_sign", "token", token);

        // This time the refusal comes from the server. The same toast appears after the request,
        // no reward popup is shown, and the balance stays at the single 0.10.
        main.findViewById(R.id.iv_sign_btn).performClick();
        waitFor(() -> "今日已经签到了哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.getWindow().getDecorView().findViewById(R.id.tv_money));
        assertEquals("0.10", server.user("13800001102").redBalance.toPlainString());
    }

    @Test
    public void receivesATaskRewardAndFollowsTheMembershipTask() throws Exception {
        signIn("13800001103");
        // Favouriting the server's first three goods completes the favourites task before the page
        // loads, so its button reads claim.
        for (String id : server.goodsIds().subList(0, 3)) {
            server.addFavourite("13800001103", id);
        }
        ActivityController<MainActivity> controller = openTab();
        MainActivity main = controller.get();
        assertEquals("领取", taskButton(main, "收藏3件商品").getText().toString());

        // Claiming switches the button to claimed and credits 1.00 both on screen and on the
        // server.
        taskButton(main, "收藏3件商品").performClick();
        waitFor(() -> "已领取".equals(taskButton(main, "收藏3件商品").getText().toString()));
        assertEquals("领取成功，获得1.00元红包", ShadowToast.getTextOfLatestToast());
        assertEquals("1.00", text(main, R.id.tv_balance));
        assertEquals("1.00", server.user("13800001103").redBalance.toPlainString());

        // The membership task restarts MainActivity with an intent. Delivering it through
        // newIntent must show the make-money tab and hide the red-packet tab.
        taskButton(main, "开通会员").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller.newIntent(next);
        waitFor(() -> tab(CustomMakeMoneyFragment.class).isVisible());
        assertTrue(tab(RedEnvelopesWelfareFragment.class).isHidden());
    }

    @Test
    public void theSignInAndFavouritesTasksOpenWhereTheyAreDone() throws Exception {
        signIn("13800001105");
        MainActivity main = openTab().get();
        // This user has signed and favourited nothing, so both tasks open where they are done: the
        // sign-in rule page and the detail of the server's first goods.
        taskButton(main, "连续签到7天").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/sign_rule", page.getStringExtra("url"));

        taskButton(main, "收藏3件商品").performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(server.goodsIds().get(0), goods.getStringExtra("fnuo_id"));
    }

    @Test
    public void pagesRecommendedGoodsAndLinksToMallDetailsAndGoods() throws Exception {
        signIn("13800001104");
        RedEnvelopesActivity activity = Robolectric.buildActivity(RedEnvelopesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_more_goods);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The balance text stays empty until its request answers, so the wait covers both it and
        // the six goods.
        waitFor(() -> goods.getData().size() == 6 && !text(activity, R.id.tv_balance).isEmpty());

        activity.findViewById(R.id.iv_shopping_mall).performClick();
        assertEquals(RedEnvelopeShoppingMallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.right).performClick();
        assertEquals(RedEnvelopesDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Adapter position 1 holds data item 0, so one header row comes before the goods, and its
        // exchange button opens that goods' detail by id.
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_exchange_btn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((RedEnvelopesBean) goods.getData().get(0)).getId(), detail.getStringExtra("id"));

        // the second page fails, and is asked for again from the end row
        loadMoreFailsThenRetry(rv, useToken("stale"));
        waitFor(() -> goods.getData().size() == 8);
    }
}
