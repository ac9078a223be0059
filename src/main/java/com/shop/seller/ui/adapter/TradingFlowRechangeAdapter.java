/*
 * Fills item_trading_flow_comein rows with recharge records. Each bind shows amount, time and
 * platform name, forces the date text to 14sp, and styles the platform label by platformType.
 * BaseAdapterWrapper calls createHolder to build a row and handleItemView to bind it.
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
import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class TradingFlowRechangeAdapter extends BaseAdapterWrapper<TradingFlowRechangeBaen.RecordlistBean, TradingFlowRechangeAdapter.TradingFlowHolder> {

    public TradingFlowRechangeAdapter(Context context, List<TradingFlowRechangeBaen.RecordlistBean> data) {
        super(context, data);
    }

    @Override
    public TradingFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradingFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow_comein, parent, false));
    }

    @Override
    public void handleItemView(TradingFlowHolder holder, TradingFlowRechangeBaen.RecordlistBean realVerifyRecordBean, int position) {
        holder.tv_tradingflow_money.setText(realVerifyRecordBean.amount);
        holder.tv_tradingflow_date.setText(realVerifyRecordBean.time);
        // Applied on each bind, so the date shows at 14sp whatever size the layout gives it.
        holder.tv_tradingflow_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.platformTypeName.setText(realVerifyRecordBean.platformTypeName);
        // platformType must be non-null, since equals is called on it. "1001" gets the #ff7d94e1
        // text with item_trading, and "1000" gets #E7828A with item_trading2. Any other value, ""
        // included, gets #83C47A with item_trading3.
        if (realVerifyRecordBean.platformType.equals("1001")) {
            holder.platformTypeName.setTextColor(Color.parseColor("#ff7d94e1"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading);

        } else if (realVerifyRecordBean.platformType.equals("1000")) {
            holder.platformTypeName.setTextColor(Color.parseColor("#E7828A"));
            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading2);

        } else  {
            // Every branch sets both text color and background, so a reused row never keeps the
            // previous record's style.
            holder.platformTypeName.setTextColor(Color.parseColor("#83C47A"));

            holder.platformTypeName.setBackgroundResource(R.drawable.item_trading3);

        }

    }

    public class TradingFlowHolder extends BaseHolder {
        public TextView tv_tradingflow_money;
        public TextView tv_tradingflow_type;
        public TextView tv_tradingflow_date;
        public TextView platformTypeName;

        public TradingFlowHolder(View itemView) {
            super(itemView);
            tv_tradingflow_money = (TextView) itemView.findViewById(R.id.tv_tradingflow_money);
            tv_tradingflow_type = (TextView) itemView.findViewById(R.id.tv_tradingflow_type);
            tv_tradingflow_date = (TextView) itemView.findViewById(R.id.tv_tradingflow_date);
            // This field is bound to the view with id tv_tagWithdrawstype, not to an id matching
            // its own name.
            platformTypeName = (TextView) itemView.findViewById(R.id.tv_tagWithdrawstype);
        }
    }
}
