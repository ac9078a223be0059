/*
 * Lists delivery staff, one row each, showing name and phone. BaseAdapterWrapper drives the two
 * hooks: createHolder inflates the row and handleItemView fills it. Tapping the phone number opens
 * the system dialer with that number already entered.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

/**
 * 配送员列表
 */
public class ShopDeliveryAdpter extends BaseAdapterWrapper<SenderListDialogBean.SenderListBean, ShopDeliveryAdpter.ShopDeliveryHolder> {

    public ShopDeliveryAdpter(Context context, List<SenderListDialogBean.SenderListBean> list_adapter) {
        super(context, list_adapter);
    }

    @Override
    public ShopDeliveryHolder createHolder(ViewGroup parent, int viewType) {
        return new ShopDeliveryHolder(LayoutInflater.from(mContext).inflate(R.layout
                .item_shop_delivery, parent, false));
    }

    /**
     * Runs on every bind, so the click listener is replaced each time and always captures the
     * current row's item, never a recycled one.
     */
    @Override
    public void handleItemView(ShopDeliveryHolder holder, SenderListDialogBean.SenderListBean itemData, int position) {
        holder.delivery_phone.setText(itemData.getSenderPhone());
        holder.delivery_name.setText(itemData.getSenderName());
        holder.delivery_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData
                        .getSenderPhone()));
                // NEW_TASK lets the dialer start even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Looks up the two text views once per inflated row.
     */
    public class ShopDeliveryHolder extends BaseHolder {
        public TextView delivery_name;
        public TextView delivery_phone;

        public ShopDeliveryHolder(View itemView) {
            super(itemView);
            delivery_name = (TextView) itemView.findViewById(R.id.delivery_name);
            delivery_phone = (TextView) itemView.findViewById(R.id.delivery_phone);
        }
    }
}
