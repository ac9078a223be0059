/*
 * Tapping a ticker notice opens a tips dialog with its full text, using the observer's fragment
 * context.
 */
package com.shop.seller.ui.fragment

import android.view.View

import com.shop.seller.common.ui.pop.TipsDialog

class HomepageMessageClickListener(private val observer:HomepageInfoObserver<*>, private val messageContent:String?) : View.OnClickListener {
    override fun onClick(view: View) {
        TipsDialog(observer.fragment.context, messageContent, "我知道了").show()
    }
}
