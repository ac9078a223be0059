package com.shop.seller.http.bean;

import java.util.List;

/**
 * One province row of the full-reduction base data (FullSubActivityDataListBean.provinceList):
 * its name and its cities (each with its shops), as ActiveDataActivity lists them.
 */
public class ParentEntity {
    public String provinceName;
    public List<ChildEntity> cityList;
}
