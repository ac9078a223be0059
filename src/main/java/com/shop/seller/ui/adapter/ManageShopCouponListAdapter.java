/*
 * Backs a RecyclerView of shop coupon cards for editing, where the last card is always a "more
 * coupons" tile. The constructor pads an empty list with three sample coupons and then appends the
 * tile entry, so every position but the last binds real coupon data. Entries with a non-empty id
 * count as chosen: onBindViewHolder gives them the selected backgrounds and darker text, and
 * getSelectIdList turns them into ShopCouponListBean objects for the caller. The list is shared
 * with the caller, not copied.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:管理店铺优惠券列表适配器
 */

public class ManageShopCouponListAdapter extends RecyclerView.Adapter<ManageShopCouponListAdapter.CouponHolder> {

    /**
     * Shared with the caller and changed in place: the constructor adds the padding and tile
     * entries to this same list.
     */
    public List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list_adapter;
    public Context mContext;

    public ManageShopCouponListAdapter(Context context, List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list) {
        mContext = context;
        this.list_adapter = list;

        // When Util.isListEmpty reports the list empty, the loop tops it up to three sample
        // coupons (cost "40", limit "500"), so the screen shows placeholder cards instead of only
        // the tile.
        if (Util.isListEmpty(list)) {
            // A null list gets a fresh ArrayList, so the later add calls have a list to work on.
            if (list_adapter == null) list_adapter = new ArrayList<>();

            // Starting at the current size means a list that already holds entries only gets
            // enough new ones to reach three.
            for (int i = list_adapter.size(); i < 3; i++) {
                list_adapter.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("40", "500", false));
            }
        }

        //需要多加一个更多券
        list_adapter.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("", "", true));
    }

    @Override
    public int getItemCount() {
        return list_adapter.size();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // The last position is the tile entry added by the constructor, so its coupon fields are
        // never read.
        if (position == getItemCount() - 1) {
            //加号更多券
            holder.layout_couponItem.setVisibility(View.INVISIBLE);
            holder.btn_couponItem_viewMore.setVisibility(View.VISIBLE);
            // A size of 4 means three coupons plus the tile. If none of them has a non-empty id,
            // the tile gets the disabled background; any other size uses the normal add
            // background.
            if (list_adapter.size() == 4) {
                boolean isNoSelect = true;
                for (ShopFitUpInfoBean.ShopDecorationCouponListBean item : list_adapter) {
                    if (!TextUtils.isEmpty(item.id)) {
                        isNoSelect = false;
                        break;
                    }
                }

                holder.layout_couponItem_parent.setBackgroundResource(isNoSelect ? R.drawable.bg_manage_shop_coupon_disable : R.drawable.bg_manage_shop_coupon_add);
            } else {
                holder.layout_couponItem_parent.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add);
            }

        } else {
            holder.layout_couponItem.setVisibility(View.VISIBLE);
            holder.btn_couponItem_viewMore.setVisibility(View.GONE);
            ShopFitUpInfoBean.ShopDecorationCouponListBean couponListBean = list_adapter.get(position);
            // The cost string is parsed to a double and formatted to one decimal place. The "¥"
            // prefix is then shrunk to 12sp so the amount stands out.
            holder.txt_couponItem_cutMoney.setText(SpannableUtil.changePartTextSize(String.format("¥%s", Util.formatDecimal(Util.stringToDouble(couponListBean.cost), 1)), "¥", (int) Util.spToPx(12, mContext)));
            // A limit of exactly "0" means the coupon has no minimum spend. Any other value is
            // shown inside the template, so "500" becomes "满500可用".
            if ("0".equals(couponListBean.buyCostLimit)) {
                holder.txt_couponItem_baseMoney.setText("无门槛使用");
            } else {
                holder.txt_couponItem_baseMoney.setText(String.format("满%s可用", couponListBean.buyCostLimit));
            }
            // An empty id marks the card as not chosen, giving white text and the "nor"
            // backgrounds. A chosen card gets dark text and the "add" and "sel" backgrounds.
            holder.txt_couponItem_baseMoney.setTextColor(TextUtils.isEmpty(couponListBean.id) ? ContextCompat.getColor(mContext, R.color.white) : Color.parseColor("#431A0C"));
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

            // The "TO GET MORE" part of the tile's text from the layout is set to 8sp. This runs
            // once for each holder created, not on every bind.
            btn_couponItem_viewMore.setText(SpannableUtil.changePartTextSize(btn_couponItem_viewMore.getText().toString(), "TO GET MORE", (int) Util.spToPx(8, mContext)));
        }
    }

    /**
     * Returns the live list, which includes any padding entries and the trailing tile entry.
     */
    public List<ShopFitUpInfoBean.ShopDecorationCouponListBean> getList_adapter() {
        return list_adapter;
    }

    /**
     * 获取已经选中的优惠券列表
     */
    public ArrayList<ShopCouponBean.ShopCouponListBean> getSelectIdList() {
        ArrayList<ShopCouponBean.ShopCouponListBean> list = new ArrayList<>();
        // Keeps list order and skips the tile and any card with an empty id, so an empty result
        // means nothing is chosen.
        for (ShopFitUpInfoBean.ShopDecorationCouponListBean item : list_adapter) {
            if (!TextUtils.isEmpty(item.id)) {
                list.add(new ShopCouponBean.ShopCouponListBean(item.id, item.cost, item.buyCostLimit));
            }
        }

        return list;
    }
}
