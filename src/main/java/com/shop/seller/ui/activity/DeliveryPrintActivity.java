/*
 * Shows the printer choice screen, with a Bluetooth row and a cloud row that both go to this
 * activity's onClick because the activity is registered as their listener. onResume reads the
 * Bluetooth connection state from the shared BtPrinterManager singleton each time the screen
 * becomes visible. A connection made in a screen opened from here therefore shows up when the user
 * comes back.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;

public class DeliveryPrintActivity extends BaseActivity {
    public View rl_blue, rl_cloud;
    public TextView tvBtStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_print);

        findViewById(R.id.layout_content).setBackgroundColor(getResources().getColor(R.color.text1));
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.FF6393FF), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);

        rl_blue = findViewById(R.id.rl_blue);
        rl_cloud = findViewById(R.id.rl_cloud);
        tvBtStatus = findViewById(R.id.tvBtStatus);

        rl_blue.setOnClickListener(this);
        rl_cloud.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is read again on every resume, and empty text for the not-connected case
        // clears a device name left from an earlier visit.
        if (BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {
            tvBtStatus.setText(BtPrinterManager.getInstance().getLastConnectDeviceName() + "\n已连接");
        } else {
            tvBtStatus.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_blue: {

                // Support is checked first so the connect screen never opens on a device without
                // Bluetooth; the toast tells the user and the click ends there.
                if (!BtPrinterManager.getInstance().isDeviceSupportBluetooth()) {
                    ToastUtil.show(this, "检测到设备不支持蓝牙");
                    return;
                }
                // A live connection goes to the result screen by route path, passing the last
                // device name under "name"; otherwise the Bluetooth printer activity opens to pick
                // a device.
                if (BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {
                    ARouter.getInstance().build("/app/btPrinter/BluetoothConnectResultActivity")
                            .withString("name", BtPrinterManager.getInstance().getLastConnectDeviceName())
                            .navigation();
                } else {
                    Intent intent = new Intent(this, BlueToothPrinterActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_cloud: {
                // The cloud option opens the general web view with a page address, an empty
                // fullFlag and the same label as both appKey and title.
                Intent intent = new Intent(this, GeneralWebViewActivity.class);
                intent.putExtra("fullFlag", "");
                intent.putExtra("url", "https://cdn.example/apph5/sellerApp/sellerProtocol/yunPrint/print.html");
                intent.putExtra("appKey", "云打印");
                intent.putExtra("title", "云打印");
                startActivity(intent);
            }
            break;

        }
    }
}
