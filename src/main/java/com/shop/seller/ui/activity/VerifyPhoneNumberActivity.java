/*
 * Lets the seller confirm their phone with an SMS code before opening the withdrawal-password
 * screen. The number shown comes from CommonData.sellerPhone. Tapping the get-code button requests
 * a code for CommonData.sellerId; on success it disables the button and starts MyCountDown, which
 * reports progress through mHandler. The handler reads msg.arg1: 0 shows the remaining seconds
 * with the button disabled, and 1 enables it again. Submit posts the typed code, and success opens
 * SetWithdrawalPasswordActivity. Failures in both requests show nothing on this screen.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.pop.NotesDialog;
import com.shop.seller.util.MyCountDown;

/**
 * 验证手机号
 *
 */

public class VerifyPhoneNumberActivity extends BaseActivity {
    public EditText et_verifycode;
    public Button btn_submit;

    public TextView btn_dialog_getPwd;
    public TextView tv_noverify;
    public TextView user_phone;
    public MyCountDown myCountDown = null;
    // 线程通信
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 selects the state and obj carries the remaining milliseconds.
            switch (msg.arg1) {
                case 0:
                    btn_dialog_getPwd.setEnabled(false);
                    // obj is turned into text and parsed as a Long, then divided by 1000, so 45000
                    // shows 45; text that is not a number makes valueOf throw
                    // NumberFormatException.
                    btn_dialog_getPwd.setText("\u91cd\u65b0\u83b7\u53d6" + Long.valueOf(msg.obj.toString()) / 1000 + "s");
                    break;
                case 1:
                    btn_dialog_getPwd.setEnabled(true);
                    btn_dialog_getPwd.setText("\u91cd\u65b0\u83b7\u53d6\u5bc6\u7801");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        initView();
        Intent intent = this.getIntent();
        intent.getStringExtra("cardId");
        intent.getStringExtra("bankName");
        intent.getStringExtra("realName");
         // Created here with a 60000 ms total and 1000 ms steps, but started only after a code
         // request succeeds.
         myCountDown = new MyCountDown(60000, 1000, mHandler);

    }

    public final void initView() {

        btn_dialog_getPwd = (TextView) findViewById(R.id.btn_dialog_getPwd);
        btn_dialog_getPwd.setOnClickListener(this);
        // This call replaces the listener set on the line above, so taps on the button go to
        // getPhoneCode.
        btn_dialog_getPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              getPhoneCode();

            }
        });
          tv_noverify = findViewById(R.id.tv_noverify);
            tv_noverify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotesDialog notesDialog =new NotesDialog(VerifyPhoneNumberActivity.this,"\u6536\u4e0d\u5230\u9a8c\u8bc1\u7801");
                    notesDialog.show();
                }
            });
        user_phone = (TextView) findViewById(R.id.user_phone);
        // Read once while the view is built, so later changes to CommonData.sellerPhone do not
        // show here.
        user_phone.setText(CommonData.sellerPhone);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validatephoneCode();

            }
        });
        et_verifycode = findViewById(R.id.et_verifycode);
        et_verifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selected marks only the button's look for non-empty input; the click listener is
                // attached either way.
                if (et_verifycode.getText().toString().length() >0) {
                    btn_submit.setSelected(true);

                } else {
                    btn_submit.setSelected(false);
                }

            }
        });
    }

    /**
     * 验证验证码
     */
    public final void validatephoneCode() {
        // Sends the field's text as typed, with no length or format check in this method.
        MerchantClientApi.getHttpInstance().validatephoneCode(et_verifycode.getText().toString()).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                startActivity(new Intent(VerifyPhoneNumberActivity.this, SetWithdrawalPasswordActivity.class));
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * 获取验证码
     */
    public final void getPhoneCode() {
        MerchantClientApi.getHttpInstance().myWallettgetPhoneCode(CommonData.sellerId).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override

            public void onSuccess(JSONObject data, String code, String message) {
                // Set at once so the button shows the full 60 seconds before the first tick
                // message arrives.
                btn_dialog_getPwd.setText("\u91cd\u65b0\u83b7\u53d660s");
                btn_dialog_getPwd.setEnabled(false);
                myCountDown.start();

            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further tick messages reaching mHandler after the screen is gone.
        if (myCountDown != null) {
            myCountDown.cancel();
        }
        super.onDestroy();
    }

}
