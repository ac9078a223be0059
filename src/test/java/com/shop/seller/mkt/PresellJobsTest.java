/*
 * Drives the presell screens in Robolectric against the stub server held by ServerRule: the list
 * in PresellActivity, the create, view and edit form in CreatPreSellActivity, the goods picker and
 * a presell's order list. Each test seeds the server's state directly, through GoodsApi, OrdApi or
 * the presell helper, then taps through the screens. It calls server.await() so pending requests
 * can settle, and asserts on both the views and the maps the server holds. The maps the helpers
 * return are the server's own rows, so a save made through the app is visible in them afterwards.
 */
package com.shop.seller.mkt;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment;
import com.shop.seller.ui.marketingcenter.activity.CreatPreSellActivity;
import com.shop.seller.ui.marketingcenter.activity.PresellActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GoodsApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part MKT: presells (预售): the list, and creating, viewing, editing and stopping one. */
@RunWith(RobolectricTestRunner.class)
public class PresellJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /** A checkbox ticked by a finger (the screen counts only pressed changes). */
    private static void tick(Activity a, int id) {
        View box = a.findViewById(id);
        // Pressing before the tap and releasing after makes the change look like the user's;
        // idling the main looper then runs posted work before the caller checks any visibility.
        box.setPressed(true);
        tap(box);
        box.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tip() {
        // Assumes the latest dialog uses the tips layout; any other dialog gives a null view and
        // the getText call throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Without this idle the list has no laid-out children, and
        // findViewHolderForAdapterPosition would return null for every row.
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        return list;
    }

    private static EditText specPrice(Activity a) {
        // The first row under item_addgoods holds the presell price field; presells built by the
        // helper below have exactly one spec row.
        return ((ViewGroup) a.findViewById(R.id.item_addgoods)).getChildAt(0).findViewById(R.id.edit_advance_price);
    }

    /** The word of the row a form field sits in (its label, left of it). */
    private static String label(Activity a, int field) {
        // Relies on the field's parent keeping the label TextView as child 0; a layout that
        // reorders that row breaks this lookup.
        return ((TextView) ((ViewGroup) a.findViewById(field).getParent()).getChildAt(0)).getText().toString();
    }

    private static String time(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // %<t reuses the one Calendar for every field, and seconds are fixed at 00. For example,
        // time(-1) gives yesterday at the current hour and minute, so a presell from -1 to 3 has
        // begun and not yet ended.
        return String.format("%tY-%<tm-%<td %<tH:%<tM:00", c);
    }

    /** A presell of the seller's goods at 8.00 (spec price 10.00), delivered 1 to 3 days after payment. */
    private Map<String, Object> presell(State.Seller s, Map<String, Object> goods, int startDays, int endDays) {
        Map<String, Object> p = new LinkedHashMap<>();
        // A fresh id from the shared counter; orders point at a presell by storing this value as
        // their advanceSaleId.
        p.put("advanceSaleId", server.state().nextId());
        p.put("goodsId", goods.get("goodsId"));
        p.put("goodsName", goods.get("goodsName"));
        p.put("startTime", time(startDays));
        p.put("endTime", time(endDays));
        // The spec id comes from the goods' first spec, so specJson names a spec that really
        // belongs to the goods; the cast is unchecked.
        String spec = String.valueOf(((List<Map<String, Object>>) goods.get("goodsSpecList")).get(0).get("id"));
        // primeCost 10.00 matches the goods price given to addGoods, which the edit test's price
        // ceiling is checked against.
        p.put("specJson", "[{\"goodsSpecId\":\"" + spec + "\",\"specName\":\"\",\"primeCost\":\"10.00\",\"advanceSaleCost\":\"8.00\"}]");
        p.put("dispatchFlag", "1");
        p.put("buyerDispatchFlag", "0");
        p.put("fixedDispatchCostFlag", "0");
        p.put("sendDynamicFlag", "1");
        p.put("sendtimeJson", "[{\"sendWriteoffFlag\":\"0\",\"startDate\":\"1\",\"endDate\":\"3\"}]");
        p.put("groupFlag", "0");
        p.put("limitBuyFlag", "0");
        // Appending to the seller's advanceSales table is what makes the presell appear in the
        // list screen.
        server.state().table("advanceSales", s.id).add(p);
        return p;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void aPresellOfAChosenGoodsIsCreatedFromTheListAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        s.info.put("distributionRulesFlag", "1");
        GoodsApi.addGoods(server.state(), s.id, "苹果", "1500", "1401", "2800", "10.00", "100");
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        Screens.tall(home.findViewById(R.id.tv_creat_spellgroup));
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatPreSellActivity a = server.next(home, CreatPreSellActivity.class);
        tap(a.findViewById(R.id.btn_submit));
        // Submitting the empty form is refused with the missing-goods tip, and the activity stays
        // open.
        assertEquals("商品不能为空", tip());
        // the picker's word lies on the picture, so tapping the word picks
        assertEquals("选择商品", ((TextView) a.findViewById(R.id.tv_choice)).getText().toString());
        // A shared parent shows that the word and the picture sit in one container.
        assertEquals(a.findViewById(R.id.img_addGoods_item).getParent(), a.findViewById(R.id.tv_choice).getParent());

        tap(a.findViewById(R.id.img_addGoods_item));
        // Robolectric does not carry results between activities, so the picker is opened by hand
        // from the recorded intent and its result is fed back below.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        AllGoodsActivity picker = server.open(AllGoodsActivity.class, pick);
        ListView goods = picker.findViewById(R.id.list_all_goods);
        tapRow(goods, 0);
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets pending server work finish before the chosen goods' name is read.
        server.await();
        assertEquals("苹果", ((TextView) a.findViewById(R.id.goods_name)).getText().toString());

        specPrice(a).setText("8");
        MktJobsTest.pickDate(a, R.id.starttime, 0);
        MktJobsTest.pickDate(a, R.id.endtime, 1);
        tap(a.findViewById(R.id.cb_not_packagemail));
        tap(a.findViewById(R.id.btn_submit));
        // With goods, price and dates filled but no delivery method ticked, submit is refused; the
        // leading space is part of the expected text.
        assertEquals(" 请至少选择一种发货方式", tip());

        // tick rather than tap, because the form ignores checkbox changes that were not pressed.
        tick(a, R.id.cb_Support_distribution);
        tap(a.findViewById(R.id.radio_delivery_haspay));
        ((EditText) a.findViewById(R.id.edit_delivery_day_start)).setText("1");
        ((EditText) a.findViewById(R.id.edit_delivery_day_end)).setText("3");
        tap(a.findViewById(R.id.btn_submit));
        // Submit only asks for confirmation; the presell is sent after the dialog's confirm
        // button.
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("advanceSales", s.id).get(0);
        assertEquals("苹果", held.get("goodsName"));
        // The price is stored as typed, "8" and not "8.00", both here and in specJson.
        assertEquals("8", held.get("primeCostMin"));
        assertTrue(String.valueOf(held.get("specJson")).contains("\"advanceSaleCost\":\"8\""));
        assertTrue(String.valueOf(held.get("sendtimeJson")).contains("\"startDate\":\"1\""));

        // A freshly opened list shows the new presell as not yet started (未开始).
        View row = list(server.open(PresellActivity.class, new Intent())).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("苹果", ((TextView) row.findViewById(R.id.tv_presell_name)).getText().toString());
        assertEquals("未开始", ((TextView) row.findViewById(R.id.tv_activity_stay)).getText().toString());
    }

    @Test
    public void aRunningPresellOpensFromItsRowAndIsStopped() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> g = GoodsApi.addGoods(server.state(), s.id, "梨", "1500", "1401", "2800", "10.00", "100");
        // A waiting-group order is linked to a presell that began yesterday by copying the
        // presell's id onto the order.
        OrdApi.addOrder(server.state(), s.id, OrdApi.WAIT_GROUP, "1301").put("advanceSaleId", presell(s, g, -1, 3).get("advanceSaleId"));
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        View first = list(home).findViewHolderForAdapterPosition(0).itemView;
        // The row's order count, sales amount and buyer count all come from that one linked order.
        assertEquals("1份", ((TextView) first.findViewById(R.id.tv_presell_ordercount)).getText().toString());
        assertEquals("10.00元", ((TextView) first.findViewById(R.id.tv_presell_salesamount)).getText().toString());
        assertEquals("1人", ((TextView) first.findViewById(R.id.tv_presell_people)).getText().toString());
        assertEquals("购买人数", MktJobsTest.labelOf(first.findViewById(R.id.tv_presell_people)));
        tap(first);
        CreatPreSellActivity view = server.next(home, CreatPreSellActivity.class);
        assertEquals("进行中", ((TextView) view.findViewById(R.id.tv_icon)).getText().toString());
        assertEquals("8.00", specPrice(view).getText().toString());
        assertEquals("3", ((EditText) view.findViewById(R.id.edit_delivery_day_end)).getText().toString());
        assertEquals("开始时间", label(view, R.id.starttime));
        assertEquals("结束时间", label(view, R.id.endtime));
        // 订单数 / 销售额 / 购买人数 as its row reads them
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_ydy)).getText().toString());
        assertEquals("10.00", ((TextView) view.findViewById(R.id.tv_yts)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_pay)).getText().toString());

        // Ending the presell closes the view, and a freshly opened list then shows it as ended
        // (已结束).
        tap(view.findViewById(R.id.endbtn));
        server.await();
        assertTrue(view.isFinishing());
        View row = list(server.open(PresellActivity.class, new Intent())).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已结束", ((TextView) row.findViewById(R.id.tv_activity_stay)).getText().toString());
    }

    @Test
    public void anEditedPresellPriceMayNotPassTheGoodsPrice() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> g = GoodsApi.addGoods(server.state(), s.id, "梨", "1500", "1401", "2800", "10.00", "100");
        Map<String, Object> p = presell(s, g, 1, 3);
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        tap(list(home).findViewHolderForAdapterPosition(0).itemView);
        CreatPreSellActivity a = server.next(home, CreatPreSellActivity.class);
        TextView submit = a.findViewById(R.id.btn_submit);
        // Opening a saved presell shows 编辑; the first tap switches the form to editing and the
        // button to 确定, and the next tap submits.
        assertEquals("编辑", submit.getText().toString());
        tap(submit);
        assertEquals("确定", submit.getText().toString());

        // 12 is above the goods price of 10.00, so the save is refused and the stored specJson
        // keeps 8.00.
        specPrice(a).setText("12");
        tap(submit);
        server.await();
        assertEquals("预售团价不能大于商品原价", tip());
        assertTrue(String.valueOf(p.get("specJson")).contains("\"advanceSaleCost\":\"8.00\""));

        // 9 is under 10.00, so the save succeeds, closes the form and stores the typed "9".
        specPrice(a).setText("9");
        tap(submit);
        server.await();
        assertTrue(a.isFinishing());
        assertTrue(String.valueOf(p.get("specJson")).contains("\"advanceSaleCost\":\"9\""));
    }

    @Test
    public void anEditedPresellKeepsItsBuyersChoiceOfDeliveryDate() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> p = presell(s, GoodsApi.addGoods(server.state(), s.id, "梨", "1500", "1401", "2800", "10.00", "100"), 1, 3);
        // The flag is set on the stored row before the form opens, so the form loads it ticked.
        p.put("sendDateChooseFlag", "1");
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        tap(list(home).findViewHolderForAdapterPosition(0).itemView);
        CreatPreSellActivity a = server.next(home, CreatPreSellActivity.class);
        assertTrue(((CheckBox) a.findViewById(R.id.cb_sendDateChooseFlag)).isChecked());
        TextView submit = a.findViewById(R.id.btn_submit);
        // The first tap enters editing and the second saves unchanged; the assertion below shows
        // the save keeps the flag at "1".
        tap(submit);
        tap(submit);
        server.await();
        assertTrue(a.isFinishing());
        assertEquals("1", p.get("sendDateChooseFlag"));
    }

    @Test
    public void aNewPresellsGroupBuyingCanBeTickedBeforeItsGoodsIsChosen() throws Exception {
        server.loggedIn();
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatPreSellActivity a = server.next(home, CreatPreSellActivity.class);
        // Group buying is toggled on a new form with no goods chosen; the people section shows on
        // the first tick and hides on the second.
        tick(a, R.id.cb_advance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_advanced_people).getVisibility());
        tick(a, R.id.cb_advance);
        assertEquals(View.GONE, a.findViewById(R.id.view_advanced_people).getVisibility());
    }

    /** A presell's orders, from its row's view (查看订单). */
    private AdvanceSaleOrderListActivity orders(PresellActivity home, int row) {
        tap(list(home).findViewHolderForAdapterPosition(row).itemView);
        CreatPreSellActivity view = server.next(home, CreatPreSellActivity.class);
        // From the presell's view, ly_afterSale leads to that presell's order list.
        tap(view.findViewById(R.id.ly_afterSale));
        return server.next(view, AdvanceSaleOrderListActivity.class);
    }

    /** ORD-05: after one presell's orders were filtered by 下单时间, another presell's orders open unfiltered. */
    @Test
    public void anotherPresellsOrdersOpenUnfilteredAfterOnesWereFiltered() throws Exception {
        State.Seller s = server.loggedIn();
        // Both presells began yesterday; the second is added last, which puts it at row 0.
        Map<String, Object> first = presell(s, GoodsApi.addGoods(server.state(), s.id, "梨", "1500", "1401", "2800", "10.00", "100"), -1, 3);
        Map<String, Object> second = presell(s, GoodsApi.addGoods(server.state(), s.id, "桃", "1500", "1401", "2800", "10.00", "100"), -1, 3);
        // Each presell gets one completed order with a different order time, so a date filter left
        // over from the first list would hide the second presell's order.
        Map<String, Object> april = OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301"), may = OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301");
        april.put("advanceSaleId", first.get("advanceSaleId"));
        april.put("orderTime", "2026-04-03 10:00");
        may.put("advanceSaleId", second.get("advanceSaleId"));
        may.put("orderTime", "2026-05-10 10:00");
        PresellActivity home = server.open(PresellActivity.class, new Intent());
        AdvanceSaleOrderListActivity pears = orders(home, 1); // the newest presell is listed first
        tap(pears.findViewById(R.id.tv_filter));
        server.await();
        // The filter opens as a popup window, fetched through the application's shadow rather than
        // the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.rl_tidy_goods));
        // Idling after expanding the popup lets its hidden options appear before they are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(pop.findViewById(R.id.tv_xiadan));
        // Each of these two taps is followed by a date pick, setting the two ends of the
        // order-time range.
        tap(pop.findViewById(R.id.rl_goods_type));
        Screens.pickDate(2026, 4, 1);
        tap(pop.findViewById(R.id.rl_send_type));
        Screens.pickDate(2026, 4, 5);
        tap(pop.findViewById(R.id.tv_confirm));
        server.await();
        // Going back closes the filtered list before the second presell's orders are opened from
        // the same home list.
        tap(pears.findViewById(R.id.iv_back));

        AdvanceSaleOrderListActivity peaches = orders(home, 0);
        assertEquals("桃", ((TextView) peaches.findViewById(R.id.tv_title)).getText().toString());
        // Taps the tab at index 4 and reads the list of the fragment at the same index; one row
        // means the second presell's order is shown, with no filter carried over.
        tap(((ViewGroup) peaches.getTabLayout().getChildAt(0)).getChildAt(4));
        server.await();
        ListView rows = ((AdvanceSaleOrderListFragment) peaches.getList_fragment().get(4)).lv_listview;
        assertEquals(1, rows.getAdapter().getCount());
    }
}
