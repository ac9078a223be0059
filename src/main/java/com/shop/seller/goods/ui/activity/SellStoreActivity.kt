/*
 * Shows a paged grid of the goods one distributor sells, plus that shop's name and address from
 * the launching intent. Pull-to-refresh and load-more both call loadGoods with the page counter
 * set first. The answer either replaces or extends goodsList, which the adapter shares. An
 * empty-view layout is shown whenever the list ends up with no rows.
 */
package com.shop.seller.goods.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.MerchantTitleBar
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.ImSupplierBean
import com.shop.seller.goods.http.bean.SellStoreBean
import com.shop.seller.goods.ui.adapter.SellStoreAdapter

/**
 * A distributor's store as its supplier sees it: the shop (extra "ImSupplierData") and the
 * supplier's goods it sells, paged. Extra "id" is the distributor.
 */
class SellStoreActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Empty when the "id" extra is missing; it is sent as is with every goods request.
     */
    private var distributorId = ""
    /**
     * Page of the latest request, reset to 1 by refresh and advanced by load-more.
     */
    private var page = 1
    private val goodsList = ArrayList<SellStoreBean.ListBean>()
    private lateinit var adapter: SellStoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_store)
        distributorId = intent.getStringExtra("id") ?: ""
        // A missing extra or one of another type gives null, so the title falls back to the fixed
        // text and the name and address views keep their layout text.
        val shop = intent.getSerializableExtra("ImSupplierData") as? ImSupplierBean.ListBean
        findViewById<MerchantTitleBar>(R.id.bar_sellStore).setTitleText(shop?.shopName ?: "分销商")
        if (shop != null) {
            findViewById<TextView>(R.id.tv_sellStore_name).text = shop.shopName
            findViewById<TextView>(R.id.tv_sellStore_address).text = shop.shopAddress
        }
        val gridView = findViewById<GridView>(R.id.gv_sellStore_goods)
        // The adapter holds the same goodsList instance, so changing the list and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = SellStoreAdapter(this, gridView, goodsList)
        gridView.adapter = adapter
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_sellStore)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // Starts the first load through onRefresh, which sets page 1.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadGoods()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadGoods()
    }

    private fun loadGoods() {
        // Captured so the answer clears the list only when it was for page 1, whatever page holds
        // by then.
        val requestPage = page
        ManageGoodsApi.instance().getfindDistributorGoods(distributorId, requestPage, Constants.pageSize)
                .enqueue(object : HttpCallBack<SellStoreBean>(this, findViewById<SmartRefreshLayout>(R.id.refresh_sellStore)) {
                    override fun onSuccess(data: SellStoreBean?, code: String?, msg: String?) {
                        // Page 1 replaces the rows and later pages append. An empty later page
                        // keeps page advanced, so the next load-more asks for the page after it.
                        if (requestPage == 1) goodsList.clear()
                        data?.list?.let { goodsList.addAll(it) }
                        adapter.notifyDataSetChanged()
                        // Checked after every successful answer, so the empty view also hides
                        // again once rows arrive.
                        findViewById<LinearLayout>(R.id.ll_sellStore_none).visibility = if (goodsList.isEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        // A failed later page steps back so load-more retries it. A failed first
                        // page keeps the rows already shown.
                        if (requestPage > 1) page--
                    }
                })
    }
}
