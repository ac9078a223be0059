package com.shop.seller.ord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.shop.seller.common.CommonData;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.WriteOffConfirmActivity;
import com.shop.seller.ui.pop.CancelOrderDialog;
import com.shop.seller.ui.pop.OrderAskDialog;
import com.shop.seller.ui.pop.OrderShortcuSettingsDialog;
import com.shop.seller.ui.pop.UpdateExpressDialog;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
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

    /** ORD-20 check: the courier dialog sends nothing until both fields are filled. */
    @Test
    public void expressDialogNeedsCompanyAndNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] sent = new String[2];
        UpdateExpressDialog.AskHelper helper = new UpdateExpressDialog.AskHelper(host);
        helper.setCallback(new BaseDialog.DialogBtnCallback2() {
            @Override
            public void onConfirm(EditText et1, EditText et2) {
                sent[0] = et1.getText().toString();
                sent[1] = et2.getText().toString();
            }

            @Override
            public void onCancel() {
            }
        });
        helper.showAskDialog();
        UpdateExpressDialog d = (UpdateExpressDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_peisong)).setText("顺丰");
        d.findViewById(R.id.btn_askDialog_confirm).performClick();
        assertEquals("请输入配送方式或订单号", ShadowToast.getTextOfLatestToast());
        assertNull(sent[0]);
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.et_order_num)).setText("SF123");
        d.findViewById(R.id.btn_askDialog_confirm).performClick();
        assertEquals("顺丰", sent[0]);
        assertEquals("SF123", sent[1]);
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

    /** ORD-18 check: "其他" as the reason needs a text before the rider cancel is sent on. */
    @Test
    public void cancelRiderWithOtherReasonNeedsAText() throws Exception {
        server.loggedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] got = new String[2];
        CancelOrderDialog d = new CancelOrderDialog(host, new CancelOrderDialog.ConfirmCallBack() {
            @Override
            public void onConfirm(String validateCode, String reasonType, String remark, String orderMsgId) {
                got[0] = validateCode;
                got[1] = reasonType;
            }
        }, "2", "1001", "1300");
        d.show();
        server.await();
        Spinner reasons = d.findViewById(R.id.spinner);
        assertEquals(4, reasons.getCount());
        reasons.setSelection(3);
        ShadowLooper.idleMainLooper();
        d.findViewById(R.id.btn_cancelOrder_confirm).performClick();
        assertEquals("请选择一个原因，或填写其他原因", ShadowToast.getTextOfLatestToast());
        assertNull(got[1]);

        ((EditText) d.findViewById(R.id.et_message)).setText("顾客改约");
        d.findViewById(R.id.btn_cancelOrder_confirm).performClick();
        assertEquals("顾客改约", got[0]);
        assertEquals("其他", got[1]);
    }
}
