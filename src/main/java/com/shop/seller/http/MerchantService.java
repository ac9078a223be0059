/*
 * Declares the Retrofit contract through which the seller app reaches its backend: each abstract
 * method maps one server endpoint to a Call whose body is parsed into an HttpResult holding a
 * bean, a fastjson JSONObject or JSONArray, a String or an Object. Retrofit builds the
 * implementation at runtime and resolves each relative path against the base URL of the Retrofit
 * instance that creates it, while sellerLogin and getPayInfo take their whole address through an
 * @Url argument instead. Methods marked @FormUrlEncoded send their @Field values as a form body,
 * and @Query values always go into the URL, including on POST methods such as callRider,
 * updatePayByCode and userRecharge. The interface keeps no state of its own, but each returned
 * Call can be executed or enqueued only once and must be cloned to retry.
 */
package com.shop.seller.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.bean.LoginBean;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.http.bean.AccountBean;
import com.shop.seller.http.bean.AdvanceSaleSelectBean;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.http.bean.BranchStoreShopBean;
import com.shop.seller.http.bean.CalculateFreightBean;
import com.shop.seller.http.bean.CancelOrderDeductionBean;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CommunityKnightsBean;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.http.bean.CouponsViewBean;
import com.shop.seller.http.bean.DefaultCouponBean;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.DeliveryNoticeBean;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.http.bean.EvaluateViewBean;
import com.shop.seller.http.bean.ExpressInfoBean;
import com.shop.seller.http.bean.FanBean;
import com.shop.seller.http.bean.FastServiceAddressListBean;
import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.http.bean.FullReductionGoodsBean;
import com.shop.seller.http.bean.FullSubActivityDataListBean;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.http.bean.GoodsSpecListBean;
import com.shop.seller.http.bean.GoodsTypeBean;
import com.shop.seller.http.bean.GroupNoticeListBean;
import com.shop.seller.http.bean.HomepageSellerShopInfo;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.http.bean.InvoiceAllocationBean;
import com.shop.seller.http.bean.IsRegisterBean;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.http.bean.OrderConfigureBean;
import com.shop.seller.http.bean.OrderConfigureBeanHead;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.http.bean.OrdersSetGoodsBean;
import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.http.bean.PayFastServiceOrderBean;
import com.shop.seller.http.bean.PayOrderBean;
import com.shop.seller.http.bean.PerSellGoodsBean;
import com.shop.seller.http.bean.PopWinBean;
import com.shop.seller.http.bean.PreSellActivityBean;
import com.shop.seller.http.bean.PromotionQrCodeBean;
import com.shop.seller.http.bean.ProvinceShopListBean;
import com.shop.seller.http.bean.QRRecordBean;
import com.shop.seller.http.bean.QueryOrderInfoBean;
import com.shop.seller.http.bean.ReceiptRecordBean;
import com.shop.seller.http.bean.ReceiveMoneyCodeBean;
import com.shop.seller.http.bean.RecommendGoodsBean;
import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.http.bean.ScanToPayViewBean;
import com.shop.seller.http.bean.SellerDeliveryInfoBean;
import com.shop.seller.http.bean.SellerNoteBaen;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.http.bean.ShareShopBean;
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.http.bean.ShopActivityViewBean;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.http.bean.ShopNoticesBean;
import com.shop.seller.http.bean.ShortMessageBean;
import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.http.bean.SpellGroupGoodsBean;
import com.shop.seller.http.bean.SqPeiSongFeiBean;
import com.shop.seller.http.bean.StoreListBean;
import com.shop.seller.goods.http.bean.SystemClassificationBean;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.http.bean.TransactionTypeBean;
import com.shop.seller.http.bean.TravelsBean;
import com.shop.seller.http.bean.TravelsDetailBean;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.http.bean.TypeShieldBean;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.http.bean.VipBean;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.http.bean.WriteOffRecordBaen;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MerchantService {
    /**
     * 登录
     */
    @GET
    Call<HttpResult<JSONObject>> sellerLogin(@Url String action, @Query("sellerId") String sellerId, @Query("systemType") String systemType, @Query("appCode") String appCode);

    /**
     * 退出
     */
    @GET("loginController/logout.do")
    Call<HttpResult<String>> getLogout(@Query("sellerId") String sellerId, @Query("deviceId") String deviceId);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("userSmsController/selectShortMessageSeconds.do")
    Call<HttpResult<ShortMessageBean>> selectShortMessageSeconds(@Field("sellerPhone") String sellerPhone, @Field("systemType") String systemType, @Field("sendType") String sendType);

    /**
     * 判断手机号是否已经注册
     */
    @FormUrlEncoded
    @POST("loginController/isRegister.do")
    Call<HttpResult<IsRegisterBean>> isRegister(@Field("sellerPhone") String sellerPhone);

    /**
     * 商户注册
     *
     * @param sellerPhone 联系电话
     * @param sellerPwd   密码
     * @param systemType  系统标志
     * @param pushId      pushId
     * @param dataVer     版本号
     * @param appCode     app编号
     * @param userLon     用户经度
     * @param userLat     用户纬度
     * @param deviceId    设备号
     * @param areaId      地区编号
     */
    @FormUrlEncoded
    @POST("loginController/registerSeller.do")
    Call<HttpResult<LoginBean>> userRegister(
            @Field("sellerPhone") String sellerPhone,
            @Field("sellerPwd") String sellerPwd,
            @Field("systemType") String systemType,
            @Field("pushId") String pushId,
            @Field("dataVer") String dataVer,
            @Field("appCode") String appCode,
            @Field("userLon") String userLon,
            @Field("userLat") String userLat,
            @Field("deviceId") String deviceId,
            @Field("areaId") String areaId

    );

    /**
     * 修改营业状态
     */
    @FormUrlEncoded
    @POST("sellerController/toUpdateOpeningStatus.do")
    Call<HttpResult<String>> toUpdateOpeningStatus(@Field("openingStatus") String openStatus);

    /**
     * 验证验证码是否正确
     */
    @FormUrlEncoded
    @POST("loginController/isCode.do")
    Call<HttpResult<String>> isCode(@Field("sellerPhone") String sellerPhone, @Field("identifyingCode") String code);

    /**
     * 获取消息
     */
    @POST("jhpsMessageController/getMessage")
    Call<HttpResult<List<DeliveryNoticeBean.DataDTO>>> getMessage();




    /**
     * 新订单接口
     */
    @GET("bsOrderDistributionController/findNewOrderList")
    Call<HttpResult<OrderListFragmentBean>> getFindNewOrderList(
            @Query("orderStatus") String orderStatus,
            @Query("orderType") String orderType,
            @Query("dispatchType") String dispatchType,
            @Query("activityTypeParam") String activityType, //活动类型
            @Query("timeType") String timeType, //时间类型
            @Query("startTime") String startTime, //起始时间
            @Query("endTime") String endTime, //结束时间
            @Query("page") int page, //页码数
            @Query("size") int size //页高
    );

    /**
     * 查询订单列表页
     */
    @GET("orderController/findOrderList.do")
    Call<HttpResult<OrderListFragmentBean>> getFindOrderList(
            @Query("orderStatus") String orderStatus,
            @Query("orderType") String orderType,
            @Query("dispatchType") String dispatchType,
            @Query("activityTypeParam") String activityType, //活动类型
            @Query("timeType") String timeType, //时间类型
            @Query("startTime") String startTime, //起始时间
            @Query("endTime") String endTime, //结束时间
            @Query("page") int page, //页码数
            @Query("size") int size //页高
    );


    /**
     * 查询预售订单列表
     */
    @GET("orderController/findAdvanceSaleOrderList.do")
    Call<HttpResult<OrderListFragmentBean>> getFindAdvanceSaleOrderList(
            @Query("orderStatus") String orderStatus,
            @Query("orderType") String orderType,
            @Query("dispatchTypeParam") String dispatchTypeParam,
            @Query("specIdParam") String specIdParam,
            @Query("advanceSaleId") String advanceSaleId,
            @Query("timeType") String timeType,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("page") int page,
            @Query("size") int size);

    /**
     * 查询订单列表筛选项
     */
    @GET("orderController/getOrderSelectParam.do")
    Call<HttpResult<PopWinBean>> getOrderSelectParam();

    /**
     * 核销订单确认
     */
    @GET("orderController/writeOffConfirm.do")
    Call<HttpResult<Object>> getWriteOffConfirm(@Query("orderId") String orderId);

    /**
     *商家接单
     */
    @GET("orderController/acceptOrder.do")
    Call<HttpResult<JSONObject>> getAcceptOrder(@Query("orderId") String orderId);

    /**
     * 取消配送
     */
    @FormUrlEncoded
    @POST("bsOrderDistributionController/cancelDistribution")
    Call<HttpResult<String>> getCancelDispatch(@Field("id") String id,
                                               @Field("cancelNote") String cancelNote,
                                               @Field("payId") String payId);

    /**
     * 呼叫配送
     */
    @POST("orderSameCityController/callRider.do")
    Call<HttpResult<JSONObject>> callRider(
            @Query("beforeOrderId") String beforeOrderId,
            @Query("dispatchPlatformId") String dispatchPlatformId,
            @Query("senderName") String senderName,
            @Query("senderPhone") String senderPhone,
            @Query("senderAddress") String senderAddress,
            @Query("senderAddressDetail") String senderAddressDetail,
            @Query("sendAddressLon") String sendAddressLon,
            @Query("sendAddressLat") String sendAddressLat,
            @Query("receiverName") String receiverName,
            @Query("receiverPhone") String receiverPhone,
            @Query("receiverAddress") String receiverAddress,
            @Query("receiverAddressDetail") String receiverAddressDetail,
            @Query("receiverLon") String receiverLon,
            @Query("receiverLat") String receiverLat,
            @Query("businessCode") String businessCode,
            @Query("businessName") String businessName,
            @Query("primeCost") String primeCost,
            @Query("cargoNum") String cargoNum,
            @Query("cargoWeight") String cargoWeight,
            @Query("remark") String remark,
            @Query("dispatchCost") String dispatchCost,
            @Query("cityId") String cityId,
            @Query("paymentMethod") String paymentMethod
    );

    /**
     * 重新呼叫配送
     */
    @POST("myMailController/callRiderAgain.do")
    Call<HttpResult<Object>> callRiderAgain(
            @Query("id") String beforeOrderId,
            @Query("dispatchPlatformId") String dispatchPlatformId,
            @Query("beforeOrderId") String outOrderNo, //外卖订单
            @Query("paymentMethod") String paymentMethod //配送支付方式
    );

    /**
     * 取消配送
     */
    @POST("myMailController/cancelDistribution")
    Call<HttpResult<Object>> cancelDistribution(
            @Query("id") String beforeOrderId,
            @Query("cancelNote") String cancelNote
    );

    /**
     * 查询新订单详情
     */
    @GET("bsOrderDistributionController/findOrderDetail")
    Call<HttpResult<OrderDetailBean>> findNewOrderDetail(@Query("orderId") String orderId);


    /**
     * 修改骑手信息
     */
    @GET("orderController/updateExpress.do")
    Call<HttpResult<JSONObject>> getUpdateExpress(@Query("orderId") String orderId,
                                                  @Query("expressName") String expressName,
                                                  @Query("expressId") String expressId);

    /**
     * 确认已送达
     */
    @GET("orderController/completeDispatch.do")
    Call<HttpResult<JSONObject>> getCompleteDispatch(@Query("orderId") String orderId);

    //下面是现金卷的几个接口

    /**
     * 查询平台发行现金卷列表
     */
    @GET("mineWalletController/getCashCouponList.do")
    Call<HttpResult<JSONObject>> getCashCouponList(@Query("cost") String cost, @Query("couponName") String couponName, @Query("activate") String activate);


    /**
     * 查询商家现金卷数量
     */
    @GET("mineWalletController/getTotalCashCouponNum.do")
    Call<HttpResult<JSONObject>> getTotalCashCouponNum(
            @Query("page") String page,
            @Query("size") String size,
            @Query("getFlag") String getFlag,
            @Query("activate") String activate
    );


    /**
     * Sends all seven review values as GET query parameters, so the names and the address text
     * travel in the URL itself, and any that are null are dropped. The reply comes back as a raw
     * JSONObject that the caller must read. The shop name and address it carries can first be
     * checked through getShopName and getShopAddress on the same controller, and the sellerCheckId
     * of the record is what deleteSellerCheck and updateReadFlag later take.
     */
    @GET("sellerCheckController/createSellerCheck.do")
    Call<HttpResult<JSONObject>> createSellerCheck(@Query("oldName") String oldName,
                                                   @Query("otherName") String otherName,
                                                   @Query("checkAttribute") String checkAttribute,
                                                   @Query("addressLon") String addressLon,
                                                   @Query("addressLat") String addressLat,
                                                   @Query("address") String address,
                                                   @Query("addressDetail") String addressDetail);

    /**
     * 验证地址
     *
     * @param shopAddress 主店铺地址
     */
    @GET("sellerCheckController/getShopAddress.do")
    Call<HttpResult<JSONObject>> getShopAddress(@Query("shopAddress") String shopAddress);

    /**
     * 获取取消订单的商品规格列表
     */
    @GET("orderController/getCancelGoodsSpecList.do")
    Call<HttpResult<GoodsSpecListBean>> getCancelGoodsSpecList(@Query("orderId") String orderId);

    /**
     * 查询配送管理
     *
     * @param type 类型
     */
    @GET("sellerController/getDispatchInfo.do")
    Call<HttpResult<DistributionManagementBaen>> getDispatchInfo(@Query("type") String type);

    /**
     * 获取订单 支付信息接口
     *
     * @param orderComm   支付地址
     */
    @GET
    Call<HttpResult<JSONObject>> getPayInfo(@Url String orderComm,
                                            @Query("orderId") String orderId,
                                            @Query("totalPrice") String totalPrice,
                                            @Query("payWay") String payWay,
                                            @Query("payBody") String payBody,
                                            @Query("payType") String payType);


    /**
     * 保存商户订单配置信息
     */
    @GET("orderController/updateSellerInfo.do")
    Call<HttpResult<JSONObject>> getUpdateSellerInfo(@Query("orderTakingType") String orderTakingType,
                                                     @Query("deliveryFlag") String deliveryFlag);

    /**
     * 商家在同城配送平台取消订单
     *
     * @param orderId 订单id
     */
    @GET("orderController/cancel365Order.do")
    Call<HttpResult<Object>> getCancel365Order(@Query("orderId") String orderId,
                                               @Query("message") String message);

    /**
     * 商家查询配送员信息接口
     */
    @GET("orderController/getSellerDeliveryInfo.do")
    Call<HttpResult<SellerDeliveryInfoBean>> getSellerDeliveryInfo();

    /**
     * 查询客服信息
     */
    @GET("customerServiceController/getCustomerServiceInfo.do")
    Call<HttpResult<JSONObject>> getCustomerServiceInfo();


    /**
     * 促销二维码列表
     */
    @GET("sellerPromoterController/findAll.do")
    Call<HttpResult<List<PromotionQrCodeBean>>> findAll(
            @Query("page") String page,
            @Query("size") String size,
            @Query("startTime") String startTime,
            @Query("endTime") String endtime
    );

    /**
     * 促销二维码 删除
     */
    @GET("sellerPromoterController/delete.do")
    Call<HttpResult<String>> delete(
            @Query("promoterId") String promoterId
    );
    /**
     * 新增促销二维码
     */
    @GET("sellerPromoterController/insert.do")
    Call<HttpResult<PromotionQrCodeBean>> insert(
            @Query("promoterName") String promoterName,
            @Query("promoterPhone") String promoterPhone
    );

    /**
     * 查询商家核销记录列表
     *
     */
    @GET("orderController/findWriteOffRecord.do")
    Call<HttpResult<WriteOffRecordBaen>> getFindWriteOffRecord();

    /**
     * 平台拼团商品申请上架
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/creatPlatformGroupGoods.do")
    Call<HttpResult<JSONObject>> creatSpellGroup(@Field("platformGroupGoodsId") String platformGroupGoodsId,
                                               @Field("goodsId") String goodsId,
                                               @Field("goodsName") String goodsName,
                                               @Field("goodsLogo") String goodsLogo,
                                               @Field("activityName") String activityName,
                                               @Field("startTime") String startTime,
                                               @Field("endTime") String endTime,
                                               @Field("personCount") String personCount,
                                               @Field("limitBuyFlag") String limitBuyFlag,
                                               @Field("limitBuyCount") String limitBuyCount,
                                               @Field("simulationGroupFlag") String simulationGroupFlag,
                                               @Field("couponOverlapFlag") String couponOverlapFlag,
                                               @Field("fullSubFlag") String fullSubFlag,
                                               @Field("buyerDispatchFlag") String buyerDispatchFlag,
                                               @Field("dispatchFlag") String dispatchFlag,
                                               @Field("specJson") String specJson,
                                               @Field("fixedDispatchCostFlag") String fixedDispatchCostFlag,
                                               @Field("fixedDispatchCost") String fixedDispatchCost,
                                               @Field("dispatchType") String dispatchType,
                                               @Field("simulationGroupCount") String simulationGroupCount,
                                               @Field("chainFlag") String chainFlag
                                                 );


    /**
     * 平台拼团商品列表
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/findPlatformGroupGoodsList.do")
    Call<HttpResult<SpellGroupBean>> spellGroupList(@Field("joinStatus") String joinStatus,
                                                    @Field("passStatus") String passStatus,
                                                    @Field("page") String page,
                                                    @Field("size") String size,
                                                    @Field("branchStoreId") String branchStoreId);
    /**
     * 终止申报
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/stopPlatformGroupGoods.do")
    Call<HttpResult<JSONObject>> stopPlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId);

    /**
     * 查询拼团商品详情
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/viewPlatformGroupGoods.do")
    Call<HttpResult<SpellGroupGoodsBean>> viewPlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId);
    /**
     * 删除申报
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/deletePlatformGroupGoods.do")
    Call<HttpResult<JSONObject>> deletePlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId,
                                                          @Field("revokeFlag") String revokeFlag);

    /**
     * 停止审核
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/stopCheck.do")
    Call<HttpResult<JSONObject>> stopCheck(@Field("platformGroupGoodsId") String platformGroupGoodsId);


    /**
     * 查询优惠买单列表
     */
    @POST("payByCodeController/findPayByCodeList.do")
    Call<HttpResult<ScanToPayBean>> findPayByCodeList(
            @Query("payByCodeStatus") String payByCodeStatus,
            @Query("page") String page,
            @Query("size") String size,
            @Query("branchStoreId") String branchStoreId
    );

    /**
     * 查询总店优惠买单列表
     */
    @GET("payByCodeController/findMainStorePayByCodeList.do")
    Call<HttpResult<ScanToPayBean>> findMainStorePayByCodeList(
            @Query("activityStatus") String activityStatus,
            @Query("page") String page,
            @Query("size") String size,
            @Query("cityCodeParam") String cityCodeParam,
            @Query("branchStoreType") String branchStoreType,
            @Query("sellerIdParam") String sellerIdParam
    );

    /**
     * 查询分店优惠买单列表
     */
    @GET("payByCodeController/findBranchStorePayByCodeList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStorePayByCodeList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );
    /**
     * 停止付码活动
     */
    @POST("payByCodeController/stopPayByCode.do")
    Call<HttpResult<ScanToPayViewBean>> stopPayByCode(
            @Query("payByCodeId") String payByCodeId,
            @Query("storeType") String storeType
    );

    /**
     * 查询详情
     */
    @POST("payByCodeController/viewPayByCode.do")
    Call<HttpResult<ScanToPayViewBean>> viewPayByCode(
            @Query("payByCodeId") String payByCodeId,
            @Query("storeType") String storeType
    );

    /**
     * 查询优惠买单活动数据
     */
    @GET("payByCodeController/findPayByCodeActivityDataList.do")
    Call<HttpResult<FullSubActivityDataListBean>> findPayByCodeActivityDataList(
            @Query("payByCodeId") String payByCodeId
    );
    /**
     * 更新付码活动
     */
    @POST("payByCodeController/updatePayByCode.do")
    Call<HttpResult<JSONObject>> updatePayByCode(
            @Query("id") String id,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("dailyStartTime") String dailyStartTime,
            @Query("dailyEndTime") String dailyEndTime,
            @Query("fullSub1") String fullSub1,
            @Query("fullSub2") String fullSub2,
            @Query("fullSub3") String fullSub3,
            @Query("fullSub4") String fullSub4,
            @Query("fullSub5") String fullSub5,
            @Query("forPeople") String forPeople,
            @Query("note") String note,
            @Query("storeType") String storeType,
            @Query("branchStoreJson") String branchStoreJson
    );
    /**
     * 创建付码活动
     */
    @POST("payByCodeController/creatPayByCode.do")
    Call<HttpResult<JSONObject>> creatPayByCode(
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("dailyStartTime") String dailyStartTime,
            @Query("dailyEndTime") String dailyEndTime,
            @Query("fullSub1") String fullSub1,
            @Query("fullSub2") String fullSub2,
            @Query("fullSub3") String fullSub3,
            @Query("fullSub4") String fullSub4,
            @Query("fullSub5") String fullSub5,
            @Query("forPeople") String forPeople,
            @Query("note") String note,
            @Query("storeType") String storeType,
            @Query("branchStoreJson") String branchStoreJson
    );

    /**
     * 查询商家二维码
     */
    @GET("sellerController/getQRCode.do")
    Call<HttpResult<JSONObject>> getQRCode();

    /**
     * 查询服务配置
     */
    @GET("sellerController/getServiceConfigure.do")
    Call<HttpResult<JSONObject>> getServiceConfigure();

    /**
     * 商家配置设置接口
     *
     * @param goodsServiceFlag        商品服务配置
     * @param orderServiceFlag        订单服务配置
     * @param personalServiceFlag     个人服务配置
     */
    @GET("sellerController/updateServiceConfigure.do")
    Call<HttpResult<JSONObject>> updateServiceConfigure(@Query("goodsServiceFlag") String goodsServiceFlag,
                                                        @Query("orderServiceFlag") String orderServiceFlag,
                                                        @Query("personalServiceFlag") String personalServiceFlag);

    /**
     * 配送费设置状态接口
     */
    @GET("dispatchCostController/queryIsDispCost.do")
    Call<HttpResult<JSONObject>> queryIsDispCost();

    /**
     * 选择商品
     */
    @GET("shopDecorateController/findChoiceGoods.do")
    Call<HttpResult<ChooseGoodsBean>> findChoiceGoods(
            @Query("goodsName") String goodsName,
            @Query("serviceType") String serviceType,
            @Query("goodsSellType") String goodsSellType,
            @Query("shopGoodsType") String shopGoodsType,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 获取自定义分类列表
     */
    @GET("shopDecorateController/findChoiceType.do")
    Call<HttpResult<List<SystemClassificationBean>>> findChoiceType();

    /**
     * 查询商家推荐商品
     */
    @GET("shopDecorateController/findSellerCommend.do")
    Call<HttpResult<List<RecommendGoodsBean>>> findSellerCommend(
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 查询推荐优惠券模块
     */
    @GET("shopDecorateController/findChoiceCoupon.do")
    Call<HttpResult<ShopCouponBean>> findChoiceCoupon(
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 探店装修界面
     * 查询分区图片
     */
    @GET("shopDecorateController/findChoicePartImg.do")
    Call<HttpResult<List<TypeImageBean>>> findChoicePartImg();

    /**
     * 保存装修
     */
    @FormUrlEncoded
    @POST("shopDecorateController/saveShopDecorate.do")
    Call<HttpResult<Object>> saveShopDecorate(@Field("billFlag") int BillFlag,
                                              @Field("logo") String logo,
                                              @Field("carouselImageJson") String carouselImageJson,
                                              @Field("couponIds") String couponIds,
                                              @Field("partJson") String partJson,
                                              @Field("firstImageJson") String firstImageJson,
                                              @Field("hotCommendGoodsJson") String hotCommendGoodsJson,
                                              @Field("secondImageJson") String secondImageJson,
                                              @Field("newRecommendGoodsJson") String newRecommendGoodsJson,
                                              @Field("moduleSort") String moduleSort

    );

    /**
     * 获取店铺装修还原信息
     */
    @GET("shopDecorateController/getShopDecorateInfo.do")
    Call<HttpResult<ShopFitUpInfoBean>> getShopDecorateInfo();

    /**
     * 首页店铺信息
     */
    @GET("homePageController/getHomePageSellerShopInfo.do")
    Call<HttpResult<HomepageSellerShopInfo>> getHomePageSellerShopInfo();

    /*
    发现
     */
    /**
     * 发现查询所有公告
     */
    @GET("shopNoticeController/findAll.do")
    Call<HttpResult<List<ShopNoticesBean>>> findAllShopNotice();

    /**
     * 发现查询单个公告
     */
    @GET("shopNoticeController/get.do")
    Call<HttpResult<ShopNoticesBean>> getShopNotice(@Query("id") String id);

    /**
     * 发现新增公告
     */
    @GET("shopNoticeController/insert.do")
    Call<HttpResult<String>> insertShopNotice(@Query("notice") String notice,
                                              @Query("startTime") String startTime,
                                              @Query("endTime") String endTime);

    /**
     * 发现删除公告
     */
    @GET("shopNoticeController/delete.do")
    Call<HttpResult<String>> deleteShopNotice(@Query("id") String id);

    /**
     * 发现修改公告
     */
    @GET("shopNoticeController/update.do")
    Call<HttpResult<String>> updateShopNotice(@Query("id") String id,
                                              @Query("notice") String notice,
                                              @Query("startTime") String startTime,
                                              @Query("endTime") String endTime);

    /**
     * 发现停止公告
     */
    @GET("shopNoticeController/doStop.do")
    Call<HttpResult<String>> doStopShopNotice(@Query("id") String id);

    /*
    运营
     */
    /**
     * 查询店铺活动列表
     */
    @FormUrlEncoded
    @POST("shopActivityController/findShopActivityList.do")
    Call<HttpResult<ShopActivityBean>> findShopActivityList(@Field("activityStatus") String activityStatus,
                                                            @Field("page") String page,
                                                            @Field("size") String size,
                                                            @Field("branchStoreId") String branchStoreId);

    /**
     * 查询总店店铺活动列表
     */
    @GET("shopActivityController/findMainStoreShopActivityList.do")
    Call<HttpResult<ShopActivityBean>> findMainStoreShopActivityList(
            @Query("activityStatus") String activityStatus,
            @Query("page") String page,
            @Query("size") String size,
            @Query("cityCodeParam") String cityCodeParam,
            @Query("branchStoreType") String branchStoreType,
            @Query("sellerIdParam") String sellerIdParam
    );

    /**
     * 查询分店店铺活动列表
     */
    @GET("shopActivityController/findBranchStoreShopActivityList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStoreShopActivityList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );
    /**
     * 创建预售活动
     */
    @FormUrlEncoded
    @POST("advanceSaleController/creatAdvanceSale.do")
    Call<HttpResult<JSONObject>> creatAdvanceSale(@Field("platformGroupGoodsId") String platformGroupGoodsId,
                                                @Field("goodsId") String goodsId,
                                                @Field("goodsName") String goodsName,
                                                @Field("goodsLogo") String goodsLogo,
                                                @Field("startTime") String startTime,
                                                @Field("endTime") String endTime,
                                                @Field("limitBuyFlag") String limitBuyFlag,
                                                @Field("limitBuyCount") String limitBuyCount,
                                                @Field("couponOverlapFlag") String couponOverlapFlag,
                                                @Field("fullSubFlag") String fullSubFlag,
                                                @Field("buyerDispatchFlag") String buyerDispatchFlag,
                                                @Field("dispatchFlag") String dispatchFlag,
                                                @Field("specJson") String specJson,
                                                @Field("fixedDispatchCostFlag") String fixedDispatchCostFlag,
                                                @Field("fixedDispatchCost") String fixedDispatchCost,
                                                @Field("dispatchType") String dispatchType,
                                                @Field("sendDynamicFlag") String sendDynamicFlag,
                                                @Field("writeoffDynamicFlag") String writeoffDynamicFlag,
                                                @Field("sendDateChooseFlag") String sendDateChooseFlag,
                                                @Field("writeoffDateChooseFlag") String writeoffDateChooseFlag,
                                                @Field("writeoffTimeSlot1") String writeoffTimeSlot1,
                                                @Field("writeoffTimeSlot2") String writeoffTimeSlot2,
                                                @Field("writeoffTimeSlot3") String writeoffTimeSlot3,
                                                @Field("costMin") String costMin,
                                                @Field("primeCostMin") String primeCostMin,
                                                @Field("groupCostMin") String groupCostMin,
                                                @Field("groupFlag") String groupFlag,
                                                @Field("personCount") String personCount,
                                                @Field("sendtimeJson") String sendtimeJson,
                                                @Field("sendDateText") String sendDateText,
                                                @Field("writeoffDateText") String writeoffDateText,
                                                @Field("chainFlag") String chainFlag

    );
    /**
     * 查询预售活动列表
     */
    @FormUrlEncoded
    @POST("advanceSaleController/findAdvanceSaleList.do")
    Call<HttpResult<PreSellActivityBean>> findAdvanceSaleList(@Field("advanceSaleStatus") String advanceSaleStatus,
                                                              @Field("page") String page,
                                                              @Field("size") String size,
                                                              @Field("branchStoreId") String branchStoreId);

    /**
     * 查询分店预售活动列表
     */
    @GET("advanceSaleController/findBranchStoreAdvanceSaleList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStoreAdvanceSaleList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );

    /**
     * 停止预售活动
     */
    @POST("advanceSaleController/stopAdvanceSale.do")
    Call<HttpResult<JSONObject>> stopAdvanceSale(
            @Query("advanceSaleId") String advanceSaleId,
            @Query("goodsId") String goodsId
    );

    /**
     * 查询预售活动详情
     */
    @FormUrlEncoded
    @POST("advanceSaleController/viewAdvanceSale.do")
    Call<HttpResult<PerSellGoodsBean>> viewAdvanceSale(@Field("advanceSaleId") String advanceSaleId);

    /**
     * 选择商品
     */
    @FormUrlEncoded
    @POST("advanceSaleController/chooseGoods.do")
    Call<HttpResult<PerSellGoodsBean>> advanceSalechooseGoods(@Field("goodsId") String goodsId,
                                                 @Field("chainFlag") String chainFlag);


    /**
     * 查询商品
     */
    @GET("chooseGoodsController/findGoodsList.do")
    Call<HttpResult<ChooseGoodsBean>> findGoodsList(
            @Query("goodsName") String goodsName,
            @Query("serviceType") String serviceType,
            @Query("page") int page,
            @Query("size") int size,
            @Query("shopActivityId") String shopActivityId,
            @Query("storeType") String storeType
    );

    /**
     * 查询商品规格
     */
    @GET("chooseGoodsController/findSepcList.do")
    Call<HttpResult<GoodsTypeBean>> findSepcList(
            @Query("goodsId") String goodsId,
            @Query("activityId") String activityId
    );

    /**
     * 创建活动
     */
    @FormUrlEncoded
    @POST("shopActivityController/creatShopActivity.do")
    Call<HttpResult<String>> creatShopActivity(@Field("activityName") String activityName,
                                               @Field("startTime") String startTime,
                                               @Field("endTime") String endTime,
                                               @Field("distribution") String distribution,
                                               @Field("goodsInfoJson") String goodsInfoJson,
                                               @Field("couponInfo") String couponInfo,
                                               @Field("storeType") String storeType,
                                               @Field("branchStoreJson") String branchStoreJson);

    /**
     * 查询店铺优惠现金卷列表
     */
    @GET("shopActivityController/findCouponList.do")
    Call<HttpResult<CouponsBean>> findCouponList(@Query("startTime") String startTime,
                                                 @Query("page") int page,
                                                 @Query("size") int size,
                                                 @Query("storeType") String storeType);

    /**
     * 查询活动详情
     */
    @FormUrlEncoded
    @POST("shopActivityController/getShopActivity.do")
    Call<HttpResult<ShopActivityViewBean>> getShopActivity(@Field("activityId") String activityId,
                                                           @Field("storeType") String storeType);

    /**
     * 停止活动
     */
    @FormUrlEncoded
    @POST("shopActivityController/stopShopActivity.do")
    Call<HttpResult<ShopActivityBean>> stopShopActivity(@Field("activityId") String activityId,
                                                        @Field("storeType") String storeType);

    /**
     * 删除活动
     */
    @FormUrlEncoded
    @POST("shopActivityController/deleteShopActivity.do")
    Call<HttpResult<ShopActivityBean>> deleteShopActivity(@Field("activityId") String activityId,
                                                          @Field("storeType") String storeType);

    /**
     * 修改活动
     */
    @FormUrlEncoded
    @POST("shopActivityController/updateShopActivity.do")
    Call<HttpResult<JSONObject>> updateShopActivity(@Field("activityId") String activityId,
                                                    @Field("activityName") String activityName,
                                                    @Field("startTime") String startTime,
                                                    @Field("endTime") String endTime,
                                                    @Field("distribution") String distribution,
                                                    @Field("goodsInfoJson") String goodsInfoJson,
                                                    @Field("couponInfo") String couponInfo,
                                                    @Field("storeType") String storeType,
                                                    @Field("branchStoreJson") String branchStoreJson);

    /**
     * 查询活动各种数据
     */
    @GET("shopActivityController/findShopActivityDataList.do")
    Call<HttpResult<FullSubActivityDataListBean>> findShopActivityDataList(@Query("shopActivityId") String shopActivityId);

    /**
     * 查询满减列表
     */
    @FormUrlEncoded
    @POST("shopFullSubController/findShopFullSubList.do")
    Call<HttpResult<FullReductionBean>> fullReductionList(
            @Field("fullSubStatus") String fullSubStatus,
            @Field("page") String page,
            @Field("size") String size,
            @Field("branchStoreId") String branchStoreId
    );

    /**
     * 查询总店满减列表
     */
    @FormUrlEncoded
    @POST("shopFullSubController/findMainStoreShopFullSubList.do")
    Call<HttpResult<FullReductionBean>> findMainStoreShopFullSubList(
            @Field("fullSubStatus")String fullSubStatus,
            @Field("page") String page,
            @Field("size") String size,
            @Field("cityCodeParam") String cityCodeParam,
            @Field("branchStoreType") String branchStoreType,
            @Field("sellerIdParam") String sellerIdParam

    );

    /**
     * 查询分店满减列表
     */
    @GET("shopFullSubController/findBranchStoreShopFullSubList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStoreShopFullSubList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );
    /**
     * 查询满减活动数据
     */
    @GET("shopFullSubController/findShopFullSubActivityDataList.do")
    Call<HttpResult<FullSubActivityDataListBean>> findShopFullSubActivityDataList(
            @Query("fullSubId") String fullSubId
    );

    /**
     * 停止满减活动
     */
    @FormUrlEncoded
    @POST("shopFullSubController/stopShopFullSub.do")
    Call<HttpResult<FullReductionGoodsBean>> stopShopFullSub(
            @Field("fullSubId") String fullSubId,
            @Field("storeType") String storeType
    );
    /**
     * 查询详情
     */
    @FormUrlEncoded
    @POST("shopFullSubController/viewShopFullSub.do")
    Call<HttpResult<FullReductionGoodsBean>> viewShopFullSub(
            @Field("fullSubId") String fullSubId,
            @Field("storeType") String storeType
    );
    /**
     * 删除活动
     */
    @FormUrlEncoded
    @POST("shopFullSubController/deleteShopFullSub.do")
    Call<HttpResult<FullReductionGoodsBean>> deleteShopFullSub(
            @Field("fullSubId") String fullSubId,
            @Field("storeType") String storeType
    );
    /**
     * 更新活动
     */
    @FormUrlEncoded
    @POST("shopFullSubController/updateShopFullSub.do")
    Call<HttpResult<JSONObject>> updateShopFullSub(
            @Field("id") String id,
            @Field("fullSubName") String fullSubName,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("fullSub1") String fullSub1,
            @Field("fullSub2") String fullSub2,
            @Field("fullSub3") String fullSub3,
            @Field("fullSub4") String fullSub4,
            @Field("fullSub5") String fullSub5,
            @Field("allOrPartFlag") String allOrPartFlag,
            @Field("groupOrCashbackFlag") String groupOrCashbackFlag,
            @Field("distributionGoodsFlag") String distributionGoodsFlag,
            @Field("shopActivityFlag") String shopActivityFlag,
            @Field("platformActivityFlag") String platformActivityFlag,
            @Field("goodsJson") String goodsJson,
            @Field("storeType") String storeType,
            @Field("branchStoreJson") String branchStoreJson
    );

    /**
     * 获取所有分店
     */
    @GET("shopFullSubController/getAllBranchStore.do")
    Call<HttpResult<ProvinceShopListBean>> getAllBranchStore(
            @Query("activityType") String activityType
    );
    /**
     * 查询分店城市列表
     */
    @GET("shopFullSubController/getBranchStoreCityList.do")
    Call<HttpResult<JSONObject>> getBranchStoreCityList(
    );
    /**
     * 查询分店列表
     */
    @GET("shopFullSubController/getBranchStoreList.do")
    Call<HttpResult<StoreListBean>> getBranchStoreList(
            @Query("cityCodeParam") String cityCodeParam,
            @Query("branchStoreType") String branchStoreType
    );
    /**
     * 查询分店省份列表
     */
    @GET("shopFullSubController/getBranchStoreProvinceList.do")
    Call<HttpResult<JSONObject>> getBranchStoreProvinceList(
    );

    /**
     * 查询优惠券列表
     */
    @FormUrlEncoded
    @POST("shopCouponController/findShopCouponList.do")
    Call<HttpResult<CouponsListBean>> couponsList(
            @Field("couponStatus") String couponStatus,
            @Field("page") String page,
            @Field("size") String size,
            @Field("branchStoreId") String branchStoreId
    );

    /**
     * 获取总店优惠券列表
     */
    @GET("shopCouponController/findMainStoreShopCouponList.do")
    Call<HttpResult<CouponsListBean>> findMainStoreShopCouponList(
            @Query("couponStatus") String couponStatus,
            @Query("page") String page,
            @Query("size") String size,
            @Query("cityCodeParam") String cityCodeParam,
            @Query("branchStoreType") String branchStoreType,
            @Query("sellerIdParam") String sellerIdParam
    );


    /**
     * 获取分店优惠券列表
     */
    @GET("shopCouponController/findBranchStoreShopCouponList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStoreShopCouponList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );

    /**
     * 查询优惠券活动数据
     */
    @GET("shopCouponController/findShopCouponActivityDataList.do")
    Call<HttpResult<FullSubActivityDataListBean>> findShopCouponActivityDataList(
            @Query("couponId") String couponId
    );
    /**
     * 查询详情
     */
    @FormUrlEncoded
    @POST("shopCouponController/viewShopCoupon.do")
    Call<HttpResult<CouponsViewBean>> viewShopCoupon(
            @Field("couponId") String couponId,
            @Field("storeType") String storeType
    );
    /**
     * 停止优惠券
     */
    @FormUrlEncoded
    @POST("shopCouponController/stopShopCoupon.do")
    Call<HttpResult<CouponsViewBean>> stopShopCoupon(
            @Field("couponId") String couponId,
            @Field("storeType") String storeType
    );

    /**
     * 删除优惠券
     */
    @FormUrlEncoded
    @POST("shopCouponController/deleteShopCoupon.do")
    Call<HttpResult<CouponsViewBean>> deleteShopCoupon(
            @Field("couponId") String couponId,
            @Field("storeType") String storeType
    );
    /**
     * 创建优惠券
     */
    @FormUrlEncoded
    @POST("shopCouponController/creatShopCoupon.do")
    Call<HttpResult<JSONObject>> creatShopCoupon(
            @Field("couponName") String couponName,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("cost") String cost,
            @Field("buyCostLimit") String buyCostLimit,
            @Field("totalCount") String totalCount,
            @Field("getMax") String getMax,
            @Field("distributionGoodsUseFlag") String distributionGoodsUseFlag,
            @Field("goodsUseRang") String goodsUseRang,
            @Field("useDescription") String useDescription,
            @Field("goodsJson") String goodsJson,
            @Field("mutualExclusionFlag") String mutualExclusionFlag,
            @Field("storeType") String storeType,
            @Field("branchStoreJson") String branchStoreJson
    );

    /**
     * 更新优惠券
     */
    @FormUrlEncoded
    @POST("shopCouponController/updateShopCoupon.do")
    Call<HttpResult<JSONObject>> updateShopCoupon(
            @Field("id") String id,
            @Field("couponName") String couponName,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("cost") String cost,
            @Field("buyCostLimit") String buyCostLimit,
            @Field("totalCount") String totalCount,
            @Field("getMax") String getMax,
            @Field("distributionGoodsUseFlag") String distributionGoodsUseFlag,
            @Field("goodsUseRang") String goodsUseRang,
            @Field("useDescription") String useDescription,
            @Field("goodsJson") String goodsJson,
            @Field("mutualExclusionFlag") String mutualExclusionFlag,
            @Field("storeType") String storeType,
            @Field("branchStoreJson") String branchStoreJson
    );

    /**
     * 创建满减活动
     */
    @FormUrlEncoded
    @POST("shopFullSubController/creatShopFullSub.do")
    Call<HttpResult<JSONObject>> creatShopFullSub(
            @Field("fullSubName") String fullSubName,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("fullSub1") String fullSub1,
            @Field("fullSub2") String fullSub2,
            @Field("fullSub3") String fullSub3,
            @Field("fullSub4") String fullSub4,
            @Field("fullSub5") String fullSub5,
            @Field("allOrPartFlag") String allOrPartFlag,
            @Field("groupOrCashbackFlag") String groupOrCashbackFlag,
            @Field("distributionGoodsFlag") String distributionGoodsFlag,
            @Field("shopActivityFlag") String shopActivityFlag,
            @Field("platformActivityFlag") String platformActivityFlag,
            @Field("goodsJson") String goodsJson,
            @Field("storeType") String storeType,
            @Field("branchStoreJson") String branchStoreJson
    );


    /**
     * 查询商品评价列表
     */
    @GET("goodsAssessController/findGoodsAssessAll.do")
    Call<HttpResult<UserEvaluateBean>> findGoodsAssessAll(@Query("assessType") String assessType,
                                                          @Query("page") String page,
                                                          @Query("size") String size,
                                                          @Query("history") String history);

    /**
     * 查询营业时间
     */
    @POST("sellerController/getShopOpenTime.do")
    Call<HttpResult<JSONObject>> getShopOpenTime();


    /**
     * 设置营业状态
     */
    @FormUrlEncoded
    @POST("sellerController/updateOpeningStatus.do")
    Call<HttpResult<String>> updateOpeningStatus(@Field("openingStatus") String openingStatus);

    /**
     * 保存营业时间
     *
     * @param openingDate          营业日期
     * @param shopOpenTimeJson     营业时间json
     * @param specialDescription   特殊说明
     */
    @FormUrlEncoded
    @POST("sellerController/saveShopOpenTime.do")
    Call<HttpResult<String>> saveShopOpenTime(@Field("openingDate") String openingDate,
                                              @Field("shopOpenTimeJson") String shopOpenTimeJson,
                                              @Field("specialDescription") String specialDescription);

    /**
     * 查看奖励规则
     */
    @GET("travelsController/viewTravelsAwardRule.do")
    Call<HttpResult<JSONObject>> viewTravelsAwardRule();

    /**
     * 修改奖励规则
     *
     * @param awardRuleId 规则ID
     * @param content 内容
     */
    @GET("travelsController/updateTravelsAwardRule.do")
    Call<HttpResult<Object>> updateTravelsAwardRule(@Query("awardRuleId") String awardRuleId,
                                                    @Query("content") String content);

    /**
     * 查询列表
     */
    @GET("travelsController/findTravelsList.do")
    Call<HttpResult<TravelsBean>> findTravelsList(@Query("showFlag") String showFlag,
                                                  @Query("page") String page,
                                                  @Query("size") String size);

    /**
     * 展示跟隐藏
     */
    @GET("travelsController/updateTravels.do")
    Call<HttpResult<JSONObject>> updateTravels(@Query("id") String id,
                                        @Query("showFlag") String showFlag);

    /**
     * 查看详情
     */
    @GET("travelsController/viewTravels.do")
    Call<HttpResult<TravelsDetailBean>> viewTravels(@Query("id") String id);

    /**
     * 编辑配送费
     *
     * @param communityCostType  社区配送费类型
     * @param communityCost      社区配送费
     * @param costJson           费用json
     */
    @GET("dispatchCostController/editCostInfo.do")
    Call<HttpResult<Object>> getEditCostInfo(@Query("communityCostType") String communityCostType,
                                          @Query("communityCost") String communityCost,
                                          @Query("costJson") String costJson);

    /**
     * 创建二维码
     * @param codeImg 二维码地址
     * @param codeType 类型
     */
    @GET("codeImgController/create.do")
    Call<HttpResult<Object>> getCreateQRCode (@Query("codeImg") String codeImg,@Query("codeType") String codeType);

    /**
     * 删除二维码
     * @param id 二维码ID
     */
    @GET("codeImgController/delete.do")
    Call<HttpResult<Object>> getDeleteQRCode (@Query("id") String id);


    /**
     * 查询二维码记录
     */
    @GET("codeImgController/findAll.do")
    Call<HttpResult<List<QRRecordBean>>> getfindAll (@Query("page") int page, @Query("size") int size);

    /**
     * 呼叫配送
     * @param orderId 订单编号
     * @param userId 用户ID
     * @param appoTime 预约时间
     * @param orderNote 备注信息
     * @param payWay 支付方式
     * @param sendName 发送者名称
     * @param sendPhone 发送者电话
     * @param sendAddr 发送地址
     * @param sendAddrDetail 发送地址详情
     * @param sendAddrLon 发送地址经度
     * @param sendAddrLat 发送地址纬度
     * @param receName  接收者名称
     * @param recePhone 接收者电话
     * @param receAddr 接收者地址
     * @param receAddrDetail 接收者地址详情
     * @param receAddrLon 接收者地址经度
     * @param receAddrLat 接收者地址纬度
     * @param transport 同城配送平台 Id
     * @param totalCost 支付费用
     * @param dispatchEmp 是否加急
     */
    @GET("orderController/createDispatchOrder.do")
    Call<HttpResult<Object>> getCreateDispatchOrder(@Query("orderId") String orderId,
                                                  @Query("userId") String  userId,
                                                  @Query("appoTime") String appoTime,
                                                  @Query("orderNote") String  orderNote,
                                                  @Query("payWay") String payWay,
                                                  @Query("sendName") String sendName,
                                                  @Query("sendPhone") String sendPhone,
                                                  @Query("sendAddr") String sendAddr,
                                                  @Query("sendAddrDetail") String sendAddrDetail,
                                                  @Query("sendAddrLon") String sendAddrLon,
                                                  @Query("sendAddrLat") String sendAddrLat,
                                                  @Query("receName") String receName,
                                                  @Query("recePhone") String recePhone,
                                                  @Query("receAddr") String receAddr,
                                                  @Query("receAddrDetail") String receAddrDetail,
                                                  @Query("receAddrLon") String receAddrLon,
                                                  @Query("receAddrLat") String receAddrLat,
                                                  @Query("transport") String transport,
                                                  @Query("couponId") String couponId,
                                                  @Query("couponType") String couponType,
                                                  @Query("couponAccount") String couponAccount,
                                                 @Query("totalCost") String totalCost  ,
                                                 @Query("dispatchEmp") String dispatchEmp);


    /**
     * 社区呼叫配送
     * @param orderId 订单ID
     * @param payWay 支付方式
     * @param goodsName 发送物品名字
     * @param distanceCost 配送费用
     * @param otherCost 其他费用
     */
    @GET("orderController/createSheQuDispatchOrder.do")
    Call<HttpResult<JSONObject>> getCreateSheQuDispatchOrder(@Query("orderId") String orderId,
                                                            @Query("payWay") String payWay,
                                                            @Query("goodsName") String  goodsName,
                                                            @Query("distanceCost") String distanceCost,
                                                            @Query("otherCost") String otherCost);

    /**
     * 查询运费
     * @param cityId 城市 ID
     * @param cityName 城市名称
     * @param district 区县名称
     * @param expressType 快递流向
     * @param sendGoodsWeight 物品重量
     * @param senderAddress 发货地址
     * @param senderAddressLon 发货地址经度
     * @param senderAddressLat 发货地址纬度
     * @param senderAddressDetail 发货地址详情
     * @param senderName 发货人姓名
     * @param senderPhone 发货人电话
     * @param receiverAddress 收货地址
     * @param receiverAddressLon 收货地址经度
     * @param receiverAddressLat 收货地址纬度
     * @param receiverAddressDetail 收货地址详情
     * @param receiverName 收货人姓名
     * @param receiverPhone 收货人电话
     * @param orderId 订单编号
     * @param transPort 跑腿平台ID
     * @param bridgeNum 贡献值
     * @param appoTime 预约时间
     */
    @GET("integrationExpressController/calculateFreight.do")
    Call<HttpResult<CalculateFreightBean>> getCalculateFreight(@Query("cityId") String cityId,
                                                            @Query("cityName") String cityName,
                                                            @Query("district") String  district,
                                                            @Query("expressType") String expressType,
                                                            @Query("sendGoodsWeight") String sendGoodsWeight,
                                                            @Query("senderAddress") String senderAddress,
                                                            @Query("senderAddressLon") String senderAddressLon,
                                                            @Query("senderAddressLat") String senderAddressLat,
                                                            @Query("senderAddressDetail") String senderAddressDetail,
                                                            @Query("senderName") String senderName,
                                                            @Query("senderPhone") String senderPhone,
                                                            @Query("receiverAddress") String receiverAddress,
                                                            @Query("receiverAddressLon") String receiverAddressLon,
                                                            @Query("receiverAddressLat") String receiverAddressLat,
                                                            @Query("receiverAddressDetail") String receiverAddressDetail,
                                                            @Query("receiverName") String receiverName,
                                                            @Query("receiverPhone") String receiverPhone,
                                                            @Query("orderId") String orderId,
                                                            @Query("transPort") String transPort,
                                                            @Query("bridgeNum") String bridgeNum,
                                                            @Query("appoTime") String appoTime);

    /**
     * 跑腿下单接口
     * @param orderId  订单编号
     * @param cityId 城市 ID
     * @param expressType 服务类型
     * @param orderNote  订单备注
     * @param payWay  支付方式
     * @param sendGoodsName  商品名称
     * @param sendGoodsWeight 商品重量
     * @param senderName 发货人名字
     * @param senderPhone 发货人电话
     * @param senderAddress 发货地址
     * @param senderAddressDetail 发货地址详情
     * @param senderAddressLon 经度
     * @param senderAddressLat  纬度
     * @param receiverName  接收者名称
     * @param receiverPhone 接收者电话
     * @param receiverAddress  接收者地址
     * @param receiverAddressDetail 接收者地址详情
     * @param receiverAddressLon 接收者地址经度
     * @param receiverAddressLat 接收者地址纬度
     * @param discountCouponId 优惠券ID
     * @param discountCouponAccount  优惠券金额
     * @param couponType  优惠券类型
     * @param cost 费用
     * @param transport 同城配送平台 Id
     * @param cityName  城市名称
     * @param district 区县名称
     */
    @GET("integrationExpressController/produceExpressOrder.do")
    Call<HttpResult<PayFastServiceOrderBean>> getProduceExpressOrder(@Query("orderId") String orderId,
                                                             @Query("cityId") String cityId,
                                                             @Query("expressType") String  expressType,
                                                             @Query("orderNote") String orderNote,
                                                             @Query("payWay") String payWay,
                                                             @Query("sendGoodsName") String sendGoodsName,
                                                             @Query("sendGoodsWeight") String sendGoodsWeight,
                                                             @Query("senderName") String senderName,
                                                             @Query("senderPhone") String senderPhone,
                                                             @Query("senderAddress") String senderAddress,
                                                             @Query("senderAddressDetail") String senderAddressDetail,
                                                             @Query("senderAddressLon") String senderAddressLon,
                                                             @Query("senderAddressLat") String senderAddressLat,
                                                             @Query("receiverName") String receiverName,
                                                             @Query("receiverPhone") String receiverPhone,
                                                             @Query("receiverAddress") String receiverAddress,
                                                             @Query("receiverAddressDetail") String receiverAddressDetail,
                                                             @Query("receiverAddressLon") String receiverAddressLon,
                                                             @Query("receiverAddressLat") String receiverAddressLat,
                                                             @Query("discountCouponId") String discountCouponId,
                                                             @Query("discountCouponAccount") String discountCouponAccount,
                                                             @Query("couponType") String couponType,
                                                             @Query("cost") String cost,
                                                             @Query("transport") String transport,
                                                             @Query("cityName") String cityName,
                                                             @Query("district") String district);

    /**
     * 社区配送订单支付接口
     * @param orderId 订单号
     * @param payWay 支付方式
     * @param goodsName 物品名称
     * @param distanceCost 配送费用
     * @param otherCost 其他费用
     */
    @GET("orderController/paySheQuDispatchOrderOther.do")
    Call<HttpResult<PayOrderBean>> getPaySheQuDispatchOrderOther(@Query("orderId") String orderId,
                                                            @Query("payWay") String payWay,
                                                            @Query("goodsName") String goodsName,
                                                            @Query("distanceCost") String distanceCost,
                                                            @Query("otherCost") String otherCost);

    /**
     * 发布社区配送订单
     * @param orderId 订单编号
     */
    @GET("orderController/issueSheQuDispatchOrder.do")
    Call<HttpResult<Object>> getIssueSheQuDispatchOrder(@Query("orderId") String orderId);

    /**
     * 取消社区配送订单
     * @param orderId 订单号
     */
    @GET("orderController/cancelSheQuDispatchOrder.do")
    Call<HttpResult<Object>> getCancelSheQuDispatchOrder(@Query("orderId") String orderId);

    /**
     * 查询历史使用的地址
     */
    @GET("integrationExpressController/queryAddressList.do")
    Call<HttpResult<FastServiceAddressListBean>> getQueryAddressList();

    /**
     * 提交订单评价接口
     */
    @GET("integrationExpressController/evaluationOrder.do")
    Call<HttpResult<JSONObject>> getEvaluationOrder(@Query("orderId") String orderId,
                                                 @Query("score") String score,
                                                 @Query("content") String content,
                                                 @Query("type") String type,
                                                 @Query("level") String level,
                                                 @Query("userConent") String userConent);

    /**
     * 查询收藏的供应商
     * @param page 第几页
     * @param size 每页条数
     */
    @GET("distributorController/findCollectSupplier.do")
    Call<HttpResult<ImDistrbutorBean>> getfindCollectSupplier(@Query("page") int page,
                                                           @Query("size") int size);

    /**
     * 查询供应商列表
     * @param page 第几页
     * @param size 每页条数
     */
    @GET("distributorController/findSupplierPage.do")
    Call<HttpResult<ImDistrbutorBean>> getfindSupplierPage(@Query("page") int page,
                                                        @Query("size") int size);
    /**
     * 查询分销商列表
     * @param page 第几页
     * @param size 每页条数
     * @param goodsId 商品 ID
     */
    @GET("supplierController/findDistributorPage.do")
    Call<HttpResult<ImSupplierBean>> getfindDistributorPage(@Query("page") int page,
                                                        @Query("size") int size,
                                                        @Query("goodsId") String goodsId);
    /**
     * 查询附近供应商
     * @param page 第几页
     * @param size 每页条数
     */
    @GET("distributorController/findNearSupplier.do")
    Call<HttpResult<ImDistrbutorBean>> getfindNearSupplier(@Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 取消收藏店铺
     * @param supplierId 供应商ID
     */
    @GET("distributorController/cancleCollectShop.do")
    Call<HttpResult<String>> getcancleCollectShop(@Query("supplierId") String supplierId);
    /**
     * 收藏店铺
     * @param supplierId 供应商ID
     */
    @GET("distributorController/doCollectShop.do")
    Call<HttpResult<String>> getdoCollectShop(@Query("supplierId") String supplierId);
    /**
     * 分享店铺
     * @param shareType 分享类型
     */
    @GET("sellerController/toShareShop.do")
    Call<HttpResult<ShareShopBean>> toShareShop(@Query("shareType") String shareType);

    /**
     * 查询营业执照图片
     */
    @POST("sellerController/getBusinessLicensesImg.do")
    Call<HttpResult<JSONObject>> getBusinessLicensesImg();

   /**
     * VIP金币流水
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param pageNumber 页码数
     * @param pageSize 页高
     */
    @GET("mineWalletController/getVIPTransactionRecord.do")
    Call<HttpResult<TradingFlowBaen>> getVIPTransactionRecord(@Query("startTime") String startTime,
                                                                         @Query("endTime") String endTime,
                                                                         @Query("page") int pageNumber,
                                                                         @Query("size") int pageSize);

    /**
     * 切换主角色
     */
    @GET("sellerController/changeMainRole.do")
    Call<HttpResult<Object>> changeMainRole(@Query("mainRole") String mainRole);

    /**
     * 拼团选择商品
     */
    @FormUrlEncoded
    @POST("platformGroupGoodsController/chooseGoods.do")
    Call<HttpResult<SpellGroupGoodsBean>> chooseGoods(@Field("goodsId") String goodsId,
                                                      @Field("chainFlag") String chainFlag);

    /**
     * 关闭营业时间提示
     */
    @FormUrlEncoded
    @POST("shopOpenTimeController/closeOpenTimeMessage.do")
    Call<HttpResult<JSONObject>> closeOpenTimeMessage(@Field("openTimeMessageId") String openTimeMessageId);

    /**
     * 创建跑币账户
     */
    @GET("mineRunCoin/createAccount.do")
    Call<HttpResult<JSONObject>> createAccount(@Query("phoneNum") String phoneNum,
                                               @Query("phoneCode") String phoneCode);

    /**
     * 删除付码活动
     */
    @POST("payByCodeController/deletePayByCode.do")
    Call<HttpResult<ScanToPayViewBean>> deletePayByCode(@Query("payByCodeId") String payByCodeId,
                                                        @Query("storeType") String storeType);

    /**
     * 删除商家审核
     */
    @GET("sellerCheckController/deleteSellerCheck.do")
    Call<HttpResult<JSONObject>> deleteSellerCheck(@Query("sellerCheckId") String sellerCheckId);

    /**
     * 屏蔽商品
     */
    @GET("closeController/doCloseGoods.do")
    Call<HttpResult<JSONObject>> doCloseGoods(@Query("platformGroupGoodsIds") String platformGroupGoodsIds,
                                              @Query("buttonFlag") String buttonFlag);

    /**
     * 屏蔽分类
     */
    @GET("closeController/doCloseType.do")
    Call<HttpResult<JSONObject>> doCloseType(@Query("goodsTypes") String goodsTypes,
                                             @Query("parentIds") String parentIds);

    /**
     * 编辑分店配送费
     */
    @GET("dispatchCostController/editCostInfoShops.do")
    Call<HttpResult<Object>> editCostInfoShops(@Query("communityCostType") String communityCostType,
                                               @Query("communityCost") String communityCost,
                                               @Query("costJson") String costJson);

    /**
     * 查询分店拼团商品列表
     */
    @GET("platformGroupGoodsController/findBranchStorePlatformGroupGoodsList.do")
    Call<HttpResult<BranchStoreShopBean>> findBranchStorePlatformGroupGoodsList(
            @Query("provinceCode") String provinceCode,
            @Query("page") String page,
            @Query("size") String size
    );

    /**
     * 查询已屏蔽商品
     */
    @GET("closeController/findCloseGoods.do")
    Call<HttpResult<List<GoodsShieldBean>>> findCloseGoods(@Query("page") int page,
                                                           @Query("size") int size);

    /**
     * 查询已屏蔽分类
     */
    @GET("closeController/findCloseType.do")
    Call<HttpResult<List<TypeShieldBean>>> findCloseType();

    /**
     * 查询需求商品
     */
    @GET("sellerController/findNeedGoods.do")
    Call<HttpResult<List<OrdersSetGoodsBean>>> findNeedGoods(@Query("needType") String needType,
                                                             @Query("page") String page,
                                                             @Query("size") String size);

    /**
     * 查询拼团公告列表
     */
    @GET("platformGroupGoodsController/findPlatformGroupNoticeList.do")
    Call<HttpResult<GroupNoticeListBean>> findPlatformGroupNoticeList();

    /**
     * 查询分店配送员列表
     */
    @GET("sellerSenderController/findSellerSenderListBySellerShops.do")
    Call<HttpResult<SenderListDialogBean>> findSellerSenderListBySellerShops();

    /**
     * 查询店铺图片
     */
    @POST("sellerController/findShopImage.do")
    Call<HttpResult<JSONArray>> findShopImage();

    /**
     * 添加商家备注
     */
    @GET("orderController/addSellerNote.do")
    Call<HttpResult<JSONObject>> getAddSellerNote(@Query("orderId") String orderId,
                                                  @Query("note") String note);

    /**
     * 查询预售订单筛选项
     */
    @GET("orderController/getAdvanceSaleOrderSelectParam.do")
    Call<HttpResult<AdvanceSaleSelectBean>> getAdvanceSaleOrderSelectParam(@Query("advanceSaleId") String advanceSaleId);

    /**
     * 查询买家交易记录
     */
    @GET("mineWalletController/getBuyerTransaction.do")
    Call<HttpResult<ReceiptRecordBean>> getBuyerTransaction(@Query("selectType") String selectType,
                                                            @Query("startTime") String startTime,
                                                            @Query("endTime") String endTime,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    /**
     * 计算同城配送运费
     */
    @GET("orderController/calculation365DispatchFreight.do")
    Call<HttpResult<DeliveryMainBean>> getCalculation365DispatchFreight(@Query("orderId") String orderId,
                                                                        @Query("transPort") String transPort,
                                                                        @Query("appoTime") String appoTime);

    /**
     * 取消呼叫同城配送
     */
    @GET("orderController/cancelCall365Order.do")
    Call<HttpResult<Object>> getCancelCall365Order(@Query("orderId") String orderId);

    /**
     * 取消呼叫社区配送
     */
    @GET("orderController/cancelCallsheQuDispatchOrder.do")
    Call<HttpResult<Object>> getCancelCallsheQuDispatchOrder(@Query("orderId") String orderId);

    /**
     * 取消跑腿订单
     */
    @GET("integrationExpressController/cancelIntegrationExpressOrder.do")
    Call<HttpResult<Object>> getCancelIntegrationExpressOrder(@Query("orderId") String orderId,
                                                              @Query("message") String message,
                                                              @Query("messageDetail") String messageDetail);

    /**
     * 取消旅游订单
     */
    @GET("orderController/cancelTravelOrder.do")
    Call<HttpResult<JSONObject>> getCancelTravelOrde(@Query("orderId") String orderId);

    /**
     * 确认成团
     */
    @GET("orderController/clickGroupSuccess.do")
    Call<HttpResult<JSONObject>> getClickGroupSuccess(@Query("orderId") String orderId);

    /**
     * 获取装修信息
     */
    @GET("shopDecorateController/getDecorateInfo.do")
    Call<HttpResult<ManageShopTourBaen>> getDecorateInfo();

    /**
     * 确认旅游订单
     */
    @GET("orderController/determineTravelOrder.do")
    Call<HttpResult<JSONObject>> getDetermineTravelOrder(@Query("orderId") String orderId);

    /**
     * 查询分店配送管理
     */
    @GET("sellerController/getDispatchInfoShops.do")
    Call<HttpResult<DistributionManagementBaen>> getDispatchInfoShops();

    /**
     * 查询配送规则标志
     */
    @GET("platformGroupGoodsController/getDistributionRulesFlag.do")
    Call<HttpResult<JSONObject>> getDistributionRulesFlag();

    /**
     * 查询评价类型
     */
    @GET("integrationExpressController/getEvaluationType.do")
    Call<HttpResult<JSONObject>> getEvaluationType(@Query("paotuiFlag") String paotuiFlag);

    /**
     * 查询粉丝列表
     */
    @FormUrlEncoded
    @POST("memberController/findFansList.do")
    Call<HttpResult<FanBean>> getFansList(@Field("page") String page,
                                          @Field("size") String size);

    /**
     * 模糊搜索订单
     */
    @GET("orderController/findOrderByFuzzySearch.do")
    Call<HttpResult<OrderListFragmentBean>> getFindOrderByIdOrPhone(@Query("searchType") String searchType,
                                                                    @Query("code") String code,
                                                                    @Query("advanceSaleId") String advanceSaleId,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * 查询订单评价
     */
    @GET("orderController/findOrderEvaluate.do")
    Call<HttpResult<EvaluateViewBean>> getFindOrderEvaluate(@Query("orderId") String orderId);

    /**
     * 查询订单评价类型
     */
    @GET("orderController/findOrderEvaluateType.do")
    Call<HttpResult<JSONObject>> getFindOrderEvaluateType(@Query("paotuiFlag") String paotuiFlag);

    /**
     * 查询商家备注
     */
    @GET("orderController/findSellerNote.do")
    Call<HttpResult<SellerNoteBaen>> getFindSellerNote(@Query("orderId") String orderId);

    /**
     * 查询配送员列表
     */
    @GET("sellerSenderController/findSellerSenderListBySeller.do")
    Call<HttpResult<SenderListDialogBean>> getFindSellerSenderListBySeller();

    /**
     * 查询温馨提示
     */
    @POST("sellerController/getFriendlyTips.do")
    Call<HttpResult<JSONObject>> getFriendlyTips();

    /**
     * 查询总店信息
     */
    @POST("sellerController/getHeadShopInfo.do")
    Call<HttpResult<JSONObject>> getHeadShopInfo();

    /**
     * 查询总店发货地址
     */
    @POST("sellerController/getHeadShopSendAddress.do")
    Call<HttpResult<JSONObject>> getHeadShopSendAddress();

    /**
     * 获取邀请码图片
     */
    @GET("sellerController/getInviteCodeImg.do")
    Call<HttpResult<String>> getInviteCodeImg();

    /**
     * 查询下单配置
     */
    @GET("sellerController/getInvoiceConfigure.do")
    Call<HttpResult<InvoiceAllocationBean>> getInvoiceConfigure();

    /**
     * 查询分店下单配置
     */
    @GET("sellerController/getInvoiceConfigureShops.do")
    Call<HttpResult<InvoiceAllocationBean>> getInvoiceConfigureShops();

    /**
     * 发布同城配送订单
     */
    @GET("orderController/issue365Order.do")
    Call<HttpResult<Object>> getIssue365Order(@Query("orderId") String orderId);

    /**
     * 查询会员信息
     */
    @FormUrlEncoded
    @POST("memberController/viewMember.do")
    Call<HttpResult<VipBean>> getMemberInfo(@Field("memberId") String memberId);

    /**
     * 查询会员列表
     */
    @FormUrlEncoded
    @POST("memberController/findMemberList.do")
    Call<HttpResult<MemberBean>> getMemberList(@Field("page") String page,
                                               @Field("size") String size,
                                               @Field("headFlag") String headFlag);

    /**
     * 查询订单配置
     */
    @POST("sellerController/getOrderConfigure.do")
    Call<HttpResult<OrderConfigureBean>> getOrderConfigure(@Query("flag") String flag);

    /**
     * 查询分店订单配置
     */
    @POST("sellerController/getOrderConfigureShops.do")
    Call<HttpResult<OrderConfigureBeanHead>> getOrderConfigureShops();

    /**
     * 同城配送订单支付
     */
    @GET("orderController/pay365OrderOther.do")
    Call<HttpResult<PayOrderBean>> getPay365OrderOther(@Query("orderId") String orderId,
                                                       @Query("userId") String userId,
                                                       @Query("appoTime") String appoTime,
                                                       @Query("orderNote") String orderNote,
                                                       @Query("payWay") String payWay,
                                                       @Query("sendName") String sendName,
                                                       @Query("sendPhone") String sendPhone,
                                                       @Query("sendAddr") String sendAddr,
                                                       @Query("sendAddrDetail") String sendAddrDetail,
                                                       @Query("sendAddrLon") String sendAddrLon,
                                                       @Query("sendAddrLat") String sendAddrLat,
                                                       @Query("receName") String receName,
                                                       @Query("recePhone") String recePhone,
                                                       @Query("receAddr") String receAddr,
                                                       @Query("receAddrDetail") String receAddrDetail,
                                                       @Query("receAddrLon") String receAddrLon,
                                                       @Query("receAddrLat") String receAddrLat,
                                                       @Query("transport") String transport,
                                                       @Query("couponId") String couponId,
                                                       @Query("couponType") String couponType,
                                                       @Query("couponAccount") String couponAccount,
                                                       @Query("totalCost") String totalCost,
                                                       @Query("dispatchEmp") String dispatchEmp);

    /**
     * 查询下单配置
     */
    @GET("sellerController/getPlaceOrderConfigure.do")
    Call<HttpResult<JSONObject>> getPlaceOrderConfigure();

    /**
     * 查询同城配送取消原因
     */
    @GET("orderController/query365CancelOrderMessage.do")
    Call<HttpResult<JSONArray>> getQuery365CancelOrderMessage();

    /**
     * 查询同城配送默认优惠券
     */
    @GET("orderController/query365DefaultCoupon.do")
    Call<HttpResult<DefaultCouponBean>> getQuery365DefaultCoupon(@Query("userId") String userId,
                                                                 @Query("cost") String cost);

    /**
     * 查询同城配送可用账户信息
     */
    @GET("orderController/query365UserAvailableAccountInfo.do")
    Call<HttpResult<AccountBean>> getQuery365UserAvailableAccountInfo(@Query("userId") String userId);

    /**
     * 查询取消订单扣款
     */
    @GET("integrationExpressController/queryCancelOrderDeduction.do")
    Call<HttpResult<CancelOrderDeductionBean>> getQueryCancelOrderDeduction(@Query("orderId") String orderId,
                                                                            @Query("need") String need);

    /**
     * 查询取消订单原因
     */
    @GET("integrationExpressController/queryCancelOrderMessage.do")
    Call<HttpResult<JSONArray>> getQueryCancelOrderMessage();

    /**
     * 查询配送费信息
     */
    @GET("dispatchCostController/queryDispCostInfo.do")
    Call<HttpResult<SqPeiSongFeiBean>> getQueryDispCostInfo();

    /**
     * 查询跑腿订单评价
     */
    @GET("integrationExpressController/queryOrderEvaluation.do")
    Call<HttpResult<EvaluateViewBean>> getQueryOrderEvaluation(@Query("orderId") String orderId);

    /**
     * 查询跑腿订单信息
     */
    @GET("integrationExpressController/queryOrderInfo.do")
    Call<HttpResult<QueryOrderInfoBean>> getQueryOrderInfo(@Query("orderId") String orderId);

    /**
     * 获取收款二维码
     */
    @GET("homePageController/getReceivablesQRCode.do")
    Call<HttpResult<ReceiveMoneyCodeBean>> getReceivablesQRCode();

    /**
     * 查询订单所在区域的配送方式
     */
    @GET("integrationExpressController/getRegionExpressInfo.do")
    Call<HttpResult<ExpressInfoBean>> getRegionExpressInfo(@Query("orderBy") String orderBy,
                                                           @Query("orderId") String orderId);

    /**
     * 查询跑币支付明细
     */
    @GET("mineRunCoin/getRunCoinPayDetail.do")
    Call<HttpResult<PaoBiFlowBean>> getRunCoinPayDetail(@Query("page") String page,
                                                        @Query("size") String size);

    /**
     * 商家发货
     */
    @GET("orderController/sellerSend.do")
    Call<HttpResult<JSONObject>> getSellerSend(@Query("orderId") String orderId);

    /**
     * 商家线下取消订单
     */
    @GET("orderController/sellerUnderLineCancelOrder.do")
    Call<HttpResult<JSONObject>> getSellerUnderLineCancelOrder(@Query("orderId") String orderId,
                                                               @Query("refundImg1") String refundImg1,
                                                               @Query("refundImg2") String refundImg2,
                                                               @Query("refundImg3") String refundImg3);

    /**
     * 查询店铺信息
     */
    @POST("sellerController/getShopInfo.do")
    Call<HttpResult<JSONObject>> getShopInfo();

    /**
     * 查询店铺负责人
     */
    @POST("sellerController/getShopManager.do")
    Call<HttpResult<JSONObject>> getShopManager();

    /**
     * 验证店铺名称
     */
    @GET("sellerCheckController/getShopName.do")
    Call<HttpResult<JSONObject>> getShopName(@Query("shopName") String shopName);

    /**
     * 查询交易记录
     */
    @FormUrlEncoded
    @POST("mineWalletController/getTransactionRecord.do")
    Call<HttpResult<TradingFlowBaen>> getTransactionRecord(@Field("sellerId") String sellerId,
                                                           @Field("type") String type,
                                                           @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime,
                                                           @Field("page") String page,
                                                           @Field("size") String size,
                                                           @Field("platformType") String platformType,
                                                           @Field("payWay") String payWay,
                                                           @Field("itemList") String itemList);

    /**
     * 查询交易类型
     */
    @GET("mineWalletController/getTransactionType.do")
    Call<HttpResult<TransactionTypeBean>> getTransactionType(@Query("typeId") String typeId);

    /**
     * 保存本地配送设置
     */
    @GET("sellerController/saveDispatchInfo.do")
    Call<HttpResult<String>> getUpdateLocalDispatchFree(@Query("synchronizationFlag") String synchronizationFlag,
                                                        @Query("localDispatchRuleType") String localDispatchRuleType,
                                                        @Query("localDispatchFreeType") String localDispatchFreeType,
                                                        @Query("localDispatchCostType") String localDispatchCostType,
                                                        @Query("localDispatchCost") String localDispatchCost,
                                                        @Query("localUserPayType") String localUserPayType,
                                                        @Query("localUserPayCost") String localUserPayCost,
                                                        @Query("localTomrrowDispatchFree") String localTomrrowDispatchFree,
                                                        @Query("localDispatchFreeJson") String localDispatchFreeJson,
                                                        @Query("localDispatchChargeJson") String localDispatchChargeJson,
                                                        @Query("tomorrowDispatchFreeFlag") String tomorrowDispatchFreeFlag,
                                                        @Query("localDispatchChargeType") String localDispatchChargeType,
                                                        @Query("localFlag") String localFlag);

    /**
     * 保存本地及供应商配送设置
     */
    @GET("sellerController/saveDispatchInfo.do")
    Call<HttpResult<String>> getUpdateLocalDispatchFree_GYS(@Query("synchronizationFlag") String synchronizationFlag,
                                                            @Query("localDispatchRuleType") String localDispatchRuleType,
                                                            @Query("localDispatchFreeType") String localDispatchFreeType,
                                                            @Query("localDispatchCostType") String localDispatchCostType,
                                                            @Query("localDispatchCost") String localDispatchCost,
                                                            @Query("localUserPayType") String localUserPayType,
                                                            @Query("localUserPayCost") String localUserPayCost,
                                                            @Query("localTomrrowDispatchFree") String localTomrrowDispatchFree,
                                                            @Query("localDispatchFreeJson") String localDispatchFreeJson,
                                                            @Query("localDispatchChargeJson") String localDispatchChargeJson,
                                                            @Query("supplierDispatchRuleType") String supplierDispatchRuleType,
                                                            @Query("supplierDispatchFreeType") String supplierDispatchFreeType,
                                                            @Query("supplierDispatchCostType") String supplierDispatchCostType,
                                                            @Query("supplierDispatchCost") String supplierDispatchCost,
                                                            @Query("supplierUserPayType") String supplierUserPayType,
                                                            @Query("supplierUserPayCost") String supplierUserPayCost,
                                                            @Query("supplierTomrrowDispatchFree") String supplierTomrrowDispatchFree,
                                                            @Query("supplierDispatchChargeJson") String supplierDispatchChargeJson,
                                                            @Query("tomorrowDispatchFreeFlag") String tomorrowDispatchFreeFlag,
                                                            @Query("supplierDispatchChargeType") String supplierDispatchChargeType,
                                                            @Query("localFlag") String localFlag);

    /**
     * 修改订单评价
     */
    @GET("orderController/updateOrderEvaluate.do")
    Call<HttpResult<JSONObject>> getUpdateOrderEvaluate(@Query("orderId") String orderId,
                                                        @Query("score") String score,
                                                        @Query("content") String content,
                                                        @Query("type") String type,
                                                        @Query("level") String level,
                                                        @Query("userConent") String userConent);

    /**
     * 修改配送员
     */
    @GET("sellerSenderController/updateSellerSender.do")
    Call<HttpResult<JSONObject>> getUpdateSellerSender(@Query("senderJson") String senderJson);

    /**
     * 修改订单配送员
     */
    @GET("orderController/updateSellerSender.do")
    Call<HttpResult<JSONObject>> getUpdateSellerSender(@Query("orderId") String orderId,
                                                       @Query("sellerSenderId") String sellerSenderId);

    /**
     * 扫码核销
     */
    @GET("orderController/writeOffScavenging.do")
    Call<HttpResult<WriteOffGoodsBean>> getWriteOffScavenging(@Query("writeoffCode") String writeoffCode);

    /**
     * 初始化跑币
     */
    @GET("mineRunCoin/initMineRunCoin.do")
    Call<HttpResult<JSONObject>> initMineRunCoin();

    /**
     * 关联跑币账户
     */
    @GET("mineRunCoin/linkPTAccount.do")
    Call<HttpResult<JSONObject>> linkPTAccount(@Query("phoneNum") String phoneNum,
                                               @Query("phoneCode") String phoneCode);

    /**
     * 查询账户记录
     */
    @FormUrlEncoded
    @POST("mineWalletController/getAccountRecord.do")
    Call<HttpResult<TradingFlowBaen>> myWalletAccountRecord(@Field("sellerId") String sellerId,
                                                            @Field("type") String type,
                                                            @Field("startTime") String startTime,
                                                            @Field("endTime") String endTime,
                                                            @Field("page") String page,
                                                            @Field("size") String size,
                                                            @Field("platformType") String platformType,
                                                            @Field("itemList") String itemList);

    /**
     * 查询银行卡账户
     */
    @FormUrlEncoded
    @POST("mineWalletController/getBankAccount.do")
    Call<HttpResult<BankAccountBaen>> myWalletBankCardInfo(@Field("sellerId") String sellerId);

    /**
     * 钱包首页
     */
    @POST("mineWalletController/initUserWallet.do")
    Call<HttpResult<JSONObject>> myWalletHome(@Query("platformType") String platformType);

    /**
     * 初始化充值
     */
    @FormUrlEncoded
    @POST("mineWalletController/initUserRecharge.do")
    Call<HttpResult<JSONObject>> myWalletRecharge(@Field("sellerId") String sellerId);

    /**
     * 查询充值记录
     */
    @FormUrlEncoded
    @POST("mineWalletController/userRechargeRecord.do")
    Call<HttpResult<TradingFlowRechangeBaen>> myWalletRechargeRecord(@Field("sellerId") String sellerId,
                                                                     @Field("startTime") String startTime,
                                                                     @Field("endTime") String endTime,
                                                                     @Field("page") String page,
                                                                     @Field("size") String size,
                                                                     @Field("platformType") String platformType);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("mineWalletController/userWithdraw.do")
    Call<HttpResult<JSONObject>> myWalletUserWithdraw(@Field("sellerId") String sellerId,
                                                      @Field("cardId") String cardId,
                                                      @Field("withdrawCost") String withdrawCost,
                                                      @Field("withdrawCode") String withdrawCode,
                                                      @Field("openId") String openId,
                                                      @Field("platformType") String platformType);

    /**
     * 初始化提现
     */
    @FormUrlEncoded
    @POST("mineWalletController/initUserWithdraw.do")
    Call<HttpResult<BankFlowBaen>> myWalletUserWithdrawInfo(@Field("sellerId") String sellerId);

    /**
     * 查询银行卡信息
     */
    @FormUrlEncoded
    @POST("mineWalletController/getBankInfo.do")
    Call<HttpResult<BankListBaen>> myWallettBankInfo(@Field("sellerId") String sellerId);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("mineWalletController/delBankInfo.do")
    Call<HttpResult<JSONObject>> myWallettdelBankInfo(@Field("sellerId") String sellerId,
                                                      @Field("cardId") String cardId);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("mineWalletController/getPhoneCode.do")
    Call<HttpResult<JSONObject>> myWallettgetPhoneCode(@Field("sellerId") String sellerId);

    /**
     * 查询提现记录
     */
    @FormUrlEncoded
    @POST("mineWalletController/getWithdrawRecord.do")
    Call<HttpResult<TradingFlowWithdrawerBaen>> myWallettgetWithdrawRecord(@Field("sellerId") String sellerId,
                                                                           @Field("startTime") String startTime,
                                                                           @Field("endTime") String endTime,
                                                                           @Field("page") String page,
                                                                           @Field("size") String size,
                                                                           @Field("platformType") String platformType);

    /**
     * 修改提现密码
     */
    @FormUrlEncoded
    @POST("mineWalletController/updateWithdrawPwd.do")
    Call<HttpResult<JSONObject>> myWallettupdateWithdrawPwd(@Field("sellerId") String sellerId,
                                                            @Field("withdrawPwd") String withdrawPwd);

    /**
     * 个人中心
     */
    @GET("personalCenterController/personalCenterPage.do")
    Call<HttpResult<JSONObject>> personalCenterPage();

    /**
     * 查询同城配送可用优惠券
     */
    @GET("orderController/query365AvailableCouponList.do")
    Call<HttpResult<JSONObject>> query365AvailableCouponList(@Query("userId") String userId,
                                                             @Query("getFlag") String getFlag,
                                                             @Query("cost") String cost,
                                                             @Query("couponAccount") String couponAccount);

    /**
     * 查询同城配送可用优惠券
     */
    @GET("orderController/query365AvailableCouponList.do")
    Call<HttpResult<JSONArray>> query365AvailableCouponList2(@Query("userId") String userId,
                                                             @Query("getFlag") String getFlag,
                                                             @Query("cost") String cost,
                                                             @Query("couponAccount") String couponAccount);

    /**
     * 查询分店配送费信息
     */
    @GET("dispatchCostController/queryDispCostInfoShops.do")
    Call<HttpResult<SqPeiSongFeiBean>> queryDispCostInfoShops();

    /**
     * 分店配送费设置状态
     */
    @GET("dispatchCostController/queryIsDispCostShops.do")
    Call<HttpResult<JSONObject>> queryIsDispCostShops();

    /**
     * 保存装修信息
     */
    @FormUrlEncoded
    @POST("shopDecorateController/saveDecorateInfo.do")
    Call<HttpResult<Object>> saveDecorateInfo(@Field("decorationId") String decorationId,
                                              @Field("componentJson") String componentJson);

    /**
     * 保存分店配送设置
     */
    @GET("sellerController/saveDispatchInfoShops.do")
    Call<HttpResult<String>> saveDispatchInfoShops(@Query("supplierDispatchRuleType") String supplierDispatchRuleType,
                                                   @Query("supplierDispatchFreeType") String supplierDispatchFreeType,
                                                   @Query("supplierDispatchCostType") String supplierDispatchCostType,
                                                   @Query("supplierDispatchCost") String supplierDispatchCost,
                                                   @Query("supplierUserPayType") String supplierUserPayType,
                                                   @Query("supplierTomrrowDispatchFree") String supplierTomrrowDispatchFree,
                                                   @Query("supplierDispatchChargeJson") String supplierDispatchChargeJson,
                                                   @Query("tomorrowDispatchFreeFlag") String tomorrowDispatchFreeFlag,
                                                   @Query("supplierDispatchChargeType") String supplierDispatchChargeType);

    /**
     * 查询配送员工列表
     */
    @GET("dEmployeeController/selectDEmployeeList.do")
    Call<HttpResult<List<CommunityKnightsBean>>> selectDEmployeeList();

    /**
     * 查询分店配送员工列表
     */
    @GET("dEmployeeController/selectDEmployeeListShops.do")
    Call<HttpResult<List<CommunityKnightsBean>>> selectDEmployeeListShops();

    /**
     * 查询配送订单列表
     */
    @GET("myMailController/selectJhpsOrderList.do")
    Call<HttpResult<DeliveryItemBean.DataDTO>> selectJhpsOrderList(@Query("jhpsExpressType") String jhpsExpressType,
                                                                   @Query("jhpsOrderStatus") String jhpsOrderStatus,
                                                                   @Query("jhpsSearchText") String jhpsSearchText,
                                                                   @Query("page") String page,
                                                                   @Query("size") String size);

    /**
     * 发送关联手机验证码
     */
    @GET("mineRunCoin/sendLinkPhoneCode.do")
    Call<HttpResult<JSONObject>> sendLinkPhoneCode(@Query("phoneNum") String phoneNum);

    /**
     * 发送手机验证码
     */
    @GET("mineRunCoin/sendPhoneCode.do")
    Call<HttpResult<JSONObject>> sendPhoneCode(@Query("phoneNum") String phoneNum);

    /**
     * 修改预售活动
     */
    @FormUrlEncoded
    @POST("advanceSaleController/updateAdvanceSale.do")
    Call<HttpResult<JSONObject>> updateAdvanceSale(@Field("id") String id,
                                                   @Field("advanceSaleStatus") String advanceSaleStatus,
                                                   @Field("goodsId") String goodsId,
                                                   @Field("goodsName") String goodsName,
                                                   @Field("goodsLogo") String goodsLogo,
                                                   @Field("startTime") String startTime,
                                                   @Field("endTime") String endTime,
                                                   @Field("limitBuyFlag") String limitBuyFlag,
                                                   @Field("limitBuyCount") String limitBuyCount,
                                                   @Field("couponOverlapFlag") String couponOverlapFlag,
                                                   @Field("fullSubFlag") String fullSubFlag,
                                                   @Field("buyerDispatchFlag") String buyerDispatchFlag,
                                                   @Field("dispatchFlag") String dispatchFlag,
                                                   @Field("specJson") String specJson,
                                                   @Field("fixedDispatchCostFlag") String fixedDispatchCostFlag,
                                                   @Field("fixedDispatchCost") String fixedDispatchCost,
                                                   @Field("dispatchType") String dispatchType,
                                                   @Field("sendDynamicFlag") String sendDynamicFlag,
                                                   @Field("writeoffDynamicFlag") String writeoffDynamicFlag,
                                                   @Field("sendDateChooseFlag") String sendDateChooseFlag,
                                                   @Field("writeoffDateChooseFlag") String writeoffDateChooseFlag,
                                                   @Field("writeoffTimeSlot1") String writeoffTimeSlot1,
                                                   @Field("writeoffTimeSlot2") String writeoffTimeSlot2,
                                                   @Field("writeoffTimeSlot3") String writeoffTimeSlot3,
                                                   @Field("costMin") String costMin,
                                                   @Field("primeCostMin") String primeCostMin,
                                                   @Field("groupCostMin") String groupCostMin,
                                                   @Field("groupFlag") String groupFlag,
                                                   @Field("personCount") String personCount,
                                                   @Field("sendtimeJson") String sendtimeJson,
                                                   @Field("sendDateText") String sendDateText,
                                                   @Field("writeoffDateText") String writeoffDateText);

    /**
     * 修改自动返现及自动成团设置
     */
    @FormUrlEncoded
    @POST("sellerController/updateAutomaticFlag.do")
    Call<HttpResult<JSONObject>> updateAutomaticFlag(@Field("automaticCashbackFlag") String automaticCashbackFlag,
                                                     @Field("automaticGroupFlag") String automaticGroupFlag);

    /**
     * 清除收款金额
     */
    @GET("homePageController/updateCleanAmount.do")
    Call<HttpResult<Object>> updateCleanAmount();

    /**
     * 修改温馨提示
     */
    @FormUrlEncoded
    @POST("sellerController/updateFriendlyTips.do")
    Call<HttpResult<JSONObject>> updateFriendlyTips(@Field("friendlyTips") String friendlyTips);

    /**
     * 修改总店发货地址
     */
    @POST("sellerController/updateHeadShopSendAddress.do")
    Call<HttpResult<String>> updateHeadShopSendAddress(@Query("sendSellerName") String sendSellerName,
                                                       @Query("sendSellerPhone") String sendSellerPhone,
                                                       @Query("sendAddress") String sendAddress,
                                                       @Query("sendAddressDetail") String sendAddressDetail,
                                                       @Query("sendAddressLon") String sendAddressLon,
                                                       @Query("sendAddressLat") String sendAddressLat);

    /**
     * 修改下单配置
     */
    @GET("sellerController/updateInvoiceConfigure.do")
    Call<HttpResult<JSONObject>> updateInvoiceConfigure(@Query("deliveryFlag") String deliveryFlag,
                                                        @Query("deliveryTools") String deliveryTools,
                                                        @Query("couponFlag") String couponFlag,
                                                        @Query("reservationListFlag") String reservationListFlag);

    /**
     * 修改分店下单配置
     */
    @GET("sellerController/updateInvoiceConfigureShops.do")
    Call<HttpResult<JSONObject>> updateInvoiceConfigureShops(@Query("deliveryFlag") String deliveryFlag,
                                                             @Query("deliveryTools") String deliveryTools,
                                                             @Query("couponFlag") String couponFlag,
                                                             @Query("reservationListFlag") String reservationListFlag);

    /**
     * 修改发票标志
     */
    @GET("sellerController/updateInvoiceFlag.do")
    Call<HttpResult<String>> updateInvoiceFlag(@Query("invoiceFlag") String invoiceFlag);

    /**
     * 修改会员信息
     */
    @FormUrlEncoded
    @POST("memberController/updateMember.do")
    Call<HttpResult<VipBean>> updateMemberInfo(@Field("memberId") String memberId,
                                               @Field("note") String note);

    /**
     * 修改需求商品
     */
    @GET("sellerController/updateNeedGoods.do")
    Call<HttpResult<String>> updateNeedGoods(@Query("ids") String ids,
                                             @Query("operationFlags") String operationFlags,
                                             @Query("delFlag") String delFlag,
                                             @Query("needType") String needType);

    /**
     * 修改订单配置
     */
    @FormUrlEncoded
    @POST("sellerController/updateOrderConfigure.do")
    Call<HttpResult<OrderConfigureBean>> updateOrderConfigure(@Field("orderTakingType") String orderTakingType,
                                                              @Field("overTime") String overTime,
                                                              @Field("selfManageGoodsDispatchType") String selfManageGoodsDispatchType,
                                                              @Field("sellerShipmentTimeJson") String sellerShipmentTimeJson,
                                                              @Field("dispatchCostMin") String dispatchCostMin,
                                                              @Field("nationalDispatchFlag") String nationalDispatchFlag,
                                                              @Field("shipmentTimeFlag") String shipmentTimeFlag);

    /**
     * 修改审核已读标志
     */
    @GET("sellerCheckController/updateReadFlag.do")
    Call<HttpResult<JSONObject>> updateReadFlag(@Query("sellerCheckId") String sellerCheckId);

    /**
     * 设置收款金额
     */
    @FormUrlEncoded
    @POST("homePageController/updateReceivablesAmount.do")
    Call<HttpResult<Object>> updateReceivablesAmount(@Field("receivablesAmount") String receivablesAmount,
                                                     @Field("receivablesRemark") String receivablesRemark);

    /**
     * 修改商家手机号
     */
    @FormUrlEncoded
    @POST("sellerController/updateSellerPhone.do")
    Call<HttpResult<JSONObject>> updateSellerPhone(@Field("sellerPhone") String sellerPhone,
                                                   @Field("systemType") String systemType);

    /**
     * 修改分店配送员
     */
    @GET("sellerSenderController/updateSellerSenderShops.do")
    Call<HttpResult<JSONObject>> updateSellerSenderShops(@Query("senderJson") String senderJson);

    /**
     * 修改商家电话
     */
    @FormUrlEncoded
    @POST("sellerController/updateSellerTel.do")
    Call<HttpResult<JSONObject>> updateSellerTel(@Field("sellerTel") String sellerTel);

    /**
     * 修改店铺图片
     */
    @FormUrlEncoded
    @POST("sellerController/updateShopImage.do")
    Call<HttpResult<JSONObject>> updateShopImage(@Field("imageAddresses") String imageAddresses);

    /**
     * 修改店铺logo
     */
    @FormUrlEncoded
    @POST("sellerController/updateShopLogo.do")
    Call<HttpResult<JSONObject>> updateShopLogo(@Field("logo") String logo);

    /**
     * 修改声音提醒设置
     */
    @FormUrlEncoded
    @POST("homePageController/updateSoundsFlag.do")
    Call<HttpResult<Object>> updateSoundsFlag(@Field("soundsFlag") int soundsFlag,
                                              @Field("serviceType") int serviceType);

    /**
     * 充值
     */
    @POST("mineWalletController/userRecharge.do")
    Call<HttpResult<JSONObject>> userRecharge(@Query("amount") String amount,
                                              @Query("transactionSource") String transactionSource,
                                              @Query("platformType") String platformType);

    /**
     * 验证银行卡
     */
    @FormUrlEncoded
    @POST("mineWalletController/validateBankCardId.do")
    Call<HttpResult<JSONObject>> validateBankCardId(@Field("cardId") String cardId,
                                                    @Field("realName") String realName);

    /**
     * 验证手机验证码
     */
    @FormUrlEncoded
    @POST("mineWalletController/validatephoneCode.do")
    Call<HttpResult<JSONObject>> validatephoneCode(@Field("phoneCode") String phoneCode);

}
