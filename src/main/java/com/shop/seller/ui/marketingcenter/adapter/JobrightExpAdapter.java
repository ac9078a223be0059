/*
 * Shows the cities and stores of one province in an expandable list, reading nested lists indexed
 * by province, then city, then store. currentindex selects the province, and the setter does not
 * redraw the list by itself. Check box taps are not written into the data here; they are passed to
 * the listener with the indexes and the box's new state. Each redraw sets the boxes from the
 * data's checked fields, so a tap the listener does not record is undone on the next redraw.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ProvinceShopListBean;

import java.util.List;

/**
 * Right column of the store picker: the cities (groups) of the province chosen on the left
 * (currentindex) and their stores (children). Each city and store row has a check box whose taps go
 * to the mOnCheckClickListener as (province, city[, store], checked); with showButton false the
 * boxes are hidden (read-only list).
 */
public class JobrightExpAdapter extends BaseExpandableListAdapter {

    /**
     * Both callbacks receive currentindex as their first argument and the group (city) position
     * second, whatever the parameter names say. The store callback adds the child position, and
     * check is the box's state after the tap.
     */
    public interface mOnCheckClickListener {
        void OnGroudClickListener(int groupPosition, int currentindex, boolean check);

        void OnChildClickListener(int groupPosition, int currentindex, int itemPosition, boolean check);
    }

    public Context context;
    /**
     * cities.get(p) is province p's city list and stores.get(p).get(c) is the store list of its
     * city c, so the two must stay aligned by index.
     */
    public List<List<ProvinceShopListBean.ProvinceListBean.CityListBean>> cities;
    public List<List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>>> stores;
    /**
     * When false the boxes are hidden, so no tap reaches the listener.
     */
    public boolean showButton;
    public int currentindex = 0;
    public mOnCheckClickListener listener;

    public JobrightExpAdapter(Context context, List<List<ProvinceShopListBean.ProvinceListBean.CityListBean>> cities,
                              List<List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>>> stores,
                              boolean showButton) {
        this.context = context;
        this.cities = cities;
        this.stores = stores;
        this.showButton = showButton;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }

    public void setOnCheckClickListener(mOnCheckClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A province index past the data yields an empty list rather than an exception.
        return currentindex < cities.size() ? cities.get(currentindex).size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Either the province index or the city position may be out of range in stores, and both
        // give no children.
        if (currentindex >= stores.size() || groupPosition >= stores.get(currentindex).size()) {
            return 0;
        }
        return stores.get(currentindex).get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cities.get(currentindex).get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stores.get(currentindex).get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change meaning when currentindex switches province.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_store_city, parent, false);
        }
        // A reused row keeps its old box, so the state and the listener are set again here; the
        // listener therefore always captures this row's positions.
        ProvinceShopListBean.ProvinceListBean.CityListBean city = cities.get(currentindex).get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.cityName);
        ((TextView) convertView.findViewById(R.id.tv_city_num)).setText(city.num == null ? "" : city.num);
        final CheckBox check = convertView.findViewById(R.id.check_city);
        check.setVisibility(showButton ? View.VISIBLE : View.GONE);
        // Only checked "1" shows as ticked; any other value, including null, shows unchecked.
        check.setChecked("1".equals(city.checked));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnGroudClickListener(currentindex, groupPosition, check.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_store_shop, parent, false);
        }
        ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean store = stores.get(currentindex).get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(store.shopName);
        ((TextView) convertView.findViewById(R.id.tv_store_type)).setText("8701".equals(store.branchStoreType) ? "直营" : "8702".equals(store.branchStoreType) ? "加盟" : "");
        final CheckBox check = convertView.findViewById(R.id.check_store);
        check.setVisibility(showButton ? View.VISIBLE : View.GONE);
        check.setChecked("1".equals(store.checked));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnChildClickListener(currentindex, groupPosition, childPosition, check.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
