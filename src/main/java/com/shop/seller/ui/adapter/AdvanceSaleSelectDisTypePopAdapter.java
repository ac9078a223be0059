/*
 * Fills a popup grid with the dispatch types of an AdvanceSaleSelectBean, one item_order_pop cell
 * per type showing its dictName. Selection is read from each bean's isSelect flag and not kept in
 * the adapter. A caller therefore changes the selection by updating the beans and then refreshing
 * the adapter.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.AdvanceSaleSelectBean;

import java.util.List;

public class AdvanceSaleSelectDisTypePopAdapter extends BaseAdapter {

	public List<AdvanceSaleSelectBean.DispatchTypeListBean> list;
	public Context context;


	public AdvanceSaleSelectDisTypePopAdapter(Context context, List<AdvanceSaleSelectBean.DispatchTypeListBean> list) {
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
		// Ids are plain positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell carries its holder in the view tag, so findViewById runs only when a new
		// cell is inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_grid_fenlei = convertView.findViewById(R.id.tv_grid_fenlei);
		} else {
			holder = (AdvanceSaleSelectDisTypePopAdapter.ViewHolder) convertView.getTag();
		}
		holder.tv_grid_fenlei.setText(list.get(position).dictName);
		// Both branches set the background and the text colour, because a recycled cell may arrive
		// styled for the other state.
		if (list.get(position).isSelect) {
			holder.tv_grid_fenlei.setBackgroundResource(R.drawable.corners_theme_bule_line);
			holder.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.theme_blue_70));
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
