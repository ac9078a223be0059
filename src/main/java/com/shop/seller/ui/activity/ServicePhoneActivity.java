/*
 * Shows customer-service hours and tips fetched from the server and wires up two dial buttons.
 * onCreate binds the text views and then requests getCustomerServiceInfo. onSuccess reads the
 * first two entries of customerServiceList, fills the three text views from their text fields and
 * makes each button open the dialer with its entry's serviceNum. Neither button gets a click
 * listener until the response arrives, and a failed request leaves the screen unfilled.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * description: 客服电话<br>
 */
public class ServicePhoneActivity extends BaseActivity {
    public TextView tv_server_time;
    public TextView tv_tips;
    public TextView tv_tips2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_phone);
        initView();
        tomerServiceInfo();
    }

    public final void initView() {
        tv_server_time = findViewById(R.id.tv_server_time);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips2 = findViewById(R.id.tv_tips2);
    }

    public final void tomerServiceInfo() {
        MerchantClientApi.getHttpInstance().getCustomerServiceInfo().enqueue(new HttpCallBack<JSONObject>(ServicePhoneActivity.this) {

            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // Needs at least two entries. Entry 0 supplies the service time text, the first
                // tip and the first number. Entry 1 supplies the second tip and the second number.
                JSONArray serviceList = data.getJSONArray("customerServiceList");
                final JSONObject jsonObject = serviceList.getJSONObject(0);
                final JSONObject jsonObject1 = serviceList.getJSONObject(1);
                tv_server_time.setText(jsonObject.getString("text1"));
                tv_tips.setText(jsonObject.getString("text2"));
                tv_tips2.setText(jsonObject1.getString("text1"));
                findViewById(R.id.btn_serviceCall1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jsonObject.getString("serviceNum")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                findViewById(R.id.btn_serviceCall2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jsonObject1.getString("serviceNum")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }
}
