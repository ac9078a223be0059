/*
 * ViewPager whose swiping is turned off while setNoScroll(true) is in force.
 */
package com.shop.seller.goods.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Goods pages pager whose swiping can be switched off (batch-modify mode keeps the page fixed).
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so it behaves as a plain ViewPager until the flag is set.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When noScroll is true, it returns false without calling super, so the pager neither
        // consumes nor intercepts touches and child views still receive them.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
