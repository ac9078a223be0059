/*
 * Carries out goods-detail actions by building an Intent for the matching editor screen from the
 * owning GoodsDetailActivity's fields and passing it to checkCanEdit. That check asks the server
 * through toCheckInfo, and only on success starts the editor with startActivityForResult. Each
 * editor launch here therefore waits for one network round trip. Deletion calls cancelGoods and
 * finishes the detail screen when it succeeds. Distribution-price editing and putting on store do
 * nothing.
 */
package com.shop.seller.goods.ui.goodsdetail

import android.content.Intent

import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.ui.activity.EditGoodsDescriptionActivity
import com.shop.seller.goods.ui.activity.EditGoodsImageActivity
import com.shop.seller.goods.ui.activity.GoodsDetailActivity
import com.shop.seller.goods.ui.mainstore.EditMainStoreGoodsBaseInfoActivity
import com.shop.seller.goods.ui.mainstore.EditMainStoreOwnGoodsPriceActivity
import com.shop.seller.goods.ui.multishop.EditMainStoreSupplyGoodsPriceActivity

class MainStoreGoodsDetailPluginImp(detailActivity: GoodsDetailActivity) :
    GoodsDetailPlugin(detailActivity) {
    /**
     * Picks the price editor by goodsSellType: "2800" and "2801" each map to their own screen. Any
     * other value leaves intent null, so no check is sent and nothing is started.
     */
    override fun editGoodsPrice() {
        var intent: Intent? = null
        when (detailActivity.goodsSellType) {
            "2800" -> intent = Intent(
                detailActivity,
                EditMainStoreOwnGoodsPriceActivity::class.java
            )
            "2801" -> intent = Intent(
                detailActivity,
                EditMainStoreSupplyGoodsPriceActivity::class.java
            )
            else -> {
            }
        }
        if (intent != null) {
            intent.putExtra("id", detailActivity.id)
            intent.putExtra("goodsId", detailActivity.goodsId)
            intent.putExtra(
                "operationFlag",
                detailActivity.operationFlag
            )
            checkCanEdit(intent)
        }
    }

    override fun editDistributionPrice() {}

    /**
     * Unlike the editors that depend on the sell type, the image editor is always built. It also
     * receives goodsStatus along with the identifiers.
     */
    override fun editGoodsImage() {
        var intent = Intent(detailActivity, EditGoodsImageActivity::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        intent.putExtra("goodsStatus", detailActivity.goodsStatus)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra(
            "operationFlag",
            detailActivity.operationFlag
        )
        checkCanEdit(intent)
    }

    /**
     * Deletes through cancelGoods, keyed by the activity's id and operationFlag rather than
     * goodsId. A failed call leaves the detail screen open.
     */
    override fun deleteGoods() {
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().cancelGoods(detailActivity.id, detailActivity.operationFlag)
        ).subscribe(object : NetResultObserver<Any>(detailActivity) {
            override fun onSuccess(o: Any?, code: String?, msg: String?) {
                ToastUtil.show(detailActivity, msg)
                detailActivity.finish()
            }

            override fun onFailure(error: HttpFailedData?) {

            }
        })
    }

    override fun editGoodsDescription() {
        val intent = Intent(detailActivity, EditGoodsDescriptionActivity::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra(
            "operationFlag",
            detailActivity.operationFlag
        )
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        checkCanEdit(intent)
    }

    override fun putOnStore() {}
    /**
     * Gets the editing Intent from GoodsModelUtil for sell type "2800" or "2801", then adds the
     * shared extras on top. Any other sell type leaves intent null and sends nothing.
     */
    override fun editGoodsInfo() {
        var intent: Intent? = null
        when (detailActivity.goodsSellType) {
            "2800" -> intent = GoodsModelUtil.getAddOwnGoodsIntent(
                detailActivity
            )
            "2801" -> intent = GoodsModelUtil.getAddSupplyGoodsIntent(
                detailActivity
            )
            else -> {
            }
        }
        if (intent != null) {
            intent.putExtra("goodsId", detailActivity.goodsId)
            intent.putExtra("goodsStatus", detailActivity.goodsStatus)
            intent.putExtra("id", detailActivity.id)
            intent.putExtra(
                "operationFlag",
                detailActivity.operationFlag
            )
            intent.putExtra(
                "goodsSellType",
                detailActivity.goodsSellType
            )
            intent.putExtra("goodsStatus", detailActivity.goodsStatus)
            checkCanEdit(intent)
        }
    }

    /**
     * Always builds the base-info editor, whatever the goodsSellType.
     */
    override fun editGoodsBaseInfo() {
        var intent = Intent(detailActivity, EditMainStoreGoodsBaseInfoActivity::class.java)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        intent.putExtra(
            "operationFlag",
            detailActivity.operationFlag
        )
        checkCanEdit(intent)
    }

    /**
     * Checks whether the goods can be edited by calling toCheckInfo with the activity's id, the
     * fixed value 5 and operationFlag. The given intent is captured and started only from
     * onSuccess, so callers must fill in every extra before calling.
     */
    fun checkCanEdit(intent: Intent) {
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().toCheckInfo(
                detailActivity.id, 5,
                detailActivity.operationFlag
            )
        ).subscribe(object : NetResultObserver<Any>(detailActivity, false) {
            override fun onSuccess(o: Any?, code: String?, msg: String?) {
                // Uses request code 1 for every editor launched here, so results from different
                // editors come back with the same code.
                detailActivity.startActivityForResult(intent, 1)
            }

            // When the check fails, the editor is not opened and nothing else happens here.
            override fun onFailure(error: HttpFailedData?) {
            }
        })
    }
}
