/*
 * Takes one photo with a CameraKit view, shows it in an overlay, writes it as a JPEG under
 * external storage and returns its path to the caller. onResume asks for the camera permission and
 * starts the preview only once it is granted, and onPause stops it. A capture tap leads to the
 * camera listener. The listener decodes the JPEG bytes, reveals the preview overlay and calls
 * saveImageFile, which sets currentPath only on a successful write. The use button reads
 * currentPath, so it returns whatever the last successful save left there.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraActivity extends BaseActivity {

    public CameraView cameraKitView_camera;
    public FrameLayout layout_camera_preview;
    public ImageView img_camera_preview;
    /**
     * Absolute path of the last photo written. It is null until a save succeeds and is reset to
     * null at the start of every save, so a failed save cannot hand back an older file.
     */
    public String currentPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        cameraKitView_camera = findViewById(R.id.cameraKitView_camera);
        layout_camera_preview = findViewById(R.id.layout_camera_preview);
        img_camera_preview = findViewById(R.id.img_camera_preview);
        findViewById(R.id.tv_camera_back).setOnClickListener(this);
        findViewById(R.id.tv_camera_capture).setOnClickListener(this);
        findViewById(R.id.tv_camera_cancel).setOnClickListener(this);
        findViewById(R.id.tv_camera_use).setOnClickListener(this);

        // The bitmap decoded here is both shown and saved, so the overlay appears even when the
        // later save fails.
        cameraKitView_camera.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                img_camera_preview.setImageBitmap(bmp);
                layout_camera_preview.setVisibility(View.VISIBLE);
                saveImageFile(bmp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera_back:
                finish();
                break;
            case R.id.tv_camera_capture:
                try {
                    // The overlay only appears through onPictureTaken, so a capture call that
                    // throws here is dropped and leaves the screen as it was.
                    cameraKitView_camera.captureImage();
                } catch (Exception ignored) {
                }
                break;
            case R.id.tv_camera_cancel:
                // Restarts the preview and hides the overlay. currentPath keeps the discarded
                // photo's path until the next save clears or replaces it.
                cameraKitView_camera.start();
                layout_camera_preview.setVisibility(View.GONE);
                break;
            case R.id.tv_camera_use:
                if (currentPath == null) {
                    ToastUtil.show(CameraActivity.this, "照片保存失败,请重新拍照");
                    break;
                }
                // The caller reads an ImageItem list under "extra_result_items" with result code
                // -111. It holds only the last saved path.
                ArrayList<ImageItem> images = new ArrayList<>();
                images.add(new ImageItem(currentPath));

                Intent intent = new Intent();
                intent.putExtra("extra_result_items", images);
                setResult(ACTIVITY_RESULT_SUC, intent);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back after a denial asks again. The camera starts
        // only in the granted callback.
        AndPermission.with(this).runtime().
                permission(Permission.Group.CAMERA)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.show(CameraActivity.this, "获取权限失败,请在设置中开启相机权限");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        cameraKitView_camera.start();
                    }
                }).start();
    }

    @Override
    public void onPause() {
        // The camera is stopped on each pause and is started again only through the permission
        // check in onResume.
        cameraKitView_camera.stop();
        super.onPause();
    }

    public final void saveImageFile(Bitmap bitmap) {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lt/image/";
        // The name has one-second resolution, so two saves in the same second share a file name
        // and the second write replaces the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())) + ".jpg";
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirPath, fileName);
        // The path is recorded only after the compression and write succeed.
        currentPath = null;
        OutputStream os = null;
        try {
            os = new FileOutputStream(myCaptureFile);
            // This re-encodes the decoded bitmap at quality 80 rather than writing the camera's
            // own bytes. compress returns false when encoding fails, which leaves currentPath
            // null.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            if (written) {
                currentPath = myCaptureFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
