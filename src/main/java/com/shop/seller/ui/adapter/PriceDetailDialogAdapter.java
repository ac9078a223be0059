/*
 * Lists the detail lines of a delivery cost breakdown, one row each, with a label on the left and
 * an amount on the right. Each amount is coloured by its own item. It implements the base
 * wrapper's createHolder and handleItemView for DetailListBean items, using the item_rece_cost row
 * layout.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class PriceDetailDialogAdapter extends BaseAdapterWrapper<DeliveryMainBean.LReceCostBean.DetailListBean, PriceDetailDialogAdapter.AllgoodsHolder> {
    public PriceDetailDialogAdapter(Context context, List<DeliveryMainBean.LReceCostBean.DetailListBean> list) {
        super(context, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rece_cost, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, DeliveryMainBean.LReceCostBean.DetailListBean itemData, int position) {
        holder.tv_title.setText(itemData.getDetailL());
        holder.tv_money.setText(itemData.getDetailR());
        // Color.parseColor throws IllegalArgumentException on text it cannot read, including an
        // empty string, so getDetailColor must return a form such as "#RRGGBB".
        holder.tv_money.setTextColor(Color.parseColor(itemData.getDetailColor()));
    }
    public class AllgoodsHolder extends BaseHolder {
        public TextView tv_title,tv_money;

        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);

        }
    }

}
