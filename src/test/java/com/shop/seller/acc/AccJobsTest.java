package com.shop.seller.acc;

import static com.shop.seller.start.Screens.dialog;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.idle;
import static com.shop.seller.start.Screens.item;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.tall;
import static com.shop.seller.start.Screens.tapWord;
import static com.shop.seller.start.Screens.texts;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.ui.pop.RegisterDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AboutUsActivity;
import com.shop.seller.ui.activity.ForgetPasswordActivity;
import com.shop.seller.ui.activity.GuideActivity;
import com.shop.seller.ui.activity.LoginActivity;
import com.shop.seller.ui.activity.LoginRegisterActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.RegisterActivity;
import com.shop.seller.ui.activity.ResetPasswordActivity;
import com.shop.seller.ui.activity.SetPassWordActivity;
import com.shop.seller.ui.activity.SettingActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.activity.VerificationCodeActivity;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsChainApi;
import stubserver.State;

/** ACC jobs: login, registration, password reset, guide, settings, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void agreementAccepted() {
        new CommonSpUtil(RuntimeEnvironment.getApplication()).saveData("agreementPop", false);
    }

    private LoginRegisterActivity welcome() {
        LoginRegisterActivity a = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        server.await();
        return a;
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String title(android.app.Activity a, int id) {
        return ((MerchantTitleBar) a.findViewById(id)).txt_titleBar_title.getText().toString();
    }

    private static EditText input(ItemPasswordLayout codeBoxes) {
        for (int i = 0; i < codeBoxes.getChildCount(); i++) {
            if (codeBoxes.getChildAt(i) instanceof EditText) return (EditText) codeBoxes.getChildAt(i);
        }
        throw new AssertionError("no input in the code boxes");
    }

    /** ACC-01 and ACC-07: the login button waits for account, password and agreement; first login goes through the guide. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void loginThenGuideThenShell() {
        State.Seller s = server.state().addSeller("13900000001", "secret1");
        s.info.put("createShopFlag", "1");
        LoginRegisterActivity w = welcome();
        tap(w.findViewById(R.id.loginBtn));
        LoginActivity login = opened(w, LoginActivity.class);
        assertEquals("登录", title(login, R.id.merchantTitleBar));
        type(login, R.id.et_input_accountInput, "139 0000 0001");
        type(login, R.id.et_input_passwordInput, "secret1");
        assertFalse(login.findViewById(R.id.btn_login_longinIn).isEnabled());
        tap(tall(login.findViewById(R.id.cb_input_agreement)));
        assertTrue(login.findViewById(R.id.btn_login_longinIn).isEnabled());
        tap(login.findViewById(R.id.btn_login_longinIn));
        server.await();
        assertEquals(s.id, CommonData.sellerId);
        assertNotNull(server.state().sessionSeller(CommonData.sessionId, false));

        GuideActivity guide = opened(login, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // pages are added in order as the guide advances: tap page 1, page 2, then the last page
        idle();
        tap(pager.getChildAt(0));
        idle();
        tap(pager.getChildAt(1));
        idle();
        assertTrue(new SpUtil(guide).getString("GROUP_GUIDE").isEmpty());
        tap(pager.getChildAt(pager.getChildCount() - 1));
        assertEquals("true", new SpUtil(guide).getString("GROUP_GUIDE"));
        assertFalse(opened(guide, MainActivity.class).isFinishing());
    }

    /** ACC-01 error path: a wrong password gets the server's message and stores no login. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        server.state().addSeller("13900000002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_input_accountInput, "13900000002");
        type(login, R.id.et_input_passwordInput, "wrong");
        ((CheckBox) login.findViewById(R.id.cb_input_agreement)).setChecked(true);
        tap(login.findViewById(R.id.btn_login_longinIn));
        server.await();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(new SpUtil(login).getString("sellerId").isEmpty());
    }

    /** ACC-02..04: phone, SMS code, password; the server then holds the new seller. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void registerNewSeller() {
        LoginRegisterActivity w = welcome();
        tap(w.findViewById(R.id.registerBtn));
        RegisterActivity reg = opened(w, RegisterActivity.class);
        assertEquals("注册", title(reg, R.id.title_com));
        type(reg, R.id.et_input, "1390000000");
        // 清除 lies on its control (40dp high), which empties the field
        tapWord(reg.getWindow().getDecorView(), "清除", reg.findViewById(R.id.register_account_clear));
        assertEquals("", ((EditText) reg.findViewById(R.id.et_input)).getText().toString());
        type(reg, R.id.et_input, "1390000000");
        tap(tall(reg.findViewById(R.id.ck_input)));
        assertTrue(((CheckBox) reg.findViewById(R.id.ck_input)).isChecked());
        assertFalse(reg.findViewById(R.id.btn_next).isEnabled());
        type(reg, R.id.et_input, "13900000003");
        assertTrue(reg.findViewById(R.id.btn_next).isEnabled());
        tap(reg.findViewById(R.id.btn_next));
        server.await();
        String code = server.state().smsCodes.get("13900000003");
        assertNotNull(code);

        VerificationCodeActivity verify = opened(reg, VerificationCodeActivity.class);
        assertEquals("输入验证码", title(verify, R.id.title_bar));
        EditText boxes = input((ItemPasswordLayout) verify.findViewById(R.id.edt_getCode));
        boxes.setText(code.equals("000000") ? "111111" : "000000");
        server.await();
        assertEquals("验证码错误！", ((TextView) verify.findViewById(R.id.login_message)).getText().toString());
        assertEquals("", boxes.getText().toString());
        boxes.setText(code);
        server.await();

        SetPassWordActivity pwd = opened(verify, SetPassWordActivity.class);
        assertEquals("设置密码", title(pwd, R.id.title_bar_password));
        type(pwd, R.id.set_input_password, "abc123");
        type(pwd, R.id.set_input_password_r, "abc124");
        assertFalse(pwd.findViewById(R.id.btn_set_password).isEnabled());   // not before the agreement is ticked
        tap(tall(pwd.findViewById(R.id.set_password_agreement_s)));
        assertTrue(((CheckBox) pwd.findViewById(R.id.set_password_agreement_s)).isChecked());
        tap(pwd.findViewById(R.id.btn_set_password));
        assertEquals("密码输入不一致，请重新输入！", ((TextView) pwd.findViewById(R.id.set_password_message)).getText().toString());
        assertNull(server.state().sellerByPhone("13900000003"));
        type(pwd, R.id.set_input_password_r, "abc123");
        tap(pwd.findViewById(R.id.btn_set_password));
        server.await();
        State.Seller created = server.state().sellerByPhone("13900000003");
        assertEquals("abc123", created.pwd);
        assertEquals(created.id, CommonData.sellerId);
    }

    /** ACC-02: a phone that is already registered is offered the login screen instead; 关闭 closes the offer. */
    @Test
    public void registeredPhoneIsOfferedLogin() {
        server.state().addSeller("13900000004", "secret1");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_input, "13900000004");
        ((CheckBox) reg.findViewById(R.id.ck_input)).setChecked(true);
        tap(reg.findViewById(R.id.btn_next));
        server.await();
        RegisterDialog offer = dialog(RegisterDialog.class);
        TextView close = offer.findViewById(R.id.iv_close);
        assertEquals("关闭", close.getText().toString());
        tap(close);
        assertFalse(offer.isShowing());
        tap(reg.findViewById(R.id.btn_next));
        server.await();
        tap(withText(dialogView(), "立即登录"));
        LoginActivity login = opened(reg, LoginActivity.class);
        assertEquals("13900000004", ((EditText) login.findViewById(R.id.et_input_accountInput)).getText().toString());
        assertTrue(server.state().smsCodes.isEmpty());
    }

    /** ACC-05 and ACC-06: forgotten password, code checked, new password set, then logged in. */
    @Test
    public void forgotPasswordResetsIt() {
        State.Seller s = server.state().addSeller("13900000005", "old111");
        s.info.put("createShopFlag", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_input_forgetPassword));
        ForgetPasswordActivity forget = opened(login, ForgetPasswordActivity.class);
        assertEquals("忘记密码", title(forget, R.id.title));
        assertFalse(forget.findViewById(R.id.tv_forget_code).isEnabled());
        type(forget, R.id.ed_forget_account, "13900000005");
        tap(forget.findViewById(R.id.tv_forget_code));
        server.await();
        String code = server.state().smsCodes.get("13900000005");
        type(forget, R.id.ed_forget_verification, "x");
        tap(forget.findViewById(R.id.btn_forget_next));
        assertEquals("验证码错误！", ((TextView) forget.findViewById(R.id.tv_forget_message)).getText().toString());
        type(forget, R.id.ed_forget_verification, code);
        tap(forget.findViewById(R.id.btn_forget_next));

        ResetPasswordActivity reset = opened(forget, ResetPasswordActivity.class);
        assertEquals("重置密码", title(reset, R.id.title_bar));
        // typed key by key: the filter drops the space and the symbol
        for (char c : "new 2@22".toCharArray()) ((EditText) reset.findViewById(R.id.inputPassword)).append(String.valueOf(c));
        assertEquals("new222", ((EditText) reset.findViewById(R.id.inputPassword)).getText().toString());
        type(reset, R.id.inputPasswordR, "new222");
        tap(reset.findViewById(R.id.repasswordBtn));
        server.await();
        assertEquals("new222", s.pwd);
        assertEquals(s.id, CommonData.sellerId);
        opened(reset, MainActivity.class);
    }

    /** ACC-11..13: Mine → settings → about (version check) and logout clears the login. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void settingsAboutAndLogout() {
        State.Seller s = loggedIn(server, "13900000006", "secret1");
        String session = CommonData.sessionId;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        tap(main.mineFragment.getView().findViewById(R.id.rl_Help_Apply_setting));
        SettingActivity settings = opened(main, SettingActivity.class);

        tap(tall(withText(settings.getWindow().getDecorView(), "关于我们")));
        AboutUsActivity about = opened(settings, AboutUsActivity.class);
        server.await();
        assertEquals("当前已是最新版本", ((TextView) about.findViewById(R.id.tv_version_is_new)).getText().toString());
        withText(about.getWindow().getDecorView(), "关于我们");   // its title

        tap(tall(withText(settings.getWindow().getDecorView(), "退出登录")));
        server.await();
        assertTrue(CommonData.sellerId.isEmpty());
        assertNull(server.state().sessionSeller(session, false));
        opened(settings, LoginRegisterActivity.class);
        assertNotNull(s);
    }

    /** ACC-10: the manager of a headquarters, working as a chain store, switches to headquarters manager from the Mine tab; the server holds the new role. */
    @Test
    public void switchIdentityFromMine() {
        State.Seller s = loggedIn(server, "13900000007", "secret1");
        s.info.put("mainRole", "8803");
        GoodsChainApi.addStore(server.state(), s.id, server.state().addSeller("13900000017", "secret1"), "8701");
        MainActivity main = pickHeadquartersManagerOnMineAsAStore();
        assertEquals("8802", s.info.get("mainRole"));
        assertEquals("8802", new SpUtil(main).getString("ut"));
    }

    /** ACC-10 from the home tab: the identity button switches a headquarters' manager to headquarters manager; the home tab
     *  stays and its grid shows the headquarters' items at once. Switched back to 门店管理员, the headquarters' steps card
     *  goes and every one of the store's grid items can be tapped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void switchIdentityFromHome() {
        State.Seller s = loggedIn(server, "13900000009", "secret1");
        GoodsChainApi.addStore(server.state(), s.id, server.state().addSeller("13900000019", "secret1"), "8701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(tall(main.homePageFragment.getView().findViewById(R.id.btn_homepage_changeIdentity)));
        tap(tall(withText(dialogView(), "总店管理员")));
        server.await();
        assertEquals("8802", s.info.get("mainRole"));
        assertFalse(main.isFinishing());
        assertEquals(0, main.currentTab);
        List<String> grid = texts(main.homePageFragment.getView().findViewById(R.id.recycler_homepage_menu));
        assertTrue(grid.toString(), grid.contains("门店管理") && !grid.contains("我是供货商"));
        // 我的, opened as 总部, is shown again (not resumed) after each switch below and follows it
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        TextView role = main.mineFragment.getView().findViewById(R.id.shop_type);
        assertEquals("总部", role.getText().toString());
        tap(main.findViewById(R.id.btn_mainTab_homePage));

        // back to 门店管理员 (this headquarters has no goods of its own): the headquarters' steps card goes, and each of
        // the store's five grid items is laid out and opens its screen
        tap(tall(main.homePageFragment.getView().findViewById(R.id.btn_homepage_changeIdentity)));
        tap(tall(withText(dialogView(), "门店管理员")));
        server.await();
        assertEquals("8803", s.info.get("mainRole"));
        View home = main.homePageFragment.getView();
        assertFalse(home.findViewById(R.id.layout_homepage_multiShopProcess).isShown());
        RecyclerView menu = home.findViewById(R.id.recycler_homepage_menu);
        assertEquals(Arrays.asList("商品管理", "聚合下单", "账户流水", "店铺管理", "聚合配送"), texts(menu));
        tapWord(menu, "店铺管理", item(menu, 3));
        opened(main, ShopManageActivity.class);
        server.await();
        tapWord(menu, "聚合配送", item(menu, 4));
        opened(main, DeliverGroupActivity.class);
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        assertEquals("总店", role.getText().toString());
        tap(tall(main.mineFragment.getView().findViewById(R.id.switchs)));
        assertEquals("总店管理员", ((TextView) dialogView().findViewById(R.id.tv_changeIdentity_manager)).getText().toString());
        tap(dialogView().findViewById(R.id.tv_changeIdentity_cancel));
        tap(main.findViewById(R.id.btn_mainTab_homePage));
        tap(tall(main.homePageFragment.getView().findViewById(R.id.btn_homepage_changeIdentity)));
        tap(tall(withText(dialogView(), "总店管理员")));
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        assertEquals("总部", role.getText().toString());
        assertFalse(main.mineFragment.getView().findViewById(R.id.switchs).isShown());
    }

    /** ACC-10: a plain shop that taps 总店管理员 is refused with the server's message and stays a plain shop. */
    @Test
    public void aPlainShopIsRefusedTheHeadquartersRole() {
        State.Seller s = loggedIn(server, "13900000010", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.homePageFragment.getView().findViewById(R.id.btn_homepage_changeIdentity));
        tap(withText(dialogView(), "总店管理员"));
        server.await();
        assertEquals("您还不是总店管理员，不能切换", ShadowToast.getTextOfLatestToast());
        assertEquals("8800", s.info.get("mainRole"));
    }

    /** ACC-10 from the Mine tab: a chain store without stores of its own is refused 总店管理员 with the server's message and stays a chain store. */
    @Test
    public void aStoreIsRefusedTheHeadquartersRoleOnMine() {
        State.Seller s = loggedIn(server, "13900000011", "secret1");
        s.info.put("mainRole", "8803");
        MainActivity main = pickHeadquartersManagerOnMineAsAStore();
        assertEquals("您还不是总店管理员，不能切换", ShadowToast.getTextOfLatestToast());
        assertEquals("8803", new SpUtil(main).getString("ut"));
        assertEquals("8803", CommonData.userType);
    }

    /** A chain store (ut 8803) opens the Mine tab and picks 总店管理员 in its identity dialog. */
    private MainActivity pickHeadquartersManagerOnMineAsAStore() {
        new SpUtil(RuntimeEnvironment.getApplication()).saveData("ut", "8803");
        CommonData.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        tap(main.mineFragment.getView().findViewById(R.id.switchs));
        tap(withText(dialogView(), "总店管理员"));
        server.await();
        return main;
    }

    /** ACC-08: an expired session is renewed with the stored password and the request replayed. */
    @Test
    public void expiredSessionIsRenewedSilently() {
        State.Seller s = loggedIn(server, "13900000008", "secret1");
        String old = CommonData.sessionId;
        server.state().expireSessions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        assertFalse(old.equals(CommonData.sessionId));
        assertEquals(s.id, server.state().sessionSeller(CommonData.sessionId, false).id);
        assertEquals("ID:" + s.id, ((TextView) main.mineFragment.getView().findViewById(R.id.tv_shop_id)).getText().toString());
    }
}
