/*
 * Pages through a list of views that the caller builds in advance, one page per view. Each view is
 * added to the container when its page is created, and the view itself is the page's key object.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ShopImageTextQrCodePagerAdapter extends PagerAdapter {

    public List<android.view.View> list_adapter;

    public ShopImageTextQrCodePagerAdapter(List<android.view.View> list_adapter, Context
            mContext) {
        this.list_adapter = list_adapter;
    }

    @Override
    public int getCount() {
        return list_adapter.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Adds the caller's own view object directly to the pager, without copying or inflating
        // it.
        android.view.View view = list_adapter.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
