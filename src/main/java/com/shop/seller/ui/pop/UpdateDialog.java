/*
 * Shows an app-update prompt for a VersionInfo, then downloads and installs the new APK. Tapping
 * update checks the install-unknown-apps permission on Android O and later, then requests storage
 * permissions, and showDownloadDialog opens a progress dialog and starts downApkRunnable on a new
 * thread. The worker streams the file to updateApkFile/client plus version plus .apk on external
 * storage. It writes the shared progress field and signals handler, which updates the progress
 * views on the main thread. installApk rebuilds the same path and opens the installer once
 * progress reaches 100; cancelling sets isInterceptDownload, which the worker checks after each
 * chunk.
 */
package com.shop.seller.ui.pop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.view.UpdataAPPProgressBar;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.version.VersionInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialog {

  public Dialog dialog;
  public TextView tv_title;
  public TextView tv_content;
  public TextView tv_cancel;
  public TextView tv_update;
  public VersionInfo info;
  public AlertDialog downloadDialog;
  public Context context;
  public Activity activity;
  /**
   * Reset to false by showDownloadDialog and set by the download dialog's cancel button; once
   * true, the download loop exits after writing the chunk in progress.
   */
  public boolean isInterceptDownload = false;
  public TextView tv_cancel_down;
  public UpdataAPPProgressBar progressBar;
  public TextView tv_ok;
  public TextView point_progress;
  /**
   * Download percentage from 0 to 100, written by the worker thread and read on the main thread by
   * handler and the install button; 100 marks a finished download.
   */
  public int progress = 0;

  /**
   * The no-argument Handler binds to the looper of the thread that creates this object, the same
   * thread that builds and shows the dialogs, so the view updates below run there rather than on
   * the worker.
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // Message 0 means the download finished: the bar and percentage label are hidden and the
        // title asks whether to install the new version.
        case 0:
          progressBar.setVisibility(View.INVISIBLE);
          tv_title.setText("安装包已就绪，是否安装？");
          tv_content.setText("新版本 v" + info.getVersion());
          point_progress.setVisibility(View.GONE);
          break;
        // Message 1 copies the current progress into the bar and the label, e.g. 42 shows as
        // "42%".
        case 1:
          //设置进度条
          progressBar.setProgress(progress);

          point_progress.setText(progress + "%");
          break;

        default:
          break;
      }
    }
  };

  /**
   * Download worker run on a background thread; it reaches views only through
   * activity.runOnUiThread, handler.sendEmptyMessage or handler.post.
   */
  public Runnable downApkRunnable = new Runnable() {
    @Override
    public void run() {
      // 第二步：android sdk判断SDcard是否能使用(可读可写)
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        // Without mounted external storage nothing is downloaded; the alert and the
        // progress-dialog dismissal run on the main thread.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("提示");
            dialog.setMessage("当前设备无SD卡，数据无法下载");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
            dialog.show();
            if (downloadDialog != null && downloadDialog.isShowing()) {
              // 请求失败进度条消失
              downloadDialog.dismiss();
            }
          }
        });

      } else {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
          // 第五步：创建一个URL对象，封装下载链接
          URL url = new URL(info.getDownloadURL());
          // 第六步：获得一个HttpURLConnection对象
          conn = (HttpURLConnection) url.openConnection();
          conn.connect();
          // 第八步：取得网络连接的总长度（字节数）
          int count = conn.getContentLength();
          // 第十步：获取服务器文件的输入流
          is = conn.getInputStream();
          // The folder is created when missing; the mkdirs result is only logged, so a failed
          // create shows up as an IOException when the output stream opens.
          File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/");
          if (!fileDir.exists()) {
            boolean isSuc = fileDir.mkdirs();
            Log.d("DownLoadFile", "==createFileSuc: " + isSuc);
          }
          // 第十一步：创建 client+版本号.apk 保存下载的apk文件
          String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/"
                  + "client" + info.getVersion() + ".apk";
          File file = new File(path);
          // 第十二步：创建一个本地文件流
          fos = new FileOutputStream(file);
          int total = 0;
          // 第十三步：定义读取缓冲区
          byte[] buffer = new byte[1024];
          // Reads 1024-byte chunks until read reports end of stream with a non-positive length,
          // which sets progress to 100 and sends message 0, or until the cancel flag is seen after
          // a chunk.
          do {
            int len = is.read(buffer);
            if (len <= 0) {
              // 下载完成
              progress = 100;
              handler.sendEmptyMessage(0);
              return;
            }
            // 第十四步：计算当前已下载的百分比
            total += len;
            // Bytes read over Content-Length, computed in float so the ratio isn't truncated to 0:
            // 51200 of 204800 bytes gives 25. When the server sends no length, getContentLength
            // returns -1 and progress stays 0 until the end.
            progress = count > 0 ? (int) ((float) total / count * 100) : 0;
            handler.sendEmptyMessage(1);
            // 第十五步：将下载的内容保存到本地文件
            fos.write(buffer, 0, len);
          } while (!isInterceptDownload);
        } catch (final IOException e) {
          Log.i("update", e.toString());
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (downloadDialog != null && downloadDialog.isShowing()) {
                // 请求失败进度条消失
                downloadDialog.dismiss();
              }
              ToastUtil.show(context, "请您开启本应用的存储权限");
            }
          });
        } finally {
          closeQuietly(fos);
          closeQuietly(is);
          if (conn != null) {
            conn.disconnect();
          }
        }
      }
    }
  };

  /**
   * Builds the prompt from the VersionInfo and shows it at once as non-cancelable, so only its own
   * buttons can close it.
   */
  public UpdateDialog(Context context, BaseActivity activity, String tag, VersionInfo info) {
    this.context = context;
    this.activity = activity;
    this.info = info;
    View view = View.inflate(context, R.layout.updata_dialog, null);
    TextView mtv = (TextView) view.findViewById(R.id.tv_gengxin_content);
    TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
    ImageView cancel = (ImageView) view.findViewById(R.id.iv_cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    tvVersion.setText(String.format("发现新版本:%s", info.getVersion()));
    mtv.setText(info.getDisplayMessage());
    mtv.setMovementMethod(ScrollingMovementMethod.getInstance());
    tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    tv_update = (TextView) view.findViewById(R.id.tv_updata);
    dialog = new Dialog(context, R.style.dialog_style_full);
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.show();
    init();

    // A getForceDown value of 0 shows both cancel controls; any other value hides them, leaving
    // update as the only way forward.
    if (info.getForceDown() == 0) {//非强制下载
      tv_cancel.setVisibility(View.VISIBLE);
      cancel.setVisibility(View.VISIBLE);
    } else {//强制下载
      cancel.setVisibility(View.GONE);
      tv_cancel.setVisibility(View.GONE);
    }


    tv_update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // On Android O and later, a missing install permission installs a result callback on the
        // activity for request code 1010 and requests the permission; a denied result opens the
        // settings page. Both branches then go on to the storage-permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          boolean b = context.getPackageManager().canRequestPackageInstalls();
          Log.d("updateDialog", "==installApk: " + b);
          if (!b) {
            ToastUtil.show(context, "未获取安装权,请授权");
            //请求安装应用的权限
            activity.permissionResultCallback = new BaseActivity.OnPermissionResultCallback() {
              @Override
              public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                if (requestCode == 1010){
                  if (grantResults.length > 0 && grantResults[0] !=
                          PackageManager.PERMISSION_GRANTED){
                    startInstallPermissionSettingActivity();
                  }
                }
              }
            };
            PermissionUtils.requestPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                    1010);
          }
          requestExternalPermission();
          Log.d("updateDialog", "==installApk: " + b);
        } else {
          requestExternalPermission();
        }
      }
    });
  }

  /**
   * 申请外部存储权限
   */
  public final void requestExternalPermission() {
    // Requests the PermissionUtils.IO_PERMISSIONS set with request code 113; the onHasPermission
    // callback opens the download dialog as long as the prompt dialog exists.
    PermissionUtils.checkAndRequestMorePermissions(activity,
            PermissionUtils.IO_PERMISSIONS,
            113,
            new PermissionUtils.PermissionRequestSuccessCallBack() {
              @Override
              public void onHasPermission() {
                if (dialog != null) {
                  showDownloadDialog();
                }
              }
            });
  }

  /**
   * 跳转至设置-允许安装未知来源-页面
   */
  public final void startInstallPermissionSettingActivity() {
    // FLAG_ACTIVITY_NEW_TASK lets the settings page start even when context is not an Activity.
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }


  /**
   * Wires the text cancel button to close the prompt; the icon cancel button does the same through
   * dismiss().
   */
  public final void init() {
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  public TextView getUpdateBtn() {
    return tv_update;
  }

  public void dismiss() {
    dialog.dismiss();
  }

  /**
   * Each call resets the cancel flag, rebuilds the views that handler writes to, shows a
   * non-cancelable progress dialog and starts a new download. The views must be assigned before
   * downloadApk runs, because the worker's messages reach handler, which uses them.
   */
  public void showDownloadDialog() {
    isInterceptDownload = false;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(false);
    View view = LayoutInflater.from(context).inflate(R.layout.update_prgress, null);
    progressBar = (UpdataAPPProgressBar) view.findViewById(R.id.progressBar);
    tv_ok = (TextView) view.findViewById(R.id.tv_ok);
    point_progress = (TextView) view.findViewById(R.id.progress_point);
    tv_cancel_down = (TextView) view.findViewById(R.id.tv_cancel_down);
    tv_title = (TextView) view.findViewById(R.id.tv_title);
    tv_content = (TextView) view.findViewById(R.id.tv_gengxin_content);
    // Closes the dialog and raises the flag; the worker stops after its current chunk, and the
    // partly written file stays on disk.
    tv_cancel_down.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("dddd", "tv_cancel_downtv_cancel_downtv_cancel_downtv_cancel_down");
        downloadDialog.dismiss();
        isInterceptDownload = true;
      }
    });
    // Installs only once progress has reached 100; before that a toast asks the user to wait.
    tv_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (progress >= 100) {
          installApk();
        } else {
          ToastUtil.show(context, "请等待下载完毕");
        }
      }
    });
    tv_ok = (TextView) view.findViewById(R.id.tv_ok);
    builder.setView(view);
    downloadDialog = builder.create();
    downloadDialog.show();
    downloadApk();
  }

  /**
   * Each call starts a new thread running the same shared runnable.
   */
  public final void downloadApk() {
    new Thread(downApkRunnable).start();
  }

  /**
   * Swallows the IOException from close so that one failing close does not stop the remaining
   * cleanup in finally.
   */
  private static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException ignored) {
      }
    }
  }

  // 安装应用
  public final void installApk() {
    // Rebuilds the path the worker writes to; if no file is there, nothing happens.
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/"
            + "client" + info.getVersion() + ".apk";
    File file = new File(path);
    // 如果没有文件，就不处理了
    if (!file.exists()) {
      return;
    }

    Intent intent = new Intent(Intent.ACTION_VIEW);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上的系统使用FileProvider兼容
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri apkUri =
              FileProvider.getUriForFile(context.getApplicationContext(), "com.shop.seller.fileProvider", file);
      intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    } else {
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android" +
              ".package-archive");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);

  }
}
