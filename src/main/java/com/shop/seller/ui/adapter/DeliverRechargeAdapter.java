/*
 * Shows recharge amounts as a single-choice list in a RecyclerView. The selected flag on each
 * DeliverRechargeBean sets that row's text colour and background. Tapping a row calls setBg, which
 * moves the flag to that row in the shared list and redraws every row. The list therefore holds
 * the selection, and the views only mirror it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DeliverRechargeBean;

import java.util.List;

public class DeliverRechargeAdapter extends RecyclerView.Adapter<DeliverRechargeAdapter.ViewHolder> {
    /**
     * Shared with the caller, and selection changes are written into these same beans, so the
     * caller can read the chosen amount from its own list.
     */
    public List<DeliverRechargeBean> list;

    public DeliverRechargeAdapter(Context context, List<DeliverRechargeBean> list) {
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_deliver_recharge_num, null));
    }

    @Override    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
       // Shows the amount with the 元 suffix, e.g. money 50 gives "50元".
       viewHolder.tv_name.setText(list.get(position).getMoney()+"元");
           if(list.get(position).isSelected()){
               viewHolder.tv_name.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.FF6393FF));
               viewHolder.ll_item.setBackground(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.item_deliver_recharge_y));
           }else {
               viewHolder.tv_name.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.FF999999));
               viewHolder.ll_item.setBackground(viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.item_deliver_recharge_n));
           }
        // The position captured here stays current because setBg redraws the whole list, so each
        // row is rebound with a fresh listener after any change.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                setBg(position);
            }
        });
    }

    /**
     * A tap on the row that is already selected does nothing. Otherwise, e.g. with three items and
     * position 1, items 0 and 2 are cleared, item 1 is set, and every row rebinds.
     */
    public final void setBg(int position){
        if(list.get(position).isSelected()){
            return;
        }
        for (int i=0;i<list.size();i++){
            if(position!=i){
                list.get(i).setSelected(false);
            }else {
                list.get(i).setSelected(true);
            }
        }
        notifyDataSetChanged();

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View ll_item;
        public TextView tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The row index itself serves as the id.
        return position;
    }

}
