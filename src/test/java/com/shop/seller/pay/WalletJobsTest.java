/*
 * Checks the wallet reached from the Mine fragment and every screen it leads to. These cover
 * balances, withdrawals, the account statement, transactions, bank cards, the withdrawal password,
 * coupons, runner coins and account linking, and the payment paths. The app runs under Robolectric
 * against stub server state held by ServerRule, which each test seeds through tables and maps
 * keyed by the seller's id. It then opens screens either through the rule or by following the
 * activity the last tap started. Tests call server.await after taps that send requests, and idle
 * or advance the main looper where layout, animations or delayed work must finish first. The
 * mineClick, titleBar and pin helpers are shared with the sibling test classes in this package.
 */
package com.shop.seller.pay;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AccountFlowActivity;
import com.shop.seller.ui.activity.AddBankCardAcitvity;
import com.shop.seller.ui.activity.BankCardActivity;
import com.shop.seller.ui.activity.CouponsMyWalletActivity;
import com.shop.seller.ui.activity.DeliverRechargeActivity;
import com.shop.seller.ui.activity.DiscountActivity;
import com.shop.seller.ui.activity.LinkUserAppActivity;
import com.shop.seller.ui.activity.MyWalletActivity;
import com.shop.seller.ui.activity.PaoBiActivity;
import com.shop.seller.ui.activity.PaoBiFlowActivity;
import com.shop.seller.ui.activity.RelationUserActivity;
import com.shop.seller.ui.activity.SetWithdrawalPasswordActivity;
import com.shop.seller.ui.activity.SetWithdrawalPasswordAgainActivity;
import com.shop.seller.ui.activity.SheQuPayOrderActivity;
import com.shop.seller.ui.activity.TransactionRecordActivity;
import com.shop.seller.ui.activity.VerifyPhoneNumberActivity;
import com.shop.seller.ui.fragment.MineFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;
import stubserver.State;

