/*
 * Animation callback that toggles the group_addGoods_groupNum group inside parentView by the
 * view's selected state: a selected view shows it at step 2, an unselected one hides it at step 0,
 * and every other step changes nothing.
 */
package com.shop.seller.goods.ui.multishop

import android.support.constraint.Group
import android.view.View
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R

class GroupNumAnimCallback(private val view: View, private val parentView: View) : ViewAnimCallback {
    override fun animUpdate(step: Int) {
        if (view.isSelected && step == 2) {
            parentView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.VISIBLE
        } else if (!view.isSelected && step == 0) {
            parentView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
        }
    }
}
