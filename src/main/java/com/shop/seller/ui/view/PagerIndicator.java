/*
 * Shows one image per ViewPager page in a horizontal row and moves the selected icon onto the
 * current page's image. init reads the icons and spacing from XML attributes, or from drawable and
 * size defaults. setViewPager then builds the row from the adapter's count and attaches a listener
 * to the pager. That listener updates the row and passes every callback on to an optional outer
 * listener. indicatorList holds the images in page order, so a page position indexes straight into
 * it.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单轮播指示器
 */

public class PagerIndicator extends LinearLayout {

    /**
     * Kept in page order, the same order as the child views, so onPageSelected can use the page
     * position as the index.
     */
    public List<ImageView> indicatorList = new ArrayList<>();
    /**
     * Outer listener, read at each callback, so it may be set before or after setViewPager.
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * The listener this view put on the pager, kept so a later setViewPager can take it off before
     * adding a new one and the pager doesn't get two.
     */
    private ViewPager.OnPageChangeListener mInnerListener;
    public int defaultIcon;
    public int selectIcon;
    /**
     * In pixels, as getDimension returns, and applied as the left margin of every image, including
     * the first.
     */
    public float indicatorMargin;

    public PagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor runs this: it sets orientation, icons and margin, from the attributes
     * where there are any.
     */
    private void init(Context context, AttributeSet attrs) {

        setOrientation(HORIZONTAL);

        // Wherever no value is found for an attribute, the default given in the matching call
        // below is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
        defaultIcon = a.getResourceId(R.styleable.PagerIndicator_default_icon, R.drawable.ic_manage_shop_pager_indicator_nor);
        selectIcon = a.getResourceId(R.styleable.PagerIndicator_select_icon, R.drawable.ic_manage_shop_pager_indicator_sel);
        indicatorMargin = a.getDimension(R.styleable.PagerIndicator_indicator_margin, Util.dipToPx(context,5));
        // Recycled as soon as the values are read, so the array must not be used after this.
        a.recycle();
    }

    /**
     * Rebuilds the row from scratch, so calling it again after the adapter's count changes leaves
     * no stale images. The pager must already have an adapter, since its count is read directly.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        indicatorList.clear();
        int count = viewPager.getAdapter().getCount();
        int selectItem = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            // Only the current item starts with the selected icon; with 3 pages on item 1, the row
            // reads default, select, default.
            if (i == selectItem) {
                imageView.setImageResource(selectIcon);
            } else {
                imageView.setImageResource(defaultIcon);
            }
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int)indicatorMargin;
            addView(imageView, layoutParams);
            indicatorList.add(imageView);
        }
        if (mInnerListener != null) {
            viewPager.removeOnPageChangeListener(mInnerListener);
        }
        mInnerListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
                // Resets every image rather than just the old and new ones, so the previous
                // selection never has to be tracked.
                for (int i = 0; i < indicatorList.size(); i++) {
                    if (i == position) {
                        indicatorList.get(i).setImageResource(selectIcon);
                    } else {
                        indicatorList.get(i).setImageResource(defaultIcon);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(mInnerListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }
}
