/*
 * Hosts a zxing CaptureFragment in fm_camera as a full-screen QR scanner and returns the decoded
 * text to the caller. onCreate asks for the camera permission. If it is already held, the callback
 * sets up the fragment at once; otherwise the grant arrives through onRequestPermissionsResult,
 * which does the same setup. A successful decode puts the text under "scanResult", sets
 * ACTIVITY_RESULT_SUC and closes the screen, and the back arrow closes it with no result.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shop.seller.R;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.PermissionUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@Route(path = "/app/ScanQRCodeWebActivity")
public class ScanQRCodeWebActivity extends BaseActivity {

    public ImageView iv_back;
    /**
     * A successful decode returns exactly one result and finishes, so the caller gets the text
     * once per opening of this screen.
     */
    public CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("scanResult", result);
            setResult(ACTIVITY_RESULT_SUC, resultIntent);
            finish();
        }

        // A failed decode does nothing, so the activity stays open on the scanner.
        @Override
        public void onAnalyzeFailed() {

        }
    };

    /**
     * The camera permission request (code 1888) sets up the capture fragment once the permission
     * is held, with the my_camera layout and analyzeCallback, in place of fm_camera.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code_web);
        int color = getColorFromId(R.color.black);
        XStatusBarHelper.tintStatusBar(this, color, 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 请求相机权限
        PermissionUtils.checkAndRequestPermission(ScanQRCodeWebActivity.this, Manifest.permission.CAMERA,
                1888, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        setupCaptureFragment();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a reply for request 1888 that grants the first permission sets up the scanner. An
        // empty grantResults array, as when the request is cancelled, and a denial are both
        // skipped, which leaves the screen without a camera view.
        if (requestCode == 1888 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCaptureFragment();
        }
    }

    /**
     * Reached from both the already-granted callback and the permission result. replace swaps out
     * whatever sits in fm_camera rather than stacking a second scanner on top.
     */
    private void setupCaptureFragment() {
        //Fragment作为主体，
        CaptureFragment fragment = new CaptureFragment();
        //设置相机布局
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera);
        //设置回调
        fragment.setAnalyzeCallback(analyzeCallback);
        //替换
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_camera, fragment).commit();
    }
}
