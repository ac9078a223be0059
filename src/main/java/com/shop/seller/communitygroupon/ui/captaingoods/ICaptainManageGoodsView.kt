/*
 * Callbacks for the manage-goods view that receive a goods list, one to refresh and one to load
 * more. Either one may get null.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import com.shop.seller.common.ui.BaseView
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean

interface ICaptainManageGoodsView : BaseView {
    fun refreshGoodsData(goodsList: CommunityGoodsListBean?)
    fun loadMoreGoodsData(goodsList: CommunityGoodsListBean?)
}
