/*
 * Binds an order's cost lines, each a label and an amount, through BaseAdapterWrapper's
 * createHolder and handleItemView hooks. Each amount's color comes from its bean.
 * OrderSheQuListAdapter.setMoneyColor applies that color, falling back to the holder's saved
 * default. The holder captures that default at creation, so recycled holders can return to the
 * layout's own color.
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
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderCostListAdapter extends BaseAdapterWrapper<OrderDetailBean.OrderCostListBean, 
															OrderCostListAdapter.AllgoodsHolder> {
	
	public OrderCostListAdapter(Context context, List<OrderDetailBean.OrderCostListBean> list) {
		super(context, list);
	}
  
	/**
	 * Inflates against the parent without attaching, so the wrapper's container owns attachment.
	 */
	@Override
	public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
		return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_cost, parent, false));
	}

	@Override
	public void handleItemView(AllgoodsHolder holder, final OrderDetailBean.OrderCostListBean bean, int position) {
		holder.tv_text.setText(bean.getCostText());
		holder.tv_money.setText(bean.getCost());
		// A missing or unparseable color falls back to the view's original text color.
		OrderSheQuListAdapter.setMoneyColor(holder.tv_money, bean.getColor(), holder.defaultMoneyColors);
		
	}
	
	public class AllgoodsHolder extends BaseHolder{
		public TextView  tv_text;
		public TextView  tv_money;
		/**
		 * Taken before any bind recolors tv_money, so it always holds the layout's own color even
		 * after the holder is reused.
		 */
		private final ColorStateList defaultMoneyColors;
	
		public AllgoodsHolder(View view) {
			super(view);
			tv_text = (TextView) view.findViewById(R.id.tv_text);
			tv_money = (TextView) view.findViewById(R.id.tv_money);
			defaultMoneyColors = tv_money.getTextColors();
		 
		}
	}
	
}
