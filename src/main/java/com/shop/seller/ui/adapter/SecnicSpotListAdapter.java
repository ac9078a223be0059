/*
 * Shows goods cards in a RecyclerView, each with a name, a price and an image. When the
 * constructor gets an empty list, it builds three sample entries instead, and marks each one by
 * storing its index in goodsLogo. onBindViewHolder switches on that marker to show fixed sample
 * names, prices and images. Any other logo value is loaded as an image source, next to the item's
 * own name and price, and a null logo shows text only. The Context given to the constructor is
 * used both to inflate rows and as the Glide scope.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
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

public class SecnicSpotListAdapter extends RecyclerView.Adapter<SecnicSpotListAdapter.OnVacationItemHolder> {
    /**
     * Backing list. It is replaced by three sample beans whenever Util.isListEmpty reports the
     * input empty.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;
    public Context mContext;


    public SecnicSpotListAdapter(Context context, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter) {
        mContext = context;
        this.list_adapter = list_adapter;
        // A fresh list is built rather than filling the argument, so the caller's list is left
        // untouched and the screen shows samples instead of nothing.
        if (Util.isListEmpty(list_adapter)) {
            this.list_adapter = new ArrayList<>();
            // The loop starts at the new list's size, which is 0, so it adds exactly three beans
            // with goodsLogo "0", "1" and "2".
            for (int i = this.list_adapter.size(); i < 3 ; i++) {
                ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                //借goodslogo字段表示是那些 示例
                listBean.goodsLogo = i + "";
                this.list_adapter.add(listBean);
            }
        }

    }

    @Override
    public OnVacationItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        return new OnVacationItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_scenic_spot_item, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(OnVacationItemHolder holder, int position) {

        // An item without a logo shows its own name and price and no image.
        if (list_adapter.get(position).goodsLogo == null) {
            holder.txt_recommendNewModel_goodsName.setText(list_adapter.get(position).goodsName);
            holder.txt_recommendNewModel_goodsCurrentPrice.setText(list_adapter.get(position).specCostMin);
            // Clearing Glide first cancels any load still pending from this holder's earlier
            // binding, so that load cannot later fill the image that is being emptied here.
            Glide.with(mContext).clear(holder.img_recommendNewModel_icon);
            holder.img_recommendNewModel_icon.setImageDrawable(null);
            return;
        }
        String goodsLogo = list_adapter.get(position).goodsLogo;
        // Only the markers "0", "1" and "2" select the fixed sample cards; every other non-null
        // goodsLogo reaches the default branch.
        switch (goodsLogo) {
            case "0":
                holder.txt_recommendNewModel_goodsName.setText("芬兰极光+极地列车+圣诞老人村");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("426");
                // Sample cards also make the inAudit image visible.
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap()
                        .load(R.mipmap.pic_example1_l)
                        .into(holder.img_recommendNewModel_icon);

                break;
            case "1":
                holder.txt_recommendNewModel_goodsName.setText("苏梅岛潜水");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("279");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap()
                        .load(R.mipmap.pic_example2_l)
                        .into(holder.img_recommendNewModel_icon);
                break;
            case "2":
                holder.txt_recommendNewModel_goodsName.setText("洱海7日游");
                holder.txt_recommendNewModel_goodsCurrentPrice.setText("299");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap()
                        .load(R.mipmap.pic_example3_l)
                        .into(holder.img_recommendNewModel_icon);
                break;
            // For a real item, goodsLogo is handed to Glide as the image source, and the bean's
            // own goodsName and specCostMin fill the texts.
            default:
                holder.txt_recommendNewModel_goodsName.setText(list_adapter.get(position).goodsName);
                holder.txt_recommendNewModel_goodsCurrentPrice.setText(list_adapter.get(position).specCostMin);
                Glide.with(mContext).asBitmap()
                        .load(list_adapter.get(position).goodsLogo)
                        .into(holder.img_recommendNewModel_icon);
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list by reporting zero rows.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    /**
     * Caches the four views of one row, looked up once by id when the row is inflated, so binding
     * does no lookups.
     */
    public class OnVacationItemHolder extends RecyclerView.ViewHolder {
        public TextView txt_recommendNewModel_goodsCurrentPrice;
        public TextView txt_recommendNewModel_goodsName;
        public SelectableRoundedImageView img_recommendNewModel_icon;
        public ImageView img_recommendNewModel_inAudit;


        public OnVacationItemHolder(View itemView) {
            super(itemView);
            txt_recommendNewModel_goodsCurrentPrice = itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);
            txt_recommendNewModel_goodsName = itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            img_recommendNewModel_icon = itemView.findViewById(R.id.img_recommendNewModel_icon);
            img_recommendNewModel_inAudit = itemView.findViewById(R.id.img_recommendNewModel_inAudit);
        }
    }

}
