/*
 * Drives the page's bridge calls on MainActivity and checks what reaches the share panel,
 * clipboard, server, WeChat, payment callbacks, file chooser and dialogs. WeChat is replaced per
 * test by a proxy that records sendReq requests, and the real instance is put back after each
 * test. Dialogs are looked up by tag after the main looper has run, so that their fragments are
 * attached. Calls that go through the network are awaited with waitFor; the rest are checked right
 * after idling.
 */
package com.ixreno.www;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.base.share.util.ShareUtil;
import com.ixreno.www.base.ProgressWebView;
import com.ixreno.www.ui.main.MainActivity;
import com.ixreno.www.view.dialog.GenderDialog;
import com.ixreno.www.view.dialog.SharePosterDialog;
import com.ixreno.www.wxapi.WXPayEntryActivity;
import com.library.config.Constants;
import com.library.util.UserInfoManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import local.apps.ixreno.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the page's share, collect, save, pay and mini-program calls, and the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest extends AppTestBase {

    /**
     * A number that passes the mobile-number check, used both for sign-in and for server lookups.
     */
    private static final String PHONE = "13800138000";
    /**
     * Holds a title, description, copy link, id and category; the tests below expect each of these
     * to show up in the clipboard, the collect record or the WeChat text.
     */
    private static final String SHARE = "{\"shareTitle\":\"拼团好物\",\"shareDes\":\"一起拼\",\"copyUrl\":\"http://localhost/p/42\","
            + "\"id\":\"42\",\"category\":\"goods\"}";

    private IWXAPI realWeChat;

    /** Stands in for the WeChat app: records what the app's ShareUtil sends it. */
    private List<BaseReq> weChatRequests(Activity activity) {
        // Copy-on-write, because requests may be added from another thread while waitFor reads the
        // list.
        List<BaseReq> requests = new CopyOnWriteArrayList<>();
        ShareUtil shareUtil = ShareUtil.getInstance(activity);
        realWeChat = shareUtil.api;
        // Swaps the instance's api field in place, so every later share through this ShareUtil
        // goes to the recorder.
        shareUtil.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        requests.add((BaseReq) args[0]);
                    }
                    // Boolean methods answer true and all others answer null; a method with
                    // another primitive return type would fail on that null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return requests;
    }

    @After
    public void restoreWeChat() {
        // The swapped field outlives the test, so it is put back for the next one.
        if (realWeChat != null) {
            ShareUtil.getInstance(RuntimeEnvironment.getApplication()).api = realWeChat;
        }
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Fragment transactions from show() or dismiss() commit later, so the looper runs before
        // the lookup.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView grid(DialogFragment dialog) {
        RecyclerView grid = dialog.requireView().findViewById(R.id.rv_share);
        // Without measure and layout, the grid binds no view holders and the position lookups
        // below return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        return grid;
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.share_title)).getText().toString();
    }

    private static void tap(RecyclerView grid, int position) {
        resetToastClock();
        // The toast clock is reset first so that the toast this tap causes is not dropped.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.share_icon).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String pageScript(Activity activity) {
        // Payment results come back to the page as the last script the WebView evaluated.
        return page(activity).getLastEvaluatedJavascript();
    }

    @Test
    public void sharePanelSharesCopiesAndCollects() throws Exception {
        // Collecting needs a signed-in token, so sign-in comes before the page starts.
        signIn(PHONE);
        MainActivity main = startMain();
        List<BaseReq> weChat = weChatRequests(main);
        bridge(main).sharePanel(SHARE);
        RecyclerView grid = grid(dialog(main, "dialog"));
        // The panel has four items in a fixed order, and the taps below go by these positions.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("微信", title(grid, 0));
        assertEquals("朋友圈", title(grid, 1));
        assertEquals("复制链接", title(grid, 2));
        assertEquals("收藏", title(grid, 3));

        tap(grid, 2);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/p/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Each tap closes the panel, which is why the panel is opened again before every tap
        // below.
        assertNull(dialog(main, "dialog"));

        bridge(main).sharePanel(SHARE);
        tap(grid(dialog(main, "dialog")), 3);
        // Collecting goes through the server, so the test waits for its toast.
        waitForToast("收藏成功");
        // The server records the id and category from SHARE under the signed-in phone.
        assertEquals(new ApiServer.Collect("42", "goods"), server.collects(PHONE).get(0));

        bridge(main).sharePanel(SHARE);
        tap(grid(dialog(main, "dialog")), 0);
        // The WeChat request may arrive after the tap returns, so the test waits for it.
        waitFor(() -> !weChat.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The text joins the title and the description with a newline.
        assertEquals("拼团好物\n一起拼", ((WXTextObject) req.message.mediaObject).text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSharedPictureThatIsNoImageGoesWithTheDefaultIcon() throws Exception {
        MainActivity main = startMain();
        List<BaseReq> weChat = weChatRequests(main);
        // The image URL answers with JSON rather than a picture, so decoding it fails.
        bridge(main).sharePanel("{\"shareTitle\":\"拼团好物\",\"shareImgUrl\":\"http://localhost:18080/api/sms/key\"}");
        tap(grid(dialog(main, "dialog")), 0);
        waitFor(() -> !weChat.isEmpty());
        // A thumbnail is attached anyway.
        assertNotNull(((SendMessageToWX.Req) weChat.get(0)).message.thumbData);
    }

    @Test
    public void emptyOrBrokenShareParamsAreIgnored() {
        MainActivity main = startMain();
        // Empty text and text that isn't JSON both open nothing.
        bridge(main).sharePanel("");
        bridge(main).sharePanel("{not json");
        assertNull(dialog(main, "dialog"));
    }

    @Test
    public void posterDialogShowsItsThreeItemsWhoseTapsDoNothing() {
        MainActivity main = startMain();
        new SharePosterDialog().show(main.getSupportFragmentManager(), "poster");
        DialogFragment poster = dialog(main, "poster");
        RecyclerView grid = grid(poster);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("保存到手机", title(grid, 2));
        for (int i = 0; i < 3; i++) {
            // None of these taps closes the dialog; only the cancel icon does.
            tap(grid, i);
        }
        assertNotNull(dialog(main, "poster"));
        poster.requireView().findViewById(R.id.iv_cancel).performClick();
        assertNull(dialog(main, "poster"));
    }

    @Test
    public void genderDialogSendsTheSex() throws Exception {
        signIn(PHONE);
        MainActivity main = startMain();
        GenderDialog.Companion.newInstance("性别").show(main.getSupportFragmentManager(), "gender");
        DialogFragment gender = dialog(main, "gender");
        // Choosing rbMale and then confirming sends sex "0", which the server and the stored user
        // info both hold afterwards.
        gender.requireView().findViewById(R.id.rbMale).performClick();
        resetToastClock();
        gender.requireView().findViewById(R.id.tvOk).performClick();
        waitForToast("修改成功");
        assertEquals("0", server.user(PHONE).sex);
        assertEquals("0", UserInfoManager.Companion.get().readUserInfo().getSex());
        // Confirming also closes the dialog.
        assertNull(dialog(main, "gender"));
    }

    @Test
    public void savePictureWritesTheImageUnderTheAppFolder() throws Exception {
        MainActivity main = startMain();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is sent as a data URL, with its prefix included.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge(main).savePicture("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // The save ends off the main thread, so the test waits; String.valueOf turns a missing
        // toast into "null" instead of failing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        // The saved path is read back from the toast text after its prefix.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        assertTrue(file.getPath().startsWith(Constants.FOLDER_MAIN));
        assertTrue(file.length() > 0);
    }

    @Test
    public void emptyPictureDataIsRefused() {
        MainActivity main = startMain();
        bridge(main).savePicture("");
        // Checked at once, because the refusal toast needs no waiting.
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAnswerReachesThePage() {
        MainActivity main = startMain();
        // Pay parameters are passed as JSON; this test checks only the answer path.
        bridge(main).payWeChat("{\"appId\":\"wx0000000000000000\",\"partnerId\":\"1900000109\",\"prepayId\":\"wx201410272009395522657a690389285100\","
                + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"5K8264ILTKCH16CQ\",\"timeStamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}");
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The callback activity is started and handed a PayResp directly, the way WeChat would
        // deliver it.
        WXPayEntryActivity callback = start(WXPayEntryActivity.class, new Intent());
        callback.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(callback.isFinishing());
        // Success reaches the page as nativeOrdeConfirm with wechat and the errCode text 0.
        assertEquals("javascript:window.nativeOrdeConfirm('wechat','0')", pageScript(main));
    }

    @Test
    public void aliPayPaidAnswerReachesThePage() throws Exception {
        // Set before the page starts, so that PayTask answers paid.
        PayTask.answerPaid(true);
        MainActivity main = startMain();
        bridge(main).payAli("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%2242%22%7D");
        // Alipay answers on another thread, so the script is awaited; a paid answer comes through
        // as 9000.
        waitFor(() -> "javascript:window.nativeOrdeConfirm('alipay','9000')".equals(pageScript(main)));
    }

    @Test
    public void aliPayUnpaidAnswerReachesThePage() throws Exception {
        MainActivity main = startMain();
        bridge(main).payAli("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%2242%22%7D");
        // With answerPaid left false from setup, the page gets 6001.
        waitFor(() -> "javascript:window.nativeOrdeConfirm('alipay','6001')".equals(pageScript(main)));
    }

    @Test
    public void miniProgramLaunchesThroughWeChat() throws Exception {
        MainActivity main = startMain();
        List<BaseReq> weChat = weChatRequests(main);
        bridge(main).launchMiniProgram("pages/goods/index?id=42");
        // No wait is needed, because the request is recorded before launchMiniProgram returns.
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) weChat.get(0);
        assertEquals("gh_000000000000", req.userName);
        // The page's path reaches WeChat unchanged.
        assertEquals("pages/goods/index?id=42", req.path);
    }

    @Test
    public void hideDialogAndExitAppReachTheHost() {
        MainActivity main = startMain();
        bridge(main).sharePanel(SHARE);
        assertNotNull(dialog(main, "dialog"));
        // hideDialog dismisses the panel tagged dialog, and exitApp then finishes the activity.
        bridge(main).hideDialog();
        assertNull(dialog(main, "dialog"));
        bridge(main).exitApp();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fileInputGetsThePickedFileOrNothing() {
        MainActivity main = startMain();
        WebView webView = (WebView) ((ProgressWebView) main.findViewById(R.id.mWebView)).getView();
        // A one-cell array, so that the lambda can store the value the WebView hands back.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        // A minimal FileChooserParams asking for one image, whose intent comes back wrapped in a
        // chooser.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };

        // A true result tells the WebView that the app took the request and will answer through
        // the callback.
        assertTrue(page(main).getWebChromeClient().onShowFileChooser(webView, callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers the picked file to the activity as the chooser's result.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        page(main).getWebChromeClient().onShowFileChooser(webView, callback, params);
        chooser = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled pick answers with an empty array rather than null, which is why length can
        // be read.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, answer[0].length);
    }
}
