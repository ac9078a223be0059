/*
 * Binds the rows of a pickup verification record list. Each row shows the buyer's name, the pickup
 * code after a fixed label, the completion time and the buyer's avatar. The row is inflated in
 * createHolder, and handleItemView fills it for each position.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.WriteOffRecordBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class VerificationRecordListAdapter extends BaseAdapterWrapper<WriteOffRecordBaen.OrderListBean, VerificationRecordListAdapter.ImSupplierHolder> {

    public VerificationRecordListAdapter(Context context, List<WriteOffRecordBaen.OrderListBean> data) {
        super(context, data);

    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the layout params from the XML are
        // kept.
        ImSupplierHolder holder = new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_verification_record, parent, false));
        return holder;
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, WriteOffRecordBaen.OrderListBean data, int pos) {

        // Each field is read from the inherited list_adapter at pos rather than from the data
        // argument, so that list and pos must refer to the same row.
        holder.tv_name.setText(list_adapter.get(pos).getBuyerName());
        // The code is shown after a fixed label and a space.
        holder.tv_code.setText("到店提货码 " + list_adapter.get(pos).getWriteoffCode());
        holder.tv_date.setText(list_adapter.get(pos).getCompleteTime());
        HttpUtils.loadImage(mContext,list_adapter.get(pos).getBuyerLogo(), 0,0,holder.img_manageGoods_icon);

    }

    public class ImSupplierHolder extends BaseHolder {
        public ImageView img_manageGoods_icon;
        public TextView tv_date;
        public TextView tv_code;
        public TextView tv_name;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
