/*
 * Loads the shop's friendly-tips text into an editable field when the screen is created. The
 * submit button sends the field's current text back to the server. After a successful update it
 * shows the server's message and closes. Failures of either request are ignored and the screen
 * stays open.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

public class WarmTipsActivity extends BaseActivity {

    private EditText edit_warm_tips;
    private Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warm_tips);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        edit_warm_tips = (EditText) findViewById(R.id.edit_warm_tips);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The fetch starts before the click listener is attached. The field is filled when the
        // response arrives, which overwrites anything typed before then.
        requestData();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the text exactly as it is in the field, with no check for emptiness.
                MerchantClientApi.getHttpInstance().updateFriendlyTips(edit_warm_tips.getText().toString()).enqueue(new HttpCallBack<JSONObject>(WarmTipsActivity.this) {
                    @Override
                    public void onSuccess(JSONObject resultBean, String code, String message) {
                        ToastUtil.show(WarmTipsActivity.this,message);
                        finish();
                    }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {

                    }
                });
            }
        });
    }

    private void requestData() {
        MerchantClientApi.getHttpInstance().getFriendlyTips().enqueue(new HttpCallBack<JSONObject>(WarmTipsActivity.this) {
            @Override
            public void onSuccess(JSONObject resultBean, String code, String message) {
                // Reads the "friendlyTips" key from the JSON result.
                edit_warm_tips.setText(resultBean.getString("friendlyTips"));
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {

            }
        });
    }
}
