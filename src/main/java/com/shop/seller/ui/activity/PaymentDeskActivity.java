/*
 * Lets the user pick one of two payment ways, asks the pay server for payment parameters for the
 * order, and hands them to the Alipay or WeChat SDK. The chosen way is kept in payWay, which
 * tapping a row sets and which submit requires before it calls submitData. The Alipay result
 * string comes back on a worker thread and reaches mHandler on the main thread. WeChat outcomes
 * are handled by handler, which onCreate publishes through the static wxHandler. Each path that
 * closes the screen first sets ACTIVITY_RESULT_SUC with a "code" extra of "100" for success or "0"
 * otherwise.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.shop.seller.R;
import com.shop.seller.alipay.PayResult;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Route(path = "/app/PaymentDeskActivity")
public class PaymentDeskActivity extends BaseActivity {

    /**
     * Static so code outside this activity can reach the current instance's handler; onCreate
     * assigns it and onDestroy clears it.
     */
    public static Handler wxHandler;
    @Autowired(name = "orderId")
    public String orderId;
    @Autowired(name = "payBody")
    public String payBody;
    @Autowired(name = "totalPrice")
    public String totalPrice;
    @Autowired(name = "payType")
    public String payType;
    /**
     * Stays empty until a row is tapped; "1100" marks the Alipay row and "1101" the WeChat row,
     * and submitData sends the value unchanged.
     */
    public String payWay = "";
    public RelativeLayout rl_recharge_wx, rl_recharge_zfb;
    public TextView money_text, pay_body;


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        com.shop.seller.common.utils.ToastUtil.show(PaymentDeskActivity.this, "支付成功");

                        Intent intent = new Intent();
                        intent.putExtra("code", "100");
                        // The result code is the same for success and failure, so callers must
                        // read the "code" extra: "100" here and "0" in the failure branch below.
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();//关闭支付界面
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 only shows a toast and keeps the screen open, so no
                            // result is set on this path.
                            Toast.makeText(PaymentDeskActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PaymentDeskActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("code", "0");
                            setResult(ACTIVITY_RESULT_SUC, intent);
                            finish();//关闭支付界面
                        }
                    }
                    break;
                case 2:
                    // what 2 shows whatever obj holds, turned into text by string concatenation.
                    Toast.makeText(PaymentDeskActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Created on the first WeChat response, using that response's appid, and then reused.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_desk);
        // Publishes handler, whose what values 0, -1 and 800 close the screen, through the static
        // field.
        wxHandler = handler;

        Intent intent = getIntent();
        // These reads repeat what ARouter injection may already have set; any extra missing from
        // the intent becomes null.
        orderId = intent.getStringExtra("orderId");
        payBody = intent.getStringExtra("payBody");
        totalPrice = intent.getStringExtra("totalPrice");
        payType = intent.getStringExtra("payType");
        // initView must run after the fields are read because it displays totalPrice and payBody.
        initView();
        bindListener();
    }

    public final void bindListener() {

        MerchantTitleBar merchantTitleBar = (MerchantTitleBar) findViewById(R.id.merchantTitleBar);
        // The title-bar back button reports failure code "0", the same as the system back key.
        merchantTitleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("code", "0");
                setResult(ACTIVITY_RESULT_SUC, intent);
                finish();//关闭支付界面
            }
        });
    }

    public final void initView() {
        // The activity is the click listener for the submit button and both rows; onClick below
        // calls BaseActivity's handler first.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        rl_recharge_zfb = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);
        rl_recharge_wx = (RelativeLayout) findViewById(R.id.rl_recharge_wx);

        rl_recharge_wx.setOnClickListener(this);
        rl_recharge_zfb.setOnClickListener(this);

        money_text = (TextView) findViewById(R.id.money_text);
        money_text.setText(totalPrice);

        pay_body = (TextView) findViewById(R.id.pay_body);
        pay_body.setText(payBody);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submit is refused until a row has set payWay.
                if ("".equals(payWay)) {
                    ToastUtil.show(this, "请选择支付方式");
                    return;
                }
                submitData();
                break;
            case R.id.rl_recharge_zfb:
                // Calling unCheckAll first keeps at most one row selected; selecting the submit
                // button only changes how it looks.
                unCheckAll();
                rl_recharge_zfb.setSelected(true);
                payWay = "1100";
                findViewById(R.id.btn_submit).setSelected(true);
                break;
            case R.id.rl_recharge_wx:
                unCheckAll();
                rl_recharge_wx.setSelected(true);
                payWay = "1101";
                findViewById(R.id.btn_submit).setSelected(true);
                break;
        }
    }

    public final void submitData() {
        // Posts the order id, total, chosen way, body and pay type to getPayInfo.do under the shop
        // pay server base, and the SDK branches below read the response object.
        MerchantClientApi.getHttpInstance().getPayInfo(
                BaseClient.INSTANCE.getSHOP_PAY_SERVER() + "nativeController/getPayInfo.do",
                orderId,
                totalPrice,
                payWay,
                payBody,
                payType
        ).enqueue(new HttpCallBack<JSONObject>(PaymentDeskActivity.this) {
            @Override
            public void onSuccess(final JSONObject obj, String code, String msg) {

                // The Alipay branch runs whatever the response code is, once an order string is
                // present. Any other pay way needs code "100" before WeChat is called.
                if ("1100".equals(payWay)) {//支付宝
                    // A null body or an empty orderString shows the server message and stops
                    // before any thread starts.
                    if (obj == null || Util.isEmpty(obj.getString("orderString"))) {
                        ToastUtil.show(PaymentDeskActivity.this, msg);
                        return;
                    }
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.pay blocks until the payment flow returns, so it runs here
                            // off the main thread, and its result string is passed to mHandler as
                            // what 1.
                            PayTask alipay = new PayTask(PaymentDeskActivity.this);
                            String orderString = obj.getString("orderString");
                            String result = alipay.pay(orderString, false);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if ("100".equals(code)) {
                    // The API is created and registered only once, so later responses that carry a
                    // different appid still use the first one.
                    if (wxApi == null) {
                        wxApi = WXAPIFactory.createWXAPI(PaymentDeskActivity.this, obj.getString("appid"));
                        wxApi.registerApp(obj.getString("appid"));
                    }
                    // appId appid
                    // partnerId 商家向财付通申请的商家id
                    // prepayId 预支付订单
                    // nonceStr 随机串，防重发
                    // timeStamp 时间戳，防重发
                    // packageValue 商家根据财付通文档填写的数据和签名
                    // sign 商家根据微信开放平台文档对数据做的签名
                    if (Util.isEmpty(obj.getString("appid"))) {
                        Toast.makeText(PaymentDeskActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    } else if (!isWXAppInstalled()) {
                        Toast.makeText(PaymentDeskActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each PayReq field copies the lowercase response key of the same name,
                        // except packageValue, which comes from "package".
                        PayReq payReq = new PayReq();
                        payReq.appId = obj.getString("appid");
                        payReq.partnerId = obj.getString("partnerid");
                        payReq.prepayId = obj.getString("prepayid");
                        payReq.nonceStr = obj.getString("noncestr");
                        payReq.timeStamp = obj.getString("timestamp");
                        payReq.packageValue = obj.getString("package");
                        payReq.sign = obj.getString("sign");
                        wxApi.sendReq(payReq);
                    }
                } else {
                    // On the WeChat path, any response code other than "100" only shows the server
                    // message.
                    ToastUtil.show(PaymentDeskActivity.this, msg);
                }
            }

            @Override
            public void onFailure(HttpFailedData errorMsg) {
            }
        });
    }

    /**
     * what 0 reports success with "100", what -1 and what 800 report failure with "0", and each of
     * these closes the screen; other values are ignored. Returning false lets Handler go on to its
     * own handleMessage.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The try wraps the toast, result and finish calls, so an exception is printed instead
            // of escaping the callback.
            try {
                Intent intent = new Intent();
                switch (msg.what) {
                    case 0:
                        com.shop.seller.common.utils.ToastUtil.show(PaymentDeskActivity.this, "支付成功");
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();//关闭支付界面
                        break;
                    case -1:
                        com.shop.seller.common.utils.ToastUtil.show(PaymentDeskActivity.this, "支付失败");

                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();//关闭支付界面
                        break;
                    case 800:
                        com.shop.seller.common.utils.ToastUtil.show(PaymentDeskActivity.this, "支付失败");
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();//关闭支付界面
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, because that call finishes the
        // activity.
        Intent intent = new Intent();

        intent.putExtra("code", "0");
        setResult(ACTIVITY_RESULT_SUC, intent);
        super.onBackPressed();
        finish();//关闭支付界面
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still holds this instance's handler, so a newer
        // instance's handler, set in its own onCreate, is kept.
        if (wxHandler == handler) {
            wxHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 清除两种支付方式的选中状态
     */
    public final void unCheckAll() {
        rl_recharge_zfb.setSelected(false);
        rl_recharge_wx.setSelected(false);
    }


    /**
     * Requires a non-null wxApi; submitData creates it before calling this.
     */
    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }
}
