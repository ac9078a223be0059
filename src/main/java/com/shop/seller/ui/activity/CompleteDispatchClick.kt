/*
 * Click listener that sends the complete-dispatch request for the activity's order. The activity
 * serves as both the callback context and the reload target.
 */
package com.shop.seller.ui.activity

import android.view.View

import com.shop.seller.http.MerchantClientApi

class CompleteDispatchClick(val activity: OrderDetailActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        MerchantClientApi.getHttpInstance().getCompleteDispatch(activity.orderid).enqueue(CompleteDispatchCallback(this@CompleteDispatchClick,activity, true))
    }

}
