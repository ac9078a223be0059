/*
 * Collects one payment option for a dispatch order, sends it to the server and, for the two
 * app-based options, carries the payment through a third-party SDK. The choice lives in payWay,
 * which onClick sets and submitData reads again, so it must not change between the two requests.
 * getPay365OrderOther copies the server's pay order into payBody, payType, orderId, stotalPrice
 * and spayWay before submitData sends them for signing. Alipay results come back through mHandler
 * and WeChat results through handler, which onCreate exposes via the static wxHandler; both close
 * the screen with a result.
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

import java.math.BigDecimal;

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
import com.shop.seller.http.bean.PayOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pay screen for a community dispatch order. The amount is distanceCost plus otherCost from the
 * intent. Options 6800 to 6802 create the order directly. 6803 (WeChat) and 6804 (Alipay) first
 * create a pay order, then have the server sign it before the SDK is launched. Payment results go
 * back to the caller through setResult(ACTIVITY_RESULT_SUC) with extra "code": "100" on success, "0" on failure.
 */
public class SheQuPayOrderActivity extends BaseActivity {
    // 微信特定
    public IWXAPI wxApi;

    /**
     * Option rows with their text and icon views; only the rows get click listeners, and a row's
     * selected state marks the current choice.
     */
    public RelativeLayout rl_recharge_wx, rl_recharge_zfb;
    public TextView tv_tao_text, tv_shang_text, tv_xiao_text;
    public ImageView iv_tao, iv_shang, iv_xiao;
    public TextView tv_tao, tv_shang, tv_xiao;
    public TextView money_text;

