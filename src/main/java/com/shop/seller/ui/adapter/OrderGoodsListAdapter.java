/*
 * Binds goods lines of an order list into the item_order_goods layout through BaseAdapterWrapper.
 * Each row shows the image via HttpUtils.loadImage, the name, and the spec, which is hidden when
 * Util.isEmpty reports it empty. It also shows a "￥"-prefixed current price, a struck-through
 * original price that stays visible even when empty, and the count. Activity type, distribution
 * label and cashback text each show with their text, or hide on an empty string. tv_text1 is
 * looked up but not set here, so it keeps what the layout gives it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderGoodsListAdapter extends BaseAdapterWrapper<OrderGoodsListBean, OrderGoodsListAdapter.FirstTypeHolder> {
 

	public OrderGoodsListAdapter(Context context, List<OrderGoodsListBean> list_adapter) {
		super(context, list_adapter);
	}

	@Override
	public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
		return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
	}

	@Override
	public void handleItemView(FirstTypeHolder holder, final OrderGoodsListBean bean, int position) {
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);                                                             
 
		holder.tv_good_name.setText(bean.getGoodsName());

		holder.tv_mark.setText(bean.getSpecName());
		// Text is set before the visibility check, so a recycled holder never shows a previous
		// row's spec.
		if (Util.isEmpty(bean.getSpecName())) {
			holder.tv_mark.setVisibility(View.GONE);
		}else {
			holder.tv_mark.setVisibility(View.VISIBLE);
		}
		// The currency sign is prepended, e.g. a current cost of "59.00" displays as "￥59.00".
		holder.tv_good_money.setText(("￥"+bean.getCurrentCost()));
		// The original price stays visible here even when empty. Strike-through is added to the
		// existing paint flags.
		holder.tv_money2.setText(bean.getTextPrice1());
		holder.tv_money2.getPaint().setFlags(holder.tv_money2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   
		// Count gets an "x" prefix, e.g. 3 shows "x3".
		holder.tv_num.setText(("x"+bean.getGoodsCount()));
		
		// The getter must return "" rather than null for no activity type, since equals is called
		// on its result.
		if (!bean.getActivityType().equals("")) {
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_tag.setText((bean.getActivityType()));
		}else {
			holder.tv_tag.setVisibility(View.GONE);
		}
		
		// Same empty-string rule for the distribution label.
		if (!bean.getDistributionLabel().equals("")) {
			holder.tv_fenxiao.setVisibility(View.VISIBLE);
			holder.tv_fenxiao.setText((bean.getDistributionLabel()));
		}else {
			holder.tv_fenxiao.setVisibility(View.GONE);
		}
		
		// Same rule for cashback text in tv_text2.
		if (!bean.getCashbackText().equals("")) {
			holder.tv_text2.setVisibility(View.VISIBLE);
			holder.tv_text2.setText((bean.getCashbackText()));
		}else {
			holder.tv_text2.setVisibility(View.GONE);
		}
		
	}
	
	// 当前界面的holder
	public class FirstTypeHolder extends BaseHolder{
		
		public TextView tv_mark;
		public TextView tv_good_name;
		public TextView tv_good_money;
		public TextView tv_money2;
		public TextView tv_num;
		public TextView tv_tag;
		public TextView tv_text1;
		public TextView tv_text2;
		public TextView tv_fenxiao;
		public ImageView img_manageGoods_icon;

		/**
		 * Looks up every view once at creation, so binding only sets text and visibility.
		 */
		public FirstTypeHolder(View view) {
			super(view);

			tv_text1 =   view.findViewById(R.id.tv_text1);
			tv_text2 =   view.findViewById(R.id.tv_text2);
			tv_good_name = view.findViewById(R.id.tv_good_name);
			tv_mark = view.findViewById(R.id.tv_mark);
			tv_good_money =   view.findViewById(R.id.tv_good_money);
			tv_money2 =   view.findViewById(R.id.tv_money2);
			tv_num =   view.findViewById(R.id.tv_num);
			tv_tag =   view.findViewById(R.id.tv_tag);
			tv_fenxiao =   view.findViewById(R.id.tv_fenxiao);
			img_manageGoods_icon =   view.findViewById(R.id.img_manageGoods_icon);
			
		}
	}

}
