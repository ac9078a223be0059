/*
 * Shows a read-only RecyclerView preview of shop coupon cards, using the same item layout and
 * coupon formatting as the editing adapter. It uses the caller's list exactly as passed, with no
 * padding and no added tile entry. The caller therefore has to supply the trailing tile entry
 * itself, because the last position is always drawn as the "more" tile. Cards with a non-empty id
 * get the selected backgrounds. The text color is left as the layout defines it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.List;

/**
 * Des:管理店铺优惠券列表适配器
 */

public class ManageShopCouponListPreviewAdapter extends RecyclerView.Adapter<ManageShopCouponListPreviewAdapter.CouponHolder> {

    /**
     * Held by reference and never changed here, so changes the caller makes later show up only
     * after the adapter is told to refresh.
     */
    public List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list_adapter;
    public Context mContext;

    public ManageShopCouponListPreviewAdapter(Context context, List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list) {
        mContext = context;
        this.list_adapter = list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so binding is never reached and the list is never
        // dereferenced.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // Whatever entry sits last is drawn as the tile and its coupon fields are ignored. Even a
        // one-item list shows only the tile.
        if (position == getItemCount() - 1) {
            //加号更多券
            holder.layout_couponItem.setVisibility(View.INVISIBLE);
            holder.btn_couponItem_viewMore.setVisibility(View.VISIBLE);
            // The tile always gets the add background here, because the preview has no disabled
            // state to check.
            holder.layout_couponItem_parent.setBackgroundResource( R.drawable.bg_manage_shop_coupon_add);
        } else {
            holder.layout_couponItem.setVisibility(View.VISIBLE);
            holder.btn_couponItem_viewMore.setVisibility(View.GONE);
            ShopFitUpInfoBean.ShopDecorationCouponListBean couponListBean = list_adapter.get(position);
            // Cost formatting matches the editing adapter: parsed to a double, one decimal place,
            // and a "¥" prefix shrunk to 12sp.
            holder.txt_couponItem_cutMoney.setText(SpannableUtil.changePartTextSize(String.format("¥%s", Util.formatDecimal(Util.stringToDouble(couponListBean.cost), 1)), "¥", (int) Util.spToPx(12, mContext)));
            // Only the exact string "0" gives the no-minimum text. Other limits fill the template,
            // so "100" becomes "满100可用".
            if ("0".equals(couponListBean.buyCostLimit)) {
                holder.txt_couponItem_baseMoney.setText("无门槛使用");
            } else {
                holder.txt_couponItem_baseMoney.setText(String.format("满%s可用", couponListBean.buyCostLimit));
            }
            // An empty id picks the "nor" backgrounds and a non-empty id picks the selected ones.
            // Both backgrounds are set on every bind, so recycled holders carry nothing over from
            // their last card.
            holder.layout_couponItem_parent.setBackgroundResource(TextUtils.isEmpty(couponListBean.id) ? R.drawable.bg_manage_shop_coupon_nor : R.drawable.bg_manage_shop_coupon_add);
            holder.txt_couponItem_baseMoney.setBackgroundResource(TextUtils.isEmpty(couponListBean.id) ? R.drawable.bg_manage_shop_base_money_nor : R.drawable.bg_manage_shop_base_money_sel);
        }
    }

    public class CouponHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_couponItem;
        public TextView btn_couponItem_viewMore;
        public FrameLayout layout_couponItem_parent;
        public TextView txt_couponItem_cutMoney;
        public TextView txt_couponItem_baseMoney;

        public CouponHolder(View itemView) {
            super(itemView);
            layout_couponItem = itemView.findViewById(R.id.layout_couponItem);
            btn_couponItem_viewMore = itemView.findViewById(R.id.btn_couponItem_viewMore);
            layout_couponItem_parent = itemView.findViewById(R.id.layout_couponItem_parent);
            txt_couponItem_cutMoney = itemView.findViewById(R.id.txt_couponItem_cutMoney);
            txt_couponItem_baseMoney = itemView.findViewById(R.id.txt_couponItem_baseMoney);

            // Shrinks the "TO GET MORE" part of the tile text to 8sp, once for each holder
            // created.
            btn_couponItem_viewMore.setText(SpannableUtil.changePartTextSize(btn_couponItem_viewMore.getText().toString(), "TO GET MORE", (int) Util.spToPx(8, mContext)));
        }
    }

    /**
     * Returns the same list object passed to the constructor, which may be null.
     */
    public List<ShopFitUpInfoBean.ShopDecorationCouponListBean> getList_adapter() {
        return list_adapter;
    }
}
