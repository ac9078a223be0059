package com.shop.seller.goods.ui.pop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.PopWinBean;

import java.util.List;

/**
 * Rows of a sort/filter pop-up list; the ticked row is shown in the theme colour. The list is kept
 * by reference, so the caller ticks a row and calls notifyDataSetChanged.
 */
public class PopWinAdapter extends BaseAdapter {

    private final Context context;
    private final List<PopWinBean> list;

    public PopWinAdapter(Context context, List<PopWinBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PopWinBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_grid_fenlei);
        PopWinBean bean = list.get(position);
        name.setText(bean.getTitle());
        name.setTextColor(ContextCompat.getColor(context, bean.isSelect() ? R.color.theme_blue : R.color.main_font));
        return convertView;
    }
}
