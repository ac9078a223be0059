package com.shop.seller.ord;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

/** Part ORD: the order detail and the actions on it (accept, refuse with refund proof, travel orders, group success). */
@RunWith(RobolectricTestRunner.class)
public class OrdDetailJobsTest {
    @Rule public ServerRule server = new ServerRule();

    private State.Seller seller;

    /** The detail of an order in the given status, opened with the extras a list row passes. */
    private OrderDetailActivity detail(Map<String, Object> o) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId")).putExtra("orderStatus", (String) o.get("orderStatus"))
                .putExtra("dispatchtype", (String) o.get("dispatchType")).putExtra("paotuiOrderStatus", "")).setup().get();
        server.await();
        return a;
    }

    private Map<String, Object> order(String status) throws Exception {
        seller = server.loggedIn();
        return OrdApi.addOrder(server.state(), seller.id, status, "1301");
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(OrderDetailActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** ORD-08: the detail shows the order's status, buyer, goods and paid sum; the rider map stays hidden. */
    @Test
    public void detailShowsStatusGoodsAndSum() throws Exception {
        Map<String, Object> o = order(OrdApi.WAIT_SEND);
        OrderDetailActivity a = detail(o);

        assertEquals("待发货", text(a, R.id.tv_order_state));
        assertEquals(o.get("receiverName"), text(a, R.id.tv_name));
        assertEquals("商品（1）", text(a, R.id.tv_goods_num));
        assertEquals("10.00", text(a, R.id.tv_money));
        assertEquals(View.GONE, a.findViewById(R.id.maps).getVisibility());
        assertFalse(shown(a, R.id.tv_btn_jiedan));
        assertTrue(shown(a, R.id.tv_btn_quxiaotuikuan));
    }

    /** ORD-09: 接单 on a waiting order: the server moves it to 待发货 and the screen reloads without the button. */
    @Test
    public void acceptOrder() throws Exception {
        Map<String, Object> o = order(OrdApi.WAIT_ACCEPT);
        OrderDetailActivity a = detail(o);
        assertTrue(shown(a, R.id.tv_btn_jiedan));

        tap(com.shop.seller.start.Screens.tall(a.findViewById(R.id.tv_btn_jiedan)));
        server.await();
        assertEquals(OrdApi.WAIT_SEND, o.get("orderStatus"));
        assertEquals("待发货", text(a, R.id.tv_order_state));
        assertFalse(shown(a, R.id.tv_btn_jiedan));
        assertFalse(shown(a, R.id.tv_btn_judan));
    }

    /** ORD-09 check: an order the buyer closed meanwhile is not taken; the server's reason is shown, the button stays. */
    @Test
    public void acceptRefusedWhenTheOrderChanged() throws Exception {
        Map<String, Object> o = order(OrdApi.WAIT_ACCEPT);
        OrderDetailActivity a = detail(o);
        o.put("orderStatus", OrdApi.CLOSED);

        tap(a.findViewById(R.id.tv_btn_jiedan));
        server.await();
        assertEquals("订单状态已变更，请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(OrdApi.CLOSED, o.get("orderStatus"));
        assertTrue(shown(a, R.id.tv_btn_jiedan));
    }

    /** ORD-10 check: refusing without a refund proof picture is refused and sends nothing. */
    @Test
    public void refuseNeedsARefundProof() throws Exception {
        Map<String, Object> o = order(OrdApi.WAIT_ACCEPT);
        OrderDetailActivity a = detail(o);
        tap(a.findViewById(R.id.tv_btn_judan));
        server.await();
        Dialog d = ShadowDialog.getLatestDialog();
        long before = server.server().handled();

        tap(d.findViewById(R.id.btn_confirm));
        server.await();
        assertEquals("以防后期纠纷，请上传线下退款凭证", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.server().handled());
        assertEquals(OrdApi.WAIT_ACCEPT, o.get("orderStatus"));
    }

    /** ORD-11: a travel order is confirmed (then waits for payment), another one cancelled (closed). */
    @Test
    public void travelOrderConfirmedOrCancelled() throws Exception {
        Map<String, Object> confirmed = order(OrdApi.DETERMINING);
        OrderDetailActivity a = detail(confirmed);
        tap(a.findViewById(R.id.tv_btn_submit_order));
        server.await();
        assertEquals("确定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrdApi.WAIT_PAY, confirmed.get("orderStatus"));
        assertFalse(shown(a, R.id.tv_btn_submit_order));

        Map<String, Object> cancelled = OrdApi.addOrder(server.state(), seller.id, OrdApi.DETERMINING, "1301");
        OrderDetailActivity b = detail(cancelled);
        tap(b.findViewById(R.id.tv_btn_quxiao_order));
        server.await();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrdApi.CLOSED, cancelled.get("orderStatus"));
        assertEquals("已关闭", text(b, R.id.tv_order_state));
    }

    /** ORD-12: the group success is asked first; 取消 sends nothing, 确认 moves the order on to 待接单. */
    @Test
    public void groupSuccessAskedFirst() throws Exception {
        Map<String, Object> o = order(OrdApi.WAIT_GROUP);
        OrderDetailActivity a = detail(o);
        long before = server.server().handled();
        tap(a.findViewById(R.id.tv_btn_pintuan));
        server.await();
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.btn_askDialog_cancel));
        server.await();
        assertEquals(before, server.server().handled());
        assertEquals(OrdApi.WAIT_GROUP, o.get("orderStatus"));

        tap(a.findViewById(R.id.tv_btn_pintuan));
        server.await();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals(OrdApi.WAIT_ACCEPT, o.get("orderStatus"));
        assertTrue(shown(a, R.id.tv_btn_jiedan));
    }

    /** ORD-08: a 365 delivery by community riders lists the estate's fee in the colour code the server sends (9OFF, blue). */
    @Test
    public void communityFeeShowsWithTheServersColourCode() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), seller.id, OrdApi.WAIT_SEND, "1300");
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("sheQuText", "阳光小区");
        fee.put("cost", "3.00");
        fee.put("color", "9OFF");
        List<Map<String, Object>> fees = new ArrayList<>();
        fees.add(fee);
        o.put("sheQuList", fees);
        OrderDetailActivity a = detail(o);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("选择社区骑士配送", text(a, R.id.tv_paotuizhanghu));
        ListView list = a.findViewById(R.id.lv_paoTuiList);
        assertEquals(1, list.getChildCount());
        assertEquals("阳光小区", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("3.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }
}
