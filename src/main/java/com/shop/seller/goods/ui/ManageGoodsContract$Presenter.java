package com.shop.seller.goods.ui;

import android.os.Bundle;

import com.shop.seller.common.ui.BasePresenter;
import com.shop.seller.goods.http.bean.AllGoodsBean;

/**
 * Presenter for the manage-goods screen. The paging, filter and per-goods check calls are all
 * driven from here.
 */
public interface ManageGoodsContract$Presenter extends BasePresenter<ManageGoodsContract$View> {

    void refreshGoodsList();

    void loadMoreGoodsList();

    int currentPageNum();

    void setCurrentPageNum(int pageNum);

    /**
     * Pairs with restoreInstance, which receives the same Bundle.
     */
    void saveInstance(Bundle outState);

    void restoreInstance(Bundle saveState);

    /**
     * 设置过滤 id
     */
    void setFilterIds(String shopId, String goodsStatus, String goodsType);

    /**
     * These two ids are ints, unlike the String ids used elsewhere in this contract.
     */
    void refreshModifyGoodsList(int deleteId, int addId, boolean canJump);

    void loadMoreModifyGoodsList(int deleteId, int addId);

    /**
     * 查询商品信息
     *
     * @param goodsId        商品 id
     * @param sellerId       商家的 id
     * @param goodsSellType  商品类型
     * @param operationFlag  操作类型
     * @param askDeleteCount 若商品在商店中则要先询问再进行删除操作
     */
    void getSelfGoodsInfo(String goodsId, String sellerId, String goodsSellType, String operationFlag, int askDeleteCount);

    String getSelectShopFilterId();

    String getSelectGoodsTypeFilterId();

    String getSelectGoodsStatusFilterId();

    void checkCanBeSupply(AllGoodsBean.GoodsInfoBean data);

    void cancelSupply(AllGoodsBean.GoodsInfoBean data);

    void closeMessage(AllGoodsBean.GoodsInfoBean data, String message);

    /**
     * All seven arguments are Strings, including the prices and sales. Callers must keep this
     * order, because the compiler cannot catch a swap.
     */
    void checkCanModify(String goodsId, String sellerId, String goodsName, String monthlySales, String currentCost, String distributionCost, String goodsSellType);

    void checkCanDelete(AllGoodsBean.GoodsInfoBean data);

    void deleteGoods(AllGoodsBean.GoodsInfoBean goodsBean);

    void checkCanShelf(AllGoodsBean.GoodsInfoBean data);

    /**
     * The caller decides canUpdate and passes it in.
     */
    void checkCanUpdate(AllGoodsBean.GoodsInfoBean data, boolean canUpdate);
}
