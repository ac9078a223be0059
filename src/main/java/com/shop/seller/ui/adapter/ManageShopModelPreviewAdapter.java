/*
 * Builds a read-only preview of a decorated shop page as a RecyclerView. Its rows are a fixed top
 * section, then the movable modules named in the bean's moduleSort string, then a fixed bottom
 * section. The constructor parses that order into modelSort_list and inflates one holder for each
 * movable module and the bottom section up front; onCreateViewHolder hands back those cached
 * instances and builds the top holder itself. Every holder fills its views from the shared
 * ShopFitUpInfoBean in its own constructor, so onBindViewHolder does nothing. getModelSort and the
 * holders' getters read state back out as comma-joined ids or fastjson array strings, and the
 * banner and ad getters throw while an image upload is unfinished.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.WindowInfoUtil;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.view.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 装修店铺 模块预览列表
 */

@SuppressLint("InflateParams")
public class ManageShopModelPreviewAdapter extends RecyclerView.Adapter {


    /**
     * Row order of the list. Each entry is the row's view type, so position i shows the module
     * whose constant sits at index i. The first entry is always MODEL_TOP_VIEW and the last is
     * always MODEL_BOTTOM_VIEW, with the parsed module ids between them.
     */
    public List<Integer> modelSort_list;
    public HotGoodsHolder hotGoodsHolder;
    public RecommendNewHolder recommendNewHolder;
    public ADModelHolder firstAdHolder;
    public ADModelHolder secondAdHolder;
    public ClassificationModelHolder classificationModelHolder;
    public ClassificationModelListPreviewAdapter classificationModelListAdapter;
    public TopViewHolder topViewHolder;
    public BottomModelHolder bottomModelHolder;
    public Context mContext;
    /**
     * Shared state for all holders. Holders read it in their constructors, some replace null lists
     * in it, initCouponList appends to its coupon list, and getModelSort writes moduleSort back
     * into it.
     */
    public ShopFitUpInfoBean shopFitUpInfoBean;


