/*
 * Collects a nickname and a phone number, sends them with insert, and shows the returned promotion
 * QR code in a dialog. Both text watchers apply the same rule, marking the save button selected
 * only while both fields are non-empty, so typing in either field re-evaluates it. The title bar's
 * right button opens the QR code list screen.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.PromotionQrCodeBean;
import com.shop.seller.ui.pop.PromotionQrCodeDialog;

public class PromotionQrCodeAcivity extends BaseActivity {

    public EditText edit_name,edit_phone;//昵称  手机号
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_qrcode);
        initView();
    }

    public final void initView(){
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields, not just s, because a change in either one can flip the
                // result; for example, "a" and "" leave the button unselected.
                if(edit_name.getText().toString().length()>0&&edit_phone.getText().toString().length()>0){
                    findViewById(R.id.tv_save).setSelected(true);//改变按钮颜色
                } else {
                    findViewById(R.id.tv_save).setSelected(false);
                }
            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edit_name.getText().toString().length()>0&&edit_phone.getText().toString().length()>0){
                    findViewById(R.id.tv_save).setSelected(true);//改变按钮颜色
                } else {
                    findViewById(R.id.tv_save).setSelected(false);
                }

            }
        });
        // The click listener does not read the selected state, so insert sends whatever the fields
        // hold.
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insert();
            }
        });
    }

    public final void insert(){
        // The name and phone are sent exactly as typed, with no trimming or format checks.
        MerchantClientApi.getHttpInstance().insert(
                edit_name.getText().toString(),
                edit_phone.getText().toString()//手机号
        ).enqueue(new HttpCallBack<PromotionQrCodeBean>(this) {
            @Override
            public void onSuccess(PromotionQrCodeBean bean, String code, String msg) {
                // The dialog receives the response bean as returned, and its button callbacks take
                // no action.
                PromotionQrCodeDialog dialog = new PromotionQrCodeDialog(PromotionQrCodeAcivity.this, bean);
                dialog.show();
                dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Bundle bundle) {

                    }
                });
            }

            @Override
            public void onFailure(HttpFailedData errorMsg) {

            }
        });
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        startActivity(new Intent(this, PromotionQrCodeListAcivity.class));
    }
}
