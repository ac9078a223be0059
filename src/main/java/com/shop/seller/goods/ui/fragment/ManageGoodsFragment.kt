/*
 * Shows a seller's paged goods list for one page type and passes each row action to a presenter,
 * which calls back through the view contract to fill the list, open dialogs or start screens.
 * Pull-to-refresh and load-more pick either the normal list or the batch-edit list, based on the
 * current list mode. A refresh replaces the adapter's rows, while load-more appends to them. The
 * presenter is created in onCreate or onViewStateRestored, attached in onResume and detached in
 * onDestroy. Before a search, the visible rows and page number can be stashed, and
 * restoreNormalList puts them back afterwards.
 */
package com.shop.seller.goods.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.CopyGoodsInfo
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.ManageGoodsBaseFragment
import com.shop.seller.goods.R
import com.shop.seller.goods.http.bean.AllGoodsBean
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.ui.ManageGoodsContract
import com.shop.seller.goods.ui.ManageGoodsPresenter
import com.shop.seller.goods.ui.activity.CommodityAppletCodeActivity
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice
import com.shop.seller.goods.ui.activity.EditInventoryActivity
import com.shop.seller.goods.ui.activity.GoodsDetailActivity
import com.shop.seller.goods.ui.adapter.ManageGoodsListAdapter
import com.shop.seller.goods.ui.pop.AddSupplyPriceDialog
import com.shop.seller.goods.ui.pop.EditSupplyPriceDialog
import kotlinx.android.synthetic.main.fragment_goods_list.*
import org.greenrobot.eventbus.EventBus

class ManageGoodsFragment : ManageGoodsBaseFragment(), OnRefreshListener, OnLoadMoreListener, ManageGoodsContract.View {

    /**
     * Created in onCreate, or in onViewStateRestored if still null. Most action handlers
     * dereference it with !!, so they rely on one of those having run.
     */
    private var mPresenter: ManageGoodsContract.Presenter? = null

    /**
     * Built by checkAdapterNotNull when a page of goods arrives. Row handlers index its
     * list_adapter with the position the list reports.
     */
    private var goodsListAdapter: ManageGoodsListAdapter? = null

    /**
     * Holds the rows shown before a search. refreshGoodsList fills it while needSaveListData is
     * set, and restoreNormalList empties it once the rows are put back.
     */
    private val tmpListData: MutableList<AllGoodsBean.GoodsInfoBean> = mutableListOf()
    /**
     * Presenter page number captured alongside tmpListData, so restoring the rows also restores
     * the paging position.
     */
    private var tmpListPageNum:Int = 0


