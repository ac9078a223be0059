/*
 * Runs a full Robolectric scenario in which a logged-in seller's main screen receives a
 * transmitted push and must answer it with an AskDialog owned by that MainActivity. Confirming the
 * dialog sends the user to LoginRegisterActivity, and the test logs in again through the real
 * login screen. The seller's mainRole is changed on the server between the first login and the
 * push. The closing asserts therefore check that the new login carried the changed role into
 * CommonData.userType and that the new session still maps to the same seller. Each step that
 * reaches the server is followed by server.await() so its answers are handled before anything is
 * asserted.
 */
package com.shop.seller.acc;

import static com.shop.seller.start.Screens.dialog;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.idle;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.LoginActivity;
import com.shop.seller.ui.activity.LoginRegisterActivity;
import com.shop.seller.ui.activity.MainActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** ACC-09: the push telling a seller the account became a multi-store headquarters. */
@RunWith(RobolectricTestRunner.class)
public class AccPushJobsTest {
    /**
     * The rule supplies the seller created below, the server state read at the end, and await(),
     * which the test calls after each action that sends a request.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The dialog shows over the running screen; confirming leads to the welcome screen and a new login as headquarters. */
    @Test
    public void headquartersPushForcesRelogin() {
        // The phone and the literal password are typed again at the second login, so they must
        // stay the same as the ones given here.
        State.Seller s = loggedIn(server, "13910000001", "pwd123");
        // setup() takes the main screen through create, start and resume, and the await that
        // follows lets its startup requests finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        // The role changes only on the server and only after the main screen has loaded, so the
        // app can learn "8802" only through the login the push forces.
        s.info.put("mainRole", "8802");

        // pushData is a JSON string nested inside the outer JSON, holding an empty object.
        String payload = "{\"pushTitle\":\"升级\",\"pushMessage\":\"总账号\",\"pushFlag\":\"4827\",\"pushData\":\"{}\"}";
        // The payload goes in as UTF-8 bytes, which is the form deliverTransmitMessage takes,
        // together with the application context and the arbitrary ids "t" and "m".
        PushManager.getInstance().deliverTransmitMessage(RuntimeEnvironment.getApplication(), "t", "m", payload.getBytes(StandardCharsets.UTF_8));
        Dialog ask = dialog();
        assertTrue(ask instanceof AskDialog && ask.isShowing());
        // Dialog contexts can be ContextWrapper layers; the loop below unwraps them until it
        // reaches an Activity or a context that is not a wrapper, so the check sees the real
        // owner.
        Context owner = ask.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(main, owner);
        // The message is looked up among the dialog's views, and its result is not used further.
        withText(dialogView(), "恭喜您升级为i邻淘多门店商家总账号，请退出重新登陆体验新功能。");
        tap(withText(dialogView(), "我知道了"));
        // Idling runs what the confirm tap posted to the main looper, including the start of the
        // next screen.
        idle();

        // The restart is read from the application's queue of started activities, not from the
        // main activity's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen is built from the exact intent that was started, so any extras on it
        // reach the screen.
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class, next).setup().get();
        server.await();
        tap(welcome.findViewById(R.id.loginBtn));
        LoginActivity login = opened(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_input_accountInput)).setText(s.phone);
        ((EditText) login.findViewById(R.id.et_input_passwordInput)).setText("pwd123");
        ((CheckBox) login.findViewById(R.id.cb_input_agreement)).setChecked(true);
        tap(login.findViewById(R.id.btn_login_longinIn));
        server.await();
        // userType now holds the role set on the server after the first login, which shows that
        // the second login read it fresh.
        assertEquals("8802", CommonData.userType);
        assertEquals(s.id, server.state().sessionSeller(CommonData.sessionId, false).id);
    }
}
