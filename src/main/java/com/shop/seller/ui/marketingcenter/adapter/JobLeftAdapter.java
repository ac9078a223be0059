/*
 * Draws the province column of the store picker from a list of provinces. Each time a row is
 * drawn, it recounts the stores checked "1" across all of that province's cities and shows the
 * count only when it is above zero. setleftItemColor records which row is highlighted and redraws
 * the list.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ProvinceShopListBean;

import java.util.List;

/**
 * Left column of the store picker: one row per province with the number of its checked stores;
 * the province chosen (setleftItemColor) is highlighted.
 */
public class JobLeftAdapter extends BaseAdapter {
    public Context context;
    public List<ProvinceShopListBean.ProvinceListBean> list;
    /**
     * Starts at 0, so the first province is highlighted before any pick.
     */
    public int selectedPosition = 0;

    public JobLeftAdapter(Context context, List<ProvinceShopListBean.ProvinceListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setleftItemColor(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list; getCount reports 0 for a null list, so no item is requested
        // then.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and every field below is set on each call so no value from a previous
        // province remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_store_province, parent, false);
        }
        ProvinceShopListBean.ProvinceListBean province = list.get(position);
        // Example: a province whose two cities have stores checked "1","0" and "1" shows 2. A city
        // with a null store list counts as none.
        int checked = 0;
        if (province.cityList != null) {
            for (ProvinceShopListBean.ProvinceListBean.CityListBean city : province.cityList) {
                if (city.branchStoreList == null) {
                    continue;
                }
                for (ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean store : city.branchStoreList) {
                    if ("1".equals(store.checked)) {
                        checked++;
                    }
                }
            }
        }
        TextView tv_name = convertView.findViewById(R.id.tv_province_name);
        TextView tv_num = convertView.findViewById(R.id.tv_province_num);
        tv_name.setText(province.provinceName);
        tv_num.setText(checked > 0 ? String.valueOf(checked) : "");
        tv_num.setVisibility(checked > 0 ? View.VISIBLE : View.GONE);
        boolean selected = position == selectedPosition;
        // The chosen row is white with blue text, and the rest are light grey with dark text.
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        tv_name.setTextColor(selected ? Color.parseColor("#3A7BD5") : Color.parseColor("#333333"));
        return convertView;
    }
}
