/*
 * Builds a screen from one server response in which each section carries a type string that
 * decides what it fills: the search header, the banner, the tab strip plus its bottom list, or a
 * shared mixed list. onActivityCreated caches views, shows a loading image, then requests the
 * data, and the success callback hides the loading views and dispatches the sections in response
 * order. The tab strip and the bottom list are built from the same section, so tab i and row i
 * match. That match lets a tap on a tab scroll the list, and lets list scrolling move the tab
 * selection.
 */
package com.talvonex.hry.ui.qykmore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header views registered in onActivityCreated; the icon
 * entries l3 and l4 get their own listeners in initSearchDaoHang instead.
 */
public class QykMoreFragment extends BaseFragmentLDW implements View.OnClickListener{
    private Banner banner;
    private RecyclerView rec;
    /**
     * Tab strip whose index i maps to row i of rec; it is filled by initTab and re-selected by
     * rec's scroll listener.
     */
    RecTabIndicator tabIndicator;
    /**
     * True while rec is being dragged or settling, and false once it is idle; set by the scroll
     * listener in initBottomRec.
     */
    boolean isScroll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout becomes getView(), which the findViewById helper below searches, so
        // no view can be looked up before this returns.
        return inflater.inflate(R.layout.fragment_qyk_more, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading image address comes from shared preferences under loading_gif, with an empty
        // default when nothing was stored; pb stays on screen until a successful response hides
        // it.
        ImageUtils.setImage(getActivity(), SPUtils.getPrefString(getActivity(),"loading_gif",""), (ImageView) findViewById(R.id.pb));
        // initView must run before getData so that banner, rec and tabIndicator are set when the
        // response handlers use them.
        initView();
        getData();
        findViewById(R.id.i1).setOnClickListener(this);
        findViewById(R.id.i3).setOnClickListener(this);
        findViewById(R.id.i4).setOnClickListener(this);
        findViewById(R.id.llsearchbg).setOnClickListener(this);
        findViewById(R.id.llsearchbg).requestFocus();

        // The back button is shown and wired only when the fragment sits in its own host activity;
        // in any other host it is GONE and gets no listener.
        if (getActivity() instanceof QykMoreFragmentActivity){
            findViewById(R.id.llback).setOnClickListener(this);
            findViewById(R.id.llback).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.llback).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // i1 and llback close the host activity, while the search area, its button b1 and its hint
        // ed1 all open the search screen.
        if (v.getId() == R.id.i1){
            finish();
        }else if (v.getId() == R.id.llback){
            finish();
        }else if (v.getId() == R.id.l3){
            finish();
        }else if (v.getId() == R.id.l4){
            finish();
        }else if (v.getId() == R.id.llsearchbg){
            startActivity(new Intent(activity, CustomSearchActivity.class));
        }else if (v.getId() == R.id.b1){
            startActivity(new Intent(activity, CustomSearchActivity.class));
        }else if (v.getId() == R.id.ed1){
            startActivity(new Intent(activity, CustomSearchActivity.class));
        }
    }

