/*
 * Dismissing this guide dialog, however it closes, saves false under "passAuditGuide", the same
 * key PassAuditMainStoreGuideListener writes.
 */
package com.shop.seller.ui.fragment

import android.content.DialogInterface

import com.shop.seller.common.utils.SpUtil
import com.shop.seller.ui.pop.HomepageGuideDialog

/**
 * 门店审核通过状态(普通商家)的新手引导关闭监听器
 */
class PassAuditGuideListener(
    private val dialog: HomepageGuideDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        SpUtil(dialog.context).saveData("passAuditGuide", false)
    }


}
