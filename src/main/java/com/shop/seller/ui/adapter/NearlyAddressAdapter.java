/*
 * Adapts a list of map PoiItems to ListView rows using the platform two-line layout, with the
 * title on the first line and the snippet on the second. The list is held by reference, not
 * copied, so a caller that changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Rows of the places near the map centre: name, and the address under it.
 */
public class NearlyAddressAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiItem> list;

    public NearlyAddressAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, and the
        // ListView asks only for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every row has the same layout, so no view-type
        // check is needed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiItem item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }
}
