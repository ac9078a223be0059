/*
 * Binds member rows. Each row shows the avatar, the name, a masked phone number, the latest order
 * time with its tip text, and a type badge controlled by headFlag. createHolder inflates the row,
 * and handleItemView fills it for each member.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class VipListAdapter extends BaseAdapterWrapper<MemberBean.MemberInfoBean, VipListAdapter.VipHolder> {
    public VipListAdapter(Context context, List<MemberBean.MemberInfoBean> data) {
        super(context, data);

    }

    @Override
    public VipHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the layout params from the XML are
        // kept.
        VipHolder holder = new VipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false));
        return holder;
    }

    @Override
    public void handleItemView(VipHolder holder, MemberBean.MemberInfoBean data, int pos) {
        HttpUtils.loadImage(mContext, data.buyerLogo, R.drawable.pic_defaultuser, holder.item_vip_icon);
        holder.item_vip_name.setText(data.buyerName);
        // The raw phone is set first, so a null or empty value still replaces the text left by a
        // recycled row.
        holder.item_vip_phone.setText(data.phone);
        if (Util.isNotEmpty(data.phone)) {
            // Only 11-character numbers are masked. The regex keeps the first 3 and last 4 digits
            // and replaces the middle 4 with asterisks: "12345678901" becomes "123****8901". An
            // 11-character value that is not all digits does not match, and it is shown unchanged.
            if (data.phone.length() == 11) {
                String regex = "(\\d{3})\\d{4}(\\d{4})";
                String affterStarPhoneNumber = data.phone.replaceAll(regex, "$1****$2");
                holder.item_vip_phone.setText(affterStarPhoneNumber);
            } else {
                holder.item_vip_phone.setText(data.phone);
            }
        }
        holder.item_vip_datetime.setText(data.latelyOrderTime);
        holder.item_vip_datetime_tip.setText(data.text);
        // The badge is shown only when headFlag is exactly "1"; null or any other value hides it.
        if ("1".equals(data.headFlag)) {
            holder.vipTypeName.setVisibility(View.VISIBLE);
        } else {
            holder.vipTypeName.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the row's views, looked up once when the holder is made.
     */
    public class VipHolder extends BaseHolder {
        public ImageView item_vip_icon;
        public TextView item_vip_name;
        public TextView item_vip_phone;
        public TextView item_vip_datetime;
        public TextView item_vip_datetime_tip;
        public TextView vipTypeName;

        public VipHolder(View itemView) {
            super(itemView);
            item_vip_icon = itemView.findViewById(R.id.item_vip_icon);
            item_vip_name = itemView.findViewById(R.id.item_vip_name);
            item_vip_phone = itemView.findViewById(R.id.item_vip_phone);
            item_vip_datetime = itemView.findViewById(R.id.item_vip_datetime);
            item_vip_datetime_tip = itemView.findViewById(R.id.item_vip_datetime_tip);
            vipTypeName = itemView.findViewById(R.id.item_vip_typename);
        }
    }
}
