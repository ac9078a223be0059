/*
 * Runs the payment step for an express order: the user picks WeChat or Alipay, getPay365OrderOther
 * submits the order with that choice, and its success response feeds submitData, which fetches
 * payment parameters and starts the matching payment SDK. Alipay runs on a background thread and
 * reports back through mHandler, while WeChat outcomes are expected on the static wxHandler, which
 * points at this instance's handler. Both result paths set a result whose "code" extra is "100" or
 * "0" and then finish. onCreate must read the intent extras before initView and before any submit,
 * because both use them.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.shop.seller.R;
import com.shop.seller.alipay.PayResult;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.PayFastServiceOrderBean;
import com.shop.seller.http.bean.QueryOrderInfoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayFastServiceOrderActivity extends BaseActivity {
    public TextView tv_runingcoin, tv_balance, tv_runingcoin_text, tv_balance_text, money_text;
    public ImageView iv_runingcoin, iv_balance;
    /**
     * Empty string means no method chosen yet; onClick sets it to the selected code and
     * getPay365OrderOther sends it to the server.
     */
    public String payWay = "";

    /**
     * Filled from the order-creation response in getPay365OrderOther and read only by submitData,
     * so they are empty until that request succeeds.
     */
    public String payBody = "", payType = "", orderId = "", stotalPrice = "", spayWay = "";


    /**
     * Created lazily with the appid of the first WeChat response and reused afterwards.
     */
    public IWXAPI wxApi;

    public RelativeLayout rl_recharge_zfb, rl_recharge_wx, delivery_run_coin_view, delivery_balance_view;
    public QueryOrderInfoBean bean;
    public String totalPrice, orderid;
    public String expressType;
    /**
     * Static so code outside this instance can post WeChat results to it; onCreate sets it and
     * onDestroy clears it.
     */
    public static Handler wxHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        wxHandler = handler;
        // Must be present: getPay365OrderOther reads many of its fields without a null check.
        bean = (QueryOrderInfoBean) getIntent().getSerializableExtra("bean");
        totalPrice = getIntent().getStringExtra("totalPrice");
        orderid = getIntent().getStringExtra("orderid");
        expressType = getIntent().getStringExtra("expressType");
        // Runs after the extras are read because it writes totalPrice into money_text.
        initView();
    }

    @Override
    public void onDestroy() {
        // Another instance may have replaced the static reference since, so only this instance's
        // own handler is cleared.
        if (wxHandler == handler) {
            wxHandler = null;
        }
        // Drops queued messages so no toast, setResult or finish runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void getPay365OrderOther() {
        // Sends the stored order details with the chosen payWay and totalPrice, plus several empty
        // strings and a fixed "1600".
        MerchantClientApi.getHttpInstance().getProduceExpressOrder(orderid, bean.cityId, expressType,
                "", payWay, bean.sendGoodsName, bean.sendGoodsWeight, bean.senderName, bean.senderPhone, bean.senderAddress,
                bean.senderAddressDetail, bean.senderAddressLon, bean.senderAddressLat,
                bean.receiverName, bean.receiverPhone, bean.receiverAddress, bean.receiverAddressDetail, bean.receiverAddressLon,
                bean.receiverAddressLat, "", "", "", totalPrice, "1600", bean.cityName, bean.district).enqueue(new HttpCallBack<PayFastServiceOrderBean>(this, true) {
            @Override
            public void onSuccess(PayFastServiceOrderBean data, String code, String message) {
                // With null data, and also on failure, the flow stops silently and submitData
                // never runs.
                if (data == null) {
                    return;
                }
                payBody = data.payBody;
                payType = data.payType;
                orderId = data.orderId;
                stotalPrice = data.totalPrice;
                spayWay = data.payWay;
                // Chained here so the fields just assigned are set before the payment request uses
                // them.
                submitData();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }

        });
    }

    public final void initView() {
        tv_runingcoin_text = findViewById(R.id.tv_runingcoin_text);
        tv_balance_text = findViewById(R.id.tv_balance_text);
        iv_runingcoin = findViewById(R.id.iv_runingcoin);
        iv_balance = findViewById(R.id.iv_balance);
        tv_runingcoin = findViewById(R.id.tv_runingcoin);
        tv_balance = findViewById(R.id.tv_balance);
        findViewById(R.id.pay_submit).setOnClickListener(this);
        rl_recharge_wx = findViewById(R.id.rl_recharge_wx);
        rl_recharge_zfb = findViewById(R.id.rl_recharge_zfb);
        delivery_run_coin_view = findViewById(R.id.delivery_run_coin_view);
        // Both rows start hidden, so only the WeChat and Alipay rows can be tapped.
        delivery_run_coin_view.setVisibility(View.GONE);
        delivery_balance_view = findViewById(R.id.delivery_balance_view);
        delivery_balance_view.setVisibility(View.GONE);
        rl_recharge_wx.setOnClickListener(this);
        rl_recharge_zfb.setOnClickListener(this);
        delivery_run_coin_view.setOnClickListener(this);
        delivery_balance_view.setOnClickListener(this);
        money_text = findViewById(R.id.money_text);
        money_text.setText(totalPrice);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each selection case clears all four rows first so only one stays selected, then marks
        // the submit button selected.
        switch (view.getId()) {
            case R.id.delivery_run_coin_view:
                unCheckAll();
                delivery_run_coin_view.setSelected(true);
                payWay = "1406";
                findViewById(R.id.pay_submit).setSelected(true);
                break;
            case R.id.rl_recharge_wx:
                unCheckAll();
                rl_recharge_wx.setSelected(true);
                payWay = "1101";
                findViewById(R.id.pay_submit).setSelected(true);
                break;
            case R.id.rl_recharge_zfb:
                unCheckAll();
                rl_recharge_zfb.setSelected(true);
                payWay = "1100";
                findViewById(R.id.pay_submit).setSelected(true);
                break;
            case R.id.delivery_balance_view:
                unCheckAll();
                delivery_balance_view.setSelected(true);
                payWay = "1409";
                findViewById(R.id.pay_submit).setSelected(true);
                break;
            case R.id.pay_submit:
                // Submitting before any selection only shows a prompt.
                if ("".equals(payWay)) {
                    ToastUtil.show(PayFastServiceOrderActivity.this, "请选择支付方式");
                    return;
                }
                // Only 1101 and 1100 start a request; any other stored code leaves the submit
                // click without effect.
                if ("1101".equals(payWay)) {//微信
                    getPay365OrderOther();
                } else if ("1100".equals(payWay)) {//支付宝
                    getPay365OrderOther();
                }
                break;
        }
    }

    public final void submitData() {
        // The endpoint is the SHOP_PAY_SERVER base joined with a fixed path; the body carries the
        // values saved from the order-creation response.
        MerchantClientApi.getHttpInstance().getPayInfo(BaseClient.INSTANCE.getSHOP_PAY_SERVER()
                + "nativeController/getPayInfo.do", orderId, stotalPrice, spayWay, payBody, payType).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // Shown on every successful response before any branching, whatever the code.
                ToastUtil.show(PayFastServiceOrderActivity.this, message);

                // The Alipay branch is chosen from the server's spayWay for this order and requires
                // status "100". The WeChat branch also requires status "100"; any other status only
                // shows the message.
                if ("100".equals(code) && "1100".equals(spayWay)) {
                    if (data == null) {
                        return;
                    }
                    // The runnable posts the SDK's result string with what = 1, so mHandler
                    // handles it on the thread that created that handler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(PayFastServiceOrderActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(data.getString("orderString"), false);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else if ("100".equals(code)) {
                    // Reused on later responses even if a different appid arrives.
                    if (wxApi == null) {
                        wxApi = WXAPIFactory.createWXAPI(PayFastServiceOrderActivity.this, data.getString("appid"));// 微信支付ID
                    }
                    // Computed before the empty-appid check, and it registers that appid on a
                    // separate API instance.
                    boolean isInstalledAndSupported = isWXAppInstalledAndSupported(data.getString("appid"));
                    if (Util.isEmpty(data.getString("appid"))) {
                        Toast.makeText(PayFastServiceOrderActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    } else if (!isInstalledAndSupported) {
                        Toast.makeText(PayFastServiceOrderActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each PayReq field is copied from the response key of the same lowercase
                        // name.
                        final PayReq request = new PayReq();
                        request.appId = data.getString("appid");
                        request.partnerId = data.getString("partnerid");
                        request.prepayId = data.getString("prepayid");
                        request.nonceStr = data.getString("noncestr");
                        request.timeStamp = data.getString("timestamp");
                        request.packageValue = data.getString("package");
                        request.sign = data.getString("sign");
                        wxApi.sendReq(request);
                    }
                } else {
                    ToastUtil.show(PayFastServiceOrderActivity.this, message);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    /**
     * Created by the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; what = 1 carries an Alipay result string and what = 2 only shows its
     * object as text.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(PayFastServiceOrderActivity.this, "支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayFastServiceOrderActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(PayFastServiceOrderActivity.this, payResult.getMemo(),
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                    }
                    break;
                case 2:
                    Toast.makeText(PayFastServiceOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Maps WeChat outcomes: 0 finishes with code "100", while 800 and -1 finish with code "0"; any
     * other value does nothing.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            try {
                Intent intent = new Intent();
                switch (msg.what) {
                    case 800://支付失败
                        ToastUtil.show(PayFastServiceOrderActivity.this, "支付失败");
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                    case 0://支付成功
                        ToastUtil.show(PayFastServiceOrderActivity.this, "支付成功");
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                    case -1://错误
                        ToastUtil.show(PayFastServiceOrderActivity.this, "支付失败");
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throw throwable;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Clears the selected state of all four method rows, including the two hidden ones.
     */
    public final void unCheckAll() {
        rl_recharge_zfb.setSelected(false);
        rl_recharge_wx.setSelected(false);
        delivery_run_coin_view.setSelected(false);
        delivery_balance_view.setSelected(false);
    }

    /**
     * Uses a fresh API instance created with a null appId and returns only isWXAppInstalled.
     */
    public final boolean isWXAppInstalledAndSupported(String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appId);
        return api.isWXAppInstalled();
    }

}
