/*
 * Shows one product's detail page and sends the user on to buy or share it. initData and onResume
 * send requests through mQuery, and every reply comes back to onAccessComplete, which branches on
 * the request's flag string. The first "detail" reply builds the header, the video/banner pager,
 * the store row and the detail-picture page hook; later replies only refresh the earnings buttons.
 * The main list keeps a fixed layout that the scroll listener, the tabs and the jump labels all
 * depend on: the header at position 0, detail pictures at 1..n, and an optional related-goods
 * footer at n + 1. Buying on the default platform is a chain of replies. toBuyTBGoods picks
 * mOpenType, then the "setting", "channel" and "tracking" replies follow in order, and jump2Tb
 * finally opens the trade SDK page.
 */
package com.talvonex.hry.ui.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.RequestUtils;
import com.talvonex.hry.dao.BaseSpecialActivity;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.fragment.GoodsDetailVideoFragment;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.ui.CreateShareUpgradeActivity;
import com.talvonex.hry.ui.ShopDetailsActivity;
import com.talvonex.hry.ui.TBDetailWebActivity;
import com.talvonex.hry.ui.dx.DxViewPagerAdapter;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.AppUtil;
import com.talvonex.hry.utils.BindOauthDialogUtil;
import com.talvonex.hry.utils.CheckHasInstalledApp;
import com.talvonex.hry.utils.CopyContentUtils;
import com.talvonex.hry.utils.DensityUtil;
import com.talvonex.hry.utils.EmptyUtil;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.ShareGoodsUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.StringHighLightTextUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TabLayoutIndicatorWidthUtil;
import com.talvonex.hry.utils.TaoKouLing;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.URLUtils;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own network listener and click listener. Every mQuery request started with this
 * activity replies into onAccessComplete, and every view registered with clicked(this) or
 * setOnClickListener(this) lands in the onClick switch.
 */
public class CustomGoodsDetailActivity extends BaseSpecialActivity implements NetAccess.NetAccessListener, View.OnClickListener {

    /**
     * Product identifiers from the intent and from the first "detail" reply. mFnuoId, mShopId and
     * mFnuoUrl are overwritten by the server's values on that reply, and mExternalBrowser is set
     * only by androidJs.
     */
    private String mFnuoId, mShopId, mJd, mPdd, mId, mFnuoUrl,mExternalBrowser;
    private MQuery mQuery, mHeaderQuery;
    private TaoKouLing mTaoKouLing;
    /**
     * Platform flags fixed in initData. isPdd and isJD are true when the matching extra is present
     * with any value, and isTb is true only when neither is. The flags pick the endpoints, the
     * share route and the buy route.
     */
    private boolean isPdd, isJD, isTb;
    private String mGid;
    private TextView mTvTitleDetail, mTvTitleBaby, mTvTitleRelated;
    private TextView mIvTitleDetail, mIvTitleBaby, mIvTitleRelated;
    private RecyclerView mRvDetail, mRvRelatedGoods;
    private DetailPicAdapter mDetailPicAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private View mHeaderView, mFooterView;
    private RelativeLayout mRlTitle, mRlCustomTop;
    private int mTitleVisibleHeight;
    private TabLayout mTlClassification;
    private ViewPager mVpDetail;
    private WebView mWebViewShop, mWvJd;
    private String mStoreLogo, mStoreImgDesc, mStoreTitle, mShopGoodsUrl, mStoreUrl;
    /**
     * Detail picture URLs behind mDetailPicAdapter. The "detail_pic" reply or DetailPicJs replaces
     * this list as a whole, and its size decides where the footer sits (position size + 1) for
     * scrolling and tab jumps.
     */
    private List<String> mDetailPicList = new ArrayList<>();
    /**
     * isOpenTbNative and isTGiftGoods come from is_not_dqst and is_tlj in the first detail reply
     * and steer the open type in the buy chain. isCollection mirrors the favorite state and is
     * flipped only by the favorite replies.
     */
    private boolean isOpenTbNative = false, isTGiftGoods = false, isCollection;
    private String mGoodsTitle = "", mDetailUrl = "", mVidelUrl;
    /**
     * These three flags coordinate the hidden shop WebView with the store row click.
     * isFirstIntercept lets only the first matching redirect be recorded. isUrlCallbackFinished
     * says a shop URL is known. isClick2StoreDetail says the user tapped before that URL arrived,
     * so storeCallback must do the jump.
     */
    private boolean isFirstIntercept = true;
    private boolean isUrlCallbackFinished = false;
    private boolean isClick2StoreDetail = false;
    private List<HomeData> mRelatedGoodsList = new ArrayList<>();
    private CustomGoodsListAdapter mRelatedGoodsAdapter;
    /**
     * Copy of the HomeData passed in the intent, built field by field through reflection. When
     * present, it is sent as "data" with every detail request, and those requests then run without
     * the loading dialog.
     */
    private JSONObject mJsonObjectGoods;
    private boolean isFirstEnter = true;
    /**
     * mCopyContent is the fallback text for the jd and pdd clipboard popups. copyContent holds the
     * last clipboard text read in getCmFirst and is the fallback for the "copy" reply.
     */
    private String mCopyContent = "", copyContent = "";
    private BindOauthDialogUtil mBindOauthDialogUtil;
    private Dialog mProgressDialog;
    /**
     * onResume refetches details every time. The first "detail" reply clears this flag, so later
     * replies take the short branch that only refreshes the earnings buttons and leave the pager
     * and WebViews alone.
     */
    private boolean isFirstFetch = true;
    /**
     * True when the server sends is_dq_yhqurl as "1". It outranks every other open type, both in
     * toBuyTBGoods and in the "channel" reply, and sends the user to the coupon URL.
     */
    private boolean isCouponUrlOpen = false;
    /**
     * mStr, mIdentifier and mExternalBrowser are filled by androidJs.OnClickMethod and read by the
     * js_goods case of jump2Tb. mCouponUrl is the yhq_url from the detail or channel reply, and
     * mEvaluationUrl comes from the "evaluation" reply.
     */
    private String mStr, mIdentifier, mCouponUrl, mEvaluationUrl;
    /**
     * Hidden WebView used by toBuyTBGoods. It loads the product link and calls back into
     * InJavaScriptLocalObj and androidJs. initView enables JavaScript on it and turns caching off.
     */
    private WebView webView;
    /**
     * Keeps the two top bars and the three jump labels in step with the list position. Item 0 is
     * the header, items 1..n are pictures and n + 1 is the footer. With 5 pictures, position 0
     * lights the first label, positions 1 to 5 the second, and 6 the third.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int firstVisibleItemPosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            // The custom top bar stays opaque only while the header is the first visible row and
            // less than one pager height has scrolled. For example, with a 1080 px pager, 400 px
            // scrolled still shows it, while at 1100 px the plain title bar takes over.
            int video_height = mVpDetail.getHeight();
            if (getScrollY() < video_height && firstVisibleItemPosition == 0) {
                mRlCustomTop.setAlpha(1);
                mRlTitle.setAlpha(0);
            } else {
                mRlCustomTop.setAlpha(0);
                mRlTitle.setAlpha(1);
            }
            if (firstVisibleItemPosition == 0) {
                mQuery.id(R.id.tv_title_details)
                        .textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_details).background(R.color.color_ff0055);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_baby).background(R.color.transparent);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_recommend).background(R.color.transparent);
            } else if (firstVisibleItemPosition >= 1 && firstVisibleItemPosition < mDetailPicList.size() + 1) {
                mQuery.id(R.id.tv_title_details).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_details).background(R.color.transparent);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_baby).background(R.color.color_ff0055);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_recommend).background(R.color.transparent);
            } else if (firstVisibleItemPosition == mDetailPicList.size() + 1) {
                mQuery.id(R.id.tv_title_details).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_details).background(R.color.transparent);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
                mQuery.id(R.id.iv_title_baby).background(R.color.transparent);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_recommend).background(R.color.color_ff0055);
            }
        }
    };
    private List<Fragment> mFragmentList;
    private TextView mTvBanner, mTvVideo;
    private LinearLayout mLlPlay;
    /**
     * Chooses the branch of jump2Tb. It starts as "fnuo_url" and is rewritten by toBuyTBGoods,
     * androidJs and InJavaScriptLocalObj. The "channel" reply sets it last, just before the
     * tracking reply calls jump2Tb.
     */
    private String mOpenType = "fnuo_url";

