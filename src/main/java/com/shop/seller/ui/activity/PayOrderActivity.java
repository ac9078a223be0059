/*
 * Runs the payment step for a delivery order, taking the order details and amount from the
 * launching Intent and offering four ways to pay. On start it queries the user's run coins and
 * balance and disables whichever of those two cannot cover the total. On confirm, run coin and
 * balance go straight to the dispatch-order request. WeChat and Alipay first create a pay order,
 * then submitData fetches signed pay info and hands it to the matching SDK. Alipay results come
 * back on mHandler from a background thread; the static wxHandler exposes this instance's handler
 * for WeChat outcomes. Both handlers return a "code" extra of "100" or "0" and finish the screen.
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
import com.shop.seller.http.bean.AccountBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.PayOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 跑腿支付订单
 */
public class PayOrderActivity extends BaseActivity  {

    /**
     * Delivery details from the "bean" extra. It must be present, because getAccountInfo reads its
     * user id right away from onCreate, and both order requests take their sender and receiver
     * fields from it.
     */
    public DeliveryMainBean bean;
    /**
     * Kept as a string: it is shown as-is in money_text, sent unchanged with both order requests,
     * and parsed to a double only for the affordability checks.
     */
    public String totalPrice;
    /**
     * Empty until an option is clicked. onClick sets 1101 for the WeChat row, 1100 for Alipay,
     * 1406 for run coin and 1409 for balance, and confirm branches on these values.
     */
    public String payWay = "";
    /**
     * These Intent extras are not read here; they are passed straight through to both order
     * requests.
     */
    public String time;
    public String orderid;
    public String transport;
    public String couponId;
    public String couponType;
    public String couponAccount;
    public String dispatchEmp;

    public IWXAPI wxApi;
    public TextView money_text;
    public RelativeLayout rl_recharge_wx ;
    public RelativeLayout rl_recharge_zfb ;
    public RelativeLayout delivery_run_coin_view;
    public RelativeLayout delivery_balance_view;
    /**
     * Filled from the server's PayOrderBean in getPay365OrderOther and read by submitData. orderId
     * is the server's id and is separate from orderid, which came from the Intent.
     */
    public String payBody = "";
    public String payType = "";
    public String orderId = "";
    public String stotalPrice = "";
    public String spayWay = "";
    public TextView tv_runingcoin_text;
    public TextView tv_balance_text;
    public ImageView iv_runingcoin;
    public ImageView iv_balance;
    public TextView tv_runingcoin;
    public TextView tv_balance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Publishes this instance's handler through the static field, replacing any handler an
        // earlier instance left there.
        wxHandler = handler;
        bean = (DeliveryMainBean) getIntent().getSerializableExtra("bean");
        totalPrice = getIntent().getStringExtra("totalPrice");
        orderid = getIntent().getStringExtra("orderid");
        time = getIntent().getStringExtra("time");
        transport = getIntent().getStringExtra("transport");
        couponId = getIntent().getStringExtra("couponId");
        couponType = getIntent().getStringExtra("couponType");
        couponAccount = getIntent().getStringExtra("couponAccount");
        dispatchEmp = getIntent().getStringExtra("dispatchEmp");
        initView();

