/*
 * Shows shop search results: each row has a logo, name, count of goods awaiting distribution,
 * distance, an opening-status badge and a strip of that shop's goods. handleItemView binds the
 * shop fields and then clears and refills the goods strip by calling addView once for each goods
 * entry. addView inflates a fresh goods view, fills in its prices, sales, image and status label,
 * and gives it a click handler that passes a Bundle through HttpUtils.getUrlLink toward
 * GoodsDetailActivity. The enter-shop button opens SupplierStoreActivity with the shop id.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.SearchShopBean;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;

import java.util.List;

/**
 * The nested holder reuses the name ImSupplierHolder, but it is a separate class with its own
 * fields.
 */
public class SearchShopAdapter extends BaseAdapterWrapper<SearchShopBean.ListBean,SearchShopAdapter.ImSupplierHolder> {

    public SearchShopAdapter(Context context,List<SearchShopBean.ListBean> list) {
        super(context,list);
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
            return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_shop,parent,false));

    }

    @Override
    public void handleItemView(ImSupplierHolder holder, final SearchShopBean.ListBean itemData, final int position) {
        HttpUtils.loadImage(mContext,list_adapter.get(position).logo, 0, 0,holder. img_manageGoods_icon);

        holder.tv_name.setText(list_adapter.get(position).shopName);
        // tv_time holds the supply goods count rather than a time, for example "共12件待分销商品" when
        // supplyGoodsCount is 12.
        holder.tv_time.setText("共"+list_adapter.get(position).supplyGoodsCount+"件待分销商品");

        // The listener reads list_adapter.get(position) when the button is clicked, not when the
        // row is bound, so it uses whatever shop sits at that index at click time.
        holder.tv_enter_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SupplierStoreActivity.class);
                intent.putExtra("id",list_adapter.get(position).id);
                // The title extra is always the same fixed string, whatever the search returned.
                intent.putExtra("title","附近供货商");
                mContext.startActivity(intent);
            }
        });
        holder.tv_distance.setText(list_adapter.get(position).distance);

        String openingStatus = itemData.openingStatus;

        // Same status mapping as the supplier list: "1700" hides the badge, the other three show
        // text with a background, and any other code leaves the badge unchanged.
        switch (openingStatus){
            case "1700":
                holder.tv_shop_state.setVisibility(View.GONE);
                break;
            case "1701": //临时休息
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("临时休息");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_rest);
                break;
            case "1702": //暂停营业
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("暂停营业");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_suspension);
                break;

            case "1703": //强制停业
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("强制停业");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_suspension);
                break;
        }
        // Holders are reused, so the strip must be emptied first; otherwise a row that held 3
        // goods and is rebound to a shop with 2 would show 5.
        holder.ll_goods.removeAllViews();
        // 动态添加View
        for (int i=0;i<itemData.goodsList.size();i++){
                // One child view is appended for each goods entry, in list order; an empty
                // goodsList leaves the strip empty.
                addView(holder.ll_goods,itemData.goodsList.get(i));
        }
    }
    public class ImSupplierHolder extends BaseHolder {

            public ImageView img_manageGoods_icon;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_enter_shop;
            public TextView tv_distance;
            public TextView tv_shop_state;
            public LinearLayout ll_goods;

        public ImSupplierHolder(View itemView) {
            super(itemView);

            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_enter_shop = itemView.findViewById(R.id.tv_enter_shop);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_shop_state = itemView.findViewById(R.id.tv_shop_state);
            ll_goods = itemView.findViewById(R.id.ll_goods);
        }
    }




    /**
     * Builds one goods view and appends it to ll_goods, the end of the strip.
     */
    public void addView(LinearLayout ll_goods, SearchShopBean.ListBean.GoodsListBean bean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler builds the Bundle from this bean's fields when it runs;
                // showCollection is always true.
                Bundle bundle = new Bundle();
                bundle.putString("goodsId",bean.goodsId);
                bundle.putString("id",bean.id);
                bundle.putString("goodsSellType",bean.goodsSellType);
                bundle.putString("sellerId",bean.sellerId);
                bundle.putString("goodsStatus",bean.goodsStatus);
                bundle.putString("operationFlag",bean.operationFlag);
                bundle.putBoolean("isCollection",bean.isCollectGoods);
                bundle.putBoolean("showCollection",true);
                // isDistributorGoods true passes the link key "notAddSellGoodsInfo" and false
                // passes "existSellGoodsInfo"; both go to GoodsDetailActivity with the same
                // bundle.
                if (bean.isDistributorGoods){// 是不是已经分销
                    HttpUtils.getUrlLink(mContext, "notAddSellGoodsInfo", "", bundle, GoodsDetailActivity.class);
                }else {
                    HttpUtils.getUrlLink(mContext, "existSellGoodsInfo", "", bundle, GoodsDetailActivity.class);

                }

            }
        });


        ImageView iv_image = view.findViewById(R.id.iv_image);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_profit_margin = view.findViewById(R.id.tv_profit_margin);
        TextView tv_supply_price = view.findViewById(R.id.tv_supply_price);
        TextView tv_sales_volume = view.findViewById(R.id.tv_sales_volume);

        tv_profit_margin.setText("利润率 "+bean.profitMargin);
        // The text is set first and hidden afterwards when the value is null or the literal string
        // "null". The view is newly inflated each time, so it never needs to be set back to
        // VISIBLE.
        if (bean.profitMargin==null||bean.profitMargin.equals("null")){
            tv_profit_margin.setVisibility(View.GONE);
        }
        tv_supply_price.setText("进货价 "+bean.distributionCost);
        if (bean.distributionCost==null||bean.distributionCost.equals("null")){
            tv_supply_price.setVisibility(View.GONE);
        }
        // Monthly sales are always shown, even when the value is null.
        tv_sales_volume.setText("月销量"+bean.monthlySales);

        // 图片处理
        HttpUtils.loadImage(mContext,bean.goodsLogo, 0, 0,iv_image);

        // A null status skips the switch, and a status outside 1500–1505 also leaves tv_type with
        // its layout defaults.
        if (bean.goodsStatus != null) {
            switch (bean.goodsStatus){
                case "1500":// 出售中
                    tv_type.setText("出售中");
                    tv_type.setBackgroundResource(R.color.font_bg);
                    break;
                case "1501":// 暂时无法出售
                    tv_type.setText("暂时无法出售");
                    tv_type.setBackgroundResource(R.color.theme_blue_70);
                    break;
                case "1502":// 已售完
                    tv_type.setText("已售完");
                    tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1503":// 仓库中
                    tv_type.setText("仓库中");
                    tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1504":// 已失效
                    tv_type.setText("已失效");
                    tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
                case "1505":// 强制下架
                    tv_type.setText("强制下架");
                    tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                    break;
            }
        }

        ll_goods.addView(view);
    }

}
