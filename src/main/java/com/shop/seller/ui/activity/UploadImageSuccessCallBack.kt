/*
 * When the image upload succeeds, closes the activity's dialog, hides the loading indicator and
 * reloads the order detail. A failure leaves all three untouched.
 */
package com.shop.seller.ui.activity

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData

class UploadImageSuccessCallBack(private val callback: OrderDetailActivity.UploadImageCallback, context: Context, showDialog: Boolean) :
    HttpCallBack<JSONObject>(context, showDialog) {
    override fun onSuccess(data: JSONObject?, code: String?, message: String?) {
        // The dialog must exist at this point, because a null one throws before loading is
        // dismissed.
        callback.activity
            .dialog!!.dismiss()
        callback.activity.dismissLoading()
        callback.activity.loadData()
    }

    override fun onFailure(httpFailedData: HttpFailedData) {}
}
