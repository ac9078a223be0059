package com.shop.seller.ord;

import static com.shop.seller.start.Screens.tapRow;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.SearchOrderActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrdApi;

/** Part ORD: refusing an order with an offline-refund proof picture uploaded to the object store. */
@RunWith(RobolectricTestRunner.class)
public class OrdRefundUploadTest {
    @Rule public ServerRule server = new ServerRule();

    /** ORD-10: 拒单 on the detail, a proof picked in the album, confirmed: the proof is stored, the order closed. */
    @Test
    public void refuseWithUploadedRefundProof() throws Exception {
        Map<String, Object> o = OrdApi.addOrder(server.state(), server.loggedIn().id, OrdApi.WAIT_ACCEPT, "1301");
        OrderDetailActivity a = refuseOnTheDetail(o);
        Dialog d = ShadowDialog.getLatestDialog();
        // its tip reads on a white panel (the dialog's window is transparent), still opaque after the detail cleared its sheet
        android.graphics.drawable.Drawable panel = ((android.view.View) d.findViewById(R.id.tv_tip).getParent()).getBackground();
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) panel).getColor());
        assertTrue(((TextView) d.findViewById(R.id.tv_tip)).getText().toString().startsWith("请联系买家线下退款"));
        TextView confirm = d.findViewById(R.id.btn_confirm);
        assertTrue(com.shop.seller.start.Screens.contrast(confirm.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) confirm.getBackground()).getColor().getDefaultColor()) >= 3);
        GridView photos = d.findViewById(R.id.gv_photo);
        android.view.View add = com.shop.seller.start.Screens.tall(photos.getChildAt(0));
        com.shop.seller.start.Screens.withText(add, "添加凭证");
        tapRow(photos, 0);
        Pictures.pick(a, Pictures.png("refund.png"));
        tap(com.shop.seller.start.Screens.tall(d.findViewById(R.id.btn_confirm)));
        Pictures.until(server, () -> OrdApi.CLOSED.equals(o.get("orderStatus")));
        server.await();

        String root = server.server().root(), proof = (String) o.get("refundImg1");
        assertTrue(proof.startsWith(root + "app/order/refund/"));
        assertTrue(server.state().map("objects", "*").get(proof.substring(root.length())) instanceof byte[]);
        assertEquals("", o.get("refundImg2"));
        assertFalse(d.isShowing());
        assertEquals("已关闭", ((TextView) a.findViewById(R.id.tv_order_state)).getText().toString());
    }

    /** ORD-10 on the detail: a proof whose upload fails (the picture gone) lets go of the loading state and says so; nothing is sent. */
    @Test
    public void aFailedProofUploadOnTheDetailSaysSo() throws Exception {
        Map<String, Object> o = OrdApi.addOrder(server.state(), server.loggedIn().id, OrdApi.WAIT_ACCEPT, "1301");
        OrderDetailActivity a = refuseOnTheDetail(o);
        refuseWithAVanishedProof(a, ShadowDialog.getLatestDialog());
        assertEquals(OrdApi.WAIT_ACCEPT, o.get("orderStatus"));
    }

    /** ORD-10 on a search row (拒单): the same failed upload lets go of the loading state and says so; nothing is sent. */
    @Test
    public void aFailedProofUploadOnASearchRowSaysSo() throws Exception {
        Map<String, Object> o = OrdApi.addOrder(server.state(), server.loggedIn().id, OrdApi.WAIT_ACCEPT, "1301");
        SearchOrderActivity search = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        search.edt_searchGoods_input.setText((String) o.get("receiverPhone"));
        search.edt_searchGoods_input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.await();
        RecyclerView rows = search.list_searchGoods_goods;
        tap(com.shop.seller.start.Screens.item(rows, 0).findViewById(R.id.tv_reject_order));
        server.await();
        refuseWithAVanishedProof(search, ShadowDialog.getLatestDialog());
        assertEquals(OrdApi.WAIT_ACCEPT, o.get("orderStatus"));
    }

    /** Opens the order's detail and taps 拒单, which shows the refund dialog. */
    private OrderDetailActivity refuseOnTheDetail(Map<String, Object> o) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("orderid", (String) o.get("orderId")).putExtra("orderStatus", (String) o.get("orderStatus"))
                .putExtra("dispatchtype", (String) o.get("dispatchType")).putExtra("paotuiOrderStatus", "")).setup().get();
        server.await();
        tap(a.findViewById(R.id.tv_btn_judan));
        server.await();
        return a;
    }

    /** Picks a proof in the refund dialog, which is then deleted before 确定; waits for the upload to end. */
    private void refuseWithAVanishedProof(com.shop.seller.common.wrapper.BaseActivity screen, Dialog d) throws Exception {
        ShadowToast.reset();
        tapRow(d.findViewById(R.id.gv_photo), 0);
        String proof = Pictures.png("gone.png");
        Pictures.pick(screen, proof);
        assertTrue(new java.io.File(proof).delete());
        tap(com.shop.seller.start.Screens.tall(d.findViewById(R.id.btn_confirm)));
        Pictures.until(server, () -> !screen.loadingDialog.isShowing());
        assertEquals("凭证上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
