package com.shop.seller.http.bean;

import java.util.List;

/**
 * Buyers' goods assessments: the filter tabs with their counts and one page of assessments.
 */
public class UserEvaluateBean {
    public List<GoodsAssessTypeListBean> goodsAssessTypeList;
    public List<GoodsAssessListBean> goodsAssessList;

    /**
     * One filter tab: its label, the number of assessments and the assessType it filters by.
     */
    public static class GoodsAssessTypeListBean {
        public String type;
        public String lable;
        public String count;
    }

    public static class GoodsAssessListBean {
        public String buyerName;
        public String buyerLogo;
        public String createDate;
        /**
         * Stars 1..5 as text.
         */
        public String assessScore;
        public String assessText;
        public String assessPic1;
        public String assessPic2;
        public String assessPic3;
        public String goodsName;
        public String specName;
    }
}
