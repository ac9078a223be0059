/*
 * Animation callback that acts only at step 0, setting the spec view's height to WRAP_CONTENT;
 * reassigning layoutParams requests a new layout, so the view sizes to its content.
 */
package com.shop.seller.goods.ui.multishop

import android.view.View
import android.view.ViewGroup
import com.shop.seller.common.utils.ViewAnimCallback

class GoodsSpecHeightCallback(private val goodsSpecView: View) : ViewAnimCallback {
    override fun animUpdate(step: Int) {
        if (step == 0) {
            val layoutParams = goodsSpecView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            goodsSpecView.layoutParams = layoutParams
        }
    }
}
