package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvonex.hry.R;
import com.talvonex.hry.ServerTest;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.utils.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomSearchFragmentTest extends ServerTest {

    private CustomSearchActivity activity;

    @Before
    public void openSearch() throws Exception {
        activity = Robolectric.buildActivity(CustomSearchActivity.class).setup().get();
        waitFor(() -> ((TagFlowLayout) activity.findViewById(R.id.tfl_hot)).getChildCount() > 0
                && sortBar().getAdapter().getItemCount() > 0);
    }

    private RecyclerView sortBar() {
        return activity.findViewById(R.id.rv_sort);
    }

    private CustomGoodsListAdapter results() {
        return (CustomGoodsListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_goods)).getAdapter();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (HomeData goods : results().getData()) {
            titles.add(goods.getGoods_title());
        }
        return titles;
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.sb_top_right).performClick();
    }

    @Test
    public void searchesPagesAndOpensTheGoodsOfAHotWord() throws Exception {
        search("天猫");
        waitFor(() -> titles().size() == 6 && titles().get(0).contains("天猫"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result).getVisibility());
        RecyclerView rv = activity.findViewById(R.id.rv_goods);
        rv.scrollToPosition(results().getItemCount() - 1);
        // with the coupon box on (the default), the seven Tmall goods with a coupon
        waitFor(() -> results().getData().size() == 7);

        TagFlowLayout hot = activity.findViewById(R.id.tfl_hot);
        assertEquals("短袖", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        waitFor(() -> titles().size() == 1 && titles().get(0).contains("短袖"));
        ArrayList<String> history = SPUtils.getPrefObject(activity, "custom_history", null);
        assertEquals("短袖", history.get(0));
        assertEquals("天猫", history.get(1));

        // from the grid to the list: full-width rows with the shop's name
        activity.findViewById(R.id.iv_layout_change).performClick();
        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, results().getData().get(0).getItemType());
        assertEquals("优衣良品旗舰店", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_store_name)).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_top).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("60010001", detail.getStringExtra("fnuo_id"));
    }

    @Test
    public void sortBarAndFilterNarrowAndOrderTheResults() throws Exception {
        ((android.widget.CheckBox) activity.findViewById(R.id.search_cb_yhq)).setChecked(false);
        search("天猫");
        waitFor(() -> titles().size() == 6);

        // the price entry: ascending, then descending
        sortBar().findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> results().getData().get(0).getGoods_price().equals("22.90"));
        sortBar().findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> results().getData().get(0).getGoods_price().equals("199.00"));

        // the filter: Tmall only, 20 to 60 yuan
        sortBar().findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = pop.getContentView();
        ((EditText) panel.findViewById(R.id.price1)).setText("20");
        ((EditText) panel.findViewById(R.id.price2)).setText("60");
        ((android.widget.CheckBox) panel.findViewById(R.id.only_tmall)).setChecked(true);
        panel.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> titles().size() == 5);
        for (HomeData goods : results().getData()) {
            BigDecimal price = new BigDecimal(goods.getGoods_price());
            assertTrue(price.compareTo(new BigDecimal("20")) >= 0 && price.compareTo(new BigDecimal("60")) <= 0);
            assertTrue(goods.getGoods_title().startsWith("天猫"));
        }
    }

    @Test
    public void blankSearchOnlyAsksForAKeyword() throws Exception {
        search("   ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先在搜索框输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result).getVisibility());
    }

    @Test
    public void clearingTheHistoryEmptiesIt() throws Exception {
        search("保温杯");
        waitFor(() -> titles().size() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_his).getVisibility());

        activity.findViewById(R.id.iv_clean).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_his).getVisibility());
        ArrayList<String> history = SPUtils.getPrefObject(activity, "custom_history", null);
        assertTrue(history.isEmpty());
    }
}