    @Override
    public void getData() {
        // Posts to the PrivilegeHome endpoint and parses the body into Bean; views are touched
        // only inside the callbacks.
        httpUtils.url(Urls.PrivilegeHome).post(Bean.class, new CallBack<Bean>() {
            @Override
            public void onSuccess(Bean bean) {

                // On success, pb and tv_bg are hidden before any section is bound.
                findViewById(R.id.pb).setVisibility(View.GONE);
                findViewById(R.id.tv_bg).setVisibility(View.GONE);
                List<Bean.DataBean> data = bean.getData();

                // Icon and image sections are collected in response order and rendered together
                // after the loop, so an icon section, then an image section, then another icon
                // section appear in that order. Sections of any other type are skipped.
                List<Bean.DataBean> tempChangeData = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    Bean.DataBean dataBean = data.get(i);
                    String type = dataBean.getType();
                    if (type.equals("memcard_nav_01")){//顶部导航
                        initSearchDaoHang(dataBean);
                    }else if (type.equals("memcard_banner_01")){//轮播图
                        initBanner1(dataBean);
                    }else if (type.equals("memcard_list_01")){//tab 和 底部列表
                        initTab(dataBean);
                        initBottomRec(dataBean);
                    }else if (type.equals("memcard_ico_01")){
                        tempChangeData.add(dataBean);
                    }else if (type.equals("memcard_img_01")){
                        tempChangeData.add(dataBean);
                    }

                }

                // With no icon or image section, recchange gets no adapter.
                if (tempChangeData.size() > 0){
                    initVariableRec(tempChangeData);
                }

            }

            @Override
            public void onError(String e) {
                // Logs the message at the highest level, then leaves further handling to the base
                // callback.
                Logger.wtf("失败：" + e);
                super.onError(e);
            }
        });

    }

    private void initBanner1(Bean.DataBean data){
        List<Bean.DataBean.ListBean> list;
        try {
            // banner_speed is the autoplay delay in milliseconds. A null or non-numeric value such
            // as "fast" throws in parseInt and the delay stays at 2000, while "3500" gives 3.5
            // seconds.
            String banner_speed = data.banner_speed;
            int time = 2000;
            try {
                time = Integer.parseInt(banner_speed);
            }catch (Exception e){}
            list = data.getList();
            // Each row's img becomes one banner page, in list order.
            List imgUrl = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                String img = list.get(i).img;
                imgUrl.add(img);
            }
            banner.setImages(imgUrl).setDelayTime(time).isAutoPlay(true).setImageLoader(
                    new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Loads with the application context, so the request follows the
                            // application's lifecycle rather than this fragment's, and sets the
                            // result as the view's background instead of its image content.
                            Glide.with(MyApplication.getContext()).load(path).dontAnimate().into(
                                    new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            imageView.setBackground( resource);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    }
                            );
                        }
                    }
            ).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            }).start();

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Swaps imgbg's background to the selected page's banner_bj_img so the
                    // backdrop follows the banner. Any failure, such as a position outside list,
                    // is swallowed and the previous backdrop stays.
                    try{
                        ImageView imgbg = (ImageView) findViewById(R.id.imgbg);
                        String url = list.get(i).banner_bj_img;
                        Glide.with(MyApplication.getContext()).load(url).dontAnimate().into(
                                new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        imgbg.setBackground( resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                }
                        );
                    }catch (Exception e){

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Clicks are handled by this listener, set after start(). The tapped row's navigation
            // and goods fields go to JumpMethod.jump, with an empty string and null in the two
            // slots this screen does not fill.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {

                    JumpMethod.jump(activity,
                            list.get(i).getView_type(),
                            list.get(i).getIs_need_login(),
                            list.get(i).getSkipUIIdentifier(),
                            list.get(i).getUrl(),
                            list.get(i).getName(),
                            list.get(i).getImg(),
                            "",
                            list.get(i).getShop_type(),
                            list.get(i).getFnuo_id(),
                            list.get(i).getStart_price(),
                            list.get(i).getEnd_price(),
                            list.get(i).getCommission(),
                            list.get(i).getGoods_sales(),
                            list.get(i).getKeyword(),
                            list.get(i).getGoods_type_name(),
                            list.get(i).getShow_type_str(),
                            null,
                            list.get(i).getJsonInfo());

                }
            });
        }catch (Exception e){
            // Any failure in the setup above is logged and the method returns, so the first
            // backdrop below is not loaded either.
            Logger.wtf(TryCatchExceptionString.getException(e));
            return;
        }
        // Sets the backdrop from the first row so it matches the first page before any page change
        // is reported; an empty list throws in get(0) and leaves the backdrop unset.
        try {
            ImageView imgbg = (ImageView) findViewById(R.id.imgbg);
            String url = list.get(0).banner_bj_img;
            Glide.with(MyApplication.getContext()).load(url).dontAnimate().into(
                    new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imgbg.setBackground( resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    }
            );
        }catch (Exception e){

        }

    }

    /**
     * Tags icon sections with TYPE1 and image sections with TYPE_AD so ChangeRecAda can pick a row
     * layout for each section; the list keeps the response order.
     */
    private void initVariableRec(List<Bean.DataBean> list){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("memcard_ico_01")){
                list.get(i).setItemType(ItemType.TYPE1);
            }
            if (list.get(i).getType().equals("memcard_img_01")){
                list.get(i).setItemType(ItemType.TYPE_AD);
            }
        }

        // Stacks those sections vertically in recchange, one row per section.
        RecyclerView recchange = (RecyclerView) findViewById(R.id.recchange);
        ChangeRecAda ada = new ChangeRecAda(list,activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recchange.setLayoutManager(layoutManager);
        recchange.setAdapter(ada);

    }

    /**
     * Shows the list section's rows in rec from top to bottom, in the same order the tabs were
     * added.
     */
    private void initBottomRec(Bean.DataBean data){
        List<Bean.DataBean.ListBean> list = data.getList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        FuAda ada = new FuAda(activity, list);
        rec.setLayoutManager(layoutManager);
        rec.setAdapter(ada);

        rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    isScroll = false;
                }else {
                    isScroll = true;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // Moving down selects the tab of the last fully visible row, and moving up or
                    // not at all selects the first; with rows 3 to 5 fully visible, scrolling down
                    // selects tab 5. When no row is fully visible the layout manager returns -1,
                    // and the exception that index raises in the indicator is swallowed along with
                    // any other.
                    if (dy > 0){
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        tabIndicator.setSelectPosition(lastVisibleItemPosition);
                    }else {
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        tabIndicator.setSelectPosition(firstVisibleItemPosition);
                    }
                }catch (Exception E){

                }

            }
        });

    }

    /**
     * Builds one tab per row of the list section. catename is the text, check_color and color are
     * the selected and unselected text colours, and check_img is the selected image. No unselected
     * image is given, so unselected tabs hide theirs.
     */
    private void initTab(Bean.DataBean data) {
        try {
            List<Bean.DataBean.ListBean> list = data.getList();
            for (int i = 0; i < list.size(); i++) {
                Bean.DataBean.ListBean bean = list.get(i);
                tabIndicator.add(new RecTabIndicator.Data(bean.catename,bean.check_color,bean.color,bean.check_img,null));
            }
            // go() creates the adapter, so it must follow the adds and come before
            // setOnItemClickListener, which attaches to that adapter.
            tabIndicator.go();
            tabIndicator.setOnItemClickListener(new RecTabIndicator.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap puts the matching row at the top of rec with no offset, so tab i
                    // scrolls to row i.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rec.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            });
            // Prints the whole section as JSON to standard output.
            System.out.println("initTab" + new Gson().toJson(data));
        }catch (Exception e){}
    }

    /**
     * Fills the header from the nav section. Every row writes to the same views, so with several
     * rows the last one wins. Colours arrive as hex without '#', so "ff6600" becomes "#ff6600"; a
     * malformed one throws, and the outer catch stops binding the rest of the header.
     */
    private void initSearchDaoHang(Bean.DataBean data){
        try {
            LinearLayout llsearchbg = (LinearLayout) findViewById(R.id.llsearchbg);
            List<Bean.DataBean.ListBean> list = data.getList();
            for (int i = 0; i < list.size(); i++) {
                Bean.DataBean.ListBean bean = list.get(i);
                String bj = bean.search_bjimg;
                ImageUtils.setViewBg(activity,bj,llsearchbg);

                ImageUtils.setImage(bean.getReturn_img(), (ImageView) findViewById(R.id.i1));
                ImageUtils.setImage(bean.search_ico, (ImageView) findViewById(R.id.i2));

                TextView ed1 = (TextView) findViewById(R.id.ed1);
                ed1.setText(bean.info_str);
                ed1.setTextColor(Color.parseColor("#" + bean.info_str_color));

                TextView b1 = (TextView) findViewById(R.id.b1);
                ImageUtils.setViewBg(activity,bean.search_btn_img,b1);
                b1.setText(bean.getBtn_str());
                b1.setTextColor(Color.parseColor("#" + bean.getBtn_str_color()));

                // Up to two icon entries map onto the fixed pairs t3/i3/l3 and t4/i4/l4. A third
                // entry indexes past these arrays, and the exception ends binding through the
                // outer catch.
                List<Bean.DataBean.ListBean.IcoListBean> iconList = bean.getIco_list();
                TextView[] tv = new TextView[2];
                tv[0] = (TextView) findViewById(R.id.t3);
                tv[1] = (TextView) findViewById(R.id.t4);

                ImageView[] iconImg = new ImageView[2];
                iconImg[0] = (ImageView) findViewById(R.id.i3);
                iconImg[1] = (ImageView) findViewById(R.id.i4);

                LinearLayout[] ll = new LinearLayout[2];
                ll[0] = (LinearLayout) findViewById(R.id.l3);
                ll[1] = (LinearLayout) findViewById(R.id.l4);

                LinearLayout lgroup = (LinearLayout) findViewById(R.id.lgroup);

                for (int j = 0; j < iconList.size(); j++) {
                    // Captured as final so that each icon's click listener keeps its own entry.
                    final Bean.DataBean.ListBean.IcoListBean icoBean = iconList.get(j);
                    tv[j].setText(icoBean.getName());
                    tv[j].setTextColor(Color.parseColor("#" + icoBean.getFont_color()));
                    ImageUtils.setImage(icoBean.getImg(),iconImg[j]);
                    ll[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the icon's navigation fields; the goods-specific slots get
                            // empty strings because icon entries carry none.
                            JumpMethod.jump(activity,
                                    icoBean.getView_type(),
                                    icoBean.getIs_need_login(),
                                    icoBean.getSkipUIIdentifier(),
                                    icoBean.getUrl(),
                                    icoBean.getName(),
                                    icoBean.getImg(),
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    icoBean.getShow_type_str(),
                                    null,
                                    icoBean.getJsonInfo());

                        }
                    });
                }



            }
        }catch (Exception e){}
    }


    /**
     * Caches the three views the response handlers reuse; it must run after the view exists and
     * before any handler fires.
     */
    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        tabIndicator = (RecTabIndicator) findViewById(R.id.tab);
        rec = (RecyclerView) findViewById(R.id.rec);
    }

    /**
     * Closes the host activity, whichever it is, so the back icon also closes the screen when the
     * fragment is not in QykMoreFragmentActivity.
     */
    private void finish(){
        getActivity().finish();
    }

    /**
     * Searches the fragment's root view and casts to the type the caller assigns to. Because the
     * cast is unchecked here, a mismatch fails with ClassCastException at the call site. getView()
     * is only set between onCreateView and view destruction.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }
}
