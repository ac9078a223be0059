/*
 * Shared base for route overlays that holds the map, the route end points and the icon bitmaps,
 * adds polylines to the map, and supplies line widths and a colour through overridable getters.
 * removeFromMap undoes everything added here and also frees the bitmaps.
 */
package com.shop.seller.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every Polyline added here is kept in allPolyLines so that removeFromMap can take it off the
 * map.
 */
public class RouteOverlay {
    public AMap mAMap;// 地图对象
    public LatLng startPoint;
    public LatLng endPoint;
    public Bitmap startBit;// 起点图标
    public Bitmap endBit;// 终点图标
    public Bitmap busBit;// 公交站点图标
    public Bitmap walkBit;// 步行路线图标
    public Bitmap driveBit;// 驾驶路线图标
    public List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
    }

    /**
     * 去掉RouteOverlay上所有的线段并回收图标。
     */

    public void removeFromMap() {
        for (Polyline mpoly : allPolyLines) {
            mpoly.remove();
        }
        // Clearing after removal stops a later removeFromMap from calling remove on lines that are
        // already gone.
        allPolyLines.clear();

        destroyBit();
    }

    /**
     * Each bitmap is recycled and then nulled, so a second call skips it.
     */
    public final void destroyBit() {
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }

    public void addPolyLine(PolylineOptions options) {
        if (options != null) {
            // Null options are ignored, and a null result from addPolyline is not recorded.
            Polyline polyline = mAMap.addPolyline(options);
            if (polyline != null) {
                allPolyLines.add(polyline);
            }
        }
    }

    public float getRouteWidth() {
        return 17f;
    }
    public float getDottedLineWidth() {
        return 23f;
    }

    public int getRideColor() {
        // Parsed on every call; this grey colours the dotted ride connectors.
        return Color.parseColor("#848C8F");
    }
}
