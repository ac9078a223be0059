/*
 * Draws a walking route as one polyline textured with map_lv. addToMap resets mPolylineOptions
 * through initPolylineOptions, then adds the start point. Next it appends each non-empty step's
 * polyline through addWalkPolyLines, adds the end point, and hands the options to
 * RouteOverlay.addPolyLine. Any exception, for example a null walkPath, is caught and printed, and
 * nothing is drawn.
 */
package com.shop.seller.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.shop.seller.R;

import java.util.List;

/**
 * 步行线路规划实现绘制step的类。
 */
public class WalkRouteOverlay extends RouteOverlay {


    public PolylineOptions mPolylineOptions;

    public WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                            LatLonPoint startPoint,
                            LatLonPoint endPoint) {
        super(context);
        this.mAMap = amap;
        this.walkPath = path;
        this.startPoint = AMapServicesUtil.convertToLatLng(startPoint);
        this.endPoint = AMapServicesUtil.convertToLatLng(endPoint);

    }

    public void addToMap() {
        initPolylineOptions();
        try {
            // A null walkPath throws here and is caught below, so no line is added.
            List<WalkStep> walkPaths = walkPath.getSteps();
            LatLonPoint latLonPoint;
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep walkStep = walkPaths.get(i);
                // A step with an empty polyline has no points to add and is skipped.
                if (walkStep.getPolyline().isEmpty()) {
                    continue;
                }
                latLonPoint = walkStep.getPolyline().get(0);
                AMapServicesUtil.convertToLatLng(latLonPoint);
                addWalkPolyLines(walkStep);
            }
            mPolylineOptions.add(endPoint);
            showPolyline();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 添加步行的线段
     *
     * @param walkStep
     */
    public final void addWalkPolyLines(WalkStep walkStep) {
        // Steps are appended in list order. For steps with 4, 0 and 3 points, the polyline holds 1
        // + 4 + 3 + 1 = 9 points.
        mPolylineOptions.addAll(AMapServicesUtil.convertArrList(walkStep
                .getPolyline()));
    }

    /**
     * 初始化线段属性
     */
    public final void initPolylineOptions() {
        // A fresh options object per addToMap call keeps points from an earlier call out of the
        // new line. The width comes from getRouteWidth, which this class does not override.
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_lv)).width(getRouteWidth());

    }
    /**
     * 绘制路线
     */
    public final void showPolyline() {
            addPolyLine(mPolylineOptions);
    }
}
