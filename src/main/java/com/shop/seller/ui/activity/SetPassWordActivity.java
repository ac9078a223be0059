/*
 * Handles the password step of seller registration. Two password fields reject spaces and special
 * characters, and the submit button is enabled only while both fields are non-empty and the
 * agreement box is checked. On submit the two entries must match and the "option" extra must be 0
 * before userRegister sends the phone from the intent, the password, push id, app version,
 * location, device id and city. On success it stores the login, clears the sellerRegister flag,
 * requests the setUpShop link and finishes two seconds later with result 100. The title-bar back
 * button and the back key both finish with result 200.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.LoginUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * description: 设置密码<br>
 */

public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {

    public EditText inputPassword;
    public EditText inputPasswordR;
    public Button passwordBtn;
    public TextView passwordMessage;
    public CheckBox passwordAgree;
    public TextView set_password_agreement;
    /**
     * Read from the launching intent's "option" extra and left at -1 when that extra is absent.
     * Only the value 0 lets the submit button register.
     */
    public int option = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initialization();
        bindListener();
        option = getIntent().getIntExtra("option", -1);
    }

    public final void initialization() {
        MerchantTitleBar titleBar = findViewById(R.id.title_bar_password);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        inputPassword = findViewById(R.id.set_input_password);
        inputPasswordR = findViewById(R.id.set_input_password_r);
        setEditTextInhibitInputSpace(inputPassword);
        setEditTextInhibitInputSpace(inputPasswordR);
        passwordBtn = findViewById(R.id.btn_set_password);
        passwordMessage = findViewById(R.id.set_password_message);
        passwordAgree = findViewById(R.id.set_password_agreement_s);

        set_password_agreement = findViewById(R.id.set_password_agreement);
        set_password_agreement.setText(getString(R.string.place_holder_3));
    }
    /**
     * 禁止edittext输入空格和特殊字符
     **/
    public final void setEditTextInhibitInputSpace(EditText editText) {
        // Android calls this for each edit with the text being inserted as source. Returning ""
        // drops the whole insertion, and null keeps it. An insertion that is exactly one space is
        // dropped, and a pasted chunk containing any symbol in the class is dropped entirely, so
        // pasting "ab#c" inserts nothing.
        InputFilter filter = new InputFilter(){

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())){
                    return "";
                }
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find()){
                    return "";
                }
                return null;
            }
        };
            // setFilters replaces any filters the field already had, including any length limit
            // set in the layout.
            editText.setFilters(new InputFilter[]{ filter});
    }

    public final void bindListener() {
        passwordBtn.setOnClickListener(this);
        set_password_agreement.setOnClickListener(this);
        // Both password fields and the checkbox recompute the button state through inputChange
        // after every change.
        inputPassword.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        inputPasswordR.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputChange();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        passwordAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputChange();
            }
        });
        set_password_agreement.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_set_password:
                // A mismatch shows a message and stops, leaving both fields as typed.
                if (!inputPassword.getText().toString().equals(inputPasswordR.getText().toString())) {
                    passwordMessage.setText("密码输入不一致，请重新输入！");
                    return;
                }
                // With any option other than 0 the click ends here, even when the two entries
                // match.
                if (option != 0){
                    return;
                }
                userRegister();
                break;
            case R.id.set_password_agreement:
                HttpUtils.getUrlLink(SetPassWordActivity.this, "sellerRegisterAgreement", getString(R.string.place_holder_3));
                break;
            default:
                break;
        }
    }

    /**
     * 按钮状态改变
     */
    public final void inputChange() {
        // Text is checked only for emptiness, so a single character in each field plus the checked
        // box is enough to enable the button.
        if (!TextUtils.isEmpty(inputPassword.getText().toString()) && !TextUtils.isEmpty(inputPasswordR.getText().toString()) && passwordAgree.isChecked()) {
            passwordBtn.setEnabled(true);
            passwordBtn.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        } else {
            passwordBtn.setEnabled(false);
            passwordBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
        }
    }

    /**
     * 用户注册
     */
    public final void userRegister() {
        final String sellerPhone = getIntent().getStringExtra("sellerPhone");
        final String pwd = inputPassword.getText().toString();
        String pushId = PushManager.getInstance().getClientid(SetPassWordActivity.this);
        // The push id is saved locally and in CommonData only when it is non-empty and differs
        // from the cached value. The request below sends the fresh value either way.
        if(!TextUtils.isEmpty(pushId ) && !pushId .equals(CommonData.pushId)){
            //本地存储
            SpUtil sp = new SpUtil(SetPassWordActivity.this);
            sp.saveData("pushId", pushId);
            CommonData.pushId = pushId;
        }
        String version = DeviceIdUtil.getAppVersion(this);
        String Longitude = String.valueOf(CommonData.Longitude);//经度
        String Latitude = String.valueOf(CommonData.Latitude);//纬度
        String deviceId = DeviceIdUtil.getDeviceId();//当前手机的唯一标识号
        MerchantClientApi.getHttpInstance().userRegister(sellerPhone, pwd, Constants.SYSTEM_TYPE, pushId, "1", version, Longitude,
                Latitude, deviceId, CommonData.cityID).enqueue(new HttpCallBack<LoginBean>(SetPassWordActivity.this) {

            @Override
            public void onSuccess(LoginBean data, String code, String message) {
                ToastUtil.show(SetPassWordActivity.this, message);
                //保存数据
                LoginUtil.saveSellerInfo(SetPassWordActivity.this, data, sellerPhone, pwd);
                SpUtil sp = new SpUtil(SetPassWordActivity.this);
                sp.saveData("sellerRegister", false);
                //请求链接
                HttpUtils.getUrlLink(SetPassWordActivity.this, "setUpShop", "");
                //关闭页面
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(100);
                        finish();
                    }
                }, 2000);

            }

            public void onFailure(HttpFailedData data) {
            }
        });

    }

    /**
     * The back key goes through back(), so the caller always receives result 200 rather than the
     * default cancelled result.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void back() {
        setResult(200);
        finish();
    }
}
