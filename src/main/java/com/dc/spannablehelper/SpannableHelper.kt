/*
 * Builds styled SpannableStrings by finding substrings in a text and attaching spans at their
 * positions. changePartTextColor colors the first match only, while changeMultiPart walks a list
 * of ChangeItem objects and styles either the first or every match of each one. For each match it
 * can add a click span that reports the matched text to a listener, plus a color, absolute size or
 * image span chosen by the item's type. with hands the content and TextView to a new
 * SpannableBuilder.
 */
package com.dc.spannablehelper

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

object SpannableHelper {
    /**
     * 开始设置
     */
    fun with(tv: TextView, content: String): SpannableBuilder {
        val builder = SpannableBuilder()
        builder.setContent(content)
        builder.setTextView(tv)
        return builder
    }

    /**
     * 修改字符串部分文字颜色工具类
     *
     * 1.content 需要改变颜色的全文字符串
     * 2.changeStr 需要改变颜色的文字部分字符串
     * 3.changeColor 需要改变的颜色
     */
    fun changePartTextColor(content: String, changeStr: String, changeColor: Int): SpannableString {
        //开始截取的位置
        val start = content.indexOf(changeStr)
        //字符串的长度
        val strLength = changeStr.length
        //结束截取的位置
        val end = start + strLength
        //将要修改的部分改为特殊色
        val spannableString = SpannableString(content)
        //顺着指定位置执行
        if (start != -1 && end != -1) {
            //根据传进来的字符串改变部分字符串的颜色
            spannableString.setSpan(ForegroundColorSpan(changeColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Example: content "Price 30" with changeStr "30" gives start 6 and end 8, so "30" is
        // colored; if changeStr is absent, start is -1 and the text comes back unstyled.
        return spannableString
    }

    /**
     * do your change by [ChangeItem] object
     * oh, and do the click event
     * u can write your operation into listener
     */
    fun changeMultiPart(context: Context, content: String, changeItems: List<ChangeItem>, listener: TextClickListener?): SpannableString {
        // All spans are set on this one SpannableString; with empty content or an empty item list
        // it is returned with no spans.
        val builder = SpannableString(content)
        if (!TextUtils.isEmpty(content) && changeItems.isNotEmpty()) {

            for (item in changeItems) {
                val partStr = item.partStr
                // 起始位置
                var start: Int
                // 截止位置
                var end: Int


                // 字符串的长度
                val strLength = partStr.length

                val indexes = mutableListOf<Int>()
                // 判断是否为全部修改所有包含项
                if (item.changeAllPlace) {
                    // 寻找字符串中指定位置
                    var index = -1

                    // Each search starts one past the last hit, so overlapping matches all count:
                    // "aa" in "aaa" gives 0 and 1. An empty partStr adds 0 once and stops.
                    do {
                        index = content.indexOf(partStr, index + 1)
                        if (index >= 0)
                            indexes.add(index)
                    } while (index >= 0 && partStr.isNotEmpty())

                } else
                    indexes.add(content.indexOf(partStr, -1))

                // In single mode, indexOf treats the -1 start as 0 and so finds the first match; a
                // missing text adds -1, which the check below skips.
                for (index in indexes) {
                    // 开始截取的位置
                    start = index
                    // 结束截取的位置
                    end = start + strLength
                    // 顺着指定位置执行
                    if (start != -1 && end != -1) {
                        if (item.click) {
                            // The click span removes the underline and passes the matched text to
                            // the listener; with a null listener a click does nothing.
                            builder.setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    listener?.onTextClick(partStr)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // item.value means a color int, a pixel size or a drawable resource id,
                        // depending on the type.
                        when (item.type) {
                            ChangeItem.Type.COLOR ->
                                // 根据传进来的字符串改变部分字符串的颜色
                                builder.setSpan(ForegroundColorSpan(item.value), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            ChangeItem.Type.SIZE ->
                                builder.setSpan(AbsoluteSizeSpan(item.value), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            // The image is drawn in place of the matched characters.
                            ChangeItem.Type.ICON ->
                                builder.setSpan(ImageSpan(context, item.value, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
        return builder
    }
}
