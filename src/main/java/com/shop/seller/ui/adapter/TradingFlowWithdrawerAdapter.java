/*
 * Fills item_bank_flow rows with withdrawal records. Each bind shows bank name, cash amount, time
 * at 14sp and status name. A note line is shown or hidden by whether the record has a note.
 * BaseAdapterWrapper calls createHolder to build a row and handleItemView to bind it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class TradingFlowWithdrawerAdapter extends BaseAdapterWrapper<TradingFlowWithdrawerBaen.RecordListBean, TradingFlowWithdrawerAdapter.TradingFlowHolder> {

    public TradingFlowWithdrawerAdapter(Context context, List<TradingFlowWithdrawerBaen.RecordListBean> data) {
        super(context, data);
    }

    @Override
    public TradingFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradingFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_flow, parent, false));
    }

    @Override
    public void handleItemView(TradingFlowHolder holder, TradingFlowWithdrawerBaen.RecordListBean realVerifyRecordBean, int position) {
        // The bank name goes into the type view of the row.
        holder.tv_bankflow_type.setText(realVerifyRecordBean.bankName);
        holder.tv_bankflow_money.setText(realVerifyRecordBean.cash);
        holder.tv_bankflow_date.setText(realVerifyRecordBean.time);
        // Forced on every bind, overriding the size given in the layout.
        holder.tv_bankflow_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.tv_bankflow_status.setText(realVerifyRecordBean.statusName);

        // Visibility is set in both branches because holders are reused. If a row first shows a
        // record with a note and is then reused for one without, the old note is hidden rather
        // than left on screen. Util.isEmpty decides what counts as no note.
        if (Util.isEmpty(realVerifyRecordBean.note)){
            holder.tv_bad_message.setVisibility(View.GONE);
        }else{
            holder.tv_bad_message.setVisibility(View.VISIBLE);
            holder.tv_bad_message.setText(realVerifyRecordBean.note);
        }

    }

    public class TradingFlowHolder extends BaseHolder {
        public TextView tv_bankflow_money;
        public TextView tv_bankflow_type;
        public TextView tv_bankflow_date;
        public TextView tv_bankflow_status;
        public TextView tv_bad_message;

        /**
         * The five views are looked up once here and reused for every record this row shows.
         */
        public TradingFlowHolder(View itemView) {
            super(itemView);
            tv_bankflow_money = (TextView) itemView.findViewById(R.id.tv_bankflow_money);
            tv_bankflow_type = (TextView) itemView.findViewById(R.id.tv_bankflow_type);
            tv_bankflow_date = (TextView) itemView.findViewById(R.id.tv_bankflow_date);
            tv_bankflow_status = (TextView) itemView.findViewById(R.id.tv_bankflow_status);
            tv_bad_message = (TextView) itemView.findViewById(R.id.tv_bad_message);
        }
    }
}
