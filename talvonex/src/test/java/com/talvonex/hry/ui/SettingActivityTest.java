/*
 * Covers sign-out from the settings screen. The first test reaches that screen through the
 * make-money tab's setting button, the second through the me tab's. Each test signs in a phone of
 * its own, opens MainActivity, builds SettingActivity from the recorded intent and taps logout. It
 * then checks the stored state and that the main screen, still alive, redraws for a guest. The
 * main activity is kept open across the settings screen so that its reaction to the sign-out can
 * be watched.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    @Test
    public void signOutClearsTheTokenAndTheStoredUser() throws Exception {
        signIn("13800000060");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // The test waits until the tab has stored the nickname preference, so settings is opened
        // only after the user's data is in place.
        waitFor(() -> !SPUtils.getPrefString(main, "nickname", "").isEmpty());
        main.findViewById(R.id.tv_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(server.user("13800000060").nickname, ((TextView) setting.findViewById(R.id.tv_nickname)).getText().toString());

        setting.findViewById(R.id.tv_logout).performClick();
        // These checks run right after the click with no wait. So the logout handler itself
        // finishes the screen, drops the token and empties the nickname and user_phone
        // preferences.
        assertTrue(setting.isFinishing());
        assertFalse(Token.isLogin());
        assertEquals("", SPUtils.getPrefString(main, "nickname", ""));
        assertEquals("", SPUtils.getPrefString(main, "user_phone", ""));
        // the tab reloads as a guest's
        waitFor(() -> main.findViewById(R.id.ll_normal).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signOutEmptiesTheFavouritesOfTheMeTab() throws Exception {
        signIn("13800000061");
        // The favourite is added on the server before the main screen exists, so the me tab's
        // first load shows ll_my_like.
        server.addFavourite("13800000061", server.goodsIds().get(0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_my_like).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_set).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.tv_logout).performClick();
        // After the sign-out, the me tab swaps ll_my_like for ll_not_my_like.
        waitFor(() -> main.findViewById(R.id.ll_not_my_like).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_like).getVisibility());
    }
}
