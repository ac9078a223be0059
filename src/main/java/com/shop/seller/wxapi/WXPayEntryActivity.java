/*
 * Hands the intent it was started with to the WeChat SDK's IWXAPI.handleIntent, which calls back
 * onResp with a payment result; onResp walks the app's open-activity list from newest to oldest
 * and stops at the first pay or top-up screen it recognises, then the activity closes itself. An
 * intent the SDK does not handle closes the activity at once and reports nothing. A later intent
 * delivered to a running instance takes the same path through onNewIntent.
 */
package com.shop.seller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.http.bean.DeliverMsgBean;
import com.shop.seller.ui.activity.DeliverRechargeActivity;
import com.shop.seller.ui.activity.PayFastServiceOrderActivity;
import com.shop.seller.ui.activity.PayOrderActivity;
import com.shop.seller.ui.activity.PaymentDeskActivity;
import com.shop.seller.ui.activity.SheQuPayOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen the WeChat app starts with the outcome of a payment (the SDK looks for it at
 * &lt;package&gt;.wxapi.WXPayEntryActivity). The errCode (0 paid, -1 failed, -2 cancelled) goes to the
 * static wxHandler of the pay screen that asked for the payment, the newest one still open; a
 * delivery-balance top-up (PayUtils) hears it as a DeliverMsgBean on EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with a null app id; onNewIntent reuses it, so it relies on onCreate
     * having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest result intent rather than the one that launched
        // this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Walking from the end reaches the most recently added activity first; with [Main,
            // PayOrder, PaymentDesk] only the desk gets the code. If nothing in the list matches,
            // no screen is told.
            for (int i = ActivityUtil.activityList.size() - 1; i >= 0; i--) {
                Activity a = ActivityUtil.activityList.get(i);
                Handler handler = a instanceof PaymentDeskActivity ? PaymentDeskActivity.wxHandler
                        : a instanceof SheQuPayOrderActivity ? SheQuPayOrderActivity.wxHandler
                        : a instanceof PayOrderActivity ? PayOrderActivity.wxHandler
                        : a instanceof PayFastServiceOrderActivity ? PayFastServiceOrderActivity.wxHandler : null;
                if (handler != null) {
                    handler.sendEmptyMessage(resp.errCode);
                    // break limits delivery to a single screen even if several pay screens are
                    // open.
                    break;
                }
                // Checked only after the handler test on the same activity, so a pay screen above
                // a top-up screen wins; any non-zero code, cancel included, posts success false.
                if (a instanceof DeliverRechargeActivity) {
                    DeliverMsgBean bean = new DeliverMsgBean();
                    bean.success = resp.errCode == BaseResp.ErrCode.ERR_OK;
                    EventBus.getDefault().post(bean);
                    break;
                }
            }
        }
        // Runs for every response type, including non-payment ones, so this screen never stays
        // open.
        finish();
    }
}
