/*
 * Shows presell activities for one status string as a paged list in a vertical RecyclerView backed
 * by a PreSellAdapter. The status and an optional Bundle come in through the two-argument
 * constructor; the Bundle supplies the branchStoreId sent with each request and is handed to the
 * adapter after each successful load. Loading is lazy: the first time the fragment becomes visible
 * it calls requseDate directly, and each later appearance triggers an auto-refresh.
 * Pull-to-refresh resets page to 1 and load-more advances it, and both end in requseDate, whose
 * callback replaces or appends rows depending on page.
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
import com.shop.seller.http.bean.PreSellActivityBean;
import com.shop.seller.ui.marketingcenter.adapter.PreSellAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售活动列表：未开始、进行中、已结束
 */
public class PresellFragment extends BaseLazyFragment {
    /**
     * Status code sent with every request and matched against three known values to choose the
     * empty-list message; it stays null when the no-argument constructor is used.
     */
    public String activityStatus;

    public RecyclerView recycler;
    public SmartRefreshLayout smart_refresh;
    /**
     * Initial row list handed to the adapter each time initview builds one.
     */
    public List<PreSellActivityBean.AdvanceSaleListBean> list = new ArrayList<>();
    public PreSellAdapter adapter;
    /**
     * 1-based page index; onLoadMore raises it before the request and a failed load-more lowers it
     * again, so it ends up naming the last page that loaded.
     */
    public int page = 1;
    public int size = 10;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Optional creator arguments, read for branchStoreId on each request and passed to the adapter
     * through setInfo after each success.
     */
    public Bundle bundle;

    public PresellFragment() {
    }

    /**
     * Arguments are kept in fields rather than set with setArguments, which the lint suppression
     * allows; an instance the system rebuilds goes through the no-argument constructor and gets
     * neither value.
     */
    @SuppressLint("ValidFragment")
    public PresellFragment(String activityStatus, Bundle bundle) {

        this.activityStatus = activityStatus;
        this.bundle = bundle;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initview has to run here, because requseDate and onUserVisible use smart_refresh,
        // no_layout and adapter, which it assigns.
        View view = inflater.inflate(R.layout.fragment_presell, container, false);

        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if no view was ever created; otherwise its timers are cancelled so they
        // stop with the fragment.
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
        // On the first appearance, load the current page (1 unless changed) directly rather than
        // through the refresh layout.
        requseDate();
    }


    @Override
    public void onUserVisible() {
        // autoRefresh ends in the onRefresh listener set in initview, which resets page to 1 and
        // reloads.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * 接口调用
     */
    public void requseDate() {
        // Page and size go out as strings, for example "2" and "10" after one load-more; with no
        // bundle an empty branchStoreId is sent.
        MerchantClientApi.getHttpInstance().findAdvanceSaleList(activityStatus, page + "", size + "", bundle != null ? bundle.getString("branchStoreId") : "")
                .enqueue(new HttpCallBack<PreSellActivityBean>(getContext(), smart_refresh) {
                    @Override
                    public void onSuccess(PreSellActivityBean data, String code, String msg) {
                        // Both finish calls run whichever gesture started the request, so neither
                        // the header nor the footer keeps spinning.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        no_layout.setVisibility(View.GONE);
                        // page > 1 means this response answers a load-more and is appended; page 1
                        // (first load or refresh) replaces the rows and is the only case that can
                        // show the empty view.
                        if (page > 1) {
                            adapter.addData(data.advanceSaleList);
                        } else {
                            adapter.setData(data.advanceSaleList);
                            if (data.advanceSaleList.size() != 0) {
                                no_layout.setVisibility(View.GONE);
                            } else {
                                no_layout.setVisibility(View.VISIBLE);
                                // Each of three known status codes gets its own message; any other
                                // status, null included, falls through to the generic text.
                                if ("9000".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无未开始预售活动哦~");
                                } else if ("9001".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无进行中预售活动哦~");
                                } else if ("9002".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无已结束预售活动哦~");
                                } else {
                                    tv_spellgroup_tips.setText("暂无预售活动哦~");
                                }
                            }
                        }
                        // setInfo runs after the rows are set, on every successful response.
                        adapter.setInfo(bundle);


                    }

                    @Override
                    public void onFailure(HttpFailedData errData) {
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Undo the increment from onLoadMore so the next load-more asks for the
                        // same page: if loading page 3 fails, page returns to 2 and the next
                        // attempt requests 3 again. Page 1 is never lowered.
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
        // If initview runs again for a new view, the old adapter's timers are stopped before that
        // adapter is replaced.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        adapter = new PreSellAdapter(getActivity(), list);
        recycler.setAdapter(adapter);


        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Both gestures call requseDate; only the page value differs, and onSuccess reads it to
        // choose between append and replace.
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
