/*
 * Response handler for the request from CancelSheQuClick. A success reloads the order details and
 * toasts the server's message.
 */
package com.shop.seller.ui.activity

import android.content.Context

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil

class CancelSheQuCallback(val outer:CancelSheQuClick,context: Context, showDialog: Boolean): HttpCallBack<Any>(context, showDialog) {
    override fun onSuccess(data: Any?, code: String, message: String) {
        // The click listener holds the activity, so one hop reaches it.
        outer.activity.loadData()
        ToastUtil.show(outer.activity,message)
    }

    override fun onFailure(httpFailedData: HttpFailedData) {

    }

}
