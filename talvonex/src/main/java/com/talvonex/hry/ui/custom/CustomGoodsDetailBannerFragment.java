/*
 * Shows a list of image URLs, passed in the arguments under "list", as an auto-playing
 * MZBannerView carousel with a "current/total" page label. createView inflates mView, and initData
 * reads the label and banner from it, fills the banner through BannerViewHolder and starts
 * playback. onStart and onStop then resume and pause playback with the fragment's visibility.
 */
package com.talvonex.hry.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.youth.banner.Banner;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class CustomGoodsDetailBannerFragment extends BaseFragment {

    private MZBannerView mMZBannerView;
    private View mView;
    private Banner mBanner;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The list argument must be present; its size feeds the label, and the listener and holder
        // creator below capture it.
        List<String> list = getArguments().getStringArrayList("list");
        TextView tvBannerPage = mView.findViewById(R.id.tv_banner_page);
        tvBannerPage.setText("1/"+list.size());
        mMZBannerView = (MZBannerView) mView.findViewById(R.id.banner);
        mMZBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so selecting position 2 of a five-image list shows 3/5.
                tvBannerPage.setText((position+1)+"/"+list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMZBannerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // onStart starts the banner only once this field is set, so this call covers the first
        // start after the pages are loaded.
        mMZBannerView.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until initData runs, so these lifecycle calls skip a banner that does not exist
        // yet.
        if (mMZBannerView != null){
            //开始轮播
            mMZBannerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMZBannerView != null){
            //暂停轮播
            mMZBannerView.pause();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.custom_fragment_goods_detail_banner, container,false);
        return mView;
    }

    /**
     * 自定义Holder，需要继承自MZViewHolder
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).into(mImageView);
        }
    }

}
