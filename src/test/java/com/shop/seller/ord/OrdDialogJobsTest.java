/*
 * Robolectric tests that drive the order dialogs and the write-off screens against the stub server
 * that ServerRule holds. Each test logs a seller in through server.loggedIn() and seeds orders or
 * table rows into server.state(). It then opens activities, taps controls and calls server.await()
 * after any step that sends requests. Assertions cover both the screen and the live state maps the
 * stub server changed. The helpers only need s to be set before order() is called. Tests that
 * leave a detail or position screen polling finish it at their end, so no answer reaches a later
 * test.
 */
package com.shop.seller.ord;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.start.Screens;
import com.shop.seller.ui.pop.CancelOrderDialog;
import com.shop.seller.ui.pop.GoodsSpecListDialog;
import com.shop.seller.ui.pop.OrderAutoSendDialog;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.printer.BtPrinterManager;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.activity.ManualInputActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.ScanQRCodeActivity;
import com.shop.seller.ui.activity.ScanQRCodeWebActivity;
import com.shop.seller.ui.activity.SearchOrderActivity;
import com.shop.seller.ui.activity.TreatyRuleActivity;
import com.shop.seller.ui.activity.VerificationRecordActivity;
import com.shop.seller.ui.activity.WriteOffConfirmActivity;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;
import com.shop.seller.ui.dialog.BluetoothPrinterConnectErrorDialog;
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog;
import com.shop.seller.ui.jhps.activity.ViewPositionActivity;
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment;
import com.shop.seller.ui.pop.EvaluateDialog;
import com.shop.seller.ui.pop.OrderRemarksDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: the order dialogs — print, track, remarks, rating — and the write-off screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdDialogJobsTest {
    /**
     * The rule owns the stub server and its state for each test; tap, await, state and loggedIn
     * all go through this one field.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Each test assigns this first from server.loggedIn(); order() reads s.id, so calling it
     * before that would throw a NullPointerException.
     */
    private State.Seller s;

    private Map<String, Object> order(String status, String dispatchType) {
        // Returns the live map the stub server keeps for the order, so later reads of keys such as
        // orderStatus or paotuiOrderStatus see what the server changed.
        return OrdApi.addOrder(server.state(), s.id, status, dispatchType);
    }

    private OrderDetailActivity detail(Map<String, Object> o) {
        // Only orderid is passed, unlike a list row's extras, so the detail must load the status
        // and the dispatch type from the server itself.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId"))).setup().get();
        // Waits for the detail's load requests, so the views are filled when the activity is
        // returned.
        server.await();
        return a;
    }

    private static String text(View root, int id) {
        // Takes any root view, so the same helper reads from decor views, dialog rows and list
        // children; it throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of this type (loading dialogs come and go around it). */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Idling first lets a dialog that was posted to the main looper be shown before the list
        // is read.
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so when one type was shown twice, as with rating and then
        // viewing, the later dialog is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static Intent next(Activity a) {
        // Pops the intent from the shadow's queue, so a second call gives the following start or
        // null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the views exist when the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** ORD-21: printing with no printer connected offers the printer settings. */
    @Test
    public void printWithoutPrinterLeadsToThePrinterSettings() throws Exception {
        s = server.loggedIn();
        BtPrinterManager.getInstance().disconnectBluetooth(); // the printer of an earlier test is gone
        OrderDetailActivity a = detail(order(OrdApi.WAIT_SEND, "1301"));

        // the words 更多 and 电话 are part of their controls: each lies on its button, which is at least 40dp high
        for (int id : new int[] {R.id.btn_manageOrder_more, R.id.iv_phone}) {
            View button = a.findViewById(id);
            ViewGroup box = (ViewGroup) button.getParent();
            // w is reset for each button but overwritten by every TextView child, so the contains
            // check uses the last label's rect in the box.
            Rect w = new Rect(), b = new Rect();
            for (int i = 0; i < box.getChildCount(); i++)
                if (box.getChildAt(i) instanceof TextView) assertTrue(box.getChildAt(i).getGlobalVisibleRect(w));
            assertTrue(button.getGlobalVisibleRect(b) && !w.isEmpty() && b.contains(w));
            Screens.tall(button);
        }
        tap(a.findViewById(R.id.btn_manageOrder_more));
        server.await();
        // The menu is a PopupWindow, not a dialog, so it is read from the application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 打印订单 reads on its dark bubble
        View print = pop.getContentView().findViewById(R.id.print_view);
        // Assumes the bubble background is a GradientDrawable; its ColorStateList's default colour
        // is the one checked for a contrast ratio of at least 3 against the label.
        int bubble = ((android.graphics.drawable.GradientDrawable) print.getBackground()).getColor().getDefaultColor();
        assertTrue(com.shop.seller.start.Screens.contrast(((TextView) print.findViewById(R.id.pop_text)).getCurrentTextColor(), bubble) >= 3);
        tap(com.shop.seller.start.Screens.tall(print));
        // The menu must close before the printer error dialog is looked for.
        assertFalse(pop.isShowing());
        Dialog error = dialog(BluetoothPrinterConnectErrorDialog.class);
        tap(error.findViewById(R.id.tv_operate));
        assertFalse(error.isShowing());
        // The start is read from the application shadow rather than the activity's, so it is found
        // whichever context the dialog used to start it.
        assertEquals(BlueToothPrinterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** ORD-22, ORD-08: an order sent through aggregated delivery maps the shop and the buyer where they are; its track dialog shows the delivery's state and timeline; its footer opens the rider's position, left by 返回. */
    @Test
    public void trackTheOrdersDelivery() throws Exception {
        s = server.loggedIn();
        // The shop sits at 41.7/123.2 and the buyer at 41.9/123.5; the asserts check each
        // coordinate once, on the detail and then on the position screen.
        s.info.put("latitude", "41.7");
        s.info.put("longitude", "123.2");
        // An account balance of "20" is seeded so the platform call can be paid from it.
        server.state().map("jhpsAccount", s.id).put("jhpsAccount", "20");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("receiverAddressLat", "41.9");
        o.put("receiverAddressLon", "123.5");
        OrderDetailActivity send = detail(o);
        tap(send.findViewById(R.id.tv_btn_365peisong));                 // 聚合配送: a platform, paid from the account
        server.await();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Chooses the first platform in the dialog's list; each following dialog is shown only
        // after the main looper idles.
        tap(com.shop.seller.start.Screens.item(platforms, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        server.await();
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        server.await();
        // The sending screen is closed so a fresh detail reads the order with its new delivery
        // status.
        send.finish();
        // The call created one aggregated-delivery record, the first row of the seller's table; it
        // and the order map both get the new status so they agree.
        Map<String, Object> d = server.state().table("jhpsOrders", s.id).get(0);
        d.put("paotuiOrderStatus", "1205");                              // a rider takes it
        o.put("paotuiOrderStatus", "1205");
        OrderDetailActivity a = detail(o);
        assertEquals(41.7, a.getSenderLatLonPoint().getLatitude(), 1e-9);
        assertEquals(123.5, a.getRecipientLatLonPoint().getLongitude(), 1e-9);

        tap(a.findViewById(R.id.layout_track));
        server.await();
        JhpsOrderTrackDialog track = dialog(JhpsOrderTrackDialog.class);
        // The status line joins the state's text with the record's orderTime.
        assertEquals("状态: 配送中 " + d.get("orderTime"), track.tvLine2.getText().toString());
        assertEquals(4, track.rvTrack.getAdapter().getItemCount()); // placed, rider took it, delivering, the position footer
        assertEquals(View.VISIBLE, track.llButtons.getVisibility());
        assertEquals(d.get("orderId"), track.orderId);

        // Item 3 is the position footer; its first child is the control that starts
        // ViewPositionActivity.
        tap(((ViewGroup) com.shop.seller.start.Screens.item(track.rvTrack, 3)).getChildAt(0));
        // The intent the footer started is replayed into a new controller, so the position screen
        // gets the same extras.
        ActivityController<ViewPositionActivity> position = Robolectric.buildActivity(ViewPositionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        server.await();
        assertEquals(d.get("orderId"), position.get().mJhpsOrder.getJhpsOrderEntities().getId());
        assertEquals(123.2, position.get().merchantLocation.longitude, 1e-9);
        assertEquals(41.9, position.get().recipientLocation.latitude, 1e-9);
        tap(position.get().titleBar.getBtn_titleBar_back());
        assertTrue(position.get().isFinishing());
        position.pause().stop().destroy(); // its rider-position timer stops with it
        a.finish(); // and the detail's rider poll (OrderDetailActivity.finish cancels it), which would answer in a later test
    }

    /** ORD-23: a remark on a contract order: an empty one is refused, a typed one is kept and listed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a phone's text measuring, so the controls' heights are a phone's
    public void addARemarkToAContractOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        // Set before detail() so the loaded order carries this business type.
        o.put("businessType", "7801");
        OrderDetailActivity a = detail(o);
        tap(a.findViewById(R.id.iv_treaty_rule));
        TreatyRuleActivity rule = open(TreatyRuleActivity.class, next(a));

        // The content field is still empty, so the submit is refused locally and nothing needs an
        // await.
        tap(com.shop.seller.start.Screens.tall(rule.findViewById(R.id.btn_submit)));
        assertEquals("备注内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rule.findViewById(R.id.et_content)).setText("客户要求改期");
        tap(rule.findViewById(R.id.btn_submit));
        server.await();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.isFinishing());
        // The server appends the note to the order map's sellerNoteList; index 0 is the note typed
        // here.
        List<?> notes = (List<?>) o.get("sellerNoteList");
        assertEquals("客户要求改期", ((Map<?, ?>) notes.get(0)).get("note"));

        // the order's row shows the remark in its remarks dialog
        SearchOrderActivity search = open(SearchOrderActivity.class, new Intent());
        // The search uses the buyer's phone, and the IME search action starts it as the keyboard's
        // search key would.
        search.edt_searchGoods_input.setText((String) o.get("receiverPhone"));
        search.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        RecyclerView list = search.list_searchGoods_goods;
        tap(com.shop.seller.start.Screens.tall(com.shop.seller.start.Screens.item(list, 0).findViewById(R.id.tv_order_remarks)));
        server.await();
        OrderRemarksDialog remarks = dialog(OrderRemarksDialog.class);
        // One remark is listed, the note added above.
        assertEquals(1, remarks.lv_list.getAdapter().getCount());
    }

    /** The presale list of campaign P1 on its 已完成 page, and its first row's view. */
    private View completedPresaleRow() {
        // Each call builds a fresh list activity, so the second call's row reflects the rating
        // that was saved.
        AdvanceSaleOrderListActivity list = open(AdvanceSaleOrderListActivity.class, new Intent().putExtra("advanceSaleId", "P1"));
        server.await();
        // The tab strip's first child holds the tabs; index 4 is the 已完成 page, and the fragment at
        // index 4 is its list.
        tap(((android.view.ViewGroup) list.getTabLayout().getChildAt(0)).getChildAt(4));
        server.await();
        ListView rows = ((AdvanceSaleOrderListFragment) list.getList_fragment().get(4)).lv_listview;
        return rows.getChildAt(0);
    }

    /** ORD-24: a completed 365 order's rider and buyer are rated; the rating is kept and shown again. */
    @Test
    public void rateTheRiderAndViewTheRating() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.COMPLETE, "1300");
        // Links the order to campaign P1, so it appears in that campaign's list.
        o.put("advanceSaleId", "P1");

        tap(completedPresaleRow().findViewById(R.id.tv_btn_pingjia));
        server.await();
        EvaluateDialog rate = dialog(EvaluateDialog.class);
        tap(com.shop.seller.start.Screens.tall(rate.iv_365star3)); // a star is a 40dp tap target
        tap(rate.iv_userstar4);
        tap(rate.tv_btn_submit);
        server.await();
        assertFalse(rate.isShowing());
        // The third 365 star and the fourth user star are sent as score "3" and level "4".
        Map<?, ?> e = (Map<?, ?>) o.get("evaluation");
        assertEquals("3", e.get("score"));
        assertEquals("4", e.get("level"));

        tap(completedPresaleRow().findViewById(R.id.tv_btn_pingjia_view));
        server.await();
        // dialog() returns the newer EvaluateDialog, which must show the stars that were stored.
        EvaluateDialog view = dialog(EvaluateDialog.class);
        assertEquals(3, view.star365);
        assertEquals(4, view.starUser);
    }

    /** ORD-25: with the camera refused the scanner says so and closes; a scanned code opens its goods to confirm. */
    @Test
    public void scanNeedsTheCameraAndOpensTheScannedOrder() throws Exception {
        s = server.loggedIn();
        // A self-pickup order being sent is the case whose detail offers the write-off button.
        Map<String, Object> o = order(OrdApi.SENDING, OrdApi.SELF_PICKUP);
        OrderDetailActivity a = detail(o);
        tap(a.findViewById(R.id.tv_btn_hexiao));
        Intent scan = next(a);
        assertEquals("order", scan.getStringExtra("type"));

        ScanQRCodeActivity refused = open(ScanQRCodeActivity.class, scan);
        // Feeds the activity a denied camera result for request code 1, as the system would after
        // the prompt.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授权相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        // A second scanner is opened from the same intent; the analyze callback gets the order's
        // writeoffCode as if it had been read, with no bitmap.
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, scan);
        scanner.analyzeCallback.onAnalyzeSuccess(null, (String) o.get("writeoffCode"));
        server.await();
        Intent confirm = next(scanner);
        assertEquals(WriteOffConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(o.get("orderId"), ((WriteOffGoodsBean) confirm.getSerializableExtra("data")).orderId);
        assertTrue(scanner.isFinishing());
        // Opening the confirm screen does not change the order, which stays in SENDING.
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
    }

    /** ORD-29: a web page's scan (bridge 1117) opens the scanner with its camera; the code read goes back to the page. */
    @Test
    public void webPageScanReturnsTheCodeToThePage() throws Exception {
        s = server.loggedIn();
        // The page is served from the stub server's root, so the web view loads a real URL.
        GeneralWebViewActivity page = open(GeneralWebViewActivity.class, new Intent().putExtra("url", server.server().root() + "h5/page.html"));
        WebView web = page.findViewById(R.id.webView_web);
        ((JSInterface) shadowOf(web).getJavascriptInterface("app")).appMethod("{\"jumpControl\":\"1117\",\"params\":{},\"callBack\":\"onScan\"}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        ScanQRCodeWebActivity scanner = open(ScanQRCodeWebActivity.class, scan.intent);
        // The camera is granted before the result is fed, so the activity's own permission check
        // passes and the capture fragment is attached.
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.CAMERA);   // the camera is allowed when asked
        scanner.onRequestPermissionsResult(1888, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertTrue(scanner.getSupportFragmentManager().findFragmentById(R.id.fm_camera) instanceof CaptureFragment);

        scanner.analyzeCallback.onAnalyzeSuccess(null, "W123");
        assertTrue(scanner.isFinishing());
        // The scanner's result is delivered back to the page by hand, since the shadow does not
        // route results between the two activities.
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastLoadedUrl();
        // The page gets a javascript: URL calling onScan with JSON whose info holds the scanned
        // code.
        assertTrue(js, js.startsWith("javascript:onScan(") && js.contains("\"info\":\"W123\""));
    }

    /** ORD-26: a typed code the server doesn't know is refused with its message; a right one opens its goods. */
    @Test
    public void typeAWriteOffCode() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.SENDING, OrdApi.SELF_PICKUP);
        // The scanner is opened as from the home screen, without an order.
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, new Intent().putExtra("type", "home"));
        tap(scanner.findViewById(R.id.btn_manual_input));
        ManualInputActivity input = open(ManualInputActivity.class, next(scanner));

        EditText code = input.findViewById(R.id.et_code);
        // This code matches no seeded order, so the server rejects it and the input screen stays
        // open.
        code.setText("W0000");
        assertEquals("核销", text(input.getWindow().getDecorView(), R.id.tv_check));
        tap(input.findViewById(R.id.tv_check));
        server.await();
        assertEquals("核销码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        code.setText((String) o.get("writeoffCode"));
        tap(input.findViewById(R.id.tv_check));
        server.await();
        Intent confirm = next(input);
        assertEquals(o.get("orderId"), ((WriteOffGoodsBean) confirm.getSerializableExtra("data")).orderId);
        assertTrue(input.isFinishing());
        // Only the input screen finishes; the scanner under it stays open.
        assertFalse(scanner.isFinishing());
    }

    /** ORD-28: the write-off history lists what the server recorded; a row opens its order. */
    @Test
    public void writeOffHistoryListsRecordsAndOpensTheOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("orderId", "9001");
        rec.put("buyerName", "买家甲");
        rec.put("writeoffCode", "W9001");
        rec.put("completeTime", "2026-01-02 09:00");
        // The record is added straight to the seller's table, so the history has exactly one row
        // to show.
        server.state().table("writeOffRecords", s.id).add(rec);
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, new Intent().putExtra("type", "home"));
        assertEquals("核销记录", text(scanner.getWindow().getDecorView(), R.id.tv_right));
        tap(scanner.findViewById(R.id.tv_right));
        VerificationRecordActivity history = open(VerificationRecordActivity.class, next(scanner));
        server.await();

        // The count label reads the single seeded record.
        assertEquals("共1条记录", text(history.getWindow().getDecorView(), R.id.tv_count));
        tapRow(history.lv_listview, 0);
        Intent detail = next(history);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the detail with the record's orderId as the orderid extra.
        assertEquals("9001", detail.getStringExtra("orderid"));
    }

    /**
     * ORD-30: OrderAutoSendDialog over an order's detail (its only opener, a search row adapter, stays out of the build):
     * for a seller who sends automatically the runner's fee comes with deliveryFlag "1", and 确认发单 calls the runner,
     * paid from the run coins.
     */
    @Test
    public void autoSendDialogCallsTheRunner() throws Exception {
        s = server.loggedIn();
        Map<String, Object> runner = new LinkedHashMap<>();
        runner.put("userId", "R1");
        runner.put("runCoin", "50");
        // A runner account R1 with 50 run coins is seeded, and the seller is linked to it so the
        // fee is paid from those coins.
        server.state().table("runnerAccounts", "all").add(runner);
        s.info.put("linkPaotuiId", "R1");
        // deliveryFlag "1" marks the seller as sending automatically; the fee answer echoes it.
        server.state().map("orderSettings", s.id).put("deliveryFlag", "1");
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        OrderDetailActivity a = detail(o);
        // what the dialog's opener asks first, and the branch it takes
        DeliveryMainBean fee = MerchantClientApi.getHttpInstance()
                .getCalculation365DispatchFreight((String) o.get("orderId"), "1600", "").execute().body().data;
        assertEquals("1", fee.getDeliveryFlag());

        // The dialog is built directly with the fee bean and the order id, as its opener would
        // build it.
        OrderAutoSendDialog send = new OrderAutoSendDialog(a, fee, (String) o.get("orderId"));
        send.show();
        ShadowLooper.idleMainLooper();
        assertEquals(fee.getTotalCost(), send.price_details_total.getText().toString());
        tap(send.findViewById(R.id.btn_commit));
        server.await();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isShowing());
        assertEquals("1200", o.get("paotuiOrderStatus"));
        // The coins must drop by exactly the total cost: for a cost of 6.00 the account must read
        // 44; compareTo ignores scale, so "44" and "44.00" both match.
        assertEquals(0, new BigDecimal("50").subtract(new BigDecimal(fee.getTotalCost())).compareTo(new BigDecimal((String) runner.get("runCoin"))));
    }

    /** ORD-18: a 达达 rider cancelled for 商品暂时缺货: the goods dialog lists the order's goods; one chosen, the rider is cancelled. */
    @Test
    public void cancelCourierRiderForGoodsOutOfStock() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.SENDING, "1304");
        o.put("paotuiOrderStatus", "1201");
        // The rider's position is seeded because the detail polls it while the order is being
        // delivered.
        o.put("riderLat", "41.805"); // where the rider is: the detail polls it
        o.put("riderLon", "123.405");
        OrderDetailActivity a = detail(o);
        assertEquals("取消达达骑士", text(a.getWindow().getDecorView(), R.id.tv_btn_quxiaoqishi365));
        tap(a.findViewById(R.id.tv_btn_quxiaoqishi365));
        server.await();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm)); // 坚持取消 the deduction
        server.await();

        CancelOrderDialog cancel = a.getCancelOrderDialog();
        Spinner reasons = cancel.findViewById(R.id.spinner);
        // Index 1 is 商品暂时缺货; choosing it makes the cancel dialog fetch the goods and open
        // GoodsSpecListDialog, which is why await follows the idle.
        reasons.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("商品暂时缺货", reasons.getSelectedItem());
        server.await();
        GoodsSpecListDialog goods = cancel.dialog;
        ListView rows = goods.lv_list;
        assertEquals(1, rows.getAdapter().getCount());
        // The stub server names each order's goods "商品" followed by the order id.
        assertEquals("商品" + o.get("orderId"), text(rows.getChildAt(0), R.id.tv_good_name));
        tapRow(rows, 0);
        // The confirm label counts the chosen rows, one here.
        assertEquals("确定（1）", goods.btn_cancelOrder_confirm.getText().toString());
        tap(goods.btn_cancelOrder_confirm);
        assertFalse(goods.isShowing());

        tap(cancel.findViewById(R.id.btn_cancelOrder_confirm));
        server.await();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling the rider moves the order's paotuiOrderStatus to "1209".
        assertEquals("1209", o.get("paotuiOrderStatus"));
        a.finish(); // stops its rider-location polling
    }
}
