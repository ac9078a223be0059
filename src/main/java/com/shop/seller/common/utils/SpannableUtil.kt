/*
 * Builds SpannableStrings from plain text by attaching image, color or size spans to substrings.
 * The icon and color helpers mark every non-overlapping occurrence from left to right, while the
 * size helper styles only the first occurrence. changeFloatTextSize extracts the fractional part
 * and passes it to changePartTextSize.
 */
package com.shop.seller.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

object SpannableUtil {
  /**
   * 将指定的文字片段用图片替代
   * changeStr 将要替换的字符串
   * iconId 需要改变的图标
   */
  fun changePartTextToIcon(context: Context, content: String, changeStr: String, iconId: Int): SpannableString {
    val spannableString = SpannableString(content)
    // An empty search string would make indexOf return startIndex forever, so it is rejected
    // before the loop.
    if (TextUtils.isEmpty(changeStr)) return spannableString

    var startIndex = 0 //开始查找的位置
    while (true) {
      val index: Int = content.indexOf(changeStr, startIndex)
      if (index == -1) break
      // Resuming after the match keeps spans from overlapping: searching "aaa" for "aa" marks only
      // indices 0 to 2.
      startIndex = index + changeStr.length
      spannableString.setSpan(
          ImageSpan(context, iconId, ImageSpan.ALIGN_BASELINE),
          index, index + changeStr.length, //开始和结束
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //前后都不包含
      )
    }

    return spannableString
  }

  /**
   * 将指定的文字片段用图片替代
   * changeStrArray 将要替换的字符串["￥","￥"]
   * iconIdArray 需要改变的图标[R.drawable.xxxx1,R.drawable.xxx2]
   */
  fun changePartTextToIcon(context: Context,content: String, changeStrArray: Array<String>, iconIdArray: IntArray): SpannableString {
    val spannableString = SpannableString(content)
    // Each string in changeStrArray is paired with the icon at the same index in iconIdArray.
    if (changeStrArray.isEmpty() || iconIdArray.isEmpty()) return spannableString
    for (j in changeStrArray.indices) {
      if (changeStrArray[j].isEmpty()) continue
      var startIndex = 0 //开始查找的位置
      while (true) {
        val index: Int = content.indexOf(changeStrArray[j], startIndex)
        if (index == -1) break
        startIndex = index + changeStrArray[j].length
        spannableString.setSpan(
            ImageSpan(context, iconIdArray[j], ImageSpan.ALIGN_BASELINE),
            index, index + changeStrArray[j].length, //开始和结束
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //前后都不包含
        )
      }
    }
    return spannableString
  }

  /**
   * 改变文字的颜色
   */
  @JvmStatic
  fun changePartTextColor(content: String, color: Int, vararg changeStrs: String): SpannableString {
    val spannableString = SpannableString(content)
    if (changeStrs.isEmpty()) return spannableString

    // Each string is searched independently, and an empty one is skipped so the scan cannot loop
    // forever.
    for (limitStr in changeStrs) {
      if (limitStr.isEmpty()) continue
      var startIndex = 0 //开始查找的位置
      while (true) {
        val index: Int = content.indexOf(limitStr, startIndex)
        if (index == -1) break
        startIndex = index + limitStr.length
        // An inclusive start means text later inserted right before a match also takes the color;
        // text inserted after the match does not.
        spannableString.setSpan(
            ForegroundColorSpan(color),
            index, index + limitStr.length, //开始和结束
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE //前部分包含，尾部分不包含
        )
      }
    }
    return spannableString
  }

  /**
   * 改变部分文字大小
   */
  @JvmStatic
  fun changePartTextSize(content: String, changeStr: String, fontSize: Int): SpannableString {
    // Only the first occurrence is resized; for content "12.50" and changeStr ".50", the span
    // covers indices 2 to 5.
    val changeStart = content.indexOf(changeStr)
    val changeEnd = changeStart + changeStr.length
    val spannableString = SpannableString(content)
    spannableString.setSpan(
        AbsoluteSizeSpan(fontSize),
        changeStart,
        changeEnd,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE //前部分包含，尾部分不包含
    )
    return spannableString
  }

  /**
   * 改变小数部分文字大小
   */
  @JvmStatic
  fun changeFloatTextSize(content: String, smallFontSize: Int): SpannableString {
    // Any exception while splitting or building the span falls back to the unstyled text.
    try {
      if (content.contains(".")) {
        // Splitting on a literal dot makes parts[1] the text between the first and second dot, so
        // "99.9" shows ".9" in the small size.
        val parts = content.split("\\.".toRegex()).toTypedArray()
        return changePartTextSize(content, ".${parts[1]}", smallFontSize)
      }
      return SpannableString(content)
    } catch (e: Exception) {
      return SpannableString(content)
    }
  }
}
