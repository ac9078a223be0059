/*
 * Binds coupon rows for picking coupons for a shop activity, and grays out coupons whose dates do
 * not fit the activity's time range. The owning screen passes in the activity start and end times
 * and the coupons already chosen through the setters. handleItemView reads those three fields each
 * time it binds a row. For each row it compares the coupon's dates with whichever activity times
 * are set, picks gray or main text colors and a clickable state, and marks the row selected when
 * its couponId is in the chosen list.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.CouponsBean.ConponListBean;
import com.shop.seller.util.TimeTools;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动选择优惠券
 */
public class ShopActivitySelectCouponsAdapter extends BaseAdapterWrapper<ConponListBean, ShopActivitySelectCouponsAdapter.SelectCouponsHolder> {
    /**
     * These hold the activity start and end times, and an empty string means that bound is not
     * set. Which of the four branches in handleItemView runs depends on which of the two is empty.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * These are the coupons already chosen, matched by couponId, and while this is null no row is
     * checked.
     */
    public ArrayList<ConponListBean> selectCoupon;

    public ShopActivitySelectCouponsAdapter(Context ctx, List<ConponListBean> list) {
        super(ctx, list);
    }

    @Override
    public SelectCouponsHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectCouponsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_classification_activity, parent, false));
    }

    @Override
    public void handleItemView(SelectCouponsHolder holder, ConponListBean item, int position) {
        holder.tv_coupons_cost.setText(String.format("%s元", item.cost));
        holder.tv_coupons_name.setText(item.couponName);
        holder.tv_coupons_usefor.setText(String.format("门槛满%s元可用", item.buyCostLimit));
        // Restores the background captured when the holder was built, so a disable background set
        // while this holder showed an earlier coupon does not carry over to this one.
        holder.ly_title.setBackground(holder.defaultBackground);
        //是否选中
        boolean checked = false;
        // A coupon counts as checked when any entry has an equal couponId, and an empty or null
        // list leaves every row unchecked.
        if (selectCoupon != null) {
            for (ConponListBean bean : selectCoupon) {
                if (bean.couponId.equals(item.couponId)) {
                    checked = true;
                    holder.ly_title.setClickable(false);
                }
            }
        }
        //活动开始时间与优惠券结束时间相差的秒数
        int endDays = TimeTools.subDateSeconds(startTime, item.endTime);
        //活动结束时间与优惠券开始时间相差的秒数
        int startDays = TimeTools.subDateSeconds(endTime, item.startTime);
        // Both differences are computed before the emptiness checks, and each branch below reads
        // only the difference built from an activity time that is set. A value derived from an
        // empty time therefore never changes the result. For example, with both times set and
        // endDays at 3600, the row takes the gray branch whatever startDays is.
        if (Util.isNotEmpty(startTime) && Util.isNotEmpty(endTime)) {
            // Either condition alone puts the coupon outside the activity window, and a checked
            // coupon there also gets the disable background in place of the default restored
            // above.
            if (endDays > 0 || startDays < 0) {
                if (checked) {
                    holder.ly_title.setSelected(true);
                    holder.ly_title.setBackgroundResource(R.drawable.icon_coupon_disable);
                } else {
                    holder.ly_title.setSelected(false);
                }
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.ly_title.setClickable(true);

            } else {
                // Coupons inside the window use the main font color and a non-clickable title,
                // whether checked or not.
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.main_font));
                if (checked) {
                    holder.ly_title.setSelected(true);
                } else {
                    holder.ly_title.setSelected(false);
                }
                holder.ly_title.setClickable(false);
            }
        } else if (Util.isEmpty(startTime) && Util.isNotEmpty(endTime)) {
            // Only the end time is set, so only startDays is tested, with the same gray and main
            // outcomes as when both times are set.
            if (startDays < 0) {
                if (checked) {
                    holder.ly_title.setSelected(true);
                    holder.ly_title.setBackgroundResource(R.drawable.icon_coupon_disable);
                } else {
                    holder.ly_title.setSelected(false);
                }
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.ly_title.setClickable(true);
            } else {
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.ly_title.setClickable(false);
                if (checked) {
                    holder.ly_title.setSelected(true);
                } else {
                    holder.ly_title.setSelected(false);
                }
            }
        } else if (Util.isNotEmpty(startTime) && Util.isEmpty(endTime)) {
            // Only the start time is set, so only endDays is tested.
            if (endDays > 0) {
                if (checked) {
                    holder.ly_title.setSelected(true);
                    holder.ly_title.setBackgroundResource(R.drawable.icon_coupon_disable);
                } else {
                    holder.ly_title.setSelected(false);
                }
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.ly_title.setClickable(true);
            } else {
                holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.ly_title.setClickable(false);
                if (checked) {
                    holder.ly_title.setSelected(true);
                } else {
                    holder.ly_title.setSelected(false);
                }
            }
        } else if (Util.isEmpty(startTime) && Util.isEmpty(endTime)) {
            // With no activity times, every coupon uses the main color and none is grayed.
            holder.tv_coupons_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_coupons_cost.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_coupons_usefor.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.ly_title.setClickable(false);
            if (checked) {
                holder.ly_title.setSelected(true);
            } else {
                holder.ly_title.setSelected(false);
            }
        }

        // This runs after every branch, so a chosen coupon always ends with a clickable, enabled
        // title, even where its branch made it non-clickable.
        if (selectCoupon != null) {
            for (ConponListBean bean : selectCoupon) {
                if (bean.couponId.equals(item.couponId)) {
                    holder.ly_title.setClickable(true);
                    holder.ly_title.setEnabled(true);
                }
            }
        }
    }

    public class SelectCouponsHolder extends BaseHolder {
        public TextView tv_coupons_name, tv_coupons_usefor, tv_coupons_cost;
        public LinearLayout ly_title;
        /**
         * Read right after ly_title is found, before any bind changes the background.
         */
        private Drawable defaultBackground;

        public SelectCouponsHolder(View itemView) {
            super(itemView);
            ly_title = (LinearLayout) itemView.findViewById(R.id.ly_title);
            defaultBackground = ly_title.getBackground();
            tv_coupons_name = (TextView) itemView.findViewById(R.id.tv_coupons_name);
            tv_coupons_cost = (TextView) itemView.findViewById(R.id.tv_coupons_cost);
            tv_coupons_usefor = (TextView) itemView.findViewById(R.id.tv_coupons_usefor);
        }
    }

    /**
     * 活动优惠券-活动开始时间
     * @param startTime
     */
    public void setStartTime(String startTime) {
        // Stores the value only, and rows already shown keep their old state until they are bound
        // again.
        this.startTime = startTime;
    }

    /**
     * 活动优惠券-活动结束时间
     * @param endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 已选择的优惠券列表
     * @param selectCoupon
     */
    public void setSelectCoupon(ArrayList<ConponListBean> selectCoupon) {
        // Keeps a reference to the caller's list, so later changes to it show up on the next bind.
        this.selectCoupon = selectCoupon;
    }
}
