/*
 * Lets staff type a write-off code instead of scanning one. Tapping tv_check sends the text to
 * getWriteOffScavenging. On success it opens WriteOffConfirmActivity with the returned
 * WriteOffGoodsBean under "data", closes this screen, and for type "order" also closes the scanner
 * held in ScanQRCodeActivity.activity. The title bar's right button opens
 * VerificationRecordActivity, and onFailure does nothing here.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.WriteOffGoodsBean;

public class ManualInputActivity extends BaseActivity {
    public MerchantTitleBar titleBar;
    public EditText et_code;
    public TextView tv_check;
    /**
     * Read from the "type" extra and may be null; only "order" changes behaviour.
     */
    public String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        XStatusBarHelper.tintStatusBar(this,getColorFromId(R.color.white),0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        type=getIntent().getStringExtra("type");
        titleBar=findViewById(R.id.merchantTitleBarManualInput);
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                Intent intent=new Intent(ManualInputActivity.this,VerificationRecordActivity.class);
                startActivity(intent);
            }
        });
        et_code=findViewById(R.id.et_code);
        tv_check=findViewById(R.id.tv_check);
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the text exactly as typed, including an empty string, with no local check
                // first.
                MerchantClientApi.getHttpInstance().getWriteOffScavenging(et_code.getText().toString()).enqueue(new HttpCallBack<WriteOffGoodsBean>(ManualInputActivity.this,true) {
                    @Override
                    public void onSuccess(WriteOffGoodsBean result, String code, String message) {
                        Intent intent = new Intent(ManualInputActivity.this, WriteOffConfirmActivity.class);
                        intent.putExtra("data", result);
                        startActivity(intent);
                        // finish() does not end this method, so the scanner check and the toast
                        // still run afterwards.
                        finish();
                        if("order".equals(type)){
                           // Null-checked because this screen can be opened with type "order" when
                           // no scanner is open, in which case nothing else is closed.
                           if(ScanQRCodeActivity.activity!=null) ScanQRCodeActivity.activity.finish();
                        }
                        ToastUtil.show(ManualInputActivity.this, message);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
            }
        });
    }
}
