/*
 * Signs a user in, opens the main screen's make-money tab, taps the avatar and checks what the
 * profile screen shows. The nickname, phone and invite code on that screen must match what the
 * test server holds for the user. Robolectric only records the intent a click starts, so the
 * profile screen is built by hand from that recorded intent.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalMsgActivityTest extends ServerTest {

    /**
     * Reads the text of a TextView on the profile screen. The cast throws if the id belongs to a
     * view of another type.
     */
    private static String text(PersonalMsgActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUsersProfile() throws Exception {
        signIn("13800000070");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // The avatar is tapped only after ll_vip shows, which is the tab's state once its user
        // data has arrived.
        waitFor(() -> main.findViewById(R.id.ll_vip).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.civ_head).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalMsgActivity.class.getName(), intent.getComponent().getClassName());

        PersonalMsgActivity profile = Robolectric.buildActivity(PersonalMsgActivity.class, intent).setup().get();
        // The phone field starts empty and is filled when the profile's data arrives. Once it is
        // non-empty, all three fields can be compared.
        waitFor(() -> !text(profile, R.id.tv_phone).isEmpty());
        assertEquals(server.user("13800000070").nickname, text(profile, R.id.tv_nickname));
        assertEquals("13800000070", text(profile, R.id.tv_phone));
        assertEquals(server.user("13800000070").tgid, text(profile, R.id.tv_invite_code));
    }
}
