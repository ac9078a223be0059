package com.shop.seller.goods.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.ui.BasePresenter;
import com.shop.seller.common.ui.BaseView;
import com.shop.seller.goods.http.bean.ImSupplierBean;

import java.util.List;

/**
 * Contract of the supplier's shop lists (my distributors, nearby shops): a paged list with an
 * empty view and the supplier score.
 */
public interface MyDistributorsContract {

    interface Presenter extends BasePresenter<View> {

        void refreshGoodsList();

        void loadMoreGoodsList();

        void saveInstance(Bundle outState);

        void restoreInstance(Bundle saveState);
    }

    interface View extends BaseView {

        SmartRefreshLayout getRefreshLayout();

        ListView getListView();

        LinearLayout getLinearLayoutNone();

        List<ImSupplierBean.ListBean> getList();

        void refreshGoodsList(List<ImSupplierBean.ListBean> list);

        void loadMoreGoodsList(List<ImSupplierBean.ListBean> list);

        void SetScore(String score);
    }
}
