/*
 * Checks each response for a session-expired result and tries to recover it for the knight
 * session. intercept reads a copy of the body through Gson. When errorCode is "1", it first
 * retries with CommonData.knightSessionId if the request carried a different cookie, then logs in
 * again by seller id, stores the new session id and retries once more. Locking on the shared
 * instance lets only one request at a time run this recovery.
 */
package com.shop.seller.common.http.interceptor;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.Constants;
import com.shop.seller.common.http.CommonApi;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.KnightBaseClient;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.SpUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class KnightSessionInterceptor implements Interceptor {
    public String TAG = KnightSessionInterceptor.class.getName();
    /**
     * Lazily created by instance(); intercept also locks on it.
     */
    public static KnightSessionInterceptor instance;

    public static KnightSessionInterceptor instance() {
        if (null == instance)
            instance = new KnightSessionInterceptor();
        return instance;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        String url = originRequest.url().toString();
        Response originResponse = chain.proceed(originRequest);
        //处理响应,判断是否过期等
        ResponseBody responseBody = originResponse.body();
        if (responseBody == null) {
            return originResponse;
        }
        BufferedSource source = responseBody.source();
        // Buffers the whole body and reads a clone, so the response handed on keeps its full body;
        // a declared charset wins over UTF-8.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = IOUtils.UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(IOUtils.UTF8);
        }
        String bodyString = null;
        if (charset != null) {
            bodyString = buffer.clone().readString(charset);
        }
        HttpResult httpResult;
        try {
            // A body Gson cannot parse is passed through untouched.
            httpResult = new Gson().fromJson(bodyString, HttpResult.class);
        } catch (JsonParseException e) {
            return originResponse;
        }
        String request_url = originRequest.url().encodedPath();
        Log.e("Api", "------------>request" + " start>" + "   request_url=" + request_url);
        if (httpResult == null) {
            return originResponse;
        }
        // While one request re-logs in, others wait here and afterward find that their cookie
        // differs from the new session id, so they take the cheaper retry below.
        synchronized (instance()) {
            // Only errorCode "1" means expired; other codes return the response unchanged.
            if (!"1".equals(httpResult.errorCode)) {
                return originResponse;
            }
            //超时处理
            Log.d(TAG, "==url:" + url + "\n超时，开始处理重新登录");
            //拼装请求，重新请求
            String oldSession = originRequest.header("Cookie");
            // For cookie "JSESSIONID=abc" and knightSessionId "xyz", stripping the prefix leaves
            // "abc", which lacks "xyz", so the request is repeated with "JSESSIONID=xyz". A
            // request already using the current session goes straight to re-login.
            if (oldSession != null && !oldSession.replace("JSESSIONID=", "")
                 .contains(CommonData.knightSessionId)) {
                Log.d(TAG,
                      "==url:" + url + "\n超时，重新拼装请求头");
                Request newSessionRequest = originRequest.newBuilder()
                 .removeHeader("Cookie")
                 .header("Cookie", "JSESSIONID=" + CommonData.knightSessionId)
                 .build();
                Response newSessionResponse = chain.proceed(newSessionRequest);
                // The retried body is checked under the lowercase key "errorcode" via fastjson. An
                // unparseable body yields the first response, and any code but "1" yields the
                // retry.
                JSONObject jsonObject = getRequestResultJsonObj(newSessionResponse);
                if (jsonObject == null) {
                    return originResponse;
                }
                String errorcode = jsonObject.getString("errorcode");
                if (!"1".equals(errorcode)) {
                    return newSessionResponse;
                }
            }
            //请求超时，重登录
            Activity lastActivity = ActivityUtil.getLastActivity();
            // Without an activity there is nothing to save preferences through, so the expired
            // response is returned.
            if (lastActivity != null) {
                // Logs in again synchronously while holding the lock, against the dispatch
                // server's sellerLogin endpoint.
                HttpResult body = CommonApi.getHttpInstance()
                 .sellerLogin(KnightBaseClient.INSTANCE.getSHOP_DISPATCH_SERVER()
                               + "loginController/sellerLogin.do", CommonData.sellerId,
                              Constants.SYSTEM_TYPE, "1")
                 .execute()
                 .body();
                // On "100" the data is cast to a fastjson JSONObject for sessionId, which is kept
                // in CommonData and in preferences under "knightSessionId" before the request is
                // retried. That retry is returned whatever its result.
                if (body != null && "100".equals(body.errorCode)) {
                    Log.d(TAG, "==intercept拦截器重新登录成功");
                    JSONObject jsonObj = (JSONObject) body.data;
                    CommonData.knightSessionId = jsonObj.getString("sessionId");
                    SpUtil spUtil = new SpUtil(lastActivity);
                    spUtil.saveData("knightSessionId", CommonData.knightSessionId);
                    Request newSessionRequest = originRequest.newBuilder()
                     .removeHeader("Cookie")
                     .header("Cookie", "JSESSIONID=" + CommonData.knightSessionId)
                     .build();
                    Response newSessionResponse = chain.proceed(newSessionRequest);
                    JSONObject jsonObject = getRequestResultJsonObj(newSessionResponse);
                    Log.d(TAG, "==url:" + url + "\n登陆后发起请求结果:" + jsonObject);
                    return newSessionResponse;
                }
            }
        }
        Log.e("Api", "------------>request" + " end>" + "   request_url=" + request_url);
        return originResponse;
    }

    /**
     * Parses a response body as fastjson with the same buffer-and-clone steps as intercept,
     * leaving it readable. Returns null with no body or on JSONException.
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
