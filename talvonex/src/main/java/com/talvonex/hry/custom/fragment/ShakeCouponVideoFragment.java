/*
 * Shows a full-screen vertical feed of coupon goods, one item per page. Each item's video plays,
 * with goods info, buy, share and favorite controls, and a rotating list of other-user entries
 * laid over it. Every network call goes through mQuery with a flag string, and onAccessComplete
 * dispatches on that flag, so each request's result is handled there. On every page change,
 * playVideo resets per-item state, binds views and listeners to the selected item, and requests
 * its detail; the detail response loads a shop page into a WebView whose redirect is captured for
 * the shop button. Buying runs through a bind check, then a "judge" request, then a "tracking"
 * request, before the trade page opens. The lifecycle methods pause, resume and release the shared
 * video player.
 */
package com.talvonex.hry.custom.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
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
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.RequestUtils;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.ShakeCoupon;
import com.talvonex.hry.event.DoubleClickEvent;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.ui.CreateShareUpgradeActivity;
import com.talvonex.hry.ui.ShopDetailsActivity;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.BindOauthDialogUtil;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.DensityUtil;
import com.talvonex.hry.utils.EmptyUtil;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.ShareGoodsUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.talvonex.hry.widget.CustomRecyclerView;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.talvonex.hry.widget.OnViewPagerListener;
import com.talvonex.hry.widget.PopupWindowUtils;
import com.talvonex.hry.widget.ShakeCouponVideoPlayer;
import com.talvonex.hry.widget.SquareImageView;
import com.talvonex.hry.widget.ViewPagerLayoutManager;
import com.talvonex.hry.widget.video.JZMediaIjkplayer;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the load-more listener, so the adapter calls onLoadMoreRequested at the end of the
 * list. Implements the network listener, so every mQuery response in this class arrives in
 * onAccessComplete.
 */
public class ShakeCouponVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        NetAccess.NetAccessListener {

    /**
     * Posts mTimeRun to collapse the expanded goods panel after a delay; created in initData and
     * cleared in onDestroy.
     */
    private Handler mTimeHandler;
    public ImageView mIvBack;
    /**
     * Player inside the currently selected page. setVideo reassigns it on every page change, and
     * it is null until the first video is bound, which is why the scroll listener and lifecycle
     * methods check it.
     */
    private ShakeCouponVideoPlayer mVideoPlayer;


    private RelativeLayout mRlShakeCoupon;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private CustomRecyclerView mRvShakeCoupon;
    private ShakeCouponAdapter mShakeCouponAdapter;
    private RecyclerView mRvUserInfo;
    private UserInfoAdapter mUserInfoAdapter;

    private Activity mActivity;
    private MQuery mQuery;
    /**
     * Backing list of the video adapter, so a pager position indexes straight into it. Its first
     * entry may be the onboarding item added in initView, which has no goods fields.
     */
    private List<ShakeCoupon> mShakeCouponList = new ArrayList<>();

    /**
     * Position last played. It starts at 0 to match the playVideo(0) done in onInitComplete, so
     * selecting page 0 again does not restart it.
     */
    private int mLastPos = 0;

    /**
     * One-based page number sent as "p"; changed only by fetchShakeCouponGoodsInfo and by the
     * retry path in onAccessComplete.
     */
    private int mPage = 1;

    /**
     * Sound switch state, restored from and saved to the "is_open_shake_coupon_video_sounds"
     * preference.
     */
    private boolean isOpenSounds = true;
    private ImageView mIvSwitchSounds;
    private CircleImageView mCivStore;
    private TextView mTvGoToBuy;
    private LottieAnimationView mLavCollection;
    private ImageView mIvCollection;
    private TextView mTvCollection;
    /**
     * Index into mShakeCouponList of the item whose is_mylike the next favorite response updates;
     * it is set just before each add or remove request.
     */
    private int mCollectionPos = 0;
    private ImageView mIvShare;
    private TextView mTvShare;

    /**
     * Allows one automatic retry of a failed goods request. Any successful response sets it true
     * and a failure sets it false, so two failures in a row stop retrying.
     */
    private boolean isReRequest = true;


    /**
     * Entries currently shown in the user list, at most two; playVideo hands this list to the user
     * adapter.
     */
    private List<ShakeCoupon.OtherInfoBean> mTempList = new ArrayList<>();
    /**
     * Queue of entries not yet shown, consumed from its head by mHandler.
     */
    private List<ShakeCoupon.OtherInfoBean> mOtherInfoList = new ArrayList<>();
    /**
     * Full copy of the item's other_info, used to refill the queue when it runs low.
     */
    private List<ShakeCoupon.OtherInfoBean> mTotalInfoList = new ArrayList<>();
    /**
     * Rotates the user list every 3000 ms: it moves the queue head into the shown list and drops
     * the oldest shown entry. Example with A..E: playVideo shows A,B and leaves C,D,E queued. The
     * first tick shows B,C and leaves D,E. The next tick shows C,D, leaves only E, and so appends
     * A..E to the queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty queue ends the loop, since no further message is posted. With one or two
            // entries, playVideo shows them all and leaves the queue empty, so no rotation
            // happens.
            if (mOtherInfoList.size() <= 0) {
                return;
            }
            mTempList.add(mOtherInfoList.get(0));
            mOtherInfoList.remove(0);
            // Keeps at most two entries visible; only the removal at index 0 is reported to the
            // adapter.
            if (mTempList.size() > 2) {
                mTempList.remove(0);
                mUserInfoAdapter.notifyItemRemoved(0);
            }
            // Refilling below two entries keeps the loop running for as long as the item has any
            // entries, so the same entry can appear again.
            if (mOtherInfoList.size() < 2) {
                mOtherInfoList.addAll(mTotalInfoList);
            }
            // Reschedules itself. The loop ends only on an empty queue or through
            // removeCallbacksAndMessages in playVideo or onDestroy.
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    };
    private SmartRefreshLayout mRefreshLayout;
    private View mView;
    private List<String> mListSign;
    /**
     * False while the fragment is hidden; setVideo then sets up the source without starting it.
     */
    private boolean play = true;    //标记是否可播放
    /**
     * Set before a page-1 reload so the "goods" response replaces the list instead of appending to
     * it.
     */
    private boolean isReFash = false;   //是否刷新
    /**
     * Like state of the current item as used by double-tap. It is set in setVideo and updated by
     * the favorite responses.
     */
    private boolean favorites = false;  //是否已收藏
    private RecyclerView mRvRightIcon;
    private RightIconAdapter mRightIconAdapter;
    /**
     * Position and id of the current non-onboarding item, read by the right-icon "like" button.
     */
    private int mSelectItem;
    private String mSelectId;
    private List<ShakeCoupon.BtnListBean> mRightIconList = new ArrayList<>();
    /**
     * "1" when the current item is liked. It picks the checked or unchecked like icon in
     * RightIconAdapter and the add or remove request on tap.
     */
    private String isMyLike = "0";
    /**
     * Comes from the detail response; "1" and "2" select which URL pattern the shop WebView
     * captures.
     */
    private String mShopId;//1:淘宝  2：天猫
    private WebView mWebViewShop;
    private String mFnuoId;//商品id
    /**
     * When this is non-empty and isTb holds, the shop icon opens this URL directly instead of the
     * captured shop page.
     */
    private String mStoreUrl;//店铺跳转链接
    private String mStoreTitle;
    private String mStoreLogo;
    private String mStoreImgDesc;
    /**
     * Bind-check helper, rebuilt for each buy or share tap; its listener continues the flow only
     * when isJump is false.
     */
    private BindOauthDialogUtil mBindOauthDialogUtil; //淘宝授权
    private String mCouponUrl;  //优惠券链接
    /**
     * Set from "is_dq_yhqurl" in the judge response. The tracking step opens mCouponUrl when it is
     * true, and otherwise the detail page of mFnuoId.
     */
    private boolean isCouponUrlOpen;
    /**
     * Store image of the current item; the detail response shows it on iv_shop in place of the
     * store logo when it is not empty.
     */
    private String store_img;

