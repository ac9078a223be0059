/*
 * Shows a list of promoted goods as RecyclerView rows, each with a picture, a name, a price and a
 * cart icon. Every row uses the same holder type, and getItemViewType always returns 1, so each
 * row inflates item_shop_activity_goods_preview. onBindViewHolder styles a row as pending audit
 * when the goods status is "1400". It also formats the minimum spec cost as a yuan price with two
 * decimals.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopActivityPreviewBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsPreViewAdapter extends RecyclerView.Adapter<GoodsPreViewAdapter.HotGoodsHolder> {
    public Context mContext;
    public List<ShopActivityPreviewBean.HotCommendGoodsListBean> list_adapter;
    public GoodsPreViewAdapter(Context mContext, List<ShopActivityPreviewBean.HotCommendGoodsListBean> list_adapter) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
        // A null list is swapped for an empty one, so getItemCount returns 0 and the adapter never
        // calls get on null.
        if (list_adapter == null) {
            this.list_adapter = new ArrayList<>();
        }
    }

    @Override
    public HotGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 would select the first-preview layout. Types come from getItemViewType, which
        // returns 1, so the else branch is the one taken.
        if (viewType == 0) {
            return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_first_preview, parent, false));
        } else {
            return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_activity_goods_preview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(HotGoodsHolder holder, int position) {
        ShopActivityPreviewBean.HotCommendGoodsListBean goodsListBean = list_adapter.get(position);
        // Holders are recycled, so each visible property is set on every bind rather than only
        // when it changes.
        holder.img_hotGoodsModel.setVisibility(View.VISIBLE);
        HttpUtils.loadImage(mContext, goodsListBean.goodsLogo,R.drawable.pic_nor_no, holder.img_hotGoodsModel);
        // With status "1400" the audit label shows, name and price turn gray_9, and the disabled
        // cart icon appears. The else branch restores all four properties so a recycled row does
        // not keep the audit look.
        if ("1400".equals(goodsListBean.goodsStatus)) {
            holder.txt_hotGoodsModel_audit.setVisibility(View.VISIBLE);
            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            holder.img_hotGoods_cart.setImageResource(R.drawable.icon_shoppingcart_disable);
        } else {
            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(Color.parseColor("#EF3845"));
            holder.img_hotGoods_cart.setImageResource(R.drawable.ic_manage_shop_add_goods);
            holder.txt_hotGoodsModel_audit.setVisibility(View.GONE);
        }
        holder.txt_hotGoodsModel_goodsName.setText(goodsListBean.goodsName);
        // A null or empty cost is written back into the bean as "0.00", so the shared list item
        // changes, and the row shows "¥0.00". Otherwise the string is parsed and reformatted, e.g.
        // "12.5" gives "¥12.50". A non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(goodsListBean.specCostMin)) {
            goodsListBean.specCostMin="0.00";
            String money = String.format("¥%s", "0.00");
            holder.txt_hotGoodsModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize(money, (int) Util.spToPx(12, mContext)));
        } else {
            String money = String.format("¥%s", new DecimalFormat("0.00").format(Double.parseDouble(goodsListBean.specCostMin)));
            holder.txt_hotGoodsModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize(money, (int) Util.spToPx(12, mContext)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same value for every position makes all rows share one layout and one recycling
        // pool.
        return 1;
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    /**
     * Looks up the five child views once per inflated row so binding does not search the tree
     * again.
     */
    public class HotGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView img_hotGoodsModel;
        public TextView txt_hotGoodsModel_audit;
        public TextView txt_hotGoodsModel_goodsName;
        public TextView txt_hotGoodsModel_goodsCurrentPrice;
        public ImageView img_hotGoods_cart;

        public HotGoodsHolder(View view) {
            super(view);
            img_hotGoodsModel = view.findViewById(R.id.img_hotGoodsModel);
            txt_hotGoodsModel_audit = view.findViewById(R.id.txt_hotGoodsModel_audit);
            txt_hotGoodsModel_goodsName = view .findViewById(R.id.txt_hotGoodsModel_goodsName);


            txt_hotGoodsModel_goodsCurrentPrice = view.findViewById(R.id.txt_hotGoodsModel_goodsCurrentPrice);
            img_hotGoods_cart=view.findViewById(R.id.img_hotGoods_cart);
        }
    }
}
