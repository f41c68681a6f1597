/*
 * Hosts invite lists as tabs. initData requests the screen data once. The reply sets the titles
 * and bottom button, and its select_bar array builds one tab and one InviteFragment per entry.
 * Each fragment gets its entry's type and loads its own list. Both tab taps and page swipes keep
 * the selected tab's title enlarged, and clicks go back, open the poster upgrade screen or open
 * the conversation screen.
 */
package com.talvonex.hry.ui.connections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.PosterUpgradeActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class InviteFriendsActivity extends BaseFramActivity implements NetAccess.NetAccessListener, View.OnClickListener {
    private SlidingTabLayout mStlClass;
    private ViewPager mVpClass;
    /**
     * Tab entries from select_bar. Each entry gives the title and type of one page, and the first
     * entry also gives the tab colours.
     */
    private List<InviteBean> mClassList;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friends);
    }

    @Override
    public void initData() {
        mStlClass = (SlidingTabLayout) findViewById(R.id.stl_class);
        mVpClass = (ViewPager) findViewById(R.id.vp_class);

        getViewMessage();
    }

    @Override
    public void initView() {
        // Click handlers are set here, while the texts of these views arrive later with the reply.
        mQuery.id(R.id.tv_bottom).clicked(this);
        mQuery.id(R.id.tv_team_msg).clicked(this);
        mQuery.id(R.id.iv_back).clicked(this);
    }

    private void getViewMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The request has no parameters, and its "msg" flag is checked in onAccessComplete.
        mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.INVITE_FRIENDS_CLASS, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // All screen settings sit under the reply's data object.
                    JSONObject object = jsonObject.getJSONObject("data");
                    setViewMessage(object);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private void setViewMessage(JSONObject object) {
        // The text colour is passed as a string, and the background as a converted colour int.
        mQuery.id(R.id.tv_bottom).text(object.getString("bottom_btn")).textColor1(object.getString("bottom_btn_color"))
                .backgroundColor(ColorUtils.colorStr2Color(object.getString("bottom_btn_bj")));
        mQuery.id(R.id.tv_title).text(object.getString("title"));
        mQuery.id(R.id.tv_team_msg).text(object.getString("right_btn"));

        mClassList = JSONArray.parseArray(object.getString("select_bar"), InviteBean.class);
        // With no entries, the pager is left without an adapter and no tabs are shown.
        if (mClassList.size() > 0) {
            // Colours are read from the first entry only and apply to every tab.
            mStlClass.setTextSelectColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor1()));
            mStlClass.setTextUnselectColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor()));
            mStlClass.setIndicatorColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor1()));
            mVpClass.setAdapter(new InviteClassAdapter(getSupportFragmentManager(), mClassList));
            // SlidingTabLayout takes its titles from the pager adapter's getPageTitle, so the
            // adapter must be set before this call.
            mStlClass.setViewPager(mVpClass);
            mStlClass.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Every title is reset to 12 before the chosen one is set to 15, so only one
                    // title is large at a time.
                    for (int i=0;i<mClassList.size();i++){
                        mStlClass.getTitleView(i).setTextSize(12);        //普通状态字体
                    }
                    mStlClass.getTitleView(position).setTextSize(15); //选中状态字体：
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Swipes change pages without a tab tap, so the same sizing is repeated here.
            mVpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i=0;i<mClassList.size();i++){
                        mStlClass.getTitleView(i).setTextSize(12);        //普通状态字体
                    }
                    mStlClass.getTitleView(position).setTextSize(15); //选中状态字体：

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mStlClass.setCurrentTab(0);
            mVpClass.setCurrentItem(0);

            // The first title is sized directly, because selecting the page that is already
            // current need not call either listener.
            mStlClass.getTitleView(0).setTextSize(15); //选中状态字体：
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bottom:
                startActivity(new Intent(this, PosterUpgradeActivity.class));
                break;
            case R.id.tv_team_msg:
                startActivity(new Intent(this, ConversationActivity.class));
                break;
        }
    }

    private class InviteClassAdapter extends FragmentPagerAdapter {
        private List<InviteBean> mList;

        /**
         * The list is kept by reference, and its size sets the page count.
         */
        public InviteClassAdapter(FragmentManager fm, List<InviteBean> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment whose arguments carry that entry's type.
            // InviteFragment reads the type when it builds its request.
            InviteFragment inviteFragment = new InviteFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", mList.get(position).getType());
            inviteFragment.setArguments(bundle);
            return inviteFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getStr();
        }
    }
}
