/*
 * Handles the delete tap on one goods spec row of the own-goods form. Pre-sale goods
 * (advanceSaleFlag 1) are refused with a tips dialog. When only one row remains it is kept and
 * just collapsed. Otherwise the row is animated away and dropped from the activity's
 * specHolderList.
 */
package com.shop.seller.goods.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.shop.seller.common.utils.Util
import com.shop.seller.common.utils.specificationAnim
import com.shop.seller.goods.R

class GoodsSpecDeleteClickListener(private val holder: AddOwnGoodsActivity.GoodsSpecHolder) :
    View.OnClickListener {


    override fun onClick(v: View?) {

        if (holder.activity.advanceSaleFlag == 1) {
            // 商品预售期间不能修改商品规格
            holder.activity.showTipsDialog(holder.activity.getString(R.string.goods_in_advance_sell))
            return
        }

        // The size check keeps at least one spec row: the last one only loses its delete button
        // and its name frame shrinks by 50 dip, but the holder is never removed.
        if (holder.activity.specHolderList.size == 1) {
            // 第一个元素，只需要删除删除按钮，缩小EditText高度
            holder.itemView.findViewById<ImageButton>(R.id.btn_specificationItem_del).visibility = View.GONE
            val translationHeight = Util.dipToPx(holder.activity, 50).toInt()
            val view = holder.itemView.findViewById<FrameLayout>(R.id.layout_goodsSpec_specName)
            specificationAnim(false, translationHeight, arrayOf<View>(view))
        } else {
            // 删除item
            val translationHeight = holder.itemView.measuredHeight
            val recyclerView = holder.activity.findViewById<LinearLayout>(R.id.container_addGoods_specification)
            specificationAnim(
                false,
                translationHeight,
                arrayOf(holder.itemView),
                recyclerView
            )
            // The holder leaves the list right after the animation starts, so a later tap sees the
            // reduced size even while this row is still animating.
            holder.activity.specHolderList.remove(holder)
        }
    }
}
