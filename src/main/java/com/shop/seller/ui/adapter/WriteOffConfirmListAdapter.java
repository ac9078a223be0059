/*
 * Fills one row per goods entry of a write-off order. createHolder inflates
 * item_write_off_confirm, and the holder looks up its views once. handleItemView then fills them
 * for each position: image, name, spec, a struck-through first price, the current cost after a
 * yuan sign, a count after "x", and an activity tag that is hidden when it is empty.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class WriteOffConfirmListAdapter extends BaseAdapterWrapper<WriteOffGoodsBean.OrderGoodslistBean, WriteOffConfirmListAdapter.ImSupplierHolder> {


    public WriteOffConfirmListAdapter(Context context, List<WriteOffGoodsBean.OrderGoodslistBean> list) {
        super(context, list);
    }


    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_write_off_confirm, parent, false));
    }

    @Override
    public void handleItemView(ImSupplierHolder holder, WriteOffGoodsBean.OrderGoodslistBean orderGoodslistBean, int position) {
        // Each value is read from list_adapter at the given position rather than from the bean
        // argument, so the row shows whatever the list holds at that index.
        HttpUtils.loadImage(mContext, list_adapter.get(position).getGoodsImg(), 0, 0, holder.img_manageGoods_icon);
        holder.tv_name.setText(list_adapter.get(position).getGoodsName());
        holder.tv_mark.setText(list_adapter.get(position).getSpecName());
        holder.tv_money2.setText(list_adapter.get(position).getTextPrice1());
        holder.tv_money.setText("￥" + list_adapter.get(position).getCurrentCost());
        holder.tv_num.setText("x" + list_adapter.get(position).getGoodsCount());
        // The strike-through flag is OR-ed into the existing paint flags, so any other flags are
        // kept. Repeating this each time a recycled holder is bound changes nothing.
        holder.tv_money2.getPaint().setFlags(holder.tv_money2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_tag.setText(list_adapter.get(position).getActivityType());
        // Only the exact empty string hides the tag, so a null activity type leaves it visible.
        // Both branches set visibility, because a reused holder may still be GONE from an earlier
        // row.
        if ("".equals(list_adapter.get(position).getActivityType())) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's seven view references, looked up once by id, so handleItemView never
     * searches the layout.
     */
    public class ImSupplierHolder extends BaseHolder {

        public ImageView img_manageGoods_icon;
        public TextView tv_name;
        public TextView tv_mark;
        public TextView tv_money2;
        public TextView tv_money;
        public TextView tv_num;
        public TextView tv_tag;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            img_manageGoods_icon = itemView.findViewById(R.id.img_manageGoods_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_money2 = itemView.findViewById(R.id.tv_money2);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
