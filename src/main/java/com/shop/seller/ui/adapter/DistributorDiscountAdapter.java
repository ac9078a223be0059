/*
 * Shows a list of plain strings, one per item_distributor_discount row. It overrides
 * BaseAdapterWrapper's createHolder and handleItemView to build each row's holder and set its
 * text.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class DistributorDiscountAdapter extends BaseAdapterWrapper<String, DistributorDiscountAdapter.FirstTypeHolder> {


    public DistributorDiscountAdapter(Context context, List<String> list_adapter) {
        super(context, list_adapter);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout parameters, but the view is not added
        // to it here.
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distributor_discount, parent, false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, String itemData, int position) {
        // The string itself becomes the row text, unchanged.
        holder.tv_text.setText(itemData);
    }

    public class FirstTypeHolder extends BaseAdapterWrapper.BaseHolder {

        public TextView tv_text;

        public FirstTypeHolder(View view) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);

        }
    }
}
