/*
 * Supplies an ItemTouchHelper callback that lets only rows of view type 1 be dragged, and only
 * vertically. Swiping is off, and long-press dragging is disabled, so a drag starts only through
 * an explicit ItemTouchHelper.startDrag call. Subclasses decide what a move does in onMoved. The
 * dragged row's item view is marked selected while it moves and unmarked when the drag ends.
 */
package com.shop.seller.goods.callback

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

abstract class ShopClassifyDragHelper : ItemTouchHelper.Callback() {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // A move is passed on only when the target is also type 1. Otherwise false is returned, so
        // the dragged row never swaps with other row types.
        if (target != null && target.itemViewType == 1) {
            return onMoved(recyclerView, viewHolder, target)
        }
        return false
    }

    abstract fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                         target: RecyclerView.ViewHolder): Boolean

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var dragFlags = 0
        if (viewHolder != null) {
            if (viewHolder.itemViewType == 1) {
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
        }
        // Swipe flags are 0, so onSwiped is never invoked.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder?.itemView?.isSelected = false
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.isSelected = true
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // ItemTouchHelper reports the idle state with a null holder, so the dragged view's
        // selection is actually cleared here when it is released.
        viewHolder?.itemView?.isSelected = false
    }
}
