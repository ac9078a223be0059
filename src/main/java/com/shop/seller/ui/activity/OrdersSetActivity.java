/*
 * Shows how many goods fall under each of two ordering settings and opens OrdersSetGoodsActivity
 * to edit them. The first row passes needType "0" and the second passes "1". onResume reloads both
 * counts from getPlaceOrderConfigure, so changes made on the goods screen show up on return.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

public class OrdersSetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_set);

        findViewById(R.id.ll_wait_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrdersSetActivity.this, OrdersSetGoodsActivity.class);
                // needType is sent as a string, "0" here and "1" for the other row, so the target
                // reads it with getStringExtra.
                intent.putExtra("needType", "0");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_unneed_dispatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrdersSetActivity.this, OrdersSetGoodsActivity.class);
                intent.putExtra("needType", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on resume rather than in onCreate refreshes the counts after the user returns
        // from the goods screen.
        getPlaceOrderConfigure();
    }

    public final void getPlaceOrderConfigure() {
        // Fills both tip lines from needConfirmGoodsCount and needDispatchGoodsCount. The views
        // are looked up at call time rather than cached.
        MerchantClientApi.getHttpInstance().getPlaceOrderConfigure().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                ((TextView) OrdersSetActivity.this.findViewById(R.id.tv_confirm_tip)).setText("先确认后付款商品（共" + result.getString("needConfirmGoodsCount") + "件）");
                ((TextView) OrdersSetActivity.this.findViewById(R.id.tv_delivery_tip)).setText("无需配送或自提商品（共" + result.getString("needDispatchGoodsCount") + "件）");
            }

            // A failed load leaves both tip lines showing their previous text.
            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
}
