/*
 * Binds coupon rows that show the amount, the name and the spend threshold. A row is marked as
 * selected when its coupon's id appears in a separately supplied selection list. Row creation and
 * binding go through BaseAdapterWrapper's createHolder and handleItemView hooks, and the data list
 * is handed to its constructor. setSelectCoupon only stores the reference, so the marks follow
 * that list at the next bind.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponsAdapter extends BaseAdapterWrapper<ShopCouponBean.ShopCouponListBean, SelectCouponsAdapter.SelectCouponsHolder> {

    /**
     * Coupons currently chosen. They are matched against rows by id, not by object identity.
     */
    public ArrayList<ShopCouponBean.ShopCouponListBean> selectCoupon;

    public SelectCouponsAdapter(Context context, List<ShopCouponBean.ShopCouponListBean> datas) {
        super(context, datas);
    }

    public void setSelectCoupon(ArrayList<ShopCouponBean.ShopCouponListBean> selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    @Override
    public void handleItemView(SelectCouponsHolder baseViewHolder, ShopCouponBean.ShopCouponListBean shopCouponListBean, int position) {
        baseViewHolder.tv_coupons_cost.setText(String.format("%s元", shopCouponListBean.cost));
        baseViewHolder.tv_coupons_name.setText(shopCouponListBean.couponName);
        baseViewHolder.tv_coupons_usefor.setText(String.format("门槛满%s元可用", shopCouponListBean.buyCostLimit));
        // With no selection set, the texts are still filled, but ly_title keeps whatever selected
        // state it already had.
        if (selectCoupon == null){
            return;
        }
        // Linear scan per row. For example, a row with id 7 and a selection holding ids 3 and 7
        // ends up selected. Otherwise the state is cleared, so a recycled row loses an earlier
        // mark.
        boolean isSelect = false;
        for (ShopCouponBean.ShopCouponListBean bean : selectCoupon) {
            if (bean.id.equals(shopCouponListBean.id)) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            baseViewHolder.ly_title.setSelected(true);
        } else {
            baseViewHolder.ly_title.setSelected(false);
        }
    }

    @Override
    public SelectCouponsHolder createHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_add_classification, which must contain the four ids looked up in
        // SelectCouponsHolder.
        return new SelectCouponsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_classification, parent, false));
    }

    public class SelectCouponsHolder extends BaseHolder {
        public LinearLayout ly_title;
        public TextView tv_coupons_name;
        public TextView tv_coupons_cost;
        public TextView tv_coupons_usefor;

        public SelectCouponsHolder(View view) {
            super(view);
            ly_title = view.findViewById(R.id.ly_title);
            tv_coupons_name = view.findViewById(R.id.tv_coupons_name);
            tv_coupons_cost = view.findViewById(R.id.tv_coupons_cost);
            tv_coupons_usefor = view.findViewById(R.id.tv_coupons_usefor);
        }

    }
}
