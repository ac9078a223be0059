/*
 * Shows one paged order list for a state code given at creation, loaded from
 * MerchantClientApi.getFindOrderList, and ticks each order's remaining seconds down once a second
 * while any order has them. The parent OrderSheQuFragment calls loadData when its page is selected
 * or resumed, and pull-to-refresh and load-more call it too, all sharing the page counter. Each
 * success replaces or extends orderListData, which the adapter reads in place, and pushes badge
 * counts to the parent through ShowNum, so this fragment must be a child of OrderSheQuFragment.
 * onActivityResult feeds picked images into the refund dialog held in dialog and then shows it.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.adapter.OrderSheQuFragmentListAdapter;
import com.shop.seller.ui.pop.OfflineRefundDialog;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderSheQuListFragment extends BaseFragment {
    public ListView lv_listview;
    public FrameLayout layout_searchGoods_emptyView;
    public SmartRefreshLayout smart_refresh;


    public OrderSheQuFragmentListAdapter OrderListAdapter;
    /**
     * Shared by reference with the adapter. Changes reach the list only after
     * notifyDataSetChanged.
     */
    public List<OrderListFragmentBean.OrderListBean> orderListData = new ArrayList<>();
    /**
     * Recomputed on every loadData call from the arguments and OrderFragment.dispatchType.
     */
    public String type = "";
    public OfflineRefundDialog dialog;

    /**
     * page is 1-based and advances by one per load-more. size fixes each request at 10 orders.
     */
    public int page = 1,size =10;

    public Handler handler = new Handler();
    /**
     * Decrements every non-empty surplusSeconds by one and stops at 0, so "5" becomes "4" and "0"
     * stays "0". It then reposts itself, which keeps it ticking each second until removeCallbacks.
     * A value that is not numeric makes parseLong throw.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i<orderListData.size(); i++){
                if(orderListData.get(i).getSurplusSeconds() == null || orderListData.get(i).getSurplusSeconds().equals("")){
                    continue;
                }
                long time = Long.parseLong(orderListData.get(i).getSurplusSeconds());
                if (time > 0){
                    time -= 1;
                }
                orderListData.get(i).setSurplusSeconds(""+time);
            }
            OrderListAdapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("ValidFragment")
    public OrderSheQuListFragment() {
    }

    /**
     * loadData reads "state" and "pos" from these arguments, so an instance must come from here.
     * Otherwise getArguments returns null and loadData throws.
     */
    public static OrderSheQuListFragment newInstance(String state,String type,int pos) {
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("type", type);
        args.putInt("pos", pos);
        OrderSheQuListFragment fragment = new OrderSheQuListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        findView(view);
        init();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    public final void findView(View view) {
        lv_listview = view.findViewById(R.id.lv_order_list);
        layout_searchGoods_emptyView = view.findViewById(R.id.layout_searchGoods_emptyView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        view.findViewById(R.id.rl_buttom).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops the adapter's own timers and this fragment's tick chain, so neither keeps running
        // after the fragment is gone.
        super.onDestroy();
        if (OrderListAdapter != null)
            OrderListAdapter.cancelAllTimers();
        handler.removeCallbacks(runnable);
    }

    public final void init(){

        OrderListAdapter = new OrderSheQuFragmentListAdapter(getActivity(),orderListData, this);
        lv_listview.setAdapter(OrderListAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onFailure steps it back.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    public void loadData(final boolean isrefresh){
        // On the "2004" list with pos 4 and no dispatch type set, type "1302" is forced. Every
        // other case uses OrderFragment.dispatchType.
        if(getArguments().getString("state").equals("2004") && OrderFragment.dispatchType.equals("") && getArguments().getInt("pos") == 4){
            type = "1302";
        }else{
            type = OrderFragment.dispatchType;
        }
        if(isrefresh)
            page=1;
        // The page and size go with the state code, OrderFragment.orderType and type; the four
        // empty strings leave the remaining filters blank.
        MerchantClientApi.getHttpInstance().getFindOrderList(getArguments().getString("state"),OrderFragment.orderType,type,"","","","",page,size).enqueue(new HttpCallBack<OrderListFragmentBean>(getActivity(),false) {
            @Override
            public void onSuccess(OrderListFragmentBean data, String description, String code) {
                // Skips the response if findView never ran, or if it comes after the fragment left
                // its activity, so the countdown that onDestroy stopped does not start again.
                if(smart_refresh == null || getActivity() == null)
                    return;
                // Both calls run, so whichever gesture started this load, a refresh or a
                // load-more, is ended.
                smart_refresh .finishLoadMore();
                smart_refresh .finishRefresh();
                if(isrefresh)
                    orderListData.clear();
                if(data.getOrderList() != null) {
                    orderListData.addAll(data.getOrderList());
                    // Removing first keeps a single tick chain. Without it, each load would add
                    // another chain, and the seconds would fall by more than one per second.
                    handler.removeCallbacks(runnable);
                    boolean isTime = false;
                    // isTime becomes true if at least one order carries a countdown value.
                    for (int i = 0; i < orderListData.size(); i++){
                        if(orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("") ){
                            isTime = true;
                            continue;
                        }
                    }
                    if(isTime)
                        handler.postDelayed(runnable, 1000);
                }
                OrderListAdapter.notifyDataSetChanged();
                // The counts go to fixed tab positions, whichever list made the request. ShowNum
                // ignores any position beyond the parent's four badges.
                if(!CommonData.isTravelAccount()){
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(2,data.getWaitReceiveCount());
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(3,data.getWaitSendCount());
                }else{
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(0,data.getWaitDetermineCount());
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(2,data.getWaitReceiveCount());
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(3,data.getWaitSendCount());
                    ((OrderSheQuFragment)getParentFragment()).ShowNum(5,data.getWaitCompleteCount());
                }


                // The empty view follows the adapter's count after the merge, so a load-more that
                // returns nothing keeps the existing rows visible.
                if(OrderListAdapter.getCount() == 0){
                    layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                }else{
                    layout_searchGoods_emptyView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(HttpFailedData failedData) {
                if(smart_refresh != null) {
                    smart_refresh.finishLoadMore();
                    smart_refresh.finishRefresh();
                }
                // Rolls back the advance made in onLoadMore, so a failed load-more of page 3
                // retries page 3 next time. A refresh already sits at page 1.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == BaseActivity.ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images != null && images.size() > 0){
                    boolean isAdd = false;
                    for (int i = 0; i < images.size(); i++){
                        // An entry with an empty path is the add-more placeholder tile. A null
                        // path would throw on equals.
                        if(images.get(i).path.equals("")){
                            isAdd = true;
                        }
                    }
                    // With no placeholder and fewer than 3 images, one is appended. For example, 2
                    // picks give 3 entries, the last a placeholder, while 3 picks get none.
                    if(!isAdd && images.size()<3 ){
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = "";
                        images.add(imageItem);
                    }
                    dialog.setImages(images);
                }
            }
        } else {
            // Any other result, such as a cancel, appends an empty-path entry to the dialog's own
            // list instead.
            ImageItem imageItem = new ImageItem();
            imageItem.path = "";
            dialog.choosePathList.add(imageItem);
        }
        // Shown in both branches, so the dialog reopens after every result. dialog must have been
        // set before this runs.
        dialog.show();
    }


}
