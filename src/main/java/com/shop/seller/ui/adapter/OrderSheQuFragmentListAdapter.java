/*
 * Binds each order in the OrderSheQuListFragment list to an item_order_shequ_list row. A row holds
 * header text, a remaining-time status, an address or masked phone, a nested goods list that
 * expands from one item to all, and buttons that call the server and then reload the owning
 * fragment. BaseAdapterWrapper recycles holders, so handleItemView resets text, visibility and
 * listeners on every bind. Each order's expand state lives on its bean through isShow and setShow.
 * Tapping the row or a goods line opens OrderDetailActivity with the order's id and status values.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.fragment.OrderSheQuListFragment;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderSheQuFragmentListAdapter
        extends BaseAdapterWrapper<OrderListFragmentBean.OrderListBean, OrderSheQuFragmentListAdapter.ImSupplierHolder> {
    public Context context;
    /**
     * This is the owner whose loadData(true) runs after a button request succeeds.
     */
    public OrderSheQuListFragment fragment;

    public OrderSheQuFragmentListAdapter(
            Context context, List<OrderListFragmentBean.OrderListBean> list, OrderSheQuListFragment fragment) {
        super(context, list);
        this.context = context;
        this.fragment = fragment;
        // The timer array is created empty here, even though its field is declared below the
        // constructor.
        countDownCounters = new SparseArray<>();
    }
    /**
     * Holds countdown timers under int keys. In this code only cancelAllTimers reads it.
     */
    public SparseArray<CountDownTimer> countDownCounters;

    /**
     * Cancels every non-null timer, walking the array by index with keyAt. Entries stay in the
     * array after they are cancelled.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG",
                "size :  " + countDownCounters.size());
        // The size is read once. The loop only cancels timers and never adds or removes entries,
        // so the count stays valid.
        int itemCount = countDownCounters.size();
        for (int i = 0; i < itemCount; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_shequ_list, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, OrderListFragmentBean.OrderListBean itemData, int position) {
        holder.tv_date.setText(itemData.getOrderTime());
        // Only the last four characters of the order id are shown, so the id needs at least four
        // characters for this substring call.
        holder.tv_order_id.setText("订单编号 #" + itemData.getOrderId().substring(itemData.getOrderId().length() - 4, itemData.getOrderId().length()));
        // A null or empty surplusSeconds shows only the state text. Any other value is parsed as
        // whole seconds and turned into milliseconds.
        if (itemData.getSurplusSeconds() == null || itemData.getSurplusSeconds().equals("")) {
            holder.tv_money.setText(itemData.getStateText());
        } else {
            long time = Long.parseLong(itemData.getSurplusSeconds()) * 1000;
            // A negative value is flipped, so an order past its deadline shows its overrun in the
            // same form as time left.
            if (time < 0) {
                time = time * -1;
            }
            // Hours are floored, and exactly one of the three ranges below applies: under 1 hour
            // shows mm:ss, 1 to 23 hours shows hours, and 24 or more shows whole days. For
            // example, 605 s gives 0 h and 10:05, 3725 s gives 1 hour, and 90061 s gives 25 h, so
            // 25 / 24 = 1 day.
            String hours = getHours(time);
            if (Integer.parseInt(hours) >= 1 && Integer.parseInt(hours) < 24) {
                holder.tv_money.setText(itemData.getStateText() + "剩余" + hours + "小时");
            }
            if (Integer.parseInt(hours) < 1) {
                String min = getMinutes(time);
                String seconds = getSeconds(time);
                holder.tv_money.setText(itemData.getStateText() + min + ":" + seconds);
            }
            if (Integer.parseInt(hours) >= 24) {
                int days = Integer.parseInt(hours) / 24;
                holder.tv_money.setText(itemData.getStateText() + "剩余" + days + "天");
            }
        }
        holder.tv_address.setText(itemData.getReceiverAddressDetail());
        // The address line is hidden when a contact name exists and shown otherwise. For order
        // type 2402 the same view is reused further down for the masked phone.
        if (itemData.getContactName() != null && !itemData.getContactName().equals("")) {
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_address.setVisibility(View.VISIBLE);
        }
        // Cleared first so a recycled row never keeps another order's time. When both times are
        // present, the completion time wins because it is set last.
        holder.tv_peisong.setText("");
        if (itemData.getBespeakSendTime() != null && !itemData.getBespeakSendTime().equals("")) {
            holder.tv_peisong.setText(itemData.getBespeakSendTime());
        }

        if (itemData.getCompleteTime() != null && !itemData.getCompleteTime().equals("")) {
            holder.tv_peisong.setText(itemData.getCompleteTime());
        }
        holder.tv_good_num.setText(itemData.getGoodsSumCount());
        holder.tv_order_money.setText("￥" + itemData.getRealCost());
        // The nested adapter starts with a fresh list holding only the first goods item, and the
        // expand handlers later swap that list's contents through getList_adapter. With a null or
        // empty goods list, the holder keeps whatever adapter it had before.
        if (itemData.getOrderGoodsList() != null && itemData.getOrderGoodsList().size() >= 1) {
            List list = new ArrayList<>();
            list.add(itemData.getOrderGoodsList().get(0));
            holder.adapter = new OrderSheQuGoodsListAdapter(context, list);
            holder.lv_listview.setAdapter(holder.adapter);
        }
        // A single goods line, or none, needs no toggle. Any other count shows the toggle together with the
        // total.
        if (itemData.getOrderGoodsList() != null && itemData.getOrderGoodsList().size() <= 1) {
            holder.rl_more.setVisibility(View.GONE);
            holder.tv_goods_num.setVisibility(View.GONE);
        } else if (itemData.getOrderGoodsList() != null) {
            holder.rl_more.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setText("商品（" + itemData.getOrderGoodsList().size() + "）");
        }
        // Each button appears only when its flag equals the string "1". Any other value, including
        // null, hides it.
        if (itemData.getDetermineBotton() != null && itemData.getDetermineBotton().equals("1")) {
            holder.tv_btn_submit_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_submit_order.setVisibility(View.GONE);
        }
        // Listeners are set on every bind because rows are recycled and each listener captures
        // this bind's itemData and holder.
        holder.tv_btn_submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends getDetermineTravelOrder for this order id. On success the fragment reloads
                // with loadData(true) and the server's message is shown as a toast, and a failure
                // does nothing in this callback.
                MerchantClientApi.getHttpInstance().getDetermineTravelOrder(itemData.getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        fragment.loadData(true);
                        ToastUtil.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
            }
        });

        if (itemData.getCancelTravelOrderBotton() != null && itemData.getCancelTravelOrderBotton().equals("1")) {
            holder.tv_btn_pay_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pay_order.setVisibility(View.GONE);
        }
        holder.tv_btn_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tv_btn_pay_order button sends getCancelTravelOrde for this order id and
                // follows the same reload-and-toast path on success.
                MerchantClientApi.getHttpInstance().getCancelTravelOrde(itemData.getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        fragment.loadData(true);
                        ToastUtil.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
            }
        });

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives these five values under these exact extra keys. The
                // goods-line click below sends the same extras, so the two entry points must stay
                // in step.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", itemData.getOrderId());
                intent.putExtra("orderStatus", itemData.getOrderStatus());
                intent.putExtra("dispatchtype", itemData.getDispatchType());
                intent.putExtra("dispatchOrderStatus", itemData.getDispatchOrderStatus());
                intent.putExtra("paotuiOrderStatus", itemData.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });
        holder.lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", itemData.getOrderId());
                intent.putExtra("orderStatus", itemData.getOrderStatus());
                intent.putExtra("dispatchtype", itemData.getDispatchType());
                intent.putExtra("dispatchOrderStatus", itemData.getDispatchOrderStatus());
                intent.putExtra("paotuiOrderStatus", itemData.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When collapsed, fills the nested list with all goods, marks the bean shown,
                // switches the label and animates the arrow to 180 degrees. When expanded, it
                // returns to the first goods item only and rotates the arrow back to 0. Both paths
                // use holder.adapter, which is created above only for an order with goods.
                if (!itemData.isShow()) {
                    holder.adapter.getList_adapter().clear();
                    holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
                    holder.adapter.notifyDataSetChanged();
                    itemData.setShow(true);
                    holder.tv_more.setText("收起");
                    holder.iv_more.animate().rotation(180);
                } else {
                    itemData.setShow(false);
                    holder.adapter.getList_adapter().clear();
                    holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                    holder.adapter.notifyDataSetChanged();
                    holder.tv_more.setText("点击展开更多");
                    holder.iv_more.animate().rotation(0);
                }
            }
        });
        // Repeats the rl_more toggle, so tapping the strip or its label expands and collapses the
        // row the same way.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!itemData.isShow()) {
                    holder.adapter.getList_adapter().clear();
                    holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
                    holder.adapter.notifyDataSetChanged();
                    itemData.setShow(true);
                    holder.tv_more.setText("收起");
                    holder.iv_more.animate().rotation(180);
                } else {
                    itemData.setShow(false);
                    holder.adapter.getList_adapter().clear();
                    holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                    holder.adapter.notifyDataSetChanged();
                    holder.tv_more.setText("点击展开更多");
                    holder.iv_more.animate().rotation(0);
                }
            }
        });
        // Restores the bean's saved expansion state on every bind. It uses setRotation rather than
        // an animation, so a recycled row shows the arrow at its final angle at once.
        if (itemData.isShow()) {
            holder.adapter.getList_adapter().clear();
            holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
            holder.adapter.notifyDataSetChanged();
            itemData.setShow(true);
            holder.tv_more.setText("收起");
            holder.iv_more.setRotation(180);
        } else {
            itemData.setShow(false);
            // On a collapsed bind, the nested list is touched only when an adapter exists and
            // there is at least one goods item.
            if (holder.adapter != null && itemData.getOrderGoodsList() != null && !itemData.getOrderGoodsList().isEmpty()) {
                holder.adapter.getList_adapter().clear();
                holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                holder.adapter.notifyDataSetChanged();
            }
            holder.tv_more.setText("点击展开更多");
            holder.iv_more.setRotation(0);
        }
        // Order type 2402 gets a compact row: the address line shows the masked phone, and the
        // goods, buttons, delivery time and count sections are hidden. Every other type shows
        // those sections again, which a recycled row needs.
        if (itemData.getOrderType().equals("2402")) {
            // Mask the middle digits of the phone number
            holder.tv_address.setText(itemData.getReceiverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            holder.ll_goodslist.setVisibility(View.GONE);
            holder.rl_more.setVisibility(View.GONE);
            holder.v_line_more.setVisibility(View.GONE);
            holder.v_mark_line.setVisibility(View.GONE);
            holder.ll_btns.setVisibility(View.GONE);
            holder.tv_peisong.setVisibility(View.GONE);
            holder.ll_goods_num.setVisibility(View.GONE);
            // The iv_shouxi badge appears only when getHeadMemberFlag equals "1", and the other
            // branch always hides it.
            if (itemData.getHeadMemberFlag().equals("1")) {
                holder.iv_shouxi.setVisibility(View.VISIBLE);
            } else {
                holder.iv_shouxi.setVisibility(View.GONE);
            }
        } else {
            holder.ll_goodslist.setVisibility(View.VISIBLE);
            holder.v_line_more.setVisibility(View.VISIBLE);
            holder.v_mark_line.setVisibility(View.VISIBLE);
            holder.ll_btns.setVisibility(View.VISIBLE);
            holder.tv_peisong.setVisibility(View.VISIBLE);
            holder.ll_goods_num.setVisibility(View.VISIBLE);
            holder.iv_shouxi.setVisibility(View.GONE);
        }
    }

    /**
     * Whole hours in the value, floored by integer division. For example, 90061000 ms gives 25.
     */
    public final String getHours(long ms) {
        return ms / (1000 * 60 * 60) + "";
    }

    /**
     * Minutes left after removing whole hours, zero-padded to two digits. For example, 605000 ms
     * has 0 whole hours and 10 minutes, so it returns "10".
     */
    public final String getMinutes(long ms) {
        long hours = ms / (1000 * 60 * 60);
        long minutes = (ms - hours * (1000 * 60 * 60)) / (1000 * 60);
        return minutes < 10 ? "0" + minutes : minutes + "";
    }

    /**
     * Seconds left after removing whole hours and minutes, zero-padded to two digits. For example,
     * 605000 ms leaves 5000 ms after 10 minutes, so it returns "05".
     */
    public final String getSeconds(long ms) {
        long hours = ms / (1000 * 60 * 60);
        long minutes = (ms - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (ms - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
        return seconds < 10 ? "0" + seconds : seconds + "";
    }

    /**
     * Caches the row's views once at inflation, so each bind only sets values, visibility and
     * listeners.
     */
    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_text;
        public TextView tv_name;
        public TextView tv_btn_submit_order;
        public TextView tv_btn_pay_order;
        public ImageView iv_phone;
        public ImageView iv_shouxi;
        public View v_line_more;
        public View v_mark_line;
        public LinearLayout rl_more;
        public TextView tv_more;
        public ImageView iv_more;
        public LinearLayout ll_goodslist;
        public LinearLayout ll_btns;
        /**
         * Nested adapter for the goods list. It is null until a bind for an order with at least
         * one goods item creates it, and later binds replace it.
         */
        public OrderSheQuGoodsListAdapter adapter;
        public ListViewInScroll lv_listview;
        public LinearLayout ll_main;

        public TextView tv_date;
        public TextView tv_order_id;
        public TextView tv_address;
        public TextView tv_money;
        public TextView tv_peisong;
        public TextView tv_good_num;
        public TextView tv_order_money;
        public TextView tv_goods_num;
        public LinearLayout ll_goods_num;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_btn_submit_order = (TextView) itemView.findViewById(R.id.tv_btn_submit_order);
            tv_btn_pay_order = (TextView) itemView.findViewById(R.id.tv_btn_pay_order);
            iv_shouxi = (ImageView) itemView.findViewById(R.id.iv_shouxi);
            v_line_more = (View) itemView.findViewById(R.id.v_line_more);
            ll_btns = (LinearLayout) itemView.findViewById(R.id.ll_btns);
            ll_goods_num = (LinearLayout) itemView.findViewById(R.id.ll_goods_num);
            lv_listview = (ListViewInScroll) itemView.findViewById(R.id.lv_listview);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            rl_more = (LinearLayout) itemView.findViewById(R.id.rl_more);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            ll_goodslist = (LinearLayout) itemView.findViewById(R.id.ll_goodslist);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            v_mark_line = (View) itemView.findViewById(R.id.v_mark_line);

            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_order_id = (TextView) itemView.findViewById(R.id.tv_order_id);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_peisong = (TextView) itemView.findViewById(R.id.tv_peisong);
            tv_good_num = (TextView) itemView.findViewById(R.id.tv_good_num);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
        }
    }
}
