/*
 * Generic ListView adapter that stores item data in a list and recycles rows through the
 * view-holder pattern: subclasses build a holder in createHolder and fill it in handleItemView.
 * getView creates a holder only when no recycled row is given, storing it as the row's tag for
 * reuse.
 */
package com.shop.seller.common.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterWrapper<T, H extends BaseAdapterWrapper.BaseHolder> extends BaseAdapter {
    public Context mContext;
    public List<T> list_adapter;

    public BaseAdapterWrapper(Context context) {
        this.mContext = context;
        this.list_adapter = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, so changes to that list show up after
     * notifyDataSetChanged.
     */
    public BaseAdapterWrapper(Context context, List<T> list) {
        this.mContext = context;
        this.list_adapter = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = createHolder(parent, getItemViewType(position));
            rowView = holder.itemView;
            rowView.setTag(holder);
        } else {
            // A recycled row already carries the holder stored as its tag when it was first
            // created.
            holder = (H) rowView.getTag();
        }
        // mView keeps the most recently bound row.
        mView = rowView;
        handleItemView(holder, list_adapter == null ? null : list_adapter.get(position), position);
        return rowView;
    }

    public abstract void handleItemView(H holder, T entry, int position);

    public abstract H createHolder(ViewGroup parent, int viewType);

    /**
     * Creates an empty list on first access when none was given, so callers can add items
     * directly.
     */
    public List<T> getList_adapter() {
        if (list_adapter == null) {
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }

    public static class BaseHolder {
        public BaseHolder(View itemView) {
            this.itemView = itemView;
        }

        public View itemView;

        public View getItemView() {
            return itemView;
        }
    }

    public View mView;

}
