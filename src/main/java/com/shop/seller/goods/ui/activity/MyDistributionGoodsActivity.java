/*
 * Shows the goods returned by ManageGoodsApi.findCollectGoods in a grid, loaded ten per page into
 * ImSupplierData, which backs the SupplierStoreAdapter. Pull-to-refresh resets to page 1 and
 * replaces the list, while load-more advances the page and appends to it. A failed load-more rolls
 * the page number back. Tapping an item opens GoodsDetailActivity through a link chosen by whether
 * the item is already distributor goods. A refreshEvent posted on EventBus with true reloads the
 * list from page 1.
 */
package com.shop.seller.goods.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.AutoGridView;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.SupplierStoreBean;
import com.shop.seller.goods.ui.adapter.SupplierStoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDistributionGoodsActivity extends BaseActivity {
    public AutoGridView gv_gridview;
    public SmartRefreshLayout smart_refresh;
    public SupplierStoreAdapter sellStoreAdapter;
    /**
     * The adapter draws from this same list instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    public List<SupplierStoreBean.ListBean> ImSupplierData = new ArrayList<>();
    /**
     * 1-based page index sent with each request; size is the page size sent alongside it.
     */
    public int page = 1;
    public int size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydistribution_goods);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        findView();
        init();
        // The first load runs as a refresh, so the list is cleared before the first page is added.
        loadListData(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void findView() {
        gv_gridview = findViewById(R.id.gv_gridview);
        smart_refresh = findViewById(R.id.smart_refresh);
    }

    public final void init() {
        // The adapter receives the same list instance that loadListData fills.
        sellStoreAdapter = new SupplierStoreAdapter(this, "", ImSupplierData);
        gv_gridview.setAdapter(sellStoreAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                page = 1;
                loadListData(true);
            }

            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onFailure undoes this: with page 3
                // loaded, a failed load-more moves to 4 and then back to 3.
                page = page + 1;
                loadListData(false);
            }
        });
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes ImSupplierData directly, so the grid must show the list in its
                // stored order.
                bundle.putString("goodsId", ImSupplierData.get(position).getId());
                bundle.putString("goodsSellType", ImSupplierData.get(position).goodsSellType);
                bundle.putString("sellerId", ImSupplierData.get(position).sellerId);
                bundle.putString("goodsStatus", ImSupplierData.get(position).getGoodsStatus());
                bundle.putString("operationFlag", ImSupplierData.get(position).getOperationFlag());
                bundle.putBoolean("showCollection", true);
                // Items that are not yet distributor goods use the "notAddSellGoodsInfo" link and
                // all others use "existSellGoodsInfo"; both open GoodsDetailActivity with the same
                // bundle.
                if (!ImSupplierData.get(position).isIsDistributorGoods()) {
                    HttpUtils.getUrlLink(MyDistributionGoodsActivity.this, "notAddSellGoodsInfo", "", bundle, GoodsDetailActivity.class);
                } else {
                    HttpUtils.getUrlLink(MyDistributionGoodsActivity.this, "existSellGoodsInfo", "", bundle, GoodsDetailActivity.class);
                }
            }
        });
    }

    public void refresh() {
        page = 1;
        loadListData(true);
    }

    public final void loadListData(final boolean isrefresh) {
        ManageGoodsApi.INSTANCE.instance().findCollectGoods(page+"",size+"").enqueue(new HttpCallBack<SupplierStoreBean>(this, true) {
            @Override
            public void onSuccess(SupplierStoreBean bean, String msg, String desc) {
                // Both finish calls run whichever gesture started the load, so both the refresh
                // header and the load-more footer stop.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // A refresh replaces the list and a load-more appends to it; for example, page 2
                // adds up to ten items after the first ten.
                if (isrefresh) {
                    ImSupplierData.clear();
                }
                ImSupplierData.addAll(bean.getList());
                sellStoreAdapter.notifyDataSetChanged();
                // An empty list after the update hides the grid and shows the ll_none placeholder;
                // otherwise the grid is shown and the placeholder hidden.
                if (ImSupplierData.size() == 0) {
                    gv_gridview.setVisibility(View.GONE);
                    findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                } else {
                    gv_gridview.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_none).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // Only a load-more rolls the page back; a failed refresh leaves page at 1 and
                // keeps the items already shown.
                if (!isrefresh) {
                    page = page - 1;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(refreshEvent  refreshEvent) {
        // A false flag does nothing.
        if (refreshEvent.refreshEvent){
            refresh();
        }

    }

    /**
     * Event carrying one flag; posting it with true makes any registered instance of this activity
     * reload from page 1.
     */
    public static class refreshEvent{
        public boolean refreshEvent;
        public refreshEvent(boolean refreshEvent){
            this.refreshEvent = refreshEvent;
        }
    }
}
