/*
 * A filter type node whose children are TypeFilterBeans; selected starts false, and the
 * constructor stores the given child list as is.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TypeFilterBean {
    public String typeName;

    public String typeId;

    public boolean selected = false;

    public List<TypeFilterBean> secondTypeList;

    public TypeFilterBean(String typeName, String typeId, List<TypeFilterBean> secondTypeList) {
        this.typeName = typeName;
        this.typeId = typeId;
        this.secondTypeList = secondTypeList;
    }

}
