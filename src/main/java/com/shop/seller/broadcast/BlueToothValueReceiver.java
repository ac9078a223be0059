/*
 * Reacts to system Bluetooth on/off broadcasts. When the radio turns off, it asks BtPrinterManager
 * to show its connection error dialog, but only if a printer was connected before. When the radio
 * turns on, it posts a BtConnectEvent on the default EventBus, tagged with the top activity's
 * name. Every other adapter state is ignored.
 */
package com.shop.seller.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.printer.BtPrinterManager;

import org.greenrobot.eventbus.EventBus;

public class BlueToothValueReceiver extends BroadcastReceiver
{
    /**
     * Fallback for EXTRA_STATE when the intent lacks it. It matches neither STATE_OFF nor
     * STATE_ON, so such an intent falls to the default branch and does nothing.
     */
    public static int DEFAULT_VALUE_BULUETOOTH = 1000;

    public class BtConnectEvent
    {
        public int code;
        public String activityName;

        public BtConnectEvent(int code,String activityName,String data)
        {
            this.code = code;
            this.activityName = activityName;
        }

        public String getActivityName()
        {
            return activityName;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
        {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, DEFAULT_VALUE_BULUETOOTH);
            switch (blueState)
            {
                case BluetoothAdapter.STATE_OFF:
                {
                    Log.i("bluetooth","蓝牙开关已关闭");
                    // A non-empty last-device value means a printer had been connected, so losing
                    // the radio counts as losing the printer. An empty value means there is
                    // nothing to warn about.
                    if (!BtPrinterManager.getInstance().getLastConnectDevice().equals(""))
                    {
                        BtPrinterManager.getInstance().showBluetoothConnectErrorDialog();
                    }
                }
                break;
                case BluetoothAdapter.STATE_ON:
                {
                    Log.i("bluetooth","蓝牙开关已打开");
                    // The event carries code 1 and the name of the activity on top when the radio
                    // came on, for subscribers to compare against.
                    EventBus.getDefault().post(new BtConnectEvent(1, ActivityUtil.getTopActivityName(),"连接成功"));
                }
                break;

                default:
                    break;
            }

        }
    }

}
