/*
 * Drives the goods detail screen against the test server that ServerRule provides. open() seeds
 * one goods for a logged-in seller, taps the first row of the goods list and builds
 * GoodsDetailActivity from the intent that tap started. The js helper stands in for the page's
 * script: it sends appMethod JSON carrying a jumpControl code to the "app" bridge. Each test then
 * checks the screen started, the dialog or toast shown, the result code or the stored goods. The
 * tests change fields of the apple map between calls to steer what the server answers next, and
 * call server.await() after each step that reaches the server.
 */
package com.shop.seller.goods;

import static com.shop.seller.start.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.shop.seller.testing.ServerRule.tap;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.goods.ui.activity.CommodityAppletCodeActivity;
import com.shop.seller.goods.ui.activity.EditGoodsDescriptionActivity;
import com.shop.seller.goods.ui.activity.EditGoodsImageActivity;
import com.shop.seller.goods.ui.activity.EditGoodsInfoActivity;
import com.shop.seller.goods.ui.activity.EditOwnGoodsPriceActivity;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ImSupplierActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;
import com.shop.seller.goods.ui.activity.ModifyRecommendActivity;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.testing.ServerRule;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.State;

/**
 * GOODS-04: the goods detail H5 page (served by the stand-in under h5/) and the native actions its script asks for
 * through the `app` bridge (appMethod with a jumpControl code), as the page's JS would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPageTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own ServerRule
     * and server state.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Set by open(). The tests treat it as the server's record of the goods: they change fields
     * such as checkStatus or goodsStatus to change later answers, and they read fields back after
     * a save.
     */
    private Map<String, Object> apple;

    /** Taps the goods in the list; the detail page opens on the stand-in's selfGoodsInfo page. */
    private GoodsDetailActivity open() throws Exception {
        // Logging in comes first so that the list built below loads this seller's goods, which
        // makes the seeded goods row 0.
        State.Seller s = server.loggedIn();
        apple = GoodsApi.addGoods(server.state(), s.id, "红富士苹果", "1500", "1401", "2800", "5.00", "10");
        Activity list = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        // Building the list starts its load; waiting here keeps the list from being read while it
        // is still empty.
        server.await();
        ListView goods = list.findViewById(R.id.list_manageGoods_goods);
        tapRow(goods, 0);
        server.await();
        // The row tap starts the detail screen for a result; the URL extra must point at the
        // selfGoodsInfo page, which the other tests rely on.
        Intent intent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        assertTrue(intent.getStringExtra("url").endsWith("h5/selfGoodsInfo.html"));
        // Built from the started intent, so the screen loads that URL; the await lets the requests
        // made at startup finish.
        GoodsDetailActivity d = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        server.await();
        return d;
    }

    /**
     * Calls the bridge the way the page script does. params is pasted in raw and must be valid
     * JSON text: code "2007" with "{}" sends {"jumpControl":"2007","params":{},"callBack":"cb"}.
     * "cb" is the name the screen answers through, as promoteAndRecommend checks with a
     * javascript:cb( URL.
     */
    private static void js(Activity d, String code, String params) {
        WebView web = d.findViewById(R.id.webView_web);
        ((JSInterface) Shadows.shadowOf(web).getJavascriptInterface("app"))
                .appMethod("{\"jumpControl\":\"" + code + "\",\"params\":" + params + ",\"callBack\":\"cb\"}");
    }

    /** Each edit code passes the server's edit check and opens its screen; a goods in audit only shows why not. */
    @Test
    public void editCodesOpenTheirScreens() throws Exception {
        GoodsDetailActivity d = open();
        // Pairs of jumpControl code and the activity class that code must start; the loop checks
        // each pair in turn.
        Object[][] codes = {{"2007", EditGoodsImageActivity.class}, {"2008", EditGoodsInfoActivity.class},
                {"2009", EditOwnGoodsPriceActivity.class}, {"2010", EditGoodsDescriptionActivity.class}, {"2012", AddOwnGoodsActivity.class}};
        for (Object[] c : codes) {
            js(d, (String) c[0], "{}");
            server.await();
            // Robolectric's getNextStartedActivityForResult takes the intent off the queue, so
            // each pass of the loop sees only the screen its own code started.
            Intent next = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
            // Adding the code to the message makes a failure show which code opened the wrong
            // screen.
            assertEquals(c[0] + "", ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // Every edit screen must receive the goods' own id as the "id" extra.
            assertEquals(apple.get("id"), next.getStringExtra("id"));
        }
        // With this checkStatus the server's edit check refuses. Code 2009 then shows only the
        // tips dialog, and the null assertion proves no screen was started.
        apple.put("checkStatus", "1400");
        js(d, "2009", "{}");
        server.await();
        assertEquals("商品审核中，暂不能修改",
                ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        assertEquals(null, Shadows.shadowOf(d).getNextStartedActivityForResult());

        // A contact request whose seller fields are all empty ends in the not-found toast rather
        // than an open chat.
        js(d, "1123", "{\"sellerId\":\"\",\"shopName\":\"\",\"shopLogo\":\"\"}");
        assertEquals("未找到联系人！", ShadowToast.getTextOfLatestToast());
        // Code 2101 closes the detail screen with result code -111.
        js(d, "2101", "{}");
        assertTrue(d.isFinishing());
        assertEquals(-111, Shadows.shadowOf(d).getResultCode());
    }

    /** Code 2002: goods on sale are refused with the server's reason; else it asks, deletes on the server and closes. */
    @Test
    public void deleteFromDetailPage() throws Exception {
        GoodsDetailActivity d = open();
        // The goods still carries the status that open() seeded, so the server's delete check
        // refuses and the reason appears in the tips dialog.
        js(d, "2002", "{}");
        server.await();
        assertEquals("出售中的商品不能删除，请先下架",
                ((TextView) Rows.dialog().findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        apple.put("goodsStatus", "1503"); // taken off sale meanwhile (GOODS-05)
        js(d, "2002", "{}");
        server.await();
        // Once the goods is off sale, the screen asks for confirmation before deleting.
        assertEquals("确认删除此商品？", ((TextView) Rows.dialog().findViewById(R.id.txt_askDialog_title)).getText().toString());
        // Only the confirm tap sends the delete. The seller's goods table is empty afterwards, and
        // the screen finishes with -111.
        tap(Rows.dialog().findViewById(R.id.btn_askDialog_confirm));
        server.await();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().table("goods", (String) apple.get("sellerId")).isEmpty());
        assertTrue(d.isFinishing());
        assertEquals(-111, Shadows.shadowOf(d).getResultCode());
    }

    /** Code 2005 opens the promotion card, 2011 the supplier page, 2006 a supplier's shop; 2105 opens the recommend screen and answers the page's callback with its result. */
    @Test
    public void promoteAndRecommend() throws Exception {
        GoodsDetailActivity d = open();
        // The goods name from the params becomes the "content" extra of the promotion card screen.
        js(d, "2005", "{\"goodsName\":\"红富士苹果\",\"goodsId\":\"" + apple.get("goodsId") + "\"}");
        // getNextStartedActivity, not the ForResult variant: these codes start their screens
        // without expecting a result.
        Intent promote = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(CommodityAppletCodeActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals("红富士苹果", promote.getStringExtra("content"));

        js(d, "2011", "{}");
        assertEquals(ImSupplierActivity.class.getName(), Shadows.shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        js(d, "2006", "{\"supplierId\":\"77\"}");
        Intent shop = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(SupplierStoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("77", shop.getStringExtra("id"));

        // The page passes recommendCount 5. The recommend screen is started for a result so its
        // answer can be sent back to the page.
        js(d, "2105", "{\"sellerCommendFlag\":\"0\",\"newGoodsCommendFlag\":\"0\",\"recommendCount\":5}");
        Intent recommend = Shadows.shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(ModifyRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        // The recommend screen is built from the started intent. Tapping the new-goods option and
        // saving sets the stored newGoodsCommendFlag to "1".
        Activity m = Robolectric.buildActivity(ModifyRecommendActivity.class, recommend).setup().get();
        tap(m.findViewById(R.id.tv_modifyRecommend_new));
        tap(m.findViewById(R.id.btn_modifyRecommend_save));
        server.await();
        assertEquals("1", apple.get("newGoodsCommendFlag"));
        // Hands the recommend screen's result intent back to the detail screen as if that screen
        // had finished with -111.
        Shadows.shadowOf(d).receiveResult(recommend, -111, Shadows.shadowOf(m).getResultIntent());
        // The screen answers by loading a javascript:cb(...) URL, so the last loaded URL holds the
        // answer. It must carry recommendCount "4", down from the 5 that was sent.
        String answer = Shadows.shadowOf((WebView) d.findViewById(R.id.webView_web)).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:cb(") && answer.contains("\"recommendCount\":\"4\""));
    }

    /** A link on the page to its own site opens in the page; a link to another site opens in the browser, not with the app bridge. */
    @Test
    public void linksToOtherSitesOpenInTheBrowser() throws Exception {
        GoodsDetailActivity d = open();
        WebView web = d.findViewById(R.id.webView_web);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A URL on the same site as the opened page, made by swapping selfGoodsInfo.html for
        // shop.html.
        String own = d.getIntent().getStringExtra("url").replace("selfGoodsInfo.html", "shop.html");
        // The client loads a same-site link in the WebView itself, so it becomes the last loaded
        // URL.
        client.shouldOverrideUrlLoading(web, own);
        assertEquals(own, Shadows.shadowOf(web).getLastLoadedUrl());
        // A link to another site leaves the WebView's last URL unchanged and starts an ACTION_VIEW
        // intent with that link as its data.
        client.shouldOverrideUrlLoading(web, "https://www.example.com/news.html");
        assertEquals(own, Shadows.shadowOf(web).getLastLoadedUrl());
        Intent browser = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news.html", browser.getDataString());
    }
}
