/*
 * Lists notification switches: each entry's button text with an on or off switch image chosen by
 * openStatus. Tapping the switch only reports the position through CallBack and does not flip the
 * image. The image changes once the caller updates the list and passes it back through setData.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DeliveryNoticeBean;

import java.util.List;

public class DeliverPushAdapter extends RecyclerView.Adapter<DeliverPushAdapter.ViewHolder> {
    public Context context;
    public List<DeliveryNoticeBean.DataDTO> list;

    public DeliverPushAdapter(Context context) {
        this.context = context;
    }
    public void setData(List<DeliveryNoticeBean.DataDTO> list) {
        this.list =list;
        notifyDataSetChanged();
    }

   /**
    * Called without a null check on tap, so setCallBack must run before the list is shown.
    */
   public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void calBack(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are dropped.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_push, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getButton());
        // Only "1" shows icon_switch_sel_s; any other value shows icon_switch_s, and openStatus
        // must be non-null since equals is called on it.
        if (list.get(position).getOpenStatus().equals("1")) {
            holder.iv_check.setImageResource(R.drawable.icon_switch_sel_s);
        }else {
            holder.iv_check.setImageResource(R.drawable.icon_switch_s);
        }
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time.
                callBack.calBack(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {

        // RecyclerView only consults item ids when stable ids are enabled.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_check;
        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_check = view.findViewById(R.id.iv_check);
        }
    }

}
