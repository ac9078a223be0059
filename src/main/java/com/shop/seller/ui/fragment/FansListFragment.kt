/*
 * Shows a seller's fans as a paged list with pull-to-refresh and load-more, and publishes the fan
 * counters over EventBus. Both refresh gestures and the fragment becoming visible again call
 * getFansList, which reads the shared page counter. A page-1 response sets the counters, posts
 * them through updateNum, and replaces the rows. Later pages are appended. A failed request moves
 * page back so the same page is requested again.
 */
package com.shop.seller.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.shop.seller.http.bean.FanBean
import com.shop.seller.ui.activity.ManageVipActivity
import com.shop.seller.ui.adapter.FanListAdapter
import com.shop.seller.common.wrapper.BaseFragment

import org.greenrobot.eventbus.EventBus

class FansListFragment : BaseFragment() {
    /**
     * Created lazily on the first page-1 success and stays null until then, so appends from
     * earlier load-more responses are skipped by the safe calls.
     */
    var adapter: FanListAdapter? = null
    /**
     * One-based page number. Load-more raises it before the request and refresh resets it to 1, so
     * from page 3 a load-more asks for page 4.
     */
    var page = 1

    /**
     * The "-" placeholders are what updateNum posts until a first page has arrived.
     */
    var dayNum = "-"
    var weekNum = "-"
    var totalNum = "-"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vip_fans_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView:ListView = this.view!!.findViewById(R.id.list_fans)
        // ListView shows this IconText whenever it has no adapter or the adapter has no rows.
        listView.emptyView = this.view!!.findViewById<IconText>(R.id.emptyView_fans_list)
        bindListener()
    }

    fun bindListener() {
        // Both gestures share getFansList and differ only in how they set page before calling it.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_fansList).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                getFansList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getFansList()
            }

        })
    }


    fun getFansList() {
        // Both values are sent as strings. The callback checks page when the response arrives, so
        // it acts on page's value at that moment, not the value sent with the request.
        MerchantClientApi.getHttpInstance().getFansList(page.toString(), Constants.pageSize.toString())
            .enqueue(object : HttpCallBack<FanBean>(this.activity, false) {
                override fun onSuccess(data: FanBean, code: String, message: String) {
                    // The first page refreshes the counters and replaces the list; later pages append
                    if (page == 1) {
                        dayNum = data.todayAddFansCount
                        weekNum = data.sevenDaysAddFansCount
                        totalNum = data.fansCount
                        updateNum()
                        if (adapter == null) {
                            adapter = FanListAdapter(
                                this@FansListFragment.activity,
                                arrayListOf()
                            )
                            val list:ListView? = this@FansListFragment.view?.findViewById<ListView>(R.id.list_fans)
                            list?.adapter = adapter
                        }
                        // Clearing first lets a refresh replace the rows instead of duplicating
                        // them.
                        adapter?.list_adapter?.clear()
                        adapter?.list_adapter?.addAll(data.fansList)
                        adapter?.notifyDataSetChanged()
                    } else {
                        adapter?.list_adapter?.addAll(data.fansList)
                        adapter?.notifyDataSetChanged()
                    }
                    // view is null once the fragment's view is gone. Both finish calls are made
                    // because this one callback answers both refresh and load-more.
                    if(this@FansListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_fansList) != null){
                        this@FansListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_fansList)?.finishRefresh()
                        this@FansListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_fansList)?.finishLoadMore()
                    }

                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                    // Only load-more pages are rolled back. A failed page-1 request leaves page at
                    // 1, so from page 4 a failure returns it to 3.
                    if (page > 1) {
                        page -= 1
                    }
                    this@FansListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_fansList)?.finishRefresh()
                    this@FansListFragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_fansList)?.finishLoadMore()
                }

            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // This reloads from page 1, which replaces the list, as a pull-to-refresh does.
            // updateNum posts the counts already cached right away, before the request answers.
            page = 1
            getFansList()
            updateNum()
        }
    }

    /**
     * Wraps the three cached counts under the keys "dayNum", "weekNum" and "totalNum" in a
     * ManageVipActivity.VipEvent posted on the default EventBus.
     */
    fun updateNum(){
        val bundle = Bundle()
        bundle.putString("dayNum", dayNum)
        bundle.putString("weekNum", weekNum)
        bundle.putString("totalNum", totalNum)
        EventBus.getDefault().post(ManageVipActivity.VipEvent(0, bundle));
    }
}
