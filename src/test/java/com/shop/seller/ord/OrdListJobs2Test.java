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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.bean.PushDataBean;
import com.shop.seller.common.push.NotificationReceiver;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment;
import com.shop.seller.ui.fragment.OrderFragment;
import com.shop.seller.ui.fragment.OrderListFragment;
import com.shop.seller.ui.fragment.OrderSheQuFragment;
import com.shop.seller.ui.fragment.OrderSheQuListFragment;
import com.shop.seller.ui.fragment.StockUpListFragment;
import com.shop.seller.ui.marketingcenter.activity.CreatPreSellActivity;
import com.shop.seller.ui.marketingcenter.activity.PresellActivity;
import com.shop.seller.ui.pop.CancelOrderDialog;
import com.shop.seller.ui.pop.UpdateExpressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: the order tab's lists (by status, community, filter), its rows' rider and express buttons and the detail they open, the new-order push, the presale orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdListJobs2Test {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void clearFilters() {
        // the filters are static: a new screen starts from what the last one left
        OrderFragment.startTime = OrderFragment.endTime = OrderFragment.timeType = "";
        OrderFragment.orderType = "0";
        OrderFragment.dispatchType = OrderFragment.activityType = "";
    }

    private State.Seller seller;
    private ActivityController<MainActivity> main;

    /** The launcher (logged in), its 订单 tab tapped. */
    private OrderFragment openOrderTab() throws Exception {
        seller = seller == null ? server.loggedIn() : seller;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        tap(main.get().findViewById(R.id.btn_mainTab_order));
        server.await();
        return (OrderFragment) main.get().OrderTabFragment.getChildFragmentManager().getFragments().get(0);
    }

    /** A tap on the tab at index i of the tab bar. */
    private static void tapTab(android.support.design.widget.TabLayout tabs, int i) {
        tap(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** A user's pull on a list: a drag down from near its top, well past the refresh distance, then release. */
    private static void pullToRefresh(View refresh) {
        Screens.drag(refresh, 40, 500);
    }

    private static List<String> names(List<OrderListFragmentBean.OrderListBean> rows) {
        List<String> out = new ArrayList<>();
        for (OrderListFragmentBean.OrderListBean b : rows) out.add(b.receiverName);
        return out;
    }

    private static List<String> shown(OrderFragment tab) {
        return names(((OrderListFragment) tab.list_fragment.get(tab.vp.getCurrentItem())).ysOrderAdapter.getData());
    }

    /** ORD-01: the order tab opens on 待付款; tapping a status tab lists the orders the server holds in it, with the tab counts; a buyer's second order reads 第2次下单. */
    @Test
    public void orderTabListsOrdersByStatus() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> earlier = OrdApi.addOrder(server.state(), seller.id, OrdApi.COMPLETE, "1301");
        Map<String, Object> toSend = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        toSend.put("receiverName", earlier.get("receiverName")); // the same buyer's second order with the shop
        toSend.put("receiverPhone", earlier.get("receiverPhone"));
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_ACCEPT, "1301");
        Map<String, Object> unpaid = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_PAY, "1301");
        OrderFragment tab = openOrderTab();
        assertEquals(Arrays.asList(unpaid.get("receiverName")), shown(tab));

        tapTab(tab.tabLayout, 3);
        server.await();
        assertEquals("待发货", tab.list_title.get(3));
        assertEquals(Arrays.asList(toSend.get("receiverName")), shown(tab));
        RecyclerView list = ((OrderListFragment) tab.list_fragment.get(3)).rlOrderList;
        assertEquals(toSend.get("receiverName"), ((TextView) com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("第2次下单", ((TextView) com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.tv_have_bought)).getText().toString());
        assertEquals("1", tab.tv_nums.get(2).getText().toString());
        assertEquals("1", tab.tv_nums.get(3).getText().toString());
        assertEquals(OrdApi.WAIT_SEND, toSend.get("orderStatus"));
    }

    /** ORD-02: the community tab shows the stock-up list, and 待自提 the community orders waiting for pickup. */
    @Test
    public void communityTabShowsStockUpListAndPickupOrders() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> stock = OrdApi.addCommunityOrder(server.state(), seller.id, "2000");
        Map<String, Object> pickup = OrdApi.addCommunityOrder(server.state(), seller.id, "2002");
        OrdApi.addOrder(server.state(), seller.id, "2002", "1301");
        openOrderTab();
        tap(main.get().OrderTabFragment.getView().findViewById(R.id.ll_shequ_order));
        server.await();
        OrderSheQuFragment sheQu = (OrderSheQuFragment) main.get().OrderTabFragment.getChildFragmentManager().getFragments().get(1);

        StockUpListFragment stockUp = (StockUpListFragment) sheQu.list_fragment.get(0);
        assertEquals(Arrays.asList(stock.get("receiverName")), names(stockUp.orderListData));
        assertEquals("商品" + stock.get("orderId"), stockUp.orderListData.get(0).orderGoodsList.get(0).goodsName);

        tapTab(sheQu.tabLayout, 1);
        server.await();
        OrderSheQuListFragment waiting = (OrderSheQuListFragment) sheQu.list_fragment.get(1);
        assertEquals(Arrays.asList(pickup.get("receiverName")), names(waiting.orderListData));
        assertEquals("待自提", waiting.orderListData.get(0).stateText);
        assertEquals(2, server.state().table("communityOrders", seller.id).size());
    }

    /** ORD-02: a travel shop's 待自提 lists its community orders waiting for pickup. */
    @Test
    public void aTravelShopSeesItsPickupOrders() throws Exception {
        State.Seller travel = server.newSeller();
        travel.info.put("businessProject", "026");
        seller = server.logIn(travel);
        Map<String, Object> pickup = OrdApi.addCommunityOrder(server.state(), seller.id, "2002");
        openOrderTab();
        tap(main.get().OrderTabFragment.getView().findViewById(R.id.ll_shequ_order));
        server.await();
        OrderSheQuFragment sheQu = (OrderSheQuFragment) main.get().OrderTabFragment.getChildFragmentManager().getFragments().get(1);
        tapTab(sheQu.tabLayout, 1);
        server.await();
        assertEquals(Arrays.asList(pickup.get("receiverName")), names(((OrderSheQuListFragment) sheQu.list_fragment.get(1)).orderListData));
    }

    /** ORD-03: a dispatch type chosen in the filter narrows the list; 重置 brings every order back. */
    @Test
    public void filterByDispatchTypeThenReset() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> pickup = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, OrdApi.SELF_PICKUP);
        Map<String, Object> own = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        assertEquals(2, shown(tab).size());

        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView sendTypes = pop.getContentView().findViewById(R.id.gv_send_type);
        assertEquals("到店自提", ((com.shop.seller.http.bean.PopWinBean.DispatchTypeListBean) sendTypes.getAdapter().getItem(3)).dictName);
        tapRow(sendTypes, 3);
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertFalse(pop.isShowing());
        assertEquals(Arrays.asList(pickup.get("receiverName")), shown(tab));

        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        tap(pop.getContentView().findViewById(R.id.tv_reset));
        server.await();
        assertEquals(Arrays.asList(pickup.get("receiverName"), own.get("receiverName")), shown(tab));
        assertEquals(2, server.state().table("orders", seller.id).size());
    }

    /** ORD-03: one tap on 拼团订单 (全部 then goes off by itself) lists just the group orders, also when the list is pulled to refresh. */
    @Test
    public void filterByOrderTypeInOneTap() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> group = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        group.put("orderType", "2");
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();

        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = pop.getContentView().findViewById(R.id.gv_goods_type);
        assertEquals("拼团订单", ((com.shop.seller.http.bean.PopWinBean.OrderTypeListBean) types.getAdapter().getItem(2)).typeName);
        tapRow(types, 2);
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertEquals(Arrays.asList(group.get("receiverName")), shown(tab));

        pullToRefresh(((OrderListFragment) tab.list_fragment.get(3)).smart_refresh);
        server.await();
        assertEquals(Arrays.asList(group.get("receiverName")), shown(tab));
    }

    /** ORD-03: after 拼团订单, a tap on 全部 turns the other types off and every order is listed again. */
    @Test
    public void allOrderTypesAgainAfterOne() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> group = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        group.put("orderType", "2");
        Map<String, Object> plain = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = pop.getContentView().findViewById(R.id.gv_goods_type);
        tapRow(types, 2);
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertEquals(Arrays.asList(group.get("receiverName")), shown(tab));

        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        tapRow(types, 0);
        assertTrue(((com.shop.seller.http.bean.PopWinBean.OrderTypeListBean) types.getAdapter().getItem(0)).isSelect);
        assertFalse(((com.shop.seller.http.bean.PopWinBean.OrderTypeListBean) types.getAdapter().getItem(2)).isSelect);
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertEquals(Arrays.asList(group.get("receiverName"), plain.get("receiverName")), shown(tab));
    }

    /** The first row of the list on screen, laid out as on a phone (its views as the adapter binds them: the goods rows inside reuse ids). */
    private static BaseViewHolder firstRow(OrderFragment tab) {
        RecyclerView list = ((OrderListFragment) tab.list_fragment.get(tab.vp.getCurrentItem())).rlOrderList;
        return (BaseViewHolder) list.getChildViewHolder(com.shop.seller.start.Screens.item(list, 0));
    }

    private static String shownText(View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        return ((TextView) button).getText().toString();
    }

    /** ORD-01: a row's buyer phone icon asks to call the buyer's contact number and dials that number. */
    @Test
    public void callTheBuyerFromTheRow() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        o.put("contactPhone", "13912345678");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        tap(firstRow(tab).getView(R.id.img_call_user));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("13912345678", ((TextView) ask.findViewById(R.id.txt_askDialog_content)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getData().toString());
    }

    /** ORD-17: a community rider call shows its cancel and pause buttons on the row; paused there, it offers the call again; taken, its rider can be cancelled. */
    @Test
    public void communityRiderCallButtonsOnTheRow() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1303");
        o.put("paotuiOrderStatus", "1200");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        BaseViewHolder row = firstRow(tab);
        assertEquals("取消呼叫社区骑士", shownText(row.getView(R.id.v3654ShowBtn)));
        assertEquals("暂停呼叫社区骑士", shownText(row.getView(R.id.hyqqybShowBtn)));

        tap(row.getView(R.id.hyqqybShowBtn));
        server.await();
        assertEquals("1210", o.get("paotuiOrderStatus"));
        assertEquals("重新呼叫社区骑士", shownText(firstRow(tab).getView(R.id.hyqqyShowBtn)));

        // a rider has taken the call: the order is on its way and the row offers to cancel that rider
        o.put("paotuiOrderStatus", "1201");
        o.put("orderStatus", OrdApi.SENDING);
        tapTab(tab.tabLayout, 4);
        server.await();
        assertEquals("取消社区骑士", shownText(firstRow(tab).getView(R.id.tvDeliveCancelRm)));
    }

    /** A sending order a 365 rider has taken, of a shop with coordinates, the rider's place known. */
    private Map<String, Object> riderTakenOrder() throws Exception {
        seller = server.loggedIn();
        seller.info.put("latitude", "41.8");
        seller.info.put("longitude", "123.4");
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.SENDING, "1300");
        o.put("paotuiOrderStatus", "1201");
        o.put("riderLat", "41.805"); // where the rider is: the detail polls it
        o.put("riderLon", "123.405");
        return o;
    }

    /** The detail of the first order of the 配送中 tab, opened from its row. */
    private OrderDetailActivity openDetailFromSendingTab() throws Exception {
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 4);
        server.await();
        tap(firstRow(tab).getView(R.id.txt_user_name)); // the order, by its buyer
        return server.next(main.get(), OrderDetailActivity.class);
    }

    /** ORD-08: the row of an order a 365 rider has taken opens its detail, with the rider's route from the shop. */
    @Test
    public void detailOfAnOrderARiderHasTaken() throws Exception {
        Map<String, Object> o = riderTakenOrder();
        OrderDetailActivity a = openDetailFromSendingTab();

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_rider2).getVisibility());
        // the sheet opens lowered: the rider's map shows above it
        com.shop.seller.ui.view.ScrollLayout sheet = a.findViewById(R.id.scroll_down_layout);
        assertEquals(com.shop.seller.ui.view.ScrollLayout.Status.OPENED, sheet.getCurrentStatus());
        assertTrue(sheet.getScrollY() < 0);
        // dragged down off the screen, it leaves the whole map; 关闭地图 over the map brings it back
        Screens.drag(sheet, 20 - sheet.getScrollY(), sheet.getHeight());
        assertEquals(com.shop.seller.ui.view.ScrollLayout.Status.EXIT, sheet.getCurrentStatus());
        tap(a.findViewById(R.id.iv_close_map));
        assertEquals(com.shop.seller.ui.view.ScrollLayout.Status.OPENED, sheet.getCurrentStatus());
        assertEquals(41.8, a.getSenderLatLonPoint().getLatitude(), 1e-9);
        assertEquals(o.get("receiverName"), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        a.finish(); // stops its rider-location polling
    }

    /** ORD-08: after 接单 on the first of two waiting orders and a refresh, a goods line of the row that now shows the other order opens that order. */
    @Test
    public void goodsLineOfAReusedRowOpensItsOwnOrder() throws Exception {
        seller = server.loggedIn();
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_ACCEPT, "1301");
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_ACCEPT, "1301");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 2);
        server.await();
        assertEquals("待接单", tab.list_title.get(2));
        String first = shown(tab).get(0);
        tap(firstRow(tab).getView(R.id.tv_accept_order));
        server.await();
        Map<String, Object> other = null;
        for (Map<String, Object> o : server.state().table("orders", seller.id)) if (!first.equals(o.get("receiverName"))) other = o;
        assertEquals(Arrays.asList(other.get("receiverName")), shown(tab));
        pullToRefresh(((OrderListFragment) tab.list_fragment.get(2)).smart_refresh);
        server.await();

        tap(firstRow(tab).getView(R.id.tv_goods_name)); // the other order's goods line, in a row the accepted one showed
        assertEquals(other.get("orderId"), shadowOf(main.get()).getNextStartedActivity().getStringExtra("orderid"));
    }

    /** ORD-08: an order's detail (no rider map) opens with the detail over the whole screen, and it scrolls to the order's info. */
    @Test
    public void detailSheetOpensAndScrolls() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        List<Object> goods = (List<Object>) o.get("orderGoodsList");
        for (int i = 0; i < 8; i++) goods.add(new java.util.LinkedHashMap<>((Map<?, ?>) goods.get(0)));
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        tap(firstRow(tab).getView(R.id.txt_user_name)); // the order, by its buyer
        OrderDetailActivity a = server.next(main.get(), OrderDetailActivity.class);
        com.shop.seller.ui.view.ScrollLayout sheet = a.findViewById(R.id.scroll_down_layout);
        android.widget.ScrollView content = a.findViewById(R.id.content_scroll_layout);
        assertEquals(com.shop.seller.ui.view.ScrollLayout.Status.CLOSED, sheet.getCurrentStatus());
        assertEquals(0, sheet.getScrollY());

        Screens.drag(sheet, sheet.getHeight() - 50, -(sheet.getHeight() - 150));
        ShadowLooper.idleMainLooper();
        assertTrue(content.getScrollY() > 0);
        assertEquals(com.shop.seller.ui.view.ScrollLayout.Status.CLOSED, sheet.getCurrentStatus());
    }

    /** ORD-08: the detail of an order a 365 rider has taken, of a shop without coordinates, opens with its rider panel. */
    @Test
    public void detailOfARiderTakenOrderOfAShopWithoutCoordinates() throws Exception {
        Map<String, Object> o = riderTakenOrder();
        seller.info.remove("latitude");
        seller.info.remove("longitude");
        OrderDetailActivity a = openDetailFromSendingTab();

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_rider2).getVisibility());
        assertEquals(o.get("receiverName"), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        a.finish(); // stops its rider-location polling
    }

    /** ORD-20 check: the row's express dialog sends nothing until both fields are filled; then the order goes out with them. */
    @Test
    public void expressDialogNeedsCompanyAndNumber() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        View express = firstRow(tab).getView(R.id.tvModifyDelivery);
        assertEquals(View.VISIBLE, express.getVisibility());
        tap(express);
        server.await();
        UpdateExpressDialog d = (UpdateExpressDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_peisong)).setText("顺丰");
        tap(d.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("请输入配送方式或订单号", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertNull(o.get("expressId"));

        ((EditText) d.findViewById(R.id.et_order_num)).setText("SF123");
        tap(d.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("顺丰", o.get("transPort"));
        assertEquals("SF123", o.get("expressId"));
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
    }

    /** ORD-18 check: cancelling a taken 365 rider (detail from the row) with "其他" needs a text; then the rider is cancelled. */
    @Test
    public void cancelRiderWithOtherReasonNeedsAText() throws Exception {
        Map<String, Object> o = riderTakenOrder();
        OrderDetailActivity a = openDetailFromSendingTab();
        assertEquals("取消365骑士", shownText(a.findViewById(R.id.tv_btn_quxiaoqishi365)));
        tap(a.findViewById(R.id.tv_btn_quxiaoqishi365));
        server.await();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("骑手已接单，取消将扣除2.00元", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();

        CancelOrderDialog d = a.getCancelOrderDialog();
        Spinner reasons = d.findViewById(R.id.spinner);
        reasons.setSelection(reasons.getCount() - 1);
        assertEquals("其他", reasons.getSelectedItem());
        assertEquals("确定", ((TextView) d.findViewById(R.id.btn_cancelOrder_confirm)).getText().toString());
        ShadowLooper.idleMainLooper();
        tap(d.findViewById(R.id.btn_cancelOrder_confirm));
        server.await();
        assertEquals("请选择一个原因，或填写其他原因", ShadowToast.getTextOfLatestToast());
        assertEquals("1201", o.get("paotuiOrderStatus"));

        ((EditText) d.findViewById(R.id.et_message)).setText("顾客改约");
        tap(d.findViewById(R.id.btn_cancelOrder_confirm));
        server.await();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1209", o.get("paotuiOrderStatus"));
        assertEquals(OrdApi.WAIT_SEND, o.get("orderStatus"));
        a.finish(); // stops its rider-location polling
    }

    /** ORD-18 check: the reason list's first line only asks for a reason; confirmed as it opens, nothing is cancelled. */
    @Test
    public void cancelRiderOnTheReasonPromptIsRefused() throws Exception {
        Map<String, Object> o = riderTakenOrder();
        OrderDetailActivity a = openDetailFromSendingTab();
        tap(a.findViewById(R.id.tv_btn_quxiaoqishi365));
        server.await();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();

        CancelOrderDialog d = a.getCancelOrderDialog();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) d.findViewById(R.id.spinner)).getSelectedItemPosition());
        tap(d.findViewById(R.id.btn_cancelOrder_confirm));
        server.await();
        assertEquals("请选择一个原因，或填写其他原因", ShadowToast.getTextOfLatestToast());
        assertEquals("1201", o.get("paotuiOrderStatus"));
        a.finish(); // stops its rider-location polling
    }

    /** ORD-03: 下单时间 between two picked dates lists just the orders placed then. */
    @Test
    public void timeFilterBetweenTwoDates() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> january = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301").put("orderTime", "2026-06-01 10:00");
        OrderFragment tab = openOrderTab();
        tapTab(tab.tabLayout, 3);
        server.await();
        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.top));
        server.await();
        tap(pop.findViewById(R.id.tv_downTime));
        tap(pop.findViewById(R.id.rl_start_time));
        Screens.pickDate(2025, 12, 1);
        tap(pop.findViewById(R.id.rl_end_time));
        Screens.pickDate(2026, 2, 1);
        assertTrue(((TextView) pop.findViewById(R.id.tv_filter_starttime)).getText().toString().startsWith("2025-12-01"));

        tap(pop.findViewById(R.id.tv_confirm));
        server.await();
        assertEquals(Arrays.asList(january.get("receiverName")), shown(tab));
        assertEquals(2, server.state().table("orders", seller.id).size());
    }

    /** ORD-03 check: a time type chosen without both dates is refused; the popup stays and nothing reloads. */
    @Test
    public void timeFilterNeedsBothDates() throws Exception {
        OrderFragment tab = openOrderTab();
        tap(main.get().OrderTabFragment.getView().findViewById(R.id.tv_filter));
        server.await();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.top));
        server.await();
        tap(pop.getContentView().findViewById(R.id.tv_downTime));
        assertEquals("下单时间", ((TextView) pop.getContentView().findViewById(R.id.tv_filter_selectTime)).getText().toString());
        long before = server.server().handled();

        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertEquals("请选择开始和结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        assertEquals(before, server.server().handled());
        assertEquals(0, tab.vp.getCurrentItem());
    }

    /** ORD-07: tapping a new-order push (auto taking off) opens the order tab on 待接单 with that order. */
    @Test
    public void newOrderPushOpensTheWaitingOrders() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_ACCEPT, "1301");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        PushDataBean push = new PushDataBean();
        push.pushFlag = "4805";
        push.pushData = "{\"orderId\":\"" + o.get("orderId") + "\"}";
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("data", push));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.pause().newIntent(next).resume();
        server.await();
        assertEquals(1, main.get().currentTab);
        OrderFragment tab = (OrderFragment) main.get().OrderTabFragment.getChildFragmentManager().getFragments().get(0);
        assertEquals(2, tab.vp.getCurrentItem());
        assertEquals(Arrays.asList(o.get("receiverName")), shown(tab));
        assertEquals(OrdApi.WAIT_ACCEPT, o.get("orderStatus"));
    }

    /** ORD-07 branch: with automatic taking on, the push opens 待发货 (the order is taken already). */
    @Test
    public void newOrderPushWithAutoTakingOpensToSend() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1301");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        CommonData.isAutoGetOrder = true;
        PushDataBean push = new PushDataBean();
        push.pushFlag = "4805";
        push.pushData = "{\"orderId\":\"" + o.get("orderId") + "\"}";
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("data", push));

        main.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        server.await();
        OrderFragment tab = (OrderFragment) main.get().OrderTabFragment.getChildFragmentManager().getFragments().get(0);
        assertEquals("待发货", tab.list_title.get(tab.vp.getCurrentItem()));
        assertEquals(Arrays.asList(o.get("receiverName")), shown(tab));
    }

    /** The view of the presale AS1 with orderCount orders, opened from the presell list. */
    private CreatPreSellActivity openPresell(String orderCount) {
        Map<String, Object> presell = new java.util.LinkedHashMap<>();
        presell.put("advanceSaleId", "AS1");
        presell.put("goodsId", "G1");
        presell.put("goodsName", "预售商品");
        presell.put("startTime", "2020-01-01 00:00:00");
        presell.put("endTime", "2099-01-01 00:00:00");
        presell.put("specJson", "[{\"goodsSpecId\":\"S1\",\"specName\":\"\",\"primeCost\":\"10.00\",\"advanceSaleCost\":\"8.00\"}]");
        presell.put("orderCount", orderCount);
        presell.put("sellCost", "8.00");
        server.state().table("advanceSales", seller.id).add(presell);
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        RecyclerView presells = home.findViewById(R.id.recycler);
        ShadowLooper.idleMainLooper(); // laid out on the phone-sized screen
        tap(presells.findViewHolderForAdapterPosition(0).itemView);
        return server.next(home, CreatPreSellActivity.class);
    }

    /** ORD-05: a presale's order list, opened from the presell's view (its 查看订单), shows only that presale's orders. */
    @Test
    public void presaleOrdersOfOneCampaign() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> mine = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_GROUP, "1301");
        mine.put("advanceSaleId", "AS1");
        OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_GROUP, "1301").put("advanceSaleId", "AS2");
        CreatPreSellActivity view = openPresell("1");
        TextView orders = view.findViewById(R.id.ly_afterSale);
        assertEquals("查看订单", orders.getText().toString());
        tap(orders);
        AdvanceSaleOrderListActivity a = server.next(view, AdvanceSaleOrderListActivity.class);

        AdvanceSaleOrderListFragment page = (AdvanceSaleOrderListFragment) a.getList_fragment().get(0);
        ListView rows = page.lv_listview;
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(mine.get("orderId"), ((OrderListFragmentBean.OrderListBean) rows.getAdapter().getItem(0)).orderId);
        assertEquals("共1单", ((TextView) a.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(1, a.getGroups0().size());
        assertEquals("AS1", mine.get("advanceSaleId"));
    }

    /** ORD-05: a presale order's row offers 重新发单 while the server does; once it no longer does, a pull on the list takes the button off. */
    @Test
    public void presaleRowDropsRebillWhenTheServerNoLongerOffersIt() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1300");
        o.put("advanceSaleId", "P1");
        o.put("againCallBotton", "1");
        AdvanceSaleOrderListActivity a = server.open(AdvanceSaleOrderListActivity.class, new Intent().putExtra("advanceSaleId", "P1"));
        server.await();
        tapTab(a.getTabLayout(), 2);   // 待发货
        server.await();
        AdvanceSaleOrderListFragment page = (AdvanceSaleOrderListFragment) a.getList_fragment().get(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.lv_listview.getChildAt(0).findViewById(R.id.tv_rebill).getVisibility());

        o.remove("againCallBotton");
        pullToRefresh(page.smart_refresh);
        server.await();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.lv_listview.getChildAt(0).findViewById(R.id.tv_rebill).getVisibility());
    }

    /** ORD-05: a presale's orders filtered by one of its specs stay filtered when the list is pulled to refresh. */
    @Test
    public void presaleOrdersFilteredBySpecStayFilteredOnRefresh() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> red = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_GROUP, "1301");
        red.put("advanceSaleId", "AS1");
        ((Map<String, Object>) ((List<?>) red.get("orderGoodsList")).get(0)).put("specName", "红色");
        Map<String, Object> blue = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_GROUP, "1301");
        blue.put("advanceSaleId", "AS1");
        ((Map<String, Object>) ((List<?>) blue.get("orderGoodsList")).get(0)).put("specName", "蓝色");
        CreatPreSellActivity view = openPresell("2");
        tap(view.findViewById(R.id.ly_afterSale));
        AdvanceSaleOrderListActivity a = server.next(view, AdvanceSaleOrderListActivity.class);
        AdvanceSaleOrderListFragment page = (AdvanceSaleOrderListFragment) a.getList_fragment().get(0);
        assertEquals(2, page.lv_listview.getAdapter().getCount());

        tap(a.findViewById(R.id.tv_filter));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(pop.getContentView().findViewById(R.id.gv_goods_type), 0);   // 红色
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        server.await();
        assertEquals(1, page.lv_listview.getAdapter().getCount());
        assertEquals(red.get("orderId"), ((OrderListFragmentBean.OrderListBean) page.lv_listview.getAdapter().getItem(0)).orderId);

        pullToRefresh(page.smart_refresh);
        server.await();
        assertEquals(1, page.lv_listview.getAdapter().getCount());
        assertEquals(red.get("orderId"), ((OrderListFragmentBean.OrderListBean) page.lv_listview.getAdapter().getItem(0)).orderId);
    }
}
