/*
 * Drives the first step of seller registration. Text watchers and the agreement checkbox keep the
 * Next button enabled only when the account field holds at least 11 characters once spaces are
 * removed and the box is checked. Pressing Next runs a chain of asynchronous calls, each started
 * from the previous call's success callback. The chain is isRegister, then
 * sendShortMessageSeconds, then sendShortMessage. A number the server reports as registered gets a
 * dialog offering login. A number it does not report gets a verification SMS and moves on to
 * VerificationCodeActivity. sellerPhone is shared state across the chain. A result code of 100
 * from either child screen makes this screen return 100 and close.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.VerificationCodeBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.RegisterDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.IsRegisterBean;
import com.shop.seller.http.bean.ShortMessageBean;

/**
 * The Next button, the clear icon and both agreement links all send their clicks to the onClick
 * switch below.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    public EditText inputAccount,inputCode;
    public CheckBox passwordAgree;
    public Button registerNextBtn;
    public TextView registerGetCode,loginMessage,set_password_agreement,set_privacy_agreement;//获取验证码
    public ImageView register_account_clear; // 输入框x清除图标

    /**
     * Filled from the sendShortMessage response and passed to VerificationCodeActivity under the
     * key "code".
     */
    public String identifyingCode="";//验证码
    /**
     * Set by isRegister to the typed number with every space removed. sendShortMessageSeconds and
     * sendShortMessage read it afterwards, and it goes to LoginActivity, so isRegister must run
     * first.
     */
    public String sellerPhone="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        //设置状态栏颜色和字体颜色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        // initialization must run before bindListener, which attaches listeners to the views that
        // initialization looks up.
        initialization();
        bindListener();
        //倒计时（创建后未启动）
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                registerGetCode.setEnabled(false);
                registerGetCode.setTextSize(14);
                registerGetCode.setText(String.format("%s秒后重新发送", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                registerGetCode.setEnabled(true);
                registerGetCode.setText("重新发送");
                registerGetCode.setTextSize(15);
            }
        };
    }

    public final void initialization(){
        MerchantTitleBar maintitlebar= findViewById(R.id.title_com);
        maintitlebar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputAccount = findViewById(R.id.et_input);
        inputAccount = findViewById(R.id.et_input);
        passwordAgree = findViewById(R.id.ck_input);
        inputCode = findViewById(R.id.et_code);
        registerNextBtn = findViewById(R.id.btn_next);
        registerGetCode = findViewById(R.id.tv_getCode);
        loginMessage = findViewById(R.id.tv_loginMessage);
        set_password_agreement = findViewById(R.id.set_password_agreement);
        set_privacy_agreement = findViewById(R.id.set_privacy_agreement);
        register_account_clear = findViewById(R.id.register_account_clear);
    }
    public final void bindListener(){
        registerNextBtn.setOnClickListener(this);
        registerGetCode.setOnClickListener(this);
        register_account_clear.setOnClickListener(this);
        set_password_agreement.setOnClickListener(this);
        set_privacy_agreement.setOnClickListener(this);
        // Both text fields and the checkbox call the same inputChange, so the button state is
        // worked out again after any one of them changes. The code field's content is never part
        // of that check.
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputChange();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_next://下一步
                isRegister();
                break;
            case R.id.register_account_clear://手机号输入框删除
                inputAccount.setText("");
                break;
            case R.id.set_password_agreement://注册协议

                // The agreement link passes a key and a title to HttpUtils.getUrlLink. The title
                // comes from a string resource here, but the privacy link below uses a literal
                // title.
                HttpUtils.getUrlLink(this,"sellerRegisterAgreement",getString(R.string.place_holder_3));
                break;
            case R.id.set_privacy_agreement:
                HttpUtils.getUrlLink(this,"privacyAgreement","隐私协议");
                break;
            default:
                break;
        }
    }
    //输入框内容发生变化
    public final void inputChange(){
        // For example, "138 0013 8000" has 11 characters once its spaces are removed, so Next
        // turns on if the box is checked. "1380013" has 7, so Next stays off. Only spaces are
        // removed, and the clear icon shows whenever the field is non-empty, whatever its length.
        if (!TextUtils.isEmpty(inputAccount.getText().toString())){
            if (inputAccount.getText().toString().replace(" ","").length() >= 11 && passwordAgree.isChecked()){
                registerNextBtn.setEnabled(true);
                registerNextBtn.setBackgroundResource(R.drawable.shape_gradient_blue_6);
            }else {
                registerNextBtn.setEnabled(false);
                registerNextBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
            }
            register_account_clear.setVisibility(View.VISIBLE);
        }else {
            registerNextBtn.setEnabled(false);
            registerNextBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
            register_account_clear.setVisibility(View.INVISIBLE);
        }
    }

    public final void isRegister() {
        StringBuilder sb = new StringBuilder();
        sellerPhone = inputAccount.getText().toString();
        // The loop drops only the ' ' character, the same one that inputChange ignores, so the
        // number sent matches the one that passed the length check.
        for(int i=0;i<sellerPhone.length();i++){
            if (sellerPhone.charAt(i)!=' '){
                sb.append(sellerPhone.charAt(i));
            }
        }
        sellerPhone=sb.toString();
        MerchantClientApi.getHttpInstance().isRegister(sellerPhone)
                .enqueue(new HttpCallBack<IsRegisterBean>(this) {
                    @Override
                    public void onSuccess(IsRegisterBean object, String code, String msg) {
                        // The flag is compared with the string "true". A null value or any other
                        // value falls through to the SMS branch.
                        if ("true".equals(object.getIsRegister())) {
                            // The dialog body is the server's msg. Only confirming acts;
                            // cancelling does nothing.
                            RegisterDialog dialog = new RegisterDialog(RegisterActivity.this,"",msg
                                    ,"取消","立即登录");
                            dialog.show();
                            dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle bundle) {
                                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                    intent.putExtra("sellerPhone", sellerPhone);
                                    // Uses request code 100, the same as the verification screen,
                                    // so onActivityResult handles both in one way.
                                    startActivityForResult(intent,100);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // A number the server does not report as registered goes on to the
                            // send-interval check.
                            sendShortMessageSeconds();
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    //查询短信发送间隔，未受限时发送验证码
    public final void sendShortMessageSeconds() {
        MerchantClientApi.getHttpInstance().selectShortMessageSeconds(sellerPhone, Constants.SYSTEM_TYPE, "0")
                .enqueue(new HttpCallBack<ShortMessageBean>(this) {
                    @Override
                    public void onSuccess(ShortMessageBean object, String code, String message) {
                        // The seconds value gates sending. A null or "0" value sends the SMS at
                        // once. A value such as "45" stops the send: a dialog with the server's
                        // message appears if there is one, and nothing is shown if the message is
                        // null.
                        if (object.getSeconds() != null && ! "0".equals(object.getSeconds())) {
                            if(object.getMessage()!=null){
                                RegisterDialog dialog = new RegisterDialog(RegisterActivity.this,"",object.getMessage()
                                        ,"","知道了");
                                dialog.show();
                            }
                        } else {
                            sendShortMessage();
                        }
                    }
                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    /**
     * 发送验证码短信
     * */
    public final void sendShortMessage() {
        CommonApi.getHttpInstance().sendShortMessage(sellerPhone,
                Constants.SYSTEM_TYPE,"0")
                .enqueue(new HttpCallBack<VerificationCodeBean>(this) {
                    @Override
                    public void onSuccess(VerificationCodeBean object, String code, String message) {
                        // The returned code is kept in the field and also passed on to the next
                        // screen.
                        identifyingCode = object.getIdentifyingCode();
                        Intent intent = new Intent(RegisterActivity.this, VerificationCodeActivity.class);
                        // This extra takes the field text as typed, spaces included, while the
                        // requests used the space-stripped sellerPhone.
                        intent.putExtra("sellerPhone",inputAccount.getText().toString());
                        intent.putExtra("code",identifyingCode);
                        intent.putExtra("option",0);
                        startActivityForResult(intent,100);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 100 and result 100 closes this screen. Any other result leaves
        // the user here to edit the number.
        if (requestCode == 100 && resultCode == 100) {
            setResult(100,new Intent(this, LoginRegisterActivity.class));
            finish();
        }
    }
}
