package com.shop.seller.ord;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.SearchOrderActivity;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.jhps.activity.JhpsOrderDetailActivity;
import com.shop.seller.ui.jhps.fragment.DeliveryGroupFragment;
import com.shop.seller.ui.pop.RiderPhoneDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DlvApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: delivering an order from its detail — own courier, platform riders, aggregated delivery. */
@RunWith(RobolectricTestRunner.class)
public class OrdActionJobsTest {
    @Rule public ServerRule server = new ServerRule();
    private State.Seller s;

    private Map<String, Object> order(String status, String dispatchType) {
        return OrdApi.addOrder(server.state(), s.id, status, dispatchType);
    }

    /** The detail as a list row opens it. */
    private OrderDetailActivity detail(Map<String, Object> o) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId"))).setup().get();
        server.await();
        return a;
    }

    private static void click(OrderDetailActivity a, int id) {
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        tap(a.findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** The seller's own courier 小王. */
    private void addCourier() {
        Map<String, Object> courier = new LinkedHashMap<>();
        courier.put("sellerSenderId", "S1");
        courier.put("senderName", "小王");
        courier.put("senderPhone", "13700000001");
        server.state().table("senders", s.id).add(courier);
    }

    /** ORD-13: without a courier chosen nothing is sent; the chosen courier then takes the order. */
    @Test
    public void deliverMyselfHandsTheOrderToTheChosenCourier() throws Exception {
        s = server.loggedIn();
        addCourier();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        OrderDetailActivity a = detail(o);

        click(a, R.id.tv_btn_shangjiapeisong);
        server.await();
        RiderPhoneDialog d = a.getRiderPhoneDialog();
        tap(d.btn_cancelOrder_confirm);
        assertEquals("请选择配送员", ShadowToast.getTextOfLatestToast());
        assertNull(o.get("transporterName"));

        tapRow(d.lv_person, 0);
        tap(d.btn_cancelOrder_confirm);
        server.await();
        assertFalse(d.isShowing());
        assertEquals("小王", o.get("transporterName"));
        assertEquals("小王", text(a.getWindow().getDecorView(), R.id.tv_rider_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_btn_shangjiapeisong_now).getVisibility());
    }

    /** ORD-13: a courier picked after the community rider option takes the order; the community rider isn't paid for. */
    @Test
    public void courierPickedAfterTheCommunityRiderTakesTheOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> fee = server.state().map("communityCost", s.id);
        fee.put("communityCostType", "3802");
        fee.put("communityCost", "6");
        addCourier();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        OrderDetailActivity a = detail(o);

        click(a, R.id.tv_btn_shangjiapeisong);
        server.await();
        RiderPhoneDialog d = a.getRiderPhoneDialog();
        tap(d.ll_shequ_night);
        tapRow(d.lv_person, 0);
        tap(d.btn_cancelOrder_confirm);
        server.await();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("小王", o.get("transporterName"));
    }

    /** ORD-13 rule: the extra fee steps by 0.5 and never goes below 0. */
    @Test
    public void courierExtraFeeStepsByHalfAndStopsAtZero() throws Exception {
        s = server.loggedIn();
        OrderDetailActivity a = detail(order(OrdApi.WAIT_SEND, "1301"));
        click(a, R.id.tv_btn_shangjiapeisong);
        server.await();
        RiderPhoneDialog d = a.getRiderPhoneDialog();
        tap(d.tv_jia);
        tap(d.tv_jia);
        tap(d.tv_jian);
        assertEquals("0.5", d.tv_yijia.getText().toString());
        tap(d.tv_jian);
        tap(d.tv_jian);
        assertEquals("0.0", d.tv_yijia.getText().toString());
    }

    /** ORD-14: the courier sets off; the order is on its way. */
    @Test
    public void startDeliveringPutsTheOrderOnItsWay() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("transporterName", "小王");
        OrderDetailActivity a = detail(o);

        click(a, R.id.tv_btn_shangjiapeisong_now);
        server.await();
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
        assertEquals("配送中", text(a.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_btn_shangjiasongda).getVisibility());
    }

    /** ORD-14 from an order row (the search rows offer the list actions): 商家配送 sets the courier off. */
    @Test
    public void startDeliveringFromAnOrderRow() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("transporterName", "小王");
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        search.edt_searchGoods_input.setText((String) o.get("receiverPhone"));
        search.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        RecyclerView rows = search.list_searchGoods_goods;
        View send = com.shop.seller.start.Screens.item(rows, 0).findViewById(R.id.txhqfwqShowBtn);
        assertEquals(View.VISIBLE, send.getVisibility());

        tap(send);
        server.await();
        assertEquals("开始配送", ShadowToast.getTextOfLatestToast());
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
    }

    /** ORD-15: marking it delivered completes the order. */
    @Test
    public void markDeliveredCompletesTheOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.SENDING, "1301");
        o.put("transporterName", "小王");
        OrderDetailActivity a = detail(o);

        click(a, R.id.tv_btn_shangjiasongda);
        server.await();
        assertEquals(OrdApi.COMPLETE, o.get("orderStatus"));
        assertEquals("已完成", text(a.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn_shangjiasongda).getVisibility());
    }

    /** In the detail's 聚合配送: ticks the first platform, calls, and returns the payment dialog. */
    private Dialog callPlatform(OrderDetailActivity a) {
        click(a, R.id.tv_btn_365peisong);
        server.await();
        return firstPlatform(dialog());
    }

    /** In the platform dialog: ticks the first platform, calls, and returns the payment dialog. */
    private Dialog firstPlatform(Dialog send) {
        RecyclerView platforms = send.findViewById(R.id.recyclerView);
        tap(com.shop.seller.start.Screens.item(platforms, 0));
        tap(send.findViewById(R.id.tv_call));
        server.await();
        return dialog();
    }

    /** In the payment dialog: pays from the delivery account, through its tip. */
    private void pay(Dialog pay) {
        tap(pay.findViewById(R.id.tv_ok));
        tap(dialog().findViewById(R.id.btn_pos));
        server.await();
    }

    /**
     * ORD-16: a platform rider chosen and paid from the delivery account takes the order. Paid again (a payment
     * opened before, or 聚合配送 again on the detail) for the order on its way is refused. Its delivery reads the recipient once.
     */
    @Test
    public void callPlatformRiderPaysAndSendsTheOrder() throws Exception {
        s = server.loggedIn();
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "20");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("receiverAddress", "示例市");
        OrderDetailActivity first = detail(o);
        Dialog before = callPlatform(first); // left open, unpaid
        OrderDetailActivity a = detail(o);   // the order opened again
        pay(callPlatform(a));

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> d = server.state().table("jhpsOrders", s.id).get(0);
        assertEquals(o.get("orderId"), d.get("bsOrderId"));
        assertEquals(d.get("orderId"), o.get("jhpsOrderId"));
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
        assertEquals("13.00", server.state().map("jhpsAccount", s.id).get("jhpsAccount"));

        pay(before);
        assertTrue(ShadowToast.showedToast("订单状态已变更，请刷新"));
        ShadowToast.reset();
        click(a, R.id.tv_btn_365peisong); // the detail still offers it
        server.await();
        assertTrue(ShadowToast.showedToast("订单状态已变更，请刷新"));
        assertEquals(1, server.state().table("jhpsOrders", s.id).size());
        assertEquals("13.00", server.state().map("jhpsAccount", s.id).get("jhpsAccount"));

        // 聚合配送 lists the delivery with the order's address, once
        DeliverGroupActivity list = deliveryList();
        View row = com.shop.seller.start.Screens.item(((DeliveryGroupFragment) list.fragment_list.get(0)).recyclerView, 0);
        assertEquals("示例市" + o.get("receiverAddressDetail"), text(row, R.id.tv_order_to));
        assertEquals("示例市", d.get("receiverAddress"));
        tap(row); // DLV-08: its detail names the order's goods
        JhpsOrderDetailActivity detail = server.open(JhpsOrderDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        assertTrue(detail.tvGoodsInfo.getText().toString(), detail.tvGoodsInfo.getText().toString().startsWith("商品" + o.get("orderId") + " "));
    }

    /** ORD-16 error: when the platforms can't be had (no receiver phone) the detail says so and opens nothing. */
    @Test
    public void callPlatformRiderWithoutPlatformsSaysSo() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("receiverPhone", "");
        OrderDetailActivity a = detail(o);
        click(a, R.id.tv_btn_365peisong);
        server.await();
        assertEquals("获取配送方式失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("jhpsPreOrders", s.id).isEmpty());
    }

    /** ORD-17: a 365 rider call is paused, made again, then cancelled; the order waits to be sent again. */
    @Test
    public void pauseRecallAndCancelA365RiderCall() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1300");
        o.put("paotuiOrderStatus", "1200");
        OrderDetailActivity a = detail(o);
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn_365peisong).getVisibility());

        click(a, R.id.tv_btn_zantinghujiao365);
        server.await();
        assertEquals("已暂停呼叫", ShadowToast.getTextOfLatestToast());
        assertEquals("1210", o.get("paotuiOrderStatus"));

        click(a, R.id.tv_btn_chongxinhujiao365);
        server.await();
        assertEquals("1200", o.get("paotuiOrderStatus"));

        click(a, R.id.tv_btn_quxiaohujiao365);
        server.await();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1209", o.get("paotuiOrderStatus"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn_quxiaohujiao365).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_btn_365peisong).getVisibility());
    }

    /** ORD-17: a community rider call has its own buttons and endpoints. */
    @Test
    public void pauseACommunityRiderCall() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1303");
        o.put("paotuiOrderStatus", "1200");
        OrderDetailActivity a = detail(o);
        assertEquals("暂停呼叫社区骑士", text(a.getWindow().getDecorView(), R.id.tv_btn_zantinghujiao365));

        click(a, R.id.tv_btn_zantinghujiao365);
        server.await();
        assertEquals("1210", o.get("paotuiOrderStatus"));
        assertEquals("重新呼叫社区骑士", text(a.getWindow().getDecorView(), R.id.tv_btn_chongxinhujiao365));
    }

    private Map<String, Object> sentOrder(String riderStatus) {
        return sentBy(s.id, order(OrdApi.WAIT_SEND, "1301"), riderStatus);
    }

    /** The order on its way with a new delivery of the sender (the seller, or its headquarters) in that rider status. */
    private Map<String, Object> sentBy(String senderId, Map<String, Object> o, String riderStatus) {
        Map<String, Object> d = DlvApi.addDelivery(server.state(), senderId, DlvApi.SENDING, riderStatus);
        d.put("bsOrderId", o.get("orderId"));
        OrdApi.deliveryCalled(server.state(), senderId, (String) o.get("orderId"), d);
        return d;
    }

    /** ORD-19: cancelling the aggregated delivery, confirmed, cancels it and the order waits to be sent. */
    @Test
    public void cancelAggregatedDeliveryOfTheOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = sentOrder(DlvApi.WAITING);
        Map<String, Object> o = server.state().table("orders", s.id).get(0);
        OrderDetailActivity a = detail(o);

        click(a, R.id.tv_btn_quxiaopeisong);
        server.await();
        Dialog ask = dialog();
        assertEquals("确认取消订单吗？", text(ask.findViewById(android.R.id.content), R.id.txt_customerDialog_msg));
        tap(ask.findViewById(R.id.btn_customerDialog_pos));
        server.await();

        assertEquals("已取消配送，配送费已原路退还至您的支付账户中，请查收", ShadowToast.getTextOfLatestToast());
        assertEquals(DlvApi.CANCELLED, d.get("jhpsOrderStatus"));
        assertEquals(OrdApi.WAIT_SEND, o.get("orderStatus"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn_quxiaopeisong).getVisibility());
    }

    /** The delivery list as the home menu 聚合配送 opens it, once its first calls are answered. */
    private DeliverGroupActivity deliveryList() throws InterruptedException {
        DeliverGroupActivity list = Robolectric.buildActivity(DeliverGroupActivity.class, new Intent()).setup().get();
        Thread.sleep(800); // the list's search debounce
        server.await();
        return list;
    }

    /** The delivery list: its 配送中 tab touched, that tab's first row. */
    private View firstDelivery() throws InterruptedException {
        DeliverGroupActivity list = deliveryList();
        tap((View) list.tabLayout.getTabAt(1).getCustomView().getParent());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the pager's scroll
        server.await(); // the page, shown, reloads its list
        return com.shop.seller.start.Screens.item(((DeliveryGroupFragment) list.fragment_list.get(1)).recyclerView, 0);
    }

    /** 聚合配送's 配送中 tab: its first row's 取消订单, confirmed. */
    private void cancelFromList() throws InterruptedException {
        tap(firstDelivery().findViewById(R.id.tv_order_cancel_new));
        server.await();
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
    }

    /** 聚合配送's 配送中 tab: its first row's 重新发单, confirmed, a platform, paid. */
    private void resendFromList() throws InterruptedException {
        tap(firstDelivery().findViewById(R.id.tv_recommit_order));
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        pay(firstPlatform(dialog()));
    }

    /** The order's 取消配送 in its detail, confirmed. */
    private void cancelFromDetail(Map<String, Object> o) {
        click(detail(o), R.id.tv_btn_quxiaopeisong);
        server.await();
        tap(dialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
    }

    /** The order's detail reads 待发货 and offers 365配送 again, not 取消配送. */
    private void waitsToBeSent(Map<String, Object> o) {
        assertEquals(OrdApi.WAIT_SEND, o.get("orderStatus"));
        OrderDetailActivity a = detail(o);
        assertEquals("待发货", text(a.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_btn_365peisong).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn_quxiaopeisong).getVisibility());
    }

    /**
     * DLV-02, ORD-19, DLV-05: an order's delivery cancelled from 聚合配送 lets the order be sent again; sent again and
     * cancelled from the order, the order's newest delivery is cancelled; re-sent from 聚合配送, the order is on its way
     * tied to the new delivery, which its 取消配送 cancels.
     */
    @Test
    public void anOrdersDeliveryCancelledOrSentAgainFromTheListKeepsTheOrderInStep() throws Exception {
        s = server.loggedIn();
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "50");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        java.util.List<Map<String, Object>> deliveries = server.state().table("jhpsOrders", s.id);
        pay(callPlatform(detail(o)));
        cancelFromList();
        assertEquals(DlvApi.CANCELLED, deliveries.get(0).get("jhpsOrderStatus"));
        waitsToBeSent(o);

        pay(callPlatform(detail(o)));
        cancelFromDetail(o);
        assertEquals(DlvApi.CANCELLED, deliveries.get(1).get("jhpsOrderStatus"));
        waitsToBeSent(o);

        pay(callPlatform(detail(o)));
        resendFromList();
        Map<String, Object> again = deliveries.get(3);
        assertEquals(DlvApi.CANCELLED, deliveries.get(2).get("jhpsOrderStatus"));
        assertEquals(DlvApi.SENDING, again.get("jhpsOrderStatus"));
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
        assertEquals(again.get("orderId"), o.get("jhpsOrderId"));
        cancelFromDetail(o);
        assertEquals(DlvApi.CANCELLED, again.get("jhpsOrderStatus"));
        waitsToBeSent(o);
    }

    /**
     * DLV-02, ORD-22, ORD-19: a closed order keeps its state when its delivery is cancelled from 聚合配送 later; a store
     * tracks the delivery its headquarters sent its order with, and its 取消配送 cancels it.
     */
    @Test
    public void aClosedOrderStaysClosedAndAStoreReachesTheDeliveryItsHeadquartersSent() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = sentOrder(DlvApi.WAITING);
        Map<String, Object> closed = server.state().table("orders", s.id).get(0);
        closed.put("orderStatus", OrdApi.CLOSED); // closed meanwhile (取消订单 with a refund proof)
        cancelFromList();
        assertEquals(DlvApi.CANCELLED, d.get("jhpsOrderStatus"));
        assertEquals(OrdApi.CLOSED, closed.get("orderStatus"));

        State.Seller hq = server.newSeller();
        stubserver.GoodsChainApi.addStore(server.state(), hq.id, s, "8701");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        Map<String, Object> sent = sentBy(hq.id, o, DlvApi.WAITING);
        tracks(o, "美团-快速达", sent);
        cancelFromDetail(o);
        assertEquals(DlvApi.CANCELLED, sent.get("jhpsOrderStatus"));
        waitsToBeSent(o);
    }

    /** The order's 订单跟踪 names the delivery's platform and id, and reads 配送中. */
    private void tracks(Map<String, Object> o, String platform, Map<String, Object> d) {
        OrderDetailActivity a = detail(o);
        tap(a.findViewById(R.id.layout_track));
        server.await();
        com.shop.seller.ui.dialog.JhpsOrderTrackDialog track = (com.shop.seller.ui.dialog.JhpsOrderTrackDialog) dialog();
        assertEquals("[" + platform + "] " + d.get("orderId"), track.tvLine1.getText().toString());
        assertEquals("状态: 配送中 " + d.get("orderTime"), track.tvLine2.getText().toString());
        track.dismiss();
        a.finish(); // stops its rider-location polling
    }

    /**
     * ORD-19, ORD-22, DLV-05: whichever of a store and its headquarters sent the store's order, each tracks and cancels
     * that live delivery (an older cancelled one of its own aside); 重新发单 of a closed order's delivery is refused.
     */
    @Test
    public void eitherSideReachesTheLiveDeliveryAndAClosedOrderIsNotSentAgain() throws Exception {
        State.Seller store = server.loggedIn(), hq = server.newSeller();
        s = store;
        stubserver.GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        server.state().map("jhpsAccount", store.id).put("jhpsAccount", "50");
        server.state().map("jhpsAccount", hq.id).put("jhpsAccount", "50");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        pay(callPlatform(detail(o))); // the store's own delivery, cancelled
        cancelFromDetail(o);
        server.logIn(hq);
        pay(callPlatform(detail(o)));
        Map<String, Object> byHq = server.state().table("jhpsOrders", hq.id).get(0);
        server.logIn(store);
        tracks(o, "365跑腿", byHq);
        cancelFromDetail(o);
        assertEquals(DlvApi.CANCELLED, byHq.get("jhpsOrderStatus"));
        waitsToBeSent(o);

        pay(callPlatform(detail(o)));
        java.util.List<Map<String, Object>> storeDeliveries = server.state().table("jhpsOrders", store.id);
        Map<String, Object> byStore = storeDeliveries.get(1);
        server.logIn(hq);
        tracks(o, "365跑腿", byStore);
        cancelFromDetail(o);
        assertEquals(DlvApi.CANCELLED, byStore.get("jhpsOrderStatus"));
        waitsToBeSent(o);

        server.logIn(store);
        pay(callPlatform(detail(o)));
        o.put("orderStatus", OrdApi.CLOSED); // closed meanwhile (取消订单 with a refund proof)
        resendFromList();
        assertTrue(ShadowToast.showedToast("订单状态已变更，请刷新"));
        assertEquals(OrdApi.CLOSED, o.get("orderStatus"));
        assertEquals(3, storeDeliveries.size());
        assertEquals("29.00", server.state().map("jhpsAccount", store.id).get("jhpsAccount"));
    }

    /** ORD-19 rule: with a rider on the way the prompt names the fee kept; dismissing it cancels nothing. */
    @Test
    public void cancelWithRiderOnTheWayNamesTheFee() throws Exception {
        s = server.loggedIn();
        Map<String, Object> d = sentOrder("1201");
        OrderDetailActivity a = detail(server.state().table("orders", s.id).get(0));

        click(a, R.id.tv_btn_quxiaopeisong);
        server.await();
        Dialog ask = dialog();
        assertEquals("骑手已在取货的途中，若取消配送需扣除2.0元服务费，确认取消订单吗？",
                text(ask.findViewById(android.R.id.content), R.id.txt_customerDialog_msg));
        tap(ask.findViewById(R.id.btn_customerDialog_neg));
        server.await();
        assertEquals(DlvApi.SENDING, d.get("jhpsOrderStatus"));
        a.finish(); // stops its rider-location polling
    }
}
