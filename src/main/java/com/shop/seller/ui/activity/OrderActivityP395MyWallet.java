/*
 * Lists cash coupons in a ListView through OrderAdapterP395MyWallet and shows no_layout when the
 * response has no records. onCreate reads the from, payOffersID and payOffers extras before
 * initView, because the adapter is built from them, and then starts the coupon request. The from
 * value also decides whether the inactive-coupons entry is shown and what back does. Both the
 * title back button and the system back key go through back(), which returns the current selection
 * to the caller only when from is 1.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.OrderAdapterP395MyWallet;

public class OrderActivityP395MyWallet extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public ImageView btn_title_back;
    public OrderAdapterP395MyWallet orderAdapterP395MyWallet;
    public LinearLayout no_layout;
    public LinearLayout Inactive_coupons;
    public ListView listView;
    public JSONArray totaldata;
    /**
     * Launch mode from the "from" int extra; 0 when absent. The code here checks 1, 2 and 3, and
     * the inactive-coupons entry reopens this screen with 5.
     */
    public int from = 0;
    public Intent intent;
    public String payOffersID = "";
    /**
     * The "0" default is replaced in onCreate by the extra, which is null if the caller did not
     * supply it.
     */
    public String payOffers = "0";
    public String couponAccount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_activity_p3_9_5_mywallet);
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        payOffersID = intent.getStringExtra("payOffersID");
        payOffers = intent.getStringExtra("payOffers");
        // Must run after the extras are read so the adapter gets them, and before the request,
        // whose callback writes to no_layout and the adapter.
        initView();
        getTotalCashCouponNum();

        // Modes 1 and 3 hide the inactive-coupons entry. Mode 2 keeps it and stores couponAccount,
        // which the callback reads only when the response arrives.
        if (from==1){
            intent.getStringExtra("cost");
            intent.getStringExtra("lon");
            intent.getStringExtra("lat");
            Inactive_coupons.setVisibility(View.GONE);
        }else if (from==3){
            intent.getStringExtra("cost");
            intent.getStringExtra("lon");
            intent.getStringExtra("lat");
            Inactive_coupons.setVisibility(View.GONE);
        }else if (from==2){
            couponAccount = intent.getStringExtra("couponAccount");
        }


        btn_title_back.setOnClickListener(this);
    }
    /**
     * 获取现金券
     */
    public final void getTotalCashCouponNum() {

        MerchantClientApi.getHttpInstance().getTotalCashCouponNum("1",  "10",  "0",  "1")
                .enqueue(new HttpCallBack<JSONObject>(OrderActivityP395MyWallet.this) {
                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        // With a non-null result both branches do the same thing. They differ only
                        // on a null result. With couponAccount empty, nothing changes. With
                        // couponAccount set, for example to "5", no_layout is shown.
                        if (Util.isEmpty(couponAccount)){
                            if (result != null) {
                                // The list is shown only when recordlist has rows; otherwise
                                // no_layout is shown.
                                JSONArray records = result.getJSONArray("recordlist");
                                if (records != null && records.size() != 0) {
                                    no_layout.setVisibility(View.GONE);
                                    // Kept so that onItemClick can look up the row for a tapped
                                    // position.
                                    totaldata = records;
                                    orderAdapterP395MyWallet.setData(totaldata);
                                } else {
                                    no_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else {
                            JSONArray records = result != null ? result.getJSONArray("recordlist") : null;
                            if (records != null && records.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                                totaldata = records;
                                orderAdapterP395MyWallet.setData(totaldata);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });

    }

    public final void initView() {

        orderAdapterP395MyWallet = new OrderAdapterP395MyWallet(OrderActivityP395MyWallet.this, from,payOffersID,payOffers);
        Inactive_coupons= (LinearLayout) findViewById(R.id.Inactive_coupons);
        no_layout = (LinearLayout) findViewById(R.id.no_layout);
        btn_title_back = (ImageView) findViewById(R.id.btn_title_back);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(orderAdapterP395MyWallet);
        listView.setOnItemClickListener(this);

        Inactive_coupons = (LinearLayout) findViewById(R.id.Inactive_coupons);
        // Reopens this same activity with from=5. That mode keeps this entry visible, and its
        // back() simply finishes.
        Inactive_coupons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(OrderActivityP395MyWallet.this, OrderActivityP395MyWallet.class);
                intent.putExtra("from", 5);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_back:
                // The title back button does what the system back key does.
                back();
                break;
            default:
                break;
        }
    }

    /**
     * from 1 finishes with RESULT_OK and the selection extras. from 3 does nothing, so the screen
     * stays open. Any other value finishes without setting a result. For example, from=3 plus a
     * back press leaves the user on this screen.
     */
    private void back() {
        if (from==1){
            // The intent is never started. setResult only delivers its extras to the activity that
            // launched this one for a result.
            Intent intent = new Intent(OrderActivityP395MyWallet.this, DeliveryMainActivity.class);
            intent.putExtra("payOffersID",payOffersID);
            intent.putExtra("payOffers",payOffers);
            setResult(RESULT_OK, intent);
            finish();
        }else if(from!=3){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back();
            // Returning true consumes the key so the default back handling does not finish the
            // activity. This is what lets mode 3 stay open.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        totaldata.getJSONObject(position);
    }
}
