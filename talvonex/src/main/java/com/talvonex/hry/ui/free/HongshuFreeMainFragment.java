/*
 * Shows a pageable list of goods under a header whose text, colours, image and three link targets
 * all come from the same server response. Every load is a POST to Urls.FREE_SINGLE_CHANNEL with
 * the page number as "p". The request flag "msg" marks a first-page load (start, pull-to-refresh,
 * or return from a goods detail), and "add" marks a load-more from the adapter. onAccessComplete
 * branches on that flag: "msg" replaces the list and redraws the header, "add" appends, and a
 * failure of either goes to loadFailed. The header link targets stay null until the first "msg"
 * load succeeds.
 */
package com.talvonex.hry.ui.free;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopesBean;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HongshuFreeMainFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
		NetAccess.NetAccessListener, OnRefreshListener, View.OnClickListener {

	private View mView;
	private View mEmptyView;

	private RecyclerView mRvGoods;
	private GoodsAdapter mGoodsAdapter;

	private SmartRefreshLayout mSrlGoods;

	/**
	 * Holds the list from the latest first-page load; load-more pages are appended through the
	 * adapter instead.
	 */
	private List<RedEnvelopesBean> mGoodsList;

	/**
	 * Sent as "p". It is reset to 1 on refresh and advanced before each load-more, and put back
	 * when that load-more fails.
	 */
	private int mPage = 1;
    /**
     * Link targets that setHeadView reads from the response and onClick opens.
     */
    private String serviceUrl,getUrl,ruleUrl;
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the returned view is also kept for the status-bar padding and
		// the view lookups in initData.
		mView = inflater.inflate(R.layout.fragment_free_main, null);
		return mView;
	}

	@Override
	public void initView() {

		// All four header labels share onClick, which switches on the view id.
		mQuery.id(R.id.tv_rule).clicked(this);
		mQuery.id(R.id.tv_service).clicked(this);
		mQuery.id(R.id.tv_get).clicked(this);
		mQuery.id(R.id.tv_order).clicked(this);

	}

	@Override
	public void initData() {

		StatusBarUtils.setStateBarTranslation(getActivity());
		StatusBarUtils.setViewPaddingStateBarHeight(getActivity(), mView, R.id.rl_top_bar);

		// Attached to the adapter only after the first successful first-page load, so it does not
		// show while the list is still loading.
		mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_circle_empty, null);
		((TextView) mEmptyView.findViewById(R.id.tv_reminder)).setText("还没有商品哦~");

		mRvGoods = mView.findViewById(R.id.rv_goods);
		mRvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
		// mGoodsList is still unset here; the first "msg" response supplies the data through
		// setNewData.
		mGoodsAdapter = new GoodsAdapter(R.layout.item_mall_goods, mGoodsList);
		mGoodsAdapter.setOnLoadMoreListener(this, mRvGoods);
		mRvGoods.setAdapter(mGoodsAdapter);

		mSrlGoods = mView.findViewById(R.id.srl_goods);
		// Paging is driven by the adapter's load-more listener, so the refresh layout only handles
		// pull-to-refresh.
		mSrlGoods.setEnableLoadMore(false);
		mSrlGoods.setDisableContentWhenRefresh(true);
		mSrlGoods.setOnRefreshListener(this);

		getViewMessage(false);
	}

	/**
	 * Page rule: a load-more advances mPage before sending, and anything else restarts at 1.
	 * Example: after page 1, a load-more sends p=2; if that fails, loadFailed puts mPage back to
	 * 1, so the retry sends p=2 again.
	 */
	private void getViewMessage(boolean isLoadMore) {
		if (isLoadMore) {
			mPage++;
		} else {
			mPage = 1;
		}
		Map<String, String> map = new HashMap<>();
		map.put("p", String.valueOf(mPage));
		// The flag is handed back in onAccessComplete and is the only thing that tells an append
		// from a replace.
		if (isLoadMore) {
			mQuery.request().setFlag("add").setParams2(map).byPost(Urls.FREE_SINGLE_CHANNEL, this);
		} else {
			mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.FREE_SINGLE_CHANNEL, this);
		}
	}

	@Override
	public void onLoadMoreRequested() {
		getViewMessage(true);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
		// NetResult.isSuccess decides whether the response is usable; when it is not, the else
		// branch ends the pending refresh or load-more.
		if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {

			try {
				if (flag.equals("add")) {
				    Logger.wtf(result);
					JSONObject jsonObject = JSON.parseObject(result);
					// A missing "data" or "goodsList" throws here and reaches loadFailed through
					// the catch, which rolls the page back.
					List<RedEnvelopesBean> list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("goodsList"), RedEnvelopesBean.class);
					if (list.size() > 0) {
						mGoodsAdapter.addData(list);
						mGoodsAdapter.loadMoreComplete();
					} else {
						// An empty page means the end: load-more stops, and the true argument
						// hides the end-of-list footer.
						mGoodsAdapter.loadMoreEnd(true);
					}
				}

				if (flag.equals("msg")) {
					Logger.wtf(result);
					// Called before parsing so the refresh indicator stops even when the response
					// can't be read; if parsing fails, loadFailed calls it a second time.
					mSrlGoods.finishRefresh();
					JSONObject jsonObject = JSON.parseObject(result);
					JSONObject jsonData = jsonObject.getJSONObject("data");
					// Replaces the whole list, dropping any pages appended earlier, which matches
					// mPage having been reset to 1.
					mGoodsList = JSONObject.parseArray(jsonData.getString("goodsList"), RedEnvelopesBean.class);
					mGoodsAdapter.setNewData(mGoodsList);

					// Set only once; later refreshes reuse the same empty view.
					if (mGoodsAdapter.getEmptyView() == null) {
						mGoodsAdapter.setEmptyView(mEmptyView);
					}

					setHeadView(jsonData);
				}
			} catch (Exception e) {
				// Parse errors are handled like network failures, using the same flag.
				Logger.wtf(TryCatchExceptionString.getException(e));
				loadFailed(flag);
			}

		} else {
			loadFailed(flag);
		}
	}

	/**
	 * A page that did not come, or could not be read: the refresh indicator stops, and a load-more
	 * asks for the same page again when its row is tapped.
	 */
	private void loadFailed(String flag) {
		if (flag.equals("msg")) {
			mSrlGoods.finishRefresh();
		} else if (flag.equals("add")) {
			mPage--;
			mGoodsAdapter.loadMoreFail();
		}
	}

	//设置头
	private void setHeadView(JSONObject jsonObject) {
		// Every header field comes from the "data" object of the first-page response, so the
		// header is redrawn on each refresh.
		ImageUtils.setImage(getActivity(), jsonObject.getString("head_img"), (ImageView)mQuery.id(R.id.civ_header).getView());
		mQuery.id(R.id.rl_top_bar).backgroundColor(ColorUtils.colorStr2Color(jsonObject.getString("top_bj")));
		// Stored for onClick; until this runs, the three links are null.
		ruleUrl = jsonObject.getString("rule_url");
		serviceUrl = jsonObject.getString("kefu_url");
		getUrl = jsonObject.getString("get_url");

		mQuery.id(R.id.tv_title).text(jsonObject.getString("title")).textColor1(jsonObject.getString("title_color"));
		mQuery.id(R.id.tv_rule).text(jsonObject.getString("rule_str")).textColor1(jsonObject.getString("title_color"));
		mQuery.id(R.id.tv_service).text(jsonObject.getString("kefu_str")).textColor1(jsonObject.getString("title_color"));
		mQuery.id(R.id.tv_my_quan).text(jsonObject.getString("free_str"));

		mQuery.id(R.id.tv_get).text(jsonObject.getString("get_str")).textColor1(jsonObject.getString("get_str_color"));
		mQuery.id(R.id.tv_order).text(jsonObject.getString("my_order")).textColor1(jsonObject.getString("my_order_color"));

	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		getViewMessage(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//查看规则
			case R.id.tv_rule:
				ActivityJump.toWebActivity(getActivity(), ruleUrl);
				break;

			//平台客服
			case R.id.tv_service:
				ActivityJump.toWebActivity(getActivity(), serviceUrl);
				break;

			//快去领券
			case R.id.tv_get:
				ActivityJump.toWebActivity(getActivity(), getUrl);
				break;

			//我的订单
			case R.id.tv_order:
				// My orders needs a signed-in user; otherwise the login screen opens instead.
				if (Token.isLogin()) {
					startActivity(new Intent(getActivity(), FreeOrderActivity.class));
				} else {
					ActivityJump.toLogin(getActivity());
				}
				break;

			default:
				break;
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
			// 1008 is the request code both item clicks in GoodsAdapter use to open the goods
			// detail; on return, page 1 reloads whatever the result code was.
			case 1008:
				getViewMessage(false);
				break;

            default:
                break;
        }
    }

	private class GoodsAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {

		public GoodsAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
			// The item layout is shared with other lists: this screen shows the market and
			// exchange parts and hides the red-envelope part, set on every bind because rows are
			// recycled.
			helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_red_envelopes).setVisibility(View.GONE);
			SuperButton sb_btn = (SuperButton) helper.getView(R.id.iv_exchange_btn);
			sb_btn.setText(item.getBtn_title());
			sb_btn.setTextColor(ColorUtils.colorStr2Color(item.getBtn_color()));
			sb_btn.setShapeSolidColor(ColorUtils.colorStr2Color(item.getBtn_bgcolor()))
					.setShapeCornersRadius(5)
					.setUseShape();

			ImageUtils.setImageWithRound(getActivity(), item.getGoods_img(), (ImageView) helper.getView(R.id.iv_goods), 5);

			helper.setText(R.id.tv_title, item.getTitle())
					.setText(R.id.tv_red_envelopes_price, item.getNowIntegral() + "红包")
					.setText(R.id.tv_exchange_num, item.getFree_str())
					.setTextColor(R.id.tv_exchange_num, ColorUtils.colorStr2Color(item.getFree_str_color()));

			TextView tv_product_price = helper.getView(R.id.tv_cost_price);
			tv_product_price.setText("¥" + item.getOldIntegral());
			// setFlags replaces all paint flags, which clears anti-aliasing, so the next line
			// turns it back on.
			tv_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_product_price.getPaint().setAntiAlias(true);

			helper.setText(R.id.tv_market_price_tip, item.getTp_price_str())
					.setText(R.id.tv_exchange_price_tip, item.getRed_packet_str())
					.setText(R.id.tv_exchange_price, "¥" + item.getPrice());

			helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row and the button both open the detail for this item's id with request
					// code 1008, which makes onActivityResult refresh the list.
					startActivityForResult(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()), 1008);
				}
			});

			helper.getView(R.id.iv_exchange_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()), 1008);
				}
			});
		}
	}
}
