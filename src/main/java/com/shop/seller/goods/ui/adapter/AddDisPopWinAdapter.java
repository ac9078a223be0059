/*
 * Fills a grid or list of text tags from PopWinBean entries, with each row showing the item's
 * title. getView reuses a recycled row through the ViewHolder stored in its tag, and styles the
 * tag by the item's select flag. The adapter keeps the caller's list, so a caller that flips
 * select flags must refresh the adapter before the new styles appear.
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

public class AddDisPopWinAdapter extends BaseAdapter {
    public Context context;
    public List<PopWinBean> list;

    public AddDisPopWinAdapter(Context context, List<PopWinBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when none is recycled, and the holder is attached as its tag
        // so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_dis_pop, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tv_grid_fenlei = (TextView) convertView.findViewById(R.id.tv_grid_fenlei);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_grid_fenlei.setText(list.get(position).getTitle());
        // 判断是否选中
        if (list.get(position).isSelect()) {
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_theme_bule_stroke);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.theme_blue));
        } else {
            holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_gray_gray_bg);
            holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.main_font));
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView tv_grid_fenlei;
    }
}
