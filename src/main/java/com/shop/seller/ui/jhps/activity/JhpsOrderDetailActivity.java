/*
 * Shows one aggregated-delivery order on a page with an AMap map, a status header, a
 * status-specific button panel and order facts. Each onResume fetches the order by the ORDER_ID
 * extra and fills the views through initOrderDetail. Once the map reports loaded, it places sender
 * and receiver markers and, for pickup and delivery states, starts a Timer that polls the rider
 * position every five seconds. Each rider fix moves a rider marker and requests a riding route,
 * whose first path distance goes into the shared info window view. Cancels made here set a flag so
 * back navigation returns result 1, and a RemakeOrderEvent received while started also returns 1
 * and closes the page.
 */
package com.shop.seller.ui.jhps.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtilsV2;
import com.shop.seller.common.http.NetResultObserver;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.eventbus.bean.RemakeOrderEvent;
import com.shop.seller.http.bean.JhpsOrderBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.RiderLocationBean;
import com.shop.seller.ui.dialog.JhpsOrderTrackDialog;
import com.shop.seller.util.DeliveryGroupUtils;
import com.shop.seller.util.amap.AMapHelper;
import com.shop.seller.util.amap.AMapInfoWindow;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own route-search listener, map-loaded listener and info window adapter; these roles
 * are attached to RouteSearch and AMap in initializeData and initBindListener.
 */
@Route(path = "/app/JhpsOrderDetailActivity")
public class JhpsOrderDetailActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {
    public MerchantTitleBar mTitleBar;
    public MapView mMapView;
    public TextView tvWaitingCancelOrder;
    public TextView tvWaitingReBill;
    public ConstraintLayout clWaiting;
    public TextView tvPickupCancelOrder;
    public TextView tvPickupReBill;
    public ConstraintLayout clPickup;
    public TextView tvDeliveryCancelOrder;
    public TextView tvDeliveryContact;
    public ConstraintLayout clDelivery;
    public TextView tvCompleteAgain;
    public ConstraintLayout clComplete;
    public TextView tvCancelAgain;
    public ConstraintLayout clCancel;
    public TextView tvAbNormalCancel;
    public ConstraintLayout clAbNormal;
    public ImageView icTrackNext;
    public TextView tvTrack;
    public ImageView icTrack;
    public TextView tvOrderStateDesc;
    public TextView tvSenderAddress;
    public TextView tvSenderInfo;
    public TextView tvReceiverAddress;
    public TextView tvReceiverInfo;
    public TextView tvGoodsInfo;
    public TextView tvExceptDate;
    public TextView tvDeliveryService;
    public TextView tvDeliveryFee;
    public TextView tvDeliveryMileage;

    public TextView tvOrderNumber;
    public TextView tvOrderTime;
    public TextView tvOrderRemarks;
    public TextView tvOrderAgain;
    public TextView tvRefundDetail;

    public ConstraintLayout clCancelRefund;
    public ConstraintLayout clDetail;

    public TextView tvCompleteTime;
    public TextView tvCompleteTimeTitle;
    public TextView tvCancelTime;
    public TextView tvCancelTimeTitle;
    public TextView tvPayment;
    /**
     * Read from the ORDER_ID intent extra; sent with both the order and rider location requests
     * and forwarded to the refund detail page.
     */
    public String orderId;
    /**
     * Last order returned with code 100; null until the first successful load, which the track and
     * cancel buttons check before use.
     */
    public JhpsOrderBean mJhpsOrder;

    public AMap mAMap;
    public LatLng riderLocation;
    /**
     * merchantLocation and recipientLocation are rebuilt from the order in initAmapLocation,
     * riderLocation from each rider fix; all three feed the route query and the camera fit after
     * the first rider fix.
     */
    public LatLng merchantLocation;
    public LatLng recipientLocation;
    public RouteSearch routeSearch;
    /**
     * riderMarker is removed and nulled on each order refresh, so the next rider fix adds a fresh
     * marker and opens its info window.
     */
    public Marker riderMarker;
    public Marker locationMarker;
    public Marker recipientMarker;

