/*
 * Declares the Retrofit endpoints the seller app uses for goods: listing, creating, editing,
 * auditing, pricing, sharing, collecting, linking goods to cities and stores, and managing
 * classification groups. Each method maps a relative path, resolved against the base URL of the
 * Retrofit instance that builds this interface, to one request. GET methods put their arguments in
 * the query string, while @FormUrlEncoded POST methods put them in a form body, and the key sent
 * is always the annotation's name, never the Java parameter name. Calling a method only builds a
 * Call<HttpResult<T>>, and nothing is sent until execute or enqueue.
 */
package com.shop.seller.goods.http;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.http.bean.AddOwnGoodsBean;
import com.shop.seller.goods.http.bean.AllGoodsBean;
import com.shop.seller.goods.http.bean.AssociatedStoresBean;
import com.shop.seller.goods.http.bean.CityBean;
import com.shop.seller.goods.http.bean.CommodityAppletCodeBean;
import com.shop.seller.goods.http.bean.CountryCityBean;
import com.shop.seller.goods.http.bean.DistributionGoodsPriceBean;
import com.shop.seller.goods.http.bean.FindAllParentIdBean;
import com.shop.seller.goods.http.bean.GoodsUnderClassify;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.http.bean.ImSupplierBean;
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean;
import com.shop.seller.goods.http.bean.MainShopGoodsListBean;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.http.bean.RecommendCountBean;
import com.shop.seller.goods.http.bean.SearchShopBean;
import com.shop.seller.goods.http.bean.SelfGoodsPriceBean;
import com.shop.seller.goods.http.bean.SellStoreBean;
import com.shop.seller.goods.http.bean.ShopClassificationBean;
import com.shop.seller.goods.http.bean.SupplierStoreBean;
import com.shop.seller.goods.http.bean.SystemClassificationBean;
import com.shop.seller.goods.http.bean.UpdateRecommendBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create turns this interface into a proxy that holds no state of its own, so one proxy
 * can serve every screen. Each invocation returns a new Call, and a Call runs only once, so
 * clone() it to repeat a request such as a refresh or retry. Three names are overloaded across
 * controllers (findAllGoods, createSelfGoods and getfindSupplyGoods), so the number and types of
 * the arguments decide which path is hit.
 */
public interface ManageGoodsService {
    /**
     * Retrofit leaves a null String out of the query, but the int page and size are always sent.
     * For example, findAllGoods(null, "1", null, "tea", 1, 20) requests
     * goodsController/findAllGoods.do?goodsStatus=1&goodsName=tea&page=1&size=20, and a space in
     * the name is percent-encoded. Adding a seventh int argument (tabType) selects the overload on
     * goodsChainManagerController instead, which decodes MainShopGoodsListBean rather than
     * AllGoodsBean.
     */
    @GET("goodsController/findAllGoods.do")
    Call<HttpResult<AllGoodsBean>> findAllGoods(@Query("goodsSellType") String goodsSellType,
                                                @Query("goodsStatus") String goodsStatus,
                                                @Query("shopGoodsType") String shopGoodsType,
                                                @Query("goodsName") String goodsName,
                                                @Query("page") int page,
                                                @Query("size") int size);

    //chain----加盟商商品列表
    @GET("goodsChainController/findAllGoods.do")
    Call<HttpResult<JoinShopGoodsListBean>> findAllLinkGoods(@Query("goodsSellType") String goodsSellType,
                                                             @Query("goodsStatus") String goodsStatus,
                                                             @Query("shopGoodsType") String shopGoodsType,
                                                             @Query("goodsName") String goodsName,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("searchType") int searchType);

    // 总店商品列表
    @GET("goodsChainManagerController/findAllGoods.do")
    Call<HttpResult<MainShopGoodsListBean>> findAllGoods(@Query("goodsSellType") String goodsSellType,
                                                         @Query("goodsStatus") String goodsStatus,
                                                         @Query("shopGoodsType") String shopGoodsType,
                                                         @Query("goodsName") String goodsName,
                                                         @Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("tabType") int tabType);

