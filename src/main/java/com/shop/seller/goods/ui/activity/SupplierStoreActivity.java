/*
 * Shows a supplier's goods as a paged, pull-to-refresh list, with a header card for the supplier
 * when the caller passes one. onCreate reads the extras, fills the header, wires the adapter over
 * goodsData and starts the first load. The refresh layout's two callbacks move page and call
 * loadData. Its HTTP callback either replaces or extends goodsData and notifies the adapter. page,
 * goodsData and the adapter are shared by the listener, loadData and GoodsAdapter, so page must be
 * set before each loadData call.
 */
package com.shop.seller.goods.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.ManageGoodsApi;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.http.bean.SupplierStoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier's store: the supplier (extra "ImSupplierData" when the caller has it) and its goods,
 * paged. Extras: "id" the supplier, "title" the screen title.
 */
public class SupplierStoreActivity extends BaseActivity {
    /**
     * Null when the "id" extra is absent; sent unchanged with every page request.
     */
    public String supplierId;
    /**
     * 1-based page of the next or current request: refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it back.
     */
    public int page = 1;
    public int size = 10;
    /**
     * All rows loaded so far, in page order. A refresh empties it only once the new first page has
     * arrived, so the old rows stay on screen while the request runs.
     */
    public List<SupplierStoreBean.ListBean> goodsData = new ArrayList<>();
    public GoodsAdapter adapter;
    public SmartRefreshLayout smart_refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_store);
        supplierId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "供货商" : title);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The header is made visible only when this extra is present; otherwise ll_supplier keeps
        // the visibility its layout gives it.
        ImDistrbutorBean.ListBean supplier = (ImDistrbutorBean.ListBean) getIntent().getSerializableExtra("ImSupplierData");
        if (supplier != null) {
            findViewById(R.id.ll_supplier).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name)).setText(supplier.getShopName());
            ((TextView) findViewById(R.id.tv_time)).setText("营业时间" + supplier.getShopOpenTime());
            ((TextView) findViewById(R.id.txt_address)).setText(supplier.getShopAddress());
        }

        adapter = new GoodsAdapter();
        ((ListView) findViewById(R.id.lv_listview)).setAdapter(adapter);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: after pages 1 to 3 are loaded, pulling down sets page to 1 and
                // loadData(true) replaces the three pages with the new first page.
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadData asks for the next page, e.g. 2 becomes 3;
                // onFailure lowers it again if the request fails.
                page++;
                loadData(false);
            }
        });
        // First load runs as a refresh with page still 1, so the list starts from the first page.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Requests page number page with size rows for supplierId. isRefresh chooses whether the
     * answer replaces goodsData (true) or is appended to it (false).
     */
    public void loadData(final boolean isRefresh) {
        ManageGoodsApi.INSTANCE.instance().getfindSupplyGoods(supplierId, page, size)
                .enqueue(new HttpCallBack<SupplierStoreBean>(this, true) {
                    @Override
                    public void onSuccess(SupplierStoreBean data, String code, String message) {
                        // Both the refresh and the load-more state are ended because this one
                        // callback serves both gestures.
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                        if (isRefresh) {
                            // Cleared here, on success, and not before the request, so a failed
                            // refresh leaves the old rows in place.
                            goodsData.clear();
                        }
                        goodsData.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the merged list, not on the page just
                        // received: a load-more page with no rows keeps it hidden, while a refresh
                        // returning nothing shows it.
                        findViewById(R.id.ll_none).setVisibility(goodsData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        // Only a failed load-more is rolled back, so the next pull-up asks for the
                        // same page again. Example: a failed request for page 3 sets page to 2,
                        // and the next pull-up asks for 3 again. The page > 1 guard keeps page at
                        // least 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                    }
                });
    }

    /** The supplier's goods: logo, name, purchase price and monthly sales. */
    public class GoodsAdapter extends BaseAdapterWrapper<SupplierStoreBean.ListBean, GoodsAdapter.GoodsHolder> {
        /**
         * Built over the activity's goodsData, the list that loadData fills before calling
         * notifyDataSetChanged.
         */
        public GoodsAdapter() {
            super(SupplierStoreActivity.this, goodsData);
        }

        @Override
        public GoodsHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, as list rows require.
            return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplier_store_goods, parent, false));
        }

        @Override
        public void handleItemView(GoodsHolder holder, SupplierStoreBean.ListBean goods, int position) {
            HttpUtils.loadImage(mContext, goods.getGoodsLogo(), 0, 0, holder.logo);
            holder.name.setText(goods.getGoodsName());
            // The purchase price and monthly sales are shown as the server sends them, after a
            // fixed label.
            holder.cost.setText("进货价 " + goods.getDistributionCost());
            holder.sales.setText("月销量" + goods.getMonthlySales());
        }

        /**
         * Looks up the four row views once when the row is inflated, so handleItemView only sets
         * their content.
         */
        public class GoodsHolder extends BaseAdapterWrapper.BaseHolder {
            public ImageView logo;
            public TextView name, cost, sales;

            public GoodsHolder(View view) {
                super(view);
                logo = view.findViewById(R.id.iv_supplierGoods_logo);
                name = view.findViewById(R.id.tv_supplierGoods_name);
                cost = view.findViewById(R.id.tv_supplierGoods_cost);
                sales = view.findViewById(R.id.tv_supplierGoods_sales);
            }
        }
    }
}
