/*
 * Balance withdrawal screen for CommonData.sellerId. initData requests withdrawal info: the bank
 * card, two accounts with their withdrawable amounts, and the record list. initView wires the
 * views and two account checkboxes. The card can be replaced through BankAccountActivity's result.
 * On withdraw, the code either asks for a password and submits, or opens the password setup
 * screen. initData runs before initView, but its callback uses views that initView assigns, so it
 * relies on the response arriving after onCreate returns.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.ui.adapter.BankFlowAdapter;
import com.shop.seller.ui.pop.InputPwdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户余额提现
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private MerchantTitleBar titleBar_recharge;
    private ListView lv_listview;
    private EditText edit_money;
    private TextView tv_bank_name;
    /**
     * Starts empty. It is replaced by the server's card id, or by the id chosen in
     * BankAccountActivity, and is sent with each withdrawal.
     */
    private String cardId = "";
    private TextView tv_user_acount;
    private ImageView bank_icon;
    private TextView tv_can_withdraw;
    private TextView tv_can_yswithdraw;
    private String isPwd;
    private BankFlowBaen bankFlowBaen;
    private TextView tv_user_ysacount;
    private TextView tv_withdraw_messgae;
    private CheckBox checkBox_ys;
    private CheckBox checkBox_i;

    /**
     * Replaced wholesale by the server's recordList once the info request succeeds.
     */
    private List<BankFlowBaen.RecordListBean> list = new ArrayList<>();
    private BankFlowAdapter bankFlowAdapter;


    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Intent intent = new Intent();
                switch (msg.what) {
                    case 0:
                        ToastUtil.show(WithdrawalActivity.this, "支付成功");
                        intent.putExtra("code", "100");
                        setResult(ACTIVITY_RESULT_SUC, intent);
                        finish();
                        break;
                    case -1:
                        ToastUtil.show(WithdrawalActivity.this, "支付失败");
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
    private String logoUrl = "";
    private String  bankName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        initData();
        initView();
    }

    private void initData() {
        MerchantClientApi.getHttpInstance().myWalletUserWithdrawInfo(CommonData.sellerId).enqueue(new HttpCallBack<BankFlowBaen>(this) {
            @Override
            public void onSuccess(BankFlowBaen resultBean, String code, String message) {
                bankFlowBaen = resultBean;
                tv_bank_name.setText(resultBean.bankName);
                // Each amount is wrapped in brackets, e.g. 100.5 shows as "(100.5元可提现)".
                tv_can_withdraw.setText("(" + resultBean.permitWithdrawCost + "元可提现)");
                tv_can_yswithdraw.setText("(" + resultBean.ysPermitWithdrawCost + "元可提现)");
                HttpUtils.loadImage(WithdrawalActivity.this, resultBean.logoUrl, HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), bank_icon);
                tv_user_acount.setText(resultBean.account);
                tv_user_ysacount.setText(resultBean.ysAccount);
                isPwd = resultBean.isPwd;
                cardId = resultBean.cardId;
                list = resultBean.recordList;
                // An adapter is created only when there are records, so an empty or null list
                // leaves the list view without one.
                if (list!=null&&list.size()>0){
                    bankFlowAdapter = new BankFlowAdapter(WithdrawalActivity.this, list);
                    lv_listview.setAdapter(bankFlowAdapter);
                }
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {

            }
        });
    }

    private void initView() {
        titleBar_recharge = (MerchantTitleBar) findViewById(R.id.titleBar_recharge);
        // The right title button opens the record list with from = "2".
        titleBar_recharge.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                Intent intent = new Intent(WithdrawalActivity.this, RechargeFlowActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_choice_bank).setOnClickListener(this);
        findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        edit_money = (EditText) findViewById(R.id.edit_money);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is selected while there is text and deselected when it is cleared.
                if (edit_money.getText().toString().length() > 0) {
                    findViewById(R.id.btn_withdrawal).setSelected(true);
                } else {
                    findViewById(R.id.btn_withdrawal).setSelected(false);
                }
            }
        });
        bank_icon = (ImageView) findViewById(R.id.bank_icon);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_user_acount = (TextView) findViewById(R.id.tv_user_acount);
        tv_withdraw_messgae = (TextView) findViewById(R.id.tv_withdraw_messgae);
        tv_withdraw_messgae.setOnClickListener(this);
        tv_user_ysacount = (TextView) findViewById(R.id.tv_user_ysacount);
        tv_can_withdraw = (TextView) findViewById(R.id.tv_can_withdraw);
        tv_can_yswithdraw = (TextView) findViewById(R.id.tv_can_yswithdraw);
        checkBox_ys = (CheckBox) findViewById(R.id.checkBox_ys);
        // Checking one box marks it selected and deselects the other. Only the selected state
        // changes, not the checked state, so both boxes can be checked at once. Unchecking a box
        // changes nothing.
        checkBox_ys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox_ys.setSelected(true);
                    checkBox_i.setSelected(false);
                }
            }
        });
        checkBox_i = (CheckBox) findViewById(R.id.checkBox_i);
        checkBox_i.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox_ys.setSelected(false);
                    checkBox_i.setSelected(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choice_bank:
                // Passes the current cardId so the picker knows the active card. The chosen card
                // comes back in onActivityResult under request code 200.
                Intent intent = new Intent(this, BankAccountActivity.class);
                intent.putExtra("cardId", cardId);
                startActivityForResult(intent, 200);
                break;
            case R.id.btn_withdrawal:
                // At least one account box must be checked before the password step.
                if (!checkBox_ys.isChecked() && !checkBox_i.isChecked()) {
                    ToastUtil.show(WithdrawalActivity.this, "请选择提现账户");
                    return;
                }
                // account info not loaded yet
                if (bankFlowBaen == null) {
                    return;
                }
                // Reads isPwd from the loaded bean rather than the isPwd field. Both come from the
                // same response.
                if ("2".equals(bankFlowBaen.isPwd)) {//有密码弹输入
                    final InputPwdDialog dialog = new InputPwdDialog(this);
                    dialog.show();
                    dialog.setTitle("请输入提现密码");
                    dialog.setCallBack(new InputPwdDialog.GetPwdDialogCallBack() {
                        @Override
                        public void inputComplete(String inputString) {
                            // The password from the dialog goes straight to userWithdraw. The
                            // amount text is not validated before sending.
                            userWithdraw(inputString);
                        }
                    });
                } else {         //没有密码跳到设置密码页面
                    startActivity(new Intent(WithdrawalActivity.this, SetWithdrawalPasswordActivity.class));
                }
                break;
            case R.id.tv_withdraw_messgae:
                // Opens the page linked under the key "extractMoney" with the title "提现说明".
                HttpUtils.getUrlLink(WithdrawalActivity.this, "extractMoney", "提现说明");
                break;
        }
    }

    /**
     * Blocks withdrawal when cardId is "1101" and shows a toast. Otherwise it sends the seller id,
     * card id, amount text, password, an empty string and an account type. The type is "1001" when
     * checkBox_i is checked, including when both boxes are checked, and "1000" otherwise.
     */
    private void userWithdraw(String inputString) {
        if ("1101".equals(cardId)) {
            ToastUtil.show(WithdrawalActivity.this, "暂不支持微信提现");
            return;
        }
        MerchantClientApi.getHttpInstance().myWalletUserWithdraw(CommonData.sellerId,
                cardId, edit_money.getText().toString(), inputString, "",
                checkBox_i.isChecked() ? "1001" : "1000").enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject resultBean, String code, String message) {
                // Success only shows the server's message. The screen stays open and the balances
                // shown are not reloaded.
                ToastUtil.show(WithdrawalActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 101 for request 200 is handled. It updates cardId, the bank name
        // and the logo, and every other result is ignored.
        switch (resultCode) {
            case 101:
                switch (requestCode) {
                    case 200:
                        cardId = data.getStringExtra("cardId");
                        logoUrl = data.getStringExtra("logoUrl");
                        bankName =data.getStringExtra("bankName");
                        data.getStringExtra("realName");
                        tv_bank_name.setText(bankName);
                        HttpUtils.loadImage(WithdrawalActivity.this, logoUrl, HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), bank_icon);
                        break;
                }
                break;
        }

    }
}
