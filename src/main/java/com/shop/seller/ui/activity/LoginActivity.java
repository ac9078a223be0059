/*
 * Runs the seller login screen and binds to LocationService so location can be restarted once
 * permission is granted. The login button is enabled only while the account and password are
 * non-empty and the agreement box is checked. Every text or checkbox change re-runs inputChange to
 * keep that rule. On login the account has its spaces removed and a refreshed push client id is
 * cached. The request also carries device and location details, and success saves the seller info
 * and opens the next screen. It then sets result 100 and finishes three seconds later.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.LoginUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.CopyGoodsInfo;
import com.shop.seller.util.PermissionUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ServiceConnection {

    public TextView forgetPassword;
    public TextView registerAccount;
    public Button longinBtn;
    public CheckBox passwordAgree;
    public EditText inputAccount;
    public EditText inputPassword;
    public ImageButton btn_login_clearAccount;
    public ImageButton btn_login_clearPassword;
    public TextView set_password_agreement;
    public TextView set_privacy_agreement;

    /**
     * Taken from the launching Intent's "sellerPhone" extra to prefill the account field; it can
     * be null when the extra is absent.
     */
    public String sellerPhone = "";
    /**
     * Null until onServiceConnected runs, which is why the permission callback checks it before
     * use.
     */
    public LocationService.MyBinder myBinder;


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When the requested permissions are granted and fine location is among them, location is
        // restarted through the service binder. Stopping first makes a second start begin a fresh
        // request rather than overlapping an earlier one. If the service is not bound yet, nothing
        // happens.
        PermissionUtils.onRequestMorePermissionsResult(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //定位权限获得后重新开始定位
                for (String permission : permissions) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        if (myBinder != null) {
                            myBinder.stopLocation();
                            myBinder.startLocation();
                        }
                    }
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //状态栏颜色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);

        initialization();
        bindListener();

        //连接service绑定服务

        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy undoes this bind.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }


    public final void initialization() {
        MerchantTitleBar merchantTitleBar = (MerchantTitleBar) findViewById(R.id.merchantTitleBar);
        View ibBack = merchantTitleBar.getBtn_titleBar_back();
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputAccount = (EditText) findViewById(R.id.et_input_accountInput);
        inputPassword = (EditText) findViewById(R.id.et_input_passwordInput);
        btn_login_clearAccount = (ImageButton) findViewById(R.id.btn_login_clearAccount);
        btn_login_clearPassword = (ImageButton) findViewById(R.id.btn_login_clearPassword);
        longinBtn = (Button) findViewById(R.id.btn_login_longinIn);
        passwordAgree = (CheckBox) findViewById(R.id.cb_input_agreement);
        forgetPassword = (TextView) findViewById(R.id.tv_input_forgetPassword);
        registerAccount = (TextView) findViewById(R.id.tv_input_registerAccount);
        set_password_agreement = findViewById(R.id.set_password_agreement);
        set_privacy_agreement = findViewById(R.id.set_privacy_agreement);

        // The launching extra takes priority over the saved "usedUserName". Text is set here
        // before bindListener adds the watchers, so the clear button is shown by hand. For the
        // same reason inputChange does not run, and the login button's state changes only on the
        // next edit or checkbox toggle.
        sellerPhone = getIntent().getStringExtra("sellerPhone");
        if (!TextUtils.isEmpty(sellerPhone)) {
            inputAccount.setText(sellerPhone);
            btn_login_clearAccount.setVisibility(View.VISIBLE);
        } else {
            SpUtil spUtil = new SpUtil(LoginActivity.this);
            String usedUserName = spUtil.getString("usedUserName");
            if (!TextUtils.isEmpty(usedUserName)) {
                inputAccount.setText(usedUserName);
                btn_login_clearAccount.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindListener() {
        longinBtn.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        registerAccount.setOnClickListener(this);
        btn_login_clearAccount.setOnClickListener(this);
        btn_login_clearPassword.setOnClickListener(this);
        set_password_agreement.setOnClickListener(this);
        set_privacy_agreement.setOnClickListener(this);

        // Both watchers re-evaluate the login button and show the clear button only while their
        // field has text.
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChange();
                if (TextUtils.isEmpty(inputAccount.getText())) {
                    btn_login_clearAccount.setVisibility(View.GONE);
                } else {
                    btn_login_clearAccount.setVisibility(View.VISIBLE);
                }
            }
        });

        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputChange();
                if (TextUtils.isEmpty(inputPassword.getText())) {
                    btn_login_clearPassword.setVisibility(View.GONE);
                } else {
                    btn_login_clearPassword.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                inputChange();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_longinIn:  //登录

                // Only plain space characters are removed, so "138 1234 5678" becomes
                // "13812345678"; the stripped value is what is sent and later saved.
                StringBuilder builder = new StringBuilder();
                final String account = inputAccount.getText().toString();
                for (int i = 0; i < account.length(); i++) {
                    if (account.charAt(i) != ' ') {
                        builder.append(account.charAt(i));
                    }
                }
                final String finalSellerPhone = builder.toString();
                final String pwd = inputPassword.getText().toString();
                // A non-empty client id that differs from CommonData.pushId is persisted under
                // "pushId" and cached. An empty id skips this step but is still sent with the
                // login.
                String clientId = PushManager.getInstance().getClientid(this);

                if (!TextUtils.isEmpty(clientId)) {
                    if (!clientId.equals(CommonData.pushId)) {
                        new SpUtil(this).saveData("pushId", clientId);
                        CommonData.pushId = clientId;
                    }
                }

                // Longitude and latitude are whatever CommonData holds at tap time, turned into
                // strings, so they may be stale if location has not updated.
                String version = DeviceIdUtil.getAppVersion(this);
                String longitude = String.valueOf(CommonData.Longitude);
                String latitude = String.valueOf(CommonData.Latitude);
                String deviceId = DeviceIdUtil.getDeviceId();

                HttpUtilsV2.handleObservable(CommonApi.getHttpInstance().
                        userLogin(finalSellerPhone, pwd, Constants.SYSTEM_TYPE, clientId, "1", version, longitude, latitude, deviceId, Build.MODEL, Build.VERSION.RELEASE))
                        .subscribe(new NetResultObserver<LoginBean>(this) {

                    @Override
                    public void onSuccess(LoginBean response, String code, String message) {
                        // Copied-goods data is cleared and the new seller's info saved before
                        // navigation, so the next screen reads the fresh account.
                        CopyGoodsInfo.Companion.instance().clearCopyInfo();
                        LoginUtil.saveSellerInfo(LoginActivity.this, response, finalSellerPhone, pwd);
                        // A registered seller goes to MainActivity if the "GROUP_GUIDE" preference
                        // is exactly "true", otherwise to GuideActivity. Anyone else is sent to
                        // the "setUpShop" link.
                        if (CommonData.sellerRegister) {
                            SpUtil spUtil = new SpUtil(LoginActivity.this);
                            String always_show = spUtil.getString("GROUP_GUIDE");
                            if (always_show.equals("true")) {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, GuideActivity.class));
                            }
                        } else {
                            HttpUtils.getUrlLink(LoginActivity.this, "setUpShop", "");
                        }
                        // The caller receives result code 100 when this activity finishes.
                        setResult(100, new Intent(LoginActivity.this, LoginRegisterActivity.class));

                        // finish is delayed 3000 ms, so this screen stays alive while the next one
                        // launches.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // The loading indicator is dismissed here; the server message is shown
                        // when present, otherwise the generic data-error string.
                        dismissLoading();
                        if (!TextUtils.isEmpty(failedData.message)) {
                            ToastUtil.show(LoginActivity.this, failedData.message);
                        } else {
                            ToastUtil.show(LoginActivity.this, getString(R.string.http_get_data_error));
                        }
                    }
                });
                break;
            case R.id.tv_input_forgetPassword:  //忘记密码
                Intent intent1 = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_input_registerAccount:  //立即注册
                Intent intent2 = new Intent(this, RegisterActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_login_clearAccount:
                inputAccount.setText("");
                break;
            case R.id.btn_login_clearPassword:
                inputPassword.setText("");
                break;
            case R.id.set_password_agreement:
                // Each agreement link passes HttpUtils.getUrlLink a key name plus a title to show.
                HttpUtils.getUrlLink(LoginActivity.this, "sellerRegisterAgreement", getString(R.string.place_holder_3));
                break;
            case R.id.set_privacy_agreement://隐私协议
                HttpUtils.getUrlLink(LoginActivity.this, "privacyAgreement", "隐私协议");
                break;
        }
    }

    public final void inputChange() {
        String edit_account = inputAccount.getText().toString();
        String edit_password = inputPassword.getText().toString();

        // All three conditions must hold; any one failing disables the button and switches it to
        // the gray background.
        if (!TextUtils.isEmpty(edit_account) && (!TextUtils.isEmpty(edit_password)) && passwordAgree.isChecked()) {
            longinBtn.setEnabled(true);
            longinBtn.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        } else {
            longinBtn.setEnabled(false);
            longinBtn.setBackgroundResource(R.drawable.shape_bg_gray_5);
        }
    }

    // serviceConnection 的回调关联服务，当服务绑定时会连接
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Stored so the permission callback can restart location through the bound service.
        myBinder = (LocationService.MyBinder) service;
    }


    //当服务断开时调用

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }


    //销毁时解绑服务

    @Override
    public void onDestroy() {
        // Any exception from unbinding is swallowed, so super.onDestroy always runs even if the
        // service was never bound.
        try {
            unbindService(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
