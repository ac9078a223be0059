/*
 * Drives the join-shop goods screen: it pages through goods lists, changes a goods item's sell
 * state, and deletes, edits or batch-modifies goods, then hands the results back to the attached
 * view. Plain lists come from a callback-style call in loadGoodsData, while batch-modify lists and
 * all changes go through RxJava observables wrapped by HttpUtilsV2. Both list paths share one
 * pageNum and the three filter ids set by setFilterIds. A refresh resets pageNum to 1, and a
 * load-more increments it before the request. takeView must run before any load, since most
 * methods return early while no view is attached.
 */
package com.shop.seller.goods.ui.joinshop

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.shop.seller.common.Constants
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.utils.Util
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.http.bean.JoinShopGoodsListBean
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice
import com.shop.seller.goods.ui.activity.GoodsDetailActivity

import io.reactivex.Observable

class JoinStoreManageGoodsPresenter : JoinStoreManageGoodsContract.Presenter {
    /**
     * Set by takeView and cleared by dropView; response callbacks reach the view through safe
     * calls, so once it is dropped those view calls are skipped.
     */
    private var mView: JoinStoreManageGoodsContract.View? = null
    /**
     * Page counter used by both the plain list and the batch-modify list, so mixing the two paths
     * moves the same counter.
     */
    var pageNum = 0
    /**
     * These filter ids are sent with every list request, and each is an empty string when
     * setFilterIds received null for it.
     */
    var selectGoodsTypeFilterId = ""
        private set
    var selectGoodsStatusFilterId = ""
        private set
    var selectShopFilterId = ""
        private set


    override fun refreshGoodsList() {
        pageNum = 1
        loadGoodsData()
    }

    /**
     * Incremented before the request; loadGoodsData rolls it back on failure so the next load-more
     * retries the same page.
     */
    override fun loadMoreGoodsList() {
        pageNum++
        loadGoodsData()
    }

    override fun setFilterIds(goodGroupId: String?, status: String?, supply: String?) {
        selectGoodsTypeFilterId = goodGroupId ?: ""
        selectGoodsStatusFilterId = status ?: ""
        selectShopFilterId = supply ?: ""
    }

