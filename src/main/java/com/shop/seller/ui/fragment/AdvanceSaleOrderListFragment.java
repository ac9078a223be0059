/*
 * Lists the orders of one advance sale for a given state, and lets the seller record an offline
 * refund with proof images. loadData builds type and specType filters from static fields of
 * AdvanceSaleOrderListActivity, requests a page and appends it to orderListData. The adapter
 * displays that list, and a handler-driven runnable counts down its remaining seconds once a
 * second. The refund path runs from showOfflineRefundDialog through the image picker result in
 * onActivityResult; each chosen image is then uploaded, and UploadImageCallback submits the refund
 * once enough URLs are collected. uploadImage and dialog are shared by these steps, so the dialog
 * must exist before any picker result or upload callback arrives.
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
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.activity.AdvanceSaleOrderListActivity;
import com.shop.seller.ui.adapter.OrderListAdapter;
import com.shop.seller.ui.pop.OfflineRefundDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

@SuppressLint("ValidFragment")
public class AdvanceSaleOrderListFragment extends OrderListFragment {


    /**
     * Backing list handed to the adapter; a refresh clears it, each page appends to it, and the
     * countdown changes its entries in place.
     */
    public List<OrderListFragmentBean.OrderListBean> orderListData = new ArrayList<>();
    public FrameLayout layout_searchGoods_emptyView;
    public OrderListAdapter OrderListAdapter;
    public OfflineRefundDialog dialog;
    public SmartRefreshLayout smart_refresh;
    public ListView lv_listview;
    /**
     * URLs of the uploaded refund proof images for the current confirmation; each confirm clears
     * it and UploadImageCallback.onSuccess fills it.
     */
    public List<String> uploadImage = new ArrayList<>();
    /**
     * Order-type filter, recomputed from AdvanceSaleOrderListActivity on every loadData call.
     */
    public String type = "";
    /**
     * One-based page number; load-more increments it before requesting, and a failed load-more
     * rolls it back.
     */
    public int page = 1;
    public int size = 10;

    @SuppressLint("ValidFragment")
    public AdvanceSaleOrderListFragment() {
    }

    /**
     * Packs the list's state, the advance sale id and the tab position into the arguments that
     * loadData reads on every request.
     */
    public static AdvanceSaleOrderListFragment newInstance(String state, String type, int position, String advanceSaleId) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("advanceSaleId", advanceSaleId);
        bundle.putString("type", type);
        bundle.putInt("pos", position);
        AdvanceSaleOrderListFragment fragment = new AdvanceSaleOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        findViews(view);
        initViews();
        return view;
    }


    @Override
    public void showOfflineRefundDialog(final String orderId, final String refundAmount) {
        // An entry in dialog.choosePathList whose path is "" is the empty add slot, not an image;
        // both loops below detect or skip it.
        dialog = new OfflineRefundDialog(getActivity(), refundAmount, new OfflineRefundDialog.ConfirmCallBack() {
            @Override
            public void onConfirm(String text) {
                uploadImage.clear();
                boolean isEmpty = false;
                for (int i = 0; i < dialog.choosePathList.size(); i++) {
                    if (dialog.choosePathList.get(i).path.equals("")) {
                        isEmpty = true;
                    }
                }
                // A list holding a single entry that is the empty slot means no image was chosen,
                // so the refund is refused before any loading state starts.
                if (dialog.choosePathList.size() - 1 == 0 && isEmpty) {
                    ToastUtil.show(getActivity(), "以防后期纠纷，请上传线下退款凭证");
                    return;
                }
                // This loading state is dismissed when the refund request answers or an upload
                // fails.
                showLoading();
                // One upload starts per real image; the uploads run independently and their
                // callbacks decide together when to submit.
                for (int i = 0; i < dialog.choosePathList.size(); i++) {
                    if (!dialog.choosePathList.get(i).path.equals("")) {
                        UploadImageBean bean = new UploadImageBean();
                        bean.path = dialog.choosePathList.get(i).path;
                        //上传图片
                        uploadImageFile(bean, orderId);
                    }
                }
            }
        }, this, null);
        dialog.show();
    }

    /**
     * Collects uploaded image URLs for one order and submits the offline refund once the last
     * expected upload succeeds.
     */
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public String orderId;

        public UploadImageCallback(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public synchronized void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            // Public URL of the stored object: the server root followed by its object key.
            uploadImage.add(BaseClient.getSERVER_ROOT() + putObjectRequest.getObjectKey());
            // The empty slot is checked again because the submit test depends on it. Two images
            // plus the slot make a list of 3, so the second success gives 2 == 3 - 1 and submits.
            // Three images fill the list with no slot, so the third success submits.
            boolean isEmpty = false;
            for (int i = 0; i < dialog.choosePathList.size(); i++) {
                if (dialog.choosePathList.get(i).path.equals("")) {
                    isEmpty = true;
                }
            }
            // Submit the refund once every chosen image has been uploaded
            if (uploadImage.size() == 3 || (uploadImage.size() == dialog.choosePathList.size() - 1 && isEmpty)) {
                Call<HttpResult<JSONObject>> call = null;
                // The endpoint takes exactly three image arguments and sends unused ones as empty
                // strings, so two uploads give (url0, url1, "").
                switch (uploadImage.size()) {
                    case 1:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), "", "");
                        break;
                    case 2:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), uploadImage.get(1), "");
                        break;
                    case 3:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), uploadImage.get(1), uploadImage.get(2));
                        break;
                }
                call.enqueue(new HttpCallBack<JSONObject>(getActivity(), false) {

                    @Override
                    public void onSuccess(JSONObject data, String code, String msg) {
                        // On success the dialog closes and the list reloads from page 1, so the
                        // refunded order shows its new state.
                        dialog.dismiss();
                        dismissLoading();
                        loadData(true);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        // On failure the dialog stays open with its images, and uploadImage keeps
                        // its URLs until the next confirm clears it.
                        dismissLoading();
                    }
                });
            }
        }

        @Override
        public void onFailed(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException
                serviceException) {
            // The failure is routed through handler, so dismissLoading runs on the handler's
            // thread rather than inside the upload callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Stores the running upload task on the bean; each file goes under app/order/refund/ with a
     * fresh UUID as its object name.
     */
    private synchronized void uploadImageFile(UploadImageBean bean, String orderId) {
        bean.uploadImageTask = OSSUtil.upLoadFile(getActivity(), bean.path, "app/order/refund/",
                Util.getUUID(), 300, new UploadImageCallback(orderId));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View view) {
        lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        layout_searchGoods_emptyView = (FrameLayout) view.findViewById(R.id.layout_searchGoods_emptyView);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
    }

    @Override
    public void onDestroy() {
        // Stops both the countdown and the adapter's own timers, so neither keeps touching the
        // list after the fragment is gone.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (OrderListAdapter != null) {
            OrderListAdapter.cancelAllTimers();
        }
    }

    private void initViews() {
        OrderListAdapter = new OrderListAdapter(getActivity(), orderListData, this);
        lv_listview.setAdapter(OrderListAdapter);
        // Pull-to-refresh reloads from page 1; load-more requests the next page and appends it.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData(false);
            }
        });
    }

    @Override
    public void loadData(final boolean isrefresh) {
        // Tab position 4 of state 2004 with no dispatch type selected gets its own code; every
        // other case starts from the activity's current selection.
        if (getArguments().getString("state").equals("2004") && AdvanceSaleOrderListActivity.dispatchType.equals("") && getArguments().getInt("pos") == 4) {
            type = "1302";
        } else {
            type = AdvanceSaleOrderListActivity.dispatchType;
        }
        // The selection is kept as a comma-terminated list, so "1,2," is sent as "1,2". Any value
        // without a trailing comma, including an empty one, is sent as "".
        if (!type.equals("") && type.lastIndexOf(",") == type.length() - 1) {
            type = type.substring(0, type.length() - 1);
        } else {
            type = "";
        }

        // Same rule as for type, applied to a local copy so the shared static field keeps its
        // value across calls.
        String specType = AdvanceSaleOrderListActivity.specType;
        if (specType.equals("") || specType.lastIndexOf(",") != specType.length() - 1) {
            specType = "";
        } else {
            specType = specType.substring(0, specType.length() - 1);
        }
        // A refresh always restarts at page 1; load-more has already advanced page before calling
        // here.
        if (isrefresh) {
            page = 1;
        }
        MerchantClientApi.getHttpInstance().getFindAdvanceSaleOrderList(getArguments().getString("state"), "0", type, specType, getArguments().getString("advanceSaleId"), AdvanceSaleOrderListActivity.timeType, AdvanceSaleOrderListActivity.startTime, AdvanceSaleOrderListActivity.endTime, page, size)
                .enqueue(new HttpCallBack<OrderListFragmentBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(OrderListFragmentBean bean, String code, String msg) {
                        // A null view means the response arrived after the views were gone, so the
                        // result is dropped.
                        if (smart_refresh == null) return;
                        smart_refresh.finishLoadMore();
                        smart_refresh.finishRefresh();
                        // Clearing only on refresh lets load-more pages append to what is already
                        // shown.
                        if (isrefresh) {
                            orderListData.clear();
                            OrderListAdapter.notifyDataSetChanged();
                        }
                        // Passes the server's summary text to the activity over EventBus on every
                        // successful load.
                        EventBus.getDefault().post(new AdvanceSaleOrderListActivity.AdvanceSaleEvent(1, bean.advanceSaleOrderText));
                        if (bean.getOrderList() != null) {
                            orderListData.addAll(bean.getOrderList());
                            OrderListAdapter.notifyDataSetChanged();
                            // Any pending countdown is removed before reposting, so repeated loads
                            // never schedule two copies of runnable.
                            handler.removeCallbacks(runnable);
                            boolean hasSurplusSeconds = false;
                            for (int i = 0; i < orderListData.size(); i++) {
                                if (orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("")) {
                                    hasSurplusSeconds = true;
                                }
                            }
                            // The countdown starts only if at least one loaded order carries
                            // remaining seconds.
                            if (hasSurplusSeconds) {
                                handler.postDelayed(runnable, 1000l);
                            }
                        }
                        // The empty view follows the adapter's count after the merge, so an empty
                        // first page shows it.
                        if (OrderListAdapter.getCount() == 0) {
                            layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                        } else {
                            layout_searchGoods_emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        if (smart_refresh != null) {
                            smart_refresh.finishLoadMore();
                            smart_refresh.finishRefresh();
                        }
                        // Undoes the increment from onLoadMore: if page 3 fails, page returns to 2
                        // and the next load-more asks for page 3 again.
                        if (!isrefresh && page > 1) {
                            page--;
                        }
                    }

                });
    }

    /**
     * Created along with the fragment; it runs the countdown and the upload-failure callback.
     */
    public Handler handler = new Handler();
    // Counts down every order's remaining seconds once per second
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each value is parsed, decremented and written back as a string, and stops at 0
            // rather than going negative. Entries without a value are left alone, and the runnable
            // keeps reposting itself every second until removed, even once all values reach 0.
            for (int i = 0; i < orderListData.size(); i++) {
                if (orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("")) {
                    long surplusSeconds = Long.parseLong(orderListData.get(i).getSurplusSeconds());
                    if (surplusSeconds > 0) {
                        surplusSeconds = surplusSeconds - 1;
                    }
                    orderListData.get(i).setSurplusSeconds(surplusSeconds + "");
                }
            }
            OrderListAdapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000l);
        }
    };

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request code 100 with the success code carries the image picker's selection; any other
        // result only appends an empty add slot.
        if (resultCode == BaseActivity.ACTIVITY_RESULT_SUC && requestCode == 100) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    boolean isEmpty = false;
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).path.equals("")) {
                            isEmpty = true;
                        }
                    }
                    // Re-adds the empty add slot after the picked images while fewer than 3 are
                    // chosen: 2 picks become 3 entries, while 3 picks stay at 3 with no slot.
                    if (!isEmpty) {
                        if (images.size() < 3) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = "";
                            images.add(imageItem);
                        }
                    }
                    dialog.setImages(images);
                }
            }
        } else {
            ImageItem imageItem = new ImageItem();
            imageItem.path = "";
            dialog.choosePathList.add(imageItem);
        }
        // The dialog is shown again in both branches, so it must already have been created by
        // showOfflineRefundDialog.
        dialog.show();
    }
}
