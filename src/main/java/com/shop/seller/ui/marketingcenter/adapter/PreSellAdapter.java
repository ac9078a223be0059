/*
 * Adapter for a RecyclerView that shows one card per pre-sale entry, with a live countdown on some
 * cards. The list is replaced with setData or extended with addData, and both rebind every row.
 * onBindViewHolder fills the holder's views from one bean and chooses colours and visibility by
 * the advanceSaleStatus code. For status "9001" with less than a day left, it also starts a
 * CountDownTimer and files it in countDownMap so it can be stopped later. The Bundle given to
 * setInfo is read at bind time, so it must be set before rows bind to affect them.
 */
package com.shop.seller.ui.marketingcenter.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.PreSellActivityBean;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersPreSellActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatPreSellActivity;
import com.shop.seller.util.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class PreSellAdapter extends RecyclerView.Adapter<PreSellAdapter.ShopActivityPartHolder> {
    /**
     * The constructor and setData store the caller's list object itself without copying it, so
     * addData appends into that same object. addData needs a non-null list.
     */
    public List<PreSellActivityBean.AdvanceSaleListBean> list = new ArrayList<>();
    public Context mContext;
    /**
     * Keyed by the hashCode of a holder's tv_time, so each recycled holder has at most one live
     * timer entry.
     */
    public SparseArray< CountDownTimer> countDownMap =new SparseArray<>();
    /**
     * Whether this is null decides if the order button shows and which screen an item click opens.
     */
    public Bundle bundle;

    public PreSellAdapter(Context mContext, List<PreSellActivityBean.AdvanceSaleListBean> list){
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<PreSellActivityBean.AdvanceSaleListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<PreSellActivityBean.AdvanceSaleListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setInfo(Bundle bundle) {
        this.bundle = bundle;
    }


    @Override
    public ShopActivityPartHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View root = LayoutInflater.from(mContext).inflate(R.layout.item_presell, parent, false);
        ShopActivityPartHolder viewpageHolder = new ShopActivityPartHolder(root);


        return viewpageHolder;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map. A later bind on the same
     * holder calls cancel again on the finished timer before replacing it.
     */
    public void cancelAllTimers() {
        if (countDownMap == null)
            return;
        Log.e("TAG", "size :  "+countDownMap.size());
        // The size is read once, which is fine because the loop only cancels timers and does not
        // change the map.
        for (int i=0,length=countDownMap.size(); i<length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    @Override
    public void onBindViewHolder(final ShopActivityPartHolder holder, int position) {
        final PreSellActivityBean.AdvanceSaleListBean advanceSaleListBean = list.get(position);
        // timers are keyed by the recycled TextView, so cancel the one left from a previous bind
        CountDownTimer oldCountDownTimer = countDownMap.get(holder.tv_time.hashCode());
        if (oldCountDownTimer != null) {
            oldCountDownTimer.cancel();
        }
        // Only status "9001" with a non-empty surplusSeconds shows the time view. Every other case
        // hides it.
        if ("9001".equals(advanceSaleListBean.advanceSaleStatus)) {
            if (Util.isNotEmpty(advanceSaleListBean.surplusSeconds)){
                holder.tv_time.setVisibility(View.VISIBLE);
                // If more than 86400 seconds remain, the text is static and no timer runs. For
                // example, 90000 seconds goes through formatTime once. Long.parseLong throws
                // NumberFormatException on text that is not a number.
                if (Long.parseLong(advanceSaleListBean.surplusSeconds) > 24 * 60 * 60) {
                holder.tv_time.setText("剩余" + TimeTools.formatTime(Long.parseLong(advanceSaleListBean.surplusSeconds)));
            } else {
                // Seconds become milliseconds for CountDownTimer, so 3600 seconds gives 3600000 ms
                // with a tick every 1000 ms.
                long suplus = Long.parseLong(advanceSaleListBean.surplusSeconds) * 1000;
                // A value of zero or less starts no timer and shows the finished time at once.
                if (suplus > 0) {
                        CountDownTimer countDownTimer = new CountDownTimer(suplus, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                                Log.e("TAG", "ShopActivitytime:  " + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                                // Gives the same text the zero-or-negative case shows immediately.
                                holder.tv_time.setText("00:00:00");
                            }
                        }.start();
                        // Replaces any earlier entry under the same key, so the map holds only
                        // this holder's current timer.
                        countDownMap.put(holder.tv_time.hashCode(),  countDownTimer);

                } else {
                    holder.tv_time.setText("00:00:00");
                }
            }} else {
                holder.tv_time.setVisibility(View.GONE);
            }
        }else {
            holder.tv_time.setVisibility(View.GONE);
        }
        holder.tv_activity_name.setText(advanceSaleListBean.goodsName);
        holder.tv_activity_stay.setText(advanceSaleListBean.statusText);
        holder.tv_ordercount.setText(advanceSaleListBean.orderCount+"份");
        holder.tv_salesamount.setText(advanceSaleListBean.sellCost+"元");
        holder.tv_people.setText(advanceSaleListBean.orderCount+"人");
        holder.tv_date.setText("活动时间从"+advanceSaleListBean.startTime+"至"+advanceSaleListBean.endTime);
       // These three branches set the status colour and the order section, and any other status
       // code changes none of these views. The btn_order visibility set here is overridden just
       // below.
       if ("9000".equals(advanceSaleListBean.advanceSaleStatus)) {
           holder.layout_order.setVisibility(View.GONE);
           holder.tv_activity_stay.setTextColor(Color.parseColor("#acb3c7"));
           holder.btn_order.setVisibility(View.GONE);
       }else  if ("9001".equals(advanceSaleListBean.advanceSaleStatus)) {
           holder.layout_order.setVisibility(View.VISIBLE);
           holder.tv_activity_stay.setTextColor(Color.parseColor("#6392fe"));
           holder.btn_order.setVisibility(View.VISIBLE);
        }else if ("9002".equals(advanceSaleListBean.advanceSaleStatus)){
           holder.layout_order.setVisibility(View.VISIBLE);
           holder.tv_activity_stay.setTextColor(Color.parseColor("#49496a"));
           holder.btn_order.setVisibility(View.VISIBLE);
       }


        // This runs after the status checks, so in the end the order button's visibility depends
        // only on whether a bundle is set.
        if (bundle != null) {
            holder.btn_order.setVisibility(View.GONE);
        } else {
            holder.btn_order.setVisibility(View.VISIBLE);
        }


        // Bundle.getInt returns 0 when "viewType" is absent, so a bundle without that key also
        // takes the else branch.
        if (bundle != null && (bundle.getInt("viewType") == 2 || bundle.getInt("viewType") == 1)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatHeadquartersPreSellActivity.class);
                    // Both click targets get the same extras. The bundle is forwarded even when it
                    // is null.
                    intent.putExtra("from", "1");
                    intent.putExtra("preSellId", advanceSaleListBean.advanceSaleId);
                    intent.putExtra("preSellStatus", advanceSaleListBean.advanceSaleStatus);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });

        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatPreSellActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("preSellId", advanceSaleListBean.advanceSaleId);
                    intent.putExtra("preSellStatus", advanceSaleListBean.advanceSaleStatus);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        // Opens the order list for this entry no matter which status it has. The listener is reset
        // on every bind because the captured bean changes with the position.
        holder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdvanceSaleOrderListActivity.class);
                intent.putExtra("goodsId", advanceSaleListBean.goodsId);
                intent.putExtra("advanceSaleId", advanceSaleListBean.advanceSaleId);
                intent.putExtra("title", advanceSaleListBean.goodsName);
                mContext.startActivity(intent);
            }
        });



    }


    @Override
    public int getItemCount() {

        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches view lookups for one card so that binding does no findViewById calls.
     */
    public class ShopActivityPartHolder extends RecyclerView.ViewHolder {
        public TextView tv_activity_name;
        public TextView tv_activity_stay;
        public TextView tv_goods_count;
        public TextView tv_time;
        public TextView tv_ordercount;
        public TextView tv_salesamount;
        public TextView tv_people;
        public TextView tv_date;
        public LinearLayout layout_order;
        public TextView btn_order;

        /**
         * Each ID is looked up once, when RecyclerView creates the holder.
         */
        public ShopActivityPartHolder(View root) {
            super(root);
            tv_activity_name = root.findViewById(R.id.tv_presell_name);
            tv_activity_stay = root.findViewById(R.id.tv_activity_stay);
            tv_goods_count = root.findViewById(R.id.tv_presell_goods_count);
            tv_time = root.findViewById(R.id.tv_presell_time);
            tv_ordercount = root.findViewById(R.id.tv_presell_ordercount);
            tv_salesamount = root.findViewById(R.id.tv_presell_salesamount);
            tv_people = root.findViewById(R.id.tv_presell_people);
            tv_date = root.findViewById(R.id.tv_presell_date);

            layout_order = root.findViewById(R.id.layout_presell_order);
            btn_order = root.findViewById(R.id.btn_presell_order);

        }
    }
}
