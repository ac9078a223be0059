// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout.listener.OnTabSelectListener): a tap on
// another tab reports onTabSelect, a tap on the current tab onTabReselect.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
