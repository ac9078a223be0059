/*
 * Lets the user browse coupons and discount coupons under two tabs and hands the chosen one back
 * to the caller. onCreate reads the caller's Intent into fields and packs those fields into one
 * Bundle that both page fragments share. It then links the TabLayout and ViewPager both ways and
 * sizes a half-width indicator bar that slides between the two tab positions. The fields
 * payOffersID, payOffers, defCouDiscount and defCouType are shared state: refreshData overwrites
 * them, and backData copies them into the result Intent when the screen was opened with from equal
 * to 1.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.fragment.CouponPageFragment;
import com.shop.seller.ui.fragment.DiscountPageFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountMessageActivity extends BaseActivity {
    /**
     * tab数据
     */
    public String[] mTitleList = new String[]{"优惠券", "打折券"};
    /**
     * 布局
     */
    public TabLayout tabLayout;
    /**
     * Paging container whose adapter holds fragment1 at position 0 and fragment2 at position 1,
     * matching the order of mTitleList.
     */
    public ViewPager viewpage;
    /**
     * 来源标记
     */
    public int from = 0;
    /**
     * Created in initFragments; both page fragments are built from the same Bundle instance.
     */
    public CouponPageFragment fragment1;
    public DiscountPageFragment fragment2;
    /**
     * Fragment对象列表
     */
    public List<Fragment> list;

    /**
     * Indicator bar under the tabs; InitImageView sets its width to half the screen and
     * onPageSelected slides it.
     */
    public RelativeLayout line11;
    /**
     * Holds the full screen width in pixels once InitImageView has run; half of it is both the bar
     * width and the slide distance.
     */
    public int offset = 0;//默认偏移0
    /**
     * Holds the latest slide animation; each page change replaces it.
     */
    public Animation animation = null;

    /**
     * 初始化指示条宽度
     */
    public final void InitImageView() {
        // Example: on a 1080-pixel-wide display offset is 1080 and the bar becomes 540 wide, so
        // selecting page 1 slides it 540 pixels right to sit under the second tab.
        offset = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = line11.getLayoutParams();
        lp.width = offset / 2;
        line11.setLayoutParams(lp);
    }

    /**
     * These fields start with defaults, but getIntentData replaces them with getStringExtra
     * results, which are null for any extra the caller did not send.
     */
    public String payOffersID = "";//可用最大优惠券id
    public String payOffers = ""; //可用最大优惠券面额
    public String cost; //订单金额 price
    public String areaId; //地区码
    public String defCouDiscount = "0";//可用最大打折券折扣
    public String defCouType = "0";//可用最大的优惠券类型
    public String userid = "";//用户的id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below depend on their order: initView finds the views that initTabLayout,
        // initViewPage and InitImageView use, and initFragments must fill list before initViewPage
        // builds the adapter from it.
        setContentView(R.layout.activity_discount_message);
        // 获取传递数据
        getIntentData();
        // 初始化view
        initView();
        // 添加Fragment
        initFragments();
        // 初始化TabLayout
        initTabLayout();
        // 设置ViewPage
        initViewPage();
        //初始化指示条
        InitImageView();
        //根据类型显示默认选中
        if (null == defCouType) {
            // A missing defCouType extra leaves the field null, so the coupon tab is shown.
            tabLayout.getTabAt(0).select();
        } else {
            // Only the exact string "0" selects the coupon tab; any other value, e.g. "1", opens
            // the discount tab, matching the branch taken in initFragments.
            if ("0".equals(defCouType)) {
                //展示优惠券
                tabLayout.getTabAt(0).select();
            } else {
                //展示打折券
                tabLayout.getTabAt(1).select();
            }
        }

    }

    /**
     * 从intent中获取可用优惠券或打折券
     */
    public final void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0 when absent; only the value 1 changes what backData does.
        from = intent.getIntExtra("from", 0);
        payOffersID = intent.getStringExtra("payOffersID");
        cost = intent.getStringExtra("cost");
        intent.getStringExtra("lon");
        intent.getStringExtra("lat");
        payOffers = intent.getStringExtra("payOffers");
        areaId = intent.getStringExtra("areaId");
        //type用户打折券 优惠券的默认展示
        defCouType = intent.getStringExtra("defCouType");
        //折扣
        defCouDiscount = intent.getStringExtra("defCouDiscount");
        //用户id
        userid = intent.getStringExtra("userid");
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Runs after BaseActivity's own handling of the right title-bar button; the rule key,
        // title and GeneralWebViewActivity class are passed to HttpUtils.getUrlLink.
        HttpUtils.getUrlLink(this, "discountRule", "优惠券使用规则", null, GeneralWebViewActivity.class);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewpage = (ViewPager) findViewById(R.id.viewpage);
        line11 = (RelativeLayout) findViewById(R.id.line11);
        MerchantTitleBar titleBar = findViewById(R.id.title);
        // The title bar's back button goes through backData, like the hardware back key in
        // onKeyDown, so both paths return the same result.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backData();
            }
        });
    }

    /**
     * 给viewpage关联fragment
     */
    public final void initFragments() {
        //传递带过来的参数
        Bundle bundle = new Bundle();
        // Both branches put the same keys, except that the discount branch adds defCouDiscount;
        // defCouType is sent as "0" or "1", so a null or any other non-"0" value becomes "1".
        if ("0".equals(defCouType)) {
            //显示优惠券
            bundle.putString("payOffersID", payOffersID);
            bundle.putString("payOffers", payOffers);
            bundle.putString("cost", cost);
            bundle.putString("areaId", areaId);
            bundle.putInt("from", from);
            bundle.putString("defCouType", "0");
            bundle.putString("userid", userid);
        } else {
            //显示打折券
            bundle.putString("payOffersID", payOffersID);
            bundle.putString("payOffers", payOffers);
            bundle.putString("defCouDiscount", defCouDiscount);
            bundle.putString("cost", cost);
            bundle.putString("areaId", areaId);
            bundle.putInt("from", from);
            bundle.putString("defCouType", "1");
            bundle.putString("userid", userid);
        }
        //优惠券fragment
        fragment1 = new CouponPageFragment(bundle);
        //打折券fragment
        fragment2 = new DiscountPageFragment(bundle);
        //创建集合用于装载Fragment
        list = new ArrayList<>();
        // List order fixes the page positions: 0 is coupons and 1 is discounts. onCreate's tab
        // selection and the bar animation both rely on this order.
        list.add(fragment1);
        list.add(fragment2);
    }

    /**
     * 初始化TabLayout
     */
    public final void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager makes the tabs follow the pager's adapter, so the tab count and
        // titles come from MyFragmentAdapter once initViewPage sets it.
        tabLayout.setupWithViewPager(viewpage);
        //给tabLayout设置监听事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // A tab tap moves the pager; the pager's listener then selects that same tab again,
            // which only reaches the empty onTabReselected, so the two listeners do not keep
            // triggering each other.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /*
                当切换TabLayout头文件的时候改变viewpager的当前item
                 */
                viewpage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置ViewPage
     */
    public final void initViewPage() {
        //设置pagerAdapter
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mTitleList, list);
        // The adapter gets the shared title array and fragment list; setting it here also gives
        // the TabLayout its tabs.
        viewpage.setAdapter(adapter);
        //添加页面切换监听器
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滚动时回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面选中回调
            @Override
            public void onPageSelected(int position) {
                //切换页面，切换相应的tab页
                tabLayout.getTabAt(position).select();
                //移动指示条
                switch (position) {
                    // Page 0 slides the bar from the second-tab position (offset / 2) back to 0,
                    // and page 1 does the reverse. setFillAfter keeps the bar at its end position
                    // after the 200 ms run, because the view's layout position itself never
                    // changes.
                    case 0:
                        animation = new TranslateAnimation(offset / 2, 0, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        line11.startAnimation(animation);
                        break;
                    case 1:
                        animation = new TranslateAnimation(0, offset / 2, 0, 0);
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        line11.startAnimation(animation);
                        break;
                }
            }

            //页面状态改变监听
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新选中的券信息
     */
    public void refreshData(String payOffersID, String payOffers, String defCouDiscount, String defCouType) {
        // Overwrites only the fields that backData returns; the fragments' Bundle and the Intent
        // stay as they were, so this changes the result, not the pages.
        this.payOffersID = payOffersID;
        this.payOffers = payOffers;
        this.defCouDiscount = defCouDiscount;
        this.defCouType = defCouType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed here so it always goes through backData; other keys keep
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
                backData();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回数据
     */
    public final void backData() {
        // With from equal to 1 the current selection goes back as RESULT_OK; any other from closes
        // without setting a result, so the caller gets the default canceled result.
        if (from == 1) {
            //返回到指定的activity
            Intent backIntent = new Intent(this, MyWalletActivity.class);
            // MyWalletActivity only names the Intent's target component; nothing is started, and
            // the Intent just carries these extras back to the caller's onActivityResult.
            backIntent.putExtra("payOffersID", payOffersID);
            backIntent.putExtra("payOffers", payOffers);
            backIntent.putExtra("defCouDiscount", defCouDiscount);
            backIntent.putExtra("defCouType", defCouType);
            setResult(RESULT_OK, backIntent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 适配器
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by page position, so mTitle needs at least as many entries as list;
         * both hold two here.
         */
        public String[] mTitle;
        public List<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, String[] list_title, List<Fragment> list) {
            super(fm);
            this.mTitle = list_title;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initFragments instead of creating new ones, so each
            // position keeps mapping to the same instance from list.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
