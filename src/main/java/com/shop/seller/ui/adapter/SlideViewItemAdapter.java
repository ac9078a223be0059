/*
 * Lists saved receiver addresses in a RecyclerView with swipe-to-reveal rows from the WeSwipe
 * helper. Swiping slides mainLayout aside to show outLayout, and the swipe distance is outLayout's
 * width. Each bind stores the row position as a tag on the clickable views. The holder's single
 * click handler reads that tag and passes it to OnClickListener: name and info select the address,
 * the edit area edits it, and outLayout deletes it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.shop.seller.R;
import com.shop.seller.http.bean.ReceiverAddressBean;

import java.util.List;

public class SlideViewItemAdapter extends WeSwipeProxyAdapter<SlideViewItemAdapter.BaseSlideViewHolder> {

    public Context context;
    public List<ReceiverAddressBean> list;
    /**
     * Receives every click from the holders; it must not be null.
     */
    public OnClickListener listener;

    public SlideViewItemAdapter(Context context, List<ReceiverAddressBean> list,OnClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public BaseSlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view= LayoutInflater.from(context).inflate(R.layout.item_common_address,parent,false);
         return new BaseSlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseSlideViewHolder holder, int position) {
         // Address text goes on the first line; the second line is name and phone joined by a
         // space.
         holder.tvName.setText(list.get(position).getReceiverAddress());
         holder.tvInfo.setText(list.get(position).getReceiverName()+" "+list.get(position).getReceiverPhone());

        // Each clickable view stores the position it was bound at. That value stays valid only
        // until the list changes and the row is bound again.
        holder.tvName.setTag(position);
        holder.tvInfo.setTag(position);
        holder.ivEdit.setTag(position);
        holder.outLayout.setTag(position);
    }


    @Override
    public long getItemId(int position) {
        // Delegates to the default, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implements both the WeSwipe layout callback and one shared click listener for all four
     * clickable views.
     */
    public class BaseSlideViewHolder extends RecyclerView
            .ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack, View.OnClickListener {
        public ConstraintLayout outLayout, mainLayout;
        public TextView tvName,tvInfo;
        public FrameLayout ivEdit;

        public BaseSlideViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            outLayout = itemView.findViewById(R.id.out_layout);
            tvName = itemView.findViewById(R.id.name_text);
            tvInfo = itemView.findViewById(R.id.info_text);
            ivEdit = itemView.findViewById(R.id.edit_layout);

            tvName.setOnClickListener(this);
            tvInfo.setOnClickListener(this);
            outLayout.setOnClickListener(this);
            ivEdit.setOnClickListener(this);
        }

        /**
         * The row may slide exactly as far as the revealed outLayout is wide; this is 0 before
         * layout.
         */
        @Override
        public float getSwipeWidth() {
            return outLayout.getWidth();
        }


        @Override
        public View needSwipeLayout() {
            return mainLayout;
        }

        @Override
        public View onScreenView() {
            return mainLayout;
        }

        @Override
        public void onClick(View view) {

            // The tag is the position set in onBindViewHolder; clicks on views with other ids are
            // ignored.
            switch (view.getId())
            {
                case R.id.info_text:
                case R.id.name_text:
                    listener.onSelectedEvent((Integer) view.getTag());
                    break;
                case R.id.edit_layout:
                    listener.onEditEvent((Integer) view.getTag());
                    break;
                case R.id.out_layout:
                    listener.onDeleteEvent((Integer) view.getTag());
                    break;

            }
        }
    }

    /**
     * Callers get the bound adapter position for each of the three actions.
     */
    public  interface OnClickListener{

        void onEditEvent(int position);
        void onDeleteEvent(int position);
        void onSelectedEvent(int position);
    }
}
