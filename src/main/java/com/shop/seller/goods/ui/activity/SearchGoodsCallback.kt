/*
 * Handles the response of one search call. The search text and the page at request time are
 * captured when the call is made. On success it discards results whose text no longer matches the
 * input. It creates the adapter on first use, then replaces or appends the list and shows the
 * empty view when the list is empty. On failure it undoes a load-more page increment.
 */
package com.shop.seller.goods.ui.activity

import android.content.Context
import android.view.View

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.goods.http.bean.AllGoodsBean
import com.shop.seller.goods.ui.adapter.ManageGoodsListAdapter

import kotlinx.android.synthetic.main.activity_search_goods.*

class SearchGoodsCallback internal constructor(private val activity: SearchGoodsActivity, private val searchStr: String?, context: Context, isKeepLogin: Boolean, refreshLayout: SmartRefreshLayout?) : HttpCallBack<AllGoodsBean>(context, isKeepLogin, refreshLayout) {
    // Captures `page` at construction, which is when the request is enqueued.
    private val requestPage = activity.page
    override fun onSuccess(t: AllGoodsBean, code: String, msg: String) {
        // 输入内容已变化时忽略旧的搜索结果
        if (searchStr != activity.edt_searchGoods_input.text.toString()) return
        // The reference check recreates the adapter whenever the list shows a different one,
        // fixing the `pageType` of that moment into it.
        if (null == activity.goodsListAdapter || activity.list_searchGoods_goods!!.adapter !== activity.goodsListAdapter) {
            activity.refreshLayout_manageGoods_list!!.visibility = View.VISIBLE
            activity.tabLayout_searchGoods.visibility = View.VISIBLE
            activity.goodsListAdapter = ManageGoodsListAdapter(activity, activity.pageType, activity)
            activity.list_searchGoods_goods!!.adapter = activity.goodsListAdapter
        }
        // Page 1 replaces the list; later pages append.
        if (activity.page == 1) {
            activity.goodsListAdapter!!.list_adapter.clear()
        }
        activity.goodsListAdapter!!.list_adapter.addAll(t.goodsList)
        activity.goodsListAdapter!!.notifyDataSetChanged()

        activity.layout_searchGoods_emptyView!!.visibility = if (activity.goodsListAdapter!!.count == 0) View.VISIBLE else View.GONE
    }

    override fun onFailure(httpFailedData: HttpFailedData) {
        // Only a failed load-more is rolled back, for example page 3 back to 2. The rollback is
        // skipped if another search has changed `page` since this request started.
        if (requestPage > 1 && requestPage == activity.page) activity.page--
    }
}
