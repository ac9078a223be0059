/*
 * Carries a list of goods, each with time windows and priced specs. Every class implements
 * Serializable so the whole tree can be serialized. Specs are Comparable: sorting orders them by
 * numeric activityPrice, with unparseable prices last and specName breaking ties.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GoodsTypeBean implements Serializable {

    public List<GoodsListBean> goodsList;

    public static class GoodsListBean implements Serializable {

        /**
         * goodsId : 1243452180051849218
         * goodsName : 电话圈2
         * goodsSellType : 0
         * currentCount : 2
         * activityGoodsStatus : 0
         * timeList : [{"startTime":1678156902000,"endTime":1678156902000},{"startTime":1678181400000,"endTime":1678181400000}]
         * specList : [{"specId":"1243452180051849218","specName":"2U8","activityPrice":0,"currentCost":5}]
         */
        public String goodsId;
        public String goodsName;
        public String goodsLogo;
        public String goodsSellType;
        public String currentCount;
        public String activityGoodsStatus;
        public List<TimeListBean> timeList;
        public List<SpecListBean> specList;
        /**
         * isClickable defaults to false and has no key in the sample above.
         */
        public boolean isClickable;

        public static class TimeListBean implements Serializable {
            /**
             * startTime : 1678156902000
             * endTime : 1678156902000
             */

            public String startTime;
            public String endTime;

        }

        public static class SpecListBean implements Serializable, Comparable<SpecListBean> {
            /**
             * specId : 1243452180051849218
             * specName : 2U8
             * activityPrice : 0
             * currentCost : 5
             */

            public String specId;
            public String specName;
            public String activityPrice;
            public String currentCost;

            @Override
            public int compareTo(SpecListBean o) {
                int c;
                if (o == null) {
                    return 0;
                }
                // Prices are compared as BigDecimal, not as text, so "9" sorts before "10"; a
                // plain string compare would put "10" first.
                BigDecimal price = parsePrice(activityPrice);
                BigDecimal otherPrice = parsePrice(o.activityPrice);
                if (price == null || otherPrice == null) {
                    // A null or non-numeric price sorts after every numeric one, and two such
                    // prices compare equal. A null o also compares equal.
                    return price == null ? (otherPrice == null ? 0 : 1) : -1;
                }
                // BigDecimal.compareTo ignores scale, so "5.0" and "5" tie and the order falls
                // through to specName.
                c = price.compareTo(otherPrice);
                if (c == 0) {
                    // When prices tie, both specName values must be non-null, because
                    // String.compareTo is called on them.
                    c = specName.compareTo(o.specName);
                }
                return c;
            }

            /**
             * Returns null instead of throwing: the BigDecimal constructor throws on null, empty
             * or non-numeric text, and the catch turns that into null, e.g. "abc" gives null and
             * "0" gives 0.
             */
            private static BigDecimal parsePrice(String price) {
                try {
                    return new BigDecimal(price);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }
}
