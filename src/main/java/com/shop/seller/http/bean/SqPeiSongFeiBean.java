/*
 * Holds a communityCostType code, a communityCost amount and a list of ranged rows, each with
 * startOverKm and endEachKm bounds, a cost and a flag, all as Strings; in the sample each range
 * ends where the next begins, as in 0 to 3 then 3 to 6.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SqPeiSongFeiBean {
    /**
     * communityCostType : 1
     * communityCost : 24.00
     * communityCostList : [{"startOverKm":"0","endEachKm":"3","cost":"10","flag":0},
     * {"startOverKm":"3","endEachKm":"6","cost":"12","flag":1},
     * {"startOverKm":"6","endEachKm":"9","cost":"14","flag":0}]
     */
    public String communityCostType;
    public String communityCost;
    public List<CommunityCostListBean> communityCostList;

    public static class CommunityCostListBean {
        /**
         * startOverKm : 0
         * endEachKm : 3
         * cost : 10
         * flag : 0
         */
        public String startOverKm;
        public String endEachKm;
        public String cost;
        public String flag;
    }
}
