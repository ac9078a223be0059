package com.shop.seller.goods.ui.multishop

import com.shop.seller.common.ui.BasePresenter
import com.shop.seller.common.ui.BaseView

interface AddGoodsContract {
    /**
     * Declares no methods of its own; all of them come from BasePresenter bound to this View.
     */
    interface Presenter : BasePresenter<View>
    interface View : BaseView {
        fun loadShopClassifyText(shopClassifyText: String)
        fun loadSystemClassifyText(systemClassifyText: String)
        fun loadGoodsDescriptionText(descriptionText: String)
    }
}
