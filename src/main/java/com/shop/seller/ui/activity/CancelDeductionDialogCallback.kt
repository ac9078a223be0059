/*
 * Handles the confirm button of the deduction warning from QueryDeductionCallback by opening the
 * cancel-order form, whose confirm goes to CancelOrderConfirmCallback.
 */
package com.shop.seller.ui.activity

import android.os.Bundle

import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.ui.pop.CancelOrderDialog

class CancelDeductionDialogCallback(val outer:QueryDeductionCallback): BaseDialog.DialogBtnCallback {
    override fun onConfirm(data: Bundle) {

        // The form is stored on the activity so the confirm callback can dismiss it later.
        outer.outer.activity.cancelOrderDialog = CancelOrderDialog(outer.outer.activity, CancelOrderConfirmCallback(this@CancelDeductionDialogCallback),"2",outer.outer.activity.orderid,outer.outer.activity.mData!!.dispatchType)
        outer.outer.activity.cancelOrderDialog!!.show()
    }

    override fun onCancel() {

    }
}
