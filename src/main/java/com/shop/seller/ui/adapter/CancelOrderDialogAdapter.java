/*
 * Reports no rows: getCount is 0, getItem is null and getView returns the recycled view unchanged.
 * setSelectNum ignores its argument, and getSelectNum always returns null.
 */
package com.shop.seller.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CancelOrderDialogAdapter extends BaseAdapter {

    public CancelOrderDialogAdapter() {

    }

    @Override
    public int getCount() {
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public void setSelectNum(String getSelectNum) {

    }

    public String getSelectNum(){

        return null;
    }
}
