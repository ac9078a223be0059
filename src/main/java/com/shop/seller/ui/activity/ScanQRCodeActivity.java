/*
 * Shows a QR code scanner and sends each decoded text to the server as a write-off scan; a
 * successful lookup opens WriteOffConfirmActivity with the returned goods. The camera fragment is
 * attached only once camera permission is held, either at once in onCreate or after the request in
 * onRequestPermissionsResult. The type extra is passed on to manual input and decides whether this
 * screen closes after a scan.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.util.PermissionUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanQRCodeActivity extends BaseActivity {

    /**
     * Read from the type extra; the value "order" makes this screen close once a scan succeeds.
     */
    public String type;
    public static ScanQRCodeActivity activity;

    //控件
    public ImageView iv_back;

    public TextView tv_right;
    public TextView btn_manual_input;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        // Holds the most recently created instance in a static field, cleared in onDestroy.
        activity = this;
        type = getIntent().getStringExtra("type");
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.black), 0);
        iv_back = findViewById(R.id.iv_back);
        tv_right = findViewById(R.id.tv_right);
        // The right-hand text opens the verification record list.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanQRCodeActivity.this, VerificationRecordActivity.class);
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_manual_input = findViewById(R.id.btn_manual_input);
        btn_manual_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanQRCodeActivity.this, ManualInputActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // When the call returns true the camera starts now; otherwise starting it is left to
        // onRequestPermissionsResult under request code 1.
        if (PermissionUtils.checkAndRequestPermissionWithReturn(this, "android.permission.CAMERA", 1)) {
            initCamera();
        }
    }
    
    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance already stored there is kept.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Replaces the container content with a CaptureFragment that uses the my_camera layout, and
     * wires analyzeCallback for decode results. That field is set at construction, before
     * onCreate, so it is never null here.
     */
    public final void initCamera() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_zxing_container, captureFragment);
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result = true;
        // An empty result array, which Android delivers when the request is cancelled, counts as
        // denied. Any denied entry also closes the screen with a toast.
        if (requestCode == 1) {
            int count = grantResults.length;
            if(count!=0) {
                for (int grant : grantResults) {
                    if (grant == PackageManager.PERMISSION_DENIED) {
                        result = false;
                    }
                }
            }else {
                result=false;
            }
            if (!result) {
                ToastUtil.show(this, "请授权相机权限");
                finish();
                return;
            } else {
                initCamera();
            }
        }
    }

    public CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The decoded string is sent to the server as it is.
            MerchantClientApi.getHttpInstance()
                    .getWriteOffScavenging(result)
                    .enqueue(new HttpCallBack<WriteOffGoodsBean>(ScanQRCodeActivity.this,true) {
                        @Override
                        public void onSuccess(WriteOffGoodsBean data, String code, String message) {
                            Intent intent = new Intent(ScanQRCodeActivity.this, WriteOffConfirmActivity.class);
                            // For order scans this screen is finished first; the confirm screen
                            // still starts, because the startActivity call below runs regardless.
                            if (type.equals("order")) {
                                finish();
                            }
                            intent.putExtra("data", data);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(HttpFailedData failedData) {
                        }
                    });
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };
}
