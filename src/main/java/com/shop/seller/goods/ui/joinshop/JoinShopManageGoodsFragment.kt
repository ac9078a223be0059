/*
 * Shows the goods of a linked shop in a pull-to-refresh list, one page type per instance, and
 * hands loading and row actions to a presenter that calls back through the contract's View
 * methods. onCreate builds and attaches the presenter, and onViewCreated posts both the adapter
 * creation and an autoRefresh. The refresh reaches onRefresh or onLoadMore, and the presenter
 * answers through refreshGoodsList, loadMoreGoodsList or loadGoodsFailed, which change the
 * adapter's list_adapter in place. Row actions read the item at a position and forward its ids to
 * the presenter. Batch mode is switched by setGoodsListStatus, and search saves and later restores
 * the normal rows and page number through tmpListData and tmpListPageNum.
 */
package com.shop.seller.goods.ui.joinshop

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean.JoinShopGoodsBean
import com.shop.seller.goods.ui.activity.GoodsDetailActivity

import org.greenrobot.eventbus.EventBus

class JoinShopManageGoodsFragment : ManageGoodsBaseFragment(), JoinStoreManageGoodsContract.View{


    companion object {
        /**
         * The page type goes into the arguments bundle under "pageType", so it survives the system
         * re-creating the fragment.
         */
        fun newInstance(pageType: Int): JoinShopManageGoodsFragment {
            val args = Bundle()
            args.putInt("pageType", pageType)
            val fragment = JoinShopManageGoodsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only inside the runnable posted in onViewCreated, so it is unset until that runs;
     * currentListCount, confirmModify and setGoodsListStatus check isInitialized first.
     */
    lateinit var linkGoodsAdapter: JoinShopLinkGoodsAdapter
    /**
     * Created in onCreate, attached with takeView and detached with dropView in onDestroy.
     */
    lateinit var mPresenter: JoinStoreManageGoodsPresenter


    // 关联店铺的商品管理的列表数据
    val tmpListData = ArrayList<JoinShopGoodsBean>()
    /**
     * Presenter page number saved by saveTmpDataWhenSearch and put back by restoreNormalList,
     * which resets it to 1 either way.
     */
    var tmpListPageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = JoinStoreManageGoodsPresenter()
        mPresenter.takeView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any page type other than the three listed gets the generic empty text; for example, 6501
        // shows the warehouse message.
        val noGoodsTip = when (pageType()) {
            // 在售
            6500 -> "您还没有出售的商品哦"
            // 仓库
            6501 -> "仓库中还没有商品哦"
            // 待审核
            6502 -> "没有正在审核的商品哦"
            else -> "暂无商品"
        }
        view.findViewById<IconText>(R.id.view_manageGoods_noGoods)
                .setText(noGoodsTip)
        // Posting defers building the adapter to a later pass of the UI thread's queue, not to
        // onViewCreated itself.
        view.findViewById<ListView>(R.id.list_manageGoods_goods).post {
            linkGoodsAdapter = JoinShopLinkGoodsAdapter(
                    this.requireContext(), pageType(), this)
            view.findViewById<ListView>(R.id.list_manageGoods_goods)
                    .adapter = linkGoodsAdapter
        }
        // bindListener runs synchronously below, so the refresh listener is in place before this
        // posted autoRefresh fires and reaches onRefresh.
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).post {
            view.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).autoRefresh()
        }
        bindListener()
    }

    fun bindListener() {
        // The fragment itself receives the refresh and load-more callbacks through onRefresh and
        // onLoadMore below.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list)
                .setOnRefreshLoadMoreListener(this)
        view!!.findViewById<ListView>(R.id.list_manageGoods_goods)
                .setOnItemClickListener { parent, view, position, id ->
                    val item = linkGoodsAdapter.list_adapter[position]
                    var url = ""
                    // The sell type picks the detail route, and a "2802" item with status "1504"
                    // stops here with a toast. A sell type not listed keeps url as "" and still
                    // goes on to getUrlLinkForResult.
                    when (item.goodsSellType) {
                        "2800",
                        "2801" ->
                            url = "selfGoodsInfo"
                        "2802" -> {
                            // 如果是失效状态的商品，那就不允许点击了
                            if ("1504" == item.goodsStatus) {
                                ToastUtil.show(activity, "该商品已失效")
                                return@setOnItemClickListener
                            }
                            url = "existSellGoodsInfo"
                        }
                        "2803" ->
                            url = "selfGoodsInfo"
                    }
                    // The bundle carries the item's fields to GoodsDetailActivity; updateDate
                    // travels under the key "updateDateCondition", and supFlag is always the join
                    // flag constant.
                    val params = Bundle()
                    params.putString("id", item.id)
                    params.putString("goodsId", item.goodsId)
                    params.putString("goodsChainId", item.goodsChainId)
                    params.putString("goodsSellType", item.goodsSellType)
                    params.putString("goodsStatus", item.goodsStatus)
                    params.putString("sellerId", item.sellerId)
                    params.putString("updateDateCondition", item.updateDate)
                    params.putString("operationFlag", item.operationFlag)
                    params.putString("supFlag", GoodsDetailActivity.JOIN_SUP_FLAG)
                    HttpUtils.getUrlLinkForResult(activity, url, "", params, GoodsDetailActivity::class.java)
                }
    }

    override fun onFilterChoose(typeId: String, statusId: String, shopId: String) {
        // The presenter keeps the filter ids, which the three getter methods below read back, and
        // the posted autoRefresh reloads the page with them.
        mPresenter.setFilterIds(typeId, statusId, shopId)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).autoRefresh()
    }

    override fun onEdit(position: Int) {
        val itemInfo = linkGoodsAdapter.list_adapter[position]
        val goodsId = itemInfo.goodsId
        val goodsChainId = itemInfo.goodsChainId
        val goodsSellType = itemInfo.goodsSellType
        val sellerId = itemInfo.sellerId
        mPresenter.editGoods(goodsId, goodsChainId, goodsSellType, sellerId)
    }

    override fun onDel(position: Int) {
        val itemInfo = linkGoodsAdapter.list_adapter[position]
        val goodsChainId = itemInfo.goodsChainId
        mPresenter.onDelGoods(goodsChainId)
    }

    override fun onSell(position: Int) {
        val itemInfo = linkGoodsAdapter.list_adapter[position]
        val goodsChainId = itemInfo.goodsChainId
        // The second argument is 0 here and 1 in offSell; offSell turns a null goodsChainId into
        // "", while this call passes it as is.
        mPresenter.controlSellStatus(goodsChainId, 0)
    }

    override fun offSell(position: Int) {
        val itemInfo = linkGoodsAdapter.list_adapter[position]
        mPresenter.controlSellStatus(itemInfo.goodsChainId ?: "", 1)
    }

    override fun onCopy(position: Int) {
        val itemInfo = linkGoodsAdapter.list_adapter[position]
        // Clearing first stops fields of an earlier copy from lingering in the shared
        // CopyGoodsInfo instance; each dialog option is enabled only when its flag equals 1.
        CopyGoodsInfo.instance().clearCopyInfo()
        CopyGoodsInfo.instance().copyGoodsChainId = itemInfo.goodsChainId
        CopyGoodsInfo.instance().copyGoodsSellType = itemInfo.goodsSellType
        CopyGoodsInfo.instance().showCopyDialog(requireActivity(), itemInfo.copyToSelfFlag == 1, itemInfo.copyToSupFlag == 1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The normal list pages through the presenter's plain list, and batch mode pages the
        // modify list with the page type and current listModeType.
        if (isNormalList()) {
            mPresenter.loadMoreGoodsList()
        } else {
            mPresenter.loadMoreModifyGoodsList(pageType(), listModeType)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Closes any loading dialog left by confirmModify or setGoodsListStatus, so only the
        // refresh header shows progress.
        dismissLoading()
        if (isNormalList()) {
            mPresenter.refreshGoodsList()
        } else {
            mPresenter.refreshModifyGoodsList(pageType(), listModeType, false)
        }
    }

    //region batch manage goods
    override fun hasEnableItem(): Boolean {
        // Returns true if at least one row has handleFlag other than 0, and false for an empty
        // list; the loop visits every row without stopping early.
        var hasEnable = false
        if (!Util.isListEmpty(linkGoodsAdapter.list_adapter)) {
            linkGoodsAdapter.list_adapter.forEach {
                if (it.handleFlag != 0) {
                    hasEnable = true
                }
            }
        }
        return hasEnable
    }

    override fun currentListCount(): Int {
        return if (this::linkGoodsAdapter.isInitialized) {
            linkGoodsAdapter.list_adapter.size
        } else 0
    }

    /**
     * Only rows with handleFlag other than 0 change, and an empty list skips the notify.
     */
    override fun setListSelectStatus(isSelectAll: Boolean) {
        if (!Util.isListEmpty(linkGoodsAdapter.list_adapter)) {
            linkGoodsAdapter.list_adapter.forEach {
                if (it.handleFlag != 0) {
                    it.isChecked = isSelectAll
                }
            }
            linkGoodsAdapter.notifyDataSetChanged()
        }
    }
    override fun confirmModify() {
        if (!this::linkGoodsAdapter.isInitialized) return
        // Each checked row adds "," plus its value to all four strings, so their entries stay
        // aligned by index; for example, checked chain ids a and b give ",a,b", and replaceFirst
        // turns that into "a,b".
        var goodsChainIds = ""
        var goodsIds = ""
        var goodsNames = ""
        var goodsTypes = ""
        linkGoodsAdapter.list_adapter.forEach {
            if (it.isChecked) {
                goodsChainIds += "," + it.goodsChainId
                goodsIds += "," + it.goodsId
                goodsNames += "," + it.goodsName
                goodsTypes += "," + it.goodsSellType
            }
        }
        // With no checked rows the method returns before showLoading, so no dialog is left open.
        if (TextUtils.isEmpty(goodsChainIds)) {
            return
        }
        showLoading()
        goodsChainIds = goodsChainIds.replaceFirst(",", "")
        goodsIds = goodsIds.replaceFirst(",", "")
        goodsNames = goodsNames.replaceFirst(",", "")
        goodsTypes = goodsTypes.replaceFirst(",", "")
        mPresenter.checkCanModify(goodsChainIds, goodsIds, goodsTypes, goodsNames, listModeType)
    }

    /**
     * Removes every row whose goodsChainId appears in the comma-separated deleteIds, using the
     * iterator so removal is allowed during the walk. If fewer than Constants.pageSize rows
     * remain, for example after deleting several rows from a full page, the modify list is
     * reloaded to fill the page again.
     */
    override fun onMultiModifyResult(deleteIds: String) {
        dismissLoading()
        val iterator = linkGoodsAdapter.list_adapter.iterator()
        deleteIds?.split(",")?.let { chainIdList ->
            while (iterator.hasNext()) {
                val listItem = iterator.next()
                for (chainId in chainIdList) {
                    if (listItem.goodsChainId == chainId) {
                        iterator.remove()
                        break
                    }
                }
            }
            linkGoodsAdapter.notifyDataSetChanged()
            if (linkGoodsAdapter.count < Constants.pageSize) {
                showLoading()
                mPresenter.refreshModifyGoodsList(pageType(), listModeType, false)
            }
        }
    }
    //endregion

    override val listCount: Int
        get() = tmpListCount

    override fun onGoodsMessageClose(goodsChainId: String) {
        linkGoodsAdapter.list_adapter.forEach {
            if(it.goodsChainId == goodsChainId){
                it.message = ""
            }
        }
        linkGoodsAdapter.notifyDataSetChanged()
    }

    /**
     * Returns before anything changes if the adapter does not exist yet, so listModeType is not
     * recorded in that case. -1 unchecks every row. Any other mode empties the rows and reloads:
     * page 6502 through the presenter's plain refresh, and other pages through the modify list
     * with true, after saving the row count in tmpListCount for listCount.
     */
    override fun setGoodsListStatus(listModeType: Int) {
        if (!this::linkGoodsAdapter.isInitialized) {
            return
        }
        this.listModeType = listModeType
        linkGoodsAdapter.listModeType = listModeType
        if (listModeType == -1) {
            // 正常的列表
            linkGoodsAdapter.list_adapter.forEach {
                it.isChecked = false
            }
            linkGoodsAdapter.notifyDataSetChanged()
        } else {
            if (pageType() == 6502) {
                // 待审核的商品
                showLoading()
                linkGoodsAdapter.list_adapter?.clear()
                linkGoodsAdapter.notifyDataSetChanged()
                mPresenter.refreshGoodsList()
            } else {
                // 其他列表
                showLoading()
                tmpListCount = linkGoodsAdapter.count
                linkGoodsAdapter.list_adapter?.clear()
                linkGoodsAdapter.notifyDataSetChanged()
                mPresenter.refreshModifyGoodsList(pageType(), listModeType, true)
            }
        }
    }

    /**
     * Like toBeSupplyGoods(position), goodsLinkShop, offSupplyGoods, editSupplyPrice and
     * onPromotion, this contract method does nothing for this list.
     */
    override fun toBeSupplyGoods(id: String, goodsSellType: String, goodsId: String, operationFlag: String) {
    }

    override fun goodsLinkShop(position: Int) {
    }

    override fun offSupplyGoods(position: Int) {
    }

    override fun editSupplyPrice(position: Int) {
    }

    override fun onPromotion(position: Int) {
    }

    override fun refreshData(autoRefresh: Boolean) {
        // With true, the refresh goes through the layout and onRefresh; with false, it calls the
        // presenter directly without touching the refresh layout.
        if (autoRefresh) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).post {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).autoRefresh()
            }
        } else {
            if (isNormalList()) {
                mPresenter.refreshGoodsList()
            } else {
                mPresenter.refreshModifyGoodsList(pageType(), listModeType, false)
            }
        }
    }

    override fun getSelectGoodsTypeFilterId(): String {
        return mPresenter.selectGoodsTypeFilterId
    }

    override fun getSelectGoodsStatusFilterId(): String {
        return mPresenter.selectGoodsStatusFilterId
    }

    override fun getSelectGoodsFilterId(): String {
        return mPresenter.selectShopFilterId
    }

    override fun toBeSupplyGoods(position: Int) {
    }

    override fun onManageGoodsEvent(event: ManageGoodsBaseFragment.ManageGoodsEvent) {
        // Only event type 1100 is handled; the chain id comes from the event's data bundle and is
        // null when that bundle is missing.
        if (event.type == 1100) {
            mPresenter.closeMessage(event.data?.getString("goodsChainId"))
        }
    }

    override fun saveTmpDataWhenSearch() {
        // Setting needSaveListData makes the next refreshGoodsList copy the current rows into
        // tmpListData before replacing them with the search result.
        tmpListPageNum = mPresenter.pageNum
        needSaveListData = true
    }

    override fun restoreNormalList() {
        searchContent = ""
        // needSaveListData is false once refreshGoodsList has saved the rows, so the page number
        // and rows are restored and the empty tip updated. If it is still true, no result replaced
        // the rows, and only the flag is cleared.
        if (!needSaveListData) {
            mPresenter.pageNum = tmpListPageNum
            linkGoodsAdapter.list_adapter.clear()
            linkGoodsAdapter.list_adapter.addAll(tmpListData)
            linkGoodsAdapter.notifyDataSetChanged()
            tmpListData.clear()
            view!!.findViewById<IconText>(R.id.view_manageGoods_noGoods).visibility =
                    if (linkGoodsAdapter.list_adapter.isEmpty()) View.VISIBLE else View.GONE
        } else {
            needSaveListData = false
        }
        tmpListPageNum = 1
    }

    override val searchGoodsName: String?
        get() = searchContent

    override fun pageType(): Int {
        return pageType
    }

    /**
     * list_adapter is changed in place, not swapped. When saving is pending, the old rows are
     * copied first, event 103 is posted, and the flag is cleared so later refreshes cannot
     * overwrite the saved rows.
     */
    override fun refreshGoodsList(goodsList: List<JoinShopGoodsBean>) {
        val tmpList = linkGoodsAdapter.list_adapter
        if (needSaveListData) {
            tmpListData.addAll(tmpList)
            needSaveListData = false
            EventBus.getDefault().post(ManageGoodsBaseFragment.ManageGoodsEvent(103))
        }
        tmpList.clear()
        tmpList.addAll(goodsList)
        linkGoodsAdapter.notifyDataSetChanged()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).finishRefresh()
        view!!.findViewById<IconText>(R.id.view_manageGoods_noGoods).visibility =
                if (linkGoodsAdapter.list_adapter.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Appends the page to the end of the rows; the empty tip is not updated here.
     */
    override fun loadMoreGoodsList(goodsList: List<JoinShopGoodsBean>) {
        linkGoodsAdapter.list_adapter.addAll(goodsList)
        linkGoodsAdapter.notifyDataSetChanged()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).finishLoadMore()
    }

    /**
     * Both indicators are finished because this callback does not say whether a refresh or a
     * load-more failed.
     */
    override fun loadGoodsFailed() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_manageGoods_list).finishLoadMore()
    }

    override fun showTip(msg: String) {
        TipsDialog(activity, msg)
                .show()
    }

    override fun dismissLoadingDialog() {
        dismissLoading()
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    override fun context(): Context {
        return requireContext()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from holding this view once it is
        // destroyed.
        mPresenter.dropView()
        super.onDestroy()
    }
}
