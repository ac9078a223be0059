/*
 * Shows one status tab of a paged scan-to-pay offer list. The status and an info bundle are given
 * through the constructor and kept in fields. initview sets up the list, the adapter and the
 * refresh layout. Pull-to-refresh resets page to 1 and load-more advances it, and both call
 * initdate, which requests findMainStorePayByCodeList with the status, page, size and three store
 * filters. The first visible moment loads directly, and later visits reload through autoRefresh.
 * Filters come from choicebundle when setData supplied one, otherwise from the fields refdate set.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.ui.marketingcenter.adapter.ScanToPayAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemScanToPayFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public ScanToPayAdapter adapter;
    public List<ScanToPayBean.PayByCodeListBean> list = new ArrayList<>();
    public SmartRefreshLayout smart_refresh;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    public int page = 1;
    public int size = 10;
    public String payByCodeStatus;
    public Bundle bundle;
    public String branchStoreId="";
    public String branchStoreType="";
    public String cityCodeParam="";
    public ItemScanToPayFragment() {
    }

    /**
     * The status and info bundle live only in fields. An instance built through the no-argument
     * constructor has a null status and a null info bundle.
     */
    @SuppressLint("ValidFragment")
    public ItemScanToPayFragment(String string,Bundle info) {
        payByCodeStatus=string;
        // This bundle is only handed to the adapter. Store filters come from refdate or choicebundle.
        bundle =info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the coupon layout, so it depends on the same recycler, smart_refresh, no_layout and
        // tv_spellgroup_tips ids that initview looks up.
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        initview(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter!=null)
            adapter.cancelAllTimers();
    }

    /**
     * autoRefresh reloads page 1 through onRefresh with these values. They replace a choicebundle
     * that setData supplied before, so a cleared filter ("", "", "") stays clear.
     */
    public void refdate(String branchStoreId, String cityCodeParam, String branchStoreType) {

        this.choicebundle=null;
        this.branchStoreId=branchStoreId;
        this.cityCodeParam=cityCodeParam;
        this.branchStoreType =branchStoreType;
        smart_refresh.autoRefresh();
    }
    public Bundle choicebundle;
    /**
     * Only stores the bundle; the next initdate reads the filters from it.
     */
    public void setData(Bundle choicebundle){
        this.choicebundle =choicebundle;
    }


    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {
        // The first load runs initdate directly, with page at its initial 1.
        initdate();
    }

    @Override
    public void onUserVisible() {
        // Returning to the tab reloads through onRefresh, so page is reset to 1 and appended pages
        // are dropped.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initdate() {
        // A stored choicebundle overrides the values refdate set, on every load until refdate
        // clears it. A missing key yields a null filter.
        if (choicebundle!=null){
            branchStoreId=choicebundle.getString("branchStoreId");
            cityCodeParam=choicebundle.getString("selectGoodsTypeFilterId");
            branchStoreType =choicebundle.getString("selectGoodsStatusFilterId");
        }
        MerchantClientApi.getHttpInstance().findMainStorePayByCodeList(payByCodeStatus,page+"",size+"",cityCodeParam,branchStoreType,branchStoreId).enqueue(new HttpCallBack<ScanToPayBean>(getContext(),smart_refresh) {
            @Override
            public void onSuccess(ScanToPayBean data, String msg, String resp) {
                Log.d("!!!!!!!!!!!!!!!!!!!!","");
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // The info bundle reaches the adapter on every successful load, before the rows
                // are set or appended.
                adapter.setInfo(bundle);
                // Page 1 replaces the rows and decides the empty view. Later pages append without
                // touching the empty view. No view type is passed here, unlike in the other lists.
                if (page>1){
                    adapter.addData(data.payByCodeList);
                }else {
                    adapter.setData(data.payByCodeList);
                    if (data.payByCodeList.size()!=0){
                        no_layout.setVisibility(View.GONE);
                    }else {
                        no_layout.setVisibility(View.VISIBLE);
                        // The three known status codes each get their own empty tip; any other
                        // status, including null, gets the generic tip.
                        if ("6300".equals(payByCodeStatus)){
                            tv_spellgroup_tips.setText("暂无未开始扫码买单优惠活动哦~");
                        }else if ("6301".equals(payByCodeStatus)){
                            tv_spellgroup_tips.setText("暂无进行中扫码买单优惠活动哦~");
                        }else if ("6302".equals(payByCodeStatus)){
                            tv_spellgroup_tips.setText("暂无已结束扫码买单优惠活动哦~");
                        }else {
                            tv_spellgroup_tips.setText("暂无扫码买单优惠活动哦~");
                        }
                    }
                }

            }
            @Override
            public void onFailure(HttpFailedData failedData) {
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // Reverts the increment from onLoadMore, so the next load-more retries the same
                // page. Going from page 1 to 2 and failing leaves page at 1 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public final void initview(View view) {
        recycler =view. findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A recreated view builds a new adapter, so the old adapter's timers are stopped first;
        // the list field carries over to the new adapter.
        if (adapter!=null)
            adapter.cancelAllTimers();
        adapter = new ScanToPayAdapter(getActivity(), list);
        recycler.setAdapter(adapter);

        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request and lowered again in onFailure.
                page++;
                initdate();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initdate();
            }
        });
        no_layout = view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = view.findViewById(R.id.tv_spellgroup_tips);
    }


}
