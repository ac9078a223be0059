package com.dc.spannablehelper

/** Called with the clicked part's text. (Stand-in for the SpannableHelper library's interface.) */
interface TextClickListener {
    fun onTextClick(clickContent: String)
}
