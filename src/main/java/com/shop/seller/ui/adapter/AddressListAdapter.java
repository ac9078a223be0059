/*
 * Binds each sender address of a FastServiceAddressListBean into an item_address_list row showing
 * name, phone and full address. Row creation and binding are split between the two hooks this
 * adapter overrides from BaseAdapterWrapper.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.FastServiceAddressListBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class AddressListAdapter extends BaseAdapterWrapper<FastServiceAddressListBean.AddressListBean, AddressListAdapter.AllgoodsHolder> {


	public AddressListAdapter(Context context, List<FastServiceAddressListBean.AddressListBean> data) {
		super(context, data);

	}

	@Override
	public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
		AllgoodsHolder holder = new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false));
		return holder;
	}

	@Override
	public void handleItemView(AllgoodsHolder holder, FastServiceAddressListBean.AddressListBean bean, final int position) {

		holder.tv_send_name.setText(bean.senderName);
		holder.tv_send_phone.setText(bean.senderPhone);
		// The region and detail are joined with no separator, so any spacing between them must
		// already be in the data.
		holder.tv_send_address.setText(bean.senderAddress+bean.senderAddressDetail);

	}

	public class AllgoodsHolder extends BaseHolder {
		public TextView tv_send_name;
		public TextView tv_send_phone;
		public TextView tv_send_address;

		/**
		 * The three text views are looked up once, when the row is created, so binding only has to
		 * set text.
		 */
		public AllgoodsHolder(View itemView) {
			super(itemView);
			tv_send_name =  itemView.findViewById(R.id.tv_send_name);
			tv_send_phone =  itemView.findViewById(R.id.tv_send_phone);
			tv_send_address =  itemView.findViewById(R.id.tv_send_address);
		}
	}

}
