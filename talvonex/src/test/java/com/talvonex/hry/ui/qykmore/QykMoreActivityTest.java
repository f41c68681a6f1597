/*
 * Robolectric tests of the membership-card screen opened as an activity. The first test waits for
 * the progress bar to go, then checks the header texts and the three tabs, and that the search
 * header starts the search screen. The second destroys the screen and checks that it no longer
 * sits in GUIConcrete's static observer list.
 */
package com.talvonex.hry.ui.qykmore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.dao.GUIConcrete;
import com.talvonex.hry.ui.CustomSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership-card page as a screen of its own (started by intent, as its manifest entry allows).
 */
@RunWith(RobolectricTestRunner.class)
public class QykMoreActivityTest extends ServerTest {

    @Test
    public void showsThePageAndItsSearchHeaderOpensTheSearch() throws Exception {
        QykMoreActivity page = Robolectric.buildActivity(QykMoreActivity.class).setup().get();
        // Hiding the progress bar marks the page data as loaded, so the checks below wait for it.
        waitFor(() -> page.findViewById(R.id.pb).getVisibility() == View.GONE);
        assertEquals("搜索", ((TextView) page.findViewById(R.id.b1)).getText().toString());
        assertEquals("客服", ((TextView) page.findViewById(R.id.t3)).getText().toString());
        assertEquals(3, ((RecTabIndicator) page.findViewById(R.id.tab)).getAdapter().getItemCount());

        page.findViewById(R.id.llsearchbg).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aClosedPageNoLongerHearsOfChangedData() throws Exception {
        ActivityController<QykMoreActivity> controller = Robolectric.buildActivity(QykMoreActivity.class).setup();
        QykMoreActivity page = controller.get();
        // The full pause, stop, destroy sequence gives the screen its chance to unregister before
        // the list is read.
        controller.pause().stop().destroy();
        Field observers = GUIConcrete.class.getDeclaredField("sObservers");
        // setAccessible lets the test read the field whatever its access; get(null) works because
        // the field is static.
        observers.setAccessible(true);
        assertFalse(((List<?>) observers.get(null)).contains(page));
    }
}
