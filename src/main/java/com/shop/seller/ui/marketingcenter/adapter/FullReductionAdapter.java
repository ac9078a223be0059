/*
 * Binds full-reduction activity rows in a RecyclerView and sends a tapped row to an edit screen.
 * The list and viewType come in through setData or addData. viewType decides both which extra
 * labels a row shows and which screen a tap opens, and the bundle from setInfo is forwarded only
 * on the headquarters route. Rows with remaining seconds get a CountDownTimer stored in
 * countDownMap under their time view, so a recycled holder's old timer is cancelled before a new
 * one starts; cancelAllTimers stops them all.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.ui.marketingcenter.activity.CreatFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersFullReductionActivity;
import com.shop.seller.util.TimeTools;

import java.util.List;

/**
 * 满减: rows of full-reduction activities, built like CouponsAdapter. viewType "1" (headquarters'
 * own) and "2" (one store seen by the headquarters) open CreatHeadquartersFullReductionActivity,
 * any other value the shop's own CreatFullReductionActivity (or the headquarters screen for a
 * chain store's headquarters activity). A row with surplusSeconds counts down.
 */
public class FullReductionAdapter extends RecyclerView.Adapter<FullReductionAdapter.FullReductionHolder> {
    public Context mContext;
    public List<FullReductionBean.ShopFullSubListBean> list;
    public Bundle bundle;
    /**
     * Holds "1", "2" or any other value such as the default empty string, and one value applies to
     * every row.
     */
    public String viewType = "";
    /**
     * Keyed by the hash code of a holder's tv_time, so each time view has at most one live timer
     * at a time.
     */
    public SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public FullReductionAdapter(Context mContext, List<FullReductionBean.ShopFullSubListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<FullReductionBean.ShopFullSubListBean> list, String viewType) {
        this.list = list;
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void addData(List<FullReductionBean.ShopFullSubListBean> list, String viewType) {
        // Appends to the list object already held, so that list must be non-null and modifiable;
        // it is the same object the caller passed to the constructor or to setData.
        this.list.addAll(list);
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void setInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map.
     */
    public void cancelAllTimers() {
        for (int i = 0; i < countDownMap.size(); i++) {
            CountDownTimer timer = countDownMap.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public FullReductionHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new FullReductionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fullreduction, parent, false));
    }

    @Override
    public void onBindViewHolder(final FullReductionHolder holder, int position) {
        final FullReductionBean.ShopFullSubListBean bean = list.get(position);
        // A recycled holder may still own the timer of the row it showed before; without this
        // cancel, two timers would write into the same text view.
        CountDownTimer old = countDownMap.get(holder.tv_time.hashCode());
        if (old != null) {
            old.cancel();
        }
        // Status "2602" (the ended tab's status in the headquarters list) never counts down, even
        // if seconds are sent.
        if (Util.isNotEmpty(bean.surplusSeconds) && !"2602".equals(bean.fullSubStatus)) {
            holder.tv_time.setVisibility(View.VISIBLE);
            // surplusSeconds must be a decimal whole number of seconds; it becomes the timer's
            // total in milliseconds, with one tick per second.
            final long seconds = Long.parseLong(bean.surplusSeconds);
            if (seconds > 0) {
                CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining time above one day (86,400 s) goes through formatTime on
                        // seconds, and anything less through getCountTimeByLong on milliseconds.
                        // For example, surplusSeconds "90000" starts in the first branch and
                        // switches about an hour later.
                        if (millisUntilFinished / 1000 > 3600 * 24) {
                            holder.tv_time.setText("剩余" + TimeTools.formatTime(millisUntilFinished / 1000));
                        } else {
                            holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }
                    }

                    @Override
                    public void onFinish() {
                        holder.tv_time.setText("00:00:00");
                    }
                }.start();
                countDownMap.put(holder.tv_time.hashCode(), timer);
            } else {
                holder.tv_time.setText("00:00:00");
            }
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }

        holder.tv_name.setText(bean.fullSubName);
        StringBuilder rule = new StringBuilder();
        // Each non-empty tier "threshold,discount" becomes "满threshold减discount", and tiers are
        // joined by a full-width semicolon; "100,10" and "200,30" give "满100减10；满200减30". Empty
        // tiers are skipped, so gaps leave no extra separators.
        for (String sub : new String[]{bean.fullSub1, bean.fullSub2, bean.fullSub3, bean.fullSub4, bean.fullSub5}) {
            if (Util.isNotEmpty(sub)) {
                if (rule.length() > 0) {
                    rule.append("；");
                }
                rule.append("满").append(sub.replace(",", "减"));
            }
        }
        holder.tv_rule.setText(rule.toString());
        holder.tv_data.setText("有效期从" + bean.startTime);
        holder.tv_data2.setText("　　　至" + bean.endTime);
        holder.tv_stay.setText(bean.statusText);
        // "2600" (the not-started tab) shows grey status text and hides the order count and sales
        // total. Other statuses show both, printing a missing value as 0.
        if ("2600".equals(bean.fullSubStatus)) {
            holder.tv_stay.setTextColor(Color.parseColor("#acb3c7"));
            holder.layout_order.setVisibility(View.GONE);
        } else {
            // Blue for "2601" (the in-progress tab), dark grey for any other status.
            holder.tv_stay.setTextColor(Color.parseColor("2601".equals(bean.fullSubStatus) ? "#6392fe" : "#49496a"));
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText((Util.isEmpty(bean.orderCount) ? "0" : bean.orderCount) + "份");
            holder.tv_allcount.setText((Util.isEmpty(bean.sellCost) ? "0" : bean.sellCost) + "元");
        }
        // The linked-store line appears only for viewType "1", and the store-type badge only for
        // viewType "2" with storeType "8802".
        if ("1".equals(viewType)) {
            holder.relevance_shop.setVisibility(View.VISIBLE);
            holder.relevance_shop.setText("关联门店：" + bean.storeText);
        } else {
            holder.relevance_shop.setVisibility(View.GONE);
        }
        holder.shoptype.setVisibility("2".equals(viewType) && "8802".equals(bean.storeType) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // viewType "1" or "2" opens the headquarters screen with viewFlag 1 only when
                // viewType is "2" and both the user type and the row's store type are "8802";
                // otherwise viewFlag is 0. Failing that, a "8803" user on a "8802" row gets the
                // headquarters screen with viewFlag 2 but no viewType or bundle. Every other case
                // opens the shop's own screen.
                if ("1".equals(viewType) || "2".equals(viewType)) {
                    intent = new Intent(mContext, CreatHeadquartersFullReductionActivity.class);
                    intent.putExtra("viewType", viewType);
                    intent.putExtra("bundle", bundle);
                    if ("8802".equals(CommonData.userType) && "8802".equals(bean.storeType) && "2".equals(viewType)) {
                        intent.putExtra("viewFlag", 1);
                    } else {
                        intent.putExtra("viewFlag", 0);
                    }
                } else if ("8803".equals(CommonData.userType) && "8802".equals(bean.storeType)) {
                    intent = new Intent(mContext, CreatHeadquartersFullReductionActivity.class);
                    intent.putExtra("viewFlag", 2);
                } else {
                    intent = new Intent(mContext, CreatFullReductionActivity.class);
                }
                // Every route passes the same from flag, id and status.
                intent.putExtra("from", "1");
                intent.putExtra("fullSubId", bean.fullSubId);
                intent.putExtra("fullSubStatus", bean.fullSubStatus);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class FullReductionHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_rule, tv_data, tv_data2, tv_time, tv_stay, tv_order_num, tv_allcount, relevance_shop, shoptype;
        public LinearLayout layout_order;

        public FullReductionHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_rule = itemView.findViewById(R.id.tv_rule);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_data2 = itemView.findViewById(R.id.tv_data2);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_stay = itemView.findViewById(R.id.tv_stay);
            layout_order = itemView.findViewById(R.id.layout_order);
            tv_order_num = itemView.findViewById(R.id.tv_order_num);
            tv_allcount = itemView.findViewById(R.id.tv_allcount);
            relevance_shop = itemView.findViewById(R.id.relevance_shop);
            shoptype = itemView.findViewById(R.id.shoptype);
        }
    }
}