    companion object {
        /**
         * Stores the page type in the arguments bundle under the key "pageType", so the value is
         * kept when the framework re-creates the fragment.
         */
        fun newInstance(pageType: Int): ManageGoodsFragment {
            val bundle = Bundle().apply {
                putInt("pageType", pageType)
            }
            return ManageGoodsFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Falls back to Constants.pageSize while tmpListCount is 0. setGoodsListStatus copies the
     * visible row count into tmpListCount before a batch-edit reload, so 37 visible rows make this
     * return 37 instead of the page size.
     */
    override fun getListCount(): Int {
        return if (tmpListCount == 0) Constants.pageSize else tmpListCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = ManageGoodsPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Chooses the empty-list text by page type. Any value other than the three listed gets the
        // generic message.
        val listEmptyString = when (pageType) {
            6500 -> {
                "您还没有出售的商品哦"
            }
            6501 -> {
                "仓库中还没有商品哦"
            }
            6502 -> {
                "没有正在审核的商品哦"
            }
            else -> "暂无商品"
        }

        view_manageGoods_noGoods.setText(listEmptyString)

        bindListener()

        // 自动刷新
        refreshLayout_manageGoods_list.post {
            refreshLayout_manageGoods_list.autoRefresh()
        }
    }
    fun bindListener() {
        refreshLayout_manageGoods_list.setOnRefreshListener(this)
        refreshLayout_manageGoods_list.setOnLoadMoreListener(this)

        // Opens the detail screen through HttpUtils.getUrlLinkForResult with a model name chosen
        // by sell type. The row's ids, status, operation flag and update date go along in the
        // bundle.
        list_manageGoods_goods.setOnItemClickListener { _, _, position, _ ->
            val bean = goodsListAdapter!!.list_adapter[position]
            val bundle = Bundle()

            val modelName = when (bean.goodsSellType) {
                "2800" -> {
                    "selfGoodsInfo"
                }
                "2801" -> {
                    "selfGoodsInfo"
                }
                "2802" -> {
                    // For sell type "2802", status "1504" only shows a toast and returns from the
                    // lambda, so no detail screen opens. Sell types outside the four listed still
                    // go through, with an empty model name.
                    if ("1504" == bean.goodsStatus) {
                        ToastUtil.show(activity, "该商品已失效")
                        return@setOnItemClickListener
                    }
                    "existSellGoodsInfo"
                }
                "2803" -> {
                    "selfGoodsInfo"
                }
                else -> ""
            }
            bundle.putString("id", bean.id)
            bundle.putString("goodsId", bean.goodsId)
            bundle.putString("goodsSellType", bean.goodsSellType)
            bundle.putString("goodsStatus", bean.goodsStatus)
            bundle.putString("sellerId", bean.sellerId)
            bundle.putString("goodsPresetId", bean.goodsPresetId)
            bundle.putString("updateDateCondition", bean.updateDate)
            bundle.putString("operationFlag", bean.operationFlag)
            HttpUtils.getUrlLinkForResult(activity, modelName, "", bundle, GoodsDetailActivity::class.java)
        }
    }


    override fun onResume() {
        super.onResume()
        // Called on every resume. The view is only dropped in onDestroy, so presenter callbacks
        // can still arrive while the fragment is paused.
        mPresenter?.takeView(this)
    }

    override fun onDestroy() {
        mPresenter?.dropView()
        super.onDestroy()
    }

    /**
     * 刷新商品列表
     */
    override fun refreshData(isOnSaleAfterEdit : Boolean) {
        // With the flag set and the view still present, autoRefresh shows the refresh header and
        // lets onRefresh choose between normal and batch mode. Otherwise the presenter is called
        // directly, without the header animation.
        if (isOnSaleAfterEdit && null != refreshLayout_manageGoods_list) {
            refreshLayout_manageGoods_list.autoRefresh()
        }
        else if (isNormalList()) {
            mPresenter?.refreshGoodsList()
        } else {
            mPresenter?.refreshModifyGoodsList(pageType, listModeType, false)
        }
    }

    override fun goodsLinkShop(position: Int) {

    }

    override fun onEdit(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        // Same presenter check as editSupplyPrice, but with false as the second argument instead
        // of true.
        mPresenter!!.checkCanUpdate(bean, false)
    }

    /**
     * 编辑商品
     */
    override fun editGoodsInfo(goodsInfoBean: AllGoodsBean.GoodsInfoBean) {

        // Picks the edit screen by sell type, with "2800" and "2803" sharing one. An unknown sell
        // type yields null, so nothing is started.
        val intent: Intent? = when (goodsInfoBean.goodsSellType) {
            "2800", "2803" -> {
                GoodsModelUtil.getAddOwnGoodsIntent(requireContext())
            }
            "2801" -> {
                GoodsModelUtil.getAddSupplyGoodsIntent(requireContext())
            }
            "2802" -> {
                Intent(activity, EditDistributionGoodsPrice::class.java)
            }else -> {
                null
            }
        }

        intent?.let {
            // onlyChangeCount redirects the same intent and extras to the inventory screen. It is
            // reset to false so the next edit of this bean opens the full editor.
            if(goodsInfoBean.onlyChangeCount){
                it.setClass(requireActivity(), EditInventoryActivity::class.java)
                goodsInfoBean.onlyChangeCount = false
            }
            it.putExtra("goodsId", goodsInfoBean.goodsId)
            it.putExtra("goodsStatus", goodsInfoBean.goodsStatus)
            it.putExtra("id", goodsInfoBean.id)
            it.putExtra("operationFlag", goodsInfoBean.operationFlag)
            it.putExtra("goodsSellType", goodsInfoBean.goodsSellType)
            it.putExtra("sellerId", goodsInfoBean.sellerId)
            it.putExtra("goodsStatus", goodsInfoBean.goodsStatus)
            startActivityForResult(it, 1)
        }
    }

    /**
     * 删除商品
     */
    override fun onDel(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        // Only the presenter's check runs here. askDelGoods shows the confirmation whose confirm
        // button calls deleteGoods.
        mPresenter!!.checkCanDelete(bean)
    }

    /**
     * 上架商品
     */
    override fun onSell(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        mPresenter!!.checkCanShelf(bean)
    }

    /**
     * 下架商品
     */
    override fun offSell(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        // Same presenter call as onSell; only the bean is passed.
        mPresenter!!.checkCanShelf(bean)
    }

    /**
     * 跳转到商品推广页面
     */
    override fun onPromotion(position: Int) {
        val goodsInfo = goodsListAdapter!!.list_adapter[position]
        val intent = Intent(requireContext(), CommodityAppletCodeActivity::class.java)
        intent.putExtra("imgUrl", goodsInfo.goodsLogo)
        intent.putExtra("specCostMin", goodsInfo.specCostMin)
        intent.putExtra("specCostMax", goodsInfo.specCostMax)
        intent.putExtra("content", goodsInfo.goodsName)
        intent.putExtra("distributionGoodsId", goodsInfo.distributionGoodsId)
        intent.putExtra("goodsId", goodsInfo.goodsId)
        intent.putExtra("goodsStatus", goodsInfo.goodsStatus)
        intent.putExtra("goodsSellType", goodsInfo.goodsSellType)
        startActivity(intent)
    }

    /**
     * 复制商品
     */
    override fun onCopy(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        // Clears the shared copy state before filling it, so fields left from an earlier copied
        // item do not mix with this one.
        CopyGoodsInfo.instance().clearCopyInfo()
        CopyGoodsInfo.instance().copyGoodsId = bean.goodsId
        CopyGoodsInfo.instance().copyGoodsSellType = bean.goodsSellType
        CopyGoodsInfo.instance().copyId = bean.id
        CopyGoodsInfo.instance().copyOperationFlag = bean.operationFlag
        CopyGoodsInfo.instance().showCopyDialog(requireActivity())
    }

    /**
     * 转供应链商品
     */
    override fun toBeSupplyGoods(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        mPresenter!!.checkCanBeSupply(bean)
    }

    override fun toBeSupplyGoods(id:String, goodsSellType: String, goodsId: String, operationFlag:String) {
        mPresenter!!.getSelfGoodsInfo(id,goodsSellType,goodsId,operationFlag,1)
    }

    override fun getSelectGoodsTypeFilterId(): String {
        // Returns an empty string until the presenter exists; the same holds for the two filter
        // getters below.
        return mPresenter?.getSelectGoodsTypeFilterId() ?: ""
    }


    override fun getSelectGoodsStatusFilterId(): String {
        return mPresenter?.getSelectGoodsStatusFilterId() ?: ""
    }

    override fun getSelectGoodsFilterId(): String {
        return mPresenter?.getSelectShopFilterId() ?: ""
    }


    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isNormalList()) { //正常的列表加载模式
            mPresenter?.loadMoreGoodsList()
        }else { //批量编辑列表加载更多
            mPresenter?.loadMoreModifyGoodsList(pageType, listModeType)
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (isNormalList()) { //正常的列表加载模式
            mPresenter?.refreshGoodsList()
        }else { //批量编辑列表刷新
            // Passes false as the third argument, whereas setGoodsListStatus passes true when the
            // list mode is switched.
            mPresenter?.refreshModifyGoodsList(pageType, listModeType, false)
        }
    }

    override fun offSupplyGoods(position: Int) {
        AskDialog.AskHelper(requireActivity()).apply {
            setTitle("确认取消供货?")
            setContent("其他商家可能售卖此商品，取消供货后，其他商家添加的此商品会自动下架")
            setCallback(object : BaseDialog.DialogBtnCallback {
                override fun onConfirm(bundle: Bundle?) {
                    // The row is looked up only when the user confirms. Cancel does nothing.
                    val goodsInfo = goodsListAdapter!!.list_adapter[position]
                    mPresenter!!.cancelSupply(goodsInfo)
                }

                override fun onCancel() {
                }
            })
            showAskDialog()
        }
    }

    override fun editSupplyPrice(position: Int) {
        val bean = goodsListAdapter!!.list_adapter[position]
        mPresenter!!.checkCanUpdate(bean, true)
    }

    override fun showEditSupplyPriceDialog(goodsInfo: OwnGoodsDetailBean.GoodsInfoBean) {
        EditSupplyPriceDialog(requireActivity(), goodsInfo)
                .apply {
                    show()
                }.setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(bundle: Bundle?) {
                        // Confirming reloads through autoRefresh and onRefresh, so the list
                        // reflects the new price.
                        refreshLayout_manageGoods_list.autoRefresh()
                    }

                    override fun onCancel() {

                    }
                })
    }

    override fun askDelGoods(goodsInfoBean: AllGoodsBean.GoodsInfoBean) {
        AskDialog(activity!!, "确认删除此商品？", "", "取消", "确定")
                .apply {
                    show()
                }.setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(bundle: Bundle?) {
                        // The bean captured when the dialog opened is the one deleted.
                        mPresenter!!.deleteGoods(goodsInfoBean)
                    }

                    override fun onCancel() {

                    }
                })
    }

    override fun showAddSupplyPriceDialog(goodsInfoBean: OwnGoodsDetailBean?) {
        // A null detail shows a failure toast instead of opening an empty dialog.
        if (null == goodsInfoBean) {
            ToastUtil.show(context(), getString(R.string.failed_get_data))
            return
        }
        AddSupplyPriceDialog(requireContext(), goodsInfoBean)
                .apply {
                    show()
                }.setCallback(object : BaseDialog.DialogBtnCallback {
                    override fun onConfirm(bundle: Bundle?) {
                        refreshLayout_manageGoods_list.autoRefresh()
                    }

                    override fun onCancel() {

                    }
                })
    }

    /**
     * Does nothing before the first page has built the adapter. Mode -1 keeps the rows and clears
     * every check mark. Any other mode empties the list and reloads it: page type 6502 uses the
     * normal refresh, and other pages use the batch-edit refresh.
     */
    override fun setGoodsListStatus(modeType: Int) {
        if (null == goodsListAdapter) {
            return
        }

        // The mode is stored on both the fragment and the adapter.
        listModeType = modeType
        goodsListAdapter?.listModeType = modeType

        if (modeType == -1) {
            for (goodsInfo in goodsListAdapter!!.list_adapter) {
                goodsInfo.isChecked = false
            }
            goodsListAdapter?.notifyDataSetChanged()
        } else {
            if (pageType == 6502) {
                showLoading()
                goodsListAdapter?.list_adapter?.clear()
                goodsListAdapter?.notifyDataSetChanged()

                mPresenter?.refreshGoodsList()
            }else {
                showLoading()
                // Records the rows visible before the reload for getListCount; for example, 23
                // visible rows set tmpListCount to 23.
                tmpListCount = goodsListAdapter?.count ?: Constants.pageSize
                goodsListAdapter?.list_adapter?.clear()
                goodsListAdapter?.notifyDataSetChanged()

                mPresenter?.refreshModifyGoodsList(pageType, modeType, true)
            }
        }
    }

    fun checkAdapterNotNull() {
        // Rebuilds the adapter when none exists or when the list holds a different one, for
        // example after the view was re-created while this object survived. The new adapter starts
        // empty, and the caller fills it.
        if (null == goodsListAdapter || list_manageGoods_goods.adapter !== goodsListAdapter) {
            goodsListAdapter = ManageGoodsListAdapter(requireActivity(), pageType, this)
            list_manageGoods_goods.adapter = goodsListAdapter
        }
    }

    /**
     * 获取当前列表数量
     */
    override fun currentListCount(): Int {
        return goodsListAdapter?.list_adapter?.size ?: 0
    }

    /**
     * True if at least one row has a nonzero handleFlag. setListSelectStatus only toggles those
     * rows, so rows with handleFlag 0 are never changed by select-all.
     */
    override fun hasEnableItem(): Boolean {
        if (Util.isListEmpty(goodsListAdapter?.list_adapter)) {
            return false
        }
        for (goodsInfo in goodsListAdapter!!.list_adapter) {
            if (goodsInfo.handleFlag != 0) {
                return true
            }
        }
        return false
    }

    override fun setListSelectStatus(isChecked: Boolean) {
        if (Util.isListEmpty(goodsListAdapter?.list_adapter)) {
            return
        }
        for (goodsInfo in goodsListAdapter!!.list_adapter) {
            if (goodsInfo.handleFlag != 0) {
                goodsInfo.isChecked = isChecked
            }
        }
        goodsListAdapter?.notifyDataSetChanged()
    }

    /**
     * Joins the checked rows' fields into five parallel comma lists in row order, so the nth entry
     * of each list belongs to the same item. If no row is checked, it returns without showing
     * loading.
     */
    override fun confirmModify() {
        val goodsList = goodsListAdapter?.list_adapter ?: return

        var goodsIdList = ""
        var distributionGoodsIdList = ""
        var goodsNameList = ""
        var goodsSellTypeList = ""
        var operationFlagList = ""
        for (goodsInfo in goodsList) {
            if (goodsInfo.isChecked) {
                goodsIdList += "," + goodsInfo.id
                distributionGoodsIdList += "," + goodsInfo.distributionGoodsId
                goodsNameList += "," + goodsInfo.goodsName
                goodsSellTypeList += "," + goodsInfo.goodsSellType
                operationFlagList += "," + goodsInfo.operationFlag
            }
        }
        if (TextUtils.isEmpty(goodsIdList)) {
            return
        }

        showLoading()
        //去掉最前面的逗号
        goodsIdList = goodsIdList.replaceFirst(",", "")
        goodsNameList = goodsNameList.replaceFirst(",", "")
        goodsSellTypeList = goodsSellTypeList.replaceFirst(",", "")
        operationFlagList = operationFlagList.replaceFirst(",", "")
        distributionGoodsIdList = distributionGoodsIdList.replaceFirst(",", "")
        mPresenter?.checkCanModify(goodsIdList, distributionGoodsIdList, goodsNameList, goodsSellTypeList, pageType.toString(),
                listModeType.toString(), operationFlagList)
    }

    /**
     * Loading is always dismissed first. Each row whose id appears in the comma-separated message
     * is removed; for example, "12,15" drops the rows with ids 12 and 15. A null message leaves
     * the list untouched and skips any reload.
     */
    override fun onModifyResult(errorMessage: String?) {

        dismissLoading()

        //清空已操作完的商品列表
        val iterator = goodsListAdapter?.list_adapter?.iterator()
        if (null != iterator && null != errorMessage) {
            val errorGoodsIds = errorMessage.split(",")
            while (iterator.hasNext()) {
                val goodsInfo = iterator.next()
                for (errorGoodsId in errorGoodsIds) {
                    if (goodsInfo.id == errorGoodsId) {
                        iterator.remove()
                        break
                    }
                }
            }
            goodsListAdapter?.notifyDataSetChanged()

            if (goodsListAdapter!!.count < Constants.pageSize) { //列表数量小于每页大小时，重新加载列表
                showLoading()
                // The batch-edit list is reloaded with false as the third argument, the same as a
                // pull-to-refresh in batch mode.
                mPresenter?.refreshModifyGoodsList(pageType, listModeType, false)
            }
        }

    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refreshLayout_manageGoods_list
    }

    override fun context(): Context {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return requireActivity()
    }

    override fun showTip(message: String) {
        // When detached, it returns silently instead of letting requireActivity throw.
        if (null == activity) {
            return
        }
        TipsDialog(requireActivity(), message).show()
    }

    override fun showAskDialog(title: String, content: String, confirmButtonText: String, cancelButtonText: String, callback: BaseDialog.DialogBtnCallback) {

        AskDialog.AskHelper(requireActivity()).apply {
            setTitle(title)
            setContent(content)
            setConfirmBtnText(confirmButtonText)
            setCancelBtnText(cancelButtonText)
            setCallback(callback)
            showAskDialog()
        }
    }

    override fun pageType(): Int {
        return pageType
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    override fun dismissLoadingDialog() {
        dismissLoading()
    }

    override fun getSearchGoodsName(): String {
        return searchContent
    }

    override fun closeMsg(goodsInfoBean: AllGoodsBean.GoodsInfoBean, closeFlag: String) {
        // Matches by the bean's equals. A bean not in the list gives -1 and is ignored. closeFlag
        // "0" clears message; any other value clears supplyMessage.
        val position = goodsListAdapter!!.list_adapter.indexOf(goodsInfoBean)
        if (position < 0) {
            return
        }
        if ("0" == closeFlag) {
            goodsListAdapter!!.list_adapter[position].message = ""
        } else { //供应商消息
            goodsListAdapter!!.list_adapter[position].supplyMessage = ""
        }
        goodsListAdapter!!.notifyDataSetChanged()

        Log.d("ManageGoods", "==index: $position")
    }

    override fun onManageGoodsEvent(event: ManageGoodsEvent) {
        // Only type 1100 is handled. Its bundle carries the row under "itemData" and the flag
        // under "closeFlag", and an event without data is dropped.
        when (event.type) {
            1100 -> {
                val bundle = event.data ?: return
                val itemData = bundle.getSerializable("itemData") as AllGoodsBean.GoodsInfoBean
                val closeFlag = bundle.getString("closeFlag")
                mPresenter?.closeMessage(itemData, closeFlag)
            }
        }
    }

    /**
     * 保存当前列表数据
     * 如：当前是正常展示列表，此时点击了搜索，因为搜索结果需要将之前的列表数据清空，
     * 如果搜索完后又需要返回到正常的列表，此时便需要将之前数据进行还原，而不是将搜索结果再进行返回
     */
    override fun saveTmpDataWhenSearch() {
        // Only sets the flag here; the next refreshGoodsList copies the visible rows and clears
        // it. The page number is taken now and defaults to 1 without a presenter.
        needSaveListData = true
        tmpListPageNum = mPresenter?.currentPageNum() ?: 1
    }

    /**
     * 还原最初已展示的列表数据
     */
    override fun restoreNormalList() {
        searchContent = ""

        // A false flag means a refresh replaced the rows since saveTmpDataWhenSearch, so the saved
        // rows and page number are put back. A true flag means no results arrived, the original
        // rows are still shown, and only the flag is reset. In both cases tmpListPageNum returns
        // to 1.
        if (!needSaveListData) {
            mPresenter?.setCurrentPageNum(tmpListPageNum)
            goodsListAdapter!!.list_adapter.clear()
            goodsListAdapter!!.list_adapter.addAll(tmpListData)
            goodsListAdapter!!.notifyDataSetChanged()
            tmpListData.clear()
            view_manageGoods_noGoods.visibility = if (goodsListAdapter!!.count == 0) View.VISIBLE else View.GONE
        } else {
            needSaveListData = false
        }
        tmpListPageNum = 1
    }

    override fun onFilterChoose(typeId: String?, statusId: String?, shopId: String?) {
        // The presenter receives shop, status, type, the reverse of this method's parameter order.
        // autoRefresh then reloads with the new filters.
        mPresenter?.setFilterIds(shopId, statusId, typeId)
        refreshLayout_manageGoods_list?.autoRefresh()
    }

    override fun refreshGoodsList(goodsList: List<AllGoodsBean.GoodsInfoBean>) {
        checkAdapterNotNull()
        EventBus.getDefault().post(ManageGoodsEvent(101))
        //保存当前列表数据
        if (needSaveListData) {
            // The copy is taken before the clear below, so tmpListData gets the old rows, not the
            // new results. Event 103 is posted only on this save, while event 101 is posted on
            // every refresh.
            tmpListData.addAll(goodsListAdapter!!.list_adapter)
            needSaveListData = false

            EventBus.getDefault().post(ManageGoodsEvent(103))
        }

        goodsListAdapter!!.list_adapter.clear()
        goodsListAdapter!!.list_adapter.addAll(goodsList)
        goodsListAdapter!!.notifyDataSetChanged()

        view_manageGoods_noGoods.visibility = if (goodsListAdapter!!.count == 0) View.VISIBLE else View.GONE
        // Loading is dismissed after a 500 ms delay, even when the list is empty.
        view_manageGoods_noGoods.postDelayed({ dismissLoading() }, 500)
    }

    override fun loadMoreGoodsList(goodsList: List<AllGoodsBean.GoodsInfoBean>) {
        checkAdapterNotNull()

        // In select-all mode, appended rows arrive already checked, so the selection still covers
        // the whole list.
        if (goodsListAdapter!!.isAllSelect()) { //如果是全选模式，则加载更多也默认为全选
            for (goodsInfo in goodsList) {
                goodsInfo.isChecked = true
            }
        }
        goodsListAdapter!!.list_adapter.addAll(goodsList)
        goodsListAdapter!!.notifyDataSetChanged()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (mPresenter == null) {
            // Creates the presenter if it is absent before passing it the saved bundle, which is
            // null on a first start.
            mPresenter = ManageGoodsPresenter()
        }
        mPresenter!!.restoreInstance(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses !!, so it relies on the presenter created in onCreate or onViewStateRestored.
        mPresenter!!.saveInstance(outState)
    }
}
