/*
 * Robolectric tests of MainActivity's bottom tabs against the server ServerTest runs; tab
 * fragments are read from the static MainActivity.objectBottom array and from the fragment
 * manager. The tests cover re-creation after the me tab has opened, a page extra that names no
 * tab, and the me tab's button back to the feed.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.custom.fragment.ShakeCouponVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void aRecreatedScreenKeepsOneSetOfTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_me).performClick();
        // The last entry of objectBottom is the me tab's fragment; its visibility shows that the
        // click switched tabs.
        waitFor(() -> MainActivity.objectBottom[MainActivity.objectBottom.length - 1].isVisible());
        // the me tab's replies come in before the screen is re-created
        MainActivity before = controller.get();
        waitFor(() -> ((TextView) before.findViewById(R.id.tv_name)).getText().length() > 0
                && (before.findViewById(R.id.ll_my_like).getVisibility() == View.VISIBLE
                || before.findViewById(R.id.ll_not_my_like).getVisibility() == View.VISIBLE));

        controller.recreate();
        MainActivity main = controller.get();
        // The restored screen re-selects the me tab, so waiting on that means its restore has run.
        waitFor(() -> main.findViewById(R.id.tv_tab_me).isSelected());
        int tabs = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tabs += fragment.getId() == R.id.fl_main ? 1 : 0;
        }
        // Two fragments, the feed and the me tab, sit in fl_main. A re-creation that added new
        // fragments beside the restored ones would count more.
        assertEquals(2, tabs);
        assertTrue(MainActivity.objectBottom[0].isHidden());
        assertTrue(MainActivity.objectBottom[MainActivity.objectBottom.length - 1].isVisible());
    }

    @Test
    public void aPageThatIsNoTabShowsTheFirst() throws Exception {
        // Page 7 names no tab; the check is that the feed fragment at index 0 shows and its tab is
        // selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 7)).setup().get();
        waitFor(() -> MainActivity.objectBottom[0].isVisible());
        assertTrue(MainActivity.objectBottom[0] instanceof ShakeCouponVideoFragment);
        assertTrue(main.findViewById(R.id.tv_tab_video).isSelected());
    }

    @Test
    public void theMeTabsGoShoppingButtonShowsTheFeed() throws Exception {
        // A freshly signed-in user, for whom the me tab is expected to show ll_not_my_like.
        signIn("13800000030");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_not_my_like).getVisibility() == View.VISIBLE);
        assertTrue(MainActivity.objectBottom[0].isHidden());

        // iv_skip inside the me tab must switch back to the feed tab and select it.
        main.findViewById(R.id.iv_skip).performClick();
        waitFor(() -> MainActivity.objectBottom[0].isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_video).isSelected());
    }
}
