/*
 * Handles the reply to the complete-dispatch request from CompleteDispatchClick. Success reloads
 * the order and shows no message.
 */
package com.shop.seller.ui.activity

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.http.HttpCallBack
import com.shop.seller.common.http.HttpFailedData

class CompleteDispatchCallback(val outer:CompleteDispatchClick,context: Context, showDialog: Boolean): HttpCallBack<JSONObject>(context, showDialog) {
    override fun onSuccess(data: JSONObject?, code: String, message: String) {
        // The returned JSON is not read; only the reload follows.
        outer.activity.loadData()
    }

    override fun onFailure(httpFailedData: HttpFailedData) {

    }

}
