/*
 * Shows the main store's goods for one page type in a pull-to-refresh list and hands every list,
 * filter and row action to MainStoreManageGoodsPresenter. The presenter fills the list back
 * through MainStoreContract.View methods such as refreshGoodsList and loadMoreGoodsList. The
 * adapter is only created in a posted block after the view exists, so several methods check that
 * it is initialized before using it. Batch mode is driven by listModeType: setGoodsListStatus
 * reloads the list for the chosen mode, checked rows are collected by confirmModify, and
 * onMultiModifyResult removes the changed rows. When a search starts, the current rows and page
 * number are stashed so restoreNormalList can put them back.
 */
package com.shop.seller.goods.ui.mainstore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.MainShopGoodsListBean
import com.shop.seller.goods.ui.activity.AssociatedStoresActivity
import com.shop.seller.goods.ui.activity.GoodsDetailActivity

import org.greenrobot.eventbus.EventBus

/**
 * 管理商品
 */
class MainStoreManageGoodsFragment : ManageGoodsBaseFragment(), MainStoreContract.View {
    /**
     * Created in onCreate, attached with takeView on every onResume and detached with dropView in
     * onDestroy; the filter getters return empty strings if it does not exist yet.
     */
    private lateinit var mPresenter: MainStoreManageGoodsPresenter
    /**
     * Rows that were on screen before a search began. refreshGoodsList copies them here on the
     * first search result, and restoreNormalList puts them back and empties this list.
     */
    private val tmpListData: MutableList<MainShopGoodsListBean.MainShopGoodsBean> = arrayListOf()
    /**
     * Presenter page number saved by saveTmpDataWhenSearch; restoreNormalList writes it back to
     * the presenter and resets this to 1.
     */
    private var tmpListPageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = MainStoreManageGoodsPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks the empty-list hint from the page type; any code other than 6500, 6501 and 6502
        // falls back to the generic hint.
        val pageType = this.pageType
        val hintMessage = when (pageType) {
            6500 -> {
                "您还没有出售的商品哦"
            }
            6501 -> {
                "仓库中还没有商品哦"
            }
            6502 -> {
                "没有正在审核的商品哦"
            }
            else -> {
                "暂无商品"
            }
        }
        view!!.findViewById<IconText>(R.id.view_manageGoods_noGoods).setText(hintMessage)

