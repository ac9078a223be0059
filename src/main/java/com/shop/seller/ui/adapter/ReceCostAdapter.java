/*
 * Shows subsidy detail lines in the same row layout as the price detail list, with a label on the
 * left and an amount on the right. It also sets all three text views to size 15. tv_text gets only
 * a size here and no text.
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

public class ReceCostAdapter extends BaseAdapterWrapper<DeliveryMainBean.LsubsidyDetailBean, ReceCostAdapter.AllgoodsHolder> {
    public ReceCostAdapter(Context context, List<DeliveryMainBean.LsubsidyDetailBean> list) {
        super(context, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rece_cost, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, DeliveryMainBean.LsubsidyDetailBean itemData, int position) {
        holder.tv_title.setText(itemData.getDetailL());
        holder.tv_money.setText(itemData.getDetailR());
        // setTextSize(float) works in sp, so each of these is 15sp whatever the layout declares.
        holder.tv_text.setTextSize(15f);
        holder.tv_title.setTextSize(15f);
        holder.tv_money.setTextSize(15f);
    }
    public class AllgoodsHolder extends BaseHolder {
        public TextView tv_title,tv_money,tv_text;

        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);

        }
    }

}
