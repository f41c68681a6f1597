/*
 * Robolectric tests of the "me" tab's favourites list. They seed favourites on the test server,
 * then check paging, removing one by long press, and clearing all. openMe signs in, adds the first
 * count goods from server.goodsIds() as favourites, starts MainActivity, taps the "me" tab and
 * waits for the favourites block to become visible. The assertions compare the adapter's data with
 * the server's favourites, which are listed newest first.
 */
package com.talvonex.hry.ui.custom;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CustomMeFragmentTest extends ServerTest {

    /**
     * Signs a user in with count favourites and opens the "me" tab.
     */
    private MainActivity openMe(String phone, int count) throws Exception {
        favourites(phone, count);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_my_like).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Signs the user in with count favourites on the server.
     */
    private static void favourites(String phone, int count) {
        // Favourites are added in goodsIds() order, so ids.get(0) is the oldest. count must not
        // exceed the number of goods, or get(i) throws.
        signIn(phone);
        List<String> ids = server.goodsIds();
        for (int i = 0; i < count; i++) {
            server.addFavourite(phone, ids.get(i));
        }
    }

    @Test
    public void showsHeaderAndPagesThroughFavourites() throws Exception {
        MainActivity main = openMe("13800000001", 8);
        RecyclerView rv = main.findViewById(R.id.rv_collect);
        CustomGoodsListAdapter adapter = (CustomGoodsListAdapter) rv.getAdapter();
        waitFor(() -> !((TextView) main.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        assertEquals(server.user("13800000001").nickname, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // Eight favourites give a first page of six.
        assertEquals(6, adapter.getData().size());

        // the second page fails, and is asked for again from the end row
        loadMoreFailsThenRetry(rv, useToken("stale"));
        // The retry adds the remaining two: 6 + 2 = 8.
        waitFor(() -> adapter.getData().size() == 8);
        // newest first: the first favourite added comes last
        assertEquals(server.goodsIds().get(0), adapter.getData().get(7).getId());
    }

    @Test
    public void longPressRemovesOneFavourite() throws Exception {
        MainActivity main = openMe("13800000002", 3);
        RecyclerView rv = main.findViewById(R.id.rv_collect);
        CustomGoodsListAdapter adapter = (CustomGoodsListAdapter) rv.getAdapter();
        // Index 0 holds the newest favourite, which is the last one added.
        String newest = adapter.getData().get(0).getId();

        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The confirm button is looked up from the window's decor view, not from the fragment's
        // view.
        main.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> adapter.getData().size() == 2);
        // Only the long-pressed favourite is gone: two of three remain on the server.
        assertEquals(2, server.favourites("13800000002").size());
        assertFalse(server.favourites("13800000002").contains(newest));
    }

    @Test
    public void clearAllShowsTheEmptyState() throws Exception {
        MainActivity main = openMe("13800000003", 2);

        // Clearing uses the same confirm button. The empty block replaces the list once the server
        // holds no favourites.
        main.findViewById(R.id.tv_like_clear).performClick();
        main.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> main.findViewById(R.id.ll_not_my_like).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_like).getVisibility());
        assertEquals("您还没有收藏商品", ((TextView) main.findViewById(R.id.tv_not_like1)).getText().toString());
        assertEquals(0, server.favourites("13800000003").size());
    }
}
