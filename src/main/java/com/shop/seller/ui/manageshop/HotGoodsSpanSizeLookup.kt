/*
 * Makes the first grid position span two columns and every later position one.
 */
package com.shop.seller.ui.manageshop

import android.support.v7.widget.GridLayoutManager

class HotGoodsSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 0)
            2
        else
            1
    }

}
