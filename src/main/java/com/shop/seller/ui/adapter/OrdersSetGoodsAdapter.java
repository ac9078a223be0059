/*
 * Shows the goods of a package ticket as image tiles, where entries whose id is "1" or "2" act as
 * add and remove controls instead of goods. Tapping add opens AllGoodsTypeActivity for a result,
 * passing the ids already chosen. Tapping remove switches showDel to "1", which hides both
 * controls, shows a delete badge on the remaining tiles, and notifies the listener. Tapping a
 * badge moves that entry from list_adapter to delList. Callers fill the list through
 * getList_adapter, read removals through getDelList_adapter, and can reset the mode with
 * setShowDel.
 */
package com.shop.seller.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.OrdersSetGoodsBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：套票商品item
 */
public class OrdersSetGoodsAdapter extends RecyclerView.Adapter<OrdersSetGoodsAdapter.OrdersSetGoodsHolder> {

    public Context mContext;
    /**
     * Stays null until getList_adapter creates it or a caller assigns it; getItemCount reports 0
     * while it is null.
     */
    public List<OrdersSetGoodsBean> list_adapter;
    /**
     * Compared only against "1"; any other value, including the default "0", means normal mode
     * with the controls visible and badges hidden.
     */
    public String showDel = "0";//是否显示删除按钮

    public OrdersSetGoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public OrdersSetGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrdersSetGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_orders_set_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(OrdersSetGoodsHolder holder, final int position) {
        // Ids are compared as strings with the constant first, so a null id falls through to the
        // goods branch instead of throwing.
        if ("1".equals(list_adapter.get(position).id)) {
            if ("1".equals(showDel)) {
                // In delete mode the control tiles are set GONE but still occupy their positions
                // in the list and in the count.
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            HttpUtils.loadImage(this.mContext, "", R.drawable.icon_add_s, holder.image_good);
            holder.tv_good_word.setText("添加");
            holder.image_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idString = "";
                    // Only entries before the last two are joined; with five entries whose first
                    // three ids are a, b and c, idString becomes "a,b,c," with a trailing comma,
                    // and with two entries or fewer it stays empty.
                    if (list_adapter != null && list_adapter.size() >= 2) {
                        for (int i = 0; i < list_adapter.size() - 2; i++) {
                            idString = idString + list_adapter.get(i).id + ",";
                        }
                    }
                    // mContext is cast to Activity to start the picker for a result with request
                    // code 100, so the adapter has to be created with an Activity context.
                    Intent intent2 = new Intent(mContext, AllGoodsTypeActivity.class);
                    intent2.putExtra("serviceType", "5");
                    intent2.putExtra("idString", idString);
                    intent2.putExtra("from", "6");
                    // goodsCount uses the same size minus two, 3 in the five-entry example,
                    // matching the number of ids in idString.
                    intent2.putExtra("goodsCount", list_adapter.size() - 2);
                    intent2.putExtra("type", "6");
                    intent2.putExtra("activity", "1");
                    intent2.putExtra("goodsUseRang", "");
                    ((Activity) mContext).startActivityForResult(intent2, 100);
                }
            });
        } else if ("2".equals(list_adapter.get(position).id)) {
            if ("1".equals(showDel)) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            HttpUtils.loadImage(this.mContext, "", R.drawable.icon_reduce_s, holder.image_good);
            holder.tv_good_word.setText("移除");
            holder.image_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete mode is set before notifyDataSetChanged so the rebind hides both
                    // controls and shows the badges.
                    showDel = "1";
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        // The listener receives the remove entry itself and the position captured
                        // when this row was bound.
                        onItemClickListener.onItemClick(v, list_adapter.get(position), position);
                    }
                }
            });
        } else {
            // Goods tiles reset visibility, text and click listener because a recycled holder may
            // last have been bound to a control tile.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tv_good_word.setText("");
            holder.image_good.setOnClickListener(null);
            HttpUtils.loadImage(this.mContext, list_adapter.get(position).goodsLogo, HttpUtils.getRequestOption(R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, true), holder.image_good);
        }
        // Applied to every row after the branch, so badge visibility depends only on showDel.
        if ("1".equals(showDel)) {
            holder.del_img.setVisibility(View.VISIBLE);
        } else {
            holder.del_img.setVisibility(View.GONE);
        }
        holder.del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is added to delList before it is removed; position is the value
                // captured at bind time, and notifyDataSetChanged rebinds every row so the new
                // listeners carry updated positions.
                getDelList_adapter().add(list_adapter.get(position));
                list_adapter.remove(position);
                notifyDataSetChanged();
            }
        });


    }

    public void setShowDel(String showDel) {
        this.showDel = showDel;
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    public class OrdersSetGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView image_good;
        public ImageView del_img;
        public TextView tv_good_word;

        public OrdersSetGoodsHolder(View itemView) {
            super(itemView);
            image_good = itemView.findViewById(R.id.image_good);
            del_img = itemView.findViewById(R.id.img_del);
            tv_good_word = itemView.findViewById(R.id.tv_good_word);
        }
    }

    public List<OrdersSetGoodsBean> delList;

    /**
     * Created on first use; the badge handler adds to it, and nothing in this class clears it.
     */
    public List<OrdersSetGoodsBean> getDelList_adapter() {
        if (delList == null) {
            delList = new ArrayList<>();
        }
        return delList;
    }

    /**
     * Creating the list on demand lets callers add entries before the first bind without a null
     * check.
     */
    public List<OrdersSetGoodsBean> getList_adapter() {
        if (list_adapter == null) {
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }

    /**
     * Optional; the remove tile checks for null before calling it.
     */
    public OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, OrdersSetGoodsBean shopSet, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
