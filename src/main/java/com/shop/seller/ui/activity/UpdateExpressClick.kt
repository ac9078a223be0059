/*
 * Click listener that opens the update-express dialog with confirm and cancel buttons.
 * UpdateExpressDialogCallback reads its two fields on confirm.
 */
package com.shop.seller.ui.activity

import android.view.View

import com.shop.seller.ui.pop.UpdateExpressDialog

class UpdateExpressClick(val activity: OrderDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        var helper =  UpdateExpressDialog.AskHelper(activity)
        helper.setConfirmBtnText("确定")
        helper.setCancelBtnText("取消")
        helper.setCallback(UpdateExpressDialogCallback(this))
        helper.showAskDialog()
    }

}
