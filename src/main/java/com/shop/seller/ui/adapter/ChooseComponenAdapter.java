/*
 * Shows component names as chips and highlights those whose isSelect flag is set. createHolder and
 * handleItemView fill in the two hooks of BaseAdapterWrapper, which receives the list and provides
 * mContext.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class ChooseComponenAdapter extends BaseAdapterWrapper<ManageShopTourBaen.ChooseComponentBean, ChooseComponenAdapter.TypeHolder> {

    public ChooseComponenAdapter(Context context, List<ManageShopTourBaen.ChooseComponentBean> list) {
        super(context, list);
    }

    @Override
    public TypeHolder createHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_componen, parent, false));
    }

    @Override
    public void handleItemView(TypeHolder holder, ManageShopTourBaen.ChooseComponentBean data, int position) {
        holder.tv_componen.setText(data.componentName);
        // Both branches set background and text color, so a recycled chip drops the previous
        // item's look. Selection is read only from data, so a changed isSelect shows only after
        // the caller refreshes the adapter.
        if (data.isSelect) {
            holder.tv_componen.setBackgroundResource(R.drawable.shape_gradient_blue_3);
            holder.tv_componen.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tv_componen.setBackgroundResource(R.drawable.corners_gray_gray_bg_3_no_stroke);
            holder.tv_componen.setTextColor(mContext.getResources().getColor(R.color.gray_font));
        }
    }



    public class TypeHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_componen;

        public TypeHolder(View itemView) {
            super(itemView);
            tv_componen = itemView.findViewById(R.id.tv_componen);
        }
    }
}
