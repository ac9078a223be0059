// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.entity.MultiItemEntity):
// an item of a BaseMultiItemQuickAdapter names its view type (registered with addItemType).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
