/*
 * Abstract multi-item adapter base that calls initLayout right after super(data); convert and
 * onBindViewHolder are overridden with empty bodies.
 */
package com.shop.seller.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonMultiViewItemAdapter<T, K> extends BaseMultiItemQuickAdapter {

    public CommonMultiViewItemAdapter(List data) {
        super(data);
        initLayout();
    }

    /**
     * Runs from the superclass-side constructor, before the subclass's own field initializers have
     * run.
     */
    public abstract void initLayout();

    @Override
    public void convert(BaseViewHolder helper, Object item) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
