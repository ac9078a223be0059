package com.shop.seller.ord;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.SearchOrderActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: the order lists and the order search. */
@RunWith(RobolectricTestRunner.class)
public class OrdListJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /** The order search, opened from 搜索 on the launcher's orders tab. */
    private SearchOrderActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_order));
        server.await();
        tap(main.OrderTabFragment.getView().findViewById(R.id.iv_search));
        return server.next(main, SearchOrderActivity.class);
    }

    /** ORD-04: searching by the buyer's phone lists just that order; so does its number, on a row that reads 第1次下单. */
    @Test
    public void searchByPhoneListsTheMatchingOrder() throws Exception {
        State.Seller s = server.loggedIn();
        OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_SEND, OrdApi.SELF_PICKUP);
        Map<String, Object> wanted = OrdApi.addOrder(server.state(), s.id, OrdApi.SENDING, OrdApi.SELF_PICKUP);
        wanted.put("receiverPhone", "13912345678");
        SearchOrderActivity a = openSearch();

        assertEquals("订单信息", a.tv_order_type.getText().toString());
        // the type's arrow lies on its word's control, which opens the type menu as the arrow does
        android.graphics.Rect word = new android.graphics.Rect(), arrow = new android.graphics.Rect();
        assertTrue(a.tv_order_type.getGlobalVisibleRect(word) && a.iv_search.getGlobalVisibleRect(arrow) && word.contains(arrow));
        com.shop.seller.start.Screens.tall(a.tv_order_type);
        a.edt_searchGoods_input.setText((String) wanted.get("receiverPhone"));
        a.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();

        assertEquals(1, a.ysOrderAdapter.getData().size());
        assertEquals(View.VISIBLE, a.refreshLayout_manageGoods_list.getVisibility());
        RecyclerView list = a.list_searchGoods_goods;
        TextView name = com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.txt_user_name);
        assertEquals(wanted.get("receiverName"), name.getText().toString());
        assertEquals(2, server.state().table("orders", s.id).size());

        // the order's number, as its row shows it (订单编号 #…)
        String number = ((TextView) com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.tv_orderType)).getText().toString();
        a.edt_searchGoods_input.setText(number.substring(number.indexOf('#') + 1));
        a.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        assertEquals(1, a.ysOrderAdapter.getData().size());
        assertEquals(wanted.get("orderId"), a.ysOrderAdapter.getData().get(0).getOrderId());
        assertEquals("第1次下单", ((TextView) com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.tv_have_bought)).getText().toString());
    }

    /** ORD-04 check: a search that hits nothing shows the empty view instead of the list. */
    @Test
    public void searchWithoutHitShowsTheEmptyView() throws Exception {
        State.Seller s = server.loggedIn();
        OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_SEND, OrdApi.SELF_PICKUP);
        SearchOrderActivity a = openSearch();

        a.edt_searchGoods_input.setText("19999999999");
        a.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();

        assertEquals(0, a.ysOrderAdapter.getData().size());
        assertEquals(View.VISIBLE, a.layout_searchGoods_emptyView.getVisibility());
        assertEquals(View.GONE, a.refreshLayout_manageGoods_list.getVisibility());
    }

    /** Order detail: opened for an order (the list rows hand on its id), it shows the buyer the server holds. */
    @Test
    public void detailShowsTheOrdersBuyer() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> o = OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_SEND, OrdApi.SELF_PICKUP);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId")).putExtra("orderStatus", OrdApi.WAIT_SEND)).setup().get();
        server.await();

        assertEquals(o.get("receiverName"), ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(OrdApi.WAIT_SEND, o.get("orderStatus"));
    }
}
