/*
 * Drives the main-store goods management screen by calling the goods API and pushing results to a
 * view that takeView attaches and dropView detaches. Two loaders fill the list: loadGoodsData for
 * normal browsing and loadMultiModifyGoodsData for multi-select mode. Both read pageNum and the
 * three filter ids at request time, so setFilterIds should run before a refresh. Single-goods
 * actions first run a server check, then ask the user in a dialog, then send the action and reload
 * page 1. Batch actions follow the same check, dialog and action pattern through
 * checkCanMultiModify and doMultiModify.
 */
package com.shop.seller.goods.ui.mainstore

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.MainShopGoodsListBean
import com.shop.seller.goods.http.bean.MainStoreMultiCheckBean
import com.shop.seller.goods.ui.activity.AssociatedStoresActivity

class MainStoreManageGoodsPresenter : MainStoreContract.Presenter{
    /**
     * Null outside takeView/dropView; every callback reaches the view through a safe call, so
     * responses arriving after dropView update nothing.
     */
    private var mView: MainStoreContract.View? = null

    /**
     * One-based page of the next request; 0 until the first refresh, raised before each load-more
     * request and lowered again when that page fails.
     */
    var pageNum = 0
    /**
     * Never null, because setFilterIds stores "" for a null id; both loaders send these three
     * values as they stand.
     */
    var selectGoodsTypeFilterId: String = ""
        private set
    var selectGoodsStatusFilterId: String = ""
        private set
    var selectShopFilterId: String = ""
        private set

    override fun refreshGoodsList() {
        // Resetting to 1 makes loadGoodsData's success branch replace the list instead of
        // appending to it.
        pageNum = 1
        loadGoodsData()
    }

    override fun loadMoreGoodsList() {
        // Incremented before the request, e.g. from 2 to 3; if the call fails, loadGoodsData puts
        // it back to 2, so the next load-more asks for page 3 again.
        pageNum++
        loadGoodsData()
    }


    override fun setFilterIds(selectGoodsTypeFilterId: String?,
                     selectGoodsStatusFilterId: String?,
                     selectShopFilterId: String?)
    {
        this.selectGoodsTypeFilterId = selectGoodsTypeFilterId ?: ""
        this.selectGoodsStatusFilterId = selectGoodsStatusFilterId ?: ""
        this.selectShopFilterId = selectShopFilterId ?: ""
    }

