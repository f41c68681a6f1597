package com.talvonex.hry.ui.qykmore;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.ui.custom.CustomGoodsDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership-card page in its own screen (QykMoreFragmentActivity, started by intent).
 */
@RunWith(RobolectricTestRunner.class)
public class QykMoreFragmentTest extends ServerTest {

    private static QykMoreFragmentActivity open() throws Exception {
        QykMoreFragmentActivity page = Robolectric.buildActivity(QykMoreFragmentActivity.class).setup().get();
        waitFor(() -> page.findViewById(R.id.tv_bg).getVisibility() == View.GONE);
        return page;
    }

    /** The first privilege of the hot section (its grid's first cell). */
    private static View firstHotPrivilege(QykMoreFragmentActivity page) throws Exception {
        RecyclerView sections = page.findViewById(R.id.recchange);
        waitFor(() -> sections.getChildCount() > 0
                && ((RecyclerView) sections.getChildAt(0).findViewById(R.id.rec)).getChildCount() > 0);
        return ((RecyclerView) sections.getChildAt(0).findViewById(R.id.rec)).getChildAt(0);
    }

    @Test
    public void showsThePageAndItsBannerOpensTheGoods() throws Exception {
        QykMoreFragmentActivity page = open();
        assertEquals("搜索商品，领券更省钱", ((TextView) page.findViewById(R.id.ed1)).getText().toString());
        RecTabIndicator tabs = page.findViewById(R.id.tab);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // the sectioned list: the "rec" under the tab strip (the sections above hold grids of that id)
        ViewGroup column = (ViewGroup) tabs.getParent();
        assertEquals(3, ((RecyclerView) column.getChildAt(column.indexOfChild(tabs) + 1)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recchange)).getAdapter().getItemCount());

        waitFor(() -> tabs.getChildCount() == 3);
        tabs.getChildAt(1).performClick();
        waitFor(() -> ((TextView) tabs.getChildAt(1).findViewById(R.id.t)).getCurrentTextColor() == Color.parseColor("#FD3D37"));

        ViewPager slides = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("60010003", goods.getStringExtra("fnuo_id"));
    }

    @Test
    public void aMembersOnlyPrivilegeSendsAGuestToSignIn() throws Exception {
        QykMoreFragmentActivity page = open();
        View video = firstHotPrivilege(page);
        assertEquals("视频会员", ((TextView) video.findViewById(R.id.t1)).getText().toString());

        video.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.talvonex.hry.ui.custom.CustomLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aMembersOnlyPrivilegeOpensForASignedInUser() throws Exception {
        signIn("13800000090");
        QykMoreFragmentActivity page = open();
        firstHotPrivilege(page).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:18090/page/privilege/video", next.getStringExtra("url"));
    }
}
