/*
 * Resets a spec view's height to wrap content when the animation reports progress 0, so the view
 * then sizes to its content.
 */
package com.shop.seller.goods.ui.mainstore

import android.view.View
import android.view.ViewGroup
import com.shop.seller.common.utils.ViewAnimCallback

class WrapContentHeightCallback(private val goodsSpecView: View) : ViewAnimCallback {
  override fun animUpdate(animProgressInt: Int) {
    if (animProgressInt == 0) {
      val lp = goodsSpecView.layoutParams
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
      // Reassigning layoutParams makes the view request a new layout with the changed height.
      goodsSpecView.layoutParams = lp
    }
  }
}
