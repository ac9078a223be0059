/*
 * Lists shop classifications with a logo, name and up, edit and delete icons. Moving and deleting
 * happen here: the inner holder edits the adapter's list in place and fires the RecyclerView
 * notifications itself. Editing instead copies the entry into a ShopDecorationPartBean and opens
 * AddClassificationActivity for a result, leaving the caller to apply what comes back.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.seller.R;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;

import java.util.Collections;
import java.util.List;

@SuppressLint("InflateParams")
public class ClassificationListAdapter extends RecyclerView.Adapter<ClassificationListAdapter.BaseModelHolder> {


    /**
     * The list given to the constructor, held by reference and changed in place by move and
     * remove.
     */
    public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list;
    public Activity activity;


    public ClassificationListAdapter(Activity activity, List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public BaseModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseModelHolder(LayoutInflater.from(activity).inflate(R.layout.item_classification_list,
                parent, false));
    }

    @Override
    public void onBindViewHolder(BaseModelHolder holder, int position) {
        Glide.with(activity).asBitmap().load(list.get(position).typeLogo)
                .into(holder.iv_image);
        holder.tv_name.setText(list.get(position).typeName);
        holder.iv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.move();
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. The range refresh in remove rebinds
                // the later rows, which updates their captured positions.
                holder.remove(position);
            }
        });
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position goes along as choosePosition, and the result returns under
                // request code 10. Only five fields are copied into the bean, so nothing else on
                // the entry is sent.
                Intent intent = new Intent(activity, AddClassificationActivity.class);
                intent.putExtra("choosePosition",position);
                ShopFitUpInfoBean.ShopDecorationPartBean data = new ShopFitUpInfoBean.ShopDecorationPartBean();
                data.id = list.get(position).id;
                data.relevanceTypeId = list.get(position).relevanceTypeId;
                data.relevanceTypeName = list.get(position).relevanceTypeName;
                data.typeLogo = list.get(position).typeLogo;
                data.typeName = list.get(position).typeName;
                intent.putExtra("data", data);
                activity.startActivityForResult(intent,10);
            }
        });
        // The first row shows a disabled up arrow, but its click still reaches move, which ignores
        // row 0.
        if (position != 0) {
            holder.iv_move.setImageResource(R.drawable.icon_upwards);
        } else {
            holder.iv_move.setImageResource(R.drawable.icon_upwards_disable);
        }

    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    public class BaseModelHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public ImageView iv_move;
        public ImageView iv_edit;
        public TextView tv_name;
        public ImageView iv_delete;



        public BaseModelHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_move = itemView.findViewById(R.id.iv_move);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);

        }


        public void move() {
            // Uses the live adapter position, not the bound one, and skips row 0 and NO_POSITION.
            // For example, with from 3, entries 3 and 2 swap and the row animates up. Both rows
            // are then rebound, refreshing their arrow icons and the positions captured by delete
            // and edit.
            int from = getAdapterPosition();
            if (from != RecyclerView.NO_POSITION && getAdapterPosition() != 0) {
                // 1. 更新数据集
                Collections.swap(list, from, from - 1);
                // 2. 更新UI,这里只是把位置交换的数据重新刷一下 不仅仅交换位置的数据动画
                notifyItemMoved(from, from - 1);
                notifyItemChanged(from);
                notifyItemChanged(from - 1);
            }
        }

        public void remove(int position) {
            list.remove(position);
            // Removes from the adapter's own list, so the caller must not remove the entry again.
            // The range refresh rebinds every row from position on. For example, deleting row 0
            // makes the new first row show the disabled arrow.
            notifyItemRemoved(position);
            //也可刷新个别区域
            notifyItemRangeChanged(position, list.size());
        }
    }


}
