/*
 * Goods actions for one Activity. showDetail reads the links set beforehand through the chained
 * setters and opens the web screen or an AlibcTrade page, falling back to the web screen on
 * failure. getShareContent posts a detail request to the URL chosen by detailUrl. onAccessComplete
 * turns the answer into text through shareText and puts it on the clipboard. detailUrl and
 * shareText are static and need no instance.
 */
package com.talvonex.hry;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.CreateShareUpgradeActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods share and goods page helpers: the share picture screen, the share text (copied for the
 * user to paste), and opening a goods page (openType "1" through the Taobao app, "0" in the app's
 * own web screen; the web screen also when the Taobao app cannot open it).
 */
public class RequestUtils implements NetAccess.NetAccessListener {

    /**
     * getShareContent replaces it, so the clipboard and toast in onAccessComplete use the calling
     * screen.
     */
    private Activity mActivity;
    /**
     * With the one-argument constructor, goods pages open in the web screen.
     */
    private String mOpenType = "0";
    /**
     * Filled by the chained setters before showDetail runs.
     */
    private String mFnuoId, mUrl, mYhqUrl, mPopType;

    public RequestUtils(Activity activity) {
        mActivity = activity;
    }

    public RequestUtils(Activity activity, String openType) {
        mActivity = activity;
        mOpenType = openType;
    }

    /**
     * The goods' share picture with its text, on the share screen.
     */
    public void getHeChengImage(String fnuoId, String getGoodsType) {
        mActivity.startActivity(new Intent(mActivity, CreateShareUpgradeActivity.class)
                .putExtra("fnuo_id", fnuoId)
                .putExtra("getGoodsType", getGoodsType));
    }

    /**
     * Fetches the goods and copies its share text to the clipboard.
     */
    public void getShareContent(String fnuoId, String type, Activity activity, String getGoodsType) {
        // Set before the request because the response handler works through mActivity.
        mActivity = activity;
        Map<String, String> params = new HashMap<>();
        params.put("fnuo_id", fnuoId);
        params.put("getGoodsType", getGoodsType);
        // onAccessComplete does not check the flag, so any answer to this listener is taken as
        // share text.
        new MQuery(activity).request().setParams2(params).setFlag("share_content").byPost(detailUrl(getGoodsType), this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty videoUrl leaves out the video line.
            clipboard.setText(shareText(JSONObject.parseObject(result).getJSONObject("data"), ""));
            T.showMessage(mActivity, "分享文案已复制");
        }
    }

    public RequestUtils setFnuoId(String fnuoId) {
        mFnuoId = fnuoId;
        return this;
    }

    public RequestUtils setUrl(String url) {
        mUrl = url;
        return this;
    }

    public RequestUtils setYhqUrl(String yhqUrl) {
        mYhqUrl = yhqUrl;
        return this;
    }

    public RequestUtils setPopType(String popType) {
        mPopType = popType;
        return this;
    }

    /**
     * Opens the goods page: the coupon link when there is one, otherwise the goods link.
     */
    public void showDetail() {
        // isEmpty covers both null and "", so an empty coupon link falls back to mUrl.
        final String url = TextUtils.isEmpty(mYhqUrl) ? mUrl : mYhqUrl;
        // Any other open type, null included, takes the web screen.
        if (!"1".equals(mOpenType)) {
            ActivityJump.toWebActivity(mActivity, url);
            return;
        }
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        // The pid and adzoneid come from prefs and are "" when unset.
        taokeParams.pid = SPUtils.getPrefString(mActivity, "pid", "");
        taokeParams.adzoneid = SPUtils.getPrefString(mActivity, "APP_adzoneId", "");
        AlibcTrade.openByUrl(mActivity, "", url, null, null, null, new AlibcShowParams(), taokeParams, new HashMap<String, String>(), new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // url is final so this callback can capture it.
                ActivityJump.toWebActivity(mActivity, url);
            }
        });
    }

    /**
     * The detail call of the goods' platform.
     */
    public static String detailUrl(String getGoodsType) {
        // The constant's equals is null-safe. For example, "buy_jingdong" gives JDGOODSDETAIL,
        // while null or any unknown type gives NEWGOODSDETAIL.
        if ("buy_jingdong".equals(getGoodsType)) {
            return Urls.JDGOODSDETAIL;
        }
        if ("buy_pinduoduo".equals(getGoodsType)) {
            return Urls.PDDGOODSDETAIL;
        }
        return Urls.NEWGOODSDETAIL;
    }

    /**
     * The share text of a goods detail: title, prices and the link (the coupon link if any).
     */
    public static String shareText(JSONObject goods, String videoUrl) {
        // The same fallback as showDetail: fnuo_url is used when yhq_url is null or "".
        String link = TextUtils.isEmpty(goods.getString("yhq_url")) ? goods.getString("fnuo_url") : goods.getString("yhq_url");
        // String concatenation turns a missing field into the text "null".
        String text = goods.getString("goods_title")
                + "\n【原价】￥" + goods.getString("goods_cost_price")
                + "\n【券后价】￥" + goods.getString("goods_price")
                + "\n【购买链接】" + link;
        // With videoUrl "" the text has four lines; otherwise a fifth line with the video link is
        // added.
        return TextUtils.isEmpty(videoUrl) ? text : text + "\n【商品视频】" + videoUrl;
    }
}
