/*
 * Drives the plain shop's goods management screen under Robolectric. Each test seeds the seller's
 * goods and orders straight into the server state, then builds ManageGoodsActivity and calls
 * server.await() so its requests finish. It then taps rows, the 更多 popup and dialogs, and checks
 * both the widgets and the goods maps. The maps GoodsApi.addGoods returns are the ones the server
 * later changes, so a test can keep one and read its goodsStatus after a tap. The helpers
 * deleteRow and page read nothing before their callers wait.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.goods.http.bean.AllGoodsBean;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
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
import stubserver.OrdApi;
import stubserver.State;

/** Part GOODS: the goods management list (plain shop) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    /**
     * Every test reaches the server through this rule. loggedIn() picks the seller whose goods the
     * screen loads, state() holds the tables the server reads and writes, and await() is called
     * after each step that sends a request.
     */
    @Rule public ServerRule server = new ServerRule();

    /** GOODS-01: the on-sale page lists the shop's goods with the last month's paid sales; tapping an expired distribution goods only toasts. */
    @Test
    public void onSalePageListsGoodsAndRefusesExpiredOne() throws Exception {
        State.Seller s = server.loggedIn();
        // The returned map is the stored goods row itself, so its goodsStatus can be read after
        // the screen acts on it.
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // Of the four apple orders, only this one's "2" may show: the row must read 月销量 2, so the
        // unpaid, closed and 40-argument orders must add nothing.
        Orders.of(server.state(), s.id, apple, OrdApi.WAIT_SEND, "2", 3);  // paid this month
        Orders.of(server.state(), s.id, apple, OrdApi.WAIT_PAY, "1", 1);   // not paid
        Orders.of(server.state(), s.id, apple, OrdApi.CLOSED, "1", 1);     // closed
        Orders.of(server.state(), s.id, apple, OrdApi.COMPLETE, "1", 40);  // paid before the last month
        // Kept so that, after the tap on its row, the test can check that the refusal left its
        // 1504 status alone.
        Map<String, Object> expired = GoodsApi.addGoods(server.state(), s.id, "分销香蕉", "1504", "1401", "2802", "3.00", "5");
        // This third goods, stored with 1503, is the one left off the on-sale page: three goods
        // give two rows.
        GoodsApi.addGoods(server.state(), s.id, "仓库里的梨", "1503", "1401", "2800", "4.00", "1");

        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        // The list is filled by a request, so it is read only after the wait.
        server.await();

        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("红富士苹果", ((AllGoodsBean.GoodsInfoBean) list.getAdapter().getItem(0)).goodsName);
        assertEquals("月销量 2", ((TextView) Rows.row(list, 0).findViewById(R.id.txt_manageGoods_monthSell)).getText().toString());
        // Row 1 is the 1504 goods. Tapping it only raises a toast: no status change and no
        // deletion follow.
        tapRow(list, 1);
        server.await();
        assertEquals("该商品已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("1504", expired.get("goodsStatus"));
        assertEquals(3, server.state().table("goods", s.id).size());
    }

    /** GOODS-01: a shop without goods starts on the empty screen, whose 去添加 opens the add screen; with a goods, on the list. */
    @Test
    public void shopWithoutGoodsStartsOnTheEmptyScreen() throws Exception {
        State.Seller s = server.loggedIn();
        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        // An empty shop shows the no-goods layout in place of the drawer that holds the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_manageGoods_noGoods).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.drawer_manageGoods).getVisibility());
        tap(a.findViewById(R.id.btn_manageGoods_addOwn));
        // The add screen is started for a result, so the shadow's for-result record is read, not
        // the plain started-activity one.
        assertEquals(AddOwnGoodsActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // One goods is added after the first screen has loaded. A second screen is built so that
        // the choice between empty layout and drawer is made again with a goods present.
        GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Activity b = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        assertEquals(View.GONE, b.findViewById(R.id.layout_manageGoods_noGoods).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.drawer_manageGoods).getVisibility());
    }

    /** GOODS-05: 更多 → 下架 asks first; confirming takes the goods off sale and the on-sale page empties. */
    @Test
    public void moreMenuTakesGoodsOffSale() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");

        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        View row = Rows.row(list, 0);
        tap(row.findViewById(R.id.btn_manageGoods_more));
        // Rows.popup() gives the popup the 更多 tap opened. Its sell button reads 下架 for a goods on
        // sale.
        PopupWindow more = Rows.popup();
        TextView sell = more.getContentView().findViewById(R.id.btn_morePop_sell);
        assertEquals("下架", sell.getText().toString());
        tap(sell);
        server.await();
        Dialog ask = Rows.dialog();
        assertEquals("确认下架此商品？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        // Asking alone changes nothing: the goods still holds 1500 until the dialog is confirmed.
        assertEquals("1500", apple.get("goodsStatus"));

        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("1503", apple.get("goodsStatus"));
        // The same list view refreshes after confirming. The goods left the on-sale page, so the
        // count falls to zero.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** GOODS-06: deleting asks the server first; goods on sale are refused in a tip, others go after confirming. */
    @Test
    public void deleteIsCheckedThenConfirmed() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "分销香蕉", "1504", "1401", "2802", "3.00", "5");

        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        // Row 0 is the on-sale apple. The server's check answers with a tip dialog instead of a
        // confirmation, and the table keeps both goods.
        deleteRow(list, 0);
        server.await();
        Dialog tip = Rows.dialog();
        assertEquals("出售中的商品不能删除，请先下架", ((TextView) tip.findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        assertEquals(2, server.state().table("goods", s.id).size());

        // Row 1 is the 1504 banana, which passes the check and gets the ask dialog.
        deleteRow(list, 1);
        server.await();
        Dialog ask = Rows.dialog();
        assertEquals("确认删除此商品？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals(1, server.state().table("goods", s.id).size());
        // Only the banana went: the apple is now the table's single row and the list shows one.
        assertEquals("红富士苹果", server.state().table("goods", s.id).get(0).get("goodsName"));
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Opens the 更多 popup of the row at position and taps its 删除. It does not wait, so callers
     * await before reading the dialog that follows.
     */
    private static void deleteRow(ListView list, int position) {
        View row = Rows.row(list, position);
        tap(row.findViewById(R.id.btn_manageGoods_more));
        PopupWindow more = Rows.popup();
        tap(more.getContentView().findViewById(R.id.btn_morePop_del));
    }

    /** The list of the page the tab shows (出售中, 仓库中, 审核中), after tapping that tab. */
    private ListView page(Activity a, int tab) {
        // The tab layout's first child holds the tab views in the order 出售中, 仓库中, 审核中, so tab
        // picks one. Waiting afterwards lets that page's request finish before its list is read.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout_manageGoods)).getChildAt(0)).getChildAt(tab));
        server.await();
        ViewPager pager = a.findViewById(R.id.pager_manageGoods);
        // The list is looked up inside the view of the fragment the pager adapter returns for that
        // index, because each page has its own list under the same id.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.list_manageGoods_goods);
    }

    /** GOODS-15: a draft saved from the add screen is listed under 仓库中 as 草稿; its 上架 is refused while the draft
     * lacks what 提交 needs, and a complete draft goes on to audit for sale, listed under 审核中 as 审核中. */
    @Test
    public void draftIsListedAsDraftAndPutOnSaleOnlyWhenComplete() throws Exception {
        State.Seller s = server.loggedIn();
        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        tap(a.findViewById(R.id.btn_manageGoods_addOwn));
        // Only the name is filled before 存草稿, so the draft lacks a picture, classifications, price
        // and stock.
        AddOwnGoodsActivity add = server.next(a, AddOwnGoodsActivity.class);
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("红富士苹果");
        tap(add.findViewById(R.id.btn_addOwnGoods_saveAsDemo));
        server.await();
        // The draft is the shop's only goods, hence row 0. Holding its map lets the test complete
        // it in place later.
        Map<String, Object> draft = server.state().table("goods", s.id).get(0);

        // A fresh screen b loads the draft, and page 1 is 仓库中.
        Activity b = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        ListView warehouse = page(b, 1);
        assertEquals(1, warehouse.getAdapter().getCount());
        View row = Rows.row(warehouse, 0);
        assertEquals("草稿", ((TextView) row.findViewById(R.id.txt_manageGoods_goodsStatus)).getText().toString());
        tap(row.findViewById(R.id.btn_manageGoods_more));
        tap(Rows.popup().getContentView().findViewById(R.id.btn_morePop_sell));
        server.await();
        assertEquals("草稿信息不完整：请至少添加一张商品图片",
                ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        // The refused 上架 leaves the draft's 1403 status unchanged.
        assertEquals("1403", draft.get("goodsStatus"));

        // completed meanwhile: picture, classifications, price and stock
        draft.put("goodsLogo", "app/shop/goods/apple.png");
        draft.put("goodsType", "11");
        draft.put("shopGoodsType", "21");
        @SuppressWarnings("unchecked")
        Map<String, Object> spec = ((List<Map<String, Object>>) draft.get("goodsSpecList")).get(0);
        spec.put("currentCost", "5.00");
        spec.put("currentCount", "10");
        // The row and popup are fetched anew for the second attempt.
        tap(Rows.row(warehouse, 0).findViewById(R.id.btn_manageGoods_more));
        tap(Rows.popup().getContentView().findViewById(R.id.btn_morePop_sell));
        server.await();
        Dialog ask = Rows.dialog();
        assertEquals("确认上架此商品？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        // Confirming sets checkStatus 1400 and checkFlag "2" on the same map, and the goods leaves
        // the 仓库中 list.
        assertEquals("1400", draft.get("checkStatus"));
        assertEquals("2", draft.get("checkFlag"));
        assertEquals(0, warehouse.getAdapter().getCount());
        // Page 2 is 审核中, which now lists the goods under the 审核中 label.
        ListView audit = page(b, 2);
        assertEquals(1, audit.getAdapter().getCount());
        assertEquals("审核中", ((TextView) Rows.row(audit, 0).findViewById(R.id.txt_manageGoods_goodsStatus)).getText().toString());
    }
}
