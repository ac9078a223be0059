/*
 * Draws a driving route as one polyline textured with map_lv. addToMap first rebuilds
 * mPolylineOptions through initPolylineOptions. It then adds the start point, every polyline point
 * of every DriveStep in order, and the end point, and passes the options to
 * RouteOverlay.addPolyLine. Each call also rebuilds mLatLngsOfPath and tmcs. Any exception during
 * the build is caught and printed, and nothing is drawn.
 */
package com.shop.seller.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.shop.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线的图层类。
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivePath drivePath;
    public List<LatLng> mLatLngsOfPath ;
    public List<TMC> tmcs;
    public PolylineOptions mPolylineOptions;
    /**
     * Defaults to 17. addToMap returns without drawing when this is 0.
     */
    public float mWidth = 17f;


    /**
     * Start and end are converted to LatLng once here. Nothing is drawn until addToMap runs.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * initPolylineOptions reads the width through this method, so changing mWidth before addToMap
     * changes the drawn width.
     */
    @Override
    public float getRouteWidth() {
        return mWidth;

    }

    public void addToMap() {
        // Runs before the null checks, so even an early return leaves fresh, empty options with
        // the current width.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }

            // Created anew on every call, so calling addToMap again does not pile up points from
            // an earlier run.
            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            List<DriveStep> drivePaths = drivePath.getSteps();

            LatLonPoint latLonPoint;
            mPolylineOptions.add(startPoint);
            for (DriveStep drivestep : drivePaths) {
                List<LatLonPoint> latlonpoints = drivestep.getPolyline();
                List<TMC> link = drivestep.getTMCs();

                // The traffic segments of every step are gathered in step order.
                tmcs.addAll(link);
                for (int i = 0; i < latlonpoints.size(); i++) {
                    latLonPoint = latlonpoints.get(i);
                    mPolylineOptions.add(convertToLatLng(latLonPoint));
                    // mLatLngsOfPath receives the step points only, without start and end. For two
                    // steps of 3 and 2 points, the polyline gets 7 points and mLatLngsOfPath gets
                    // 5.
                    mLatLngsOfPath.add(convertToLatLng(latLonPoint));
                }

            }

            mPolylineOptions.add(endPoint);

            showPolyline();

        } catch (Throwable t) {
            // A failure such as a null step list ends the build here, and the polyline is not
            // shown.
            t.printStackTrace();
        }
    }

    /**
     * 初始化线段属性
     */
    public final void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_lv)).width(getRouteWidth());

    }

    public void setIsColorfulline(boolean isColorfulline) {
    }
    /**
     * 绘制路线
     */
    public final void showPolyline() {
            addPolyLine(mPolylineOptions);
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
