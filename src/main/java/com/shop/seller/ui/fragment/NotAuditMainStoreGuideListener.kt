/*
 * Dismissing this main-store guide dialog, however it closes, saves false under "notAuditGuide",
 * the same key NotAuditGuideListener writes.
 */
package com.shop.seller.ui.fragment

import android.content.DialogInterface

import com.shop.seller.common.utils.SpUtil
import com.shop.seller.ui.pop.HomepageMainStoreGuideDialog

/**
 * 门店待审核状态(主商家)的新手引导关闭监听器
 */
class NotAuditMainStoreGuideListener(
    private val dialog: HomepageMainStoreGuideDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        SpUtil(dialog.context).saveData("notAuditGuide", false)
    }


}
