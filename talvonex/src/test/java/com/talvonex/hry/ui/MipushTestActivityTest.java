/*
 * Builds MipushTestActivity with a push intent and calls its onMessage. The activity then reports
 * the user's push as read to the server and starts MainActivity, passing the body on as the "jump"
 * extra when there is one. A second step builds MainActivity from that intent and checks that the
 * jump data opens WebActivity at the pushed URL. PrivilegeCalls.of(server) seeds pushes for a
 * phone and reads back their read flags.
 */
package com.talvonex.hry.ui;

import android.content.Intent;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import local.apps.talvonex.PrivilegeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a push: the push service starts MipushTestActivity and hands it the message
 * (onMessage, with the push body as "body").
 */
@RunWith(RobolectricTestRunner.class)
public class MipushTestActivityTest extends ServerTest {

    private static MipushTestActivity tap(Intent message) {
        // Setup alone does not deliver the message, so onMessage is called with the same intent
        // once the activity exists.
        MipushTestActivity push = Robolectric.buildActivity(MipushTestActivity.class, message).setup().get();
        push.onMessage(message);
        return push;
    }

    @Test
    public void pushIsReportedAndItsTargetOpens() throws Exception {
        signIn("13800000050");
        // The jump map chooses the push's target: view type 0, no sign-in needed, the pub_wailian
        // identifier and a URL. push returns the body the app receives.
        Map<String, String> jump = new HashMap<>();
        jump.put("view_type", "0");
        jump.put("is_need_login", "0");
        jump.put("SkipUIIdentifier", "pub_wailian");
        jump.put("url", "http://localhost:18090/page/privilege/video");
        String body = PrivilegeCalls.of(server).push("13800000050", "会员福利", "视频会员低至5折", jump);

        MipushTestActivity push = tap(new Intent().putExtra("body", body));
        // pushesRead gives one read flag per push for the phone, and a single true shows the tap
        // was reported.
        waitFor(() -> PrivilegeCalls.of(server).pushesRead("13800000050").equals(Collections.singletonList(true)));
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(body, main.getStringExtra("jump"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Creating MainActivity with the jump extra is enough for it to start the web page at
        // once.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/privilege/video", web.getStringExtra("url"));
    }

    @Test
    public void pushWithoutBodyOpensTheMainScreenPlainly() throws Exception {
        signIn("13800000051");
        PrivilegeCalls.of(server).push("13800000051", "系统通知", "欢迎回来", new HashMap<>());

        // Even with no body, the push is still reported as read, and MainActivity starts with no
        // jump extra.
        MipushTestActivity push = tap(new Intent());
        waitFor(() -> PrivilegeCalls.of(server).pushesRead("13800000051").equals(Arrays.asList(true)));
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("jump"));
    }
}
