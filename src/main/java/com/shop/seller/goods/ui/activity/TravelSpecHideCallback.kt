/*
 * Animation callback for a travel spec holder: when animUpdate receives 0 it hides the holder's
 * delete icon and start-district divider with GONE, so they take no layout space; other values do
 * nothing.
 */
package com.shop.seller.goods.ui.activity

import android.view.View
import android.widget.ImageView
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R

class TravelSpecHideCallback(private val holder: AddTravelGoodsActivity.TravelSpecHolder) :
    ViewAnimCallback {

    override fun animUpdate(value: Int) {
        if (value == 0) {
            val deleteBtn = holder.itemView.findViewById<ImageView>(R.id.iv_travelSpecItem_del)
            deleteBtn.visibility = View.GONE
            val startDistrictLine =
                holder.itemView.findViewById<View>(R.id.line_travelSpecItem_startDistrict)
            startDistrictLine.visibility = View.GONE
        }
    }
}