    override fun controlSellStatus(goodsChainId: String, status: Int) {
        val context = mView?.context() ?: return
        // Two chained requests: toUpdateShops receives status + 1 as text (status 0 sends "1").
        // Only when its errorCode is "100" does toUpdateGoodsChain run with the raw status; any
        // other code shows the server message as a toast.
        HttpUtilsV2.handleObservable(
                ManageGoodsApi
                        .rxInstance()
                        .toUpdateShops(goodsChainId, (status + 1).toString()))
                .flatMap { t ->
                    if (t.errorCode == "100") {
                        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().toUpdateGoodsChain(goodsChainId, status))
                    } else {
                        ToastUtil.show(context, t.message)
                        null
                    }
                }?.subscribe(object : NetResultObserver<Any>(mView?.context()) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        // Reloads from page 1 so the changed sell state appears in the list.
                        refreshGoodsList()
                    }
                    override fun onFailure(data: HttpFailedData?) {
                    }
                })
    }

    override fun onDelGoods(goodsChainId: String) {
        val context = mView?.context() ?: return
        // Deletes first; only errorCode "100" passes the response on to the observer, which then
        // reloads from page 1, while any other code toasts the server message.
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().deleteInvalidGoods(goodsChainId))
                .flatMap {
                    if (it.errorCode == "100") {
                        return@flatMap Observable.just(it)
                    } else {
                        ToastUtil.show(context, it.message)
                        return@flatMap null

                    }
                }
                ?.subscribe(object : NetResultObserver<Any>(mView?.context()) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        refreshGoodsList()
                    }

                    override fun onFailure(data: HttpFailedData?) {
                    }
                })
    }

    override fun editGoods(goodsId: String, goodsChainId: String, goodsSellType: String, sellerId: String) {
        val context = mView?.context() ?: return
        // Sends toUpdateShops with "0" first and opens an editor only after that request succeeds.
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().toUpdateShops(goodsChainId, "0"))
                .subscribe(object : NetResultObserver<Any>(context) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        // Sell type "2802" opens the price editor keyed by goodsId and sellerId
                        // with isOnSell false; every other type opens EditLinkGoodsActivity keyed
                        // by goodsChainId.
                        val intent:Intent = if (goodsSellType == "2802") {
                            Intent(context, EditDistributionGoodsPrice::class.java)
                                    .putExtra("goodsId", goodsId)
                                    .putExtra("sellerId", sellerId)
                                    .putExtra("isOnSell", false)
                                    .putExtra("supFlag", GoodsDetailActivity.JOIN_SUP_FLAG)
                        }else {
                            Intent(context, EditLinkGoodsActivity::class.java)
                                    .putExtra("goodsChainId", goodsChainId)
                                    .putExtra("goodsSellType",goodsSellType)
                        }
                        context.startActivity(intent)
                    }

                    override fun onFailure(data: HttpFailedData?) {
                    }
                })
    }

    override fun refreshModifyGoodsList(goodsType: Int, sellTypes: Int, toComputeTotal: Boolean) {
        // A total-computing load keeps the current pageNum and passes isInit as true, so
        // loadModifyGoodsData uses the view's listCount as the page size; otherwise the list
        // restarts at page 1.
        if (!toComputeTotal) {
            pageNum = 1
        }
        mView?.let {
            loadModifyGoodsData(it.searchGoodsName, goodsType, sellTypes, toComputeTotal)
        }
    }

    override fun loadMoreModifyGoodsList(goodsType: Int, sellTypes: Int) {
        // Incremented before the request; loadModifyGoodsData rolls it back when the page comes
        // back empty or the request fails.
        pageNum++
        mView?.let {
            loadModifyGoodsData(it.searchGoodsName, goodsType, sellTypes, false)
        }
    }

    override fun checkCanModify(goodsChainIds: String, goodsIds: String, goodsSellTypes: String, goodsNames: String, buttonType: Int) {
        val context = mView?.context()
        // Asks the server whether the batch change is allowed. On success, resultCode holds the
        // text used as the dialog title, and confirming runs doMultiModify with the same
        // arguments.
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance()
                .toBatchByIds(goodsChainIds, goodsSellTypes, buttonType)
        )
                .subscribe(object : NetResultObserver<Any>(context) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        mView?.dismissLoadingDialog()
                        val helper = AskDialog.AskHelper(context!!)
                        helper.setTitle(resultCode!!)
                        helper.setContent("")
                        helper.setConfirmBtnText(context.getString(R.string.confirm))
                        helper.setCancelAble(false)
                        helper.setCancelBtnText(context.getString(R.string.cancel))
                        helper.setCallback(object : BaseDialog.DialogBtnCallback {
                            override fun onConfirm(data: Bundle) {
                                doMultiModify(context, goodsChainIds, goodsIds, goodsSellTypes, goodsNames, buttonType)
                            }

                            // Cancelling sends nothing and only closes the loading dialog.
                            override fun onCancel() {
                                mView?.dismissLoadingDialog()
                            }
                        })
                        helper.showAskDialog()
                    }

                    override fun onFailure(data: HttpFailedData?) {
                        // On failure the loading dialog closes, and the server message, if there
                        // is one, is shown through the view.
                        mView?.dismissLoadingDialog()
                        data?.let { mView?.showTip(it.message) }
                    }
                })
    }

    override fun closeMessage(goodsChainId: String?) {
        // A null id does nothing.
        goodsChainId ?: return
        val context = mView?.context() ?: return
        HttpUtilsV2.handleObservable(ManageGoodsApi.rxInstance().doCloseMessage(goodsChainId))
                .subscribe(object : NetResultObserver<Any>(context) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        // The view removes the message for this goods chain id only after the
                        // server accepts the close.
                        mView?.onGoodsMessageClose(goodsChainId)
                    }

                    override fun onFailure(data: HttpFailedData?) {

                    }
                })
    }


    fun doMultiModify(context: Context, goodsChainIds: String, goodsIds: String, goodsSellTypes: String,
                      goodsNames: String, buttonType: Int) {
        // On success the loading dialog is left for the view to close in onMultiModifyResult; on
        // failure it is closed here and the message is shown.
        mView?.showLoadingDialog()
        HttpUtilsV2.handleObservable(
                ManageGoodsApi.rxInstance().doBatchByIds(goodsChainIds, goodsIds, goodsSellTypes, goodsNames, buttonType))
                .subscribe(object : NetResultObserver<Any>(context) {
                    override fun onSuccess(t: Any?, msg: String?, resultCode: String?) {
                        mView?.onMultiModifyResult(goodsChainIds)
                    }

                    override fun onFailure(data: HttpFailedData?) {
                        mView?.dismissLoadingDialog()
                        data?.let { mView?.showTip(it.message) }
                    }
                })
    }

    fun loadGoodsData() {
        // A null search name, or no view, skips the request entirely, so the view must supply at
        // least an empty string.
        val goodsName = mView?.searchGoodsName ?: return
        // Page type 6500 sends supply flag 0, and any other page type sends 1.
        val goodsSupply = if (mView?.pageType() == 6500) 0 else 1
        val call = ManageGoodsApi.instance()
                .findAllLinkGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId,
                        selectShopFilterId, goodsName, pageNum, Constants.pageSize, goodsSupply)
        call.enqueue(object : HttpCallBack<JoinShopGoodsListBean>(mView?.context(), false) {
            override fun onSuccess(t: JoinShopGoodsListBean?, msg: String?, resultCode: String?) {
                // A null body or list leaves the view unchanged and does not call loadGoodsFailed.
                val list = t?.list ?: return
                // Page 1 replaces the shown list, and any later page is appended.
                if (pageNum == 1) {
                    mView?.refreshGoodsList(list)
                } else {
                    mView?.loadMoreGoodsList(list)
                }
            }

            override fun onFailure(data: HttpFailedData?) {
                // Undoes a load-more increment so the retry asks for the same page: pageNum 3
                // failing becomes 2, while page 1 stays 1.
                if (pageNum > 1) {
                    pageNum--
                }
                mView?.loadGoodsFailed()
            }
        })
    }

    fun loadModifyGoodsData(goodsName: String?, status: Int, linkType: Int, isInit: Boolean) {
        val context = mView?.context()
        //初始化时获取较多条目,直接保存
        val pageSize = if (isInit) mView?.listCount ?: Constants.pageSize else Constants.pageSize
        // isInit is also sent to the server as the int from Util.booleanToInt.
        HttpUtilsV2.handleObservable(
                ManageGoodsApi.rxInstance()
                        .findBatchGoods(selectGoodsTypeFilterId, selectGoodsStatusFilterId,
                                selectShopFilterId, goodsName, pageNum, pageSize,
                                status, linkType, Util.booleanToInt(isInit)))
                .subscribe(object : NetResultObserver<JoinShopGoodsListBean>(context) {
                    override fun onSuccess(t: JoinShopGoodsListBean?, msg: String?, resultCode: String?) {
                        t?.list?.let {
                            // An init load always replaces the list, whatever pageNum is.
                            if (isInit) {
                                mView?.refreshGoodsList(it)
                            } else {
                                if (pageNum == 1) {
                                    mView?.refreshGoodsList(it)
                                } else {
                                    // An empty later page rolls pageNum back, yet the empty list
                                    // is still passed to loadMoreGoodsList. For example, if page 4
                                    // comes back empty, pageNum drops to 3 and the next load-more
                                    // asks for page 4 again.
                                    if (Util.isListEmpty(it)) {
                                        pageNum--
                                    }
                                    mView?.loadMoreGoodsList(it)
                                }
                            }
                        }
                        // The loading dialog closes even when the body or list is null.
                        mView?.dismissLoadingDialog()
                    }

                    override fun onFailure(data: HttpFailedData?) {
                        // An init load never changed pageNum, so only a load-more increment is
                        // rolled back.
                        if (!isInit && pageNum > 1) {
                            pageNum--
                        }
                        mView?.dismissLoadingDialog()
                    }
                })
    }

    /**
     * Loads and actions read the view's context and search name from here, so this must run before
     * they are used.
     */
    override fun takeView(view: JoinStoreManageGoodsContract.View) {
        mView = view
    }

    override fun dropView() {
        mView = null
    }
}
