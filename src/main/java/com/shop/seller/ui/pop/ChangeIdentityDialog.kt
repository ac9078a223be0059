/*
 * Bottom sheet that lets the user pick another identity and records the choice in changeType,
 * which the caller reads after dismissal. Both the label and the result of the manager option
 * depend on CommonData.userType.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.shop.seller.R
import com.shop.seller.common.CommonData
import com.shop.seller.common.wrapper.BaseDialog
import kotlinx.android.synthetic.main.dialog_change_identity.*

class ChangeIdentityDialog(context: Context): BaseDialog(context),View.OnClickListener {
    // Stays empty when the dialog is cancelled or dismissed without a choice.
    var changeType = ""
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_identity)
        setFullWindow(false, Gravity.BOTTOM)
        // The supplier option is hidden, so as laid out here only the manager and cancel options
        // can be tapped.
        tv_changeIdentity_supplier.visibility = View.GONE
        tv_changeIdentity_manager.text = if (CommonData.userType == "8802") "门店管理员" else "总店管理员"
        tv_changeIdentity_manager.setOnClickListener(this)
        tv_changeIdentity_supplier.setOnClickListener(this)
        tv_changeIdentity_cancel.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when{
            R.id.tv_changeIdentity_manager == view?.id -> {
                // Switches between the two manager codes: "8802" gives "8803", and anything else
                // gives "8802".
                changeType = if (CommonData.userType == "8802") "8803" else "8802"
                this.dismiss()
            }
            R.id.tv_changeIdentity_supplier == view?.id -> {
                changeType = "8801"
                this.dismiss()
            }
            R.id.tv_changeIdentity_cancel == view?.id ->{
                this.dismiss()
            }
        }
    }
}
