/*
 * Wraps one list of ParentEntity items under the name provinceList.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * 中台满减基础数据
 */
public class FullSubActivityDataListBean {

    public List<ParentEntity> provinceList;
}
