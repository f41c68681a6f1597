/*
 * Drives the earnings tab: it posts requests to several endpoints, each tagged with a flag, and
 * every answer comes back through onAccessComplete, which switches on that flag to fill the view.
 * The header answer sets colours, picks the logged-in or logged-out header layout and then asks
 * for the second block. That second block either fills the membership offer in whichever header is
 * visible or, when its data cannot be read as an object, rebuilds the list shared with MeAdapter.
 * Clicks require login, and the upgrade button checks a stored phone number before it either
 * upgrades for free or opens the payment screen. Resume, event bus updates, a purchase and a
 * referrer bind all send fresh requests.
 */
package com.talvonex.hry.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.MeAdapter;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.enty.CollectBean;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.event.UpdateMakeMoneyEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.ChoosePaymentTypeActivity;
import com.talvonex.hry.ui.NotificationHistoryActivity;
import com.talvonex.hry.ui.PersonalMsgActivity;
import com.talvonex.hry.ui.SettingActivity;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JudgeHomeTypeUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.StringHighLightTextUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own network listener, click listener and MeAdapter's referrer callback, so every
 * request answer, click and bind dialog lands back in this one object.
 */
public class CustomMakeMoneyFragment extends BaseFragment implements NetAccess.NetAccessListener, View.OnClickListener, MeAdapter.BindReferrer {

    /**
     * Owned here and handed to MeAdapter by reference; the get_other fallback clears and refills
     * it in place so the adapter keeps working on the same list.
     */
    private List<HomeData> mList = new ArrayList<>();

