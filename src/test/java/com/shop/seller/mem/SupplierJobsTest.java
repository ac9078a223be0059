package com.shop.seller.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.fragment.MySupplierFragment;
import com.shop.seller.ui.fragment.NearSupplierFragment;
import com.talvovo.flchatofandroid.ui.activity.ChatActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MemApi;
import stubserver.State;

/** Part MEM: the distributor hub's supplier lists, collecting a supplier, its store and the chat with it. */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /** The tab fragment as the distributor hub (ImDistributorActivity) shows it. */
    private FragmentActivity host(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        server.await();
        return host;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void mySuppliersListsThemOpensTheStoreAndCollectingIsKeptOnTheServer() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> mine = MemApi.addSupplier(server.state(), s.id, "好货供应", 0);
        MemApi.addSupplier(server.state(), null, "别家供应", 0);
        MemApi.addSupplyGoods(server.state(), (String) mine.get("id"), "东北大米", "50.00");

        FragmentActivity hub = host(new MySupplierFragment());
        ListView list = hub.findViewById(R.id.lv_listview);
        assertEquals(1, list.getAdapter().getCount());
        View supplier = row(list, 0);
        assertEquals("好货供应", ((TextView) supplier.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已添加1个分销商品", ((TextView) supplier.findViewById(R.id.txt_goods_num)).getText().toString());

        supplier.findViewById(R.id.txt_collection).performClick();
        server.await();
        assertEquals("已收藏", ((TextView) supplier.findViewById(R.id.txt_collection)).getText().toString());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mine.get("id"), server.state().table("collectSuppliers", s.id).get(0).get("supplierId"));

        supplier.findViewById(R.id.rl_item).performClick();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(SupplierStoreActivity.class.getName(), store.getComponent().getClassName());
        SupplierStoreActivity a = Robolectric.buildActivity(SupplierStoreActivity.class, store).setup().get();
        server.await();
        assertEquals("我的供货商", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("好货供应", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        ListView goods = a.findViewById(R.id.lv_listview);
        assertEquals("东北大米", ((TextView) row(goods, 0).findViewById(R.id.tv_supplierGoods_name)).getText().toString());
    }

    @Test
    public void aHeadquartersSupplierHeadsTheListAndItsChatOpensWithTheSupplier() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> head = MemApi.addSupplier(server.state(), s.id, "总部供应", 1);
        FragmentActivity hub = host(new MySupplierFragment());
        ListView list = hub.findViewById(R.id.lv_listview);
        assertEquals(1, list.getHeaderViewsCount());

        View header = list.getAdapter().getView(0, null, list);
        header.findViewById(R.id.txt_contact).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(head.get("id"), chat.getStringExtra("userId"));
        assertEquals("总部供应", chat.getStringExtra("username"));
        assertEquals("3401", chat.getStringExtra("userType"));
    }

    @Test
    public void nearbySuppliersShowEveryOneAndCancellingACollectionRemovesIt() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> near = MemApi.addSupplier(server.state(), null, "附近供应", 0);
        MemApi.addSupplier(server.state(), s.id, "好货供应", 0);
        Map<String, Object> collected = new java.util.LinkedHashMap<>();
        collected.put("supplierId", near.get("id"));
        server.state().table("collectSuppliers", s.id).add(collected);

        FragmentActivity hub = host(new NearSupplierFragment());
        ListView list = hub.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("已收藏", ((TextView) first.findViewById(R.id.txt_collection)).getText().toString());

        first.findViewById(R.id.cb_collection).performClick();
        server.await();
        assertEquals("收藏", ((TextView) first.findViewById(R.id.txt_collection)).getText().toString());
        assertTrue(server.state().table("collectSuppliers", s.id).isEmpty());
    }
}
