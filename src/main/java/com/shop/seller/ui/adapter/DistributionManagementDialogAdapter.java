/*
 * Fills a dialog's ListView with title and content pairs from DisManagementDialogBaen, two text
 * views per row. getView reuses a recycled row and its tagged ViewHolder when one is passed in. It
 * inflates item_dismanagement_dialog only when no row is passed.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DisManagementDialogBaen;

import java.util.ArrayList;
import java.util.List;

public class DistributionManagementDialogAdapter extends BaseAdapter {

    /**
     * Assigned in the constructor. It must be non-null because getCount reads its size.
     */
    public List<DisManagementDialogBaen> mData = new ArrayList<>();

    public LayoutInflater mInflater;

    public DistributionManagementDialogAdapter(Context context, List<DisManagementDialogBaen> list){
        this.mInflater = LayoutInflater.from(context);
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First use of a row: inflate it, look up both texts once and store them as the tag, so
        // later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dismanagement_dialog, null);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are rewritten on every bind, so a reused row never shows a previous item's
        // values.
        holder.tv_text.setText(mData.get(position).getTitle());
        holder.tv_text2.setText(mData.get(position).getContent());

        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_text;
        public TextView tv_text2;
    }

}
