/*
 * Binds bank transaction rows with bank name, amount, time and status as given, plus a platform
 * tag whose text color and background come from platformType.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class BankFlowAdapter extends BaseAdapterWrapper<BankFlowBaen.RecordListBean,BankFlowAdapter.BankFlowHolder> {

    public BankFlowAdapter(Context context, List<BankFlowBaen.RecordListBean> list) {
        super(context, list);
    }
    @Override
    public BankFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new BankFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_flow,parent,false));
    }

    @Override
    public void handleItemView(BankFlowHolder holder,final BankFlowBaen.RecordListBean itemData, final int position) {
        holder.tv_bankflow_type.setText(itemData.bankName);
        // Amount and time are shown exactly as received, with no formatting here.
        holder.tv_bankflow_money.setText(itemData.cash);
        holder.tv_bankflow_date.setText(itemData.time);
        holder.tv_bankflow_status.setText(itemData.statusName);
        holder.platformTypeName.setText(itemData.platformTypeName);

        // platformType must be non-null since equals is called on it; "1001" and "1000" each get
        // their own color and background, and every other value shares the third style.
        if(itemData.platformType.equals("1001")){
            // This color string carries an alpha byte (#AARRGGBB) while the other two are plain
            // #RRGGBB; parseColor accepts both.
            holder.platformTypeName.setTextColor(Color.parseColor("#ff7d94e1"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading);
        }else if(itemData.platformType.equals("1000")){
            holder.platformTypeName.setTextColor(Color.parseColor("#E7828A"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading2);
        }else {
            holder.platformTypeName.setTextColor(Color.parseColor("#83C47A"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading3);
        }



    }



    public class BankFlowHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_bankflow_type;
        public TextView tv_bankflow_money;
        public TextView tv_bankflow_date;
        /**
         * platformTypeName shows the tag text, styled by platformType in handleItemView.
         */
        public TextView tv_bankflow_status;public TextView platformTypeName;
        public BankFlowHolder(View itemView) {
            super(itemView);
            tv_bankflow_money=itemView.findViewById(R.id.tv_bankflow_money);
            tv_bankflow_type=itemView.findViewById(R.id.tv_bankflow_type);
            tv_bankflow_date=itemView.findViewById(R.id.tv_bankflow_date);
            tv_bankflow_status=itemView.findViewById(R.id.tv_bankflow_status);
            platformTypeName=itemView.findViewById(R.id.platformTypeName);
        }
    }
}
