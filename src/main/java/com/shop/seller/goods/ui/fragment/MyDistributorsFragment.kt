/*
 * Shows a pull-to-refresh, paged list of supplier entries for the goods id held by the host
 * ImSupplierActivity, with a MyDistributorsPresenter supplying the data. The presenter is built in
 * onCreate, attached on each onResume, dropped in onDestroy and fetches pages when the
 * SmartRefreshLayout fires refresh or load-more. It then calls back into refreshGoodsList or
 * loadMoreGoodsList, which fill the shared ImSupplierData list behind the adapter. Tapping a row
 * opens SellStoreActivity for that entry, and SetScore forwards a score to other screens over
 * EventBus.
 */
package com.shop.seller.goods.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shop.seller.common.BaseEvent
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.ImSupplierBean
import com.shop.seller.goods.ui.MyDistributorsContract
import com.shop.seller.goods.ui.MyDistributorsPresenter
import com.shop.seller.goods.ui.activity.ImSupplierActivity
import com.shop.seller.goods.ui.activity.SellStoreActivity
import com.shop.seller.goods.ui.adapter.ImSupplierListAdapter


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ImSupplierData is the one backing list the adapter reads and the presenter sees through getList,
 * so it is changed in place and never reassigned.
 */
class MyDistributorsFragment : BaseFragment(), MyDistributorsContract.View, OnRefreshListener, OnLoadMoreListener {
    var mPresenter: MyDistributorsContract.Presenter? = null
        private set
    val ImSupplierData: ArrayList<ImSupplierBean.ListBean> = ArrayList()
    var imSupplierListAdapter: ImSupplierListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast below assumes the host is an ImSupplierActivity; any other host throws
        // ClassCastException here.
        mPresenter = MyDistributorsPresenter()
        (mPresenter as MyDistributorsPresenter).setGoodsId((activity as ImSupplierActivity).goodsId)
    }

    override fun onStart() {
        // Registered only while started, so events arrive between onStart and onStop.
        EventBus.getDefault().register(this)
        super.onStart()

    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseEvent: BaseEvent) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_distributorsr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter holds ImSupplierData itself, so later changes to that list show after
        // notifyDataSetChanged.
        imSupplierListAdapter = ImSupplierListAdapter(activity, ImSupplierData, "")
        view!!.findViewById<ListView>( R.id.lv_listview).adapter =imSupplierListAdapter
        bindListener()
        // Posted so autoRefresh runs once the layout is attached; it fires onRefresh, which starts
        // the first presenter load.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).post {
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        }
    }

    fun bindListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(this)

        // position indexes ImSupplierData directly, so the list must match what the adapter shows.
        view!!.findViewById<ListView>( R.id.lv_listview).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val intent = Intent(activity, SellStoreActivity::class.java)
            intent.putExtra("id", ImSupplierData[position].id)
            intent.putExtra("ImSupplierData", ImSupplierData[position])
            startActivity(intent)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter?.refreshGoodsList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout ) {
        mPresenter?.loadMoreGoodsList()
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume but dropped only in onDestroy, so the presenter can still
        // deliver results while the fragment is paused.
        mPresenter!!.takeView(this)
    }

    override fun onDestroy() {
        mPresenter!!.dropView()
        super.onDestroy()
    }

    /**
     * Replaces the whole list, e.g. 20 shown rows and 5 new items leave 5 rows; a null list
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
     * Appends a page to the current rows, e.g. 20 shown plus 10 loaded gives 30.
     */
    override fun loadMoreGoodsList(list: List<ImSupplierBean.ListBean>?) {
        for (i in 0 until list!!.size) {
            ImSupplierData.add(list[i])
        }
        imSupplierListAdapter!!.notifyDataSetChanged()
    }

    override fun SetScore(score: String?) {
        // Sends the score to other subscribers with event code 111.
        EventBus.getDefault().post(BaseEvent(111, score))
    }

    /**
     * These getters look the view up on each call, so they only work while the fragment has a
     * view.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return  view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
    }

    override fun getListView(): ListView {
        return  view!!.findViewById<ListView>(R.id.lv_listview)
    }

    override fun getLinearLayoutNone(): LinearLayout {
        return  view!!.findViewById<LinearLayout>(R.id.ll_none)
    }

    override fun context(): Context {
        return activity!!
    }

    override fun getList(): List<ImSupplierBean.ListBean> {
        return ImSupplierData
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A presenter is created here if none exists yet, and this one gets no goods id.
        if (mPresenter == null) {
            mPresenter = MyDistributorsPresenter()
        }
        mPresenter!!.restoreInstance(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter!!.saveInstance(outState)
    }

    override fun showLoadingDialog() {}

    override fun dismissLoadingDialog() {}

}
