/*
 * Plays one goods video inside a detail pager page. Nothing is set up in initView; all setup waits
 * for initData, which reads mView and the fragment arguments. It therefore depends on the base
 * class having stored the view that createView inflated before it calls initData.
 */
package com.talvonex.hry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFragment;
import com.talvonex.hry.utils.ImageUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The goods' video page of the detail's image pager: the "video" argument in the JiaoZi player,
 * under its "title", with the first picture ("img") as the cover until it plays.
 */
public class GoodsDetailVideoFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_detail_video, container, false);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        JzvdStd player = mView.findViewById(R.id.jz_video);
        // SCREEN_WINDOW_NORMAL embeds the player in the page rather than full screen;
        // getArguments() must be set, since every call here dereferences it.
        player.setUp(getArguments().getString("video"), getArguments().getString("title"), Jzvd.SCREEN_WINDOW_NORMAL);
        // "img" is read as a Serializable and cast to String, so a value of another type throws
        // ClassCastException; without it no cover is set.
        if (getArguments().getSerializable("img") != null) {
            ImageUtils.setImage(mContext, (String) getArguments().getSerializable("img"), player.thumbImageView);
        }
    }
}
