/*
 * Holds a freight calculation result: the total cost plus the label and value pairs that make up
 * its breakdown, kept as display strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class CalculateFreightBean {

    /**
     * cost : 258.90
     * costDetailList : [{"leftText":"餐饮总额:","rightText":"?256.00"},{"leftText":"包装费:","rightText":"?2.90"}]
     */

    public String cost;
    public List<CostDetailListBean> costDetailList;

    /**
     * One breakdown row: leftText is the label and rightText is its value.
     */
    public static class CostDetailListBean {
        /**
         * leftText : 餐饮总额:
         * rightText : ?256.00
         */

        public String leftText;
        public String rightText;
    }
}
