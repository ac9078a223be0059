/*
 * Shows a pull-to-refresh, paged list of nearby shop entries, with a NearShopPresenter supplying
 * the data through the same view contract as the distributor list. The presenter is built in
 * onCreate, attached on each onResume and dropped in onDestroy. Refresh and load-more from the
 * SmartRefreshLayout go to the presenter, which calls refreshGoodsList or loadMoreGoodsList to
 * fill the shared ImSupplierData list. There is no EventBus, item click or saved-state handling
 * here.
 */
package com.shop.seller.goods.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.ImSupplierBean
import com.shop.seller.goods.ui.MyDistributorsContract
import com.shop.seller.goods.ui.NearShopPresenter
import com.shop.seller.goods.ui.adapter.ImSupplierListAdapter

class NearShopFragment : BaseFragment(), MyDistributorsContract.View, OnRefreshListener, OnLoadMoreListener {
    var mPresenter: MyDistributorsContract.Presenter? = null
        private set
    val ImSupplierData: ArrayList<ImSupplierBean.ListBean> = ArrayList()
    var imSupplierListAdapter: ImSupplierListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = NearShopPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_distributorsr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "near" argument sets the adapter mode for this list, and the adapter reads
        // ImSupplierData in place.
        imSupplierListAdapter = ImSupplierListAdapter(activity, ImSupplierData, "near")
        view!!.findViewById<ListView>( R.id.lv_listview).adapter =imSupplierListAdapter
        bindListener()
        // Posted so autoRefresh runs after layout, which triggers onRefresh and the first load.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).post {
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        }
    }

    fun bindListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.refreshGoodsList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter?.loadMoreGoodsList()
    }

    override fun onResume() {
        super.onResume()
        // Attached on each resume and dropped only in onDestroy, so results can still arrive while
        // paused.
        mPresenter!!.takeView(this)
    }

    override fun onDestroy() {
        mPresenter!!.dropView()
        super.onDestroy()
    }

    /**
     * Clears then copies the new page, so a refresh with 0 items empties the list; a null list
     * throws.
     */
    override fun refreshGoodsList(list: List<ImSupplierBean.ListBean>?) {
        ImSupplierData.clear()
        for (i in 0 until list!!.size) {
            ImSupplierData.add(list[i])
        }
        imSupplierListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Appends to the current rows without clearing.
     */
    override fun loadMoreGoodsList(list: List<ImSupplierBean.ListBean>?) {
        for (i in 0 until list!!.size) {
            ImSupplierData.add(list[i])
        }
        imSupplierListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Left empty, so score updates from the presenter are ignored on this screen.
     */
    override fun SetScore(score: String?) {

    }

    /**
     * Each getter looks the view up again and needs the fragment's view to exist.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return  view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
    }

    override fun getListView(): ListView {
        return  view!!.findViewById<ListView>(R.id.lv_listview)
    }

    override fun getLinearLayoutNone(): LinearLayout {
        // The empty-state layout uses ll_near_none, not the ll_none used by the distributor list.
        return  view!!.findViewById<LinearLayout>(R.id.ll_near_none)
    }

    override fun context(): Context {
        return activity!!
    }

    override fun getList(): List<ImSupplierBean.ListBean> {
        return ImSupplierData
    }

    override fun showLoadingDialog() {}

    override fun dismissLoadingDialog() {}

}
