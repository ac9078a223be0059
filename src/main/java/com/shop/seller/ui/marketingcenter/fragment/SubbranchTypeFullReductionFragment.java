/*
 * Shows one page of a paged, pull-to-refresh list of branch store shop items. The "data" string
 * and viewType set by newInstance are read again in initdate before every request. viewType
 * chooses which of six list requests is sent, and all six share one callback. The first load runs
 * on first visibility and later visits call autoRefresh. page is shared by the listeners and the
 * callback: it decides whether a response replaces or extends the list, and a failed load-more
 * steps it back.
 */
package com.shop.seller.ui.marketingcenter.fragment;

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
import com.shop.seller.http.bean.BranchStoreShopBean;
import com.shop.seller.ui.marketingcenter.adapter.SubbranchFullReductionAdapter;
import com.shop.seller.wrapper.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class SubbranchTypeFullReductionFragment extends BaseLazyFragment {
    public RecyclerView recycler;
    public SubbranchFullReductionAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initview.
     */
    public List<BranchStoreShopBean.BranchStoreShopListBean> list =new ArrayList<>();
    public int  page =1;
    public int  size =10;
    public SmartRefreshLayout smart_refresh;
    /**
     * Read from the "data" argument; it is sent as the status parameter and chooses the
     * empty-state tip.
     */
    public String fullSubStatus;
    public LinearLayout no_layout;
    public TextView tv_spellgroup_tips;
    /**
     * Read from the arguments; values 0 to 5 each select one request in initdate.
     */
    public int viewType;

    public static SubbranchTypeFullReductionFragment newInstance(String joinstatus, int type) {
        SubbranchTypeFullReductionFragment fragment = new SubbranchTypeFullReductionFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString; this works because the stored
        // object is a String.
        args.putSerializable("data", joinstatus);
        args.putInt("viewType", type);
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=  inflater.inflate(R.layout.fragment_subbranch_type_fullreduction,container,false);
        initview(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onFirstUserInvisible() { }

    @Override
    public void onFirstUserVisible() {
        // The first request runs when the page is first shown, with page still 1.
        initdate(true);
    }

    @Override
    public void onUserInvisible() {}

    @Override
    public void onUserVisible() {
        // autoRefresh runs the onRefresh listener, so each later visit reloads from page 1.
        smart_refresh.autoRefresh();
    }

    public void initdate(boolean is) {
        Bundle args = this.getArguments();
        fullSubStatus = args.getString("data");
        viewType= args.getInt("viewType");
        // One callback serves every request, so each of the six calls must return a
        // BranchStoreShopBean.
        HttpCallBack callBack = new HttpCallBack<BranchStoreShopBean>(getActivity()) {

            @Override
            public void onSuccess(BranchStoreShopBean bean, String code, String msg) {
                bean.toString();

                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // Page 1 replaces the data and updates the empty view; later pages append and
                // leave the empty view alone.
                if (page > 1) {
                    adapter.addData(bean.branchStoreShopList);
                } else {
                    // Only a replace passes viewType to the adapter; appended pages reuse the
                    // viewType given in the last setData.
                    adapter.setData(bean.branchStoreShopList,viewType);
                    if(bean.branchStoreShopList.size()==0){
                        no_layout.setVisibility(View.VISIBLE);
                        // Tip chosen by fullSubStatus; any other value, including "" from the
                        // all-provinces tab, gets the general tip.
                        if("2600".equals(fullSubStatus)){
                            tv_spellgroup_tips.setText("暂无未开始满减活动哦~");
                        }else if("2601".equals(fullSubStatus)){
                            tv_spellgroup_tips.setText("暂无进行中满减活动哦~");
                        }else if("2602".equals(fullSubStatus)){
                            tv_spellgroup_tips.setText("暂无已结束满减活动哦~");
                        }else{
                            tv_spellgroup_tips.setText("暂无满减活动哦~");
                        }

                    }else {
                        no_layout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(HttpFailedData error) {
                // Gives the failed page back, e.g. a failed load of page 3 leaves page at 2, so
                // the next load-more asks for 3 again.
                if (page > 1) {
                    page = page - 1;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
            }
        };
        // viewType picks which branch store list is requested
        if(0==viewType){
            MerchantClientApi.getHttpInstance().findBranchStoreShopFullSubList(fullSubStatus,page+"",size+"").enqueue(callBack);
        }else if(1==viewType){
            MerchantClientApi.getHttpInstance().findBranchStoreShopCouponList(fullSubStatus,page+"",size+"").enqueue(callBack);
        }else if(3==viewType){
            MerchantClientApi.getHttpInstance().findBranchStoreShopActivityList(fullSubStatus,page+"",size+"").enqueue(callBack);
        } else if(2==viewType){
            MerchantClientApi.getHttpInstance().findBranchStorePlatformGroupGoodsList(fullSubStatus,page+"",size+"").enqueue(callBack);
        }else if(5==viewType){
            MerchantClientApi.getHttpInstance().findBranchStoreAdvanceSaleList(fullSubStatus,page+"",size+"").enqueue(callBack);
        }else if(4==viewType){
            MerchantClientApi.getHttpInstance().findBranchStorePayByCodeList(fullSubStatus,page+"",size+"").enqueue(callBack);
        }
    }

    public final void initview(View view) {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new SubbranchFullReductionAdapter(getActivity(),list);
        recycler.setAdapter(adapter);
        smart_refresh = view.findViewById(R.id.smart_refresh_layout);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so initdate sends the next page; onFailure undoes it.
                page=  page+1;
                initdate(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the response replace the list.
                page=1;
                initdate(true);
            }
        });
        no_layout= view.findViewById(R.id.no_layout);
        tv_spellgroup_tips= view.findViewById(R.id.tv_spellgroup_tips);

    }
}
