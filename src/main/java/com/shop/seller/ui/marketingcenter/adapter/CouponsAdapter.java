/*
 * Binds a list of coupons to RecyclerView rows, all rows sharing one viewType set through setData
 * or addData: types 1 and 2 use the item_head_coupons layout, anything else item_coupons. Each
 * bind fills text from the bean, writes "0" back into empty count fields, and may start a per-row
 * CountDownTimer kept in countDownMap so a rebound holder can stop its old timer. Row clicks open
 * coupon screens chosen by viewType, CommonData.userType and the bean's storeType; for types 1 and
 * 2 the click also reads the bundle from setInfo, so that must be set first. The host should call
 * cancelAllTimers when the list goes away, since timers outlive their rows.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.ui.marketingcenter.activity.ActiveDataActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersCouponsActivity;
import com.shop.seller.util.TimeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.FullReductionHolder>{
    public Context mContext;
    public List<CouponsListBean.ShopCouponListBean> list;
    public Bundle bundle;
    /**
     * Countdown timers keyed by the hashCode of a row's tv_time view, so each recycled holder owns
     * at most one timer. Timers stop on finishing, on rebinding their holder or through cancelAllTimers.
     */
    public SparseArray<CountDownTimer> countDownMap;
    /**
     * One value for the whole list, not per item; getItemViewType hands it out for every position.
     */
    public  int viewType =0;

    public Activity activity;

    /**
     * The list argument is kept as the reference, so later addData calls append into the caller's
     * own list object.
     */
    public CouponsAdapter(Activity activity , Context mContext, List<CouponsListBean.ShopCouponListBean> list) {
        this.list = new ArrayList<>();
        countDownMap  = new SparseArray<>();
        this.mContext = mContext;
        this.list = list;
        this.activity  = activity;
    }
    /**
     * Replaces the list and the shared viewType, then redraws every row.
     */
    public void setData(List<CouponsListBean.ShopCouponListBean> list, int viewType){
        this.list = list;
        this.viewType = viewType;
        notifyDataSetChanged();
    }
    /**
     * Appends into the list already held, so it needs setData or the constructor to have supplied
     * a non-null list.
     */
    public void addData(List<CouponsListBean.ShopCouponListBean> list,int viewType){
        this.list.addAll(list);
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Stores the bundle forwarded by type 1 and 2 row clicks; its "viewType" int also decides the
     * viewFlag extra.
     */
    public void setInfo(Bundle bundle){
        this.bundle = bundle;
    }
    /**
     * Cancels every stored timer but leaves the entries in the map; cancelling an already stopped
     * timer again on a later bind does nothing.
     */
    public void cancelAllTimers() {
        if (countDownMap ==null){
            return;
        }
        Log.e("TAG","size :  "+countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
    @Override
    public int getItemViewType(int position) {

        return viewType;
    }
    @Override
    public FullReductionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FullReductionHolder holder = null;
        // Types 1 and 2 share the headquarters layout; the parameter here shadows the field but
        // carries the same value.
        if(1 ==viewType|| 2==viewType) {
            holder = new FullReductionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_head_coupons, parent, false));
        }else {
            holder = new FullReductionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupons, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FullReductionHolder holder, int position) {
        CouponsListBean.ShopCouponListBean bean  = list.get(position);
            // surplusSeconds holds whole seconds as a string; a value Long.parseLong cannot read
            // throws NumberFormatException.
            if (Util.isNotEmpty(bean.surplusSeconds)){
                holder.tv_time.setVisibility(View.VISIBLE);
                // The key is the identity hash of this holder's tv_time, so a recycled holder
                // finds the timer it started for an earlier row and stops it before the new row's
                // timer writes to the same view.
                CountDownTimer timer = countDownMap.get(holder.tv_time.hashCode());
                if (timer != null) { //注意重置
                    timer.cancel();
                }
                // Seconds to milliseconds, e.g. "90" gives 90000 ms, counted down in 1000 ms
                // ticks, about 90 updates.
                long duration = Long.parseLong(bean.surplusSeconds) * 1000;
                if (duration > 0) {
                    timer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // More than 86400 s (one day) left: days, hours and minutes. At or
                            // below one day it counts down as HH:mm:ss.
                            if(millisUntilFinished / 1000>3600*24){
                                holder.tv_time.setText("剩余" + TimeTools.formatTime(millisUntilFinished / 1000));
                            }else {
                                holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            }
                            Log.e("TAG", "Coupons"+"time:  "+millisUntilFinished);
                        }
                        @Override
                        public void onFinish() {
                            holder.tv_time.setText("00:00:00");
                        }
                    }.start();
                    // Stored only after start, under the same key, so the next bind or
                    // cancelAllTimers can reach it.
                    countDownMap.put(holder.tv_time.hashCode(), timer);
                } else {
                    // Zero or negative time shows "00:00:00" with no timer; any old timer for this
                    // view was already cancelled above.
                    holder.tv_time.setText("00:00:00");
                }

            }else {
                holder.tv_time.setVisibility(View.GONE);
                // The row hides the countdown, so a timer left from a previous row on this holder
                // is stopped too.
                CountDownTimer timer = countDownMap.get(holder.tv_time.hashCode());
                if (timer != null) {
                    timer.cancel();
                }
            }

        holder.tv_name.setText(bean.couponName);
        holder.tv_amount.setText(bean.cost);
        holder.tv_use_condition.setText("满" + bean.buyCostLimit + "元可用");
        holder.tv_condition.setText("限领" + bean.getMax + "张/共发放" + bean.totalCount + "张");
        holder.tv_data.setText("有效期从"+bean.startTime);
        holder.tv_data2.setText("　　　至"+bean.endTime);
        holder.tv_stay.setText(bean.statusText);
        // Empty counts are written back into the bean as "0", so the text below and the order area
        // never show a blank figure.
        if (Util.isEmpty(bean.orderCount)) {
            bean.orderCount ="0";
        }
        if (Util.isEmpty(bean.sellCost)) {
            bean.sellCost ="0";
        }
        if (Util.isEmpty(bean.receiveCount)) {
            bean.receiveCount ="0";
        }
        if (Util.isEmpty(bean.receivePersonCount)) {
            bean.receivePersonCount ="0";
        }
        if (Util.isEmpty(bean.surplusCount)) {
            bean.surplusCount ="0";
        }
        if (Util.isEmpty(bean.usedCount)) {
            bean.usedCount ="0";
        }
        holder.tv_send_num.setText("已领取优惠券数量 "+bean.receiveCount+"张");
        holder.tv_get_num.setText("已领取人数 "+bean.receivePersonCount+"人");
        holder.tv_overplus_num.setText("剩余优惠券数量 "+bean.surplusCount+"张");
        holder.tv_used_num.setText("已使用优惠券数量 "+bean.usedCount+"张");

        // RecyclerView recycles holders per view type and the type is shared by all rows, so a
        // holder only ever passes through one of these branches and they need not undo each other.
        if (1==viewType){
            holder.relevance_shop.setText("关联门店：" + bean.storeText);
            // The order area opens the activity data screen for this coupon, with activitytype
            // "1".
            holder.layout_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent  = new Intent(mContext, ActiveDataActivity.class);
                    intent.putExtra("activityId",bean.couponId);
                    intent.putExtra("activitytype","1");
                    mContext.startActivity(intent);
                }
            });
            holder.img.setVisibility(View.VISIBLE);
        }
        // The shoptype tag shows only for storeType "8802".
        if (2==viewType){
            holder.ly_message.setVisibility(View.VISIBLE);
            holder.relevance_shop.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            if ("8802".equals(bean.storeType)){
                holder.shoptype.setVisibility(View.VISIBLE);
            }else {
                holder.shoptype.setVisibility(View.GONE);
            }
        }

        // Status "3000" and "3002" hide the countdown even when surplusSeconds made it visible
        // above. "3000" hides the order area a recycled holder may still show. Other status values
        // leave the tv_stay colour and the layout_order visibility as the layout or an earlier
        // bind set them.
        if ("3000".equals(bean.couponStatus)) {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_stay.setTextColor(Color.parseColor("#acb3c7"));
            holder.layout_order.setVisibility(View.GONE);
        } else if ("3001".equals(bean.couponStatus)) {
            holder.tv_stay.setTextColor(Color.parseColor("#6392fe"));
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText(bean.orderCount+"份");
            holder.tv_allacount.setText(bean.sellCost+"元");
        } else if ("3002".equals(bean.couponStatus)) {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_stay.setTextColor(Color.parseColor("#49496a"));
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText(bean.orderCount+"份");
            holder.tv_allacount.setText(bean.sellCost+"元");
        }

        // Rows outside types 1 and 2 open an edit screen; the listener is replaced on every bind
        // so it always refers to the current bean.
        if(2!=viewType&&1!=viewType){
            // Only userType "8803" with storeType "8802" opens the headquarters screen, where
            // viewFlag is always 2 because the inner test repeats this one; every other pairing
            // opens CreatCouponsActivity without a viewFlag.
            if("8803".equals(CommonData.userType) && "8802".equals(bean.storeType)){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreatHeadquartersCouponsActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("couponId", bean.couponId);
                        intent.putExtra("couponStatus", bean.couponStatus);
                        if("8803".equals(CommonData.userType) && "8802".equals(bean.storeType)){
                            intent.putExtra("viewFlag",2);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreatCouponsActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("couponId", bean.couponId);
                        intent.putExtra("couponStatus", bean.couponStatus);
                        mContext.startActivity(intent);
                    }
                });
            }
            }else {
                // Types 1 and 2 always open the headquarters screen, passing viewType as a string
                // together with the bundle from setInfo.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreatHeadquartersCouponsActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("couponStatus", bean.couponStatus);
                        intent.putExtra("couponId", bean.couponId);
                        intent.putExtra("viewType", viewType + "");
                        intent.putExtra("bundle", bundle);
                        // The list that shows these rows hands them its info bundle through setInfo.
                        // viewFlag is 1 only when both types are "8802" and the bundle's viewType
                        // is 2, otherwise 0.
                        if("8802".equals(CommonData.userType)&&"8802".equals(bean.storeType) &&bundle.getInt("viewType")==2){
                            intent.putExtra("viewFlag",1);
                        }else {
                            intent.putExtra("viewFlag",0);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }



    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches every widget of both coupon layouts; a view missing from the inflated layout comes
     * back null, and only the fields the bound viewType uses are touched in onBindViewHolder.
     */
    public class FullReductionHolder extends RecyclerView.ViewHolder {
        public TextView tv_amount; //金额
        public TextView tv_use_condition; // 使用条件
        public TextView tv_name; //优惠券名字
        public TextView tv_condition; //领取限制
        public TextView tv_time;//剩余时间
        public TextView tv_data; //有效期
        public TextView tv_data2; //有效期
        public TextView tv_stay;
        public TextView tv_allacount; //总共创建金额
        public TextView tv_order_num; //订单份数
        public TextView relevance_shop;
        public ImageView img_share; //分享图片
        public LinearLayout layout_order; //下单分页布局
        public TextView tv_send_num,tv_get_num,tv_overplus_num,tv_used_num;
        public LinearLayout ly_message;
        public TextView shoptype;
        public ImageView img;
        public FullReductionHolder(View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_use_condition = itemView.findViewById(R.id.tv_use_condition);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_condition = itemView.findViewById(R.id.tv_condition);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_data2 = itemView.findViewById(R.id.tv_data2);
            tv_stay = itemView.findViewById(R.id.tv_stay);
            tv_allacount = itemView.findViewById(R.id.tv_allcount);
            tv_order_num = itemView.findViewById(R.id.tv_order_num);
            tv_send_num = itemView.findViewById(R.id.tv_send_num);
            tv_get_num = itemView.findViewById(R.id.tv_get_num);
            tv_overplus_num = itemView.findViewById(R.id.tv_overplus_num);
            tv_used_num = itemView.findViewById(R.id.tv_used_num);
            img_share = itemView.findViewById(R.id.img_share);
            layout_order = itemView.findViewById(R.id.layout_order);
            relevance_shop =itemView.findViewById(R.id.relevance_shop);
            ly_message = itemView.findViewById(R.id.ly_message);
            shoptype = itemView.findViewById(R.id.shoptype);
            img = itemView.findViewById(R.id.img);
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
