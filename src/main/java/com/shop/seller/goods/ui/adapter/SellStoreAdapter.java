/*
 * Binds store goods into a GridView: image, name, status label, and profit margin, supply price,
 * own price and monthly sales, each hidden when its value is null or the string "null". After
 * filling a cell, handleItemView calls holder.update, which registers a one-time layout listener
 * that evens out heights between an odd position and the cell to its left. The listener finds its
 * data in view tags rather than fields: the position on tv_name and the base class's mView on
 * tv_type. Those tags must therefore be set before update runs. The grid passed to the constructor
 * is used only to find the neighbouring cell.
 */
package com.shop.seller.goods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.bean.SellStoreBean;

import java.util.List;

public class SellStoreAdapter extends BaseAdapterWrapper<SellStoreBean.ListBean,SellStoreAdapter.ImSupplierHolder> {
    /**
     * Used only by update, to find the grid child for the neighbouring position.
     */
    public GridView gv;

    public SellStoreAdapter(Context context, GridView mGridview, List<SellStoreBean.ListBean> mList) {
        super(context,mList);
        this.gv = mGridview;
    }

    @Override
    public ImSupplierHolder createHolder(ViewGroup parent, int viewType) {
        return new ImSupplierHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sell_store,parent,false));

    }

    @Override
    public void handleItemView(ImSupplierHolder holder, final SellStoreBean.ListBean itemData, final int position) {
        // Both tags are set before update is called, because the layout listener reads them later,
        // when the layout pass runs, not during this bind.
        holder.tv_name.setTag(position);
        holder.tv_type.setTag(mView);

        // 图片处理
        HttpUtils.loadImage(mContext,itemData.getGoodsLogo(), 0, 0,holder. iv_image);

        // Only codes 1500–1505 change the label; any other value leaves the text and background
        // from the holder's previous bind.
        switch (itemData.getGoodsStatus()){
            case "1500":// 出售中
                holder.tv_type.setText("出售中");
                holder.tv_type.setBackgroundResource(R.color.font_bg);
                break;
            case "1501":// 暂时无法出售
                holder.tv_type.setText("暂时无法出售");
                holder.tv_type.setBackgroundResource(R.color.theme_blue_70);
                break;
            case "1502":// 已售完
                holder.tv_type.setText("已售完");
                holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                break;
            case "1503":// 仓库中
                holder.tv_type.setText("仓库中");
                holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                break;
            case "1504":// 已失效
                holder.tv_type.setText("已失效");
                holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                break;
            case "1505":// 强制下架
                holder.tv_type.setText("强制下架");
                holder.tv_type.setBackgroundResource(R.color.gray_bg_99999_70);
                break;
        }
        holder.tv_name.setText(itemData.getGoodsName());
        holder.tv_profit_margin.setText("利润率 "+itemData.getProfitMargin());
        // Every optional field sets both GONE and VISIBLE, because a recycled cell may have had
        // the field hidden for its previous item.
        if (list_adapter.get(position).getProfitMargin()==null||list_adapter.get(position).getProfitMargin().equals("null")){
            holder.tv_profit_margin.setVisibility(View.GONE);
        }else {
            holder.tv_profit_margin.setVisibility(View.VISIBLE);
        }
        holder.tv_supply_price.setText("供货价 "+itemData.getDistributionCost());
        if (list_adapter.get(position).getDistributionCost()==null||list_adapter.get(position).getDistributionCost().equals("null")){
            holder.tv_supply_price.setVisibility(View.GONE);
        }else {
            holder.tv_supply_price.setVisibility(View.VISIBLE);
        }
        holder.tv_price.setText("本店售价 "+itemData.getCurrentCost());
        if (list_adapter.get(position).getCurrentCost()==null ||list_adapter.get(position).getCurrentCost().equals("null")){
            holder.tv_price.setVisibility(View.GONE);
        }else {
            holder.tv_price.setVisibility(View.VISIBLE);
        }
        // Visibility is decided before the text is set; the text is written either way and shows
        // only when visible.
        if (list_adapter.get(position).getMonthlySales()==null || list_adapter.get(position).getMonthlySales().equals("null")){
            holder.tv_sales_volume.setVisibility(View.GONE);
        }else {
            holder.tv_sales_volume.setVisibility(View.VISIBLE);
        }
        holder.tv_sales_volume.setText("月销量 "+itemData.getMonthlySales());
        // Called last, so the listener measures the cell after this bind's content has been laid
        // out.
        holder.update();

    }
    public class ImSupplierHolder extends BaseHolder {

        public ImageView iv_image;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_profit_margin;
        public TextView tv_supply_price;
        public TextView tv_price;
        public TextView tv_sales_volume;

        public ImSupplierHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_profit_margin = itemView.findViewById(R.id.tv_profit_margin);
            tv_supply_price = itemView.findViewById(R.id.tv_supply_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_sales_volume = itemView.findViewById(R.id.tv_sales_volume);
        }

        // Odd positions match their height to the item on their left in the grid
        public void update() {
            // For an odd position p, this compares the height of the view stored in tv_type's tag
            // with the grid child showing position p - 1, then raises the shorter one to the taller. Example: tagged
            // view 360, child 300 gives the child a height of 360. Equal heights are left
            // unchanged.
            tv_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener at once makes it run a single time per update call;
                    // otherwise it would run on every later layout pass of the tree.
                    tv_name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The tag holds the Integer position set in handleItemView.
                    int nameTag = (int) tv_name.getTag();
                    // Position 0 and other even positions do nothing; position 5, for example,
                    // works with position 4.
                    if (nameTag > 0 && nameTag % 2 == 1) {
                        View target = (View) tv_type.getTag();
                        int height1 = target.getHeight();
                        // Turns an adapter position into a child index: for position 7 with first
                        // visible position 4, the left neighbour is child 6 − 4 = 2.
                        View itemView = gv.getChildAt(nameTag - 1 - gv.getFirstVisiblePosition());
                        // A neighbour scrolled out of view returns null, and then no height is
                        // changed.
                        if (itemView == null) {
                            return;
                        }
                        int height2 = itemView.getHeight();
                        if (height1 > height2) {
                            // The new params are AbsListView.LayoutParams, which GridView children
                            // use, with a width of MATCH_PARENT and the taller height.
                            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height1));
                        } else if (height1 < height2) {
                            target.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height2));
                        }
                    }
                }
            });
        }
    }
}
