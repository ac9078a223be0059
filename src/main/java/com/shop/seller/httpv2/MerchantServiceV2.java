/*
 * Declares HTTP endpoints as a Retrofit interface that MerchantClientApiV2 turns into a proxy.
 * Each method returns an RxJava Observable that sends its request only when subscribed and emits
 * the decoded result wrapper. Three request styles appear: form posts built from @Field
 * parameters; JSON posts whose RequestBody the caller builds, declared with JSON headers; and GETs
 * whose @Query parameters go into the URL. Retrofit skips any @Field or @Query argument passed as
 * null, so null leaves a key out while "" sends it empty.
 */
package com.shop.seller.httpv2;

import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.HttpFlagCloudResult;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.http.bean.AddressFlagCloud;
import com.shop.seller.http.bean.CommonAddressList;
import com.shop.seller.http.bean.DeliveryInSameCityResult;
import com.shop.seller.http.bean.JhpsOrderBean;
import com.shop.seller.http.bean.JhpsOrderTrackingBean;
import com.shop.seller.http.bean.MainBusinessTypeList;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.http.bean.ShopDeliveryInfo;
import com.shop.seller.http.bean.SystemMessageBean;
import com.shop.seller.httpv2.bean.AccountInfoBean;
import com.shop.seller.httpv2.bean.DeliveryPayResponseBean;
import com.shop.seller.httpv2.bean.HistoryAddressBean;
import com.shop.seller.httpv2.bean.OpenPlatformResult;
import com.shop.seller.httpv2.bean.OrderCancelDetail;
import com.shop.seller.httpv2.bean.RechargeBean;
import com.shop.seller.httpv2.bean.RiderLocationBean;
import com.shop.seller.httpv2.bean.SettlementAccountBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths are relative, so each resolves against the base URL of the Retrofit instance that built
 * the proxy. userWithdraw posts withdrawCost as the text the caller formats, so 12.5 is sent as
 * whatever string was passed. findPushMessageList maps the Java pageSize to query key size and
 * pageNo to page; being ints, both are always sent, while a null queryDate is dropped.
 * updateMessage needs a caller-built RequestBody. updatePassword sends its two form fields in the
 * order listed.
 */
public interface MerchantServiceV2 {

    // 用户提现
    @FormUrlEncoded
    @POST("mineWalletController/userWithdraw")
    Observable<HttpResult<Object>> userWithdraw(
            @Field("platformType") String platformType,
            @Field("withdrawCost") String withdrawCost
    );

    //查询系统消息
    @GET("pushMessageController/findPushMessageList.do")
    Observable<HttpResult<SystemMessageBean>> findPushMessageList(
            @Query("queryDate") String queryDate,//	分页时间
            @Query("flag") String flag,//标识(0转单消息,1抢单消息,2系统消息)
            @Query("size") int pageSize,
            @Query("page") int pageNo
    );

    //查询系统消息--修改
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("jhpsMessageController/updateMessage")
    Observable<HttpResult<Object>> updateMessage(@Body RequestBody body);

    /*
    修改密码
     */
    @POST("loginController/updatePwd.do")
    @FormUrlEncoded
    Observable<HttpResult<LoginBean>> updatePassword(
            @Field("sellerPhone") String sellerPhone,
            @Field("sellerPwd") String sellerPwd
    );


    /**
     * getSendMethod and openPlatfrom below take the same sender, receiver, cargo and fee fields in
     * the same order, so one set of values can feed both calls; openPlatfrom adds preJhpsOrderId,
     * platformId and openType. Every value is a String, so coordinates and primeCost travel
     * exactly as the caller formats them, e.g. primeCost "12.50". Passing null for an optional
     * field such as remark or cargoWeight leaves that key out of the form entirely.
     */
    @GET("orderSameCityController/findMainBusinessTypeList.do")
    Observable<HttpResult<MainBusinessTypeList>> findMainBusinessTypeList();

