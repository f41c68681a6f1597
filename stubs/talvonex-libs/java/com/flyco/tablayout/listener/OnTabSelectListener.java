// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), which Maven
// Central does not serve for the support library: told when a tab of SlidingTabLayout is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