    /**
     * Set once the map's loaded callback fires; until then, map work from an order refresh is
     * deferred.
     */
    public boolean isAmapLoaded = false;
    /**
     * Set when an order arrives before the map has loaded; onMapLoaded then draws markers, starts
     * polling and clears it.
     */
    public boolean isNeedLoadInfoAfterAmapLoaded = false;
    /**
     * Becomes true after a cancel from this page or from the track dialog; onBackPressed then
     * returns result 1.
     */
    public boolean isNeedPreActivityRefreshData = false;
    /**
     * Only the first successful rider fix in the activity's lifetime refits the camera to include
     * the rider, because nothing sets this back to true.
     */
    public boolean isFirstQueryRider = true;
    /**
     * Polling timer, cancelled before each order fetch, in onPause and in finish. A cancelled
     * Timer cannot take new tasks, so startQueryRiderLocationTask builds a new one each time.
     */
    public Timer timer;
    public AMapInfoWindow aMapInfoWindow;
    public DeliveryGroupUtils deliveryGroupUtils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter inject routed parameters into this activity.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_polymerization_order_detail);
    }

    @Override
    public void initViewLayout() {
        mTitleBar = findViewById(R.id.merchantTitleBar_getDeliveryInfo);
        mMapView = findViewById(R.id.mapView);
        tvWaitingCancelOrder = findViewById(R.id.tvWaitingCancelOrder);
        tvWaitingReBill = findViewById(R.id.tvWaitingReBill);
        clWaiting = findViewById(R.id.inlClWaiting);
        tvPickupCancelOrder = findViewById(R.id.tvPickupCancelOrder);
        tvPickupReBill = findViewById(R.id.tvPickupReBill);
        clPickup = findViewById(R.id.inlClPickup);
        tvDeliveryCancelOrder = findViewById(R.id.tvDeliveryCancelOrder);
        tvDeliveryContact = findViewById(R.id.tvDeliveryContact);
        clDelivery = findViewById(R.id.inlClDelivery);
        tvCompleteAgain = findViewById(R.id.tvCompleteAgain);
        clComplete = findViewById(R.id.inlClComplete);
        tvCancelAgain = findViewById(R.id.tvCancelAgain);
        clCancel = findViewById(R.id.inlClCancel);
        tvAbNormalCancel = findViewById(R.id.tvAbNormalCancel);
        clAbNormal = findViewById(R.id.inlClAbNormal);
        icTrackNext = findViewById(R.id.icTrackNext);
        tvTrack = findViewById(R.id.tvTrack);
        icTrack = findViewById(R.id.icTrack);
        tvOrderStateDesc = findViewById(R.id.tvOrderStateDesc);
        tvSenderAddress = findViewById(R.id.tvSenderAddress);
        tvSenderInfo = findViewById(R.id.tvSenderInfo);
        tvReceiverAddress = findViewById(R.id.tvReceiverAddress);
        tvReceiverInfo = findViewById(R.id.tvReceiverInfo);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvExceptDate = findViewById(R.id.tvExceptDate);
        tvDeliveryService = findViewById(R.id.tvDeliveryService);
        tvDeliveryFee = findViewById(R.id.tvDeliveryFee);
        tvDeliveryMileage = findViewById(R.id.tvDeliveryMileage);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvOrderRemarks = findViewById(R.id.tvOrderRemarks);
        tvOrderAgain = findViewById(R.id.tvOrderAgain);
        tvRefundDetail = findViewById(R.id.tvRefundDetail);

        clCancelRefund = findViewById(R.id.inlClCancelRefund);
        clDetail = findViewById(R.id.inlClDetail);

        tvCompleteTime = findViewById(R.id.tvCompleteTime);
        tvCompleteTimeTitle = findViewById(R.id.tvCompleteTimeTitle);
        tvCancelTime = findViewById(R.id.tvCancelTime);
        tvCancelTimeTitle = findViewById(R.id.tvCancelTimeTitle);

        tvPayment = findViewById(R.id.tvPayment);

    }

    @Override
    public void initViewLayout(Bundle savedInstanceState) {
        // MapView needs its lifecycle forwarded by hand; this call pairs with the onResume,
        // onPause, onSaveInstanceState and onDestroy forwards below.
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0.0F);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        aMapInfoWindow = new AMapInfoWindow(this);
        deliveryGroupUtils = new DeliveryGroupUtils(this);
        routeSearch = new RouteSearch(this);
        // The map listeners are attached only while mAMap is null, so a second call does not fetch
        // the map or attach them again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setInfoWindowAdapter(this);
            mAMap.setOnMapLoadedListener(this);
        }
        // A missing or empty id only shows a toast; the page stays open and onResume still issues
        // the fetch with that id.
        orderId = getIntent().getStringExtra("ORDER_ID");
        if (orderId == null || orderId.equals("")) {
            ToastUtil.show(this, "获取订单号失败,数据加载异常");
            return;
        }
    }

    /**
     * Uses routeSearch and deliveryGroupUtils created in initializeData, so that method must have
     * run first or these calls throw NullPointerException.
     */
    @Override
    public void initBindListener() {
        tvWaitingCancelOrder.setOnClickListener(this);
        tvWaitingReBill.setOnClickListener(this);
        tvPickupCancelOrder.setOnClickListener(this);
        tvPickupReBill.setOnClickListener(this);
        tvDeliveryCancelOrder.setOnClickListener(this);
        tvDeliveryContact.setOnClickListener(this);
        tvCompleteAgain.setOnClickListener(this);
        tvCancelAgain.setOnClickListener(this);
        tvAbNormalCancel.setOnClickListener(this);
        icTrackNext.setOnClickListener(this);
        icTrack.setOnClickListener(this);
        tvTrack.setOnClickListener(this);
        tvOrderAgain.setOnClickListener(this);
        tvRefundDetail.setOnClickListener(this);
        routeSearch.setRouteSearchListener(this);
        // After DeliveryGroupUtils reports a cancel, the flag makes back navigation return result
        // 1, and the order is fetched again so the panel matches the new status.
        deliveryGroupUtils.setCallBack(new DeliveryGroupUtils.CancelOrderCallBack() {
            @Override
            public void onCancel(int state) {
                isNeedPreActivityRefreshData = true;
                // 刷欣请求
                getJhpsOrderInfo();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the click first; the switch then covers the buttons bound in
        // initBindListener.
        super.onClick(view);
        switch (view.getId()) {
            // 选择子订单查看订单之情
            case R.id.icTrackNext:
            case R.id.icTrack:
            case R.id.tvTrack: {
                if (mJhpsOrder == null) {
                    return;
                }
                // The dialog gets the order converted by parseToListDto with start index 0; a
                // cancel inside it marks the caller for refresh and reloads this page.
                JhpsOrderTrackDialog dialog = new JhpsOrderTrackDialog(this, mJhpsOrder.getJhpsOrderEntities().parseToListDto(), 0, new JhpsOrderTrackDialog.OnCancelCallBack() {
                    @Override
                    public void onCancel() {
                        isNeedPreActivityRefreshData = true;
                        getJhpsOrderInfo(); // 刷新
                    }
                });
                dialog.show();
                break;
            }
            // 订单取消
            case R.id.tvWaitingCancelOrder:
            case R.id.tvPickupCancelOrder:
            case R.id.tvDeliveryCancelOrder:
            case R.id.tvAbNormalCancel: {
                if (mJhpsOrder == null) {
                    return;
                }
                // All four cancel buttons cancel the same order id with the same argument 1,
                // whichever panel they sit in.
                deliveryGroupUtils.cancelJhpsOrder(mJhpsOrder.getJhpsOrderEntities().getId(),1);
                break;
            }
            // 联系骑手
            case R.id.tvDeliveryContact:
            // The pickup panel's second button shares this branch with the contact button, so both
            // dial the rider's phone; nothing happens when that phone is empty.
            case R.id.tvPickupReBill:
                if (TextUtils.isEmpty(mJhpsOrder.getTransporterPhone()))return;
                deliveryGroupUtils.callRider(mJhpsOrder.getTransporterPhone());
                break;
            // 重新下单
            case R.id.tvOrderAgain:
            case R.id.tvCompleteAgain:
            case R.id.tvCancelAgain: {
                // Three buttons, on the complete, cancel and detail areas, reorder from the same
                // converted order list.
                deliveryGroupUtils.againOrder(mJhpsOrder.getJhpsOrderEntities().parseToListDto());
                break;
            }
            // 退款详情
            case R.id.tvRefundDetail:{
                startActivity(new Intent(this,RefundDetailActivity.class).putExtra("ORDER_ID",orderId));
                break;
            }
            // 重新发布订单
            case R.id.tvWaitingReBill:{
                // The jump flag is set before reCommitOrder is called, so it is already in place
                // during the resubmission; the argument 1 matches the cancel call.
                deliveryGroupUtils.setNeedJumpToDetailAfterReCommit(true);
                deliveryGroupUtils.reCommitOrder(mJhpsOrder.getJhpsOrderEntities().parseToListDto(),1);
                break;
            }
        }
    }

    /**
     * Reloads the order and restarts map work. Polling stops and the rider marker is dropped
     * first, so no timer keeps polling for a state that may have changed. If the reply is not code
     * 100 or the request fails, polling stays stopped until the next call.
     */
    public void getJhpsOrderInfo() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (riderMarker != null) {
            riderMarker.remove();
            riderMarker = null;
        }

        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().selectJhpsOrder(orderId))
                .subscribe(new NetResultObserver<JhpsOrderBean>(this) {
                    @Override
                    public void onSuccess(JhpsOrderBean data, String code, String message) {
                        // Only code 100 counts as success; any other code shows the code and
                        // message and leaves the old order and views as they were.
                        if (!code.equals("100")) {
                            ToastUtil.show(JhpsOrderDetailActivity.this, "错误码:" + code + ",错误信息:" + message);
                            return;
                        }
                        mJhpsOrder = data;
                        // An empty rider phone leaves the entity's own contact phone untouched.
                        if (!TextUtils.isEmpty(data.getTransporterPhone())) {
                            mJhpsOrder.getJhpsOrderEntities().setContactPhone(data.getTransporterPhone());
                        }
                        initOrderDetail(data);
                        // If the map has not loaded yet, markers and polling wait for onMapLoaded
                        // through the flag; the text views are filled either way.
                        if (!isAmapLoaded) {
                            isNeedLoadInfoAfterAmapLoaded = true;
                        } else {
                            initAmapLocation(data);
                            startQueryRiderLocationTask(data);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                        ToastUtil.show(JhpsOrderDetailActivity.this, failedData.print());
                    }
                });
    }

    /**
     * 初始化详情
     */
    public void initOrderDetail(JhpsOrderBean data) {
        // The outer status picks the panel and header; inside 1103 the paotui status decides, e.g.
        // 1103 with 1201 gives panel 2 and 待取货. A paotui status other than 1211, 1201 or 1205, or
        // an unlisted outer status, leaves the panel and header from the previous load. The status
        // must not be null, since switching on a null String throws NullPointerException.
        String jhpsStatus = data.getJhpsOrderEntities().getJhpsOrderStatus();
        switch (jhpsStatus) {
            case "1103":
                if (data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1211")) {
                    switchButtonsState(1);
                    tvOrderStateDesc.setText("待骑手接单");
                } else if (data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1201")) {
                    switchButtonsState(2);
                    tvOrderStateDesc.setText("待取货");
                } else if (data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1205")) {
                    switchButtonsState(3);
                    tvOrderStateDesc.setText("派送中");
                }
                break;
            case "1104":
                switchButtonsState(4);
                tvOrderStateDesc.setText("已完成");
                break;
            case "1105":
                // Cancelled with no refund status shows panel 5; any refund status shows panel 7,
                // with values 1 to 4 choosing the header and any other value keeping the previous
                // header.
                if (TextUtils.isEmpty(data.getJhpsOrderEntities().getRefundStatus())) {
                    switchButtonsState(5);
                    tvOrderStateDesc.setText("已取消");
                } else {
                    switchButtonsState(7);
                    switch (data.getJhpsOrderEntities().getRefundStatus()) {
                        case "1":
                            tvOrderStateDesc.setText("待退款");
                            break;
                        case "2":
                            tvOrderStateDesc.setText("审核中");
                            break;
                        case "3":
                            tvOrderStateDesc.setText("退款中");
                            break;
                        case "4":
                            tvOrderStateDesc.setText("退款完成");
                            break;
                    }
                }
                break;
            case "1121":
                switchButtonsState(6);
                tvOrderStateDesc.setText("订单异常");
                // The cancel button's visibility is only set when a dispatch platform id is
                // present; with none it keeps whatever it had before.
                if (!TextUtils.isEmpty(data.getJhpsOrderEntities().getDispatchPlatformId())) {
                    switch (data.getJhpsOrderEntities().getDispatchPlatformId()) {
                        // 仅平台 1、2 显示运单撤销
                        case "1":
                        case "2":
                            tvAbNormalCancel.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tvAbNormalCancel.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
        }
        // 设置基本信息
        tvSenderAddress.setText(data.getJhpsOrderEntities().getSenderAddress() + data.getJhpsOrderEntities().getSenderAddressDetail());
        tvSenderInfo.setText(data.getJhpsOrderEntities().getSenderName() + " " + data.getJhpsOrderEntities().getSenderPhone());

        // Address lines join address and detail with no separator; a null part prints as the text
        // null through string concatenation.
        tvReceiverAddress.setText(data.getJhpsOrderEntities().getReceiverAddress() + data.getJhpsOrderEntities().getReceiverAddressDetail());
        tvReceiverInfo.setText(data.getJhpsOrderEntities().getReceiverName() + " " + data.getJhpsOrderEntities().getReceiverPhone());

        // Example: goods A, weight 2 and count 3 display as A 2公斤 3件.
        tvGoodsInfo.setText(data.getJhpsOrderEntities().getOrderGoods() + " " + data.getJhpsOrderEntities().getCargoWeight() + "公斤 " + data.getJhpsOrderEntities().getCargoNum() + "件");
        tvExceptDate.setText("立即配送");
        String serviceType = "-";
        // A non-empty express name wins; otherwise the call dispatch platform id maps to a fixed
        // label, and an unknown id keeps -.
        if (TextUtils.isEmpty(data.getExpressName())) {
            switch (data.getJhpsOrderEntities().getCallDispatchPlatformId()) {
                case "1":
                    serviceType = "美团-快速达";
                    break;
                case "2":
                    serviceType = "美团-光速达";
                    break;
                case "3":
                    serviceType = "达达";
                    break;
                case "4":
                    serviceType = "365跑腿网";
                    break;
                case "5":
                    serviceType = "顺丰同城配送";
                    break;
                case "6":
                    serviceType = "闪送";
                    break;
            }
        } else {
            serviceType = data.getExpressName();
        }
        tvDeliveryService.setText(serviceType);
        // A null or unknown payment code leaves the payment text as it was.
        if (data.getJhpsOrderEntities().getPaymentMethod() != null) {
            switch (data.getJhpsOrderEntities().getPaymentMethod()) {
                //1407	聚合配送账户
                //1404	微信
                //1401	支付宝
                //1406	跑币
                case "1407":
                    tvPayment.setText("聚合配送账户余额");
                    break;
                case "1404":
                    tvPayment.setText("微信");
                    break;
                case "1401":
                    tvPayment.setText("支付宝");
                    break;
                case "1406":
                    tvPayment.setText("跑币");
                    break;
            }
        }
        tvDeliveryFee.setText(data.getJhpsOrderEntities().getRealCost() + " 元");
        // A missing distance shows -; otherwise the raw value is shown with no unit added.
        tvDeliveryMileage.setText(TextUtils.isEmpty(data.getJhpsOrderEntities().getDistance()) ? "-" : data.getJhpsOrderEntities().getDistance() + "");
        tvOrderNumber.setText(data.getJhpsOrderEntities().getId());
        tvOrderTime.setText(data.getJhpsOrderEntities().getOrderTime());
        tvOrderRemarks.setText(TextUtils.isEmpty(data.getJhpsOrderEntities().getNote()) ? "-" : data.getJhpsOrderEntities().getNote());
        // These rows are only ever made visible here, so a later load without the time does not
        // hide them again.
        if (!TextUtils.isEmpty(data.getJhpsOrderEntities().getCancelTime())) {
            tvCancelTimeTitle.setVisibility(View.VISIBLE);
            tvCancelTime.setVisibility(View.VISIBLE);
            tvCancelTime.setText(data.getJhpsOrderEntities().getCancelTime());
        }
        if (!TextUtils.isEmpty(data.getJhpsOrderEntities().getCompleteTime())) {
            tvCompleteTimeTitle.setVisibility(View.VISIBLE);
            tvCompleteTime.setVisibility(View.VISIBLE);
            tvCompleteTime.setText(data.getJhpsOrderEntities().getCompleteTime());
        }
        // The detail block is hidden only while waiting for a rider (1211) on an order that is not
        // cancelled (1105); e.g. 1211 with 1103 hides it, and 1211 with 1105 shows it.
        if (data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1211")
                && !data.getJhpsOrderEntities().getJhpsOrderStatus().equals("1105")) {
            clDetail.setVisibility(View.GONE);
        } else {
            clDetail.setVisibility(View.VISIBLE);
        }
    }

    // 初始化配送单的地图位置
    public void initAmapLocation(JhpsOrderBean data) {
        // Old sender and receiver markers are removed first so a refresh does not stack
        // duplicates. The camera is then fitted to both points with the same AMapHelper arguments
        // that the first rider fix uses.
        if (data == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (recipientMarker != null) {
            recipientMarker.remove();
        }
        merchantLocation = new LatLng(data.getJhpsOrderEntities().getSenderLat(), data.getJhpsOrderEntities().getSenderLon());
        recipientLocation = new LatLng(data.getJhpsOrderEntities().getReceiverLat(), data.getJhpsOrderEntities().getReceiverLon());
        //在地图上添加地址定位图标
        locationMarker = mAMap.addMarker(new MarkerOptions().position(merchantLocation)
                .draggable(false)
                .setFlat(false)
                .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this, R.mipmap.icon_map_sender, null))));
        recipientMarker = mAMap.addMarker(new MarkerOptions().position(recipientLocation)
                .draggable(false)
                .setFlat(false)
                .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this, R.mipmap.icon_map_receiver, null))));
        AMapHelper.cameraMoveToCenter(mAMap, new Rect(300, 300, 300, 800), 0L, merchantLocation, recipientLocation);

    }

    public void startQueryRiderLocationTask(JhpsOrderBean data) {
        // Polling runs only for 1103 with 1201 or 1205, the states whose panels are 2 and 3. Other
        // states are left with no timer, because getJhpsOrderInfo already cancelled it.
        if ((data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1201") ||
                data.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1205")) &&
                data.getJhpsOrderEntities().getJhpsOrderStatus().equals("1103")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The task runs on the Timer's own thread: first 100 ms after scheduling, then about
            // every 5000 ms, measured from when the previous run actually started, as Timer's
            // fixed-delay scheduling does. Each run only issues the request and does not wait for
            // it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    queryRiderLocation();
                }
            }, 100, 5000);
        }
    }

    // 按状态切换底部按钮区域:
    // 1 待接单 2 待取货 3 派送中 4 已完成 5 已取消 6 订单异常 7 取消退款
    public void switchButtonsState(int state) {
        // Exactly one panel shows for values 1 to 7; any other value hides all seven.
        clWaiting.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        clPickup.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        clDelivery.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        clComplete.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        clCancel.setVisibility(state == 5 ? View.VISIBLE : View.GONE);
        clAbNormal.setVisibility(state == 6 ? View.VISIBLE : View.GONE);
        clCancelRefund.setVisibility(state == 7 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // Stops polling before the activity closes; finish is also reached on the RemakeOrderEvent
        // path.
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Every resume fetches the order again, so returning from another page shows fresh data
        // and restarts polling when the state allows.
        getJhpsOrderInfo();
    }

    /**
     * 订单重新提交成功后关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemakeOrderEvent(RemakeOrderEvent event) {
        // Result 1 tells the launching page to refresh; closing also cancels the timer through
        // finish.
        setResult(1);
        finish();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a RemakeOrderEvent posted while stopped
        // is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelled but not nulled; the fetch in the next onResume nulls it and, if the state
        // allows, schedules a new one.
        if (timer != null) {
            timer.cancel();
        }
        mMapView.onPause();
    }


    // 从rider中获取定位结果
    public final void queryRiderLocation() {
        // Called from the timer thread on each tick. Failures are ignored, and the next tick
        // simply asks again.
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getRiderLocation(orderId, "0"))
                .subscribe(new NetResultObserver<RiderLocationBean>(this) {
                    @Override
                    public void onSuccess(RiderLocationBean data, String code, String message) {
                        // A null body or any code other than 100 skips this tick.
                        if (data == null || !(code.equals("100"))) {
                            return;
                        }
                        // The first fix after a refresh creates the marker and opens its info
                        // window; later fixes only move it.
                        if (riderMarker == null) {
                            // Lat and lng arrive as strings and are parsed; a non-numeric value
                            // throws NumberFormatException.
                            riderLocation = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                            riderMarker = mAMap.addMarker(new MarkerOptions().position(riderLocation)
                                    .draggable(false)
                                    .setFlat(false)
                                    .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(JhpsOrderDetailActivity.this, R.mipmap.icon_rider, null))));
                            riderMarker.showInfoWindow();
                        } else {
                            riderLocation = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
                            riderMarker.setPosition(riderLocation);
                        }
                        // AMapHelper chooses start and end from the paotui status and the three
                        // points; a null result means no route is requested on this tick.
                        RouteSearch.FromAndTo fromAndTo = AMapHelper.createRouteSearchConditionByOrderStatus(mJhpsOrder.getJhpsOrderEntities().getPaotuiOrderStatus(),
                                riderLocation, merchantLocation, recipientLocation);
                        if (fromAndTo != null) {
                            RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                            routeSearch.calculateRideRouteAsyn(rideQuery);
                        }
                        // Only the first successful fix refits the camera, now over sender,
                        // receiver and rider together.
                        if (!isFirstQueryRider)return;
                        isFirstQueryRider = false;
                        AMapHelper.cameraMoveToCenter(mAMap, new Rect(300, 300, 300, 800), 0L, merchantLocation, recipientLocation, riderLocation);
                    }

                    @Override
                    public void onFailure(HttpFailedData failedData) {
                    }
                });

    }

    /**
     * Only riding routes are requested in this class, so the bus, drive and walk callbacks have
     * nothing to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // Returns on any non-success code, a missing result or path list, or an empty path list.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null) return;
        if(result.getPaths().size()<=0)return;
        try {
            // Only the first path's distance is used. AMapHelper formats it, and the info window
            // text depends on the paotui status. Any exception here is caught and dropped, leaving
            // the window as it was.
            String distance = AMapHelper.formatDistance(result.getPaths().get(0).getDistance());
            aMapInfoWindow.setDataByStatus(mJhpsOrder.getJhpsOrderEntities().getPaotuiOrderStatus(), distance);
        }catch (Exception e){
        }
    }

    /**
     * 地图加载完成
     *
     */
    @Override
    public void onMapLoaded() {
        // Marks the map ready and hides the zoom controls. Then, only if an order arrived earlier
        // and is still held, it draws the markers and starts polling once.
        Log.i("test","amap is loaded");
        isAmapLoaded = true;
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        if (!isNeedLoadInfoAfterAmapLoaded)return;
        if (mJhpsOrder == null)return;
        Log.i("test","配送单在地图加载完成后加载");
        isNeedLoadInfoAfterAmapLoaded = false;
        initAmapLocation(mJhpsOrder);
        startQueryRiderLocationTask(mJhpsOrder);
    }

    @Override
    public void onBackPressed() {
        // Result 1 is set only after a cancel made on this page; otherwise the default result is
        // left.
        if(isNeedPreActivityRefreshData){
            setResult(1);
        }
        super.onBackPressed();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods return the same AMapInfoWindow view for any marker. In this class
        // only the rider marker opens its window, and its text is set in onRideRouteSearched.
        return aMapInfoWindow.getInfoWindowView();

    }

    @Override
    public View getInfoContents(Marker marker) {
        return aMapInfoWindow.getInfoWindowView();
    }
}
