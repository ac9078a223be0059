package com.shop.seller.ui.activity

import android.content.Context
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil

/**
 * Reply to cancelling the 365 call from the price-rise prompt: reloads the order, then shows the
 * server message, like the other cancel replies.
 */
class Cancel365ConfirmCallback(val outer: Issue365DialogCallback, context: Context, showDialog: Boolean) : HttpCallBack<Any>(context, showDialog) {
    override fun onSuccess(data: Any?, code: String, message: String) {
        outer.outer.outer.activity.loadData()
        ToastUtil.show(outer.outer.outer.activity, message)
    }

    override fun onFailure(httpFailedData: HttpFailedData) {
    }
}
