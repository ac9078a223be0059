/*
 * Robolectric tests that drive the seller app's home tab against the stub server held by
 * ServerRule. Each test logs a seller in, edits that seller's info map in the server State, and
 * only then builds MainActivity, so the home fragment loads those values; server.await lets
 * pending requests answer before anything is checked. Screens the app starts are read one at a
 * time from the application's shadow queue, which home() empties first so only what a tap started
 * is seen. Dialogs are looked up through ShadowDialog, and notifications come from pushing a
 * payload through PushManager and sending the posted notification's content intent.
 */
package com.shop.seller.home;

import static com.shop.seller.start.Screens.contrast;
import static com.shop.seller.start.Screens.dialog;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.idle;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.tapWord;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.dao.SystemMessageDao;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ImSupplierActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AccountFlowActivity;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.GetOrderConfigureActivity;
import com.shop.seller.ui.activity.GroupBuySetActivity;
import com.shop.seller.ui.activity.ImDistributorActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MessageActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.ShopHeadquartersManageActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.pop.HomepageDescriptionDialog;
import com.shop.seller.ui.pop.HomepageGuideDialog;
import com.shop.seller.ui.pop.HomepageMainStoreGuideDialog;
import com.shop.seller.ui.samecityorder.activity.MakeOrderActivity;
import com.shop.seller.wrapper.MerchantClientApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** HOME jobs: onboarding cards, guides, scan, featured goods, the menu grid, the message store, notification taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobs2Test {
    /**
     * Owns the stub server for each test; its tap and await are used throughout, and its state()
     * holds the tables the app fetches from.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application context: SharedPreferences, the clipboard, notifications and the
     * started-activity queue are all read through it, including starts made from the application
     * rather than from an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * checkStatus is written after login but before home() is built, so the home fragment's first
     * load already carries the stage the test chose.
     */
    private State.Seller seller(String phone, String checkStatus) {
        State.Seller s = loggedIn(server, phone, "pwd123");
        s.info.put("checkStatus", checkStatus);
        return s;
    }

    /**
     * Shares the approved-shop setup with the other home test class, so both build the same
     * seller.
     */
    private State.Seller openShop(String phone) {
        return HomeJobsTest.openShop(server, phone);
    }

    private void headquarters() {
        // CommonData.init runs after the save, so it starts with the stored "ut" value already in
        // place.
        new SpUtil(app).saveData("ut", "8802");
        CommonData.init(app);
    }

    private MainActivity home() {
        // setup() takes the activity through create, start and resume. Calling home() again in one
        // test builds a fresh activity, while dialogs shown by earlier ones stay in ShadowDialog's
        // list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        // Clearing here drops whatever the launch itself started, so the next call to next() sees
        // only the screen a tap opened.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private static View on(MainActivity main, int id) {
        // The search runs inside the home fragment's view only, so an id that also exists on
        // another tab is not matched.
        return main.homePageFragment.getView().findViewById(id);
    }

    /** The next screen the app started (from an activity or, through ARouter, from the application). */
    private Intent next(Class<?> type) {
        // A tap may start its screen only after a server reply, so pending requests are answered
        // before the queue is read. The oldest queued start is taken, and its class is compared by
        // name.
        server.await();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private String clipboard() {
        // The copied address is read back as the first clip item's URI, not as text.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getUri().toString();
    }

    /** Clicks the home menu item showing this title. */
    private void menu(MainActivity main, String title) {
        RecyclerView rv = (RecyclerView) on(main, R.id.recycler_homepage_menu);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so each position is scrolled to and idled before its holder is read; the null check
            // covers a holder that is still not bound. The first item whose IconText label matches
            // is tapped as a whole row, and the method fails if none matches.
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && title.contentEquals(((IconText) h.itemView.findViewById(R.id.btn_menuItem_homepage)).mTextView.getText())) {
                tap(h.itemView);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** HOME-02: the onboarding card marks the steps the server holds as done, and each step opens its screen. */
    @Test
    public void onboardingStepsOpenTheirScreens() {
        // With orderConfigureFlag set to "1", the card is expected to mark shop creation and order
        // settings as done, and delivery rules as not done.
        State.Seller s = seller("13710000001", "1600");
        s.info.put("orderConfigureFlag", "1");
        MainActivity main = home();
        assertEquals(View.VISIBLE, on(main, R.id.layout_homepage_process).getVisibility());
        assertTrue(on(main, R.id.btn_homepage_createShop).isSelected());
        assertTrue(on(main, R.id.btn_homepage_setUpOrderInfo).isSelected());
        assertFalse(on(main, R.id.btn_homepage_setDeliveryRule).isSelected());

        // Every tap is followed by next(), which takes that tap's intent off the queue, so each
        // later check sees only its own step's screen.
        tap(on(main, R.id.btn_homepage_createShop));
        assertTrue(next(GeneralWebViewActivity.class).getStringExtra("url").endsWith("h5/approveShop.html"));
        tap(on(main, R.id.btn_homepage_setUpOrderInfo));
        assertEquals(1, next(GetOrderConfigureActivity.class).getIntExtra("from", 0));
        tap(on(main, R.id.btn_homepage_setDeliveryRule));
        next(DistributionManagementReActivity.class);
        tap(on(main, R.id.btn_homepage_addGoods));
        next(ManageGoodsActivity.class);
        tap(on(main, R.id.btn_homepage_makeUpShop));
        next(ShopManageActivity.class);
        // opening the shop needs the certification first; its word reads on the pale button
        TextView open = (TextView) on(main, R.id.btn_homepage_openShop);
        // getCurrent() picks the drawable for the button's present state. Its fill is read as the
        // pale colour, and text against that fill must reach a contrast ratio of at least 3.
        int pale = ((android.graphics.drawable.GradientDrawable) open.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(contrast(open.getCurrentTextColor(), pale) >= 3);
        tap(open);
        // While the shop is not certified, the tap raises a dialog with this message instead of
        // starting a screen.
        withText(dialogView(), "店铺暂未认证");
    }

    /** HOME-03: a headquarters sees the multi-store card; the desktop steps copy the PC address, step 3 opens goods.
     *  The home tab's 3 s message autoplay for a headquarters passes first, and the tab still answers. */
    @Test
    public void multiStoreOnboarding() {
        State.Seller s = seller("13710000002", "1603");
        s.info.put("branchConfigFlag", 1);
        headquarters();
        MainActivity main = home();
        // Runs every main-looper task due within 7 seconds, more than twice the 3 s autoplay
        // period, and then checks the activity is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, on(main, R.id.layout_homepage_multiShopProcess).getVisibility());
        assertEquals(View.GONE, on(main, R.id.layout_homepage_process).getVisibility());
        assertTrue(on(main, R.id.iv_mainStoreProcess_status1).isSelected());
        assertFalse(on(main, R.id.iv_mainStoreProcess_status2).isSelected());
        // The expected texts include the exact spacing after the '>' sign, so any change in
        // spacing fails here.
        assertEquals("门店配置（电脑上操作）>  复制网址", ((TextView) on(main, R.id.tv_mainStoreProcess_step1)).getText().toString());
        assertEquals("新增门店（电脑上操作）>  复制网址", ((TextView) on(main, R.id.tv_mainStoreProcess_step2)).getText().toString());

        tap(on(main, R.id.tv_mainStoreProcess_step2));
        // The step-2 tap must both show the toast and put BaseClient.PC_ADDRESS on the clipboard.
        assertEquals("地址已复制到剪切板，请在浏览器中打开", ShadowToast.getTextOfLatestToast());
        assertEquals(BaseClient.PC_ADDRESS, clipboard());
        tap(on(main, R.id.tv_mainStoreProcess_step3));
        next(ManageGoodsActivity.class);
    }

    private static int guides() {
        // getShownDialogs keeps dialogs that have since been dismissed, so this count runs up
        // across every home() call in a test.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) n += d instanceof HomepageGuideDialog ? 1 : 0;
        return n;
    }

    /** HOME-06: each audit stage shows its guide once; dismissing it is remembered, the next stage shows its own. */
    @Test
    public void stageGuideShownOncePerStage() {
        State.Seller s = seller("13710000003", "1602");
        home();
        Dialog guide = dialog();
        assertTrue(guide instanceof HomepageGuideDialog);
        View v = guide.getWindow().getDecorView();
        // each page's word lies on its button
        tapWord(v, "下一步", v.findViewById(R.id.btn_guide_nextPage1));
        // Idling after each tap lets the guide switch pages before the next page's button is
        // looked up.
        idle();
        tapWord(v, "下一步", v.findViewById(R.id.btn_guide_nexPage2));
        idle();
        tapWord(v, "我知道了", v.findViewById(R.id.btn_guide_iKnow2));
        idle();
        assertFalse(guide.isShowing());
        // The default passed is true, so a key that was never written fails the check; false means
        // the dismissal was stored.
        assertFalse(new SpUtil(app).getBoolean("inAuditGuide", true));

        home();
        // Reopening at the same stage must not add a guide, so the running count stays at 1.
        assertEquals(1, guides());

        s.info.put("checkStatus", "1603");
        home();
        // After checkStatus changes, reopening adds exactly one new guide, and the dialog on top
        // must be that guide, still showing.
        assertEquals(2, guides());
        assertTrue(dialog() instanceof HomepageGuideDialog && dialog().isShowing());
    }

    /** A headquarters not yet verified gets the main-store guide. */
    @Test
    public void headquartersGetsMainStoreGuide() {
        seller("13710000004", "1600");
        headquarters();
        home();
        Dialog guide = dialog();
        assertTrue(guide instanceof HomepageMainStoreGuideDialog);
        View v = guide.getWindow().getDecorView();
        tapWord(v, "下一步", guide.findViewById(R.id.btn_mainStoreGuide_nextPage1));
        idle();
        // After the first page, page 2 shows its back control.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_guide_previewPage2).getVisibility());
        tapWord(v, "下一步", guide.findViewById(R.id.btn_mainStoreGuide_nextPage2));
        idle();
        // The same control that moved past page 2 is tapped again, now carrying 我知道了, and it
        // closes the guide.
        tapWord(v, "我知道了", guide.findViewById(R.id.btn_mainStoreGuide_nextPage2));
        idle();
        assertFalse(guide.isShowing());
        // The main-store guide stores its dismissal under its own key, separate from the stage
        // guide's.
        assertFalse(new SpUtil(app).getBoolean("notAuditGuide", true));
    }

    /** HOME-06: a shop visited before it is verified gets the description once; its 关闭 (the only way out) closes it. */
    @Test
    public void visitedUnverifiedShopGetsTheDescriptionOnce() {
        // shopVisitedFlag is set together with checkStatus before the first load, so the
        // description can appear on first open.
        seller("13710000019", "1600").info.put("shopVisitedFlag", 1);
        home();
        Dialog d = dialog(HomepageDescriptionDialog.class);
        tapWord(d.getWindow().getDecorView(), "关闭", d.findViewById(R.id.btn_descriptionDialog_close));
        assertFalse(d.isShowing());
        home();
        // Across both home() calls exactly one description dialog was shown; the second open does
        // not show it again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof HomepageDescriptionDialog).count());
    }

    /** HOME-08: an approved shop scans from home. */
    @Test
    public void scanFromHome() {
        openShop("13710000005");
        MainActivity main = home();
        tap(on(main, R.id.tv_QRcode));
        // The scanner is told it was opened from home through the "type" extra.
        assertEquals("home", next(ScanQRCodeActivity.class).getStringExtra("type"));
    }

    /** A shop not verified is offered the certification instead of the scanner. */
    @Test
    public void scanNeedsVerifiedShop() {
        seller("13710000006", "1600");
        MainActivity main = home();
        tap(on(main, R.id.tv_QRcode));
        assertTrue(dialog() instanceof AskDialog);
        // Choosing certification in the dialog opens the approveShop page in the web view.
        tap(withText(dialogView(), "立即认证"));
        assertTrue(next(GeneralWebViewActivity.class).getStringExtra("url").endsWith("approveShop.html"));
    }

    /** HOME-09: the featured goods card shows the goods the server names and opens its detail page. */
    @Test
    public void featuredGoodsOpensDetail() {
        State.Seller s = openShop("13710000007");
        s.info.put("goodsId", "g1");
        s.info.put("goodsName", "红富士苹果");
        s.info.put("goodsSellType", "2801");
        // All of these values are placed in the seller's info before home() loads, and the card
        // shows the name it is given.
        s.info.put("goodsTopMessage", "分店热卖");
        MainActivity main = home();
        assertEquals(View.VISIBLE, on(main, R.id.layout_homepage_goods).getVisibility());
        assertEquals("红富士苹果", ((TextView) on(main, R.id.txt_homepage_goodsName)).getText().toString());
        tap(on(main, R.id.layout_homepage_goods));
        Intent detail = next(GoodsDetailActivity.class);
        // The detail page gets the page address, the goods id from the server, and showCollection
        // set to true.
        assertTrue(detail.getStringExtra("url").endsWith("notAddSellGoodsInfo.html"));
        assertEquals("g1", detail.getStringExtra("goodsId"));
        assertTrue(detail.getBooleanExtra("showCollection", false));
    }

    /** A group-buy goods card opens the group-buy settings instead. */
    @Test
    public void groupBuyGoodsOpensGroupBuySettings() {
        State.Seller s = openShop("13710000008");
        s.info.put("goodsId", "g2");
        // goodsType is stored as the number 2, not a string, and with it the card opens group-buy
        // settings instead of the detail page.
        s.info.put("goodsType", 2);
        MainActivity main = home();
        tap(on(main, R.id.layout_homepage_goods));
        next(GroupBuySetActivity.class);
    }

    /** HOME-11: the menu grid of a plain shop; each item opens its screen. */
    @Test
    public void menuItemsOpenTheirScreens() {
        openShop("13710000009");
        MainActivity main = home();
        // Idling lets the grid lay out before any scrolling, so the check below proves the first 7
        // entries fit on screen without it.
        idle();
        RecyclerView grid = (RecyclerView) on(main, R.id.recycler_homepage_menu);
        for (int i = 0; i < 7; i++) assertNotNull("entry " + i + " shown without scrolling", grid.findViewHolderForAdapterPosition(i));
        // Pairs each menu title with the screen it must open; 账户流水 must also pass "1" as its
        // "from" extra.
        Object[][] items = {{"商品管理", ManageGoodsActivity.class}, {"我是供货商", ImSupplierActivity.class},
                {"我是分销商", ImDistributorActivity.class}, {"聚合下单", MakeOrderActivity.class},
                {"账户流水", AccountFlowActivity.class}, {"店铺管理", ShopManageActivity.class}, {"聚合配送", DeliverGroupActivity.class}};
        for (Object[] item : items) {
            menu(main, (String) item[0]);
            Intent i = next((Class<?>) item[1]);
            if ("账户流水".equals(item[0])) assertEquals("1", i.getStringExtra("from"));
        }
        // With exactly 7 items, the table above covers the whole grid.
        assertEquals(7, ((RecyclerView) on(main, R.id.recycler_homepage_menu)).getAdapter().getItemCount());
    }

    /** A headquarters' menu: 门店管理 copies the PC address, 店铺管理 opens the headquarters screen. */
    @Test
    public void headquartersMenu() {
        openShop("13710000010");
        headquarters();
        MainActivity main = home();
        menu(main, "门店管理");
        // For a headquarters, 门店管理 raises a dialog, and its 复制网址 button copies the PC address
        // instead of starting a screen.
        tap(withText(dialogView(), "复制网址"));
        assertEquals(BaseClient.PC_ADDRESS, clipboard());
        menu(main, "店铺管理");
        next(ShopHeadquartersManageActivity.class);
    }

    /** HOME-13: stored messages count per seller; all read stays read when the list is fetched again. */
    @Test
    public void messagesKeptReadPerSeller() {
        State.Seller s = openShop("13710000011");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", 11L);
        row.put("title", "认证通过");
        row.put("content", "您的店铺已通过认证");
        // createDate is one hour back, in the yyyy/MM/dd HH:mm:ss form used for stored rows; the
        // row goes into the pushMessages table under this seller's id.
        row.put("createDate", LocalDateTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        row.put("messageType", "7701");
        row.put("flag", "2");
        server.state().table("pushMessages", s.id).add(row);
        // The DAO reads the app's local message store directly, so unread counts can be checked
        // without going through the screen.
        SystemMessageDao dao = new SystemMessageDao(MerchantClientApplication.getDaoSession().getSystemMessageEntityDao());

        MainActivity main = home();
        tap(on(main, R.id.btn_main_bar_message));
        // The shadow queue only records the start, so the message screen is built from the intent
        // the tap produced.
        Activity list = Robolectric.buildActivity(MessageActivity.class, next(MessageActivity.class)).setup().get();
        server.await();
        assertEquals(1, dao.getUnreadNum());
        tap(withText(list.getWindow().getDecorView(), "全部已读"));
        assertEquals(0, dao.getUnreadNum());

        // A second message screen fetches the list again; the unread count staying at 0 shows the
        // fetched row does not reset its stored read state.
        Robolectric.buildActivity(MessageActivity.class).setup();
        server.await();
        idle();
        assertEquals(0, dao.getUnreadNum());
        // another seller on this device has none of them
        loggedIn(server, "13710000012", "pwd123");
        assertEquals(0, dao.getMessageList(0).size());
    }

    private void push(String flag, String pushData) throws Exception {
        // pushData is inserted into the JSON as given, so callers pass either a quoted, escaped
        // JSON string or the bare word null. For example, the argument for "4805" becomes
        // "pushData":"{\"orderId\":\"o1\"}".
        String payload = "{\"pushTitle\":\"提醒\",\"pushMessage\":\"消息\",\"pushFlag\":\"" + flag + "\",\"pushData\":" + pushData + "}";
        PushManager.getInstance().deliverTransmitMessage(app, "t", "m", payload.getBytes(StandardCharsets.UTF_8));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is looked up by the flag read as a number: flag "4805" is looked
        // up under id 4805.
        android.app.Notification n = shadowOf(nm).getNotification(Integer.parseInt(flag));
        assertNotNull(n);
        // Sending the content intent queues the start it carries; idling lets that start be
        // recorded before next() reads it.
        n.contentIntent.send();
        idle();
    }

    /** HOME-15: tapping a new-order notification opens the order tab's untaken orders with the order. */
    @Test
    public void newOrderNotificationOpensOrders() throws Exception {
        openShop("13710000013");
        // The controller is kept, not built through home(), so the same running activity can
        // receive the notification's intent.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        shadowOf(app).clearNextStartedActivities();
        push("4805", "\"{\\\"orderId\\\":\\\"o1\\\"}\"");
        Intent open = next(MainActivity.class);
        // The notification's intent is expected to reopen MainActivity with flag "1", index 2 and
        // the order id.
        assertEquals("1", open.getStringExtra("flag"));
        assertEquals(2, open.getIntExtra("index", 0));
        assertEquals("o1", open.getStringExtra("orderId"));
        // newIntent hands the intent to the running activity, which must then show tab 1 with the
        // order tab button selected.
        c.newIntent(open);
        idle();
        assertEquals(1, c.get().currentTab);
        assertTrue(c.get().findViewById(R.id.btn_mainTab_order).isSelected());
    }

    /** Notification taps choose the tab from the flag: goods tab types, delivery status groups. */
    @Test
    public void notificationTapChoosesTab() throws Exception {
        openShop("13710000014");
        push("4802", "\"{\\\"tabType\\\":\\\"6502\\\"}\"");
        // A tabType in pushData picks goods tab 2; with pushData null the tab is 0, checked
        // against a default of -1 so a missing extra fails.
        assertEquals(2, next(ManageGoodsActivity.class).getIntExtra("selectTab", 0));
        push("4802", "null");
        assertEquals(0, next(ManageGoodsActivity.class).getIntExtra("selectTab", -1));
        push("4036", "\"{\\\"orderId\\\":\\\"o2\\\",\\\"type\\\":\\\"0\\\"}\"");
        // Flag "4036" with type "0" opens the delivery screen on preTab 2, carrying the order id.
        Intent deliver = next(DeliverGroupActivity.class);
        assertEquals(2, deliver.getIntExtra("preTab", 0));
        assertEquals("o2", deliver.getStringExtra("orderId"));
    }
}
