package com.shop.seller.mem;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.shop.seller.R;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.EvaluationAndCollectionActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.ManageVipActivity;
import com.shop.seller.ui.activity.SellerDiscussActivity;
import com.shop.seller.ui.activity.ServicePhoneActivity;
import com.shop.seller.ui.activity.UserEvaluateActivity;
import com.shop.seller.ui.activity.VipDetailsActivity;
import com.talvovo.flchatofandroid.ui.activity.ChatActivity;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.MemApi;
import stubserver.State;

/** Part MEM: members and fans, member notes, buyer reviews, customer-service phone, chat. */
@RunWith(RobolectricTestRunner.class)
public class MemJobsTest {
    /**
     * A new rule and stub server for each test.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Builds and sets up the activity, then answers the requests its setup sent before returning
     * it.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        server.await();
        return c.get();
    }

    /**
     * getView with a null convertView inflates a new row, so a position is read even if it is not
     * laid out on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The members tab's button opens member management. */
    private ManageVipActivity openManageVip() {
        // The main activity is opened with an empty intent, and the members tab is then selected
        // to reach its manage button.
        MainActivity main = server.open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.btn_mainTab_vip));
        server.await();
        tap(main.vipFragment.getView().findViewById(R.id.btn_vipHome_manageVip));
        // Returns the activity started by the manage tap, which the tests open directly.
        return server.next(main, ManageVipActivity.class);
    }

    /**
     * Seeds two members and one fan, then checks the member list, its phone masking, the head
     * member's tag and the counts, and afterwards the fans tab.
     */
    @Test
    public void memberListShowsTheShopsMembersAndCountsAndTheFansTabItsFans() throws Exception {
        State.Seller s = server.loggedIn();
        MemApi.addMember(server.state(), s.id, "老王", "13812345678", "0", 0);
        MemApi.addMember(server.state(), s.id, "小李", "139", "1", 10);
        MemApi.addFan(server.state(), s.id, "路人甲", "13700001111", 2);

        ManageVipActivity a = openManageVip();

        ListView members = a.findViewById(R.id.list_vip);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("老王", rowText(members, 0, R.id.item_vip_name));
        // The phone shows only its first three and last four digits, with the middle four starred.
        assertEquals("138****5678", rowText(members, 0, R.id.item_vip_phone));
        // a head member's tag 首席会员 reads on the white row
        TextView tag = members.getAdapter().getView(1, null, members).findViewById(R.id.item_vip_typename);
        assertEquals("首席会员", tag.getText().toString());
        // The tag's text color must reach a contrast of at least 3 against white, so it stays
        // readable on the white row.
        assertTrue(com.shop.seller.start.Screens.contrast(tag.getCurrentTextColor(), android.graphics.Color.WHITE) >= 3);
        assertEquals("1", ((TextView) a.findViewById(R.id.vip_today_add_num)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.vip_total_num)).getText().toString());
        // The total's label is the second child of the count's parent, next to the number.
        assertEquals("总数", ((TextView) ((ViewGroup) a.findViewById(R.id.vip_total_num).getParent()).getChildAt(1)).getText().toString());

        // the fans tab: its counts carry no shareProfitFlag, the screen keeps working
        CommonTabLayout tabs = a.findViewById(R.id.tab_manageVip);
        // The tab layout's first child holds the tab views; child 1 is the fans tab and child 0
        // the members tab.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        server.await();
        ListView fans = a.findViewById(R.id.list_fans);
        assertEquals(1, fans.getAdapter().getCount());
        assertEquals("137****1111", rowText(fans, 0, R.id.item_vip_phone));
        // a fan row carries no member type
        assertEquals(View.GONE, fans.getAdapter().getView(0, null, fans).findViewById(R.id.item_vip_typename).getVisibility());
        // After the switch the header counts are the fans' counts, here the seven-day figure.
        assertEquals("1", ((TextView) a.findViewById(R.id.vip_seven_add_num)).getText().toString());
        assertEquals("粉丝说明", ((TextView) a.findViewById(R.id.txt_vip_rightBtn)).getText().toString());
    }

    @Test
    public void theFansTabShownAgainAfterLoadingMoreStartsFromTheFirstPageAndListsEachFanOnce() throws Exception {
        State.Seller s = server.loggedIn();
        // Eleven fans are one more than the first page of ten, so one load-more brings the
        // eleventh.
        for (int i = 0; i < 11; i++) MemApi.addFan(server.state(), s.id, "粉丝" + i, "1370000" + (1000 + i), 2);
        ManageVipActivity a = openManageVip();
        CommonTabLayout tabs = a.findViewById(R.id.tab_manageVip);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        server.await();
        ListView fans = a.findViewById(R.id.list_fans);
        assertEquals(10, fans.getAdapter().getCount());
        // Lets pending timed work on the main looper run before load-more is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh_fansList)).autoLoadMore();
        server.await();
        assertEquals(11, fans.getAdapter().getCount());

        // to the members tab and back: the list starts again from the first page, each fan once
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        server.await();
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        server.await();
        // After switching away and back, the list starts again from the first page: 10 rows, not
        // the 11 already loaded plus a repeat.
        assertEquals(10, fans.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh_fansList)).autoLoadMore();
        server.await();
        assertEquals(11, fans.getAdapter().getCount());
    }

    @Test
    public void headMemberFilterShowsOnlyWhenTheShopSharesProfitAndNarrowsTheList() throws Exception {
        State.Seller s = server.loggedIn();
        MemApi.addMember(server.state(), s.id, "老王", "13812345678", "0", 0);
        MemApi.addMember(server.state(), s.id, "小李", "13912345678", "1", 0);
        ManageVipActivity plain = openManageVip();
        // Without shareProfitFlag on the server, the head-member filter stays hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.all_btn).getVisibility());

        // The flag is set on the server, and a second manage screen is opened so its load sees the
        // flag.
        s.info.put("shareProfitFlag", "1");
        ManageVipActivity a = openManageVip();
        assertEquals(View.VISIBLE, a.findViewById(R.id.all_btn).getVisibility());
        // The filter button opens the choice; the idle shows it before tv_ilintao is tapped, and
        // that choice narrows the list to the type "1" member.
        tap(a.findViewById(R.id.text_all_btn));
        shadowOf(Looper.getMainLooper()).idle();
        tap(a.findViewById(R.id.tv_ilintao));
        server.await();

        ListView members = a.findViewById(R.id.list_vip);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("小李", rowText(members, 0, R.id.item_vip_name));
        assertEquals("首席会员", ((TextView) a.findViewById(R.id.text_all_btn)).getText().toString());
    }

    @Test
    public void aMembersNoteIsSavedOnTheServerAndCancelPutsBackTheSavedOne() throws Exception {
        State.Seller s = server.loggedIn();
        // The returned map is the server's member row, so reading note from it shows what the save
        // wrote.
        Map<String, Object> m = MemApi.addMember(server.state(), s.id, "老王", "13812345678", "1", 0);
        ManageVipActivity list = openManageVip();
        ListView members = list.findViewById(R.id.list_vip);
        tapRow(members, 0);
        // The detail screen is opened with the intent the row tap started.
        VipDetailsActivity a = open(VipDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("老王", ((TextView) a.findViewById(R.id.vip_details_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vipTypeName).getVisibility());
        assertEquals("会员详情", ((com.shop.seller.common.ui.view.MerchantTitleBar) a.findViewById(R.id.title_bar)).getTxt_titleBar_title().getText().toString());

        EditText note = a.findViewById(R.id.vip_details_note);
        note.setText("爱吃辣");
        tap(a.findViewById(R.id.vip_details_save));
        server.await();
        assertEquals("爱吃辣", m.get("note"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        note.setText("随手改的");
        // Cancel puts the last saved note back in the field and sends nothing, so the server row
        // keeps the saved value.
        tap(a.findViewById(R.id.vip_details_cancel));
        assertEquals("爱吃辣", note.getText().toString());
        assertEquals("爱吃辣", m.get("note"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so the review breaks into lines
    public void reviewsListTheBuyersReviewsAndAChipFiltersThem() throws Exception {
        State.Seller s = server.loggedIn();
        // 120 copies of a four-character phrase, 480 characters in all, long enough to need more
        // than two lines.
        String longText = new String(new char[120]).replace("\0", "味道很好");
        MemApi.addAssess(server.state(), s.id, "甲", 5, longText, "");
        MemApi.addAssess(server.state(), s.id, "乙", 1, "太慢了", "");

        // the reviews-and-favourites hub (Mine's 评价与收藏) opens the reviews
        android.app.Activity mine = com.shop.seller.pay.WalletJobsTest.mineClick(server, R.id.rl_evaluation_and_Collection);
        EvaluationAndCollectionActivity hub = open(EvaluationAndCollectionActivity.class, shadowOf(mine).getNextStartedActivity());
        assertEquals("评价与收藏", com.shop.seller.pay.WalletJobsTest.titleBar(hub).getTxt_titleBar_title().getText().toString());
        tap(hub.findViewById(R.id.ll_ratings));
        UserEvaluateActivity a = open(UserEvaluateActivity.class, shadowOf(hub).getNextStartedActivity());
        assertEquals("用户评价", ((com.shop.seller.common.ui.view.MerchantTitleBar) a.findViewById(R.id.title_bar)).getTxt_titleBar_title().getText().toString());
        ListView list = a.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());
        GridView chips = a.findViewById(R.id.gv_gridview);
        // Chip 0 is labelled 全部, followed by the count of all the reviews.
        assertEquals("全部2", ((TextView) chips.getAdapter().getView(0, null, chips).findViewById(R.id.tv_name)).getText().toString());
        // a chip with no reviews shows its label alone
        assertEquals("中评", ((TextView) chips.getAdapter().getView(2, null, chips).findViewById(R.id.tv_name)).getText().toString());

        // a long review shows two lines ending in "...展开"; a tap shows it whole
        com.shop.seller.ui.view.ExpandTextView review = list.getChildAt(0).findViewById(R.id.mContentExpandTextView);
        // Only native text measuring breaks the long review into lines, which is why the test uses
        // native graphics.
        assertTrue(review.getText().toString().endsWith("...展开"));
        tap(review);
        assertEquals(longText + "收起", review.getText().toString());

        // Chip 3 keeps only the one-star review.
        tapRow(chips, 3);
        server.await();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("乙", rowText(list, 0, R.id.tv_user_name));
        assertEquals(View.GONE, a.findViewById(R.id.ll_none).getVisibility());

        // Chip 4 matches no review, so the empty-state view shows.
        tapRow(chips, 4);
        server.await();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_none).getVisibility());
    }

    /** MEM-10: Mine's rows open their web pages; an unverified shop is asked to verify before the mini-program help. */
    @Test
    public void mineWebRowsOpenTheirPagesAndAnUnverifiedShopIsAskedToVerifyFirst() throws Exception {
        State.Seller s = server.loggedIn();
        // The check status is set before Mine opens, so the help row is treated as coming from an
        // unverified shop.
        s.info.put("checkStatus", "1600");
        android.app.Activity mine = com.shop.seller.pay.WalletJobsTest.mineClick(server, R.id.rl_dealDetail);
        server.await();
        Intent web = shadowOf(mine).getNextStartedActivity();
        assertEquals(com.shop.seller.common.ui.activity.GeneralWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("h5/supplierGradeRule.html"));
        assertEquals("供货商评分规则", web.getStringExtra("title"));

        tap(mine.findViewById(R.id.rl_Help_Apply_WX));
        // The help tap starts no activity; it only shows the ask dialog, whose confirm then opens
        // the verification page.
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertTrue(shadowOf(mine).getNextStartedActivity().getStringExtra("url").endsWith("h5/attestationShop.html"));
    }

    @Test
    public void servicePhoneShowsTheServersNumbersAndDialsThem() throws Exception {
        server.loggedIn();
        ServicePhoneActivity a = open(ServicePhoneActivity.class, new Intent());
        // The service hours come from the server's answer.
        assertEquals("客服时间 09:00-18:00", ((TextView) a.findViewById(R.id.tv_server_time)).getText().toString());

        tap(a.findViewById(R.id.btn_serviceCall2));
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer with the second number; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000002", dial.getDataString());

        com.shop.seller.common.ui.view.MerchantTitleBar bar = com.shop.seller.pay.WalletJobsTest.titleBar(a);
        assertEquals("客服电话", bar.getTxt_titleBar_title().getText().toString());
        tap(bar.getBtn_titleBar_back());
        assertTrue(a.isFinishing());
    }

    /** A chat partner: a second socket.io client on the app's chat socket, logged in as that user; what it receives goes to the queue. */
    private static Socket partner(String id, BlockingQueue<String> received) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection instead of sharing the app's manager, so
        // the partner and the app are separate clients.
        options.forceNew = true;
        Socket p = IO.socket(RuntimeEnvironment.getApplication().getString(R.string.chat_socket), options);
        BlockingQueue<Object> loggedIn = new LinkedBlockingQueue<>();
        JSONObject login = new JSONObject().put("sellerId", id);
        // The listener is added before connect, so no message sent after the login is missed.
        p.on("messageEvent", args -> received.add(args[0].toString()));
        // On every connect the partner emits a login with its id, and the ack is put on the queue.
        p.on(Socket.EVENT_CONNECT, args -> p.emit("login", login, (Ack) ack -> loggedIn.add(ack)));
        p.connect();
        // Waits up to 15 seconds for the login ack; without it the test fails here.
        assertNotNull("the partner did not log in to the chat socket", loggedIn.poll(15, TimeUnit.SECONDS));
        return p;
    }

    /** The text of a chat row as its adapter shows it. */
    private static String messageText(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly, without any layout, so a row's text can be read at
        // any position.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.txt_messageItem_text)).getText().toString();
    }

    private static JSONObject next(BlockingQueue<String> received) throws Exception {
        // poll returns null after 15 seconds, which is turned into a failure with a message.
        String message = received.poll(15, TimeUnit.SECONDS);
        assertNotNull("no message reached the partner", message);
        return new JSONObject(message);
    }

    @Test
    public void chatShowsThePartnerAndSendsWhatIsTypedButNotAnEmptyMessage() throws Exception {
        State.Seller s = server.loggedIn();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        Socket partner = partner("42", received);
        Intent intent = new Intent().putExtra("username", "好货供应").putExtra("userId", "42").putExtra("userType", "3401");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("好货供应", ((TextView) a.findViewById(com.talvovo.flchatofandroid.R.id.title)).getText().toString());
        RecyclerView messages = a.findViewById(com.talvovo.flchatofandroid.R.id.recycler);
        EditText input = a.findViewById(com.talvovo.flchatofandroid.R.id.edit_query);

        // A message of only spaces must not be sent: the list stays empty.
        input.setText("   ");
        tap(a.findViewById(com.talvovo.flchatofandroid.R.id.btn_ok));
        assertEquals(0, messages.getAdapter().getItemCount());

        input.setText("还有货吗");
        tap(a.findViewById(com.talvovo.flchatofandroid.R.id.btn_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.getAdapter().getItemCount());
        // A real send adds one row and clears the input.
        assertEquals("", input.getText().toString());
        // the partner gets the typed message first (the empty one never went out) and answers
        JSONObject sent = next(received);
        assertEquals("还有货吗", sent.getString("content"));
        assertEquals(s.id, sent.getString("fromUserId"));
        // The partner sends its answer to the seller's id, and the app must show it as row 1.
        partner.emit("messageEvent", new JSONObject().put("fromUserId", "42").put("toUserId", s.id).put("content", "有的"));
        // The socket callbacks come on other threads, so Pictures.until waits until the condition
        // holds.
        Pictures.until(server, () -> messages.getAdapter().getItemCount() == 2);
        assertEquals("有的", messageText(messages, 1));
        // The partner is disconnected and the activity finished, so the chat connections do not
        // outlive the test.
        partner.disconnect();
        a.finish();
    }

    /** MEM-08: nothing in the app opens the sellers' discussion; what is typed there reaches the other seller, whose answer shows. */
    @Test
    public void sellerDiscussionSendsWhatIsTypedAndShowsTheAnswer() throws Exception {
        server.loggedIn();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        Socket partner = partner("1102", received);
        SellerDiscussActivity a = Robolectric.buildActivity(SellerDiscussActivity.class).setup().get();
        EditText input = a.findViewById(R.id.edt_sellerDiscuss_input);
        input.setText("今天进货吗");
        // The message is sent through the keyboard's send action instead of a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JSONObject sent = next(received);
        assertEquals("今天进货吗", sent.getString("messageContent"));
        assertEquals("1101", sent.getString("belongUserId"));

        // The answer is addressed from the partner's id to the sender id seen in the sent payload,
        // so the screen takes it as a reply.
        partner.emit("messageEvent", new JSONObject().put("messageId", "1").put("belongUserId", "1102").put("toUserId", "1101")
                .put("messageType", "text").put("messageContent", "进"));
        Pictures.until(server, () -> a.messageAdapter.getList_adapter().size() == 2);
        assertEquals("进", messageText(a.recycler__sellerDiscuss_messageList, 1));
        partner.disconnect();
        // The app's own socket is closed once the exchange is checked, before the screen checks
        // that follow.
        a.socket.disconnect();
        // 更多 lies on its button, which opens the picture panel; the title bar's 返回 closes the screen
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        com.shop.seller.start.Screens.tapWord(root, "更多", a.findViewById(R.id.btn_sellerDiscuss_more));
        // 300 ms of main-looper time lets the panel finish opening.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_sellerDiscuss_more).getVisibility());
        com.shop.seller.common.ui.view.MerchantTitleBar bar = com.shop.seller.pay.WalletJobsTest.titleBar(a);
        assertEquals("商家交流", bar.getTxt_titleBar_title().getText().toString());
        tap(bar.getBtn_titleBar_back());
        assertTrue(a.isFinishing());
    }

    /** MEM-08: a picture sent in the sellers' discussion whose upload fails (the picture gone) says so. */
    @Test
    public void aPictureThatFailsToUploadInTheSellerDiscussionSaysSo() throws Exception {
        server.loggedIn();
        SellerDiscussActivity a = Robolectric.buildActivity(SellerDiscussActivity.class).setup().get();
        tap(a.findViewById(R.id.btn_sellerDiscuss_more));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        tap(a.findViewById(R.id.btn_sellerDiscuss_chooseImage));
        // The album is chosen, then a png is made and deleted before it is picked, so its upload
        // must fail.
        Pictures.album();
        String picture = Pictures.png("gone.png");
        assertTrue(new java.io.File(picture).delete());
        // Clears earlier toasts so that only a toast from this pick can match.
        ShadowToast.reset();
        Pictures.pick(a, picture);
        Pictures.until(server, () -> "图片上传失败请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Closes the discussion screen's socket, which the test left connected.
        a.socket.disconnect();
    }
}
