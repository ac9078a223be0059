/*
 * Holds one community knight's contact details, rating, order and signing counts and status codes
 * as strings. It is Serializable, so it can be written to a Bundle or a stream.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * 社区骑士
 * <p>
 * empStatus 状态 0，在岗 1，离岗
 */
public class CommunityKnightsBean implements Serializable {

    public String empPhone;
    public String empRealname;
    public String signingCount;
    public String signingId;
    public String empTotalStar;
    public String orderCount;
    public String terminationCount;
    public String status;
    public String empId;
    public String empStatus;
}
