/*
 * Base for the goods-management list fragments: it inflates the shared list layout, reads pageType
 * from its arguments and, between onCreate and onDestroy, receives ManageGoodsEvent posts on
 * EventBus and hands them to onManageGoodsEvent. A scroll listener may be set before the list view
 * exists; it is kept and attached in onViewCreated. Subclasses supply the list data, filters,
 * selection and refresh behaviour.
 */
package com.shop.seller.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.goods.ui.fragment.ManageGoodsFilterFragment
import com.shop.seller.goods.ui.pop.ManageGoodsMorePop
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ManageGoodsBaseFragment : BaseFragment(), ManageGoodsFilterFragment.ChooseFilterCallback, ManageGoodsMorePop.MorePopCallback, OnRefreshLoadMoreListener {


    /**
     * 列表还未创建时暂存的滚动监听，在onViewCreated中设置
     */
    private var waitSetScrollListener: AbsListView.OnScrollListener? = null
    /**
     * 最近搜索词
     */
    var searchContent = ""
    var needSaveListData = false
    /**
     * Set only in onCreate; it stays 0 before then.
     */
    var pageType : Int = 0
        private set
    var listModeType = -1//-1表示正常列表
    var tmpListCount = 0//数量

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments; a missing key gives 0.
        pageType = arguments!!.getInt("pageType")
        // Paired with unregister in onDestroy, so events arrive for the fragment's whole lifetime,
        // including while its view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (waitSetScrollListener != null) {
            // The pending listener is cleared after attaching, so a later view recreation does not
            // attach it again.
            val listView = this.view!!.findViewById<ListView>(R.id.list_manageGoods_goods)
            listView?.setOnScrollListener(waitSetScrollListener)
            waitSetScrollListener = null
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so subclass handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ManageGoodsEvent){
        onManageGoodsEvent(event)
    }

    /**
     * 是否为正常列表
     */
    fun isNormalList(): Boolean = listModeType == -1 || pageType == 6502 || listModeType == 6666

    fun setListOnScrollListener(waitSetScrollListener: AbsListView.OnScrollListener?) {
        // Attaches at once when the list view exists; otherwise only the latest listener is stored
        // for onViewCreated, replacing any earlier one.
        if (view?.findViewById<ListView>(R.id.list_manageGoods_goods) != null) {
            val listView = view!!.findViewById<ListView>(R.id.list_manageGoods_goods)
            listView!!.setOnScrollListener(waitSetScrollListener)
        } else {
            this.waitSetScrollListener = waitSetScrollListener
        }
    }

    abstract fun getSelectGoodsTypeFilterId(): String
    abstract fun getSelectGoodsStatusFilterId(): String
    abstract fun getSelectGoodsFilterId(): String

    abstract fun setGoodsListStatus(type: Int)
    abstract fun setListSelectStatus(selected: Boolean)

    abstract fun onManageGoodsEvent(event: ManageGoodsEvent)

    abstract fun refreshData(clearCache: Boolean)
    abstract fun confirmModify()
    abstract fun restoreNormalList()
    abstract fun currentListCount() : Int
    abstract fun saveTmpDataWhenSearch()
    abstract fun toBeSupplyGoods(chainId: String, goodsId: String, sellType: String, operationFlag: String)
    abstract fun hasEnableItem() : Boolean
    /**
     * 商品管理事件
     */
    class ManageGoodsEvent(val type: Int, val data: Bundle? = null) {
        companion object
    }
}
