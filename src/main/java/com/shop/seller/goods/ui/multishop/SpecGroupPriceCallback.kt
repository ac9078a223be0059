/*
 * Animation callback that toggles the group_ownShopSpec_groupPrice group inside container. When
 * isShow is false, it hides the group at step 0. When isShow is true, it shows the group at step
 * 2. Every other step leaves the group as it is.
 */
package com.shop.seller.goods.ui.multishop

import android.support.constraint.Group
import android.view.View
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R

class SpecGroupPriceCallback(private val container: View, holder: AddMainStoreOwnGoodsActivity.GoodsSpecHolder, hasGroupPriceDis: Boolean,
                             private val isShow: Boolean) : ViewAnimCallback {
    override fun animUpdate(step: Int) {
        if (!isShow && step == 0) {
            container.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = View.GONE
        } else if (isShow && step == 2) {
            container.findViewById<Group>(R.id.group_ownShopSpec_groupPrice).visibility = View.VISIBLE
        }
    }
}
