/*
 * Shows a paged list of full-reduction offers for one status code, loaded through
 * MerchantClientApi.fullReductionList into a FullReductionAdapter inside a SmartRefreshLayout.
 * onCreate restores the arguments, initview wires the list and the refresh listeners, and the
 * lazy-visibility hooks start loading. The first visible moment calls initdate directly; later
 * ones go through autoRefresh. A page-1 response replaces the list and a later page is appended,
 * and an empty first page shows a tip chosen by status code. The branch-store filter lives in a
 * static field that every instance reads when it builds a request.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

/**
 * Same paging scheme as CouponsFragment. Its status, view type and info bundle come from the
 * constructor, which also keeps them in the arguments.
 */
public class FullReductionFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public List<FullReductionBean.ShopFullSubListBean> list = new ArrayList<>();
    public FullReductionAdapter adapter;
    /**
     * Unlike CouponsFragment, the view type is a String here, and it is handed to the adapter
     * unchanged.
     */
    public String viewType = "";
    /**
     * page is 1-based: onRefresh resets it to 1, onLoadMore raises it first, and a failed later
     * page steps it back. size is fixed at 10.
     */
    public int page = 1, size = 10;
    public SmartRefreshLayout smart_refresh ;
    public LinearLayout no_layout;
    public String fullSubStatus;
    /**
     * Static. The constructor overwrites it, so all instances query with the value most
     * recently passed in.
     */
    public static String branchStoreId = "";
    public Bundle bundle;
    public TextView tv_spellgroup_tips;

    /**
     * The system uses this no-argument form when it recreates the fragment. It leaves
     * branchStoreId alone, so a recreated fragment queries with whatever static value is current.
     */
    public FullReductionFragment() {
        super();
    }

    /**
     * Status, view type and bundle are also kept in the arguments Bundle, so a fragment that the
     * system recreates through the no-arg constructor reads them back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public FullReductionFragment(String fullSubStatus, String viewType, String branchStoreId, Bundle bundle) {
        this.fullSubStatus = fullSubStatus;
        this.viewType = viewType;
        // branchStoreId is not put into the arguments, so onCreate cannot restore it; only the
        // static value carries it.
        FullReductionFragment.branchStoreId = branchStoreId;
        this.bundle = bundle;
        Bundle args = new Bundle();
        args.putString("fullSubStatus", fullSubStatus);
        args.putString("viewType", viewType);
        args.putBundle("info", bundle);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs non-null arguments. The four-argument constructor sets them, and the system
        // restores them on recreation.
        fullSubStatus = getArguments().getString("fullSubStatus");
        viewType = getArguments().getString("viewType");
        bundle = getArguments().getBundle("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fullreduction, container, false);
        // initview must run before any request, because the response callback uses the views and
        // the adapter that it assigns.
        initview(view);
        return view;
    }

    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onFirstUserVisible() {
        // page starts at 1, so the first visible load fetches the first page and takes the replace
        // path.
        initdate(true);
    }

    @Override
    public void onUserVisible() {
        // autoRefresh reaches the onRefresh listener, which resets page to 1 and reloads.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onUserInvisible() {
    }

    /**
     * It reads fullSubStatus from the field set in onCreate instead of re-reading the arguments,
     * and reads the branch store from the shared static field. The page and size go as strings,
     * for example "1" and "10".
     */
    public void initdate(boolean first) {
        MerchantClientApi.getHttpInstance().fullReductionList(
                fullSubStatus, "" + page, "" + size, branchStoreId).enqueue(
                new HttpCallBack<FullReductionBean>(getContext(), smart_refresh) {
                    @Override
                    public void onSuccess(FullReductionBean data, String message, String rspCode) {
                        data.toString();
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // A page above 1 comes only from load-more, so rows are appended, and the
                        // empty-state view is left as it was.
                        if (page > 1) {
                            adapter.addData(data.shopFullSubList, viewType);
                        } else {
                            adapter.setData(data.shopFullSubList, viewType);
                            if (data.shopFullSubList.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                                // Each of the three listed status codes selects its own tip text;
                                // an empty or unlisted status gets the generic one.
                                if ("2600".equals(fullSubStatus))
                                    tv_spellgroup_tips.setText("暂无未开始满减活动哦~");
                                else if ("2601".equals(fullSubStatus))
                                    tv_spellgroup_tips.setText("暂无进行中满减活动哦~");
                                else if ("2602".equals(fullSubStatus))
                                    tv_spellgroup_tips.setText("暂无已结束满减活动哦~");
                                else
                                    tv_spellgroup_tips.setText("暂无满减活动哦~");
                            }
                        }
                        // This is set after both branches, so every successful response passes the
                        // info bundle to the adapter.
                        adapter.setInfo(bundle);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // This undoes the onLoadMore increment. For example, a failed load of page
                        // 3 returns page to 2, so the next load-more retries page 3.
                        if (page > 1) {
                            page--;
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null when no view was created, because only initview assigns it.
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    public final void initview(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        // This stops the old adapter's timers before it is replaced when the view is rebuilt on
        // the same fragment object.
        if (adapter != null)
            adapter.cancelAllTimers();
        adapter = new FullReductionAdapter(getActivity(), list);
        recycler.setAdapter(adapter);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // initdate(false) and initdate(true) differ only in the flag; page alone decides
                // whether rows are appended or replaced.
                page++;
                initdate(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initdate(true);
            }
        });
        no_layout = (LinearLayout) view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = (TextView) view.findViewById(R.id.tv_spellgroup_tips);
    }
}
