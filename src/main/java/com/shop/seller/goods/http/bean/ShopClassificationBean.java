/*
 * Models a shop category tree in which each node holds its children in childrenList, alongside
 * local view state for expansion, mode and selection. cloneData walks the tree and builds a full
 * recursive copy.
 */
package com.shop.seller.goods.http.bean;

import com.shop.seller.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopClassificationBean implements Serializable {

    /**
     * id : 1108694682903212032
     * sellerId : 1
     * classifyName : 12
     * parentId : 0
     * sortIndex : 0
     * childFlag : 0
     * goodsCount : 0
     * childrenList :
     */

    public String id;
    public String sellerId;
    public String classifyName;
    public String parentId;
    public String sortIndex;
    public String childFlag;
    public int goodsCount;
    /**
     * Starts as true, so a newly built node counts as expanded until something changes it.
     */
    public boolean isExpanded = true;
    public List<ShopClassificationBean> childrenList;

    // ----本地数据----
    /**
     * 模式：表现模式
     */
    public int modeType = -100;

    /**
     * 是否被选中
     */
    public boolean isSelect = false;

    /**
     * Copies the data fields and isExpanded, then clones each child recursively, so a three-level
     * tree comes back as three levels of new nodes. modeType and isSelect are not copied, so the
     * copy starts with -100 and false. When Util.isListEmpty reports no children, the copy gets a
     * fresh empty list.
     */
    public ShopClassificationBean cloneData() {
        ShopClassificationBean bean = new ShopClassificationBean();
        bean.id = this.id;
        bean.goodsCount = this.goodsCount;
        bean.sellerId = this.sellerId;
        bean.sortIndex = this.sortIndex;
        bean.childFlag = this.childFlag;
        bean.classifyName = this.classifyName;
        bean.parentId = this.parentId;
        bean.isExpanded = this.isExpanded;
        List<ShopClassificationBean> childrenList = new ArrayList<>();
        if (!Util.isListEmpty(this.childrenList)) {
            for (ShopClassificationBean item : this.childrenList) {
                childrenList.add(item.cloneData());
            }
            bean.childrenList = childrenList;
        } else {
            bean.childrenList = new ArrayList<>();
        }
        return bean;
    }
}
