package com.shop.seller.mkt;

import static org.junit.Assert.assertEquals;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.marketingcenter.activity.CouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatFullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatHeadquartersCouponsActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.FullReductionActivity;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.CreatShopActivityPartActivity;
import com.shop.seller.ui.marketingcenter.activity.ShopActivityPartActivity;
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
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        a.findViewById(R.id.btn_add_submit).performClick();
        assertEquals("活动名称不可为空", tip());

        type(a, R.id.edit_activity_name, "周年庆");
        pickDate(a, R.id.tv_starttime, 0);
        pickDate(a, R.id.tv_endtime, 1);
        a.findViewById(R.id.btn_add_submit).performClick();
        server.await();

        assertEquals("周年庆", server.state().table("shopActivities", s.id).get(0).get("activityName"));
        ShopActivityPartActivity again = server.open(ShopActivityPartActivity.class, new Intent());
        RecyclerView rows = firstList(again);
        assertEquals(1, rows.getAdapter().getItemCount());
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
