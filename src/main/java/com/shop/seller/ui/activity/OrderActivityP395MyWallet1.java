/*
 * Lets the user pick one available coupon and returns the choice to the caller through setResult.
 * onCreate reads the extras and builds the adapter with the current selection. initData then asks
 * query365AvailableCouponList2 for coupons matching userId, cost and couponAccount. Tapping a
 * coupon selects it and finishes with RESULT_OK; tapping the already selected coupon clears the
 * selection instead. Leaving through the right title button or the back key returns the current
 * payOffersID and payOffers with result code -1000.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.OrderAdapterP395MyWallet;

public class OrderActivityP395MyWallet1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public OrderAdapterP395MyWallet orderAdapterP395MyWallet;
    public ListView listView;
    public JSONArray totaldata;
    public int from = 0;
    public Intent intent;
    public String payOffersID = "";
    public String cost = "";
    public String payOffers = "";
    public String couponAccount = "";
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_p3_9_5_mywallet);
        XStatusBarHelper.tintStatusBar(this, this.getResources().getColor(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        payOffersID = intent.getStringExtra("payOffersID");
        cost = intent.getStringExtra("cost");
        intent.getStringExtra("lon");
        intent.getStringExtra("lat");
        payOffers = intent.getStringExtra("payOffers");
        couponAccount = intent.getStringExtra("couponAccount");
        intent.getStringExtra("activate");
        intent.getStringExtra("orderFlag");
        userId = intent.getStringExtra("userId");
        initView();
        initData();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // The target class is never launched. The intent only carries the extras back through
        // setResult.
        Intent intent = new Intent(this, OrderAdapterP395MyWallet.class);
        intent.putExtra("payOffersID", payOffersID);
        intent.putExtra("payOffers", payOffers);
        // The code -1000 lets the caller tell a plain exit, which carries the unchanged or cleared
        // selection, from a pick made with RESULT_OK.
        setResult(-1000, intent);
        finish();
    }

    public final void initView() {
        orderAdapterP395MyWallet = new OrderAdapterP395MyWallet(OrderActivityP395MyWallet1.this, from, payOffersID, payOffers);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(orderAdapterP395MyWallet);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Same result as onRightBtnClick, so both exits return the selection in the same way.
            Intent intent = new Intent(OrderActivityP395MyWallet1.this, OrderAdapterP395MyWallet.class);
            intent.putExtra("payOffersID", payOffersID);
            intent.putExtra("payOffers", payOffers);
            setResult(-1000, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 查询可用优惠券
     */
    public final void initData() {

        MerchantClientApi.getHttpInstance().query365AvailableCouponList2(userId, "0", cost, couponAccount)
                .enqueue(new HttpCallBack<JSONArray>(OrderActivityP395MyWallet1.this) {
                    @Override
                    public void onSuccess(JSONArray jsonArray, String code, String message) {
                        // A null or empty array leaves the adapter empty and totaldata null. With
                        // no rows shown, onItemClick cannot be reached.
                        if (jsonArray != null && jsonArray.size() != 0) {
                            totaldata = jsonArray;
                            orderAdapterP395MyWallet.setData(totaldata);
                        }

                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject jsonObject = totaldata.getJSONObject(position);
        //判断一下是否是同一个优惠券，如果是，就要返回空的了，然后数据也置空

        if (Util.isNotEmpty(payOffersID)) {
            if (payOffersID.equals(jsonObject.getString("id"))) {
                payOffersID = "";
                payOffers = "";
                orderAdapterP395MyWallet.setPayOffersID(payOffersID);
                orderAdapterP395MyWallet.notifyDataSetChanged();
                return;
            } else {
                payOffersID = jsonObject.getString("id");
                payOffers = jsonObject.getString("couponAccount");
            }
        } else {
            payOffersID = jsonObject.getString("id");
            payOffers = jsonObject.getString("couponAccount");
        }
        Intent intent = new Intent(this, OrderAdapterP395MyWallet.class);
        intent.putExtra("payOffersID", payOffersID);
        intent.putExtra("payOffers", payOffers);
        // A new pick or a changed pick always ends the screen with RESULT_OK. Only a deselection
        // keeps it open.
        setResult(RESULT_OK, intent);
        finish();
    }
}
