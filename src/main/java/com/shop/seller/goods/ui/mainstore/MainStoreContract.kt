/*
 * Declares what the main-store goods screen and its presenter exchange. The View supplies page
 * type, list count and search text, takes refreshed or appended goods lists, and shows
 * closed-message, tip and batch-modify texts. The Presenter is tied to that View through
 * BasePresenter. It covers list refresh and paging, filters, editing and controlling single goods,
 * a modify-goods list, a batch-modify check and closing messages.
 */
package com.shop.seller.goods.ui.mainstore

import com.shop.seller.common.ui.BasePresenter
import com.shop.seller.common.ui.BaseView
import com.shop.seller.goods.http.bean.MainShopGoodsListBean

/**
 * 主店管理界面协约
 */
interface MainStoreContract {
    /**
     * 主店管理
     */
    interface View : BaseView {
        /**
         * 当前页面类型
         */
        fun pageType(): Int

        /**
         * 当前列表数量
         */
        fun getListCount(): Int

        /**
         * 欲搜索商品名字
         */
        fun getSearchGoodsName(): String

        /**
         * 分页加载商品列表
         */
        fun loadMoreGoodsList(moreList: List<MainShopGoodsListBean.MainShopGoodsBean>)

        /**
         * 刷新商品列表
         */
        fun refreshGoodsList(dataList: List<MainShopGoodsListBean.MainShopGoodsBean>)

        /**
         * 商品消息关闭
         */
        fun onGoodsMessageClose(msg: String)

        /**
         * 显示提示
         */
        fun showTip(msg: String)

        /**
         * 批量修改商品结果
         */
        fun onMultiModifyResult(msg: String)
    }

    /**
     * MainStore相关事件
     */
    interface Presenter : BasePresenter<MainStoreContract.View> {
        fun refreshGoodsList()

        fun loadMoreGoodsList()

        /**
         * 设置过滤 id：商品类型、商品状态、店铺分类
         */
        fun setFilterIds(selectGoodsTypeFilterId: String?, selectGoodsStatusFilterId: String?, selectShopFilterId: String?)

        fun editGoods(id: String, operationFlag: String, goodsSellType: String, goodsId: String, goodsStatus: String)

        /**
         * Unlike editGoods, this takes buttonFlag as an Int and has no goodsStatus.
         */
        fun controlGoods(id: String, goodsSellType: String, goodsId: String, buttonFlag: Int, operationFlag: String)

        fun refreshModifyGoodsList(goodsType: Int, buttonType: Int, isFirst: Boolean)

        /**
         * Takes the same goodsType and buttonType as refreshModifyGoodsList, but without isFirst.
         */
        fun loadMoreModifyGoodsList(goodsType: Int, buttonType: Int)

        /**
         * ids, goodsIds, operationFlags and shopTypes are each a single String, not a list.
         */
        fun checkCanMultiModify(ids: String, goodsIds: String, operationFlags: String, shopTypes: String, goodsType: Int, buttonType: Int)

        fun closeGoodsMessage(id: String, operationFlag: String)
    }
}
