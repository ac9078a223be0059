/*
 * Binds trading flow records. Each row shows the type name, the amount, the time and a platform
 * type badge whose text colour and background are chosen by sysTypeId. createHolder inflates the
 * row, and handleItemView fills it in for each record.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends BaseAdapterWrapper<TradingFlowBaen.RecordListBean, VipAdapter.VipHolder> {

    public VipAdapter(Context context, List<TradingFlowBaen.RecordListBean> data) {
        super(context, data);
        List<String> list = new ArrayList<>();
    }

    @Override
    public VipHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the layout params from the XML are
        // kept.
        VipAdapter.VipHolder holder = new VipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow, parent, false));
        return holder;
    }

    @Override
    public void handleItemView(VipHolder holder, TradingFlowBaen.RecordListBean data, int pos) {
        holder.tv_tradingflow_type.setText(data.typeName);
        holder.tv_tradingflow_money.setText(data.cost);
        holder.tv_tradingflow_date.setText(data.time);
        // The date size is fixed at 14sp on every bind, whatever size the layout sets.
        holder.tv_tradingflow_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.platformTypeName.setText(data.sysTypeName);
        // The badge has three styles: "1001", "1000", and every other value, including an empty
        // string. A null sysTypeId makes equals throw. Every branch sets both the colour and the
        // background, so a recycled row never keeps the previous record's style.
        if (data.sysTypeId.equals("1001")) {
            holder.platformTypeName.setTextColor(Color.parseColor("#ff7d94e1"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading);
        } else if (data.sysTypeId.equals("1000")) {
            holder.platformTypeName.setTextColor(Color.parseColor("#E7828A"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading2);
        } else {
            holder.platformTypeName.setTextColor(Color.parseColor("#83C47A"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading3);
        }
    }


    /**
     * Holds the four text views of a flow row, looked up once when the holder is made.
     */
    public class VipHolder extends BaseHolder {
        public TextView tv_tradingflow_date;
        public TextView tv_tradingflow_type;
        public TextView tv_tradingflow_money;
        public TextView platformTypeName;

        public VipHolder(View itemView) {
            super(itemView);
            tv_tradingflow_money = itemView.findViewById(R.id.tv_tradingflow_money);
            tv_tradingflow_type = itemView.findViewById(R.id.tv_tradingflow_type);
            tv_tradingflow_date = itemView.findViewById(R.id.tv_tradingflow_date);
            platformTypeName = itemView.findViewById(R.id.tv_platformtype);
        }
    }
}
