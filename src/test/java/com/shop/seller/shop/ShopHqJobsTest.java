/*
 * Robolectric tests that drive a headquarters-role seller through its management hub and
 * sub-screens against the stub server held by ServerRule. Each test first seeds the server's
 * per-seller tables and logs in through headquarters(). It then reaches a screen through the Mine
 * tab in hub() or by building it directly, and types and taps as a user would. Because requests
 * are answered asynchronously, every tap that saves or loads is followed by server.await() before
 * the test reads the stub's stored maps and tables. The order tap, await, read is what the
 * assertions rely on.
 */
package com.shop.seller.shop;

import static com.shop.seller.testing.ServerRule.tap;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.CommunityKnightsActivity;
import com.shop.seller.ui.activity.CustomDistributionFee_SqActivity;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.InvoiceAllocationActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.ShipAddressInfoActivity;
import com.shop.seller.ui.activity.ShopAddressWebActivity;
import com.shop.seller.ui.activity.ShopDeliveryActivity;
import com.shop.seller.ui.activity.ShopHeadquartersManageActivity;
import com.shop.seller.ui.activity.ShopMessageActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquarterAddressActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersGetOrderConfigureActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part SHOP: the headquarters (8802) hub, its order taking, ship-from address and community riders. */
@RunWith(RobolectricTestRunner.class)
public class ShopHqJobsTest {
    /**
     * A fresh rule per test, so each test starts with an empty stub state whose tables and maps
     * are keyed by the seller's id.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * The role must be set in the seller's info before logIn, because the login populates
     * CommonData.userType from it. The assertion proves the app now takes its headquarters
     * branches. hub() depends on this having run first.
     */
    private State.Seller headquarters() throws Exception {
        State.Seller s = server.newSeller();
        s.info.put("mainRole", "8802");
        server.logIn(s);
        assertEquals("8802", CommonData.userType);
        return s;
    }

    /**
     * Gets the screen of the given type opened from `from`, then awaits the server so the data
     * that screen requests on start is shown before the caller reads its views.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        T a = opened(from, type);
        server.await();
        return a;
    }

    /** The headquarters hub as the Mine tab opens it for an 8802 account. */
    private ShopHeadquartersManageActivity hub() {
        // setup() runs the activity through create, start and resume, and the await lets its first
        // loads finish before the Mine tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        // The mine fragment's view is only used after this tab switch and a second await, so its
        // rows are present when looked up.
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        // For an 8802 account this row leads to the headquarters hub rather than an ordinary shop
        // screen.
        tap(main.mineFragment.getView().findViewById(R.id.rl_ShopManage));
        return next(main, ShopHeadquartersManageActivity.class);
    }

