/*
 * Tracks a coarse lifecycle state, owns a loading dialog and a CompositeDisposable, and runs
 * subclass hooks from onCreate. onCreate registers the activity with ActivityUtil, starts
 * LocationService when no coordinates are known, sends a socket check broadcast, then calls
 * setViewLayout, both initViewLayout overloads, initializeData and initBindListener in that order.
 * activityState moves through RESUMED, STOPED, FINISH and DESTROY, and showLoading checks it so no
 * dialog is shown once finishing. onDestroy unregisters the activity and clears the subscriptions,
 * while Bugtags receives resume, pause and key events.
 */
package com.shop.seller.common.wrapper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bugtags.library.Bugtags;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.R;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.pop.LoadingDialog;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements View.OnClickListener, MerchantTitleBar.TitleBarCallback {
    public static final int ACTIVITY_RESULT_SUC = -111;
    public final int ACTIVITY_RESULT_FAILED = -112;
    public String TAG = this.getClass().getName();
    public LoadingDialog loadingDialog;

    public OnPermissionResultCallback permissionResultCallback;
    public CompositeDisposable mCompositeDisposable;

    /**
     * Values rise with lifecycle progress, so isFinished and onStop can compare with >= and <.
     */
    public final int RESUMED = 10;
    public final int STOPED = 20;
    public final int FINISH = 30;
    public final int DESTROY = 40;

    /**
     * 0 means no tracked step has run yet, below every named state.
     */
    public int activityState = 0;

    /**
     * True for FINISH or DESTROY, false for 0, RESUMED and STOPED.
     */
    public boolean isFinished() {
        return activityState >= FINISH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate and removed only in onDestroy.
        ActivityUtil.addActivity(this);
        super.onCreate(savedInstanceState);

        // A latitude or longitude of exactly 0 counts as unknown, so the location service is
        // started unless it is already running.
        if (CommonData.Latitude == 0 || CommonData.Longitude == 0) {
            if (!Util.isServiceRunning(this, LocationService.class.getName())) {
                // From Android O on, background service starts are restricted, so
                // startForegroundService is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, LocationService.class));
                } else {
                    startService(new Intent(this, LocationService.class));
                }
            }
        }

        // A fresh container on each creation; addDisposable also recreates it if it is null.
        mCompositeDisposable = new CompositeDisposable();

        // Explicit broadcast with action check_socketio_state to the named receiver class in this
        // app's package, sent on every creation.
        Intent mIntent = new Intent();
        mIntent.setAction("check_socketio_state");
        mIntent.setClassName(this, "com.talvovo.flchatofandroid.ui.other.SocketIoReceiver");
        sendBroadcast(mIntent);

        // Hooks run after super.onCreate and the setup above, in this fixed order, so
        // initializeData and initBindListener run after the layout hooks.
        setViewLayout();
        initViewLayout();
        initViewLayout(savedInstanceState);

        initializeData();
        initBindListener();
    }

    /**
     * Subscriptions added here are cleared in onDestroy.
     */
    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    private void updatePushId(String pushId) {
    }

    public void initializeData() {
    }

    public void initViewLayout() {
    }

    public void initViewLayout(Bundle savedInstanceState) {
    }

    public void initBindListener() {
    }

    public void setViewLayout() {
    }

    /**
     * clear disposes every held subscription but leaves the container usable for later add calls.
     */
    public void clearDisposable() {
        if(mCompositeDisposable!=null) {
            mCompositeDisposable.clear();
        }
    }

    public void showLoading(String content) {
        showLoading(content, true);
    }

    public void showLoading() {
        showLoading("", true);
    }

    /**
     * Does nothing once finish or onDestroy has run. The dialog is created lazily and reused; if
     * it is already showing, the call returns without changing its text or cancelable flag.
     */
    public void showLoading(String content, boolean cancelable) {
        if (isFinished()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog.setCancelable(cancelable);
        try {
            loadingDialog.show();
            // Text is set only after show and only when non-empty, so showLoading() keeps the
            // dialog's own default text.
            if (!TextUtils.isEmpty(content)) {
                loadingDialog.setLoadingContent(content);
            }
        } catch (Exception e) {
            // Exceptions from show or setting the text are logged instead of thrown.
            Log.d(TAG, "==showLoading: " + e);
        }
    }

    /**
     * Dismiss exceptions are swallowed, so finish can call this without extra checks.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public int getColorFromId(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    @Override
    public void finish() {
        // State is set before dismissing so any later showLoading call is refused.
        activityState = FINISH;
        dismissLoading();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Marks DESTROY, unregisters from ActivityUtil and disposes subscriptions before the
        // framework teardown.
        activityState = DESTROY;
        ActivityUtil.removeActivity(this);
        clearDisposable();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    public void showTipsDialog(String content) {
        TipsDialog dialog = new TipsDialog(this, content);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set unconditionally, so a later resume replaces STOPED.
        activityState = RESUMED;
        Bugtags.onResume(this);
    }

    public boolean isFront() {
        // Only RESUMED counts, so this is false before the first onResume and after onStop, finish or onDestroy.
        return activityState == RESUMED;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only raises the state, so a stop after finish keeps FINISH or DESTROY and isFinished
        // stays true.
        if (activityState < STOPED) {
            activityState = STOPED;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are passed to Bugtags before normal dispatch; only super's result is
        // returned.
        Bugtags.onDispatchKeyEvent(this, event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * Set through permissionResultCallback to receive the permission results delivered to this
     * activity.
     */
    public interface OnPermissionResultCallback {
        void onPermissionResult(int requestCode, String[] permissions, int[] grandResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework handles the result; with no callback set, the result only
        // reaches super.
        if (permissionResultCallback != null) {
            permissionResultCallback.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Tints the status bar white via XStatusBarHelper, then switches it to dark mode.
     */
    public void titleBarWhiteTheme() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
    }

}
