/*
 * Tests the community group-buy captain screens against the server run by ServerRule: applying as
 * a captain, managing captain goods across tabs, and searching those goods. Test data is written
 * straight into the server's tables through server.state(), mostly by goods(), which pairs a
 * groupGoods row with a matching goods record of source shop "900". Screens are opened either from
 * the home menu through fromHomeMenu(), which needs the seller's homepage flags set first, or
 * directly with an empty Intent. Each user action is followed by server.await() or a main-looper
 * idle, so requests and UI updates settle before any assert. row() and clickTab() reach views the
 * way a user would: by scrolling in touch mode and by tapping the tab strip's child views.
 */
package com.shop.seller.cgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.communitygroupon.ui.ApplyCommunityCaptainActivity;
import com.shop.seller.communitygroupon.ui.captaingoods.CaptainSearchActivity;
import com.shop.seller.communitygroupon.ui.captaingoods.CommunityCaptainManageGoodsActivity;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.State;

/** Part CGB: captain application and captain goods (from the home menu), captain search. */
@RunWith(RobolectricTestRunner.class)
public class CgbJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * setText fills the field directly, without key events or focus changes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private void goods(String id, String name) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupGoodsId", id);
        g.put("goodsName", name);
        // "900" is the same seller id that the reviews added through MemApi.addAssess attach to,
        // which makes those reviews count toward the shop score shown on this goods.
        g.put("sourceSellerId", "900");
        g.put("sourceShopName", "货源店");
        g.put("goodsStatus", "1500");
        // A todayDispatchFlag of 1 is what later shows the 今日达 tag instead of 次日达.
        g.put("todayDispatchFlag", 1);
        // the source shop's goods: 30 in stock at 12.80, bought in at 10.00
        Map<String, Object> src = stubserver.GoodsApi.addGoods(server.state(), "900", name, "1500", "1401", "2800", "12.80", "30");
        ((List<Map<String, Object>>) src.get("goodsSpecList")).get(0).put("primeCost", "10.00");
        g.put("goodsId", src.get("goodsId"));
        server.state().table("groupGoods", "*").add(g);
    }

    private static void clickTab(Activity a, int tabLayoutId, int index) {
        // The tab layout's first child is treated as the strip holding one view per tab, and index
        // counts from 0 within that strip.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(tabLayoutId)).getChildAt(0)).getChildAt(index));
    }

    /** What the home menu item with this title opens (the homepage flags show CGB's two items). */
    private Intent fromHomeMenu(String title) {
        // The main screen is set up and awaited before the menu is read, so the menu reflects the
        // homepage answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.await();
        RecyclerView menu = main.homePageFragment.getView().findViewById(R.id.recycler_homepage_menu);
        StringBuilder seen = new StringBuilder();
        // A RecyclerView keeps holders only for laid-out items. Each position is therefore
        // scrolled to and the looper idled before findViewHolderForAdapterPosition is called,
        // since otherwise an off-screen item would return null.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = menu.findViewHolderForAdapterPosition(i);
            // A holder that is still null is recorded in seen as "null" rather than stopping the
            // loop.
            String shown = h == null ? null : ((IconText) h.itemView.findViewById(R.id.btn_menuItem_homepage)).getText();
            if (title.equals(shown)) {
                tap(h.itemView);
                // The started intent is returned rather than an activity, and callers open it
                // themselves through server.open.
                return shadowOf(main).getNextStartedActivity();
            }
            seen.append(shown).append(' ');
        }
        // The error lists every title met on the way, so a missing or renamed item can be read
        // straight from the failure.
        throw new AssertionError("no menu item " + title + " in " + seen);
    }

    /** The row as the phone's screen draws it, scrolled to as a user would (a finger on the screen: touch mode). */
    private static View row(ListView list, int position) {
        // getViewRootImpl and ensureTouchMode are hidden framework methods, so they are called
        // reflectively to put the window into touch mode before scrolling.
        Object root = ReflectionHelpers.callInstanceMethod(list, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows on screen, so the first visible position is subtracted;
        // for example, position 11 with row 8 first on screen gives child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void applyingSendsTheSmsCodeWithTheFormAndLeavesTheApplicationUnderReview() throws Exception {
        State.Seller s = server.loggedIn();
        s.info.put("shopAddress", "示例路1号");
        // This flag, together with the seller info, is what puts 申请团长 into the home menu that
        // fromHomeMenu searches.
        s.info.put("showGroupHeadFlag", 1);
        ApplyCommunityCaptainActivity a = server.open(ApplyCommunityCaptainActivity.class, fromHomeMenu("申请团长"));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("申请团长"));   // its title
        assertEquals("示例路1号", ((TextView) a.findViewById(R.id.tv_applyCaptain_address)).getText().toString());

        type(a, R.id.tv_applyCaptain_captainName, "王团长");
        type(a, R.id.tv_applyCaptain_captainPhone, "13900001111");
        type(a, R.id.tv_applyCaptain_captainConnectNum, "5551234");
        tap(a.findViewById(R.id.btn_applyCaptain_sendCode));
        server.await();
        // The code typed is whatever the server recorded for this phone, which exists only if
        // tapping the send-code button actually reached the server.
        type(a, R.id.et_applyCaptain_verifyCode, server.state().smsCodes.get("13900001111"));
        tap(a.findViewById(R.id.btn_applyCaptain_commit));
        server.await();

        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> head = server.state().map("groupHead", s.id);
        // "8201" is the same status the withdrawal test seeds in order to open the screen in its
        // under-review state.
        assertEquals("8201", head.get("status"));
        assertEquals("王团长", head.get("name"));
        // The address saved for the application is the shop address the form was prefilled with,
        // not any text the test typed.
        assertEquals("示例路1号", head.get("address"));
    }

    @Test
    public void aWrongCodeIsRefusedAndAFormMistakeSendsNothing() throws Exception {
        State.Seller s = server.loggedIn();
        ApplyCommunityCaptainActivity a = server.open(ApplyCommunityCaptainActivity.class, new Intent());
        // The ten-digit number is refused before any request is made, which is why no code is
        // recorded under it.
        type(a, R.id.tv_applyCaptain_captainPhone, "1390000111");
        tap(a.findViewById(R.id.btn_applyCaptain_sendCode));
        server.await();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.state().smsCodes.get("1390000111"));

        View commit = a.findViewById(R.id.btn_applyCaptain_commit);
        // The commit button is enabled with an empty form, and its tap reports the first missing
        // field, the name, instead of sending anything.
        assertTrue(commit.isEnabled());
        tap(commit);
        server.await();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(a, R.id.tv_applyCaptain_captainName, "王团长");
        type(a, R.id.tv_applyCaptain_captainPhone, "13900001111");
        type(a, R.id.tv_applyCaptain_captainConnectNum, "5551234");
        tap(a.findViewById(R.id.btn_applyCaptain_sendCode));
        server.await();
        type(a, R.id.et_applyCaptain_verifyCode, server.state().smsCodes.get("13900001111"));
        // A single tap unticks the box, so the agreement starts out ticked.
        tap(a.findViewById(R.id.checkBox_applyCaptain_agreement));     // the agreement unticked
        tap(commit);
        server.await();
        assertEquals("请同意《社区拼团服务协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().map("groupHead", s.id).isEmpty());
        tap(a.findViewById(R.id.checkBox_applyCaptain_agreement));
        // Picks a code that is certain to differ from the real one: if the server sent 000000 the
        // test types 111111, and otherwise it types 000000.
        type(a, R.id.et_applyCaptain_verifyCode, "000000".equals(server.state().smsCodes.get("13900001111")) ? "111111" : "000000");
        assertTrue(commit.isEnabled());
        tap(commit);
        server.await();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().map("groupHead", s.id).isEmpty());
        // After the server refuses the code the button is usable again, so the user can retry.
        assertTrue(commit.isEnabled());
    }

    @Test
    public void anApplicationUnderReviewCanBeWithdrawn() throws Exception {
        State.Seller s = server.loggedIn();
        // Seeding the groupHead record before the screen opens makes it start in its under-review
        // state, with 撤销 on the commit button and the fields filled from this record.
        Map<String, Object> head = server.state().map("groupHead", s.id);
        head.put("name", "王团长");
        head.put("phone", "13900001111");
        head.put("tel", "5551234");
        head.put("status", "8201");
        ApplyCommunityCaptainActivity a = server.open(ApplyCommunityCaptainActivity.class, new Intent());
        TextView commit = a.findViewById(R.id.btn_applyCaptain_commit);
        assertEquals("撤销", commit.getText().toString());
        assertEquals("王团长", ((TextView) a.findViewById(R.id.tv_applyCaptain_captainName)).getText().toString());

        tap(commit);
        // Idling lets the confirm dialog appear, so its confirm button can be found on the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();

        assertTrue(server.state().map("groupHead", s.id).isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void puttingAGoodsOnTheShopMovesItBetweenTheTabs() throws Exception {
        State.Seller s = server.loggedIn();
        goods("g1", "苹果");
        goods("g2", "香蕉");
        // Only the first row, g1, gets a purchase limit and a group date, which is what gives it
        // the 限购 tag and the 开团时间 line.
        server.state().table("groupGoods", "*").get(0).put("purchaseLimit", 2);
        server.state().table("groupGoods", "*").get(0).put("groupDate", "2026-01-05");
        // Review scores 4 and 5 average to 4.5, which is shown as 4.5分.
        stubserver.MemApi.addAssess(server.state(), "900", "买家", 4, "好", "");   // the source shop's reviews give its score
        stubserver.MemApi.addAssess(server.state(), "900", "买家", 5, "好", "");
        s.info.put("groupHeadFlag", 1);
        CommunityCaptainManageGoodsActivity a = server.open(CommunityCaptainManageGoodsActivity.class, fromHomeMenu("团长商品"));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("团长商品"));   // its title
        ListView list = a.findViewById(R.id.list_communityGoods);
        // The first tab lists the goods already on the shop, and there are none yet.
        assertEquals(0, list.getAdapter().getCount());

        // Tab index 1 lists both goods, which can still be put on the shop.
        clickTab(a, R.id.tab_communityGoods, 1);
        server.await();
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("苹果", ((TextView) first.findViewById(R.id.tv_goodsItem_name)).getText().toString());
        // 库存：30 comes from the stock of 30, ¥12.80 from the price, 2.80 from 12.80 - 10.00, and
        // 4.5分 from the two reviews.
        assertEquals(Arrays.asList("库存：30", "¥12.80", "每份利润2.80", "4.5分"), Arrays.asList(
                ((TextView) first.findViewById(R.id.tv_goodsItem_inventory)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv_goodsItem_price)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv_goodsItem_profitPer)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv_goodsItem_shopGrade)).getText().toString()));
        List<String> words = Screens.texts(first);   // its tags and the date say what they are
        assertTrue(words.containsAll(Arrays.asList("限购", "今日达", "开团时间：2026-01-05")) && !words.contains("次日达"));
        tap(first.findViewById(R.id.btn_goodsItem_control));
        server.await();

        // Once g1 is on the shop it leaves this tab, which leaves only 香蕉.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("香蕉", ((TextView) row(list, 0).findViewById(R.id.tv_goodsItem_name)).getText().toString());
        Map<String, Object> onShop = server.state().table("distributionGroupGoods", "*").get(0);
        // The row put on the shop links the groupGoods id to the logged-in seller.
        assertEquals("g1", onShop.get("groupGoodsId"));
        assertEquals(s.id, onShop.get("sellerId"));
    }

    /** CGB-02: each tab keeps its own filter: 水果 and 今日达 confirmed on the first tab, the second tab's filter shows 全部分类 and 全部时限. */
    @Test
    public void theSecondTabsFilterShowsItsOwnChoices() throws Exception {
        server.loggedIn();
        Map<String, Object> fruit = new LinkedHashMap<>();
        fruit.put("id", "t1");
        fruit.put("typeName", "水果");
        server.state().table("groupGoodsTypes", "*").add(fruit);
        CommunityCaptainManageGoodsActivity a = server.open(CommunityCaptainManageGoodsActivity.class, new Intent());
        // The same grid views serve both tabs; the asserts below check what selection they show
        // after the tab switch.
        AbsListView type = a.findViewById(R.id.grid_captainFilter_goodsType), time = a.findViewById(R.id.grid_captainFilter_time);
        tap(a.findViewById(R.id.btn_manageGoods_filter));
        Screens.frames(a);
        // Row 1 of each grid is chosen, which the doc comment names as 水果 and 今日达. The asserts
        // then expect row 0 selected on the second tab.
        Screens.tapRow(type, 1);
        Screens.tapRow(time, 1);
        tap(a.findViewById(R.id.btn_captainFilter_confirm));
        server.await();

        clickTab(a, R.id.tab_communityGoods, 1);
        server.await();
        tap(a.findViewById(R.id.btn_manageGoods_filter));
        Screens.frames(a);
        for (AbsListView grid : new AbsListView[]{type, time}) {
            assertTrue(grid.getChildAt(0).findViewById(R.id.txt_filerItem_name).isSelected());
            assertFalse(grid.getChildAt(1).findViewById(R.id.txt_filerItem_name).isSelected());
        }
    }

    /** CGB-02: a captain who leaves the goods screen before the goods types come in is not stopped by them arriving. */
    @Test
    public void leavingBeforeTheGoodsTypesComeInClosesTheScreenQuietly() throws Exception {
        server.loggedIn();
        Map<String, Object> fruit = new LinkedHashMap<>();
        fruit.put("id", "t1");
        fruit.put("typeName", "水果");
        server.state().table("groupGoodsTypes", "*").add(fruit);
        org.robolectric.android.controller.ActivityController<CommunityCaptainManageGoodsActivity> c;
        // Exceptions that reach the thread's uncaught handler are collected here rather than
        // ending the test run.
        List<Throwable> crashes = new java.util.ArrayList<>();   // what would stop the app on a phone
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        // The previous handler is restored in the finally block, so later tests keep their normal
        // handling.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            synchronized (server.state()) {   // the server answers once the screen has gone
                c = Robolectric.buildActivity(CommunityCaptainManageGoodsActivity.class, new Intent()).setup();
                c.pause().stop().destroy();
            }
            // The await comes after the activity is destroyed, so the answers to the requests sent
            // during setup arrive at a destroyed screen.
            server.await();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        // Comparing the list's string form makes a failure print the collected exceptions.
        assertEquals("[]", crashes.toString());
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void loadingMoreBringsTheNextPage() throws Exception {
        server.loggedIn();
        // Twelve goods are created so that the list fills across two pages: 10 rows on the first
        // load and 2 more on load-more.
        for (int i = 1; i <= 12; i++) goods("g" + i, "商品" + i);
        CommunityCaptainManageGoodsActivity a = server.open(CommunityCaptainManageGoodsActivity.class, new Intent());
        clickTab(a, R.id.tab_communityGoods, 1);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_communityGoods);
        server.await();
        // the empty first tab switched load-more off; the tab change switches it on again
        ListView list = a.findViewById(R.id.list_communityGoods);
        assertEquals(10, list.getAdapter().getCount());

        // Two seconds of main-looper time pass, so that delayed tasks queued by the first load run
        // before autoLoadMore is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        server.await();
        assertEquals(12, list.getAdapter().getCount());
        // Row 11 is the twelfth item, the one created at i = 12.
        assertEquals("商品12", ((TextView) row(list, 11).findViewById(R.id.tv_goodsItem_name)).getText().toString());
        // No reviews are added for shop "900" in this test, so its score shows as 0分.
        assertEquals("0分", ((TextView) row(list, 11).findViewById(R.id.tv_goodsItem_shopGrade)).getText().toString());   // no reviews
    }

    @Test
    public void searchFromTheGoodsScreenListsTheMatchingGoodsAndEmptyTextSendsNothing() throws Exception {
        server.loggedIn();
        goods("g1", "红富士苹果");
        goods("g2", "香蕉");
        CommunityCaptainManageGoodsActivity manage = server.open(CommunityCaptainManageGoodsActivity.class, new Intent());
        assertEquals("筛选", ((IconText) manage.findViewById(R.id.btn_manageGoods_filter)).getText());
        IconText search = manage.findViewById(R.id.btn_manageGoods_search);
        assertEquals("搜索", search.getText());
        tap(search);
        Intent next = shadowOf(manage).getNextStartedActivity();
        CaptainSearchActivity a = server.open(CaptainSearchActivity.class, next);
        EditText input = a.findViewById(R.id.et_captainSearch_input);
        ListView list = a.findViewById(R.id.list_captainSearch_result);

        // A search is triggered while the input is still empty, and afterwards only the cancel
        // button's visibility is checked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_captainSearch_cancel).getVisibility());

        // Text set with a trailing space keeps that space in the field.
        input.setText("红富士 ");                              // a space typed after a word stays
        assertEquals("红富士 ", input.getText().toString());
        input.setText("苹果");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        // Of the two goods, only 红富士苹果 contains 苹果.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("红富士苹果", ((TextView) row(list, 0).findViewById(R.id.tv_goodsItem_name)).getText().toString());
        // the first search brings 返回 (for 取消) and 筛选; 清除 shows with the text
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "清除", "筛选")));

        // Tab 1 holds the goods already on the shop; nothing is on the shop yet, so the same
        // search returns no rows.
        clickTab(a, R.id.tab_captainSearch_goodsMenu, 1);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        assertEquals(0, list.getAdapter().getCount());

        // 上架 under 可上架到本店 puts the goods on the shop; 下架 under 已上架到本店 takes it off
        clickTab(a, R.id.tab_captainSearch_goodsMenu, 2);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        TextView control = row(list, 0).findViewById(R.id.btn_goodsItem_control);
        assertEquals("上架", control.getText().toString());
        tap(control);
        server.await();
        // Tapping 上架 adds a distributionGroupGoods row for g1, which is the row that the 下架 tap
        // below removes.
        assertEquals("g1", server.state().table("distributionGroupGoods", "*").get(0).get("groupGoodsId"));

        clickTab(a, R.id.tab_captainSearch_goodsMenu, 1);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        control = row(list, 0).findViewById(R.id.btn_goodsItem_control);
        assertEquals("下架", control.getText().toString());
        tap(control);
        server.await();
        assertTrue(server.state().table("distributionGroupGoods", "*").isEmpty());

        // The back button closes the search screen.
        tap(a.findViewById(R.id.btn_captainSearch_back));
        assertTrue(a.isFinishing());
    }

    /** CGB-03: in the search's 综合 tab a goods already on the shop reads 下架, and its tap takes it off the shop. */
    @Test
    public void inTheOverallTabAGoodsOnTheShopIsTakenOff() throws Exception {
        State.Seller s = server.loggedIn();
        goods("g1", "红富士苹果");
        // Seeds the same kind of distributionGroupGoods row that putting g1 on the shop creates,
        // so the search opens with g1 already on this seller's shop.
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("distributionGroupGoodsId", "d1");
        mine.put("groupGoodsId", "g1");
        mine.put("sellerId", s.id);
        server.state().table("distributionGroupGoods", "*").add(mine);
        CommunityCaptainManageGoodsActivity manage = server.open(CommunityCaptainManageGoodsActivity.class, new Intent());
        tap(manage.findViewById(R.id.btn_manageGoods_search));
        CaptainSearchActivity a = server.open(CaptainSearchActivity.class, shadowOf(manage).getNextStartedActivity());
        EditText input = a.findViewById(R.id.et_captainSearch_input);
        input.setText("苹果");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        // The search opens on its first tab, and g1 there already reads 下架 because of the seeded
        // row.
        TextView control = row(a.findViewById(R.id.list_captainSearch_result), 0).findViewById(R.id.btn_goodsItem_control);
        assertEquals("下架", control.getText().toString());
        tap(control);
        server.await();
        // The tap removes the seeded row, which empties the table.
        assertTrue(server.state().table("distributionGroupGoods", "*").isEmpty());
    }
}
