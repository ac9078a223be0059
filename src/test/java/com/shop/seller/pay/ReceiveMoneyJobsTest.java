/*
 * Checks the receive-money code screen and the receipt records it leads to, running the app's
 * activities under Robolectric against the stub server state held by ServerRule. The code helper
 * builds the code activity and waits for its server replies. Tests then tap the voice switch and
 * compare the selection with the server's flag, or seed payments through the paid helper and
 * follow the records button. The last test skips the screens entirely: it hands a push bean to the
 * notification receiver and checks which activity the application starts.
 */
package com.shop.seller.pay;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.ReceiptRecordActivity;
import com.shop.seller.ui.activity.ReceiveMoneyCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Part PAY: the receive-money code as the home tab opens it (HOME-07), and its receipt records. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Runs the activity through create, start and resume, then waits for its startup requests, so
     * the returned screen already reflects the server's settings.
     */
    private ReceiveMoneyCodeActivity code() {
        ReceiveMoneyCodeActivity a = Robolectric.buildActivity(ReceiveMoneyCodeActivity.class).setup().get();
        server.await();
        return a;
    }

    @Test
    public void voiceAlertsOfTheCodeAreSwitchedOnTheServer() throws Exception {
        State.Seller s = server.loggedIn();
        ReceiveMoneyCodeActivity a = code();
        android.view.View voice = a.findViewById(R.id.btn_receiveMoneyCode_controlVoice);
        // A fresh seller starts with voice alerts off.
        assertFalse(voice.isSelected());

        tap(voice);
        server.await();
        assertTrue(voice.isSelected());
        // The server keeps the switch as an integer flag, 1 for on.
        assertEquals(1, server.state().map("receiveMoneyCode", s.id).get("paySoundsFlag"));

        // the next visit shows what the server keeps
        assertTrue(code().findViewById(R.id.btn_receiveMoneyCode_controlVoice).isSelected());
        // Taps the first screen's switch again; the server flag drops back to 0.
        tap(voice);
        server.await();
        assertEquals(0, server.state().map("receiveMoneyCode", s.id).get("paySoundsFlag"));
    }

    /**
     * Adds one buyer payment to the seller's payments table; every payment it makes shares the
     * same type id and type name, and differs only in payer, amount and time.
     */
    private static void paid(State st, String sellerId, String name, String cost, String time) {
        Map<String, Object> p = new HashMap<>();
        p.put("userName", name);
        p.put("image", "");
        p.put("cost", cost);
        p.put("time", time);
        p.put("sysTypeId", "1001");
        p.put("sysTypeName", "扫码收款");
        st.table("buyerPayments", sellerId).add(p);
    }

    @Test
    public void receiptRecordsShowTodaysPaymentsAndTheirTotal() throws Exception {
        State.Seller s = server.loggedIn();
        // Formats the date in the default time zone, so the two payments below fall on the day the
        // records screen treats as today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        paid(server.state(), s.id, "李四", "18.00", today + " 09:30");
        paid(server.state(), s.id, "王五", "7.50", today + " 11:00");
        // This payment is dated long ago, so it stays out of today's list and total.
        paid(server.state(), s.id, "赵六", "99.00", "2020-01-01 11:00");
        ReceiveMoneyCodeActivity a = code();
        tap(a.findViewById(R.id.btn_receiveMoneyCode_receiveRecord));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReceiptRecordActivity.class.getName(), next.getComponent().getClassName());
        ReceiptRecordActivity r = Robolectric.buildActivity(ReceiptRecordActivity.class, next).setup().get();
        server.await();

        // The total is today's payments only: 18.00 + 7.50 = 25.50, with the 99.00 from the old
        // date left out.
        assertEquals("25.50", ((TextView) r.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("收款记录", WalletJobsTest.titleBar(r).getTxt_titleBar_title().getText().toString());
        ListView list = r.findViewById(R.id.lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        // The first row is the first payment seeded for today.
        assertEquals("李四", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A "payment received" push (4814) opens the receipt records through their route. */
    @Test
    public void paymentReceivedPushOpensTheReceiptRecords() throws Exception {
        server.loggedIn();
        com.shop.seller.common.bean.PushDataBean push = new com.shop.seller.common.bean.PushDataBean();
        // The push flag selects the receipt-records route; an empty JSON object is enough data for
        // it.
        push.pushFlag = "4814";
        push.pushData = "{}";
        // The receiver reads the bean from the intent's data extra, as a push delivery hands it
        // in.
        new com.shop.seller.common.push.NotificationReceiver().onReceive(org.robolectric.RuntimeEnvironment.getApplication(), new Intent().putExtra("data", push));
        // The receiver starts the screen from the application context, so the started intent is
        // read from the application.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiptRecordActivity.class.getName(), next.getComponent().getClassName());
    }
}
