/*
 * Implements the detail-page actions for goods in normal selling state: opening the edit screens,
 * listing distribution goods, and deleting. Most edit actions build an Intent from fields of the
 * host GoodsDetailActivity and pass it to checkCanEditAndJump, which asks the server whether
 * editing is allowed before starting the screen, or sends the user to the inventory editor
 * instead. Deletion takes two requests: toDelete checks the goods, a confirm dialog follows, and
 * only a confirm calls deleteManageGoods, which deletes and finishes the activity. In both
 * Retrofit callbacks, error code "1" starts a relogin.
 */
package com.shop.seller.goods.ui.goodsdetail

import android.content.Intent
import android.os.Bundle

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.ui.pop.TipsDialog
import com.shop.seller.common.utils.LoginUtil
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseActivity
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.GoodsModelUtil
import com.shop.seller.goods.R
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice
import com.shop.seller.goods.ui.activity.EditGoodsDescriptionActivity
import com.shop.seller.goods.ui.activity.EditGoodsImageActivity
import com.shop.seller.goods.ui.activity.EditGoodsInfoActivity
import com.shop.seller.goods.ui.activity.EditInventoryActivity
import com.shop.seller.goods.ui.activity.EditOwnGoodsPriceActivity
import com.shop.seller.goods.ui.activity.EditSupplyGoodsPriceActivity
import com.shop.seller.goods.ui.activity.GoodsDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// 日常售卖状态的商品详情页的功能列表
class NormalGoodsDetailPluginImp(activity: GoodsDetailActivity) : GoodsDetailPlugin(activity) {

