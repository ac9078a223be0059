/*
 * Shows one tab of a seller's order list: it reads its state, type and position arguments and
 * fetches pages of orders filtered by static fields of OrderFragment. Each page is stored in
 * orderListData, which YsOrderAdapter displays inside a pull-to-refresh layout. diffItemRefresh
 * compares that list with a deep-copied snapshot so the adapter redraws only changed rows. A
 * Handler runnable counts down each order's remaining seconds once a second. Offline refunds
 * upload the chosen proof images one by one, then send a cancel request and reload; EventBus
 * events received between onStart and onStop also trigger reloads.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.ordermanager.adapter.YsOrderAdapter;
import com.shop.seller.ui.pop.OfflineRefundDialog;
import com.shop.seller.util.ObjectUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {
    /**
     * The list handed to the adapter in init; loadPageData clears and appends to it in place, and
     * the countdown runnable edits its items.
     */
    public List<OrderListFragmentBean.OrderListBean> orderListData = new ArrayList<>();
    /**
     * Snapshot of orderListData from the previous diffItemRefresh, used as the "before" side of
     * the comparison.
     */
    public List<OrderListFragmentBean.OrderListBean> oldData = new ArrayList<>();
    public RecyclerView rlOrderList;
    public FrameLayout layout_searchGoods_emptyView;
    public YsOrderAdapter ysOrderAdapter;
    public SmartRefreshLayout smart_refresh;
    public String state;
    public OfflineRefundDialog dialog;

    /**
     * URLs of proof images uploaded so far, filled in UploadImageCallback.onSuccess; its size
     * decides when the cancel request is sent, and each confirm clears it.
     */
    public List<String> uploadImage = new ArrayList<>();

    /**
     * The arguments stored here are read back by loadPageData on every fetch and by
     * onEventMainThread, so the fragment relies on them being set.
     */
    public static OrderListFragment newInstance(String state,String type,int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("type", type);
        bundle.putInt("pos", pos);
        OrderListFragment f = new OrderListFragment();
        f.setArguments(bundle);
        return f;
    }

    @SuppressLint("ValidFragment")
    public OrderListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String type = "";


    /**
     * The id is kept until a successful load contains that order; the list then scrolls to it once
     * and the id is cleared.
     */
    public void setFocusOrderId(String focusOrderId) {
        this.focusOrderId = focusOrderId;
    }

    public String focusOrderId = "";
    /**
     * Pages are 1-based: a refresh resets page to 1, load-more increments it before fetching, and
     * a failed load-more decrements it again.
     */
    public int page = 1;
    public int size = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findView must run before init, because init uses rlOrderList and smart_refresh.
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        findView(view);
        init();
        return view;
    }

    /**
     * One instance is made per uploaded image; every instance shares the fragment's uploadImage
     * list and its current dialog.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public String orderId;

        public UploadImageCallback(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public synchronized void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {

        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            // The stored URL is the server root joined with the object key the upload used.
            uploadImage.add(BaseClient.getSERVER_ROOT() + putObjectRequest.getObjectKey());
            // flag marks that the dialog's list holds an empty-path entry, the placeholder slot
            // that is not uploaded, so one fewer upload is expected.
            boolean flag = false;
            for (int i = 0; i < dialog.choosePathList.size(); i++)
                if (dialog.choosePathList.get(i).path.equals(""))
                    flag = true;
            // Fires once all real images are uploaded. Example: list [a, b, ""] gives size 3 with
            // flag true, so the request goes out when the second URL arrives; with three real
            // images it goes out at the third.
            if ((uploadImage.size() == 3) || (uploadImage.size() == dialog.choosePathList.size() - 1 && flag)) {
                Call<HttpResult<JSONObject>> call = null;
                // Slots without an uploaded image are sent as empty strings.
                switch (uploadImage.size()) {
                    case 1:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,
                                uploadImage.get(0), "", "");
                        break;
                    case 2:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,
                                uploadImage.get(0), uploadImage.get(1), "");
                        break;
                    case 3:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId,
                                uploadImage.get(0), uploadImage.get(1), uploadImage.get(2));
                        break;
                }
                call.enqueue(new HttpCallBack<JSONObject>(getActivity(), false) {
                    @Override
                    public void onSuccess(JSONObject data, String message, String code) {
                        // On success the dialog and loading indicator close and a refresh reloads
                        // the list, so the cancelled order shows its new state.
                        dialog.dismiss();
                        dismissLoading();
                        loadData(true);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                        dismissLoading();
                    }
                });
            }
        }

        @Override
        public void onFailed(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
            // UI work is posted through the handler, which runs it on the thread that created the
            // fragment.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (getActivity() != null) {
                        ToastUtil.show(getActivity(), "凭证上传失败，请重试");
                    }
                }
            });
        }
    }

    /**
     * Uploads the file at bean.path under the refund folder with a random UUID name and keeps the
     * returned task in the bean.
     */
    public final synchronized void uploadImage(UploadImageBean bean, String orderId) {
        bean.uploadImageTask = OSSUtil.upLoadFile(getActivity(), bean.path, "app/order/refund/", Util.getUUID(), 300, new UploadImageCallback(orderId));
    }

    /**
     * Replaces the dialog field, so the upload callbacks and onActivityResult always work on the
     * most recently shown dialog.
     */
    public void showOfflineRefundDialog(String orderId, String num) {
        dialog = new OfflineRefundDialog(getActivity(), num,
                new OfflineRefundDialog.ConfirmCallBack() {
                    @Override
                    public void onConfirm(String content) {
                        // Clearing first keeps URLs from an earlier attempt from counting toward
                        // this one.
                        uploadImage.clear();
                        boolean flag = false;
                        for (int i = 0; i < dialog.choosePathList.size(); i++) {
                            if (dialog.choosePathList.get(i).path.equals(""))
                                flag = true;
                        }
                        // A list holding only the empty placeholder means no image was picked: a
                        // toast asks for proof and nothing is uploaded.
                        if (dialog.choosePathList.size() - 1 == 0 && flag) {
                            ToastUtil.show(getActivity(), "以防后期纠纷，请上传线下退款凭证");
                            return;
                        }
                        showLoading();
                        // Only entries with a path are uploaded; each finishes on its own, so URLs
                        // are added in completion order rather than list order.
                        for (int i = 0; i < dialog.choosePathList.size(); i++) {
                            if (!dialog.choosePathList.get(i).path.equals("")) {
                                UploadImageBean bean = new UploadImageBean();
                                bean.path = dialog.choosePathList.get(i).path;
                                uploadImage(bean, orderId);
                            }
                        }
                    }
                }, this, null);
        dialog.show();
    }

    public final void findView(View view) {
        rlOrderList = view.findViewById(R.id.rl_orderList);
        layout_searchGoods_emptyView = view.findViewById(R.id.layout_searchGoods_emptyView);
        smart_refresh = view.findViewById(R.id.smart_refresh);
    }

    /**
     * Stops the adapter's timers and the countdown runnable so nothing keeps posting after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ysOrderAdapter != null) {
            ysOrderAdapter.cancelAllTimers();
        }
        handler.removeCallbacks(runnable);
    }

    public final void init() {
        // The adapter's callbacks route list reloads and offline-refund requests back to this
        // fragment.
        ysOrderAdapter = new YsOrderAdapter(R.layout.item_order_list, getContext(),
                new YsOrderAdapter.OnClickListener() {
                    @Override
                    public void onRefresh(boolean isRefresh) {
                        loadData(isRefresh);
                    }

                    @Override
                    public void onShowOfflineDialog(String orderId, String num) {
                        showOfflineRefundDialog(orderId, num);
                    }
                });
        ysOrderAdapter.setNewData(orderListData);
        rlOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlOrderList.setAdapter(ysOrderAdapter);
        // Pull-to-refresh fetches with isRefresh true, which resets page to 1; load-more
        // increments page first and appends results.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPageData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadPageData(false);
            }
        });
    }




    /**
     * Must follow every change to orderListData. The snapshot is replaced by a deep copy so later
     * in-place edits, such as the countdown, show up as differences on the next call.
     */
    public void diffItemRefresh() {
        // 对比数据源，刷新界面
        ysOrderAdapter.diffItemRefresh(orderListData, oldData);
        oldData.clear();
        oldData = ObjectUtil.<OrderListFragmentBean.OrderListBean>depCopy(orderListData);
    }

    public Handler handler = new Handler();
    /**
     * Decrements each order's non-empty remaining-seconds value by one, never going below zero:
     * "5" becomes "4", "0" stays "0". It then redraws and reschedules itself every second until
     * removed.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < orderListData.size(); i++) {
                if (!TextUtils.isEmpty(orderListData.get(i).getSurplusSeconds())) {
                    long seconds = Long.parseLong(orderListData.get(i).getSurplusSeconds());
                    if (seconds > 0) {
                        seconds--;
                    }
                    orderListData.get(i).setSurplusSeconds(seconds + "");
                }
            }
            diffItemRefresh();
            handler.postDelayed(this, 1000);
        }
    };

    public void loadData(boolean isRefresh) {
        // A push (setIndex before the pager's first layout) selects a page whose view is not made
        // yet: it is asked for straight away, and the answer arrives once the view exists.
        if (smart_refresh == null) {
            loadPageData(isRefresh);
            return;
        }
        // Both calls show the layout's indicator and fire its listener, which calls loadPageData;
        // load-more also increments page there.
        if (isRefresh) {
            smart_refresh.autoRefresh();
        } else {
            smart_refresh.autoLoadMore();
        }
    }

    public void loadPageData(final boolean isRefresh) {

        // Arguments are reread on every fetch, and the type argument is immediately replaced by
        // the override below.
        state = getArguments().getString("state");
        type = getArguments().getString("type");
        // With state "2004", an empty shared dispatchType and tab position 4, type is forced to
        // "1302"; otherwise the shared dispatchType is used.
        if (state.equals("2004") && OrderFragment.dispatchType.equals("") && getArguments().getInt("pos") == 4)
            this.type = "1302";
        else
            this.type = OrderFragment.dispatchType;
        if (isRefresh) {
            page = 1;
        }
        // A trailing comma is stripped, for example "1,2," becomes "1,2". An empty value, or one
        // not ending in a comma, becomes "0".
        String orderType;
        if (OrderFragment.orderType.equals("") || OrderFragment.orderType.lastIndexOf(",") != OrderFragment.orderType.length() - 1)
            orderType = "0";
        else
            orderType = OrderFragment.orderType.substring(0, OrderFragment.orderType.length() - 1);
        // Unlike orderType, the trailing comma is cut from the shared static field itself, so the
        // change stays for every later reader; "3," becomes "3".
        if (!(OrderFragment.activityType.equals("")) && OrderFragment.activityType.lastIndexOf(",") == OrderFragment.activityType.length() - 1)
            OrderFragment.activityType = OrderFragment.activityType.substring(0, OrderFragment.activityType.length() - 1);
        // Same trailing-comma trim for type, done only on this fragment's copy.
        if (!this.type.equals("") && this.type.lastIndexOf(",") == this.type.length() - 1)
            this.type = this.type.substring(0, this.type.length() - 1);

        // Every filter but state comes from OrderFragment's static fields, with the current page
        // and a page size of 10.
        MerchantClientApi.getHttpInstance().getFindNewOrderList(getArguments().getString("state"), orderType, type, OrderFragment.activityType, OrderFragment.timeType, OrderFragment.startTime, OrderFragment.endTime, page, size).enqueue(new HttpCallBack<OrderListFragmentBean>(getActivity(), false) {
            @Override
            public void onSuccess(OrderListFragmentBean data, String message, String code) {
                // Nothing is updated while smart_refresh is still null, that is, before findView
                // has run.
                if (smart_refresh == null) {
                    return;
                }
                smart_refresh.finishLoadMore();
                smart_refresh.finishRefresh();
                // A refresh replaces the list with page 1; a load-more appends to what is already
                // there.
                if (isRefresh) {
                    orderListData.clear();
                }
                if (data.getOrderList() != null) {
                    data.setOrderList(ObjectUtil.<OrderListFragmentBean.OrderListBean>getObjDefaultList(data.getOrderList()));
                    for (int i = 0; i < data.getOrderList().size(); i++) {
                        // showGoodsList is rebuilt for every order: a collapsed order shows only
                        // its first item, an expanded one all items, and a missing goods list
                        // becomes empty.
                        data.getOrderList().get(i).setShowGoodsList(new ArrayList<>());
                        if (data.getOrderList().get(i).getOrderGoodsList() == null) {
                            data.getOrderList().get(i).setOrderGoodsList(new ArrayList<>());
                        } else {
                            if (!data.getOrderList().get(i).isShow()) {
                                if (data.getOrderList().get(i).getOrderGoodsList().size() > 0) {
                                    data.getOrderList().get(i).getShowGoodsList().add(data.getOrderList().get(i).getOrderGoodsList().get(0));
                                }
                            } else {
                                data.getOrderList().get(i).getShowGoodsList().addAll(data.getOrderList().get(i).getOrderGoodsList());
                            }
                        }

                    }
                    orderListData.addAll(data.getOrderList());
                    diffItemRefresh();
                    if (!TextUtils.isEmpty(focusOrderId)) {
                        for (int i = 0; i < orderListData.size(); i++) {
                            if (orderListData.get(i).getOrderId().equals(focusOrderId)) {
                                focusOrderId = "";
                                rlOrderList.smoothScrollToPosition(i);
                                break;
                            }
                        }
                    }
                    // Removing first ensures at most one countdown is pending. It restarts only if
                    // some order has a non-empty value without a minus sign.
                    handler.removeCallbacks(runnable);
                    boolean isPost = false;
                    for (int i = 0; i < orderListData.size(); i++) {
                        if (orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("") && !orderListData.get(i).getSurplusSeconds().contains("-"))
                            isPost = true;
                    }
                    if (isPost) {
                        handler.postDelayed(runnable, 1000);
                    }
                }
                // Pushes tab counters to the parent, which must be an OrderFragment: tabs 2 and 3
                // normally, tabs 0, 2, 3 and 5 for travel accounts.
                if (!CommonData.isTravelAccount()) {
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(2, data.getWaitReceiveCount());
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(3, data.getWaitSendCount());
                } else {
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(0, data.getWaitDetermineCount());
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(2, data.getWaitReceiveCount());
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(3, data.getWaitSendCount());
                    ((OrderFragment) OrderListFragment.this.getParentFragment()).ShowNum(5, data.getWaitCompleteCount());
                }
                // The empty view follows the adapter's data size, so it also shows when a refresh
                // returns no orders.
                if (ysOrderAdapter.getData().size() == 0) {
                    layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                } else {
                    layout_searchGoods_emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
                if (smart_refresh != null) {
                    smart_refresh.finishLoadMore();
                    smart_refresh.finishRefresh();
                }
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page: page 3 failing drops back to 2.
                if (!isRefresh && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result: if none of the returned images is an empty placeholder and there are
        // fewer than three, one is appended so the dialog keeps an add slot; two images become [a,
        // b, ""].
        if (resultCode == BaseActivity.ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    boolean isAdd = false;
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).path.equals(""))
                            isAdd = true;
                    }
                    if (!isAdd && images.size() < 3) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = "";
                        images.add(imageItem);
                    }
                    dialog.setImages(images);
                }
            }
        } else {
            // For any other result, an empty placeholder entry is added straight to the current
            // dialog's list.
            ImageItem imageItem = new ImageItem();
            imageItem.path = "";
            dialog.choosePathList.add(imageItem);
        }
        // The dialog is shown again in both branches.
        dialog.show();

    }

    /**
     * Reload request carried over EventBus: code 1 refreshes the tab whose state matches.
     */
    public static class EventType {
        public int code = 0;
        public String state = "";

        public EventType(int code, String state) {
            this.code = code;
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Events for other states or other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        if (event.getState().equals(getArguments().getString("state")))
            if (event.code == 1)
                loadData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; onStop unregisters it, so events sent while stopped are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
