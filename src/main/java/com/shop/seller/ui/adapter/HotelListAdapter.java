/*
 * Lists tour hotel products for the manage-shop page, showing three built-in rows when no data is
 * given. A null or empty list is replaced by three beans whose goodsLogo is "0", "1" or "2".
 * onBindViewHolder switches on goodsLogo to draw those three as fixed hotels with local images and
 * a visible audit marker. Any other logo is loaded with Glide as the product picture, next to the
 * bean's own name and price.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ManageShopTourBaen;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter
        extends RecyclerView.Adapter<HotelListAdapter.OnVacationItemHolder> {
    public Context mContext;
    /**
     * Holds either the caller's list unchanged or, when that list is null or empty, the three
     * built-in beans.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;

    public HotelListAdapter(Context mContext, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list) {
        this.mContext = mContext;
        this.list_adapter = list;

        // Only null or empty input triggers the built-in rows; a list with even one bean is used
        // as it is.
        if (Util.isListEmpty(list)){
            this.list_adapter = new ArrayList<>();
            // list_adapter was just created, so size() is 0 and i runs 0, 1, 2, giving goodsLogo
            // values "0", "1" and "2", which are the keys the switch in onBindViewHolder matches.
            for (int i = list_adapter.size(); i < 3; i++) {
                //模拟数据
                ManageShopTourBaen.DecorationComponentListBean.ListBean listBean
                        = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                listBean.goodsLogo = "" + i;
                this.list_adapter.add(listBean);
            }
        }
    }

    @Override
    public OnVacationItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OnVacationItemHolder onVacationItemHolder = new OnVacationItemHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_manage_shop_tour_hotel_item, parent, false));
        return onVacationItemHolder;
    }

    @Override
    public void onBindViewHolder(OnVacationItemHolder holder, int position) {

        // A switch on a null String throws NullPointerException, so a row with no logo is bound
        // here with its own name and price and no picture.
        if(list_adapter.get(position).goodsLogo == null) {
            holder.txt_recommendNewModel_goodsName.setText(list_adapter.get(position).goodsName);
            holder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
            holder.txt_recommendNewModel_goodsCurrentPrice.setText(list_adapter.get(position).specCostMin);
            // Clearing cancels any Glide load still pending for this view and empties it, so a
            // recycled holder neither keeps nor later receives the previous row's picture.
            Glide.with(mContext).clear(holder.img_recommendNewModel_icon);
            return;
        }

        // Matching uses goodsLogo alone, so any row whose logo is "0", "1" or "2", whether it came
        // from the caller or not, gets the fixed name, price, image and a visible audit marker.
        switch (list_adapter.get(position).goodsLogo){
            case "0":
                holder.txt_recommendNewModel_goodsName.setText("普吉岛密崖餐厅度假酒店");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("426 ");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example1_m).
                        into(holder.img_recommendNewModel_icon);
                break;
            case "1":
                holder.txt_recommendNewModel_goodsName.setText("盛泰乐卡塔海滨度假村");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("499");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example2_m).
                        into(holder.img_recommendNewModel_icon);
                break;
            case "2":
                holder.txt_recommendNewModel_goodsName.setText("瓦伦西亚度假村");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("696");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example3_m).
                        into(holder.img_recommendNewModel_icon);

                
                break;
            // Ordinary rows hide the audit marker that the fixed cases show, which resets recycled
            // holders, and the goodsLogo string itself is handed to Glide as the load source.
            default:
                    holder.txt_recommendNewModel_goodsName.setText(list_adapter.get(position).goodsName);
                    holder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
                    holder.txt_recommendNewModel_goodsCurrentPrice.setText(list_adapter.get(position).specCostMin);
                    Glide.with(mContext).asBitmap().load(list_adapter.get(position).goodsLogo).
                            into(holder.img_recommendNewModel_icon);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 only if the public field has been set to null; after construction the list
        // holds either the caller's non-empty list or the three built-in beans.
        return list_adapter == null ? 0 : list_adapter.size();
    }


    /**
     * The four views are looked up once, when the row layout is inflated, and onBindViewHolder
     * sets the text, visibility or image of each of them on every bind.
     */
    public class OnVacationItemHolder extends RecyclerView.ViewHolder {

        public SelectableRoundedImageView img_recommendNewModel_icon;
        public TextView txt_recommendNewModel_goodsCurrentPrice;
        public TextView txt_recommendNewModel_goodsName;
        public ImageView img_recommendNewModel_inAudit;

        public OnVacationItemHolder(View itemView) {
            super(itemView);

            txt_recommendNewModel_goodsCurrentPrice = itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);
            txt_recommendNewModel_goodsName = itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            img_recommendNewModel_icon = itemView.findViewById(R.id.img_recommendNewModel_icon);
            img_recommendNewModel_inAudit = itemView.findViewById(R.id.img_recommendNewModel_insAudit);
        }
    }
}
