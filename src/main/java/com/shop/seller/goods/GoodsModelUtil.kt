/*
 * Picks the add-goods screen for the current account from CommonData when starting an own or
 * supply goods add.
 */
package com.shop.seller.goods

import android.content.Context
import android.content.Intent
import com.shop.seller.common.CommonData
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity
import com.shop.seller.goods.ui.activity.AddSupplyGoodsActivity
import com.shop.seller.goods.ui.activity.AddTravelGoodsActivity
import com.shop.seller.goods.ui.multishop.AddMainStoreOwnGoodsActivity
import com.shop.seller.goods.ui.multishop.AddMainStoreSupplyActivity

object GoodsModelUtil {

    fun getAddOwnGoodsIntent(context: Context): Intent {
        // The travel check comes first, so a travel account gets the travel screen even when
        // userType is "8802".
        return if (CommonData.isTravelAccount()) {
            Intent(context, AddTravelGoodsActivity::class.java)
        } else if ("8802" == CommonData.userType) {
            Intent(context, AddMainStoreOwnGoodsActivity::class.java)
        } else {
            Intent(context, AddOwnGoodsActivity::class.java)
        }
    }

    fun getAddSupplyGoodsIntent(context: Context): Intent {
        // There is no travel branch here; CopyGoodsInfo hides its supply button for travel
        // accounts.
        return if ("8802" == CommonData.userType) {
            Intent(context, AddMainStoreSupplyActivity::class.java)
        } else {
            Intent(context, AddSupplyGoodsActivity::class.java)
        }
    }
}
