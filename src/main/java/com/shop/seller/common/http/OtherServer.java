/*
 * Declares a Retrofit service with three GET endpoints: H5 URL info for an app key, a version
 * check for an app type and version, and adverts filtered by advert type, system type and city.
 * Each wraps its data in HttpResult.
 */
package com.shop.seller.common.http;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.bean.AdverBean;
import com.shop.seller.common.bean.H5Bean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OtherServer {

    @GET("apph5ConfigController/getUrlInfo.do")
    Call<HttpResult<H5Bean>> getUrlInfo(
          @Query("appKey") String appKey);

    /**
     * The version result arrives as a raw fastjson JSONObject, so callers read its fields by name.
     */
    @GET("appVersionController/checkAppVersion.do")
    Call<HttpResult<JSONObject>> checkAppVersion(@Query("appType") String appType,
                                                 @Query("appVer") String appVer);

    @GET("appAdvertInfoController/findAppAdvertInfo.do")
    Call<HttpResult<List<AdverBean>>> findAppAdvertInfo(@Query("advertType") String advertType,
                                                        @Query("systemType") String systemType,
                                                        @Query("cityId") String cityId);
}
