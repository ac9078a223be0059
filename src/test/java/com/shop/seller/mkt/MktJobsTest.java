/*
 * Robolectric tests of the seller app's marketing screens: coupons, headquarters coupons, full
 * reductions, scan-to-pay discounts, shop activities and spell groups. Each test seeds rows into
 * the stub server's per-seller tables through server.state(). It then drives the real screens with
 * taps, typed text and hand-delivered activity results. It checks what the server then holds, and
 * what a freshly opened list shows. Tests that submit or confirm call server.await before reading
 * server state. Tests that look up a dialog or a list row idle the main looper first. The private
 * helpers build those rows and repeat the common form steps, such as picking dates and goods and
 * confirming the ask dialog.
 */
package com.shop.seller.mkt;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.ChoiceGoodsListActivity;
import com.shop.seller.ui.activity.MainActivity;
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

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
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

/** Part MKT: marketing lists and their create / view / stop / delete screens. */
@RunWith(RobolectricTestRunner.class)
public class MktJobsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for every test method, so seeded tables
     * and the logged-in seller never carry over between tests.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Sets the text directly, without key events. The id must name an EditText in this activity,
     * or the cast or the lookup fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the date field and confirms the picker, the year moved on by yearsLater. */
    static void pickDate(Activity a, int field, int yearsLater) {
        // The tap only asks for the picker dialog. Idling the main looper lets it be shown before
        // getLatestDialog looks for it.
        tap(a.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog. If the tap opened none, an older
        // dialog would be picked instead.
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker year = d.findViewById(R.id.year_pv);
        // The year moves from whatever value the picker starts on. With 0 the preselected date is
        // confirmed as is, and with 1 the same day a year later is chosen.
        year.setValue(year.getValue() + yearsLater);
        tap(d.findViewById(R.id.tv_select));
    }

    /**
     * Reads the message of the tips dialog on top. The forms show it for the first missing field
     * they find, so each call sees only one message.
     */
    private static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString();
    }

    /** A radio button or checkbox tapped by a finger (the forms count only pressed changes). */
    static void press(Activity a, int id) {
        // The pressed flag must be set while the tap runs, so the form sees a finger's change. It
        // is cleared afterwards so the view is not left pressed for later taps or checks.
        View v = a.findViewById(id);
        v.setPressed(true);
        tap(v);
        v.setPressed(false);
    }

    /** Taps the (enabled) goods button, ticks every goods of the picker, confirms the chosen list and hands it back. */
    static void pickGoods(ServerRule server, Activity form, int button) {
        // Checked before tapping, so a disabled button fails here with a clear message rather than
        // a tap that silently opens nothing.
        assertTrue(form.findViewById(button).isEnabled());
        tap(form.findViewById(button));
        // The goods picker that the tap started, handed back by the rule typed as that class.
        AllGoodsTypeActivity picker = server.next(form, AllGoodsTypeActivity.class);
        ListView goods = picker.findViewById(R.id.list_all_goods);
        // Walks every adapter position of the picker. A ListView holds child views only for
        // visible rows, so the position has to be on screen before its row can be found.
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            goods.setSelection(i); // scrolled to, as the rows are taller than the list
            shadowOf(Looper.getMainLooper()).idle();
            // Child indexes count from the first visible row. For example, with row 3 at the top,
            // position 4 is child 1.
            tap(goods.getChildAt(i - goods.getFirstVisiblePosition()).findViewById(R.id.img_goods_check));
        }
        // Moves on to the screen that lists the ticked goods for confirmation.
        tap(picker.findViewById(R.id.btn_open));
        ChoiceGoodsListActivity chosen = server.next(picker, ChoiceGoodsListActivity.class);
        // Submitting sets the chosen screen's result, which is read just below.
        tap(chosen.findViewById(R.id.btn_bottom_submit));
        // Robolectric does not pass results between activities itself.
        // getNextStartedActivityForResult consumes the picker's pending start and pairs it with
        // the chosen screen's result. The picker must receive this first, so that it has set its
        // own result before the form reads it.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, 1019, shadowOf(chosen).getResultIntent());
        // Delivers the picker's result to the form, as the reply to the goods button's start.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, -111, shadowOf(picker).getResultIntent());
        // Waits for whatever the form sends after taking the picked goods, so the caller's next
        // checks see a settled form.
        server.await();
    }

    /** The price field of the first spec row of the shop activity's goods. */
    private static EditText price(Activity a) {
        // Two nested lookups: the first view with id item_addgoods, then the price field inside
        // it. Only the first spec row of the first goods is reached this way.
        return a.findViewById(R.id.item_addgoods).findViewById(R.id.edit_goods_cost);
    }

    /** The launcher's screen (MainActivity) with its 营销 tab tapped. */
    static MainActivity marketTab(ServerRule server) {
        // setup drives the activity through create, start and resume. The wait lets its first
        // loads finish before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_market));
        server.await();
        return main;
    }

    /** The row of that group as the list shows it. */
    static View shownGroup(ExpandableListView list, int group) {
        // Idling lets the list lay out its rows. The group index is then turned into a flat list
        // position, and into a child index relative to the first visible row. A group that is not
        // on screen gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)) - list.getFirstVisiblePosition());
    }

    /** A new activity's form offers none of the actions on a saved one (修改, 使失效, 重新发起, 删除). */
    static void offersNoSavedActions(Activity form) {
        // The assertion message is the button's resource entry name, so a failure says which of
        // the four is shown. isShown is false also when any parent is hidden.
        for (int id : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four}) {
            assertFalse(form.getResources().getResourceEntryName(id), form.findViewById(id).isShown());
        }
    }

    /** The word just before that view in its row or form: its label. */
    static String labelOf(View v) {
        // Relies on the label being the sibling directly before v in the same parent. If v is the
        // parent's first child, getChildAt(-1) yields null and the text read fails.
        ViewGroup row = (ViewGroup) v.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(v) - 1)).getText().toString();
    }

    /** view lies below what on the screen (a form's 确认 after its last field). */
    static void below(View view, View what) {
        // getLocationOnScreen fills x then y, so index 1 compares the top edges. For example, a
        // button top of 900 against a field top of 700 passes, while equal tops fail.
        int[] v = new int[2], w = new int[2];
        view.getLocationOnScreen(v);
        what.getLocationOnScreen(w);
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " is above its form's last field", v[1] > w[1]);
    }

    /** Taps that button of the dialog on top, once the dialog is drawn. */
    static void tapInDialog(int button) {
        // The dialog shown by the previous tap is attached only once the main looper runs, so the
        // looper is idled before the dialog lookup.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /**
     * Confirms the ask dialog and then waits for the request that confirming sends, so callers can
     * check the server's tables right away.
     */
    private void confirmAsk() {
        tapInDialog(R.id.btn_askDialog_confirm);
        server.await();
    }

    /**
     * findViewById returns the first match in the view tree. On a tabbed list this is the first
     * RecyclerView with that id, which the tests use as the first page's list.
     */
    private static RecyclerView firstList(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        return list;
    }

    /**
     * Puts a coupon straight into the seller's coupons table, skipping the form. It has face value
     * 5.00, no threshold, 100 issued, one per person, goodsUseRang 3100 (the value the tests
     * expect for all goods) and an empty goods list. The same map is returned, so tests can read
     * its id or later see the server's changes to it, such as totalCount after an edit.
     */
    private Map<String, Object> coupon(State.Seller s, String name, int startDays, int endDays) {
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        // Each row takes its own id from the stub, so orders and taps can refer to exactly one
        // coupon.
        c.put("couponId", server.state().nextId());
        c.put("couponName", name);
        // Both times are relative to today. For example, -1 and 3 give a coupon running now, while
        // 2 and 5 give one not yet started.
        c.put("startTime", day(startDays));
        c.put("endTime", day(endDays));
        c.put("cost", "5.00");
        c.put("buyCostLimit", "0");
        c.put("totalCount", "100");
        c.put("getMax", "1");
        c.put("goodsUseRang", "3100");
        c.put("useDescription", "周末可用");
        c.put("goodsJson", "[]");
        server.state().table("coupons", s.id).add(c);
        return c;
    }

    /**
     * Builds the stub's time text, today moved by plus days. Calendar.add carries over month and
     * year ends, so 3 days from the 30th lands in the next month.
     */
    private static String day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        // %< reuses the same Calendar for each field, giving yyyy-MM-dd HH:mm with the seconds
        // fixed to 00.
        return String.format("%tY-%<tm-%<td %<tH:%<tM:00", c);
    }

    /** MKT-04: 全部 shows a running coupon's orders; after a pull the not-started coupon added since takes that row,
     *  without the running one's figures. */
    @Test
    public void aNotStartedCouponInARunningOnesRowShowsNoOrderFigures() throws Exception {
        // loggedIn returns the seller whose id keys every table used below.
        State.Seller s = server.loggedIn();
        // The order is tied to the running coupon by its couponId, so that coupon's row on 全部 has
        // one order to show.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("couponId", coupon(s, "周末券", -1, 3).get("couponId"));
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        // fragment_list holds the tab pages in order, and its first page is 全部.
        View page = list.fragment_list.get(0).getView();
        RecyclerView rows = page.findViewById(R.id.recycler);
        // Screens.texts gathers the row's texts. The running coupon's single order shows as 1份.
        assertTrue(Screens.texts(Screens.item(rows, 0)).contains("1份"));

        // Added after the page has loaded, so only a reload can show it.
        coupon(s, "下周券", 2, 5);
        Screens.drag(page.findViewById(R.id.smart_refresh), 40, 500); // a pull down on the list
        server.await();
        // After the pull the not-started coupon is at position 0. Its row can reuse the view that
        // showed the running coupon's figures, so any leftover 销售额 would show here.
        View row = Screens.item(rows, 0);
        assertEquals("下周券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(Screens.texts(row).contains("销售额"));
    }

    @Test
    public void aCouponCreatedFromTheListIsHeldByTheServerAndListed() throws Exception {
        // The table starts empty, so the single row checked below can only come from this form.
        State.Seller s = server.loggedIn();
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        // tv_creat_spellgroup is the create button on every marketing list in these tests, not
        // only the spell groups.
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);

        type(a, R.id.edit_activity_name, "新客立减券");
        pickDate(a, R.id.starttime, 0);
        // Start today and end one year later, so the new coupon is running at once.
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "5");
        type(a, R.id.edit_send_no, "100");
        // Ticking no condition is what makes the server keep buyCostLimit as 0.
        tap(a.findViewById(R.id.cb_nocondition));
        // Submitting a complete form first opens the ask dialog. Nothing is sent until confirmAsk
        // taps its confirm.
        tap(a.findViewById(R.id.btn_submit));
        confirmAsk();

        assertTrue(a.isFinishing());
        List<Map<String, Object>> held = server.state().table("coupons", s.id);
        assertEquals(1, held.size());
        assertEquals("新客立减券", held.get(0).get("couponName"));
        // The typed 5 is held with two decimals, 5.00.
        assertEquals("5.00", held.get(0).get("cost"));
        assertEquals("100", held.get(0).get("totalCount"));
        assertEquals("0", held.get(0).get("buyCostLimit"));
        // The order and the later coupon are added after saving, so the reopened list must show
        // both coupons and the saved coupon's order.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("couponId", held.get(0).get("couponId"));
        coupon(s, "下周券", 2, 5);

        CouponsActivity again = server.open(CouponsActivity.class, new Intent());
        RecyclerView rows = firstList(again);
        // A fresh list instance loads from the server, so it sees both rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The not-started coupon is listed at position 0, ahead of the running one.
        View later = Screens.item(rows, 0);
        assertEquals("未开始", ((TextView) later.findViewById(R.id.tv_stay)).getText().toString());
        assertFalse(Screens.texts(later).contains("销售额")); // no figures before it starts
        View row = Screens.item(rows, 1);
        assertEquals("新客立减券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_stay)).getText().toString());
        assertEquals("1份", ((TextView) row.findViewById(R.id.tv_order_num)).getText().toString());
    }

    @Test
    public void aCouponFormWithAMissingFieldShowsItsTipAndSendsNothing() throws Exception {
        State.Seller s = server.loggedIn();
        CreatCouponsActivity a = server.open(CreatCouponsActivity.class, new Intent());
        // On an empty form the name is checked first.
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("活动名称不可为空", tip());

        type(a, R.id.edit_activity_name, "新客立减券");
        tap(a.findViewById(R.id.btn_submit));
        // With a name present, the next missing field reported is the start time. Each submit
        // reports only the first gap.
        assertEquals("开始时间不能为空", tip());

        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        tap(a.findViewById(R.id.btn_submit));
        // With name and dates filled in, the ask dialog opens. The missing face value is reported
        // only after confirming, by toast rather than the tips dialog.
        confirmAsk();
        assertEquals("优惠券面值不能为空", ShadowToast.getTextOfLatestToast());
        // No coupon reached the server's table.
        assertTrue(server.state().table("coupons", s.id).isEmpty());
    }

    @Test
    public void aRunningCouponIsStoppedFromItsRowAndAnEndedOneDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(s, "周末券", -1, 3);
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        // firstList idles first, because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        tap(firstList(list).findViewHolderForAdapterPosition(0).itemView);
        CreatCouponsActivity view = server.next(list, CreatCouponsActivity.class);
        // A saved coupon opens in the same form as a new one, filled in from the server's row.
        assertEquals("周末券", ((TextView) view.findViewById(R.id.edit_activity_name)).getText().toString());
        assertEquals("活动名称", labelOf(view.findViewById(R.id.edit_activity_name)));
        assertEquals("发行量（张）", labelOf(view.findViewById(R.id.edit_send_no)));
        assertEquals("使用门槛（满多少元可用）", labelOf(view.findViewById(R.id.edit_yuan)));
        assertEquals("券面预览（元）", labelOf(view.findViewById(R.id.coupons_count)));
        assertEquals("周末可用", ((TextView) view.findViewById(R.id.edit_message)).getText().toString());
        TextView submit = view.findViewById(R.id.btn_submit);
        // For a running coupon the submit button reads 使失效 (stop).
        assertEquals("使失效", submit.getText().toString());
        tap(submit);
        confirmAsk();
        // Confirming the stop closes the form.
        assertTrue(view.isFinishing());

        // A fresh list is opened so the stopped coupon's new state is loaded.
        CouponsActivity again = server.open(CouponsActivity.class, new Intent());
        tap(firstList(again).findViewHolderForAdapterPosition(0).itemView);
        CreatCouponsActivity ended = server.next(again, CreatCouponsActivity.class);
        TextView delete = ended.findViewById(R.id.btn_submit);
        // For the stopped coupon the same button reads 删除.
        assertEquals("删除", delete.getText().toString());
        tap(delete);
        // Deleting goes straight to the server here, with no ask dialog to confirm, so only the
        // request is waited for.
        server.await();
        assertTrue(server.state().table("coupons", s.id).isEmpty());
    }

    @Test
    public void aFullReductionWantsATierAndAScopeAndIsListedWithItsTiers() throws Exception {
        State.Seller s = server.loggedIn();
        // The full reduction list is reached from the main screen's marketing tab, not opened
        // directly.
        MainActivity main = marketTab(server);
        tap(main.marketFragment.getView().findViewById(R.id.rl_full_reduction));
        FullReductionActivity list = server.next(main, FullReductionActivity.class);
        // The title bar is found by walking the decor view, because the test has no field for it.
        assertEquals("满减", titleBar(list.getWindow().getDecorView()).txt_titleBar_title.getText().toString());
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatFullReductionActivity a = server.next(list, CreatFullReductionActivity.class);
        type(a, R.id.edit_activity_name, "满100减10");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        // No tier has been entered yet, so the reply is a toast rather than the ask dialog.
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertEquals("满减金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("fullSubs", s.id).isEmpty());

        // The first tier row inside ly_addfullreduction; it carries the 满 and 减 fields.
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("100");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("10");
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        // neither 全场商品 nor 指定商品 ticked: the server refuses it
        assertEquals("请选择全场商品或指定商品", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("fullSubs", s.id).isEmpty());

        // press rather than tap, because the form counts only changes made by a finger.
        press(a, R.id.cb_all);
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("fullSubs", s.id).get(0);
        assertEquals("满100减10", held.get("fullSubName"));
        // The tier is held as full and subtract amounts joined by a comma, each with two decimals:
        // 100 and 10 become 100.00,10.00.
        assertEquals("100.00,10.00", held.get("fullSub1"));
        // The whole-shop choice is held as 0; the chosen-goods test below gets 1.
        assertEquals("0", held.get("allOrPartFlag"));
        // The order is tied to the new full reduction by fullSubId, so the reopened list has
        // figures to show.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("fullSubId", held.get("fullSubId"));

        // Tapping the marketing entry again starts a new list activity, which loads the saved row.
        tap(main.marketFragment.getView().findViewById(R.id.rl_full_reduction));
        View row = firstList(server.next(main, FullReductionActivity.class)).findViewHolderForAdapterPosition(0).itemView;
        // The rule text is built from the held tier amounts.
        assertEquals("满100.00减10.00", ((TextView) row.findViewById(R.id.tv_rule)).getText().toString());
        assertEquals("销售额", labelOf(row.findViewById(R.id.tv_allcount)));
        // Order count and sales figure of the one added order, read from their two views and
        // joined with a space.
        assertEquals("1份 10.00元", ((TextView) row.findViewById(R.id.tv_order_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_allcount)).getText());
    }

    @Test
    public void aFullReductionForChosenGoodsIsStoredWithThem() throws Exception {
        State.Seller s = server.loggedIn();
        // The returned goods map carries the goodsId that the stored goods list must name.
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        FullReductionActivity list = server.open(FullReductionActivity.class, new Intent());
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatFullReductionActivity a = server.next(list, CreatFullReductionActivity.class);
        type(a, R.id.edit_activity_name, "奶茶满减");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("30");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("5");
        // a second tier, added and removed again by its 删除
        tap(a.findViewById(R.id.btn_addtype));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup tiers = a.findViewById(R.id.ly_addfullreduction);
        View second = tiers.getChildAt(1);
        // Of the row's delete controls only one is shown; the three others must stay hidden.
        for (int id : new int[]{R.id.ly_del, R.id.btn_delete, R.id.img_delete}) assertFalse(second.findViewById(id).isShown());
        TextView remove = second.findViewById(R.id.img_right);
        assertEquals("删除", remove.getText().toString());
        // The visible 删除 removes that tier row, leaving only the first tier.
        tap(remove);
        assertEquals(1, tiers.getChildCount());
        // Choosing 指定商品 enables the goods button that pickGoods checks before tapping it.
        press(a, R.id.cb_activity);
        // pickGoods ticks every goods in the picker. Only the tea exists here, so the stored list
        // must name just it.
        pickGoods(server, a, R.id.choice_goods);
        tap(a.findViewById(R.id.btn_submit));
        server.await();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("fullSubs", s.id).get(0);
        assertEquals("1", held.get("allOrPartFlag"));
        // goodsJson lists the picked goods by id, one object per goods.
        assertEquals("[{\"goodsId\":\"" + tea.get("goodsId") + "\"}]", held.get("goodsJson"));
    }

    /** A full reduction of the whole shop, 满100减10, starting startDays from today and ending a year on. */
    private void fullSub(State.Seller s, String name, int startDays) {
        // Seeds the row directly, with a fresh id. Its end lies a year away, so it does not end
        // within a test.
        Map<String, Object> f = new java.util.LinkedHashMap<>();
        f.put("fullSubId", server.state().nextId());
        f.put("fullSubName", name);
        f.put("startTime", day(startDays));
        f.put("endTime", day(365));
        f.put("fullSub1", "100.00,10.00");
        // Held as 0, the whole-shop value that the form test saw the server store.
        f.put("allOrPartFlag", "0");
        f.put("goodsJson", "[]");
        server.state().table("fullSubs", s.id).add(f);
    }

    /** MKT-02: back on 全部 after 未开始, that tab reloads its own list (with what was added meanwhile). */
    @Test
    public void theFullReductionTabShownAgainReloadsItsOwnList() throws Exception {
        State.Seller s = server.loggedIn();
        fullSub(s, "满减一", -1);
        FullReductionActivity list = server.open(FullReductionActivity.class, new Intent());
        // Keeps the 全部 page's list itself, so its item count can be read again after the tab
        // changes.
        RecyclerView all = ((com.shop.seller.ui.marketingcenter.fragment.FullReductionFragment) list.fragment_list.get(0)).recycler;
        assertEquals(1, all.getAdapter().getItemCount());
        // Added after the first load, so the count can reach 2 only through a reload.
        fullSub(s, "满减二", -1);
        // The tab layout's first child is the strip that holds the tab views: child 0 is 全部 and
        // child 1 is 未开始.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tablayout)).getChildAt(0);
        tap(tabs.getChildAt(1));
        server.await();
        tap(tabs.getChildAt(0));
        server.await();
        // Two rows show only if going back to 全部 reloaded its own list, and not the list of 未开始.
        assertEquals(2, all.getAdapter().getItemCount());
    }

    /** MKT-02: after the system recreates the screen (rotation, process death) 未开始 still lists only those not started. */
    @Test
    public void theFullReductionTabsKeepTheirStatusWhenTheScreenIsRecreated() throws Exception {
        State.Seller s = server.loggedIn();
        fullSub(s, "进行中满减", -1);
        // Starting one day from now, this row is the only one not yet started.
        fullSub(s, "未开始满减", 1);
        // An ActivityController is kept, because recreate needs it.
        org.robolectric.android.controller.ActivityController<FullReductionActivity> list =
                Robolectric.buildActivity(FullReductionActivity.class, new Intent()).setup();
        server.await();
        // recreate destroys the activity and builds a new one from its saved state, fragments
        // included.
        list.recreate();
        server.await();
        // list.get() now returns the recreated instance; the old one's views are gone.
        tap(((ViewGroup) ((ViewGroup) list.get().findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        server.await();
        com.shop.seller.ui.marketingcenter.fragment.FullReductionFragment notStarted =
                (com.shop.seller.ui.marketingcenter.fragment.FullReductionFragment) list.get().getSupportFragmentManager().getFragments().get(1);
        // Only 未开始满减 may be listed; a page that lost its status would list both rows.
        assertEquals(1, notStarted.recycler.getAdapter().getItemCount());
    }

    /** A new coupon's form from the coupon list, filled in, with 指定商品 and the seller's goods picked. */
    private CreatCouponsActivity couponWithPickedGoods(String name) throws Exception {
        // Fills in a valid coupon form but does not submit it, so each caller can change the goods
        // scope before submitting.
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        type(a, R.id.edit_activity_name, name);
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "3");
        type(a, R.id.edit_send_no, "20");
        tap(a.findViewById(R.id.cb_nocondition));
        // press on 指定商品 enables the goods button that pickGoods asserts on.
        press(a, R.id.radio_choicegoods);
        pickGoods(server, a, R.id.choice_goods);
        return a;
    }

    @Test
    public void aCouponForTwoChosenGoodsIsStoredForThemOnly() throws Exception {
        State.Seller s = server.loggedIn();
        // Two goods are added, and pickGoods ticks both.
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        GoodsApi.addGoods(server.state(), s.id, "蛋糕", "1500", "1401", "2800", "30.00", "10");
        CreatCouponsActivity a = couponWithPickedGoods("下午茶券");
        // The label of 指定商品 carries the number of goods picked.
        assertEquals("指定商品(已选择商品2个)", ((TextView) a.findViewById(R.id.radio_choicegoods)).getText().toString());
        tap(a.findViewById(R.id.btn_submit));
        confirmAsk();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("coupons", s.id).get(0);
        // The tests expect 3101 for picked goods, against 3100 for all goods.
        assertEquals("3101", held.get("goodsUseRang"));
        // Counts the occurrences of goodsId: two occurrences split the text into three parts, so
        // the result is 2.
        assertEquals(2, String.valueOf(held.get("goodsJson")).split("goodsId").length - 1);
    }

    @Test
    public void aCouponSetBackToAllGoodsAfterPickingSomeIsStoredWithoutThem() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        CreatCouponsActivity a = couponWithPickedGoods("全场券");
        // Switching back to all goods after picking drops the count from the 指定商品 label.
        press(a, R.id.radio_allgoods);
        assertEquals("指定商品", ((TextView) a.findViewById(R.id.radio_choicegoods)).getText().toString());
        tap(a.findViewById(R.id.btn_submit));
        confirmAsk();

        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("coupons", s.id).get(0);
        assertEquals("3100", held.get("goodsUseRang"));
        // The earlier pick must not reach the server; the goods list is stored empty.
        assertEquals("[]", held.get("goodsJson"));
    }

    @Test
    public void aHeadquartersCouponGoesToTheStoresPickedInTheStorePicker() throws Exception {
        State.Seller hq = server.newSeller();
        // The role is set before logging in. The same value then comes back as the stored coupon's
        // storeType.
        hq.info.put("mainRole", "8802");
        server.logIn(hq);
        // Both stores share one province and city and differ only in store type.
        store(hq, "101", "城东店", "8701");
        store(hq, "102", "城西店", "8702");
        CreatHeadquartersCouponsActivity a = server.open(CreatHeadquartersCouponsActivity.class, new Intent());
        offersNoSavedActions(a);
        type(a, R.id.edit_activity_name, "总部券");
        pickDate(a, R.id.starttime, 0);
        pickDate(a, R.id.endtime, 1);
        type(a, R.id.edit_cost, "8");
        type(a, R.id.edit_send_no, "50");
        tap(a.findViewById(R.id.cb_nocondition));
        // No store has been linked yet, so after confirming, the form answers with a toast and
        // nothing more.
        tap(a.findViewById(R.id.btn_submit));
        confirmAsk();
        assertEquals("请添加关联店铺", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.btn_shop));
        SelectStoreActivity picker = server.next(a, SelectStoreActivity.class);
        ExpandableListView cities = picker.findViewById(R.id.menu_lvmenu_right);
        // Ticking a city row's box picks the stores under it. Both seeded stores share a city, so
        // two are picked.
        View city = shownGroup(cities, 1);
        tap(city.findViewById(R.id.check_city));
        // The title bar's right button closes the picker with the stores picked.
        tap(titleBar(picker.getWindow().getDecorView()).btn_titleBar_right);
        // The picker's result code, which is handed on unchanged to the form below.
        assertEquals(-111, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("共选择2家门店", picked.getStringExtra("message"));
        // The second message splits the two stores by type, one of each, matching the two seeded
        // store types.
        assertEquals("(直营1家/加盟1家）", picked.getStringExtra("message1"));
        // Robolectric does not route results on its own, so the picker's reply is delivered to the
        // form's pending start by hand.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -111, picked);

        tap(a.findViewById(R.id.btn_submit));
        confirmAsk();
        Map<String, Object> held = server.state().table("coupons", hq.id).get(0);
        assertEquals("总部券", held.get("couponName"));
        // storeType matches the role that was set on the seller before login.
        assertEquals("8802", held.get("storeType"));
        // The chosen stores go to the server as JSON that names them.
        assertTrue(String.valueOf(held.get("branchStoreJson")).contains("城西店"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void aScanToPayDiscountIsCreatedFromTheListAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        ScanToPayActivity list = server.open(ScanToPayActivity.class, new Intent());
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatScanToPayActivity a = server.next(list, CreatScanToPayActivity.class);
        assertEquals("开始日期", labelOf(a.findViewById(R.id.tv_starttime)));
        assertEquals("每日结束时间", labelOf(a.findViewById(R.id.tv_endtime_day)));
        // These three height checks need the native graphics mode set on this test.
        Screens.tall(a.findViewById(R.id.tv_starttime_day));
        Screens.tall(a.findViewById(R.id.tv_endtime_day));
        Screens.tall(a.findViewById(R.id.btn_submit));
        // The submit button must lie below the message field, the form's last field.
        below(a.findViewById(R.id.btn_submit), a.findViewById(R.id.edit_message));
        tap(a.findViewById(R.id.btn_submit));
        // This form has no name check, so the first gap reported is the start time.
        assertEquals("开始时间不能为空", tip());

        // Here the date fields are tv_starttime and tv_endtime, not the coupon form's ids.
        pickDate(a, R.id.tv_starttime, 0);
        pickDate(a, R.id.tv_endtime, 1);
        View tier = ((ViewGroup) a.findViewById(R.id.ly_addfullreduction)).getChildAt(0);
        ((EditText) tier.findViewById(R.id.edit_full)).setText("50");
        ((EditText) tier.findViewById(R.id.edit_subtract)).setText("5");
        // A filled-in discount is sent without an ask dialog, so only the request is waited for.
        tap(a.findViewById(R.id.btn_submit));
        server.await();

        Map<String, Object> held = server.state().table("payByCodes", s.id).get(0);
        // The 50 and 5 tier is held as 50.00,5.00, in the same format as full reductions.
        assertEquals("50.00,5.00", held.get("fullSub1"));
        // The order is tied to the discount by payByCodeId, so its row shows one buyer.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("payByCodeId", held.get("payByCodeId"));
        ScanToPayActivity again = server.open(ScanToPayActivity.class, new Intent());
        assertEquals(1, firstList(again).getAdapter().getItemCount());
        View row = firstList(again).findViewHolderForAdapterPosition(0).itemView;
        // One buyer and the added order's sales, read from their two views and joined with a
        // space.
        assertEquals("1人 10.00元", ((TextView) row.findViewById(R.id.tv_people)).getText() + " " + ((TextView) row.findViewById(R.id.tv_salesamount)).getText());
    }

    @Test
    public void aShopActivityIsCreatedFromTheListAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        // The coupon runs for 30 days, so it is on offer when a coupon is added to the activity.
        Map<String, Object> c = coupon(s, "周末券", -1, 30);
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        assertEquals("开始时间", labelOf(a.findViewById(R.id.tv_starttime)));
        // On an empty form the name is reported first.
        tap(a.findViewById(R.id.btn_add_submit));
        assertEquals("活动名称不可为空", tip());

        type(a, R.id.edit_activity_name, "周年庆");
        pickDate(a, R.id.tv_starttime, 0);
        pickDate(a, R.id.tv_endtime, 1);
        // The goods button on this form is btn_addgood. pickGoods fills in the tea's spec row.
        pickGoods(server, a, R.id.btn_addgood);
        // The original price is shown as the goods' price, 12.00.
        assertEquals("12.00", ((TextView) a.findViewById(R.id.tv_original_price)).getText().toString());
        // The typed 9.9 is stored as typed, not padded to two decimals.
        price(a).setText("9.9");
        RecyclerView slots = a.findViewById(R.id.list_manageShop_coupon);
        shadowOf(Looper.getMainLooper()).idle(); // laid out on the phone-sized screen
        View slot = slots.findViewHolderForAdapterPosition(0).itemView;
        // The first coupon slot is an empty one that offers to add a coupon.
        assertEquals("+ 添加优惠券", ((TextView) ((ViewGroup) slot).getChildAt(0)).getText().toString());
        tap(slot);
        ShopActivitySelectCouponsActivity coupons = server.next(a, ShopActivitySelectCouponsActivity.class);
        ListView offered = coupons.findViewById(R.id.lv_listview);
        // Only the seeded coupon is offered.
        assertEquals(1, offered.getAdapter().getCount());
        // Tapping the row picks the coupon and sets the screen's result, which is delivered to the
        // form by hand.
        tapRow(offered, 0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -111, shadowOf(coupons).getResultIntent());
        tap(a.findViewById(R.id.btn_add_submit));
        server.await();

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> held = server.state().table("shopActivities", s.id).get(0);
        assertEquals("周年庆", held.get("activityName"));
        assertTrue(String.valueOf(held.get("goodsInfoJson")).contains("\"activityPrice\":\"9.9\""));
        // couponInfo holds the picked coupon's id.
        assertEquals(c.get("couponId"), held.get("couponInfo"));
        ShopActivityPartActivity again = server.open(ShopActivityPartActivity.class, new Intent());
        View row = firstList(again).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("共1件商品参与", ((TextView) row.findViewById(R.id.tv_goods_count)).getText().toString());
        // No order is tied to the new activity, so its figures are zero.
        assertEquals("0份", ((TextView) row.findViewById(R.id.tv_ordercount)).getText().toString());
        assertEquals("订单数", labelOf(row.findViewById(R.id.tv_ordercount)));
        assertEquals("0人", ((TextView) row.findViewById(R.id.tv_people)).getText().toString());
        assertEquals("购买人数", labelOf(row.findViewById(R.id.tv_people)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void aNotStartedShopActivityIsEditedWithItsTimesKeptThenStoppedAndDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        // The activity refers to the goods by the id of its first spec, taken from the goods map
        // addGoods returned.
        String spec = String.valueOf(((List<Map<String, Object>>) tea.get("goodsSpecList")).get(0).get("id"));
        Map<String, Object> act = new java.util.LinkedHashMap<>();
        act.put("activityId", server.state().nextId());
        act.put("activityName", "周年庆");
        // Starting tomorrow, the activity has not started. The times are kept to prove the edit
        // leaves them as they were.
        String start = day(1), end = day(3);
        act.put("startTime", start);
        act.put("endTime", end);
        act.put("distribution", "0");
        act.put("goodsInfoJson", "[{\"specId\":\"" + spec + "\",\"activityPrice\":\"9.90\"}]");
        act.put("couponInfo", "");
        server.state().table("shopActivities", s.id).add(act);
        // The order is tied to the activity by activityId, so the row shows one order and one
        // buyer.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("activityId", act.get("activityId"));
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        View row = firstList(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("共1件商品参与", ((TextView) row.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals("1份", ((TextView) row.findViewById(R.id.tv_ordercount)).getText().toString());
        assertEquals("10.00元", ((TextView) row.findViewById(R.id.tv_salesamount)).getText().toString());
        assertEquals("1人", ((TextView) row.findViewById(R.id.tv_people)).getText().toString());
        tap(row);
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        assertEquals("未开始", ((TextView) a.findViewById(R.id.tv_icon)).getText().toString());
        // The held price 9.90 is read back into the first spec row's price field.
        assertEquals("9.90", price(a).getText().toString());
        assertEquals("活动价（元）", labelOf(price(a)));
        assertEquals("活动名称", labelOf(a.findViewById(R.id.edit_activity_name)));
        Screens.tall(titleBar(a.getWindow().getDecorView()).getRightBtn()); // 预览

        TextView submit = a.findViewById(R.id.btn_add_submit);
        // On a saved, not-started activity the button reads 编辑. The first tap unlocks the form and
        // the second sends it.
        assertEquals("编辑", submit.getText().toString());
        Screens.tall(submit);
        tap(submit);
        price(a).setText("8.80");
        tap(submit);
        server.await();
        assertTrue(a.isFinishing());
        // The server updates the seeded map itself, so comparing the map's times shows they were
        // kept.
        assertEquals(start, act.get("startTime"));
        assertEquals(end, act.get("endTime"));
        assertTrue(String.valueOf(act.get("goodsInfoJson")).contains("8.80"));

        ShopActivityPartActivity again = server.open(ShopActivityPartActivity.class, new Intent());
        tap(firstList(again).findViewHolderForAdapterPosition(0).itemView);
        CreatShopActivityPartActivity view = server.next(again, CreatShopActivityPartActivity.class);
        Screens.tall(view.findViewById(R.id.btn_end_activity));
        // Stopping goes through its own button and an ask dialog, confirmed by confirmAsk.
        tap(view.findViewById(R.id.btn_end_activity));
        confirmAsk();
        // The stub marks a stopped activity by setting stopped on the same map.
        assertEquals(Boolean.TRUE, act.get("stopped"));

        ShopActivityPartActivity ended = server.open(ShopActivityPartActivity.class, new Intent());
        tap(firstList(ended).findViewHolderForAdapterPosition(0).itemView);
        CreatShopActivityPartActivity last = server.next(ended, CreatShopActivityPartActivity.class);
        // After the stop the submit button turns into 删除. Unlike the coupon's delete, it asks
        // first.
        assertEquals("删除", ((TextView) last.findViewById(R.id.btn_add_submit)).getText().toString());
        tap(last.findViewById(R.id.btn_add_submit));
        confirmAsk();
        assertTrue(server.state().table("shopActivities", s.id).isEmpty());
    }

    @Test
    public void aShopActivityWithDistributionKeepsItWhenEditedWithoutTouchingTheBox() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> tea = GoodsApi.addGoods(server.state(), s.id, "奶茶", "1500", "1401", "2800", "12.00", "10");
        String spec = String.valueOf(((List<Map<String, Object>>) tea.get("goodsSpecList")).get(0).get("id"));
        Map<String, Object> act = new java.util.LinkedHashMap<>();
        act.put("activityId", server.state().nextId());
        act.put("activityName", "周年庆");
        act.put("startTime", day(1));
        act.put("endTime", day(3));
        // Distribution is on (1), and the edit below never touches its box.
        act.put("distribution", "1");
        act.put("goodsInfoJson", "[{\"specId\":\"" + spec + "\",\"activityPrice\":\"9.90\"}]");
        act.put("couponInfo", "");
        server.state().table("shopActivities", s.id).add(act);
        ShopActivityPartActivity list = server.open(ShopActivityPartActivity.class, new Intent());
        tap(firstList(list).findViewHolderForAdapterPosition(0).itemView);
        CreatShopActivityPartActivity a = server.next(list, CreatShopActivityPartActivity.class);
        assertFalse(price(a).isEnabled()); // read-only until 编辑

        TextView submit = a.findViewById(R.id.btn_add_submit);
        // First tap unlocks the fields; the second, after the price change, sends the edit.
        tap(submit);
        price(a).setText("8.80");
        tap(submit);
        server.await();
        assertTrue(a.isFinishing());
        assertTrue(String.valueOf(act.get("goodsInfoJson")).contains("8.80"));
        // The untouched box must keep distribution at 1.
        assertEquals("1", act.get("distribution"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the buttons' heights as on a phone
    public void theSpellGroupListShowsTheShopsGroupsAndItsFormWantsAGoodsFirst() throws Exception {
        State.Seller s = server.loggedIn();
        // A spell group row with a fixed id, g1, so the order below can refer to it.
        Map<String, Object> g = new java.util.LinkedHashMap<>();
        g.put("platformGroupGoodsId", "g1");
        g.put("activityName", "三人团");
        g.put("goodsName", "苹果");
        g.put("statusText", "审核中");
        g.put("startTime", "2030-01-01 10:00:00");
        g.put("endTime", "2030-01-03 10:00:00");
        g.put("personCount", "3");
        server.state().table("spellGroups", s.id).add(g);
        // Ties one completed order to g1, giving the row its order count and sales.
        OrdApi.addOrder(server.state(), s.id, OrdApi.COMPLETE, "1301").put("platformGroupGoodsId", "g1");
        SpellGroupListActivity list = server.open(SpellGroupListActivity.class, new Intent());
        RecyclerView rows = firstList(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The row joins the start and end times into one sentence.
        assertEquals("活动时间从2030-01-01 10:00:00至2030-01-03 10:00:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // The group size comes from personCount.
        assertEquals("平台拼团活动成团人数3人", ((TextView) row.findViewById(R.id.clustersnumber)).getText().toString());
        assertEquals("1份 10.00元", ((TextView) row.findViewById(R.id.tv_ordercount)).getText() + " " + ((TextView) row.findViewById(R.id.tv_salesamount)).getText());
        Screens.tall(list.findViewById(R.id.btn_stop)); // 拼团设置

        tap(list.findViewById(R.id.tv_creat_spellgroup));
        CreatSpellGroupActivity a = server.next(list, CreatSpellGroupActivity.class);
        // Submitting the empty form reports the missing goods first, in the tips dialog.
        tap(a.findViewById(R.id.submit));
        assertEquals("商品不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
    }

    /** A spell group of the seller, 3 people, in 2030; joinStatus 2500 is 审核中 (in the audit), 2502 审核失败. */
    private void group(State.Seller s, String name, String joinStatus) {
        Map<String, Object> g = new java.util.LinkedHashMap<>();
        // Each group gets a fresh id, so rows can be told apart.
        g.put("platformGroupGoodsId", server.state().nextId());
        g.put("activityName", name);
        g.put("goodsName", "苹果");
        g.put("startTime", "2030-01-01 10:00:00");
        g.put("endTime", "2030-01-03 10:00:00");
        g.put("personCount", "3");
        g.put("joinStatus", joinStatus);
        server.state().table("spellGroups", s.id).add(g);
    }

    /** MKT-06: a load-more that the server fails gives its page back: loading more again lists the 11th group. */
    @Test
    public void aFailedLoadMoreOfTheSpellGroupsIsLoadedAgain() throws Exception {
        State.Seller s = server.loggedIn();
        // Eleven groups fill one page of ten, leaving the 11th for a load-more.
        for (int i = 1; i <= 11; i++) group(s, "拼团" + i, "2500");
        List<Map<String, Object>> groups = server.state().table("spellGroups", s.id);
        SpellGroupListActivity list = server.open(SpellGroupListActivity.class, new Intent());
        RecyclerView rows = firstList(list);
        assertEquals(10, rows.getAdapter().getItemCount());
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh);
        groups.add(null); // a broken row: the server answers the next list with an error (500)
        refresh.autoLoadMore();
        server.await();
        // remove(Object) takes out the first null, the broken row, so the stub can answer normally
        // again.
        groups.remove(null);
        // Idling lets the refresh layout finish its failed load-more before loading more again.
        shadowOf(Looper.getMainLooper()).idle();
        // The second load-more must ask for the same page again. Eleven rows show only if the
        // failed page was not counted as loaded.
        refresh.autoLoadMore();
        server.await();
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /** MKT-06: after the system recreates the screen (rotation, process death) 审核中 still lists only the groups in the audit. */
    @Test
    public void theSpellGroupTabsKeepTheirStatusWhenTheScreenIsRecreated() throws Exception {
        State.Seller s = server.loggedIn();
        group(s, "三人团", "2500");
        // The 2502 group is the one the 审核中 tab must leave out.
        group(s, "五人团", "2502");
        org.robolectric.android.controller.ActivityController<SpellGroupListActivity> list =
                Robolectric.buildActivity(SpellGroupListActivity.class, new Intent()).setup();
        server.await();
        list.recreate();
        server.await();
        // This screen's tab layout has the id tabs; child 1 of its strip is 审核中.
        tap(((ViewGroup) ((ViewGroup) list.get().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1));
        server.await();
        com.shop.seller.ui.marketingcenter.fragment.SpellGroupListFragment audit =
                (com.shop.seller.ui.marketingcenter.fragment.SpellGroupListFragment) list.get().getSupportFragmentManager().getFragments().get(1);
        // Only the group with joinStatus 2500 may be listed.
        assertEquals(1, audit.recycler.getAdapter().getItemCount());
    }

    @Test
    public void aRunningCouponOpenedFromItsRowIsLockedSaveItsStopAndThenItsIssueFields() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(s, "周末券", -1, 3);
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        tap(firstList(list).findViewHolderForAdapterPosition(0).itemView);
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        // A running coupon opens with its name and face value locked, but the submit button stays
        // usable for stopping it.
        assertFalse(a.findViewById(R.id.edit_activity_name).isEnabled());
        assertFalse(a.findViewById(R.id.edit_cost).isEnabled());
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());

        // The title bar's right button unlocks editing. The name stays locked and only the issue
        // count can be edited.
        tap(titleBar(a.getWindow().getDecorView()).btn_titleBar_right);
        assertFalse(a.findViewById(R.id.edit_activity_name).isEnabled());
        assertTrue(a.findViewById(R.id.edit_send_no).isEnabled());
    }

    @Test
    public void aRunningCouponsIssueCanOnlyGrowWhenEdited() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> c = coupon(s, "周末券", -1, 3);
        // Kept so the edit can be shown not to move the coupon's start.
        Object start = c.get("startTime");
        CouponsActivity list = server.open(CouponsActivity.class, new Intent());
        tap(firstList(list).findViewHolderForAdapterPosition(0).itemView);
        CreatCouponsActivity a = server.next(list, CreatCouponsActivity.class);
        tap(titleBar(a.getWindow().getDecorView()).btn_titleBar_right);

        // 50 is below the held 100, so the server refuses it and the count stays at 100.
        type(a, R.id.edit_send_no, "50");
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertEquals("修改发行量只能增加不能减少", ShadowToast.getTextOfLatestToast());
        assertEquals("100", c.get("totalCount"));

        // 200 is above 100, so it is saved and the form closes.
        type(a, R.id.edit_send_no, "200");
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertTrue(a.isFinishing());
        assertEquals("200", c.get("totalCount"));
        assertEquals(start, c.get("startTime"));
    }

    /**
     * Depth-first search for the first MerchantTitleBar under v. It returns null if there is none,
     * and callers use the result without a null check.
     */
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

    /**
     * All seeded stores share one province and city; only their id, name and type differ.
     */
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
