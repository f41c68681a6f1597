/*
 * A LinearLayoutManager combined with a PagerSnapHelper; attaching to a RecyclerView installs the
 * snap helper and a child attach listener. Scroll calls record the direction in mDrift, detaching
 * children become page releases, and when scrolling goes idle the snapped view becomes the
 * selected page.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list that turns page by page (each row fills the list and a fling stops on one row), telling
 * its OnViewPagerListener which page is shown.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * The last scroll's direction: positive towards the next page.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires when the attached view is the only child, as when the first page of an empty
            // list is laid out.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // A zero drift, as before any scroll, reports isNext as true.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the settled state is reported; nothing is sent while the list is dragging or
        // settling.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View view = mPagerSnapHelper.findSnapView(this);
        if (view != null) {
            int position = getPosition(view);
            // isBottom compares with the last index: with 10 items, position 9 is the bottom.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling, so detach callbacks during this scroll see its direction. A
        // positive dy moves towards later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
