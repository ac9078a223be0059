/*
 * Syncs one shop type's title section and preview card with its group-buy and cash-back state. It
 * reaches the activity through the observer given at construction. The title and preview views for
 * that shop type must already be set, since the !! calls throw a NullPointerException otherwise.
 */
package com.shop.seller.goods.ui.mainstore

import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.shop.seller.common.ui.view.TagView
import com.shop.seller.goods.R

class ShopPreviewUpdater(private val observer: GoodsDataObserver): (Boolean, Boolean, Boolean, String) -> Unit {
  override fun invoke(isDirectShop:Boolean, isGroup:Boolean, isCashBack:Boolean,
                             groupPersonCount:String) {
    val activity = observer.activity
    val shopTitleView = if (isDirectShop) activity.ownShopTitleView!! else activity.joinShopTitleView!!

    val previewContainer = if (isDirectShop) activity.ownShopPreviewView!! else activity.joinShopPreviewView!!

    // The selected state of the group-buy toggle follows isGroup.
    shopTitleView.findViewById<TextView>(R.id.txt_addGoods_teamOrder).isSelected = isGroup
    if (isGroup) {
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.VISIBLE
      // The same count fills the input and the preview label, e.g. "5" gives both the field text
      // and the formatted limit string.
      shopTitleView.findViewById<EditText>(R.id.et_addGoods_groupNum).setText(groupPersonCount)
      previewContainer.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.VISIBLE
      previewContainer.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.VISIBLE
      previewContainer.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).text = activity.getString(R.string.group_person_count_limit_placeholder, groupPersonCount)
    } else {
      // Turning the group-buy off hides the count row and the preview lines, but leaves the
      // field's old text in place.
      shopTitleView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
      previewContainer.findViewById<TextView>(R.id.tv_pricePreview_groupPrice).visibility = View.GONE
      previewContainer.findViewById<TextView>(R.id.tv_pricePreview_groupPerson).visibility = View.GONE
    }

    val redColor = ContextCompat.getColor(activity, R.color.red_font)
    val grayColor = ContextCompat.getColor(activity, R.color.gray_d)
    // Each tag is red when its option is on and gray when it is off.
    previewContainer.findViewById<TagView>(R.id.tag_pricePreview_group).setTagColor(if (isGroup) redColor else grayColor)
    previewContainer.findViewById<TagView>(R.id.tag_pricePreview_cashBack).setTagColor(if (isCashBack) redColor else grayColor)
  }
}
