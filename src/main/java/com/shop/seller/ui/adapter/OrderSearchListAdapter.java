/*
 * Binds each order from the order search screen into one row of item_order_list. A row holds
 * header text, a remaining-time label, contact and supplier rows, a collapsible goods list and a
 * set of action buttons; each button is shown by a "1" flag on
 * OrderListFragmentBean.OrderListBean. Each button sends a MerchantClientApi request, opens a
 * dialog or starts another activity, and most successful requests call
 * SearchOrderActivity.searchGoods(true), which reloads the list with the server's new flags. Rows
 * are recycled, so handleItemView sets most texts, visibilities and listeners on every bind, and
 * later checks deliberately override earlier ones. The expanded or collapsed state of a row's
 * goods list is stored in the bean's show flag, not in the row, so it survives rebinding.
 */
package com.shop.seller.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.CancelOrderDeductionBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.http.bean.SellerNoteBaen;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.LinkUserAppActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.SearchOrderActivity;
import com.shop.seller.ui.activity.SheQuPayOrderActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.pop.CancelOrderDialog;
import com.shop.seller.ui.pop.EvaluateDialog;
import com.shop.seller.ui.pop.OrderAutoSendDialog;
import com.shop.seller.ui.pop.OrderRemarksDialog;
import com.shop.seller.ui.pop.RiderPhoneDialog;
import com.shop.seller.ui.pop.UpdateExpressDialog;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面-订单列表
 */
public class OrderSearchListAdapter extends BaseAdapterWrapper<OrderListFragmentBean.OrderListBean, OrderSearchListAdapter.ImSupplierHolder> {
    /**
     * Context given to the constructor, used to build dialogs and start activities. The remarks,
     * auto-send and other dialogs cast it to Activity, so it must be an Activity or those casts
     * throw ClassCastException.
     */
    public Context       context;
    /**
     * Dialog opened by the most recent merchant-delivery tap. It is kept in a field so its own
     * confirm callback can dismiss it, and each tap replaces it with a new one.
     */
    public RiderPhoneDialog riderPhoneDialog;
    /**
     * Owning search screen. Rows call searchGoods(true) on it to reload results after a successful
     * action, and showOfflineRefundDialog for the refuse and cancel-refund buttons.
     */
    public SearchOrderActivity activity;

    /**
     * Replaced each time a rider-cancel flow opens the dialog; the confirm callback dismisses
     * through this field, so it refers to whichever CancelOrderDialog was created last.
     */
    public CancelOrderDialog cancelOrderDialog;//取消订单

    /**
     * Timers keyed by int, created empty in the constructor; cancelAllTimers cancels each entry it
     * holds.
     */
    public SparseArray<CountDownTimer> countDownCounters;

