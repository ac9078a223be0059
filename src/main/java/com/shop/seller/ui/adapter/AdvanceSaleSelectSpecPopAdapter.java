/*
 * Fills a popup grid with the spec options of an AdvanceSaleSelectBean, showing each specName in
 * an item_order_pop cell. It follows the same pattern as the dispatch type popup adapter:
 * selection lives in each bean's isSelect flag, and the adapter only mirrors it in the cell's
 * style.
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

public class AdvanceSaleSelectSpecPopAdapter extends BaseAdapter {

	public List<AdvanceSaleSelectBean.SpecListBean> list;
	public Context context;


	public AdvanceSaleSelectSpecPopAdapter(Context context, List<AdvanceSaleSelectBean.SpecListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// list must be non-null by the time the popup asks for its count.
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
		// The holder is created and tagged when a cell is first inflated, and read back from the
		// tag when the cell is reused.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_grid_fenlei = convertView.findViewById(R.id.tv_grid_fenlei);
		} else {
			holder = (AdvanceSaleSelectSpecPopAdapter.ViewHolder) convertView.getTag();
		}
		holder.tv_grid_fenlei.setText(list.get(position).specName);
		// Selected specs get the blue outline and blue text, the others the gray background and
		// main font colour. Both are set on every bind because cells are reused.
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
