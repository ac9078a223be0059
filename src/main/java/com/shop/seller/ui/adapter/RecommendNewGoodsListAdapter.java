/*
 * Backs the editable grid of recommended new goods on the shop management page, which holds at
 * least four slots once constructed. The constructor pads the given list with blank beans.
 * onBindViewHolder draws a bean without a goodsId as an "add goods" placeholder and any other bean
 * as a goods card with an optional audit or off-shelf badge. Tapping a card image does not open a
 * screen directly; it posts an event carrying an Intent tagged with the slot position. The delete
 * button clears the bean in place and rebinds that slot, and getList_adapter hands back this same
 * mutated list.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.SelectableRoundedImageView;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendNewGoodsListAdapter extends RecyclerView.Adapter<RecommendNewGoodsListAdapter.HotGoodsHolder> {

    public Context mContext;
    /** 商品列表 */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> list_adapter;

    public RecommendNewGoodsListAdapter(Context context, List<ShopFitUpInfoBean.NewGoodsCommendListBean> list) {
        mContext = context;
        list_adapter = list;
        // When Util.isListEmpty reports the input empty, a fresh list is created, so the caller's
        // list is not touched in that case.
        if(Util.isListEmpty(list_adapter)){
            list_adapter = new ArrayList<>();
        }
        // A non-empty list is padded in place, so the caller's own list object gains the blank
        // beans. Example: size 2 runs the loop for i=2 and i=3 and appends two blanks, giving 4; a
        // size of 5 skips the loop.
        int size = list_adapter.size();
        if(size<4){
            for (int i = size; i < 4; i++) {
                list_adapter.add(new ShopFitUpInfoBean.NewGoodsCommendListBean()) ;
            }
        }
    }

    @NonNull
    @Override
    public HotGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotGoodsHolder hotGoodsHolder, int i) {
        // Both branches set the same views (badges, texts, icon, price colour, shop row, delete
        // button) because holders are recycled; any view left unset would keep what the previous
        // bean put there.
        ShopFitUpInfoBean.NewGoodsCommendListBean hotGoodsListBean = list_adapter.get(i);
        // An empty goodsId marks a placeholder slot, whether it came from the constructor padding
        // or from a bean passed in without a goodsId.
        if(TextUtils.isEmpty(hotGoodsListBean.goodsId)){
            hotGoodsHolder.txt_recommendNewGoods_addGoods.setVisibility(View.VISIBLE);
            hotGoodsHolder.txt_recommendNewModel_goodsName.setText(mContext.getString(R.string.goods_name));
            hotGoodsHolder.btn_recommendNew_del.setVisibility(View.GONE);
            // INVISIBLE keeps the badge's layout space, unlike GONE.
            hotGoodsHolder.ic_recommendNew_newIcon.setVisibility(View.INVISIBLE);

            // A plain drawable filled with a fixed colour replaces any goods image a recycled
            // holder was still showing.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#F5F7FB"));
            hotGoodsHolder.img_recommendNewModel_icon.setImageDrawable(drawable);
            hotGoodsHolder.txt_recommendNewModel_goodsCurrentPrice.setTextColor(Color.parseColor("#ACB3C7"));
            hotGoodsHolder.txt_recommendNewModel_goodsCurrentPrice.setText("￥0.00");
            hotGoodsHolder.layout_recommendNewModel_shopInfo.setVisibility(View.GONE);
            hotGoodsHolder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
            hotGoodsHolder.tv_recommendNew_notShowTip.setVisibility(View.GONE);
        }else {
            // The audit flag is recomputed from selfCheckStatus on every bind and written back
            // into the bean, so code reading isInAudit later sees the value from the last bind.
            // The audit check comes first: a bean that is in audit and also has goodsStatus "1503"
            // shows the audit badge, not the off-shelf one.
            hotGoodsListBean.isInAudit = "1400".equals(hotGoodsListBean.selfCheckStatus);
            hotGoodsHolder.ic_recommendNew_newIcon.setVisibility(View.VISIBLE);
            if(hotGoodsListBean.isInAudit){
                hotGoodsHolder.tv_recommendNew_notShowTip.setVisibility(View.VISIBLE);
                hotGoodsHolder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                hotGoodsHolder.img_recommendNewModel_inAudit.setImageResource(R.drawable.ic_manage_shop_in_audit);
            }else if("1503".equals(hotGoodsListBean.goodsStatus)){
                hotGoodsHolder.tv_recommendNew_notShowTip.setVisibility(View.VISIBLE);
                hotGoodsHolder.img_recommendNewModel_inAudit.setVisibility(View.VISIBLE);
                hotGoodsHolder.img_recommendNewModel_inAudit.setImageResource(R.drawable.icon_off_shelf);
            }else{
                hotGoodsHolder.img_recommendNewModel_inAudit.setVisibility(View.GONE);
                hotGoodsHolder.tv_recommendNew_notShowTip.setVisibility(View.GONE);
            }
            hotGoodsHolder.btn_recommendNew_del.setVisibility(View.VISIBLE);
            hotGoodsHolder.txt_recommendNewGoods_addGoods.setVisibility(View.GONE);
            HttpUtils.loadImage(mContext, hotGoodsListBean.goodsLogo, R.drawable.ic_manage_shop_icon_default, hotGoodsHolder.img_recommendNewModel_icon);
            hotGoodsHolder.txt_recommendNewModel_goodsName.setText(hotGoodsListBean.goodsName);

            hotGoodsHolder.txt_recommendNewModel_goodsCurrentPrice.setTextColor(Color.parseColor("#EF3845"));
            // specCostMin is inserted as text. For example, "12.50" shows as ¥12.50, while the
            // placeholder branch writes a fixed zero price.
            hotGoodsHolder.txt_recommendNewModel_goodsCurrentPrice.setText(String.format("¥%s", hotGoodsListBean.specCostMin));

            // The shop row is shown only when shopName is non-empty, and the recommend message and
            // shop logo are bound only in that case.
            if (TextUtils.isEmpty(hotGoodsListBean.shopName)) {
                hotGoodsHolder.layout_recommendNewModel_shopInfo.setVisibility(View.GONE);
            } else {
                hotGoodsHolder.layout_recommendNewModel_shopInfo.setVisibility(View.VISIBLE);
                hotGoodsHolder.txt_recommendNewModel_shopName.setText(hotGoodsListBean.shopName);
                hotGoodsHolder.txt_recommendNewModel_recommendMessage.setText(hotGoodsListBean.commendMessage);
                HttpUtils.loadImage(mContext, hotGoodsListBean.logo, R.drawable.ic_manage_shop_icon_default, hotGoodsHolder.img_recommendNewModel_shopLogo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null guard covers reassignment of the public field, because the constructor itself
        // always leaves list_adapter non-null.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    /**
     * Returns the live list, placeholder and cleared beans included, so entries with an empty
     * goodsId come back to the caller too.
     */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> getList_adapter() {
        return list_adapter;
    }

    /**
     * The click listeners are attached once per holder, not in onBindViewHolder. They read
     * getAdapterPosition at click time, so a recycled holder acts on the slot it currently shows.
     */
    public class HotGoodsHolder extends RecyclerView.ViewHolder {
        public TextView txt_recommendNewGoods_addGoods;
        public SelectableRoundedImageView img_recommendNewModel_icon;
        public TextView ic_recommendNew_newIcon;
        public ImageView img_recommendNewModel_inAudit;
        public TextView txt_recommendNewModel_goodsName;
        public TextView txt_recommendNewModel_goodsCurrentPrice;

        public LinearLayout layout_recommendNewModel_shopInfo;
        public ImageView img_recommendNewModel_shopLogo;
        public TextView txt_recommendNewModel_shopName;
        public TextView txt_recommendNewModel_recommendMessage;
        public ImageButton btn_recommendNew_del;
        public TextView tv_recommendNew_notShowTip;

        public HotGoodsHolder(@NonNull View itemView) {
            super(itemView);

            img_recommendNewModel_icon = itemView.findViewById(R.id.img_recommendNewModel_icon);
            tv_recommendNew_notShowTip =  itemView.findViewById(R.id.tv_recommendNew_notShowTip);
            img_recommendNewModel_shopLogo = itemView.findViewById(R.id.img_recommendNewModel_shopLogo);
            ic_recommendNew_newIcon = itemView.findViewById(R.id.ic_recommendNew_newIcon);
            img_recommendNewModel_inAudit = itemView.findViewById(R.id.img_recommendNewModel_inAudit);

            txt_recommendNewModel_goodsName = itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            btn_recommendNew_del = itemView.findViewById(R.id.btn_recommendNew_del);
            txt_recommendNewGoods_addGoods = itemView.findViewById(R.id.txt_recommendNewGoods_addGoods);
            txt_recommendNewModel_goodsCurrentPrice = itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);

            layout_recommendNewModel_shopInfo = itemView.findViewById(R.id.layout_recommendNewModel_shopInfo);
            txt_recommendNewModel_shopName = itemView.findViewById(R.id.txt_recommendNewModel_shopName);
            txt_recommendNewModel_recommendMessage = itemView.findViewById(R.id.txt_recommendNewModel_recommendMessage);


            img_recommendNewModel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs when the holder was removed, or the data changed and
                    // layout has not run yet; nothing is posted then.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The Intent is not started here. It travels inside ManageShopHomepageEvent
                    // through the default EventBus to whichever subscriber handles it.
                    // choosePosition carries the slot index; tapping the third card, for example,
                    // sends 2.
                    Intent intent = new Intent(mContext, AllGoodsActivity.class);
                    intent.putExtra("choosePosition", position);
                    intent.putExtra("serviceType","1");
                    intent.putExtra("isFromManageShop",true);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1,intent,15));
                }
            });
            btn_recommendNew_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The bean is cleared rather than removed, so the item count does not change.
                    // notifyItemChanged then rebinds only this position from the cleared bean.
                    ShopFitUpInfoBean.NewGoodsCommendListBean newGoodsCommendListBean = list_adapter.get(position);
                    newGoodsCommendListBean.clearData();
                    notifyItemChanged(position);
                }
            });

        }
    }
}