    /**
     * Raw cost strings from the intent. initView parses distanceCost and otherCost with
     * Double.valueOf, so both must be numeric strings or an exception is thrown from onCreate; all
     * four values are sent unchanged in both order requests.
     */
    public String distanceCost;
    public String orderid;
    public String goodsName;
    public String otherCost;
    /**
     * Rows for the direct options 6800, 6801 and 6802, in that order.
     */
    public RelativeLayout delivery_lintao_view;
    public RelativeLayout delivery_shang_view;//商家自配
    public RelativeLayout delivery_xiao_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ_pay_order);
        // Publishes this instance's WeChat handler in the static field; onDestroy clears it only
        // while it still points here, so a newer instance's handler is left in place.
        wxHandler = handler;
        distanceCost = getIntent().getStringExtra("distanceCost");
        orderid = getIntent().getStringExtra("orderid");
        goodsName = getIntent().getStringExtra("goodsName");
        otherCost = getIntent().getStringExtra("otherCost");
        // initView must come after the extras are read, because it computes the shown amount from
        // distanceCost and otherCost.
        initView();
    }

    /**
     * Creates the order for options 6800 to 6802. On success it finishes
     * DeliveryMainActivity.instis when set and then this screen; on failure nothing happens and
     * the screen stays open for another try.
     */
    public final void getCreateDispatchOrder() {
        MerchantClientApi.getHttpInstance().getCreateSheQuDispatchOrder(orderid,payWay,goodsName,distanceCost,otherCost)
                .enqueue(new HttpCallBack<JSONObject>(this,true) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        if (DeliveryMainActivity.instis != null) {
                            DeliveryMainActivity.instis.finish();
                        }
                        SheQuPayOrderActivity.this.finish();
                        ToastUtil.show(SheQuPayOrderActivity.this, msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
    }
    //支付宝和微信
    public final void getPay365OrderOther() {
        // Used for 6803 and 6804 only. A null body stops here with the server message; otherwise
        // the returned fields overwrite the pay fields before submitData sends them, so this order
        // of steps must be kept.
        MerchantClientApi.getHttpInstance().getPaySheQuDispatchOrderOther(orderid,payWay,goodsName,distanceCost,otherCost)
                .enqueue(new HttpCallBack<PayOrderBean>(this,true) {
                    @Override
                    public void onSuccess(PayOrderBean data, String code, String msg) {
                        if (data == null) {
                            ToastUtil.show(SheQuPayOrderActivity.this, msg);
                            return;
                        }
                        payBody = data.getPayBody();
                        payType = data.getPayType();
                        orderId=data.getOrderId();
                        stotalPrice=data.getTotalPrice();
                        spayWay=data.getPayWay();
                        submitData();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });
    }

    public final void initView() {
        tv_tao_text = (TextView) findViewById(R.id.tv_tao_text);
        tv_shang_text = (TextView) findViewById(R.id.tv_shang_text);
        tv_xiao_text = (TextView) findViewById(R.id.tv_xiao_text);

        iv_tao = (ImageView) findViewById(R.id.iv_tao);
        iv_shang = (ImageView) findViewById(R.id.iv_shang);
        iv_xiao = (ImageView) findViewById(R.id.iv_xiao);

        tv_tao = (TextView) findViewById(R.id.tv_tao);
        tv_shang = (TextView) findViewById(R.id.tv_shang);
        tv_xiao = (TextView) findViewById(R.id.tv_xiao);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        rl_recharge_wx = (RelativeLayout) findViewById(R.id.rl_recharge_wx);
        rl_recharge_zfb = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);

        delivery_lintao_view = (RelativeLayout) findViewById(R.id.delivery_lintao_view);
        delivery_shang_view = (RelativeLayout) findViewById(R.id.delivery_shang_view);
        delivery_xiao_view = (RelativeLayout) findViewById(R.id.delivery_xiao_view);

        rl_recharge_wx.setOnClickListener(this);
        rl_recharge_zfb.setOnClickListener(this);

        delivery_lintao_view.setOnClickListener(this);
        delivery_shang_view.setOnClickListener(this);
        delivery_xiao_view.setOnClickListener(this);

        money_text = (TextView) findViewById(R.id.money_text);

        // BigDecimal.valueOf goes through each double's decimal string, so the sum avoids binary
        // rounding: "0.1" plus "0.2" gives 0.3 and shows "0.3", where plain double addition would
        // give 0.30000000000000004.
        double money=BigDecimal.valueOf(Double.valueOf(distanceCost)).add(BigDecimal.valueOf(Double.valueOf(otherCost))).doubleValue();
        money_text.setText(money+"");
        // A zero total removes the WeChat and Alipay listeners, so payWay can then only become
        // 6800, 6801 or 6802 and no SDK payment can start.
        if (money==0){
            rl_recharge_wx.setOnClickListener(null);
            rl_recharge_zfb.setOnClickListener(null);
            ((TextView)findViewById(R.id.tv_ali_pay)).setTextColor(getResources().getColor(R.color.gray_font));
            ((TextView)findViewById(R.id.tv_wechat_pay)).setTextColor(getResources().getColor(R.color.gray_font));
            findViewById(R.id.tv_ali_pay).setBackgroundResource(R.mipmap.icon_wechat_disable);
            findViewById(R.id.tv_wechat_pay).setBackgroundResource(R.mipmap.icon_alipay_disable);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // payWay starts as an empty string, so this catches a confirm before any row has
                // been tapped.
                if ("".equals(payWay)) {
                    ToastUtil.show(this, "请选择支付方式");
                    return;
                }
                // Both SDK options take the same request path here; the split happens later in
                // submitData.
                if ("6803".equals(payWay)){//微信支付
                    getPay365OrderOther();
                }else if ("6804".equals(payWay)){//支付宝支付
                    getPay365OrderOther();
                }else {
                    getCreateDispatchOrder();
                }
                break;
                case R.id.rl_recharge_wx:  //微信充值
                    // Each selection clears every row first so exactly one row ends up selected,
                    // then marks the confirm button as selected.
                    unCheckAll();
                    rl_recharge_wx.setSelected(true);
                    payWay = "6803";//支付方式
                    findViewById(R.id.btn_confirm).setSelected(true);
                    break;
                case R.id.rl_recharge_zfb://支付宝充值
                    unCheckAll();
                    rl_recharge_zfb.setSelected(true);
                    payWay="6804";
                    findViewById(R.id.btn_confirm).setSelected(true);
                    break;
            case R.id.delivery_lintao_view:
                unCheckAll();
                delivery_lintao_view.setSelected(true);
                payWay="6800";
                findViewById(R.id.btn_confirm).setSelected(true);
                break;
            case R.id.delivery_shang_view://商家自配
                unCheckAll();
                delivery_shang_view.setSelected(true);
                payWay="6801";
                findViewById(R.id.btn_confirm).setSelected(true);
                break;
            case R.id.delivery_xiao_view:
                unCheckAll();
                delivery_xiao_view.setSelected(true);
                payWay="6802";
                findViewById(R.id.btn_confirm).setSelected(true);
                break;
        }
    }

    /**
     * Static and public so the live WeChat handler can be reached without a reference to this
     * activity; set in onCreate and cleared in onDestroy.
     */
    public static Handler wxHandler;
    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public String payWay="";//支付方式 6800~6804
    public String payBody="";// 支付内容
    public String payType="";//支付类型
    public String orderId="";//支付定单号
    public String stotalPrice="";//支付金额
    public String spayWay="";//支付方式

    /**
     * Built with no Looper argument on the thread that creates the activity, the main thread, so
     * results posted from the Alipay worker thread are handled where toasts, setResult and finish
     * may run.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Outcome by status: 9000 ends with code "100"; 8000 only shows a pending
                    // notice and keeps the screen open with no result set; any other status shows
                    // the SDK memo and ends with code "0".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show(SheQuPayOrderActivity.this,"支付成功");
                        Intent intent = new Intent();
                        intent.putExtra("code","100");
                        setResult(ACTIVITY_RESULT_SUC,intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(SheQuPayOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SheQuPayOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("code","0");
                        setResult(ACTIVITY_RESULT_SUC,intent);
                        finish();
                    }
                    break;
                }
                // Only shows msg.obj; it neither sets a result nor finishes.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(SheQuPayOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    //微信
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                    Intent intent = new Intent();
                    ToastUtil.show(SheQuPayOrderActivity.this, "支付成功");
                        intent.putExtra("code","100");
                        setResult(ACTIVITY_RESULT_SUC,intent);
                        finish();
                        break;
                    case 800:
                        intent = new Intent();
                        ToastUtil.show(SheQuPayOrderActivity.this, "支付失败");
                        intent.putExtra("code","0");
                        setResult(ACTIVITY_RESULT_SUC,intent);
                        finish();
                        break;
                    case -1:
                        intent = new Intent();
                        ToastUtil.show(SheQuPayOrderActivity.this, "支付失败");
                        intent.putExtra("code","0");
                        setResult(ACTIVITY_RESULT_SUC,intent);
                        finish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;

        }
    });

    /**
     * 请求服务器做签名
     */
    public final void submitData() {
        // Branches on payWay chosen on this screen, not on spayWay from the server. 6804 starts
        // Alipay, otherwise WeChat, each only when code is "100"; any other code just shows msg.
        MerchantClientApi.getHttpInstance().getPayInfo(BaseClient.INSTANCE.getSHOP_PAY_SERVER()+"nativeController/getPayInfo.do",
                orderId,stotalPrice,spayWay,
                payBody,payType)
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        // The server message is shown first on every outcome, success included.
                        ToastUtil.show(SheQuPayOrderActivity.this, msg);
                        // 启动支付宝
                        if ("100".equals(code) && "6804".equals(payWay)) {
                            // On the Alipay path a null body ends the flow quietly; the screen
                            // stays open with no result set.
                            if (data == null) {
                                return;
                            }
                            // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                            // thread and hands the raw result string to mHandler as SDK_PAY_FLAG.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask( SheQuPayOrderActivity.this);
                                    String result = alipay.pay(data.getString("orderString"), false);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if ("100".equals(code)) {
                            // 微信接口回调
                            if (wxApi == null) {
                                // wxApi is built once, with the appid from the first successful
                                // signing response, and reused on later attempts.
                                wxApi = WXAPIFactory.createWXAPI(SheQuPayOrderActivity.this, data.getString("appid"));
                            }
                            boolean isWeiXinApi = isWXAppInstalledAndSupported(data.getString("appid"));
                            // An empty appid is rejected first, then a missing WeChat app; only
                            // when both pass is a request built.
                            if (Util.isEmpty(data.getString("appid"))) {
                                Toast.makeText(SheQuPayOrderActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                            } else if (!isWeiXinApi) {
                                Toast.makeText(SheQuPayOrderActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                            } else {
                                // Each PayReq field is copied from the signed response under the
                                // server's lowercase keys; sendReq hands the request to WeChat and
                                // this method does not wait for the outcome.
                                PayReq request = new PayReq();
                                request.appId =data.getString("appid");
                                request.partnerId = data.getString("partnerid");
                                request.prepayId= data.getString("prepayid");
                                request.nonceStr= data.getString("noncestr");
                                request.timeStamp= data.getString("timestamp");
                                request.packageValue = data.getString("package");
                                request.sign= data.getString("sign");
                                wxApi.sendReq(request);
                            }
                        } else {
                            ToastUtil.show(SheQuPayOrderActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (wxHandler == handler) {
            wxHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the selected state on all five option rows so the caller can then select exactly one.
     */
    public final void unCheckAll(){
        rl_recharge_zfb.setSelected(false);
        rl_recharge_wx.setSelected(false);
        delivery_lintao_view.setSelected(false);
        delivery_shang_view.setSelected(false);
        delivery_xiao_view .setSelected(false);
    }
    /**
     * 检测微信是否安装
     */
    public final boolean isWXAppInstalledAndSupported(String appid) {
        // Builds a separate IWXAPI with no appid, registers the given appid and reports only
        // whether WeChat is installed; no API level is compared.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(appid);
        boolean result = msgApi.isWXAppInstalled();
        return result;
    }

}