        getAccountInfo();
    }

    @Override
    public void onDestroy() {
        // Clears the static field only if it still holds this instance's handler, so an older
        // instance being destroyed late cannot drop a newer screen's handler.
        if (wxHandler == handler) {
            wxHandler = null;
        }
        super.onDestroy();
    }


    public final void getAccountInfo(){
        // Both amounts are parsed as doubles and compared with totalPrice. Example: runCoin "5"
        // and totalPrice "8.5" give 5 < 8.5, so the run-coin row is greyed and its click listener
        // removed, which keeps onClick from ever selecting it. Equal amounts stay usable. A
        // non-numeric string would throw NumberFormatException. The callback parameter shadows the
        // bean field.
        MerchantClientApi.getHttpInstance().getQuery365UserAvailableAccountInfo(bean.getUserId())
                .enqueue(new HttpCallBack<AccountBean>(this,true) {

                    @Override
                    public void onSuccess(AccountBean bean, String code, String msg) {

                        String runCoin = bean.runCoin;
                        String pocketMoney = bean.pocketMoney;

                        tv_runingcoin.setText("（可用跑币" + runCoin + "枚）");
                        tv_balance.setText("（可用余额" + pocketMoney + "元）");

                        if (Double.parseDouble(runCoin) < Double.parseDouble(totalPrice)){
                            iv_runingcoin.setImageResource(R.mipmap.icon_runningcoin_disable);
                            delivery_run_coin_view.setSelected(false);
                            delivery_run_coin_view.setOnClickListener(null);
                            tv_runingcoin.setTextColor(getResources().getColor(R.color.gray_9));
                            tv_runingcoin_text.setTextColor(getResources().getColor(R.color.gray_9));
                        }
                        if (Double.parseDouble(pocketMoney) < Double.parseDouble(totalPrice)){
                            iv_balance.setImageResource(R.mipmap.icon_balancepayment_disable);
                            delivery_balance_view.setSelected(false);
                            delivery_balance_view.setOnClickListener(null);
                            tv_balance.setTextColor(getResources().getColor(R.color.gray_9));
                            tv_balance_text.setTextColor(getResources().getColor(R.color.gray_9));
                        }

                    }

                    // On failure nothing changes, so both the run-coin and balance options stay
                    // clickable.
                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }

    public final void getCreateDispatchOrder() {
        // Reached for every pay way other than 1100 and 1101, which in practice means run coin or
        // balance. The fourth argument is always an empty string.
        MerchantClientApi.getHttpInstance().getCreateDispatchOrder(orderid,bean.getUserId(),time,"",payWay,
                bean.getSendName(), bean.getSendPhone(), bean.getSendAddr(), bean.getSendAddrDetail(), bean.getSendAddrLon(),bean.getSendAddrLat(),
                bean.getReceName(), bean.getRecePhone(), bean.getReceAddr(), bean.getReceAddrDetail(), bean.getReceAddrLon(),
                bean.getReceAddrLat(), transport, couponId,couponType,couponAccount,totalPrice,dispatchEmp).enqueue(new HttpCallBack<Object>(this, true) {
            @Override
            public void onSuccess(Object o, String code, String msg) {
                // Only code "100" closes the delivery screen's static instance (when set) and this
                // screen. The server message is toasted in every case.
                if (code.equals("100")){
                    DeliveryMainActivity instis = DeliveryMainActivity.instis;
                    if (instis != null){
                        instis.finish();
                    }
                    finish();
                }
                ToastUtil.show(PayOrderActivity.this,msg);
            }


            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }
    public final void getPay365OrderOther(){
        // Sends the same arguments as getCreateDispatchOrder but expects a PayOrderBean describing
        // a payment to complete.
        MerchantClientApi.getHttpInstance().getPay365OrderOther(orderid,bean.getUserId(),time,"",payWay,
                bean.getSendName(), bean.getSendPhone(), bean.getSendAddr(), bean.getSendAddrDetail(), bean.getSendAddrLon(),bean.getSendAddrLat(),
                bean.getReceName(), bean.getRecePhone(), bean.getReceAddr(), bean.getReceAddrDetail(), bean.getReceAddrLon(),
                bean.getReceAddrLat(), transport, couponId,couponType,couponAccount,totalPrice,dispatchEmp).enqueue(new HttpCallBack<PayOrderBean>(this,true) {
            @Override
            public void onSuccess(PayOrderBean bean, String code, String msg) {
                // A non-"100" code or a missing body stops here after a toast, so submitData never
                // runs with stale or empty pay fields.
                if (!"100".equals(code) || bean == null) {
                    ToastUtil.show(PayOrderActivity.this, msg);
                    return;
                }
                payBody = bean.getPayBody();
                payType = bean.getPayType();
                orderId = bean.getOrderId();
                stotalPrice = bean.getTotalPrice();
                spayWay = bean.getPayWay();

                // submitData reads the five fields assigned just above, so this call has to stay
                // after those assignments.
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


        findViewById(R.id.btn_confirm_pay).setOnClickListener(this);
        rl_recharge_wx = (RelativeLayout) findViewById(R.id.rl_recharge_wx);
        rl_recharge_zfb = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);
        delivery_run_coin_view = (RelativeLayout) findViewById(R.id.delivery_run_coin_view);
        delivery_balance_view = (RelativeLayout) findViewById(R.id.delivery_balance_view);
        rl_recharge_wx.setOnClickListener(this);
        rl_recharge_zfb.setOnClickListener(this);
        delivery_run_coin_view.setOnClickListener(this);
        delivery_balance_view.setOnClickListener(this);
        money_text = (TextView) findViewById(R.id.money_text);

        // Shows the raw totalPrice string with no formatting.
        money_text.setText(totalPrice);
    }


    //处理支付宝支付结果
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        // Receives the Alipay result string that submitData's thread posts with what 1. Success
        // and failure both use ACTIVITY_RESULT_SUC, so the caller tells them apart only through
        // the "code" extra. While the result is still being confirmed (8000), the screen stays
        // open and no result is set.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:{
                    PayResult payResult = new PayResult((String) msg.obj);
                    //获取支付宝的同步结果
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    //获取结果的状态
                    String
                            resultStatus = payResult.getResultStatus();


                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(PayOrderActivity.this, "支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        //支付结果确认中
                        Toast.makeText(PayOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 支付失败
                        Toast.makeText(PayOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                    }
                }
                    break;
                // submitData posts only what 1; this case just toasts the attached object.
                case 2:
                    Toast.makeText(PayOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows disabled by getAccountInfo have no listener, so only affordable options and the two
        // SDK rows reach these cases.
        switch (v.getId()){
            case R.id.btn_confirm_pay:    //确认支付
                // Confirming with no option chosen only prompts; no request is sent.
                if ("".equals(payWay)) {
                    ToastUtil.show(PayOrderActivity.this, "请选择支付方式");
                } else {
                    // WeChat and Alipay share the pay-order path, and the SDK is chosen later in
                    // submitData.
                    if ("1101".equals(payWay)){
                        getPay365OrderOther();
                    } else if ("1100".equals(payWay)) {
                        getPay365OrderOther();
                    }else {
                        getCreateDispatchOrder();
                    }
                }
                break;
            case R.id.rl_recharge_wx:     //微信支付
                // Clearing every row before selecting one keeps exactly one option highlighted.
                // Selecting the confirm button marks it as ready.
                unCheckAll();
                rl_recharge_wx.setSelected(true);
                payWay = "1101";
                findViewById(R.id.btn_confirm_pay).setSelected(true);
                break;
            case R.id.rl_recharge_zfb:    //支付宝支付
                unCheckAll();
                rl_recharge_zfb.setSelected(true);
                payWay = "1100";
                findViewById(R.id.btn_confirm_pay).setSelected(true);
                break;
            case R.id.delivery_run_coin_view:
                unCheckAll();
                delivery_run_coin_view.setSelected(true);
                payWay = "1406";
                findViewById(R.id.btn_confirm_pay).setSelected(true);
                break;
            case R.id.delivery_balance_view:
                unCheckAll();
                delivery_balance_view.setSelected(true);
                payWay = "1409";
                findViewById(R.id.btn_confirm_pay).setSelected(true);
                break;
            default:
        }
    }

    public final void submitData() {
        // The pay-info endpoint sits on the separate pay server, not on the host behind the other
        // requests.
        String url = BaseClient.INSTANCE.getSHOP_PAY_SERVER() + "nativeController/getPayInfo.do";
        MerchantClientApi.getHttpInstance().getPayInfo(url, orderId, stotalPrice, spayWay, payBody, payType).enqueue(new HttpCallBack<JSONObject>(PayOrderActivity.this) {
            @Override
            public void onSuccess(JSONObject data, String code, String msg) {
                // The server message is toasted on every response, before any branch runs.
                ToastUtil.show(PayOrderActivity.this, msg);
                // This branch tests the user's selected payWay, not the server's spayWay. Both
                // branches require code "100".
                if ("100".equals(code) && "1100".equals(payWay)) {
                    // For Alipay a null body returns here quietly after the toast.
                    if (data == null) {
                        return;
                    }
                    // PayTask.pay runs on a new thread. Its result is posted to mHandler, which
                    // was created on the main thread when this activity was built, so
                    // handleMessage can touch the UI.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            String orderinfo = data.getString("orderString");
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            //是否显示H5支付进度窗
                            String result = alipay.pay(orderinfo, false);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread thread = new Thread(payRunnable);
                    thread.start();
                } else if ("100".equals(code)) {
                    // Any code "100" response whose payWay is not 1100 is handled as WeChat. wxApi
                    // is created once with the first appid received and then reused.
                    if (wxApi == null) {
                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                        wxApi = WXAPIFactory.createWXAPI(PayOrderActivity.this, data.getString("appid"));
                    }
                    // The install check runs and registers the appid before the empty-appid test
                    // below, so it can be called with an empty value.
                    boolean isPaySupported = isWXAppInstalledAndSupported(data.getString("appid"));
                    if (Util.isEmpty(data.getString("appid"))) {
                        Toast.makeText(PayOrderActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    } else if (!isPaySupported) {
                        Toast.makeText(PayOrderActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each PayReq field is copied one-to-one from the same-named key in the
                        // server JSON.
                        PayReq request = new PayReq();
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
                    ToastUtil.show(PayOrderActivity.this, msg);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * Only clears the highlight. payWay keeps its old value until the caller assigns a new one.
     */
    public final void unCheckAll() {
        rl_recharge_zfb.setSelected(false);
        rl_recharge_wx.setSelected(false);

        delivery_run_coin_view.setSelected(false);
        delivery_balance_view.setSelected(false);

    }

    public final boolean isWXAppInstalledAndSupported(String appid) {
        // Builds a fresh IWXAPI with a null appid and registers the given appid on it. The
        // returned value comes from isWXAppInstalled alone.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        msgApi.registerApp(appid);

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Static, so every instance shares one slot. onCreate fills it and onDestroy clears it.
     */
    public static Handler wxHandler;
    /**
     * what -1 and 800 finish with code "0", and 0 finishes with code "100". Other values fall
     * through and leave the screen open. Exceptions are printed and swallowed. Returning false
     * lets Handler's own handleMessage run afterwards.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Intent intent = new Intent();
                switch (msg.what) {
                    //微信支付失败
                    case -1:
                        ToastUtil.show(PayOrderActivity.this, "支付失败");
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                    //微信支付成功
                    case 0:
                        ToastUtil.show(PayOrderActivity.this, "支付成功");
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                    case 800:
                        ToastUtil.show(PayOrderActivity.this, "支付失败");
                        intent.putExtra("code", "0");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    });

}
