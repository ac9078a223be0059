/*
 * Drives the seller app's order screens under Robolectric against the stub server held by a
 * ServerRule. Each test logs a seller in, seeds orders through OrdApi, and taps views as a user
 * would. After every tap that reaches the server, it calls server.await() so the reply lands
 * before the next step. It then checks toasts, dialogs and the rows the server keeps.
 */
package com.shop.seller.ord;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.CommonData;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.ManualInputActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.WriteOffConfirmActivity;
import com.shop.seller.ui.pop.OrderAskDialog;
import com.shop.seller.ui.pop.OrderShortcuSettingsDialog;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: order handling against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrdJobsTest {
    /**
     * The rule owns the server state that tests seed and read, and JUnit builds a new instance of
     * it for each test.
     */
    @Rule public ServerRule server = new ServerRule();

    /** ORD-27: the goods of a typed write-off code (ORD-26) confirmed: the pickup order completes and is recorded. */
    @Test
    public void writeOffConfirmCompletesThePickupOrder() throws Exception {
        State.Seller s = server.loggedIn();
        // The write-off code of this seeded order is what gets typed in, so the lookup finds this
        // order.
        Map<String, Object> order = OrdApi.addOrder(server.state(), s.id, OrdApi.SENDING, OrdApi.SELF_PICKUP);
        ScanQRCodeActivity scanner = server.open(ScanQRCodeActivity.class, new Intent().putExtra("type", "home"));
        tap(scanner.findViewById(R.id.btn_manual_input));
        ManualInputActivity input = server.next(scanner, ManualInputActivity.class);
        ((EditText) input.findViewById(R.id.et_code)).setText((String) order.get("writeoffCode"));
        tap(input.findViewById(R.id.tv_check));
        // Without this wait, the check's reply would not have arrived and server.next would find
        // no confirm screen started.
        server.await();
        WriteOffConfirmActivity a = server.next(input, WriteOffConfirmActivity.class);

        tap(a.findViewById(R.id.tv_submit));
        server.await();
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The status is read from the seeded map itself, because the server completes the same
        // order map the test holds.
        assertEquals(OrdApi.COMPLETE, order.get("orderStatus"));
        assertEquals(order.get("writeoffCode"), server.state().table("writeOffRecords", s.id).get(0).get("writeoffCode"));
    }

    /** The shortcut settings, opened from the floating 接单设置 button of the launcher's orders tab. */
    private OrderShortcuSettingsDialog shortcutSettings() {
        // Each await lets the launcher's and the order tab's requests answer before the next tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_order));
        server.await();
        // Per this helper's comment, chatView is the floating button that opens the settings.
        tap(main.chatView);
        server.await();
        // The cast fails if any other dialog was the latest shown.
        return (OrderShortcuSettingsDialog) ShadowDialog.getLatestDialog();
    }

    /** ORD-06: switching to automatic order taking, confirmed, is kept by the server. */
    @Test
    public void shortcutSettingsSwitchToAutomaticTaking() throws Exception {
        State.Seller s = server.loggedIn();
        OrderShortcuSettingsDialog d = shortcutSettings();
        tap(d.findViewById(R.id.ll_at));
        server.await();
        OrderAskDialog ask = (OrderAskDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) ask.findViewById(R.id.btn_askDialog_confirm)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        // After the confirm, the server keeps "0" as the order-taking type.
        assertEquals("0", server.state().map("orderSettings", s.id).get("orderTakingType"));
        // isAutoGetOrder is a static field, so its value carries into later tests in the same
        // process.
        assertTrue(CommonData.isAutoGetOrder);
        assertTrue(!d.isShowing());
    }

    /** ORD-06 check: automatic sending without a linked 365 account asks to link one and changes nothing. */
    @Test
    public void autoSendNeedsALinked365Account() throws Exception {
        State.Seller s = server.loggedIn();
        OrderShortcuSettingsDialog d = shortcutSettings();
        tap(d.findViewById(R.id.ll_at_send));
        server.await();
        // The first ask dialog is confirmed; the link prompt then becomes the latest dialog.
        tap(((OrderAskDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_askDialog_confirm));
        server.await();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_askDialog_title);
        assertEquals("您还没有关联365跑腿网账号，请先关联", title.getText().toString());
        // A null flag shows the delivery setting was never sent.
        assertNull(server.state().map("orderSettings", s.id).get("deliveryFlag"));
    }
}
