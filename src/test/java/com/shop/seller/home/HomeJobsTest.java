/*
 * Robolectric tests that drive the home tab of MainActivity against the stub server held by
 * ServerRule. Each test seeds the seller's State, builds activities, taps views and calls
 * server.await() so the app's requests are answered before it checks the screen or the seller's
 * server-side info map. Most tests start from openShop, which walks a verified seller through the
 * setup card until the shop is open, so later steps see the dashboard instead of the card. The
 * message tests also read the local store through SystemMessageDao. The push tests hand payloads
 * to PushManager and inspect the notifications or the sound clips that were played.
 */
package com.shop.seller.home;

import static com.shop.seller.start.Screens.dialog;
import static com.shop.seller.start.Screens.dialogView;
import static com.shop.seller.start.Screens.idle;
import static com.shop.seller.start.Screens.item;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.tall;
import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.start.Screens.texts;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.dao.SystemMessageDao;
import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity;
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.GetOrderConfigureActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MessageActivity;
import com.shop.seller.ui.activity.ReceiveMoneyCodeActivity;
import com.shop.seller.ui.activity.SystemMessageDetailActivity;
import com.shop.seller.ui.pop.SelectBusinessStatusDialog;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.talvovo.flchatofandroid.model.MessageEvent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.GoodsMarketApi;
import stubserver.OrdApi;
import stubserver.State;

