/*
 * Shared set-up for the red-packet tests, built on ServerTest's sign-in, API calls and server
 * access. earn and earnAsMember drive the server through the same API the app uses to reach a
 * known red-packet balance. They return the token so tests can keep calling the API. text and
 * fragment read state from a built activity.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.talvonex.hry.ServerTest;

/**
 * The red-packet tests' set-up: a user who has earned red packets.
 */
public abstract class RedTestBase extends ServerTest {

    /**
     * Signs the phone in with 1.10 yuan of red packets: today's sign-in (0.10) and the reward of the
     * favourites task (1.00). The token.
     */
    protected static String earn(String phone) throws Exception {
        String token = signIn(phone);
        // Three favourites complete the favourites task, whose reward the collect call then
        // claims.
        for (String id : server.goodsIds().subList(0, 3)) {
            server.addFavourite(phone, id);
        }
        call("api/red_envelope_sign", "token", token);
        call("api/red_envelope_get_rewarder", "token", token, "type", "collect");
        return token;
    }

    /**
     * As earn, and a member with the membership task's reward (5.00): 6.10 yuan of red packets.
     */
    protected static String earnAsMember(String phone) throws Exception {
        String token = earn(phone);
        // The account balance is set to 50.00 before api/buyagent with id 1, after which the vip
        // task's reward is claimed.
        server.setBalance(phone, "50.00");
        call("api/buyagent", "token", token, "id", "1");
        call("api/red_envelope_get_rewarder", "token", token, "type", "vip");
        return token;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The activity's fragment of that type.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of that type the support manager holds; with none the test
        // fails rather than getting null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
