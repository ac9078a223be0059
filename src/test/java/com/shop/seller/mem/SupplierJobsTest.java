/*
 * Robolectric tests of the distributor hub (my suppliers and nearby suppliers), a supplier's
 * store, collecting suppliers, the favourites list and the supplier-side list of shops that sell
 * my goods, all run against the stub server that ServerRule holds. Each test first seeds sellers,
 * goods, reviews and collected suppliers straight into server.state(), then opens a screen, taps
 * controls and calls server.await() so the server's answers are applied before the views or the
 * state tables are checked. Seeding has to come before opening, because the screens load their
 * lists when they start. The helpers hub, list, supplier and row find the screens and rows through
 * the shared layout ids.
 */
package com.shop.seller.mem;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity;
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ImSupplierActivity;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.CollectionSupplierActivity;
import com.shop.seller.ui.activity.ImDistributorActivity;
import com.talvovo.flchatofandroid.ui.activity.ChatActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsChainApi;
import stubserver.GoodsMarketApi;
import stubserver.MemApi;
import stubserver.State;

/** Part MEM: the distributor hub's supplier lists, collecting a supplier, its store and the chat with it. */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest {
    /**
     * The rule supplies the state tables and the loggedIn, newSeller, open, next and await helpers
     * that every test here uses.
     */
    @Rule public ServerRule server = new ServerRule();

    /** The distributor hub (the home menu's 我是分销商) on its first tab, or on 附近供货商. */
    private ImDistributorActivity hub(boolean near) {
        // The hub opens on its first tab, which lists my suppliers.
        ImDistributorActivity hub = server.open(ImDistributorActivity.class, new Intent());
        if (near) {
            // After the tab tap, await lets the nearby list's request be answered, so the returned
            // hub already shows its rows.
            tap(hub.findViewById(R.id.ll_near));
            server.await();
        }
        return hub;
    }

    private static ListView list(ImDistributorActivity hub, boolean near) {
        // Index 1 is the 附近供货商 fragment and index 0 is the first tab's fragment; the fragment's
        // view must already exist, so the hub has to be open first.
        return hub.list_fragment.get(near ? 1 : 0).getView().findViewById(R.id.lv_listview);
    }

    /** A shop with a supply goods on sale (as its owner puts one on the marketplace). */
    private State.Seller supplier(String shopName, String goods) {
        State.Seller s = server.newSeller();
        s.info.put("shopName", shopName);
        // Every supplier built here sells one supply goods at the same pair of prices, so only its
        // shop name and goods name set it apart.
        GoodsMarketApi.addSupplyGoods(server.state(), s.id, goods, "60.00", "50.00");
        return s;
    }

    /** The row the list shows at that position. */
    private static View row(ListView list, int position) {
        // getChildAt counts only the children on screen, so the adapter position is shifted by the
        // first visible position; a row off screen gives null, which is why tests scroll with
        // setSelection and idle before reading a far row.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** MEM-06: a shop 1.7 km away with supply goods on sale is a nearby supplier, scored by its reviews; once my shop sells
     *  its goods (添加 → the marketplace → 上架) it is my supplier, collected on the server, and its row opens its store. */
    @Test
    public void aNearbySupplierIsMineOnceItsGoodsAreSoldAndCollectingIsKeptOnTheServer() throws Exception {
        State.Seller s = server.loggedIn();
        State.Seller mine = supplier("好货供应", "东北大米");
        // Both shops share a longitude, so the distance comes from latitude alone: 0.0153 degrees
        // at roughly 111.2 km per degree is about 1.70 km, shown as 1.7km.
        for (State.Seller at : new State.Seller[]{s, mine}) at.info.put("longitude", "120.0");
        s.info.put("latitude", "30.0");
        mine.info.put("latitude", "30.0153");
        // The two reviews score 5 and 4, and their mean of 4.5 is the score the row must show.
        MemApi.addAssess(server.state(), mine.id, "张三", 5, "好", "");
        MemApi.addAssess(server.state(), mine.id, "李四", 4, "不错", "");
        // A second supplier with no location set; the nearby list must still count it.
        supplier("别家供应", "毛巾");

        ImDistributorActivity hub = hub(true);
        ListView near = list(hub, true);
        assertEquals(2, near.getAdapter().getCount());
        assertEquals("好货供应", ((TextView) row(near, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.7km", ((TextView) row(near, 0).findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("4.5", ((TextView) row(near, 0).findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, row(near, 1).findViewById(R.id.ll_goods_count).getVisibility()); // none of its goods taken
        // Before any of its goods are on sale in my shop, the first tab lists no supplier.
        assertEquals(0, list(hub, false).getAdapter().getCount());

        tap(hub.findViewById(R.id.tv_add));
        AddDistributionGoodsActivity market = server.next(hub, AddDistributionGoodsActivity.class);
        Screens.tapRow(market.findViewById(R.id.gv_gridview), 0); // 东北大米
        // The grid tap sends a request first, and the detail activity starts only when it is
        // answered.
        server.await(); // the detail opens once its link is answered
        GoodsDetailActivity detail = server.next(market, GoodsDetailActivity.class);
        detail.onJsMethod("2000", new JSONObject(), null); // the detail page's 上架
        // The 上架 call opens the price form; saving it at 58.00 puts the supplier's goods on sale
        // in my shop.
        EditDistributionGoodsPrice form = server.next(detail, EditDistributionGoodsPrice.class);
        ((EditText) form.findViewById(R.id.edt_goodsSpec_myShopPrice)).setText("58.00");
        tap(form.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        // This goods is added after the sale, so the row's count must stay at one goods taken, not
        // two.
        GoodsMarketApi.addSupplyGoods(server.state(), mine.id, "五常大米", "70.00", "60.00"); // a second goods, not taken
        // Going back to the first tab reloads it, which is what makes the new supplier appear.
        tap(hub.findViewById(R.id.ll_my));
        server.await();

        // 收藏 lies on its 40 dp control (the bar's buttons are a thumb high)
        View collect = hub.findViewById(R.id.iv_mycollection);
        assertTrue(Screens.tall(collect).getWidth() > 0);
        assertEquals(java.util.Collections.singletonList("收藏"), com.shop.seller.start.Screens.texts((View) collect.getParent()));
        ListView list = list(hub, false);
        assertEquals(1, list.getAdapter().getCount());
        View supplier = row(list, 0);
        assertEquals("好货供应", ((TextView) supplier.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已添加1个分销商品", ((TextView) supplier.findViewById(R.id.txt_goods_num)).getText().toString());

        // Each pair is a control's word and its picture; for 电话 both ids are the same view, so
        // that pair only checks the control's height and that it contains itself.
        for (int[] c : new int[][]{{R.id.txt_collection, R.id.cb_collection}, {R.id.txt_phone, R.id.txt_phone}, {R.id.txt_contact, R.id.iv_contact}}) {
            android.graphics.Rect word = new android.graphics.Rect(), picture = new android.graphics.Rect();
            Screens.tall(supplier.findViewById(c[0])).getGlobalVisibleRect(word); // a 40 dp control with its word, its picture on it
            supplier.findViewById(c[1]).getGlobalVisibleRect(picture);
            assertTrue(word.contains(picture));
        }
        tap(supplier.findViewById(R.id.txt_collection));
        server.await();
        assertEquals("已收藏", ((TextView) supplier.findViewById(R.id.txt_collection)).getText().toString());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting is stored on the server: the logged-in seller's collectSuppliers table gets
        // the supplier's id.
        assertEquals(mine.id, server.state().table("collectSuppliers", s.id).get(0).get("supplierId"));

        tap(supplier.findViewById(R.id.rl_item));
        // Robolectric records the started intent without opening the activity, so the test builds
        // the store from that intent itself.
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
        State.Seller head = supplier("总部供应", "东北大米");
        // The supplier is given a store of its own, which makes it a headquarters.
        GoodsChainApi.addStore(server.state(), head.id, server.newSeller(), "8701"); // a headquarters: it heads stores
        // My shop sells the headquarters' first goods, so it counts as my supplier.
        GoodsMarketApi.addDistributionGoods(server.state(), s.id, server.state().table("goods", head.id).get(0), "58.00");
        ImDistributorActivity hub = hub(false);
        ListView list = list(hub, false);
        // The headquarters supplier is placed in a list header, so position 0 below is the header
        // rather than an adapter row.
        assertEquals(1, list.getHeaderViewsCount());

        View header = row(list, 0);
        tap(header.findViewById(R.id.txt_contact));
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(head.id, chat.getStringExtra("userId"));
        assertEquals("总部供应", chat.getStringExtra("username"));
        assertEquals("3401", chat.getStringExtra("userType"));
    }

    @Test
    public void nearbySuppliersShowEveryOneAndCancellingACollectionRemovesIt() throws Exception {
        State.Seller s = server.loggedIn();
        State.Seller near = supplier("附近供应", "毛巾");
        supplier("好货供应", "东北大米");
        // The collection is written directly into the state table, so the nearby row must show 已收藏
        // without any tap.
        Map<String, Object> collected = new java.util.LinkedHashMap<>();
        collected.put("supplierId", near.id);
        server.state().table("collectSuppliers", s.id).add(collected);

        ImDistributorActivity hub = hub(true);
        ListView list = list(hub, true);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("已收藏", ((TextView) first.findViewById(R.id.txt_collection)).getText().toString());

        // Tapping an already collected supplier cancels it: the label goes back to 收藏 and the
        // server's table is left empty.
        tap(first.findViewById(R.id.txt_collection));
        server.await();
        assertEquals("收藏", ((TextView) first.findViewById(R.id.txt_collection)).getText().toString());
        assertTrue(server.state().table("collectSuppliers", s.id).isEmpty());
    }

    /** MEM-06: my suppliers list ten, a pull up at the list's end brings the 11th; back on the tab or back in the app, the
     *  list starts again from the first ten. */
    @Test
    public void mySuppliersStartFromTheFirstPageAgainWhenTheHubComesBack() throws Exception {
        State.Seller s = server.loggedIn();
        // Eleven suppliers, each with one goods my shop sells, make one more than a page of ten.
        for (int i = 1; i <= 11; i++) {
            GoodsMarketApi.addDistributionGoods(server.state(), s.id, GoodsMarketApi.addSupplyGoods(server.state(),
                    supplier("供应" + i, "毛巾").id, "浴巾", "60.00", "50.00"), "55.00");
        }
        ActivityController<ImDistributorActivity> c;
        synchronized (server.state()) {
            c = Robolectric.buildActivity(ImDistributorActivity.class, new Intent()).setup();
        }
        server.await();
        ListView list = list(c.get(), false);
        assertEquals(10, list.getAdapter().getCount());
        // Scrolling to row 9, the tenth and last loaded, puts the list at its end so the pull up
        // asks for the next page.
        list.setSelection(9);
        Screens.idle();
        Screens.drag(c.get().list_fragment.get(0).getView().findViewById(R.id.smart_refresh), 600, -500);
        server.await();
        assertEquals(11, list.getAdapter().getCount());
        // Leaving the tab and coming back must drop the second page and reload the first ten.
        tap(c.get().findViewById(R.id.ll_near));   // to 附近供货商 and back: the first ten again
        server.await();
        tap(c.get().findViewById(R.id.ll_my));
        server.await();
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        Screens.idle();
        Screens.drag(c.get().list_fragment.get(0).getView().findViewById(R.id.smart_refresh), 600, -500);
        server.await();
        assertEquals(11, list.getAdapter().getCount());
        // Pausing and resuming the hub reloads its list from the first page as well.
        c.pause().resume();   // back in the app
        server.await();
        assertEquals(10, list.getAdapter().getCount());
    }

    /** MEM-05: the favourite suppliers (the hub's 我的收藏) list ten; a pull up at the list's end brings the 11th; 返回 closes. */
    @Test
    public void favouriteSuppliersLoadTheNextPage() throws Exception {
        State.Seller s = server.loggedIn();
        // Eleven collected suppliers, written straight into the table, fill one page of ten and
        // one more.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> collected = new java.util.LinkedHashMap<>();
            collected.put("supplierId", supplier("供应" + i, "毛巾").id);
            server.state().table("collectSuppliers", s.id).add(collected);
        }
        ImDistributorActivity hub = hub(false);
        tap(hub.findViewById(R.id.iv_mycollection));
        CollectionSupplierActivity a = server.next(hub, CollectionSupplierActivity.class);
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("收藏的供货商"));
        ListView list = a.findViewById(R.id.lv_listview);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        Screens.idle();
        Screens.drag(a.findViewById(R.id.smart_refresh), 600, -500); // a pull up at the list's end
        server.await();
        assertEquals(11, list.getAdapter().getCount());
        // The eleventh row is laid out only after scrolling to it, which row needs before it can
        // read the name.
        list.setSelection(10);
        Screens.idle();
        assertEquals("供应11", ((TextView) row(list, 10).findViewById(R.id.tv_name)).getText().toString());
        tap(Screens.withText(a.getWindow().getDecorView(), "返回"));
        assertTrue(a.isFinishing());
    }

    /** GOODS-38: as a supplier, I call a shop that sells my goods or chat with it from its row (电话, 联系TA); 供货商评分 is
     *  my own reviews' score, as 我的 shows it, not the shops'. */
    @Test
    public void aDistributorIsCalledOrChattedWithFromItsRow() throws Exception {
        State.Seller me = server.loggedIn();
        State.Seller shop = server.newSeller();
        shop.info.put("shopName", "街角便利店");
        GoodsMarketApi.addDistributionGoods(server.state(), shop.id,
                GoodsMarketApi.addSupplyGoods(server.state(), me.id, "红富士苹果", "10.00", "6.00"), "9.00");
        // My own two reviews, 3 and 4, average 3.5; the shop's 5 must not count toward 供货商评分.
        MemApi.addAssess(server.state(), me.id, "张三", 3, "一般", "");
        MemApi.addAssess(server.state(), me.id, "李四", 4, "不错", "");
        MemApi.addAssess(server.state(), shop.id, "王五", 5, "好", "");
        ImSupplierActivity a = server.open(ImSupplierActivity.class, new Intent());
        assertEquals("3.5分", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());
        View row = row(a.findViewById(R.id.lv_listview), 0);
        // Both buttons must be tall enough to tap before they are used.
        Screens.tall(row.findViewById(R.id.txt_phone));
        Screens.tall(row.findViewById(R.id.txt_contact));

        tap(row.findViewById(R.id.txt_phone));
        // 电话 opens the dialler with the shop's phone number and does not place the call.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + shop.phone, dial.getDataString());
        tap(row.findViewById(R.id.txt_contact));
        Intent chat = shadowOf(a).getNextStartedActivity();
        // 联系TA opens the chat with the shop, passing its id and its shop name.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(shop.id, chat.getStringExtra("userId"));
        assertEquals("街角便利店", chat.getStringExtra("username"));
    }
}
