/*
 * Runs the goods-list and on/off requests for a captain goods view and hands the results back to
 * it. Each callback reaches the view through captainView, and a result is dropped while that is
 * null. The list is paged: loadGoodsData moves page and chooses between the view's refresh and
 * load-more methods. On/off changes are announced through EventBus, not through the view.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.BasePresenter
import com.shop.seller.communitygroupon.http.GrouponApi
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean
import org.greenrobot.eventbus.EventBus

/**
 * 团长商品管理执行者
 */
class CaptainManageGoodsPresenter : BasePresenter<ICaptainManageGoodsView> {
    var captainView: ICaptainManageGoodsView? = null
    /**
     * Sent as the page number with every list request: 1 on refresh, one more on each load-more.
     */
    var page = 1
    override fun takeView(view: ICaptainManageGoodsView) {
        captainView = view
    }

    override fun dropView() {
        captainView = null
    }

    fun loadGoodsData(isRefresh: Boolean, tabType: String, goodsName: String, shopName: String, currentFilterData: CommunityCaptainManageGoodsActivity.FilterDataBean) {
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3, while a refresh
        // goes back to 1.
        page = if (isRefresh) 1 else page + 1
        GrouponApi.instance().findDistributionGroupGoods(tabType, page, Constants.pageSize, currentFilterData.goodsStatus, goodsName, shopName, currentFilterData.goodsType, currentFilterData.dispatchType)
                .enqueue(object : HttpCallBack<CommunityGoodsListBean>(captainView?.context(), false) {
                    override fun onSuccess(bean: CommunityGoodsListBean?, message: String?, pager: String?) {
                        if (isRefresh) {
                            captainView?.refreshGoodsData(bean)
                        } else {
                            captainView?.loadMoreGoodsData(bean)
                        }
                    }

                    override fun onFailure(error: HttpFailedData?) {
                        // Rolls back a failed load-more so the next one asks for the same page
                        // again; a failed refresh leaves page at 1.
                        if (page > 1) page--
                    }

                })
    }

    /**
     * 控制商品上下架
     * @param isDelete 是否删除
     */
    fun controlGoodsOnOrOffSell(itemData: CommunityGoodsListBean.CommunityGoodsBean, isDelete: Boolean) {
        // One callback serves both the delete and the create call. On success it posts
        // CommunityGoodsEvent(1) for listeners and does not touch the view.
        val httpCallBack = object : HttpCallBack<Any>(captainView?.context(), false) {
            override fun onSuccess(bean: Any?, message: String?, pager: String?) {
                //商品列表改变
                EventBus.getDefault().post(CommunityCaptainManageGoodsActivity.CommunityGoodsEvent(1))
            }

            override fun onFailure(error: HttpFailedData?) {

            }

        }
        if (isDelete) {
            GrouponApi.instance().deleteDistributionGroupGoods(itemData.distributionGroupGoodsId, itemData.groupGoodsId).enqueue(httpCallBack)

        } else {
            GrouponApi.instance().createDistributionGroupGoods(itemData.groupGoodsId, itemData.sourceSellerId, itemData.sourceShopName).enqueue(httpCallBack)

        }

    }
}