    @Override
    public void createActivity(Bundle savedInstanceState) {
        // Header and footer are inflated without a parent. The adapter attaches the header in
        // initView, and the footer is added in the "related" reply only when there are related
        // goods.
        setContentView(R.layout.custom_activity_goods_detail);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.custom_header_goods_detail, null);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_goods_detail_upgrade, null);
        StatusBarUtils.setWhiteStatusBarAndBlackText(this);
    }

    @Override
    public void initData() {
        // mQuery finds views in the activity layout and issues all requests. mHeaderQuery finds
        // views inside the detached header view, which findViewById on the activity cannot reach.
        mQuery = new MQuery(this);
        mHeaderQuery = new MQuery(mHeaderView);
        // Makes the picture area a square as wide as the screen, e.g. 1080 x 1080 on a 1080 px
        // wide screen. The pager is sized the same way once the detail reply arrives.
        RelativeLayout rlDetail = mHeaderView.findViewById(R.id.rl_detail);
        ViewGroup.LayoutParams layoutParams = rlDetail.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = ScreenUtil.getScreenWidth(this);
        rlDetail.setLayoutParams(layoutParams);
        mFnuoId = getIntent().getStringExtra("fnuo_id");
        // Only the presence of these extras counts. Any non-null value, even "0", selects that
        // platform.
        isPdd = getIntent().getStringExtra("isPdd") != null;
        isJD = getIntent().getStringExtra("isJD") != null;
        isTb = isPdd == false && isJD == false;
        if (getIntent().getStringExtra("goods_title") != null) {
            mGoodsTitle = getIntent().getStringExtra("goods_title");
        }
        // When the caller passed the list item, its values fill the header at once, before the
        // detail request returns. The same values are also copied into mJsonObjectGoods for that
        // request.
        if (getIntent().getSerializableExtra("goods") != null) {
            HomeData homeData = (HomeData) getIntent().getSerializableExtra("goods");
            mJsonObjectGoods = new JSONObject();
            // Every declared field name of the item becomes a key. Its value comes from the
            // matching getter, or is null when no getter fits. The name array is rebuilt by
            // reflection on each use inside this loop.
            for (int i = 0; i < getFiledName(homeData).length; i++) {
                mJsonObjectGoods.put(getFiledName(homeData)[i], getFieldValueByName(getFiledName(homeData)[i], homeData));
            }
            mShopId = homeData.getShop_id();
            mJd = homeData.getJd();
            mPdd = homeData.getPdd();
            ImageView shopType = mHeaderView.findViewById(R.id.iv_shop_type);
            ImageUtils.setImage(this, homeData.getShop_img(), shopType);
            mHeaderQuery.id(R.id.tv_goods_title).text(homeData.getGoods_title());
            // The price digits after the currency sign are highlighted and enlarged 1.6 times. For
            // a price of 39.9, the text is the sign plus 39.9, with 39.9 emphasised.
            @SuppressLint("ResourceAsColor") SpannableString spannableString = StringHighLightTextUtils.highlightAndMagnify("￥" + homeData.getGoods_price(), homeData.getGoods_price(), 1.6f, R.color.color_ff0054);
            mHeaderQuery.id(R.id.tv_goods_price).text(spannableString);
            mHeaderQuery.id(R.id.tv_goods_cost_price).text("￥" + homeData.getGoods_cost_price());
            TextView tv_cost_price = mHeaderView.findViewById(R.id.tv_goods_cost_price);
            // setFlags replaces the paint's whole flag set, which is why anti-aliasing is switched
            // back on right after the strike-through is set.
            tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_cost_price.getPaint().setAntiAlias(true);
            mHeaderQuery.id(R.id.tv_goods_sale).text(homeData.getGoods_sales() + "人买过");
        }
        mTaoKouLing = new TaoKouLing(this);
        // These three requests run independently, and their replies arrive under "detail_pic",
        // "collect_coupon" and "evaluation". The main detail request is sent from onResume.
        fetchGoodsDetailPic();
        fetchCollectCoupon();
        fetchEvaluationInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the trade SDK or another screen refetches
        // details, and isFirstFetch keeps the page from being rebuilt. The dismiss also closes a
        // loading dialog a buy chain may have left open.
        fetchDetailInfo();
        dismissLoadingDialog();
    }

    /**
     * Creates the cancelable dialog once and reuses it afterwards. Its image is loaded from the
     * URL saved under loading_gif.
     */
    private void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.LoadingProgressBar);
            View view = LayoutInflater.from(this).inflate(R.layout.loading, null);
            ImageView img = view.findViewById(R.id.gif_view);
            Glide.with(this).load(SPUtils.getPrefString(this, "loading_gif", ""))
                    .into(img);
            mProgressDialog.setContentView(view);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mTitleVisibleHeight = ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 50) - DensityUtil.dip2px(this, ScreenUtil.getStateHeight(this));
        mTlClassification = findViewById(R.id.tl_classify);
        mRlTitle = findViewById(R.id.rl_title);
        mRlCustomTop = findViewById(R.id.rl_custom_top);
        // mutate() gives each bar its own drawable state, so alpha changes here and in the scroll
        // listener do not spread to other views sharing the same background. The title bar starts
        // transparent and the custom top bar opaque.
        mRlTitle.getBackground().mutate().setAlpha(0);
        mRlCustomTop.getBackground().mutate().setAlpha(255);
        // The tab layout stays hidden. The "related" reply still adds its tabs, and selecting a
        // tab scrolls the list.
        mTlClassification.setVisibility(View.GONE);
        mRvDetail = findViewById(R.id.rv_detail);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvDetail.setLayoutManager(mLinearLayoutManager);
        mRvDetail.addOnScrollListener(mOnScrollListener);
        // The header becomes adapter position 0, which shifts every picture to its index plus one.
        // The scroll listener, the tabs and the jump labels all count on that shift.
        mDetailPicAdapter = new DetailPicAdapter(R.layout.item_detail_pic_upgrade, mDetailPicList);
        mDetailPicAdapter.setHeaderView(mHeaderView);
        mDetailPicAdapter.setHeaderAndEmpty(true);
        mRvDetail.setAdapter(mDetailPicAdapter);
        mWebViewShop = findViewById(R.id.webView3);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The related goods grid lives in the footer view, two columns wide. The footer joins the
        // list only when the "related" reply returns items.
        mRvRelatedGoods = mFooterView.findViewById(R.id.rv_related_goods);
        mRvRelatedGoods.setLayoutManager(new GridLayoutManager(this, 2));
        mRelatedGoodsAdapter = new CustomGoodsListAdapter(mRelatedGoodsList, this);
        mRvRelatedGoods.setAdapter(mRelatedGoodsAdapter);
        mHeaderQuery.id(R.id.ll_store).clicked(this);
        mQuery.id(R.id.ll_details).clicked(this);
        mQuery.id(R.id.ll_baby).clicked(this);
        mQuery.id(R.id.ll_recommend).clicked(this);
        mTvTitleBaby = findViewById(R.id.tv_title_baby);
        mTvTitleDetail = findViewById(R.id.tv_title_details);
        mTvTitleRelated = findViewById(R.id.tv_title_recommend);
        mIvTitleBaby = findViewById(R.id.iv_title_baby);
        mIvTitleDetail = findViewById(R.id.iv_title_details);
        mIvTitleRelated = findViewById(R.id.iv_title_recommend);
        mQuery.id(R.id.ll_collection).clicked(this);
        // Share is handled through OnMultiClickListener, not the onClick switch below.
        mQuery.id(R.id.go_not_quan).clicked(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                share();
            }
        });
        mQuery.id(R.id.go).clicked(this);
        webView = findViewById(R.id.webView);
        // No app cache, no HTTP cache and a cleared cache, so each product link is loaded fresh
        // before its page source is read back.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.clearCache(true);
        mVpDetail = mHeaderView.findViewById(R.id.vp_detail);
        mLlPlay = mHeaderView.findViewById(R.id.ll_play);
        mTvBanner = mHeaderView.findViewById(R.id.tv_banner);
        mTvVideo = mHeaderView.findViewById(R.id.tv_video);
        mTvVideo.setOnClickListener(this);
        mTvBanner.setOnClickListener(this);
        // The same fresh-load setup for the hidden view that follows redirects in toJingDong.
        mWvJd = findViewById(R.id.wv_jd);
        mWvJd.getSettings().setJavaScriptEnabled(true);
        mWvJd.getSettings().setAppCacheEnabled(false);
        mWvJd.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvJd.getSettings().setBlockNetworkImage(false);
        mWvJd.getSettings().setBlockNetworkLoads(false);
        mWvJd.clearCache(true);
    }

    /**
     * Estimates the list's scroll offset from the first visible child, assuming every earlier row
     * has that child's height. With position 2, child height 500 and top -120, it returns 120 + 2
     * * 500 = 1120. An empty list returns 0.
     */
    public int getScrollY() {
        View c = mRvDetail.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Asks for the detail picture list. shop_id, jd and pdd are sent only when initData read them
     * from the intent's HomeData. The reply is handled under "detail_pic".
     */
    private void fetchGoodsDetailPic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        if (!TextUtils.isEmpty(mShopId)) {
            params.put("shop_id", mShopId);
        }
        if (!TextUtils.isEmpty(mJd)) {
            params.put("jd", mJd);
        }
        if (!TextUtils.isEmpty(mPdd)) {
            params.put("pdd", mPdd);
        }
        this.mQuery.request().setParams2(params).setFlag("detail_pic")
                .byPost(Urls.GOODS_DETAIL_PIC, this);
    }

    private void fetchDetailInfo() {
        String url = "";
        // The endpoint follows the platform flags, and the "detail" flag routes the reply to the
        // full page build.
        if (isPdd) {
            url = Urls.PDDGOODSDETAIL;
        } else if (isJD) {
            url = Urls.JDGOODSDETAIL;
        } else {
            url = Urls.NEWGOODSDETAIL;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("getGoodsType")) && isTb) {
            params.put("getGoodsType", getIntent().getStringExtra("getGoodsType"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yhq_url"))) {
            params.put("yhq_url", getIntent().getStringExtra("yhq_url"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_tlj"))) {
            params.put("is_tlj", getIntent().getStringExtra("is_tlj"));
        }
        // There are three variants. With the intent's HomeData, the copied JSON is sent as "data".
        // Otherwise, a caller that set isJsonString has its raw JSON sent. Otherwise no data goes
        // with the request, and the request shows its loading dialog.
        if (mJsonObjectGoods != null && mJsonObjectGoods.toString() != null) {
            params.put("data", mJsonObjectGoods.toString());
            this.mQuery.request().setParams2(params).setFlag("detail")
                    .byPost(url, this);
        } else {
            if (getIntent().getBooleanExtra("isJsonString", false)) {
                params.put("data", getIntent().getStringExtra("jsonString"));
                this.mQuery.request().setParams2(params).setFlag("detail")
                        .byPost(url, this);
            } else {
                this.mQuery.request().setParams2(params).setFlag("detail")
                        .showDialog(true).byPost(url, this);
            }
        }
    }

    /**
     * Uses the same endpoint choice as fetchDetailInfo(), but with a caller-chosen flag and the
     * is_live marker, so the reply feeds a different branch of onAccessComplete. The "setting"
     * reply calls it with "channel" to get a fresh coupon URL before opening the trade page.
     */
    private void fetchDetailInfo(String flag) {
        String url = "";
        if (isPdd) {
            url = Urls.PDDGOODSDETAIL;
        } else if (isJD) {
            url = Urls.JDGOODSDETAIL;
        } else {
            url = Urls.NEWGOODSDETAIL;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        if (getIntent().getStringExtra("is_live") != null && !TextUtils.isEmpty(getIntent().getStringExtra("is_live"))) {
            params.put("is_live", "1");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("getGoodsType")) && isTb) {
            params.put("getGoodsType", getIntent().getStringExtra("getGoodsType"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yhq_url"))) {
            params.put("yhq_url", getIntent().getStringExtra("yhq_url"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_tlj"))) {
            params.put("is_tlj", getIntent().getStringExtra("is_tlj"));
        }
        if (mJsonObjectGoods != null && mJsonObjectGoods.toString() != null) {
            params.put("data", mJsonObjectGoods.toString());
            this.mQuery.request().setParams2(params).setFlag(flag)
                    .byPost(url, this);
        } else {
            this.mQuery.request().setParams2(params).setFlag(flag)
                    .showDialog(true).byPost(url, this);
        }
    }

    /**
     * Fetches up to 20 related goods by title, tagged with a skip identifier that matches the
     * platform flags. It is called once, from the first "detail" reply, and its reply is handled
     * under "related".
     */
    private void fetchRelatedSuggestionInfo(String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_index", "0");
        params.put("num", "20");
        params.put("SkipUIIdentifier", isJD ? "buy_jingdong" : (isPdd ? "buy_pinduoduo" : "buy_taobao"));
        params.put("title", keywords);
        params.put("fnuo_id", mFnuoId);
        this.mQuery.request().setParams2(params).setFlag("related")
                .byPost(Urls.JINGPINTUIJIAN, this);
    }

    /**
     * The reply comes back under "add_2_favorites", which posts UpdateMeEvent and switches the
     * button to the liked state.
     */
    private void add2Favorites(String goodsid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsid", goodsid);
        this.mQuery.request().setParams2(params).setFlag("add_2_favorites")
                .byPost(Urls.add_like, this);
    }

    private void removeFromFavorites(String goodsid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsid", goodsid);
        this.mQuery.request().setParams2(params).setFlag("remove_from_favorites")
                .byPost(Urls.delete_like, this);
    }

    /**
     * Posts the product id and title under the "footprint" flag, forwarding is_live the same way
     * fetchDetailInfo(String) does. It is called before the native open in jump2Tb and from
     * InJavaScriptLocalObj.
     */
    private void addFootPrint() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        params.put("goods_title", mGoodsTitle);
        if (getIntent().getStringExtra("is_live") != null && !TextUtils.isEmpty(getIntent().getStringExtra("is_live"))) {
            params.put("is_live", "1");
        }
        this.mQuery.request().setParams2(params).setFlag("footprint")
                .byPost(Urls.ADDLINGQUANSTATUS, this);
    }

    /**
     * The "collect_coupon" reply decides whether the coupon banner shows and starts its shake
     * loop.
     */
    private void fetchCollectCoupon() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        this.mQuery.request().setParams2(params).setFlag("collect_coupon")
                .byPost(Urls.LINGQUANSTATUS, this);
    }

    /**
     * First request of every buy chain. Its "setting" reply saves pid, adzone id and app key in
     * prefs for jump2Tb, then hands over to BindOauthDialogUtil.
     */
    private void fetchBaseSettingInfo () {
        HashMap<String, String> params = new HashMap<>();
        this.mQuery.request().setParams3(params).setFlag("setting")
                .byPost(Urls.basesetting, this);
    }

    private void fetchEvaluationInfo () {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", mFnuoId);
        this.mQuery.request().setParams3(params).setFlag("evaluation")
                .byPost(Urls.GOODS_EVALUATION, this);
    }


    /**
     * Returns the names of the fields declared directly on the object's class, in reflection
     * order. Inherited fields are not included.
     */
    private String[] getFiledName(Object o) {
        Field[] fields = o.getClass().getDeclaredFields();
        //遍历所有属性
        String[] fieldNames=new String[fields.length];
        for(int i=0;i<fields.length;i++){
            //获取属性的名字
            fieldNames[i]=fields[i].getName();
        }
        return fieldNames;
    }

    /**
     * Builds a getter name by capitalising the first letter, so goods_title maps to
     * getGoods_title. Any failure, such as a missing getter, a getter that throws, or an empty
     * name, yields null instead of an exception.
     */
    private Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            return method.invoke(o);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All replies share this callback, and each flag branch is independent, so several requests
     * can be in flight at once. NetResult.isSuccess drops failed replies. Any exception while
     * parsing, including a missing JSON field, lands in the catch, which shows the clipboard copy
     * dialog.
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        try {
            if (NetResult.isSuccess(this, isSuccess, result, error)) {
                JSONObject object = JSONObject.parseObject(result);

                if (flag.equals("detail")) {
                    Logger.wtf(result);
                    JSONObject info = object.getJSONObject("data");
                    // Later detail replies only refresh the two earnings blocks. This keeps the
                    // pager, its listeners and the WebViews below from being created again on each
                    // resume.
                    if (!isFirstFetch) {
                        bottomShareAndUpgradeEarn(info);
                        shareAndUpgradeEarn(info);
                        return;
                    }
                    isFirstFetch = false;
                    // Related goods are searched by the server's title, and that request runs
                    // while the rest of the page is being built.
                    fetchRelatedSuggestionInfo(info.getString("goods_title"));
                    if (info.getString("yhq").equals("0")) {
                        mHeaderQuery.id(R.id.ll_coupon).visibility(View.GONE);
                    } else {
                        mHeaderQuery.id(R.id.ll_coupon).visibility(View.VISIBLE);
                    }
                    ImageUtils.setImage(this, info.getString("goods_quanfont_bjimg"),
                            (ImageView) mHeaderView.findViewById(R.id.iv_coupon_text));
                    ImageUtils.setViewBg(this, info.getString("goods_quanbj_bjimg"),
                            mHeaderView.findViewById(R.id.tv_coupon));
                    mHeaderQuery.text(R.id.tv_coupon, "￥" + info.getString("yhq_price"));
                    // Server colors come without the '#', so "ff5500" becomes "#ff5500" before
                    // Color.parseColor.
                    if (info.getString("goodsyhqstr_color") != null && !TextUtils.isEmpty(info.getString("goodsyhqstr_color"))) {
                        mHeaderQuery.id(R.id.tv_coupon).textColor(Color.parseColor("#" + info.getString("goodsyhqstr_color")));
                    }
                    SuperButton shareBtn = mHeaderView.findViewById(R.id.sb_return);
                    shareBtn.setText(info.getString("fxz"));
                    shareBtn.setTextColor(Color.parseColor("#" + info.getString("hhrshare_ptstr_color")));
                    shareBtn.setShapeStrokeColor(Color.parseColor("#" + info.getString("hhrshare_ptstr_color"))).setUseShape();
                    mQuery.id(R.id.ll_bottom).visibility(View.VISIBLE);
                    // An is_not_dqst of "0" turns the native open paths on. An empty value keeps
                    // the previous setting.
                    if (!TextUtils.isEmpty(info.getString("is_not_dqst"))) {
                        isOpenTbNative = info.getString("is_not_dqst").equals("0");
                    }

                    // From here on, the server's ids replace the intent's values. mId feeds the
                    // favorites calls, mFnuoId every later request, mFnuoUrl the buy chain, and
                    // mShopId the store URL interception.
                    mId = info.getString("id");
                    mFnuoId = info.getString("fnuo_id");
                    mCouponUrl = info.getString("yhq_url");
                    if (!TextUtils.isEmpty(info.getString("is_dq_yhqurl"))) {
                        isCouponUrlOpen = info.getString("is_dq_yhqurl").equals("1");
                    }
                    mFnuoUrl = info.getString("fnuo_url");
                    mShopId = info.getString("shop_id");
                    if (info.getString("is_mylike") != null) {
                        isCollection = info.getString("is_mylike").equals("1");
                    }
                    if (!TextUtils.isEmpty(info.getString("is_tlj"))) {
                        isTGiftGoods = info.getString("is_tlj").equals("1");
                    }
                    shareAndUpgradeEarn(info);

                    // imgArr is the banner image list. When a video exists, its first image also
                    // becomes the video cover.
                    List<String> bannerImageList = JSON.parseArray(info.getJSONArray("imgArr").toJSONString(), String.class);

                    Bundle bundle = new Bundle();

                    // The pager gets a video page first when a video URL exists, then the banner
                    // page, so the banner is page 1 with a video and page 0 without one. The same
                    // Bundle object goes to both fragments, so the banner's arguments also carry
                    // img, title and video.
                    mFragmentList = new ArrayList<>();
                    if (info.getString("video") != null && !TextUtils.isEmpty(info.getString("video"))) {
                        mVidelUrl = info.getString("video");
                        GoodsDetailVideoFragment videoFragment = new GoodsDetailVideoFragment();
                        if (bannerImageList.size() > 0) {
                            bundle.putSerializable("img", bannerImageList.get(0));
                        }
                        bundle.putString("title", info.getString("goods_title"));
                        bundle.putString("video", info.getString("video"));
                        videoFragment.setArguments(bundle);
                        mFragmentList.add(videoFragment);
                        mLlPlay.setVisibility(View.VISIBLE);
                    } else {
                        mLlPlay.setVisibility(View.GONE);
                    }

                    CustomGoodsDetailBannerFragment bannerFragment = new CustomGoodsDetailBannerFragment();

                    bundle.putStringArrayList("list", (ArrayList<String>) bannerImageList);

                    bannerFragment.setArguments(bundle);

                    mFragmentList.add(bannerFragment);

                    ViewGroup.LayoutParams pagerLayoutParams;
                    pagerLayoutParams = mVpDetail.getLayoutParams();
                    pagerLayoutParams.width = ScreenUtil.getScreenWidth(this);
                    pagerLayoutParams.height = ScreenUtil.getScreenWidth(this);
                    mVpDetail.setLayoutParams(pagerLayoutParams);

                    mVpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        // Page 0 highlights the video label, and any other page highlights the
                        // banner label.
                        @Override
                        public void onPageSelected(int position) {
                            if (position == 0) {
                                switchVideoPage();
                            } else {
                                switchBannerPage();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // DxViewPagerAdapter receives the fragment list built above. It is attached
                    // only once, thanks to the isFirstFetch guard.
                    mVpDetail.setAdapter(new DxViewPagerAdapter(getSupportFragmentManager(), mFragmentList));

                    // The collection icon and text follow is_mylike, where "1" shows the liked
                    // state and anything else the unliked one.
                    if (info.getString("is_mylike").equals("1")) {
                        mQuery.id(R.id.iv_collection).image(R.drawable.icon_like);
                        mQuery.id(R.id.tv_collection).text("已收藏");
                    } else {
                        mQuery.id(R.id.iv_collection).image(R.drawable.icon_dislike);
                        mQuery.id(R.id.tv_collection).text("收藏");
                    }
                    if (info.getString("goods_ico_one") != null && !info.getString("goods_ico_one").equals("")) {
                        mHeaderQuery.id(R.id.iv_coupon_price).image(info.getString("goods_ico_one")).visibility(View.VISIBLE);
                    } else {
                        mHeaderQuery.id(R.id.iv_coupon_price).image(info.getString("goods_ico_one")).visibility(View.GONE);
                    }
                    SpannableString spannableString = StringHighLightTextUtils.highlightAndMagnify("￥" + info.getString("goods_price"), info.getString("goods_price"), 1.6f, R.color.red2);
                    mHeaderQuery.id(R.id.tv_goods_price).text(spannableString).textColor1(info.getString("goods_price_color"));
                    // The divider under the price is hidden only when the goods has no coupon and
                    // the store row is marked absent.
                    if (info.getString("yhq").equals("0") && info.getString("is_store") != null && info.getString("is_store").equals("0")) {
                        mHeaderQuery.id(R.id.top_line).visibility(View.GONE);
                    }
                    bottomShareAndUpgradeEarn(info);
                    mHeaderQuery.id(R.id.tv_goods_sale).text(info.getString("goods_sales") + "人买过");
                    mHeaderQuery.id(R.id.tv_goods_title).text(info.getString("goods_title"));
                    // A long press copies the title from this reply to the clipboard and confirms
                    // with a toast.
                    mHeaderView.findViewById(R.id.tv_goods_title).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(info.getString("goods_title"));
                            T.showMessage(CustomGoodsDetailActivity.this, "商品标题已复制");
                            return true;
                        }
                    });
                    mHeaderQuery.id(R.id.tv_goods_cost_price).text("￥" + info.getString("goods_cost_price"));
                    TextView tv_cost_price = mHeaderView.findViewById(R.id.tv_goods_cost_price);
                    tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_cost_price.getPaint().setAntiAlias(true);

                    // An is_store of "1" fills the store row from dpArr and loads its shop_url in
                    // a hidden WebView. "0" hides the row, and any other value leaves it as laid
                    // out.
                    if (info.getString("is_store") != null && info.getString("is_store").equals("1")) {
                        JSONObject dpInfo = info.getJSONObject("dpArr");
                        mHeaderQuery.id(R.id.ll_store).visibility(View.VISIBLE);
                        mHeaderQuery.id(R.id.tv_show_shop).text(dpInfo.getString("btn_str")).textColor(Color.parseColor("#" + dpInfo.getString("btn_fontcolor")));
                        ImageUtils.setViewBg(this, dpInfo.getString("btn_img"), mHeaderView.findViewById(R.id.tv_show_shop));
                        mStoreLogo = dpInfo.getString("logo");
                        mHeaderQuery.id(R.id.iv_shop_logo).image(mStoreLogo);
                        Logger.wtf(mStoreLogo);
                        ImageUtils.setImageWithRound(this, mStoreLogo, (ImageView) mHeaderView.findViewById(R.id.iv_shop_logo), 40);
                        mStoreImgDesc = dpInfo.getString("shop_type_img");
                        mHeaderQuery.id(R.id.iv_shop_des).image(mStoreImgDesc);
                        mHeaderQuery.id(R.id.tv_shop_title).text(dpInfo.getString("name"));
                        mStoreTitle = dpInfo.getString("name");
                        mStoreUrl = info.getString("store_jump_url");
                        String shopUrl = dpInfo.getString("shop_url");

                        mWebViewShop.loadUrl(shopUrl);
                        // Each redirect is loaded in the same view. The first URL that matches the
                        // marker for this shop id ("1" and "2" each have their own substring) goes
                        // to storeCallback, which the store row click waits for.
                        mWebViewShop.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                if (mShopId.equals("1")) {
                                    if (url.contains("//shop") && isFirstIntercept) {
                                        storeCallback(url);
                                    }
                                } else if (mShopId.equals("2")) {
                                    if (url.contains("tmall.com") && isFirstIntercept) {
                                        storeCallback(url);
                                    }
                                }
                                return true;
                            }
                        });
                    } else if (info.getString("is_store") != null && info.getString("is_store").equals("0")) {
                        mHeaderQuery.id(R.id.ll_store).visibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(info.getString("fxz"))) {
                        if (SPUtils.getPrefString(this, "detail_share_switch", "").equals("0")) {
                            mHeaderQuery.id(R.id.ll_share_is_quan).visibility(View.GONE);
                            mHeaderQuery.id(R.id.ll_share_no_quan).visibility(View.GONE);
                        } else {
                            mHeaderQuery.id(R.id.ll_share_is_quan).visibility(View.GONE);
                            mHeaderQuery.id(R.id.ll_share_no_quan).visibility(View.GONE);
                        }
                    } else {
                        if (SPUtils.getPrefString(this, "detail_share_switch", "").equals("0")) {
                            mHeaderQuery.id(R.id.ll_share_is_quan).visibility(View.GONE);
                            mHeaderQuery.id(R.id.ll_share_no_quan).visibility(View.GONE);
                        } else {
                            mHeaderQuery.id(R.id.ll_share_is_quan).visibility(View.GONE);
                            mHeaderQuery.id(R.id.ll_share_no_quan).visibility(View.GONE);
                        }
                    }

                    if (TextUtils.isEmpty(info.getString("str"))) {
                        mHeaderQuery.id(R.id.ll_buy_is_quan).visibility(View.GONE);
                    } else {
                        mHeaderQuery.id(R.id.ll_buy_is_quan).visibility(View.VISIBLE);
                    }
                    // When a detail-image page is given, it is loaded in wv_detail, and after
                    // every page finish the script saved under tb_detail_js is run. That script
                    // reports picture URLs back through DetailPicJs, which replaces the list from
                    // "detail_pic".
                    if (!EmptyUtil.isEmpty(info.getString("html_detail_img_url"))) {
                        Logger.wtf(info.getString("html_detail_img_url"));
                        WebView wv_detail = findViewById(R.id.wv_detail);
                        WebSettings webSettings = wv_detail.getSettings();

                        // 设置与Js交互的权限
                        webSettings.setJavaScriptEnabled(true);
                        // 设置允许JS弹窗
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        // The script is stored Base64-encoded in prefs and decoded once here,
                        // before the page loads.
                        String strTb = SPUtils.getPrefString(this, "tb_detail_js", "");
                        //解码后的js代码
                        final String js = new String(EncodeUtils.base64Decode(strTb));
                        wv_detail.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                                webView.loadUrl(s);
                                return true;
                            }
                            @Override
                            public void onPageFinished(WebView webView, String s) {
                                /**
                                 * 只需要在onPageFinished 方法里面执行js代码
                                 */
                                super.onPageFinished(webView, s);
                                // Injecting after onPageFinished makes sure the page's DOM exists
                                // before the script runs.
                                wv_detail.loadUrl("javascript:" + js);
                            }
                        });
                        // The interface is added before loadUrl, because a WebView exposes
                        // injected objects only to pages loaded afterwards.
                        wv_detail.addJavascriptInterface(new DetailPicJs(), "AndroidWebView");
                        wv_detail.loadUrl(info.getString("html_detail_img_url"));
                    }
                }
                // detail_pic replaces both the list and the adapter data, and hides the pictures
                // jump label when the list is empty.
                if (flag.equals("detail_pic")) {
                    mDetailPicList = JSON.parseArray(object.getJSONObject("data").getJSONArray("detailArr").toJSONString(), String.class);
                    mQuery.id(R.id.ll_baby).visibility(mDetailPicList.size() == 0 ? View.GONE : View.VISIBLE);
                    mDetailPicAdapter.setNewData(mDetailPicList);
                }
                // Two tabs are always added. A third tab, plus the footer holding the related
                // grid, is added only when goods came back, and the recommend label hides when the
                // list is empty.
                if (flag.equals("related")) {
                    JSONArray relatedGoods = object.getJSONArray("data");
                    mRelatedGoodsList = JSON.parseArray(relatedGoods.toJSONString(), HomeData.class);
                    mTlClassification.addTab(mTlClassification.newTab().setText("宝贝"));
                    mTlClassification.addTab(mTlClassification.newTab().setText("详情"));
                    mQuery.id(R.id.ll_recommend).visibility(mRelatedGoodsList.size() == 0 ? View.GONE : View.VISIBLE);

                    if (relatedGoods.size() > 0) {
                        mTlClassification.addTab(mTlClassification.newTab().setText("推荐"));
                        mDetailPicAdapter.addFooterView(mFooterView);
                        mRelatedGoodsAdapter.setNewData(mRelatedGoodsList);
                    }
                    TabLayoutIndicatorWidthUtil.setTabLayoutIndicatorWidth(this, mTlClassification);
                    mTlClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvDetail.getLayoutParams();
                            // Tab 0 scrolls to the header with no margins. Tabs 1 and 2 inset the
                            // list by 50dp plus the status bar at the top and 50dp at the bottom,
                            // then scroll to the first picture (position 1) or to the footer (size
                            // + 1).
                            if (tab.getPosition() == 0) {
                                layoutParams.setMargins(0, 0, 0, 0);
                                mRvDetail.setLayoutParams(layoutParams);
                                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(tab.getPosition(), 0);
                            } else if (tab.getPosition() == 1) {
                                layoutParams.setMargins(0, DensityUtil.dip2px(CustomGoodsDetailActivity.this, 50) + ScreenUtil.getStateHeight(CustomGoodsDetailActivity.this), 0, DensityUtil.dip2px(CustomGoodsDetailActivity.this, 50));
                                mRvDetail.setLayoutParams(layoutParams);
                                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(tab.getPosition(), 0);
                            } else if (tab.getPosition() == 2) {
                                layoutParams.setMargins(0, DensityUtil.dip2px(CustomGoodsDetailActivity.this, 50) + ScreenUtil.getStateHeight(CustomGoodsDetailActivity.this), 0, DensityUtil.dip2px(CustomGoodsDetailActivity.this, 50));
                                mRvDetail.setLayoutParams(layoutParams);
                                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(mDetailPicList.size() + 1, 0);
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
                // Both favorite replies post UpdateMeEvent so other screens listening on EventBus
                // can refresh, then set isCollection and the button to match.
                if (flag.equals("add_2_favorites")) {
                    //post一个修改个人页面收藏商品消息
                    EventBus.getDefault().post(new UpdateMeEvent(true));
                    Logger.wtf(result);
                    isCollection = true;
                    ImageUtils.setImage(this, R.drawable.icon_like, (ImageView) findViewById(R.id.iv_collection));
                    mQuery.id(R.id.tv_collection).text("已收藏");
                    T.showMessage(this, "添加收藏成功");
                }
                if (flag.equals("remove_from_favorites")) {
                    //post一个修改个人页面收藏商品消息
                    EventBus.getDefault().post(new UpdateMeEvent(true));
                    Logger.wtf(result);
                    isCollection = false;
                    ImageUtils.setImage(this, R.drawable.icon_dislike, (ImageView) findViewById(R.id.iv_collection));
                    mQuery.id(R.id.tv_collection).text("收藏");
                    T.showMessage(this, "取消收藏成功");
                }
                // The app is opened only when the pdd_open_app pref is "1" and the checked package
                // is installed. A missing app sends no_open_url to a web page, and with the pref
                // off the main url opens in a web page. The pref's default is its own key name, so
                // an unset pref counts as off.
                if (flag.equals("pdd_url")) {
                    JSONObject pdd = object.getJSONObject("data");
                    String pdd_url = pdd.getString("url");
                    String no_open_url = pdd.getString("no_open_url");
                    if (SPUtils.getPrefString(this, "pdd_open_app", "pdd_open_app").equals("1")) {
                        if (CheckHasInstalledApp.checkHasInstalledApp(this, "com.xunmeng.pinduoduo")) {
                            ActivityJump.toPinDuoDuo(this, pdd_url);
                        } else {
                            Logger.wtf(no_open_url);
                            ActivityJump.toWebActivity(this, no_open_url);

                        }
                    } else {
                        ActivityJump.toWebActivity(this, pdd_url);
                        Logger.wtf(pdd_url);
                    }
                }
                // A non-empty str shows the coupon banner, loads the shake animation and posts
                // message 1001, which starts the repeating loop in mHandler.
                if (flag.equals("collect_coupon")) {
                    JSONObject info = object.getJSONObject("data");
                    if (info.getString("str") != null && !TextUtils.isEmpty(info.getString("str"))) {
                        findViewById(R.id.ll_collect_coupon).setVisibility(View.VISIBLE);
                        mQuery.id(R.id.tv_coupon_name).text(info.getString("str"));
                        mQuery.id(R.id.iv_coupon_header).image(info.getString("head_img"));
                        mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_ludan_order);
                        mHandler.sendEmptyMessage(1001);
                    }
                }
                // copy answers getTaoKoiLing. Content with an fnuo_id shows the product popup, and
                // content alone shows a text popup. With no content, the popup falls back to the
                // clipboard text kept in copyContent.
                if (flag.equals("copy")) {
                    if (NetResult.isSuccess(this, isSuccess, result, error)) {
                        Logger.wtf(result);
                        JSONObject jo = JSON.parseObject(result);
                        JSONObject data = jo.getJSONObject("data");
                        if (!TextUtils.isEmpty(data.getString("content"))) {
                            if (!TextUtils.isEmpty(data.getString("fnuo_id"))) {
                                mTaoKouLing.showUpgradeTBPop(data.getString("content"), data.getString("fnuo_id"), data.getString("is_tlj"), data);
                            } else {
                                mTaoKouLing.showUpgradeTBPop(data.getString("content"), data);
                            }
                        } else {
                            mTaoKouLing.showUpgradeTBPop(copyContent, data);
                        }
                    } else {
                        mTaoKouLing.showUpgradeTBPop(copyContent);
                    }
                }
                // jd and pdd answer the clipboard searches. A returned gid is stored in mGid and
                // triggers a second detail request. With no gid, the plain text popup is shown.
                if (flag.equals("jd")) {
                    if (NetResult.isSuccess(this, isSuccess, result, error)) {
                        JSONObject info = object.getJSONObject("data");
                        mGid = info.getString("gid");
                        if (!TextUtils.isEmpty(info.getString("gid"))) {
                            fetchJdDetailInfo(mGid);
                        } else {
                            mTaoKouLing.showUpgradeTBPop(mCopyContent);
                        }
                    } else {
                        mTaoKouLing.showUpgradeTBPop(mCopyContent);
                    }
                }
                if (flag.equals("pdd")) {
                    if (NetResult.isSuccess(this, isSuccess, result, error)) {
                        JSONObject info = object.getJSONObject("data");
                        mGid = info.getString("gid");
                        if (!TextUtils.isEmpty(info.getString("gid"))) {
                            fetchPddDetailInfo(mGid);
                        } else {
                            mTaoKouLing.showUpgradeTBPop(mCopyContent);
                        }
                    } else {
                        mTaoKouLing.showUpgradeTBPop(mCopyContent);
                    }
                }
                // The gid from the search must still be set when this reply arrives. It is cleared
                // after the popup, so a later stray reply falls back to the text popup.
                if (flag.equals("jd_detail")) {
                    JSONObject data = object.getJSONObject("data");
                    if (!TextUtils.isEmpty(mGid)) {
                        mTaoKouLing.showUpgradeJdPop(data.getString("goods_title"), mGid, data);
                        mGid = "";
                    } else {
                        mTaoKouLing.showUpgradeTBPop(mCopyContent);
                    }
                }
                if (flag.equals("pdd_detail")) {
                    JSONObject data = object.getJSONObject("data");
                    if (!TextUtils.isEmpty(mGid)) {
                        mTaoKouLing.showUpgradePddPop(data.getString("goods_title"), mGid, data);
                        mGid = "";
                    } else {
                        mTaoKouLing.showUpgradeTBPop(mCopyContent);
                    }
                }
                // Second step of the buy chain. The prefs that jump2Tb reads are written first,
                // then BindOauthDialogUtil checks authorisation. When isOauth is false, the chain
                // continues with the "channel" detail request. Otherwise the loading dialog closes
                // and the chain stops.
                if (flag.equals("setting")) {
                    Logger.wtf(result);
                    JSONObject jo = object.getJSONObject("data");
                    SPUtils.setPrefString(this, "pid", jo.getString("Android_TaoKePid"));
                    SPUtils.setPrefString(this, "APP_adzoneId", jo.getString("Android_APP_adzoneId"));
                    SPUtils.setPrefString(this,"APP_alliance_appkey",jo.getString("Android_APP_alliance_appkey"));
                    SPUtils.setPrefBoolean(this, "is_illegal_account", jo.getString("tb_illegal").equals("1"));
                    mBindOauthDialogUtil = new BindOauthDialogUtil(this, true);
                    mBindOauthDialogUtil.setGetSettingInfoListener(new BindOauthDialogUtil.GetSettingInfoListener() {
                        @Override
                        public void getSettingInfoCompleted(boolean isOauth) {
                            if (!isOauth) {
                                fetchDetailInfo("channel");
                            } else {
                                dismissLoadingDialog();
                            }
                        }
                    });
                }
                // Third step. It refreshes the coupon URL and sets mOpenType with this precedence:
                // coupon URL open gives fnuo_url; otherwise native opening gives tlj_goods for
                // is_tlj goods, or native; otherwise js_goods. For example, isCouponUrlOpen false,
                // isOpenTbNative true and isTGiftGoods false picks native.
                if (flag.equals("channel")) {
                    Logger.wtf(result);
                    JSONObject data = object.getJSONObject("data");
                    mCouponUrl = data.getString("yhq_url");
                    if (!TextUtils.isEmpty(data.getString("is_dq_yhqurl"))) {
                        isCouponUrlOpen = data.getString("is_dq_yhqurl").equals("1");
                    }
                    if (isCouponUrlOpen) {
                        mOpenType = "fnuo_url";
                    } else {
                        if (isOpenTbNative) {
                            if (isTGiftGoods) {
                                mOpenType = "tlj_goods";
                            } else {
                                mOpenType = "native";
                            }
                        } else {
                            mOpenType = "js_goods";
                        }
                    }


                    // The trade SDK session must be logged in before tracking. An existing session
                    // skips the login screen. A failed login shows a message and closes the
                    // dialog, ending the chain.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (!alibcLogin.isLogin()) {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String avatarUrl) {
                                Map<String, String> params = new HashMap<>();
                                // The session's open id, access token and nick go to the tracking
                                // endpoint, and that reply is what triggers jump2Tb.
                                params.put("BC_OpenId", alibcLogin.getSession().openId);
                                params.put("BC_AccessToken", alibcLogin.getSession().topAccessToken);
                                params.put("tb_name", alibcLogin.getSession().nick);
                                mQuery.request().setParams2(params).setFlag("tracking")
                                        .byPost(Urls.ORDER_TRACK_USER, CustomGoodsDetailActivity.this);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                T.showMessage(CustomGoodsDetailActivity.this, "只有授权登陆订单才能跟踪到用户");
                                dismissLoadingDialog();
                            }
                        });
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("BC_OpenId", alibcLogin.getSession().openId);
                        params.put("BC_AccessToken", alibcLogin.getSession().topAccessToken);
                        params.put("tb_name", alibcLogin.getSession().nick);
                        mQuery.request().setParams2(params).setFlag("tracking")
                                .byPost(Urls.ORDER_TRACK_USER, CustomGoodsDetailActivity.this);
                    }
                }
                // Last step: once the session is posted, the page chosen by mOpenType is opened.
                if (flag.equals("tracking")) {
                    jump2Tb();
                }

                if (flag.equals("evaluation")) {
                    mEvaluationUrl = object.getJSONObject("data").getString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CopyContentUtils contentUtils = new CopyContentUtils();
            contentUtils.showCopyDialog(this, MainActivity.isActive, mTaoKouLing);
        }
    }

    /**
     * 跳转淘宝
     */
    private void jump2Tb() {
        // Each branch builds AlibcTaokeParams from the pid, adzone id and app key saved by the
        // "setting" reply, then opens a trade page with DemoTradeCallback.
        Logger.wtf(mOpenType);
        switch (mOpenType) {
            // 官方链接
            case "fnuo_url": {
                // Opens the coupon URL refreshed by the "channel" reply.
                Map<String, String> exParams = new HashMap<>();
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.pid = SPUtils.getPrefString(this,"pid","");
                alibcTaokeParams.adzoneid = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "APP_adzoneId","");
                alibcTaokeParams.extraParams = new HashMap<>();
                alibcTaokeParams.extraParams.put("taokeAppkey",SPUtils.getPrefString(this,"APP_alliance_appkey",""));
                AlibcTrade.openByUrl(this, "", mCouponUrl, null, null, null, new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                // mProgressDialog exists here, because toBuyTBGoods called showLoadingDialog
                // before starting the chain.
                mProgressDialog.dismiss();
                break;
            }
            // 淘礼金
            case "tlj_goods": {
                // The coupon URL is used only when the dg_goods_open_type pref is "0" and a URL
                // exists. Otherwise the detail page is opened by the item id mFnuoId.
                Map<String, String> exParams = new HashMap<>();
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.pid = SPUtils.getPrefString(this,"pid","");
                alibcTaokeParams.adzoneid = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "APP_adzoneId","");
                alibcTaokeParams.extraParams = new HashMap<>();
                alibcTaokeParams.extraParams.put("taokeAppkey", SPUtils.getPrefString(this, "APP_alliance_appkey",""));
                //webViewClient与webchromeClient非必填，为您结果页的再跳转的页面
                if (SPUtils.getPrefString(this, "dg_goods_open_type", "").equals("0") && !TextUtils.isEmpty(mCouponUrl)) {
                    AlibcTrade.openByUrl(this, "", mCouponUrl, null, null, null, new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                } else {
                    AlibcTrade.openByBizCode(this, new AlibcDetailPage(mFnuoId), null, new WebViewClient(),
                            new WebChromeClient(), "detail", new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                }
                break;
            }
            // js链接
            case "js_goods": {
                    // The target comes from androidJs. open_web opens mStr in TBDetailWebActivity
                    // when the page asked for externalBrowser, and in the trade SDK otherwise.
                    // open_tlj always opens it in the trade SDK.
                    Map<String, String> exParams = new HashMap<>();
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                    alibcTaokeParams.pid = SPUtils.getPrefString(this, "pid", "");
                    alibcTaokeParams.adzoneid = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "APP_adzoneId", "");
                    alibcTaokeParams.extraParams = new HashMap<>();
                    alibcTaokeParams.extraParams.put("taokeAppkey", SPUtils.getPrefString(this, "APP_alliance_appkey", ""));
                    mDetailUrl = mStr;
                    if (mIdentifier.equals("open_web")) {
                        if (mExternalBrowser.equals("externalBrowser")) {
                            //外部浏览器
                            Intent intent = new Intent(this, TBDetailWebActivity.class);
                            intent.putExtra("url", mDetailUrl);
                            startActivity(intent);
                        } else {
                            AlibcTrade.openByUrl(this, "", mDetailUrl, null, null, null, new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                        }
                        mProgressDialog.dismiss();
                    }
                    if (mIdentifier.equals("open_tlj")) {
                        AlibcTrade.openByUrl(this, "", mDetailUrl, null, null, null, new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                    }
                }
                break;
            // 跳转原生
            case "native": {
                mProgressDialog.dismiss();
                // With native opening off, mDetailUrl is used when set, and otherwise the detail
                // page is opened from mFnuoUrl. With native opening on, a footprint is posted and
                // RequestUtils shows the detail popup. isOpenTbNative is true in that branch, so
                // "0" is passed.
                if (!isOpenTbNative) {
                    Map<String, String> exParams = new HashMap<>();
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                    alibcTaokeParams.pid = SPUtils.getPrefString(this, "pid", "");
                    alibcTaokeParams.adzoneid = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "APP_adzoneId", "");
                    alibcTaokeParams.extraParams = new HashMap<>();
                    alibcTaokeParams.extraParams.put("taokeAppkey", SPUtils.getPrefString(this, "APP_alliance_appkey", ""));
                    if (!TextUtils.isEmpty(mDetailUrl)) {
                        AlibcTrade.openByUrl(this, "", mDetailUrl, null, null, null, new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                    } else {
                        AlibcTrade.openByBizCode(this, new AlibcDetailPage(mFnuoUrl), null, new WebViewClient(),
                            new WebChromeClient(), "detail", new AlibcShowParams(), alibcTaokeParams, exParams, new DemoTradeCallback());
                    }
                } else {
                    addFootPrint();
                    RequestUtils requestUtils = new RequestUtils(CustomGoodsDetailActivity.this, isOpenTbNative ? "0" : "1");
                    requestUtils.setFnuoId(mFnuoId)
                            .setUrl(mFnuoUrl)
                            .setYhqUrl(mCouponUrl)
                            .setPopType("1")
                            .showDetail();
                }
                break;
            }
            default: break;
        }
    }

    /**
     * Fills the bottom share and buy buttons from btn_fxz and btn_zgz. Each object supplies a
     * ratio text, a label, a font color without the '#', and a background image URL. A missing
     * object ends in the caller's catch.
     */
    private void bottomShareAndUpgradeEarn (JSONObject object) {
        JSONObject fxz = object.getJSONObject("btn_fxz");
        JSONObject zgz = object.getJSONObject("btn_zgz");
        mQuery.id(R.id.no_quan_price).text(fxz.getString("bili"))
                .textColor(Color.parseColor("#" + fxz.getString("fontcolor")));
        mQuery.id(R.id.no_quan_str).text(fxz.getString("str"))
                .textColor(Color.parseColor("#" + fxz.getString("fontcolor")));
        mQuery.id(R.id.quan_str).text(zgz.getString("str"))
                .textColor(Color.parseColor("#" + zgz.getString("fontcolor")));
        mQuery.id(R.id.quan_price).text(zgz.getString("bili"))
                .textColor(Color.parseColor("#" + zgz.getString("fontcolor")));
        ImageUtils.loadLayoutBg(this, fxz.getString("img"), (ViewGroup) findViewById(R.id.go_not_quan));
        ImageUtils.loadLayoutBg(this, zgz.getString("img"), (ViewGroup) findViewById(R.id.go));
    }

    private void shareAndUpgradeEarn (JSONObject object) {
        JSONObject info = object.getJSONObject("mid_zgz");
        StringHighLightTextUtils.highlightAndMagnifyWithBold(info.getString("str"), info.getString("bili"), 1.0f, "#FF6010");
        if (info.getString("is_show").equals("1")) {
        }
    }

    /**
     * Drives the coupon banner shake. Each 1001 message plays the animation, hides the banner and
     * reposts itself 5000 ms later, until onDestroy clears the queue.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                findViewById(R.id.ll_collect_coupon).startAnimation(mShakeAnimation);
                findViewById(R.id.ll_collect_coupon).setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(1001, 5000);

            }
        }
    };
    /**
     * Loaded in the "collect_coupon" reply before the first 1001 message is sent, which the
     * handler depends on.
     */
    private Animation mShakeAnimation;

    /**
     * Reads the clipboard once per foreground period. MainActivity.isActive is set after a read
     * and cleared in onStop only when the whole app leaves the foreground.
     */
    public void getCmFirst() {
        if (!MainActivity.isActive) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    // A clip with no text throws here and the catch swallows it, leaving isActive
                    // unchanged.
                    copyContent = item.getText().toString();
                    // Text that contains the short-link marker, or lacks the jd host entirely,
                    // takes the non-jd route. There, the pdd mobile host picks the pdd search and
                    // anything else goes to the generic code lookup. Only other jd links go to the
                    // jd search.
                    if (item.getText().toString().contains("u.jd.com") || !item.getText().toString().contains("jd.com")) {
                        if (item.getText().toString().contains("mobile.yangkeduo.com")) {
                            searchPddGoods(copyContent);
                        } else {
                            getTaoKoiLing(item.getText().toString());
                        }
                    } else {
                        searchJdGoods(copyContent);
                    }
                    // Set even when the text matched nothing, so the clipboard is not read again
                    // until onStop resets the flag.
                    MainActivity.isActive = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Any open popup is closed first, and empty text sends nothing. The reply arrives under
     * "copy".
     */
    public void getTaoKoiLing(String TaoKoiLing) {
        mTaoKouLing.dismissTBPop();
        if (TextUtils.isEmpty(TaoKoiLing)) {
            return;
        }
        Map<String, String> parmas = new HashMap<>();
        parmas.put("content", TaoKoiLing);
        mQuery.request().setParams2(parmas).setFlag("copy")
                .byPost(Urls.TAOKOULING, this);
    }

    /**
     * Both detail fetches send the gid as fnuo_id, and their replies come back as jd_detail and
     * pdd_detail.
     */
    private void fetchJdDetailInfo(String gid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", gid);
        this.mQuery.request().setParams2(params).setFlag("jd_detail")
                .byPost(Urls.JDGOODSDETAIL, CustomGoodsDetailActivity.this);
    }

    private void fetchPddDetailInfo(String gid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", gid);
        this.mQuery.request().setParams2(params).setFlag("pdd_detail")
                .byPost(Urls.PDDGOODSDETAIL, CustomGoodsDetailActivity.this);
    }

    /**
     * Both clipboard searches send the raw copied text as url.
     */
    private void searchJdGoods(String copyContent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", copyContent);
        this.mQuery.request().setParams3(params).setFlag("jd")
                .byPost(Urls.JD_GOODS_SEARCH, this);
    }

    private void searchPddGoods(String copyContent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", copyContent);
        this.mQuery.request().setParams3(params).setFlag("pdd")
                .byPost(Urls.PDD_GOODS_SEARCH, this);
    }

    private class GoodsDetailPagerAdapter extends FragmentPagerAdapter {

        GoodsDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Binds one detail image per row of the main list. The rows come after the header at position
     * 0.
     */
    private class DetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        DetailPicAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Adapter position 1 is the first picture, because the header takes 0, so only that
            // row shows the section heading.
            if (helper.getAdapterPosition() == 1) {
                helper.getView(R.id.ll_detail_pic).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_detail_pic).setVisibility(View.GONE);
            }
            final ImageView imageView = helper.getView(R.id.iv_detail_pic);
            ImageUtils.setImage(CustomGoodsDetailActivity.this, item, (ImageView) helper.getView(R.id.iv_detail_pic));
            // The image is fetched a second time as a bitmap only to measure it, and images
            // narrower than 50 px are hidden.
            Glide.with(CustomGoodsDetailActivity.this).asBitmap().load(item).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource.getWidth() < 50) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

    }

    /**
     * Passed to every trade SDK open. Success and failure results are ignored.
     */
    private class DemoTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {

        }

        @Override
        public void onFailure(int code, String msg) {

        }
    }

    /**
     * With no token the user is sent to login first.
     */
    private void share() {
        if (Token.getNewToken().equals("")) {
            ActivityJump.toLogin(this);
            return;
        }
        // Non-default platforms share directly when all_fx_onoff is "1". The platform code is "2"
        // for isPdd and "1" otherwise, and the intent's yhq_url goes along. With sharing off, the
        // user is sent to the upgrade page with a message.
        if (!isTb) {
            if (SPUtils.getPrefString(this, "all_fx_onoff", "").equals("1")) {
                new ShareGoodsUtils(this).getPinDuoDuoImage(mFnuoId, isPdd ? "2" : "1", getIntent().getStringExtra("yhq_url"));
            } else {
                ActivityJump.toUpdateVip(this);
                T.showMessage(this, "请升级更高等级享受分享赚");
            }
        } else {
            // The default platform first goes through BindOauthDialogUtil, and isOauth true stops
            // here. app_goods_fenxiang_type "0" and "2" both request a composed image and share
            // text. "1" opens CreateShareUpgradeActivity with the current coupon URL and video
            // URL. Any other value does nothing.
            mBindOauthDialogUtil = new BindOauthDialogUtil(this, false);
            mBindOauthDialogUtil.setGetSettingInfoListener(new BindOauthDialogUtil.GetSettingInfoListener() {
                @Override
                public void getSettingInfoCompleted(boolean isOauth) {
                    if (isOauth) {
                        return;
                    }
                    if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "all_fx_onoff", "").equals("1")) {
                        if (isTb) {
                            if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_goods_fenxiang_type", "").equals("0")) {
                                RequestUtils requestUtils = new RequestUtils(CustomGoodsDetailActivity.this);
                                requestUtils.getHeChengImage(mFnuoId, getIntent().getStringExtra("getGoodsType"));
                                requestUtils.getShareContent(mFnuoId, "0", CustomGoodsDetailActivity.this, getIntent().getStringExtra("getGoodsType"));
                            } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_goods_fenxiang_type", "").equals("1")) {
                                Intent intent = new Intent(CustomGoodsDetailActivity.this, CreateShareUpgradeActivity.class);
                                intent.putExtra("fnuo_id", mFnuoId);
                                intent.putExtra("yhq_url", mCouponUrl);
                                intent.putExtra("getGoodsType", getIntent().getStringExtra("getGoodsType"));
                                intent.putExtra("videoUrl", mVidelUrl);
                                startActivity(intent);
                            } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_goods_fenxiang_type", "").equals("2")) {
                                RequestUtils requestUtils = new RequestUtils(CustomGoodsDetailActivity.this);
                                requestUtils.getHeChengImage(mFnuoId, getIntent().getStringExtra("getGoodsType"));
                                requestUtils.getShareContent(mFnuoId, "0", CustomGoodsDetailActivity.this, getIntent().getStringExtra("getGoodsType"));
                            }

                        } else {
                            new ShareGoodsUtils(CustomGoodsDetailActivity.this).getPinDuoDuoImage(mFnuoId, isPdd ? "2" : "1", getIntent().getStringExtra("yhq_url"));
                        }
                    } else {
                        ActivityJump.toUpdateVip(CustomGoodsDetailActivity.this);
                        T.showMessage(CustomGoodsDetailActivity.this, "请升级更高等级享受分享赚");
                    }
                }
            });

        }
    }

    /**
     * A logged-out user is prompted only when the is_show_need_login_dialog pref is "1", which is
     * the default. With the pref off, the flow goes on without login. The platform flags then pick
     * the route: toBuyTBGoods, a pdd_url request with its dialog, or toJingDong.
     */
    @SuppressLint("AddJavascriptInterface")
    private void goToBuy() {
        if (!Token.isLogin() && (SPUtils.getPrefString(this, "is_show_need_login_dialog", "1").equals("1"))) {
            showPromptLoginDialog();
            return;
        }
        if (isTb) {
            toBuyTBGoods();
        } else {
            if (isPdd) {
                HashMap<String, String> params = new HashMap<>();
                params.put("fnuo_id", mFnuoId);
                mQuery.request().setParams2(params).setFlag("pdd_url").showDialog(true).byPost(Urls.PDD_URL, this);
            } else if (isJD) {
                toJingDong();
            }
        }

    }

    private void showPromptLoginDialog() {
        new MaterialDialog.Builder(this)
                .title("登录")
                .content("登录之后才能继续购物")
                .positiveColor(ContextCompat.getColor(this, R.color.red))
                .negativeColor(ContextCompat.getColor(this, R.color.gray1))
                .positiveText("前往登录")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ActivityJump.toLogin(CustomGoodsDetailActivity.this);
                    }
                })
                .show();
    }

    /**
     * First step of the default-platform buy chain. The loading dialog shown here is the one that
     * jump2Tb, the JS callbacks and onResume later dismiss.
     */
    @SuppressLint("AddJavascriptInterface")
    private void toBuyTBGoods() {
        showLoadingDialog();
        // An open coupon URL outranks every other path and goes straight to settings.
        if (isCouponUrlOpen) {
            mOpenType = "fnuo_url";
            fetchBaseSettingInfo();
            return;
        }
        // With native opening off, the product link is loaded with js=on. After loading, its HTML
        // and share description are pushed to InJavaScriptLocalObj, and the page can also call
        // androidJs. Either callback restarts the chain at settings.
        if (!isOpenTbNative) {
            webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
            webView.addJavascriptInterface(new androidJs(), "AndroidWebView");
            webView.loadUrl(mFnuoUrl + "&js=on");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    view.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));");
                    super.onPageFinished(view, url);
                }
            });
        } else if (isTGiftGoods) {
            webView.addJavascriptInterface(new androidJs(), "AndroidWebView");
            mOpenType = "tlj_goods";
            fetchBaseSettingInfo();
        } else {
            toTaoBaoIsQuan();
        }
    }

    /**
     * Marks the native path and continues the chain with the settings request.
     */
    private void toTaoBaoIsQuan () {
        mOpenType = "native";
        fetchBaseSettingInfo();
        return;
    }


    /**
     * Reset before each load, then set on the first jd redirect, so the Kepler open happens once
     * per tap even though redirects keep coming.
     */
    private boolean isJump2Jd = false;
    /**
     * Uses the app only when jd_open_app is "1" and the app is installed. Otherwise mFnuoUrl opens
     * in the jd web activity.
     */
    private void toJingDong() {
        if (SPUtils.getPrefString(this, "jd_open_app", "").equals("1")) {
            if (AppUtil.checkHasInstalledApp(this, "com.jingdong.app.mall")) {
                isJump2Jd = false;
                mWvJd.loadUrl(mFnuoUrl);
                mWvJd.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The first redirect whose host contains the jd host is handed to the
                        // Kepler SDK to open in the app. Later URLs load normally.
                        if (URLUtils.getHost(url).contains("jd.com") && !isJump2Jd) {
                            Logger.wtf(url);
                            isJump2Jd = true;
                            mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(CustomGoodsDetailActivity.this, url,
                                    mKeplerAttachParameter, mOpenAppAction);
                            return true;
                        }

                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
            } else {
                ActivityJump.toJdWebActivity(this, mFnuoUrl);
            }
        } else {
            ActivityJump.toJdWebActivity(this, mFnuoUrl);
        }
    }


    /*******************************京东开普勒SDK相关**********************************/

    private KelperTask mKelperTask;

    /**
     * Checks the clipboard on every start, and getCmFirst skips the read when one was already done
     * this foreground period.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getCmFirst();
    }


    /**
     * isActive is reset only when the app, not just this screen, goes to the background, so the
     * next return reads the clipboard again.
     */
    @Override
    protected void onStop() {
        if (!MyApplication.MyActivitiesLife.isAppForeground()) {
            MainActivity.isActive = false;
        }
        super.onStop();
    }

    /*******************************京东h5**********************************/

    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    /**
     * These methods are called from page JavaScript on a WebView thread, which is why the
     * follow-up requests are posted with runOnUiThread.
     */
    private final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            dismissLoadingDialog();
            try {
                // A page body containing "success":"0" records a footprint, switches to tlj_goods
                // and restarts the chain at settings, where "channel" decides the final type. Any
                // other body only closes the dialog.
                if (html.contains("\"success\":\"0\"")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addFootPrint();
                            mOpenType = "tlj_goods";
                            fetchBaseSettingInfo();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void showDescription(final String mzhTbQuanShareDescription) {
            Logger.wtf(mzhTbQuanShareDescription);

        }
    }

    /**
     * Stores the first matching shop URL. If the user already tapped the store row, the waiting
     * dialog closes and ShopDetailsActivity opens now. Otherwise the next tap opens it directly.
     */
    private void storeCallback(String url) {
        mShopGoodsUrl = url;
        isFirstIntercept = false;
        if (!isUrlCallbackFinished && isClick2StoreDetail) {
            // The dialog exists here: isClick2StoreDetail with an unfinished callback means
            // onClick already showed it.
            mProgressDialog.dismiss();
            jump2ShopDetail();
            isUrlCallbackFinished = true;
        }
        isUrlCallbackFinished = true;
    }

    /**
     * Passes the intercepted shop URL along with the store name, logo and type image saved from
     * the detail reply's dpArr.
     */
    private void jump2ShopDetail() {
        Intent intent = new Intent(this, ShopDetailsActivity.class);
        intent.putExtra("url", mShopGoodsUrl);
        intent.putExtra("keyword", mStoreTitle);
        intent.putExtra("fnuo_id", mFnuoId);
        intent.putExtra("store_logo", mStoreLogo);
        intent.putExtra("store_title", mStoreTitle);
        intent.putExtra("store_desc", mStoreImgDesc);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvDetail.getLayoutParams();
        switch (view.getId()) {
            case R.id.ll_store:
                // The default platform with a store_jump_url opens that URL in a web page.
                // Otherwise the shop needs the intercepted URL: it opens now if known, or the
                // dialog shows and storeCallback does the jump.
                if (!TextUtils.isEmpty(mStoreUrl) && isTb) {
                    ActivityJump.toWebActivity(this, mStoreUrl);
                } else {
                    isClick2StoreDetail = true;
                    if (isUrlCallbackFinished) {
                        jump2ShopDetail();
                    } else {
                        showLoadingDialog();
                    }
                }
                break;
            case R.id.go:
                goToBuy();
                break;
            // Login is required. The current isCollection picks add or remove, and both send mId
            // from the detail reply.
            case R.id.ll_collection:
                if (!Token.isLogin()) {
                    ActivityJump.toLogin(this);
                    return;
                }
                if (!isCollection) {
                    add2Favorites(mId);
                } else {
                    removeFromFavorites(mId);
                }
                break;
            // The three jump labels scroll to the header (0), the first picture (1) or the footer
            // (size + 1), and set the same highlight the scroll listener would.
            case R.id.ll_details:
                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mQuery.id(R.id.tv_title_details)
                        .textColor(ContextCompat.getColor(this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_details).background(R.color.color_ff0055);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_baby).background(R.color.transparent);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_recommend).background(R.color.transparent);
                break;
            case R.id.ll_recommend:
                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(mDetailPicList.size() + 1, 0);
                mQuery.id(R.id.tv_title_details).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_details).background(R.color.transparent);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_baby).background(R.color.transparent);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_recommend).background(R.color.color_ff0055);
                break;
            case R.id.ll_baby:
                ((LinearLayoutManager) mRvDetail.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                mQuery.id(R.id.tv_title_details).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_details).background(R.color.transparent);
                mQuery.id(R.id.tv_title_baby).textColor(ContextCompat.getColor(this, R.color.color_ff0055));
                mQuery.id(R.id.iv_title_baby).background(R.color.color_ff0055);
                mQuery.id(R.id.tv_title_recommend).textColor(ContextCompat.getColor(this, R.color.text_333));
                mQuery.id(R.id.iv_title_recommend).background(R.color.transparent);
                break;
            // When the page changes, setCurrentItem also fires onPageSelected, which repeats the
            // same label highlight.
            case R.id.tv_video:
                mVpDetail.setCurrentItem(0);
                switchVideoPage();
                break;
            case R.id.tv_banner:
                mVpDetail.setCurrentItem(1);
                switchBannerPage();
                break;
        }
    }

    /**
     * Moves the checked background and white text onto the video label and resets the banner
     * label.
     */
    private void switchVideoPage() {
        mTvBanner.setBackgroundResource(R.drawable.good_detail_top_nocheck);
        mTvVideo.setBackgroundResource(R.drawable.good_detail_top_check);
        mTvBanner.setTextColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
        mTvVideo.setTextColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.white));
    }

    private void switchBannerPage() {
        mTvVideo.setBackgroundResource(R.drawable.good_detail_top_nocheck);
        mTvBanner.setBackgroundResource(R.drawable.good_detail_top_check);
        mTvVideo.setTextColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.text_333));
        mTvBanner.setTextColor(ContextCompat.getColor(CustomGoodsDetailActivity.this, R.color.white));
    }

    /**
     * Jzvd.backPress() returns true when it handled the key, such as leaving full-screen video,
     * and the activity then stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all Jzvd players when the screen pauses, so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Removes pending 1001 messages, which ends the shake loop, along with any status
        // runnables posted by mOpenAppAction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Kepler SDK status callback. Any status other than 1 drops mKelperTask, and the change is
     * posted to mHandler so the field is updated on the main thread.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int i, String s) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (i != 1) {
                        mKelperTask = null;
                    }
                }
            });
        }
    };

    final LoginListener mLoginListener = new LoginListener() {
        @Override
        public void authSuccess(Object o) {
            Logger.wtf(o + "");
        }
        @Override
        public void authFailed(int i) {
            Logger.wtf(String.valueOf(i));
        }
    };

    /**
     * Called by the injected script in wv_detail. Only type tb_detail is handled, and its value is
     * a JSON array of picture URLs that replaces the list on the UI thread.
     */
    private class DetailPicJs {
        @JavascriptInterface
        public void OnClickMethod(final String type,final String value,final String extraValue) {
            if (type.equals("tb_detail")) {
                Logger.wtf(value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray array = JSON.parseArray(value);
                        mDetailPicList = JSON.parseArray(array.toJSONString(), String.class);
                        mQuery.id(R.id.ll_baby).visibility(mDetailPicList.size() == 0 ? View.GONE : View.VISIBLE);
                        mDetailPicAdapter.setNewData(mDetailPicList);
                    }
                });
            }
        }
    }

    /**
     * Binds one related-goods card: an image half the screen wide minus 10 px, prices, and coupon
     * and commission labels. Row visibility is driven by the goods_flstyle, all_fx_onoff and
     * app_choujiang_onoff prefs. Tapping the card opens that product's own detail page through
     * jump2Detail.
     */
    private class RelatedGoodsAdapter extends BaseQuickAdapter<HomeData, BaseViewHolder> {

        public RelatedGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<HomeData> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void convert(BaseViewHolder helper, HomeData item) {
            ImageView imageView = helper.getView(R.id.iv_goods);
            WebView webView = helper.getView(R.id.wv_hide);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // For example, on a 1080 px wide screen the image is 530 x 530.
            layoutParams.height = ScreenUtil.getScreenWidth(CustomGoodsDetailActivity.this) / 2 - 10;
            layoutParams.width = ScreenUtil.getScreenWidth(CustomGoodsDetailActivity.this) / 2 - 10;
            imageView.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_cost_price, "￥" + item.getGoods_cost_price());
            if (!SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("2")) {
                if (!TextUtils.isEmpty(item.getGoodssharestr_color())) {
                    helper.setTextColor(R.id.tv_share_price, Color.parseColor("#" + item.getGoodssharestr_color()));
                }
                ImageUtils.loadLayoutBg(CustomGoodsDetailActivity.this, item.getGoods_sharezhuan_img(), (ViewGroup) helper.getView(R.id.ll_share));
            }
            if (!SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("2")) {
                ImageUtils.setImage(CustomGoodsDetailActivity.this, item.getShare_img(), (ImageView) helper.getView(R.id.iv_share));
            }
            ImageUtils.setImage(CustomGoodsDetailActivity.this, item.getGoods_sales_ico(), (ImageView) helper.getView(R.id.iv_sales));
            ImageUtils.setImage(CustomGoodsDetailActivity.this, item.getGoods_store_img(), (ImageView) helper.getView(R.id.iv_store));
            ImageUtils.setImage(CustomGoodsDetailActivity.this, item.getGoods_img(), (ImageView) helper.getView(R.id.iv_goods));
            ImageUtils.loadLayoutBg(CustomGoodsDetailActivity.this, item.getGoods_quanbj_bjimg(), (ViewGroup) helper.getView(R.id.rl_coupon));
            ImageUtils.setImage(CustomGoodsDetailActivity.this, item.getGoods_quanfont_bjimg(),  (ImageView) helper.getView(R.id.iv_coupon_text));
            ImageUtils.loadLayoutBg(CustomGoodsDetailActivity.this, item.getGoods_fanli_bjimg(), (ViewGroup) helper.getView(R.id.rl_return));
            String desc = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_daoshoujia_name", "");
            String quanName = SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_quanhoujia_name", "");
            ImageUtils.setPicture(CustomGoodsDetailActivity.this, item.getShop_img(), (ImageView) helper.getView(R.id.iv_shop_type));
            helper.setText(R.id.tv_title, item.getGoods_title())
                    .setText(R.id.tv_coupon, item.getYhq_span())
                    .setText(R.id.tv_place, item.getProvcity())
                    .setText(R.id.tv_price_desc,item.getYhq().equals("1") ? quanName + "￥" : desc + "￥")
                    .setText(R.id.tv_price, item.getGoods_price())
                    .setText(R.id.tv_return, item.getFan_all_str() + item.getFcommission())
                    .setText(R.id.tv_shop_title, item.getShop_title());
            // Server flags hide the commission and share rows, and a commission of "0" hides the
            // commission row regardless.
            helper.getView(R.id.rl_return).setVisibility(item.getIs_hide_fl().equals("1") ? View.GONE : View.VISIBLE);
            helper.getView(R.id.ll_share).setVisibility(item.getIs_hide_sharefl().equals("1") ? View.GONE : View.VISIBLE);
            if (item.getFcommission().equals("0")) {
                helper.getView(R.id.rl_return).setVisibility(View.GONE);
            }
            // goods_flstyle picks the label style. "0" and "2" show the share commission, or the
            // no-commission text when it is "0" under all_fx_onoff "1". "0" uses the hot-sale
            // sales text and "2" the bought-count text. "1" hides the share and commission rows.
            if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "all_fx_onoff", "").equals("1")) {
                if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("0")) {
                    if (!item.getFx_commission().equals("0")) {
                        helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_flstr", "") + "￥" + item.getFx_commission());
                    } else {
                        helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_noflstr", ""));
                    }
                    helper.setText(R.id.tv_sales, "热销" + item.getGoods_sales());
                } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("1")) {
                    helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    helper.getView(R.id.rl_return).setVisibility(View.GONE);
                    helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_noflstr", ""));
                    helper.setText(R.id.tv_sales, "热销" + item.getGoods_sales());
                } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("2")) {
                    if (!item.getFx_commission().equals("0")) {
                        helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_flstr", "") + "￥" + item.getFx_commission());
                    } else {
                        helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_noflstr", ""));
                    }
                    helper.setText(R.id.tv_sales, item.getGoods_sales() + "人已买");
                } else {
                    helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_noflstr", ""));
                }
            } else {
                if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("0")) {
                    helper.setText(R.id.tv_sales, "热销" + item.getGoods_sales());
                    helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_flstr", "") + "￥" + item.getFx_commission());
                } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("1")) {
                    helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    helper.getView(R.id.tv_return).setVisibility(View.GONE);
                    helper.setText(R.id.tv_sales, "热销" + item.getGoods_sales());
                    helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_noflstr", ""));
                } else if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "goods_flstyle", "").equals("2")) {
                    helper.setText(R.id.tv_sales, item.getGoods_sales() + "人已买");
                    helper.setText(R.id.tv_share_price, SPUtils.getPrefString(CustomGoodsDetailActivity.this, "hhrshare_flstr", "") + "￥" + item.getFx_commission());
                }
            }

            // With app_choujiang_onoff set to "1", the commission row is forced visible and shows
            // the alternative string instead.
            if (SPUtils.getPrefString(CustomGoodsDetailActivity.this, "app_choujiang_onoff", "").equals("1")) {
                helper.getView(R.id.tv_return).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_return, item.getApp_fanli_off_str());
            }
            if (!TextUtils.isEmpty(item.getGoodsfcommissionstr_color())) {
                ((TextView) helper.getView(R.id.tv_return)).setTextColor(Color.parseColor("#" + item.getGoodsfcommissionstr_color()));
            }
            if (!TextUtils.isEmpty(item.getGoodsyhqstr_color())) {
                ((TextView) helper.getView(R.id.tv_coupon)).setTextColor(Color.parseColor("#" + item.getGoodsyhqstr_color()));
            }
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
            // The coupon row shows only when yhq is "1", matching the price prefix chosen above.
            helper.getView(R.id.ll_coupon).setVisibility(item.getYhq().equals("1") ? View.VISIBLE : View.GONE);
            helper.getView(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump2Detail(item);
                }
            });
        }

    }

    /**
     * Routes by the item's own flags. pdd "1" goes to the pdd detail, and jd "1" to the goods
     * detail with type "2" and its coupon URL. Anything else goes to the default goods detail.
     */
    private void jump2Detail(HomeData homeData) {
        if (homeData.getPdd().equals("1")) {
            ActivityJump.toPinDuoDuoGoodsDetail(this, homeData.getFnuo_id(), homeData.getGetGoodsType(), homeData);
        } else if (homeData.getJd().equals("1")) {
            ActivityJump.toGoodsDetail(this, homeData.getFnuo_id(), homeData.getGetGoodsType(), "2", homeData.getYhq_url(), homeData.getIs_tlj(), homeData);
        } else {
            ActivityJump.toGoodsDetail(this, homeData.getFnuo_id(), homeData.getGetGoodsType(), homeData.getIs_tlj(), homeData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the product page in the hidden webView. It stores the identifier, the target
     * string and the browser choice for jump2Tb's js_goods case, then restarts the chain at the
     * settings request.
     */
    public class androidJs {
        @JavascriptInterface
        public void OnClickMethod(String identifier, final String str, String external_browser) {
            mOpenType = "js_goods";
            mIdentifier = identifier;
            mStr = str;
            mExternalBrowser = external_browser;
            fetchBaseSettingInfo();
        }
    }
}
