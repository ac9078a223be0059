/*
 * Lets a seller either link an existing account or create a new one, using the phone number and
 * verification code typed on one shared form. The selected tab decides which flow the submit
 * button runs. Each flow has its own send-code button, its own 60-second countdown and its own
 * Handler. A countdown starts only after the server accepts the send-code request, and the Handler
 * redraws that button's label. onDestroy stops both timers and clears both Handlers' queues.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.util.MyCountDown;

/**
 * 关联已有账号和创建新账号
 */
public class LinkUserAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab position 0 means "link existing" and 1 means "create new" (set up in initview); onClick
     * reads the selected position to pick the submit endpoint.
     */
    public TabLayout tabLayout;
    public TextView get_code;  //创建账号验证码
    public TextView get_code_phone;  //关联账号验证码
    public Button btn_login_sub;
    public EditText edit_phone;  //电话号码
    public EditText edit_identifyingCode;  //验证码
    public MyCountDown countDownTimer;
    public MyCountDown countDownTimerphone;
    /**
     * Both send-code callbacks write the response's "identifyingCode" here, so it holds whichever
     * code response arrived last, from either flow.
     */
    public String identifyingCode;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    get_code.setEnabled(false);
                    get_code.setText(String.format("%s秒后重新发送",
                            String.valueOf(Long.valueOf(msg.obj.toString()) / 1000)));
                    break;
                case 1:
                    get_code.setEnabled(true);
                    get_code.setText("重新发送");
                    get_code.setSelected(true);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler mHandlerphone = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    get_code_phone.setEnabled(false);
                    get_code_phone.setText(String.format("%s秒后重新发送",
                            String.valueOf(Long.valueOf(msg.obj.toString()) / 1000)));
                    break;
                case 1:
                    get_code_phone.setEnabled(true);
                    get_code_phone.setText("重新发送");
                    get_code_phone.setSelected(true);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_userapp);
        // Each timer gets 60000 ms total with a 1000 ms step and its own Handler, so each button
        // can count down from 60 on its own.
        countDownTimer = new MyCountDown(60000, 1000, mHandler);
        countDownTimerphone = new MyCountDown(60000, 1000, mHandlerphone);
        initview();
    }

    @Override
    public void onDestroy() {
        // Stopping the timers before clearing the queues keeps a tick from being queued after the
        // clear and then touching views of a destroyed activity.
        countDownTimer.cancel();
        countDownTimerphone.cancel();
        mHandler.removeCallbacksAndMessages(null);
        mHandlerphone.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code:  //创建新账号
                sendPhoneCode();
                break;
            case R.id.get_code_phone:  //关联已有账号
                sendLinkPhoneCode();
                break;
            case R.id.btn_login_sub:
                // Position 0 is the first tab added ("关联已有账号"); any other position falls through
                // to account creation.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    linkPTAccount();
                } else {
                    createAccount();
                }
                break;
        }
    }

    /**
     * Accepts only an 11-character string: a three-character prefix from the listed groups, then
     * exactly eight digits. "13812345678" passes (138 + 8 digits); "12812345678" fails because no
     * group starts with 12. Null or empty returns false before the regex runs.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            String phoneRegex = "^((13[0-9])|(14[5,6,7,9])|(15[^4])|(16[5,6])|(17[0-9])|(18[0-9])|(19[1,8,9]))\\d{8}$";
            return mobiles.matches(phoneRegex);
        }
    }

    /**
     * 关联已有账号，需要输入用户手机号和验证码
     */
    public final void linkPTAccount() {
        String merchantPhone = edit_phone.getText().toString();
        String verificationCode = edit_identifyingCode.getText().toString();
        // Submission checks only that both fields are non-empty; the phone format is checked only
        // when a code is requested.
        if (Util.isEmpty(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入手机号");
            return;
        }
        if (Util.isEmpty(verificationCode)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入验证码");
            return;
        }
        MerchantClientApi.getHttpInstance().
                linkPTAccount(merchantPhone, verificationCode)
                .enqueue(new HttpCallBack<JSONObject>(LinkUserAppActivity.this) {
                    @Override
                    public void onSuccess(JSONObject response, String code, String message) {
                        ToastUtil.show(LinkUserAppActivity.this, message);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * 创建新账号，需要输入用户手机号和验证码
     */
    public final void createAccount() {
        // Mirrors linkPTAccount step for step and differs only in the endpoint called.
        String merchantPhone = edit_phone.getText().toString();
        String verificationCode = edit_identifyingCode.getText().toString();
        if (Util.isEmpty(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入手机号");
            return;
        }
        if (Util.isEmpty(verificationCode)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入验证码");
            return;
        }
        MerchantClientApi.getHttpInstance().
                createAccount(merchantPhone, verificationCode)
                .enqueue(new HttpCallBack<JSONObject>(LinkUserAppActivity.this) {
                    @Override
                    public void onSuccess(JSONObject response, String code, String message) {
                        ToastUtil.show(LinkUserAppActivity.this, message);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * 发送创建验证码
     */
    public final void sendPhoneCode() {
        //手机号格式验证
        String merchantPhone = edit_phone.getText().toString();
        if (Util.isEmpty(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入手机号");
            return;
        }

        // The format check runs before any request, so an invalid number never reaches the server
        // and no countdown starts.
        if (!isMobileNO(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入正确手机号");
            return;
        }

        MerchantClientApi.getHttpInstance().
                sendPhoneCode(merchantPhone).enqueue(new HttpCallBack<JSONObject>(LinkUserAppActivity.this) {
            @Override
            public void onSuccess(JSONObject response, String code, String message) {
                // The countdown starts only inside the success callback, so a failed request
                // leaves the button enabled for another try.
                identifyingCode = response.getString("identifyingCode");
                countDownTimer.start();
                ToastUtil.show(LinkUserAppActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    /**
     * 发送关联验证码
     */
    public final void sendLinkPhoneCode() {
        //手机号格式验证
        String merchantPhone = edit_phone.getText().toString();
        if (Util.isEmpty(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入手机号");
            return;
        }

        if (!isMobileNO(merchantPhone)) {
            ToastUtil.show(LinkUserAppActivity.this, "请输入正确手机号");
            return;
        }

        MerchantClientApi.getHttpInstance().
                sendLinkPhoneCode(merchantPhone).enqueue(new HttpCallBack<JSONObject>(LinkUserAppActivity.this) {
            @Override
            public void onSuccess(JSONObject response, String code, String message) {
                // Same as the create flow, but it starts countdownTimerphone, so only the link
                // button is locked.
                identifyingCode = response.getString("identifyingCode");
                countDownTimerphone.start();
                ToastUtil.show(LinkUserAppActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    public final void initview() {
        get_code = findViewById(R.id.get_code);  //创建账号验证码
        get_code_phone = findViewById(R.id.get_code_phone);//关联账号验证码
        get_code.setOnClickListener(this);
        get_code_phone.setOnClickListener(this);
        btn_login_sub = findViewById(R.id.btn_login_sub);
        btn_login_sub.setOnClickListener(this);
        edit_phone = findViewById(R.id.edit_phone);
        edit_identifyingCode = findViewById(R.id.edit_identifyingCode);

        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are added in this order, and that order fixes the positions 0 and 1 that onClick
        // and onTabSelected rely on.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("关联已有账号");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("创建新账号");
        tabLayout.addTab(tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs shows only the matching send-code button and empties the code
                // field, so a code requested in one flow is not submitted to the other flow's
                // endpoint.
                switch (tab.getPosition()) {
                    case 0:  //关联账号
                        get_code_phone.setVisibility(View.VISIBLE);
                        get_code.setVisibility(View.GONE);
                        edit_identifyingCode.setText("");
                        break;
                    case 1:  //创建账号
                        get_code_phone.setVisibility(View.GONE);
                        get_code.setVisibility(View.VISIBLE);
                        edit_identifyingCode.setText("");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        edit_identifyingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String typedCode = edit_identifyingCode.getText().toString();

                // Six or more characters mark the submit button as selected; this changes only its
                // look, since onClick still submits whenever both fields are non-empty.
                if (typedCode.length() > 5) {
                    btn_login_sub.setSelected(true);
                }
            }
        });
    }
}
