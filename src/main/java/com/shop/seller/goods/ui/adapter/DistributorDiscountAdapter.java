/*
 * Lists plain strings, one per row, for distributor discount lines. The base wrapper builds
 * holders through createHolder and binds each item through handleItemView, and the two enabled
 * overrides turn off click handling for all rows.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;

import java.util.List;

/**
 * 功能 ：分销商折扣列表，条目不可点击
 */
public class DistributorDiscountAdapter extends BaseAdapterWrapper<String, DistributorDiscountAdapter.FirstTypeHolder> {

    public DistributorDiscountAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distributor_discount, parent, false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, String itemData, int position) {
        holder.tv_text.setText(itemData);
    }

    public class FirstTypeHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_text;

        public FirstTypeHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A list view does not deliver clicks or draw a selection on rows reported as disabled, and
     * returning false here covers every position.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
