/*
 * Shows a delivery order's sender and receiver on an AMap map and, for some order statuses, tracks
 * the rider. loadData fetches the order by orderId, initAmapLocation places the two fixed markers
 * and frames them, and for status 1201 or 1205 a Timer polls queryRiderLocation every five
 * seconds. Each rider fix moves a single rider marker and starts a ride-route search from the
 * rider. onRideRouteSearched formats that result into the marker's info window. The Timer is
 * cancelled in onPause and finish and rebuilt in onResume while isNeedQueryRider is set, and
 * MapView lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.shop.seller.ui.jhps.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.shop.seller.http.bean.JhpsOrderBean;
import com.shop.seller.httpv2.MerchantClientApiV2;
import com.shop.seller.httpv2.bean.RiderLocationBean;
import com.shop.seller.util.amap.AMapHelper;
import com.shop.seller.util.amap.AMapInfoWindow;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/app/ViewPositionActivity")
public class ViewPositionActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, com.amap.api.maps.AMap.InfoWindowAdapter {

    public MerchantTitleBar titleBar;
    public MapView mapView;
    public ImageView icLocation;

    /**
     * Set by loadData before any polling starts; the rider and route callbacks read its order
     * status from here.
     */
    public JhpsOrderBean mJhpsOrder;
    public AMap amap;
    //配送订单的id
    public String orderId;
    /**
     * One view shared through both info-window adapter methods and filled with the rider's route
     * distance.
     */
    public AMapInfoWindow aMapInfoWindow;

    public LatLng merchantLocation;// 商家定位地点
    /**
     * Stays null until the first successful rider query, but onClick passes it to the camera
     * helper either way.
     */
    public LatLng riderLocation;// 骑手定位地点
    public LatLng recipientLocation; // 收货地定位地点

    /**
     * A cancelled Timer cannot be scheduled again, so every restart builds a new one.
     */
    public Timer timer;
    /**
     * Set only when the loaded order has status 1201 or 1205; onResume restarts polling only when
     * it is true.
     */
    public boolean isNeedQueryRider = false;// 是否查询骑手位置
    /**
     * Cleared after the first successful rider fix, so the camera frames all three points once and
     * later polls leave the view alone.
     */
    public boolean isFirstQueryRider = true;
    public RouteSearch routeSearch; // 路线规划
    /**
     * Created on the first rider fix and afterwards only moved with setPosition, so repeated polls
     * reuse one marker.
     */
    public Marker riderMarker;// 骑手标志

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        loadData();
    }

    @Override
    public void setViewLayout() {
        setContentView(R.layout.activity_view_position);
    }

    @Override
    public void initViewLayout() {
        titleBar = findViewById(R.id.title_bar);
        mapView = findViewById(R.id.map);
        icLocation = findViewById(R.id.ic_location);
    }

    @Override
    public void initializeData() {
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.text1), 0);
        titleBar.setBackgroundColor(getResources().getColor(R.color.text1));
        aMapInfoWindow = new AMapInfoWindow(this);
        // Map setup runs only while amap is still null; the activity becomes its info-window
        // adapter and the zoom buttons are hidden.
        if (amap == null) {
            amap = mapView.getMap();
            amap.setInfoWindowAdapter(this);
            amap.getUiSettings().setZoomControlsEnabled(false);
        }
        routeSearch = new RouteSearch(this);
        // A missing ORDER_ID extra leaves this null, and loadData then stops at its empty check
        // with a toast.
        orderId = getIntent().getStringExtra("ORDER_ID");
    }


    @Override
    public void initBindListener() {
        icLocation.setOnClickListener(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void initViewLayout(Bundle savedInstanceState) {
        // MapView needs its own onCreate with the saved state, just as it gets the resume, pause,
        // save and destroy calls forwarded below.
        mapView.onCreate(savedInstanceState);
    }

    public void loadData() {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show(this, "获取订单信息失败");
            return;
        }
        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().selectJhpsOrder(orderId)).
                subscribe(new NetResultObserver<JhpsOrderBean>(this) {
                    @Override
                    public void onSuccess(JhpsOrderBean object, String resultCode, String message) {
                        // Any result code other than 100 is shown as a toast with its message, and
                        // no markers are drawn.
                        if (!resultCode.equals("100")) {
                            ToastUtil.show(ViewPositionActivity.this, "错误码:" + resultCode + ",错误信息:" + message);
                            return;
                        }
                        mJhpsOrder = object;
                        initAmapLocation(object);
                        // 需要查询骑手位置
                        if (object.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1201") || object.getJhpsOrderEntities().getPaotuiOrderStatus().equals("1205")) {
                            isNeedQueryRider = true;
                            // Cancels an earlier timer first, so a repeated load doesn't leave two
                            // polling loops running.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timer = new Timer();
                            // First poll after 100 ms, then every 5000 ms, on the Timer's own
                            // background thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    queryRiderLocation();
                                }
                            }, 100, 5000);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData failure) {
                        ToastUtil.show(ViewPositionActivity.this, failure.print());
                    }
                });
    }

    /**
     * 初始化高德定位,以及商家和收货地的marker
     */
    public void initAmapLocation(JhpsOrderBean object) {
        if (object == null) {
            return;
        }
        merchantLocation = new LatLng(object.getJhpsOrderEntities().getSenderLat(), object.getJhpsOrderEntities().getSenderLon());
        recipientLocation = new LatLng(object.getJhpsOrderEntities().getReceiverLat(), object.getJhpsOrderEntities().getReceiverLon());
        amap.addMarker(new MarkerOptions()
                .position(merchantLocation)
                .draggable(false)
                .setFlat(false)
                .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this, R.mipmap.icon_map_sender, null))));
        amap.addMarker(new MarkerOptions()
                .position(recipientLocation)
                .draggable(false)
                .setFlat(false)
                .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(this, R.mipmap.icon_map_receiver, null))));
        // Frames only sender and receiver here; the rider joins the framing on its first
        // successful fix.
        AMapHelper.cameraMoveToCenter(amap, new Rect(150, 150, 150, 150), 0, merchantLocation, recipientLocation);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ic_location) {
            // Reframes with the rider included, so after a fix all three points are brought into
            // view; 500 is passed where the initial framing passes 0.
            AMapHelper.cameraMoveToCenter(amap, new Rect(150, 150, 150, 150), 500, merchantLocation, recipientLocation, riderLocation);
        }
    }

    /***
     * 查询骑手的位置
     */
    public void queryRiderLocation() {

        HttpUtilsV2.handleObservable(MerchantClientApiV2.instance().getRiderLocation(orderId, "0"))
                .subscribe(new NetResultObserver<RiderLocationBean>(this) {
                    @Override
                    public void onSuccess(RiderLocationBean object, String resultCode, String message) {
                        // A null body or any code other than 100 skips this poll silently, as does
                        // onFailure; the next timer tick tries again.
                        if (object == null || !resultCode.equals("100")) {
                            return;
                        }
                        if (riderMarker == null) {
                            riderLocation = new LatLng(Double.parseDouble(object.getLat()), Double.parseDouble(object.getLng()));
                            riderMarker = amap.addMarker(new MarkerOptions()
                                    .position(riderLocation)
                                    .draggable(false)
                                    .setFlat(false)
                                    .icon(BitmapDescriptorFactory.fromView(AMapHelper.createIcon(ViewPositionActivity.this, R.mipmap.icon_rider, null))));//设置Marker覆盖物的图标
                            riderMarker.showInfoWindow();
                        } else {
                            riderLocation = new LatLng(Double.parseDouble(object.getLat()), Double.parseDouble(object.getLng()));
                            riderMarker.setPosition(riderLocation);
                        }
                        // 计算骑手离商家或是客户的路线是多少公里
                        RouteSearch.FromAndTo fromAndTo = AMapHelper.createRouteSearchConditionByOrderStatus(mJhpsOrder.getJhpsOrderEntities().getPaotuiOrderStatus(), riderLocation, merchantLocation, recipientLocation);
                        if (fromAndTo != null) {
                            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);// 查询参数
                            routeSearch.calculateRideRouteAsyn(query);
                        }
                        // 定位到骑手
                        if(!isFirstQueryRider){
                            return;
                        }
                        isFirstQueryRider=false;
                        AMapHelper.cameraMoveToCenter(amap, new Rect(150, 150, 150, 150), 0, merchantLocation, recipientLocation, riderLocation);
                    }

                    @Override
                    public void onFailure(HttpFailedData failure) {

                    }
                });

    }

    @Override
    public void finish() {
        // Stops polling when the activity closes, so no further queries are sent for it.
        if (timer != null) {
            timer.cancel();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Polling restarts only if the loaded order needed it; the timer cancelled in onPause is
        // replaced by a new one.
        if (!isNeedQueryRider) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                queryRiderLocation();
            }
        }, 100, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Pauses polling while the screen is hidden; the Timer object is kept until onResume
        // replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Only ride routes are requested, so the bus, drive and walk callbacks stay empty.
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
    public void onRideRouteSearched(RideRouteResult result, int i) {
        // Stops on an error code, a null result or no paths, leaving the info window unchanged.
        if (i != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().size() <= 0) {
            return;
        }
        try {
            // Only the first returned path is used; its distance is formatted by AMapHelper and
            // shown with text chosen by order status.
            float distance = result.getPaths().get(0).getDistance();
            String distanceText = AMapHelper.formatDistance(distance);
            aMapInfoWindow.setDataByStatus(mJhpsOrder.getJhpsOrderEntities().getPaotuiOrderStatus(), distanceText);
        } catch (Exception e) {
            // Errors while filling the info window are logged, not rethrown, so the route callback
            // does not crash.
            Log.e("test", e.toString());
        }

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods return the same AMapInfoWindow view, so any marker's info window
        // shows that one view.
        return aMapInfoWindow.getInfoWindowView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return aMapInfoWindow.getInfoWindowView();
    }
}
