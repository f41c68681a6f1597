/*
 * Builds the red envelope shopping mall screen. Every resume posts a "msg" request to
 * RED_ENVELOPE_SHOP_MAIN, and each reply restyles the header and balance line. The first reply
 * also builds the mall and order fragments in fl_mall_center from its goods, categories and "foot"
 * tab entries. Later bottom-tab clicks use those stored entries and fragments to switch the
 * visible page and the tab styling. The order tab and the record button send users who are not
 * logged in to login instead.
 */
package com.talvonex.hry.ui.redenvelopes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.car.ShoppingCarActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedEnvelopeShoppingMallActivity extends BaseFramActivity implements
        View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Entries from the reply's "foot" array: index 0 styles the mall tab and index 1 the order
     * tab. It stays null until the first reply, so tab clicks before then change nothing.
     */
    private List<RedEnvelopesBean> mBottomList;
    private FragmentManager fragmentManager;
    /**
     * Staying null marks that the tab fragments have not been built yet, which setMessage checks.
     */
    private ShopMallMainFragment mallMainFragment;
    private ShopMallOrderFragment orderFragment;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_envelope_shop_mall);
    }

    @Override
    public void initData() {
        // Kept in a field so that onClick and setMessage both start their transactions from the
        // same manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        // The request repeats on every resume, for example after coming back from login or the
        // cart, so the header shows fresh values each time.
        getViewMessage();
        super.onResume();
    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTranslation(this);
        StatusBarUtils.setViewPaddingStateBarHeight(this,R.id.title_ll);

        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.ll_main).clicked(this);
        mQuery.id(R.id.ll_order).clicked(this);
        mQuery.id(R.id.tv_red_envelopes_details).clicked(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ll_main:
                // A new transaction for each click. setBottomIcon commits it, or drops it
                // uncommitted when the list is still null.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Does nothing until the first successful "msg" response has set mBottomList and
                // both fragments.
                setBottomIcon(mBottomList,1,transaction);
                break;
                case R.id.ll_order:
                    // The check returns before any transaction starts, so a user who is not logged
                    // in stays on the current tab.
                    if (!Token.isLogin()) {
                        ActivityJump.toLogin(this);
                        return;
                    }
                    FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                    setBottomIcon(mBottomList,2,transaction1);
                    break;
                case R.id.tv_red_envelopes_details:
                    if (!Token.isLogin()) {
                        ActivityJump.toLogin(this);
                        return;
                    }
                    startActivity(new Intent(this, ShoppingCarActivity.class));
                    break;

        }
    }

    private void getViewMessage() {
        // The map stays empty, so the request carries no parameters.
        Map<String, String> map = new HashMap<>();
        mQuery.request().setFlag("msg")
                .setParams2(map).showDialog(true)
                .byPost(Urls.RED_ENVELOPE_SHOP_MAIN, this);

    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String tag) {
        // Any exception from parsing or reading a missing field is caught and logged. Steps of
        // setMessage that already ran keep their effect.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (tag.equals("msg")) {
                    Logger.wtf(result);
                    setMessage(JSON.parseObject(result).getJSONObject("data"));

                }

            }  catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private void setMessage(JSONObject jsonObject) {
        mQuery.id(R.id.title_ll).backgroundColor(ColorUtils.colorStr2Color(jsonObject.getString("top_bj")));
        ImageUtils.setImage(this,jsonObject.getString("return_btn"),(ImageView) mQuery.id(R.id.back).getView());
        ImageUtils.setImage(this,jsonObject.getString("head_img"),(ImageView) mQuery.id(R.id.civ_header).getView());
        mQuery.id(R.id.tv_title).text(jsonObject.getString("title")).textColor1(jsonObject.getString("title_color"));
        mQuery.id(R.id.tv_balance).text(jsonObject.getString("balance_str")).textColor1(jsonObject.getString("balance_str_color"));
        mQuery.id(R.id.tv_red_envelopes_details).text(jsonObject.getString("record_btn")).textColor1(jsonObject.getString("record_btn_color"));

        // The header is refreshed on every reply, but the tabs and goods come from the first reply
        // only. Later replies never rebuild the fragments while this instance lives.
        if (mallMainFragment == null) {
            // "foot" needs at least two entries, since setBottomIcon reads index 0 and index 1
            // without a size check.
            mBottomList = JSONObject.parseArray(jsonObject.getString("foot"), RedEnvelopesBean.class);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // After a re-creation the container still holds the restored tabs: new ones replace them.
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored.getId() == R.id.fl_mall_center) {
                    transaction.remove(restored);
                }
            }
            mallMainFragment = new ShopMallMainFragment();
            Bundle bundle = new Bundle();
            // Goods and categories are passed on as raw JSON strings under the keys "data" and
            // "class".
            bundle.putString("data", jsonObject.getString("goodsList"));
            bundle.putString("class", jsonObject.getString("cates"));
            mallMainFragment.setArguments(bundle);
            orderFragment = new ShopMallOrderFragment();
            // Both fragments share one container. The call below hides the order page in this same
            // transaction, so only the mall page appears.
            transaction.add(R.id.fl_mall_center,mallMainFragment);
            transaction.add(R.id.fl_mall_center,orderFragment);
            setBottomIcon(mBottomList,1,transaction);
        }
    }

    // tab 1 shows the mall page, tab 2 the order page
    private void setBottomIcon(List<RedEnvelopesBean> list, int tab, FragmentTransaction transaction ){
       // A null list means no reply has arrived yet. The caller's transaction is left uncommitted.
       if (list == null) {
           return;
       }
       // The selected tab takes getIcon1 and getColor1 and the other tab takes getIcon and
       // getColor. For example, tab 2 gives the order entry icon1/color1 and the mall entry
       // icon/color. Any tab value other than 1 or 2 changes nothing and commits nothing.
       switch(tab){
            case 1:
                ImageUtils.setImage(this,list.get(0).getIcon1(),(ImageView) mQuery.id(R.id.iv_main).getView());
                ImageUtils.setImage(this,list.get(1).getIcon(),(ImageView) mQuery.id(R.id.iv_order).getView());
                mQuery.id(R.id.tv_main).text(list.get(0).getStr()).textColor1(list.get(0).getColor1());
                mQuery.id(R.id.tv_order).text(list.get(1).getStr()).textColor1(list.get(1).getColor());
                // The first reply may come after the screen has stopped; its tabs are added all the same.
                transaction.hide(orderFragment).show(mallMainFragment).commitAllowingStateLoss();
                break;
            case 2:
                ImageUtils.setImage(this,list.get(0).getIcon(),(ImageView) mQuery.id(R.id.iv_main).getView());
                ImageUtils.setImage(this,list.get(1).getIcon1(),(ImageView) mQuery.id(R.id.iv_order).getView());
                mQuery.id(R.id.tv_main).text(list.get(0).getStr()).textColor1(list.get(0).getColor());
                mQuery.id(R.id.tv_order).text(list.get(1).getStr()).textColor1(list.get(1).getColor1());
                // A plain commit is used here because tab 2 is only requested from a click, while
                // the activity is running.
                transaction.hide(mallMainFragment).show(orderFragment).commit();
                break;
        }
    }
}
