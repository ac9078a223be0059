/*
 * Renders each dispatch-type entry as one text chip showing dictName, styled by the entry's
 * isSelect flag. getView reuses a recycled row through the ViewHolder kept in its tag, so the
 * TextView lookup runs only once per inflated row.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.PopWinBean;

import java.util.List;

/**
 * Keeps the caller's list as given, and getCount and getItem read it directly, so the list must be
 * non-null.
 */
public class OrderGoodsPopAdapter extends BaseAdapter {
    public Context context;
    public List<PopWinBean.DispatchTypeListBean> list;

    public OrderGoodsPopAdapter(Context context, List<PopWinBean.DispatchTypeListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
            holder = new ViewHolder();
            view.setTag(holder);
            holder.tv_grid_fenlei = (TextView) view.findViewById(R.id.tv_grid_fenlei);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Text, background and colour are all set on every bind. A recycled row that was selected
        // therefore loses its highlight when it is bound to an unselected entry.
        holder.tv_grid_fenlei.setText(list.get(postion).dictName);
        if (list.get(postion).isSelect){
            // A selected entry gets the blue outline and theme text colour, and every other entry
            // gets the gray background and main font colour.
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_theme_bule_line);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.theme_blue_70));
        }else{
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_gray_gray_bg);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        return view;
    }

    public static class ViewHolder {
        public TextView tv_grid_fenlei;
    }
}
