package com.shop.seller.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** A GridView inside a scroll view, under the name some screens use: the same as AutoGridView. */
public class GridViewInScroll extends AutoGridView {
    public GridViewInScroll(Context context) {
        super(context);
    }

    public GridViewInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
