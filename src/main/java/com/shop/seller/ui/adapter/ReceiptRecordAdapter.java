/*
 * Shows receipt records, each with the user's avatar, name, time, a type tag and the cost. The
 * tag's colours depend on the system type id: "1000" gets the red text and red frame, and any
 * other id gets the theme blue style.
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
import com.shop.seller.http.bean.ReceiptRecordBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class ReceiptRecordAdapter extends BaseAdapterWrapper<ReceiptRecordBean.RecordListBean, ReceiptRecordAdapter.ReceiptRecordHolder> {
    public Context context;
    public ReceiptRecordAdapter(Context context, List<ReceiptRecordBean.RecordListBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public ReceiptRecordHolder createHolder(ViewGroup parent, int viewType) {
        return new ReceiptRecordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receipt_record, parent, false));
    }

    @Override
    public void handleItemView(ReceiptRecordHolder holder, ReceiptRecordBean.RecordListBean itemData, int position) {
        // The default user picture is passed for both fallback drawables, so a row without a
        // usable image shows that picture.
        HttpUtils.loadImage(mContext, list_adapter.get(position).getImage(), R.drawable.pic_defaultuser,
                R.drawable.pic_defaultuser, holder.img_head);
        holder.tv_name.setText(itemData.getUserName());
        holder.tv_time.setText(itemData.getTime());
        holder.tv_mark.setText(itemData.getSysTypeName());
        // The id is compared as a string, and equals is called on getSysTypeId(), so a null id
        // would throw; "1000" takes the red branch, and "2000" would take the blue one.
        if (itemData.getSysTypeId().equals("1000")){
            // Both branches set the text colour and the background, because holders are reused and
            // a row once tagged red would otherwise stay red when bound to another type.
            holder.tv_mark.setTextColor(context.getResources().getColor(R.color.red_font));
            holder.tv_mark.setBackgroundResource(R.drawable.corners_red);
        }else {
            holder.tv_mark.setTextColor(context.getResources().getColor(R.color.theme_blue));
            holder.tv_mark.setBackgroundResource(R.drawable.corners_theme_0);
        }
        holder.tv_money.setText(itemData.getCost());
    }

    public class ReceiptRecordHolder extends BaseHolder {
        public TextView tv_name, tv_time, tv_mark,tv_money;
        public ImageView img_head;

        public ReceiptRecordHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
