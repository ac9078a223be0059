/*
 * Puts a confirm dialog in front of a group-success action. The click only builds and shows an
 * AskDialog, and the request for the activity's order id is sent from the dialog's confirm
 * callback. A successful reply reloads the order detail, while cancel and request failure both do
 * nothing.
 */
package com.shop.seller.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.MerchantClientApi

class GroupSuccessClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val helper: AskDialog.AskHelper = AskDialog.AskHelper(activity)
        helper.setTitle("是否确认此用户的所在团的所有人都成功参团")
        helper.setContent("")
        helper.setConfirmBtnText("确认")
        helper.setCancelBtnText("取消")
        helper.setCallback(object : BaseDialog.DialogBtnCallback {
            // The order id is read when the user confirms rather than when the view is clicked, so
            // it is the activity's id at that moment.
            override fun onConfirm(bundle: Bundle?) {
                MerchantClientApi
                    .getHttpInstance()
                    .getClickGroupSuccess(activity.orderid)
                    .enqueue(object : HttpCallBack<JSONObject?>(activity, true) {
                        override fun onSuccess(
                            data: JSONObject?,
                            code: String,
                            message: String
                        ) {
                            activity.loadData()
                        }

                        override fun onFailure(httpFailedData: HttpFailedData) {
                        }
                    })
            }

            override fun onCancel() {}
        })
        helper.showAskDialog()
    }
}
