/*
 * Confirm handler for the cancel-order form that opens directly when no deduction applies. Like
 * CancelOrderConfirmCallback, it picks the endpoint by dispatch type, then passes the reply to
 * CancelOrderCallback and dismisses the form.
 */
package com.shop.seller.ui.activity

import com.shop.seller.common.http.HttpResult
import com.shop.seller.http.MerchantClientApi
import com.shop.seller.ui.pop.CancelOrderDialog

import retrofit2.Call

class CancelOrderDialogCallback(val outer:QueryDeductionCallback): CancelOrderDialog.ConfirmCallBack {
    override fun onConfirm(validateCode: String?, reasonType: String?, remark: String?, orderMsgId: String?) {
        var call:Call<HttpResult<Any>>
        // Dispatch types 1300-1303 are cancelled through the 365 endpoint
        if (outer.outer.activity.mData!!.dispatchType == "1300" || outer.outer.activity.mData!!.dispatchType == "1301" || outer.outer.activity.mData!!.dispatchType == "1302" || outer.outer.activity.mData!!.dispatchType == "1303") {
            call = MerchantClientApi.getHttpInstance().getCancel365Order(outer.outer.activity.orderid, reasonType)
        } else{
            // Non-matching or null dispatch types come here, the only path that passes
            // validateCode.
            call =  MerchantClientApi.getHttpInstance().getCancelIntegrationExpressOrder(outer.outer.activity.orderid,reasonType,validateCode)
        }

        call.enqueue(CancelOrderCallback(this@CancelOrderDialogCallback,outer.outer.activity, true))
        // Runs right after enqueue, without waiting for the response.
        outer.outer.activity.cancelOrderDialog!!.dismiss()
    }
}
