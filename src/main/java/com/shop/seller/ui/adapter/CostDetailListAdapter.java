/*
 * Shows cost breakdown rows as left and right text pairs, taken from each entry's leftText and
 * rightText. It works through BaseAdapterWrapper's createHolder and handleItemView hooks.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.CalculateFreightBean;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class CostDetailListAdapter extends BaseAdapterWrapper<CalculateFreightBean.CostDetailListBean, CostDetailListAdapter.AllgoodsHolder> {

    public CostDetailListAdapter(Context context, List<CalculateFreightBean.CostDetailListBean> data) {
        super(context, data);
    }

    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row keeps the parent's layout params while the wrapper
        // attaches it.
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cost_detail, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, CalculateFreightBean.CostDetailListBean itemData, int position) {
        holder.tv_left.setText(itemData.leftText);
        holder.tv_right.setText(itemData.rightText);
    }

    /**
     * Holds the two text views looked up once per inflated row, so binding only sets text.
     */
    public class AllgoodsHolder extends BaseAdapterWrapper.BaseHolder {

        public TextView tv_left;
        public TextView  tv_right;

        public AllgoodsHolder(View itemView) {
            super(itemView);

          tv_left = itemView.findViewById(R.id.tv_left);
          tv_right = itemView.findViewById(R.id.tv_right);

        }
    }

}