    /**
     * Sends the same 24 form fields, in the same order, as the chain createSelfGoods just below,
     * which adds only directSellerInfo and franchiseSellerInfo, so one set of collected form
     * values can feed both calls. The int flags are always sent, so 0 goes out as "0", while a
     * null String field is left out of the body. The spec JSON strings are form-encoded as they
     * are.
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/checkGoodsInfo.do")
    Call<HttpResult<Object>> checkGoodsInfo(@Field("checkFlag") int checkFlag,
                                            @Field("goodsLogo") String goodsLogo,
                                            @Field("img2") String img2,
                                            @Field("img3") String img3,
                                            @Field("img4") String img4,
                                            @Field("img5") String img5,
                                            @Field("goodsName") String goodsName,
                                            @Field("goodsType") String goodsType,
                                            @Field("goodsTypeParent") String goodsTypeParent,
                                            @Field("shopGoodsType") String shopGoodsType,
                                            @Field("commendMessage") String commendMessage,
                                            @Field("directGroupFlag") int directGroupFlag,
                                            @Field("directCashbackFlag") int directCashbackFlag,
                                            @Field("franchiseGroupFlag") int franchiseGroupFlag,
                                            @Field("franchiseCashbackFlag") int franchiseCashbackFlag,
                                            @Field("relationDirectShopFlag") int relationDirectShopFlag,
                                            @Field("relationFranchiseShopFlag") int relationFranchiseShopFlag,
                                            @Field("directGroupPersonCount") String directGroupPersonCount,
                                            @Field("franchiseGroupPersonCount") String franchiseGroupPersonCount,
                                            @Field("description") String description,
                                            @Field("directShopGoodsTypeFlag") int directShopGoodsTypeFlag,
                                            @Field("franchiseShopGoodsTypeFlag") int franchiseShopGoodsTypeFlag,
                                            @Field("goodsDirectSpecJson") String goodsDirectSpecJson,
                                            @Field("goodsFranchiseSpecJson") String goodsFranchiseSpecJson);

    /**
     * Its first argument is an int checkFlag and it takes 26 arguments, which keeps it apart from
     * the 35-argument goodsController overload further down. The two overloads also decode
     * different payloads: this one yields HttpResult<Object>, the other
     * HttpResult<AddOwnGoodsBean>. A caller that holds only Strings will therefore reach the other
     * overload or fail to compile.
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/createSelfGoods.do")
    Call<HttpResult<Object>> createSelfGoods(@Field("checkFlag") int checkFlag,
                                             @Field("goodsLogo") String goodsLogo,
                                             @Field("img2") String img2,
                                             @Field("img3") String img3,
                                             @Field("img4") String img4,
                                             @Field("img5") String img5,
                                             @Field("goodsName") String goodsName,
                                             @Field("goodsType") String goodsType,
                                             @Field("goodsTypeParent") String goodsTypeParent,
                                             @Field("shopGoodsType") String shopGoodsType,
                                             @Field("commendMessage") String commendMessage,
                                             @Field("directGroupFlag") int directGroupFlag,
                                             @Field("directCashbackFlag") int directCashbackFlag,
                                             @Field("franchiseGroupFlag") int franchiseGroupFlag,
                                             @Field("franchiseCashbackFlag") int franchiseCashbackFlag,
                                             @Field("relationDirectShopFlag") int relationDirectShopFlag,
                                             @Field("relationFranchiseShopFlag") int relationFranchiseShopFlag,
                                             @Field("directGroupPersonCount") String directGroupPersonCount,
                                             @Field("franchiseGroupPersonCount") String franchiseGroupPersonCount,
                                             @Field("description") String description,
                                             @Field("directShopGoodsTypeFlag") int directShopGoodsTypeFlag,
                                             @Field("franchiseShopGoodsTypeFlag") int franchiseShopGoodsTypeFlag,
                                             @Field("goodsDirectSpecJson") String goodsDirectSpecJson,
                                             @Field("goodsFranchiseSpecJson") String goodsFranchiseSpecJson,
                                             @Field("directSellerInfo") String directSellerInfo,
                                             @Field("franchiseSellerInfo") String franchiseSellerInfo);

    /**
     * The row is identified by both id and goodsId. This call has no checkFlag and no
     * directShopGoodsTypeFlag or franchiseShopGoodsTypeFlag, and it adds operationFlag at the end.
     * Here description comes right after commendMessage, whereas createSelfGoods puts it after the
     * person counts, so an argument list copied from the create call would shift the later
     * parameters by one. Because many of those parameters are String, that shift still compiles.
     */
    @FormUrlEncoded
    @POST("goodsChainManagerController/updateSelfGoods.do")
    Call<HttpResult<Object>> updateSelfGoods(@Field("id") String id,
                                             @Field("goodsId") String goodsId,
                                             @Field("goodsLogo") String goodsLogo,
                                             @Field("img2") String img2,
                                             @Field("img3") String img3,
                                             @Field("img4") String img4,
                                             @Field("img5") String img5,
                                             @Field("goodsName") String goodsName,
                                             @Field("goodsType") String goodsType,
                                             @Field("goodsTypeParent") String goodsTypeParent,
                                             @Field("shopGoodsType") String shopGoodsType,
                                             @Field("commendMessage") String commendMessage,
                                             @Field("description") String description,
                                             @Field("directGroupFlag") int directGroupFlag,
                                             @Field("directCashbackFlag") int directCashbackFlag,
                                             @Field("franchiseGroupFlag") int franchiseGroupFlag,
                                             @Field("franchiseCashbackFlag") int franchiseCashbackFlag,
                                             @Field("relationDirectShopFlag") int relationDirectShopFlag,
                                             @Field("relationFranchiseShopFlag") int relationFranchiseShopFlag,
                                             @Field("directGroupPersonCount") String directGroupPersonCount,
                                             @Field("franchiseGroupPersonCount") String franchiseGroupPersonCount,
                                             @Field("goodsDirectSpecJson") String goodsDirectSpecJson,
                                             @Field("goodsFranchiseSpecJson") String goodsFranchiseSpecJson,
                                             @Field("operationFlag") String operationFlag);

    /**
     * It has the same six parameters and the same AllGoodsBean payload as the goodsController
     * findAllGoods, and so does findAllAuditGoods on goodsCheckController. The same list parsing
     * and paging code can therefore serve the normal, warehouse and audit lists; only the path
     * changes.
     */
    @GET("goodsController/findWarehouseGoods.do")
    Call<HttpResult<AllGoodsBean>> findWarehouseGoods(@Query("goodsSellType") String goodsSellType,
                                                      @Query("goodsStatus") String goodsStatus,
                                                      @Query("shopGoodsType") String shopGoodsType,
                                                      @Query("goodsName") String goodsName,
                                                      @Query("page") int page,
                                                      @Query("size") int size);

    /**
     * The Java parameter sellType is sent under the key goodsSellType. Compared with toBatchByIds,
     * which sends id, goodsSellType, tabType and buttonType, this form adds goodsDistributionId,
     * goodsName and operationFlag. Here tabType and buttonType are Strings, while loadModifyGoods
     * takes them as ints, so callers that share those values must convert them, e.g.
     * String.valueOf(2).
     */
    @FormUrlEncoded
    @POST("goodsController/doBatchByIds.do")
    Call<HttpResult<Object>> doBatchByIds(@Field("id") String id,
                                          @Field("goodsDistributionId") String goodsDistributionId,
                                          @Field("goodsName") String goodsName,
                                          @Field("goodsSellType") String sellType,
                                          @Field("tabType") String tabType,
                                          @Field("buttonType") String buttonType,
                                          @Field("operationFlag") String operationFlag);

