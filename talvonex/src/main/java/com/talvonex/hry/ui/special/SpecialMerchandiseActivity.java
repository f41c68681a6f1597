/*
 * Shows the special-sale screen as a vertical list of section rows whose layout is picked by each
 * bean's item type. createActivity builds the MQuery helper and sets the layout, and initView then
 * relies on that helper, so createActivity must run first. initView fills the list with a single
 * type-3 row, so only the goods section is shown. The goods row builds three custom tabs tied both
 * ways to a ViewPager of fragments. A listener restyles each tab's custom view as it is selected
 * or unselected. The nested holder and pager adapter supply banner pages and pager fragments.
 */
package com.talvonex.hry.ui.special;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramTranslationActivity;
import com.talvonex.hry.enty.SpecialMerchandiseBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.StatusBarUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 特卖界面
 */
public class SpecialMerchandiseActivity extends BaseFramTranslationActivity implements View.OnClickListener {
    /**
     * Created in createActivity and used in initView to attach the back button's click handler, so
     * it must exist before initView runs.
     */
    private MQuery mQuery;
    private RecyclerView mRvSpecial;
    /**
     * Backing list handed to the adapter; each bean's item type decides which section layout its
     * row gets.
     */
    private List<SpecialMerchandiseBean> mMerchandiseBeanList = new ArrayList<>();
    private SpecialMerchandiseAdapter mAdapter;
    @Override
    public void createActivity(Bundle savedInstanceState) {
        mQuery = new MQuery(this);
        setContentView(R.layout.activity_special_merchandise);
    }

    private void getViewMessage() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setStateBarTranslation(this);
        // On KitKat and later the title bar is padded down by the status bar height, so its
        // content is not drawn under the translucent status bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout) findViewById(R.id.rl_special_title)).setPadding(0, ScreenUtil.getStateHeight(this), 0, 0);
        }
        mQuery.id(R.id.iv_back).clicked(this);
        mRvSpecial = (RecyclerView) findViewById(R.id.rv_special);
        mRvSpecial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only one row is added, with item type 3, so the list shows just the tabbed goods
        // section.
        SpecialMerchandiseBean _SpecialMerchandiseBean = new SpecialMerchandiseBean();
        _SpecialMerchandiseBean.setItemType(3);
        mMerchandiseBeanList.add(_SpecialMerchandiseBean);
        mAdapter = new SpecialMerchandiseAdapter(mMerchandiseBeanList, this);
        mRvSpecial.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener; tapping it closes the
        // screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Maps item types to row layouts: 0 is the banner, 1 and 2 share the recommend layout, and 3
     * is the tabbed goods section; convert binds each row by its holder's view type.
     */
    private class SpecialMerchandiseAdapter extends BaseMultiItemQuickAdapter<SpecialMerchandiseBean, BaseViewHolder> {
        private Activity mActivity;
        public SpecialMerchandiseAdapter(List<SpecialMerchandiseBean> data, Activity mActivity) {
            super(data);
            this.mActivity = mActivity;
            addItemType(0, R.layout.item_special_banner);
            addItemType(1, R.layout.item_special_first_recommend);
            addItemType(2, R.layout.item_special_first_recommend);
            addItemType(3, R.layout.item_special_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, SpecialMerchandiseBean item) {
            switch (helper.getItemViewType()) {
                case 0://轮播
                    MZBannerView mMZBannerView = helper.getView(R.id.banner_special);
                    // Each banner page view is produced by a new BannerViewHolder.
                    mMZBannerView.setPages(new ArrayList<>(), new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    break;
                case 3://商品
                    TabLayout tabLayout = (TabLayout)helper.getView(R.id.tl_special);
                    // Scrollable mode lets the tabs keep the fixed widths set below instead of
                    // being squeezed to fit.
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    ViewPager mViewPager = (ViewPager)helper.getView(R.id.vp_special_goods);
                    List<Fragment> fragmentList = new ArrayList<>();
                    // Builds three tabs, each paired with a fragment at the same index, so tab i
                    // and page i stay in step.
                    for (int i = 0; i < 3; i++) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        SpecialGoodsFragment mFragment = new SpecialGoodsFragment();
                        View mView = LayoutInflater.from(mActivity).inflate(R.layout.tab_special,null);

                        RelativeLayout mRelativeLayout = mView.findViewById(R.id.rl_special_all);

                        ViewPager.LayoutParams mLayoutParams = new ViewPager.LayoutParams();
                        // Each tab's root takes a third of the screen width, e.g. a 1080 px wide
                        // screen gives 360 px per tab.
                        mLayoutParams.width = ScreenUtil.getScreenWidth(SpecialMerchandiseActivity.this) / 3;
                        mRelativeLayout.setLayoutParams(mLayoutParams);

                        // The styling listener is attached only after the tabs are added, so the
                        // first tab's selected look is applied here directly.
                        if(i == 0){
                            TextView tabText = (TextView) mView.findViewById(R.id.tv_special_tab);
                            tabText.setTextColor(Color.WHITE);
                            ImageUtils.setImage(SpecialMerchandiseActivity.this, R.drawable.integral_tab_select, (ImageView) mView.findViewById(R.id.iv_tab_shadow));
                        }
                        tab.setCustomView(mView);
                        tabLayout.addTab(tab);
                        fragmentList.add(mFragment);
                    }
                    // Pages come from the activity's support fragment manager, in the order the
                    // fragments were added to the list.
                    mViewPager.setAdapter(new GoodsFragmentPagerAdapter(
                            SpecialMerchandiseActivity.this.getSupportFragmentManager(), fragmentList));
                    // Linked both ways: swiping the pager moves the tab selection, and tapping a
                    // tab sets the pager's current page.
                    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout
                    ));
                    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
                    //显示的tab对应界面变化
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // A selected tab gets white text and the selected image;
                            // onTabUnselected reverts it to black text and the unselected image.
                            View view = tab.getCustomView();
                            if (view != null) {
                                TextView tabText = (TextView) view.findViewById(R.id.tv_special_tab);
                                tabText.setTextColor(Color.WHITE);

                                ImageUtils.setImage(SpecialMerchandiseActivity.this, R.drawable.integral_tab_select, (ImageView) view.findViewById(R.id.iv_tab_shadow));
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            View view = tab.getCustomView();
                            if (view != null) {
                                TextView tabText = (TextView) view.findViewById(R.id.tv_special_tab);
                                tabText.setTextColor(Color.BLACK);
                                ImageUtils.setImage(SpecialMerchandiseActivity.this, R.drawable.integral_tab_unselect, (ImageView) view.findViewById(R.id.iv_tab_shadow));
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    break;
            }
        }

        /**
         * Builds each banner page by inflating the banner page layout for the given context.
         */
        private class BannerViewHolder implements MZViewHolder<SpecialMerchandiseBean>{
            private LinearLayout mLlTop;
            private ImageView mImageView;
            private TextView mTvTitle, mTvSecond;
            @Override
            public View createView(Context context) {
                return View.inflate(context, R.layout.item_specia_goods_banner, null);
            }

            @Override
            public void onBind(Context context, int position, SpecialMerchandiseBean data) {

            }
        }

        /**
         * Serves pages straight from the given fragment list by index; the count is the list size,
         * three for the goods row.
         */
        private class GoodsFragmentPagerAdapter extends FragmentPagerAdapter {

            private List<Fragment> mFragmentList;
            public GoodsFragmentPagerAdapter(FragmentManager fm, List<Fragment> _FragmentList) {
                super(fm);
                mFragmentList = _FragmentList;
            }

            @Override
            public Fragment getItem(int i) {
                return mFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        }
    }
}
