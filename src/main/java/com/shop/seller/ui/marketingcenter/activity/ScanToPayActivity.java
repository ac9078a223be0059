/*
 * Shows a seller's scan-to-pay list as four swipeable tabs ("全部", "未开始", "进行中", "已结束"), each a
 * ScanToPayFragment built with a filter string and one shared Bundle. onCreate reads the launching
 * Intent. When a branchStoreId is present it switches to a per-store view: it shows the store
 * header, hides the create button, sets viewType to 2 and copies the store extras into the Bundle.
 * The Bundle must be filled before initFragments, because every fragment receives that same
 * instance. initFragments must also run before initTabLayout, which hands fragment_list to the
 * pager adapter.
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
import com.shop.seller.ui.marketingcenter.fragment.ScanToPayFragment;

import java.util.ArrayList;
import java.util.List;

public class ScanToPayActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Titles are matched to fragment_list by index, so this order must follow the order used in
     * initFragments.
     */
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};
    public List<Fragment> fragment_list;
    public ScanToPayFragment fragment, fragment1, fragment2, fragment3;
    public IconText tv_creat_spellgroup;
    public TextView tv_shop_type,shopname,shoptext;
    public Bundle bundle;
    /**
     * Overwritten in onCreate by the Intent extra, which may be null; TextUtils.isEmpty treats
     * null and "" alike, so both give the default view.
     */
    public String branchStoreId="";
    /**
     * 0 is the default list view and 2 marks the per-store view; the fragments receive it under
     * "viewType".
     */
    public int viewType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_to_pay);
        viewType = 0;
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0.0f);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Must run before the store branch below, which writes into the header views found here.
        initview();
        branchStoreId = getIntent().getStringExtra("branchStoreId");
        String text = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");
        bundle = new Bundle();
        if (!TextUtils.isEmpty(branchStoreId)){
            viewType = 2;
            findViewById(R.id.ll_shop).setVisibility(View.VISIBLE);
            // Any other type code leaves tv_shop_type with whatever the layout gave it.
            if ("8701".equals(branchStoreType)){
                tv_shop_type.setText("直营");
            }else if ("8702".equals(branchStoreType)){
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(text);
            // The per-store view offers no entry to create a new scan-to-pay.
            tv_creat_spellgroup.setVisibility(View.GONE);
            bundle.putString("text",text);
            bundle.putString("shopName",shopName);
            bundle.putString("branchStoreType",branchStoreType);
            bundle.putString("branchStoreId",branchStoreId);
        }
        // Written in both cases, so the fragments always find viewType even when no store extras
        // were put in the Bundle.
        bundle.putInt("viewType",viewType);
        initFragments();
        initTabLayout();
    }

    public final void initFragments() {
        // The "全部" tab gets an empty filter string, and the other three get codes in the same
        // order as the remaining titles. All four share one Bundle object.
        fragment = new ScanToPayFragment("", bundle);
        fragment1 = new ScanToPayFragment("6300",bundle);
        fragment2 = new ScanToPayFragment("6301", bundle);
        fragment3 = new ScanToPayFragment("6302", bundle);
        fragment_list = new ArrayList<>();
        fragment_list.add(fragment);
        fragment_list.add(fragment1);
        fragment_list.add(fragment2);
        fragment_list.add(fragment3);
    }

    public final void initview() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        tv_creat_spellgroup = findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScanToPayActivity.this, CreatScanToPayActivity.class));
            }
        });
        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = findViewById(R.id.shopname);
        shoptext = findViewById(R.id.shoptext);

    }


    public final void initTabLayout() {
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so no tabs are added
        // by hand.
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
                // Selecting the matching tab keeps the tab strip in step when the user swipes
                // between pages.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves fragments and titles by the same index; getCount comes from list, so mTitle needs at
     * least as many entries as list has.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        public String[] mTitle;
        public List<Fragment> list;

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
            return mTitle[position];
        }
    }
}
