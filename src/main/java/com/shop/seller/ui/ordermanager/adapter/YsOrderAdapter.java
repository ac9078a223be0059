/*
 * Binds a seller's order cards in a RecyclerView and carries out the actions their buttons
 * trigger. convert fills a whole card from one order, showing most buttons only when their server
 * flag equals "1", while the payload branch of onBindViewHolder redraws just the groups named in a
 * Bundle of "1" flags, the same keys getChangePayload writes. diffItemRefresh matches old and new
 * lists by order id with DiffUtil and dispatches the result to this adapter. onItemChildClick
 * sends each tapped child view to an HTTP call, dialog or activity, and successful actions ask the
 * host to reload through OnClickListener.onRefresh(true). The context passed in is cast to
 * Activity and BaseActivity on several paths, and expand/collapse edits the order objects in
 * place.
 */
package com.shop.seller.ui.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog;
import com.shop.seller.ui.dialog.PrintingDialog;
import com.shop.seller.ui.dialog.SendMethodDialog;
import com.shop.seller.ui.pop.OrderRemarksDialog;
import com.shop.seller.ui.pop.PrintOrderPop;
import com.shop.seller.ui.pop.RiderPhoneDialog;
import com.shop.seller.ui.pop.UpdateExpressDialog;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.util.DeliveryGroupUtils;
import com.shop.seller.util.DiffUtilCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each order row is one card. The adapter is also its own item and child click listener, so every
 * tap on a card lands in onItemClick or onItemChildClick below.
 */
