/*
 * Animation callback for a travel spec view that, when animUpdate receives 0, makes the view's
 * delete icon and start-district divider visible; every other value leaves the view untouched.
 */
package com.shop.seller.goods.ui.activity

import android.view.View
import android.widget.ImageView
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R

class FirstSpecShowCallback(private val firstSpecView: View) : ViewAnimCallback {

    override fun animUpdate(value: Int) {
        if (value == 0) {
            val deleteBtn = firstSpecView.findViewById<ImageView>(R.id.iv_travelSpecItem_del)
            deleteBtn.visibility = View.VISIBLE
            val startDistrictLine =
                firstSpecView.findViewById<View>(R.id.line_travelSpecItem_startDistrict)
            startDistrictLine.visibility = View.VISIBLE
        }
    }
}
