/*
 * Lists the suppliers the user has collected, page by page, with pull-to-refresh, load-more and an
 * empty-state view. page and size feed getfindCollectSupplier; refresh resets page to 1 and
 * replaces the contents of ImDistributorData, while load-more advances page and appends to it. The
 * adapter is built on that same list, so changes appear after notifyDataSetChanged. Tapping a row
 * opens SupplierStoreActivity with the supplier's id and the whole bean.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.ImDistributorAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 收藏的供应商列表
 *
 */
public class CollectionSupplierActivity extends BaseActivity {

    public ListView lv_listview;
    public SmartRefreshLayout smart_refresh;
    public ImDistributorAdapter imDistributorListAdapter;

    /**
     * Shared with the adapter by reference; its positions match the ListView positions used by the
     * click handler.
     */
    public List<ImDistrbutorBean.ListBean> ImDistributorData = new ArrayList<>();
    /**
     * 1-based number of the last requested page; size is the fixed page length of 10.
     */
    public int page = 1;
    public int size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_supplier);

        XStatusBarHelper.tintStatusBar(CollectionSupplierActivity.this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(CollectionSupplierActivity.this);

        findView();
        init();
        // The first load uses page 1 and clears the list, like a pull-to-refresh.
        loadData(true);
    }

    public final void findView() {
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
       }

    public final void init() {
        //分销商
        imDistributorListAdapter = new ImDistributorAdapter(this, ImDistributorData);
        lv_listview.setAdapter(imDistributorListAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData(true);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before the request; onFailure steps it back so the same page
                // is retried.
                page++;
                loadData(false);

            }
        });
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(CollectionSupplierActivity.this, SupplierStoreActivity.class);
                intent.putExtra("id", ImDistributorData.get(position).getId());
                // The cast requires ListBean to implement Serializable, otherwise it throws before
                // the activity starts.
                intent.putExtra("ImSupplierData", (Serializable) ImDistributorData.get(position));
                startActivity(intent);
            }
        });
    }

    public final void loadData(final boolean isrefresh) {
        MerchantClientApi.getHttpInstance().getfindCollectSupplier(page,size)
                .enqueue(new HttpCallBack<ImDistrbutorBean>(this, true) {
                    @Override
                    public void onSuccess(ImDistrbutorBean imDistrbutorBean, String code, String message) {
                        // Both are finished whichever gesture started the request, so one callback
                        // serves refresh and load-more.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Refresh replaces the list; load-more appends the new page, e.g. page 2
                        // adds items 11 to 20 after the first ten.
                        if (isrefresh) {
                            ImDistributorData.clear();
                        }
                        ImDistributorData.addAll(imDistrbutorBean.getList());
                        imDistributorListAdapter.notifyDataSetChanged();
                        // 空数据视图
                        if (ImDistributorData.size() == 0) {
                            lv_listview.setVisibility(View.GONE);
                            findViewById(R.id.ll_none).setVisibility(View.VISIBLE);
                        } else {
                            lv_listview.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_none).setVisibility(View.GONE);
                        }
                           }

                    @Override
                    public void onFailure(HttpFailedData httpFailedData) {
                        // Only load-more rolls back: if loading page 3 fails, page returns to 2
                        // and the next load-more asks for 3 again. A failed refresh keeps page at
                        // 1.
                        if (!isrefresh) {
                            page--;
                        }
                         smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                           }
                });
    }


}
