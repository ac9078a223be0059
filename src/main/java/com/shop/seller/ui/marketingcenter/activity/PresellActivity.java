/*
 * Shows four pages of presale lists in a ViewPager linked to a TabLayout, each page a
 * PresellFragment built with a status argument and a Bundle shared by all four. onCreate binds the
 * views, then reads Intent extras: a non-empty branchStoreId switches to a store view that fills a
 * bottom panel, copies the store extras into the bundle and hides the create button. After
 * viewType is stored, initFragments builds the page list and initTabLayout attaches the adapter
 * and keeps the tabs in step with page changes.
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
import com.shop.seller.ui.marketingcenter.fragment.PresellFragment;

import java.util.ArrayList;
import java.util.List;

public class PresellActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String[] mTitle = {"全部", "未开始", "进行中", "已结束"};
    /**
     * Page fragments in display order; filled by initFragments and handed to the adapter.
     */
    public List<Fragment> fragment_list;
    public PresellFragment fragment;
    public PresellFragment fragment1;
    public PresellFragment fragment2;
    public PresellFragment fragment3;
    public IconText tv_creat_spellgroup;
    public TextView tv_shop_type;
    public TextView shopname;
    public TextView shoptext;
    /**
     * Replaced in onCreate by the extra, which is null when the Intent lacks it; TextUtils.isEmpty
     * treats null and "" alike.
     */
    public String branchStoreId = "";
    /**
     * 0 by default and 2 when a store id was passed; handed to the fragments through bundle.
     */
    public int viewType = 0;
    /**
     * One Bundle instance shared by all four page fragments.
     */
    public Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presell);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // initview must run first because the store branch below writes into the text views it
        // binds.
        initview();
        branchStoreId = getIntent().getStringExtra("branchStoreId");
        String text = getIntent().getStringExtra("text");
        String shopName = getIntent().getStringExtra("shopName");
        String branchStoreType = getIntent().getStringExtra("branchStoreType");
        // A missing or empty branchStoreId leaves viewType at 0 and the bundle holding only
        // viewType; any other value takes the store branch.
        if (!TextUtils.isEmpty(branchStoreId)) {
            viewType = 2;
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            // Only the exact codes 8701 and 8702 set a type label; any other value, null included,
            // leaves tv_shop_type as the layout defines it.
            if ("8701".equals(branchStoreType)) {
                tv_shop_type.setText("直营");
            } else if ("8702".equals(branchStoreType)) {
                tv_shop_type.setText("加盟");
            }
            shopname.setText(shopName);
            shoptext.setText(text);
            // The store extras go into the shared bundle so every page fragment receives the same
            // store details.
            bundle.putString("text", text);
            bundle.putString("shopName", shopName);
            bundle.putString("branchStoreType", branchStoreType);
            bundle.putString("branchStoreId", branchStoreId);
            // The create button is hidden in the store view, so CreatPreSellActivity can only be
            // opened when no store id was passed.
            findViewById(R.id.tv_creat_spellgroup).setVisibility(View.GONE);
        }
        // Stored before initFragments so the value is already in the bundle when the fragments are
        // built with it.
        bundle.putInt("viewType", viewType);
        initFragments();
        initTabLayout();
    }

    public final void initFragments() {
        // All four pages get the same bundle and differ only in the first argument: an empty
        // string for the first page, a code for each other page. List order must match mTitle,
        // since the adapter pairs position i with mTitle[i].
        fragment = new PresellFragment("", bundle);
        fragment1 = new PresellFragment("9000", bundle);
        fragment2 = new PresellFragment("9001", bundle);
        fragment3 = new PresellFragment("9002", bundle);
        fragment_list = new ArrayList<>();
        fragment_list.add(fragment);
        fragment_list.add(fragment1);
        fragment_list.add(fragment2);
        fragment_list.add(fragment3);
    }

    public final void initview() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_creat_spellgroup = (IconText) findViewById(R.id.tv_creat_spellgroup);
        tv_creat_spellgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts CreatPreSellActivity with no extras.
                startActivity(new Intent(PresellActivity.this, CreatPreSellActivity.class));
            }
        });
        tv_shop_type = findViewById(R.id.tv_shop_type);
        shopname = findViewById(R.id.shopname);
        shoptext = findViewById(R.id.shoptext);
    }


    /**
     * 初始化TabLayout
     */
    public final void initTabLayout() {
        // The adapter reads pages from fragment_list, so initFragments must have run before this.
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mTitle, fragment_list));
        // Tab labels come from the adapter's getPageTitle, giving four tabs labelled with mTitle
        // in order.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int status) {
                // Selects the tab with the page's index, so landing on page 2 marks the third tab;
                // four tabs and four pages mean getTabAt always has a tab here.
                tabLayout.getTabAt(status).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments by position; FragmentPagerAdapter calls getItem only for a
     * position whose fragment the manager does not already hold.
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
            // Returns the existing instance rather than building a new one, so each page stays the
            // object created in initFragments.
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows the list, 4 here; mTitle needs at least as many entries or
            // getPageTitle throws ArrayIndexOutOfBoundsException.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

}
