package com.shop.seller.mkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.FullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivitySelectCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatSpellGroupActivity;
import com.shop.seller.ui.marketingcenter.activity.SpellGroupListActivity;
import com.shop.seller.ui.marketingcenter.activity.SelectStoreActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.State;

/** Part MKT: marketing lists and their create / view / stop / delete screens. */
@RunWith(RobolectricTestRunner.class)
public class MktJobsTest {
    @Rule public ServerRule server = new ServerRule();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the date field and confirms the picker, the year moved on by yearsLater. */
    static void pickDate(Activity a, int field, int yearsLater) {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker year = d.findViewById(R.id.year_pv);
        year.setValue(year.getValue() + yearsLater);
        d.findViewById(R.id.tv_select).performClick();
    }

    private static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString();
    }

    /** A radio button or checkbox tapped by a finger (the forms count only pressed changes). */
    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** Taps the (enabled) goods button, ticks every goods of the picker, confirms the chosen list and hands it back. */
    static void pickGoods(ServerRule server, Activity form, int button) {
        assertTrue(form.findViewById(button).isEnabled());
        form.findViewById(button).performClick();
        AllGoodsTypeActivity picker = server.next(form, AllGoodsTypeActivity.class);
        ListView goods = picker.findViewById(R.id.list_all_goods);
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            goods.getAdapter().getView(i, null, goods).findViewById(R.id.img_goods_check).performClick();
        }
        picker.findViewById(R.id.btn_open).performClick();
        ChoiceGoodsListActivity chosen = server.next(picker, ChoiceGoodsListActivity.class);
        chosen.findViewById(R.id.btn_bottom_submit).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, 1019, shadowOf(chosen).getResultIntent());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, -111, shadowOf(picker).getResultIntent());
        server.await();
    }

    /** The price field of the first spec row of the shop activity's goods. */
    private static EditText price(Activity a) {
        return a.findViewById(R.id.item_addgoods).findViewById(R.id.edit_goods_cost);
    }

    private void confirmAsk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        server.await();
    }

    private static RecyclerView firstList(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private Map<String, Object> coupon(State.Seller s, String name, int startDays, int endDays) {
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("couponId", server.state().nextId());
        c.put("couponName", name);
        c.put("startTime", day(startDays));
        c.put("endTime", day(endDays));
        c.put("cost", "5.00");
        c.put("buyCostLimit", "0");
        c.put("totalCount", "100");
        c.put("getMax", "1");
        c.put("goodsUseRang", "3100");
        c.put("goodsJson", "[]");
        server.state().table("coupons", s.id).add(c);
        return c;
    }

    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return String.format("%tY-%<tm-%<td %<tH:%<tM:00", c);
    }

    @Test
    public void aCouponCreatedFromTheListIsHeldByTheServerAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);

        type(a, R.id.edit_activity_name, "新客立减券");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "5");
        type(a, R.id.edit_send_no, "100");
        a.findViewById(R.id.cb_nocondition).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        confirmAsk();

        assertTrue(a.isFinishing());
        List<Map<String, Object>> held = server.state().table("coupons", s.id);
        assertEquals(1, held.size());
        assertEquals("新客立减券", held.get(0).get("couponName"));
        assertEquals("5.00", held.get(0).get("cost"));
        assertEquals("100", held.get(0).get("totalCount"));
        assertEquals("0", held.get(0).get("buyCostLimit"));

        CouponsActivity again = server.open(CouponsActivity.class, new Intent());
        RecyclerView rows = firstList(again);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新客立减券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_stay)).getText().toString());
    }

    @Test
    public void aCouponFormWithAMissingFieldShowsItsTipAndSendsNothing() throws Exception {
        State.Seller s = server.loggedIn();
        CreatCouponsActivity a = server.open(CreatCouponsActivity.class, new Intent());
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("活动名称不可为空", tip());

        type(a, R.id.edit_activity_name, "新客立减券");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("开始时间不能为空", tip());

        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        a.findViewById(R.id.btn_submit).performClick();
        confirmAsk();
        assertEquals("优惠券面值不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("coupons", s.id).isEmpty());
    }

    @Test
    public void aRunningCouponIsStoppedFromItsRowAndAnEndedOneDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(s, "周末券", -1, 3);
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        firstList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatCouponsActivity view = server.next(list, CreatCouponsActivity.class);
        assertEquals("周末券", ((TextView) view.findViewById(R.id.edit_activity_name)).getText().toString());
        TextView submit = view.findViewById(R.id.btn_submit);
        assertEquals("使失效", submit.getText().toString());
        submit.performClick();
        confirmAsk();
        assertTrue(view.isFinishing());

        CouponsActivity again = server.open(CouponsActivity.class, new Intent());
        firstList(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatCouponsActivity ended = server.next(again, CreatCouponsActivity.class);
        TextView delete = ended.findViewById(R.id.btn_submit);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        server.await();
        assertTrue(server.state().table("coupons", s.id).isEmpty());
    }

    @Test
    public void aFullReductionWithOneTierIsCreatedFromTheListAndAnEmptyTierIsRefused() throws Exception {
        State.Seller s = server.loggedIn();
        FullReductionActivity list = server.open(FullReductionActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatFullReductionActivity a = server.next(list, CreatFullReductionActivity.class);
        type(a, R.id.edit_activity_name, "满100减10");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        a.findViewById(R.id.btn_submit).performClick();
        server.await();
        assertEquals("满减金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("fullSubs", s.id).isEmpty());

        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("100");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("10");
        a.findViewById(R.id.btn_submit).performClick();
        server.await();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("fullSubs", s.id).get(0);
        assertEquals("满100减10", held.get("fullSubName"));
        assertEquals("100.00,10.00", held.get("fullSub1"));
    }

    @Test
    public void aFullReductionForChosenGoodsIsStoredWithThem() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        FullReductionActivity list = server.open(FullReductionActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatFullReductionActivity a = server.next(list, CreatFullReductionActivity.class);
        type(a, R.id.edit_activity_name, "奶茶满减");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("30");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("5");
        tap(a, R.id.cb_activity);
        pickGoods(server, a, R.id.choice_goods);
        a.findViewById(R.id.btn_submit).performClick();
        server.await();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("fullSubs", s.id).get(0);
        assertEquals("1", held.get("allOrPartFlag"));
        assertEquals("[{\"goodsId\":\"" + tea.get("goodsId") + "\"}]", held.get("goodsJson"));
    }

    @Test
    public void aCouponForTwoChosenGoodsIsStoredForThemOnly() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "蛋糕", "1500", "1401", "2800", "30.00", "10");
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        type(a, R.id.edit_activity_name, "下午茶券");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "3");
        type(a, R.id.edit_send_no, "20");
        a.findViewById(R.id.cb_nocondition).performClick();
        tap(a, R.id.radio_choicegoods);
        pickGoods(server, a, R.id.choice_goods);
        assertEquals("指定商品(已选择商品2个)", ((TextView) a.findViewById(R.id.radio_choicegoods)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        confirmAsk();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("coupons", s.id).get(0);
        assertEquals("3101", held.get("goodsUseRang"));
        assertEquals(2, String.valueOf(held.get("goodsJson")).split("goodsId").length - 1);
    }

    @Test
    public void aHeadquartersCouponGoesToTheStoresPickedInTheStorePicker() throws Exception {
        State.Seller hq = server.newSeller();
        hq.info.put("mainRole", "8802");
        server.logIn(hq);
        store(hq, "101", "城东店", "8701");
        store(hq, "102", "城西店", "8702");
        CreatHeadquartersCouponsActivity a = server.open(CreatHeadquartersCouponsActivity.class, new Intent());
        type(a, R.id.edit_activity_name, "总部券");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "8");
        type(a, R.id.edit_send_no, "50");
        a.findViewById(R.id.cb_nocondition).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        confirmAsk();
        assertEquals("请添加关联店铺", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_shop).performClick();
        SelectStoreActivity picker = server.next(a, SelectStoreActivity.class);
        ExpandableListView cities = picker.findViewById(R.id.menu_lvmenu_right);
        View city = cities.getExpandableListAdapter().getGroupView(1, false, null, cities);
        city.findViewById(R.id.check_city).performClick();
        titleBar(picker.getWindow().getDecorView()).btn_titleBar_right.performClick();
        assertEquals(-111, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("共选择2家门店", picked.getStringExtra("message"));
        assertEquals("(直营1家/加盟1家）", picked.getStringExtra("message1"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -111, picked);

        a.findViewById(R.id.btn_submit).performClick();
        confirmAsk();
        Map<String, Object> held = server.state().table("coupons", hq.id).get(0);
        assertEquals("总部券", held.get("couponName"));
        assertEquals("8802", held.get("storeType"));
        assertTrue(String.valueOf(held.get("branchStoreJson")).contains("城西店"));
    }

    @Test
    public void aScanToPayDiscountIsCreatedFromTheListAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        ScanToPayActivity list = server.open(ScanToPayActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatScanToPayActivity a = server.next(list, CreatScanToPayActivity.class);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("开始时间不能为空", tip());

        pickDate(a, R.id.tv_starttime, 0);
        pickDate(a, R.id.tv_endtime, 1);
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("50");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("5");
        a.findViewById(R.id.btn_submit).performClick();
        server.await();

        Map<String, Object> held = server.state().table("payByCodes", s.id).get(0);
        assertEquals("50.00,5.00", held.get("fullSub1"));
        ScanToPayActivity again = server.open(ScanToPayActivity.class, new Intent());
        assertEquals(1, firstList(again).getAdapter().getItemCount());
    }

    @Test
    public void aShopActivityIsCreatedFromTheListAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        Map<String, Object> c = coupon(s, "周末券", -1, 30);
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        a.findViewById(R.id.btn_add_submit).performClick();
        assertEquals("活动名称不可为空", tip());

        type(a, R.id.edit_activity_name, "周年庆");
        pickDate(a, R.id.tv_starttime, 0);
        pickDate(a, R.id.tv_endtime, 1);
        pickGoods(server, a, R.id.btn_addgood);
        assertEquals("12.00", ((TextView) a.findViewById(R.id.tv_original_price)).getText().toString());
        price(a).setText("9.9");
        RecyclerView slots = a.findViewById(R.id.list_manageShop_coupon);
        slots.measure(0, 0);
        slots.layout(0, 0, 1080, 400);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopActivitySelectCouponsActivity coupons = server.next(a, ShopActivitySelectCouponsActivity.class);
        ListView offered = coupons.findViewById(R.id.lv_listview);
        assertEquals(1, offered.getAdapter().getCount());
        offered.performItemClick(offered.getAdapter().getView(0, null, offered), 0, 0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -111, shadowOf(coupons).getResultIntent());
        a.findViewById(R.id.btn_add_submit).performClick();
        server.await();

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("shopActivities", s.id).get(0);
        assertEquals("周年庆", held.get("activityName"));
        assertTrue(String.valueOf(held.get("goodsInfoJson")).contains("\"activityPrice\":\"9.9\""));
        assertEquals(c.get("couponId"), held.get("couponInfo"));
        ShopActivityPartActivity again = server.open(ShopActivityPartActivity.class, new Intent());
        View row = firstList(again).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("共1件商品参与", ((TextView) row.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals("0份", ((TextView) row.findViewById(R.id.tv_ordercount)).getText().toString());
        assertEquals("0人", ((TextView) row.findViewById(R.id.tv_people)).getText().toString());
    }

    @Test
    public void aNotStartedShopActivityIsEditedWithItsTimesKeptThenStoppedAndDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        String spec = String.valueOf(((List<Map<String, Object>>) tea.get("goodsSpecList")).get(0).get("id"));
        Map<String, Object> act = new java.util.LinkedHashMap<>();
        act.put("activityId", server.state().nextId());
        act.put("activityName", "周年庆");
        act.put("startTime", day(1));
        act.put("endTime", day(3));
        act.put("distribution", "0");
        act.put("goodsInfoJson", "[{\"specId\":\"" + spec + "\",\"activityPrice\":\"9.90\"}]");
        act.put("couponInfo", "");
        server.state().table("shopActivities", s.id).add(act);
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        firstList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        assertEquals("未开始", ((TextView) a.findViewById(R.id.tv_icon)).getText().toString());
        assertEquals("9.90", price(a).getText().toString());

        TextView submit = a.findViewById(R.id.btn_add_submit);
        assertEquals("编辑", submit.getText().toString());
        submit.performClick();
        price(a).setText("8.80");
        submit.performClick();
        server.await();
        assertTrue(a.isFinishing());
        assertEquals(day(1), act.get("startTime"));
        assertEquals(day(3), act.get("endTime"));
        assertTrue(String.valueOf(act.get("goodsInfoJson")).contains("8.80"));

        ShopActivityPartActivity again = server.open(ShopActivityPartActivity.class, new Intent());
        firstList(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatShopActivityPartActivity view = server.next(again, CreatShopActivityPartActivity.class);
        view.findViewById(R.id.btn_end_activity).performClick();
        confirmAsk();
        assertEquals(Boolean.TRUE, act.get("stopped"));

        ShopActivityPartActivity ended = server.open(ShopActivityPartActivity.class, new Intent());
        firstList(ended).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatShopActivityPartActivity last = server.next(ended, CreatShopActivityPartActivity.class);
        assertEquals("删除", ((TextView) last.findViewById(R.id.btn_add_submit)).getText().toString());
        last.findViewById(R.id.btn_add_submit).performClick();
        confirmAsk();
        assertTrue(server.state().table("shopActivities", s.id).isEmpty());
    }

    @Test
    public void theSpellGroupListShowsTheShopsGroupsAndItsFormWantsAGoodsFirst() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> g = new java.util.LinkedHashMap<>();
        g.put("platformGroupGoodsId", "g1");
        g.put("activityName", "三人团");
        g.put("goodsName", "苹果");
        g.put("statusText", "审核中");
        server.state().table("spellGroups", s.id).add(g);
        SpellGroupListActivity list = server.open(SpellGroupListActivity.class, new Intent());
        RecyclerView rows = firstList(list);
        assertEquals(1, rows.getAdapter().getItemCount());

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatSpellGroupActivity a = server.next(list, CreatSpellGroupActivity.class);
        a.findViewById(R.id.submit).performClick();
        assertEquals("商品不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
    }

    @Test
    public void aRunningCouponOpenedFromItsRowIsLockedSaveItsStopAndThenItsIssueFields() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(s, "周末券", -1, 3);
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        firstList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        assertFalse(a.findViewById(R.id.edit_activity_name).isEnabled());
        assertFalse(a.findViewById(R.id.edit_cost).isEnabled());
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());

        titleBar(a.getWindow().getDecorView()).btn_titleBar_right.performClick();
        assertFalse(a.findViewById(R.id.edit_activity_name).isEnabled());
        assertTrue(a.findViewById(R.id.edit_send_no).isEnabled());
    }

    @Test
    public void aRunningCouponsIssueCanOnlyGrowWhenEdited() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> c = coupon(s, "周末券", -1, 3);
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        firstList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        titleBar(a.getWindow().getDecorView()).btn_titleBar_right.performClick();

        type(a, R.id.edit_send_no, "50");
        a.findViewById(R.id.btn_submit).performClick();
        server.await();
        assertEquals("修改发行量只能增加不能减少", ShadowToast.getTextOfLatestToast());
        assertEquals("100", c.get("totalCount"));

        type(a, R.id.edit_send_no, "200");
        a.findViewById(R.id.btn_submit).performClick();
        server.await();
        assertTrue(a.isFinishing());
        assertEquals("200", c.get("totalCount"));
        assertEquals(day(-1), c.get("startTime"));
    }

    private static MerchantTitleBar titleBar(View v) {
        if (v instanceof MerchantTitleBar) return (MerchantTitleBar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MerchantTitleBar found = titleBar(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void store(State.Seller hq, String id, String name, String type) {
        Map<String, Object> st = new java.util.LinkedHashMap<>();
        st.put("branchStoreId", id);
        st.put("shopName", name);
        st.put("branchStoreType", type);
        st.put("provinceCode", "330000");
        st.put("provinceName", "浙江省");
        st.put("cityCode", "330100");
        st.put("cityName", "杭州市");
        server.state().table("branchStores", hq.id).add(st);
    }
}
