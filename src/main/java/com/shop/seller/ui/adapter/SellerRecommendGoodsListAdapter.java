/*
 * Binds recommended-goods preview cards: a name, a price prefixed with "¥", a logo with a default
 * drawable, and optional group-buy and cashback badges. Each badge decision reads string flags
 * where only "1" means set. The flags are compared with "1".equals, so a null flag counts as
 * unset. The tag colour depends on which flags combine, separate labels show the group size, and a
 * styled group-price label appears only when both the group price and the group size convert to
 * positive numbers. Each branch sets visibility both ways, so a recycled row does not keep an
 * earlier item's badges.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.spannablehelper.ChangeItem;
import com.dc.spannablehelper.SpannableBuilder;
import com.dc.spannablehelper.SpannableHelper;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.RecommendGoodsBean;

import java.util.List;

public class SellerRecommendGoodsListAdapter extends RecyclerView.Adapter<SellerRecommendGoodsListAdapter.RecommendGoodsHolder> {

    public List<RecommendGoodsBean> list_adapter;
    public Context mContext;


    public SellerRecommendGoodsListAdapter(Context context, List<RecommendGoodsBean> list_adapter) {
        mContext = context;
        this.list_adapter = list_adapter;
    }

    @Override
    public SellerRecommendGoodsListAdapter.RecommendGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Single row type; viewType is not consulted.
        return new SellerRecommendGoodsListAdapter.RecommendGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_goods_preview, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(SellerRecommendGoodsListAdapter.RecommendGoodsHolder holder, int position) {

                RecommendGoodsBean goodsBean = list_adapter.get(position);

                holder.txt_recommendGoods_goodsName.setText(goodsBean.goodsName);
                // The text is "¥" plus specCostMin (for example "¥12.5"). It is passed, together
                // with 10sp converted to pixels, to SpannableUtil.changeFloatTextSize.
                holder.txt_recommendGoods_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize("¥" + goodsBean.specCostMin, (int) Util.spToPx(10, mContext)));
                // ic_manage_shop_icon_default is passed to HttpUtils.loadImage together with the
                // logo value.
                HttpUtils.loadImage(mContext, goodsBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.img_recommendGoods);
                // The combined case is tested first because each single-flag test would also match
                // it. Both flags give a two-colour tag via setTagColors, one flag gives a single
                // colour via setTagColor, and neither flag hides the tag with GONE.
                if ("1".equals(goodsBean.groupFlag) && "1".equals(goodsBean.cashbackFlag)) {
                    holder.bg_recommendGoods_group.setVisibility(View.VISIBLE);
                    holder.bg_recommendGoods_group.setTagColors(new int[]{Color.parseColor("#4F83F9"), Color.parseColor("#9E5AFF")});
                } else if ("1".equals(goodsBean.groupFlag)) {
                    holder.bg_recommendGoods_group.setVisibility(View.VISIBLE);
                    holder.bg_recommendGoods_group.setTagColor(Color.parseColor("#F86678"));
                } else if ("1".equals(goodsBean.cashbackFlag)) {
                    holder.bg_recommendGoods_group.setVisibility(View.VISIBLE);
                    holder.bg_recommendGoods_group.setTagColor(Color.parseColor("#5B7DFA"));
                } else {
                    holder.bg_recommendGoods_group.setVisibility(View.GONE);
                }

                if ("1".equals(goodsBean.groupFlag)) {
                    holder.txt_recommendGoods_groupTeam.setVisibility(View.VISIBLE);
                    // groupPersonCount is formatted straight into the label, so "3" becomes "3人拼".
                    holder.txt_recommendGoods_groupTeam.setText(String.format("%s人拼", goodsBean.groupPersonCount));
                } else {
                    holder.txt_recommendGoods_groupTeam.setVisibility(View.GONE);
                }

                if ("1".equals(goodsBean.cashbackFlag)) {
                    holder.txt_recommendGoods_moneyTeam.setVisibility(View.VISIBLE);
                    // The cashback label also formats groupPersonCount; there is no separate count
                    // for it.
                    holder.txt_recommendGoods_moneyTeam.setText(String.format("%s人拼", goodsBean.groupPersonCount));
                } else {
                    holder.txt_recommendGoods_moneyTeam.setVisibility(View.GONE);
                }

                //拼团价格标签，"¥"字号缩小
                if (Util.stringToDouble(goodsBean.groupCostMin) > 0 && Util.stringtoInt(goodsBean.groupPersonCount) > 0) {
                    // Worked example: groupCostMin "19.9" and groupPersonCount "3" give " 3人拼
                    // ¥19.90", and the "¥" is then resized to 7sp in pixels. If either conversion
                    // is not positive, the label is hidden.
                    SpannableBuilder builder = SpannableHelper.INSTANCE.with(
                            holder.txt_sellerRecommend_group,
                            " " + goodsBean.groupPersonCount + "人拼 ¥" + String.format("%.2f", Util.stringToDouble(goodsBean.groupCostMin))
                    );
                    builder.addChangeItem(new ChangeItem("¥", ChangeItem.Type.SIZE, (int) Util.spToPx(7, mContext), false, false));
                    builder.build();
                    holder.txt_sellerRecommend_group.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    holder.txt_sellerRecommend_group.setVisibility(View.INVISIBLE);
                }

    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }

    /**
     * Static holder. It needs no adapter state, only the seven views looked up once per inflated
     * row.
     */
    public static class RecommendGoodsHolder extends RecyclerView.ViewHolder {
        public TextView txt_recommendGoods_goodsCurrentPrice;
        public TextView txt_recommendGoods_goodsName;
        public TextView txt_sellerRecommend_group;
        public SelectableRoundedImageView img_recommendGoods;
        public TagView bg_recommendGoods_group;
        public TextView txt_recommendGoods_groupTeam;
        public TextView txt_recommendGoods_moneyTeam;

        public RecommendGoodsHolder(View itemView) {
            super(itemView);
            img_recommendGoods = itemView.findViewById(R.id.img_recommendGoods);
            txt_recommendGoods_goodsName = itemView.findViewById(R.id.txt_recommendGoods_goodsName);
            txt_recommendGoods_goodsCurrentPrice = itemView.findViewById(R.id.txt_recommendGoods_goodsCurrentPrice);
            bg_recommendGoods_group = itemView.findViewById(R.id.bg_recommendGoods_group);
            txt_recommendGoods_groupTeam = itemView.findViewById(R.id.txt_recommendGoods_groupTeam);
            txt_recommendGoods_moneyTeam = itemView.findViewById(R.id.txt_recommendGoods_moneyTeam);
            txt_sellerRecommend_group = itemView.findViewById(R.id.txt_sellerRecommend_group);
        }
    }

}
