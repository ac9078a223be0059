/*
 * Holds one Retrofit implementation of each goods service, created from BaseClient's Retrofit
 * instance when the object first loads. instance() and rxInstance() return them.
 */
package com.shop.seller.goods.http

import com.shop.seller.common.http.BaseClient

object ManageGoodsApi {
    @JvmField
    var goodsApi: ManageGoodsService = BaseClient.retrofitInstance()
        .create(ManageGoodsService::class.java)

    @JvmField
    var goodsRxApi: ManageGoodsRxService = BaseClient.retrofitInstance()
        .create(ManageGoodsRxService::class.java)

    fun instance(): ManageGoodsService {
        return goodsApi
    }

    fun rxInstance(): ManageGoodsRxService {
        return goodsRxApi
    }
}
