/*
 * Robolectric tests of the sign-in flow, run against the test server. They drive MainActivity's
 * tabs and CustomLoginActivity with clicks, then check the stored preferences, the push alias, the
 * toasts and which activity starts next. The helpers find a tab's index in
 * MainActivity.objectBottom, read a fragment's text view, and set the WeChat answer before the
 * WeChat button is tapped. The WeChat user and the carrier number are static and shared by every
 * test, which is why the @After method clears both. When a WeChat user has no bound phone, the
 * screen requests READ_PHONE_STATE with code 200, and the test delivers that result itself.
 */
package com.talvonex.hry.ui.custom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mob.secverify.SecVerify;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.SettingActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.SPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginActivityTest extends ServerTest {

    /**
     * Both values are static and outlive a single test. Clearing them stops one test's WeChat
     * answer or carrier number from steering the next test's sign-in.
     */
    @After
    public void noWeChatNoCarrier() {
        UMShareAPI.setWeChatUser(null);
        SecVerify.setPhoneNumber(null);
    }

    /**
     * Scans MainActivity.objectBottom in order and returns the index of the first fragment that is
     * an instance of type, so a subclass also matches. A missing tab fails the test with an
     * AssertionError instead of returning -1.
     */
    private static int tab(Class<? extends Fragment> type) {
        for (int i = 0; i < MainActivity.objectBottom.length; i++) {
            if (type.isInstance(MainActivity.objectBottom[i])) {
                return i;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist and id to be a TextView. A fragment whose view is not
        // yet created makes getView() return null and this line throw.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * WeChat's answer for the user with that unionid.
     */
    static void weChatAuthorises(String unionid) {
        // The openid and screen name are both built from the unionid, so "wx-102" gives openid
        // "o-wx-102". This keeps each test's WeChat user distinct on the server.
        Map<String, String> user = new HashMap<>();
        user.put("openid", "o-" + unionid);
        user.put("unionid", unionid);
        user.put("screen_name", "微信" + unionid);
        user.put("iconurl", "http://localhost:18090/img/ff8a65.png");
        UMShareAPI.setWeChatUser(user);
    }

    /**
     * The sign-in screen as the sign-in gate opens it, with WeChat tapped.
     */
    private static CustomLoginActivity signInWithWeChat(Intent gate, String unionid) {
        // Fails at once if the gate started some other screen, before an activity is built from
        // that intent.
        assertEquals(CustomLoginActivity.class.getName(), gate.getComponent().getClassName());
        CustomLoginActivity login = Robolectric.buildActivity(CustomLoginActivity.class, gate).setup().get();
        // The WeChat answer is put in place before the click, so it is ready when the click starts
        // the WeChat sign-in.
        weChatAuthorises(unionid);
        login.findViewById(R.id.iv_wechat_login).performClick();
        return login;
    }

    @Test
    public void theGateOpensSignInWhenSignedOutAndGoesOnWhenSignedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is chosen by its index. tv_set exists only after the "me" fragment has created
        // its view, hence the wait.
        main.clickAdapter(tab(CustomMeFragment.class));
        waitFor(() -> main.findViewById(R.id.tv_set) != null);
        main.findViewById(R.id.tv_set).performClick();
        // While signed out, the settings entry leads to the sign-in screen instead of the
        // settings.
        assertEquals(CustomLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After sign-in the same click goes straight to SettingActivity, which shows the gate
        // checks the sign-in state on every click, not once.
        signIn("13800000101");
        main.findViewById(R.id.tv_set).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgreementOpensInTheWebScreen() throws Exception {
        // MainActivity keeps the server's base settings
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sign-in screen is opened only after the user_agreement preference has been filled,
        // so the agreement click has a link to pass on as the url extra.
        waitFor(() -> !SPUtils.getPrefString(RuntimeEnvironment.getApplication(), "user_agreement", "").isEmpty());
        CustomLoginActivity login = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agree).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/agreement", web.getStringExtra("url"));
    }

    @Test
    public void aWeChatUserWithAPhoneIsSignedInAndTheTabsShowThem() throws Exception {
        // a WeChat user who bound a phone before
        String token = call("api/three_login", "unionid", "wx-102", "weixin_screen_name", "阿明").getJSONObject("data").getString("token");
        // Sends an SMS code to the phone, then binds the phone to the WeChat token using the code
        // read back from the server's record.
        call("api/phone_login_get_code", "username", "13800000102");
        call("api/phone_login_verification_code", "token", token, "phone", "13800000102",
                "captch", server.lastSmsCode("13800000102"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the make-money tab before the "me" tab makes both fragments exist, so both can
        // be checked for the new name later.
        main.clickAdapter(tab(CustomMakeMoneyFragment.class));
        main.findViewById(R.id.tv_tab_me).performClick();
        Fragment me = MainActivity.objectBottom[tab(CustomMeFragment.class)];
        Fragment makeMoney = MainActivity.objectBottom[tab(CustomMakeMoneyFragment.class)];
        // Waits until the "me" tab shows the signed-out name before tapping settings, so the gate
        // sees the user as signed out.
        waitFor(() -> "未登录".equals(text(me, R.id.tv_name)));
        me.getView().findViewById(R.id.tv_set).performClick();

        // The intent the gate started is reused to build the sign-in screen, and WeChat answers
        // with the same unionid that was bound to the phone above.
        CustomLoginActivity login = signInWithWeChat(shadowOf(main).getNextStartedActivity(), "wx-102");
        // The screen finishes when sign-in succeeds. The preferences are then read through its
        // context.
        waitFor(login::isFinishing);
        String stored = SPUtils.getPrefString(login, "token", "");
        assertEquals(server.user("13800000102").id, SPUtils.getPrefString(login, "user_id", ""));
        assertEquals("阿明", SPUtils.getPrefString(login, "nickname", ""));
        assertEquals(server.user("13800000102").tgid, SPUtils.getPrefString(login, "tid", ""));
        // The push alias is expected to equal the stored token.
        assertEquals(stored, JPushInterface.alias(login));
        // Both tabs must switch to the WeChat nickname without being reopened.
        waitFor(() -> "阿明".equals(text(me, R.id.tv_name)) && "阿明".equals(text(makeMoney, R.id.tv_name)));
        assertEquals(View.VISIBLE, makeMoney.getView().findViewById(R.id.ll_vip).getVisibility());
    }

    @Test
    public void withoutAPhoneTheOneTapVerificationBindsTheCarriersNumber() throws Exception {
        // No phone is bound to "wx-103", so after WeChat answers, the screen requests
        // READ_PHONE_STATE with request code 200.
        CustomLoginActivity login = signInWithWeChat(new Intent(RuntimeEnvironment.getApplication(), CustomLoginActivity.class), "wx-103");
        waitFor(() -> shadowOf(login).getLastRequestedPermission() != null);
        assertEquals(200, shadowOf(login).getLastRequestedPermission().requestCode);

        // The carrier number is set and the permission granted before the result is delivered.
        // Robolectric does not call onRequestPermissionsResult on its own.
        SecVerify.setPhoneNumber("13800000103");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(login::isFinishing);
        // The server's user for the carrier number now carries the WeChat unionid, and the screen
        // has stored that user's token and id.
        assertEquals("wx-103", server.user("13800000103").unionid);
        assertFalse(SPUtils.getPrefString(login, "token", "").isEmpty());
        assertEquals(server.user("13800000103").id, SPUtils.getPrefString(login, "user_id", ""));
    }

    @Test
    public void withoutAPhoneAndNoVerificationItGoesToBindingByCode() throws Exception {
        // The permission is granted in advance, so no request is made. With no carrier number set,
        // the one-tap path shows the no-SIM toast and falls back to binding by code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CustomLoginActivity login = signInWithWeChat(new Intent(RuntimeEnvironment.getApplication(), CustomLoginActivity.class), "wx-104");
        waitFor(login::isFinishing);
        assertEquals("未检测到SIM卡", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // login_msg is a JSON string. Its phone is empty, and no token has been stored yet.
        JSONObject loginMsg = JSONObject.parseObject(next.getStringExtra("login_msg"));
        assertEquals("", loginMsg.getString("phone"));
        assertTrue(SPUtils.getPrefString(login, "token", "").isEmpty());
    }

    @Test
    public void theOneTapSpinnerClosesWhenTheServerRefusesTheNumber() throws Exception {
        // This number is already signed in on the server, so binding it to "wx-105" is refused
        // with the already-bound toast.
        server.signIn("13800000105");
        CustomLoginActivity login = signInWithWeChat(new Intent(RuntimeEnvironment.getApplication(), CustomLoginActivity.class), "wx-105");
        waitFor(() -> shadowOf(login).getLastRequestedPermission() != null);
        SecVerify.setPhoneNumber("13800000105");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // Every dialog shown so far, including the one-tap spinner, must be closed after the
        // refusal. The screen stays open so the user can try again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertFalse(login.isFinishing());
    }
}
