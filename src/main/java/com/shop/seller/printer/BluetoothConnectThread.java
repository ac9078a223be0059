package com.shop.seller.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Opens an RFCOMM (serial port profile) connection to a Bluetooth printer off the main thread.
 * The callback runs on this thread: success hands over the connected socket, failure the reason.
 */
public class BluetoothConnectThread extends Thread {

    /** The well-known UUID of the serial port profile that ticket printers offer. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface BluetoothConnectCallback {
        void connectSuccess(BluetoothSocket bluetoothSocket);

        void connectFailed(String errMessage);
    }

    private final BluetoothDevice device;
    private final BluetoothConnectCallback callback;

    public BluetoothConnectThread(BluetoothDevice device, BluetoothConnectCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Discovery slows a connection down; it is stopped first.
            adapter.cancelDiscovery();
        }
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            callback.connectSuccess(socket);
        } catch (IOException | RuntimeException e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already failed; nothing more to release
                }
            }
            callback.connectFailed(e.getMessage() == null ? "连接失败" : e.getMessage());
        }
    }
}
