/*
 * Takes a new mobile number typed twice and, if both entries are equal and not empty, sends it to
 * the server together with Constants.SYSTEM_TYPE. On success it shows the server's message and
 * finishes with result code 100. The verification screen that opened it treats that code as the
 * signal to close as well.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

public class ShopPhoneNewPhoneActivity extends BaseActivity {

    public EditText edit_new_phone;
    public EditText edit_new_phone_twice;
    public Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_phone_newphone);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //设置状态栏黑字
        XStatusBarHelper.setStatusBarDarkMode(this);
        edit_new_phone = (EditText) findViewById(R.id.edit_new_phone);
        edit_new_phone_twice = (EditText) findViewById(R.id.edit_new_phone_twice);
        btnSubmit = (Button) findViewById(R.id.btn_newphone);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the second field is checked for emptiness; since the two entries must then
                // be equal, the first cannot be empty either when the request is sent.
                if (Util.isEmpty(edit_new_phone_twice.getText().toString())) {
                    ToastUtil.show(ShopPhoneNewPhoneActivity.this, "手机号不能为空");
                } else {
                    if (edit_new_phone_twice.getText().toString().equals(edit_new_phone.getText().toString())) {
                        MerchantClientApi.getHttpInstance()
                                .updateSellerPhone(edit_new_phone_twice.getText().toString(), Constants.SYSTEM_TYPE)
                                .enqueue(new HttpCallBack<JSONObject>(ShopPhoneNewPhoneActivity.this) {
                                    @Override
                                    public void onSuccess(JSONObject data, String code, String msg) {
                                        ToastUtil.show(ShopPhoneNewPhoneActivity.this, msg);
                                        // The caller reads only the result code 100; this intent
                                        // carries no extras.
                                        Intent intent = new Intent(ShopPhoneNewPhoneActivity.this, ForgetPasswordActivity.class);
                                        setResult(100, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(HttpFailedData data) {

                                    }
                                });
                    } else {
                        // Mismatched entries send nothing and leave both fields as typed.
                        ToastUtil.show(ShopPhoneNewPhoneActivity.this, "两次输入手机号不一致");
                    }
                }
            }
        });
    }

}
