/*
 * Robolectric tests that drive the seller's withdrawal screens against the stub server held by
 * ServerRule, then check the toasts and the server-side maps those screens change. wallet() logs a
 * seller in and seeds the wallet, and card() adds bank cards for that seller, so wallet() or
 * loggedIn() must run before card(). Each test opens a screen from a bare Intent and taps through
 * it. A test idles the main looper where a dialog is posted and calls server.await() after any
 * step that sends a request, so the assertions read settled state.
 */
package com.shop.seller.pay;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.BankAccountActivity;
import com.shop.seller.ui.activity.SetWithdrawalPasswordActivity;
import com.shop.seller.ui.activity.SetWithdrawalPasswordAgainActivity;
import com.shop.seller.ui.activity.WalletWithdrawalActivity;
import com.shop.seller.ui.activity.WithdrawalActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** PAY-12: the shop's withdrawal screen (nothing in the app opens it: started from an Intent). */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawJobsTest {
    /**
     * The rule's state() is where the tests seed data before a screen opens and read back what the
     * screens sent.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Set by wallet() or by a direct loggedIn() call; card() reads s.id, so calling card() while
     * this is still null throws a NullPointerException.
     */
    private State.Seller s;

    private Map<String, Object> card(String cardId, String bank) {
        Map<String, Object> c = new HashMap<>();
        c.put("cardId", cardId);
        // Masks all but the last four digits: for "6222020000001234" the length is 16,
        // substring(12) gives "1234", and the value becomes "**** **** **** 1234".
        c.put("cardIdStr", "**** **** **** " + cardId.substring(cardId.length() - 4));
        c.put("bankName", bank);
        c.put("realName", "张三");
        // Cards are appended in call order, and that order decides the default card and the row
        // positions: the first card added is the one the withdrawal screen shows first, and the
        // second sits at row 1 of the picker.
        server.state().table("bankCards", s.id).add(c);
        return c;
    }

    /** A logged-in seller's wallet: account as given, 30.00 in the shop account, withdrawal password 123456. */
    private Map<String, Object> wallet(String account) throws Exception {
        // The returned map is the one the tests later read, after a withdrawal, to see the
        // balances the server left.
        s = server.loggedIn();
        Map<String, Object> w = server.state().map("wallet", s.id);
        w.put("account", account);
        // The second account holds 30.00, so a request for 40 from it must be refused.
        w.put("ysAccount", "30.00");
        w.put("withdrawPwd", "123456");
        return w;
    }

    private static String text(View root, int id) {
        // A ClassCastException here means the id does not name a TextView in that hierarchy.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void typePassword(Dialog d, String pwd) {
        ItemPasswordLayout boxes = d.findViewById(R.id.edt_dialog_getPwd);
        // The whole password goes into every EditText child of the password layout, and children
        // of other types are skipped.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(pwd);
        }
    }

    /** The seller picks another card, the shop account and an amount, enters the password: the money leaves that account. */
    @Test
    public void withdrawToTheChosenCardFromTheChosenAccount() throws Exception {
        Map<String, Object> w = wallet("120.00");
        card("6222020000001234", "中国工商银行");
        card("6227000000005678", "中国建设银行");
        WithdrawalActivity a = server.open(WithdrawalActivity.class, new Intent());
        assertEquals("中国工商银行", text(a.getWindow().getDecorView(), R.id.tv_bank_name));
        assertEquals("120.00", text(a.getWindow().getDecorView(), R.id.tv_user_acount));
        assertEquals("(120.00元可提现)", text(a.getWindow().getDecorView(), R.id.tv_can_withdraw));
        assertEquals("i邻淘账户", text(a.getWindow().getDecorView(), R.id.checkBox_i));

        tap(a.findViewById(R.id.ll_choice_bank));
        BankAccountActivity banks = server.next(a, BankAccountActivity.class);
        ListView list = banks.findViewById(R.id.listView_account);
        // Row 0 is the card currently chosen, so its check mark has a drawable.
        assertTrue(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.img_choice)).getDrawable() != null); // the chosen card's mark is drawn
        tapRow(list, 1);
        assertTrue(banks.isFinishing());
        // The picker's result is not delivered back on its own here, so it is handed to the
        // withdrawal screen explicitly before its bank name is checked.
        shadowOf(a).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", text(a.getWindow().getDecorView(), R.id.tv_bank_name));

        View button = a.findViewById(R.id.btn_withdrawal);
        assertTrue(button.isEnabled());
        tap(button);
        // The button is enabled, but with no source account ticked a tap only shows this toast and
        // sends nothing.
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_money)).setText("50");
        tap(a.findViewById(R.id.checkBox_i));
        tap(button);
        // The password dialog is posted to the main looper, so the looper must run before the
        // latest dialog can be fetched.
        ShadowLooper.idleMainLooper();
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertEquals("请输入提现密码", text(pwd.getWindow().getDecorView(), R.id.txt_dialog_getPwd_title));
        typePassword(pwd, "123456");
        server.await();

        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 120.00 minus the 50 withdrawn leaves 70.00, and the second account stays at 30.00
        // because it was not chosen.
        assertEquals("70.00", w.get("account"));
        assertEquals("30.00", w.get("ysAccount"));
        List<Map<String, Object>> records = server.state().table("withdrawals", s.id);
        assertEquals(1, records.size());
        assertEquals("6227000000005678", records.get(0).get("cardId"));
        assertEquals("1001", records.get(0).get("platformType"));
        assertEquals("50.00", records.get(0).get("cash"));
    }

    /** A wrong password or an amount past the balance leaves the accounts as they were. */
    @Test
    public void wrongPasswordOrTooMuchIsRefused() throws Exception {
        // The first account is empty, and the test ticks the second account (30.00) and asks for
        // 40 from it.
        Map<String, Object> w = wallet("0.00");
        card("6222020000001234", "中国工商银行");
        WithdrawalActivity a = server.open(WithdrawalActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edit_money)).setText("40");
        tap(a.findViewById(R.id.checkBox_ys));
        tap(a.findViewById(R.id.btn_withdrawal));
        ShadowLooper.idleMainLooper();
        typePassword(ShadowDialog.getLatestDialog(), "654321");
        server.await();
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());

        // A second attempt with the right password reaches the balance check, which refuses 40
        // against 30.00.
        tap(a.findViewById(R.id.btn_withdrawal));
        ShadowLooper.idleMainLooper();
        typePassword(ShadowDialog.getLatestDialog(), "123456");
        server.await();
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("30.00", w.get("ysAccount"));
        assertTrue(server.state().table("withdrawals", s.id).isEmpty());
    }

    /** The bank-card withdrawal form ignores an amount that is only a point, as it ignores an empty one. */
    @Test
    public void aLonePointIsIgnoredByTheBankCardWithdrawal() throws Exception {
        wallet("120.00");
        WalletWithdrawalActivity a = server.open(WalletWithdrawalActivity.class, new Intent());
        // The count of shown dialogs is taken before the tap, so an unchanged count after it
        // proves no confirm dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((EditText) a.findViewById(R.id.edtMoneyInput)).setText(".");
        tap(a.findViewById(R.id.tvWithdrawal));
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // nothing to confirm
        assertTrue(!a.isFinishing());
    }

    /** Without a withdrawal password the button leads to setting one: the first password, typed twice, is kept. */
    @Test
    public void withoutPasswordTheButtonLeadsToSettingOne() throws Exception {
        // wallet() is not called here, so no withdrawal password is seeded and the button leads to
        // the set-password screens.
        s = server.loggedIn();
        card("6222020000001234", "中国工商银行");
        WithdrawalActivity a = server.open(WithdrawalActivity.class, new Intent());
        tap(a.findViewById(R.id.checkBox_i));
        tap(a.findViewById(R.id.btn_withdrawal));
        SetWithdrawalPasswordActivity first = server.next(a, SetWithdrawalPasswordActivity.class);
        // The same six digits go into both screens, and the second must match the first for the
        // server to store it.
        WalletJobsTest.pin(first, "246810");
        WalletJobsTest.pin(server.next(first, SetWithdrawalPasswordAgainActivity.class), "246810");
        server.await();
        assertEquals("提现密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", server.state().map("wallet", s.id).get("withdrawPwd"));
    }
}
