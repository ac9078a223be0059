/*
 * Handles the delete button of one spec row for either the direct or the franchise shop. The rows
 * live in holderList, which the activity also reads. When it holds a single row, that row is kept,
 * and only its delete button and name field collapse. Otherwise the row animates out of its
 * container and leaves the list, and the price, group-price and inventory previews are recomputed.
 */
package com.shop.seller.goods.ui.mainstore

import android.support.constraint.Group
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.goods.R

class GoodsSpecDeleteClickListener(private val holder: EditMainStoreOwnGoodsPriceActivity.GoodsSpecHolder,
                                   private val holderList: MutableList<EditMainStoreOwnGoodsPriceActivity.GoodsSpecHolder>,
                                   private val isDirectShop: Boolean
                                   ) : View.OnClickListener {
  override fun onClick(v: View) {
    // The last remaining row is never removed.
    if (holderList.size == 1) {
      val delBtn = holder.specItemView.findViewById<ImageButton>(R.id.btn_ownShopSpec_del)
      delBtn.visibility = View.GONE
      // The name title and field collapse over a 50dp height, with no container passed.
      specificationAnim(false, Util.dipToPx(holder.activity, 50).toInt(), arrayOf<View>(
          holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle),
          holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name)
      ), null, object : ViewAnimCallback {
        override fun animUpdate(animProgressInt: Int) {
          // Once progress reaches 0, the whole spec-name group is hidden.
          if (animProgressInt == 0) {
            holder.specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.GONE
          }
        }

      })
      holder.specItemView.postInvalidate()
    } else {
      val container: LinearLayout
      // The container must match the shop type, or the animation runs against the wrong list.
      if (isDirectShop) container = holder.activity.findViewById(R.id.container_editPrice_directSpec)
      else container = holder.activity.findViewById(R.id.container_editPrice_joinSpec)
      specificationAnim(false, holder.specItemView.measuredHeight, arrayOf(holder.specItemView), container)
      // The row is removed before the re-renders so the previews leave out its values.
      holderList.remove(holder)
      holder.activity.renderPreviewPrice(isDirectShop)
      holder.activity.renderPreviewGroupPrice(isDirectShop)
      holder.activity.renderPreviewInventory(isDirectShop)
    }
  }

}
