/*
 * Renders the goods list for a choose-goods screen and decides, row by row, whether an item can be
 * picked. A row is greyed out and its click listener removed when its goodsId is in the list given
 * to setDisableGoodsIdList. Depending on serviceType, a row is also greyed out for zero stock or a
 * grayFlag of "1". choosedId, given at construction, marks the row whose check image is selected.
 * goodsSellType picks the source label, and selfCheckStatus shows or hides the type tag.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsAdapter extends BaseAdapterWrapper<ChooseGoodsBean.GoodsListBean, AllGoodsAdapter.AllGoodsHolder> {
    /**
     * Set only through setDisableGoodsIdList; each id is compared with a row's goodsId.
     */
    public ArrayList<String> disableGoodsIdList;
    public String choosedId;
    /**
     * Compared with "6" in handleItemView. Any other value, including this default "0", also
     * treats zero stock as unpickable.
     */
    public String serviceType = "0";

    public AllGoodsAdapter(Context context, List<ChooseGoodsBean.GoodsListBean> data, String choosedId, String serviceType) {
        super(context, data);
        this.choosedId = choosedId;
        this.serviceType = serviceType;
    }

    @Override
    public AllGoodsHolder createHolder(ViewGroup parent, int viewType) {
        AllGoodsHolder holder = new AllGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_goods_new, parent, false));
        return holder;
    }

    @Override
    public void handleItemView(AllGoodsHolder holder, ChooseGoodsBean.GoodsListBean bean, final int position) {
        HttpUtils.loadImage(mContext, bean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_goods_icon);
        holder.tv_goods_name.setText(bean.goodsName);
        // Goods with sell type "2800" get the first source label, and every other value gets the
        // second.
        if ("2800".equals(bean.goodsSellType)) {
            holder.tv_goods_from.setText("自营");
        } else {
            holder.tv_goods_from.setText("分销");
        }
        // currentCount is a string shown as-is; the same string is compared with "0" below.
        holder.tv_goods_inventory.setText(bean.currentCount);


        // A linear scan of the disabled ids that stops at the first match. For example, ids [12,
        // 34] with goodsId 34 disable the row whatever its stock or flag.
        boolean disable = false;
        if (!Util.isListEmpty(disableGoodsIdList)) {
            for (String id : disableGoodsIdList) {
                if (id.equals(bean.goodsId)) {
                    disable = true;
                    break;
                }
            }
        }
        if (disable) {
            // Clearing the click listener is what makes the row unpickable; the grey colour only
            // shows that state.
            holder.getItemView().setOnClickListener(null);
            holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));
        } else
        {
            // Outside service type "6", a row is unpickable when its stock is exactly "0" or its
            // grayFlag is "1". With type "6" only grayFlag counts, so currentCount "0" with
            // grayFlag "0" stays selectable there.
            if (!"6".equals(serviceType)) {
                if ("0".equals(bean.currentCount) || "1".equals(bean.grayFlag)) {

                    holder.getItemView().setOnClickListener(null);
                    holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                    holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                    holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                } else {

                    // Colours are reset to the main font because this holder may have been greyed
                    // while showing an earlier row.
                    holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
                    holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.main_font));
                    holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.main_font));
                }
            } else {
                if ("1".equals(bean.grayFlag)) {
                    holder.getItemView().setOnClickListener(null);
                    holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                    holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                    holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                } else {
                    holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
                    holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.main_font));
                    holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.main_font));
                }
            }
        }


        // With no chosen id, the check image keeps whatever state the holder last had. Otherwise
        // only a row whose goodsId equals choosedId is selected, and goodsId must be non-null for
        // the comparison.
        if (!TextUtils.isEmpty(choosedId)) {
            holder.img_goods_check.setSelected(bean.goodsId.equals(choosedId));
        }

        // The goods_type tag shows only when selfCheckStatus is "1400" and is hidden otherwise, so
        // recycled rows don't keep it.
        if ("1400".equals(bean.selfCheckStatus)) {
            holder.goods_type.setVisibility(View.VISIBLE);
        } else {
            holder.goods_type.setVisibility(View.GONE);
        }


    }

    /**
     * This doesn't notify the adapter, so rows already on screen change only after the caller
     * refreshes it.
     */
    public void setDisableGoodsIdList(ArrayList<String> disableGoodsIdList) {
        this.disableGoodsIdList = disableGoodsIdList;
    }

    public class AllGoodsHolder extends BaseHolder {

        public ImageView img_goods_icon;
        public TextView tv_goods_name;
        public TextView tv_goods_from;
        public TextView tv_goods_inventory;
        public TextView goods_type;
        public ImageView img_goods_check;

        public AllGoodsHolder(View itemView) {
            super(itemView);
            img_goods_icon = itemView.findViewById(R.id.img_goods_icon);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_from = itemView.findViewById(R.id.tv_goods_from);
            tv_goods_inventory = itemView.findViewById(R.id.tv_goods_inventory);
            img_goods_check = itemView.findViewById(R.id.img_goods_check);
            goods_type = itemView.findViewById(R.id.goods_type);
        }
    }

}
