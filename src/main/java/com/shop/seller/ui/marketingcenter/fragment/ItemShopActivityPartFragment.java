/*
 * Shows one page-by-page list of shop activities for a single activityStatus, with pull-to-refresh
 * and load-more from SmartRefreshLayout. Every load goes through requseDate, which sends the
 * status, the page number, size 10 and three filter values, then replaces the adapter data for
 * page 1 or appends it for later pages. The first time the fragment becomes visible it loads
 * directly, and each later time it calls autoRefresh, which resets page to 1. Filters come from a
 * bundle given to setData or from refdate. The adapter's timers are cancelled when a view is
 * rebuilt and when the fragment is destroyed.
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

public class ItemShopActivityPartFragment  extends BaseLazyFragment {
    public RecyclerView recycler;
    public SmartRefreshLayout smart_refresh;

    /**
     * Handed to the adapter when it is built; later pages reach the screen through adapter.setData
     * and addData.
     */
    public List<ShopActivityBean.ActivityListBean> list=new ArrayList<>();
    public ShopActivityPartAdapter adapter;
    public String activityStatus;
    public Bundle choicebundle;
    /**
     * page counts from 1 and is sent as a string, so the second page with size 10 sends "2" and
     * "10"; load-more raises it before the request and a failed load-more lowers it again.
     */
    public int page = 1,size=10;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Passed to adapter.setInfo on every successful load; unlike choicebundle, it never supplies
     * filters.
     */
    public Bundle bundle;
    public ItemShopActivityPartFragment(){}
    /**
     * These values live only in fields, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public ItemShopActivityPartFragment(String activityStatus,Bundle bundle){
        this.activityStatus=activityStatus;
        this.bundle=bundle;
    }

    /**
     * Sent as the three filter arguments on every request until choicebundle or refdate replaces
     * them.
     */
    public String branchStoreId="",branchStoreType="",cityCodeParam="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_activity_part, container, false);

        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null when no view was ever created.
        if (adapter!=null){
            adapter.cancelAllTimers();
        }
    }
    /**
     * autoRefresh ends in onRefresh, which resets page to 1. These values replace a choicebundle
     * that setData supplied before, so a cleared filter ("", "", "") stays clear.
     */
    public void refdate(String branchStoreId,String cityCodeParam,String branchStoreType){
        this.choicebundle=null;
        this.branchStoreId=branchStoreId;
        this.cityCodeParam=cityCodeParam;
        this.branchStoreType=branchStoreType;
        // smart_refresh is assigned in initview, so this call needs onCreateView to have run.
        smart_refresh.autoRefresh();
    }

    /**
     * Starts no load; the bundle is read at the next requseDate.
     */
    public void setData(Bundle bundle){
        this.choicebundle=bundle;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstUserVisible() {
        // Loads whatever page holds (1 at first) without the refresh animation.
        requseDate();
    }

    @Override
    public void onUserVisible() {
        // Goes through onRefresh, so each later return to the fragment reloads from page 1.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }
    public void requseDate() {
        // The chosen bundle supplies the filters on every request until refdate drops it. Missing
        // keys yield null filters.
        if (choicebundle!=null){
             branchStoreId=choicebundle.getString("branchStoreId");
             cityCodeParam=choicebundle.getString("selectGoodsTypeFilterId");
             branchStoreType=choicebundle.getString("selectGoodsStatusFilterId");
        }
        // Argument order is status, page, size, city code, store type, store id; cityCodeParam and
        // branchStoreType take the bundle's goods type and goods status filter keys.
        MerchantClientApi.getHttpInstance().findMainStoreShopActivityList(activityStatus,page+"",size+"",cityCodeParam,branchStoreType,branchStoreId)
                .enqueue(new HttpCallBack<ShopActivityBean>(getContext(),smart_refresh) {
                    @Override
                    public void onSuccess(ShopActivityBean bean, String code, String msg) {
                        // Both are stopped because either a refresh or a load-more may have
                        // started this request.
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        no_layout.setVisibility(View.GONE);
                        adapter.setInfo(bundle);
                        // Only page 1 replaces the list. An empty later page is appended as
                        // nothing, and the empty view stays hidden.
                        if (page>1){
                            adapter.addData(bean.activityList);
                        }else {
                            adapter.setData(bean.activityList);
                            if (bean.activityList.size()==0){
                                no_layout.setVisibility(View.VISIBLE);
                                // The tip follows the status: 2900 says no activities have started
                                // yet, 2901 none are in progress, 2902 none have ended, and any
                                // other value gives the general no-activities text.
                                if ("2900".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无未开始商家活动哦~");
                                }else if ("2901".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无进行中商家活动哦~");
                                }else if ("2902".equals(activityStatus)) {
                                    tv_spellgroup_tips.setText("暂无已结束商家活动哦~");
                                }else {
                                    tv_spellgroup_tips.setText("暂无商家活动哦~");
                                }
                            }else {
                                no_layout.setVisibility(View.GONE);
                            }
                        }
                    }

            @Override
            public void onFailure(HttpFailedData failedData) {
                // On failure the indicators stop, a failed load-more page is stepped back, and the
                // list already shown is kept.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Page 1 is never lowered, so a failed refresh keeps page at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
    public final void initview(View view) {
        recycler=view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // When the view is rebuilt, the old adapter's timers are stopped before a new adapter over
        // the same list replaces it.
        if (adapter!=null){
            adapter.cancelAllTimers();
        }
        adapter=new ShopActivityPartAdapter(getActivity(),list);
        recycler.setAdapter(adapter);
        smart_refresh=view.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With page at 2, a load-more requests page 3; onFailure sets it back to 2 if that
                // request fails.
                page++;
                requseDate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                page=1;
                requseDate();
            }
        });

        no_layout = view.findViewById(R.id.no_layout);
        tv_spellgroup_tips = view.findViewById(R.id.tv_spellgroup_tips);
    }
}
