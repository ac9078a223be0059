/*
 * Lists transaction records in the item_trading_flow row layout, showing each record's type,
 * amount and time as text. The type and amount are tinted with the record's color string.
 * handleItemView also sets the date size to 14sp and hides platformTypeName on every bind, so
 * those parts of the row look the same for every record.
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
import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class PaoBiFlowAdapter extends BaseAdapterWrapper<PaoBiFlowBean.RecordlistBean, PaoBiFlowAdapter.PaoBiFlowHolder> {

    public PaoBiFlowAdapter(Context mContext, List<PaoBiFlowBean.RecordlistBean> list) {
        super(mContext, list);
        new ArrayList<>();

    }

    @Override
    public PaoBiFlowAdapter.PaoBiFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new PaoBiFlowAdapter.PaoBiFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow, parent, false));
    }

    @Override
    public void handleItemView(PaoBiFlowAdapter.PaoBiFlowHolder holder, PaoBiFlowBean.RecordlistBean itemData, int position) {
        // Fields are read directly from the bean and shown unformatted.
        holder.tv_tradingflow_type.setText(itemData.transactionType);
        //交易金额和币种
        holder.tv_tradingflow_money.setText(itemData.transactionAccount);
        //交易日期
        holder.tv_tradingflow_date.setText(itemData.transactionTime);
        // COMPLEX_UNIT_SP makes 14 scale with the user's font size setting, and setting it on
        // every bind keeps recycled rows consistent.
        holder.tv_tradingflow_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The type and amount share the item's color. Color.parseColor throws if itemData.color is null
        // or not a valid color string.
        holder.tv_tradingflow_type.setTextColor(Color.parseColor(itemData.color));
        holder.tv_tradingflow_money.setTextColor(Color.parseColor(itemData.color));
        // This adapter never fills platformTypeName, so it is hidden each time a row is bound.
        holder.platformTypeName.setVisibility(View.GONE);

    }

    public class PaoBiFlowHolder extends BaseHolder {

        /**
         * Four row views declared together; all four are resolved in the constructor.
         */
        public TextView tv_tradingflow_money, tv_tradingflow_type, tv_tradingflow_date,platformTypeName;


        public PaoBiFlowHolder(View itemView) {
            super(itemView);
            tv_tradingflow_money = itemView.findViewById(R.id.tv_tradingflow_money);
            tv_tradingflow_type = itemView.findViewById(R.id.tv_tradingflow_type);
            tv_tradingflow_date = itemView.findViewById(R.id.tv_tradingflow_date);
            platformTypeName = itemView.findViewById(R.id.platformTypeName);
        }
    }
}
