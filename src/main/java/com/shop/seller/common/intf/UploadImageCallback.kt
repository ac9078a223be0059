/*
 * Reports the progress of one image upload to a Handler owned by the caller. From construction, a
 * Runnable repeats every 500 ms and sends message what=0 carrying the shared UploadImageBean,
 * while the upload callbacks write progress into that same bean. Success or failure marks the bean
 * complete, which stops the polling loop, and then sends one final message: what=1 with the server
 * URL set, or what=2.
 */
package com.shop.seller.common.intf

import android.os.Handler
import android.os.Message
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.shop.seller.common.bean.UploadImageBean
import com.shop.seller.common.http.BaseClient
import com.shop.seller.common.utils.OSSUtil

class UploadImageCallback(var uploadImageBean: UploadImageBean, val handler: Handler) : OSSUtil.UploadCallBack {

    /**
     * Declared before the init block so that it is already assigned when init posts it.
     */
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            // 如果已经上传完，则停止掉循环
            if (uploadImageBean.hasComplete) {
                return
            }
            val message = Message.obtain()
            message.what = 0
            message.obj = uploadImageBean
            handler.sendMessage(message)
            handler.postDelayed(this, 500)
        }
    }

    init {
        handler.postDelayed(updateRunnable, 500)
    }

    @Synchronized
    override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {

        if (uploadImageBean.hasComplete) {
            return
        }
        // Progress is kept in thousandths, so 250 of 1000 bytes gives 250.
        uploadImageBean.progress = ((currentSize * 1000) / totalSize).toInt()
    }


    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        val url = BaseClient.SERVER_ROOT + request.objectKey
        uploadImageBean.url = url
        uploadImageBean.hasComplete = true
        uploadImageBean.progress = 1000
        uploadImageBean.newAddImage = true
        val message = Message.obtain()
        message.what = 1
        message.obj = uploadImageBean
        handler.sendMessage(message)
    }

    override fun onFailed(request: PutObjectRequest, clientException: ClientException, serviceException: ServiceException) {
        uploadImageBean.hasComplete = true
        val message = Message.obtain()
        message.what = 2
        message.obj = uploadImageBean
        handler.sendMessage(message)
    }
}
