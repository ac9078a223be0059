/*
 * Binds each ordered goods entry to a row inflated from item_order_shequ_goods, showing its image,
 * name, price prefixed with a yuan sign and quantity prefixed with "x". BaseAdapterWrapper
 * supplies the context and backing list. createHolder builds a FirstTypeHolder that looks up the
 * row's views once, and handleItemView fills them for each position.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderSheQuGoodsListAdapter extends BaseAdapterWrapper<OrderGoodsListBean, OrderSheQuGoodsListAdapter.FirstTypeHolder> {
    public OrderSheQuGoodsListAdapter(Context mContext, List<OrderGoodsListBean> list) {
        super(mContext, list);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_shequ_goods, parent, false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, OrderGoodsListBean item, int position) {
        // The image URL is read from list_adapter at the given position, while the text fields
        // below come from item; the two zeros are passed to HttpUtils.loadImage unchanged.
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);
        holder.tv_good_name.setText(item.getGoodsName());
        // The cost is concatenated exactly as the bean returns it, so a value of 12.5 shows as
        // ￥12.5 with no rounding or padding.
        holder.tv_good_money.setText("￥" + item.getCurrentCost());
        holder.tv_num.setText("x" + item.getGoodsCount());

    }

    /**
     * Caches the views of one row at construction so binding a recycled row does not repeat
     * findViewById.
     */
    public class FirstTypeHolder extends BaseHolder {
        public TextView tv_btn_wait;
        public TextView tv_btn_refund_completed;
        public TextView tv_good_name;
        public TextView tv_good_money;
        public TextView tv_num;
        public ImageView img_manageGoods_icon;

        public FirstTypeHolder(View itemView) {
            super(itemView);

            tv_btn_wait = itemView.findViewById(R.id.tv_btn_wait);
            tv_btn_refund_completed = itemView.findViewById(R.id.tv_btn_refund_completed);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_money = itemView.findViewById(R.id.tv_good_money);
            tv_num = itemView.findViewById(R.id.tv_num);
            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
        }
    }
}
