/*
 * Shows an agreement text with three highlighted, clickable document titles plus agree and
 * not-agree buttons. The text is styled once the view has been laid out, and each title click
 * opens the matching document through HttpUtils.getUrlLink. Either button dismisses the dialog,
 * and the caller reads isAgree afterwards.
 */
package com.shop.seller.ui.pop

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.method.ScrollingMovementMethod
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.dc.spannablehelper.TextClickListener
import com.shop.seller.R
import com.shop.seller.common.http.HttpUtils
import com.shop.seller.common.wrapper.BaseDialog
import kotlinx.android.synthetic.main.dialog_agreement.*

class AgreementDialog(context: Context):BaseDialog(context) {
    // Becomes true only through the agree button, so dismissing the dialog any other way leaves it
    // false.
    var isAgree = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        setFullWindow()
        // Styling and button listeners are set in a posted runnable, so the buttons respond only
        // after that runnable has run.
        tv_agreementDialog_content.post {
            tv_agreementDialog_content.movementMethod = ScrollingMovementMethod.getInstance()
            val builder = SpannableHelper.with(tv_agreementDialog_content,tv_agreementDialog_content.text.toString())
            builder.addChangeItem(ChangeItem("示例商城注册协议》",ChangeItem.Type.COLOR,ContextCompat.getColor(context,R.color.theme_blue),true))
            builder.addChangeItem(ChangeItem("《隐私协议》",ChangeItem.Type.COLOR,ContextCompat.getColor(context,R.color.theme_blue),true))
            builder.addChangeItem(ChangeItem("《商品禁售协议》",ChangeItem.Type.COLOR,ContextCompat.getColor(context,R.color.theme_blue),true))
            builder.setTextClickListener(object : TextClickListener {
                    override fun onTextClick(clickContent: String) {
                        // The clicked text is checked in order: first the registration title, then
                        // the privacy title. Anything else opens the prohibited-goods document.
                        if (clickContent.contains("示例商城注册协议")){
                            HttpUtils.getUrlLink(context,"sellerRegisterAgreement",context.getString(R.string.place_holder_3))
                        }else if (clickContent.contains("隐私协议")){
                            HttpUtils.getUrlLink(context,"privacyAgreement","隐私协议")
                        }else{
                            HttpUtils.getUrlLink(context,"goodsTaboo","商品禁售协议")
                        }
                    }
                })
            // Applies the three colour items and the click listener to the text view.
            builder.build()
            btn_agreementDialog_agree.setOnClickListener {
                isAgree = true
                this.dismiss()
            }
            btn_agreementDialog_notAgree.setOnClickListener {
                this.dismiss()
            }
        }



    }
}
