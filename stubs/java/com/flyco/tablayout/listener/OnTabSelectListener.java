// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener): working replacement. Told when a tab
// of a SlidingTabLayout is tapped: onTabSelect for another tab, onTabReselect for the current one.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
