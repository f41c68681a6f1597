/*
 * Shows the user's free orders as a paged list and lets each order be tracked, opened or shared as
 * an image. Pull-to-refresh reloads page 1, and the adapter's load-more asks for the next page.
 * Every request carries a flag ("msg", "add" or "share"), and all replies come back to
 * onAccessComplete, which branches on that flag. Failed or unreadable replies go to loadFailed,
 * which undoes the page step of a failed load-more. A share reply opens a bottom popup that posts
 * the first image URL through the share SDK or saves it to the device, and returning from a row's
 * detail screen reloads page 1.
 */
package com.talvonex.hry.ui.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.LogisticsActivity;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.ui.redenvelopes.RedEnvelopesBean;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.Md5;
import com.talvonex.hry.utils.SDFileHelper;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeOrderActivity extends BaseActivity implements NetAccess.NetAccessListener,
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private SmartRefreshLayout mSrlGoods;
    /**
     * Null until the first "msg" reply, so the adapter starts with no list; each later refresh
     * replaces it with the new page 1.
     */
    private List<RedEnvelopesBean> mOrderList;
    private RecyclerView mRvOrder;
    private View mEmptyView;
    /**
     * Page number of the last list request, shared by refresh and load-more; starts at 1, is reset
     * to 1 on refresh, and is raised by one before each load-more.
     */
    private int mPage = 1;
    private OrderAdapter mOrderAdapter;
    private SDFileHelper mSdFileHelper;//下载图片
    /**
     * First image URL from the most recent "share" reply; saveSharePic uses it both as the
     * download source and to build the file name.
     */
    private String mShareImage;
    /**
     * Set on mSdFileHelper again before each save; it closes the loading dialog and shows a saved
     * toast once the picture is written.
     */
    private SDFileHelper.OnDownloadFinishListener mOnDownloadFinish = new SDFileHelper.OnDownloadFinishListener() {
        @Override
        public void onDownloadFinish(String result) {
            dismissLoadingDialog();
            T.showMessage(FreeOrderActivity.this, "图片已保存 ");
        }
    };
    /**
     * The loading dialog opened in onStart is closed on result, error and cancel alike, so it does
     * not stay up whatever the share outcome.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadingDialog();
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadingDialog();
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadingDialog();
        }
    };

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_free_order);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStateBarTranslation(this);
        StatusBarUtils.setViewPaddingStateBarHeight(this, R.id.rl_top_bar);
        // Inflated once here but attached to the adapter only after the first "msg" reply, so the
        // empty message does not show before any data has come back.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.view_circle_empty, null);
        TextView tv = mEmptyView.findViewById(R.id.tv_reminder);
        tv.setText("还没有订单哦~");
        mSdFileHelper = new SDFileHelper(this);
        mRvOrder = findViewById(R.id.rv_order);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mOrderAdapter = new OrderAdapter(R.layout.item_free_order, mOrderList);
        mOrderAdapter.setOnLoadMoreListener(this, mRvOrder);
        mRvOrder.setAdapter(mOrderAdapter);
        mSrlGoods = findViewById(R.id.srl_goods);
        // Paging is driven by the adapter's load-more bound to mRvOrder, so the refresh layout's
        // own load-more stays off to avoid two competing triggers.
        mSrlGoods.setEnableLoadMore(false);
        mSrlGoods.setDisableContentWhenRefresh(true);
        mSrlGoods.setOnRefreshListener(this);
        // Page 1 is requested as soon as the views are wired.
        getViewMessage(false);
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
    }

    /**
     * Sets the page and posts it as "p". Example: after pages 1 and 2 have loaded, a load-more
     * sets mPage to 3 and sends p=3 flagged "add", while a refresh sets it back to 1 and sends p=1
     * flagged "msg".
     */
    private void getViewMessage(boolean isAdd) {
        if (isAdd) {
            mPage = mPage + 1;
        } else {
            mPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(mPage));
        if (isAdd) {
            mQuery.request().setFlag("add").setParams2(params).byPost(Urls.FREE_SINGLE_CHANNEL_ORDER, this);
        } else {
            mQuery.request().setFlag("msg").setParams2(params).byPost(Urls.FREE_SINGLE_CHANNEL_ORDER, this);
        }
    }

    /**
     * Sends the row's id as fnuo_id with a fixed getGoodsType and no dialog; the reply returns
     * flagged "share".
     */
    private void getShareData(String orderId) {//生成分享图片
        HashMap<String,String> params = new HashMap<>();
        params.put("getGoodsType","buy_integral");
        params.put("fnuo_id", orderId);
        mq.request().setParams3(params).setFlag("share").showDialog(false).byPost(Urls.CREATESHARE, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Replies are parsed only when NetResult.isSuccess accepts them; anything else goes
        // straight to loadFailed with the same flag.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("add")) {
                    Logger.wtf(result);
                    JSONObject object = JSON.parseObject(result);
                    JSONObject data = object.getJSONObject("data");
                    List<RedEnvelopesBean> list = JSONObject.parseArray(data.getString("orderList"), RedEnvelopesBean.class);
                    // An empty page marks the end of the list, so the adapter stops asking for
                    // more instead of requesting ever higher pages.
                    if (list.size() > 0) {
                        mOrderAdapter.addData(list);
                        mOrderAdapter.loadMoreComplete();
                    } else {
                        mOrderAdapter.loadMoreEnd(true);
                    }
                }
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    // The spinner is stopped before parsing, so it stops even when the parse below
                    // throws.
                    mSrlGoods.finishRefresh();
                    JSONObject object = JSON.parseObject(result);
                    JSONObject data = object.getJSONObject("data");
                    mOrderList = JSONObject.parseArray(data.getString("orderList"), RedEnvelopesBean.class);
                    // A refresh replaces the whole list rather than appending to it.
                    mOrderAdapter.setNewData(mOrderList);
                    // The empty view is attached only once, on the first successful refresh.
                    if (mOrderAdapter.getEmptyView() == null) {
                        mOrderAdapter.setEmptyView(mEmptyView);
                    }
                    // The same reply also carries the header styling.
                    setHeadView(data);
                }
                if (flag.equals("share")){
                    Logger.wtf(result);
                    JSONObject object = JSONObject.parseObject(result);
                    JSONObject data = object.getJSONObject("data");
                    // The key is checked to exist and not be empty before it is read as an array;
                    // only the first URL is used, and no popup opens when the array is empty.
                    if (data.containsKey("goods_img") && !TextUtils.isEmpty(data.getString("goods_img"))){
                        JSONArray goodsImg = data.getJSONArray("goods_img");
                        List<String> urlList = JSON.parseArray(goodsImg.toJSONString(),
                                String.class);
                        if (urlList.size() > 0){
                            mShareImage = urlList.get(0);
                            new XPopup.Builder(this).asCustom(new BottomSharePop(this, mShareImage)).show();
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a reply without "data", is logged and handled like a
                // network failure; for "share" loadFailed changes nothing.
                Logger.wtf(TryCatchExceptionString.getException(e));
                loadFailed(flag);
            }
        } else {
            loadFailed(flag);
        }
    }

    /**
     * A page that did not come, or could not be read: the refresh spinner stops, and a load-more
     * asks for the same page again when its row is tapped.
     */
    private void loadFailed(String flag) {
        if (flag.equals("msg")) {
            mSrlGoods.finishRefresh();
        } else if (flag.equals("add")) {
            // Example: if the load-more for page 3 fails, mPage goes from 3 back to 2, so the
            // retry raises it to 3 again and asks for the same page.
            mPage--;
            mOrderAdapter.loadMoreFail();
        }
    }

    /**
     * Styles the top bar from the server reply: back icon image, title text and colour, and the
     * bar's background colour.
     */
    private void setHeadView(JSONObject data) {
        ImageUtils.setImage(this, data.getString("return_btn"), (ImageView) mQuery.id(R.id.back).getView());
        mQuery.id(R.id.tv_title).text(data.getString("title")).textColor1(data.getString("title_color"));
        mQuery.id(R.id.rl_top_bar).backgroundColor(ColorUtils.colorStr2Color(data.getString("top_bj")));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getViewMessage(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getViewMessage(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code used when a row opens the goods detail; the list reloads from
        // page 1 on return whatever the result code.
        if (requestCode == 1008) {
            getViewMessage(false);
        }
    }

    /**
     * Binds one order per row: the image, prices and status, then either the reason text or the
     * logistics and share buttons.
     */
    private class OrderAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {

        public OrderAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            ImageUtils.setImage(FreeOrderActivity.this, item.getImg(), (ImageView)
                    helper.getView(R.id.iv_goods));
            //设置中划线
            TextView tvMarketPrice = helper.getView(R.id.tv_market_price);
            tvMarketPrice.setText(item.getOld_price());
            tvMarketPrice.setTextColor(ColorUtils.colorStr2Color(item.getOld_price_color()));
            // setFlags replaces every paint flag with strike-through and so clears anti-aliasing,
            // which the next line sets again.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvMarketPrice.getPaint().setAntiAlias(true);

            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_market_price_tip, item.getPrice())
                    .setTextColor(R.id.tv_market_price_tip, ColorUtils.colorStr2Color(item.getPrice_color()))
                    .setText(R.id.tv_exchange_price, item.getStatus())
                    .setTextColor(R.id.tv_exchange_price, ColorUtils.colorStr2Color(item.getStatus_color()));

            SuperButton logisticsBtn = helper.getView(R.id.sb_logistics);
            // An order with a non-empty reason shows only that text and hides the button row;
            // otherwise the buttons are shown and wired.
            if (item.getReason() != null && !TextUtils.isEmpty(item.getReason())) {
                helper.getView(R.id.tv_false).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_btn).setVisibility(View.GONE);
                helper.setText(R.id.tv_false, item.getReason());
            }else {
                helper.getView(R.id.tv_false).setVisibility(View.GONE);
                helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                helper.setText(R.id.sb_logistics, item.getSee_wl())
                        .setTextColor(R.id.sb_logistics, ColorUtils.colorStr2Color(item.getSee_wl_color()));

                logisticsBtn.setShapeSolidColor(ColorUtils.colorStr2Color(item.getSee_wl_bj()))
                        .setShapeCornersRadius(5f).setUseShape();
                logisticsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logistics open only when wms_status is "1", passing the order id; any
                        // other status shows a toast instead.
                        if (item.getWms_status().equals("1")) {
                            startActivity(new Intent(FreeOrderActivity.this, LogisticsActivity.class)
                                    .putExtra("id", item.getOrder_id()));
                        } else {
                            T.showMessage(FreeOrderActivity.this, "暂时还无法查询哦~");
                        }
                    }
                });
                SuperButton share = helper.getView(R.id.sb_invite);
                helper.setText(R.id.tv_invite, item.getShare())
                        .setTextColor(R.id.tv_invite, ColorUtils.colorStr2Color(item.getShare_color()));
                share.setShapeSolidColor(ColorUtils.colorStr2Color(item.getShare_bj()))
                        .setShapeCornersRadius(5f).setUseShape();
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share request is sent with the row's id, not its order id.
                        getShareData(item.getId());
                    }
                });
            }

                // The whole row opens the detail screen for a result with code 1008, in both
                // branches above, so returning from it refreshes the list.
                helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(FreeOrderActivity.this, IntegralGoodsDetailActivity.class)
                            .putExtra("id", item.getId()), 1008);
                }
            });
        }
    }

    /**
     * The file name is the MD5 of the image URL plus ".jpg", so saving the same URL twice gives
     * the same name.
     */
    private void saveSharePic(boolean savaImage) {
        mSdFileHelper.setOnDownloadFinishListener(mOnDownloadFinish);
        mSdFileHelper.savePicture(Md5.MD5(mShareImage) + ".jpg", mShareImage, savaImage);
    }

    /**
     * Posts the image with the fixed text "share" to the chosen platform, reporting back to
     * mUMShareListener.
     */
    private void shareMethod(UMImage image, SHARE_MEDIA shareMedia) {
        new ShareAction(this).setPlatform(shareMedia).setCallback(mUMShareListener)
                .withText("share").withMedia(image).share();
    }

    /**
     * 底部分享弹窗
     */
    private class BottomSharePop extends BottomPopupView {

        /**
         * URL given at creation; the two social options share it, while the album option saves
         * mShareImage instead.
         */
        private String mShareImg;

        public BottomSharePop(@NonNull Context context, String shareImg) {
            super(context);
            this.mShareImg = shareImg;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.ll_wechat_circle).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The two social options differ only in the SHARE_MEDIA target; each builds
                    // the image from the URL, shares it and then closes the popup.
                    UMImage image = new UMImage(FreeOrderActivity.this, mShareImg);
                    shareMethod(image, SHARE_MEDIA.WEIXIN_CIRCLE);
                    dismiss();
                }
            });
            findViewById(R.id.ll_wechat_friend).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    UMImage image = new UMImage(FreeOrderActivity.this, mShareImg);
                    shareMethod(image, SHARE_MEDIA.WEIXIN);
                    dismiss();
                }
            });
            findViewById(R.id.ll_album).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Saves the image to the device through mSdFileHelper and closes the popup
                    // without waiting for the download to finish.
                    saveSharePic(true);
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_goods_bottom_share;
        }
    }
}
