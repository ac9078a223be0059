/*
 * Converts dp to px by screen density, and gives several views one elevation through ViewCompat.
 */
package com.shop.seller.common.utils

import android.content.Context
import android.support.v4.view.ViewCompat
import android.util.TypedValue
import android.view.View

/**
 * dp 转 px
 */
fun dpToPx(context: Context, dp: Float): Float {
    // At density 2.0, 8dp gives 16px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

/**
 * 给多个控件设置同样的阴影高度（px）
 */
fun setViewElevation(views: Array<View>, elevation: Float) {
    for (view in views) {
        ViewCompat.setElevation(view, elevation)
    }
}
