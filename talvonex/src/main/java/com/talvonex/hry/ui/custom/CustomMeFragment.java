/*
 * Shows the user's profile header and a paged two-column grid of collected goods, and lets the
 * user remove one item or clear them all. Each request is posted with a flag string, and every
 * reply comes back through onAccessComplete, which dispatches on that flag: get_head, get_collect,
 * add_collect, cancel_collect or clear_collect. The fields mPage and mCancelPos carry the page
 * number and the long-pressed position from a request to its reply. UpdateMeEvent posts received
 * through EventBus reload either the header or the collection.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.CollectBean;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.event.UpdateMeEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.PersonalMsgActivity;
import com.talvonex.hry.ui.SettingActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.Token;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomMeFragment extends BaseFragment implements NetAccess.NetAccessListener , View.OnClickListener{

    /**
     * Page number of the last collection request. A full reload resets it to 1 and each load-more
     * increments it, so two load-mores after a reload send p=2 and then p=3.
     */
    private int mPage;
    private CustomGoodsListAdapter mCollectAdapter;
    private RelativeLayout mRlHead;
    /**
     * Holds the "list" object of an empty-collection reply, parsed into a CollectBean.
     */
    private CollectBean mNoCollectSkipBean;
    /**
     * Position confirmed by a long press. cancelCollect reads it to pick the goods id, and the
     * cancel_collect reply reads it to remove that row, so it must stay the same until the reply
     * arrives.
     */
    private int mCancelPos;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_custom_me, viewGroup,false);
    }

    @Override
    public void initData() {
        // Sizes the top spacer to the status bar height so the header below it is not drawn under
        // the status bar.
        View topView = mView.findViewById(R.id.view_top);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        margin.height = StatusBarUtils.getStateHeight(mContext);
        topView.setLayoutParams(margin);
    }

    @Override
    public void initView() {
        mRlHead = (RelativeLayout) mView.findViewById(R.id.rl_head);
        mQuery.id(R.id.tv_set).clicked(this);
        mQuery.id(R.id.tv_like_clear).clicked(this);
        mQuery.id(R.id.civ_head).clicked(this);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_collect);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        // The adapter starts with an empty list, and the first get_collect reply fills it.
        mCollectAdapter = new CustomGoodsListAdapter(new ArrayList<>(),mActivity);
        recyclerView.setAdapter(mCollectAdapter);

        mCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each scroll to the end asks for the next page, and the reply is appended under
                // the add_collect flag.
                getCollect(true);
            }
        },recyclerView);

        mCollectAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new XPopup.Builder(getContext()).asConfirm("取消收藏", "确定取消商品收藏？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The position is stored only after the user confirms, so cancelling the
                        // dialog leaves the last value untouched.
                        mCancelPos =position;
                        cancelCollect();
                    }
                }).show();

                return true;
            }
        });

        // The header and first-page requests run independently, and their replies may arrive in
        // either order because each is handled by its own flag.
        getData();
        getCollect(false);
    }

    private void cancelCollect() {
        Map<String,String> map = new HashMap<>();
        // Looks up the goods id from the adapter's current data at the stored position.
        map.put("goodsid",mCollectAdapter.getData().get(mCancelPos).getId());
        mQuery.request().setParams2(map).setFlag("cancel_collect").byPost(Urls.CUSTOM_CANCEL_COLLECT,this);
    }

    private void getCollect(boolean isLoadMore){
        if (isLoadMore){
            mPage++;
        }else mPage=1;
        Map<String,String> map = new HashMap<>();
        map.put("p",String.valueOf(mPage));
        // The flag tells the reply handler whether to replace the grid (get_collect) or append to
        // it (add_collect).
        mQuery.request().setParams2(map).setFlag(isLoadMore?"add_collect":"get_collect").byPost(Urls.CUSTOM_COLLECT,this);
    }

    private void getData(){
        Map<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("get_head").byPost(Urls.CUSTOM_ME_HEAD,this);
    }

    private void clearCollect(){
        Map<String,String> map = new HashMap<>();
        mQuery.request().setParams2(map).setFlag("clear_collect").byPost(Urls.CUSTOM_CLEAR_COLLECT,this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // Unsuccessful replies reach the else branch, where only a failed load-more gets any
        // handling.
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            JSONObject resultObject = JSONObject.parseObject(result);
            JSONObject jsonObject1;
            switch (flag){
                case "get_head":
                    Logger.wtf(result);
                    jsonObject1 = resultObject.getJSONObject("data");
                    // The server sends the color without a leading '#', so "ff0000" becomes
                    // "#ff0000" before Color.parseColor reads it.
                    String color = "#"+jsonObject1.getString("color");
                    // Any user_lv other than "0" is saved as is_vip true.
                    SPUtils.setPrefBoolean(mContext,"is_vip",!jsonObject1.getString("user_lv").equals("0"));
                    mQuery.id(R.id.tv_set).textColor(Color.parseColor(color));
                    mQuery.id(R.id.tv_name).textColor(Color.parseColor(color));
                    mQuery.id(R.id.tv_id).textColor(Color.parseColor(color));
                    mQuery.text(R.id.tv_name,jsonObject1.getString("nickname"));
                    mQuery.text(R.id.tv_id,jsonObject1.getString("tgid"));
                    // header height follows the screen width times the server-given ratio
                    android.view.ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlHead.getLayoutParams();
                    // For example, a screen width of 1080 and a ratio of "0.5" give a header 540
                    // pixels tall, and the int cast drops any fraction.
                    params.height = (int)(ScreenUtil.getScreenWidth(mActivity)*Double.parseDouble(jsonObject1.getString("user_top_img_bili")));
                    mRlHead.setLayoutParams(params);

                    ImageUtils.setImage(mActivity,jsonObject1.getString("head_img"),(ImageView) mView.findViewById(R.id.civ_head));

                    ImageUtils.setViewBg(mActivity,jsonObject1.getString("bj_img"),mRlHead);
                    break;
                case "get_collect":
                    JSONObject jsonObject = resultObject.getJSONObject("data");
                    // A not_like of "1" means nothing is collected. The empty panel then shows the
                    // server's texts and a button that calls clickAdapter(0) on the hosting
                    // MainActivity.
                    if (jsonObject.getString("not_like").equals("1")){
                        mQuery.id(R.id.ll_not_my_like).visibility(View.VISIBLE);
                        mQuery.id(R.id.ll_my_like).visibility(View.GONE);
                        JSONObject jsonObject2 = jsonObject.getJSONObject("list");
                        mQuery.text(R.id.tv_not_like1,jsonObject2.getString("mypage_no_collet"));
                        mQuery.text(R.id.tv_not_like2,jsonObject2.getString("mypage_no_collet1"));
                        ImageUtils.setImage(mActivity,jsonObject2.getString("mypage_jump_btn"),(ImageView) mView.findViewById(R.id.iv_skip));
                        mQuery.id(R.id.iv_skip).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.wtf("click");
                                ((MainActivity)mActivity).clickAdapter(0);
                            }
                        });

                        mNoCollectSkipBean = JSONObject.parseObject(jsonObject2.toJSONString(),CollectBean.class);
                    }else {
                        // When the list array is empty, the panels and adapter data are left as
                        // they were.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray.size()>0){
                            mQuery.id(R.id.ll_my_like).visibility(View.VISIBLE);
                            mQuery.id(R.id.ll_not_my_like).visibility(View.GONE);
                            mQuery.text(R.id.tv_like_str1,jsonObject.getString("my_like_tips"));
                            // setNewData replaces the earlier rows, which a reload from page 1
                            // needs.
                            mCollectAdapter.setNewData(JSONArray.parseArray(jsonArray.toJSONString(), HomeData.class));
                        }
                    }
                    break;
                case "add_collect":
                    JSONObject jsonObject3 = resultObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject3.getJSONArray("list");
                    // A non-empty page is appended and marks the load as complete, while an empty
                    // page ends loading for good.
                    if (jsonArray.size()>0){
                        mCollectAdapter.addData(JSONArray.parseArray(jsonArray.toJSONString(),HomeData.class));
                        mCollectAdapter.loadMoreComplete();
                    }else mCollectAdapter.loadMoreEnd();
                    break;
                case "cancel_collect":
                    // The row is removed locally instead of reloading. Once the last row is gone,
                    // a reload from page 1 lets the server report the empty state.
                    mCollectAdapter.remove(mCancelPos);
                    ToastUtil.showToast("取消成功");
                    if (mCollectAdapter.getData().size()==0){
                        getCollect(false);
                    }
                    break;
                case "clear_collect":
                    // Rows are removed from the end backwards, so each index still points to an
                    // existing row; the loop then reloads the list.
                    for (int i=mCollectAdapter.getData().size()-1;i>=0;i--){
                        mCollectAdapter.remove(i);
                    }
                    ToastUtil.showToast("清空收藏成功！");
                    getCollect(false);
                    break;
            }
        } else if (flag.equals("add_collect")) {
            // The page that failed is asked for again when the end row is tapped.
            mPage--;
            mCollectAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click target here needs a logged-in user, and a guest is sent to login instead.
        if (!Token.isLogin()){
            ActivityJump.toLogin(mActivity);
            return;
        }
        switch (view.getId()){
            case R.id.civ_head:
                startActivity(new Intent(getContext(),PersonalMsgActivity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
            case R.id.tv_like_clear:
                new XPopup.Builder(getContext()).asConfirm("清空收藏", "确定清空商品收藏？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clearCollect();
                    }
                }).show();
                break;
            case R.id.iv_skip:
                // Does the same as the listener set on iv_skip in the empty-collection branch.
                Logger.wtf("click");
                ((MainActivity)mActivity).clickAdapter(0);


                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and EventBus throws if a subscriber
        // registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onStart, so events still arrive while the
        // fragment is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because both branches touch views through request replies. A
     * collection update reloads from page 1, and any other update refreshes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateMeEvent event){
        if (event.mIsUpdateCollect){
            getCollect(false);
        }else getData();
    }

}
