/*
 * Holds the goods specs of an order that can be cancelled, as a server response maps them. It is
 * one list of per-spec rows, and each row carries goods and spec ids, names, image and count as
 * text, read through plain getters.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * The goods specs of an order that can be cancelled.
 */
public class GoodsSpecListBean {
    public List<CancelGoodsSpecListBean> cancelGoodsSpecList;

    public List<CancelGoodsSpecListBean> getCancelGoodsSpecList() {
        return cancelGoodsSpecList;
    }

    public static class CancelGoodsSpecListBean {
        public String goodsId;
        public String specId;
        public String goodsName;
        public String specName;
        public String goodsImg;
        /**
         * The count is text exactly as the server sends it, so it has to be parsed before any
         * arithmetic.
         */
        public String currentCount;

        public String getGoodsId() {
            return goodsId;
        }

        public String getSpecId() {
            return specId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSpecName() {
            return specName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getCurrentCount() {
            return currentCount;
        }
    }
}
