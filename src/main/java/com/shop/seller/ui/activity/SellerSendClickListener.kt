/*
 * Requests getSellerSend for the activity's order id and, when the server replies with success,
 * reloads the activity's data; the JSON result and message are ignored and onFailure does nothing.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.http.MerchantClientApi

class SellerSendClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // enqueue sends the request asynchronously, so the reload happens later in the callback.
        MerchantClientApi.getHttpInstance().getSellerSend(activity.orderid)
            .enqueue(object :
                HttpCallBack<JSONObject>(activity, true) {
                override fun onSuccess(result: JSONObject?, code: String, message: String) {
                    activity.loadData()
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                }
            })
    }
}
