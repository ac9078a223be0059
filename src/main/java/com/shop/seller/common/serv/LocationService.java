/*
 * Runs AMap location as a foreground service that takes one successful fix and then stops itself.
 * Starting the service builds a high-accuracy option once and starts a client that reports every
 * 3000 ms to onLocationChanged. Calling startLocation on the binder from onBind does the same. The
 * first fix with error code 0 writes latitude and longitude into CommonData. If the city code
 * changed, it also updates CommonData.cityID and the stored "area" value, then stops both the
 * client and the service. onStartCommand also moves the service to the foreground with a
 * notification, and onDestroy stops and destroys the client.
 */
package com.shop.seller.common.serv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.SpUtil;

/**
 * 定位服务
 */
public class LocationService extends Service implements AMapLocationListener {
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption;

    //用于Activity和service的内容交换
    public class MyBinder extends Binder {
        /**
         * Goes through the same path as onStartCommand, and initLocationClient creates a client
         * only when none exists, so repeated starts reuse one client.
         */
        public void startLocation() {
            initLocationClient();
        }

        public void stopLocation() {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initLocationClient();
        secondStart();
        return super.onStartCommand(intent, flags, startId);
    }

    /***高德地图定位***/
    public final void initLocationClient(){
        initLocationOption();
        // The client is built only once and reports back to this service; later calls restart it
        // with the same option, and only when it is not already running.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } else {
            initLocationOption();
            if (!mLocationClient.isStarted()) {
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        }
    }

    /***高德地图定位***/
    public final void initLocationOption(){
        // Returns early once the option exists, so these settings are applied once per service
        // instance and every later start reuses them.
        if (mLocationOption != null) {
            return;
        }
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
    }

    /***高德地图定位***/
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null or failed fixes are ignored and the client keeps running, so it tries again after
        // the next 3000 ms interval.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String area = aMapLocation.getCityCode();
            CommonData.Latitude = aMapLocation.getLatitude();//获取纬度
            CommonData.Longitude = aMapLocation.getLongitude();//获取经度
            // The city code is written to storage only when it differs from the cached one: an
            // empty cityID or a new code triggers a write, while a repeated code does not.
            if (TextUtils.isEmpty(CommonData.cityID) || !CommonData.cityID.equals(area)) {
                CommonData.cityID = area;
                SpUtil spUtil = new SpUtil(getApplicationContext());
                spUtil.saveData("area", CommonData.cityID);
            }
            mLocationClient.stopLocation();
            stopSelf();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        try{
            // The client is still null if the service was only bound and startLocation was never
            // called; exceptions from stopping or destroying it are swallowed so that
            // super.onDestroy still runs.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        }catch (Exception e){
        }
        super.onDestroy();
    }


    public final void secondStart() {
        String id = "com.shop.seller.common";
        String name = "定位服务";
        Notification notification = null;
        // On Android O and later a foreground notification must belong to a registered channel, so
        // the channel is created under this id and the builder uses the same id; older versions
        // have no channels and use a bare Notification with id 1 for startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            //实例化手机通知栏管理器
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                //注册服务通道
                manager.createNotificationChannel(notificationChannel);
            }
            notification = new Notification.Builder(getApplicationContext(), id).build();
        } else {
            notification = new Notification();
        }
        //将service设置为前台服务
        startForeground(1, notification);
    }

}
