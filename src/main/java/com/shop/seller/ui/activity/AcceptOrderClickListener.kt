/*
 * Sends an accept request for the activity's current order id and, once the server reports
 * success, reloads the activity's data; onFailure adds no handling of its own.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.http.MerchantClientApi

class AcceptOrderClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        MerchantClientApi.getHttpInstance().getAcceptOrder(activity.orderid).enqueue(object :
            HttpCallBack<JSONObject>(activity, true) {
            override fun onSuccess(result: JSONObject?, code: String, message: String) {
                // Reloading after success is what refreshes the screen; the result body is
                // ignored.
                activity.loadData()
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }
}
