/*
 * Holds one travels entry with its id, name, cover photo, buyerName, likes, days, per-person
 * average and start text, plus an ordered list of parts, each a partFlag with content and a title.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TravelsDetailBean {
    /**
     * id : f0ff3e86da104724a2d399711275bf7b
     * travelsName : 来啊造作
     * likeNumber : 0
     * days : 1
     * perAverage : 100
     * startTime : 08月12日
     * travelsDetailList : [{"partFlag":"1","content":"预算费用包含多项空间实惠","title":"高效实惠省钱"},{"partFlag":"2","content":"轻松安排好机酒,攻略全覆盖","title":"万能手册随身携带"},{"partFlag":"3","content":"细致缜密严谨的地图绘制服务，利于捋顺思路","title":"你的大脑无需记忆"},{"partFlag":"5","content":"0.07"}]
     */

    public String id;
    public String travelsName;
    public String coverPhoto;
    public String buyerName;
    public String likeNumber;
    public String days;
    public String perAverage;
    public String startTime;
    public List<TravelsDetailListBean> travelsDetailList;

    public static class TravelsDetailListBean {
        /**
         * partFlag : 1
         * content : 预算费用包含多项空间实惠
         * title : 高效实惠省钱
         */
        public String partFlag;
        public String content;
        /**
         * The sample part with partFlag 5 has content but no title, so title can be null.
         */
        public String title;
    }
}
