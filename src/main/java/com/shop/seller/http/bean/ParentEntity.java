package com.shop.seller.http.bean;

/**
 * One province row of the full-reduction base data (FullSubActivityDataListBean.provinceList).
 * No caller reads its members.
 */
public class ParentEntity {
}
