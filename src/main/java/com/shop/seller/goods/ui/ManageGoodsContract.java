package com.shop.seller.goods.ui;

import android.os.Bundle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.ui.BasePresenter;
import com.shop.seller.common.ui.BaseView;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.goods.http.bean.AllGoodsBean;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;
import java.util.List;

/**
 * Contract of the manage-goods list: the presenter and the view it drives.
 */
public interface ManageGoodsContract {

    /**
     * Presenter for the manage-goods screen. The paging, filter and per-goods check calls are all
     * driven from here.
     */
    interface Presenter extends BasePresenter<View> {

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
         * 查询商品信息 (same order as the goods service: record id, sell type, goods id, operation flag)
         *
         * @param askDeleteCount 若商品在商店中则要先询问再进行删除操作
         */
        void getSelfGoodsInfo(String id, String goodsSellType, String goodsId, String operationFlag, int askDeleteCount);

        String getSelectShopFilterId();

        String getSelectGoodsTypeFilterId();

        String getSelectGoodsStatusFilterId();

        void checkCanBeSupply(AllGoodsBean.GoodsInfoBean data);

        void cancelSupply(AllGoodsBean.GoodsInfoBean data);

        void closeMessage(AllGoodsBean.GoodsInfoBean data, String message);

        /**
         * All seven arguments are Strings: the comma-joined record ids, distribution goods ids, goods
         * names and sell types, then the page type, the batch mode and the comma-joined operation
         * flags. Callers must keep this order, because the compiler cannot catch a swap.
         */
        void checkCanModify(String ids, String distributionGoodsIds, String goodsNames, String goodsSellTypes, String tabType, String buttonType, String operationFlags);

        void checkCanDelete(AllGoodsBean.GoodsInfoBean data);

        void deleteGoods(AllGoodsBean.GoodsInfoBean goodsBean);

        void checkCanShelf(AllGoodsBean.GoodsInfoBean data);

        /**
         * The caller decides canUpdate and passes it in.
         */
        void checkCanUpdate(AllGoodsBean.GoodsInfoBean data, boolean canUpdate);
    }

    /**
     * View side of the manage-goods screen.
     */
    interface View extends BaseView {

        /**
         * Exposes the refresh layout itself, which ties this contract to SmartRefreshLayout.
         */
        SmartRefreshLayout getRefreshLayout();

        int getListCount();

        /**
         * 返回当前的界面类型
         */
        int pageType();

        void refreshGoodsList(List<AllGoodsBean.GoodsInfoBean> beans);

        void loadMoreGoodsList(List<AllGoodsBean.GoodsInfoBean> beans);

        String getSearchGoodsName();

        void askDelGoods(AllGoodsBean.GoodsInfoBean goodsBean);

        void closeMsg(AllGoodsBean.GoodsInfoBean data, String message);

        void editGoodsInfo(AllGoodsBean.GoodsInfoBean goodsBean);

        void showAddSupplyPriceDialog(OwnGoodsDetailBean ownGoodsDetailBean);

        void showEditSupplyPriceDialog(OwnGoodsDetailBean.GoodsInfoBean dataOfUpdatePrice);

        void onModifyResult(String modifyResult);

        /**
         * Title, message and both button labels are all Strings in this fixed order, so the compiler
         * cannot catch a swap.
         */
        void showAskDialog(String title, String message, String okStr, String cancelStr, BaseDialog.DialogBtnCallback dialogBtnCallback);

        void showTip(String tip);
    }
}
