/*
 * Keeps the layout as tall as it is wide. After storing provisional dimensions from the given
 * specs, it measures itself again with an EXACTLY spec equal to its measured width on both axes,
 * so the incoming height constraint has no effect.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 宽高相等的RelativeLayout
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with minimum 0 takes the spec size unless the mode is UNSPECIFIED, which
        // gives 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int squareSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                View.MeasureSpec.EXACTLY);
        // The second measure overwrites the provisional size. For example, width AT_MOST 480px
        // yields 480 by 480 for the layout and its children.
        super.onMeasure(squareSpec, squareSpec);
    }
}
