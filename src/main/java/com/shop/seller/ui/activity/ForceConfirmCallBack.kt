/*
 * Reusable HTTP callback that, on success, reloads the given OrderDetailActivity and toasts the
 * server message; the context and loading flag go straight to HttpCallBack.
 */
package com.shop.seller.ui.activity

import android.content.Context
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData
import com.shop.seller.common.utils.ToastUtil

class ForceConfirmCallBack(private val activity: OrderDetailActivity, context: Context?, showLoading: Boolean) : HttpCallBack<Any>(context, showLoading) {

    override fun onSuccess(data: Any?, code: String, message: String) {
        activity.loadData()
        ToastUtil.show(activity, message)
    }

    override fun onFailure(httpFailedData: HttpFailedData) {
    }
}