public class YsOrderAdapter extends CommonViewItemAdapter<OrderListFragmentBean.OrderListBean>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Timers held in a SparseArray under int keys. cancelAllTimers walks it by index with keyAt
     * and stops each non-null entry; while the field is null, cancelAllTimers returns at once.
     */
    public SparseArray<CountDownTimer> countDownCounters;

    /**
     * Host callback. Reject and cancel taps go to onShowOfflineDialog, and each successful server
     * action here calls onRefresh(true) so the host reloads the list.
     */
    public OnClickListener listener;
    /**
     * Kept as a field so the confirm callback built in the same click can dismiss it; each tap on
     * the community-rider button replaces it with a new dialog.
     */
    public RiderPhoneDialog riderPhoneDialog = null;

    /**
     * Used for layout managers, resources, intents and dialogs. Several click paths cast it to
     * Activity or BaseActivity, so it must be an activity extending BaseActivity for those buttons
     * to work.
     */
    public Context context;
    public YsOrderAdapter(int layoutResId, Context context, OnClickListener listener) {
        super(layoutResId);
        this.context = context;
        this.listener = listener;

        // Registering both listeners here is what sends card taps to onItemClick and registered
        // child taps to onItemChildClick; nothing else in the class sets them.
        this.setOnItemChildClickListener(this);
        this.setOnItemClickListener(this);
    }
    /**
     * Implemented by the hosting screen; the adapter never reloads its own data and relies on
     * onRefresh for that.
     */
    public interface OnClickListener{
        /**
         * Receives the order id and order type for both the reject and the cancel button, leaving
         * the dialog itself to the host.
         */
        void onShowOfflineDialog(String orderId, String orderType);

        /**
         * Every call from this class passes true.
         */
        void onRefresh(boolean isRefresh);

    }
    /**
     * Diffs oldDatas against data and sends the resulting moves, inserts, removals and changes to
     * this adapter. Nothing here swaps the adapter's own list, so rows rebound after the dispatch
     * read whatever list the adapter holds, which needs to already match data. oldDatas must be
     * the list the rows were last drawn from, or the reported positions will not line up.
     */
    public void diffItemRefresh(List<OrderListFragmentBean.OrderListBean>  data, List<OrderListFragmentBean.OrderListBean>  oldDatas) {
        // The emitter body is empty; the work is done in onSubscribe, which builds the callback,
        // runs DiffUtil.calculateDiff and hands the result straight to onNext for dispatch.
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Two orders count as the same row when their ids match; orderId must be
                        // non-null on every old item or equals throws.
                        DiffUtilCallback callBack = new DiffUtilCallback<OrderListFragmentBean.OrderListBean>(oldDatas,data) {
                            @Override
                            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                                return oldDatas.get(oldItemPosition).getOrderId().equals(data.get(newItemPosition).getOrderId());
                            }

                            // Returning false marks every matched pair as changed, so DiffUtil
                            // reports a change for each kept row and asks getChangePayload about
                            // each one.
                            @Override
                            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                                return false;
                            }


                            // Compares old and new fields with the null-safe same() and puts "1"
                            // under a key for each group that differs, using the keys the payload
                            // branch of onBindViewHolder looks up; for example a changed
                            // surplusSeconds adds "surplusSeconds".
                            @Override
                            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                                Bundle payLoad = new Bundle();

                                OrderListFragmentBean.OrderListBean oldItem = oldDatas.get(oldItemPosition);
                                OrderListFragmentBean.OrderListBean newItem = data.get(newItemPosition);
                                if(!same(oldItem.getCallRiderBotton(), newItem.getCallRiderBotton())){
                                    payLoad.putString("callRiderButton","1");

                                }
                                if(!same(oldItem.getAgainCallBotton(), newItem.getAgainCallBotton())){
                                    payLoad.putString("againCallButton","1");

                                }
                                // A change in any of the three track texts sets "trackNode",
                                // because both the track nodes and the text1/text2 strip read
                                // them.
                                if(!same(oldItem.getText1(), newItem.getText1()) ||!same(oldItem.getText2(), newItem.getText2()) ||!same(oldItem.getText3(), newItem.getText3()) ){
                                    payLoad.putString("trackNode","1");

                                }
                                if(!same(oldItem.getSurplusSeconds(), newItem.getSurplusSeconds())){
                                    payLoad.putString("surplusSeconds","1");

                                }
                                if(!same(oldItem.getCompleteTime(), newItem.getCompleteTime())){
                                    payLoad.putString("completeTime","1");

                                }
                                if(!same(oldItem.getSellerNoteViewBotton(), newItem.getSellerNoteViewBotton())){
                                    payLoad.putString("sellerNoteViewButton","1");

                                }
                                if(!same(oldItem.getDetermineBotton(), newItem.getDetermineBotton())){
                                    payLoad.putString("determineButton","1");

                                }
                                if(!same(oldItem.getSetCompleteBotton(), newItem.getSetCompleteBotton())){
                                    payLoad.putString("setCompleteButton","1");

                                }
                                if(!same(oldItem.getCancelTravelOrderBotton(), newItem.getCancelTravelOrderBotton())){
                                    payLoad.putString("cancelTravelOrderButton","1");

                                }
                                if(!same(oldItem.getGroupSuccessBotton(), newItem.getGroupSuccessBotton())){
                                    payLoad.putString("groupSuccessButton","1");

                                }
                                if(!same(oldItem.getGroupText(), newItem.getGroupText())){
                                    payLoad.putString("groupText","1");

                                }
                                if(!same(oldItem.getSetGroupBotton(), newItem.getSetGroupBotton())){
                                    payLoad.putString("setGroupButton","1");

                                }
                                if(!same(oldItem.getAcceptBotton(), newItem.getAcceptBotton())){
                                    payLoad.putString("acceptButton","1");

                                }
                                if(!same(oldItem.getCancelBotton(), newItem.getCancelBotton())){
                                    payLoad.putString("cancelButton","1");

                                }
                                if(!same(oldItem.getCancelBotton(), newItem.getCancelBotton())){
                                    payLoad.putString("cancelButton","1");

                                }
                                if(!same(oldItem.getWaitEvaluateBotton(), newItem.getWaitEvaluateBotton())){
                                    payLoad.putString("waitEvaluateButton","1");

                                }
                                if(!same(oldItem.getViewEvaluateBotton(), newItem.getViewEvaluateBotton())){
                                    payLoad.putString("viewEvaluateButton","1");

                                }
                                if(!same(oldItem.getWriteOffBotton(), newItem.getWriteOffBotton())){
                                    payLoad.putString("writeOffButton","1");

                                }
                                if(!same(oldItem.getRealName(), newItem.getRealName())){
                                    payLoad.putString("realName","1");

                                }
                                if(!same(oldItem.getLevel(), newItem.getLevel())){
                                    payLoad.putString("level","1");

                                }
                                // A change in the courier status sets "contactRider", because the
                                // call-rider icon depends on that status together with the
                                // dispatch type.
                                if(! same(oldItem.getPaotuiOrderStatus(), newItem.getPaotuiOrderStatus())){
                                    payLoad.putString("contactRider","1");

                                }

                                if(! same(oldItem.getOrderType(), newItem.getOrderType())){
                                    payLoad.putString("orderType","1");

                                }
                                // isShow is a primitive boolean, so it is compared directly rather
                                // than through same().
                                if(oldItem.isShow() != newItem.isShow()){
                                    payLoad.putString("isShow","1");

                                }

                                // Goods lists differ when their sizes differ, or, at equal size,
                                // when any index holds a different goodsId; e.g. old [g1, g2] and
                                // new [g1, g3] stop at index 1 and set "showGoodsList". goodsId
                                // must be non-null on old entries.
                                if(oldItem.getShowGoodsList().size() != newItem.getShowGoodsList().size()){
                                    payLoad.putString("showGoodsList","1");

                                }else{
                                    for(int i=0; i< oldItem.getShowGoodsList().size();i++){
                                        if(!oldItem.getShowGoodsList().get(i).getGoodsId().equals(newItem.getShowGoodsList().get(i).getGoodsId())){
                                            payLoad.putString("showGoodsList","1");
                                            break;
                                        }
                                    }
                                }

                                return null;
                            }
                        };
                        // The finished diff goes to onNext, which casts it back to a DiffResult
                        // and dispatches it.
                        onNext(DiffUtil.calculateDiff(callBack));
                    }

                    @Override
                    public void onNext(Object o) {
                        // dispatchUpdatesTo needs the RecyclerView adapter; getAdapter returns
                        // this outer adapter because inside the anonymous Observer "this" is the
                        // observer.
                        DiffUtil.DiffResult result = (DiffUtil.DiffResult) o;
                        result.dispatchUpdatesTo(getAdapter());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });


    }




    /**
     * Returning the position gives every row its own view type, so a holder built for one index is
     * only reused at that same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Full bind of one card. Each optional view is hidden when its data is missing and shown
     * otherwise, because a reused holder keeps whatever visibility it had last; setGone(id, false)
     * removes a view from layout, while setVisible(id, true) shows it.
     */
    @Override
    public void convert(BaseViewHolder helper, OrderListFragmentBean.OrderListBean item) {

        // The base class's convert runs first, then this method overwrites the card's views.
        super.convert(helper, item);
        Log.i("ysorderadapter","convert");

        helper.setText(R.id.tv_time,item.getOrderTime());
        // Shows only the last four characters of the order id, e.g. "A1B2C3D4" becomes "订单编号
        // #C3D4"; the id must be at least four characters long or substring throws.
        helper.setText(R.id.tv_orderType,"订单编号 #"+item.getOrderId().substring(item.getOrderId().length()-4,item.getOrderId().length()));

//        设置联系骑手按钮
        if(!TextUtils.isEmpty(item.getCallRiderBotton()) && item.getCallRiderBotton().equals("1")){
            // Buttons in this method show only for the exact string "1"; null, empty or any other
            // value hides them.
            helper.setVisible(R.id.tv_contact_rider,true);
        }else{
            helper.setGone(R.id.tv_contact_rider,false);
        }
//      设置重新发单
        if(!TextUtils.isEmpty(item.getAgainCallBotton()) && item.getAgainCallBotton().equals("1")){
            helper.setVisible(R.id.ll_bottom_buy_again,true);
        }else{
            helper.setGone(R.id.ll_bottom_buy_again,false);
        }

//      创建跟踪节点
        if (!TextUtils.isEmpty(item.getPaotuiOrderStatus()) && item.getOrderStatus().equals("2004")) {
            // The courier track appears only when the courier status is non-empty and the order
            // status is "2004"; orderStatus must be non-null whenever the courier status is set.
            // Otherwise the track row and all three nodes are removed.
            createTrackNode(helper, item);
        }else{
            helper.setGone(R.id.rl_track, false);
            helper.setGone(R.id.ll_track_more, false);
            helper.setGone(R.id.tvTrackNode1, false);
            helper.setGone(R.id.tvTrackNode2, false);
            helper.setGone(R.id.tvTrackNode3, false);
        }

       //描述一段时间
        if(item.getSurplusSeconds()  !=null && !item.getSurplusSeconds().equals("")){
            // With remaining seconds present, calRemindTime writes the status line with a time
            // suffix; without them the line shows the plain state text.
            calRemindTime(helper,item);
        }else{
            helper.setText(R.id.txt_status, item.getStateText());
        }
        helper.setText(R.id.txt_user_location, item.getReceiverAddressDetail());
        helper.setText(R.id.txt_user_name, item.getReceiverName());


        // A contact name replaces the receiver name and hides the address line; without one the
        // address line is shown again.
        if(item.getContactName() !=null && !item.getContactName().equals("")){
            helper.setText(R.id.txt_user_name,item.getContactName());
            helper.setGone(R.id.txt_user_location,false);

        }else{
            helper.setVisible(R.id.txt_user_location,true);
        }
        // e.g. an order count of 3 shows "第3次下单".
        helper.setText(R.id.tv_have_bought,"第"+item.getOrderNum()+"次下单");

        //备注
        if (TextUtils.isEmpty(item.getBuyerNote())) {
            // The remark text and its divider are hidden together when the buyer left no note.
            helper.setGone(R.id.txt_msg_user, false);
            helper.setGone(R.id.line_remarks, false);
        } else {
            helper.setVisible(R.id.txt_msg_user, true);
            helper.setVisible(R.id.line_remarks, true);
            helper.setText(R.id.txt_order_note, item.getBuyerNote()); // 客户备注
        }
//        预计送达时间
        if (item.getBespeakSendTime() != null && !item.getBespeakSendTime().equals("")) {
            helper.setText(R.id.txt_arrival_time, item.getBespeakSendTime());
        }
//        完成时间
        if (item.getCompleteTime() != null && !item.getCompleteTime().equals("")) {
            // Runs after the booked delivery time, so when both are set the completion time is
            // what stays on screen.
            helper.setText(R.id.txt_arrival_time, item.getCompleteTime());
        }
        helper.setText(R.id.txt_count, item.getGoodsSumCount());
        helper.setText(R.id.txt_order_total_price, "￥" + item.getRealCost());
        // The custom strip shows when either text1 or text2 is present, and is removed only when
        // both are empty.
        if (TextUtils.isEmpty(item.getText1()) && TextUtils.isEmpty(item.getText2())) {
            helper.setGone(R.id.string_layout, false);
        } else {
            helper.setVisible(R.id.string_layout, true);
            helper.setText(R.id.string2_custom, item.getText2());
            helper.setText(R.id.string1_custom, item.getText1());
        }
        if (TextUtils.isEmpty(item.getText3())) {
            helper.setGone(R.id.string_3_layout, false);
        } else {
            helper.setVisible(R.id.string_3_layout, true);
            helper.setText(R.id.txt_text3_colon, item.getText2());
            helper.setText(R.id.txt_text3_custom, item.getText3());
        }

        // Supplier and distributor share one row. The distributor block runs second, so when both
        // names are set the distributor name and its label are what remain.
        if (!TextUtils.isEmpty(item.getSenderName())) {
            helper.setText(R.id.txt_shop_name, item.getSenderName()); // 订单来源信息
            helper.setText(R.id.tv_sender, "供货商");
            helper.setVisible(R.id.login_imageView7, true);
            helper.setVisible(R.id.line_sender,true);

        } else {
            helper.setGone(R.id.login_imageView7, false);
            helper.setGone(R.id.line_sender,false);

        }
        if (!TextUtils.isEmpty(item.getDistributorName())) {
            helper.setText(R.id.txt_shop_name, item.getDistributorName()); // 订单来源信息
            helper.setText(R.id.tv_sender, "分销商");
            helper.setVisible(R.id.login_imageView7, true);
            helper.setVisible(R.id.line_sender,true);
        } else if (TextUtils.isEmpty(item.getSenderName())) {
            // Hides the row only when the supplier name is also empty, so a supplier row shown
            // just above is not undone.
            helper.setGone(R.id.login_imageView7, false);
            helper.setGone(R.id.line_sender,false);

        }

        // 商品列表
        if (item.getOrderGoodsList() != null) {
            // The nested list is built only when orderGoodsList is non-null; the header count uses
            // the full list size, e.g. three goods show "商品（3）".
            helper.setGone(R.id.rv_order_goods, true);
            createGoodsList(helper,item);
            helper.setText(R.id.tv_order_info, "商品（" + item.getOrderGoodsList().size() + "）");

            // With exactly one good there is nothing to expand, so the expand control and the
            // count header are removed.
            if(1==item.getOrderGoodsList().size()){
                helper.setGone(R.id.imgOpen,false);
                helper.setGone(R.id.tv_order_info,false);
            }else{
                helper.setGone(R.id.imgOpen,true);
                helper.setGone(R.id.tv_order_info,true);
            }
        } else {
            helper.setGone(R.id.rv_order_goods, false);
            helper.setGone(R.id.imgOpen,false);
            helper.setGone(R.id.tv_order_info,false);
        }


        //  展开更多
        if (item.isShow()) {
            // The arrow image is turned 180 degrees while expanded and set back to 0 when
            // collapsed.
            helper.setText(R.id.tv_open, "收起");
            helper.getView(R.id.img_open).setRotation(180);

        } else {
            helper.setText(R.id.tv_open, "点击展开更多");
            helper.getView(R.id.img_open).setRotation(0);

        }

        //  联系电话
        if (TextUtils.isEmpty(item.getContactPhone())) {
            helper.setGone(R.id.img_call_user, false);
        } else {
            helper.setVisible(R.id.img_call_user, true);
        }

        //   商家订单备注
        if (item.getSellerNoteViewBotton() != null && item.getSellerNoteViewBotton().equals("1")) {
            helper.setVisible(R.id.tv_order_remarks, true);
        } else {
            helper.setGone(R.id.tv_order_remarks, false);
        }

        //   确定接单
        if (item.getDetermineBotton() != null && item.getDetermineBotton().equals("1")) {
            helper.setVisible(R.id.tv_confirm_order, true);
        } else {
            helper.setGone(R.id.tv_confirm_order, false);
        }

//   完结配送
        if (item.getSetCompleteBotton() != null && item.getSetCompleteBotton().equals("1")) {
            helper.setVisible(R.id.tv_finish_delivery, true);
        } else {
            helper.setGone(R.id.tv_finish_delivery, false);
        }
//  取消预约单
        if (item.getCancelTravelOrderBotton() != null && item.getCancelTravelOrderBotton().equals("1")) {
            helper.setVisible(R.id.tv_cancel_reservation, true);
        } else {
            helper.setGone(R.id.tv_cancel_reservation, false);
        }


        //  确认成团 +  编辑开团按钮
        if (item.getGroupSuccessBotton() != null && item.getGroupSuccessBotton().equals("1")) {
            helper.setVisible(R.id.tv_group_ranking, true);
        } else {
            helper.setGone(R.id.tv_group_ranking, false);
        }

        if (!TextUtils.isEmpty(item.getGroupText())) {
            // When group text exists it is shown in gray and the countdown block is hidden;
            // without it the countdown block shows.
            helper.setGone(R.id.llseconds, false);
            helper.setText(R.id.group_text, item.getGroupText());
            helper.setTextColor(R.id.group_text,context.getResources().getColor(R.color.gray_font));
        } else {
            helper.setVisible(R.id.llseconds, true);
        }

        // Runs after the group-text block and decides the final state of both views: without the
        // set-group flag, group_text and llseconds are removed even when group text exists.
        if (item.getSetGroupBotton() != null && item.getSetGroupBotton().equals("1")) {
            helper.setVisible(R.id.group_text, true);
            helper.setVisible(R.id.llseconds, true);
        } else {
            helper.setGone(R.id.group_text, false);
            helper.setGone(R.id.llseconds, false);
        }

        //   确认接单
        if (item.getAcceptBotton() != null && item.getAcceptBotton().equals("1")) {
            helper.setVisible(R.id.tv_accept_order, true);
        } else {
            helper.setGone(R.id.tv_accept_order, false);
        }

        //   拒绝接单
        if (item.getRefusalBotton() != null && item.getRefusalBotton().equals("1")) {
            helper.setVisible(R.id.tv_reject_order, true);
        } else {
            helper.setGone(R.id.tv_reject_order, false);
        }


        //  取消订单按钮
        if (item.getCancelBotton() != null && item.getCancelBotton().equals("1")) {
            helper.setVisible(R.id.tv_cancel_order, true);
        } else {
            helper.setGone(R.id.tv_cancel_order, false);
        }


        // 发起配送
        if (item.getDispatchPaoTuiBotton() != null && item.getDispatchPaoTuiBotton().equals("1")) {
            helper.setVisible(R.id.tv_send, true);
        } else {
            helper.setGone(R.id.tv_send, false);
        }

        //   打印
        if (item.getPrintBotton() != null && item.getPrintBotton().equals("1")) {
            helper.setVisible(R.id.tv_print_order, true);
        } else {
            helper.setGone(R.id.tv_print_order, false);
        }

        //  社区骑手配送
        if (item.getDispatchSellerBotton() != null && item.getDispatchSellerBotton().equals("1")) {
            helper.setVisible(R.id.tvSellerBtn, true);
        } else {
            helper.setGone(R.id.tvSellerBtn, false);
        }

        //    取消商家配送
        if (item.getCancelOrderBotton() != null && item.getCancelOrderBotton().equals("1")) {
            helper.setVisible(R.id.ll_send, true);
        } else {
            helper.setGone(R.id.ll_send, false);
        }

//商家配送
        if (item.getSellerGoToDispatchBotton() != null && item.getSellerGoToDispatchBotton().equals("1")) {
            helper.setVisible(R.id.txhqfwqShowBtn, true);
        } else {
            helper.setGone(R.id.txhqfwqShowBtn, false);
        }

//        取消呼叫社区骑士
        if(item.getCancelCallDispatchBotton() != null && item.getCancelCallDispatchBotton().equals("1")){
            // v3654ShowBtn serves both cancel-call buttons; the community label is set first and
            // the 365 label after it.
            helper.setVisible(R.id.v3654ShowBtn, true);
            helper.setText(R.id.v3654ShowBtn,"取消呼叫社区骑士");
        }else{
            helper.setGone(R.id.v3654ShowBtn, false);
        }
//      取消呼叫365骑士
        if (item.getCancelCallBotton() != null && item.getCancelCallBotton().equals("1")) {
            helper.setVisible(R.id.v3654ShowBtn, true);
            helper.setText(R.id.v3654ShowBtn,"取消呼叫365骑士");
        } else if (!"1".equals(item.getCancelCallDispatchBotton())) {
            // Hides the button only when the community flag is not "1" either; if both flags are
            // "1" the button stays with the 365 label.
            helper.setGone(R.id.v3654ShowBtn, false);
        }

//        暂停呼叫社区骑士
        if(item.getPauseCallDispatchBotton() != null && item.getPauseCallDispatchBotton().equals("1")){
            helper.setVisible(R.id.hyqqybShowBtn, true);
            helper.setText(R.id.hyqqybShowBtn,"暂停呼叫社区骑士");
        }else{
            helper.setGone(R.id.hyqqybShowBtn, false);
        }
//      暂停呼叫365骑士
        if (item.getPauseCallBotton() != null && item.getPauseCallBotton().equals("1")) {
            helper.setVisible(R.id.hyqqybShowBtn, true);
            helper.setText(R.id.hyqqybShowBtn,"暂停呼叫365骑士");

        } else if (!"1".equals(item.getPauseCallDispatchBotton())) {
            // Same rule as the cancel-call button: when both pause flags are "1" the 365 label
            // wins, and the button is removed only when neither flag is "1".
            helper.setGone(R.id.hyqqybShowBtn, false);
        }

//重新呼叫社区骑士
        if(item.getRestartCallDispatchBotton() != null && item.getRestartCallDispatchBotton().equals("1")){
            helper.setVisible(R.id.hyqqyShowBtn, true);
            helper.setText(R.id.hyqqyShowBtn,"重新呼叫社区骑士");
        }else{
            helper.setGone(R.id.hyqqyShowBtn, false);
        }
//        //  重新呼叫365骑士
        if (item.getRestartCallBotton() != null && item.getRestartCallBotton().equals("1")) {
            helper.setVisible(R.id.hyqqyShowBtn, true);
            helper.setText(R.id.hyqqyShowBtn,"重新呼叫365骑士");

        } else if (!"1".equals(item.getRestartCallDispatchBotton())) {
            // Same shared-button rule for the two restart flags; the 365 label wins when both are
            // "1".
            helper.setGone(R.id.hyqqyShowBtn, false);
        }


        //  取消社区骑士
        if(item.getCancelSheQuDispatchBotton()!= null && item.getCancelSheQuDispatchBotton().equals("1")){
            // tvDeliveCancelRm is shared with the rider-cancel button below, which may relabel it.
            helper.setVisible(R.id.tvDeliveCancelRm, true);
            helper.setText(R.id.tvDeliveCancelRm,"取消社区骑士");
        }else{
            helper.setGone(R.id.tvDeliveCancelRm, false);
        }
        ////取消骑士配送
        if (item.getCancelPaoTuiBotton() != null && item.getCancelPaoTuiBotton().equals("1")) {
            // The rider-cancel label depends on the dispatch type code, so dispatchType must be
            // non-null here or the switch throws. An unlisted code leaves the view with its
            // previous text, such as the community label set just above.
            helper.setVisible(R.id.tvDeliveCancelRm, true);
            switch (item.getDispatchType()) {
                case "1300": //365
                    helper.setText(R.id.tvDeliveCancelRm,"取消365骑士");
                    break;
                case "1304": //达达
                    helper.setText(R.id.tvDeliveCancelRm,"取消达达骑士");
                    break;
                case "1305": //闪送
                    helper.setText(R.id.tvDeliveCancelRm,"取消闪送骑士");
                    break;
                case "1306": //快服务
                    helper.setText(R.id.tvDeliveCancelRm,"取消快服务骑士");

                    break;
                default:
                    break;

            }
        } else if (!"1".equals(item.getCancelSheQuDispatchBotton())) {
            // As with the other shared buttons, removed only when the community-cancel flag is not
            // "1" either.
            helper.setGone(R.id.tvDeliveCancelRm, false);
        }
        //   完成配送
        if (item.getServiceBotton() != null && item.getServiceBotton().equals("1")) {
            helper.setVisible(R.id.tvServiceBtn, true);
        } else {
            helper.setGone(R.id.tvServiceBtn, false);
        }

        //  修改物流单号
        if (item.getDispatchExpressBotton() != null && item.getDispatchExpressBotton().equals("1")) {
            helper.setVisible(R.id.tvModifyDelivery, true);
        } else {
            helper.setGone(R.id.tvModifyDelivery, false);
        }

        //   核销订单
        if (item.getWriteOffBotton() != null && item.getWriteOffBotton().equals("1")) {
            helper.setVisible(R.id.tv_before_usage, true);
        } else {
            helper.setGone(R.id.tv_before_usage, false);
        }

        if (!TextUtils.isEmpty(item.getRealName())) {
            helper.setVisible(R.id.tvRiderName, true);
            helper.setText(R.id.tvRiderName, item.getRealName());
        } else {
            helper.setGone(R.id.tvRiderName, false);
        }
        if (!TextUtils.isEmpty(item.getLevel())) {
            helper.setVisible(R.id.img_rider_level, true);
            // Level codes 3301 to 3304 select the bronze, silver, golden and dragon images; an
            // unlisted code leaves the view visible with whatever image it had.
            switch (item.getLevel()) {
                case "3301":
                    helper.setImageResource(R.id.img_rider_level, R.mipmap.pic_bronzerider);
                    break;
                case "3302":
                    helper.setImageResource(R.id.img_rider_level, R.mipmap.pic_silverrider);
                    break;
                case "3303":
                    helper.setImageResource(R.id.img_rider_level, R.mipmap.pic_goldenrider);
                    break;
                case "3304":
                    helper.setImageResource(R.id.img_rider_level, R.mipmap.pic_dragonrider);
                    break;
                default:
                    break;

            }
        } else {
            helper.setGone(R.id.img_rider_level, false);
        }

//联系骑手
        if (!TextUtils.isEmpty(item.getDispatchType()) && item.getDispatchType().equals("1300") && !TextUtils.isEmpty(item.getPaotuiOrderStatus()) && (item.getPaotuiOrderStatus().equals("1102") || item.getPaotuiOrderStatus().equals("1103"))) {
            // Reached only for dispatch type "1300" with courier status "1102" or "1103"; any
            // other combination removes the call-rider icon.
            helper.setVisible(R.id.img_call_rider,true);
        }else{
            helper.setGone(R.id.img_call_rider, false);

        }

        // Orders of type "2402" get a reduced card: the address line shows a masked phone and the
        // goods, remark, sender, custom-strip and arrival rows are removed. orderType must be
        // non-null.
        if (item.getOrderType().equals("2402")) {

            if(item.getReceiverPhone() !=null){
                // The pattern masks the middle four digits of each three-four-four digit run, e.g.
                // "12345678901" becomes "123****8901"; a number without such a run is shown
                // unchanged.
                String itemPhone = item.getReceiverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                helper.setText(R.id.txt_user_location, itemPhone);
            }

            //商品列表
            helper.setGone(R.id.ll_goods,false);
            helper.setGone(R.id.imgOpen,false);
            helper.setGone(R.id.line_goods,false);


//        备注
            helper.setGone(R.id.txt_msg_user,false);
            helper.setGone(R.id.line_remarks,false);

//    配送信息
            helper.setGone(R.id.login_imageView7,false);
            helper.setGone(R.id.line_sender,false);

            helper.setGone(R.id.string_layout,false);

            helper.setGone(R.id.tv_arrival_time_prepix,false);
            helper.setGone(R.id.txt_arrival_time,false);


            helper.setGone(R.id.string_2,false);

            // The head-member logo can only appear on this order type; the other branch always
            // removes it.
            if (item.getHeadMemberFlag() != null && item.getHeadMemberFlag().equals("1")) {  //社区团长logo
                helper.setVisible(R.id.imgHead, true);
            } else {
                helper.setGone(R.id.imgHead, false);
            }

        } else {
            // Other types restore the rows the reduced card removes, since the same holder may
            // have shown a "2402" order before.
            helper.setVisible(R.id.ll_goods,true);
            helper.setVisible(R.id.line_goods,true);
            helper.setVisible(R.id.tv_arrival_time_prepix,true);
            helper.setVisible(R.id.txt_arrival_time,true);
            helper.setVisible(R.id.string_2,true);
            helper.setGone(R.id.imgHead, false);

        }




        // Every view listed here reports taps to onItemChildClick; a child view missing from this
        // list produces no child click.
        helper.addOnClickListener(R.id.tv_contact_rider, R.id.ll_bottom_buy_again, R.id.rl_track, R.id.login_imageView7, R.id.img_call_user
                , R.id.tv_order_remarks, R.id.tv_confirm_order, R.id.tv_finish_delivery, R.id.tv_cancel_reservation
                , R.id.tv_group_ranking, R.id.group_text, R.id.tv_accept_order, R.id.tv_reject_order, R.id.tv_cancel_order
                , R.id.tv_send, R.id.tv_print_order, R.id.tvSellerBtn, R.id.ll_send, R.id.txhqfwqShowBtn, R.id.v3654ShowBtn, R.id.hyqqybShowBtn
                , R.id.hyqqyShowBtn, R.id.tvDeliveCancelRm, R.id.tvServiceBtn, R.id.tvModifyDelivery, R.id.tv_before_usage, R.id.imgOpen, R.id.img_call_rider);
    }






    /**
     * Partial bind. Only the first payload is read and it must be a Bundle; any later payloads in
     * the list are ignored.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With no payload, or an empty Bundle, the row is rebound in full through the two-argument
        // onBindViewHolder.
        if(payloads.size() ==0){
            onBindViewHolder(holder,position);


        }else{
            OrderListFragmentBean.OrderListBean item = getItem(position);
            Bundle payLoad = (Bundle) payloads.get(0);
            if(payLoad.size() == 0){
                onBindViewHolder(holder,position);
            }else {
                // Each group below is redrawn only when its key holds "1"; the "" default keeps a
                // missing key from matching.
                if("1".equals(payLoad.getString("callRiderButton",""))){
                    if (!TextUtils.isEmpty(item.getCallRiderBotton()) && item.getCallRiderBotton().equals("1")) { //联系骑士
                        holder.setVisible(R.id.tv_contact_rider, true);
                    }else{
                        holder.setGone(R.id.tv_contact_rider, false);

                    }
                }

                if("1".equals(payLoad.getString("againCallButton",""))){
                    // Unlike the full bind, most checks in this branch call equals on the field
                    // directly, so a flagged field must be non-null here.
                    if (item.getAgainCallBotton().equals("1")) {//重新发单
                        holder.setVisible(R.id.ll_bottom_buy_again, true);
                    } else {
                        holder.setGone(R.id.ll_bottom_buy_again, false);
                    }

                }
                if("1".equals(payLoad.getString("trackNode",""))){
                    // The track group also redraws the text1/text2 strip, since both read the same
                    // texts.
                    if (!TextUtils.isEmpty(item.getPaotuiOrderStatus()) && item.getOrderStatus().equals("2004")) {
                        createTrackNode(holder, item);
                    }else{
                        holder.setGone(R.id.rl_track, false);
                        holder.setGone(R.id.ll_track_more, false);
                        holder.setGone(R.id.tvTrackNode1, false);
                        holder.setGone(R.id.tvTrackNode2, false);
                        holder.setGone(R.id.tvTrackNode3, false);
                    }

                    if (TextUtils.isEmpty(item.getText1()) && TextUtils.isEmpty(item.getText2())) {
                        holder.setGone(R.id.string_layout, false);
                    } else {
                        holder.setVisible(R.id.string_layout, true);
                        holder.setText(R.id.string2_custom, item.getText2());
                        holder.setText(R.id.string1_custom, item.getText1());
                    }
                }

                //描述一段时间
                if(!item.getSurplusSeconds().equals("") ){
                    // The status line is refreshed on every partial bind, flagged or not; here
                    // surplusSeconds must be non-null, and an empty value falls back to the plain
                    // state text.
                    calRemindTime(holder,item);
                }else{
                    holder.setText(R.id.txt_status,item.getStateText());
                }
                if("1".equals(payLoad.getString("completeTime",""))){
                    // Only a non-empty completion time is written; an empty one leaves the
                    // previous arrival text in place.
                    if(!item.getCompleteTime().equals("")){
                        holder.setText(R.id.txt_arrival_time,item.getCompleteTime());
                    }
                }
                if("1".equals(payLoad.getString("sellerNoteViewButton",""))){

                    if(item.getSellerNoteViewBotton().equals("1")){
                        holder.setVisible(R.id.tv_order_remarks,true);
                    }else{
                        holder.setGone(R.id.tv_order_remarks,false);

                    }
                }

                if("1".equals(payLoad.getString("determineButton",""))){
                    if(item.getDetermineBotton().equals("1")){
                        holder.setVisible(R.id.tv_confirm_order,true);
                    }else{
                        holder.setGone(R.id.tv_confirm_order,false);
                    }

                }

                if("1".equals(payLoad.getString("setCompleteButton",""))){
                    if(item.getSetCompleteBotton().equals("1")){
                        holder.setVisible(R.id.tv_finish_delivery,true);
                    }else{
                        holder.setGone(R.id.tv_finish_delivery,false);
                    }

                }

                if("1".equals(payLoad.getString("cancelTravelOrderButton",""))){
                    if(item.getCancelTravelOrderBotton().equals("1")){
                        holder.setVisible(R.id.tv_cancel_reservation,true);
                    }else{
                        holder.setGone(R.id.tv_cancel_reservation,false);
                    }
                }
                if("1".equals(payLoad.getString("groupSuccessButton",""))){

                    if(item.getGroupSuccessBotton().equals("1")){
                        holder.setVisible(R.id.tv_group_ranking,true);
                    }else{
                        holder.setGone(R.id.tv_group_ranking,false);
                    }
                }

                if("1".equals(payLoad.getString("groupText",""))){

                    // Runs before the set-group group below, which can remove group_text and
                    // llseconds again in the same pass.
                    if (!TextUtils.isEmpty(item.getGroupText())) {
                        holder.setGone(R.id.llseconds, false);
                        holder.setText(R.id.group_text, item.getGroupText());
                        // 团长开团设置字体颜色
                        holder.setTextColor(R.id.group_text,context.getResources().getColor(R.color.gray_font));
                    } else {
                        holder.setVisible(R.id.llseconds, true);
                    }
                }
                if("1".equals(payLoad.getString("setGroupButton",""))) {
                    if (item.getSetGroupBotton().equals("1")) {
                        holder.setVisible(R.id.group_text, true);
                        holder.setVisible(R.id.llseconds, true);
                    } else {
                        holder.setGone(R.id.group_text, false);
                        holder.setGone(R.id.llseconds, false);
                    }
                }

                if ("1".equals(payLoad.getString("acceptButton", ""))) {
                    if (item.getAcceptBotton().equals("1")) {
                        holder.setVisible(R.id.tv_accept_order, true);
                    } else {
                        holder.setGone(R.id.tv_accept_order, false);
                    }


                }

                // Buttons with no key here, such as reject, send, print and the rider call, pause
                // and restart buttons, change only through a full bind.
                if("1".equals(payLoad.getString("cancelButton",""))){
                    if(item.getCancelBotton().equals("1")){
                        holder.setVisible(R.id.tv_cancel_order,true);
                    }else{
                        holder.setGone(R.id.tv_cancel_order,false);
                    }

                }

                if("1".equals(payLoad.getString("writeOffButton",""))){
                    if(item.getWriteOffBotton().equals("1")){
                        holder.setVisible(R.id.tv_before_usage,true);
                    }else{
                        holder.setGone(R.id.tv_before_usage,false);
                    }

                }

                if ("1".equals(payLoad.getString("realName", ""))) {
                    if (!TextUtils.isEmpty(item.getRealName())) {
                        holder.setVisible(R.id.tvRiderName, true);
                        holder.setText(R.id.tvRiderName, item.getRealName());
                    } else {
                        holder.setGone(R.id.tvRiderName, false);
                    }
                }

                if ("1".equals(payLoad.getString("level", ""))) {
                    if (!TextUtils.isEmpty(item.getLevel())) {
                        holder.setVisible(R.id.img_rider_level, true);
                        switch (item.getLevel()) {
                            case "3301":
                                holder.setImageResource(R.id.img_rider_level, R.mipmap.pic_bronzerider);
                                break;
                            case "3302":
                                holder.setImageResource(R.id.img_rider_level, R.mipmap.pic_silverrider);
                                break;
                            case "3303":
                                holder.setImageResource(R.id.img_rider_level, R.mipmap.pic_goldenrider);
                                break;
                            case "3304":
                                holder.setImageResource(R.id.img_rider_level, R.mipmap.pic_dragonrider);
                                break;
                            default:
                                break;

                        }
                    } else {
                        holder.setGone(R.id.img_rider_level, false);
                    }
                }
                if("1".equals(payLoad.getString("contactRider",""))){
                    if (!TextUtils.isEmpty(item.getDispatchType()) && item.getDispatchType().equals("1300") && !TextUtils.isEmpty(item.getPaotuiOrderStatus()) && (item.getPaotuiOrderStatus().equals("1102") || item.getPaotuiOrderStatus().equals("1103"))) {
                        holder.setVisible(R.id.img_call_rider,true);
                    }else{
                        holder.setGone(R.id.img_call_rider, false);

                    }

                }
                if ("1".equals(payLoad.getString("orderType",""))) {

                    // Reapplies the reduced-card rules of convert for type "2402" when the order
                    // type changes, and restores the full card otherwise.
                    if (item.getOrderType().equals("2402")) {

                        if(item.getReceiverPhone() !=null){
                            String itemPhone = item.getReceiverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                            holder.setText(R.id.txt_user_location, itemPhone);
                        }

                        //商品列表
                        holder.setGone(R.id.ll_goods,false);
                        holder.setGone(R.id.imgOpen,false);
                        holder.setGone(R.id.line_goods,false);


//        备注
                        holder.setGone(R.id.txt_msg_user,false);
                        holder.setGone(R.id.line_remarks,false);

//    配送信息
                        holder.setGone(R.id.login_imageView7,false);
                        holder.setGone(R.id.line_sender,false);

                        holder.setGone(R.id.string_layout,false);

                        holder.setGone(R.id.tv_arrival_time_prepix,false);
                        holder.setGone(R.id.txt_arrival_time,false);


                        holder.setGone(R.id.string_2,false);

                        if (item.getHeadMemberFlag() != null && item.getHeadMemberFlag().equals("1")) {  //社区团长logo
                            holder.setVisible(R.id.imgHead, true);
                        } else {
                            holder.setGone(R.id.imgHead, false);
                        }

                    } else {
                        holder.setVisible(R.id.ll_goods,true);
                        holder.setVisible(R.id.line_goods,true);
                        holder.setVisible(R.id.tv_arrival_time_prepix,true);
                        holder.setVisible(R.id.txt_arrival_time,true);
                        holder.setVisible(R.id.string_2,true);
                        holder.setGone(R.id.imgHead, false);

                    }

                }
                if ("1".equals(payLoad.getString("isShow",""))) {
                    if (item.isShow()) {
                        holder.setText(R.id.tv_open, "收起");
                        holder.getView(R.id.img_open).setRotation(180);

                    } else {
                        holder.setText(R.id.tv_open, "点击展开更多");
                        holder.getView(R.id.img_open).setRotation(0);

                    }

                }

                // A changed goods list goes to createGoodsList, which swaps the nested adapter's
                // data only when the list object differs.
                if("1".equals(payLoad.getString("showGoodsList",""))){
                    createGoodsList(holder,item);
                }

            }

        }

    };

    /**
     * Builds the nested goods list once per holder and reuses it afterwards. Each position has its
     * own view type, but a holder made for one order can later show another at that position.
     */
    public final void createGoodsList(BaseViewHolder helper, OrderListFragmentBean.OrderListBean item) {
        // The nested RecyclerView keeps its adapter across binds: if one exists its data may be
        // replaced, otherwise an adapter and a vertical linear layout manager are created.
        if (((RecyclerView) helper.getView(R.id.rv_order_goods)).getAdapter(

        ) != null) {
            Log.i("test","存在适配器");
            // Compares references, not contents: a different list object is always set, while the
            // same list object edited in place is left as is.
            if (item.getShowGoodsList() != ((YsOrderGoodsAdapter) ((RecyclerView) helper.getView(R.id.rv_order_goods)).getAdapter()).getData()) {
                Log.i("test","数据源发生变化");
                ((YsOrderGoodsAdapter) ((RecyclerView) helper.getView(R.id.rv_order_goods)).getAdapter()).setNewData(item.getShowGoodsList());
            } else {
                Log.i("test","数据源无变化");
            }

        } else {
            Log.i("test","不存在适配器，创建");
            YsOrderGoodsAdapter ysOrderGoodsAdapter = new YsOrderGoodsAdapter(R.layout.item_order_goods, context);

            ysOrderGoodsAdapter.setNewData(item.getShowGoodsList());

            ((RecyclerView) helper.getView(R.id.rv_order_goods)).setLayoutManager(new LinearLayoutManager(context));
            ((RecyclerView) helper.getView(R.id.rv_order_goods)).setAdapter(ysOrderGoodsAdapter);

            // The new nested adapter is also stored as a view tag on the nested list.
            helper.setTag(R.id.rv_order_goods, ysOrderGoodsAdapter);




        }

        // 点击商品列表进入订单详情 (set on each bind: the touch opens the order the row shows now)
        ((RecyclerView) helper.getView(R.id.rv_order_goods)).setOnTouchListener(new View.OnTouchListener() {
            // Returning true marks each event that reaches this listener as handled; ACTION_UP
            // opens the detail screen for the item captured in this bind, and other actions do
            // nothing.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Carries the same five extras as onItemClick, so both entry points open
                        // the detail screen the same way.
                        Intent intent = new Intent(context, OrderDetailActivity.class);

                        intent.putExtra("orderid", item.getOrderId());
                        intent.putExtra("orderStatus", item.getOrderStatus());
                        intent.putExtra("dispatchOrderStatus", item.getDispatchOrderStatus());
                        intent.putExtra("dispatchtype", item.getDispatchType());
                        intent.putExtra("paotuiOrderStatus", item.getPaotuiOrderStatus());
                        context.startActivity(intent);


                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Shows the track row, fills nodes 2 and 3 from text2 and text3, then overwrites nodes from a
     * fixed list chosen by courier status. paotuiOrderStatus must be non-null, which both callers
     * check before calling.
     */
    public final void createTrackNode(BaseViewHolder helper, OrderListFragmentBean.OrderListBean item) {
        helper.setVisible(R.id.rl_track, true);
        helper.setVisible(R.id.ll_track_more, true);

        if (!TextUtils.isEmpty(item.getText2())) {
            helper.setVisible(R.id.tvTrackNode2, true);
            helper.setText(R.id.tvTrackNode2, item.getText2());
        } else {
            helper.setGone(R.id.tvTrackNode2, false);
        }

        if (!TextUtils.isEmpty(item.getText3())) {
            helper.setVisible(R.id.tvTrackNode3, true);
            helper.setText(R.id.tvTrackNode3, item.getText3());
        } else {
            helper.setGone(R.id.tvTrackNode3, false);
        }

        // Codes 1201/1204 and 1205 fill all three nodes, the last with the courier name and phone;
        // 1211 fills two, so node 3 keeps text3; any other code leaves the list empty and node 1
        // as it was.
        List<String> orderStatusEnum = new ArrayList<>();

        switch (item.getPaotuiOrderStatus()) {
            case "1204":
            case "1201":
                orderStatusEnum.add("订单状态");
                orderStatusEnum.add("已分配骑手,骑手正在赶来...");
                orderStatusEnum.add("配送员:" + item.getTransporterName() + " 手机号:" + item.getTransporterPhone());
                break;
            case "1205": //配送中
                orderStatusEnum.add("订单状态");
                orderStatusEnum.add("配送中");
                orderStatusEnum.add("配送员:" + item.getTransporterName() + " 手机号:" + item.getTransporterPhone());
                break;
            case "1211":
                orderStatusEnum.add("发起配送");
                orderStatusEnum.add("下单成功");
                break;
        }

        // Index 0 goes to node 1, index 1 to node 2 and the last index to node 3. E.g. "1205"
        // gives "订单状态", "配送中" and the courier line.
        for (int i = 0; i < orderStatusEnum.size(); i++) {
            if (i == 0) {
                helper.setVisible(R.id.tvTrackNode1, true);
                helper.setText(R.id.tvTrackNode1, orderStatusEnum.get(i));
            } else if (i == 1) {
                helper.setVisible(R.id.tvTrackNode2, true);
                helper.setText(R.id.tvTrackNode2, orderStatusEnum.get(i));
            } else {
                helper.setVisible(R.id.tvTrackNode3, true);
                helper.setText(R.id.tvTrackNode3, orderStatusEnum.get(i));
            }
        }


    }

    // 描述配送时间
    public final void calRemindTime(BaseViewHolder helper, OrderListFragmentBean.OrderListBean item) {
        // surplusSeconds is a whole number of seconds, scaled here to milliseconds; a non-numeric
        // value throws NumberFormatException.
        long seconds = Long.parseLong(item.getSurplusSeconds()) * 1000;
        // The sign is dropped, so -90 seconds is shown the same as 90.
        if(seconds < 0) {
            seconds  = seconds  * -1;
        }
        // Exactly one branch below runs: under one hour, one to under 24 hours, or 24 hours and
        // more.
        String hours = getHours(seconds);

        // e.g. 5400 seconds is 5,400,000 ms, one whole hour, so the line reads the state text plus
        // "剩余1小时".
        if (Integer.parseInt(hours) >= 1 && Integer.parseInt(hours) < 24) {
            helper.setText(R.id.txt_status,item.getStateText()+ "剩余"+hours+"小时");
        } else if(Integer.parseInt(hours) < 1) {
            String minutes= getMinutes(seconds);
            String second = getSeconds(seconds);
            helper.setText(R.id.txt_status,item.getStateText() +minutes +":"+second);


        }else if(Integer.parseInt(hours) >= 24){
//            day
            int day = Integer.parseInt(hours)/24;
            // Days are whole hours divided by 24, rounded down: 200,000 seconds is 55 hours, shown
            // as "剩余2天".
            helper.setText(R.id.txt_status,item.getStateText()+ "剩余"+day+"天");
        }


    }

    /**
     * Stops every timer stored in countDownCounters; the timers are cancelled but left in the
     * array.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownCounters.size());
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {

            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Whole hours in a millisecond span, truncated and returned as a decimal string; e.g.
     * 7,199,999 ms gives "1".
     */
    public final String getHours(long ms) {

        long msPerHour = 1000 * 60 * 60;
        long hh = ms / msPerHour;

        return hh + "";
    }

    public final String getMinutes(long ms) {
        long msPerHour = 1000 * 60 * 60;
        // Subtracting whole hours leaves the remainder within the hour; e.g. 3,725,000 ms leaves
        // 125,000 ms, which is 2 whole minutes, returned as "02".
        long mi = (ms - ms / msPerHour * msPerHour) / 60000;


        return (mi < 10 ? "0" + mi : mi + "");
    }

    public final String getSeconds(long ms) {
        long msPerHour = 1000 * 60 * 60;

        // Takes the same remainder as getMinutes and then removes whole minutes; for 3,725,000 ms,
        // 125,000 minus 120,000 leaves 5,000 ms, returned as "05".
        long ff = ms - ms / msPerHour * msPerHour;
        long mi = ff / 60000;
        long s = (ff - mi * 60 * 1000) / 1000;

        return (s < 10 ? "0" + s : s + "");
    }


    /**
     * Dispatches a tap on a registered child view by its id. Each branch reads the order through
     * getItem(position), and callbacks that fire later call getItem(position) again, so they read
     * whatever order sits at that index at that moment.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        //联系骑士
        if (R.id.tv_contact_rider == view.getId()) {
            // The transporter phone is passed to the shared delivery helper, which handles the
            // call.
            DeliveryGroupUtils util = new DeliveryGroupUtils(context);
            util.callRider(getItem(position).getTransporterPhone());
            //            重新发单
        }else if(R.id.ll_bottom_buy_again == view.getId()) {
            // A confirm dialog guards reordering; only its confirm button calls
            // cancelDistributionByOrder, which cancels the current delivery and then offers
            // delivery methods again.
            CustomerDialog customerDialog = new CustomerDialog(context);
            customerDialog.builder().setGone()
                    .setTitle("提示").setMsg("若重新发单，则此单将被取消，重新发起新的订单，确认重新发单吗?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDistributionByOrder(getItem(position).getOrderId());
                        }
                    }).show();

        }else if(R.id.rl_track == view.getId()){ //跑腿订单跟踪列表
            // The track dialog takes a delivery-list DTO, so one is built holding just the order
            // id, courier status and transporter phone.
            DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO dto = new DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO();
            dto.setOrderId(getItem(position).getOrderId());
            dto.setJhpsOrderStatus(getItem(position).getPaotuiOrderStatus());
            dto.setTransporterPhone(getItem(position).getTransporterPhone());

            JhpsOrderTrackDialog
                    jhpsOrderTrackDialog = new JhpsOrderTrackDialog(context, dto, 1, new JhpsOrderTrackDialog.OnCancelCallBack() {
                @Override
                public void onCancel() {

                }
            });
            jhpsOrderTrackDialog.show();


        }else if(R.id.login_imageView7 ==view.getId() || R.id.img_call_user == view.getId()) {
            // One branch serves two views: the call-user icon dials the contact phone and the
            // sender icon dials the sender phone.
            final String phone = R.id.img_call_user == view.getId() ? getItem(position).getContactPhone() : getItem(position).getSenderPhone();
            AskDialog.AskHelper helper = new AskDialog.AskHelper(context);
            helper.setTitle("拨打电话");
            helper.setContent(phone);
            helper.setConfirmBtnText("确定");
            helper.setCancelBtnText("取消");
            helper.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call; NEW_TASK allows starting it from a non-activity context.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            helper.showAskDialoggoneCancelBtn();

//         订单备注
        } else if(R.id.tv_order_remarks == view.getId()) {

            // Fetches the seller and goods notes for the order and opens the remarks dialog only
            // on success; the adapter context must be an Activity for that cast.
            MerchantClientApi.getHttpInstance().getFindSellerNote(getItem(position).getOrderId()).enqueue(new HttpCallBack<SellerNoteBaen>(mContext, true) {
                @Override
                public void onSuccess(SellerNoteBaen sellerNoteBaen,String code, String message) {

                    OrderRemarksDialog orderRemarksDialog = new OrderRemarksDialog((Activity) YsOrderAdapter.this.context, sellerNoteBaen.sellerNoteList,sellerNoteBaen.goodsNote);

                    orderRemarksDialog.show();


                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });


//            确认接单
        }else if(R.id.tv_confirm_order == view.getId()) {
            // Like the other one-shot actions below, success reloads the list through the host and
            // toasts the server message; onFailure does nothing here.
            MerchantClientApi.getHttpInstance().getDetermineTravelOrder(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                @Override
                public void onSuccess(JSONObject data,String code, String message) {
                    listener.onRefresh(true);
                    ToastUtil.show(mContext, message);

                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });
//            完结配送
        }  else if(R.id.tv_finish_delivery == view.getId()) {
            MerchantClientApi.getHttpInstance().getCompleteDispatch(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                @Override
                public void onSuccess(JSONObject data,String code, String message) {

                    listener.onRefresh(true);
                    ToastUtil.show(mContext, message);

                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });
//            取消预约单
        }   else if(R.id.tv_cancel_reservation == view.getId()) { //取消预约单
           MerchantClientApi.getHttpInstance().getCancelTravelOrde(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                @Override
                public void onSuccess(JSONObject data,String code, String message) {

                    listener.onRefresh(true);
                    ToastUtil.show(mContext, message);
                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });

           //团队头里面的编辑
        } else if(R.id.group_text == view.getId()) {
            // Opens shop management without passing any order data.
            context.startActivity(new Intent(context, ShopManageActivity.class));

           //确认成团
        }  else if(R.id.tv_group_ranking == view.getId()) {
            // A confirm dialog comes first; the group-success request is sent only from its
            // confirm button.
            AskDialog.AskHelper helper = new AskDialog.AskHelper(context);
            helper.setTitle("是否确认此用户的所在团的所有人都成功参团");
            helper.setContent("");
            helper.setConfirmBtnText("确认");
            helper.setCancelBtnText("取消");
            helper.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {

                    MerchantClientApi.getHttpInstance().getClickGroupSuccess(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                        @Override
                        public void onSuccess(JSONObject data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });


                }

                @Override
                public void onCancel() {

                }
            });
            helper.showAskDialog();

            //接单
        } else if(R.id.tv_accept_order == view.getId()) {
            MerchantClientApi.getHttpInstance().getAcceptOrder(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                @Override
                public void onSuccess(JSONObject data,String code, String message) {
                    listener.onRefresh(true);
                    ToastUtil.show(mContext, message);
                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });
            //拒绝接单
        } else if(R.id.tv_reject_order == view.getId()) {
            // Reject and cancel both hand the same id and type to the host's dialog; this adapter
            // sends no request for either.
            listener.onShowOfflineDialog(getItem(position).getOrderId(), getItem(position).getOrderType());
            //取消订单
        }  else if(R.id.tv_cancel_order == view.getId()) {
            listener.onShowOfflineDialog(getItem(position).getOrderId(), getItem(position).getOrderType());

        } else if(R.id.tv_send == view.getId()) { //发起配送
            // isFromOrderList "1" marks the dispatch path; cancelDistributionByOrder sends "2" for
            // the reorder path.
            HashMap<String, String> data = new HashMap<>();
            data.put("isFromOrderList", "1");
            data.put("orderId", getItem(position).getOrderId());

            ((BaseActivity) context).showLoading();
            // The loading indicator needs the context to be a BaseActivity and is dismissed on
            // both success and failure. Only the order id is filled in; every other argument is
            // left blank.
            HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSendMethod(getItem(position).getOrderId(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")).subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(context) {
                @Override
                public void onSuccess(MakeOrderBean.DataDTO response, String errorCode, String errorMsg) {

                    ((BaseActivity) context).dismissLoading();
                    // Only code "100" counts as success; any other code shows a failure toast and
                    // no dialog.
                    if (!errorCode.equals("100")) {
                        ToastUtil.show(context, "获取配送方式失败");
                        return;
                    }
                    SendMethodDialog sendMethodDialog = new SendMethodDialog((Activity) context);
                    sendMethodDialog.setData((Activity) context, data, response, getItem(position).getOrderId());
                    sendMethodDialog.show();
                }


                @Override
                public void onFailure(HttpFailedData error) {
                    ((BaseActivity) context).dismissLoading();
                    ToastUtil.show(context, "获取配送方式失败");

                }
            });


        }  else if(R.id.tv_print_order == view.getId()) {
            //打印
            PrintOrderPop printPop = new PrintOrderPop(context, 0, new PrintOrderPop.setOnClickListener() {
                @Override
                public void OnClick() {


                    // Printing first checks for a connected Bluetooth printer and stops with the
                    // printer's error dialog when none is connected.
                    if (!BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {

                        BtPrinterManager.getInstance().showBluetoothConnectErrorDialog();
                        return;
                    }
                    // The printed data is the order detail fetched from the server at tap time,
                    // not the list item; a failed fetch shows a toast.
                    MerchantClientApi.getHttpInstance().findNewOrderDetail(getItem(position).getOrderId()).enqueue(new HttpCallBack<OrderDetailBean>(context, true) {
                        @Override
                        public void onSuccess(OrderDetailBean orderDetailBean,String code, String message) {

                            PrintingDialog printingDialog = new PrintingDialog(mContext);
                            printingDialog.show();

                            BtPrinterManager.getInstance().write(orderDetailBean, false);


                        }

                        @Override
                        public void onFailure(HttpFailedData error) {
                            ToastUtil.show(context, "获取订单详情失败");
                        }
                    });

                }
            });
            // The popup opens below the tapped button, shifted 42dp to the left after conversion
            // to pixels for the screen density.
            printPop.showAsDropDown(view, (int) -(Util.dipToPx(mContext, 42)), 0);

//            社区骑士配送
        } else if(R.id.tvSellerBtn == view.getId()) {

            riderPhoneDialog = new RiderPhoneDialog(context, getItem(position).getOrderId(), new RiderPhoneDialog.ConfirmCallBack() {
                @Override
                public void onConfirm(String type, String distanceCost, String otherCost, String timeCost) {

                    // Type "1" opens the community payment screen with the distance and other
                    // costs; any other type assigns the seller's own courier with timeCost.
                    if (type.equals("1")) {
                        Intent intent = new Intent(context, SheQuPayOrderActivity.class);
                        intent.putExtra("orderid", getItem(position).getOrderId());
                        intent.putExtra("distanceCost", distanceCost);
                        intent.putExtra("otherCost", otherCost);
                        intent.putExtra("goodsName", "");
                        context.startActivity(intent);

                    } else {//配送员
                        MerchantClientApi.getHttpInstance().getUpdateSellerSender(getItem(position).getOrderId(), timeCost).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                            @Override
                            public void onSuccess(JSONObject data,String code, String message) {

                                listener.onRefresh(true);
                                ToastUtil.show(mContext, message);
                            }

                            @Override
                            public void onFailure(HttpFailedData error) {

                            }
                        });
                    }
                    // The dialog is dismissed as soon as either path starts, without waiting for
                    // the network request.
                    riderPhoneDialog.dismiss();

                }
            });
            riderPhoneDialog.show();

            //        取消配送(商家配送)
        }  else if(R.id.ll_send == view.getId()) {

            // The delivery helper sends the cancel; only a callback result of type 1 reloads the
            // list.
            DeliveryGroupUtils utils = new DeliveryGroupUtils(mContext);
            utils.cancelJhpsOrder(getItem(position).getOrderId(), 0);
            utils.setCallBack(new DeliveryGroupUtils.CancelOrderCallBack() {
                @Override
                public void onCancel(int type) {
                    if (type == 1) {
                        listener.onRefresh(true);
                    }
                }
            });


//            商家配送
        }  else if(R.id.txhqfwqShowBtn == view.getId()) {
            MerchantClientApi.getHttpInstance().getSellerSend(getItem(position).getOrderId()).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                @Override
                public void onSuccess(JSONObject data,String code, String message) {

                    listener.onRefresh(true);
                    ToastUtil.show(mContext, message);
                }

                @Override
                public void onFailure(HttpFailedData error) {

                }
            });
            //取消呼叫社区骑士
        }  else if(R.id.v3654ShowBtn == view.getId()) {
            //取消呼叫365骑士
            MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(getItem(position).getOrderId()).enqueue(
                    new HttpCallBack<Object>(mContext, true) {
                        // Whichever label the button shows, community or 365, this same cancel
                        // request is sent; success reloads the list and toasts.
                        @Override
                        public void onSuccess(Object data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });


            //暂停呼叫社区骑士
        } else if(R.id.hyqqybShowBtn== view.getId()) {
//暂停呼叫365骑士
            MerchantClientApi.getHttpInstance().getCancelCallsheQuDispatchOrder(getItem(position).getOrderId()).enqueue(
                    new HttpCallBack<Object>(mContext, true) {
                        // Both pause labels send this same pause request; success reloads the list
                        // and toasts.
                        @Override
                        public void onSuccess(Object data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });
            //重新呼叫社区骑士
        } else if(R.id.hyqqyShowBtn== view.getId()) {

//  重新呼叫365骑士
            MerchantClientApi.getHttpInstance().getIssueSheQuDispatchOrder(getItem(position).getOrderId()).enqueue(
                    new HttpCallBack<Object>(mContext, true) {
                        @Override
                        public void onSuccess(Object data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {
                            // A failure with code "101" offers to cancel the delivery instead;
                            // errorCode must be non-null. Any other failure is ignored.
                            if(error.errorCode.equals("101")){
                                AskDialog.AskHelper helper = new AskDialog.AskHelper(mContext);
                                helper.setTitle("抱歉，因天气补助等原因，配送价格上涨，麻烦您取消配送重新发起");
                                helper.setContent("");
                                helper.setConfirmBtnText("取消呼叫365骑士");
                                helper.setCallback(new BaseDialog.DialogBtnCallback() {
                                    @Override
                                    public void onConfirm(Bundle bundle) {

                                        // The cancel is sent with an empty second argument and
                                        // reloads the list on success.
                                        MerchantClientApi.getHttpInstance().getCancel365Order(getItem(position).getOrderId(),"").enqueue(
                                                new HttpCallBack<Object>(mContext, true) {
                                                    @Override
                                                    public void onSuccess(Object data,String code, String message) {

                                                        listener.onRefresh(true);
                                                        ToastUtil.show(mContext, message);
                                                    }

                                                    @Override
                                                    public void onFailure(HttpFailedData error) {

                                                    }
                                                });


                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                helper.showAskDialoggoneCancelBtn();

                            }


                        }
                    });
//            取消骑士配送
        } else if(R.id.tvDeliveCancelRm ==view.getId()) {
            // The rider-cancel button sends the same cancel request as the cancel-call button,
            // whatever dispatch type its label names.
            MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(getItem(position).getOrderId()).enqueue(
                    new HttpCallBack<Object>(mContext, true) {
                        @Override
                        public void onSuccess(Object data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });


        } else if(R.id.tvServiceBtn== view.getId()) {
//            完成配送
            MerchantClientApi.getHttpInstance().getCompleteDispatch(getItem(position).getOrderId()).enqueue(
                    new HttpCallBack<JSONObject>(mContext, true) {
                        @Override
                        public void onSuccess(JSONObject data,String code, String message) {

                            // Reloads without a toast, unlike the finish-delivery button that
                            // sends the same completion request.
                            listener.onRefresh(true);
                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });

        } else if(R.id.tvModifyDelivery == view.getId()) {
//            修改物流单号
            UpdateExpressDialog.AskHelper helper = new UpdateExpressDialog.AskHelper(context);
            helper.setConfirmBtnText("确定");
            helper.setCancelBtnText("取消");
            helper.setCallback(new BaseDialog.DialogBtnCallback2() {
                @Override
                public void onConfirm(EditText et1, EditText et2) {
                    // Both fields are sent exactly as typed, with no trimming or empty check.
                    String content1= et1.getText().toString();
                    String content2= et2.getText().toString();

                    MerchantClientApi.getHttpInstance().getUpdateExpress(getItem(position).getOrderId(), content1,content2).enqueue(new HttpCallBack<JSONObject>(mContext, true) {
                        @Override
                        public void onSuccess(JSONObject data,String code, String message) {

                            listener.onRefresh(true);
                            ToastUtil.show(mContext, message);

                        }

                        @Override
                        public void onFailure(HttpFailedData error) {

                        }
                    });

                }
                @Override
                public void onCancel() {

                }
            });

            helper.showAskDialog();



            //核销订单
        }  else if(R.id.tv_before_usage== view.getId()) {
            // The scanner opens with type "order" and no order id, so the order to write off comes
            // from the scan.
            Intent intent = new Intent(context, ScanQRCodeActivity.class);

            intent.putExtra("type","order");
            context.startActivity(intent);


            //折叠/展开商品列表
        } else if(R.id.imgOpen == view.getId()) {

            // The views to update are found through the tapped view's parent, so rv_order_goods,
            // tv_open and img_open must share that parent.
            RecyclerView recyclerView = ((View) view.getParent()).findViewById(R.id.rv_order_goods);
            TextView showTv = ((View) view.getParent()).findViewById(R.id.tv_open);
            ImageView imageView = ((View) view.getParent()).findViewById(R.id.img_open);

//        展开显示全部
            if (!getItem(position).isShow()) {
                // Expanding assumes showGoodsList holds only the first good. It appends goods from
                // index 1 of orderGoodsList and reports them inserted from index 1; e.g. four
                // goods add three and notify (1, 3).
                getItem(position).setShow(true);
                for (int i = 0; i < getItem(position).getOrderGoodsList().size(); i++) {

                    if (i != 0) {
                        getItem(position).getShowGoodsList().add(getItem(position).getOrderGoodsList().get(i));

                    }
                }



                ((YsOrderGoodsAdapter) recyclerView.getAdapter()).notifyItemRangeInserted(1, getItem(position).getOrderGoodsList().size() - 1);

                showTv.setText("收起");
                imageView.setRotation(180);



            } else {
                // Collapsing removes from the end until one good remains and reports that many
                // removals from index 1; e.g. a list of four drops three and notifies (1, 3).
                // isShow and the list are changed on the item itself.
                getItem(position).setShow(false);
                int num = 0;
                while (getItem(position).getShowGoodsList().size() > 1) {
                    getItem(position).getShowGoodsList().remove(getItem(position).getShowGoodsList().size() - 1);
                    num++;
                }
                ((YsOrderGoodsAdapter) recyclerView.getAdapter()).notifyItemRangeRemoved(1, num);
                showTv.setText("点击展开更多");
                imageView.setRotation(0);

            }

//        联系骑手
        } else if(R.id.img_call_rider == view.getId()) {

            // The number shown and the number dialed both come from getPhone, which is read again
            // when confirm is tapped.
            AskDialog.AskHelper helper = new AskDialog.AskHelper(context);
            helper.setTitle("拨打电话");
            helper.setContent(getItem(position).getPhone());
            helper.setConfirmBtnText("确定");
            helper.setCancelBtnText("取消");
            helper.setCallback(new BaseDialog.DialogBtnCallback() {
                @Override
                public void onConfirm(Bundle bundle) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getItem(position).getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            helper.showAskDialoggoneCancelBtn();
            //详情页
        } else if(R.id.rv_order_goods == view.getId()) {
                                                    Intent intent = new Intent(context, OrderDetailActivity.class);

                                                    intent.putExtra("orderid", getItem(position).getOrderId());
                                                    intent.putExtra("orderStatus", getItem(position).getOrderStatus());
                                                intent.putExtra("dispatchOrderStatus", getItem(position).getDispatchOrderStatus());
                                                    intent.putExtra("dispatchtype", getItem(position).getDispatchType());
                                                    intent.putExtra("paotuiOrderStatus", getItem(position).getPaotuiOrderStatus());
                                                    context.startActivity(intent);


                                                }
                                            }

//    取消配送后重新获取配送方式并弹出选择
    public final void cancelDistributionByOrder(String orderId) {
        // Cancels the current delivery with the reason "商家取消"; only after that succeeds are
        // delivery methods fetched and the method dialog shown. A failed cancel does nothing
        // further.
        MerchantClientApi.getHttpInstance().getCancelDispatch(orderId, "商家取消", "").enqueue(new HttpCallBack<String>(context, true) {
            @Override
            public void onSuccess(String data,String code, String message) {

                HashMap<String, String> datas = new HashMap<>();
                datas.put("isFromOrderList", "2");
                datas.put("orderId", orderId);

                ((BaseActivity) context).showLoading();
                // Same delivery-method request and "100" check as the send button; the order id
                // comes from the parameter rather than a row position.
                HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getSendMethod(orderId,
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")).subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(context) {

                    @Override
                    public void onSuccess(MakeOrderBean.DataDTO response, String errorCode, String errorMsg) {
                        ((BaseActivity) context).dismissLoading();
                        if (!errorCode.equals("100")) {
                            ToastUtil.show(context, "获取配送方式失败");
                            return;
                        }
                        SendMethodDialog sendMethodDialog = new SendMethodDialog((Activity) context);
                        sendMethodDialog.setData((Activity) context, datas, response, orderId);
                        sendMethodDialog.show();
                    }

                    @Override
                    public void onFailure(HttpFailedData error) {
                        ((BaseActivity) context).dismissLoading();
                        ToastUtil.show(context, "获取配送方式失败");


                    }
                });



            }

            @Override
            public void onFailure(HttpFailedData error) {

            }
        });


    }

    /**
     * Tapping the card itself opens the order detail with the id, order status, dispatch status,
     * dispatch type and courier status.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, OrderDetailActivity.class);

        intent.putExtra("orderid", getItem(position).getOrderId());
        intent.putExtra("orderStatus", getItem(position).getOrderStatus());
        intent.putExtra("dispatchOrderStatus", getItem(position).getDispatchOrderStatus());
        intent.putExtra("dispatchtype", getItem(position).getDispatchType());
        intent.putExtra("paotuiOrderStatus", getItem(position).getPaotuiOrderStatus());
        context.startActivity(intent);

    }

    /**
     * Lets the anonymous observer in diffItemRefresh reach this adapter.
     */
    public final YsOrderAdapter getAdapter() {
        return this;
    }

    /**
     * Null-safe equality: two nulls are equal and one null is not; otherwise equals decides, so
     * two distinct "1" strings match.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
