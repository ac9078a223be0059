/*
 * Drives the seller app's start-up flows under Robolectric against the stub server held by
 * ServerRule: the launch-image carousel, push registration at process start, the location service,
 * the web page's JavaScript bridge, and picking and cropping pictures. Each test first seeds the
 * server's State (adverts, sellers) or a stored login through Screens.loggedIn. It then builds an
 * activity and calls server.await so the app's requests are answered before anything is asserted.
 * The bridge helpers call the JSInterface registered on the WebView under the name app directly.
 * They read the app's replies as the last javascript: URL that WebView loaded.
 */
package com.shop.seller.start;

import static com.shop.seller.start.Screens.idle;
import static com.shop.seller.start.Screens.loggedIn;
import static com.shop.seller.start.Screens.opened;
import static com.shop.seller.start.Screens.withText;
import static com.shop.seller.testing.ServerRule.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.activity.PhotoBrowseActivity;
import com.shop.seller.common.utils.BrowseImageUtil;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.testing.ServerRule;
import com.shop.seller.ui.activity.LoginActivity;
import com.shop.seller.ui.activity.LoginRegisterActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.PaymentDeskActivity;
import com.shop.seller.wrapper.MerchantClientApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

/** START jobs: welcome carousel, process start, location, the web bridge, pictures. */
@RunWith(RobolectricTestRunner.class)
public class StartJobs2Test {
    /**
     * JUnit builds a fresh test instance for each method, so every test gets its own stub server
     * and State.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The Robolectric application, used by the helpers for preferences, started services and the
     * cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeds one launch image into the stub server's advert list; the image URL is built on the
     * server's root, so the picture at ad/<id>.png is fetched from the test server.
     */
    private void advert(String id) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", id);
        ad.put("advertType", "4201");
        ad.put("cityId", "024");
        ad.put("imageAddress", server.server().root() + "ad/" + id + ".png");
        server.state().adverts.add(ad);
    }

    /**
     * Marks the agreement pop-up as already handled so no AgreementDialog covers the welcome
     * screen, then waits for its advert request.
     */
    private LoginRegisterActivity welcome() {
        new CommonSpUtil(app).saveData("agreementPop", false);
        LoginRegisterActivity w = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // The carousel's adapter depends on the server's answer, so the tests only look at it
        // after this wait.
        server.await();
        return w;
    }

    /** START-05: the welcome screen shows the server's launch images; a finished login closes it. */
    @Test
    public void welcomeCarouselThenLoginCloses() {
        advert("a1");
        advert("a2");
        LoginRegisterActivity w = welcome();
        // Two server adverts give the server-image adapter and one indicator dot per image.
        assertTrue(w.viewPager.getAdapter() instanceof LoginRegisterActivity.MyViewPagerAdapter);
        assertEquals(2, w.mIndicator.getChildCount());
        tap(w.loginBtn);
        // The login screen is started for result with request code 100.
        ShadowActivity.IntentForResult login = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        // receiveResult matches the request by its intent and delivers result code 100 with no
        // data; the welcome screen finishes on it.
        shadowOf(w).receiveResult(login.intent, 100, null);
        assertTrue(w.isFinishing());
    }

    /** Without launch images on the server the four built-in pictures turn. */
    @Test
    public void welcomeCarouselFallsBackToBuiltInImages() {
        LoginRegisterActivity w = welcome();
        // With an empty advert list the demo adapter is used, with one dot for each of its four
        // pictures.
        assertTrue(w.viewPager.getAdapter() instanceof LoginRegisterActivity.MyViewPagerDemoAdapter);
        assertEquals(4, w.mIndicator.getChildCount());
    }

    /** START-07: the process registers with push and opens the database; the login then hands the server the client id. */
    @Test
    public void processStartRegistersPush() {
        // Runs pending main-looper work left by application start before the push client id is
        // read.
        idle();
        String clientId = PushManager.getInstance().getClientid(app);
        // The same non-empty id must appear in CommonData.pushId and in the stored pushId
        // preference.
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, CommonData.pushId);
        assertEquals(clientId, new SpUtil(app).getString("pushId"));
        // A non-null DAO shows the application's database session exists.
        assertNotNull(MerchantClientApplication.getDaoSession().getSystemMessageEntityDao());

        State.Seller s = server.state().addSeller("13810000001", "pwd123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_accountInput)).setText(s.phone);
        ((EditText) login.findViewById(R.id.et_input_passwordInput)).setText("pwd123");
        ((CheckBox) login.findViewById(R.id.cb_input_agreement)).setChecked(true);
        tap(login.findViewById(R.id.btn_login_longinIn));
        server.await();
        // The stub server records the pushId the login request carried on the seller's info map.
        assertEquals(clientId, s.info.get("pushId"));
    }

    /** START-08: screens start the location service until a fix is known; the first good fix sets the city and stops it. */
    @Test
    public void locationFixSetsCityAndStops() {
        // A stored session keeps MainActivity open instead of sending it to the welcome screen.
        loggedIn(server, "13810000002", "pwd123");
        // Latitude zero counts as no fix yet, so the activity starts the location service.
        CommonData.Latitude = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        server.await();
        // Robolectric records started services instead of running them, and the recorded intent is
        // used to build the service by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());

        // Only onCreate runs here, so the service's start command never runs.
        LocationService service = Robolectric.buildService(LocationService.class, start).create().get();
        // the SDK's client, not started here: its fixes are handed to the listener as the SDK does
        service.mLocationClient = new AMapLocationClient(app);
        // A fix with a non-zero error code must leave the service running and the latitude
        // unchanged.
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(12);
        service.onLocationChanged(failed);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(0, CommonData.Latitude, 0);

        // A fix with error code 0 stores the coordinates and city code in CommonData and the area
        // preference, and the service stops itself.
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setLatitude(41.8);
        fix.setLongitude(123.4);
        fix.setCityCode("024");
        service.onLocationChanged(fix);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(41.8, CommonData.Latitude, 1e-9);
        assertEquals("024", CommonData.cityID);
        assertEquals("024", new SpUtil(app).getString("area"));
        // CommonData's fields are static and outlive this test, so the coordinates go back to
        // zero.
        CommonData.Latitude = 0;
        CommonData.Longitude = 0;
    }

    /**
     * Opens the generic web screen on a page served by the stub server; setup() runs create, start
     * and resume.
     */
    private ActivityController<GeneralWebViewActivity> web() {
        Intent i = new Intent(app, GeneralWebViewActivity.class).putExtra("url", server.server().root() + "h5/page.html");
        return Robolectric.buildActivity(GeneralWebViewActivity.class, i).setup();
    }

    /**
     * Sends a message as the page's script would: a JSON object with jumpControl as the action
     * code, params, and an optional callBack name. idle then runs whatever the app posted to the
     * main thread.
     */
    private static void js(GeneralWebViewActivity page, String json) {
        WebView wv = page.findViewById(R.id.webView_web);
        ((JSInterface) shadowOf(wv).getJavascriptInterface("app")).appMethod(json);
        idle();
    }

    /**
     * The app answers the page by loading a javascript: URL that calls the callback, so the last
     * loaded URL is the latest reply.
     */
    private static String lastJs(GeneralWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView_web)).getLastLoadedUrl();
    }

    /** START-09: the page sets the title, reads the session, pays through the pay desk and closes itself. */
    @Test
    public void webBridgeCodes() {
        loggedIn(server, "13810000003", "pwd123");
        GeneralWebViewActivity page = web().get();
        // Code 1100 sets the screen title from params.title.
        js(page, "{\"jumpControl\":\"1100\",\"params\":{\"title\":\"店铺认证\"}}");
        withText(page.getWindow().getDecorView(), "店铺认证");
        // Code 1115 replies through the named callback with the session id that loggedIn stored.
        js(page, "{\"jumpControl\":\"1115\",\"params\":{},\"callBack\":\"onSession\"}");
        assertTrue(lastJs(page).startsWith("javascript:onSession("));
        assertTrue(lastJs(page).contains(CommonData.sessionId));

        // Code 1101 starts the pay desk for result with the order id. The answer, result code -111
        // with code 100, must reach onPay as 支付成功.
        js(page, "{\"jumpControl\":\"1101\",\"params\":{\"orderId\":\"o9\",\"totalPrice\":\"12.50\"},\"callBack\":\"onPay\"}");
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PaymentDeskActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("o9", pay.intent.getStringExtra("orderId"));
        shadowOf(page).receiveResult(pay.intent, -111, new Intent().putExtra("code", "100"));
        idle();
        assertTrue(lastJs(page).startsWith("javascript:onPay(") && lastJs(page).contains("支付成功"));

        // An unknown code leaves the page open; 1103 finishes it.
        js(page, "{\"jumpControl\":\"9999\",\"params\":{}}");
        assertFalse(page.isFinishing());
        js(page, "{\"jumpControl\":\"1103\",\"params\":{}}");
        assertTrue(page.isFinishing());
    }

    /** The page's own requests go through the app's client with its session; the server acts on them. */
    @Test
    public void webBridgeRelaysRequestToServer() {
        State.Seller s = loggedIn(server, "13810000004", "pwd123");
        s.info.put("checkStatus", "1603");
        GeneralWebViewActivity page = web().get();
        // Code 1120 hands url, method, body and headers to the app, which sends them with its own
        // client. The stub server then sets openingStatus from the body.
        js(page, "{\"jumpControl\":\"1120\",\"callBack\":\"onRelay\",\"params\":{\"url\":\"" + server.server().root()
                + "sellerController/updateOpeningStatus.do\",\"method\":\"POST\",\"body\":\"openingStatus=1701\",\"headers\":[]}}");
        server.await();
        assertEquals("1701", s.info.get("openingStatus"));
        assertTrue(lastJs(page).startsWith("javascript:onRelay(") && lastJs(page).contains("成功"));
    }

    /**
     * Writes a blank 40 by 30 PNG into the cache directory so the picker and crop screens work on
     * real files; ImageItem carries the absolute path.
     */
    private static String png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /** START-10: the page asks for cropped pictures; the album's picks go through the crop screen back to the page. */
    @Test
    public void webPagePicksAndCropsPictures() throws Exception {
        loggedIn(server, "13810000005", "pwd123");
        GeneralWebViewActivity page = web().get();
        // Code 1113 with count 2 and clipFlag 1 opens the album picker for result.
        js(page, "{\"jumpControl\":\"1113\",\"callBack\":\"onPics\",\"params\":{\"type\":1,\"count\":2,\"clipFlag\":1,\"clipWidth\":1,\"clipHeight\":1}}");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>(Arrays.asList(new ImageItem(png("p1.png")), new ImageItem(png("p2.png"))));
        // The album answers with two ImageItems under extra_result_items.
        shadowOf(page).receiveResult(album.intent, -111, new Intent().putExtra("extra_result_items", picked));

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // Because clipping was asked for, the picks go on to the crop screen with request code
        // 110.
        assertEquals(110, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The give-up button is checked to be at least 40dp high, then tapped once per picked
        // picture. Giving up keeps each original path, so the result list equals both picked
        // paths, in order.
        tap(Screens.tall(cropper.findViewById(R.id.btn_cropImage_giveUp)));
        tap(cropper.findViewById(R.id.btn_cropImage_giveUp));
        assertTrue(cropper.isFinishing());
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals(-111, shadowOf(cropper).getResultCode());
        assertEquals(Arrays.asList(picked.get(0).path, picked.get(1).path), cropped.getStringArrayListExtra("cropImagePathList"));

        // The app reads the files off the main thread before it calls onPics with base64 PNG data
        // under image1, so awaitJs is used instead of idle.
        shadowOf(page).receiveResult(crop.intent, -111, cropped);
        String pics = awaitJs(page, "onPics");
        assertTrue(pics.contains("image1") && pics.contains("data:image/png;base64,"));

        // the page then has the second picture uploaded to the object store
        JSONObject item = new JSONObject();
        // The 1114 call's imgCodes parameter is a JSON array serialised to a string, and its one
        // element is itself a serialised item naming image1 and the key prefix web/.
        item.put("imgCode", "image1");
        item.put("upLoadUrl", "web/");
        JSONObject params = new JSONObject();
        params.put("imgCodes", new JSONArray(Arrays.<Object>asList(item.toJSONString())).toJSONString());
        JSONObject call = new JSONObject();
        call.put("jumpControl", "1114");
        call.put("callBack", "onUpload");
        call.put("params", params);
        js(page, call.toJSONString());
        String upload = awaitJs(page, "onUpload");
        // The reply is a javascript: call, so the JSON between its first { and last } is parsed to
        // reach data[0].imgPath.
        String key = JSON.parseObject(upload.substring(upload.indexOf('{'), upload.lastIndexOf('}') + 1))
                .getJSONArray("data").getJSONObject(0).getString("imgPath");
        assertTrue(key.startsWith("web/"));
        // The stub server keeps uploaded bytes in its objects map under the returned key.
        assertTrue(server.state().map("objects", "*").get(key) instanceof byte[]);
    }

    /** Waits for the page's callback that the app calls from its own threads. */
    private static String awaitJs(GeneralWebViewActivity page, String callBack) throws InterruptedException {
        // Polls for up to 15 seconds, every 20 ms, running the main looper each time so replies
        // posted from other threads reach the WebView. The assertion after the loop fails the test
        // on timeout.
        for (long end = System.currentTimeMillis() + 15_000; !lastJs(page).startsWith("javascript:" + callBack + "(") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(lastJs(page).startsWith("javascript:" + callBack + "("));
        return lastJs(page);
    }

    /** Browsing pictures opens at the one tapped, counts them, and a tap closes the browser. */
    @Test
    public void browsePictures() {
        loggedIn(server, "13810000006", "pwd123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting at index 1 of three paths should show the second picture, hence 2/3.
        BrowseImageUtil.browseBigImage(main, new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")), null, 1);
        PhotoBrowseActivity browser = opened(main, PhotoBrowseActivity.class);
        assertEquals("2/3", browser.txt_browseImg_index.getText().toString());
        // Lets the pager lay out its pages before its first child is tapped.
        idle();
        tap(browser.pager_browseImg.getChildAt(0));
        assertTrue(browser.isFinishing());
    }
}
