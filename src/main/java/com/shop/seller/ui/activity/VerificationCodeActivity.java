/*
 * Shows the seller phone number passed in the intent and checks an SMS code typed into the
 * code-entry layout against the server. A 60-second resend countdown starts as soon as the screen
 * opens. When input is complete, isCode sends the phone with spaces removed along with the code.
 * Success opens the password-setting screen for result with request 100; failure shows the server
 * message or a fixed error and clears the input. The resend link calls sendShortMessage, which
 * restarts the shared countDownTimer on success. Results 100 and 200 from the password screen both
 * close this screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.view.ItemPasswordLayout;

/**
 * 短信验证
 *
 */
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    public TextView code_account;//账号
    public ItemPasswordLayout edt_getCode;//验证码Layout
    public TextView registerGetCode;//获取验证码
    public TextView loginMessage;//提示信息
    public String sellerPhone = "";//商家电话
    /**
     * Filled from the resend response; isCode sends the typed code to the server instead of
     * comparing it with this value.
     */
    public String identifyingCode;
    /**
     * Created in onCreate and shared by the first start, each successful resend and onDestroy,
     * which cancels it so ticks stop updating views after the screen closes.
     */
    public CountDownTimer countDownTimer;//计时器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //沉浸式通知栏黑色字体
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Replaces the "" default, so the extra must be present: sendShortMessage and isCode both
        // call replace on this value.
        sellerPhone = getIntent().getStringExtra("sellerPhone");
        getIntent().getStringExtra("code");
        initialization();
        bindListener();
        // 60000 ms in total with 1000 ms steps gives about 60 ticks; the label shows l / 1000 with
        // integer division, so a tick with 59400 ms left shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // The link stays disabled for the whole countdown, so no new code can be requested
                // until onFinish enables it again.
                registerGetCode.setEnabled(false);
                registerGetCode.setTextSize(14);
                registerGetCode.setText(String.format("%s\u79d2\u540e\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801", String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                registerGetCode.setEnabled(true);
                registerGetCode.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                registerGetCode.setTextSize(15);
            }
        };
        // Starting here means the first countdown runs when the screen opens, before any resend
        // has been asked for.
        countDownTimer.start();
    }

    /**
     * 初始化
     */
    public final void initialization() {
        MerchantTitleBar btn_titleBar_back = findViewById(R.id.title_bar);
        btn_titleBar_back.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        registerGetCode = findViewById(R.id.register_getCode);
        loginMessage = findViewById(R.id.login_message);
        edt_getCode = findViewById(R.id.edt_getCode);
        code_account = findViewById(R.id.code_account);
        // The callback runs when the layout reports input complete, so verification starts without
        // a submit button.
        edt_getCode.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                //输入完成。校验验证码
                String getCode = edt_getCode.getStrPassword();
                isCode(getCode);
            }
        });
        // Must come after the lookups above; sellerPhone is already set because onCreate reads the
        // extra before calling initialization.
        code_account.setText(sellerPhone);
    }

    /**
     * 绑定监听
     */
    public final void bindListener() {
        registerGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs first; after that only the resend link id is acted on here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.register_getCode://获取验证码
                sendShortMessage();
                break;
        }
    }

    /**
     * 短信验证码
     */
    public final void sendShortMessage() {
        // Spaces are stripped so a formatted number such as "123 4567 8901" is sent as
        // "12345678901".
        String phone = sellerPhone.replace(" ", "");
        CommonApi.getHttpInstance().sendShortMessage(phone, Constants.SYSTEM_TYPE, "0").enqueue(new HttpCallBack<VerificationCodeBean>(this) {

            @Override
            public void onSuccess(VerificationCodeBean data, String code, String message) {
                identifyingCode = data.getIdentifyingCode();
                // Restarts the 60-second countdown from the full time and disables the link again
                // on the next tick.
                countDownTimer.start();
                // Clears any earlier error once a new code has been sent.
                loginMessage.setText("");
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // Prefixing "" turns a null message into the text "null" instead of throwing.
                loginMessage.setText("" + data.message);
            }
        });
    }

    /**
     * 验证码判断是否输入正确
     *
     * @param getCode
     */
    public final void isCode(final String getCode) {
        final String strPhone = sellerPhone.replace(" ", "");
        MerchantClientApi.getHttpInstance().isCode(strPhone, getCode).enqueue(new HttpCallBack<String>(this, true, false) {

            @Override
            public void onSuccess(String data, String code, String message) {
                Intent intent = new Intent(VerificationCodeActivity.this, SetPassWordActivity.class);
                intent.putExtra("sellerPhone", strPhone.replace(" ", ""));
                intent.putExtra("code", getCode);
                intent.putExtra("option", 0);
                // Request code 100 is matched in onActivityResult below.
                startActivityForResult(intent, 100);
                // Clears any earlier error so it does not stay under the next screen.
                loginMessage.setText("");
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // Falls back to the fixed error text when the server sends no message or an empty
                // one.
                if (!TextUtils.isEmpty(data.message)) {
                    loginMessage.setText(data.message);
                } else {
                    loginMessage.setText("\u9a8c\u8bc1\u7801\u9519\u8bef\uff01");
                }
                // Clearing the entry lets the user type a fresh code, which triggers inputComplete
                // and another check.
                edt_getCode.clearPwd();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two separate switches on request 100 handle the results: result 100 passes 100 back to
        // the caller and finishes, result 200 finishes without setting a result, and any other
        // result keeps this screen open.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 100:
                        setResult(100, new Intent(this, RegisterActivity.class));
                        finish();
                        break;
                }
                break;
        }
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 200:
                        finish();
                        break;
                }
                break;
        }
    }
}
