/*
 * Shows a membership-card page whose sections all come from one PrivilegeHome response. onCreate
 * sets up the window, binds views and then requests data. onSuccess routes each section by its
 * type string: the header, the banner, a tab strip with its matching list, and icon or image
 * blocks that are gathered into one multi-type list. The tab strip and the bottom list drive each
 * other: scrolling the list selects a tab, and tapping a tab scrolls the list. initView must run
 * before getData, because every setup method relies on the banner, tabIndicator and rec fields.
 */
package com.talvonex.hry.ui.qykmore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvonex.hry.R;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.push.MyApplication;
import com.talvonex.hry.ui.CustomSearchActivity;
import com.talvonex.hry.utils.ImageUtils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QykMoreActivity extends BaseActivityLDW implements View.OnClickListener {

    public static void start(Context context){
        Intent i = new Intent(context, QykMoreActivity.class);
        context.startActivity(i);
    }

    private Banner banner;
    RecTabIndicator tabIndicator;

    private RecyclerView rec;

    /**
     * Set to true while the bottom list is dragging or settling, and back to false once it is
     * idle.
     */
    boolean isScroll = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before setContentView so the layout can draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_qyk_more);
        initView();
        getData();

        findViewById(R.id.i1).setOnClickListener(this);
        findViewById(R.id.i3).setOnClickListener(this);
        findViewById(R.id.i4).setOnClickListener(this);
        findViewById(R.id.llsearchbg).setOnClickListener(this);
        findViewById(R.id.llsearchbg).requestFocus();
    }

    /**
     * The i1, i3 and i4 views close the page, and the search bar opens CustomSearchActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.i1){
            finish();
        }else if (v.getId() == R.id.i3){
            finish();
        }else if (v.getId() == R.id.i4){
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
         // Posts to PrivilegeHome and receives the response parsed into a Bean. The setup methods
         // below run inside this callback.
         httpUtils.url( Urls.PrivilegeHome).post(Bean.class,new CallBack<Bean>() {
            @Override
            public void onSuccess(Bean bean) {

                List<Bean.DataBean> data = bean.getData();

                List<Bean.DataBean> lists = new ArrayList<>();

                String type;
                // Sections are handled in the order the response gives them, and any type not
                // listed here is ignored. A list section feeds both initTab and initBottomRec, so
                // tab i and row i come from the same entry, which is what makes the two-way sync
                // line up.
                for (int i = 0; i < data.size(); i++) {
                    Bean.DataBean dataBean = data.get(i);
                    type = dataBean.getType();
                    if (type.equals("memcard_nav_01")){
                        initSearchDaoHang(dataBean);
                    }else if (type.equals("memcard_banner_01")){
                        initBanner1(dataBean);
                    }else if (type.equals("memcard_list_01")){
                        initTab(dataBean);
                        initBottomRec(dataBean);
                    }else if (type.equals("memcard_ico_01")){
                        // Icon and image sections are gathered in response order so that one
                        // RecyclerView can show them together.
                        lists.add(dataBean);
                    }else if (type.equals("memcard_img_01")){
                        lists.add(dataBean);
                    }
                }

                // With no icon or image sections, recchange gets no adapter.
                if (lists.size() > 0){
                    initVariableRec(lists);
                }

                // The progress bar is hidden only after every section is built. onError just
                // defers to the superclass, so the code here never hides it on failure.
                findViewById(R.id.pb).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    private void initBanner1(Bean.DataBean dataBean) {

        // The default delay is 2000 ms. A banner_speed of "3000" gives 3000 ms, while a null or
        // non-numeric value makes parseInt throw and the default stays.
        int time = 2000;
        try {
            String banner_speed = dataBean.banner_speed;
            try {
                time = Integer.parseInt(banner_speed);
            }catch (Exception e){}

            List<Bean.DataBean.ListBean> listBeans = dataBean.getList();

            List<String> filesIndex = new ArrayList<>();
            // Image URLs keep list order, so banner page i matches listBeans.get(i), which
            // onPageSelected relies on.
            for (int i = 0; i < listBeans.size(); i++) {
                String img = listBeans.get(i).img;
                filesIndex.add(img);
            }
            banner.setImages(filesIndex)
                    .setDelayTime(time)
                    .isAutoPlay(true)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The loaded drawable is set as the view's background, not its image,
                            // so it stretches to the view's bounds.
                            Glide.with(MyApplication.getContext()).load(path)
                                    .dontAnimate().into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    imageView.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                        }
                    })
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    })
                    .start();

            // Each time a page is selected, the imgbg backdrop is swapped for that page's
            // banner_bj_img.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        ImageView imageView = findViewById(R.id.imgbg);
                        String banner_bj_img = listBeans.get(position).banner_bj_img;
                        Glide.with(MyApplication.getContext()).load(banner_bj_img)
                                .dontAnimate().into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imageView.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }catch (Exception e){}

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }catch (Exception e){}

    }

    /**
     * Gives each section its row kind for ChangeRecAda: icon sections become TYPE1 and image
     * sections TYPE_AD. lists holds only these two types, so every item gets a kind.
     */
    private void initVariableRec(List<Bean.DataBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getType().equals("memcard_ico_01")){
                lists.get(i).setItemType(ItemType.TYPE1);
            }
            if (lists.get(i).getType().equals("memcard_img_01")){
                lists.get(i).setItemType(ItemType.TYPE_AD);
            }
        }

        // This local rec is the recchange list. It hides the field rec, which is the separate
        // bottom list.
        RecyclerView rec = findViewById(R.id.recchange);
        ChangeRecAda recAda = new ChangeRecAda(lists,activity);
        rec.setLayoutManager(new LinearLayoutManager(activity));
        rec.setAdapter(recAda);

    }

    /**
     * Uses the same entries as initTab, one row per tab.
     */
    private void initBottomRec(Bean.DataBean dataBean) {
        List<Bean.DataBean.ListBean> dats = dataBean.getList();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        FuAda ada = new FuAda(activity,dats);
        rec.setLayoutManager(manager);
        rec.setAdapter(ada);

        rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try{
                    // Scrolling down selects the last fully visible row, and scrolling up selects
                    // the first. For example, with rows 3 to 5 fully visible, a downward scroll
                    // selects tab 5 and an upward one selects tab 3. When no row is fully visible,
                    // RecyclerView returns NO_POSITION (-1).
                    if (dy > 0) {
                        tabIndicator.setSelectPosition(manager.findLastCompletelyVisibleItemPosition());
                    } else {
                        tabIndicator.setSelectPosition(manager.findFirstCompletelyVisibleItemPosition());
                    }
                }catch (Exception e){}


            }
        });
    }

    /**
     * Adds one indicator entry per list item, then calls go() once after all entries are added.
     * The click handler casts the bottom list's layout manager to LinearLayoutManager. That holds
     * because initBottomRec runs in the same callback, and before any tap can happen.
     */
    private void initTab(Bean.DataBean dataBean) {
        try {
            List<Bean.DataBean.ListBean> tabList = dataBean.getList();
            for (int i = 0; i < tabList.size(); i++) {
                Bean.DataBean.ListBean bean = tabList.get(i);
                tabIndicator.add(new RecTabIndicator.Data(bean.catename,
                        bean.check_color,bean.color,bean.check_img,null));
            }
            tabIndicator.go();

            tabIndicator.setOnItemClickListener(new RecTabIndicator.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    //滑动到当前位置
                    ((LinearLayoutManager) rec.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            });

            // Prints the whole section as JSON to standard output.
            System.out.println("initTab" + new Gson().toJson(dataBean));
        }catch (Exception e){}

    }

    /**
     * Every entry writes to the same header views, so if there are several entries, the last one's
     * values are what stay on screen.
     */
    private void initSearchDaoHang(Bean.DataBean dataBean) {
        try {
            LinearLayout llsearchbg = findViewById(R.id.llsearchbg);

            List<Bean.DataBean.ListBean> resultList = dataBean.getList();
            for (int i = 0; i < resultList.size(); i++) {
                Bean.DataBean.ListBean listBean = resultList.get(i);
                String search_bjimg = listBean.search_bjimg;
                ImageUtils.setViewBg(this,search_bjimg,llsearchbg);

                String return_img = listBean.getReturn_img();
                ImageUtils.setImage(return_img,(ImageView) findViewById(R.id.i1));

                String search_ico = listBean.search_ico;
                ImageUtils.setImage(search_ico,(ImageView) findViewById(R.id.i2));

                TextView ed1 = findViewById(R.id.ed1);
                ed1.setText(listBean.info_str);
                // Colors arrive without the hash, so "ff6600" becomes "#ff6600". A malformed value
                // makes parseColor throw, and the outer catch then skips the rest of the header
                // setup.
                ed1.setTextColor(Color.parseColor("#" + listBean.info_str_color));


                TextView b1 = findViewById(R.id.b1);
                String search_btn_img = listBean.search_btn_img;
                ImageUtils.setViewBg(this,search_btn_img,b1);
                b1.setText(listBean.getBtn_str());
                b1.setTextColor(Color.parseColor("#" + listBean.getBtn_str_color()));


                List<Bean.DataBean.ListBean.IcoListBean> ico_list = listBean.getIco_list();
                // Icon j goes to slot j: entry 0 fills t3, i3 and l3, and entry 1 fills t4, i4 and
                // l4. Only two slots exist, and an exception from indexing is absorbed by the
                // outer catch.
                TextView[] ts = {findViewById(R.id.t3),findViewById(R.id.t4)};
                ImageView[] is = {findViewById(R.id.i3),findViewById(R.id.i4)};
                LinearLayout[] ls = {findViewById(R.id.l3),findViewById(R.id.l4)};
                LinearLayout lgroup = findViewById(R.id.lgroup);
                for (int j = 0; j < ico_list.size(); j++) {
                    Bean.DataBean.ListBean.IcoListBean icoListBean = ico_list.get(j);
                    ts[j].setText(icoListBean.getName());
                    ts[j].setTextColor(Color.parseColor("#" + icoListBean.getFont_color()));

                    String img = icoListBean.getImg();
                    ImageUtils.setImage(img,is[j]);

                    ls[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // l3 already sits in the group of the layout; adding it again would throw.
                if (ls[0].getParent() == null) {
                    lgroup.addView(ls[0]);
                }
            }
        }catch (Exception e){}

    }

    /**
     * Binds the three views that the data callbacks use later, so this must finish before getData
     * is called.
     */
    private void initView() {
        banner = findViewById(R.id.banner);
        tabIndicator = findViewById(R.id.tab);
        rec = findViewById(R.id.rec);
    }
}
