package com.dc.spannablehelper

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Collects the parts to restyle and sets the result on the TextView in [build].
 * (Stand-in for the SpannableHelper library's builder.)
 */
class SpannableBuilder {
    private var tv: TextView? = null
    private var content: String = ""
    private var textClickListener: TextClickListener? = null
    private val changeItemList = mutableListOf<ChangeItem>()

    fun setTextView(tv: TextView): SpannableBuilder {
        this.tv = tv
        return this
    }

    fun setContent(content: String): SpannableBuilder {
        this.content = content
        return this
    }

    fun addChangeItem(item: ChangeItem): SpannableBuilder {
        changeItemList.add(item)
        return this
    }

    fun setTextClickListener(listener: TextClickListener): SpannableBuilder {
        this.textClickListener = listener
        return this
    }

    fun build() {
        val textView = tv ?: return
        // Clickable parts need LinkMovementMethod to receive touches.
        if (changeItemList.any { it.click }) {
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = SpannableHelper.changeMultiPart(textView.context, content, changeItemList, textClickListener)
    }
}
