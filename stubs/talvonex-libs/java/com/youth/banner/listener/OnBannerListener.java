/*
 * Stand-in for Youth Banner 1.4.x's com.youth.banner.listener.OnBannerListener (not served): told
 * the position of the banner page that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
