/*
 * Builds a two-row preview of a shop activity page from one preview bean. A fixed list of type
 * codes gives both the row count and each row's view type: 100 is a banner with coupons and 4 is a
 * hot-goods grid. Each holder fills its views from shopFitUpInfoBean when it is constructed, which
 * is why binding does nothing. A later change to the bean does not reach holders that are already
 * built. The hot-goods holder is created once in the constructor, and that same instance is handed
 * out for type 4.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.WindowInfoUtil;
import com.shop.seller.http.bean.ShopActivityPreviewBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class PreviewShopActivitiesAdapter extends RecyclerView.Adapter {
    /**
     * Context used for inflation, layout managers, child adapters and the screen width read by the
     * banner holder.
     */
    public Context mContext;
    public HotGoodsHolder hotGoodsHolder;
    /**
     * Row order of the list: each entry is a row and also its view type, so getItemCount and
     * getItemViewType read this same list.
     */
    public List<Integer> modelSort_list;
    /**
     * Bean that both inner holders read their data from while they are being constructed.
     */
    public ShopActivityPreviewBean shopFitUpInfoBean;

    public PreviewShopActivitiesAdapter(Context mContext, ShopActivityPreviewBean shopFitUpInfoBean) {
        this.mContext = mContext;
        this.shopFitUpInfoBean = shopFitUpInfoBean;
        modelSort_list = new ArrayList<>();
        modelSort_list.add(100);//新的轮播带优惠券
        modelSort_list.add(4);//热卖商品
        // Inflated here, before any parent list exists, so the root passed is null;
        // onCreateViewHolder returns this instance rather than inflating a new one.
        hotGoodsHolder = new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_model_preview, null));
        // inflated without its list, it gets the list's full width here (a row wraps its content otherwise)
        hotGoodsHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemViewType(int pos) {
        // With the constructor's order, position 0 yields 100 (banner and coupons) and position 1
        // yields 4 (hot goods).
        return modelSort_list.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These codes must match the values added to modelSort_list; any other code gets null
        // back.
        if (viewType == 100) {
            return new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_preview, parent, false));
        } else if (viewType == 4) {
            return hotGoodsHolder;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return modelSort_list == null ? 0 : modelSort_list.size();
    }


    /**
     * Left empty because each holder binds its data once, in its own constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }


    // 新的轮播带优惠券
    public class TopViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list_manageShop_coupon;
        public ShopActivityCouponListPreviewAdapter manageShopCouponListAdapter;
        public TextView txt_manageShop_couponTitle;
        public ViewPager pager_manageShop_banner;
        public TextView activity_time;
        public TextView activity_title;

        public TopViewHolder(View v) {
            super(v);
            list_manageShop_coupon = v.findViewById(R.id.list_manageShop_coupon);
            txt_manageShop_couponTitle = v.findViewById(R.id.txt_manageShop_couponTitle);
            pager_manageShop_banner = v.findViewById(R.id.pager_manageShop_banner);
            ViewGroup.LayoutParams layoutParams = pager_manageShop_banner.getLayoutParams();
            // Banner height is the screen width divided by 2.4, which keeps a 2.4:1 shape; for
            // example, a 1080 px wide screen gives 450 px.
            layoutParams.height = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4F);
            pager_manageShop_banner.setLayoutParams(layoutParams);

            activity_time = v.findViewById(R.id.activity_time);
            activity_title = v.findViewById(R.id.activity_title);

            // 优惠活动列表
            initCouponList();
        }


        /**
         * Sets up a horizontal coupon strip backed by shopDecorationCouponList, then fills the
         * title and time only when they have text, so empty values leave the layout's defaults.
         */
        public final void initCouponList() {
            list_manageShop_coupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            manageShopCouponListAdapter = new ShopActivityCouponListPreviewAdapter(mContext, shopFitUpInfoBean.shopDecorationCouponList);
            list_manageShop_coupon.setAdapter(manageShopCouponListAdapter);

            if (Util.isNotEmpty(shopFitUpInfoBean.activityTitle))
                activity_title.setText(shopFitUpInfoBean.activityTitle);

            if (Util.isNotEmpty(shopFitUpInfoBean.activityTime)) {
                // The time background is applied only when there is a time, so an empty time shows
                // no badge.
                activity_time.setBackgroundResource(R.drawable.bg_time);
                activity_time.setText(shopFitUpInfoBean.activityTime);
            }

            // Only a flag of 0 hides the coupon strip; any other value leaves it as the layout
            // shows it.
            if (shopFitUpInfoBean.showCouponsFlag == 0) {
                list_manageShop_coupon.setVisibility(View.GONE);
            }
        }
    }

    // 热销商品
    public class HotGoodsHolder extends BaseModelHolder {
        public RecyclerView list_hotGoods;
        public GoodsPreViewAdapter hotGoodsModelListAdapter;
        public ImageView img_hotGoods_title;

        public HotGoodsHolder(View v) {
            super(v);

            list_hotGoods = v.findViewById(R.id.list_hotGoods);
            img_hotGoods_title = v.findViewById(R.id.img_hotGoods_title);

            initRecyclerView();
        }

        public final void initRecyclerView() {
            // Two-column vertical grid for the hot goods.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            // 自定义SpanSize，设置每个position上Item所占的宽度的占比
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every item takes one of the two spans, so goods sit two to a row.
                    return 1;
                }
            });
            list_hotGoods.setLayoutManager(layoutManager);
            // 隐藏模块标题
            img_hotGoods_title.setVisibility(View.GONE);
            // The grid's items come from hotCommendGoodsList in the shared bean.
            hotGoodsModelListAdapter = new GoodsPreViewAdapter(mContext, shopFitUpInfoBean.hotCommendGoodsList);
            list_hotGoods.setAdapter(hotGoodsModelListAdapter);
        }

    }

    /**
     * Plain holder base with no fields, used by the hot-goods holder.
     */
    public class BaseModelHolder extends RecyclerView.ViewHolder {
        public BaseModelHolder(View v) {
            super(v);
        }
    }
}
