/*
 * Keeps one shared Bluetooth printer connection and prints order tickets over it. connectBluetooth
 * reads the saved printer MAC and name from SpUtil, sets currentType from the name, and connects
 * on a BluetoothConnectThread, whose success callback stores the socket and opens its streams
 * through setBluetoothSocket. write renders an OrderDetailBean into a ticket bitmap with
 * PrinterHelper and sends an initialising sequence, the bitmap bytes and a closing sequence, but
 * only when currentType is one of the two supported names. It also shows dialogs on the latest
 * activity that ask to enable Bluetooth or report a connection error.
 */
package com.shop.seller.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.ui.dialog.BluetoothPrinterConnectErrorDialog;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.wrapper.MerchantClientApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙管理类
 */

public class BtPrinterManager {
    /**
     * A static singleton; destroy nulls it, so the next getInstance builds a new manager.
     */
    public static BtPrinterManager instance;

    public SpUtil spUtil;

    public BluetoothSocket bluetoothSocket;
    public OutputStreamWriter writer = null;
    public OutputStream os = null;
    public PrinterHelper helper;
    public List<String> supportPrinterTypes;
    /**
     * Stays empty until setCurrentType accepts a supported name, and while it matches no case,
     * write prints nothing.
     */
    public String currentType = "";

    /**
     * The outer check skips the lock once the manager exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static BtPrinterManager getInstance() {
        if (instance == null) {
            synchronized (BtPrinterManager.class) {
                if (instance == null) {
                    instance = new BtPrinterManager();
                }
            }
        }
        return instance;
    }

    public BtPrinterManager() {
        spUtil = new SpUtil(MerchantClientApplication.getContext());
        helper = new PrinterHelper();
        supportPrinterTypes = new ArrayList<String>();
        // Only these exact names are accepted, because the lookups use List.contains, which is
        // case-sensitive for strings.
        supportPrinterTypes.add("PT-280");
        supportPrinterTypes.add("mini-printer");
    }

    public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
        // A different socket replaces the old one only after the old one is closed; passing the
        // same socket again keeps it open.
        if (this.bluetoothSocket != null && this.bluetoothSocket != bluetoothSocket) {
            disconnectBluetooth();
        }
        this.bluetoothSocket = bluetoothSocket;
        try {
            os = bluetoothSocket.getOutputStream();
            // os carries raw bytes for bitmaps and writer encodes characters as GBK, and both
            // write to the socket's output stream. If getOutputStream throws, the error is printed
            // and the new socket stays stored alongside the previous streams.
            writer = new OutputStreamWriter(bluetoothSocket.getOutputStream(), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化打印机函数
     */
    public void initPrinter() throws IOException {
        // Needs writer from setBluetoothSocket; flush sends these bytes before the bitmap data
        // goes out on os.
        writer.write(0x1B);
        writer.write(0x40);
        writer.flush();
    }

    /**
     * 打印图片
     */
    public void printBitmap(Bitmap bt) throws Exception {
        // compressPic and then draw2PxPoint turn the bitmap into one command byte array, which is
        // written in a single call.
        Bitmap bitmap = PrinterHelper.compressPic(bt);
        byte[] command = PrinterHelper.draw2PxPoint(bitmap);
        os.write(command);
        os.flush();
    }

    /**
     * 打印走纸结束
     */
    public void printBitmapEnd() throws IOException {
        // Sent raw on os after the bitmap to finish the ticket.
        byte[] printBitmapEnd = {0x1D, 0x4C, 0x1F, 0};
        os.write(printBitmapEnd);
        os.flush();
    }


    /**
     * 返回上次连接的蓝牙mac
     */
    public String getLastConnectDevice() {
        // connectBluetooth reads the same key, and when the stored MAC is empty it stops.
        return spUtil.getString("BlueToothPrinterMac");
    }

    /**
     * 返回上次连接的蓝牙名字
     */
    public String getLastConnectDeviceName() {
        return spUtil.getString("BlueToothPrinterName");
    }

