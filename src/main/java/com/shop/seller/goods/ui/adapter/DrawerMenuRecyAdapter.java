/*
 * Builds a drawer menu from a flat DrawerMenuBean list in which each entry's type picks its row: 1
 * is a tappable grid tag, 2 a blank spacer, and anything else a title. onCreateViewHolder inflates
 * by that type, and onBindViewHolder fills the matching holder. A tap on a grid tag toggles the
 * entry's check flag and redraws the whole list. The adapter holds the caller's list, so the check
 * flags it changes are the same ones the caller reads back.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.DrawerMenuBean;

import java.util.List;

/**
 * 功能 ：抽屉菜单列表适配器
 */
public class DrawerMenuRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DrawerMenuBean> list_data;
    public LayoutInflater inflater;
    public Context context;

    public DrawerMenuRecyAdapter(List<DrawerMenuBean> list_data, Context context) {
        this.list_data = list_data;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    //类型1是二级分类网格形式；2是空白；3是一级分类标题
    public static int GridFlag = 1;
    public static int titleFlag = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // Any type other than 1 or 2 falls to the title layout, so an unexpected type still gets a
        // holder, but onBindViewHolder fills it only when the type is exactly 3.
        if (viewType == 1) {
            v = inflater.inflate(R.layout.item_drewermenu_grid, parent, false);
            holder = new gViewHolder(v);
        } else if (viewType == 2) {
            v = inflater.inflate(R.layout.item_drewermenu_null, parent, false);
            holder = new nViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.item_drewermenu_title, parent, false);
            holder = new tViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is read from the holder and kept final so the click listener created below
        // can capture it. The listener is replaced on every bind, so it follows the latest binding
        // of this row.
        final int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(adapterPosition);
        switch (viewType) {
            case 1: {
                //二级分类网格布局
                gViewHolder holder1 = (gViewHolder) holder;
                holder1.tv_grid_fenlei.setText(list_data.get(adapterPosition).getTypeName());

                // Each branch sets both the selected state and the text colour. setSelected drives
                // any selected-state styling the layout defines, and resetting both matters
                // because a recycled holder keeps the previous entry's state.
                if (list_data.get(adapterPosition).isCheck()) {
                    // 选中的状态
                    holder1.tv_grid_fenlei.setSelected(true);
                    holder1.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.theme_blue_70));
                } else {
                    // 没选中的状态
                    holder1.tv_grid_fenlei.setTextColor(context.getResources().getColor(R.color.main_font));
                    holder1.tv_grid_fenlei.setSelected(false);
                }
                holder1.linear_g.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling and then calling notifyDataSetChanged rebinds every row. For
                        // example, an unchecked tag becomes checked and is redrawn selected and
                        // blue, and a second tap reverses both.
                        if (list_data.get(adapterPosition).getType() == GridFlag || list_data.get(adapterPosition).getType() == titleFlag) {
                            if (list_data.get(adapterPosition).isCheck()) {
                                list_data.get(adapterPosition).setCheck(false);
                            } else {
                                list_data.get(adapterPosition).setCheck(true);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case 2: {
                //空白布局
                break;
            }
            case 3: {
                //一级分类标题布局
                tViewHolder holder1 = (tViewHolder) holder;
                holder1.tv_title_fenlei.setText(list_data.get(adapterPosition).getTypeName());
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return list_data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class gViewHolder extends RecyclerView.ViewHolder {   //二级分类网格布局
        public LinearLayout linear_g;
        public TextView tv_grid_fenlei;

        public gViewHolder(View itemView) {
            super(itemView);
            linear_g = itemView.findViewById(R.id.linear_g);
            tv_grid_fenlei = itemView.findViewById(R.id.tv_grid_fenlei);
        }
    }

    public class tViewHolder extends RecyclerView.ViewHolder {   //一级分类标题布局
        public LinearLayout linear_t;
        public TextView tv_title_fenlei;

        public tViewHolder(View itemView) {
            super(itemView);
            linear_t = itemView.findViewById(R.id.linear_t);
            tv_title_fenlei = itemView.findViewById(R.id.tv_title_fenlei);
        }
    }

    public class nViewHolder extends RecyclerView.ViewHolder {   //空白布局
        public LinearLayout linear_t;
        public TextView tv_null_fenlei;

        public nViewHolder(View itemView) {
            super(itemView);
            linear_t = itemView.findViewById(R.id.linear_t);
            tv_null_fenlei = itemView.findViewById(R.id.tv_null_fenlei);
        }
    }
}
