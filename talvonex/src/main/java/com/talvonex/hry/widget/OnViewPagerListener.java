/*
 * Callbacks from ViewPagerLayoutManager to the screen that shows a paged list.
 */
package com.talvonex.hry.widget;

/**
 * What ViewPagerLayoutManager tells its user: the first page is laid out, a page left the screen,
 * a page came to rest on the screen (isBottom when it is the last one).
 */
public interface OnViewPagerListener {

    void onInitComplete();

    /**
     * isNext is true when the last scroll moved towards later items, or did not move at all.
     */
    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
