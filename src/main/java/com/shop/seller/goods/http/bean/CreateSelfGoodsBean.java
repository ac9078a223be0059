/*
 * Int switches and texts for the direct and franchise sides: which count, cost, type-edit and
 * checkbox controls show, plus labels and the goods type.
 */
package com.shop.seller.goods.http.bean;

public class CreateSelfGoodsBean {
    public String shopGoodsType;
    public int directShopGoodsTypeFlag;
    public int franchiseShopGoodsTypeFlag;
    public String shopGoodsTypeName;
    public String directText;
    public String franchiseText;

    public int showDirectCurrentCountFlag;
    public int showDirectCurrentCostFlag;
    public int showFranchiseCurrentCountFlag;
    public int showFranchiseCurrentCostFlag;
    public int editShopGoodsTypeFlag;
    public String shopGoodsTypeText;
    public int showCheckBoxFlag;
}