    /**
     * The parameter sellType is sent as goodsSellType, and each argument goes out as a query
     * parameter, with a null one dropped. The response decodes as CommodityAppletCodeBean, which
     * is the only use of that type here.
     */
    @GET("goodsController/toShareGoods.do")
    Call<HttpResult<CommodityAppletCodeBean>> toShareGoods(@Query("distributionGoodsId") String distributionGoodsId,
                                                           @Query("goodsId") String goodsId,
                                                           @Query("goodsStatus") String goodsStatus,
                                                           @Query("goodsSellType") String sellType);

    /**
     * Together with getdoCollectGoods below it forms a toggle keyed by the same goodsId query
     * parameter. Both endpoints return a plain String payload, so whatever the server puts in that
     * field is passed to the caller as it is.
     */
    @GET("distributorController/cancleCollectGoods.do")
    Call<HttpResult<String>> getcancleCollectGoods(@Query("goodsId") String goodsId);

    /**
     * Together with getdoCollectShop it forms the shop-level toggle, keyed by supplierId rather
     * than goodsId. A state change is sent as a GET here, so the arguments appear in the URL.
     */
    @GET("distributorController/cancleCollectShop.do")
    Call<HttpResult<String>> getcancleCollectShop(@Query("supplierId") String supplierId);

    /**
     * Sends the goodsId that getcancleCollectGoods later removes. Both calls take the single key
     * goodsId.
     */
    @GET("distributorController/doCollectGoods.do")
    Call<HttpResult<String>> getdoCollectGoods(@Query("goodsId") String goodsId);

    /**
     * Sends the supplierId that getcancleCollectShop removes, as the only query parameter.
     */
    @GET("distributorController/doCollectShop.do")
    Call<HttpResult<String>> getdoCollectShop(@Query("supplierId") String supplierId);

    /**
     * Unlike the other paged calls, page and size are Strings here. A null value drops the
     * parameter entirely instead of sending 0, so callers pass String.valueOf(page), e.g. "1" and
     * "20".
     */
    @GET("distributorController/findCollectGoods.do")
    Call<HttpResult<SupplierStoreBean>> findCollectGoods(@Query("page") String page,
                                                         @Query("size") String size);

    /**
     * This three-argument overload calls distributorController, while the seven-argument
     * getfindSupplyGoods below calls goodsController with name, distance, type and sorting
     * filters. Both decode SupplierStoreBean, so one list adapter can show either result. A null
     * supplierId is left out of the query.
     */
    @GET("distributorController/findSupplyGoods.do")
    Call<HttpResult<SupplierStoreBean>> getfindSupplyGoods(@Query("supplierId") String supplierId,
                                                           @Query("page") int page,
                                                           @Query("size") int size);

    /**
     * The parameter order here is page, size and then shopName, whereas the goods list calls put
     * the name first. Retrofit builds the query in declaration order, so getfindSupplierShop(1,
     * 20, "abc") gives page=1&size=20&shopName=abc. A null shopName drops that key.
     */
    @GET("distributorController/findSupplierShop.do")
    Call<HttpResult<SearchShopBean>> getfindSupplierShop(@Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("shopName") String shopName);

    /**
     * 供应商与分销商关系相关 STAR
     */

    @GET("supplierController/getDistributorInfo.do")
    Call<HttpResult<ImSupplierBean.ListBean>> getDistributorInfo(@Query("distributorId") String distributorId);

    /**
     * Decodes the nested ImDistrbutorBean.ListBean, a single item type rather than the outer list
     * bean. The getDistributorInfo call just above it, on supplierController, decodes
     * ImSupplierBean.ListBean. The return types look crossed against the path names, so check the
     * generic type when handling the result.
     */
    @GET("distributorController/getSupplierInfo.do")
    Call<HttpResult<ImDistrbutorBean.ListBean>> getSupplierInfo(@Query("supplierId") String supplierId);

    /**
     * Sends only page and size. It decodes the same ImSupplierBean as getfindDistributorPage, so
     * both results can feed the same adapter.
     */
    @GET("supplierController/findNearDistributor.do")
    Call<HttpResult<ImSupplierBean>> getfindNearDistributor(@Query("page") int page,
                                                            @Query("size") int size);

    /**
     * The same paged ImSupplierBean list as getfindNearDistributor, narrowed by goodsId. If
     * goodsId is null, the key is left out and the request matches the other call's query apart
     * from the path.
     */
    @GET("supplierController/findDistributorPage.do")
    Call<HttpResult<ImSupplierBean>> getfindDistributorPage(@Query("page") int page,
                                                            @Query("size") int size,
                                                            @Query("goodsId") String goodsId);

