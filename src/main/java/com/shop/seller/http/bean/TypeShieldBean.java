/*
 * A type tree node with children, a parent id, expansion and title flags, and String codes for
 * goods type and closing.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TypeShieldBean {
    public String typeName;

    public boolean isExpanded;

    public List<TypeShieldBean> childrenList;

    public String parentId;

    public boolean titleFlag = false;

    public String goodsType; //0 线上商品 1 非线上商品

    public String closeFlag; //0开启，1关闭

}
