/*
 * Signs a user in, seeds one push on the server, taps the make-money tab's message button and
 * builds NotificationHistoryActivity from the intent it starts. The list then holds two rows:
 * first the seeded push, marked unread, and second a notice the server already has for the user,
 * shown as read. The text helper reads a TextView by id inside a single row.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import local.apps.talvonex.PrivilegeCalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest extends ServerTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersPushesAndNotices() throws Exception {
        signIn("13800000080");
        PrivilegeCalls.of(server).push("13800000080", "会员福利", "视频会员低至5折", new HashMap<>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_make_money).performClick();
        // The message button is clicked only once ll_vip is visible, which happens after the tab
        // is filled from the server.
        waitFor(() -> main.findViewById(R.id.ll_vip).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_msg).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationHistoryActivity.class.getName(), intent.getComponent().getClassName());

        NotificationHistoryActivity notices = Robolectric.buildActivity(NotificationHistoryActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        // Two child views mean both rows are bound; with fewer, getChildAt(1) would return null.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("会员福利", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("视频会员低至5折", text(list.getChildAt(0), R.id.tv_content));
        // The unread marker shows on the new push and is gone on the older notice.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());
        assertEquals("欢迎加入", text(list.getChildAt(1), R.id.tv_title));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_unread).getVisibility());
    }
}
