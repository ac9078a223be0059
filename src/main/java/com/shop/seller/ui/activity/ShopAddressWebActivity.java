/*
 * Web page for picking a platform address, whose JavaScript bridge reports the chosen location
 * back to native code. onCreate passes the launch extras to handleUrl, which stores them, titles
 * the bar with the city and fills the dispAddressFlag placeholder in the inherited url. On page
 * event "2102", a user of type "8802" gets the address fields returned to the caller and the
 * screen closes; any other user goes through createSellerCheck, which submits the address and
 * closes only on success.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseWebViewActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * 选择平台地址
 */
public class ShopAddressWebActivity extends BaseWebViewActivity {
    /**
     * They start empty so they are non-null until handleUrl runs; Bundle.getString can later set
     * them to null when a key is absent.
     */
    public String shop_address="",checkAttribute="",cityName="",dispAddressFlag="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleUrl(getIntent().getExtras());
    }

    @Override
    public void onJsMethod(String type, JSONObject data, String objectKey) {
        switch (type) {
            case "2102":
                if(CommonData.userType.equals("8802")){
                    Intent intent=new Intent();
                    intent.putExtra("address",data.getString("address"));
                    intent.putExtra("addressDetail",data.getString("addressDetail"));
                    intent.putExtra("lon",data.getString("lon"));
                    intent.putExtra("lat",data.getString("lat"));
                    setResult(0,intent);
                    finish();
                }else {
                    createSellerCheck(data.getString("otherName"), data.getString("lon"), data.getString("lat")
                            , data.getString("address"), data.getString("addressDetail"));
                }
                break;
        }
    }

    @Override
    public void handleUrl(Bundle bundle) {
        // Without extras nothing is stored, the title is left alone and the placeholder stays in
        // the url.
        if (bundle == null) return;
        shop_address = bundle.getString("shop_address");
        checkAttribute = bundle.getString("checkAttribute");
        cityName = bundle.getString("cityName");
        MerchantTitleBar title_bar = findViewById(R.id.titleBar_webView);
        title_bar.setTitleText(cityName);
        // Example: userType "8802" gives flag "1", so a url holding "*dispAddressFlag*" gets "1"
        // in its place; any other type gives "0".
        if("8802".equals(CommonData.userType)){
            dispAddressFlag="1";
        }else {
            dispAddressFlag="0";
        }
        // replaceAll takes a regex, hence the escaped asterisks; every occurrence is replaced.
        if (url.contains("*dispAddressFlag*"))
            url = url.replaceAll("\\*dispAddressFlag\\*", dispAddressFlag);
    }

    public final void createSellerCheck(String otherName, String lon, String lat, String address, String addressDetail) {
        // Sends the fields from the page plus shop_address and checkAttribute from the launch
        // extras; on failure the callback does nothing and the page stays open.
        MerchantClientApi.getHttpInstance().createSellerCheck(shop_address, otherName, checkAttribute, lon, lat,
                address, addressDetail).enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject myData, String code, String message) {
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }
}
