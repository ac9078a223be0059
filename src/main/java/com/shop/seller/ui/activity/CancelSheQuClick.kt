/*
 * Click listener that sends getCancelSheQuDispatchOrder for the activity's current order and hands
 * the reply to CancelSheQuCallback.
 */
package com.shop.seller.ui.activity

import android.view.View

import com.shop.seller.http.MerchantClientApi

class CancelSheQuClick(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MerchantClientApi.getHttpInstance().getCancelSheQuDispatchOrder(activity.orderid).enqueue(CancelSheQuCallback(this@CancelSheQuClick,activity, true))
    }

}
