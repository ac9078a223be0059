/*
 * Shows a paged, pull-to-refresh list of members from the merchant API and opens a detail screen
 * when a row is tapped. onViewCreated wires the list and listeners and loads page 1; refresh
 * resets the page to 1, load-more advances it, and both go through getMemberList. A page-1
 * response also carries summary counts, which are kept in fields and posted over EventBus to
 * ManageVipActivity, and posted again whenever the fragment is shown. A type-1 changeDataVipEvent
 * received between onStart and onStop replaces the headFlag filter and reloads from page 1.
 */
package com.shop.seller.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.R
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.http.bean.MemberBean
import com.shop.seller.ui.activity.ManageVipActivity
import com.shop.seller.ui.activity.VipDetailsActivity
import com.shop.seller.ui.adapter.VipListAdapter
import com.shop.seller.common.wrapper.BaseFragment

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipListFragment : BaseFragment() {

    /**
     * Created on the first successful page-1 response, so it stays null until then.
     */
    var adapter: VipListAdapter? = null
    /**
     * One-based number of the most recently requested page.
     */
    var page: Int = 1
    /**
     * Filter sent with every list request; empty until a changeDataVipEvent sets it.
     */
    var headFlag = ""
    /**
     * These counts stay "-" until a page-1 response arrives.
     */
    var dayNum = "-"
    var weekNum = "-"
    var totalNum = "-"
    var shareProfitFlag = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_vip_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = this.view!!.findViewById(R.id.list_vip) as ListView
        listView.emptyView = this.view!!.findViewById(R.id.emptyView_vip_list) as IconText
        // Without this, a first page too short to fill the screen could trigger load-more at once.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_vipList).setEnableLoadMoreWhenContentNotFull(false)
        bindListener()
        getMemberList()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateNum()
        }
    }

    fun bindListener() {
        val listView = view!!.findViewById(R.id.list_vip) as ListView
        listView.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, id: Long ->
            val intent = Intent(activity, VipDetailsActivity::class.java)
            intent.putExtra("memberId", (adapter?.list_adapter!![position] as MemberBean.MemberInfoBean).memberId)
            startActivity(intent)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_vipList).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onFailure steps it back, so a failed page is asked
                // for again next time.
                page++
                getMemberList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getMemberList()
            }
        })
    }

    fun getMemberList() {
        // Captured so the reply is handled by the page it requested. For example, a refresh during
        // a load-more sets page to 1, but the load-more reply still appends.
        val requestPage = page
        MerchantClientApi.getHttpInstance().getMemberList(requestPage.toString(), Constants.pageSize.toString(), headFlag).enqueue(object : HttpCallBack<MemberBean>(activity, false) {
            override fun onSuccess(data: MemberBean, code: String, message: String) {
                // The first page carries the summary counts and replaces the list contents
                if (requestPage == 1) {
                    dayNum = data.todayAddCount
                    weekNum = data.sevenDaysAddCount
                    totalNum = data.memberCount
                    shareProfitFlag = data.shareProfitFlag
                    updateNum()

                    // The reply can arrive after the view is gone, so the adapter is only attached
                    // while a view exists.
                    if (adapter == null && this@VipListFragment.view != null) {
                        adapter = VipListAdapter(activity, ArrayList())
                        val listView = this@VipListFragment.view!!.findViewById(R.id.list_vip) as ListView
                        listView.adapter = adapter
                    }
                    // Clearing before adding makes a refresh replace the rows instead of appending
                    // a duplicate first page.
                    adapter?.list_adapter?.clear()
                    adapter?.list_adapter?.addAll(data.memberList)
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.list_adapter?.addAll(data.memberList)
                    adapter?.notifyDataSetChanged()
                }
                val refreshLayout = this@VipListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_vipList)
                if (refreshLayout != null) {
                    // Both are finished whichever gesture started the request.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
                this@VipListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_vipList)?.finishRefresh()
                this@VipListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_vipList)?.finishLoadMore()
                // If loading page 3 fails, page drops back to 2, and the next load-more requests
                // page 3 again. The page never goes below 1.
                if (page > 1) page--
            }

        })
    }

    /**
     * Sends the current counts even when they are still the "-" placeholders.
     */
    fun updateNum() {
        val data = Bundle()
        data.putString("dayNum", dayNum)
        data.putString("weekNum", weekNum)
        data.putString("totalNum", totalNum)
        data.putString("shareProfitFlag", shareProfitFlag)
        EventBus.getDefault().post(ManageVipActivity.VipEvent(0, data))
    }

    /**
     * A type of 1 means the bundle holds a new "headFlag" value.
     */
    class changeDataVipEvent(var type: Int, var data: Bundle)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: changeDataVipEvent) {
        /**
         * Events of any other type are ignored.
         */
        if (event.type == 1) {
            headFlag = event.data.getString("headFlag")
            page = 1
            getMemberList()
        }
    }

}
