package com.shop.seller.ord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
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
import com.shop.seller.ui.fragment.AdvanceSaleOrderListFragment;
import com.shop.seller.ui.pop.EvaluateDialog;
import com.shop.seller.ui.pop.OrderRemarksDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DlvApi;
import stubserver.OrdApi;
import stubserver.State;

/** Part ORD: the order dialogs — print, track, remarks, rating — and the write-off screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdDialogJobsTest {
    @Rule public ServerRule server = new ServerRule();
    private State.Seller s;

    private Map<String, Object> order(String status, String dispatchType) {
        return OrdApi.addOrder(server.state(), s.id, status, dispatchType);
    }

    private OrderDetailActivity detail(Map<String, Object> o) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId"))).setup().get();
        server.await();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of this type (loading dialogs come and go around it). */
    private static <T extends Dialog> T dialog(Class<T> type) {
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** ORD-21: printing with no printer connected offers the printer settings. */
    @Test
    public void printWithoutPrinterLeadsToThePrinterSettings() throws Exception {
        s = server.loggedIn();
        BtPrinterManager.getInstance().disconnectBluetooth(); // the printer of an earlier test is gone
        OrderDetailActivity a = detail(order(OrdApi.WAIT_SEND, "1301"));

        a.findViewById(R.id.btn_manageOrder_more).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.print_view).performClick();
        assertFalse(pop.isShowing());
        Dialog error = dialog(BluetoothPrinterConnectErrorDialog.class);
        error.findViewById(R.id.tv_operate).performClick();
        assertFalse(error.isShowing());
        assertEquals(BlueToothPrinterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** ORD-22: the track dialog of a sent order shows its delivery's state and timeline. */
    @Test
    public void trackTheOrdersDelivery() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        Map<String, Object> d = DlvApi.addDelivery(server.state(), s.id, DlvApi.SENDING, DlvApi.WAITING);
        d.put("bsOrderId", o.get("orderId"));
        OrdApi.deliveryCalled(server.state(), s.id, (String) o.get("orderId"), d);
        OrderDetailActivity a = detail(o);

        a.findViewById(R.id.layout_track).performClick();
        server.await();
        JhpsOrderTrackDialog track = dialog(JhpsOrderTrackDialog.class);
        assertEquals("状态: 配送中 " + d.get("orderTime"), track.tvLine2.getText().toString());
        assertEquals(1, track.rvTrack.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, track.llButtons.getVisibility());
        assertEquals(d.get("orderId"), track.orderId);
    }

    /** ORD-23: a remark on a contract order: an empty one is refused, a typed one is kept and listed. */
    @Test
    public void addARemarkToAContractOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.WAIT_SEND, "1301");
        o.put("businessType", "7801");
        OrderDetailActivity a = detail(o);
        a.findViewById(R.id.iv_treaty_rule).performClick();
        TreatyRuleActivity rule = open(TreatyRuleActivity.class, next(a));

        rule.findViewById(R.id.btn_submit).performClick();
        assertEquals("备注内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rule.findViewById(R.id.et_content)).setText("客户要求改期");
        rule.findViewById(R.id.btn_submit).performClick();
        server.await();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rule.isFinishing());
        List<?> notes = (List<?>) o.get("sellerNoteList");
        assertEquals("客户要求改期", ((Map<?, ?>) notes.get(0)).get("note"));

        // the order's row shows the remark in its remarks dialog
        SearchOrderActivity search = open(SearchOrderActivity.class, new Intent());
        search.edt_searchGoods_input.setText((String) o.get("receiverPhone"));
        search.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        RecyclerView list = search.list_searchGoods_goods;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        ((com.chad.library.adapter.base.BaseViewHolder) list.findViewHolderForAdapterPosition(0)).getView(R.id.tv_order_remarks).performClick();
        server.await();
        OrderRemarksDialog remarks = dialog(OrderRemarksDialog.class);
        assertEquals(1, remarks.lv_list.getAdapter().getCount());
    }

    /** The presale list of campaign P1 on its 已完成 page, and its first row's view. */
    private View completedPresaleRow() {
        AdvanceSaleOrderListActivity list = open(AdvanceSaleOrderListActivity.class, new Intent().putExtra("advanceSaleId", "P1"));
        server.await();
        list.getTabLayout().getTabAt(4).select();
        server.await();
        ListView rows = ((AdvanceSaleOrderListFragment) list.getList_fragment().get(4)).lv_listview;
        return rows.getAdapter().getView(0, null, rows);
    }

    /** ORD-24: a completed 365 order's rider and buyer are rated; the rating is kept and shown again. */
    @Test
    public void rateTheRiderAndViewTheRating() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.COMPLETE, "1300");
        o.put("advanceSaleId", "P1");

        completedPresaleRow().findViewById(R.id.tv_btn_pingjia).performClick();
        server.await();
        EvaluateDialog rate = dialog(EvaluateDialog.class);
        rate.iv_365star3.performClick();
        rate.iv_userstar4.performClick();
        rate.tv_btn_submit.performClick();
        server.await();
        assertFalse(rate.isShowing());
        Map<?, ?> e = (Map<?, ?>) o.get("evaluation");
        assertEquals("3", e.get("score"));
        assertEquals("4", e.get("level"));

        completedPresaleRow().findViewById(R.id.tv_btn_pingjia_view).performClick();
        server.await();
        EvaluateDialog view = dialog(EvaluateDialog.class);
        assertEquals(3, view.star365);
        assertEquals(4, view.starUser);
    }

    /** ORD-25: with the camera refused the scanner says so and closes; a scanned code opens its goods to confirm. */
    @Test
    public void scanNeedsTheCameraAndOpensTheScannedOrder() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.SENDING, OrdApi.SELF_PICKUP);
        OrderDetailActivity a = detail(o);
        a.findViewById(R.id.tv_btn_hexiao).performClick();
        Intent scan = next(a);
        assertEquals("order", scan.getStringExtra("type"));

        ScanQRCodeActivity refused = open(ScanQRCodeActivity.class, scan);
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授权相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, scan);
        scanner.analyzeCallback.onAnalyzeSuccess(null, (String) o.get("writeoffCode"));
        server.await();
        Intent confirm = next(scanner);
        assertEquals(WriteOffConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(o.get("orderId"), ((WriteOffGoodsBean) confirm.getSerializableExtra("data")).orderId);
        assertTrue(scanner.isFinishing());
        assertEquals(OrdApi.SENDING, o.get("orderStatus"));
    }

    /** ORD-29: a web page's scan (bridge 1117) opens the scanner with its camera; the code read goes back to the page. */
    @Test
    public void webPageScanReturnsTheCodeToThePage() throws Exception {
        s = server.loggedIn();
        GeneralWebViewActivity page = open(GeneralWebViewActivity.class, new Intent().putExtra("url", server.server().root() + "h5/page.html"));
        WebView web = page.findViewById(R.id.webView_web);
        ((JSInterface) shadowOf(web).getJavascriptInterface("app")).appMethod("{\"jumpControl\":\"1117\",\"params\":{},\"callBack\":\"onScan\"}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        ScanQRCodeWebActivity scanner = open(ScanQRCodeWebActivity.class, scan.intent);
        assertTrue(scanner.getSupportFragmentManager().findFragmentById(R.id.fm_camera) instanceof CaptureFragment);

        scanner.analyzeCallback.onAnalyzeSuccess(null, "W123");
        assertTrue(scanner.isFinishing());
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onScan(") && js.contains("\"info\":\"W123\""));
    }

    /** ORD-26: a typed code the server doesn't know is refused with its message; a right one opens its goods. */
    @Test
    public void typeAWriteOffCode() throws Exception {
        s = server.loggedIn();
        Map<String, Object> o = order(OrdApi.SENDING, OrdApi.SELF_PICKUP);
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, new Intent().putExtra("type", "home"));
        scanner.findViewById(R.id.btn_manual_input).performClick();
        ManualInputActivity input = open(ManualInputActivity.class, next(scanner));

        EditText code = input.findViewById(R.id.et_code);
        code.setText("W0000");
        input.findViewById(R.id.tv_check).performClick();
        server.await();
        assertEquals("核销码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        code.setText((String) o.get("writeoffCode"));
        input.findViewById(R.id.tv_check).performClick();
        server.await();
        Intent confirm = next(input);
        assertEquals(o.get("orderId"), ((WriteOffGoodsBean) confirm.getSerializableExtra("data")).orderId);
        assertTrue(input.isFinishing());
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
        server.state().table("writeOffRecords", s.id).add(rec);
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, new Intent().putExtra("type", "home"));
        scanner.findViewById(R.id.tv_right).performClick();
        VerificationRecordActivity history = open(VerificationRecordActivity.class, next(scanner));
        server.await();

        assertEquals("共1条记录", text(history.getWindow().getDecorView(), R.id.tv_count));
        history.lv_listview.performItemClick(null, 0, 0);
        Intent detail = next(history);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("orderid"));
    }
}
