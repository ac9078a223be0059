/*
 * Exercises the app's own HTTP stack (the CommonApi and MerchantClientApi clients,
 * HttpUtilsV2.handleObservable, NetResultObserver) and LoginUtil against the server that
 * ServerRule runs. After each call the test checks what ended up in the static CommonData. logIn
 * is the path the first two tests share: it subscribes an observer whose success path saves the
 * seller through LoginUtil and whose failure path stores the HttpFailedData in failed, and then
 * awaits the server. The third test expires the session on the server and expects one synchronous
 * call to come back answered, with the client having renewed the session on its own.
 */
package com.shop.seller.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.LoginUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.HomepageSellerShopInfo;
import com.shop.seller.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** The app's own Retrofit client, observer and LoginUtil against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginAgainstServerTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * The application context serves both NetResultObserver and LoginUtil.saveSellerInfo.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the anonymous observer write its result back. It stays null when
     * the login succeeds.
     */
    private final HttpFailedData[] failed = new HttpFailedData[1];

    /**
     * Only the phone and password vary between calls; the positional arguments after them are the
     * same fixed values on every login.
     */
    private void logIn(String phone, String pwd) {
        HttpUtilsV2.handleObservable(CommonApi.getHttpInstance().userLogin(phone, pwd, Constants.SYSTEM_TYPE, "", "1", "",
                "0", "0", "", "", "")).subscribe(new NetResultObserver<LoginBean>(app) {
            @Override
            public void onSuccess(LoginBean data, String code, String message) {
                // Saving here fills the CommonData fields that the first test asserts: sellerId,
                // sellerPhone, userType, sellerRegister and sessionId.
                LoginUtil.saveSellerInfo(app, data, phone, pwd);
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // The failure data is kept unchanged, so the test can compare the server's own
                // code and message.
                failed[0] = data;
            }
        });
        // subscribe returns before the request completes; awaiting here lets the response and its
        // callback run before the caller asserts.
        server.await();
    }

    @Test
    public void aRegisteredSellerLogsInAndTheAppKeepsWhatRegistrationSaved() throws Exception {
        String phone = "13912345678";
        // execute() runs the request synchronously on this thread. The code in the body must match
        // the code the server recorded for the phone in smsCodes.
        String code = CommonApi.getHttpInstance().sendShortMessage(phone, Constants.SYSTEM_TYPE, "0").execute().body().data.identifyingCode;
        assertEquals(server.state().smsCodes.get(phone), code);
        // Registration also runs synchronously, and its sellerId is the value the later login must
        // restore into CommonData.
        String sellerId = MerchantClientApi.getHttpInstance().userRegister(phone, "pw1234", Constants.SYSTEM_TYPE, "", "1", "",
                "0", "0", "", "024").execute().body().data.sellerId;

        logIn(phone, "pw1234");

        assertNull(failed[0]);
        assertEquals(sellerId, CommonData.sellerId);
        assertEquals(phone, CommonData.sellerPhone);
        // A seller who has just registered is expected to come back with userType "8800".
        assertEquals("8800", CommonData.userType);
        assertFalse(CommonData.sellerRegister); // no shop set up yet: the app goes on to H5(setUpShop)
        // assertSame requires the session the app now holds to resolve to the very seller object
        // that registration created, not just to one with an equal id.
        assertSame(server.state().seller(sellerId), server.state().sessionSeller(CommonData.sessionId, false));
    }

    @Test
    public void aWrongPasswordGetsTheServersFailureAndTheAppShowsItsMessage() {
        // newSeller creates a seller without logging in, so the only session the test produces
        // would come from logIn.
        State.Seller s = server.newSeller();

        logIn(s.phone, "wrong");

        // The server's failure code "0" and its message reach onFailure unchanged.
        assertEquals("0", failed[0].errorCode);
        assertEquals("账号或密码错误", failed[0].message);
        // NetResultObserver shows the same failure message as a toast, with no code in the test
        // doing so.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", CommonData.sellerId);
    }

    @Test
    public void anExpiredSessionIsRenewedByTheAppsInterceptorAndTheCallAnswered() throws Exception {
        // loggedIn leaves a valid session id in CommonData.sessionId, which is saved next so it
        // can be compared later.
        State.Seller s = server.loggedIn();
        String expired = CommonData.sessionId;
        // A bare created Activity is added to ActivityUtil's list, so an activity is present while
        // the renewal happens.
        ActivityUtil.addActivity(Robolectric.buildActivity(Activity.class).create().get());
        // Once expired, the session id the app holds is no longer accepted by the server.
        server.state().expireSessions();

        // A single synchronous call is made. Its body is what comes back after the interceptor has
        // renewed the session, because the test never resends the request.
        HttpResult<HomepageSellerShopInfo> r = MerchantClientApi.getHttpInstance().getHomePageSellerShopInfo().execute().body();

        assertEquals("100", r.errorCode);
        assertEquals("测试小店", r.data.shopName);
        assertNotEquals(expired, CommonData.sessionId);
        // The renewed session belongs to the same seller object as the expired one.
        assertSame(s, server.state().sessionSeller(CommonData.sessionId, false));
    }
}
