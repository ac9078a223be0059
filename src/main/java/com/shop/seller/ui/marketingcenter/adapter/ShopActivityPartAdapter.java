/*
 * Binds a list of shop promotions into RecyclerView rows. Each row shows the name, status, product
 * count, order figures, date range, linked stores and a remaining-time label. Rows come from the
 * constructor, setData or addData. setInfo must supply a Bundle with an int "viewType" before
 * binding, since the click routing reads it on every bind. Only rows with status "2901" get a
 * countdown, started when a day or less remains. It is kept in countDownMap under the row's time
 * view, so a rebound recycled row cancels its old timer and cancelAllTimers stops them all. A tap
 * opens the headquarters or the plain edit screen, depending on viewType, the CommonData user type
 * and the item's store type.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.ui.marketingcenter.activity.ActiveDataActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatShopActivityPartActivity;
import com.shop.seller.util.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityPartAdapter extends RecyclerView.Adapter<ShopActivityPartAdapter.ShopActivityPartHolder> {

    /**
     * Context used for inflation and to start each screen a tap opens.
     */
    public Context mContext;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list and addData
     * appends to it.
     */
    public List<ShopActivityBean.ActivityListBean> list = new ArrayList<>();
    /**
     * Countdowns keyed by the hash code of a holder's time view; each new start for a holder
     * overwrites that holder's entry.
     */
    public SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * Options from setInfo; its int "viewType" drives click targets and the extra views, and the
     * Bundle is forwarded to the headquarters screen.
     */
    public Bundle bundle;
    public ShopActivityPartAdapter(Context context, List<ShopActivityBean.ActivityListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Swaps in a new list and redraws every row; old timers stop only as rows rebind or through
     * cancelAllTimers.
     */
    public void setData(List<ShopActivityBean.ActivityListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Adds a page onto the current list in place, so that list must be non-null and accept addAll.
     */
    public void addData(List<ShopActivityBean.ActivityListBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public ShopActivityPartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row while the parent's layout params
        // still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_activity, parent, false);
        return new ShopActivityPartHolder(itemView);
    }

    /**
     * Cancels every recorded countdown without removing its entry.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        // Index-based walk with keyAt visits each stored key once.
        for (int i = 0; i < size; i++) {
            int id = countDownMap.keyAt(i);
            CountDownTimer cdt = countDownMap.get(id);
            if (cdt != null) {
                cdt.cancel();
            }
        }

    }
    @Override
    public void onBindViewHolder(final ShopActivityPartHolder holder, int position) {
        // Final so the listeners below act on the item bound here, not on whatever the holder
        // shows later.
        final ShopActivityBean.ActivityListBean activityListBean = list.get(position);
        // Stops a timer this recycled holder started for an earlier item, so it cannot keep
        // rewriting the time text.
        CountDownTimer cdt = countDownMap.get(holder.tv_time.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }
        // Only status "2901", the in-progress code in the color branch below, can show a remaining
        // time; every other status hides the label.
        if ("2901".equals(activityListBean.activityStatus)) {
            if (Util.isNotEmpty(activityListBean.remainingTime)) {
                holder.tv_time.setVisibility(View.VISIBLE);
                // remainingTime is in seconds. Above 86400 (one day), for example 172800, the text
                // is formatted once with no timer.
                if (Long.parseLong(activityListBean.remainingTime) > 60 * 60 * 24) {
                    holder.tv_time.setText("剩余" + TimeTools.formatTime(Long.parseLong(activityListBean.remainingTime)));
                } else {
                    // For example, 3600 seconds becomes 3600000 ms, a timer that ticks once per
                    // second.
                    long time = Long.parseLong(activityListBean.remainingTime) * 1000;
                    // A zero or negative remainder shows all zeros without starting a timer.
                    if (time > 0) {
                        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                                Log.e("TAG", "ShopActivitytime:  " + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                holder.tv_time.setText("00:00:00");
                            }
                        }.start();
                        // Recorded under this holder's key so its next bind or cancelAllTimers can
                        // stop it.
                        countDownMap.put(holder.tv_time.hashCode(), countDownTimer);
                    } else {
                        holder.tv_time.setText("00:00:00");
                    }
                }
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        holder.tv_activity_name.setText(activityListBean.activityName);
        holder.tv_activity_stay.setText(activityListBean.statusName);
        // Counts and amounts are shown as received with a unit appended; for example, orderAmount
        // "12" shows "12份".
        holder.tv_goods_count.setText("共" + activityListBean.goodsAmount + "件商品参与");    //商品数量
        holder.tv_ordercount.setText(activityListBean.orderAmount + "份");   //共订单数
        holder.tv_salesamount.setText(activityListBean.orderCosts + "元");  //销售额
        holder.tv_people.setText(activityListBean.orderUserAmount + "人");        //下单人数
        holder.tv_date.setText("活动时间从" + activityListBean.startTime + "至" + activityListBean.endTime);   //活动时间

        // Not started hides the order block, while in progress and expired show it. An unknown
        // status leaves both the block's visibility and the status color from the row's previous
        // bind.
        if ("2900".equals(activityListBean.activityStatus)) {  //未开始
            holder.layout_order.setVisibility(View.GONE);
            holder.tv_activity_stay.setTextColor(Color.parseColor("#acb3c7"));
        } else if ("2901".equals(activityListBean.activityStatus)) {//进行中
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_activity_stay.setTextColor(Color.parseColor("#6392fe"));
        } else if ("2902".equals(activityListBean.activityStatus)) {  // 已过期 //活动状态
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_activity_stay.setTextColor(Color.parseColor("#49496a"));
        }
        TextUtils.isEmpty(activityListBean.storeText);
        // Plain store text is set first; viewType 1 below overwrites it with a prefixed label, and
        // viewType 2 hides the view.
        holder.relevance_shop.setText(activityListBean.storeText);
        // viewType 1 makes the order block open the activity data screen with activitytype "2",
        // prefixes the store text and reveals img.
        if (bundle != null && bundle.getInt("viewType") == 1) {
            holder.layout_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActiveDataActivity.class);
                    intent.putExtra("activityId", activityListBean.activityId);
                    intent.putExtra("activitytype", "2");
                    mContext.startActivity(intent);
                }
            });
            holder.relevance_shop.setText("关联门店：" + activityListBean.storeText);
            holder.img.setVisibility(View.VISIBLE);
        }
        // viewType 1 or 2 sends taps to the headquarters screen with from, id, status, the whole
        // Bundle and a viewFlag.
        if (bundle.getInt("viewType") == 2 || bundle.getInt("viewType") == 1) {
            //监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatHeadquartersShopActivityPartActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("activityId", activityListBean.activityId);
                    intent.putExtra("activityStatus", activityListBean.activityStatus);
                    intent.putExtra("bundle", bundle);
                    // viewFlag is 1 only for user type "8802", an item store type other than
                    // "8802" and viewType 2; otherwise it is 0.
                    if ("8802".equals(CommonData.userType) && !"8802".equals(activityListBean.storeType) && bundle.getInt("viewType") == 2) {
                        intent.putExtra("viewFlag", 1);
                    } else {
                        intent.putExtra("viewFlag", 0);
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            // For other viewTypes, user type "8803" on an item of store type "8802" still opens
            // the headquarters screen with viewFlag 2; everything else opens the plain screen.
            if ("8803".equals(CommonData.userType) && "8802".equals(activityListBean.storeType)) {
                //监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CreatHeadquartersShopActivityPartActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("activityId", activityListBean.activityId);
                        intent.putExtra("activityStatus", activityListBean.activityStatus);
                        intent.putExtra("bundle", bundle);
                        if ("8803".equals(CommonData.userType) && "8802".equals(activityListBean.storeType)) {
                            intent.putExtra("viewFlag", 2);
                        }
                        mContext.startActivity(intent);
                    }
                });
            } else {
                //监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain screen gets only from, the activity id and its status.
                        Intent intent = new Intent(mContext, CreatShopActivityPartActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("activityId", activityListBean.activityId);
                        intent.putExtra("activityStatus", activityListBean.activityStatus);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // viewType 2 hides the linked-store line and shows the shoptype view only for store type
        // "8802"; other viewTypes leave these views untouched.
        if (2 == bundle.getInt("viewType")) {
            holder.relevance_shop.setVisibility(View.GONE);
            if ("8802".equals(activityListBean.storeType)) {
                holder.shoptype.setVisibility(View.VISIBLE);
            } else {
                holder.shoptype.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches a row's views at inflation so each bind only updates text, visibility and listeners.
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
        public TextView relevance_shop;
        public TextView shoptype;
        public LinearLayout layout_order;
        public ImageView img;

        public ShopActivityPartHolder(View itemView) {
            super(itemView);
            tv_activity_name = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tv_activity_stay = (TextView) itemView.findViewById(R.id.tv_activity_stay);
            tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_ordercount = (TextView) itemView.findViewById(R.id.tv_ordercount);
            tv_salesamount = (TextView) itemView.findViewById(R.id.tv_salesamount);
            tv_people = (TextView) itemView.findViewById(R.id.tv_people);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            layout_order = (LinearLayout) itemView.findViewById(R.id.layout_order);
            img = (ImageView) itemView.findViewById(R.id.img);
            relevance_shop = (TextView) itemView.findViewById(R.id.relevance_shop);
            shoptype = (TextView) itemView.findViewById(R.id.shoptype);
        }
    }
}
