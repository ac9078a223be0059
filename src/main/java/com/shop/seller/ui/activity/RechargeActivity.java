/*
 * Recharge screen: it shows wallet balances fetched again each time it resumes, lets the user mark
 * one of three account options and one of two payment rows, then submits the typed amount and
 * opens PaymentDeskActivity with the order it gets back. The chosen account option is kept in
 * platformType as "1000", "1001" or "1002" alongside the selected state of the three images.
 * onCreate preselects the first option. The title bar's right button opens RechargeFlowActivity.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    public MerchantTitleBar titleBar_recharge;
    public RelativeLayout rl_recharge_wx;
    public RelativeLayout rl_recharge_zfb;
    public TextView tv_user_acount, tv_user_ysacount, tv_user_littleacount;
    public EditText edit_money;
    public ImageView img_yschoice, img_ichoice, img_littlechoice;
    /**
     * 1000 对应 img_yschoice
     * 1001 对应 img_ichoice
     * 1002 对应 img_littlechoice
     */
    public String platformType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        // Has to come after initView, since it uses the image bound there; the preselected image
        // matches the default "1000".
        img_yschoice.setSelected(true);
        platformType = "1000";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the payment desk, so the balances are
        // reloaded and the amount field is cleared each time.
        request();
    }

    public final void request() {
        MerchantClientApi.getHttpInstance().myWalletRecharge(CommonData.sellerId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                tv_user_ysacount.setText("当前余额¥" + data.getString("ysAccount"));
                tv_user_acount.setText("当前余额¥" + data.getString("account"));
                // The third balance row is made visible only when spAccount is non-empty; nothing
                // in this code hides it again.
                if (Util.isNotEmpty(data.getString("spAccount"))) {
                    findViewById(R.id.rl_recharge_littlechoice).setVisibility(View.VISIBLE);
                    tv_user_littleacount.setText("当前余额¥" + data.getString("spAccount"));
                }
                // Clearing the field also triggers afterTextChanged, which deselects the submit
                // button.
                edit_money.setText("");
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    public final void initView() {
        findViewById(R.id.tv_submit_recharge).setOnClickListener(this);

        titleBar_recharge = findViewById(R.id.titleBar_recharge);

        titleBar_recharge.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                Intent intent = new Intent(RechargeActivity.this, RechargeFlowActivity.class);
                startActivity(intent);
            }
        });
        rl_recharge_wx = findViewById(R.id.rl_recharge_wx);
        rl_recharge_zfb = findViewById(R.id.rl_recharge_zfb);

        rl_recharge_wx.setOnClickListener(this);
        rl_recharge_zfb.setOnClickListener(this);
        tv_user_acount = findViewById(R.id.tv_user_acount);

        edit_money = findViewById(R.id.edit_money);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is marked selected only while text exists; submit still repeats the
                // empty check.
                if (edit_money.getText().toString().length() > 0) {
                    findViewById(R.id.tv_submit_recharge).setSelected(true);
                } else {
                    findViewById(R.id.tv_submit_recharge).setSelected(false);
                }
            }
        });
        tv_user_ysacount = findViewById(R.id.tv_user_ysacount);
        tv_user_littleacount = findViewById(R.id.tv_user_littleacount);
        img_yschoice = findViewById(R.id.img_yschoice);
        img_yschoice.setOnClickListener(this);
        img_ichoice = findViewById(R.id.img_ichoice);
        img_ichoice.setOnClickListener(this);
        img_littlechoice = findViewById(R.id.img_littlechoice);
        img_littlechoice.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_recharge_wx:
                //微信
                unCheckAll();
                rl_recharge_wx.setSelected(true);

                break;
            case R.id.rl_recharge_zfb:
                //支付宝
                unCheckAll();
                rl_recharge_zfb.setSelected(true);
                break;
            case R.id.img_yschoice:
                // formateData clears all three option images first, so exactly one stays selected
                // after each branch.
                formateData();
                img_yschoice.setSelected(true);
                platformType = "1000";
                break;
            case R.id.img_ichoice:
                formateData();
                img_ichoice.setSelected(true);
                platformType = "1001";
                break;
            case R.id.img_littlechoice:
                formateData();
                img_littlechoice.setSelected(true);
                platformType = "1002";
                break;
            case R.id.tv_submit_recharge:
                //提交数据
                if (Util.isEmpty(edit_money.getText().toString())) {
                    ToastUtil.show(RechargeActivity.this, "请输入充值金额");
                    return;
                }
                submitData();
                break;
        }
    }

    public final void formateData() {
        platformType = "";
        img_littlechoice.setSelected(false);
        img_yschoice.setSelected(false);
        img_ichoice.setSelected(false);
    }

    public final void submitData() {
        MerchantClientApi.getHttpInstance().userRecharge(edit_money.getText().toString(), Constants.SYSTEM_TYPE, platformType).enqueue(new HttpCallBack<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                Intent intent = new Intent(RechargeActivity.this, PaymentDeskActivity.class);
                // The payment desk receives the server's orderId and amount, together with a fixed
                // description and the payType "shopTopUp".
                intent.putExtra("orderId", data.getString("orderId"));
                intent.putExtra("payBody", "在线充值（元）");
                intent.putExtra("totalPrice", data.getString("amount"));
                intent.putExtra("payType", "shopTopUp");
                startActivity(intent);

            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * Clears both payment rows before onClick selects one.
     */
    public final void unCheckAll() {
        rl_recharge_zfb.setSelected(false);
        rl_recharge_wx.setSelected(false);
    }

}