    /*
    获取商家支持的配送平台
     */
    @FormUrlEncoded
    @POST("jhpsPlatformController/getAllPlatformSendMethod.do")
    Observable<HttpResult<MakeOrderBean.DataDTO>> getSendMethod(
            @Field("bsOrderId") String bsOrderId,//非空
            @Field("senderName") String senderName,//非空
            @Field("senderPhone") String senderPhone,//非空
            @Field("senderAddress") String senderAddress,//非空
            @Field("senderAddressDetail") String senderAddressDetail,//非空
            @Field("sendAddressLon") String sendAddressLon,//不空
            @Field("sendAddressLat") String sendAddressLat,//不空
            @Field("receiverName") String receiverName,//	非空
            @Field("receiverPhone") String receiverPhone,//非空
            @Field("receiverAddress") String receiverAddress,//	非空
            @Field("receiverAddressDetail") String receiverAddressDetail,//	非空
            @Field("receiverLon") String receiverLon,
            @Field("receiverLat") String receiverLat,
            @Field("businessCode") String businessCode,
            @Field("businessName") String businessName,
            @Field("primeCost") String primeCost,//0.01-9999.99 单位元
            @Field("cargoNum") String cargoNum,//	不空
            @Field("cargoWeight") String cargoWeight,
            @Field("remark") String remark,//	可空 最大255
            @Field("dispatchCost") String dispatchCost,
            @Field("cityId") String cityId,
            @Field("sendTime") String sendTime
    );

    /**
     * deliveryInSameCity decodes a list of DeliveryInSameCityResult inside HttpResult from a
     * caller-built JSON body. For openPlatfrom, since Retrofit skips null fields, passing null for
     * openType sends no openType key, while "" sends the key with an empty value; this matters
     * given the first-open versus repeat-open rule noted beside it. preCancel posts id and status
     * as form text. getAccountInfo, like getSettlementAccount and rechargeCenter, is a POST with
     * no parameters, so Retrofit sends an empty request body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("bsOrderDistributionController/deliveryInSameCity")
    Observable<HttpResult<List<DeliveryInSameCityResult>>> deliveryInSameCity(@Body RequestBody body);


    /*
    同城配送调用第三方接口
     */
    @FormUrlEncoded
    @POST("jhpsPlatformController/openDistributionPlatformByUser.do")
    Observable<HttpResult<OpenPlatformResult>> openPlatfrom(
            @Field("bsOrderId") String bsOrderId,//非空
            @Field("preJhpsOrderId") String preJhpsOrderId,
            @Field("platformId") String platformId,//开启的配送方
            @Field("openType") String openType,//如果首次开启,此字段为空,重复开启,为平台返回的转换价格密钥
            @Field("senderName") String senderName,//非空
            @Field("senderPhone") String senderPhone,//非空
            @Field("senderAddress") String senderAddress,//非空
            @Field("senderAddressDetail") String senderAddressDetail,//非空
            @Field("sendAddressLon") String sendAddressLon,//不空
            @Field("sendAddressLat") String sendAddressLat,//不空
            @Field("receiverName") String receiverName,//	非空
            @Field("receiverPhone") String receiverPhone,//非空
            @Field("receiverAddress") String receiverAddress,//	非空
            @Field("receiverAddressDetail") String receiverAddressDetail,//	非空
            @Field("receiverLon") String receiverLon,
            @Field("receiverLat") String receiverLat,
            @Field("businessCode") String businessCode,
            @Field("businessName") String businessName,
            @Field("primeCost") String primeCost,//0.01-9999.99 单位元
            @Field("cargoNum") String cargoNum,//	不空
            @Field("cargoWeight") String cargoWeight,
            @Field("remark") String remark,//	可空 最大255
            @Field("dispatchCost") String dispatchCost,//估算配送费,没用可传空
            @Field("cityId") String cityId,
            @Field("sendTime") String sendTime
    );

