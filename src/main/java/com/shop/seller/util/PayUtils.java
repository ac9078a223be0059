/*
 * Drives a two-step payment: a server request produces pay parameters, then either the Alipay SDK
 * or the WeChat SDK is started with them. rechargeInfo first asks the server for a recharge order,
 * then feeds its orderId and amount into payByWxOrAli, which both flows share. Every failure and
 * every Alipay outcome end in finish. finish broadcasts a DeliverMsgBean on EventBus and then
 * notifies the optional PayCallBack from setCallBack, so the callback must be set before the
 * result arrives for it to be heard.
 */
package com.shop.seller.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.shop.seller.alipay.PayResult;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliverMsgBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an aggregated-delivery (聚合配送) order or a delivery-balance top-up through WeChat or Alipay,
 * the way PaymentDeskActivity does: the pay server's getPayInfo, then the SDK. The outcome goes to
 * the PayCallBack and, as a DeliverMsgBean, to EventBus.
 */
public class PayUtils {
    /** pay ways, as PaymentDeskActivity sends them */
    public static final String PAY_WAY_ALI = "1100";
    /**
     * Any payWay other than PAY_WAY_ALI, not only this one, takes the WeChat branch of
     * payByWxOrAli.
     */
    public static final String PAY_WAY_WX = "1101";
    /** platform type of the aggregated delivery account (RechargeFlowActivity's "1003" 聚合配送) */
    public static final String PAY_WAY_JUHE = "1003";
    /**
     * These body and type pairs are passed as payBody and payType to getPayInfo; rechargeInfo
     * always uses the recharge pair.
     */
    public static final String PAY_BODY_JUHE = "聚合配送";
    public static final String PAY_TYPE_JUHE = "jhpsPay";
    public static final String PAY_BODY_RECHARGE = "在线充值（元）";
    public static final String PAY_TYPE_RECHARGE = "jhpsTopUp";

    public interface PayCallBack {
        void callBack(boolean isSuccess);
    }

    private final Context context;
    private PayCallBack callBack;
    /**
     * Handler on the main looper that brings the Alipay result back from its worker thread, so the
     * toast and finish run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayUtils(Context context) {
        this.context = context;
    }

    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Tops up the account of the given platform: the server makes the recharge order, then it is
     * paid by payWay.
     */
    public void rechargeInfo(final Context activity, String amount, final String payWay, String platformType) {
        MerchantClientApi.getHttpInstance().userRecharge(amount, Constants.SYSTEM_TYPE, platformType)
                .enqueue(new HttpCallBack<JSONObject>(activity) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String message) {
                        // The server's orderId and amount, not the amount that was asked for, are
                        // what gets paid.
                        payByWxOrAli(activity, data.getString("orderId"), data.getString("amount"), payWay,
                                PAY_BODY_RECHARGE, PAY_TYPE_RECHARGE);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // A failed recharge request never reaches payByWxOrAli and is reported as
                        // unpaid.
                        finish(false);
                    }
                });
    }

    public void payByWxOrAli(final Context activity, String orderId, String totalPrice, final String payWay,
                             String payBody, String payType) {
        // The getPayInfo URL is built on the pay server base from BaseClient, and orderId, price,
        // way, body and type are sent as given.
        MerchantClientApi.getHttpInstance().getPayInfo(
                BaseClient.INSTANCE.getSHOP_PAY_SERVER() + "nativeController/getPayInfo.do",
                orderId, totalPrice, payWay, payBody, payType
        ).enqueue(new HttpCallBack<JSONObject>(activity) {
            @Override
            public void onSuccess(final JSONObject obj, String code, String msg) {
                if (PAY_WAY_ALI.equals(payWay)) {
                    if (obj == null) {
                        finish(false);
                        return;
                    }
                    // PayTask.pay blocks until the Alipay flow ends
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast requires activity to be an Activity whenever payWay is
                            // PAY_WAY_ALI.
                            String result = new PayTask((Activity) activity).pay(obj.getString("orderString"), false);
                            final PayResult payResult = new PayResult(result);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only result status 9000 counts as paid; any other status
                                    // shows the SDK's memo, when there is one, and reports false.
                                    boolean paid = TextUtils.equals(payResult.getResultStatus(), "9000");
                                    if (!paid && payResult.getMemo() != null) {
                                        ToastUtil.show(context, payResult.getMemo());
                                    }
                                    finish(paid);
                                }
                            });
                        }
                    }).start();
                } else {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, obj.getString("appid"));
                    wxApi.registerApp(obj.getString("appid"));
                    // An empty appid or a missing WeChat app ends as a failed payment without
                    // sending the pay request.
                    if (Util.isEmpty(obj.getString("appid"))) {
                        ToastUtil.show(context, "支付失败，请重试");
                        finish(false);
                    } else if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.show(context, "请安装微信客户端");
                        finish(false);
                    } else {
                        // the result of a WeChat payment comes back to the WeChat pay entry screen
                        PayReq payReq = new PayReq();
                        // Each PayReq field is copied from the getPayInfo response under its
                        // lower-case key; a missing key leaves that field null.
                        payReq.appId = obj.getString("appid");
                        payReq.partnerId = obj.getString("partnerid");
                        payReq.prepayId = obj.getString("prepayid");
                        payReq.nonceStr = obj.getString("noncestr");
                        payReq.timeStamp = obj.getString("timestamp");
                        payReq.packageValue = obj.getString("package");
                        payReq.sign = obj.getString("sign");
                        // After sendReq nothing here calls finish, so on this path neither the
                        // PayCallBack nor EventBus hears anything from this class.
                        wxApi.sendReq(payReq);
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                finish(false);
            }
        });
    }

    /**
     * Posts before calling back, so EventBus subscribers get the result even when no PayCallBack
     * is set.
     */
    private void finish(boolean isSuccess) {
        DeliverMsgBean bean = new DeliverMsgBean();
        bean.success = isSuccess;
        EventBus.getDefault().post(bean);
        if (callBack != null) {
            callBack.callBack(isSuccess);
        }
    }
}
