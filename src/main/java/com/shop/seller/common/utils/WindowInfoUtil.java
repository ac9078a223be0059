/*
 * Reads the context's resource display metrics fresh on each call; both sizes are in pixels and
 * follow the current orientation.
 */
package com.shop.seller.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels. */
public class WindowInfoUtil {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
