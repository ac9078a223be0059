/*
 * Builds and shows a centered yes/no prompt with a title, a message, cancel and confirm buttons
 * and a close icon. Callers set the public fields, directly or through the chained AskHelper
 * builder, before the dialog is first shown, because onCreate reads them once to fill the layout.
 * Later changes to those fields are not applied to views that are already built. Taps on the
 * buttons go to onClick, which may dismiss and then reports to the inherited callback.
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
import android.widget.ImageView
import android.widget.TextView
import com.shop.seller.common.R
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.common.wrapper.BaseDialog

class AskDialog : BaseDialog, View.OnClickListener {

    /**
     * The value -1 means "no custom background" for the cancel button. Because Color.WHITE is also
     * -1 as an int, a white start or end color is treated as unset.
     */
    var cColorStart = -1
    var cColorEnd = -1
    var title: String? = null
    /**
     * White is the "leave as laid out" value for both text colors, so passing Color.WHITE keeps
     * the layout's own color.
     */
    var cancelBtnTextColor = Color.WHITE
    var confirmBtnTextColor = Color.WHITE
    var spannableStringTitle: SpannableString? = null

    var cancelBtn: String? = null
    var confirmBtn: String? = null
    var content: String? = null
    var contentSpannable: SpannableString? = null
    /**
     * When true, the matching button is hidden in onCreate; both default to shown.
     */
    var goneCancelBtn: Boolean=false
    var goneConfirmBtn: Boolean=false

    /**
     * Content stays null here, so the message view is hidden unless content is set before show.
     */
    constructor(context: Context) : super(context) {
        title = "提示"
        cancelBtn = this.context.resources.getString(R.string.cancel)
        confirmBtn = this.context.resources.getString(R.string.confirm)
    }

    constructor(context: Context, title: String, content: String) : super(context) {
        this.title = title
        this.content = content
        this.cancelBtn = this.context.resources.getString(R.string.cancel)
        this.confirmBtn = this.context.resources.getString(R.string.confirm)
    }

    /**
     * Labels are used as given; an empty cancel label keeps whatever text the layout defines.
     */
    constructor(
        context: Context,
        title: String,
        content: String,
        cancelBtn: String,
        confirmBtn: String
    ) : super(context) {
        this.title = title
        this.content = content
        this.cancelBtn = cancelBtn
        this.confirmBtn = confirmBtn
    }

    /**
     * Runs on the first show() and turns the fields into view state, so each field must be set
     * before that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ask)
        //dialog 参数设置
        setFullWindow(false, Gravity.CENTER)

        // For example, start red and end blue gives a two-color cancel background, while start red
        // and end -1 gives a single red color.
        if (cColorStart != -1) {
            if (cColorEnd != -1) {
                findViewById<TagView>(R.id.btn_askDialog_cancel).setTagColors(
                    intArrayOf(
                        cColorStart,
                        cColorEnd
                    )
                )
            } else {
                findViewById<TagView>(R.id.btn_askDialog_cancel).setTagColor(cColorStart)
            }
        }

        if (confirmBtnTextColor != Color.WHITE) {
            findViewById<TagView>(R.id.btn_askDialog_confirm).setTextColor(confirmBtnTextColor)
        }

        if (cancelBtnTextColor != Color.WHITE) {
            findViewById<TagView>(R.id.btn_askDialog_cancel).setTextColor(cancelBtnTextColor)
        }

        // The spannable title wins over the plain title; the title view is hidden only when
        // neither is set.
        if (spannableStringTitle != null) {
            findViewById<TextView>(R.id.txt_askDialog_title).text = spannableStringTitle
        } else if (TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.txt_askDialog_title).visibility = View.GONE// 没有标题的情况
            // Without a title, the message loses its padding so it sits at the top of the card.
            findViewById<TextView>(R.id.txt_askDialog_content).setPadding(0, 0, 0, 0)
        } else {
            findViewById<TextView>(R.id.txt_askDialog_title).text = title
        }
        if(goneCancelBtn){
            findViewById<TagView>(R.id.btn_askDialog_cancel).visibility=View.GONE
        }
        if(goneConfirmBtn){
            findViewById<TagView>(R.id.btn_askDialog_confirm).visibility=View.GONE
        }
        // Plain content wins over spannable content; if both are absent, the message view is
        // hidden.
        if (!TextUtils.isEmpty(content)) {
            findViewById<TextView>(R.id.txt_askDialog_content).text = content
            if (!TextUtils.isEmpty(title)) {
                // The line count is only known after layout, so a global-layout listener checks
                // it. For example, three lines switch the text to start-aligned, while one line
                // keeps the layout's gravity.
                findViewById<TextView>(R.id.txt_askDialog_content)
                    .viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val lineCount: Int = findViewById<TextView>(R.id.txt_askDialog_content).getLineCount()
                            if (lineCount > 1) {
                                findViewById<TextView>(R.id.txt_askDialog_content).setGravity(
                                    Gravity.START or Gravity.CENTER_VERTICAL
                                )
                            }
                            // The listener stays registered while the count is still 0, so it
                            // retries on the next layout pass and detaches after the first
                            // non-empty measurement.
                            if (lineCount > 0) {
                                findViewById<TextView>(R.id.txt_askDialog_content).getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this)
                            }
                        }
                    })


            }
        } else if (contentSpannable != null) {
            findViewById<TextView>(R.id.txt_askDialog_content).text = contentSpannable
        } else { // 没有提示语的情况
            findViewById<TextView>(R.id.txt_askDialog_content).visibility = View.GONE
        }
        // The confirm label below is always assigned, but the cancel label is assigned only when
        // it is non-empty.
        if (!TextUtils.isEmpty(cancelBtn)) {
            findViewById<TagView>(R.id.btn_askDialog_cancel).text = cancelBtn
        }
        findViewById<TagView>(R.id.btn_askDialog_confirm).text = confirmBtn
        findViewById<TagView>(R.id.btn_askDialog_cancel).setOnClickListener(this)
        findViewById<TagView>(R.id.btn_askDialog_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
    }

    /**
     * For both buttons, dismissal happens before the callback when callbackDismiss is set;
     * otherwise the dialog stays open and only the callback runs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_askDialog_cancel -> {
                if (callbackDismiss) {
                    dismiss()
                }
                callback?.onCancel()
            }
            R.id.btn_askDialog_confirm -> {
                if (callbackDismiss) {
                    dismiss()
                }
                // The confirm callback always receives a new, empty Bundle.
                callback?.onConfirm(Bundle())
            }
            // The close icon dismisses without notifying the callback.
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * 构造者构造
     *
     */
    class AskHelper(mContext: Context) {
        /**
         * Wraps a dialog built with the one-argument constructor, so it starts with the default
         * title and the resource cancel and confirm labels. Each setter writes one field and
         * returns this for chaining.
         */
        var askDialog: AskDialog = AskDialog(mContext)

        fun setTitle(title: String): AskHelper {
            askDialog.title = title
            return this
        }
        fun setTitle(title: SpannableString): AskHelper {
            askDialog.spannableStringTitle = title
            return this
        }
        

        fun setContent(content: String): AskHelper {
            askDialog.content = content
            return this
        }

        fun setSpannableContent(contentSpannable: SpannableString): AskHelper {
            askDialog.contentSpannable = contentSpannable
            return this
        }
        

        fun setConfirmBtnText(btnText: String): AskHelper {
            askDialog.confirmBtn = btnText
            return this
        }

        fun setCancelBtnText(btnText: String): AskHelper {
            askDialog.cancelBtn = btnText
            return this
        }

        fun setCallback(callback: BaseDialog.DialogBtnCallback): AskHelper {
            askDialog.callback = callback
            return this
        }

        fun setCancelAble(cancelable: Boolean): AskHelper {
            // Unlike the other setters, this applies to the dialog immediately instead of waiting
            // for onCreate.
            askDialog.setCancelable(cancelable)
            return this
        }

        /**
         * Pass -1 as endColor to get a single-color background.
         */
        fun setCancelBtnBgColor(startColor: Int, endColor: Int): AskHelper {
            askDialog.cColorStart = startColor
            askDialog.cColorEnd = endColor
            return this
        }

        fun setCancelBtnTextColor(color: Int): AskHelper {
            askDialog.cancelBtnTextColor = color
            return this
        }

        fun setConfirmBtnTextColor(color: Int): AskHelper {
            askDialog.confirmBtnTextColor = color
            return this
        }

        fun setGoneConfirmBtn(gone: Boolean): AskHelper{
            askDialog.goneConfirmBtn=gone
            return this
        }
        fun setGoneCancelBtn(gone: Boolean): AskHelper{
            askDialog.goneCancelBtn=gone
            return this
        }
        

        fun showAskDialog() {
            askDialog.show()
        }
        /**
         * show() runs onCreate on the first call, so forcing the cancel button visible afterwards
         * overrides goneCancelBtn for that showing.
         */
        fun showAskDialoggoneCancelBtn() {
            askDialog.show()
            askDialog.findViewById<TagView>(R.id.btn_askDialog_cancel).visibility=View.VISIBLE
        }

    }
}
