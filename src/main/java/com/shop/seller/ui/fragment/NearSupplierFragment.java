/*
 * Shows nearby suppliers in a paged list with pull-to-refresh and load-more, and opens a
 * supplier's store page on tap. onCreateView binds the views and the adapter. Every load goes
 * through loadData, which either replaces the list on refresh or appends a page. page is the
 * single shared cursor: refresh and onResume reset it to 1, load-more advances it, and a failed
 * load-more steps it back.
 */
package com.shop.seller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.goods.http.bean.ImDistrbutorBean;
import com.shop.seller.goods.ui.activity.SupplierStoreActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.adapter.ImDistributorAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearSupplierFragment extends BaseFragment {


    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so
     * notifyDataSetChanged sees the updates.
     */
    public List<ImDistrbutorBean.ListBean> ImDistributorData = new ArrayList<>();


    public View mView;
    public ListView lv_listview;
    public ImDistributorAdapter imDistributorListAdapter;
    /**
     * page is 1-based; size is the number of suppliers requested per call.
     */
    public int page = 1, size = 10;
    public SmartRefreshLayout smart_refresh;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_distributorsr, container, false);
        findView(mView);
        // init needs the views that findView looks up, so this order is required.
        init();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and replaces the list with the first page.
        page = 1;
        // Returning from SupplierStoreActivity therefore drops any pages loaded beyond the first.
        loadData(true);
    }

    public final void findView(View mView) {
        lv_listview = (ListView) mView.findViewById(R.id.lv_listview);
        smart_refresh = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
    }

    public final void init() {
        imDistributorListAdapter = new ImDistributorAdapter(getActivity(), ImDistributorData);
        lv_listview.setAdapter(imDistributorListAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first page. loadData(true) clears the list only once the response
                // arrives, so the old rows stay visible until then.
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request. A failed request gives the page back.
                page++;
                loadData(false);

            }
        });
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SupplierStoreActivity.class);
                // position indexes ImDistributorData directly, because this fragment adds no
                // header views to the ListView.
                intent.putExtra("id", ImDistributorData.get(position).getId());
                intent.putExtra("title", "附近供货商");
                // The cast requires ListBean to be Serializable; otherwise it throws
                // ClassCastException when the row is tapped.
                intent.putExtra("ImSupplierData", (Serializable) ImDistributorData.get(position));
                startActivity(intent);

            }
        });

    }

    public void loadData(final boolean isrefresh) {


        MerchantClientApi.getHttpInstance().getfindNearSupplier(page, size).enqueue(new HttpCallBack<ImDistrbutorBean>(getActivity(), true) {
            @Override
            public void onSuccess(ImDistrbutorBean data, String msg, String errorCode) {
                // Stops both indicators regardless of which one started the request.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                if (isrefresh) {
                    // Clearing happens only after a successful response, so a failed refresh keeps
                    // the old rows.
                    ImDistributorData.clear();
                }
                ImDistributorData.addAll(data.getList());
                imDistributorListAdapter.notifyDataSetChanged();

                // The empty view appears only when the combined list is empty, so an empty
                // load-more page keeps the existing rows visible.
                if (ImDistributorData.size() == 0) {
                    lv_listview.setVisibility(View.GONE);
                    mView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);

                } else {
                    lv_listview.setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {
                // A failure stops the indicators and gives back a failed load-more's page. The
                // list is left unchanged.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // The page > 1 guard keeps page from dropping below 1.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        });
    }


}
