/*
 * Shopping-cart screen. Each onResume reloads page 1 of the cart into a paged RecyclerView, and
 * reaching the list's end asks for the next page through the adapter's load-more callback. Each
 * row's plus and minus buttons post an add or remove request for that item; a successful reply
 * shows the server message and reloads page 1. All replies return to onAccessComplete and are
 * routed by the flag set on each request. mPage is shared by the page requests and is stepped back
 * when a load-more fails.
 */
package com.talvonex.hry.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.integralmall.IntegralOrderActivity;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopeShoppingMallActivity;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.SpannableStringUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends BaseActivity implements NetAccess.NetAccessListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page last requested: reset to 1 on each reload, raised before each load-more and lowered
     * again if that load-more fails.
     */
    private int mPage = 1;
    private RecyclerView mRvOrder;
    private View mEmptyView;
    private OrderAdapter mOrderAdapter;
    /**
     * Null until the first "msg" reply; while it is null or empty, the pay button does nothing.
     */
    private List<ShoppingCarBean> mOrderList;
    private TextView mTvPrice;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_car);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStateBarTranslation(this);
        StatusBarUtils.setViewPaddingStateBarHeight(this, R.id.rl_top_bar);

        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.iv_go_goods).clicked(this);
        mQuery.id(R.id.iv_go_pay).clicked(this);

        // Inflated once with no parent and attached on the first "msg" reply, so the empty message
        // appears only after data has loaded once.
        mEmptyView = getLayoutInflater().inflate(R.layout.view_family_empty, null);
        TextView tipTextView = mEmptyView.findViewById(R.id.tv_tip);
        tipTextView.setText("购物车里还没有东西哦~");


        mRvOrder = findViewById(R.id.rv_order);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mOrderList is still null here, so the adapter starts without rows.
        mOrderAdapter = new OrderAdapter(R.layout.item_shopping_car_goods, mOrderList);
        mOrderAdapter.setOnLoadMoreListener(this, mRvOrder);
        mRvOrder.setAdapter(mOrderAdapter);
    }

    @Override
    public void initView() {
        mTvPrice = findViewById(R.id.tv_price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the cart each time the screen returns to the foreground, for
        // example after coming back from IntegralOrderActivity.
        getViewMessage(false, true);
    }

    private void getViewMessage(boolean loadMore, boolean showDialog) {
        // Example: with mPage 2, a load-more makes it 3 and sends p=3; a reload sets it to 1 and
        // sends p=1.
        mPage = loadMore ? ++mPage : 1;
        Map<String, String> params = new HashMap<>();
        Logger.wtf("页码：" + mPage);
        params.put("p", String.valueOf(mPage));
        // Load-more uses flag "add" so its reply appends. A reload uses "msg" so its reply
        // replaces the list, with showDialog(true) only when asked: onResume asks, reloads after
        // add or remove do not.
        if (loadMore) {
            mQuery.request().setFlag("add").setParams2(params).byPost(Urls.INTEGRAL_GOODS_CAR_LIST, this);
        } else if (showDialog){
            mQuery.request().setFlag("msg").setParams2(params).showDialog(true).byPost(Urls.INTEGRAL_GOODS_CAR_LIST, this);
        }else{
            mQuery.request().setFlag("msg").setParams2(params).byPost(Urls.INTEGRAL_GOODS_CAR_LIST, this);
        }
    }

    private void addGoodsCar(String goodsId){
        HashMap<String, String> params = new HashMap<>();
        // Each tap changes the quantity by one, and a successful reply reloads page 1.
        params.put("num","1");
        Logger.wtf("我的id：" + goodsId);
        params.put("id", goodsId);
        mQuery.request().setParams2(params).setFlag("add_car").byPost(Urls.INTEGRAL_GOODS_ADD_CAR, this);
    }
    private void deleteGoodsCar(String goodsId){
        HashMap<String, String> params = new HashMap<>();
        params.put("num","1");
        Logger.wtf("我的id：" + goodsId);
        params.put("id", goodsId);
        // Same parameters as addGoodsCar, sent to the delete endpoint under flag "det_car".
        mQuery.request().setParams2(params).setFlag("det_car").byPost(Urls.INTEGRAL_GOODS_DELETE_CAR, this);
    }


    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // A reload replaces the adapter's rows with page 1, dropping any pages that
                    // load-more had appended.
                    mOrderList = JSONArray.parseArray(data.getString("list"), ShoppingCarBean.class);
                    mOrderAdapter.setNewData(mOrderList);
                    if (mOrderAdapter.getEmptyView() == null) {
                        mOrderAdapter.setEmptyView(mEmptyView);
                    }
                    // The prefix "实付:" is three characters, so the span from index 3 to the end
                    // colours only the server's "str" part; "12" becomes "实付:12" with characters 3
                    // to 5 coloured.
                    String str_color = "实付:"+data.getString("str");
                    SpannableString spannableString = SpannableStringUtils.setStringColor(str_color,data.getString("str_color"),3,str_color.length());
                    mTvPrice.setText(spannableString);

                }if (flag.equals("add")) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    List<ShoppingCarBean> add = JSONArray.parseArray(data.getString("list"), ShoppingCarBean.class);
                    // An empty page ends load-more so the adapter stops asking; a non-empty page
                    // is appended and load-more is re-armed.
                    if (add.size() > 0) {
                        mOrderAdapter.addData(add);
                        mOrderAdapter.loadMoreComplete();
                    } else {
                        mOrderAdapter.loadMoreEnd();
                    }
                    Logger.wtf(result);
                }
                if (flag.equals("add_car")) {
                    Logger.wtf(result);
                    com.talvonex.hry.utils.T.showMessage(this,JSONObject.parseObject(result).getString("msg"));
                    // Reloading page 1 updates the row counts and total price after the change.
                    getViewMessage(false,false);
                }
                if (flag.equals("det_car")) {
                    Logger.wtf(result);
                    com.talvonex.hry.utils.T.showMessage(this,JSONObject.parseObject(result).getString("msg"));
                    getViewMessage(false,false);
                }

            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
                // Any exception while reading a reply, such as a missing "data" object, is logged.
                // For a load-more reply it also rolls back the page.
                loadMoreFailed(flag);
            }
        } else {
            // A reply that NetResult rejects goes the same way; only an "add" reply changes mPage
            // or the adapter.
            loadMoreFailed(flag);
        }
    }

    /**
     * A page that did not come, or could not be read, is asked for again when the load-more row
     * is tapped.
     */
    private void loadMoreFailed(String flag) {
        // Only the load-more flag is undone. A failed p=3 leaves mPage at 2, and the retry raises
        // it to 3 again.
        if (flag.equals("add")) {
            mPage--;
            mOrderAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_go_pay:
                String ids = "";
                // 列表尚未加载时不跳转
                if (mOrderList != null && mOrderList.size()>0){
                    // Builds a comma-separated id list in list order; ids a, b and c become
                    // "a,b,c".
                    for (int i = 0; i < mOrderList.size(); i++) {
                        if (i==0){
                            ids = mOrderList.get(i).getId();
                        }else {
                            ids = ids +","+mOrderList.get(i).getId();
                        }

                    }
                    Intent intent = new Intent(this, IntegralOrderActivity.class);
                    // "is_car" set to "1" goes along with the joined ids to IntegralOrderActivity.
                    intent.putExtra("is_car","1");
                    intent.putExtra("ids",ids);
                    startActivity(intent);
                }
                break;
            case R.id.iv_go_goods:
                startActivity(new Intent(this, RedEnvelopeShoppingMallActivity.class));
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list reaches its end; page loads never show a dialog.
        getViewMessage(true, false);
    }

    private class OrderAdapter extends BaseQuickAdapter<ShoppingCarBean, BaseViewHolder> {

        public OrderAdapter(int layoutResId, @Nullable List<ShoppingCarBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShoppingCarBean item) {
            ImageUtils.setImage(mActivity,item.getImg(),(ImageView) helper.getView(R.id.iv_goods));
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_cost_price, item.getAttribute())
                    .setText(R.id.tv_price_tip,item.getPrice_str())
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_goods_num, item.getCount());
            // Listeners are set on every bind and capture this row's item, so a recycled view acts
            // on the item it currently shows.
            helper.getView(R.id.iv_reduce).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    deleteGoodsCar(item.getId());
                }
            });
            helper.getView(R.id.iv_add).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    addGoodsCar(item.getId());
                }
            });
        }
    }
}
