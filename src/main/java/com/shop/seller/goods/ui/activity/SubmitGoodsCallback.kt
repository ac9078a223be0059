/*
 * Handles the server reply to submitting an own-goods form. On success, a new goods (empty
 * goodsId) with checkFlag "1" or "2" asks whether it should become a supply goods. Other successes
 * show the server message, return ACTIVITY_RESULT_SUC and close the activity. Answering yes
 * fetches the goods detail and opens a supply price dialog. Both answers end in showCountDialog
 * unless the detail request fails.
 */
package com.shop.seller.goods.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.goods.http.ManageGoodsApi
import com.shop.seller.http.bean.AddOwnGoodsBean
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean
import com.shop.seller.goods.ui.pop.AddSupplyPriceDialog

class SubmitGoodsCallback(
    private val activity: AddOwnGoodsActivity,
    private val goodsName: String,
    context: Context,
    showLoading: Boolean
) :
    HttpCallBack<AddOwnGoodsBean>(context, showLoading) {

    override fun onSuccess(bean: AddOwnGoodsBean?, code: String, message: String) {
        activity.dismissLoading()

        // Both conditions must hold; editing an existing goods always takes the toast-and-finish
        // branch.
        if (TextUtils.isEmpty(activity.goodsId) && (activity.checkFlag == "1" || activity.checkFlag == "2")) {
            // 新发布的商品才询问是否成为供货商品
            val dialog =
                AskDialog(activity, "商品发布成功!", "是否让其成为供货商品", "不用了", "好的")
            dialog.show()
            // Each button callback below calls dismiss itself before continuing.
            dialog.setCallbackDismiss(false)
            dialog.setCallback(object : BaseDialog.DialogBtnCallback {
                override fun onConfirm(bundle: Bundle) {
                    dialog.dismiss()
                    val api = ManageGoodsApi.instance()
                    // bean is dereferenced with !!, so a success reply without a body throws here
                    // on confirm; its id, goodsId and operationFlag select the goods to fetch.
                    api.getSelfGoodsInfo(
                        bean!!.id,
                        "2800",
                        bean.goodsId,
                        bean.operationFlag
                    )
                        .enqueue(object : HttpCallBack<OwnGoodsDetailBean>(activity) {

                            override fun onSuccess(
                                data: OwnGoodsDetailBean?,
                                code: String,
                                message: String
                            ) {
                                val setSupplyPriceDialog = AddSupplyPriceDialog(activity, data)
                                setSupplyPriceDialog.show()
                                // The count dialog appears only after the supply price dialog
                                // closes, whichever way it is closed.
                                setSupplyPriceDialog.setOnDismissListener {
                                    activity.showCountDialog(goodsName)
                                }
                            }

                            // A failed detail lookup skips the count dialog and closes the
                            // activity with the success result, as the submit itself succeeded.
                            override fun onFailure(failData: HttpFailedData) {
                                activity.setResult(ACTIVITY_RESULT_SUC)
                                activity.finish()
                            }
                        })
                }

                override fun onCancel() {
                    dialog.dismiss()
                    activity.showCountDialog(goodsName)
                }
            })
        } else {
            ToastUtil.show(activity, message)
            activity.setResult(ACTIVITY_RESULT_SUC)
            activity.finish()
        }
    }

    /**
     * Submit failure only removes the loading state; the activity stays open and no result is set.
     */
    override fun onFailure(failData: HttpFailedData) {
        activity.dismissLoading()
    }
}
