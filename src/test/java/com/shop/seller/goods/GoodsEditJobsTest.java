/*
 * Drives the goods add and edit screens against the test server. Helpers seed goods with a logo
 * and type fields, build the intent the editors are opened with, append rows to server tables and
 * read the tips dialog. Each test opens an editor directly through edit(...) or reaches it through
 * the list's more menu (editFromList). It then fills fields and submits, and checks the toast or
 * dialog text, the result code and the seeded goods map, which it reads as the server's record
 * after saving. Pickers are driven by tapping rows. A launched screen is built from its started
 * intent, or its result is fed back with receiveResult.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.goods.http.bean.CountryCityBean;
import com.shop.seller.goods.ui.activity.AddSupplyGoodsActivity;
import com.shop.seller.goods.ui.activity.AddTravelGoodsActivity;
import com.shop.seller.goods.ui.activity.ChooseCityActivity;
import com.shop.seller.goods.ui.activity.ChooseDistrictActivity;
import com.shop.seller.goods.ui.activity.ChooseMapDistrictActivity;
import com.shop.seller.goods.ui.activity.ChooseSystemTypeActivity;
import com.shop.seller.goods.ui.activity.EditGoodsDescriptionActivity;
import com.shop.seller.goods.ui.activity.EditGoodsImageActivity;
import com.shop.seller.goods.ui.activity.EditInventoryActivity;
import com.shop.seller.goods.ui.activity.EditOwnGoodsPriceActivity;
import com.shop.seller.goods.ui.activity.EditSupplyGoodsPriceActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.goods.ui.view.ShopRichEditor;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;

import java.time.Duration;
import java.util.LinkedHashMap;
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
import stubserver.State;

/** Part GOODS: the add / edit screens (supply and travel goods, pickers, images, description, prices, stock). */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Seeds one goods of the given sell type for seller s and adds a logo and two type fields.
     * addSupplyGoodsFromCopy later expects that logo on the copied goods.
     */
    private Map<String, Object> goods(State.Seller s, String sellType) {
        Map<String, Object> g = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", sellType, "5.00", "10");
        g.put("goodsLogo", "app/shop/goods/a.png");
        g.put("goodsType", "11");
        g.put("shopGoodsType", "21");
        return g;
    }

    /**
     * Builds the intent that the editor screens are opened with in these tests: id, goodsId and
     * goodsSellType taken from the goods map, and operationFlag "0".
     */
    private static Intent edit(Map<String, Object> g) {
        return new Intent().putExtra("id", (String) g.get("id")).putExtra("goodsId", (String) g.get("goodsId"))
                .putExtra("goodsSellType", (String) g.get("goodsSellType")).putExtra("operationFlag", "0");
    }

    /**
     * Returns the first spec of a goods. It fails if goodsSpecList is missing or empty.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> g) {
        return ((List<Map<String, Object>>) g.get("goodsSpecList")).get(0);
    }

    /**
     * Appends one row to a server table from alternating keys and values, in insertion order.
     * ("id","1","typeName","x") adds {id=1, typeName=x}. An odd number of arguments throws on the
     * last key.
     */
    private static void row(List<Map<String, Object>> table, String... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        table.add(m);
    }

    /**
     * Text of the tips dialog now showing; validation failures on these screens report there.
     */
    private static String tip() {
        return ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString();
    }

    /** 更多 → 编辑 on the first goods of the list (GOODS-07): the screen the app opens for it. */
    private Intent editFromList() {
        Activity list = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        server.await();
        ListView goods = list.findViewById(R.id.list_manageGoods_goods);
        // The edit entry sits behind the first row's more button, in a popup.
        tap(Rows.row(goods, 0).findViewById(R.id.btn_manageGoods_more));
        PopupWindow more = Rows.popup();
        tap(more.getContentView().findViewById(R.id.btn_morePop_edit));
        server.await();
        // The intent the list started for a result. Which editor it names depends on the goods and
        // the seller, as the tests below check.
        return Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
    }

    /** GOODS-27: editing a supply goods another shop distributes opens the stock page; only the stock changes. */
    @Test
    public void distributedSupplyGoodsEditsStockOnly() throws Exception {
        State.Seller s = server.loggedIn();
        // The goods edited here. The second goods added below belongs to another seller and points
        // at this one through distributionGoodsId.
        Map<String, Object> apple = goods(s, "2803");
        GoodsApi.addGoods(server.state(), server.newSeller().id, "红富士苹果", "1500", "1401", "2802", "6.00", "10")
                .put("distributionGoodsId", apple.get("id"));
        Intent intent = editFromList();
        // Because another shop distributes this goods, the list routes its edit to the stock page
        // instead of a full editor.
        assertEquals(EditInventoryActivity.class.getName(), intent.getComponent().getClassName());

        Activity e = Robolectric.buildActivity(EditInventoryActivity.class, intent).setup().get();
        server.await();
        EditText count = e.findViewById(R.id.edt_goodsSpec_goodsCount);
        assertEquals("10", count.getText().toString());
        // The price field is disabled on this page; only the count can change.
        assertTrue(!e.findViewById(R.id.edt_goodsSpec_specPrice).isEnabled());
        // An empty count is refused with a toast before anything is sent.
        count.setText("");
        tap(e.findViewById(R.id.btn_editInventory_submit));
        assertEquals("请填写库存", ShadowToast.getTextOfLatestToast());
        count.setText("25");
        tap(e.findViewById(R.id.btn_editInventory_submit));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The count is saved as typed while the cost keeps its seeded 5.00, and the screen ends
        // with -111.
        assertEquals("25", spec(apple).get("currentCount"));
        assertEquals("5.00", spec(apple).get("currentCost"));
        assertEquals(-111, Shadows.shadowOf(e).getResultCode());
    }

    /** GOODS-18: the second level follows the first; a pick returns its id, name and flags and becomes a recent tag. */
    @Test
    public void chooseSystemClassification() throws Exception {
        server.loggedIn();
        List<Map<String, Object>> types = server.state().table("systemTypes", "all");
        // Two first-level types (parentId 0), each with one child. The children carry their own
        // points or display flags.
        row(types, "id", "1", "typeName", "生鲜", "parentId", "0");
        row(types, "id", "11", "typeName", "水果", "parentId", "1", "points", "5");
        row(types, "id", "2", "typeName", "旅游", "parentId", "0");
        row(types, "id", "21", "typeName", "景点门票", "parentId", "2", "showLocationFlag", "1", "showTravellerFlag", "1");
        Activity a = Robolectric.buildActivity(ChooseSystemTypeActivity.class).setup().get();
        server.await();
        ListView first = a.findViewById(R.id.list_systemType_firsType), second = a.findViewById(R.id.list_systemType_secondType);
        // Before any tap, the second list already shows the one child of the first first-level
        // type.
        assertEquals(1, second.getAdapter().getCount());
        // Tapping the second first-level type and then its only child picks id 21, whose flags
        // come back in the result.
        tapRow(first, 1);
        tapRow(second, 0);
        assertTrue(a.isFinishing());
        Intent r = Shadows.shadowOf(a).getResultIntent();
        assertEquals(-111, Shadows.shadowOf(a).getResultCode());
        assertEquals("21", r.getStringExtra("chooseClassificationId"));
        assertEquals("景点门票", r.getStringExtra("chooseClassificationName"));
        assertEquals(1, r.getIntExtra("showLocationFlag", 0));

        // A second opening shows the recent-tags row, because the earlier pick is remembered.
        Activity again = Robolectric.buildActivity(ChooseSystemTypeActivity.class).setup().get();
        server.await();
        ViewGroup recent = again.findViewById(R.id.tagLayout_chooseSystemClassify_usedType);
        assertEquals(View.VISIBLE, recent.getVisibility());
        // The table still has its four rows, so the pick changed nothing on the server.
        assertEquals(4, types.size());
        Rows.back(again);
    }

    /** GOODS-20: each province tapped, again too, lists its cities, and so after a tab round trip; a province then a city is returned; with no regions at all confirming only toasts. */
    @Test
    public void chooseProvinceAndCity() throws Exception {
        server.loggedIn();
        // With no regions on the server, confirming only toasts, and the screen stays open.
        ChooseDistrictActivity empty = Robolectric.buildActivity(ChooseDistrictActivity.class).setup().get();
        server.await();
        tap(((MerchantTitleBar) empty.findViewById(R.id.bar_chooseDistrict)).btn_titleBar_right);
        assertEquals("请先选择所属地区", ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());

        List<Map<String, Object>> regions = server.state().table("regions", "all");
        // Two provinces (parentCode 0): Guangdong with one city, Zhejiang with two.
        row(regions, "cityCode", "440000", "cityName", "广东", "parentCode", "0", "countryFlag", "0");
        row(regions, "cityCode", "440100", "cityName", "广州", "parentCode", "440000");
        row(regions, "cityCode", "330000", "cityName", "浙江", "parentCode", "0", "countryFlag", "0");
        row(regions, "cityCode", "330100", "cityName", "杭州", "parentCode", "330000");
        row(regions, "cityCode", "330200", "cityName", "宁波", "parentCode", "330000");
        ChooseDistrictActivity a = Robolectric.buildActivity(ChooseDistrictActivity.class).setup().get();
        server.await();
        ListView provinces = a.findViewById(R.id.list_chooseDistrict_province), cities = a.findViewById(R.id.list_chooseDistrict_city);
        assertEquals(2, provinces.getAdapter().getCount());
        tapRow(provinces, 0);
        // Each province tap refills the city list: 1 city, then 2. Tapping the first province
        // again brings back its own city, not a stale list.
        assertEquals(1, cities.getAdapter().getCount());
        tapRow(provinces, 1);
        assertEquals(2, cities.getAdapter().getCount());
        tapRow(provinces, 0);
        assertEquals("广州", ((CountryCityBean.CityBean) cities.getAdapter().getItem(0)).cityName);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_chooseDistrict)).getChildAt(0);
        tap(tabs.getChildAt(1));                              // 国际地区, then back to 国内地区
        tap(tabs.getChildAt(0));
        // After switching to the other tab and back, the province list still has its two rows.
        assertEquals(2, provinces.getAdapter().getCount());
        // Picks Zhejiang and then its second city, so the result carries 330000 and 宁波.
        tapRow(provinces, 1);
        tapRow(cities, 1);
        android.widget.ImageView chosen = Rows.row(cities, 1).findViewById(R.id.check_cityItem), other = Rows.row(cities, 0).findViewById(R.id.check_cityItem);
        // The chosen row's check mark must draw a different drawable state from the unchosen one.
        assertTrue("the chosen city's mark looks chosen", chosen.getDrawable().getCurrent() != other.getDrawable().getCurrent());
        tap(((MerchantTitleBar) a.findViewById(R.id.bar_chooseDistrict)).btn_titleBar_right);
        Intent r = Shadows.shadowOf(a).getResultIntent();
        assertEquals("330000", r.getStringExtra("chooseProvinceCode"));
        assertEquals("宁波", r.getStringExtra("chooseCityName"));
        assertEquals(-111, Shadows.shadowOf(a).getResultCode());

        // a city tapped in the list shown first comes back with its province
        ChooseDistrictActivity first = Robolectric.buildActivity(ChooseDistrictActivity.class).setup().get();
        server.await();
        // No province is tapped: the city list shown at start belongs to the first province, so
        // confirming returns 440000.
        tapRow(first.findViewById(R.id.list_chooseDistrict_city), 0);
        tap(((MerchantTitleBar) first.findViewById(R.id.bar_chooseDistrict)).btn_titleBar_right);
        assertEquals("440000", Shadows.shadowOf(first).getResultIntent().getStringExtra("chooseProvinceCode"));
    }

    /** GOODS-16: a new supply goods pasted from a copied goods, with its supply price typed, is created as 2801. */
    @Test
    public void addSupplyGoodsFromCopy() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = goods(s, "2800");
        // The copy holder keeps the source goods' ids. The title bar's right button pastes from
        // it, and the await lets the screen fetch the source goods.
        CopyGoodsInfo copy = CopyGoodsInfo.Companion.instance();
        copy.setCopyId((String) apple.get("id"));
        copy.setCopyGoodsId((String) apple.get("goodsId"));
        copy.setCopyGoodsSellType("2800");
        copy.setCopyOperationFlag("0");
        AddSupplyGoodsActivity a = Robolectric.buildActivity(AddSupplyGoodsActivity.class).setup().get();
        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_addSupplyGoods)).btn_titleBar_right);
        server.await();
        assertEquals("红富士苹果", ((EditText) a.findViewById(R.id.edt_addSupplyGoods_goodsName)).getText().toString());
        tap(a.findViewById(R.id.btn_addSupplyGoods_submit));
        // The copied goods has no supply price yet, so the first submit is refused.
        assertEquals("请填写价格", tip());

        ViewGroup specs = a.findViewById(R.id.container_addSupplyGoods_specification);
        ((EditText) specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_specPrice)).setText("4.00");
        tap(a.findViewById(R.id.btn_addSupplyGoods_submit));
        server.await();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> table = server.state().table("goods", s.id);
        // The seller's table now holds the seeded goods plus the new one at index 1. The new goods
        // has sell type 2801, the copied logo and the typed price as distributionCost.
        assertEquals(2, table.size());
        Map<String, Object> made = table.get(1);
        assertEquals("2801", made.get("goodsSellType"));
        assertEquals("app/shop/goods/a.png", made.get("goodsLogo"));
        assertEquals("4.00", spec(made).get("distributionCost"));
    }

    /** GOODS-16 edit: 更多 → 编辑 of a supply goods opens the supply editor filled from the server; saving updates it. */
    @Test
    public void editSupplyGoods() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> pear = goods(s, "2801");
        // The stored supply price that the editor must show in its first spec row.
        spec(pear).put("distributionCost", "4.00");
        Intent intent = editFromList();
        // For this sell type, the list's edit entry opens the supply editor filled from the
        // server.
        assertEquals(AddSupplyGoodsActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AddSupplyGoodsActivity.class, intent).setup().get();
        server.await();
        EditText name = a.findViewById(R.id.edt_addSupplyGoods_goodsName);
        assertEquals("红富士苹果", name.getText().toString());
        EditText price = ((ViewGroup) a.findViewById(R.id.container_addSupplyGoods_specification)).getChildAt(0)
                .findViewById(R.id.edt_goodsSpec_specPrice);
        assertEquals("4.00", price.getText().toString());
        name.setText("库尔勒香梨");
        price.setText("3.80");
        tap(a.findViewById(R.id.btn_addSupplyGoods_submit));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Both typed changes reach the stored goods.
        assertEquals("库尔勒香梨", pear.get("goodsName"));
        assertEquals("3.80", spec(pear).get("distributionCost"));
        assertEquals(-111, Shadows.shadowOf(a).getResultCode());
    }

    /** GOODS-17: a travel shop edits its goods on the travel screen; 所属地区 on needs a region, the one chosen (GOODS-20) is saved. */
    @Test
    public void travelGoodsNeedsAndSavesItsRegion() throws Exception {
        State.Seller s = server.newSeller();
        // The business project is set before logging in, so this seller's goods edit on the travel
        // screen.
        s.info.put("businessProject", "026");
        server.logIn(s);
        Map<String, Object> trip = goods(s, "2800");
        Intent intent = editFromList();
        assertEquals(AddTravelGoodsActivity.class.getName(), intent.getComponent().getClassName());
        AddTravelGoodsActivity a = Robolectric.buildActivity(AddTravelGoodsActivity.class, intent).setup().get();
        server.await();
        assertEquals("红富士苹果", ((EditText) a.findViewById(R.id.et_addTravelGoods_goodsName)).getText().toString());
        Rows.shown();
        assertEquals("删除", Rows.word(a.findViewById(R.id.iv_travelSpecItem_del))); // the spec's delete control says so
        // Turning on the region switch with no region chosen makes the on-sale tap fail with the
        // tips dialog.
        tap(a.findViewById(R.id.check_addTravelGoods_belongDistrict));
        tap(a.findViewById(R.id.btn_addTravelGoods_onSell));
        assertEquals("请选择所属地区", tip());

        // Tapping the region text starts ChooseDistrictActivity for a result; the test answers it
        // directly with a Zhejiang city.
        tap(a.findViewById(R.id.tv_addTravelGoods_belongDistrict));
        Intent choose = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDistrictActivity.class.getName(), choose.getComponent().getClassName());
        Shadows.shadowOf(a).receiveResult(choose, -111, new Intent().putExtra("chooseProvinceCode", "330000")
                .putExtra("chooseProvinceName", "浙江").putExtra("chooseCityCode", "330100").putExtra("chooseCityName", "杭州"));
        assertEquals("杭州", ((TextView) a.findViewById(R.id.tv_addTravelGoods_belongDistrict)).getText().toString());
        // The chosen city is shown and then saved as originCityCode with originFlag "1". The
        // spec's cost is unchanged.
        tap(a.findViewById(R.id.btn_addTravelGoods_onSell));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", trip.get("originFlag"));
        assertEquals("330100", trip.get("originCityCode"));
        assertEquals("5.00", spec(trip).get("currentCost"));
    }

    /** GOODS-23: removing every image is refused; removing the first moves the second into the logo, a new one uploaded follows. */
    @Test
    public void changeGoodsImages() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = goods(s, "2800");
        // With img2 added, the goods has two images: the logo and img2.
        apple.put("img2", "app/shop/goods/b.png");
        EditGoodsImageActivity a = Robolectric.buildActivity(EditGoodsImageActivity.class, edit(apple)).setup().get();
        server.await();
        deleteImage(a);
        deleteImage(a);
        RecyclerView emptied = a.findViewById(R.id.list_editImage_photo);
        // After both deletions, the first slot shows the add prompt.
        assertEquals(View.VISIBLE, emptied.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_addGoods_addImage).getVisibility());
        tap(a.findViewById(R.id.btn_editGoodsImage_submit));
        assertEquals("请至少添加一张商品图片", tip());
        // The refused submit left the stored logo untouched. Going back then closes the screen
        // without saving.
        assertEquals("app/shop/goods/a.png", apple.get("goodsLogo"));
        tap(((MerchantTitleBar) a.findViewById(R.id.titleBar_editGoodsImage)).btn_titleBar_back); // 返回
        assertTrue(a.isFinishing());

        // A new screen on the same goods still sees both images, since nothing was saved.
        EditGoodsImageActivity b = Robolectric.buildActivity(EditGoodsImageActivity.class, edit(apple)).setup().get();
        server.await();
        // Deleting the first image moves b.png to position 0 and leaves the add slot at 1; tapping
        // it opens the album pick.
        deleteImage(b);
        RecyclerView list = b.findViewById(R.id.list_editImage_photo);
        tap(com.shop.seller.start.Screens.item(list, 1).findViewById(R.id.img_addGoods_item));
        Pictures.album();
        Pictures.pick(b, Pictures.png("goods.png"));                  // a new image, uploaded to the object store
        // Waits until the upload finishes and the adapter holds two URLs: b.png and the new one.
        Pictures.until(server, () -> b.addGoodsImageAdapter.getUrlList().size() == 2);
        tap(b.findViewById(R.id.btn_editGoodsImage_submit));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After saving, b.png is the logo. img2 is a full URL under the server root, and the
        // object store holds the uploaded bytes under the path after that root.
        assertEquals("app/shop/goods/b.png", apple.get("goodsLogo"));
        String root = server.server().root(), img2 = (String) apple.get("img2");
        assertTrue(img2.startsWith(root + "app/shop/goods/"));
        assertTrue(server.state().map("objects", "*").get(img2.substring(root.length())) instanceof byte[]);
        assertEquals(-111, Shadows.shadowOf(b).getResultCode());

        Map<String, Object> pear = goods(s, "2800"); // five pictures: deleting one brings back the add slot
        // The logo plus img2 to img5 make five pictures. With five, the add slot is hidden until
        // one is deleted, after which it appears at position 4.
        for (int i = 2; i <= 5; i++) pear.put("img" + i, "app/shop/goods/p" + i + ".png");
        EditGoodsImageActivity c = Robolectric.buildActivity(EditGoodsImageActivity.class, edit(pear)).setup().get();
        server.await();
        deleteImage(c);
        RecyclerView full = c.findViewById(R.id.list_editImage_photo);
        assertEquals(View.VISIBLE, com.shop.seller.start.Screens.item(full, 4).findViewById(R.id.txt_addGoods_addImage).getVisibility());
    }

    /** Taps the first picture's 删除 badge, which carries its word. */
    private static void deleteImage(EditGoodsImageActivity a) {
        RecyclerView list = a.findViewById(R.id.list_editImage_photo);
        View delete = com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.btn_addGoods_delete);
        // The badge's label is the second child of the badge's parent; a width above zero shows it
        // was laid out.
        TextView word = (TextView) ((ViewGroup) delete.getParent()).getChildAt(1);
        assertEquals("删除", word.getText().toString());
        assertTrue(word.getWidth() > 0);
        // An image slot must not show the add prompt.
        assertEquals(View.GONE, ((View) delete.getParent().getParent()).findViewById(R.id.txt_addGoods_addImage).getVisibility());
        tap(delete);
    }

    /** GOODS-22: the editor shows the stored description; an empty one is refused; the new HTML is saved (or handed back). */
    @Test
    public void writeDescription() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = goods(s, "2800");
        apple.put("description", "<p>脆甜</p>");
        EditGoodsDescriptionActivity a = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, edit(apple)).setup().get();
        server.await();
        // Advances the main looper by 1.1 s so the editor's delayed setHtml call runs; it carries
        // the stored HTML.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShopRichEditor editor = a.findViewById(R.id.edt_editGoodsDescription);
        assertEquals("javascript:setHtml('<p>脆甜</p>')", Shadows.shadowOf(editor).getLastEvaluatedJavascript());

        // the editor page answers getHtml() through its bridge, as its script does
        tap(((MerchantTitleBar) a.findViewById(R.id.bar_editGoodsDescription)).btn_titleBar_right);
        // The save tap makes the screen ask for the HTML, and html() answers as the page would. An
        // empty answer is refused with the tips dialog.
        html(editor, "");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("请填写商品描述", tip());
        tap(((MerchantTitleBar) a.findViewById(R.id.bar_editGoodsDescription)).btn_titleBar_right);
        html(editor, "<p>脆甜多汁</p>");
        // The second answer is non-empty; once the delay passes it is saved, and the screen ends
        // with -111.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("<p>脆甜多汁</p>", apple.get("description"));
        assertEquals(-111, Shadows.shadowOf(a).getResultCode());

        // from an add screen (goods not saved yet) the HTML goes back to it as "data"
        EditGoodsDescriptionActivity add = Robolectric.buildActivity(EditGoodsDescriptionActivity.class,
                new Intent().putExtra("description", "<p>新品</p>")).setup().get();
        tap(((MerchantTitleBar) add.findViewById(R.id.bar_editGoodsDescription)).btn_titleBar_right);
        html(add.findViewById(R.id.edt_editGoodsDescription), "<p>新品上市</p>");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("<p>新品上市</p>", Shadows.shadowOf(add).getResultIntent().getStringExtra("data"));
    }

    /** What the editor page's script does: hands the HTML to the bridge's getHtmlResult. */
    private static void html(ShopRichEditor editor, String html) throws Exception {
        // The bridge's class is not referenced here, so getHtmlResult is found by reflection.
        // setAccessible lets the call go through even if that class is not public.
        Object bridge = Shadows.shadowOf(editor).getJavascriptInterface("app");
        java.lang.reflect.Method m = bridge.getClass().getMethod("getHtmlResult", String.class);
        m.setAccessible(true);
        m.invoke(bridge, html);
    }

    /** GOODS-25: group buying needs a group size; a second spec must be complete to preview; both specs are saved. */
    @Test
    public void editOwnGoodsPrices() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> apple = goods(s, "2800");
        // The first spec's id must survive the save while a second spec is added.
        String firstId = (String) spec(apple).get("id");
        Activity a = Robolectric.buildActivity(EditOwnGoodsPriceActivity.class, edit(apple)).setup().get();
        server.await();
        ViewGroup specs = a.findViewById(R.id.container_editOwnGoodsPrice_specification);
        assertEquals("5.00", ((EditText) specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_specPrice)).getText().toString());
        // Group buying switched on with no group size is refused; the second tap switches it off
        // again, so groupFlag saves as "0".
        tap(a.findViewById(R.id.txt_editOwnGoodsPrice_teamOrder));
        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_save));
        assertEquals("请填写拼团人数", tip());
        tap(a.findViewById(R.id.txt_editOwnGoodsPrice_teamOrder));

        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_addSpecification)); // names the only spec
        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_addSpecification)); // adds a second one
        assertEquals(2, specs.getChildCount());
        Rows.shown();
        // Previewing with the new spec still blank gives a toast.
        tap(a.findViewById(R.id.btn_editGoodsPrice_spec));
        assertEquals("请先完善商品规格信息", ShadowToast.getTextOfLatestToast());
        String[][] typed = {{"大果", "6.50", "10"}, {"小果", "4.00", "20"}};
        for (int i = 0; i < 2; i++) {
            View row = specs.getChildAt(i);
            ((EditText) row.findViewById(R.id.edt_goodsSpec_specName)).setText(typed[i][0]);
            ((EditText) row.findViewById(R.id.edt_goodsSpec_specPrice)).setText(typed[i][1]);
            ((EditText) row.findViewById(R.id.edt_goodsSpec_goodsCount)).setText(typed[i][2]);
        }
        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) apple.get("goodsSpecList");
        assertEquals(2, saved.size());
        assertEquals(firstId, saved.get(0).get("id"));
        assertEquals("大果", saved.get(0).get("specName"));
        assertEquals("6.50", saved.get(0).get("currentCost"));
        assertEquals("小果", saved.get(1).get("specName"));
        // The goods' total stock is the sum of the two spec counts: 10 + 20 = 30.
        assertEquals("30", apple.get("currentCount"));
        assertEquals("0", apple.get("groupFlag"));
    }

    /** GOODS-26: a supply goods' price page needs a stock; the new supply price and stock are saved. */
    @Test
    public void editSupplyGoodsPrices() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> pear = goods(s, "2801");
        spec(pear).put("distributionCost", "4.00");
        Activity a = Robolectric.buildActivity(EditSupplyGoodsPriceActivity.class, edit(pear)).setup().get();
        server.await();
        // The supply price page shows a single spec's price and count.
        EditText price = a.findViewById(R.id.edt_goodsSpec_specPrice), count = a.findViewById(R.id.edt_goodsSpec_goodsCount);
        assertEquals("4.00", price.getText().toString());
        count.setText("");
        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_save));
        // An empty count is refused before anything is sent; the typed price and count are then
        // saved into the first spec.
        assertEquals("请填写库存", tip());

        price.setText("4.50");
        count.setText("8");
        tap(a.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4.50", spec(pear).get("distributionCost"));
        assertEquals("8", spec(pear).get("currentCount"));
    }

    /**
     * GOODS-21 (what runs without AMap's engine and servers): the map screen opens on the place it is given and
     * confirms it back; its city list comes from the stand-in. Map drawing, reverse geocoding and the POI search
     * after a city is picked need AMap's native engine and servers, so the test stops before them.
     */
    @Test
    public void choosePlaceOnMap() throws Exception {
        server.loggedIn();
        row(server.state().table("regions", "all"), "cityCode", "330000", "cityName", "浙江", "parentCode", "0", "countryFlag", "0");
        row(server.state().table("regions", "all"), "cityCode", "330100", "cityName", "杭州", "parentCode", "330000");
        // The map screen is opened with a province, a city and an area code already chosen.
        Activity map = Robolectric.buildActivity(ChooseMapDistrictActivity.class, new Intent().putExtra("chooseProvinceName", "浙江")
                .putExtra("chooseProvinceCode", "330000").putExtra("chooseCityName", "杭州").putExtra("originAreaCode", "330106"))
                .setup().get();
        // Tapping the city name starts ChooseCityActivity for a result; its list holds plain city
        // names, loaded from the regions table.
        tap(map.findViewById(R.id.tv_chooseMapDistrict_cityName));
        Intent cities = Shadows.shadowOf(map).getNextStartedActivityForResult().intent;
        Activity c = Robolectric.buildActivity(ChooseCityActivity.class, cities).setup().get();
        server.await();
        ListView list = c.findViewById(R.id.list_chooseCity);
        assertEquals("杭州", list.getAdapter().getItem(0));
        tapRow(list, 0);
        // The city screen finishes with Activity.RESULT_OK, not the -111 used by the other
        // screens.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(c).getResultCode());

        // The city pick is never fed back to the map screen, so confirming returns the area code
        // and city from the opening intent.
        tap(map.findViewById(R.id.btn_chooseMapDistrict_confirm));
        Intent r = Shadows.shadowOf(map).getResultIntent();
        assertEquals(-111, Shadows.shadowOf(map).getResultCode());
        assertEquals("330106", r.getStringExtra("originAreaCode"));
        assertEquals("杭州", r.getStringExtra("chooseCityName"));
    }
}
