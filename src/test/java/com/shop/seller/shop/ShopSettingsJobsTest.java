/*
 * Robolectric tests that drive the seller app's shop settings screens against a stub server held
 * by the ServerRule field. Each test seeds the seller's server-side State, then builds or reaches
 * a screen, taps and types into its views, and awaits the server before asserting on both the
 * views and what the server stored. Helpers chain the steps: hub walks MainActivity's mine tab to
 * ShopManageActivity, next opens a following screen and awaits its loading, and clickDialog and
 * pickTime drive dialogs. Seeding must come before a screen is built, and each server-bound action
 * needs server.await before its result is checked.
 */
package com.shop.seller.shop;

import static com.shop.seller.testing.ServerRule.tap;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.ChangeBusinessHoursActivity;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.GeneralConfigurationActivity;
import com.shop.seller.ui.activity.GetOrderConfigureActivity;
import com.shop.seller.ui.activity.GroupBuySetActivity;
import com.shop.seller.ui.activity.InvoiceAllocationActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.OrdersSetActivity;
import com.shop.seller.ui.activity.ShopDeliveryActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.activity.ShopMessageActivity;
import com.shop.seller.ui.activity.ShopNoticesActivity;
import com.shop.seller.ui.activity.ShopPhoneActivity;
import com.shop.seller.ui.activity.ShopPhoneChangeActivity;
import com.shop.seller.ui.activity.ShopPhoneNewPhoneActivity;
import com.shop.seller.ui.activity.ShopPhotosActivity;
import com.shop.seller.ui.activity.WarmTipsActivity;
import com.shop.seller.ui.manageshop.ShopDecorationActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part SHOP: the shop-manage hub, business status, virtual group switches, profile, phones, photos, order taking. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobsTest {
    /**
     * JUnit creates a new test object for every test method, so each test gets its own ServerRule
     * instance.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Awaiting after opened lets the new screen's loading requests be answered before the caller
     * asserts on its views.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        T a = opened(from, type);
        server.await();
        return a;
    }

    /** The class of the next screen the activity started (a permission request in between is skipped). */
    private static String nextScreen(Activity a) {
        // Each call consumes started intents from the shadow's queue, so a second call returns a
        // later start; the loop drops intents that name no component.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
        // Returns null when no started activity with a component remains.
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The cast needs a TextView; EditText fields also pass because EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, so typing alone can make a screen react, as the SMS
     * code field does in shopPhoneAndLoginPhoneChange.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The hub as the Mine tab opens it. */
    private ShopManageActivity hub() {
        // The main screen is built through its whole lifecycle and awaited so the mine tab and its
        // fragment have their data before they are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        tap(main.findViewById(R.id.btn_mainTab_mine));
        server.await();
        // The tile is found through the activity's mineFragment field, so the mine tab must be
        // showing its view by this point.
        tap(main.mineFragment.getView().findViewById(R.id.rl_ShopManage));
        return next(main, ShopManageActivity.class);
    }

    /**
     * The await follows because a dialog button may send a request whose answer the next assertion
     * reads.
     */
    private void clickDialog(int id) {
        tap(dialogView().findViewById(id));
        server.await();
    }

    /** SHOP-01: every tile of the hub opens its screen; the unopened one only says so; tour tiles stay hidden. */
    @Test
    public void hubTilesOpenTheirScreens() throws Exception {
        server.loggedIn();
        ShopManageActivity hub = hub();
        // Each pair is a tile's view id and the activity class that tile must start; each is read
        // with getNextStartedActivity directly, so every listed tile must start its screen at
        // once, with no server reply or intent without a component in between.
        Object[][] tiles = {
                {R.id.ly_shop_distribution, DistributionManagementReActivity.class},
                {R.id.ly_shop_fitup, ShopDecorationActivity.class},
                {R.id.ly_shop_info, ShopMessageActivity.class},
                {R.id.ly_shop_order_configure, GetOrderConfigureActivity.class},
                {R.id.ly_shop_shield_group, GroupBuySetActivity.class},
                {R.id.ly_shop_time, ChangeBusinessHoursActivity.class},
                {R.id.ly_shopdispatch, InvoiceAllocationActivity.class},
                {R.id.ly_shoporder, OrdersSetActivity.class},
                {R.id.ly_shopsender, ShopDeliveryActivity.class},
                {R.id.ly_shoptip_notice, ShopNoticesActivity.class},
                {R.id.ly_shopchat, GeneralConfigurationActivity.class}};
        // The started intent is taken right after each tap, so the queue never holds starts from
        // two tiles at once.
        for (Object[] t : tiles) {
            tap(hub.findViewById((Integer) t[0]));
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), started.getComponent().getClassName());
        }
        tap(hub.findViewById(R.id.ly_shop_qrcode));          // the shop's code opens once the server made it
        // Unlike the tiles above, this screen starts only after a server reply, hence the await
        // and nextScreen.
        server.await();
        assertEquals(com.shop.seller.ui.activity.ShopQRCodeActivity.class.getName(), nextScreen(hub));
        // The message screen is reached through the title bar's right button rather than a tile.
        tap(((com.shop.seller.common.ui.view.MerchantTitleBar) hub.findViewById(R.id.titleBar_manage)).getRightBtn());
        assertEquals(com.shop.seller.ui.activity.MessageActivity.class.getName(), nextScreen(hub));
        // This tile starts nothing and only shows a toast.
        tap(hub.findViewById(R.id.ly_shop_unopened));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        // For this seller the tour tile stays hidden; the tour test sets businessProject to 026
        // before logging in and then taps ly_shoptravel.
        assertEquals(View.GONE, hub.findViewById(R.id.ly_shoptravel).getVisibility());
    }

    /**
     * Looks for the title among all texts Screens.texts gathers from the window, and puts those
     * texts in the failure message so a miss shows what the screen held.
     */
    private static void titled(Activity a, String title) {
        assertTrue(title + " in " + com.shop.seller.start.Screens.texts(a.getWindow().getDecorView()),
                com.shop.seller.start.Screens.texts(a.getWindow().getDecorView()).contains(title));
    }

    /** SHOP-21, SHOP-05 to SHOP-07, SHOP-11 to SHOP-13, SHOP-16, SHOP-19, SHOP-20: the hub's and the profile's screens say what they are; order settings go back. */
    @Test
    public void shopInfoScreensCarryTheirTitles() throws Exception {
        server.loggedIn();
        // Every later screen is opened from hub or profile, since building one activity does not
        // finish or replace the one that started it.
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shoptip_notice));
        titled(next(hub, ShopNoticesActivity.class), "商家公告");
        tap(hub.findViewById(R.id.ly_shop_info));
        ShopMessageActivity profile = next(hub, ShopMessageActivity.class);
        titled(profile, "店铺信息");
        // Each next on profile reads the following intent that the profile screen started, so the
        // taps and the next calls must alternate in this order.
        tap(profile.findViewById(R.id.ly_license));
        titled(next(profile, com.shop.seller.ui.activity.BusinessLicenseActivity.class), "营业执照");
        tap(profile.findViewById(R.id.ly_shop_photos));
        titled(next(profile, ShopPhotosActivity.class), "店铺照片");
        tap(profile.findViewById(R.id.ly_warm));
        titled(next(profile, WarmTipsActivity.class), "温馨提示");
        tap(profile.findViewById(R.id.ly_shop_name));
        titled(next(profile, com.shop.seller.ui.activity.ShopNameActivity.class), "店铺名称");
        tap(profile.findViewById(R.id.ly_shop_address));
        titled(next(profile, com.shop.seller.ui.activity.ShopAddressActivity.class), "店铺地址");
        tap(hub.findViewById(R.id.ly_shop_shield_group));
        titled(next(hub, GroupBuySetActivity.class), "拼团设置");
        tap(hub.findViewById(R.id.ly_shopsender));
        titled(next(hub, ShopDeliveryActivity.class), "商家配送员");
        tap(hub.findViewById(R.id.ly_shoporder));
        OrdersSetActivity orders = next(hub, OrdersSetActivity.class);
        titled(orders, "订单设置");
        // The back control is found by its 返回 text, and tapping it must finish the order settings
        // screen.
        tap(com.shop.seller.start.Screens.withText(orders.getWindow().getDecorView(), "返回"));
        assertTrue(orders.isFinishing());
    }

    /** SHOP-02: a pause is saved after the server's question, 营业中 at once; an unverified shop gets the server's reason and
     *  keeps its status. */
    @Test
    public void businessStatusChangesAfterConfirmation() throws Exception {
        // s is the seller's record on the stub server; s.str reads one stored field and s.info
        // holds the raw values.
        State.Seller s = server.loggedIn();
        ShopManageActivity hub = hub();
        // The hub first shows the seeded seller as open for business.
        assertEquals("营业中", text(hub, R.id.tv_shop_state));
        tap(hub.findViewById(R.id.ly_shop_status));
        // Picking the temporary-rest option alone saves nothing; the status dialog's confirm
        // button comes next.
        clickDialog(R.id.cb_shorttime_close); // 临时休息
        clickDialog(R.id.tv_confirm);
        // A second dialog asks whether to set the shop to temporary rest, and only its confirm
        // sends the change.
        assertEquals("确定将店铺设为临时休息吗？", ((TextView) dialogView().findViewById(R.id.txt_askDialog_title)).getText().toString());
        clickDialog(R.id.btn_askDialog_confirm);
        // After confirmation the server holds 1701 and the hub's label follows it.
        assertEquals("1701", s.str("openingStatus"));
        assertEquals("临时休息", text(hub, R.id.tv_shop_state));
        tap(hub.findViewById(R.id.ly_shop_status));
        // Choosing to open is saved on the status dialog's confirm alone, with no second question,
        // and stores 1700.
        clickDialog(R.id.cb_time_open); // 营业中, asked nothing
        clickDialog(R.id.tv_confirm);
        assertEquals("1700", s.str("openingStatus"));

        // With this checkStatus the server refuses the next change, so the pause below is not
        // saved.
        s.info.put("checkStatus", "1602");
        tap(hub.findViewById(R.id.ly_shop_status));
        clickDialog(R.id.cb_longtime_close); // 暂停营业
        clickDialog(R.id.tv_confirm);
        // The tips dialog carries the server's refusal text, and the stored status stays at the
        // 1700 saved before.
        assertEquals("店铺暂未认证", ((TextView) dialogView().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        assertEquals("1700", s.str("openingStatus"));
    }

    /** Picks hour:minute (minutes in tens) in the picker that tapping field opens, and confirms. */
    private static void pickTime(View field, int hour, int tens) {
        tap(field);
        // The picker dialog only exists once field has been tapped, so the tap must come first.
        android.app.Dialog picker = com.shop.seller.start.Screens.dialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerview_options1)).setValue(hour);
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerview_options2)).setValue(tens);
        tap(picker.findViewById(R.id.pickerview_submit));
    }

    /**
     * Builds one stored range in the shape shopOpenTimeList uses; HashMap equality lets whole
     * lists of these be compared with the server's values.
     */
    private static Map<String, Object> range(String start, String end) {
        Map<String, Object> m = new java.util.HashMap<>();
        m.put("startTime", start);
        m.put("endTime", end);
        return m;
    }

    /** SHOP-04: the stored second range's end and a new range's times are picked; a reversed range is refused. */
    @Test
    public void businessHoursKeepStartBeforeEnd() throws Exception {
        State.Seller s = server.loggedIn();
        // The stored days 1,2,3 are shown as 周一,周二,周三 below.
        s.info.put("openingDate", "1,2,3");
        // Two seeded ranges become the first two rows of ly_addview, in list order.
        s.info.put("shopOpenTimeList", java.util.Arrays.asList(range("08:00", "12:00"), range("14:00", "18:00")));
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_time));
        ChangeBusinessHoursActivity a = next(hub, ChangeBusinessHoursActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));  // the rows unfold
        assertEquals("周一,周二,周三", text(a, R.id.tv_week));
        // Child index in this container is the row's position: 0 holds 08:00 to 12:00, 1 holds
        // 14:00 to 18:00.
        android.view.ViewGroup ranges = a.findViewById(R.id.ly_addview);
        View save = ((com.shop.seller.common.ui.view.MerchantTitleBar) a.findViewById(R.id.titleBar)).getRightBtn();
        // Setting row 1's end to 13:00 puts it before that row's 14:00 start, so the save below is
        // refused.
        pickTime(ranges.getChildAt(1).findViewById(R.id.tv_endtime), 13, 0);
        tap(save);
        server.await();
        assertEquals("时间顺序从小到大", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the server's second range ending at 18:00.
        assertEquals("18:00", ((Map<?, ?>) ((List<?>) s.info.get("shopOpenTimeList")).get(1)).get("endTime"));

        // 20:00 makes row 1 run 14:00 to 20:00 again, start before end.
        pickTime(ranges.getChildAt(1).findViewById(R.id.tv_endtime), 20, 0);
        tap(a.findViewById(R.id.ly_week));
        // Ticking week5 in the day dialog adds 周五 after the seeded days.
        tap(dialogView().findViewById(R.id.week5));
        tap(dialogView().findViewById(R.id.btn_askDialog_confirm));
        assertEquals("周一,周二,周三,周五", text(a, R.id.tv_week));
        View add = a.findViewById(R.id.btn_addtime);
        assertTrue(com.shop.seller.start.Screens.texts(add).contains("添加时间段"));
        // A freshly added row at index 2 is deleted straight away, which must bring the count back
        // to the two stored rows.
        tap(add);                                            // a range the seller may take off again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        tap(ranges.getChildAt(2).findViewById(R.id.spec_delete));
        assertEquals(2, ranges.getChildCount());
        tap(add);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The second added row becomes index 2 and is given 21:00 to 23:30; pickTime(…, 23, 3)
        // gives the 30 minutes.
        pickTime(ranges.getChildAt(2).findViewById(R.id.tv_starttime), 21, 0);
        pickTime(ranges.getChildAt(2).findViewById(R.id.tv_endtime), 23, 3);
        type(a, R.id.edit_explain, "春节休息");
        tap(save);
        server.await();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("春节休息", s.str("specialDescription"));
        // startsWith checks only that 1,2,3,5 lead the saved days; anything after them is not
        // checked.
        assertTrue(s.str("openingDate").startsWith("1,2,3,5"));
        // List equality also checks the order: the two edited seeded ranges first, the new one
        // last.
        assertEquals(java.util.Arrays.asList(range("08:00", "12:00"), range("14:00", "20:00"), range("21:00", "23:30")),
                s.info.get("shopOpenTimeList"));
        assertTrue(a.isFinishing());
    }

    /** SHOP-04: a shop with no saved ranges gets the whole-day row, whose times are picked like a saved row's. */
    @Test
    public void defaultBusinessHoursRowIsPicked() throws Exception {
        State.Seller s = server.loggedIn();
        // No shopOpenTimeList is seeded, so the screen builds its single default row, which ends
        // at 24:00.
        s.info.put("openingDate", "1");
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_time));
        ChangeBusinessHoursActivity a = next(hub, ChangeBusinessHoursActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View row = ((android.view.ViewGroup) a.findViewById(R.id.ly_addview)).getChildAt(0);
        assertEquals("24:00", ((TextView) row.findViewById(R.id.tv_endtime)).getText().toString());
        pickTime(row.findViewById(R.id.tv_starttime), 9, 0);
        pickTime(row.findViewById(R.id.tv_endtime), 21, 0);
        tap(((com.shop.seller.common.ui.view.MerchantTitleBar) a.findViewById(R.id.titleBar)).getRightBtn());
        server.await();
        // The default row's picked times replace the whole-day range, leaving one stored range.
        assertEquals(java.util.Arrays.asList(range("09:00", "21:00")), s.info.get("shopOpenTimeList"));
    }

    /** What a switch shows in its present state (its picture, else its background). */
    static Object look(android.widget.ImageView v) {
        return v.getDrawable() != null ? v.getDrawable().getCurrent() : v.getBackground().getCurrent();
    }

    /** The words around a view: the texts of the row it sits in. */
    static List<String> row(View v) {
        // Reads the texts of the view's parent, so the label must sit in the same parent as the
        // switch; the ImageView argument picks this overload rather than the String varargs row.
        return com.shop.seller.start.Screens.texts((View) v.getParent());
    }

    /** SHOP-03: the 拼团购 switch, named beside it, changes (and looks it) only when the AskDialog is confirmed. */
    @Test
    public void virtualGroupSwitchSavesOnlyWhenConfirmed() throws Exception {
        State.Seller s = server.loggedIn();
        ShopManageActivity hub = hub();
        android.widget.ImageView group = hub.findViewById(R.id.switch_business_group);
        assertTrue(row(group).contains("拼团购虚拟成团"));
        tap(group);
        // Cancelling the ask dialog leaves the switch unselected and the server's
        // automaticGroupFlag still reads as an empty string.
        clickDialog(R.id.btn_askDialog_cancel);
        assertFalse(group.isSelected());
        assertEquals("", s.str("automaticGroupFlag"));
        // The off look is taken after the cancel, so the assertNotSame below proves the confirmed
        // change altered the drawable.
        Object off = look(group);

        tap(group);
        clickDialog(R.id.btn_askDialog_confirm);
        assertTrue(group.isSelected());
        assertNotSame(off, look(group));
        // The confirmed save also writes automaticCashbackFlag as 0 along with the group flag.
        assertEquals("1", s.str("automaticGroupFlag"));
        assertEquals("0", s.str("automaticCashbackFlag"));
    }

    /** SHOP-05: the profile shows the shop; the invoice switch and a new logo are saved; the rows open tips and phone. */
    @Test
    public void profileShowsTheShopAndSavesTheInvoiceSwitch() throws Exception {
        State.Seller s = server.loggedIn();
        // The address is seeded before the hub opens, since the profile shows what it loads.
        s.info.put("shopAddress", "人民路1号");
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_info));
        ShopMessageActivity a = next(hub, ShopMessageActivity.class);
        // The shop name and the check status text come from the seller that loggedIn seeded.
        assertEquals("测试小店", text(a, R.id.tv_shop_name));
        assertEquals("人民路1号", text(a, R.id.tv_shop_address));
        assertEquals("认证通过", text(a, R.id.tv_shop_checkstatus));
        android.widget.ImageView invoice = a.findViewById(R.id.switch_business);
        assertTrue(row(invoice).contains("可否开发票"));
        assertFalse(invoice.isSelected());
        Object off = look(invoice);
        // Unlike the group switch, the invoice switch saves on the tap alone, with no dialog.
        tap(invoice);
        server.await();
        assertTrue(invoice.isSelected());
        assertNotSame(off, look(invoice));
        assertEquals("1", s.str("invoiceFlag"));

        // a new logo picked in the album and kept in the crop screen goes to the object store, its address to the shop
        tap(a.findViewById(R.id.img_shop_icon));
        Pictures.album();
        // the album lets one logo be ticked, however many pictures are tapped
        java.io.File folder = a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        for (String n : new String[]{"a.png", "b.png"}) java.nio.file.Files.move(java.nio.file.Paths.get(Pictures.png(n)), new java.io.File(folder, n).toPath());
        // peek leaves the for-result intent in the queue; the album is built from that intent so
        // it gets the extras the profile sent.
        Activity album = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class,
                shadowOf(a).peekNextStartedActivityForResult().intent).setup().get();
        android.widget.GridView cells = album.findViewById(R.id.imagepicker_grid);
        // The last two cells are tapped one after the other, and the result must still carry a
        // single picked item.
        Screens.tapRow(cells, cells.getCount() - 1);
        Screens.tapRow(cells, cells.getCount() - 2);
        tap(album.findViewById(R.id.imagepicker_btn_ok));
        assertEquals(1, ((List<?>) shadowOf(album).getResultIntent().getSerializableExtra("extra_result_items")).size());
        Pictures.pick(a, Pictures.png("logo.png"));
        // The upload runs off the main thread, so Pictures.until keeps waiting until the server's
        // logo field is no longer empty.
        Pictures.until(server, () -> !s.str("logo").isEmpty());
        assertTrue(s.str("logo").startsWith(server.server().root() + "app/seller/logo/"));
        // The object store keys each upload by the address with the server root cut off, and the
        // stored value must be the uploaded bytes.
        assertTrue(server.state().map("objects", "*").get(s.str("logo").substring(server.server().root().length())) instanceof byte[]);

        tap(a.findViewById(R.id.ly_warm));
        assertEquals(WarmTipsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // In this screen the ly_shop_icon row starts ShopPhoneActivity.
        tap(a.findViewById(R.id.ly_shop_icon));
        assertEquals(ShopPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** SHOP-09 and SHOP-10: the service phone is saved; the login phone changes after the SMS code and a repeated new number. */
    @Test
    public void shopPhoneAndLoginPhoneChange() throws Exception {
        State.Seller s = server.loggedIn();
        // The profile is built directly rather than through the hub, since only its phone row is
        // used.
        ShopMessageActivity profile = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        server.await();
        tap(profile.findViewById(R.id.ly_shop_icon));
        ShopPhoneActivity phone = next(profile, ShopPhoneActivity.class);
        // The phone screen first shows the seller's current login phone.
        assertEquals(s.phone, text(phone, R.id.tv_sellerPhone));
        type(phone, R.id.edit_phone, "0571-8888666");
        tap(phone.findViewById(R.id.tv_keep_tp));
        server.await();
        assertEquals("0571-8888666", s.str("sellerTel"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The old number is kept because the server files the SMS code under the phone it was sent
        // to.
        String old = s.phone;
        tap(phone.findViewById(R.id.tv_change_phone));
        ShopPhoneChangeActivity change = next(phone, ShopPhoneChangeActivity.class);
        type(change, R.id.edit_sms_code, "123456");
        // A code typed before one was requested is answered by a toast from the field's watcher.
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());
        tap(change.findViewById(R.id.tv_get_smscode));
        server.await();
        String code = server.state().smsCodes.get(old);
        // Types whichever of 000000 and 111111 differs from the real code, so the typed value is
        // always wrong: a real 000000 gives 111111.
        type(change, R.id.edit_sms_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_sms_code, code);
        // The right code starts the new-phone screen by itself, with no button tap.
        Intent newPhone = shadowOf(change).getNextStartedActivity();
        assertEquals(ShopPhoneNewPhoneActivity.class.getName(), newPhone.getComponent().getClassName());
        // The new-phone screen is built from that intent so it receives the extras the change
        // screen sent.
        ShopPhoneNewPhoneActivity n = Robolectric.buildActivity(ShopPhoneNewPhoneActivity.class, newPhone).setup().get();
        type(n, R.id.edit_new_phone, "13912345678");
        // The second entry differs in its last digit, so the mismatch toast must appear and
        // nothing is sent.
        type(n, R.id.edit_new_phone_twice, "13912345679");
        tap(n.findViewById(R.id.btn_newphone));
        assertEquals("两次输入手机号不一致", ShadowToast.getTextOfLatestToast());
        type(n, R.id.edit_new_phone_twice, "13912345678");
        tap(n.findViewById(R.id.btn_newphone));
        server.await();
        assertEquals("13912345678", s.phone);
        assertTrue(n.isFinishing());
        // Activities built separately do not receive each other's results here, so the test passes
        // n's result code and intent to change by hand, which then must finish.
        shadowOf(change).receiveResult(newPhone, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertTrue(change.isFinishing());
    }

    /** SHOP-11: the shop's photos are listed; one removed and a new one uploaded are saved; none left is refused. */
    @Test
    public void shopPhotosAreListedAndSaved() throws Exception {
        State.Seller s = server.loggedIn();
        // The shopImages table is the server's photo list for this seller; its rows are read again
        // after the save.
        List<Map<String, Object>> images = server.state().table("shopImages", s.id);
        String root = server.server().root();
        images.add(java.util.Collections.<String, Object>singletonMap("imageAddress", root + "img/a.png"));
        images.add(java.util.Collections.<String, Object>singletonMap("imageAddress", root + "img/b.png"));
        ShopPhotosActivity a = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        server.await();
        RecyclerView grid = a.findViewById(R.id.list_addGoods_photo);
        // Three cells: the two seeded photos and the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(cell(grid, 0).findViewById(R.id.btn_addGoods_delete));
        // After the first photo is removed, cell 1 is the add cell, found by its text.
        com.shop.seller.start.Screens.withText(cell(grid, 1), "＋\n添加图片");
        tap(cell(grid, 1).findViewById(R.id.img_addGoods_item));
        Pictures.album();
        Pictures.pick(a, Pictures.png("photo.png"));                  // a new photo, uploaded to the object store
        // The adapter's URL list reaches two only after the upload returns: the kept b.png and the
        // new photo.
        Pictures.until(server, () -> a.addShopImageAdapter.getUrlList().size() == 2);
        tap(a.findViewById(R.id.btn_submit));
        server.await();
        assertEquals(2, images.size());
        // Order follows the grid: the kept photo first, the uploaded one after it.
        assertEquals(root + "img/b.png", images.get(0).get("imageAddress"));
        String added = (String) images.get(1).get("imageAddress");
        assertTrue(added.startsWith(root + "app/shop/show/"));
        assertTrue(server.state().map("objects", "*").get(added.substring(root.length())) instanceof byte[]);
        assertTrue(a.isFinishing());

        // A new screen loads the two saved photos; removing both and submitting must be refused
        // and leave the table as it was.
        ShopPhotosActivity b = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        server.await();
        grid = b.findViewById(R.id.list_addGoods_photo);
        // After the first delete the other photo moves to position 0, so the same position is
        // tapped twice.
        tap(cell(grid, 0).findViewById(R.id.btn_addGoods_delete));
        tap(cell(grid, 0).findViewById(R.id.btn_addGoods_delete));
        tap(b.findViewById(R.id.btn_submit));
        assertEquals("请至少添加一张商品图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, images.size());
    }

    /** The cell at position, scrolled into view. */
    private static View cell(RecyclerView grid, int position) {
        // Scrolling first makes the holder for position bound; findViewHolderForAdapterPosition
        // returns null for an unbound position, which would throw here.
        grid.scrollToPosition(position);
        com.shop.seller.start.Screens.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** SHOP-14: order taking switched to direct grabbing with pick-up added, a new minimum and 分钟未接单 are saved; the hub comes back. */
    @Test
    public void orderTakingConfigurationIsSaved() throws Exception {
        State.Seller s = server.loggedIn();
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_order_configure));
        GetOrderConfigureActivity a = next(hub, GetOrderConfigureActivity.class);
        // The pick-up box starts out ticked for the seeded seller.
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.cb_self)).isChecked());
        // each field reads with its words: the minutes in the cancel sentence, the minimum as 起送费 … 元
        assertTrue(com.shop.seller.start.Screens.texts((View) a.findViewById(R.id.edit_time).getParent()).contains("分钟未接单,系统取消订单,退款给"));
        assertTrue(com.shop.seller.start.Screens.texts((View) a.findViewById(R.id.delivery_charges).getParent()).containsAll(java.util.Arrays.asList("起送费", "元")));
        Screens.tall(a.findViewById(R.id.tv_save));
        // cb_system and cb_get_self change the order taking mode and the pick-up option before the
        // two fields are typed.
        tap(a.findViewById(R.id.cb_system));
        tap(a.findViewById(R.id.cb_get_self));
        type(a, R.id.delivery_charges, "30");
        type(a, R.id.edit_time, "15");
        tap(a.findViewById(R.id.tv_save));
        server.await();
        Map<String, Object> c = server.state().map("orderConfigure", s.id);
        // The saved configuration is read from the server's orderConfigure map under the seller's
        // id.
        assertEquals("0", c.get("orderTakingType"));
        assertEquals("3603", c.get("selfManageGoodsDispatchType"));
        assertEquals("30", c.get("dispatchCostMin"));
        // Saving starts the hub screen again rather than only finishing.
        assertEquals(ShopManageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The same hub opens the configuration a second time, so the screen reloads it from the
        // server.
        tap(hub.findViewById(R.id.ly_shop_order_configure));      // reopened: 分钟未接单 reads the typed minutes
        a = next(hub, GetOrderConfigureActivity.class);
        assertEquals("15", text(a, R.id.edit_time));
        // c is the same server map, so it also shows the typed minutes stored as overTime.
        assertEquals("15", c.get("overTime"));
    }

    /** SHOP-07: a new address picked on the location page goes to review, with the current one as the old address. */
    @Test
    public void newAddressGoesToReview() throws Exception {
        State.Seller s = server.loggedIn();
        s.info.put("shopAddress", "人民路1号");
        ShopMessageActivity profile = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        server.await();
        tap(profile.findViewById(R.id.ly_shop_address));
        com.shop.seller.ui.activity.ShopAddressActivity a = next(profile, com.shop.seller.ui.activity.ShopAddressActivity.class);
        // With no pending review the button reads 修改.
        assertEquals("修改", text(a, R.id.tv_button));
        tap(a.findViewById(R.id.tv_button));
        server.await();
        // The location page is started for a result; its intent builds the web screen so it gets
        // the sent extras.
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        com.shop.seller.ui.activity.ShopAddressWebActivity web =
                Robolectric.buildActivity(com.shop.seller.ui.activity.ShopAddressWebActivity.class, page).setup().get();
        com.alibaba.fastjson.JSONObject picked = new com.alibaba.fastjson.JSONObject();
        picked.put("otherName", "解放路8号");
        picked.put("address", "杭州市上城区");
        picked.put("addressDetail", "解放路8号");
        picked.put("lon", "120.2");
        picked.put("lat", "30.3");
        web.onJsMethod("2102", picked, null);                  // the location page hands back its pick
        server.await();
        assertTrue(web.isFinishing());
        List<Map<String, Object>> checks = server.state().table("sellerChecks", s.id);
        // Exactly one review row is written, holding the shown address as oldName and the picked
        // name as otherName.
        assertEquals(1, checks.size());
        assertEquals("address", checks.get(0).get("checkAttribute"));
        assertEquals("人民路1号", checks.get(0).get("oldName"));
        assertEquals("解放路8号", checks.get(0).get("otherName"));
        // A screen rebuilt with the old address as its extra finds the pending review and offers
        // 撤回.
        a = Robolectric.buildActivity(com.shop.seller.ui.activity.ShopAddressActivity.class,
                new Intent().putExtra("shop_address", "人民路1号")).setup().get();
        server.await();
        assertEquals("撤回", text(a, R.id.tv_button));
    }

    /** SHOP-20: a goods type (with its sub-types) is excluded from group buying; goods are excluded, at most 20. */
    @Test
    public void groupBuyExclusionsByTypeAndByGoods() throws Exception {
        State.Seller s = server.loggedIn();
        List<Map<String, Object>> types = server.state().table("goodsTypes", s.id);
        // Type 12 is a child of 11 while 11 and 13 have no parent, so the type list shows two
        // rows: the top-level types.
        types.add(row("id", "11", "classifyName", "饮料", "parentId", ""));
        types.add(row("id", "12", "classifyName", "果汁", "parentId", "11"));
        types.add(row("id", "13", "classifyName", "零食", "parentId", ""));
        // 21 goods are seeded, one more than the exclusion limit the end of the test reaches.
        for (int i = 1; i <= 21; i++) {
            server.state().table("platformGroupGoods", "*").add(row("platformGroupGoodsId", "g" + i, "goodsName", "拼团商品" + i,
                    "shopName", "别家店", "typeName", "饮料", "specCostMin", "1", "specCostMax", "2"));
        }
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_shield_group));
        com.shop.seller.ui.activity.GroupBuySetActivity a = next(hub, com.shop.seller.ui.activity.GroupBuySetActivity.class);
        RecyclerView typeList = a.typeShieldSetFragment.getView().findViewById(R.id.list_shopType);
        assertEquals(2, typeList.getAdapter().getItemCount());
        tap(cell(typeList, 0).findViewById(R.id.check_firstClassification));
        tap(a.typeShieldSetFragment.getView().findViewById(R.id.bt_save));
        server.await();
        // Ticking the first top-level type and saving excludes that type and its child, 11 and 12.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("11", "12")), server.state().map("closeTypes", s.id).keySet());
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(com.shop.seller.ui.activity.GroupBuySetActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        server.await();
        View goods = a.goodsShieldSetFragment.getView();
        tap(goods.findViewById(R.id.btn_selectall));
        // With nothing ticked the exclusion button only shows a toast.
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        android.widget.ListView list = goods.findViewById(R.id.listview);
        // The list shows ten of the 21 seeded goods.
        assertEquals(10, list.getAdapter().getCount());
        tap(list.getChildAt(0));
        tap(goods.findViewById(R.id.btn_selectall));
        server.await();
        assertEquals(java.util.Collections.singleton("g1"), server.state().map("closeGoods", s.id).keySet());
        // After the save the listed item carries closeFlag 1, so the list was reloaded or updated
        // from the reply.
        assertEquals("1", ((com.shop.seller.http.bean.GoodsShieldBean) list.getAdapter().getItem(0)).closeFlag);

        Map<String, Object> closed = server.state().map("closeGoods", s.id);
        closed.clear();
        // The server's exclusions are replaced by g2 to g21, twenty goods, so excluding g1 as well
        // would make 21.
        for (int i = 2; i <= 21; i++) closed.put("g" + i, "1");
        tap(list.getChildAt(0));
        tap(goods.findViewById(R.id.btn_selectall));
        server.await();
        assertEquals("最多可屏蔽20个", ShadowToast.getTextOfLatestToast());
        // The refused request leaves g1 out of the server's exclusions.
        assertFalse(closed.containsKey("g1"));
    }

    /** SHOP-20: 保存 tapped as the screen opens, before its types are listed, asks for a type and excludes none. */
    @Test
    public void groupBuyTypeSaveBeforeTheTypesAreListed() throws Exception {
        State.Seller s = server.loggedIn();
        server.state().table("goodsTypes", s.id).add(row("id", "11", "classifyName", "饮料", "parentId", ""));
        GroupBuySetActivity a;
        // The stub server needs this lock to answer, so holding it keeps the types unlisted until
        // the tap is done.
        synchronized (server.state()) { // the server answers once the tap is done
            a = Robolectric.buildActivity(GroupBuySetActivity.class).setup().get();
            tap(a.typeShieldSetFragment.getView().findViewById(R.id.bt_save));
        }
        assertEquals("请选择一个类别", ShadowToast.getTextOfLatestToast());
        server.await();
        // After the server answers, still no type is excluded and the screen stays open.
        assertTrue(server.state().map("closeTypes", s.id).isEmpty());
        assertFalse(a.isFinishing());
    }

    /** SHOP-26 and SHOP-27: a travel shop takes a tour note offline from the hub's tour tile and sets its award rule. */
    @Test
    public void tourNotesGoOfflineAndTheAwardRuleIsSaved() throws Exception {
        // The seller is created and its businessProject set before logIn, so the hub opens with
        // that value.
        State.Seller s = server.newSeller();
        s.info.put("businessProject", "026");
        server.logIn(s);
        server.state().table("travels", s.id).add(row("id", "501", "travelsName", "西湖一日游", "buyerName", "游客甲",
                "likeNumber", "3", "createDate", "2026-12-01", "showFlag", "1"));
        ShopManageActivity hub = hub();
        tap(hub.findViewById(R.id.ly_shop_fitup));          // a travel shop decorates its tours
        // For this seller the decoration tile starts the tour screen instead of
        // ShopDecorationActivity.
        assertEquals(com.shop.seller.ui.manageshop.ManageShopTourActivity.class.getName(), nextScreen(hub));
        tap(hub.findViewById(R.id.ly_shopcode_promotion));
        assertEquals(com.shop.seller.ui.activity.PromotionQrCodeAcivity.class.getName(), nextScreen(hub));
        tap(hub.findViewById(R.id.ly_shoptravel_explain));
        // The explanation page starts only after a server reply, hence the await and nextScreen.
        server.await();
        assertEquals(com.shop.seller.common.ui.activity.GeneralWebViewActivity.class.getName(), nextScreen(hub));
        tap(hub.findViewById(R.id.ly_shoptravel));
        com.shop.seller.ui.activity.TravelsActivity tours = next(hub, com.shop.seller.ui.activity.TravelsActivity.class);
        server.await();
        // The manager's first fragment is the online list, which holds the seeded note whose
        // showFlag is 1.
        android.support.v4.app.Fragment online = tours.getSupportFragmentManager().getFragments().get(0);
        android.widget.ListView list = online.getView().findViewById(R.id.lv_listview);
        assertEquals(1, list.getAdapter().getCount());
        // the count and the likes say what they count
        assertTrue(com.shop.seller.start.Screens.texts(online.getView()).containsAll(java.util.Arrays.asList("游记数 ", "1", "西湖一日游", "点赞 ", "3", "下线")));
        tap(list.getChildAt(0).findViewById(R.id.ll_on_off_line));
        // Taking a note offline needs the ask dialog's confirm; it sets showFlag to 0 and removes
        // the note from the online list.
        tap(dialogView().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("0", server.state().table("travels", s.id).get(0).get("showFlag"));
        assertEquals(0, list.getAdapter().getCount());

        tap(tours.findViewById(R.id.tv_travels_setting));
        com.shop.seller.ui.activity.TreatyRuleActivity rule = next(tours, com.shop.seller.ui.activity.TreatyRuleActivity.class);
        // The submit button stays disabled until the rule field has text.
        assertFalse(rule.findViewById(R.id.btn_submit).isEnabled());      // an empty rule can't be submitted
        type(rule, R.id.et_content, "写游记送10元券");
        tap(rule.findViewById(R.id.btn_submit));
        server.await();
        assertEquals("写游记送10元券", server.state().map("travelsAwardRule", s.id).get("content"));
        assertTrue(rule.isFinishing());
    }

    /** SHOP-26: the tour lines come back when the system recreates the screen (rotation, process death). */
    @Test
    public void tourNotesShowAgainWhenTheScreenIsRecreated() throws Exception {
        State.Seller s = server.loggedIn();
        server.state().table("travels", s.id).add(row("id", "501", "travelsName", "西湖一日游", "buyerName", "游客甲",
                "likeNumber", "3", "createDate", "2026-12-01", "showFlag", "1"));
        org.robolectric.android.controller.ActivityController<com.shop.seller.ui.activity.TravelsActivity> tours =
                Robolectric.buildActivity(com.shop.seller.ui.activity.TravelsActivity.class, new Intent()).setup();
        server.await();
        // recreate replaces the activity and its fragments, and the await lets the new fragment's
        // request be answered.
        tours.recreate();
        server.await();
        com.shop.seller.ui.fragment.TravelsOnLineFragment online =
                (com.shop.seller.ui.fragment.TravelsOnLineFragment) tours.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, online.lv_listview.getAdapter().getCount());
    }

    /**
     * Takes alternating keys and values: row("id", "11") gives {id=11}; an odd count throws on the
     * missing last value.
     */
    private static Map<String, Object> row(String... kv) {
        Map<String, Object> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
