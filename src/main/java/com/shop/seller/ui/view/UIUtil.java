/*
 * Converts density-independent sizes to pixels and reads the screen width in pixels.
 */
package com.shop.seller.ui.view;

import android.content.Context;

/** Sizes for layouts built in code. */
public class UIUtil {
    public static int dip2px(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel: 3dip at density 1.5 gives 5px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
