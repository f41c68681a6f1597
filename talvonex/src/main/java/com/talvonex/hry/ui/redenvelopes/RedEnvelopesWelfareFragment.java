/*
 * Runs a red-envelope welfare page: a scrolling header with balance, a weekly sign-in strip and a
 * task list, sitting above a paged list of recommended goods. createView inflates the page and the
 * header. initData puts the header into the goods adapter and asks for the first goods page.
 * initView wires the header clicks and the task and sign lists, and onResume requests the page
 * info. Every request goes out through mQuery with a string flag, and onAccessComplete dispatches
 * on that flag: "msg" fills the header, "rewarder" and "sign" show popups and lead to a page-info
 * reload, and "goods" and "add" replace or append goods. The fields shared between these paths are
 * the last "red_packet_box" object, the sign-allowed flag, the pending-load flag and the page
 * counter.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.custom.CustomMakeMoneyFragment;
import com.talvonex.hry.ui.integralmall.IntegralGoodsDetailActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.SpannableStringUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own network listener, as the click listener for the header views, and as the
 * load-more listener for the goods list.
 */
public class RedEnvelopesWelfareFragment extends BaseFragment implements NetAccess.NetAccessListener,View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRvRedReward;
    private RecyclerView mRvSign;
    private RecyclerView mRvGoods;

    private View mView;
    /**
     * The header is inflated on its own and becomes the goods adapter's header view, so the whole
     * page scrolls as one list.
     */
    private View mHeadView;

    private MQuery mHeadQuery;

    /**
     * The "red_packet_box" object from the latest page-info response, which is handed to SignPop
     * after signing. It stays null until the first "msg" response is parsed.
     */
    private JSONObject jsonObjectSign;

    private SignAdapter mSignAdapter;
    private GoodsAdapter mGoodsAdapter;
    private RedEnvelopesAdapter mRedEnvelopeAdapter;


    /**
     * setViewMessage swaps this reference for a freshly parsed list and passes that list to the
     * adapter.
     */
    private List<RedEnvelopesBean> mRedRewardList = new ArrayList<>();// 赚钱奖励数据
    private List<RedEnvelopesBean> mSignList = new ArrayList<>();// 签到数据
    /**
     * Null until a "goods" response replaces it. Appended pages go to the adapter's data, not to
     * this field.
     */
    private List<RedEnvelopesBean> mGoodsList;// 热销好货数据

    /**
     * mSbBg is the full progress track and mSbJd its filled part, whose width setSignJd sets.
     */
    private SuperButton mSbBg, mSbJd;

    /**
     * True when the server reports has_sign_in as "0". Only then does the sign button send a sign
     * request.
     */
    private boolean mSign = false;// 今日是否可以签到
    /**
     * Set to false when a page-info request starts in onResume and back to true when its "msg"
     * response arrives or the request fails, so onHiddenChanged only asks again once the previous
     * load has finished.
     */
    private boolean flash = true;

    /**
     * Page index of the goods list; getGoods resets it to 1 for a fresh load and raises it by one
     * for each load-more request, which puts it back when it fails.
     */
    private int mPage = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_red_envelopes, null);
        // Inflated with no parent because the adapter, not a layout, attaches it.
        mHeadView = inflater.inflate(R.layout.head_red_envelopes, null);
        mHeadQuery = new MQuery(mHeadView);
        return mView;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStateBarTranslation(getActivity());
        // The status bar is made translucent, so the header title row is padded down by the status
        // bar height.
        StatusBarUtils.setViewPaddingStateBarHeight(getActivity(), mHeadView, R.id.title_ll);

        mRvGoods = mView.findViewById(R.id.rv_more_goods);
        mRvGoods.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // mGoodsList is still null here. The first "goods" response fills the adapter through
        // setNewData.
        mGoodsAdapter = new GoodsAdapter(R.layout.item_mall_goods,mGoodsList);
        mGoodsAdapter.addHeaderView(mHeadView);
        // When the list reaches its end, onLoadMoreRequested is called and asks for the next page.
        mGoodsAdapter.setOnLoadMoreListener(RedEnvelopesWelfareFragment.this,mRvGoods);
        mRvGoods.setAdapter(mGoodsAdapter);

        getGoods(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        flash = false;
        // Page info is requested on every resume. Goods are loaded only once, from initData.
        getViewMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again through hide/show, unless an earlier page-info
        // request is still pending.
        if (!hidden && flash){
            getViewMessage();
        }
        Logger.wtf("RedEnvelopesWelfareFragment hidden: " + hidden);
    }

    @Override
    public void initView() {
        mHeadQuery.id(R.id.back).clicked(this);
        mHeadQuery.id(R.id.iv_sign_btn).clicked(this);
        mSbBg = mHeadView.findViewById(R.id.sb_jd_all);
        mSbJd = mHeadView.findViewById(R.id.sb_jd_now);
        // The right title button opens the details screen and the sign image sends the sign
        // request; both need login (see onClick).
        mHeadQuery.id(R.id.right).clicked(this);
        mHeadQuery.id(R.id.iv_shopping_mall).clicked(this);
        mHeadQuery.id(R.id.tv_tip2).clicked(this);


        mRvRedReward = mHeadView.findViewById(R.id.rv_red_envelopes_reword);
        mRvRedReward.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRedEnvelopeAdapter = new RedEnvelopesAdapter(R.layout.item_red_envelopes_reward, mRedRewardList);
        mRvRedReward.setAdapter(mRedEnvelopeAdapter);

        mRvSign = mHeadView.findViewById(R.id.rv_sign);
        // Seven columns, one for each of the seven cells that setSignJd builds.
        mRvSign.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        mSignAdapter = new SignAdapter(R.layout.item_red_envelopes_sign, mSignList);
        mRvSign.setAdapter(mSignAdapter);
    }

    /**
     * 获取页面信息
     */
    private void getViewMessage() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the reply is handled under the "msg" flag.
        mQuery.request()
                .setFlag("msg")
                .setParams2(map)
                .showDialog(true)
                .byPost(Urls.RED_ENVELOPE_CENTER, this);
    }

    /**
     * 领取红包
     *
     * @param type 任务类型id
     */
    private void getReWarder(String type) {
        Map<String, String> map = new HashMap<>();
        // type is the task's type from its RedEnvelopesBean. The reply comes back under
        // "rewarder".
        map.put("type", type);
        mQuery.request()
                .setFlag("rewarder")
                .setParams2(map)
                .showDialog(true)
                .byPost(Urls.RED_ENVELOPE_GET_REWARDER, this);
    }

    /**
     * 签到
     */
    private void setSign() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request()
                .setFlag("sign")
                .setParams2(map)
                .showDialog(true)
                .byPost(Urls.RED_ENVELOPE_SIGN, this);
    }

    /**
     * 获取推荐商品，加载更多时页码加一，否则从第一页开始
     */
    private void getGoods(boolean isLoadMore) {
        // The counter moves before the request. For example, with mPage at 1 a load-more sends
        // p=2, and if it fails loadMoreFailed puts it back to 1, so the next try asks for 2 again.
        if (isLoadMore) {
            mPage++;
        } else {
            mPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p",String.valueOf(mPage));
        // "add" appends and drives the load-more footer, while "goods" replaces the list and also
        // sets the header tips. Neither shows a loading dialog.
        if (isLoadMore){
            mQuery.request()
                    .setFlag("add")
                    .setParams2(map)
                    .byPost(Urls.RED_ENVELOPE_RECOMMEND, this);
        }else {
            mQuery.request()
                    .setFlag("goods")
                    .setParams2(map)
                    .byPost(Urls.RED_ENVELOPE_RECOMMEND, this);
        }
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // When the request or its result is rejected, only "msg" and "add" have state to restore,
        // in the else branches below.
        if (NetResult.isSuccess(getActivity(), isSuccess, result, error)) {
            try {
                // The flags are checked with separate ifs, but each reply carries one flag, so at
                // most one branch runs.
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    // flash is set before parsing, so a failure inside setViewMessage still lets
                    // onHiddenChanged try again.
                    flash = true;
                    setViewMessage(JSON.parseObject(result).getJSONObject("data"));
                }
                if (flag.equals("rewarder")) {
                    // If data is missing, fastjson's getJSONObject returns null, and containsKey
                    // then throws. The catch shows the server message and reloads, the same as the
                    // normal path.
                    try {
                        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                        if (jsonObject.containsKey("type") && jsonObject.getString("type").equals("upgrade")) {
                            // The upgrade case shows only the membership popup and returns without
                            // reloading page info.
                            new XPopup.Builder(getActivity()).asCustom(new OpenVipPop(getActivity(), jsonObject)).show();
                            return;
                        }
                    } catch (Exception e) {
                        com.talvonex.hry.utils.T.showMessage(getActivity(), JSON.parseObject(result).getString("msg"));
                        getViewMessage();
                        return;
                    }
                    com.talvonex.hry.utils.T.showMessage(getActivity(), JSON.parseObject(result).getString("msg"));
                    // After a reward is claimed, page info is reloaded so the task states and
                    // balance are redrawn.
                    getViewMessage();
                }
                if (flag.equals("sign")) {
                    // The upgrade case shows OpenVipPop. Otherwise SignPop opens in its open state
                    // with the saved red_packet_box and reward_counts as the amount, and it
                    // reloads page info when dismissed.
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                    if (jsonObject.containsKey("type") && jsonObject.getString("type").equals("upgrade")) {
                        new XPopup.Builder(getActivity()).asCustom(new OpenVipPop(getActivity(), jsonObject)).show();
                    } else {
                        // The popup is capped at three quarters of the screen width, e.g. 1080 px
                        // gives 810 px.
                        new XPopup.Builder(getActivity()).maxWidth(ScreenUtil.getScreenWidth(getActivity())*3/4)
                                .asCustom(new SignPop(getActivity(), jsonObjectSign,false,jsonObject.getString("reward_counts"))).show();
                    }
                }
                if (flag.equals("goods")) {
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                    // The goods reply also carries the two header tip texts.
                    mHeadQuery.text(R.id.tv_tip1, jsonObject.getString("str"));
                    mHeadQuery.text(R.id.tv_tip2, jsonObject.getString("str1"));
                    mGoodsList = JSON.parseArray(jsonObject.getJSONArray("goods").toJSONString(), RedEnvelopesBean.class);
                    mGoodsAdapter.setNewData(mGoodsList);
                }
                if (flag.equals("add")){
                    JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                    List<RedEnvelopesBean> list = JSON.parseArray(jsonObject.getJSONArray("goods").toJSONString(),RedEnvelopesBean.class);
                    // An empty page tells the adapter there is nothing more to load. A non-empty
                    // page is appended and the footer is reset for the next request.
                    if (list.size()>0){
                        mGoodsAdapter.addData(list);
                        mGoodsAdapter.loadMoreComplete();
                    }else{
                        mGoodsAdapter.loadMoreEnd(true);
                    }
                }
            } catch (Exception e) {
                // Any parse or view error is logged. For "add" the page counter is also rolled
                // back.
                Logger.wtf(TryCatchExceptionString.getException(e));
                loadMoreFailed(flag);
            }
        } else if (flag.equals("msg")) {
            flash = true;
        } else {
            loadMoreFailed(flag);
        }
    }

    /**
     * A page of goods that did not come, or could not be read, is asked for again when the
     * load-more row is tapped.
     */
    private void loadMoreFailed(String flag) {
        // Only "add" has a page step and a load-more footer to undo.
        if (flag.equals("add")) {
            mPage--;
            mGoodsAdapter.loadMoreFail();
        }
    }

    /*--
     * 设置页面信息
     * --*/
    private void setViewMessage(JSONObject jsonObject) {
        jsonObjectSign = jsonObject.getJSONObject("red_packet_box");
        // has_sign_in must be present: getString returns null otherwise, equals then throws, and
        // onAccessComplete catches it.
        mSign = (jsonObject.getString("has_sign_in").equals("0")) ? true : false;
        ImageUtils.setImage(getActivity(), jsonObject.getString("head_img"), (ImageView) mHeadQuery.id(R.id.civ_header).getView());
        ImageUtils.setImage(getActivity(), jsonObject.getString("shop_btn"), (ImageView) mHeadQuery.id(R.id.iv_shopping_mall).getView());
        ImageUtils.setImage(getActivity(), jsonObject.getString("sign_in_btn"), (ImageView) mHeadQuery.id(R.id.iv_sign_btn).getView());


        mHeadQuery.id(R.id.iv_top_bg).backgroundColor(ColorUtils.colorStr2Color(jsonObject.getString("top_bj")));
        mRedRewardList.clear();
        // The old list is cleared, then the reference is replaced by the newly parsed task list.
        mRedRewardList = JSONArray.parseArray(jsonObject.getJSONArray("task_list").toJSONString(), RedEnvelopesBean.class);
        mRedEnvelopeAdapter.setNewData(mRedRewardList);
        // The progress width is computed from mSbBg's current width. Before the header is laid out
        // that width is 0, and so is the fill.
        setSignJd(jsonObject);

        /*设置颜色*/
        mHeadQuery.id(R.id.tv_title).text(jsonObject.getString("title")).textColor1(jsonObject.getString("top_color"));
        mHeadQuery.id(R.id.right).text(jsonObject.getString("top_right_btn")).textColor1(jsonObject.getString("top_color"));
        mHeadQuery.id(R.id.tv_balance_tip).text(jsonObject.getString("balance_str")).textColor1(jsonObject.getString("balance_str_color"));
        mHeadQuery.id(R.id.tv_balance).text(jsonObject.getString("balance")).textColor1(jsonObject.getString("balance_color"));
        mHeadQuery.id(R.id.tv_sign_jd_tip).text(jsonObject.getString("progress_str"));
        mHeadQuery.id(R.id.tv_continuity_sign_tip).text(jsonObject.getString("sign_in_str"));
        mHeadQuery.id(R.id.tv_sign_reward).text(jsonObject.getString("sign_tips"));

        ((TextView)mHeadView.findViewById(R.id.tv_continuity_sign_tip)).setText(SpannableStringUtils.setStringColor(jsonObject.getString("sign_in_str"),jsonObject.getString("sign_in_count_color"),
                jsonObject.getString("sign_in_str").indexOf(jsonObject.getString("progress_count")),jsonObject.getString("sign_in_str").indexOf(jsonObject.getString("progress_count"))+1));

        mHeadQuery.id(R.id.tv_sign_reward).text(jsonObject.getString("sign_tips"));
        // Shown as count over total, e.g. "3/7".
        mHeadQuery.id(R.id.tv_sign_num_tip).text(jsonObject.getString("progress_count")+"/"+jsonObject.getString("progress_total_count"));
    }

    /**
     * 设置签到进度条
     */
    private void setSignJd(JSONObject jsonObject) {
        mSbBg.setShapeSolidColor(ColorUtils.isColorStr(jsonObject.getString("progress_bj"))).setUseShape();
        mSbJd.setShapeSolidColor(ColorUtils.isColorStr(jsonObject.getString("progress_color"))).setUseShape();

        // getInteger returns an Integer, so a missing progress_count throws when unboxed.
        int progressCount = jsonObject.getInteger("progress_count");
        if (!TextUtils.isEmpty(String.valueOf(progressCount))) {
            if (progressCount>0){
                // The fill is proportional to days signed out of seven, e.g. track 700 px and
                // count 3 give 3*700/7 = 300 px. Multiplying first keeps integer division from
                // cutting it to zero. When the count is 0, the fill width is left unchanged.
                int progress =  (progressCount*mSbBg.getWidth()/7);
                mSbJd.setWidth(progress);
            }
        }

        // Builds seven cells and marks the first signedDays as signed, e.g. 3 selects cells 0–2
        // and leaves 3–6 unsigned. Counts of 7 or more select all of them.
        int signedDays = jsonObject.getInteger("progress_count");
        mSignList.clear();
        for (int i = 0; i < 7; i++) {
            RedEnvelopesBean redEnvelopesBean = new RedEnvelopesBean();
            redEnvelopesBean.setSelectimg(jsonObject.getString("has_sign_in_icon"));
            redEnvelopesBean.setUnselectimg(jsonObject.getString("no_sign_in_icon"));
            redEnvelopesBean.setDate(getDate(i));
            if (i<signedDays){
                redEnvelopesBean.setSelect(true);
            }else {
                redEnvelopesBean.setSelect(false);
            }
            mSignList.add(redEnvelopesBean);
        }
        mSignAdapter.setNewData(mSignList);

    }

    @Override
    public void onClick(View view) {
        // Back finishes the host activity and the mall opens without login. Details and signing go
        // to login first when there is no token.
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.iv_shopping_mall:
            case R.id.tv_tip2:
                startActivity(new Intent(getActivity(), RedEnvelopeShoppingMallActivity.class));
                break;
            case R.id.right:
                if (!Token.isLogin()) {
                    ActivityJump.toLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), RedEnvelopesDetailsActivity.class));
                break;
            case R.id.iv_sign_btn:
                if (!Token.isLogin()) {
                    ActivityJump.toLogin(getActivity());
                    return;
                }
                if (mSign) {
                    setSign();
                } else {
                    // mSign is false, so today is already signed and only a toast is shown.
                    com.talvonex.hry.utils.T.showMessage(getActivity(), "今日已经签到了哦~");
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getGoods(true);
    }

    /**
     * Draws the task rows. Every text and button color comes from color strings in the task data.
     */
    private class RedEnvelopesAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {

        public RedEnvelopesAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            // The icon is hidden when the task has no icon URL.
            if (!TextUtils.isEmpty(item.getIcon())) {
                helper.getView(R.id.iv_icon).setVisibility(View.VISIBLE);
                ImageUtils.setImage(getActivity(), item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            } else {
                helper.getView(R.id.iv_icon).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_title, item.getTitle())
                    .setTextColor(R.id.tv_title, ColorUtils.colorStr2Color(item.getTitle_color()))
                    .setText(R.id.tv_red_envelopes_price, item.getReward_str())
                    .setTextColor(R.id.tv_red_envelopes_price, ColorUtils.colorStr2Color(item.getReward_color()))
                    .setText(R.id.tv_tip1, item.getDesc())
                    .setTextColor(R.id.tv_tip1, ColorUtils.colorStr2Color(item.getDesc_color()))
                    .setText(R.id.tv_order_progress_now, item.getNow_progress())
                    .setTextColor(R.id.tv_order_progress_now, ColorUtils.colorStr2Color(item.getReward_color()));
            // Total progress appears after the current value, e.g. now "1" and progress "3" show
            // "1" and "/3".
            if (!TextUtils.isEmpty(item.getProgress())) {
                helper.getView(R.id.tv_order_progress).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_progress, "/" + item.getProgress());
            } else {
                helper.getView(R.id.tv_order_progress).setVisibility(View.GONE);
            }
            // An empty reward string hides both the price and the ll_center block.
            if (TextUtils.isEmpty(item.getReward_str())){
                helper.getView(R.id.tv_red_envelopes_price).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_red_envelopes_price).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getReward_str())){
                helper.getView(R.id.ll_center).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.ll_center).setVisibility(View.VISIBLE);
            }

            SuperButton sbBtn = helper.getView(R.id.sb_btn);
            sbBtn.setText(item.getBtn_str());
            sbBtn.setTextColor(ColorUtils.colorStr2Color(item.getBtn_color()));
            sbBtn.setShapeSolidColor(ColorUtils.colorStr2Color(item.getBtn_bj())).setShapeCornersRadius(20).setUseShape();
            // The listener is set on every bind, replacing the one from a recycled row, so it
            // always acts on the current item.
            sbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Token.isLogin()) {
                        ActivityJump.toLogin(getActivity());
                        return;
                    }
                    // "complete" navigates by the task's skip and "receive" claims the reward. Any
                    // other status does nothing.
                    switch (item.getStatus()) {
                        case "complete":
                            RedEnvelopesBean.SkipBean skip = item.getSkip();
                            // For this identifier, this fragment is hidden inside MainActivity and
                            // MainActivity is restarted at the tab holding
                            // CustomMakeMoneyFragment. The tab defaults to 3 when none is found,
                            // and the last match wins if several exist.
                            if (skip.getSkipUIIdentifier().equals("pub_huiyuanzhongxin")){
                                int page = 3;
                                for (int i = 0; i < MainActivity.objectBottom.length; i++) {
                                    if (MainActivity.objectBottom[i] instanceof RedEnvelopesWelfareFragment){
                                        if (getActivity() instanceof MainActivity){
                                            getActivity().getSupportFragmentManager().beginTransaction().hide(MainActivity.objectBottom[i]).commit();
                                        }
                                    }
                                    if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment){
                                        page = i;
                                    }
                                }
                                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("page", page));
                            }else {
                                // Every other skip is passed to JumpMethod field by field, with
                                // null in the fixed slot before the JSON info.
                                JumpMethod.jump(getActivity(), skip.getView_type(),
                                        skip.getIs_need_login(),
                                        skip.getSkipUIIdentifier(),
                                        skip.getUrl(),
                                        skip.getName(),
                                        skip.getGoodslist_img(),
                                        skip.getGoodslist_str(),
                                        skip.getShop_type(),
                                        skip.getFnuo_id(),
                                        skip.getStart_price(),
                                        skip.getEnd_price(),
                                        skip.getCommission(),
                                        skip.getGoods_sales(),
                                        skip.getKeyword(),
                                        skip.getGoods_type_name(),
                                        skip.getShow_type_str(),
                                        null,
                                        skip.getJsonInfo());
                            }

                            break;
                        case "receive":
                            getReWarder(item.getType());
                            break;
                    }
                }
            });

        }
    }

    /**
     * Shows one cell per day, using the signed or unsigned icon chosen by the isSelect flag that
     * setSignJd set.
     */
    private class SignAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {

        public SignAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            if (item.isSelect()) {
                ImageUtils.setImage(getActivity(), item.getSelectimg(), (ImageView) helper.getView(R.id.iv_select_icon));
            } else {
                ImageUtils.setImage(getActivity(), item.getUnselectimg(), (ImageView) helper.getView(R.id.iv_select_icon));
            }
            helper.setText(R.id.tv_date, item.getDate());
        }
    }

    /**
     * Maps indexes 0–6 to the day labels one to seven; any other index falls back to the first
     * label.
     */
    private String getDate(int mDate) {
        String date = "一";
        switch (mDate) {
            case 0:
                date = "一";
                break;
            case 1:
                date = "二";
                break;
            case 2:
                date = "三";
                break;
            case 3:
                date = "四";
                break;
            case 4:
                date = "五";
                break;
            case 5:
                date = "六";
                break;
            case 6:
                date = "七";
                break;
        }
        return date;
    }

    /*--
     * 热销好货数据
     * --*/
    private class GoodsAdapter extends BaseQuickAdapter<RedEnvelopesBean, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, @Nullable List<RedEnvelopesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedEnvelopesBean item) {
            helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_exchange).setVisibility(View.VISIBLE);

            helper.getView(R.id.ll_red_envelopes).setVisibility(View.GONE);
            SuperButton sbButton = helper.getView(R.id.iv_exchange_btn);
            sbButton.setText(item.getBtn_title());
            sbButton.setTextColor(ColorUtils.colorStr2Color(item.getBtn_color()));
            sbButton.setShapeSolidColor(ColorUtils.colorStr2Color(item.getBtn_bgcolor())).setShapeCornersRadius(5).setUseShape();


            ImageUtils.setImageWithRound(getActivity(), item.getGoods_img(),(ImageView) helper.getView(R.id.iv_goods),5);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_red_envelopes_price, item.getNowIntegral() + "红包")
                    .setText(R.id.tv_exchange_num, item.getSales() + "人已购买");

            TextView tvCost = (TextView)helper.getView(R.id.tv_cost_price);
            tvCost.setText("\u00a5"+item.getOldIntegral());
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // turned back on just after.
            tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvCost.getPaint().setAntiAlias(true);

            helper.setText(R.id.tv_market_price_tip, item.getTp_price_str())
                    .setText(R.id.tv_market_price,"\u00a5" + item.getOldIntegral())
                    .setText(R.id.tv_exchange_price_tip, item.getRed_packet_str())
                    .setText(R.id.tv_exchange_price, item.getRed_packet_price());


            // Tapping the row or the exchange button opens the same detail screen with the item's
            // id.
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()));
                }
            });

            helper.getView(R.id.iv_exchange_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntegralGoodsDetailActivity.class).putExtra("id", item.getId()));
                }
            });

        }
    }

    /**
     * Opens in the closed state (background image only) when sign is true, or the open state with
     * title, tips and amount when false. In this file it is only built with false.
     */
    private class SignPop extends CenterPopupView {

        private JSONObject jsonObject;
        private boolean sign;
        private String price;
        private MQuery mQuerySign;

        public SignPop(@NonNull Context context, JSONObject jsonObject,boolean sign,String price) {
            super(context);
            this.jsonObject = jsonObject;
            this.sign = sign;
            this.price = price;
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // With sign false, closing the popup reloads page info so the sign strip and balance
            // update.
            if (!sign){
                getViewMessage();
            }
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            mQuerySign = new MQuery(getPopupImplView());

            TextView tvMoney = findViewById(R.id.tv_money);
            if (sign){
                findViewById(R.id.ll_center).setVisibility(View.GONE);
                ImageUtils.setImage(getActivity(),jsonObject.getString("bj"),(ImageView)mQuerySign.id(R.id.iv_bg).getView());
            }else {
                findViewById(R.id.ll_center).setVisibility(View.VISIBLE);
                ImageUtils.setImage(getActivity(),jsonObject.getString("open_bj"),(ImageView)mQuerySign.id(R.id.iv_bg).getView());
                mQuerySign.id(R.id.tv_title).text(jsonObject.getString("title")).textColor1(jsonObject.getString("title_color"));
                mQuerySign.id(R.id.tv_tip).text(jsonObject.getString("tips")).textColor1(jsonObject.getString("tips_color"));
                // The amount is shown with a yuan sign in front, e.g. price "0.5" gives "¥0.5".
                tvMoney.setText(SpannableStringUtils.setQcText2("\u00a5"+price));
            }


            // Tapping anywhere on the rl_bg background closes the popup.
            findViewById(R.id.rl_bg).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_red_envelopes_sign;
        }
    }

    /*--
     * 确定弹出窗
     * --*/
    private class OpenVipPop extends CenterPopupView {

        private JSONObject jsonObject;

        OpenVipPop(@NonNull Context context, JSONObject jsonObject) {
            super(context);
            this.jsonObject = jsonObject;
        }

        @Override
        protected void onCreate() {
            TextView tvContent = findViewById(R.id.tv_content);
            tvContent.setText(jsonObject.getString("str"));
            TextView tvCancel = findViewById(R.id.tv_cancel);
            tvCancel.setText(jsonObject.getString("cancel"));

            TextView tvConfirm = findViewById(R.id.tv_confirm);
            tvConfirm.setText(jsonObject.getString("confirm"));

            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("开通会员");

            findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the tab holding CustomMakeMoneyFragment, 3 if none, without hiding
                    // this fragment first, unlike the task-button path.
                    int page = 3;
                    for (int i = 0; i < MainActivity.objectBottom.length; i++) {
                        if (MainActivity.objectBottom[i] instanceof CustomMakeMoneyFragment){
                            page = i;
                        }
                    }

                    startActivity(new Intent(getContext(), MainActivity.class).putExtra("page", page));
                    dismiss();
                }
            });

            super.onCreate();
        }

        @Override
        protected int getImplLayoutId() {
            // Uses the popup library's built-in confirm layout, which holds the tv_title,
            // tv_content, tv_cancel and tv_confirm views looked up above.
            return R.layout._xpopup_center_impl_confirm;
        }
    }
}
