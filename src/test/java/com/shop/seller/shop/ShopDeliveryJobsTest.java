/*
 * Robolectric tests that drive the shop's delivery settings from the shop-manage hub against the
 * stub server: free-delivery ranges and fee tiers, couriers, auto-dispatch and the pick-up-only
 * case. fromHub() builds the hub, waits for its load, taps a tile and waits again for the opened
 * screen to load. The fee sub-screen is built by hand from the Intent its parent started, and its
 * result is passed back through receiveResult(), which the parent must receive before its own
 * save. Every check on saved values reads the server's state() maps, mostly the localMap under
 * dispatchInfo.
 */
package com.shop.seller.shop;

import static com.shop.seller.testing.ServerRule.tap;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.shop.seller.R;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.CustomDistributionFeeActivity;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.InvoiceAllocationActivity;
import com.shop.seller.ui.activity.RelationUserActivity;
import com.shop.seller.ui.activity.ShopDeliveryActivity;
import com.shop.seller.ui.activity.ShopManageActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part SHOP: delivery range and fees, the shop's couriers, auto-dispatch to 365 riders. */
@RunWith(RobolectricTestRunner.class)
public class ShopDeliveryJobsTest {
    /**
     * Holds the stub server whose state() the tests seed before a screen opens and read after a
     * save.
     */
    @Rule public ServerRule server = new ServerRule();

