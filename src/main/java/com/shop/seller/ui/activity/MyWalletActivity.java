/*
 * Shows the merchant's wallet balances and sends taps on its rows to the matching screens.
 * onCreate binds the views and click handlers once through initView. onResume calls requestData
 * each time the screen comes to the front, so the figures are reloaded after the user returns from
 * any screen opened here. requestData fills every text view from one JSON object and keeps
 * freezeMsg, which the frozen-amount row later shows in a tips dialog. Withdrawal opens no screen:
 * it shows a dialog that offers to dial customer service.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.view.CustomerDialog;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are assigned only in initView, and requestData writes to them. initView must
     * therefore have run before any response arrives, which holds because onCreate calls it before
     * the first onResume.
     */
    public TextView tv_mywallet_amount, tv_can_withdraw, tv_paobi, tv_bankcard_set,
            tv_i_without, tv_i_frozen, tv_shop_without, tv_shop_frozen, tv_little_without, tv_little_frozen,
            tvBalance;
    /**
     * Holds the text from the last successful load and stays null until then. The tips dialog for
     * the frozen-amount row shows whatever it holds at tap time.
     */
    public String freezeMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);

        XStatusBarHelper.normalTintStatusBar(MyWalletActivity.this);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the figures again on every return to this
        // screen, for example after a recharge screen finishes.
        requestData();
    }

    public final void requestData() {
        MerchantClientApi.getHttpInstance().myWalletHome("1001").enqueue(new HttpCallBack<JSONObject>(MyWalletActivity.this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                // A null result changes nothing, so the views keep the figures from the previous
                // load.
                if (result != null) {
                    tv_mywallet_amount.setText(result.getString("sumAccount"));
                    // Labels are built by string concatenation, so a key missing from the response
                    // shows as the text "null", for example "¥null".
                    tv_can_withdraw.setText("可提现金额￥" + result.getString("permitWithdrawCost"));
                    tv_paobi.setText("剩余跑币" + result.getString("runCoin"));
                    freezeMsg = result.getString("freezeMsg");
                    tv_i_without.setText("¥" + result.getString("account"));
                    tv_i_frozen.setText("冻结¥" + result.getString("freezeCost"));
                    tv_shop_without.setText("¥" + result.getString("ysAccount"));
                    tv_shop_frozen.setText("冻结¥" + result.getString("ysFreezeCost"));

                    // The small-shop row is shown only when both spAccount and spFreezeCost are
                    // non-empty. Its visibility is set again on every successful load.
                    if (Util.isNotEmpty(result.getString("spAccount")) && Util.isNotEmpty(result.getString("spFreezeCost"))) {
                        findViewById(R.id.ll_little_shop).setVisibility(View.VISIBLE);
                        tv_little_without.setText("¥" + result.getString("spAccount"));
                        tv_little_frozen.setText("冻结¥" + result.getString("spFreezeCost"));
                    } else {
                        findViewById(R.id.ll_little_shop).setVisibility(View.GONE);
                    }
                    // An isBank of "1" is shown as not set (未设置). Any other value, including a
                    // missing key, is shown as set (已设置).
                    if ("1".equals(result.getString("isBank"))) {
                        tv_bankcard_set.setText("未设置");
                    } else {
                        tv_bankcard_set.setText("已设置");
                    }
                    // jhpsAccount feeds the separate balance view and is not part of the rows
                    // above.
                    tvBalance.setText("¥" + result.getString("jhpsAccount"));
                }
            }

            // Failures leave every view as it was. The base callback may still report the error
            // itself.
            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * Registers this activity as the listener for every tappable row and caches the text views
     * that requestData writes to. It depends on setContentView having run first, or findViewById
     * finds nothing.
     */
    public final void initView() {
        findViewById(R.id.ll_account_flow).setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);
        findViewById(R.id.ll_recharge_shopping_money).setOnClickListener(this);
        findViewById(R.id.ll_transaction_record).setOnClickListener(this);
        findViewById(R.id.ll_bankcard_set).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_mywallet_paobi).setOnClickListener(this);
        findViewById(R.id.ll_mywallet_discount).setOnClickListener(this);
        findViewById(R.id.rl_mywallet_without).setOnClickListener(this);
        findViewById(R.id.ll_mywallet_coupons).setOnClickListener(this);
        findViewById(R.id.ll_mywallet_commission).setOnClickListener(this);
        findViewById(R.id.ll_go_to_withdraw).setOnClickListener(this);
        findViewById(R.id.iv_deliver_recharge).setOnClickListener(this);
        tv_mywallet_amount = findViewById(R.id.tv_mywallet_amount);
        tv_can_withdraw = findViewById(R.id.tv_can_withdraw);
        tv_paobi = findViewById(R.id.tv_paobi);
        tv_bankcard_set = findViewById(R.id.tv_bankcard_set);
        tv_i_without = findViewById(R.id.tv_i_without);
        tv_i_frozen = findViewById(R.id.tv_i_frozen);
        tv_shop_without = findViewById(R.id.tv_shop_without);
        tv_shop_frozen = findViewById(R.id.tv_shop_frozen);
        tv_little_without = findViewById(R.id.tv_little_without);
        tv_little_frozen = findViewById(R.id.tv_little_frozen);
        tvBalance = findViewById(R.id.tv_balance);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the id dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_account_flow:
                startActivity(new Intent(MyWalletActivity.this, AccountFlowActivity.class));
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(MyWalletActivity.this, RechargeActivity.class));
                break;
            case R.id.ll_recharge_shopping_money:
                Intent intent = new Intent(MyWalletActivity.this, RechargeFlowActivity.class);
                // from is passed as the string "2", so the receiving screen has to read it with
                // getStringExtra, not getIntExtra.
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.ll_transaction_record:
                startActivity(new Intent(MyWalletActivity.this, TransactionRecordActivity.class));
                break;
            case R.id.ll_bankcard_set:
                startActivity(new Intent(MyWalletActivity.this, BankCardActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_mywallet_discount:
                startActivity(new Intent(MyWalletActivity.this, DiscountActivity.class));
                break;
            case R.id.ll_mywallet_paobi:
                startActivity(new Intent(MyWalletActivity.this, PaoBiActivity.class));
                break;
            case R.id.rl_mywallet_without:
                // Shows the freeze explanation saved by the most recent successful requestData.
                new TipsDialog(this, freezeMsg, "知道了").show();
                break;
            case R.id.ll_mywallet_coupons:
                startActivity(new Intent(MyWalletActivity.this, CouponsMyWalletActivity.class));
                break;
            case R.id.ll_mywallet_commission:
                startActivity(new Intent(MyWalletActivity.this, CommissionActivity.class));
                break;
            case R.id.ll_go_to_withdraw:
                // Cancel has an empty listener, so it adds nothing beyond the dialog's own
                // handling. Only the positive button acts.
                new CustomerDialog(this).builder().setTitle("如需提现,请联系客服")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton("联系客服", R.color.theme_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call, so no call permission is needed.
                                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        })
                        .show();
                break;
            case R.id.iv_deliver_recharge:
                startActivity(new Intent(MyWalletActivity.this, DeliverRechargeActivity.class));
                break;
        }
    }
}
