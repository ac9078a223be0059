/*
 * Robolectric tests for shop profile and settings screens, each run against the stub server in
 * ServerRule. A test logs in a seller, seeds the seller's info or the state tables, and opens the
 * screen directly through open(), which awaits the screen's first loads. It then types and taps,
 * awaits the resulting requests, and checks the stub's stored values, toasts and whether the
 * screen finished. Keeping the controller lets a test pause and resume a screen so it reloads
 * after work done on another screen.
 */
package com.shop.seller.shop;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.BusinessLicenseActivity;
import com.shop.seller.ui.activity.GeneralConfigurationActivity;
import com.shop.seller.ui.activity.OrdersSetActivity;
import com.shop.seller.ui.activity.OrdersSetGoodsActivity;
import com.shop.seller.ui.activity.ReleaseNoticesActivity;
import com.shop.seller.ui.activity.ShopNameActivity;
import com.shop.seller.ui.activity.ShopNoticesActivity;
import com.shop.seller.ui.activity.WarmTipsActivity;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part SHOP: shop profile texts, the reviewed name change, notices, online-chat entry switches. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Returns the controller rather than the activity so tests can call pause().resume() later to
     * make the screen reload.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        server.await();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the button with that text in the dialog shown last (the date picker's "确定"). */
    private static void clickInLatestDialog(String label) {
        Dialog d = com.shop.seller.start.Screens.dialog();
        assertTrue(clickText(d.getWindow().getDecorView(), label));
    }

    /**
     * Depth-first search that taps the first Button whose text equals the label and stops there.
     * Other views with that text are skipped. contentEquals compares character content, so styled
     * text still matches.
     */
    private static boolean clickText(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            tap(v);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void friendlyTipsAreShownAndSaved() throws Exception {
        State.Seller s = server.loggedIn();
        // The tip is put in the seller's info after login but before the screen opens, so the
        // screen shows it on its first load.
        s.info.put("friendlyTips", "周一休息");
        WarmTipsActivity a = open(WarmTipsActivity.class, new Intent()).get();
        assertEquals("周一休息", text(a, R.id.edit_warm_tips));

        ((EditText) a.findViewById(R.id.edit_warm_tips)).setText("节假日照常营业");
        tap(a.findViewById(R.id.btnSubmit));
        server.await();
        assertEquals("节假日照常营业", s.str("friendlyTips"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newShopNameGoesToReviewAndCanBeWithdrawn() throws Exception {
        State.Seller s = server.loggedIn();
        ShopNameActivity a = open(ShopNameActivity.class, new Intent().putExtra("shop_name", "测试小店")).get();
        // The button's label follows the review state: 修改, then 提交审核 once the input shows, 撤回
        // while a review is pending, and 修改 again after withdrawing.
        assertEquals("修改", text(a, R.id.tv_button));

        tap(a.findViewById(R.id.tv_button));          // reveals the input
        tap(a.findViewById(R.id.tv_button));          // "提交审核" with nothing typed
        assertEquals("请输入新店铺名称", ShadowToast.getTextOfLatestToast());
        // The empty submit sent nothing, so no review row exists yet.
        assertTrue(server.state().table("sellerChecks", s.id).isEmpty());
        assertTrue(a.findViewById(R.id.edit_new_name).isEnabled());   // nothing sent: the name can still be typed

        ((EditText) a.findViewById(R.id.edit_new_name)).setText("新名字小店");
        tap(a.findViewById(R.id.tv_button));
        server.await();
        List<Map<String, Object>> checks = server.state().table("sellerChecks", s.id);
        assertEquals(1, checks.size());
        assertEquals("新名字小店", checks.get(0).get("otherName"));
        // The review row records both the requested name and which attribute it changes.
        assertEquals("name", checks.get(0).get("checkAttribute"));
        assertEquals("撤回", text(a, R.id.tv_button));
        assertEquals("审核中，预计3个工作日", text(a, R.id.tv_meaaage));

        tap(a.findViewById(R.id.tv_button));          // withdraw the review
        server.await();
        assertTrue(server.state().table("sellerChecks", s.id).isEmpty());
        assertEquals("修改", text(a, R.id.tv_button));
    }

    @Test
    public void noticeIsPublishedAndListed() throws Exception {
        State.Seller s = server.loggedIn();
        ActivityController<ShopNoticesActivity> list = open(ShopNoticesActivity.class, new Intent());
        Screens.tall(((MerchantTitleBar) list.get().findViewById(R.id.title_bar)).getRightBtn());
        tap(((MerchantTitleBar) list.get().findViewById(R.id.title_bar)).getRightBtn());
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(ReleaseNoticesActivity.class.getName(), next.getComponent().getClassName());
        ReleaseNoticesActivity r = open(ReleaseNoticesActivity.class, next).get();
        assertTrue(com.shop.seller.start.Screens.texts(r.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("开始时间", "结束时间")));
        for (int id : new int[] {R.id.tv_start_time, R.id.tv_end_time, R.id.btn_submit}) Screens.tall(r.findViewById(id));

        // Submitting checks the start time before the content, so the dates are picked first to
        // reach the second message.
        tap(r.findViewById(R.id.btn_submit));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(r.findViewById(R.id.tv_start_time));
        // Moves the start a year ahead, so the saved notice lies in the future and is listed as
        // 待展示.
        r.customDatePicker1.yearPicker.setValue(r.customDatePicker1.yearPicker.getValue() + 1);   // a year ahead
        clickInLatestDialog("确定");
        tap(r.findViewById(R.id.tv_end_time));
        r.customDatePicker2.yearPicker.setValue(r.customDatePicker2.yearPicker.getValue() + 1);
        clickInLatestDialog("确定");
        tap(r.findViewById(R.id.btn_submit));
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("shopNotices", s.id).isEmpty());

        ((EditText) r.findViewById(R.id.et_content)).setText("本店满50元包邮");
        tap(r.findViewById(R.id.btn_submit));
        server.await();
        List<Map<String, Object>> notices = server.state().table("shopNotices", s.id);
        assertEquals(1, notices.size());
        assertEquals("本店满50元包邮", notices.get(0).get("notice"));
        // The start time sent to the server is the same text shown on the screen.
        assertEquals(text(r, R.id.tv_start_time), notices.get(0).get("startTime"));
        assertTrue(r.isFinishing());

        // Pausing and resuming the list makes it reload, and it then shows the new notice.
        list.pause().resume();
        server.await();
        ListView rows = list.get().findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(com.shop.seller.start.Screens.texts(rows.getChildAt(0)).containsAll(java.util.Arrays.asList("待展示", "删除")));
    }

    /** A notice waiting to be shown (7601) is listed with 修改, which opens it for editing and saves it. */
    @Test
    public void aPendingNoticeIsListedAndCanBeRevised() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> n = new java.util.HashMap<>();
        n.put("id", "n1");
        n.put("notice", "下周店休");
        n.put("startTime", "2030-01-01 08:00");
        n.put("endTime", "2030-01-02 08:00");
        // A start date ahead plus status 7601 make this a notice waiting to be shown.
        n.put("noticeStatus", "7601");
        server.state().table("shopNotices", s.id).add(n);
        ActivityController<ShopNoticesActivity> list = open(ShopNoticesActivity.class, new Intent());
        ListView rows = list.get().findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(com.shop.seller.start.Screens.texts(rows.getChildAt(0)).contains("待展示"));   // its status in words
        TextView revise = rows.getChildAt(0).findViewById(R.id.btn_revise);
        assertEquals(View.VISIBLE, revise.getVisibility());
        assertEquals("修改", revise.getText().toString());

        tap(revise);
        // The screen is opened with the intent the 修改 tap started, so it loads that notice's
        // content.
        ReleaseNoticesActivity r = open(ReleaseNoticesActivity.class, shadowOf(list.get()).getNextStartedActivity()).get();
        assertEquals("下周店休", text(r, R.id.et_content));
        ((EditText) r.findViewById(R.id.et_content)).setText("下周一店休");
        tap(r.findViewById(R.id.btn_submit));
        server.await();
        // The assertions read the seeded map n itself, which holds the edited text after the save.
        assertEquals("下周一店休", n.get("notice"));
        assertEquals("7601", n.get("noticeStatus"));   // still dated ahead: 待展示
        assertTrue(r.isFinishing());
    }

    @Test
    public void chatEntrySwitchesSaveButTheOrderEntryStaysOn() throws Exception {
        State.Seller s = server.loggedIn();
        GeneralConfigurationActivity a = open(GeneralConfigurationActivity.class, new Intent()).get();
        assertTrue(com.shop.seller.start.Screens.texts(a.getWindow().getDecorView()).contains("在线沟通"));
        assertEquals("开启", text(a, R.id.tv_goods_detal_entrance));

        android.widget.ImageView goods = a.findViewById(R.id.switch_goods_detal_entrance);
        assertTrue(ShopSettingsJobsTest.row(goods).contains("商品详情在线沟通入口"));
        // The switch's look is captured before the tap, and after the tap a different object is
        // expected.
        Object on = ShopSettingsJobsTest.look(goods);
        goods.setPressed(true);
        tap(goods);
        server.await();
        assertEquals("0", server.state().map("serviceConfigure", s.id).get("goodsServiceFlag"));
        assertEquals("关闭", text(a, R.id.tv_goods_detal_entrance));
        assertNotSame(on, ShopSettingsJobsTest.look(goods));

        View order = a.findViewById(R.id.switch_order_detal_entrance);
        assertTrue(ShopSettingsJobsTest.row(order).contains("订单详情在线沟通入口"));
        order.setPressed(true);
        tap(order);
        server.await();
        // The order-chat switch refuses to turn off: a toast explains why and the saved flag stays
        // 1.
        assertEquals("订单详情在线沟通入口不可关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.state().map("serviceConfigure", s.id).get("orderServiceFlag"));
    }

    /** Confirm-before-pay goods: picked goods are saved for the shop and counted on the settings screen. */
    @Test
    public void confirmBeforePayGoodsArePickedAndCounted() throws Exception {
        State.Seller s = server.loggedIn();
        Map<String, Object> goods = stubserver.GoodsApi.addGoods(server.state(), s.id, "定制蛋糕", "1", "1", "0", "88", "5");
        ActivityController<OrdersSetActivity> set = open(OrdersSetActivity.class, new Intent());
        // No goods are picked yet, so the count reads zero.
        assertEquals("先确认后付款商品（共0件）", text(set.get(), R.id.tv_confirm_tip));

        tap(set.get().findViewById(R.id.ll_wait_confirm));
        ActivityController<OrdersSetGoodsActivity> pick = open(OrdersSetGoodsActivity.class, shadowOf(set.get()).getNextStartedActivity());
        android.support.v7.widget.RecyclerView grid = pick.get().findViewById(R.id.recycler);
        // Position 0 holds the 添加 tile and position 1 the 移除 tile.
        assertTrue(com.shop.seller.start.Screens.texts(grid.findViewHolderForAdapterPosition(1).itemView).contains("移除"));
        assertTrue(com.shop.seller.start.Screens.texts(grid.findViewHolderForAdapterPosition(0).itemView).contains("添加"));
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_good));
        Intent picker = shadowOf(pick.get()).getNextStartedActivity();
        // The add tile passes serviceType 5 to the goods picker.
        assertEquals("5", picker.getStringExtra("serviceType"));
        // the goods picker (AllGoodsTypeActivity) hands back the chosen goods
        shadowOf(pick.get()).receiveResult(picker, -111, new Intent()
                .putExtra("idString", goods.get("goodsId") + ",").putExtra("operationFlagS", "1,"));
        // The returned idString and operationFlagS are comma-ended lists, here one goods id with
        // its flag. Receiving them triggers the save that the await lets finish.
        server.await();
        List<Map<String, Object>> saved = server.state().table("needGoods", s.id);
        assertEquals(1, saved.size());
        assertEquals("定制蛋糕", saved.get(0).get("goodsName"));
        // The picked goods are stored with needType 0.
        assertEquals("0", saved.get(0).get("needType"));

        // Resuming the settings screen reloads its count, which now reads one.
        set.pause().resume();
        server.await();
        assertEquals("先确认后付款商品（共1件）", text(set.get(), R.id.tv_confirm_tip));
        // Idling the main looper lets the grid rebind with the saved goods, which then sit at
        // position 2.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_good));   // 移除: the goods take their 删除
        assertEquals(View.VISIBLE, pick.get().findViewById(R.id.btn_del).getVisibility());
    }

    @Test
    public void licenceScreenListsTheOtherCertificatesOnlyWhenThereAreAny() throws Exception {
        State.Seller s = server.loggedIn();
        // The licence image is served from the stub server's root.
        s.info.put("businessLicensesImg", server.server().root() + "img/licence.png");
        BusinessLicenseActivity none = open(BusinessLicenseActivity.class, new Intent()).get();
        // With no other-certificate images, the whole section stays GONE.
        assertEquals(View.GONE, none.findViewById(R.id.layout_other).getVisibility());

        // Two comma-separated image URLs are expected to become two rows in the list.
        s.info.put("otherCardImg", server.server().root() + "img/a.png," + server.server().root() + "img/b.png");
        BusinessLicenseActivity two = open(BusinessLicenseActivity.class, new Intent()).get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.layout_other).getVisibility());
        assertEquals(2, ((ListView) two.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
