/*
 * When goods are chosen, this stores the recommend-new holder as the adapter's recommendNewHolder,
 * replacing any holder stored there before.
 */
package com.shop.seller.ui.manageshop

import com.shop.seller.http.bean.ManageShopTourBaen

class RecommendNewChooseCallback(private val holder: ShopDecorationModelAdapter.RecommendNewHolder, itemData: ManageShopTourBaen.DecorationComponentListBean) : ShopDecorationModelAdapter.ChooseCallback {
    override fun onChooseGoods() {
        holder.adapter.recommendNewHolder = holder
    }
}
