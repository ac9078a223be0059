/*
 * Read-only preview of the recommended new goods. The constructor copies the incoming list once
 * into uiListData, leaving out beans whose selfCheckStatus is "1400" or whose goodsStatus is
 * "1503". Binding and the item count use only that filtered copy. getList_adapter still returns
 * the unfiltered list, so its indexes stop matching adapter positions once any bean was left out.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.SpannableUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopFitUpInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewGoodsListPreviewAdapter extends RecyclerView.Adapter<RecommendNewGoodsListPreviewAdapter.HotGoodsHolder> {

    public Context mContext;
    /** 商品列表 */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> list_adapter;
    /**
     * A snapshot taken at construction; later changes to list_adapter show up only in a newly
     * built adapter.
     */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> uiListData;

    public RecommendNewGoodsListPreviewAdapter(Context context, List<ShopFitUpInfoBean.NewGoodsCommendListBean> list) {
        mContext = context;
        list_adapter = list;
        // uiListData exists even for a null or empty input, so getItemCount needs no null check.
        // Example: four beans, one with goodsStatus "1503", give three rows.
        uiListData = new ArrayList<>();
        if(!Util.isListEmpty(list_adapter)){
            for (ShopFitUpInfoBean.NewGoodsCommendListBean bean : list_adapter) {
                if("1400".equals(bean.selfCheckStatus) || "1503".equals(bean.goodsStatus)){//剔除审核中、下架

                }else{
                    uiListData.add(bean);
                }
            }
        }
    }

    @NonNull
    @Override
    public HotGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_goods_preview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotGoodsHolder hotGoodsHolder, int i) {
        ShopFitUpInfoBean.NewGoodsCommendListBean hotGoodsListBean = uiListData.get(i);
        // Visibility is set to VISIBLE on every bind, so the icon view is always shown.
        hotGoodsHolder.img_recommendNewModel_icon.setVisibility(View.VISIBLE);
        HttpUtils.loadImage(mContext, hotGoodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, hotGoodsHolder.img_recommendNewModel_icon);
        hotGoodsHolder.txt_recommendNewModel_goodsName.setText(hotGoodsListBean.goodsName);

        // The raw specCostMin text follows the yen sign, for example "¥9.90".
        String price = String.format("¥%s", hotGoodsListBean.specCostMin);
        // The price string and a 10sp size, converted to pixels for this context's display, go to
        // SpannableUtil.changeFloatTextSize, and its result becomes the price text.
        hotGoodsHolder.txt_recommendNewModel_goodsCurrentPrice.setText(SpannableUtil.changeFloatTextSize(price, (int) Util.spToPx(10,mContext)));

        // The shop row is hidden when shopName is empty. The message and shop logo are set only
        // when the row is shown; visibility is set on every bind so recycled rows stay correct.
        if (TextUtils.isEmpty(hotGoodsListBean.shopName)) {
            hotGoodsHolder.layout_recommendNewModel_shopInfo.setVisibility(View.GONE);
        } else {
            hotGoodsHolder.layout_recommendNewModel_shopInfo.setVisibility(View.VISIBLE);
            hotGoodsHolder.txt_recommendNewModel_shopName.setText(hotGoodsListBean.shopName);
            hotGoodsHolder.txt_recommendNewModel_recommendMessage.setText(hotGoodsListBean.commendMessage);
            HttpUtils.loadImage(mContext, hotGoodsListBean.logo, R.drawable.ic_manage_shop_icon_default, hotGoodsHolder.img_recommendNewModel_shopLogo);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list, never from list_adapter.
        return uiListData.size();
    }

    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> getList_adapter() {
        return list_adapter;
    }

    public class HotGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView img_recommendNewModel_icon;
        public TextView txt_recommendNewModel_goodsName;
        public TextView txt_recommendNewModel_goodsCurrentPrice;
        public ImageView img_recommendNewModel_shopLogo;
        public TextView txt_recommendNewModel_shopName;
        public TextView txt_recommendNewModel_recommendMessage;
        public LinearLayout layout_recommendNewModel_shopInfo;

        public HotGoodsHolder(@NonNull View itemView) {
            super(itemView);

            img_recommendNewModel_icon = itemView.findViewById(R.id.img_recommendNewModel_icon);
            txt_recommendNewModel_goodsName = itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            txt_recommendNewModel_goodsCurrentPrice = itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);
            img_recommendNewModel_shopLogo = itemView.findViewById(R.id.img_recommendNewModel_shopLogo);
            txt_recommendNewModel_shopName = itemView.findViewById(R.id.txt_recommendNewModel_shopName);
            txt_recommendNewModel_recommendMessage = itemView.findViewById(R.id.txt_recommendNewModel_recommendMessage);
            layout_recommendNewModel_shopInfo = itemView.findViewById(R.id.layout_recommendNewModel_shopInfo);
        }
    }
}
