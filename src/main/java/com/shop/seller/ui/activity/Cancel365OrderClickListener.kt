/*
 * Sends the getCancel365Order request for the activity's order id, then on success reloads the
 * activity's data and shows the server's message as a toast.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi

class Cancel365OrderClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The second argument is passed as an empty string, and enqueue sends the request
        // asynchronously.
        MerchantClientApi.getHttpInstance().getCancel365Order(activity.orderid, "").enqueue(object :
            HttpCallBack<Any>(activity, true) {
            override fun onSuccess(data: Any?, code: String, message: String) {
                activity.loadData()
                ToastUtil.show(activity, message)
            }

            override fun onFailure(httpFailedData: HttpFailedData) {
            }
        })
    }
}
