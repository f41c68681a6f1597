/*
 * Gives subclasses one fixed start-up order inside onCreateView. The host activity and context are
 * cached first. The subclass then builds the root view, an MQuery is made from that view, and
 * initView and initData run before the view is returned.
 */
package com.talvonex.hry.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvonex.hry.network.MQuery;

/**
 * Base of the app's fragments: createView gives the root view (mView, with mQuery over it), then
 * initView and initData run.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;
    protected MQuery mQuery;
    protected Activity mActivity;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = getContext();
        mView = createView(inflater, container, savedInstanceState);
        mQuery = new MQuery(mView);
        // initView and initData may rely on mView, mQuery, mActivity and mContext because all four
        // are set before they run. All four are reassigned each time the view is created again.
        initView();
        initData();
        return mView;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();
}
