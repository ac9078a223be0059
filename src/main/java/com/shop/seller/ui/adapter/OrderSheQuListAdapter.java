/*
 * Lists cost lines of an order detail, each row pairing a label with an amount from
 * item_order_cost. handleItemView writes both texts and then colors the amount through
 * setMoneyColor. That uses the item's color string or, failing that, the text colors the amount
 * view had when its holder was created. Because holders are recycled, resetting to that saved
 * fallback keeps one row's color from carrying over into the next.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderSheQuListAdapter extends BaseAdapterWrapper<OrderDetailBean.SheQuListBean, OrderSheQuListAdapter.AllgoodsHolder> {

    public OrderSheQuListAdapter(Context mContext, List<OrderDetailBean.SheQuListBean> list) {
        super(mContext, list);
    }

    @Override
    public OrderSheQuListAdapter.AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderSheQuListAdapter.AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_cost, parent, false));
    }

    @Override
    public void handleItemView(OrderSheQuListAdapter.AllgoodsHolder holder, OrderDetailBean.SheQuListBean item, int position) {

        holder.tv_text.setText(item.getSheQuText());
        // The cost string is shown as received, with no currency sign added here.
        holder.tv_money.setText(item.getCost());
        setMoneyColor(holder.tv_money, item.getColor(), holder.defaultMoneyColors);
    }

    /**
     * Shows an amount in the color the server sends. Color.parseColor needs a color string such
     * as "#RRGGBB"; a missing or unparseable color falls back to the view's original text color.
     */
    static void setMoneyColor(TextView money, String color, ColorStateList fallback) {
        // TextUtils.isEmpty covers both null and an empty string, so neither reaches parseColor.
        if (!TextUtils.isEmpty(color)) {
            try {
                money.setTextColor(Color.parseColor(color));
                // Returning here skips the fallback once a parsed color has been applied.
                return;
            } catch (IllegalArgumentException e) {
                // the fallback below
            }
        }
        // Reached for null, empty or unparseable colors; setting a ColorStateList restores the
        // color for every view state, not only the default one.
        money.setTextColor(fallback);
    }

    public class AllgoodsHolder extends BaseHolder {

        public TextView tv_text;
        public TextView tv_money;
        private final ColorStateList defaultMoneyColors;

        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_money = itemView.findViewById(R.id.tv_money);
            // Captured from the freshly inflated view before any binding changes it, so it holds
            // the layout's own colors.
            defaultMoneyColors = tv_money.getTextColors();
        }
    }

}
