/*
 * Shows merchant activities for one status string as a paged list in a vertical RecyclerView
 * backed by a ShopActivityPartAdapter. The status and an optional Bundle come through the
 * two-argument constructor, and requseDate reads branchStoreId from the Bundle before each
 * request. The first appearance calls requseDate directly and later appearances call autoRefresh.
 * Pull-to-refresh resets page to 1 and load-more advances it, and the success callback replaces
 * rows for page 1 and appends them otherwise.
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
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.ui.marketingcenter.adapter.ShopActivityPartAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @pageName：商家活动
 */

public class ShopActivityPartFragment extends BaseLazyFragment {

    public RecyclerView recycler;
    public SmartRefreshLayout smart_refresh;
    public List<ShopActivityBean.ActivityListBean> list = new ArrayList<>();
    public ShopActivityPartAdapter adapter;
    /**
     * 1-based page index; load-more raises it before the request and a failed load-more lowers it
     * again.
     */
    public int page = 1;
    public int size = 10;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Status code sent with each request and matched against three known values to choose the
     * empty-list message.
     */
    public String activityStatus;
    public Bundle bundle;
    /**
     * Starts empty and is overwritten from the bundle on each request when a bundle exists.
     */
    public String branchStoreId = "";

    public ShopActivityPartFragment() {
    }

    /**
     * Values are kept in fields rather than setArguments, which the lint suppression allows; an
     * instance the system rebuilds uses the no-argument constructor and has neither.
     */
    @SuppressLint("ValidFragment")
    public ShopActivityPartFragment(String activityStatus, Bundle bundle) {
        this.activityStatus = activityStatus;
        this.bundle = bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initview assigns the views and the adapter that requseDate and onUserVisible use, so it
        // runs before any load.
        View view = inflater.inflate(R.layout.fragment_shop_activity_part, container, false);

        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null when no view was created; otherwise its timers are cancelled.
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
        // First appearance: request the current page directly rather than through the refresh
        // layout.
        requseDate();
    }


    @Override
    public void onUserVisible() {
        // autoRefresh leads to onRefresh below, which resets page to 1 and reloads.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    public void requseDate() {
        // With a bundle, its branchStoreId replaces the field on every request; without one, the
        // field keeps its previous value.
        if (bundle != null)
            branchStoreId = bundle.getString("branchStoreId");
        // Page and size are sent as strings, for example "3" and "10" on the second load-more.
        MerchantClientApi.getHttpInstance().findShopActivityList(activityStatus, page + "", size + "", branchStoreId)
                .enqueue(new HttpCallBack<ShopActivityBean>(getContext(), smart_refresh) {
                    @Override
                    public void onSuccess(ShopActivityBean data, String code, String msg) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();

                        // Hidden at the start of every success, so a later response clears an
                        // empty view left by an earlier page-1 result.
                        no_layout.setVisibility(View.GONE);
                        // The bundle reaches the adapter before the rows are set or appended.
                        adapter.setInfo(bundle);
                        // page > 1 marks a load-more, whose rows are appended; page 1 replaces the
                        // list and is the only case that can show the empty view.
                        if (page > 1) {
                            adapter.addData(data.activityList);
                        } else {
                            adapter.setData(data.activityList);
                            if (data.activityList.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                                // Three known status codes each get their own message; any other
                                // value, null included, gets the generic text.
                                if ("2900".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无未开始商家活动哦~");
                                } else if ("2901".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无进行中商家活动哦~");
                                } else if ("2902".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无已结束商家活动哦~");
                                } else {
                                    tv_spellgroup_tips.setText("暂无商家活动哦~");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData errData) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Undo onLoadMore's increment: if page 2 fails, page returns to 1 and the
                        // next load-more asks for 2 again. Page 1 stays as it is.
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
        // If initview runs again, the old adapter's timers are stopped before it is replaced.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        adapter = new ShopActivityPartAdapter(getActivity(), list);
        recycler.setAdapter(adapter);


        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Both listeners only set page and call requseDate; onSuccess reads page to choose between
        // replace and append.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requseDate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requseDate();
            }
        });

        no_layout = view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
