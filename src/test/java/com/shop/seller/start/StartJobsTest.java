/*
 * Checks what the seller app does at launch under Robolectric. Without a stored login it sends the
 * user to the welcome screen, and on first launch it shows the agreement dialogs. The main shell's
 * bottom tabs are checked, along with a headquarters account's order tab, the start-up advert's
 * display limit, the update dialog and ARouter routes. Each test prepares the stub server's State
 * and the stored preferences, then launches MainActivity through launch(), which waits for the
 * server. Dialogs are found through Robolectric's list of shown dialogs using the Screens helpers,
 * and screens are checked by their visible texts.
 */
package com.shop.seller.start;

import static com.shop.seller.start.Screens.dialog;
import static com.shop.seller.start.Screens.dialogWith;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.texts;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.R;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.LoginRegisterActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.pop.AdverDialog;
import com.shop.seller.ui.pop.AgreementDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** START jobs: launch, the shell's tabs, the agreement, the start-up advert and update check, routes. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * JUnit builds a fresh test instance per method, so each test has its own stub server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds MainActivity with the launcher intent, as a tap on the app icon does, and waits until
     * its start-up requests are answered.
     */
    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        server.await();
        return main;
    }

    /** START-01: no stored login sends the user to the welcome screen. */
    @Test
    public void coldStartWithoutLoginOpensWelcomeScreen() {
        MainActivity main = launch();
        // With no stored session the shell finishes itself and starts the welcome screen, which
        // opened then builds.
        assertTrue(main.isFinishing());
        LoginRegisterActivity welcome = opened(main, LoginRegisterActivity.class);
        server.await();
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("登录"));
        // 注册's word reads on its grey button
        android.widget.TextView register = (android.widget.TextView) withText(welcome.getWindow().getDecorView(), "注册");
        // Requires a contrast of at least 3 between the text colour and the button's ColorDrawable
        // background.
        assertTrue(Screens.contrast(register.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) register.getBackground()).getColor()) >= 3);
    }

    /** START-03: declining the agreement shows the reject dialog; looking again and agreeing explains permissions. */
    @Test
    public void firstLaunchAgreementDeclineThenAccept() {
        // agreementPop is left unwritten here, so the agreement dialog appears as on a first
        // launch.
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        server.await();
        assertTrue(dialog() instanceof AgreementDialog);
        // 不同意 replaces the agreement with the reject dialog, which offers 退出应用 and 再次查看.
        tap(withText(dialogView(), "不同意"));
        withText(dialogView(), "您需要同意本隐私政策才能继续使用");
        assertNotNull(withText(dialogView(), "退出应用"));
        tap(withText(dialogView(), "再次查看"));
        assertTrue(dialog() instanceof AgreementDialog);
        // 同意 opens the 温馨提示 notice and stores agreementPop as false. The preference is read with a
        // default of true, so an unwritten value fails the check.
        tap(withText(dialogView(), "同意"));
        withText(dialogView(), "温馨提示");
        assertFalse(new CommonSpUtil(welcome).getBoolean("agreementPop", true));
    }

    /** START-02: after login the shell shows home, and each bottom tab shows its page. */
    @Test
    public void shellOpensEachTab() {
        loggedIn(server, "13800000001", "pwd123");
        MainActivity main = launch();
        assertFalse(main.isFinishing());
        assertTrue(main.homePageFragment.isVisible());
        // After each tab tap the fragment transaction is forced and the page's requests are
        // awaited before the tab is checked as selected.
        int[] tabs = {R.id.btn_mainTab_order, R.id.btn_mainTab_market, R.id.btn_mainTab_vip, R.id.btn_mainTab_mine};
        for (int tab : tabs) {
            tap(main.findViewById(tab));
            main.getSupportFragmentManager().executePendingTransactions();
            server.await();
            assertTrue(main.findViewById(tab).isSelected());
        }
        // Only the last tab tapped, mine, stays visible, and with home at index 0 it is index 4.
        assertTrue(main.OrderTabFragment.isHidden());
        assertTrue(main.marketFragment.isHidden());
        assertTrue(main.vipFragment.isHidden());
        assertTrue(main.mineFragment.isVisible());
        assertEquals("0分", ((TextView) main.findViewById(R.id.tv_shop_score)).getText().toString());   // no reviews, no score
        assertEquals(4, main.currentTab);
        // The linked-user value must share a parent with its row and lie within the row's vertical
        // bounds.
        View linked = main.findViewById(R.id.tv_relation_user), label = main.findViewById(R.id.rl_relation_user);
        assertTrue("关联用户's value on its row", linked.getParent() == label.getParent() && linked.getTop() >= label.getTop() && linked.getBottom() <= label.getBottom());
    }

    /** A headquarters account (8802) gets the PC address instead of the order tab. */
    @Test
    public void headquartersOrderTabCopiesPcAddress() {
        State.Seller s = loggedIn(server, "13800000002", "pwd123");
        // loggedIn already copied the earlier role to the server, the ut preference and
        // CommonData, so all three are set again here.
        s.info.put("mainRole", "8802");
        new SpUtil(RuntimeEnvironment.getApplication()).saveData("ut", "8802");
        com.shop.seller.common.CommonData.init(RuntimeEnvironment.getApplication());
        MainActivity main = launch();
        tap(main.findViewById(R.id.btn_mainTab_order));
        assertEquals("地址已复制到剪切板，请在浏览器中打开", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(cm.getPrimaryClip());
        // The tap leaves currentTab on home, 0.
        assertEquals(0, main.currentTab);
    }

    /** START-04: the city's start-up advert shows until its display limit is reached. */
    @Test
    public void startupAdvertShowsUntilItsLimit() {
        loggedIn(server, "13800000003", "pwd123");
        // sai gets the same value as the advert's cityId below.
        new SpUtil(RuntimeEnvironment.getApplication()).saveData("sai", "024");
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", "ad1");
        ad.put("advertType", "4203");
        ad.put("cityId", "024");
        // displayNum 1 allows a single showing; the image address is left empty.
        ad.put("displayNum", "1");
        ad.put("imageAddress", "");
        server.state().adverts.add(ad);

        launch();
        Dialog first = dialog(AdverDialog.class);
        assertTrue(first.isShowing());
        // Each showing is counted in a preference named after the advert id with _look appended.
        assertEquals(1, new CommonSpUtil(RuntimeEnvironment.getApplication()).getInt("ad1_look", 0));
        first.dismiss();

        // dialog(AdverDialog.class) returns the most recent one shown. After this launch that is
        // still the first, dismissed dialog, unless a new one was shown.
        launch();
        assertFalse(dialog(AdverDialog.class).isShowing());
    }

    /** START-06: a newer version on the server opens the update dialog with its notes. */
    @Test
    public void updateCheckShowsNewVersion() {
        loggedIn(server, "13800000004", "pwd123");
        Map<String, Object> v = new HashMap<>();
        v.put("appVer", "9.9.9");
        v.put("displayMsg", "修复了问题");
        v.put("appUrl", server.server().root() + "app.apk");
        v.put("upgradeFlag", "1");
        // 9.9.9 is the newer version the server offers.
        server.state().appVersion = v;
        launch();
        // dialogWith returns the decor view of the latest dialog showing that title, so the notes
        // are looked for in that same dialog.
        View update = dialogWith("发现新版本:9.9.9");
        withText(update, "修复了问题");
        // forced update: no way to put it off
        assertFalse(texts(update).contains("以后再说"));
    }

    /** Route paths open their activities: the app group and the goods group. */
    @Test
    public void routePathsOpenTheirActivities() {
        loggedIn(server, "13800000005", "pwd123");
        MainActivity main = launch();
        // navigation only starts the activity, so the intent Robolectric recorded is checked.
        ARouter.getInstance().build("/app/LoginRegisterActivity").navigation(main);
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The withInt extra must arrive on the started intent.
        ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").withInt("selectTab", 1).navigation(main);
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(ManageGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("selectTab", 0));
    }
}
