/*
 * Shows the goods of one order in rows of image, name, price and quantity. It fills each holder
 * through BaseAdapterWrapper's handleItemView and is used by StockUpListAdapter as the inner list
 * for each order.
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

public class StockUpGoodsListAdapter extends BaseAdapterWrapper<OrderGoodsListBean, StockUpGoodsListAdapter.FirstTypeHolder> {

    public StockUpGoodsListAdapter(Context context, List<OrderGoodsListBean> list_adapter) {
        super(context, list_adapter);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int viewType) {
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stockup_goods, parent, false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, OrderGoodsListBean itemData, int position) {
        // The image URL is read from list_adapter at this position, while the texts come from
        // itemData.
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);
        holder.tv_good_name.setText(itemData.getGoodsName());
        holder.tv_good_money.setText("\uffe5" + itemData.getCurrentCost());
        // A count of 3 shows as "x3".
        holder.tv_num.setText("x" + itemData.getGoodsCount());
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    public class FirstTypeHolder extends BaseHolder {

        public TextView tv_good_name;
        public TextView tv_good_money;
        public TextView tv_num;
        public ImageView img_manageGoods_icon;

        public FirstTypeHolder(View itemView) {
            super(itemView);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_good_money = (TextView) itemView.findViewById(R.id.tv_good_money);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            img_manageGoods_icon = (ImageView) itemView.findViewById(R.id.img_manageGoods_icon);
        }
    }
}
