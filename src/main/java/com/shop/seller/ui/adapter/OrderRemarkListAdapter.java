/*
 * Shows order notes as rows of note text and time. BaseAdapterWrapper inflates item_order_remark
 * rows through createHolder and fills them in handleItemView.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.SellerNoteBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class OrderRemarkListAdapter extends BaseAdapterWrapper<SellerNoteBaen.SellerNoteListBean, OrderRemarkListAdapter.AllgoodsHolder> {

    public OrderRemarkListAdapter(Context context, List<SellerNoteBaen.SellerNoteListBean> list) {
        super(context, list);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_remark, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, SellerNoteBaen.SellerNoteListBean itemData, int position) {
        // Both fields are set on every bind, so a recycled row never keeps the previous note's
        // text or time.
        holder.tv_content.setText(itemData.note);
        holder.tv_time.setText(itemData.time);
    }

    public class AllgoodsHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_content;
        public TextView tv_time;
        /**
         * Looks up the two TextViews once when the row is inflated, so each later bind only has to
         * set text.
         */
        public AllgoodsHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
