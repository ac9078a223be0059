/*
 * Dismissing this guide dialog, however it closes, saves false under "notAuditGuide", the same key
 * NotAuditMainStoreGuideListener writes.
 */
package com.shop.seller.ui.fragment

import android.content.DialogInterface

import com.shop.seller.common.utils.SpUtil
import com.shop.seller.ui.pop.HomepageGuideDialog

/**
 * 门店待审核状态(普通商家)的新手引导关闭监听器
 */
class NotAuditGuideListener(
    private val dialog: HomepageGuideDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        SpUtil(dialog.context).saveData("notAuditGuide", false)
    }


}
