/*
 * Asks for an amount and an optional note in a dialog and keeps them in money and remind, which
 * callers can read but not set. Confirm stores both values and closes only when the amount is not
 * empty; close dismisses without touching either value.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import com.shop.seller.R
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.utils.ToastUtil
import com.shop.seller.common.wrapper.BaseDialog
import com.shop.seller.common.wrapper.listener.NumberTextWatcher

class InputMoneyDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    var money: String = ""
        private set
    var remind: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_input_money)

        setFullWindow()

        findViewById<TagView>(R.id.btn_inputMoney_confirm).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_inputMoney_close).setOnClickListener(this)

        NumberTextWatcher(findViewById<EditText>(R.id.edt_inputMoney_money)!!, 2)
    }

    override fun onClick(v: View) {
        when (v.id) {
        R.id.btn_inputMoney_close -> {
                dismiss()
            }
        R.id.btn_inputMoney_confirm -> {
                // money is written before the check, so an empty confirm replaces an earlier
                // amount with an empty string while remind keeps its old text.
                money = findViewById<EditText>(R.id.edt_inputMoney_money)!!.text.toString()
                // Empty input keeps the dialog open and leaves remind unchanged.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show(context, "请输入金额")
                    return
                }
                remind = findViewById<EditText>(R.id.edt_inputMoney_remind)!!.text.toString()

                dismiss()
            }
        }
    }

}
