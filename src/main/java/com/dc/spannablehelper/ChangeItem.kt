package com.dc.spannablehelper

import android.graphics.drawable.Drawable

/**
 * One part of a text to restyle: its text, what to change (colour, size in px, or an icon id in
 * [value]), whether it is clickable, and whether every occurrence changes or only the first.
 * (Stand-in for the SpannableHelper library's class, which no registry serves.)
 */
class ChangeItem @JvmOverloads constructor(
    val partStr: String,
    val type: Type,
    val value: Int,
    val click: Boolean = false,
    val changeAllPlace: Boolean = true,
    val iconSize: Int = 0,
    val iconDrawable: Drawable? = null
) {
    enum class Type {
        SIZE,
        COLOR,
        ICON
    }
}
