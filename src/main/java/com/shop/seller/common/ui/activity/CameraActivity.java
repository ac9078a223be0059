/*
 * Screen that captures one photo with CameraKit, shows it for review, saves it as a JPEG on
 * external storage and returns its path to the caller. The camera starts in onResume once the
 * camera permission is granted and stops in onPause. Taking a picture fires the listener, which
 * decodes the bytes, shows the preview overlay and writes the file. Retake hides the overlay and
 * restarts the camera. Confirm returns currentPath wrapped in an ImageItem list, and cancel
 * finishes without a result.
 */
package com.shop.seller.common.ui.activity;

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
import com.shop.seller.common.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
     * Absolute path of the last saved photo; it is null before any capture and after a failed
     * save, and confirm will not finish while it is null.
     */
    public String currentPath;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cameraKitView_camera = findViewById(R.id.cameraKitView_camera);
        layout_camera_preview = findViewById(R.id.layout_camera_preview);
        img_camera_preview = findViewById(R.id.img_camera_preview);

        findViewById(R.id.btn_camera_cancel).setOnClickListener(this);
        findViewById(R.id.btn_camera_take).setOnClickListener(this);
        findViewById(R.id.btn_camera_reTake).setOnClickListener(this);
        findViewById(R.id.btn_camera_confirm).setOnClickListener(this);

        cameraKitView_camera.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                // The bitmap is shown before it is saved, so the preview appears even when the
                // save fails.
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                img_camera_preview.setImageBitmap(bitmap);
                layout_camera_preview.setVisibility(View.VISIBLE);
                saveImageFile(bitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_camera_reTake) {
            cameraKitView_camera.start();
            layout_camera_preview.setVisibility(View.GONE);

        } else if (id == R.id.btn_camera_confirm) {
            if (currentPath == null) {
                ToastUtil.show(CameraActivity.this, "照片保存失败,请重新拍照");
                return;
            }
            ArrayList<ImageItem> result = new ArrayList<>();
            // currentPath is set only in saveImageFile, so it refers to the last captured picture,
            // or is null if saving it failed.
            result.add(new ImageItem(currentPath));
            Intent intent = new Intent();
            // The result is a one-element ImageItem list under the key extra_result_items.
            intent.putExtra("extra_result_items", result);
            setResult(ACTIVITY_RESULT_SUC, intent);
            finish();

        } else if (id == R.id.btn_camera_take) {
            try {
                // Exceptions thrown by the capture call become a toast; a successful capture
                // delivers its bytes through onPictureTaken.
                cameraKitView_camera.captureImage();
            } catch (Exception ignore) {
                ToastUtil.show(CameraActivity.this, "拍照失败,请重试");
            }

        } else if (id == R.id.btn_camera_cancel) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission request runs on every resume, so returning from settings with the
        // permission now granted starts the camera; on denial the camera is not started and only a
        // toast is shown.
        AndPermission.with(this)
                .runtime().permission(Permission.Group.CAMERA).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtil.show(CameraActivity.this, "获取权限失败,请在设置中开启相机权限");
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                cameraKitView_camera.start();
            }
        }).start();
    }

    @Override
    public void onPause() {
        cameraKitView_camera.stop();
        super.onPause();
    }

    /**
     * 保存照片至SDCARD
     *
     * @param bmp 图片
     */
    public final void saveImageFile(Bitmap bmp) {
        // Photos go to lt/image under the external storage root with names in the form
        // yyyyMMdd_HHmmss.jpg. Two captures in the same second get the same name, and
        // FileOutputStream replaces the earlier file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/lt/image/";
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String fileName = df.format(new Date(System.currentTimeMillis())) + ".jpg";
        File dir = new File(path);
        // If the folder cannot be created, opening the stream below throws an IOException, which
        // leaves currentPath null.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        File f = new File(path, fileName);
        FileOutputStream fOut = null;
        // currentPath is cleared before writing and points at this file only once the write
        // succeeds.
        currentPath = null;
        try {
            fOut = new FileOutputStream(f);
            // Quality 80 on JPEG's 0–100 scale; flush runs before the path is recorded so the data
            // is written out first.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            currentPath = f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even after a failed write; a close error is only logged and
            // does not reset currentPath.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