    /**
     * Sets the text directly, so no input type or filter is applied; keyboard() below is the path
     * that goes through the input connection.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** SHOP-22: the headquarters hub, titled, opens its rows' screens; the service row is not open yet. */
    @Test
    public void headquartersHubRowsOpenTheirScreens() throws Exception {
        // Only the logged-in role matters here, so the returned seller is not kept.
        headquarters();
        ShopHeadquartersManageActivity hub = hub();
        assertTrue(com.shop.seller.start.Screens.texts(hub.getWindow().getDecorView()).contains("店铺管理"));
        // Pairs of row id and the screen class that row is expected to start.
        Object[][] rows = {
                {R.id.ll_shopMessage, ShopMessageActivity.class},
                {R.id.ll_orderConfigure, HeadquartersGetOrderConfigureActivity.class},
                {R.id.ll_knightsManagement, CommunityKnightsActivity.class},
                {R.id.shopDelivery, ShopDeliveryActivity.class},
                {R.id.ll_distributionManagement, DistributionManagementReActivity.class},
                {R.id.ll_headquartersInvoiceAllocation, InvoiceAllocationActivity.class}};
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // pass checks only the intent started by its own tap. A row that started nothing would
        // leave `started` null and fail the test.
        for (Object[] row : rows) {
            tap(hub.findViewById((Integer) row[0]));
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        tap(((com.shop.seller.common.ui.view.MerchantTitleBar) hub.findViewById(R.id.titleBar)).getRightBtn());
        assertEquals(com.shop.seller.ui.activity.MessageActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The service row starts no screen and only shows a toast.
        tap(hub.findViewById(R.id.ll_service));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    /** SHOP-24: the headquarters' order taking for its own goods, with 分钟未接单 and a brand's shipping time, is saved with its 保存 bar and the screen closes. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void headquartersOrderTakingIsSaved() throws Exception {
        // Native graphics mode gives views real measured sizes and positions, which the
        // side-by-side check on the brand's time box needs.
        State.Seller s = headquarters();
        // One system-wide time and one shop (brand) time are seeded. After the headquarters radio
        // is picked, the list is expected to show only the brand row.
        server.state().table("shipmentTimesSys", s.id).add(shipmentTime("t1", "生鲜", "24"));
        server.state().table("shipmentTimesShop", s.id).add(shipmentTime("t2", "品牌专区", "48"));
        ShopHeadquartersManageActivity hub = hub();
        tap(hub.findViewById(R.id.ll_orderConfigure));
        HeadquartersGetOrderConfigureActivity a = next(hub, HeadquartersGetOrderConfigureActivity.class);
        // Own-goods taking starts ticked, and the two taps below toggle the other two boxes.
        assertTrue(((CheckBox) a.findViewById(R.id.cb_self)).isChecked());
        tap(a.findViewById(R.id.cb_system));
        tap(a.findViewById(R.id.cb_get_self));
        android.view.View headquarters = a.findViewById(R.id.radio_headquarters);
        headquarters.setPressed(true);                     // a tap presses the radio
        tap(headquarters);
        ListView times = a.findViewById(R.id.lv_list);
        // Lets queued work run so the list's child rows exist before getChildAt(0) is read.
        com.shop.seller.start.Screens.idle();
        TextView name = times.getChildAt(0).findViewById(R.id.tv_goods_type_second);
        EditText hours = times.getChildAt(0).findViewById(R.id.edit_send_time);
        assertEquals("品牌专区", name.getText().toString());
        int[] n = new int[2], h = new int[2];                // the brand's time box stands beside its own name
        name.getLocationOnScreen(n);
        hours.getLocationOnScreen(h);
        // Checks that the name's vertical centre falls inside the time box's span. For example, a
        // name at 400 with height 40 has its centre at 420, and a box spanning 390..450 passes.
        assertTrue("the time box (" + h[1] + ".." + (h[1] + hours.getHeight()) + ") is not beside its name (" + n[1] + ".." + (n[1] + name.getHeight()) + ")",
                h[1] <= n[1] + name.getHeight() / 2 && n[1] + name.getHeight() / 2 <= h[1] + hours.getHeight());
        tap(hours);
        hours.setText("");                                    // the held 48 deleted
        // Sent as committed keyboard text, so the box's own input rules apply.
        keyboard(hours, "72");
        tap(a.findViewById(R.id.edit_time));
        type(a, R.id.edit_time, "");                          // the held 10 deleted
        keyboard(a.findViewById(R.id.edit_time), "半小时");      // 分钟未接单 is a number box: it takes no letters
        // The letters were refused, so the box is still empty.
        assertEquals("", ((TextView) a.findViewById(R.id.edit_time)).getText().toString());
        keyboard(a.findViewById(R.id.edit_time), "35");
        android.view.View decor = a.getWindow().getDecorView();
        assertEquals(1, java.util.Collections.frequency(com.shop.seller.start.Screens.texts(decor), "保存"));   // the title bar shows none
        TextView save = a.findViewById(R.id.btn_next);
        // The shop's own order-configure layout is inflated off-screen only to read its save bar's
        // colours as the reference.
        TextView shopSave = a.getLayoutInflater().inflate(R.layout.activity_getorder_configure, null).findViewById(R.id.tv_save);
        assertTrue("保存 is no filled bar", save.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        assertEquals(((android.graphics.drawable.ColorDrawable) shopSave.getBackground()).getColor(),    // the shop's 接单设置 bar's colours
                ((android.graphics.drawable.ColorDrawable) save.getBackground()).getColor());
        assertEquals(shopSave.getCurrentTextColor(), save.getCurrentTextColor());
        // Taps the save bar by its word on screen, then awaits the save request.
        com.shop.seller.start.Screens.tapWord(decor, "保存", save);
        server.await();
        // The values recorded for the choices made above: 35 typed minutes as overTime and flag 1
        // for the brand time list. The map is read again after the second save below.
        Map<String, Object> c = server.state().map("orderConfigure", s.id);
        assertEquals("0", c.get("orderTakingType"));
        assertEquals("3603", c.get("selfManageGoodsDispatchType"));
        assertEquals("1", c.get("shipmentTimeFlag"));
        assertEquals("35", c.get("overTime"));
        // Row 0 of the shop table is the seeded t2, now holding the typed 72 instead of 48.
        assertEquals("72", server.state().table("shipmentTimesShop", s.id).get(0).get("shipmentTime"));
        assertTrue(a.isFinishing());

        tap(hub.findViewById(R.id.ll_orderConfigure));            // reopened: 部分品牌商家 is still ticked, with its list
        // The same hub starts the screen again, so saved settings must be read back from the
        // server.
        a = next(hub, HeadquartersGetOrderConfigureActivity.class);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.radio_headquarters)).isChecked());
        times = a.findViewById(R.id.lv_list);
        // Row 0 is built straight from the adapter, so the check does not depend on the list
        // having laid out its children.
        assertEquals("品牌专区", ((TextView) times.getAdapter().getView(0, null, times).findViewById(R.id.tv_goods_type_second)).getText().toString());
        assertEquals("72", ((TextView) times.getAdapter().getView(0, null, times).findViewById(R.id.edit_send_time)).getText().toString());
        assertEquals("35", ((TextView) a.findViewById(R.id.edit_time)).getText().toString());   // 分钟未接单 reads the typed minutes
        // Saving again without changes must leave the brand time flag at 1.
        tap(a.findViewById(R.id.btn_next));
        server.await();
        assertEquals("1", c.get("shipmentTimeFlag"));
    }

    /** Text typed on the soft keyboard into the focused box. */
    /** SHOP-24: the keyboard's 下一项 from one brand's time box goes on to the next brand's, and what is typed there is saved for that brand. */
    @Test
    public void theKeyboardsNextTakesTheTypingToTheNextBrandsTime() throws Exception {
        // Three rows are seeded: a system row t1 and two shop rows, t2 and t3. After the
        // headquarters radio is picked, the list shows the two shop rows in that order.
        State.Seller s = headquarters();
        server.state().table("shipmentTimesSys", s.id).add(shipmentTime("t1", "生鲜", "24"));
        server.state().table("shipmentTimesShop", s.id).add(shipmentTime("t2", "品牌专区", "48"));
        server.state().table("shipmentTimesShop", s.id).add(shipmentTime("t3", "水果", "24"));
        ShopHeadquartersManageActivity hub = hub();
        tap(hub.findViewById(R.id.ll_orderConfigure));
        HeadquartersGetOrderConfigureActivity a = next(hub, HeadquartersGetOrderConfigureActivity.class);
        android.view.View headquarters = a.findViewById(R.id.radio_headquarters);
        headquarters.setPressed(true);
        tap(headquarters);
        ListView times = a.findViewById(R.id.lv_list);
        com.shop.seller.start.Screens.idle();
        EditText brand = times.getChildAt(0).findViewById(R.id.edit_send_time);
        EditText fruit = times.getChildAt(1).findViewById(R.id.edit_send_time);
        tap(brand);
        brand.setText("");
        keyboard(brand, "72");
        // Sends the keyboard's next action from the first brand's box. The test expects focus to
        // move to the second row's box, not to any other field.
        brand.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        com.shop.seller.start.Screens.idle();
        assertTrue(fruit.isFocused());
        fruit.setText("");
        keyboard(fruit, "36");
        tap(a.findViewById(R.id.btn_next));
        server.await();
        // Each typed value must land on its own row: 72 on t2 at index 0 and 36 on t3 at index 1.
        assertEquals("72", server.state().table("shipmentTimesShop", s.id).get(0).get("shipmentTime"));
        assertEquals("36", server.state().table("shipmentTimesShop", s.id).get(1).get("shipmentTime"));
    }

    /**
     * Commits text through the view's input connection as a soft keyboard does, so the EditText's
     * input type and filters apply, unlike setText. The idle afterwards lets text watchers run.
     */
    private static void keyboard(android.view.View box, String text) {
        box.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        com.shop.seller.start.Screens.idle();
    }

    /**
     * Builds one shipment-time row for the stub's tables. Only id, typeName and shipmentTime vary
     * between rows.
     */
    private static Map<String, Object> shipmentTime(String id, String typeName, String hours) {
        Map<String, Object> t = new HashMap<>();
        t.put("id", id);
        t.put("number", "2");
        t.put("typeName", typeName);
        t.put("flag", "1");
        t.put("shipmentTime", hours);
        return t;
    }

    /** SHOP-25 and SHOP-08: the ship-from address is added through the location page, listed, and its contact edited. */
    @Test
    public void shipFromAddressIsAddedAndEdited() throws Exception {
        State.Seller s = headquarters();
        // The profile screen is built directly rather than through the hub, and the logged-in
        // headquarters role still picks its labels.
        ShopMessageActivity profile = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        server.await();
        assertEquals("总部服务电话", ((TextView) profile.findViewById(R.id.tv_photos)).getText().toString());
        tap(profile.findViewById(R.id.ly_address));
        HeadquarterAddressActivity list = next(profile, HeadquarterAddressActivity.class);
        assertTrue(com.shop.seller.start.Screens.texts(list.getWindow().getDecorView()).contains("发货地址"));
        tap(list.findViewById(R.id.btn_add));
        ShipAddressInfoActivity edit = next(list, ShipAddressInfoActivity.class);
        type(edit, R.id.edit_name, "李四");
        type(edit, R.id.edit_phone, "13600000002");
        // Choosing the address starts the location page for a result, and the await lets any
        // request made on the tap finish first.
        tap(edit.findViewById(R.id.btn_choice_address));
        server.await();
        // The intent started for a result is kept so the same intent can be handed back with the
        // page's result below.
        Intent page = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ShopAddressWebActivity.class.getName(), page.getComponent().getClassName());
        // The page is built with that intent so it receives whatever extras the edit screen sent.
        ShopAddressWebActivity web = Robolectric.buildActivity(ShopAddressWebActivity.class, page).setup().get();
        com.alibaba.fastjson.JSONObject picked = new com.alibaba.fastjson.JSONObject();
        picked.put("address", "杭州市西湖区");
        picked.put("addressDetail", "文三路1号");
        picked.put("lon", "120.1");
        picked.put("lat", "30.2");
        web.onJsMethod("2102", picked, null);                  // the location page hands back its pick
        assertTrue(web.isFinishing());
        // Delivers the location page's result code and intent to the edit screen as Android would
        // on return, which fills in the picked address before saving.
        shadowOf(edit).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        tap(edit.findViewById(R.id.btn_save));
        server.await();
        // The stub's stored address map. It is read again after the edit below to check which
        // fields changed.
        Map<String, Object> a = server.state().map("headShopSendAddress", s.id);
        assertEquals("杭州市西湖区", a.get("sendAddress"));
        assertEquals("李四", a.get("sendSellerName"));
        assertTrue(edit.isFinishing());

        // A freshly built list loads from the server, so the row shown is the one just saved.
        list = Robolectric.buildActivity(HeadquarterAddressActivity.class).setup().get();
        server.await();
        ListView rows = list.findViewById(R.id.listview);
        android.view.View row = rows.getChildAt(0);
        // The row shows address and addressDetail joined with no separator.
        assertEquals("杭州市西湖区文三路1号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        tap(row.findViewById(R.id.img));
        edit = next(list, ShipAddressInfoActivity.class);
        type(edit, R.id.edit_name, "王五");
        tap(edit.findViewById(R.id.btn_save));
        server.await();
        // Only the name is retyped. The picked detail must survive the second save unchanged.
        assertEquals("王五", a.get("sendSellerName"));
        assertEquals("文三路1号", a.get("sendAddressDetail"));
    }

    /** SHOP-23: riders are listed after the dispatch-server login; adding one first asks for their fee, saved as distance tiers (a new fee starts on 阶梯), then as a fixed fee. */
    @Test
    public void communityRidersNeedAFeeBeforeAdding() throws Exception {
        State.Seller s = headquarters();
        // One rider is seeded with no rating field, yet its row shows a rating of 5.0.
        Map<String, Object> rider = new HashMap<>();
        rider.put("empId", "77");
        rider.put("empRealname", "骑士小王");
        rider.put("empPhone", "13500000003");
        server.state().table("communityKnights", s.id).add(rider);
        ShopHeadquartersManageActivity hub = hub();
        tap(hub.findViewById(R.id.ll_knightsManagement));
        CommunityKnightsActivity riders = next(hub, CommunityKnightsActivity.class);
        assertEquals(1, ((ListView) riders.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(java.util.Arrays.asList("骑士小王", "13500000003", "评分 ", "5.0"),   // the rating says what it is
                com.shop.seller.start.Screens.texts(((ListView) riders.findViewById(R.id.listview)).getChildAt(0)));

        // No fee has been saved yet, so adding a rider shows a tips dialog whose button leads to
        // the fee screen.
        tap(riders.findViewById(R.id.add_knights));
        server.await();
        tap(dialogView().findViewById(R.id.txt_tipsDialog_btn));   // 去配置配送费
        CustomDistributionFee_SqActivity fee = next(riders, CustomDistributionFee_SqActivity.class);
        // the first tier can't be deleted and shows no 删除
        android.view.ViewGroup tiers = fee.findViewById(R.id.ll_fanwei);
        // Child 1 of the tier container holds the first tier.
        assertTrue(!com.shop.seller.start.Screens.texts(tiers.getChildAt(1)).contains("删除"));
        // a new headquarters' fee starts as distance tiers: 阶梯 ticked, the fixed fee's form hidden
        assertTrue(((CheckBox) fee.findViewById(R.id.cb_jieti)).isChecked());
        assertTrue(!fee.findViewById(R.id.et_guding).isShown());
        // Adds a second tier row, which appears as child 2 and gets the 3–6 km values typed below.
        tap(fee.findViewById(R.id.ll_add_baoyou));                 // 0-3 km 5, 3-6 km 8, past 6 km each 1 km 3
        ((EditText) tiers.getChildAt(2).findViewById(R.id.et_max_km)).setText("6");
        ((EditText) tiers.getChildAt(2).findViewById(R.id.et_money)).setText("8");
        // The rate charged per kilometre past the last tier.
        type(fee, R.id.et_money_last, "3");
        tap(fee.findViewById(R.id.tv_btn_save));
        server.await();
        Map<String, Object> cost = server.state().map("communityCost", s.id);
        assertEquals("3801", cost.get("communityCostType"));
        // Three entries are expected: the two tiers plus the past-last rate. Entry 1 is the 3–6 km
        // tier typed as 8.
        assertEquals(3, ((java.util.List<?>) cost.get("communityCostList")).size());
        assertEquals("8", ((Map<?, ?>) ((java.util.List<?>) cost.get("communityCostList")).get(1)).get("cost"));
        assertTrue(fee.isFinishing());

        // Once a fee exists, adding a rider skips the dialog and opens a web view screen instead.
        tap(riders.findViewById(R.id.add_knights));
        server.await();
        assertEquals(GeneralWebViewActivity.class.getName(), shadowOf(riders).getNextStartedActivity().getComponent().getClassName());

        tap(riders.findViewById(R.id.custom_distribution));      // reopened: 阶梯 ticked with the saved tiers; then a fixed fee
        fee = next(riders, CustomDistributionFee_SqActivity.class);
        assertTrue(((CheckBox) fee.findViewById(R.id.cb_jieti)).isChecked());
        tiers = fee.findViewById(R.id.ll_fanwei);
        assertEquals("8", ((EditText) tiers.getChildAt(2).findViewById(R.id.et_money)).getText().toString());
        // Switching to the fixed fee shows its form, and the saved type is expected to change from
        // 3801 to 3802.
        tap(fee.findViewById(R.id.cb_guding));
        type(fee, R.id.et_guding, "6");
        tap(fee.findViewById(R.id.tv_btn_save));
        server.await();
        assertEquals("3802", cost.get("communityCostType"));
        assertEquals("6", cost.get("communityCost"));
    }

    /** SHOP-15 for a headquarters: only the rule for the goods it supplies is shown and saved. */
    @Test
    @SuppressWarnings("unchecked")
    public void headquartersSavesItsSupplyDeliveryRule() throws Exception {
        State.Seller s = headquarters();
        ShopHeadquartersManageActivity hub = hub();
        tap(hub.findViewById(R.id.ll_distributionManagement));
        DistributionManagementReActivity a = next(hub, DistributionManagementReActivity.class);
        // A headquarters sees only the supply-goods rule, under its own title.
        assertEquals("总部供货商品配送规则", ((TextView) a.findViewById(R.id.tv_title_gys)).getText().toString());
        tap(a.findViewById(R.id.ll_quanguo_gys));
        tap(a.findViewById(R.id.tv_btn_save));
        server.await();
        // The saved rule is nested in the stub state as dispatchInfo, then supplierMap, then
        // sellerInfo.
        Map<String, Object> supplier = (Map<String, Object>) server.state().map("dispatchInfo", s.id).get("supplierMap");
        assertEquals("1", ((Map<String, Object>) supplier.get("sellerInfo")).get("dispatchFreeType"));
        assertTrue(a.isFinishing());
    }
}
