/*
 * ItemTouchHelper callback that allows drag reordering of RecyclerView items, with swiping turned
 * off, and forwards move and swipe events to a TouchCallback. getMovementFlags picks the drag
 * directions from the layout manager type and blocks items whose adapter position is listed in
 * disableIndex. The owner performs the actual data move in onMoved, and its return value tells
 * ItemTouchHelper whether the move happened.
 */
package com.shop.seller.common.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomTouchHelper extends ItemTouchHelper.Callback{

    public TouchCallback onItemTouchCallbackListener;
    /**
     * Adapter positions that cannot be dragged; null after the one-argument constructor, and an
     * empty array if the varargs constructor gets no positions.
     */
    public int[] disableIndex;

    public CustomTouchHelper(TouchCallback onItemTouchCallbackListener){
        this.onItemTouchCallbackListener=onItemTouchCallbackListener;
    }

    public CustomTouchHelper(TouchCallback onItemTouchCallbackListener, int... disableIndex){
        this.onItemTouchCallbackListener=onItemTouchCallbackListener;
        this.disableIndex = disableIndex;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A listed position returns no movement flags at all, so that item can neither be dragged
        // nor swiped.
        if (disableIndex != null)
            for (int i : disableIndex) {
                if (viewHolder.getAdapterPosition() == i)
                    return makeMovementFlags(0, 0);
            }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags, swipeFlags;
        // GridLayoutManager is tested first because it extends LinearLayoutManager; in the other
        // order, grids would fall into the linear branch and get only one axis.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else if (manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();
            // A vertical list drags up and down; a horizontal one drags left and right.
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            swipeFlags = 0;
        } else {
            // Any other layout manager gets no movement, so its items stay fixed.
            dragFlags = 0;
            swipeFlags = 0;
        }
        // Swipe flags are 0 on every path, so ItemTouchHelper does not start swipes from this
        // callback.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return onItemTouchCallbackListener.onMoved(recyclerView,viewHolder,target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemTouchCallbackListener.onSwiped(viewHolder,direction);

    }
    /**
     * 回调方法
     */
    public interface TouchCallback {

        /**
         * The return value is handed back to ItemTouchHelper as the result of onMove.
         */
        boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder srcPosition, RecyclerView.ViewHolder targetPosition);

        void onSwiped(RecyclerView.ViewHolder holder, int direction);
    }
}
