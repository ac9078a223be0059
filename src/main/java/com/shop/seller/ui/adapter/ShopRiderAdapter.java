/*
 * Shows the choosable riders, one row each. A checked rider is drawn in the main font colour and
 * also marks its check image as selected. A row whose name and phone are both empty shows an "add
 * rider" entry in place of the details, and tapping it opens ShopDeliveryActivity.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.ui.activity.ShopDeliveryActivity;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class ShopRiderAdapter extends BaseAdapterWrapper<SenderListDialogBean.SenderListBean, ShopRiderAdapter.ImSupplierHolder> {

    /**
     * Kept as its own field for colour lookups and for starting the activity.
     */
    public Context context;

    public ShopRiderAdapter(Context context, List<SenderListDialogBean.SenderListBean> list_adapter) {
        super(context, list_adapter);
        this.context = context;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R
                .layout.item_add_riderphone_dialog, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, SenderListDialogBean.SenderListBean itemData, int position) {

        holder.tv_name1.setText(itemData.getSenderName());
        holder.tv_phone1.setText(itemData.getSenderPhone());
        // A checked row uses the main font colour; an unchecked one uses the gray colour on both
        // texts.
        if (itemData.isCheck()) {
            holder.tv_name1.setTextColor(context.getResources().getColor(R.color.main_font));
            holder.tv_phone1.setTextColor(context.getResources().getColor(R.color.main_font));
        } else {
            holder.tv_name1.setTextColor(context.getResources().getColor(R.color.gray_font));
            holder.tv_phone1.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        // Puts the check flag into the image's selected state.
        holder.check_cancelOrder_reason2.setSelected(itemData.isCheck());
        // Both getters must return non-null, since equals is called on them. For example, name ""
        // with phone "" shows the add entry, while name "" with phone "123" shows the normal
        // content.
        if (itemData.getSenderName().equals("") && itemData.getSenderPhone().equals("")) {
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_add_rider.setVisibility(View.VISIBLE);
        } else {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_add_rider.setVisibility(View.GONE);
        }
        // Set on every row, but it only matters on the placeholder row, where tv_add_rider is
        // visible.
        holder.tv_add_rider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShopDeliveryActivity.class));
            }
        });
    }

    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public ImageView check_cancelOrder_reason2;
        public TextView tv_add_rider;
        public LinearLayout ll_content;
        public TextView tv_name1, tv_phone1;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_add_rider = (TextView) itemView.findViewById(R.id.tv_add_rider);
            // These fields are bound to ids tv_name and tv_phone; the field names carry a trailing
            // 1.
            tv_name1 = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone1 = (TextView) itemView.findViewById(R.id.tv_phone);
            check_cancelOrder_reason2 = (ImageView) itemView.findViewById(R.id
                    .check_cancelOder_reason);
        }
    }
}
