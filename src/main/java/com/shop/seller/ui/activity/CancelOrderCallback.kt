/*
 * Receives the reply to the cancel request from CancelOrderDialogCallback. On success it reloads
 * the order screen and toasts the server message.
 */
package com.shop.seller.ui.activity

import android.content.Context

import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil

class CancelOrderCallback(val outer:CancelOrderDialogCallback,context: Context, showDialog: Boolean): HttpCallBack<Any>(context, showDialog) {
    override fun onSuccess(data: Any?, code: String?, message: String?) {
        // Reaches the activity through the dialog callback, the deduction callback and the click
        // listener.
        outer.outer.outer.activity.loadData()
        ToastUtil.show(outer.outer.outer.activity, message)
    }

    override fun onFailure(httpFailedData: HttpFailedData) {

    }

}
