/*
 * Feeds an ExpandableListView: each ChildEntity in mChilds is a group row showing its city name
 * and an arrow for its expanded state, and each ChildChildEntity in that group's getChildNames()
 * list is a child row showing shop name, a store-type badge and two figures. Both row kinds
 * inflate their layout once and keep a holder in the view's tag, so a recycled view is rebound
 * without looking its widgets up again. The adapter keeps the caller's list as given.
 */
package com.shop.seller.ui.marketingcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ChildChildEntity;
import com.shop.seller.http.bean.ChildEntity;

import java.util.ArrayList;

public class ChildAdapter extends BaseExpandableListAdapter {

	public Context mContext;
	public ArrayList<ChildEntity> mChilds;

	public ChildAdapter(Context context,ArrayList<ChildEntity> childs){
		mContext = context;
		mChilds = childs;
	}


	@Override
	public int getGroupCount() {
		// A null mChilds counts as zero groups; only this method and getGroup check for null, the
		// rest index into the list directly.
		return mChilds == null ? 0 : mChilds.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose getChildNames() is null reports no children, so no child views are asked
		// for under it.
		return mChilds.get(groupPosition).getChildNames() == null ? 0 : mChilds.get(groupPosition).getChildNames().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mChilds != null && mChilds.size() > 0 ? mChilds.get(groupPosition) : null;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Returns the toString() of the ChildChildEntity at that position, not its shop name; null
		// when the group's child list is null or empty.
		return mChilds.get(groupPosition).getChildNames() != null && mChilds.get(groupPosition).getChildNames().size() > 0 ? mChilds.get(groupPosition).getChildNames().get(childPosition).toString() : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so child ids repeat from one group to the next, which is why
		// hasStableIds answers false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// Inflating with a null parent drops the parent's layout params; the holder set as tag
		// lets a recycled convertView skip findViewById on later binds.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activedata_parent_child, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		holder.update(mChilds.get(groupPosition),isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activedata_child, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		// The flag is always true here, so every child row takes the main_font text colour in
		// ChildHolder.update.
		holder.update(mChilds.get(groupPosition).getChildNames().get(childPosition),true);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupHolder{
		public TextView childGroupTV;
		public ImageView img_updown;
		public GroupHolder(View view){
			childGroupTV = view.findViewById(R.id.tv_activedata_groupName);
			img_updown = view.findViewById(R.id.img_updown);
		}
		/**
		 * Arrow and name are set on every bind because a recycled view still shows the last
		 * group's state.
		 */
		public void update(ChildEntity groupEntity,boolean isExpand){
			childGroupTV.setText(groupEntity.getCityName());
			if(isExpand){
				img_updown.setBackgroundResource(R.drawable.icon_drop_up);
			}else{
				img_updown.setBackgroundResource(R.drawable.icon_drop_down);
			}
		}
	}
	public class ChildHolder{
		public TextView childChildTV,tv_type,number1,number2;
		public ChildHolder(View view){
			childChildTV = view.findViewById(R.id.tv_activedata_childName);
			tv_type = view.findViewById(R.id.tv_type);
			number1 = view.findViewById(R.id.number1);
			number2 = view.findViewById(R.id.number2);
		}
		public void update(ChildChildEntity childEntity,boolean isSelected){
			childChildTV.setText(childEntity.getShopName());

			// Store type "8701" gets the red badge; any other value, null included, gets the
			// yellow one.
			if("8701".equals(childEntity.getBranchStoreType())){
				tv_type.setText("直营");
				tv_type.setBackgroundResource(R.drawable.fullreduction_bg_red);
			}else {
				tv_type.setText("加盟");
				tv_type.setBackgroundResource(R.drawable.fullreduction_bg_yellow);
			}
			childChildTV.setText(childEntity.getShopName());
			number1.setText(childEntity.getOrderCount());
			number2.setText(childEntity.getSellCost());
			if(isSelected){
				childChildTV.setTextColor(mContext.getResources().getColor(R.color.main_font));
				number1.setTextColor(mContext.getResources().getColor(R.color.main_font));
				number2.setTextColor(mContext.getResources().getColor(R.color.main_font));
			}else{
				childChildTV.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				number1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				number2.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
			}

		}
	}
}