    /*
    取消订单status 1：VIP客户取消，联系平台，请平台处理；2：超时未接单
     */
    @FormUrlEncoded
    @POST("myMailController/preCancellation")
    Observable<HttpResult<Object>> preCancel(
            @Field("id") String id,
            @Field("status") String status
    );

    /*
    商家端个人中心账户信息查询
     */
    @POST("mineWalletController/getAccountInfo")
    Observable<HttpResult<AccountInfoBean>> getAccountInfo();

    @GET("orderSameCityController/getSellerShopDeliveryInfo.do")
    Observable<HttpResult<ShopDeliveryInfo>> getSellerShopDeliveryInfo();
    /*
    查询同城订单
     */
    @GET("myMailController/selectJhpsOrder")
    Observable<HttpResult<JhpsOrderBean>> selectJhpsOrder(@Query("orderId") String orderId);

    /*
        订单取消详情
    */
    @POST("myMailController/cancelDetail")
    @FormUrlEncoded
    Observable<HttpResult<OrderCancelDetail>> getCancelDetail(@Field("orderId") String orderId
    );

    /*
    商家端个人中心结算账户信息查询
     */
    @POST("mineWalletController/getSettlementAccount")
    Observable<HttpResult<SettlementAccountBean>> getSettlementAccount();
    /*
        商家端个人中心账户充值
    */
    @POST("mineWalletController/rechargeCenter")
    Observable<HttpResult<RechargeBean>> rechargeCenter();

    /*
    私聊支付
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("orderSameCityController/getPayment.do")
    Observable<HttpResult<DeliveryPayResponseBean.DataDTO>> getPayment(@Body RequestBody body);

    /*
    订单状态跟踪
     */
    @POST("jhpsOrderStatusTracking/getStatusTracking")
    @FormUrlEncoded
    Observable<HttpResult<JhpsOrderTrackingBean>> getStatusTracking(@Field("orderId") String orderId,@Field("orderType") String orderType
    );

    /*
    获取骑手位置
     */
    @POST("jhpsOrderStatusTracking/getRiderLocation")
    @FormUrlEncoded
    Observable<HttpResult<RiderLocationBean>> getRiderLocation(@Field("orderId") String orderId,@Field("orderType") String orderType
    );
    /*
    获取历史联系人地址
     */
    @GET("usuallyAddressController/getHistoricalAddressList.do")
    Observable<HttpResult<HistoryAddressBean>> getHistoricalAddressList();

    /*
    获取常用地址列表
     */
    @GET("usuallyAddressController/getCommonAddressList.do")
    Observable<HttpResult<CommonAddressList>> getCommonAddressList();
    /*
    新增常用地址
     */
    @POST("usuallyAddressController/addCommonAddress.do")
    @FormUrlEncoded
    Observable<HttpResult<String>> addCommonAddress(
            @Field("receiverName") String receiverName,
            @Field("receiverPhone") String receiverPhone,
            @Field("receiverAddress") String receiverAddress,
            @Field("receiverAddressDetail") String receiverAddressDetail,
            @Field("receiverLon") double receiverLon,
            @Field("receiverLat") double receiverLat
    );

    /*
   编辑常用地址
    */
    @POST("usuallyAddressController/updateCommonAddress.do")
    @FormUrlEncoded
    Observable<HttpResult<String>> updateCommonAddress(
            @Field("receiverName") String receiverName,
            @Field("receiverPhone") String receiverPhone,
            @Field("receiverAddress") String receiverAddress,
            @Field("receiverAddressDetail") String receiverAddressDetail,
            @Field("id") String id,
            @Field("receiverLon") double receiverLon,
            @Field("receiverLat") double receiverLat
    );

    /*
    删除常用地址
     */
    @GET("usuallyAddressController/deleteCommonAddress")
    Observable<HttpResult<String>> deleteCommonAddress(@Query("id") String id);


    /*
    智能解析地址
     */
    @GET
    Observable<HttpFlagCloudResult<AddressFlagCloud>> autoAnalysisAddress(@Url String url, @Query("appkey") String appkey, @Query("address") String address);
}
