/*
 * Draws an AMap cycling route on the map as three polylines: a textured solid line through every
 * step's points, and dotted connectors from the start point to the first step and from the last
 * step to the end point. addToMap rebuilds the three PolylineOptions, fills them step by step, and
 * then hands them to the base class, which records each resulting Polyline for later removal.
 */
package com.shop.seller.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.shop.seller.R;

import java.util.List;

public class RideRouteOverlay extends RouteOverlay {
    public RidePath ridePath;
    public PolylineOptions mPolylineOptions;
    public PolylineOptions mPolylineOptionsend;
    public PolylineOptions mPolylineOptionsstart;


    /**
     * The search start and end LatLonPoints are converted once into the base class LatLng fields
     * that the two connectors use.
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.ridePath = path;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);

    }


    /**
     * 添加骑行路线添加到地图中。
     */

    public void addToMap() {
        // Each call builds fresh options, so a repeated addToMap does not append to an earlier
        // call's lines; Polylines already added stay on the map until removeFromMap.
        initPolylineOptions();
        try {
            List<RideStep> rideSteps = ridePath.getSteps();

            for (int i = 0; i < rideSteps.size(); i++) {
                RideStep rideStep = rideSteps.get(i);
                // A step with an empty polyline has no points to add and is skipped.
                if (rideStep.getPolyline().isEmpty()) {
                    continue;
                }
                LatLng firstLegFirstLatLng = AMapUtil.convertToLatLng(rideStep.getPolyline().get(0));
                // With a single step, both the start and the end connectors are added.
                if (i == 0) {// 起点到第一段路线的连线
                    addRidePolyLineStart(startPoint, firstLegFirstLatLng);
                }
                // Connectors hang only on step 0 and the last step, so if either of those has an
                // empty polyline it is skipped above and its connector is not drawn.
                if (i == (rideSteps.size() - 1)) {
                    addRidePolyLineEnd(AMapUtil.convertToLatLng(getLastRidePoint(rideStep)),
                            endPoint);
                }
                addRidePolyLines(rideStep);
            }
            showPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final LatLonPoint getLastRidePoint(RideStep rideStep) {
        // Expects a non-empty polyline, which addToMap checks before calling.
        return rideStep.getPolyline().get(rideStep.getPolyline().size() - 1);
    }

    /**
     * 骑行每段的起点终点的连线
     */
    public final void addRidePolyLineStart(LatLng startPoint, LatLng endPoint) {
        mPolylineOptionsstart.add(startPoint, endPoint);
    }

    public final void addRidePolyLineEnd(LatLng startPoint, LatLng endPoint) {
        mPolylineOptionsend.add(startPoint, endPoint);
    }

    /**
     * 骑行每段的路段画实线
     */

    public final void addRidePolyLines(RideStep rideStep) {
        // Steps are appended in order into one options object, so consecutive steps join into a
        // single continuous solid line.
        mPolylineOptions.addAll(AMapUtil.convertArrList(rideStep.getPolyline()));
    }

    /**
     * 初始化线段属性
     */
    public final void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        // The solid line uses the map_lv mipmap as its texture, at width 17 from getRouteWidth.
        mPolylineOptions.setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_lv))
                .width(getRouteWidth());
        mPolylineOptionsstart = null;
        mPolylineOptionsstart = new PolylineOptions();
        // Both connectors are dotted, grey from getRideColor, and width 23 from
        // getDottedLineWidth; subclasses can change these by overriding the getters.
        mPolylineOptionsstart.setDottedLine(true);
        mPolylineOptionsstart.color(getRideColor())
                .width(getDottedLineWidth());
        mPolylineOptionsend = null;
        mPolylineOptionsend = new PolylineOptions();
        mPolylineOptionsend.setDottedLine(true);
        mPolylineOptionsend.color(getRideColor())
                .width(getDottedLineWidth());
    }

    public final void showPolyline() {
        addPolyLine(mPolylineOptions);
        addPolyLine(mPolylineOptionsstart);
        addPolyLine(mPolylineOptionsend);
    }
}
