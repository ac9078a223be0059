/*
 * Binds a list of supplier shops into rows showing the name, opening hours, address, distance,
 * logo, distributed-goods count and an opening-status badge. The base wrapper supplies mContext
 * and list_adapter and calls the two overridden hooks: createHolder inflates a row and
 * ImSupplierHolder looks up its views once, then handleItemView fills those views for one
 * position. The type string fixed at construction decides whether the phone and goods-count views
 * appear. Tapping the phone text opens the dialer, and tapping the contact icon or text opens the
 * chat screen for that shop.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovo.flchatofandroid.ui.activity.ChatActivity;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.ImSupplierBean;

import java.util.List;

public class ImSupplierListAdapter extends BaseAdapterWrapper<ImSupplierBean.ListBean,ImSupplierListAdapter.ImSupplierHolder> {


    /**
     * Kept apart from the base mContext; the click listeners use it to start the dialer and chat
     * activities.
     */
    public Context context;
    /**
     * Compared against "near" on every bind: "near" hides the phone icon, phone text and
     * goods-count block, and any other value shows them.
     */
    public String type;


    public ImSupplierListAdapter(Context context,List<ImSupplierBean.ListBean> list,String type) {
        super(context,list);
        this.context  = context;
        this.type = type;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
            // Passing parent with false lets the row take the parent's layout params without being
            // attached here; the list attaches it later.
            return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_im_supplier,parent,false));

    }

    @Override
    public void handleItemView(ImSupplierHolder holder, final ImSupplierBean.ListBean itemData, final int position) {
        holder.tv_name.setText(itemData.getShopName());
        holder.tv_time.setText("营业时间"+itemData.getShopOpenTime());
        holder.txt_address.setText(itemData.getShopAddress());
        // Both branches set visibility explicitly, so a reused holder always matches the current
        // type, whatever state it was left in.
        if (type.equals("near")){
            holder.iv_phone.setVisibility(View.GONE);
            holder.txt_phone.setVisibility(View.GONE);
            holder.ll_goods_count.setVisibility(View.GONE);
        }else {
            holder.iv_phone.setVisibility(View.VISIBLE);
            holder.txt_phone.setVisibility(View.VISIBLE);
            holder.ll_goods_count.setVisibility(View.VISIBLE);
        }
        holder.tv_distance.setText(itemData.getDistance());
        // A new listener is set on each bind, replacing the old one, so a reused row dials the
        // phone number of the shop it now shows.
        holder.txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // any exception thrown while starting it is caught, so the tap then does nothing.
                try{
                    String uri = "tel:";
                    //创建拨打电话的Intent
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(uri + itemData.getSellerPhone()));
                    //设置一个启动的新task
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    //用intent启动拨打电话
                    context.startActivity(intent);
                }catch(Exception e){
                }
            }
        });
        // The icon and the text start the chat screen with identical extras, so a change to one
        // listener should be made to both.
        holder.iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ChatActivity.class);
                intent.putExtra("username",itemData.getShopName());
                intent.putExtra("userId",itemData.getId());
                intent.putExtra("userImg",itemData.getLogo());
                // userType is the same fixed string for every row, whatever the shop.
                intent.putExtra("userType","3401");
                context.startActivity(intent);
            }
        });
        holder.txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ChatActivity.class);
                intent.putExtra("username",itemData.getShopName());
                intent.putExtra("userId",itemData.getId());
                intent.putExtra("userImg",itemData.getLogo());
                intent.putExtra("userType","3401");
                context.startActivity(intent);
            }
        });
        holder.tv_goods_count.setText("分销"+itemData.getSourceGoodsCount()+"个本店商品");

        // 图片处理
        HttpUtils.loadImage(mContext,list_adapter.get(position).getLogo(), 0, 0,holder.img_manageGoods_icon);


        // Only the four listed codes touch the badge; any other code leaves it as the previous
        // bind of this holder left it.
        String openingStatus = itemData.getOpeningStatus();

        switch (openingStatus){
            // "1700" hides the badge. "1701" uses the bg_rest background, while "1702" and "1703"
            // share bg_suspension and differ only in their text.
            case "1700":
                holder.tv_shop_state.setVisibility(View.GONE);
                break;
            case "1701": //临时休息
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("临时休息");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_rest);
                break;
            case "1702": //暂停营业
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("暂停营业");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_suspension);
                break;

            case "1703": //强制停业
                holder.tv_shop_state.setVisibility(View.VISIBLE);
                holder.tv_shop_state.setText("强制停业");
                holder.tv_shop_state.setBackgroundResource(R.drawable.bg_suspension);
                break;
        }
    }
    /**
     * Holds the row's views, found once when the holder is created so that binding does not search
     * the layout again.
     */
    public class ImSupplierHolder extends BaseHolder {
            public LinearLayout ll_goods_count;
            public ImageView iv_phone;
            public TextView tv_distance;
            public TextView txt_contact;

            public ImageView img_manageGoods_icon;
            public ImageView iv_contact;
            public TextView tv_name;
            public TextView tv_time;
            public TextView txt_address;
            public TextView txt_phone;
            public TextView tv_goods_count;
            public TextView tv_shop_state;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            ll_goods_count = itemView.findViewById(R.id.ll_goods_count);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            txt_contact = itemView.findViewById(R.id.txt_contact);

            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
            iv_contact = itemView.findViewById(R.id.iv_contact);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_phone = itemView.findViewById(R.id.txt_phone);
            tv_goods_count = itemView.findViewById(R.id.tv_goods_count);
            tv_shop_state = itemView.findViewById(R.id.tv_shop_state);
        }
    }
}
