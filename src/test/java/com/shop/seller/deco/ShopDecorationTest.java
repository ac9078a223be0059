/*
 * Exercises the shop homepage decoration editor ShopDecorationActivity, its preview, and the older
 * ManageShopActivity editor under Robolectric against the stub server in ServerRule. Tests seed
 * the server state with goods, coupons, full reductions, group buys or a saved decoration, then
 * open a screen. They then drive module rows in a RecyclerView: insert, move, delete or hide, and
 * pick goods or coupons through child screens whose results are handed back by hand. Each publish
 * is checked against what the server kept, read through DecoApi.decoration or the shopDecorate
 * map. The settle, await, settle order is used throughout so that main-looper work both before and
 * after the server's answers has run.
 */
package com.shop.seller.deco;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.adapter.ManageShopModelListAdapter;
import com.shop.seller.ui.manageshop.ManageShopActivity;
import com.shop.seller.ui.manageshop.ManageShopPreviewActivity;
import com.shop.seller.ui.manageshop.ShopDecorationActivity;
import com.shop.seller.ui.marketingcenter.activity.SelectCouponsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DecoApi;
import stubserver.GoodsApi;
import stubserver.State;

/** Part DECO: decorating the shop homepage (modules inserted, moved, deleted, goods picked), preview and publish. */
@RunWith(RobolectricTestRunner.class)
public class ShopDecorationTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Each test sets this when it logs in. savedTypes reads this seller's saved decoration, so a
     * test must set it first.
     */
    private State.Seller seller;

    static void settle() {
        // This runs main-looper work that falls due within the next 200 ms. It is called after
        // opens and taps so that views read next show posted updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The decoration screen as the shop-settings tile opens it (plain shop). */
    static ShopDecorationActivity open(ServerRule server, Intent intent) {
        ShopDecorationActivity a = Robolectric.buildActivity(ShopDecorationActivity.class, intent).setup().get();
        // The first settle lets start-up work post its requests, await lets the server answer, and
        // the second settle runs the UI updates those answers post.
        settle();
        server.await();
        settle();
        return a;
    }

    private static RecyclerView modules(android.app.Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // With no item animator, inserts, moves and deletes take effect on the views at once, so
        // positions read just after a click match the adapter.
        list.setItemAnimator(null);
        return list;
    }

    /** The module row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll. The settle lets layout run, since
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position, int id) {
        tap(row(list, position).findViewById(id));
        settle();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_decorationModel_title)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Integer> savedTypes() {
        List<Integer> types = new ArrayList<>();
        // The saved components are walked in order, so the list mirrors the published module order
        // as component types.
        for (Map<String, Object> c : (List<Map<String, Object>>) DecoApi.decoration(server.state(), seller).get("components")) {
            types.add((Integer) c.get("componentType"));
        }
        return types;
    }

    private static void confirmDialog(int buttonId) {
        // This uses the most recently shown dialog, so it must come right after the action that
        // opens the wanted dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(buttonId));
        settle();
    }

    @Test
    public void modulesAreInsertedMovedDownDeletedAndThePublishedListIsWhatTheServerKeeps() throws Exception {
        seller = server.loggedIn();
        ShopDecorationActivity a = open(server, new Intent());
        assertEquals("测试小店", ((TextView) a.findViewById(R.id.tv_shopDecoration_shopName)).getText().toString());
        RecyclerView list = modules(a, R.id.list_shopDecoration_model);
        assertEquals(8, list.getAdapter().getItemCount()); // 7 modules and the seller-recommend area
        assertEquals("爆款热卖", title(list, 5));

        // insert below 爆款热卖: the dialog offers the server's modules, the first one preselected
        click(list, 5, R.id.tvModuleInsert);
        confirmDialog(R.id.btn_insertModel_confirm);
        // The preselected module 分类 lands just below 爆款热卖, which pushes 新品推荐 down to position 7.
        assertEquals("分类", title(list, 6));

        // 下移 moves 分类 below 新品推荐
        click(list, 6, R.id.tvModuleDown);
        assertEquals("新品推荐", title(list, 6));
        assertEquals("分类", title(list, 7));

        // delete 爆款热卖 after confirming
        click(list, 5, R.id.tvModuleDelete);
        confirmDialog(R.id.btn_askDialog_confirm);
        // Removing 爆款热卖 moves every row below it up by one, so 新品推荐 takes position 5.
        assertEquals("新品推荐", title(list, 5));

        tap(a.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        // Seven types are expected, one per module, because the seller-recommend area is not
        // saved. The inserted module's type sits after 新品推荐's, following the final order on
        // screen.
        assertEquals(java.util.Arrays.asList(7801, 7802, 7803, 7804, 7805, 7809, 7806), savedTypes());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private static Map<String, Object> fields(String... kv) {
        // This builds an ordered map from alternating keys and values, so fields("a", "1", "b",
        // "2") gives {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException when reading
        // the last key's value.
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String moduleText(RecyclerView list, int position) {
        // This reads the first child of the module's content layout as text, so it fits only
        // modules whose content starts with a TextView.
        return ((TextView) ((android.view.ViewGroup) row(list, position).findViewById(R.id.layout_decoration)).getChildAt(0)).getText().toString();
    }

    /** DECO-02: 满减 and 限时拼团 show the shop's running full reduction and group buy from the marketing center, not ended or unaudited ones. */
    @Test
    public void moneyOffAndTimeGroupModulesShowTheRunningActivities() throws Exception {
        seller = server.loggedIn();
        List<Map<String, Object>> fullSubs = server.state().table("fullSubs", seller.id);
        // One full reduction ends far in the future and the other has already ended, so only 周末满减
        // should show. Its tiers 100,10 and 200,30 read as 满100减10，满200减30.
        fullSubs.add(fields("fullSubId", "f1", "fullSubName", "周末满减", "startTime", "2020-01-01 00:00:00", "endTime", "2099-01-01 00:00:00",
                "fullSub1", "100,10", "fullSub2", "200,30"));
        fullSubs.add(fields("fullSubId", "f2", "fullSubName", "旧满减", "startTime", "2020-01-01 00:00:00", "endTime", "2021-01-01 00:00:00",
                "fullSub1", "50,5"));
        List<Map<String, Object>> groups = server.state().table("spellGroups", seller.id);
        // The two group buys differ in joinStatus and passStatus, and only g1's goods 芒果冰沙 is
        // expected in the module.
        groups.add(fields("platformGroupGoodsId", "g1", "goodsName", "芒果冰沙", "joinStatus", "2501", "passStatus", "1"));
        groups.add(fields("platformGroupGoodsId", "g2", "goodsName", "柠檬红茶", "joinStatus", "2500", "passStatus", ""));
        ShopDecorationActivity a = open(server, new Intent());
        RecyclerView list = modules(a, R.id.list_shopDecoration_model);
        assertEquals("满减", title(list, 3));
        assertEquals("满100减10，满200减30", moduleText(list, 3));
        assertEquals("限时拼团", title(list, 4));
        assertEquals("芒果冰沙", moduleText(list, 4));
    }

    @Test
    public void fixedTopModulesCannotTakeInsertsOrMoveAndPayBillDeleteOnlyHidesIt() throws Exception {
        seller = server.loggedIn();
        ShopDecorationActivity a = open(server, new Intent());
        RecyclerView list = modules(a, R.id.list_shopDecoration_model);

        // The top row refuses an insert and 满减 at position 3 refuses a move. Each refusal is a
        // toast, and the order stays as it was.
        click(list, 0, R.id.tvModuleInsert);
        assertEquals("该位置暂不支持插入模块", ShadowToast.getTextOfLatestToast());
        click(list, 3, R.id.tvModuleDown);
        assertEquals("该模块暂不支持移动", ShadowToast.getTextOfLatestToast());
        assertEquals("满减", title(list, 3));

        // Deleting the pay-bill row at position 2 only hides it: its button turns to 显示, and the
        // published list still holds all seven modules, with hideFlag "1" on that one.
        click(list, 2, R.id.tvModuleDelete);
        assertEquals("显示", ((TextView) row(list, 2).findViewById(R.id.tvModuleDelete)).getText().toString());
        tap(a.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) DecoApi.decoration(server.state(), seller).get("components");
        assertEquals(7, saved.size());
        assertEquals("1", saved.get(2).get("hideFlag"));
    }

    @Test
    public void leavingAsksWhetherToGiveUpTheChanges() throws Exception {
        seller = server.loggedIn();
        ShopDecorationActivity a = open(server, new Intent());
        // The back button is found through its word 返回 and tapped. The screen must ask before
        // closing, not close at once.
        com.shop.seller.start.Screens.tapWord(a.getWindow().getDecorView(), "返回", a.findViewById(R.id.btn_shopDecoration_back));
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃修改", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        assertTrue(!a.isFinishing());
        confirmDialog(R.id.btn_askDialog_confirm);
        assertTrue(a.isFinishing());
    }

    /** DECO-01: a seller who leaves before the modules come in is not stopped by them arriving. */
    @Test
    public void leavingBeforeTheModulesComeInClosesTheScreenQuietly() throws Exception {
        seller = server.loggedIn();
        org.robolectric.android.controller.ActivityController<ShopDecorationActivity> c;
        synchronized (server.state()) {   // the server answers once the screen has gone
            c = Robolectric.buildActivity(ShopDecorationActivity.class, new Intent()).setup();
            // The whole lifecycle runs to destroy while the state lock is held, so the server can
            // only answer a dead screen. The await then delivers that answer, and the test expects
            // the screen to end destroyed with no failure.
            c.pause().stop().destroy();
        }
        server.await();
        settle();
        assertTrue(c.get().isDestroyed());
    }

    /** The goods slots of the module row at position. */
    private static RecyclerView slots(RecyclerView list, int position) {
        // The module content's first child is cast to the nested list of goods slots, so this fits
        // only modules that hold one.
        return (RecyclerView) ((android.view.ViewGroup) row(list, position).findViewById(R.id.layout_decoration)).getChildAt(0);
    }

    /** Taps the first slot's picture, then the goods at index in AllGoodsActivity, and hands the pick back. */
    private void pick(ShopDecorationActivity a, RecyclerView slots, int pictureId, int index) {
        // Tapping the first slot's picture must start AllGoodsActivity for a result. That screen
        // is built from the same intent, loaded, and has a row tapped, which must finish it.
        tap(slots.findViewHolderForAdapterPosition(0).itemView.findViewById(pictureId));
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AllGoodsActivity.class.getName(), pick.intent.getComponent().getClassName());
        AllGoodsActivity all = Robolectric.buildActivity(AllGoodsActivity.class, pick.intent).setup().get();
        server.await();
        com.shop.seller.start.Screens.withText(all.getWindow().getDecorView(), "选择商品");
        ListView goods = all.findViewById(R.id.list_all_goods);
        tapRow(goods, index);
        assertTrue(all.isFinishing());
        // The result is handed back by hand with code -111 and the goods screen's result intent.
        // The settle lets the slot redraw with the picked goods.
        shadowOf(a).receiveResult(pick.intent, -111, shadowOf(all).getResultIntent());
        settle();
    }

    private static String slotText(RecyclerView slots, int id) {
        return ((TextView) slots.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    /** DECO-02, DECO-10: goods picked into 爆款热卖 and 新品推荐 stay in their slots when the rows are redrawn (下移) and are published. */
    @Test
    public void goodsPickedIntoHotAndNewSlotsStayWhenMovedAndArePublished() throws Exception {
        seller = server.loggedIn();
        GoodsApi.addGoods(server.state(), seller.id, "招牌奶茶", "1500", "1401", "2800", "12.00", "10");
        GoodsApi.addGoods(server.state(), seller.id, "芒果冰沙", "1500", "1401", "2800", "15.00", "10");
        ShopDecorationActivity a = open(server, new Intent());
        RecyclerView list = modules(a, R.id.list_shopDecoration_model);
        // Rows 0 and 1 of the goods screen are expected to be 招牌奶茶 and 芒果冰沙 in the order they were
        // added, as the checks below rely on.
        pick(a, slots(list, 5), R.id.img_hotGoodsModel_big, 0);
        pick(a, slots(list, 6), R.id.img_recommendNewModel_icon, 1);

        // Moving 爆款热卖 down swaps rows 5 and 6 and rebinds them, and each picked goods must follow
        // its own module.
        click(list, 5, R.id.tvModuleDown);
        assertEquals("新品推荐", title(list, 5));
        assertTrue(slotText(slots(list, 5), R.id.txt_recommendNewModel_goodsName).contains("芒果冰沙"));
        assertTrue(slotText(slots(list, 6), R.id.txt_hotGoodsModel_goodsName).contains("招牌奶茶"));

        tap(a.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) DecoApi.decoration(server.state(), seller).get("components");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> recommend = (List<Map<String, Object>>) saved.get(5).get("list");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> hot = (List<Map<String, Object>>) saved.get(6).get("list");
        assertEquals(1, recommend.size());
        assertEquals("芒果冰沙", recommend.get(0).get("goodsName"));
        assertEquals(1, hot.size());
        assertEquals("招牌奶茶", hot.get(0).get("goodsName"));
    }

    @Test
    public void previewShowsTheSellersRecommendedGoodsAndPublishesFromThere() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> g = GoodsApi.addGoods(server.state(), seller.id, "店长推荐面包", "1500", "1401", "2800", "8.00", "5");
        // Setting sellerCommendFlag to "1" on the added goods is what is expected to put it in the
        // seller-recommend area of the preview.
        g.put("sellerCommendFlag", "1");
        ShopDecorationActivity edit = open(server, new Intent());
        tap(edit.findViewById(R.id.btn_shopDecoration_preview));
        settle();
        ShadowActivity.IntentForResult preview = shadowOf(edit).getNextStartedActivityForResult();
        assertTrue(preview.intent.getBooleanExtra("isPreview", false));

        // The preview is the same activity class opened with the preview intent. It shows a
        // different list and hides its own preview button.
        ShopDecorationActivity a = open(server, preview.intent);
        assertEquals(View.GONE, a.findViewById(R.id.tv_shopDecoration_preview).getVisibility());
        RecyclerView list = modules(a, R.id.list_shopDecoration_preview);
        // The seller-recommend area is the last row, so its position is the item count less one.
        int area = list.getAdapter().getItemCount() - 1;
        View recommend = row(list, area);
        assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) recommend.findViewById(R.id.layout_decoration))
                .getChildAt(0)).getChildAt(0)).getText().toString().startsWith("店长推荐面包"));
        // Module controls are hidden in the preview, so rows cannot be edited from there.
        assertEquals(View.GONE, recommend.findViewById(R.id.layout_decoration_modelControl).getVisibility());

        tap(a.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        assertEquals(7, savedTypes().size());
        // Publishing from the preview saves all seven modules and sets REQUEST_RESULT_SET as the
        // result code for the editor.
        assertEquals(ShopDecorationActivity.REQUEST_RESULT_SET, shadowOf(a).getResultCode());
    }
    @Test
    public void theCouponStripTakesAtMostThreeOfTheShopsCouponsAndPublishesThem() throws Exception {
        seller = server.loggedIn();
        // Four coupons, c1 to c4, with costs 5, 10, 15 and 20, which is one more than the strip
        // takes.
        for (int i = 1; i <= 4; i++) {
            Map<String, Object> c = new java.util.LinkedHashMap<>();
            c.put("couponId", "c" + i);
            c.put("couponName", "满减券" + i);
            c.put("cost", String.valueOf(i * 5));
            c.put("buyCostLimit", "50");
            c.put("startTime", "2020-01-01 00:00:00");
            c.put("endTime", "2099-01-01 00:00:00");
            server.state().table("coupons", seller.id).add(c);
        }
        ShopDecorationActivity a = open(server, new Intent());
        RecyclerView list = modules(a, R.id.list_shopDecoration_model);
        click(list, 1, R.id.tvModuleEdit);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectCouponsActivity.class.getName(), pick.intent.getComponent().getClassName());

        SelectCouponsActivity select = Robolectric.buildActivity(SelectCouponsActivity.class, pick.intent).setup().get();
        settle();
        server.await();
        ListView coupons = select.findViewById(R.id.listview);
        assertEquals(4, coupons.getAdapter().getCount());
        // All four rows are tapped. The fourth is refused with a toast, which leaves c1 to c3
        // selected.
        for (int i = 0; i < 4; i++) tapRow(coupons, i);
        assertEquals("最多可选择3张优惠券", ShadowToast.getTextOfLatestToast());
        // Tapping this button sets the result intent that is handed back to the editor next.
        tap(select.findViewById(R.id.btn_shopType_addSecondClassification));
        shadowOf(a).receiveResult(pick.intent, -111, shadowOf(select).getResultIntent());
        settle();

        tap(a.findViewById(R.id.tv_shopDecoration_complete));
        server.await();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) DecoApi.decoration(server.state(), seller).get("components");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> strip = (List<Map<String, Object>>) saved.get(1).get("list");
        assertEquals(3, strip.size());
        // The strip keeps three coupons in the order they were ticked, so c1 comes first.
        assertEquals("c1", strip.get(0).get("id"));
    }

    /** The legacy homepage editor (opened from an Intent: nothing in the app starts it), its first answer in. */
    private ManageShopActivity legacyEditor() {
        // This follows the same settle, await, settle order as open, so the editor's first answer
        // is shown before rows are read.
        ManageShopActivity a = Robolectric.buildActivity(ManageShopActivity.class, new Intent()).setup().get();
        settle();
        server.await();
        settle();
        return a;
    }

    /** DECO-07: 预览 opens the preview of what is being edited, with the pay-bill entry the editor turned on. */
    @Test
    public void theLegacyEditorPreviewsTheHomepage() throws Exception {
        seller = server.loggedIn();
        ManageShopActivity a = legacyEditor();
        RecyclerView list = modules(a, R.id.list_manageShop_model);
        DecoJobsTest.reads(row(list, 0).findViewById(R.id.btn_manageShop_controlPay), "隐藏");
        click(list, 0, R.id.btn_manageShop_controlPay);               // 买单 shown (billFlag 1)
        DecoJobsTest.reads(row(list, 0).findViewById(R.id.btn_manageShop_controlPay), "显示");
        tap(com.shop.seller.start.Screens.withText(a.findViewById(R.id.stack_title), "预览"));
        settle();
        // The preview is started for a result. DecoJobsTest.delivered turns the started intent
        // into the one the preview is opened with.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ManageShopPreviewActivity.class.getName(), next.getComponent().getClassName());
        ManageShopPreviewActivity preview = Robolectric.buildActivity(ManageShopPreviewActivity.class, DecoJobsTest.delivered(next)).setup().get();
        settle();
        server.await();
        settle();
        assertEquals("测试小店", preview.txt_manageShop_shopName.getText().toString());
        View top = row(modules(preview, R.id.list_manageShop_model), 0);
        // The top row's frame must be visible, showing the pay-bill entry the click turned on.
        assertEquals(View.VISIBLE, top.findViewById(R.id.frameLayout_226).getVisibility());
        // the second ad module holds no picture: the preview shows no empty ad pages for it
        assertEquals(View.GONE, row(modules(preview, R.id.list_manageShop_model), 4).findViewById(R.id.pager_manageShop_ad).getVisibility());
    }

    /** DECO-07: 发布 tapped before the preview's page has come in saves nothing and says the data is not in. */
    @Test
    public void publishingBeforeThePreviewHasComeInSaysSo() throws Exception {
        seller = server.loggedIn();
        ManageShopActivity a = legacyEditor();
        tap(com.shop.seller.start.Screens.withText(a.findViewById(R.id.stack_title), "预览"));
        settle();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        ManageShopPreviewActivity preview;
        synchronized (server.state()) {   // the server answers once 发布 is tapped
            preview = Robolectric.buildActivity(ManageShopPreviewActivity.class, DecoJobsTest.delivered(next)).setup().get();
            settle();
            // 发布 is tapped while the lock holds back the page's answer, so the screen has no data
            // and shows 获取数据失败 instead of saving.
            tap(com.shop.seller.start.Screens.withText(preview.getWindow().getDecorView(), "发布"));
            assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        }
        server.await();
        // The screen stays open after the late answer arrives, since nothing was published.
        assertTrue(!preview.isFinishing());
    }

    /** DECO-07: a banner's link is taken off with 删除关联. */
    @Test
    public void theLegacyEditorTakesABannersLinkOff() throws Exception {
        seller = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), seller.id, "招牌奶茶", "1500", "1401", "2800", "12.00", "10");
        // The saved decoration is seeded directly: pay bill off, empty image and goods lists, no
        // coupons and the module order 0 to 6. One banner is then added, linked to the tea by its
        // id as a string.
        Map<String, Object> saved = server.state().map("shopDecorate", seller.id);
        saved.put("billFlag", 0);
        for (String images : new String[]{"carouselImageList", "firstImageList", "secondImageList", "shopDecorationPartList",
                "hotCommendGoodsList", "newGoodsCommendList"}) {
            saved.put(images, new ArrayList<Map<String, Object>>());
        }
        saved.put("couponIds", "");
        saved.put("moduleSort", "0,1,2,3,4,5,6");
        Map<String, Object> banner = fields("image", server.server().root() + "img/banner.png", "relevanceGoodsId", String.valueOf(tea.get("id")));
        ((List<Map<String, Object>>) saved.get("carouselImageList")).add(banner);
        ManageShopActivity a = legacyEditor();
        View top = row(modules(a, R.id.list_manageShop_model), 0);
        // The banner row shows the linked goods' name, found from the relevanceGoodsId seeded
        // above.
        assertEquals("招牌奶茶", ((TextView) top.findViewById(R.id.txt_manageShop_bannerLinkName)).getText().toString());
        DecoJobsTest.reads(top.findViewById(R.id.btn_manageShop_bannerLinkGoods), "关联商品");
        DecoJobsTest.reads(top.findViewById(R.id.btn_manageShop_bannerLinkClassification), "关联分类");
        // Taking the link off hides the banner's whole link layout.
        tap(top.findViewById(R.id.btn_manageShop_bannerDelete));
        settle();
        assertEquals(View.GONE, top.findViewById(R.id.layout_manageShop_bannerLink).getVisibility());
    }

    /** DECO-07: the legacy homepage editor (opened from an Intent: nothing in the app starts it) moves a module up, never above the first place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ad module's tags are measured as the phone draws them
    public void theLegacyEditorMovesAModuleUp() throws Exception {
        seller = server.loggedIn();
        ManageShopActivity a = legacyEditor();
        assertEquals("测试小店", a.txt_manageShop_shopName.getText().toString());
        RecyclerView list = modules(a, R.id.list_manageShop_model);
        ManageShopModelListAdapter adapter = (ManageShopModelListAdapter) list.getAdapter();
        // below the top row: classification, first ad, hot goods, second ad, new recommend
        click(list, 2, R.id.btn_manageShop_moveUp);
        // Row 0 is the fixed top, so moving row 2 up swaps the classification and first ad holders
        // between positions 1 and 2.
        assertSame(adapter.firstAdHolder.itemView, row(list, 1));
        assertSame(adapter.classificationModelHolder.itemView, row(list, 2));
        DecoJobsTest.reads(row(list, 1).findViewById(R.id.btn_manageShop_linkGoods), "关联商品");   // grey: no picture yet
        assertEquals(1, ((TextView) row(list, 1).findViewById(R.id.btn_manageShop_linkGoods)).getLineCount()); // the word whole, on one line
        // Moving the first ad up again is refused, and it stays at position 1 below the fixed top.
        click(list, 1, R.id.btn_manageShop_moveUp);
        assertSame(adapter.firstAdHolder.itemView, row(list, 1));
        // getModelSort lists module indices in display order, so the swap turns 0,1,2,3,4,5,6 into
        // 0,1,3,2,4,5,6.
        assertEquals("0,1,3,2,4,5,6", adapter.getModelSort());
        // 保存 publishes the order; the editor opened again shows it
        View save = a.findViewById(R.id.txt_manageShop_save);
        assertTrue(save.isEnabled());
        tap(save);
        settle();
        server.await();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The server keeps the same order string the adapter reported.
        assertEquals("0,1,3,2,4,5,6", server.state().map("shopDecorate", seller.id).get("moduleSort"));
        // A second, fresh editor must lay its rows out from the saved order rather than from the
        // default.
        ManageShopActivity again = Robolectric.buildActivity(ManageShopActivity.class, new Intent()).setup().get();
        settle();
        server.await();
        settle();
        list = modules(again, R.id.list_manageShop_model);
        adapter = (ManageShopModelListAdapter) list.getAdapter();
        assertSame(adapter.firstAdHolder.itemView, row(list, 1));
        assertSame(adapter.classificationModelHolder.itemView, row(list, 2));
    }
}
