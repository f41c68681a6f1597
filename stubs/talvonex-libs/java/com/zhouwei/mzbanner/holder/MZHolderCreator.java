/*
 * Stand-in for MZBannerView's holder factory (not served): one holder per page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
