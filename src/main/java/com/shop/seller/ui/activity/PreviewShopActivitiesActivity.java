/*
 * Builds a preview of a shop activity page from intent extras and shows it as the third of four
 * tabs. onCreate fills an empty ShopActivityPreviewBean through reformatData before passing it to
 * the preview fragment, so the fragment receives the completed bean. reformatData turns the coupon
 * list, goods list, start and end times and title extras into the bean's coupon entries, hot
 * goods, time range and title. The other three tabs are goods fragments created with a fixed
 * argument, and the title bar shows the shop name stored under "sellerShopName".
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.shop.seller.R;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.GoodsTypeBean;
import com.shop.seller.http.bean.ShopActivityPreviewBean;
import com.shop.seller.ui.fragment.PreviewShopActivitiesFragment;
import com.shop.seller.ui.manageshop.ManageShopAllGoodsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviewShopActivitiesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_shop_activities);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0f);
        XStatusBarHelper.setStatusBarDarkMode(this);

        ShopActivityPreviewBean t = new ShopActivityPreviewBean();

        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.vp_ceshi);

        // Must run before PreviewShopActivitiesFragment.newInstance(t) below, so the fragment gets
        // the filled bean.
        reformatData(t);

        ArrayList<Fragment> list_fragment = new ArrayList<>();
        list_fragment.add(ManageShopAllGoodsFragment.newInstance("不给看"));
        list_fragment.add(ManageShopAllGoodsFragment.newInstance("不给看"));
        list_fragment.add(PreviewShopActivitiesFragment.newInstance(t));
        list_fragment.add(ManageShopAllGoodsFragment.newInstance("不给看"));
        // The four titles match the four fragments by position.
        tabLayout.setViewPager(viewPager, new String[]{"首页", "商品", "活动", "优惠券"}, this, list_fragment);

        // Index 2 opens the activity tab, the only tab built from the preview bean.
        tabLayout.setCurrentTab(2);

        MerchantTitleBar merchantTitleBar = (MerchantTitleBar) findViewById(R.id.titleBar_previewShopActivities);
        SpUtil spUtil = new SpUtil(this);
        merchantTitleBar.setTitleText(spUtil.getString("sellerShopName"));
    }

    /**
     * Mutates t in place. When a coupon list is present but no entry has a couponId, neither the
     * coupon list nor showCouponsFlag is assigned.
     */
    public final void reformatData(ShopActivityPreviewBean t) {
        List<ShopActivityPreviewBean.HotCommendGoodsListBean> list_hotGoods = new ArrayList<>();
        List<ShopActivityPreviewBean.ShopDecorationCouponListBean> list_coupons = new ArrayList<>();

        List<CouponsBean.ConponListBean> couponList = (List<CouponsBean.ConponListBean>) getIntent().getSerializableExtra("couponListBean");
        if (couponList != null) {
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).couponId != null && Util.isNotEmpty(couponList.get(i).couponId)) {
                    // Each coupon keeps cost and buyCostLimit, with false as the third argument. t
                    // points to the same growing list on every match, so after the loop it holds
                    // all matches.
                    list_coupons.add(new ShopActivityPreviewBean.ShopDecorationCouponListBean(couponList.get(i).cost, couponList.get(i).buyCostLimit, false));
                    t.shopDecorationCouponList = list_coupons;
                    t.showCouponsFlag = 1;
                }
            }
        } else {
            t.showCouponsFlag = 0;
        }

        ArrayList<GoodsTypeBean.GoodsListBean> goodsList = (ArrayList<GoodsTypeBean.GoodsListBean>) getIntent().getSerializableExtra("idList");
        // A missing or empty goods list produces two placeholder items with id "1", title "商品标题"
        // and price "0.00", so the preview always has goods to show.
        if (goodsList == null || goodsList.size() == 0) {
            //展示默认的
            for (int i = 0; i < 2; i++) {
                ShopActivityPreviewBean.HotCommendGoodsListBean hotCommendGoodsListBean = new ShopActivityPreviewBean.HotCommendGoodsListBean();
                hotCommendGoodsListBean.goodsId = "1";
                hotCommendGoodsListBean.goodsLogo = "";
                hotCommendGoodsListBean.goodsName = "商品标题";
                hotCommendGoodsListBean.specCostMin = "0.00";
                list_hotGoods.add(hotCommendGoodsListBean);
                t.hotCommendGoodsList = list_hotGoods;
            }
        } else {
            //处理数据
            for (int i = 0; i < goodsList.size(); i++) {
                ShopActivityPreviewBean.HotCommendGoodsListBean hotCommendGoodsListBean = new ShopActivityPreviewBean.HotCommendGoodsListBean();
                hotCommendGoodsListBean.goodsId = goodsList.get(i).goodsId;
                hotCommendGoodsListBean.goodsLogo = goodsList.get(i).goodsLogo;
                hotCommendGoodsListBean.goodsName = goodsList.get(i).goodsName;

                //求出里面的最小值
                String b = Collections.min(goodsList.get(i).specList).activityPrice;

                hotCommendGoodsListBean.specCostMin = b;

                list_hotGoods.add(hotCommendGoodsListBean);
                t.hotCommendGoodsList = list_hotGoods;
            }
        }

        String activityTime = "";
        String activityTitle = "";

        String dateStart = "";
        String dateEnd = "";

        String startTime = getIntent().getStringExtra("activity_Stime");
        String endTime = getIntent().getStringExtra("activity_Etime");
        String title = getIntent().getStringExtra("activity_title");

        if (Util.isNotEmpty(startTime)) {
            // Times must match "yyyy-MM-dd HH:mm"; a parse failure is printed and leaves that end
            // of the range empty.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date;
            try {
                date = simpleDateFormat.parse(startTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar months start at 0, hence the +1; for example, month index 2 and day 5
                // give "3,5".
                dateStart = (cal.get(Calendar.MONTH) + 1) + "," + cal.get(Calendar.DAY_OF_MONTH);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (Util.isNotEmpty(endTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date;
            try {
                date = simpleDateFormat.parse(endTime);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                dateEnd = (cal.get(Calendar.MONTH) + 1) + "," + cal.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both ends are required: "3,5" and "3,12" give "3,5-3,12", and if either end is empty the
        // time is empty.
        if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            activityTime = dateStart + "-" + dateEnd;
        } else {
            activityTime = "";
        }

        // The title is copied as given and is null when the extra is missing.
        activityTitle = title;
        t.activityTime = activityTime;
        t.activityTitle = activityTitle;
    }
}
