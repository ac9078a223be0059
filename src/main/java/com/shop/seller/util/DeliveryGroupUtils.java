/*
 * Drives the seller's delivery-cancel and re-send flows for a list item. Cancelling runs
 * preCancelOrder, then cancelJhpsOrder builds a fee tip, then showCancelDialog, and confirming
 * calls one of two cancel endpoints. After a successful cancel, the shared fields reCommitData and
 * isNeedCommitAfterCancel, set by reCommitOrder, decide whether reCommitOrderInfo fetches send
 * methods and opens SendMethodDialog. againOrder and callRider open the order form or a call
 * dialog.
 */
package com.shop.seller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.AddressBean;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.http.bean.ReceivingInfoBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.PreCancelBean;
import com.shop.seller.ui.dialog.CallPhoneDailog;
import com.shop.seller.ui.dialog.SendMethodDialog;
import com.shop.seller.ui.samecityorder.activity.MakeOrderActivity;
import com.shop.seller.ui.view.CustomerDialog;

import java.util.HashMap;

public class DeliveryGroupUtils {
    /**
     * Used for network observers, toasts and dialogs. reCommitOrderInfo casts it to Activity, so
     * that flow needs an Activity context.
     */
    public Context context;
    /**
     * Optional listener told of a successful cancel. Both cancel paths check it for null before
     * use.
     */
    public CancelOrderCallBack deliveryCallBack;
    /**
     * Set to true only by reCommitOrder. It is cleared by the dialog's cancel button and at the
     * start of reCommitOrderInfo, and read after a successful cancel to decide whether to re-send.
     */
    public boolean isNeedCommitAfterCancel = false;
    public boolean isNeedJumpToDetailAfterReCommit = false;
    /**
     * Item to re-send once the cancel succeeds. It is paired with isNeedCommitAfterCancel and
     * cleared with it.
     */
    public DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO reCommitData;

    public DeliveryGroupUtils(Context context) {
        this.context = context;
    }

    public void setCallBack(CancelOrderCallBack deliveryCallBack) {
        this.deliveryCallBack = deliveryCallBack;
    }

    // 重新发单后，是否需要跳转至详情
    public void setNeedJumpToDetailAfterReCommit(boolean needJumpToDetailAfterReCommit) {
        isNeedJumpToDetailAfterReCommit = needJumpToDetailAfterReCommit;
    }

    /**
     * Fetches cancel terms first, then builds the dialog text from the returned fee, free-cancel
     * flag and order status.
     */
    public void cancelJhpsOrder(String orderId, int isFromJhpsOrder) {
        preCancelOrder(orderId, isFromJhpsOrder, new CallBack() {
            @Override
            public void preCancelCallBack(PreCancelBean bean) {
                String tip = "";
                float cost = 0;

                String paotuiOrderStatus = bean.getPaotuiOrderStatus(); // 订单状态

                // An empty withholdNub means no fee. Otherwise the text is parsed as a float.
                if (TextUtils.isEmpty(bean.getWithholdNub())) {
                    cost = 0;
                } else {
                    cost = Float.parseFloat(bean.getWithholdNub());
                }

                boolean isRemit = false; // 是否有免费取消的机会
                if (!TextUtils.isEmpty(bean.getIsRemit())) {
                    // Boolean.parseBoolean is true only for "true", ignoring case. Any other text
                    // leaves free cancel off.
                    isRemit = Boolean.parseBoolean(bean.getIsRemit());
                }
                String resStr = "已取消配送，配送费已原路退还至您的支付账户中，请查收";
                // A fee puts its amount into both the question and the success toast. A
                // withholdNub of "2" becomes cost 2.0, so the text reads "2.0元".
                if (cost > 0) {
                    tip = "若取消配送需扣除" + cost + "元服务费，确认取消订单吗？";
                    // Only statuses 1201 and 1205 add a prefix to the fee question.
                    if (paotuiOrderStatus.equals("1201")) {
                        tip = "骑手已在取货的途中，" + tip;
                    } else if (paotuiOrderStatus.equals("1205")) {
                        tip = "骑手已在送货途中，" + tip;
                    }
                    resStr = "已取消配送,且扣除" + cost + "元配送费";
                } else {
                    // With no fee, a free-cancel chance takes priority over the status-based
                    // wording. resStr keeps the refund message in every no-fee case.
                    if (isRemit) {
                        tip = "您获得一次免费取消配送的机会，此单若取消配送将不扣除配送费，确认取消配送吗？";
                    } else if (paotuiOrderStatus.equals("1201") || paotuiOrderStatus.equals("1205")) {
                        tip = "骑手已接单，确认取消订单吗？";
                    } else {
                        tip = "确认取消订单吗？";
                    }
                }
                showCancelDialog("温馨提示", tip, resStr, orderId, isFromJhpsOrder);
            }
        });
    }

    public interface CallBack {
        void preCancelCallBack(PreCancelBean bean);
    }

