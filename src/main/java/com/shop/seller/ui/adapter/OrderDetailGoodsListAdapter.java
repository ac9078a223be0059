/*
 * Binds goods lines of an order detail into the item_order_goods layout through
 * BaseAdapterWrapper. Each row shows the image via HttpUtils.loadImage, name, spec, current price,
 * a struck-through original price and the count "x" plus goods count. Activity type, distribution
 * label, second price text and cashback text each have a view that is shown with the text, or
 * hidden when the text is an empty string. Every optional view is set to visible or gone on each
 * bind, so recycled holders carry no state over.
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
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderDetailGoodsListAdapter extends BaseAdapterWrapper<OrderDetailBean.OrderGoodsListBean, 
												    OrderDetailGoodsListAdapter.FirstTypeHolder> {


	public OrderDetailGoodsListAdapter(Context context, List<OrderDetailBean.OrderGoodsListBean> list_adapter) {
		super(context, list_adapter);
	}

	@Override
	public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
		return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
	}

	@Override
	public void handleItemView(FirstTypeHolder holder, final OrderDetailBean.OrderGoodsListBean bean, int position) {
		
 
       // The image address is read by position from the wrapper's list_adapter, while the other
       // fields come from the bean argument.
       HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);                                                             
		holder.tv_good_name.setText(bean.getGoodsName());
		holder.tv_mark.setText(bean.getSpecName());
		holder.tv_good_money.setText((bean.getCurrentCost()));
		holder.tv_money2.setText((bean.getTextPrice1()));
		// The strike-through flag is added to the paint's existing flags, and runs on every
		// bind.
		holder.tv_money2.getPaint().setFlags(holder.tv_money2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Hidden when Util.isEmpty reports the original price empty, so an empty struck-through
		// price takes no space.
		if (Util.isEmpty(bean.getTextPrice1())) {
			holder.tv_money2.setVisibility(View.GONE);
		}else {
			holder.tv_money2.setVisibility(View.VISIBLE);
		}
		
		// Count is prefixed with "x", e.g. 2 gives "x2".
		holder.tv_num.setText(("x"+bean.getGoodsCount()));
		
		// equals is called on the getter's result, so the bean must return an empty string rather
		// than null when there is no activity type.
		if (!bean.getActivityType().equals("")) {
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_tag.setText((bean.getActivityType()));
		}else {
			holder.tv_tag.setVisibility(View.GONE);
		}
		
		// Same rule for the distribution label: an empty string hides it, and null is not
		// accepted.
		if (!bean.getDistributionLabel().equals("")) {
			holder.tv_fenxiao.setVisibility(View.VISIBLE);
			holder.tv_fenxiao.setText((bean.getDistributionLabel()));
		}else {
			holder.tv_fenxiao.setVisibility(View.GONE);
		}
		
		// The second price text goes to tv_text1 and follows the same empty-string rule.
		if (!bean.getTextPrice2().equals("")) {
			holder.tv_text1.setVisibility(View.VISIBLE);
			holder.tv_text1.setText((bean.getTextPrice2()));
		}else {
			holder.tv_text1.setVisibility(View.GONE);
		}
		
		// Cashback text follows the same rule in tv_text2.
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
		public TextView tv_fenxiao;
		public TextView tv_text1;
		public TextView tv_text2;
		public TextView tv_yushou;
		public ImageView img_manageGoods_icon;

		/**
		 * Looks up the row's views once, so binding does no tree searches.
		 */
		public FirstTypeHolder(View view) {
			super(view);

			tv_yushou =  view.findViewById(R.id.tv_yushou);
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
			tv_fenxiao =  view.findViewById(R.id.tv_fenxiao);
		}
		
	}

}
