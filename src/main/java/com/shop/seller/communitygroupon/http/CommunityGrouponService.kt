/*
 * Declares the Retrofit endpoints of the community group module: creating, reading and withdrawing
 * the review of the seller's group-head record, putting goods on or off as distribution goods,
 * paging the goods list, and fetching goods types. Form POSTs send their parameters as url-encoded
 * fields, and GETs send theirs as query parameters. Calls that return Observable are meant for
 * RxJava subscription. The goods-list and on/off calls return a Retrofit Call, which the presenter
 * runs with enqueue. Every response is wrapped in HttpResult, with Any where no payload type is
 * declared.
 */
package com.shop.seller.communitygroupon.http

import com.shop.seller.common.http.HttpResult
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsTypeBean
import com.shop.seller.communitygroupon.http.bean.GroupCaptainInfoBean
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 社团接口
 */
interface CommunityGrouponService {

    /*
     * 添加团长
     */
    @FormUrlEncoded
    @POST("sellerGroupHeadController/createSellerGroupHead.do")
    fun createSellerGroupHead(@Field("name") name: String, @Field("address") address: String, @Field("phone") phone: String, @Field("tel") tel: String, @Field("phoneCode") phoneCode: String): Observable<HttpResult<Any>>

    /*
     * 获取团长信息
     */
    @GET("sellerGroupHeadController/getSellerGroupHead.do")
    fun getSellerGroupHead(): Observable<HttpResult<GroupCaptainInfoBean>>

    /*
     * 取消审核
     */
    @GET("sellerGroupHeadController/cancelCheck.do")
    fun cancelCheck(): Observable<HttpResult<Any>>

    /*
     * 团长商品操作
     */
    @FormUrlEncoded
    @POST("groupGoodsController/createDistributionGroupGoods.do")
    fun createDistributionGroupGoods(@Field("groupGoodsId") groupGoodsId: String,
                                     @Field("sourceSellerId") sourceSellerId: String,
                                     @Field("sourceShopName") sourceShopName: String): Call<HttpResult<Any>>

    /**
     * Takes a goods item off. It needs both the distribution id of the shop's copy and the source
     * groupGoodsId, while the create call above sends groupGoodsId together with the source seller
     * id and shop name.
     */
    @FormUrlEncoded
    @POST("groupGoodsController/deleteDistributionGroupGoods.do")
    fun deleteDistributionGroupGoods(@Field("distributionGroupGoodsId") distributionGroupGoodsId: String,
                                     @Field("groupGoodsId") groupGoodsId: String): Call<HttpResult<Any>>

    /*
     * 获取团长商品列表
     */
    @GET("groupGoodsController/findDistributionGroupGoods.do")
    fun findDistributionGroupGoods(
            @Query("tabType") tabType: String,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("goodsStatus") goodsStatus: String,
            @Query("goodsName") goodsName: String,
            @Query("shopName") shopName: String,
            @Query("goodsType") goodsType: String,
            @Query("dispatchType") dispatchType: String
    ): Call<HttpResult<CommunityGoodsListBean>>

    /*
     * 获取团长商品类型列表
     */
    @GET("chooseGoodsTypeController/findAllGroupGoodsType.do")
    fun findAllGroupGoodsType(): Observable<HttpResult<List<CommunityGoodsTypeBean>>>
}
