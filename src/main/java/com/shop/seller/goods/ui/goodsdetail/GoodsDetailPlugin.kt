/*
 * Declares the goods-detail actions that a subclass must supply, each working against the
 * GoodsDetailActivity given to the constructor as detailActivity.
 */
package com.shop.seller.goods.ui.goodsdetail

import com.shop.seller.goods.ui.activity.GoodsDetailActivity

abstract class GoodsDetailPlugin(val detailActivity: GoodsDetailActivity) {
    abstract fun editGoodsPrice()
    abstract fun editDistributionPrice()
    abstract fun editGoodsImage()
    abstract fun deleteGoods()
    abstract fun editGoodsDescription()
    abstract fun putOnStore()
    abstract fun editGoodsInfo()
    abstract fun editGoodsBaseInfo()
}