    // 铺货商品的上架功能,相对于编辑更多一个上架的处理操作
    override fun putOnStore() {
        val intent = Intent(detailActivity, EditDistributionGoodsPrice::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("sellerId", detailActivity.sellerId)
        intent.putExtra("isOnSell", true)
        // Unlike the edit actions, listing skips the server check and starts the price page
        // directly with request code 2, flagged by isOnSell.
        detailActivity.startActivityForResult(intent, 2)
    }

    // 铺货商品的编辑价格按钮
    override fun editDistributionPrice() {
        val intent = Intent(detailActivity, EditDistributionGoodsPrice::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("sellerId", detailActivity.sellerId)
        intent.putExtra("id", detailActivity.id)
        // Passes specFlag 0. Only the price editor uses 1.
        checkCanEditAndJump(intent, 0)
    }

    // 删除功能
    override fun deleteGoods() {
        detailActivity.showLoading()
        // Prefers id and falls back to goodsId only when id is exactly the empty string. A null id
        // is kept as it is.
        var goodsId = detailActivity.id
        if ("" == detailActivity.id) {
            goodsId = detailActivity.goodsId
        }
        // toDelete only checks the goods. Nothing is removed until the user confirms and
        // deleteManageGoods runs.
        ManageGoodsApi.instance().toDelete(goodsId, detailActivity.goodsSellType, detailActivity.operationFlag).enqueue(object : Callback<HttpResult<String>> {
            override fun onResponse(call: Call<HttpResult<String>>, response: Response<HttpResult<String>>) {
                detailActivity.dismissLoading()
                val body = response.body()
                if (body != null) {
                    // Code "100" means deletion may go ahead. Confirming deletes the same resolved
                    // goodsId, and cancelling does nothing.
                    if ("100" == body.errorCode) {
                        val askDialog = AskDialog(detailActivity, "确认删除此商品？", "", "取消", "确定")
                        askDialog.show()
                        askDialog.setCallback(object : BaseDialog.DialogBtnCallback {
                            override fun onConfirm(data: Bundle) {
                                deleteManageGoods(goodsId)
                            }

                            override fun onCancel() {

                            }
                        })

                    } else if ("1" == body.errorCode) {
                        // Hands the original call and this callback to the relogin flow. The
                        // loading indicator was already dismissed above.
                        LoginUtil.reLogin(detailActivity, LoginUtil.ReLoginData(call, this))
                    } else {
                        TipsDialog(detailActivity, body.message).show()
                    }
                } else {
                    // A null body, such as on a non-success HTTP status, gets a generic error
                    // toast instead of the server message.
                    ToastUtil.show(detailActivity, detailActivity.getString(R.string.http_get_data_error))
                }
            }

            override fun onFailure(call: Call<HttpResult<String>>, t: Throwable) {
                // A network failure only hides the loading indicator and shows nothing to the
                // user.
                detailActivity.dismissLoading()
            }
        })
    }

    // 编辑商品图片
    override fun editGoodsImage() {
        val intent = Intent(detailActivity, EditGoodsImageActivity::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        intent.putExtra("goodsStatus", detailActivity.goodsStatus)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra("operationFlag", detailActivity.operationFlag)
        checkCanEditAndJump(intent, 0)
    }

    // 编辑商品的基本信息
    override fun editGoodsBaseInfo() {
        val intent = Intent(detailActivity, EditGoodsInfoActivity::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra("operationFlag", detailActivity.operationFlag)
        checkCanEditAndJump(intent, 0)
    }

    // 编辑商品价格
    override fun editGoodsPrice() {
        var intent: Intent
        // Sell types "2800" and "2803" go to the own-goods price page. Every other value, null
        // included, goes to the supply price page.
        if ("2800" == detailActivity.goodsSellType || "2803" == detailActivity.goodsSellType) {
            intent = Intent(detailActivity, EditOwnGoodsPriceActivity::class.java)
        } else {
            intent = Intent(detailActivity, EditSupplyGoodsPriceActivity::class.java)
        }
        intent.putExtra("id", detailActivity.id)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        intent.putExtra("operationFlag", detailActivity.operationFlag)
        intent.putExtra("updateDateCondition", detailActivity.updateDateCondition)
        intent.putExtra("goodsPresetId", detailActivity.goodsPresetId)
        // Price editing is the only action here that sends specFlag 1 to the update check.
        checkCanEditAndJump(intent, 1)
    }

    // 编辑商品描述
    override fun editGoodsDescription() {
        val intent = Intent(detailActivity, EditGoodsDescriptionActivity::class.java)
        intent.putExtra("goodsId", detailActivity.goodsId)
        intent.putExtra("id", detailActivity.id)
        intent.putExtra("operationFlag", detailActivity.operationFlag)
        intent.putExtra("goodsSellType", detailActivity.goodsSellType)
        checkCanEditAndJump(intent, 0)
    }

    // 编辑商品信息,按商品售卖类型选择编辑页
    override fun editGoodsInfo() {
        var intent: Intent? = null
        // "2800" and "2803" share the own-goods intent, "2801" uses the supply-goods intent and
        // "2802" uses the distribution price page.
        when (detailActivity.goodsSellType) {
            "2800" ->
                intent = GoodsModelUtil.getAddOwnGoodsIntent(detailActivity)
            "2801" ->
                intent = GoodsModelUtil.getAddSupplyGoodsIntent(detailActivity)
            "2802" ->
                intent = Intent(detailActivity, EditDistributionGoodsPrice::class.java)
            "2803" ->
                intent = GoodsModelUtil.getAddOwnGoodsIntent(detailActivity)
            else -> {
            }
        }

        // An unmatched sell type leaves intent null, so the tap does nothing and no server check
        // is made.
        if (intent != null) {
            intent.putExtra("goodsId", detailActivity.goodsId)
            intent.putExtra("goodsSellType", detailActivity.goodsSellType)
            intent.putExtra("sellerId", detailActivity.sellerId)
            intent.putExtra("id", detailActivity.id)
            intent.putExtra("operationFlag", detailActivity.operationFlag)
            intent.putExtra("goodsStatus", detailActivity.goodsStatus)
            checkCanEditAndJump(intent, 0)
        }
    }

    /**
     * 编辑商品信息,调用网络校验后才会跳转,不同的编辑模块,不同的参数
     *
     * @param intent 根据编辑模块的不同,有不同的参数,从编辑入口就准备好
     * @param specFlag 接口请求类型
     */
    fun checkCanEditAndJump(intent: Intent, specFlag: Int) {
        // Posted to the UI thread so that showLoading and the later dialogs or navigation run on
        // the main thread, whichever thread the caller is on.
        detailActivity.runOnUiThread(Runnable {
            detailActivity.showLoading()
            // The check always sends detailActivity.id and the current sell type, status and
            // operation flag, whatever extras the intent carries.
            ManageGoodsApi.instance().toUpdate(detailActivity.id, detailActivity.goodsSellType, detailActivity.goodsStatus, detailActivity.operationFlag, specFlag).enqueue(object : Callback<HttpResult<String>> {
                override fun onResponse(call: Call<HttpResult<String>>, response: Response<HttpResult<String>>) {
                    val body = response.body()
                    if (body != null) {
                        if ("100" == body.errorCode) { //成功
                            // Code "100" opens the prepared screen with request code 1, so the
                            // detail page gets its result back.
                            detailActivity.startActivityForResult(intent, 1)
                        } else if ("2" == body.errorCode) { //转到库存编辑页
                            // Code "2" keeps all the extras but swaps the target to
                            // EditInventoryActivity. That screen is started without requesting a
                            // result.
                            intent.setClass(detailActivity, EditInventoryActivity::class.java)
                            detailActivity.startActivity(intent)
                        } else if ("1" == body.errorCode) {
                            LoginUtil.reLogin(detailActivity, LoginUtil.ReLoginData(call, this))
                            // Returns early, so dismissLoading below is skipped and the loading
                            // indicator stays up while relogin runs.
                            return
                        } else {
                            TipsDialog(detailActivity, body.message).show()
                        }
                    } else {
                        ToastUtil.show(detailActivity, detailActivity.getString(R.string.http_get_data_error))
                    }

                    // Reached after success, the inventory redirect, a tips dialog or a null body.
                    // Only the relogin branch skips it.
                    detailActivity.dismissLoading()
                }

                override fun onFailure(call: Call<HttpResult<String>>, t: Throwable) {
                    detailActivity.dismissLoading()
                }
            })
        })

    }

    fun deleteManageGoods(id: String?) {
        // Performs the actual deletion. It is reached only from the confirm button of the dialog
        // in deleteGoods.
        ManageGoodsApi.instance().deleteGoods(id, detailActivity.goodsSellType, detailActivity.goodsStatus, detailActivity.operationFlag).enqueue(object : HttpCallBack<String>(detailActivity) {
            override fun onSuccess(data: String?, code: String, message: String) {
                detailActivity.runOnUiThread(Runnable {
                    // The server message is shown whatever the code. Only "100" sets
                    // ACTIVITY_RESULT_SUC and closes the detail page, so the launching screen
                    // receives the success result.
                    ToastUtil.show(detailActivity.applicationContext, message)
                    if ("100" == code) {
                        detailActivity.setResult(BaseActivity.ACTIVITY_RESULT_SUC)
                        detailActivity.finish()
                    }
                })
            }

            // Failures get no extra handling in this class.
            override fun onFailure(httpFailedData: HttpFailedData) {}
        })
    }
}
