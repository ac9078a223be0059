/*
 * Shows group-buy goods with a remaining-time label, a colored status and sales figures, and opens
 * an edit screen when a row is tapped. Rows with less than a day left run a one-second
 * CountDownTimer. Each timer is stored in countDownMap under the hash code of the holder's time
 * TextView, so binding a reused holder first cancels the timer still writing into that view. The
 * owner supplies the list through the constructor or setData, and must pass a bundle through
 * setInfo before rows are bound. cancelAllTimers stops the stored timers, and the status field is
 * shared by all rows and overwritten on each bind.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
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
import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatSpellGroupActivity;
import com.shop.seller.util.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupListAdapter extends RecyclerView.Adapter<SpellGroupListAdapter.SpellGroupListHolder> {
    public Context mContext;
    public List<SpellGroupBean.PlatformGroupGoodsListBean> list = new ArrayList<>();
    /**
     * Holds the status code of the most recently bound row. onBindViewHolder copies it into a
     * local so each click listener keeps its own row's code.
     */
    public String status = "";
    public Bundle bundle;
    /**
     * Holds one timer per time TextView, keyed by its hash code. An entry is replaced when the
     * same view is bound again, and this class only adds or replaces entries, never removes them.
     */
    public SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public SpellGroupListAdapter(Context context, List<SpellGroupBean.PlatformGroupGoodsListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public SpellGroupListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpellGroupListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spellgroup, parent, false));
    }

    public void setData(List<SpellGroupBean.PlatformGroupGoodsListBean> list) {
        // Replaces the reference and redraws, and later addData calls append to this same list
        // object.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<SpellGroupBean.PlatformGroupGoodsListBean> list) {
        // Appends into whichever list object was last passed in, so the caller's own list grows
        // too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // Cancels each stored timer but leaves its entry in the map.
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public void onBindViewHolder(final SpellGroupListHolder holder, int position) {
        final SpellGroupBean.PlatformGroupGoodsListBean bean = list.get(position);

        // A recycled holder may still own a timer from the item it showed before. Cancelling it
        // stops that timer from writing the old countdown into this row.
        CountDownTimer cdt = countDownMap.get(holder.tv_time.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }
        // surplusSeconds must be a decimal integer string, since Long.parseLong throws
        // NumberFormatException otherwise. An empty value shows the tv_stay text instead of a
        // time.
        if (Util.isNotEmpty(bean.surplusSeconds)) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_stay.setVisibility(View.GONE);
            // More than 86400 seconds, one day, gets a fixed label. For example, 90000 is written
            // once and never ticks.
            if (Long.parseLong(bean.surplusSeconds) > 24 * 60 * 60) {
                holder.tv_time.setText("剩余" + TimeTools.formatTime(Long.parseLong(bean.surplusSeconds)));
            } else {
                // Converts seconds to milliseconds for the timer: 3600 seconds gives 3600000 ms,
                // which ticks every 1000 ms until onFinish writes 00:00:00. Zero or a negative
                // value skips the timer.
                long countdownValue = Long.parseLong(bean.surplusSeconds) * 1000;

                if (countdownValue > 0) {
                    cdt = new CountDownTimer(countdownValue, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            holder.tv_time.setTextColor(Color.RED);
                            Log.e("TAG", "SpellGrouptime:  " + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            holder.tv_time.setText("00:00:00");
                        }
                    }.start();
                    // Stored so the next bind of this view, or cancelAllTimers, can stop it.
                    countDownMap.put(holder.tv_time.hashCode(), cdt);
                } else {
                    holder.tv_time.setText("00:00:00");
                }
            }
        } else {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_stay.setVisibility(View.VISIBLE);
            holder.tv_stay.setText(bean.text1);
        }
        holder.tv_activity_name.setText(bean.activityName);
        holder.tv_goods_name.setText(bean.goodsName);
        holder.tv_activity_stay.setText(bean.statusText);
        holder.clustersnumber.setText("平台拼团活动成团人数" + bean.personCount + "人");
        holder.partnumber.setText("");
        // The two figures are written only when present. When either is missing, the whole
        // ly_ordercount row is hidden below, so older text left in a reused holder stays out of
        // sight.
        if (Util.isNotEmpty(bean.orderCount)) {
            holder.tv_ordercount.setText(bean.orderCount + "份");
        }

        if (Util.isNotEmpty(bean.sellCost)) {
            holder.tv_salesamount.setText(bean.sellCost + "元");
        }
        holder.tv_date.setText("活动时间从" + bean.startTime + "至" + bean.endTime);

        if (Util.isNotEmpty(bean.orderCount) && Util.isNotEmpty(bean.sellCost)) {
            holder.ly_ordercount.setVisibility(View.VISIBLE);
        } else {
            holder.ly_ordercount.setVisibility(View.GONE);
        }
        // Maps the status text to a color and a status code from 100 to 105. Text that matches
        // none of these leaves status as the previously bound row set it.
        if ("进行中".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(Color.parseColor("#6392fe"));
            status = "105";
        } else if ("未开始".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(Color.parseColor("#acb3c7"));
            status = "100";
        } else if ("审核失败".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(Color.parseColor("#acb3c7"));
            status = "101";
        } else if ("审核中".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(ContextCompat.getColor(mContext, R.color.red_font));
            status = "102";
        } else if ("已结束".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(Color.parseColor("#49496a"));
            status = "103";
        } else if ("已失效".equals(bean.statusText)) {
            holder.tv_activity_stay.setTextColor(Color.parseColor("#49496a"));
            status = "104";
        }
        // status of this item, kept for its click listener
        final String itemStatus = status;
        // Bundle.getInt returns 0 for a missing key, so a bundle without viewType opens
        // CreatSpellGroupActivity; the bundle itself must already be set.
        if (bundle.getInt("viewType") == 2 || bundle.getInt("viewType") == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatHeadquartersSpellGroupActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("status", itemStatus);
                    intent.putExtra("platformGroupGoodsId", bean.platformGroupGoodsId);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatSpellGroupActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("status", itemStatus);
                    intent.putExtra("platformGroupGoodsId", bean.platformGroupGoodsId);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class SpellGroupListHolder extends RecyclerView.ViewHolder {
        public TextView tv_activity_name, tv_activity_stay, tv_goods_name, tv_time, clustersnumber,
                partnumber, tv_ordercount, tv_salesamount, tv_date, tv_stay;
        public LinearLayout ly_ordercount;

        public SpellGroupListHolder(View itemView) {
            super(itemView);
            tv_activity_name = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tv_activity_stay = (TextView) itemView.findViewById(R.id.tv_activity_stay);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            clustersnumber = (TextView) itemView.findViewById(R.id.clustersnumber);
            partnumber = (TextView) itemView.findViewById(R.id.partnumber);
            tv_ordercount = (TextView) itemView.findViewById(R.id.tv_ordercount);
            tv_salesamount = (TextView) itemView.findViewById(R.id.tv_salesamount);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ly_ordercount = (LinearLayout) itemView.findViewById(R.id.ly_ordercount);
            tv_stay = (TextView) itemView.findViewById(R.id.tv_stay);

        }
    }
}
