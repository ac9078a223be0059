package com.shop.seller.dlv;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.http.bean.AddressBean;
import com.shop.seller.http.bean.ReceivingInfoBean;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.jhps.activity.JhpsOrderDetailActivity;
import com.shop.seller.ui.jhps.activity.RefundDetailActivity;
import com.shop.seller.ui.jhps.activity.ViewPositionActivity;
import com.shop.seller.ui.jhps.fragment.DeliveryGroupFragment;
import com.shop.seller.ui.samecityorder.activity.MakeOrderActivity;
import com.shop.seller.ui.samecityorder.activity.RecipientAddressActivity;
import com.shop.seller.ui.samecityorder.activity.SelectAddressActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DlvApi;
import stubserver.State;

/** Part DLV: the aggregated-delivery list and its row actions, re-sending, same-city orders, paying, the printer at start. */
@RunWith(RobolectricTestRunner.class)
public class DlvJobs2Test {
    @Rule public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private State.Seller s;

    private Map<String, Object> delivery(String status, String rider) {
        return DlvApi.addDelivery(server.state(), s.id, status, rider);
    }

    /** Waits out the list's 700 ms search debounce, then the HTTP calls. */
    private void settle() throws InterruptedException {
        Thread.sleep(800);
        server.await();
    }

    /** The list as the home menu 聚合配送 opens it. */
    private DeliverGroupActivity list() throws InterruptedException {
        DeliverGroupActivity a = Robolectric.buildActivity(DeliverGroupActivity.class, new Intent()).setup().get();
        settle();
        return a;
    }

    private static RecyclerView rows(DeliverGroupActivity a, int tab) {
        RecyclerView rv = ((DeliveryGroupFragment) a.fragment_list.get(tab)).recyclerView;
        rv.setItemAnimator(null);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return Screens.item(rv, position);
    }

    private static View row(DeliverGroupActivity a, int position) {
        return row(rows(a, 0), position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** The delivery rows of the server, this seller's. */
    private List<Map<String, Object>> deliveries() {
        return server.state().table("jhpsOrders", s.id);
    }

    /** A screen's title bar: on top, its title and 返回 white on the bar's dark colour. */
    private static void whiteBarOnTop(MerchantTitleBar bar, String title) {
        assertEquals(title, bar.getTxt_titleBar_title().getText().toString());
        assertEquals(0, bar.getTop());
        assertEquals(Color.WHITE, bar.getTxt_titleBar_title().getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) bar.getBtn_titleBar_back()).getCurrentTextColor());
    }

    /** A solid button's words differ in colour from the button behind them. */
    private static void reads(TextView button) {
        int behind = ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertTrue(button.getText() + " reads", Screens.contrast(button.getCurrentTextColor(), behind) >= 3);
    }

    /** In the open SendMethodDialog: ticks the platforms at these rows, calls, and returns the payment dialog. */
    private Dialog choosePlatforms(Dialog send, String total, int... positions) {
        RecyclerView platforms = send.findViewById(R.id.recyclerView);
        for (int p : positions) tap(row(platforms, p));
        assertEquals(total, text(send.findViewById(android.R.id.content), R.id.tv_count));
        tap(send.findViewById(R.id.tv_call));
        server.await();
        return dialog();
    }

    /** In the payment dialog: ticks the delivery account and pays from it, through its tip (its 不再提示 readable). */
    private void payFromAccount(Dialog pay) {
        android.graphics.Rect word = new android.graphics.Rect(), tick = new android.graphics.Rect();
        pay.findViewById(R.id.tv_balance).getGlobalVisibleRect(word);
        pay.findViewById(R.id.iv_balance_check).getGlobalVisibleRect(tick);
        assertTrue("the pay way's words lie on its tick", tick.contains(word.centerX(), word.centerY()));
        tap(Screens.tall(pay.findViewById(R.id.iv_balance_check)));
        tap(pay.findViewById(R.id.tv_ok));
        Dialog tip = dialog();
        TextView never = tip.findViewById(R.id.cb_remember); // 不再提示 on the tip's white panel
        assertTrue(Screens.contrast(never.getCurrentTextColor(), Color.WHITE) >= 4.5);
        tap(tip.findViewById(R.id.btn_pos));
        server.await();
    }