    /** The screen a tile of the shop-manage hub opens. */
    private <T extends Activity> T fromHub(int tile, Class<T> type) {
        ShopManageActivity hub = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        // Waits for the hub's requests to finish before a tile is tapped.
        server.await();
        tap(hub.findViewById(tile));
        T a = opened(hub, type);
        // A second wait lets the opened screen's own load requests settle before the caller
        // inspects it.
        server.await();
        return a;
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private void clickDialog(int id) {
        // Dialog buttons can send requests, so each tap is followed by a wait before anything is
        // asserted.
        tap(dialogView().findViewById(id));
        server.await();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> localRule(State st, String sellerId) {
        // Follows dispatchInfo, then localMap, then sellerInfo; the unchecked casts throw if a
        // level is missing or has another type.
        return (Map<String, Object>) ((Map<String, Object>) st.map("dispatchInfo", sellerId).get("localMap")).get("sellerInfo");
    }

    /** SHOP-15: conditional free delivery with its ranges and a new shop's distance tiers, typed on the fee screen, are saved. */
    @Test
    public void deliveryRangesAndCustomFeeAreSaved() throws Exception {
        State.Seller s = server.loggedIn();
        DistributionManagementReActivity a = fromHub(R.id.ly_shop_distribution, DistributionManagementReActivity.class);
        View help = a.findViewById(R.id.iv_baoyou_web);   // 包邮方式说明 lies on its 40 dp control
        assertTrue(Screens.tall(help).getWidth() > 0);
        assertEquals(java.util.Collections.singletonList("包邮方式说明"), com.shop.seller.start.Screens.texts((View) help.getParent()));
        tap(a.findViewById(R.id.ll_zhiding));
        // With conditional free delivery picked and its first row left blank, saving only shows
        // the toast that both amount and distance are required.
        tap(com.shop.seller.start.Screens.withText(a.getWindow().getDecorView(), "保存"));   // the bar below the form
        assertEquals("指定条件金额不能为空，指定条件公里不能为空", ShadowToast.getTextOfLatestToast());
        View row = ((ViewGroup) a.findViewById(R.id.ll_fanwei)).getChildAt(0);
        type(row, R.id.et_money, "50");
        type(row, R.id.et_gongli, "3");
        type(a.findViewById(android.R.id.content), R.id.et_chaochu_money, "100");
        type(a.findViewById(android.R.id.content), R.id.et_chaochu_gongli, "5");
        tap(a.findViewById(R.id.ll_guize));

        assertEquals("设置配送费 >", ((android.widget.TextView) a.findViewById(R.id.tv_shezhi)).getText().toString());
        tap(a.findViewById(R.id.tv_shezhi));
        Intent feeIntent = shadowOf(a).getNextStartedActivity();
        // The fee screen is built from the Intent the parent started, so it receives whatever
        // extras the parent put in it.
        CustomDistributionFeeActivity fee = Robolectric.buildActivity(CustomDistributionFeeActivity.class, feeIntent).setup().get();
        assertTrue(com.shop.seller.start.Screens.texts(fee.getWindow().getDecorView()).contains("自定义配送费"));
        // a new shop's fee starts as distance tiers: 阶梯 ticked, the fixed fee's field hidden
        assertTrue(((android.widget.CheckBox) fee.findViewById(R.id.cb_jieti)).isChecked());
        assertTrue(!fee.findViewById(R.id.et_guding).isShown());
        // the open-ended last tier says what it is; the row that no save reads is hidden
        assertEquals(java.util.Arrays.asList("超过", "3", "公里后 每", "1", "公里 加", "2", "元"), Screens.texts(fee.findViewById(R.id.ll_last_menka)));
        assertTrue(!fee.findViewById(R.id.et_min_km_1).isShown());
        // the first tier can't be deleted and shows no 删除; a tier added after it has one
        ViewGroup tiers = fee.findViewById(R.id.ll_fanwei);
        // Child 1 of the tier container is the first tier, which has no 删除, and the tier added by
        // the next tap lands at child 2.
        assertTrue(!Screens.texts(tiers.getChildAt(1)).contains("删除"));
        tap(fee.findViewById(R.id.ll_add_baoyou));
        assertTrue(Screens.texts(tiers.getChildAt(2)).contains("删除"));
        tap(fee.findViewById(R.id.cb_guding));
        // With the fixed fee chosen and its field cleared, the save is refused with a toast.
        type(fee.findViewById(android.R.id.content), R.id.et_guding, "");
        tap(fee.findViewById(R.id.tv_btn_save));
        assertEquals("请填写配送费价格", ShadowToast.getTextOfLatestToast());
        tap(fee.findViewById(R.id.cb_jieti));
        tap(fee.findViewById(R.id.tv_btn_save));
        // Back on tiers, the added tier's empty fields block the save until they are filled.
        assertEquals("填写内容不完全", ShadowToast.getTextOfLatestToast());
        type(tiers.getChildAt(2), R.id.et_max_km, "6");
        type(tiers.getChildAt(2), R.id.et_money, "8");
        type(fee.findViewById(android.R.id.content), R.id.et_money_last, "3");
        tap(fee.findViewById(R.id.tv_btn_save));
        assertTrue(fee.isFinishing());
        shadowOf(a).receiveResult(feeIntent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());

        tap(a.findViewById(R.id.tv_btn_save));
        server.await();
        Map<String, Object> rule = localRule(server.state(), s.id);
        assertEquals("2", rule.get("dispatchFreeType"));
        // After a tier save, both the cost type and the charge type carry the same code, and the
        // code is still there after the screen is reopened.
        assertEquals("3801", rule.get("dispatchCostType"));
        assertEquals("3801", rule.get("dispatchChargeType"));
        Map<?, ?> local = (Map<?, ?>) server.state().map("dispatchInfo", s.id).get("localMap");
        List<?> ranges = (List<?>) local.get("dispatchFreeList");
        // Two free-delivery entries come back for one typed row and the 超出 fields; the middle-row
        // test gets three for two rows.
        assertEquals(2, ranges.size());
        assertEquals("50", ((Map<?, ?>) ranges.get(0)).get("orderCostMin"));
        List<?> charges = (List<?>) local.get("dispatchChargeList");   // 0-3 km 5, 3-6 km 8, past 6 km each 1 km 3
        assertEquals(3, charges.size());
        // Tier fields follow tier()'s order of start, end, cost and flag: the tier added and typed
        // covers 3 to 6 km for 8 with flag 0.
        assertEquals(java.util.Arrays.asList("3", "6", "8", "0"), tier(charges.get(1)));
        // In the open-ended last tier the second field is the step: past 6 km, each 1 km costs 3,
        // and it is the only tier here with flag 1.
        assertEquals(java.util.Arrays.asList("6", "1", "3", "1"), tier(charges.get(2)));
        assertTrue(a.isFinishing());

        a = fromHub(R.id.ly_shop_distribution, DistributionManagementReActivity.class);   // reopened, the tiers stay set
        // Saving again under another free-delivery mode keeps the stored tiers: the charge type
        // and the three tiers are unchanged.
        tap(a.findViewById(R.id.ll_bufen));
        tap(a.findViewById(R.id.tv_btn_save));
        server.await();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3801", localRule(server.state(), s.id).get("dispatchCostType"));
        assertEquals(3, ((List<?>) ((Map<?, ?>) server.state().map("dispatchInfo", s.id).get("localMap")).get("dispatchChargeList")).size());
    }

    /** SHOP-15: a range and a tier deleted from the middle leave the rows below them their own values. */
    @Test
    public void middleRangeAndTierAreDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        DistributionManagementReActivity a = fromHub(R.id.ly_shop_distribution, DistributionManagementReActivity.class);
        tap(a.findViewById(R.id.ll_zhiding));
        ViewGroup ranges = a.findViewById(R.id.ll_fanwei);
        tap(a.findViewById(R.id.ll_add_baoyou));
        tap(a.findViewById(R.id.ll_add_baoyou));
        // This holds the third range row itself, so after row 1 is deleted the same view, now at
        // index 1, still receives the typed 80 and 6.
        View range = ranges.getChildAt(2);
        tap(ranges.getChildAt(1).findViewById(R.id.iv_delte));
        type(ranges.getChildAt(0), R.id.et_money, "50");
        type(ranges.getChildAt(0), R.id.et_gongli, "3");
        type(range, R.id.et_money, "80");
        type(range, R.id.et_gongli, "6");
        type(a.findViewById(android.R.id.content), R.id.et_chaochu_money, "100");
        type(a.findViewById(android.R.id.content), R.id.et_chaochu_gongli, "9");
        tap(a.findViewById(R.id.ll_guize));
        tap(a.findViewById(R.id.tv_shezhi));
        Intent feeIntent = shadowOf(a).getNextStartedActivity();
        CustomDistributionFeeActivity fee = Robolectric.buildActivity(CustomDistributionFeeActivity.class, feeIntent).setup().get();
        ViewGroup tiers = fee.findViewById(R.id.ll_fanwei);
        tap(fee.findViewById(R.id.ll_add_baoyou));
        tap(fee.findViewById(R.id.ll_add_baoyou));
        // This keeps the last of three tiers; deleting child 2 moves it up, and its typed 6 km and
        // 8 appear as the second saved tier.
        View tier = tiers.getChildAt(3);
        tap(tiers.getChildAt(2).findViewById(R.id.iv_delete));
        type(tier, R.id.et_max_km, "6");
        type(tier, R.id.et_money, "8");
        type(fee.findViewById(android.R.id.content), R.id.et_money_last, "3");
        tap(fee.findViewById(R.id.tv_btn_save));
        shadowOf(a).receiveResult(feeIntent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());

        tap(a.findViewById(R.id.tv_btn_save));
        server.await();
        Map<?, ?> local = (Map<?, ?>) server.state().map("dispatchInfo", s.id).get("localMap");
        List<?> free = (List<?>) local.get("dispatchFreeList");
        assertEquals(3, free.size());
        // The kept row's amount and distance land in the second saved entry, so values follow
        // their row and do not shift by position.
        assertEquals(java.util.Arrays.asList("80", "6"), java.util.Arrays.asList(((Map<?, ?>) free.get(1)).get("orderCostMin"), ((Map<?, ?>) free.get(1)).get("dispatchKmMin")));
        List<?> charges = (List<?>) local.get("dispatchChargeList");
        assertEquals(3, charges.size());
        assertEquals(java.util.Arrays.asList("3", "6", "8", "0"), tier(charges.get(1)));
    }

    private static List<Object> tier(Object t) {
        Map<?, ?> m = (Map<?, ?>) t;
        // Reduces a saved tier to its start, end-or-step, cost and flag, in the order the
        // assertions compare them.
        return java.util.Arrays.asList(m.get("startOverKm"), m.get("endEachKm"), m.get("cost"), m.get("flag"));
    }

    /** SHOP-16: a courier is added, renamed (keeping its id) and deleted; the server's list follows. */
    @Test
    public void couriersAreAddedEditedAndDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        ShopDeliveryActivity a = fromHub(R.id.ly_shopsender, ShopDeliveryActivity.class);
        tap(a.findViewById(R.id.addShopDelivery));
        View panel = ((ViewGroup) dialogView().findViewById(android.R.id.content)).getChildAt(0);   // a white panel with a width
        // The dialog's first content child must have a background and a width of at least 280
        // pixels.
        assertTrue(panel.getBackground() != null && panel.getWidth() >= 280);
        assertEquals(java.util.Arrays.asList("关闭", "添加商家配送员", "填写配送员的姓名和手机号", "获取密码", "取消", "确定"), Screens.texts(panel));
        Screens.tall(panel.findViewById(R.id.btn_askDialog_confirm));
        type(dialogView(), R.id.edit_name, "张三");
        type(dialogView(), R.id.edit_phone, "13700000001");
        clickDialog(R.id.btn_askDialog_confirm);
        List<Map<String, Object>> senders = server.state().table("senders", s.id);
        assertEquals(1, senders.size());
        // The id assigned on creation is kept to check that renaming does not replace the courier.
        Object id = senders.get(0).get("sellerSenderId");
        ListView list = a.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.emptyhint).getVisibility());   // 暂无配送员~ goes with the first courier

        tap(withText(list, "张三"));                              // the courier's name (the phone below it calls)
        clickDialog(R.id.btn_askDialog_confirm);                 // 编辑
        type(dialogView(), R.id.edit_name, "张三丰");
        clickDialog(R.id.btn_askDialog_confirm);                 // 完成
        // The list fetched before the edit is read again here, and it already shows the new name
        // under the same id.
        assertEquals("张三丰", senders.get(0).get("senderName"));
        assertEquals(id, senders.get(0).get("sellerSenderId"));

        tap(withText(list, "张三丰"));
        clickDialog(R.id.btn_askDialog_cancel);                  // 删除
        clickDialog(R.id.btn_askDialog_confirm);                 // confirm the deletion
        // The table is fetched again after the deletion, and the adapter must be empty, which
        // brings back the empty hint.
        assertTrue(server.state().table("senders", s.id).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyhint).getVisibility());   // the deleted row goes, 暂无配送员~ again
    }

    /** SHOP-17: turning auto-dispatch on needs a linked runner account; once linked it is saved, keeping the stored vehicle and coupon choice. */
    @Test
    public void autoDispatchNeedsALinkedRunnerAccount() throws Exception {
        State.Seller s = server.loggedIn();
        // The seeded flag, vehicle and coupon values show which saved values come from the taps
        // that follow.
        Map<String, Object> c = server.state().map("invoiceConfigure", s.id);
        c.put("deliveryFlag", "0");
        c.put("deliveryTools", "7400");
        c.put("couponFlag", "1");
        InvoiceAllocationActivity a = fromHub(R.id.ly_shopdispatch, InvoiceAllocationActivity.class);
        View toggle = a.findViewById(R.id.btn_switch);   // the switch is a thumb high and carries its 关闭
        Screens.tall(toggle);
        assertEquals(java.util.Collections.singletonList("关闭"), com.shop.seller.start.Screens.texts((View) toggle.getParent()));
        tap(toggle);
        clickDialog(R.id.btn_askDialog_confirm);
        for (int radio : new int[] {R.id.car_radio, R.id.youhui_radio}) {    // a tap presses the radio
            View v = a.findViewById(radio);
            assertTrue(v.isShown());
            // Each radio is pressed as well as tapped before the submit.
            v.setPressed(true);
            tap(v);
        }
        tap(a.findViewById(R.id.btn_submit));
        clickDialog(R.id.btn_askDialog_confirm);
        // With no linked runner account the flag stays 0, and the next dialog offers to bind one.
        assertEquals("0", c.get("deliveryFlag"));
        clickDialog(R.id.btn_askDialog_confirm);                 // 去绑定
        assertEquals(RelationUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Linking an account on the seller's info lets the same submit pass without reopening the
        // screen.
        s.info.put("linkPaotuiId", "9001");
        tap(a.findViewById(R.id.btn_submit));
        clickDialog(R.id.btn_askDialog_confirm);
        assertEquals("1", c.get("deliveryFlag"));
        // The saved vehicle and coupon values follow the two radios tapped above, not the seeded
        // 7400 and 1.
        assertEquals("7401", c.get("deliveryTools"));
        assertEquals("0", c.get("couponFlag"));
        assertTrue(a.isFinishing());
    }

    /** SHOP-15 rests on SHOP-14: a pick-up-only shop has no delivery rules to set, and the link leads to order taking. */
    @Test
    public void pickUpOnlyShopIsSentToOrderTaking() throws Exception {
        State.Seller s = server.loggedIn();
        // This dispatch type, seeded before the screen opens, hides the shop's own delivery
        // section and shows the link to order taking.
        server.state().map("orderConfigure", s.id).put("selfManageGoodsDispatchType", "3602");
        DistributionManagementReActivity a = fromHub(R.id.ly_shop_distribution, DistributionManagementReActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bendian_content).getVisibility());
        assertEquals("去开通商家配送 >", ((android.widget.TextView) a.findViewById(R.id.tv_kaitong_peisong)).getText().toString());
        tap(a.findViewById(R.id.tv_kaitong_peisong));
        assertEquals(com.shop.seller.ui.activity.GetOrderConfigureActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
