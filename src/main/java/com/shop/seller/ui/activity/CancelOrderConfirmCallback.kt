/*
 * Confirm handler for the cancel-order form that opens after the user insists past the deduction
 * warning. It picks the cancel endpoint by dispatch type, sends the request asynchronously and
 * closes the form. The inline callback reloads the screen and toasts on success.
 */
package com.shop.seller.ui.activity

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.http.HttpResult
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.ui.pop.CancelOrderDialog

import retrofit2.Call

class CancelOrderConfirmCallback(val outer:CancelDeductionDialogCallback): CancelOrderDialog.ConfirmCallBack {
    override fun onConfirm(validateCode: String?, reasonType: String?, remark: String?, orderMsgId: String?) {
        var call: Call<HttpResult<Any>>
        // Dispatch types 1300-1303 are cancelled through the 365 endpoint
        if (outer.outer.outer.activity.mData!!.dispatchType == "1300" || outer.outer.outer.activity.mData!!.dispatchType == "1301" || outer.outer.outer.activity.mData!!.dispatchType == "1302" || outer.outer.outer.activity.mData!!.dispatchType == "1303") {
            call = MerchantClientApi.getHttpInstance().getCancel365Order(outer.outer.outer.activity.orderid, reasonType)
        } else{
            // Any other dispatch type, null included, takes this branch, which is the only one
            // that sends validateCode.
            call =  MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(outer.outer.outer.activity.orderid,reasonType,validateCode)
        }
        call.enqueue(object : HttpCallBack<Any>(outer.outer.outer.activity!!,true){
            override fun onSuccess(data: Any?, code: String?, message: String?) {
                outer.outer.outer.activity.loadData()
                ToastUtil.show(outer.outer.outer.activity,message)
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }

        })

        // enqueue returns at once, so the form closes before the response arrives;
        // cancelOrderDialog was set when the form was opened.
        outer.outer.outer.activity.cancelOrderDialog!!.dismiss()
    }

}
