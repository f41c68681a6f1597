/*
 * Robolectric tests of the membership-card page inside QykMoreFragmentActivity, run against the
 * local server. open waits until the tv_bg placeholder is gone, which marks the page data as
 * loaded. The page holds a list of sections (recchange), each with a grid whose id is rec. Under
 * the tab strip is a sectioned list that also uses the id rec, so it is reached as the tab strip's
 * next sibling. The tests cover the search hint, tab selection, a banner slide opening goods,
 * members-only privileges for a guest and a signed-in user, and a privilege whose colour is empty.
 */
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
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership-card page in its own screen (QykMoreFragmentActivity, started by intent).
 */
@RunWith(RobolectricTestRunner.class)
public class QykMoreFragmentTest extends ServerTest {

    private static QykMoreFragmentActivity open() throws Exception {
        QykMoreFragmentActivity page = Robolectric.buildActivity(QykMoreFragmentActivity.class).setup().get();
        // The checks need the page data, which has arrived once tv_bg is hidden.
        waitFor(() -> page.findViewById(R.id.tv_bg).getVisibility() == View.GONE);
        return page;
    }

    /** The first privilege of the hot section (its grid's first cell). */
    private static View firstHotPrivilege(QykMoreFragmentActivity page) throws Exception {
        RecyclerView sections = page.findViewById(R.id.recchange);
        // Both the section row and its inner grid must be laid out before a cell can be clicked.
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
        // Three rows in the sectioned list, one for each of the three tabs.
        assertEquals(3, ((RecyclerView) column.getChildAt(column.indexOfChild(tabs) + 1)).getAdapter().getItemCount());
        // Two sections, the first being the hot one whose grid firstHotPrivilege reads.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recchange)).getAdapter().getItemCount());

        waitFor(() -> tabs.getChildCount() == 3);
        tabs.getChildAt(1).performClick();
        // The selection is applied after the click is handled, so the test waits for the chosen
        // tab's text to turn #FD3D37.
        waitFor(() -> ((TextView) tabs.getChildAt(1).findViewById(R.id.t)).getCurrentTextColor() == Color.parseColor("#FD3D37"));

        // The Banner's first child is its ViewPager, whose children are the slides.
        ViewPager slides = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The slide opens the goods page with its id in fnuo_id.
        assertEquals("60010003", goods.getStringExtra("fnuo_id"));
    }

    @Test
    public void aMembersOnlyPrivilegeSendsAGuestToSignIn() throws Exception {
        QykMoreFragmentActivity page = open();
        View video = firstHotPrivilege(page);
        assertEquals("视频会员", ((TextView) video.findViewById(R.id.t1)).getText().toString());

        // A guest's click goes to sign-in instead of the privilege.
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
        // Once signed in, the same cell opens its privilege page in WebActivity.
        assertEquals("http://localhost:18090/page/privilege/video", next.getStringExtra("url"));
    }

    /** A tall screen, so that the sectioned list under the tab strip has room for its rows. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aPrivilegeWithAnEmptyColourOpensItselfInAUsedCell() throws Exception {
        signIn("13800000091");
        QykMoreFragmentActivity page = open();
        // the first tab's row in the sectioned list: a grid of its two privileges
        RecTabIndicator tabs = page.findViewById(R.id.tab);
        ViewGroup column = (ViewGroup) tabs.getParent();
        RecyclerView rows = (RecyclerView) column.getChildAt(column.indexOfChild(tabs) + 1);
        // Waits until the first row's grid holds both of that tab's privileges.
        waitFor(() -> rows.getChildCount() > 0 && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rec)).getChildCount() == 2);
        RecyclerView grid = rows.getChildAt(0).findViewById(R.id.rec);
        ChildAda privileges = (ChildAda) grid.getAdapter();

        // both cells are bound again, to the second privilege, which comes with an empty colour
        Bean.DataBean.GoodsBean music = privileges.getData().get(1);
        // The empty colour string is the case under test; the cell must still bind and open.
        music.setFont_color("");
        // Binding the same item to both cells makes the first cell, which showed the first
        // privilege, be bound again to the second.
        privileges.setNewData(Arrays.asList(music, music));
        waitFor(() -> "音乐会员".equals(name(grid.getChildAt(0))) && "音乐会员".equals(name(grid.getChildAt(1))));
        // Each cell must open the music page; for the first cell this shows that a click follows
        // the item bound last, not the one it held before.
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();
            assertEquals("http://localhost:18090/page/privilege/music", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        }
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.t1)).getText().toString();
    }
}