    /**
     * isFromJhpsOrder is sent as its decimal string. callBack runs only on a code-100 success.
     */
    public final void preCancelOrder(String orderId, int isFromJhpsOrder, CallBack callBack) {
        HttpUtilsV2.handleObservable(
                MerchantClientApiV2.instance().preCancel(orderId, isFromJhpsOrder + "")
        ).subscribe(new NetResultObserver<Object>(context) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                // Only code 100 counts as success. data is turned into JSON with Gson and
                // parsed as PreCancelBean. Any other code only shows msg, and the callback is
                // never invoked.
                if (code != null && code.equals("100")) {
                    String json = new Gson().toJson(data);
                    PreCancelBean bean = new Gson().fromJson(json, PreCancelBean.class);
                    callBack.preCancelCallBack(bean);
                } else {
                    ToastUtil.show(context, msg);
                }
            }

            @Override
            public void onFailure(HttpFailedData err) {
                // The callback is not called on failure, so no cancel dialog appears.
                ToastUtil.show(context, err.message);
            }
        });
    }


    /**
     * Opens the order form pre-filled with the item's receiver name, phone, address and
     * coordinates, passed as the "receiverBean" extra.
     */
    public void againOrder(DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO item) {
        Intent intent = new Intent(context, MakeOrderActivity.class);
        ReceivingInfoBean bean = new ReceivingInfoBean();
        bean.setPhone(item.getReceiverPhone());
        bean.setUserName(item.getReceiverName());
        AddressBean addressBean = new AddressBean();
        addressBean.setAddress(item.getReceiverAddress());
        addressBean.setDetailAddress(item.getReceiverAddressDetail());

        double receiverLon = 0.00;
        // Empty longitude or latitude becomes 0. Otherwise Double.parseDouble reads the text.
        if (TextUtils.isEmpty(item.getReceiverLon())) {
            receiverLon = 0;
        } else {
            receiverLon = Double.parseDouble(item.getReceiverLon());
        }

        double receiverLat = 0.00;
        if (!TextUtils.isEmpty(item.getReceiverLat())) {
            receiverLat = Double.parseDouble(item.getReceiverLat());
        }

        addressBean.setLongitude(receiverLon);
        addressBean.setLatitude(receiverLat);
        bean.setAddressBean(addressBean);
        intent.putExtra("receiverBean", bean);
        context.startActivity(intent);
    }

    // 按原订单信息重新获取配送方式并弹出选择框
    public final void reCommitOrderInfo(DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO item, String bizOrderId) {
        if (item == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("senderName", item.getSenderName());
        params.put("senderPhone", item.getSenderPhone());
        params.put("senderAddress", item.getSenderAddress());
        params.put("senderAddressDetail", item.getSenderAddressDetail());
        // Concatenating with "" turns each value into a string; a null object would become the
        // text "null".
        params.put("sendAddressLon", item.getSendAddressLon() + "");
        params.put("sendAddressLat", item.getSendAddressLat() + "");
        params.put("receiverName", item.getReceiverName());
        params.put("receiverPhone", item.getReceiverPhone());
        params.put("receiverAddress", item.getReceiverAddress());
        params.put("receiverAddressDetail", item.getReceiverAddressDetail());
        params.put("receiverLon", item.getReceiverLon() + "");
        params.put("receiverLat", item.getReceiverLat() + "");
        params.put("businessCode", item.getBusinessCode());
        params.put("businessName", item.getBusinessName());
        params.put("primeCost", item.getPrimeCost() + "");
        params.put("cargoNum", item.getCargoNum());
        params.put("cargoWeight", item.getCargoWeight());
        params.put("remark", item.getNote());
        // Sent as an empty dispatch cost, matching the literal "" passed in that position of
        // getSendMethod below.
        params.put("dispatchCost", "");
        params.put("cityId", item.getCityId());
        params.put("isFromOrderList", "3"); // 同城订单
        params.put("jhpsReOrderId", item.getOrderId()); // 聚合配送再发订单Id
        params.put("sendTime", item.getSendTime());

        // Clearing the re-send state before the request means a later cancel will not trigger a
        // second re-send. The item argument is a separate reference, so it is still usable here.
        reCommitData = null;
        isNeedCommitAfterCancel = false;
        HttpUtilsV2.handleObservable(
                MerchantClientApiV2.instance().getSendMethod(
                        bizOrderId,
                        params.get("senderName"),
                        params.get("senderPhone"),
                        params.get("senderAddress"),
                        params.get("senderAddressDetail"),
                        params.get("sendAddressLon"),
                        params.get("sendAddressLat"),
                        params.get("receiverName"),
                        params.get("receiverPhone"),
                        params.get("receiverAddress"),
                        params.get("receiverAddressDetail"),
                        params.get("receiverLon"),
                        params.get("receiverLat"),
                        params.get("businessCode"),
                        params.get("businessName"),
                        params.get("primeCost"),
                        params.get("cargoNum"),
                        params.get("cargoWeight"),
                        params.get("remark"),
                        "",
                        params.get("cityId"),
                        params.get("sendTime")


                )
        ).subscribe(new NetResultObserver<MakeOrderBean.DataDTO>(context, false, true) {
            @Override
            public void onSuccess(MakeOrderBean.DataDTO dataDTO, String code, String msg) {
                // Builds and shows the send-method dialog from the response. It forwards the
                // jump-to-detail setting chosen with setNeedJumpToDetailAfterReCommit.
                SendMethodDialog dialog = new SendMethodDialog((Activity) context);
                dialog.setData((Activity) context, params, dataDTO, "");
                dialog.setNeedJumpToJhpsDetail(isNeedJumpToDetailAfterReCommit);
                dialog.show();
            }

            @Override
            public void onFailure(HttpFailedData err) {
                // An error message is shown only when it is not empty.
                if (!TextUtils.isEmpty(err.message)) {
                    ToastUtil.show(context, err.message);
                }
            }
        });

    }


    /**
     * Stores the item and arms the re-send flag before asking for confirmation. The empty resStr
     * means no success toast, and confirming cancels and then re-sends.
     */
    public void reCommitOrder(DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO item, int isFromJhpsOrder) {
        reCommitData = item;
        isNeedCommitAfterCancel = true;
        showCancelDialog("提示", "若重新发单，则此单将被取消，重新发起新的订单，确认重新发单吗?", "", item.getOrderId(), isFromJhpsOrder);
    }

    public void callRider(String riderPhone) {
        // An empty number shows a toast instead of opening the call dialog.
        if (TextUtils.isEmpty(riderPhone)) {
            ToastUtil.show(context, "手机号为空");
        } else {
            // 拨打骑手电话
            new CallPhoneDailog(context, riderPhone).show();
        }
    }

    /**
     * Shared confirm dialog for both plain cancel and cancel-then-re-send. resStr is the toast
     * shown after a successful cancel.
     */
    public final void showCancelDialog(String title, String msg, final String resStr, String orderId, final int isFromJhpsOrder) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.builder().setGone()
                .setTitle(title)
                .setMsg(msg)
                .setNegativeButton("取消", v -> {
                    // Declining disarms any pending re-send, so a later cancel of another order
                    // will not re-send this item.
                    reCommitData = null;
                    isNeedCommitAfterCancel = false;
                })
                .setPositiveButton("确认", v -> {
                    // isFromJhpsOrder 为 0 时按订单取消配送
                    if (isFromJhpsOrder == 0) {
                        // Both endpoints get the fixed remark "商家取消". Only this by-order path
                        // later passes orderId on to reCommitOrderInfo.
                        cancelDistributionByOrder(orderId, "商家取消", resStr);
                    } else {
                        cancelDistribution(orderId, "商家取消", resStr);
                    }
                })
                .show();
    }

    /**
     * Uses the cancelDistribution endpoint. Code 100 notifies the listener with 1, shows resStr if
     * set, and re-sends if armed, with an empty business order id.
     */
    public final void cancelDistribution(String orderId, String remark, final String resStr) {
        MerchantClientApi.getHttpInstance().cancelDistribution(orderId, remark).enqueue(new HttpCallBack<Object>(context) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if (code.equals("100")) {
                    if (deliveryCallBack != null) deliveryCallBack.onCancel(1);
                    if (!TextUtils.isEmpty(resStr)) {
                        ToastUtil.show(context, resStr);
                    }

                    // 重新发单
                    if (isNeedCommitAfterCancel) {
                        // Re-sending happens only after the cancel succeeds, so the new order is
                        // never created while the old one is still active.
                        reCommitOrderInfo(reCommitData, "");
                    }
                } else {
                    // Any other code shows the server message, and the re-send state stays as set.
                    ToastUtil.show(context, msg);
                }
            }

            @Override
            public void onFailure(HttpFailedData err) {
            }
        });
    }

    /**
     * Uses the getCancelDispatch endpoint and follows the same success steps as
     * cancelDistribution. It passes orderId as the business order id when re-sending.
     */
    public final void cancelDistributionByOrder(String orderId, String remark, final String resStr) {
        MerchantClientApi.getHttpInstance().getCancelDispatch(orderId, remark, "")
                .enqueue(new HttpCallBack<String>(context, true) {
                    @Override
                    public void onSuccess(String data, String code, String msg) {
                        if (code.equals("100")) {
                            if (deliveryCallBack != null) deliveryCallBack.onCancel(1);
                            if (!TextUtils.isEmpty(resStr)) {
                                ToastUtil.show(context, resStr);
                            }

                            // 重新再发单
                            if (isNeedCommitAfterCancel) {
                                reCommitOrderInfo(reCommitData, orderId);
                            }
                        } else {
                            ToastUtil.show(context, msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData err) {
                    }
                });
    }

    /**
     * onCancel receives 1 from both cancel paths in this class.
     */
    public interface CancelOrderCallBack {
        void onCancel(int res);
    }
}
