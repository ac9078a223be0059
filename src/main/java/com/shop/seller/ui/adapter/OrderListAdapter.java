/*
 * Binds seller orders to list rows and turns each order's flag fields into visible actions.
 * handleItemView copies texts from an OrderListFragmentBean.OrderListBean into a cached
 * ImSupplierHolder, shows most action buttons only when their flag field equals "1", and attaches
 * listeners that call MerchantClientApi or open dialogs. After most successful actions the owning
 * OrderListFragment reloads through loadData(true). Three views (contact rider, rebill, tracking
 * panel) share the adapter's own onClick, which finds the order through the row position stored in
 * the view's tag. A row's product-list expand state lives on the bean (isShow), so it survives
 * view recycling and is reapplied at the end of every bind.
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
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.CancelOrderDeductionBean;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.http.bean.SellerNoteBaen;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.SheQuPayOrderActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog;
import com.shop.seller.ui.dialog.PrintingDialog;
import com.shop.seller.ui.dialog.SendMethodDialog;
import com.shop.seller.ui.fragment.OrderListFragment;
import com.shop.seller.ui.pop.CancelOrderDialog;
import com.shop.seller.ui.pop.EvaluateDialog;
import com.shop.seller.ui.pop.OrderRemarksDialog;
import com.shop.seller.ui.pop.PrintOrderPop;
import com.shop.seller.ui.pop.RiderPhoneDialog;
import com.shop.seller.ui.pop.UpdateExpressDialog;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.util.DeliveryGroupUtils;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for order rows. It also acts as the shared click listener for the views whose tag
 * holds a row position, which is why it implements View.OnClickListener.
 */
public class OrderListAdapter extends BaseAdapterWrapper<OrderListFragmentBean.OrderListBean,OrderListAdapter.ImSupplierHolder> implements View.OnClickListener {

    /**
     * Context used for dialogs, intents and toasts. Several handlers cast it to Activity or
     * BaseActivity, so those paths need the adapter to be built with an Activity that is also a
     * BaseActivity.
     */
    public Context context;
    /**
     * Owning list screen. Success handlers call its loadData(true) to refresh the list, and the
     * reject and cancel-refund buttons hand off to its showOfflineRefundDialog.
     */
    public OrderListFragment fragment;
    /**
     * Countdown timers keyed by int, created empty in the constructor. cancelAllTimers stops
     * whatever timers it holds.
     */
    public SparseArray<CountDownTimer> countDownCounters;
    /**
     * The cancel dialog opened most recently from any row. Its own confirm callback reads this
     * field to dismiss it, so the field must be assigned before the dialog is shown.
     */
    public CancelOrderDialog cancelOrderDialog;
    /**
     * The merchant-delivery dialog opened most recently. Its confirm callback dismisses it through
     * this field, so a later dialog from another row replaces what that callback will dismiss.
     */
    public RiderPhoneDialog riderPhoneDialog;

    /**
     * Passes context and list to the base adapter and also keeps its own copy of context. Handlers
     * below use both this field and the inherited mContext.
     */
    public OrderListAdapter(Context context, List<OrderListFragmentBean.OrderListBean> list, OrderListFragment fragment){
        super(context,list);
        this.context = context;
        this.fragment = fragment;
        // The timer array is created here, so it is non-null after construction. cancelAllTimers
        // still checks for null.
        countDownCounters = new SparseArray<>();

    }

