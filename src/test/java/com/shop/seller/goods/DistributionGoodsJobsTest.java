/*
 * Drives the seller app's supply-goods marketplace and distribution-goods screens under
 * Robolectric, with a ServerRule answering the app's requests from a State that the tests fill.
 * Each test puts sellers, supply goods, types, orders or collections straight into server.state()
 * and then builds the screen. It calls server.await() after every step that sends a request, so
 * the answers are drawn before anything is asserted. A screen reached by a tap is rebuilt from the
 * intent the previous activity started, so it gets the extras the app passes. Assertions read both
 * views and state tables, which shows that a save or collect changed the data and not just the
 * screen.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity;
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.goods.ui.activity.MyDistributionGoodsActivity;
import com.shop.seller.goods.ui.activity.SellStoreActivity;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.GoodsChainApi;
import stubserver.GoodsMarketApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part GOODS, jobs 31..38: the supplier-goods marketplace and distribution goods against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DistributionGoodsJobsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own rule and
     * its own State. The supplier helper, market() and the price-form helper all go through this
     * field.
     */
    @Rule public ServerRule server = new ServerRule();

    /** A second shop selling supply goods. */
    private State.Seller supplier(String shopName) {
        // The seller is only created, not logged in; the chain-store test logs one in afterwards
        // with server.logIn, and the others act as someone else's supplier.
        State.Seller s = server.newSeller();
        // Marketplace rows, search results and the distributor list read this name, for example
        // 好货供应 in the tv_shop_name cell.
        s.info.put("shopName", shopName);
        return s;
    }

    private AddDistributionGoodsActivity market() {
        // setup() runs the activity through create, start and resume, which sends the first goods
        // request; the await lets it answer so callers get a loaded grid.
        AddDistributionGoodsActivity a = Robolectric.buildActivity(AddDistributionGoodsActivity.class).setup().get();
        server.await();
        return a;
    }

    /** The price form of a distribution goods opened with that intent shows my price 9.00; 8.80 is saved. */
    private void changePriceFrom900To880(Intent form) {
        // Both callers seed a distribution goods at 9.00, so the form must open already filled
        // with that price. The edit title tells this use apart from the first-time use of the same
        // activity in the 上架 test.
        EditDistributionGoodsPrice p = Robolectric.buildActivity(EditDistributionGoodsPrice.class, form).setup().get();
        server.await();
        EditText price = p.findViewById(R.id.edt_goodsSpec_myShopPrice);
        assertEquals("9.00", price.getText().toString());
        assertEquals("编辑分销价格", ((com.shop.seller.common.ui.view.MerchantTitleBar) p.findViewById(R.id.titleBar_editDistributionGoodsPrice))
                .txt_titleBar_title.getText().toString());
        price.setText("8.80");
        // Saving goes to the server, so the toast is checked only after await, once the answer has
        // arrived.
        tap(p.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private static String name(GridView grid, int position) {
        // Rows.row gives the view the adapter draws at that position; only the text of its tv_name
        // is returned.
        return ((TextView) Rows.row(grid, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Opens the detail page the marketplace starts for a row. */
    private GoodsDetailActivity openDetail(Activity from, GridView grid, int position) {
        tapRow(grid, position);
        server.await();
        // The marketplace starts the detail page with startActivityForResult, so the intent comes
        // from the for-result record. Checking its target first gives a plain failure instead of
        // building the wrong activity.
        Intent detail = Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building from that intent gives the detail page the same extras the row supplied.
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        server.await();
        return d;
    }

    /** GOODS-31: the marketplace lists other shops' supply goods; a classification tab and the sort narrow and order it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the phone draws it (the controls' heights are read)
    public void browseMarketplace() throws Exception {
        server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> fruit = GoodsMarketApi.addSystemType(server.state(), "水果");
        GoodsMarketApi.addSystemType(server.state(), "日用");
        GoodsMarketApi.addSystemType(server.state(), "苹果").put("parentId", fruit.get("id")); // a level-2 type gets no tab
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        // Setting goodsTypeParent to the 水果 id lets the 水果 tab find the apple later; the towel
        // gets no type.
        apple.put("goodsTypeParent", fruit.get("id"));
        Map<String, Object> towel = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "毛巾", "10.00", "8.00");
        // The completed order gives the towel monthly sales, so it leads the 月销量 sort even though
        // the apple is row 0 at first.
        Orders.of(server.state(), sup.id, towel, OrdApi.COMPLETE, "30", 2); // sold this month
        // This goods is added through GoodsApi rather than as a supply goods, so it must not
        // appear and the grid count stays 2.
        GoodsApi.addGoods(server.state(), sup.id, "自营蛋糕", "1500", "1401", "2800", "20.00", "5");

        AddDistributionGoodsActivity a = market();
        GridView grid = a.findViewById(R.id.gv_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        View row = Rows.row(grid, 0);
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 40% matches (10.00 − 6.00) / 10.00, using the apple's two prices.
        assertEquals("利润率 40%", ((TextView) row.findViewById(R.id.tv_profit_margin)).getText().toString());
        assertEquals("好货供应", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        Rows.tall(row.findViewById(R.id.cb_collection));

        TabLayout tabs = a.findViewById(R.id.tabs);
        // There are three tabs for two top-level types; if the level-2 苹果 type added a tab, the
        // count would be 4.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) { // each tab's word is shown whole, not cut at its top
            TextView word = tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_title);
            android.graphics.Rect seen = new android.graphics.Rect();
            // The global visible rect matches the view's own size only when no parent clips it, so
            // a label cut at its top or side fails here.
            assertTrue(word.getGlobalVisibleRect(seen) && seen.height() == word.getHeight() && seen.width() == word.getWidth());
        }
        tabs.getTabAt(1).select();
        server.await();
        // Tab 1 is the 水果 type; after the reload only the apple, tied to it above, remains.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("红富士苹果", name(grid, 0));

        // Going back to tab 0 lets the sort below cover both goods again.
        tabs.getTabAt(0).select();
        server.await();
        tap(a.findViewById(R.id.ll_fanwei));
        // The sort options are the rows of the lvGroup list inside the popup that was just shown.
        PopupWindow sort = Rows.popup();
        ListView options = sort.getContentView().findViewById(R.id.lvGroup);
        tapRow(options, 1); // 月销量↓
        server.await();
        // The bar's label takes the text of the chosen option.
        assertEquals("月销量↓", ((TextView) a.findViewById(R.id.tv_fanwei)).getText().toString());
        assertEquals("毛巾", name(grid, 0));

        // 筛选: 包邮 (the supplier does not deliver free) applies on 确定; 重置 brings the goods back
        sup.info.put("dispatchFreeType", "0");
        // The flag is set on the supplier before the filter opens, so the request sent on 确定 is
        // answered with it.
        tap(a.findViewById(R.id.ll_shuaixuan));
        View filter = Rows.popup().getContentView();
        tap(Screens.withText(filter, "包邮"));
        TextView free = (TextView) Screens.withText(filter, "包邮"); // chosen: its words read on its cell
        // The chosen cell's text colour, measured against its GradientDrawable fill, must reach a
        // contrast of at least 3.
        assertTrue(Screens.contrast(free.getCurrentTextColor(), ((android.graphics.drawable.GradientDrawable) free.getBackground()).getColor().getDefaultColor()) >= 3);
        Screens.tapWord(filter, "确定", filter.findViewById(R.id.tv_btn));
        server.await();
        // An empty grid shows that the filter reached the request and not only the popup.
        assertEquals(0, grid.getAdapter().getCount());
        tap(a.findViewById(R.id.ll_shuaixuan));
        Screens.tapWord(Rows.popup().getContentView(), "重置", filter.findViewById(R.id.tv_restar));
        server.await();
        // 重置 drops 包邮, so both supply goods come back even though the supplier's flag is still 0.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** GOODS-34: ticking a row's heart collects the goods, the detail page's button takes it out again. */
    @Test
    public void collectAndUncollect() throws Exception {
        // Collected goods are stored in a table under the logged-in seller's id, so me.id is used
        // to look it up.
        State.Seller me = server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        AddDistributionGoodsActivity a = market();
        GridView grid = a.findViewById(R.id.gv_gridview);
        CheckBox heart = Rows.row(grid, 0).findViewById(R.id.cb_collection);
        assertEquals("收藏", heart.getText().toString());
        // The pressed state is set first, as a finger press would leave it, before the tap is
        // sent.
        heart.setPressed(true);
        tap(heart);
        server.await();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // collected is the table list itself; the isEmpty check at the end reads it again after
        // the un-collect without a second lookup.
        List<Map<String, Object>> collected = server.state().table("collectGoods", me.id);
        assertEquals(apple.get("id"), collected.get(0).get("goodsId"));

        GoodsDetailActivity d = openDetail(a, grid, 0);
        View button = d.findViewById(R.id.btn_webView_collection);
        // The detail page opens with its collect button selected because the goods is already in
        // the table.
        assertTrue(button.isSelected());
        com.shop.seller.start.Screens.tapWord(d.getWindow().getDecorView(), "收藏", button); // the title bar's 收藏 lies on its button
        server.await();
        assertFalse(button.isSelected());
        // Un-collecting on the detail page removes the entry from that same table list.
        assertTrue(collected.isEmpty());
    }

    /** GOODS-33: my collected goods list what I collected; un-collecting there empties it. */
    @Test
    public void myCollectedGoods() throws Exception {
        State.Seller me = server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "毛巾", "10.00", "8.00");
        // The collection is seeded straight into the table, and only for the apple, so the towel
        // must not be listed.
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("goodsId", apple.get("id"));
        server.state().table("collectGoods", me.id).add(c);

        AddDistributionGoodsActivity a = market();
        // tv_right1 starts the collected-goods screen with a plain startActivity, which is why
        // getNextStartedActivity is used here.
        tap(a.findViewById(R.id.tv_right1));
        Intent mine = Shadows.shadowOf(a).getNextStartedActivity();
        Activity m = Robolectric.buildActivity(MyDistributionGoodsActivity.class, mine).setup().get();
        server.await();
        GridView grid = m.findViewById(R.id.gv_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("红富士苹果", name(grid, 0));

        CheckBox heart = Rows.row(grid, 0).findViewById(R.id.cb_collection);
        // On this screen rows come already checked, unlike in the marketplace.
        assertTrue(heart.isChecked());
        heart.setPressed(true);
        tap(heart);
        server.await();
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("collectGoods", me.id).isEmpty());
        // The grid drops the row at once: the table and the view are both empty.
        assertEquals(0, grid.getAdapter().getCount());
        java.util.ArrayList<View> title = new java.util.ArrayList<>();
        m.getWindow().getDecorView().findViewsWithText(title, "收藏的商品", View.FIND_VIEWS_WITH_TEXT);
        // An empty list must still leave the screen title visible.
        assertTrue(title.get(0).isShown());
        Rows.back(m);
    }

    /** GOODS-35: detail 上架 (JS 2000) opens the price form; my price is required, then the goods sells in my shop. */
    @Test
    public void putSupplierGoodsOnMyShop() throws Exception {
        State.Seller me = server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        AddDistributionGoodsActivity a = market();
        GoodsDetailActivity d = openDetail(a, (GridView) a.findViewById(R.id.gv_gridview), 0);

        d.onJsMethod("2000", new JSONObject(), null);
        // The price form is started for result, so the detail page is the one that receives the
        // form's outcome.
        Intent form = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        EditDistributionGoodsPrice p = Robolectric.buildActivity(EditDistributionGoodsPrice.class, form).setup().get();
        server.await();
        // The supply cost field shows the apple's second price, 6.00.
        assertEquals("6.00", ((TextView) p.findViewById(R.id.edt_goodsSpec_supplyCost)).getText().toString());
        // Saving with the price field empty shows a tip dialog and sends nothing, so the seller's
        // goods table stays empty.
        tap(p.findViewById(R.id.btn_editOwnGoodsPrice_save));
        Dialog tip = Rows.dialog();
        assertEquals("请填写本店售价", ((TextView) tip.findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        assertEquals(0, server.state().table("goods", me.id).size());

        ((EditText) p.findViewById(R.id.edt_goodsSpec_myShopPrice)).setText("9.50");
        tap(p.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        // A successful save ends with this result code, which is what the detail page receives.
        assertEquals(-111, Shadows.shadowOf(p).getResultCode());
        // get(0) is safe because the failed first save left the table empty; the only row is the
        // new distribution goods.
        Map<String, Object> mine = server.state().table("goods", me.id).get(0);
        assertEquals("2802", mine.get("goodsSellType"));
        // distributionGoodsId ties the new goods back to the supplier's apple, and specCostMin
        // holds the 9.50 that was typed.
        assertEquals(apple.get("id"), mine.get("distributionGoodsId"));
        assertEquals("9.50", mine.get("specCostMin"));
        assertEquals("1500", mine.get("goodsStatus"));
    }

    /** GOODS-36: detail 编辑价格 (JS 2001) of my distribution goods opens the filled form; saving changes my price. */
    @Test
    public void editMyDistributionPrice() throws Exception {
        State.Seller me = server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        // The distribution goods starts at 9.00, the price the shared helper expects to find.
        Map<String, Object> mine = GoodsMarketApi.addDistributionGoods(server.state(), me.id, apple, "9.00");
        // The extras are set by hand to match a distribution goods of my own, so the page is
        // opened without going through a list.
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("url", "h5/existSellGoodsInfo.html")
                .putExtra("id", (String) mine.get("id")).putExtra("goodsId", (String) mine.get("goodsId"))
                .putExtra("goodsSellType", "2802").putExtra("goodsStatus", "1500").putExtra("operationFlag", "0")).setup().get();
        server.await();

        d.onJsMethod("2001", new JSONObject(), null);
        // The await lets any request the call sends finish before the started intent is read.
        server.await();
        Intent form = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        changePriceFrom900To880(form);
        // mine is the same map the state holds, so the save shows in it directly; a table size of
        // 1 means the row was updated and no new one was added.
        assertEquals("8.80", mine.get("specCostMin"));
        assertEquals(1, server.state().table("goods", me.id).size());
    }

    /** GOODS-36, chain store: 更多 → 编辑 of a linked distribution goods opens its price form; saving changes the store's price only. */
    @Test
    @SuppressWarnings("unchecked")
    public void chainStoreEditsDistributionPrice() throws Exception {
        // Both the head shop and the store are made by the supplier helper; only the role and
        // addStore below turn them into a chain.
        State.Seller hq = supplier("总店"), store = supplier("滨江店");
        hq.info.put("mainRole", "8802");
        GoodsChainApi.addStore(server.state(), hq.id, store, "8702");
        // Logging in as the store makes ManageGoodsActivity list the store's goods, where the
        // linked copy is row 0.
        server.logIn(store);
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), supplier("好货供应").id, "红富士苹果", "10.00", "6.00");
        Map<String, Object> hqApple = GoodsMarketApi.addDistributionGoods(server.state(), hq.id, apple, "9.00");
        // link gives the store its own copy of the head shop's goods; the store's price lives in
        // goodsSpecList[0].currentCost, not in specCostMin.
        Map<String, Object> linked = GoodsChainApi.link(server.state(), hqApple, store.id);
        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        tap(Rows.row(list, 0).findViewById(R.id.btn_joinStore_more));
        PopupWindow pop = Rows.popup();
        tap(pop.getContentView().findViewById(R.id.btn_morePop_edit));
        server.await();
        // From the goods list the form is started with a plain startActivity, unlike from the
        // detail page.
        Intent form = Shadows.shadowOf(a).getNextStartedActivity();
        changePriceFrom900To880(form);
        assertEquals("8.80", ((List<Map<String, Object>>) linked.get("goodsSpecList")).get(0).get("currentCost"));
        // The head shop's goods keeps 9.00, because the store's edit changes only its linked copy.
        assertEquals("9.00", hqApple.get("specCostMin"));
    }

    /** GOODS-32: typing in the search finds matching supply goods and the supplier shops selling them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the phone draws it (the controls' heights are read)
    public void searchSupplierGoodsAndShops() throws Exception {
        server.loggedIn();
        State.Seller sup = supplier("好货供应");
        GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "毛巾", "10.00", "8.00");
        // A second supplier's 牙刷 matches neither search word and must never show.
        GoodsMarketApi.addSupplyGoods(server.state(), supplier("日用批发").id, "牙刷", "3.00", "1.00");
        Activity a = Robolectric.buildActivity(com.shop.seller.goods.ui.activity.SearchAddDistributionGoodsActivity.class).setup().get();
        // typing searches goods and shops; their answers come in either order: here one at a time, the shop answer last
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.shop.seller.common.http.BaseClient.INSTANCE.retrofitInstance().callFactory()).dispatcher();
        int most = calls.getMaxRequests();
        // The limit is restored in finally because the client is shared through
        // BaseClient.INSTANCE; if it were not, later tests would stay limited to one request at a
        // time even when this one fails.
        calls.setMaxRequests(1);
        try {
            ((EditText) a.findViewById(R.id.edt_searchGoods_input)).setText("好货");
            // 好货 is part of the supplier's shop name but of no goods name, so one shop and no
            // goods come back.
            server.await();
        } finally {
            calls.setMaxRequests(most);
        }
        // The bar must stay visible on the goods tab even though the shop answer arrives last.
        assertTrue("the 商品 tab keeps its 综合 / 筛选 bar", a.findViewById(R.id.ll_menu).isShown());
        ListView shops = a.findViewById(R.id.list_searchGoods_goods);
        assertEquals(1, shops.getAdapter().getCount());
        GridView goods = a.findViewById(R.id.gv_gridview);
        assertEquals(0, goods.getAdapter().getCount());

        ((EditText) a.findViewById(R.id.edt_searchGoods_input)).setText("苹果");
        // 苹果 matches the apple's name and no shop name, so the counts flip to one goods and no
        // shops.
        server.await();
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("红富士苹果", name(goods, 0));
        assertEquals(0, shops.getAdapter().getCount());

        Rows.tall(a.findViewById(R.id.tv_yue)); // the sort bar's words are a finger high
        TextView clear = a.findViewById(R.id.btn_searchGoods_clear);
        assertEquals("清除", clear.getText().toString());
        Rows.tall(clear);
        tap(clear);
        // Clearing needs no await, because the input empties at once.
        assertEquals("", ((EditText) a.findViewById(R.id.edt_searchGoods_input)).getText().toString());
    }

    /** GOODS-32: 进店 on a found supplier shop opens its store, which lists the goods it supplies (not its own-only ones). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the phone draws it (the controls' heights are read)
    public void enterFoundSupplierShop() throws Exception {
        server.loggedIn();
        State.Seller sup = supplier("好货供应");
        GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "毛巾", "10.00", "8.00");
        // This goods is added through GoodsApi, so the store must list only the two supply goods.
        GoodsApi.addGoods(server.state(), sup.id, "自营香梨", "1500", "1401", "2800", "4.00", "5");
        Activity a = Robolectric.buildActivity(com.shop.seller.goods.ui.activity.SearchAddDistributionGoodsActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_searchGoods_input)).setText("好货");
        server.await();
        // Child 0 of a TabLayout is the strip that holds the tab views, and the second of these is
        // tapped.
        tap(((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.tabLayout_searchGoods)).getChildAt(0)).getChildAt(1)); // 店铺
        server.await();
        ListView shops = a.findViewById(R.id.list_searchGoods_goods);
        Rows.tall(Rows.row(shops, 0).findViewById(R.id.tv_enter_shop));
        tap(Rows.row(shops, 0).findViewById(R.id.tv_enter_shop));
        SupplierStoreActivity store = server.next(a, SupplierStoreActivity.class);
        ListView goods = store.findViewById(R.id.lv_listview);
        int[] bar = new int[2], top = new int[2];
        store.findViewById(R.id.tv_title).getLocationOnScreen(bar);
        goods.getLocationOnScreen(top);
        // On screen, the list's top edge must meet the title's bottom edge exactly, in pixels.
        assertEquals("no blank header above the goods", bar[1] + store.findViewById(R.id.tv_title).getHeight(), top[1]);
        assertEquals(2, goods.getAdapter().getCount());
        // ll_none stays gone while goods are listed.
        assertEquals(View.GONE, store.findViewById(R.id.ll_none).getVisibility());
        View apple = Rows.row(goods, 0);
        assertEquals("红富士苹果", ((TextView) apple.findViewById(R.id.tv_supplierGoods_name)).getText().toString());
        int[] logo = new int[2], label = new int[2];
        apple.findViewById(R.id.iv_supplierGoods_logo).getLocationOnScreen(logo);
        apple.findViewById(R.id.tv_supplierGoods_name).getLocationOnScreen(label);
        // The name's left edge lies at or past the logo's right edge, so the text sits beside the
        // picture and not over it.
        assertTrue("a goods' name is read beside its picture", label[0] >= logo[0] + apple.findViewById(R.id.iv_supplierGoods_logo).getWidth());
        assertEquals("进货价 6.00", ((TextView) apple.findViewById(R.id.tv_supplierGoods_cost)).getText().toString());
    }

    /** GOODS-37: the detail page's contact call (JS 1123) opens the chat with the supplier; without one it says so. */
    @Test
    public void contactSupplier() throws Exception {
        server.loggedIn();
        State.Seller sup = supplier("好货供应");
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), sup.id, "红富士苹果", "10.00", "6.00");
        AddDistributionGoodsActivity a = market();
        GoodsDetailActivity d = openDetail(a, (GridView) a.findViewById(R.id.gv_gridview), 0);

        JSONObject none = new JSONObject();
        none.put("sellerId", "");
        none.put("shopName", "");
        none.put("shopLogo", "");
        // With an empty sellerId no chat is started; only the toast is checked.
        d.onJsMethod("1123", none, null);
        assertEquals("未找到联系人！", ShadowToast.getTextOfLatestToast());

        JSONObject contact = new JSONObject();
        contact.put("sellerId", sup.id);
        contact.put("shopName", "好货供应");
        contact.put("shopLogo", "");
        d.onJsMethod("1123", contact, null);
        Intent chat = Shadows.shadowOf(d).getNextStartedActivity();
        // The chat screen is identified by its full class name.
        assertEquals("com.talvovo.flchatofandroid.ui.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals(sup.id, chat.getStringExtra("userId"));
        // The chat partner is the apple's sellerId, the supplier that owns the goods.
        assertEquals(apple.get("sellerId"), chat.getStringExtra("userId"));

        contact.remove("shopLogo"); // a shop without a logo: the page leaves the key out
        d.onJsMethod("1123", contact, null);
        // With shopLogo removed, the call still opens the chat with the same userId.
        assertEquals(sup.id, Shadows.shadowOf(d).getNextStartedActivity().getStringExtra("userId"));
    }

    /** GOODS-38: as a supplier I see the shops that sell my goods under 我的分销商, with their hours; a row opens what that shop sells of mine. */
    @Test
    public void mySupplyDistributors() throws Exception {
        State.Seller me = server.loggedIn();
        // Here the logged-in seller is the supplier, and its apple is the goods that other shops
        // distribute.
        Map<String, Object> apple = GoodsMarketApi.addSupplyGoods(server.state(), me.id, "红富士苹果", "10.00", "6.00");
        State.Seller shop = supplier("街角便利店");
        Map<String, Object> hours = new java.util.HashMap<>();
        hours.put("startTime", "08:00");
        hours.put("endTime", "20:00");
        shop.info.put("shopOpenTimeList", java.util.Collections.singletonList(hours)); // as its 营业时间 screen saves them
        // Taking the apple at 9.00 is what ties the corner shop to me as a distributor.
        GoodsMarketApi.addDistributionGoods(server.state(), shop.id, apple, "9.00");
        for (State.Seller at : new State.Seller[]{me, shop}) at.info.put("longitude", "120.0");
        me.info.put("latitude", "30.0");
        // Both shops have the same longitude and latitudes of 30.0 and 30.02. A difference of 0.02
        // degree of latitude is about 0.02 × 111.2 km ≈ 2.22 km, which is shown as 2.2km.
        shop.info.put("latitude", "30.02");
        // A seller that distributes nothing of mine must not be listed, hence the count of 1.
        supplier("另一家店");
        Activity a = Robolectric.buildActivity(com.shop.seller.goods.ui.activity.ImSupplierActivity.class).setup().get();
        server.await();
        ListView list = a.findViewById(R.id.lv_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = Rows.row(list, 0);
        assertEquals("街角便利店", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("分销1个本店商品", ((TextView) row.findViewById(R.id.tv_goods_count)).getText().toString());
        // The hours text puts startTime and endTime after the label, joined by a hyphen.
        assertEquals("营业时间08:00-20:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2.2km", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());   // as the marketplace writes it
        // the score says what it is; the tabs, the row's 电话 and 添加商品 are a finger high
        assertEquals("供货商评分", ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.tv_score).getParent()).getChildAt(0)).getText().toString());
        Rows.tall(a.findViewById(R.id.ll_near));
        Rows.tall(row.findViewById(R.id.txt_phone));
        Rows.tall(a.findViewById(R.id.btn_imSupplier_addGoods));

        // the row opens the shop's store: the goods it took from me, at its price, not its own goods
        GoodsMarketApi.addSupplyGoods(server.state(), me.id, "库尔勒香梨", "8.00", "5.00");
        GoodsApi.addGoods(server.state(), shop.id, "自制面包", "1500", "1401", "2800", "6.00", "5");
        tapRow(list, 0);
        SellStoreActivity store = server.next(a, SellStoreActivity.class);
        GridView goods = store.findViewById(R.id.gv_sellStore_goods);
        // Only the apple is shown: neither my untaken pear nor the shop's own bread.
        assertEquals(1, goods.getAdapter().getCount());
        View taken = Rows.row(goods, 0);
        assertEquals("红富士苹果", name(goods, 0));
        // The shop's 9.00 comes from addDistributionGoods, and the 6.00 supply price comes from my
        // apple.
        assertEquals("本店售价 9.00", ((TextView) taken.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("供货价 6.00", ((TextView) taken.findViewById(R.id.tv_supply_price)).getText().toString());
        int[] pic = new int[2], state = new int[2];
        taken.findViewById(R.id.iv_image).getLocationOnScreen(pic);
        taken.findViewById(R.id.tv_type).getLocationOnScreen(state);
        // The state label's top lies above the picture's bottom edge, so the label overlaps the
        // picture.
        assertTrue("the sale state is read on the picture", state[1] < pic[1] + taken.findViewById(R.id.iv_image).getHeight());
    }
}
