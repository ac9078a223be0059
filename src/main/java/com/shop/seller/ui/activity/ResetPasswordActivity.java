/*
 * Sets a new password for the phone number passed in the sellerPhone extra, then signs the seller
 * in with it. Both password fields filter their input, and each edit re-evaluates whether the
 * confirm button is enabled. A tap checks that the two entries match. updatePassword then chains
 * the update call into a login call with the same phone and password. On success the seller info
 * is saved and MainActivity replaces the whole task.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.LoginUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.httpv2.MerchantClientApiV2;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public EditText inputPassword;
    public EditText inputPasswordR;
    public Button repasswordBtn;
    public TextView repasswordMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Tints the status bar white with dark icons to match the light screen.
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initialization();
        bindListener();
    }


    public final void initialization() {
        ((MerchantTitleBar)findViewById(R.id.title_bar)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputPassword = findViewById(R.id.inputPassword);
        inputPasswordR = findViewById(R.id.inputPasswordR);
        // Both fields get the same filter, so a character rejected in one is rejected in the
        // other.
        setEditTextInhibitInputSpace(inputPassword);
        setEditTextInhibitInputSpace(inputPasswordR);
        repasswordBtn = findViewById(R.id.repasswordBtn);
        repasswordMessage = findViewById(R.id.repasswordMessage);
        ((TextView) findViewById(R.id.tv_text_password)).setText(R.string.place_holder_4);
    }

    public final void bindListener() {
        repasswordBtn.setOnClickListener(this);
        // Both watchers call inputChange on every edit, so the button state tracks the current
        // texts of both fields.
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputPasswordR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes the click on to BaseActivity before handling the confirm button.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.repasswordBtn:
                // The texts are compared as entered, and updatePassword sends the first field.
                if (!inputPassword.getText().toString().equals(inputPasswordR.getText().toString())) {
                    repasswordMessage.setText("密码输入不一致，请重新输入！");
                    return;
                }
                updatePassword();
                break;
        }
    }

    /**
     * Installs one InputFilter that drops an inserted piece of text entirely when it is exactly
     * one space or contains any of the listed ASCII or full-width punctuation; returning null
     * keeps the input as typed. For example, typing a letter keeps it, typing ！ drops it, and
     * pasting abc! drops all four characters. setFilters replaces any filters the field already
     * had.
     */
    public final void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) return "";
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});

    }


    /**
     * The button is enabled, with the blue background, only when both fields are non-empty;
     * whether they match is checked later in onClick.
     */
    public final void inputChange() {
        if (TextUtils.isEmpty(inputPassword.getText().toString()) || TextUtils.isEmpty(inputPasswordR.getText().toString())) {
            repasswordBtn.setEnabled(false);
            repasswordBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
        } else {
            repasswordBtn.setEnabled(true);
            repasswordBtn.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        }
    }

    /**
     * Shows the loading state and sends the password update. In flatMap it does not read the
     * update's result; it issues a login with the same phone and password, adding the app version,
     * stored coordinates, device id, push client id, device model and OS release. Only the login's
     * result reaches the observer, which hides the loading state in both outcomes.
     */
    public final void updatePassword() {
        showLoading();
        final String sellerPhone = getIntent().getStringExtra("sellerPhone");
        final String pwd = inputPassword.getText().toString();

        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().updatePassword(sellerPhone, pwd)
                .flatMap(new Function<HttpResult<LoginBean>, ObservableSource<HttpResult<LoginBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<LoginBean>> apply(HttpResult<LoginBean> loginBeanHttpResult) throws Exception {
                        String version = DeviceIdUtil.getAppVersion(ResetPasswordActivity.this);
                        String longitude = String.valueOf(CommonData.Longitude);
                        String latitude = String.valueOf(CommonData.Latitude);
                        String deviceId = DeviceIdUtil.getDeviceId();

                        // The push client id is read on each call. A non-empty value that differs
                        // from CommonData.pushId is saved under "pushId" and cached before it is
                        // sent with the login.
                        String clientId = PushManager.getInstance().getClientid(ResetPasswordActivity.this);
                        if (!TextUtils.isEmpty(clientId) && !clientId.equals(CommonData.pushId)) {
                            SpUtil spUtil = new SpUtil(ResetPasswordActivity.this);
                            spUtil.saveData("pushId", clientId);
                            CommonData.pushId = clientId;
                        }
                        return CommonApi.getHttpInstance().userLogin(sellerPhone, pwd, Constants.SYSTEM_TYPE, clientId, "1", version, longitude, latitude, deviceId, Build.MODEL, Build.VERSION.RELEASE);
                    }
                }))
                .subscribe(new NetResultObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean data, String code, String message) {
                        dismissLoading();
                        ToastUtil.show(ResetPasswordActivity.this, message);
                        // Stores the seller data together with the phone and password just used.
                        // The two flags then clear the task, so Back cannot return to this flow.
                        LoginUtil.saveSellerInfo(ResetPasswordActivity.this, data, sellerPhone, pwd);
                        Intent main_intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                        main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(main_intent);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        dismissLoading();
                        ToastUtil.show(ResetPasswordActivity.this, failedData.message);
                    }
                });
    }
}
