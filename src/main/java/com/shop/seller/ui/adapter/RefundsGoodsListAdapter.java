/*
 * Lists the goods of an order as rows of item_stockup_goods through the two overrides of
 * BaseAdapterWrapper, which supplies mContext and list_adapter. Each row shows the goods image,
 * name, a price prefixed with "￥" and a count prefixed with "x".
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.OrderGoodsListBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class RefundsGoodsListAdapter extends BaseAdapterWrapper<OrderGoodsListBean, RefundsGoodsListAdapter.FirstTypeHolder> {

    public RefundsGoodsListAdapter(Context context, List<OrderGoodsListBean> list_adapter) {
        super(context, list_adapter);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stockup_goods, parent, false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, OrderGoodsListBean bean, int position) {

        // The layout's price row is made visible on every bind, so it shows for every item in this
        // list.
        holder.ll_sub_price.setVisibility(View.VISIBLE);
        // The image URL is read from list_adapter at this position, while the other fields come
        // from the bean argument.
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);
        holder.tv_good_name.setText(bean.getGoodsName());
        // Plain string concatenation: currentCost "25.00" and goodsCount 3 give "￥25.00" and "x3".
        holder.tv_good_money.setText("￥" + bean.getCurrentCost());
        holder.tv_num.setText("x" + bean.getGoodsCount());

    }

    public class FirstTypeHolder extends BaseAdapterWrapper.BaseHolder {
        public LinearLayout ll_sub_price;
        public TextView tv_good_name;
        public TextView tv_num;
        public TextView tv_good_money;
        public ImageView img_manageGoods_icon;

        /**
         * Views are found once per inflated row. ll_sub_price must exist in the layout, because
         * handleItemView sets its visibility without a null check.
         */
        public FirstTypeHolder(View itemView) {
            super(itemView);
            ll_sub_price = itemView.findViewById(R.id.ll_sub_price);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_money = itemView.findViewById(R.id.tv_good_money);
            tv_num = itemView.findViewById(R.id.tv_num);
            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
        }
    }
}
