package com.shop.seller.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Conversions between the search results' points and the map's LatLngs, for the route overlays. */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return AMapServicesUtil.convertToLatLng(latLonPoint);
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        return AMapServicesUtil.convertArrList(shapes);
    }
}
