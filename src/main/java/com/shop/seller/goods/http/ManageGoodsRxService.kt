/*
 * Declares the Retrofit endpoints for goods management, each returning an RxJava Observable of
 * HttpResult. One group of paths sits under goodsChainController and is keyed by goodsChainId. The
 * other sits under goodsChainManagerController, keyed by id or goodsId and usually an
 * operationFlag. GET methods send their parameters in the query string, while FormUrlEncoded POST
 * methods send Field parameters as a form body. Specification and seller data travel as JSON
 * strings that the caller must serialize first. Retrofit issues each request only when the
 * returned Observable is subscribed.
 */
package com.shop.seller.goods.http

import com.shop.seller.common.http.HttpResult
import com.shop.seller.goods.http.bean.ButtonInfoBean
import com.shop.seller.goods.http.bean.CreateSelfGoodsBean
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean
import com.shop.seller.goods.http.bean.LinkGoodsDetailBean
import com.shop.seller.goods.http.bean.MainShopGoodsInfoBean
import com.shop.seller.goods.http.bean.MainShopGoodsListBean
import com.shop.seller.goods.http.bean.MainStoreMultiCheckBean
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The name in each annotation is what goes on the wire, not the Kotlin parameter name. For
 * example, updateGoodsInfo sends id as goodsCheckId and parentId as goodsTypeParent. Int
 * parameters are sent as decimal text. A null goodsName in the findBatchGoods calls is left out of
 * the query by Retrofit rather than sent empty. Calls typed HttpResult<Any> give the caller no
 * typed data, so callers can only inspect the result wrapper itself.
 */
interface ManageGoodsRxService {

    /***
     * 获取联营商品的管理页面信息
     */
    @GET("goodsChainController/getSelfGoodsInfo.do")
    fun getLinkSelfGoodsInfo(
        @Query("goodsChainId") goodsChainId: String,
        @Query("goodsSellType") goodsSellType: String
    ): Observable<HttpResult<LinkGoodsDetailBean>>

    /***
     * 联营商品编辑-首页保存
     */
    @FormUrlEncoded
    @POST("goodsChainController/updateGoodsChainInfo.do")
    fun updateLinkGoodsInfo(
        @Field("goodsChainId") GoodsChainId: String,
        @Field("shopGoodsType") shopGoodsType: String,
        @Field("groupFlag") groupFlag: String,
        @Field("cashbackFlag") cashbackFlag: String,
        @Field("groupPersonCount") groupPersonCount: String,
        @Field("goodsSpecJson") goodsSpecJson: String,
        @Field("sellerCommendFlag") sellerCommendFlag: Int,
        @Field("newGoodsCommendFlag") newGoodsCommendFlag: Int
    ): Observable<HttpResult<Any>>


    /**
     * Unlike updateLinkGoodsInfo, this call sends groupFlag and cashbackFlag as Int and adds
     * editStockFlag and editPriceFlag. groupPersonCount and goodsSpecJson go as strings, with
     * goodsSpecJson already serialized to JSON by the caller.
     */
    @FormUrlEncoded
    @POST("goodsChainController/updateCurrentCount.do")
    fun updateCurrentCount(
        @Field("goodsChainId") GoodsChainId: String,
        @Field("groupFlag") groupFlag: Int,
        @Field("cashbackFlag") cashbackFlag: Int,
        @Field("groupPersonCount") groupPersonCount: String,
        @Field("editStockFlag") editStockFlag: Int,
        @Field("editPriceFlag") editPriceFlag: Int,
        @Field("goodsSpecJson") goodsSpecJson: String
    ): Observable<HttpResult<Any>>


    /***
     *  按钮状态说明
     */
    @GET("goodsChainController/getButtonInfo.do")
    fun getButtonInfo(): Observable<HttpResult<ButtonInfoBean>>

    /***
     * 联营 批量操作接口/单个操作
     */
    @GET("goodsChainController/toBatchByIds.do")
    fun toBatchByIds(
        @Query("goodsChainId") GoodsChainId: String,
        @Query("goodsSellType") goodsSellType: String,
        @Query("buttonType") buttonType: Int
    ): Observable<HttpResult<Any>>

    /***
     * 联营商品 初审详情
     */
    @GET("goodsChainController/toUpdateGoodsChain.do")
    fun toUpdateGoodsChain(
        @Query("goodsChainId") GoodsChainId: String,
        @Query("operationFlag") operationFlag: Int
    ): Observable<HttpResult<Any>>

