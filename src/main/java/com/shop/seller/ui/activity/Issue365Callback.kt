/*
 * Handles the reply to the 365 issue request. Success reloads and toasts. Error code "101" instead
 * opens a one-button prompt whose confirm, through Issue365DialogCallback, cancels the 365 order.
 */
package com.shop.seller.ui.activity

import android.content.Context

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.common.utils.ToastUtil

class Issue365Callback(val outer:Issue365Click,context: Context, showDialog: Boolean): HttpCallBack<Any>(context, showDialog) {
    override fun onSuccess(data: Any?, code: String, message: String) {
        outer.activity.loadData()
        ToastUtil.show(outer.activity,message)
    }

    override fun onFailure(httpFailedData: HttpFailedData) {
        // Any other error code falls through with no dialog.
        if(httpFailedData.errorCode == "101"){
            val helper = AskDialog.AskHelper(outer.activity)
            helper.setTitle("抱歉，因天气补助等原因，配送价格上涨，麻烦您取消配送重新发起")
            helper.setContent("")
            helper.setConfirmBtnText("取消呼叫365骑士")
            helper.setCallback(Issue365DialogCallback(this@Issue365Callback))
            helper.showAskDialoggoneCancelBtn()
        }
    }
}
