package com.shop.seller.ord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.shop.seller.common.CommonData;

import com.shop.seller.R;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.WriteOffConfirmActivity;
import com.shop.seller.ui.pop.OrderAskDialog;
import com.shop.seller.ui.pop.OrderShortcuSettingsDialog;

import java.util.ArrayList;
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
    @Rule public ServerRule server = new ServerRule();

    /** ORD-27: confirming the write-off completes the pickup order and records it. */
    @Test
    public void writeOffConfirmCompletesThePickupOrder() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> order = OrdApi.addOrder(server.state(), s.id, OrdApi.SENDING, OrdApi.SELF_PICKUP);
        // the goods of the code, as the scan screen hands them on
        WriteOffGoodsBean bean = new WriteOffGoodsBean();
        bean.orderId = (String) order.get("orderId");
        bean.callText = "";
        bean.orderGoodslist = new ArrayList<>();
        WriteOffConfirmActivity a = Robolectric.buildActivity(WriteOffConfirmActivity.class,
                new Intent().putExtra("data", bean)).setup().get();

        a.findViewById(R.id.tv_submit).performClick();
        server.await();
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(OrdApi.COMPLETE, order.get("orderStatus"));
        assertEquals(order.get("writeoffCode"), server.state().table("writeOffRecords", s.id).get(0).get("writeoffCode"));
    }

    /** ORD-06: switching to automatic order taking, confirmed, is kept by the server. */
    @Test
    public void shortcutSettingsSwitchToAutomaticTaking() throws Exception {
        State.Seller s = server.loggedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderShortcuSettingsDialog d = new OrderShortcuSettingsDialog(host);
        d.show();
        server.await();
        d.findViewById(R.id.ll_at).performClick();
        OrderAskDialog ask = (OrderAskDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_askDialog_confirm).performClick();
        server.await();
        assertEquals("0", server.state().map("orderSettings", s.id).get("orderTakingType"));
        assertTrue(CommonData.isAutoGetOrder);
        assertTrue(!d.isShowing());
    }

    /** ORD-06 check: automatic sending without a linked 365 account asks to link one and changes nothing. */
    @Test
    public void autoSendNeedsALinked365Account() throws Exception {
        State.Seller s = server.loggedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderShortcuSettingsDialog d = new OrderShortcuSettingsDialog(host);
        d.show();
        server.await();
        d.findViewById(R.id.ll_at_send).performClick();
        ((OrderAskDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_askDialog_confirm).performClick();
        server.await();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_askDialog_title);
        assertEquals("您还没有关联365跑腿网账号，请先关联", title.getText().toString());
        assertNull(server.state().map("orderSettings", s.id).get("deliveryFlag"));
    }
}