/** HOME jobs: the home tab, its cards and buttons, system messages, push alerts. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * JUnit makes a new rule for each test, so every test starts from fresh server State and no
     * seller carries over.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Binds the static walk to this test's rule; the static form takes the rule as an argument so
     * it can run without an instance.
     */
    private State.Seller openShop(String phone) {
        return openShop(server, phone);
    }

    /** HOME-02 as a new seller goes once the platform verified the shop: from the steps card 接单设置 and 配送规则 saved,
     *  a supplier's goods put on sale from the marketplace, then 开店 → 营业中; the card gives way to the dashboard. */
    static State.Seller openShop(ServerRule server, String phone) {
        // The returned info map is the seller's live server record, so each put below changes what
        // the server answers from then on.
        State.Seller s = loggedIn(server, phone, "pwd123");
        // The check status is set before MainActivity is built, so the first home request already
        // sees it.
        s.info.put("checkStatus", "1603");
        // The supply goods belong to a second seller from newSeller, which gives the marketplace
        // exactly one row to pick at position 0.
        GoodsMarketApi.addSupplyGoods(server.state(), server.newSeller().id, "红富士苹果", "10.00", "6.00");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup only sends the home requests; await lets them finish so the card's buttons show
        // the server's step state.
        server.await();
        // This one fragment view is kept for the whole walk, and later steps read it again after
        // pause/resume, so they depend on the same view instance staying in place.
        View home = c.get().homePageFragment.getView();
        tap(home.findViewById(R.id.btn_homepage_setUpOrderInfo));
        // server.next yields the activity that the tap on the card started, so its save button can
        // be tapped in turn.
        tap(server.next(c.get(), GetOrderConfigureActivity.class).findViewById(R.id.tv_save));
        server.await();
        // Each step's result is checked on the server record, not on the screen; the card is only
        // read back after the resume further down.
        assertEquals("1", s.info.get("orderConfigureFlag"));
        tap(home.findViewById(R.id.btn_homepage_setDeliveryRule));
        tap(server.next(c.get(), DistributionManagementReActivity.class).findViewById(R.id.tv_btn_save));
        server.await();
        assertEquals("1", s.info.get("distributionRulesFlag"));
        tap(home.findViewById(R.id.btn_homepage_addGoods));
        // ManageGoodsActivity is started through the application context, so it is read from the
        // application's shadow and not from the activity's.
        Activity goods = server.open(ManageGoodsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(goods.findViewById(R.id.btn_manageGoods_addDistribution));
        AddDistributionGoodsActivity market = server.next(goods, AddDistributionGoodsActivity.class);
        // Row 0 is the single supply goods that was added above.
        tapRow(market.findViewById(R.id.gv_gridview), 0);
        server.await();
        // The detail page was started for a result, so its intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        GoodsDetailActivity detail = server.open(GoodsDetailActivity.class, shadowOf(market).getNextStartedActivityForResult().intent);
        // The page's JavaScript call is made directly, with an empty JSON argument and no
        // callback; the price editor it opens is again started for a result.
        detail.onJsMethod("2000", new JSONObject(), null);   // the page's 上架
        EditDistributionGoodsPrice price = server.open(EditDistributionGoodsPrice.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ((EditText) price.findViewById(R.id.edt_goodsSpec_myShopPrice)).setText("9.50");
        tap(price.findViewById(R.id.btn_editOwnGoodsPrice_save));
        server.await();
        // Pausing and resuming the same controller brings the home tab back to the front; the
        // await that follows lets whatever it requests finish before step 4 is read.
        c.pause().resume();   // back on the home tab
        server.await();
        assertTrue(home.findViewById(R.id.btn_homepage_addGoods).isSelected());   // step 4 ticked
        tap(home.findViewById(R.id.btn_homepage_openShop));
        // The status dialog is fetched by type, so the test fails here if a different dialog is
        // showing.
        SelectBusinessStatusDialog open = dialog(SelectBusinessStatusDialog.class);
        tap(open.findViewById(R.id.cb_time_open));
        tap(open.findViewById(R.id.tv_confirm));
        server.await();
        // The hidden process card and the opening status code on the server together show that the
        // shop really opened.
        assertEquals(View.GONE, home.findViewById(R.id.layout_homepage_process).getVisibility());
        assertEquals("1700", s.info.get("openingStatus"));
        return s;
    }

    /**
     * Builds a fresh MainActivity on every call. changeBusinessStatus calls it a second time to
     * see the server's state after its goods were deleted.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        return main;
    }

    /**
     * Looks ids up only in the home fragment's view. Ids outside the fragment, such as the main
     * tab buttons, are read through main.findViewById, as the order-tab test does.
     */
    private static View on(MainActivity main, int id) {
        return main.homePageFragment.getView().findViewById(id);
    }

    /** The message list the home bar's message button opens, once its calls are answered. */
    private MessageActivity messages(MainActivity main) {
        // The message button lives in the home fragment's bar, so it is reached through on().
        tap(on(main, R.id.btn_main_bar_message));
        MessageActivity list = opened(main, MessageActivity.class);
        server.await();
        // await answers the list's requests, and idle then runs the main-looper work they post, so
        // the adapter is filled before the list is returned.
        idle();
        return list;
    }

    /** HOME-01: the title shows the shop's name from the server. */
    @Test
    public void dashboardShowsShop() {
        openShop("13700000001");
        MainActivity main = home();
        // The shop name is whatever the stub server holds for a new seller; this test does not set
        // it.
        assertEquals("测试小店", ((TextView) on(main, R.id.btn_main_bar_title)).getText().toString());
        assertEquals(View.GONE, on(main, R.id.layout_homepage_multiShopProcess).getVisibility());
    }

    /** HOME-02 check: a shop under review is told to wait instead of being sent to certification. */
    @Test
    public void shopUnderReviewWaits() {
        State.Seller s = loggedIn(server, "13700000002", "pwd123");
        // A check status different from openShop's is set before home(), so the create-shop tap
        // only shows the waiting toast and starts nothing.
        s.info.put("checkStatus", "1602");
        MainActivity main = home();
        tap(on(main, R.id.btn_homepage_createShop));
        assertEquals("店铺审核中，请等待", ShadowToast.getTextOfLatestToast());
    }

    /** HOME-04: the business status is changed through the status dialog, also after the shop's last goods was deleted
     *  (step 4 stays done); the server then holds it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the buttons' heights are a phone's
    public void changeBusinessStatus() {
        State.Seller s = openShop("13700000003");
        MainActivity main = home();
        // Clears the activities openShop started, so the next getNextStartedActivity returns the
        // one opened by the menu tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(item((RecyclerView) on(main, R.id.recycler_homepage_menu), 0));   // 商品管理 → 管理 → 批量删除, all, 确定
        Activity goods = server.open(ManageGoodsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The title bar's right button opens a popup; the idle lets it show so that
        // getLatestPopupWindow finds it.
        tap(((MerchantTitleBar) goods.findViewById(R.id.titleBar_manageGoods)).btn_titleBar_right);
        idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pop_multiDel));
        server.await();
        tap(goods.findViewById(R.id.txt_manageGoods_selectAll));
        tap(goods.findViewById(R.id.btn_manageGoods_confirmModify));
        server.await();
        // The confirm in the latest dialog sends the delete; the await that follows lets it reach
        // the server.
        tap(dialogView().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        // An empty goods table proves the batch delete reached the server for this seller.
        assertTrue(server.state().table("goods", s.id).isEmpty());
        // A new home is built to read the state after the delete; the card must stay hidden even
        // though the shop now has no goods.
        main = home();
        assertEquals(View.GONE, on(main, R.id.layout_homepage_process).getVisibility());
        tap(on(main, R.id.btn_main_bar_left));
        assertTrue(dialog() instanceof SelectBusinessStatusDialog);
        withText(dialogView(), "营业状态");
        // The tall checks on the dialog buttons are why this test uses native graphics, as the
        // annotation's comment says.
        tall(dialogView().findViewById(R.id.tv_cancel));
        // Choosing 暂停营业 must untick the open checkbox, so that only one status is ticked when
        // confirm is sent.
        tap(withText(dialogView(), "暂停营业"));
        assertFalse("one status ticked", ((android.widget.CheckBox) dialogView().findViewById(R.id.cb_time_open)).isChecked());
        tap(tall(dialogView().findViewById(R.id.tv_confirm)));
        server.await();
        // The server now holds the paused status code chosen in the dialog.
        assertEquals("1702", s.info.get("openingStatus"));
    }

    /** HOME-04: once the platform's pause (1703) is lifted, the bar's status button opens the status choice again. */
    @Test
    public void statusChoiceOpensAgainAfterThePlatformsPause() {
        State.Seller s = openShop("13700000012");
        // The status is set after openShop but before the controller is built, so the first load
        // shows the 暂停营业 label.
        s.info.put("openingStatus", "1703");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        MainActivity main = c.get();
        assertEquals("暂停营业", ((TextView) on(main, R.id.btn_main_bar_left)).getText().toString());
        // The server changes while the activity is alive; only the pause/resume makes the bar
        // fetch the status again and relabel.
        s.info.put("openingStatus", "1701");
        c.pause().resume();   // back in the app
        server.await();
        assertEquals("临时休息", ((TextView) on(main, R.id.btn_main_bar_left)).getText().toString());
        tap(on(main, R.id.btn_main_bar_left));
        assertTrue(dialog() instanceof SelectBusinessStatusDialog);
    }

    /** HOME-05: the top notice's button (认证开店, shown until the shop is certified) reads the notice; the server removes it. */
    @Test
    public void readTopNotice() {
        State.Seller s = openShop("13700000004");
        // The check status is set back so the notice with 认证开店 shows, and a notice id with an
        // unread count of 1 is seeded for the read to clear.
        s.info.put("checkStatus", "1601");
        s.info.put("openTimeMessageId", "m1");
        s.info.put("unOpenTimeMessage", 1);
        MainActivity main = home();
        tap(on(main, R.id.btn_homepage_topMessage));
        server.await();
        // Reading the notice removes the id on the server and sets the unread count to 0.
        assertNull(s.info.get("openTimeMessageId"));
        assertEquals(0, s.info.get("unOpenTimeMessage"));
    }

    /** HOME-07: the receive-money code opens once the server hands out the code. */
    @Test
    public void receiveMoneyCodeOpens() {
        openShop("13700000005");
        MainActivity main = home();
        tap(on(main, R.id.btn_homepage_receiveMoneyCode));
        // The code screen opens only after the server answers with the code, so the await must
        // come before opened.
        server.await();
        ReceiveMoneyCodeActivity code = opened(main, ReceiveMoneyCodeActivity.class);
        // the voice alert is a switch drawn beside its word
        assertTrue(((TextView) code.findViewById(R.id.btn_receiveMoneyCode_controlVoice)).getCompoundDrawables()[2] != null);
    }

    /** HOME-01 / HOME-10: the home counts the orders 待接单 and 待发货 as the order tabs do; 待处理 jumps to the order tab. */
    @Test
    public void pendingOrdersJumpToOrderTab() {
        State.Seller s = openShop("13700000006");
        // Five orders are seeded: three waiting to be accepted, one waiting to be sent and one
        // complete. The complete one is not counted, so the count is 3 + 1 = 4.
        for (String status : new String[] {OrdApi.WAIT_ACCEPT, OrdApi.WAIT_ACCEPT, OrdApi.WAIT_ACCEPT, OrdApi.WAIT_SEND, OrdApi.COMPLETE}) {
            OrdApi.addOrder(server.state(), s.id, status, "1301");
        }
        MainActivity main = home();
        assertEquals("4笔待处理订单", ((IconText) on(main, R.id.btn_homepage_waitDispose)).mTextView.getText().toString());
        tap(on(main, R.id.btn_homepage_waitDispose));
        idle();
        // Tab index 1 is the order tab, and the selected tab button confirms it.
        assertEquals(1, main.currentTab);
        assertTrue(main.findViewById(R.id.btn_mainTab_order).isSelected());
    }

    /** A system message the server created that many seconds ago. */
    private void message(State.Seller s, long id, String title, long secondsAgo) {
        // LinkedHashMap keeps the row's fields in the order they are put.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        row.put("content", title + "内容");
        // createDate is now minus secondsAgo, in yyyy/MM/dd HH:mm:ss; for example 86400 gives the
        // same clock time one day earlier.
        row.put("createDate", LocalDateTime.now().minusSeconds(secondsAgo).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        row.put("messageType", "7701");
        row.put("flag", "2");
        // Rows go into this seller's pushMessages table, which is where the message list's
        // requests read from.
        server.state().table("pushMessages", s.id).add(row);
    }

    /** HOME-12/13: a new install (which asks for messages after now) lists the messages there are; they are stored, read; the store counts unread ones. */
    @Test
    public void systemMessagesListedAndRead() {
        State.Seller s = openShop("13700000007");
        // Message 1 is two days old and message 2 is one day old; row 0 later is 新订单提醒, so the
        // list shows the newer one first.
        message(s, 1, "认证通过", 2 * 86400);
        message(s, 2, "新订单提醒", 86400);
        MainActivity main = home();
        MessageActivity list = messages(main);
        ListView lv = list.findViewById(R.id.list_message);
        assertEquals(2, lv.getAdapter().getCount());
        // The DAO wraps the app's own dao session, so it counts the same local store that the
        // message screen writes.
        SystemMessageDao dao = new SystemMessageDao(MerchantClientApplication.getDaoSession().getSystemMessageEntityDao());
        // After the list loads, both messages are stored locally and both are unread.
        assertEquals(2, dao.getUnreadNum());
        tapRow(lv, 0);
        SystemMessageDetailActivity detail = opened(list, SystemMessageDetailActivity.class);
        assertEquals("新订单提醒", ((TextView) detail.findViewById(R.id.txt_messageDetail_title)).getText().toString());
        assertEquals("消息详情", ((com.shop.seller.common.ui.view.MerchantTitleBar) detail.findViewById(R.id.title_bar)).getTxt_titleBar_title().getText().toString());
        // Opening one detail marks it read: the unread count goes from 2 to 1.
        assertEquals(1, dao.getUnreadNum());
    }

    /** HOME-12/13: messages the server gets after the first visit come on the next ones, a page a visit, oldest first. */
    @Test
    public void laterMessagesArriveOnTheNextVisit() {
        State.Seller s = openShop("13700000010");
        message(s, 1, "认证通过", 3600);
        MainActivity main = home();
        messages(main);
        SystemMessageDao dao = new SystemMessageDao(MerchantClientApplication.getDaoSession().getSystemMessageEntityDao());
        assertEquals(1, dao.getUnreadNum());

        // Eleven messages with ids 10 to 20, created 1800 down to 1790 seconds ago, so 新订单提醒0 is
        // the oldest and 新订单提醒10 the newest.
        for (int i = 0; i < 11; i++) message(s, 10 + i, "新订单提醒" + i, 1800 - i);
        messages(main);
        // The second visit stores one page: 1 + 10 = 11 unread, so a page holds ten messages,
        // taken oldest first.
        assertEquals(11, dao.getUnreadNum());
        MessageActivity list = messages(main);
        // The third visit fetches the one message left, bringing the count to 12.
        assertEquals(12, dao.getUnreadNum());
        ListView lv = list.findViewById(R.id.list_message);
        // Row 0 is 新订单提醒10, the newest message and the last one fetched, so the list shows newest
        // first.
        assertEquals("新订单提醒10", ((SystemMessageEntity) lv.getAdapter().getItem(0)).getTitile());
    }

    /** HOME-14: a push the SDK hands over becomes a notification, and the client id is kept. */
    @Test
    public void pushBecomesNotification() {
        openShop("13700000008");
        Context app = RuntimeEnvironment.getApplication();
        // pushData is a JSON string nested inside the JSON payload.
        String payload = "{\"pushTitle\":\"订单提醒\",\"pushMessage\":\"您有新的订单\",\"pushFlag\":\"4800\",\"pushData\":\"{}\"}";
        // Task id t1 and message id m1 are the ones the feedback check below must find.
        PushManager.getInstance().deliverTransmitMessage(app, "t1", "m1", payload.getBytes(StandardCharsets.UTF_8));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        // The SDK's recorded feedback must join the task id, the message id and a code with
        // commas.
        assertTrue(PushManager.getInstance().getSentFeedback().contains("t1,m1,90001"));
    }

    /** HOME-14: a payment push with payCost speaks the amount, clip after clip; each clip is told by its sound. */
    @Test
    public void paymentPushSpeaksTheAmount() throws Exception {
        openShop("13700000011");
        // the clips whose sound is that of the played one
        Map<String, List<String>> byTone = new LinkedHashMap<>();
        // Every file in the sound assets is read whole, and its name is kept without the .mp3
        // suffix.
        for (String clip : RuntimeEnvironment.getApplication().getAssets().list("sound")) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sound/" + clip)) {
                byTone.computeIfAbsent(Arrays.toString(readAll(in)), k -> new ArrayList<>()).add(clip.replace(".mp3", ""));
            }
        }
        // The player receives a file descriptor and an offset; this transform turns them into a
        // data source named after the clip found there, joining same-sound names with "|".
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                FileChannel file = new FileInputStream(fd).getChannel();
                // The first 8 bytes at the offset are read, and the little-endian int at bytes 4
                // to 7 is taken as the clip's length.
                ByteBuffer head = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                file.read(head, offset);
                // Length plus the 8 header bytes is read from the same offset; for example a value
                // of 1000 reads 1008 bytes, so clips packed in one file are told apart.
                ByteBuffer clip = ByteBuffer.allocate(head.getInt(4) + 8);
                file.read(clip, offset);
                return String.join("|", byTone.get(Arrays.toString(clip.array())));
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so it is rethrown as an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        List<DataSource> played = new ArrayList<>();
        // Records each data source the player is given; MediaInfo(10, 0) makes every clip last 10
        // ms with no preparation delay, so the chain finishes quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        String payload = "{\"pushTitle\":\"收款提醒\",\"pushMessage\":\"收款2035.80元\",\"pushFlag\":\"4814\",\"pushData\":\"{\\\"payCost\\\":\\\"2035.80\\\"}\"}";
        PushManager.getInstance().deliverTransmitMessage(RuntimeEnvironment.getApplication(), "t1", "m1", payload.getBytes(StandardCharsets.UTF_8));
        // Five seconds of main-looper time lets the chained clips play one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<DataSource> expected = new ArrayList<>();
        // For 2035.80 the trace is the opening clip, then 2, thousand, 0 for the empty hundreds,
        // 3, ten, 5, dot, 8, yuan; the trailing 0 is not spoken.
        for (String clip : new String[]{"scan_success_num", "tts_2", "tts_thousand", "tts_0", "tts_3", "tts_ten", "tts_5", "tts_dot", "tts_8", "tts_yuan"}) {
            expected.add(DataSource.toDataSource(clip));
        }
        assertEquals(expected, played);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream; with a 4096-byte buffer it never returns 0
        // before that, so the loop stops only at the end.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** HOME-16: a chat message lights the message dot on the home tab. */
    @Test
    public void chatMessageLightsDot() {
        openShop("13700000009");
        MainActivity main = home();
        View dot = on(main, R.id.ic_main_redPoint_message);
        // Posts the chat library's message event on the default EventBus, the way an incoming chat
        // message would arrive.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.EventMessage));
        idle();
        // The dot counts as lit when its background was created from the red circle drawable.
        assertEquals(shadowOf(dot.getBackground()).getCreatedFromResId(), R.drawable.common_red_circle);
        assertTrue(texts(main.getWindow().getDecorView()).size() > 0);
        withText(main.getWindow().getDecorView(), "首页");
    }
}
