/*
 * Single-layout BaseQuickAdapter base that takes the item layout id; convert does nothing here,
 * and both onBindViewHolder overrides only delegate to the library.
 */
package com.shop.seller.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonViewItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public CommonViewItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
    }
}
