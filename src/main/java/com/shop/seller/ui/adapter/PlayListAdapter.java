/*
 * Shows travel posts from item_manage_shop_tour_pubu_item rows; with real data each row shows the
 * post's cover, title, author avatar and name, view and like counts, and date. When the list
 * passed in is empty, the constructor swaps in four placeholder beans whose coverPhoto is "0" to
 * "3". onBindViewHolder maps each of those keys to fixed sample text and bundled images with
 * img_recommendNewModel_inAudit shown. Any other coverPhoto value is treated as a real image
 * source, and all images load through Glide as bitmaps.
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
import com.shop.seller.ui.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.OnVacationItemHolder> {

    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter;
    public Context mContext;


    public PlayListAdapter(Context mContext, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
        // When Util.isListEmpty is true the caller's list is replaced, not filled, so later
        // changes the caller makes to its own list are not seen here.
        if (Util.isListEmpty(list_adapter)) {
            // placeholder items "0".."3" show the built-in example entries
            this.list_adapter = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                ManageShopTourBaen.DecorationComponentListBean.ListBean bean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                // The index becomes the string key that onBindViewHolder switches on, so the four
                // beans carry keys "0" through "3" and no other fields.
                bean.coverPhoto = "" + i;
                this.list_adapter.add(bean);
            }

        }
    }

    @Override
    public OnVacationItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnVacationItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_pubu_item
                , parent, false));
    }

    @Override
    public void onBindViewHolder(OnVacationItemHolder holder, int position) {


        // A null cover is bound as a real post without a cover image.
        String coverKey = list_adapter.get(position).coverPhoto == null ? "" : list_adapter.get(position).coverPhoto;

        // Java matches String cases with equals, so only an exact "0" to "3" picks a sample while
        // "" and every real cover go to default; the null check before this line matters because
        // switching on a null String throws NullPointerException.
        switch (coverKey) {
            case "0":
                holder.txt_recommendNewModel_goodsName.setText("2019年的最后一个月来到北极圈幸运的看到...");
                holder.tv_name.setText("夏天的风...");
                // Sample rows set only the title, name, marker and images, leaving tv_see, tv_like
                // and tv_time untouched.
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                // The avatar and cover come from bundled mipmap resources, loaded by resource id
                // through Glide.
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example_head1).into(holder.iv_head);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example1_xl).into(holder.iv_image);
                break;

            case "1":
                holder.txt_recommendNewModel_goodsName.setText("环欧旅行的第140天");
                holder.tv_name.setText("哈哈大笑");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example_head2).into(holder.iv_head);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example2_xl).into(holder.iv_image);
                break;
            case "2":
                holder.txt_recommendNewModel_goodsName.setText("奥地利最美小镇，秋天里的哈尔施塔特");
                holder.tv_name.setText("夏天的风...");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example_head1).into(holder.iv_head);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example3_xl).into(holder.iv_image);
                break;

            case "3":
                holder.txt_recommendNewModel_goodsName.setText("没有带着太大的期望来到西班牙，没想到这的...");
                holder.tv_name.setText("夏天的风...");
                holder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example_head1).into(holder.iv_head);
                Glide.with(mContext).asBitmap().load(R.mipmap.pic_example4_xl).into(holder.iv_image);
                break;
            default:
                holder.txt_recommendNewModel_goodsName.setText(list_adapter.get(position).travelsName);
                // The marker is hidden here because a recycled holder may come from a sample row
                // that showed it.
                holder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
                holder.tv_name.setText(list_adapter.get(position).buyerName);
                // Counts and date are shown as the bean supplies them, without formatting.
                holder.tv_see.setText(list_adapter.get(position).lookNumber);
                holder.tv_like.setText(list_adapter.get(position).likeNumber);
                holder.tv_time.setText(list_adapter.get(position).createDate);
                Glide.with(mContext).asBitmap().load(list_adapter.get(position).buyerLogo).into(holder.iv_head);
                // coverPhoto is handed to Glide as the image source, so for a real post the switch
                // key is its cover address.
                Glide.with(mContext).asBitmap().load(list_adapter.get(position).coverPhoto).into(holder.iv_image);
                break;
        }

    }


    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public class OnVacationItemHolder extends RecyclerView.ViewHolder {

        public TextView tv_see, tv_like, tv_time, tv_name;
        public CircleImageView iv_head;
        public SelectableRoundedImageView iv_image;
        public ImageView img_recommendNewModel_inAudit;
        public TextView txt_recommendNewModel_goodsName;


        /**
         * Each view is looked up once per holder, and onBindViewHolder fills them on every bind.
         */
        public OnVacationItemHolder(View view) {
            super(view);
            tv_see = view.findViewById(R.id.tv_see);
            tv_like = view.findViewById(R.id.tv_like);
            tv_name = view.findViewById(R.id.tv_name);
            iv_head = view.findViewById(R.id.iv_head);
            iv_image = view.findViewById(R.id.iv_image);
            tv_see = view.findViewById(R.id.tv_see);
            tv_time = view.findViewById(R.id.tv_time);
            img_recommendNewModel_inAudit = view.findViewById(R.id.img_recommendNewModel_inAudit);
            txt_recommendNewModel_goodsName = view.findViewById(R.id.txt_recommendNewModel_goodsName);
        }
    }
}
