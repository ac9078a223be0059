/*
 * Watches ACL link broadcasts for a Bluetooth printer and tries to restore the link when it drops.
 * A connect event for a supported device shows a success toast and closes the manager's error
 * dialog. A disconnect runs reConnectDevice, which skips the two printer screens and plays a voice
 * alert if Bluetooth is off. Otherwise it starts a BluetoothConnectThread to the printer MAC saved
 * with SpUtil. A failed reconnect plays the alert and shows the error dialog.
 */
package com.shop.seller.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.shop.seller.R;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.printer.BluetoothConnectThread;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;
import com.shop.seller.ui.btprinter.activity.BluetoothConnectResultActivity;

import java.util.ArrayList;
import java.util.List;

public class BluetoothConnectRecevier extends BroadcastReceiver {
    /**
     * Default adapter captured at construction; reConnectDevice reads its enabled state.
     */
    public BluetoothAdapter mBluetoothAdapter;
    public Context context;
    /**
     * Holds the latest reconnect attempt; each disconnect that gets past the checks replaces it
     * with a new one.
     */
    public BluetoothConnectThread bluetoothConnectThread;
    /**
     * Class names of activities on which a disconnect must not trigger a reconnect. They are
     * compared with the value of ActivityUtil.getTopActivityName().
     */
    public List<String> unReconnectActivities = new ArrayList<>();

    /**
     * The context kept here, not the one passed to onReceive, is what reConnectDevice later uses
     * for preferences and audio.
     */
    public BluetoothConnectRecevier(Context context) {
        this.context = context;
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        unReconnectActivities.add(BlueToothPrinterActivity.class.getName());
        unReconnectActivities.add(BluetoothConnectResultActivity.class.getName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED: {
                // Only devices that BtPrinterManager reports as supported clear the error dialog;
                // other devices connecting are ignored.
                if (device != null && BtPrinterManager.getInstance().isSupport(device.getName())) {
                    Log.i("bluetooth", "蓝牙已连接");
                    ToastUtil.show(ActivityUtil.getLastActivity(), "蓝牙打印机连接成功");
                    BtPrinterManager.getInstance().dismissErrorDialog();
                }
            }
            break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                Log.i("bluetooth", "蓝牙已断开");
                // Disconnects are not filtered by device, so any device dropping its link starts
                // the reconnect path.
                reConnectDevice();
            }
            break;
        }
    }

    public void reConnectDevice()
    {
        ActivityUtil.getTopActivityName();
        if (unReconnectActivities.contains(ActivityUtil.getTopActivityName()))
        {
            //如果是在属于不需要重连的页面，则不进行重连
            Log.i("bluetooth","不重连");
            return;
        }

        // With the adapter off no connection can be made, so only the disconnect sound plays and
        // the error dialog is not shown.
        if (!mBluetoothAdapter.isEnabled())
        {
            Util.playRawAudio(context.getApplicationContext(), R.raw.voice_bluetooth_disconnect);
            return;
        }

        new SpUtil(context).getString("BlueToothPrinterName");
        // The stored value is the printer's MAC. Empty means no saved printer, so there is nothing
        // to reconnect.
        String deviceMac = new SpUtil(context).getString("BlueToothPrinterMac");
        if (deviceMac.equals(""))
        {
            return;
        }

        // getRemoteDevice builds a device object from the address alone, without scanning.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
        if (device == null)
        {
            return;
        }
        ToastUtil.show(ActivityUtil.getLastActivity(), "蓝牙打印机已断开,正在重新连接");
        Log.i("bluetooth", "开始重连");
        // Only failure is handled in the callback: it plays the disconnect sound and shows the
        // manager's error dialog.
        bluetoothConnectThread = new BluetoothConnectThread(device, new BluetoothConnectThread.BluetoothConnectCallback() {
            @Override
            public void connectFailed(String error)
            {
                Log.i("bluetooth", "重连失败");
                Util.playRawAudio(context.getApplicationContext(), R.raw.voice_bluetooth_disconnect);
                BtPrinterManager.getInstance().showBluetoothConnectErrorDialog();
            }

            // Nothing is done here on success. If the link comes up, the ACL_CONNECTED branch of
            // onReceive shows the toast and closes the dialog.
            @Override
            public void connectSuccess(BluetoothSocket bluetoothSocket)
            {

            }

        });
        bluetoothConnectThread.start();
    }
}
