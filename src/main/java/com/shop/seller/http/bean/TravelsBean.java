/*
 * Holds a travels count and a list of entries, each with a name, buyerName, cover photo, like
 * count, id and a display date, all Strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TravelsBean {


    /**
     * travelsCount : 1
     * travelsList : [{"travelsName":"来啊造作","likeNumber":"0","id":"f0ff3e86da104724a2d399711275bf7b","createDate":"08月12日"}]
     */

    public String travelsCount;
    public List<TravelsListBean> travelsList;

    public static class TravelsListBean {
        /**
         * travelsName : 来啊造作
         * likeNumber : 0
         * id : f0ff3e86da104724a2d399711275bf7b
         * createDate : 08月12日
         */

        public String travelsName;
        /**
         * buyerName and coverPhoto are not in the sample item above.
         */
        public String buyerName;
        public String coverPhoto;
        public String likeNumber;
        public String id;
        public String createDate;
    }
}
