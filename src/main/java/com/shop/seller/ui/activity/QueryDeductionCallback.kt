/*
 * Handles the deduction query sent before cancelling. If the server flags a deduction, it warns
 * with the server's message and lets CancelDeductionDialogCallback continue. Otherwise it opens
 * the cancel-order form at once, and either way the form is stored on the activity.
 */
package com.shop.seller.ui.activity

import android.content.Context

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.ui.pop.AskDialog
import com.shop.seller.http.bean.CancelOrderDeductionBean
import com.shop.seller.ui.pop.CancelOrderDialog

class QueryDeductionCallback(val outer:QueryDeductionClick,context: Context, showDialog: Boolean): HttpCallBack<CancelOrderDeductionBean>(context, showDialog) {
    override fun onSuccess(data: CancelOrderDeductionBean?, code: String, message: String) {
        // A null body throws here, before either dialog appears.
        data!!

        // Only the exact string "1" triggers the warning; any other value, null included, goes
        // straight to the form.
        if(data.needFlag == "1"){
            val helper = AskDialog.AskHelper(outer.activity)
            helper.setTitle(data.message)
            helper.setContent("")
            helper.setConfirmBtnText("坚持取消")
            helper.setCancelBtnText("返回")
            helper.setCallback(CancelDeductionDialogCallback(this@QueryDeductionCallback))
            helper.showAskDialoggoneCancelBtn()
        }else{
            outer.activity.cancelOrderDialog = CancelOrderDialog(outer.activity, CancelOrderDialogCallback(this@QueryDeductionCallback),"2",outer.activity.orderid,outer.activity.mData!!.dispatchType)
            outer.activity.cancelOrderDialog!!.show()
        }

    }

    override fun onFailure(httpFailedData: HttpFailedData) {

    }

}
