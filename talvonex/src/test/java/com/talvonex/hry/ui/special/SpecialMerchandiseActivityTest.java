/*
 * Opens the flash-sale page and checks its tab strip and pager together. There must be three tabs,
 * and the first page's fragment must show the server's first six goods. A tab click must move the
 * pager and recolour the tab titles. goods reads the goods adapter from a tab fragment's view.
 */
package com.talvonex.hry.ui.special;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.custom.CustomGoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpecialMerchandiseActivityTest extends ServerTest {

    private static CustomGoodsListAdapter goods(Fragment tab) {
        return (CustomGoodsListAdapter) ((RecyclerView) tab.getView().findViewById(R.id.rv_goods)).getAdapter();
    }

    @Test
    public void theFlashSalePageShowsThreeTabsOfGoods() throws Exception {
        SpecialMerchandiseActivity page = Robolectric.buildActivity(SpecialMerchandiseActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tl_special);
        ViewPager pager = page.findViewById(R.id.vp_special_goods);
        assertEquals(3, tabs.getTabCount());
        // The pager's adapter tags each fragment with android:switcher, the pager id and the
        // position, so position 0 is found by that tag.
        Fragment first = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_special_goods + ":0");
        assertTrue(first instanceof SpecialGoodsFragment);
        // the first page of the server's goods, 6 rows
        waitFor(() -> goods(first).getData().size() == 6);

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab's title turns white and the others stay black.
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_special_tab)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_special_tab)).getCurrentTextColor());
    }
}
