/*
 * Drives a seller app's headquarters marketing screens under Robolectric against the stub server
 * held by ServerRule, and checks both what the screens show and the rows the stub keeps in its
 * per-seller tables. Every test starts with hq(), which logs in a seller with mainRole 8802 and
 * seeds two branch stores, 城东店 in 杭州市 and 城西店 in 宁波市, so the store picker, the city filter and the
 * 门店 tabs always see one province with two cities. Tests put rows straight into server.state()
 * tables, open a screen and tap through it. After any tap that talks to the server they call
 * server.await() before asserting on state. Shared helpers pick the first city's store, find title
 * bars and lists, and apply or reset the 总部 tab's city filter; further steps come from MktJobsTest
 * and Screens.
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
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.jhps.activity.JhpsOrderDetailActivity;
import com.shop.seller.ui.jhps.fragment.DeliveryGroupFragment;
import com.shop.seller.ui.marketingcenter.activity.ActiveDataActivity;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersShopActivityActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersPreSellActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersPresellActivity;
import com.shop.seller.ui.marketingcenter.activity.PresellActivity;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.HeadquartersSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.SpellGroupListActivity;
import com.shop.seller.ui.marketingcenter.activity.SelectStoreActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part MKT: a headquarters' marketing: its own activities for chosen stores, their filter and data. */
@RunWith(RobolectricTestRunner.class)
public class MktHqJobsTest {
    /**
     * JUnit makes a new instance of this class for each test method, so each test gets its own
     * ServerRule; open, next, await, newSeller, logIn and state() all go through it.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Returns the screen's R.id.recycler list after running every task queued on the main looper.
     * That lets layout happen, so findViewHolderForAdapterPosition, which returns null for rows
     * not yet laid out, can find the rows callers read.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        return list;
    }

    /**
     * Depth-first search of a view tree for the first MerchantTitleBar: the view itself if it is
     * one, else each child in index order, returning null when none is found. Callers pass an
     * activity's decor view so the whole window is searched.
     */
    private static MerchantTitleBar titleBar(View v) {
        if (v instanceof MerchantTitleBar) return (MerchantTitleBar) v;
        // The instanceof test in the loop condition both guards the cast and ends the loop at once
        // for a leaf view, which then yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MerchantTitleBar found = titleBar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps btn_shop, ticks the stores of the picker's first city (杭州市: 城东店) and hands the choice back. */
    private void pickStores(Activity a) throws Exception {
        // Tapping the form's store row starts the picker for a result; the form stays open
        // underneath and receives the choice at the end.
        tap(a.findViewById(R.id.btn_shop));
        SelectStoreActivity picker = server.next(a, SelectStoreActivity.class);
        ExpandableListView cities = picker.findViewById(R.id.menu_lvmenu_right);
        // the cities beside the provinces, not under them
        assertEquals(picker.findViewById(R.id.side_menu_left).getTop(), cities.getTop());
        // Group 0 of the city list is the province-wide 全部 entry, so group 1 is the first seeded
        // city, 杭州市, whose only store is 城东店.
        tap(MktJobsTest.shownGroup(cities, 1).findViewById(R.id.check_city));
        // The title bar's right button ends the choice and sets the picker's result intent, whose
        // message counts the ticked stores: one here.
        tap(titleBar(picker.getWindow().getDecorView()).btn_titleBar_right);
        assertEquals("共选择1家门店", shadowOf(picker).getResultIntent().getStringExtra("message"));
        // Robolectric does not carry a result back on its own, so the request intent the form
        // started and the picker's result intent are handed to the form's onActivityResult with
        // result code -111. Without this step the form still has no stores, and its submit keeps
        // showing 请添加关联店铺.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -111, shadowOf(picker).getResultIntent());
    }

    /**
     * Taps the row at position in the list found by id; the cast means id must name an AbsListView
     * such as a ListView, or a ClassCastException follows.
     */
    private static void tapItem(Activity a, int id, int position) {
        tapRow((AbsListView) a.findViewById(id), position);
    }

    /**
     * Builds the logged-in headquarters seller: mainRole 8802 goes into its info before logIn,
     * then the two stores follow in order. That order is relied on: 101 城东店 comes first, so it is
     * row 0 of the 门店 tabs and the store under the picker's first city. 102 城西店 in 宁波市 is the one
     * the second-city filter keeps.
     */
    private State.Seller hq() throws Exception {
        State.Seller hq = server.newSeller();
        hq.info.put("mainRole", "8802");
        server.logIn(hq);
        // The picker counts type 8701 as 直营 and 8702 as 加盟, as the (直营1家/加盟1家） message for both
        // stores and (直营1家/加盟0家） for store 101 alone show.
        store(hq, "101", "城东店", "8701", "330100", "杭州市");
        store(hq, "102", "城西店", "8702", "330200", "宁波市");
        return hq;
    }

    /**
     * Appends one branch store row to the headquarters' branchStores table. Every store gets
     * province 330000 浙江省, so the picker shows a single province and the stores differ only by
     * city and type.
     */
    private void store(State.Seller hq, String id, String name, String type, String city, String cityName) {
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("branchStoreId", id);
        st.put("shopName", name);
        st.put("branchStoreType", type);
        st.put("provinceCode", "330000");
        st.put("provinceName", "浙江省");
        st.put("cityCode", city);
        st.put("cityName", cityName);
        server.state().table("branchStores", hq.id).add(st);
    }

    /**
     * Formats the current local time, moved by plus days, as year-month-day hour:minute with
     * seconds fixed at 00; %<t reuses the one Calendar argument for each later field. Adding to
     * DAY_OF_MONTH carries into month and year, so offsets work across month ends. day(-1) and
     * day(3) bracket now, and day(1) gives a start still ahead; substring(0, 10) of the result is
     * the bare date.
     */
    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return String.format("%tY-%<tm-%<td %<tH:%<tM:00", c);
    }

    /** A running headquarters coupon linked to one of its stores. */
    private Map<String, Object> coupon(State.Seller hq, String name, String storeId, String storeName, String city, String type) {
        Map<String, Object> c = new LinkedHashMap<>();
        // A fresh id from the stub state; test orders point at the coupon by putting this value as
        // their couponId.
        c.put("couponId", server.state().nextId());
        c.put("couponName", name);
        // Started a day ago and ending in three days, so the coupon counts as running whenever the
        // test runs.
        c.put("startTime", day(-1));
        c.put("endTime", day(3));
        c.put("cost", "5.00");
        // buyCostLimit, totalCount and getMax feed the row texts 满20.00元可用 and 限领1张/共发放100张 that
        // the city filter test checks.
        c.put("buyCostLimit", "20.00");
        c.put("totalCount", "100");
        c.put("getMax", "1");
        c.put("useDescription", "到店使用");
        c.put("storeType", "8802");
        // Built by string concatenation into a one-element JSON array naming the linked store with
        // its city code and type; its shopName is what the row's 关联门店 text shows.
        c.put("branchStoreJson", "[{\"branchStoreId\":\"" + storeId + "\",\"shopName\":\"" + storeName + "\",\"cityCode\":\"" + city
                + "\",\"branchStoreType\":\"" + type + "\"}]");
        // Saved under the headquarters' id, unlike a store's own coupon, which a test saves under
        // the store id 101.
        server.state().table("coupons", hq.id).add(c);
        return c;
    }

