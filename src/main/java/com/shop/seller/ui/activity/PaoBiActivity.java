/*
 * Shows the merchant's linked account id and coin balance, and uses the submit button either to
 * prompt for account linking or to launch a separate installed app. onResume reloads both values
 * through initMineRunCoin, which also stores linkUserId. linkUserId is the only state the submit
 * handler checks. The title bar's right button opens PaoBiFlowActivity with the payment detail
 * list.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;

public class PaoBiActivity extends BaseActivity {

    public TextView tv_linkUser;
    public TextView tv_paobi;

    public Button btnSubmit;

    /**
     * Empty until initMineRunCoin succeeds, so a tap before the first successful reply takes the
     * linking-prompt branch.
     */
    public String linkUserId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paobi);

        tv_linkUser = (TextView) findViewById(R.id.tv_linkUser);
        tv_paobi = (TextView) findViewById(R.id.tv_paobi);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // An empty link id means no account is linked yet. The dialog's confirm opens
                // LinkUserAppActivity, and cancel does nothing.
                if(Util.isEmpty(linkUserId)){

                    TipsDialog tipsDialog = new TipsDialog(PaoBiActivity.this,"下单支付365配送费时即可使用此账\n号中的跑币、优惠券、打折券！","去关联","请关联365跑腿网账号");
                    tipsDialog.show();

                    tipsDialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle bundle) {

                            startActivity(new Intent(PaoBiActivity.this,LinkUserAppActivity.class));

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }else{
                    Activity context=PaoBiActivity.this;

                    PackageInfo pi=null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, leaving pi null and selecting the toast branch below.
                        pi=context.getPackageManager().getPackageInfo("com.strong.errands", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if(pi==null){

                        ToastUtil.show(PaoBiActivity.this, "此程序未安装");

                    }else{
                        // Reached only after the package lookup succeeded; opens the installed
                        // app's launch entry.
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.strong.errands"));

                    }

                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so returning from LinkUserAppActivity
        // refreshes linkUserId before the next tap.
        initMineRunCoin();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();

        startActivity(new Intent(PaoBiActivity.this,PaoBiFlowActivity.class));

    }

    public final void initMineRunCoin(){
        MerchantClientApi.getHttpInstance().initMineRunCoin().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data, String code, String message) {

                // The stored id and the label both read the same key, so the label always shows
                // the value the submit check uses.
                linkUserId=data.getString("linkUserId");

                tv_linkUser.setText(data.getString("linkUserId"));
                tv_paobi.setText(data.getString("runCoin"));

            }

            // A failed request leaves the previous id, balance and stored linkUserId unchanged.
            @Override
            public void onFailure(HttpFailedData test) {

            }
        });

    }
}
