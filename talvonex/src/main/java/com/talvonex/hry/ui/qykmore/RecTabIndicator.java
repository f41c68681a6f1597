/*
 * Provides a horizontal RecyclerView of tabs, each with text and an optional image whose colour
 * and image depend on whether the tab is selected. Callers add() every Data first, then call go()
 * to attach a layout manager and an adapter that reads the same list, then call
 * setOnItemClickListener. Selection lives in each Data's isSelect flag: reloadIndicator clears
 * every flag, sets one and redraws. A tap does this before calling the caller's listener, and
 * setSelectPosition also scrolls the strip to the chosen tab.
 */
package com.talvonex.hry.ui.qykmore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;

import java.util.ArrayList;
import java.util.List;

public class RecTabIndicator extends RecyclerView {
    /**
     * Kept for the Glide loads in setViewBg.
     */
    Context context;
    private String selectimg;
    private String unSelectimg;
    private String selectColor,unSelectColor;
    private RecTabIndicator(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public RecTabIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecTabIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call builds a fresh adapter over the current list, replacing any earlier adapter and
     * its click listener.
     */
    public RecTabIndicator go(){
        init();
        return this;
    }

    /**
     * Appends to the list the adapter shares; additions after go() are not drawn until the adapter
     * is notified, for example by a selection change.
     */
    public RecTabIndicator add(Data data){
        list.add(data);
        return this;
    }

    private void init(){
        setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        ada = new Ada(list);
        setAdapter(ada);
    }

    public Ada ada;
    private ArrayList<Data> list = new ArrayList<>();

    /**
     * isSelect starts false, so no tab is highlighted until a tap or a setSelectPosition call.
     */
    public static class Data{
        public String text,selectTextColor,unSelectTextColor;
        public boolean isSelect;
        public String selectimg;
        public String unSelectimg ;

        public Data(String text,String selectTextColor,String unSelectTextColor,String selectimg,String unSelectimg) {

            this.text = text;
            this.selectTextColor = selectTextColor;
            this.unSelectTextColor = unSelectTextColor;
            this.selectimg = selectimg;
            this.unSelectimg = unSelectimg;
        }
    }

    class Ada extends BaseQuickAdapter<Data, BaseViewHolder>{

        public Ada(@Nullable List<Data> data) {
            super(R.layout.ldw_item_rec_indicator, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Data item) {
            try {
                helper.setText(R.id.t,item.text);
                // Selected tabs always show the image with selectimg, while unselected ones show
                // unSelectimg when given and hide the image otherwise. Each branch sets visibility
                // itself because rows are recycled. Colours are hex without '#'. A bad value
                // throws, is swallowed, and leaves the row with only its text set; in the selected
                // case that includes no image, since the colour is applied first.
                if (item.isSelect){
                    helper.getView(R.id.img).setVisibility(VISIBLE);
                    helper.setTextColor(R.id.t, Color.parseColor("#" +  item.selectTextColor));
                    setViewBg(item.selectimg, helper.getView(R.id.img));
                }else {

                    helper.setTextColor(R.id.t, Color.parseColor("#" +  item.unSelectTextColor));

                    if (item.unSelectimg != null){
                        helper.getView(R.id.img).setVisibility(VISIBLE);
                        setViewBg(item.unSelectimg , helper.getView(R.id.img));
                    }else {
                        helper.getView(R.id.img).setVisibility(GONE);
                    }

                }
            }catch (Exception e){}
        }
    }

    public interface OnItemClickListener{
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Requires go() to have run, since ada is created there.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reloadIndicator(position);

                listener.onItemClick(adapter,view,position);
            }
        });
    }

    /**
     * position must lie within the list. For -1 or list.size(), every flag is already cleared when
     * get throws, and the adapter is not notified.
     */
    private void reloadIndicator(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = false;
        }
        list.get(position).isSelect = true;
        ada.notifyDataSetChanged();
    }


    /**
     * Lets an external list drive the strip: it marks the tab, then smoothly scrolls the strip so
     * that tab is visible.
     */
    public void setSelectPosition(int position){
        reloadIndicator(position);
        smoothScrollToPosition(position);
    }

    /**
     * Sets the loaded drawable's current state as the view's background. A failed load leaves the
     * background unchanged, and onLoadCleared does not reset it.
     */
    public void setViewBg(String url ,View v){
        Glide.with(context).load(url).into(
                new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {



                        try {
                            v.setBackground(resource.getCurrent());
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }
        );
    }
}
