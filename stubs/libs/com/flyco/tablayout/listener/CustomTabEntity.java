// Stand-in for FlycoTabLayout 2.1.x (com.flyco.tablayout.listener.CustomTabEntity): one tab of a
// CommonTabLayout (icons 0 = none).
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
