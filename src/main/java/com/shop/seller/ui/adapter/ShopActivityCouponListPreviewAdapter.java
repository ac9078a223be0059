/*
 * Shows coupon previews with the amount and the spend threshold, choosing the row layout by how
 * many coupons there are. getItemViewType returns the list size for every position, so all rows
 * share one type. onCreateViewHolder maps that type to the one-, two- or three-coupon layout.
 * onBindViewHolder then fills the same two text fields whichever layout was chosen.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ShopActivityPreviewBean;

import java.util.List;

public class ShopActivityCouponListPreviewAdapter extends RecyclerView.Adapter<ShopActivityCouponListPreviewAdapter.CouponHolder>{

    public List<ShopActivityPreviewBean.ShopDecorationCouponListBean> list_adapter;
    public Context mContext;

    public ShopActivityCouponListPreviewAdapter(Context context, List<ShopActivityPreviewBean.ShopDecorationCouponListBean> list){
        mContext = context;
        list_adapter = list;
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    //按优惠券数量选择布局
    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for this only at positions below getItemCount, so list_adapter is
        // non-null here. For example, a list of 2 gives type 2 for each row.
        return list_adapter.size();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Counts 1 and 2 get their own layouts. A count of 3 or more shares the three-coupon
        // layout.
        if (viewType == 1){
            return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_coupons_one,parent,false));
        }else if (viewType == 2){
            return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_coupons_two,parent,false));
        }else if (viewType == 3){
            return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_coupons_three,parent,false));
        }
        return new CouponHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_coupons_three,parent,false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        ShopActivityPreviewBean.ShopDecorationCouponListBean couponListBean = list_adapter.get(position);

        holder.txt_couponItem_cutMoney.setText(couponListBean.cost);
        // buyCostLimit "0" shows the no-threshold text. Any other value, for example "50", becomes
        // "满50可用".
        if ("0".equals(couponListBean.buyCostLimit))
            holder.txt_couponItem_baseMoney.setText("无门槛使用");
        else
            holder.txt_couponItem_baseMoney.setText(String.format("满%s可用",couponListBean.buyCostLimit));
    }

    public class CouponHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout_couponItem;
        public TextView txt_couponItem_cutMoney;
        public TextView txt_couponItem_baseMoney;

        public CouponHolder(View itemView) {
            super(itemView);

            layout_couponItem = itemView.findViewById(R.id.layout_couponItem);
            txt_couponItem_cutMoney = itemView.findViewById(R.id.txt_couponItem_cutMoney);
            txt_couponItem_baseMoney = itemView.findViewById(R.id.txt_couponItem_baseMoney);
        }
    }
}
