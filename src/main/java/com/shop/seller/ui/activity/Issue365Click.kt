/*
 * Click listener that requests a 365 issue for the activity's order and lets Issue365Callback
 * handle success and error 101.
 */
package com.shop.seller.ui.activity

import android.view.View

import com.shop.seller.http.MerchantClientApi

class Issue365Click(val activity: OrderDetailActivity) :View.OnClickListener {

    override fun onClick(v: View?) {
        MerchantClientApi.getHttpInstance().getIssue365Order(activity.orderid).enqueue(Issue365Callback(this@Issue365Click,activity, true))
    }

}
