// Stand-in for the ImagePicker library (com.lzy.imagepicker 0.6.x): its size helper.
package com.lzy.imagepicker.util;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    /** Converts density-independent pixels to whole pixels on this screen. */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
