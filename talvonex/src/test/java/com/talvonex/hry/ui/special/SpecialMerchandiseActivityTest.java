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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpecialMerchandiseActivityTest extends ServerTest {

    private static RecyclerView.Adapter<?> goods(Fragment tab) {
        return ((RecyclerView) tab.getView().findViewById(R.id.rv_goods)).getAdapter();
    }

    @Test
    public void theFlashSalePageShowsThreeTabsOfGoods() throws Exception {
        SpecialMerchandiseActivity page = Robolectric.buildActivity(SpecialMerchandiseActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tl_special);
        ViewPager pager = page.findViewById(R.id.vp_special_goods);
        assertEquals(3, tabs.getTabCount());
        List<Fragment> shown = page.getSupportFragmentManager().getFragments();
        assertTrue(shown.get(0) instanceof SpecialGoodsFragment);
        waitFor(() -> goods(shown.get(0)).getItemCount() > 1);

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_special_tab)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_special_tab)).getCurrentTextColor());
    }
}
