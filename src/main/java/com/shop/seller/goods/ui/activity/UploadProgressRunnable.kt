/*
 * Polling task that, until the upload bean reports completion, sends a REFRESH_UPLOAD_PROGRESS
 * message carrying the bean to the activity's handler and reschedules itself every 500 ms.
 */
package com.shop.seller.goods.ui.activity

import android.os.Message

class UploadProgressRunnable(private val callback: AddOwnGoodsActivity.UploadImageCallback) :
    Runnable {

    override fun run() {
        if (callback.uploadImageBean.hasComplete) {
            return
        }
        val message = Message.obtain()
        message.what = callback.activity.REFRESH_UPLOAD_PROGRESS
        message.obj = callback.uploadImageBean
        callback.activity.handler.sendMessage(message)
        callback.activity.handler.postDelayed(this, 500)
    }
}
