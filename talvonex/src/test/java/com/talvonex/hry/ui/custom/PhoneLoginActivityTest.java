/*
 * Robolectric tests of the one-tap phone login screen. Creating it asks for READ_PHONE_STATE, and
 * once that is granted it checks whether carrier verification is supported, toasting when it is
 * not. SecVerify.setPhoneNumber decides the number verification yields. With a number set,
 * pressing the login button sends the carrier's tokens to the local server. With none, the screen
 * reports that no SIM was found and stays open.
 */
package com.talvonex.hry.ui.custom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mob.secverify.SecVerify;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import local.apps.talvonex.LoginCalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest extends ServerTest {

    @After
    public void noCarrier() {
        // Clears the number after each test so the next one starts with no carrier, as
        // withoutVerificationItSaysSo needs.
        SecVerify.setPhoneNumber(null);
    }

    private static PhoneLoginActivity open() {
        return Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).setup().get();
    }

    @Test
    public void asksForPhoneStateThenSendsTheCarriersTokensToTheServer() throws Exception {
        PhoneLoginActivity login = open();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The same request code, 200, is handed back below so the screen treats the result as its
        // own.
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // The grant is recorded in the application first, so a permission check made while
        // handling the result sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the grant runs the support check
        assertEquals("当前环境不支持", ShadowToast.getTextOfLatestToast());
        SecVerify.setPhoneNumber("13800000301");
        login.findViewById(R.id.iv_phone_login).performClick();
        waitFor(() -> LoginCalls.carrierVerified(server, "13800000301"));
        // the server's answer closes the dialog shown while the tokens went to it
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutVerificationItSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted before the screen is built, the support toast is already
        // shown when setup returns, with no result callback.
        PhoneLoginActivity login = open();
        assertEquals("当前环境不支持", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.iv_phone_login).performClick();
        // No number was set, so the click ends in the SIM toast, which arrives asynchronously.
        waitFor(() -> "未检测到SIM卡".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
