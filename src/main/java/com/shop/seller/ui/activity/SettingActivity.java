/*
 * Settings screen with two actions handled in one onClick: opening the about page and logging out.
 * Logout sends the seller id and device id to the server. Either callback then runs toWelcome,
 * which clears CommonData, calls ActivityUtil.finishAll() and opens LoginRegisterActivity.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * 设置: opened from the Mine tab. "关于我们" opens AboutUsActivity (version and update check);
 * "退出登录" tells the server, clears the stored login and returns to the welcome screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        MerchantTitleBar titleBar = findViewById(R.id.title_setting);
        titleBar.setTitleText("设置");
        // Passing this compiles because BaseActivity is a View.OnClickListener; onClick below
        // tells the two views apart by id, after handing the click to BaseActivity.
        findViewById(R.id.rl_setting_aboutUs).setOnClickListener(this);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_setting_aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_setting_logout:
                logout();
                break;
        }
    }

    /**
     * The stored login is cleared whatever the server answers, so a seller can always leave.
     */
    public final void logout() {
        // The request carries the seller id and this device's id, read before the stored login is
        // cleared in toWelcome.
        MerchantClientApi.getHttpInstance().getLogout(CommonData.sellerId, DeviceIdUtil.getDeviceId())
                .enqueue(new HttpCallBack<String>(this, true) {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        toWelcome();
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        toWelcome();
                    }
                });
    }

    /**
     * The order matters. CommonData is cleared before the login screen starts, so that screen
     * finds no stored seller. finishAll() runs before startActivity, so the newly started screen
     * is not among those it closes.
     */
    public final void toWelcome() {
        CommonData.clear(this);
        ActivityUtil.finishAll();
        startActivity(new Intent(this, LoginRegisterActivity.class));
    }
}
