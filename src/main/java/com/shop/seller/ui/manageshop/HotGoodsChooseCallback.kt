/*
 * When goods are chosen, this stores the hot-goods holder as the adapter's hotGoodsHolder,
 * replacing any holder stored before.
 */
package com.shop.seller.ui.manageshop

import com.shop.seller.http.bean.ManageShopTourBaen

class HotGoodsChooseCallback(private val holder: ShopDecorationModelAdapter.HotGoodsHolder, itemData: ManageShopTourBaen.DecorationComponentListBean) : ShopDecorationModelAdapter.ChooseCallback {
    override fun onChooseGoods() {
        holder.adapter.hotGoodsHolder = holder
    }
}
