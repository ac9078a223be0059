/*
 * ListView adapter that draws coupon entries from a fastjson JSONArray of objects. getView picks
 * one of two layouts per entry: a grouped card when totalCount is not "1", and a single-coupon
 * card with source and validity date when it is. The activate field then chooses the background
 * and text colors. setData replaces the array, and addData appends to the current one.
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

public class CouponsMyWalletAdapter extends BaseAdapter {
    public JSONArray data;

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();

    }
    /**
     * Appends into the array given to setData, so setData must have been called first.
     */
    public void addData(JSONArray data2) {
        this.data.addAll(data2);
        notifyDataSetChanged();
    }

    public CouponsMyWalletAdapter(Context context, int from, String payOffersID, String payOffers) {

        mContext=context;
    }

    public Context mContext;

    @Override
    public int getCount() {
        // A null array is treated as an empty list.
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public void setPayOffersID(String s) {

    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on every call and convertView is not reused, so no state from a
        // previous coupon carries over.
        View v = inflater.inflate(R.layout.order_adatper_p3_9_5_mywallet, null);

        TextView   cost_tv = v.findViewById(R.id.cost_tv);
        TextView     validDate_tv = v.findViewById(R.id.validDate_tv);
        TextView  label_tv = v.findViewById(R.id.label_tv);
        TextView  unit_tv = v.findViewById(R.id.unit_tv);
        TextView  source_tv = v.findViewById(R.id.source_tv);
        LinearLayout all_bg_myw = v.findViewById(R.id.all_bg_myw);
        TextView useDescription = v.findViewById(R.id.useDescription);
        TextView cost_tv2 = v.findViewById(R.id.cost_tv2);
        TextView  cost_tv_1 = v.findViewById(R.id.cost_tv_1);
        RelativeLayout   mec_rl = v.findViewById(R.id.mec_rl);
        RelativeLayout     see_main_rl = v.findViewById(R.id.see_main_rl);
        TextView          totalCount_tv = v.findViewById(R.id.totalCount_tv);
        TextView     condition = v.findViewById(R.id.condition);

        // Values are read with getString, so numbers in the JSON are shown as their text.
        JSONObject json = data.getJSONObject(position);
        totalCount_tv.setText("共"+json.getString("totalCount")+"张");
        cost_tv.setText(json.getString("cost"));
        useDescription.setText(json.getString("useDescription"));
        // The label is hidden in both layouts.
        label_tv.setVisibility(View.GONE);
        // totalCount must be present, because equals is called on its value; e.g.
        // {"totalCount":"3","activate":"1"} shows "共3张" on superposition_bg with white cost text.
        if (!json.getString("totalCount").equals("1")){
            totalCount_tv.setText("共"+json.getString("totalCount")+"张");
            totalCount_tv.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
            mec_rl.setVisibility(View.VISIBLE);
            see_main_rl.setVisibility(View.GONE);

            // activate "0" uses superposition_sel_bg and gray cost text; any other value uses
            // superposition_bg and white cost text.
            if ("0".equals(json.getString("activate"))){
                all_bg_myw.setBackgroundResource(R.drawable.superposition_sel_bg);

                cost_tv_1.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                cost_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                condition.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                unit_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
            }else {
                all_bg_myw.setBackgroundResource(R.drawable.superposition_bg);

                cost_tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
                cost_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                // The condition and unit text stay gray_9 whatever the activate value.
                condition.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                unit_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
            }
        }else {
            // Single coupon: shows its source and "有效日期：" followed by validDate, and swaps the
            // visible block to see_main_rl.
            source_tv.setText(json.getString("sourceDescription"));
            source_tv.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
            validDate_tv.setText("有效日期："+json.getString("validDate"));
            mec_rl.setVisibility(View.GONE);
            see_main_rl.setVisibility(View.VISIBLE);

            // activate "0" uses the not_activated background and any other value uses ticket_bg;
            // the text colors are the same in both.
            if ("0".equals(json.getString("activate"))){
                all_bg_myw.setBackgroundResource(R.drawable.not_activated);
                //未激活状态
                source_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                cost_tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
                cost_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                useDescription.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                unit_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
            }else {
                all_bg_myw.setBackgroundResource(R.drawable.ticket_bg);

                source_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                cost_tv_1.setTextColor(mContext.getResources().getColor(R.color.white));
                cost_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                useDescription.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                unit_tv.setTextColor(mContext.getResources().getColor(R.color.gray_9));
            }

            // The single-coupon row has no click listener.
            v.setOnClickListener(null);
        }

        return v;
    }
}
