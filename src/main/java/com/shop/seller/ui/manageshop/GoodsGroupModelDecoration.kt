/*
 * Sets the spacing around each goods-group item: every item gets a bottom and a left gap, and
 * every third item also gets a right gap.
 */
package com.shop.seller.ui.manageshop

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.shop.seller.common.utils.Util
import com.shop.seller.http.bean.ManageShopTourBaen

/**
 * 店铺装修模块适配器 商品组 自定义ItemDecoration
 */
class GoodsGroupModelDecoration(private val holder: ShopDecorationModelAdapter.GoodsGroupHolder, itemData: ManageShopTourBaen.DecorationComponentListBean) : RecyclerView.ItemDecoration() {
    private val bottomMargin = Util.dipToPx(holder.adapter.mContext, 12).toInt()
    private val itemMargin = Util.dipToPx(holder.adapter.mContext, 8).toInt()
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (outRect == null || view == null || parent == null)
        {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        // The +1 makes positions 1-based, so adapter position 2 gives pos 3 and that item gets the
        // right gap; NO_POSITION (-1) becomes 0 and gets it too.
        val pos = parent.getChildAdapterPosition(view) + 1
        outRect.bottom = bottomMargin
        outRect.left = itemMargin
        outRect.right = if (pos % 3 == 0) itemMargin else 0
    }
}