    /**
     * 延时隐藏商品信息
     */
    Runnable mTimeRun = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            try {
                Logger.wtf("设置变化");
                mQuery.id(R.id.iv_close).visibility(View.GONE);
                mQuery.id(R.id.rl_goods).visibility(View.GONE);
                mQuery.id(R.id.ll_goods).visibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    };
    /**
     * When true, getGoodsType is sent with detail requests, the store-URL shortcut applies, and
     * sharing goes through the bind check.
     */
    private boolean isTb = true;
    /**
     * Capture flags for the shop page. playVideo re-arms them per item, storeCallback records the
     * first matching URL, and the shop icon either jumps at once or waits with a dialog.
     */
    private boolean isFirstIntercept = true;
    private boolean isUrlCallbackFinished = false;
    private boolean isClick2StoreDetail = false;
    /**
     * Shop URL captured from the WebView and passed to ShopDetailsActivity.
     */
    private String mShopGoodsUrl;
    private Dialog mProgressDialog;
    /**
     * isPdd, then isJD, picks the detail endpoint in fetchDetailInfo and judgeJump2Tb; isPdd also
     * picks "2" or "1" for the share image.
     */
    private boolean isPdd = false;
    private boolean isJD = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mView because MQuery and every later findViewById search it.
        mView = inflater.inflate(R.layout.fragment_shake_coupon, null);
        return mView;
    }

    @Override
    public void initData() {
        // MQuery is bound to the root view, so each mQuery.id(...) call below looks up a view
        // inside this layout.
        mQuery = new MQuery(mView);
        mActivity = getActivity();
        mTimeHandler = new Handler();
        mListSign = new ArrayList<>();
        String title = "抖券";
        // Falls back to the built-in title when the "title" argument is missing or empty;
        // getArguments() must not be null here.
        if (getArguments().getString("title") != null && !TextUtils.isEmpty(getArguments().getString("title"))) {
            title = getArguments().getString("title");
        }
        mQuery.id(R.id.tv_title).text(title);
        // Loads page 1 with a progress dialog; the advertisement popup request is sent at the same
        // time.
        fetchShakeCouponGoodsInfo(false);
        getHomeAdvertisementPopData();
    }


    @Override
    public void initView() {
        mRvRightIcon = mView.findViewById(R.id.rv_right_icon);
        // Right-side buttons are laid out top to bottom from the current item's btn_list.
        mRvRightIcon.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRightIconAdapter = new RightIconAdapter(R.layout.item_video_right_icon, mRightIconList);
        mRvRightIcon.setAdapter(mRightIconAdapter);
        ImageView ivSearch = mView.findViewById(R.id.iv_search);
        // Pushes the search icon below the status bar: top margin is the status bar height plus
        // 10dp, right margin is 15dp.
        int statushigh = StatusBarUtils.getStateHeight(getContext());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivSearch.getLayoutParams();
        params.setMargins(0, statushigh + SizeUtils.dp2px(10), SizeUtils.dp2px(15), 0);
        ivSearch.setLayoutParams(params);
        ivSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("page", 100);
                startActivity(intent);
            }
        });

        mRvShakeCoupon = mView.findViewById(R.id.rv_shake_coupon_video);
        // One page per screen vertically. Its callbacks, installed by initListener, drive which
        // item plays.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mRvShakeCoupon.setLayoutManager(mViewPagerLayoutManager);

        // The onboarding video goes in at the head only when the "first_install" preference is
        // "first" and a "coures_url" is stored. Writing "no_first" back afterwards means it is
        // added at most once.
        if (SPUtils.getPrefString(getActivity(),"first_install","no_first").equals("first") && !TextUtils.isEmpty(SPUtils.getPrefString(getActivity(),"coures_url",""))){
            ShakeCoupon coupon = new ShakeCoupon();
            coupon.setFirst(true);
            coupon.setVideo(SPUtils.getPrefString(getActivity(),"coures_url",""));
            mShakeCouponList.add(coupon);
            Logger.wtf("first");
            SPUtils.setPrefString(getActivity(),"first_install","no_first");
        }else{
            Logger.wtf("no_first");
        }

        mShakeCouponAdapter = new ShakeCouponAdapter(R.layout.item_shake_coupon, mShakeCouponList);
        // The adapter calls onLoadMoreRequested when the user reaches the last loaded item.
        mShakeCouponAdapter.setOnLoadMoreListener(this, mRvShakeCoupon);
        mRvShakeCoupon.setAdapter(mShakeCouponAdapter);
        // Static player settings shared by every Jzvd player: progress is not saved, so videos
        // start from the beginning, and the ijk backend is used.
        Jzvd.SAVE_PROGRESS = false;
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        mIvBack = mView.findViewById(R.id.iv_back);
        mWebViewShop = (WebView) mView.findViewById(R.id.wv_shop);

        int statushigh1 = StatusBarUtils.getStateHeight(getContext());
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams();
        params1.setMargins(0, statushigh1, 0, 0);
        mIvBack.setLayoutParams(params1);

        mIvSwitchSounds = mView.findViewById(R.id.iv_switch_sounds);
        // Only the icon reflects the stored choice here; the click handler below changes the
        // volume.
        isOpenSounds = SPUtils.getPrefBoolean(getContext(), "is_open_shake_coupon_video_sounds", true);
        if (isOpenSounds) {
            mIvSwitchSounds.setImageResource(R.drawable.ic_open_sounds);
        } else {
            mIvSwitchSounds.setImageResource(R.drawable.ic_close_sounds);
        }
        mIvSwitchSounds.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isOpenSounds) {
                    mIvSwitchSounds.setImageResource(R.drawable.ic_close_sounds);
                    // The volume is set on the shared media interface, so it acts on whatever
                    // video is currently loaded.
                    JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
                    isOpenSounds = false;
                } else {
                    mIvSwitchSounds.setImageResource(R.drawable.ic_open_sounds);
                    JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
                    isOpenSounds = true;
                }
                SPUtils.setPrefBoolean(getContext(), "is_open_shake_coupon_video_sounds", isOpenSounds);
            }
        });

        // Finishing the activity is wired only when the fragment is not hosted by MainActivity.
        if (!(getActivity() instanceof MainActivity)) {
            mIvBack.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    getActivity().finish();
                }
            });
        }
        mIvBack.setVisibility(View.INVISIBLE);

        mCivStore = mView.findViewById(R.id.civ_store);
        mTvGoToBuy = mView.findViewById(R.id.tv_go_to_buy);

        mLavCollection = mView.findViewById(R.id.lav_collection);
        mIvCollection = mView.findViewById(R.id.iv_collection);
        mTvCollection = mView.findViewById(R.id.tv_collection);
        mIvShare = mView.findViewById(R.id.iv_share);
        mTvShare = mView.findViewById(R.id.tv_share);

        mRlShakeCoupon = mView.findViewById(R.id.rl_shake_coupon);
        // Hides the player's bottom progress bar while the user drags and shows it once scrolling
        // stops; the settling state leaves it unchanged.
        mRvShakeCoupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mVideoPlayer == null || mVideoPlayer.bottomProgressBar == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mVideoPlayer.bottomProgressBar.setVisibility(View.VISIBLE);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mVideoPlayer.bottomProgressBar.setVisibility(View.INVISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRvUserInfo = mView.findViewById(R.id.rv_user_info);
        mRvUserInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts on the empty queue list; playVideo replaces the adapter data with mTempList for
        // each item.
        mUserInfoAdapter = new UserInfoAdapter(R.layout.item_shake_coupon_user, mOtherInfoList);
        mRvUserInfo.setAdapter(mUserInfoAdapter);

        mRefreshLayout = mView.findViewById(R.id.srl_refresh);

        // Pull-to-refresh marks the reload so the response replaces the list, then fetches page 1.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isReFash = true;
                fetchShakeCouponGoodsInfo(false);
            }
        });

    }


    //拦截店铺回调链接
    private void storeCallback(String url) {
        // Called from the hidden shop WebView when a URL matching the shop rule loads.
        // isFirstIntercept turns false, so later matching URLs are ignored until playVideo re-arms
        // the capture for the next item.
        mShopGoodsUrl = url;
        isFirstIntercept = false;
        // If the user already tapped the shop icon and is waiting on the dialog, the jump happens
        // now. Otherwise the URL is only stored, and a later tap jumps at once.
        if (!isUrlCallbackFinished && isClick2StoreDetail) {
            mProgressDialog.dismiss();
            jump2ShopDetail();
            isUrlCallbackFinished = true;
        }
        isUrlCallbackFinished = true;
    }

    //跳转详情
    private void jump2ShopDetail() {
        // Carries the captured shop URL and the store fields from the latest detail response.
        Intent intent = new Intent(mActivity, ShopDetailsActivity.class);
        intent.putExtra("url", mShopGoodsUrl);
        intent.putExtra("keyword", mStoreTitle);
        intent.putExtra("fnuo_id", mFnuoId);
        intent.putExtra("store_logo", mStoreLogo);
        intent.putExtra("store_title", mStoreTitle);
        intent.putExtra("store_desc", mStoreImgDesc);
        startActivity(intent);
    }

    /**
     * The dialog is built once and reused. It is cancelable, so a user stuck waiting on a shop
     * capture can back out; its animation comes from the "loading_gif" preference.
     */
    private void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mActivity, R.style.LoadingProgressBar);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View dialogView = inflater.inflate(R.layout.loading, null);
            ImageView gifImageView = (ImageView) dialogView.findViewById(R.id.gif_view);
            Glide.with(this).load(SPUtils.getPrefString(mActivity, "loading_gif", "")).into(gifImageView);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so every end of the buy
     * flow can call it.
     */
    private void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page; the "more_goods" handler appends results or ends loading.
        fetchShakeCouponGoodsInfo(true);
    }


    /**
     * 获取抖券商品信息
     *
     * @param isLoadMore 是否加载更多
     */
    private void fetchShakeCouponGoodsInfo(boolean isLoadMore) {
        // Load-more advances the page and any other call resets it. Example: after pages 1 and 2,
        // mPage is 2, so load-more asks for 3, and a refresh asks for 1.
        mPage = isLoadMore ? mPage + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("p", String.valueOf(mPage));
        if (isLoadMore) {
            // Load-more sends no dialog and is flagged "more_goods"; a first load or refresh shows
            // a dialog and is flagged "goods".
            mQuery.request().setParams2(params).setFlag("more_goods").byPost(Urls.SHAKE_COUPON_GOODS, this);
        } else {
            mQuery.request().setParams2(params).setFlag("goods").showDialog(true).byPost(Urls.SHAKE_COUPON_GOODS, this);
        }
    }


    /**
     * 获取首页推广弹窗数据
     */
    private void getHomeAdvertisementPopData() {
        Map<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("advertisement_pop").byPost(Urls.HOME_ADVERTISEMENT, this);
    }

    /**
     * 获取商品详情信息
     */
    private void fetchDetailInfo(String id, String getGoodsType, String url, String jsondata) {
        // Endpoint choice: isPdd first, then isJD, otherwise the general detail endpoint.
        final String url_interface;
        //获取商品详情是提前构造RequestParam
        if (isPdd) {
            url_interface = Urls.PDDGOODSDETAIL;
        } else if (isJD) {
            url_interface = Urls.JDGOODSDETAIL;
        } else {
            url_interface = Urls.NEWGOODSDETAIL;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", id);
        // getGoodsType is sent only on the isTb path and only when it is not empty.
        if (!TextUtils.isEmpty(getGoodsType) && isTb) {
            params.put("getGoodsType", getGoodsType);
        }

        if (!TextUtils.isEmpty(url)) {
            params.put("yhq_url", url);
        }
        // The whole item is sent as JSON under "data", next to the separate id and coupon URL
        // fields.
        params.put("data", jsondata);

        // The "detail" response sets the close button, store fields and shop WebView for the item
        // now playing.
        mQuery.request().setParams2(params).setFlag("detail").byPost(url_interface, this);
    }

    /**
     * Sends the same request as fetchDetailInfo, but under the "judge" flag, so the response
     * starts the purchase flow instead of filling in shop data.
     */
    private void judgeJump2Tb(String id, String getGoodsType, String url, String jsondata) {
        final String url_interface;
        //获取商品详情是提前构造RequestParam
        if (isPdd) {
            url_interface = Urls.PDDGOODSDETAIL;
        } else if (isJD) {
            url_interface = Urls.JDGOODSDETAIL;
        } else {
            url_interface = Urls.NEWGOODSDETAIL;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("fnuo_id", id);
        if (!TextUtils.isEmpty(getGoodsType) && isTb) {
            params.put("getGoodsType", getGoodsType);
        }

        if (!TextUtils.isEmpty(url)) {
            params.put("yhq_url", url);
        }
        params.put("data", jsondata);

        mQuery.request().setParams2(params).setFlag("judge").byPost(url_interface, this);
    }


    /**
     * 观看视频完成后调用
     */
    private void setLookFinish() {
        // Reports that a video was watched through; the response is only logged.
        Map<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("look").byPost(Urls.LOOK_VIDEO_FINISH, this);
    }

    /**
     * Installs the pager callbacks. It is called on every page-1 response, and onInitComplete
     * plays position 0 once the pages are laid out.
     */
    private void initListener() {
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logger.wtf("选中位置:" + position + "  是否是滑动到底部:" + isBottom + "  是否播放视频:" + (mLastPos != position));
                // Selecting the same page again, for example after a bounce at the list end, does
                // not restart the video or rebind the item.
                if (mLastPos == position) {
                    return;
                }
                playVideo(position);
                mLastPos = position;
            }
        });
    }

    /**
     * Rebinds the whole screen to the item at pos. The item view is taken as the recycler's first
     * attached child. Any exception is logged, which leaves the rest of that item's binding
     * undone.
     */
    private void playVideo(final int pos) {
        try {
            // Clears the previous item's pending rotation message before a new loop starts, so
            // only one loop posts at a time.
            mHandler.removeCallbacksAndMessages(null);
            if (mLavCollection != null && mLavCollection.isAnimating()) {
                mLavCollection.cancelAnimation();
            }
            final ShakeCoupon shakeCouponItem = mShakeCouponList.get(pos);
            setVideo(shakeCouponItem, pos);
            /**如果是首条新手视频，需要把相关信息设置为不可见**/
            if (shakeCouponItem.isFirst()) {
                mQuery.id(R.id.ll_right_icon).visibility(View.GONE);
                mQuery.id(R.id.rl_info).visibility(View.GONE);
                mQuery.id(R.id.rv_user_info).visibility(View.GONE);
            } else {
                //给全局的pos赋值
                mSelectItem = pos;
                mSelectId = shakeCouponItem.getId();
                isMyLike = shakeCouponItem.getIs_mylike();
                mRightIconAdapter.setShakeCoupon(shakeCouponItem);
                mRightIconAdapter.setNewData(shakeCouponItem.getBtn_list());
                mQuery.id(R.id.ll_right_icon).visibility(View.VISIBLE);
                mQuery.id(R.id.rl_info).visibility(View.VISIBLE);
                mQuery.id(R.id.rv_user_info).visibility(View.VISIBLE);
                mTempList.clear();
                mTotalInfoList.clear();
                // Queue and full copy are both built from other_info. A null list throws here, and
                // the catch ends binding for this item.
                mOtherInfoList = new ArrayList<>(shakeCouponItem.getOther_info());
                mTotalInfoList.addAll(shakeCouponItem.getOther_info());
                // Shows the first two entries, or all of them when there are fewer. Example: five
                // entries show two and leave three queued; two entries show both and leave the
                // queue empty.
                if (mOtherInfoList.size() > 2) {
                    for (int i = 0; i < 2; i++) {
                        mTempList.add(mOtherInfoList.get(i));
                    }
                } else if (mOtherInfoList.size() > 0) {
                    mTempList.addAll(mOtherInfoList);
                }

                // Removes from the queue head as many entries as are now shown, so no entry is
                // both shown and queued.
                for (int i = 0; i < mTempList.size(); i++) {
                    mOtherInfoList.remove(0);
                }
                mUserInfoAdapter.setNewData(mTempList);
                // Starts this item's rotation after 3000 ms.
                mHandler.sendEmptyMessageDelayed(0, 3000);

                /***设置商品占位图***/
                final SquareImageView sivGoodsPlaceholder = mRvShakeCoupon.getChildAt(0).findViewById(R.id.siv_goods_placeholder);
                ImageUtils.setImage(mActivity,shakeCouponItem.getGoods_img(),sivGoodsPlaceholder);
                sivGoodsPlaceholder.setVisibility(View.VISIBLE);
                store_img = shakeCouponItem.getStore_img();
                ImageUtils.setImage(getActivity(), shakeCouponItem.getStore_img(), (ImageView) mView.findViewById(R.id.iv_shop));
                mQuery.text(R.id.tv_goods_name, shakeCouponItem.getInfo());

                Logger.wtf("图标：" + shakeCouponItem.getCart_icos() + "\n" +
                        "背景：" + shakeCouponItem.getCart_bgimg() + "\n" +
                        "info: " + shakeCouponItem.getInfo() + "\n" +
                        "标题：" + shakeCouponItem.getShop_title());
                ImageUtils.setImage(mActivity, shakeCouponItem.getCart_icos(), (ImageView) mQuery.id(R.id.iv_open_icon).getView());
                ImageUtils.setImage(mActivity, shakeCouponItem.getCart_bgimg(), (ImageView) mQuery.id(R.id.iv_open_bg).getView());
                mQuery.text(R.id.tv_shop, shakeCouponItem.getShop_title());
                mQuery.text(R.id.tv_open_msg, shakeCouponItem.getShort_title());

                // This item's shop page is captured afresh, and a shop tap waits for it.
                isFirstIntercept = true;
                isUrlCallbackFinished = false;
                isClick2StoreDetail = false;
                // Sends the detail request, whose response fills the store fields and loads the
                // shop page for capture.
                fetchDetailInfo(shakeCouponItem.getFnuo_id(), shakeCouponItem.getGetGoodsType(), shakeCouponItem.getYhq_url(), new Gson().toJson(shakeCouponItem));




            // Shop icon: does nothing when is_jump_store is "0" and needs login. On the isTb path
            // with a store URL it opens that page; otherwise it goes through the capture flags.
            mQuery.id(R.id.iv_shop).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(shakeCouponItem.getIs_jump_store())) {
                        return;
                    }
                    if (!Token.isLogin()) {
                        ActivityJump.toLogin(getActivity());
                        return;
                    }

                    if(!TextUtils.isEmpty(mStoreUrl) && isTb){
                        ActivityJump.toWebActivity(mActivity, mStoreUrl);
                        return;
                    }


                    // Records the tap. If the capture has finished the jump happens now; if not,
                    // the dialog shows and storeCallback jumps once a URL arrives.
                    isClick2StoreDetail = true;
                    if (isUrlCallbackFinished) {
                        jump2ShopDetail();
                    } else {
                        showLoadingDialog();
                    }
                }
            });

                ((TextView) mView.findViewById(R.id.tv_coupon_str)).
                        setText("¥" + shakeCouponItem.getGoods_price());
                TextView goodsCostPrice = ((TextView) mView.findViewById(R.id.tv_goods_cost_price));
                goodsCostPrice.setText("¥" + shakeCouponItem.getGoods_cost_price());
                // Replaces the paint flags with strike-through plus anti-aliasing to mark the
                // original price.
                goodsCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
                SuperButton sbPrice = (SuperButton) mView.findViewById(R.id.sb_goods_price);
                sbPrice.setShapeCornersRadius(4);
                // Text and fill colors of the price badge come from the item's color strings
                // through ColorUtils.
                sbPrice.setTextColor(ColorUtils.isColorStr(shakeCouponItem.getHhrshare_ptstr_color()));
                sbPrice.
                        setShapeSolidColor(ColorUtils.isColorStr(shakeCouponItem.getFxz_bjimg()));
                sbPrice.setText(shakeCouponItem.getFxz());
                sbPrice.setUseShape();

                // The goods card, shop title and goods name all lead to jump2Detail after login;
                // the shop title and name also respect is_jump_store "0".
                mView.findViewById(R.id.rl_goods).
                        setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (!Token.isLogin()) {
                                    ActivityJump.toLogin(mActivity);
                                    return;
                                }
                                jump2Detail(shakeCouponItem);
                            }
                        });

                mView.findViewById(R.id.tv_shop).
                        setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if ("0".equals(shakeCouponItem.getIs_jump_store())) {
                                    return;
                                }
                                if (!Token.isLogin()) {
                                    ActivityJump.toLogin(mActivity);
                                    return;
                                }
                                jump2Detail(shakeCouponItem);
                            }
                        });

                mView.findViewById(R.id.tv_goods_name).
                        setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if ("0".equals(shakeCouponItem.getIs_jump_store())) {
                                    return;
                                }
                                if (!Token.isLogin()) {
                                    ActivityJump.toLogin(mActivity);
                                    return;
                                }
                                jump2Detail(shakeCouponItem);
                            }
                        });

                // The upgrade-earnings banner shows only when img_sjz.is_show is "1". A null
                // img_sjz throws into the catch below.
                if (shakeCouponItem.getImg_sjz().getIs_show().equals("1")) {
                    mQuery.id(R.id.rl_upgrade).visibility(View.VISIBLE);
                    ImageUtils.setImage(mActivity,shakeCouponItem.getImg_sjz().getImg(),(ImageView) mView.findViewById(R.id.iv_upgrade_earn));
                    mQuery.id(R.id.tv_upgrade_income).text(shakeCouponItem.getImg_sjz().getStr());
                    mQuery.id(R.id.tv_upgrade_income_money).text(shakeCouponItem.getImg_sjz().getBili());
                } else {
                    mQuery.id(R.id.rl_upgrade).visibility(View.GONE);
                }

                // The share-earnings banner follows the same rule with img_fxz.
                if (shakeCouponItem.getImg_fxz().getIs_show().equals("1")) {
                    mQuery.id(R.id.rl_share_income).visibility(View.VISIBLE);
                    ImageUtils.setImage(mActivity,shakeCouponItem.getImg_fxz().getImg(),(ImageView) mView.findViewById(R.id.iv_share_earn));
                    mQuery.id(R.id.tv_share_income).text(shakeCouponItem.getImg_fxz().getStr());
                    mQuery.id(R.id.tv_share_income_money).text(shakeCouponItem.getImg_fxz().getBili());
                } else {
                    mQuery.id(R.id.rl_share_income).visibility(View.GONE);
                }
                ImageUtils.setImage(mActivity, shakeCouponItem.getShop_img(), (ImageView) mView.findViewById(R.id.iv_shop_type));
                mQuery.id(R.id.tv_goods_title).text(shakeCouponItem.getGoods_title());
                mQuery.id(R.id.tv_sales).text("已售" + shakeCouponItem.getGoods_sales());

                // Close collapses the expanded goods panel into the compact bar, as mTimeRun does.
                mQuery.id(R.id.iv_close).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.wtf("iv_close");
                        mQuery.id(R.id.iv_close).visibility(View.GONE);
                        mQuery.id(R.id.rl_goods).visibility(View.GONE);
                        mQuery.id(R.id.ll_goods).visibility(View.VISIBLE);
                    }
                });
                mQuery.id(R.id.rl_open).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.wtf("iv_open");
                        // Acts on tip_skip; a value matching no case does nothing, and a null
                        // value throws from the string switch into the catch.
                        switch (shakeCouponItem.getTip_skip()){
                            case "pub_wailian"://外链操作
                                ActivityJump.toWebActivity(mActivity,shakeCouponItem.getTip_url());
                                break;
                            case "pub_taobao_wailian"://淘宝外链
                                if (!Token.isLogin()) {
                                    ActivityJump.toLogin(mActivity);
                                    return;
                                }
                                BindOauthDialogUtil bindOauthDialogUtil = new BindOauthDialogUtil(mActivity, true);
                                bindOauthDialogUtil.setGetSettingInfoListener(new BindOauthDialogUtil.GetSettingInfoListener() {
                                    @Override
                                    public void getSettingInfoCompleted(final boolean isJump) {
                                        // The trade page opens only when the bind check did not
                                        // redirect the user elsewhere.
                                        if (!isJump) {
                                            HashMap<String, String> exParams =new HashMap<String, String>();
                                            // Affiliate parameters are read from the "pid",
                                            // "APP_adzoneId" and "APP_alliance_appkey"
                                            // preferences; the same set is built for the tracking
                                            // step.
                                            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                            taokeParams.pid = SPUtils.getPrefString(mActivity,"pid","");
                                            taokeParams.adzoneid =  SPUtils.getPrefString(mActivity, "APP_adzoneId", "");
                                            taokeParams.extraParams = new HashMap<>();
                                            taokeParams.extraParams.put("taokeAppkey",SPUtils.getPrefString(mActivity,"APP_alliance_appkey",""));
                                            AlibcTrade.openByUrl(mActivity, "", shakeCouponItem.getTip_url(), null, null,null,new AlibcShowParams(),taokeParams,exParams,new DemoTradeCallback());
                                        }
                                    }
                                });
                                break;
                            case "pub_integral_detail"://积分商品详情跳转
                                Intent intent = new Intent(mActivity, IntegralGoodsDetailActivity.class);
                                intent.putExtra("id",shakeCouponItem.getTip_id());
                                mActivity.startActivity(intent);
                                break;
                            // Expands the goods panel again, as the is_show_goodsmsg "1" case
                            // does.
                            case "pub_pop_goodsmsg"://查看详情跳转
                                mQuery.id(R.id.iv_close).visibility(View.VISIBLE);
                                mQuery.id(R.id.rl_goods).visibility(View.VISIBLE);
                                mQuery.id(R.id.ll_goods).visibility(View.GONE);
                                break;
                        }

                    }
                });



                ImageUtils.setImageWithRound(mActivity, shakeCouponItem.getGoods_img(), ((ImageView) mView.findViewById(R.id.siv_goods)), 4);

                // Rewinds the collection animation and loads the file for the current like state,
                // "white.json" when liked and "red.json" when not, with matching icon and label.
                mLavCollection.setProgress(0);
                if (shakeCouponItem.getIs_mylike().equals("1")) {
                    mLavCollection.setAnimation("white.json");
                    mIvCollection.setImageResource(R.drawable.icon_like);
                    mTvCollection.setText("已收藏");
                } else {
                    mLavCollection.setAnimation("red.json");
                    mIvCollection.setImageResource(R.drawable.icon_dislike);
                    mTvCollection.setText("喜欢");
                }

                // Stores pos so the response updates this item, then removes or adds based on the
                // item's own is_mylike. The icon and label change only when the response succeeds.
                mIvCollection.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!Token.isLogin()) {
                            ActivityJump.toLogin(getActivity());
                            return;
                        }
                        mCollectionPos = pos;
                        if (shakeCouponItem.getIs_mylike().equals("1")) {
                            mLavCollection.setAnimation("white.json");
                            removeFromFavorites(shakeCouponItem.getId());
                        } else {
                            mLavCollection.setAnimation("red.json");
                            add2Favorites(shakeCouponItem.getId());
                        }
                    }
                });


                // A single listener serves both the go-to-buy text and the store avatar, and both
                // require login.
                OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!Token.isLogin()) {
                            ActivityJump.toLogin(getActivity());
                            return;
                        }
                        jump2Detail(shakeCouponItem);
                    }
                };

                mTvGoToBuy.setOnClickListener(onMultiClickListener);
                mIvShare.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        share(shakeCouponItem);
                    }
                });
                mTvShare.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        share(shakeCouponItem);
                    }
                });
                mCivStore.setOnClickListener(onMultiClickListener);

                // The price label prefix comes from preferences: the "quanhoujia" name when yhq is
                // "1", and the "daoshoujia" name otherwise.
                String app_daoshoujia_name = SPUtils.getPrefString(mActivity, "app_daoshoujia_name", "");
                String app_quanhoujia_name = SPUtils.getPrefString(mActivity, "app_quanhoujia_name", "");
                // The coupon row shows only for yhq "1", and the price badge only when fxz is not
                // empty.
                mQuery.id(R.id.ll_coupon).visibility(shakeCouponItem.getYhq().equals("1") ? View.VISIBLE : View.GONE);
                mQuery.id(R.id.sb_goods_price).visibility(!EmptyUtil.isEmpty(shakeCouponItem.getFxz()) ? View.VISIBLE : View.GONE);
                ImageUtils.setImage(mActivity, shakeCouponItem.getGoods_quanfont_bjimg(), (ImageView) mView.findViewById(R.id.iv_coupon_text));
                ImageUtils.setViewBg(mActivity, shakeCouponItem.getGoods_quanbj_bjimg(), mView.findViewById(R.id.tv_coupon));
                mQuery.id(R.id.tv_coupon).
                        text(shakeCouponItem.getYhq_span()).
                        textColor(ColorUtils.colorStr2Color(shakeCouponItem.getGoodsyhqstr_color()));
                ImageUtils.setViewBg(mActivity, shakeCouponItem.getGoods_price_bjimg(), mView.findViewById(R.id.tv_goods_price), 5);
                mQuery.id(R.id.tv_goods_price)
                        .text(shakeCouponItem.getYhq().equals("1") ? app_quanhoujia_name + "￥" + shakeCouponItem.getGoods_price() : app_daoshoujia_name + "￥" + shakeCouponItem.getGoods_price())
                        .textColor(ColorUtils.colorStr2Color(shakeCouponItem.getGoods_price_color()));
            }
            // Cancels any auto-collapse pending from the previous item; this runs for the
            // onboarding item too.
            mTimeHandler.removeCallbacks(mTimeRun);
            Logger.wtf("getIs_show_goodsmsg: " + shakeCouponItem.getIs_show_goodsmsg());
            //是否显示查看详情界面
            if ("1".equals(shakeCouponItem.getIs_show_goodsmsg())) {
                mQuery.id(R.id.iv_close).visibility(View.VISIBLE);
                mQuery.id(R.id.rl_goods).visibility(View.VISIBLE);
                mQuery.id(R.id.ll_goods).visibility(View.GONE);
                if (!TextUtils.isEmpty(SPUtils.getPrefString(getActivity(), "goods_close_time", ""))) {
                    long time = Long.parseLong(SPUtils.getPrefString(getActivity(), "goods_close_time", "5000")) * 1000;
                    Logger.wtf("时间：" + time);
                    mTimeHandler.postDelayed(mTimeRun, time);
                }
            } else {
                mQuery.id(R.id.rl_goods).visibility(View.GONE);
                mQuery.id(R.id.iv_close).visibility(View.GONE);
                mQuery.id(R.id.ll_goods).visibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    /**
     * Binds the player in the current page: it marks whether this URL is new this session,
     * installs the state and double-tap listeners, and sets up a looping source. Playback starts
     * only when the fragment is visible.
     */
    private void setVideo(ShakeCoupon shakeCouponItem, int pos) {
        try {
            View itemView = mRvShakeCoupon.getChildAt(0);
            final SquareImageView sivGoodsPlaceholder = itemView.findViewById(R.id.siv_goods_placeholder);
            mVideoPlayer = itemView.findViewById(R.id.video_player);
            // setLook is true only for URLs not yet in mListSign. Example: play A, then B, then A
            // again, and the second A gets false.
            mVideoPlayer.setSetLook(true);
            for (int i = 0; i < mListSign.size(); i++) {
                if (shakeCouponItem.getVideo().equals(mListSign.get(i))) {
                    mVideoPlayer.setSetLook(false);
                    break;
                }
            }

            if (mVideoPlayer.isSetLook()) {
                mListSign.add(shakeCouponItem.getVideo());
            }

            // When the player reports the video was watched, the completion request is sent.
            mVideoPlayer.setLookFinish(new ShakeCouponVideoPlayer.setLookFinish() {
                @Override
                public void lookFinish(int state) {
                    setLookFinish();
                }
            });

            mVideoPlayer.setPlayStateListener(new ShakeCouponVideoPlayer.PlayStateListener() {
                @Override
                public void changePlayState(int state) {
                    // States used: 0 shows the placeholder, 2 fades it out over 300 ms and then
                    // removes it from the layout, and 4 shows a failure toast. Other states are
                    // ignored.
                    if (state == 0) { //初始化时显示占位图，加载成功后再隐藏
                        sivGoodsPlaceholder.setVisibility(View.VISIBLE);
                    } else if (state == 4) {
                        T.showMessage(mActivity, "视频播放失败");
                    }else if (state==2){
                        AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f,0.0f);
                        mHideAnimation.setDuration(300);
                       sivGoodsPlaceholder.startAnimation(mHideAnimation);
                        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                sivGoodsPlaceholder.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            });

            // Double-tap liking applies only to goods items; favorites mirrors is_mylike, with any
            // value other than "0" counting as liked.
            if (!shakeCouponItem.isFirst()) {
                if (shakeCouponItem.getIs_mylike().equals("0")) {
                    favorites = false;
                } else {
                    favorites = true;
                }
                mVideoPlayer.setDoubleClickListener(new ShakeCouponVideoPlayer.DoubleClickListener() {
                    @Override
                    public void doubleClick(MotionEvent motionEvent, int currentRotation) {

                        // A logged-out double-tap is ignored silently, while the like button
                        // redirects to login.
                        if (!Token.isLogin()) {
                            return;
                        }
                        Logger.wtf("点击了");
                        // Double-tap only ever likes: once liked it does nothing, and unliking
                        // needs the button.
                        if (favorites) return;


                        Logger.wtf("收藏了");
                        // A 300dp heart is centered horizontally on the tap with its bottom edge
                        // at the tap. Example: at density 3 wh is 900px, so a tap at (500, 800)
                        // gives left 50 and top -100.
                        final int wh = DensityUtil.dip2px(mActivity, 300);
                        final LottieAnimationView animationView = new LottieAnimationView(mActivity);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh, wh);
                        params.leftMargin = (int) motionEvent.getX() - wh / 2;
                        params.topMargin = (int) motionEvent.getY() - wh;
                        animationView.setLayoutParams(params);
                        // Uses the rotation angle supplied by the player so the heart matches its
                        // tilt.
                        animationView.setRotation(currentRotation);
                        animationView.setAnimation("foever_love.json");
                        animationView.loop(false);
                        animationView.playAnimation();
                        animationView.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Each heart removes itself when done, so repeated double-taps do
                                // not pile up views.
                                mRlShakeCoupon.removeView(animationView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });


                        mRlShakeCoupon.addView(animationView, params);


                        // Same path as the like button: remember pos, switch to the "red.json"
                        // animation, and send the add request.
                        mCollectionPos = pos;
                        mLavCollection.setAnimation("red.json");
                        add2Favorites(shakeCouponItem.getId());

                    }
                });
            }
            Logger.wtf(shakeCouponItem.getVideo());
            // An empty video URL skips setup, so nothing new is prepared or started.
            if (!TextUtils.isEmpty(shakeCouponItem.getVideo())){
                // Playback uses the URL returned by the application's proxy rather than the item's
                // raw URL.
                String proxyUrl = MyApplication.getProxy(getContext()).getProxyUrl(shakeCouponItem.getVideo());
                JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
                // Looping makes the video repeat, which keeps it playing while the user stays on
                // the page.
                jzDataSource.looping = true;
                mVideoPlayer.setUp(jzDataSource, 0);
                // While the fragment is hidden the source is set but not started; onHiddenChanged
                // starts it later.
                if (play) {
                    mVideoPlayer.startVideo();
                }
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    /**
     * Purchase entry point. After the bind check, if there is no redirect, it sends the "judge"
     * request and shows the dialog, which the tracking step, an Alibc login failure or onResume
     * later dismisses.
     */
    private void jump2Detail( final ShakeCoupon homeData) {

        mBindOauthDialogUtil = new BindOauthDialogUtil(mActivity, false);
        mBindOauthDialogUtil.setGetSettingInfoListener(new BindOauthDialogUtil.GetSettingInfoListener() {
            @Override
            public void getSettingInfoCompleted(boolean isJump) {
                if (isJump) return;
                judgeJump2Tb(homeData.getFnuo_id(), homeData.getGetGoodsType(), homeData.getYhq_url(), new Gson().toJson( homeData));
                showLoadingDialog();
            }
        });
    }


    /**
     * 添加收藏
     */
    private void add2Favorites(String goodsid) {
        // The response updates mCollectionPos's item, so that index must be set before this call.
        Map<String, String> params = new HashMap<>();
        params.put("goodsid", goodsid);
        mQuery.request().setParams2(params).setFlag("add_2_favorites").byPost(Urls.add_like, this);
    }

    /**
     * 从收藏中删除
     */
    private void removeFromFavorites(String goodsid) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsid", goodsid);
        mQuery.request().setParams2(params).setFlag("remove_from_favorites").byPost(Urls.delete_like, this);
    }

    /**
     * Single handler for every request: NetResult decides success, and each flag block is an
     * independent check. A parse error in any block is logged and the rest are skipped.
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            try {
                // Any successful response re-enables the one-time retry for goods requests.
                isReRequest = true;
                JSONObject object = JSON.parseObject(result);
                if (flag.equals("goods")) {
                    Logger.wtf(result);
                    // Ends the pull-to-refresh spinner for both the first load and refreshes.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    // The pager listener is reinstalled on each page-1 result, so onInitComplete
                    // can play position 0 of the new list.
                    initListener();
                    JSONArray dataArray = object.getJSONArray("data");
                    // A refresh clears the list first. The first load appends instead, which keeps
                    // an onboarding item already at the head.
                    if (isReFash) {
                        mShakeCouponList.clear();
                        isReFash = false;
                    }
                    mShakeCouponList.addAll(JSON.parseArray(dataArray.toJSONString(), ShakeCoupon.class));
                    mShakeCouponAdapter.setNewData(mShakeCouponList);
                }

                if (flag.equals("more_goods")) {
                    JSONArray dataArray = object.getJSONArray("data");
                    // An empty page ends load-more, so the adapter stops asking; otherwise the
                    // page is appended.
                    if (dataArray.size() > 0) {
                        mShakeCouponAdapter.addData(JSON.parseArray(dataArray.toJSONString(), ShakeCoupon.class));
                        mShakeCouponAdapter.loadMoreComplete();
                    } else {
                        mShakeCouponAdapter.loadMoreEnd();
                    }
                }

                // Add success: updates the double-tap flag, the stored item, the right-icon
                // images, and the bottom like control, then notifies other screens.
                if (flag.equals("add_2_favorites")) {
                    favorites = true;
                    mShakeCouponList.get(mCollectionPos).setIs_mylike("1");
                    isMyLike = "1";
                    mRightIconAdapter.notifyDataSetChanged();
                    mTvCollection.setText("已收藏");
                    mIvCollection.setImageResource(R.drawable.icon_like);
                    //添加收藏成功后需要去更新我界面的收藏列表信息
                    EventBus.getDefault().post(new UpdateMeEvent(true));
                }
                // Remove success mirrors the add case with "0" and the unliked icon and label.
                if (flag.equals("remove_from_favorites")) {
                    favorites = false;
                    mShakeCouponList.get(mCollectionPos).setIs_mylike("0");
                    isMyLike = "0";
                    mRightIconAdapter.notifyDataSetChanged();

                    mIvCollection.setImageResource(R.drawable.icon_dislike);
                    mTvCollection.setText("喜欢");
                    //取消收藏需要去更新我的收藏列表信息
                    EventBus.getDefault().post(new UpdateMeEvent(true));
                }

                if (flag.equals("detail")) {

                    Logger.wtf(result);
                    JSONObject data = object.getJSONObject("data");
                    Logger.wtf("data: " + object.getJSONObject("data"));
                    // The close button image comes from the detail response rather than the item.
                    ImageUtils.setImage(getActivity(),data.getString("close_btn"),(ImageView)mView.findViewById(R.id.iv_close));
                    if(!TextUtils.isEmpty(data.getString("shop_title"))){
                        mQuery.text(R.id.tv_shop, data.getString("shop_title"));
                    }


                    // Read by the WebView matcher below to choose which URL pattern to capture.
                    mShopId = data.getString("shop_id");

                    // Store fields are set and the shop page is loaded only when is_store is "1".
                    if (data.getString("is_store")!=null && data.getString("is_store").equals("1")){
                        JSONObject dpArr = data.getJSONObject("dpArr");

                        mFnuoId = data.getString("fnuo_id");
                        mStoreUrl = data.getString("store_jump_url");
                        mStoreTitle = dpArr.getString("name");
                        mStoreLogo = dpArr.getString("logo");
                        // The item's own store image wins when it is set; the detail logo is the
                        // fallback.
                        if (TextUtils.isEmpty(store_img)){
                            ImageUtils.setImage(getActivity(), mStoreLogo, (ImageView) mView.findViewById(R.id.iv_shop));
                        }else{
                            ImageUtils.setImage(getActivity(), store_img, (ImageView) mView.findViewById(R.id.iv_shop));
                        }

                        mStoreImgDesc = dpArr.getString("shop_type_img");
                        String shopUrl = dpArr.getString("shop_url");
                        // The client is set after loadUrl, and it intercepts the redirects that
                        // this load triggers.
                        mWebViewShop.loadUrl(shopUrl);
                        mWebViewShop.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Every URL is loaded in the same WebView and the override returns
                                // true. The first URL matching the shop's pattern while
                                // isFirstIntercept holds goes to storeCallback: "//shop" for shop
                                // id "1", "tmall.com" for "2".
                                view.loadUrl(url);
                                if (mShopId.equals("1") && url.contains("//shop") && isFirstIntercept) {
                                    storeCallback(url);
                                } else if (mShopId.equals("2") && url.contains("tmall.com") && isFirstIntercept) {
                                    storeCallback(url);
                                }
                                return true;
                            }
                        });
                    }
                }

                // Judge result: the coupon URL and id for the trade step, and whether to open the
                // coupon URL. An empty is_dq_yhqurl keeps the previous choice.
                if (flag.equals("judge")){
                    JSONObject data = object.getJSONObject("data");
                    mCouponUrl = data.getString("yhq_url");
                    mFnuoId = data.getString("fnuo_id");

                    if ( !TextUtils.isEmpty( data.getString("is_dq_yhqurl")))
                    isCouponUrlOpen = data.getString ( "is_dq_yhqurl" ).equals ( "1" );

                    // The trade step needs an Alibc session. Without one, the login UI is shown:
                    // success sends tracking with the session fields, and failure only dismisses
                    // the dialog.
                    final AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (!alibcLogin.isLogin()) {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                Map<String, String> params = new HashMap<>();
                                params.put("BC_OpenId", alibcLogin.getSession().openId);
                                params.put("BC_AccessToken", alibcLogin.getSession().topAccessToken);
                                params.put("tb_name", alibcLogin.getSession().nick);
                                mQuery.request().setParams2(params).setFlag("tracking").byPost(Urls.ORDER_TRACK_USER, ShakeCouponVideoFragment.this);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                dismissLoadingDialog();
                            }
                        });
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("BC_OpenId", alibcLogin.getSession().openId);
                        params.put("BC_AccessToken", alibcLogin.getSession().topAccessToken);
                        params.put("tb_name", alibcLogin.getSession().nick);
                        mQuery.request().setParams2(params).setFlag("tracking").byPost(Urls.ORDER_TRACK_USER, this);
                    }
                }

                // Tracking result: opens the coupon URL or the goods detail page through the Alibc
                // trade SDK, then ends the loading dialog.
                if (flag.equals("tracking")){
                    HashMap<String, String> exParams =new HashMap<String, String>();
                    AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                    taokeParams.pid = SPUtils.getPrefString(getContext(),"pid","");
                    taokeParams.adzoneid =  SPUtils.getPrefString(getContext(), "APP_adzoneId", "");
                    taokeParams.extraParams = new HashMap<>();
                    taokeParams.extraParams.put("taokeAppkey",SPUtils.getPrefString(getContext(),"APP_alliance_appkey",""));
                    Logger.wtf(isCouponUrlOpen + "---" + mFnuoId);
                    if (isCouponUrlOpen) {
                        AlibcTrade.openByUrl(getActivity(), "", mCouponUrl, null, null, null, new AlibcShowParams(), taokeParams, exParams, new DemoTradeCallback());
                    } else {
                        AlibcTrade.openByBizCode(mActivity,new AlibcDetailPage(mFnuoId), null, new WebViewClient(), new WebChromeClient(), "detail", new AlibcShowParams(), taokeParams, exParams, new DemoTradeCallback());
                    }
                    dismissLoadingDialog();
                }

                // Only the first entry of the popup data is shown; an empty array shows nothing.
                if (flag.equals("advertisement_pop")) {
                    Logger.wtf(result);
                    JSONArray data = object.getJSONArray("data");
                    if (data.size() > 0) {
                        JSONObject jsonObject = data.getJSONObject(0);

                        showAdvertisementPop(jsonObject.getString("img"),jsonObject.getString("view_type"),
                                jsonObject.getString("is_need_login"),jsonObject.getString("SkipUIIdentifier"),
                                jsonObject.getString("url"),jsonObject.getString("name"),jsonObject.getString("goodslist_img"),
                                jsonObject.getString("goodslist_str"),jsonObject.getString("shop_type"),jsonObject.getString("fnuo_id"),
                                jsonObject.getString("start_price"),jsonObject.getString("end_price"),jsonObject.getString("commission"),
                                jsonObject.getString("goods_sales"),jsonObject.getString("keyword"),jsonObject.getString("goods_type_name"),
                                jsonObject.getString("show_type_str"),jsonObject.getString("jsonInfo"));
                    }
                }

                // The watch-completion response is only logged.
                if (flag.equals("look")) {
                    Logger.wtf(result);
                }

            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }

        }else {
            // Failure path: a failed page-1 load is retried once while isReRequest holds.
            if (flag.equals("goods") && isReRequest) {
                fetchShakeCouponGoodsInfo(false);
            }

            if (flag.equals("more_goods") && isReRequest) {
                // The failed page is asked for again, not the one after it.
                mPage--;
                // mPage was lowered first, so this increments it back. Example: page 3 fails,
                // mPage drops to 2, and the retry asks for 3 again.
                fetchShakeCouponGoodsInfo(true);
            }
            // Blocks further automatic retries until a request succeeds.
            isReRequest = false;
        }
    }

    /**
     * Builds a centered popup whose width is four fifths of the screen, for example 864px on a
     * 1080px screen. A tap on the image hands all fields to JumpMethod.jump and closes the popup.
     */
    private void showAdvertisementPop(final String imgUrl, final String viewType, final String isNeedLogin, final String SkipUIIdentifier, final String url, final String name, final String goodslist_img, final String goodslist_str, final String shop_type, final String fnuo_id, final String start_price, final String end_price, final String commission, final String goods_sales, final String keyword, final String goods_type_name, final String show_type_str, final String jsonInfo) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_home_advertisement, null);
        final ImageView ivAdvertisement = (ImageView) popView.findViewById(R.id.iv_advertisement);
        final PopupWindowUtils advertisementPop = new PopupWindowUtils(getActivity(), popView, 0.3f);
        advertisementPop.setWidth(ScreenUtil.getScreenWidth(getActivity()) * 4 / 5);
        ImageUtils.setImage(getActivity(), imgUrl, ivAdvertisement);
        popView.findViewById(R.id.iv_close).
                setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (advertisementPop.isShowing()) {
                            advertisementPop.dismiss();
                        }
                    }
                });

        popView.findViewById(R.id.iv_advertisement).
                setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        JumpMethod.jump(getActivity(), viewType, isNeedLogin, SkipUIIdentifier, url, name, goodslist_img, goodslist_str, shop_type, fnuo_id, start_price, end_price, commission, goods_sales, keyword, goods_type_name, show_type_str, null, jsonInfo);
                        if (advertisementPop.isShowing()) {
                            advertisementPop.dismiss();
                        }
                    }
                });

        // On dismiss, the window alpha is restored and the dim flag cleared, undoing the dimming
        // around the popup.
        advertisementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        advertisementPop.showAtLocation(mView.findViewById(R.id.srl_refresh), Gravity.CENTER, 0, 0);
    }

    /**
     * A player paused while the user was away stays paused if ON_PLAY_PAUSE_TMP_STATE recorded a
     * pause, and resumes otherwise; that state is then reset. Any other state restarts the video.
     * A leftover buy-flow dialog is also closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            if (mVideoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
                    mVideoPlayer.onStatePause();
                    JZMediaManager.pause();
                } else {
                    mVideoPlayer.onStatePlaying();
                    JZMediaManager.start();
                }
                Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
            } else {
                mVideoPlayer.startVideo();
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the shared player when the screen leaves the foreground; any exception is
            // only printed.
            JzvdStd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending collapse and rotation callbacks so neither runs after the view is gone,
        // then unregisters from the event bus and releases all players.
        mTimeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        try {
            JzvdStd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Hiding clears play and pauses the player. Showing sets play and resumes the player
            // with the same rules as onResume.
            play = !hidden;
            Logger.wtf("状态：" + play);
            if (hidden) {
                JzvdStd.goOnPlayOnPause();
            } else {
                if (mVideoPlayer != null) {
                    if (mVideoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                        if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
                            mVideoPlayer.onStatePause();
                            JZMediaManager.pause();
                        } else {
                            mVideoPlayer.onStatePlaying();
                            JZMediaManager.start();
                        }
                        Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
                    } else {
                        mVideoPlayer.startVideo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each shown user entry's avatar, name and description.
     */
    private class UserInfoAdapter extends BaseQuickAdapter<ShakeCoupon.OtherInfoBean, BaseViewHolder> {


        public UserInfoAdapter(@LayoutRes int layoutResId, @Nullable List<ShakeCoupon.OtherInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShakeCoupon.OtherInfoBean item) {
            ImageUtils.setImage(mActivity, item.getHead_img(), ((ImageView) helper.getView(R.id
                    .civ_header)));
            helper.setText(R.id.tv_user, item.getUsername());
            helper.setText(R.id.tv_desc, item.getDesc());
        }
    }


    /**
     * 抖券视频适配器
     */
    private class ShakeCouponAdapter extends BaseQuickAdapter<ShakeCoupon, BaseViewHolder> {


        /**
         * Binds only the placeholder image; the page's video player is set up by setVideo when
         * that page is selected.
         */
        ShakeCouponAdapter(@LayoutRes int layoutResId, @Nullable List<ShakeCoupon> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShakeCoupon item) {

            if (!TextUtils.isEmpty(item.getGoods_img())) {
                ImageUtils.setImage(mActivity, item.getGoods_img(), ((ImageView) helper.getView(R.id.siv_goods_placeholder)));
            }
        }
    }

    /**
     * Right-side buttons built from the current item's btn_list; playVideo sets shakeCoupon to
     * that item before new data is given.
     */
    private class RightIconAdapter extends BaseQuickAdapter<ShakeCoupon.BtnListBean, BaseViewHolder> {

        private ShakeCoupon shakeCoupon;

        public RightIconAdapter(int layoutResId, @Nullable List<ShakeCoupon.BtnListBean> data) {
            super(layoutResId, data);
        }

        public void setShakeCoupon(ShakeCoupon shakeCoupon) {
            this.shakeCoupon = shakeCoupon;
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShakeCoupon.BtnListBean item) {
            helper.setText(R.id.tv_go_to_buy, item.getStr());
            // The like button shows check_ico when isMyLike is "1" and ico otherwise. The
            // notifyDataSetChanged after each favorite response flips it.
            if ("like".equals(item.getType())) {
                if ("1".equals(isMyLike)) {
                    ImageUtils.setImage(mActivity,item.getCheck_ico(),(ImageView)helper.getView(R.id.civ_store));
                } else {
                    ImageUtils.setImage(mActivity,item.getIco(),(ImageView)helper.getView(R.id.civ_store));
                }
            } else {
                ImageUtils.setImage(mActivity,item.getIco(),(ImageView)helper.getView(R.id.civ_store));
            }

            helper.getView(R.id.ll_icon).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Handles "buy", "share" and "like"; other types do nothing. "like" uses
                    // mSelectItem and mSelectId rather than the adapter's item.
                    switch (item.getType()) {
                        case "buy":
                            if (!Token.isLogin()) {
                                ActivityJump.toLogin(getActivity());
                                return;
                            }
                            jump2Detail(shakeCoupon);
                            break;
                        case "share":
                            share(shakeCoupon);
                            break;
                        case "like":
                            if (!Token.isLogin()) {
                                ActivityJump.toLogin(getActivity());
                                return;
                            }
                            mCollectionPos = mSelectItem;
                            if (isMyLike.equals("1")) {
                                removeFromFavorites(mSelectId);
                            } else {
                                add2Favorites(mSelectId);
                            }
                            break;
                    }

                }
            });
        }

    }


    /**
     * Sharing needs login. On the isTb path it runs the bind check; the all_fx_onoff preference
     * "1" enables sharing, and any other value sends the user to the upgrade page.
     */
    private void share(ShakeCoupon homeData) {
        if (!Token.isLogin()) {
            ActivityJump.toLogin(mActivity);
            return;
        }
        // When isTb is false, sharing skips the bind check. It goes straight to the image share
        // when all_fx_onoff is "1", or to the upgrade page otherwise.
        if (!isTb) {
            if (SPUtils.getPrefString(mActivity, "all_fx_onoff", "").equals("1")) {
                new ShareGoodsUtils(mActivity).getPinDuoDuoImage(homeData.getFnuo_id(),
                        isPdd ? "2" : "1", homeData.getYhq_url());
            } else {
                ActivityJump.toUpdateVip(mActivity);
                T.showMessage(mActivity, "请升级更高等级享受分享赚");
            }
            return;
        }

        mBindOauthDialogUtil = new BindOauthDialogUtil(mActivity, false);
        mBindOauthDialogUtil.setGetSettingInfoListener(new BindOauthDialogUtil.GetSettingInfoListener() {
            @Override
            public void getSettingInfoCompleted(boolean isJump) {
                if (isJump) return;
                if (SPUtils.getPrefString(mActivity, "all_fx_onoff", "").equals("1")) {
                    if (isTb) {
                        // app_goods_fenxiang_type "0" and "2" both request a composite image and
                        // share content; "1" opens the share activity with the video URL; other
                        // values do nothing.
                        if (SPUtils.getPrefString(mActivity, "app_goods_fenxiang_type", "").equals("0")) {

                            RequestUtils requestUtils = new RequestUtils(mActivity);
                            requestUtils.getHeChengImage(homeData.getFnuo_id(), homeData.getGetGoodsType());
                            requestUtils.getShareContent(homeData.getFnuo_id(), "0",
                                    mActivity, homeData.getGetGoodsType());
                        } else if (SPUtils.getPrefString(mActivity, "app_goods_fenxiang_type", "").equals("1")) {
                            Intent intent = new Intent(mActivity, CreateShareUpgradeActivity.class);
                            intent.putExtra("fnuo_id", homeData.getFnuo_id());
                            intent.putExtra("yhq_url", homeData.getYhq_url());
                            intent.putExtra("getGoodsType", homeData.getGetGoodsType());
                            intent.putExtra("videoUrl", homeData.getVideo());
                            mActivity.startActivity(intent);
                        } else if (SPUtils.getPrefString(mActivity, "app_goods_fenxiang_type", "").equals("2")) {
                            RequestUtils requestUtils = new RequestUtils(mActivity);
                            requestUtils.getHeChengImage(homeData.getFnuo_id(), homeData.getGetGoodsType());
                            requestUtils.getShareContent(homeData.getFnuo_id(), "0",
                                    mActivity, homeData.getGetGoodsType());
                        }
                    } else {
                        new ShareGoodsUtils(mActivity).getPinDuoDuoImage(homeData.getFnuo_id(),
                                isPdd ? "2" : "1", homeData.getYhq_url());
                    }
                } else {
                    // With sharing turned off, the user is sent to the upgrade page and shown a
                    // message.
                    ActivityJump.toUpdateVip(mActivity);
                    T.showMessage(mActivity, "请升级更高等级享受分享赚");
                }

            }
        });
    }

    /**
     * Trade callback passed to each Alibc trade call; it ignores both success and failure.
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
     * Registers once per instance. The guard stops double registration across start and stop
     * cycles, and only onDestroy unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A DoubleClickEvent on the main thread reloads page 1 and replaces the list, as
     * pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClickEvent(DoubleClickEvent event) {
        isReFash = true;
        fetchShakeCouponGoodsInfo(false);
    }
}
