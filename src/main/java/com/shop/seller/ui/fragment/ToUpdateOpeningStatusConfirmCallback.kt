/*
 * Confirming re-runs the fragment's status update with the parent callback's status and selection
 * dialog; cancelling does nothing.
 */
package com.shop.seller.ui.fragment

import android.os.Bundle

import com.shop.seller.common.wrapper.BaseDialog

/**
 * 切换营业状态确认监听
 */
class ToUpdateOpeningStatusConfirmCallback(private val parent:ToUpdateOpeningStatusCallback) : BaseDialog.DialogBtnCallback {
    override fun onConfirm(bundle: Bundle?) {
        parent.fragment.updateOpeningStatus(parent.status, parent.selectBusinessStatusDialog)
    }

    override fun onCancel() {
    }

}