    public boolean isBlueToothPrinterConnect() {
        // Counts as connected only when a socket is stored and reports isConnected.
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    public boolean isBluetoothOpen() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public void disconnectBluetooth() {
        try {
            // The field is nulled only after close succeeds; a failure is logged under "bluetooth"
            // and the old reference stays.
            bluetoothSocket.close();
            bluetoothSocket = null;
        } catch (Exception e) {
            Log.i("bluetooth", e.toString());
        }
    }

    /**
     * 蓝牙连接回调
     */
    public interface BluetoothEvent {
        void onBluetoothConnectSuccess(BluetoothSocket bluetoothSocket);

        void onBluetoothConnectFail(String err);
    }

    public void connectBluetooth(final BluetoothEvent event) {
        final String mac = spUtil.getString("BlueToothPrinterMac");
        final String name = spUtil.getString("BlueToothPrinterName");
        // With no saved MAC nothing happens, and neither callback is called.
        if (mac.equals("")) {
            return;
        }
        // The saved value is the printer's MAC; the adapter gives the device for it.
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        if (bluetoothDevice == null) {
            return;
        }
        // With Bluetooth off, the user is asked to enable it and no connection is tried, so the
        // caller gets no callback.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showRequestBtConnectDialog();
            return;
        }
        // An unsupported saved name leaves currentType unchanged, so the connection can still
        // succeed while write prints nothing.
        setCurrentType(name);
        BluetoothConnectThread connectThread = new BluetoothConnectThread(bluetoothDevice, new BluetoothConnectThread.BluetoothConnectCallback() {
            @Override
            public void connectSuccess(BluetoothSocket bluetoothSocket) {
                // The socket is stored before the event fires, so the handler can print straight
                // away.
                setBluetoothSocket(bluetoothSocket);
                event.onBluetoothConnectSuccess(bluetoothSocket);
            }

            @Override
            public void connectFailed(String errMessage) {
                event.onBluetoothConnectFail(errMessage);
            }
        });
        connectThread.start();
    }

    public CustomerDialog btConnectdialog = null;

    public void showRequestBtConnectDialog() {
        final Activity activity = ActivityUtil.getLastActivity();
        // Built on the latest activity; both buttons dismiss through the btConnectdialog field,
        // which is assigned before show is called.
        btConnectdialog = new CustomerDialog(activity).builder().setTitle("示例商户端想要开启蓝牙")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btConnectdialog.dismiss();

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btConnectdialog.dismiss();
                // Turns the adapter on directly; connectBluetooth is not retried from here.
                BluetoothAdapter.getDefaultAdapter().enable();
            }
        });
        btConnectdialog.show();
    }

    public BluetoothPrinterConnectErrorDialog bluetoothPrinterConnectErrorDialog;

    public void dismissErrorDialog() {
        if (bluetoothPrinterConnectErrorDialog == null) {
            return;
        }
        if (bluetoothPrinterConnectErrorDialog.isShowing()) {
            bluetoothPrinterConnectErrorDialog.dismiss();
        }
    }

    public void showBluetoothConnectErrorDialog() {
        final Context context = ActivityUtil.getLastActivity();
        // Dialog work runs on the UI thread of the latest activity, which is captured above as the
        // dialog context.
        ActivityUtil.getLastActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bluetoothPrinterConnectErrorDialog == null) {
                    bluetoothPrinterConnectErrorDialog = new BluetoothPrinterConnectErrorDialog(context);
                    bluetoothPrinterConnectErrorDialog.show();
                } else {
                    // A dialog made for the same activity is reused and shown only if hidden, and
                    // another activity gets a new dialog built for it.
                    if (bluetoothPrinterConnectErrorDialog.getContext() == context) {
                        if (!bluetoothPrinterConnectErrorDialog.isShowing()) {
                            bluetoothPrinterConnectErrorDialog.show();
                        }
                    } else {
                        bluetoothPrinterConnectErrorDialog = new BluetoothPrinterConnectErrorDialog(context);
                        bluetoothPrinterConnectErrorDialog.show();
                    }

                }
            }
        });

    }


    public boolean setCurrentType(String type) {
        // Returns whether the name was accepted; a rejected name keeps the previous type.
        if (supportPrinterTypes.contains(type)) {
            currentType = type;
            return true;
        } else {
            return false;
        }
    }


    public boolean isSupport(String type) {
        // Unlike setCurrentType, a null or empty name returns false before the lookup.
        if (TextUtils.isEmpty(type))
            return false;
        return supportPrinterTypes.contains(type);
    }


    public void write(final OrderDetailBean item, boolean isMainThread) {
        // true prints on the calling thread; false runs the same write on an RxJava io thread, and
        // write catches and logs its own printing errors.
        if (isMainThread) {
            write(item);
        } else {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    write(item);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Synchronized, so concurrent calls cannot interleave ticket bytes on the shared streams; a
     * null item prints nothing.
     */
    public final synchronized void write(OrderDetailBean item) {
        if (item == null)
            return;
        switch (currentType) {
            case "PT-280":
            case "mini-printer":
                try {
                    // Rendering and the three writes share one try, so a failure at any step is
                    // logged under "printer" and the later steps are skipped.
                    Bitmap mBitmap = helper.createTicketBitmap(MerchantClientApplication.getContext(), item);
                    initPrinter();
                    printBitmap(mBitmap);
                    printBitmapEnd();
                } catch (Exception e) {
                    Log.e("printer", e.toString());
                }
                break;
        }
    }

    public boolean isDeviceSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void destroy() {
        Log.i("bluetooth", "destory");
        // Closes any open socket and drops the singleton, so the next getInstance gives a fresh
        // manager whose currentType is empty.
        if (bluetoothSocket != null) {
            disconnectBluetooth();
        }
        instance = null;
    }
}
