package com.shop.seller.communitygroupon.http.bean

/**
 * 团长商品列表: one page of captain goods (findDistributionGroupGoods).
 */
class CommunityGoodsListBean {

    var list: MutableList<CommunityGoodsBean> = mutableListOf()

    /**
     * One group-buy goods item. goodsStatus: 1500 可售, 1501 不可售, 1502 已售罄, 1504 已失效,
     * 1506 待开团, 1507 预热中; the dispatch flags are 1 for 今日达 / 次日达; buttonName is the text of
     * the put-on / take-off button (empty: no button).
     */
    class CommunityGoodsBean {
        var distributionGroupGoodsId: String = ""
        var groupGoodsId: String = ""
        var sourceSellerId: String = ""
        var sourceShopName: String = ""
        var goodsLogo: String = ""
        var goodsName: String = ""
        var currentCount: String = ""
        var sellingPrice: String = ""
        var profit: String = ""
        var sellerScore: String = ""
        var goodsStatus: String = ""
        var sellCount: Int = 0
        var regimentalCommanderCount: Int = 0
        var purchaseLimit: Int = 0
        var todayDispatchFlag: Int = 0
        var nextDispatchFlag: Int = 0
        var groupDate: String = ""
        var buttonName: String = ""
    }
}
