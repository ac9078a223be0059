/*
 * Makes the layout square using its width. It first records the default sizes from the incoming
 * specs. It then measures again with an EXACTLY spec of the measured width for both sides, so the
 * height spec is ignored.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 宽高相等的FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the minimum, getDefaultSize returns the spec size for EXACTLY and AT_MOST but
        // 0 for UNSPECIFIED, so an unspecified width yields 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int squareSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                View.MeasureSpec.EXACTLY);
        // For example, width EXACTLY 300px with any height spec measures children against 300 by
        // 300, and the final size is 300 by 300.
        super.onMeasure(squareSpec, squareSpec);
    }
}
