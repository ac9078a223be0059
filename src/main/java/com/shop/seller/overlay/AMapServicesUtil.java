package com.shop.seller.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapServicesUtil {
    /**
     * 经纬度类型转换
     *
     * @param alatLng 经纬度信息
     */
    public static LatLonPoint convertToLatLonPoint(LatLng alatLng) {
        // Only latitude and longitude carry over. A null alatLng throws.
        return new LatLonPoint(alatLng.latitude, alatLng.longitude);
    }
}
