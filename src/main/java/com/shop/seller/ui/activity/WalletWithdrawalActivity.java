/*
 * Lets the seller move wallet balance to a bank card. initializeData fetches account info and
 * fills in the balance, card and fee rule. The amount field's watcher keeps isCanWithdrawal in
 * step with whether the field has text. Tapping withdraw checks the amount, asks for confirmation
 * in a dialog, and posts the request. On a "100" result it opens WithdrawalStateActivity and
 * finishes. The code needs initViewLayout to have run before initializeData and initBindListener,
 * because both use the views it looks up.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.AccountInfoBean;
import com.shop.seller.ui.view.CustomerDialog;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Other screens open this activity by building this path with ARouter instead of naming the class.
 */
@Route(path = "/app/WalletWithdrawalActivity")
public class WalletWithdrawalActivity extends BaseActivity {

    private MerchantTitleBar titleBar;
    private EditText edtMoneyInput;
    private TextView tvAllWithdrawal;
    private TextView tvBalance;
    private ImageView icBank;
    private TextView tvBankName;
    private TextView tvBankDesc;
    private ConstraintLayout clBankCard;

    private TextView tvWithdrawal;

    private TextView tvWithdrawalRule;

    /**
     * Parsed from the server's account string. It stays 0 until a load succeeds, so "withdraw all"
     * does nothing before then.
     */
    private double balance = 0;

