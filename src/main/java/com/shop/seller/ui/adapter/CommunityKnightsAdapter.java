/*
 * Lists community courier staff, binding name, phone, star rating, a status icon and a
 * completed-order count. Tapping the phone number opens the dialer with that number prefilled.
 * Tapping the row passes empId and status to HttpUtils.getUrlLink under the "sellerEmpDetail" key.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.CommunityKnightsBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class CommunityKnightsAdapter extends BaseAdapterWrapper<CommunityKnightsBean, CommunityKnightsAdapter.CommunityKnightsHolder> {

    public CommunityKnightsAdapter(Context context, List<CommunityKnightsBean> data) {
        super(context, data);
    }

    @Override
    public CommunityKnightsHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root's layout params apply
        // while the list attaches the view itself.
        return new CommunityKnightsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_knights, parent, false));
    }

    @Override
    public void handleItemView(CommunityKnightsHolder holder, final CommunityKnightsBean itemData, int position) {

        holder.delivery_name.setText(itemData.empRealname);
        holder.delivery_phone.setText(itemData.empPhone);

        // A missing rating or "0" is displayed as "5.0".
        if (Util.isEmpty(itemData.empTotalStar) || "0".equals(itemData.empTotalStar)){
            holder.delivery_star.setText("5.0");
        }else {
            holder.delivery_star.setText(itemData.empTotalStar);
        }

        // Status "7100" gets icon_signed_s and the completed count, e.g. orderCount "12" shows
        // "已完成12单"; any other status gets icon_cancelled_s and a blank count.
        if ("7100".equals(itemData.status)){
            holder.ly_relationship.setBackgroundResource(R.drawable.icon_signed_s);

            if (Util.isNotEmpty(itemData.orderCount))
            holder.delivery_order_count.setText("已完成"+itemData.orderCount+"单");
            else
            holder.delivery_order_count.setText("");
        }else {
            holder.ly_relationship.setBackgroundResource(R.drawable.icon_cancelled_s);
            holder.delivery_order_count.setText("");
        }
        // Listeners are set again on every bind so they capture this position's itemData rather
        // than one left over from a recycled holder.
        holder.delivery_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+itemData.empPhone));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("empId",itemData.empId);
                bundle.putString("status", itemData.status);
                HttpUtils.getUrlLink(mContext, "sellerEmpDetail", "社区骑士信息",bundle);
            }
        });
    }

    public class CommunityKnightsHolder extends BaseAdapterWrapper.BaseHolder {

        public TextView delivery_order_count;
        public TextView delivery_phone;
        public TextView delivery_star;
        public TextView delivery_name;
        public ImageView ly_relationship;

        public CommunityKnightsHolder(View itemView) {
            super(itemView);

            delivery_order_count = itemView.findViewById(R.id.delivery_order_count);
            delivery_phone = itemView.findViewById(R.id.delivery_phone);
            delivery_star = itemView.findViewById(R.id.delivery_star);
            delivery_name = itemView.findViewById(R.id.delivery_name);
            ly_relationship = itemView.findViewById(R.id.ly_relationship);
        }
    }

}
