/*
 * Handles the first step of a password reset. The user types an account and taps the code link to
 * request an SMS code through CommonApi. On success, the returned code and the account it was sent
 * to are stored, and a 60-second resend countdown starts. Tapping next compares both inputs with
 * those stored values and, on a match, opens ResetPasswordActivity for a result; a result code of
 * 100 closes this screen too. Text watchers enable the next button only while both fields hold
 * text.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.VerificationCodeBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public EditText inputAccount, inputCode;
    public Button forgetNextBtn;
    public TextView forgetGetCode, forgetMessage;
    public CountDownTimer countDownTimer;
    /**
     * Holds the code from the last successful send; it stays empty until a send succeeds.
     */
    public String identifyingCode = "";
    /**
     * Holds the account the stored code was sent to; next also requires the account field to equal
     * it, so editing the account after sending makes the check fail.
     */
    private String codeAccount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initialization();
        bindListener();

        // Runs 60 000 ms in total with a tick every 1 000 ms. onTick shows the whole seconds left:
        // with 42 500 ms remaining, l / 1000 = 42, shown as "42秒后重新发送". The timer is started only
        // from the send success callback.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                forgetGetCode.setEnabled(false);
                String text = String.format("%s秒后重新发送", String.valueOf(l / 1000));
                forgetGetCode.setText(text);
            }

            @Override
            public void onFinish() {
                // onFinish re-enables the code link; getCodeChange also re-enables it whenever the
                // account text changes and is not empty.
                forgetGetCode.setEnabled(true);
                forgetGetCode.setText("重新发送");
            }
        };
    }

    public final void initialization() {
        ((MerchantTitleBar) findViewById(R.id.title)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputAccount = findViewById(R.id.ed_forget_account);
        inputCode = findViewById(R.id.ed_forget_verification);
        forgetNextBtn = findViewById(R.id.btn_forget_next);
        forgetGetCode = findViewById(R.id.tv_forget_code);
        forgetMessage = findViewById(R.id.tv_forget_message);
    }

    public final void bindListener() {
        forgetNextBtn.setOnClickListener(this);
        forgetGetCode.setOnClickListener(this);
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Account edits refresh both the next button and the code link; code edits below
                // only refresh the next button, since the code link depends on the account alone.
                inputChange();
                getCodeChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forget_code:
                sendShortMessage();
                break;
            case R.id.btn_forget_next:
                // Both the account and the code must match; the code comparison upper-cases both
                // sides, so "ab12" entered against a stored "AB12" passes.
                if (codeAccount.equals(inputAccount.getText().toString())
                        && identifyingCode.toUpperCase().equals(inputCode.getText().toString().toUpperCase())) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("sellerPhone", inputAccount.getText().toString());
                    intent.putExtra("option", 0);
                    // Request code 100 pairs with onActivityResult, which closes this screen only
                    // if ResetPasswordActivity also answers with result code 100.
                    startActivityForResult(intent, 100);
                } else {
                    forgetMessage.setText("验证码错误！");
                }

                break;
        }
    }

    /**
     * 输入监听
     */
    public final void inputChange() {
        // Next stays disabled on a gray background while either field is empty, and switches to
        // the blue background once both hold text.
        if (TextUtils.isEmpty(inputAccount.getText().toString()) || TextUtils.isEmpty(inputCode.getText().toString())) {
            forgetNextBtn.setEnabled(false);
            forgetNextBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
        } else {
            forgetNextBtn.setEnabled(true);
            forgetNextBtn.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        }
    }

    /**
     * 发送验证码监听
     */
    public final void getCodeChange() {
        // The countdown's onTick also disables this link, and its onFinish enables it whatever the
        // account text.
        if (TextUtils.isEmpty(inputAccount.getText())) {
            forgetGetCode.setEnabled(false);
            forgetGetCode.setTextColor(Color.parseColor("#ffdddddd"));//不可点击
        } else {
            forgetGetCode.setEnabled(true);
            forgetGetCode.setTextColor(Color.parseColor("#ff6392fe"));
        }
    }

    //发送验证码
    public final void sendShortMessage() {
        // The account is captured before the request, so the success callback stores the account
        // the code was actually sent to, even if the field changes meanwhile.
        final String account = inputAccount.getText().toString();
        CommonApi.getHttpInstance().sendShortMessage(account, Constants.SYSTEM_TYPE, "1").enqueue(new HttpCallBack<VerificationCodeBean>(this) {
            @Override
            public void onSuccess(VerificationCodeBean object, String code, String message) {
                identifyingCode = object.getIdentifyingCode();
                codeAccount = account;
                countDownTimer.start();
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks, so the timer no longer updates forgetGetCode once the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
