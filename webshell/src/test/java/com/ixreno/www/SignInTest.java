/*
 * Walks the sign-in flow screen by screen (one-key, number input, SMS code, WeChat binding, invite
 * code) and the page's bridge calls that start or end a session. Each step drives the real
 * activities, then checks three places: the saved token and user in UserInfoManager, the records
 * the test server keeps per phone number, and the next activity or toast. Network replies arrive
 * asynchronously, so steps that wait on the server block on a toast or a condition before
 * asserting.
 */
package com.ixreno.www;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreno.www.ui.WebViewActivity;
import com.ixreno.www.ui.login.LoginActivity;
import com.ixreno.www.ui.login.LoginCodeActivity;
import com.ixreno.www.ui.login.LoginCodeInviteActivity;
import com.ixreno.www.ui.login.LoginPhoneActivity;
import com.ixreno.www.ui.login.LoginPhoneInputActivity;
import com.ixreno.www.ui.main.MainActivity;
import com.ixreno.www.view.JSBridge;
import com.ixreno.www.wxapi.WXEntryActivity;
import com.library.http.HttpUrls;
import com.library.util.UserInfoManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the sign-in screens the page opens, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    /**
     * Used both as the typed number and as the key into the server's per-number records, so
     * lookups such as server.lastSmsCode(PHONE) find what the screens sent.
     */
    private static final String PHONE = "13800138000";

    /**
     * Reads the shared user store on every call, so token and user checks see what the activities
     * have just saved.
     */
    private static UserInfoManager user() {
        return UserInfoManager.Companion.get();
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView or subclass.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the SMS code screen the way the number screen does. */
    private LoginCodeActivity codeScreen(Activity from) throws InterruptedException {
        // The toast is awaited before returning so the server has issued a code by the time
        // callers read server.lastSmsCode(PHONE).
        LoginCodeActivity.Companion.launch(from, PHONE, null);
        LoginCodeActivity code = startNext(from, LoginCodeActivity.class);
        waitForToast("发送验证码成功");
        return code;
    }

    @Test
    public void pageAsksForSignInAndGetsTheToken() {
        signIn(PHONE);
        // The token signIn saved is what the bridge must hand to the page.
        String token = user().getToken();
        MainActivity main = startMain();
        JSBridge bridge = bridge(main);
        assertEquals(token, bridge.getToken());
        assertEquals(token, bridge.getUserInfo());

        // Asking the bridge for sign-in drops the current token and starts LoginActivity for a
        // result, with request code 1.
        bridge.loginActivity();
        assertEquals("", bridge.getToken());
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        int reloads = page(main).getReloadInvocations();
        // An OK result from LoginActivity reloads the page exactly once, so the page picks up the
        // new session.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(reloads + 1, page(main).getReloadInvocations());

        // Signed in again so logout has a token to clear; logout then opens LoginActivity as well.
        signIn(PHONE);
        bridge.logout();
        assertEquals("", bridge.getToken());
        startNext(main, LoginActivity.class);
    }

    @Test
    public void smsSignInSavesTheTokenAndGoesOnToTheUser() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tvLoginPhone);
        // One-key sign-in fails first in this environment, and its fallback toast leads to the
        // number input screen.
        waitForToast("一键登录失败切换到其他登录方式");
        LoginPhoneInputActivity input = startNext(login, LoginPhoneInputActivity.class);
        type(input, R.id.etPhone, PHONE);
        click(input, R.id.tvCodeGet);
        // The input screen closes itself when it hands the number to the code screen.
        assertTrue(input.isFinishing());
        LoginCodeActivity code = startNext(input, LoginCodeActivity.class);
        assertEquals("+86 " + PHONE, text(code, R.id.tvPhone));
        waitForToast("发送验证码成功");
        // Right after sending, the button is disabled and shows 59. Sixty seconds of main-looper
        // time later it shows its default text and is enabled again, so the countdown never
        // outlasts a minute.
        assertFalse(code.findViewById(R.id.tvCodeGet).isEnabled());
        assertEquals("59", text(code, R.id.tvCodeGet));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(code, R.id.tvCodeGet));
        assertTrue(code.findViewById(R.id.tvCodeGet).isEnabled());

        // Sign-in stays disabled until a code is typed.
        assertFalse(code.findViewById(R.id.tvLogin).isEnabled());
        type(code, R.id.splitEditCode, server.lastSmsCode(PHONE));
        click(code, R.id.tvLogin);
        waitFor(code::isFinishing);
        assertFalse(user().getToken().isEmpty());
        // LoginActivity heard the sign-in: a new user binds WeChat next, which is missing here
        waitForToast("您还未安装微信客户端！");
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLoginWx).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tvLoginPhone).getVisibility());

        // WeChat's answer binds it; the user is fetched and saved, and a first install asks for an invite code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-1";
        // The response goes to a freshly started entry activity, as WeChat's callback would
        // arrive.
        start(WXEntryActivity.class, new Intent()).onResp(resp);
        // The user is read only once the server's user fetch has finished and been saved.
        waitFor(() -> user().readUserInfo() != null);
        assertEquals(PHONE, user().readUserInfo().getPhone());
        // The openid LoginActivity holds must match the one the server stored when binding.
        assertEquals(server.user(PHONE).openid, login.getOpenid());
        startNext(login, LoginCodeInviteActivity.class);
    }

    @Test
    public void theCodeCountdownGoesOnAfterTheScreenIsLeft() {
        // The number is passed under the "key" extra, and the screen starts its countdown on its
        // own setup.
        ActivityController<LoginCodeActivity> code = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent().putExtra("key", PHONE)).setup();
        code.pause().stop();
        // The screen is stopped for the full minute, so the countdown must run while it is off
        // screen.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        code.restart().start().resume();
        assertEquals("获取验证码", text(code.get(), R.id.tvCodeGet));
        assertTrue(code.get().findViewById(R.id.tvCodeGet).isEnabled());
        // Destroyed so the screen's pending work ends with the test.
        code.pause().stop().destroy();
    }

    @Test
    public void anExistingUsersSignInShowsItsDialogOverTheSignInScreen() throws Exception {
        // The server already knows this number, while the local user is cleared, so this sign-in
        // takes the existing-user path.
        signIn(PHONE);
        user().clearData();
        LoginActivity login = start(LoginActivity.class, new Intent());
        LoginCodeActivity code = codeScreen(login);
        type(code, R.id.splitEditCode, server.lastSmsCode(PHONE));
        click(code, R.id.tvLogin);
        waitFor(() -> user().readUserInfo() != null);
        // A dialog wraps its context in a theme wrapper, so the base context shows which activity
        // owns it: LoginActivity, not the closing code screen.
        assertEquals(login, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void theNumberIsNotReadWhenThePhonePermissionIsDenied() {
        Context app = RuntimeEnvironment.getApplication();
        // Only storage is granted, so the phone-state permission is left to the result below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A number is on the line, so an empty field can only come from the denial.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86 13800138000");
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, new Intent());
        // Results pair by index with getPermissions(): the first is denied, the second granted.
        phone.onRequestPermissionsResult(100, phone.getPermissions(), new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals("", text(phone, R.id.tvPhoneNumber));
        // A denied permission also closes the screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void oneKeySignInUsesTheCarrierToken() throws Exception {
        // The number set here, not PHONE, is what LoginActivity and the server end up holding, so
        // the phone comes from the one-key result.
        UMVerifyHelper.setPhoneNumber("13900139000");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tvLoginPhone);
        waitFor(() -> !user().getToken().isEmpty());
        assertEquals("13900139000", login.getPhone());
        assertEquals("13900139000", server.user("13900139000").phone);
        // a new user binds WeChat next
        waitForToast("您还未安装微信客户端！");
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLoginWx).getVisibility());
    }

    @Test
    public void weChatSignInTakesTheAuthCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The missing-app toast appears during the click, so it is read without waiting.
        click(login, R.id.llLoginWx);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-2";
        WXEntryActivity wx = start(WXEntryActivity.class, new Intent());
        wx.onResp(resp);
        // The entry activity closes once it has passed the response on.
        assertTrue(wx.isFinishing());
        waitFor(() -> login.getOpenid() != null);
        assertFalse(user().getToken().isEmpty());
        // a new WeChat user adds a phone: one-key sign-in has no carrier here, so the number screen opens
        waitForToast("一键登录失败切换到其他登录方式");
        assertEquals(View.INVISIBLE, login.findViewById(R.id.llLoginWx).getVisibility());
        LoginPhoneInputActivity input = startNext(login, LoginPhoneInputActivity.class);
        // The openid from the WeChat sign-in is carried to the number screen so the phone can be
        // bound to it.
        assertEquals(login.getOpenid(), input.getMOpenid());
    }

    @Test
    public void inviteCodeIsSentAndClosesTheSignInScreens() throws Exception {
        // The invite request is sent with this token; without it the server refuses, as the last
        // test shows.
        signIn(PHONE);
        LoginActivity login = start(LoginActivity.class, new Intent());
        LoginCodeInviteActivity invite = start(LoginCodeInviteActivity.class, new Intent());
        assertEquals(Boolean.TRUE, user().readFirstInstall());
        // Surrounding spaces are trimmed: " 8866 " reaches the server as "8866".
        type(invite, R.id.etInviteCode, " 8866 ");
        click(invite, R.id.tvConfirm);
        waitFor(invite::isFinishing);
        // Confirming closes LoginActivity too, ending the whole sign-in stack.
        assertTrue(login.isFinishing());
        assertEquals("8866", server.user(PHONE).recommend_id);

        // Cancelling closes the screen with no request.
        LoginCodeInviteActivity skipped = start(LoginCodeInviteActivity.class, new Intent());
        click(skipped, R.id.tvCancel);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void phoneScreenShowsTheSimNumberMasked() {
        Context app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, so the screen reads the SIM number at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86 13800138000");
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, new Intent());
        // The country code is dropped and the middle masked: 13800138000 keeps 138 and 8000 around
        // four asterisks.
        assertEquals("138****8000", text(phone, R.id.tvPhoneNumber));
    }

    @Test
    public void agreementLinkOpensItsPage() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tvPrivacy);
        WebViewActivity web = startNext(login, WebViewActivity.class);
        // The link opens the web screen on HttpUrls.COMMON_USER.
        assertEquals(HttpUrls.COMMON_USER, page(web).getLastLoadedUrl());
    }

    @Test
    public void emptyNumberIsRefused() {
        LoginPhoneInputActivity input = start(LoginPhoneInputActivity.class, new Intent());
        click(input, R.id.tvCodeGet);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the number is refused before any screen change.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void malformedNumberIsRefused() {
        LoginPhoneInputActivity input = start(LoginPhoneInputActivity.class, new Intent());
        // Eleven digits like PHONE yet refused, so the check is more than length.
        type(input, R.id.etPhone, "12345678901");
        click(input, R.id.tvCodeGet);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginCodeActivity code = codeScreen(start(LoginActivity.class, new Intent()));
        // Picks a code that surely differs from the issued one: if the server sent 000000, 111111
        // is typed instead.
        type(code, R.id.splitEditCode, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        click(code, R.id.tvLogin);
        waitForToast("验证码错误");
        assertFalse(code.isFinishing());
        // No session existed before this test's sign-in, so an empty token shows the failed
        // attempt saved nothing.
        assertEquals("", user().getToken());
    }

    @Test
    public void serverRefusalReachesTheScreen() throws Exception {
        // Nobody is signed in here, so the server refuses the request and its message must reach
        // the screen as a toast.
        LoginCodeInviteActivity invite = start(LoginCodeInviteActivity.class, new Intent());
        type(invite, R.id.etInviteCode, "8866");
        click(invite, R.id.tvConfirm);
        waitForToast("请先登录");
        // A refusal leaves the screen open for another try.
        assertFalse(invite.isFinishing());
    }
}
