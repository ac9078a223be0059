/*
 * Binds bank account rows showing bank name, holder name and logo, and marks the single row whose
 * cardId equals selectPosition. The caller changes the mark through setSelectPosition.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class BankAccountAdapter extends BaseAdapterWrapper<BankAccountBaen.RecordlistBean,BankAccountAdapter.BankAccountHolder> {

    /**
     * Holds a card id, not an index: each bind compares it to the item's cardId, and it must be
     * non-null because equals is called on it.
     */
    public String selectPosition;

    public BankAccountAdapter(Context context, List<BankAccountBaen.RecordlistBean> list, String selectPosition) {
        super(context, list);
        this.selectPosition = selectPosition;
    }


    @Override
    public BankAccountHolder createHolder(ViewGroup parent, int viewType) {
        return new BankAccountHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_account,parent,false));
    }

    @Override
    public void handleItemView(BankAccountHolder holder, BankAccountBaen.RecordlistBean itemData, int position) {
        holder.tv_bank_name.setText(itemData.bankName);
        holder.tv_user_name.setText(itemData.realName);
        // The same drawable serves as both placeholder and error image, so a missing or failing
        // logo URL still shows a banner.
        HttpUtils.loadImage(mContext,itemData.logoUrl,HttpUtils.getRequestOption(R.drawable.ic_shop_banner_none,R.drawable.ic_shop_banner_none,true),holder.img_bank_icon);
        // All three views get the same selected state, so the item layout can style the chosen row
        // through selector drawables; the else branch clears it on recycled views.
        if (selectPosition.equals(itemData.cardId)){
            holder.img_choice.setSelected(true);
            holder.tv_user_name.setSelected(true);
            holder.tv_bank_name.setSelected(true);
        }else {
            holder.img_choice.setSelected(false);
            holder.tv_user_name.setSelected(false);
            holder.tv_bank_name.setSelected(false);

        }
    }
    /**
     * Only stores the id; rows keep their old mark until rebound, so call notifyDataSetChanged
     * afterwards.
     */
    public void setSelectPosition(String selectPosition) {
        this.selectPosition = selectPosition;
    }


    public class BankAccountHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_bank_name;
        public ImageView img_bank_icon;
        public TextView tv_user_name;
        public ImageView img_choice;
        public BankAccountHolder(View itemView) {
            super(itemView);
            tv_bank_name=itemView.findViewById(R.id.tv_bank_name);
            img_bank_icon=itemView.findViewById(R.id.img_bank_icon);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            img_choice=itemView.findViewById(R.id.img_choice);
        }
    }

}