    /**
     * Stops every stored timer so none keeps running after the list is gone. The size is read once
     * before the loop, and each key is taken by index with keyAt. Null entries are skipped.
     * Cancelled timers are not removed from the array, so calling this twice cancels them again.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Logs how many timers are about to be cancelled. An empty array logs size 0 and the loop
        // does nothing.
        Log.e("TAG","size :  "+countDownCounters.size());
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Builds one row view and its holder. The view is inflated with attachToRoot false, so the
     * list, not the inflater, adds the row to its parent.
     */
    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false);
        // The row layout is shared with the order list's YsOrderAdapter: this list shows its own part of it.
        row.findViewById(R.id.ll_ys_row).setVisibility(View.GONE);
        // The presale section is made visible explicitly rather than left to the layout default,
        // so this adapter's rows show it.
        row.findViewById(R.id.ll_presale_row).setVisibility(View.VISIBLE);
        // The holder looks up every child view once, so handleItemView can set fields directly on
        // each bind.
        return new ImSupplierHolder(row);

    }

    /**
     * Fills one row. Blocks run top to bottom, and some later blocks override visibility set
     * earlier; the order-type block at the end hides whole sections. Every listener set here
     * captures this bind's itemData and replaces the listener from the row's previous bind. A few
     * listeners (supplier phone, cancel and pause calls) are set only when their flag is on. A
     * recycled row can therefore keep an older handler while the view stays hidden.
     */
    @Override
    public void handleItemView(final ImSupplierHolder holder, final OrderListFragmentBean.OrderListBean itemData, int possition) {
        // The row is filled in this order: header (date, order number, rider buttons, tracking
        // panel), status and countdown, receiver and notes, amounts, partner phone, products,
        // action buttons, expand state, rider info, and finally the order-type layout.
        Log.i("test","adapter");
        //1.订单创建时间
        holder.tv_date.setText(itemData.getOrderTime());
        //订单号只显示最后4位
        holder.tv_order_id.setText("订单编号 #"+itemData.getOrderId().substring(itemData.getOrderId().length()-4,itemData.getOrderId().length()));
        // Contact-rider and rebill store the row position as their tag and use this adapter's
        // onClick. That method reads the tag back and looks the order up in the list, so the tag
        // must be set before the listener can fire.
        if (!TextUtils.isEmpty(itemData.getCallRiderBotton()) &&  itemData.getCallRiderBotton().equals("1")){
            holder.tvContactRider.setTag(possition);
            holder.tvContactRider.setVisibility(View.VISIBLE);
            holder.tvContactRider.setOnClickListener(this);
        } else {
            holder.tvContactRider.setVisibility(View.GONE);
        }
        // Same pattern as the contact-rider button: visible only when the flag equals "1". The
        // position is kept in the tag for onClick.
        if (!TextUtils.isEmpty(itemData.getAgainCallBotton()) && itemData.getAgainCallBotton().equals("1")){
            holder.tvRebill.setTag(possition);
            holder.tvRebill.setVisibility(View.VISIBLE);
            holder.tvRebill.setOnClickListener(this);
        } else {
            holder.tvRebill.setVisibility(View.GONE);
        }
        // The tracking panel needs a non-empty courier status and an order status of "2004".
        // Otherwise the panel and its divider are hidden.
        if (!TextUtils.isEmpty(itemData.getPaotuiOrderStatus())){
            // getOrderStatus is only read once the courier status is non-empty.
            if (itemData.getOrderStatus().equals("2004")) {
                holder.clTrack.setVisibility(View.VISIBLE);
                holder.v_track_line.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(itemData.getText2())){
                    holder.tvTrackLine2.setVisibility(View.VISIBLE);
                    holder.tvTrackLine2.setText(itemData.getText2());
                }
                if(!TextUtils.isEmpty(itemData.getText3())){
                    holder.tvTrackLine3.setVisibility(View.VISIBLE);
                    holder.tvTrackLine3.setText(itemData.getText3());
                }
                // Tapping the panel goes through the shared onClick, which opens the tracking
                // dialog for the order at this position.
                holder.clTrack.setTag(possition);
                holder.clTrack.setOnClickListener(this);
                // Holds up to three display lines chosen by courier status. A status not listed in
                // the switch leaves it empty, so only the text2/text3 lines set above remain.
                ArrayList<String> list = new ArrayList<>();
                // Statuses "1201" and "1204" share one case. Those and "1205" add a third line
                // with the transporter's name and phone.
                switch (itemData.getPaotuiOrderStatus()) {
                    case "1211":
                        list.add("发起配送");
                        list.add("下单成功");
                        break;
                    case "1201":
                    case "1204":
                        list.add("订单状态");
                        list.add("已分配骑手,骑手正在赶来...");
                        list.add("配送员:" + itemData.getTransporterName() + " 手机号:" + itemData.getTransporterPhone());
                        break;
                    case "1205":
                        list.add("订单状态");
                        list.add("配送中");
                        list.add("配送员:" + itemData.getTransporterName() + " 手机号:" + itemData.getTransporterPhone());
                        break;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        holder.tvTrackLine1.setVisibility(View.VISIBLE);
                        holder.tvTrackLine1.setText(list.get(i));

                    } else if (i == 1) {
                        holder.tvTrackLine2.setVisibility(View.VISIBLE);
                        holder.tvTrackLine2.setText(list.get(i));
                    } else {
                        holder.tvTrackLine3.setVisibility(View.VISIBLE);
                        holder.tvTrackLine3.setText(list.get(i));
                    }
                }
            } else {
                holder.clTrack.setVisibility(View.GONE);
                holder.v_track_line.setVisibility(View.GONE);
            }
        } else {
            holder.clTrack.setVisibility(View.GONE);
            holder.v_track_line.setVisibility(View.GONE);
        }

        // Formats the remaining-time part of the status line. A null or empty value shows the
        // state text alone.
        if (itemData.getSurplusSeconds() != null && !itemData.getSurplusSeconds().equals("")){
            // The server value is in seconds and is converted to milliseconds. A negative value
            // has its sign dropped on the next step, so a value past its deadline shows like time
            // still left, e.g. "-90" and "90" format the same.
            long passTime = Long.parseLong(itemData.getSurplusSeconds())*1000L;
            if(passTime<0) {
                passTime = passTime * (-1);
            }
            // Whole hours as a string. The three branches below parse it again and choose a format
            // by range: under 1, 1 to 23, and 24 or more.
            String hours = getHours(passTime);
            // 1 to 23 hours shows whole hours only. Example: "5400" seconds is 5,400,000 ms,
            // getHours gives "1", so the text becomes the state text plus "剩余1小时".
            if(Integer.parseInt(hours)>=1 && Integer.parseInt(hours)<24) {
                holder.tv_money.setText(itemData.getStateText()+"剩余"+hours+"小时");
            }

            // Under one hour shows mm:ss. Example: "2000" seconds is 2,000,000 ms, which gives
            // minutes "33" and seconds "20", so the text is the state text plus "33:20".
            if(Integer.parseInt(hours)<1){
                String minute = getMinutes(passTime);
                String second = getSeconds(passTime);
                holder.tv_money.setText(itemData.getStateText()+minute+":"+second);
            }
            // 24 hours or more shows whole days. Example: "200000" seconds is 200,000,000 ms,
            // which is 55 hours; 55 / 24 = 2 by integer division, so the text shows "剩余2天".
            if(Integer.parseInt(hours)>=24) {
                int days = Integer.parseInt(hours)/24;
                holder.tv_money.setText(itemData.getStateText()+"剩余"+days+"天");
            }
        }else {
            // No countdown value: the status line is just the state text.
            holder.tv_money.setText(itemData.getStateText());
        }

        // The receiver's address and name are set first. A non-empty contact name then replaces
        // the name and hides the address row.
        holder.tv_address.setText(itemData.getReceiverAddressDetail());
        holder.tv_name.setText(itemData.getReceiverName());
        // A contact name takes priority over the receiver's details. An empty string or null keeps
        // the receiver name and shows the address.
        if(itemData.getContactName()!=null && !itemData.getContactName().equals("")){
            holder.tv_name.setText(itemData.getContactName());
            holder.tv_address.setVisibility(View.GONE);
        }else {
            holder.tv_address.setVisibility(View.VISIBLE);
        }

        //1.第XX次下单
        holder.tv_index.setText("第"+itemData.getOrderNum()+"次下单");

        //2.订单的备注信息
        holder.tv_order_mark.setText(itemData.getBuyerNote());
        // Only an empty string hides the note row and its divider. Any other note, null included,
        // shows them.
        if("".equals(itemData.getBuyerNote())){
            holder.ll_mark.setVisibility(View.GONE);
            holder.v_mark_line.setVisibility(View.GONE);
        } else {
            holder.ll_mark.setVisibility(View.VISIBLE);
            holder.v_mark_line.setVisibility(View.VISIBLE);
        }

        //预约配送时间
        holder.tv_peisong.setText("");
        // The delivery-time text was cleared just above, so a recycled row never keeps another
        // order's time. When both values exist, the completion time set below wins over the booked
        // send time.
        if(itemData.getBespeakSendTime()!=null && !itemData.getBespeakSendTime().equals("")){
            holder.tv_peisong.setText(itemData.getBespeakSendTime());
        }
        //送达时间
        if(itemData.getCompleteTime()!=null && !itemData.getCompleteTime().equals("")){
            // The completion time overwrites any booked time shown above.
            holder.tv_peisong.setText(itemData.getCompleteTime());
        }


        // Product count and paid amount are shown as received. The amount gets a "￥" prefix, e.g.
        // "12.50" shows as "￥12.50".
        holder.tv_good_num.setText(itemData.getGoodsSumCount());//多个商品合并的商品数量
        holder.tv_order_money.setText("￥" + itemData.getRealCost());  //订单实际金额

        // text2 goes to the state label and text1 to the right-hand label. The same text2 is also
        // shown in the courier block below when text3 is present.
        holder.tv_order_state.setText(itemData.getText2());
        holder.tv_text_right.setText(itemData.getText1());
        // The text row is shown when either text1 or text2 is non-empty, and hidden only when both
        // are null or empty.
        if((itemData.getText1()!=null && !itemData.getText1().equals("")) || (itemData.getText2()!=null && !itemData.getText2().equals(""))){
            holder.rl_text.setVisibility(View.VISIBLE);
        }else {
            holder.rl_text.setVisibility(View.GONE);
        }

        // The courier text block appears only when text3 is non-empty. It then shows text2 and
        // text3 together.
        if(itemData.getText3()!=null &&!itemData.getText3().equals("")){
            holder.ll_kuaidi_text.setVisibility(View.VISIBLE);
            holder.tv_text_2.setText(itemData.getText2());
            holder.tv_text_3.setText(itemData.getText3());
        }else {
            holder.ll_kuaidi_text.setVisibility(View.GONE);
        }


        //供货商
        if(itemData.getSenderName()!=null && !itemData.getSenderName().equals("")){
            // Supplier case: sets the name, tag "供货商" and a phone listener. The distributor block
            // below runs afterwards, so when both names are present the distributor's name, tag
            // and listener win.
            holder.tv_shop_name.setText(itemData.getSenderName());
            holder.tv_tag.setText("供货商");
            // The listener is attached only here and in the distributor block. With neither name
            // present, the phone row is hidden below and keeps whatever listener an earlier bind
            // left.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks before dialling, showing the supplier's number as the dialog content.
                    // Confirming opens the phone app with the number filled in. ACTION_DIAL does
                    // not place the call itself.
                    AskDialog.AskHelper askHelper = new AskDialog.AskHelper(context);
                    askHelper.setTitle("拨打电话");
                    askHelper.setContent(itemData.getSenderPhone());
                    askHelper.setConfirmBtnText("确定");
                    askHelper.setCancelBtnText("取消");
                    askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            try {
                                Intent nIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getSenderPhone()));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                // context used is not an Activity.
                                nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Any exception from starting the dialer, for example when no app
                                // handles tel: links, is caught and dropped, so the tap has no
                                // visible effect.
                                mContext.startActivity(nIntent);
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                    askHelper.showAskDialoggoneCancelBtn();
                }
            });
        }

        //分销商
        if(itemData.getDistributorName()!=null && !itemData.getDistributorName().equals("")){
            // Distributor case: same dialog and dial flow as the supplier case, using the
            // distributor's name, tag "分销商" and phone.
            holder.tv_shop_name.setText(itemData.getDistributorName());
            holder.tv_tag.setText("分销商");
            // Replaces any supplier listener set just above for this bind.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AskDialog.AskHelper askHelper = new AskDialog.AskHelper(context);
                    askHelper.setTitle("拨打电话");
                    askHelper.setContent(itemData.getDistributorPhone());
                    askHelper.setConfirmBtnText("确定");
                    askHelper.setCancelBtnText("取消");
                    askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {
                            try {
                                Intent nIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getDistributorPhone()));
                                nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(nIntent);
                            } catch (Exception e) {
                            }
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                    askHelper.showAskDialoggoneCancelBtn();
                }
            });
        }

        // The phone row is hidden only when both names are null or empty. If either name is
        // non-empty, the row stays visible.
        if(TextUtils.isEmpty(itemData.getSenderName()) && TextUtils.isEmpty(itemData.getDistributorName())){
            holder.ll_phone.setVisibility(View.GONE);
            holder.v_phone_line.setVisibility(View.GONE);
        }else{
            holder.ll_phone.setVisibility(View.VISIBLE);
            holder.v_phone_line.setVisibility(View.VISIBLE);
        }



        // Only the first product is passed to a fresh nested adapter on each bind. The expand
        // handlers and the end-of-bind block swap in the full list when the row is expanded. A
        // copy list is used so those handlers can clear it without touching the bean's product
        // list.
        if (itemData.getOrderGoodsList()!=null && itemData.getOrderGoodsList().size()>=1){
            List<com.shop.seller.http.bean.OrderGoodsListBean> list = new ArrayList<>();
            list.add(itemData.getOrderGoodsList().get(0));
            // The holder keeps this adapter, and the expand and collapse code later edits its list
            // in place.
            holder.adapter = new OrderGoodsListAdapter(context, list);
            holder.lv_listview.setAdapter(holder.adapter);
        }



        //再根据订单商品数判断显示更多
        if(itemData.getOrderGoodsList()!=null && itemData.getOrderGoodsList().size()<=1){
            // With one product or none there is nothing to expand, so the expand control and the
            // count are hidden. A null product list leaves both as they were.
            holder.rl_more.setVisibility(View.GONE);
            holder.tv_goods_num.setVisibility(View.GONE);
        }else if(itemData.getOrderGoodsList()!=null){
            // The count label shows the full product count, e.g. three products give "商品（3）".
            holder.rl_more.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setVisibility(View.VISIBLE);
            holder.tv_goods_num.setText("商品（"+itemData.getOrderGoodsList().size()+"）");
        }

        //判断是否有联系人电话， 没有不展示， 有就显示
        if (TextUtils.isEmpty(itemData.getContactPhone())) {
            // The contact phone icon appears only when the contact phone is non-empty.
            holder.iv_phone.setVisibility(View.GONE);
        } else {
            holder.iv_phone.setVisibility(View.VISIBLE);
        }

        //点亮时 联系人电话号码 弹个提示弹窗拨打电话
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the number to dial. The receiver phone is the default, and any contact
                // phone other than the empty string replaces it. Because the icon is visible only
                // when the contact phone is non-empty, a tap normally dials the contact phone.
                String phone = itemData.getReceiverPhone();
                if(!"".equals(itemData.getContactPhone())){
                    phone = itemData.getContactPhone();
                }
                // A final copy is needed so the anonymous dialog callback can capture the chosen
                // number.
                final String finalPhone = phone;
                AskDialog.AskHelper askHelper = new AskDialog.AskHelper(context);
                askHelper.setTitle("拨打电话");
                askHelper.setContent(phone);
                askHelper.setConfirmBtnText("确定");
                askHelper.setCancelBtnText("取消");
                askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        try {
                            // Confirming opens the dialer with the chosen number. Exceptions from
                            // starting the dialer are dropped.
                            Intent nIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhone));
                            nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(nIntent);
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                askHelper.showAskDialoggoneCancelBtn();
            }
        });

        //根据是否有商家备注  控制备注按钮显示
        if (itemData.getSellerNoteViewBotton() != null && itemData.getSellerNoteViewBotton().equals("1")) {
            // The remark button appears only when its flag is "1". The notes are not in the list
            // data; they are fetched when the button is tapped.
            holder.tv_btn_show_remark.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_show_remark.setVisibility(View.GONE);
        }

        //点击备注弹窗
        holder.tv_btn_show_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the seller notes for this order on each tap. On success OrderRemarksDialog
                // shows the seller note list and the goods note. On failure nothing happens here.
                MerchantClientApi.getHttpInstance().getFindSellerNote(itemData.getOrderId())
                        .enqueue(new HttpCallBack<SellerNoteBaen>(mContext, true) {
                            @Override
                            public void onSuccess(SellerNoteBaen baen, String code, String msg) {
                                // OrderRemarksDialog takes an Activity, so this cast needs the
                                // adapter's context to be one.
                                new OrderRemarksDialog((Activity) context, baen.sellerNoteList, baen.goodsNote).show();
                            }
                            @Override
                            public void onFailure(HttpFailedData data) {

                            }
                        });
            }
        });



        //根据是否确认订单  控制确认订单按钮显示
        if (itemData.getDetermineBotton() != null && itemData.getDetermineBotton().equals("1")) {
            // The confirm-order button appears only when its flag is "1".
            holder.tv_btn_submit_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_submit_order.setVisibility(View.GONE);
        }

        //点击确认订单接口
        holder.tv_btn_submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms the order on the server. On success the list reloads and the server's
                // message is shown as a toast.
                MerchantClientApi.getHttpInstance().getDetermineTravelOrder(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                                ToastUtil.show(mContext, msg);
                            }

                            @Override
                            public void onFailure(HttpFailedData data) {

                            }
                        });
            }
        });


        //根据是否有完成按钮  控制完成按钮显示
        if (itemData.getSetCompleteBotton() != null && itemData.getSetCompleteBotton().equals("1")) {
            // The complete button appears only when its flag is "1".
            holder.tv_btn_order_complate.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_order_complate.setVisibility(View.GONE);
        }

        //点击完成按钮接口
        holder.tv_btn_order_complate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same completion endpoint as the seller-delivered button further down.
                // On success the list reloads without a toast.
                MerchantClientApi.getHttpInstance().getCompleteDispatch(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                            }

                            @Override
                            public void onFailure(HttpFailedData data) {

                            }
                        });
            }
        });


        // 根据是否有 取消订单 控制取消按钮显示
        if (itemData.getCancelTravelOrderBotton() != null && itemData.getCancelTravelOrderBotton().equals("1")) {
            // The cancel-order button appears only when its flag is "1".
            holder.tv_btn_quxiao_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiao_order.setVisibility(View.GONE);
        }

        //点击取消按钮接口
        holder.tv_btn_quxiao_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the order on the server, then reloads the list and toasts the server
                // message on success.
                MerchantClientApi.getHttpInstance().getCancelTravelOrde(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                                ToastUtil.show(mContext, msg);
                            }
                            @Override
                            public void onFailure(HttpFailedData data) {

                            }
                        });
            }
        });




        //拼团动态显示
        //1.是否展示拼团按钮
        if(itemData.getGroupSuccessBotton()!=null && itemData.getGroupSuccessBotton().equals("1")){
            // The group-success button appears only when its flag is "1".
            holder.tv_btn_pintuan.setVisibility(View.VISIBLE);
        }else {
            holder.tv_btn_pintuan.setVisibility(View.GONE);
        }
        //2.是否展示拼团信息
        if((itemData.getGroupText()!=null && !itemData.getGroupText().equals(""))){
            // A non-empty group text is shown in gray with the gear icon hidden. Visibility of
            // both views is then decided by the set-group flag below. With that flag at "1" the
            // gear is shown again even after this block hid it.
            holder.iv_chilun.setVisibility(View.GONE);
            holder.tv_pintuan_text.setText(itemData.getGroupText());
            holder.tv_pintuan_text.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        //3.是否展示修改拼团信息
        if(itemData.getSetGroupBotton()!=null && itemData.getSetGroupBotton().equals("1")){
            // The set-group flag alone decides whether the group text and gear are visible. With
            // the flag off, any group text set above stays hidden.
            holder.tv_pintuan_text.setVisibility(View.VISIBLE);
            holder.iv_chilun.setVisibility(View.VISIBLE);

        }else {
            holder.tv_pintuan_text.setVisibility(View.GONE);
            holder.iv_chilun.setVisibility(View.GONE);
        }
        //4.拼团信息的点击事件
        holder.tv_pintuan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the group text opens ShopManageActivity. No order data is passed.
                context.startActivity(new Intent(context, ShopManageActivity.class));
            }
        });


        //5. 点击拼团按钮
        holder.tv_btn_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Group success needs an explicit confirmation. This dialog keeps its cancel
                // button (showAskDialog), unlike the phone-dial dialogs. The request is sent only
                // from onConfirm.
                AskDialog.AskHelper askHelper = new AskDialog.AskHelper(context);
                askHelper.setTitle("是否确认此用户的所在团的所有人都成功参团");
                askHelper.setContent("");
                askHelper.setConfirmBtnText("确认");
                askHelper.setCancelBtnText("取消");
                askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        // Marks the group as complete for this order, then reloads the list and
                        // toasts the server message on success.
                        MerchantClientApi.getHttpInstance().getClickGroupSuccess(itemData.getOrderId())
                                .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                        //刷新列表
                                        fragment.loadData(true);
                                        ToastUtil.show(mContext, msg);
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData data) {
                                    }
                                });
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                askHelper.showAskDialog();
            }
        });


        //控制接单按钮
        if (itemData.getAcceptBotton() != null && itemData.getAcceptBotton().equals("1")) {
            // The accept flag shows the accept button. Its else branch also hides reject, but the
            // reject block right below sets reject again from its own flag, so only the refusal
            // flag decides reject.
            holder.tv_btn_jiedan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_jiedan.setVisibility(View.GONE);
            holder.tv_btn_judan.setVisibility(View.GONE);
        }

        //控制拒单按钮
        if (itemData.getRefusalBotton() != null && itemData.getRefusalBotton().equals("1")) {
            holder.tv_btn_judan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_judan.setVisibility(View.GONE);
        }


        //点击接单按钮接口
        holder.tv_btn_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts the order, then reloads the list and toasts the server message on
                // success.
                MerchantClientApi.getHttpInstance().getAcceptOrder(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                                ToastUtil.show(mContext, msg);
                            }
                            @Override
                            public void onFailure(HttpFailedData data) {
                            }
                        });
            }
        });

        //点击拒单按钮接口
        holder.tv_btn_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject and cancel-refund both open the fragment's offline refund dialog with the
                // same order id and order type. The fragment decides what that dialog does.
                fragment.showOfflineRefundDialog(itemData.getOrderId(), itemData.getOrderType());
            }
        });


        //根据是否有取消退款按钮  控制取消退款按钮显示
        if (itemData.getCancelBotton() != null && itemData.getCancelBotton().equals("1")) {
            holder.tv_btn_quxiaotuikuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiaotuikuan.setVisibility(View.GONE);
        }

        //点击取消退款按钮接口
        holder.tv_btn_quxiaotuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the reject button; only the flag that makes the button visible
                // differs.
                fragment.showOfflineRefundDialog(itemData.getOrderId(), itemData.getOrderType());
            }
        });

        //365配送按钮 根据 dispatchPaoTuiBotton 控制
        if (itemData.getDispatchPaoTuiBotton() != null && itemData.getDispatchPaoTuiBotton().equals("1")) {
            // The delivery button appears only when its flag is "1".
            holder.tv_btn_365peisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_365peisong.setVisibility(View.GONE);
        }

        //365配送 获取配送方式后弹窗选择
        holder.tv_btn_365peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parameters for SendMethodDialog. isFromOrderList "1" marks a first dispatch from
                // this list; cancelDistributionByOrder passes "2" for a re-dispatch. The loading
                // indicator shown next needs the context to be a BaseActivity.
                HashMap<String, String> map = new HashMap<>();
                map.put("isFromOrderList", "1");
                map.put("orderId", itemData.getOrderId());
                ((BaseActivity) context).showLoading();
                // Asks for the available delivery methods, passing only the order id with every
                // other argument empty. Both the success and failure paths hide the loading
                // indicator before anything else.
                HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSendMethod(itemData.getOrderId(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
                        .subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(context) {
                            @Override
                            public void onSuccess(MakeOrderBean.DataDTO data, String code, String msg) {
                                ((BaseActivity) context).dismissLoading();
                                // The success callback also gets a result code. Any code other
                                // than "100" is treated as failure and shows the same toast as a
                                // network error, so no dialog opens.
                                if (!code.equals("100")) {
                                    ToastUtil.show(context, "获取配送方式失败");
                                    return;
                                }
                                //提示选择配送方式
                                SendMethodDialog sendMethodDialog = new SendMethodDialog((Activity) context);
                                // The dialog receives the Activity, the parameter map, the
                                // server's delivery-method data and the order id, and handles the
                                // choice from there.
                                sendMethodDialog.setData((Activity) context, map, data, itemData.getOrderId());
                                sendMethodDialog.show();
                            }

                            @Override
                            public void onFailure(HttpFailedData err) {
                                ((BaseActivity) context).dismissLoading();
                                ToastUtil.show(context, "获取配送方式失败");
                            }
                        });
            }
        });

        //根据打印按钮  控制打印按钮显示
        if (itemData.getPrintBotton() != null && itemData.getPrintBotton().equals("1")) {
            ((View) holder.btn_manageOrder_more.getParent()).setVisibility(View.VISIBLE);
        }else {
            ((View) holder.btn_manageOrder_more.getParent()).setVisibility(View.GONE);
        }

        //打印按钮
        holder.btn_manageOrder_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The print flag above hides the button's parent container, not the button itself.
                // The popup's single action first checks the Bluetooth printer. If it is not
                // connected, an error dialog is shown and no request is made.
                PrintOrderPop printOrderPop = new PrintOrderPop(context, 0, new PrintOrderPop.setOnClickListener() {
                    @Override
                    public void OnClick() {
                        if (!BtPrinterManager.getInstance().isBlueToothPrinterConnect()){
                            BtPrinterManager.getInstance().showBluetoothConnectErrorDialog();
                            return;
                        }
                        // Prints from a fresh copy of the order details fetched from the server,
                        // not from the list bean. A failed fetch shows "获取订单详情失败".
                        MerchantClientApi.getHttpInstance().findNewOrderDetail(itemData.getOrderId()).enqueue(new HttpCallBack<OrderDetailBean>(context,true) {
                            @Override
                            public void onSuccess(OrderDetailBean data, String code, String msg) {
                                // The printing dialog opens before the write starts. write
                                // receives the detail object and false.
                                new PrintingDialog(mContext).show();
                                BtPrinterManager.getInstance().write(data,false);
                            }
                            @Override
                            public void onFailure(HttpFailedData err) {
                                ToastUtil.show(context,"获取订单详情失败");
                            }
                        });
                    }
                });
                // Opens the popup under the button, shifted 42 dp to the left. dipToPx converts
                // density-independent pixels to screen pixels before the int cast.
                printOrderPop.showAsDropDown(holder.btn_manageOrder_more, (int) -Util.dipToPx(mContext, 42), 0);
            }
        });


        //商家配送按钮控制
        if (itemData.getDispatchSellerBotton() != null && itemData.getDispatchSellerBotton().equals("1")) {
            // The merchant-delivery button appears only when its flag is "1".
            holder.tv_btn_shangjiapeisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiapeisong.setVisibility(View.GONE);
        }
        //商家配送接口
        holder.tv_btn_shangjiapeisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a dialog that returns a type, two cost values and a phone. The field is
                // assigned before show so the confirm callback can dismiss the dialog through it.
                riderPhoneDialog = new RiderPhoneDialog(context, itemData.getOrderId(), new RiderPhoneDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(String type, String money, String other, String phone) {
                        // Type "1" opens SheQuPayOrderActivity with the order id, the two costs
                        // and an empty goods name. Any other type sends the entered phone to the
                        // server as the seller's sender, then reloads the list and toasts on
                        // success.
                        if (type.equals("1")) {
                            Intent intent = new Intent(context, SheQuPayOrderActivity.class);
                            intent.putExtra("orderid", itemData.getOrderId());
                            intent.putExtra("distanceCost", money);
                            intent.putExtra("otherCost", other);
                            intent.putExtra("goodsName", "");
                            context.startActivity(intent);
                        } else {
                            MerchantClientApi.getHttpInstance().getUpdateSellerSender(itemData.getOrderId(), phone)
                                    .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                            fragment.loadData(true);
                                            ToastUtil.show(mContext, msg);
                                        }

                                        @Override
                                        public void onFailure(HttpFailedData data) {

                                        }
                                    });
                        }
                        // The dialog closes right after the intent starts or the request is
                        // enqueued. It does not wait for the server's answer.
                        riderPhoneDialog.dismiss();
                    }
                });
                riderPhoneDialog.show();
            }
        });

        //取消配送
        if (!TextUtils.isEmpty(itemData.getCancelOrderBotton()) && itemData.getCancelOrderBotton().equals("1")) {
            // The cancel-delivery button appears only when its cancel flag is a non-empty "1".
            holder.tv_btn_quxiaopeisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_quxiaopeisong.setVisibility(View.GONE);
        }
        holder.tv_btn_quxiaopeisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels through DeliveryGroupUtils with mode 0. Only a callback type of 1
                // reloads the list. The callback is registered after cancelJhpsOrder is called, so
                // it is seen only if that method reports its result later rather than during the
                // call.
                DeliveryGroupUtils deliveryGroupUtils = new DeliveryGroupUtils(mContext);
                deliveryGroupUtils.cancelJhpsOrder(itemData.getOrderId(), 0);
                deliveryGroupUtils.setCallBack(new DeliveryGroupUtils.CancelOrderCallBack() {
                    @Override
                    public void onCancel(int type) {
                        if (type == 1) {
                            fragment.loadData(true);
                        }
                    }
                });
            }
        });


        //商家配送（现在）
        if (itemData.getSellerGoToDispatchBotton() != null && itemData.getSellerGoToDispatchBotton().equals("1")) {
            // The deliver-now button appears only when its flag is "1".
            holder.tv_btn_shangjiapeisong_now.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiapeisong_now.setVisibility(View.GONE);
        }
        holder.tv_btn_shangjiapeisong_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tells the server the seller will deliver this order, then reloads the list and
                // toasts on success.
                MerchantClientApi.getHttpInstance().getSellerSend(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                                ToastUtil.show(mContext, msg);
                            }

                            @Override
                            public void onFailure(HttpFailedData data) {
                            }
                        });
            }
        });



        //显示取消呼叫社区骑士
        if (itemData.getCancelCallDispatchBotton() !=null && itemData.getCancelCallDispatchBotton().equals("1")) {
            // One button serves two cancel-call actions. This block shows or hides it. The next
            // block can only show it, so the button is visible when either flag is "1". When both
            // are "1", the second block's label and listener win.
            holder.tv_btn_quxiaohujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaohujiao365.setText("取消呼叫社区骑士");
            holder.tv_btn_quxiaohujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                }
                            });
                }
            });
        }else {
            holder.tv_btn_quxiaohujiao365.setVisibility(View.GONE);
        }

        //取消呼叫365骑士
        if (itemData.getCancelCallBotton() !=null && itemData.getCancelCallBotton().equals("1")) {
            // The 365 variant sets its own label and listener and cancels through
            // getCancel365Order with an empty second argument. It has no else branch, so it never
            // hides the button the previous block may have shown.
            holder.tv_btn_quxiaohujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaohujiao365.setText("取消呼叫365骑士");
            holder.tv_btn_quxiaohujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(),"")
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                }
                            });
                }
            });
        }
        //显示暂停呼叫社区骑士按钮  接口也是 取消的配送接口
        if (itemData.getPauseCallDispatchBotton() !=null && itemData.getPauseCallDispatchBotton().equals("1")) {
            // Same shared-button pattern as the cancel-call pair. This block decides visibility
            // first, and the 365 block below can only show the button and replace its label and
            // listener.
            holder.tv_btn_zantinghujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_zantinghujiao365.setText("暂停呼叫社区骑士");
            holder.tv_btn_zantinghujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getCancelCallsheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                }
                            });
                }
            });
        }else {
            holder.tv_btn_zantinghujiao365.setVisibility(View.GONE);
        }


        //显示暂停呼叫365骑士
        if (itemData.getPauseCallBotton() !=null && itemData.getPauseCallBotton().equals("1")) {
            // Shows the pause button for the 365 variant and takes it over when its flag is "1".
            // It never hides it.
            holder.tv_btn_zantinghujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_zantinghujiao365.setText("暂停呼叫365骑士");
            holder.tv_btn_zantinghujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getCancelCall365Order(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                }
                            });
                }
            });
        }


        //显示重新呼叫社区骑士
        if (itemData.getRestartCallDispatchBotton() !=null && itemData.getRestartCallDispatchBotton().equals("1")) {
            // The restart button follows the same pairing. This block shows or hides it, and the
            // 365 block below may show it and replace its label and handler.
            holder.tv_btn_chongxinhujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_chongxinhujiao365.setText("重新呼叫社区骑士");
            holder.tv_btn_chongxinhujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getIssueSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                    // Only error code "101" leads to the price-rise prompt. Other
                                    // failures are silent here. The prompt's one button cancels
                                    // through getCancel365Order with an empty second argument,
                                    // then reloads and toasts.
                                    if(data.errorCode.equals("101")){
                                        AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);
                                        askHelper.setTitle("抱歉，因天气补助等原因，配送价格上涨，麻烦您取消配送重新发起");
                                        askHelper.setContent("");
                                        askHelper.setConfirmBtnText("取消呼叫365骑士");
                                        askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                                            @Override
                                            public void onConfirm(Bundle bundle) {
                                                MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(),"")
                                                        .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                            @Override
                                                            public void onSuccess(Object o, String code, String msg) {
                                                                fragment.loadData(true);
                                                                ToastUtil.show(mContext, msg);
                                                            }
                                                            @Override
                                                            public void onFailure(HttpFailedData data) {
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        askHelper.showAskDialoggoneCancelBtn();
                                    }
                                }
                            });
                }
            });
        }else {
            holder.tv_btn_chongxinhujiao365.setVisibility(View.GONE);
        }


        //显示重新呼叫365骑士
        if (itemData.getRestartCallBotton() !=null && itemData.getRestartCallBotton().equals("1")) {
            // The 365 restart block can only show the button and replace the label and listener
            // set above.
            holder.tv_btn_chongxinhujiao365.setVisibility(View.VISIBLE);
            holder.tv_btn_chongxinhujiao365.setText("重新呼叫365骑士");
            holder.tv_btn_chongxinhujiao365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getIssue365Order(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                    // Unlike the previous restart block, any failure here shows
                                    // the price-rise prompt without checking the error code. Its
                                    // button cancels the order with getCancel365Order.
                                    AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);
                                    askHelper.setTitle("抱歉，因天气补助等原因，配送价格上涨，麻烦您取消配送重新发起");
                                    askHelper.setContent("");
                                    askHelper.setConfirmBtnText("取消呼叫365骑士");
                                    askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                                        @Override
                                        public void onConfirm(Bundle bundle) {
                                            MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(),"")
                                                    .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                        @Override
                                                        public void onSuccess(Object o, String code, String msg) {
                                                            fragment.loadData(true);
                                                            ToastUtil.show(mContext, msg);
                                                        }
                                                        @Override
                                                        public void onFailure(HttpFailedData data) {
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    askHelper.showAskDialoggoneCancelBtn();
                                }
                            });
                }
            });
        }

        //显示取消骑士按钮
        if (itemData.getCancelSheQuDispatchBotton() !=null && itemData.getCancelSheQuDispatchBotton().equals("1")) {
            // The cancel-rider button is shared with the third-party block below. This block shows
            // or hides it; the next block can only show it and relabel it.
            holder.tv_btn_quxiaoqishi365.setVisibility(View.VISIBLE);
            holder.tv_btn_quxiaoqishi365.setText("取消社区骑士");
            holder.tv_btn_quxiaoqishi365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(itemData.getOrderId())
                            .enqueue(new HttpCallBack<Object>(mContext, true) {
                                @Override
                                public void onSuccess(Object o, String code, String msg) {
                                    fragment.loadData(true);
                                    ToastUtil.show(mContext, msg);
                                }
                                @Override
                                public void onFailure(HttpFailedData data) {
                                }
                            });
                }
            });
        } else {
            holder.tv_btn_quxiaoqishi365.setVisibility(View.GONE);
        }


        //显示取消第三方配送
        if (itemData.getCancelPaoTuiBotton() !=null && itemData.getCancelPaoTuiBotton().equals("1")) {
            // Shows the shared button for a third-party delivery and relabels it by dispatch type.
            holder.tv_btn_quxiaoqishi365.setVisibility(View.VISIBLE);
            // Dispatch types 1306, 1304, 1305 and 1300 each get their own label. Any other type
            // keeps the label the button already had.
            switch (itemData.getDispatchType()){
                case "1306":
                    holder.tv_btn_quxiaoqishi365.setText("取消快服务骑士");
                    break;
                case "1304":
                    holder.tv_btn_quxiaoqishi365.setText("取消达达骑士");
                    break;
                case "1305":
                    holder.tv_btn_quxiaoqishi365.setText("取消闪送骑士");
                    break;
                case "1300":
                    holder.tv_btn_quxiaoqishi365.setText("取消365骑士");
                    break;
            }
            holder.tv_btn_quxiaoqishi365.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before cancelling, asks the server whether a deduction applies, passing "1"
                    // as the second argument. A failed query does nothing, so no cancel dialog
                    // opens.
                    MerchantClientApi.getHttpInstance().getQueryCancelOrderDeduction(itemData.getOrderId(),"1")
                            .enqueue(new HttpCallBack<CancelOrderDeductionBean>(mContext, true) {
                                @Override
                                public void onSuccess(CancelOrderDeductionBean bean, String code, String msg) {
                                    // needFlag "1" means the user first sees the server's message
                                    // with "坚持取消" and "返回". Only "坚持取消" goes on to the cancel
                                    // dialog. Any other value opens the cancel dialog straight
                                    // away.
                                    if(bean.needFlag.equals("1")){
                                        AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);
                                        askHelper.setTitle(bean.message);
                                        askHelper.setContent("");
                                        askHelper.setConfirmBtnText("坚持取消");
                                        askHelper.setCancelBtnText("返回");
                                        askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                                            @Override
                                            public void onConfirm(Bundle bundle) {
                                                // The cancel dialog gets "2", the order id and the
                                                // dispatch type, and returns a flag and a dispatch
                                                // id. The callback picks one of two calls with a
                                                // conditional expression and enqueues the result,
                                                // then dismisses the dialog without waiting for the
                                                // response.
                                                cancelOrderDialog = new CancelOrderDialog(context, new CancelOrderDialog.ConfirmCallBack() {
                                                    @Override
                                                    public void onConfirm(String flag, String dispatchId, String cancelCode, String other) {
                                                        // 1300~1303 走取消365跑腿接口，其余走聚合配送取消接口
                                                        (!itemData.getDispatchType().equals("1300")
                                                                && !itemData.getDispatchType().equals("1301")
                                                                && !itemData.getDispatchType().equals("1302")
                                                                && !itemData.getDispatchType().equals("1303")
                                                                ? MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(itemData.getOrderId(), dispatchId, flag)
                                                                : MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), dispatchId))
                                                                .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                                    @Override
                                                                    public void onSuccess(Object o, String code, String msg) {
                                                                        fragment.loadData(true);
                                                                        ToastUtil.show(mContext, msg);
                                                                    }

                                                                    @Override
                                                                    public void onFailure(HttpFailedData data) {

                                                                    }
                                                                });
                                                        // Dismisses through the field. It still points at
                                                        // this dialog because the field was assigned before
                                                        // show.
                                                        cancelOrderDialog.dismiss();
                                                    }
                                                }, "2", itemData.getOrderId(),itemData.getDispatchType());
                                                cancelOrderDialog.show();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        askHelper.showAskDialoggoneCancelBtn();
                                    }else {
                                        // Same cancel dialog and routing as the confirmed path
                                        // above, reached when no deduction warning is needed.
                                        cancelOrderDialog = new CancelOrderDialog(context, new CancelOrderDialog.ConfirmCallBack() {
                                            @Override
                                            public void onConfirm(String flag, String dispatchId, String cancelCode, String other) {
                                                // 1300~1303 走取消365跑腿接口，其余走聚合配送取消接口
                                                (!itemData.getDispatchType().equals("1300")
                                                        && !itemData.getDispatchType().equals("1301")
                                                        && !itemData.getDispatchType().equals("1302")
                                                        && !itemData.getDispatchType().equals("1303")
                                                        ? MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(itemData.getOrderId(), dispatchId, flag)
                                                        : MerchantClientApi.getHttpInstance().getCancel365Order(itemData.getOrderId(), dispatchId))
                                                        .enqueue(new HttpCallBack<Object>(mContext, true) {
                                                            @Override
                                                            public void onSuccess(Object o, String code, String msg) {
                                                                fragment.loadData(true);
                                                                ToastUtil.show(mContext, msg);
                                                            }

                                                            @Override
                                                            public void onFailure(HttpFailedData data) {

                                                            }
                                                        });
                                                cancelOrderDialog.dismiss();
                                            }
                                        }, "2", itemData.getOrderId(),itemData.getDispatchType());
                                        // Shown right after the field is assigned, so the
                                        // callback's dismiss reaches this dialog.
                                        cancelOrderDialog.show();
                                    }

                                }

                                @Override
                                public void onFailure(HttpFailedData data) {

                                }
                            });

                }
            });
        }


        //控制评价按钮
        if (itemData.getWaitEvaluateBotton() != null && itemData.getWaitEvaluateBotton().equals("1")) {
            // The write-review button appears only when its flag is "1".
            holder.tv_btn_pingjia.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pingjia.setVisibility(View.GONE);
        }
        //点击评价按钮接口
        holder.tv_btn_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDispatch is "1" only for dispatch type "1300", and "0" for anything else
                // including null. The constant-first equals avoids calling a method on a null
                // type.
                String isDispatch = "1300".equals(itemData.getDispatchType()) ? "1" : "0";
                // The write path passes "0" as the mode. The view-review button below passes "1"
                // with otherwise identical arguments.
                Dialog dialog = new EvaluateDialog(context, R.style.dialog_style, "0",isDispatch, itemData.getOrderId(),itemData.getDispatchType());
                dialog.show();
                // The list reloads whenever this dialog closes, whether or not a review was
                // submitted. The view-review dialog below has no such listener.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        fragment.loadData(true);
                    }
                });
            }
        });

        //控制查看评价按钮
        if (itemData.getViewEvaluateBotton() != null && itemData.getViewEvaluateBotton().equals("1")) {
            // The view-review button appears only when its flag is "1".
            holder.tv_btn_pingjia_view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_pingjia_view.setVisibility(View.GONE);
        }

        //点击查看评价按钮接口

        holder.tv_btn_pingjia_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isDispatch = "1300".equals(itemData.getDispatchType()) ? "1" : "0";
                // Opens the same dialog class in mode "1" and does not refresh the list
                // afterwards.
                new EvaluateDialog(context, R.style.dialog_style, "1",isDispatch,itemData.getOrderId(),itemData.getDispatchType()).show();
            }
        });


        //商家送达按钮
        if (itemData.getServiceBotton() != null && itemData.getServiceBotton().equals("1")) {
            // The seller-delivered button appears only when its flag is "1".
            holder.tv_btn_shangjiasongda.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_shangjiasongda.setVisibility(View.GONE);
        }

        //商家送达接口
        holder.tv_btn_shangjiasongda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same completion endpoint as the complete button above. On success the list
                // reloads and no toast is shown.
                MerchantClientApi.getHttpInstance().getCompleteDispatch(itemData.getOrderId())
                        .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                fragment.loadData(true);
                            }
                            @Override
                            public void onFailure(HttpFailedData data) {
                            }
                        });
            }
        });

        //第三方快递订单按钮
        if (itemData.getDispatchExpressBotton() != null && itemData.getDispatchExpressBotton().equals("1")) {
            // The courier-details button appears only when its flag is "1".
            holder.tv_dispatchExpress.setVisibility(View.VISIBLE);
        } else {
            holder.tv_dispatchExpress.setVisibility(View.GONE);
        }

        //修改物流弹窗
        holder.tv_dispatchExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's two text fields supply the courier name and tracking number. They
                // are sent as typed, empty or not.
                UpdateExpressDialog.AskHelper askHelper = new UpdateExpressDialog.AskHelper(context);
                askHelper.setConfirmBtnText("确定");
                askHelper.setCancelBtnText("取消");
                askHelper.setCallback(new BaseDialog.DialogBtnCallback2() {
                    @Override
                    public void onConfirm(EditText editText, EditText editText1) {
                        String name = editText.getText().toString();
                        String order = editText1.getText().toString();
                        // Saves the courier name and number for this order, then reloads the list
                        // and toasts on success.
                        MerchantClientApi.getHttpInstance().getUpdateExpress(itemData.getOrderId(), name, order)
                                .enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject, String code, String msg) {
                                        fragment.loadData(true);
                                        ToastUtil.show(mContext, msg);
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData data) {

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                askHelper.showAskDialog();
            }
        });


        //控制核销按钮的显示 跳转
        if (itemData.getWriteOffBotton() != null && itemData.getWriteOffBotton().equals("1")) {
            // The write-off button appears only when its flag is "1".
            holder.tv_btn_hexiao.setVisibility(View.VISIBLE);
        } else {
            holder.tv_btn_hexiao.setVisibility(View.GONE);
        }

        holder.tv_btn_hexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the QR scanner with type "order". No order id is passed, so the scan is
                // not tied to this row's order.
                Intent intent = new Intent(context, ScanQRCodeActivity.class);
                intent.putExtra("type", "order");
                context.startActivity(intent);
            }
        });




        //点击跳转订单详情页面
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order detail screen with the order id and status fields from the bean.
                // The product list item listener below passes the same extras, so taps on the
                // products lead to the same screen.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", itemData.getOrderId());
                intent.putExtra("orderStatus", itemData.getOrderStatus());
                intent.putExtra("dispatchOrderStatus", itemData.getDispatchOrderStatus());
                intent.putExtra("dispatchtype", itemData.getDispatchType());
                intent.putExtra("paotuiOrderStatus", itemData.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });


        /**
         * listview列表点击跳转
         */
        holder.lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Needed because taps on the nested product list do not reach the row's own click
                // listener. This mirrors the row handler.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", itemData.getOrderId());
                intent.putExtra("orderStatus", itemData.getOrderStatus());
                intent.putExtra("dispatchOrderStatus", itemData.getDispatchOrderStatus());
                intent.putExtra("dispatchtype", itemData.getDispatchType());
                intent.putExtra("paotuiOrderStatus", itemData.getPaotuiOrderStatus());
                context.startActivity(intent);
            }
        });
        /**
         * 商品信息的点击事件
         */
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between all products and the first one by editing the nested adapter's
                // list in place. It flips isShow on the bean so a rebind restores the same state.
                // The arrow rotation is animated here, while the bind below sets it directly.
                if (itemData.isShow() == false) {
                    holder.adapter.getList_adapter().clear();
                    holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
                    holder.adapter.notifyDataSetChanged();
                    itemData.setShow(true);
                    holder.tv_more.setText("收起");

                    // Animates the arrow to 180 degrees in the expanded state. Collapsing animates
                    // it back to 0.
                    holder.iv_more.animate().rotation(180);
                } else {
                    itemData.setShow(false);
                    holder.adapter.getList_adapter().clear();
                    // Collapsing keeps only the first product, the same one shown on first bind.
                    holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                    holder.adapter.notifyDataSetChanged();
                    holder.tv_more.setText("点击展开更多");
                    holder.iv_more.animate().rotation(0);
                }

            }
        });


        // Same toggle as the expand row, reachable from the label itself. Here the list edits are
        // skipped when the nested adapter's list is null, but isShow, the label and the arrow
        // still change.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemData.isShow() == false) {
                    if(holder.adapter.getList_adapter() !=null){
                        holder.adapter.getList_adapter().clear();
                        holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
                        holder.adapter.notifyDataSetChanged();
                    }
                    itemData.setShow(true);
                    holder.tv_more.setText("收起");

                    holder.iv_more.animate().rotation(180);
                } else {
                    itemData.setShow(false);
                    if(holder.adapter.getList_adapter() !=null){
                        holder.adapter.getList_adapter().clear();
                        holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                        holder.adapter.notifyDataSetChanged();
                    }
                    holder.tv_more.setText("点击展开更多");
                    holder.iv_more.animate().rotation(0);

                }
            }
        });

        //按展开状态回显商品列表
        if (itemData.isShow() == true) {
            // Re-applies the bean's expand state on every bind, so a recycled view matches its
            // order. The expanded case refills the nested adapter with all products and sets the
            // arrow without animation.
            holder.adapter.getList_adapter().clear();
            holder.adapter.getList_adapter().addAll(itemData.getOrderGoodsList());
            holder.adapter.notifyDataSetChanged();
            itemData.setShow(true);
            holder.tv_more.setText("收起");
            holder.iv_more.setRotation(180);
        }else{
            // In the collapsed state, only the first product is shown. It is loaded only when the
            // nested adapter exists and the product list is non-empty.
            itemData.setShow(false);
            // The null and empty checks keep this collapsed refill from failing for orders with no
            // products.
            if(holder.adapter !=null && itemData.getOrderGoodsList()!=null && !itemData.getOrderGoodsList().isEmpty()){
                holder.adapter.getList_adapter().clear();
                holder.adapter.getList_adapter().add(itemData.getOrderGoodsList().get(0));
                holder.adapter.notifyDataSetChanged();
            }
            holder.tv_more.setText("点击展开更多");
            holder.iv_more.setRotation(0);
        }


        //骑手名称
        if (Util.isEmpty(itemData.getRealName())) {
            // The rider name row is shown only when Util.isEmpty reports the name as non-empty.
            holder.tv_rider_name.setVisibility(View.GONE);
        } else {
            holder.tv_rider_name.setVisibility(View.VISIBLE);
            holder.tv_rider_name.setText(itemData.getRealName());
        }

        // The level icon is hidden when the level is empty. Otherwise it is shown with the image
        // chosen by the switch below.
        if (Util.isEmpty(itemData.getLevel())) {
            holder.iv_rider_lv.setVisibility(View.GONE);
        } else {
            holder.iv_rider_lv.setVisibility(View.VISIBLE);
            // Each of the four level codes maps to its own mipmap image. Any other non-empty code
            // shows the icon without setting an image here.
            switch (itemData.getLevel()) {
                case "3301":
                    //青铜骑士
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_bronzerider);
                    break;
                case "3302":
                    //白银骑士
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_silverrider);
                    break;
                case "3303":
                    //黄金骑士
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_goldenrider);
                    break;
                case "3304":
                    //至尊骑士
                    holder.iv_rider_lv.setImageResource(R.mipmap.pic_dragonrider);
                    break;
            }
        }

        //配送类型为1300且跑腿状态为1102/1103时显示骑手电话
        if (!Util.isEmpty(itemData.getDispatchType()) &&
                itemData.getDispatchType() != null &&
                itemData.getDispatchType().equals("1300")) {
            // The rider phone icon needs dispatch type "1300" and a courier status of "1102" or
            // "1103". Every other combination hides it, so a recycled row does not keep a stale
            // icon.
            if (itemData.getPaotuiOrderStatus() != null &&
                    (itemData.getPaotuiOrderStatus().equals("1102") || itemData.getPaotuiOrderStatus().equals("1103"))) {
                holder.iv_rider_phone.setVisibility(View.VISIBLE);

                // Same confirm-then-dial flow as the other phone dialogs, using the rider phone
                // from the bean. Exceptions from starting the dialer are dropped.
                holder.iv_rider_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AskDialog.AskHelper askHelper = new AskDialog.AskHelper(context);
                        askHelper.setTitle("拨打电话");
                        askHelper.setContent(itemData.getPhone());
                        askHelper.setConfirmBtnText("确定");
                        askHelper.setCancelBtnText("取消");
                        askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                            @Override
                            public void onConfirm(Bundle bundle) {
                                try {
                                    Intent nIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getPhone()));
                                    nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(nIntent);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        askHelper.showAskDialoggoneCancelBtn();
                    }
                });
            } else {
                holder.iv_rider_phone.setVisibility(View.GONE);
            }
        } else {
            holder.iv_rider_phone.setVisibility(View.GONE);
        }


        //首席会员订单的布局
        if(itemData.getOrderType().equals("2402")){
            // This block runs last on purpose. For order type "2402" it hides sections that
            // earlier blocks may have shown.
            if(itemData.getReceiverPhone()!=null){
                // Masks the middle four of eleven consecutive digits, e.g. "12345678901" becomes
                // "123****8901". The masked phone replaces the address text. A number that does
                // not match the pattern is shown unchanged.
                holder.tv_address.setText(itemData.getReceiverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
            // Hides products, expand control, notes, partner phone, text row, buttons, delivery
            // time and product count, overriding every earlier visibility choice for these views.
            holder.ll_goodslist.setVisibility(View.GONE);
            holder.rl_more.setVisibility(View.GONE);
            holder.v_line_more.setVisibility(View.GONE);
            holder.ll_mark.setVisibility(View.GONE);
            holder.v_mark_line.setVisibility(View.GONE);
            holder.ll_phone.setVisibility(View.GONE);
            holder.v_phone_line.setVisibility(View.GONE);
            holder.rl_text.setVisibility(View.GONE);
            holder.ll_btns.setVisibility(View.GONE);
            holder.tv_peisong.setVisibility(View.GONE);
            holder.ll_goods_num.setVisibility(View.GONE);


            // The badge icon appears only when headMemberFlag is "1". Other order types always
            // hide it in the else branch.
            if(itemData.getHeadMemberFlag()!=null && itemData.getHeadMemberFlag().equals("1")){
                holder.iv_shouxi.setVisibility(View.VISIBLE);
            }else {
                holder.iv_shouxi.setVisibility(View.GONE);
            }




        }else {
            // Restores the sections that the other branch hides and that no earlier block resets,
            // so a recycled row from that order type shows them again. The expand control, notes,
            // phone and text rows are left to the earlier blocks; they set them on every bind,
            // except that the expand control is untouched when the product list is null.
            holder.ll_goodslist.setVisibility(View.VISIBLE);
            holder.v_line_more.setVisibility(View.VISIBLE);
            holder.ll_btns.setVisibility(View.VISIBLE);
            holder.tv_peisong.setVisibility(View.VISIBLE);
            holder.ll_goods_num.setVisibility(View.VISIBLE);
            holder.iv_shouxi.setVisibility(View.GONE);
        }

    }

    /**
     * Caches every child view of one row so binding does not repeat view lookups. All fields are
     * public because handleItemView and the expand listeners set them directly.
     */
    public class ImSupplierHolder extends BaseHolder {

        public TextView tv_date;
        public TextView tvContactRider;
        public View v_track_line;
        public TextView tvRebill;
        public ConstraintLayout clTrack;
        public TextView tvTrackLine1;
        public TextView tvTrackLine2;
        public TextView tvTrackLine3;
        public TextView tv_order_id;
        public TextView tv_btn_show_remark;
        public TextView tv_btn_submit_order;
        public TextView tv_btn_quxiao_order;
        public TextView tv_btn_judan;
        public TextView tv_money;
        public TextView tv_address;
        public TextView tv_name;
        public TextView tv_index;
        public ImageView img_manageGoods_icon;
        public TextView tv_shop_name;
        public TextView tv_order_mark;
        public TextView tv_peisong;
        public TextView tv_good_num;
        public TextView tv_order_money;
        public TextView tv_btn_jiedan;
        /**
         * Product list that sits inside the scrolling order list. Its adapter is stored in the
         * adapter field below.
         */
        public ListViewInScroll lv_listview;
        public TextView tv_btn_365peisong;
        public TextView tv_btn_hexiao;
        public TextView tv_btn_pingjia;
        public ImageButton btn_manageOrder_more;
        public TextView tv_dispatchExpress;


        public LinearLayout rl_more;
        public TextView tv_more;
        public ImageView iv_more;
        /**
         * Nested product adapter. handleItemView replaces it whenever the order has at least one
         * product, and the expand and collapse handlers edit its list in place.
         */
        public OrderGoodsListAdapter adapter;
        public RelativeLayout rl_pintuan;
        public TextView tv_order_state;
        public TextView tv_pintuan_text;
        public TextView tv_btn_pintuan;
        public ImageView iv_phone;
        public ImageView iv_chilun;
        public TextView tv_btn_quxiaopeisong;
        public TextView tv_btn_shangjiapeisong_now;
        public TextView tv_btn_quxiaohujiao365;
        public TextView tv_btn_zantinghujiao365;
        public TextView tv_btn_chongxinhujiao365;
        public TextView tv_btn_pingjia_view;
        public TextView tv_btn_shangjiasongda;
        public TextView tv_btn_quxiaoqishi365;
        public TextView tv_goods_num;
        public TextView tv_btn_order_complate;
        public LinearLayout ll_main;
        public RelativeLayout rl_text;
        public TextView tv_text_right;
        public View v_mark_line;
        public LinearLayout ll_mark;
        public LinearLayout ll_goodslist;
        public LinearLayout ll_kuaidi_text;
        public TextView tv_text_2;
        public TextView tv_text_3;
        public TextView tv_btn_shangjiapeisong;
        public TextView tv_tag;
        public LinearLayout ll_phone;
        public View v_phone_line;
        public View v_line_more;
        public LinearLayout ll_btns;
        public LinearLayout ll_goods_num;
        public ImageView iv_shouxi;
        public TextView tv_btn_quxiaotuikuan;
        public ImageView iv_rider_phone;
        public TextView tv_rider_name;
        public ImageView iv_rider_lv;


        /**
         * Looks up each child view by id from the inflated row. The ids must exist in
         * item_order_list for these fields to be non-null.
         */
        public ImSupplierHolder(View itemView) {
            super(itemView);

            //订单时间
            tv_date = itemView.findViewById(R.id.tv_date);
            // Header views: contact rider, rebill and the three-line tracking panel with its
            // divider.
            tvContactRider = itemView.findViewById(R.id.tv_contact_rider);
            v_track_line = itemView.findViewById(R.id.v_track_line);
            tvRebill = itemView.findViewById(R.id.tv_rebill);
            clTrack = itemView.findViewById(R.id.cl_track);
            tvTrackLine1 = itemView.findViewById(R.id.tv_track_line1);
            tvTrackLine2 = itemView.findViewById(R.id.tv_track_line2);
            tvTrackLine3 = itemView.findViewById(R.id.tv_track_line3);
            tv_btn_submit_order = itemView.findViewById(R.id.tv_btn_submit_order);
            tv_btn_order_complate = itemView.findViewById(R.id.tv_btn_order_complate);
            tv_btn_quxiao_order = itemView.findViewById(R.id.tv_btn_quxiao_order);
            tv_btn_show_remark = itemView.findViewById(R.id.tv_btn_show_remark);
            iv_shouxi = itemView.findViewById(R.id.iv_shouxi);
            ll_kuaidi_text = itemView.findViewById(R.id.ll_kuaidi_text);
            tv_text_2 = itemView.findViewById(R.id.tv_text_2);
            tv_text_3 = itemView.findViewById(R.id.tv_text_3);
            tv_dispatchExpress = itemView.findViewById(R.id.tv_dispatchExpress);  //第三方配送按钮
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            ll_phone = itemView.findViewById(R.id.ll_phone);
            v_phone_line = itemView.findViewById(R.id.v_phone_line);
            v_line_more = itemView.findViewById(R.id.v_line_more);
            ll_btns = itemView.findViewById(R.id.ll_btns);
            ll_goods_num = itemView.findViewById(R.id.ll_goods_num);
            tv_btn_hexiao = itemView.findViewById(R.id.tv_btn_hexiao);
            tv_btn_pingjia = itemView.findViewById(R.id.tv_btn_pingjia);
            iv_rider_lv = itemView.findViewById(R.id.iv_rider_lv);
            tv_rider_name = itemView.findViewById(R.id.tv_rider_name);
            iv_rider_phone = itemView.findViewById(R.id.iv_rider_phone);
            tv_btn_quxiaotuikuan = itemView.findViewById(R.id.tv_btn_quxiaotuikuan);
            tv_btn_shangjiapeisong = itemView.findViewById(R.id.tv_btn_shangjiapeisong);


            tv_btn_jiedan = itemView.findViewById(R.id.tv_btn_jiedan);

            lv_listview = itemView.findViewById(R.id.lv_listview);
            iv_more = itemView.findViewById(R.id.iv_more);

            rl_more = itemView.findViewById(R.id.rl_more);

            tv_more = itemView.findViewById(R.id.tv_more);


            rl_pintuan = itemView.findViewById(R.id.rl_pintuan);

            rl_text = itemView.findViewById(R.id.rl_text);

            ll_mark = itemView.findViewById(R.id.ll_mark);
            ll_goodslist = itemView.findViewById(R.id.ll_goodslist);
            ll_main = itemView.findViewById(R.id.ll_main);
            //订单号
            tv_order_id = itemView.findViewById(R.id.tv_order_id);

            //订单状态及剩余时间
            tv_money = itemView.findViewById(R.id.tv_money);
            //用户地址
            tv_address = itemView.findViewById(R.id.tv_address);

            //用户名
            tv_name = itemView.findViewById(R.id.tv_name);
            //用户下单次数
            tv_index = itemView.findViewById(R.id.tv_index);

            //订单的备注信息
            tv_order_mark = itemView.findViewById(R.id.tv_order_mark);
            v_mark_line = itemView.findViewById(R.id.v_mark_line);

            //配送时间
            tv_peisong = itemView.findViewById(R.id.tv_peisong);

            //订单的商品数量
            tv_good_num = itemView.findViewById(R.id.tv_good_num);

            //订单的实际金额
            tv_order_money = itemView.findViewById(R.id.tv_order_money);

            //订单状态
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_text_right = itemView.findViewById(R.id.tv_text_right);

            tv_goods_num = itemView.findViewById(R.id.tv_goods_num);
            tv_btn_365peisong = itemView.findViewById(R.id.tv_btn_365peisong);
            tv_btn_judan = itemView.findViewById(R.id.tv_btn_judan);
            tv_btn_quxiaoqishi365 = itemView.findViewById(R.id.tv_btn_quxiaoqishi365);

            btn_manageOrder_more = itemView.findViewById(R.id.btn_manageOrder_more);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            img_manageGoods_icon= itemView.findViewById(R.id.img_manageGoods_icon);
            tv_pintuan_text = itemView.findViewById(R.id.tv_pintuan_text);
            tv_btn_pintuan = itemView.findViewById(R.id.tv_btn_pintuan);
            iv_chilun = itemView.findViewById(R.id.iv_chilun);
            tv_btn_quxiaopeisong = itemView.findViewById(R.id.tv_btn_quxiaopeisong);
            tv_btn_shangjiapeisong_now = itemView.findViewById(R.id.tv_btn_shangjiapeisong_now);
            tv_btn_quxiaohujiao365 = itemView.findViewById(R.id.tv_btn_quxiaohujiao365);
            tv_btn_zantinghujiao365 = itemView.findViewById(R.id.tv_btn_zantinghujiao365);
            tv_btn_chongxinhujiao365 = itemView.findViewById(R.id.tv_btn_chongxinhujiao365);
            tv_btn_pingjia_view = itemView.findViewById(R.id.tv_btn_pingjia_view);
            tv_btn_shangjiasongda = itemView.findViewById(R.id.tv_btn_shangjiasongda);
        }
    }


    //毫秒转换为时、分、秒

    public final String getHours(long ms){
        // Whole hours by integer division, e.g. 7,200,000 ms gives "2" and 3,599,999 ms gives "0".
        // The result is a string that callers parse back into an int.
        String hour = ""+ms/(60*60*1000);
        return hour;
    }

    /**
     * Minutes left over after whole hours, padded to two digits.
     */
    public final String getMinutes(long ms){
        // Subtracts the whole hours, then divides the rest by 60,000. Example: 3,723,000 ms minus
        // 3,600,000 leaves 123,000, which is 2 minutes, so the method returns "02".
        long minute = (ms-ms/(60*60*1000)*(60*60*1000))/(60*1000);
        String mine = "";
        // Pads single-digit values with a leading zero so the countdown reads like "05:09".
        if(minute<10) {
            mine = "0"+minute;
        }else {
            mine = ""+minute;
        }
        return  mine;
    }

    /**
     * Seconds left over after whole hours and whole minutes, padded to two digits.
     */
    public final String getSeconds(long ms){
        // Removes the whole hours, then the whole minutes from that remainder, then divides by
        // 1,000. Example: 3,723,000 ms leaves 123,000 after the hours and 3,000 after the minutes,
        // so the method returns "03".
        long second =  (ms-ms/(60*60*1000)*(60*60*1000) - (ms-ms/(60*60*1000)*(60*60*1000))/(60*1000)*(60*1000))/1000;
        String sec = "";
        if(second<10) {
            sec = "0"+second;
        }else {
            sec = ""+second;
        }
        return sec;
    }

    /**
     * Shared handler for the contact-rider button, the rebill button and the tracking panel. Each
     * one stored its row position as the tag in handleItemView. The order is looked up from the
     * adapter list when the tap happens, not captured at bind time.
     */
    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set during binding. Only the three views registered with this
        // listener reach here, and each has its tag set before the listener is attached.
        int pos = (int) v.getTag();
        switch (v.getId()){
            case R.id.tv_contact_rider:
                // Calls the transporter of the order at that position through DeliveryGroupUtils.
                new DeliveryGroupUtils(context).callRider(list_adapter.get(pos).getTransporterPhone());
                break;
            case R.id.tv_rebill:
                CustomerDialog dialog = new CustomerDialog(context);
                // Asks before re-dispatching. Only "确认" continues, and "取消" has no action.
                dialog.builder().setGone().setTitle("提示").setMsg("若重新发单，则此单将被取消，重新发起新的订单，确认重新发单吗?").setNegativeButton("取消",null)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position captured by this callback is used again
                                        // after confirmation, so the order is read from the list
                                        // at that moment.
                                        cancelDistributionByOrder(list_adapter.get(pos).getOrderId());
                                    }
                                }).show();
                break;
            case R.id.cl_track:
                // Builds a tracking item from the list order: order id, courier status as the jhps
                // status, and transporter phone. This is all the tracking dialog receives.
                DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO listDTO = new DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO();
                listDTO.setOrderId(list_adapter.get(pos).getOrderId());
                listDTO.setJhpsOrderStatus(list_adapter.get(pos).getPaotuiOrderStatus());
                listDTO.setTransporterPhone(list_adapter.get(pos).getTransporterPhone());
                // Opens the tracking dialog with mode 1 and a cancel callback that does nothing.
                JhpsOrderTrackDialog orderTrackDialog = new JhpsOrderTrackDialog(context, listDTO, 1, new JhpsOrderTrackDialog.OnCancelCallBack() {
                    @Override
                    public void onCancel() {

                    }
                });
                orderTrackDialog.show();
                break;
        }
    }


    /**
     * 取消配送后重新选择配送方式
     * @param orderId 订单号
     */
    public final void cancelDistributionByOrder(String orderId) {
        // Cancels the current delivery and, only if that succeeds, asks for delivery methods so
        // the seller can dispatch again. A failed cancel stops here and no method dialog opens.
        Log.e("ididid", orderId);
        // The cancel reason sent is "商家取消", with an empty third argument.
        MerchantClientApi.getHttpInstance().getCancelDispatch(orderId, "商家取消", "")
                .enqueue(new HttpCallBack<String>(context, true) {
                    @Override
                    public void onSuccess(String s, String str, String extra) {
                        HashMap<String, String> map = new HashMap<>();
                        // "2" marks this as a re-dispatch after cancelling, unlike the "1" the
                        // delivery button sends. The order id goes into the same map
                        // SendMethodDialog receives.
                        map.put("isFromOrderList", "2");
                        map.put("orderId", orderId);
                        ((BaseActivity) context).showLoading();
                        // Same delivery-method request as the delivery button, with only the order
                        // id filled in. The loading indicator shown just before is hidden on both
                        // success and failure.
                        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSendMethod(orderId, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
                                .subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(context) {
                                    @Override
                                    public void onSuccess(MakeOrderBean.DataDTO data, String code, String msg) {
                                        ((BaseActivity) context).dismissLoading();
                                        // Any result code other than "100" is treated as failure,
                                        // so the toast is shown and no dialog opens.
                                        if (!code.equals("100")) {
                                            ToastUtil.show(context, "获取配送方式失败");
                                            return;
                                        }
                                        //提示选择配送方式
                                        SendMethodDialog sendMethodDialog = new SendMethodDialog((Activity) context);
                                        // The dialog takes over from here with the Activity, the
                                        // re-dispatch map, the returned methods and the order id.
                                        sendMethodDialog.setData((Activity) context, map, data, orderId);
                                        sendMethodDialog.show();
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData err) {
                                        ((BaseActivity) context).dismissLoading();
                                        ToastUtil.show(context, "获取配送方式失败");
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }


}
