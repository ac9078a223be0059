/*
 * Shows coupons in four tabs, each holding a CouponsFragment for one status string paired by
 * position with mTitle. When the intent carries a non-empty "branchStoreId", the screen switches
 * to store mode. It sets viewType to 2, shows a store header with name, text and a type label,
 * copies the store details into bundle, and hides the create button. Otherwise viewType stays 0,
 * and the create button opens CreatCouponsActivity. onCreate must call initview first, because the
 * store branch writes to its views. It runs initFragments after that branch, because the fragments
 * copy viewType and bundle, and it runs initTabLayout last, because it reads fragment_list.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.marketingcenter.fragment.CouponsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponsActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Tab titles; index i labels the fragment at index i in fragment_list.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};
    public List<Fragment> fragment_list;
    public IconText tv_creat_spellgroup;
    public TextView shoptext, shopname;
    public TextView tv_shop_type;
    //门店ID
    public String branchStoreId = "";
    //0  总部所有 2 门店
    public int viewType = 0;
    /**
     * Never null; it stays empty outside store mode, and the same instance is handed to all four
     * fragments.
     */
    public Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        initview();
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" the same, so both stay in head-office mode with viewType 0.
        branchStoreId = getIntent().getStringExtra("branchStoreId");
        String shopMg = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");
        if (!TextUtils.isEmpty(branchStoreId)) {
            viewType = 2;
            findViewById(R.id.shopname_top).setVisibility(View.VISIBLE);
            // Any other value leaves tv_shop_type unchanged.
            if ("8701".equals(branchStoreType)) {
                tv_shop_type.setText("直营");
            } else if ("8702".equals(branchStoreType)) {
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(shopMg);
            // Store details the fragments can read from the shared bundle.
            bundle.putString("shopName", shopName);
            bundle.putString("branchStoreType", branchStoreType);
            bundle.putString("branchStoreId", branchStoreId);
            // The create entry is hidden in store mode, so its click handler only runs when
            // viewType is 0.
            tv_creat_spellgroup.setVisibility(View.GONE);
        }
        initFragments();
        initTabLayout();
    }

    /**
     * Position 0 passes an empty status string, and positions 1 to 3 pass "3000", "3001" and
     * "3002", matching the last three titles in mTitle. Every fragment gets the same viewType and
     * bundle, so this must run after onCreate has decided the mode.
     */
    public final void initFragments() {
        fragment_list = new ArrayList<>();
        fragment_list.add(CouponsFragment.newInstance("", viewType, bundle));
        fragment_list.add(CouponsFragment.newInstance("3000", viewType, bundle));
        fragment_list.add(CouponsFragment.newInstance("3001", viewType, bundle));
        fragment_list.add(CouponsFragment.newInstance("3002", viewType, bundle));
    }

    /**
     * Binds views and the create-button click; it must run before onCreate reads the extras, since
     * store mode writes to tv_shop_type, shopname and shoptext.
     */
    public final void initview() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tv_creat_spellgroup = findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CouponsActivity.this, CreatCouponsActivity.class));
            }
        });
        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = (TextView) findViewById(R.id.shopname);
        shoptext = (TextView) findViewById(R.id.shoptext);
    }

    public final void initTabLayout() {
        // The adapter takes page count from fragment_list and titles from mTitle, so the title
        // array must be at least as long as the list (both are four).
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        // Builds the tabs from the adapter's page titles, so tabs appear in mTitle order.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab at the newly shown page so the tab strip follows swipes.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inner adapter that returns prebuilt fragments by position instead of creating new ones in
     * getItem.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        public List<Fragment> list;
        public String[] mTitle;

        public MyFragmentAdapter(FragmentManager fm, String[] mTitle, List<Fragment> list) {
            super(fm);
            this.mTitle = mTitle;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the array directly; a position at or past mTitle.length would throw.
            return mTitle[position];
        }
    }

}
