/*
 * Shows one status tab of a paged full-reduction list. Its status and view type string come in
 * through the constructor, not through fragment arguments. initview sets up the list, the adapter
 * and the refresh layout. Pull-to-refresh resets page to 1 and load-more advances it, and both
 * call initdate, which sends the status, page, size and three store filters to
 * findMainStoreShopFullSubList. The first time the tab is visible it loads directly; later
 * visibility changes and refdate reload through autoRefresh. The bundle field is the filter
 * source: once setData fills it, its values override the ones refdate stored.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.ui.marketingcenter.adapter.FullReductionAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemFullReductionFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public FullReductionAdapter adapter;
    public List<FullReductionBean.ShopFullSubListBean> list = new ArrayList<>();
    public String fullSubStatus;
    public String viewType = "";
    public String branchStoreId = "";
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    public SmartRefreshLayout smart_refresh;
    public int page = 1;
    public int size = 10;
    public Bundle bundle;
    public String branchStoreType = "";
    public String cityCodeParam = "";

    public ItemFullReductionFragment() {
    }

    /**
     * The values are kept only in fields. An instance made through the no-argument constructor
     * starts with fullSubStatus null and viewType empty.
     */
    @SuppressLint("ValidFragment")
    public ItemFullReductionFragment(String string, String viewType) {
        fullSubStatus = string;
        this.viewType = viewType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullreduction, container, false);
        initview(view);
        return view;
    }

    /**
     * autoRefresh resets page to 1 through onRefresh and loads with these values. They replace a
     * bundle passed to setData before, so a cleared filter ("", "", "") stays clear.
     */
    public void refdate(String branchStoreId, String cityCodeParam, String branchStoreType) {

        this.bundle = null;
        this.branchStoreId = branchStoreId;
        this.cityCodeParam = cityCodeParam;
        this.branchStoreType = branchStoreType;
        smart_refresh.autoRefresh();
    }

    public void setData(Bundle choicebundle) {
        // Storing the bundle does not start a load; it takes effect at the next refresh, load-more
        // or visibility change.
        this.bundle = choicebundle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {
        // The first load runs initdate directly with page at 1 and no refresh animation.
        initdate(true);
    }

    @Override
    public void onUserVisible() {
        // Reloads through onRefresh, so page is reset to 1 before initdate runs.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onUserInvisible() {

        // Leaving the tab also reloads page 1 through autoRefresh.
        smart_refresh.autoRefresh();
    }

    public void initdate(boolean autoRefresh) {
        // A stored bundle overrides the values refdate set, on every load until refdate clears it.
        // Keys missing from the bundle give null filters.
        if (bundle != null) {
            branchStoreId = bundle.getString("branchStoreId");
            cityCodeParam = bundle.getString("selectGoodsTypeFilterId");
            branchStoreType = bundle.getString("selectGoodsStatusFilterId");
        }
        MerchantClientApi.getHttpInstance().findMainStoreShopFullSubList(fullSubStatus, page + "", size + "", cityCodeParam, branchStoreType, branchStoreId).enqueue(new HttpCallBack<FullReductionBean>(getContext(), smart_refresh) {
            @Override
            public void onSuccess(FullReductionBean data, String msg, String resp) {
                data.toString();
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // Page 1 replaces the rows and decides whether the empty view shows. Later pages
                // append and leave the empty view unchanged, so an empty page 2 keeps the rows
                // from page 1 on screen.
                if (page > 1) {
                    adapter.addData(data.shopFullSubList, viewType);
                } else {
                    adapter.setData(data.shopFullSubList, viewType);
                    if (data.shopFullSubList.size() != 0) {
                        no_layout.setVisibility(View.GONE);
                    } else {
                        no_layout.setVisibility(View.VISIBLE);
                        // Each of the three known status codes picks its own empty tip; any other
                        // status, including null, gets the generic tip.
                        if ("2600".equals(fullSubStatus)) {
                            tv_spellgroup_tips.setText("暂无未开始满减活动哦~");
                        } else if ("2601".equals(fullSubStatus)) {
                            tv_spellgroup_tips.setText("暂无进行中满减活动哦~");
                        } else if ("2602".equals(fullSubStatus)) {
                            tv_spellgroup_tips.setText("暂无已结束满减活动哦~");
                        } else {
                            tv_spellgroup_tips.setText("暂无满减活动哦~");
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // Takes back the increment from onLoadMore so the next load-more requests the same
                // page again. Page 2 fails and returns to 1, and a failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    public final void initview(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // When the view is recreated, the old adapter's timers are stopped before a new adapter
        // takes over the same list field.
        if (adapter != null)
            adapter.cancelAllTimers();
        adapter = new FullReductionAdapter(getActivity(), list);
        recycler.setAdapter(adapter);

        smart_refresh = view.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is bumped before the request; onFailure lowers it again if the load fails.
                page++;

                initdate(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initdate(true);
            }
        });
        no_layout = view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
