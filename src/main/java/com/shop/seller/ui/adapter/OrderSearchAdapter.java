package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Rows of the places a keyword search found: name and address, as NearlyAddressAdapter shows them.
 * Row taps go to the list's item click listener; the screen that owns the list passes itself as
 * callClick.
 */
public class OrderSearchAdapter extends NearlyAddressAdapter {

    public interface CallClick {
        void click(View v);
    }

    public OrderSearchAdapter(Context context, List<PoiItem> list, CallClick callClick) {
        super(context, list);
    }
}
