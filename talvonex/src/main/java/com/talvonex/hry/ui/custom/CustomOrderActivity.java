/*
 * Builds the order screen's tabs from one server request. initView wires the back button and calls
 * getTabData, which posts to ORDER_DETAILS_ONE with the "get_tab" flag and this activity as
 * listener. onAccessComplete then walks the returned "data" array. For each element it makes a tab
 * title and a CustomOrderFragment carrying that entry's status. Only after the loop does it attach
 * the fragments to the pager and the titles to the tab strip.
 */
package com.talvonex.hry.ui.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.dx.DxViewPagerAdapter;
import com.talvonex.hry.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order screen whose tabs come from the server. Each tab holds a CustomOrderFragment for one order
 * status.
 */
public class CustomOrderActivity extends BaseFramActivity implements NetAccess.NetAccessListener {

    /**
     * Both views are looked up in initView before getTabData runs, and are used only when the tab
     * response arrives.
     */
    private SlidingTabLayout mSTlOrder;
    private ViewPager mVpOrder;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
    }

    @Override
    public void initData() {
        StatusBarUtils.setWhiteStatusBarAndBlackText(mActivity);
    }

    @Override
    public void initView() {
        mSTlOrder = (SlidingTabLayout) findViewById(R.id.stl_order);
        mVpOrder = (ViewPager) findViewById(R.id.vp_order);
        mQuery.text(R.id.tv_title,"订单");
        mQuery.id(R.id.back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTabData();
    }

    private void getTabData(){
        Map<String,String> map = new HashMap<>();
        // The same fixed SkipUIIdentifier value is sent by CustomOrderFragment for each tab's
        // list.
        map.put("SkipUIIdentifier","buy_taobao");
        mQuery.request().setFlag("get_tab").setParams2(map).byPost(Urls.ORDER_DETAILS_ONE, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
        // When NetResult.isSuccess rejects the response, nothing else happens here. No retry is
        // made, and the pager stays without pages.
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            JSONObject resultObject = JSON.parseObject(result);
            switch (flag) {
                case "get_tab":
                    JSONArray jsonArray = resultObject.getJSONArray("data");
                    // An empty tab list leaves the pager without an adapter.
                    if (jsonArray.size()>0){
                        // The title array and the fragment list are both sized from
                        // jsonArray.size(), so the tab strip and the pager get the same number of
                        // pages. For example, three entries give three titles for three fragments.
                        String[] strings = new String[jsonArray.size()];
                        List<Fragment> fragments = new ArrayList<>();
                        for (int i=0;i<jsonArray.size();i++){
                            // Tab titles and fragments are filled at the same index, so title i
                            // labels page i.
                            strings[i] = jsonArray.getJSONObject(i).getString("name");
                            CustomOrderFragment fragment = new CustomOrderFragment();
                            Bundle bundle = new Bundle();
                            // CustomOrderFragment reads this "status" argument on every page
                            // request.
                            bundle.putString("status",jsonArray.getJSONObject(i).getString("status"));
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // The pager gets its adapter before the tab strip is bound to it, so the
                        // strip pairs each title with a page that already exists.
                        mVpOrder.setAdapter(new DxViewPagerAdapter(getSupportFragmentManager(),fragments));
                        mSTlOrder.setViewPager(mVpOrder,strings);
                    }
                    break;
            }
        }
    }
}
