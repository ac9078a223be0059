/*
 * Sends edits in a spec row's number fields to the preview render that matches the field and shop
 * type. The min, max and single price fields all refresh the same price preview.
 */
package com.shop.seller.goods.ui.mainstore

import android.text.Editable
import android.view.View
import com.shop.seller.common.wrapper.listener.NumberTextWatcher
import com.shop.seller.goods.R

class GoodsSpecPriceTextWatcher(private val holder: EditMainStoreOwnGoodsPriceActivity.GoodsSpecHolder,
  private  val isDirectShop: Boolean
): NumberTextWatcher.TextChangedListener{
  override fun afterTextChanged(v: View, s: Editable?) {
    // Edits in fields with any other id change no preview.
    when (v.id) {
      R.id.et_ownShopSpec_minPrice, R.id.et_ownShopSpec_maxPrice, R.id.et_ownShopSpec_price -> {
        holder.activity.renderPreviewPrice(isDirectShop)
      }
      R.id.et_ownShopSpec_groupPrice -> {
        holder.activity.renderPreviewGroupPrice(isDirectShop)
      }
      R.id.et_ownShopSpec_inventory -> {
        holder.activity.renderPreviewInventory(isDirectShop)
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    //do nothing
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    //do nothing
  }
}
