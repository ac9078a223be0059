/*
 * Issues getCancelCallsheQuDispatchOrder for the order id held by OrderDetailActivity, and on
 * success reloads the activity and toasts the server message; failures get no handling here.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.http.MerchantClientApi

class CancelCallSheQuDispatchClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // orderid is read at click time, not at construction, so a later change to the activity's
        // orderid is picked up.
        MerchantClientApi.getHttpInstance().getCancelCallsheQuDispatchOrder(activity.orderid).enqueue(
            object :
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
