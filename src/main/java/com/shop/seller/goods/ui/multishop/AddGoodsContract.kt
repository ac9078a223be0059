/*
 * Pairs a presenter with a view: the presenter takes the host activity, a starting string map and
 * activity results, and the view gets classification and description strings to show.
 */
package com.shop.seller.goods.ui.multishop

import android.content.Intent
import com.shop.seller.common.ui.BasePresenter
import com.shop.seller.common.ui.BaseView
import com.shop.seller.common.wrapper.BaseActivity

interface AddGoodsContract {
    interface Presenter : BasePresenter<View> {
        fun initView(activity: BaseActivity)

        /**
         * 用已有商品信息初始化分类、描述等数据
         */
        fun dataInit(dataMap: HashMap<String, String?>)

        /**
         * Mirrors the Android activity-result callback, so data may be a null Intent.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
    interface View : BaseView {
        fun loadShopClassifyText(shopClassifyText: String)
        fun loadSystemClassifyText(systemClassifyText: String)
        fun loadGoodsDescriptionText(descriptionText: String)
    }
}
