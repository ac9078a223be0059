/*
 * Shows evaluation tags in a grid, styled by each tag's check flag. Checked tags get the blue
 * theme background and colour, and the rest are grey. Tags whose type flag is true toggle their
 * own check flag on tap and redraw the grid, while the rest ignore taps. The check state lives in
 * the EvaluateBaen objects, so selections are read from the list passed in or given to setData.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.EvaluateBaen;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class EvaluateGridViewAdapter extends BaseAdapterWrapper<EvaluateBaen, EvaluateGridViewAdapter.EvaluateGridHolder> {
    public Context context;

    public EvaluateGridViewAdapter(Context context, List<EvaluateBaen> list_adapter) {
        super(context,list_adapter);
        this.context=context;
    }


    /**
     * Replaces the inherited list field and redraws, so later taps act on the new list.
     */
    public void setData(List<EvaluateBaen> data) {
        this.list_adapter = data;
        notifyDataSetChanged();
    }

    @Override
    public EvaluateGridHolder createHolder(ViewGroup parent, int viewType) {
        return new EvaluateGridHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void  handleItemView(EvaluateGridHolder holder, EvaluateBaen evaluateBean, int position) {
        holder.tv_name.setText(evaluateBean.getName());

        if (evaluateBean.isCheck()) {
            holder.tv_name.setBackgroundResource(R.drawable.corners_theme_bule_bg_20);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.tv_name.setBackgroundResource(R.drawable.corners_gray_white_bg_20);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray_font));
        }

        if (list_adapter.get(position).isType()) {
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the item at this position in the list as it is at tap
                    // time, e.g. a checked tag becomes unchecked. Several tags can be checked at
                    // once.
                    if (list_adapter.get(position).isCheck()) {
                        list_adapter.get(position).setCheck(false);
                    } else {
                        list_adapter.get(position).setCheck(true);
                    }

                    notifyDataSetChanged();
                }

            });
        } else {
            // Clears any listener left on a reused holder, so a tag whose type flag is false
            // cannot toggle.
            holder.tv_name.setOnClickListener(null);
        }
    }

    public class EvaluateGridHolder extends BaseAdapterWrapper.BaseHolder {
        public TextView tv_name;

        public EvaluateGridHolder(View view) {
            super(view);
            tv_name=view.findViewById(R.id.tv_name);

        }
    }
}