        // Posting defers adapter creation until the list view is laid out, so goodsListAdapter
        // stays uninitialized until this block runs; the click, count and batch methods check for
        // that.
        view!!.findViewById<ListView>(R.id.list_manageGoods_goods).post {
            goodsListAdapter =
                MainStoreGoodsAdapter(context!!, this.pageType, this)
            view!!.findViewById<ListView>(R.id.list_manageGoods_goods).adapter =
                goodsListAdapter
            // the hint shows only while the page has no goods
            view!!.findViewById<ListView>(R.id.list_manageGoods_goods).emptyView =
                view!!.findViewById(R.id.view_manageGoods_noGoods)
        }
        //列表加载
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).post {
            // Also posted, so the first load starts only after layout; autoRefresh triggers
            // onRefresh, which asks the presenter for the first page.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).autoRefresh()
        }
        bindListener()
    }

    private lateinit var goodsListAdapter: MainStoreGoodsAdapter

    /**
     * Registers this fragment for both the refresh and load-more callbacks and sets the row click
     * that opens the goods detail page.
     */
    fun bindListener() {
        //下拉刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
            .setOnRefreshLoadMoreListener(this)

        //列表点击
        view!!.findViewById<ListView>(R.id.list_manageGoods_goods)!!
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                //没有加载列表数据，点击详情直接return
                if (!this@MainStoreManageGoodsFragment::goodsListAdapter.isInitialized) {
                    return
                }
                val goods =
                    goodsListAdapter.list_adapter[position]
                val extras = Bundle()
                // The detail link depends on the sell type: 2800, 2801 and 2803 share one link,
                // and 2802 uses another unless its status is 1504, in which case a toast is shown
                // and nothing opens. Unknown types pass an empty link.
                val url = when (goods.goodsSellType) {
                    "2800" -> {
                        "selfGoodsInfo"
                    }
                    "2801" -> {
                        "selfGoodsInfo"
                    }
                    "2802" -> {
                        if ("1504" == goods.goodsStatus) {
                            ToastUtil.show(activity, "该商品已失效")
                            return
                        }
                        "existSellGoodsInfo"
                    }
                    "2803" -> {
                        "selfGoodsInfo"
                    }
                    else -> {
                        ""
                    }
                }
                // Both the row id and goodsId are sent, together with the flags the detail page
                // needs; supFlag is always GoodsDetailActivity.MAIN_SUP_FLAG for this list.
                extras.putString("id", goods.id)
                extras.putString("goodsId", goods.goodsId)
                extras.putString("goodsSellType", goods.goodsSellType)
                extras.putString("goodsStatus", goods.goodsStatus)
                extras.putString("supFlag", GoodsDetailActivity.MAIN_SUP_FLAG)
                extras.putString("operationFlag", goods.operationFlag)
                HttpUtils.getUrlLinkForResult(
                    activity,
                    url,
                    "",
                    extras,
                    GoodsDetailActivity::class.java
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Attached on every resume, so presenter callbacks reach the fragment that is currently
        // shown.
        mPresenter.takeView(this)
    }

    override fun onDestroy() {
        // Detached before the fragment is torn down, pairing with takeView in onResume.
        mPresenter.dropView()
        super.onDestroy()
    }

    override fun getSearchGoodsName(): String {
        return searchContent
    }

    override fun pageType(): Int {
        return super.pageType
    }

    /**
     * Replaces the rows with a fresh first page. When a search has just begun, the rows still on
     * screen are first copied into tmpListData. The flag is then cleared, so only this first
     * search result triggers the copy, and event 103 is posted on EventBus.
     */
    override fun refreshGoodsList(goodsList: List<MainShopGoodsListBean.MainShopGoodsBean>) {
        //从普通列表进入搜索时需要保存列表数据
        if (needSaveListData) {
            tmpListData.addAll(goodsListAdapter.list_adapter)
            needSaveListData = false
            EventBus.getDefault().post(
                ManageGoodsBaseFragment.ManageGoodsEvent(
                    103
                )
            )
        }
        goodsListAdapter.list_adapter.clear()
        goodsListAdapter.list_adapter.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()

    }

    /**
     * Appends the next page after the rows already shown, without clearing them.
     */
    override fun loadMoreGoodsList(
        goodsList: List<MainShopGoodsListBean.MainShopGoodsBean>,
    ) {
        goodsListAdapter.list_adapter.addAll(goodsList)
        goodsListAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the row count that setGoodsListStatus saved just before it cleared the list for a
     * batch mode.
     */
    override fun getListCount(): Int {
        return tmpListCount
    }

    override fun showTip(msg: String) {
        TipsDialog(context, msg).show()
    }

    /**
     * Handles a finished batch change. Rows whose goodsId appears in the comma-separated list are
     * removed through the iterator, so removal is safe while looping. For example, goodsIds "a,b"
     * with rows a, b and c leaves only c.
     */
    override fun onMultiModifyResult(goodsIds: String) {
        dismissLoading()
        val iterator = goodsListAdapter.list_adapter.iterator()
        val ids = goodsIds?.split(",") ?: return
        while (iterator.hasNext()) {
            val item = iterator.next()
            for (id in ids) {
                if (item.goodsId == id) {
                    iterator.remove()
                    break
                }
            }
        }
        goodsListAdapter.notifyDataSetChanged()
        //如果修改完后列表数据不足一页则进行加载操作
        if (goodsListAdapter.count < Constants.pageSize) {
            showLoading()
            // Page type 6502 loads the next normal page; every other page type reloads the modify
            // list for the current mode, passing false.
            if (pageType == 6502) {
                mPresenter.loadMoreGoodsList()
            } else {
                mPresenter.refreshModifyGoodsList(
                    pageType, listModeType, false
                )
            }
        }
    }

    /**
     * Blanks the message of each row whose id matches, then redraws the list.
     */
    override fun onGoodsMessageClose(id: String) {
        for (item in goodsListAdapter.list_adapter) {
            if (item.id == id) {
                item.message = ""
            }
        }
        goodsListAdapter.notifyDataSetChanged()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoading()
    }

    override fun showLoadingDialog() {
        super.showLoading()
    }

    override fun context(): Context {
        return context!!
    }

    override fun toBeSupplyGoods(
        id: String,
        goodsSellType: String,
        goodsId: String,
        operationFlag: String,
    ) {
        //无需处理
    }

    override fun toBeSupplyGoods(position: Int) {
        //无需处理
    }

    /**
     * Normal lists page through loadMoreGoodsList and batch modes through loadMoreModifyGoodsList.
     * The footer is finished as soon as the request is issued, not when the rows arrive.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isNormalList()) {
            mPresenter.loadMoreGoodsList()
        } else {
            mPresenter.loadMoreModifyGoodsList(pageType(), listModeType)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
            .finishLoadMore()
    }

    /**
     * Chooses the normal or modify refresh the same way as onLoadMore, and the header is finished
     * right after the request is issued.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (isNormalList()) {
            mPresenter.refreshGoodsList()
        } else {
            mPresenter.refreshModifyGoodsList(pageType(), listModeType, false)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
            .finishRefresh()
    }

    /**
     * Stores the three filter ids in the presenter; autoRefresh then reloads the list so the new
     * filters apply.
     */
    override fun onFilterChoose(
        goodsTypeId: String?,
        goodsStatusId: String?,
        shopId: String?,
    ) {
        mPresenter.setFilterIds(goodsTypeId, goodsStatusId, shopId)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
            ?.autoRefresh()
    }

    /**
     * Null fields become empty strings before they are passed to the presenter.
     */
    override fun onEdit(position: Int) {
        val goods =
            goodsListAdapter.list_adapter[position]
        val id = goods.id ?: ""
        val flag = goods.operationFlag ?: ""
        val goodsSellType = goods.goodsSellType ?: ""
        val goodsId = goods.goodsId ?: ""
        val goodsStatus = goods.goodsStatus ?: ""
        mPresenter.editGoods(id, flag, goodsSellType, goodsId, goodsStatus)
    }

    /**
     * Delete is always sent as control action 4.
     */
    override fun onDel(position: Int) {
        val goods =
            goodsListAdapter.list_adapter[position]
        mPresenter.controlGoods(
            goods.id,
            goods.goodsSellType,
            goods.goodsId,
            4,
            goods.operationFlag
        )
    }

    /**
     * Sell and off-sell both pass the row's own buttonFlag, so the row data, not the method
     * called, decides which action is sent.
     */
    override fun onSell(position: Int) {
        val goods =
            goodsListAdapter.list_adapter[position]
        mPresenter.controlGoods(
            goods.id,
            goods.goodsSellType,
            goods.goodsId,
            goods.buttonFlag,
            goods.operationFlag
        )
    }

    override fun offSell(position: Int) {
        val goods =
            goodsListAdapter.list_adapter[position]
        mPresenter.controlGoods(
            goods.id,
            goods.goodsSellType,
            goods.goodsId,
            goods.buttonFlag,
            goods.operationFlag
        )
    }

    override fun offSupplyGoods(position: Int) {
        //无需处理
    }

    override fun editSupplyPrice(position: Int) {
        //无需处理
    }

    /**
     * Clears the shared CopyGoodsInfo instance before setting the four copy fields, so nothing
     * from an earlier copy is left over, and then shows its dialog.
     */
    override fun onCopy(position: Int) {
        val goods =
            goodsListAdapter.list_adapter[position]
        CopyGoodsInfo.instance().run {
            clearCopyInfo()
            copyGoodsId = goods.goodsId
            copyId = goods.id
            copyGoodsSellType = goods.goodsSellType
            copyOperationFlag = goods.operationFlag
            showCopyDialog(activity!!)
        }
    }

    /**
     * Opens AssociatedStoresActivity for a single goods with searchType 1 and flag 2;
     * confirmModify uses flag 5 for several goods at once.
     */
    override fun goodsLinkShop(position: Int) {
        val bean = goodsListAdapter.list_adapter[position]
        val it = Intent(context, AssociatedStoresActivity::class.java)
        it.putExtra("goodsId", bean.goodsId) // 商品id
        it.putExtra("shopType", bean.shopTypeFlag)
        it.putExtra("searchType", "1")
        it.putExtra("flag", "2")
        it.putExtra("goodsName", bean.goodsName) // 商品名称
        startActivity(it)
    }

    override fun onPromotion(position: Int) {
        //无需处理
    }

    /**
     * True when at least one row has a handleFlag other than 0. False when the adapter does not
     * exist yet or has no rows.
     */
    override fun hasEnableItem(): Boolean {
        var hasEnableItem = false
        if (!::goodsListAdapter.isInitialized) {
            return false
        }
        if (!Util.isListEmpty(goodsListAdapter.list_adapter)) {
            for (data in goodsListAdapter.list_adapter) {
                if (data.handleFlag != 0) {
                    hasEnableItem = true
                }
            }
        }
        return hasEnableItem
    }

    override fun currentListCount(): Int {
        return if (::goodsListAdapter.isInitialized) goodsListAdapter.list_adapter.size else 0
    }

    /**
     * Sets every row whose handleFlag is not 0 to the given check state; rows with handleFlag 0
     * keep their state.
     */
    override fun setListSelectStatus(checkedStatus: Boolean) {
        if (!Util.isListEmpty(goodsListAdapter.list_adapter)) {
            for (data in goodsListAdapter.list_adapter) {
                if (data.handleFlag != 0) {
                    data.isChecked = checkedStatus
                }
            }
            goodsListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Joins the fields of the checked rows, putting a comma before each one, and then drops the
     * first comma. For checked rows x and y, ids goes from ",x,y" to "x,y". Returns early when
     * nothing is checked.
     */
    override fun confirmModify() {
        if (!::goodsListAdapter.isInitialized) {
            return
        }
        var ids = ""
        var goodsIds = ""
        var operationFlags = ""
        var shopTypeFlags = ""
        for (data in goodsListAdapter.list_adapter) {
            if (data.isChecked) {
                ids += ",${data.id}"
                goodsIds += ",${data.goodsId}"
                operationFlags += ",${data.operationFlag}"
                shopTypeFlags += ",${data.shopTypeFlag}"
            }
        }
        ids = ids.replaceFirst(",", "")
        goodsIds = goodsIds.replaceFirst(",", "")
        operationFlags = operationFlags.replaceFirst(",", "")
        shopTypeFlags = shopTypeFlags.replaceFirst(",", "")
        if (TextUtils.isEmpty(goodsIds) && TextUtils.isEmpty(ids)) {
            return
        }
        // Mode 6666 opens AssociatedStoresActivity with the joined goodsIds and shop types. Any
        // other mode shows loading and asks the presenter, through checkCanMultiModify, whether
        // the batch change is allowed.
        if (listModeType == 6666) {
            val it = Intent(context, AssociatedStoresActivity::class.java)
            it.putExtra("goodsId", goodsIds) // 商品id
            it.putExtra("shopType", shopTypeFlags)
            it.putExtra("flag", "5")
            startActivity(it)
        } else {
            showLoading()
            mPresenter.checkCanMultiModify(
                ids, goodsIds, operationFlags, shopTypeFlags,
                pageType, listModeType
            )
        }
    }

    /**
     * Switches the list mode. Mode -1 unchecks all rows and redraws. Page type 6502 clears the
     * rows and reloads the normal list. Mode 6666 only redraws. Any other mode saves the current
     * count in tmpListCount, clears the rows and loads the modify list, passing true.
     */
    override fun setGoodsListStatus(listMode: Int) {
        if (!::goodsListAdapter.isInitialized) {
            return
        }
        listModeType = listMode
        goodsListAdapter.listModeType = listModeType
        //切换回默认状态则进行GoodsListAdapter的notify更新操作
        if (listModeType == -1) {
            for (data in goodsListAdapter.list_adapter) {
                data.isChecked = false
            }
            goodsListAdapter.notifyDataSetChanged()
        } else if (pageType == 6502) {
            //进入批量模式需重新搜索列表
            showLoading()
            goodsListAdapter.list_adapter?.clear()
            goodsListAdapter.notifyDataSetChanged()
            mPresenter.refreshGoodsList()
        } else {
            if (listModeType == 6666) {
                goodsListAdapter.notifyDataSetChanged()
            } else {
                showLoading()
                tmpListCount = goodsListAdapter.count
                goodsListAdapter.list_adapter?.clear()
                goodsListAdapter.notifyDataSetChanged()
                mPresenter.refreshModifyGoodsList(
                    pageType,
                    listMode,
                    true
                )
            }
        }
    }

    /**
     * With needAutoRefresh, the reload goes through the refresh layout and shows its header;
     * otherwise the presenter is called directly for the current mode.
     */
    override fun refreshData(needAutoRefresh: Boolean) {
        if (needAutoRefresh) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).post {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
                    .autoRefresh()
            }
        } else {
            if (isNormalList()) {
                mPresenter.refreshGoodsList()
            } else {
                mPresenter.refreshModifyGoodsList(pageType, listModeType, false)
            }
        }
    }

    /**
     * This getter and the next two return an empty string until onCreate has created the
     * presenter.
     */
    override fun getSelectGoodsTypeFilterId(): String {
        if (!::mPresenter.isInitialized) {
            return ""
        }
        return mPresenter.selectGoodsTypeFilterId
    }

    override fun getSelectGoodsStatusFilterId(): String {
        if (!::mPresenter.isInitialized) {
            return ""
        }
        return mPresenter.selectGoodsStatusFilterId
    }

    override fun getSelectGoodsFilterId(): String {
        if (!::mPresenter.isInitialized) {
            return ""
        }
        return mPresenter.selectShopFilterId
    }

    /**
     * Only event type 1100 is handled. The id and operationFlag from its bundle, each defaulting
     * to an empty string, go to closeGoodsMessage; other types and events with null data are
     * ignored.
     */
    override fun onManageGoodsEvent(event: ManageGoodsBaseFragment.ManageGoodsEvent) {
        when (event.type) {
            1100 -> {
                event.data?.let {
                    mPresenter.closeGoodsMessage(
                        it.getString("id") ?: "",
                        it.getString("operationFlag") ?: ""
                    )
                }
            }
        }
    }

    /**
     * Arms the one-time copy in refreshGoodsList and remembers the presenter's page number.
     */
    override fun saveTmpDataWhenSearch() {
        needSaveListData = true
        tmpListPageNum = mPresenter.pageNum
    }

    /**
     * If the first search result already arrived, needSaveListData is false, so the saved page
     * number and rows are restored. If not, the list was never replaced, and only the flag is
     * reset.
     */
    override fun restoreNormalList() {
        searchContent = ""
        //非搜索模式进入搜索后不需要重新恢复列表数据和缓存数据
        if (needSaveListData.not()) {
            //还原pagenum
            mPresenter.pageNum = tmpListPageNum
            //还原商品列表数据
            goodsListAdapter.run {
                list_adapter.clear()
                list_adapter.addAll(tmpListData)
                notifyDataSetChanged()
            }
            //清空暂存列表数据
            tmpListData.clear()
        } else {
            needSaveListData = false
        }
        tmpListPageNum = 1
    }

    companion object {
        /**
         * Stores the page type in the fragment arguments under the key "pageType".
         */
        fun newInstance(pageType: Int) =
            MainStoreManageGoodsFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "pageType", pageType
                    )
                }
            }
    }
}
