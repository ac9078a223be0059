/*
 * Shows the seller's goods in two tabs, with pull-to-refresh, paged loading, a filter drawer and a
 * search screen. Refresh, tab switches and load-more all call the presenter's loadGoodsData with
 * the current tabType and that tab's saved filter. The presenter answers through refreshGoodsData,
 * which replaces the list, or loadMoreGoodsData, which appends to it. Shared state is filterData,
 * tabType and the refresh layout's load-more switch, which short pages turn off and only onRefresh
 * and onTabSelect turn back on. EventBus events for reloading or applying the drawer's filter
 * reach this screen only between onStart and onStop.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ListView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.common.Constants
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.XStatusBarHelper
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.communitygroupon.R
import com.shop.seller.communitygroupon.http.bean.CommunityGoodsListBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//社区团管理出售商品-团长
class CommunityCaptainManageGoodsActivity: BaseActivity(), OnTabSelectListener, OnRefreshLoadMoreListener, ICaptainManageGoodsView {
    /**
     * Created in onCreate. onTabSelect and the presenter callbacks use it, so they must not run
     * before onCreate.
     */
    lateinit var captainGoodsAdapter: CommunityCaptainGoodsAdapter
    //切换商品类型时，记录筛选数据，第一个为出售中商品，第二个为可售商品
    var filterData = arrayListOf<FilterDataBean>(FilterDataBean(), FilterDataBean())
    //当前tab位置，判断是出售中商品还是可售商品。出售中商品传6503，可售商品传6504
    var tabType = "6503"
    /**
     * Created with the activity but unusable until takeView attaches this view in onCreate.
     */
    val mPresenter = CaptainManageGoodsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_manage_goods)
        //根据状态栏背景色，改成适合背景色的图标颜色
        XStatusBarHelper.setStatusBarDarkMode(this)
        XStatusBarHelper.tintStatusBarForDrawer(this, findViewById<DrawerLayout>(R.id.drawer_communityCaptainGoods), 0, 0f)
        // The view is attached before the first loadGoodsData call, so the presenter has somewhere
        // to deliver results.
        mPresenter.takeView(this)
        val mTabEntities = arrayListOf<CustomTabEntity>()
        mTabEntities.add(TabItem(getString(R.string.has_on_sell_in_shop)))
        mTabEntities.add(TabItem(getString(R.string.can_sell_in_shop)))
        findViewById<CommonTabLayout>(R.id.tab_communityGoods).setTabData(mTabEntities)
        captainGoodsAdapter = CommunityCaptainGoodsAdapter(this)
        findViewById<ListView>(R.id.list_communityGoods).adapter = captainGoodsAdapter
        bindListener()
        // The first load uses the true flag, as onRefresh and onTabSelect do. onLoadMore passes
        // false instead.
        mPresenter.loadGoodsData(true, tabType, "", "", filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab])
    }

    fun bindListener() {
        findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).setOnRefreshLoadMoreListener(this)
        findViewById<IconText>(R.id.btn_manageGoods_filter).setOnClickListener(this)
        findViewById<IconText>(R.id.btn_manageGoods_search).setOnClickListener(this)
        findViewById<CommonTabLayout>(R.id.tab_communityGoods).setOnTabSelectListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.btn_manageGoods_filter -> {
                // Opens the filter drawer from the end edge. An event of type 2 closes it again.
                findViewById<DrawerLayout>(R.id.drawer_communityCaptainGoods).openDrawer(Gravity.END)
            }
            R.id.btn_manageGoods_search -> {
                startActivity(Intent(this, CaptainSearchActivity::class.java))
                // Opens the search screen with no transition animation.
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Tapping the tab that is already selected does not reload anything.
     */
    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        // The adapter gets the new index before the reload is requested.
        captainGoodsAdapter.tabIndex = position
        tabType = if (position == 0) {
            "6503"
        } else {
            "6504"
        }
        // The filter button follows the newly selected tab's saved filter, not the previous tab's.
        checkFilterButtonSelect()
        // The other tab's last short page may have switched load-more off.
        findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).setEnableLoadMore(true)
        mPresenter.loadGoodsData(true, tabType, "", "", filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab])
        //通知筛选界面展示当前tab筛选的值
        (supportFragmentManager.findFragmentById(R.id.fragment_communityManageGoods_filter) as CommunityFilterFragment).setCurrentFilterData(position, filterData[position])
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The false flag routes the reply to loadMoreGoodsData, which appends rather than
        // replaces.
        mPresenter.loadGoodsData(false, tabType, "", "", filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab])
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load-more back on, since a short page may have switched it off.
        findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).setEnableLoadMore(true)
        mPresenter.loadGoodsData(true, tabType, "", "", filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab])
    }

    //接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: CommunityGoodsEvent) {
        // Type 1 reloads the list, type 2 applies the drawer's filter, and any other value is
        // ignored.
        when(messageEvent.Type) {
            1 -> {
                // autoRefresh fires onRefresh through the listener, so load-more is re-enabled and
                // page one is reloaded there.
                findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).autoRefresh()
            }
            2 -> {
                findViewById<DrawerLayout>(R.id.drawer_communityCaptainGoods).closeDrawer(Gravity.END)
                val filterFragment = supportFragmentManager.findFragmentById(R.id.fragment_communityManageGoods_filter) as CommunityFilterFragment
                //比较是否有筛选值改变，有就刷新
                var isNeedRefresh = false
                // Only the current tab's record is compared and updated. The other tab's saved
                // filter stays as it was.
                val recordFilter = filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab]
                // Example: if the saved goodsStatus is "" and the drawer holds a non-empty value,
                // that value is copied in, a refresh follows, and the filter button becomes
                // selected.
                if (filterFragment.goodsStatusFilter != recordFilter.goodsStatus) {
                    recordFilter.goodsStatus = filterFragment.goodsStatusFilter
                    isNeedRefresh = true
                }
                if (recordFilter.goodsType != filterFragment.goodsTypeFilter) {
                    recordFilter.goodsType = filterFragment.goodsTypeFilter
                    isNeedRefresh = true
                }
                if (recordFilter.dispatchType != filterFragment.goodsTimeFilter) {
                    recordFilter.dispatchType = filterFragment.goodsTimeFilter
                    isNeedRefresh = true
                }
                // If nothing changed, the drawer closes without reloading.
                if (isNeedRefresh) {
                    checkFilterButtonSelect()
                    findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).autoRefresh()
                }
            }
        }
    }

    //检查筛选按钮是否要选中
    fun checkFilterButtonSelect() {
        val nowData = filterData[findViewById<CommonTabLayout>(R.id.tab_communityGoods).currentTab]
        // Selected when at least one of the three fields is non-empty. When all three are "", the
        // button shows as unselected.
        findViewById<IconText>(R.id.btn_manageGoods_filter).isSelected = (!TextUtils.isEmpty(nowData.goodsStatus)) || (!TextUtils.isEmpty(nowData.goodsType)) || (!TextUtils.isEmpty(nowData.dispatchType))
    }

    override fun onStart() {
        super.onStart()
        //注册EventBus
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        //反注册
        EventBus.getDefault().unregister(this)
    }

    override fun refreshGoodsData(data: CommunityGoodsListBean?) {
        // The refresh indicator stops before the null check, so it also stops when the reply is
        // null.
        findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).finishRefresh()
        if (data != null) {
            // Clearing makes a refresh replace the list. A null reply leaves the old rows in
            // place.
            captainGoodsAdapter.list_adapter.clear()
            // A page shorter than Constants.pageSize is treated as the last one, so load-more is
            // switched off. For example, with a page size of 20, a reply of 12 items ends paging.
            // onRefresh and a tab change turn it back on.
            if (Util.isListEmpty(data.list) || data.list!!.size < Constants.pageSize) {
                findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).setEnableLoadMore(false)
            }
            // A null list leaves the cleared adapter empty.
            data.list?.let { captainGoodsAdapter.list_adapter.addAll(it) }
            captainGoodsAdapter.notifyDataSetChanged()
        }
    }

    override fun loadMoreGoodsData(data: CommunityGoodsListBean?) {
        // The load-more indicator stops even when the reply is null.
        findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).finishLoadMore()
        if (data != null) {
            // The page-size check runs before appending, using the same rule as refreshGoodsData.
            checkLoadMore(data)
            data.list?.let { captainGoodsAdapter.list_adapter.addAll(it) }
            captainGoodsAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoadingDialog() {
        TODO("Not yet implemented")
    }

    override fun dismissLoadingDialog() {
        TODO("Not yet implemented")
    }

    /**
     * This only ever disables load-more. Re-enabling it is left to onRefresh and onTabSelect.
     */
    fun checkLoadMore(data: CommunityGoodsListBean) {
        // A page of exactly Constants.pageSize items keeps load-more on. The next request may then
        // return an empty list, which switches it off.
        if (Util.isListEmpty(data.list) || data.list!!.size < Constants.pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refresh_communityGoods).setEnableLoadMore(false)
        }
    }

    /**
     * Hands the activity itself to the presenter as its Context.
     */
    override fun context(): Context {
        return this
    }

    //type为1时刷新列表，为2时关闭筛选抽屉并按筛选值刷新
    class CommunityGoodsEvent(private val type: Int) {
        /**
         * Read-only access to the constructor's type value, which onMessageEvent switches on.
         */
        val Type: Int
            get() = type
    }

    /**
     * Every field defaults to "", which checkFilterButtonSelect treats as no filter.
     */
    class FilterDataBean(var goodsStatus: String = "", var goodsType: String = "", var dispatchType: String = "")

    /**
     * Supplies only a tab title. Both icon getters return 0.
     */
    inner class TabItem(private val title: String): CustomTabEntity {
        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }
    }
}
