/*
 * Lists the seller's discount coupons in a mode taken from the "from" extra, which decides the
 * title, whether coupons are fetched, and what leaving the screen does. onCreate reads the extras,
 * builds the list and adapter in initview, and then either calls initDateCanUse to fill the
 * adapter from the server or leaves the list as built. In mode 1 both the title bar back button
 * and the hardware back key return payOffersID, payOffers and defCouDiscount to the caller as a
 * result.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DiscountMyWalletBean;
import com.shop.seller.ui.adapter.DiscountMyWalletAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 打折卷
 *
 */

public class DiscountActivity extends BaseActivity implements View.OnClickListener {
    public DiscountMyWalletAdapter adapter;
    public LinearLayout no_layout,Inactive_coupons;
    public ListView listview;

    public List<DiscountMyWalletBean.DataBean.RecordlistBean> dataBeen = new ArrayList<>();

    public List<DiscountMyWalletBean.DataBean.RecordlistBean> dataBeeninactive = new ArrayList<>();

    public int from = 0; // 0为我的优惠卷 1为订单结算使用 2为未激活
    public String payOffersID="",payOffers="0", defCouDiscount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        Intent intent = getIntent();
        // Missing extras replace the field defaults with null. The result intent writes them
        // back under the same keys, so the caller gets each value under the key it sent.
        payOffersID = intent.getStringExtra("payOffersID");
        payOffers = intent.getStringExtra("payOffers");
        defCouDiscount = intent.getStringExtra("defCouDiscount");
        from = intent.getIntExtra("from", 0);
        // initview must run after the extras are read, because the adapter is built with from and
        // payOffersID. It must also run before the branches below, which use Inactive_coupons.
        initview();
        ((MerchantTitleBar) findViewById(R.id.title_layout)).setTitleText("我的打折券");
        // initDateCanUse is not called in modes 1 and 3, so the list keeps the empty dataBeen the
        // adapter was built with.
        if (from == 1) {
            intent.getStringExtra("cost");
            intent.getStringExtra("areaId");
            Inactive_coupons.setVisibility(View.GONE);
        } else if (from == 2) {
            ((MerchantTitleBar) findViewById(R.id.title_layout)).setTitleText("未激活打折券");
            initDateCanUse();
            Inactive_coupons.setVisibility(View.GONE);
        } else if (from == 3) {
            intent.getStringExtra("cost");
            intent.getStringExtra("areaId");
            Inactive_coupons.setVisibility(View.GONE);
        } else {
            // Modes 0 and 2 load coupons here. Other modes show only what the adapter was given.
            initDateCanUse();
            Inactive_coupons.setVisibility(View.VISIBLE);
        }
        ((MerchantTitleBar) findViewById(R.id.title_layout)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (from == 1) {
                    Intent intent = new Intent(DiscountActivity.this, DeliveryMainActivity.class);
                    intent.putExtra("payOffersID", payOffersID);
                    intent.putExtra("payOffers", payOffers);
                    intent.putExtra("defCouDiscount", defCouDiscount);
                    // The component set on the intent does not pick the receiver; setResult
                    // delivers the extras to whichever activity started this one for a result.
                    setResult(RESULT_OK,intent);
                    finish();
                } else if (from == 3) {

                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        HttpUtils.getUrlLink(this, "discountRule", "使用规则");
    }

    public final void initDateCanUse() {
        // The first three arguments are fixed at "1", "10" and "1". The last one is "0" in mode 2
        // and "1" otherwise, so the inactive screen asks for a different set than the default
        // screen does.
        MerchantClientApi.getHttpInstance().getTotalCashCouponNum("1", "10", "1", from == 2 ? "0" : "1").enqueue(new HttpCallBack<JSONObject>(DiscountActivity.this){
            @Override
            public void onSuccess(JSONObject data, String code, String message) {
                // The recordlist array is turned back into a JSON string and parsed into coupon
                // beans.
                List<DiscountMyWalletBean.DataBean.RecordlistBean> rs = JSON.parseArray(data.getJSONArray("recordlist").toJSONString(),
                        DiscountMyWalletBean.DataBean.RecordlistBean.class);
                dataBeeninactive = rs;
                // The adapter receives only a non-empty result; an empty or null list shows
                // no_layout and leaves the adapter's earlier data in place.
                if (dataBeeninactive != null && dataBeeninactive.size() > 0)  {
                    adapter.setDate(dataBeeninactive);
                    no_layout.setVisibility(View.GONE);
                } else {
                    no_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpFailedData failed) {

            }
        });
    }

    public final void initview() {
        no_layout = (LinearLayout) findViewById( R.id.no_layout );
        listview = (ListView) findViewById(R.id.listview);
        adapter = new DiscountMyWalletAdapter(this, dataBeen, from, payOffersID);
        listview.setAdapter(adapter);

        Inactive_coupons = (LinearLayout) findViewById(R.id.Inactive_coupons);
        // Opens a new instance of this same activity in mode 2, which hides this entry and fetches
        // with "0".
        Inactive_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscountActivity.this, DiscountActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
            }
        });

        adapter.setOnClickCoupon(new DiscountMyWalletAdapter.OnClickCouponId() {
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title bar button: mode 1 sends the result and finishes, mode 3 stays open,
        // and every other mode finishes. True is returned in all three cases, so the base class
        // never handles the back key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (from == 1) {
                Intent intent = new Intent(this, DeliveryMainActivity.class);
                intent.putExtra("payOffersID", payOffersID);
                intent.putExtra("payOffers", payOffers);
                intent.putExtra("defCouDiscount", defCouDiscount);
                setResult(RESULT_OK,intent);
                finish();
            } else if (from != 3) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
