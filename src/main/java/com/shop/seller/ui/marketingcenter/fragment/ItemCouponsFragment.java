/*
 * Shows one status tab of a paged coupon list. The status code, a view type and an info bundle
 * come in through the fragment arguments that newInstance builds. initview sets up the list, the
 * adapter and the refresh layout. Pull-to-refresh resets page to 1 and load-more advances it, and
 * both then call initdate, which sends the status, page, size and three store filters to
 * findMainStoreShopCouponList. The first time the tab becomes visible, initdate loads directly;
 * later visits and refdate reload through autoRefresh. Filters come from choicebundle when setData
 * has given one, otherwise from the fields refdate last set.
 */
package com.shop.seller.ui.marketingcenter.fragment;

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
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.ui.marketingcenter.adapter.CouponsAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemCouponsFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public CouponsAdapter adapter;
    public List<CouponsListBean.ShopCouponListBean> list = new ArrayList<>();
    public SmartRefreshLayout smart_refresh;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    public int page = 1;
    public int size = 10;
    public String couponStatus;
    public int viewType = 0;
    public Bundle bundle;
    public String branchStoreId="";
    public String branchStoreType="";
    public String cityCodeParam="";
    /**
     * Packs the status, view type and info bundle into the fragment arguments so they come back
     * with the fragment. The status is stored with putSerializable and read back with getString,
     * which works because the value is a String.
     */
    public static ItemCouponsFragment newInstance(String s , int i, Bundle bundle) {
        ItemCouponsFragment fragment = new ItemCouponsFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("data", s);
        arguments.putInt("viewType", i);
        arguments.putBundle("info",bundle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        // initview does not use the arguments, so it can run before they are read here.
        initview(view);
        Bundle arguments = getArguments();
        couponStatus = arguments.getString("data");
        viewType = arguments.getInt("viewType");
        bundle = arguments.getBundle("info");

        return view;
    }

    /**
     * autoRefresh triggers onRefresh, which resets page to 1 and reloads with these values. They
     * replace a bundle that setData supplied before, so a cleared filter ("", "", "") stays clear.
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
     * When set, this bundle supplies the store and filter values for every later load, until
     * refdate is given new ones.
     */
    public void setData(Bundle choicebundle){
        // Storing the bundle does not start a load; its values are used from the next initdate on.
        this.choicebundle =choicebundle;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers when the fragment is destroyed; adapter stays null only if no
        // view was ever created.
        if (adapter!=null)
        adapter.cancelAllTimers();

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstUserVisible() {

        Bundle arguments = getArguments();
        couponStatus = arguments.getString("data");
        viewType = arguments.getInt("viewType");
        bundle = arguments.getBundle("info");

        // The first load calls initdate directly with page still at its initial 1, without going
        // through autoRefresh.
        initdate();
    }

    @Override
    public void onUserVisible() {
        Bundle arguments = getArguments();
        couponStatus = arguments.getString("data");
        viewType = arguments.getInt("viewType");
        bundle = arguments.getBundle("info");

        // Later visits reload through autoRefresh, which fires onRefresh and so resets page to 1
        // before initdate runs; a list that had been loaded to page 3 comes back with page 1 only.
        smart_refresh.autoRefresh();
    }

    public void initdate() {
        Bundle arguments = getArguments();
        couponStatus = arguments.getString("data");
        viewType = arguments.getInt("viewType");
        bundle = arguments.getBundle("info");
        // A stored choicebundle overrides the values refdate set, on every load until refdate
        // clears it. A key missing from the bundle gives null, and that null goes into the request
        // as the filter.
        if (choicebundle!=null){
            branchStoreId=choicebundle.getString("branchStoreId");
            cityCodeParam=choicebundle.getString("selectGoodsTypeFilterId");
            branchStoreType =choicebundle.getString("selectGoodsStatusFilterId");
        }
        // page and size go out as decimal strings, for example "2" and "10".
        MerchantClientApi.getHttpInstance().findMainStoreShopCouponList(couponStatus, page + "", size + "", cityCodeParam, branchStoreType, branchStoreId).enqueue(new HttpCallBack<CouponsListBean>(getContext(), smart_refresh) {
            @Override
            public void onSuccess(CouponsListBean data, String msg, String resp) {
                Log.d("!!!!!!!!!!!!!!!!!!!!", "");
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // Page 1 replaces the adapter rows and decides whether the empty view shows. Later
                // pages only append and leave the empty view as it was, so an empty page 3 does
                // not bring up the empty tip.
                if (page > 1) {
                    adapter.addData(data.shopCouponList,viewType);
                } else {
                    adapter.setData(data.shopCouponList,viewType);
                    if (data.shopCouponList.size() != 0) {
                        no_layout.setVisibility(View.GONE);
                    } else {
                        no_layout.setVisibility(View.VISIBLE);
                        // Each of the three known status codes gets its own empty tip; any other
                        // status, including null, falls through to the generic tip.
                        if ("3000".equals(couponStatus)){
                            tv_spellgroup_tips.setText("暂无未开始优惠券活动哦~");
                        }else if ("3001".equals(couponStatus)){
                            tv_spellgroup_tips.setText("暂无进行中优惠券活动哦~");
                        }else if ("3002".equals(couponStatus)){
                            tv_spellgroup_tips.setText("暂无已结束优惠券活动哦~");
                        }else {
                            tv_spellgroup_tips.setText("暂无优惠券活动哦~");
                        }
                    }
                }
                // After each successful load, and after the rows are set, the info bundle is
                // handed to the adapter.
                adapter.setInfo(bundle);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                smart_refresh.finishLoadMore(); // 完成上拉加载动作
                smart_refresh.finishRefresh();// 完成下拉刷新动作
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page again. From page 1, load-more sets page to 2, and a failure here puts
                // it back to 1. A failed refresh leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public final void initview(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A recreated view gets a new adapter, so the old adapter's timers are stopped first. The
        // same list field is handed to each new adapter.
        if (adapter!=null)
        adapter.cancelAllTimers();
        adapter = new CouponsAdapter(getActivity(),getActivity(), list);
        recycler.setAdapter(adapter);

        smart_refresh =view. findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request, and onFailure steps it back if the request
                // fails.
                page++;
                initdate();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initdate();
            }
        });
        no_layout =view. findViewById(R.id.no_layout);
        tv_spellgroup_tips =view. findViewById(R.id.tv_spellgroup_tips);

    }
}