    /***
     * 保存修改门店信息
     */
    @GET("goodsChainController/toUpdateShops.do")
    fun toUpdateShops(
        @Query("goodsChainId") GoodsChainId: String,
        @Query("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>

    /***
     * 批量操作-删除
     */
    @FormUrlEncoded
    @POST("goodsChainController/deleteInvalidGoods.do")
    fun deleteInvalidGoods(
        @Field("id") goodsChainId: String
    ): Observable<HttpResult<Any>>

    /***
     * 批量操作
     */
    @FormUrlEncoded
    @POST("goodsChainController/doBatchByIds.do")
    fun doBatchByIds(
        @Field("goodsChainId") goodsChainId: String,
        @Field("goodsId") goodsId: String,
        @Field("goodsSellType") goodsSellType: String,
        @Field("goodsName") goodsName: String,
        @Field("buttonType") buttonType: Int
    ): Observable<HttpResult<Any>>


    /***
     * 联营商品关闭消息
     */
    @FormUrlEncoded
    @POST("goodsChainController/doCloseMessage.do")
    fun doCloseMessage(
        @Field("goodsChainId") goodsChainId: String
    ): Observable<HttpResult<Any>>

    /***
     * 获取联营商品价格
     */
    @FormUrlEncoded
    @POST("goodsChainController/getSelfGoodsPrice.do")
    fun getSelfGoodsPrice(
        @Field("goodsChainId") goodsChainId: String,
        @Field("goodsSellType") goodsSellType: String
    ): Observable<HttpResult<SelfGoodsPriceBean>>

    /***
     * 联营商品 获取表格支持表头信息
     */
    @GET("goodsChainController/findBatchGoods.do")
    fun findBatchGoods(
        @Query("goodsSellType") goodsSellType: String,
        @Query("goodsStatus") goodsStatus: String,
        @Query("shopGoodsType") shopGoodsType: String,
        @Query("goodsName") goodsName: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("tabType") tabType: Int,
        @Query("buttonType") buttonType: Int,
        @Query("firstFlag") firstFlag: Int
    ): Observable<HttpResult<JoinShopGoodsListBean>>

    /***
     * 总部 自营 供货商品 查询当前状态下的商品
     */
    @GET("goodsChainManagerController/findBatchGoods.do")
    fun mainStoreFindBatchGoods(
        @Query("goodsSellType") goodsSellType: String,
        @Query("goodsStatus") goodsStatus: String,
        @Query("shopGoodsType") shopGoodsType: String,
        @Query("goodsName") goodsName: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("tabType") tabType: Int,
        @Query("buttonType") buttonType: Int,
        @Query("firstFlag") firstFlag: Int
    ): Observable<HttpResult<MainShopGoodsListBean>>

    /***
     * 总部/自营/供货信息 根据主键获取商品信息
     */
    @GET("goodsChainManagerController/getGoodsInfo.do")
    fun getSelfGoodsInfo(
        @Query("id") id: String,
        @Query("operationFlag") operationFlag: String,
        @Query("copyFlag") copyFlag: String
    ): Observable<HttpResult<MainShopGoodsInfoBean>>

    /***
     * 总部 自营商品价格信息（直营、加盟规格）
     */
    @GET("goodsChainManagerController/getSelfGoodsPrice.do")
    fun getMainShopGoodsInfo(
        @Query("id") id: String,
        @Query("goodsId") goodsId: String,
        @Query("operationFlag") operationFlag: String
    ): Observable<HttpResult<MainShopGoodsInfoBean>>

    /***
     * 总部 自营 获取表格支持表头信息
     */
    @GET("goodsChainManagerController/toBatchByIds.do")
    fun toMainStoreBatchByIds(
        @Query("goodsId") goodsId: String,
        @Query("tabType") tabType: Int,
        @Query("buttonType") buttonType: Int
    ): Observable<HttpResult<MainStoreMultiCheckBean>>


    /***
     * 总部/自营供货信息表单 新增 -  跳转新增商品参数
     */
    @GET("goodsChainManagerController/getCreateSelfGoods.do")
    fun getCreateSelfGoods(): Observable<HttpResult<CreateSelfGoodsBean>>


    /***
     * 批量操作
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/doLower.do")
    fun mainStoreControlAudit(
        @Field("id") id: String,
        @Field("goodsSellType") goodsSellType: String,
        @Field("buttonFlag") buttonFlag: Int,
        @Field("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>

    /***
     * 总部/自营/商品创建 更新商品信息
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/updateGoodsInfo.do")
    fun updateGoodsInfo(
        @Field("goodsId") goodsId: String,
        @Field("goodsCheckId") id: String,
        @Field("goodsName") goodsName: String,
        @Field("goodsType") goodsType: String,
        @Field("shopGoodsType") shopType: String,
        @Field("goodsTypeParent") parentId: String,
        @Field("commendMessage") commendMessage: String
    ): Observable<HttpResult<Any>>


    /***
     * 总部/自营商品创建 更新价格
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/updateSupplyGoodsPrice.do")
    fun updateSupplyGoodsPrice(
        @Field("goodsId") goodsId: String,
        @Field("goodsCheckId") goodsCheckId: String,
        @Field("goodsSpecJson") goodsSpecJson: String
    ): Observable<HttpResult<Any>>

    /***
     * 校验自营商品信息
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/checkSupplyGoodsInfo.do")
    fun checkSupplyGoodsInfo(
        @Field("goodsLogo") goodsLogo: String,
        @Field("goodsName") goodsName: String,
        @Field("commendMessage") commendMessage: String,
        @Field("goodsType") goodsType: String,
        @Field("goodsTypeParent") goodsTypeParent: String,
        @Field("shopGoodsType") shopGoodsType: String,
        @Field("description") description: String,
        @Field("goodsSpecJson") goodsSpecJson: String,
        @Field("checkFlag") checkFlag: Int
    ): Observable<HttpResult<Any>>

    /***
     * 新增自营
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/createSupplyGoods.do")
    fun createSupplyGoods(
        @Field("id") id: String,
        @Field("goodsId") goodsId: String,
        @Field("operationType") operationType: Int,
        @Field("goodsLogo") goodsLogo: String,
        @Field("goodsName") goodsName: String,
        @Field("commendMessage") commendMessage: String,
        @Field("goodsType") goodsType: String,
        @Field("goodsTypeParent") goodsTypeParent: String,
        @Field("shopGoodsType") shopGoodsType: String,
        @Field("description") description: String,
        @Field("goodsSpecJson") goodsSpecJson: String,
        @Field("sellerInfoJson") sellerInfoJson: String,
        @Field("checkFlag") checkFlag: Int
    ): Observable<HttpResult<Any>>

    /***
     * 下架
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/doLowerGoods.do")
    fun doLowerGoods(
        @Field("goodsIdList") goodsIdList: String
    ): Observable<HttpResult<Any>>

    /***
     * 确认下架
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/offShelfSeller.do")
    fun offShelfSeller(
        @Field("goodsIdList") goodsIdList: String
    ): Observable<HttpResult<Any>>


    /***
     * 删除
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/cancelGoods.do")
    fun cancelGoods(
        @Field("idsList") idsList: String,
        @Field("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>


    /***
     * 更新商品描述
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/updateGoodsDescription.do")
    fun updateGoodsDescription(
        @Field("id") id: String,
        @Field("description") description: String,
        @Field("checkFlag") checkFlag: String,
        @Field("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>


    /***
     * 自营商品关闭消息
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/doCloseMessage.do")
    fun doCloseMainStoreMessage(
        @Field("id") id: String,
        @Field("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>

    // 自营商品价格保存
    @FormUrlEncoded
    @POST("goodsChainManagerController/updateSelfGoodsPrice.do")
    fun updateSelfGoodsPrice(
        @Field("id") id: String,
        @Field("goodsId") goodsId: String,
        @Field("directGroupFlag") directGroupFlag: Int,
        @Field("directCashbackFlag") directCashbackFlag: Int,
        @Field("franchiseGroupFlag") franchiseGroupFlag: Int,
        @Field("franchiseCashbackFlag") franchiseCashbackFlag: Int,
        @Field("relationDirectShopFlag") relationDirectShopFlag: String,
        @Field("relationFranchiseShopFlag") relationFranchiseShopFlag: String,
        @Field("directGroupPersonCount") directGroupPersonCount: String,
        @Field("franchiseGroupPersonCount") franchiseGroupPersonCount: String,
        @Field("goodsDirectSpecJson") goodsDirectSpecJson: String,
        @Field("goodsFranchiseSpecJson") goodsFranchiseSpecJson: String,
        @Field("operationFlag") operationFlag: String,
        @Field("checkFlag") checkFlag: Int
    ): Observable<HttpResult<Any>>

    // 商品审核提交
    @GET("goodsChainManagerController/toCheckInfo.do")
    fun toCheckInfo(
        @Query("id") id: String,
        @Query("buttonFlag") buttonFlag: Int,
        @Query("operationFlag") operationFlag: String
    ): Observable<HttpResult<Any>>
}
