/*
 * Builds the DiffUtil comparison between two flattened views of a grouped classification list.
 * Each group becomes a header row, then, if expanded, its child rows, then possibly one trailing
 * extra row. The constructor runs handleFoldIndex on both lists to map every flat position to a
 * group index and a child index. The DiffUtil callbacks read those maps to find the beans:
 * areItemsTheSame matches by id, and areContentsTheSame compares name, count and expansion.
 */
package com.shop.seller.goods.callback

import android.support.v7.util.DiffUtil
import android.util.SparseArray
import com.shop.seller.common.utils.Util
import com.shop.seller.goods.http.bean.ShopClassificationBean

class DiffCallback(
    @JvmField val oldDataList: List<ShopClassificationBean>,
    @JvmField val newDataList: List<ShopClassificationBean>,
    @JvmField val modeChanged: Boolean,
    foldFlag: Int
) : DiffUtil.Callback() {

    /**
     * Flat position in the old list mapped to its group index in oldDataList; the child-row maps
     * use the same keys.
     */
    @JvmField val mOldSectionIndex = SparseArray<Int>()
    /**
     * Flat position mapped to a child index: -1 for a group header, -2 for a trailing extra row.
     */
    @JvmField val mOldItemIndex = SparseArray<Int>()
    @JvmField val mNewSectionIndex = SparseArray<Int>()
    @JvmField val mNewItemIndex = SparseArray<Int>()

    /**
     * The maps must be filled here, before DiffUtil asks for sizes, because both list sizes are
     * read from them.
     */
    init {
        handleFoldIndex(oldDataList, mOldItemIndex, mOldSectionIndex, foldFlag)
        handleFoldIndex(newDataList, mNewItemIndex, mNewSectionIndex, foldFlag)
    }

    /**
     * Counts flat rows, not groups. For example, one expanded group with 3 children plus a
     * trailing row, then one collapsed group, gives 1+3+1+1 = 6.
     */
    override fun getOldListSize(): Int = mOldItemIndex.size()

    override fun getNewListSize(): Int = mNewItemIndex.size()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldIndex = mOldItemIndex.get(oldItemPosition)
        val newIndex = mNewItemIndex.get(newItemPosition)
        val oldSectionIndex = mOldSectionIndex.get(oldItemPosition)
        val newSectionIndex = mNewSectionIndex.get(newItemPosition)
        val oldBean = oldDataList[oldSectionIndex]
        val newBean = newDataList[newSectionIndex]

        return when {
            // Rows of different kinds, or children at different indexes, never match, so a header
            // is never paired with a child.
            oldIndex != newIndex -> false // 子项下标不同
            // Any two trailing rows count as the same item, whichever group they belong to.
            oldIndex == -2 -> true // 分组末尾的附加项
            // Children match only if they share both index and id, so a child that moved to
            // another index is treated as removed and inserted.
            oldIndex != -1 -> oldBean.childrenList[oldIndex].id == newBean.childrenList[newIndex].id
            else -> oldBean.id == newBean.id
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // When the mode flag is set, every row reports changed content, so every matched row is
        // rebound.
        if (modeChanged) {
            return false
        }
        val oldIndex = mOldItemIndex.get(oldItemPosition)
        val newIndex = mNewItemIndex.get(newItemPosition)
        val oldSectionIndex = mOldSectionIndex.get(oldItemPosition)
        val newSectionIndex = mNewSectionIndex.get(newItemPosition)

        if (oldIndex == newIndex) {
            if (oldIndex == -2) {
                return true
            }
            val oldBean = oldDataList[oldSectionIndex]
            val newBean = newDataList[newSectionIndex]
            return if (oldIndex != -1) {
                oldBean.childrenList[oldIndex].classifyName == newBean.childrenList[newIndex].classifyName &&
                        oldBean.childrenList[oldIndex].goodsCount == newBean.childrenList[newIndex].goodsCount
            } else {
                // The header's content includes isExpanded, so expanding or folding a group
                // rebinds its header.
                oldBean.classifyName == newBean.classifyName &&
                        oldDataList[oldSectionIndex].isExpanded == newDataList[newSectionIndex].isExpanded &&
                        oldBean.goodsCount == newBean.goodsCount
            }
        }
        return false
    }

    companion object {
        /**
         * 计算每个列表位置对应的分组下标和子项下标（-1 为分组本身，-2 为分组末尾的附加项）
         */
        fun handleFoldIndex(
            list_adapter: List<ShopClassificationBean>,
            indexSparseArray: SparseArray<Int>,
            sectionSparseArray: SparseArray<Int>,
            foldFlag: Int
        ) {
            // The arrays are cleared so they can be refilled. append needs ascending keys, which
            // the increasing index guarantees.
            sectionSparseArray.clear()
            indexSparseArray.clear()
            var index = 0
            list_adapter.forEachIndexed { sectionIndex, classificationBean ->
                indexSparseArray.append(index, -1)
                sectionSparseArray.append(index, sectionIndex)
                index++
                if (classificationBean.isExpanded) {
                    // 子分类非空
                    if (!Util.isListEmpty(classificationBean.childrenList)) {
                        classificationBean.childrenList.forEachIndexed { itemIndex, subBean ->
                            indexSparseArray.append(index, itemIndex)
                            sectionSparseArray.append(index, sectionIndex)
                            index++
                        }
                    }
                    // 分组末尾的附加项
                    if (classificationBean.id != "all" && foldFlag == -100) {
                        indexSparseArray.append(index, -2)
                        sectionSparseArray.append(index, sectionIndex)
                        index++
                    }
                }
            }
        }
    }
}
