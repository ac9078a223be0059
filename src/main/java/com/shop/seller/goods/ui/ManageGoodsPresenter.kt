/*
 * Keeps the page number and three filter ids of a goods list, and turns view requests into
 * ManageGoodsApi calls whose answers go back through the view. List loads go through loadGoodsData
 * or loadModifyGoodsData. Each picks a page and page size, then on success either replaces or
 * appends the list, and steps the page back when a later page fails or comes back empty. Per-goods
 * actions run a check call first, then on success call a view method, ask in a dialog whose
 * confirm sends the matching do call, or start a refresh. The page number and filters survive
 * recreation only through saveInstance and restoreInstance.
 */
package com.shop.seller.goods.ui

import android.os.Bundle
import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.AllGoodsBean
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean

/**
 * Plain-shop goods list: paging, filters, batch modify and the per-goods checks. The list of a
 * page comes from the goodsController list of its page type (6500 on sale, 6501 warehouse, 6502
 * audit). Every callback reads mView at response time, so answers after dropView change nothing.
 */
class ManageGoodsPresenter : ManageGoodsContract.Presenter {
    /**
     * Null before takeView and after dropView. Each request-sending method returns at once when it
     * is null, so no call goes out without a view.
     */
    private var mView: ManageGoodsContract.View? = null

    /**
     * Page of the latest list request. It starts at 1, moves forward before a load-more request
     * and moves back when that page fails or comes back empty.
     */
    private var pageNum = 1
    /**
     * Never null: setFilterIds and restoreInstance turn a null into an empty String, so the
     * getters and every list request always pass a String.
     */
    private var selectShopFilterId = ""
    private var selectGoodsStatusFilterId = ""
    private var selectGoodsTypeFilterId = ""

    override fun takeView(view: ManageGoodsContract.View) {
        mView = view
    }

    override fun dropView() {
        mView = null
    }

    override fun refreshGoodsList() {
        // Resetting to page 1 first makes the answer replace the list instead of appending to it.
        pageNum = 1
        loadGoodsData()
    }

    override fun loadMoreGoodsList() {
        // Advanced before the request. loadGoodsData's callbacks step it back if this page fails
        // or is empty.
        pageNum++
        loadGoodsData()
    }

    override fun currentPageNum(): Int = pageNum

    override fun setCurrentPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    /**
     * A null Bundle is ignored. The four keys must match the ones restoreInstance reads.
     */
    override fun saveInstance(outState: Bundle?) {
        outState ?: return
        outState.putInt("pageNum", pageNum)
        outState.putString("shopFilterId", selectShopFilterId)
        outState.putString("goodsStatusFilterId", selectGoodsStatusFilterId)
        outState.putString("goodsTypeFilterId", selectGoodsTypeFilterId)
    }

    override fun restoreInstance(saveState: Bundle?) {
        saveState ?: return
        // Missing keys fall back to page 1 and empty filters, the same state a new presenter has.
        pageNum = saveState.getInt("pageNum", 1)
        selectShopFilterId = saveState.getString("shopFilterId") ?: ""
        selectGoodsStatusFilterId = saveState.getString("goodsStatusFilterId") ?: ""
        selectGoodsTypeFilterId = saveState.getString("goodsTypeFilterId") ?: ""
    }

    override fun setFilterIds(shopId: String?, goodsStatus: String?, goodsType: String?) {
        selectShopFilterId = shopId ?: ""
        selectGoodsStatusFilterId = goodsStatus ?: ""
        selectGoodsTypeFilterId = goodsType ?: ""
    }

    override fun getSelectShopFilterId(): String = selectShopFilterId

    override fun getSelectGoodsTypeFilterId(): String = selectGoodsTypeFilterId

    override fun getSelectGoodsStatusFilterId(): String = selectGoodsStatusFilterId

