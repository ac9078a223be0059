/*
 * Fills a list or grid of activity-type cells, each showing a bean's dictName. The cell is styled
 * by the bean's isSelect flag: a blue outline and text when true, a gray background and the main
 * font color when false. Selection lives in the beans, so a change shows only when the views are
 * rebuilt.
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

public class OrderActivityWinAdapter extends BaseAdapter{

	public Context context; 
	public List<PopWinBean.ActivityTypeListBean> list;

	public OrderActivityWinAdapter(Context context, List<PopWinBean.ActivityTypeListBean> iDict) {
		this.context = context; 
		this.list = iDict;
	}

	
	@Override
	public int getCount() {
		// Calls size() directly, so the list passed in must not be null.
		return this.list.size();
	}

	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	
	
	@Override
	public long getItemId(int position) {
		// Ids are just positions and carry no meaning from the beans.
		return position;
	}
	
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		ViewHolder holder;
		 // A new view is inflated only when none is recycled; its holder travels as the view's
		 // tag, so reuse skips findViewById.
		 if (null == convertView) {
			 convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
			 holder = new ViewHolder();
	     	 convertView.setTag(holder);  
	     	holder.tv_grid_fenlei = (TextView) convertView.findViewById(R.id.tv_grid_fenlei);
		 } else{
	     	 	holder = (ViewHolder) convertView.getTag(); 
		 }
		holder.tv_grid_fenlei.setText(list.get(position).dictName);
	   
		 // Both branches set background and text color, so a recycled cell never keeps the
		 // previous cell's selection style.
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
