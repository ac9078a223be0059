/*
 * Cancels the activity's order through DeliveryGroupUtils, registering a callback first so that a
 * reported status of 1 reloads the activity; other statuses leave the screen unchanged.
 */
package com.shop.seller.ui.activity

import android.view.View
import com.shop.seller.util.DeliveryGroupUtils

class CancelOrderClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val utils = DeliveryGroupUtils(activity)
        utils.setCallBack(object : DeliveryGroupUtils.CancelOrderCallBack {
            override fun onCancel(status: Int) {
                if (status == 1) {
                    activity.loadData()
                }
            }

        })
        // The callback is registered before this call so that the cancel result has somewhere to
        // go.
        utils.cancelJhpsOrder(activity.orderid, 0)
    }
}
