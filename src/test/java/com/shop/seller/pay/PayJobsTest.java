/*
 * Robolectric tests drive the seller app's top-up, top-up records, commission, payment desk and
 * promotion QR screens against the stub server that ServerRule holds, then read the server's
 * tables to check what each screen sent. Each test logs a seller in, opens an activity with
 * server.open, taps views and calls server.await before asserting on server state. A started
 * activity is not launched by itself: the test pops the next started Intent from the activity's
 * shadow and opens it with server.open when it needs that screen. Payments answer unpaid here, so
 * a paid record is set straight into the state.
 */
package com.shop.seller.pay;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.CommissionActivity;
import com.shop.seller.ui.activity.PaymentDeskActivity;
import com.shop.seller.ui.activity.PromotionQrCodeAcivity;
import com.shop.seller.ui.activity.PromotionQrCodeListAcivity;
import com.shop.seller.ui.activity.RechargeActivity;
import com.shop.seller.ui.activity.RechargeFlowActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part PAY: the payment desk (payments answer unpaid here) and promotion QR codes. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The rule supplies the stub server, its state tables and the helpers these tests call:
     * loggedIn, open and await.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Reads a view's text by id; the cast fails with ClassCastException if the id belongs to a
     * view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpMakesAnOrderAndOpensThePaymentDesk() throws Exception {
        // An empty amount must be refused before any request; only then does 50 make one unpaid
        // order of platformType 1000 whose id and payType shopTopUp reach the payment desk.
        State.Seller s = server.loggedIn();
        RechargeActivity a = server.open(RechargeActivity.class, new Intent());
        assertEquals("当前余额¥0.00", text(a, R.id.tv_user_ysacount));
        assertEquals("充值", ((MerchantTitleBar) a.findViewById(R.id.titleBar_recharge)).getTxt_titleBar_title().getText().toString());

        tap(a.findViewById(R.id.tv_submit_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // No payOrders row proves the empty-amount check stops before the order request is sent.
        assertTrue(server.state().table("payOrders", s.id).isEmpty());

        ((EditText) a.findViewById(R.id.edit_money)).setText("50");
        tap(a.findViewById(R.id.tv_submit_recharge));
        // Lets the order request reach the stub before its table is read; without it get(0) could
        // find an empty list.
        server.await();
        Map<String, Object> order = server.state().table("payOrders", s.id).get(0);
        assertEquals("50", order.get("amount"));
        assertEquals("1000", order.get("platformType"));
        assertEquals("unpaid", order.get("payStatus"));
        // Pops the Intent the screen started; the desk itself is never opened in this test.
        Intent desk = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentDeskActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals(order.get("orderId"), desk.getStringExtra("orderId"));
        assertEquals("shopTopUp", desk.getStringExtra("payType"));
    }

    /** Top-up records: the title button of the top-up screen opens them; a start after the end is refused. */
    @Test
    public void topUpRecordsListPaidTopUpsAndRefuseReversedDates() throws Exception {
        State.Seller s = server.loggedIn();
        RechargeActivity a = server.open(RechargeActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_money)).setText("30");
        tap(a.findViewById(R.id.tv_submit_recharge));
        server.await();
        // Takes the desk Intent off the queue, so the next getNextStartedActivity after the title
        // button returns the records screen and not the desk.
        shadowOf(a).getNextStartedActivity();
        // the payment went through (test code only: payments answer unpaid here)
        server.state().setPaid(s.id, "recharge:" + server.state().table("payOrders", s.id).get(0).get("orderId"));

        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_recharge)).getRightBtn());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeFlowActivity.class.getName(), next.getComponent().getClassName());
        RechargeFlowActivity flow = server.open(RechargeFlowActivity.class, next);
        // The total is the single 30 top-up marked paid above.
        assertEquals("30", text(flow, R.id.tv_acount));
        android.view.View row = ((android.support.v7.widget.RecyclerView) flow.findViewById(R.id.rlv_recharge_record)).getChildAt(0);
        assertEquals("30", ((TextView) row.findViewById(R.id.tv_tradingflow_money)).getText().toString());
        assertEquals("微信支付", ((TextView) row.findViewById(R.id.tv_tagWithdrawstype)).getText().toString());

        // Kept so the start shown after the refused choice can be compared with it.
        String start = text(flow, R.id.tv_start_date);
        tap(flow.findViewById(R.id.tv_start_date));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the picker is laid out
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start two days past today; the test expects the screen to keep its old start and toast
        // 时间错误.
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 2);
        // Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
        // unchanged.
        picker.updateDate(later.get(java.util.Calendar.YEAR), later.get(java.util.Calendar.MONTH), later.get(java.util.Calendar.DAY_OF_MONTH));
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(start, text(flow, R.id.tv_start_date));
        assertEquals("时间错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commissionsOfTheDayAreListedAndSummed() throws Exception {
        State.Seller s = server.loggedIn();
        // Today's date in yyyy-MM-dd matches the date part of the commission times: the two rows
        // from today give 12.50 + 7.50 = 20.00 and a list of 2, while the 2020 row counts in
        // neither.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        commission(s, "12.50", today + " 09:00:00");
        commission(s, "7.50", today + " 10:30:00");
        commission(s, "99.00", "2020-01-01 10:00:00");
        CommissionActivity a = server.open(CommissionActivity.class, new Intent());
        assertEquals("20.00", text(a, R.id.tv_income));
        assertEquals("佣金", WalletJobsTest.titleBar(a).getTxt_titleBar_title().getText().toString());
        assertEquals(2, ((android.widget.ListView) a.findViewById(R.id.lv_listview)).getAdapter().getCount());
    }

    /**
     * Adds one commission row to the seller's vipCommissions table, with cost and time as given.
     */
    private void commission(State.Seller s, String cost, String time) {
        Map<String, Object> c = new java.util.HashMap<>();
        c.put("cost", cost);
        c.put("time", time);
        c.put("typeName", "会员佣金");
        server.state().table("vipCommissions", s.id).add(c);
    }

    /** The desk as RechargeActivity opens it; Alipay's SDK answers unpaid here, the desk reports code 0. */
    @Test
    public void paymentDeskAlipayAnswersUnpaid() throws Exception {
        State.Seller s = server.loggedIn();
        // The extras the desk reads: order id, pay body, total price and payType.
        Intent desk = new Intent().putExtra("orderId", "9002").putExtra("payBody", "在线充值（元）")
                .putExtra("totalPrice", "20").putExtra("payType", "shopTopUp");
        PaymentDeskActivity a = server.open(PaymentDeskActivity.class, desk);
        assertEquals("20", text(a, R.id.money_text));
        assertEquals("收银台", ((MerchantTitleBar) a.findViewById(R.id.merchantTitleBar)).getTxt_titleBar_title().getText().toString());
        // With no payment method chosen, the desk shows a toast and sends no payment request.
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("payOrders", s.id).isEmpty());

        tap(a.findViewById(R.id.rl_recharge_zfb));
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        // Waits up to 10 s for the desk to finish, sleeping 50 ms and then running queued
        // main-thread work on each pass; if the time runs out, the assertions below fail instead
        // of the loop hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Map<String, Object> order = server.state().table("payOrders", s.id).get(0);
        assertEquals("1100", order.get("payWay"));
        assertEquals("unpaid", order.get("payStatus"));
        assertTrue(a.isFinishing());
        // The desk's result Intent carries code "0" for the unpaid answer.
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("code"));
    }

    /** PAY-22: the promoter's code is a QR image of the promoter's page, as the dialog draws it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void promoterGetsAQrCodeAndIsListed() throws Exception {
        State.Seller s = server.loggedIn();
        PromotionQrCodeAcivity a = server.open(PromotionQrCodeAcivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_name)).setText("张三");
        // Save is drawn as selected only once both name and phone are filled in; a name alone
        // leaves it unselected.
        assertFalse(a.findViewById(R.id.tv_save).isSelected());
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13912345678");
        assertTrue(a.findViewById(R.id.tv_save).isSelected());
        tap(a.findViewById(R.id.tv_save));
        server.await();

        List<Map<String, Object>> promoters = server.state().table("promoters", s.id);
        assertEquals(1, promoters.size());
        assertEquals("13912345678", promoters.get(0).get("promoterPhone"));
        // The dialog shown after saving carries the entered name and the QR image.
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.name_value_text);
        assertEquals("张三", name.getText().toString());
        // Decodes the QR bitmap in the dialog and compares its text with the promoter page address
        // built from the server root, the seller id and the new promoter id.
        assertEquals(server.server().root() + "h5/promoter.html?sellerId=" + s.id + "&promoterId=" + promoters.get(0).get("promoterId"),
                com.shop.seller.testing.Pictures.qr(server, ShadowDialog.getLatestDialog().findViewById(R.id.img_qrcode)));

        // the same phone again is refused by the server
        tap(a.findViewById(R.id.tv_save));
        // A second save with the same phone must leave the table at one promoter.
        server.await();
        assertEquals(1, server.state().table("promoters", s.id).size());

        // The bar is found by scanning rather than by id; see findTitleBar.
        MerchantTitleBar bar = findTitleBar(a);
        tap(bar.getRightBtn());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PromotionQrCodeListAcivity.class.getName(), next.getComponent().getClassName());
        PromotionQrCodeListAcivity list = server.open(PromotionQrCodeListAcivity.class, next);
        assertEquals(1, ((android.widget.ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * Looks only at the direct children of the layout's root, the first child of
     * android.R.id.content; a title bar nested deeper is not found, and the method then throws
     * AssertionError.
     */
    private static MerchantTitleBar findTitleBar(Activity a) {
        android.view.ViewGroup content = a.findViewById(android.R.id.content);
        android.view.ViewGroup root = (android.view.ViewGroup) content.getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof MerchantTitleBar) return (MerchantTitleBar) root.getChildAt(i);
        }
        throw new AssertionError("no title bar");
    }
}
