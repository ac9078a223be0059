/*
 * Bottom-sheet dialog where a merchant picks how to pay a delivery fee (account balance, in-app
 * coins, WeChat or Alipay) and then places the delivery request. Callers construct it, show it so
 * onCreate binds the views, then call setData, which reads the fee and balances from the map and
 * lets initView pick the default method. The confirm button routes by the selected method: balance
 * goes through an optional tip dialog and a balance check, coins call callRider directly, and
 * third-party payments call callRider from a payment callback or event. callRider then picks one
 * of three endpoints from the map's isFromOrderList value.
 */
package com.shop.seller.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.eventbus.bean.RemakeOrderEvent;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliverMsgBean;
import com.shop.seller.http.bean.DeliveryInSameCityResult;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.DeliveryInSameCityRequestBean;
import com.shop.seller.ui.activity.DeliverRechargeActivity;
import com.shop.seller.ui.fragment.OrderListFragment;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.ui.view.DeliverPayTipDialog;
import com.shop.seller.util.PayUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentDialog extends BaseBottomDialog implements View.OnClickListener {
    public View rl_paobi;
    public TextView tv_balance, tv_money, tv_paobi_use_num, tv_no_money;
    public TextView tv_ok, tv_paobi;
    /**
     * Changed together with payWayType in every selection path, so the two always describe the
     * same method; only this field decides what the confirm button does.
     */
    public int dispatchPlatformType = 1;   //1 钱包支付 2微信 3支付宝 4跑币 (默认钱包1)
    public String payWayType = "1407";   //支付方式 枚举值（1404-微信支付  1401-支付宝  1406-跑币支付  1407-钱包支付）
    public ImageView iv_wx_check, iv_close;
    public ImageView iv_paobi_check;
    public ImageView iv_zfb_check;
    public ImageView iv_balance_check;
    public String preId;
    /**
     * Order and address values as strings; callRider and initView read keys from it, so it must be
     * set through setData before either runs.
     */
    public HashMap<String, String> mMap;
    public String payOrderId;
    public double balance;
    public double dispatchCost;
    /**
     * Passed to PayUtils to choose the third-party channel; setPaobiPay leaves it unchanged, which
     * does no harm because the coin path never reads it.
     */
    public String platformType = PayUtils.PAY_WAY_JUHE;
    /**
     * When true, a successful "0" request opens DeliverGroupActivity and finishes the host, which
     * requires context to be an Activity.
     */
    public boolean isNeedJumpToJhpsTab = false;
    public Context context;

    public PaymentDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unregistering here pairs with the registration in onStart, so events arriving while the
     * dialog is not shown never reach onGetStickyEvent.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setNeedJumpToJhpsTab(boolean isNeedJumpToJhpsTab) {
        this.isNeedJumpToJhpsTab = isNeedJumpToJhpsTab;
    }

    /**
     * Must run after onCreate, because tv_money is assigned there and is null before it. The map
     * needs a numeric "dispatchCost": Double.parseDouble throws on null or unparsable text.
     */
    public void setData(String preId, HashMap<String, String> map) {
        this.preId = preId;
        this.mMap = map;
        tv_money.setText(map.get("dispatchCost"));
        dispatchCost = Double.parseDouble(map.get("dispatchCost"));
        payOrderId = map.get("payOrderId");
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check lets onStart run
        // again after a hide and re-show.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加载EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.deliver_pay_dialog);
        tv_ok = findViewById(R.id.tv_ok);
        tv_paobi = findViewById(R.id.tv_paobi);
        tv_paobi_use_num = findViewById(R.id.tv_paobi_use_num);
        tv_money = findViewById(R.id.tv_money);
        rl_paobi = findViewById(R.id.rl_paobi);
        tv_balance = findViewById(R.id.tv_balance);
        tv_no_money = findViewById(R.id.tv_no_money);
        iv_wx_check = findViewById(R.id.iv_wx_check);
        iv_paobi_check = findViewById(R.id.iv_paobi_check);
        iv_zfb_check = findViewById(R.id.iv_zfb_check);
        iv_balance_check = findViewById(R.id.iv_balance_check);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_paobi_check.setOnClickListener(this);
        iv_balance_check.setOnClickListener(this);
        iv_wx_check.setOnClickListener(this);
        iv_zfb_check.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    public final void showTipDialog() {
        DeliverPayTipDialog customerDialog = new DeliverPayTipDialog(context).builder();
        customerDialog.setGone()
                .setMsg("开通使用账户余额付款，骑手接单后，将自动从聚合配送账户余额中扣除实际产生的配送费，请您在扣款账户内预留足够的资金余额。")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storing the flag makes later confirms with balance payment skip this tip
                        // and go straight to checkBalance; either way the flow continues here.
                        if (customerDialog.remember) {
                            new SpUtil(view.getContext()).saveData("DELIVER_PAY_NO_TIP", true);
                        }
                        checkBalance();
                    }
                });
        customerDialog.show();
    }

    public final void checkBalance() {
        // Example: balance 12.5 and cost 15 opens the recharge prompt and stops; balance 20 and
        // cost 8.5 goes on to callRider.
        if (balance < dispatchCost) {
            new CustomerDialog(context).builder().setGone().setTitle("提示").setMsg("您的账户余额不足，无法下单，请充值")
                    .setNegativeButton("取消", null).setPositiveButton("去充值", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, DeliverRechargeActivity.class));
                }
            }).show();
            return;
        }
        callRider();
    }

    public final void initView() {
        // A missing or empty "jhpsAccount" counts as zero balance, which sends every balance
        // payment to the recharge prompt.
        if (TextUtils.isEmpty(mMap.get("jhpsAccount"))) {
            balance = 0;
        } else {
            balance = Double.parseDouble(mMap.get("jhpsAccount"));
        }
        tv_balance.setText("账户余额支付（￥" + balance + ")");
        // Both the coin row and the low-balance notice are updated only when "userAccount" is
        // present. With userAccount "30" and dispatchCost "15", coins become the selected default
        // and the row shows; with "10" the row keeps its layout visibility and balance stays
        // selected.
        if (!TextUtils.isEmpty(mMap.get("userAccount"))) {
            double dis = Double.parseDouble(mMap.get("dispatchCost"));
            if (Double.parseDouble(mMap.get("userAccount")) >= dis) {
                setPaobiPay();
                rl_paobi.setVisibility(View.VISIBLE);
                tv_paobi.setText("365跑币支付 (剩余" + mMap.get("userAccount") + ")枚");
                tv_paobi_use_num.setText("本次使用" + mMap.get("dispatchCost") + "枚");
            }
            if (balance < dispatchCost) {
                tv_no_money.setVisibility(View.VISIBLE);
            } else {
                tv_no_money.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A successful DeliverMsgBean event places the order the same way as the Alipay callback. It
     * is delivered only while the dialog is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //切换到主线程
    public void onGetStickyEvent(DeliverMsgBean deliverMsgBean) {
        if (deliverMsgBean.isSuccess()) {
            callRider();
        }
    }

    /**
     * 发起微信或支付宝支付
     */
    public final void payByWxOrAli() {
        // Balance payment (type 1) never reaches the third-party request. Only Alipay (type 3)
        // gets a result callback here; for WeChat, this method sets no callback.
        if (dispatchPlatformType != 1) {
            final PayUtils payUtils = new PayUtils(context);
            if (dispatchPlatformType == 3) {
                payUtils.setCallBack(new PayUtils.PayCallBack() {
                    @Override
                    public void callBack(boolean isDeliver) {
                        if (isDeliver) {
                            callRider();
                        }
                    }
                });
            }
            // The fee is sent as its Java double text, so 8.5 becomes "8.5" and 10 becomes "10.0".
            payUtils.payByWxOrAli(context, payOrderId, dispatchCost + "", platformType, PayUtils.PAY_BODY_JUHE, PayUtils.PAY_TYPE_JUHE);
        }
    }

    /**
     * 呼叫骑手
     */
    public final void callRider() {
        Log.e("isFromOrderList", mMap.get("isFromOrderList"));
        // The "isFromOrderList" key must be present, since equals is called on it. Any value other
        // than "0" through "3" sends no request.
        if (mMap.get("isFromOrderList").equals("0")) {
            MerchantClientApi.getHttpInstance()
                    .callRider(preId, mMap.get("dispatchPlatformId"), mMap.get("senderName"),
                            mMap.get("senderPhone"), mMap.get("senderAddress"),
                            mMap.get("senderAddressDetail"),
                            mMap.get("sendAddressLon"),
                            mMap.get("sendAddressLat"), mMap.get("receiverName"),
                            mMap.get("receiverPhone"), mMap.get("receiverAddress"), mMap.get("receiverAddressDetail"),
                            mMap.get("receiverLon"), mMap.get("receiverLat"), mMap.get("businessCode"),
                            mMap.get("businessName"), mMap.get("primeCost"), mMap.get("cargoNum"), mMap.get("cargoWeight"),
                            mMap.get("remark"), mMap.get("dispatchCost"), mMap.get("cityId"), payWayType)
                    .enqueue(new HttpCallBack<JSONObject>(context) {
                        @Override
                        public void onSuccess(JSONObject data, String status, String message) {
                            // Only status "100" counts as success; any other status shows the
                            // server message and leaves the dialog open for another try, whereas a
                            // transport failure closes it.
                            if (!TextUtils.isEmpty(status) && status.equals("100")) {
                                //支付成功
                                ToastUtil.show(context, "支付成功");
                                if (isNeedJumpToJhpsTab) {
                                    //跳到第二个tab
                                    context.startActivity(new Intent(context, DeliverGroupActivity.class)
                                            .putExtra("preTab", 1));
                                    ((Activity) context).finish();
                                }
                                dismiss();
                            } else {
                                ToastUtil.show(context, "支付失败," + message);
                            }
                        }

                        @Override
                        public void onFailure(HttpFailedData httpFailedData) {
                            ToastUtil.show(context, "支付失败," + httpFailedData.message);
                            dismiss();
                        }
                    });
        } else if (mMap.get("isFromOrderList").equals("1") || mMap.get("isFromOrderList").equals("2")) {
            // Wraps a single order in the request's order list. The payment method is sent as the
            // integer form of payWayType, e.g. "1407" becomes 1407, and the bean is serialized by
            // Gson into a JSON body.
            DeliveryInSameCityRequestBean deliveryInSameCityRequestBean = new DeliveryInSameCityRequestBean();
            DeliveryInSameCityRequestBean.OrderInfoDTO orderInfoDTO = new DeliveryInSameCityRequestBean.OrderInfoDTO();
            orderInfoDTO.setOrderId(
                    mMap.get("orderId"));
            orderInfoDTO.setPlatformId(mMap.get("dispatchPlatformId"));
            orderInfoDTO.setBeforeOrderId(preId);
            deliveryInSameCityRequestBean.getOrderInfo().add(orderInfoDTO);
            deliveryInSameCityRequestBean.setPaymentMethod(Integer.parseInt(payWayType));
            Gson gson = new Gson();
            String json = gson.toJson(deliveryInSameCityRequestBean);
            //请求body
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json);

            Log.i("okhttp", json);

            HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().deliveryInSameCity(requestBody))
                    .subscribe(new NetResultObserver<List<DeliveryInSameCityResult>>(context) {
                        @Override
                        public void onSuccess(List<DeliveryInSameCityResult> data, String status, String message) {
                            // On success, the OrderListFragment event lets the list refresh; a
                            // non-"100" status keeps the dialog open, but a request failure
                            // dismisses it.
                            if (!status.equals("100")) {
                                ToastUtil.show(context, "支付失败");
                                return;
                            }
                            ToastUtil.show(context, "支付成功");
                            EventBus.getDefault().post(new OrderListFragment.EventType(1, "2003"));
                            dismiss();
                        }

                        @Override
                        public void onFailure(HttpFailedData failedData) {
                            ToastUtil.show(context, "支付失败");
                            dismiss();
                        }
                    });
        } else if (mMap.get("isFromOrderList").equals("3")) {
            // Re-issues delivery for an existing order identified by "jhpsReOrderId", using the
            // currently selected payment method.
            MerchantClientApi.getHttpInstance()
                    .callRiderAgain(mMap.get("jhpsReOrderId"), mMap.get("dispatchPlatformId"), preId, payWayType)
                    .enqueue(new HttpCallBack<Object>(context) {
                        @Override
                        public void onSuccess(Object data, String status, String message) {
                            // A non-"100" status shows the server message verbatim and keeps the
                            // dialog; success broadcasts RemakeOrderEvent before closing.
                            if (!status.equals("100")) {
                                ToastUtil.show(context, message);
                                return;
                            }
                            ToastUtil.show(context, "支付成功");
                            EventBus.getDefault().post(new RemakeOrderEvent(1, ""));
                            dismiss();
                        }

                        @Override
                        public void onFailure(HttpFailedData httpFailedData) {
                            ToastUtil.show(context, "支付失败," + httpFailedData.message);
                            dismiss();
                        }
                    });
        }
    }

    /**
     * Shared by initView (coins chosen by default when they cover the fee) and by tapping the coin
     * check icon.
     */
    public final void setPaobiPay() {
        dispatchPlatformType = 4;
        payWayType = "1406";
        iv_paobi_check.setImageResource(R.drawable.icon_check_selectednew);
        iv_balance_check.setImageResource(R.drawable.icon_check_nornew);
        iv_wx_check.setImageResource(R.drawable.icon_check_nornew);
        iv_zfb_check.setImageResource(R.drawable.icon_check_nornew);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_balance_check:
                dispatchPlatformType = 1;
                platformType = PayUtils.PAY_WAY_JUHE;
                payWayType = "1407";
                iv_balance_check.setImageResource(R.drawable.icon_check_selectednew);
                iv_zfb_check.setImageResource(R.drawable.icon_check_nornew);
                iv_wx_check.setImageResource(R.drawable.icon_check_nornew);
                iv_paobi_check.setImageResource(R.drawable.icon_check_nornew);
                break;
            case R.id.iv_paobi_check:
                setPaobiPay();
                break;
            case R.id.iv_wx_check:
                payWayType = "1404";
                platformType = PayUtils.PAY_WAY_WX;
                dispatchPlatformType = 2;
                iv_balance_check.setImageResource(R.drawable.icon_check_nornew);
                iv_wx_check.setImageResource(R.drawable.icon_check_selectednew);
                iv_zfb_check.setImageResource(R.drawable.icon_check_nornew);
                iv_paobi_check.setImageResource(R.drawable.icon_check_nornew);
                break;
            case R.id.iv_zfb_check:
                payWayType = "1401";
                platformType = PayUtils.PAY_WAY_ALI;
                dispatchPlatformType = 3;
                iv_balance_check.setImageResource(R.drawable.icon_check_nornew);
                iv_wx_check.setImageResource(R.drawable.icon_check_nornew);
                iv_zfb_check.setImageResource(R.drawable.icon_check_selectednew);
                iv_paobi_check.setImageResource(R.drawable.icon_check_nornew);
                break;
            case R.id.tv_ok:
                // Balance payment shows the deduction tip until the user has ticked remember in
                // it; coins skip the balance check; the remaining types go to the third-party
                // payment.
                if (dispatchPlatformType == 1) {
                    //未选择不再提示时，先展示余额支付说明
                    if (new SpUtil(view.getContext()).getBoolean("DELIVER_PAY_NO_TIP")) {
                        checkBalance();
                    } else {
                        showTipDialog();
                    }
                } else if (dispatchPlatformType == 4) {
                    callRider();
                } else {
                    payByWxOrAli();
                }
        }
    }
}
