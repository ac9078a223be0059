/*
 * Declares the contract between a screen that lists join-shop goods and the presenter that loads,
 * pages and changes them. The presenter is attached through takeView and reads the search text,
 * page type and list count from the view. It answers through the view callbacks with result pages,
 * load failures, closed messages and batch-modify results.
 */
package com.shop.seller.goods.ui.joinshop

import com.shop.seller.common.ui.BasePresenter
import com.shop.seller.common.ui.BaseView
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean

interface JoinStoreManageGoodsContract {

    interface Presenter : BasePresenter<View> {
        fun refreshGoodsList()

        fun loadMoreGoodsList()

        fun controlSellStatus(goodsChainId: String, status: Int)

        /**
         * When toComputeListCount is true, the presenter keeps its current page number and asks
         * for listCount rows in a single request.
         */
        fun refreshModifyGoodsList(goodsType: Int, sellTypes: Int, toComputeListCount: Boolean)

        fun loadMoreModifyGoodsList(goodsType: Int, sellTypes: Int)

        fun checkCanModify(goodsChainIds: String, goodsIds: String, goodsSellTypes: String, goodsNames: String, buttonType: Int)

        fun setFilterIds(goodGroupId: String?, status: String?, supply: String?)

        fun closeMessage(goodsChainId: String?)

        fun onDelGoods(goodsChainId: String)

        fun editGoods(goodsId: String, goodsChainId: String, goodsSellType: String, sellerId: String)
    }

    interface View : BaseView {

        fun loadGoodsFailed()

        fun refreshGoodsList(goodsList: List<JoinShopGoodsListBean.JoinShopGoodsBean>)

        fun loadMoreGoodsList(goodsList: List<JoinShopGoodsListBean.JoinShopGoodsBean>)

        val searchGoodsName: String?

        val listCount: Int
        fun onMultiModifyResult(goodsChainIds: String)

        fun onGoodsMessageClose(goodsChainId: String)

        fun pageType(): Int

        fun showTip(tips: String)
    }

}
