/*
 * Lists wallet coupons from a fastjson JSONArray that setData replaces and redraws. Each row
 * inflates a fresh layout and ignores convertView. An entry whose id is "list" is drawn as a
 * stacked group (rl_one) with its coupon count. Any other entry is drawn as a single coupon
 * (rl_two) with its source description and shortened validDate. The activate field picks dimmed or
 * normal backgrounds. When from is not 0, the rl_not_select marker shows only for the entry
 * matching the current payOffersID, or, for "list" entries, whose couponAccount equals payOffers.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.utils.Util;

import java.text.SimpleDateFormat;

public class OrderAdapterP395MyWallet extends BaseAdapter {
	public Context mContext;
	/**
	 * Null until setData is first called; getCount then returns 0, so getView is not reached for a
	 * null array.
	 */
	public JSONArray data;
	
	// 为 0 时不显示选中标记
	public int from = 1;
	/**
	 * Id of the chosen coupon, compared to each entry's id; when empty, no row shows the selection
	 * marker.
	 */
	public String payOffersID = "";
	/**
	 * Compared to couponAccount, and only for "list" entries, so a group can be marked by account
	 * even when payOffersID names another id.
	 */
	public String payOffers = "";
	
	public OrderAdapterP395MyWallet(Context context, int from ,String payOffersID ,String payOffers) {
		this.mContext = context;
		this.from = from;
		this.payOffersID = payOffersID;
		this.payOffers = payOffers;
	}
	
	public void setData(JSONArray data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the marker moves only on the next redraw.
	 */
	public void setPayOffersID(String payOffersID) {
		this.payOffersID = payOffersID;
	}
	
	@Override
	public int getCount() {
		if (data!=null) {
			return data.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored, so no state carries over
		// between rows, at the cost of inflating each time.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adatper_p3_9_5_mywallet, null);
		TextView tv_down_num = (TextView) view.findViewById(R.id.tv_down_num);
		TextView tv_use_date = (TextView) view.findViewById(R.id.tv_use_date);
		TextView rl_not_select = (TextView) view.findViewById(R.id.rl_not_select);
		TextView tv_check_2 = (TextView) view.findViewById(R.id.tv_check_2);
		TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
      LinearLayout rl_not_select_backbround = (LinearLayout) view.findViewById(R.id.rl_not_select_backbround);
		TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
		TextView tv_type_name_1 = (TextView) view.findViewById(R.id.tv_type_name_1);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		RelativeLayout rl_one = (RelativeLayout) view.findViewById(R.id.rl_one);
		RelativeLayout rl_two = (RelativeLayout) view.findViewById(R.id.rl_two);
		TextView tv_down_number = (TextView) view.findViewById(R.id.tv_down_number);
		TextView tv_check_1 = (TextView) view.findViewById(R.id.tv_check_1);
		JSONObject json_data = data.getJSONObject(position);
		
		// Every entry needs an id, since equals is called on it; the literal "list" marks a
		// grouped entry.
		if (json_data.getString("id").equals("list")) {
			// The count sits inside the label, e.g. couponNumber "3" gives "共3张".
			tv_down_number.setText("共"+json_data.getString("couponNumber")+"张");
			tv_down_number.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
			rl_one.setVisibility(View.VISIBLE);
			rl_two.setVisibility(View.GONE);
			
			// The constant is compared first, so a missing activate falls into the else branch and
			// gets the active style.
			if ("0".equals(json_data.getString("activate"))) {
				rl_not_select_backbround.setBackgroundResource(R.drawable.superposition_sel_bg);
				tv_type_name_1.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_check_1.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_check_2.setTextColor(mContext.getResources().getColor(R.color.gray_9));
			}else {
				rl_not_select_backbround.setBackgroundResource(R.drawable.superposition_bg);
				tv_type_name_1.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_check_1.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_check_2.setTextColor(mContext.getResources().getColor(R.color.gray_9));
			}
		}else {
			tv_type_name.setText(json_data.getString("sourceDescription"));
			tv_type_name.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
			String str_date = json_data.getString("validDate");
			// Drops the last eight characters of validDate; a null value, or one shorter than
			// eight characters, makes this line throw.
			str_date = str_date.substring(0, str_date.length()-8);
			tv_use_date.setText("有效日期："+str_date);
			
			rl_one.setVisibility(View.GONE);
			rl_two.setVisibility(View.VISIBLE);
			if ("0".equals(json_data.getString("activate"))) {
				rl_not_select_backbround.setBackgroundResource(R.drawable.not_activated);
				tv_type_name.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_type_name_1.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_check.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_check_2.setTextColor(mContext.getResources().getColor(R.color.gray_9));
			}else {
				rl_not_select_backbround.setBackgroundResource(R.drawable.ticket_bg);
				tv_type_name.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_type_name_1.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_check.setTextColor(mContext.getResources().getColor(R.color.gray_9));
				tv_check_2.setTextColor(mContext.getResources().getColor(R.color.gray_9));
			}
		}

		
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// These texts are set for both layouts, since each layout shows a different subset of
		// these views.
		tv_type_name_1.setText(json_data.getString("couponAccount"));
		tv_check_2.setText(json_data.getString("description2"));
		tv_check.setText(json_data.getString("description1"));
		// description1 goes to two views, tv_check in the single-coupon layout and tv_check_1 in
		// the group layout.
		tv_check_1.setText(json_data.getString("description1"));
		
		// With from equal to 0 the marker is hidden for every row, whatever payOffersID holds.
		if (from == 0) {
			rl_not_select.setVisibility(View.GONE);
		}else {
			if (json_data.getString("id").equals("list")) {
				if (Util.isNotEmpty(payOffersID)) {
					// E.g. payOffersID "17" and payOffers "A1": a "list" entry with couponAccount
					// "A1" is marked and one with "B2" is not. payOffers must not be null here.
					if (payOffersID.equals(json_data.getString("id")) || payOffers.equals(json_data.getString("couponAccount"))) {
						rl_not_select.setVisibility(View.VISIBLE);
					}else {
						rl_not_select.setVisibility(View.GONE);
					}
				}else {
					rl_not_select.setVisibility(View.GONE);
				}
			}else {
				if (Util.isNotEmpty(payOffersID)) {
					// Single coupons match on id alone, so payOffers plays no part for them.
					if (payOffersID.equals(json_data.getString("id"))) {
						rl_not_select.setVisibility(View.VISIBLE);
					}else {
						rl_not_select.setVisibility(View.GONE);
					}
				}else {
					rl_not_select.setVisibility(View.GONE);
				}
				
			}
			
		}
		
		return view;
	}

}
