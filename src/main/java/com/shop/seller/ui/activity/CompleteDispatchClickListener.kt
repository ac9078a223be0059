/*
 * On click, requests completion of dispatch for the activity's current order id and reloads the
 * order detail on success. Unlike the cancel and confirm listeners, it shows no message, and a
 * failure leaves the screen unchanged.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.http.MerchantClientApi

class CompleteDispatchClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        MerchantClientApi
            .getHttpInstance()
            .getCompleteDispatch(activity.orderid).enqueue(object : HttpCallBack<JSONObject?>(activity, true) {
                override fun onSuccess(data: JSONObject?, code: String, message: String) {
                    activity.loadData()
                }

                override fun onFailure(httpFailedData: HttpFailedData) {}

            })
    }
}
