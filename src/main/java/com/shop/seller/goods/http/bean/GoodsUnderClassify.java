/*
 * Holds a goods count as a string and the goods listed under it; each entry adds an isChecked
 * flag, starting false, beside the response fields.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class GoodsUnderClassify {
    public String goodsCount;
    public List<GoodsUnderClassifyData> goodsList;

    public static class GoodsUnderClassifyData {
        public String goodsLogo;
        public String goodsName;
        public String goodsId;
        public String goodsSellType;
        public String currentCount;
        public String id;
        public boolean isChecked = false;
        public String operationFlag;

    }
}
