/*
 * Adapts a list of PopWinBean items for an AdapterView and shows each title as a chip styled by
 * the bean's isSelect flag. getView reads the flag from the bean on every call, so the selection
 * lives in the beans: to change it, update the beans and redraw the list.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.PopWinBean;

import java.util.List;

public class OrderPopWinAdapter extends BaseAdapter {

    public Context context;
    public List<PopWinBean> list;

    public OrderPopWinAdapter(Context context,List<PopWinBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // A recycled convertView already carries its ViewHolder in its tag, so the view lookup
        // runs only for newly inflated views.
        if (convertView == null){
            // With a null root, the layout's own root params are ignored and the AdapterView gives
            // the item default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop,null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tv_grid_fenlei = convertView.findViewById(R.id.tv_grid_fenlei);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_grid_fenlei.setText(list.get(position).getTitle());

        // 选中状态
        if (list.get(position).isSelect()){
            // Both branches set the background and the text colour, because a recycled view still
            // carries the styling of the item it showed before.
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_theme_bule_line);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.theme_blue_70));
        }else {
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_gray_gray_bg);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.main_font));
        }

        return convertView;
    }

    public static class  ViewHolder{
        public TextView tv_grid_fenlei;
    }
}