    /** DLV-01: status tabs with counts, the list, and the search by recipient. */
    @Test
    public void theListCountsEachStatusAndSearchesByRecipient() throws Exception {
        s = server.loggedIn();
        delivery(DlvApi.SENDING, "1201");
        delivery(DlvApi.SENDING, DlvApi.WAITING);
        Map<String, Object> done = delivery(DlvApi.COMPLETE, "1205");
        DeliverGroupActivity a = list();
        assertEquals(5, a.tabLayout.getTabCount()); // one tab a status, each with its word
        assertEquals("2", text(a.tabLayout.getTabAt(1).getCustomView(), R.id.tv_num1));
        assertEquals(View.INVISIBLE, a.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_num1).getVisibility());
        assertEquals("1", text(a.tabLayout.getTabAt(4).getCustomView(), R.id.tv_num1));
        assertEquals(3, rows(a, 0).getAdapter().getItemCount());
        assertEquals("待取货", text(row(a, 0), R.id.tv_order_state));
        assertEquals("待骑手接单", text(row(a, 1), R.id.tv_order_state));

        ((DeliveryGroupFragment) a.fragment_list.get(0)).edt_searchGoods_input.setText((String) done.get("receiverName"));
        settle();
        assertEquals(1, rows(a, 0).getAdapter().getItemCount());
        assertEquals("已完成", text(row(a, 0), R.id.tv_order_state));
    }

    /** DLV-01: after the system recreates the list (rotation, process death) 已完成 still lists only the completed deliveries. */
    @Test
    public void theStatusTabsKeepTheirStatusWhenTheListIsRecreated() throws Exception {
        s = server.loggedIn();
        delivery(DlvApi.SENDING, "1201");
        delivery(DlvApi.COMPLETE, "1205");
        org.robolectric.android.controller.ActivityController<DeliverGroupActivity> list =
                Robolectric.buildActivity(DeliverGroupActivity.class, new Intent()).setup();
        tap(((android.view.ViewGroup) list.get().tabLayout.getChildAt(0)).getChildAt(4));
        settle();
        list.recreate();
        settle();
        tap(((android.view.ViewGroup) list.get().tabLayout.getChildAt(0)).getChildAt(4));
        settle();
        RecyclerView done = ((DeliveryGroupFragment) list.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":4")).recyclerView;
        assertEquals(1, done.getAdapter().getItemCount());
        assertEquals("已完成", text(row(done, 0), R.id.tv_order_state));
    }

    /** DLV-01: a changed search takes the rows of the old one off at once, before its answer comes. */
    @Test
    public void aChangedSearchTakesTheOldRowsOffWhileItIsAnswered() throws Exception {
        s = server.loggedIn();
        delivery(DlvApi.SENDING, "1201");
        Map<String, Object> done = delivery(DlvApi.COMPLETE, "1205");
        DeliverGroupActivity a = list();
        RecyclerView rv = rows(a, 0);
        assertEquals(2, rv.getChildCount());
        synchronized (server.state()) { // the server holds its answer
            ((DeliveryGroupFragment) a.fragment_list.get(0)).edt_searchGoods_input.setText((String) done.get("receiverName"));
            Thread.sleep(800);
            ServerRule.frames(a.getWindow().getDecorView());
            assertEquals("no row of the old search is left to tap", 0, rv.getChildCount());
        }
        server.await();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("已完成", text(row(rv, 0), R.id.tv_order_state));
    }

    /** DLV-02, DLV-07: cancelling a paid delivery once the rider is on the way names the fee kept; its refund, in progress, opens its detail. */
    @Test
    public void cancellingAPaidDeliveryNamesTheFeeKeptAndOpensItsRefundDetail() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = delivery(DlvApi.SENDING, "1201");
        d.put("paymentMethod", "1407"); // paid from the delivery account
        DeliverGroupActivity a = list();
        View cancel = row(a, 0).findViewById(R.id.tv_order_cancel_new);
        Screens.tall(cancel);
        tap(cancel);
        server.await();
        Dialog ask = dialog();
        assertEquals("骑手已在取货的途中，若取消配送需扣除2.0元服务费，确认取消订单吗？", text(ask.findViewById(android.R.id.content), R.id.txt_customerDialog_msg));
        tap(ask.findViewById(R.id.btn_customerDialog_pos));
        settle();

        assertEquals("已取消配送,且扣除2.0元配送费", ShadowToast.getTextOfLatestToast());
        assertEquals(DlvApi.CANCELLED, d.get("jhpsOrderStatus"));
        assertEquals("2.00", d.get("withholdNub"));
        assertEquals("退款中", text(row(a, 0), R.id.tv_order_state));
        tap(row(a, 0).findViewById(R.id.tv_refund_state));
        RefundDetailActivity r = server.open(RefundDetailActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("退款中", text(r.getWindow().getDecorView(), R.id.tv_refund_state));
        assertEquals(java.util.Arrays.asList("配送费", "8.00 元"), Screens.texts((View) r.tvFeePay.getParent()));
        assertEquals(java.util.Arrays.asList("退款金额", "6.00 元"), Screens.texts((View) r.tvFeeRefund.getParent()));
        assertEquals(java.util.Arrays.asList("扣除服务费", "2.00 元"), Screens.texts((View) r.tvFeeService.getParent()));
        whiteBarOnTop(r.titleBar, "退款详情");
        tap(r.titleBar.getBtn_titleBar_back());
        assertTrue(r.isFinishing());
    }

    /** DLV-03: calling the rider opens the dialer with the number; a delivery without one says so. */
    @Test
    public void callingTheRiderOpensTheDialerAndAnEmptyPhoneIsRefused() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = delivery(DlvApi.SENDING, "1205");
        delivery(DlvApi.ERROR, DlvApi.WAITING);
        DeliverGroupActivity a = list();
        tap(row(a, 0).findViewById(R.id.tv_rider_call));
        Dialog call = dialog();
        assertEquals("呼叫 " + d.get("transporterPhone"), text(call.findViewById(android.R.id.content), R.id.tv_phone_message));
        tap(call.findViewById(R.id.cl_phone));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + d.get("transporterPhone"), dial.getData().toString());

        tap(row(a, 1).findViewById(R.id.tv_rider_call));
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
    }

    /** DLV-04: tracking shows the delivery's timeline; its footer opens the rider's position. */
    @Test
    public void trackingShowsTheTimelineAndOpensTheRidersPosition() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = delivery(DlvApi.SENDING, "1205");
        DeliverGroupActivity a = list();
        tap(row(a, 0).findViewById(R.id.tv_express_track));
        server.await();
        Dialog track = dialog();
        assertEquals("[美团-快速达] " + d.get("orderId"), text(track.findViewById(android.R.id.content), R.id.tv_line_1));
        assertEquals("状态: 配送中 " + d.get("orderTime"), text(track.findViewById(android.R.id.content), R.id.tv_line_2));
        RecyclerView nodes = track.findViewById(R.id.rv_track);
        assertEquals(4, nodes.getAdapter().getItemCount()); // placed, rider took it, delivering, the position footer
        tap(((android.view.ViewGroup) row(nodes, 3)).getChildAt(0));
        Intent position = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewPositionActivity.class.getName(), position.getComponent().getClassName());
        assertEquals(d.get("orderId"), position.getStringExtra("ORDER_ID"));

        org.robolectric.android.controller.ActivityController<ViewPositionActivity> shown =
                Robolectric.buildActivity(ViewPositionActivity.class, position).setup();
        server.await();
        assertEquals(d.get("orderId"), shown.get().mJhpsOrder.getJhpsOrderEntities().getId());
        assertTrue(shown.get().isNeedQueryRider);
        tap(shown.get().icLocation); // 定位: frames the shop, the receiver and the rider
        shown.pause().stop().destroy(); // its rider-position timer stops with it
    }

    /** DLV-05, DLV-08: re-sending cancels the delivery, then the platform picked is paid from the account and called; its detail names the way it was paid, the time it was made and its distance. */
    @Test
    public void reSendingCancelsThenCallsThePlatformPicked() throws Exception {
        s = server.loggedIn();
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "50");
        Map<String, Object> old = delivery(DlvApi.SENDING, DlvApi.WAITING);
        DeliverGroupActivity a = list();
        tap(row(a, 0).findViewById(R.id.tv_recommit_order));
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        assertEquals(DlvApi.CANCELLED, old.get("jhpsOrderStatus"));

        // cheapest first: 365跑腿 7.0, 达达 8.0, then 闪送, not opened yet
        Dialog pay = choosePlatforms(dialog(), "合计：7.0元", 0);
        assertEquals("7.0", text(pay.findViewById(android.R.id.content), R.id.tv_money));
        payFromAccount(pay);
        settle();

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> again = deliveries().get(1);
        assertEquals(DlvApi.SENDING, again.get("jhpsOrderStatus"));
        assertEquals("4", again.get("dispatchPlatformId"));
        assertEquals(old.get("receiverName"), again.get("receiverName"));
        assertEquals("43.00", server.state().map("jhpsAccount", s.id).get("jhpsAccount"));
        assertEquals(1, a.viewPager.getCurrentItem());

        again.put("paotuiOrderStatus", "1201"); // a rider takes it: the detail shows its fee and distance
        tap(row(rows(a, 1), 0));
        JhpsOrderDetailActivity detail = server.open(JhpsOrderDetailActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        assertEquals(again.get("orderId"), detail.tvOrderNumber.getText().toString());
        assertEquals("聚合配送账户余额", detail.tvPayment.getText().toString());
        // made just now; from the shop (41.8, 123.4) to the recipient (41.81, 123.41)
        long made = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(detail.tvOrderTime.getText().toString()).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - made) < 120_000);
        assertTrue(detail.tvDeliveryMileage.isShown());
        assertEquals("1.4km", detail.tvDeliveryMileage.getText().toString());
    }

    /** DLV-06, DLV-10: "order again" opens a same-city order for the same recipient; goods, platforms, paid, placed from the form's fields; the form closes on 聚合配送's 配送中 tab. */
    @Test
    public void orderingAgainPlacesASameCityOrderForTheSameRecipient() throws Exception {
        s = server.loggedIn();
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "30");
        Map<String, Object> done = delivery(DlvApi.COMPLETE, "1205");
        DeliverGroupActivity list = list();
        tap(row(list, 0).findViewById(R.id.bt_order_again));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MakeOrderActivity.class.getName(), next.getComponent().getClassName());

        MakeOrderActivity a = Robolectric.buildActivity(MakeOrderActivity.class, next).setup().get();
        server.await();
        assertTrue(a.tvReceiver.getText().toString().startsWith(done.get("receiverName") + " " + done.get("receiverPhone")));
        tap(a.findViewById(R.id.ll_goods));
        server.await();
        Dialog goods = dialog();
        RecyclerView types = goods.findViewById(R.id.rv_goods_type);
        tap(row(types, 1));
        ((EditText) goods.findViewById(R.id.edt_price)).setText("20");
        ((EditText) goods.findViewById(R.id.edt_count)).setText("1");
        ((EditText) goods.findViewById(R.id.edt_weight)).setText("7");
        tap(goods.findViewById(R.id.tv_confirm));
        assertEquals("生鲜 20元 1件 7kg", a.tvGoods.getText().toString());
        a.edtRemark.setText("放门口");

        tap(a.findViewById(R.id.tv_submit));
        server.await();
        // 7 kg costs 4 yuan more on each platform; two ticked cost the higher fee, not the sum
        payFromAccount(choosePlatforms(dialog(), "合计：12.0元", 0, 1));

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> placed = deliveries().get(1);
        assertEquals(done.get("receiverAddressDetail"), placed.get("receiverAddressDetail"));
        assertEquals("生鲜", placed.get("businessName"));
        assertEquals("7", placed.get("cargoWeight"));
        assertEquals("放门口", placed.get("note"));
        assertEquals(s.str("shopName"), placed.get("senderName"));
        assertEquals("4,3", placed.get("dispatchPlatformId"));
        assertEquals("12.00", placed.get("realCost"));
        assertEquals("18.00", server.state().map("jhpsAccount", s.id).get("jhpsAccount"));

        // paid: the form closes, and 聚合配送 opens on 配送中 with the new delivery
        assertTrue(a.isFinishing());
        Intent jump = shadowOf(a).getNextStartedActivity();
        assertEquals(DeliverGroupActivity.class.getName(), jump.getComponent().getClassName());
        DeliverGroupActivity shown = Robolectric.buildActivity(DeliverGroupActivity.class, jump).setup().get();
        settle();
        assertEquals(1, shown.viewPager.getCurrentItem());
        assertEquals(1, rows(shown, 1).getAdapter().getItemCount());
        assertEquals(placed.get("receiverName") + " " + placed.get("receiverPhone"), text(row(rows(shown, 1), 0), R.id.tv_to_person));
    }

    /** DLV-10: a same-city order needs a recipient (from the recipient screen) and goods before it asks for platforms. */
    @Test
    public void aSameCityOrderNeedsARecipientAndGoods() throws Exception {
        s = server.loggedIn();
        MakeOrderActivity a = Robolectric.buildActivity(MakeOrderActivity.class, new Intent()).setup().get();
        server.await();
        assertEquals("聚合下单", ((MerchantTitleBar) a.findViewById(R.id.titlebar)).txt_titleBar_title.getText().toString());
        assertTrue(a.tvSender.getText().toString().startsWith("测试小店"));
        tap(a.findViewById(R.id.tv_submit));
        assertEquals("请填写收件人信息", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.ll_receiver));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecipientAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        AddressBean place = new AddressBean();
        place.setAddress("示例市中心广场");
        place.setDetailAddress("3号楼");
        ReceivingInfoBean who = new ReceivingInfoBean();
        who.setUserName("王五");
        who.setPhone("13700000000");
        who.setAddressBean(place);
        shadowOf(a).receiveResult(pick.intent, 200, new Intent().putExtra("RECEIVER", who));
        assertEquals("王五 13700000000\n示例市中心广场3号楼", a.tvReceiver.getText().toString());

        tap(a.findViewById(R.id.tv_submit));
        server.await();
        assertEquals("请选择物品信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("jhpsPreOrders", s.id).isEmpty());
    }

    /** DLV-10, DLV-11: a new order's recipient address is picked on the address screen, from the addresses sent to before. */
    @Test
    public void aNewOrdersRecipientAddressIsPickedFromThoseSentToBefore() throws Exception {
        s = server.loggedIn();
        Map<String, Object> before = delivery(DlvApi.COMPLETE, "1205");
        MakeOrderActivity order = Robolectric.buildActivity(MakeOrderActivity.class, new Intent()).setup().get();
        server.await();
        tap(order.findViewById(R.id.ll_receiver));
        ShadowActivity.IntentForResult toRecipient = shadowOf(order).getNextStartedActivityForResult();
        RecipientAddressActivity recipient = Robolectric.buildActivity(RecipientAddressActivity.class, toRecipient.intent).setup().get();
        whiteBarOnTop(recipient.mTitleBar, "收件人信息");
        tap(recipient.tvSelectAddress);
        ShadowActivity.IntentForResult toAddress = shadowOf(recipient).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), toAddress.intent.getComponent().getClassName());

        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, toAddress.intent).setup().get();
        whiteBarOnTop(address.mTitleBar, "选择地址");
        tap(address.tvHistoryAddress);
        server.await();
        tap(row(address.rvAddress, 0));
        assertTrue(address.isFinishing());
        shadowOf(recipient).receiveResult(toAddress.intent, 200, shadowOf(address).getResultIntent());
        assertEquals(before.get("receiverAddress"), recipient.tvSelectAddress.getText().toString());

        recipient.edtName.setText("王五");
        recipient.edtPhone.setText("13700000000");
        tap(recipient.tvConfirm);
        shadowOf(order).receiveResult(toRecipient.intent, 200, shadowOf(recipient).getResultIntent());
        assertEquals("王五 13700000000\n" + before.get("receiverAddress") + before.get("receiverAddressDetail"), order.tvReceiver.getText().toString());
    }

    /** DLV-09: 呼叫配送 and 确认支付 read; nothing ticked asks for a platform; a platform not opened is opened first; a short account asks to recharge and calls nobody; Alipay instead stays unpaid here. */
    @Test
    public void payingNeedsAPlatformAndEnoughBalance() throws Exception {
        s = server.loggedIn();
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "5");
        delivery(DlvApi.SENDING, DlvApi.WAITING);
        DeliverGroupActivity a = list();
        tap(row(a, 0).findViewById(R.id.tv_recommit_order));
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        Dialog send = dialog();
        reads(send.findViewById(R.id.tv_call));
        tap(send.findViewById(R.id.tv_call));
        assertEquals("请选择配送平台", ShadowToast.getTextOfLatestToast());

        // 闪送 is not opened yet: authorising it opens it for the shop, and its fee shows
        RecyclerView platforms = send.findViewById(R.id.recyclerView);
        tap(row(platforms, 2));
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        assertEquals("开通配送平台成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10101", DlvApi.platforms(server.state(), s.id).get(2).get("openStatus"));
        assertEquals("9.0", text(row(platforms, 2), R.id.fee));

        Dialog pay = choosePlatforms(send, "合计：7.0元", 0);
        reads(pay.findViewById(R.id.tv_ok));
        payFromAccount(pay);
        Dialog recharge = dialog();
        assertEquals("您的账户余额不足，无法下单，请充值", text(recharge.findViewById(android.R.id.content), R.id.txt_customerDialog_msg));
        assertEquals(1, deliveries().size());
        assertEquals("5", server.state().map("jhpsAccount", s.id).get("jhpsAccount"));

        tap(recharge.findViewById(R.id.btn_customerDialog_neg));
        tap(pay.findViewById(R.id.iv_zfb_check));
        tap(pay.findViewById(R.id.tv_ok));
        List<Map<String, Object>> payments = server.state().table("payOrders", s.id);
        for (long end = System.currentTimeMillis() + 10_000; payments.isEmpty() && System.currentTimeMillis() < end; ) settle();
        assertEquals("1100", payments.get(0).get("payWay"));
        assertEquals("7.0", payments.get(0).get("amount"));
        assertEquals("unpaid", payments.get(0).get("payStatus"));
        settle();
        assertEquals(1, deliveries().size());
    }

    /** DLV-08: a row opens its detail with the platform, goods, number and fee; cancelling there reloads it. Without an order id the page says so. */
    @Test
    public void theDetailShowsTheDeliveryAndCancelsIt() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = delivery(DlvApi.SENDING, "1201");
        DeliverGroupActivity list = list();
        tap(row(list, 0));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(JhpsOrderDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1, open.requestCode);

        JhpsOrderDetailActivity a = Robolectric.buildActivity(JhpsOrderDetailActivity.class, open.intent).setup().get();
        server.await();
        assertEquals("待取货", a.tvOrderStateDesc.getText().toString());
        assertEquals("美团-快速达", a.tvDeliveryService.getText().toString());
        assertEquals("餐饮 1公斤 1件", a.tvGoodsInfo.getText().toString());
        assertEquals(d.get("orderId"), a.tvOrderNumber.getText().toString());
        assertEquals("8.00 元", a.tvDeliveryFee.getText().toString());
        tap(a.tvPickupCancelOrder);
        server.await();
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        assertEquals(DlvApi.CANCELLED, d.get("jhpsOrderStatus"));
        assertEquals("已取消", a.tvOrderStateDesc.getText().toString());

        Robolectric.buildActivity(JhpsOrderDetailActivity.class, new Intent()).setup();
        assertTrue(ShadowToast.showedToast("获取订单号失败,数据加载异常"));
    }

    /** DLV-02, DLV-05: on the detail, a re-send given up at its question leaves a later 取消 a plain cancel: no platforms are offered. */
    @Test
    public void aReSendGivenUpIsNotMadeByALaterCancel() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = delivery(DlvApi.SENDING, DlvApi.WAITING);
        DeliverGroupActivity list = list();
        tap(row(list, 0));
        JhpsOrderDetailActivity a = Robolectric.buildActivity(JhpsOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        server.await();
        tap(a.tvWaitingReBill);
        tap(dialog().findViewById(R.id.btn_customerDialog_neg));
        tap(a.tvWaitingCancelOrder);
        server.await();
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        settle();
        assertEquals(DlvApi.CANCELLED, d.get("jhpsOrderStatus"));
        assertFalse(dialog().isShowing());
    }

    /** DLV-16: the printer paired before is connected again half a second after the app opens. */
    @Test
    public void thePairedPrinterIsConnectedAtStart() throws Exception {
        s = server.loggedIn();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        com.shop.seller.printer.BtPrinterManager.instance = null; // one made by an earlier test reads its preferences
        new SpUtil(app).saveData("BlueToothPrinterMac", "00:11:22:33:44:55");
        new SpUtil(app).saveData("BlueToothPrinterName", "PT-280");
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        long end = System.currentTimeMillis() + 5000;
        while (!"蓝牙打印机连接成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("蓝牙打印机连接成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(com.shop.seller.printer.BtPrinterManager.getInstance().bluetoothSocket);
        main.pause().stop().destroy(); // leaving the app closes the connection
        assertEquals(null, com.shop.seller.printer.BtPrinterManager.instance);
    }
}
