/*
 * Shows scan-to-pay offers for one status string as a paged list in a vertical RecyclerView backed
 * by a ScanToPayAdapter, inflated from the fragment_coupons layout. The status and an optional
 * Bundle arrive through the two-argument constructor. initdate sends the status, page, size and
 * branchStoreId to the merchant API; on success it gives the bundle to the adapter, then replaces
 * or appends rows. The first appearance calls initdate directly and later ones call autoRefresh,
 * while the refresh and load-more listeners set page before calling initdate.
 */
package com.shop.seller.ui.marketingcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

/**
 * @pageName：扫码买单
 */

public class ScanToPayFragment extends BaseLazyFragment {

    public RecyclerView recycler;
    public SmartRefreshLayout smart_refresh;
    public List<ScanToPayBean.PayByCodeListBean> list = new ArrayList<>();
    public ScanToPayAdapter adapter;
    /**
     * 1-based page index; load-more raises it before the request and a failed load-more lowers it
     * back, so it names the last page that loaded.
     */
    public int page = 1;
    public int size = 10;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Status code sent with every request and matched against three known values to choose the
     * empty-list message.
     */
    public String payByCodeStatus;
    public Bundle bundle;
    /**
     * Starts as the empty string, which is what requests send when no bundle was supplied.
     */
    public String branchStoreId = "";

    public ScanToPayFragment() {

    }

    /**
     * Arguments are kept in fields instead of setArguments, which the lint suppression allows; an
     * instance the system rebuilds uses the no-argument constructor and has neither value.
     */
    @SuppressLint("ValidFragment")
    public ScanToPayFragment(String payByCodeStatus, Bundle bundle) {
        this.payByCodeStatus = payByCodeStatus;
        this.bundle = bundle;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        // initview assigns smart_refresh, no_layout and adapter, which initdate and onUserVisible
        // use, so it has to run before either.
        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if no view was created; otherwise its timers are cancelled together with
        // the fragment.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onFirstUserVisible() {
        // First appearance: load the current page directly, without going through the refresh
        // layout.
        initdate();
    }

    @Override
    public void onUserVisible() {
        // autoRefresh leads to the onRefresh listener, which resets page to 1 before calling
        // initdate.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    public void initdate() {
        // branchStoreId is read again on every request, replacing the previous value. A fragment
        // the system rebuilt has no bundle and keeps the current value.
        branchStoreId = bundle != null ? bundle.getString("branchStoreId") : branchStoreId;
        // Numbers travel as strings: on first load page 1 and size 10 become "1" and "10".
        MerchantClientApi.getHttpInstance().findPayByCodeList(payByCodeStatus, page + "", size + "", branchStoreId)
                .enqueue(new HttpCallBack<ScanToPayBean>(getContext(), smart_refresh) {
                    @Override
                    public void onSuccess(ScanToPayBean data, String code, String msg) {
                        Log.d("!!!!!!!!!!!!!!!!!!!!", "");
                        // Both finish calls run whichever gesture started the request.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // The bundle reaches the adapter before setData or addData is called.
                        adapter.setInfo(bundle);
                        // A load-more response (page > 1) is appended and leaves no_layout as it
                        // was. Only a page-1 response replaces the rows and decides whether the
                        // empty view shows.
                        if (page > 1) {
                            adapter.addData(data.payByCodeList);
                        } else {
                            adapter.setData(data.payByCodeList);
                            if (data.payByCodeList.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                                // Each of three known status codes gets its own message; any other
                                // value, null included, gets the generic text.
                                if ("6300".equals(payByCodeStatus)) {
                                    tv_spellgroup_tips.setText("暂无未开始扫码买单优惠活动哦~");
                                } else if ("6301".equals(payByCodeStatus)) {
                                    tv_spellgroup_tips.setText("暂无进行中扫码买单优惠活动哦~");
                                } else if ("6302".equals(payByCodeStatus)) {
                                    tv_spellgroup_tips.setText("暂无已结束扫码买单优惠活动哦~");
                                } else {
                                    tv_spellgroup_tips.setText("暂无扫码买单优惠活动哦~");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData errData) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Roll back the load-more increment: if page 2 fails, page returns to 1
                        // and the next load-more requests 2 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    /*
     *实例化控件
     * */
    public final void initview(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // When a new view is built, the previous adapter's timers are stopped before it is
        // replaced.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        adapter = new ScanToPayAdapter(getActivity(), list);
        recycler.setAdapter(adapter);


        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Refresh and load-more share initdate; the page value they set decides in onSuccess
        // whether rows are replaced or appended.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initdate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initdate();
            }
        });

        no_layout = view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
