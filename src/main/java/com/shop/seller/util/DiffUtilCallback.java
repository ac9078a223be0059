/*
 * Base DiffUtil callback holding old and new lists. Subclasses supply item identity, while sizes
 * and content comparison are fixed here.
 */
package com.shop.seller.util;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * 新旧数据差异计算
 */

public abstract class DiffUtilCallback<T> extends DiffUtil.Callback {

    public List<T> mOldDatas, mNewDatas;

    public DiffUtilCallback(List<T> mOldDatas, List<T> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so every item matched as the same is reported as changed and rebound.
        return false;
    }

}
