/*
 * Checks the shared plumbing the other tests lean on, under Robolectric: values written through
 * SpUtil and loaded into CommonData, the session that a ServerRule login gives later API calls,
 * and how HttpCallBack handles a reply with no body. Each test gets a fresh ServerRule through the
 * @Rule field.
 */
package com.shop.seller.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.SellerDeliveryInfoBean;
import com.shop.seller.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The shared rules the jobs rest on: stored login state, the session cookie, failed answers reaching onFailure. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @Rule public ServerRule server = new ServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void storedLoginStateIsReadBackAndClearedOnLogout() {
        SpUtil sp = new SpUtil(app);
        // Missing keys read back as their type's default: an empty string here, false and 0 below.
        assertEquals("", sp.getString("sellerId"));
        assertFalse(sp.getBoolean("sellerRegister"));
        // The two-argument getBoolean returns its given default when the key was never written.
        assertTrue(sp.getBoolean("inTryG", true));
        assertEquals(0, sp.getInt("gsf"));

        sp.saveData("sellerId", "s1");
        sp.saveData("sellerRegister", true);
        sp.saveData("gsf", 1);
        // init runs only after the saves, so its static fields take the values just stored.
        CommonData.init(app);
        assertEquals("s1", CommonData.sellerId);
        assertTrue(CommonData.sellerRegister);
        // A new SpUtil reads the value, showing it outlives the instance that wrote it.
        assertEquals(1, new SpUtil(app).getInt("gsf"));

        // clear resets the login keys in storage, not only the CommonData fields.
        CommonData.clear(app);
        assertEquals("", new SpUtil(app).getString("sellerId"));
        assertFalse(new SpUtil(app).getBoolean("sellerRegister"));
    }

    @Test
    public void callsAfterLoginCarryTheSession() throws Exception {
        // The login has to happen before the call so that the session is in place when the request
        // is sent.
        server.loggedIn();
        HttpResult<SellerDeliveryInfoBean> r = MerchantClientApi.getHttpInstance().getSellerDeliveryInfo().execute().body();
        assertNotNull(r);
        assertEquals("100", r.errorCode);
    }

    @Test
    public void anEmptyAnswerToastsAndReachesOnFailure() {
        // A one-element array lets the anonymous callback hand its argument back to the test.
        final HttpFailedData[] failed = new HttpFailedData[1];
        HttpCallBack<Object> callBack = new HttpCallBack<Object>(app, false) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
            }

            @Override
            public void onFailure(HttpFailedData errorData) {
                failed[0] = errorData;
            }
        };
        // onResponse is called directly with a successful Response whose body is null. The
        // callback must still toast and route the reply to onFailure.
        callBack.onResponse(null, Response.success((HttpResult<Object>) null));
        assertNotNull(failed[0]);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}
