/*
 * Shows fan records as rows with an avatar, name, phone, latest viewing date and a tip text, and
 * hides item_vip_into. A phone of exactly eleven characters has its middle four digits masked
 * before display, and other phones are shown as given. createHolder inflates item_vip rows and
 * handleItemView fills them from FanBean.FanInfoBean.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.FanBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class FanListAdapter extends BaseAdapterWrapper<FanBean.FanInfoBean, FanListAdapter.FanHolder> {


    /**
     * Set in the constructor and used here for inflation and image loading.
     */
    public Context mContext;

    public FanListAdapter(Context context, List<FanBean.FanInfoBean> list_adapter) {
        super(context,list_adapter);
        this.mContext = context;
    }

    @Override
    public FanHolder createHolder(ViewGroup parent, int viewType) {
        return new FanHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public void handleItemView(FanHolder holder, FanBean.FanInfoBean fanInfoBean, int position) {
        // Loads the avatar from buyerLogo, passing pic_defaultuser as the default drawable.
        HttpUtils.loadImage(mContext,fanInfoBean.buyerLogo,R.drawable.pic_defaultuser,holder.item_vip_icon);
        holder.item_vip_name.setText(fanInfoBean.buyerName);
        // A null or empty phone clears the phone text.
        if(!TextUtils.isEmpty(fanInfoBean.phone)){
            String mPhoneNum = fanInfoBean.phone;
            // "12345678901" becomes "123****8901". An eleven-character value containing non-digits
            // matches nothing and appears unchanged.
            if(mPhoneNum.length() == 11) {
                mPhoneNum = mPhoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                holder.item_vip_phone.setText(mPhoneNum);
            }else {
                // Phones of any other length are shown in full.
                holder.item_vip_phone.setText(fanInfoBean.phone);
            }
        }else {
            holder.item_vip_phone.setText("");
        }

        holder.item_vip_datetime
                .setText(fanInfoBean.latelyLookDate);
        holder.item_vip_datetime_tip
                .setText(fanInfoBean.text);
        // Hidden on every bind, so a reused holder never shows it.
        holder.item_vip_into.setVisibility(View.GONE);
    }


    public class FanHolder extends BaseAdapterWrapper.BaseHolder {

        public ImageView item_vip_icon;
        public ImageView item_vip_into;
        public TextView item_vip_name;
        public TextView item_vip_phone;
        public TextView item_vip_datetime;
        public TextView item_vip_datetime_tip;

        public FanHolder(View view) {
            super(view);
            item_vip_icon = view.findViewById(R.id.item_vip_icon);
            item_vip_into = view.findViewById(R.id.item_vip_into);
            item_vip_name = view.findViewById(R.id.item_vip_name);
            item_vip_phone = view.findViewById(R.id.item_vip_phone);
            item_vip_datetime = view.findViewById(R.id.item_vip_datetime);
            item_vip_datetime_tip = view.findViewById(R.id.item_vip_datetime_tip);

        }
    }


}
