/*
 * Shows a centered two-button prompt that uses the same view ids as AskDialog inside its own
 * layout. It is configured only through its constructor arguments and public fields before the
 * first show. onCreate copies those values into the views. Unlike AskDialog, an empty cancel label
 * hides the cancel button, and the dialog has no spannable content, no confirm text color and no
 * builder. Button taps go through onClick to the inherited callback.
 */
package com.shop.seller.common.ui.pop

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.shop.seller.common.R
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.wrapper.BaseDialog

/**
 * All four texts are required, and they are copied into the nullable fields in init.
 */
class RegisterDialog  (context: Context,title:String, content:String,
                              cancelBtn:String, confirmBtn:String) : BaseDialog(context),View.OnClickListener {

    /**
     * A value of -1 means unset, and Color.WHITE also equals -1, so white cannot be chosen as a
     * custom color.
     */
    var cColorStart= -1
    var cColorEnd= -1
    var title: String? = null
    /**
     * Only the cancel text color is customizable, and white means "keep the layout's color".
     */
    var cancelBtnTextColor=Color.WHITE
    var spannableStringTitle: SpannableString? = null
    var cancelBtn: String? = null
    var confirmBtn: String? = null
    var content: String? = null

    init {
        this.title = title
        this.content = content
        this.cancelBtn = cancelBtn
        this.confirmBtn = confirmBtn
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_register)


        if(cColorStart!= -1){
            if(cColorEnd!= -1){
                findViewById<TagView>(R.id.btn_askDialog_cancel).setTagColors(intArrayOf(cColorStart,cColorEnd))
            }else{
                findViewById<TagView>(R.id.btn_askDialog_cancel).setTagColor(cColorStart)
            }
        }

        if (cancelBtnTextColor != Color.WHITE) {
            findViewById<TagView>(R.id.btn_askDialog_cancel).setTextColor(cancelBtnTextColor)
        }

        if (spannableStringTitle != null) {
            findViewById<TextView>(R.id.txt_askDialog_title).text=spannableStringTitle
        }else if (TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.txt_askDialog_title).visibility=View.GONE// 没有标题的情况
        } else {
            findViewById<TextView>(R.id.txt_askDialog_title).text = title
        }

        if (!TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.txt_askDialog_content).text=content
            if(!TextUtils.isEmpty(title)){
                // The message switches to start alignment once layout shows more than one line.
                // The listener removes itself after the first layout with at least one line.
                findViewById<TextView>(R.id.txt_askDialog_content).viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val lineCount: Int = findViewById<TextView>(R.id.txt_askDialog_content).getLineCount()

                        if (lineCount > 1) {
                            findViewById<TextView>(R.id.txt_askDialog_content).gravity=Gravity.START or Gravity.CENTER_VERTICAL
                        }

                        if (lineCount > 0) {
                            findViewById<TextView>(R.id.txt_askDialog_content).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })

            }
        } else {
            findViewById<TextView>(R.id.txt_askDialog_content).visibility=View.GONE
        }
        if (!TextUtils.isEmpty(cancelBtn)) {
            findViewById<TagView>(R.id.btn_askDialog_cancel).text=cancelBtn
        }

        // An empty cancel label hides the button, so an empty string gives a confirm-only prompt.
        if (TextUtils.isEmpty(cancelBtn)) {
            findViewById<TagView>(R.id.btn_askDialog_cancel).visibility=View.GONE
        }

        findViewById<TagView>(R.id.btn_askDialog_confirm).text=confirmBtn
        findViewById<TagView>(R.id.btn_askDialog_cancel).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_askDialog_confirm).setOnClickListener(this)
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }

    /**
     * The cancel and confirm buttons dismiss first only when callbackDismiss is set, then notify
     * the callback; the close view only dismisses.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_askDialog_cancel->{
                if (callbackDismiss){
                    dismiss()
                }
                callback?.onCancel()
            }
            R.id.btn_askDialog_confirm->{
                if (callbackDismiss){
                    dismiss()
                }
                callback?.onConfirm(Bundle())
            }
            R.id.iv_close->{
                dismiss()
            }
        }
    }

}
