/*
 * Renders the traveler entries of an order detail, one item_order_youke row each. handleItemView
 * copies seven strings of a TravelListBean into matching text views: a title, then name, phone and
 * ID card values, each with its own label text supplied by the same bean. Because the labels come
 * from the data rather than the layout, their wording follows what the bean carries.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderYouKeListAdapter extends BaseAdapterWrapper<OrderDetailBean.TravelListBean, OrderYouKeListAdapter.AllgoodsHolder> {

    public OrderYouKeListAdapter(Context mContext, List<OrderDetailBean.TravelListBean> list) {
        super(mContext, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_youke, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, OrderDetailBean.TravelListBean item, int position) {
        // The title goes into tv_index, so the row heading is whatever text the item supplies
        // rather than a position number computed here.
        holder.tv_index.setText(item.getTitle());
        holder.tv_name.setText(item.getName());
        holder.tv_name_text.setText(item.getNameText());
        holder.tv_phone.setText(item.getPhone());
        holder.tv_phone_text.setText(item.getPhoneText());
        // The ID card value is shown in full as received, and tv_card_type gets getIdCardText, the
        // label for it.
        holder.tv_id_code.setText(item.getIdCard());
        holder.tv_card_type.setText(item.getIdCardText());
    }

    public class AllgoodsHolder extends BaseHolder {
        public TextView tv_name_text;
        public TextView tv_phone_text;
        public TextView tv_card_type;
        public TextView tv_index;
        public TextView tv_name;
        public TextView tv_id_code;
        public TextView tv_phone;

        /**
         * All seven views are looked up once per holder and reused as rows recycle.
         */
        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_name_text = itemView.findViewById(R.id.tv_name_text);
            tv_phone_text = itemView.findViewById(R.id.tv_phone_text);
            tv_card_type = itemView.findViewById(R.id.tv_card_type);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id_code = itemView.findViewById(R.id.tv_id_code);
            tv_phone = itemView.findViewById(R.id.tv_phone);

        }
    }
}
