/*
 * Covers the chain-shop side of goods management under Robolectric. Sellers are made with
 * seller(), and stores are attached and goods linked through GoodsChainApi. Each test logs in one
 * seller before ManageGoodsActivity is built, so the rows, menus and add buttons follow that
 * seller's role. To move to the next screen, a test reads the intent the shadow recorded and
 * builds that screen from it. Detail-page actions are sent by calling onJsMethod with an action
 * code. Results are checked on the same goods, spec and linkGoods maps the server keeps, which
 * tells a headquarters goods apart from a store's linked copy.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.goods.ui.activity.AssociatedStoresActivity;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.mainstore.EditMainStoreGoodsBaseInfoActivity;
import android.widget.EditText;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter;
import com.shop.seller.goods.ui.mainstore.EditMainStoreOwnGoodsPriceActivity;
import com.shop.seller.goods.ui.multishop.AddMainStoreOwnGoodsActivity;
import com.shop.seller.goods.ui.multishop.AddMainStoreSupplyActivity;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.GoodsChainApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part GOODS, jobs 39..50: headquarters goods, linking them to stores, and a chain store's linked goods. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MainStoreGoodsJobsTest {
    /**
     * Only server.logIn decides whom the screens act for. seller() alone just adds another account
     * to the state.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Makes a seller and sets mainRole and shopName before any screen reads them. Tests pass 8802
     * for a headquarters and 8803 for a store. It does not log in.
     */
    private State.Seller seller(String role, String shopName) throws Exception {
        State.Seller s = server.newSeller();
        s.info.put("mainRole", role);
        s.info.put("shopName", shopName);
        return s;
    }

    /**
     * Builds the goods screen and waits for its first list request, so rows can be read at once.
     */
    private Activity manageGoods() {
        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        return a;
    }

    /** Opens the 更多 menu of the first row and returns its content. */
    private static View more(Activity a, int moreId) {
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        tap(Rows.row(list, 0).findViewById(moreId));
        PopupWindow pop = Rows.popup();
        return pop.getContentView();
    }

    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.list_manageGoods_goods)).getAdapter().getCount();
    }

    /** GOODS-39: the headquarters lists its goods on sale; 更多 → 下架 asks, then takes it and its stores' copies off sale. */
    @Test
    public void headquartersTakesGoodsOffSale() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        State.Seller store = seller("8803", "西湖店");
        // The store is attached under 8701 and the apple is linked to it, which gives a store copy
        // whose status is checked on its own.
        GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> linked = GoodsChainApi.link(server.state(), apple, store.id);
        // The store's order of "3" is what the headquarters row shows as 月销3, so sales in a linked
        // store count toward the headquarters goods.
        Orders.of(server.state(), store.id, apple, OrdApi.COMPLETE, "3", 5); // sold in its store this month
        // The 1503 pear stays off the on-sale page, which is why one row is expected.
        GoodsApi.addGoods(server.state(), hq.id, "仓库香梨", "1503", "1401", "2800", "4.00", "3");

        Activity a = manageGoods();
        assertEquals(View.GONE, a.findViewById(R.id.btn_manageGoods_addDistributionGoods).getVisibility()); // a headquarters' add bar
        assertEquals(1, rows(a));
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        View row = Rows.row(list, 0);
        // Headquarters rows use the tv_mainStore_* views in place of the plain shop's row views.
        assertEquals("总店苹果", ((TextView) row.findViewById(R.id.tv_mainStore_goodsName)).getText().toString());
        assertEquals("月销3", ((TextView) row.findViewById(R.id.tv_mainsTore_totalSellCount)).getText().toString());

        TextView off = more(a, R.id.btn_mainStore_more).findViewById(R.id.btn_morePop_sell);
        assertEquals("下架", off.getText().toString());
        tap(off);
        server.await();
        Dialog ask = Rows.dialog();
        // The question warns that linked stores go off sale too. After confirming, both the goods
        // and its linked copy hold 1503.
        assertEquals("下架后关联门店也将下架此商品，确认下架？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("1503", apple.get("goodsStatus"));
        assertEquals("1503", linked.get("goodsStatus"));
        assertEquals(0, rows(a));
    }

    /** GOODS-43: 更多 → 关联门店 shows the linked stores; 添加 links a picked store, 解除关联 unlinks it ("解除成功"). */
    @Test
    public void linkGoodsToStores() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        // Both stores are candidates for linking. The second one, east, is the one picked below.
        State.Seller west = seller("8803", "西湖店"), east = seller("8803", "滨江店");
        GoodsChainApi.addStore(server.state(), hq.id, west, "8701");
        GoodsChainApi.addStore(server.state(), hq.id, east, "8702");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Activity a = manageGoods();
        tap(more(a, R.id.btn_mainStore_more).findViewById(R.id.btn_morePop_linkShop));
        // The linked-stores screen is started plainly, not for a result, and is built from that
        // intent.
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(AssociatedStoresActivity.class.getName(), open.getComponent().getClassName());

        Activity s = Robolectric.buildActivity(AssociatedStoresActivity.class, open).setup().get();
        server.await();
        ListView stores = s.findViewById(R.id.listView);
        // Nothing is linked yet, so the screen opens empty. 添加 then switches it to the two stores
        // that can be added.
        assertEquals(0, stores.getAdapter().getCount());
        tap(s.findViewById(R.id.rl_bottom_add));
        server.await();
        assertEquals(2, stores.getAdapter().getCount());
        View store = Rows.row(stores, 0);
        // Layout check on screen x positions: the name must start at or past the logo's right
        // edge. For example, a logo at x 10 that is 40 wide puts the name at x 50 or beyond.
        int[] logo = new int[2], name = new int[2];
        store.findViewById(R.id.iv_logo).getLocationOnScreen(logo);
        store.findViewById(R.id.tv_title).getLocationOnScreen(name);
        assertTrue("a store's name is read beside its logo", name[0] >= logo[0] + store.findViewById(R.id.iv_logo).getWidth());
        // Row 1 is east, so east alone enters relationSellers and gets one linkGoods row.
        tapRow(stores, 1);
        tap(s.findViewById(R.id.tv_btn_show_remark));
        server.await();
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList(east.id), apple.get("relationSellers"));
        assertEquals(1, server.state().table("linkGoods", east.id).size());

        // A second screen built from the same intent lists the one linked store. Its title bar's
        // right button turns it to unlinking before row 0 is picked and confirmed.
        Activity u = Robolectric.buildActivity(AssociatedStoresActivity.class, open).setup().get();
        server.await();
        stores = u.findViewById(R.id.listView);
        assertEquals(1, stores.getAdapter().getCount());
        tap(((MerchantTitleBar) u.findViewById(R.id.titleBar_addSupplyGoods)).btn_titleBar_right);
        server.await();
        tapRow(stores, 0);
        tap(u.findViewById(R.id.tv_btn_show_remark));
        server.await();
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        // Unlinking clears both the goods' relationSellers and east's linkGoods table.
        assertTrue(((List<?>) apple.get("relationSellers")).isEmpty());
        assertTrue(server.state().table("linkGoods", east.id).isEmpty());
    }

    /** GOODS-43: a headquarters with no stores yet resets the 城市 filter of 关联门店; the screen stays. */
    @Test
    public void resetCityFilterWithNoStores() throws Exception {
        // No store is attached, so the city filter acts on an empty store list.
        State.Seller hq = server.logIn(seller("8802", "总店"));
        GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Activity a = manageGoods();
        tap(more(a, R.id.btn_mainStore_more).findViewById(R.id.btn_morePop_linkShop));
        Activity s = Robolectric.buildActivity(AssociatedStoresActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
        server.await();
        tap(s.findViewById(R.id.ll_City));
        server.await();
        tap(Rows.popup().getContentView().findViewById(R.id.tv_reset));
        server.await();
        // Resetting the filter must leave the screen open and the list empty.
        assertTrue(!s.isFinishing());
        assertEquals(0, ((ListView) s.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** GOODS-48: a chain store sees the goods its headquarters linked under 关联商品 and takes one off its shelf. */
    @Test
    public void chainStoreTakesLinkedGoodsOffShelf() throws Exception {
        State.Seller hq = seller("8802", "总店");
        // Here the store is the logged-in seller, so the screen shows its view of the headquarters
        // goods.
        State.Seller store = server.logIn(seller("8803", "西湖店"));
        GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> linked = GoodsChainApi.link(server.state(), apple, store.id);
        // Only this store's order of "2" counts toward 门店月销2. The headquarters' own order of "5"
        // is left out.
        Orders.of(server.state(), store.id, apple, OrdApi.WAIT_ACCEPT, "2", 1); // paid in this store
        Orders.of(server.state(), hq.id, apple, OrdApi.COMPLETE, "5", 1);       // paid in the headquarters' own shop

        Activity a = manageGoods();
        assertEquals(1, rows(a));
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        assertEquals("总店苹果", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_joinStore_goodsName)).getText().toString());
        assertEquals("门店月销2", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_joinStore_totalSellCount)).getText().toString());
        // Compares screen y positions: the multi-shop tab strip must sit at the same height as the
        // title bar.
        int[] tabs = new int[2], bar = new int[2];
        a.findViewById(R.id.tab_manageGoods_multiShop).getLocationOnScreen(tabs);
        a.findViewById(R.id.titleBar_manageGoods).getLocationOnScreen(bar);
        assertEquals("关联商品 takes the hidden title's place", bar[1], tabs[1]);
        TextView off = more(a, R.id.btn_joinStore_more).findViewById(R.id.btn_morePop_sell);
        assertEquals("下架", off.getText().toString());
        // No dialog is confirmed here. The store's 下架 goes straight to the server and changes only
        // its linked copy, while the headquarters goods keeps 1500.
        tap(off);
        server.await();
        assertEquals("1503", linked.get("goodsStatus"));
        assertEquals("1500", apple.get("goodsStatus"));
        assertEquals(0, rows(a));
    }

    /** GOODS-48: a chain store's goods screen, made anew by the system (the phone turned), comes back with its linked goods. */
    @Test
    public void chainStoresGoodsScreenComesBackWhenMadeAnew() throws Exception {
        State.Seller hq = seller("8802", "总店");
        State.Seller store = server.logIn(seller("8803", "西湖店"));
        GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        GoodsChainApi.link(server.state(), GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10"), store.id);
        // The controller is kept so the same screen can be recreated. After recreate(), get()
        // returns the new activity, which must load the linked goods again.
        org.robolectric.android.controller.ActivityController<ManageGoodsActivity> c = Robolectric.buildActivity(ManageGoodsActivity.class).setup();
        server.await();
        c.recreate();
        server.await();
        Activity a = c.get();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        assertEquals(1, rows(a));
        assertEquals("总店苹果", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_joinStore_goodsName)).getText().toString());
    }

    /** GOODS-48: a linked goods the headquarters took off sale is expired in the store; 更多 → 删除 under 仓库中 sends one
     * delete, then the list comes back without it. */
    @Test
    public void chainStoreDeletesExpiredLinkedGoods() throws Exception {
        State.Seller hq = seller("8802", "总店");
        State.Seller store = server.logIn(seller("8803", "西湖店"));
        GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsChainApi.link(server.state(), apple, store.id);
        // The headquarters goods is set to 1503 after linking. In the store this puts it under 仓库中
        // rather than on sale.
        apple.put("goodsStatus", "1503");

        Activity a = manageGoods();
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout_manageGoods)).getChildAt(0)).getChildAt(1));   // 仓库中
        server.await();
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.pager_manageGoods);
        // Like the plain shop's page helper, the 仓库中 list is found inside the fragment the pager
        // adapter returns for index 1.
        ListView list = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.list_manageGoods_goods);
        assertEquals(1, list.getAdapter().getCount());
        tap(Rows.row(list, 0).findViewById(R.id.btn_joinStore_more));
        View del = Rows.popup().getContentView().findViewById(R.id.btn_morePop_del);
        // handled() counts requests the server has answered. The count taken before the delete
        // lets the test demand exactly two more.
        long before = server.server().handled();
        tap(del);
        server.await();
        assertEquals(before + 2, server.server().handled());   // the delete, then the list
        assertTrue(server.state().table("linkGoods", store.id).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Opens the detail page of the goods list's first row (supFlag "0" headquarters, "1" chain store). */
    private GoodsDetailActivity detail(Activity a, String supFlag) {
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        tapRow(list, 0);
        server.await();
        Intent open = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(supFlag, open.getStringExtra("supFlag"));
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
        server.await();
        return d;
    }

    /** GOODS-44/47: detail 编辑基本信息 (JS 2008) passes the edit check and saves a new name; in audit the check refuses and the editor doesn't open. */
    @Test
    public void headquartersEditsBaseInfo() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsDetailActivity d = detail(manageGoods(), "0");
        // onJsMethod is called directly with code 2008 and an empty JSON object in place of the
        // page's script. Once the edit check passes, the base-info editor is started for a result.
        d.onJsMethod("2008", new JSONObject(), null);
        server.await();
        Intent edit = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(EditMainStoreGoodsBaseInfoActivity.class.getName(), edit.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(EditMainStoreGoodsBaseInfoActivity.class, edit).setup().get();
        server.await();
        Rows.back(Robolectric.buildActivity(EditMainStoreGoodsBaseInfoActivity.class, edit).setup().get());
        EditText name = e.findViewById(R.id.edt_editGoodsInfo_goodsName);
        assertEquals("总店苹果", name.getText().toString());
        name.setText("红富士");
        tap(e.findViewById(R.id.btn_editGoodsInfo_save));
        server.await();
        // Saving ends the editor with result code -111, renames the goods and sets its checkStatus
        // to 1400.
        assertEquals(-111, Shadows.shadowOf(e).getResultCode());
        assertEquals("红富士", apple.get("goodsName"));
        assertEquals("1400", apple.get("checkStatus"));

        // With checkStatus now 1400, the same call is refused and no editor starts.
        d.onJsMethod("2008", new JSONObject(), null);
        server.await();
        assertNull(Shadows.shadowOf(d).getNextStartedActivityForResult());
    }

    /** GOODS-47: detail 删除 (JS 2002) cancels the headquarters goods and closes the page. */
    @Test
    public void headquartersCancelsGoodsFromDetail() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsDetailActivity d = detail(manageGoods(), "0");
        // Code 2002 deletes: the goods leaves the headquarters table, a toast confirms it and the
        // detail screen finishes.
        d.onJsMethod("2002", new JSONObject(), null);
        server.await();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        assertTrue(server.state().table("goods", hq.id).isEmpty());
    }

    /** GOODS-40: 管理 → 批量下架, select all, confirm: both headquarters goods leave sale and the page empties. */
    @Test
    public void headquartersBatchOffSale() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> pear = GoodsApi.addGoods(server.state(), hq.id, "总店香梨", "1500", "1401", "2800", "4.00", "3");
        Activity a = manageGoods();
        // The title bar's right button opens the 管理 popup, whose items switch the list into batch
        // selection.
        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_manageGoods)).btn_titleBar_right);
        PopupWindow pop = Rows.popup();
        tap(pop.getContentView().findViewById(R.id.btn_pop_multiOffSell));
        server.await();
        // Select all, then confirm. The ask dialog states how many goods were selected, here both.
        tap(a.findViewById(R.id.txt_manageGoods_selectAll));
        tap(a.findViewById(R.id.btn_manageGoods_confirmModify));
        server.await();
        Dialog ask = Rows.dialog();
        assertEquals("确认下架选中的2件商品？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("1503", apple.get("goodsStatus"));
        assertEquals("1503", pear.get("goodsStatus"));
        assertEquals(0, rows(a));
    }

    /** GOODS-40: 管理 → 批量取消联营, select all, confirm: the stores linked to the goods are listed; the picked one leaves every goods. */
    @Test
    public void headquartersBatchUnlinksAStore() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        State.Seller west = seller("8803", "西湖店"), east = seller("8803", "滨江店");
        GoodsChainApi.addStore(server.state(), hq.id, west, "8701");
        GoodsChainApi.addStore(server.state(), hq.id, east, "8702");
        // A third store is attached but linked to no goods, so the picker's two rows can only be
        // the stores linked to the selected goods.
        GoodsChainApi.addStore(server.state(), hq.id, seller("8803", "城北店"), "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> pear = GoodsApi.addGoods(server.state(), hq.id, "总店香梨", "1500", "1401", "2800", "4.00", "3");
        GoodsChainApi.link(server.state(), apple, west.id);
        GoodsChainApi.link(server.state(), apple, east.id);
        GoodsChainApi.link(server.state(), pear, west.id);
        Activity a = manageGoods();
        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_manageGoods)).btn_titleBar_right);
        PopupWindow pop = Rows.popup();
        tap(pop.getContentView().findViewById(R.id.btn_pop_linkShop));
        server.await();
        tap(a.findViewById(R.id.txt_manageGoods_selectAll));
        tap(a.findViewById(R.id.btn_manageGoods_confirmModify));
        // Confirming a 批量取消联营 selection opens the store picker, which server.next returns.
        Activity s = server.next(a, AssociatedStoresActivity.class);
        ListView stores = s.findViewById(R.id.listView);
        assertEquals(2, stores.getAdapter().getCount());
        // Row 0 is west. Unlinking it empties the pear's relationSellers and leaves the apple
        // linked only to east.
        tapRow(stores, 0);
        tap(s.findViewById(R.id.tv_btn_show_remark));
        server.await();
        assertEquals("取消联营成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.singletonList(east.id), apple.get("relationSellers"));
        assertTrue(((List<?>) pear.get("relationSellers")).isEmpty());
        assertTrue(server.state().table("linkGoods", west.id).isEmpty());
        assertEquals(1, server.state().table("linkGoods", east.id).size());
    }

    /** GOODS-46: detail 编辑价格 (JS 2009) of a headquarters supply goods opens its spec prices; saving stores the new supply price and 售价不低于外部价. */
    @Test
    public void headquartersEditsSupplyPrice() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        // A goods of sell type 2801, given a distributionCost of 4.00 on its spec, so the detail's
        // price action opens the supply price editor showing 4.00.
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2801", "5.00", "10");
        ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0).put("distributionCost", "4.00");
        GoodsDetailActivity d = detail(manageGoods(), "0");
        d.onJsMethod("2009", new JSONObject(), null);
        server.await();
        Intent edit = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        Activity e = Robolectric.buildActivity(com.shop.seller.goods.ui.multishop.EditMainStoreSupplyGoodsPriceActivity.class, edit).setup().get();
        server.await();
        EditText price = e.findViewById(R.id.edt_goodsSpec_specPrice);
        assertEquals("4.00", price.getText().toString());
        price.setText("3.50");
        // Ticking 售价不低于外部价 is what makes the save write compareFlag "1" beside the new 3.50 price.
        tap(e.findViewById(R.id.check_supplySpec_notLow));
        tap(e.findViewById(R.id.btn_supplyPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3.50", ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0).get("distributionCost"));
        assertEquals("1", ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0).get("compareFlag"));
    }

    /** GOODS-49: a chain store's 更多 → 编辑 opens its linked goods; the stock it sets is kept for that store only. */
    @Test
    public void chainStoreEditsLinkedGoods() throws Exception {
        State.Seller hq = seller("8802", "总店");
        State.Seller store = server.logIn(seller("8803", "西湖店"));
        GoodsChainApi.addStore(server.state(), hq.id, store, "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> linked = GoodsChainApi.link(server.state(), apple, store.id);
        Activity a = manageGoods();
        // Chain store rows have an 编辑 item. Its screen is started plainly and edits the store's
        // linked copy.
        tap(more(a, R.id.btn_joinStore_more).findViewById(R.id.btn_morePop_edit));
        server.await();
        Intent edit = Shadows.shadowOf(a).getNextStartedActivity();
        Activity e = Robolectric.buildActivity(com.shop.seller.goods.ui.joinshop.EditLinkGoodsActivity.class, edit).setup().get();
        server.await();
        assertEquals("总店苹果", ((EditText) e.findViewById(R.id.edt_addGoods_goodsName)).getText().toString());
        assertEquals(View.GONE, e.findViewById(R.id.txt_addGoods_moneyOrder).getVisibility()); // 拼返现: nothing listens to it
        // The price field is disabled for a linked goods, leaving only stock to change.
        assertTrue(!e.findViewById(R.id.et_linkGoodsSpec_price).isEnabled());
        EditText stock = e.findViewById(R.id.et_linkGoodsSpec_inventory);
        stock.setText("7");
        tap(e.findViewById(R.id.btn_editLinkGoods_save));
        server.await();
        assertTrue(e.isFinishing());
        // The 7 lands in the linked copy's spec, while the headquarters spec keeps its 10.
        assertEquals("7", ((List<Map<String, Object>>) linked.get("goodsSpecList")).get(0).get("currentCount"));
        assertEquals("10", ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0).get("currentCount"));
    }

    /** GOODS-50: a franchise store's detail 编辑价格 (JS 2009) sets its own stock, 拼团 and a price within the headquarters' range. */
    @Test
    public void franchiseStoreSetsStockAndPrice() throws Exception {
        State.Seller hq = seller("8802", "总店");
        State.Seller store = server.logIn(seller("8803", "滨江店"));
        // The store is attached under 8702, and its detail must open with supFlag "1".
        GoodsChainApi.addStore(server.state(), hq.id, store, "8702");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> hqSpec = ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0);
        // The headquarters spec sets the range, 4.00 to 6.00, that a store's price is checked
        // against.
        hqSpec.put("sellingCostMin", "4.00");
        hqSpec.put("sellingCostMax", "6.00");
        Map<String, Object> linked = GoodsChainApi.link(server.state(), apple, store.id);
        GoodsDetailActivity d = detail(manageGoods(), "1");
        d.onJsMethod("2009", new JSONObject(), null);
        // The price editor is read from the plain started-activity record right after the call,
        // before any wait.
        Intent edit = Shadows.shadowOf(d).getNextStartedActivity();
        Activity e = Robolectric.buildActivity(com.shop.seller.goods.ui.activity.EditLinkGoodsPriceActivity.class, edit).setup().get();
        server.await();
        EditText price = e.findViewById(R.id.et_linkGoodsSpec_price);
        assertEquals("5.00", price.getText().toString());
        price.setText("9.00");
        ((EditText) e.findViewById(R.id.et_linkGoodsSpec_inventory)).setText("6");
        tap(e.findViewById(R.id.btn_linkOwnGoodsPrice_save));
        server.await();
        // 9.00 lies above 6.00, so saving shows the range toast and the copy's currentCost stays
        // 5.00.
        assertEquals("价格需在总店规定的4.00~6.00元之间", ShadowToast.getTextOfLatestToast());
        Map<String, Object> spec = ((List<Map<String, Object>>) linked.get("goodsSpecList")).get(0);
        assertEquals("5.00", spec.get("currentCost"));

        price.setText("5.50");
        // Turning this on makes a further row appear. The frames call lets it open before team
        // size and group price are typed.
        tap(e.findViewById(R.id.txt_editOwnGoodsPrice_teamOrder)); // 拼团购
        Rows.frames(e); // the 拼团人数 row opens
        ((EditText) e.findViewById(R.id.edt_editOwnGoodsPrice_teamNum)).setText("3");
        ((EditText) e.findViewById(R.id.et_linkGoodsSpec_groupPrice)).setText("4.50");
        tap(e.findViewById(R.id.btn_linkOwnGoodsPrice_save));
        server.await();
        // A price of 5.50, within range, with team size 3 and group price 4.50, saves with result
        // code -111. Only the linked copy changes, and the headquarters spec still holds 5.00.
        assertEquals(-111, Shadows.shadowOf(e).getResultCode());
        assertEquals("5.50", spec.get("currentCost"));
        assertEquals("6", spec.get("currentCount"));
        assertEquals("1", linked.get("groupFlag"));
        assertEquals("3", linked.get("groupPersonCount"));
        assertEquals("4.50", spec.get("groupCost"));
        assertEquals("5.00", hqSpec.get("currentCost"));
    }

    /** GOODS-41: 更多 → 编辑 opens the headquarters editor filled from the server; saving stores the new name. */
    @Test
    public void headquartersEditsOwnGoods() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        GoodsChainApi.addStore(server.state(), hq.id, seller("8803", "西湖店"), "8701");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        // A stored picture lets the edit pass the picture check, which
        // headquartersGoodsNeedsAPicture shows failing without one.
        apple.put("goodsLogo", "app/shop/goods/apple.png");
        Activity a = manageGoods();
        tap(more(a, R.id.btn_mainStore_more).findViewById(R.id.btn_morePop_edit));
        Intent edit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The headquarters add screen doubles as the editor and opens filled from the server.
        Activity e = Robolectric.buildActivity(com.shop.seller.goods.ui.multishop.AddMainStoreOwnGoodsActivity.class, edit).setup().get();
        server.await();
        EditText name = e.findViewById(R.id.edt_addGoods_goodsName);
        assertEquals("总店苹果", name.getText().toString());
        type(name, "红富士");
        tap(e.findViewById(R.id.btn_addOwnGoods_submit));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("红富士", apple.get("goodsName"));
        // Saving an edited headquarters goods sets checkStatus to 1400, as the base-info edit
        // does.
        assertEquals("1400", apple.get("checkStatus"));
    }

    /** GOODS-41/42 check: a new headquarters own or supply goods (the list's two add buttons) without a picture shows
     * "请选择图片" and sends nothing. */
    @Test
    public void headquartersGoodsNeedsAPicture() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        Activity a = manageGoods();
        // Pairs of add button and the screen it opens. Both screens share the name field and
        // submit button ids used in the loop.
        Object[][] screens = {{R.id.btn_manageGoods_addGoods, AddMainStoreOwnGoodsActivity.class},
                {R.id.btn_manageGoods_addSupplyGoods, AddMainStoreSupplyActivity.class}};
        for (Object[] screen : screens) {
            tap(a.findViewById((Integer) screen[0]));
            Activity e = server.next(a, (Class<? extends Activity>) screen[1]);
            type(e.findViewById(R.id.edt_addGoods_goodsName), "总店苹果");
            tap(e.findViewById(R.id.btn_addOwnGoods_submit));
            server.await();
            Dialog tip = Rows.dialog();
            assertEquals("请选择图片", ((TextView) tip.findViewById(R.id.txt_tipsDialog_content)).getText().toString());
            // The table is checked after each screen, so neither submit may create a goods.
            assertTrue(server.state().table("goods", hq.id).isEmpty());
        }
    }

    /** GOODS-41: the headquarters' add button; picture uploaded, name, price and stock typed, 上架出售, a store
     * picked: on sale there. */
    @Test
    public void headquartersAddsOwnGoodsWithPicture() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        State.Seller west = seller("8803", "西湖店");
        GoodsChainApi.addStore(server.state(), hq.id, west, "8701");
        Activity a = manageGoods();
        tap(a.findViewById(R.id.btn_manageGoods_addGoods));
        AddMainStoreOwnGoodsActivity e = server.next(a, AddMainStoreOwnGoodsActivity.class);
        // Advancing the main looper's clock by one second lets those views settle before the photo
        // list and spec container are read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the specs grow in
        addPicture(e);
        type(e.findViewById(R.id.edt_addGoods_goodsName), "总店苹果");
        // The lone spec row is taken before the add-spec tap. That tap only reveals its name row,
        // so child 0 stays the spec being typed into.
        View spec = ((ViewGroup) e.findViewById(R.id.container_addGoods_directSpec)).getChildAt(0);
        tap(e.findViewById(R.id.btn_addGoods_addDirectSpec)); // a lone spec first shows its name row
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        type(spec.findViewById(R.id.et_ownShopSpec_name), "500g装");
        type(spec.findViewById(R.id.et_ownShopSpec_price), "5.00");
        type(spec.findViewById(R.id.et_ownShopSpec_inventory), "10");
        // Submitting leads to the store picker. The picked store then receives the goods as a
        // linkGoods row.
        tap(e.findViewById(R.id.btn_addOwnGoods_submit));
        server.await();
        pickFirstStore(e);
        Dialog done = Rows.dialog();
        assertEquals("总店苹果已添加成功", ((TextView) done.findViewById(R.id.tv_countContinue_goodsName)).getText().toString());
        List<Map<String, Object>> goods = server.state().table("goods", hq.id);
        assertEquals(1, goods.size());
        Map<String, Object> apple = goods.get(0);
        assertEquals("总店苹果", apple.get("goodsName"));
        assertEquals("1500", apple.get("goodsStatus"));
        Map<String, Object> saved = ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0);
        assertEquals("500g装", saved.get("specName"));
        assertEquals("5.00", saved.get("currentCost"));
        assertEquals("10", saved.get("currentCount"));
        assertUploaded((String) apple.get("goodsLogo"));
        assertEquals(1, server.state().table("linkGoods", west.id).size());
    }

    /** Types into a field a user can reach: tapped first (shown, enabled, not 0 px), and not cut off by a row. */
    private static void type(EditText field, String text) {
        tap(field);
        for (View v = field; v.getParent() instanceof View && !(v.getParent() instanceof android.widget.ScrollView); v = (View) v.getParent())
            assertTrue("cut off by its row", v.getBottom() <= ((View) v.getParent()).getHeight());
        field.setText(text);
    }

    /** Picks one picture on an add screen's photo list (AddGoodsPresenter) and waits for its upload. */
    private void addPicture(Activity e) throws Exception {
        // Taps the first photo slot, chooses the album and hands the screen a PNG named goods.png.
        // It then polls until the adapter holds exactly one uploaded URL.
        RecyclerView photos = e.findViewById(R.id.list_addGoods_photo);
        tap(com.shop.seller.start.Screens.item(photos, 0).findViewById(R.id.img_addGoods_item));
        Pictures.album();
        Pictures.pick(e, Pictures.png("goods.png"));
        Pictures.until(server, () -> ((AddGoodsImageAdapter) photos.getAdapter()).getUrlList().size() == 1);
    }

    /** The store picker (AssociatedStoresActivity flag "1") the add screen opened: its first store is picked and handed back. */
    private void pickFirstStore(Activity e) {
        // The picker was started for a result. After a row is picked and confirmed, its result
        // code and intent are handed back to the add screen by receiveResult, because the two
        // activities are built separately. The wait then lets the add screen's follow-up request
        // finish.
        Intent pick = Shadows.shadowOf(e).getNextStartedActivityForResult().intent;
        Activity s = Robolectric.buildActivity(AssociatedStoresActivity.class, pick).setup().get();
        server.await();
        assertEquals(View.GONE, s.findViewById(R.id.rl_bottom_add).getVisibility()); // 添加门店 belongs to the linked-stores view only
        tapRow((ListView) s.findViewById(R.id.listView), 0);
        tap(s.findViewById(R.id.tv_btn_show_remark));
        Shadows.shadowOf(e).receiveResult(pick, Shadows.shadowOf(s).getResultCode(), Shadows.shadowOf(s).getResultIntent());
        server.await();
    }

    /** The address is the server root plus the key of an object the object store holds. */
    private void assertUploaded(String url) {
        // The key is the URL minus the root. For root plus "app/shop/goods/goods.png" it is
        // "app/shop/goods/goods.png", which must map to stored bytes in the objects table.
        String root = server.server().root();
        assertTrue(url.startsWith(root + "app/shop/goods/"));
        assertTrue(server.state().map("objects", "*").get(url.substring(root.length())) instanceof byte[]);
    }

    /** GOODS-42: the headquarters' 添加供货商品 button; picture uploaded, name, recommendation and three specs typed,
     * 放入仓库, a store picked: stored with its specs and linked to it. */
    @Test
    public void headquartersAddsSupplyGoodsWithPicture() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        State.Seller west = seller("8803", "西湖店");
        GoodsChainApi.addStore(server.state(), hq.id, west, "8701");
        Activity a = manageGoods();
        tap(a.findViewById(R.id.btn_manageGoods_addSupplyGoods));
        AddMainStoreSupplyActivity e = server.next(a, AddMainStoreSupplyActivity.class);
        addPicture(e);
        type(e.findViewById(R.id.edt_addGoods_goodsName), "总店香梨");
        type(e.findViewById(R.id.edt_addGoods_recommendMessage), "皮薄多汁");
        ViewGroup specs = e.findViewById(R.id.container_addSupplyGoods_Spec);
        // Each row holds a spec name, supply price, recommended price and stock. They are matched
        // below against distributionCost, commendDistributionCost and currentCount.
        String[][] typed = {{"500g装", "4.00", "6.00", "20"}, {"1kg装", "7.50", "11.00", "10"}, {"2.5kg装", "17.00", "25.00", "5"}};
        for (int i = 0; i < typed.length; i++) {
            tap(e.findViewById(R.id.btn_addSupplyGoods_addSpec)); // first the lone spec shows its name row, then a spec is added
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // After tap i, the spec at child i can be typed in. For i=0 it is the lone spec whose
            // name row the tap revealed, and for i=1 and i=2 it is the spec that tap added.
            View spec = specs.getChildAt(i);
            type(spec.findViewById(R.id.edt_goodsSpec_specName), typed[i][0]);
            type(spec.findViewById(R.id.edt_goodsSpec_specPrice), typed[i][1]);
            type(spec.findViewById(R.id.edt_goodsSpec_sellPrice), typed[i][2]);
            type(spec.findViewById(R.id.edt_goodsSpec_goodsCount), typed[i][3]);
        }
        // Only the first spec gets 售价不低于外部价, so only saved spec 0 is checked for compareFlag.
        tap(specs.getChildAt(0).findViewById(R.id.check_supplySpec_notLow));
        // 放入仓库 stores the goods with status 1503 and sell type 2801, and it still opens the store
        // picker.
        tap(e.findViewById(R.id.btn_addOwnGoods_putIntoWarehouse));
        server.await();
        pickFirstStore(e);
        Dialog done = Rows.dialog();
        assertEquals("总店香梨已添加成功", ((TextView) done.findViewById(R.id.tv_countContinue_goodsName)).getText().toString());
        List<Map<String, Object>> goods = server.state().table("goods", hq.id);
        assertEquals(1, goods.size());
        Map<String, Object> pear = goods.get(0);
        assertEquals("总店香梨", pear.get("goodsName"));
        assertEquals("皮薄多汁", pear.get("commendMessage"));
        assertEquals("2801", pear.get("goodsSellType"));
        assertEquals("1503", pear.get("goodsStatus"));
        List<Map<String, Object>> saved = (List<Map<String, Object>>) pear.get("goodsSpecList");
        assertEquals(3, saved.size());
        for (int i = 0; i < typed.length; i++) {
            assertEquals(typed[i][0], saved.get(i).get("specName"));
            assertEquals(typed[i][1], saved.get(i).get("distributionCost"));
            assertEquals(typed[i][2], saved.get(i).get("commendDistributionCost"));
            assertEquals(typed[i][3], saved.get(i).get("currentCount"));
        }
        // Read through Number because this path stores the flag as a number, whereas the supply
        // price editor test expects the string "1".
        assertEquals(1, ((Number) saved.get(0).get("compareFlag")).intValue()); // 售价不低于外部价
        assertUploaded((String) pear.get("goodsLogo"));
        assertEquals(java.util.Collections.singletonList(west.id), pear.get("relationSellers"));
    }

    /** GOODS-45: detail 编辑价格 (JS 2009) of a headquarters own goods shows its direct-store price; saving stores the new one. */
    @Test
    public void headquartersEditsOwnGoodsPrice() throws Exception {
        State.Seller hq = server.logIn(seller("8802", "总店"));
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), hq.id, "总店苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsDetailActivity d = detail(manageGoods(), "0");
        d.onJsMethod("2009", new JSONObject(), null);
        server.await();
        Intent edit = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        Activity e = Robolectric.buildActivity(EditMainStoreOwnGoodsPriceActivity.class, edit).setup().get();
        server.await();
        // Own goods keep their prices in the direct-spec container. Its first child holds the 5.00
        // price and the stock field.
        View spec = ((ViewGroup) e.findViewById(R.id.container_editPrice_directSpec)).getChildAt(0);
        EditText price = spec.findViewById(R.id.et_ownShopSpec_price);
        assertEquals("5.00", price.getText().toString());
        price.setText("5.50");
        ((EditText) spec.findViewById(R.id.et_ownShopSpec_inventory)).setText("8");
        tap(e.findViewById(R.id.btn_editPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the editor finishes and the spec takes the new price and stock.
        assertTrue(e.isFinishing());
        Map<String, Object> saved = ((List<Map<String, Object>>) apple.get("goodsSpecList")).get(0);
        assertEquals("5.50", saved.get("currentCost"));
        assertEquals("8", saved.get("currentCount"));
    }
}
