/*
 * Drives an editor for a shop's homepage as one vertical list: a fixed top row (banner carousel,
 * coupons and the pay module), then movable modules (a classification grid, two ad carousels, hot
 * goods and new recommendations) in the order read from moduleSort, then a fixed bottom row. Each
 * module holder is built once in the constructor and handed back for its view type, and all
 * holders share one ShopFitUpInfoBean. Actions that open a picker post a ManageShopHomepageEvent
 * on EventBus; the picked result comes back through public methods such as chooseClassification,
 * chooseBannerPic, loadAdImage, linkGoods and addHotGoods. On save, the getters write each
 * holder's list back into the bean and return JSON or comma-joined strings, throwing
 * RuntimeException when a slot fails a check.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.CustomTouchHelper;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.WindowInfoUtil;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AddClassificationActivity;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.activity.GroupBuySetActivity;
import com.shop.seller.ui.activity.LinkClassificationActivity;
import com.shop.seller.ui.manageshop.ManageShopActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.marketingcenter.activity.ScanToPayActivity;
import com.shop.seller.ui.marketingcenter.activity.SelectCouponsActivity;
import com.shop.seller.ui.view.PagerIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the raw RecyclerView.Adapter so onCreateViewHolder can return holders of unrelated
 * types. onBindViewHolder casts every module row to BaseModelHolder.
 */
@SuppressLint("InflateParams")
public class ManageShopModelListAdapter extends RecyclerView.Adapter {

    /**
     * Codes stored in whichPic to record which picture area asked for an image: the top carousel,
     * or the first or second ad holder. At 1001 to 1003 they never collide with the module ids
     * below.
     */
    public static final int CHOOSE_BANNER = 1001;

    public static final int CHOOSE_AD_1 = 1002;
    public static final int CHOOSE_AD_2 = 1003;
    /**
     * Module ids double as view types. The values 2 to 6 are the numbers parsed from moduleSort.
     * MODEL_TOP_VIEW and MODEL_BOTTOM_VIEW mark the fixed first and last rows: the constructor
     * adds them and getModelSort drops them again.
     */
    public static final int MODEL_TOP_VIEW = 100;
    public static final int MODEL_CLASSIFICATION = 2;
    public static final int MODEL_AD_1 = 3;
    public static final int MODEL_HOT_GOODS = 4;
    public static final int MODEL_AD_2 = 5;
    public static final int MODEL_RECOMMEND_NEW = 6;
    public static final int MODEL_BOTTOM_VIEW = 101;

    /**
     * Used to inflate layouts, read resources and start activities. The JSON getters also test it
     * with instanceof ManageShopActivity to decide whether to ask the user about unlinked images.
     */
    public Context mContext;

    /**
     * Created only when the RecyclerView asks for a MODEL_TOP_VIEW row, so this stays null until
     * the list has laid out its first row.
     */
    public TopViewHolder topViewHolder;

    /**
     * The module holders are built eagerly in the constructor, and onCreateViewHolder returns
     * these same instances. Their state therefore lives as long as the adapter, and the host can
     * reach each module directly through these fields.
     */
    public RecommendNewHolder recommendNewHolder;

    public ClassificationModelHolder classificationModelHolder;

    /**
     * Assigned by ClassificationModelHolder.initRecyclerView while that holder is built in the
     * constructor. chooseClassification, controlBtnClick and setSpanCount all read it.
     */
    public ClassificationModelListAdapter classificationModelListAdapter;
    public HotGoodsHolder hotGoodsHolder;

    /**
     * The two ad holders share one layout and one class. Their isFirstAd flag picks firstImageList
     * or secondImageList, the CHOOSE_AD code and the event numbers they post.
     */
    public ADModelHolder firstAdHolder;
    public ADModelHolder secondAdHolder;

    /**
     * Shared by every holder. The constructor may replace some of its lists with empty ones, and
     * each JSON getter assigns its holder's current list back into it before serialising.
     */
    public ShopFitUpInfoBean shopFitUpInfoBean;

    /**
     * Row order shown by the list: MODEL_TOP_VIEW, then the module ids parsed from moduleSort,
     * then MODEL_BOTTOM_VIEW. The move-up button swaps entries here, and getModelSort reads them
     * back into a string.
     */
    public List<Integer> modelSort_list;

    /**
     * The last picture area that asked for an image, set to one of the CHOOSE_ codes just before
     * the pick event is posted. It is a single field, so a later request overwrites an earlier
     * one.
     */
    public int whichPic;

