/*
 * Adds an OrderFragment to a bare Activity's content view through the platform fragment manager,
 * marks it visible to the user, and checks that its view is shown.
 */
package com.talvonex.hry.custom.fragment;

import android.app.Activity;

import com.talvonex.hry.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends ServerTest {

    @Test
    public void showsItsLayoutWhenAddedToAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderFragment fragment = new OrderFragment();
        // commitNow runs the add at once, so getView already returns the inflated layout when the
        // assertion reads it.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.getView().isShown());
    }
}
