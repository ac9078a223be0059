/*
 * Checks the shop's QR-code screens under Robolectric against the stub server state that
 * ServerRule exposes. Each test logs a seller in through the rule and seeds or reads server tables
 * keyed by the seller's id. It then either opens activities through the rule or follows the
 * activity that a tap started. After each tap that sends a request it calls server.await, so the
 * replies land before the assertions. The shop-code test runs from shop management to the code
 * page, makes an image-text code from a picked picture, and counts the record list. The other two
 * open the Mine fragment through WalletJobsTest.mineClick and read the drawn codes back with
 * Pictures.qr.
 */
package com.shop.seller.pay;

import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.testing.Pictures;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.InviteShopsActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.activity.ShopQRCodeActivity;
import com.shop.seller.ui.activity.ShopQRRecordListActivity;
import com.shop.seller.ui.pop.MineQrCodeDialog;
import com.shop.seller.ui.pop.QrCodeDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Part PAY: the shop's QR codes (shop management), my QR code and inviting shops (Mine). */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule and its own
     * server state.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Looks the id up under the given root and returns its text; the test fails with an exception
     * if the view is missing or is not a TextView.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** PAY-21: the shop's code page; an image-text code needs a picture, which is uploaded and made into a record. */
    @Test
    public void shopQrCodesShowTheShopAndTheRecordsItMade() throws Exception {
        State.Seller s = server.loggedIn();
        // Seeds one existing code record, so after the app makes one more the table holds exactly
        // two, which is the count awaited later and the row count of the record list.
        Map<String, Object> made = new HashMap<>();
        made.put("id", "71");
        made.put("codeImg", "http://127.0.0.1:18080/oss/app/seller/qrcode/a.png");
        made.put("createDate", "2026-12-01 10:00");
        server.state().table("qrCodes", s.id).add(made);

        ShopManageActivity manage = server.open(ShopManageActivity.class, new Intent());
        tap(manage.findViewById(R.id.ly_shop_qrcode));
        // Waits for the request sent by the tap before reading which activity was started.
        server.await();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ShopQRCodeActivity.class.getName(), next.getComponent().getClassName());
        ShopQRCodeActivity a = server.open(ShopQRCodeActivity.class, next);
        assertEquals("测试小店", text(a.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals(s.id, text(a.getWindow().getDecorView(), R.id.tv_shop_id));

        // the image-text code needs its picture first
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.viewpager);
        // Page 1 of the pager holds the image-text code; idling the main looper lets the pager
        // create that page's fragment before it is searched for.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Finds the fragment by type among the activity's fragments, since the pager gives it no
        // id to look up.
        com.shop.seller.ui.fragment.ImageTextQrCodeFragment imageText = (com.shop.seller.ui.fragment.ImageTextQrCodeFragment)
                a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.shop.seller.ui.fragment.ImageTextQrCodeFragment).findFirst().get();
        ((EditText) imageText.childView1.findViewById(R.id.et_shop_qrcode)).setText("新品上市");
        // With text but no picture, the button only raises the add-picture toast and makes no
        // record.
        tap(imageText.btn_shop_qrcode);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The label sits in the first child of the image view's parent, which is how the empty
        // picture slot is recognised.
        assertEquals("＋ 添加图片", ((TextView) ((android.view.ViewGroup) imageText.childView1_image_first.getParent()).getChildAt(0)).getText().toString());
        tap(imageText.childView1_image_first);
        // Pictures.pick delivers the PNG to the activity as the picked picture, filling the slot
        // tapped just before.
        Pictures.pick(a, Pictures.png("qr.png"));
        tap(imageText.btn_shop_qrcode);                       // the card's picture goes to the object store, the code is made
        java.util.List<Map<String, Object>> codes = server.state().table("qrCodes", s.id);
        // Making the code runs in the background, so the test polls through Pictures.until until
        // the seeded record and the new one are both in the table.
        Pictures.until(server, () -> codes.size() == 2);
        // The test reads the new record at index 0, ahead of the seeded one.
        String root = server.server().root(), img = (String) codes.get(0).get("codeImg");
        assertTrue(img.startsWith(root + "app/seller/qrcode/"));
        // The object store is keyed by the image URL with the server root cut off, and it must
        // hold the uploaded bytes there.
        assertTrue(server.state().map("objects", "*").get(img.substring(root.length())) instanceof byte[]);
        assertEquals("1", codes.get(0).get("codeType"));

        // The title bar's right button opens the list of records made for the shop.
        tap(((com.shop.seller.common.ui.view.MerchantTitleBar) a.findViewById(R.id.titlebar)).getRightBtn());
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopQRRecordListActivity.class.getName(), next.getComponent().getClassName());
        ShopQRRecordListActivity list = server.open(ShopQRRecordListActivity.class, next);
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_listview)).getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the code images are read back as the screen draws them
    public void myQrCodeShowsTheShopFromTheServer() throws Exception {
        State.Seller s = server.loggedIn();
        s.info.put("shopName", "老王水果");
        // Opens the dialog through the Mine row hosted by the shared helper; the await lets the
        // dialog's data requests finish before it is read.
        WalletJobsTest.mineClick(server, R.id.btnQrCode);
        server.await();
        // Picks the dialog by its class among all the dialogs shown so far.
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof MineQrCodeDialog).findFirst().get();
        assertEquals("老王水果", text(d.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals(s.id, text(d.getWindow().getDecorView(), R.id.tv_shop_id));
        // the shop's page and mini-program codes load from the server
        String root = server.server().root();
        // Pictures.qr decodes the code the image view draws; it must carry the server root, the
        // page path and this seller's id.
        assertEquals(root + "h5/shop.html?sellerId=" + s.id, Pictures.qr(server, d.findViewById(R.id.img_h5_code)));
        assertEquals("pages/index/index?sellerId=" + s.id, Pictures.qr(server, d.findViewById(R.id.img_shop_code)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the code image is read back as the screen draws it
    public void invitingShopsShowsTheInviteCodeAndNeedsWeChatToShare() throws Exception {
        State.Seller s = server.loggedIn();
        Activity mine = WalletJobsTest.mineClick(server, R.id.rl_InviteShops);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(InviteShopsActivity.class.getName(), next.getComponent().getClassName());
        InviteShopsActivity a = server.open(InviteShopsActivity.class, next);

        tap(a.findViewById(R.id.lv_friend));
        server.await();
        // Only a dialog that is still showing counts, so one that opened and closed earlier is
        // skipped.
        QrCodeDialog code = (QrCodeDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QrCodeDialog && d.isShowing()).findFirst().get();
        // The server derives the invite code by prefixing the seller id and stores it in the
        // seller's info; the drawn code must point the invite page at that code.
        assertEquals("IV" + s.id, s.info.get("inviteCode"));
        assertEquals(server.server().root() + "h5/invite.html?inviteCode=IV" + s.id, Pictures.qr(server, code.img_qrcode));

        tap(a.findViewById(R.id.lv_wechat));
        server.await();
        // Sharing needs the WeChat app, which the test environment lacks, so the tap ends in the
        // not-installed toast.
        assertEquals("未检测到微信，请安装后重试", ShadowToast.getTextOfLatestToast());
    }
}
