/*
 * Checks the seller's identity before a mobile number change. It sends an SMS code to the current
 * number, which is shown masked, and once six characters are typed it compares them with the code
 * returned by the send request. A match opens the new-number screen for a result with request code
 * 100, and a result code of 100 from that screen closes this one too. A 60-second timer disables
 * the resend button after each send, and every resume clears the input and resets the button.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.VerificationCodeBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;

public class ShopPhoneChangeActivity extends BaseActivity {

    public TextView tv_toast_phone;
    public EditText edit_sms_code;
    public TextView tv_get_smscode;
    public String sellerPhone = "";
    /**
     * Empty until a send request succeeds; afterTextChanged refuses to compare while it is empty.
     */
    public String identifyingCode = "";//短信验证码
    public CountDownTimer countDownTimer;//计时器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_phone_change);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置状态栏黑字
        XStatusBarHelper.setStatusBarDarkMode(this);
        sellerPhone = getIntent().getStringExtra("sellerPhone");
        // Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901; a
        // value without such a run is shown unchanged.
        String phone = sellerPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        edit_sms_code = (EditText) findViewById(R.id.edit_sms_code);
        tv_get_smscode = (TextView) findViewById(R.id.tv_get_smscode);
        tv_toast_phone = (TextView) findViewById(R.id.tv_toast_phone);
        tv_toast_phone.setText("短信验证码会发送至" + phone);
        // Counts down 60 seconds in 1-second ticks; a remaining time of 45000 ms is shown as 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tv_get_smscode.setEnabled(false);
                tv_get_smscode.setText(String.format("%s秒后重新发送", String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                tv_get_smscode.setEnabled(true);
                tv_get_smscode.setText("重新发送");
            }
        };
        tv_get_smscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer starts only when the send succeeds, so after a failed send the button
                // stays enabled.
                CommonApi.getHttpInstance()
                        .sendShortMessage(sellerPhone, Constants.SYSTEM_TYPE, "3")
                        .enqueue(new HttpCallBack<VerificationCodeBean>(ShopPhoneChangeActivity.this) {
                            @Override
                            public void onSuccess(VerificationCodeBean data, String code, String msg) {
                                // Overwritten on each send, so only the most recent code is
                                // accepted.
                                identifyingCode = data.getIdentifyingCode();
                                countDownTimer.start();
                            }

                            @Override
                            public void onFailure(HttpFailedData data) {

                            }
                        });
            }
        });
        edit_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs only at exactly six characters, so a wrong code must be edited
                // back to six characters to be checked again.
                if (6 == edit_sms_code.getText().toString().length()) {

                    if (Util.isEmpty(identifyingCode)) {
                        ToastUtil.show(ShopPhoneChangeActivity.this, "请获取验证码！");
                        return;
                    }
                    // The comparison ignores letter case, so abc123 matches ABC123.
                    if (identifyingCode.toUpperCase()
                            .equals(edit_sms_code.getText().toString().toUpperCase())) {
                        Intent intent = new Intent(ShopPhoneChangeActivity.this, ShopPhoneNewPhoneActivity.class);
                        intent.putExtra("sellerPhone", sellerPhone);
                        // Request code 100 pairs with the check in onActivityResult.
                        startActivityForResult(intent, 100);
                    } else {
                        ToastUtil.show(ShopPhoneChangeActivity.this, "验证码错误！");
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text fires afterTextChanged with length 0, which does nothing, so no check
        // runs.
        edit_sms_code.setText("");
        countDownTimer.cancel();
        // Called directly to re-enable the button, because cancel does not run onFinish.
        countDownTimer.onFinish();
        // Replaces the resend label set by onFinish with the first-time label.
        tv_get_smscode.setText("获取验证码");
    }

    @Override
    public void onDestroy() {
        // Cancelled so that ticks stop updating the views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 100 for request 100 closes this screen; leaving the new-number screen
        // any other way returns here, where onResume clears the input.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

}
