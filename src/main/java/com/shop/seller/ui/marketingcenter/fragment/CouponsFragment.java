/*
 * Shows a paged list of shop coupons for one status code, loaded through
 * MerchantClientApi.couponsList into a CouponsAdapter inside a SmartRefreshLayout. newInstance
 * stores the status, view type and an info bundle in the arguments, and each lifecycle hook reads
 * them back into fields before using them. initview wires the list and the refresh layout, whose
 * refresh and load-more listeners move the shared page counter and call initdate. The first
 * visible moment loads directly; later ones go through autoRefresh. The response callback replaces
 * or appends rows depending on the page, and shows an empty-state tip when the first page is
 * empty.
 */
package com.shop.seller.ui.marketingcenter.fragment;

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
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.ui.marketingcenter.adapter.CouponsAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseLazyFragment {
    /**
     * Handed to the CouponsAdapter in initview; the fragment never adds to it itself, and rows
     * reach the adapter only through setData and addData.
     */
    public List<CouponsListBean.ShopCouponListBean> list = new ArrayList<>();
    public RecyclerView recycler;
    public LinearLayout no_layout;
    public SmartRefreshLayout smart_refresh;
    /**
     * page is 1-based and is the only paging state: onRefresh sets it to 1, onLoadMore raises it
     * before the request, and a failed later page steps it back. size stays at 10 rows per
     * request.
     */
    public int page = 1, size = 10;
    public CouponsAdapter adapter;
    public String couponStatus;
    public int viewType = 0;
    public Bundle bundle;
    /**
     * Overwritten from the info bundle's "branchStoreId" entry on every request, so the "" default
     * is never sent; a missing key gives null.
     */
    public String branchStoreId = "";
    public TextView tv_spellgroup_tips;

    /**
     * The status is stored with putSerializable but read with getString, which works because a
     * String is Serializable.
     */
    public static CouponsFragment newInstance(String couponStatus, int viewType, Bundle bundle) {
        CouponsFragment spellGroupFragment = new CouponsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", couponStatus);
        bundle1.putInt("viewType", viewType);
        bundle1.putBundle("info", bundle);
        spellGroupFragment.setArguments(bundle1);
        return spellGroupFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        // initview only wires views and the adapter, so it can run before the arguments are read;
        // initdate needs both and runs later from the visibility hooks.
        initview(view);
        Bundle b = getArguments();
        couponStatus = b.getString("data");
        viewType = b.getInt("viewType");
        bundle = b.getBundle("info");
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is only set in initview, so it is null if no view was ever created.
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onFirstUserVisible() {
        Bundle b = getArguments();
        couponStatus = b.getString("data");
        viewType = b.getInt("viewType");
        bundle = b.getBundle("info");
        // The first visible moment requests page 1 directly, without the refresh animation.
        initdate();
    }

    @Override
    public void onUserVisible() {
        Bundle b = getArguments();
        couponStatus = b.getString("data");
        viewType = b.getInt("viewType");
        bundle = b.getBundle("info");
        // autoRefresh runs the layout's refresh, which reaches the onRefresh listener: page goes
        // back to 1 and initdate reloads the first page.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onUserInvisible() {
    }

    /**
     * Requests page number page of size rows for the current status and branch store, passing both
     * numbers as strings; for example, page 3 with size 10 sends "3" and "10". It re-reads the
     * arguments because the refresh listeners call it directly. It needs initview to have set
     * smart_refresh, adapter, no_layout and tv_spellgroup_tips.
     */
    public void initdate() {
        Bundle b = getArguments();
        couponStatus = b.getString("data");
        viewType = b.getInt("viewType");
        bundle = b.getBundle("info");
        branchStoreId = bundle.getString("branchStoreId");
        MerchantClientApi.getHttpInstance().couponsList(
                couponStatus, "" + page, "" + size, branchStoreId).enqueue(
                new HttpCallBack<CouponsListBean>(getContext(), smart_refresh) {
                    @Override
                    public void onSuccess(CouponsListBean data, String message, String rspCode) {
                        Log.d("!!!!!!!!!!!!!!!!!!!!", "");
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // A page above 1 can only come from load-more, so rows are appended.
                        // Otherwise this is a fresh first page that replaces the list and alone
                        // decides the empty state.
                        if (page > 1) {
                            adapter.addData(data.shopCouponList, viewType);
                        } else {
                            adapter.setData(data.shopCouponList, viewType);
                            if (data.shopCouponList.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                                // Each of the three listed status codes gets its own tip text; an
                                // empty or unlisted status falls through to the generic one.
                                if ("3000".equals(couponStatus))
                                    tv_spellgroup_tips.setText("暂无未开始优惠券活动哦~");
                                else if ("3001".equals(couponStatus))
                                    tv_spellgroup_tips.setText("暂无进行中优惠券活动哦~");
                                else if ("3002".equals(couponStatus))
                                    tv_spellgroup_tips.setText("暂无已结束优惠券活动哦~");
                                else
                                    tv_spellgroup_tips.setText("暂无优惠券活动哦~");
                            }
                        }
                        // This runs after both branches, so the adapter receives the info bundle
                        // on every successful response.
                        adapter.setInfo(bundle);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // This undoes the increment from onLoadMore. For example, from page 2
                        // load-more asks for 3; if that fails, page returns to 2, so the next
                        // load-more asks for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                }
        );
    }

    /**
     * This can run again when the view is recreated while the fragment object, and its adapter
     * field, survives.
     */
    public final void initview(View v) {
        recycler = (RecyclerView) v.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        // The previous adapter gets cancelAllTimers before the new one replaces it, so it is never
        // left running unreferenced.
        if (adapter != null)
            adapter.cancelAllTimers();
        adapter = new CouponsAdapter(getActivity(), getActivity(), list);
        recycler.setAdapter(adapter);
        smart_refresh = (SmartRefreshLayout) v.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so initdate asks for the next page;
                // onFailure lowers it again.
                page++;
                initdate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initdate();
            }
        });
        no_layout = (LinearLayout) v.findViewById(R.id.no_layout);
        tv_spellgroup_tips = (TextView) v.findViewById(R.id.tv_spellgroup_tips);
    }
}
