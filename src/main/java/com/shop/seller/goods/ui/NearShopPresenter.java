/*
 * Pages through a list of nearby distributors and feeds the results to the bound view; the request
 * carries only the page number and page size, with no goods id. refreshGoodsList and
 * loadMoreGoodsList set the shared pageNum and then call loadData, whose callback reads that
 * counter to replace or append rows and to roll it back on empty or failed pages. takeView must
 * run before any load, because loadData reads mView without checking it.
 */
package com.shop.seller.goods.ui;

import android.os.Bundle;
import android.view.View;

import com.shop.seller.common.Constants;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.ImSupplierBean;

public class NearShopPresenter implements MyDistributorsContract.Presenter {


    public MyDistributorsContract.View mView;

    /**
     * 1-based page counter shared by the loaders and the callback; a refresh followed by two
     * load-mores makes it 3.
     */
    public int pageNum;


    @Override
    public void takeView(MyDistributorsContract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void refreshGoodsList() {
        pageNum = 1;
        loadData(true);
    }

    @Override
    public void loadMoreGoodsList() {
        pageNum++;
        loadData(false);
    }

    public final void loadData(boolean isRefresh) {
        HttpCallBack<ImSupplierBean> callback = new HttpCallBack<ImSupplierBean>(mView.context(), false, mView.getRefreshLayout()) {
            @Override
            public void onSuccess(ImSupplierBean data, String msg, String code) {
                mView.getRefreshLayout().autoRefresh();
                // The counter is read when the response arrives, so page 1 replaces the rows and
                // any later page appends.
                if (pageNum == 1) {
                    mView.refreshGoodsList(data.getList());
                } else {
                    // an empty page does not count, so the next load asks for it again
                    if (Util.isListEmpty(data.getList())) {
                        pageNum--;
                    }
                    mView.loadMoreGoodsList(data.getList());
                }
                mView.SetScore(data.getSellerScore());
                // Empty-state switching follows the view's accumulated list rather than this page
                // alone.
                if (mView.getList().size() == 0) {
                    mView.getListView().setVisibility(View.GONE);
                    mView.getLinearLayoutNone().setVisibility(View.VISIBLE);
                } else {
                    mView.getListView().setVisibility(View.VISIBLE);
                    mView.getLinearLayoutNone().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // A failed load-more steps back so the next attempt retries that page; page 1
                // stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        };
        ManageGoodsApi.INSTANCE.instance().getfindNearDistributor(pageNum, Constants.pageSize).enqueue(callback);
    }

    /**
     * Nothing is kept across recreation, since the request depends only on the page counter.
     */
    @Override
    public void saveInstance(Bundle bundle) {
    }

    @Override
    public void restoreInstance(Bundle savedInstanceState) {
    }


}
