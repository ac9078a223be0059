/*
 * An image entry that can nest children, with isTitle marking heading rows.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TypeImageBean {
    public String imgName;
    public String imgUrl;
    public List<TypeImageBean> childrenList;
    public String id;
    public boolean isTitle = false;

    /**
     * Builds a heading row: only the name is set, and isTitle becomes true.
     */
    public TypeImageBean(String imgName) {
        this.imgName = imgName;
        this.isTitle = true;
    }

    public TypeImageBean() {

    }
}
