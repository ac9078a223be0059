/*
 * Edits the merchant's shipping contact and send address. Existing values arrive as a JSON string
 * extra and prefill the form and the four address fields; picking a new address opens
 * ShopAddressWebActivity, and onActivityResult overwrites those fields. Save sends the name, phone
 * and the four address values in one request and closes the screen on success.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
*发货地址编辑
*/
public class ShipAddressInfoActivity extends BaseActivity {

    public EditText edit_name,edit_phone;
    public TextView btn_choice_address;
    public JSONObject jsonObject = new JSONObject();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_address);
        initView();
        // initView must run first, since these lines write into the views it looks up; when
        // parsing gives null the form stays empty and the address fields stay null.
        jsonObject = JSON.parseObject(getIntent().getStringExtra("jsonObject"));
        if(jsonObject!=null){
            edit_name.setText(jsonObject.getString("sendSellerName"));
            edit_phone.setText(jsonObject.getString("sendSellerPhone"));
            btn_choice_address.setText(jsonObject.getString("sendAddress")+jsonObject.getString("sendAddressDetail"));
            address = jsonObject.getString("sendAddress");
            addressDetail = jsonObject.getString("sendAddressDetail");
            lon = jsonObject.getString("sendAddressLon");
            lat = jsonObject.getString("sendAddressLat");
        }
        findViewById(R.id.btn_choice_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if(jsonObject!=null){
                    // cityName is put as an empty string only when prefill data exists; otherwise
                    // the bundle goes out empty.
                    bundle.putString("cityName", "" );
                }
                HttpUtils.getUrlLinkForResult(ShipAddressInfoActivity.this,"changeLocation", "", bundle, ShopAddressWebActivity.class);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHeadShopSendAddress();
            }
        });
    }

    public final void initView() {
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_choice_address = (TextView) findViewById(R.id.btn_choice_address);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The prefilled address from jsonObject, replaced when an address comes back in
     * onActivityResult; null for a new address until one is picked.
     */
    public String address,addressDetail,lon,lat;

    public final void updateHeadShopSendAddress() {
        // Sends the current text of both fields with the stored address values as they are; on
        // failure the screen stays open with the input kept.
        MerchantClientApi.getHttpInstance().updateHeadShopSendAddress(edit_name.getText().toString(),edit_phone.getText().toString(),address,addressDetail,lon,lat).enqueue(new HttpCallBack<String>(this) {
            @Override
            public void onSuccess(String data, String code, String msg) {
                ShipAddressInfoActivity.this.finish();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode and resultCode are not checked, so any returned Intent replaces all four
        // address values, with null for any extra it lacks.
        if(data != null) {
            address = data.getStringExtra("address");
            addressDetail = data.getStringExtra("addressDetail");
            lon = data.getStringExtra("lon");
            lat = data.getStringExtra("lat");
            btn_choice_address.setText(address + addressDetail);
        }

    }
}
