/*
 * Click listener that starts cancellation by querying the deduction for the activity's order with
 * a fixed "1" argument, handled by QueryDeductionCallback.
 */
package com.shop.seller.ui.activity

import android.view.View

import com.shop.seller.http.MerchantClientApi

class QueryDeductionClick(val activity: OrderDetailActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        MerchantClientApi.getHttpInstance().getQueryCancelOrderDeduction(activity.orderid,"1").enqueue(QueryDeductionCallback(this@QueryDeductionClick,activity, true))
    }

}
