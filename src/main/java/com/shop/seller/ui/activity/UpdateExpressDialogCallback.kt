/*
 * Confirm handler for the update-express dialog. It sends the two entered values with the order id
 * and reloads the order on success.
 */
package com.shop.seller.ui.activity

import android.widget.EditText

import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.MerchantClientApi

class UpdateExpressDialogCallback(val outer:UpdateExpressClick): BaseDialog.DialogBtnCallback2 {
    override fun onConfirm(et1: EditText, et2: EditText) {
        // The first field feeds deliveryId and the second feeds deliverySn. The text is sent as
        // typed, even when empty.
        var deliveryId = et1.text.toString()
        var deliverySn = et2.text.toString()

        MerchantClientApi.getHttpInstance().getUpdateExpress(outer.activity.orderid,deliveryId,deliverySn).enqueue(object : HttpCallBack<JSONObject>(outer.activity!!,true){
            override fun onSuccess(data: JSONObject?, code: String, message: String) {
                outer.activity.loadData()
            }

            override fun onFailure(httpFailedData: HttpFailedData) {

            }

        })
    }

    override fun onCancel() {

    }
}
