/*
 * Shows the group-buy person-count Group in parentView when v is selected and progress reaches 2,
 * and hides it when v is unselected and progress is 0.
 */
package com.shop.seller.goods.ui.mainstore

import android.support.constraint.Group
import android.view.View

import com.shop.seller.common.utils.ViewAnimCallback
import com.shop.seller.goods.R

/**
 * 团购数量展开选择动画
 * @param v view对应控件
 * @param parentView 各自规格的布局组
 */
class GroupNumAnimCallback(private val v: View, private val parentView: View) : ViewAnimCallback {
    /**
     * Any other pairing of selection state and progress leaves the Group's visibility unchanged.
     */
    override fun animUpdate(progress: Int) {
        // 更新团购人数view可见性
        if (v.isSelected && progress == 2) {
            parentView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.VISIBLE
        } else if (!v.isSelected && progress == 0) {
            parentView.findViewById<Group>(R.id.group_addGoods_groupNum).visibility = View.GONE
        }
    }
}
