package com.shop.seller.util.amap;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.Locale;

/** Map helpers shared by the order and delivery screens. */
public class AMapHelper {

    /** Rider statuses of a delivery: assigned (on the way to the shop), at the shop, delivering. */
    public static final String STATUS_ASSIGNED = "1201";
    public static final String STATUS_ARRIVED = "1204";
    public static final String STATUS_SENDING = "1205";

    public static LatLng getLatLngByPoint(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Moves the camera so that every given point shows inside the map less the padding (left, top,
     * right, bottom of the Rect); a duration above 0 animates the move. Null points are skipped.
     */
    public static void cameraMoveToCenter(AMap aMap, Rect padding, long duration, LatLng... points) {
        if (aMap == null || points == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        for (LatLng point : points) {
            if (point != null) {
                builder.include(point);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                padding.left, padding.right, padding.top, padding.bottom);
        if (duration > 0) {
            aMap.animateCamera(update, duration, null);
        } else {
            aMap.moveCamera(update);
        }
    }

    /** A marker view: the icon, with the text under it when one is given. */
    public static LinearLayout createIcon(Context context, int iconRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text);
            layout.addView(label);
        }
        return layout;
    }

    /**
     * The ride route to draw for a rider status: to the shop while the rider is on the way there,
     * to the recipient once the rider is at the shop or delivering; null for any other status or
     * without a rider position.
     */
    public static RouteSearch.FromAndTo createRouteSearchConditionByOrderStatus(String status, LatLng rider,
                                                                                LatLng sender, LatLng recipient) {
        if (rider == null) {
            return null;
        }
        LatLng target;
        if (STATUS_ASSIGNED.equals(status)) {
            target = sender;
        } else if (STATUS_ARRIVED.equals(status) || STATUS_SENDING.equals(status)) {
            target = recipient;
        } else {
            return null;
        }
        if (target == null) {
            return null;
        }
        return new RouteSearch.FromAndTo(new LatLonPoint(rider.latitude, rider.longitude),
                new LatLonPoint(target.latitude, target.longitude));
    }

    /** Metres as "850m", or as "1.2km" from 1000 m on. */
    public static String formatDistance(float meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000f);
    }
}
