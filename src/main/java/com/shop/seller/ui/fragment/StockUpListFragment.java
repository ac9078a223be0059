/*
 * Shows a paged list of orders inside a pull-to-refresh layout. onCreateView finds the views, and
 * init binds StockUpListAdapter to orderListData and routes refresh and load-more to loadData.
 * loadData reads the state and pos arguments from newInstance, plus OrderFragment's static
 * orderType and dispatchType at the moment of each call, so those values must be current before a
 * request. A refresh replaces the rows and a load-more appends to them.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.adapter.StockUpListAdapter;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StockUpListFragment extends BaseFragment {

    public ListView lv_listview;
    public StockUpListAdapter stockUpListAdapter;
    public FrameLayout layout_searchGoods_emptyView;
    public SmartRefreshLayout smart_refresh;

    /**
     * The one list the adapter renders; the response callback changes it in place and then
     * notifies the adapter, and it is never reassigned.
     */
    public List<OrderListFragmentBean.OrderListBean> orderListData = new ArrayList<>();

    public String type = "";
    /**
     * Page counter sent with each request, starting at 1; size asks for 10 rows per request.
     */
    public int page = 1;
    public int size = 10;
    /**
     * 该Fragment的实例
     */
    public static StockUpListFragment newInstance(String state, String orderType, int pos) {
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("type", orderType);
        args.putInt("pos", pos);
        StockUpListFragment fragment = new StockUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ValidFragment")
    public StockUpListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_up_list, container, false);
        findView(view);
        init();

        return view;
    }

    public final void findView(View view){
        lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        layout_searchGoods_emptyView = (FrameLayout) view.findViewById(R.id.layout_searchGoods_emptyView);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
    }

    public final void init(){
        stockUpListAdapter = new StockUpListAdapter(getActivity(), orderListData,this);
        lv_listview.setAdapter(stockUpListAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances the page before sending; e.g. page 2 becomes 3, and if that
                // request fails onFailure steps it back to 2, so the next pull asks for 3 again.
                page++;
            loadData(false);

            }
        });
    }


    public void loadData(final boolean isrefresh) {
        // Type "1302" is sent only when state is "2004", dispatchType is empty and pos is 4
        // together; e.g. state "2004" with pos 3 sends dispatchType unchanged.
        if(getArguments().getString("state").equals("2004")&&OrderFragment.dispatchType.equals("")&&getArguments().getInt("pos")==4){
            type = "1302";
        }else {
            type = OrderFragment.dispatchType;
        }
        // A refresh restarts at page 1 here, so the refresh listener needs no reset of its own.
        if (isrefresh) {
            page = 1;
        }
        MerchantClientApi.getHttpInstance().getFindOrderList(getArguments().getString("state"), OrderFragment.orderType, type, "", "", "", "", page, size)
                .enqueue(new HttpCallBack<OrderListFragmentBean>(getActivity(),false) {
                    @Override
                    public void onSuccess(OrderListFragmentBean data, String alertMsg, String returnMsg) {
                        // smart_refresh is assigned only in findView, so null here means the views
                        // were never found; the response is then dropped without touching the list
                        // or any view.
                        if (smart_refresh == null) {
                            return;
                        }
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // The list is cleared when the response arrives, not when the request is
                        // sent, so old rows stay visible while a refresh is in flight.
                        if (isrefresh) {
                            orderListData.clear();
                        }
                        // A null order list adds nothing, but the adapter is still notified and
                        // the empty view is still updated.
                        if (data.getOrderList() != null) {
                            orderListData.addAll(data.getOrderList());
                        }
                        stockUpListAdapter.notifyDataSetChanged();
                        // The empty view is chosen by the adapter's count after notifying, not by
                        // orderListData directly.
                        if(stockUpListAdapter.getCount()==0){
                            layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                        }else {
                            layout_searchGoods_emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData errorData) {
                        // On failure the rows are left as they were; the spinners stop and a failed
                        // load-more's page is given back.
                        if (smart_refresh != null) {
                            smart_refresh.finishLoadMore();
                            smart_refresh.finishRefresh();
                        }
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }
                });
    }
}
