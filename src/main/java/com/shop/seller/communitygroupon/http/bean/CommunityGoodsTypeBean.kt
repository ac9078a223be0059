/*
 * Holds one goods type, its id and name, both empty strings until set.
 */
package com.shop.seller.communitygroupon.http.bean

/**
 * 团长商品类型
 */
class CommunityGoodsTypeBean {

    var id: String = ""

    /**
     * 类型名称
     */
    var typeName: String = ""
}
