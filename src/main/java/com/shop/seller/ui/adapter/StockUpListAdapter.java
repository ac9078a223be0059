/*
 * Lists stock-up orders. Each order row holds a ListViewInScroll that shows that order's goods
 * through its own StockUpGoodsListAdapter. The base class calls createHolder and handleItemView,
 * and the holder keeps the inner adapter for the row.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.R;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.fragment.StockUpListFragment;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class StockUpListAdapter extends BaseAdapterWrapper<OrderListFragmentBean.OrderListBean, StockUpListAdapter.ImSupplierHolder> {

    public Context context;

    public StockUpListAdapter(Context context, List<OrderListFragmentBean.OrderListBean> list_adapter, StockUpListFragment fragment) {
        super(context, list_adapter);
        this.context = context;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_stock_up, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, OrderListFragmentBean.OrderListBean itemData, int position) {

        // A new inner adapter is built on every bind, so a recycled row never keeps the goods of
        // the order it showed before.
        holder.adapter = new StockUpGoodsListAdapter(context, itemData.getOrderGoodsList());
        holder.lv_goods.setAdapter(holder.adapter);
    }

    public class ImSupplierHolder extends BaseHolder {
        public ListViewInScroll lv_goods;   //订单信息

        /**
         * Holds the inner adapter from the most recent bind and is replaced each time.
         */
        public StockUpGoodsListAdapter adapter; //订单信息适配器

        public ImSupplierHolder(View itemView) {
            super(itemView);
            lv_goods = (ListViewInScroll) itemView.findViewById(R.id.lv_goods);
        }
    }
}
