/*
 * Lists places from a map search in Android's built-in two-line row, with the title on the first
 * line and the snippet on the second. The list is never null: a null list in the constructor or in
 * notifyDataSetChanged(list) becomes an empty one, so getCount returns 0 and not a crash. Swapping
 * replaces the list reference and then redraws.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found around the map pin: name and address. notifyDataSetChanged(list) swaps in a new
 * search result.
 */
public class ChooseMapDistrictAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final because notifyDataSetChanged(ArrayList) replaces it with each new result.
     */
    private List<PoiItem> list;

    public ChooseMapDistrictAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<PoiItem>() : list;
    }

    /**
     * Overload of BaseAdapter's no-argument method: it swaps the data first, then calls the
     * inherited method so the list redraws from the new data.
     */
    public void notifyDataSetChanged(ArrayList<PoiItem> newList) {
        this.list = newList == null ? new ArrayList<PoiItem>() : newList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable across a swap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its two texts are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiItem item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }
}
