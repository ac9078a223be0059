/*
 * Scans for Bluetooth devices, lists only those whose name is on a supported-printer list, and
 * connects to a tapped one on a BluetoothConnectThread. On success it stores the socket in
 * BtPrinterManager, saves the MAC and name in preferences, and opens the connect-result screen.
 * initializeData checks permissions and starts discovery, wires a BluetoothFoundReceiver whose
 * callbacks fill mData and toggle isSearching, and starts a one-second Timer that reads
 * isSearching to animate the status text. searchBlueTooth is re-entered from the icon click, the
 * permission result, onActivityResult and an EventBus event. The receiver is registered in
 * initializeData and unregistered in onDestroy, while EventBus registration spans onStart to
 * onStop.
 */
package com.shop.seller.ui.btprinter.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.shop.seller.R;
import com.shop.seller.broadcast.BlueToothValueReceiver;
import com.shop.seller.broadcast.BluetoothFoundReceiver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.printer.BluetoothConnectThread;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/btPrinter/BlueToothPrinterActivity")
public class BlueToothPrinterActivity extends BaseActivity {

    public MerchantTitleBar titleBar;
    /**
     * Written by the receiver's onStart and onFinish callbacks and read by the timer runnable to
     * choose between the animated and the final status text.
     */
    public boolean isSearching = false;
    public TextView tvSearchState;
    public TextView tvDeviceNum;
    public RecyclerView rvBlueTooth;
    /**
     * Found devices in display order. It is mutated directly and then followed by adapter
     * notifications, and it is cleared at the start of every search.
     */
    public List<BluetoothDevice> mData;
    public CommonViewItemAdapter<BluetoothDevice> mAdapter;
    public BluetoothFoundReceiver searchDevices;
    public ImageView icBluetooth;
    public List<String> unAllowedPermissions;
    public BluetoothConnectThread bluetoothConnectThread;
    /**
     * Names must match one of these exactly for onFound to list a device, whereas the row icon
     * check only needs the name to contain one.
     */
    public List<String> supportBtPrinterList;
    /**
     * Animation step for the status text. It cycles 0, 1, 2 and back to 0, one step per timer tick
     * while searching.
     */
    public int count = 0;
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_bluetooth) {
            searchBlueTooth();
        }
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_blue_tooth_printer);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.title_bar);
        tvSearchState = findViewById(R.id.tv_searchState);
        tvDeviceNum = findViewById(R.id.tv_deviceNum);
        rvBlueTooth = findViewById(R.id.rv_blueTooth);
        icBluetooth = findViewById(R.id.iv_bluetooth);
    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0f);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));

        unAllowedPermissions = new ArrayList<>();
        mData = new ArrayList<>();
        supportBtPrinterList = new ArrayList<>();
        supportBtPrinterList.add("PT-280");
        supportBtPrinterList.add("mini-printer");
        // Row binding: a device with an empty name returns right after super.convert, so none of
        // its label or icon is set here.
        mAdapter = new CommonViewItemAdapter<BluetoothDevice>(R.layout.item_blue_tooth_printer) {
            @Override
            public void convert(BaseViewHolder holder, BluetoothDevice bluetoothDevice) {
                super.convert(holder, bluetoothDevice);
                if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                    return;
                }
                // Appends a bond-state label to the name; any state other than bonding or bonded
                // gets the same label as BOND_NONE.
                switch (bluetoothDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        holder.setText(R.id.tv_deviceName, bluetoothDevice.getName() + "【未配对】");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        holder.setText(R.id.tv_deviceName, bluetoothDevice.getName() + "【配对中】");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        holder.setText(R.id.tv_deviceName, bluetoothDevice.getName() + "【已配对】");
                        break;
                    default:
                        holder.setText(R.id.tv_deviceName, bluetoothDevice.getName() + "【未配对】");
                        break;
                }

                // Substring match, so for example "PT-280 A" still gets the printer icon.
                if (bluetoothDevice.getName().contains("PT-280") || bluetoothDevice.getName().contains("mini-printer")) {
                    holder.setImageResource(R.id.iv_deviceIcon, R.mipmap.icon_printer);
                } else {
                    // Device-class values are mapped to two specific icons; any other class
                    // gets the generic Bluetooth icon.
                    switch (bluetoothDevice.getBluetoothClass().getDeviceClass()) {
                        case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                            holder.setImageResource(R.id.iv_deviceIcon, R.mipmap.icon_headset);
                            break;
                        case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                            holder.setImageResource(R.id.iv_deviceIcon, R.mipmap.icon_monitor);
                            break;
                        default:
                            holder.setImageResource(R.id.iv_deviceIcon, R.mipmap.icon_bt);
                    }
                }
            }
        };
        // mData is handed to the adapter here, and onFound later adds to mData and calls
        // notifyItemInserted, so both are meant to see the same list.
        mAdapter.setNewData(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlueTooth.setLayoutManager(linearLayoutManager);
        rvBlueTooth.setAdapter(mAdapter);
        // Set by the result screen's disconnect button. It clears the saved MAC and name, which
        // onItemClick uses to recognise the connected printer, and closes any open connection
        // before scanning.
        if (getIntent().getBooleanExtra("isNeedDisconnect", false)) {
            new SpUtil(this).saveData("BlueToothPrinterMac", "");
            new SpUtil(this).saveData("BlueToothPrinterName", "");
            if (BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {
                BtPrinterManager.getInstance().disconnectBluetooth();
            }
        }
        // Collects the Bluetooth permissions not yet granted. If none are missing, the scan starts
        // now; otherwise request code 2 is used, which onRequestPermissionsResult matches.
        unAllowedPermissions.addAll(PermissionUtils.checkMorePermissions(this, PermissionUtils.BLUE_TOOTH_PERMISSIONS));
        if (unAllowedPermissions.size() == 0) {
            searchBlueTooth();
        } else {
            PermissionUtils.requestMorePermissions(this, unAllowedPermissions, 2);
        }
        // Ticks every 1000 ms from time 0. TimerTask runs on the timer's own thread, so the text
        // change is posted to the UI thread. While searching, the text reads ".", "..", "..." and
        // repeats; otherwise it shows either finished or waiting for Bluetooth, depending on
        // whether the adapter is on.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSearching) {
                            switch (count) {
                                case 0:
                                    tvSearchState.setText("查找中.");
                                    count++;
                                    break;
                                case 1:
                                    tvSearchState.setText("查找中..");
                                    count++;
                                    break;
                                case 2:
                                    tvSearchState.setText("查找中...");
                                    count = 0;
                                    break;
                            }
                        } else {
                            if (BtPrinterManager.getInstance().isBluetoothOpen()) {
                                tvSearchState.setText("查找完毕");
                            } else {
                                tvSearchState.setText("请等待蓝牙开启");
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
        searchDevices = new BluetoothFoundReceiver();
        searchDevices.setListener(new BluetoothFoundReceiver.OnSearchListener() {
            @Override
            public void onFound(BluetoothDevice device) {
                // indexOf relies on BluetoothDevice.equals, which compares addresses, so a device
                // reported twice is added once. The count text is refreshed on every found
                // broadcast, even when nothing was added.
                if (mData.indexOf(device) == -1) {
                    if (!TextUtils.isEmpty(device.getName()) && (supportBtPrinterList.contains(device.getName()))) {
                        mData.add(device);
                        mAdapter.notifyItemInserted(mData.size() - 1);
                    }
                }
                tvDeviceNum.setText("发现" + mData.size() + "台蓝牙设备");
            }

            @Override
            public void onStart(BluetoothDevice device) {
                isSearching = true;
            }

            @Override
            public void onFinish(BluetoothDevice device) {
                isSearching = false;
                // The device-count text is replaced by a hint to tap again, so the count is no
                // longer shown once discovery ends.
                tvDeviceNum.setText("可点击重新查找");
            }
        });
        // Listens for found devices and for discovery start and finish, which drive onFound,
        // onStart and onFinish above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(searchDevices, intentFilter);
    }

    @Override
    public void onRightBtnClick() {
        // The title bar's right button opens the printer help screen.
        ARouter.getInstance().build("/app/btPrinter/BtPrinterHelperActivity").navigation();
    }

    @Override
    public void initBindListener() {
        icBluetooth.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If a printer is already connected and its saved MAC equals the tapped device's
                // address, no new connection is made and the result screen opens directly. Any
                // other connected device is disconnected first, so only one socket is held.
                showLoading();
                BluetoothDevice device = mData.get(position);
                if (BtPrinterManager.getInstance().isBlueToothPrinterConnect()) {
                    String connectedDeviceMac = new SpUtil(BlueToothPrinterActivity.this).getString("BlueToothPrinterMac");
                    String connectedDeviceName = new SpUtil(BlueToothPrinterActivity.this).getString("BlueToothPrinterName");
                    if (!TextUtils.isEmpty(connectedDeviceMac) && device.getAddress().equals(connectedDeviceMac)) {
                        dismissLoading();
                        ARouter.getInstance().build("/app/btPrinter/BluetoothConnectResultActivity").withString("name", device.getName()).navigation();
                        finish();
                        return;
                    } else {
                        // 如果连接就自动断开旧设备
                        BtPrinterManager.getInstance().disconnectBluetooth();
                    }
                }
                // Connects on a separate thread. On success the socket, the saved device and the
                // printer type are stored before the UI hop, so they are in place when the result
                // screen opens. Both callbacks post their UI work through runOnUiThread.
                bluetoothConnectThread = new BluetoothConnectThread(mData.get(position), new BluetoothConnectThread.BluetoothConnectCallback() {
                    @Override
                    public void connectSuccess(BluetoothSocket bluetoothSocket) {
                        BtPrinterManager.getInstance().setBluetoothSocket(bluetoothSocket);
                        saveBlueToothDevice(device); //保存蓝牙设备信息
                        BtPrinterManager.getInstance().setCurrentType(device.getName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ARouter.getInstance().build("/app/btPrinter/BluetoothConnectResultActivity").withString("name", device.getName()).navigation();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void connectFailed(String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                ToastUtil.show(BlueToothPrinterActivity.this, "蓝牙连接失败,请重新尝试");
                            }
                        });
                    }
                });
                bluetoothConnectThread.start();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: //蓝牙相关权限
                // Any denied result blocks the scan and shows a toast. An empty grantResults array
                // leaves isAllAllow true, so the scan then starts.
                boolean isAllAllow = true;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        isAllAllow = false;
                    }
                }
                if (!isAllAllow) {
                    ToastUtil.show(BlueToothPrinterActivity.this, "请允许蓝牙相关权限");
                } else {
                    searchBlueTooth();
                }
                break;
        }
    }

    /**
     * 搜索蓝牙设备
     */
    public void searchBlueTooth() {
        // Clears the previous results and redraws the list before each new scan; the null branch
        // only covers a call made before initializeData.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, it shows the waiting text and asks BtPrinterManager to show its
        // enable dialog; the scan is retried from onActivityResult or the EventBus event.
        if (!bluetoothAdapter.isEnabled()) {
            tvSearchState.setText("请等待蓝牙开启");
            BtPrinterManager.getInstance().showRequestBtConnectDialog();
        } else {
            tvSearchState.setText("查找中...");
            // A running discovery is cancelled first, so startDiscovery begins a fresh scan.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Safe to call more than once; nulling the field makes a second call a no-op.
     */
    public void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initializeData before the base class tears down.
        unregisterReceiver(searchDevices);
        destroyTimer();
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, any result other than RESULT_CANCELED restarts the scan.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_CANCELED) {
                searchBlueTooth();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtOpenEvent(BlueToothValueReceiver.BtConnectEvent btConnectEvent) {
        // Reacts only to code 1 events addressed to this class by name, so events aimed at other
        // screens are ignored.
        if (btConnectEvent.getCode() == 1 && btConnectEvent.getActivityName().equals(BlueToothPrinterActivity.class.getName())) {
            searchBlueTooth();

        }
    }

    //保存蓝牙设备信息
    public void saveBlueToothDevice(BluetoothDevice device) {
        // Stores the device's MAC; an empty one leaves the saved values unchanged.
        String mac = device.getAddress();
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // These two keys are read in onItemClick to detect the connected printer and are cleared
        // when the screen opens with isNeedDisconnect.
        new SpUtil(this).saveData("BlueToothPrinterMac", mac);
        new SpUtil(this).saveData("BlueToothPrinterName", device.getName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so Bluetooth-open events reach this screen
        // only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
