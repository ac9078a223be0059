/*
 * On click, asks the server to cancel the travel order whose id the detail activity holds. On
 * success it reloads the detail and toasts the server's message; a failure is ignored in this
 * class.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi

class CancelTravelClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        MerchantClientApi
            .getHttpInstance()
            .getCancelTravelOrde(activity.orderid)
            .enqueue(object : HttpCallBack<JSONObject?>(activity, true) {
                override fun onSuccess(data: JSONObject?, code: String, message: String) {
                    // The reload comes before the toast, so the screen is already refreshing while
                    // the message shows.
                    activity.loadData()
                    ToastUtil.show(activity, message)
                }

                override fun onFailure(httpFailedData: HttpFailedData) {
                }
            })
    }
}
