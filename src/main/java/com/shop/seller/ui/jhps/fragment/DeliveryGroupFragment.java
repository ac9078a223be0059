/*
 * Shows one status tab of delivery orders as a paged, searchable list with pull-to-refresh and
 * load-more. A refresh, a search edit or the tab becoming visible sets page to 0 and calls
 * getData, which asks the server for the next page of ten rows and fills mList. refreshData then
 * diffs mList against the mOldList snapshot, pushes the changes to the adapter and shows the empty
 * view when nothing is left. adapterConvert draws each row's labels and buttons from the order's
 * status codes, and the two click handlers hand those buttons to DeliveryGroupUtils, a dialog or
 * another screen.
 */
package com.shop.seller.ui.jhps.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.DeliveryItemBean;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.jhps.activity.RefundDetailActivity;
import com.shop.seller.ui.jhps.callback.DeliveryGroupCallback;
import com.shop.seller.util.DeliveryGroupUtils;
import com.shop.seller.util.DiffUtilCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class DeliveryGroupFragment extends MyBaseLazyFragment implements BaseQuickAdapter.OnItemChildClickListener
                                                                    ,BaseQuickAdapter.OnItemClickListener{
    /**
     * Status sent with every list request; onCreate sets it again from the arguments.
     */
    public String status;
    public SmartRefreshLayout smart_refresh;
    public RecyclerView recyclerView;
    public CommonViewItemAdapter<DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO> adapter;
    /**
     * Last page asked for: 0 means nothing is loaded, and getData raises it before each request.
     */
    public int page;
    /**
     * The list the adapter draws (it is given to setNewData), so positions from click callbacks
     * index into it.
     */
    public List<DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Copy of mList as of the last refreshData, used as the old side of the diff.
     */
    public List<DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO> mOldList = new ArrayList<>();
    public View ll_empty;
    public EditText edt_searchGoods_input;
    /**
     * Order to scroll to once it shows up in a loaded page; it is cleared after that one scroll.
     */
    public String focusOrderId = "";
    public DeliveryGroupCallback callback;

    public DeliveryGroupFragment() {}

    /**
     * Status is also kept in the arguments Bundle, so a fragment that the system recreates through
     * the empty constructor reads it back in onCreate; focusOrderId, a scroll done once, then keeps
     * its default.
     */
    public DeliveryGroupFragment(String status , String orderId) {
        this.status = status;
        this.focusOrderId = orderId;
        new DeliveryGroupUtils(getActivity());
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    /**
     * Each call fetches the page after the current one. For example, a refresh sets page to 0, so
     * this asks for page 1 and replaces the rows; a load-more then asks for page 2 and appends,
     * giving up to 20 rows.
     */
    public final void getData() {
        page++;
        // Sends an empty first argument, the tab status, the current search text, the page number
        // and a page size of 10, all as strings.
        MerchantClientApi.getHttpInstance().selectJhpsOrderList(""
                , status
                , edt_searchGoods_input.getText().toString()
                , page + ""
                , "10").enqueue(new HttpCallBack<DeliveryItemBean.DataDTO>(getActivity(),false) {
            @Override
            public void onSuccess(DeliveryItemBean.DataDTO data, String code, String message) {
                // Both indicators stop on every response, because either gesture may have started
                // the call.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // On a null body no rows change and page keeps its raised value.
                if (data!=null){
                    // An empty first page still clears and refreshes, so rows from an earlier
                    // search or status go and the empty view shows.
                    if (page == 1&&data.getMapPageInfo().getList().size()==0){
                        mList.clear();
                        refreshData();
                    }else{
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(data.getMapPageInfo().getList());
                        refreshData();

                        // The search runs over all of mList, not just the new page, so an order
                        // that arrives on a later page is still found; focusOrderId stays set
                        // until a match.
                        if (!TextUtils.isEmpty(focusOrderId)){
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getOrderId().equals(focusOrderId)){
                                    recyclerView.smoothScrollToPosition(i);
                                    focusOrderId = "";
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                // Both indicators are stopped because the same call serves pull-to-refresh and
                // load-more. The page asked for is given back, so the next load asks for it again.
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                page--;
            }
        });
        ((DeliverGroupActivity)getActivity()).getData();
    }

    /**
     * Must follow every change to mList: the adapter already holds the changed list, and the diff
     * against mOldList only tells it which rows moved, came or went. Rows count as the same item
     * when their order IDs match.
     */
    public void refreshData() {
        DiffUtil.calculateDiff(new DiffUtilCallback<DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO>(mOldList,mList) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mList.get(newItemPosition).getOrderId().equals(mOldList.get(oldItemPosition).getOrderId());
            }
        }).dispatchUpdatesTo(adapter);
        // The snapshot is taken only after the diff, so the next call compares against what the
        // adapter now shows.
        mOldList.clear();
        mOldList.addAll(mList);
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        // autoRefresh runs the onRefresh listener below, which starts again from page 1.
        smart_refresh.autoRefresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean b) {
        // Each return to the tab reloads from page 1; leaving it only stops a running refresh
        // animation.
        if (b){
            smart_refresh.autoRefresh();
        }else{
            smart_refresh.finishRefresh();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host is not a DeliverGroupActivity, the cast fails, the trace is printed and
            // callback stays null; initView uses callback, so it relies on this having run first.
            callback = (DeliverGroupActivity)context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_group, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments Bundle that the two-argument constructor sets.
        status = getArguments().getString("status");
    }

    public final void initView(View view) {
        ll_empty = view.findViewById(R.id.ll_empty);
        edt_searchGoods_input = view.findViewById(R.id.edt_searchGoods_input);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only a refresh resets the page; load-more keeps counting from the last page.
                page = 0;
                getData();
            }
        });
        // The subscription is added to the host activity's disposables. RxTextView.textChanges
        // gives the current text on subscribe, and debounce only lets a value through after 700 ms
        // with no new typing, so each pause (and the first view) resets to page 1 and loads.
        callback.getActivity().addDisposable(RxTextView.textChanges(edt_searchGoods_input)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    page = 0;
                    // The rows of the old search go at once, so none is shown or tapped while the
                    // new one is asked for; refreshData tells the adapter and keeps mOldList in step.
                    mList.clear();
                    refreshData();
                    getData();
                }));

        adapter = new CommonViewItemAdapter<DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO>(R.layout.item_polymerize_order) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO item) {
                super.convert(helper, item);
                adapterConvert(helper,item);
            }
        };
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        // Gives mList itself to the adapter, which is why refreshData can dispatch the diff
        // without handing over new data.
        adapter.setNewData(mList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds one row. Rows are recycled, so each status branch sets the visibility of every action
     * button it uses. The refund button is hidden first, and only a cancelled order with a refund
     * status of 1 to 4 shows it again.
     */
    public final void adapterConvert(BaseViewHolder helper, DeliveryItemBean.DataDTO.MapPageInfoDTO.ListDTO item) {
        helper.setText(R.id.tv_order_time,item.getOrderTime());
        helper.setText(R.id.tv_order_from,item.getSenderAddress()+item.getSenderAddressDetail());
        helper.setText(R.id.tv_from_person,item.getSenderName() + " " + item.getSenderPhone());
        helper.setText(R.id.tv_order_to,item.getReceiverAddress()+item.getReceiverAddressDetail());
        helper.setText(R.id.tv_to_person,item.getReceiverName() + " "+ item.getReceiverPhone());

        helper.setText(R.id.tv_order_price,item.getRealCost()+"");
        helper.setText(R.id.tv_order_status,item.getDeliveryOrderStatus());
        helper.setGone(R.id.tv_refund_state,false);

        // Empty rider name or phone shows as " - "; only the 1201 and 1205 branches use these
        // fallbacks, while 1121 reads the raw values.
        String riderName = TextUtils.isEmpty(item.getTransporterName())?" - ":item.getTransporterName();
        String riderPhone = TextUtils.isEmpty(item.getTransporterPhone())?" - ":item.getTransporterPhone();
        switch (item.getJhpsOrderStatus()){
            case "1121": //抛单异常
                helper.setText(R.id.tv_order_state,"配送异常");
                helper.setText(R.id.tv_StatusPeiSong,"配送异常:"+item.getCancelNote());
                helper.setText(R.id.tvReceiveInfo,"上报订单的配送员:"+item.getTransporterName()+" 手机号:"+item.getTransporterPhone());
                helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state_red);
                // The cancel button shows here only when the order's cancel flag is the string
                // "1"; a null flag hides it.
                if (item.getCancelMtOrder() != null && item.getCancelMtOrder().equals("1")){
                    helper.setVisible(R.id.tv_order_cancel_new,true);
                }else{
                    helper.setGone(R.id.tv_order_cancel_new,false);
                }
                helper.setGone(R.id.tv_recommit_order,false);
                helper.setGone(R.id.bt_order_again,false);
                helper.setVisible(R.id.tv_rider_call,true);
                break;
            case "1104":
                helper.setText(R.id.tv_order_state,"已完成");
                helper.setText(R.id.tv_StatusPeiSong,"配送完成");
                helper.setText(R.id.tvReceiveInfo,"已完成");
                helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state);
                helper.setGone(R.id.tv_order_cancel_new,false);
                helper.setGone(R.id.tv_recommit_order,false);
                helper.setGone(R.id.tv_rider_call,false);
                helper.setVisible(R.id.bt_order_again,true);
                break;
            case "1105": //已取消
                helper.setText(R.id.tv_StatusPeiSong,"配送已取消");
                helper.setText(R.id.tvReceiveInfo,"取消原因:"+item.getCancelNote());
                helper.setGone(R.id.tv_order_cancel_new,false);
                helper.setGone(R.id.tv_recommit_order,false);
                helper.setGone(R.id.tv_rider_call,false);
                helper.setVisible(R.id.bt_order_again,true);

                // With no refund status the state label keeps the plain background; any of the
                // four refund statuses uses the red background and shows the refund button.
                if (TextUtils.isEmpty(item.getRefundStatus())){
                    helper.setText(R.id.tv_order_state,"已取消");
                    helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state);
                    helper.setGone(R.id.tv_refund_state,false);
                }else{
                    switch (item.getRefundStatus()){
                        case "1":
                            helper.setText(R.id.tv_order_state,"待退款");
                            helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state_red);
                            helper.setVisible(R.id.tv_refund_state,true);
                            break;
                        case "2":
                            helper.setText(R.id.tv_order_state,"审核中");
                            helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state_red);
                            helper.setVisible(R.id.tv_refund_state,true);
                            break;
                        case "3": //退款中
                            helper.setText(R.id.tv_order_state,"退款中");
                            helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state_red);
                            helper.setVisible(R.id.tv_refund_state,true);
                            break;
                        case "4": //已退款
                            helper.setText(R.id.tv_order_state,"退款完成");
                            helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state_red);
                            helper.setVisible(R.id.tv_refund_state,true);
                            break;
                    }
                }
                break;
            // Inside this status, the sub-status picks one of three layouts; only the
            // waiting-for-rider layout shows the recommit button. The plain background is set
            // after the branch, so all three share it.
            case "1103": //发送配送/骑手配送
                if(item.getPaotuiOrderStatus().equals("1211")){ //待接单
                    helper.setText(R.id.tv_order_state,"待骑手接单");
                    helper.setText(R.id.tv_StatusPeiSong,"发起配送");
                    helper.setText(R.id.tvReceiveInfo,"下单成功");
                    helper.setGone(R.id.tv_rider_call,false);
                    helper.setGone(R.id.bt_order_again,false);
                    helper.setVisible(R.id.tv_order_cancel_new,true);
                    helper.setVisible(R.id.tv_recommit_order,true);
                }else if (item.getPaotuiOrderStatus().equals("1201")){ //待取货
                    helper.setText(R.id.tv_order_state,"待取货");
                    helper.setText(R.id.tv_StatusPeiSong,"已分配骑手");
                    helper.setText(R.id.tvReceiveInfo,"配送员:" + riderName + " 手机号:" + riderPhone);
                    helper.setGone(R.id.tv_recommit_order,false);
                    helper.setGone(R.id.bt_order_again,false);
                    helper.setVisible(R.id.tv_order_cancel_new,true);
                    helper.setVisible(R.id.tv_rider_call,true);
                }else if (item.getPaotuiOrderStatus().equals("1205")){ //配送中
                    helper.setText(R.id.tv_order_state,"配送中");
                    helper.setText(R.id.tv_StatusPeiSong,"派送中");
                    helper.setText(R.id.tvReceiveInfo,"配送员:" + riderName + " 手机号:" + riderPhone);
                    helper.setGone(R.id.tv_recommit_order,false);
                    helper.setGone(R.id.bt_order_again,false);
                    helper.setVisible(R.id.tv_order_cancel_new,true);
                    helper.setVisible(R.id.tv_rider_call,true);
                }
                helper.setBackgroundRes(R.id.tv_order_state,R.drawable.shape_order_state);
                break;
        }
        //取消订单、联系骑手、追踪、重新下单、再来一单、退款
        helper.addOnClickListener(R.id.tv_order_cancel_new
                ,R.id.tv_rider_call
                ,R.id.tv_express_track
                ,R.id.tv_recommit_order
                ,R.id.bt_order_again
                ,R.id.tv_refund_state);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // A fresh utility object is made per tap. Its cancel callback reloads from page 1 only
        // when the result is 1.
        DeliveryGroupUtils utils = new DeliveryGroupUtils(getActivity());
        utils.setCallBack(new DeliveryGroupUtils.CancelOrderCallBack() {
            @Override
            public void onCancel(int result) {
                if (result==1) smart_refresh.autoRefresh();
            }
        });
        if (view.getId() == R.id.tv_order_cancel_new){
            // The cancel and recommit calls both pass 1 as their second argument.
            utils.cancelJhpsOrder(mList.get(position).getOrderId(),1);
        }else if (view.getId() == R.id.tv_rider_call){
            utils.callRider(mList.get(position).getTransporterPhone());
        }else if (view.getId() == R.id.tv_express_track){
            // The tracking dialog is given the whole order and mode 0; cancelling from it reloads
            // the list.
            new JhpsOrderTrackDialog(getActivity(), mList.get(position), 0, new JhpsOrderTrackDialog.OnCancelCallBack() {
                @Override
                public void onCancel() {
                    smart_refresh.autoRefresh();
                }
            }).show();
        }else if (view.getId() == R.id.tv_recommit_order){
            utils.reCommitOrder(mList.get(position),1);
        }else if (view.getId() == R.id.bt_order_again){
            utils.againOrder(mList.get(position));
        }else if (view.getId() == R.id.tv_refund_state){
            // The refund screen gets only the order ID, under the ORDER_ID key.
            startActivity(new Intent(getActivity(), RefundDetailActivity.class).putExtra("ORDER_ID",mList.get(position).getOrderId()));
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens the detail screen by route with the order ID, from the activity with request code
        // 1, so any result goes to the activity, not to this fragment.
        ARouter.getInstance().build("/app/JhpsOrderDetailActivity")
                .withString("ORDER_ID",mList.get(position).getOrderId())
                .navigation(getActivity(),1);
    }

    /**
     * Lets the host reload this tab from page 1 through the same refresh listener.
     */
    public void refreshPage() {
        smart_refresh.autoRefresh();
    }
}
