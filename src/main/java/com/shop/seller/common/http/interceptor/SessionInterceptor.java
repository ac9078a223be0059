/*
 * Detects a session-expired response on any request and tries to recover the seller session.
 * intercept parses a copy of the body with fastjson. On errorcode "1" it retries with the current
 * CommonData.sessionId when the request carried an older cookie; otherwise it logs in again with
 * the stored phone and password, saves the result, broadcasts a login event and retries. If
 * re-login fails it opens the login screen and returns the expired response.
 */
package com.shop.seller.common.http.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.DeviceIdUtil;
import com.shop.seller.common.utils.LoginUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.ToastUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 登陆超时拦截器
 *
 */
@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class SessionInterceptor implements Interceptor {

    public String TAG = SessionInterceptor.class.getName();

    public static SessionInterceptor instance;

    public static SessionInterceptor instance() {
        if (null == instance)
            instance = new SessionInterceptor();
        return instance;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request originRequest = chain.request();
        String url = originRequest.url().toString();
        Response originResponse = chain.proceed(originRequest);
        //处理响应,判断是否过期等
        final JSONObject httpResult = getRequestResultJsonObj(originResponse);
        Log.d(TAG, "==url:" + url + "\nhttpResult:" + httpResult);
        if (httpResult == null) {
            return originResponse;
        }

        // Locked on the class object, so all instances share one lock. A request that waited here
        // while another re-logged in finds its cookie stale and takes the cheaper retry below.
        synchronized (SessionInterceptor.class) {
            String errorcode = httpResult.getString("errorcode");
            // Only "1" means expired; a null errorcode or any other value passes the response
            // through.
            if (!"1".equals(errorcode)) {
                return originResponse;
            }
            //超时处理
            Log.d(TAG, "==url:" + url + "\n超时，开始处理重新登录");
            //拼装请求，重新请求
            String oldSession = originRequest.header("Cookie");
            // For cookie "JSESSIONID=abc" and sessionId "xyz", stripping the prefix leaves "abc",
            // which lacks "xyz", so the request is sent again with the newer session. A request
            // that already used the current session goes straight to re-login.
            if (oldSession != null && !oldSession.replace("JSESSIONID=", "").contains(CommonData.sessionId)) {
                Log.d(TAG, "==url:" + url + "\n超时，重新拼装请求头");
                Request newSessionRequest = originRequest.newBuilder().removeHeader("Cookie").header("Cookie", "JSESSIONID=" + CommonData.sessionId).build();
                Response newSessionResponse = chain.proceed(newSessionRequest);
                JSONObject jsonObject = getRequestResultJsonObj(newSessionResponse);
                // An unreadable retry body yields the first response, and any code but "1" yields
                // the retry.
                if(jsonObject == null){
                    return originResponse;
                }
                errorcode = jsonObject.getString("errorcode");
                if (!"1".equals(errorcode)) {
                    return newSessionResponse;
                }
            }
            //请求超时，重登录
            final Activity lastActivity = ActivityUtil.getLastActivity();
            Log.d(TAG, "==url:" + url + "\nlastActivity:" + lastActivity);
            // Without an activity there is no context for preferences or UI, so the expired
            // response is returned.
            if (lastActivity != null) {
                Log.d(TAG, "==url:" + url + "\n超时,走重新登录接口");
                String loginId = CommonData.sellerPhone;
                SpUtil spUtil = new SpUtil(lastActivity);
                // Re-login reuses the phone held in CommonData and the password saved in
                // preferences under "sellerPwd", along with device, version and location details.
                String loginPwd = spUtil.getString("sellerPwd");
                String pushId = CommonData.pushId;
                String appVer = DeviceIdUtil.getAppVersion(lastActivity);
                String longitude = String.valueOf(CommonData.Longitude);
                String latitude = String.valueOf(CommonData.Latitude);
                String deviceId = DeviceIdUtil.getDeviceId();
                String phoneModel = Build.MODEL;
                String sysver = Build.VERSION.RELEASE;
                // Runs synchronously on the calling network thread while the lock is held, so
                // other requests wait for it.
                final HttpResult body = CommonApi.getHttpInstance().userLoginInterceptor(loginId, loginPwd, Constants.SYSTEM_TYPE, pushId, "1", appVer, longitude, latitude, deviceId, phoneModel, sysver).execute().body();
                if (body != null) {
                    if ("100".equals(body.errorCode)) {
                        // Stores the new login and sends a "login" broadcast flagged reLogin true.
                        LoginUtil.saveSellerInfo(lastActivity, (LoginBean) body.data, loginId, loginPwd);
                        // 发送登陆广播
                        Intent intent = new Intent();
                        intent.setAction("login");
                        intent.putExtra("reLogin", true);
                        lastActivity.sendBroadcast(intent);
                        Log.d(TAG, "==url:" + url + "\nintercept拦截器重新登录成功,重新拼装请求");
                        //重新拼装请求
                        Request newSessionRequest = originRequest.newBuilder().removeHeader("Cookie").header("Cookie", "JSESSIONID=" + CommonData.sessionId).build();
                        Response newSessionResponse = chain.proceed(newSessionRequest);
                        JSONObject jsonObject = getRequestResultJsonObj(newSessionResponse);
                        Log.d(TAG, "==url:" + url + "\n登陆后发起请求结果:" + jsonObject);
                        return newSessionResponse;
                    } else {
                        // Navigation and a toast with the server's message are posted to the UI
                        // thread, since this runs on a network thread; the expired response is
                        // still returned.
                        lastActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ARouter.getInstance().build("/app/LoginRegisterActivity").navigation();
                                ToastUtil.show(lastActivity, body.message);
                            }
                        });
                    }
                } else {
                    // A missing login body gets the same handling with a fixed failure message.
                    lastActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ARouter.getInstance().build("/app/LoginRegisterActivity").navigation();
                            ToastUtil.show(lastActivity, "重新登录失败");
                        }
                    });
                }
            }
        }
        return originResponse;
    }

    /**
     * Buffers the whole body, reads a clone in the declared charset or UTF-8, and parses it with
     * fastjson, leaving the body readable. Returns null when there is no body or parsing throws
     * JSONException.
     */
    public final JSONObject getRequestResultJsonObj(Response httpResponse) throws IOException {
        ResponseBody responseBody = httpResponse.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            okio.Buffer buffer = source.buffer();
            Charset charset = IOUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(IOUtils.UTF8);
            }
            String bodyString = null;
            if (charset != null) {
                bodyString = buffer.clone().readString(charset);
            }
            try {
                return JSON.parseObject(bodyString);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

}
