package com.shop.seller.util.amap;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;

/** The rider marker's info window: how far the rider still is from the shop or the recipient. */
public class AMapInfoWindow {

    private final TextView view;

    public AMapInfoWindow(Context context) {
        view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        view.setTextColor(context.getResources().getColor(R.color.main_font));
    }

    public View getInfoWindowView() {
        return view;
    }

    /** Fills the window for the rider status with the remaining distance. */
    public void setDataByStatus(String status, String distance) {
        if (AMapHelper.STATUS_ASSIGNED.equals(status)) {
            view.setText("骑手正赶往商家，距商家" + distance);
        } else if (AMapHelper.STATUS_ARRIVED.equals(status)) {
            view.setText("骑手已到店，距收货人" + distance);
        } else if (AMapHelper.STATUS_SENDING.equals(status)) {
            view.setText("骑手配送中，距收货人" + distance);
        } else {
            view.setText(distance);
        }
    }
}
