/*
 * Exercises MainActivity's feed tab against the server on port 18090. openFeed builds the
 * activity, keeps its controller for later lifecycle steps and new intents, and waits until the
 * first video's shop name is shown. The tests then click within the feed and check started
 * intents, server state, popups and the media player. The pages list holds one page per video, and
 * its adapter's data size tracks paging: 6 after the first answer, 8 once the next page is added.
 * One test stops and restarts the server mid-request, replacing the shared server field.
 */
package com.talvonex.hry.custom.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.ui.CreateShareUpgradeActivity;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.ui.ShopDetailsActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.widget.ShakeCouponVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import local.apps.talvonex.TalvonexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeCouponVideoFragmentTest extends ServerTest {

    /**
     * Kept so that tests can drive pause, stop and resume and can hand MainActivity a new intent
     * after openFeed.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Opens the app, whose first tab is the feed, and waits for the first video's page.
     */
    private MainActivity openFeed() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // tv_shop is empty until the first feed item is bound, so a non-empty text is the point at
        // which the first page is ready.
        waitFor(() -> text(main, R.id.tv_shop).length() > 0);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static RecyclerView pages(MainActivity main) {
        return main.findViewById(R.id.rv_shake_coupon_video);
    }

    @Test
    public void theFirstTabPlaysTheServersFeedAndPagesOn() throws Exception {
        MainActivity main = openFeed();
        assertEquals("优衣良品旗舰店", text(main, R.id.tv_shop));
        assertEquals("夏天必备的透气T恤", text(main, R.id.tv_open_msg));
        // The first child of the pages list is the first video's page, and its player holds the
        // URL it was given.
        ShakeCouponVideoPlayer player = pages(main).getChildAt(0).findViewById(R.id.video_player);
        assertEquals("http://localhost:18090/video/60010001.mp4", player.jzDataSource.getCurrentUrl());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) pages(main).getAdapter();
        assertEquals(6, adapter.getData().size());
        // the server shows the upgrade- and share-earnings blocks of the first video
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_upgrade).getVisibility());
        assertEquals("升级赚", text(main, R.id.tv_upgrade_income));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_share_income).getVisibility());
        assertEquals("分享赚", text(main, R.id.tv_share_income));

        // Scrolling to the last item triggers the next page request, and the data grows from 6 to
        // 8 when that page arrives.
        pages(main).scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 8);
    }

    @Test
    public void theSearchButtonOpensTheSearch() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(R.id.iv_search).performClick();
        // The search button does not open the search screen directly: it starts an intent with the
        // int extra page set to 100.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(100, page.getIntExtra("page", 0));

        // Passing that intent back through newIntent makes MainActivity start
        // CustomSearchActivity, while the feed tab stays visible.
        controller.newIntent(page);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(MainActivity.objectBottom[0].isVisible());
        CustomSearchActivity screen = Robolectric.buildActivity(CustomSearchActivity.class, search).setup().get();
        assertTrue(screen.findViewById(R.id.et_search).isShown());
    }

    @Test
    public void likeAndUnlikeChangeTheFavourites() throws Exception {
        signIn("13800000040");
        MainActivity main = openFeed();
        main.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> "已收藏".equals(text(main, R.id.tv_collection)));
        // server.favourites returns the liked video ids for the phone; here it holds only the
        // first video's id.
        assertEquals(Collections.singletonList("60010001"), server.favourites("13800000040"));

        // the like button in the right-hand column (buy, like, share) takes the like back
        ((RecyclerView) main.findViewById(R.id.rv_right_icon)).getChildAt(1).performClick();
        waitFor(() -> "喜欢".equals(text(main, R.id.tv_collection)));
        assertTrue(server.favourites("13800000040").isEmpty());
    }

    @Test
    public void aGuestsLikeOpensTheSignIn() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(R.id.iv_collection).performClick();
        // Without a sign-in, the like is not sent and the next started activity is the login
        // screen, named here by its class name string.
        assertEquals("com.talvonex.hry.ui.custom.CustomLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSoundSwitchMutesThePlayingVideo() throws Exception {
        // Every media source reports a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare and start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = openFeed();
        // the screen hands the player its drawing surface
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 480);
        // The player for the first video is reached through the media manager's interface, cast to
        // JZMediaSystem so its mediaPlayer field can be read.
        JZMediaSystem media = (JZMediaSystem) JZMediaManager.instance().jzMediaInterface;
        waitFor(() -> media.mediaPlayer != null && shadowOf(media.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);

        main.findViewById(R.id.iv_switch_sounds).performClick();
        // Muting sets the playing player's left volume to 0 and stores false under the sound
        // preference.
        assertEquals(0f, shadowOf(media.mediaPlayer).getLeftVolume(), 0f);
        assertFalse(SPUtils.getPrefBoolean(main, "is_open_shake_coupon_video_sounds", true));
    }

    @Test
    public void comingBackWithNoVideoPreparedKeepsTheFeedAndItsSoundSwitch() throws Exception {
        MainActivity main = openFeed();
        // another screen in front and back, twice; no video could be prepared
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();

        ImageView sounds = main.findViewById(R.id.iv_switch_sounds);
        sounds.performClick();
        // After the click the icon was created from ic_close_sounds, which shows the switch
        // changed its state.
        assertEquals(R.drawable.ic_close_sounds, shadowOf(sounds.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAdvertisementPopsUpAndOpensItsPage() throws Exception {
        MainActivity main = openFeed();
        // The advertisement popup comes with its own answer after the feed, so it is awaited
        // separately.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());

        pop.getContentView().findViewById(R.id.iv_advertisement).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/activity", web.getStringExtra("url"));
        // Opening the advertisement's page also dismisses the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void tappingTheShownFeedTabReloadsTheFeed() throws Exception {
        MainActivity main = openFeed();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) pages(main).getAdapter();
        pages(main).scrollToPosition(adapter.getItemCount() - 1);
        // Loading the second page first means a reload can be seen as the data dropping back from
        // 8 to 6.
        waitFor(() -> adapter.getData().size() == 8);
        // back at the top, so that the reloaded first page asks for no next page at once
        pages(main).scrollToPosition(0);

        // A tap on the tab that is already shown reloads the feed, replacing the 8 items with the
        // first page's 6.
        main.findViewById(R.id.tv_tab_video).performClick();
        waitFor(() -> adapter.getData().size() == 6);
    }

    @Test
    public void aMemberSharesTheVideosGoods() throws Exception {
        String token = signIn("13800000041");
        // The balance is set before the api/buyagent post with id 1, so the user is a member by
        // the time the feed opens.
        server.setBalance("13800000041", "50.00");
        post("api/buyagent", token, "id", "1");
        MainActivity main = openFeed();
        main.findViewById(R.id.iv_share).performClick();
        // The share screen starts only after a server answer. peekNextStartedActivity waits
        // without taking the intent, which getNextStartedActivity then reads.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateShareUpgradeActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("60010001", share.getStringExtra("fnuo_id"));
        assertEquals("http://localhost:18090/video/60010001.mp4", share.getStringExtra("videoUrl"));
    }

    @Test
    public void buyingWithNoShoppingAppInstalledEndsWithoutATradePage() throws Exception {
        signIn("13800000042");
        MainActivity main = openFeed();
        // The dialog from before the tap is remembered, so the wait can tell the new loading
        // dialog apart from any older one.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.tv_go_to_buy).performClick();
        // the loading dialog shows while the goods is looked up, and closes when the Taobao sign-in
        // the trade page needs is not to be had
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // The latest dialog is the loading one, found by its gif view, and no started activity
        // means no trade page opened.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gif_view));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRightSwipeEndsAtTheFeedsList() throws Exception {
        MainActivity main = openFeed();
        List<Integer> reached = new ArrayList<>();
        // Records every touch action that reaches the list's interception step, and returns false
        // so the list's own handling is not changed.
        pages(main).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                reached.add(e.getAction());
                return false;
            }
        });
        // A down at (100, 300) and an up at (200, 320) 100 ms later make a rightward swipe of 100
        // px; only the down reaches the list.
        pages(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pages(main).dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 320, 0));
        assertEquals(Collections.singletonList(MotionEvent.ACTION_DOWN), reached);
    }

    @Test
    public void aNextPageThatFailsOnceIsAskedForAgain() throws Exception {
        MainActivity main = openFeed();
        // the first video's own calls (its goods, the advertisement) are answered
        waitFor(() -> shadowOf((WebView) main.findViewById(R.id.wv_shop)).getLastLoadedUrl() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // the server is gone when the next page is first asked for, and back for the second asking
        AtomicInteger asked = new AtomicInteger();
        // NetAccess's private static sQueue is read by reflection to attach a listener that sees
        // every request the queue dispatches.
        Field queue = NetAccess.class.getDeclaredField("sQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).addRequestEventListener((request, event) -> {
            // Only the start of a network dispatch for a shake_coupon_goods request counts; every
            // other event and URL is ignored.
            if (event != RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED || !request.getUrl().endsWith("shake_coupon_goods")) {
                return;
            }
            // On the first such dispatch the server is stopped, so that request fails. On the
            // second, a new server is started on port 18090 and stored in the shared field, so the
            // retry succeeds. Later dispatches change nothing, and the data reaching 8 shows the
            // failed page was asked for again.
            if (asked.incrementAndGet() == 1) {
                server.stop();
            } else if (asked.get() == 2) {
                try {
                    server = TalvonexServer.start(18090);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) pages(main).getAdapter();
        pages(main).scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 8);
    }

    @Test
    public void theShopIconOpensTheShopOfTheVideoShown() throws Exception {
        signIn("13800000043");
        MainActivity main = openFeed();
        WebView shop = main.findViewById(R.id.wv_shop);
        // each video's shop page, loaded in the hidden web view, leads to the shop's own address
        String first = "https://shop.taobao.com/shop.htm?item=60010001";
        waitFor(() -> first.equals(shadowOf(shop).getLastLoadedUrl()));
        // Handing the loaded shop URL to the web view's client is how the current video's shop
        // address reaches the screen, and the icon later opens the address handed over last.
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, first);

        pages(main).smoothScrollToPosition(1);
        // Idling the main looper for one second lets the smooth scroll finish, so the second video
        // becomes the current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = "https://shop.taobao.com/shop.htm?item=60010002";
        waitFor(() -> second.equals(shadowOf(shop).getLastLoadedUrl()));
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, second);
        main.findViewById(R.id.iv_shop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The opened shop is the second video's, not the first one loaded earlier.
        assertEquals(second, intent.getStringExtra("url"));
    }
}
