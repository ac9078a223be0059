/*
 * Tests for the goods list's follow-up jobs: editing, batch off-shelf, supply, notices, filtering,
 * search, copy and paste, promotion, and the base-info and recommend editors. Each test logs a
 * seller in, seeds goods with GoodsApi.addGoods, drives a screen with Robolectric taps, and then
 * checks both the screen and the stored goods maps. server.await() follows each step that reaches
 * the server and comes before anything is read back. Screens started from the list are not
 * launched on their own: a test takes the started intent from the shadow activity and builds the
 * target activity from it.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.goods.ui.activity.CommodityAppletCodeActivity;
import com.shop.seller.goods.ui.activity.EditGoodsInfoActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.goods.ui.activity.ModifyRecommendActivity;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;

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

/** Part GOODS: the goods list's further jobs (edit, batch, supply, notices) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobs2Test {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Goods must be seeded before this is called. setup() runs the activity through create, start
     * and resume, and the await lets the first goods request land, so the list already holds the
     * seeded rows when the caller looks at them.
     */
    private Activity open() {
        Activity a = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        return a;
    }

    /**
     * Looks up the goods list on the given activity and hands it to Rows.row, so tests can reach a
     * row's buttons by position.
     */
    private static View row(Activity a, int position) {
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        return Rows.row(list, position);
    }

    /** GOODS-07/15 edit: 更多 → 编辑 of an own goods opens the own-goods editor filled from the server; saving updates it. */
    @Test
    public void editOpensOwnGoodsEditor() throws Exception {
        State.Seller s = server.loggedIn();
        // Later the test reads goodsName from this returned map after the save, so the check
        // depends on this map being the record the server updates.
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // Logo and both type fields are put on the record before the list opens, so the editor
        // receives them when it loads the goods.
        apple.put("goodsLogo", "app/shop/goods/apple.png");
        apple.put("goodsType", "11");
        apple.put("shopGoodsType", "21");
        Activity a = open();
        // The row's 更多 button opens a popup, and the edit entry is tapped inside that popup's
        // content view.
        tap(row(a, 0).findViewById(R.id.btn_manageGoods_more));
        PopupWindow more = Rows.popup();
        tap(more.getContentView().findViewById(R.id.btn_morePop_edit));
        server.await();

        // The list starts the editor for a result and does not run it, so the test builds
        // AddOwnGoodsActivity from that same intent.
        Intent edit = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddOwnGoodsActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(AddOwnGoodsActivity.class, edit).setup().get();
        server.await();
        EditText name = editor.findViewById(R.id.edt_addOwnGoods_goodsName);
        // The name field must already show the seeded name, which proves the editor loaded the
        // goods from the server before the await returned.
        assertEquals("红富士苹果", name.getText().toString());
        name.setText("富士苹果");
        tap(editor.findViewById(R.id.btn_addOwnGoods_submit));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("富士苹果", apple.get("goodsName"));
        // The editor sets -111 as its result code after a successful save; the list gets that code
        // when the editor returns.
        assertEquals(-111, Shadows.shadowOf(editor).getResultCode());
    }

    /** GOODS-08: 管理 → 批量下架, select all, confirm: the server takes both goods off sale and the page empties. */
    @Test
    public void batchOffShelf() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Map<String, Object> pear = GoodsApi.addGoods(server.state(), s.id, "香梨", "1500", "1401", "2800", "4.00", "3");
        Activity a = open();
        // The title bar's right button opens the manage popup, and its 批量下架 entry is checked by
        // its label before it is tapped.
        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_manageGoods)).btn_titleBar_right);
        PopupWindow pop = Rows.popup();
        TextView off = pop.getContentView().findViewById(R.id.btn_pop_multiOffSell);
        assertEquals("批量下架", off.getText().toString());
        tap(off);
        server.await();
        TextView managing = a.findViewById(R.id.tv_manageGoods_modifyTitle);
        Rows.shown();
        assertEquals("出售中", managing.getText().toString());
        // The managing title must be at least as wide as the tab layout, so it covers the tabs
        // while batch mode is on.
        assertTrue("the page being managed covers the page tabs", managing.getWidth() >= a.findViewById(R.id.tabLayout_manageGoods).getWidth());

        // Confirming with nothing selected must leave the goods unchanged: apple keeps status
        // "1500" after the await.
        tap(a.findViewById(R.id.btn_manageGoods_confirmModify));
        server.await();
        assertEquals("1500", apple.get("goodsStatus"));

        // Select-all ticks both rows, so the confirm dialog must name a count of 2.
        tap(a.findViewById(R.id.txt_manageGoods_selectAll));
        tap(a.findViewById(R.id.btn_manageGoods_confirmModify));
        server.await();
        Dialog ask = Rows.dialog();
        assertEquals("确认下架选中的2件商品？", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("1503", apple.get("goodsStatus"));
        assertEquals("1503", pear.get("goodsStatus"));
        // Both goods now have status "1503" and the list adapter is empty, so the page no longer
        // lists them.
        assertEquals(0, ((ListView) a.findViewById(R.id.list_manageGoods_goods)).getAdapter().getCount());
    }

    /** GOODS-13: the selected supply button asks "确认取消供货?"; confirming makes the goods own-only again. */
    @Test
    public void stopSupplying() throws Exception {
        State.Seller s = server.loggedIn();
        // Seeded with sell type "2803", unlike the "2800" goods in the other tests; with it, the
        // row's supply button asks to cancel supply instead of opening the price dialog.
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2803", "5.00", "10");
        Activity a = open();
        // The view id really does contain a double underscore after btn.
        tap(row(a, 0).findViewById(R.id.btn__manageShop_beSupplyGoods));
        Dialog ask = Rows.dialog();
        assertEquals("确认取消供货?", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("已取消供货", ShadowToast.getTextOfLatestToast());
        assertEquals("0", apple.get("supplyFlag"));
        // After confirming, supplyFlag goes to "0" and the sell type goes from "2803" back to
        // "2800".
        assertEquals("2800", apple.get("goodsSellType"));
    }

    /** GOODS-14: closing a row notice clears it on the server and hides the bar. */
    @Test
    public void dismissRowNotice() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // A non-empty message on the record is what makes the row show its supply tips bar.
        apple.put("message", "供货商已调整进货价");
        Activity a = open();
        View row = row(a, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_manageGoods_supplyTips).getVisibility());
        tap(row.findViewById(R.id.btn_manageGoods_closeSupplyTips));
        server.await();
        // Closing the notice must clear the stored message to an empty string, not remove the key.
        assertEquals("", apple.get("message"));
        // The row is looked up again after the await, because the list may have rebuilt its row
        // views once the notice was cleared.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.layout_manageGoods_supplyTips).getVisibility());
    }

    /** GOODS-02: the drawer filter 自营商品 leaves only own goods on the page. */
    @Test
    public void filterBySellType() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // The second goods has sell type "2802", so the filter has something to drop; both rows
        // show before filtering.
        GoodsApi.addGoods(server.state(), s.id, "分销香蕉", "1500", "1401", "2802", "3.00", "5");
        Activity a = open();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        assertEquals(2, list.getAdapter().getCount());
        tap(a.findViewById(R.id.btn_manageGoods_filter));
        // The drawer needs its animation frames to run before the type list inside it can be
        // tapped.
        Rows.frames(a); // the drawer slides in
        android.widget.AbsListView types = a.findViewById(R.id.list_filter_goodsType);
        // Position 1, not 0, holds the 自营商品 entry in the filter adapter, and the test checks that
        // before tapping that row.
        assertEquals("自营商品", ((com.shop.seller.http.bean.TypeFilterBean) types.getAdapter().getItem(1)).typeName);
        tapRow(types, 1);
        tap(a.findViewById(R.id.btn_goodsFilter_confirm));
        server.await();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果", ((com.shop.seller.goods.http.bean.AllGoodsBean.GoodsInfoBean) list.getAdapter().getItem(0)).goodsName);
        // The stored table still holds both goods, so the filter changes only what the page shows.
        assertEquals(2, server.state().table("goods", s.id).size());
    }

    /** GOODS-03: typing in the search bar lists the matches (after the 200 ms pause); cancel brings the list back. */
    @Test
    public void searchAndCancel() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "香梨", "1500", "1401", "2800", "4.00", "3");
        Activity a = open();
        ListView list = a.findViewById(R.id.list_manageGoods_goods);
        tap(a.findViewById(R.id.btn_manageGoods_search));
        ((EditText) a.findViewById(R.id.edt_manageGoods_searchInput)).setText("苹果");
        // The sleep lasts 400 ms, twice the 200 ms search pause, so the delayed search has fired
        // before the await.
        Thread.sleep(400);
        server.await();
        assertEquals(1, list.getAdapter().getCount());
        tap(a.findViewById(R.id.btn_searchGoods_cancel));
        server.await();
        assertEquals(2, list.getAdapter().getCount());
        // Neither search nor cancel changes the stored goods: the table still holds two rows.
        assertEquals(2, server.state().table("goods", s.id).size());
    }

    /**
     * Takes the first entry of goodsSpecList, so specs can be read and changed in place. It fails
     * if that key is not a list of maps or the list is empty.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> goods) {
        return ((java.util.List<Map<String, Object>>) goods.get("goodsSpecList")).get(0);
    }

    /** GOODS-11: the supply button of an own goods opens 设置供货价; saving makes it a supply goods at that price, which its row shows. */
    @Test
    public void makeOwnGoodsSupplyGoods() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Activity a = open();
        // For a "2800" goods the same supply button opens the supply price dialog, not the cancel
        // question seen in stopSupplying.
        tap(row(a, 0).findViewById(R.id.btn__manageShop_beSupplyGoods));
        server.await();
        Dialog d = Rows.dialog();
        assertEquals("红富士苹果", ((TextView) d.findViewById(R.id.txt_editSupplyPrice_goodsName)).getText().toString());
        assertEquals("建议零售价（选填）", ((TextView) d.findViewById(R.id.txt_editSupplyPrice_sellPriceTitle)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_editSupplyPrice_supplyPrice)).setText("4.00");
        CheckBox notLow = d.findViewById(R.id.check_editSupplyPrice_notLow);
        assertEquals("售价不低于外部价", notLow.getText().toString());
        // Ticking 售价不低于外部价 is what the later check expects to store as compareFlag 1.
        tap(notLow);
        View save = d.findViewById(R.id.btn_editSupplyPrice_save);
        // Index 1 of each array is the y coordinate on screen, so the check requires the save
        // button to sit lower than the checkbox.
        int[] box = new int[2], bottom = new int[2];
        notLow.getLocationOnScreen(box);
        save.getLocationOnScreen(bottom);
        assertTrue("保存 comes after the rows", bottom[1] > box[1]);
        tap(save);
        server.await();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Saving sets the sell type to "2803" and writes 4.00 as distributionCost on the first
        // spec.
        assertEquals("2803", apple.get("goodsSellType"));
        assertEquals("4.00", spec(apple).get("distributionCost"));
        // compareFlag is read as a Number and converted with intValue(), so the check passes
        // whatever numeric type the server stores.
        assertEquals(1, ((Number) spec(apple).get("compareFlag")).intValue());
        // A freshly opened list activity is used, so the row is built from the updated record and
        // shows the supply price in brackets.
        assertEquals("(供货价4.00)", ((TextView) row(open(), 0).findViewById(R.id.txt_manageGoods_supplyPrice)).getText().toString());
    }

    /** GOODS-12: a supply-only goods' 供货价 shows the current supply price; saving a new one stores it. */
    @Test
    public void editSupplyPrice() throws Exception {
        State.Seller s = server.loggedIn();
        // Sell type "2801" with distributionCost already set to 4.00, so the dialog must open
        // prefilled with the current price.
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2801", "5.00", "10");
        spec(apple).put("distributionCost", "4.00");
        Activity a = open();
        // The 供货价 control is found by its text within the row instead of by id.
        tap(com.shop.seller.start.Screens.withText(row(a, 0), "供货价"));
        server.await();
        // Each check calls Rows.dialog() again instead of keeping one reference.
        assertEquals("编辑供货价", ((TextView) Rows.dialog().findViewById(R.id.txt_supplyPrice_title)).getText().toString());
        EditText price = Rows.dialog().findViewById(R.id.edt_editSupplyPrice_supplyPrice);
        assertEquals("4.00", price.getText().toString());
        price.setText("4.50");
        tap(Rows.dialog().findViewById(R.id.btn_editSupplyPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4.50", spec(apple).get("distributionCost"));
    }

    /** GOODS-09: 更多 → 复制 then 添加自营商品 opens the add screen, whose title button pastes the copied goods. */
    @Test
    public void copyAndPasteIntoNewGoods() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Activity a = open();
        tap(row(a, 0).findViewById(R.id.btn_manageGoods_more));
        PopupWindow more = Rows.popup();
        tap(more.getContentView().findViewById(R.id.btn_morePop_copy));
        Dialog ask = Rows.dialog();
        // Copying does not call the server; it shows a dialog reporting success, and the cancel
        // button is the one that leads on to the add screen.
        assertEquals("复制商品信息成功!", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        tap(ask.findViewById(R.id.btn_askDialog_cancel));

        // The add screen is started for a result, and building it from that intent gives the
        // editor whose title button pastes the copied goods.
        Intent add = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddOwnGoodsActivity.class.getName(), add.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(AddOwnGoodsActivity.class, add).setup().get();
        server.await();
        tap(((MerchantTitleBar) editor.findViewById(R.id.titleBar_addGoods)).btn_titleBar_right);
        server.await();
        assertEquals("红富士苹果", ((EditText) editor.findViewById(R.id.edt_addOwnGoods_goodsName)).getText().toString());
        // Pasting only fills the form: the stored table still holds just the one seeded goods.
        assertEquals(1, server.state().table("goods", s.id).size());
    }

    /** GOODS-10: 更多 → 推广 opens the promotion card filled from the server, its code loaded; sharing without WeChat only toasts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the code image is read back as the screen draws it
    public void promoteGoods() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Activity a = open();
        tap(row(a, 0).findViewById(R.id.btn_manageGoods_more));
        PopupWindow more = Rows.popup();
        tap(more.getContentView().findViewById(R.id.btn_morePop_promotion));
        // Unlike edit and add, the promotion card is started with a plain startActivity, so
        // getNextStartedActivity is used here.
        Intent promote = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityAppletCodeActivity.class.getName(), promote.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(CommodityAppletCodeActivity.class, promote).setup().get();
        server.await();
        assertEquals("测试小店", ((TextView) card.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("红富士苹果", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        View code = card.findViewById(R.id.iv_qr_code);
        // 160 is in dp: multiplying by the display density turns it into pixels, so the check
        // works at any screen density.
        assertTrue("the code is drawn big enough to scan", code.getWidth() >= 160 * code.getResources().getDisplayMetrics().density);
        // The decoded code content must be the goods page path with this goods' id, so a card
        // built for another goods fails.
        assertEquals("pages/goods/index?goodsId=" + apple.get("goodsId"), Pictures.qr(server, (android.widget.ImageView) code));
        tap(card.findViewById(R.id.btn_shop_qrcode)); // 分享 opens the share bar
        Rows.shown();
        tap(card.findViewById(R.id.tv_weixin));
        // With no WeChat installed, sharing only shows this toast, and the goods' status stays
        // "1500".
        assertEquals("未检测到微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("1500", server.state().table("goods", s.id).get(0).get("goodsStatus"));
        Rows.back(card);
    }

    /** GOODS-24: the base-info editor (detail JS 2008) shows the goods; saving stores the new name and recommend text. */
    @Test
    public void editBaseInfo() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        apple.put("goodsType", "11");
        apple.put("shopGoodsType", "21");
        // The editor is built directly from these extras instead of from the list: goods id, sell
        // type "2800", record id and operationFlag "0".
        Intent intent = new Intent().putExtra("goodsId", (String) apple.get("goodsId")).putExtra("goodsSellType", "2800")
                .putExtra("id", (String) apple.get("id")).putExtra("operationFlag", "0");
        Activity e = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        server.await();
        TextView save = e.findViewById(R.id.btn_editGoodsInfo_save);
        Rows.shown();
        // The text layout's height must fit inside the button minus its top and bottom padding, so
        // the audit notice is not cut off.
        assertTrue("the save bar shows its whole audit notice",
                save.getLayout().getHeight() <= save.getHeight() - save.getTotalPaddingTop() - save.getTotalPaddingBottom());
        EditText name = e.findViewById(R.id.edt_editGoodsInfo_goodsName);
        assertEquals("红富士苹果", name.getText().toString());
        // With the name empty, saving shows a tip dialog and no await follows, because no request
        // is expected.
        name.setText("");
        tap(e.findViewById(R.id.btn_editGoodsInfo_save));
        assertEquals("请填写商品名称", ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        name.setText("富士苹果");
        ((EditText) e.findViewById(R.id.edt_editGoodsInfo_recommendInfo)).setText("脆甜多汁");
        tap(e.findViewById(R.id.btn_editGoodsInfo_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("富士苹果", apple.get("goodsName"));
        assertEquals("脆甜多汁", apple.get("commendMessage"));
        // A successful save stores both fields on the record and sets result code -111 for the
        // caller.
        assertEquals(-111, Shadows.shadowOf(e).getResultCode());
        Rows.back(Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get());
    }

    /** GOODS-28: the recommend screen (detail JS 2105) takes a slot for 新品推荐; with no slot left the switch is off. */
    @Test
    public void setNewGoodsRecommend() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        // recommendCount 0 means no slots are left, so the 新品推荐 switch must start disabled.
        Intent full = new Intent().putExtra("sellerCommendFlag", "0").putExtra("newGoodsCommendFlag", "0").putExtra("recommendCount", 0)
                .putExtra("id", (String) apple.get("id")).putExtra("operationFlag", "0");
        Activity none = Robolectric.buildActivity(ModifyRecommendActivity.class, full).setup().get();
        assertEquals(false, none.findViewById(R.id.tv_modifyRecommend_new).isEnabled());
        Rows.back(none);

        // Copying the intent keeps all the other extras and only replaces recommendCount with 5.
        Activity m = Robolectric.buildActivity(ModifyRecommendActivity.class, new Intent(full).putExtra("recommendCount", 5)).setup().get();
        tap(m.findViewById(R.id.tv_modifyRecommend_new));
        // Turning the switch on takes one slot, so 5 becomes 4 in the remaining count.
        assertEquals("剩余推荐4个", ((TextView) m.findViewById(R.id.tv_modifyRecommend_count)).getText().toString());
        tap(m.findViewById(R.id.btn_modifyRecommend_save));
        server.await();
        assertEquals("1", apple.get("newGoodsCommendFlag"));
        assertEquals(-111, Shadows.shadowOf(m).getResultCode());
        // The count goes back to the caller as the String "4", not an int, so it is read with
        // getStringExtra.
        assertEquals("4", Shadows.shadowOf(m).getResultIntent().getStringExtra("recommendCount"));
    }
}