    /**
     * Builds the row order from the bean first and the module holders second. The holders read the
     * bean's lists while they are constructed, so the defaults chosen here must already be in
     * place.
     */
    public ManageShopModelListAdapter(Context mContext, ShopFitUpInfoBean shopFitUpInfoBean) {
        this.mContext = mContext;
        this.shopFitUpInfoBean = shopFitUpInfoBean;

        modelSort_list = new ArrayList<>();
        modelSort_list.add(MODEL_TOP_VIEW);

        String[] sortList;
        // TextUtils.isEmpty is true for both null and "". A shop without a stored order gets the
        // default order, and its first and second ad image lists and its classification list are
        // replaced with new empty lists.
        if (TextUtils.isEmpty(shopFitUpInfoBean.moduleSort)) {
            sortList = "0,1,2,3,4,5,6".split(",");
            shopFitUpInfoBean.firstImageList = new ArrayList<>();
            shopFitUpInfoBean.secondImageList = new ArrayList<>();
            shopFitUpInfoBean.shopDecorationPartList = new ArrayList<>();
        } else {
            sortList = shopFitUpInfoBean.moduleSort.split(",");
        }
        // the first two entries of the sort string are fixed modules and are skipped
        for (int i = 2; i < sortList.length; i++) {
            // With the default string "0,1,2,3,4,5,6", the loop starts at index 2 and adds 2, 3,
            // 4, 5 and 6. Together with the top and bottom markers, modelSort_list becomes [100,
            // 2, 3, 4, 5, 6, 101], which is seven rows.
            modelSort_list.add(Util.stringtoInt(sortList[i]));
        }

        // The bottom marker is always appended last, so getItemCount() - 1 is always the bottom
        // row and onBindViewHolder can skip it by position.
        modelSort_list.add(MODEL_BOTTOM_VIEW);

        // Each module view is inflated with a null parent, which is why BaseModelHolder gives its
        // itemView explicit layout params. Inflating the hot goods and recommend holders also
        // builds their inner adapters from the bean's lists.
        hotGoodsHolder = new HotGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_hot_goods_model, null));
        recommendNewHolder = new RecommendNewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_recommend_new_model, null));
        // The same ad layout is inflated twice. The boolean makes the first holder use
        // firstImageList and the second use secondImageList.
        firstAdHolder = new ADModelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_model, null, false), true);
        secondAdHolder = new ADModelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_ad_model, null, false), false);
        // Building this holder also creates classificationModelListAdapter, which
        // chooseClassification depends on.
        classificationModelHolder = new ClassificationModelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_classification_model, null));

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the module id stored at this row, so reordering modelSort_list reorders
        // the rows without any separate mapping.
        return modelSort_list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the top and bottom rows get freshly inflated holders on each request. Every module
        // type returns its single prebuilt holder.
        if (viewType == MODEL_TOP_VIEW) {
            topViewHolder = new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_top, parent, false));
            return topViewHolder;
        } else if (viewType == MODEL_CLASSIFICATION) {
            return classificationModelHolder;
        } else if (viewType == MODEL_AD_1) {
            return firstAdHolder;
        } else if (viewType == MODEL_AD_2) {
            return secondAdHolder;
        } else if (viewType == MODEL_HOT_GOODS) {
            return hotGoodsHolder;
        } else if (viewType == MODEL_RECOMMEND_NEW) {
            return recommendNewHolder;
        } else if (viewType == MODEL_BOTTOM_VIEW) {
            return new BottomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_bottom, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The top and bottom rows have no move-up button and are not BaseModelHolder instances, so
        // they return before the cast below.
        if (position == 0 || position == getItemCount() - 1) {
            return;
        }

        TagView button = ((BaseModelHolder) holder).btn_manageShop_moveUp;
        // Position 1 is the first module, directly under the fixed top row, and it has nowhere to
        // move up to. Its button is unselected and grey (#DDDDDD), while every lower module gets a
        // selected blue (#6392FE) button. BaseModelHolder's click handler ignores unselected
        // buttons.
        button.setSelected(position != 1);
        if (position != 1) {
            button.setTagColor(Color.parseColor("#6392FE"));
        } else {
            button.setTagColor(Color.parseColor("#DDDDDD"));
        }
    }

    @Override
    public int getItemCount() {
        return modelSort_list == null ? 0 : modelSort_list.size();
    }

    /**
     * Applies a classification picked elsewhere. A choosePosition of -1 appends a new entry; any
     * other value overwrites the entry at that index, which must exist. Afterwards the add button
     * and the grid's column count are recomputed for the new size.
     */
    public void chooseClassification(int choosePosition, ShopFitUpInfoBean.ShopDecorationPartBean shopDecorationPartBean) {
        if (choosePosition == -1) {
            // A count of 8 is also the number of blank placeholders initRecyclerView creates when
            // nothing is saved. Clearing at 8 therefore makes the first real pick replace all of
            // the placeholders instead of becoming a ninth entry.
            if (classificationModelListAdapter.getItemCount() == 8) {
                classificationModelListAdapter.getList_adapter().clear();
            }
            // The chosen values are copied into a new bean rather than storing the passed object,
            // so later edits to one do not reach the other.
            ShopFitUpInfoBean.ShopDecorationPartBean classificationInfo = new ShopFitUpInfoBean.ShopDecorationPartBean();
            classificationInfo.typeName = shopDecorationPartBean.typeName;
            classificationInfo.typeLogo = shopDecorationPartBean.typeLogo;
            classificationInfo.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            classificationInfo.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            classificationModelListAdapter.getList_adapter().add(classificationInfo);
            classificationModelListAdapter.notifyDataSetChanged();
        } else {
            // Existing entries are edited in place and only that cell is rebound with
            // notifyItemChanged.
            ShopFitUpInfoBean.ShopDecorationPartBean classificationInfo = classificationModelListAdapter.getList_adapter().get(choosePosition);
            classificationInfo.typeName = shopDecorationPartBean.typeName;
            classificationInfo.typeLogo = shopDecorationPartBean.typeLogo;
            classificationInfo.relevanceTypeId = shopDecorationPartBean.relevanceTypeId;
            classificationInfo.relevanceTypeName = shopDecorationPartBean.relevanceTypeName;
            classificationModelListAdapter.notifyItemChanged(choosePosition);
        }

        // Both calls read the new item count. For example, 3 entries give 3 columns and an enabled
        // add button, while 8 entries give 4 columns and a disabled grey add button.
        classificationModelHolder.controlBtnClick();
        classificationModelHolder.setSpanCount();
    }

    /**
     * Holds the fixed top row: the banner carousel with its image and link buttons, the coupon
     * strip and the pay-module toggle. It is one click listener for all of its buttons, and it
     * serialises the banner slots and coupon ids on save.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewPager pager_manageShop_banner;
        public TagView btn_manageShop_controlBannerImage;
        public IconText btn_manageSHop_bannerMoveLeft;
        public IconText btn_manageSHop_bannerMoveRight;
        public PagerIndicator pagerIndicator_manageShop_banner;
        public TagView btn_manageShop_bannerLinkGoods;
        public LinearLayout layout_manageShop_bannerLink;
        public TextView txt_manageShop_bannerLinkName;
        public TagView btn_manageShop_addCoupon;
        public RecyclerView list_manageShop_coupon;
        public ManageShopCouponListAdapter manageShopCouponListAdapter;

        public TextView txt_manageShop_or;
        public TagView btn_manageShop_bannerLinkClassification;

        /**
         * Index of the banner page whose image was requested. It is saved at click time so
         * chooseBannerPic fills that slot even if the pager has moved since.
         */
        public int selectBannerPicIndex;

        public TagView btn_manageShop_controlPay;

        public TagView btn_manageShop_discounts;
        public ImageView ic_manageShop_pay;
        public TagView btn_manageShop_pay;

        public ShopBannerAdapter shopBannerAdapter;

        public TopViewHolder(View itemView) {
            super(itemView);

            pagerIndicator_manageShop_banner = itemView.findViewById(R.id.pagerIndicator_manageShop_banner);
            btn_manageShop_bannerLinkClassification = itemView.findViewById(R.id.btn_manageShop_bannerLinkClassification);
            txt_manageShop_or = itemView.findViewById(R.id.txt_manageShop_or);
            list_manageShop_coupon = itemView.findViewById(R.id.list_manageShop_coupon);

            pager_manageShop_banner = itemView.findViewById(R.id.pager_manageShop_banner);
            ViewGroup.LayoutParams layoutParams = pager_manageShop_banner.getLayoutParams();
            // The banner height is derived from the screen width at a 2.4 to 1 ratio. For example,
            // a screen 1080 px wide gives (int) (1080 / 2.4) = 450 px.
            int bannerHeight = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4F);
            layoutParams.height = bannerHeight;
            pager_manageShop_banner.setLayoutParams(layoutParams);

            btn_manageSHop_bannerMoveLeft = itemView.findViewById(R.id.btn_manageSHop_bannerMoveLeft);
            btn_manageSHop_bannerMoveRight = itemView.findViewById(R.id.btn_manageSHop_bannerMoveRight);
            btn_manageShop_controlBannerImage = itemView.findViewById(R.id.btn_manageShop_controlBannerImage);
            btn_manageShop_bannerLinkGoods = itemView.findViewById(R.id.btn_manageShop_bannerLinkGoods);
            layout_manageShop_bannerLink = itemView.findViewById(R.id.layout_manageShop_bannerLink);
            txt_manageShop_bannerLinkName = itemView.findViewById(R.id.txt_manageShop_bannerLinkName);
            btn_manageShop_addCoupon = itemView.findViewById(R.id.btn_manageShop_addCoupon);

            btn_manageShop_controlPay = itemView.findViewById(R.id.btn_manageShop_controlPay);
            btn_manageShop_discounts = itemView.findViewById(R.id.btn_manageShop_discounts);
            btn_manageShop_pay = itemView.findViewById(R.id.btn_manageShop_pay);
            ic_manageShop_pay = itemView.findViewById(R.id.ic_manageShop_pay);
            // initBanner reads the first page to set up the buttons, and initCouponList creates
            // the adapter that later clicks use. bindListener and the listeners below only attach
            // handlers.
            initBanner();
            initCouponList();

            // Passing false sets the initial look without a toast. Only the pay toggle click
            // passes true.
            handlePayModel(false);

            bindListener();

            // These three buttons share this holder's onClick; the other buttons are attached in
            // bindListener.
            itemView.findViewById(R.id.btn_manageShop_groupBuySet).setOnClickListener(this);
            itemView.findViewById(R.id.btn_manageShop_bannerDelete).setOnClickListener(this);
            itemView.findViewById(R.id.btn_explainTips).setOnClickListener(this);
        }

        public final void bindListener() {
            btn_manageSHop_bannerMoveLeft.setOnClickListener(this);
            btn_manageSHop_bannerMoveRight.setOnClickListener(this);
            btn_manageShop_controlBannerImage.setOnClickListener(this);
            btn_manageShop_bannerLinkGoods.setOnClickListener(this);
            btn_manageShop_addCoupon.setOnClickListener(this);

            btn_manageShop_controlPay.setOnClickListener(this);
            btn_manageShop_discounts.setOnClickListener(this);
            btn_manageShop_bannerLinkClassification.setOnClickListener(this);
        }

        public final void initBanner() {
            // The pager starts at page 0, so only moving right is possible at first. The left
            // button keeps its default unselected state until onPageSelected updates it.
            btn_manageSHop_bannerMoveRight.setSelected(true);

            // Keeps up to five pages on each side of the current one alive, so swapping and
            // refreshing pages does not rebuild them while scrolling.
            pager_manageShop_banner.setOffscreenPageLimit(5);
            shopBannerAdapter = new ShopBannerAdapter(mContext, shopFitUpInfoBean.carouselImageList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a banner image asks for a picture the same way the add button does:
                    // it saves the slot index and the CHOOSE_BANNER code, then posts the event
                    // built with (2, 1).
                    selectBannerPicIndex = pager_manageShop_banner.getCurrentItem();
                    whichPic = CHOOSE_BANNER;
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(2, 1));
                }
            });
            pager_manageShop_banner.setAdapter(shopBannerAdapter);
            pagerIndicator_manageShop_banner.setViewPager(pager_manageShop_banner);
            // Sets the button labels and link row for the page shown first. This needs the image
            // list to hold at least one slot by this point.
            int currentPosition = pager_manageShop_banner.getCurrentItem();
            ShopFitUpInfoBean.CarouselImageListBean carouselImageInfo = shopBannerAdapter.getImagePathList().get(currentPosition);
            handleControlBannerBtnInfo(carouselImageInfo);

            // The page listener is registered through the indicator, which was bound to the pager
            // just above, rather than on the pager itself.
            pagerIndicator_manageShop_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Left is allowed except on page 0, and right is allowed except on page 4. For
                    // example, on page 4 only the left button stays selected, so the onClick swaps
                    // never reach index -1 or 5.
                    btn_manageSHop_bannerMoveLeft.setSelected(pager_manageShop_banner.getCurrentItem() != 0);
                    btn_manageSHop_bannerMoveRight.setSelected(pager_manageShop_banner.getCurrentItem() != 4);

                    ShopFitUpInfoBean.CarouselImageListBean carouselImageInfo = shopBannerAdapter.getImagePathList().get(pager_manageShop_banner.getCurrentItem());
                    handleControlBannerBtnInfo(carouselImageInfo);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        /**
         * Sets the image, link and "or" controls to match one banner slot. A slot counts as empty
         * only when both path and image are empty: it then offers adding a picture and greys out
         * both link buttons. Otherwise it offers deleting the picture and shows the link buttons
         * in the theme colour.
         */
        public final void handleControlBannerBtnInfo(ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean) {
            if (TextUtils.isEmpty(carouselImageListBean.path) && TextUtils.isEmpty(carouselImageListBean.image)) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_add);
                // setCompoundDrawables draws with the bounds as they are set, so the bounds are
                // fixed to the drawable's minimum size first; without them the icon would not show
                // at a usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_manageShop_controlBannerImage.setCompoundDrawables(drawable, null, null, null);
                btn_manageShop_controlBannerImage.setText("添加图片");

                drawable = mContext.getResources().getDrawable(R.drawable.icon_relation_disable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                int grayColor = ContextCompat.getColor(mContext, R.color.gray_d);

                btn_manageShop_bannerLinkGoods.setTagColor(grayColor);
                btn_manageShop_bannerLinkGoods.setTextColor(grayColor);
                btn_manageShop_bannerLinkGoods.setCompoundDrawables(drawable, null, null, null);

                btn_manageShop_bannerLinkClassification.setTagColor(grayColor);
                btn_manageShop_bannerLinkClassification.setTextColor(grayColor);
                btn_manageShop_bannerLinkClassification.setCompoundDrawables(drawable, null, null, null);

                txt_manageShop_or.setTextColor(grayColor);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_delete_banner_image);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_manageShop_controlBannerImage.setCompoundDrawables(drawable, null, null, null);
                btn_manageShop_controlBannerImage.setText(mContext.getString(R.string.delete));

                drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_link);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                int themeColor = ContextCompat.getColor(mContext, R.color.theme_blue);
                btn_manageShop_bannerLinkGoods.setTagColor(themeColor);
                btn_manageShop_bannerLinkGoods.setTextColor(themeColor);
                btn_manageShop_bannerLinkGoods.setCompoundDrawables(drawable, null, null, null);

                btn_manageShop_bannerLinkClassification.setTagColor(themeColor);
                btn_manageShop_bannerLinkClassification.setTextColor(themeColor);
                btn_manageShop_bannerLinkClassification.setCompoundDrawables(drawable, null, null, null);

                txt_manageShop_or.setTextColor(themeColor);
            }

            // A goods link wins over a classification link. With both ids set, the row shows
            // goodsName; with neither set, the row is hidden.
            if (!TextUtils.isEmpty(carouselImageListBean.relevanceGoodsId)) {
                layout_manageShop_bannerLink.setVisibility(View.VISIBLE);
                txt_manageShop_bannerLinkName.setText(carouselImageListBean.goodsName);
            } else if (!TextUtils.isEmpty(carouselImageListBean.relevanceTypeId)) {
                layout_manageShop_bannerLink.setVisibility(View.VISIBLE);
                txt_manageShop_bannerLinkName.setText(carouselImageListBean.typeName);
            } else {
                layout_manageShop_bannerLink.setVisibility(View.GONE);
            }
        }

        public final void initCouponList() {
            // The coupons scroll sideways in one row.
            list_manageShop_coupon.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            manageShopCouponListAdapter = new ManageShopCouponListAdapter(mContext, shopFitUpInfoBean.shopDecorationCouponList);
            list_manageShop_coupon.setAdapter(manageShopCouponListAdapter);
            // Drag-reordering swaps the backing list first and then tells the adapter, so the data
            // and the drawn order stay in step.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // the last item is the add button and cannot be a drop target
                    if (target.getAdapterPosition() == manageShopCouponListAdapter.getItemCount() - 1) {
                        return false;
                    }
                    Collections.swap(manageShopCouponListAdapter.getList_adapter(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    manageShopCouponListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }
            }, 3));
            itemTouchHelper.attachToRecyclerView(list_manageShop_coupon);
        }

        /**
         * Shows the pay module's state from billFlag: 0 draws it grey with the hide icon and
         * label, and any other value draws it in colour with the show icon and label. When showTip
         * is true, a toast also announces the new state.
         */
        public final void handlePayModel(boolean showTip) {
            Drawable drawable;
            if (shopFitUpInfoBean.billFlag == 0) {
                btn_manageShop_controlPay.setTagColor(ContextCompat.getColor(mContext, R.color.gray_font));
                btn_manageShop_controlPay.setTextColor(ContextCompat.getColor(mContext, R.color.gray_font));
                btn_manageShop_pay.setTagColor(ContextCompat.getColor(mContext, R.color.gray_font));
                btn_manageShop_controlPay.setText("隐藏");
                drawable = mContext.getResources().getDrawable(R.drawable.icon_hide);
                ic_manageShop_pay.setImageResource(R.drawable.icon_buy_disable);
                if (showTip) {
                    ToastUtil.show(mContext, "买单模块在用户端隐藏");
                }
            } else {
                btn_manageShop_controlPay.setTagColor(Color.parseColor("#6392FE"));
                btn_manageShop_controlPay.setTextColor(Color.parseColor("#6392FE"));
                btn_manageShop_pay.setTagColor(Color.parseColor("#FF844A"));
                btn_manageShop_controlPay.setText("显示");
                ic_manageShop_pay.setImageResource(R.drawable.icon_buy);
                drawable = mContext.getResources().getDrawable(R.drawable.icon_show);
                if (showTip) {
                    ToastUtil.show(mContext, "买单模块在用户端展示");
                }
            }

            // Both branches assign drawable, so it is never unset here. Bounds are applied once
            // for whichever icon was chosen.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn_manageShop_controlPay.setCompoundDrawables(drawable, null, null, null);
        }

        public int getCurrentBannerIndex() {
            return pager_manageShop_banner.getCurrentItem();
        }

        /**
         * These two getters read the links of the page currently on screen, not of
         * selectBannerPicIndex.
         */
        public String getCurrentRelevanceGoodsId() {
            int currentPosition = pager_manageShop_banner.getCurrentItem();
            return shopBannerAdapter.getImagePathList().get(currentPosition).relevanceGoodsId;
        }

        public String getCurrentRelevanceTypeId() {
            int currentPosition = pager_manageShop_banner.getCurrentItem();
            return shopBannerAdapter.getImagePathList().get(currentPosition).relevanceTypeId;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_manageShop_groupBuySet:
                    mContext.startActivity(new Intent(mContext, GroupBuySetActivity.class));
                    break;
                case R.id.btn_manageShop_addCoupon:
                    Intent intent = new Intent(mContext, SelectCouponsActivity.class);
                    // The coupon picker is told that at most 3 may be chosen, and it receives the
                    // ids already in the strip.
                    intent.putExtra("maxSelectNum", 3);
                    intent.putExtra("selectCouponList", manageShopCouponListAdapter.getSelectIdList());
                    // The picker intent is posted to the event receiver instead of being started
                    // here. Each such launch carries its own number: 12, 13 and 14 in this holder,
                    // 10 in the classification holder and 16 to 19 in the ad holders.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, intent, 13));
                    break;
                case R.id.btn_manageSHop_bannerMoveLeft:
                    // An unselected button means the page is at the edge, as set by
                    // onPageSelected, so the click does nothing.
                    if (btn_manageSHop_bannerMoveLeft.isSelected()) {
                        int currentPosition = pager_manageShop_banner.getCurrentItem();
                        Collections.swap(shopBannerAdapter.getImagePathList(), currentPosition, currentPosition - 1);
                        shopBannerAdapter.notifyDataSetChanged();
                        // The pager index is not changed, so the current page now shows the slot
                        // that moved in. For example, pressing left on page 2 swaps slots 1 and 2,
                        // and page 2 then shows the former slot 1, whose state is applied to the
                        // buttons.
                        handleControlBannerBtnInfo(shopBannerAdapter.getImagePathList().get(currentPosition));
                    }
                    break;
                case R.id.btn_manageSHop_bannerMoveRight:
                    if (btn_manageSHop_bannerMoveRight.isSelected()) {
                        int currentPosition = pager_manageShop_banner.getCurrentItem();
                        Collections.swap(shopBannerAdapter.getImagePathList(), currentPosition, currentPosition + 1);
                        shopBannerAdapter.notifyDataSetChanged();
                        handleControlBannerBtnInfo(shopBannerAdapter.getImagePathList().get(currentPosition));
                    }
                    break;
                case R.id.btn_manageShop_controlBannerImage:
                    // This single button either asks for a picture or clears the current slot,
                    // depending on whether the slot is empty at click time.
                    ShopFitUpInfoBean.CarouselImageListBean carouselImageInfo = shopBannerAdapter.getImagePathList().get(pager_manageShop_banner.getCurrentItem());
                    if (TextUtils.isEmpty(carouselImageInfo.path) && TextUtils.isEmpty(carouselImageInfo.image)) {
                        selectBannerPicIndex = pager_manageShop_banner.getCurrentItem();
                        whichPic = CHOOSE_BANNER;
                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(2, 1));
                    } else {
                        // Clearing the slot's data also clears its link through deleteBannerLink,
                        // and the buttons then switch back to the add state.
                        carouselImageInfo.clearData();
                        shopBannerAdapter.notifyDataSetChanged();
                        deleteBannerLink();

                        handleControlBannerBtnInfo(carouselImageInfo);
                    }
                    break;
                case R.id.btn_manageShop_bannerLinkGoods:
                    // Linking needs a picture in the slot. On an empty slot the click returns
                    // early, which matches the greyed link buttons.
                    int currentPosition = pager_manageShop_banner.getCurrentItem();
                    if (TextUtils.isEmpty(shopBannerAdapter.getImagePathList().get(currentPosition).path)
                            && TextUtils.isEmpty(shopBannerAdapter.getImagePathList().get(currentPosition).image)) {
                        return;
                    }

                    // The goods picker gets the slot index and the currently linked goods id. The
                    // chosen result reaches bannerLinkGoods with that index.
                    Intent goodsIntent = new Intent(mContext, AllGoodsActivity.class);
                    goodsIntent.putExtra("choosePosition", currentPosition);
                    goodsIntent.putExtra("isFromManageShop", true);
                    goodsIntent.putExtra("chooseGoodsId", shopBannerAdapter.getImagePathList().get(currentPosition).relevanceGoodsId);
                    goodsIntent.putExtra("serviceType", "0");

                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, goodsIntent, 12));
                    break;
                case R.id.btn_manageShop_bannerLinkClassification:
                    // The same empty-slot guard applies to linking a classification. The current
                    // type id is passed so the picker can preselect it.
                    int currentPosition1 = pager_manageShop_banner.getCurrentItem();
                    if (TextUtils.isEmpty(shopBannerAdapter.getImagePathList().get(currentPosition1).path)
                            && TextUtils.isEmpty(shopBannerAdapter.getImagePathList().get(currentPosition1).image)) {
                        return;
                    }

                    Intent classificationIntent = new Intent(mContext, LinkClassificationActivity.class);
                    classificationIntent.putExtra("choosePosition", currentPosition1);
                    classificationIntent.putExtra("chooseClassificationId", shopBannerAdapter.getImagePathList().get(currentPosition1).relevanceTypeId);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, classificationIntent, 14));
                    break;
                case R.id.btn_manageShop_bannerDelete:
                    // Removes only the link of the current page and leaves its picture.
                    deleteBannerLink();
                    break;
                case R.id.btn_manageShop_discounts:
                    mContext.startActivity(new Intent(mContext, ScanToPayActivity.class));
                    break;
                case R.id.btn_manageShop_controlPay:
                    // Toggles billFlag between 0 and 1, treating any non-zero value as shown, and
                    // then redraws with a toast.
                    if (shopFitUpInfoBean.billFlag == 0) {
                        shopFitUpInfoBean.billFlag = 1;
                    } else {
                        shopFitUpInfoBean.billFlag = 0;
                    }
                    handlePayModel(true);
                    break;
                case R.id.btn_explainTips:
                    // Opens the help link looked up by the key "limitGroupExplain", with the given
                    // title.
                    HttpUtils.getUrlLink(mContext, "limitGroupExplain", "如何赚佣金？");
                    break;
            }
        }

        /**
         * Clears the goods and classification link of the page on screen and hides the link row.
         * The pager adapter is not notified.
         */
        public final void deleteBannerLink() {
            ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean = shopBannerAdapter.getImagePathList().get(pager_manageShop_banner.getCurrentItem());
            carouselImageListBean.relevanceGoodsId = "";
            carouselImageListBean.relevanceTypeId = "";
            carouselImageListBean.goodsName = "";
            carouselImageListBean.typeName = "";

            layout_manageShop_bannerLink.setVisibility(View.GONE);
            txt_manageShop_bannerLinkName.setText("");
        }

        /**
         * Stores a newly picked local image path in the slot saved in selectBannerPicIndex and
         * returns that slot's bean. An unfinished upload task already on the slot is cancelled
         * first, so only the newest image stays pending for the slot.
         */
        public ShopFitUpInfoBean.CarouselImageListBean chooseBannerPic(String imagePath) {
            ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean = shopBannerAdapter.getImagePathList().get(selectBannerPicIndex);
            if (carouselImageListBean.uploadLogoTask != null && !carouselImageListBean.uploadLogoTask.isCompleted()) {
                carouselImageListBean.uploadLogoTask.cancel();
            }
            // Setting path makes the slot non-empty, so the redraw below switches the buttons to
            // the delete state.
            shopBannerAdapter.getImagePathList().get(selectBannerPicIndex).path = imagePath;
            shopBannerAdapter.notifyDataSetChanged();
            handleControlBannerBtnInfo(shopBannerAdapter.getImagePathList().get(selectBannerPicIndex));
            return carouselImageListBean;
        }

        /**
         * Redraws every banner page, for example while uploads report progress.
         */
        public void updateBannerUploadProgress() {
            shopBannerAdapter.notifyDataSetChanged();
        }

        /**
         * Applies a goods link to the slot at choosePosition. The stored name already carries the
         * label prefix, so handleControlBannerBtnInfo can show goodsName unchanged later.
         */
        public void bannerLinkGoods(int choosePosition, ChooseGoodsBean.GoodsListBean goodsListBean) {
            shopBannerAdapter.getImagePathList().get(choosePosition).goodsName = String.format("商品：%s", goodsListBean.goodsName);
            shopBannerAdapter.getImagePathList().get(choosePosition).relevanceGoodsId = goodsListBean.goodsId;
            // distributionFlag is "1" only when goodsSellType equals the fixed code "2802"; any
            // other value, including null, gives "0".
            shopBannerAdapter.getImagePathList().get(choosePosition).distributionFlag = "2802".equals(goodsListBean.goodsSellType) ? "1" : "0";

            layout_manageShop_bannerLink.setVisibility(View.VISIBLE);
            txt_manageShop_bannerLinkName.setText(String.format("商品：%s", goodsListBean.goodsName));
        }

        /**
         * Applies a classification link to the slot at choosePosition and shows its name in the
         * link row.
         */
        public void bannerLinkClassification(int choosePosition, String chooseClassificationId, String classificationName) {
            shopBannerAdapter.getImagePathList().get(choosePosition).relevanceTypeId = chooseClassificationId;
            shopBannerAdapter.getImagePathList().get(choosePosition).typeName = classificationName;

            layout_manageShop_bannerLink.setVisibility(View.VISIBLE);
            txt_manageShop_bannerLinkName.setText(classificationName);

        }

        public String getLogoUrl() {
            return shopFitUpInfoBean.logo;
        }

        /**
         * Replaces the coupon strip with the chosen coupons. An empty or null choice returns
         * without touching the current strip.
         */
        public void addCoupon(ArrayList<ShopCouponBean.ShopCouponListBean> chooseCouponList) {
            if (Util.isListEmpty(chooseCouponList)) {
                return;
            }

            List<ShopFitUpInfoBean.ShopDecorationCouponListBean> decorationCouponList = manageShopCouponListAdapter.getList_adapter();
            decorationCouponList.clear();
            for (ShopCouponBean.ShopCouponListBean select : chooseCouponList) {
                decorationCouponList.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean(select.id, select.cost, select.buyCostLimit, false));
            }
            // A trailing entry with empty ids is always appended. It is the add button at the end
            // of the strip, which the drag handler refuses as a drop target and getCouponData
            // skips.
            decorationCouponList.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("", "", true));

            manageShopCouponListAdapter.notifyDataSetChanged();
        }

        /**
         * Clears every banner slot's skipCheck flag, so the next getBannerJsonData asks again
         * about pictures without a link.
         */
        public void resetSkipCheck() {
            for (ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean : shopBannerAdapter.getImagePathList()) {
                carouselImageListBean.skipCheck = false;
            }
        }

        /**
         * Writes the edited banner list back into the bean, then validates each slot in order and
         * returns the filled slots as a JSON array. A failed check throws RuntimeException with a
         * message, so the method returns only when every slot passes.
         */
        public String getBannerJsonData(int clickPosition) {
            //获取图片数据
            shopFitUpInfoBean.carouselImageList = shopBannerAdapter.getImagePathList();

            JSONArray bannerJsonArray = new JSONArray();
            int imagePathSize = shopBannerAdapter.getImagePathList().size();
            for (int i = 0; i < imagePathSize; i++) {
                ShopFitUpInfoBean.CarouselImageListBean carouselImageListBean = shopBannerAdapter.getImagePathList().get(i);
                // A slot whose upload task has not completed stops the save until the upload
                // finishes.
                if (carouselImageListBean.uploadLogoTask != null && !carouselImageListBean.uploadLogoTask.isCompleted()) {
                    throw new RuntimeException("请等待图片上传完毕");
                }

                // Slots with no uploaded image and no link are left out of the JSON entirely.
                if (!TextUtils.isEmpty(carouselImageListBean.image) || !TextUtils.isEmpty(carouselImageListBean.relevanceGoodsId)
                        || !TextUtils.isEmpty(carouselImageListBean.relevanceTypeId)) {
                    if (!TextUtils.isEmpty(carouselImageListBean.image) && TextUtils.isEmpty(carouselImageListBean.relevanceGoodsId) && TextUtils.isEmpty(carouselImageListBean.relevanceTypeId)) {
                        // The prompt appears only when the context is a ManageShopActivity and the
                        // user has not already accepted this slot. Otherwise an unlinked picture
                        // is saved as it is.
                        if (mContext instanceof ManageShopActivity && !carouselImageListBean.skipCheck) {
                            AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);

                            askHelper.setTitle("第" + (i + 1) + "张轮播图有未添加关联");
                            askHelper.setContent("");
                            askHelper.setCancelBtnText("返回修改");
                            askHelper.setConfirmBtnText(mContext.getString(R.string.complete));
                            askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle bundle) {
                                    // Accepting marks the slot so the next pass lets it through,
                                    // then posts event 4 or 6 depending on clickPosition. A
                                    // clickPosition of 0 gives 4; any other value gives 6.
                                    carouselImageListBean.skipCheck = true;
                                    if (clickPosition == 0) {
                                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(4));
                                    } else {
                                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(6));

                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            askHelper.showAskDialog();
                            // Throwing ends this pass while the dialog is open. The "NoTips"
                            // message sets it apart from the other exceptions, whose messages are
                            // user-facing text.
                            throw new RuntimeException("NoTips");
                        }
                    }

                    // A link without an uploaded image is rejected, and the message carries the
                    // 1-based slot number. For example, the third slot gives i + 1 = 3.
                    if ((!TextUtils.isEmpty(carouselImageListBean.relevanceGoodsId) || !TextUtils.isEmpty(carouselImageListBean.relevanceTypeId)) && TextUtils.isEmpty(carouselImageListBean.image)) {
                        throw new RuntimeException("第" + (i + 1) + "张缺少轮播图");
                    }

                    JSONObject imageJson = new JSONObject();
                    imageJson.put("image", carouselImageListBean.image);
                    imageJson.put("relevanceGoodsId", carouselImageListBean.relevanceGoodsId);
                    imageJson.put("relevanceTypeId", carouselImageListBean.relevanceTypeId);
                    imageJson.put("distributionFlag", carouselImageListBean.distributionFlag);
                    // relevanceFlag is 0 only when both a goods id and a type id are set, and 1
                    // otherwise. For example, a goods link alone gives 1, and a picture with no
                    // link gives 1.
                    imageJson.put("relevanceFlag", (TextUtils.isEmpty(carouselImageListBean.relevanceGoodsId) || TextUtils.isEmpty(carouselImageListBean.relevanceTypeId)) ? 1 : 0);

                    bannerJsonArray.add(imageJson);
                }
            }

            return bannerJsonArray.toJSONString();
        }

        /**
         * Writes the strip back into the bean and joins the ids of the real coupons with commas.
         */
        public String getCouponData() {
            shopFitUpInfoBean.shopDecorationCouponList = manageShopCouponListAdapter.getList_adapter();

            String couponData = "";
            for (ShopFitUpInfoBean.ShopDecorationCouponListBean decorationCouponListBean : manageShopCouponListAdapter.getList_adapter()) {
                if (TextUtils.isEmpty(decorationCouponListBean.id)) {
                    continue;
                }

                couponData = couponData.concat("," + decorationCouponListBean.id);
            }
            // Every id was added with a leading comma, so the first comma is removed. For example,
            // ids a and b build ",a,b", which becomes "a,b"; with no real coupons the result is
            // "".
            return couponData.replaceFirst(",", "");
        }
    }

    /**
     * Holds the classification grid of up to 8 entries. Its add button and column count follow the
     * item count, and entries can be reordered by drag.
     */
    public class ClassificationModelHolder extends BaseModelHolder {

        public RecyclerView list_manageShop_classification;
        public TagView btn_manageShop_addClassification;

        public ClassificationModelHolder(View itemView) {
            super(itemView);

            list_manageShop_classification = itemView.findViewById(R.id.list_manageShop_classification);
            btn_manageShop_addClassification = itemView.findViewById(R.id.btn_manageShop_addClassification);
            btn_manageShop_addClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected add button means the grid is full at 8 entries, so the click is
                    // ignored.
                    if (btn_manageShop_addClassification.isSelected()) {
                        return;
                    }

                    Intent intent = new Intent(mContext, AddClassificationActivity.class);
                    // choosePosition -1 is the value chooseClassification treats as appending a
                    // new entry rather than replacing one. The intent is posted with number 10.
                    intent.putExtra("choosePosition", -1);
                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, intent, 10));
                }
            });

            initRecyclerView();
        }

        /**
         * Exactly 8 entries disable and grey the add button; any other count enables it in the
         * theme colour.
         */
        public void controlBtnClick() {
            if (classificationModelListAdapter.getItemCount() == 8) {
                btn_manageShop_addClassification.setSelected(true);
                btn_manageShop_addClassification.setTagColor(mContext.getResources().getColor(R.color.gray_d));
            } else {
                btn_manageShop_addClassification.setSelected(false);
                btn_manageShop_addClassification.setTagColor(mContext.getResources().getColor(R.color.theme_blue));
            }
        }

        /**
         * The grid is as wide as the item count, up to 4 columns. For example, 2 entries give 2
         * columns and 6 entries give 4 columns over two rows.
         */
        public void setSpanCount() {
            int adapterItemCount = classificationModelListAdapter.getItemCount();
            int spanCount = adapterItemCount < 4 ? adapterItemCount : 4;
            GridLayoutManager modelLayoutManager = (GridLayoutManager) list_manageShop_classification.getLayoutManager();
            modelLayoutManager.setSpanCount(spanCount);
        }

        /**
         * Builds the grid's list as a new ArrayList, so the adapter's list is separate from the
         * bean's until getClassificationJsonData assigns it back.
         */
        public final void initRecyclerView() {
            List<ShopFitUpInfoBean.ShopDecorationPartBean> classificationList = new ArrayList<>();

            int spanCount;
            // With nothing saved, eight blank entries fill two rows of 4 as placeholders. They
            // have no relevanceTypeId, so they are never serialised.
            if (Util.isListEmpty(shopFitUpInfoBean.shopDecorationPartList)) {
                spanCount = 4;
                for (int i = 0; i < 8; i++) {
                    classificationList.add(new ShopFitUpInfoBean.ShopDecorationPartBean());
                }
            } else {
                // Same width rule as setSpanCount: min(size, 4).
                spanCount = shopFitUpInfoBean.shopDecorationPartList.size() < 4 ? shopFitUpInfoBean.shopDecorationPartList.size() : 4;
                // A saved list that is already full starts with the add button disabled.
                // controlBtnClick keeps that state in step after later changes.
                if (shopFitUpInfoBean.shopDecorationPartList.size() == 8) {
                    btn_manageShop_addClassification.setSelected(true);
                    btn_manageShop_addClassification.setTagColor(mContext.getResources().getColor(R.color.gray_d));
                }
                classificationList.addAll(shopFitUpInfoBean.shopDecorationPartList);
            }

            list_manageShop_classification.setLayoutManager(new GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false));
            // Deleting an entry inside the grid's adapter reports back through this callback, so
            // the columns and the add button track the smaller count.
            classificationModelListAdapter = new ClassificationModelListAdapter(mContext, classificationList, new ClassificationModelListAdapter.DelCallback() {
                @Override
                public void onDelete() {
                    setSpanCount();
                    controlBtnClick();
                }
            });
            list_manageShop_classification.setAdapter(classificationModelListAdapter);

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Any entry may be dragged onto any other. The list is swapped before
                    // notifyItemMoved so the data and the drawn order agree.
                    Collections.swap(classificationModelListAdapter.getList_adapter(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    classificationModelListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }
            }));
            itemTouchHelper.attachToRecyclerView(list_manageShop_classification);
        }

        /**
         * Writes the grid back into the bean and serialises only entries that have a
         * relevanceTypeId, keeping their order.
         */
        public String getClassificationJsonData() {
            shopFitUpInfoBean.shopDecorationPartList = classificationModelListAdapter.getList_adapter();

            JSONArray classificationJsonArray = new JSONArray();
            for (ShopFitUpInfoBean.ShopDecorationPartBean partBean : classificationModelListAdapter.getList_adapter()) {
                if (TextUtils.isEmpty(partBean.relevanceTypeId)) {
                    continue;
                }

                JSONObject classificationJson = new JSONObject();
                classificationJson.put("typeName", partBean.typeName);
                classificationJson.put("typeLogo", partBean.typeLogo);
                classificationJson.put("relevanceTypeId", partBean.relevanceTypeId);
                classificationJsonArray.add(classificationJson);
            }
            return classificationJsonArray.toJSONString();
        }
    }

    /**
     * Holds the hot goods list in a two-column grid whose first item spans the full width. Entries
     * are filled by addHotGoods and reordered by drag.
     */
    public class HotGoodsHolder extends BaseModelHolder {

        public RecyclerView list_hotGoods;
        public HotGoodsModelListAdapter hotGoodsModelListAdapter;

        public HotGoodsHolder(View itemView) {
            super(itemView);
            list_hotGoods = itemView.findViewById(R.id.list_hotGoods);

            initRecyclerView();
        }


        public final void initRecyclerView() {
            GridLayoutManager goodsGridLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
            goodsGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes both columns and every other item takes one. For example, 5
                    // items lay out as item 0 alone, then items 1 and 2, then items 3 and 4.
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            list_hotGoods.setLayoutManager(goodsGridLayoutManager);
            hotGoodsModelListAdapter = new HotGoodsModelListAdapter(mContext, shopFitUpInfoBean.hotCommendGoodsList);
            list_hotGoods.setAdapter(hotGoodsModelListAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // The positions are read before notifyItemMoved, so they still name this
                    // step's source and target.
                    Collections.swap(hotGoodsModelListAdapter.getList_adapter(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    int viewPosition = viewHolder.getAdapterPosition();
                    int targetPosition = target.getAdapterPosition();
                    hotGoodsModelListAdapter.notifyItemMoved(viewPosition, targetPosition);
                    // the first item spans the full width, so rebind the affected range when it moves
                    if (viewPosition == 0 || targetPosition == 0) {
                        // The rebinding always starts at 0 and covers up to the larger index. For
                        // example, moving item 3 onto 0 rebinds items 0 to 3 with the "handleView"
                        // payload.
                        if (viewPosition > targetPosition) {
                            hotGoodsModelListAdapter.notifyItemRangeChanged(0, viewPosition + 1, "handleView");
                        } else {
                            hotGoodsModelListAdapter.notifyItemRangeChanged(0, targetPosition + 1, "handleView");
                        }
                    }

                    return true;
                }
            }));
            itemTouchHelper.attachToRecyclerView(list_hotGoods);

        }

        /**
         * Fills the existing slot at choosePosition with the chosen goods; a null choice changes
         * nothing. Fields are copied one by one, and the flag follows the same "2802" rule as the
         * banner links.
         */
        public void addHotGoods(int choosePosition, ChooseGoodsBean.GoodsListBean chooseGoods) {
            if (chooseGoods == null) {
                return;
            }
            ShopFitUpInfoBean.HotCommendGoodsListBean goodsListBean = hotGoodsModelListAdapter.getList_adapter().get(choosePosition);
            goodsListBean.goodsId = chooseGoods.goodsId;
            goodsListBean.goodsName = chooseGoods.goodsName;
            goodsListBean.goodsLogo = chooseGoods.goodsLogo;
            goodsListBean.groupCostMin = chooseGoods.groupCostMin;
            goodsListBean.groupCostMax = chooseGoods.groupCostMax;
            goodsListBean.specCostMax = chooseGoods.specCostMax;
            goodsListBean.specCostMin = chooseGoods.specCostMin;
            goodsListBean.distributionFlag = "2802".equals(chooseGoods.goodsSellType) ? "1" : "0";

            hotGoodsModelListAdapter.notifyDataSetChanged();
        }

        /**
         * Writes the list back into the bean and serialises only slots that hold a goods id, as
         * goodsId and distributionFlag pairs.
         */
        public String getHotGoodsJson() {
            shopFitUpInfoBean.hotCommendGoodsList = hotGoodsModelListAdapter.getList_adapter();

            JSONArray goodsJsonArray = new JSONArray();
            for (ShopFitUpInfoBean.HotCommendGoodsListBean hotCommendGoodsListBean : hotGoodsModelListAdapter.getList_adapter()) {
                if (TextUtils.isEmpty(hotCommendGoodsListBean.goodsId)) {
                    continue;
                }
                JSONObject hotCommendGoodsJson = new JSONObject();
                hotCommendGoodsJson.put("goodsId", hotCommendGoodsListBean.goodsId);
                hotCommendGoodsJson.put("distributionFlag", hotCommendGoodsListBean.distributionFlag);
                goodsJsonArray.add(hotCommendGoodsJson);
            }
            return goodsJsonArray.toJSONString();
        }
    }

    /**
     * Holds the vertical list of newly recommended goods. Slots are filled by addRecommendNewGoods
     * and reordered by drag.
     */
    public class RecommendNewHolder extends BaseModelHolder {

        public RecyclerView list_recommendNew_goods;
        public RecommendNewGoodsListAdapter recommendNewGoodsListAdapter;

        public RecommendNewHolder(View itemView) {
            super(itemView);
            list_recommendNew_goods = itemView.findViewById(R.id.list_recommendNew_goods);
            // Installs the default animator, so drag moves and item changes animate.
            list_recommendNew_goods.setItemAnimator(new DefaultItemAnimator());

            initRecyclerView();
        }

        public final void initRecyclerView() {
            RecyclerView.LayoutManager recommendNewLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            // Auto-measure lets this list, nested inside the outer list, size itself to its
            // content height.
            recommendNewLinearLayoutManager.setAutoMeasureEnabled(true);
            list_recommendNew_goods.setLayoutManager(recommendNewLinearLayoutManager);
            recommendNewGoodsListAdapter = new RecommendNewGoodsListAdapter(mContext, shopFitUpInfoBean.newGoodsCommendList);
            list_recommendNew_goods.setAdapter(recommendNewGoodsListAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Same swap-then-notify order as the other drag handlers.
                    Collections.swap(recommendNewGoodsListAdapter.getList_adapter(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    recommendNewGoodsListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }
            }));
            itemTouchHelper.attachToRecyclerView(list_recommendNew_goods);
        }

        /**
         * Fills the slot at choosePosition with the chosen goods. Unlike addHotGoods, it also
         * copies the review status, goods status, shop details and recommendation message; a null
         * choice returns early.
         */
        public void addRecommendNewGoods(int choosePosition, ChooseGoodsBean.GoodsListBean chooseGoods) {
            if (chooseGoods == null) {
                return;
            }
            ShopFitUpInfoBean.NewGoodsCommendListBean goodsListBean = recommendNewGoodsListAdapter.getList_adapter().get(choosePosition);
            goodsListBean.goodsId = chooseGoods.goodsId;
            goodsListBean.goodsName = chooseGoods.goodsName;
            goodsListBean.goodsLogo = chooseGoods.goodsLogo;
            goodsListBean.groupCostMin = chooseGoods.groupCostMin;
            goodsListBean.groupCostMax = chooseGoods.groupCostMax;
            goodsListBean.specCostMax = chooseGoods.specCostMax;
            goodsListBean.specCostMin = chooseGoods.specCostMin;
            goodsListBean.distributionFlag = "2802".equals(chooseGoods.goodsSellType) ? "1" : "0";

            // isInAudit is true only when selfCheckStatus equals the fixed string "1400"; null or
            // any other value gives false.
            goodsListBean.isInAudit = "1400".equals(chooseGoods.selfCheckStatus);
            goodsListBean.selfCheckStatus = chooseGoods.selfCheckStatus;
            goodsListBean.goodsStatus = chooseGoods.goodsStatus;

            goodsListBean.logo = chooseGoods.logo;
            goodsListBean.shopName = chooseGoods.shopName;
            goodsListBean.commendMessage = chooseGoods.commendMessage;

            recommendNewGoodsListAdapter.notifyDataSetChanged();
        }

        /**
         * Writes the list back into the bean and serialises slots that have a goods id, including
         * their review and goods status.
         */
        public String getRecommendGoodsJson() {
            shopFitUpInfoBean.newGoodsCommendList = recommendNewGoodsListAdapter.getList_adapter();

            JSONArray goodsJsonArray = new JSONArray();
            for (ShopFitUpInfoBean.NewGoodsCommendListBean goodsListBean : recommendNewGoodsListAdapter.getList_adapter()) {
                if (TextUtils.isEmpty(goodsListBean.goodsId)) {
                    continue;
                }
                JSONObject goodsJson = new JSONObject();
                goodsJson.put("goodsId", goodsListBean.goodsId);

                goodsJson.put("distributionFlag", goodsListBean.distributionFlag);
                goodsJson.put("selfCheckStatus", goodsListBean.selfCheckStatus);
                goodsJson.put("goodsStatus", goodsListBean.goodsStatus);

                goodsJsonArray.add(goodsJson);
            }
            return goodsJsonArray.toJSONString();
        }
    }

    /**
     * Holds one ad carousel, used twice and told apart by isFirstAd. It mirrors the top banner's
     * image, link and move controls for its own image list.
     */
    public class ADModelHolder extends BaseModelHolder implements View.OnClickListener {

        public ViewPager pager_manageShop_ad;
        public ImageButton btn_addItem_deleteAdLink;
        public TagView btn_manageShop_addImage;
        public IconText btn_manageSHop_adMoveLeft;
        public IconText btn_manageSHop_adMoveRight;
        public PagerIndicator pagerIndicator_manageShop_ad;
        public TagView btn_manageShop_linkGoods;
        public TagView btn_manageShop_linkClassification;
        public LinearLayout layout_addItem_adLink;
        public TextView txt_addItem_adLinkName;
        public TextView txt_manageShop_or;

        /**
         * Chooses the bean list, the CHOOSE_AD code and the event numbers (16 or 17, 18 or 19) for
         * this carousel.
         */
        public boolean isFirstAd;

        /**
         * Index of the ad page whose image was requested, saved at click time for loadAdImage.
         */
        public int selectAdPicIndex;

        public ShopAdAdapter shopAdAdapter;

        public ADModelHolder(View itemView, boolean isFirstAd) {
            super(itemView);

            this.isFirstAd = isFirstAd;

            pager_manageShop_ad = itemView.findViewById(R.id.pager_manageShop_ad);
            txt_manageShop_or = itemView.findViewById(R.id.txt_manageShop_or);
            btn_manageSHop_adMoveLeft = itemView.findViewById(R.id.btn_manageSHop_adMoveLeft);
            btn_manageSHop_adMoveRight = itemView.findViewById(R.id.btn_manageSHop_adMoveRight);
            pagerIndicator_manageShop_ad = itemView.findViewById(R.id.pagerIndicator_manageShop_ad);
            layout_addItem_adLink = itemView.findViewById(R.id.layout_addItem_adLink);
            btn_manageShop_linkGoods = itemView.findViewById(R.id.btn_manageShop_linkGoods);
            txt_addItem_adLinkName = itemView.findViewById(R.id.txt_addItem_adLinkName);
            btn_addItem_deleteAdLink = itemView.findViewById(R.id.btn_addItem_deleteAdLink);
            btn_manageShop_linkClassification = itemView.findViewById(R.id.btn_manageShop_linkClassification);
            btn_manageShop_addImage = itemView.findViewById(R.id.btn_manageShop_addImage);

            // As in the top banner, up to five pages are kept alive on each side, and only moving
            // right is allowed on the starting page.
            pager_manageShop_ad.setOffscreenPageLimit(5);
            btn_manageSHop_adMoveRight.setSelected(true);

            btn_manageShop_addImage.setOnClickListener(this);
            btn_manageSHop_adMoveLeft.setOnClickListener(this);
            btn_manageSHop_adMoveRight.setOnClickListener(this);
            btn_manageShop_linkGoods.setOnClickListener(this);
            btn_manageShop_linkClassification.setOnClickListener(this);
            btn_addItem_deleteAdLink.setOnClickListener(this);

            initData();
        }

        /**
         * Binds the pager to firstImageList or secondImageList. If that list is null, it returns
         * before creating shopAdAdapter.
         */
        public final void initData() {
            List<ShopFitUpInfoBean.ADBean> adBeanList;
            if (isFirstAd) {
                adBeanList = shopFitUpInfoBean.firstImageList;
            } else {
                adBeanList = shopFitUpInfoBean.secondImageList;
            }

            if (adBeanList == null) {
                return;
            }

            shopAdAdapter = new ShopAdAdapter(mContext, adBeanList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAdPicIndex = pager_manageShop_ad.getCurrentItem();
                    // Records which carousel asked for the picture before posting the same (2, 1)
                    // event as the banner.
                    whichPic = isFirstAd ? CHOOSE_AD_1 : CHOOSE_AD_2;

                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(2, 1));
                }
            });

            pager_manageShop_ad.setAdapter(shopAdAdapter);
            // The buttons are first set from the slot at index 0, which requires the list to hold
            // at least one entry.
            ShopFitUpInfoBean.ADBean adBean = adBeanList.get(0);
            handleControlAdBtnInfo(adBean);

            pagerIndicator_manageShop_ad.setViewPager(pager_manageShop_ad);
            pagerIndicator_manageShop_ad.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // As with the banner, pages 0 and 4 mark the edges where moving left or right
                    // is not allowed.
                    btn_manageSHop_adMoveLeft.setSelected(pager_manageShop_ad.getCurrentItem() != 0);
                    btn_manageSHop_adMoveRight.setSelected(pager_manageShop_ad.getCurrentItem() != 4);

                    ShopFitUpInfoBean.ADBean adBean = shopAdAdapter.getImagePathList().get(pager_manageShop_ad.getCurrentItem());
                    handleControlAdBtnInfo(adBean);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        /**
         * Works like handleControlBannerBtnInfo for an ad slot: empty when both path and image are
         * empty, otherwise in the delete state with the link buttons active.
         */
        public final void handleControlAdBtnInfo(ShopFitUpInfoBean.ADBean adBeanList) {
            if (TextUtils.isEmpty(adBeanList.path) && TextUtils.isEmpty(adBeanList.image)) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_add);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_manageShop_addImage.setCompoundDrawables(drawable, null, null, null);
                btn_manageShop_addImage.setText("添加图片");

                drawable = mContext.getResources().getDrawable(R.drawable.icon_relation_disable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                int grayColor = ContextCompat.getColor(mContext, R.color.gray_d);
                btn_manageShop_linkGoods.setTagColor(grayColor);
                btn_manageShop_linkGoods.setTextColor(grayColor);
                btn_manageShop_linkGoods.setCompoundDrawables(drawable, null, null, null);

                btn_manageShop_linkClassification.setTagColor(grayColor);
                btn_manageShop_linkClassification.setTextColor(grayColor);
                btn_manageShop_linkClassification.setCompoundDrawables(drawable, null, null, null);

                txt_manageShop_or.setTextColor(grayColor);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_delete_banner_image);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_manageShop_addImage.setCompoundDrawables(drawable, null, null, null);
                btn_manageShop_addImage.setText(mContext.getString(R.string.delete));

                drawable = mContext.getResources().getDrawable(R.drawable.ic_manage_shop_link);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                int themeColor = ContextCompat.getColor(mContext, R.color.theme_blue);
                btn_manageShop_linkGoods.setTagColor(themeColor);
                btn_manageShop_linkGoods.setTextColor(themeColor);
                btn_manageShop_linkGoods.setCompoundDrawables(drawable, null, null, null);

                btn_manageShop_linkClassification.setTagColor(themeColor);
                btn_manageShop_linkClassification.setTextColor(themeColor);
                btn_manageShop_linkClassification.setCompoundDrawables(drawable, null, null, null);

                txt_manageShop_or.setTextColor(themeColor);
            }

            // A goods link wins over a classification link when choosing the name for the link
            // row.
            if (!TextUtils.isEmpty(adBeanList.relevanceGoodsId)) {
                layout_addItem_adLink.setVisibility(View.VISIBLE);
                txt_addItem_adLinkName.setText(adBeanList.goodsName);
            } else if (!TextUtils.isEmpty(adBeanList.relevanceTypeId)) {
                layout_addItem_adLink.setVisibility(View.VISIBLE);
                txt_addItem_adLinkName.setText(adBeanList.typeName);
            } else {
                layout_addItem_adLink.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Asks for a picture when the current slot is empty, and otherwise clears the
                // slot's data and link.
                case R.id.btn_manageShop_addImage:
                    ShopFitUpInfoBean.ADBean adBean = shopAdAdapter.getImagePathList().get(pager_manageShop_ad.getCurrentItem());
                    if (TextUtils.isEmpty(adBean.path) && TextUtils.isEmpty(adBean.image)) {

                        selectAdPicIndex = pager_manageShop_ad.getCurrentItem();
                        whichPic = isFirstAd ? CHOOSE_AD_1 : CHOOSE_AD_2;

                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(2, 1));
                    } else {
                        adBean.clearData();
                        shopAdAdapter.notifyDataSetChanged();
                        // This calls this holder's own deleteBannerLink, which clears the ad
                        // slot's link fields.
                        deleteBannerLink();
                        handleControlAdBtnInfo(adBean);
                    }
                    break;
                // Clears only the link of the current page and, unlike deleteBannerLink, also
                // redraws the pager.
                case R.id.btn_addItem_deleteAdLink:
                    ShopFitUpInfoBean.ADBean adBeanList = shopAdAdapter.getImagePathList().get(pager_manageShop_ad.getCurrentItem());
                    adBeanList.relevanceGoodsId = "";
                    adBeanList.relevanceTypeId = "";
                    adBeanList.goodsName = "";
                    adBeanList.typeName = "";
                    shopAdAdapter.notifyDataSetChanged();
                    layout_addItem_adLink.setVisibility(View.GONE);
                    txt_addItem_adLinkName.setText("");
                    break;
                case R.id.btn_manageShop_linkGoods:
                    // Linking needs a picture in the slot. The intent carries the slot index and
                    // current goods id and is posted with 18 for the first carousel or 19 for the
                    // second.
                    int currentPosition = pager_manageShop_ad.getCurrentItem();
                    if (TextUtils.isEmpty(shopAdAdapter.getImagePathList().get(currentPosition).path)
                            && TextUtils.isEmpty(shopAdAdapter.getImagePathList().get(currentPosition).image)) {
                        return;
                    }

                    Intent goodsIntent = new Intent(mContext, AllGoodsActivity.class);
                    goodsIntent.putExtra("choosePosition", currentPosition);
                    goodsIntent.putExtra("chooseGoodsId", shopAdAdapter.getImagePathList().get(currentPosition).relevanceGoodsId);
                    goodsIntent.putExtra("serviceType", "0");
                    goodsIntent.putExtra("isFromManageShop", true);

                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, goodsIntent, isFirstAd ? 18 : 19));
                    break;
                // The move buttons swap the current slot with its neighbour without changing the
                // pager index, then refresh the buttons for the slot now at that index, as in the
                // banner.
                case R.id.btn_manageSHop_adMoveLeft:
                    if (btn_manageSHop_adMoveLeft.isSelected()) {
                        int currentPosition1 = pager_manageShop_ad.getCurrentItem();
                        Collections.swap(shopAdAdapter.getImagePathList(), currentPosition1, currentPosition1 - 1);
                        shopAdAdapter.notifyDataSetChanged();
                        handleControlAdBtnInfo(shopAdAdapter.getImagePathList().get(currentPosition1));
                    }
                    break;
                case R.id.btn_manageSHop_adMoveRight:
                    if (btn_manageSHop_adMoveRight.isSelected()) {
                        int currentPosition1 = pager_manageShop_ad.getCurrentItem();
                        Collections.swap(shopAdAdapter.getImagePathList(), currentPosition1, currentPosition1 + 1);
                        shopAdAdapter.notifyDataSetChanged();
                        handleControlAdBtnInfo(shopAdAdapter.getImagePathList().get(currentPosition1));
                    }
                    break;
                case R.id.btn_manageShop_linkClassification:
                    // Uses the same empty-slot guard as linking goods, and is posted with 16 or 17
                    // depending on the carousel.
                    int currentPosition2 = pager_manageShop_ad.getCurrentItem();
                    if (TextUtils.isEmpty(shopAdAdapter.getImagePathList().get(currentPosition2).path)
                            && TextUtils.isEmpty(shopAdAdapter.getImagePathList().get(currentPosition2).image)) {
                        return;
                    }

                    Intent classificationIntent = new Intent(mContext, LinkClassificationActivity.class);
                    classificationIntent.putExtra("choosePosition", currentPosition2);
                    classificationIntent.putExtra("chooseClassificationId", shopAdAdapter.getImagePathList().get(currentPosition2).relevanceTypeId);

                    EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(1, classificationIntent, isFirstAd ? 16 : 17));
                    break;
            }
        }

        /**
         * Returns the index saved at the last picture request, not the page currently on screen.
         */
        public int getChoosePicIndex() {
            return selectAdPicIndex;
        }

        /**
         * Clears the link of the page on screen and hides the link row, leaving the pager adapter
         * untouched.
         */
        public final void deleteBannerLink() {
            ShopFitUpInfoBean.ADBean adBeanList = shopAdAdapter.getImagePathList().get(pager_manageShop_ad.getCurrentItem());
            adBeanList.relevanceGoodsId = "";
            adBeanList.relevanceTypeId = "";
            adBeanList.goodsName = "";
            adBeanList.typeName = "";
            layout_addItem_adLink.setVisibility(View.GONE);
            txt_addItem_adLinkName.setText("");
        }

        /**
         * These two getters read the links of the page currently on screen.
         */
        public String getCurrentRelevanceGoodsId() {
            int currentPosition = pager_manageShop_ad.getCurrentItem();
            return shopAdAdapter.getImagePathList().get(currentPosition).relevanceGoodsId;
        }

        public String getCurrentRelevanceTypeId() {
            int currentPosition = pager_manageShop_ad.getCurrentItem();
            return shopAdAdapter.getImagePathList().get(currentPosition).relevanceTypeId;
        }

        /**
         * Stores a new local image path in the slot saved in selectAdPicIndex, cancelling that
         * slot's unfinished upload first, and returns the slot's bean.
         */
        public ShopFitUpInfoBean.ADBean loadAdImage(String imagePath) {
            ShopFitUpInfoBean.ADBean adBean = shopAdAdapter.getImagePathList().get(selectAdPicIndex);

            if (adBean.uploadLogoTask != null && !adBean.uploadLogoTask.isCompleted()) {
                adBean.uploadLogoTask.cancel();
            }

            shopAdAdapter.getImagePathList().get(selectAdPicIndex).path = imagePath;
            shopAdAdapter.notifyDataSetChanged();
            handleControlAdBtnInfo(shopAdAdapter.getImagePathList().get(selectAdPicIndex));
            return adBean;
        }

        /**
         * Redraws every ad page, for example to show upload progress.
         */
        public void refreshProgress() {
            shopAdAdapter.notifyDataSetChanged();
        }

        /**
         * Sets the classification link on the slot at choosePosition and shows its name in the
         * link row.
         */
        public void linkClassification(int choosePosition, String chooseClassificationId, String classificationName) {
            shopAdAdapter.getImagePathList().get(choosePosition).relevanceTypeId = chooseClassificationId;
            shopAdAdapter.getImagePathList().get(choosePosition).typeName = classificationName;

            layout_addItem_adLink.setVisibility(View.VISIBLE);
            txt_addItem_adLinkName.setText(classificationName);
        }

        /**
         * Sets a goods link with the label-prefixed name and the "2802"-based distributionFlag. A
         * null choice changes nothing.
         */
        public void linkGoods(int choosePosition, ChooseGoodsBean.GoodsListBean goodsListBean) {
            if (goodsListBean == null) {
                return;
            }
            shopAdAdapter.getImagePathList().get(choosePosition).goodsName = String.format("商品：%s", goodsListBean.goodsName);
            shopAdAdapter.getImagePathList().get(choosePosition).relevanceGoodsId = goodsListBean.goodsId;
            shopAdAdapter.getImagePathList().get(choosePosition).distributionFlag = "2802".equals(goodsListBean.goodsSellType) ? "1" : "0";

            layout_addItem_adLink.setVisibility(View.VISIBLE);
            txt_addItem_adLinkName.setText(String.format("商品：%s", goodsListBean.goodsName));
        }

        /**
         * Writes this carousel's list back into firstImageList or secondImageList and serialises
         * it with the same checks as getBannerJsonData. A pending upload, a declined unlinked
         * picture or a link without a picture throws RuntimeException.
         */
        public String getAdResultJson(int clickPosition) {
            if (isFirstAd) {
                shopFitUpInfoBean.firstImageList = shopAdAdapter.getImagePathList();
            } else {
                shopFitUpInfoBean.secondImageList = shopAdAdapter.getImagePathList();
            }

            JSONArray adJsonArray = new JSONArray();
            for (int i = 0; i < shopAdAdapter.getImagePathList().size(); i++) {
                ShopFitUpInfoBean.ADBean adBean = shopAdAdapter.getImagePathList().get(i);
                if (adBean.uploadLogoTask != null && !adBean.uploadLogoTask.isCompleted()) {
                    throw new RuntimeException("请等待图片上传完毕");
                }

                // Slots with no uploaded image and no link are skipped.
                if (!TextUtils.isEmpty(adBean.image) || !TextUtils.isEmpty(adBean.relevanceGoodsId) || !TextUtils.isEmpty(adBean.relevanceTypeId)) {
                    if (!TextUtils.isEmpty(adBean.image) && TextUtils.isEmpty(adBean.relevanceGoodsId) && TextUtils.isEmpty(adBean.relevanceTypeId)) {
                        // The prompt appears only in a ManageShopActivity and only for slots not
                        // yet accepted. Accepting sets skipCheck and posts event 4 when
                        // clickPosition is 0, or 6 otherwise.
                        if (mContext instanceof ManageShopActivity && !adBean.skipCheck) {
                            AskDialog.AskHelper askHelper = new AskDialog.AskHelper(mContext);

                            askHelper.setTitle("第" + (i + 1) + "张广告图有未添加关联");
                            askHelper.setContent("");
                            askHelper.setCancelBtnText("返回修改");
                            askHelper.setConfirmBtnText(mContext.getString(R.string.complete));
                            askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                                @Override
                                public void onConfirm(Bundle bundle) {
                                    adBean.skipCheck = true;
                                    if (clickPosition == 0) {
                                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(4));
                                    } else {
                                        EventBus.getDefault().post(new ManageShopHomepageFragment.ManageShopHomepageEvent(6));
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            askHelper.showAskDialog();
                            // Ends this pass while the dialog is open, using the same "NoTips"
                            // message as the banner check.
                            throw new RuntimeException("NoTips");
                        }
                    }

                    if ((!TextUtils.isEmpty(adBean.relevanceGoodsId) || !TextUtils.isEmpty(adBean.relevanceTypeId)) && TextUtils.isEmpty(adBean.image)) {
                        throw new RuntimeException("第" + (i + 1) + "张缺少轮播图");
                    }

                    JSONObject adJson = new JSONObject();
                    adJson.put("image", adBean.image);
                    adJson.put("relevanceGoodsId", adBean.relevanceGoodsId);
                    adJson.put("relevanceTypeId", adBean.relevanceTypeId);
                    adJson.put("distributionFlag", adBean.distributionFlag);
                    // relevanceFlag is 0 only when both ids are set, and 1 otherwise.
                    adJson.put("relevanceFlag", (TextUtils.isEmpty(adBean.relevanceGoodsId) || TextUtils.isEmpty(adBean.relevanceTypeId)) ? 1 : 0);
                    adJsonArray.add(adJson);
                }
            }

            return adJsonArray.toJSONString();
        }
    }

    /**
     * Plain holder for the fixed last row. It has no move-up button and onBindViewHolder never
     * touches it.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base of every movable module row. It sizes the row to the list width and owns the move-up
     * button whose selected state onBindViewHolder sets.
     */
    public class BaseModelHolder extends RecyclerView.ViewHolder {

        public TagView btn_manageShop_moveUp;

        public BaseModelHolder(View itemView) {
            super(itemView);
            // inflated without the list, a module gets the list's full width here (a row wraps its content otherwise)
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            // Every module layout is expected to contain btn_manageShop_moveUp, because it is
            // looked up and given a listener unconditionally.
            btn_manageShop_moveUp = itemView.findViewById(R.id.btn_manageShop_moveUp);
            btn_manageShop_moveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned when the holder has no current
                    // adapter position. An unselected button means the row may not move up.
                    if (adapterPosition == RecyclerView.NO_POSITION || !btn_manageShop_moveUp.isSelected()) {
                        return;
                    }

                    // The module swaps places with the row above. For example, at adapter position
                    // 3 the entries at 3 and 2 in modelSort_list are swapped. The selected check
                    // means position 1 never reaches this line, so the top row at 0 is never
                    // displaced.
                    int jumpPosition = adapterPosition - 1;
                    Collections.swap(modelSort_list, adapterPosition, jumpPosition);
                    notifyItemMoved(adapterPosition, jumpPosition);
                    // The move alone does not rebind, so both rows are refreshed to let
                    // onBindViewHolder recompute their button states. Moving into position 1 turns
                    // the button grey, and the row pushed down gets a blue one.
                    notifyItemChanged(adapterPosition);
                    notifyItemChanged(jumpPosition);
                }
            });
        }
    }

    /**
     * Rebuilds the order string from the current rows, skipping the two fixed markers, stores it
     * in the bean and returns it.
     */
    public String getModelSort() {
        String modelSort = "";
        for (int i = 0; i < modelSort_list.size(); i++) {
            int model = modelSort_list.get(i);
            if (model == MODEL_TOP_VIEW || model == MODEL_BOTTOM_VIEW) {
                continue;
            }
            modelSort = modelSort.concat("," + model);
        }

        // The constructor dropped the first two entries, and they are restored as "0,1". For
        // example, rows [100, 2, 4, 3, 5, 6, 101] give "0,1,2,4,3,5,6".
        shopFitUpInfoBean.moduleSort = "0,1".concat(modelSort);
        return shopFitUpInfoBean.moduleSort;
    }

    /**
     * Returns the shared bean. Its module lists are reassigned from the holders only by the JSON
     * getters and getCouponData, and moduleSort only by getModelSort.
     */
    public ShopFitUpInfoBean getShopFitUpInfoBean() {
        return shopFitUpInfoBean;
    }
}
