/*
 * Binds the first-level category list as tag buttons and highlights the one row whose index equals
 * selectPosition.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.SystemClassificationBean;

import java.util.List;

public class SystemTypeFirstListAdapter extends BaseAdapterWrapper<SystemClassificationBean, SystemTypeFirstListAdapter.FirstTypeHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted until the
     * owner changes it. Nothing in this adapter updates it, so a row only changes its highlight
     * when it is bound again.
     */
    public int selectPosition = 0;

    public SystemTypeFirstListAdapter(Context ctx, List<SystemClassificationBean> list) {
        super(ctx, list);
    }

    @Override
    public FirstTypeHolder createHolder(ViewGroup parent, int type) {
        return new FirstTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_system_type_first,parent,false));
    }

    @Override
    public void handleItemView(FirstTypeHolder holder, SystemClassificationBean itemData, int pos) {
        // The selected tag is filled with opaque blue and white text. Other tags use "#006392FE",
        // the same blue with alpha 0x00, which is fully transparent, so only the main_font text
        // colour shows.
        if (pos == selectPosition) {
            holder.btn_systemFirstType_name.setTagColor(Color.parseColor("#6392FE"));
            holder.btn_systemFirstType_name.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.btn_systemFirstType_name.setTagColor(Color.parseColor("#006392FE"));
            holder.btn_systemFirstType_name.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
        }
        holder.btn_systemFirstType_name.setText(itemData.typeName);
    }
    public class FirstTypeHolder extends BaseAdapterWrapper.BaseHolder {
        public TagView btn_systemFirstType_name;
        public FirstTypeHolder(View itemView) {
            super(itemView);
            btn_systemFirstType_name = itemView.findViewById(R.id.btn_systemFirstType_name);
        }
    }
}
