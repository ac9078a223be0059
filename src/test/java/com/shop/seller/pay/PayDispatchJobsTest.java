package com.shop.seller.pay;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ExpressInfoBean;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.FastServiceDeliveryActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MyWalletActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.PaoBiActivity;
import com.shop.seller.ui.activity.PaoBiFlowActivity;
import com.shop.seller.ui.activity.PayFastServiceOrderActivity;
import com.shop.seller.ui.activity.PayOrderActivity;
import com.shop.seller.ui.activity.SheQuPayOrderActivity;
import com.shop.seller.ui.activity.ShopDeliveryActivity;
import com.shop.seller.ui.fragment.OrderFragment;
import com.shop.seller.ui.fragment.OrderListFragment;
import com.shop.seller.ui.pop.ChooseDeliveryMethodDialog;
import com.shop.seller.ui.pop.RiderPhoneDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;
import stubserver.State;

/**
 * PAY-16 / PAY-17: a runner or a courier for an order, from the delivery-method dialog (nothing in the app
 * opens it: shown over the order's detail); PAY-18: the community rider from the order list's 商家配送.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDispatchJobsTest {
    @Rule public ServerRule server = new ServerRule();

    private State.Seller s;
    private Map<String, Object> order;

    /** A shop with coordinates and an order to send about 5 km away (4.x km past the 3 included: 3 started km). */
    private void shopWithOrder() throws Exception {
        s = server.loggedIn();
        s.info.put("shopAddress", "中山路1号");
        s.info.put("latitude", "39.9000");
        s.info.put("longitude", "116.4000");
        s.info.put("cityId", "110100");
        s.info.put("cityName", "北京市");
        order = OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_SEND, "1301");
        order.put("receiverAddress", "朝阳路8号");
        order.put("receiverAddressLat", "39.9450");
        order.put("receiverAddressLon", "116.4000");
    }

    private void linkRunner(String runCoin) {
        Map<String, Object> acc = new HashMap<>();
        acc.put("userId", "R1");
        acc.put("phone", "13600000001");
        acc.put("runCoin", runCoin);
        server.state().table("runnerAccounts", "all").add(acc);
        s.info.put("linkPaotuiId", "R1");
    }

    private ChooseDeliveryMethodDialog chooser() {
        OrderDetailActivity host = server.open(OrderDetailActivity.class, new Intent().putExtra("orderid", (String) order.get("orderId")));
        ChooseDeliveryMethodDialog d = new ChooseDeliveryMethodDialog(host, R.style.TransparentDialog, (String) order.get("orderId"), "尽快送达");
        d.show();
        server.await();
        return d;
    }

    private static void pick(ChooseDeliveryMethodDialog d, int expressType) {
        for (int i = 0; i < d.list.size(); i++) {
            if (d.list.get(i).expressType == expressType) tapRow(d.lv_delivery, i);
        }
    }

    /** A coupon of the runner account R1, usable from 10 yuan: kind cash (its couponAccount) or discount (its discountValue). */
    private void runnerCoupon(String id, String kind, String amountField, String amount, String description) {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("id", id);
        coupon.put("kind", kind);
        coupon.put(amountField, amount);
        coupon.put("limitCost", "10");
        coupon.put("validDate", "2099-12-31 23:59:59");
        coupon.put("description1", description);
        server.state().table("runnerCoupons", "R1").add(coupon);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog submitPicker() {
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.pickerview_submit));
        return picker;
    }

    private Map<String, Object> awaitPayment() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        List<Map<String, Object>> pays = server.state().table("payOrders", s.id);
        while (pays.isEmpty() || !pays.get(0).containsKey("payWay")) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no payment asked for");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pays.get(0);
    }

    /** PAY-16: the 365 runner, priced for the distance, less the runner account's best coupon, paid by Alipay: unpaid here. */
    @Test
    public void runnerOrderWithDefaultCouponPaidByAlipayStaysUnpaid() throws Exception {
        shopWithOrder();
        linkRunner("0");
        runnerCoupon("C1", "cash", "couponAccount", "3", "满10减3");
        ChooseDeliveryMethodDialog d = chooser();
        assertEquals(4, d.list.size());
        tap(d.ll_feiyong);
        server.await();
        assertEquals(1300, d.list.get(0).expressType);
        assertEquals("14.00", d.list.get(0).cost);
        assertFalse(d.btn_submit.isEnabled());
        pick(d, 1300);
        assertTrue(d.btn_submit.isEnabled());
        tap(d.btn_submit);
        server.await();

        DeliveryMainActivity main = server.next((Activity) d.context, DeliveryMainActivity.class);
        assertEquals("￥14.00", text(main, R.id.tv_CostTotal));
        assertEquals("距离您5.0公里", text(main, R.id.tv_distancetotal));
        assertEquals("已优惠", text(main, R.id.tv_youhui_first));
        assertEquals("3", text(main, R.id.tv_youhui_second));
        assertEquals("11.00", text(main, R.id.tv_totalPrice));
        // the coupon chooser, under its title: the coupon's amount on its ticket, its condition once
        tap(main.findViewById(R.id.ll_youhui));
        com.shop.seller.ui.activity.DiscountMessageActivity chooser = server.next(main, com.shop.seller.ui.activity.DiscountMessageActivity.class);
        assertEquals("优惠券", WalletJobsTest.titleBar(chooser).getTxt_titleBar_title().getText().toString());
        List<String> ticket = Screens.texts(((android.widget.ListView) chooser.findViewById(R.id.listView)).getChildAt(0));
        assertEquals(Arrays.asList("￥", "3", "元", "已选", "满10减3", "有效日期：2099-12-31 "), ticket);
        tap(main.findViewById(R.id.delivery_bottom_pay_txt));
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.dormancy_picker_time));
        submitPicker();
        server.await();
        assertEquals("立即取件", text(main, R.id.tv_send_time));

        tap(main.findViewById(R.id.delivery_bottom_pay_txt));
        PayOrderActivity pay = server.next(main, PayOrderActivity.class);
        assertEquals("（可用跑币0枚）", text(pay, R.id.tv_runingcoin));
        assertEquals("支付订单", WalletJobsTest.titleBar(pay).getTxt_titleBar_title().getText().toString());
        tap(pay.findViewById(R.id.rl_recharge_zfb));
        tap(pay.findViewById(R.id.btn_confirm_pay));
        server.await();
        Map<String, Object> payment = awaitPayment();
        assertEquals(order.get("orderId"), payment.get("dispatchOrderId"));
        assertEquals("11.00", payment.get("amount"));
        assertEquals("1100", payment.get("payWay"));
        assertEquals("unpaid", payment.get("payStatus"));
        assertEquals(1, server.state().table("runnerCoupons", "R1").size());
    }

    /** PAY-16 branches: run coins that cover the freight call the runner and spend them; without a linked account the dialog asks to link one. */
    @Test
    public void runnerPaidWithRunCoinsOrAskedToLinkAnAccount() throws Exception {
        shopWithOrder();
        ChooseDeliveryMethodDialog d = chooser();
        pick(d, 1300);
        tap(d.btn_submit);
        server.await();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有关联365跑腿网账号，请先关联",
                ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        assertTrue(d.isShowing());

        linkRunner("20");
        tap(d.btn_submit);
        server.await();
        DeliveryMainActivity main = server.next((Activity) d.context, DeliveryMainActivity.class);
        tap(main.findViewById(R.id.dormancy_picker_time));
        submitPicker();
        server.await();
        assertEquals("14.00", text(main, R.id.tv_totalPrice)); // 合计, no coupon: two decimals
        tap(main.findViewById(R.id.delivery_bottom_pay_txt));
        PayOrderActivity pay = server.next(main, PayOrderActivity.class);
        assertEquals("14.00", text(pay, R.id.money_text)); // 应付金额
        tap(pay.findViewById(R.id.delivery_run_coin_view));
        tap(pay.findViewById(R.id.btn_confirm_pay));
        server.await();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals("6.00", server.state().table("runnerAccounts", "all").get(0).get("runCoin"));
        assertEquals("1300", order.get("dispatchType"));
        assertTrue(server.state().table("payOrders", s.id).isEmpty());

        // PAY-10: the payment is listed in 我的 → 钱包 → 跑币 → 跑币明细, the coins taken as a minus
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(home.findViewById(R.id.btn_mainTab_mine));
        server.await();
        tap(home.mineFragment.getView().findViewById(R.id.rl_wallet));
        MyWalletActivity wallet = server.next(home, MyWalletActivity.class);
        tap(wallet.findViewById(R.id.ll_mywallet_paobi));
        PaoBiActivity coins = server.next(wallet, PaoBiActivity.class);
        tap(WalletJobsTest.titleBar(coins).getRightBtn());
        PaoBiFlowActivity flow = server.next(coins, PaoBiFlowActivity.class);
        List<String> shown = Screens.texts(flow.findViewById(R.id.lv_listview).getRootView());
        assertFalse(shown.toString(), shown.contains("暂无数据"));
        View row = ((ListView) flow.findViewById(R.id.lv_listview)).getChildAt(0);
        assertEquals("365跑腿配送费", ((TextView) row.findViewById(R.id.tv_tradingflow_type)).getText().toString());
        assertEquals("-14.00", ((TextView) row.findViewById(R.id.tv_tradingflow_money)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_tradingflow_date)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /** PAY-16: a coupon chosen on the chooser's 打折券 tab takes its share off the freight (9.2折 of 14.00 saves 1.12), and the runner is paid the rest, to the cent. */
    @Test
    public void discountCouponChosenAndTheRestCharged() throws Exception {
        shopWithOrder();
        linkRunner("20");
        runnerCoupon("D1", "discount", "discountValue", "92", "9.2折券");
        ChooseDeliveryMethodDialog d = chooser();
        pick(d, 1300);
        tap(d.btn_submit);
        server.await();
        DeliveryMainActivity main = server.next((Activity) d.context, DeliveryMainActivity.class);
        assertEquals("￥14.00", text(main, R.id.tv_CostTotal));
        tap(main.findViewById(R.id.dormancy_picker_time)); // the pickup time first: choosing it prices the order afresh
        submitPicker();
        server.await();

        tap(main.findViewById(R.id.ll_youhui));
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        com.shop.seller.ui.activity.DiscountMessageActivity chooser = server.open(com.shop.seller.ui.activity.DiscountMessageActivity.class, ask);
        tap(((android.view.ViewGroup) chooser.tabLayout.getChildAt(0)).getChildAt(1)); // 打折券
        server.await();
        tapRow(chooser.fragment2.listview, 0);
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(ask, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("1.12", text(main, R.id.tv_youhui_second));
        assertEquals("12.88", text(main, R.id.tv_totalPrice));

        tap(main.findViewById(R.id.delivery_bottom_pay_txt));
        PayOrderActivity pay = server.next(main, PayOrderActivity.class);
        assertEquals("12.88", text(pay, R.id.money_text)); // 应付金额
        tap(pay.findViewById(R.id.delivery_run_coin_view));
        tap(pay.findViewById(R.id.btn_confirm_pay));
        server.await();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7.12", server.state().table("runnerAccounts", "all").get(0).get("runCoin"));
        assertTrue(server.state().table("runnerCoupons", "R1").isEmpty());
    }

    /** PAY-17: the chooser's sort tabs a finger high and its picked row told from the rest; the fast-service courier: the order's addresses, freight for distance and weight, the courier order paid by WeChat: unpaid here. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chooser drawn as a phone draws it
    public void fastServiceCourierOrderStaysUnpaid() throws Exception {
        shopWithOrder();
        ChooseDeliveryMethodDialog d = chooser();
        // the chooser is a white panel: its title lies on white, not on the dimmed detail around it
        View panel = d.getWindow().getDecorView();
        TextView title = (TextView) Screens.withText(panel, "选择配送方式");
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        panel.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int behind = drawn.getPixel(at[0] + title.getWidth() - 2, at[1] + title.getHeight() / 2);
        assertEquals(android.graphics.Color.WHITE, behind);
        assertTrue(Screens.contrast(title.getCurrentTextColor(), behind) >= 3);
        Screens.tapWord(d.getWindow().getDecorView(), "关闭", d.findViewById(R.id.iv_close)); // 关闭 lies on its control
        assertFalse(d.isShowing());
        d.show();
        Screens.tall(d.ll_zonghe);
        Screens.tall(d.ll_feiyong);
        Screens.tall(d.ll_time);
        pick(d, 1306);
        // the picked row's tick looks other than the rest's
        ShadowLooper.idleMainLooper();
        int picked = 0, other = 0;
        for (int i = 0; i < d.list.size(); i++) {
            int colour = corner(d.lv_delivery.getChildAt(i).findViewById(R.id.check_reason));
            if (d.list.get(i).expressType == 1306) picked = colour; else other = colour;
        }
        assertTrue(Screens.contrast(picked, other) >= 3);
        tap(d.btn_submit);
        assertFalse(d.isShowing());
        FastServiceDeliveryActivity fast = server.next((Activity) d.context, FastServiceDeliveryActivity.class);
        assertEquals("测试小店", text(fast, R.id.tv_send_name));
        assertEquals(order.get("receiverName"), text(fast, R.id.tv_receipt_name));
        assertEquals("1", text(fast, R.id.tv_weight));
        assertEquals("16.00", text(fast, R.id.tv_totalPrice));
        tap(fast.findViewById(R.id.iv_plus));
        tap(fast.findViewById(R.id.iv_plus));
        assertEquals("3", text(fast, R.id.tv_weight));
        tap(fast.findViewById(R.id.delivery_bottom_pay_txt));
        assertEquals("请选择取件时间", ShadowToast.getTextOfLatestToast());
        tap(fast.findViewById(R.id.delivery_picker_time));
        submitPicker();
        server.await();
        assertEquals("20.00", text(fast, R.id.tv_totalPrice));

        tap(fast.findViewById(R.id.delivery_bottom_pay_txt));
        PayFastServiceOrderActivity pay = server.next(fast, PayFastServiceOrderActivity.class);
        tap(pay.findViewById(R.id.rl_recharge_wx));
        tap(pay.findViewById(R.id.pay_submit));
        server.await();
        Map<String, Object> payment = awaitPayment();
        assertEquals(order.get("orderId"), payment.get("dispatchOrderId"));
        assertEquals("20.00", payment.get("amount"));
        assertEquals("1101", payment.get("payWay"));
        assertEquals("unpaid", payment.get("payStatus"));
        assertEquals("1306", order.get("expressType"));
        Map<String, Object> used = server.state().table("expressAddresses", s.id).get(0);
        assertEquals("39.9000", used.get("senderAddressLat"));
    }

    /** The colour a view draws just inside its top-left corner. */
    private static int corner(View v) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(4, 4);
    }

    private MainActivity main;

    /** 订单 → 待发货 → 商家配送 on an order waiting to be sent, for a shop whose community fee is the one given ("" none set): the rider dialog. */
    private RiderPhoneDialog riderDialog(String communityCost) throws Exception {
        s = server.loggedIn();
        Map<String, Object> fee = server.state().map("communityCost", s.id);
        fee.put("communityCostType", communityCost.isEmpty() ? "" : "3802");
        fee.put("communityCost", communityCost);
        fee.put("communityCostList", new ArrayList<>());
        order = OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_SEND, "1301");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        return sellerDelivery();
    }

    /** The order's 商家配送 in the order list's 待发货 tab: the rider dialog. */
    private RiderPhoneDialog sellerDelivery() throws Exception {
        tap(main.findViewById(R.id.btn_mainTab_order));
        server.await();
        OrderFragment tab = (OrderFragment) main.OrderTabFragment.getChildFragmentManager().getFragments().get(0);
        tab.tabLayout.getTabAt(3).select();
        server.await();
        RecyclerView list = ((OrderListFragment) tab.list_fragment.get(3)).rlOrderList;
        // the row's own button (in the order list's part of the row; its goods lines carry no such id)
        TextView seller = com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.tvSellerBtn);
        assertEquals("商家配送", seller.getText().toString());
        tap(seller);
        server.await();
        ShadowLooper.idleMainLooper();
        return (RiderPhoneDialog) ShadowDialog.getLatestDialog();
    }

    /** PAY-18 from 订单 → 待发货 → 商家配送: the community rider's fee is the shop's community delivery fee, plus the extra. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void communityRiderFromTheOrderListCarriesTheShopFee() throws Exception {
        RiderPhoneDialog d = riderDialog("6");
        assertEquals("6元", d.tv_cost.getText().toString());
        tap(Screens.tall(d.ll_shequ_night));
        assertTrue(d.tv_jia.isEnabled());
        tap(Screens.tall(d.tv_jia));
        tap(d.tv_jia);
        tap(Screens.tall(d.tv_jian));
        // 确定 reads on its blue, and on its grey once the rider is cleared
        assertTrue(Screens.contrast(d.btn_cancelOrder_confirm.getCurrentTextColor(), background(d.btn_cancelOrder_confirm)) >= 3);
        tap(d.ll_shequ_night);
        assertTrue(Screens.contrast(d.btn_cancelOrder_confirm.getCurrentTextColor(), background(d.btn_cancelOrder_confirm)) >= 3);
        tap(d.ll_shequ_night);
        tap(d.btn_cancelOrder_confirm);

        SheQuPayOrderActivity pay = server.next(main, SheQuPayOrderActivity.class);
        assertEquals("6", pay.distanceCost);
        assertEquals("6.5", text(pay, R.id.money_text));
        tap(pay.findViewById(R.id.delivery_shang_view));
        tap(pay.findViewById(R.id.btn_confirm));
        server.await();
        assertEquals("6801", order.get("sheQuPayWay"));
    }

    private static int background(View v) {
        return ((android.graphics.drawable.GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    /** PAY-18: a shop without a fixed community fee (none set yet, or distance tiers) can't choose the community rider; 添加骑士 opens the riders, 关闭 closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void communityRiderWithoutAFixedFeeCantBeChosen() throws Exception {
        RiderPhoneDialog d = riderDialog("");
        assertEquals("暂无配送费", d.tv_cost.getText().toString());
        assertFalse(d.ll_shequ_night.isEnabled());
        tap(Screens.tall(d.lv_person.getChildAt(0).findViewById(R.id.tv_add_rider)));
        assertEquals(ShopDeliveryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(Screens.tall(d.btn_cancelOrder_cancel));
        assertFalse(d.isShowing());
    }

    /** PAY-18: paying the rider from the i邻淘 account takes the fee from its balance, and a short balance calls nobody. */
    @Test
    public void communityRiderPaidFromTheShopAccountNeedsItsBalance() throws Exception {
        RiderPhoneDialog d = riderDialog("6");
        tap(d.ll_shequ_night);
        tap(d.btn_cancelOrder_confirm);
        SheQuPayOrderActivity pay = server.next(main, SheQuPayOrderActivity.class);
        tap(pay.findViewById(R.id.delivery_lintao_view));
        tap(pay.findViewById(R.id.btn_confirm));
        server.await();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, order.get("sheQuPayWay"));
        assertFalse(pay.isFinishing());
        // the seller leaves by 返回, tops the account up and confirms the rider again
        tap(WalletJobsTest.titleBar(pay).getBtn_titleBar_back());
        assertTrue(pay.isFinishing());

        Map<String, Object> wallet = server.state().map("wallet", s.id);
        wallet.put("account", "10.00");
        d = sellerDelivery();
        tap(d.ll_shequ_night);
        tap(d.btn_cancelOrder_confirm);
        pay = server.next(main, SheQuPayOrderActivity.class);
        tap(pay.findViewById(R.id.delivery_lintao_view));
        tap(pay.findViewById(R.id.btn_confirm));
        server.await();
        assertEquals("6800", order.get("sheQuPayWay"));
        assertEquals("4.00", wallet.get("account"));
        assertTrue(pay.isFinishing());
    }
}