    private fun loadGoodsData() {
        val view = mView ?: return
        val service = ManageGoodsApi.instance()
        val goodsName = view.searchGoodsName
        // The page type picks the service. 6501 and 6502 have their own, and any other value uses
        // findAllGoods. All three take filter type, status, shop, name, page and size in that
        // order.
        val call = when (view.pageType()) {
            6501 -> service.findWarehouseGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId, goodsName, pageNum, Constants.pageSize)
            6502 -> service.findAllAuditGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId, goodsName, pageNum, Constants.pageSize)
            else -> service.findAllGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId, goodsName, pageNum, Constants.pageSize)
        }
        // The page is captured at send time, so the answer is handled as a refresh or an append by
        // the page it asked for, even if pageNum has changed meanwhile.
        val requestPage = pageNum
        call.enqueue(object : HttpCallBack<AllGoodsBean>(view.context(), view.refreshLayout) {
            override fun onSuccess(data: AllGoodsBean?, code: String?, msg: String?) {
                // A null body or null goodsList is treated as an empty page.
                val list = data?.goodsList ?: emptyList<AllGoodsBean.GoodsInfoBean>()
                // Only page 1 replaces the view's list; any later page is appended to it.
                if (requestPage == 1) {
                    mView?.refreshGoodsList(list)
                } else {
                    // An empty page steps back so the next load-more asks for it again.
                    if (list.isEmpty()) pageNum--
                    mView?.loadMoreGoodsList(list)
                }
                mView?.dismissLoadingDialog()
            }

            override fun onFailure(errorData: HttpFailedData?) {
                // A failed later page steps pageNum back so the next load-more asks for it again.
                // A failed first page leaves pageNum at 1.
                if (requestPage > 1) pageNum--
                mView?.dismissLoadingDialog()
            }
        })
    }

    override fun refreshModifyGoodsList(deleteId: Int, addId: Int, canJump: Boolean) {
        // A first load (canJump) keeps the page the list had reached; later refreshes start at 1.
        if (!canJump) {
            pageNum = 1
        }
        // deleteId is passed on as tabType and addId as buttonType of loadModifyGoodsData.
        loadModifyGoodsData(deleteId, addId, canJump)
    }

    override fun loadMoreModifyGoodsList(deleteId: Int, addId: Int) {
        // Always a normal page of Constants.pageSize, counted on from wherever pageNum stands,
        // even after a first load that kept it.
        pageNum++
        loadModifyGoodsData(deleteId, addId, false)
    }

    /**
     * tabType is the page type and buttonType the batch mode; the first load asks for as many
     * rows as the list already showed.
     */
    private fun loadModifyGoodsData(tabType: Int, buttonType: Int, isFirst: Boolean) {
        val view = mView ?: return
        // Example with pages of 20: a list that reached page 3 shows 60 rows, so the first load
        // asks page 1 with size 60. pageNum stays 3, and the next load-more asks page 4 with size
        // 20.
        val pageSize = if (isFirst) view.listCount else Constants.pageSize
        val requestPage = if (isFirst) 1 else pageNum
        // The last argument is 1 for the first load and 0 otherwise.
        ManageGoodsApi.instance().loadModifyGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId,
                view.searchGoodsName, requestPage, pageSize, tabType, buttonType, if (isFirst) 1 else 0)
                .enqueue(object : HttpCallBack<AllGoodsBean>(view.context(), view.refreshLayout) {
                    override fun onSuccess(data: AllGoodsBean?, code: String?, msg: String?) {
                        val list = data?.goodsList ?: emptyList<AllGoodsBean.GoodsInfoBean>()
                        // A first load or page 1 replaces the list. Other pages append, and an
                        // empty one steps pageNum back as loadGoodsData does.
                        if (isFirst || requestPage == 1) {
                            mView?.refreshGoodsList(list)
                        } else {
                            if (list.isEmpty()) pageNum--
                            mView?.loadMoreGoodsList(list)
                        }
                        mView?.dismissLoadingDialog()
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        // A first load sends page 1, so its failure never changes pageNum.
                        if (requestPage > 1) pageNum--
                        mView?.dismissLoadingDialog()
                    }
                })
    }

    /**
     * Sends the four ids in service order and hands the detail, which may be null, to
     * showAddSupplyPriceDialog. A failure shows nothing from here.
     */
    override fun getSelfGoodsInfo(id: String?, goodsSellType: String?, goodsId: String?, operationFlag: String?, askDeleteCount: Int) {
        val view = mView ?: return
        ManageGoodsApi.instance().getSelfGoodsInfo(id, goodsSellType, goodsId, operationFlag)
                .enqueue(object : HttpCallBack<OwnGoodsDetailBean>(view.context()) {
                    override fun onSuccess(data: OwnGoodsDetailBean?, code: String?, msg: String?) {
                        mView?.showAddSupplyPriceDialog(data)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }

    override fun checkCanBeSupply(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        // Only the record id goes to the check. Its success fetches the same item's detail, so the
        // add-supply-price dialog opens only after the check passes.
        ManageGoodsApi.instance().toCreateSupplyGoodsPrice(data.id)
                .enqueue(object : HttpCallBack<String>(view.context(), true, false) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        getSelfGoodsInfo(data.id, data.goodsSellType, data.goodsId, data.operationFlag, 1)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        // A failure shows its message as a tip when there is one; otherwise
                        // nothing is shown.
                        errorData?.message?.let { mView?.showTip(it) }
                    }
                })
    }

    override fun cancelSupply(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        // Besides the ids and status, the cancel carries the item's updateDate and goodsPresetId.
        ManageGoodsApi.instance().cancelSupplyGoods(data.id, data.goodsSellType, data.goodsStatus, data.operationFlag,
                data.updateDate, data.goodsId, data.goodsPresetId)
                .enqueue(object : HttpCallBack<String>(view.context()) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        mView?.let {
                            // Success toasts the server message only when it is non-empty, then
                            // starts a refresh on the view's refresh layout.
                            if (!msg.isNullOrEmpty()) ToastUtil.show(it.context(), msg)
                            it.refreshLayout.autoRefresh()
                        }
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }

    override fun closeMessage(data: AllGoodsBean.GoodsInfoBean, message: String?) {
        val view = mView ?: return
        // The message sent here is the one later passed to closeMsg with the same item. The JSON
        // answer body is not read.
        ManageGoodsApi.instance().doCloseMessage(data.id, data.goodsSellType, data.operationFlag, message)
                .enqueue(object : HttpCallBack<com.alibaba.fastjson.JSONObject>(view.context(), false) {
                    override fun onSuccess(result: com.alibaba.fastjson.JSONObject?, code: String?, msg: String?) {
                        mView?.closeMsg(data, message)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }

    /**
     * The seven strings are, in the caller's order: record ids, distribution goods ids, goods
     * names, sell types (all comma-joined and parallel), the page type (tabType), the batch mode
     * (buttonType) and the comma-joined operation flags. The check answers with the question to
     * confirm; confirming sends the batch, whose success hands the ids back to the view.
     */
    override fun checkCanModify(ids: String, distributionGoodsIds: String, goodsNames: String, goodsSellTypes: String,
                                tabType: String, buttonType: String, operationFlags: String) {
        val view = mView ?: return
        val context = view.context()
        // Only ids, sell types, page type and batch mode go to the check. The goods ids, names and
        // operation flags wait in this closure until the user confirms.
        ManageGoodsApi.instance().toBatchByIds(ids, goodsSellTypes, tabType, buttonType)
                .enqueue(object : HttpCallBack<Any>(context, false, false) {
                    override fun onSuccess(data: Any?, code: String?, msg: String?) {
                        // The loading dialog closes before the question opens. The server message
                        // becomes the dialog title, or an empty title when absent.
                        mView?.dismissLoadingDialog()
                        mView?.showAskDialog(msg ?: "", "", context.getString(R.string.confirm), context.getString(R.string.cancel),
                                object : BaseDialog.DialogBtnCallback {
                                    override fun onConfirm(bundle: Bundle?) {
                                        // Passes all seven strings in the order received;
                                        // doMultiModify reopens the loading dialog before sending.
                                        doMultiModify(ids, distributionGoodsIds, goodsNames, goodsSellTypes, tabType, buttonType, operationFlags)
                                    }

                                    override fun onCancel() {
                                        mView?.dismissLoadingDialog()
                                    }
                                })
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        mView?.dismissLoadingDialog()
                        errorData?.message?.let { mView?.showTip(it) }
                    }
                })
    }

    private fun doMultiModify(ids: String, distributionGoodsIds: String, goodsNames: String, goodsSellTypes: String,
                              tabType: String, buttonType: String, operationFlags: String) {
        val view = mView ?: return
        view.showLoadingDialog()
        ManageGoodsApi.instance().doBatchByIds(ids, distributionGoodsIds, goodsNames, goodsSellTypes, tabType, buttonType, operationFlags)
                .enqueue(object : HttpCallBack<Any>(view.context(), false, false) {
                    override fun onSuccess(data: Any?, code: String?, msg: String?) {
                        // The loading dialog is not closed here on success. The view gets back the
                        // same comma-joined ids that were sent.
                        mView?.onModifyResult(ids)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        // A failure closes the loading dialog and shows the server message as a
                        // tip when present.
                        mView?.dismissLoadingDialog()
                        errorData?.message?.let { mView?.showTip(it) }
                    }
                })
    }

    /**
     * The delete check answers "100" when the goods may go; the view then asks before deleting.
     * A refusal (codes 2/3) is shown in a tip.
     */
    override fun checkCanDelete(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        // The check sends only id, sell type and operation flag; deleteGoods later adds
        // goodsStatus.
        ManageGoodsApi.instance().toDelete(data.id, data.goodsSellType, data.operationFlag)
                .enqueue(object : HttpCallBack<String>(view.context(), true, false) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        // Any successful answer leads to askDelGoods; the answer body is not read
                        // here.
                        mView?.askDelGoods(data)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        errorData?.message?.let { mView?.showTip(it) }
                    }
                })
    }

    override fun deleteGoods(goodsBean: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        ManageGoodsApi.instance().deleteGoods(goodsBean.id, goodsBean.goodsSellType, goodsBean.goodsStatus, goodsBean.operationFlag)
                .enqueue(object : HttpCallBack<String>(view.context()) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        mView?.let {
                            // Same ending as cancelSupply: a non-empty message is toasted, then
                            // the refresh layout refreshes.
                            if (!msg.isNullOrEmpty()) ToastUtil.show(it.context(), msg)
                            it.refreshLayout.autoRefresh()
                        }
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }

    /**
     * On/off shelf sends the item's own buttonFlag: the check answers the question to confirm,
     * confirming sends doLower and reloads the list.
     */
    override fun checkCanShelf(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        val context = view.context()
        // The check carries buttonFlag and updateDate. doLower sends the same item's values again,
        // without goodsStatus.
        ManageGoodsApi.instance().toLower(data.id, data.goodsSellType, data.goodsStatus, data.operationFlag, data.buttonFlag, data.updateDate)
                .enqueue(object : HttpCallBack<String>(context, true, false) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        // The server message is the question. Cancelling does nothing, so only
                        // confirm sends doLower.
                        mView?.showAskDialog(msg ?: "", "", context.getString(R.string.confirm), context.getString(R.string.cancel),
                                object : BaseDialog.DialogBtnCallback {
                                    override fun onConfirm(bundle: Bundle?) {
                                        doLower(data)
                                    }

                                    override fun onCancel() {}
                                })
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        errorData?.message?.let { mView?.showTip(it) }
                    }
                })
    }

    private fun doLower(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        ManageGoodsApi.instance().doLower(data.id, data.goodsSellType, data.operationFlag, data.buttonFlag, data.updateDate)
                .enqueue(object : HttpCallBack<String>(view.context()) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        // refreshLayout is read through a safe call, so a dropped view means no
                        // refresh.
                        mView?.refreshLayout?.autoRefresh()
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }

    /**
     * Edit check. canUpdate true is the supply-price edit (specFlag 1): it opens the supply price
     * dialog with the goods' current specs. Otherwise the goods editor opens; code "2" means only
     * the stock may change, so the editor is the stock page.
     */
    override fun checkCanUpdate(data: AllGoodsBean.GoodsInfoBean, canUpdate: Boolean) {
        val view = mView ?: return
        // canUpdate is sent as 1 or 0 and also decides whether success opens the supply-price
        // dialog or the goods editor.
        ManageGoodsApi.instance().toUpdate(data.id, data.goodsSellType, data.goodsStatus, data.operationFlag, if (canUpdate) 1 else 0)
                .enqueue(object : HttpCallBack<String>(view.context(), true, false) {
                    override fun onSuccess(result: String?, code: String?, msg: String?) {
                        if (canUpdate) {
                            loadSupplyPrice(data)
                        } else {
                            mView?.editGoodsInfo(data)
                        }
                    }

                    override fun onFailure(errorData: HttpFailedData?) {
                        // A failure without error data does nothing.
                        if (errorData == null) return
                        if ("2" == errorData.errorCode && !canUpdate) {
                            // The flag is set on the list item itself and this presenter never
                            // clears it. Code "2" with canUpdate true falls to the tip branch
                            // instead.
                            data.onlyChangeCount = true
                            mView?.editGoodsInfo(data)
                        } else if (errorData.message != null) {
                            mView?.showTip(errorData.message)
                        }
                    }
                })
    }

    private fun loadSupplyPrice(data: AllGoodsBean.GoodsInfoBean) {
        val view = mView ?: return
        ManageGoodsApi.instance().getSelfGoodsInfo(data.id, data.goodsSellType, data.goodsId, data.operationFlag)
                .enqueue(object : HttpCallBack<OwnGoodsDetailBean>(view.context()) {
                    override fun onSuccess(result: OwnGoodsDetailBean?, code: String?, msg: String?) {
                        // A null result or missing goodsInfo opens nothing. Only the goodsInfo
                        // part reaches the edit dialog, while getSelfGoodsInfo passes the whole
                        // detail.
                        val goodsInfo = result?.goodsInfo ?: return
                        mView?.showEditSupplyPriceDialog(goodsInfo)
                    }

                    override fun onFailure(errorData: HttpFailedData?) {}
                })
    }
}
