/*
 * Confirm handler for the error-101 prompt from Issue365Callback. It cancels the order's 365
 * request and routes the reply to Cancel365ConfirmCallback.
 */
package com.shop.seller.ui.activity

import android.os.Bundle

import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.http.MerchantClientApi

class Issue365DialogCallback(val outer: Issue365Callback): BaseDialog.DialogBtnCallback {
    override fun onConfirm(data: Bundle?) {
        MerchantClientApi.getHttpInstance().getCancel365Order(outer.outer.activity.orderid, "").enqueue(Cancel365ConfirmCallback(this@Issue365DialogCallback,outer.outer.activity, true))

    }

    override fun onCancel() {

    }
}
