package com.shop.seller.common.ui.view.photoview;

import android.graphics.RectF;
import android.view.View;

/** Where a picture is drawn on screen (window coordinates), the start or end of PhotoView's zoom. */
public class Info {
    public final RectF mRect;

    public Info(RectF rect) {
        mRect = new RectF(rect);
    }

    public static Info of(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Info(new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
    }
}
