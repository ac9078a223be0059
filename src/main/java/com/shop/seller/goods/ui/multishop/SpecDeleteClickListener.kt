/*
 * Handles a click on a spec item's delete button in AddMainStoreOwnGoodsActivity. While
 * advanceSaleFlag is 1, it only shows a tips dialog. Otherwise the last remaining holder is kept
 * and only collapsed. Any other holder is animated against the direct or join spec container and
 * then removed from holderList, so that list's size decides the branch on the next click.
 */
package com.shop.seller.goods.ui.multishop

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

class SpecDeleteClickListener(private val holder: AddMainStoreOwnGoodsActivity.GoodsSpecHolder,
                              private val holderList: MutableList<Any>, private val isDirectShop: Boolean)
    : View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.activity.advanceSaleFlag == 1) {
            holder.activity.showTipsDialog(holder.activity.getString(R.string.goods_in_advance_sell))
        } else {
            //如果只剩下一个holder，不能删除
            if (holderList.size == 1) {
                holder.specItemView.findViewById<ImageButton>(R.id.btn_ownShopSpec_del).visibility = View.GONE
                val height = Util.dipToPx(holder.activity, 50).toInt()

                val animCallback = object : ViewAnimCallback {
                    override fun animUpdate(step: Int) {
                        // The specName group disappears only once the animation reports step 0,
                        // not when the click happens.
                        if (step == 0) {
                            holder.specItemView.findViewById<Group>(R.id.group_ownShopSpec_specName).visibility = View.GONE
                        }
                    }
                }
                specificationAnim(false, height, arrayOf<View>(holder.specItemView.findViewById<TextView>(R.id.tv_ownShopSpec_goodsNameTitle), holder.specItemView.findViewById<EditText>(R.id.et_ownShopSpec_name)), null, animCallback)
                holder.specItemView.postInvalidate()
            } else {
                var activity = holder.activity
                // isDirectShop picks which spec container is handed to the animation as the parent
                // view.
                val parentView = if (isDirectShop) (activity.findViewById<LinearLayout>(R.id.container_addGoods_directSpec)) else activity.findViewById<LinearLayout>(R.id.container_addGoods_joinSpec)
                specificationAnim(false, holder.specItemView.measuredHeight, arrayOf<View>(holder.specItemView), parentView)
                // remove matches by equals, so this holder leaves the list, and a click on any
                // remaining holder then sees the smaller size.
                holderList.remove(holder)
            }
        }

    }
}
