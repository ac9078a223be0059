/*
 * Binds a list of scan-to-pay discount activities into RecyclerView rows. Each row shows its
 * target group, status, spend-and-save tiers, date range, optional order figures and a
 * remaining-time label. Rows come in through the constructor, setData or addData. The owner must
 * call setInfo with a Bundle holding an int "viewType" before any row is bound, because
 * onBindViewHolder reads it on every bind. For activities with a day or less left,
 * onBindViewHolder starts a CountDownTimer and records it in countDownMap under the row's time
 * view. A rebound recycled row therefore cancels its old timer first, and cancelAllTimers can stop
 * them all. A tap opens one of two edit screens, chosen from viewType, the CommonData user type
 * and the item's store type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.ui.marketingcenter.activity.ActiveDataActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatScanToPayActivity;
import com.shop.seller.util.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class ScanToPayAdapter extends RecyclerView.Adapter<ScanToPayAdapter.ScanToPayHolder> {

    /**
     * Context used to inflate rows and to start every screen a tap opens.
     */
    public Context mContext;
    /**
     * The empty ArrayList here is replaced by the constructor argument, so the adapter reads the
     * caller's own list and addData appends into it.
     */
    public List<ScanToPayBean.PayByCodeListBean> list = new ArrayList<>();
    /**
     * Running countdowns keyed by the hash code of a holder's time view; a new start for the same
     * holder replaces the earlier entry.
     */
    public SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * Options set through setInfo. Its int "viewType" picks click targets and which extra views
     * show, and the Bundle is forwarded whole to the headquarters screen.
     */
    public Bundle bundle;

    public ScanToPayAdapter(Context context, List<ScanToPayBean.PayByCodeListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Cancels each timer recorded in countDownMap; the entries stay in the map afterwards.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        // Walks by index with keyAt, so every stored key is visited once however scattered the
        // hash-code keys are.
        for (int i = 0; i < size; i++) {
            int id = countDownMap.keyAt(i);
            CountDownTimer cdt = countDownMap.get(id);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Replaces the whole list and redraws all rows; running timers are cancelled only as rows
     * rebind or through cancelAllTimers.
     */
    public void setData(List<ScanToPayBean.PayByCodeListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends a further page to the current list in place, so that list must be non-null and
     * support addAll.
     */
    public void addData(List<ScanToPayBean.PayByCodeListBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Stores the Bundle that onBindViewHolder and its click listeners read; it must be set before
     * the first bind.
     */
    public void setInfo(Bundle bundle) {
        this.bundle = bundle;
    }


    @Override
    public ScanToPayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_scantopay, parent, false);
        return new ScanToPayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ScanToPayHolder holder, int position) {
        // Final so the click listeners created below open the activity this row showed at bind
        // time.
        final ScanToPayBean.PayByCodeListBean shopFullSubListBean = list.get(position);
        // Each tier defaults to empty, so a missing tier adds nothing to the tier text.
        String fullSub1 = "";
        String fullSub2 = "";
        String fullSub3 = "";
        String fullSub4 = "";
        String fullSub5 = "";
        // A recycled holder may still be driving a timer from its previous item; cancelling it
        // first stops that timer from overwriting this row's time text.
        CountDownTimer cdt = countDownMap.get(holder.tv_time.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }
        // No remaining seconds hides the label. Otherwise the value must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        if (Util.isNotEmpty(shopFullSubListBean.surplusSeconds)) {
            holder.tv_time.setVisibility(View.VISIBLE);
            // 60 * 60 * 24 is 86400 seconds, one day. A longer span such as 90000 seconds is
            // formatted once by TimeTools.formatTime, with no timer.
            if (Long.parseLong(shopFullSubListBean.surplusSeconds) > 60 * 60 * 24) {
                holder.tv_time.setText("剩余" + TimeTools.formatTime(Long.parseLong(shopFullSubListBean.surplusSeconds)));
            } else {
                // Seconds become milliseconds for CountDownTimer; for example, 3600 becomes
                // 3600000, ticking every 1000 ms down to zero.
                long time = Long.parseLong(shopFullSubListBean.surplusSeconds) * 1000;
                // Zero or negative seconds skip the timer and show all zeros at once.
                if (time > 0) {
                    CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick rewrites the label from the remaining milliseconds as
                            // formatted by TimeTools.getCountTimeByLong.
                            holder.tv_time.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            Log.e("TAG", " FullReductionAdapterTIME:  " + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            holder.tv_time.setText("00:00:00");
                        }
                    }.start();
                    // Stored under the key that later binds of this same holder look up, replacing
                    // any earlier timer there.
                    countDownMap.put(holder.tv_time.hashCode(), countDownTimer);
                } else {
                    holder.tv_time.setText("00:00:00");
                }
            }
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        holder.tv_activity_name.setText(shopFullSubListBean.forPeopleText);  //活动对象
        holder.tv_activity_stay.setText(shopFullSubListBean.statusText);     //活动状态
        // Each tier arrives as two comma-separated amounts; for example, "100,20" becomes
        // "满100减20;".
        if (!Util.isEmpty(shopFullSubListBean.fullSub1))
            fullSub1 = "满" + shopFullSubListBean.fullSub1.replace(",", "减") + ";";
        if (!Util.isEmpty(shopFullSubListBean.fullSub2))
            fullSub2 = "满" + shopFullSubListBean.fullSub2.replace(",", "减") + ";";
        if (!Util.isEmpty(shopFullSubListBean.fullSub3))
            fullSub3 = "满" + shopFullSubListBean.fullSub3.replace(",", "减") + ";";
        if (!Util.isEmpty(shopFullSubListBean.fullSub4))
            fullSub4 = "满" + shopFullSubListBean.fullSub4.replace(",", "减") + ";";
        if (!Util.isEmpty(shopFullSubListBean.fullSub5))
            fullSub5 = "满" + shopFullSubListBean.fullSub5.replace(",", "减") + ";";

        // Tiers one to three go on the first line, four and five on the second. With only tiers 1
        // ("100,20") and 4 ("500,120") set, the text is "满100减20;\n满500减120;".
        holder.tv_goods_cut.setText(fullSub1 + fullSub2 + fullSub3 + "\n" + fullSub4 + fullSub5);  //满减档位
        holder.tv_date.setText("活动时间从" + shopFullSubListBean.startTime + "至" + shopFullSubListBean.endTime);     //活动时间
        // The order block shows when at least one of the order count and the sales amount is
        // present, and hides otherwise.
        if (Util.isNotEmpty(shopFullSubListBean.payCount) || Util.isNotEmpty(shopFullSubListBean.sellCost)) {
            holder.layout_order.setVisibility(View.VISIBLE);
            holder.tv_people.setText(shopFullSubListBean.payCount + "人");        //下单人数
            holder.tv_salesamount.setText(shopFullSubListBean.sellCost + "元");  //销售额
        } else {
            holder.layout_order.setVisibility(View.GONE);
        }

        //活动状态字体颜色
        if ("6300".equals(shopFullSubListBean.payByCodeStatus)) {  //未开始
            // Each of the three status codes gets its own text color; any other status keeps the
            // color the recycled view had from its last bind.
            holder.tv_activity_stay.setTextColor(Color.parseColor("#acb3c7"));
        } else if ("6301".equals(shopFullSubListBean.payByCodeStatus)) {//进行中
            holder.tv_activity_stay.setTextColor(Color.parseColor("#6392fe"));
        } else if ("6302".equals(shopFullSubListBean.payByCodeStatus)) {  // 已过期 //活动状态
            holder.tv_activity_stay.setTextColor(Color.parseColor("#49496a"));
        }
        // viewType 1 or 2 sends taps to the headquarters edit screen with the Bundle and a
        // viewFlag; other values are routed by user type and store type below.
        if (bundle.getInt("viewType") == 2 || bundle.getInt("viewType") == 1) {
            //监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreatHeadquartersScanToPayActivity.class);
                    // The from flag "1", the status code and the activity id tell the opened
                    // screen which activity to load.
                    intent.putExtra("from", "1");
                    intent.putExtra("payByCodeStatus", shopFullSubListBean.payByCodeStatus);
                    intent.putExtra("payByCodeId", shopFullSubListBean.payByCodeId);

                    intent.putExtra("viewType", bundle.getInt("viewType"));
                    intent.putExtra("bundle", bundle);
                    // viewFlag is 1 only for user type "8802" with an item whose store type is not
                    // "8802" while viewType is 2; every other case in this branch sends 0.
                    if ("8802".equals(CommonData.userType) && !"8802".equals(shopFullSubListBean.storeType) && bundle.getInt("viewType") == 2) {
                        intent.putExtra("viewFlag", 1);
                    } else {
                        intent.putExtra("viewFlag", 0);
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Outside viewType 1 and 2, user type "8803" on an item of store type "8802" still
            // gets the headquarters screen with viewFlag 2; all other combinations get the plain
            // edit screen.
            if ("8803".equals(CommonData.userType) && "8802".equals(shopFullSubListBean.storeType)) {
                //监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CreatHeadquartersScanToPayActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("payByCodeStatus", shopFullSubListBean.payByCodeStatus);
                        intent.putExtra("payByCodeId", shopFullSubListBean.payByCodeId);

                        intent.putExtra("viewType", bundle.getInt("viewType"));
                        intent.putExtra("bundle", bundle);
                        if ("8803".equals(CommonData.userType) && "8802".equals(shopFullSubListBean.storeType)) {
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
                        // This screen receives only from, status and id, with no Bundle or
                        // viewFlag.
                        Intent intent = new Intent(mContext, CreatScanToPayActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("payByCodeStatus", shopFullSubListBean.payByCodeStatus);
                        intent.putExtra("payByCodeId", shopFullSubListBean.payByCodeId);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // viewType 2 hides the linked-store line and shows the shoptype view only for store type
        // "8802"; other viewTypes leave both views as they were.
        if (2 == bundle.getInt("viewType")) {
            holder.relevance_shop.setVisibility(View.GONE);
            if ("8802".equals(shopFullSubListBean.storeType)) {
                holder.shoptype.setVisibility(View.VISIBLE);
            } else {
                holder.shoptype.setVisibility(View.GONE);
            }
        }

        //查看活动数据
        if (1 == bundle.getInt("viewType")) {
            // viewType 1 labels the linked stores, makes the order block open the activity data
            // screen with activitytype "3", and reveals the img view.
            holder.relevance_shop.setText("关联门店：" + shopFullSubListBean.storeText);
            holder.layout_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActiveDataActivity.class);
                    intent.putExtra("activityId", shopFullSubListBean.payByCodeId);
                    intent.putExtra("activitytype", "3");
                    mContext.startActivity(intent);
                }
            });
            holder.img.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds a row's views, looked up once per inflated row so that each bind only sets text,
     * visibility and listeners.
     */
    public class ScanToPayHolder extends RecyclerView.ViewHolder {

        public TextView tv_activity_name;
        public TextView tv_activity_stay;
        public TextView tv_time;
        public TextView tv_salesamount;
        public TextView tv_people;
        public TextView tv_allsale;
        public TextView tv_date;
        public TextView tv_goods_cut;
        public LinearLayout layout_order;
        public ImageView img;
        public TextView relevance_shop;
        public TextView shoptype;


        public ScanToPayHolder(View itemView) {
            super(itemView);
            tv_activity_name = (TextView) itemView.findViewById(R.id.tv_activity_name);
            tv_activity_stay = (TextView) itemView.findViewById(R.id.tv_activity_stay);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_salesamount = (TextView) itemView.findViewById(R.id.tv_salesamount);
            tv_people = (TextView) itemView.findViewById(R.id.tv_people);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_goods_cut = (TextView) itemView.findViewById(R.id.tv_goods_cut);
            tv_allsale = (TextView) itemView.findViewById(R.id.tv_allsale);
            layout_order = (LinearLayout) itemView.findViewById(R.id.layout_order);
            relevance_shop = (TextView) itemView.findViewById(R.id.relevance_shop);
            shoptype = (TextView) itemView.findViewById(R.id.shoptype);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
