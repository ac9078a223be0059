/*
 * Pages through the distributors of one goods id and feeds the results to the bound view. takeView
 * must run before loading, since loadData sends nothing without a view and context. The two
 * loaders set the shared pageNum, and the callback reads it to replace or append rows and to roll
 * it back on empty or failed pages.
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

public class MyDistributorsPresenter implements MyDistributorsContract.Presenter {


    public MyDistributorsContract.View mView;

    /**
     * Sent with every page request; restoreInstance falls back to an empty string when the key is
     * absent.
     */
    public String goodsId="";

    /**
     * 1-based page counter; after refresh and two load-mores it is 3, or 2 again if page 3 came
     * back empty.
     */
    public int pageNum;

    public void setGoodsId(String id) {
        goodsId=id;
    }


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
        // When no view or context is bound, no request goes out and pageNum keeps the value the
        // caller set.
        if (mView != null && mView.context() != null) {
            HttpCallBack<ImSupplierBean> callback = new HttpCallBack<ImSupplierBean>(mView.context(), false, mView.getRefreshLayout()) {
                @Override
                public void onSuccess(ImSupplierBean data, String msg, String code) {
                    mView.getRefreshLayout().autoRefresh();
                    // pageNum is read when the response arrives, so page 1 replaces the list and
                    // later pages append.
                    if (pageNum == 1) {
                        mView.refreshGoodsList(data.getList());
                    } else {
                        // an empty page does not count, so the next load asks for it again
                        if(Util.isListEmpty(data.getList())){
                            pageNum--;
                        }
                        mView.loadMoreGoodsList(data.getList());
                    }
                    mView.SetScore(data.getSellerScore());
                    // Visibility follows the view's whole accumulated list, so an empty later page
                    // keeps earlier rows shown.
                    if(mView.getList().size()==0){
                        mView.getListView().setVisibility(View.GONE);
                        mView.getLinearLayoutNone().setVisibility(View.VISIBLE);
                    }else {
                        mView.getListView().setVisibility(View.VISIBLE);
                        mView.getLinearLayoutNone().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(HttpFailedData data) {
                    // A failed load-more steps back so the next attempt asks for the same page;
                    // page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            };
            ManageGoodsApi.INSTANCE.instance().getfindDistributorPage(pageNum, Constants.pageSize,goodsId).enqueue(callback);
        }
    }

    @Override
    public void saveInstance(Bundle bundle) {
        // Stored under the same key that restoreInstance reads back.
        bundle.putString("goodsId", goodsId);
    }

    @Override
    public void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            goodsId=savedInstanceState.getString("goodsId","");
        }
    }


}
