package com.shop.seller.overlay;

import java.util.ArrayList;
import java.util.List;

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

    /** The map's LatLng of a search result point. */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /** The map's LatLngs of a route step's polyline, in order. */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            lineShapes.add(convertToLatLng(point));
        }
        return lineShapes;
    }
}
