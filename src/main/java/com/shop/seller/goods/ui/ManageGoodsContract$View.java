package com.shop.seller.goods.ui;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.ui.BaseView;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.goods.http.bean.AllGoodsBean;
import com.shop.seller.goods.http.bean.OwnGoodsDetailBean;

import java.util.List;

/**
 * View side of the manage-goods screen.
 */
public interface ManageGoodsContract$View extends BaseView {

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
