/*
 * Shows the shop's telephone number in an editable field and the seller's mobile number as text,
 * both read from the shop info request on every resume. The field switches between two states:
 * locked, with the change button, and editable, with the save button. Saving locks the field again
 * and sends its text to the server. The mobile number is changed on a separate screen, which
 * receives the current number in its intent.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * 店铺电话
 */

public class ShopPhoneActivity extends BaseActivity {

    public EditText edit_phone;
    public TextView tv_keep_tp;
    public TextView tv_change_tp;
    public TextView tv_change_phone;
    public TextView tv_sellerPhone;
    /**
     * Both start empty and are overwritten by each shop info response; sellerPhone is the value
     * the mobile-change screen receives.
     */
    public String sellerPhone = "";
    public String sellerTel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_phone);
        //设置状态栏颜色
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置状态栏黑字
        XStatusBarHelper.setStatusBarDarkMode(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        tv_keep_tp = (TextView) findViewById(R.id.tv_keep_tp);
        tv_change_tp = (TextView) findViewById(R.id.tv_change_tp);
        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        tv_sellerPhone = (TextView) findViewById(R.id.tv_sellerPhone);
        findViewById(R.id.tv_change_tp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击变更
                // Swaps in the save button and unlocks the field for editing.
                tv_keep_tp.setVisibility(View.VISIBLE);
                tv_change_tp.setVisibility(View.GONE);
                edit_phone.setEnabled(true);
            }
        });
        tv_keep_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击保存
                // The field is locked before the request is sent, so the text sent is exactly what
                // was on screen at the click.
                tv_keep_tp.setVisibility(View.GONE);
                tv_change_tp.setVisibility(View.VISIBLE);
                edit_phone.setEnabled(false);
                keepPhone();
            }
        });
        tv_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击变更商家联系手机
                Intent intent = new Intent(ShopPhoneActivity.this, ShopPhoneChangeActivity.class);
                intent.putExtra("sellerPhone", sellerPhone);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the numbers are refreshed after returning from the
        // mobile-change flow.
        requestData();
    }

    /**
     * 保存
     */
    public final void keepPhone() {
        // Sends the field's current text as the new telephone number.
        MerchantClientApi.getHttpInstance()
                .updateSellerTel(edit_phone.getText().toString())
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        // On success the only action is to show the server's message; the field
                        // keeps the text that was sent.
                        ToastUtil.show(ShopPhoneActivity.this, msg);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }

    public final void requestData() {
        MerchantClientApi.getHttpInstance()
                .getShopInfo()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        // A null response leaves both numbers and all views as they were.
                        if (null != data) {
                            sellerTel = data.getString("sellerTel");
                            sellerPhone = data.getString("sellerPhone");
                            // When no number is stored, the field and buttons keep their current
                            // state.
                            if (Util.isNotEmpty(sellerTel)) {
                                edit_phone.setText(sellerTel);
                                // Puts the cursor after the last character, for example at 8 for
                                // an 8-digit number.
                                edit_phone.setSelection(sellerTel.length());
                                tv_keep_tp.setVisibility(View.GONE);
                                tv_change_tp.setVisibility(View.VISIBLE);
                                edit_phone.setEnabled(false);
                            }
                            // Set on every non-null response, so the shown mobile number always
                            // matches the latest response.
                            tv_sellerPhone.setText(sellerPhone);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }
                });
    }

}
