/*
 * Declares the Retrofit endpoints for SMS codes, seller login and free-form requests. Each method
 * only describes a request: nothing is sent until the returned Call is executed or enqueued, or
 * the Observable is subscribed. Paths without a leading slash resolve against the base URL of the
 * Retrofit instance that created the proxy.
 */
package com.shop.seller.common.http;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.bean.VerificationCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CommonService {


    @FormUrlEncoded
    @POST("userSmsController/sendShortMessage.do")
    Call<HttpResult<VerificationCodeBean>> sendShortMessage(@Field("sellerPhone") String phone,
                                                            @Field("systemType") String systemtype,
                                                            @Field("sendType") String sendtype);


    /**
     * Same login request as userLoginInterceptor, returned as an Observable so callers can chain
     * it with RxJava schedulers, for example through HttpUtilsV2.handleObservable.
     */
    @FormUrlEncoded
    @POST("loginController/login.do")
    Observable<HttpResult<LoginBean>> userLogin(@Field("sellerPhone") String phone,
                                                      @Field("sellerPwd") String pwd,
                                                      @Field("systemType") String systemType,
                                                      @Field("pushId") String pushId,
                                                      @Field("dataVer") String dataVer,
                                                      @Field("appCode") String appCode,
                                                      @Field("userLon") String userLon,
                                                      @Field("userLat") String userLat,
                                                      @Field("deviceId") String deviceId,
                                                      @Field("phoneModel") String phoneModel,
                                                      @Field("phoneSystemCode") String phoneSystemCode);

    /**
     * Posts the same eleven form fields to the same path as userLogin but returns a Call, which
     * can run on the current thread with execute() or in the background with enqueue().
     */
    @FormUrlEncoded
    @POST("loginController/login.do")
    Call<HttpResult<LoginBean>> userLoginInterceptor(@Field("sellerPhone") String phone,
                                                      @Field("sellerPwd") String pwd,
                                                      @Field("systemType") String systemType,
                                                      @Field("pushId") String pushId,
                                                      @Field("dataVer") String dataVer,
                                                      @Field("appCode") String appCode,
                                                      @Field("userLon") String userLon,
                                                      @Field("userLat") String userLat,
                                                      @Field("deviceId") String deviceId,
                                                      @Field("phoneModel") String phoneModel,
                                                      @Field("phoneSystemCode") String phoneSystemCode);

    @GET
    Call<JSONObject> makeGetCall(@Url String url, @HeaderMap Map<String, String> headersMap, @QueryMap Map<String, Object> params);

    /**
     * Like makeGetCall, but sends requestBody unchanged, so its content type is whatever the
     * caller set on the RequestBody.
     */
    @POST
    Call<JSONObject> makePostCall(@Url String url, @HeaderMap Map<String, String> headersMap,
                                  @Body RequestBody requestBody);

    /**
     * Builds a GET to the given URL with sellerId, systemType and appCode as query parameters;
     * null values are left out of the query string.
     */
    @GET
    Call<HttpResult<JSONObject>> sellerLogin(@Url String url,
                                             @Query("sellerId") String sellerId,
                                             @Query("systemType") String systemType,
                                             @Query("appCode") String appCode);


}
