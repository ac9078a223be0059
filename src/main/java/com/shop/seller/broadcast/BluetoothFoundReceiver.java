/*
 * Forwards Bluetooth discovery broadcasts (device found, scan started, scan finished) to a single
 * OnSearchListener. It passes along the EXTRA_DEVICE read from the intent. Nothing is forwarded
 * while no listener is set.
 */
package com.shop.seller.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothFoundReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held; setListener replaces any previous one.
     */
    public OnSearchListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Only ACTION_FOUND carries EXTRA_DEVICE. For the started and finished actions the extra
        // is absent, so onStart and onFinish receive null.
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            if (listener!=null){
                listener.onFound(device);
            }
        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
            if (listener!=null){
                listener.onStart(device);
            }
        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            if (listener!=null){
                listener.onFinish(device);
            }
        }
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener{
        void onFound(BluetoothDevice device);
        void onStart(BluetoothDevice device);
        void onFinish(BluetoothDevice device);
    }
}
