/*
 * Fragment that runs initData only once two things are true: its view has been created and it has
 * been made visible to the user. Whichever of onCreateView and setUserVisibleHint comes last
 * triggers the load.
 */
package com.talvonex.hry.custom.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;

/**
 * 描述：订单 fragment
 */
public class OrderFragment extends Fragment {

    private View mView;
    private boolean isPrepared;
    private boolean isVisible;
    private MQuery mQuery;
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_type_goods_list, container, false);
        isPrepared = true;
        initView();
        lazyLoad();
        return mView;
    }

    private void lazyLoad() {
        if (isPrepared && isVisible) {
            initData();
            // Clearing both flags stops later visibility changes from loading again until a new
            // view is created.
            isPrepared = false;
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    public void initView() {
    }

    public void initData() {
        mQuery = new MQuery(mView);

    }
}
