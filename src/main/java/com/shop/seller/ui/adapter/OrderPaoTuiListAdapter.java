/*
 * Binds each cost line of an order to an item_order_cost row with a label and one of two things:
 * the amount, or a question-mark icon when the cost is empty. The icon opens a rule link through
 * HttpUtils.getUrlLink. BaseAdapterWrapper creates and recycles rows, calling createHolder to
 * build a row and handleItemView to fill it. Each holder keeps the money view's original colours
 * so that the shared OrderSheQuListAdapter.setMoneyColor helper can fall back to them.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderPaoTuiListAdapter extends BaseAdapterWrapper<OrderDetailBean.PaoTuiListBean, OrderPaoTuiListAdapter.AllgoodsHolder> {

    public OrderPaoTuiListAdapter(Context context, List<OrderDetailBean.PaoTuiListBean> list) {
        super(context, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_cost, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, OrderDetailBean.PaoTuiListBean itemData, int position) {
        holder.tv_text.setText(itemData.getPaoTuiText());
        // An empty cost string selects the question-mark layout. getCost() must be non-null
        // because equals is called on it.
        if (itemData.getCost().equals("")){
            holder.tv_money.setVisibility(View.GONE);
            // The listener is set again on each bind, and the icon is shown only in this branch.
            holder.tv_questionmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpUtils.getUrlLink(mContext,"deliveryRule","365配送规则");
                }
            });
            holder.tv_questionmark.setVisibility(View.VISIBLE);
        }else{
            holder.tv_money.setVisibility(View.VISIBLE);
            holder.tv_questionmark.setVisibility(View.GONE);
            holder.tv_money.setText(itemData.getCost());
            // Clearing the background and the click listener undoes anything an earlier binding of
            // this recycled row may have set on the money view.
            holder.tv_money.setBackgroundResource(0);
            holder.tv_money.setOnClickListener(null);
        }
        // The colour is applied in both branches. A missing or unparseable colour falls back to
        // the view's original text colour.
        OrderSheQuListAdapter.setMoneyColor(holder.tv_money, itemData.getColor(), holder.defaultMoneyColors);
    }

    public class AllgoodsHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_text;
        public TextView tv_money;
        public TextView tv_questionmark;
        /**
         * Filled once in the constructor and never changed, so it always holds the colours the
         * layout gave the money view.
         */
        private final ColorStateList defaultMoneyColors;

        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_questionmark = (TextView) itemView.findViewById(R.id.tv_questionmark);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            // Captured before any binding changes the colour, so it holds the layout's own text
            // colours for the fallback.
            defaultMoneyColors = tv_money.getTextColors();
        }
    }
}
