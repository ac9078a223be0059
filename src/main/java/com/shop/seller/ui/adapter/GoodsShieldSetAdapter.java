/*
 * Lists goods with a checkbox that marks each one as shielded, and the marks are stored on the
 * beans themselves. A tap on a row flips the checkbox and keeps the bean's two flags in step:
 * iscloseFlag true with closeFlag "1", or false with "0". When a row is bound, the checkbox
 * follows iscloseFlag, while the gray text and the viewshow overlay follow closeFlag. getAllList
 * then collects every bean whose iscloseFlag is set.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodsShieldSetAdapter extends BaseAdapterWrapper<GoodsShieldBean, GoodsShieldSetAdapter.GoodsShieldSetHolder> {

    public GoodsShieldSetAdapter(Context context, List<GoodsShieldBean> datas) {
        super(context, datas);
    }

    @Override
    public GoodsShieldSetHolder createHolder(ViewGroup parent, int viewType) {
        return new GoodsShieldSetHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_shieldset, parent, false));
    }

    @Override
    public void handleItemView(GoodsShieldSetHolder holder, GoodsShieldBean itemData, int position) {
        // The checkbox is always set explicitly, because a recycled holder may still carry the
        // previous item's state.
        if (itemData.iscloseFlag) {
            holder.cb_check.setChecked(true);
        } else {
            holder.cb_check.setChecked(false);
        }
        // A new listener replaces the old one on every bind, so a tap acts on the bean shown now,
        // not on an earlier item of a recycled holder. A tap updates only the checkbox and the
        // bean. Colors and overlay change the next time the row is bound.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemData.iscloseFlag) {
                    holder.cb_check.setChecked(false);
                    itemData.closeFlag="0";
                    itemData.iscloseFlag=false;
                } else {
                    holder.cb_check.setChecked(true);
                    itemData.closeFlag="1";
                    itemData.iscloseFlag=true;
                }
            }
        });

        // Only the exact string "1" counts as shielded here; any other value, null included, gives
        // the normal colors and hides the overlay.
        if("1".equals(itemData.closeFlag)){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_shop.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.viewshow.setVisibility(View.VISIBLE);
        }else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_shop.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.viewshow.setVisibility(View.GONE);
        }

        HttpUtils.loadImage(mContext, itemData.goodsLogo, HttpUtils.getRequestOption(R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, true), holder.goods_icon);
        holder.tv_name.setText(String.format("名称：%s", itemData.goodsName));
        holder.tv_shop.setText(String.format("店铺：%s", itemData.shopName));
        holder.tv_type.setText(String.format("类目：%s", itemData.typeName));
        // Both ends are inserted as they are, e.g. "9.90" and "19.90" give "拼团价：￥9.90~￥19.90".
        // String.format writes a null field as "null".
        holder.tv_price.setText(String.format("拼团价：￥%s~￥%s", itemData.specCostMin, itemData.specCostMax));
    }

    /**
     * Returns a new list holding the same bean objects with iscloseFlag true, in adapter order. If
     * none are marked, it returns an empty list.
     */
    public ArrayList<GoodsShieldBean> getAllList() {
        ArrayList<GoodsShieldBean> list_adapterItem = new ArrayList<>();
        if (list_adapter.size() != 0) {
            for (GoodsShieldBean goodsShieldBean : list_adapter) {
                if (goodsShieldBean.iscloseFlag) {
                    list_adapterItem.add(goodsShieldBean);
                }
            }
        }
        return list_adapterItem;
    }

    public class GoodsShieldSetHolder extends BaseHolder {
        public CheckBox cb_check;
        public ImageView goods_icon;
        public TextView tv_name, tv_shop, tv_type, tv_price;
        public View viewshow;

        public GoodsShieldSetHolder(View itemView) {
            super(itemView);
            cb_check = itemView.findViewById(R.id.cb_check);
            goods_icon = itemView.findViewById(R.id.goods_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_shop = itemView.findViewById(R.id.tv_shop);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_price = itemView.findViewById(R.id.tv_price);
            viewshow = itemView.findViewById(R.id.viewshow);
        }
    }
}
