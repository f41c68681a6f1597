package com.talvonex.hry.ui.redenvelopes;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.ServerTest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The red-packet tests' set-up: calls made straight to the server, and a user who has earned red
 * packets.
 */
public abstract class RedTestBase extends ServerTest {

    /**
     * A call made straight to the server with the token and the params (name, value, ...); its reply.
     */
    protected static JSONObject call(String path, String token, String... params) throws Exception {
        StringBuilder body = new StringBuilder("token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18090/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Signs the phone in with 1.10 yuan of red packets: today's sign-in (0.10) and the reward of the
     * favourites task (1.00). The token.
     */
    protected static String earn(String phone) throws Exception {
        String token = signIn(phone);
        for (String id : server.goodsIds().subList(0, 3)) {
            server.addFavourite(phone, id);
        }
        call("api/red_envelope_sign", token);
        call("api/red_envelope_get_rewarder", token, "type", "collect");
        return token;
    }

    /**
     * As earn, and a member with the membership task's reward (5.00): 6.10 yuan of red packets.
     */
    protected static String earnAsMember(String phone) throws Exception {
        String token = earn(phone);
        server.setBalance(phone, "50.00");
        call("api/buyagent", token, "id", "1");
        call("api/red_envelope_get_rewarder", token, "type", "vip");
        return token;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The activity's fragment of that type.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