    private MeAdapter mMeAdapter;
    private RecyclerView mRvMe;
    private boolean isVip;
    private boolean mIsVip;
    /**
     * Parsed from the skip object of a get_other answer, in either header branch.
     */
    private CollectBean mNoVipSkipBean;
    /**
     * Defaults to 1, so until a get_other answer sets it to 0 the upgrade button opens the payment
     * screen instead of sending the free upgrade request.
     */
    private int is_jump_pay = 1;
    /**
     * Read from the lv field of get_other and null before that answer arrives; both upgrade paths
     * send it as id.
     */
    private String mVipLevel;//开通的会员等级id，用于免费开通或跳转支付界面
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragement_custom_make_money, container, false);
    }



    @Override
    public void initView() {
        //沉浸式状态栏
        View viewTop = mView.findViewById(R.id.view_vip_top);
        // Both spacers get the status bar height, so whichever header is shown starts below the
        // status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewTop.getLayoutParams();
        params.height = StatusBarUtils.getStateHeight(mContext);
        viewTop.setLayoutParams(params);
        View v = mView.findViewById(R.id.view_normal_top);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.height = StatusBarUtils.getStateHeight(mContext);
        v.setLayoutParams(p);

        // User info needs a login; its answer stores the phone number that the upgrade click
        // checks later.
        if (Token.isLogin()) {
            fetchUserInfo();
        }

        mQuery.id(R.id.tv_msg).clicked(this);
        mQuery.id(R.id.tv_normal_str5).clicked(this);
        mQuery.id(R.id.tv_normal_str5_new).clicked(this);

        // The adapter is built over mList itself and told that this fragment handles referrer
        // binding, so the list and the bind dialog both stay here.
        mRvMe = (RecyclerView) mView.findViewById(R.id.rv_me);
        mRvMe.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeAdapter = new MeAdapter(getActivity(), mList);
        mMeAdapter.setBindReferrer(this);
        mRvMe.setAdapter(mMeAdapter);

        // The header answer chains into getOther, so this one call loads both blocks.
        getData();
        mQuery.id(R.id.tv_setting).clicked(this);
        mQuery.id(R.id.iv_top).clicked(this);
        mQuery.id(R.id.tv_login).clicked(this);

    }

    /**
     * Sends no parameters; the answer is handled under the user flag, which copies profile fields
     * into preferences.
     */
    private void fetchUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("user").byPost(Urls.info, this);
    }


    /**
     * Asks for an upgrade to the level in mVipLevel with is_checks fixed to 0; the buy answer
     * reloads the header and shows the success text.
     */
    private void freeUpgrade() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mVipLevel);
        params.put("is_checks", "0");
        mQuery.request().setParams2(params).setFlag("buy").byPost(Urls.BUYAGENT, this);
    }

    /**
     * Once its answer is parsed under get_head, it also fires getOther, so a header load is
     * followed by a second-block load.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("get_head").byPost(Urls.CUSTOM_MAKE_MONEY_HEAD, this);
    }
    /**
     * Answered under get_other, which chooses its views by the ll_vip visibility at the time the
     * answer is handled, so that answer depends on get_head having already switched the header
     * layouts.
     */
    private void getOther() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request().setParams2(params).setFlag("get_other").byPost(Urls.CUSTOM_MAKE_MONEY_OTHER, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        Logger.wtf(flag);
        if (NetResult.isSuccess(mActivity, isSuccess, result, error)) {
            try {
                JSONObject obj = JSONObject.parseObject(result);
                switch (flag) {
                    case "get_head":
                        Logger.wtf(result);
                        obj = obj.getJSONObject("data");
                        // Only the exact string 1 makes isVip true, while the stored preference is
                        // true for anything except 0: a value of 2 gives isVip false but stores
                        // true.
                        isVip = obj.containsKey("is_vip") && obj.getString("is_vip").equals("1");
                        if (obj.containsKey("is_vip")) {
                            SPUtils.setPrefBoolean(mContext, "is_vip", !obj.getString("is_vip").equals("0"));
                        }
                        mQuery.id(R.id.tv_msg).textColor1(obj.getString("color"));
                        mQuery.id(R.id.tv_setting).textColor1(obj.getString("color"));
                        mQuery.id(R.id.tv_login).textColor1(obj.getString("color"));
                        // Requested before the layouts are switched below; the get_other handler
                        // reads ll_vip visibility to pick which views to fill.
                        getOther();
                        // The header layout follows login state, not the is_vip value: any
                        // logged-in user gets the vip header.
                        if (Token.isLogin()) {
                            //vip头部信息
                            RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.rl_vip_head);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
                            double screenWidth = ScreenUtil.getScreenWidth(mActivity);
                            double bili = Double.parseDouble(obj.getString("user_top_img_bili"));
                            // Height is screen width times the server ratio, cut down to an int:
                            // width 1080 and ratio 0.333 give 359.64, stored as 359 pixels. A
                            // non-numeric ratio throws and skips the rest of this branch.
                            params.height = (int) (screenWidth * bili);
                            rl.setLayoutParams(params);
                            ImageUtils.setViewBg(mActivity, obj.getString("bj_img"), rl);

                            mQuery.id(R.id.ll_vip).visibility(View.VISIBLE);
                            mQuery.id(R.id.ll_normal).visibility(View.GONE);
                            mQuery.id(R.id.civ_head).clicked(this);

                            //头像
                            ImageUtils.setImage(mActivity, obj.getString("head_img"), (ImageView) mView.findViewById(R.id.civ_head));
                            //等级 背景
                            ImageUtils.setViewBg(mActivity, obj.getString("vip_logo"), mView.findViewById(R.id.tv_vip_level));

                            //名称
                            mQuery.text(R.id.tv_name, obj.getString("nickname"));
                            mQuery.id(R.id.tv_name).textColor1(obj.getString("color"));
                            //等级
                            mQuery.text(R.id.tv_vip_level, obj.getString("vip_name"));
                            mQuery.id(R.id.tv_vip_level).textColor1(obj.getString("vip_color"));
                            //推荐ID
                            mQuery.text(R.id.tv_id, obj.getString("tgid"));
                            mQuery.id(R.id.tv_id).textColor1(obj.getString("color"));
                            //有效期/状态
                            mQuery.text(R.id.tv_time, obj.getString("hhr_gq_time"));
                            mQuery.id(R.id.tv_time).textColor1(obj.getString("color"));

                        } else {
                            //非vip头部信息
                            mQuery.id(R.id.ll_normal).visibility(View.VISIBLE);
                            mQuery.id(R.id.ll_vip).visibility(View.GONE);
                            LinearLayout ll = (LinearLayout) mView.findViewById(R.id.ll_normal_head);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
                            double screenWidth = ScreenUtil.getScreenWidth(mActivity);
                            double bili = Double.parseDouble(obj.getString("user_top_img_bili"));
                            // Same ratio sizing as the logged-in header, applied to the normal
                            // header with user_top_img as its background.
                            params.height = (int) (screenWidth * bili);
                            ll.setLayoutParams(params);
                            ImageUtils.setViewBg(mActivity, obj.getString("user_top_img"), ll);

                            ImageUtils.setImage(mActivity, obj.getString("zq_title_img"), (ImageView) mView.findViewById(R.id.iv_top));
                        }

                        break;
                    case "get_other":
                        Logger.wtf(result);
                        try {
                            JSONObject other = obj.getJSONObject("data");
                            // parseInt throws on a missing or non-numeric value, which sends the
                            // whole answer to the list fallback in the catch below.
                            is_jump_pay = Integer.parseInt(other.getString("is_jump_pay"));
                            mVipLevel = other.getString("lv");
                            // Fills the _new views when the logged-in header is showing; both
                            // branches read the same fields and differ only in their target views
                            // and click targets.
                            if (mQuery.id(R.id.ll_vip).visibility() == View.VISIBLE) {//登录后的头部样式
                                mQuery.id(R.id.ll_normal_other_new).visibility(View.VISIBLE);
                                mQuery.text(R.id.tv_normal_str1_new, other.getString("zq_kt_font"));
                                mQuery.text(R.id.tv_normal_str3_new, other.getString("zq_kt_desc"));
                                mQuery.text(R.id.tv_normal_str4_new, other.getString("zq_vip_font"));
                                mQuery.text(R.id.tv_normal_str5_new, other.getString("zq_kefu_font"));
                                ImageUtils.setImage(mActivity, other.getString("zq_kt_btn"), (ImageView) mView.findViewById(R.id.iv_dredge_new));
                                mView.findViewById(R.id.iv_dredge_new).setOnClickListener(this);
                                // Converted to CollectBean by a JSON round trip; a missing skip
                                // object makes toJSONString throw, which also lands in the list
                                // fallback.
                                mNoVipSkipBean = JSONObject.parseObject(other.getJSONObject("skip").toJSONString(), CollectBean.class);
                                ImageUtils.setImage(mActivity, other.getString("zq_vip_img"), (ImageView) mView.findViewById(R.id.iv_power_new));
                                //开通文字
                                ((TextView) mView.findViewById(R.id.tv_normal_str2_new)).setText(StringHighLightTextUtils.highlightAndMagnify(other.getString("zq_kt_price"), other.getString("fxdl_money2"), 1.5F, "#FF0055"));
                            } else {//未登录的头部样式
                                mQuery.text(R.id.tv_normal_str1, other.getString("zq_kt_font"));
                                mQuery.text(R.id.tv_normal_str3, other.getString("zq_kt_desc"));
                                mQuery.text(R.id.tv_normal_str4, other.getString("zq_vip_font"));
                                mQuery.text(R.id.tv_normal_str5, other.getString("zq_kefu_font"));
                                ImageUtils.setImage(mActivity, other.getString("zq_kt_btn"), (ImageView) mView.findViewById(R.id.iv_dredge));
                                mView.findViewById(R.id.iv_dredge).setOnClickListener(this);
                                mNoVipSkipBean = JSONObject.parseObject(other.getJSONObject("skip").toJSONString(), CollectBean.class);
                                ImageUtils.setImage(mActivity, other.getString("zq_vip_img"), (ImageView) mView.findViewById(R.id.iv_power));
                                //开通文字
                                ((TextView) mView.findViewById(R.id.tv_normal_str2)).setText(StringHighLightTextUtils.highlightAndMagnify(other.getString("zq_kt_price"), other.getString("fxdl_money2"), 1.5F, "#FF0055"));
                            }
                        } catch (Exception e) {
                            //data 为数组时按列表数据处理
                            Logger.wtf(e.getMessage());
                            // The list is rebuilt from scratch on every response; the adapter, which
                            // shares mList, is told at once, so an empty or unreadable answer shows
                            // an empty list.
                            mList.clear();
                            mMeAdapter.notifyDataSetChanged();
                            // Hides the logged-in offer block, since this answer is treated as
                            // list rows instead.
                            mQuery.id(R.id.ll_normal_other_new).visibility(View.GONE);
                            // If data is not an array either, this throws into the outer catch,
                            // after the list has already been emptied and shown empty.
                            JSONArray jsArr = obj.getJSONArray("data");
                            // An empty array leaves the list empty, which the notify above has
                            // already displayed.
                            if (obj.getJSONArray("data").size() > 0) {
                                List<HomeData> list = JSON.parseArray(jsArr.toJSONString(), HomeData.class);
                                // Rows are visited in server order; each row's fields go to
                                // JudgeHomeTypeUtil.judgeMeType along with mList, which it
                                // receives as the list to add to.
                                for (int i = 0; i < jsArr.size(); i++) {

                                    JudgeHomeTypeUtil.judgeMeType(list.get(i).getType(),
                                            list.get(i).getJiange(), list.get(i).getName(), list.get(i).getImg(),
                                            list.get(i).getName_color(), list.get(i).getTop_right(), list.get(i).getList(), mList);
                                }
                                // The adapter is handed mList itself again, so it shows exactly
                                // the rows just added.
                                mMeAdapter.setNewData(mList);
                            }
                        }
                        break;
                    case "bind"://绑定推荐人后重新获取其他数据
                        getOther();
                        break;
                    case "user":
                        // Copies profile fields into preferences for other screens; user_phone set
                        // here is the value the upgrade click tests for empty. getString yields
                        // null for a missing field, and that null is passed on to SPUtils.
                        obj = obj.getJSONObject("data");
                        SPUtils.setPrefString(getActivity(), "user_phone", obj.getString("phone"));
                        SPUtils.setPrefString(getContext(), "alipay_account", obj.getString("zfb_au"));
                        SPUtils.setPrefString(getActivity(), "is_hhr", obj.getString("is_hhr"));
                        SPUtils.setPrefString(getActivity(), "hhr_checks", obj.getString("hhr_checks"));
                        SPUtils.setPrefString(getActivity(), "extend_id", obj.getString("extend_id"));
                        SPUtils.setPrefString(getActivity(), "is_agent", obj.getString("is_sqdl"));
                        SPUtils.setPrefString(getActivity(), "vip_extend_onoff", obj.getString("vip_extend_onoff"));
                        SPUtils.setPrefString(getActivity(), "zztx", obj.getString("zztx"));
                        SPUtils.setPrefString(getActivity(), "lhbtx", obj.getString("lhbtx"));
                        SPUtils.setPrefString(getActivity(), "hbtx", obj.getString("hbtx"));
                        SPUtils.setPrefString(getActivity(), "dl_checks", obj.getString("dl_checks"));
                        SPUtils.setPrefString(getActivity(), "tg_pid", obj.getString("tg_pid"));
                        SPUtils.setPrefString(getActivity(), "tid", obj.getString("tid"));
                        SPUtils.setPrefString(getActivity(), "user_img", obj.getString("head_img"));
                        SPUtils.setPrefString(getActivity(), "nickname", obj.getString("nickname"));
                        SPUtils.setPrefString(getActivity(), "user_phone", obj.getString("phone"));
                        break;
                    case "buy":
                        Logger.wtf(result);
                        // Reloads the header so the new membership shows; that answer in turn
                        // rereads the second block.
                        getData();
                        T.showMessage(getActivity(), "成功开通");
                        break;

                }

            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads both blocks each time the fragment resumes, such as after leaving the payment
        // screen; since the header answer also calls getOther, the second block is requested twice
        // per resume.
        super.onResume();
        getData();
        getOther();
        if (Token.isLogin()) {
            fetchUserInfo();
        }
    }


    @Override
    public void onClick(View view) {
        // Every button, customer service included, needs a login; a logged-out tap only opens the
        // login screen and skips the switch.
        if (!Token.isLogin()) {
            ActivityJump.toLogin(mActivity);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_msg:
                startActivity(new Intent(getActivity(), NotificationHistoryActivity.class));
                break;
            case R.id.tv_normal_str5:
            case R.id.tv_normal_str5_new:
                ActivityJump.toCustomerService(getActivity());
                break;

            case R.id.civ_head:
                startActivity(new Intent(getContext(), PersonalMsgActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.iv_dredge://非会员版，点击立即开通
            case R.id.iv_dredge_new://非会员版，点击立即开通
                // An empty stored phone means none is bound: the bind screen starts with request
                // code 10008, and onActivityResult resumes this same choice when that screen
                // returns 10012.
                if (SPUtils.getPrefString(mContext, "user_phone", "").equals("")) {
                    //未绑定手机号
                    startActivityForResult(new Intent(mContext, CustomBindPhoneActivity.class).putExtra("title", "绑定手机号"), 10008);
                } else {
                    // is_jump_pay 0 sends the free upgrade request; any other value opens the
                    // payment screen with isRenewal 0 and the level id.
                    if (is_jump_pay == 0) {
                        freeUpgrade();
                    } else {
                        Intent intent = new Intent(mActivity, ChoosePaymentTypeActivity.class);
                        intent.putExtra("isRenewal", "0");
                        Logger.wtf(mVipLevel);
                        intent.putExtra("id", mVipLevel);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * Posts the entered code as tgid; the bind answer rereads only the second block, not the
     * header.
     */
    public void bindReferrer(String referrerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tgid", referrerCode);
        mQuery.request().setParams2(params).setFlag("bind").byPost(Urls.BIND_REFERRER, this);
    }

    @Override
    public void bindReferrerListener(String title, String subTitle) {
        // The input may not be empty (allowEmptyInput is false), so the positive button stays
        // disabled until text is typed, and the callback runs on that positive action.
        new MaterialDialog.Builder(getContext())
                .title(title)
                .content(subTitle)
                .positiveText("立即绑定")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(getContext(), R.color.red))
                .negativeColor(ContextCompat.getColor(getContext(), R.color.gray2))
                .widgetColor(ContextCompat.getColor(getContext(), R.color.white))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入邀请码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the text exactly as typed, without trimming.
                        bindReferrer(input.toString());
                    }
                })
                .show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when an object
        // registers twice, so the check keeps repeat starts from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so an event posted while the fragment is stopped but not
        // destroyed still triggers getData.
        EventBus.getDefault().unregister(this); //反注册
    }

    /**
     * MAIN mode delivers the event on the UI thread, so getData and mQuery are used there whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateMakeMoneyEvent event) {
        //刷新头部数据
        getData();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues the upgrade only when the bind screen finishes with 10012; any other result,
        // such as backing out, starts nothing.
        if (requestCode == 10008 && resultCode == 10012) {
            if (is_jump_pay == 0) {
                freeUpgrade();
            } else {
                Intent intent = new Intent(mActivity, ChoosePaymentTypeActivity.class);
                intent.putExtra("isRenewal", "0");
                Logger.wtf(mVipLevel);
                intent.putExtra("id", mVipLevel);
                startActivity(intent);
            }

        }
    }

    /**
     * Left empty because loading starts from initView, onResume and events instead.
     */
    @Override
    public void initData() {//必须实现
    }
}
