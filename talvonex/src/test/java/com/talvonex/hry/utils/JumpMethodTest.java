/*
 * Checks where the app's jump targets lead: a menu row on the make-money tab, the customer-service
 * link, and a jump passed to MainActivity as a JSON extra that needs sign-in. Each case takes the
 * started intent from the activity's shadow and checks its class and url extra.
 */
package com.talvonex.hry.utils;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpMethodTest extends ServerTest {

    @Test
    public void aMenuRowOpensItsPage() throws Exception {
        String token = signIn("13800000030");
        // The member purchase, with the balance set to 50.00 first, gives the make-money tab its
        // menu card, a single row holding the entries.
        server.setBalance("13800000030", "50.00");
        post("api/buyagent", token, "id", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_me)).getChildCount() == 1);
        ViewGroup entries = ((RecyclerView) main.findViewById(R.id.rv_me)).getChildAt(0).findViewById(R.id.ll_list);
        assertEquals("新手教程", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        entries.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/course", web.getStringExtra("url"));
    }

    @Test
    public void customerServiceOpensTheServicePage() throws Exception {
        signIn("13800000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // The link is tapped only once its label has text, which is once the tab's data has come.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_normal_str5_new)).getText().length() > 0);

        main.findViewById(R.id.tv_normal_str5_new).performClick();
        // The web page starts only after a request answers, so the test waits for the intent
        // instead of reading it at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/kefu", web.getStringExtra("url"));
    }

    @Test
    public void aTargetThatNeedsSignInSendsAGuestToSignIn() throws Exception {
        // The jump asks for sign-in, so for a guest the login screen starts and nothing else.
        // After that intent is taken, no other started activity remains.
        String jump = "{\"view_type\":\"0\",\"is_need_login\":\"1\",\"SkipUIIdentifier\":\"pub_wailian\","
                + "\"url\":\"http://localhost:18090/page/privilege/video\"}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("jump", jump)).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.talvonex.hry.ui.custom.CustomLoginActivity", next.getComponent().getClassName());
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }
}
