/*
 * Shows a full-screen description of the shop homepage that only its close button can dismiss.
 * Both text blocks come from string resources and pass through changeColor, which hands the
 * [tS]/[tE] markers and two title drawables to SpannableUtil, then colours fixed phrases theme
 * blue on the result.
 */
package com.shop.seller.ui.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.shop.seller.R
import com.shop.seller.common.utils.SpannableUtil

class HomepageDescriptionDialog(context: Context):Dialog(context,R.style.MerchantNormalDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_homepage_description)
        // Back key and outside touches do not dismiss the dialog.
        setCancelable(false)
        window?.decorView?.setPadding(0,0,0,0)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        val titleDesc:String
        if ("0" == "1"){
            findViewById<TextView>(R.id.tv_descriptionDialog_title).text = "样板小店，同城电商"
            titleDesc = String.format(context.getString(R.string.homepage_description_top),"样板小店")
        }else{
            titleDesc = String.format(context.getString(R.string.homepage_description_top),"示例优选")
        }
        findViewById<TextView>(R.id.tv_descriptionDialog_content_top).text = changeColor(titleDesc)
        findViewById<TextView>(R.id.tv_descriptionDialog_content_bottom).text = changeColor(context.getString(R.string.homepage_description_bottom))
        findViewById<ImageButton>(R.id.btn_descriptionDialog_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * A listed phrase missing from the text simply gets no colour.
     */
    fun changeColor(s:String):SpannableString {
        val tempString = SpannableUtil.changePartTextToIcon(context, s, arrayOf("[tS]", "[tE]"), intArrayOf(R.drawable.ic_title_start,R.drawable.ic_title_end))

        return changePartTextColor(s,tempString, ContextCompat.getColor(context,R.color.theme_blue),
                "7大优势","1.免费创建店铺","2.独立的管理后台","3.多种营销方案",
                "4.多种扶持商家政策","5.用户体验好","6.多套店铺模板","7.不扣点、不提成")
    }

    /**
     * Offsets are found in str but spans go on spannableString, so both must share the same
     * offsets. Each part is searched case-sensitively from the end of its previous match: str
     * "xAyA" with part "A" colours [1,2) and [3,4). A part must be non-empty, since an empty match
     * leaves index unchanged. The passed object is changed and returned.
     */
    fun changePartTextColor(str:String,spannableString: SpannableString,color:Int, vararg parts: String):SpannableString{
        if (parts.isEmpty()){
            return spannableString
        }

        for (part in parts){
            var index = 0
            while (true){
                index = str.indexOf(part,index,false)
                if (index == -1){
                    break
                }
                index += part.length
                spannableString.setSpan(ForegroundColorSpan(color),index - part.length,index,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
