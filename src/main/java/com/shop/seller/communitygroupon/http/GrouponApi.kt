/*
 * Creates the service proxy once, on first use of the object, from BaseClient's Retrofit instance,
 * and instance() returns that same proxy.
 */
package com.shop.seller.communitygroupon.http

import com.shop.seller.common.http.BaseClient

/**
 * 社团模块，http接口类
 */
object GrouponApi{
    private var communityGrouponService = BaseClient.retrofitInstance().create(CommunityGrouponService::class.java)
    fun instance() = communityGrouponService
}