    /**
     * A first submit without stores must show 请添加关联店铺 and save nothing. A second submit after
     * pickStores must save one row whose tier is 50.00,5.00 and whose stores name 城东店 and not 城西店.
     */
    @Test
    public void aHeadquartersScanToPayIsCreatedForThePickedStoresOnly() throws Exception {
        State.Seller hq = hq();
        HeadquartersScanToPayActivity home = server.open(HeadquartersScanToPayActivity.class, new Intent());
        // tv_creat_spellgroup is the create entry on this screen too; tapping it starts the create
        // form.
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatHeadquartersScanToPayActivity a = server.next(home, CreatHeadquartersScanToPayActivity.class);
        assertEquals("创建扫码买单优惠", titleBar(a.getWindow().getDecorView()).txt_titleBar_title.getText().toString());
        assertTrue(!a.findViewById(R.id.btns).isShown());
        MktJobsTest.pickDate(a, R.id.starttime, 0);
        MktJobsTest.pickDate(a, R.id.endtime, 1);
        // The first child of ly_addfullreduction is the first tier row, already there on a new
        // form; its full and subtract fields take 50 and 5.
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("50");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("5");
        tap(a.findViewById(R.id.bt_submit));
        // await lets any request from the submit come back before the toast and the table are
        // checked; the form must stop before saving.
        server.await();
        assertEquals("请添加关联店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("payByCodes", hq.id).isEmpty());

        pickStores(a);
        tap(a.findViewById(R.id.bt_submit));
        server.await();
        // get(0) is the only row, since the first submit left the table empty.
        Map<String, Object> held = server.state().table("payByCodes", hq.id).get(0);
        // The entered 50 and 5 are kept as two-decimal amounts joined by a comma.
        assertEquals("50.00,5.00", held.get("fullSub1"));
        assertTrue(String.valueOf(held.get("branchStoreJson")).contains("城东店"));
        assertTrue(!String.valueOf(held.get("branchStoreJson")).contains("城西店"));
    }

    /** Opens a new headquarters scan-to-pay form and, from its store row, the store picker. */
    private SelectStoreActivity newScanToPayStorePicker() throws Exception {
        HeadquartersScanToPayActivity home = server.open(HeadquartersScanToPayActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatHeadquartersScanToPayActivity a = server.next(home, CreatHeadquartersScanToPayActivity.class);
        tap(a.findViewById(R.id.btn_shop));
        return server.next(a, SelectStoreActivity.class);
    }

    /** MKT-24: 全部 in a province picks each of its stores. */
    @Test
    public void allInTheStorePickerPicksEveryStoreOfTheProvince() throws Exception {
        hq();
        SelectStoreActivity picker = newScanToPayStorePicker();
        // Ticking group 0's box, the 全部 entry, selects both seeded stores of the province.
        View all = MktJobsTest.shownGroup(picker.findViewById(R.id.menu_lvmenu_right), 0);
        assertEquals("全部", ((TextView) all.findViewById(R.id.tv_city_name)).getText().toString());
        tap(all.findViewById(R.id.check_city));
        tap(titleBar(picker.getWindow().getDecorView()).btn_titleBar_right);
        // Two stores picked, one of type 8701 and one of 8702, so the second message splits them
        // one each.
        assertEquals("共选择2家门店", shadowOf(picker).getResultIntent().getStringExtra("message"));
        assertEquals("(直营1家/加盟1家）", shadowOf(picker).getResultIntent().getStringExtra("message1"));
    }

    /** MKT-24: a picked store stays picked while the 直营 and 加盟 boxes filter the list, and after both are let go again. */
    @Test
    public void aPickedStoreStaysPickedThroughTheTypeFilter() throws Exception {
        hq();
        SelectStoreActivity picker = newScanToPayStorePicker();
        ExpandableListView cities = picker.findViewById(R.id.menu_lvmenu_right);
        tap(MktJobsTest.shownGroup(cities, 1).findViewById(R.id.check_city));   // 杭州市: 城东店
        // Ticking 直营 and then 加盟 filters the store list by type, while the earlier tick on 杭州市
        // must survive it.
        tap(picker.findViewById(R.id.check_self));
        tap(picker.findViewById(R.id.check_add));
        assertEquals(3, cities.getExpandableListAdapter().getGroupCount());      // 全部, 杭州市 and 宁波市 again
        // Unticking both lifts the filter again; await lets any reload of the list finish before
        // the choice is confirmed.
        tap(picker.findViewById(R.id.check_self));
        tap(picker.findViewById(R.id.check_add));
        server.await();
        tap(titleBar(picker.getWindow().getDecorView()).btn_titleBar_right);
        // Still only the store ticked before filtering.
        assertEquals("共选择1家门店", shadowOf(picker).getResultIntent().getStringExtra("message"));
    }

    /**
     * A headquarters full reduction for chosen goods: submit asks for confirmation, refuses
     * without stores, then saves tier, goods and stores, and the 总部 list shows the row with its
     * linked store.
     */
    @Test
    public void aHeadquartersFullReductionForChosenGoodsWantsItsStoresAndIsListedWithThem() throws Exception {
        State.Seller hq = hq();
        // One goods row of the headquarters; its goodsId is what goodsJson must carry after
        // pickGoods.
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), hq.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        // marketTab opens MainActivity on its marketing tab; rl_full_reduction there leads to the
        // headquarters full reduction list.
        MainActivity main = MktJobsTest.marketTab(server);
        tap(main.marketFragment.getView().findViewById(R.id.rl_full_reduction));
        HeadquartersFullReductionActivity home = server.next(main, HeadquartersFullReductionActivity.class);
        // The create entry lives in the list fragment's view, so it is looked up there and not in
        // the activity.
        IconText create = home.fullReductionFragment.getView().findViewById(R.id.tv_creat_spellgroup);
        assertEquals("创建满减活动", create.getText());
        assertEquals(android.graphics.Color.WHITE, create.getmTextView().getCurrentTextColor()); // on its blue bar
        tap(create);
        CreatHeadquartersFullReductionActivity a = server.next(home, CreatHeadquartersFullReductionActivity.class);
        MktJobsTest.offersNoSavedActions(a);
        ((EditText) a.findViewById(R.id.edit_activity_name)).setText("总部满减");
        MktJobsTest.pickDate(a, R.id.starttime, 0);
        MktJobsTest.pickDate(a, R.id.endtime, 1);
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("100");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("10");
        // cb_activity makes the activity apply to chosen goods, which allOrPartFlag 1 and the
        // goodsJson check confirm; pickGoods then picks the goods seeded above.
        MktJobsTest.press(a, R.id.cb_activity);
        MktJobsTest.pickGoods(server, a, R.id.choice_goods);
        tap(a.findViewById(R.id.btn_submit));
        // Submit opens a confirm dialog, and only after its confirm does the missing-stores toast
        // appear.
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        assertEquals("请添加关联店铺", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("fullSubs", hq.id).isEmpty());

        pickStores(a);
        tap(a.findViewById(R.id.btn_submit));
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        // A successful save closes the form.
        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("fullSubs", hq.id).get(0);
        assertEquals("100.00,10.00", held.get("fullSub1"));
        assertEquals("1", held.get("allOrPartFlag"));
        assertEquals("[{\"goodsId\":\"" + tea.get("goodsId") + "\"}]", held.get("goodsJson"));
        assertTrue(String.valueOf(held.get("branchStoreJson")).contains("城东店"));
        assertTrue(!String.valueOf(held.get("branchStoreJson")).contains("城西店"));

        // A newly opened list screen loads from the stub again, so row 0 is the saved activity.
        View row = list(server.open(HeadquartersFullReductionActivity.class, new Intent())).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("总部满减", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关联门店：城东店", ((TextView) row.findViewById(R.id.relevance_shop)).getText().toString());
    }

    /**
     * A headquarters 商家活动 needs stores like the other kinds and reports 创建成功 once saved. Opened
     * from its list row, it shows 修改 and hides 提交.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void aHeadquartersShopActivityWantsItsStoresAndIsListedWithThem() throws Exception {
        State.Seller hq = hq();
        HeadquartersShopActivityActivity home = server.open(HeadquartersShopActivityActivity.class, new Intent());
        tap(home.findViewById(R.id.tv_creat_spellgroup));
        CreatHeadquartersShopActivityPartActivity a = server.next(home, CreatHeadquartersShopActivityPartActivity.class);
        ((EditText) a.findViewById(R.id.edit_activity_name)).setText("店庆");
        MktJobsTest.pickDate(a, R.id.starttime, 0);
        MktJobsTest.pickDate(a, R.id.endtime, 1);
        // btn_add_submit is this form's submit; without stores it only shows the toast.
        tap(a.findViewById(R.id.btn_add_submit));
        server.await();
        assertEquals("请添加关联店铺", ShadowToast.getTextOfLatestToast());

        pickStores(a);
        tap(a.findViewById(R.id.btn_add_submit));
        server.await();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("shopActivities", hq.id).get(0);
        assertEquals("店庆", held.get("activityName"));
        assertTrue(String.valueOf(held.get("branchStoreJson")).contains("城东店"));

        HeadquartersShopActivityActivity list = server.open(HeadquartersShopActivityActivity.class, new Intent());
        View row = list(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("关联门店：城东店", ((TextView) row.findViewById(R.id.relevance_shop)).getText().toString());
        // its view offers 修改 and no 提交 (which would edit or delete it from the view)
        tap(row.findViewById(R.id.tv_activity_name));
        CreatHeadquartersShopActivityPartActivity view = server.next(list, CreatHeadquartersShopActivityPartActivity.class);
        assertEquals("修改", ((TextView) view.findViewById(R.id.btn_one)).getText().toString());
        assertTrue(view.findViewById(R.id.btn_one).isShown());
        Screens.tall(view.findViewById(R.id.btn_one));
        assertTrue(!view.findViewById(R.id.btn_add_submit).isShown());
    }

    /** A running scan-to-pay of the headquarters, for new users, with one tier and the store 城东店. */
    private Map<String, Object> addScanToPay(State.Seller hq) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("payByCodeId", server.state().nextId());
        // The start is cut to 00:00:00 of yesterday and the end to 23:59:59 three days on, so an
        // edit that rewrote the times would show in these two fields.
        p.put("startTime", day(-1).substring(0, 10) + " 00:00:00");
        p.put("endTime", day(3).substring(0, 10) + " 23:59:59");
        p.put("fullSub1", "50.00,5.00");
        // forPeople 6401 is what the headquarters list row shows as 新用户.
        p.put("forPeople", "6401");
        p.put("storeType", "8802");
        // The store JSON names store 101 with its province, city and type 8701; the opened form
        // reads it as 共选择1家门店 with 直营1家/加盟0家.
        p.put("branchStoreJson", "[{\"branchStoreId\":\"101\",\"shopName\":\"城东店\",\"provinceCode\":\"330000\",\"cityCode\":\"330100\",\"branchStoreType\":\"8701\"}]");
        server.state().table("payByCodes", hq.id).add(p);
        return p;
    }

    /**
     * An existing headquarters scan-to-pay opens with its store count and both action buttons. 修改
     * then 确认 must save without losing the stores or the full-day times, and the list row shows
     * the audience 新用户.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void anEditedHeadquartersScanToPayKeepsItsStoresAndDaysAndShowsItsAudience() throws Exception {
        State.Seller hq = hq();
        Map<String, Object> p = addScanToPay(hq);
        HeadquartersScanToPayActivity home = server.open(HeadquartersScanToPayActivity.class, new Intent());
        // The row's activity-name text is the tap target that opens the form.
        tap(list(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_activity_name));
        CreatHeadquartersScanToPayActivity a = server.next(home, CreatHeadquartersScanToPayActivity.class);
        assertEquals("共选择1家门店\n(直营1家/加盟0家）", ((IconText) a.findViewById(R.id.btn_shop)).getText());
        assertTrue(a.findViewById(R.id.btn_two).isShown());
        Screens.tall(a.findViewById(R.id.btn_one));
        Screens.tall(a.findViewById(R.id.btn_two));
        assertEquals("结束时间", MktJobsTest.labelOf(a.findViewById(R.id.endtime)));
        assertEquals("每日结束时间", MktJobsTest.labelOf(a.findViewById(R.id.end_time_day)));
        assertTrue(!a.findViewById(R.id.bt_submit).isShown()); // its 确认 comes with 修改
        Screens.tall(a.findViewById(R.id.start_time_day));
        Screens.tall(a.findViewById(R.id.end_time_day));

        // btn_one is 修改; idling lets the form switch to editing before MktJobsTest.below compares
        // bt_submit with edit_message.
        tap(a.findViewById(R.id.btn_one));
        shadowOf(Looper.getMainLooper()).idle();
        MktJobsTest.below(a.findViewById(R.id.bt_submit), a.findViewById(R.id.edit_message));
        tap(a.findViewById(R.id.bt_submit));
        server.await();
        assertTrue(a.isFinishing());
        // p was added to the table itself, so these reads show what the save left in it: the
        // 00:00:00 and 23:59:59 bounds and store 101 survive.
        assertEquals(day(-1).substring(0, 10) + " 00:00:00", p.get("startTime"));
        assertEquals(day(3).substring(0, 10) + " 23:59:59", p.get("endTime"));
        assertTrue(String.valueOf(p.get("branchStoreJson")).contains("\"branchStoreId\":\"101\""));
        // A fresh list screen reads the saved row back from the stub.
        View row = list(server.open(HeadquartersScanToPayActivity.class, new Intent())).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新用户", ((TextView) row.findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals("关联门店：城东店", ((TextView) row.findViewById(R.id.relevance_shop)).getText().toString());
    }

    /**
     * 修改, a change to the tier, then back: the form must ask first, and confirming returns it to
     * view mode with the saved value and leaves the stored tier unchanged.
     */
    @Test
    public void backFromEditingAHeadquartersScanToPayAsksAndReturnsToItsView() throws Exception {
        State.Seller hq = hq();
        Map<String, Object> p = addScanToPay(hq);
        HeadquartersScanToPayActivity home = server.open(HeadquartersScanToPayActivity.class, new Intent());
        tap(list(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_activity_name));
        CreatHeadquartersScanToPayActivity a = server.next(home, CreatHeadquartersScanToPayActivity.class);
        tap(a.findViewById(R.id.btn_one)); // 修改
        // The first tier row's full field, changed to 80 but never submitted.
        EditText full = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0).findViewById(R.id.edit_full);
        full.setText("80");

        // Back on an edited form does not close it; a dialog asks first.
        tap(titleBar(a.getWindow().getDecorView()).getBtn_titleBar_back());
        assertTrue(!a.isFinishing());
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        assertTrue(!a.isFinishing());
        // After the confirm, 修改 shows again and 确认 is hidden, as on an opened activity before
        // editing.
        assertTrue(a.findViewById(R.id.btn_one).isShown());
        assertTrue(!a.findViewById(R.id.bt_submit).isShown());
        // Read again through ly_addfullreduction so the check sees the tier row the form now
        // shows; it holds the saved 50.00, not the typed 80.
        full = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0).findViewById(R.id.edit_full);
        assertEquals("50.00", full.getText().toString());
        // The stored tier is still 50.00,5.00, so leaving by back saved nothing.
        assertEquals("50.00,5.00", p.get("fullSub1"));
    }

    /** The headquarters' own coupon opened from its row, then its 管理 form (修改 / 使失效 …). */
    private CreatHeadquartersCouponsActivity managedCoupon(State.Seller hq) {
        coupon(hq, "东店券", "101", "城东店", "330100", "8701");
        HeadquartersCouponsActivity home = server.open(HeadquartersCouponsActivity.class, new Intent());
        // Tapping the whole row, not a text inside it, opens the coupon's view.
        tap(list(home).findViewHolderForAdapterPosition(0).itemView);
        CreatHeadquartersCouponsActivity view = server.next(home, CreatHeadquartersCouponsActivity.class);
        assertEquals("东店券", ((TextView) view.findViewById(R.id.edit_activity_name)).getText().toString());
        assertEquals("到店使用", ((TextView) view.findViewById(R.id.edit_message)).getText().toString());
        // btn_xingxingxing is the 管理 button, and it must be visible on the headquarters' own
        // coupon.
        TextView manage = view.findViewById(R.id.btn_xingxingxing);
        assertEquals(View.VISIBLE, manage.getVisibility());
        tap(manage);
        // 管理 starts a second instance of the same form class, which the tests then drive; the view
        // stays open under it.
        return server.next(view, CreatHeadquartersCouponsActivity.class);
    }

    @Test
    public void aHeadquartersOwnCouponOpensFromItsRowAndIsStopped() throws Exception {
        State.Seller hq = hq();
        CreatHeadquartersCouponsActivity a = managedCoupon(hq);
        // btn_two is 使失效; after its confirm dialog, the coupon row is marked stopped and the form
        // closes.
        tap(a.findViewById(R.id.btn_two));
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        assertTrue(a.isFinishing());
        assertEquals(Boolean.TRUE, server.state().table("coupons", hq.id).get(0).get("stopped"));
    }

    @Test
    public void anEditedHeadquartersCouponIsSavedByItsConfirm() throws Exception {
        State.Seller hq = hq();
        CreatHeadquartersCouponsActivity a = managedCoupon(hq);
        tap(a.findViewById(R.id.btn_one));
        // Idling lets 修改 make the fields editable before edit_send_no is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.edit_send_no)).setText("300");
        TextView confirm = a.findViewById(R.id.btn_submit);
        assertEquals("确认", confirm.getText().toString());
        tap(confirm);
        server.await();
        assertTrue(a.isFinishing());
        // totalCount holds the typed 300 as text.
        assertEquals("300", server.state().table("coupons", hq.id).get(0).get("totalCount"));
    }

    /** MKT-16: the headquarters opens a store's own coupon from the marketing tab's 门店 tab and stops it (使失效). */
    @Test
    public void aStoresOwnCouponOpensFromTheStoresTabOfTheMarketingTabAndIsStopped() throws Exception {
        hq();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("couponId", server.state().nextId());
        c.put("couponName", "东店自有券");
        c.put("startTime", day(-1));
        c.put("endTime", day(3));
        c.put("cost", "6.00");
        c.put("buyCostLimit", "0");
        c.put("totalCount", "50");
        c.put("getMax", "2");
        c.put("useDescription", "");
        // Stored under store id 101 and not the headquarters' id, which makes it the store's own
        // coupon.
        server.state().table("coupons", "101").add(c);
        // Two completed orders carry this coupon's id, so the row shows 2 used, 2 claimed and 50 −
        // 2 = 48 left of the 50 sent.
        for (int i = 0; i < 2; i++) OrdApi.addOrder(server.state(), "101", OrdApi.COMPLETE, "1301").put("couponId", c.get("couponId"));
        MainActivity main = MktJobsTest.marketTab(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the home tab's messages turn every 3 s
        tap(main.marketFragment.getView().findViewById(R.id.rl_coupons));
        HeadquartersCouponsActivity home = server.next(main, HeadquartersCouponsActivity.class);
        assertEquals("优惠券", ((TextView) home.findViewById(R.id.txt_mkt_title)).getText().toString());
        // The tab layout's first child holds the tabs; child 1 is the 门店 tab.
        tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        server.await();
        // The 门店 tab's list lives in fullReductionFragment1; its row 0 is 城东店, store 101.
        RecyclerView stores = home.fullReductionFragment1.getView().findViewById(R.id.recycler);
        tap(stores.findViewHolderForAdapterPosition(0).itemView);
        CouponsActivity store = server.next(home, CouponsActivity.class);
        View row = list(store).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("限领2张/共发放50张", ((TextView) row.findViewById(R.id.tv_condition)).getText().toString());
        assertEquals("2份", ((TextView) row.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("已使用优惠券数量 2张", ((TextView) row.findViewById(R.id.tv_used_num)).getText().toString());
        assertEquals("已领取优惠券数量 2张", ((TextView) row.findViewById(R.id.tv_send_num)).getText().toString());
        assertEquals("已领取人数 2人", ((TextView) row.findViewById(R.id.tv_get_num)).getText().toString());
        assertEquals("剩余优惠券数量 48张", ((TextView) row.findViewById(R.id.tv_overplus_num)).getText().toString());
        tap(row);
        CreatHeadquartersCouponsActivity a = server.next(store, CreatHeadquartersCouponsActivity.class);
        assertEquals("东店自有券", ((TextView) a.findViewById(R.id.edit_activity_name)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.edit_message)).getText().toString());
        assertEquals("进行中", ((TextView) a.findViewById(R.id.tv_icon)).getText().toString());
        tap(a.findViewById(R.id.btn_one)); // 修改, then 确认: still the store's own coupon
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.edit_send_no)).setText("60");
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertEquals("60", c.get("totalCount"));
        assertTrue(a.isFinishing());
        // row belongs to the store's coupon list, which stays open under the closed form, so the
        // same view can be tapped again to open a fresh form.
        tap(row);
        a = server.next(store, CreatHeadquartersCouponsActivity.class);

        tap(a.findViewById(R.id.btn_two));
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        assertTrue(a.isFinishing());
        assertEquals(Boolean.TRUE, c.get("stopped"));
    }

    /** MKT-16: after the system recreates the coupons screen (rotation, process death) its 门店 tab still opens a store's coupons. */
    @Test
    public void theStoresTabStillOpensAStoresCouponsWhenTheScreenIsRecreated() throws Exception {
        hq();
        // buildActivity(...).setup() runs the activity through create, start, resume and visible,
        // and the controller it returns can later recreate() it as the system would.
        org.robolectric.android.controller.ActivityController<HeadquartersCouponsActivity> home =
                Robolectric.buildActivity(HeadquartersCouponsActivity.class, new Intent()).setup();
        server.await();
        tap(((ViewGroup) ((ViewGroup) home.get().findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        server.await();
        // After recreate, home.get() returns the new activity, so every view below is looked up on
        // it, and the 门店 tab is tapped on that instance.
        home.recreate();
        server.await();
        tap(((ViewGroup) ((ViewGroup) home.get().findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        server.await();
        RecyclerView stores = home.get().fullReductionFragment1.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        // Both seeded stores are listed.
        assertEquals(2, stores.getAdapter().getItemCount());
        tap(stores.findViewHolderForAdapterPosition(0).itemView);
        server.next(home.get(), CouponsActivity.class);
    }

    /**
     * The headquarters scan-to-pay screen's 门店 tab lists each store with its activity count, and a
     * store's screen opens without its create entry.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void theStoresTabListsEachStoreAndOpensOneStoresActivitiesReadOnly() throws Exception {
        hq();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("payByCodeId", server.state().nextId());
        p.put("startTime", day(-1));
        p.put("endTime", day(3));
        p.put("fullSub1", "50.00,5.00");
        // One scan-to-pay saved under store 101 alone, so 城东店 reads 共1个活动.
        server.state().table("payByCodes", "101").add(p);
        HeadquartersScanToPayActivity home = server.open(HeadquartersScanToPayActivity.class, new Intent());
        // commonTabLayout's first child holds the tabs; child 0 is 总部 and child 1 is 门店.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.commonTabLayout)).getChildAt(0);
        Screens.tall(tabs.getChildAt(1));
        tap(tabs.getChildAt(1));
        server.await();
        // 总部, no longer chosen, still reads on white (grey, where chosen is blue)
        assertTrue(android.graphics.Color.red(((TextView) tabs.getChildAt(0)).getCurrentTextColor()) <= 0x99);
        RecyclerView stores = home.fullReductionFragment1.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        assertEquals(2, stores.getAdapter().getItemCount());
        View east = stores.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("共1个活动", ((TextView) east.findViewById(R.id.shopnote)).getText().toString());

        tap(east);
        ScanToPayActivity store = server.next(home, ScanToPayActivity.class);
        assertEquals("城东店", ((TextView) store.findViewById(R.id.shopname)).getText().toString());
        // The store's own list hides the create entry.
        assertEquals(View.GONE, store.findViewById(R.id.tv_creat_spellgroup).getVisibility());
        assertEquals(1, list(store).getAdapter().getItemCount());
    }

    /** MKT-16: a store's own 商家活动 opened by the headquarters offers 使失效, no 提交. */
    @Test
    public void aStoresShopActivityViewOffersNoSubmit() throws Exception {
        hq();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("activityId", server.state().nextId());
        p.put("activityName", "东店店庆");
        p.put("startTime", day(-1));
        p.put("endTime", day(3));
        // Saved under store 101: the store's own activity, reached through the 门店 tab, its row 0
        // and that store's list.
        server.state().table("shopActivities", "101").add(p);
        HeadquartersShopActivityActivity home = server.open(HeadquartersShopActivityActivity.class, new Intent());
        tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1));
        server.await();
        RecyclerView stores = home.fullReductionFragment1.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        tap(stores.findViewHolderForAdapterPosition(0).itemView);
        ShopActivityPartActivity store = server.next(home, ShopActivityPartActivity.class);
        tap(list(store).findViewHolderForAdapterPosition(0).itemView);
        CreatHeadquartersShopActivityPartActivity a = server.next(store, CreatHeadquartersShopActivityPartActivity.class);
        assertEquals("东店店庆", ((TextView) a.findViewById(R.id.edit_activity_name)).getText().toString());
        assertTrue(a.findViewById(R.id.btn_invalidate).isShown());
        assertTrue(!a.findViewById(R.id.btn_add_submit).isShown());
    }

    /**
     * A store's presell seen from the headquarters opens in the headquarters form. Its 查看订单 lists
     * the store's orders, and one order is taken, sent with a platform rider, then has that
     * delivery cancelled. 使失效 at the end stops the store's presell but not the headquarters' own.
     */
    @Test
    public void aPresellSeenFromAStoreOpensInTheHeadquartersFormAndIsStopped() throws Exception {
        State.Seller hq = hq();
        State.Seller shop = server.newSeller(); // the store 城东店, a seller of its own, where its orders' goods are
        shop.info.put("shopName", "城东店");
        shop.info.put("shopAddress", "杭州市上城区");
        shop.info.put("shopAddressDetail", "东街1号");
        shop.info.put("latitude", "30.25");
        shop.info.put("longitude", "120.17");
        // The first branch store now points at the new seller, so row 0 of the 门店 list opens that
        // seller's presells and orders.
        server.state().table("branchStores", hq.id).get(0).put("branchStoreId", shop.id);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("advanceSaleId", server.state().nextId());
        p.put("goodsId", "g1");
        p.put("goodsName", "月饼");
        // One spec priced 10.00 with presell price 8.00; the store's copy below shares it.
        p.put("specJson", "[{\"goodsSpecId\":\"s1\",\"primeCost\":\"10.00\",\"advanceSaleCost\":\"8.00\"}]");
        p.put("startTime", day(-1));
        p.put("endTime", day(3));
        server.state().table("advanceSales", hq.id).add(p);
        // The store's presell is a copy of the headquarters' one with a new id and goods name 粽子,
        // so the checks can tell the two apart.
        Map<String, Object> own = new LinkedHashMap<>(p);
        own.put("advanceSaleId", server.state().nextId());
        own.put("goodsName", "粽子");
        server.state().table("advanceSales", shop.id).add(own);
        // Two orders of the store awaiting acceptance, both tied to the store's presell; they make
        // its 订单数 2.
        Map<String, Object> first = OrdApi.addOrder(server.state(), shop.id, OrdApi.WAIT_ACCEPT, "1301");
        Map<String, Object> second = OrdApi.addOrder(server.state(), shop.id, OrdApi.WAIT_ACCEPT, "1301");
        first.put("advanceSaleId", own.get("advanceSaleId"));
        second.put("advanceSaleId", own.get("advanceSaleId"));
        second.put("receiverPhone", first.get("receiverPhone")); // the buyer's second order with the store
        HeadquartersPresellActivity home = server.open(HeadquartersPresellActivity.class, new Intent());
        RecyclerView stores = home.fullReductionFragment1.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        tap(stores.findViewHolderForAdapterPosition(0).itemView);
        PresellActivity store = server.next(home, PresellActivity.class);
        RecyclerView rows = list(store);
        // Only 粽子, the store's own presell, is listed; the headquarters' 月饼 is not.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("粽子", ((TextView) row.findViewById(R.id.tv_presell_name)).getText().toString());
        tap(row);
        CreatHeadquartersPreSellActivity a = server.next(store, CreatHeadquartersPreSellActivity.class);
        assertEquals("城东店", ((TextView) a.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("进行中", ((TextView) a.findViewById(R.id.tv_icon)).getText().toString());
        assertEquals("查看订单", ((TextView) a.findViewById(R.id.ly_group_order)).getText().toString());
        // ORD-05: 查看订单 lists the store's orders of its presell, as many as its 订单数
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_group_count)).getText().toString());
        tap(a.findViewById(R.id.ly_group_order));
        AdvanceSaleOrderListActivity orders = server.next(a, AdvanceSaleOrderListActivity.class);
        tap(((ViewGroup) orders.getTabLayout().getChildAt(0)).getChildAt(1)); // 待接单
        server.await();
        // The fragment for tab 1 is taken from the activity's fragment list at the same index as
        // its tab.
        ListView orderRows = ((AdvanceSaleOrderListFragment) orders.getList_fragment().get(1)).lv_listview;
        // Screens.idle lets the list bind its rows. Row 1 is the second order, and the
        // receiverPhone it shares with the first makes it the buyer's 第2次下单.
        Screens.idle();
        assertEquals(2, orderRows.getAdapter().getCount());
        assertEquals(second.get("orderId"), ((OrderListFragmentBean.OrderListBean) orderRows.getAdapter().getItem(1)).orderId);
        assertEquals("第2次下单", ((TextView) orderRows.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        // a row opens the store's order, which the headquarters takes (接单)
        tap(orderRows.getChildAt(0).findViewById(R.id.ll_main));
        OrderDetailActivity detail = server.next(orders, OrderDetailActivity.class);
        assertEquals(first.get("receiverName"), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // 接单 moves the first order from WAIT_ACCEPT to WAIT_SEND, shown as 待发货.
        tap(Screens.tall(detail.findViewById(R.id.tv_btn_jiedan)));
        server.await();
        assertEquals(OrdApi.WAIT_SEND, first.get("orderStatus"));
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        // and sends it with a platform rider, paid from its delivery account: the store's order is then on its way
        server.state().map("jhpsAccount", hq.id).put("jhpsAccount", "20");
        tap(detail.findViewById(R.id.tv_btn_365peisong));
        server.await();
        Dialog send = ShadowDialog.getLatestDialog();
        // In the send dialog, the first option of its list is picked and tv_call is tapped; the
        // next dialogs are confirmed with tv_ok and btn_pos before the order reads SENDING.
        tap(Screens.item(send.findViewById(R.id.recyclerView), 0));
        tap(send.findViewById(R.id.tv_call));
        server.await();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        server.await();
        assertEquals(OrdApi.SENDING, first.get("orderStatus"));
        // DLV-01: the headquarters' delivery, in its 聚合配送, names the store that holds the order as 发件人
        Map<String, Object> delivery = server.state().table("jhpsOrders", hq.id).get(0);
        // The headquarters' delivery list; row 0 of its first fragment is that delivery, and
        // tapping it starts JhpsOrderDetailActivity for a result, whose intent is then opened.
        DeliverGroupActivity jhps = Robolectric.buildActivity(DeliverGroupActivity.class, new Intent()).setup().get();
        Thread.sleep(800); // the list's search debounce
        server.await();
        tap(Screens.item(((DeliveryGroupFragment) jhps.fragment_list.get(0)).recyclerView, 0));
        JhpsOrderDetailActivity sent = server.open(JhpsOrderDetailActivity.class, shadowOf(jhps).getNextStartedActivityForResult().intent);
        // The sender is the store: its name with its seller's phone, the address joined from
        // shopAddress and shopAddressDetail, and the coordinates taken from its latitude and
        // longitude.
        assertEquals("城东店 " + shop.phone, sent.tvSenderInfo.getText().toString());
        assertEquals("杭州市上城区东街1号", sent.tvSenderAddress.getText().toString());
        assertEquals("30.25 120.17", delivery.get("sendAddressLat") + " " + delivery.get("sendAddressLon"));
        // Both delivery screens are closed so the order screens are on top again.
        sent.finish();
        jhps.finish();
        // the headquarters opens it again from 配送中 and cancels that delivery (取消配送, 确认): the store's order waits to be sent again
        tap(detail.findViewById(R.id.iv_back));
        tap(((ViewGroup) orders.getTabLayout().getChildAt(0)).getChildAt(3)); // 配送中
        server.await();
        Screens.idle();
        tap(((AdvanceSaleOrderListFragment) orders.getList_fragment().get(3)).lv_listview.getChildAt(0).findViewById(R.id.ll_main));
        OrderDetailActivity sending = server.next(orders, OrderDetailActivity.class);
        tap(sending.findViewById(R.id.tv_btn_quxiaopeisong));
        server.await();
        // btn_customerDialog_pos confirms 取消配送; the order returns to WAIT_SEND, 待发货, offering the
        // rider again and no cancel.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_customerDialog_pos));
        server.await();
        assertEquals(OrdApi.WAIT_SEND, first.get("orderStatus"));
        assertEquals("待发货", ((TextView) sending.findViewById(R.id.tv_order_state)).getText().toString());
        assertTrue(sending.findViewById(R.id.tv_btn_365peisong).isShown());
        assertTrue(!sending.findViewById(R.id.tv_btn_quxiaopeisong).isShown());
        tap(sending.findViewById(R.id.iv_back));
        tap(orders.findViewById(R.id.iv_back));
        // Back on the presell form, the end field's caption is the first child of its parent row.
        View end = a.findViewById(R.id.endtime);
        assertEquals("结束时间", ((TextView) ((ViewGroup) end.getParent()).getChildAt(0)).getText().toString());

        // btn_cleanAll stops the presell on this form: own, the store's one, gets stopped, while
        // p, the headquarters' one, keeps no stopped flag.
        tap(a.findViewById(R.id.btn_cleanAll));
        server.await();
        assertTrue(a.isFinishing());
        assertEquals(Boolean.TRUE, own.get("stopped"));
        assertEquals(null, p.get("stopped"));
    }

    /**
     * A store's spell group that has not started yet is stopped from the headquarters form, and
     * its joinStatus 2501 becomes 2503.
     */
    @Test
    public void aStoresNotStartedSpellGroupIsStoppedFromTheHeadquartersForm() throws Exception {
        hq();
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("platformGroupGoodsId", "pg1");
        g.put("activityName", "三人团");
        g.put("goodsName", "苹果");
        g.put("statusText", "未开始");
        g.put("startTime", day(1));
        g.put("endTime", day(3));
        g.put("personCount", "3");
        g.put("joinStatus", "2501");
        g.put("passStatus", "0");
        g.put("specJson", "[{\"goodsSpecId\":\"s1\",\"primeCost\":\"10.00\",\"groupCost\":\"8.00\"}]");
        // Saved under store 101 and reached through the 门店 list and that store's spell groups.
        server.state().table("spellGroups", "101").add(g);
        HeadquartersSpellGroupActivity home = server.open(HeadquartersSpellGroupActivity.class, new Intent());
        RecyclerView stores = home.fullReductionFragment1.getView().findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        tap(stores.findViewHolderForAdapterPosition(0).itemView);
        SpellGroupListActivity store = server.next(home, SpellGroupListActivity.class);
        tap(list(store).findViewHolderForAdapterPosition(0).itemView);
        CreatHeadquartersSpellGroupActivity a = server.next(store, CreatHeadquartersSpellGroupActivity.class);
        assertEquals("三人团", ((TextView) a.findViewById(R.id.edit_activity_name)).getText().toString());
        assertEquals("3人团", ((TextView) a.findViewById(R.id.group_people)).getText().toString());
        // A group not yet started shows its start time followed by 开始.
        assertEquals(g.get("startTime") + "开始", ((TextView) a.findViewById(R.id.group_time)).getText().toString());

        // btn_submit on this form asks first, and the dialog's confirm stops the group and closes
        // the form.
        tap(a.findViewById(R.id.btn_submit));
        MktJobsTest.tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
        assertTrue(a.isFinishing());
        assertEquals("2503", g.get("joinStatus"));
    }

    /**
     * The 总部 coupon list shows both stores' coupons until the city filter keeps 宁波市's 城西店. Its row
     * shows the store, use limit, sales and limits, and its order data screen lists that one store
     * with its count and amount.
     */
    @Test
    public void theHeadquartersCouponsAreFilteredByCityAndShowTheirStoresData() throws Exception {
        State.Seller hq = hq();
        coupon(hq, "东店券", "101", "城东店", "330100", "8701");
        Object west = coupon(hq, "西店券", "102", "城西店", "330200", "8702").get("couponId");
        // Two orders of store 102 carry the west coupon, one COMPLETE and one WAIT_PAY, yet the
        // row counts 1份, so only one of them enters the sales figures.
        OrdApi.addOrder(server.state(), "102", OrdApi.COMPLETE, "1301").put("couponId", west);
        OrdApi.addOrder(server.state(), "102", OrdApi.WAIT_PAY, "1301").put("couponId", west);
        HeadquartersCouponsActivity a = server.open(HeadquartersCouponsActivity.class, new Intent());
        assertEquals(2, list(a).getAdapter().getItemCount());

        filterBySecondCity(a);
        RecyclerView rows = list(a);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("西店券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关联门店：城西店", ((TextView) row.findViewById(R.id.relevance_shop)).getText().toString());
        // 满20.00元可用 comes from buyCostLimit 20.00, and 限领1张/共发放100张 below from getMax 1 and
        // totalCount 100.
        assertEquals("满20.00元可用", ((TextView) row.findViewById(R.id.tv_use_condition)).getText().toString());
        assertEquals("销售额", MktJobsTest.labelOf(row.findViewById(R.id.tv_allcount)));
        assertEquals("1份 10.00元", ((TextView) row.findViewById(R.id.tv_order_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_allcount)).getText());
        assertEquals("限领1张/共发放100张", ((TextView) row.findViewById(R.id.tv_condition)).getText().toString());
        assertTrue(!row.findViewById(R.id.img_share).isShown()); // a share that does nothing is not offered

        // layout_order starts ActiveDataActivity; its intent is taken from the shadow and opened
        // through server.open.
        tap(row.findViewById(R.id.layout_order));
        Intent next = shadowOf(a).getNextStartedActivity();
        ActiveDataActivity data = server.open(ActiveDataActivity.class, next);
        ExpandableListView cities = data.findViewById(R.id.list_activedata);
        assertEquals(1, cities.getExpandableListAdapter().getGroupCount());
        // The group and child views are built straight from the adapter with no convert view, so
        // the checks do not depend on the list being laid out or expanded.
        View band = cities.getExpandableListAdapter().getGroupView(0, false, null, cities).findViewById(R.id.img_updown);
        assertEquals("展开/收起", ((TextView) ((ViewGroup) band.getParent()).getChildAt(1)).getText().toString());
        View shop = cities.getExpandableListAdapter().getChildView(0, 0, true, null, cities);
        assertEquals("城西店", ((TextView) shop.findViewById(R.id.tv_activedata_childName)).getText().toString());
        // number1 and number2 are the store's 1 order and 10.00 of sales, matching the coupon's
        // row.
        assertEquals("1", ((TextView) shop.findViewById(R.id.number1)).getText().toString());
        assertEquals("10.00", ((TextView) shop.findViewById(R.id.number2)).getText().toString());
    }

    /** MKT-17: after a city filter, 重置 then 确定 in the drawer lists every store's coupons again. */
    @Test
    public void aResetFilterListsTheCouponsOfEveryStoreAgain() throws Exception {
        State.Seller hq = hq();
        coupon(hq, "东店券", "101", "城东店", "330100", "8701");
        coupon(hq, "西店券", "102", "城西店", "330200", "8702");
        // The shared steps: filter to the second city, then reset and confirm.
        aResetFilterListsEveryStoreAgain(HeadquartersCouponsActivity.class);
    }

    /** Two running headquarters activities of a kind (its table and id field): one for 城东店, one for 城西店. */
    private void twoStoresActivities(State.Seller hq, String table, String id) {
        // Each entry is store id, name, city code and type; one activity is saved per store.
        for (String[] st : new String[][] {{"101", "城东店", "330100", "8701"}, {"102", "城西店", "330200", "8702"}}) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put(id, server.state().nextId());
            // Both activityName and fullSubName are set, so the same row fits the scan-to-pay,
            // shop activity and full reduction tables, whichever name field a screen reads.
            r.put("activityName", "总部活动");
            r.put("fullSubName", "总部满减");
            r.put("startTime", day(-1));
            r.put("endTime", day(3));
            r.put("fullSub1", "50.00,5.00");
            r.put("forPeople", "6401");
            r.put("storeType", "8802");
            r.put("branchStoreJson", "[{\"branchStoreId\":\"" + st[0] + "\",\"shopName\":\"" + st[1] + "\",\"cityCode\":\"" + st[2]
                    + "\",\"branchStoreType\":\"" + st[3] + "\"}]");
            server.state().table(table, hq.id).add(r);
        }
    }

    /** MKT-15: on the 总部 tab of the screen, a city filter lists one store's activity; 重置 then 确定 both again. */
    private void aResetFilterListsEveryStoreAgain(Class<? extends Activity> screen) throws Exception {
        Activity a = server.open(screen, new Intent());
        filterBySecondCity(a);

        // The drawer is opened again after filterBySecondCity closed it; frames lets it slide in
        // before its buttons are tapped.
        tap(a.findViewById(R.id.iv_filtration));
        Screens.frames(a);
        // 重置 clears the city choice and 确定 applies the cleared filter; await lets the reload
        // finish before the list is counted.
        tap(a.findViewById(R.id.filter_reset_button));
        tap(a.findViewById(R.id.filter_ok_button));
        server.await();
        Screens.frames(a);
        // Both seeded activities show again, one per store.
        assertEquals(2, list(a).getAdapter().getItemCount());
    }

    /** The 总部 tab's drawer: the second city, then 确定; the list shows that city's one store. */
    private void filterBySecondCity(Activity a) throws Exception {
        // iv_filtration opens the filter drawer of the 总部 tab.
        tap(a.findViewById(R.id.iv_filtration));
        Screens.frames(a); // the drawer slides in
        // Row 2 of list_filter_goodsType is the second city, and row 0 of list_filter_goodsStatus
        // is tapped after it. await after each row lets any request it starts finish before the
        // next list is used.
        tapItem(a, R.id.list_filter_goodsType, 2);
        server.await();
        tapItem(a, R.id.list_filter_goodsStatus, 0);
        server.await();
        tap(a.findViewById(R.id.filter_ok_button));
        server.await();
        Screens.frames(a); // the drawer slides out
        // Only the 宁波市 store's activity remains.
        assertEquals(1, list(a).getAdapter().getItemCount());
    }

    /** MKT-15: after the system recreates the screen (rotation, process death), the 总部 tab's filter still narrows its list. */
    @Test
    public void theFilterStillNarrowsTheHeadquartersListWhenTheScreenIsRecreated() throws Exception {
        State.Seller hq = hq();
        coupon(hq, "东店券", "101", "城东店", "330100", "8701");
        coupon(hq, "西店券", "102", "城西店", "330200", "8702");
        twoStoresActivities(hq, "fullSubs", "fullSubId");
        // Each screen is built, recreated and then filtered; the coupons and full reductions
        // seeded above give each screen two rows to narrow to one.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(HeadquartersCouponsActivity.class, HeadquartersFullReductionActivity.class)) {
            org.robolectric.android.controller.ActivityController<? extends Activity> home = Robolectric.buildActivity(screen, new Intent()).setup();
            server.await();
            home.recreate();
            server.await();
            // home.get() after recreate is the new activity, which the filter steps then drive.
            filterBySecondCity(home.get());
        }
    }

    @Test
    public void aResetFilterListsTheScanToPaysOfEveryStoreAgain() throws Exception {
        // payByCodes rows keyed by payByCodeId are the ones the headquarters scan-to-pay screen
        // lists.
        twoStoresActivities(hq(), "payByCodes", "payByCodeId");
        aResetFilterListsEveryStoreAgain(HeadquartersScanToPayActivity.class);
    }

    @Test
    public void aResetFilterListsTheShopActivitiesOfEveryStoreAgain() throws Exception {
        // shopActivities rows keyed by activityId are the ones the headquarters 商家活动 screen lists.
        twoStoresActivities(hq(), "shopActivities", "activityId");
        aResetFilterListsEveryStoreAgain(HeadquartersShopActivityActivity.class);
    }

    @Test
    public void aResetFilterListsTheFullReductionsOfEveryStoreAgain() throws Exception {
        // fullSubs rows keyed by fullSubId are the ones the headquarters full reduction screen
        // lists.
        twoStoresActivities(hq(), "fullSubs", "fullSubId");
        aResetFilterListsEveryStoreAgain(HeadquartersFullReductionActivity.class);
    }
}