    /**
     * True while the amount field holds text. It also records which button background is showing,
     * so the drawable is swapped only when the state changes.
     */
    private boolean isCanWithdrawal = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_wallet_withdrawal);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.title_bar);
        edtMoneyInput = findViewById(R.id.edtMoneyInput);
        tvAllWithdrawal = findViewById(R.id.tvAllWithdrawal);
        tvBalance = findViewById(R.id.tvBalance);
        icBank = findViewById(R.id.icBank);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankDesc = findViewById(R.id.tvBankDesc);
        clBankCard = findViewById(R.id.clBankCard);
        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        tvWithdrawalRule = findViewById(R.id.tvWithdrawalRule);
    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        loadData();
    }

    /**
     * Shows the loading indicator, then requests account info. Both the success and failure paths
     * dismiss the indicator before doing anything else.
     */
    public void loadData() {
        showLoading();
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getAccountInfo())
                .subscribe(new NetResultObserver<AccountInfoBean>(this) {
                    @Override
                    public void onSuccess(AccountInfoBean bean, String code, String message) {
                        dismissLoading();
                        // Only code "100" counts as success. Any other code shows a toast and
                        // leaves the balance and views from any earlier load untouched.
                        if (!code.equals("100")) {
                            ToastUtil.show(WalletWithdrawalActivity.this, "获取账户信息失败!");
                            return;
                        }
                        // The displayed text uses the server string as sent, while the parsed
                        // number below is kept for the "withdraw all" button.
                        tvBalance.setText("余额: " + bean.getAccount());
                        balance = Double.parseDouble(bean.getAccount());
                        tvBankName.setText(bean.getBankName());
                        tvBankDesc.setText(bean.getText());
                        Glide.with(WalletWithdrawalActivity.this).load(bean.getBankLog()).into(icBank);
                        // The server's percentage text is inserted as-is into the first rule line,
                        // e.g. "0.6%" gives "1. 提现时需扣0.6%手续费;".
                        String temp = "1. 提现时需扣" + bean.getPercentage() + "手续费;";
                        // Html.fromHtml renders the heading in colour #333 and turns each <br/>
                        // into a line break.
                        tvWithdrawalRule.setText(Html.fromHtml("<font color='#333'>提现规则:</font><br/>" + temp + "<br/>2. 提现至银行卡预计两个工作日内到账 (不含当日,视开户行的情况不同到账时间略有差异) , 如遇法定节假日顺延。"));
                    }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {
                        dismissLoading();
                        ToastUtil.show(WalletWithdrawalActivity.this, "获取账户信息失败!");
                    }
                });
    }

    @Override
    public void initBindListener() {
        clBankCard.setOnClickListener(this);
        tvAllWithdrawal.setOnClickListener(this);
        tvWithdrawal.setOnClickListener(this);

        edtMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "5" then "50" swaps the background only on the first keystroke. Clearing
                // the field swaps it back once and sets the flag false.
                if (TextUtils.isEmpty(s)){
                    if (isCanWithdrawal){
                        tvWithdrawal.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_button_4_disable));
                    }
                    isCanWithdrawal = false;
                }else {
                    if (!isCanWithdrawal){
                        tvWithdrawal.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_button_4_enable));
                    }
                    isCanWithdrawal = true;
                }
            }
        });

        // Opens the withdrawal record list. It passes from = "2", the same extra
        // WithdrawalActivity sends to that screen.
        titleBar.setRightBtnText("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/app/RechargeFlowActivity")
                        .withString("from", "2")
                        .navigation();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clBankCard) {
            ARouter.getInstance()
                    .build("/app/SettlementAccountActivity")
                    .navigation();
        } else if (view.getId() == R.id.tvAllWithdrawal) {
            // A balance of zero or below means nothing was loaded or the wallet is empty, so the
            // field is left unchanged.
            if (balance <= 0) {
                return;
            }
            // Grouping is off, so 12345.6 becomes "12345.6" and not "12,345.6", which
            // Double.parseDouble in withdrawal() could not read. The US instance always uses a
            // dot and keeps at most three fraction digits, cut down, e.g. 1.23456 becomes "1.234".
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setGroupingUsed(false);
            numberFormat.setRoundingMode(RoundingMode.DOWN);
            // setText fires the TextWatcher, so filling the field this way also enables the
            // withdraw button.
            edtMoneyInput.setText(numberFormat.format(balance));
        }else if (view.getId() == R.id.tvWithdrawal) {
            // The flag is false while the field is empty, so taps on the greyed-out button are
            // ignored.
            if (!isCanWithdrawal) return;
            withdrawal();
        }
    }

    /**
     * Returns silently for empty text, text Double.parseDouble cannot read (e.g. "abc"), and
     * amounts of zero or less (e.g. "0.00"). The amount is not compared with balance here.
     */
    public void withdrawal() {
        if (TextUtils.isEmpty(edtMoneyInput.getText())) {
            return;
        }
        try {
            if (Double.parseDouble(edtMoneyInput.getText().toString()) <= 0) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        new CustomerDialog(WalletWithdrawalActivity.this)
                .builder()
                .setTitle("温馨提示")
                .setMsg("提现到银行卡:" + "¥" + edtMoneyInput.getText().toString()+"元")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The amount is read from the field again when the confirm button is
                        // tapped, not when the dialog was built.
                        showLoading();
                        HttpUtilsV2.handleObservable(
                                MerchantClientApiV2
                                        .instance()
                                        .userWithdraw("1003", edtMoneyInput.getText().toString())
                        ).subscribe(new NetResultObserver<Object>(WalletWithdrawalActivity.this) {
                            @Override
                            public void onSuccess(Object o, String code, String message) {
                                dismissLoading();
                                // On success it opens the state screen and finishes, so pressing
                                // back from that screen does not come back to this form.
                                if (!code.equals("100")) {
                                    ToastUtil.show(WalletWithdrawalActivity.this, "提现失败");
                                    return;
                                }
                                ARouter.getInstance()
                                        .build("/app/WithdrawalStateActivity")
                                        .navigation();
                                finish();
                            }

                            @Override
                            public void onFailure(HttpFailedData httpFailedData) {
                                dismissLoading();
                                // The failure toast appends the message carried by HttpFailedData.
                                ToastUtil.show(WalletWithdrawalActivity.this, "提现失败," + httpFailedData.message);
                            }
                        });
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
