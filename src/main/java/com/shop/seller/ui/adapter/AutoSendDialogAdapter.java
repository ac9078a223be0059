/*
 * Fills item_rece_cost list rows from subsidy detail entries. Each bind puts the entry's left text
 * in the title, its right text in the amount, and a fixed "￥" label. BaseAdapterWrapper calls
 * createHolder to build a row and handleItemView to bind it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class AutoSendDialogAdapter extends BaseAdapterWrapper<DeliveryMainBean.LsubsidyDetailBean, AutoSendDialogAdapter.AllgoodsHolder> {


    public AutoSendDialogAdapter(Context context, List<DeliveryMainBean.LsubsidyDetailBean> data) {
        super(context, data);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params but leaves attaching it to the list.
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rece_cost, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, DeliveryMainBean.LsubsidyDetailBean realVerifyRecordBean, int position) {
        holder.tv_title.setText(realVerifyRecordBean.getDetailL());
        holder.tv_money.setText(realVerifyRecordBean.getDetailR());
        // Set on every bind, whatever the entry holds.
        holder.tv_text.setText("￥");
    }

    public class AllgoodsHolder extends BaseHolder {
        public TextView tv_text;
        public TextView tv_title;
        public TextView tv_money;

        /**
         * The views are looked up once per holder and reused each time the row is rebound.
         */
        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