    /**
     * The context and bean must be stored before any holder is created, because every holder
     * constructor reads mContext and shopFitUpInfoBean.
     */
    public ManageShopModelPreviewAdapter(Context context, ShopFitUpInfoBean shopFitUpInfoBean) {
        this.mContext = context;
        this.shopFitUpInfoBean = shopFitUpInfoBean;
        modelSort_list = new ArrayList<>();

        modelSort_list.add(ManageShopModelListAdapter.MODEL_TOP_VIEW);

        // Default order used when the bean has no moduleSort.
        String modelSort = "0,1,2,3,4,5,6";
        // With no saved order, the first and second ad image lists and the classification part
        // list are reset to new empty lists. The AD and classification holders built below then
        // see empty lists and hide their views.
        if (TextUtils.isEmpty(shopFitUpInfoBean.moduleSort)) {
            shopFitUpInfoBean.firstImageList = new ArrayList<>();
            shopFitUpInfoBean.secondImageList = new ArrayList<>();
            shopFitUpInfoBean.shopDecorationPartList = new ArrayList<>();
        } else {
            modelSort = shopFitUpInfoBean.moduleSort;
        }
        String[] modelSortStrings = modelSort.split(",");
        // Indices 0 and 1 are skipped because getModelSort always writes "0,1" as a fixed prefix.
        // For example, "0,1,4,3" gives [TOP, 4, 3, BOTTOM], and the default "0,1,2,3,4,5,6" adds 2
        // through 6.
        for (int i = 2; i < modelSortStrings.length; i++) {
            modelSort_list.add(Util.stringtoInt(modelSortStrings[i]));
        }

        modelSort_list.add(ManageShopModelListAdapter.MODEL_BOTTOM_VIEW);


        // These holders are inflated once here without a parent, and the same instances are
        // returned from onCreateViewHolder. Each module type is expected to appear at most once in
        // the list.
        hotGoodsHolder = new HotGoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_hot_goods_model_preview, null));
        recommendNewHolder = new RecommendNewHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_recommend_new_preview, null));
        firstAdHolder = new ADModelHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_ad_preview, null, false), true);
        secondAdHolder = new ADModelHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_ad_preview, null, false), false);
        classificationModelHolder = new ClassificationModelHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_classification_preview, null));

        bottomModelHolder = new BottomModelHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_shop_bottom_preview, null));

    }

    @Override
    public int getItemViewType(int position) {
        // The stored module id doubles as the view type, so onCreateViewHolder can map it straight
        // back to a holder.
        return modelSort_list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == ManageShopModelListAdapter.MODEL_TOP_VIEW) {

            // The top holder is the only one inflated here, against the real parent, and a new one
            // is created on each call. Creating one runs initCouponList, which appends to the
            // bean's coupon list.
            topViewHolder = new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_top_preview, viewGroup, false));
            return topViewHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_CLASSIFICATION) {
            return classificationModelHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_AD_1) {
            return firstAdHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_AD_2) {
            return secondAdHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_HOT_GOODS) {
            return hotGoodsHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_RECOMMEND_NEW) {
            return recommendNewHolder;
        } else if (viewType == ManageShopModelListAdapter.MODEL_BOTTOM_VIEW) {
            return bottomModelHolder;

        }
        // Any view type not matched above yields null.
        return null;
    }

    /**
     * Left empty on purpose: every holder binds its data in its own constructor from the shared
     * bean.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return modelSort_list == null ? 0 : modelSort_list.size();
    }

    /**
     * Rebuilds the order string from the middle rows and also stores it into the bean. For
     * example, the list [TOP, 5, 2, BOTTOM] gives ",5,2", which becomes "0,1,5,2".
     */
    public String getModelSort() {
        String sort = "";
        for (int i = 0; i < modelSort_list.size(); i++) {
            int integer = modelSort_list.get(i);
            if (integer != ManageShopModelListAdapter.MODEL_TOP_VIEW && integer != ManageShopModelListAdapter.MODEL_BOTTOM_VIEW) {
                sort += "," + integer;
            }

        }

        return shopFitUpInfoBean.moduleSort = "0,1" + sort;
    }

    /**
     * Top section with the banner pager, the coupon list and a frame whose visibility follows
     * billFlag. getLogoUrl, getBannerJsonData and getCouponData read its current state back out.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {


        public ViewPager pager_manageShop_banner;
        public PagerIndicator pagerIndicator_manageShop_banner;
        public RecyclerView list_manageShop_coupon;
        public ManageShopCouponListPreviewAdapter manageShopCouponListAdapter;
        public ManageShopBannerPreviewAdapter shopBannerAdapter;
        public TextView txt_manageShop_couponTitle;

        public TopViewHolder(View itemView) {
            super(itemView);
            list_manageShop_coupon = itemView.findViewById(R.id.list_manageShop_coupon);
            txt_manageShop_couponTitle = itemView.findViewById(R.id.txt_manageShop_couponTitle);
            pager_manageShop_banner = itemView.findViewById(R.id.pager_manageShop_banner);
            pagerIndicator_manageShop_banner = itemView.findViewById(R.id.pagerIndicator_manageShop_banner);


            FrameLayout frameLayout = itemView.findViewById(R.id.frameLayout_226);


            // The frame is hidden only when billFlag is exactly 0; any other value shows it.
            if (shopFitUpInfoBean.billFlag == 0) {
                frameLayout.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams layoutParams = pager_manageShop_banner.getLayoutParams();
            // The banner height keeps a 2.4 to 1 width-to-height ratio. For example, a screen
            // width of 1080 px gives a height of 450 px.
            layoutParams.height = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4F);
            pager_manageShop_banner.setLayoutParams(layoutParams);
            initBanner();

            initCouponList();
        }


        /**
         * The pager keeps up to 5 offscreen pages alive.
         */
        public final void initBanner() {
            pager_manageShop_banner.setOffscreenPageLimit(5);
            // An empty carousel list hides the pager, its indicator and the coupon title. The
            // adapter is still created below, so getBannerJsonData can always read it.
            if (Util.isListEmpty(shopFitUpInfoBean.carouselImageList)) {
                pager_manageShop_banner.setVisibility(View.GONE);
                pagerIndicator_manageShop_banner.setVisibility(View.GONE);
                txt_manageShop_couponTitle.setVisibility(View.GONE);
            }

            shopBannerAdapter = new ManageShopBannerPreviewAdapter(mContext, shopFitUpInfoBean.carouselImageList);

            pager_manageShop_banner.setAdapter(shopBannerAdapter);

            // The indicator is attached after the adapter is set, so it sees the page count.
            pagerIndicator_manageShop_banner.setViewPager(pager_manageShop_banner);
        }


        public final void initCouponList() {
            list_manageShop_coupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // A null list is replaced in the bean itself, so the adapter and later reads share the
            // same list instance.
            if (shopFitUpInfoBean.shopDecorationCouponList == null) {
                shopFitUpInfoBean.shopDecorationCouponList = new ArrayList<>();
            }
            list_manageShop_coupon.setVisibility(View.VISIBLE);


            // Appends one entry built from two empty strings and true to the bean's shared list.
            // Each time this runs, the list grows by one.
            shopFitUpInfoBean.shopDecorationCouponList.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("", "", true));
            manageShopCouponListAdapter = new ManageShopCouponListPreviewAdapter(mContext, shopFitUpInfoBean.shopDecorationCouponList);

            list_manageShop_coupon.setAdapter(manageShopCouponListAdapter);

        }


        public String getLogoUrl() {
            return shopFitUpInfoBean.logo;
        }

        /**
         * Returns "[]" when there is no adapter or no entry has an image. Beans with an empty
         * image are skipped. relevanceFlag is 1 when either relevance id is empty and 0 only when
         * both are set.
         */
        public String getBannerJsonData() {
            JSONArray list_json = new JSONArray();
            if (shopBannerAdapter != null) {

                List<ShopFitUpInfoBean.CarouselImageListBean> imagePathList = shopBannerAdapter.getImagePathList();


                for (ShopFitUpInfoBean.CarouselImageListBean bean : imagePathList) {

                    // A pending upload aborts the whole export with a RuntimeException, so callers
                    // must catch it or wait for the task to complete.
                    if (bean.uploadLogoTask != null && !bean.uploadLogoTask.isCompleted()) {
                        throw new RuntimeException("请等待logo上传完毕");
                    } else {

                        if (!TextUtils.isEmpty(bean.image)) {
                            JSONObject obj = new JSONObject();
                            obj.put("image", bean.image);
                            obj.put("relevanceGoodsId", bean.relevanceGoodsId);
                            obj.put("relevanceTypeId", bean.relevanceTypeId);
                            obj.put("distributionFlag", bean.distributionFlag);
                            obj.put("relevanceFlag", TextUtils.isEmpty(bean.relevanceGoodsId) || TextUtils.isEmpty(bean.relevanceTypeId) ? 1 : 0);
                            list_json.add(obj);
                        }

                    }
                }
            }


            return list_json.toJSONString();
        }


        /**
         * Relies on manageShopCouponListAdapter, which initCouponList sets in the constructor.
         * Entries with an empty id are left out.
         */
        public String getCouponData() {
            List<ShopFitUpInfoBean.ShopDecorationCouponListBean> list_adapter = manageShopCouponListAdapter.getList_adapter();
            String couponData = "";
            for (ShopFitUpInfoBean.ShopDecorationCouponListBean bean : list_adapter) {
                if (!TextUtils.isEmpty(bean.id)) {
                    couponData = couponData + ("," + bean.id);
                }

            }

            // Removes the leading comma of the joined string. For example, ",a,b" becomes "a,b",
            // and no ids gives "".
            String couponIds = couponData.replaceFirst(",", "");

            return couponIds;
        }

    }


    /**
     * One holder class serves both ad slots. isFirstAd selects firstImageList or secondImageList,
     * and the pager gets the same 2.4 to 1 height as the banner.
     */
    public class ADModelHolder extends BaseModelHolder {


        public ViewPager pager_manageShop_ad;
        public PagerIndicator pagerIndicator_manageShop_ad;
        public ManageShopAdPreviewAdapter adPreviewAdapter;
        public boolean isFirstAd;

        public ADModelHolder(View view, boolean isFirstAd) {
            super(view);
            this.isFirstAd = isFirstAd;
            pager_manageShop_ad = itemView.findViewById(R.id.pager_manageShop_ad);
            pagerIndicator_manageShop_ad = itemView.findViewById(R.id.pagerIndicator_manageShop_ad);

            ViewGroup.LayoutParams layoutParams = pager_manageShop_ad.getLayoutParams();
            layoutParams.height = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4F);
            pager_manageShop_ad.setLayoutParams(layoutParams);
            initData();
        }

        public final void initData() {
            List<ShopFitUpInfoBean.ADBean> imageList;
            if (isFirstAd) {
                imageList = shopFitUpInfoBean.firstImageList;
            } else {
                imageList = shopFitUpInfoBean.secondImageList;
            }

            // For an empty list, no adapter is created, so adPreviewAdapter stays null and
            // getAdResultJson returns "[]".
            if (Util.isListEmpty(imageList)) {
                pager_manageShop_ad.setVisibility(View.GONE);
                pagerIndicator_manageShop_ad.setVisibility(View.GONE);
            } else {

                pager_manageShop_ad.setOffscreenPageLimit(5);

                if (Util.isListEmpty(imageList)) {
                    pager_manageShop_ad.setVisibility(View.GONE);
                    pagerIndicator_manageShop_ad.setVisibility(View.GONE);
                }
                adPreviewAdapter = new ManageShopAdPreviewAdapter(mContext, imageList);

                pager_manageShop_ad.setAdapter(adPreviewAdapter);

                pagerIndicator_manageShop_ad.setViewPager(pager_manageShop_ad);
            }

        }


        /**
         * Uses the same rules as getBannerJsonData. Entries without an image are skipped, an
         * unfinished upload throws a RuntimeException, and relevanceFlag is 1 unless both
         * relevance ids are set.
         */
        public String getAdResultJson() {
            JSONArray list_json = new JSONArray();
            if (adPreviewAdapter != null) {

                List<ShopFitUpInfoBean.ADBean> imagePathList = adPreviewAdapter.getImagePathList();


                for (ShopFitUpInfoBean.ADBean bean : imagePathList) {

                    if (bean.uploadLogoTask != null && !bean.uploadLogoTask.isCompleted()) {
                        throw new RuntimeException("请等待logo上传完毕");
                    } else {

                        if (!TextUtils.isEmpty(bean.image)) {
                            JSONObject obj = new JSONObject();
                            obj.put("image", bean.image);
                            obj.put("relevanceGoodsId", bean.relevanceGoodsId);
                            obj.put("relevanceTypeId", bean.relevanceTypeId);
                            obj.put("distributionFlag", bean.distributionFlag);
                            obj.put("relevanceFlag", TextUtils.isEmpty(bean.relevanceGoodsId) || TextUtils.isEmpty(bean.relevanceTypeId) ? 1 : 0);
                            list_json.add(obj);
                        }

                    }
                }
            }


            return list_json.toJSONString();
        }


    }


    /**
     * Hot goods module. A two-column grid lists hotCommendGoodsList, and getHotGoodsJson exports
     * it.
     */
    public class HotGoodsHolder extends BaseModelHolder {

        public RecyclerView list_hotGoods;
        public HotGoodsModelListPreViewAdapter hotGoodsModelListAdapter;
        public ImageView img_hotGoods_title;

        public HotGoodsHolder(View view) {
            super(view);

            list_hotGoods = itemView.findViewById(R.id.list_manageShop_hotGoodsModel_goods);
            img_hotGoods_title = itemView.findViewById(R.id.img_manageShop_hotGoodsModel_title);
            initRecyclerView();
        }

        public final void initRecyclerView() {
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            // Position 0 spans both columns and every later item takes one column.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            list_hotGoods.setLayoutManager(mLayoutManager);

            // With an empty list only the views are hidden; the adapter is still built, so
            // getHotGoodsJson keeps working.
            if (Util.isListEmpty(shopFitUpInfoBean.hotCommendGoodsList)) {
                list_hotGoods.setVisibility(View.GONE);
                img_hotGoods_title.setVisibility(View.GONE);
            }

            hotGoodsModelListAdapter = new HotGoodsModelListPreViewAdapter(mContext, shopFitUpInfoBean.hotCommendGoodsList);
            list_hotGoods.setAdapter(hotGoodsModelListAdapter);
        }

        /**
         * Exports only items with a non-empty goodsId, each as an object with goodsId and
         * distributionFlag.
         */
        public String getHotGoodsJson() {
            JSONArray list_json = new JSONArray();

            List<ShopFitUpInfoBean.HotCommendGoodsListBean> list_adapter = hotGoodsModelListAdapter.getList_adapter();

            for (ShopFitUpInfoBean.HotCommendGoodsListBean bean : list_adapter) {
                if (!TextUtils.isEmpty(bean.goodsId)) {
                    JSONObject obj = new JSONObject();
                    obj.put("goodsId", bean.goodsId);
                    obj.put("distributionFlag", bean.distributionFlag);
                    list_json.add(obj);
                }
            }

            return list_json.toJSONString();
        }
    }


    /**
     * New-goods recommendation module, shown as a vertical list backed by newGoodsCommendList.
     */
    public class RecommendNewHolder extends BaseModelHolder {

        public RecyclerView list_recommendNew_goods;
        public RecommendNewGoodsListPreviewAdapter recommendNewGoodsListAdapter;
        public ImageView img_recommendNew_title;

        public RecommendNewHolder(View view) {
            super(view);

            img_recommendNew_title = itemView.findViewById(R.id.img_manageShop_recommendNewModel_title);
            list_recommendNew_goods = itemView.findViewById(R.id.list_manageShop_recommendNewModel_goods);
            list_recommendNew_goods.setItemAnimator(new DefaultItemAnimator());
            initRecyclerView();
        }

        public final void initRecyclerView() {
            list_recommendNew_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // The null list is replaced in the bean before the adapter is built, so the adapter
            // and getRecommendGoodsJson always get a non-null list.
            if (shopFitUpInfoBean.newGoodsCommendList == null) {
                shopFitUpInfoBean.newGoodsCommendList = new ArrayList<>();
            }

            if (Util.isListEmpty(shopFitUpInfoBean.newGoodsCommendList)) {
                list_recommendNew_goods.setVisibility(View.GONE);
                img_recommendNew_title.setVisibility(View.GONE);
            }

            recommendNewGoodsListAdapter = new RecommendNewGoodsListPreviewAdapter(mContext, shopFitUpInfoBean.newGoodsCommendList);
            list_recommendNew_goods.setAdapter(recommendNewGoodsListAdapter);
        }

        /**
         * Like getHotGoodsJson, but each exported object also carries selfCheckStatus.
         */
        public String getRecommendGoodsJson() {
            JSONArray list_json = new JSONArray();

            List<ShopFitUpInfoBean.NewGoodsCommendListBean> list_adapter = recommendNewGoodsListAdapter.getList_adapter();

            for (ShopFitUpInfoBean.NewGoodsCommendListBean bean : list_adapter) {
                if (!TextUtils.isEmpty(bean.goodsId)) {
                    JSONObject obj = new JSONObject();
                    obj.put("goodsId", bean.goodsId);
                    obj.put("distributionFlag", bean.distributionFlag);
                    obj.put("selfCheckStatus", bean.selfCheckStatus);
                    list_json.add(obj);
                }

            }

            return list_json.toJSONString();
        }

    }

    /**
     * Classification module, shown as a grid of shopDecorationPartList. Its adapter is stored in
     * the outer classificationModelListAdapter field.
     */
    public class ClassificationModelHolder extends BaseModelHolder {


        public RecyclerView list_manageShop_classification;

        public ClassificationModelHolder(View view) {
            super(view);
            list_manageShop_classification = itemView.findViewById(R.id.list_manageShop_classification);

            initRecyclerView();
        }

        public final void initRecyclerView() {
            // Starts with 4 columns. setSpanCount then narrows this to the real item count.
            list_manageShop_classification.setLayoutManager(new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false));

            if (Util.isListEmpty(shopFitUpInfoBean.shopDecorationPartList)) {
                list_manageShop_classification.setVisibility(View.GONE);
            }
            // The emptiness check above runs first, so the view is hidden before a null list is
            // swapped for an empty one.
            if (shopFitUpInfoBean.shopDecorationPartList == null) {
                shopFitUpInfoBean.shopDecorationPartList = new ArrayList<>();
            }

            classificationModelListAdapter = new ClassificationModelListPreviewAdapter(mContext, shopFitUpInfoBean.shopDecorationPartList);
            list_manageShop_classification.setAdapter(classificationModelListAdapter);

            setSpanCount();
        }


        /**
         * Can be called again after the part list changes to refit the grid. It depends on the
         * GridLayoutManager set in initRecyclerView, because of the cast below.
         */
        public void setSpanCount() {
            // at most 4 columns, at least 1
            int spanCount = classificationModelListAdapter.getItemCount() >= 4 ? 4 : classificationModelListAdapter.getItemCount();
            // For example, 3 items give 3 columns and 6 items give 4. Zero items would give 0,
            // which GridLayoutManager rejects, so it becomes 1.
            if (spanCount == 0) spanCount = 1;

            GridLayoutManager gridLayoutManager = (GridLayoutManager) list_manageShop_classification.getLayoutManager();
            gridLayoutManager.setSpanCount(spanCount);
        }


    }

    /**
     * Fixed bottom section. A two-column grid shows recommendGoodsList, and the list and its title
     * are hidden when the list is empty.
     */
    public class BottomModelHolder extends RecyclerView.ViewHolder {

        public RecyclerView list_sellerRecommend;

        public BottomModelHolder(View view) {
            super(view);
            list_sellerRecommend = itemView.findViewById(R.id.list_manageShop_sellerRecommendGoodsModel);


            list_sellerRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));


            SellerRecommendGoodsListAdapter adapter = new SellerRecommendGoodsListAdapter(mContext, shopFitUpInfoBean.recommendGoodsList);
            list_sellerRecommend.setAdapter(adapter);

            if (Util.isListEmpty(shopFitUpInfoBean.recommendGoodsList)){
                view.findViewById(R.id.txt_manageShop_sellerRecommend).setVisibility(View.GONE);
                list_sellerRecommend.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Common supertype for the movable module holders; the top and bottom holders extend
     * RecyclerView.ViewHolder directly.
     */
    public class BaseModelHolder extends RecyclerView.ViewHolder {
        public BaseModelHolder(View itemView) {
            super(itemView);
        }
    }

}