    /**
     * Passes context and list to the base adapter, which provides the mContext used elsewhere in
     * this class, and keeps its own references to the context and the search activity.
     */
    public OrderSearchListAdapter(Context context, List<OrderListFragmentBean.OrderListBean> list,SearchOrderActivity activity) {
        super(context, list);
        this.context = context;
        this.activity = activity;
        countDownCounters = new SparseArray<>();
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the list attaches the row itself; the holder
        // then looks up all child views once per inflated row.
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false));
    }


    /**
     * Cancels each non-null timer by walking indexes and mapping them through keyAt, since
     * SparseArray keys need not be contiguous. A null array returns at once, and cancelled timers
     * stay in the array.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownCounters.size());
        // The size is read once before the loop; cancel() does not touch the SparseArray, so the
        // bound stays valid while iterating.
        int length = countDownCounters.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    /**
     * Binds one order into a holder that may have shown another order before, so each block sets
     * both the shown and the hidden case wherever it can. itemData is final, and every bind
     * installs fresh listeners, so each tap acts on the order currently bound to the row.
     */
    @Override
    public void handleItemView(ImSupplierHolder holder, final OrderListFragmentBean.OrderListBean itemData, int position) {
        holder.tv_date.setText(itemData.getOrderTime());
        // Shows only the last four characters of the order id, e.g. "A1B2C3D4" gives "订单编号 #C3D4".
        // The id must be at least four characters long, or substring throws.
        holder.tv_order_id.setText("订单编号 #" + itemData.getOrderId().substring(itemData.getOrderId().length() - 4, itemData.getOrderId().length()));
        // The remaining time arrives as a string of seconds; null or empty shows the state text
        // alone, while text that is not a number makes parseLong throw.
        if (itemData.getSurplusSeconds() != null && !itemData.getSurplusSeconds().equals("")) {
            // Seconds become milliseconds, and the sign is dropped next, so -5400 is displayed
            // exactly like 5400.
            long haomiao_t = Long.parseLong(itemData.getSurplusSeconds()) * 1000;
            if (haomiao_t < 0) {
                haomiao_t = haomiao_t * (-1);
            }
            // The three parts come back as zero-padded strings and are parsed to int again for the
            // range checks below.
            String s_hour_t = getHours(haomiao_t);
            String s_minute_t = getMinutes(haomiao_t);
            String s_second_t = getSeconds(haomiao_t);

            // Between 1 and 23 whole hours shows hours only: 5400 s is 5,400,000 ms, getHours
            // returns "01", and the label reads the state text followed by "剩余01小时".
            if (Integer.parseInt(s_hour_t) >= 1 && Integer.parseInt(s_hour_t) < 24) {
                holder.tv_money.setText(itemData.getStateText() + "剩余" + s_hour_t + "小时");
            }

            // Under one hour shows minutes and seconds: 125 s gives hours "00", minutes "02" and
            // seconds "05", so the state text is followed by "02:05".
            if (Integer.parseInt(s_hour_t) < 1) {//1小时 转换成倒计时
                holder.tv_money.setText(itemData.getStateText() + s_minute_t + ":" + s_second_t);
            }

            // From 24 hours up, whole days come from integer division: 90000 s is 25 hours, and 25
            // / 24 gives 1 day. The three checks cover every hour count, so exactly one of them
            // sets the label.
            if (Integer.parseInt(s_hour_t) >= 24) {//1天 以天的形式展示
                int s_day_t = Integer.parseInt(s_hour_t) / 24;
                holder.tv_money.setText(itemData.getStateText() + "剩余" + s_day_t + "天");
            }
        } else {
            holder.tv_money.setText(itemData.getStateText());
        }
        // The address and receiver name are set first; a non-empty contact name then replaces the
        // name and hides the address, otherwise the address is shown.
        holder.tv_address.setText(itemData.getReceiverAddressDetail());

        holder.tv_name.setText(itemData.getReceiverName());
        if (itemData.getContactName() != null && !itemData.getContactName().equals("")) {
            holder.tv_name.setText(itemData.getContactName());
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_address.setVisibility(View.VISIBLE);
        }
        holder.tv_index.setText("第" + itemData.getOrderNum() + "次下单");
        holder.tv_order_mark.setText(itemData.getBuyerNote());
        // An empty buyer note hides the note row and its divider, a non-null non-empty note shows
        // them, and a null note leaves both as the recycled row had them.
        if (("").equals(itemData.getBuyerNote())) {
            holder.ll_mark.setVisibility(View.GONE);
            holder.v_mark_line.setVisibility(View.GONE);
        } else if (itemData.getBuyerNote() != null) {
            holder.ll_mark.setVisibility(View.VISIBLE);
            holder.v_mark_line.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recycled row shows no stale time. The complete time is checked last,
        // so when both times are present it overwrites the booked send time.
        holder.tv_peisong.setText("");
        if (itemData.getBespeakSendTime() != null && !itemData.getBespeakSendTime().equals("")) {//预约配送
            holder.tv_peisong.setText(itemData.getBespeakSendTime());
        }
        if (itemData.getCompleteTime() != null && !itemData.getCompleteTime().equals("")) {
            holder.tv_peisong.setText(itemData.getCompleteTime());
        }
        holder.tv_good_num.setText(itemData.getGoodsSumCount());
        // The real cost string is shown after the yuan sign exactly as the bean holds it, without
        // any formatting here.
        holder.tv_order_money.setText("￥" + itemData.getRealCost());
        holder.tv_order_state.setText(itemData.getText1());
        holder.tv_text_right.setText(itemData.getText2());
        // The status strip is shown when either text1 or text2 has content. text2 is also copied
        // into the express strip below whenever text3 is set, so it can appear twice.
        if ((itemData.getText1() != null && !itemData.getText1().equals(""))
                || (itemData.getText2() != null && !itemData.getText2().equals(""))) {
            holder.rl_text.setVisibility(View.VISIBLE);
        } else {
            holder.rl_text.setVisibility(View.GONE);
        }

        if (itemData.getText3() != null && !itemData.getText3().equals("")) {
            holder.ll_kuaidi_text.setVisibility(View.VISIBLE);
            holder.tv_text_2.setText(itemData.getText2());
            holder.tv_text_3.setText(itemData.getText3());
        } else {
            holder.ll_kuaidi_text.setVisibility(View.GONE);
        }

        // Supplier and distributor share one tag, name and phone row. The distributor block runs
        // second, so when both names are set the distributor's name, tag and phone listener win.
        if (itemData.getSenderName() != null && !itemData.getSenderName().equals("")) {
            holder.tv_shop_name.setText(itemData.getSenderName());
            holder.tv_tag.setText("供货商");
            // The listener is only installed when a name exists. When neither name exists the row
            // is hidden further down, so a listener left over from a recycled row cannot be
            // tapped.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks before dialing. ACTION_DIAL only opens the dialer with the number
                    // filled in, and FLAG_ACTIVITY_NEW_TASK lets mContext start it even when it is
                    // not an Activity.
                    AskDialog.AskHelper ah = new AskDialog.AskHelper(context);
                    ah.setTitle("拨打电话");
                    ah.setContent(itemData.getSenderPhone());
                    ah.setConfirmBtnText("确定");
                    ah.setCancelBtnText("取消");

                    ah.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            try {
                                // Any exception from startActivity, such as no app able to handle
                                // the intent, is caught and ignored, so the tap then does nothing.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getSenderPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    ah.showAskDialoggoneCancelBtn();
                }
            });
        }
        if (itemData.getDistributorName() != null && !itemData.getDistributorName().equals("")) {
            holder.tv_shop_name.setText(itemData.getDistributorName());
            holder.tv_tag.setText("分销商");
            // Same ask-then-dial flow as the supplier row, but reading the distributor phone when
            // the dialog is confirmed.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AskDialog.AskHelper ah = new AskDialog.AskHelper(context);

                    ah.setTitle("拨打电话");
                    ah.setContent(itemData.getDistributorPhone());
                    ah.setConfirmBtnText("确定");
                    ah.setCancelBtnText("取消");

                    ah.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getDistributorPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    ah.showAskDialoggoneCancelBtn();
                }
            });
        }

        // The phone row is hidden only when both names are null or empty. A non-empty name on
        // either side keeps the row visible.
        if ((itemData.getSenderName() == null || itemData.getSenderName().equals(""))
                && (itemData.getDistributorName() == null || itemData.getDistributorName().equals(""))) {
            // Hiding the divider together with the row keeps no stray line between sections.
            holder.ll_phone.setVisibility(View.GONE);
            holder.v_phone_line.setVisibility(View.GONE);
        } else {
            holder.ll_phone.setVisibility(View.VISIBLE);
            holder.v_phone_line.setVisibility(View.VISIBLE);
        }
        // The goods adapter is rebuilt on each bind and starts with only the first item; the full
        // list is loaded at the end of this method if the order is expanded. With a null or empty
        // list, holder.adapter keeps whatever adapter the holder had before.
        if (itemData.getOrderGoodsList() != null && itemData.getOrderGoodsList().size() >= 1) {
            List list = new ArrayList<>();
            list.add(itemData.getOrderGoodsList().get(0));
            holder.adapter = new OrderGoodsListAdapter(context, list);
            holder.lv_listview.setAdapter(holder.adapter);
        }
        // A single item, or none, needs no expand control. A null list leaves both views as the
        // recycled row had them.
        if (itemData.getOrderGoodsList() != null && itemData.getOrderGoodsList().size() <= 1) {
            holder.rl_more.setVisibility(View.GONE);
            holder.tv_goods_num.setVisibility(View.GONE);
        } else if (itemData.getOrderGoodsList() != null) {
            holder.rl_more.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setText("商品（" + itemData.getOrderGoodsList().size() + "）");
        }

        // The customer phone listener is installed on every bind, whatever the contact fields
        // hold.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rece_phone = itemData.getReceiverPhone();
                // A non-empty contact phone takes precedence over the receiver phone.
                // A null contact phone keeps the receiver phone.
                if (itemData.getContactPhone() != null && !itemData.getContactPhone().equals("")) {
                    rece_phone = itemData.getContactPhone();
                }
                // Copied into a final local because rece_phone is reassigned above and the dial
                // callback, which runs later, can only capture an effectively final variable.
                final String finalPhone = rece_phone;
                AskDialog.AskHelper ah = new AskDialog.AskHelper(context);

                ah.setTitle("拨打电话");
                ah.setContent(rece_phone);
                ah.setConfirmBtnText("确定");
                ah.setCancelBtnText("取消");

                ah.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                ah.showAskDialoggoneCancelBtn();
            }
        });
        //订单备注
        if (itemData.getSellerNoteViewBotton() != null && itemData.getSellerNoteViewBotton().equals("1")) {
            holder.tv_btn_show_remark.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_show_remark.setVisibility(View.GONE);
        }
        // Fetches the seller notes for this order on each tap and shows them in
        // OrderRemarksDialog; a failed request shows nothing from this code.
        holder.tv_btn_show_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance().getFindSellerNote(itemData.getOrderId())
                        .enqueue(new HttpCallBack<SellerNoteBaen>(mContext, true) {
                            @Override
                            public void onSuccess(SellerNoteBaen bean, String message, String succCode) {
                                // The cast requires the adapter's context to be an Activity.
                                OrderRemarksDialog dialog = new OrderRemarksDialog((Activity) context, bean.sellerNoteList, bean.goodsNote);
                                dialog.show();
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        if (itemData.getDetermineBotton() != null && itemData.getDetermineBotton().equals("1")) {
            holder.tv_btn_submit_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_submit_order.setVisibility(View.GONE);
        }
        // Confirms the order on the server, then reloads the search results so the row's buttons
        // follow the new state, and uses succCode as the toast text.
        holder.tv_btn_submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance().getDetermineTravelOrder(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                                ToastUtil.show(mContext,succCode);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        if (itemData.getSetCompleteBotton() != null && itemData.getSetCompleteBotton().equals("1")) {
            holder.tv_btn_order_complate.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_order_complate.setVisibility(View.GONE);
        }
        // Marks the delivery complete and reloads, without a toast. tv_btn_shangjiasongda further
        // down sends the same request.
        holder.tv_btn_order_complate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance().getCompleteDispatch(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });


        if (itemData.getCancelTravelOrderBotton() != null && itemData.getCancelTravelOrderBotton().equals("1")) {
            holder.tv_btn_quxiao_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiao_order.setVisibility(View.GONE);
        }
        // Cancels the order for this id, reloads and shows succCode.
        holder.tv_btn_quxiao_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance().getCancelTravelOrde(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                                ToastUtil.show(mContext,succCode);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        // The group confirm button uses its own flag, independent of the group text shown below.
        if (itemData.getGroupSuccessBotton() != null && itemData.getGroupSuccessBotton().equals("1")) {
            holder.tv_btn_pintuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pintuan.setVisibility(View.GONE);
        }

        // A non-empty group text hides the gear image and turns the text grey, but the
        // setGroupBotton check right after sets the final visibility of both views, so with that
        // flag "1" the gear shows again.
        if (itemData.getGroupText() != null && !itemData.getGroupText().equals("")) {
            holder.iv_chilun.setVisibility(View.GONE);
            holder.tv_pintuan_text.setText(itemData.getGroupText());
            holder.tv_pintuan_text.setTextColor(context.getResources().getColor(R.color.gray_font));
        }

        if (itemData.getSetGroupBotton() != null && itemData.getSetGroupBotton().equals("1")) {
            holder.tv_pintuan_text.setVisibility(View.VISIBLE);
            holder.iv_chilun.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pintuan_text.setVisibility(View.GONE);
            holder.iv_chilun.setVisibility(View.GONE);
        }

        // Tapping the group text opens ShopManageActivity without passing any order data.
        holder.tv_pintuan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ShopManageActivity.class));
            }
        });

        // Asks for confirmation, with the question as the title and an empty body, and only on
        // confirm sends the group-success request for this order, then reloads and shows succCode.
        holder.tv_btn_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AskDialog.AskHelper ah = new AskDialog.AskHelper(context);
                ah.setTitle("是否确认此用户的所在团的所有人都成功参团");
                ah.setContent("");
                ah.setConfirmBtnText("确认");
                ah.setCancelBtnText("取消");
                ah.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle data) {
                        MerchantClientApi.getHttpInstance().getClickGroupSuccess(itemData.getOrderId())
                                .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                    @Override
                                    public void onSuccess(JSONObject bean, String message, String succCode) {
                                        activity.searchGoods(true);
                                        ToastUtil.show(mContext,succCode);
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData failedData) {
                                    }
                                });

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                ah.showAskDialog();
            }
        });


        // A missing accept flag hides both accept and refuse, but the refusal check that follows
        // sets the refuse button again, so refuse's final visibility depends only on the refusal
        // flag.
        if (itemData.getAcceptBotton() != null && itemData.getAcceptBotton().equals("1")) {
            holder.tv_btn_jiedan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_jiedan.setVisibility(View.GONE);
            holder.tv_btn_judan.setVisibility(View.GONE);
        }

        if (itemData.getRefusalBotton() != null && itemData.getRefusalBotton().equals("1")) {
            holder.tv_btn_judan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_judan.setVisibility(View.GONE);
        }
        // Accepts the order on the server, then reloads the results and shows succCode.
        holder.tv_btn_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantClientApi.getHttpInstance().getAcceptOrder(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                                ToastUtil.show(mContext,succCode);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });

            }
        });

        // Refuse and cancel-refund both hand the order id and type to showOfflineRefundDialog on
        // the search activity; this adapter sends neither request itself.
        holder.tv_btn_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showOfflineRefundDialog(itemData.getOrderId(), itemData.getOrderType());
            }
        });

        if (itemData.getCancelBotton() != null && itemData.getCancelBotton().equals("1")) {
            holder.tv_btn_quxiaotuikuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiaotuikuan.setVisibility(View.GONE);
        }
        holder.tv_btn_quxiaotuikuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.showOfflineRefundDialog(itemData.getOrderId(), itemData.getOrderType());
            }
        });

        // The delivery-request button follows the same "1" rule and, when tapped, first asks the
        // server for a freight quote.
        if (itemData.getDispatchPaoTuiBotton() != null && itemData.getDispatchPaoTuiBotton().equals("1")) {//显示派趟按钮
            holder.tv_btn_365peisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_365peisong.setVisibility(View.GONE);
        }
        holder.tv_btn_365peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the quote for this order with the fixed arguments "1600" and ""; the
                // reply decides which screen opens next.
                MerchantClientApi.getHttpInstance().getCalculation365DispatchFreight(itemData.getOrderId(), "1600", "")
                        .enqueue(new HttpCallBack<DeliveryMainBean>(context, true) {
                            @Override
                            public void onSuccess(DeliveryMainBean bean, String message, String succCode) {
                                // A delivery flag of "1" opens OrderAutoSendDialog with the quote.
                                // Any other value opens DeliveryMainActivity with the order id,
                                // booked send time and the quote bean as extras.
                                if (bean.getDeliveryFlag().equals("1")) {
                                    OrderAutoSendDialog dialog = new OrderAutoSendDialog((Activity) context, bean, itemData.getOrderId());
                                    dialog.show();
                                } else {
                                    Intent intent = new Intent(context, DeliveryMainActivity.class);
                                    intent.putExtra("orderId", itemData.getOrderId());
                                    intent.putExtra("bespeakSendTime", itemData.getBespeakSendTime());
                                    intent.putExtra("bean", bean);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                                // Only error code "101" gets a reaction here: a dialog whose
                                // single action opens LinkUserAppActivity. Other failures show
                                // nothing from this code.
                                if (failedData.errorCode.equals("101")) {
                                    AskDialog.AskHelper ah = new AskDialog.AskHelper(context);
                                    ah.setTitle("您还没有关联365跑腿网账号，请先关联");
                                    ah.setContent("");
                                    ah.setConfirmBtnText("去关联");
                                    ah.setCallback(new BaseDialog.DialogBtnCallback() {
                                        @Override
                                        public void onConfirm(Bundle data) {
                                            Intent intent = new Intent(context, LinkUserAppActivity.class);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    ah.showAskDialoggoneCancelBtn();
                                }

                            }
                        });
            }
        });

        if (itemData.getDispatchSellerBotton() != null && itemData.getDispatchSellerBotton().equals("1")) {//商家配送
            holder.tv_btn_shangjiapeisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiapeisong.setVisibility(View.GONE);
        }
        // Opens RiderPhoneDialog for this order. Callback flag "1" goes to SheQuPayOrderActivity
        // with the distance and other costs and an empty goods name; any other flag sends the
        // chosen sender to the server and reloads.
        holder.tv_btn_shangjiapeisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riderPhoneDialog = new RiderPhoneDialog(context,itemData.getOrderId(), new RiderPhoneDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(String flag, String distanceCost, String otherCost, String sender) {
                        if (flag.equals("1")) {//社区配送
                            Intent intent = new Intent(context, SheQuPayOrderActivity.class);
                            intent.putExtra("orderid", itemData.getOrderId());
                            intent.putExtra("distanceCost", distanceCost);
                            intent.putExtra("otherCost", otherCost);
                            intent.putExtra("goodsName", "");
                            context.startActivity(intent);
                        } else {//骑手配送
                            // Saves the chosen sender for the order, then reloads and shows
                            // succCode.
                            MerchantClientApi.getHttpInstance().getUpdateSellerSender(itemData.getOrderId(), sender)
                                    .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                        @Override
                                        public void onSuccess(JSONObject bean, String message, String succCode) {
                                            activity.searchGoods(true);
                                            ToastUtil.show(mContext,succCode);
                                        }

                                        @Override
                                        public void onFailure(HttpFailedData failedData) {
                                        }
                                    });
                        }
                        // Dismisses through the field, which this tap set to this dialog, after
                        // either branch has started its work.
                        riderPhoneDialog.dismiss();
                    }
                });
                riderPhoneDialog.show();
            }
        });

        if (itemData.getCancelDispatchBotton() != null && itemData.getCancelDispatchBotton().equals("1")) {
            holder.tv_btn_quxiaopeisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiaopeisong.setVisibility(View.GONE);
        }
        // Cancels the current delivery for this order, reloads and shows succCode.
        holder.tv_btn_quxiaopeisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantClientApi.getHttpInstance().getCancelDispatch(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                                ToastUtil.show(mContext,succCode);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        if (itemData.getSellerGoToDispatchBotton() != null && itemData.getSellerGoToDispatchBotton().equals("1")) {//商家配送
            holder.tv_btn_shangjiapeisong_now.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiapeisong_now.setVisibility(View.GONE);
        }
        // Starts merchant delivery right away for this order, reloads and shows succCode.
        holder.tv_btn_shangjiapeisong_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantClientApi.getHttpInstance().getSellerSend(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                                ToastUtil.show(mContext,succCode);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        // tv_btn_quxiaohujiao365 serves two flags. This block shows or hides it, and the next
        // block, when its own flag is "1", replaces the label and listener. With both flags "1"
        // the second one wins, and because the second block has no else, a missing second flag
        // keeps this block's result.
        if (itemData.getCancelCallDispatchBotton() != null && itemData.getCancelCallDispatchBotton().equals("1")) {//社区配送的取消呼叫骑士按钮
            holder.tv_btn_quxiaohujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaohujiao365.setText("取消呼叫社区骑士");
            holder.tv_btn_quxiaohujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        } else {
            holder.tv_btn_quxiaohujiao365.setVisibility(View.GONE);
        }
        // This variant cancels the call through getCancel365Order with an empty reason string.
        if (itemData.getCancelCallBotton() != null && itemData.getCancelCallBotton().equals("1")) {//365的取消呼叫骑士的按钮
            holder.tv_btn_quxiaohujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaohujiao365.setText("取消呼叫365骑士");
            holder.tv_btn_quxiaohujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), "")
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        }


        // Same two-flag order as the cancel-call button: this block shows or hides, and the next
        // one overrides the label and listener when its flag is "1".
        if (itemData.getPauseCallDispatchBotton() != null && itemData.getPauseCallDispatchBotton().equals("1")) {//社区配送的暂停呼叫骑士按钮
            holder.tv_btn_zantinghujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_zantinghujiao365.setText("暂停呼叫社区骑士");
            holder.tv_btn_zantinghujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getCancelCallsheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        } else {
            holder.tv_btn_zantinghujiao365.setVisibility(View.GONE);
        }
        if (itemData.getPauseCallBotton() != null && itemData.getPauseCallBotton().equals("1")) {//365的暂停呼叫骑士按钮
            holder.tv_btn_zantinghujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_zantinghujiao365.setText("暂停呼叫365骑士");
            holder.tv_btn_zantinghujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the pause request through getCancelCall365Order for this order, then
                    // reloads and shows succCode.
                    MerchantClientApi.getHttpInstance().getCancelCall365Order(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        }

        // Third button shared by two flags, with the same override order as the two above.
        if (itemData.getRestartCallDispatchBotton() != null && itemData.getRestartCallDispatchBotton().equals("1")) {//社区配送的重新呼叫骑士按钮
            holder.tv_btn_chongxinhujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_chongxinhujiao365.setText("重新呼叫社区骑士");
            holder.tv_btn_chongxinhujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getIssueSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                    // On error "101" the dialog offers to cancel the delivery
                                    // instead, through getCancel365Order with an empty reason, and
                                    // reloads once that succeeds. Other failures show nothing.
                                    if (failedData.errorCode.equals("101")) {
                                        AskDialog.AskHelper ah = new AskDialog.AskHelper(mContext);
                                        ah.setTitle("抱歉，因天气补助等原因，配送价格上涨，麻烦您取消配送重新发起");
                                        ah.setContent("");
                                        ah.setConfirmBtnText("取消呼叫365骑士");
                                        ah.setCallback(new BaseDialog.DialogBtnCallback() {
                                            @Override
                                            public void onConfirm(Bundle data) {
                                                MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), "")
                                                        .enqueue(new HttpCallBack<Object>(mContext, true) {

                                                            @Override
                                                            public void onSuccess(Object bean, String message, String succCode) {
                                                                activity.searchGoods(true);
                                                                ToastUtil.show(mContext,succCode);

                                                            }

                                                            @Override
                                                            public void onFailure(HttpFailedData failedData) {
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        ah.showAskDialoggoneCancelBtn();
                                    }

                                }
                            });
                }
            });
        } else {
            holder.tv_btn_chongxinhujiao365.setVisibility(View.GONE);
        }
        // This variant reissues the call through getIssue365Order; its success reloads without a
        // toast.
        if (itemData.getRestartCallBotton() != null && itemData.getRestartCallBotton().equals("1")) {//365的重新呼叫骑士按钮
            holder.tv_btn_chongxinhujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_chongxinhujiao365.setText("重新呼叫365骑士");
            holder.tv_btn_chongxinhujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getIssue365Order(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);

                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        }
        // Fourth shared button, again overridden by the next block when its flag is "1"; there the
        // label depends on the dispatch type.
        if (itemData.getCancelSheQuDispatchBotton() != null && itemData.getCancelSheQuDispatchBotton().equals("1")) {//社区配送的取消骑士按钮
            holder.tv_btn_quxiaoqishi365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaoqishi365.setText("取消社区骑士");
            holder.tv_btn_quxiaoqishi365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object bean, String message, String succCode) {
                                    activity.searchGoods(true);
                                    ToastUtil.show(mContext,succCode);
                                }

                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });
                }
            });
        } else {
            holder.tv_btn_quxiaoqishi365.setVisibility(View.GONE);
        }
        if (itemData.getCancelPaoTuiBotton() != null && itemData.getCancelPaoTuiBotton().equals("1")) {//取消365跑腿骑士按钮
            holder.tv_btn_quxiaoqishi365.setVisibility(View.VISIBLE);
            // Only four dispatch codes set a label. Any other code keeps whatever text the button
            // had, from the block above or from a recycled row.
            switch (itemData.getDispatchType()) {
                case "1300":
                    holder.tv_btn_quxiaoqishi365.setText("取消365骑士");
                    break;
                case "1304":
                    holder.tv_btn_quxiaoqishi365.setText("取消达达骑士");
                    break;
                case "1305":
                    holder.tv_btn_quxiaoqishi365.setText("取消闪送骑士");
                    break;
                case "1306":
                    holder.tv_btn_quxiaoqishi365.setText("取消快服务骑士");
                    break;
            }
            holder.tv_btn_quxiaoqishi365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the server, with the fixed argument "1", whether cancelling costs a
                    // deduction. needFlag "1" first shows the server's message with
                    // keep-cancelling and back buttons; otherwise CancelOrderDialog opens
                    // directly. Both paths then handle the dialog in the same way.
                    MerchantClientApi.getHttpInstance().getQueryCancelOrderDeduction(itemData.getOrderId(),"1")
                            .enqueue(new HttpCallBack<CancelOrderDeductionBean>(mContext, true) {
                                @Override
                                public void onSuccess(CancelOrderDeductionBean bean, String message, String succCode) {
                                    if ("1".equals(bean.needFlag)){//开启一个窗口
                                        AskDialog.AskHelper ah = new AskDialog.AskHelper(mContext);
                                        ah.setTitle(bean.message);
                                        ah.setContent("");
                                        ah.setConfirmBtnText("坚持取消");
                                        ah.setCancelBtnText("返回");
                                        ah.setCallback(new BaseDialog.DialogBtnCallback() {
                                            @Override
                                            public void onConfirm(Bundle data) {
                                                // Runs only when the seller chooses to keep
                                                // cancelling. CancelOrderDialog also receives "2",
                                                // the order id and the dispatch type after the
                                                // callback.
                                                cancelOrderDialog = new CancelOrderDialog(context, new CancelOrderDialog.ConfirmCallBack() {
                                                    // Dispatch types 1300 to 1303 cancel through
                                                    // getCancel365Order with the chosen reason; every
                                                    // other type uses getCancelIntegrationExpressOrder,
                                                    // which also takes the cancel type. The conditional
                                                    // only picks the call, so one callback serves both.
                                                    @Override
                                                    public void onConfirm(String cancelType, String cancelReason, String other, String note) {
                                                        (itemData.getDispatchType().equals("1300")||
                                                                itemData.getDispatchType().equals("1301")||
                                                                itemData.getDispatchType().equals("1302")||
                                                                itemData.getDispatchType().equals("1303")
                                                                ? MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), cancelReason)
                                                                : MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(itemData.getOrderId(), cancelReason, cancelType))
                                                                .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                            @Override
                                                            public void onSuccess(Object bean, String message, String succCode) {
                                                                activity.searchGoods(true);
                                                                ToastUtil.show(mContext,succCode);
                                                            }

                                                            @Override
                                                            public void onFailure(HttpFailedData failedData) {
                                                            }
                                                        });
                                                        // Dismissed right after enqueueing, without waiting
                                                        // for the server's reply.
                                                        cancelOrderDialog.dismiss();
                                                    }
                                                },"2",itemData.getOrderId(),itemData.getDispatchType());
                                                cancelOrderDialog.show();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        ah.showAskDialoggoneCancelBtn();
                                    }else {
                                        // Same handling as the confirmed path above, reached when
                                        // the server reports that no deduction warning is needed.
                                        cancelOrderDialog = new CancelOrderDialog(context, new CancelOrderDialog.ConfirmCallBack() {
                                            @Override
                                            public void onConfirm(String cancelType, String cancelReason, String other, String note) {
                                                (itemData.getDispatchType().equals("1300")||
                                                        itemData.getDispatchType().equals("1301")||
                                                        itemData.getDispatchType().equals("1302")||
                                                        itemData.getDispatchType().equals("1303")
                                                        ? MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), cancelReason)
                                                        : MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(itemData.getOrderId(), cancelReason, cancelType))
                                                        .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                    @Override
                                                    public void onSuccess(Object bean, String message, String succCode) {
                                                        activity.searchGoods(true);
                                                        ToastUtil.show(mContext,succCode);
                                                    }

                                                    @Override
                                                    public void onFailure(HttpFailedData failedData) {
                                                    }
                                                });
                                                cancelOrderDialog.dismiss();
                                            }
                                        },"2",itemData.getOrderId(),itemData.getDispatchType());
                                        cancelOrderDialog.show();
                                    }
                                }
                                // A failed deduction query opens neither dialog, so nothing is
                                // cancelled.
                                @Override
                                public void onFailure(HttpFailedData failedData) {
                                }
                            });

                }
            });
        }

        if (itemData.getWaitEvaluateBotton() != null && itemData.getWaitEvaluateBotton().equals("1")) {
            holder.tv_btn_pingjia.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pingjia.setVisibility(View.GONE);
        }
        // Opens EvaluateDialog for this order and reloads the results when it closes.
        holder.tv_btn_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isTakeOutDispatch;
                // "1" only for dispatch type 1300, "0" for anything else; comparing the literal
                // first means a null dispatch type also gives "0".
                if ("1300".equals(itemData.getDispatchType())) {
                    isTakeOutDispatch = "1";
                } else {
                    isTakeOutDispatch = "0";
                }
                // EvaluateDialog gets "0" from this button and "1" from the view button below,
                // along with the order id and dispatch type.
                final Dialog dialog = new EvaluateDialog(context, R.style.dialog_style, "0", isTakeOutDispatch, itemData.getOrderId(), itemData.getDispatchType());
                dialog.show();
                // Reloads whenever the dialog closes, whether or not an evaluation was sent.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.searchGoods(true);
                    }
                });
            }
        });
        if (itemData.getViewEvaluateBotton() != null && itemData.getViewEvaluateBotton().equals("1")) {
            holder.tv_btn_pingjia_view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pingjia_view.setVisibility(View.GONE);
        }
        holder.tv_btn_pingjia_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same flag as above, from the dispatch type code.
                String isTakeOutDispatch;
                if ("1300".equals(itemData.getDispatchType())) {
                    isTakeOutDispatch = "1";
                } else {
                    isTakeOutDispatch = "0";
                }
                // The view dialog sets no dismiss listener, so closing it does not reload the
                // list.
                final Dialog dialog = new EvaluateDialog(context, R.style.dialog_style, "1", isTakeOutDispatch, itemData.getOrderId(), itemData.getDispatchType());
                dialog.show();
            }
        });

        if (itemData.getServiceBotton() != null && itemData.getServiceBotton().equals("1")) {
            holder.tv_btn_shangjiasongda.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiasongda.setVisibility(View.GONE);
        }
        // Sends the same complete-dispatch request as tv_btn_order_complate and reloads without a
        // toast.
        holder.tv_btn_shangjiasongda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantClientApi.getHttpInstance().getCompleteDispatch(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject bean, String message, String succCode) {
                                activity.searchGoods(true);
                            }

                            @Override
                            public void onFailure(HttpFailedData failedData) {
                            }
                        });
            }
        });

        if (itemData.getDispatchExpressBotton() != null && itemData.getDispatchExpressBotton().equals("1")) {
            holder.tv_dispatchExpress.setVisibility(View.VISIBLE);
        } else {
            holder.tv_dispatchExpress.setVisibility(View.GONE);
        }
        // Opens UpdateExpressDialog, whose confirm hands back its two text fields and sends them
        // for this order.
        holder.tv_dispatchExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateExpressDialog.AskHelper ah = new UpdateExpressDialog.AskHelper(context);
                ah.setConfirmBtnText("确定");
                ah.setCancelBtnText("取消");
                ah.setCallback(new BaseDialog.DialogBtnCallback2() {
                    @Override
                    public void onConfirm(EditText et1, EditText et2) {
                        // The first field is the company and the second is the express number.
                        // Both are sent as typed, including empty.
                        String expressName = et1.getText().toString();
                        String expressId = et2.getText().toString();
                        // On success the list reloads and succCode is shown; a failure shows
                        // nothing from this code.
                        MerchantClientApi.getHttpInstance().getUpdateExpress(itemData.getOrderId(), expressName, expressId)
                                .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                    @Override
                                    public void onSuccess(JSONObject bean, String message, String succCode) {
                                        activity.searchGoods(true);
                                        ToastUtil.show(mContext,succCode);
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData failedData) {
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                ah.showAskDialog();
            }
        });
        if (itemData.getWriteOffBotton() != null && itemData.getWriteOffBotton().equals("1")) {
            holder.tv_btn_hexiao.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_hexiao.setVisibility(View.GONE);
        }
        // Opens the scanner with type "order"; no order id is passed from this row.
        holder.tv_btn_hexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("type", "order");
                context.startActivity(intent);
            }
        });

        // Tapping the row opens OrderDetailActivity with the order id, order status, dispatch
        // type, dispatch order status and paotui status as extras.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", itemData.getOrderId());
                intent.putExtra("orderStatus", itemData.getOrderStatus());
                intent.putExtra("dispatchtype", itemData.getDispatchType());
                intent.putExtra("dispatchOrderStatus", itemData.getDispatchOrderStatus());
                intent.putExtra("paotuiOrderStatus", itemData.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });

        // The goods list consumes its own item taps, so it needs its own listener to open the same
        // detail screen with the same extras.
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

        // Toggles between the full goods list and the first item only, storing the choice in the
        // bean's show flag so a rebind restores it. The arrow rotates to 180 when expanded and
        // back to 0; holder.adapter must exist, which the goods block above ensures for any
        // non-empty list.
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Repeats the same toggle, so tapping the label or the surrounding row has the same
        // effect.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        //订单展开，收起状态
        if (itemData.isShow()) {
            holder.adapter.getList_adapter().clear();
            holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
            holder.adapter.notifyDataSetChanged();
            itemData.setShow(true);
            holder.tv_more.setText("收起");
            holder.iv_more.setRotation(180);
        } else {
            itemData.setShow(false);
            // The collapsed path checks for an adapter and a non-empty list before touching them;
            // the expanded path requires both to be present.
            if (holder.adapter != null && itemData.getOrderGoodsList() != null && !itemData.getOrderGoodsList().isEmpty()) {
                holder.adapter.getList_adapter().clear();
                holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                holder.adapter.notifyDataSetChanged();
            }
            holder.tv_more.setText("点击展开更多");
            holder.iv_more.setRotation(0);
        }


        // Util.isEmpty decides whether the rider name is shown; when it is shown, the name from
        // the bean is set.
        if (Util.isEmpty(itemData.getRealName())) {
            holder.tv_rider_name.setVisibility(View.GONE);
        } else {
            holder.tv_rider_name.setVisibility(View.VISIBLE);
            holder.tv_rider_name.setText(itemData.getRealName());
        }

        if (Util.isEmpty(itemData.getLevel())) {
            holder.iv_rider_lv.setVisibility(View.GONE);
        } else {
            holder.iv_rider_lv.setVisibility(View.VISIBLE);
            // Four level codes each pick a badge image; any other non-empty code shows the badge
            // with the image it already had.
            switch (itemData.getLevel()) {
                case "3301":
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_bronzerider);
                    break;
                case "3302":
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_silverrider);
                    break;
                case "3303":
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_goldenrider);
                    break;
                case "3304":
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_dragonrider);
                    break;
            }
        }

        // The rider phone is shown only for dispatch type 1300 with paotui status 1102 or 1103;
        // every other case hides it, and the listener is only set when it is shown.
        if (Util.isEmpty(itemData.getDispatchType()) || !"1300".equals(itemData.getDispatchType()) || (!"1102".equals(itemData.getPaotuiOrderStatus()) && !"1103".equals(itemData.getPaotuiOrderStatus()))) {
            holder.iv_rider_phone.setVisibility(View.GONE);
        } else {
            holder.iv_rider_phone.setVisibility(View.VISIBLE);
            holder.iv_rider_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same ask-then-dial pattern as the other phone buttons, using the rider phone
                    // from the bean.
                    AskDialog.AskHelper ah = new AskDialog.AskHelper(context);
                    ah.setTitle("拨打电话");
                    ah.setContent(itemData.getPhone());
                    ah.setConfirmBtnText("确定");
                    ah.setCancelBtnText("取消");
                    ah.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle data) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    ah.showAskDialoggoneCancelBtn();
                }
            });
        }

        //如果是快捷订单,隐藏部分控件,展示手机号
        if (itemData.getOrderType().equals("2402")) {
            // For order type 2402 the address line shows the receiver phone with its middle four
            // digits masked: "12345678901" becomes "123****8901". The pattern needs eleven digits
            // in a row, so a shorter number is shown unchanged.
            holder.tv_address.setText(itemData.getReceiverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
            // These GONE settings override the visibility chosen earlier in this method, so this
            // block has to stay after those checks.
            holder.ll_goodslist.setVisibility(View.GONE);  //商品列表
            holder.rl_more.setVisibility(View.GONE);       //展开更多
            holder.v_line_more.setVisibility(View.GONE);
            holder.ll_mark.setVisibility(View.GONE);       //备注信息
            holder.v_mark_line.setVisibility(View.GONE);
            holder.ll_phone.setVisibility(View.GONE);      //电话
            holder.v_phone_line.setVisibility(View.GONE);  //分割线
            holder.rl_text.setVisibility(View.GONE);
            holder.ll_btns.setVisibility(View.GONE);       //按钮
            holder.tv_peisong.setVisibility(View.GONE);    //配送时间
            holder.ll_goods_num.setVisibility(View.GONE);  //商品数量,金额
            // Head member flag "1" shows iv_shouxi; every other path in this method hides it, so
            // this is the only place it appears.
            if (itemData.getHeadMemberFlag().equals("1")){
                holder.iv_shouxi.setVisibility(View.VISIBLE);
            }else{
                holder.iv_shouxi.setVisibility(View.GONE);
            }
        }else{
            // Restores only the views that nothing else in this method shows again; rl_more,
            // ll_mark, ll_phone, rl_text and their lines keep what the earlier checks decided.
            holder.ll_goodslist.setVisibility(View.VISIBLE);  //商品列表
            holder.v_line_more.setVisibility(View.VISIBLE);
            holder.ll_btns.setVisibility(View.VISIBLE);       //按钮
            holder.tv_peisong.setVisibility(View.VISIBLE);    //配送时间
            holder.ll_goods_num.setVisibility(View.VISIBLE);  //商品数量,金额
            holder.iv_shouxi.setVisibility(View.GONE);
        }

    }

    /**
     * Whole hours in a millisecond count, padded to two digits below 10: 5,400,000 gives "01" and
     * 90,000,000 gives "25". Counts of 100 or more come back with three digits.
     */
    public final String getHours(long haomiao) {
        long l_hour_t = haomiao / (1000 * 60 * 60);
        return (l_hour_t < 10 ? ("0" + l_hour_t) : ("" + l_hour_t));
    }

    /**
     * Minutes left after removing whole hours: 5,400,000 ms is 1 hour plus 1,800,000 ms, giving
     * "30". Values below 10 get a leading zero.
     */
    public final String getMinutes(long haomiao) {
        long l_hour_t = haomiao / (1000 * 60 * 60);
        long l_minute_t = (haomiao - l_hour_t * 1000 * 60 * 60) / (1000 * 60);
        String s_minute_t = (l_minute_t < 10 ? ("0" + l_minute_t) : ("" + l_minute_t));

        return s_minute_t;
    }

    /**
     * Seconds left after removing whole hours and minutes: 125,000 ms is 0 hours, 2 minutes and
     * 5,000 ms, giving "05". Any leftover milliseconds are dropped by integer division.
     */
    public final String getSeconds(long haomiao) {
        long l_hour_t = haomiao / (1000 * 60 * 60);
        long l_minute_t = (haomiao - l_hour_t * 1000 * 60 * 60) / (1000 * 60);
        long l_second_t = (haomiao - l_hour_t * 1000 * 60 * 60 - l_minute_t * 1000 * 60) / 1000;
        String s_second_t = (l_second_t < 10 ? ("0" + l_second_t) : ("" + l_second_t));

        return s_second_t;
    }


    /**
     * Holds every view of one row, looked up once when the row is inflated, plus the goods adapter
     * that handleItemView replaces on each bind that has goods.
     */
    public class ImSupplierHolder extends BaseAdapterWrapper.BaseHolder {
        public LinearLayout ll_main;

        public TextView tv_btn_show_remark, tv_btn_submit_order, tv_order_state;
        public ImageView iv_shouxi;  //和订单类型有关
        public LinearLayout ll_kuaidi_text;
        public TextView tv_text_2, tv_text_3;
        public TextView tv_shop_name, tv_tag;
        public LinearLayout ll_phone;
        public View v_phone_line;
        public TextView tv_date, tv_order_id, tv_index, tv_order_mark, tv_address, tv_name, tv_money, tv_peisong;
        public TextView tv_good_num, tv_order_money, tv_btn_jiedan, tv_btn_judan, tv_btn_quxiaotuikuan, tv_pintuan_text,
                tv_btn_pintuan, tv_btn_365peisong, tv_btn_shangjiapeisong,
        tv_btn_order_complate, tv_btn_quxiao_order, tv_btn_quxiaoqishi365;

        public ListViewInScroll lv_listview;
        public LinearLayout rl_more;
        public ImageView iv_more;
        public TextView tv_more, tv_goods_num;
        public RelativeLayout rl_pintuan, rl_text;
        public LinearLayout ll_mark;
        public View v_mark_line, v_line_more;
        public LinearLayout ll_btns, ll_goods_num;
        public LinearLayout ll_goodslist;  //包裹商品的部分
        public TextView tv_btn_quxiaopeisong, tv_btn_shangjiapeisong_now, tv_btn_quxiaohujiao365, tv_btn_zantinghujiao365,
                tv_btn_chongxinhujiao365, tv_btn_hexiao;
        public TextView tv_text_right;
        public ImageView img_manageGoods_icon, iv_chilun, iv_phone, iv_rider_lv, iv_rider_phone;
        public TextView tv_rider_name, tv_btn_pingjia, tv_btn_pingjia_view, tv_btn_shangjiasongda, tv_dispatchExpress;
        /**
         * Null until the first bind with at least one goods item; the expand toggles and the
         * expanded-state block use it.
         */
        public OrderGoodsListAdapter adapter;

        /**
         * Looks up each child view by id in the inflated item_order_list; an id missing from that
         * layout leaves its field null.
         */
        public ImSupplierHolder(View view) {
            super(view);
            tv_btn_submit_order = view.findViewById(R.id.tv_btn_submit_order);
            tv_btn_order_complate = view.findViewById(R.id.tv_btn_order_complate);//完成订单
            tv_btn_quxiao_order = view.findViewById(R.id.tv_btn_quxiao_order);//取消订单按钮
            tv_btn_show_remark = view.findViewById(R.id.tv_btn_show_remark);//订单备注按钮

            iv_shouxi = view.findViewById(R.id.iv_shouxi);

            ll_kuaidi_text = view.findViewById(R.id.ll_kuaidi_text);
            tv_text_2 = view.findViewById(R.id.tv_text_2);
            tv_text_3 = view.findViewById(R.id.tv_text_3);
            tv_dispatchExpress = view.findViewById(R.id.tv_dispatchExpress);//修改快递信息

            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            tv_tag = view.findViewById(R.id.tv_tag);
            ll_phone = view.findViewById(R.id.ll_phone);
            v_phone_line = view.findViewById(R.id.v_phone_line);
            v_line_more = view.findViewById(R.id.v_line_more);//展开更多上的线
            ll_btns = view.findViewById(R.id.ll_btns);
            ll_goods_num = view.findViewById(R.id.ll_goods_num);
            tv_btn_hexiao = view.findViewById(R.id.tv_btn_hexiao);//核销按钮
            tv_btn_pingjia = view.findViewById(R.id.tv_btn_pingjia);//评价按钮
            iv_rider_lv = view.findViewById(R.id.iv_rider_lv);//骑手等级
            tv_rider_name = view.findViewById(R.id.tv_rider_name);//骑手姓名
            iv_rider_phone = view.findViewById(R.id.iv_rider_phone);//给骑手打电话

            tv_btn_quxiaotuikuan = view.findViewById(R.id.tv_btn_quxiaotuikuan);
            tv_btn_shangjiapeisong = view.findViewById(R.id.tv_btn_shangjiapeisong);
            tv_btn_judan = view.findViewById(R.id.tv_btn_judan);
            tv_btn_jiedan = view.findViewById(R.id.tv_btn_jiedan);

            lv_listview = view.findViewById(R.id.lv_listview);
            iv_more = view.findViewById(R.id.iv_more);
            rl_more = view.findViewById(R.id.rl_more);
            tv_more = view.findViewById(R.id.tv_more);
            rl_pintuan = view.findViewById(R.id.rl_pintuan);
            rl_text = view.findViewById(R.id.rl_text);
            ll_mark = view.findViewById(R.id.ll_mark);
            ll_goodslist = view.findViewById(R.id.ll_goodslist);
            ll_main = view.findViewById(R.id.ll_main);

            v_mark_line = view.findViewById(R.id.v_mark_line);

            tv_date = view.findViewById(R.id.tv_date);//下单时间
            tv_order_id = view.findViewById(R.id.tv_order_id);//订单号
            tv_address = view.findViewById(R.id.tv_address);//地址
            tv_name = view.findViewById(R.id.tv_name);//联系人
            tv_index = view.findViewById(R.id.tv_index);//下单次数
            tv_money = view.findViewById(R.id.tv_money);
            tv_order_mark = view.findViewById(R.id.tv_order_mark);//买家备注
            tv_peisong = view.findViewById(R.id.tv_peisong);//配送时间
            tv_good_num = view.findViewById(R.id.tv_good_num);//商品数量
            tv_order_money = view.findViewById(R.id.tv_order_money);//商品总额
            tv_pintuan_text = view.findViewById(R.id.tv_pintuan_text);//拼团
            tv_btn_pintuan = view.findViewById(R.id.tv_btn_pintuan);//确认拼团
            tv_btn_365peisong = view.findViewById(R.id.tv_btn_365peisong);//365请求配送
            tv_btn_quxiaoqishi365 = view.findViewById(R.id.tv_btn_quxiaoqishi365);//取消365骑士
            iv_phone = view.findViewById(R.id.iv_phone);
            img_manageGoods_icon = view.findViewById(R.id.img_manageGoods_icon);
            iv_chilun = view.findViewById(R.id.iv_chilun);
            tv_btn_quxiaopeisong = view.findViewById(R.id.tv_btn_quxiaopeisong);//取消配送
            tv_btn_shangjiapeisong_now = view.findViewById(R.id.tv_btn_shangjiapeisong_now);//商家配送
            tv_btn_quxiaohujiao365 = view.findViewById(R.id.tv_btn_quxiaohujiao365);//取消呼叫365
            tv_btn_zantinghujiao365 = view.findViewById(R.id.tv_btn_zantinghujiao365);//暂停呼叫365
            tv_btn_chongxinhujiao365 = view.findViewById(R.id.tv_btn_chongxinhujiao365);//重新呼叫365
            tv_btn_pingjia_view = view.findViewById(R.id.tv_btn_pingjia_view);//查询评价
            tv_btn_shangjiasongda = view.findViewById(R.id.tv_btn_shangjiasongda);//商家送达
            tv_order_state = view.findViewById(R.id.tv_order_state);//订单状态
            tv_text_right = view.findViewById(R.id.tv_text_right);
            tv_goods_num = view.findViewById(R.id.tv_goods_num);//商品展开更多
        }
    }
}