    /**
     * A distributor's goods are paged by the int page and size, and distributorId is dropped when
     * it is null. The payload is SellStoreBean rather than the SupplierStoreBean used by the
     * supplier-side goods lists.
     */
    @GET("supplierController/findDistributorGoods.do")
    Call<HttpResult<SellStoreBean>> getfindDistributorGoods(@Query("distributorId") String distributorId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    /**
     * 供应商与分销商关系相关 END
     */

    @GET("goodsController/findSupplyGoods.do")
    Call<HttpResult<SupplierStoreBean>> getfindSupplyGoods(@Query("goodsName") String goodsName,
                                                           @Query("distance") String distance,
                                                           @Query("goodsType") String goodsType,
                                                           @Query("page") int page,
                                                           @Query("size") int size,
                                                           @Query("supplierDispatchFreeType") String supplierDispatchFreeType,
                                                           @Query("orderBy") String orderBy);

    /**
     * Takes no arguments, so every Call built from it sends the same URL. To poll again, build a
     * new Call or clone() one that has already run.
     */
    @GET("goodsController/getRecommendCount.do")
    Call<HttpResult<RecommendCountBean>> getRecommendCount();

    /************************------star---商品管理相关----***************************/

    @GET("goodsCheckController/findAllGoods.do")
    Call<HttpResult<AllGoodsBean>> findAllAuditGoods(@Query("goodsSellType") String goodsSellType,
                                                     @Query("goodsStatus") String goodsStatus,
                                                     @Query("shopGoodsType") String shopGoodsType,
                                                     @Query("goodsName") String goodsName,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    /**
     * The path is findBatchGoods, even though the Java name is loadModifyGoods. tabType,
     * buttonType and firstFlag are ints and are always sent, so a caller cannot leave them out,
     * e.g. tabType=0&buttonType=0&firstFlag=1 goes out even for defaults. The String filters
     * behave as in findAllGoods.
     */
    @GET("goodsController/findBatchGoods.do")
    Call<HttpResult<AllGoodsBean>> loadModifyGoods(@Query("goodsSellType") String goodsSellType,
                                                   @Query("goodsStatus") String goodsStatus,
                                                   @Query("shopGoodsType") String shopGoodsType,
                                                   @Query("goodsName") String goodsName,
                                                   @Query("page") int page,
                                                   @Query("size") int size,
                                                   @Query("tabType") int tabType,
                                                   @Query("buttonType") int buttonType,
                                                   @Query("firstFlag") int firstFlag);

    /**
     * There are 35 form fields, most of them adjacent Strings, so a swapped pair such as goodsType
     * and shopGoodsType compiles without warning. The parameter isPublish is sent under the key
     * checkFlag. The origin coordinates travel as Strings, exactly as given. Unlike the check-side
     * update, there is no goodsTypeParent field here. The result decodes AddOwnGoodsBean.
     */
    @FormUrlEncoded
    @POST("goodsController/createSelfGoods.do")
    Call<HttpResult<AddOwnGoodsBean>> createSelfGoods(@Field("goodsLogo") String goodsLogo,
                                                      @Field("img2") String img2,
                                                      @Field("img3") String img3,
                                                      @Field("img4") String img4,
                                                      @Field("img5") String img5,
                                                      @Field("goodsName") String goodsName,
                                                      @Field("commendMessage") String commendMessage,
                                                      @Field("goodsType") String goodsType,
                                                      @Field("shopGoodsType") String shopGoodsType,
                                                      @Field("description") String description,
                                                      @Field("groupFlag") String groupFlag,
                                                      @Field("cashbackFlag") String cashbackFlag,
                                                      @Field("groupPersonCount") String groupPersonCount,
                                                      @Field("goodsSpecJson") String goodsSpecJson,
                                                      @Field("sellerCommendFlag") String sellerCommendFlag,
                                                      @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                      @Field("checkFlag") String isPublish,
                                                      @Field("originFlag") int originFlag,
                                                      @Field("originCountryFlag") int originCountryFlag,
                                                      @Field("originParentCode") String originParentCode,
                                                      @Field("originParentName") String originParentName,
                                                      @Field("originCityCode") String originCityCode,
                                                      @Field("originCityName") String originCityName,
                                                      @Field("originAreaCode") String originAreaCode,
                                                      @Field("originAreaName") String originAreaName,
                                                      @Field("originAddressLon") String originAddressLon,
                                                      @Field("originAddressLat") String originAddressLat,
                                                      @Field("originAddressName") String originAddressName,
                                                      @Field("travellerInfomationFlag") int travellerInfomationFlag,
                                                      @Field("travellerNumber") String travellerNumber,
                                                      @Field("friendlyTips") String friendlyTips,
                                                      @Field("needConfirmFlag") int needConfirmFlag,
                                                      @Field("needDispatchFlag") int needDispatchFlag,
                                                      @Field("documentUrl") String documentUrl,
                                                      @Field("goodsNote") String goodsNote);

    /**
     * Carries only the basic goods fields: images, name, recommendation text, goodsType with
     * goodsTypeParent, shopGoodsType, description, spec JSON and a String checkFlag. It has no
     * group, cashback, origin or traveller fields. The payload is a plain String.
     */
    @FormUrlEncoded
    @POST("goodsController/createSupplyGoods.do")
    Call<HttpResult<String>> createSupplyGoods(@Field("goodsLogo") String goodsLogo,
                                               @Field("img2") String img2,
                                               @Field("img3") String img3,
                                               @Field("img4") String img4,
                                               @Field("img5") String img5,
                                               @Field("goodsName") String goodsName,
                                               @Field("commendMessage") String commendMessage,
                                               @Field("goodsType") String goodsType,
                                               @Field("goodsTypeParent") String goodsTypeParent,
                                               @Field("shopGoodsType") String shopGoodsType,
                                               @Field("description") String description,
                                               @Field("goodsSpecJson") String goodsSpecJson,
                                               @Field("checkFlag") String checkFlag);

    /**
     * Creates a distribution record that refers to an existing goodsId from sourceSellerId. The
     * spec goes under the key goodsDistributionSpecJson, not goodsSpecJson.
     * updateDistributionGoods later edits the same fields, addressing the record by id instead.
     */
    @FormUrlEncoded
    @POST("goodsController/createDistributionGoods.do")
    Call<HttpResult<String>> createDistributionGoods(@Field("goodsId") String goodsId,
                                                     @Field("sourceSellerId") String sourceSellerId,
                                                     @Field("shopGoodsType") String shopGoodsType,
                                                     @Field("groupFlag") String groupFlag,
                                                     @Field("cashbackFlag") String cashbackFlag,
                                                     @Field("groupPersonCount") String groupPersonCount,
                                                     @Field("sellerCommendFlag") String sellerCommendFlag,
                                                     @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                     @Field("goodsDistributionSpecJson") String goodsDistributionSpecJson);

    /**
     * getLinkDistributionGoodsPrice, just below, sends the same goodsId, type and sellerId and
     * decodes the same DistributionGoodsPriceBean. Only the controller differs
     * (goodsChainController), so the price screen can switch between them without changing its
     * parsing.
     */
    @GET("goodsController/getDistributionGoodsPrice.do")
    Call<HttpResult<DistributionGoodsPriceBean>> getDistributionGoodsPrice(@Query("goodsId") String goodsId,
                                                                           @Query("type") String type,
                                                                           @Query("sellerId") String sellerId);

    //chain-----获取商品的分销属性金额
    @GET("goodsChainController/getDistributionGoodsPrice.do")
    Call<HttpResult<DistributionGoodsPriceBean>> getLinkDistributionGoodsPrice(@Query("goodsId") String goodsId,
                                                                               @Query("type") String type,
                                                                               @Query("sellerId") String sellerId);

    /**
     * A read sent as a form POST, so its four values travel in the body rather than the URL. The
     * parameter sellType is sent under the key goodsSellType. Both id and goodsId are sent, and a
     * null one is dropped.
     */
    @FormUrlEncoded
    @POST("goodsController/getSelfGoodsInfo.do")
    Call<HttpResult<OwnGoodsDetailBean>> getSelfGoodsInfo(@Field("id") String id,
                                                          @Field("goodsSellType") String sellType,
                                                          @Field("goodsId") String goodsId,
                                                          @Field("operationFlag") String operationFlag);

    /**
     * The GET counterpart for price data. It uses the same id, goodsSellType and operationFlag
     * keys as getSelfGoodsInfo but has no goodsId.
     */
    @GET("goodsController/getSelfGoodsPrice.do")
    Call<HttpResult<SelfGoodsPriceBean>> getSelfGoodsPrice(@Query("id") String id,
                                                           @Query("goodsSellType") String sellType,
                                                           @Query("operationFlag") String operationFlag);

    /**
     * The payload is a boxed Boolean, so comparing it with Boolean.TRUE.equals(...) avoids a
     * NullPointerException from unboxing a missing value.
     */
    @GET("goodsController/isCreateGoodsFlag.do")
    Call<HttpResult<Boolean>> isCreateGoodsFlag();

    /**
     * The first five fields (id, goodsId, goodsPresetId, goodsSellType, updateDateCondition)
     * identify the row. The rest follow the field order of the goodsController createSelfGoods,
     * with goodsTypeParent added after goodsType and operationFlag, selfFlag and supplyFlag added
     * after checkFlag, for 44 parameters in all. Callers building both requests can reuse the
     * content part only if they insert those extra positions.
     */
    @FormUrlEncoded
    @POST("goodsCheckController/updateSelfGoods.do")
    Call<HttpResult<Object>> updateCheckSelfGoods(
                                                  @Field("id") String id,
                                                  @Field("goodsId") String goodsId,
                                                  @Field("goodsPresetId") String goodsPresetId,
                                                  @Field("goodsSellType") String goodsSellType,
                                                  @Field("updateDateCondition") String updateDateCondition,

                                                  @Field("goodsLogo") String goodsLogo,
                                                  @Field("img2") String img2,
                                                  @Field("img3") String img3,
                                                  @Field("img4") String img4,
                                                  @Field("img5") String img5,
                                                  @Field("goodsName") String goodsName,
                                                  @Field("commendMessage") String commendMessage,
                                                  @Field("goodsType") String goodsType,
                                                  @Field("goodsTypeParent") String goodsTypeParent,
                                                  @Field("shopGoodsType") String shopGoodsType,
                                                  @Field("description") String description,
                                                  @Field("groupFlag") String groupFlag,
                                                  @Field("cashbackFlag") String cashbackFlag,
                                                  @Field("groupPersonCount") String groupPersonCount,
                                                  @Field("goodsSpecJson") String goodsSpecJson,
                                                  @Field("sellerCommendFlag") String sellerCommendFlag,
                                                  @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                  @Field("checkFlag") String checkFlag,
                                                  @Field("operationFlag") String operationFlag,
                                                  @Field("selfFlag") String selfFlag,
                                                  @Field("supplyFlag") String supplyFlag,
                                                  @Field("originFlag") int originFlag,
                                                  @Field("originCountryFlag") int originCountryFlag,
                                                  @Field("originParentCode") String originParentCode,
                                                  @Field("originParentName") String originParentName,
                                                  @Field("originCityCode") String originCityCode,
                                                  @Field("originCityName") String originCityName,
                                                  @Field("originAreaCode") String originAreaCode,
                                                  @Field("originAreaName") String originAreaName,
                                                  @Field("originAddressLon") String originAddressLon,
                                                  @Field("originAddressLat") String originAddressLat,
                                                  @Field("originAddressName") String originAddressName,
                                                  @Field("travellerInfomationFlag") int travellerInfomationFlag,
                                                  @Field("travellerNumber") String travellerNumber,
                                                  @Field("friendlyTips") String friendlyTips,
                                                  @Field("needConfirmFlag") int needConfirmFlag,
                                                  @Field("needDispatchFlag") int needDispatchFlag,
                                                  @Field("documentUrl") String documentUrl,
                                                  @Field("goodsNote") String goodsNote);

    /**
     * Sends just the id and a spec JSON, with no operationFlag or checkFlag. That makes it the
     * narrowest spec update here, next to updateSelfGoodsPrice and updateSupplyGoodsPrice, which
     * also carry the identifying fields.
     */
    @FormUrlEncoded
    @POST("goodsController/updateCurrentCount.do")
    Call<HttpResult<String>> updateCurrentCount(@Field("id") String id,
                                                @Field("goodsSpecJson") String goodsSpecJson);

    /**
     * Uses the same fields as createDistributionGoods, except that id replaces goodsId and
     * sourceSellerId and the int isUpdate is always sent. The chain version,
     * updateLinkGoodsDistributionGoods, has the same shape but sends its spec under
     * goodsChainDistributionSpecJson, so the two are not interchangeable even with identical
     * arguments.
     */
    @FormUrlEncoded
    @POST("goodsController/updateDistributionGoods.do")
    Call<HttpResult<String>> updateDistributionGoods(@Field("id") String id,
                                                     @Field("shopGoodsType") String shopGoodsType,
                                                     @Field("groupFlag") String groupFlag,
                                                     @Field("cashbackFlag") String cashbackFlag,
                                                     @Field("groupPersonCount") String groupPersonCount,
                                                     @Field("sellerCommendFlag") String sellerCommendFlag,
                                                     @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                     @Field("goodsDistributionSpecJson") String goodsDistributionSpecJson,
                                                     @Field("isUpdate")int isUpdate);

    /**
     * Here newGoodsCommendFlag comes before sellerCommendFlag, the reverse of the create and
     * update calls. Both are Strings, so passing them in the create order compiles and silently
     * swaps the two flags. The response decodes UpdateRecommendBean.
     */
    @FormUrlEncoded
    @POST("goodsController/updateGoodsCommend.do")
    Call<HttpResult<UpdateRecommendBean>> updateGoodsCommend(@Field("id") String id,
                                                             @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                             @Field("sellerCommendFlag") String sellerCommendFlag,
                                                             @Field("operationFlag") String operationFlag);

    /** S  商品审核新接口**/
    @FormUrlEncoded
    @POST("goodsCheckController/updateGoodsDescription.do")
    Call<HttpResult<Object>> updateGoodsDescription(@Field("id") String id,
                                                    @Field("updateDateCondition") String updateDateCondition,
                                                    @Field("description") String description,
                                                    @Field("checkFlag") String checkFlag,
                                                    @Field("operationFlag") String operationFlag,
                                                    @Field("goodsSellType") String goodsSellType
    );

    /**
     * One of three partial updates on goodsCheckController: description, images here, and basic
     * info below. All three share id, updateDateCondition, checkFlag, operationFlag and
     * goodsSellType, and each adds only its own section's fields. Here those are the logo and img2
     * to img5, and a null image is left out of the body.
     */
    @FormUrlEncoded
    @POST("goodsCheckController/updateGoodsImage.do")
    Call<HttpResult<Object>> updateGoodsImage(@Field("id") String id,
                                              @Field("updateDateCondition") String updateDateCondition,
                                              @Field("goodsLogo") String goodsLogo,
                                              @Field("img2") String img2,
                                              @Field("img3") String img3,
                                              @Field("img4") String img4,
                                              @Field("img5") String img5,
                                              @Field("checkFlag") String checkFlag,
                                              @Field("operationFlag") String operationFlag,
                                              @Field("goodsSellType") String goodsSellType
    );

    /**
     * Sends name, goodsType, shopGoodsType and commendMessage alongside the shared audit fields.
     * Unlike updateCheckSelfGoods, there is no goodsTypeParent here.
     */
    @FormUrlEncoded
    @POST("goodsCheckController/updateGoodsInfo.do")
    Call<HttpResult<Object>> updateGoodsInfo(@Field("id") String id,
                                             @Field("updateDateCondition") String updateDateCondition,
                                             @Field("goodsName") String goodsName,
                                             @Field("goodsType") String goodsType,
                                             @Field("shopGoodsType") String shopGoodsType,
                                             @Field("commendMessage") String commendMessage,
                                             @Field("checkFlag") String checkFlag,
                                             @Field("operationFlag") String operationFlag,
                                             @Field("goodsSellType") String goodsSellType
    );

    /** END  商品审核新接口**/


    //chain-----加盟店商品模板
    @FormUrlEncoded
    @POST("goodsChainController/updateDistributionGoods.do")
    Call<HttpResult<String>> updateLinkGoodsDistributionGoods(@Field("id") String id,
                                                              @Field("shopGoodsType") String shopGoodsType,
                                                              @Field("groupFlag") String groupFlag,
                                                              @Field("cashbackFlag") String cashbackFlag,
                                                              @Field("groupPersonCount") String groupPersonCount,
                                                              @Field("sellerCommendFlag") String sellerCommendFlag,
                                                              @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                              @Field("goodsChainDistributionSpecJson") String goodsChainDistributionSpecJson,
                                                              @Field("isUpdate")int isUpdate);

    /**
     * Sends four fields: id, operationFlag, checkFlag and the spec JSON. It has none of the
     * updateDateCondition, goodsId or goodsPresetId fields that the two price updates below send.
     */
    @FormUrlEncoded
    @POST("goodsController/updateSelfAndSupplyGoodsPrice.do")
    Call<HttpResult<Object>> updateSelfAndSupplyGoodsPrice(@Field("id") String id,
                                                           @Field("operationFlag") String operationFlag,
                                                           @Field("checkFlag") String checkFlag,
                                                           @Field("goodsSpecJson") String goodsSpecJson);

    /**
     * The identifying fields (updateDateCondition, goodsId, goodsPresetId, checkFlag) come after
     * the content here, while updateCheckSelfGoods puts id, goodsId and goodsPresetId first.
     * Arguments cannot be passed in the same positional order between them. goodsSellType and the
     * group and cashback fields appear only in this self-goods version.
     */
    @FormUrlEncoded
    @POST("goodsController/updateSelfGoodsPrice.do")
    Call<HttpResult<Object>> updateSelfGoodsPrice(@Field("id") String id,
                                                  @Field("goodsSellType") String goodsSellType,
                                                  @Field("groupFlag") String groupFlag,
                                                  @Field("cashbackFlag") String cashbackFlag,
                                                  @Field("groupPersonCount") String groupPersonCount,
                                                  @Field("goodsSpecJson") String goodsSpecJson,
                                                  @Field("operationFlag") String operationFlag,
                                                  @Field("updateDateCondition") String updateDateCondition,
                                                  @Field("goodsId") String goodsId,
                                                  @Field("goodsPresetId") String goodsPresetId,
                                                  @Field("checkFlag") String checkFlag);

    /**
     * Same as updateSelfGoodsPrice but without goodsSellType, groupFlag, cashbackFlag and
     * groupPersonCount. id, spec, operationFlag, updateDateCondition, goodsId, goodsPresetId and
     * checkFlag keep the same relative order.
     */
    @FormUrlEncoded
    @POST("goodsController/updateSupplyGoodsPrice.do")
    Call<HttpResult<Object>> updateSupplyGoodsPrice(@Field("id") String id,
                                                    @Field("goodsSpecJson") String goodsSpecJson,
                                                    @Field("operationFlag") String operationFlag,
                                                    @Field("updateDateCondition") String updateDateCondition,
                                                    @Field("goodsId") String goodsId,
                                                    @Field("goodsPresetId") String goodsPresetId,
                                                    @Field("checkFlag") String checkFlag);

    /************************------end---商品管理相关----***************************/

    /**
     * 多城市管理 star
     **/
    @GET("cityController/findCountryCity.do")
    Call<HttpResult<CountryCityBean>> findCountryCity(@Query("serachType") String serachType);

    /**
     * The payload is a bare List<CityBean> rather than a wrapper bean, so an empty list and a null
     * data field are different cases for the caller.
     */
    @GET("goodsChainManagerController/relationSellerCity.do")
    Call<HttpResult<List<CityBean>>> relationSellerCity(@Query("relationType") String relationType);

    /**
     * The parameter searchName is sent under the key flag, so no searchName key appears in the
     * request. For example, queryRelationSeller("abc", "1", "10", "0", "g1", "2") gives
     * flag=abc&relationType=1&cityId=10&searchType=0&goodsId=g1&shopType=2, and any null drops its
     * key.
     */
    @GET("goodsChainManagerController/queryRelationSeller.do")
    Call<HttpResult<AssociatedStoresBean>> queryRelationSeller(@Query("flag") String searchName,
                                                               @Query("relationType") String relationType,
                                                               @Query("cityId") String cityId,
                                                               @Query("searchType") String searchType,
                                                               @Query("goodsId") String goodsId,
                                                               @Query("shopType") String shopType);

    /**
     * A write sent as GET, so goodsIdList and the sellerInfoJson string go into the URL. Retrofit
     * percent-encodes them, which makes a large JSON list grow the URL considerably. saveType is
     * passed through as given.
     */
    @GET("goodsChainManagerController/saveRelationSeller.do")
    Call<HttpResult<Object>> saveRelationSeller(@Query("goodsIdList") String goodsIdList,
                                                @Query("sellerInfoJson") String sellerInfoJson,
                                                @Query("saveType") String saveType);

    /**
     * Sends goodsId and the same sellerInfoJson format that saveRelationSeller uses, also as GET
     * query parameters.
     */
    @GET("goodsChainManagerController/relieveSeller.do")
    Call<HttpResult<Object>> relieveSeller(@Query("goodsId") String goodsId,
                                           @Query("sellerInfoJson") String sellerInfoJson);


    /** END    多城市管理 **/


    /** 以下为商品组macro部分的方法 **/

    //选中商品
    //同意、拒绝、修改审核商品内容
    //全部选中 全部修改 全部通过 全部拒绝
    @FormUrlEncoded
    @POST("goodsController/toBatchByIds.do")
    Call<HttpResult<Object>> toBatchByIds(@Field("id") String id,
                                          @Field("goodsSellType") String goodsSellType,
                                          @Field("tabType") String tabType,
                                          @Field("buttonType") String buttonType);

    //单击删除按钮
    @FormUrlEncoded
    @POST("goodsController/toDelete.do")
    Call<HttpResult<String>> toDelete(@Field("id") String id,
                                      @Field("goodsSellType") String goodsSellType,
                                      @Field("operationFlag") String operationFlag);

    /**
     * Differs from toDelete only by the extra goodsStatus field. Both post id, goodsSellType and
     * operationFlag as form fields and return a String payload.
     */
    @FormUrlEncoded
    @POST("goodsController/deleteGoods.do")
    Call<HttpResult<String>> deleteGoods(@Field("id") String id,
                                         @Field("goodsSellType") String goodsSellType,
                                         @Field("goodsStatus") String goodsStatus,
                                         @Field("operationFlag") String operationFlag);

    //通过/拒绝/修改时 拆分
    @GET("goodsController/toUpdate.do")
    Call<HttpResult<String>> toUpdate(@Query("id") String id,
                                      @Query("goodsSellType") String goodsSellType,
                                      @Query("goodsStatus") String goodsStatus,
                                      @Query("operationFlag") String operationFlag,
                                      @Query("specFlag") int specFlag);

    /**
     * Sends only id. The form call createSupplyGoodsPrice that follows renames its arguments:
     * goodsId goes out as id, status as goodsStatus and updateDate as updateDateCondition. Search
     * by key, not by Java name, when matching the two.
     */
    @GET("goodsController/toCreateSupplyGoodsPrice.do")
    Call<HttpResult<String>> toCreateSupplyGoodsPrice(@Query("id") String id);

    //供应商编辑商品价格——1个接口
    @FormUrlEncoded
    @POST("goodsController/createSupplyGoodsPrice.do")
    Call<HttpResult<String>> createSupplyGoodsPrice(@Field("id") String goodsId,
                                                    @Field("goodsStatus") String status,
                                                    @Field("goodsSpecJson") String goodsSpecJson,
                                                    @Field("operationFlag") String operationFlag,
                                                    @Field("updateDateCondition") String updateDate);

    /**
     * The Java name is spelled cancel, but the path keeps cancleSupplyGoods. Its seven fields
     * match the identifying fields of updateSupplyGoodsPrice (updateDateCondition, goodsId,
     * goodsPresetId) plus goodsSellType, goodsStatus and operationFlag.
     */
    @FormUrlEncoded
    @POST("goodsController/cancleSupplyGoods.do")
    Call<HttpResult<String>> cancelSupplyGoods(@Field("id") String id,
                                               @Field("goodsSellType") String goodsSellType,
                                               @Field("goodsStatus") String goodsStatus,
                                               @Field("operationFlag") String operationFlag,
                                               @Field("updateDateCondition") String updateDateCondition,
                                               @Field("goodsId") String goodsId,
                                               @Field("goodsPresetId") String goodsPresetId);
    /** END 以下为商品组macro部分的方法 **/

    @GET("goodsController/toLower.do")
    Call<HttpResult<String>> toLower(@Query("id") String id,
                                     @Query("goodsSellType") String sellType,
                                     @Query("goodsStatus") String status,
                                     @Query("operationFlag") String operationFlag,
                                     @Query("buttonFlag") String buttonFlag,
                                     @Query("updateDateCondition") String updateDate);

    /**
     * The form counterpart of the GET toLower above. It sends the same id, goodsSellType (from
     * sellType), operationFlag, buttonFlag and updateDateCondition (from updateDate), but without
     * goodsStatus. The values travel in the body here, whereas toLower puts them in the URL.
     */
    @FormUrlEncoded
    @POST("goodsController/doLower.do")
    Call<HttpResult<String>> doLower(@Field("id") String id,
                                     @Field("goodsSellType") String sellType,
                                     @Field("operationFlag") String operationFlag,
                                     @Field("buttonFlag") String buttonFlag,
                                     @Field("updateDateCondition") String updateDate);

    // 同步商品选中后的商品详情接口
    @FormUrlEncoded
    @POST("goodsController/doCloseMessage.do")
    Call<HttpResult<JSONObject>> doCloseMessage(@Field("id") String id,
                                      @Field("goodsSellType") String sellType,
                                      @Field("operationFlag") String operationFlag,
                                      @Field("closeFlag") String closeFlag);


    /** -------------------商品分组模块接口----------------**/

    // 查询商品组分组分级
    @GET("goodsTypeController/findAllGoodsType.do")
    Call<HttpResult<List<ShopClassificationBean>>> findAllGoodsType();

    // 查询商品分组下属分级
    @GET("goodsTypeController/findGoodsByGoodsType.do")
    Call<HttpResult<GoodsUnderClassify>> findGoodsByGoodsType(@Query("id") String goodsId);

    // 编辑商品分组
    @FormUrlEncoded
    @POST("goodsTypeController/updateGoodsType.do")
    Call<HttpResult<String>> updateGoodsType(@Field("id") String id,@Field("classifyName") String classifyName);

    // 删除商品分组
    @FormUrlEncoded
    @POST("goodsTypeController/deleteGoodsType.do")
    Call<HttpResult<String>> deleteGoodsType(@Field("id") String id,@Field("sortIndex") String sortIndex,@Field("parentId") String parentId);

    // 添加商品分组
    @FormUrlEncoded
    @POST("goodsTypeController/createGoodsType.do")
    Call<HttpResult<String>> createGoodsType(@Field("classifyName") String classifyName,@Field("parentId") String parentId);

    // 添加商品分组__显示所有一级分级
    @GET("chooseGoodsTypeController/findAllParentId.do")
    Call<HttpResult<List<FindAllParentIdBean>>> getfindAllParentId();

    // 添加商品分组__显示所有系统二级分级
    @GET("chooseGoodsTypeController/findAllSystemType.do")
    Call<HttpResult<List<SystemClassificationBean>>> findAllSystemType(@Query("cityId") String cityId);

    // 商品移动分组
    @FormUrlEncoded
    @POST("goodsTypeController/doMoveGoods.do")
    Call<HttpResult<Object>> doMoveGoods(@Field("oldShopGoodsType") String oldShopGoodsType,
                                         @Field("newShopGoodsType") String newShopGoodsType,
                                         @Field("goodsJson") String goodsJson);

    // 商品分组升级
    @FormUrlEncoded
    @POST("goodsTypeController/doUpgrade.do")
    Call<HttpResult<Object>> doUpgrade(@Field("id") String id);

    // 商品分组排序
    @FormUrlEncoded
    @POST("goodsTypeController/doSortGoodsType.do")
    Call<HttpResult<Object>> doSortGoodsType(@Field("ids") String ids);

    /**-------------------商品分组模块结束----------------**/

}