    /**
     * Picks the edit screen from goodsSellType: "2800" and "2803" open the own-goods screen,
     * "2801" the supply-goods screen, and any other code starts nothing.
     */
    override fun editGoods(id: String, operationFlag: String, goodsSellType: String, goodsId: String, goodsStatus: String) {
        val context = mView?.context()
        var intent: Intent? = null
        if (context != null) {
            intent = when (goodsSellType) {
                "2800" -> {
                    GoodsModelUtil.getAddOwnGoodsIntent(context)
                }
                "2803" -> {
                    GoodsModelUtil.getAddOwnGoodsIntent(context)
                }
                "2801" -> {
                    GoodsModelUtil.getAddSupplyGoodsIntent(context)
                }
                else -> {
                    null
                }
            }

            // The view's context is cast to BaseActivity for startActivityForResult with request
            // code 1; any other context type throws ClassCastException.
            if (intent != null) {
                intent.putExtra("goodsId", goodsId)
                intent.putExtra("goodsStatus", goodsStatus)
                intent.putExtra("id", id)
                intent.putExtra("operationFlag", operationFlag)
                intent.putExtra("goodsSellType", goodsSellType)
                intent.putExtra("goodsStatus", goodsStatus)
                (context as BaseActivity).startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * Two-step operation: toCheckInfo validates the action first, and only its success shows the
     * confirm dialog that sends the real request chosen by buttonFlag.
     */
    override fun controlGoods(id: String, goodsSellType: String, goodsId: String, buttonFlag: Int, operationFlag: String) {

        val context = mView?.context()
        if (context != null) {
            // Shared by every follow-up request in this method: success reloads the list from page
            // 1, and failure is ignored here.
            val controlResultCallback = object: NetResultObserver<Any>(context){
                override fun onSuccess(data: Any?, code: String?, msg: String?) {
                    refreshGoodsList()
                }

                override fun onFailure(errorData: HttpFailedData?) {}
            }

            HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().toCheckInfo(id, buttonFlag, operationFlag)).subscribe(object: NetResultObserver<Any>(context, false){
                override fun onSuccess(data: Any?, code: String?, msg: String?) {
                    // A null server message gives the confirm dialog an empty title.
                    val meg = msg ?: ""
                    val cancelText = context.getString(R.string.cancel)
                    val confirmText = context.getString(R.string.confirm)
                    AskDialog(context, meg, "", cancelText, confirmText).apply {
                        show()

                        setCallback(object: BaseDialog.DialogBtnCallback {
                            override fun onConfirm(bundle: Bundle?) {

                                // buttonFlag 0 calls doLowerGoods and 1 calls offShelfSeller, both
                                // with goodsId; 2 and 3 pass the flag on to mainStoreControlAudit;
                                // 4 calls cancelGoods with id; any other value yields null, so
                                // confirming sends nothing.
                                val observable = when(buttonFlag){
                                    0 -> {
                                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().doLowerGoods(goodsId))
                                    }
                                    1 -> {
                                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().offShelfSeller(goodsId))
                                    }
                                    2 -> {
                                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().mainStoreControlAudit(id, goodsSellType, buttonFlag, operationFlag))
                                    }
                                    3 -> {
                                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().mainStoreControlAudit(id, goodsSellType, buttonFlag, operationFlag))
                                    }
                                    4 -> {
                                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().cancelGoods(id, operationFlag))
                                    }
                                    else -> null
                                }

                                observable?.subscribe(controlResultCallback)
                            }
                            override fun onCancel() {}
                        })
                    }
                }

                // A null errorData shows nothing at all.
                override fun onFailure(errorData: HttpFailedData?) {
                    if (errorData != null) {
                        // Error code "2" lets the user pick how to proceed. The text arguments
                        // follow the order of the dialog above, where the fourth carried the
                        // cancel label. So the put_on_sell button fires onCancel and sends flag 7,
                        // and the put_into_warehouse button fires onConfirm and sends flag 6.
                        if (errorData.errorCode == "2") {
                            val message = errorData.message
                            val putOnSellText = context.getString(R.string.put_on_sell)
                            val putIntoWarehouseText = context.getString(R.string.put_into_warehouse)
                            AskDialog(context, message, "", putOnSellText, putIntoWarehouseText).apply {
                                show()
                                setCallback(object: BaseDialog.DialogBtnCallback {
                                    override fun onConfirm(bundle: Bundle?) {
                                        HttpUtilsV2.handleObservable(
                                                ManageGoodsApi.rxInstance().mainStoreControlAudit(
                                                        id, goodsSellType, 6, operationFlag
                                                )
                                        ).subscribe(controlResultCallback)
                                    }

                                    override fun onCancel() {
                                        HttpUtilsV2.handleObservable(
                                                ManageGoodsApi.rxInstance().mainStoreControlAudit(
                                                        id, goodsSellType, 7, operationFlag
                                                )
                                        ).subscribe(controlResultCallback)
                                    }
                                })
                            }
                        } else if (errorData.errorCode == "3" || buttonFlag == 1) {
                            // Reached for error code "3", or for any other failure of an off-shelf
                            // check (buttonFlag 1); both show a blocking tip dialog instead of a
                            // toast.
                            val message = errorData.message
                            TipsDialog(context, message).show()
                        } else {
                            // Every remaining failure only shows the server message as a toast.
                            ToastUtil.show(context, errorData.message)
                        }
                    }
                }

            })
        }
    }

    /**
     * A first load keeps the current pageNum and lets loadMultiModifyGoodsData size the page from
     * the rows already shown; any later refresh restarts from page 1.
     */
    override fun refreshModifyGoodsList(goodsType: Int, buttonType: Int, isFirst: Boolean) {
        if (!isFirst) {
            pageNum = 1
        }

        mView?.apply {
            val firstLoad = isFirst
            loadMultiModifyGoodsData(this.getSearchGoodsName(), goodsType, buttonType, firstLoad)
        }
    }

    /**
     * Failures and empty pages are rolled back by loadMultiModifyGoodsData, so this increment
     * lasts only when a page actually arrives.
     */
    override fun loadMoreModifyGoodsList(goodsType: Int, buttonType: Int) {
        pageNum++

        mView?.apply {
            loadMultiModifyGoodsData(this.getSearchGoodsName(), goodsType, buttonType, false)
        }
    }

    /**
     * toMainStoreBatchByIds checks the whole selection before anything changes. Its success hides
     * the loading dialog and shows a non-cancelable confirm dialog titled with the server message.
     * Failure hides the loading dialog and shows the server message as a tip.
     */
    override fun checkCanMultiModify(ids: String, goodsIds: String, operationFlags: String, shopTypes: String, goodsType: Int, buttonType: Int) {
        mView?.apply {
            HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().toMainStoreBatchByIds(goodsIds, goodsType, buttonType)).subscribe(object : NetResultObserver<MainStoreMultiCheckBean>(this.context()) {
                override fun onSuccess(data: MainStoreMultiCheckBean?, code: String?, msg: String?) {
                    mView?.dismissLoadingDialog()
                    // msg is dereferenced with !!, so a success response without a message throws
                    // here.
                    AskDialog.AskHelper(context())
                            .setTitle(msg!!)
                            .setContent("").setConfirmBtnText(context().getString(R.string.confirm))
                            .setCancelAble(false).setCancelBtnText(context().getString(R.string.cancel))
                            .setCallback(object: BaseDialog.DialogBtnCallback {
                                override fun onConfirm(d: Bundle) {
                                    // For button type 6602 with resultFlag 2, confirming opens the
                                    // associated-stores screen instead of running the batch
                                    // action.
                                    if (buttonType == 6602 && data != null && data.resultFlag == 2) {

                                        if (data.resultFlag == 2) {

                                            // goodsIds and shopTypes are passed on as the same
                                            // joined strings this method received.
                                            val intent = Intent(context(), AssociatedStoresActivity::class.java)
                                            intent.putExtra("goodsId", goodsIds)
                                            intent.putExtra("shopType", shopTypes)
                                            intent.putExtra("flag", "7")
                                            context().startActivity(intent)
                                        }
                                    } else {
                                        // Every other confirmation runs the batch action; ids and
                                        // operationFlags are passed for cancellation, and goodsIds
                                        // for the other actions.
                                        doMultiModify(context(), ids, goodsIds, operationFlags, buttonType)
                                    }
                                }

                                // Cancelling only hides the loading dialog; nothing is sent.
                                override fun onCancel() {
                                    mView?.dismissLoadingDialog()
                                }
                            }).showAskDialog()
                }

                override fun onFailure(errorData: HttpFailedData?) {
                    mView?.dismissLoadingDialog()
                    if (errorData != null) {
                        mView?.showTip(errorData.message)
                    }
                }
            })
        }
    }

    /**
     * On success the view is told to drop the message for this id; failures are silent, and
     * nothing is sent when no view is attached.
     */
    override fun closeGoodsMessage(id: String, operationFlag: String) {
        val context = mView?.context()

        if (context != null) {
            HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().doCloseMainStoreMessage(id, operationFlag))
                    .subscribe(object: NetResultObserver<Any>(context) {
                        override fun onSuccess(data: Any?, code: String?, msg: String?) {
                            mView?.onGoodsMessageClose(id)
                        }

                        override fun onFailure(errorData: HttpFailedData?) {}

                    })
        }
    }

    /**
     * 6600 cancels by ids and operationFlag, 6601 takes goods off shelf and 6602 lowers them, both
     * by goodsIds. Any other button type sends nothing and leaves the view unchanged.
     */
    fun doMultiModify(context: Context, id: String, goodsIds: String, operationFlag: String, buttonT: Int) {
        val observable = when (buttonT) {
            6600 -> HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().cancelGoods(id, operationFlag))
            6601 -> HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().offShelfSeller(goodsIds))
            6602 -> HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().doLowerGoods(goodsIds))
            else -> null
        }

        observable?.subscribe(object: NetResultObserver<Any>(context) {
            override fun onSuccess(data: Any?, code: String?, msg: String?) {
                    // The view gets the same goodsIds string that was sent, so it can find the
                    // affected rows.
                    mView?.onMultiModifyResult(goodsIds)
            }

            override fun onFailure(errorData: HttpFailedData?) {
                mView?.dismissLoadingDialog()
                if (errorData != null) {

                    mView?.showTip(errorData.message)
                }
            }

        })
    }

    /**
     * Sends nothing unless a view is attached and gives both a search name and a page type. Unlike
     * the other calls, this one uses an enqueued callback rather than an observable.
     */
    fun loadGoodsData() {
        val strName = mView?.getSearchGoodsName()
        val pageType = mView?.pageType()
        if (strName != null && pageType != null) {
            ManageGoodsApi.instance().findAllGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId, strName, pageNum, Constants.pageSize, pageType)
                    .enqueue(object : HttpCallBack<MainShopGoodsListBean>(mView?.context(), false) {
                        override fun onSuccess(bean: MainShopGoodsListBean?, code: String?, msg: String?) {
                            bean?.list?.apply {
                                // pageNum is read when the response arrives: page 1 replaces the
                                // list and any later page is appended. A null list skips both, but
                                // the loading dialog is still hidden.
                                if (pageNum == 1) {
                                    mView?.refreshGoodsList(this)
                                } else {
                                    mView?.loadMoreGoodsList(this)
                                }
                            }

                            mView?.dismissLoadingDialog()
                        }

                        override fun onFailure(errorData: HttpFailedData?) {
                            // Rolls back the increment from loadMoreGoodsList; page 1 is never
                            // lowered, so a failed refresh retries page 1.
                            if (pageNum > 1) {
                                pageNum--
                            }
                            mView?.dismissLoadingDialog()
                        }
                    })
        }

    }

    // 多选修改数据
    fun loadMultiModifyGoodsData(
            searchGoodsName: String?,
            goodsType: Int,
            buttonType: Int,
            isFirst: Boolean
    ){
        // May be null when no view is attached; the observer is still created with it and the
        // request still goes out.
        val context = mView?.context()
        // A first load asks for as many rows as the view already shows, e.g. 45 rows restores all
        // of them in one page of 45 instead of Constants.pageSize. Without a view it falls back to
        // the default size.
        val pageSize = if (isFirst) {
            mView?.getListCount() ?: Constants.pageSize
        } else {
            Constants.pageSize
        }
        // The first-load flag is sent to the server as an int produced by Util.booleanToInt.
        HttpUtilsV2.handleObservable(
                ManageGoodsApi.rxInstance().mainStoreFindBatchGoods(
                        selectGoodsTypeFilterId, selectGoodsStatusFilterId, selectShopFilterId,
                        searchGoodsName, pageNum, pageSize,
                        goodsType, buttonType, Util.booleanToInt(isFirst)
                )
        ).subscribe(object: NetResultObserver<MainShopGoodsListBean>(context){
            override fun onSuccess(data: MainShopGoodsListBean?, code: String?, msg: String?) {
                data?.list?.apply {
                    // A first load replaces the list whatever pageNum is, because it reloads
                    // everything shown so far.
                    if (isFirst) {
                        mView?.refreshGoodsList(this)
                    } else if (pageNum == 1) {
                        mView?.refreshGoodsList(this)
                    } else {
                        // An empty later page lowers pageNum, so the next load-more asks for the
                        // same page again; the empty list still goes to loadMoreGoodsList.
                        if (Util.isListEmpty(this)) {
                            pageNum--
                        }

                        mView?.loadMoreGoodsList(this)
                    }
                }
                mView?.dismissLoadingDialog()
            }

            override fun onFailure(errorData: HttpFailedData?) {
                // First loads never raised pageNum, so only load-more failures roll it back, and
                // never below 1.
                if (!isFirst && pageNum > 1) {
                    pageNum--
                }
                mView?.dismissLoadingDialog()
            }

        })
    }

    /**
     * Must run before any call that needs the view; until then those calls do nothing or send
     * requests whose results go nowhere.
     */
    override fun takeView(view: MainStoreContract.View) {
        mView = view
    }

    /**
     * Pending requests keep running after this, but their callbacks no longer reach a view.
     */
    override fun dropView() {
        mView = null
    }
}
