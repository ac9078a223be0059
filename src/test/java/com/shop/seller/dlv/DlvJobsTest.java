/*
 * Drives the delivery settings hub, print settings, push-message settings, common addresses and
 * the Bluetooth printer screens under Robolectric against the stub server that ServerRule holds.
 * Each test checks both what the screens show and what lands in the server's state tables. Each
 * test logs a seller in first, then opens screens with server.open or an ActivityController, and
 * calls server.await before reading results that depend on HTTP calls. Screens pass data to each
 * other only when the test hands one screen's result intent to the screen that started it, through
 * receiveResult. Bluetooth support is a static shadow setting, so it is put back after each test.
 */
package com.shop.seller.dlv;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.ui.samecityorder.activity.CommonAddressActivity;
import com.shop.seller.ui.samecityorder.activity.RecipientAddressActivity;
import com.shop.seller.ui.samecityorder.activity.SelectAddressActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.DeliveryPrintActivity;
import com.shop.seller.ui.activity.DeliveryPushSettingActivity;
import com.shop.seller.ui.activity.DeliverySettingActivity;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;
import com.shop.seller.ui.btprinter.activity.BluetoothConnectResultActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DlvApi;
import stubserver.State;

/** Part DLV: delivery settings, delivery push settings, Bluetooth printer (through Robolectric's Bluetooth shadows). */
@RunWith(RobolectricTestRunner.class)
public class DlvJobsTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so every test gets its
     * own rule and the server state behind it.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * setIsBluetoothSupported is static on ShadowBluetoothAdapter. This resets it after every
     * test, passed or failed, so that the false set in printingWithoutBluetoothSaysSo cannot reach
     * later tests.
     */
    @After
    public void bluetoothBack() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
    }

    /** DLV-12, DLV-13: the settings hub opens printing, which opens the printer search. */
    @Test
    public void settingsHubLeadsToThePrinterSearch() throws Exception {
        server.loggedIn();
        DeliverySettingActivity hub = server.open(DeliverySettingActivity.class, new Intent());
        assertEquals("配送设置", ((MerchantTitleBar) hub.findViewById(R.id.titlebar)).txt_titleBar_title.getText().toString());
        tap(hub.findViewById(R.id.rl_dayin));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(DeliveryPrintActivity.class.getName(), next.getComponent().getClassName());

        DeliveryPrintActivity print = server.open(DeliveryPrintActivity.class, next);
        assertEquals("打印设置", ((MerchantTitleBar) print.findViewById(R.id.titlebar)).txt_titleBar_title.getText().toString());
        tap(print.findViewById(R.id.rl_blue));
        assertEquals(BlueToothPrinterActivity.class.getName(),
                shadowOf(print).getNextStartedActivity().getComponent().getClassName());
    }

    /** DLV-13 check: a device without Bluetooth says so and opens nothing. */
    @Test
    public void printingWithoutBluetoothSaysSo() throws Exception {
        server.loggedIn();
        // Set before the screen opens and before the tap, so the check made on tapping rl_blue
        // finds no Bluetooth support.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        DeliveryPrintActivity print = server.open(DeliveryPrintActivity.class, new Intent());
        tap(print.findViewById(R.id.rl_blue));
        assertEquals("检测到设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
        // A null next intent means the tap started no screen at all, not merely some other screen.
        assertEquals(null, shadowOf(print).getNextStartedActivity());
    }

    /** DLV-15: only ticket printers are listed; tapping one connects and remembers its MAC; 断开 on the result forgets it. */
    @Test
    public void pairingAPrinterRemembersItsAddress() throws Exception {
        server.loggedIn();
        // The permissions are granted on the shadow application before setup, so they are already
        // held when the printer screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled before the screen is built; the isDiscovering assertion after the
        // 重新查找 tap runs against this same adapter.
        shadowOf(adapter).setEnabled(true);
        ActivityController<BlueToothPrinterActivity> screen = Robolectric.buildActivity(BlueToothPrinterActivity.class, new Intent()).setup();
        server.await();
        BlueToothPrinterActivity a = screen.get();
        tap(a.findViewById(R.id.iv_bluetooth)); // 重新查找
        assertTrue(adapter.isDiscovering());

        // Two devices are found: one named like a ticket printer and one named Phone. Only the
        // printer may be listed, so the expected count is 1, not 2.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        ((ShadowBluetoothDevice) org.robolectric.shadow.api.Shadow.extract(printer)).setName("PT-280");
        BluetoothDevice phone = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        ((ShadowBluetoothDevice) org.robolectric.shadow.api.Shadow.extract(phone)).setName("Phone");
        // Each ACTION_FOUND broadcast stands for one discovery result. The broadcasts are
        // delivered on the main looper, so the looper is idled before the count text is read.
        for (BluetoothDevice d : new BluetoothDevice[]{printer, phone}) {
            a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        }
        ShadowLooper.idleMainLooper();
        assertEquals("发现1台蓝牙设备", ((TextView) a.findViewById(R.id.tv_deviceNum)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_blueTooth);
        assertEquals(1, list.getAdapter().getItemCount());

        // Connecting finishes asynchronously. The loop idles the main looper every 10 ms until the
        // screen finishes, and gives up after 5 s, so a connection that never completes fails the
        // assertion below instead of hanging the run.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        long end = System.currentTimeMillis() + 5000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(a.isFinishing());
        // The MAC and name are read back through SpUtil under the same keys, showing the tapped
        // device was remembered.
        assertEquals("00:11:22:33:44:55", new SpUtil(a).getString("BlueToothPrinterMac"));
        assertEquals("PT-280", new SpUtil(a).getString("BlueToothPrinterName"));
        screen.destroy(); // as the system does with the finished screen: its search timer stops

        // The next intent recorded on the application opens the result screen, which must name the
        // printer that was just saved.
        BluetoothConnectResultActivity result = server.open(BluetoothConnectResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("PT-280", ((TextView) result.findViewById(R.id.tv_printerName)).getText().toString());
        TextView disconnect = result.findViewById(R.id.tv_disconnect);
        assertEquals("断开", disconnect.getText().toString());
        tap(disconnect);
        assertTrue(result.isFinishing());
        // 断开 finishes the result screen and starts the printer search again. After that, the
        // remembered MAC reads as the empty string and the manager reports no connection.
        // again.destroy stops this second screen's search timer, as screen.destroy did for the
        // first.
        ActivityController<BlueToothPrinterActivity> again = Robolectric.buildActivity(BlueToothPrinterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("", new SpUtil(a).getString("BlueToothPrinterMac"));
        assertFalse(BtPrinterManager.getInstance().isBlueToothPrinterConnect());
        again.destroy();
    }

    /** DLV-14: the master switch turns every delivery message off, on the server too. */
    @Test
    public void pushSettingsMasterSwitchTurnsAllOff() throws Exception {
        State.Seller s = server.loggedIn();
        DeliveryPushSettingActivity a = server.open(DeliveryPushSettingActivity.class, new Intent());
        RecyclerView rows = a.findViewById(R.id.rv_recycler);
        // The screen shows 4 rows, yet the server table checked below holds 5 message kinds, and
        // one tap of the master switch must turn every one of the 5 off.
        assertEquals(4, rows.getAdapter().getItemCount());

        tap(a.findViewById(R.id.iv_check));
        server.await();
        List<Map<String, Object>> kinds = server.state().table("jhpsMessages", s.id);
        assertEquals(5, kinds.size());
        for (Map<String, Object> k : kinds) {
            // The failure message names the kind's button, so a single kind left on is identified.
            assertEquals(k.get("button") + " off", "0", k.get("openStatus"));
        }
        // A positive intrinsic width shows the switch draws an icon with a real size, not an empty
        // drawable.
        assertTrue("the switch draws a sized track", ((ImageView) a.findViewById(R.id.iv_check)).getDrawable().getIntrinsicWidth() > 0);
        assertNotNull(a.allSwitch);
        // The screen's own switch model must agree with the server and read "0" too.
        assertEquals("0", a.allSwitch.getOpenStatus());
    }

    /** DLV-11: the common addresses' 新增地址 opens a new address, checked field by field, then saved on the server and listed. */
    @Test
    public void commonAddressNeedsANameThenIsSaved() throws Exception {
        State.Seller s = server.loggedIn();
        // A completed delivery gives the address history one entry, so row 0 on the history tab is
        // its address. That makes before.receiverAddress the value the saved address should carry.
        Map<String, Object> before = DlvApi.addDelivery(server.state(), s.id, DlvApi.COMPLETE, "1205");
        CommonAddressActivity common = server.open(CommonAddressActivity.class, new Intent());
        assertEquals("新增地址", common.mTitleBar.getRightBtn().getText().toString());
        tap(common.mTitleBar.getRightBtn());
        ShadowActivity.IntentForResult toAdd = shadowOf(common).getNextStartedActivityForResult();
        assertEquals("ADD", toAdd.intent.getStringExtra("ACTION"));
        RecipientAddressActivity a = server.open(RecipientAddressActivity.class, toAdd.intent);

        // the place: one sent to before
        tap(a.tvSelectAddress);
        ShadowActivity.IntentForResult toPlace = shadowOf(a).getNextStartedActivityForResult();
        SelectAddressActivity place = server.open(SelectAddressActivity.class, toPlace.intent);
        tap(place.tvHistoryAddress);
        server.await();
        tap(com.shop.seller.start.Screens.item(place.rvAddress, 0));
        // Code 200 and the address screen's result intent are handed back by hand, because each
        // screen here is built on its own and is not started by another.
        shadowOf(a).receiveResult(toPlace.intent, 200, shadowOf(place).getResultIntent());
        ((EditText) a.findViewById(R.id.edtPhone)).setText("13700000000");
        ((EditText) a.findViewById(R.id.edtDetailLocation)).setText("3号楼");

        // Phone and detail are filled but the name is empty, so confirming shows 姓名不能为空 and leaves
        // commonAddress empty on the server.
        tap(a.findViewById(R.id.tvConfirm));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("commonAddress", s.id).isEmpty());

        ((EditText) a.findViewById(R.id.edtName)).setText("王五");
        tap(a.findViewById(R.id.tvConfirm));
        server.await();
        Map<String, Object> saved = server.state().table("commonAddress", s.id).get(0);
        assertEquals("王五", saved.get("receiverName"));
        assertEquals(before.get("receiverAddress"), saved.get("receiverAddress"));
        assertEquals("3号楼", saved.get("receiverAddressDetail"));
        // 200 is the result code the recipient screen must set once the address is saved.
        assertEquals(200, shadowOf(a).getResultCode());

        // Returning 200 with no data is expected to make the common-address list reload. The list
        // then shows exactly the one saved entry.
        shadowOf(common).receiveResult(toAdd.intent, 200, null);
        server.await();
        assertEquals(1, common.rvCommonAddress.getAdapter().getItemCount());
    }
}
