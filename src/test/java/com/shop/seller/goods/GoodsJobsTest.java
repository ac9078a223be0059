/*
 * Tests for shop classifications and for adding own goods, run against the server state of a
 * ServerRule. The tests create, choose, move goods between and delete classifications, and check
 * that the add-goods form refuses incomplete input and sends a filled form for audit. Each one
 * asserts both on what the screen shows (toasts, dialogs, labels) and on the seller's goodsTypes
 * and goods tables. The type helper seeds classifications straight into the goodsTypes table, so a
 * test needs no screen to create them.
 */
package com.shop.seller.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.goods.ui.activity.ChooseShopTypeActivity;
import com.shop.seller.goods.ui.activity.ManageShopClassificationActivity;
import com.shop.seller.goods.ui.activity.ShopClassifyGoodsActivity;
import com.shop.seller.goods.ui.adapter.AddGoodsImageAdapter;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;

import java.time.Duration;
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
import stubserver.State;

/** Part GOODS: goods management against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /** GOODS-29: adding a level-1 shop classification stores it and lists it; a blank name is refused. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the 更多 sheet's rows measured as the phone draws them
    public void addPrimaryClassification() throws Exception {
        State.Seller s = server.loggedIn();
        ManageShopClassificationActivity a = Robolectric.buildActivity(ManageShopClassificationActivity.class).setup().get();
        server.await();

        tap(a.findViewById(R.id.btn_manageShopClassification_addPrimary));
        Dialog d = Rows.dialog();
        // Confirming with an empty name must only show a toast: the goodsTypes table stays empty
        // after the await.
        tap(d.findViewById(R.id.btn_addPrimaryClassification_confirm));
        server.await();
        assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("goodsTypes", s.id).isEmpty());

        ((EditText) d.findViewById(R.id.edt_addPrimaryClassification_content)).setText("水果");
        tap(d.findViewById(R.id.btn_addPrimaryClassification_confirm));
        server.await();
        List<Map<String, Object>> types = server.state().table("goodsTypes", s.id);
        assertEquals(1, types.size());
        // The stored row keeps the typed name under classifyName, and the list adapter shows at
        // least one item afterward.
        assertEquals("水果", types.get(0).get("classifyName"));
        RecyclerView list = a.findViewById(R.id.list_manageShopClassification);
        assertTrue(list.getAdapter().getItemCount() > 0);

        // the row's picture controls say what they do: 展开 / 收起 in the list, 编辑 and 删除 when managing
        Rows.shown();
        // Outside manage mode the fold control's word is 展开 or 收起, depending on whether the row is
        // open.
        assertTrue(Rows.word(list.getChildAt(0).findViewById(R.id.btn_classifyItem_foldControl)).matches("展开|收起"));
        tap(a.findViewById(R.id.btn_manageShopClassify_more));
        // Screens.tall is applied to the manage entry of the 更多 sheet before it is tapped, and the
        // sheet's rows are measured with native graphics.
        tap(com.shop.seller.start.Screens.tall(Rows.dialog().findViewById(R.id.btn_manageClassifyMore_manage)));
        Rows.shown();
        assertEquals("编辑", Rows.word(list.getChildAt(0).findViewById(R.id.btn_classifyItem_foldControl)));
        // In manage mode the same fold control reads 编辑, and the right-hand icon reads 删除.
        assertEquals("删除", Rows.word(list.getChildAt(0).findViewById(R.id.iv_classifyItem_right)));
        tap(list.getChildAt(0).findViewById(R.id.iv_classifyItem_right));
        tap(Rows.dialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        // Deleting through the confirm dialog removes the only classification, so the table is
        // empty again.
        assertTrue(server.state().table("goodsTypes", s.id).isEmpty());
        Rows.back(a);
    }

    /** GOODS-15 check: submitting own goods without a picture shows the tip and sends nothing. */
    @Test
    public void ownGoodsNeedsAPicture() throws Exception {
        State.Seller s = server.loggedIn();
        AddOwnGoodsActivity a = Robolectric.buildActivity(AddOwnGoodsActivity.class).setup().get();
        server.await();

        ((EditText) a.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("苹果");
        // A name alone is not enough: with no picture, submit shows the tip and the goods table
        // stays empty.
        tap(a.findViewById(R.id.btn_addOwnGoods_submit));
        server.await();
        Dialog tip = Rows.dialog();
        assertEquals("请至少添加一张商品图片", ((TextView) tip.findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        assertTrue(server.state().table("goods", s.id).isEmpty());
    }

    /** GOODS-15: after 存为草稿 is refused on an empty form, the filled goods' 提交 goes to audit for sale, not to the drafts. */
    @Test
    public void submitAfterRefusedDraftGoesForSale() throws Exception {
        State.Seller s = server.loggedIn();
        AddOwnGoodsActivity a = Robolectric.buildActivity(AddOwnGoodsActivity.class).setup().get();
        server.await();
        // The form is still empty, so 存为草稿 is refused with a tip dialog.
        tap(a.findViewById(R.id.btn_addOwnGoods_saveAsDemo));
        assertEquals("未添加任何信息，不能存为草稿", ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        // The main looper is advanced 1100 ms, just past the 1 s after which the buttons come
        // back, so the later taps are not ignored.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the buttons come back after 1 s

        RecyclerView photos = a.findViewById(R.id.list_addGoods_photo);
        tap(com.shop.seller.start.Screens.item(photos, 0).findViewById(R.id.img_addGoods_item));
        Pictures.album();
        Pictures.pick(a, Pictures.png("goods.png"));
        // The picked picture is uploaded, and the test waits until the image adapter holds one URL
        // before going on.
        Pictures.until(server, () -> ((AddGoodsImageAdapter) photos.getAdapter()).getUrlList().size() == 1);
        ((EditText) a.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("苹果");
        tap(a.findViewById(R.id.btn_addGoods_chooseSystemType));
        Intent system = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The category screens are not run; their replies are handed back with result code -111
        // and the chosen id and name as extras.
        Shadows.shadowOf(a).receiveResult(system, -111, new Intent().putExtra("chooseClassificationId", "11").putExtra("chooseClassificationName", "水果"));
        tap(a.findViewById(R.id.btn_addGoods_chooseShopClassification));
        Intent shop = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(a).receiveResult(shop, -111, new Intent().putExtra("chooseClassificationId", "21").putExtra("chooseClassificationName", "鲜果"));
        // The first child of the spec container is the default spec row, which gets the price and
        // stock the submit needs.
        View spec = ((ViewGroup) a.findViewById(R.id.container_addGoods_specification)).getChildAt(0);
        ((EditText) spec.findViewById(R.id.edt_goodsSpec_specPrice)).setText("5.00");
        ((EditText) spec.findViewById(R.id.edt_goodsSpec_goodsCount)).setText("10");
        assertTrue(a.findViewById(R.id.btn_addOwnGoods_submit).isEnabled());
        tap(a.findViewById(R.id.btn_addOwnGoods_submit));
        server.await();
        Map<String, Object> apple = server.state().table("goods", s.id).get(0);
        // The submitted goods is stored with checkFlag "2" and with checkStatus and goodsStatus
        // both "1400", so it is not saved as a draft.
        assertEquals("2", apple.get("checkFlag"));
        assertEquals("1400", apple.get("checkStatus"));
        assertEquals("1400", apple.get("goodsStatus")); // in audit, as the list reads it
    }

    /** GOODS-30: a classification lists its goods; moving needs a ticked goods, then goes to the chosen classification. */
    @Test
    public void moveGoodsToAnotherClassification() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> fruit = type(s, "水果"), sale = type(s, "特价");
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // The record's shopGoodsType is pointed at 水果 so that the classification screen opened
        // below lists it.
        apple.put("shopGoodsType", fruit.get("id"));
        ShopClassifyGoodsActivity a = Robolectric.buildActivity(ShopClassifyGoodsActivity.class, new Intent()
                .putExtra("classifyId", (String) fruit.get("id")).putExtra("classifyName", "水果")).setup().get();
        server.await();
        ListView list = a.findViewById(R.id.list_classifyGoods);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("自营", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_classifyGoodsItem_selfTag)).getText().toString());

        tap(a.findViewById(R.id.tv_classifyGoods_move));
        // Move with nothing ticked only toasts and starts no chooser.
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());

        tap(Rows.row(list, 0));
        // Rows.shown() lets the list redraw the ticked row before move is tapped again.
        Rows.shown(); // the list redraws the ticked row
        tap(a.findViewById(R.id.tv_classifyGoods_move));
        Intent choose = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseShopTypeActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser's reply carries only the target id; on receiving it the screen updates the
        // goods and finishes.
        Shadows.shadowOf(a).receiveResult(choose, -111, new Intent().putExtra("chooseClassificationId", (String) sale.get("id")));
        server.await();
        assertEquals(sale.get("id"), apple.get("shopGoodsType"));
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a top-level classification (parentId "0", sortIndex "1") with a fresh id from the
     * state and appends it to the seller's goodsTypes table. It returns the same map, so tests can
     * read its id.
     */
    private Map<String, Object> type(State.Seller s, String name) {
        Map<String, Object> t = new java.util.LinkedHashMap<>();
        t.put("id", server.state().nextId());
        t.put("classifyName", name);
        t.put("parentId", "0");
        t.put("sortIndex", "1");
        server.state().table("goodsTypes", s.id).add(t);
        return t;
    }

    /** GOODS-19: choosing a shop classification needs a tick; the ticked one goes back to the add screen. */
    @Test
    public void chooseShopClassification() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> fruit = type(s, "水果");
        ChooseShopTypeActivity a = Robolectric.buildActivity(ChooseShopTypeActivity.class).setup().get();
        server.await();

        tap(((MerchantTitleBar) a.findViewById(R.id.bar_chooseShopClassify)).btn_titleBar_right);
        // Confirming with no tick toasts and keeps the chooser open.
        assertEquals("请至少选择一个分类", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        RecyclerView rows = a.findViewById(R.id.list_shopType);
        assertTrue(Rows.word(rows.getChildAt(0).findViewById(R.id.btn_classifyItem_foldControl)).matches("展开|收起"));
        // Rows.tall is applied to the add-primary button before it is tapped.
        Rows.tall(a.findViewById(R.id.btn_shopType_addPrimaryClassification));

        tap(a.findViewById(R.id.btn_shopType_addPrimaryClassification));
        Dialog add = Rows.dialog();
        EditText name = add.findViewById(R.id.edt_addPrimaryClassification_content);
        tap(name);
        // 200 is in dp, turned into pixels by the display density, so the name field must be wider
        // than 200 dp.
        assertTrue("the name field has room", name.getWidth() > 200 * a.getResources().getDisplayMetrics().density);
        name.setText("鲜果");
        tap(add.findViewById(R.id.btn_addPrimaryClassification_confirm));
        server.await();
        // The seeded 水果 plus the new 鲜果 makes two stored classifications.
        assertEquals(2, server.state().table("goodsTypes", s.id).size());

        RecyclerView list = a.findViewById(R.id.list_shopType);
        // Item 0 is the seeded 水果 row, since the result id checked below is fruit's id.
        tap(com.shop.seller.start.Screens.item(list, 0));
        tap(((MerchantTitleBar) a.findViewById(R.id.bar_chooseShopClassify)).btn_titleBar_right);
        assertTrue(a.isFinishing());
        // Confirming with a tick finishes the screen with result code -111 and the chosen id as a
        // String extra.
        assertEquals(-111, Shadows.shadowOf(a).getResultCode());
        assertEquals(fruit.get("id"), Shadows.shadowOf(a).getResultIntent().getStringExtra("chooseClassificationId"));
    }
}
