/*
 * Shows the timeline entries of an order detail, one label and time per row from item_order_time.
 * handleItemView colors the time from the item's color string when one is present and otherwise
 * restores colors saved in the holder. Recycled rows therefore do not keep an earlier row's color.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderTimeListAdapter extends BaseAdapterWrapper<OrderDetailBean.OrderTimeListBean, OrderTimeListAdapter.AllgoodsHolder> {

    public OrderTimeListAdapter(Context mContext, List<OrderDetailBean.OrderTimeListBean> list) {
        super(mContext, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_time, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, OrderDetailBean.OrderTimeListBean item, int position) {

        holder.tv_text.setText(item.getTimeText());
        // The time string is displayed as supplied; no formatting happens here.
        holder.tv_time.setText(item.getTime());
        // The color is only set when one is supplied. Otherwise the row gets back the color the
        // view had when it was inflated.
        if (item.getColor() != null)
            holder.tv_time.setTextColor(Color.parseColor(item.getColor()));
        else
            holder.tv_time.setTextColor(holder.defaultTimeColors);
    }

    public class AllgoodsHolder extends BaseHolder {

        public TextView tv_text;
        public TextView tv_time;
        private final ColorStateList defaultTimeColors;

        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_time = itemView.findViewById(R.id.tv_time);
            // Reading this in the constructor, before the first bind, is what makes it the
            // inflated color; reading it later could capture a color set for a previous item.
            defaultTimeColors = tv_time.getTextColors();
        }
    }

}
