/*
 * Opens goods detail screens the way a list row does and checks what they show and where their
 * buttons lead. Before each test, a plain Activity is built to act as the launcher and
 * goods_flstyle is set. open builds a HomeData and hands it to the ActivityJump method for its
 * platform. It then builds CustomGoodsDetailActivity from the intent that call recorded and keeps
 * the controller in detailController, so tests can move the screen through pause, stop, restart
 * and destroy. The later tests put text on the clipboard before opening and read the popup the
 * screen shows for it.
 */
package com.talvonex.hry.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.CreateShareUpgradeActivity;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.ui.ShopDetailsActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomGoodsDetailActivityTest extends ServerTest {

    /**
     * The launcher for every detail screen. The intents recorded on it are what open turns into
     * activities.
     */
    private Activity from;
    /**
     * The controller of the screen most recently opened. Each call to open overwrites it, and the
     * lifecycle tests drive the screen through it.
     */
    private ActivityController<CustomGoodsDetailActivity> detailController;

    @Before
    public void startFromAList() {
        // isActive is a static field of MainActivity, so it is reset before each test instead of
        // carrying over from another.
        MainActivity.isActive = false;
        // the base settings as the app keeps them (BindOauthDialogUtil stores them)
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "goods_flstyle", "2");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the goods as a list row does (ActivityJump by its platform) and waits for its detail.
     */
    private CustomGoodsDetailActivity open(String id, String title, String platform) throws Exception {
        // Only id, title and platform are set here. The rest, such as the price and the shop,
        // arrives from the server.
        HomeData goods = new HomeData();
        goods.setFnuo_id(id);
        goods.setGoods_title(title);
        goods.setGetGoodsType(platform);
        // Each platform uses a different ActivityJump overload. buy_jingdong passes the extra
        // arguments "2", "", "0", and any platform other than these two uses the form with "0".
        if (platform.equals("buy_pinduoduo")) {
            ActivityJump.toPinDuoDuoGoodsDetail(from, id, platform, goods);
        } else if (platform.equals("buy_jingdong")) {
            ActivityJump.toGoodsDetail(from, id, platform, "2", "", "0", goods);
        } else {
            ActivityJump.toGoodsDetail(from, id, platform, "0", goods);
        }
        // setup() takes the screen through create, start and resume. The controller is kept for
        // the lifecycle steps some tests take later.
        detailController = Robolectric.buildActivity(CustomGoodsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CustomGoodsDetailActivity detail = detailController.get();
        // Waiting for either the bottom bar or a toast lets open return for goods the server
        // rejects. Such goods show a toast and never show the bottom bar.
        waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                || ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheGoodsAndTogglesItsFavourite() throws Exception {
        signIn("13800000901");
        CustomGoodsDetailActivity detail = open("60020001", "天猫超市纯牛奶250ml*24盒", "buy_taobao");
        RecyclerView rv = detail.findViewById(R.id.rv_detail);
        assertEquals("天猫超市纯牛奶250ml*24盒", text(rv.findViewById(R.id.tv_goods_title)));
        assertTrue(text(rv.findViewById(R.id.tv_goods_price)).contains("49.90"));
        // the video page and the picture page
        assertEquals(2, ((ViewPager) rv.findViewById(R.id.vp_detail)).getAdapter().getCount());
        // ll_play marks the video page. The jz_video view exists only once the screen has added
        // it, so the test waits for it.
        assertEquals(View.VISIBLE, rv.findViewById(R.id.ll_play).getVisibility());
        waitFor(() -> detail.findViewById(R.id.jz_video) != null);
        // Tapping tv_banner brings up tv_banner_page, which counts the first of the two pages.
        rv.findViewById(R.id.tv_banner).performClick();
        waitFor(() -> detail.findViewById(R.id.tv_banner_page) != null);
        assertEquals("1/2", text(detail.findViewById(R.id.tv_banner_page)));
        // related goods: the "recommend" title entry and tab
        waitFor(() -> ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tl_classify)).getTabCount() == 3);
        // ll_recommend shows once the related goods have filled the third tab.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_recommend).getVisibility());

        // The favourite toggles. The first tap adds it on the server and the label changes, and
        // the second tap removes it. The waits key on the label text.
        detail.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> "已收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        assertEquals("60020001", server.favourites("13800000901").get(0));

        // the me tab's favourites show it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This main screen loads the favourite from the server, while the detail screen stays
        // alive for the second tap.
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_my_like) != null && main.findViewById(R.id.ll_my_like).getVisibility() == View.VISIBLE);
        RecyclerView collect = main.findViewById(R.id.rv_collect);
        // The first row of the me tab's collect list is the goods just added.
        assertEquals("60020001", ((CustomGoodsListAdapter) collect.getAdapter()).getData().get(0).getFnuo_id());

        detail.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> "收藏".equals(text(detail.findViewById(R.id.tv_collection))));
        // The second tap leaves the user's favourites on the server empty.
        assertTrue(server.favourites("13800000901").isEmpty());
    }

    @Test
    public void theRelatedGoodsShowInTheOtherListStylesToo() throws Exception {
        // Overrides the @Before style with "1", with no user signed in. The related goods must
        // still load in this style.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "goods_flstyle", "1");
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");
        waitFor(() -> ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tl_classify)).getTabCount() == 3);
        // Tapping ll_recommend brings up rv_related_goods, which must hold at least one row.
        detail.findViewById(R.id.ll_recommend).performClick();
        waitFor(() -> detail.findViewById(R.id.rv_related_goods) != null);
        RecyclerView related = detail.findViewById(R.id.rv_related_goods);
        assertTrue(related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theCouponNoticeStopsWithTheScreen() throws Exception {
        // another user went to buy it
        post("api/addlingquanstatus", server.signIn("13800000907"), "fnuo_id", "60010004");
        CustomGoodsDetailActivity detail = open("60010004", "家用抽纸整箱24包", "buy_taobao");
        // The screen queues message 1001 on its mHandler for the notice, and the test waits until
        // that message is pending.
        waitFor(() -> detail.mHandler.hasMessages(1001));
        // Destroying the screen through the controller must also remove the pending 1001 message,
        // so nothing runs after the screen is gone.
        detailController.pause().stop().destroy();
        assertFalse(detail.mHandler.hasMessages(1001));
    }

    @Test
    public void theShopRowOpensTheShopPage() throws Exception {
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");
        RecyclerView rv = detail.findViewById(R.id.rv_detail);
        assertEquals("优衣良品旗舰店", text(rv.findViewById(R.id.tv_shop_title)));
        rv.findViewById(R.id.ll_store).performClick();
        // the shop's page, loaded in the hidden web view, leads to the shop's own address
        WebView shopView = detail.findViewById(R.id.webView3);
        String shopUrl = "https://shop.taobao.com/shop.htm?item=60010001";
        // The web view client is called directly with the shop's address, as if the hidden web
        // view were loading it. The client then starts ShopDetailsActivity.
        shadowOf(shopView).getWebViewClient().shouldOverrideUrlLoading(shopView, shopUrl);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), intent.getComponent().getClassName());

        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        assertEquals("优衣良品旗舰店", text(shop.findViewById(R.id.tv_store_title)));
        // The shop screen shows the shop's title and loads that same address in its own web view.
        assertEquals(shopUrl, shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aGoodsTheServerDoesNotKnowShowsNothing() throws Exception {
        // The id is one the server does not have, and the title is empty. open returns on the
        // toast.
        CustomGoodsDetailActivity detail = open("60099999", "", "buy_taobao");
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void aMemberSharesTheGoodsText() throws Exception {
        String token = signIn("13800000902");
        // The balance is set before api/buyagent is called with id 1, which is how this user
        // becomes the member the test name speaks of.
        server.setBalance("13800000902", "50.00");
        post("api/buyagent", token, "id", "1");
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");

        detail.findViewById(R.id.go_not_quan).performClick();
        // The share screen is started after a delay, so the test waits with peek, which leaves the
        // intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateShareUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        CreateShareUpgradeActivity share = Robolectric.buildActivity(CreateShareUpgradeActivity.class, intent).setup().get();
        waitFor(() -> text(share.findViewById(R.id.tv_share_text)).contains("纯棉短袖T恤男夏季宽松半袖"));
        // The share text carries the goods title and a coupon link that contains the goods id.
        assertTrue(text(share.findViewById(R.id.tv_share_text)).contains("https://uland.taobao.com/coupon/edetail?itemId=60010001"));

        share.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts exactly the shown share text on the clipboard.
        assertEquals(text(share.findViewById(R.id.tv_share_text)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aNonMemberIsOfferedMembershipInsteadOfSharing() throws Exception {
        signIn("13800000903");
        // Building MainActivity fills the static objectBottom. The detail screen later sends the
        // index of the make-money tab in it as the page extra.
        Robolectric.buildActivity(MainActivity.class).setup();
        int makeMoney = -1;
        for (int i = 0; i < MainActivity.objectBottom.length; i++) {
            if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment) {
                makeMoney = i;
            }
        }
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");

        detail.findViewById(R.id.go_not_quan).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A non-member is sent to MainActivity on the make-money page with a toast, rather than to
        // a share screen.
        assertEquals(makeMoney, intent.getIntExtra("page", -1));
        assertEquals("请升级更高等级享受分享赚", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingOnTaobaoWithoutItsAppEndsInTheTrackingNotice() throws Exception {
        signIn("13800000904");
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");
        detail.findViewById(R.id.go).performClick();
        // The go button only shows the tracking toast here, and no activity is started.
        waitFor(() -> "只有授权登陆订单才能跟踪到用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void buyingOnJdWithoutItsAppOpensTheJdPage() throws Exception {
        signIn("13800000905");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "jd_open_app", "1");
        CustomGoodsDetailActivity detail = open("60030001", "京东自营机械键盘青轴87键", "buy_jingdong");
        // With jd_open_app set to 1, the go button starts WebActivity right away, with the goods'
        // item page as its url.
        detail.findViewById(R.id.go).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://item.jd.com/60030001.html", intent.getStringExtra("url"));
    }

    @Test
    public void buyingOnPinduoduoWithoutItsAppOpensTheWebPage() throws Exception {
        signIn("13800000906");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "pdd_open_app", "1");
        CustomGoodsDetailActivity detail = open("60040001", "拼多多百亿补贴数据线三合一", "buy_pinduoduo");
        // Same as above with pdd_open_app, but this intent arrives later, so the test waits for it
        // first.
        detail.findViewById(R.id.go).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=60040001", intent.getStringExtra("url"));
    }

    /**
     * Opens a goods with the text on the clipboard and waits for the clipboard popup.
     */
    private CustomGoodsDetailActivity openWithClipboard(String text) throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        // The clipboard is filled before the screen opens. The wait ends only when the latest
        // dialog is the clipboard popup, found by its tv_tkl_title, and not some other dialog.
        CustomGoodsDetailActivity detail = open("60010001", "纯棉短袖T恤男夏季宽松半袖", "buy_taobao");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tkl_title) != null);
        return detail;
    }

    private TextView popupView(int id) {
        // Always reads from the latest dialog, so a dialog opened later would hide the popup's
        // views.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void aTaobaoLinkOnTheClipboardOffersThatGoods() throws Exception {
        // The clip's item link is matched to goods 60010003. The popup shows that goods' title,
        // and confirming opens another detail with that id as fnuo_id.
        CustomGoodsDetailActivity detail = openWithClipboard("【淘宝】https://item.taobao.com/item.htm?id=60010003 打开看看");
        assertEquals("为您找到以下商品", text(popupView(R.id.tv_tkl_title)));
        assertEquals("无线蓝牙耳机入耳式降噪", text(popupView(R.id.tv_tkl_content)));

        popupView(R.id.tv_tkl_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("60010003", intent.getStringExtra("fnuo_id"));
    }

    @Test
    public void aJdLinkOnTheClipboardOffersThatGoods() throws Exception {
        // A bare item address works too, and the intent the popup starts also carries the isJD
        // extra.
        CustomGoodsDetailActivity detail = openWithClipboard("https://item.jd.com/60030002.html");
        assertEquals("京东自营电热水壶1.7L", text(popupView(R.id.tv_tkl_content)));

        popupView(R.id.tv_tkl_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("60030002", intent.getStringExtra("fnuo_id"));
        assertTrue(intent.hasExtra("isJD"));
    }

    @Test
    public void aJdOfferIsNotRepeatedOnTheDetailItOpens() throws Exception {
        CustomGoodsDetailActivity detail = openWithClipboard("https://item.jd.com/60030002.html");
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_tkl_confirm).performClick();
        // The detail built from the confirm intent must not raise the popup again. After it loads,
        // the sleep and idle let any pending clipboard check run, and the latest dialog must still
        // be the first offer.
        CustomGoodsDetailActivity jd = Robolectric.buildActivity(CustomGoodsDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> jd.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewClipIsOfferedWhenTheAppComesBackToTheFront() throws Exception {
        openWithClipboard("【淘宝】https://item.taobao.com/item.htm?id=60010003 打开看看");
        ShadowDialog.getLatestDialog().dismiss();
        // Pausing and stopping the screen, changing the clipboard, then restarting it acts out the
        // app going to the back and returning. The popup must then show again, this time for the
        // new goods.
        detailController.pause().stop();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("【淘宝】https://item.taobao.com/item.htm?id=60010002 打开看看");
        detailController.restart().start().resume();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && "不锈钢保温杯大容量500ml".equals(text(popupView(R.id.tv_tkl_content))));
    }

    @Test
    public void anUnrecognisedClipboardTextOffersASearch() throws Exception {
        // Text with no goods link gets the search popup instead. Confirming passes the whole text
        // as the keyword to CustomSearchActivity.
        CustomGoodsDetailActivity detail = openWithClipboard("周末去爬山");
        assertEquals("是否搜索以下内容", text(popupView(R.id.tv_tkl_title)));

        popupView(R.id.tv_tkl_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("周末去爬山", intent.getStringExtra("keyword"));
    }
}