/** Part PAY: the wallet as Mine's 我的钱包 opens it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * JUnit makes a new instance per test, so every test has a fresh rule and fresh server state.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Computed once when the class loads, in the default time zone and in the same format the
     * seeded records use, so rows dated with it count as today on the screens.
     */
    static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

    /** Mine's row clicked, as MainActivity's Mine tab hosts the fragment; gives the host. */
    public static Activity mineClick(ServerRule server, int id) {
        // A plain FragmentActivity stands in for the main activity, because the Mine fragment only
        // needs a host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the await and the
        // tap.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // Lets the fragment's startup requests finish, so the row reacts with server data in
        // place.
        server.await();
        tap(host.findViewById(id));
        // Returns the host so the caller can read the activity or dialog the tap started from it.
        return host;
    }

    private MyWalletActivity wallet() {
        // Taps Mine's wallet row and passes the host to server.next with MyWalletActivity as the
        // expected screen.
        return server.next(mineClick(server, R.id.rl_wallet), MyWalletActivity.class);
    }

    /**
     * Searches the activity's content view for the title bar and fails the test if there is none.
     */
    public static MerchantTitleBar titleBar(Activity a) {
        MerchantTitleBar bar = titleBar((ViewGroup) a.findViewById(android.R.id.content));
        if (bar == null) throw new AssertionError("no title bar");
        return bar;
    }

    /**
     * Searches depth first, in child order, and returns the first MerchantTitleBar it meets, or
     * null if the subtree has none.
     */
    private static MerchantTitleBar titleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c instanceof MerchantTitleBar) return (MerchantTitleBar) c;
            // Only view groups are searched further; a leaf view that is not a title bar yields
            // null, so the loop moves on to the next child.
            MerchantTitleBar inner = c instanceof ViewGroup ? titleBar((ViewGroup) c) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Adds one money record to the named table. The type name depends only on the type id's first
     * digit: ids starting with 3 get the delivery-fee name, and all others the retail-income name.
     */
    private static void record(State st, String sellerId, String table, String cost, String typeId, String payWay, String day) {
        Map<String, Object> r = new HashMap<>();
        r.put("cost", cost);
        r.put("typeId", typeId);
        // In the statement test, 3002 is the outgoing record, so it is the one that gets the
        // delivery-fee name.
        r.put("typeName", typeId.startsWith("3") ? "配送费" : "线上零售收入");
        r.put("payWay", payWay);
        r.put("platformType", "1001");
        r.put("platformTypeName", "i邻淘账户");
        r.put("time", day + " 10:00");
        st.table(table, sellerId).add(r);
    }

    @Test
    public void walletShowsTheServersBalancesAndTheFrozenAmountTip() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> w = server.state().map("wallet", s.id);
        w.put("account", "120.50");
        w.put("ysAccount", "30.00");
        w.put("freezeCost", "5.00");
        w.put("freezeMsg", "5元订单收入待完成后解冻");
        MyWalletActivity a = wallet();
        // The amount shown is the sum of the two balances: 120.50 + 30.00 = 150.50.
        assertEquals("150.50", text(a, R.id.tv_mywallet_amount));
        assertEquals("¥120.50", text(a, R.id.tv_i_without));
        assertEquals("冻结¥5.00", text(a, R.id.tv_i_frozen));
        assertEquals("未设置", text(a, R.id.tv_bankcard_set));
        assertEquals("¥0.00", text(a, R.id.tv_balance));

        // PAY-14: the frozen amount's explanation comes from the server
        tap(a.findViewById(R.id.rl_mywallet_without));
        // Tapping the withdrawable row opens a tips dialog whose text is the server's freezeMsg,
        // so the latest dialog is read.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content);
        assertEquals("5元订单收入待完成后解冻", tip.getText().toString());
    }

    @Test
    public void withdrawalRecordsSumTheSellersWithdrawals() throws Exception {
        State.Seller s = server.loggedIn();
        // Each row is cash, time, platform type and status. Two are dated today, one on each
        // platform, and one is on an old date on the first platform.
        for (String[] w : new String[][]{{"5.00", TODAY + " 08:00", "1000", "8036"}, {"30.00", TODAY + " 09:00", "1001", "8039"}, {"12.50", "2020-01-01 09:00", "1000", "8036"}}) {
            Map<String, Object> rec = new HashMap<>();
            rec.put("cash", w[0]);
            rec.put("time", w[1]);
            rec.put("platformType", w[2]);
            rec.put("status", w[3]);
            // Status 8039 gets the rejected name and the others the under-review name; every row
            // carries the same note and review time.
            rec.put("statusName", "8039".equals(w[3]) ? "未通过" : "审核中");
            rec.put("note", "账户信息有误");
            rec.put("checkUpdate", TODAY + " 10:00");
            server.state().table("withdrawals", s.id).add(rec);
        }
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_recharge_shopping_money));
        com.shop.seller.ui.activity.RechargeFlowActivity a = server.next(w, com.shop.seller.ui.activity.RechargeFlowActivity.class);
        // The total takes all three withdrawals, old date included: 5.00 + 30.00 + 12.50 = 47.50.
        assertEquals("47.50", text(a, R.id.tv_acount));
        assertEquals(android.graphics.Color.WHITE, titleBar(a).getTxt_titleBar_title().getCurrentTextColor()); // on the dark bar the code paints
        // The withdrawal figure covers only today's two: 5.00 + 30.00 = 35.00.
        assertEquals("提现金额35.00", text(a, R.id.tv_income));

        // the 全部 filter: pick the i邻淘 account's withdrawals
        tap(a.findViewById(R.id.all_btn));
        // Idles so the popup opened by the filter button is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = pop.getContentView().findViewById(R.id.recycler_view);
        // Position 1 of the popup's list is the second platform, which the next line confirms by
        // its title.
        View ilintao = platforms.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("i邻淘账户", ((TextView) ilintao.findViewById(R.id.tv_title)).getText().toString());
        tap(ilintao);
        server.await();
        // Picking a platform closes the popup and reloads the screen for that platform.
        assertFalse(pop.isShowing());
        assertEquals("i邻淘账户", text(a, R.id.all_btn));
        // Only the withdrawal on platform 1001 remains, so the total drops to 30.00.
        assertEquals("30.00", text(a, R.id.tv_acount));
        // the rejected withdrawal's reason and review time, on the row that showed the one under review before
        View row = ((RecyclerView) a.findViewById(R.id.rlv_recharge_record)).getChildAt(0);
        com.shop.seller.start.Screens.withText(row, "账户信息有误");
        com.shop.seller.start.Screens.withText(row, TODAY + " 10:00"); // and its review time
    }

    @Test
    public void accountStatementTotalsTodayAndTheDrawerFiltersIncome() throws Exception {
        State.Seller s = server.loggedIn();
        record(server.state(), s.id, "accountRecords", "+9.50", "2001", "1101", TODAY);
        record(server.state(), s.id, "accountRecords", "-2.00", "3002", "1104", TODAY);
        // Dated long ago, so it is left out of today's totals and list.
        record(server.state(), s.id, "accountRecords", "+99.00", "2001", "1101", "2020-01-01");
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_account_flow));
        AccountFlowActivity a = server.next(w, AccountFlowActivity.class);
        assertEquals("账户流水", titleBar(a).getTxt_titleBar_title().getText().toString());
        // Today's income is +9.50 and today's outgoing is 2.00, which the screen shows without
        // sign; the old +99.00 is excluded, leaving two rows.
        assertEquals("9.50", text(a, R.id.tv_income));
        assertEquals("2.00", text(a, R.id.tv_out));
        RecyclerView list = a.findViewById(R.id.rv_recomend_product);
        assertEquals(2, list.getAdapter().getItemCount());

        // the drawer: tick 全部收入 and confirm
        tap(a.findViewById(R.id.tv_drawerlayout));
        // the drawer slides in over the frames the screen draws
        View screen = a.getWindow().getDecorView();
        // Draws into an off-screen bitmap the size of the decor view, so draw passes run as the
        // drawer opens.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms advance the clock by 960 ms, with a draw pass each frame, so the
        // drawer's slide-in finishes before its list is searched.
        for (int i = 0; i < 60; i++) {
            screen.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        RecyclerView types = a.findViewById(R.id.recy_pinned);
        View income = null;
        // Tries at most ten scrolls, which keeps the loop bounded if the income cell never comes
        // into view.
        for (int scrolls = 0; income == null && scrolls < 10; scrolls++) { // the types list scrolls down to the income types
            for (int i = 0; i < types.getChildCount(); i++) {
                TextView cell = types.getChildAt(i).findViewById(R.id.tv_grid_fenlei);
                // A cell only counts if it is shown, carries the income label and sits wholly
                // inside the list, so the tap cannot land on a half-clipped row.
                if (cell != null && cell.isShown() && "全部收入".contentEquals(cell.getText()) && types.getChildAt(i).getBottom() <= types.getHeight())
                    income = types.getChildAt(i).findViewById(R.id.linear_g);
            }
            // Scrolls by half the list's height, so a cell cut off at the bottom edge comes fully
            // into view on a later pass.
            if (income == null) types.scrollBy(0, types.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(income);
        assertEquals("确定", text(a, R.id.btn_ok));
        tap(a.findViewById(R.id.btn_ok));
        server.await();
        // With only income selected, the single row left is today's +9.50, and the outgoing total
        // falls to 0.00.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("全部收入", text(a, R.id.tv_condition));
        assertEquals("0.00", text(a, R.id.tv_out));
    }

    @Test
    public void transactionRecordsFilterByPayWay() throws Exception {
        State.Seller s = server.loggedIn();
        // Two trades today with pay ways 1100 and 1104; together they give 20.00 + 8.00 = 28.00 of
        // income.
        record(server.state(), s.id, "tradeRecords", "+20.00", "2001", "1100", TODAY);
        record(server.state(), s.id, "tradeRecords", "+8.00", "2003", "1104", TODAY);
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_transaction_record));
        TransactionRecordActivity a = server.next(w, TransactionRecordActivity.class);
        ListView list = a.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("28.00", text(a, R.id.tv_income));
        assertEquals("交易记录", titleBar(a).getTxt_titleBar_title().getText().toString());

        tap(a.findViewById(R.id.all_btn)); // the pay-way list drops down
        // Idles so the dropped-down pay-way list is laid out before one of its options is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(a.findViewById(R.id.tv_little)); // 支付宝支付
        server.await();
        // The chosen option keeps only the pay-way 1100 trade, so one row remains, showing +20.00.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("+20.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_tradingflow_money)).getText().toString());
        assertEquals("支付宝支付", text(a, R.id.all_btn));
    }

    @Test
    public void aBankCardIsAddedAfterThePhoneCodeAndCanBeDeleted() throws Exception {
        State.Seller s = server.loggedIn();
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_bankcard_set));
        BankCardActivity cards = server.next(w, BankCardActivity.class);
        assertEquals("银行卡设置", titleBar(cards).getTxt_titleBar_title().getText().toString());
        tap(cards.findViewById(R.id.btn_add));
        AddBankCardAcitvity add = server.next(cards, AddBankCardAcitvity.class);
        assertEquals("添加银行卡", titleBar(add).getTxt_titleBar_title().getText().toString());

        // With the form empty, next only raises the bad-input toast.
        tap(add.findViewById(R.id.btn_next_stept));
        assertEquals("请输入正确信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_user_name, "张三");
        type(add, R.id.edit_bank_number, "6222021234567890123");
        // Advances the clock one second, so delayed work set off by typing runs; the await then
        // lets the bank lookup reply fill in the bank name.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        server.await();
        assertEquals("中国工商银行", text(add, R.id.tv_bank_name));
        tap(add.findViewById(R.id.btn_next_stept));
        VerifyPhoneNumberActivity verify = server.next(add, VerifyPhoneNumberActivity.class);
        // Nothing is stored until the phone code is verified.
        assertTrue(server.state().table("bankCards", s.id).isEmpty());

        tap(verify.findViewById(R.id.btn_dialog_getPwd));
        server.await();
        // Types the code the server recorded for the seller's phone when the code was requested.
        type(verify, R.id.et_verifycode, server.state().smsCodes.get(s.phone));
        tap(verify.findViewById(R.id.btn_submit));
        server.await();
        assertEquals(SetWithdrawalPasswordActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // held is the server's own table list, so the deletion below shows in it without being
        // fetched again.
        List<Map<String, Object>> held = server.state().table("bankCards", s.id);
        assertEquals("张三", held.get(0).get("realName"));

        BankCardActivity again = server.open(BankCardActivity.class, new Intent());
        ListView list = again.findViewById(R.id.listBankCard);
        View row = list.getChildAt(0);
        // The row masks all but the last four digits of the number typed earlier.
        assertEquals("**** **** **** 0123", ((TextView) row.findViewById(R.id.tv_bank_no)).getText().toString());
        // Tapping the status text deletes the card on the server and empties the list.
        tap(row.findViewById(R.id.tv_bank_status));
        server.await();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(held.isEmpty());
    }

    /** The card number typed before the holder's name is checked again once the name is typed. */
    @Test
    public void aCardTypedBeforeTheNameIsCheckedWithTheName() throws Exception {
        server.loggedIn();
        BankCardActivity cards = server.open(BankCardActivity.class, new Intent());
        tap(cards.findViewById(R.id.btn_add));
        AddBankCardAcitvity add = server.next(cards, AddBankCardAcitvity.class);
        // The number is typed first and its lookup is let run while the name is still empty.
        type(add, R.id.edit_bank_number, "6222021234567890123");
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        server.await();
        type(add, R.id.edit_user_name, "张三");
        // Typing the name, then another second and an await, makes the screen look the card up
        // again, so the bank name now appears.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        server.await();
        assertEquals("中国工商银行", text(add, R.id.tv_bank_name));
    }

    @Test
    public void withdrawalPasswordIsSetAfterThePhoneCodeWhenTypedTwiceAlike() throws Exception {
        State.Seller s = server.loggedIn();
        BankCardActivity cards = server.open(BankCardActivity.class, new Intent());
        // The bar's right button starts the password flow at phone verification.
        tap(((MerchantTitleBar) cards.findViewById(R.id.titleBar_recharge)).getRightBtn());
        VerifyPhoneNumberActivity verify = server.next(cards, VerifyPhoneNumberActivity.class);
        tap(verify.findViewById(R.id.btn_dialog_getPwd));
        server.await();
        // Types a code that cannot be the real one: if the real code is 000000 it types 111111,
        // otherwise 000000.
        type(verify, R.id.et_verifycode, "000000".equals(server.state().smsCodes.get(s.phone)) ? "111111" : "000000");
        tap(verify.findViewById(R.id.btn_submit));
        server.await();
        // A wrong code starts no activity.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.et_verifycode, server.state().smsCodes.get(s.phone));
        tap(verify.findViewById(R.id.btn_submit));
        server.await();

        SetWithdrawalPasswordActivity first = server.next(verify, SetWithdrawalPasswordActivity.class);
        assertEquals("返回", text(first, R.id.tv_cancel)); // it closes the screen, the bar's back
        // The first screen takes the six digits and moves on to the repeat screen.
        pin(first, "123456");
        SetWithdrawalPasswordAgainActivity second = server.next(first, SetWithdrawalPasswordAgainActivity.class);
        // A different repeat only raises the mismatch toast and sets nothing.
        pin(second, "654321");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        pin(second, "123456");
        server.await();
        // A matching repeat stores the password in the seller's wallet and returns to the wallet
        // screen.
        assertEquals("123456", server.state().map("wallet", s.id).get("withdrawPwd"));
        assertEquals(MyWalletActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the whole digit string on every EditText directly inside the password layout; children
     * of other types are skipped.
     */
    static void pin(Activity a, String digits) {
        ViewGroup box = a.findViewById(R.id.itemPasswordLayout);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) ((EditText) box.getChildAt(i)).setText(digits);
        }
    }

    /**
     * Adds one wallet coupon with a fresh id from the state. Its cost is also used as its account
     * value, its activate flag is 1 for active and 0 for inactive, and its use note and valid date
     * are fixed.
     */
    private static void coupon(State st, String sellerId, String kind, String name, String cost, String activate) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", st.nextId());
        c.put("kind", kind);
        c.put("couponName", name);
        c.put("cost", cost);
        c.put("couponAccount", cost);
        c.put("activate", activate);
        c.put("useDescription", "满50可用");
        c.put("validDate", "2027-01-01");
        st.table("walletCoupons", sellerId).add(c);
    }

    @Test
    public void couponsAreGroupedAndInactiveOnesListedApart() throws Exception {
        State.Seller s = server.loggedIn();
        // Two identical active cash coupons, one inactive cash coupon and one active discount
        // coupon.
        coupon(server.state(), s.id, "cash", "配送券", "5", "1");
        coupon(server.state(), s.id, "cash", "配送券", "5", "1");
        coupon(server.state(), s.id, "cash", "新人券", "10", "0");
        coupon(server.state(), s.id, "discount", "八折券", "8", "1");
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_mywallet_coupons));
        CouponsMyWalletActivity a = server.next(w, CouponsMyWalletActivity.class);
        assertEquals("优惠券", titleBar(a).getTxt_titleBar_title().getText().toString());
        assertFalse(a.findViewById(R.id.btn_title_back).isShown()); // 返回 is the title bar's
        ListView list = a.findViewById(R.id.listView);
        // The two identical active cash coupons form a single group, the inactive one is kept out
        // of this list, and so one row shows a count of two.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("共2张", ((TextView) row.findViewById(R.id.totalCount_tv)).getText().toString());
        // the amount reads on the coupon's colour
        int coupon = ((android.graphics.drawable.GradientDrawable) row.findViewById(R.id.all_bg_myw).getBackground()).getColor().getDefaultColor();
        // The contrast ratio between the amount's colour and the coupon's colour must be at least
        // 3.
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(((TextView) row.findViewById(R.id.cost_tv)).getCurrentTextColor(), coupon) >= 3);

        tap(a.findViewById(R.id.Inactive_coupons));
        CouponsMyWalletActivity inactive = server.next(a, CouponsMyWalletActivity.class);
        ListView rows = inactive.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // The inactive list holds only the inactive cash coupon, with cost 10.
        assertEquals("10", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.cost_tv)).getText().toString());

        // The wallet screen is still reachable, so the discount coupons are opened from it as
        // well; only the active one is listed.
        tap(w.findViewById(R.id.ll_mywallet_discount));
        DiscountActivity d = server.next(w, DiscountActivity.class);
        assertEquals(1, ((ListView) d.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** PAY-09: a group of inactive coupons opens to its own coupons. */
    @Test
    public void anInactiveGroupOpensToItsCoupons() throws Exception {
        State.Seller s = server.loggedIn();
        // Two identical inactive coupons, so the inactive list shows one group that opens to both.
        coupon(server.state(), s.id, "cash", "新人券", "10", "0");
        coupon(server.state(), s.id, "cash", "新人券", "10", "0");
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_mywallet_coupons));
        CouponsMyWalletActivity a = server.next(w, CouponsMyWalletActivity.class);
        tap(a.findViewById(R.id.Inactive_coupons));
        CouponsMyWalletActivity inactive = server.next(a, CouponsMyWalletActivity.class);
        tap(((ListView) inactive.findViewById(R.id.listView)).getChildAt(0));
        CouponsMyWalletActivity group = server.next(inactive, CouponsMyWalletActivity.class);
        ListView rows = group.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());

        server.state().table("walletCoupons", s.id).clear(); // the coupons are used: a refresh lists none
        // Advances the clock two seconds before starting the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) group.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        server.await();
        // After the table is cleared, the group's refresh lists no coupons.
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** PAY-09: 暂无数据 shows only when no coupon is left, not at the end of the list nor over used coupons. */
    @Test
    public void theCouponsShowNoDataOnlyWhenNoneAreLeft() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(server.state(), s.id, "cash", "配送券", "5", "1");
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_mywallet_coupons));
        CouponsMyWalletActivity a = server.next(w, CouponsMyWalletActivity.class);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        ListView list = a.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Loading more at the end of the list must leave the one row in place and not show the
        // no-data layout.
        refresh.autoLoadMore();
        server.await();
        assertFalse(a.findViewById(R.id.no_layout).isShown());
        assertEquals(1, list.getAdapter().getCount());

        // Emptying the table and refreshing is the one case where the no-data layout must show.
        server.state().table("walletCoupons", s.id).clear(); // the coupon is used
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        refresh.autoRefresh();
        server.await();
        assertTrue(a.findViewById(R.id.no_layout).isShown());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** PAY-09: 未激活 on the discount coupons lists the inactive ones. */
    @Test
    public void inactiveDiscountCouponsAreListed() throws Exception {
        State.Seller s = server.loggedIn();
        coupon(server.state(), s.id, "discount", "八折券", "8", "1");
        // One active and one inactive discount coupon; the inactive screen lists only the one with
        // value 9.
        coupon(server.state(), s.id, "discount", "九折券", "9", "0");
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_mywallet_discount));
        DiscountActivity d = server.next(w, DiscountActivity.class);
        tap(d.findViewById(R.id.Inactive_coupons));
        DiscountActivity inactive = server.next(d, DiscountActivity.class);
        ListView rows = inactive.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("9", ((TextView) rows.getChildAt(0).findViewById(R.id.sale_tv)).getText().toString());
    }

    @Test
    public void runCoinsAskToLinkARunnerAccountThenShowItsCoinsAndFlow() throws Exception {
        State.Seller s = server.loggedIn();
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.ll_mywallet_paobi));
        PaoBiActivity a = server.next(w, PaoBiActivity.class);
        // With no runner account linked, submit opens a tips dialog; idling lays it out before its
        // confirm button is tapped.
        tap(a.findViewById(R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tipsDialog_confirm));
        // Confirming sends the seller to the linking screen.
        assertEquals(LinkUserAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> runner = new HashMap<>();
        runner.put("userId", "R1");
        runner.put("phone", "13600000000");
        runner.put("runCoin", "66");
        // Runner accounts live in a shared table under the key all; linking is recorded as the
        // account's user id in the seller's info.
        server.state().table("runnerAccounts", "all").add(runner);
        s.info.put("linkPaotuiId", "R1");
        Map<String, Object> spent = new HashMap<>();
        spent.put("transactionType", "支付配送费");
        spent.put("transactionAccount", "-4");
        spent.put("transactionTime", TODAY);
        spent.put("color", "#FF0000");
        server.state().table("runCoinRecords", s.id).add(spent);

        PaoBiActivity linked = server.open(PaoBiActivity.class, new Intent());
        // A newly opened screen shows the linked account's coin count from the server.
        assertEquals("66", text(linked, R.id.tv_paobi));
        tap(linked.findViewById(R.id.btnSubmit));
        // With the account linked, submit tries to open the other app, which is not installed
        // here, so the toast shows.
        assertEquals("此程序未安装", ShadowToast.getTextOfLatestToast());
        tap(titleBar(linked).getRightBtn());
        PaoBiFlowActivity flow = server.next(linked, PaoBiFlowActivity.class);
        assertEquals("跑币明细", titleBar(flow).getTxt_titleBar_title().getText().toString());
        // The flow screen lists the one coin record seeded for the seller.
        assertEquals(1, ((ListView) flow.findViewById(R.id.lv_listview)).getAdapter().getCount());
    }

    @Test
    public void aRunnerAccountIsLinkedWithThePhoneCode() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> runner = new HashMap<>();
        runner.put("userId", "R7");
        runner.put("phone", "13600000007");
        server.state().table("runnerAccounts", "all").add(runner);
        RelationUserActivity rel = server.next(mineClick(server, R.id.rl_relation_user), RelationUserActivity.class);
        // With no linked account, the screen shows its not-linked layout.
        assertEquals(View.VISIBLE, rel.findViewById(R.id.layout_no_relation).getVisibility());
        tap(rel.findViewById(R.id.update_submit));
        LinkUserAppActivity a = server.next(rel, LinkUserAppActivity.class);

        tap(a.findViewById(R.id.get_code_phone));
        // Requesting a code checks the phone first: empty gives one toast, and a number that is
        // too short gives another.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "1360000");
        tap(a.findViewById(R.id.get_code_phone));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "13600000007");
        tap(a.findViewById(R.id.get_code_phone));
        server.await();
        // Types the code the server recorded for the runner's phone.
        type(a, R.id.edit_identifyingCode, server.state().smsCodes.get("13600000007"));
        tap(a.findViewById(R.id.btn_login_sub));
        server.await();
        // Submitting links the existing runner account with that phone and closes the screen.
        assertEquals("R7", s.info.get("linkPaotuiId"));
        assertTrue(a.isFinishing());

        RelationUserActivity back = server.open(RelationUserActivity.class, new Intent());
        assertEquals(View.VISIBLE, back.findViewById(R.id.layout_have_relation).getVisibility());
        // A reopened relation screen shows the linked layout and the runner's phone.
        assertEquals("13600000007", text(back, R.id.tv_user_name));
    }

    /** The second tab makes a new runner account; a phone that already has one is refused a code. */
    @Test
    public void aNewRunnerAccountIsMadeOnTheSecondTabButNotForAKnownPhone() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> known = new HashMap<>();
        known.put("userId", "R9");
        known.put("phone", "13600000009");
        server.state().table("runnerAccounts", "all").add(known);
        LinkUserAppActivity a = server.open(LinkUserAppActivity.class, new Intent());
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle(); // the tab's code button is laid out
        type(a, R.id.edit_phone, "13600000009");
        tap(a.findViewById(R.id.get_code));
        server.await();
        assertEquals("该手机号已注册跑腿账号", ShadowToast.getTextOfLatestToast());
        // A phone that already has a runner account is refused, and no code is recorded for it.
        assertEquals(null, server.state().smsCodes.get("13600000009"));

        type(a, R.id.edit_phone, "13600000010");
        tap(a.findViewById(R.id.get_code));
        server.await();
        type(a, R.id.edit_identifyingCode, server.state().smsCodes.get("13600000010"));
        tap(a.findViewById(R.id.btn_login_sub));
        server.await();
        // The new phone makes a second runner account, which is then linked to the seller.
        assertEquals(2, server.state().table("runnerAccounts", "all").size());
        assertEquals(server.state().table("runnerAccounts", "all").get(1).get("userId"), s.info.get("linkPaotuiId"));
    }

    @Test
    public void deliveryBalanceTopUpMakesAnUnpaidOrderOfTheChosenAmount() throws Exception {
        State.Seller s = server.loggedIn();
        MyWalletActivity w = wallet();
        tap(w.findViewById(R.id.iv_deliver_recharge));
        DeliverRechargeActivity a = server.next(w, DeliverRechargeActivity.class);
        // The recharge screen offers six amounts.
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
        tap(a.findViewById(R.id.iv_check_zfb));
        // No amount is tapped, so the order made uses the screen's preselected amount, which the
        // asserts below show is 50.
        tap(a.findViewById(R.id.tv_ok));
        server.await();
        long end = System.currentTimeMillis() + 10_000;
        // The pay way is written onto the order in a later step, so the test polls every 50 ms for
        // up to ten seconds, and fails if the order never has one.
        while (server.state().table("payOrders", s.id).isEmpty() || !server.state().table("payOrders", s.id).get(0).containsKey("payWay")) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no payment asked for");
            Thread.sleep(50);
            server.await();
        }
        Map<String, Object> order = server.state().table("payOrders", s.id).get(0);
        assertEquals("50", order.get("amount"));
        assertEquals("1003", order.get("platformType"));
        assertEquals("1100", order.get("payWay"));
        assertEquals("unpaid", order.get("payStatus"));
        // Alipay answers unpaid here, and the recharge screen stays open.
        assertTrue(!a.isFinishing());
    }

    /** As the order's rider dialog opens it (vendor 1): paying nothing online settles the order with the chosen way. */
    @Test
    public void communityRiderDispatchIsSettledWithTheChosenWay() throws Exception {
        State.Seller s = server.loggedIn();
        // order is the server's own order map, so the pay way written when the order is settled
        // can be read from it directly.
        Map<String, Object> order = OrdApi.addOrder(server.state(), s.id, "1002", "1");
        Intent intent = new Intent().putExtra("orderid", (String) order.get("orderId")).putExtra("distanceCost", "6")
                .putExtra("otherCost", "1.5").putExtra("goodsName", "");
        SheQuPayOrderActivity a = server.open(SheQuPayOrderActivity.class, intent);
        // The amount shown is the two costs passed in: 6 + 1.5 = 7.5.
        assertEquals("7.5", text(a, R.id.money_text));
        tap(a.findViewById(R.id.btn_confirm));
        // Confirming before a pay way is chosen only raises the choose-a-way toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.delivery_shang_view));
        tap(a.findViewById(R.id.btn_confirm));
        server.await();
        // The chosen way is stored on the order as 6801, and the screen closes.
        assertEquals("6801", order.get("sheQuPayWay"));
        assertTrue(a.isFinishing());
    }

    /** Paying the rider online by Alipay makes a pay order for both amounts; Alipay answers unpaid here. */
    @Test
    public void communityRiderPaidByAlipayStaysUnpaid() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> order = OrdApi.addOrder(server.state(), s.id, "1002", "1");
        Intent intent = new Intent().putExtra("orderid", (String) order.get("orderId")).putExtra("distanceCost", "6")
                .putExtra("otherCost", "1.5").putExtra("goodsName", "");
        SheQuPayOrderActivity a = server.open(SheQuPayOrderActivity.class, intent);
        tap(a.findViewById(R.id.rl_recharge_zfb));
        tap(a.findViewById(R.id.btn_confirm));
        server.await();
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to ten seconds, idling the main looper every 50 ms, for the Alipay answer to
        // close the screen; a timeout is not an error here, and the asserts below decide.
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pay order made for the dispatch carries the order id and the combined 7.5.
        Map<String, Object> pay = server.state().table("payOrders", s.id).get(0);
        assertEquals(order.get("orderId"), pay.get("dispatchOrderId"));
        assertEquals("7.5", pay.get("amount"));
        assertEquals("1100", pay.get("payWay"));
        assertEquals("unpaid", pay.get("payStatus"));
        // The screen returns code 0 as its result when payment stays unpaid.
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("code"));
    }

    /** The desk's WeChat path: no WeChat app here, and WeChat's answer through the app's pay entry closes the desk unpaid. */
    @Test
    public void paymentDeskWeChatAnswerComesBackThroughThePayEntry() throws Exception {
        State.Seller s = server.loggedIn();
        Intent desk = new Intent().putExtra("orderId", "9003").putExtra("payBody", "在线充值（元）")
                .putExtra("totalPrice", "20").putExtra("payType", "shopTopUp");
        com.shop.seller.ui.activity.PaymentDeskActivity a = server.open(com.shop.seller.ui.activity.PaymentDeskActivity.class, desk);
        tap(a.findViewById(R.id.rl_recharge_wx));
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        // Choosing WeChat without the WeChat app installed gives the install toast, yet the pay
        // order with pay way 1101 is still made.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = server.state().table("payOrders", s.id).get(0);
        assertEquals("1101", order.get("payWay"));

        // WeChat hands a failed payment back the way its SDK channel does: an intent to <package>.wxapi.WXPayEntryActivity
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        // A common-error response stands for a failed payment.
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        // The bundle and the args carry the same token, and the content is the pay URI the SDK
        // channel expects.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The answer is addressed to WXPayEntryActivity in the app's own package, where the SDK
        // delivers pay results.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://pay";
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args);
        // The SDK channel starts the entry activity from the application, so its intent is taken
        // from there and used to build that activity.
        Intent answer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(com.shop.seller.wxapi.WXPayEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry activity's handling of the failed answer closes the desk with code 0, and the
        // order stays unpaid.
        assertTrue(a.isFinishing());
        assertEquals("0", shadowOf(a).getResultIntent().getStringExtra("code"));
        assertEquals("unpaid", order.get("payStatus"));
    }
}
