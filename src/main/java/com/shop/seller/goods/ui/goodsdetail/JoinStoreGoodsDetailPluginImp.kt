/*
 * Carries out goods-detail actions by reading identifiers from the owning GoodsDetailActivity.
 * Price edits open an editor screen straight away with the needed extras. Deletion calls the
 * delete API and closes the detail screen on success. The other actions do nothing.
 */
package com.shop.seller.goods.ui.goodsdetail

import android.content.Intent

import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpUtilsV2
import com.shop.seller.common.http.NetResultObserver
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice
import com.shop.seller.goods.ui.activity.EditLinkGoodsPriceActivity
import com.shop.seller.goods.ui.activity.GoodsDetailActivity

class JoinStoreGoodsDetailPluginImp(detailActivity: GoodsDetailActivity) :
    GoodsDetailPlugin(detailActivity) {
    /**
     * Starts the price editor directly, with no server-side edit check first. The editor gets the
     * goods chain id and the sell type.
     */
    override fun editGoodsPrice() {
        val intent = Intent(detailActivity, EditLinkGoodsPriceActivity::class.java)
        intent.putExtra("goodsChainId", detailActivity.goodsChainId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        detailActivity.startActivity(intent)
    }

    override fun editDistributionPrice() {
        val intent = Intent(detailActivity, EditDistributionGoodsPrice::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("sellerId", detailActivity.sellerId)
        // Always opens the distribution editor with isOnSell set to false and JOIN_SUP_FLAG as
        // supFlag.
        intent.putExtra("isOnSell", false)
        intent.putExtra("supFlag", GoodsDetailActivity.JOIN_SUP_FLAG)
        detailActivity.startActivity(intent)
    }

    override fun editGoodsImage() {}

    /**
     * Deletes by goods chain id rather than by goods id. The server message is shown as a toast
     * and the screen is finished only on success, so a failed call leaves the detail screen open.
     */
    override fun deleteGoods() {
        HttpUtilsV2.handleObservable(
            ManageGoodsApi.rxInstance().deleteInvalidGoods(detailActivity.goodsChainId)
        ).subscribe(object : NetResultObserver<Any>(detailActivity) {
            override fun onSuccess(o: Any?, code: String?, msg: String?) {
                ToastUtil.show(detailActivity, msg)
                detailActivity.finish()
            }

            override fun onFailure(error: HttpFailedData?) {

            }
        })
    }

    override fun editGoodsDescription() {}

    override fun putOnStore() {}

    override fun editGoodsInfo() {}

    override fun editGoodsBaseInfo() {}
}
