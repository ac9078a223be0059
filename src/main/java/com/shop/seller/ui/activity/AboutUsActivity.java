/*
 * Shows the installed app version and asks the server whether a newer one exists, once on creation
 * and again on each tap of the update row. A successful reply writes the server's display message
 * into the status text. When the reply flags a new version, the reply fields are copied into a
 * VersionInfo and an UpdateDialog is built. That dialog's button first requests storage write
 * permission, and once it is granted, the dialog's download dialog is shown. Failed requests
 * change nothing on screen.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.pop.UpdateDialog;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.version.VersionInfo;

/**
 * 描述 :关于我们界面
 **/
public class AboutUsActivity extends BaseActivity{

    public RelativeLayout rl_updata;
    /**
     * Stays null until the server reports a newer version; requestExternalPermission checks for
     * that.
     */
    public UpdateDialog updateDialog;
    public String APP_CODE;
    public TextView tv_isNew,version_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        XStatusBarHelper.tintStatusBar(AboutUsActivity.this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(AboutUsActivity.this);
        rl_updata = (RelativeLayout)findViewById(R.id.rl_updata);
        tv_isNew = (TextView) findViewById(R.id.tv_version_is_new);
        rl_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        version_number = (TextView) findViewById(R.id.tv_version_number);
      // Must be set before the first update() call below, since update() sends it to the server as
      // the current version.
      APP_CODE = DeviceIdUtil.getAppVersion(AboutUsActivity.this);
        version_number.setText(APP_CODE);
        update();
    }

    /**
     * 更新程序版本
     */
    public final void update() {
String sysType = Constants.SYSTEM_TYPE;
        CommonApi.otherServer().checkAppVersion(sysType,APP_CODE)
                .enqueue(new HttpCallBack<JSONObject>(this, true) {
                    @Override
                    public void onSuccess(JSONObject jsonObject, String code, String message) {
                        tv_isNew.setText( jsonObject.getString("displayMsg"));
                        // Only the string "1" counts as a new version; any other value, or a
                        // missing key, leaves updateDialog as it was.
                        if("1".equals( jsonObject.getString("newVerInfo") )) {
                           final VersionInfo versionInfo = new VersionInfo();
                            versionInfo.setDisplayMessage(
                                    jsonObject.getString("displayMsg"));
                            versionInfo.setDownloadURL(jsonObject.getString("appUrl"));
                            versionInfo.setVersion(
                                    jsonObject.getString("appVer"));
                            // A non-numeric upgradeFlag makes parseInt throw NumberFormatException
                            // inside the callback.
                            versionInfo.setForceDown(
                                    Integer.parseInt((jsonObject.getString("upgradeFlag"))));
                            // Whichever upgradeFlag value arrives, the dialog is built the same
                            // way, with the button wired to the permission request.
                            if(0 == versionInfo.getForceDown()) {
                                updateDialog = new UpdateDialog(AboutUsActivity.this,
                                        AboutUsActivity.this,jsonObject.getString("remark"),versionInfo);
                                updateDialog.getUpdateBtn().setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick( View v ) {
                                        requestExternalPermission();
                                    }
                                } );
                            } else {
                                updateDialog = new UpdateDialog(AboutUsActivity.this,
                                        AboutUsActivity.this,jsonObject.getString("remark"),versionInfo);
                                updateDialog.getUpdateBtn().setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick( View v ) {
                                        requestExternalPermission();
                                    }
                                } );
                            }
                        }
                    }

                    // Failures are ignored, so the version status text keeps its previous content.
                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {

                    }
                });
    }


    public final void requestExternalPermission() {
        // 113 is this request's code, passed along with the permission to PermissionUtils.
        PermissionUtils.checkAndRequestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                113,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if(updateDialog != null) {
                            updateDialog.showDownloadDialog();
                        }
                    }
                });
    }
}
