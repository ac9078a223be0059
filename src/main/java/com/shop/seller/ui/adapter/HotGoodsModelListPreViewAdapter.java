/*
 * Shows a read-only preview of the hot goods: the constructor keeps only beans whose status is not
 * "1503", and the rows are drawn from that filtered list. Position 0 has its own view type and
 * layout, the other rows share a second layout, and one holder class finds the same ids in both. A
 * status of "1400" shows the audit label and turns the text and cart icon grey. Names and prices
 * use the same SpannableUtil formatting as the editable list.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsModelListPreViewAdapter extends RecyclerView.Adapter<HotGoodsModelListPreViewAdapter.HotGoodsHolder> {

    public Context mContext;
    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> list_adapter;
    /**
     * These are the rows actually displayed, holding the same bean objects as list_adapter. The
     * list is built only once, so beans later added to or removed from the source list do not
     * change the row count, though edits to a shared bean appear on the next bind.
     */
    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> uiListData;

    public HotGoodsModelListPreViewAdapter(Context mContext, List<ShopFitUpInfoBean.HotCommendGoodsListBean> goodsList) {
        this.mContext = mContext;
        this.list_adapter = goodsList;
        uiListData = new ArrayList<>();
        if (goodsList == null) {
            this.list_adapter = new ArrayList<>();
        } else {
            for (ShopFitUpInfoBean.HotCommendGoodsListBean hotCommendGoodsListBean : goodsList) {
                // For example, statuses "1400", "1503" and "1" give two rows: the "1400" bean at
                // position 0 and the "1" bean at position 1. A bean with a null goodsStatus is
                // kept, because equals is called on the literal.
                if (!"1503".equals(hotCommendGoodsListBean.goodsStatus)) {
                    uiListData.add(hotCommendGoodsListBean);
                }
            }
        }
    }

    @Override
    public HotGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_first_preview, parent, false));
        } else {
            return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_preview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(HotGoodsHolder holder, int position) {
        ShopFitUpInfoBean.HotCommendGoodsListBean bean = uiListData.get(position);
        // Image visibility is set on every bind, and so is the audit label in both branches below,
        // so a recycled holder never keeps the state of its last row.
        holder.img_hotGoodsModel.setVisibility(View.VISIBLE);
        HttpUtils.loadImage(mContext, bean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_hotGoodsModel);

        // Only the exact string "1400" shows txt_hotGoodsModel_audit; the else branch restores
        // every color and the cart icon that the grey branch changes.
        if ("1400".equals(bean.goodsStatus)) {
            //待审核
            holder.txt_hotGoodsModel_audit.setVisibility(View.VISIBLE);
            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            holder.txt_hotGoodsModel_description.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            holder.img_hotGoods_cart.setImageResource(R.drawable.icon_shoppingcart_disable);
        } else {
            holder.txt_hotGoodsModel_goodsName.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            holder.txt_hotGoodsModel_description.setTextColor(Color.parseColor("#FF6E78"));
            holder.txt_hotGoodsModel_goodsCurrentPrice.setTextColor(Color.parseColor("#EF3845"));
            holder.img_hotGoods_cart.setImageResource(R.drawable.ic_manage_shop_add_goods);
            holder.txt_hotGoodsModel_audit.setVisibility(View.GONE);
        }

        holder.txt_hotGoodsModel_description.setText(bean.commendMessage);
        holder.txt_hotGoodsModel_goodsName.setText(SpannableUtil.INSTANCE.changePartTextToIcon(mContext, "　 " + bean.goodsName, "　", R.drawable.ic_manage_shop_hot));
        String goodsCurrentPriceStr = String.format("¥%s", bean.specCostMin);
        holder.txt_hotGoodsModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize(goodsCurrentPriceStr, (int) Util.spToPx(12, mContext)));
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, so a list of five beans with two of them "1503" shows three
        // rows.
        return uiListData.size();
    }

    /**
     * Returns the unfiltered list given to the constructor, or the empty list that replaced null,
     * not the rows on screen.
     */
    public List<ShopFitUpInfoBean.HotCommendGoodsListBean> getList_adapter() {
        return list_adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the first row makes onCreateViewHolder inflate the first-preview layout, and
        // since no other position has that type, those holders are reused only at position 0.
        if (position == 0) return 0;
        return 1;
    }

    public class HotGoodsHolder extends RecyclerView.ViewHolder {
        //商品图标
        public ImageView img_hotGoodsModel;
        //商品待审核标识
        public TextView txt_hotGoodsModel_audit;
        //商品金额
        public TextView txt_hotGoodsModel_goodsCurrentPrice;
        //热转推荐语
        public TextView txt_hotGoodsModel_description;

        public TextView txt_hotGoodsModel_goodsName;

        public ImageView img_hotGoods_cart;

        /**
         * Both preview layouts need all six ids, since the same lookups run for either view type
         * and onBindViewHolder uses every field.
         */
        public HotGoodsHolder(View itemView) {
            super(itemView);

            img_hotGoodsModel = itemView.findViewById(R.id.iv_pic_hotGoodsModel);
            txt_hotGoodsModel_audit = itemView.findViewById(R.id.txt_hotGoodsModel_audit);
            txt_hotGoodsModel_description = itemView.findViewById(R.id.txt_hotGoodsModel_description);
            txt_hotGoodsModel_goodsName = itemView.findViewById(R.id.txt_hotGoodsModel_goodsName);
            txt_hotGoodsModel_goodsCurrentPrice = itemView.findViewById(R.id.txt_hotGoodsModel_goodsCurrentPrice);

            img_hotGoods_cart = itemView.findViewById(R.id.iv_pic_hotGoods_cart);
        }
    }
}
